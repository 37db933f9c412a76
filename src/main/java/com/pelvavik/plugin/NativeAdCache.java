/*
 * Holds ready native ads per code id so a repeat request can be answered at once. deliver polls
 * one queued ad, reports it through a new AdCallbackProxy, then calls AdPreloader to refill the
 * emptied queue.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

public class NativeAdCache {
    public static final NativeAdCache INSTANCE = new NativeAdCache();

    // code id -> the ads cached for it
    public final Map<String, Queue<AdConfig>> ads = new ConcurrentHashMap<>();

    public boolean deliver(AdCode adCode, NativeAdListener listener) {
        Queue<AdConfig> cached = ads.get(adCode.getCodeId());
        // With no queue for the id, or an empty one, this returns false and delivers nothing.
        AdConfig config = cached == null ? null : cached.poll();
        if (config == null) {
            return false;
        }
        new AdCallbackProxy(listener, adCode.getCodeId()).onLoaded(config);
        // Called for its side effect of starting the refill; the returned instance is not needed.
        AdPreloader.getInstance();
        return true;
    }
}
