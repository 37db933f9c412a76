/*
 * Keeps one ad ready for each native code id. getInstance scans NativeAdCache and starts a request
 * thread for each empty queue, and the loading set keeps each code id to at most one such thread
 * at a time.
 */
package com.pelvavik.plugin;

import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();

    private final Set<String> loading = ConcurrentHashMap.newKeySet();

    // Each call fills, in the background, every cached code id that has no ad with one ad.
    public static AdPreloader getInstance() {
        for (Map.Entry<String, Queue<AdConfig>> entry : NativeAdCache.INSTANCE.ads.entrySet()) {
            final String codeId = entry.getKey();
            final Queue<AdConfig> cached = entry.getValue();
            // add returns false while a thread for this id is running, so quick repeated calls
            // don't request twice.
            if (cached.isEmpty() && INSTANCE.loading.add(codeId)) {
                new Thread(() -> {
                    try {
                        cached.add(AdLauncher.request(SdkSettings.appContext, new AdRequestInfo(codeId)));
                    } catch (Exception ignored) {
                    } finally {
                        // Removed in finally, so a failed request, whose error is dropped, still
                        // lets the next call retry.
                        INSTANCE.loading.remove(codeId);
                    }
                }).start();
            }
        }
        return INSTANCE;
    }
}
