package com.beldelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.beldelin.server.SnsServer;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part, run under Robolectric: a plain Activity whose manifest carries the SDK's meta-data,
 * the stand-in SNS server on this machine, and the SDK's calls. Run: see README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {

    @Test
    public void play() throws Exception {
        // the game's SNS server (stand-in), and beldelin.sns.mainUrl pointed at it
        SnsServer server = new SnsServer();
        System.out.println("SNS server: " + server.start());

        // the game's main Activity, with the meta-data of its AndroidManifest.xml
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bundle meta = new Bundle();
        meta.putString("Beldelin.sns_channel", "facebookCenter");
        meta.putInt("Beldelin.productId", 1001);
        meta.putBoolean("Beldelin.debugMode", false);
        meta.putString("Beldelin.shareChannel", "facebook");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;

        BeldelinSNS.getInstance.initSDK(activity, new IRespondBeanAsyncResponseListener<String>() {
            @Override
            public void onSuccess(String respondBean) {
                System.out.println("initSDK onSuccess: " + respondBean);
            }

            @Override
            public void onFailure(BeldelinSNSErrorBean error) {
                System.out.println("initSDK onFailure: " + error);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }
}
