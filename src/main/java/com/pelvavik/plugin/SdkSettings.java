/*
 * Static settings the plug-in reads at request time: the context and ids from init, the host's
 * CustomController for consent, and the server base URL.
 */
package com.pelvavik.plugin;

import android.content.Context;

import com.pelvavik.fusionsdk.controller.CustomController;

public class SdkSettings {
    public static Context appContext;
    public static String appId;
    public static String userId;
    public static String channelId;
    /**
     * Null counts as consent for phone and location reads in DeviceInfo.
     */
    public static CustomController customController;
    public static int directDownloadNetworkTypes;
    // Set by the host: the plug-in names no server address of its own.
    public static String serverUrl;
}
