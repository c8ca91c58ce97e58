// Stand-in for the FN SDK core (not served by any registry).
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
    public String uid, name, ext;
}
