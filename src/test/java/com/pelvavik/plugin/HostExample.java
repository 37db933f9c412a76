/*
 * Drives the plug-in end to end as a host app would, under Robolectric, against a loopback
 * AdServer. It offers a newer plugin build, runs the update check, initializes with a config, then
 * requests six ads one after another, waiting for each answer before the next. Finally it prints
 * the delegates, the ad views left in the activity, the stored update record and what the server
 * saw. All listener answers go into one shared list, whose size is the only signal the loop waits
 * on.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.pelvavik.fusionsdk.IFusionAdSDKListener;
import com.pelvavik.fusionsdk.ads.CommonListener;
import com.pelvavik.fusionsdk.ads.nativ.NativeAdListener;
import com.pelvavik.fusionsdk.model.AdCode;
import com.pelvavik.fusionsdk.model.FusionConfig;
import com.pelvavik.server.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

// The short example: plays the host that loads the plug-in. Run: mvn -q test -Dtest=HostExample
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Every answer is printed as it is added, so the console shows callbacks in arrival order, and
     * the list size drives the waits below.
     */
    final List<String> answers = new ArrayList<String>() {
        public boolean add(String answer) {
            System.out.println(answer);
            return super.add(answer);
        }
    };

    @Test
    public void run() throws Exception {
        AdServer server = FusionAdFactoryTest.startServer();
        server.plugin = "a newer plugin".getBytes("UTF-8");
        // The server sends these bytes on /update only when the request's version parameter is
        // below 29300, with a Plugin-Version header; otherwise it replies 204 with no body.
        server.pluginVersion = 29300;

        Application application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionAdFactory.setUniqueCode("host-device-1");
        FusionAdFactory.checkUpdate(application);
        FusionConfig config = new FusionConfig();
        config.appId = "app-1";
        config.userId = "user-1";
        config.channelId = "channel-1";
        FusionAdFactory.init(new Object[]{application, config, FusionAdFactoryTest.listener(IFusionAdSDKListener.class, "init", answers)});
        FusionAdFactory.setUserId("user-2");
        System.out.println("plugin version: " + FusionAdFactory.getPluginVer());

        // the second native ad comes from the cache that the preloader filled
        String[] codes = {"full", "card", "unknown", "native", "native", "card"};
        for (int i = 0; i < codes.length; i++) {
            // Native codes get a NativeAdListener so onNativeAdLoaded can be received; every other
            // code uses the plain CommonListener.
            Class<? extends CommonListener> type = codes[i].equals("native") ? NativeAdListener.class : CommonListener.class;
            FusionAdFactory.getAd(new Object[]{activity, new AdCode(codes[i]), null, null, FusionAdFactoryTest.listener(type, codes[i], answers)});
            // i + 2 counts one entry from before the loop plus one per ad so far: the first code
            // waits for 2 answers, the sixth for 7.
            final int expected = i + 2;
            FusionAdFactoryTest.waitFor(() -> answers.size() >= expected);
            Thread.sleep(300);
        }
        System.out.println("getAdDelegate(0/1/2): " + FusionAdFactory.getAdDelegate(0) + ", "
                + FusionAdFactory.getAdDelegate(1) + ", " + FusionAdFactory.getAdDelegate(2));
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("ad view still in the activity: " + FusionAdFactoryTest.text(content.getChildAt(i)));
        }
        System.out.println("update recorded: " + application.getSharedPreferences("plugin", 0).getAll());
        System.out.println("server received: " + server.queries);
        // This is the sum of the lengths of the JSON arrays posted to /report, not the number of
        // requests.
        System.out.println("server counted events: " + server.reportedEvents.get());
        server.stop();
    }
}
