/*
 * Static entry points for the plugin, each marked @Keep. They start up the SDK, set user and
 * unique codes, check for updates, supply ad delegates and request ads. Shared state is written
 * into SdkSettings, SdkInitializer and PluginManager, not into this class. The Object[] entry
 * points read arguments by position and swallow any Throwable, so a wrong layout simply causes
 * nothing to happen. getAd first tries to serve a cached native ad. Otherwise it launches a fresh
 * request through AdLauncher and reports failure to the listener.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.pelvavik.fusionsdk.IFusionAdSDKListener;
import com.pelvavik.fusionsdk.activity.AdDelegate;
import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.controller.CustomController;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.fusionsdk.model.FusionConfig;

public class FusionAdFactory extends AdFactoryBase {
	private static final String TAG = "FusionAdFactory";

	/**
	 * This number is also sent as the plugin version in AdRequestPayload's JSON.
	 */
	public static int getPluginVer() {
		return 29243;
	}

	@Keep
	public static void checkUpdate(Context context) {
		try {
			Context applicationContext = context.getApplicationContext();
			// Both the checker and the listener get the application context rather than the
			// context passed in.
			PluginManager.checkUpdate(new UpdateChecker(applicationContext), new UpdateListener(applicationContext));
		} catch (Exception ignored) {
		}
	}

	@Keep
	public static  void init(Application application, String appId, IFusionAdSDKListener listener) {
		SdkInitializer.init(application, appId, null, listener);
	}

	@Keep
	public static  void init(Application application, String appId, String userId, IFusionAdSDKListener listener) {
		SdkInitializer.init(application, appId, userId, listener);
	}

	@Keep
	public static  void setUserId(String userId) {
		// Overwrites any earlier user ID. Unlike setUniqueCode, the last call wins.
		SdkSettings.userId = userId;
	}

	@Keep
	public static  void setUniqueCode(String uniqueCode) {
		// Only the first non-empty code is kept. Null or empty input and every later call are
		// ignored.
		if (!TextUtils.isEmpty(uniqueCode) && PluginManager.uniqueCode == null) {
			PluginManager.uniqueCode = uniqueCode;
		}
	}

	/**
	 * Accepts either [Application, FusionConfig, listener] or [Application, appId String, userId
	 * String, listener, Integer sids].
	 */
	@Keep
	public static void init(Object[] params) {
		try {
			// Once initialization has happened, this returns at once, so repeated calls change no
			// settings.
			if (SdkInitializer.initialized.get()) {
				return;
			}
			Application application = (Application) params[0];
			String userId = null;
			String appId = null;
			IFusionAdSDKListener listener = null;
			int sids = 0;
			if (params[1] instanceof FusionConfig) {
				FusionConfig fusionConfig = (FusionConfig) params[1];
				listener = (IFusionAdSDKListener) params[2];
				appId = fusionConfig.getAppId();
				userId = fusionConfig.getUserId();
				sids = fusionConfig.getSids();
				try {
					CustomController customController = fusionConfig.getCustomController();
					// A custom controller is stored only if none has been set yet.
					if (customController != null && SdkSettings.customController == null) {
						SdkSettings.customController = customController;
					}
					SdkSettings.directDownloadNetworkTypes = fusionConfig.getDirectDownloadNetworkTypes();
					SdkSettings.channelId = fusionConfig.getChannelId();
				} catch (Throwable ignored) {
				}
			} else if (params[1] instanceof String) {
				appId = (String) params[1];
				userId = (String) params[2];
				listener = (IFusionAdSDKListener) params[3];
				// Unboxing a null or non-Integer here throws. The outer catch swallows it and
				// SdkInitializer.init is skipped.
				sids = (Integer) params[4];
			}
			// If params[1] is of neither type, init still runs with a null appId, a null listener
			// and sids 0.
			SdkInitializer.sids = sids;
			SdkInitializer.init(application, appId, userId, listener);
		} catch (Throwable ignored) {
		}
	}


	@Keep
	public static AdDelegate getAdDelegate() {
		return new DefaultAdDelegate();
	}

	/**
	 * 0 gives the default delegate, 1 the alternate one, and any other value gives null.
	 */
	@Keep
	public static AdDelegate getAdDelegate(int i) {
		if (i == 0) {
			return new DefaultAdDelegate();
		}
		if (i != 1) {
			return null;
		}
		return new AlternateAdDelegate();
	}

	@Keep
	public static void getAd(Object[] params) {
		try {
			Activity activity = (Activity) params[0];
			SdkInitializer.setCurrentActivity(activity);
			NativeAdCache nativeAdCache = NativeAdCache.INSTANCE;
			boolean handled = false;
			try {
				AdCode adCode = (AdCode) params[1];
				CommonListener commonListener = (CommonListener) params[4];
				if (commonListener instanceof NativeAdListener) {
					String codeId = adCode.getCodeId();
					// The cache is tried only for native listeners whose code ID is already a key.
					// The result of deliver decides whether the fresh request below is skipped.
					if (nativeAdCache.ads.containsKey(codeId)) {
						handled = nativeAdCache.deliver(adCode, (NativeAdListener) commonListener);
					}
				}
			} catch (Throwable ignored) {
			}
			if (!handled) {
				Object[] adFusionConfig = AdFactoryBase.getAdFusionConfig(params);
				// Needs an Activity and a two-element result holding the request info and then the
				// callback proxy.
				if (activity == null || adFusionConfig == null || adFusionConfig.length != 2) {
					handled = false;
				} else {
					AdRequestInfo requestInfo = (AdRequestInfo) adFusionConfig[0];
					AdCallbackProxy callbackProxy = (AdCallbackProxy) adFusionConfig[1];
					// Clears any pending config before launching.
					AdConfig.pendingConfig = null;
					if (requestInfo == null || callbackProxy == null) {
						handled = false;
					} else {
						AdLauncher.launch(activity, requestInfo, callbackProxy);
						handled = true;
					}
				}
				if (!handled) {
					((CommonListener) params[4]).onError(0, -1, "");
				}
				// The report flush and the preloader access happen only on the non-cache path,
				// after either a launch or an error.
				ReportQueue.getInstance().flush();
				AdPreloader.getInstance();
			}
		} catch (Throwable ignored) {
		}
	}


}
