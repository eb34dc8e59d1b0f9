/*
 * Drives the bookmarks through the screens and through Database directly. The first test stores
 * two bookmarks and opens them from drawer row 2. It checks their order and opens one in the web
 * view, then deletes them by long press: No keeps the row, Yes removes it, and the last delete
 * shows the empty panel. The second test checks that the web view's show-bookmarks item leads
 * MainActivity to the bookmarks list. The third test checks delete and isUrlFound on one URL among
 * two.
 */
package symetor.kanadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import symetor.kanadanewspapers.database.Database;
import symetor.kanadanewspapers.fragments.BookMarkFragment;
import symetor.kanadanewspapers.fragments.NewsFragment;

import karnataka.kannadanewspapers.R;

/**
 * The bookmarks list: shown, opened, deleted, empty.
 */
public class BookmarksTest extends AppTest {

    /**
     * The list is looked up again on each call, since taps can replace the shown fragment and its
     * views.
     */
    private RecyclerView list() {
        return (RecyclerView) shown().getView().findViewById(R.id.recycler_view);
    }

    private String rowTitle(int position) {
        return ((TextView) row(list(), position).findViewById(R.id.bookmark_title)).getText().toString();
    }

    /**
     * getLatestAlertDialog returns the dialog shown last, so the message check confirms it is the
     * delete prompt before a button is pressed. Idling then runs whatever the answer triggers.
     */
    private void longPressAndAnswer(int position, int button) {
        row(list(), position).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to delete this Bookmark?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    @Test
    public void bookmarksAreListedOpenedDeletedAndTheEmptyPanelOpensTheNews() {
        Database database = new Database(context()).open();
        // The rows are expected in insertion order. The last argument becomes newsAds when the
        // bookmark is opened: 1 for the first bookmark, 0 for the second.
        database.createbmark("Prajavani", "http://www.prajavani.net/", "18/12/2026", "prajavani", 1);
        database.createbmark("CNN", "http://edition.cnn.com/", "18/12/2026", "cnn", 0);
        // With language 0 saved, the app starts on the newspaper list, and the bookmarks are
        // reached from there.
        startWithLanguage(0);
        tapDrawerRow(2);
        assertTrue(shown() instanceof BookMarkFragment);
        assertEquals("Bookmarks", title());
        assertEquals("Prajavani", rowTitle(0));
        assertEquals("CNN", rowTitle(1));

        // Row 1 is the second bookmark stored, so its link and its ad value 0 are expected in the
        // bundle.
        row(list(), 1).performClick();
        WebViewActivity web = openWebView();
        Bundle opened = web.getIntent().getBundleExtra(Intent.EXTRA_INTENT);
        assertEquals("http://edition.cnn.com/", opened.getString("newsUrl"));
        assertEquals(0, opened.getInt("newsAds"));
        assertTrue(opened.getBoolean("fromBookmark"));
        assertEquals(R.drawable.ic_book_white_48dp, bookmarkIcon(web));
        // Back returns result 1, which MainActivity ignores, so the bookmarks list stays shown for
        // the deletes below.
        web.onBackPressed();
        returnFromWebView();

        // The negative answer leaves both rows. The positive one then removes row 0, so the other
        // bookmark moves up to row 0. The third prompt deletes that one too, leaving none.
        longPressAndAnswer(0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list().getAdapter().getItemCount());
        longPressAndAnswer(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Bookmark Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("CNN", rowTitle(0));
        longPressAndAnswer(0, DialogInterface.BUTTON_POSITIVE);

        // With no bookmarks left, the list is hidden and the panel is shown, and tapping the panel
        // loads NewsFragment.
        View empty = shown().getView().findViewById(R.id.no_bookmarks);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list().getVisibility());
        empty.performClick();
        idle();
        assertTrue(shown() instanceof NewsFragment);
    }

    @Test
    public void webViewsShowBookmarksAsksMainActivityForTheList() {
        WebViewActivity web = openPaper(1, 8);
        shadowOf(web).clickMenuItem(R.id.showbmark);
        // Result 0 is the one code for which MainActivity's onActivityResult shows drawer row 2.
        assertEquals(0, shadowOf(web).getResultCode());
        returnFromWebView();
        assertTrue(shown() instanceof BookMarkFragment);
        // This test stores no bookmarks, so the list opens on its empty panel.
        assertEquals(View.VISIBLE, shown().getView().findViewById(R.id.no_bookmarks).getVisibility());
    }

    @Test
    public void deletingOneUrlLeavesTheOthers() {
        Database database = new Database(context()).open();
        database.createbmark("Forbes", "http://www.forbes.com/", "18/12/2026", "forbes", 1);
        database.createbmark("Fox News", "http://www.foxnews.com/", "18/12/2026", "fox", 1);
        // delete returns true only while a row with that URL exists, so the second call returns
        // false. The other URL's row stays found.
        assertTrue(database.delete("http://www.forbes.com/"));
        assertFalse(database.delete("http://www.forbes.com/"));
        assertFalse(database.isUrlFound("http://www.forbes.com/"));
        assertTrue(database.isUrlFound("http://www.foxnews.com/"));
    }
}
