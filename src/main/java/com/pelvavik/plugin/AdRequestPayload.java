/*
 * Carries one ad request: four identifiers set by the constructor, plus a large set of device, app
 * and environment fields. collectDeviceInfo fills those fields by copying them from DeviceInfo's
 * static values. toJsonString turns everything into one JSON text with top-level SDK and request
 * entries and four nested objects: the impression slot, the device, hardware/environment and
 * extras. Keys come from JsonKeys, DeviceKeys and ViewKeys. Callers set fields first (constructor,
 * setScreenSize, collectDeviceInfo) and serialize afterwards. Fields never set keep their Java
 * defaults, null or 0, when passed to putJson.
 */
package com.pelvavik.plugin;

import android.content.Context;

import org.json.JSONObject;

public class AdRequestPayload {
    public String bootTime;
    public String wifiName;
    public String requestId;
    public String slotId;
    public String placementCode;
    public String deviceBrand;
    public String deviceModel;
    public String osVersion;
    public int osApiLevel;
    public String networkType;
    public String carrierName;
    public String imei;
    public String androidId;
    public String oaid;
    public String macAddress;
    public String ipAddress;
    public String userAgent;
    public String language;
    public int screenWidth;
    public int screenHeight;
    public int screenDensity;
    public String manufacturer;
    public int orientation;
    public String timeZoneOffset;
    public String localeTag;
    public String radioVersion;
    public String buildNumber;
    public String appPackage;
    public String appSignature;
    public String latitude;
    public String longitude;
    public String countryCode;
    public String cityCode;
    public String dpiLabel;
    public String serialNumber;
    public String deviceId;
    public String batteryLevel;
    public int sensorCount;
    public int cameraCount;
    public String appName;
    public float brightness;
    public String sdkBuild;
    public int cpuCores;
    public int cpuFrequency;
    public int memoryMb;
    public int ramBytes;
    /**
     * Supplied by the caller at construction and written into the slot object, not the device
     * object.
     */
    public long requestTime;
    public int storageMb;
    /**
     * Kept as a long and boxed with Long.valueOf when serialized, unlike ramBytes, which is an
     * int.
     */
    public long totalDiskBytes;
    public String extraA;
    public String extraB;
    public String extraC;
    public String extraD;
    public String extraE;

    /**
     * Sets only the four request identifiers. Every device field stays null or 0 until
     * collectDeviceInfo or direct assignment.
     */
    public AdRequestPayload(String requestId, String slotId, String placementCode, long requestTime) {
        this.requestId = requestId;
        this.slotId = slotId;
        this.placementCode = placementCode;
        this.requestTime = requestTime;
    }

