package com.lansavel.result;

/**
 * The JSON body sent to Unity: a code (ENRetCode) and a message.
 */
public class CommonResult {
	private int code;
	private String message;

	public CommonResult(int code) {
		this(code, "");
	}

	public CommonResult(int code, String message) {
		this.code = code;
		this.message = message;
	}
}
