package ongraph.com.freebeer.ui.fragments;

import android.support.v4.app.Fragment;

import ongraph.com.freebeer.ui.activity.BaseActivity;

/**
 * Fragments show their progress through the host's dialog. Replies can arrive after the fragment
 * has left its host, so a missing host is ignored.
 */
public class BaseFragment extends Fragment {

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }
}
