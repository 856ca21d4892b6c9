/*
 * Tests the bar screens under Robolectric against the test server: the dashboard's nearby-bar list
 * with paging, refresh and empty state, the all-bars map, the one-bar map, and the bar detail
 * screen with its deal, timings, in-house offer, gallery, marker, offer claims, sharing, deep
 * links and offline alerts. Most tests sign in first, drive views as a user would, and then check
 * both the screen and the server's own record, read back through serverBar or changed through
 * claimOnServer on the same backend object. Helpers place a GPS fix before the dashboard starts
 * and wait for asynchronous replies before asserting. They also read back where a map pin sits and
 * which address Glide was given, straight from the views.
 */
package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import ongraph.com.freebeer.ui.activity.BarDetailActivity;
import ongraph.com.freebeer.ui.activity.BarMapActivity;
import ongraph.com.freebeer.ui.activity.DashBoardActivity;
import ongraph.com.freebeer.ui.activity.MainActivity;
import ongraph.com.freebeer.ui.activity.MapsActivity;
import ongraph.com.freebeer.ui.activity.SpleshActivity;

/**
 * The server, EMAIL and PASSWORD used below are not declared here and come from AppTestCase.
 */
public class BarsTest extends AppTestCase {

    /**
     * The fix the list tests start from; from here the first row is expected to be bar "1".
     */
    private static final double DUBLIN_LAT = 53.3498, DUBLIN_LNG = -6.2603;
    /** Bar "1", The Copper Tap, nearest to Dublin's centre. */
    private static final double COPPER_TAP_LAT = 53.3493, COPPER_TAP_LNG = -6.2610;
    /**
     * Its bar_refer query value "1" is the bar the deep-link tests expect to open, and the value
     * sign-up passes on as the "bar_refer" extra.
     */
    private static final String SHARED_BAR_LINK = "https://freebeer.app.link/?bar_refer=1&~feature=DEEP_LINK_TYPE_BAR_CODE";

    /** Signs in, puts the phone at the given place and opens the dashboard on its bars. */
    private DashBoardActivity dashboardAt(double lat, double lng) throws Exception {
        // The intent returned by logIn is reused so that the dashboard starts from it.
        Intent next = logIn(EMAIL, PASSWORD);
        // The permission and the fix below are set before start(), so they are in place when the
        // dashboard is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        return start(DashBoardActivity.class, next);
    }

    /**
     * Waits for exactly count rows, not at least count. After paging this means 14, and after a
     * refresh back to 10, so a list that grew or failed to shrink keeps the wait going. layOut
     * then creates views for the new rows so that row(list, i) can find them.
     */
    private static void waitForRows(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
        layOut();
    }

    /** The address Glide was asked to show in the view. */
    private static String picture(ImageView view) throws Exception {
        // A new target on the same view returns the request already attached to it. The private
        // "model" field holds what was passed to load(), and the cast assumes that was a String
        // address.
        Object request = new GlideDrawableImageViewTarget(view).getRequest();
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return (String) model.get(request);
    }

