/*
 * decode returns its argument unchanged, so callers such as DeviceKeys use their literals exactly
 * as written.
 */
package com.pelvavik.plugin;

public class StringCipher {
    // The plug-in's hidden strings stay hidden: nothing is decoded here.
    public static String decode(String value) {
        return value;
    }
}
