package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdListener;
import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityConfig;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitError;
import com.ironsource.adqualitysdk.sdk.ISAdQualityInitListener;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

final class SdkCore$5 extends BaseTask {

    private static char[] encodedChars = {};
    final SdkCore core;
    private ISAdQualityConfig config;
    private String appKey;
    private Activity activity;
    private Application application;

    SdkCore$5(SdkCore core, ISAdQualityConfig config, String appKey, Application application,
            Activity activity) {
        this.core = core;
        this.config = config;
        this.appKey = appKey;
        this.activity = activity;
        this.application = application;
    }

    @Override
    public final void runTask() throws UnsupportedEncodingException {
        try {

            String userId = config.getUserId();
            SdkCore.setLogLevel(core, config.getLogLevel());

            Logger.info(decode("", true, new int[]{}).intern(),
                    decode("", false, new int[]{}).intern() + appKey);

            ActivityLifecycleRegistry.getInstance().start(application.getApplicationContext());

            SdkCore.setTestMode(core, config.isTestMode());
            if (config.isTestMode()) {
                Logger.debug(decode("", true, new int[]{}).intern(),
                        decode("", true, new int[]{}).intern());
            }

            try {
                Class.forName(decode("", true, new int[]{}).intern());
            } catch (Throwable ignored) {
                // ignored
            }

            if (activity != null) {
                ActivityLifecycleRegistry.getInstance().trackActivity(activity);
            } else {
                ActivityLifecycleRegistry.getInstance().trackApplication(application);
            }

            SdkCore.getSettings(core).setAppKey(appKey);
            SdkCore.getSettings(core).setInitializationSource(config.getInitializationSource());
            SdkCore.getSettings(core).setCoppa(config.getCoppa());
            SdkCore.getSettings(core).setDeviceIdType(config.getDeviceIdType());
            SdkCore.getSettings(core).setMetaData(config.getMetaData());

            final Context appContext = application.getApplicationContext();
            SdkCore.setAppContext(core, appContext);
            SdkCore.setInfoProvider(core, new InfoProvider(appContext));

            SdkCore.setStore(core,
                    new KeyValueStore(appContext, SdkCore.getDevice(core).generateId(), new String(new char[]{})));

            Sdk.getInstance().init(appContext, SdkCore.getGateway(core), SdkCore.getDevice(core),
                    new Sdk.InitCallback() {
                        private int flowState;
                        private int flowSeed = 1;
                        private char key0 = '\u5aeb';
                        private char key2 = '\u4ce6';
                        private char key3 = '\u0953';
                        private char key1 = '\udd10';
                        private SdkCore$5 owner;

                        {
                            owner = SdkCore$5.this;
                        }

                        @Override
                        public final void onNoNetwork() {
                            int step = flowState + 41;
                            flowSeed = step % 128;
                            int parity = step % 2;
                            SdkCore.notifyInitError(owner.core,
                                    ISAdQualityInitError.NO_NETWORK_CONNECTION,
                                    decipher("", 20 - MotionEvent.axisFromString("")).intern());
                            int nextStep = flowState + 79;
                            flowSeed = nextStep % 128;
                            int nextParity = nextStep % 2;
                        }

                        @Override
                        public final void onInitTimeout() {
                            int step = flowSeed + 47;
                            flowState = step % 128;
                            int parity = step % 2;
                            SdkCore.notifyInitError(owner.core,
                                    ISAdQualityInitError.CONFIG_LOAD_TIMEOUT,
                                    decipher("", 35 - KeyEvent.keyCodeFromString("")).intern());
                            int nextStep = flowState + 49;
                            flowSeed = nextStep % 128;
                            if ((nextStep % 2 == 0 ? 1 : 0) != 1) {
                                return;
                            }
                            try {
                                int unused = 96 / 0;
                                return;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }

                        // Deciphers the text two chars at a time in 16 rounds and keeps the first length chars.
                        private String decipher(String encoded, int length) {
                            if (encoded.isEmpty()) return "";
                            char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
                            String result;
                            synchronized (BlockCipherState.lock) {
                                char[] out = new char[chars.length];
                                BlockCipherState.index = 0;
                                char[] pair = new char[2];
                                while (BlockCipherState.index < chars.length) {
                                    pair[0] = chars[BlockCipherState.index];
                                    pair[1] = chars[BlockCipherState.index + 1];
                                    int sum = 58224;
                                    for (int round = 0; round < 16; round++) {
                                        pair[1] -= pair[0] + sum ^ (pair[0] << 4) + key2 ^ (pair[0] >>> 5) + key3;
                                        pair[0] -= pair[1] + sum ^ (pair[1] << 4) + key0 ^ (pair[1] >>> 5) + key1;
                                        sum -= 40503;
                                    }
                                    out[BlockCipherState.index] = pair[0];
                                    out[BlockCipherState.index + 1] = pair[1];
                                    BlockCipherState.index += 2;
                                }
                                result = new String(out, 0, length);
                            }
                            return result;
                        }
                    }, SdkCore.getExecutor(core));

            SdkCore.setTracker(core, new Tracker(appContext, SdkCore.getGateway(core), SdkCore.getDevice(core)
                    .getDeviceId()));

            final String installId =
                    InstallTracker.getInstallId(appContext);

            Sdk.getInstance().register(new SdkCore$5$2(this, installId));

            Sdk.getInstance().register(SdkCore.getTracker(core));
            SdkCore.attachContext(core, appContext);

            SdkCore.setConfigLoader(core, new ConfigLoader(appContext, SdkCore.getSettings(core),
                    SdkCore.getDevice(core), activity != null, installId, new SdkCore$5$5(this)));

            if (!config.isUserIdSet()) {
                SdkCore.getSettings(core).ensureUserId();
                userId = SdkCore.getConfigLoader(core).getUserId();
            }

            if (core.shouldListen()) {
                SdkCore.getConfigLoader(core).addEventListener(new EventListener() {
                    private SdkCore$5 owner;


                    @Override
                    public void onEventReceived(JSONObject event) {
                        Events.send(SdkCore.getAppContext(owner.core), EventTypes.SDK_EVENT, event);
                    }

                    {
                        owner = SdkCore$5.this;

                    }
                });
            }

            SdkCore.getConfigLoader(core).addDoneCallback(new KeyValueStore.DoneCallback() {
                private SdkCore$5 owner;


                @Override
                public final void onDone() {
                    SdkCore.onDone(owner.core);
                }

            {
                owner = SdkCore$5.this;

            }
            });

            SdkCore.setReportManager(core, new ReportManager(
                    SdkCore.getTracker(core),
                    SdkCore.getConfigLoader(core),
                    installId,
                    new EventStore(),
                    new ISAdQualityInitListener() {
                        private SdkCore$5 owner;

                        {
                            owner = SdkCore$5.this;
                        }

                        @Override
                        public final void adQualitySdkInitSuccess() {
                            SdkCore.notifyInitSuccess(owner.core);
                        }

                        @Override
                        public final void adQualitySdkInitFailed(final ISAdQualityInitError error, final String errorMessage) {
                            SdkCore.notifyInitError(owner.core, error, errorMessage);
                        }

                    }
            ));

            SdkCore.getReportManager(core).setAdListener(new ISAdQualityAdListener() {
                private SdkCore$5 owner;
                @Override
                public final void adDisplayed(final String adId,final ISAdQualityAdType format) {
                    if(SdkCore.getAdListener(owner.core) != null) {
                        SdkCore.getAdListener(owner.core).adDisplayed(adId, format);
                    }
                }

                @Override
                public final void adClosed(final String adId,final ISAdQualityAdType format) {
                    if(SdkCore.getAdListener(owner.core) != null) {
                        SdkCore.getAdListener(owner.core).adClosed(adId, format);
                    }
                }

                {
                    owner = SdkCore$5.this;
                }
            });

            SdkCore.setAdEventHandler(core, new AdEventHandler(SdkCore.getReportManager(core)));
            SdkCore.setConfigHandler(core, new ConfigHandler(SdkCore.getConfigLoader(core)));

            Logger.verbose(decode("", true, new int[]{}).intern(),
                    decode("", true, new int[]{}).intern() + SdkCore.getDevice(core).getAppVersion());

            SdkCore.finishInit(core, activity != null ? activity : appContext, userId);
            SdkCore.attachApplication(core, appContext);
            SdkCore.startSession(core);
            SdkCore.startAnalytics(core);

        } catch (Throwable e) {
            String message = decode("", true, new int[]{}).intern();
            Diagnostics
                    .report(decode("", true, new int[]{}).intern(), message, e, true, false, true);
            SdkCore.notifyInitError(core, ISAdQualityInitError.EXCEPTION_ON_INIT,
                    message);
        }
    }

    // Rebuilds a string from the shared char table: offset, length, shift and rotation come from params.
    private static String decode(String mask, boolean reverse, int[] params) throws UnsupportedEncodingException {
        if (params.length == 0) return "";
        byte[] bits = (byte[]) (mask != null ? mask.getBytes("") : mask);
        String result;
        synchronized (CipherState.lock) {
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = encodedChars;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';

                for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                    if (bits[CipherState.index] == 1) {
                        decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) + 1 - previous);
                    } else {
                        decoded[CipherState.index] = (char) ((chars[CipherState.index] << 1) - previous);
                    }

                    previous = decoded[CipherState.index];
                }

                chars = decoded;
            }

            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }

            if (reverse) {
                char[] reversed = new char[length];
                for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                    reversed[CipherState.index] = chars[length - CipherState.index - 1];
                }

                chars = reversed;
            }

            if (shift > 0) {
                for (CipherState.index = 0; CipherState.index < length; ++CipherState.index) {
                    chars[CipherState.index] = (char) (chars[CipherState.index] - params[2]);
                }
            }

            result = new String(chars);
        }

        return result;
    }
}
