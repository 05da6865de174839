package com.ironsource.adqualitysdk.sdk.internal;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

// What the start and session tests share: a fresh core pointed at a stand-in server, init, and waits.
abstract class StartTestBase {

    StandInServer server;

    @Before
    public void pointAtStandIn() throws IOException {
        server = new StandInServer();
        System.setProperty("adqualitysdk.server", server.url());
        SdkCore.instance = new SdkCore();
    }

    @After
    public void shutDown() throws InterruptedException {
        stopReporting();
        server.close();
    }

    // Keeps an earlier start's report manager from hearing later tests' activities.
    static void stopReporting() throws InterruptedException {
        if (rm() != null) {
            rm().shutdown();
            drain();
        }
    }

    // What the app's init listener hears, and how often.
    static final class InitResult implements ISAdQualityInitListener {
        final CountDownLatch heard = new CountDownLatch(1);
        final AtomicInteger calls = new AtomicInteger();
        volatile ISAdQualityInitError error;
        volatile String message;

        @Override
        public void adQualitySdkInitSuccess() {
            calls.incrementAndGet();
            heard.countDown();
        }

        @Override
        public void adQualitySdkInitFailed(ISAdQualityInitError error, String message) {
            this.error = error;
            this.message = message;
            calls.incrementAndGet();
            heard.countDown();
        }
    }

    static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static ISAdQualityConfig config(String userId) {
        ISAdQualityConfig config = new ISAdQualityConfig();
        config.setUserId(userId);
        return config;
    }

    // Initialises from the activity (from the Application when null), waits for the listener and
    // for what start-up queued after it.
    static InitResult init(Activity activity, ISAdQualityConfig config) throws InterruptedException {
        stopReporting();
        InitResult result = new InitResult();
        if (activity != null) {
            SdkCore.initialize(activity, "AppKey", config, result);
        } else {
            SdkCore.initialize(RuntimeEnvironment.getApplication(), "AppKey", config, result);
        }
        assertTrue(result.heard.await(10, TimeUnit.SECONDS));
        drain();
        return result;
    }

    // Waits until the SDK thread has run what is queued, and what that queued in turn.
    static void drain() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            onSdkThread(() -> { });
        }
    }

    static void onSdkThread(Runnable body) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.execute(new BaseTask() {
            @Override
            public void runTask() {
                try {
                    body.run();
                } finally {
                    done.countDown();
                }
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    static ReportManager rm() {
        return SdkCore.getReportManager(SdkCore.instance);
    }
}
