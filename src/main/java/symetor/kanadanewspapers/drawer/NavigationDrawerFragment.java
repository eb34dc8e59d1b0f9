/*
 * Builds the navigation drawer's list from the string and icon resources, and turns a tapped row
 * into a screen change, dialog or exit. The adapter reports taps back to this fragment, which
 * clears the back stack for the first row, marks the row as selected, closes the drawer and then
 * dispatches on the position. The hosting activity must call setup after the view exists, because
 * that call provides the DrawerLayout and toggle that the open, close, lock and configuration
 * methods use. The selected position survives recreation through the saved state, and a shared
 * preference records whether the user has opened the drawer.
 */
package symetor.kanadanewspapers.drawer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import symetor.kanadanewspapers.BaseFragment;
import symetor.kanadanewspapers.MainActivity;
import symetor.kanadanewspapers.fragments.AboutFragment;
import symetor.kanadanewspapers.fragments.BookMarkFragment;
import symetor.kanadanewspapers.fragments.DisclaimerFragment;
import symetor.kanadanewspapers.fragments.NewsFragment;
import symetor.kanadanewspapers.fragments.SelectLanguageFragment;
import symetor.kanadanewspapers.model.NavigationItem;
import symetor.kanadanewspapers.utils.AppConstants;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

/**
 * NavigationDrawerFragment
 * <p/>
 * This class represents Navigation view that appears when user swipe from right and left
 */
public class NavigationDrawerFragment extends BaseFragment implements NavigationDrawerCallbacks {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Per the design guidelines, you should show the drawer on launch until the user manually
     * expands it. This shared preference tracks this.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * Settings pref file
     */
    private static final String PREFERENCES_FILE = "my_app_settings";

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    /**
     * Both the layout and the container view come from setup; until then mDrawerLayout is null,
     * which selectItem and isDrawerOpen check for.
     */
    private DrawerLayout mDrawerLayout;
    private RecyclerView mDrawerList;
    private View mFragmentContainerView;

    /**
     * Restored in onCreate from the saved state; mFromSavedInstanceState then stops setup from
     * opening the drawer on its own after a rotation.
     */
    private int mCurrentSelectedPosition;
    private NavigationDrawerCallbacks mCallbacks;
    private boolean mUserLearnedDrawer;
    private boolean mFromSavedInstanceState;

    /**
     * Writes a string to the private settings file; apply() updates memory at once and writes to
     * disk in the background.
     */
    public static void saveSharedSetting(Context ctx,
                                         String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        editor.apply();
    }

    /**
     * Returns defaultValue when the key has never been written, which is how a first launch reads
     * "false".
     */
    public static String readSharedSetting(Context ctx, String settingName,
                                           String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(
                PREFERENCES_FILE, Context.MODE_PRIVATE);
        return sharedPref.getString(settingName, defaultValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Builds the list, gives the adapter this fragment as its tap listener, and marks the
        // current position as selected. It does not load a screen, because onSectionAttached is
        // not called from here.
        View v = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        mDrawerList = (RecyclerView) v.findViewById(R.id.drawerList);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerList.setLayoutManager(llm);
        mDrawerList.setHasFixedSize(true);
        List<NavigationItem> navigation = getMenu();
        NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(navigation);
        adapter.setNavigationDrawerCallbacks(this);
        mDrawerList.setAdapter(adapter);
        // Must follow setAdapter, because selectItem casts and uses the list's adapter;
        // mDrawerLayout is normally still null here, so no close is attempted.
        selectItem(v, mCurrentSelectedPosition);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        mUserLearnedDrawer = Boolean.valueOf(NavigationDrawerFragment
                .readSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "false"));

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return mActionBarDrawerToggle;
    }

    public void setActionBarDrawerToggle(ActionBarDrawerToggle mActionBarDrawerToggle) {
        this.mActionBarDrawerToggle = mActionBarDrawerToggle;
    }

    /**
     * Lock icon for the non home screens, so it will navigate to home screen.
     * Show the style
     */
    public void showDrawerToggle(boolean flag) {

        if (flag) {
            // unlock navigation drawer in case it's kept locked by previous
            // screen
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            mActionBarDrawerToggle.syncState();
        } else {
            // lock navigation drawer
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            mActionBarDrawerToggle.setDrawerIndicatorEnabled(false);
            mActionBarDrawerToggle.syncState();
        }
    }


