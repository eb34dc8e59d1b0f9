/*
 * Checks the online list against a local HTTP server built for each test from news.tsv. The app
 * reaches that server because the JVM's http proxy properties send every plain http request there.
 * openOnlinePaper taps a paper and waits for the progress dialog to close. Reaching the last row
 * then asks for the next page, which the server cuts as page times limit.
 */
package symetor.kanadanewspapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import newsservice.NewsService;
import symetor.kanadanewspapers.app.NewsDetails;
import symetor.kanadanewspapers.fragments.JsonServiceFragment;
import symetor.kanadanewspapers.model.JsonNewsItem;
import symetor.kanadanewspapers.utils.AppUtils;

import karnataka.kannadanewspapers.R;

/**
 * The online news list of the English papers 0-6, with the news service stand-in on this machine.
 */
public class OnlineNewsTest extends AppTest {

    private NewsService service;
    /**
     * The tests wait on this list's size, so it must be the list the app appends to; it is taken
     * once for each test object.
     */
    private final List<JsonNewsItem> articles = NewsDetails.getInstance().getCategoryNewsItemsList();

    @Before
    public void startNewsService() throws Exception {
        service = new NewsService(0, "stubs/news-service/news.tsv");
        // http.proxyHost covers only http URLs, so each such request lands on the local server,
        // whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.getPort()));
    }

    @After
    public void stopNewsService() {
        service.stop();
    }

    private RecyclerView list() {
        return (RecyclerView) shown().getView().findViewById(R.id.recycler_view);
    }

    /** From the start with English saved, taps the paper and waits for its first page. */
    private Dialog openOnlinePaper(int position) throws InterruptedException {
        startWithLanguage(1);
        tapPaper(position);
        assertTrue(shown() instanceof JsonServiceFragment);
        // The dialog is caught before idling; its closing shows that the first answer arrived or
        // the request failed.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        idleUntil(() -> !progress.isShowing());
        return progress;
    }

    @Test
    public void eachPaperShowsItsOwnFirstPageThenTheNextAndOpensArticles() throws Exception {
        // Page 0 with limit 10 starts at index 0*10, so the adapter gets the paper's first ten
        // rows.
        openOnlinePaper(0);
        assertEquals("The Hindu", title());
        assertEquals(10, list().getAdapter().getItemCount());
        assertEquals("Monsoon arrives early", ((TextView) row(list(), 0).findViewById(R.id.josn_news_title)).getText().toString());
        assertTrue(articles.get(9).getNewsPaperUrl().startsWith("https://m.thehindu.com/"));

        // Reaching row 9, the last of ten, asks for page 1. That page starts at 1*10=10, so rows
        // 10 to 19 are appended and the count becomes 20.
        row(list(), 9);
        idleUntil(() -> articles.size() == 20);
        assertEquals(20, list().getAdapter().getItemCount());
        // page 1 follows page 0: the paper's eleventh article
        assertEquals("Tech parks hire more graduates", articles.get(10).getTitle());

        row(list(), 12).findViewById(R.id.loadUrl).performClick();
        WebViewActivity web = openWebView();
        Bundle article = web.getIntent().getBundleExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(articles.get(12).getNewsPaperUrl(), article.getString("newsUrl"));
        assertEquals(articles.get(12).getTitle(), article.getString("newsTitle"));
        web.onBackPressed();
        returnFromWebView();
        assertEquals(20, list().getAdapter().getItemCount());

        activity.findViewById(R.id.actionViewBtn).performClick();
        assertEquals("http://m.thehindu.com//", openWebView().getIntent().getBundleExtra(android.content.Intent.EXTRA_INTENT).getString("newsUrl"));
        closeActivity();

        // The shared list is replaced, not extended: after the second paper it holds only that
        // paper's ten articles.
        openOnlinePaper(1);
        assertEquals("The Indian Express", title());
        assertEquals(10, articles.size());
        for (JsonNewsItem item : articles) {
            assertTrue(item.getNewsPaperUrl().startsWith("https://indianexpress.com/"));
        }
    }

    @Test
    public void shareButtonSendsThatArticleThroughAChooser() throws Exception {
        openOnlinePaper(3);
        row(list(), 4).findViewById(R.id.shareUrl).performClick();
        // The share goes out as a chooser around ACTION_SEND. Its text is the title, a newline,
        // the link, a blank line, then the store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(articles.get(4).getTitle(), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(articles.get(4).getTitle() + "\n" + articles.get(4).getNewsPaperUrl() + "\n\n"));
        assertTrue(text.endsWith("https://play.google.com/store/apps/details?id=karnataka.kannadanewspapers"));
    }

    @Test
    public void pagingStopsOnceAnAnswerAddsNothing() throws Exception {
        openOnlinePaper(0);
        row(list(), 9);
        idleUntil(() -> articles.size() == 20);
        // The second answer of that page (the other path) added nothing: no page is asked for any more.
        row(list(), 19);
        idleUntil(() -> articles.size() > 20);
        // The wait ends without growth and exactly 20 remain, so no further page was added.
        assertEquals(20, articles.size());
    }

    @Test
    public void failedRequestClosesTheDialogAndLeavesTheListEmpty() throws Exception {
        // With the server stopped before the tap, the request fails. The dialog must still close,
        // which the wait in openOnlinePaper needs, and the list stays empty.
        service.stop();
        Dialog progress = openOnlinePaper(2);
        assertFalse(progress.isShowing());
        assertEquals(0, list().getAdapter().getItemCount());
    }

    @Test
    public void urlTemplateIsFilledValueByValue() {
        // Each ~ is filled in order by the next value: the first by 3, the second by the site
        // name.
        assertEquals("http://news-service.example/english/service.php?page=3&limit=10&site=thehindu",
                AppUtils.getStringUrl("http://news-service.example/english/service.php?page=~&limit=10&site=~", new String[]{"3", "thehindu"}));
        // A null array leaves the template as it is, marker included.
        assertEquals("http://a/?site=~", AppUtils.getStringUrl("http://a/?site=~", null));
    }
}
