package com.lanvelor.fnsdk.platform;

/** Settings of the YYB channel. */
public class FNConfigYYB {
    public static String fn_gameId = "1000";
    public static String fn_platformId = "1001";
    public static String fn_platformTag = "yyb_fn";
    public static boolean isDoPayAfterOrderSuc = true;
    public static String env = "test";
    // The pay server; the balance query goes to the same address with "fnapi" in place of "fnsdk".
    public static String notifyUrl = "http://127.0.0.1:8800/fnsdk/ysdk/notify.do";
    public static boolean isOpenGDTActivate = false;
    public static String gdt_uid = "";
    public static boolean isCanChange = false;
}
