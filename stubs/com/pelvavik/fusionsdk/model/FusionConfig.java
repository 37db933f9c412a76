// Stand-in for the host SDK's type of this name: the host that loads the plug-in is not to be had.
package com.pelvavik.fusionsdk.model;

import com.pelvavik.fusionsdk.controller.CustomController;

public class FusionConfig {
    public String appId;
    public String userId;
    public int sids;
    public CustomController customController;
    public int directDownloadNetworkTypes;
    public String channelId;

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }

    public int getSids() {
        return sids;
    }

    public CustomController getCustomController() {
        return customController;
    }

    public int getDirectDownloadNetworkTypes() {
        return directDownloadNetworkTypes;
    }

    public String getChannelId() {
        return channelId;
    }
}
