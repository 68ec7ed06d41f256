package com.solvimex.sdkkit.framework.mw.entity;

/**
 * The kinds of data report that Collections.onDatas hands to the channel platform.
 */
public class DataTypes {
	public static final int DATA_ENTER_GAME = 1;
	public static final int DATA_CREATE_ROLE = 2;
	public static final int DATA_PAY = 3;
	public static final int DATA_ROLE_UPGRADE = 4;
}
