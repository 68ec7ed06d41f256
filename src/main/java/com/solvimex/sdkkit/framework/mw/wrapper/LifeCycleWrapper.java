/*
 * Forwards the activity's lifecycle events to the channel platform as requests named after each
 * method, in the order the activity calls them.
 */
package com.solvimex.sdkkit.framework.mw.wrapper;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

public class LifeCycleWrapper extends PlatformBaseWrapper {
	public void onResume() {
		send("onResume", new ParamsContainer(), null);
	}

	public void onPause() {
		send("onPause", new ParamsContainer(), null);
	}

	public void onStop() {
		send("onStop", new ParamsContainer(), null);
	}

	public void onDestroy() {
		send("onDestroy", new ParamsContainer(), null);
	}

	/**
	 * The Configuration goes into params under newConfig, since send has no separate argument for
	 * it.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		ParamsContainer params = new ParamsContainer();
		params.put("newConfig", newConfig);
		send("onConfigurationChanged", params, null);
	}

	/**
	 * outState is passed as the request's bundle, not in params, so the platform receives the
	 * activity's own Bundle object.
	 */
	public void onSaveInstanceState(Bundle outState) {
		send("onSaveInstanceState", new ParamsContainer(), outState);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		ParamsContainer params = new ParamsContainer();
		params.putInt("requestCode", requestCode);
		params.putInt("resultCode", resultCode);
		params.put("data", data);
		send("onActivityResult", params, null);
	}
}
