/*
 * Declares view-related key strings, each decoded by StringCipher.decode when the interface is
 * initialized. AdRequestPayload uses widthKey and heightKey for the slot size.
 */
package com.pelvavik.plugin;

public interface ViewKeys {
    String keyA = StringCipher.decode("");
    String keyB = StringCipher.decode("");
    String keyC = StringCipher.decode("");
    String widthKey = StringCipher.decode("");
    String heightKey = StringCipher.decode("");
    String keyF = StringCipher.decode("");
    String keyG = StringCipher.decode("");
    String keyH = StringCipher.decode("");
    String keyI = StringCipher.decode("");
    String keyJ = StringCipher.decode("");
    String keyK = StringCipher.decode("");

    static String createDefaultKey() {
        StringCipher.decode("");
        return StringCipher.decode("");
    }

    /**
     * Initialized after the constants above, in declaration order, from the second decode call in
     * createDefaultKey.
     */
    String defaultKey = createDefaultKey();

}
