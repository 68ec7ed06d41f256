/*
 * Integer status codes placed in the LoginResult messages sent to Unity.
 */
package com.lansavel.result;

public class ENRetCode {
	public final static int enSuccess = 100;
	public final static int enFailed = 101;
	public final static int enCancel = 102;
}
