/*
 * On each start it reads SHOW_NOTIFICATION, taking false when the key is unset. Only when that is
 * true does it post a notification that opens MainActivity and goes away when tapped. In either
 * case it stops itself at once and asks not to be restarted.
 */
package symetor.kanadanewspapers.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import symetor.kanadanewspapers.MainActivity;
import symetor.kanadanewspapers.utils.AppConstants;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

/**
 * Started by AlarmReceiver every day: while the daily notification is on, posts it (its tap opens
 * the app), then stops.
 */
public class NotificationService extends Service implements AppConstants {

    /**
     * Posting under a fixed id replaces the previous notification instead of adding another.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SharedPreferencesUtils.readBoolean(this, SHOW_NOTIFICATION, false)) {
            PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_news)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.notification_text))
                    .setContentIntent(open)
                    .setAutoCancel(true);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
        }
        // The service holds nothing between starts, so it ends as soon as this start is handled.
        stopSelf();
        // If the process is killed, the system does not recreate the service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }
}
