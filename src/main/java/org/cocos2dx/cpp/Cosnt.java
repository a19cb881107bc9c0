/*
 * Static constants for a log tag, a token endpoint address and client credentials; of these, only
 * the secret is not final and can be reassigned.
 */
package org.cocos2dx.cpp;

public class Cosnt {
	public static final String TAG = "com.example.stonekiss";
	public static final String TOKEN_URL = "https://open.play.cn/oauth/token";
	public static final int CLIENT_ID = 0;
    public static String CLIENT_SECRET = "";
}
