/*
 * Base for fragments that need the application's shared news details and the host's progress
 * dialog. It reads the details once in onCreate, and the dialog helpers forward to MainActivity,
 * so the host must be that activity.
 */
package symetor.kanadanewspapers.fragments;

import android.os.Bundle;

import symetor.kanadanewspapers.BaseFragment;
import symetor.kanadanewspapers.MainActivity;
import symetor.kanadanewspapers.app.NewsApplication;
import symetor.kanadanewspapers.app.NewsDetails;

public class PublisherBaseFragment extends BaseFragment {
    public NewsDetails serverNewsDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken from the application singleton, so subclasses can only rely on it after onCreate.
        serverNewsDetails = NewsApplication.getInstance().getNewsDetails();
    }

    public void showProgressDialog() {
        ((MainActivity) getActivity()).showProgressDialog();
    }

    public void dismissProgressDialog() {
        ((MainActivity) getActivity()).dismissProgressDialog();
    }

}
