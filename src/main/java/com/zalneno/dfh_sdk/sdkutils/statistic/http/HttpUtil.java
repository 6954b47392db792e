/*
 * Sends form-encoded POST requests with Apache HttpClient and reads the reply as text. requestText
 * calls postForm, which builds a new client, turns the map into key-sorted name-value pairs,
 * executes the post and wraps the client and response in an HttpSession. readText then decodes the
 * entity, and close shuts down the client's connection manager; requestText does this in its
 * finally block. Each request gets its own client, so no connection state is shared between calls.
 */
package com.zalneno.dfh_sdk.sdkutils.statistic.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import com.zalneno.dfh_sdk.StringLookup;

public class HttpUtil {
	
	public static final String PRIMARY_TEXT = StringLookup.get("");
	public static final String SECONDARY_TEXT = StringLookup.get("");
	
	/**
	 * Keeps the client alive alongside its response so the body can still be read; close should be
	 * called only after reading, since shutting down the client releases the connection.
	 */
	public static class HttpSession {
		private HttpClient client;
		private HttpResponse response;
		
		public HttpSession(HttpClient client, HttpResponse response) {
			this.client = client;
			this.response = response;
		}
		
		public String readText(String charset) throws ParseException, IOException {
			HttpEntity entity = getEntity();
			
			String text = EntityUtils.toString(entity, charset);
			// 未声明内容类型时按指定字符集重新转换
			if(entity.getContentType() == null) {
				text = new String(text.getBytes(StringLookup.get("")), charset);
			}
			
			return text;
		}
		
		public HttpEntity getEntity() {
			return this.response.getEntity();
		}
		
		public void close() {
			this.client.getConnectionManager().shutdown();
		}
	}

	
	public static HttpClient createClient(int connTimeout, int soTimeout) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpParams params = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		
		return httpClient;
	}
	
	/**
	 * Any exception from posting or reading is printed and turned into a null return, so callers
	 * cannot tell network errors from encoding errors. The session is closed whenever postForm got
	 * far enough to return one.
	 */
	public static String requestText(String endpoint, Map<String, String> params, String encoding, String charset) {
		HttpSession session = null;
		try {
			session = postForm(endpoint, params, encoding);
			return session.readText(charset);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if(session != null) {
				session.close();
			}
		}
	}
	
	public static HttpSession postForm(String url, Map<String, String> params, String encoding) 
			throws ClientProtocolException, IOException {
		// 10*1000 gives a 10000 ms connect timeout and 30*1000 a 30000 ms socket read timeout.
		HttpClient client = createClient(10*1000, 30*1000);
		HttpPost post = new HttpPost(url);
		List<NameValuePair> nvps = buildPairs(params);
		
		post.setEntity(new UrlEncodedFormEntity(nvps, encoding));
		HttpResponse response = client.execute(post);
		return new HttpSession(client, response);
	}
	
	public static List<NameValuePair> buildPairs(Map<String, String> params){
		List<NameValuePair> ret = new ArrayList<NameValuePair>();
		if(params != null && params.size() > 0) {
			// Sorting the keys makes the order stable: {b=2, a=1} is sent as a=1 then b=2. A null
			// or empty map yields an empty list.
			List<String> kset = new ArrayList(params.keySet());
			Collections.sort(kset);
			Iterator iterator = kset.iterator();
			
			 while(iterator.hasNext()) {
				String k = (String)iterator.next();
				ret.add(new BasicNameValuePair(k, params.get(k)));
			 }
		}
		
		return ret;
	}
}
