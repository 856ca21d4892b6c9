package ongraph.com.freebeer.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.utils.FBSharedPref;

/**
 * The signed-out landing screen: log in, sign up, or see how the app works. Extras from a shared
 * link ("bar_refer") go on to Log in and Sign up, which open that bar afterwards; a friend's
 * referral ("refer") is kept for the next sign-up.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String refer = getIntent().getStringExtra("refer");
        if (refer != null) {
            FBSharedPref.saveREF(this, refer);
        }
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_signup).setOnClickListener(this);
        findViewById(R.id.btn_how_it_works).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_login:
                intent = new Intent(this, LoginActivity.class);
                break;
            case R.id.btn_signup:
                intent = new Intent(this, SignUpActivity.class);
                break;
            default:
                startActivity(new Intent(this, HowItWorksActivity.class));
                return;
        }
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
    }
}
