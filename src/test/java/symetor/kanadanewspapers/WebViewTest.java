/*
 * Exercises WebViewActivity as the paper list opens it, replaying WebViewClient and
 * WebChromeClient callbacks by hand through ShadowWebView. readPaper walks one full visit: the
 * given URL and title, the progress bar shown then hidden, and the banner shown or hidden per
 * paper. It also covers a tapped link kept in the same view and a pull-down reload. The bookmark
 * tests open the app's Database on the same context to check what the menu stored. The last test
 * holds the store's rules on duplicates and letter case.
 */
package symetor.kanadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import symetor.kanadanewspapers.database.Database;
import symetor.kanadanewspapers.fragments.NewsFragment;

import karnataka.kannadanewspapers.R;

/**
 * Reading a paper in the web view, bookmarking and sharing it, leaving it; the bookmark store's rules.
 */
public class WebViewTest extends AppTest {

    private static ShadowWebView page(WebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.webPage));
    }

    private static void receiveTitle(WebViewActivity web, String title) {
        WebView view = (WebView) web.findViewById(R.id.webPage);
        // Titles arrive only through onReceivedTitle here, so until it is called the activity has
        // no page title to bookmark.
        page(web).getWebChromeClient().onReceivedTitle(view, title);
    }

    /** Opens the paper from the start and goes through its page load and a pull-down reload. */
    private void readPaper(int language, int position, String url, String title, int banner) {
        WebViewActivity web = openPaper(language, position);
        WebView view = (WebView) web.findViewById(R.id.webPage);
        ProgressBar progress = (ProgressBar) web.findViewById(R.id.progress_bar);
        assertEquals(url, page(web).getLastLoadedUrl());
        assertEquals(title, web.getSupportActionBar().getTitle());
        // Start, progress and finish are replayed in the order a real load gives them. Progress 40
        // must show the bar at 40, and finish must hide it.
        page(web).getWebViewClient().onPageStarted(view, url, null);
        page(web).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        page(web).getWebViewClient().onPageFinished(view, url);
        assertEquals(View.GONE, progress.getVisibility());
        // The banner is the first child of adViewContainer; its visibility is compared with the
        // value passed in.
        assertEquals(banner, ((ViewGroup) web.findViewById(R.id.adViewContainer)).getChildAt(0).getVisibility());
        // a tapped link is loaded once, by the app, not again by the web view
        assertTrue(page(web).getWebViewClient().shouldOverrideUrlLoading(view, url + "news"));
        assertEquals(url + "news", page(web).getLastLoadedUrl());
        // A pull-down reloads the current page once instead of loading the URL again.
        web.onRefresh();
        assertEquals(1, page(web).getReloadInvocations());
        // The web activity is ended through pause, stop and destroy before the list activity
        // closes.
        webController.pause().stop().destroy();
        closeActivity();
    }

    @Test
    public void aPaperOpensWithItsTitleProgressBarReloadAndBanner() {
        // newsAds is 1 for Udayavani and 0 for Hindustan Times
        readPaper(0, 2, "http://www.udayavani.com/", "ಉದಯವಾಣಿ ", View.VISIBLE);
        readPaper(1, 7, "http://www.hindustantimes.com/", "Hindustan Times", View.GONE);
    }

    @Test
    public void bookmarkWaitsForTheTitleThenStoresThePageAndFillsTheIcon() {
        WebViewActivity web = openPaper(2, 3);
        Database database = new Database(context()).open();
        assertEquals(R.drawable.boo, bookmarkIcon(web));
        // Before any title arrives, a tap only shows a wait toast and stores nothing.
        shadowOf(web).clickMenuItem(R.id.bookmark);
        assertEquals("Please wait while loading...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, database.fetchall().getCount());

        receiveTitle(web, "BBC News - Home");
        shadowOf(web).clickMenuItem(R.id.bookmark);
        assertEquals("Bookmark Added..!!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_book_white_48dp, bookmarkIcon(web));
        android.database.Cursor stored = database.fetchall();
        assertTrue(stored.moveToFirst());
        assertEquals("BBC News - Home", stored.getString(stored.getColumnIndex("title")));
        assertEquals("http://www.bbc.com/news", stored.getString(stored.getColumnIndex("url")));
        assertEquals("bbc", stored.getString(stored.getColumnIndex("icon")));

        web.onBackPressed();
        returnFromWebView();
        // A new web activity for the same paper shows the filled icon at once, so the state is
        // read from the store on opening.
        tapPaper(3);
        assertEquals(R.drawable.ic_book_white_48dp, bookmarkIcon(openWebView()));
    }

    @Test
    public void startedWithoutAPageItStillShowsItsMenu() {
        // Built with no intent extras, the activity must still set up and show its menu with the
        // empty icon.
        webController = Robolectric.buildActivity(WebViewActivity.class).setup();
        idle();
        assertEquals(R.drawable.boo, bookmarkIcon(webController.get()));
    }

    @Test
    public void shareSendsTitleLinkAndStoreLink() {
        WebViewActivity web = openPaper(2, 0);
        receiveTitle(web, "Forbes");
        shadowOf(web).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is also the assert message, so a mismatch shows it. It starts with the title, a
        // newline, the page URL and a newline.
        assertTrue(text, text.startsWith("Forbes\nhttp://www.forbes.com/\n"));
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=karnataka.kannadanewspapers"));
    }

    @Test
    public void backWalksThePageHistoryFirstThenBackAndHomeReturnToTheList() {
        WebViewActivity web = openPaper(0, 0);
        // While the page can go back, back calls goBack once and keeps the activity open. Once it
        // cannot, back finishes and the list is shown again.
        page(web).setCanGoBack(true);
        web.onBackPressed();
        assertEquals(1, page(web).getGoBackInvocations());
        assertFalse(web.isFinishing());
        page(web).setCanGoBack(false);
        web.onBackPressed();
        returnFromWebView();
        assertTrue(shown() instanceof NewsFragment);

        tapPaper(1);
        web = openWebView();
        shadowOf(web).clickMenuItem(android.R.id.home);
        assertEquals(1, shadowOf(web).getResultCode());
        returnFromWebView();
        assertTrue(shown() instanceof NewsFragment);
    }

    @Test
    public void storedUrlIsFoundWhateverItsCaseAndIsStoredOnce() {
        Database database = new Database(context()).open();
        // The first insert returns a positive row id; the same URL again returns -1 and adds no
        // row.
        assertTrue(database.createbmark("Mint", "http://www.livemint.com/", "18/12/2026", "mint", 1) > 0);
        assertEquals(-1, database.createbmark("Mint", "http://www.livemint.com/", "18/12/2026", "mint", 1));
        assertEquals(1, database.fetchall().getCount());
        // Lookup ignores case but needs the whole URL: one that has the stored URL as a prefix is
        // not found.
        assertTrue(database.isUrlFound("HTTP://WWW.LIVEMINT.COM/"));
        assertFalse(database.isUrlFound("http://www.livemint.com/news"));
    }
}
