package symetor.kanadanewspapers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import symetor.kanadanewspapers.utils.AppConstants;

/**
 * DeviceBootReceiver
 * This class will make sure that notification alarm remains intact, even when device is booted
 */
public class DeviceBootReceiver extends BroadcastReceiver implements AppConstants {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only BOOT_COMPLETED reschedules the alarm; any other action delivered here is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            setNotificationAlarm(context);
        }
    }

    /**
     * Sets the daily 8:00 alarm for AlarmReceiver: after boot, and when notifications are turned on.
     */
    public static void setNotificationAlarm(Context context) {
        AlarmManager mAlarmManager;
        PendingIntent mNotificationReceiverPendingIntent;

        // create an Intent and set the class which will execute when Alarm triggers, here we have
        // given AlarmReceiver in the Intent, the onReceive() method of this class will execute when alarm triggers
        Intent mNotificationReceiverIntent = new Intent(context, AlarmReceiver.class);

        // create the object
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        //set the alarm for particular time
        mNotificationReceiverPendingIntent = PendingIntent.getBroadcast(context, 0, mNotificationReceiverIntent, 0);

        Calendar calendar = Calendar.getInstance();


        // set the time to 8:00 AM
        Calendar calendarPresentData = Calendar.getInstance();
        // HOUR is the 12-hour field, so AM_PM must also be set to AM to land on 8:00 AM;
        // milliseconds are left as they were at getInstance().
        calendar.set(Calendar.HOUR, 8);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.AM_PM, Calendar.AM);

        // use calendar.getTimeInMillis() to get the time in millis and pass the same
        long calendarTimeTriggerMillis = calendar.getTimeInMillis();

        // If 8:00 AM today is still ahead (or exactly now), the first trigger is today;
        // otherwise a day is added below. Example: booted at 9:30 AM, first trigger is 8:00 AM
        // tomorrow.
        if (calendarTimeTriggerMillis >= calendarPresentData.getTimeInMillis()){
            // Repeat the alarm daily at the trigger time
            mAlarmManager.setRepeating(AlarmManager.RTC, calendarTimeTriggerMillis,
                    AlarmManager.INTERVAL_DAY, mNotificationReceiverPendingIntent);
        } else {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            // 8:00 AM has already passed today, so start from tomorrow
            mAlarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, mNotificationReceiverPendingIntent);
        }
    }

    /**
     * Cancels the daily alarm, when notifications are turned off.
     */
    public static void cancelNotificationAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0));
    }
}
