/*
 * Shows a paged news list for the site named in the fragment arguments, with a banner ad above it
 * and further pages loaded as the user scrolls. onActivityCreated runs init to read the arguments
 * and bind views, hands the list from serverNewsDetails to the adapter, empties it and requests
 * the first page. The server callbacks never add items themselves; they only refresh the adapter,
 * so what is shown is whatever that shared list holds. A scroll listener and the loading flag make
 * sure only one next-page request runs at a time, and paging stops once a response leaves the list
 * size unchanged. Rows open articles in the web view, share their link, and a menu button opens
 * the full site.
 */
package symetor.kanadanewspapers.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import symetor.kanadanewspapers.MainActivity;
import symetor.kanadanewspapers.adapters.JsonNewsAdapter;
import symetor.kanadanewspapers.app.NewsApplication;
import symetor.kanadanewspapers.callbacks.CustomClickCallbacks;
import symetor.kanadanewspapers.callbacks.ServerCallBack;
import symetor.kanadanewspapers.model.JsonNewsItem;
import symetor.kanadanewspapers.utils.AppUtils;
import symetor.kanadanewspapers.utils.NewsLogs;
import symetor.kanadanewspapers.utils.ServiceConstants;

import karnataka.kannadanewspapers.R;

public class JsonServiceFragment extends PublisherBaseFragment implements ServiceConstants {

    /**
     * Obtained from serverNewsDetails in init; its size drives both the page number and the change
     * check after each response.
     */
    private ArrayList<JsonNewsItem> jsonNewsItemsList;

    private RecyclerView.Adapter mNewsAdapter;
    private RecyclerView mRecyclerView;
    /**
     * List size after the last successful response; compared with the new size to decide whether
     * another page is worth asking for.
     */
    private int previousItemCount;
    private Date publishedDate;
    private Date calendarDate;
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    private int i = 0;
    private long timeDiff = 0;
    private int totalItemCount;
    private int lastVisibleItem;
    /**
     * Replaced with the layout's child count on every scroll event before it is read.
     */
    private int visibleThreshold = 5;
    /**
     * True means a next-page request may start; it is cleared when one is sent and set again only
     * if a response grew the list.
     */
    private boolean loading = true;
    private LinearLayoutManager mLayoutManager;
    private String siteConstant;
    private Bundle bundle;
    private Calendar calendar;
    private ProgressBar progressBar;
    private AdView adView;
    private RelativeLayout adViewContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        View rootView = inflater.inflate(R.layout.fragment_json_service, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run first: it sets bundle, siteConstant, the list and the views that everything
        // below uses.
        init();

        adView = new AdView(getActivity(), "YOUR_PLACEMENT_ID", AdSize.BANNER_320_50);
        adViewContainer.addView(adView);
        adView.loadAd();

        // The same icon string from the arguments is handed to the adapter for every row.
        String icon = bundle.getString("newIcon");
        mNewsAdapter = new JsonNewsAdapter(jsonNewsItemsList, newsCallbacks, shareCallbacks, getActivity(), icon);
        mRecyclerView.setAdapter(mNewsAdapter);
        jsonNewsItemsList.clear();
        previousItemCount = jsonNewsItemsList.size();
        calendar = Calendar.getInstance();

        // Both first-page callbacks dismiss the dialog, so whichever answers first removes it.
        showProgressDialog();

        // Requests the first page; the array carries one value, the site constant, for the
        // template's single ~ marker, and the callback ignores the result and only refreshes the
        // list.
        NewsApplication.getInstance().getNewsDetails().getData("http://news-service.example/english/service.php?page=0&limit=10&site=~", new String[]{siteConstant}, new ServerCallBack() {
            @Override
            public void taskComplete(String result, byte type)
            {
                dismissProgressDialog();
                mNewsAdapter.notifyDataSetChanged();
            }
        });


        // A second first-page request on another path with the same site value and the same
        // refresh-only callback.
        NewsApplication.getInstance().getNewsDetails().getData("http://news-service.example/hindi/service.php?page=0&limit=10&site=~", new String[]{siteConstant}, new ServerCallBack() {
            @Override
            public void taskComplete(String result, byte type)
            {
                dismissProgressDialog();
                mNewsAdapter.notifyDataSetChanged();
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                visibleThreshold = mLayoutManager.getChildCount();
                totalItemCount = mLayoutManager.getItemCount();
                // Example: with 8 child views, the first visible row at position 42 and 50 items
                // in total, 8 + 42 >= 50, so the next page is requested and loading blocks further
                // triggers until the response arrives.
                lastVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                if (loading) {
                    if ((visibleThreshold + lastVisibleItem) >= totalItemCount) {
                        loading = false;
                        callIndividualAPI();
                    }
                }
            }
        });

    }

    /**
     * Reads arguments and binds views; with no arguments it returns before setting any field.
     */
    private void init()
    {
        bundle = getArguments();

        if (bundle == null) {
            return;
        }

        ((MainActivity) getActivity()).setActionBarTitle(bundle.getString("newsTitle"), (short) 1);
        // The site value is sent with every request and also used as the key for the logged
        // language index.
        siteConstant = bundle.getString("SITE_NAME");

        NewsLogs.i("language Index : " + bundle.getInt(siteConstant));

        jsonNewsItemsList = serverNewsDetails.getCategoryNewsItemsList();

        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        adViewContainer = (RelativeLayout)getView().findViewById(R.id.adViewContainer);

    }

