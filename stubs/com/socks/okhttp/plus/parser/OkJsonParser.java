package com.socks.okhttp.plus.parser;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Replacement for the HTTP library's JSON parser (not served): parses with Gson into the type that
 * the anonymous subclass names, as in new OkJsonParser&lt;BaseResult&gt;() {}.
 */
public abstract class OkJsonParser<T> {
    private final Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

    public T parse(String json) {
        return new Gson().fromJson(json, type);
    }
}
