/*
 * Robolectric tests cover the dashboard's other sections: event tabs and event detail countdowns,
 * paged notifications, the contact form, the invite and referral flow, the how-it-works pages with
 * their auto-advancing slides, and the demo video with its seek bar. Each test opens a section
 * through openSection or starts an activity directly, then waits for the view state the
 * asynchronous server reply produces before asserting. Several tests also check that work still
 * pending when the user leaves, such as late replies, the slide timer or the video's seek-bar
 * updates, stops or is ignored. Stored contact messages and referral points are read back through
 * server.getBackend().
 */
package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.concurrent.Callable;

import ongraph.com.freebeer.ui.activity.EventDetailActivity;
import ongraph.com.freebeer.ui.activity.HowItWorksActivity;
import ongraph.com.freebeer.ui.activity.MainActivity;
import ongraph.com.freebeer.ui.activity.SpleshActivity;
import ongraph.com.freebeer.utils.FBSharedPref;

public class SectionsTest extends AppTestCase {

    /**
     * Section indexes handed to openSection, in the same numbering as the offer sections used by
     * OffersTest.
     */
    private static final int EVENTS = 5, NOTIFICATIONS = 6, CONTACT = 8, INVITE = 9, SLIDES = 10, VIDEO = 11;

    private static String cell(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // callers ask only for row 0 of the visible grid.
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    @Test
    public void eventTabsShowTheirEventsWithClocksAndAnEventOpensItsDetail() throws Exception {
        final View events = openSection(EVENTS).findViewById(R.id.container);
        final RecyclerView grid = (RecyclerView) events.findViewById(R.id.recyclerEvents);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The default tab is the ongoing one with two events; its clock shows the ongoing
                // string instead of a countdown.
                return grid.getAdapter().getItemCount() == 2;
            }
        });
        assertEquals("Craft Beer Weekend", cell(grid, 0, R.id.txtEventName));
        assertEquals(string(R.string.ongoing), cell(grid, 0, R.id.txtClock));

        tap(events.findViewById(R.id.txtToday));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Pub Quiz".equals(cell(grid, 0, R.id.txtEventName));
            }
        });
        // Events for today count down as hh:mm:ss, while this week's events show days left, e.g.
        // "2 days left".
        assertTrue(cell(grid, 0, R.id.txtClock).matches("\\d\\d:\\d\\d:\\d\\d"));
        // Tab selection is checked by the drawable each tab's background was created from: the
        // chosen tab gets a selected background and the others an unselected one, left, center or
        // right by position.
        int selected = shadowOf(events.findViewById(R.id.txtToday).getBackground()).getCreatedFromResId();
        assertEquals(R.drawable.center_selected_background, selected);
        assertEquals(R.drawable.left_unselected_background, shadowOf(events.findViewById(R.id.txtOnGoing).getBackground()).getCreatedFromResId());

        tap(events.findViewById(R.id.txtThisWeek));
        assertEquals("Cider Tasting", cell(grid, 0, R.id.txtEventName));
        assertEquals("2 " + string(R.string.days_left), cell(grid, 0, R.id.txtClock));

        tap(events.findViewById(R.id.txtUpcoming));
        assertEquals("Oktoberfest Dublin", cell(grid, 0, R.id.txtEventName));
        assertEquals(R.drawable.right_selected_background, shadowOf(events.findViewById(R.id.txtUpcoming).getBackground()).getCreatedFromResId());

        // The upcoming event has id 7, which reaches the detail screen as the eventId string
        // extra.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("eventId"));
    }

    private EventDetailActivity eventDetail(String eventId) throws Exception {
        final EventDetailActivity detail = start(EventDetailActivity.class, new Intent().putExtra("eventId", eventId).putExtra("eventName", "event"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A non-empty description shows the detail reply has been applied; the name shown
                // then comes from the server, not from the eventName extra.
                return text(detail.getWindow().getDecorView(), R.id.txtEventDescription).length() > 0;
            }
        });
        return detail;
    }

    @Test
    public void eventDetailShowsTheEventWithDaysLeftACountdownOrOngoing() throws Exception {
        logIn(EMAIL, PASSWORD);
        View upcoming = eventDetail("7").getWindow().getDecorView();
        assertEquals("Oktoberfest Dublin", text(upcoming, R.id.txtEventName));
        assertTrue(text(upcoming, R.id.txtEventAddress).length() > 0);
        // The date and time text joins start and end with " to " followed by a line break.
        assertTrue(text(upcoming, R.id.txtEventDateTime).contains(" to \n"));
        assertEquals("9 " + string(R.string.days_left), text(upcoming, R.id.txtClock));

        View today = eventDetail("3").getWindow().getDecorView();
        // Between reads the clock is given time and pending work is run, so a ticking countdown
        // must show hh:mm:ss and then change after two more seconds.
        SystemClock.sleep(1000);
        idle();
        String first = text(today, R.id.txtClock);
        assertTrue(first, first.matches("\\d\\d:\\d\\d:\\d\\d"));
        SystemClock.sleep(2000);
        idle();
        assertNotEquals(first, text(today, R.id.txtClock));

        // Event 1 is ongoing, so its clock shows the ongoing string instead of a countdown.
        assertEquals(string(R.string.ongoing), text(eventDetail("1").getWindow().getDecorView(), R.id.txtClock));
    }

    @Test
    public void notificationsPageByTenAndPullToRefreshReloadsTheFirstPage() throws Exception {
        View notifications = openSection(NOTIFICATIONS).findViewById(R.id.container);
        final RecyclerView list = (RecyclerView) notifications.findViewById(R.id.rv_bar);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });
        // Scrolling past the end loads page two: 13 notifications, ten plus three.
        list.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 13;
            }
        });

        pullToRefresh(notifications.findViewById(R.id.swipeContainer));
        // A pull empties the list at once, and page one then refills it.
        assertEquals(0, list.getAdapter().getItemCount());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10 && !busy();
            }
        });

        // Notifications word the offline alert with the check-network message first, the opposite
        // of the offer lists.
        pullOffline(notifications.findViewById(R.id.swipeContainer), list, string(R.string.chk_network) + ": " + string(R.string.nonetwork));
    }

    @Test
    public void sectionsReplyingOrPlayingAfterTheUserLeftAreIgnored() throws Exception {
        leaveBeforeRefreshReply(NOTIFICATIONS);

        View form = openSection(CONTACT).findViewById(R.id.container);
        ((EditText) form.findViewById(R.id.email)).setText("ada@example.com");
        ((EditText) form.findViewById(R.id.phone)).setText("0871234567");
        ((EditText) form.findViewById(R.id.message)).setText("Open on Sundays?");
        idle();
        // The tap and the leave run while the test holds the backend's lock, so a server handler
        // that locks the same object cannot reply before the user has left.
        synchronized (server.getBackend()) {
            tap(form.findViewById(R.id.btn_offer));
            leaveDashboard();
        }
        Thread.sleep(1000);
        idle();
        // The screen ignores the late reply, but the server still stored exactly one message.
        assertEquals(1, server.getBackend().contactMessages().size());

        View video = openSection(VIDEO).findViewById(R.id.container);
        // The video is prepared before leaving, and two seconds of looper time then run whatever
        // it posted, to show none of it fails once the screen is gone.
        shadowOf((VideoView) video.findViewById(R.id.videoView)).getOnPreparedListener().onPrepared(null);
        leaveDashboard();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void contactUsNeedsEveryFieldAndStoresAFilledForm() throws Exception {
        View form = openSection(CONTACT).findViewById(R.id.container);
        EditText email = (EditText) form.findViewById(R.id.email), phone = (EditText) form.findViewById(R.id.phone),
                message = (EditText) form.findViewById(R.id.message);
        // Validation goes field by field: each tap flags only the first empty field, email, then
        // phone, then message, and nothing reaches the server until all three are filled.
        tap(form.findViewById(R.id.btn_offer));
        assertEquals(string(R.string.enter_email), email.getError().toString());
        email.setText("ada@example.com");
        idle();
        tap(form.findViewById(R.id.btn_offer));
        assertEquals(string(R.string.enter_phone), phone.getError().toString());
        phone.setText("0871234567");
        idle();
        tap(form.findViewById(R.id.btn_offer));
        assertEquals(string(R.string.enter_message), message.getError().toString());
        assertTrue(server.getBackend().contactMessages().isEmpty());

        message.setText("Do you have gluten-free beer?");
        idle();
        // A filled form is sent, acknowledged with an alert, and its email and message fields are
        // cleared.
        tap(form.findViewById(R.id.btn_offer));
        waitForAlert();
        assertEquals(string(R.string.alert) + ": " + string(R.string.contact), alertText());
        assertEquals("Do you have gluten-free beer?", server.getBackend().contactMessages().get(0).message);
        assertEquals("", email.getText().toString());
        assertEquals("", message.getText().toString());
    }

    @Test
    public void inviteShowsPointsAndSharesAReferralThatTheNextSignUpSends() throws Exception {
        final View invite = openSection(INVITE).findViewById(R.id.container);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The invite reply has been applied once text2 shows the points value.
                return "$10".equals(text(invite, R.id.text2));
            }
        });
        // Redeem starts a view intent for a fixed web address.
        tap(invite.findViewById(R.id.redeem));
        Intent redeem = nextStarted();
        assertEquals(Intent.ACTION_VIEW, redeem.getAction());
        assertEquals("https://www.pintoffers.example/", redeem.getDataString());

        tap(invite.findViewById(R.id.btn_share));
        Intent chooser = nextStarted();
        // The share chooser wraps the send intent; its text is a link whose refer parameter is 1,
        // the signed-in user's uid.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals("1", Uri.parse(link).getQueryParameter("refer"));

        // A friend's phone, signed out, opens the link and signs up.
        FBSharedPref.getInstance().clearSharePreference(dashboard);
        start(SpleshActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // The sleep and idle give the splash screen's delayed start time to run.
        Thread.sleep(2300);
        idle();
        Intent opened = nextStarted();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, opened);
        click(main, R.id.btn_signup);
        signUp(nextStarted(), "friend@example.com");

        JsonObject referrer = new JsonObject();
        referrer.addProperty("uid", "1");
        // After the referred sign-up, the referrer with uid 1 reads back 20 points.
        assertEquals("20", server.getBackend().referPoints(referrer, server.getBaseUrl()).getAsJsonObject("data").get("points").getAsString());
    }

    @Test
    public void howItWorksStepsThroughFourPagesAndTheSlidesAdvanceByThemselves() throws Exception {
        HowItWorksActivity steps = start(HowItWorksActivity.class, new Intent());
        // Each page has its own button label and a tap moves on to the next page; the tap on the
        // fourth finishes the activity.
        String[] buttons = {"GREAT!", "LETS GO", "CHEERS", "GOT IT"};
        for (String label : buttons) {
            TextView great = (TextView) steps.getSupportFragmentManager().findFragmentById(R.id.mainFragment).getView().findViewById(R.id.great);
            assertEquals(label, great.getText().toString());
            tap(great);
        }
        assertTrue(steps.isFinishing());

        final View slides = openSection(SLIDES).findViewById(R.id.container);
        final ViewPager pager = (ViewPager) slides.findViewById(R.id.view_pager);
        final LinearLayout dots = (LinearLayout) slides.findViewById(R.id.layoutDots);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The slides advance on a timer; the wait ends once page 1 is current, whose
                // header reads BRANDS.
                return pager.getCurrentItem() == 1;
            }
        });
        assertEquals("BRANDS", text(slides, R.id.header));
        // The dot for the current page is white and the others are not.
        int active = dashboard.getResources().getColor(R.color.white);
        assertEquals(active, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(active, ((TextView) dots.getChildAt(0)).getCurrentTextColor());

        // Once the user has left, the slides stop.
        openSection(VIDEO);
        // After switching to another section, 3.5 seconds must pass without the pager moving off
        // page 1.
        Thread.sleep(3500);
        idle();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void demoVideoPlaysPausesAndFollowsTheSeekBar() throws Exception {
        View video = openSection(VIDEO).findViewById(R.id.container);
        VideoView videoView = (VideoView) video.findViewById(R.id.videoView);
        ShadowVideoView player = shadowOf(videoView);
        // The view is in START state before anything has been prepared.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        // Preparing the video sets the seek bar's maximum from the duration, 60000 ms here.
        player.setDuration(60000);
        player.getOnPreparedListener().onPrepared(null);
        SeekBar seekBar = (SeekBar) video.findViewById(R.id.seekBar);
        assertEquals(60000, seekBar.getMax());

        View play = video.findViewById(R.id.play_pause_img);
        // The video is already in START state, so the first click pauses it and the second starts
        // it again.
        play.performClick();
        assertEquals(ShadowVideoView.PAUSE, player.getCurrentVideoState());
        // The seek bar's tick ends with the pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        play.performClick();
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        // Playing again, the seek bar follows the video once more.
        videoView.seekTo(20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After seekTo and a second of looper time, the seek bar has caught up with the position
        // at 20000 ms.
        assertEquals(20000, seekBar.getProgress());

        long now = SystemClock.uptimeMillis();
        int y = seekBar.getHeight() / 2;
        // A tap at the bar's middle moves the progress away from zero, and the video is sought to
        // the same position.
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 2, y, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, seekBar.getWidth() / 2, y, 0));
        assertFalse(seekBar.getProgress() == 0);
        assertEquals(seekBar.getProgress(), videoView.getCurrentPosition());
    }
}
