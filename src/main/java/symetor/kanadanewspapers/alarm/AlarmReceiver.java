package symetor.kanadanewspapers.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import symetor.kanadanewspapers.services.NotificationService;
import symetor.kanadanewspapers.utils.NewsLogs;

/**
 * AlarmReceiver
 * <p/>
 * A class receiver when alarm is fired to start NotificationService
 *
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		NewsLogs.i("AlarmReceiver");
		// The service is started fresh on every alarm fire, and nothing is passed to it but the
		// context.
		context.startService(new Intent(context, NotificationService.class));
	}
}
