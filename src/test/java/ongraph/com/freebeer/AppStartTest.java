/*
 * Checks where the splash screen leads and what the landing screen and the dashboard drawer open.
 * splashRoute starts the splash, lets real time pass its delay, idles so the delayed step runs,
 * and returns the intent it started. Signed out, the route is the landing screen. After logIn it
 * is the dashboard, and no log line may contain the saved token. The drawer test then opens
 * sections in turn and waits out each one's loading with settle.
 */
package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ongraph.com.freebeer.ui.activity.DashBoardActivity;
import ongraph.com.freebeer.ui.activity.HowItWorksActivity;
import ongraph.com.freebeer.ui.activity.LoginActivity;
import ongraph.com.freebeer.ui.activity.MainActivity;
import ongraph.com.freebeer.ui.activity.SignUpActivity;
import ongraph.com.freebeer.ui.activity.SpleshActivity;
import ongraph.com.freebeer.ui.fragments.HomeFragment;
import ongraph.com.freebeer.utils.FBSharedPref;

public class AppStartTest extends AppTestCase {

    /**
     * The 2300 ms of real sleep plus idle lets the splash's delayed step run before the started
     * intent is read.
     */
    private Intent splashRoute() throws Exception {
        start(SpleshActivity.class, new Intent());
        Thread.sleep(2300);
        idle();
        return nextStarted();
    }

    @Test
    public void signedOutSplashOpensLandingScreenWhoseButtonsOpenTheirScreens() throws Exception {
        Intent next = splashRoute();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, next);
        click(main, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.btn_signup);
        assertEquals(SignUpActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main, R.id.btn_how_it_works);
        assertEquals(HowItWorksActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void splashLeftWithBackOpensNothingAndALinkWithoutParametersOpensTheLandingScreen() throws Exception {
        // The first splash is left with Back and destroyed before its delay ends. MainActivity
        // then comes first from the queue of started intents and null follows, so only the second
        // splash started a screen.
        ActivityController<SpleshActivity> left = Robolectric.buildActivity(SpleshActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        // A link with no query parameters must route the same way as a plain start.
        start(SpleshActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://freebeer.app.link/")));
        Thread.sleep(2300);
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(nextStarted());
    }

    @Test
    public void signedInSplashOpensDashboardOnBarsAndEverySectionOpens() throws Exception {
        logIn(EMAIL, PASSWORD);
        Intent next = splashRoute();
        assertEquals(DashBoardActivity.class.getName(), next.getComponent().getClassName());
        String token = FBSharedPref.getUserAuth(RuntimeEnvironment.getApplication());
        // Every captured log message is scanned, and the message itself is the failure text.
        for (ShadowLog.LogItem log : ShadowLog.getLogs()) {
            assertFalse(log.msg, log.msg.contains(token));
        }

        DashBoardActivity dashboard = start(DashBoardActivity.class, next);
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);

        ListView drawer = (ListView) dashboard.findViewById(R.id.drawer_list);
        String[] sections = dashboard.getResources().getStringArray(R.array.dashboard_sections);
        // Positions 1 to 11 are checked. Positions 12 and 13 start the profile screen and log out
        // instead. Each section's fragment must have a view, and the action bar title must match
        // the string array entry at the same index.
        for (int i = 1; i < 12; i++) {
            drawer.performItemClick(null, i, i);
            settle();
            Fragment shown = dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
            assertNotNull(sections[i], shown.getView());
            assertEquals(sections[i], dashboard.getSupportActionBar().getTitle());
        }
    }
}
