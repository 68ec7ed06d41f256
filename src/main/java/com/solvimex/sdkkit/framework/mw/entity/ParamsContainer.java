package com.solvimex.sdkkit.framework.mw.entity;

import java.util.LinkedHashMap;

/**
 * Named values of one request, kept in the order they were put.
 */
public class ParamsContainer extends LinkedHashMap<String, Object> {
	public void putInt(String key, int value) {
		put(key, value);
	}

	public void putString(String key, String value) {
		put(key, value);
	}
}
