package ongraph.com.freebeer.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import ongraph.com.freebeer.utils.FBUtils;
import ongraph.com.freebeer.utils.ViewUtil;

/**
 * Shared by the app's screens: one progress dialog, alerts, and sharing a deep link.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog progressDialog;

    /**
     * One dialog per screen, made on first use, so a second call while it shows does nothing new.
     */
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = ViewUtil.getDefaultProgressDialog(this);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * Safe to call when nothing shows, and from replies that arrive after the screen has gone.
     */
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void displayAlert(Context context, String title, String message) {
        FBUtils.displayAlert(context, title, message);
    }

    /**
     * Makes a link that carries key = value and offers it to the apps that can share text. When
     * the link is opened, Branch hands the value back to the screen that reads that key.
     */
    public void initAndShareBranchIO(final Context context, String deepLinkType, String key, String value, final String title, String description, String imageUrl) {
        BranchUniversalObject branchUniversalObject = new BranchUniversalObject()
                .setCanonicalIdentifier(deepLinkType + "/" + value)
                .setTitle(title)
                .setContentDescription(description)
                .setContentImageUrl(imageUrl)
                .addContentMetadata(key, value);
        LinkProperties linkProperties = new LinkProperties().setFeature(deepLinkType);
        branchUniversalObject.generateShortUrl(context, linkProperties, new Branch.BranchLinkCreateListener() {
            @Override
            public void onLinkCreate(String url, BranchError error) {
                if (error != null) {
                    FBUtils.displayAlert(context, title, error.getMessage());
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, title);
                share.putExtra(Intent.EXTRA_TEXT, url);
                context.startActivity(Intent.createChooser(share, title));
            }
        });
    }
}
