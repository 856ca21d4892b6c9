/*
 * Tests the drink sections of the dashboard and the drink detail screen against the same test
 * server. It covers the "have you tried" pager, with one page per drink venue and tied to map
 * markers and the camera, the rate-drinks card deck with swiping and reloading, and the detail
 * screen's rating and offer claims. It also covers refusals, empty data and offline use. Sections
 * are opened by index through openSection. openDrink chains opening the pager, turning to a page,
 * tapping it and starting DrinkDetailActivity from the intent the tap sent. Server-side checks
 * read drink lists, averages and remaining claims straight from the backend object.
 */
package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.daprlabs.cardstack.SwipeDeck;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.ui.activity.DashBoardActivity;
import ongraph.com.freebeer.ui.activity.DrinkDetailActivity;

public class DrinksTest extends AppTestCase {

    /**
     * Section positions passed to openSection.
     */
    private static final int HAVE_YOU_TRIED = 3, RATE_DRINKS = 4;

    /**
     * The pager counts as ready once its adapter is set and busy() reports false.
     */
    private ViewPager openHaveYouTried() throws Exception {
        final ViewPager pager = (ViewPager) openSection(HAVE_YOU_TRIED).findViewById(R.id.viewPager);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return pager.getAdapter() != null && !busy();
            }
        });
        return pager;
    }

    /** The page the pager shows, found by where it is laid out. */
    private static View shownPage(ViewPager pager) {
        // The pager keeps neighbouring pages as children, so the page on screen is the child whose
        // left edge is nearest scrollX. For example, with 480-pixel pages on item 2, scrollX is
        // 960, and the child at left 960 beats those at 480 and 1440.
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (shown == null || Math.abs(child.getLeft() - pager.getScrollX()) < Math.abs(shown.getLeft() - pager.getScrollX())) {
                shown = child;
            }
        }
        return shown;
    }

    /** Forgets what was started so far (the dashboard's location request among it). */
    private static void forgetStarted() {
        // Drains earlier starts so that the next nextStarted() returns the intent the tap
        // produced.
        while (nextStarted() != null) {
        }
    }

    /** Turns the pager to a page and taps it, as a user opens a drink. */
    private DrinkDetailActivity openDrink(int page) throws Exception {
        // page is a venue position in the pager, not a drink index. Page 0 is the first venue of
        // the first drink.
        ViewPager pager = openHaveYouTried();
        pager.setCurrentItem(page, false);
        idle();
        forgetStarted();
        shownPage(pager).performClick();
        idle();
        return start(DrinkDetailActivity.class, nextStarted());
    }

    private GoogleMap map() {
        // The map sits inside the fragment in R.id.container, so it is found through that
        // fragment's child manager.
        return map((SupportMapFragment) dashboard.getSupportFragmentManager()
                .findFragmentById(R.id.container).getChildFragmentManager().findFragmentById(R.id.map));
    }

    private ViewGroup mapView() {
        return (ViewGroup) dashboard.getSupportFragmentManager().findFragmentById(R.id.container)
                .getChildFragmentManager().findFragmentById(R.id.map).getView();
    }

    /** Whether the camera is on the point: it is drawn at the centre of the map. */
    private boolean cameraOn(LatLng point) {
        // The check needs exact pixel equality with the view's centre, using integer halves. For
        // example, a 480×800 map must draw the point at (240, 400).
        Point drawn = map().getProjection().toScreenLocation(point);
        return drawn.x == mapView().getWidth() / 2 && drawn.y == mapView().getHeight() / 2;
    }

    private JsonArray serverDrinks() {
        return server.getBackend().drinkList(new JsonObject(), server.getBaseUrl()).getAsJsonArray("drinkdata");
    }

    private float serverAverage(String drinkId) {
        JsonObject request = new JsonObject();
        request.addProperty("drink_id", drinkId);
        return server.getBackend().drinkDetails(request, server.getBaseUrl()).getAsJsonObject("data").get("avg_rat").getAsFloat();
    }

    /**
     * Counts come back as strings, read from the first timing entry of the given venue of the
     * given drink.
     */
    private String serverClaimsLeft(int drink, int venue) {
        return serverDrinks().get(drink).getAsJsonObject().getAsJsonArray("venues").get(venue).getAsJsonObject()
                .getAsJsonArray("venueTiming").get(0).getAsJsonObject().get("userClaim").getAsString();
    }

    /** The app's framework alert (DrinkDetailActivity builds its own) as "title: message". */
    private static String drinkAlertText() {
        // Returns null when no alert was shown or the latest one was dismissed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || !dialog.isShowing() ? null
                : shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    /**
     * Presses at the deck's centre, moves 30 pixels to start the drag, moves on to one pixel
     * inside the edge in the chosen direction, and lifts there. Every event is at y = 100 and 10
     * ms after the previous one.
     */
    private static void swipe(SwipeDeck deck, boolean right) {
        float from = deck.getWidth() / 2f;
        float to = right ? deck.getWidth() - 1 : 1;
        float step = right ? 30 : -30;
        long t = SystemClock.uptimeMillis();
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, from + step, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, 100, 0));
        deck.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, 100, 0));
        idle();
    }

    private static String topCard(SwipeDeck deck) {
        // The card on top is the deck's last child. Its tv_for_sale text is compared against drink
        // names.
        return deck.getChildCount() == 0 ? null : text(deck.getChildAt(deck.getChildCount() - 1), R.id.tv_for_sale);
    }

    @Test
    public void haveYouTriedShowsAPagePerDrinkAndVenueWithMarkersThatFollowThePagesAndOpensTheDrink() throws Exception {
        ViewPager pager = openHaveYouTried();
        JsonArray drinks = serverDrinks();
        List<LatLng> venues = new ArrayList<>();
        List<String> venueIds = new ArrayList<>();
        for (JsonElement drink : drinks) {
            for (JsonElement v : drink.getAsJsonObject().getAsJsonArray("venues")) {
                JsonObject venue = v.getAsJsonObject();
                venues.add(new LatLng(venue.get("venueLatitude").getAsDouble(), venue.get("venueLongitude").getAsDouble()));
                venueIds.add(venue.get("id").getAsString());
            }
        }
        // The seeded drinks have seven venues in all, and the pager must have a page for each.
        assertEquals(7, venues.size());
        assertEquals(venues.size(), pager.getAdapter().getCount());

        // Expected texts for pages 0, 2 and 3, in the order tv_drink_name, tv_bar_name,
        // tv_for_sale. A null row or a page past the array is not checked.
        String[][] pages = {{"Free Drink", "The Copper Tap", "Golden Harbour Lager"}, null,
                {"6 $", "Liffey Lantern", "Red Quay Ale"}, {"Free Drink", "The Drowsy Owl", "Night Owl Stout"}};
        for (int page = 0; page < venues.size(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            // Turning the page must move the camera onto that page's venue.
            assertTrue("camera on page " + page, cameraOn(venues.get(page)));
            if (page < pages.length && pages[page] != null) {
                View view = shownPage(pager);
                assertEquals(pages[page][0], text(view, R.id.tv_drink_name));
                assertEquals(pages[page][1], text(view, R.id.tv_bar_name));
                assertEquals(pages[page][2], text(view, R.id.tv_for_sale));
            }
        }

        int markers = mapView().getChildCount();
        // The map view may hold more children than there are venues. Every child is tapped, and
        // together the taps must reach all seven pages.
        assertTrue(markers >= venues.size());
        Set<Integer> reached = new HashSet<>();
        for (int i = 0; i < markers; i++) {
            mapView().getChildAt(i).performClick();
            idle();
            reached.add(pager.getCurrentItem());
            assertTrue("marker " + i, cameraOn(venues.get(pager.getCurrentItem())));
        }
        assertEquals(venues.size(), reached.size());

        // Page 5 belongs to the drink named below. The Drink passed under SEND_INTENT is
        // Serializable and carries the venue of the page tapped.
        pager.setCurrentItem(5, false);
        idle();
        forgetStarted();
        shownPage(pager).performClick();
        Intent detail = nextStarted();
        assertEquals(DrinkDetailActivity.class.getName(), detail.getComponent().getClassName());
        Drink drink = (Drink) detail.getSerializableExtra("SEND_INTENT");
        assertEquals("Hazy Fox IPA", drink.getDrink_name());
        assertEquals(venueIds.get(5), drink.getVenueId());
    }

    @Test
    public void rateDrinksDeckSwipesCardByCardReloadsAfterTheLastAndOnTheReloadButton() throws Exception {
        final SwipeDeck deck = (SwipeDeck) openSection(RATE_DRINKS).findViewById(R.id.swipe_deck);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return deck.getChildCount() > 0;
            }
        });
        JsonArray drinks = serverDrinks();
        assertEquals(drinks.get(0).getAsJsonObject().get("drink_name").getAsString(), topCard(deck));
        View top = deck.getChildAt(deck.getChildCount() - 1);
        assertEquals("Free Drink", text(top, R.id.tv_drink_name));
        assertEquals("The Copper Tap", text(top, R.id.tv_bar_name));

        // A left swipe and a right swipe both advance exactly one card.
        swipe(deck, false);
        assertEquals(drinks.get(1).getAsJsonObject().get("drink_name").getAsString(), topCard(deck));
        swipe(deck, true);
        assertEquals(drinks.get(2).getAsJsonObject().get("drink_name").getAsString(), topCard(deck));

        // The reload button puts the deck back on the first drink.
        click(dashboard, R.id.reload);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Golden Harbour Lager".equals(topCard(deck)) && !busy();
            }
        });

        // Swipes every card but the last, alternating right and left. One more swipe past the last
        // card must reload the deck on the first drink, not show the empty state.
        for (int i = 0; i < drinks.size() - 1; i++) {
            swipe(deck, i % 2 == 0);
        }
        assertEquals(drinks.get(drinks.size() - 1).getAsJsonObject().get("drink_name").getAsString(), topCard(deck));
        swipe(deck, true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Golden Harbour Lager".equals(topCard(deck)) && !busy();
            }
        });
        assertFalse(shown(dashboard.findViewById(R.id.no_record_found)));
    }

    @Test
    public void rateDrinksWithNoDrinksSaysNoRecordFound() throws Exception {
        ((Map<?, ?>) serverState("drinks")).clear();
        final DashBoardActivity dashboard = openSection(RATE_DRINKS);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(dashboard.findViewById(R.id.no_record_found));
            }
        });
        assertEquals(0, ((SwipeDeck) dashboard.findViewById(R.id.swipe_deck)).getChildCount());
    }

    @Test
    public void rateDrinksReplyingAfterTheUserLeftIsIgnored() throws Exception {
        leaveBeforeReply(RATE_DRINKS);
    }

    @Test
    public void drinkDetailShowsNameBarDescriptionPictureAndAverage() throws Exception {
        final DrinkDetailActivity detail = openDrink(0);
        assertEquals("Golden Harbour Lager", text(detail.getWindow().getDecorView(), R.id.tv_heading));
        assertEquals("The Copper Tap", text(detail.getWindow().getDecorView(), R.id.tv_bar_dname));
        assertEquals("A crisp, pale lager brewed with Irish barley.", text(detail.getWindow().getDecorView(), R.id.tv_bar_desc));
        // The stars show the server's average rounded to a whole number.
        assertEquals(Math.round(serverAverage("1")), ((RatingBar) detail.findViewById(R.id.ratingBar)).getRating(), 0f);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) detail.findViewById(R.id.bar_image)).getDrawable() instanceof GlideDrawable;
            }
        });
    }

    @Test
    public void ratingADrinkThanksAndChangesTheServersAverage() throws Exception {
        DrinkDetailActivity detail = openDrink(0);
        ((RatingBar) detail.findViewById(R.id.ratingBar)).setRating(1);
        ShadowToast.reset();
        click(detail, R.id.rate_drink);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Thanks".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The new 1 is counted after three stored ratings of 4, 5 and 4, giving 14 / 4 = 3.5.
        assertEquals((4 + 5 + 4 + 1) / 4f, serverAverage("1"), 0.001f);
    }

    @Test
    public void aRatingTheServerRefusesIsAlertedAndTheStarsGoBackToTheAverage() throws Exception {
        DrinkDetailActivity detail = openDrink(0);
        RatingBar stars = (RatingBar) detail.findViewById(R.id.ratingBar);
        float before = serverAverage("1");
        // A rating of 0 is below the server's accepted range. The stars then return to the rounded
        // earlier average, and the server's average stays as it was.
        stars.setRating(0);
        click(detail, R.id.rate_drink);
        waitForAlert();
        assertEquals(string(R.string.alert) + ": Rating must be between 0.5 and 5", alertText());
        assertEquals(Math.round(before), stars.getRating(), 0f);
        assertEquals(before, serverAverage("1"), 0f);
    }

    @Test
    public void claimingADrinkOfferTellsWhatIsLeftAndTheServerCountsIt() throws Exception {
        DrinkDetailActivity detail = openDrink(0);
        click(detail, R.id.drink_claim);
        // Before the offers dialog, an alert reports how many claims are left. Its positive button
        // opens the dialog.
        assertEquals("Alert: \"Hurry ! only 5 offer is left", drinkAlertText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Dialog offers = latestDialog();
        assertTrue(offers.isShowing());
        RecyclerView rows = (RecyclerView) offers.findViewById(R.id.rv_offers);
        assertEquals(1, rows.getChildCount());
        assertEquals("Free half pint of Golden Harbour Lager", text(rows.getChildAt(0), R.id.day_name));
        rows.getChildAt(0).findViewById(R.id.clain).performClick();
        waitForAlert();
        assertEquals(string(R.string.alert) + ": Offer claimed", alertText());
        // A successful claim lowers the server's count from 5 to 4.
        assertEquals("4", serverClaimsLeft(0, 0));
    }

    @Test
    public void aFullyAvailedOfferSaysSoAndADrinkWithoutOffersToastsNoOffers() throws Exception {
        // Page 2's offer has no claims left. Page 3's drink has no offers, so the button shows a
        // toast.
        DrinkDetailActivity availed = openDrink(2);
        click(availed, R.id.drink_claim);
        assertEquals("Sorry: Offer fully availed", drinkAlertText());

        DrinkDetailActivity none = openDrink(3);
        ShadowToast.reset();
        click(none, R.id.drink_claim);
        assertEquals("No Offers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutNetworkTheDrinkScreensAlertAndSendNothing() throws Exception {
        DrinkDetailActivity detail = openDrink(0);
        offline();
        String screens = string(R.string.chk_network) + ": " + string(R.string.nonetwork);
        // The dashboard sections and the detail screen show the two network strings in opposite
        // title and message order.
        String drinkScreen = string(R.string.nonetwork) + ": " + string(R.string.chk_network);

        openSection(HAVE_YOU_TRIED);
        assertEquals(screens, alertText());
        openSection(RATE_DRINKS);
        assertEquals(screens, alertText());

        ((RatingBar) detail.findViewById(R.id.ratingBar)).setRating(1);
        click(detail, R.id.rate_drink);
        assertEquals(drinkScreen, alertText());

        click(detail, R.id.drink_claim);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ((RecyclerView) latestDialog().findViewById(R.id.rv_offers)).getChildAt(0).findViewById(R.id.clain).performClick();
        idle();
        assertEquals(drinkScreen, alertText());

        // After a short real-time pause, the server must still hold the old average and the full
        // count of 5, showing that nothing was sent.
        Thread.sleep(300);
        idle();
        assertEquals(4.3f, serverAverage("1"), 0.001f);
        assertEquals("5", serverClaimsLeft(0, 0));
    }
}
