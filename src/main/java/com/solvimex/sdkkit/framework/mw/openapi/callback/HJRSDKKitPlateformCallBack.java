/*
 * Callbacks through which a channel platform reports each request's outcome to the game. Every
 * method carries retStatus and retMessage; login, pay and the order lookup add their own values
 * before them.
 */
package com.solvimex.sdkkit.framework.mw.openapi.callback;

/**
 * How the channel platform answers the game.
 */
public interface HJRSDKKitPlateformCallBack {
	void initCallBack(int retStatus, String retMessage);

	void loginCallBack(String loginUserId, String loginUserName, String loginAuthToken, String loginOpenId,
			boolean switchUserFlag, int retStatus, String retMessage);

	void logoutCallBack(int retStatus, String retMessage);

	void payCallBack(String payKitOrderId, int retStatus, String retMessage);

	void pushReceiveCallBack(int retStatus, String retMessage);

	void exitGameCallBack(int retStatus, String retMessage);

	void getOrderResultCallBack(String orderStatus, int retStatus, String retMessage);
}
