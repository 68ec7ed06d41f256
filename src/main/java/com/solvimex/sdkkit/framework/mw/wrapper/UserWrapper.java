/*
 * Sends the account requests; login also makes the given activity the context of this request and
 * every later one.
 */
package com.solvimex.sdkkit.framework.mw.wrapper;

import android.app.Activity;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

public class UserWrapper extends PlatformBaseWrapper {
	public void login(Activity activity) {
		appContext = activity;
		send("login", new ParamsContainer(), null);
	}

	public void userCenter() {
		send("userCenter", new ParamsContainer(), null);
	}

	public void logout() {
		send("logout", new ParamsContainer(), null);
	}
}
