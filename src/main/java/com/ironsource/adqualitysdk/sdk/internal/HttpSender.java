package com.ironsource.adqualitysdk.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

// The SDK's one HTTP client (the gateway): JSON POSTs to the server whose base address is a setting.
final class HttpSender {
    private final int timeoutMs;

    HttpSender(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    // base address: the system property adqualitysdk.server
    String buildUrl(String endpoint) {
        return System.getProperty("adqualitysdk.server") + "/" + endpoint;
    }

    // Sends synchronously; the callback hears the response (any status) or the failure (an IOException,
    // or the UnsupportedEncodingException that onResponse may throw).
    void send(String url, JSONObject body, HttpCallback callback) {
        HttpResponse response = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = connection.getResponseCode();
            response = new HttpResponse(status,
                    read(status < 400 ? connection.getInputStream() : connection.getErrorStream()));
            connection.disconnect();
            callback.onResponse(new HttpResult(response, null));
        } catch (IOException e) {
            callback.onFailure(new HttpResult(response, e), String.valueOf(e));
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
