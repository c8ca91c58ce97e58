// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core.entity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Request parameters, kept in the order they are added. */
public class SsjjFNParameters {
    private final StringBuilder query = new StringBuilder();

    public void add(String key, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
    }

    public String encodeUrl() {
        return query.toString();
    }
}
