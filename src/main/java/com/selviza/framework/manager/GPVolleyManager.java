/*
 * Wraps Volley so callers can send string, form or JSON requests through one shared RequestQueue
 * and get results back through GPVolleyListener callbacks. Each request method shows the shared
 * ProgressBar if one is set and, for GET string requests, moves the body map into the query
 * string. It then builds a Volley request whose parse step decodes the body with encodingType and
 * hides the bar, applies DEFAULT_TIMEOUT_MS, and enqueues it. The timeout, encoding, ProgressBar
 * and queue are instance state shared by every caller of the singleton, so a setter call changes
 * every request built after it.
 */
package com.selviza.framework.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selviza.framework.SelviZa;
import com.selviza.framework.gpvolley.StringJsonRequest;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * GPVolleyManager
 * Volley 라이브러리를 이용하여 Http 통신을 할 수 있도록 지원해주는 매니저
 **/

@SuppressWarnings({"rawtypes","unchecked","unused"})

public class GPVolleyManager {

	//싱글톤매니저
	protected static volatile GPVolleyManager instance = null;

	// Shared by every request. It is made visible when a request starts and hidden from the parse
	// step or the error path; null means no progress UI.
	protected ProgressBar progressBar;
	protected RequestQueue queue;
	protected Context context;
	// Per-attempt timeout in milliseconds passed to each request's DefaultRetryPolicy; 20000 is 20
	// seconds.
	protected int DEFAULT_TIMEOUT_MS = 20000;
	// Fallback charset for decoding response bodies when Content-Type names none; null makes every
	// request use its parent class's own parsing instead.
	protected String encodingType = "UTF-8";
	protected RequestFuture<JSONObject> future = RequestFuture.newFuture();

	//생성 시 새 RequestQueue를 만듦
	protected GPVolleyManager(Context context) {
		// Keeping the application context means the singleton does not hold an Activity for the
		// life of the process.
		this.context = context.getApplicationContext();
		// Volley.newRequestQueue creates the queue and starts its dispatcher threads at once.
		queue =  Volley.newRequestQueue(context);
	}

	//공유된 매니저를 참조함.
	public static GPVolleyManager sharedManager(Context context){

		// Returns null until SelviZa is authorized, so callers must check for null. Only the
		// first caller's context is used; later contexts are ignored.
		if (SelviZa.getAuthorized() == false){
			return null;
		}
		if (instance == null) {
			instance = new GPVolleyManager(context);
		}
		return instance;
	}

	//ProgressBar 설정을 위한 setter method
	public void setProgressBar(ProgressBar progressBar){
		this.progressBar = progressBar;
	}

	//timeout 설정을 위한 setter method
	public void setTimeoutMS(int timeoutMS){
		this.DEFAULT_TIMEOUT_MS = timeoutMS;
	}

	//encodingType 설정
	public void setEncodingType(String encodingType){
		this.encodingType = encodingType;
	}

	//request queue setter/getter method
	public RequestQueue getQueue(){
		return queue;
	}
	// Requests already added stay on the previous queue; only later request calls use the new one.
	public void setQueue(RequestQueue queue){
		this.queue = queue;
	}

