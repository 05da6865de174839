package com.ironsource.adqualitysdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualitySegment;
import com.ironsource.adqualitysdk.sdk.internal.SdkCore;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

// The app's part, run under Robolectric: an Activity with a WebView, the stand-in server, the SDK
// initialised through SdkCore with an app key and a config, a segment set; it prints what comes back.
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        try (StandInServer server = new StandInServer()) {
            // The server's config names the activity whose WebViews the SDK tracks (its settings key is "").
            server.setBody("/config", "{\"trackers\": [{\"\": \"" + Activity.class.getName() + "\"}]}");
            System.setProperty("adqualitysdk.server", server.url());

            ISAdQualityConfig config = new ISAdQualityConfig();
            config.setUserId("example-user");
            SdkCore.setAdListener(new ISAdQualityAdListener() {
                @Override
                public void adDisplayed(String adId, ISAdQualityAdType adType) {
                    System.out.println("ad displayed: " + adId + " " + adType);
                }

                @Override
                public void adClosed(String adId, ISAdQualityAdType adType) {
                    System.out.println("ad closed: " + adId + " " + adType);
                }
            });
            CountDownLatch initialised = new CountDownLatch(1);
            SdkCore.initialize(RuntimeEnvironment.getApplication(), "ExampleAppKey", config, new ISAdQualityInitListener() {
                @Override
                public void adQualitySdkInitSuccess() {
                    System.out.println("init: success");
                    initialised.countDown();
                }

                @Override
                public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
                    System.out.println("init: failed, " + error + " '" + message + "'");
                    initialised.countDown();
                }
            });
            initialised.await(15, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();

            // The ad activity named in the config opens with its WebView, and closes.
            ActivityController<Activity> ad = Robolectric.buildActivity(Activity.class).create();
            ad.get().setContentView(new WebView(ad.get()));
            ad.start().resume().visible();
            idle();
            ad.get().finish();
            ad.pause().stop().destroy();
            idle();

            SdkCore.setSegment(new ISAdQualitySegment("example-segment"));
            server.await("/report", 1, 5000);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("server got sessions: " + server.requests("/session"));
            System.out.println("server got reports: " + server.requests("/report"));
        }
    }

    // Lets the SDK thread and then the main thread run what they were given.
    private static void idle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
