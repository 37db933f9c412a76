/*
 * Checks the argument array of a host getAd call and turns it into the request info and callback
 * proxy that AdLauncher needs. It answers null when the plug-in is not initialized, the arguments
 * have the wrong types, or the code id is empty.
 */
package com.pelvavik.plugin;

import android.text.TextUtils;

import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.model.AdCode;

public class AdFactoryBase {

    // params: {activity, AdCode, host's, host's, CommonListener}
    public static Object[] getAdFusionConfig(Object[] params) {
        if (!SdkInitializer.initialized.get() || !(params[1] instanceof AdCode) || !(params[4] instanceof CommonListener)) {
            return null;
        }
        String codeId = ((AdCode) params[1]).getCodeId();
        if (TextUtils.isEmpty(codeId)) {
            return null;
        }
        // Index 0 holds the AdRequestInfo with a fresh request id and index 1 the proxy; callers
        // rely on that order.
        return new Object[]{new AdRequestInfo(codeId), new AdCallbackProxy((CommonListener) params[4], codeId)};
    }
}
