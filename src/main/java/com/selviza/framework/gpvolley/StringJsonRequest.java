/*
 * Sends a Volley request and turns the response body into a JSONObject. The body is decoded with
 * the charset named in the response headers, and the cache headers are kept with the result. Any
 * failure while parsing becomes a ParseError instead of an exception. Parsed objects reach the
 * listener given at construction through deliverResponse.
 */
package com.selviza.framework.gpvolley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONObject;

/**
 * StringJsonRequest
 * 넘기는 파라미터는 string값 (form 필드).
 * 받는 값은 JSon
 */
public class StringJsonRequest extends Request<JSONObject> {

	private final Response.Listener<JSONObject> listener;

	public StringJsonRequest(int method, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(new JSONObject(parsed), HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			// The catch covers both decoding and JSON errors; for example, a body of [1, 2] is
			// valid JSON but not an object, so it ends here.
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
}
