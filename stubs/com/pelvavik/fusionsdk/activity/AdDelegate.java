// Stand-in for the host SDK's type of this name: the host that loads the plug-in is not to be had.
package com.pelvavik.fusionsdk.activity;

import android.app.Activity;

public interface AdDelegate {
    void onCreate(Activity activity);
}
