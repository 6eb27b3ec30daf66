package com.socks.okhttp.plus.callback;

import android.os.Handler;
import android.os.Looper;

import com.socks.okhttp.plus.parser.OkJsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Replacement for the HTTP library's callback (not served): parses the reply with its parser and
 * reports onSuccess or onFailure on the main looper.
 */
public abstract class OkCallback<T> implements Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OkJsonParser<T> parser;

    public OkCallback(OkJsonParser<T> parser) {
        this.parser = parser;
    }

    public abstract void onSuccess(int code, T bean);

    public abstract void onFailure(Throwable e);

    @Override
    public void onFailure(Call call, IOException e) {
        fail(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            final int code = response.code();
            final T bean = parser.parse(response.body().string());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(code, bean);
                }
            });
        } catch (Exception e) {
            fail(e);
        }
    }

    private void fail(final Throwable e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e);
            }
        });
    }
}
