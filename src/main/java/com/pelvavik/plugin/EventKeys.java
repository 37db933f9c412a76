/*
 * Declares thirteen key strings, keyA through keyM, each set once by StringCipher.decode when the
 * interface is first initialized and then shared by all users.
 */
package com.pelvavik.plugin;

public interface EventKeys  {
    String keyA = StringCipher.decode("");
    String keyB = StringCipher.decode("");
    String keyC = StringCipher.decode("");
    String keyD = StringCipher.decode("");
    String keyE = StringCipher.decode("");
    String keyF = StringCipher.decode("");
    String keyG = StringCipher.decode("");
    String keyH = StringCipher.decode("");
    String keyI = StringCipher.decode("");
    String keyJ = StringCipher.decode("");
    String keyK = StringCipher.decode("");
    String keyL = StringCipher.decode("");

    String keyM = StringCipher.decode("");

    
}
