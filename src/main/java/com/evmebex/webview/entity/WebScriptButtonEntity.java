package com.evmebex.webview.entity;

/**
 * One button a page registers through "evmebex://registerButton?result=[...]" (parsed by fastjson).
 */
public class WebScriptButtonEntity {
}
