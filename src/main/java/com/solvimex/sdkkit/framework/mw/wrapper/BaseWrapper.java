package com.solvimex.sdkkit.framework.mw.wrapper;

import android.app.Activity;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

public class BaseWrapper extends PlatformBaseWrapper {
	public void exitGame(Activity activity) {
		appContext = activity;
		send("exitGame", new ParamsContainer(), null);
	}

	/**
	 * Requests made after this run with the given context.
	 */
	public void setContext(Activity activity) {
		appContext = activity;
	}
}
