// Stand-in for the host SDK's type of this name: the host that loads the plug-in is not to be had.
package com.pelvavik.fusionsdk.ads.nativ;

import com.pelvavik.fusionsdk.ads.CommonListener;

import org.json.JSONObject;

public interface NativeAdListener extends CommonListener {
    void onNativeAdLoaded(JSONObject ad);
}
