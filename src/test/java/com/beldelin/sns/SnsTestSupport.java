package com.beldelin.sns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.beldelin.server.SnsServer;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Starts the game's part for the tests: the stand-in server, the manifest meta-data and initSDK. */
public final class SnsTestSupport {

    public static SnsServer server;

    /** The meta-data a game puts in its AndroidManifest.xml. */
    public static Bundle gameMetaData(String channel) {
        Bundle meta = new Bundle();
        if (channel != null) {
            meta.putString("Beldelin.sns_channel", channel);
        }
        meta.putInt("Beldelin.productId", 1001);
        meta.putBoolean("Beldelin.debugMode", false);
        meta.putString("Beldelin.shareChannel", "facebook");
        return meta;
    }

    /** The game's Activity, with its meta-data installed, and the stand-in server started. */
    public static Activity gameActivity(Bundle meta) throws Exception {
        if (server == null) {
            server = new SnsServer();
            server.start();
        }
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        return activity;
    }

    /** Calls initSDK and waits for its answer: null on success, else the error. */
    public static BeldelinSNSErrorBean initSdk(Activity activity) {
        final BeldelinSNSErrorBean[] result = new BeldelinSNSErrorBean[1];
        final boolean[] answered = new boolean[1];
        BeldelinSNS.getInstance.initSDK(activity, new IRespondBeanAsyncResponseListener<String>() {
            @Override
            public void onSuccess(String respondBean) {
                answered[0] = true;
            }

            @Override
            public void onFailure(BeldelinSNSErrorBean error) {
                result[0] = error;
                answered[0] = true;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (!answered[0]) {
            throw new AssertionError("initSDK did not answer");
        }
        return result[0];
    }

    /** Idles the main looper until done[0] is set (the SDK posts its answers there). */
    public static void idleUntil(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        if (!done[0]) {
            throw new AssertionError("no answer");
        }
    }
}
