/*
 * Drives the account screens (sign-up, log-in, forgot password, profile view and edit, log-out)
 * through their own views, against the backend each test gets from AppTestCase. Each test types
 * into fields and clicks buttons. It then runs the main looper with waitFor, settle or a sleep and
 * idle until replies have landed, and reads alerts, toasts and the next started intent. The checks
 * cover what the phone kept in FBSharedPref and what the server recorded, read straight from its
 * backend. The helpers below fill the form and answer the date and gender pickers. offline() and
 * answerWith change what the app sees from the network.
 */
package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

import ongraph.com.freebeer.customwidgets.TMPSpinner;
import ongraph.com.freebeer.ui.activity.DashBoardActivity;
import ongraph.com.freebeer.ui.activity.ForgotPasswordActivity;
import ongraph.com.freebeer.ui.activity.LoginActivity;
import ongraph.com.freebeer.ui.activity.MainActivity;
import ongraph.com.freebeer.ui.activity.ManageProfileActivity;
import ongraph.com.freebeer.ui.activity.SignUpActivity;
import ongraph.com.freebeer.utils.FBSharedPref;

public class AccountTest extends AppTestCase {

    /**
     * Asks the backend directly, not through the app, for the user with this uid, and returns the
     * reply's "data" object. Assertions therefore see what was saved rather than what a screen
     * shows.
     */
    private JsonObject serverUser(String uid) {
        JsonObject request = new JsonObject();
        request.addProperty("uid", uid);
        return server.getBackend().userView(request, server.getBaseUrl()).getAsJsonObject("data");
    }

    /**
     * Clicking the field opens the date picker, and the test sets the date and presses OK. The
     * month is zero-based, as DatePickerDialog takes it, so 1990, 6, 4 shows as 1990-07-04. idle
     * then runs anything the click posted.
     */
    private static void pickDate(int field, android.app.Activity activity, int year, int month, int day) {
        click(activity, field);
        DatePickerDialog dialog = (DatePickerDialog) latestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Calls the spinner's item listener directly with the position as both position and id, and
     * with null parent and view, so no dropdown is shown. In these tests position 1 is saved as
     * "Female" and 0 as "Male".
     */
    private static void pickGender(android.app.Activity activity, int position) {
        TMPSpinner spinner = (TMPSpinner) activity.findViewById(R.id.genderSpinner);
        spinner.getOnItemClickListener().onItemClick(null, null, position, position);
    }

    /**
     * Names and password are fixed. The confirmation is a parameter so a test can make it differ
     * from "secret12".
     */
    private static void fillSignUp(SignUpActivity signUp, String email, String confirm) {
        type(signUp, R.id.nameEditText, "Ada");
        type(signUp, R.id.name2EditText, "Byrne");
        type(signUp, R.id.email, email);
        type(signUp, R.id.password, "secret12");
        type(signUp, R.id.confirm_password, confirm);
    }

    @Test
    public void signUpWithDatePhotoAndGenderStoresTheUserAndOpensDashboard() throws Exception {
        final SignUpActivity signUp = start(SignUpActivity.class, new Intent());
        // The email is padded with spaces, and the server record below is expected to hold it
        // without them.
        fillSignUp(signUp, " ada@example.com ", "secret12");
        pickDate(R.id.ageEditText, signUp, 1990, 6, 4);
        assertEquals("1990-07-04", ((EditText) signUp.findViewById(R.id.ageEditText)).getText().toString());
        pickGender(signUp, 1);
        // pickPicture returns once the server's upload count has grown. The waits after it are for
        // the progress view to hide, so the image view then holds the loaded drawable.
        pickPicture(signUp, R.id.profile_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shown(signUp.findViewById(R.id.image_progress));
            }
        });
        assertTrue(((ImageView) signUp.findViewById(R.id.profile_image)).getDrawable() instanceof GlideDrawable);

