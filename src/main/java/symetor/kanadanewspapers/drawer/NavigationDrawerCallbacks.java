package symetor.kanadanewspapers.drawer;

import android.view.View;

/**
 * Receives the tapped row's view and its position in the drawer list.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(View view, int position);
}
