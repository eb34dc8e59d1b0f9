package symetor.kanadanewspapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import karnataka.kannadanewspapers.R;

/**
 * Base of the app's screens shown in MainActivity: moves between them and opens pages in the web
 * view.
 */
public class BaseFragment extends Fragment {

    /**
     * Shows the fragment, with its arguments, in MainActivity's container. The type and the last
     * flag are the same for every caller (2 and false) and change nothing here.
     */
    public void loadFragment(int type, Fragment fragment, String tag, Bundle args, boolean addToBackStack, boolean animate) {
        fragment.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Opens the page that the bundle names (newsUrl, newsTitle, newsAds, newIcon, fromBookmark) in
     * WebViewActivity; its result comes back to MainActivity.
     */
    public void startWebViewActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra(Intent.EXTRA_INTENT, bundle);
        getActivity().startActivityForResult(intent, MainActivity.WEB_VIEW_REQUEST);
    }
}
