// Stand-in for the FN SDK core (not served by any registry): named values handed with a call.
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

public class SsjjFNParams {
    private final HashMap<String, Object> values = new HashMap<>();

    public void putObj(String key, Object value) { values.put(key, value); }
    public void add(String key, String value) { values.put(key, value); }

    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }
}
