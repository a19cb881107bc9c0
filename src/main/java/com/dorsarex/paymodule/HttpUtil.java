/*
 * Posts a JSON object to a URL as one UTF-8 form field named content, building a fresh client per
 * call with the timeouts from createHttpParams. postJson parses the reply body as JSON, while
 * postJsonCheck only reports whether the status was 200. Both return null or false on a null
 * object or any exception, and both shut their client down before returning.
 */
package com.dorsarex.paymodule;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpUtil {
	/**
	 * Returns null when jo is null, when the status is not 200, or when sending, reading or
	 * parsing fails; otherwise the parsed reply.
	 */
	public static JSONObject postJson(String url, JSONObject jo) {
		JSONObject result = null;
		if (jo == null)
			return result;
		String content = jo.toString();

		HttpPost post = new HttpPost(url);
		HttpParams httpParameters = createHttpParams();
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("content", content));
			// The server receives content=<escaped JSON> as a form body, not a raw JSON body.
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				String strResult = EntityUtils.toString(response.getEntity());

				result = new JSONObject(strResult);
			}
		} catch (ClientProtocolException cpe) {
		} catch (IOException ioe) {
		} catch (JSONException ex) {
		} catch (Exception e) {
			// 捕获其他未知异常
		} finally {
			// Each call owns its client, so shutting it down here releases the connection whether
			// the request succeeded or threw.
			httpClient.getConnectionManager().shutdown();
		}
		return result;
	}

	public static boolean postJsonCheck(String url, JSONObject jo) {
		boolean r = false;
		if (jo == null)
			return r;
		String content = jo.toString();
		
		HttpPost post = new HttpPost(url);
		HttpParams httpParameters = createHttpParams();
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("content", content));
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = httpClient.execute(post);
			if (response.getStatusLine().getStatusCode() == 200) {
				// The body is read and thrown away, consuming the entity before the client is shut
				// down.
				EntityUtils.toString(response.getEntity());
				r = true;
			}
		} catch (ClientProtocolException cpe) {
		} catch (IOException ioe) {
		} catch (Exception e) {
			// 捕获其他未知异常
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return r;
	}

	private static HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();

		// Ten seconds to connect and twenty seconds of read inactivity; exceeding either makes
		// execute throw, which the callers turn into null or false.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);

		// Set the user agent
		HttpProtocolParams.setUserAgent(params, System.getProperty("http.agent"));
		return params;
	}

}
