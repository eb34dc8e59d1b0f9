/*
 * Runs the daily notification path under Robolectric. Answering yes in the drawer's row 4 dialog
 * flips SHOW_NOTIFICATION and schedules or cancels one repeating alarm. A boot broadcast arms that
 * alarm again when the flag is true. Firing the alarm starts NotificationService, whose
 * notification is read back from the shadow NotificationManager. The helpers read the
 * application's own AlarmManager and started-service queue, so each check sees what earlier steps
 * left there.
 */
package symetor.kanadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

import symetor.kanadanewspapers.alarm.DeviceBootReceiver;
import symetor.kanadanewspapers.services.NotificationService;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

/**
 * Turning the daily notification on and off from the drawer, the alarm after boot, the notification.
 */
public class NotificationsTest extends AppTest {

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * The message shown is the state being left: notifications_off appears while notifications are
     * off, so yes turns them on. The looper is idled after the click so the preference write and
     * the alarm change finish before the caller checks them.
     */
    private void answerYesFromDrawerRow4(int message) {
        tapDrawerRow(4);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Reads the trigger as local time in the default zone. It must be 08:00, repeat daily and lie
     * no more than a second in the past, so once 08:00 today has passed the first trigger must be
     * tomorrow's.
     */
    private static void assertDailyAt8(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(8, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() >= System.currentTimeMillis() - 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    /** Runs the service that the last start asked for, as Android does. */
    private static Notification runStartedService() {
        // getNextStartedService removes the start it returns, so each call consumes one start, and
        // that start must be aimed at NotificationService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        // Started services are not run on their own here, so the service is built from that intent
        // and its onStartCommand is called with flags 0 and start id 1.
        Robolectric.buildService(NotificationService.class, started).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(NotificationService.NOTIFICATION_ID);
    }

    @Test
    public void drawerRow4TurnsTheDailyAlarmOnAndOff() {
        startWithLanguage(0);
        answerYesFromDrawerRow4(R.string.notifications_off);
        assertTrue(SharedPreferencesUtils.readBoolean(activity, "SHOW_NOTIFICATION", false));
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertDailyAt8(alarms().peekNextScheduledAlarm());

        answerYesFromDrawerRow4(R.string.notifications_on);
        // The default of true means only a stored false passes, not a missing key.
        assertFalse(SharedPreferencesUtils.readBoolean(activity, "SHOW_NOTIFICATION", true));
        assertNull(alarms().peekNextScheduledAlarm());
    }

    @Test
    public void afterBootTheAlarmPostsTheNotificationWhoseTapOpensTheApp() {
        SharedPreferencesUtils.writeBoolean(context(), "SHOW_NOTIFICATION", true);
        // A time-change intent handed straight to the receiver must schedule nothing.
        new DeviceBootReceiver().onReceive(context(), new Intent(Intent.ACTION_TIME_CHANGED));
        assertNull(alarms().peekNextScheduledAlarm());
        // The boot intent goes through broadcast delivery, so the receiver must be registered for
        // ACTION_BOOT_COMPLETED; idle() delivers it.
        context().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertDailyAt8(alarm);

        alarms().fireAlarm(alarm);
        idle();
        Notification notification = runStartedService();
        assertEquals("Newspapers", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void serviceListsNothingWhileNotificationsAreOff() {
        // The flag is never written in this test, so the service must post nothing.
        context().startService(new Intent(context(), NotificationService.class));
        assertNull(runStartedService());
    }
}
