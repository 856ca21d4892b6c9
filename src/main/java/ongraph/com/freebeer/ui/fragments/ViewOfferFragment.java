/*
 * Shows a title passed in the fragment's arguments under the key "SEND_INTENT" in its dayName text
 * view.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.customwidgets.TMPTextView;

public class ViewOfferFragment extends BaseFragment {

    View view;
    @Bind(R.id.day_name)
    TMPTextView dayName;
    Context context;
    String title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against the container for layout params but not attached, since the
        // fragment manager adds the returned view.
        View view = inflater.inflate(R.layout.view_line_offer, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        Bundle args = getArguments();
        // The title is read only when arguments exist and contain the key; otherwise it stays
        // null.
        if (args != null && args.containsKey("SEND_INTENT")) {
            title = args.getString("SEND_INTENT");
            Log.d("TAG", title + " index");
        }
        // With a title "Friday" the view shows Friday; with no argument the concatenation shows
        // the text "null".
        dayName.setText("" + title);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