    private void callIndividualAPI()
    {
        // With an empty site no request is sent, and because the caller already cleared loading,
        // scrolling triggers no more requests.
        if (siteConstant.isEmpty()){
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // pages hold 10 items each; request the next one
        int pageNo = (jsonNewsItemsList.size() - 1) / 10;
        // Pages count from 0: with 10 items pageNo becomes 1; with 25 items, 24 / 10 truncates to
        // 2, so pageNo becomes 3.
        pageNo = pageNo + 1;

        // The array lists the page number, then the site, one value per ~ marker in the order they
        // appear.
        NewsApplication.getInstance().getNewsDetails().getData("http://news-service.example/english/service.php?page=~&limit=10&site=~", new String[]{String.valueOf(pageNo), siteConstant}, new ServerCallBack() {
            @Override
            public void taskComplete(String result, byte type)
            {
                // Hidden on every response, whether it succeeds or not.
                progressBar.setVisibility(View.GONE);
                // On failure or an empty list only a toast is shown and loading stays false, so no
                // further page is requested.
                if (!jsonNewsItemsList.isEmpty() && !AppUtils.checkDbDataNull(result, type)) {

                    mNewsAdapter.notifyDataSetChanged();

                    NewsLogs.i("totalItemCount :" + totalItemCount);
                    NewsLogs.i("previousItemCount :" + previousItemCount);
                    NewsLogs.i("jsonNewsItemsList :" + jsonNewsItemsList.size());

                    // Example: 20 items before and 30 after sets loading true so scrolling can
                    // fetch again; 30 before and 30 after leaves it false and paging ends.
                    if (previousItemCount == jsonNewsItemsList.size()) {
                        loading = false;
                    } else {
                        loading = true;
                    }
                    previousItemCount = jsonNewsItemsList.size();

                } else {
                    AppUtils.showToast(getActivity(), "Please wait while loading...");
                }
            }
        });

        // Same page request on another path; its callback applies the same checks and updates the
        // same counters.
        NewsApplication.getInstance().getNewsDetails().getData("http://news-service.example/hindi/service.php?page=~&limit=10&site=~", new String[]{String.valueOf(pageNo), siteConstant}, new ServerCallBack() {
            @Override
            public void taskComplete(String result, byte type)
            {
                progressBar.setVisibility(View.GONE);
                if (!jsonNewsItemsList.isEmpty() && !AppUtils.checkDbDataNull(result, type)) {

                    mNewsAdapter.notifyDataSetChanged();

                    NewsLogs.i("totalItemCount :" + totalItemCount);
                    NewsLogs.i("previousItemCount :" + previousItemCount);
                    NewsLogs.i("jsonNewsItemsList :" + jsonNewsItemsList.size());

                    if (previousItemCount == jsonNewsItemsList.size()) {
                        loading = false;
                    } else {
                        loading = true;
                    }
                    previousItemCount = jsonNewsItemsList.size();

                } else {
                    AppUtils.showToast(getActivity(), "Please wait while loading...");
                }
            }
        });


    }

    /**
     * Opens the tapped article only when a connection is available, and does nothing otherwise.
     */
    private CustomClickCallbacks newsCallbacks = new CustomClickCallbacks() {
        @Override
        public void onCustomClick(int position)
        {
            if (AppUtils.checkInternetConnection(getActivity())) {
                Bundle arg = getArguments();
                // Writes the article's URL and title into the fragment's own argument bundle, so
                // that bundle keeps the last opened article.
                arg.putString("newsUrl", jsonNewsItemsList.get(position).getNewsPaperUrl());
                arg.putString("newsTitle", jsonNewsItemsList.get(position).getTitle());
                startWebViewActivity(arg);

            }
        }

    };

    private CustomClickCallbacks shareCallbacks = new CustomClickCallbacks() {
        @Override
        public void onCustomClick(int position)
        {

            // Share text: the title, the URL, a blank line, two promotional lines and a store link
            // built from this app's package name.
            StringBuffer snippet = new StringBuffer();
            snippet.append(jsonNewsItemsList.get(position).getTitle()).append("\n");
            snippet.append(jsonNewsItemsList.get(position).getNewsPaperUrl()).append("\n\n");
            snippet.append("Via KannadaNewspapers").append("\n");
            snippet.append("Download now").append("\n");
            snippet.append("https://play.google.com/store/apps/details?id=").append(getActivity().getPackageName());

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, snippet.toString());
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            // The chooser is titled with the article title; the subject extra is left empty.
            startActivity(Intent.createChooser(share, jsonNewsItemsList.get(position).getTitle()));
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Replaces any menu left by other fragments with the main menu.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem menuItem = menu.findItem(R.id.fullsite);
        // The full-site item shows a custom button, so its clicks are handled by this listener on
        // the button.
        Button actionView = (Button) MenuItemCompat.getActionView(menuItem).findViewById(R.id.actionViewBtn);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                Bundle bundle = getArguments();
                String sUrl = bundle.getString("FULL_SITE");
                NewsLogs.w(sUrl + "url");
                // Copies FULL_SITE and FULL_TITLE into the newsUrl and newsTitle keys that the web
                // view start uses for articles.
                bundle.putString("newsUrl", bundle.getString("FULL_SITE"));
                bundle.putString("newsTitle", bundle.getString("FULL_TITLE"));
                startWebViewActivity(bundle);
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }


}
