/*
 * Shows a user profile screen. onCreate inflates activity_manage_profile and has ButterKnife fill
 * the sixteen @Bind fields from it: the toolbar, the avatar with its progress indicator, and form
 * widgets for name, second name, age, gender and email. Nothing else reads or writes these fields
 * here.
 */
package ongraph.com.freebeer.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.customwidgets.TMPSpinner;

public class UserDetailActivity extends BaseActivity {
    @Bind(R.id.profile_bar)
    View profileBar;
    @Bind(R.id.image_back_toolbar)
    ImageView imageBackToolbar;
    @Bind(R.id.text_view_settings_toolbar)
    TextView textViewSettingsToolbar;
    @Bind(R.id.tool_bar_title)
    TextView toolBarTitle;
    /**
     * Bound to text_view_apply but typed as ImageView, so that layout element must be an ImageView
     * or a subclass of it, or binding fails when the screen opens.
     */
    @Bind(R.id.text_view_apply)
    ImageView textViewApply;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.edit_image)
    ImageView editImage;
    @Bind(R.id.image_progress)
    ProgressBar imageProgress;
    @Bind(R.id.frame_layout)
    FrameLayout frameLayout;
    @Bind(R.id.nameEditText)
    EditText nameEditText;
    @Bind(R.id.name2EditText)
    EditText name2EditText;
    @Bind(R.id.ageEditText)
    EditText ageEditText;
    @Bind(R.id.genderSpinner)
    TMPSpinner genderSpinner;
    @Bind(R.id.rl_gender)
    RelativeLayout rlGender;
    @Bind(R.id.email)
    EditText email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because bind searches the activity's
        // current content view for each id.
        setContentView(R.layout.activity_manage_profile);
        ButterKnife.bind(this);
    }
}
