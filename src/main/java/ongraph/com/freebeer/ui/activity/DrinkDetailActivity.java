/*
 * Shows one drink handed over in the launching Intent and lets the user rate it or check its
 * offer. onCreate inflates the layout and binds the view fields, then setView reads the Drink from
 * the "SEND_INTENT" extra into the drink field and fills heading, description, bar name, rating
 * and image, and setStyle applies fonts and the toolbar title. The drink field is shared state
 * read later by the claim button, claimOffer, showAlert's follow-up dialog and drinkRating, so it
 * must be set before those run. Tapping rate_drink sends the current RatingBar value to the server
 * through ApiCalls and puts the drink's average back on the bar when the server answers false.
 */
package ongraph.com.freebeer.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.customwidgets.TMPButton;
import ongraph.com.freebeer.customwidgets.TMPTextView;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.model.DrinkDetailResponse;
import ongraph.com.freebeer.model.Request;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;

public class DrinkDetailActivity extends BaseActivity {

    @Bind(R.id.profile_bar)
    View profileBar;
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
    @Bind(R.id.view_line)
    View viewLine;
    @Bind(R.id.bar_image)
    ImageView barImage;
    @Bind(R.id.tv_heading)
    TMPTextView tvHeading;
    @Bind(R.id.tv_bar_dname)
    TMPTextView tvBarDname;
    @Bind(R.id.tv_bar_desc)
    TMPTextView tvBarDesc;
    /**
     * Drink read from the Intent in setView; it stays null when the extra is absent, and then no
     * content is filled and no claim listener is set.
     */
    Drink drink;
    /**
     * Sent as drink_id in the request built by getDrinkDetails.
     */
    String drink_id;

