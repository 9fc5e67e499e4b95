// Stands in for Umeng share's Config (com.umeng.socialize, not served): the SDK's debug switch.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
