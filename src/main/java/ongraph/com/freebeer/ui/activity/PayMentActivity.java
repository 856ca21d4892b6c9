/*
 * Opens a payment page for one offer inside a WebView, building its address from the API base URL,
 * the stored user's id and the offer id given in the intent. A progress bar, fed by
 * PaymentChromeClient through onUpdateProgress, is shown while the page loads and hidden when it
 * finishes. Both the back arrow and the cross icon ask for confirmation in an alert before
 * leaving.
 */
package ongraph.com.freebeer.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiClient;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;
import ongraph.com.freebeer.utils.PaymentChromeClient;

public class PayMentActivity extends AppCompatActivity implements PaymentChromeClient.ProgressListener {

    @Bind(R.id.profile_bar)
    View profileBar;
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
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.prgress_bar)
    ProgressBar prgressBar;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;
    /**
     * Id of the logged-in user, read from shared preferences; it stays null when no user or user
     * data is stored.
     */
    String uID;
    /**
     * Offer id from the intent, or -1 when the extra is absent.
     */
    Integer offerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_ment);
        ButterKnife.bind(this);
        // The toolbar is set up right after binding gives the fields their views, before the page
        // starts loading.
        setView();
        offerID = getIntent().getIntExtra("SEND_INTENT", -1);
        if (FBSharedPref.getUser(this) != null && FBSharedPref.getUser(this).getData() != null) {
            uID = FBSharedPref.getUser(this).getData().getId();
        }

        // For example, with user id 42 and offer 7 the page is the base URL followed by
        // payment?uid=42&offer_id=7.
        String url = ApiClient.getBaseUrl() + "payment?uid=" + uID + "&offer_id=" + offerID;
        Log.d("FreeBeerApp", url);
        init(url);
    }


    private void init(String url) {
        prgressBar.setVisibility(View.VISIBLE);
        // Script is enabled for the payment page, and the chrome client reports load progress back
        // to this activity.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebChromeClient(new PaymentChromeClient(this));
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView; returning true stops the system from
                // handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for each finished page. Only init makes the progress bar visible, so later
                // pages load without it.
                prgressBar.setVisibility(View.GONE);
                webview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Reports the load error as a short toast and leaves the screen open.
                Toast.makeText(getApplicationContext(), "Error:" + description,
                        Toast.LENGTH_SHORT).show();
            }


        });
        webview.loadUrl(url);
    }

    private void setView() {
        toolBarTitle.setVisibility(View.VISIBLE);
        textViewApply.setVisibility(View.VISIBLE);

        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.left_arrow));
        imageBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves only when the alert reports true; any other answer keeps the payment page
                // open.
                FBUtils.displayAlert(PayMentActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.exit), new AppListeners.ResultListner() {
                    @Override
                    public void onSuccess(Boolean tag) {
                        if (tag) {
                            onBackPressed();
                        }
                    }
                });
            }
        });
        textViewApply.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cross));
        textViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross icon uses the same confirmation as the back arrow.
                FBUtils.displayAlert(PayMentActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.exit), new AppListeners.ResultListner() {
                    @Override
                    public void onSuccess(Boolean tag) {
                        if (tag) {
                            onBackPressed();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onUpdateProgress(int progressValue) {
        prgressBar.setProgress(progressValue);
        if (progressValue == 100) {
            profileBar.setVisibility(View.INVISIBLE);
        }
    }

}