    @Bind(R.id.ll_bar_details)
    LinearLayout llBarDetails;
    @Bind(R.id.bar_time)
    TMPTextView barTime;
    @Bind(R.id.btn_offer)
    TextView btnOffer;
    @Bind(R.id.ratingBar)
    RatingBar ratingBar;
    @Bind(R.id.rl_bottom_buttons)
    RelativeLayout rlBottomButtons;
    @Bind(R.id.rate_drink)
    TMPButton rateDrink;
    @Bind(R.id.drink_claim)
    TMPButton drink_claim;
    @Bind(R.id.ll_bar_timings)
    LinearLayout llBarTimings;
    @Bind(R.id.mainLayout)
    RelativeLayout mainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views exist only after setContentView, binding must precede setView and
        // setStyle because both use the bound fields.
        setContentView(R.layout.activity_drink_detail);
        ButterKnife.bind(this);
        setView();
        setStyle();

    }

    /**
     * Fills the screen from the Intent's Drink and installs the back, rating and claim listeners.
     */
    private void setView() {
        toolBarTitle.setVisibility(View.VISIBLE);
        Intent intent = getIntent();


        // A missing extra leaves drink untouched, so the later null check skips all
        // drink-dependent setup.
        if (intent.getSerializableExtra("SEND_INTENT") != null) {

            drink = (Drink) intent.getSerializableExtra("SEND_INTENT");
        }


        textViewApply.setVisibility(View.GONE);
        // The apply icon is hidden and the left toolbar icon becomes a back arrow that simply
        // calls onBackPressed.
        imageBackToolbar.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.back));
        imageBackToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Writes the reported value back into the bar; the chosen rating stays on screen
                // until rate_drink sends it.
                ratingBar.setRating(rating);
            }
        });

        // Each value is written only when present, so a missing name, description, bar name or
        // image leaves what the layout defines.
        if (drink != null) {
            if (drink.getDrink_name() != null) {
                tvHeading.setText(drink.getDrink_name());
                btnOffer.setText(drink.getDrink_name());
            }

            if (drink.getDescription() != null) {

                tvBarDesc.setText(drink.getDescription());

            }
            if (drink.getBarName() != null) {
                tvBarDname.setText(drink.getBarName());

            }

            // Any average of zero or more is applied, so 0 empties the bar; getDrinkDetails uses >
            // 0 and leaves the bar untouched at 0.
            if (drink.getAvg_rat() >= 0) {

                ratingBar.setRating(drink.getAvg_rat());

            }

            if (drink.getImage() != null) {
                FBUtils.loadImage(this, barImage, drink.getImage());
            }

            drink_claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A null or empty offer list shows a "No Offers" toast; one or more offers
                    // goes on to claimOffer.
                    if ((drink.getDrinkoffer() != null)&&(drink.getDrinkoffer().size()>0)) {

                        claimOffer();
                    } else {

                        Toast.makeText(DrinkDetailActivity.this, "No Offers", Toast.LENGTH_LONG).show();
                    }


                }
            });

        }

    }

    /**
     * Reads the user-claim string of the first timing of the first venue and picks the dialog:
     * null gives status 1 with "No offer available today", "0" gives status 1 with "Offer fully
     * availed", any other value such as "3" gives status 2 with the message Hurry ! only 3 offer
     * is left, shown with a leading quote character. Only status 2 leads on to the offers dialog.
     */
    private void claimOffer() {

        if (drink.getVenues().get(0).getVenueTiming().get(0).getUserClaim() == null) {

            showAlert(this, "Sorry", "No offer available today", 1);
        } else if(drink.getVenues().get(0).getVenueTiming().get(0).getUserClaim().equals("0")){
            showAlert(this, "Sorry", "Offer fully availed", 1);

        }else {
            showAlert(this, "Alert", "\"Hurry ! only " + drink.getVenues().get(0).getVenueTiming().get(0).getUserClaim() +
                    " offer is left", 2);
        }


    }

    /**
     * status selects what Ok does: 1 only dismisses, 2 dismisses and then opens
     * FBUtils.offersDialoge for the current drink. Cancel and tapping outside (cancelable) just
     * close. status is used inside the listener, which Java 8 allows because the parameter is
     * never reassigned.
     */
    private void showAlert(Context context, String title, String message, int status) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                if (status == 2) {
                    // The result listener ignores the outcome, so nothing on this screen changes
                    // after the offers dialog.
                    FBUtils.offersDialoge(true, drink, null, DrinkDetailActivity.this, null, new AppListeners.ResultListner() {
                        @Override
                        public void onSuccess(Boolean data) {

                        }
                    });
                }

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });

        builder.show();
    }

    /**
     * Offline, only the no-network alert is shown and no request is made. Online, the progress
     * indicator is shown and a request is sent with drink_id and, when a user with data is stored,
     * that user's id; the response fills the same views as setView except the image.
     */
    private void getDrinkDetails() {
        if (FBUtils.isConnected(this)) {
            showProgress();
            Request request = new Request();
            if (FBSharedPref.getUser(this) != null && FBSharedPref.getUser(this).getData() != null) {
                request.setUid(FBSharedPref.getUser(this).getData().getId());
            }
            request.setDrink_id(drink_id);

            ApiCalls.getInstance().getDrinkDetails(this, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object data) {
                    DrinkDetailResponse drinkResponse = (DrinkDetailResponse) data;
                    if (drinkResponse != null && drinkResponse.getSuccess()) {
                        // This local drink shadows the field, so the response updates only the
                        // views, not the drink that claiming and rating read.
                        Drink drink = drinkResponse.getData();

                        if (drink != null) {
                            if (drink.getDrink_name() != null) {
                                tvHeading.setText(drink.getDrink_name());
                                btnOffer.setText(drink.getDrink_name());
                            }

                            if (drink.getDescription() != null) {

                                tvBarDesc.setText(drink.getDescription());

                            }
                            if (drink.getBarName() != null) {
                                tvBarDname.setText(drink.getBarName());

                            }

                            if (drink.getAvg_rat() > 0) {

                                ratingBar.setRating(drink.getAvg_rat());

                            }


                        }


                    }
                    // Runs whether or not the response succeeded; onFailure hides the indicator
                    // too, so it never stays up after an answer.
                    hideProgress();
                }

                @Override
                public void onFailure() {
                    hideProgress();
                }
            });
        } else {
            FBUtils.displayAlert(this, getResources().getString(R.string.nonetwork),
                    getResources().getString(R.string.chk_network));
        }
    }

    /**
     * Needs the bound views, so it runs after binding in onCreate; it also sets the text of the
     * toolbar title that setView made visible.
     */
    private void setStyle() {

        tvBarDesc.setTypeface(FBFonts.getInstance().getRegularFont(DrinkDetailActivity.this));
        tvHeading.setTypeface(FBFonts.getInstance().getBoldFont(DrinkDetailActivity.this));
        toolBarTitle.setTypeface(FBFonts.getInstance().getBoldFont(DrinkDetailActivity.this));
        barTime.setTypeface(FBFonts.getInstance().getBoldFont(DrinkDetailActivity.this));
        btnOffer.setTypeface(FBFonts.getInstance().getRegularFont(DrinkDetailActivity.this));
        rateDrink.setTypeface(FBFonts.getInstance().getRegularFont(DrinkDetailActivity.this));
        drink_claim.setTypeface(FBFonts.getInstance().getRegularFont(DrinkDetailActivity.this));
        toolBarTitle.setText(getResources().getString(R.string.rate_drinks));
    }


    /**
     * Sends the bar's current float value, e.g. 3.5, together with drink.getId() and the stored
     * user id when there is one; it expects drink to be set. Offline it shows the no-network alert
     * and sends nothing.
     */
    private void drinkRating() {

        if (FBUtils.isConnected(this)) {
            showProgress();

            Request request = new Request();

            if (FBSharedPref.getUser(this) != null && FBSharedPref.getUser(this).getData() != null) {
                request.setUid(FBSharedPref.getUser(this).getData().getId());
            }
            request.setDrink_id(drink.getId());
            request.setRating(ratingBar.getRating());
            ApiCalls.getInstance().rateDrinks(this, request, new AppListeners.ResultListner() {
                @Override
                public void onSuccess(Boolean data) {

                    // The indicator is hidden before the result is examined. On true the user gets
                    // a "Thanks" toast; on false the bar goes back to the drink's stored average,
                    // so the unsaved rating does not stay on screen.
                    hideProgress();
                    if (data) {
                        Toast.makeText(DrinkDetailActivity.this, "Thanks",
                                Toast.LENGTH_LONG).show();
                    } else {

                        if (drink.getAvg_rat() >= 0) {

                            ratingBar.setRating(drink.getAvg_rat());
                        }
                    }

                }
            });
        } else {
            FBUtils.displayAlert(this, getResources().getString(R.string.nonetwork),
                    getResources().getString(R.string.chk_network));

        }
    }

    /**
     * The ViewBinder attaches this to rate_drink through its debounced click listener; setView
     * does not set a listener for this button.
     */
    @OnClick(R.id.rate_drink)
    public void onViewClicked() {

        drinkRating();

    }
}
