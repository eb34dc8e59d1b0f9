package symetor.kanadanewspapers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import symetor.kanadanewspapers.BaseFragment;
import symetor.kanadanewspapers.MainActivity;

import karnataka.kannadanewspapers.R;

/**
 * A screen of text: About (drawer row 5).
 */
public class AboutFragment extends BaseFragment {

    public static String TAG = "AboutFragment";
    // The drawer row of this screen and the text that it shows
    protected int position = 5;
    protected int text = R.string.about_text;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_text, container, false);
        view.setText(text);
        ((MainActivity) getActivity()).setDrawerSelectedItemPosition(position, 7878);
        return view;
    }
}
