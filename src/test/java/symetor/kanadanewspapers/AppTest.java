package symetor.kanadanewspapers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

/**
 * Runs the app as a user does: MainActivity from its launcher intent, then taps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected ActivityController<WebViewActivity> webController;
    private Intent webRequest;

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected MainActivity start() {
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = null;
    }

    /** Opens the web view that MainActivity was asked to start for a result. */
    protected WebViewActivity openWebView() {
        webRequest = shadowOf(activity).getNextStartedActivityForResult().intent;
        webController = Robolectric.buildActivity(WebViewActivity.class, webRequest).setup();
        idle();
        return webController.get();
    }

    /** The drawable shown by the web view's bookmark button. */
    protected static int bookmarkIcon(WebViewActivity web) {
        Toolbar toolbar = (Toolbar) web.findViewById(R.id.toolbar);
        return shadowOf(toolbar.getMenu().findItem(R.id.bookmark).getIcon()).getCreatedFromResId();
    }

    /** The web view has finished: its result goes back to MainActivity. */
    protected void returnFromWebView() {
        WebViewActivity web = webController.get();
        assertTrue(web.isFinishing());
        shadowOf(activity).receiveResult(webRequest, shadowOf(web).getResultCode(), null);
        webController.pause().stop().destroy();
        idle();
    }

    /** Starts the app with this language saved, on its newspaper list. */
    protected MainActivity startWithLanguage(int language) {
        SharedPreferencesUtils.writeInteger(context(), "selectedLanguage", language);
        return start();
    }

    /** From the app's start with this language saved, taps the paper and opens its web view. */
    protected WebViewActivity openPaper(int language, int position) {
        startWithLanguage(language);
        tapPaper(position);
        return openWebView();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work done on other threads), for 5 s at most. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
    }

    protected Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected String title() {
        return String.valueOf(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
    }

    /** The row's view at this position of the list, scrolled into sight. */
    protected static View row(View list, int position) {
        RecyclerView recyclerView = (RecyclerView) list;
        recyclerView.scrollToPosition(position);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    protected void tapDrawerRow(int position) {
        row(activity.findViewById(R.id.drawerList), position).performClick();
        idle();
    }

    /** Taps the language button: 0 Kannada, 1 English, 2 International. */
    protected void chooseLanguage(int language) {
        shown().getView().findViewWithTag(String.valueOf(language)).performClick();
        idle();
    }

    protected void tapPaper(int position) {
        row(shown().getView().findViewById(R.id.recycler_view), position).performClick();
        idle();
    }
}