    /**
     * These values are written into the slot object under ViewKeys.widthKey and heightKey.
     */
    public void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * Builds the whole tree into a fresh JSONObject on each call, so changes made to fields
     * between calls show up in the next string.
     */
    public String toJsonString() {
        JSONObject root = new JSONObject();
        try {
            // The SDK version and type strings are literals. They do not depend on any field.
            CommonUtils.putJson(root, JsonKeys.sdkVersionKey, "4.1.5");
            CommonUtils.putJson(root, JsonKeys.sdkTypeKey, "SDK");
            CommonUtils.putJson(root, JsonKeys.requestIdKey, requestId);

            CommonUtils.putJson(root, JsonKeys.appNameKey, appName);
            // FusionAdFactory.getPluginVer currently supplies 29243 here.
            CommonUtils.putJson(root, JsonKeys.pluginVersionKey, FusionAdFactory.getPluginVer());
            CommonUtils.putJson(root, DeviceKeys.sdkBuildKey, sdkBuild);

            JSONObject slotObj = new JSONObject();
            CommonUtils.putJson(slotObj, JsonKeys.placementCodeKey, placementCode);
            CommonUtils.putJson(slotObj, ViewKeys.widthKey, Integer.valueOf(screenWidth));
            CommonUtils.putJson(slotObj, ViewKeys.heightKey, Integer.valueOf(screenHeight));
            CommonUtils.putJson(slotObj, JsonKeys.requestTimeKey, Long.valueOf(requestTime));
            // The five slot flags are fixed as 1, 0, 1, 1, 1 whatever the payload's fields hold.
            CommonUtils.putJson(slotObj, JsonKeys.firstSlotFlagKey, Integer.valueOf(1));
            CommonUtils.putJson(slotObj, JsonKeys.secondSlotFlagKey, Integer.valueOf(0));
            CommonUtils.putJson(slotObj, JsonKeys.thirdSlotFlagKey, Integer.valueOf(1));
            CommonUtils.putJson(slotObj, JsonKeys.fourthSlotFlagKey, Integer.valueOf(1));
            CommonUtils.putJson(slotObj, JsonKeys.fifthSlotFlagKey, Integer.valueOf(1));
            CommonUtils.putJson(root, JsonKeys.impressionKey, slotObj);

            JSONObject deviceObj = new JSONObject();
            // slotId is written into the device object, not the slot object built above.
            CommonUtils.putJson(deviceObj, JsonKeys.slotIdKey, slotId);
            CommonUtils.putJson(deviceObj, JsonKeys.deviceBrandKey, deviceBrand);
            CommonUtils.putJson(deviceObj, JsonKeys.deviceModelKey, deviceModel);
            CommonUtils.putJson(deviceObj, JsonKeys.osVersionKey, osVersion);
            // Primitive fields are boxed explicitly so each one is stored as a number, not as a
            // string.
            CommonUtils.putJson(deviceObj, JsonKeys.osApiLevelKey, Integer.valueOf(osApiLevel));
            CommonUtils.putJson(root, JsonKeys.deviceKey, deviceObj);

            // Network, identity, hardware and locale fields are gathered here and attached under
            // JsonKeys.hardwareKey.
            JSONObject ext = new JSONObject();
            CommonUtils.putJson(ext, DeviceKeys.networkTypeKey, networkType);
            CommonUtils.putJson(ext, DeviceKeys.carrierNameKey, carrierName);
            CommonUtils.putJson(ext, DeviceKeys.imeiKey, imei);
            CommonUtils.putJson(ext, DeviceKeys.androidIdKey, androidId);
            CommonUtils.putJson(ext, DeviceKeys.oaidKey, oaid);
            CommonUtils.putJson(ext, DeviceKeys.macAddressKey, macAddress);
            CommonUtils.putJson(ext, DeviceKeys.ipAddressKey, ipAddress);
            CommonUtils.putJson(ext, DeviceKeys.userAgentKey, userAgent);
            CommonUtils.putJson(ext, DeviceKeys.languageKey, language);
            CommonUtils.putJson(ext, DeviceKeys.screenDensityKey, Integer.valueOf(screenDensity));
            // The platform value is the fixed literal "ANDROID".
            CommonUtils.putJson(ext, DeviceKeys.platformKey, "ANDROID");
            CommonUtils.putJson(ext, DeviceKeys.manufacturerKey, manufacturer);
            CommonUtils.putJson(ext, DeviceKeys.orientationKey, Integer.valueOf(orientation));
            CommonUtils.putJson(ext, DeviceKeys.bootTimeKey, bootTime);
            CommonUtils.putJson(ext, DeviceKeys.wifiNameKey, wifiName);
            CommonUtils.putJson(ext, DeviceKeys.batteryLevelKey, batteryLevel);
            CommonUtils.putJson(ext, DeviceKeys.memoryKey, Integer.valueOf(memoryMb));
            CommonUtils.putJson(ext, DeviceKeys.storageKey, Integer.valueOf(storageMb));
            CommonUtils.putJson(ext, DeviceKeys.brightnessKey, Float.valueOf(brightness));
            CommonUtils.putJson(ext, DeviceKeys.cpuCoresKey, Integer.valueOf(cpuCores));
            CommonUtils.putJson(ext, DeviceKeys.cpuFrequencyKey, Integer.valueOf(cpuFrequency));
            CommonUtils.putJson(ext, JsonKeys.appPackageKey, appPackage);
            CommonUtils.putJson(ext, JsonKeys.appSignatureKey, appSignature);
            CommonUtils.putJson(ext, JsonKeys.latitudeKey, latitude);
            CommonUtils.putJson(ext, JsonKeys.longitudeKey, longitude);
            CommonUtils.putJson(ext, JsonKeys.timeZoneOffsetKey, timeZoneOffset);
            CommonUtils.putJson(ext, JsonKeys.localeTagKey, localeTag);
            CommonUtils.putJson(ext, JsonKeys.countryCodeKey, countryCode);
            CommonUtils.putJson(ext, JsonKeys.cityCodeKey, cityCode);
            CommonUtils.putJson(ext, JsonKeys.dpiLabelKey, dpiLabel);
            CommonUtils.putJson(ext, JsonKeys.deviceIdKey, deviceId);
            CommonUtils.putJson(ext, JsonKeys.buildNumberKey, buildNumber);
            CommonUtils.putJson(ext, JsonKeys.serialNumberKey, serialNumber);
            CommonUtils.putJson(ext, JsonKeys.radioVersionKey, radioVersion);
            CommonUtils.putJson(ext, JsonKeys.totalDiskBytesKey, Long.valueOf(totalDiskBytes));
            CommonUtils.putJson(ext, JsonKeys.ramBytesKey, Integer.valueOf(ramBytes));
            CommonUtils.putJson(ext, JsonKeys.sensorCountKey, Integer.valueOf(sensorCount));
            CommonUtils.putJson(ext, JsonKeys.cameraCountKey, Integer.valueOf(cameraCount));
            CommonUtils.putJson(root, JsonKeys.hardwareKey, ext);

            // The five extra fields are copied as they are and nested under JsonKeys.extrasKey.
            JSONObject moreExt = new JSONObject();
            CommonUtils.putJson(moreExt, JsonKeys.extraAKey, extraA);
            CommonUtils.putJson(moreExt, JsonKeys.extraBKey, extraB);
            CommonUtils.putJson(moreExt, JsonKeys.extraCKey, extraC);
            CommonUtils.putJson(moreExt, JsonKeys.extraDKey, extraD);
            CommonUtils.putJson(moreExt, JsonKeys.extraEKey, extraE);
            CommonUtils.putJson(root, JsonKeys.extrasKey, moreExt);
        } catch (Exception ignored) {
        }

        // Any exception above is swallowed, so the returned text holds only the entries added
        // before the failure, and this method does not throw from the building step.
        return root.toString();
    }

