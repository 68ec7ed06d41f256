package com.solvimex.sdkkit.framework.mw.entity;

/**
 * One request to the channel platform: which platform and channel, the method to call and its values.
 */
public class PlatformRequestEntity {
	private final String platformId;
	private final String channelId;
	private final ParamsContainer params;
	private final String methodName;

	public PlatformRequestEntity(String platformId, String channelId, ParamsContainer params, String methodName) {
		this.platformId = platformId;
		this.channelId = channelId;
		this.params = params;
		this.methodName = methodName;
	}

	public String getPlatformId() {
		return platformId;
	}

	public String getChannelId() {
		return channelId;
	}

	public ParamsContainer getParams() {
		return params;
	}

	public String getMethodName() {
		return methodName;
	}
}
