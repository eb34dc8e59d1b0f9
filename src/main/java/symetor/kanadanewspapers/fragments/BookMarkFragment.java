/*
 * Lists the bookmarks stored in the local database, or shows a fading-in empty-state panel when
 * there are none. onCreateView opens the database through init, and onActivityCreated then reads
 * every row into BookMarkItem objects and chooses which view to show. The noItems flag set there
 * decides what the adapter's tap and long-press callbacks do. A tap opens the saved page in the
 * web view; a long press asks whether to delete it, then rebuilds the list by running
 * onActivityCreated again.
 */
package symetor.kanadanewspapers.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import symetor.kanadanewspapers.BaseFragment;
import symetor.kanadanewspapers.MainActivity;
import symetor.kanadanewspapers.adapters.BookMarkAdapter;
import symetor.kanadanewspapers.callbacks.BookmarkCallbacks;
import symetor.kanadanewspapers.database.Database;
import symetor.kanadanewspapers.model.BookMarkItem;
import symetor.kanadanewspapers.utils.AppUtils;

import karnataka.kannadanewspapers.R;

public class BookMarkFragment extends BaseFragment implements BookmarkCallbacks {

    public static String TAG = "BookMarkFragment";

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private Database mDbHelper;
    /**
     * Set on every list load; while true both callbacks ignore their item and load NewsFragment
     * instead, which is what lets the empty panel pass null.
     */
    private boolean noItems = false;

    private RelativeLayout noBookmarks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_bookmark, container, false);

        // Runs here, before onActivityCreated, so mDbHelper is already open when fetchall is
        // called.
        init();

        return root;
    }

    private void init() {
        setHasOptionsMenu(true);
        mDbHelper = new Database(getActivity());
        // The helper stays open until the view is destroyed; the delete in the long-press dialog
        // reuses this same instance.
        mDbHelper.open();
        ((MainActivity)getActivity()).setDrawerSelectedItemPosition(2, 7878);
    }

    @Override
    public void onDestroyView() {
        mDbHelper.close();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        noBookmarks = (RelativeLayout)getView().findViewById(R.id.no_bookmarks);
        // The empty panel reuses the bookmark callback with a null item, which is only reached
        // while noItems is true.
        noBookmarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCustomClick(null);
            }
        });

        mRecyclerView = (RecyclerView)getView().findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Built from scratch on each call, so after a deletion the whole list and a fresh adapter
        // replace the old ones.
        ArrayList<BookMarkItem> bookMarkItemsList = new ArrayList<>();

        Cursor cursor = mDbHelper.fetchall();
        while (cursor.moveToNext()) {
            // Columns are looked up by name on each row; the integer "ads" column is passed on to
            // the web view as newsAds.
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String icon = cursor.getString(cursor.getColumnIndex("icon"));
            int adStatus = cursor.getInt(cursor.getColumnIndex("ads"));

            BookMarkItem data = new BookMarkItem();
            data.setTitle(title);
            data.setNewsPaperUrl(url);
            data.setThumbnail(icon);
            data.setAdStatus(adStatus);

            bookMarkItemsList.add(data);
        }
        cursor.close();

        if(bookMarkItemsList.size() == 0) {

            mRecyclerView.setVisibility(View.GONE);
            noBookmarks.setVisibility(View.VISIBLE);
            noItems = true;

            // Fades the panel from fully transparent to opaque over one second, starting slowly
            // and speeding up.
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeIn.setInterpolator(new AccelerateInterpolator());
            fadeIn.setDuration(1000);
            noBookmarks.setAnimation(fadeIn);
        }
        else {

            noBookmarks.setVisibility(View.GONE);
            noItems = false;

            // The adapter gets this fragment as its BookmarkCallbacks, so row taps and long
            // presses come back to the two methods below.
            mAdapter = new BookMarkAdapter(bookMarkItemsList, this);
            mRecyclerView.setAdapter(mAdapter);
        }

    }

    @Override
    public void onCustomClick(BookMarkItem bookMarkItem) {

        if (noItems) {
            loadFragment(2, new NewsFragment(), NewsFragment.TAG, null, false, false);
        } else {

            // Carries the bookmark's URL, title, icon and ad status, plus fromBookmark set to
            // true, to the web view under the keys the article screens use.
            Bundle args = new Bundle();
            args.putString("newsUrl", bookMarkItem.getNewsPaperUrl());
            args.putString("newsTitle", bookMarkItem.getTitle());
            args.putString("newIcon", bookMarkItem.getThumbnail());
            args.putInt("newsAds", bookMarkItem.getAdStatus());
            args.putBoolean("fromBookmark", true);
            startWebViewActivity(args);

        }

    }

    @Override
    public void onCustomLongClick(final BookMarkItem bookMarkItem) {

        if (noItems) {
            loadFragment(2, new NewsFragment(), NewsFragment.TAG, null, false, false);
        } else {

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            alertDialog.setMessage("Are you sure you want to delete this Bookmark?");

            alertDialog.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    String newsPaperUrl = bookMarkItem.getNewsPaperUrl();
                    // Rows are deleted by URL, so every bookmark sharing that URL goes with it.
                    mDbHelper.delete(newsPaperUrl);
                    // Reruns the list load so the deleted row disappears, or the empty panel
                    // appears if it was the last one.
                    onActivityCreated(getArguments());
                    AppUtils.showToast(getActivity(), "Bookmark Deleted");

                }
            });

            // Declining does nothing beyond the dialog closing itself.
            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            AlertDialog alert = alertDialog.create();
            alert.show();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items left by other fragments before inflating the empty menu.
        menu.clear();
        inflater.inflate(R.menu.menu_empty, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
