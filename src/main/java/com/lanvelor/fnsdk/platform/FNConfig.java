package com.lanvelor.fnsdk.platform;

/** FN settings in force; the adapter copies FNConfigYYB into them. */
public class FNConfig {
    public static String fn_gameId = "";
    public static String fn_platformId = "";
    public static String fn_platformTag = "";
}
