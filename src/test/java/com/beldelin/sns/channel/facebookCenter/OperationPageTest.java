/*
 * Opens the operation page from the float menu's Events item. The test checks that the page asks
 * for landscape, loads its url with fbid, serverid and productid appended in a WebView inside a
 * dialog, and finishes once that dialog is dismissed. An activity started with no url finishes
 * straight away.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbOpterationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The operation page from the float menu's "Events" item: its url with the public parameters in a web dialog. */
@RunWith(RobolectricTestRunner.class)
public class OperationPageTest {

    @Test
    public void showsUrlWithPublicParametersInLandscapeAndFinishesWithTheDialog() throws Exception {
        SnsTestSupport.showFloatButton(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter")));
        SnsTestSupport.tapMenuItem("Events");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create, start, resume and visible, so the dialog is already showing when
        // the test looks for it.
        BeldelinFbOpterationActivity page = Robolectric.buildActivity(BeldelinFbOpterationActivity.class, started).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The WebView is taken as the first child of the dialog's content view, so the cast fails
        // if any other view comes before it.
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        // The loaded url is the main url followed by "operation", then "&" and the public
        // parameters.
        assertTrue(loaded.toString().startsWith(SnsTestSupport.server.getMainUrl() + "operation&"));
        assertEquals("12345", loaded.getQueryParameter("fbid"));
        assertEquals("s1", loaded.getQueryParameter("serverid"));
        assertEquals("1001", loaded.getQueryParameter("productid"));

        assertFalse(page.isFinishing());
        dialog.dismiss();
        // Dismissal is delivered through the main looper, so the looper is idled before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());

        // 没有 url 时立即结束
        Intent noUrl = new Intent(RuntimeEnvironment.getApplication(), BeldelinFbOpterationActivity.class);
        // The intent carries no url extra at all.
        assertTrue(Robolectric.buildActivity(BeldelinFbOpterationActivity.class, noUrl).setup().get().isFinishing());
    }
}
