/*
 * Shows one news page, passed in the launching intent's bundle, in a WebView with pull-to-refresh,
 * a banner ad and bookmark and share actions. onCreate builds the ad and calls initViews, which
 * reads the URL, title and ad flag from the bundle; init then opens the database and sets up the
 * WebView. Each navigation goes through loadUrl, which sets the bookmark icon from whether the
 * database already holds that URL. The two WebView clients keep shared fields current:
 * webViewTitle is cleared when a page starts and filled when its title arrives, and bookmark and
 * share wait until it is non-empty. The activity finishes with result 1 from home or back and 0
 * from the show-bookmarks item.
 */
package symetor.kanadanewspapers;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Date;

import symetor.kanadanewspapers.database.Database;
import symetor.kanadanewspapers.utils.AppUtils;
import symetor.kanadanewspapers.utils.NewsLogs;

import karnataka.kannadanewspapers.R;

public class WebViewActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

	public static String TAG = "WebViewFragment";
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private WebView webView;
	private Database mDbHelper;
	private String curDate = "";
	private Long mRowId;
	private ProgressBar progressBar;
	private Bundle bundle;
	private MenuItem action_button;
	/**
	 * 0 keeps the banner hidden at all times; any other value lets setAds follow page loading. It
	 * stays 1 until the bundle is read.
	 */
	private int adStatus=1;
	/**
	 * An empty webViewTitle means the current page's title has not arrived yet.
	 */
	private String webViewTitle="",webViewUrl="",title,currentURL;
	private RelativeLayout adViewContainer;
	private AdView adView;

	private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setLayoutType(R.layout.activity_webview);
		super.onCreate(savedInstanceState);
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		adViewContainer = (RelativeLayout)findViewById(R.id.adViewContainer);
		
		// The banner is created and starts loading here, but initViews hides it right away; it is
		// shown only after a page finishes loading.
		adView = new AdView(this, "YOUR_PLACEMENT_ID",
				AdSize.BANNER_320_50);
		adViewContainer.addView(adView);
		adView.loadAd();
		initViews();
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	private void initViews() {

		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_main_swipe_refresh_layout);

		webView = (WebView) findViewById(R.id.webPage);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		// This runs before adStatus is read from the bundle, so with the default of 1 it simply
		// hides the banner.
		setAds(View.GONE);
		// With no bundle the page is never loaded and the swipe listener is never set.
		bundle = getIntent().getBundleExtra(Intent.EXTRA_INTENT);
		if (bundle == null) {
			return;
		}
		currentURL = bundle.getString("newsUrl");
		title=bundle.getString("newsTitle");
		// getInt gives 0 when the key is absent, and 0 keeps ads hidden.
		adStatus = bundle.getInt("newsAds");
		
		init();
		setActionBarTitle(title);

	}
	public void setActionBarTitle(String title){
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(title);
	}


	@Override
	public void onResume() {
		super.onResume();
	}


	private void init() {
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// The quoted slashes are literal, so the result is a two-digit day, two-digit month and
		// four-digit year joined by "/". It is stored as the bookmark date.
		SimpleDateFormat sdf = new SimpleDateFormat("dd'/'MM'/'yyyy");
		curDate = sdf.format(new Date());
		mDbHelper = new Database(this);
		// The database is opened only when a bundle was present and is closed in onDestroy, which
		// is why onDestroy checks for null.
		mDbHelper.open();

		if (currentURL!= null) {

			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setBuiltInZoomControls(true);
			// setDisplayZoomControls only exists from API level 11. Pinch zoom stays on while the
			// on-screen zoom buttons are hidden.
			if (Build.VERSION.SDK_INT > 10)
				settings.setDisplayZoomControls(false);

			settings.setSupportZoom(true);

			settings.setLoadWithOverviewMode(true);
			settings.setUseWideViewPort(false);
			webView.setWebChromeClient(new SwAWebChromeClient());
			settings.setDomStorageEnabled(true);
			webView.setWebViewClient(new SwAWebClient());
			// action_button is cleared here, so the first loadUrl cannot set an icon;
			// onCreateOptionsMenu sets it for this first page.
			action_button = null;
			loadUrl(webView, currentURL);
		}

	}

	/*
	 * Listen for refresh
	 */
	@Override
	public void onRefresh() {
		// The swipe spinner is stopped at once; the progress bar shows the reload instead.
		mSwipeRefreshLayout.setRefreshing(false);
		webView.reload();
	}


	/**
	 * The bookmark icon is updated before the load starts. While action_button is still null, only
	 * the page load happens.
	 */
	private void loadUrl(WebView webView, String url) {
		if (mDbHelper.isUrlFound(url))
		{
			setMenuItemChecked(true);
		}
		else
		{
			setMenuItemChecked(false);
		}
		webView.loadUrl(url);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Pull-to-refresh is allowed only while the page is scrolled to the very top, so an upward
		// swipe lower on the page scrolls the content instead of reloading it.
		mSwipeRefreshLayout
				.getViewTreeObserver()
				.addOnScrollChangedListener(
						mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
							@Override
							public void onScrollChanged() {
								NewsLogs.i("webView.getScrollX() : "
										+ webView.getScrollX());
								if (webView.getScrollY() == 0) {
									mSwipeRefreshLayout.setEnabled(true);
									NewsLogs.i("getScrollX");
								} else {
									mSwipeRefreshLayout.setEnabled(false);
									NewsLogs.i("false");
								}
							}
						});
	}

	@Override
	public void onStop() {
		// The same listener instance stored in onStart is removed, so listeners do not build up
		// across start and stop cycles.
		mSwipeRefreshLayout.getViewTreeObserver()
				.removeOnScrollChangedListener(mOnScrollChangedListener);
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_webview, menu);
		action_button = menu.findItem(R.id.bookmark);
		// A non-null currentURL means init has run, so mDbHelper is open here.
		if (currentURL != null) {
			setMenuItemChecked(mDbHelper.isUrlFound(currentURL));
		}
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// When the page was opened from the bookmark list, the filled icon is forced each time the
		// menu is prepared, whatever the database says.
		boolean isFromShowbmark = bundle != null && bundle.getBoolean("fromBookmark", false);
		if (isFromShowbmark) {
			setMenuItemChecked(true);
		}
		return true;
	}

	private void setMenuItemChecked(boolean isFound){
		if (action_button != null) {
			if (isFound) {
				action_button.setIcon(R.drawable.ic_book_white_48dp);
			} else {
				action_button.setIcon(R.drawable.boo);
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			setHomeFinish();
			return true;
		case R.id.bookmark:
			// Both actions need the page title, so they only show a toast until onReceivedTitle
			// has filled it.
			if(isTitleReady())addBookMark();
			return true;
		case R.id.share:
			if(isTitleReady())shareNews();
			return true;
		case R.id.showbmark:

			// Result 0 tells the caller the user asked for the bookmark list; setHomeFinish uses
			// 1.
			this.setResult(0);
			this.finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	private void setHomeFinish(){
		this.setResult(1);
		this.finish();
	}

	private boolean isTitleReady(){
		if(webViewTitle.length()==0){
			AppUtils.showToast(this, "Please wait while loading...");
			return false;
		}
		return true;
	}

	/**
	 * Stores the WebView's current URL, which can differ from currentURL after in-page navigation,
	 * together with the received title, today's date, the icon from the bundle and the ad flag.
	 */
	private void addBookMark() {
				setMenuItemChecked(true);
				String url = webView.getUrl();
				String ic = bundle.getString("newIcon");
				mDbHelper.createbmark(webViewTitle, url, curDate, ic,adStatus);
			AppUtils.showToast(this, "Bookmark Added..!!");
	}

	/**
	 * The shared text is the title, the URL, a blank line, an app footer and a store link built
	 * from this app's package name. The chooser is titled with the page title.
	 */
	private void shareNews(){
		webViewUrl = webView.getUrl();
		StringBuffer sb = new StringBuffer();
		sb.append(webViewTitle);
		sb.append("\n");
		sb.append(webViewUrl);
		sb.append("\n\n");
		sb.append("Via KannadaNewspapers");
		sb.append("\n");
		sb.append("Download now");
		sb.append("\n");
		sb.append("https://play.google.com/store/apps/details?id="+this.getPackageName());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
		intent.putExtra(Intent.EXTRA_SUBJECT, "");
		startActivity(Intent.createChooser(intent, webViewTitle));
	}


	/**
	 * Any adStatus other than 0 lets the requested visibility through.
	 */
	private void setAds(int visible){
		if(adStatus==0){
			adView.setVisibility(View.GONE);
			return;
		}
		adView.setVisibility(visible);
	}

	@Override
	public void onBackPressed() {
		// With history, the WebView goes back a page and the result is set to 1 in advance.
		// Without history, the activity finishes with result 1.
		if(!webView.canGoBack()){
			setHomeFinish();
		}else{
			this.setResult(1);
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (mDbHelper != null) {
			mDbHelper.close();
		}
		super.onDestroy();
	}

	private class SwAWebClient extends WebViewClient {
		@Override
		public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
			// When the fragment manager is there, its back stack is popped immediately before the
			// default error handling runs.
			FragmentManager fm = getSupportFragmentManager();
			if(fm!=null)fm.popBackStackImmediate();
			super.onReceivedError(view, errorCode, description,"");
		}


		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			loadUrl(view, url);
			// loadUrl here loads the URL and refreshes the bookmark icon for it, so returning true
			// keeps the WebView from loading it a second time.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(0);
			mSwipeRefreshLayout.setRefreshing(false);
			// The title is cleared for each new page, so bookmark and share are blocked until that
			// page's own title arrives.
			webViewTitle="";
			setAds(View.GONE);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			// The banner appears only after a load finishes; setAds still keeps it hidden when
			// adStatus is 0.
			setAds(View.VISIBLE);

		}

	}

	private class SwAWebChromeClient extends WebChromeClient {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Storing the title here is what unblocks bookmark and share for the current page.
			webViewTitle = title;
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// newProgress runs from 0 to 100. onPageStarted resets the bar to 0 and onPageFinished
			// hides it.
			progressBar.setProgress(newProgress);
		}

	}

}
