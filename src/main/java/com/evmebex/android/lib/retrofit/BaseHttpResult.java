package com.evmebex.android.lib.retrofit;

/**
 * The server's reply envelope with a typed payload: errcode (0 is success), errmsg and data.
 */
public class BaseHttpResult<T> extends HttpResult<T> {
}
