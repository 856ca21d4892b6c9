/*
 * Shows the user's referral credit and offers two actions: opening an offers web page and sharing
 * a referral link. onCreateView binds the views, starts the points request and applies the fonts,
 * and the request callback later writes the amount into text2. Both buttons reach onViewClicked,
 * which chooses the action by view id.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.customwidgets.TMPTextView;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.BarListRequest;
import ongraph.com.freebeer.model.CommanResponse;
import ongraph.com.freebeer.ui.activity.BaseActivity;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class InviteFriend extends BaseFragment {

    View view;
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.bar_image)
    ImageView barImage;
    @Bind(R.id.text1)
    TMPTextView text1;
    @Bind(R.id.text2)
    TMPTextView text2;
    @Bind(R.id.redeem)
    Button redeem;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.invite_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // getData and setStyle both touch bound views, so they run only after ButterKnife.bind and
        // after context is set.
        getData();
        setStyle();
        return view;
    }

    private void setStyle() {
        text1.setTypeface(FBFonts.getInstance().getMediumFont(context));
        text1.setTypeface(FBFonts.getInstance().getMediumFont(context));
        text2.setTypeface(FBFonts.getInstance().getMediumFont(context));
        redeem.setTypeface(FBFonts.getInstance().getRegularFont(context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.redeem, R.id.btn_share})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.redeem:
                Intent browse = new Intent( Intent.ACTION_VIEW , Uri.parse( "https://www.pintoffers.example/" ) );
                startActivity( browse );
                break;
            case R.id.btn_share:
                // uId stays null when no user or user data is stored; the context must be a
                // BaseActivity, because the share call casts it.
                String uId = null;
                if (FBSharedPref.getUser(context) != null &&
                        FBSharedPref.getUser(context).getData() != null) {
                    uId = FBSharedPref.getUser(context).getData().getId();
                }
                ((BaseActivity) context).initAndShareBranchIO(context,
                        "DEEP_LINK_REFER_FRIEND", "refer",
                        uId, "FreeBeer", null, null);
                break;
        }
    }

    /**
     * Requests the referral points for the stored user, leaving the uid unset when no user is
     * saved.
     */
    private void getData() {
        if (FBUtils.isConnected(context)) {
            showProgress();
            BarListRequest req = new BarListRequest();
            if (FBSharedPref.getUser(context) != null && FBSharedPref.getUser(context).getData() != null)
                req.setUid(FBSharedPref.getUser(context).getData().getId());
            ApiCalls.getInstance().getReferpoints(context, req, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object response) {
                    CommanResponse commanResponse = (CommanResponse) response;
                    // A null response or missing data shows $0, and a response whose points are 25
                    // shows $25. On failure only the progress is hidden, and text2 keeps its
                    // layout text.
                    if (commanResponse != null && commanResponse.getData() != null)
                        text2.setText("$" + commanResponse.getData().getPoints());
                    else
                        text2.setText("$0");
                    hideProgress();
                }

                @Override
                public void onFailure() {
                    hideProgress();
                }
            });
        } else {
            // Without a connection only the alert is shown, and text2 keeps the text it was
            // inflated with.
            FBUtils.displayAlert(context, getResources().getString(R.string.nonetwork),
                    getResources().getString(R.string.chk_network));
        }
    }
}
