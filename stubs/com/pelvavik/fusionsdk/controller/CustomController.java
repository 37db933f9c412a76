// Stand-in for the host SDK's type of this name: the host that loads the plug-in is not to be had.
package com.pelvavik.fusionsdk.controller;

public class CustomController {
    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseLocation() {
        return true;
    }
}
