/*
 * Runs an update check on a new thread and hands its file, possibly null, to the listener; a
 * failure in either step is dropped.
 */
package com.pelvavik.plugin;

public class PluginManager {
    public static volatile String uniqueCode;

    public static void checkUpdate(final UpdateChecker checker, final UpdateListener listener) {
        new Thread(() -> {
            try {
                listener.onResult(checker.check());
            } catch (Exception ignored) {
            }
        }).start();
    }
}
