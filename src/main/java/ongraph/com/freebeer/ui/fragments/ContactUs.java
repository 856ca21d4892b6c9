/*
 * Lets a signed-in user send a contact message. onCreateView inflates the form and binds its
 * fields. Pressing btn_offer runs validate, then builds a Request from the stored user's id and
 * the three inputs and passes it to ApiCalls.contactUS. The result callback shows a confirmation
 * alert on success, empties the inputs and hides the progress indicator, but does nothing once the
 * view has been destroyed.
 */
package ongraph.com.freebeer.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.customwidgets.TMPButton;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class ContactUs extends BaseFragment {
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.message)
    EditText message;
    @Bind(R.id.btn_offer)
    TMPButton btnOffer;
    /**
     * Set from getActivity() in onCreateView. It is used for the stored-user lookup, the API call
     * and the alerts.
     */
    Context context;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the XML root are not resolved against
        // the container.
        view = inflater.inflate(R.layout.activity_contact_us, null);
        ButterKnife.bind(this, view);
        context = getActivity();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, which is why the API callback checks getView() before touching
        // them.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_offer)
    public void onViewClicked() {
        if (validate()) {
            showProgress();
            Request request = new Request();
            // Requires a user record in FBSharedPref, because getData().getId() is read from it
            // directly.
            request.setUid(FBSharedPref.getUser(context).getData().getId());
            request.setEmail(email.getText().toString());
            request.setMessage(message.getText().toString());
            request.setPhone(phone.getText().toString());
            ApiCalls.getInstance().contactUS(context, request, new AppListeners.ResultListner() {
                @Override
                public void onSuccess(Boolean tag) {
                    // The user has left: the views are unbound.
                    if (getView() == null)
                        return;
                    // A false tag skips the alert, but the inputs are still emptied and the
                    // progress indicator hidden.
                    if (tag) {
                        FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), context.getResources().getString(R.string.contact));
                    }
                    email.setText("");
                    phone.setText("");
                    message.setText("");
                    hideProgress();
                }
            });
        }
    }

    /**
     * Checks email, phone and message in that order and stops at the first empty one, putting an
     * error on it and focusing it. For example, a filled email with an empty phone returns false
     * with focus on phone, and message is not checked. Only emptiness is tested, not format.
     */
    boolean validate() {
        if (email.getText().toString().length() < 1) {
            email.setError(getResources().getString(R.string.enter_email));
            email.requestFocus();
            return false;
        } else if (phone.getText().toString().length() < 1) {
            phone.setError(getResources().getString(R.string.enter_phone));
            phone.requestFocus();
            return false;
        } else if (message.getText().toString().length() < 1) {
            message.setError(getResources().getString(R.string.enter_message));
            message.requestFocus();
            return false;
        } else {
            return true;
        }
    }
}