    /**
     * A GlideDrawable in the view means the load finished, not only that it was requested.
     */
    private static void waitForPicture(final ImageView view) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getDrawable() instanceof GlideDrawable;
            }
        });
    }

    /** Where the map puts its i-th marker: the bottom centre of the pin. */
    private static LatLng marker(FragmentActivity activity, int mapId, int index) {
        // The pin's translation is its top-left corner, so the anchor is half the bitmap width
        // across and the full height down. For example, a 40×60 pin translated to (100, 200) is
        // read at (120, 260), which the projection turns back into a LatLng.
        SupportMapFragment fragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(mapId);
        ImageView pin = (ImageView) ((ViewGroup) fragment.getView()).getChildAt(index);
        int width = ((BitmapDrawable) pin.getDrawable()).getBitmap().getWidth();
        int height = ((BitmapDrawable) pin.getDrawable()).getBitmap().getHeight();
        return map(fragment).getProjection().fromScreenLocation(new Point(Math.round(pin.getTranslationX() + width / 2f), Math.round(pin.getTranslationY() + height)));
    }

    /**
     * Turning the pin back into a position goes through whole pixels, so an exact match can't be
     * expected. 1e-4 degrees is about 11 m of latitude.
     */
    private static void assertAt(double lat, double lng, LatLng point) {
        assertEquals(lat, point.latitude, 1e-4);
        assertEquals(lng, point.longitude, 1e-4);
    }

    private static ViewGroup markers(FragmentActivity activity, int mapId) {
        return (ViewGroup) activity.getSupportFragmentManager().findFragmentById(mapId).getView();
    }

    /** Opens a bar's screen, as a row does, once the user is signed in, and waits for it to load. */
    private static BarDetailActivity openBar(String id) throws Exception {
        // "SEND_INTENT" carries the bar id as a String, the same extra a tapped row sends.
        return loaded(start(BarDetailActivity.class, new Intent().putExtra("SEND_INTENT", id)));
    }

    /**
     * A non-empty deal text is taken as the sign that the bar's reply has been shown.
     */
    private static BarDetailActivity loaded(final BarDetailActivity bar) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(bar, R.id.tv_deal).length() > 0;
            }
        });
        // Past the timings' delayed scroll to today.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return bar;
    }

    /** The bar as the server holds it for the signed-in user. */
    private JsonObject serverBar(String id) {
        // Calls the backend object directly with the signed-in uid, so expectations come from the
        // server's data rather than copied constants.
        JsonObject request = new JsonObject();
        request.addProperty("uid", uid());
        request.addProperty("bar_id", id);
        return server.getBackend().barDetail(request, server.getBaseUrl()).getAsJsonObject("data");
    }

    @Test
    public void nearbyBarsListNearestFirstTenAPageRefreshFromPageOneAndOpenABar() throws Exception {
        DashBoardActivity dashboard = dashboardAt(DUBLIN_LAT, DUBLIN_LNG);
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.rv_bar);
        // The first page holds ten bars, nearest first.
        waitForRows(list, 10);
        assertEquals("The Copper Tap", text(row(list, 0), R.id.bar_name));
        assertEquals("Dublin", text(row(list, 0), R.id.bar_location));

        // Scrolling far past the end asks for page two, which adds four rows. Waiting for exactly
        // 14 also shows that page one was not appended again.
        list.scrollBy(0, 100000);
        waitForRows(list, 14);
        assertEquals("The Tin Kettle", text(row(list, 9), R.id.bar_name));
        assertEquals("Canal Corner", text(row(list, 13), R.id.bar_name));

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) dashboard.findViewById(R.id.swipeContainer);
        // A refresh starts again from page one, so the list drops back to 10 rows and the spinner
        // must stop.
        pullToRefresh(swipe);
        waitForRows(list, 10);
        assertFalse(swipe.isRefreshing());
        assertEquals("The Copper Tap", text(row(list, 0), R.id.bar_name));

        // Row 1 opens bar "5", so rows send the bar's id rather than their position.
        row(list, 1).performClick();
        Intent opened = nextStarted();
        assertEquals(BarDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("SEND_INTENT"));

        // Alert texts in these tests are compared as "title: message". The dashboard puts
        // chk_network as the title.
        pullOffline(swipe, list, string(R.string.chk_network) + ": " + string(R.string.nonetwork));
    }

    @Test
    public void aBarListReplyAfterTheUserLeftIsIgnored() throws Exception {
        leaveBeforeRefreshReply(0);
    }

    @Test
    public void withNoBarInReachTheListSaysNoneFound() throws Exception {
        // A place out of reach of every seeded bar, so the first reply is empty.
        final DashBoardActivity dashboard = dashboardAt(53.2707, -9.0568);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(dashboard.findViewById(R.id.no_record_found));
            }
        });
        assertEquals(0, ((RecyclerView) dashboard.findViewById(R.id.rv_bar)).getAdapter().getItemCount());
    }

    @Test
    public void mapActionShowsAMarkerPerBarWhoseCardOpensTheBar() throws Exception {
        DashBoardActivity dashboard = dashboardAt(DUBLIN_LAT, DUBLIN_LNG);
        waitForRows((RecyclerView) dashboard.findViewById(R.id.rv_bar), 10);
        Toolbar toolbar = (Toolbar) dashboard.findViewById(R.id.dash_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.action_settings).isVisible());
        // The action_settings item is the map action: tapping it starts MapsActivity rather than a
        // settings screen.
        toolbar.getMenu().performIdentifierAction(R.id.action_settings, 0);
        idle();
        Intent opened = nextStarted();
        assertEquals(MapsActivity.class.getName(), opened.getComponent().getClassName());

        // The maps screen is started with the exact intent the dashboard sent, so any extras it
        // put there reach it.
        MapsActivity maps = start(MapsActivity.class, opened);
        ViewGroup pins = markers(maps, R.id.map);
        // One pin for each of the ten bars in the list's first page.
        assertEquals(10, pins.getChildCount());
        // Pin 1 stands for bar "5", the same bar as row 1 in the list.
        pins.getChildAt(1).performClick();
        idle();
        // A second tap while the pin still bounces: it settles on the bar all the same.
        pins.getChildAt(1).performClick();
        // Three seconds of looper time let the pin animation finish before its position is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertAt(serverBar("5").get("latitude").getAsDouble(), serverBar("5").get("longitude").getAsDouble(), marker(maps, R.id.map, 1));
        assertEquals("Barrel House", text(maps, R.id.bar_name));
        assertEquals("Dublin", text(maps, R.id.bar_location));
        ImageView picture = (ImageView) maps.findViewById(R.id.bar_image);
        assertEquals(serverBar("5").get("banner_image").getAsString(), picture(picture));
        waitForPicture(picture);

        // Tapping the card's mainLayout opens the same bar "5" that the pin stood for.
        click(maps, R.id.mainLayout);
        opened = nextStarted();
        assertEquals(BarDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5", opened.getStringExtra("SEND_INTENT"));
    }

    @Test
    public void oneBarMapPutsItsMarkerAtTheBar() throws Exception {
        // This screen takes only the two coordinate extras, as doubles, and needs no sign-in.
        BarMapActivity map = start(BarMapActivity.class, new Intent()
                .putExtra("SEND_LAT", COPPER_TAP_LAT).putExtra("SEND_LNG", COPPER_TAP_LNG));
        assertEquals(1, markers(map, R.id.map).getChildCount());
        assertAt(COPPER_TAP_LAT, COPPER_TAP_LNG, marker(map, R.id.map, 0));
    }

    @Test
    public void barDetailShowsTodaysDealTimingsOfferGalleryAndMapMarker() throws Exception {
        logIn(EMAIL, PASSWORD);
        BarDetailActivity bar;
        // A slow reply: the server answers only after the screen and its map are up, so the
        // screen is built here rather than by start(), which would wait for that reply.
        synchronized (server.getBackend()) {
            bar = Robolectric.buildActivity(BarDetailActivity.class, new Intent().putExtra("SEND_INTENT", "1")).setup().get();
            idle();
        }
        // Once the lock is released, the held reply arrives and loaded waits for it to be shown.
        loaded(bar);
        JsonObject seeded = serverBar("1");
        assertEquals("The Copper Tap", text(bar, R.id.tool_bar_title));
        assertEquals(seeded.get("bar_detail").getAsString(), text(bar, R.id.tv_bar_desc));
        ImageView banner = (ImageView) bar.findViewById(R.id.bar_image);
        assertEquals(seeded.get("banner_image").getAsString(), picture(banner));
        waitForPicture(banner);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the seeded "day" values are
        // compared with it directly. For example, on a Sunday the entry with day 1 gives the
        // expected deal.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String deal = null;
        // If several entries share today's day, the last one wins.
        for (JsonElement timing : seeded.getAsJsonArray("bartiming")) {
            if (timing.getAsJsonObject().get("day").getAsInt() == today) {
                deal = timing.getAsJsonObject().get("dealoftheday").getAsString();
            }
        }
        assertEquals(deal, text(bar, R.id.tv_deal));

        RecyclerView timings = (RecyclerView) bar.findViewById(R.id.rv_timings);
        // One row per weekday; row 0 is Sunday, matching day value 1.
        assertEquals(7, timings.getAdapter().getItemCount());
        View sunday = row(timings, 0);
        assertEquals("Sunday", text(sunday, R.id.day_name));
        assertEquals("12:00 - 23:00", text(sunday, R.id.bar_time));

        assertTrue(shown(bar.findViewById(R.id.inhouse_layout)));
        assertEquals(seeded.getAsJsonArray("inhouseoffer").get(0).getAsJsonObject().get("detail").getAsString(), text(bar, R.id.inhouse_txt));

        JsonArray gallery = seeded.getAsJsonArray("pictureGallery");
        LinearLayout strip = (LinearLayout) bar.findViewById(R.id.id_gallery);
        assertEquals(gallery.size(), strip.getChildCount());
        // Tapping a gallery picture opens a full-screen dialog with a pager holding every gallery
        // entry.
        strip.getChildAt(1).findViewById(R.id.gallery_item_image).performClick();
        idle();
        Dialog fullScreen = latestDialog();
        assertTrue(fullScreen.isShowing());
        ViewPager pager = (ViewPager) fullScreen.findViewById(R.id.pager);
        assertEquals(gallery.size(), pager.getAdapter().getCount());
        assertEquals(gallery.get(0).getAsString(), picture((ImageView) pager.getChildAt(0)));

        // The detail screen's own map holds a single pin, placed at the bar.
        assertEquals(1, markers(bar, R.id.map).getChildCount());
        assertAt(COPPER_TAP_LAT, COPPER_TAP_LNG, marker(bar, R.id.map, 0));
    }

    @Test
    public void barWithoutTimingsOffersInHouseOfferOrPicturesSaysSo() throws Exception {
        logIn(EMAIL, PASSWORD);
        // Bar "15" is seeded with no deal for today, no in-house offer and no pictures.
        BarDetailActivity bar = openBar("15");
        assertEquals("No deals today", text(bar, R.id.tv_deal));
        assertFalse(shown(bar.findViewById(R.id.inhouse_layout)));
        assertTrue(shown(bar.findViewById(R.id.tv_gallery_not_found)));
        assertFalse(shown(bar.findViewById(R.id.gallery_view)));

        // With no offers the button shows a toast instead of opening the offers dialog.
        click(bar, R.id.btn_offer);
        assertEquals("No Offers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBeforeTheBarHasLoadedSendsNothingAndABarScreenWithoutExtrasOpensTheLandingScreen() throws Exception {
        logIn(EMAIL, PASSWORD);
        // Holding the backend's lock keeps bar "1" unloaded while share is tapped, so no chooser
        // can be started yet.
        synchronized (server.getBackend()) {
            BarDetailActivity bar = Robolectric.buildActivity(BarDetailActivity.class, new Intent().putExtra("SEND_INTENT", "1")).setup().get();
            click(bar, R.id.btn_share);
            assertNull(nextStarted());
        }
        // After the lock is released, settle lets the held reply finish before the next screen is
        // built.
        settle();

        // With no SEND_INTENT extra at all, the bar screen finishes at once and sends the user to
        // MainActivity.
        BarDetailActivity bare = Robolectric.buildActivity(BarDetailActivity.class, new Intent()).setup().get();
        assertTrue(bare.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        settle();
    }

    @Test
    public void letsGoAsksAMapsAppForTheWayToTheBar() throws Exception {
        logIn(EMAIL, PASSWORD);
        BarDetailActivity bar = openBar("1");
        click(bar, R.id.btn_go);
        Intent directions = nextStarted();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The bar's coordinates appear both as the map centre and as the query, with four decimals
        // each.
        assertEquals("geo:53.3493,-6.2610?q=53.3493,-6.2610", directions.getDataString());
    }

    @Test
    public void offersDialogClaimsAnOfferOnTheServerShowsItsCodeAndRefusesASecondClaim() throws Exception {
        logIn(EMAIL, PASSWORD);
        BarDetailActivity bar = openBar("1");
        click(bar, R.id.btn_offer);
        Dialog offers = latestDialog();
        final RecyclerView rows = (RecyclerView) offers.findViewById(R.id.rv_offers);
        layOut();
        // Bar "1" has three offers. The third row hides its claim button.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Free pint of house lager with any main course", text(row(rows, 0), R.id.day_name));
        assertFalse(shown(row(rows, 2).findViewById(R.id.clain)));

        final TextView claim = (TextView) row(rows, 0).findViewById(R.id.clain);
        assertEquals(string(R.string.claim), claim.getText().toString());
        claim.performClick();
        // Each poll lays the list out again, because the claim button's text changes to the
        // offer's code only when the reply is bound.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                layOut();
                return text(row(rows, 0), R.id.clain).equals("FB101B");
            }
        });
        // The claim must have reached the server, not just changed the button.
        assertTrue(serverBar("1").getAsJsonArray("offer").get(0).getAsJsonObject().get("claimed").getAsBoolean());

        // A second tap on an offer that is already claimed gets the already_claimed alert.
        row(rows, 0).findViewById(R.id.clain).performClick();
        idle();
        assertEquals(string(R.string.alert) + ": " + string(R.string.already_claimed), alertText());
    }

    /** Claims an offer of bar "1" for the signed-in user straight on the server, as another phone would. */
    private void claimOnServer(String offerId) {
        // Sets server state from outside the app. The tests use it before the screen loads and
        // again while the offers dialog is open.
        JsonObject request = new JsonObject();
        request.addProperty("uid", uid());
        request.addProperty("bar_id", "1");
        request.addProperty("offer_id", offerId);
        server.getBackend().claimOffer(request, server.getBaseUrl());
    }

    @Test
    public void offersClaimedElsewhereShowTheirCodeOrTheServersRefusal() throws Exception {
        logIn(EMAIL, PASSWORD);
        // Claimed before the screen loads, offer "101" shows its code in a disabled button.
        claimOnServer("101");
        BarDetailActivity bar = openBar("1");
        click(bar, R.id.btn_offer);
        RecyclerView rows = (RecyclerView) latestDialog().findViewById(R.id.rv_offers);
        layOut();
        assertEquals("FB101B", text(row(rows, 0), R.id.clain));
        assertFalse(row(rows, 0).findViewById(R.id.clain).isEnabled());

        // Claimed after the dialog was built, offer "102" still shows the claim button. The tap
        // therefore reaches the server, whose refusal text is shown as it stands, and the button
        // goes back to the claim text.
        claimOnServer("102");
        row(rows, 1).findViewById(R.id.clain).performClick();
        waitForAlert();
        assertEquals(string(R.string.alert) + ": Offer already claimed", alertText());
        layOut();
        assertEquals(string(R.string.claim), text(row(rows, 1), R.id.clain));
    }

    @Test
    public void shareButtonOffersALinkToTheBar() throws Exception {
        logIn(EMAIL, PASSWORD);
        BarDetailActivity bar = openBar("1");
        click(bar, R.id.btn_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT. The link travels as plain
        // text.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri link = Uri.parse(share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("freebeer.app.link", link.getHost());
        assertEquals("1", link.getQueryParameter("bar_refer"));
    }

    private static Intent openLink() throws Exception {
        // The splash screen receives the shared link as a VIEW intent.
        start(SpleshActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(SHARED_BAR_LINK)));
        // This sleep passes in wall-clock time, which idle() alone does not advance.
        Thread.sleep(2300);
        idle();
        return nextStarted();
    }

    @Test
    public void sharedLinkOpensTheBarWhenSignedIn() throws Exception {
        logIn(EMAIL, PASSWORD);
        Intent opened = openLink();
        assertEquals(BarDetailActivity.class.getName(), opened.getComponent().getClassName());
        BarDetailActivity bar = loaded(start(BarDetailActivity.class, opened));
        assertEquals("The Copper Tap", text(bar, R.id.tool_bar_title));
    }

    @Test
    public void sharedLinkWhenSignedOutOpensTheLandingScreenThenTheBarAfterLogInOrSignUp() throws Exception {
        // Signed out, the intent the link produced still targets the bar screen, which finishes
        // and sends the user to the landing screen instead.
        Intent linked = openLink();
        BarDetailActivity redirect = start(BarDetailActivity.class, linked);
        assertTrue(redirect.isFinishing());
        Intent landing = nextStarted();
        assertEquals(MainActivity.class.getName(), landing.getComponent().getClassName());

        MainActivity main = start(MainActivity.class, landing);
        click(main, R.id.btn_signup);
        // Sign-up carries the bar id on as the "bar_refer" extra of the bar screen's intent.
        Intent opened = signUp(nextStarted(), "ada@example.com");
        assertEquals(BarDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("bar_refer"));

        // The same landing screen is reused: logging in from it also leads to the bar, which then
        // loads normally.
        click(main, R.id.btn_login);
        opened = logIn(nextStarted(), EMAIL, PASSWORD);
        assertEquals(BarDetailActivity.class.getName(), opened.getComponent().getClassName());
        BarDetailActivity bar = loaded(start(BarDetailActivity.class, opened));
        assertEquals("The Copper Tap", text(bar, R.id.tool_bar_title));
    }

    @Test
    public void withoutNetworkTheBarScreensAlertAndSendNothing() throws Exception {
        logIn(EMAIL, PASSWORD);
        BarDetailActivity bar = openBar("1");
        click(bar, R.id.btn_offer);
        RecyclerView rows = (RecyclerView) latestDialog().findViewById(R.id.rv_offers);
        layOut();
        // The network is cut only after the offers dialog is open, so the claim tap below meets
        // the offline check.
        offline();

        row(rows, 0).findViewById(R.id.clain).performClick();
        idle();
        assertEquals(string(R.string.network) + ": " + string(R.string.nonetwork), alertText());

        start(BarDetailActivity.class, new Intent().putExtra("SEND_INTENT", "2"));
        // The bar screen puts nonetwork as the title, the reverse of the dashboard's order below.
        assertEquals(string(R.string.nonetwork) + ": " + string(R.string.chk_network), alertText());

        start(DashBoardActivity.class, new Intent());
        assertEquals(string(R.string.chk_network) + ": " + string(R.string.nonetwork), alertText());

        // A short real-time pause and idle give any request that slipped out time to reach the
        // server before it is checked that the offer is still unclaimed.
        Thread.sleep(300);
        idle();
        assertFalse(serverBar("1").getAsJsonArray("offer").get(0).getAsJsonObject().get("claimed").getAsBoolean());
    }
}
