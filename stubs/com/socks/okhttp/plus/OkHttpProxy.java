package com.socks.okhttp.plus;

import com.socks.okhttp.plus.callback.OkCallback;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Replacement for the HTTP library OkHttpProxy (not served), handing the work on to okhttp3: post()
 * gives a form request builder. When the system property okhttp.plus.server is set (say
 * http://127.0.0.1:8080), each request goes to its scheme, host and port, keeping its path and query.
 */
public class OkHttpProxy {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request.Builder request = new Request.Builder();
    private final FormBody.Builder form = new FormBody.Builder();

    public static OkHttpProxy post() {
        return new OkHttpProxy();
    }

    public OkHttpProxy url(String url) {
        HttpUrl httpUrl = HttpUrl.get(url);
        String server = System.getProperty("okhttp.plus.server");
        if (server != null) {
            HttpUrl to = HttpUrl.get(server);
            httpUrl = httpUrl.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        request.url(httpUrl);
        return this;
    }

    public OkHttpProxy tag(Object tag) {
        request.tag(tag);
        return this;
    }

    public OkHttpProxy addParams(String name, String value) {
        form.add(name, value);
        return this;
    }

    public void enqueue(OkCallback<?> callback) {
        CLIENT.newCall(request.post(form.build()).build()).enqueue(callback);
    }
}
