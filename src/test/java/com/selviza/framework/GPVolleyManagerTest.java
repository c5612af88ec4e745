/*
 * Runs GPVolleyManager's request methods against a local HTTP server. The server echoes each
 * request's method, raw query, Content-Type, X-App header and body back as a JSON object. Each
 * test sends a request, runs the main looper until the Answer listener holds a result or an error,
 * and then checks what the server saw. The tests cover query and form encoding, JSON bodies,
 * custom headers and progress bar visibility. They also check the error types for a 404 and for an
 * answer that is not a JSON object.
 */
package com.selviza.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.selviza.framework.manager.GPVolleyManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class GPVolleyManagerTest extends AppTestBase {
    private HttpServer server;
    private String url;
    private GPVolleyManager volley;
    /**
     * Sent with most requests; the server echoes it back as app, showing that the headers reached
     * the wire.
     */
    private final Map<String, String> headers = Map.of("X-App", "SelviZa");

    /** Answers every request with what it received, as a JSON object; /array answers an array, /missing with 404. */
    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            JSONObject echo = new JSONObject();
            try {
                echo.put("method", exchange.getRequestMethod());
                // String.valueOf turns a missing query or header into the text null, because
                // JSONObject.put with a null value removes the key instead of storing it.
                echo.put("query", String.valueOf(exchange.getRequestURI().getRawQuery()));
                echo.put("type", String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
                echo.put("app", String.valueOf(exchange.getRequestHeaders().getFirst("X-App")));
                echo.put("body", new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                // JSONException is checked, while the handler may only throw IOException, so it is
                // wrapped.
                throw new RuntimeException(e);
            }
            String path = exchange.getRequestURI().getPath();
            // /array answers [1, 2], valid JSON that is not an object, to provoke the parse error
            // test.
            byte[] answer = (path.equals("/array") ? "[1, 2]" : echo.toString()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            // The length passed is the exact byte count, so the response has a fixed-length body.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        volley = GPVolleyManager.sharedManager(activity);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Records whichever callback arrives first, a result or an error. json may hold a JSONObject
     * or a String depending on the request method used, and onResponse stores nothing.
     */
    private static class Answer implements GPVolleyManager.GPVolleyListener {
        Object json;
        VolleyError error;

        public void onListener(Object json) {
            this.json = json;
        }

        public void onResponse(Response response) {
        }

        public void onErrorListener(VolleyError error) {
            this.error = error;
        }

        boolean arrived() {
            return json != null || error != null;
        }
    }

    /**
     * Waits for either callback and fails if it was an error. A String answer is parsed into a
     * JSONObject so every test reads the echo the same way.
     */
    private static JSONObject await(Answer answer) throws Exception {
        await(answer::arrived);
        assertNull(answer.error);
        return answer.json instanceof JSONObject ? (JSONObject) answer.json : new JSONObject((String) answer.json);
    }

    /**
     * Pairs go into an insertion-ordered map, so the expected query and form strings have a fixed
     * key order; an odd number of arguments throws on the last key.
     */
    private static Map<String, String> form(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void stringRequestSendsQueryOrFormWithHeadersAndHidesTheProgressBar() throws Exception {
        ProgressBar bar = new ProgressBar(activity);
        activity.setContentView(bar);
        // Starting INVISIBLE shows that the request itself made the bar VISIBLE, and the delivered
        // answer then made it GONE.
        bar.setVisibility(View.INVISIBLE);
        volley.setProgressBar(bar);
        Answer get = new Answer();
        volley.StringRequest(Request.Method.GET, url + "/search", headers, form("q", "서울 맛집", "page", "2"), get);
        assertEquals(View.VISIBLE, bar.getVisibility());
        JSONObject seen = await(get);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals("GET", seen.getString("method"));
        // The parameters arrive UTF-8 URL-encoded in insertion order, with the space encoded as +.
        assertEquals("q=%EC%84%9C%EC%9A%B8+%EB%A7%9B%EC%A7%91&page=2", seen.getString("query"));
        assertEquals("SelviZa", seen.getString("app"));

        Answer post = new Answer();
        volley.StringRequest(Request.Method.POST, url + "/login", headers, form("id", "kim", "pw", "1 2"), post);
        seen = await(post);
        assertEquals("POST", seen.getString("method"));
        // The form body ends with a trailing & after the last pair, and the space in 1 2 is
        // encoded as +.
        assertEquals("id=kim&pw=1+2&", seen.getString("body"));
        assertTrue(seen.getString("type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("SelviZa", seen.getString("app"));
    }

    @Test
    public void jsonRequestsSendFormOrJsonAndDeliverTheObject() throws Exception {
        Answer stringJson = new Answer();
        // StringJsonRequest also sends the map as a form body, as the same trailing & shows.
        volley.StringJsonRequest(Request.Method.POST, url + "/form", headers, form("id", "kim"), stringJson);
        JSONObject seen = await(stringJson);
        assertEquals("id=kim&", seen.getString("body"));
        assertEquals("SelviZa", seen.getString("app"));

        Answer map = new Answer();
        // JsonRequestMap sends the map as a JSON body typed application/json, and accepts null
        // headers.
        volley.JsonRequestMap(Request.Method.POST, url + "/map", null, form("id", "kim"), map);
        seen = await(map);
        assertEquals("kim", new JSONObject(seen.getString("body")).getString("id"));
        assertTrue(seen.getString("type").startsWith("application/json"));

        Answer object = new Answer();
        // JsonRequestJsonObject sends the given object as the body; here the method is PUT.
        volley.JsonRequestJsonObject(Request.Method.PUT, url + "/object", headers, new JSONObject().put("count", 3), object);
        seen = await(object);
        assertEquals("PUT", seen.getString("method"));
        assertEquals(3, new JSONObject(seen.getString("body")).getInt("count"));
    }

    @Test
    public void failedRequestHidesTheProgressBar() throws Exception {
        ProgressBar bar = new ProgressBar(activity);
        volley.setProgressBar(bar);
        Answer answer = new Answer();
        // The 404 must reach onErrorListener as a ServerError, and the bar is expected to be
        // hidden on this error path too; null headers and params are accepted.
        volley.StringRequest(Request.Method.GET, url + "/missing", null, null, answer);
        await(answer::arrived);
        assertTrue(answer.error instanceof ServerError);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void answerThatIsNotAJsonObjectIsAParseError() throws Exception {
        Answer answer = new Answer();
        // The array answer cannot become a JSONObject, so the error is a ParseError and json stays
        // null.
        volley.JsonRequestJsonObject(Request.Method.GET, url + "/array", null, null, answer);
        await(answer::arrived);
        assertNull(answer.json);
        assertTrue(answer.error instanceof ParseError);
    }
}