        // A successful submit finishes the screen, and the dashboard is the next intent started.
        click(signUp, R.id.submit);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return signUp.isFinishing();
            }
        });
        assertEquals(DashBoardActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(FBSharedPref.getUserAuth(signUp));
        // uid() reads the id from the user saved on the phone, so this ties the phone's record to
        // the server's.
        JsonObject stored = serverUser(uid());
        assertEquals("ada@example.com", stored.get("email").getAsString());
        assertEquals("Ada", stored.get("firstName").getAsString());
        assertEquals("1990-07-04", stored.get("dob").getAsString());
        assertEquals("Female", stored.get("gender").getAsString());
        // Only the part after the last '/' of the stored picture names the upload, for example
        // a/b/c.png gives c.png, and the backend must hold it.
        String picture = stored.get("profileimage").getAsString();
        assertNotNull(server.getBackend().getUpload(picture.substring(picture.lastIndexOf('/') + 1)));
    }

    @Test
    public void signUpRejectsMismatchedPasswordsLocallyAndARegisteredEmailWithTheServersMessage() throws Exception {
        SignUpActivity signUp = start(SignUpActivity.class, new Intent());
        // "secret13" differs from the password, so the check fails on the phone and sets an error
        // on the confirm field.
        fillSignUp(signUp, "new@example.com", "secret13");
        click(signUp, R.id.submit);
        assertEquals(string(R.string.password_missmatch), ((EditText) signUp.findViewById(R.id.confirm_password)).getError().toString());
        // The sleep and idle give any request that did go out time to come back. No alert and no
        // stored token then show that none was sent.
        Thread.sleep(200);
        idle();
        assertNull(alertText());
        assertNull(FBSharedPref.getUserAuth(signUp));

        // The same form with the seeded email passes the local checks, and the server's refusal is
        // shown with the app's alert title.
        fillSignUp(signUp, EMAIL, "secret12");
        click(signUp, R.id.submit);
        waitForAlert();
        assertEquals(string(R.string.alert) + ": Email already registered", alertText());
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void logInStoresTheUserAndOpensDashboard() throws Exception {
        // The email is padded with spaces and must still log in. The seeded user's id is "1".
        Intent next = logIn(" " + EMAIL + " ", PASSWORD);
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", uid());
        assertNotNull(FBSharedPref.getUserAuth(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void logInRejectsAWrongPasswordWithTheServersMessageAndAnEmptyEmailOnTheField() throws Exception {
        final LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, "wrong");
        click(login, R.id.submit);
        waitForAlert();
        // Only the title prefix is checked, so the server's wording for a wrong password can
        // change.
        assertTrue(alertText().startsWith(string(R.string.alert) + ": "));
        assertFalse(login.isFinishing());
        assertNull(FBSharedPref.getUserAuth(login));

        // An empty email is caught on the phone, with an error on the field and no alert.
        type(login, R.id.email, "");
        click(login, R.id.submit);
        assertEquals(string(R.string.enter_email), ((EditText) login.findViewById(R.id.email)).getError().toString());
    }

    @Test
    public void forgotPasswordConfirmsARegisteredEmailAndStaysSilentForAnUnknownOne() throws Exception {
        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, new Intent());
        // A trailing space must not stop the registered email from being matched.
        type(forgot, R.id.email, EMAIL + " ");
        click(forgot, R.id.submit);
        waitForAlert();
        assertEquals(string(R.string.alert) + ": " + string(R.string.forgot_password_response), alertText());
        // Dismissing the alert makes alertText return null until a new dialog shows, so the
        // silence checked below is real.
        latestDialog().dismiss();

        type(forgot, R.id.email, "nobody@example.com");
        click(forgot, R.id.submit);
        // Waits for the backend's list of password resets to hold one entry. The sleep and idle
        // after it give any alert from the reply time to show, and none must.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.getBackend().passwordResets().size() == 1;
            }
        });
        Thread.sleep(300);
        idle();
        assertNull(alertText());
    }

    @Test
    public void profileIsShownFromTheServerAndAnEditIsSaved() throws Exception {
        // Drawer position 12 starts the profile screen, which is then started from that intent.
        DashBoardActivity dashboard = start(DashBoardActivity.class, logIn(EMAIL, PASSWORD));
        ((ListView) dashboard.findViewById(R.id.drawer_list)).performItemClick(null, 12, 12);
        final ManageProfileActivity view = start(ManageProfileActivity.class, nextStarted());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((EditText) view.findViewById(R.id.email)).getText().toString().equals(EMAIL);
            }
        });
        // Opened for viewing, the fields are disabled.
        assertFalse(view.findViewById(R.id.nameEditText).isEnabled());

        // Apply on the view screen starts the edit screen. It is built through a kept controller
        // so its lifecycle can be driven below.
        click(view, R.id.text_view_apply);
        ActivityController<ManageProfileActivity> editScreen = Robolectric.buildActivity(ManageProfileActivity.class, nextStarted()).setup();
        final ManageProfileActivity edit = editScreen.get();
        assertEquals(EMAIL, ((EditText) edit.findViewById(R.id.email)).getText().toString());
        type(edit, R.id.nameEditText, "Dara");
        type(edit, R.id.email, " " + EMAIL);
        // Month 0 is January, so the server should store 1985-01-02.
        pickDate(R.id.ageEditText, edit, 1985, 0, 2);
        pickGender(edit, 0);
        pickPicture(edit, R.id.edit_image);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !shown(edit.findViewById(R.id.image_progress));
            }
        });
        assertTrue(((ImageView) edit.findViewById(R.id.profile_image)).getDrawable() instanceof GlideDrawable);
        // Back from the gallery, the screen restarts with what the user typed.
        editScreen.pause().stop().restart().resume();
        assertEquals("Dara", ((EditText) edit.findViewById(R.id.nameEditText)).getText().toString());
        // Old toasts are cleared so the wait below matches only this save's "Success".
        ShadowToast.reset();
        click(edit, R.id.text_view_apply);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Success".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JsonObject stored = serverUser("1");
        assertEquals(EMAIL, stored.get("email").getAsString());
        assertEquals("Dara", stored.get("firstName").getAsString());
        assertEquals("1985-01-02", stored.get("dob").getAsString());
        assertEquals("Male", stored.get("gender").getAsString());
        String picture = stored.get("profileimage").getAsString();
        assertNotNull(server.getBackend().getUpload(picture.substring(picture.lastIndexOf('/') + 1)));
        // After saving, the field still shows the typed name rather than being reloaded empty.
        assertEquals("Dara", ((EditText) edit.findViewById(R.id.nameEditText)).getText().toString());
    }

    @Test
    public void aPictureThePhoneGivesNoFileForOrTheServerStoresNoneOfChangesNothing() throws Exception {
        // serverState returns the backend's live map, so its size after the picks counts the
        // uploads they made.
        Map<?, ?> uploads = serverState("uploads");
        SignUpActivity signUp = start(SignUpActivity.class, new Intent());
        // With a null file no stream or cursor is registered for the picked URI, so neither screen
        // can read a file, and nothing may be uploaded.
        pick(signUp, R.id.profile_image, null);
        ManageProfileActivity edit = start(ManageProfileActivity.class, new Intent().putExtra("PROFILE_TYPE", "PROFILE_EDIT"));
        pick(edit, R.id.edit_image, null);
        Thread.sleep(300);
        idle();
        assertEquals(0, uploads.size());

        // From here every request gets a success reply that carries no stored picture. The sign-up
        // screen must stay open and change nothing.
        answerWith("{\"success\":true,\"message\":\"Uploaded\"}");
        pick(signUp, R.id.profile_image, pictureFile());
        Thread.sleep(300);
        idle();
        assertFalse(signUp.isFinishing());
    }

    @Test
    public void logOutForgetsTheTokenClearsThePhoneAndShowsTheLandingScreen() throws Exception {
        DashBoardActivity dashboard = start(DashBoardActivity.class, logIn(EMAIL, PASSWORD));
        ((ListView) dashboard.findViewById(R.id.drawer_list)).performItemClick(null, 13, 13);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return FBSharedPref.getUser(RuntimeEnvironment.getApplication()) == null;
            }
        });
        assertNull(FBSharedPref.getUserAuth(dashboard));
        // The server clears the token to JSON null on log-out.
        assertTrue(serverUser("1").get("accessToken").isJsonNull());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkTheAccountScreensAlertAndSendNothing() throws Exception {
        // The test logs in while online and only then cuts the network, so each screen below must
        // alert before it sends.
        DashBoardActivity dashboard = start(DashBoardActivity.class, logIn(EMAIL, PASSWORD));
        offline();
        String noNetwork = string(R.string.network) + ": " + string(R.string.nonetwork);

        ((ListView) dashboard.findViewById(R.id.drawer_list)).performItemClick(null, 13, 13);
        assertEquals(noNetwork, alertText());
        assertNotNull(FBSharedPref.getUserAuth(dashboard));

        ManageProfileActivity profile = start(ManageProfileActivity.class, new Intent().putExtra("PROFILE_TYPE", "PROFILE_VIEW"));
        assertEquals(noNetwork, alertText());

        SignUpActivity signUp = start(SignUpActivity.class, new Intent());
        fillSignUp(signUp, "off@example.com", "secret12");
        click(signUp, R.id.submit);
        assertEquals(noNetwork, alertText());

        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.email, EMAIL);
        type(login, R.id.password, PASSWORD);
        click(login, R.id.submit);
        assertEquals(noNetwork, alertText());

        ForgotPasswordActivity forgot = start(ForgotPasswordActivity.class, new Intent());
        type(forgot, R.id.email, EMAIL);
        click(forgot, R.id.submit);
        assertEquals(noNetwork, alertText());

        // After a pause, no password reset is recorded and the server token is still set, so none
        // of the screens reached the server.
        Thread.sleep(300);
        idle();
        assertEquals(0, server.getBackend().passwordResets().size());
        assertFalse(serverUser("1").get("accessToken").isJsonNull());
        assertFalse(signUp.isFinishing());
        assertFalse(login.isFinishing());
    }
}
