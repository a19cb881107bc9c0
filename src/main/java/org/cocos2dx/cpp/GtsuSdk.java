/*
 * Sends a launch report as an HTTP GET on a background thread. launchReport fills a query-string
 * template and retries through channelSendData, which returns the response body only for status
 * 200, and null for any other status or error.
 */
package org.cocos2dx.cpp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GtsuSdk {
	/**
	 * Placeholders in order: the version code (%d), then four strings for device id, login ip,
	 * channel id and IMSI.
	 */
	final String launchReportUrlFormat = "https://log.game.example:8086/report/log?codeid=4&clientversion=%d&userdeviceid=%s&loginip=%s&channelid=%s&imsi=%s";
	
	public void launchReport(String imei, String imsi, String szMac, String channelID, int thisVersionCode) {
		// Arguments are mapped by position: imei fills userdeviceid, szMac fills loginip,
		// channelID fills channelid and imsi fills imsi, each inserted as given.
		final String url  = String.format(launchReportUrlFormat, thisVersionCode, imei, szMac, channelID, imsi);		
		Thread thread = new Thread() {
			@Override
			public void run() {
				// 最多尝试两次，失败后等待100ms
				int count = 2;
				// count-- tests and then decrements, so 2 and 1 pass and 0 stops, giving two
				// attempts. A null result sleeps 100 ms, even after the last attempt, while any
				// thrown exception ends the loop.
				while (count-- > 0) {
					try {
						// A 200 response with an empty body yields an empty array rather than
						// null, so it counts as success.
						if (GtsuSdk.channelSendData(url) != null) {
							break;
						} else {
							try {
								sleep(100);
							} catch (Exception sleepError) {
								sleepError.printStackTrace();
							}
						}
					} catch (Exception err) {
						err.printStackTrace();
						break;
					}
				}
			};
		};
		thread.start();
	}
	
	public static byte[] channelSendData(String url) {
		byte[] result = null;
		InputStream is = null;
		ByteArrayOutputStream os = null;
		HttpURLConnection conn = null;

		try {
			URL url0 = new URL(url);
			conn = (HttpURLConnection) url0.openConnection();
			// Connect and read timeouts of 15 seconds limit how long each attempt can block.
			conn.setConnectTimeout(15 * 1000);
			conn.setReadTimeout(15 * 1000);
			// Any status other than 200 leaves result null, which launchReport treats as failure.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				os = new ByteArrayOutputStream();
				byte[] buffer = new byte[8 * 1024];
				int len = -1;
				// Reads 8 KB chunks until read returns -1 at the end of the stream.
				while ((len = is.read(buffer)) >= 1) {
					os.write(buffer, 0, len);
				}
				result = os.toByteArray();
			}

		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		// Cleanup runs after both success and failure; its own errors are ignored, so result is
		// still returned.
		try {
			if (is != null) {
				is.close();
			}
			if (os != null) {
				os.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		} catch (Exception e) {
		}
		return result;
	}
}
