package com.beldelin.sns;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.server.SnsServer;
import com.beldelin.sns.channel.facebookCenter.BeldelinProxyStubImpl4facebookCenter;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterPositionEnum;
import com.beldelin.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRequestBean;
import com.beldelin.sns.core.BeldelinSNS;
import com.beldelin.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.beldelin.sns.net_engine.my_network_engine.net_error_handle.BeldelinSNSErrorBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the game's part for the tests: the stand-in server, the manifest meta-data and initSDK. */
public final class SnsTestSupport {

    /**
     * Static, so one server serves every test in the same JVM and keeps its recorded params.
     */
    public static SnsServer server;

    /** The meta-data a game puts in its AndroidManifest.xml. */
    public static Bundle gameMetaData(String channel) {
        Bundle meta = new Bundle();
        // A null channel leaves the key out, for a game that names no channel.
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
        // Started only on first use; later activities reuse the same server.
        if (server == null) {
            server = new SnsServer();
            server.start();
        }
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The SDK reads its settings from the application's meta-data, so the bundle is placed on
        // the package info before any SDK call.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        return activity;
    }

    /** Calls initSDK and waits for its answer: null on success, else the error. */
    public static BeldelinSNSErrorBean initSdk(Activity activity) {
        // Arrays, so the anonymous listener can set values this method reads after idling.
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
        // The answer is posted to the main looper; if 200 ms of looper time does not bring it, the
        // test fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        if (!answered[0]) {
            throw new AssertionError("initSDK did not answer");
        }
        // null means success, since onSuccess sets no result.
        return result[0];
    }

    /** Idles the main looper until done[0] is set (the SDK posts its answers there). */
    public static void idleUntil(final boolean[] done) throws InterruptedException {
        idleUntil(() -> done[0]);
    }

    /** Idles the main looper, while the SDK's threads work, until done, for 15 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean answered = done.getAsBoolean();
        // 1500 rounds of 10 ms give the 15 s limit; the real sleep lets the SDK's background
        // threads run between idles.
        for (int i = 0; i < 1500 && !answered; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            answered = done.getAsBoolean();
        }
        if (!answered) {
            throw new AssertionError("no answer");
        }
    }

    /** The game's part up to the float button: init, a Facebook account logged in to the platform, the server id, then show. */
    public static Object showFloatButton(Activity activity) throws Exception {
        initSdk(activity);
        // A Facebook account; its id 12345 is what the gift log reports as senderid.
        platformLogin(activity, "12345@facebook");
        // show fails with SHOW_FLOAT_BUTTON_ERROR until a server id is set; user_login then sends
        // it as serverid.
        new BeldelinProxyStubImpl4facebookCenter().setBeldelinServerId("s1");
        return show(activity);
    }

    /** Logs that account in to the platform through this channel's login. */
    public static void platformLogin(Activity activity, String uname) {
        // Sets what the next platform login returns.
        Beldelin.setNextLogin(uname, "kl-1");
        new BeldelinProxyStubImpl4facebookCenter().doLogin(activity, new Beldelin.LoginListener() {
            @Override
            public void onComplete(int resultCode, String resultMessage, com.beldelin.platform.android.BeldelinEntity entity) {
            }
        });
        // The listener is empty; the login's effects take place when the looper is idled.
        ShadowLooper.idleMainLooper();
    }

    /** requestCommand(show): the respond bean, or the error. */
    public static Object show(Activity activity) throws Exception {
        final Object[] answer = new Object[1];
        final boolean[] done = new boolean[1];
        // values()[0] is LEFT_TOP, so the button starts at the top left.
        BeldelinSNS.getInstance.requestCommand(new FacebookCenterShowRequestBean(activity, FacebookCenterPositionEnum.values()[0]),
                new IRespondBeanAsyncResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object respondBean) {
                        answer[0] = respondBean;
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(BeldelinSNSErrorBean error) {
                        answer[0] = error;
                        done[0] = true;
                    }
                });
        idleUntil(done);
        return answer[0];
    }

    /** The float button in the window manager, or null. */
    public static ViewGroup floatView() {
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // Other windows may be present; the float button is the one holding the menu layout.
            if (view.findViewById(R.id.beldelin_fb_float_menu_layout) != null) {
                return (ViewGroup) view;
            }
        }
        return null;
    }

    /** Taps the float menu's item of that title, as a user does. */
    public static void tapMenuItem(String title) throws InterruptedException {
        // FastDoubleClickTest ignores a tap within 500 ms (of the real clock) of the last one
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each row's second child is its title; every row whose title matches is clicked.
        ViewGroup menu = (ViewGroup) floatView().findViewById(R.id.beldelin_fb_float_menu_layout);
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) menu.getChildAt(i);
            if (title.equals(((TextView) item.getChildAt(1)).getText().toString())) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
