// Stand-in for the host SDK's type of this name: the host that loads the plug-in is not to be had.
package com.pelvavik.fusionsdk;

public interface IFusionAdSDKListener {
    void onSuccess();

    void onFailed(int code, String message);
}
