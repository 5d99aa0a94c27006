// Stand-in for the Facebook Android SDK's Request: a Graph API call over HTTP to "facebook.graph.url".
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.facebook.model.GraphObject;
import org.json.JSONObject;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Request {
    private final Session session;
    private final String graphPath;
    private final Bundle params;
    private final HttpMethod method;
    private final Callback callback;

    public interface Callback {
        void onCompleted(Response response);
    }

    public Request(Session session, String graphPath, Bundle params, HttpMethod method, Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.params = params;
        this.method = method;
        this.callback = callback;
    }

    /**
     * Returns nothing, where the SDK returns the RequestAsyncTask it starts; the callback still
     * runs on the main thread.
     */
    public void executeAsync() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Response response = execute();
            main.post(() -> callback.onCompleted(response));
        }).start();
    }

    private Response execute() {
        try {
            Bundle all = new Bundle(params);
            // A null session throws here and ends as an error response with code -1, where the SDK
            // sends the request without a token.
            if (session.token != null) {
                all.putString("access_token", session.token);
            }
            StringBuilder query = new StringBuilder();
            for (String key : all.keySet()) {
                query.append(query.length() == 0 ? "?" : "&").append(key).append('=')
                    .append(URLEncoder.encode(String.valueOf(all.get(key)), "UTF-8"));
            }
            String base = System.getProperty("facebook.graph.url", "http://localhost");
            HttpURLConnection conn = (HttpURLConnection) new URL(base + graphPath + query).openConnection();
            conn.setRequestMethod(method.name());
            int status = conn.getResponseCode();
            boolean ok = status >= 200 && status < 300;
            byte[] bytes = (ok ? conn.getInputStream() : conn.getErrorStream()).readAllBytes();
            String body = new String(bytes, "UTF-8");
            conn.disconnect();
            if (ok) {
                return new Response(new GraphObject(new JSONObject(body)), null);
            }
            JSONObject error = new JSONObject(body).getJSONObject("error");
            return new Response(null, new FacebookRequestError(error.optInt("code", -1),
                                                               error.optString("message")));
        } catch (Exception e) {
            String message = e.getMessage() != null ? e.getMessage() : e.toString();
            return new Response(null, new FacebookRequestError(-1, message));
        }
    }
}
