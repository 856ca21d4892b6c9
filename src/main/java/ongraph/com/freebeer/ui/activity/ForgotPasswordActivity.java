/*
 * Lets a user ask for a password reset by email. onCreate inflates and binds the layout, and all
 * interaction then goes through onViewClicked, which is reached from the three bound click
 * listeners. Submit sends the trimmed email in a Request to the API and shows an alert on success;
 * the other two views open MainActivity or go back.
 */
package ongraph.com.freebeer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Request;

public class ForgotPasswordActivity extends BaseActivity {

    @Bind(R.id.image_back_toolbar)
    ImageView imageBackToolbar;
    @Bind(R.id.text_view_settings_toolbar)
    TextView textViewSettingsToolbar;
    @Bind(R.id.tool_bar_title)
    TextView toolBarTitle;
    @Bind(R.id.text_view_apply)
    ImageView textViewApply;
    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.sub_text)
    TextView subText;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.sign_in_now)
    TextView signInNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);


    }

    /**
     * One handler serves all three ids; view.getId() picks the branch.
     */
    @OnClick({R.id.submit, R.id.sign_in_now,R.id.image_back_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Only an empty field is rejected; input of "   " passes this check and is sent as
                // an empty email after trim.
                if (email.getText().length() > 0) {
                    showProgress();
                    Request request = new Request();
                    request.setEmail(email.getText().toString().trim());
                    ApiCalls.getInstance().forgetPassword(this, request, new AppListeners.ResultListner() {
                        @Override
                        public void onSuccess(Boolean tag) {
                            hideProgress();
                            // The alert appears only when the callback reports true; false just
                            // hides the progress indicator.
                            if (tag) {
                                // show alert
                                displayAlert(ForgotPasswordActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.forgot_password_response));
                            }
                        }
                    });
                }
                break;
            case R.id.sign_in_now:
                // This activity is not finished, so it stays on the back stack beneath
                // MainActivity.
                startActivity(new Intent(this, MainActivity.class));
                break;
            case R.id.image_back_toolbar:
                onBackPressed();
                break;
        }
    }
}