    /**
     * Must run after onCreate, because it reads the learned and restored flags, and after the
     * activity's layout contains fragmentId. It assigns the layout and toggle that the other
     * drawer methods depend on.
     */
    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.myPrimaryDarkColor));

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,toolbar,
                R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Redraws the list so the selection highlight is current, and rebuilds the options
                // menu for the closed state.
                refreshOptions();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Only the user's opening gets here: the one at start happens before the first layout
                saveSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "true");
                refreshOptions();
            }
        };

        // If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
        // per the navigation drawer design guidelines.

        if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
            mDrawerLayout.openDrawer(mFragmentContainerView);
        }

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });
        // The toggle becomes the layout's listener only here, so its onDrawerOpened and
        // onDrawerClosed overrides run from this point on.
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    private void refreshOptions() {
        mDrawerList.getAdapter().notifyDataSetChanged();
        // invalidateOptionsMenu exists only from API 11 upward, so on older devices only the list
        // is refreshed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    /**
     * Pairs each section title with the icon at the same index, so the two arrays must be in the
     * same order; the TypedArray is recycled afterwards and must not be read again.
     */
    public List<NavigationItem> getMenu() {
        List<NavigationItem> items = new ArrayList<NavigationItem>();
        Resources res = getResources();
        String[] sections = res.getStringArray(R.array.sections);
        TypedArray a = res.obtainTypedArray(R.array.sections_icons);
        for (int i = 0; i < sections.length; i++) {
            NavigationItem item = new NavigationItem(sections[i],
                    a.getDrawable(i));
            items.add(item);
        }
        a.recycle();
        return items;
    }

    /**
     * Closes the drawer only once setup has supplied the layout, notifies mCallbacks only when one
     * is set, and always updates the adapter's highlighted row.
     */
    public void selectItem(View view, int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(view, position);
        }
        ((NavigationDrawerAdapter)mDrawerList.getAdapter()).selectPosition(position);
    }

    /**
     * Reports false before setup, instead of failing on the null layout.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Lets the toggle adjust its indicator after a configuration change such as a rotation;
        // this needs setup to have created the toggle.
        super.onConfigurationChanged(newConfig);
        // Forward the configuration change to the action bar drawer toggle and let it handle the
        // rotation
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, which also marks the fragment as restored.
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    @Override
    public void onNavigationDrawerItemSelected(View view, int position) {
        // Position 0 is the home news list: every back stack entry is popped first, so the news
        // screen is shown without older screens beneath it.
        if (position == 0)
        {
            clearVisibleFragments();
        }
        selectItem(view, position);
        onSectionAttached(view, position);
    }


    /**
     * Clear all fragments from the back stack
     */
    public void clearVisibleFragments() {

        FragmentManager fm = getActivity().getSupportFragmentManager();
        clearBackStack(fm);
    }

    /**
     * @param fm Method to clear the back stack
     */
    private void clearBackStack(FragmentManager fm) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the pop runs
        // asynchronously on the FragmentManager.
        fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    public void onSectionAttached(View view, int position) {

        // Positions 0 to 2 and 5 to 6 load a fragment; rows 5 and 6 pass true where the others
        // pass false. Positions 3, 4 and 7 call MainActivity instead, which requires the host
        // activity to be a MainActivity. Any other position does nothing.
        switch (position) {
            case 0:
                // News News
                loadFragment(2,
                        new NewsFragment(), NewsFragment.TAG,
                        null, false, false);
                break;
            case 1:
                // News Category
                loadFragment(2,
                        new SelectLanguageFragment(), SelectLanguageFragment.TAG,
                        null, false, false);
                break;

            case 2:
                // Bookmark
                loadFragment(2,
                        new BookMarkFragment(), BookMarkFragment.TAG,
                        null, false, false);
                break;
            case 3:
                ((MainActivity)getActivity()).showTutorialDialog();
                break;
            case 4:
                // Chooses the dialog from the stored SHOW_NOTIFICATION flag, which reads false
                // when it has never been saved. For example, with the flag true the
                // enable-notification dialog is shown.
                if (SharedPreferencesUtils.readBoolean(getActivity(), AppConstants.SHOW_NOTIFICATION, false)) {
                    ((MainActivity)getActivity()).showEnableNotificationDialog(view, getActivity());
                } else {
                    ((MainActivity)getActivity()).showDisabledNotificationDialog(view, getActivity());
                }
                break;
            case 5:
                // About
                loadFragment(2,
                        new AboutFragment(), AboutFragment.TAG,
                        null, true, false);
                return;
            case 6:
                // Disclaimer
                loadFragment(2,
                        new DisclaimerFragment(), DisclaimerFragment.TAG,
                        null, true, false);
                return;
            case 7:
                ((MainActivity)getActivity()).clickExit();
                return;
        }
    }

    /**
     * get the drawer layout
     */
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * set the drawer layout
     */
    public void setDrawerLayout(DrawerLayout mDrawerLayout) {
        this.mDrawerLayout = mDrawerLayout;
    }
}
