/*
 * Holds the plug-in's global state. init stores the context and ids in SdkSettings and then sets
 * initialized, which AdFactoryBase checks before any request. setCurrentActivity records the
 * activity that ad delegates draw into.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.IFusionAdSDKListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class SdkInitializer {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static int sids;
    /**
     * Weak so a recorded activity can still be collected; get then returns null.
     */
    public static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

    public static void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }

    public static void init(Application application, String appId, String userId, IFusionAdSDKListener listener) {
        // An empty or null app id fails without touching the settings or initialized, so an
        // earlier successful init still holds.
        if (TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onFailed(-1, "empty app id");
            }
            return;
        }
        SdkSettings.appContext = application.getApplicationContext();
        SdkSettings.appId = appId;
        SdkSettings.userId = userId == null ? "" : userId;
        // Set after the settings, so code that sees true also finds them filled.
        initialized.set(true);
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
