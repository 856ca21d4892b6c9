/*
 * Runs the sign-up screen: the user fills in names, email and password, may pick a birth date, a
 * gender and a profile image, and submit sends it all to ApiCalls.signUp. All input gathers in the
 * single userModelRequest. The date dialog, the spinner and the image upload write their parts as
 * they happen, while submit copies the text fields just before sending. A picked image passes
 * through a permission check (request code 2), the gallery (request code 1), onActivityResult and
 * uploadImage. A successful sign-up stores the token, the user and the login type, then opens the
 * bar screen or the dashboard and closes this one.
 */
package ongraph.com.freebeer.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.GenderAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.customwidgets.TMPSpinner;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.UploadResponse;
import ongraph.com.freebeer.model.UserModel;
import ongraph.com.freebeer.model.UserResponse;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class SignUpActivity extends BaseActivity {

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
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.confirm_password)
    EditText confirmPassword;
    @Bind(R.id.submit)
    Button submit;
    @Bind(R.id.login_text)
    TextView loginText;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.image_progress)
    ProgressBar imageProgress;
    @Bind(R.id.image_back_toolbar)
    ImageView image_back_toolbar;
    @Bind(R.id.edit_image)
    ImageView editImage;

    /**
     * Created once in onCreate and never replaced, so a gender, birth date or image chosen before
     * a failed submit stays in place for the next attempt.
     */
    UserModel userModelRequest;

    Uri imageUri;
    /**
     * Set to the server URL after an upload, or to the local file path when offline. It stays null
     * until an image is picked.
     */
    String profileImageUrl = null;

    /**
     * setContentView must come before ButterKnife.bind so the ids can be found, and
     * userModelRequest must exist before setGenderSpinner installs the listener that writes to it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        userModelRequest = new UserModel();

        setGenderSpinner();
        setStyle();
    }

    private void setStyle() {
        submit.setTypeface(FBFonts.getInstance().getBoldFont(this));
        email.setTypeface(FBFonts.getInstance().getRegularFont(this));
        password.setTypeface(FBFonts.getInstance().getRegularFont(this));
        confirmPassword.setTypeface(FBFonts.getInstance().getRegularFont(this));
        ageEditText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        nameEditText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        subText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        name2EditText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        genderSpinner.setTypeface(FBFonts.getInstance().getRegularFont(this));
        text.setTypeface(FBFonts.getInstance().getBoldFont(this));
        ageEditText.setOnKeyListener(null);
        // Without focus the age field never opens the keyboard, so a tap arrives as a click and
        // onViewClicked shows the date dialog. The birth date can only come from that dialog.
        ageEditText.setFocusable(false);

        loginText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        // The login prompt already in the layout gets a leading space and the login string
        // appended, coloured yellow across the whole appended part. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text added at its edges uncoloured.
        Spannable linkText =
                new SpannableString(" " + getResources().getString(R.string.login_txt));
        linkText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.yellow)), 0, linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        loginText.append(linkText);
    }

    /**
     * Single click handler for five views, chosen by id.
     */
    @OnClick({R.id.submit, R.id.profile_image, R.id.ageEditText, R.id.login_text, R.id.image_back_toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.profile_image:
                int permissionCheck = ContextCompat.checkSelfPermission(SignUpActivity.this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE);
                // Otherwise storage read access is requested with code 2, and
                // onRequestPermissionsResult opens the gallery once it is granted.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    openGallery();
                }
                break;

            case R.id.submit:
                // Nothing is sent, and no progress is shown, unless validateValues passes; on a
                // failure that method has already marked the field.
                if (validateValues()) {

                    userModelRequest.setDeviceType("android");
                    // Names and password are sent as typed, without trimming. Only the email is
                    // trimmed, which matches what validation checked.
                    userModelRequest.setFirstname(nameEditText.getText().toString());
                    userModelRequest.setLastname(name2EditText.getText().toString());
                    userModelRequest.setPassword(password.getText().toString());
                    userModelRequest.setEmail(email.getText().toString().trim());
                    // FirebaseInstanceId.getToken returns null while no token has been generated
                    // yet, and that null is then stored and sent as the notification id.
                    String FCMtoken = FirebaseInstanceId.getInstance().getToken();
                    FBSharedPref.saveFCM(this, FCMtoken);
                    userModelRequest.setNotificationId(FCMtoken);
                    if (FBSharedPref.getREF(this) != null)
                        userModelRequest.setRefer_user_id(FBSharedPref.getREF(this));
                    // Progress is shown before the call, and both callbacks hide it.
                    showProgress();

                    Log.d("FreeBeerApp", "REQUEST " + userModelRequest.toString());
                    ApiCalls.getInstance().signUp(this, userModelRequest, new AppListeners.UserListner() {
                        @Override
                        public void onSuccess(UserResponse userResponse) {
                            if (userResponse != null) {
                                FBSharedPref.saveUserAuth(SignUpActivity.this, userResponse.getData().getAccessToken());
                                FBSharedPref.saveUser(SignUpActivity.this, userResponse);
                                FBSharedPref.saveLoginType(SignUpActivity.this, "email");
                            }
                            hideProgress();
                            // The bar_refer extra picks the next screen. When it is set, every
                            // extra this activity received is passed on to BarDetailActivity, so
                            // that screen gets the same bar data. The extras bundle is non-null
                            // here because the string was found in it.
                            String deepLinkType = getIntent().getStringExtra("bar_refer");
                            if (deepLinkType != null) {

                                Intent intent = new Intent(SignUpActivity.this, BarDetailActivity.class);
                                intent.putExtras(getIntent().getExtras());
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(SignUpActivity.this, DashBoardActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }
                            // Finishing removes the sign-up screen, so Back from the next screen
                            // does not return to the filled form.
                            finish();
                        }


                        @Override
                        public void onFailure() {
                            // On failure the form is left as it was, so the user can submit again.
                            hideProgress();
                        }
                    });
                }

                break;

            // The chosen date is formatted as yyyy-MM-dd, a four-digit year then a two-digit month
            // and day, so the field shows the same string the request sends.
            case R.id.ageEditText:
                FBUtils.dateDialog(this, new AppListeners.DateSetListener() {
                    @Override
                    public void onDateSet(Date date) {
                        ageEditText.setText(FBUtils.dateFormat("yyyy-MM-dd", date));
                        userModelRequest.setDob(FBUtils.dateFormat("yyyy-MM-dd", date));

                    }
                });
                break;
            case R.id.login_text:
                // This activity is not finished, so Back from the login screen comes back here
                // with the form intact.
                startActivity(new Intent(this, LoginActivity.class));

                break;
            case R.id.image_back_toolbar:
                onBackPressed();
                break;

        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, setting an error and focus
     * there. Returns true only when all pass. Names and email need at least one character, and the
     * trimmed email must match the address pattern. The trimmed email is what gets sent. Gender,
     * date of birth and image are not checked.
     */
    private boolean validateValues() {
        // Stays false unless every check passes and the last else runs. Each earlier branch flags
        // one field and leaves it false.
        boolean isValid = false;
        if (nameEditText.getText().toString().length() < 1) {
            nameEditText.setError(getResources().getString(R.string.enter_name1));
            nameEditText.requestFocus();
        } else if (name2EditText.getText().toString().length() < 1) {
            name2EditText.setError(getResources().getString(R.string.enter_name2));
            name2EditText.requestFocus();
        } else if (email.getText().toString().length() < 1) {
            email.setError(getResources().getString(R.string.enter_email));
            email.requestFocus();
        } else {
            Boolean bemail = Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches();
            if (!bemail) {
                email.setError(getResources().getString(R.string.enter_correct_email));
                email.requestFocus();
            } else if (password.getText().toString().length() < 1) {
                password.setError(getResources().getString(R.string.enter_password));
                password.requestFocus();
            } else if (password.getText().toString().length() < 6) {
                password.setError(getResources().getString(R.string.enter_password_lenth_text));
                password.requestFocus();
            } else if (password.getText().toString().length() > 15) {
                password.setError(getResources().getString(R.string.enter_password_lenth_text));
                password.requestFocus();
            } else if (confirmPassword.getText().toString().length() < 1) {
                confirmPassword.setError(getResources().getString(R.string.enter_confirm_pass));
                confirmPassword.requestFocus();
            } else if (confirmPassword.getText().toString().length() < 6) {
                confirmPassword.setError(getResources().getString(R.string.enter_password_lenth_text));
                confirmPassword.requestFocus();
            } else if (confirmPassword.getText().toString().length() > 15) {
                confirmPassword.setError(getResources().getString(R.string.enter_password_lenth_text));
                confirmPassword.requestFocus();
            } else if (!(confirmPassword.getText().toString().equals(password.getText().toString()))) {
                confirmPassword.setError(getResources().getString(R.string.password_missmatch));
                confirmPassword.requestFocus();
            } else
                isValid = true;
        }
        return isValid;
    }

    /**
     * Fills the spinner with two fixed labels. On a pick it shows the label and stores that same
     * label as the request's gender. With no pick, the request's gender is left as it was.
     */
    private void setGenderSpinner() {
        // Declared final so the item listener can read it, and the position the listener receives
        // indexes this list directly.
        final ArrayList<String> genderlist = new ArrayList<>();
        genderlist.add("Male");
        genderlist.add("Female");

        GenderAdapter dataAdapter = new GenderAdapter(this, R.layout.select_layout, genderlist);
        genderSpinner.setAdapter(dataAdapter);
        genderSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                genderSpinner.setText(genderlist.get(position));
                genderSpinner.dismissPopup(position);
                userModelRequest.setGender(genderlist.get(position));

            }
        });
    }

    private void openGallery() {
        // Request code 1 is what onActivityResult checks to recognise the gallery's reply.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Start the Intent
        startActivityForResult(intent, 1);
    }

    /**
     * Turns the picked content URI into a file path through the MediaStore DATA column, then hands
     * both the path and the URI to uploadImage. A cancelled pick, another request code or missing
     * data does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Get the Image from data

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // Get the cursor. A provider may give no cursor, no row or no path, and then there is
            // no file to upload.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor == null)
                return;
            String imgDecodableString = null;
            // Move to first row
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
            }
            // The cursor is closed before the path is checked, so the early return below leaves no
            // cursor open.
            cursor.close();
            if (imgDecodableString == null)
                return;

            Log.i("FreeBeerApp", imgDecodableString);
            Log.i("FreeBeerApp", selectedImage.toString());


            // The File is only used to log its length; the upload works from the path string.
            File file = new File(imgDecodableString);
            Log.i("FreeBeerApp", "file length" + file.length());


            uploadImage(imgDecodableString, selectedImage);


        }
    }

    /**
     * Online, the path is uploaded and the progress bar is shown while the upload runs. Offline,
     * nothing is uploaded: the picked URI is shown directly and the path is kept, which leaves the
     * request's profile image unchanged.
     */
    void uploadImage(String imgDecodableString, final Uri uri) {

        if (FBUtils.isConnected(this)) {
            imageProgress.setVisibility(View.VISIBLE);
            ApiCalls.getInstance().uploadImage(this, imgDecodableString, new AppListeners.UploadListener() {
                @Override
                public void onSuccess(UploadResponse uploadResponse) {
                    // A response with no data is handled exactly like a failed upload, with an
                    // alert and the progress bar hidden.
                    if (uploadResponse.getData() != null) {
                        Log.i("FreeBeerApp", "file length" + uploadResponse.getData().getFile_url());
                        profileImageUrl = uploadResponse.getData().getFile_url();
                        // The request gets the server's file name, while the image view and
                        // profileImageUrl get the full URL.
                        userModelRequest.setProfileimage(uploadResponse.getData().getFile_name());
                        FBUtils.loadImage(SignUpActivity.this, imageProgress, profileImage, profileImageUrl);
                    } else
                        onFailure();
                }

                @Override
                public void onFailure() {
                    FBUtils.displayAlert(SignUpActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.try_again));
                    imageProgress.setVisibility(View.GONE);
                }
            });

        } else {
            FBUtils.loadImage(SignUpActivity.this, imageProgress, profileImage, uri);
            profileImageUrl = imgDecodableString;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        // Only request code 2, from the profile image tap, is handled. A grant resumes that flow
        // at the gallery. A denial or an empty result does nothing, and the user must tap again.
        switch (requestCode) {
            // If request is cancelled, the result arrays are empty.
            case 2: {
                // Permission Granted
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openGallery();

                }
                return;
            }
        }
    }
}
