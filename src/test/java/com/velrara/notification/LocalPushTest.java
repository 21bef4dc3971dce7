/*
 * Drives LocalPushPlugin through its static entry points and checks the alarms it leaves in
 * Robolectric's shadow AlarmManager. It also checks the notifications posted when an alarm's
 * PendingIntent is sent, and what a simulated reboot or user-present broadcast schedules again.
 * Each test resets the static state and initialises the plugin with a fresh activity. Helpers list
 * alarms and posted notifications, fire an alarm and then idle the main looper so the receiver
 * runs, and reboot by cancelling every alarm before sending BOOT_COMPLETED.
 */
package com.velrara.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;

/** Local pushes as Unity sets them (LocalPushPlugin), their alarms' delivery (AlarmReceiver) and the reboot. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Unity's process starts afresh for each case
        LocalPushPlugin._nation = null;
        // Static fields outlive a test in the same JVM, so both are reset before Init.
        AlarmReceiver.mAppRunning = false;
        activity = Robolectric.setupActivity(Activity.class);
        LocalPushPlugin.Init(activity);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private String times() {
        TreeSet<String> set = new TreeSet<>();
        for (ScheduledAlarm a : alarms().getScheduledAlarms()) {
            // Each alarm becomes "type@seconds/interval" in a sorted set, so two schedules compare
            // equal whatever their order and their milliseconds.
            set.add(a.type + "@" + a.triggerAtTime / 1000 + "/" + a.interval);
        }
        return set.toString();
    }

    /** The device restarts: its alarms and pending intents are gone, then BOOT_COMPLETED. */
    private void reboot() throws Exception {
        for (ScheduledAlarm a : alarms().getScheduledAlarms()) {
            ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).cancel(a.operation);
            // The PendingIntent itself is cancelled too, so the boot handling cannot reuse an old
            // one and every later alarm is a new schedule.
            a.operation.cancel();
        }
        // An empty list before the broadcast means every alarm counted afterwards came from the
        // BOOT_COMPLETED handling.
        assertEquals(0, alarms().getScheduledAlarms().size());
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
    }

    private static void fire(ScheduledAlarm alarm) throws Exception {
        // Sending the PendingIntent queues the broadcast; the receiver runs only when the main
        // looper is idled.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void v1_setsAlarmsAndSavesThem() {
        // The start is in the past and the interval is 3600 seconds, so the next trigger is
        // expected later than now but within 3600000 ms.
        LocalPushPlugin.SetPush("p", "m", "d", "2015-01-01 10:30:00", "2099-12-31 00:00:00", 3600);
        LocalPushPlugin.SetDailyPush("day", "m", "d", 20, 0, 0, "2099-12-31 00:00:00");
        LocalPushPlugin.SetWeakPush("week", "m", "d", 1, 20, 0, 0, "2099-12-31 00:00:00");
        LocalPushPlugin.SetCallUserBackPush("back", "m", "d", 2099, 1, 1, 12, 0, 0);
        // A repeated key replaces the earlier alarm and saved message, and a date in 2001 sets
        // nothing and saves nothing, so six calls leave four alarms and four keys.
        LocalPushPlugin.SetCallUserBackPush("back", "again", "d", 2099, 1, 2, 12, 0, 0);
        LocalPushPlugin.SetCallUserBackPush("past", "m", "d", 2001, 1, 1, 12, 0, 0);

        Hashtable<Long, Long> byInterval = new Hashtable<>();
        for (ScheduledAlarm a : alarms().getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, a.type);
            // Each kind of push has its own interval (the one-off has 0), so the interval works as
            // a key for its trigger time.
            byInterval.put(a.interval, a.triggerAtTime);
        }
        assertEquals(4, alarms().getScheduledAlarms().size());
        long now = System.currentTimeMillis();
        assertEquals(true, byInterval.get(3600000L) > now && byInterval.get(3600000L) - now <= 3600000L);
        assertEquals(true, byInterval.get(86400000L) > now && byInterval.get(86400000L) - now <= 86400000L);
        assertEquals(true, byInterval.get(604800000L) > now && byInterval.get(604800000L) - now <= 604800000L);
        // GregorianCalendar months start at 0, so month 1 given to SetCallUserBackPush is 0 here;
        // day 2 comes from the replacing call, and both sides are compared in whole seconds.
        assertEquals(new GregorianCalendar(2099, 0, 2, 12, 0, 0).getTimeInMillis() / 1000, byInterval.get(0L) / 1000);

        Hashtable<String, TianMaNotification> saved = new Hashtable<>();
        LocalPushNotification.loadEx(activity.getFilesDir(), saved);
        assertEquals("[back, day, p, week]", new TreeSet<>(saved.keySet()).toString());
        assertEquals("again", saved.get("back").mMessage);
    }

    @Test
    public void v2_alarmPostsTheSavedNotification() throws Exception {
        LocalPushPlugin.SetCallUserBackPush("back", "Come back", "Energy is full", 2099, 1, 1, 12, 0, 0);
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        fire(alarm);
        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("Come back", shadowOf(n).getContentTitle());
        assertEquals("Energy is full", shadowOf(n).getContentText());
        // The tap intent targets Activity, the class of the activity given to Init.
        assertEquals(Activity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // a todokey no longer saved posts nothing
        LocalPushPlugin._nation.cancelLocal("back");
        fire(alarm);
        assertEquals(1, posted().size());
    }

    @Test
    public void v2_nothingWhileTheGameHasFocus() throws Exception {
        LocalPushPlugin.SetCallUserBackPush("back", "Come back", "d", 2099, 1, 1, 12, 0, 0);
        ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // With focus, firing the alarm posts nothing; after focus is lost, the same alarm posts
        // once.
        LocalPushPlugin.onWindowFocusChanged(activity, true);
        fire(alarm);
        assertEquals(0, posted().size());
        LocalPushPlugin.onWindowFocusChanged(activity, false);
        fire(alarm);
        assertEquals(1, posted().size());
    }

    @Test
    public void v3_bootReschedulesSavedPushesAndStartsNetPush() throws Exception {
        Bundle meta = new Bundle();
        meta.putString("TMSK_GAMENAME", "CQ");
        // With this meta-data present, the boot handling is expected to start NetPushService, as
        // checked at the end.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = meta;
        LocalPushPlugin.SetDailyPush("day", "m", "d", 20, 0, 0, "2099-12-31 00:00:00");
        LocalPushPlugin.SetCallUserBackPush("back", "m", "d", 2099, 1, 1, 12, 0, 0);
        String before = times();
        reboot();
        // Equal strings show the reboot restored both alarms with the same type, trigger second
        // and interval.
        assertEquals(before, times());
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(NetPushService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void expiredRepeatSetsAndPostsNothing() throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // An end date already past leaves no alarm at all.
        LocalPushPlugin.SetDailyPush("old", "m", "d", 20, 0, 0, "2001-01-01 00:00:00");
        assertEquals(0, alarms().getScheduledAlarms().size());

        // a repeat ending in a second, rescheduled by a reboot, then fired past its end
        long end = System.currentTimeMillis() + 1000;
        // The formatted end drops milliseconds, so the saved end is the start of end's second.
        LocalPushPlugin.SetDailyPush("soon", "m", "d", 20, 0, 0, sdf.format(new Date(end)));
        reboot();
        // Waits until the clock is past end's whole second, so the firing happens after the stored
        // end time.
        while (System.currentTimeMillis() / 1000 <= end / 1000) {
            Thread.sleep(50);
        }
        // The alarm rescheduled at boot still exists, but firing it past its end posts nothing.
        fire(alarms().peekNextScheduledAlarm());
        assertEquals(0, posted().size());
    }

    @Test
    public void cancelAllIsNotSetAgainWhenTheUserIsPresent() throws Exception {
        LocalPushPlugin.SetDailyPush("day", "m", "d", 20, 0, 0, "2099-12-31 00:00:00");
        LocalPushPlugin.SetCallUserBackPush("back", "m", "d", 2099, 1, 1, 12, 0, 0);
        // cancelAllLocals is expected to remove every alarm, and the USER_PRESENT broadcast must
        // not set any again.
        LocalPushPlugin._nation.cancelAllLocals();
        assertEquals(0, alarms().getScheduledAlarms().size());
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        assertEquals(0, alarms().getScheduledAlarms().size());
    }

    @Test
    public void thirtyDayIntervalIsSet() {
        // 2592000 seconds is 30 days, 2592000000 ms, more than an int can hold, so the expected
        // interval is that full long value.
        LocalPushPlugin.SetPush("month", "m", "d", "2015-01-01 10:30:00", "2099-12-31 00:00:00", 2592000);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(2592000000L, alarms().peekNextScheduledAlarm().interval);
    }

    @Test
    public void thirtyDaysAheadIsSetAhead() {
        // Thirty days ahead in seconds; the trigger must be later than now plus 2591000000 ms,
        // which allows 1000 seconds of slack.
        LocalPushPlugin._nation.scheduleLocal(2592000, "later", "m", "d", "");
        assertEquals(true, alarms().peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 2591000000L);
    }
}
