/*
 * Takes the update check's file and saves its path and version in the "plugin" shared preferences;
 * a null file changes nothing.
 */
package com.pelvavik.plugin;

import android.content.Context;

import java.io.File;

public class UpdateListener {
    public final Context context;

    public UpdateListener(Context context) {
        this.context = context;
    }

    // Records the new plugin for the host to load at its next start.
    public void onResult(File file) {
        if (file == null) {
            return;
        }
        // The version comes from the name: "29300.apk" without ".apk" gives 29300. commit writes
        // before returning, on the checker's thread.
        context.getSharedPreferences("plugin", Context.MODE_PRIVATE).edit()
                .putString("path", file.getPath())
                .putInt("version", Integer.parseInt(file.getName().replace(".apk", "")))
                .commit();
    }
}
