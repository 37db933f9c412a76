/*
 * Asks the server for a plug-in newer than the running one and stores the answer in the app's
 * files dir. The query carries the current plug-in version and PluginManager.uniqueCode.
 * PluginManager.checkUpdate runs this on its own thread.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;

public class UpdateChecker {
    public final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    // Answers the newer plugin, written to the app's files dir as <version>.apk, or null when there is none.
    public File check() throws Exception {
        HttpURLConnection connection = CommonUtils.http(SdkSettings.serverUrl + "/update?version="
                + FusionAdFactory.getPluginVer() + "&unique=" + CommonUtils.encode(PluginManager.uniqueCode), null);
        // http throws only from 300 up, so a 204 reaches here and means there is no update.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
            return null;
        }
        // A missing header makes parseInt throw, and checkUpdate drops that failure.
        int version = Integer.parseInt(connection.getHeaderField("Plugin-Version"));
        byte[] plugin = CommonUtils.readAll(connection.getInputStream());
        // Named by version, for example 29300.apk, which UpdateListener parses back; an existing
        // file of that name is overwritten.
        File file = new File(context.getFilesDir(), version + ".apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write(plugin);
        out.close();
        return file;
    }
}
