package symetor.kanadanewspapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import symetor.kanadanewspapers.alarm.DeviceBootReceiver;
import symetor.kanadanewspapers.drawer.NavigationDrawerAdapter;
import symetor.kanadanewspapers.drawer.NavigationDrawerFragment;
import symetor.kanadanewspapers.utils.AppConstants;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

/**
 * The app's start: the toolbar, the navigation drawer and the container in which the screens
 * (fragments) are shown.
 */
public class MainActivity extends BaseActivity implements AppConstants {

    public static final int WEB_VIEW_REQUEST = 1;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLayoutType(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), toolbar);
        if (savedInstanceState == null) {
            // The newspaper list needs a saved language: until one is chosen, the language screen
            // (drawer row 1) comes first, then the list (row 0).
            boolean noLanguage = SharedPreferencesUtils.readInteger(this, SELECTED_LANGUAGE, -99) == -99;
            mNavigationDrawerFragment.onSectionAttached(null, noLanguage ? 1 : 0);
        }
    }

    /**
     * Marks the drawer row of the screen shown and titles the action bar: for a language index
     * (0 to 2) its newspapers, else the row's name.
     */
    public void setDrawerSelectedItemPosition(int position, int type) {
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.drawerList);
        ((NavigationDrawerAdapter) drawerList.getAdapter()).selectPosition(position);
        String[] languages = getResources().getStringArray(R.array.language_titles);
        String[] sections = getResources().getStringArray(R.array.sections);
        setActionBarTitle(type >= 0 && type < languages.length ? languages[type] : sections[position], (short) 0);
    }

    public void setActionBarTitle(String title, short type) {
        getSupportActionBar().setTitle(title);
    }

    public void showProgressDialog() {
        mProgressDialog = ProgressDialog.show(this, null, getString(R.string.loading), true);
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void showTutorialDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.tutorial_title)
                .setMessage(R.string.tutorial_text)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Notifications are on: offers to turn them off.
     */
    public void showEnableNotificationDialog(View view, Activity activity) {
        showNotificationDialog(activity, R.string.notifications_on, false);
    }

    /**
     * Notifications are off: offers to turn them on.
     */
    public void showDisabledNotificationDialog(View view, Activity activity) {
        showNotificationDialog(activity, R.string.notifications_off, true);
    }

    private void showNotificationDialog(final Activity activity, int message, final boolean show) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferencesUtils.writeBoolean(activity, SHOW_NOTIFICATION, show);
                        if (show) {
                            DeviceBootReceiver.setNotificationAlarm(activity);
                        } else {
                            DeviceBootReceiver.cancelNotificationAlarm(activity);
                        }
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void clickExit() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WebViewActivity returns 0 to ask for the bookmarks (drawer row 2); back and home return 1.
        if (requestCode == WEB_VIEW_REQUEST && resultCode == 0) {
            mNavigationDrawerFragment.onSectionAttached(null, 2);
        }
    }
}
