// Stand-in for LiteHttp's StringPart: one text field of a multipart body (not served by any reachable registry).
package com.litesuits.http.request.content.multi;

public class StringPart {
    private final String key;
    private final String value;

    public StringPart(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
