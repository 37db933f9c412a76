/*
 * Drives the plug-in through FusionAdFactory under Robolectric against a local AdServer. Each test
 * records host callbacks as strings in answers and waits while idling the main looper, so that
 * posted callbacks run. It then checks those strings, the server's logged queries and the views on
 * the activity's content. Setup starts the server, clears the CustomController, builds an activity
 * and initializes with app-1 and user-1, so every test starts initialized.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavik.fusionsdk.IFusionAdSDKListener;
import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.controller.CustomController;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.fusionsdk.model.FusionConfig;
import com.pelvavik.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.lang.reflect.Proxy;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FusionAdFactoryTest {
    /**
     * Each entry reads "<code id> <method> [args]", for example "unknown onError [0, 404, unknown
     * code id unknown]".
     */
    final List<String> answers = new ArrayList<>();
    final Application application = RuntimeEnvironment.getApplication();
    AdServer server;
    Activity activity;
    ViewGroup content;

    // A listener of the host's type that records each callback; onAdShow also records the ad view now shown.
    static <T> T listener(Class<T> type, String name, List<String> answers) {
        // A dynamic proxy implements the given interface, so every method call is recorded
        // whatever its name, and each returns null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String answer = name + " " + method.getName() + (args == null ? "" : " " + Arrays.toString(args));
            if (method.getName().equals("onAdShow")) {
                // The top child of the current activity's content when onAdShow fires, which is
                // the ad just added.
                ViewGroup content = SdkInitializer.currentActivity.get().findViewById(android.R.id.content);
                answer += " " + text(content.getChildAt(content.getChildCount() - 1));
            }
            answers.add(answer);
            return null;
        }));
    }

    static String text(View view) {
        // Follows the first child of each ViewGroup, so an AdCardView holding a TextView gives
        // "AdCardView TextView card #2".
        return view.getClass().getSimpleName() + " " + (view instanceof TextView ? ((TextView) view).getText() : text(((ViewGroup) view).getChildAt(0)));
    }

    // The ad server stand-in with a code id of each style, "native" for native listeners; the host points the plug-in at it.
    static AdServer startServer() throws Exception {
        AdServer server = new AdServer();
        // The style the server answers for each code id; getAdDelegate maps 0 and 1 to the
        // delegates these tests see and 2 to none.
        server.styles.put("full", 0);
        server.styles.put("card", 1);
        server.styles.put("native", 0);
        // Set before init in start, so every later request and report goes to this server.
        SdkSettings.serverUrl = server.url();
        return server;
    }

    @Before
    public void start() throws Exception {
        server = startServer();
        SdkSettings.customController = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        FusionAdFactory.init(application, "app-1", "user-1", null);
    }

    @After
    public void stop() {
        server.stop();
    }

    void getAd(String codeId, Class<? extends CommonListener> type) {
        FusionAdFactory.getAd(new Object[]{activity, new AdCode(codeId), null, null, listener(type, codeId, answers)});
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, about 10 s, each idling the main looper so outcomes posted by
        // worker threads run; the final assert fails the test on timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    long count(String query) {
        // Counts logged queries by prefix, so a reordered or renamed parameter changes the count.
        return server.queries.stream().filter(sent -> sent.startsWith(query)).count();
    }

    @Test
    public void initNeedsAnAppIdAndTakesTheHostsConfig() {
        // Reset so the failed init below really leaves the plug-in uninitialized.
        SdkInitializer.initialized.set(false);
        // With an empty app id the listener hears onFailed, and the next getAd is refused with -1
        // and an empty message.
        FusionAdFactory.init(new Object[]{application, "", "user-1", listener(IFusionAdSDKListener.class, "init", answers), 0});
        getAd("full", CommonListener.class);
        assertEquals(Arrays.asList("init onFailed [-1, empty app id]", "full onError [0, -1, ]"), answers);
        assertFalse(SdkInitializer.initialized.get());

        FusionConfig config = new FusionConfig();
        config.appId = "app-2";
        config.channelId = "channel-2";
        config.customController = new CustomController();
        // The three-element form takes a FusionConfig; it sets no user id, so userId becomes "".
        FusionAdFactory.init(new Object[]{application, config, listener(IFusionAdSDKListener.class, "init", answers)});
        assertEquals("init onSuccess", answers.get(2));
        assertSame(application, SdkSettings.appContext);
        assertEquals(Arrays.asList("app-2", "", "channel-2"), Arrays.asList(SdkSettings.appId, SdkSettings.userId, SdkSettings.channelId));
        assertSame(config.customController, SdkSettings.customController);
    }

    @Test
    public void getAdShowsTheAdInTheStyleTheServerGives() throws Exception {
        FusionAdFactory.setUserId("user-2");
        SdkSettings.channelId = "channel-1";
        getAd("full", CommonListener.class);
        // Each wait lets one request finish before the next starts, so pendingConfig holds the
        // card only when the card's delegate runs.
        waitFor(() -> answers.size() == 1);
        long before = SystemClock.uptimeMillis();
        getAd("card", CommonListener.class);
        waitFor(() -> answers.size() == 2);
        // Titles carry the server's running count: full got #1, card #2.
        assertEquals(Arrays.asList("full onAdShow TextView full #1", "card onAdShow AdCardView TextView card #2"), answers);
        assertEquals(1, count("/ad?app=app-1&code=card&user=user-2&channel=channel-1"));
        // the card has gone after its animation: 500 ms in, the ad's 3000 ms, 500 ms out; the full-size ad stays
        assertTrue(SystemClock.uptimeMillis() - before >= 4000);
        // Only the full-size ad is left, and its click listener removes it.
        assertEquals(1, content.getChildCount());
        content.getChildAt(0).performClick();
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void getAdErrorsReachTheListener() throws Exception {
        // The empty code id is refused before any request, so its name is empty; unknown reaches
        // the server and gets a 404 with its body.
        getAd("", CommonListener.class);
        getAd("unknown", CommonListener.class);
        waitFor(() -> answers.size() == 2);
        // With the server down the connection fails, and the exception's text becomes the message
        // under code -1.
        server.stop();
        getAd("full", CommonListener.class);
        waitFor(() -> answers.size() == 3);
        assertEquals(Arrays.asList(" onError [0, -1, ]", "unknown onError [0, 404, unknown code id unknown]"), answers.subList(0, 2));
        assertTrue(answers.get(2).startsWith("full onError [0, -1, java.net.ConnectException"));
        // With no pending ad both delegates add nothing, and style 2 has no delegate.
        AdConfig.pendingConfig = null;
        FusionAdFactory.getAdDelegate(0).onCreate(activity);
        FusionAdFactory.getAdDelegate(1).onCreate(activity);
        assertEquals(0, content.getChildCount());
        assertNull(FusionAdFactory.getAdDelegate(2));
    }

    @Test
    public void payloadTakesTheDeviceIdOnlyWithConsent() {
        Shadows.shadowOf(application.getSystemService(TelephonyManager.class)).setDeviceId("device-1");
        AdRequestPayload payload = new AdRequestPayload("request-1", "full", "full", 0);
        payload.collectDeviceInfo();
        // With no controller consent is assumed, so the phone id is read.
        assertEquals("device-1", payload.deviceId);
        SdkSettings.customController = new CustomController() {
            public boolean canUsePhoneState() {
                return false;
            }
        };
        // Collecting again after refusal must clear the id rather than keep the earlier one.
        payload.collectDeviceInfo();
        assertNull(payload.deviceId);
    }

    @Test
    public void nativeAdsComeFromTheCacheTheSecondTime() throws Exception {
        getAd("native", NativeAdListener.class);
        // The first native getAd goes to the network, and the preloader then fills the new queue
        // with one more ad.
        waitFor(() -> answers.size() == 1 && NativeAdCache.INSTANCE.ads.get("native").size() == 1);
        // Answered at once from the cache, so the count is checked without waiting.
        getAd("native", NativeAdListener.class);
        assertEquals(2, answers.size());
        assertTrue(answers.get(1).startsWith("native onNativeAdLoaded [{\"title\":\"native #"));
        // Three requests in all: the first load, the first preload, and the refill that deliver
        // starts after taking the cached ad.
        waitFor(() -> count("/ad?app=app-1&code=native&") == 3 && NativeAdCache.INSTANCE.ads.get("native").size() == 1);
    }

    @Test
    public void reportsGoOutWithTheNextGetAd() throws Exception {
        ReportQueue.getInstance().flush(); // what earlier tests left queued
        // Gives that flush's background POST time to land before the baseline is read.
        Thread.sleep(500);
        int reported = server.reportedEvents.get();
        // Each call adds one event: show for full, error for unknown.
        getAd("full", CommonListener.class);
        getAd("unknown", CommonListener.class);
        waitFor(() -> answers.size() == 2);
        // The empty code id adds no event; the test expects the two queued events to reach the
        // server after this call.
        getAd("", CommonListener.class);
        waitFor(() -> server.reportedEvents.get() == reported + 2);
        long reports = count("/report");
        // The queue is empty now, so this flush sends nothing and the /report count stays the
        // same.
        ReportQueue.getInstance().flush();
        Thread.sleep(300);
        assertEquals(reports, count("/report"));
    }

    @Test
    public void checkUpdateKeepsOnlyANewerPlugin() throws Exception {
        SharedPreferences preferences = application.getSharedPreferences("plugin", 0);
        FusionAdFactory.setUniqueCode("device-1");
        FusionAdFactory.checkUpdate(activity);
        // The query must carry 29243 from getPluginVer; with no newer plug-in on the server, no
        // file or preference results.
        waitFor(() -> count("/update?version=29243&unique=device-1") == 1);
        // Waits past the query so that a late write would show up.
        Thread.sleep(300);
        assertTrue(preferences.getAll().isEmpty());

        // The server now offers version 29300, so the check writes 29300.apk and the listener
        // records its path and version.
        server.plugin = "plugin 29300".getBytes("UTF-8");
        server.pluginVersion = 29300;
        FusionAdFactory.checkUpdate(activity);
        waitFor(() -> preferences.getInt("version", 0) == 29300);
        // The stored file must hold exactly the bytes the server sent.
        assertEquals("plugin 29300", new String(Files.readAllBytes(new File(preferences.getString("path", "")).toPath()), "UTF-8"));
    }
}
