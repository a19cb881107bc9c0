/*
 * Holds the channel, app, serial and sky identifiers that CommonUtils.loadAppConfig fills and
 * RequestBuilder sends, and the constructor gives each one a fixed default.
 */
package com.dorsarex.paymodule;

public final class CfgInfo {
	String channelId;
	String appId;
	String serial;
	String skyId;
	private String zmAppKey;

	public CfgInfo() {
		channelId = "10100";
		appId = "1026";
		serial = "Unknown";
		skyId = "Unkonwn";
		zmAppKey = "Unkonwn";
	}

	@Override
	public final String toString() {
		return "cfgInfo [channelId=" + channelId + ", appid=" + appId
				+ ", serial=" + serial + ", skyid=" + skyId + ", zmappkey="
				+ zmAppKey + "]";
	}
}
