/*
 * Exercises the float button through raw touch events and its menu. A tap without movement toggles
 * the menu between visible and gone, and a drag moves the window by the finger's offset. The
 * Events item starts the operation screen with the server's operation url, and the hide item, once
 * confirmed, takes the float view out of the window manager. All steps run in order on one shown
 * button, so each one relies on the state the previous step left.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.beldelin.sns.R;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.channel.facebookCenter.activity.BeldelinFbOpterationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The float button's touch handling, its menu items and the hide item. */
@RunWith(RobolectricTestRunner.class)
public class FloatButtonUseTest {

    /**
     * Sends one event, with both times set to now, straight to the float view's root, as a finger
     * would.
     */
    private static void touch(int action, float x, float y) {
        SnsTestSupport.floatView().dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /**
     * Reads the visibility of the menu layout inside the float view.
     */
    private static int menuVisibility() {
        return SnsTestSupport.floatView().findViewById(R.id.beldelin_fb_float_menu_layout).getVisibility();
    }

    @Test
    public void tapOpensAndClosesDragMovesItemsCallTheirMethodAndHideRemoves() throws Exception {
        SnsTestSupport.showFloatButton(SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter")));
        // Down and up at the same point count as a tap, which opens the menu.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, menuVisibility());
        // A second tap closes the menu again.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.GONE, menuVisibility());

        // Moving 100 px in x and 200 px in y is a drag, so it moves the window and does not toggle
        // the menu.
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_MOVE, 105, 205);
        touch(MotionEvent.ACTION_UP, 105, 205);
        // The assertion expects the 100 px move in x to appear as a window x of 100.
        assertEquals(100, ((WindowManager.LayoutParams) SnsTestSupport.floatView().getLayoutParams()).x);

        // the operation item names onOperationLayoutClick
        SnsTestSupport.tapMenuItem("Events");
        // The tap must have started BeldelinFbOpterationActivity with a url made of the server's
        // main url followed by operation.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BeldelinFbOpterationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(SnsTestSupport.server.getMainUrl() + "operation", started.getStringExtra("url"));

        // The hide item's title comes from the language pack, so the lookup follows the current
        // language.
        SnsTestSupport.tapMenuItem(BeldelinSnsLanguageConfigs.getString(StringEnum.HIDE_BUTTON_TITLE));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm click posted before checking that the view is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, SnsTestSupport.floatView());
    }
}
