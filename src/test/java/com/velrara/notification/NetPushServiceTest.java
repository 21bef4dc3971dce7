/*
 * Tests NetPushService and NetPushPlugin on the saved push list file "tmsknetpush", which starts
 * with an int count of saved messages. One test serves a one-message list from a local server and
 * opens the service with its url. It then creates the service as the system would and waits while
 * the message posts twice and the saved count falls from 1 to 0. The other writes two messages
 * straight to the file and checks that Init keeps only the one whose end time is still ahead.
 */
package com.velrara.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** The net push service reads its list from the url Unity opened it with; each message's timer posts it. */
@RunWith(RobolectricTestRunner.class)
public class NetPushServiceTest {

    /**
     * A key=value list with one message; count=2 matches the two posts expected, and the short
     * interval lets both arrive within waitFor's limit.
     */
    private static final String LIST = "id=7\ntitle=Gift\nmsg=Log in for your gift\n\nstart=2020-01-01 00:00:00\n"
            + "end=2099-12-31 00:00:00\ninterval=1\ncount=2\n";

    @Test
    public void v4_openedUrlsListIsSavedAndPostedUntilItsCount() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] asked = new String[1];
        server.createContext("/", ex -> {
            // Keeps the whole request URI with its query, later expected to start with
            // "/push.txt?V=".
            asked[0] = ex.getRequestURI().toString();
            byte[] body = LIST.getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bundle meta = new Bundle();
        // tmsk_mainclass is set to Activity, the class the posted notification is expected to
        // open.
        meta.putString("tmsk_mainclass", Activity.class.getName());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;

        NetPushService.Open(activity, "http://127.0.0.1:" + server.getAddress().getPort() + "/push.txt");
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        // the system creates the service (now, or after a reboot through Open2): it reads the saved url
        Robolectric.buildService(NetPushService.class, started).create();

        ShadowNotificationManager posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
        File list = new File(activity.getFilesDir(), "tmsknetpush");
        waitFor(() -> posted.size() >= 1);
        // After the first post, one more post is still recorded in the saved file.
        assertEquals(1, savedCount(list));
        waitFor(() -> savedCount(list) == 0);
        assertEquals(2, posted.size());
        server.stop(0);

        assertTrue(asked[0], asked[0].startsWith("/push.txt?V="));
        Notification n = posted.getAllNotifications().get(0);
        assertEquals("Gift", shadowOf(n).getContentTitle());
        assertEquals("Log in for your gift", shadowOf(n).getContentText());
        assertEquals(Activity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // LoadLastMsgId reads the last id back into the static field; "7" comes from the list's
        // id=7.
        NetPushPlugin.LoadLastMsgId(activity);
        assertEquals("7", NetPushService._lastMsgId);
    }

    @Test
    public void v4_startupDropsAnEndedPushAndKeepsTheRest() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File list = new File(activity.getFilesDir(), "tmsknetpush");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(list))) {
            // The count comes first, then each message written by writeTo, which is the layout
            // savedCount reads.
            out.writeInt(2);
            for (String end : new String[] {"2001-01-01 00:00:00", "2099-12-31 00:00:00"}) {
                NetNotification no = new NetNotification();
                // Each id is its end year, so the surviving key shows which message was kept.
                no._msgId = end.substring(0, 4);
                no._startTime = "2000-01-01 00:00:00";
                no._endTime = end;
                no._interval = 3600000;
                no.writeTo(out);
            }
        }
        NetPushPlugin.Init(null, activity);
        assertEquals("[2099]", NetPushPlugin._Notificationlist.keySet().toString());
        assertEquals(1, savedCount(list));
        // Cancels the kept message's timer and clears the static map, so neither fires nor lingers
        // into another test in the same JVM.
        NetPushPlugin._timerlist.get("2099").cancel();
        NetPushPlugin._Notificationlist.clear();
    }

    private static int savedCount(File list) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(list))) {
            return in.readInt();
        } catch (IOException e) {
            // A missing or unreadable file gives -1, which no assertion expects, so the test fails
            // instead of throwing here.
            return -1;
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 seconds, then asserts once more so a timeout
        // fails the test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