	//ProgressBar 숨김. 응답 파싱은 Volley의 네트워크 스레드에서 불리므로 메인 스레드에서 실행한다.
	protected void hideProgressBar(){
		// The field is read once, so the posted Runnable hides the bar that was current now, even
		// if setProgressBar changes it before the Runnable runs.
		final ProgressBar bar = progressBar;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				bar.setVisibility(View.GONE);
			}
		});
	}

	//Cookie 설정 (현재 동작 없음)
	public void setCookie(CookieManager cookie){
	}


	//Volley 기본 콜백 리스너 인터페이스
	public interface GPVolleyListener {
		/**
		 * Receives the decoded body on the main thread: a String from StringRequest, a JSONObject
		 * from the other three request methods.
		 */
		public void onListener(Object Json);
		/**
		 * Called from parseNetworkResponse on Volley's network thread with either the success or
		 * the error Response, before onListener or onErrorListener fires, so it must not touch
		 * views.
		 */
		public void onResponse(Response response);
		/**
		 * Receives network failures and ParseErrors from the decode step, and also ParseErrors
		 * raised while the GET query string is being built.
		 */
		public void onErrorListener(VolleyError error);
	}

	// Sends a request and returns the body as a String. For GET the body map becomes the query
	// string; for methods that carry a body, Volley sends the same map through getParams as form
	// data.
	public void StringRequest(int Method, String url, final Map<String, String> headers, final Map<String, String> body, final GPVolleyListener gpVolleyListener){
		if (progressBar != null){
			// Set directly on the calling thread, so when a ProgressBar is set this method must be
			// called from the main thread.
			progressBar.setVisibility(View.VISIBLE);
		}


		if (Method == Request.Method.GET && body != null) {
			url += "?";
			for (Map.Entry<String, String> pairs : body.entrySet()) {
				try {
					// Values are always encoded as UTF-8 whatever encodingType holds, and keys are
					// appended unencoded. If encoding throws, the error is reported, the loop goes
					// on, and the request is still sent without that pair.
					url += pairs.getKey() + "=" + URLEncoder.encode(pairs.getValue(), "UTF-8") + "&";
				} catch (Exception e) {
					if (gpVolleyListener != null){
						gpVolleyListener.onErrorListener(new ParseError(e));
					}
				}
			}
			url = url.substring(0, url.length() - 1);
		}

		StringRequest stringRequest = new StringRequest(Method, url, new Response.Listener<String>(){
			@Override
			public void onResponse(String response) {
				if (gpVolleyListener != null){
					gpVolleyListener.onListener(response);
				}
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressBar != null){
					hideProgressBar();
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onErrorListener(error);
				}
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (body != null){
					return body;
				}
				return super.getParams();
			}
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response){
				Response volleyResponse = null;
				if (progressBar != null){
					hideProgressBar();
				}

				if (encodingType != null){
					try{
						// parseCharset takes the charset from Content-Type and falls back to
						// encodingType. "text/plain; charset=EUC-KR" decodes as EUC-KR, and a
						// header with no charset decodes as UTF-8 by default. An unknown charset
						// name throws and becomes a ParseError.
						String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, encodingType));
						volleyResponse = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
					}catch (Exception e){
						// An error Response makes Volley call the error listener instead of the
						// success listener, so the caller gets onResponse with this error and then
						// onErrorListener.
						volleyResponse = Response.error(new ParseError(e));
					}
				}else{
					volleyResponse = super.parseNetworkResponse(response);
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onResponse(volleyResponse);
				}
				return volleyResponse;
			}

			@Override
			protected void deliverResponse(String response) {
				super.deliverResponse(response);
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The caller's map replaces the default headers entirely; with null, the parent's
				// empty header map is used.
				if (headers != null) {
					return headers;
				}
				return super.getHeaders();
			}
		};
		// Volley's defaults, zero retries with multiplier 1.0, mean one attempt only. The timeout
		// is read when the request is built, so setTimeoutMS affects only later calls.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// queue.add only schedules the request, so this method returns before any callback fires.
		queue.add(stringRequest);
	}

	/**
	 * StringJsonRequest
	 * 넘기는 파라미터는 string값.
	 * 받는 값은 JSon
	 * **/

	public void StringJsonRequest(int Method, String url, final Map<String, String> headers, final Map<String, String> body, final GPVolleyListener gpVolleyListener){
		if (progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}

		if (Method == Request.Method.GET && body != null) {
			url += "?";
			for (Map.Entry<String, String> pairs : body.entrySet()) {
				try {
					url += pairs.getKey() + "=" + URLEncoder.encode(pairs.getValue(), "UTF-8") + "&";
				} catch (Exception e) {
					if (gpVolleyListener != null){
						gpVolleyListener.onErrorListener(new ParseError(e));
					}
				}
			}
			url = url.substring(0, url.length() - 1);
		}

		StringJsonRequest jsonRequest = new StringJsonRequest(Method, url, new Response.Listener<JSONObject>(){
			@Override
			public void onResponse(JSONObject response) {
				if (gpVolleyListener != null){
					gpVolleyListener.onListener(response);
				}
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressBar != null){
					hideProgressBar();
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onErrorListener(error);
				}
			}
		}){
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				if (body != null){
					return body;
				}
				return super.getParams();
			}
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response){
				Response volleyResponse = null;
				if (progressBar != null){
					hideProgressBar();
				}

				if (encodingType != null){
					try{
						String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, encodingType));
						// new JSONObject throws for text that is not a JSON object, for example
						// "[1,2]" or an empty body, and the catch turns that into a ParseError.
						volleyResponse = Response.success(new JSONObject(parsed), HttpHeaderParser.parseCacheHeaders(response));
					}catch (Exception e){
						volleyResponse = Response.error(new ParseError(e));
					}
				}else{
					volleyResponse = super.parseNetworkResponse(response);
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onResponse(volleyResponse);
				}
				return volleyResponse;
			}

			@Override
			protected void deliverResponse(JSONObject response) {
				super.deliverResponse(response);
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				if (headers != null) {
					return headers;
				}
				return super.getHeaders();
			}
		};

		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsonRequest);
	}

	/**
	 * JSonRequest
	 * */
	public void JsonRequestMap(int Method, String url, final Map<String, String> headers, final Map<String, String> body, final GPVolleyListener gpVolleyListener) {
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}

		JSONObject bodyObject = null;

		if (body != null) {
			// Each entry becomes a string member, so {id=7} is sent as {"id":"7"}. A null body
			// sends no request body.
			bodyObject = new JSONObject(body);
		}

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method, url, bodyObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (gpVolleyListener != null){
					gpVolleyListener.onListener(response);
				}
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressBar != null){
					hideProgressBar();
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onErrorListener(error);
				}
			}
		}){
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response){
				Response volleyResponse = null;
				if (progressBar != null){
					hideProgressBar();
				}

				if (encodingType != null){
					try{
						String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, encodingType));
						volleyResponse = Response.success(new JSONObject(parsed), HttpHeaderParser.parseCacheHeaders(response));
					}catch (Exception e){
						volleyResponse = Response.error(new ParseError(e));
					}
				}else{
					volleyResponse = super.parseNetworkResponse(response);
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onResponse(volleyResponse);
				}
				return volleyResponse;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				if (headers != null) {
					return headers;
				}
				return super.getHeaders();
			}

			// JsonObjectRequest sends the JSONObject given to its constructor as the body, so this
			// map plays no part in what is sent.
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return super.getParams();
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsonRequest);
	}

	// Like JsonRequestMap, but the caller supplies the JSONObject, which allows nested objects and
	// non-string values in the body.
	public void JsonRequestJsonObject(int Method, String url, final Map<String, String> headers, final JSONObject body, final GPVolleyListener gpVolleyListener){
		if (progressBar != null){
			progressBar.setVisibility(View.VISIBLE);
		}

		JsonObjectRequest jsonRequest = new JsonObjectRequest(Method, url, body, new Response.Listener<JSONObject>(){
			@Override
			public void onResponse(JSONObject response) {
				if (gpVolleyListener != null){
					gpVolleyListener.onListener(response);
				}
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressBar != null){
					hideProgressBar();
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onErrorListener(error);
				}
			}
		}){
			@Override
			protected Response<JSONObject> parseNetworkResponse(NetworkResponse response){
				Response volleyResponse = null;
				if (progressBar != null){
					hideProgressBar();
				}

				if (encodingType != null){
					try{
						String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, encodingType));
						volleyResponse = Response.success(new JSONObject(parsed), HttpHeaderParser.parseCacheHeaders(response));
					}catch (Exception e){
						volleyResponse = Response.error(new ParseError(e));
					}
				}else{
					volleyResponse = super.parseNetworkResponse(response);
				}
				if (gpVolleyListener != null){
					gpVolleyListener.onResponse(volleyResponse);
				}
				return volleyResponse;
			}
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				if (headers != null) {
					return headers;
				}
				return super.getHeaders();
			}

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return super.getParams();
			}
		};
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		queue.add(jsonRequest);
	}
	public void test(){
	}
}
