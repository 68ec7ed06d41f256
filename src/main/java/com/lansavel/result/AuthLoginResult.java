package com.lansavel.result;

/**
 * What the verify server answers.
 */
public class AuthLoginResult {
	private String userid;

	public String getUserid() {
		return userid;
	}
}
