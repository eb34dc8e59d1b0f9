package symetor.kanadanewspapers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import symetor.kanadanewspapers.BaseFragment;
import symetor.kanadanewspapers.MainActivity;
import symetor.kanadanewspapers.utils.AppConstants;
import symetor.kanadanewspapers.utils.SharedPreferencesUtils;

import karnataka.kannadanewspapers.R;

/**
 * The language choice: Kannada, English or International. A choice is saved as selectedLanguage
 * (the button's tag: 0, 1 or 2) and shows that language's newspapers.
 */
public class SelectLanguageFragment extends BaseFragment implements AppConstants, View.OnClickListener {

    public static String TAG = "SelectLanguageFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_select_language, container, false);
        // The first child is the heading; the buttons follow.
        for (int i = 1; i < root.getChildCount(); i++) {
            root.getChildAt(i).setOnClickListener(this);
        }
        ((MainActivity) getActivity()).setDrawerSelectedItemPosition(1, 7878);
        return root;
    }

    @Override
    public void onClick(View view) {
        SharedPreferencesUtils.writeInteger(getActivity(), SELECTED_LANGUAGE, Integer.parseInt((String) view.getTag()));
        loadFragment(2, new NewsFragment(), NewsFragment.TAG, null, false, false);
    }
}
