/*
 * Sends a string body to a URL by HTTP POST with Apache DefaultHttpClient and returns the response
 * body as text. A new client is made and shut down on every call. Any exception is printed and
 * gives null.
 */
package com.velrara.tool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
	public static String Post(String url, String data) {
		String result = null;
		BufferedReader br = null;
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			// StringEntity(String) encodes the text with HttpClient's default ISO-8859-1 charset
			// as text/plain.
			StringEntity entity = new StringEntity(data);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			br = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
			StringBuffer sb = new StringBuffer("");
			String line = "";

			// readLine removes line terminators, so a body of "a\nb" is returned as "ab".
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			result = sb.toString();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			if (br != null) {
				try {
					br.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Shutting down the connection manager frees the connections of this call's client.
			client.getConnectionManager().shutdown();
		}
		return result;
	}
}
