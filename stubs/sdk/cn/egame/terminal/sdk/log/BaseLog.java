/*
 * Stand-in for the sign-in SDK's log uploader, which no registry serves: it keeps the host that
 * logs would go to and sends nothing.
 */
package cn.egame.terminal.sdk.log;

public class BaseLog {
	public static String hostUrl;

	public static void setHostUrl(String url) {
		hostUrl = url;
	}
}
