/*
 * Runs one ad request. launch does the HTTP call on a new thread and posts the outcome to the main
 * looper. There a native listener gets the JSON, any other listener gets the ad drawn by the
 * AdDelegate its style picks, and failures reach onError. request builds the payload and URL from
 * SdkSettings and parses the answer into an AdConfig.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvavik.fusionsdk.activity.AdDelegate;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AdLauncher {

    public static void launch(final Activity activity, final AdRequestInfo info, final AdCallbackProxy proxy) {
        final boolean nativeAd = proxy.listener instanceof NativeAdListener;
        if (nativeAd) {
            // The queue is made before the request because AdPreloader walks only existing keys;
            // putIfAbsent keeps ads already queued.
            NativeAdCache.INSTANCE.ads.putIfAbsent(info.codeId, new ConcurrentLinkedQueue<AdConfig>());
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                AdConfig config = request(activity, info);
                main.post(() -> {
                    if (nativeAd) {
                        proxy.onLoaded(config);
                        return;
                    }
                    // Set before onCreate because DefaultAdDelegate reads the ad from this field,
                    // not from an argument.
                    AdConfig.pendingConfig = config;
                    AdDelegate delegate = FusionAdFactory.getAdDelegate(config.style);
                    if (delegate != null) {
                        // Draws into the activity SdkInitializer last recorded, which need not be
                        // the one given to launch.
                        delegate.onCreate(SdkInitializer.currentActivity.get());
                    }
                    // Fires whether or not a delegate matched the style.
                    proxy.onShow();
                });
            } catch (CommonUtils.HttpException e) {
                // HttpException carries the server's status and body, for example 404 and "unknown
                // code id unknown". Any other failure reports -1 with the exception's text.
                main.post(() -> proxy.onError(e.code, e.getMessage()));
            } catch (Exception e) {
                main.post(() -> proxy.onError(-1, String.valueOf(e)));
            }
        }).start();
    }

    public static AdConfig request(Context context, AdRequestInfo info) throws Exception {
        // The code id fills both id slots of the payload.
        AdRequestPayload payload = new AdRequestPayload(info.requestId, info.codeId, info.codeId, System.currentTimeMillis());
        payload.collectDeviceInfo();
        payload.setScreenSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
        // Values are URL-encoded and null becomes empty, so app-1, card, user-2 and channel-1 give
        // /ad?app=app-1&code=card&user=user-2&channel=channel-1.
        String url = SdkSettings.serverUrl + "/ad?app=" + CommonUtils.encode(SdkSettings.appId)
                + "&code=" + CommonUtils.encode(info.codeId) + "&user=" + CommonUtils.encode(SdkSettings.userId)
                + "&channel=" + CommonUtils.encode(SdkSettings.channelId);
        // The payload is the POST body; a status of 300 or more has already thrown inside http.
        byte[] answer = CommonUtils.readAll(CommonUtils.http(url, payload.toJsonString()).getInputStream());
        return new AdConfig(new JSONObject(new String(answer, "UTF-8")));
    }
}
