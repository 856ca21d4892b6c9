/*
 * Runs the email login screen. onCreate inflates the layout, binds views and applies fonts, and
 * adds a yellow sign-up suffix to signupText. A submit click first validates the fields. It then
 * fetches and stores the FCM token, fills one shared UserModel, and calls ApiCalls.logIn with a
 * progress indicator shown. On a non-null response it saves the user, access token and login type.
 * It then opens BarDetailActivity when a "bar_refer" extra came in, or DashBoardActivity
 * otherwise, and finishes. The other clickable views open forgot-password or sign-up, or go back.
 */
package ongraph.com.freebeer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.UserModel;
import ongraph.com.freebeer.model.UserResponse;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;

public class LoginActivity extends BaseActivity {

    /**
     * Created once in onCreate and reused by every submit; each attempt overwrites all the fields
     * it sends, so nothing from an earlier try leaks through.
     */
    UserModel userModelRequest;
    @Bind(R.id.text_view_settings_toolbar)
    TextView textViewSettingsToolbar;
    @Bind(R.id.tool_bar_title)
    TextView toolBarTitle;
    @Bind(R.id.text_view_apply)
    ImageView textViewApply;
    /**
     * The binder looks this view up optionally, so code using toolbar must allow for null.
     */
    @Nullable
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.sub_text)
    TextView subText;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.forgotPassword_text)
    TextView forgotPasswordText;
    @Bind(R.id.signup_text)
    TextView signupText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because bind searches the inflated hierarchy for
        // every id.
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);
        userModelRequest = new UserModel();
        // setStyle dereferences bound fields, so it must come after ButterKnife.bind.
        setStyle();
    }

    /**
     * Declared below onCreate but bound the same way; a click on it is routed to onBackPressed.
     */
    @Bind(R.id.image_back_toolbar)
    ImageView image_back_toolbar;

    private void setStyle() {

        signupText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        submit.setTypeface(FBFonts.getInstance().getBoldFont(this));
        email.setTypeface(FBFonts.getInstance().getRegularFont(this));
        password.setTypeface(FBFonts.getInstance().getRegularFont(this));
        subText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        forgotPasswordText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        text.setTypeface(FBFonts.getInstance().getBoldFont(this));
        // The leading space separates the suffix from signupText's existing text; for a resource
        // string of n characters the span covers 0 to n+1, space included.
        Spannable linkText = new SpannableString(" " + getResources().getString(R.string.signup_txt));
        // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge from picking up the yellow
        // colour.
        linkText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow)), 0, linkText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append keeps the current text and adds the coloured part, so running setStyle twice
        // would add the suffix twice.
        signupText.append(linkText);
    }

    @OnClick({R.id.submit, R.id.forgotPassword_text, R.id.signup_text, R.id.image_back_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // Nothing is sent unless validation passes, and validateValues has already shown
                // the error on the failing field.
                if (validateValues()) {
                    // getToken can return null before a token has been issued; it is stored and
                    // sent as is.
                    String FCMtoken = FirebaseInstanceId.getInstance().getToken();
                    FBSharedPref.saveFCM(LoginActivity.this, FCMtoken);
                    userModelRequest.setNotificationId(FCMtoken);
                    userModelRequest.setDeviceType("android");
                    userModelRequest.setLogin_type("email");
                    // The password is sent untrimmed, while the email is trimmed; spaces in a
                    // password therefore count.
                    userModelRequest.setPassword(password.getText().toString());
                    userModelRequest.setEmail(email.getText().toString().trim());
                    // Both callbacks below call hideProgress, so the indicator is cleared on
                    // success and on failure.
                    showProgress();
                    ApiCalls.getInstance().logIn(this, userModelRequest, new AppListeners.UserListner() {
                        @Override
                        public void onSuccess(UserResponse userResponse) {
                            // A null response skips saving and navigation but still reaches
                            // finish, closing this screen without opening another.
                            if (userResponse != null) {
                                FBSharedPref.saveUser(LoginActivity.this, userResponse);
                                FBSharedPref.saveUserAuth(LoginActivity.this, userResponse.getData().getAccessToken());

                                FBSharedPref.saveLoginType(LoginActivity.this, "email");
                                // Only the presence of "bar_refer" matters, not its value; it
                                // marks an entry that should end on a bar's detail page.
                                String deepLinkType = getIntent().getStringExtra("bar_refer");
                                if (deepLinkType != null) {
                                    Intent i = new Intent(LoginActivity.this, BarDetailActivity.class);
                                    // All incoming extras are forwarded so BarDetailActivity gets
                                    // whatever bar data started this screen.
                                    i.putExtras(getIntent().getExtras());
                                    // CLEAR_TOP removes activities above the target if it is
                                    // already in the task, instead of stacking a second copy.
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                } else {
                                    Intent i = new Intent(LoginActivity.this, DashBoardActivity.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            }
                            hideProgress();
                            // Finishing drops the login screen from the back stack, so back from
                            // the next screen does not return here.
                            finish();
                        }

                        @Override
                        public void onFailure() {
                            // On failure the user stays on this screen with the entered values
                            // intact, and no message is shown from here.
                            hideProgress();
                        }
                    });

                }

                break;
            case R.id.forgotPassword_text:
                startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                break;
            case R.id.signup_text:
                startActivity(new Intent(LoginActivity.this, SignUpActivity.class));
                break;
            case R.id.image_back_toolbar:
                // The toolbar back icon behaves like the system back button.
                onBackPressed();
                break;
        }
    }

    /**
     * Checks run in this order: empty email, email format, empty password. Only the first failing
     * field gets an error and focus. A whitespace-only email passes the length check, then fails
     * on the trimmed format check; the trimmed email is the one sent.
     */
    private boolean validateValues() {

        // Stays false unless every check passes, so any early error returns false.
        boolean status = false;

        if (email.getText().toString().length() < 1) {
            email.setError(getResources().getString(R.string.enter_email));
            email.requestFocus();
        } else {
            Boolean emailIDcheck = Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches();
            if (emailIDcheck) {
                // The password is only checked for emptiness, so a single space is accepted as a
                // password.
                if (password.getText().toString().length() < 1) {
                    password.setError(getResources().getString(R.string.enter_password));
                    password.requestFocus();
                } else {
                    status = true;
                }
            } else {
                email.setError(getResources().getString(R.string.enter_correct_email));
                email.requestFocus();
            }
        }
        return status;
    }
}
