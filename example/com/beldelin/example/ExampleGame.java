/*
 * Drives the SDK end to end under Robolectric, the way a game would use it. It starts a local SNS
 * server and places the SDK's meta-data in the Activity's package info. It then initializes the
 * SDK, logs a player in through the facebookCenter platform stub, picks a server and asks for the
 * floating Facebook Center button. Last, it schedules a daily local push through the Unity
 * plug-in. Callbacks posted to the main looper run only when the test idles it, so each
 * asynchronous step is followed by an idle. The results are printed rather than asserted.
 */
package com.beldelin.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.server.SnsServer;
import com.beldelin.sns.channel.facebookCenter.BeldelinProxyStubImpl4facebookCenter;
import com.beldelin.sns.channel.facebookCenter.networkInterface_model.user_login.FloatMenuItem;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterPositionEnum;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRequestBean;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRespondBean;
import com.beldelin.sns.channel.facebookCenter.widget.float_view.FloatMenuItemEnum;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;
import com.unity3d.player.UnityPlayer;
import com.velrara.notification.LocalPushPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Date;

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
        // Replaces the application meta-data held by Robolectric's package manager, so any code
        // that reads it through the package manager sees these four keys in place of a manifest;
        // it is set before initSDK is called.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;

        // Both callbacks only print, so an init failure does not stop the test; the login and show
        // steps still run.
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
        // Runs whatever init posted to the main looper, so its callback has fired before login
        // starts.
        shadowOf(Looper.getMainLooper()).idle();

        // the player logs in to the platform, the game picks its server, then shows the Facebook Center button
        Beldelin.setNextLogin("12345@facebook", "kl-1");
        BeldelinProxyStubImpl4facebookCenter platform = new BeldelinProxyStubImpl4facebookCenter();
        platform.doLogin(activity, new Beldelin.LoginListener() {
            @Override
            public void onComplete(int resultCode, String resultMessage, BeldelinEntity entity) {
                System.out.println("platform login: " + resultCode + " " + resultMessage);
            }
        });
        // Lets the login callback run before the server id is set on the same platform object.
        shadowOf(Looper.getMainLooper()).idle();
        platform.setBeldelinServerId("s1");

        // A one-element array lets the anonymous listener set a flag that the enclosing method can
        // read. Both onSuccess and onFailure set it, so the wait below ends on either outcome.
        final boolean[] shown = new boolean[1];
        BeldelinSNS.getInstance.requestCommand(new FacebookCenterShowRequestBean(activity, FacebookCenterPositionEnum.LEFT_TOP),
                new IRespondBeanAsyncResponseListener<FacebookCenterShowRespondBean>() {
                    @Override
                    public void onSuccess(FacebookCenterShowRespondBean respondBean) {
                        shown[0] = true;
                        // The menu is read from FloatMenuItemEnum's shared instance, not from the
                        // respond bean, so it reflects whatever that singleton holds when this
                        // callback runs.
                        for (FloatMenuItem item : FloatMenuItemEnum.getInstance.getFloatMenu()) {
                            System.out.println("float menu item: " + item.getTitle() + " -> " + item.getMethodName());
                        }
                    }

                    @Override
                    public void onFailure(BeldelinSNSErrorBean error) {
                        shown[0] = true;
                        System.out.println("show float button onFailure: " + error);
                    }
                });
        // the menu comes from the server on the SDK's worker thread, which waits on the main looper
        for (int i = 0; i < 500 && !shown[0]; i++) {
            // At most 500 rounds of idle plus 10 ms sleep, about 5 s of sleeping. After that the
            // test carries on even if neither callback has fired.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The server is stopped once the menu wait ends; the local push part below does not use
        // it.
        server.stop();

        // Unity's part (com.velrara plug-ins, called with UnityPlayer.currentActivity): a daily local push
        new UnityPlayer(activity);
        LocalPushPlugin.Init(UnityPlayer.currentActivity);
        LocalPushPlugin.SetDailyPush("daily", "Daily reward", "Come back and collect it", 20, 0, 0, "2099-12-31 23:59:59");
        // Reads the first alarm queued on Robolectric's AlarmManager, which depends on
        // SetDailyPush having scheduled one.
        ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        // triggerAtTime is in epoch milliseconds and interval in milliseconds; dividing by 1000
        // gives seconds, so a repeat of 86,400,000 ms prints as 86400 s.
        System.out.println("local push set: daily at " + new Date(alarm.triggerAtTime) + ", every " + alarm.interval / 1000 + " s");
    }
}
