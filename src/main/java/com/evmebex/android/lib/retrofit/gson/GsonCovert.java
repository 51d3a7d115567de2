/*
 * Wraps GsonConverterFactory.create so callers can hand Retrofit a converter built on their own
 * configured Gson.
 */
package com.evmebex.android.lib.retrofit.gson;

import com.google.gson.Gson;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Converts request and reply bodies with the given Gson.
 */
public class GsonCovert {

    public static Converter.Factory create(Gson gson) {
        return GsonConverterFactory.create(gson);
    }
}
