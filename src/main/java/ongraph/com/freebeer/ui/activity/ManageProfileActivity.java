/*
 * Shows and edits the signed-in user's profile. The "PROFILE_TYPE" intent extra picks the mode.
 * "PROFILE_VIEW" loads the user's details from the server into disabled fields, and its edit icon
 * opens a new instance of this activity with "PROFILE_EDIT". Any other non-null value fills the
 * form from the user stored in FBSharedPref and wires up save, date picking and photo picking.
 * Edits collect in userModelRequest, and a successful save refills the form and replaces the
 * stored user. A new photo passes through a permission request (code 2), a gallery pick (code 1),
 * a lookup of the file path and an upload.
 */
package ongraph.com.freebeer.ui.activity;

import android.Manifest;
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
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.adapter.GenderAdapter;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.customwidgets.TMPSpinner;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.model.UploadResponse;
import ongraph.com.freebeer.model.UserModel;
import ongraph.com.freebeer.model.UserResponse;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class ManageProfileActivity extends BaseActivity {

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
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.image_progress)
    ProgressBar imageProgress;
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
    @Bind(R.id.edit_image)
    ImageView edit_image;
    @Bind(R.id.profile_bar)
    View profile_bar;


    /**
     * Holds the edits to send. It is created fresh in onCreate, so gender, date of birth and
     * profile image are sent only if they were picked in this instance, and uid, names and email
     * are filled in at save time.
     */
    UserModel userModelRequest;
    /**
     * Stays null when the intent has no "PROFILE_TYPE" extra. In that case onCreate and onRestart
     * set up neither mode.
     */
    String profile_type = null;
    /**
     * Set by uploadImage, either to the URL the server returns or, when offline, to the local file
     * path.
     */
    String profileImageUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_profile);
        // Must come after setContentView because bind searches the inflated layout. Before this
        // call every @Bind field is null.
        ButterKnife.bind(this);
        toolBarTitle.setVisibility(View.VISIBLE);
        textViewApply.setVisibility(View.VISIBLE);
        profile_bar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();

        if (intent.getStringExtra("PROFILE_TYPE") != null)
            profile_type = intent.getStringExtra("PROFILE_TYPE");

        // The gender listener reads userModelRequest only when an item is tapped, which happens
        // after the next line assigns it.
        setGenderSpinner();
        userModelRequest = new UserModel();

        // Without the extra, neither branch runs: the fields stay empty and enabled, and no
        // handlers are attached to the apply icon, the edit image or the date field.
        if (profile_type != null) {
            if (profile_type.equalsIgnoreCase("PROFILE_VIEW")) {
                viewProfile();
                viewOnclick();

            } else {
                editProfile();
                editOnclick();
            }
        }

        // This runs after the mode branch, so the back arrow here replaces the cross icon that
        // viewProfile sets.
        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        imageBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setStyle();
    }

    /**
     * Applies the regular font to the text fields and makes the date field picker-only. onRestart
     * calls it again.
     */
    private void setStyle() {

        email.setTypeface(FBFonts.getInstance().getRegularFont(this));
        ageEditText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        nameEditText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        toolBarTitle.setTypeface(FBFonts.getInstance().getRegularFont(this));
        name2EditText.setTypeface(FBFonts.getInstance().getRegularFont(this));
        genderSpinner.setTypeface(FBFonts.getInstance().getRegularFont(this));

        // With its key listener removed and focus turned off, the date field cannot be typed into.
        // Its value comes only from the date dialog opened by its click handler in editOnclick.
        ageEditText.setOnKeyListener(null);

        ageEditText.setFocusable(false);

    }

    /**
     * Attaches the edit-mode handlers for photo, date of birth and save. onRestart calls it again,
     * and each call replaces the previous listeners on the same views.
     */
    private void editOnclick() {
        edit_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permissionCheck = ContextCompat.checkSelfPermission(ManageProfileActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);

                // Request code 2 is matched in onRequestPermissionsResult, which opens the
                // gallery once access is granted.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(ManageProfileActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                } else {
                    openGallery();
                }
            }
        });
        // The chosen date goes to both the field and the request in the same yyyy-MM-dd form. For
        // example, 5 March 1990 becomes "1990-03-05".
        ageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FBUtils.dateDialog(ManageProfileActivity.this, new AppListeners.DateSetListener() {
                    @Override
                    public void onDateSet(Date date) {
                        ageEditText.setText(FBUtils.dateFormat("yyyy-MM-dd", date));
                        userModelRequest.setDob(FBUtils.dateFormat("yyyy-MM-dd", date));
                    }
                });
            }
        });
        textViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When validation fails, nothing is sent and the first failing field shows the
                // error.
                if (validateValues()) {
                    // The uid is copied only when a stored user with data exists. Otherwise the
                    // request is sent without one.
                    if (FBSharedPref.getUser(ManageProfileActivity.this) != null && FBSharedPref.getUser(ManageProfileActivity.this).getData() != null)
                        userModelRequest.setUid(FBSharedPref.getUser(ManageProfileActivity.this).getData().getId());
                    // The names are sent as typed, while the email is trimmed to match the check
                    // that validateValues applied.
                    userModelRequest.setFirstname(nameEditText.getText().toString());
                    userModelRequest.setLastname(name2EditText.getText().toString());
                    userModelRequest.setEmail(email.getText().toString().trim());

                    // Both outcomes call hideProgress. On success the form is refilled from the
                    // response before that response replaces the stored user.
                    ApiCalls.getInstance().edituserDetails(ManageProfileActivity.this, userModelRequest, new AppListeners.UserListner() {
                        @Override
                        public void onSuccess(UserResponse userResponse) {
                            hideProgress();
                            inflateData(userResponse);
                            FBSharedPref.saveUser(ManageProfileActivity.this, userResponse);
                            Toast.makeText(ManageProfileActivity.this, "Success", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onFailure() {
                            hideProgress();
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens a second instance in edit mode and leaves this one on the back stack. When the user
     * returns, onRestart reloads the details so that saved edits appear.
     */
    private void viewOnclick() {
        textViewApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent profileIntent = new Intent(ManageProfileActivity.this, ManageProfileActivity.class);
                profileIntent.putExtra("PROFILE_TYPE", "PROFILE_EDIT");
                startActivity(profileIntent);
            }
        });
    }

    /**
     * Makes no network call: the form comes from the stored user, and if none is stored
     * inflateData receives null and leaves the fields empty.
     */
    private void editProfile() {
        toolBarTitle.setText("Edit Profile");
        textViewApply.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_action_save));

        UserResponse userResponse = FBSharedPref.getUser(this);
        inflateData(userResponse);
    }

    /**
     * Locks every field and replaces the form with the server's copy of the user, looked up by the
     * stored uid. Both progress indicators stay visible until the call ends either way.
     */
    private void viewProfile() {
        imageProgress.setVisibility(View.VISIBLE);

        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.cross));
        textViewApply.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.edit));
        email.setEnabled(false);
        nameEditText.setEnabled(false);
        name2EditText.setEnabled(false);
        ageEditText.setEnabled(false);
        genderSpinner.setOnKeyListener(null);
        genderSpinner.setEnabled(false);
        profileImage.setOnClickListener(null);
        toolBarTitle.setText("Profile");
        Request request = new Request();
        if (FBSharedPref.getUser(this) != null && FBSharedPref.getUser(this).getData() != null)
            request.setUid(FBSharedPref.getUser(this).getData().getId());
        showProgress();
        ApiCalls.getInstance().userDetails(this, request, new AppListeners.UserListner() {
            @Override
            public void onSuccess(UserResponse userResponse) {
                // The response is saved whatever its success flag, and inflateData then shows it
                // only if it succeeded.
                imageProgress.setVisibility(View.GONE);
                hideProgress();


                FBSharedPref.saveUser(ManageProfileActivity.this, userResponse);
                inflateData(userResponse);

            }

            @Override
            public void onFailure() {
                imageProgress.setVisibility(View.GONE);
                hideProgress();
            }
        });
    }

    /**
     * A null response, a false success flag or missing data leaves the form as it was. Each null
     * field keeps its current text, so this method never clears a field. The image loads only for
     * a non-empty name.
     */
    private void inflateData(UserResponse userResponse) {
        if (userResponse != null) {
            if (userResponse.getSuccess() && userResponse.getData() != null) {
                if (userResponse.getData().getEmail() != null) {
                    email.setText(userResponse.getData().getEmail());
                }

                if (userResponse.getData().getFirstName() != null)
                    nameEditText.setText(userResponse.getData().getFirstName());
                if (userResponse.getData().getLastName() != null)
                    name2EditText.setText(userResponse.getData().getLastName());
                if (userResponse.getData().getGender() != null)
                    genderSpinner.setText(userResponse.getData().getGender());
                if (userResponse.getData().getDob() != null)
                    ageEditText.setText(userResponse.getData().getDob());
                if (userResponse.getData().getProfileimage() != null && userResponse.getData().getProfileimage().length() > 0) {
                    FBUtils.loadImage(this, imageProgress, profileImage, userResponse.getData().getProfileimage());

                }

            }
        }
    }

    /**
     * Checks in order: first name, last name, email present, email format. Only the first failure
     * gets an error and focus. The format check trims the email, and so does save.
     */
    private boolean validateValues() {
        boolean result = false;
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

            final Boolean isvalid = Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches();
            if (!isvalid) {
                email.setError(getResources().getString(R.string.enter_correct_email));
                email.requestFocus();
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Offers two fixed options. A tap indexes genderlist by position, which lines up with the rows
     * because the adapter is built from that same list. The label goes to both the spinner and the
     * request.
     */
    private void setGenderSpinner() {

        final ArrayList<String> genderlist = new ArrayList<String>();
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

    /**
     * Request code 1 is the one that onActivityResult handles.
     */
    private void openGallery() {

        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 1);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1 is handled. A cancelled pick or a null intent changes nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri selectedImage = data.getData();

                    // resolve the picked content URI to a file path for the upload
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Turns the picked content Uri into a file path through the DATA column,
                    // because the upload takes a path.
                    // A provider may give no cursor, no row or no path: then there is no file.
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    if (cursor == null)
                        return;
                    String picturePath = null;
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                    }
                    cursor.close();
                    if (picturePath == null)
                        return;

                    Log.i("FreeBeerApp", picturePath);
                    Log.i("FreeBeerApp", selectedImage.toString());
                    File file = new File(picturePath);
                    Log.i("FreeBeerApp", "file length" + file.length());
                    // The preview is shown from the content Uri before the upload. uploadImage
                    // then loads the same Uri again in both of its branches.
                    FBUtils.loadImage(this, imageProgress, profileImage, selectedImage);
                    uploadImage(picturePath, selectedImage);
                }
            }

        }
    }

    /**
     * picturePath holds the file path and imageUri the picked content Uri. Online, a successful
     * upload stores the returned file name as the profile image to send and keeps the URL in
     * profileImageUrl. Offline, only the preview and profileImageUrl (set to the local path)
     * change, so the profile image is not sent.
     */
    void uploadImage(String picturePath, final Uri imageUri) {

        if (FBUtils.isConnected(this)) {
            imageProgress.setVisibility(View.VISIBLE);
            ApiCalls.getInstance().uploadImage(this, picturePath, new AppListeners.UploadListener() {
                @Override
                public void onSuccess(UploadResponse response) {
                    FBUtils.loadImage(ManageProfileActivity.this, imageProgress, profileImage, imageUri);
                    // When the response has no data, the preview still changes but nothing is
                    // stored for the save.
                    if (response.getData() != null) {
                        Log.i("FreeBeerApp", "file length" + response.getData().getFile_url());
                        profileImageUrl = response.getData().getFile_url();
                        userModelRequest.setProfileimage(response.getData().getFile_name());
                    }
                }

                @Override
                public void onFailure() {
                    // After a failure, userModelRequest keeps any image name from an earlier
                    // successful upload.
                    FBUtils.displayAlert(ManageProfileActivity.this, getResources().getString(R.string.alert), getResources().getString(R.string.try_again));
                    imageProgress.setVisibility(View.GONE);
                }
            });
        } else {
            FBUtils.loadImage(this, imageProgress, profileImage, imageUri);
            profileImageUrl = picturePath;
        }
    }

    /**
     * Only code 2 is handled. A denial or an empty result array, such as from a dismissed dialog,
     * leaves the gallery closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
        }
    }

    /**
     * Reruns the styling and resets the back icon, then re-enters the current mode. In view mode
     * the details are fetched again, and viewProfile, which runs after the back icon is set here,
     * swaps in its cross icon.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        setStyle();
        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        if (profile_type != null) {
            if (profile_type.equalsIgnoreCase("PROFILE_VIEW")) {
                viewProfile();
                viewOnclick();

            } else {
                // The form keeps what the user typed before leaving, say for the gallery.
                editOnclick();
            }
        }
    }
}
