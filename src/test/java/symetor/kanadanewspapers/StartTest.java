/*
 * Walks the main activity's navigation. It covers the start screen, chosen by whether a language
 * is saved, and the drawer's eight rows with their mark on the current screen. It also covers
 * changing language from three places, the first language's paper list, the tutorial dialog and
 * exit. Several tests close the activity and start it again within one test, relying on
 * SharedPreferences outliving the restart while the screens are rebuilt. The screen shown is
 * checked by fragment class and action-bar title.
 */
package symetor.kanadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import symetor.kanadanewspapers.fragments.AboutFragment;
import symetor.kanadanewspapers.fragments.DisclaimerFragment;
import symetor.kanadanewspapers.fragments.NewsFragment;
import symetor.kanadanewspapers.fragments.SelectLanguageFragment;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

/**
 * Start, drawer, language choice, newspaper list, tutorial, about, disclaimer and exit.
 */
public class StartTest extends AppTest {

    private DrawerLayout drawer() {
        return (DrawerLayout) activity.findViewById(R.id.drawer);
    }

    private String rowText(int position) {
        // Each drawer row is cast to a TextView, so the row layout must be a single TextView
        // holding its text and icon.
        return ((TextView) row(activity.findViewById(R.id.drawerList), position)).getText().toString();
    }

    private boolean rowMarked(int position) {
        View row = row(activity.findViewById(R.id.drawerList), position);
        // The mark is the row background; anything but a ColorDrawable makes the cast throw rather
        // than return false.
        return ((ColorDrawable) row.getBackground()).getColor() == activity.getResources().getColor(R.color.drawerSelected);
    }

    @Test
    public void startShowsTheLanguageChoiceUntilOneIsSavedAndTheDrawerUntilTheUserOpensIt() {
        start();
        assertTrue(shown() instanceof SelectLanguageFragment);
        assertTrue(drawer().isDrawerOpen(GravityCompat.START));
        chooseLanguage(1);
        // Chooser position 1 is stored as 1 under selectedLanguage; -99 only catches a missing
        // key.
        assertEquals(1, SharedPreferencesUtils.readInteger(activity, "selectedLanguage", -99));
        closeActivity();

        start();
        assertTrue(shown() instanceof NewsFragment);
        assertEquals("English Newspapers", title());
        // The drawer is still open on the second start because the user has not opened it by hand.
        // Closing and opening it below does that, so the third start leaves it shut.
        assertTrue("not learned yet", drawer().isDrawerOpen(GravityCompat.START));
        drawer().closeDrawer(GravityCompat.START, false);
        drawer().openDrawer(GravityCompat.START, false);
        closeActivity();

        start();
        assertFalse(drawer().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerListsEightRowsAndMarksTheScreenShown() {
        start();
        // This order fixes the indices tapped elsewhere: 1 language, 3 tutorial, 4 notifications,
        // 5 about, 6 disclaimer, 7 exit.
        String[] names = {"News", "Select language", "Bookmarks", "Tutorial", "Notifications", "About", "Disclaimer", "Exit"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rowText(i));
            // Index 0 of getCompoundDrawables is the left drawable, so every row needs an icon
            // there.
            assertTrue(((TextView) row(activity.findViewById(R.id.drawerList), i)).getCompoundDrawables()[0] != null);
        }
        assertTrue(rowMarked(1));
        tapDrawerRow(5);
        assertTrue(shown() instanceof AboutFragment);
        assertEquals("About", title());
        assertTrue(rowMarked(5));
        assertFalse(rowMarked(1));
    }

    @Test
    public void aboutAndDisclaimerShowTheirTextOnTheBackStack() {
        start();
        chooseLanguage(0);
        // Disclaimer and then About are put on the back stack, so two back presses undo them in
        // reverse order and reach the news list.
        tapDrawerRow(6);
        assertTrue(shown() instanceof DisclaimerFragment);
        assertEquals(activity.getString(R.string.disclaimer_text), ((TextView) shown().getView()).getText().toString());
        tapDrawerRow(5);
        assertEquals(activity.getString(R.string.about_text), ((TextView) shown().getView()).getText().toString());
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof DisclaimerFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown() instanceof NewsFragment);
        assertEquals("Kannada Newspapers", title());
    }

    @Test
    public void languageIsChangedFromTheDrawerTheListsButtonAndBack() {
        start();
        chooseLanguage(2);
        View list = shown().getView();
        assertEquals("Forbes", ((TextView) row(list.findViewById(R.id.recycler_view), 0).findViewById(R.id.news_title)).getText());
        activity.findViewById(R.id.actionViewBtn).performClick();
        idle();
        assertTrue(shown() instanceof SelectLanguageFragment);
        chooseLanguage(0);
        assertEquals("Kannada Newspapers", title());

        // After choosing from the action-bar button, a back key on the list view goes back to the
        // chooser instead of leaving, and the title follows it.
        shown().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(shown() instanceof SelectLanguageFragment);
        assertEquals("Select language", title());

        chooseLanguage(1);
        tapDrawerRow(1);
        assertTrue(shown() instanceof SelectLanguageFragment);
    }

    @Test
    public void newspaperListShowsEachPapersTitleAndIconAndNeedsAConnection() {
        start();
        chooseLanguage(0);
        View list = shown().getView().findViewById(R.id.recycler_view);
        // Language 0 lists 22 papers, so the last is at position 21.
        assertEquals(22, ((android.support.v7.widget.RecyclerView) list).getAdapter().getItemCount());
        View row = row(list, 21);
        assertEquals("ಸುದ್ದಿವಾನಿ", ((TextView) row.findViewById(R.id.news_title)).getText());
        ImageView icon = (ImageView) row.findViewById(R.id.news_icon);
        // The icon is matched by the resource it was made from, not by its pixels.
        assertEquals(R.drawable.newsvani, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection, so a tapped paper must then start no activity
        // for a result.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapPaper(21);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void tutorialShowsHowToUseTheApp() {
        start();
        tapDrawerRow(3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.tutorial_text), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void exitClosesTheApp() {
        start();
        tapDrawerRow(7);
        assertTrue(activity.isFinishing());
    }
}
