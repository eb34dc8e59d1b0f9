package symetor.kanadanewspapers.fragments;

import karnataka.kannadanewspapers.R;

/**
 * A screen of text: Disclaimer (drawer row 6).
 */
public class DisclaimerFragment extends AboutFragment {

    public static String TAG = "DisclaimerFragment";

    public DisclaimerFragment() {
        position = 6;
        text = R.string.disclaimer_text;
    }
}
