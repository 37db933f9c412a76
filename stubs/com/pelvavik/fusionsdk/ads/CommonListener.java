// Stand-in for the host SDK's type of this name: the host that loads the plug-in is not to be had.
package com.pelvavik.fusionsdk.ads;

public interface CommonListener {
    void onError(int type, int code, String message);

    void onAdShow();
}
