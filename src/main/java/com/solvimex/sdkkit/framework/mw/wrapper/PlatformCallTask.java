/*
 * A Runnable that holds one platform request entity and a Bundle. When it runs, it passes the
 * entity's platform id, channel id, params and method name to PlatformDispatcher, together with
 * the application context and callback held statically on PlatformBaseWrapper.
 */
package com.solvimex.sdkkit.framework.mw.wrapper;

import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.dispatch.PlatformDispatcher;
import com.solvimex.sdkkit.framework.mw.entity.PlatformRequestEntity;

final class PlatformCallTask implements Runnable {
	private final Bundle bundle;
    private final PlatformRequestEntity entity;
    final PlatformBaseWrapper wrapper;
    
    PlatformCallTask(PlatformBaseWrapper wrapper, PlatformRequestEntity entity, Bundle bundle) {
    	this.wrapper = wrapper;
        this.entity = entity;
        this.bundle = bundle;
    }
    @Override
    public final void run() {
        PlatformDispatcher.dispatch(entity.getPlatformId(), entity.getChannelId(), entity.getParams(), entity.getMethodName(), PlatformBaseWrapper.appContext, bundle, PlatformBaseWrapper.callback);
    }
}
