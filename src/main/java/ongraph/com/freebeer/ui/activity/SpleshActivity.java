package ongraph.com.freebeer.ui.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.utils.FBSharedPref;

import org.json.JSONObject;

/**
 * SpleshActivity shows Logo Image for two seconds
 */

public class SpleshActivity extends BaseActivity {

    /**
     * Worker thread that waits on the splash and then routes.
     */
    private Thread splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splesh);

        showSplash();
    }

    /**
     * Logs the Base64 SHA-1 digest of each signing certificate of this package.
     */
    private void keyhash() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "ongraph.com.freebeer",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * A user who leaves during the splash, with Back, gets no screen after it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashTimer.interrupt();
    }

    private void showSplash() {
        // Two one-second sleeps, about two seconds in total. They run off the main thread so the
        // layout stays visible; routing then happens from this worker thread. If interrupted, as
        // onDestroy does, the stack trace is printed and no routing happens.
        splashTimer = new Thread() {
            @Override
            public void run() {
                try {
                    int logoTimer = 0;
                    while (logoTimer < 2) {
                        sleep(1000);
                        logoTimer = logoTimer + 1;
                    }

                    getBranchIoData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        splashTimer.start();
    }

    /**
     * A stored, non-empty auth token means a signed-in user and leads to the dashboard; anything
     * else leads to MainActivity. finish() keeps Back from returning to the splash.
     */
    void selectActivityToLoad() {
        Intent intent;
        if (FBSharedPref.getInstance().getUserAuth(this) != null && FBSharedPref.getInstance().getUserAuth(this).length() > 0) {
            intent = new Intent(SpleshActivity.this, DashBoardActivity.class);
            Log.d("FreeBeerApp", "signed in");

        } else {
            intent = new Intent(SpleshActivity.this, MainActivity.class);


        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Only a hierarchical data URI, such as a deep link, starts a Branch session, and the activity
     * finishes when Branch reports back; Branch opens the linked screen. When Branch reports an
     * error, no screen is linked and the normal routing runs, as it does without link data.
     */
    void getBranchIoData() {
        Uri intentData = getIntent().getData();
        if (intentData != null && intentData.isHierarchical()) {
            String strDeepLink = getIntent().getDataString();
            Log.d("MyApp", "Deep link clicked " + strDeepLink);
            Branch branch = Branch.getInstance();
            branch.initSession(new Branch.BranchReferralInitListener() {
                @Override
                public void onInitFinished(JSONObject referringParams, BranchError error) {
                    if (error == null) {
                        Log.e("MyApp", "session start");
                        Log.e("MyApp", referringParams.toString());
                    } else {
                        Log.e("MyApp", error.getMessage());
                        selectActivityToLoad();
                        return;
                    }
                    finish();
                }
            }, this.getIntent().getData(), this);

        } else {
            selectActivityToLoad();
        }
    }

}
