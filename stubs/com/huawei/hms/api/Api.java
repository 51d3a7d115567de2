// Stand-in for HMS's Api: names one HMS service a client asks for (not served by any reachable registry).
package com.huawei.hms.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
