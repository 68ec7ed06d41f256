package com.lansavel.result;

/**
 * CommonResult plus the verified user id and user type.
 */
public class LoginResult extends CommonResult {
	private String userid;
	private String usertype;

	public LoginResult(int code, String message) {
		super(code, message);
	}

	public LoginResult(int code, String message, String userid, String usertype) {
		super(code, message);
		this.userid = userid;
		this.usertype = usertype;
	}
}
