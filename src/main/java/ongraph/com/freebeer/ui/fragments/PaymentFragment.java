/*
 * Shows the signed-in user's payment history in a RecyclerView. onCreateView inflates and binds
 * the layout, keeps the activity as context, and starts the request. getPaymentHistory checks
 * connectivity and sends the saved user's id. Its callback then either installs a new
 * PaymentAdapter over the returned list or shows the no-record text. Both callbacks return early
 * once the fragment's view is gone, so they never touch fields that onDestroyView has unbound.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.PaymentAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.PaymentData;
import ongraph.com.freebeer.model.PaymentListResponse;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class PaymentFragment extends BaseFragment {
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.rv_bar)
    RecyclerView rvBar;
    @Bind(R.id.no_record_found)
    TextView noRecordFound;
    @Bind(R.id.swipeContainer)
    SwipeRefreshLayout swipeContainer;
    /**
     * Replaced wholesale by the response list on each successful load; the adapter is built over
     * whatever list the response returned.
     */
    List<PaymentData> payList = new ArrayList<>();
    PaymentAdapter adapter;
    View view;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        view = inflater.inflate(
                R.layout.notification_fragment, null);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Passing true makes the request show a progress indicator that its callbacks hide again.
        getPaymentHistory(true);
        noRecordFound.setVisibility(View.GONE);
        // Nothing reloads on a pull, so the list can't be pulled.
        swipeContainer.setEnabled(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * tag decides whether a progress indicator is shown before the request and hidden in the
     * callback. Offline, no request is sent and an alert is shown instead, so neither callback
     * runs.
     */
    private void getPaymentHistory(final boolean tag) {
        if (FBUtils.isConnected(context)) {
            if (tag) {
                showProgress();
            }
            Request request = new Request();
            // The request carries only the id of the user saved through FBSharedPref.
            request.setUid(FBSharedPref.getUser(context).getData().getId());
            ApiCalls.getInstance().getPaymentHistory(context, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    PaymentListResponse paymentResponse = (PaymentListResponse) object;
                    // A null response or one whose success flag is false shows the no-record text
                    // and leaves the list's current adapter in place.
                    if (paymentResponse != null && paymentResponse.getSuccess()) {
                        payList = paymentResponse.getData();
                        Log.i("MainActivity", "onSuccess");
                        adapter = new PaymentAdapter(context, payList);
                        rvBar.setAdapter(adapter);
                    } else {
                        noRecordFound.setVisibility(View.VISIBLE);
                    }
                    // Hidden only when tag showed it, keeping showProgress and hideProgress
                    // paired.
                    if (tag) {
                        hideProgress();
                    }
                }

                @Override
                public void onFailure() {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    noRecordFound.setVisibility(View.VISIBLE);
                    if (tag) {
                        hideProgress();
                    }
                }
            });
        } else {
            // The alert is built from the chk_network and nonetwork strings; no progress was shown
            // on this path, so none needs hiding.
            FBUtils.displayAlert(context, context.getResources()
                    .getString(R.string.chk_network), context
                    .getResources().getString(R.string.nonetwork));
        }
    }

}
