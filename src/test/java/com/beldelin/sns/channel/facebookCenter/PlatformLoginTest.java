/*
 * Checks the channel's platform login. Init reports 0; a login with no pending user reports -1 and
 * "login error"; a login after setNextLogin reports 0 and keeps the Facebook id; and the server id
 * set on the stub is read back from the SDK params. The login helper turns the listener callback
 * into an array the test can read.
 */
package com.beldelin.sns.channel.facebookCenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.beldelin.platform.android.Beldelin;
import com.beldelin.platform.android.BeldelinEntity;
import com.beldelin.sns.SnsTestSupport;
import com.beldelin.sns.core.BeldelinSNS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The platform login of this channel. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    private static Object[] login(Activity activity) {
        // The two slots hold the result code and the message; both stay null if the listener is
        // not called by the time the looper is idled.
        final Object[] answer = new Object[2];
        new BeldelinProxyStubImpl4facebookCenter().doLogin(activity, new Beldelin.LoginListener() {
            @Override
            public void onComplete(int resultCode, String resultMessage, BeldelinEntity entity) {
                answer[0] = resultCode;
                answer[1] = resultMessage;
            }
        });
        // Runs anything posted to the main looper, including a listener call made there, before
        // the answer is returned.
        ShadowLooper.idleMainLooper();
        return answer;
    }

    @Test
    public void loginKeepsTheFacebookIdAndTheServerId() throws Exception {
        Activity activity = SnsTestSupport.gameActivity(SnsTestSupport.gameMetaData("facebookCenter"));
        SnsTestSupport.initSdk(activity);
        // Starting at -9 makes the assert below fail if init never calls back.
        final int[] initCode = {-9};
        new BeldelinProxyStubImpl4facebookCenter().init(activity, new Beldelin.initCallback() {
            @Override
            public void onComplete(int resultCode, Object msg) {
                initCode[0] = resultCode;
            }
        });
        assertEquals(0, initCode[0]);

        // nobody named: an empty name
        Object[] answer = login(activity);
        assertEquals(-1, answer[0]);
        assertEquals("login error", answer[1]);

        // From the login "12345@facebook", only "12345" is kept as the Facebook id, as the assert
        // after the login shows.
        Beldelin.setNextLogin("12345@facebook", "kl-1");
        assertEquals(0, login(activity)[0]);
        assertEquals("12345", ((FacebookCenterSdkParams) BeldelinSNS.getInstance.getSdkParams()).getFacebookId());

        new BeldelinProxyStubImpl4facebookCenter().setBeldelinServerId("s1");
        assertEquals("s1", BeldelinSNS.getInstance.getSdkParams().getServerID());
    }
}
