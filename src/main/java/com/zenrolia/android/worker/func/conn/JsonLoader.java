/*
 * Both factory methods resolve the URL, call load, and keep only the body text. The transform
 * methods can then run any number of times on that text. load reports every response to the
 * listener and then throws IOException for any status outside 2xx, so a JsonLoader only ever holds
 * a successful body.
 */
package com.zenrolia.android.worker.func.conn;

import com.zenrolia.android.worker.func.app.Constants;
import com.zenrolia.android.worker.func.util.SingletonHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends one request, blocking on the caller's thread, and hands the response text to a
 * transformer. GET sends the map as the query string, POST as a JSON object.
 * With the system property worker.server (e.g. http://127.0.0.1:8765) set, every request goes to
 * that scheme and host:port instead, keeping its path and query. A bare endpoint name is first
 * resolved against Constants.basicurltaoren.
 */
public class JsonLoader {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Text of a 2xx reply, or "" when the server sent none.
	 */
	private final String body;

	private JsonLoader(String body) {
		this.body = body;
	}

	public static JsonLoader getLoader(String url, Map<String, String> queryStringMap,
			HttpResponseListener listener) throws IOException {
		StringBuilder query = new StringBuilder();
		if (queryStringMap != null) {
			for (Map.Entry<String, String> entry : queryStringMap.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				// Keys and values are URL-encoded as UTF-8, and null values are sent as empty.
				// Order follows the map's iteration; for example {a=1, b=x y} gives a=1&b=x+y.
				query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
		}
		String target = resolve(url);
		if (query.length() > 0) {
			// Joins with & when the URL already has a query. For example, list?x=1 with a=1 gives
			// list?x=1&a=1.
			target = target + (target.indexOf('?') < 0 ? "?" : "&") + query;
		}
		return new JsonLoader(load(target, null, listener));
	}

	public static JsonLoader postJsonLoader(String url, Map<String, String> queryStringMap,
			HttpResponseListener listener) throws IOException {
		// The whole map is written as one flat JSON object of string values.
		String json = SingletonHolder.OBJECT_MAPPER.writeValueAsString(queryStringMap);
		return new JsonLoader(load(resolve(url), json, listener));
	}

	public <B extends BodyStringTransformer<T>, T> T transform(B transformer) throws IOException {
		// Parses the stored text each time it is called; nothing is fetched again.
		return transformer.transform(body);
	}

	public <B extends BodyStringTransformer<T>, T> T transform1(B transformer) throws IOException {
		return transformer.transform1(body);
	}

	private static String resolve(String url) throws IOException {
		// Any URL that does not start with http, such as a bare endpoint name, gets the base
		// prefix. A URL starting with https counts as absolute.
		if (!url.startsWith("http")) {
			url = Constants.basicurltaoren + url;
		}
		String server = System.getProperty("worker.server");
		if (server != null && server.length() > 0) {
			if (server.endsWith("/")) {
				server = server.substring(0, server.length() - 1);
			}
			url = server + new URL(url).getFile();
		}
		return url;
	}

	private static String load(String url, String postBody, HttpResponseListener listener) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// A null postBody means GET, the HttpURLConnection default. Any non-null body, even an
			// empty one, makes the request a POST.
			if (postBody != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(postBody.getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			// Error statuses are read from the error stream, which may be null; text then stays
			// "".
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String text = "";
			if (in != null) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				text = new String(bytes.toByteArray(), "UTF-8");
			}
			// The listener sees the status and text before the throw. It is the only place a
			// caller can see an error body.
			listener.onStatus(code, text);
			// 1xx and 3xx statuses also throw. The message holds the status and URL but not the
			// body.
			if (code < 200 || code >= 300) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			return text;
		} finally {
			// Runs on every path, including the throw, after the body has been fully read.
			conn.disconnect();
		}
	}
}
