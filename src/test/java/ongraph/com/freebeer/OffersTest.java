/*
 * Robolectric tests drive the dashboard's flying-offer, in-house-offer and payment-history
 * sections against a local server whose data each test reads or edits through serverState and
 * server.payments(). Most tests open a section through openOffers, which waits until the adapter
 * holds the expected first page and nothing is busy, then check row texts, scroll to load the next
 * page and pull to refresh. Row clicks are judged by what they start, so forgetStarted must drain
 * earlier started intents first and leave nextStarted to report only the click's effect. Offline
 * behaviour is judged by the alert text each screen shows.
 */
package ongraph.com.freebeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import ongraph.com.freebeer.ui.activity.DashBoardActivity;
import ongraph.com.freebeer.ui.activity.PayMentActivity;
import server.Backend;

public class OffersTest extends AppTestCase {

    /**
     * Section indexes handed to openSection and to the leave-before-reply helpers; each must pick
     * the screen the test means, or the row checks read a different list.
     */
    private static final int FLYING_OFFERS = 1, INHOUSE_OFFERS = 2, PAYMENTS = 7;

    /** Opens a paged offers section and waits for its first page. */
    private RecyclerView openOffers(int section, final int rows) throws Exception {
        // Both offer sections keep their list under the same rv_bar id, so one helper serves both;
        // the list is final so the waiting callable can read it.
        final RecyclerView list = (RecyclerView) openSection(section).findViewById(R.id.rv_bar);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Requiring !busy() as well as the count keeps waiting until loading ends, so a
                // list that reaches the count while a request is still in flight is not taken as
                // settled.
                return list.getAdapter().getItemCount() == rows && !busy();
            }
        });
        return list;
    }

    /** Scrolls to the end of the list, as a user does, and waits for the rows to become so many. */
    private void scrollToEnd(final RecyclerView list, final int rows) throws Exception {
        // A scroll far beyond any content height reaches the last row, which is what makes the
        // list ask for its next page.
        list.scrollBy(0, 100000);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The expected count comes from the server seed; with ten rows a page and thirteen
                // seeded in-house offers, for example, rows is 13 once page two arrives.
                return list.getAdapter().getItemCount() == rows && !busy();
            }
        });
    }

    /** Forgets what was started so far (the dashboard's location request among it). */
    private static void forgetStarted() {
        // The loop ends only when nextStarted returns null, so afterwards a nextStarted call in
        // the test sees only intents started later.
        while (nextStarted() != null) {
        }
    }

    /**
     * Pulls to refresh at the end of the list: page one comes back and paging goes on from there.
     * Offline, a pull empties the list.
     */
    private void refreshPagesOnAndOfflineEmpties(final RecyclerView list, int rows) throws Exception {
        // The pull happens after paging, so the expected count of ten shows the list went back to
        // page one instead of keeping the rows already loaded.
        pullToRefresh(dashboard.findViewById(R.id.swipeContainer));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10 && !busy();
            }
        });
        // Scrolling again after the refresh shows paging restarts from page one: with 11 flying
        // offers the list grows from 10 to 11 a second time.
        scrollToEnd(list, rows);
        // Asks for the row at position rows - 1, the last one of the reloaded second page.
        row(list, rows - 1);

        // Offer lists word the offline alert as the no-network title followed by the check-network
        // message; the notification and other screens use the opposite order.
        pullOffline(dashboard.findViewById(R.id.swipeContainer), list, string(R.string.nonetwork) + ": " + string(R.string.chk_network));
    }

    /**
     * Clicks a button of the newest alert dialog, then runs pending main-thread work so its
     * effect, such as finishing the activity, is visible to the next assert.
     */
    private static void answer(int button) {
        ((AlertDialog) latestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void flyingOffersShowTenAPageAndTheNextPageAtTheEnd() throws Exception {
        // Ten rows make one page; the offer text is the detail and the bar name joined by "@", and
        // the price is shown followed by " €".
        RecyclerView list = openOffers(FLYING_OFFERS, 10);
        View first = row(list, 0);
        assertEquals("Flash hour: pints at 3 euro@Hop and Harp", text(first, R.id.tv_offer));
        assertEquals("3 €", text(first, R.id.iv_price));
        // The eleventh row appears only after scrolling to the end, so the seed holds ten flying
        // offers on page one and one on page two.
        scrollToEnd(list, 11);
        assertEquals("Late bar: half-price shots@Stonebridge Alehouse", text(row(list, 10), R.id.tv_offer));
        refreshPagesOnAndOfflineEmpties(list, 11);
    }

    @Test
    public void withNoFlyingOffersTheNotFoundTextShowsAndNoAlert() throws Exception {
        // serverState hands back the list the server answers from, so clearing it makes the next
        // request return no offers; the copy lets the test put them back later.
        List<Object> offers = serverState("flyingOffers");
        List<Object> seeded = new ArrayList<>(offers);
        offers.clear();
        final DashBoardActivity dashboard = openSection(FLYING_OFFERS);
        final TextView notFound = (TextView) dashboard.findViewById(R.id.no_record_found);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(notFound) && !busy();
            }
        });
        assertEquals("Flying offer not found", notFound.getText().toString());
        // An empty result shows the inline not-found text and raises no alert dialog.
        assertNull(alertText());

        // Refilling the server list before the pull makes the refresh bring back a full first
        // page, which must hide the not-found text again.
        offers.addAll(seeded);
        pullToRefresh(dashboard.findViewById(R.id.swipeContainer));
        final RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.rv_bar);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10;
            }
        });
        assertFalse(shown(notFound));
    }

    @Test
    public void inhouseOffersShowBannerDetailPriceSavingAndBoughtTenAPageAndAFreeOneToasts() throws Exception {
        // Row 0 is free and row 1 is paid: a free offer shows "Free" in place of a price and asks
        // the user to come in, while a paid one invites a tap; tv_price holds the full value and
        // iv_save_offer the difference, e.g. 20 − 15 = 5, and 6 − 0 = 6 for the free one.
        RecyclerView list = openOffers(INHOUSE_OFFERS, 10);
        final View free = row(list, 0);
        assertEquals("Pint and a burger@The Copper Tap", text(free, R.id.tv_offer));
        assertEquals("Free", text(free, R.id.iv_price));
        assertEquals("come in and claim this offer", text(free, R.id.tv_avail));
        assertEquals(" €6 ", text(free, R.id.tv_price));
        assertEquals("SAVE 6", text(free, R.id.iv_save_offer));
        assertEquals("0 Bought", text(free, R.id.tv_bought));
        View paid = row(list, 1);
        assertEquals("Cocktail masterclass for two@The Copper Tap", text(paid, R.id.tv_offer));
        assertEquals("15 €", text(paid, R.id.iv_price));
        assertEquals("Tap to avail this offer", text(paid, R.id.tv_avail));
        assertEquals(" €20 ", text(paid, R.id.tv_price));
        assertEquals("SAVE 5", text(paid, R.id.iv_save_offer));
        assertEquals("7 Bought", text(paid, R.id.tv_bought));
        // The banner arrives asynchronously through Glide, so the test waits until the image view
        // holds a GlideDrawable instead of checking at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) free.findViewById(R.id.background_image)).getDrawable() instanceof GlideDrawable;
            }
        });

        // Earlier toasts and started intents are cleared so the asserts below see only what the
        // click on the free offer produced: a toast and no new screen.
        ShadowToast.reset();
        forgetStarted();
        row(list, 0).findViewById(R.id.mainLay).performClick();
        idle();
        assertEquals("Free offer", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Thirteen in-house offers are seeded: ten on page one and three on page two, the last at
        // position 12.
        scrollToEnd(list, 13);
        assertEquals("Nachos to share@Stonebridge Alehouse", text(row(list, 12), R.id.tv_offer));
        refreshPagesOnAndOfflineEmpties(list, 13);
    }

    @Test
    public void anInHouseOfferWithoutACostOpensNothing() throws Exception {
        openSection(INHOUSE_OFFERS);
        settle();
        // answerWith sets the next reply to a single offer that has an id, a detail and a bar name
        // but no cost field; the section was opened and settled first so the following openOffers
        // receives it.
        answerWith("{\"success\":true,\"offers\":[{\"id\":3,\"detail\":\"Tasting flight\",\"barname\":\"Hop and Harp\"}]}");
        RecyclerView list = openOffers(INHOUSE_OFFERS, 1);
        forgetStarted();
        row(list, 0).findViewById(R.id.mainLay).performClick();
        idle();
        // A click on an offer without a cost starts no screen.
        assertNull(nextStarted());
    }

    @Test
    public void offerListsReplyingAfterTheUserLeftAreIgnored() throws Exception {
        // None on the server: the pull asks for page one, and the reply is a failure.
        ((List<?>) serverState("flyingOffers")).clear();
        ((List<?>) serverState("inhouseOffers")).clear();
        // With both lists emptied, each refresh reply is a failure; the test passes only if those
        // replies, arriving after the section was left, are ignored.
        leaveBeforeRefreshReply(FLYING_OFFERS);
        leaveBeforeRefreshReply(INHOUSE_OFFERS);
        leaveBeforeReply(PAYMENTS);
    }

    @Test
    public void payingForAnOfferOpensThePaymentPageWithProgressAndAsksBeforeLeaving() throws Exception {
        RecyclerView list = openOffers(INHOUSE_OFFERS, 10);
        forgetStarted();
        // Row 1 is the paid offer at 15 €, so its click starts the payment screen.
        row(list, 1).findViewById(R.id.mainLay).performClick();
        settle();
        Intent next = nextStarted();
        assertEquals(PayMentActivity.class.getName(), next.getComponent().getClassName());

        // The started intent is replayed into a real PayMentActivity so the test can inspect the
        // page it loads.
        PayMentActivity payment = start(PayMentActivity.class, next);
        WebView web = (WebView) payment.findViewById(R.id.webview);
        ProgressBar progress = (ProgressBar) payment.findViewById(R.id.prgress_bar);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the user's uid and the offer's id, here uid 1 and offer 2.
        assertEquals(server.getBaseUrl() + "payment?uid=1&offer_id=2", url);
        // Until the page finishes, the progress bar is shown and the web view hidden;
        // onProgressChanged feeds the bar, and onPageFinished swaps the two.
        assertTrue(shown(progress));
        assertFalse(shown(web));
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertFalse(shown(progress));
        assertTrue(shown(web));

        // Fetching the URL directly checks the server side: the page answers 200, says no payment
        // was taken, and no payment record is stored.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        InputStream in = page.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream, and the loop stops on any count that is not
        // positive.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        assertTrue(body.toString("UTF-8").contains("Payment not taken"));
        assertTrue(server.payments().isEmpty());

        // The toolbar's back image and its apply text both ask the same exit question; the
        // negative answer keeps the activity and the positive one finishes it.
        String exit = string(R.string.alert) + ": " + string(R.string.exit);
        click(payment, R.id.image_back_toolbar);
        assertEquals(exit, alertText());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(payment.isFinishing());
        click(payment, R.id.text_view_apply);
        assertEquals(exit, alertText());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(payment.isFinishing());
    }

    @Test
    public void anOfferWhoseBarOwnerHasNoPaymentDetailsSaysSoAndOpensNothing() throws Exception {
        RecyclerView list = openOffers(INHOUSE_OFFERS, 10);
        // Row 6 is an offer whose bar owner has no payment details in the seed; its click gives an
        // alert instead of the payment screen.
        assertEquals("Gin flight@Malt Street Tavern", text(row(list, 6), R.id.tv_offer));
        forgetStarted();
        row(list, 6).findViewById(R.id.mainLay).performClick();
        waitForAlert();
        assertEquals(string(R.string.alert) + ": " + string(R.string.owner_not_provide_payment_info), alertText());
        assertNull(nextStarted());
    }

    @Test
    public void paymentHistoryListsTheUsersPaymentsOrSaysNoRecordFound() throws Exception {
        // The first opening shows the no-record text because no payments are stored yet.
        final DashBoardActivity dashboard = openSection(PAYMENTS);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(dashboard.findViewById(R.id.no_record_found)) && !busy();
            }
        });

        // Of the two records added, only the one whose first value is "1" is expected to be
        // listed, so the list ends up with one row.
        server.payments().add(new Backend.PaymentRecord("1", "The Copper Tap", "15", "02 Mar 2024"));
        server.payments().add(new Backend.PaymentRecord("2", "Liffey Lantern", "20", "03 Mar 2024"));
        // Opening the section again sends a fresh request that sees the new records.
        openSection(PAYMENTS);
        final RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.rv_bar);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter may still be null before the reply arrives, and a child count above
                // zero waits for the row to be laid out before getChildAt(0).
                return list.getAdapter() != null && list.getChildCount() > 0 && !busy();
            }
        });
        assertEquals(1, list.getAdapter().getItemCount());
        View paid = list.getChildAt(0);
        assertEquals("The Copper Tap", text(paid, R.id.offer_name));
        assertEquals("15", text(paid, R.id.price));
        assertEquals("02 Mar 2024", text(paid, R.id.date));
        assertFalse(shown(dashboard.findViewById(R.id.no_record_found)));
    }

    @Test
    public void withoutNetworkTheOfferScreensAlertAndSendNothing() throws Exception {
        RecyclerView list = openOffers(INHOUSE_OFFERS, 10);
        forgetStarted();
        offline();
        // The offer lists and the other screens word the offline alert in opposite orders, so two
        // expected strings are kept.
        String offerLists = string(R.string.nonetwork) + ": " + string(R.string.chk_network);
        String screens = string(R.string.chk_network) + ": " + string(R.string.nonetwork);

        row(list, 1).findViewById(R.id.mainLay).performClick();
        idle();
        assertEquals(screens, alertText());
        openSection(FLYING_OFFERS);
        assertEquals(offerLists, alertText());
        openSection(INHOUSE_OFFERS);
        assertEquals(offerLists, alertText());
        openSection(PAYMENTS);
        assertEquals(screens, alertText());
        // The sleep and the idle give any delayed request or start time to surface; none of the
        // screens may have started anything while offline.
        Thread.sleep(300);
        idle();
        assertNull(nextStarted());
    }
}
