/*
 * Volley request that sends a JSON body and parses the reply into a JSONObject. Every constructor
 * passes its URL through serverUrl, so URLs on the two hard-coded API hosts are sent to the server
 * named by system property mybody.server, or to the default local server. Parse failures come back
 * as ParseError to the error listener.
 */
package cn.com.drasalor.mybody.net;

import cn.com.drasalor.mybody.bean.RequestBean;
import cn.com.drasalor.mybody.utils.JsonUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 接口请求，回复为 JSON 对象。
 * 代码里写的接口主机（203.0.113.1、203.0.113.10）换成系统属性 mybody.server 给出的服务器，默认本机。
 */
public class NetRequest extends JsonRequest<JSONObject> {

	public static final String DEFAULT_SERVER = "http://127.0.0.1:7796/";

	/**
	 * Serializes the RequestBean with JsonUtils and posts it.
	 */
	public NetRequest(String url, RequestBean params, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		this(url, JsonUtils.toJson(params), listener, errorListener);
	}

	public NetRequest(String url, String jsonString, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// The string constructor always uses POST.
		super(Method.POST, serverUrl(url), jsonString, listener, errorListener);
	}

	public NetRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// A null JSONObject sends no body at all.
		super(method, serverUrl(url), jsonRequest == null ? null : jsonRequest.toString(), listener, errorListener);
	}

	static String serverUrl(String url) {
		// Each prefix ends with a slash, so the shorter host cannot match URLs on the longer one.
		if (url.startsWith("http://203.0.113.1/") || url.startsWith("http://203.0.113.10/")) {
			return System.getProperty("mybody.server", DEFAULT_SERVER) + url.substring(url.indexOf('/', 7) + 1);
		}
		return url;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// Uses the charset named in the response headers, falling back to PROTOCOL_CHARSET
			// when none is given.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Both failure kinds become ParseError, so callers only need the error listener.
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
}
