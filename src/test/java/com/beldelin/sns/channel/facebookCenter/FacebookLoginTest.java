/*
 * Sends a user without a Facebook login through the Friends item. showFloatButton logs in a
 * Facebook platform account; the test then switches to a plain account and clears the access
 * token, so tapping Friends brings up the authorization dialog. Accepting it starts
 * BeldelinFbFBActivity. The test builds that activity from the started intent, returns an OK
 * result to the screen it opened for a result, and checks that the token, the SDK's Facebook id
 * and the activity's finishing all agree.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.beldelin.platform.android.facebook.BeldelinFbSdk;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbFBActivity;
import com.beldelin.sns.core.BeldelinSNS;
import com.facebook.AccessToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** A Facebook item without a Facebook login asks for the authorization, then opens the Facebook login screen. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    @Test
    public void facebookItemOpensTheLoginWhichSetsTheFacebookId() throws Exception {
        Activity activity = SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"));
        SnsTestSupport.showFloatButton(activity);
        // a platform account that is not a Facebook one is asked for the authorization first
        SnsTestSupport.platformLogin(activity, "player");
        // With no current token, the tap must take the authorization path.
        AccessToken.setCurrentAccessToken(null);
        SnsTestSupport.tapMenuItem("Friends");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the started intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeldelinFbFBActivity.class.getName(), started.getComponent().getClassName());

        // Set before the activity is built, so the login it runs yields the user id 67890.
        BeldelinFbSdk.setNextLogin("67890");
        ActivityController<BeldelinFbFBActivity> login = Robolectric.buildActivity(BeldelinFbFBActivity.class, started).setup();
        ShadowActivity shadowLogin = shadowOf(login.get());
        // Hands RESULT_OK back for the screen the activity started for a result, as a successful
        // login screen would.
        shadowLogin.receiveResult(shadowLogin.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("67890", AccessToken.getCurrentAccessToken().getUserId());
        // The Facebook id in the SDK parameters must match the new token's user id.
        assertEquals("67890", ((FacebookCenterSdkParams) BeldelinSNS.getInstance.getSdkParams()).getFacebookId());
        // After a successful login the activity finishes itself.
        assertTrue(login.get().isFinishing());
    }
}