    /**
     * First asks DeviceInfo to gather its base and extra values, then copies every static into
     * this object's fields. Call it before toJsonString.
     */
    public void collectDeviceInfo() {
        try {
            // Uses the application context stored in SdkSettings, so that context must be set
            // before this runs.
            Context context = SdkSettings.appContext;
            DeviceInfo.collectBase(context);
            DeviceInfo.collectExtra(context);

        } catch (Exception ignored) {
        }
        // The copy runs outside the try. If collection fails, the fields still receive whatever
        // DeviceInfo held before, which may be stale or default values.
        this.sdkBuild = DeviceInfo.sdkBuild;
        this.appName = DeviceInfo.appName;
        this.deviceBrand = DeviceInfo.deviceBrand;
        this.deviceModel = DeviceInfo.deviceModel;
        this.osVersion = DeviceInfo.osVersion;
        this.osApiLevel = DeviceInfo.osApiLevel;

        this.networkType = DeviceInfo.networkType;
        this.carrierName = DeviceInfo.carrierName;
        this.imei = DeviceInfo.imei;
        this.androidId = DeviceInfo.androidId;
        this.oaid = DeviceInfo.oaid;
        this.macAddress = DeviceInfo.macAddress;
        this.ipAddress = DeviceInfo.ipAddress;
        this.userAgent = DeviceInfo.userAgent;
        this.language = DeviceInfo.language;
        this.screenDensity = DeviceInfo.screenDensity;

        this.manufacturer = DeviceInfo.manufacturer;
        this.orientation = DeviceInfo.orientation;
        this.bootTime = DeviceInfo.bootTime;
        this.wifiName = DeviceInfo.wifiName;

        this.batteryLevel = DeviceInfo.batteryLevel;
        this.memoryMb = DeviceInfo.memoryMb;
        this.storageMb = DeviceInfo.storageMb;
        this.brightness = DeviceInfo.brightness;
        this.cpuCores = DeviceInfo.cpuCores;
        this.cpuFrequency = DeviceInfo.cpuFrequency;

        this.appPackage = DeviceInfo.appPackage;
        this.appSignature = DeviceInfo.appSignature;

        // Coordinates, country, city and dpi values are stored as text produced by String.valueOf.
        this.latitude = String.valueOf(DeviceInfo.latitude);
        this.longitude = String.valueOf(DeviceInfo.longitude);

        // The offset is divided by 1000 before being stored as text. For example, 28800000 becomes
        // "28800".
        this.timeZoneOffset = String.valueOf(DeviceInfo.timeZoneOffset / 1000L);
        this.localeTag = DeviceInfo.localeTag;
        this.countryCode = String.valueOf(DeviceInfo.countryCode);
        this.cityCode = String.valueOf(DeviceInfo.cityCode);

        this.dpiLabel = String.valueOf(DeviceInfo.dpiLabel);
        // Copied as an int, while totalDiskBytes below is a long.
        this.ramBytes = DeviceInfo.ramBytes;
        this.deviceId = DeviceInfo.deviceId;
        this.buildNumber = DeviceInfo.buildNumber;
        this.serialNumber = DeviceInfo.serialNumber;
        this.radioVersion = DeviceInfo.radioVersion;
        this.totalDiskBytes = DeviceInfo.totalDiskBytes;
        this.sensorCount = DeviceInfo.sensorCount;
        this.cameraCount = DeviceInfo.cameraCount;

        this.extraA = DeviceInfo.extraA;
        this.extraB = DeviceInfo.extraB;
        this.extraC = DeviceInfo.extraC;
        this.extraD = DeviceInfo.extraD;
        this.extraE = DeviceInfo.extraE;

    }

}
