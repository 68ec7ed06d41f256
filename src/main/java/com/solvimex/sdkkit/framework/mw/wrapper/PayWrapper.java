/*
 * Sends pay and order-lookup requests, handing the caller's params to the channel platform as
 * given.
 */
package com.solvimex.sdkkit.framework.mw.wrapper;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;

public class PayWrapper extends PlatformBaseWrapper {
	public void pay(ParamsContainer params) {
		send("pay", params, null);
	}

	public void getOrderInfo(ParamsContainer params) {
		send("getOrderInfo", params, null);
	}
}
