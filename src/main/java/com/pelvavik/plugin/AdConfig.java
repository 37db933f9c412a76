/*
 * Holds one ad as the server answered it: the raw JSON and the title, style and duration read once
 * with opt getters, so a missing key gives "" or 0 instead of throwing.
 */
package com.pelvavik.plugin;

import org.json.JSONObject;

public class AdConfig {
    /**
     * AdLauncher leaves the ad here on the main thread just before the delegate's onCreate reads
     * it.
     */
    public static volatile AdConfig pendingConfig;

    public final JSONObject json;
    public final String title;
    public final int style;
    public final long displayDuration;

    public AdConfig(JSONObject json) {
        this.json = json;
        this.title = json.optString("title");
        this.style = json.optInt("style");
        this.displayDuration = json.optLong("duration");
    }

    public long getDisplayDuration() {
        return displayDuration;
    }
}
