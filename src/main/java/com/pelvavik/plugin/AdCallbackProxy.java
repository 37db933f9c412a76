/*
 * Forwards the outcome of one ad request to the host's listener. Before each outcome it queues a
 * ReportQueue event tagged with the code id, so every error, show or load is also reported.
 */
package com.pelvavik.plugin;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;

public class AdCallbackProxy {
    public final CommonListener listener;
    public final String codeId;

    public AdCallbackProxy(CommonListener listener, String codeId) {
        this.listener = listener;
        this.codeId = codeId;
    }

    public void onError(int code, String message) {
        ReportQueue.getInstance().add("error", codeId);
        // The first argument is always 0 here, so the host sees, for example, onError 0, 404 and
        // the server's message.
        listener.onError(0, code, message);
    }

    public void onShow() {
        ReportQueue.getInstance().add("show", codeId);
        listener.onAdShow();
    }

    /**
     * The cast holds because AdLauncher calls this only for a NativeAdListener, and NativeAdCache
     * builds its proxy from one.
     */
    public void onLoaded(AdConfig config) {
        ReportQueue.getInstance().add("loaded", codeId);
        ((NativeAdListener) listener).onNativeAdLoaded(config.json);
    }
}
