/*
 * Names the keys under which device values are sent, one constant for each value. Each goes
 * through StringCipher.decode once, when the interface is first initialized. Because decode
 * returns its argument, every key is exactly the literal written beside it.
 */
package com.pelvavik.plugin;

/**
 * Interface fields are implicitly public static final, so each key is a shared constant.
 */
public interface DeviceKeys {
    String sdkBuildKey = StringCipher.decode("");
    String networkTypeKey = StringCipher.decode("");
    String carrierNameKey = StringCipher.decode("");
    String imeiKey = StringCipher.decode("");
    String androidIdKey = StringCipher.decode("");
    String oaidKey = StringCipher.decode("");
    String macAddressKey = StringCipher.decode("");
    String ipAddressKey = StringCipher.decode("");
    String userAgentKey = StringCipher.decode("");
    String languageKey = StringCipher.decode("");
    String screenDensityKey = StringCipher.decode("");
    String platformKey = StringCipher.decode("");
    String manufacturerKey = StringCipher.decode("");
    String orientationKey = StringCipher.decode("");
    String bootTimeKey = StringCipher.decode("");
    String wifiNameKey = StringCipher.decode("");
    String batteryLevelKey = StringCipher.decode("");
    String memoryKey = StringCipher.decode("");
    String storageKey = StringCipher.decode("");
    String brightnessKey = StringCipher.decode("");
    String cpuCoresKey = StringCipher.decode("");
    String cpuFrequencyKey = StringCipher.decode("");
}
