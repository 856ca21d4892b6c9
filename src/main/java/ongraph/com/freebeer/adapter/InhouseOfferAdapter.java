/*
 * Lists in-house offers in a RecyclerView, each row with a parallax banner, a struck-through
 * original price, the offer price, the saving and a bought count. Tapping a row whose cost is
 * above zero checks the network, shows a progress dialog and asks the server to validate a PayPal
 * payment for that offer id. Only on success does it open the payment screen with the id. Each
 * field is set only when its value is non-null. The whole bind sits in a catch, so an item that
 * throws leaves its row partly filled instead of stopping the list.
 */
package ongraph.com.freebeer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.yayandroid.parallaxrecyclerview.ParallaxImageView;
import com.yayandroid.parallaxrecyclerview.ParallaxViewHolder;

import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.InhouseOffer;
import ongraph.com.freebeer.model.ValidatePaypal;
import ongraph.com.freebeer.ui.activity.PayMentActivity;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBUtils;

public class InhouseOfferAdapter extends RecyclerView.Adapter<InhouseOfferAdapter.MyViewHolder> {
    /**
     * Held by reference, so the caller's later changes show once the caller notifies the adapter.
     */
    private List<InhouseOffer.InhouseOfferDetail> offerList;
    private Context mContext;

    public InhouseOfferAdapter(Context mContext, List<InhouseOffer.InhouseOfferDetail> offerList) {
        this.mContext = mContext;
        this.offerList = offerList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_flying_offers, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        try {

            final InhouseOffer.InhouseOfferDetail response = offerList.get(position);
            if (response != null) {
                // Null fields are skipped rather than cleared, so a recycled row can keep text an
                // earlier offer put there.
                if (response.getMrpCost() != null) {
                    // The original price gets a euro sign and padding, so 10 becomes " €10 ". The
                    // strike-through flag is ORed into the existing flags and is not cleared on
                    // later binds.
                    holder.tv_price.setText(" €" + response.getMrpCost() + " ");
                    holder.tv_price.setPaintFlags(holder.tv_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                if (response.getDetail() != null) {
                    // Detail and bar name are joined with "@" and no spaces, so "Two beers" at
                    // "Harbour" shows "Two beers@Harbour".
                    holder.tv_offer.setText(response.getDetail() + "@" + response.getBarname());
                }
                if (response.getUserbought() != null) {
                    holder.tv_bought.setText(response.getUserbought() + " Bought");
                }
                if (response.getBannerImage() != null && response.getBannerImage().length() > 0) {
                    FBUtils.loadImage(mContext, holder.getBackgroundImage(), response.getBannerImage());

                }
                if (response.getSave() != null) {

                    holder.iv_save_offer.setText("SAVE " + response.getSave());
                }

                if (response.getOfferCost() != null) {
                    // Zero shows "Free" with a hint to claim the offer in person. Any other value
                    // shows the amount followed by " €" with a tap hint, so 5 shows "5 €". A null
                    // cost leaves both views as they were.
                    if (response.getOfferCost() == 0) {
                        holder.iv_price.setText("Free");
                        holder.tv_avail.setText("come in and claim this offer");
                    } else {
                        holder.iv_price.setText(response.getOfferCost() + " €");
                        holder.tv_avail.setText("Tap to avail this offer");
                    }
                }

                // Runs on every bind, including rows with no banner, so the parallax image view is
                // told it is being reused for a new item.
                holder.getBackgroundImage().reuse();
                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a cost above zero starts the payment check. Zero just shows a
                        // toast, and an offer without a cost does nothing.
                        if (response.getOfferCost() == null) {
                            return;
                        }
                        if (response.getOfferCost() > 0) {
                            checkPaymentStatus(response.getId());

                        } else {
                            Toast.makeText(mContext, "Free offer", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs a live connection; without one it only shows an alert. The progress dialog is created
     * per call and shown before the request. It closes only when the listener reports success or
     * failure. The offer id goes to the server in a ValidatePaypal request. Only onSuccess opens
     * PayMentActivity, passing the offer id as an int extra under "SEND_INTENT".
     */
    private void checkPaymentStatus(final int offerId) {
        if (FBUtils.isConnected(mContext)) {
            final ProgressDialog progressDialog = FBUtils.getDefaultProgressDialog(mContext);
            progressDialog.show();
            ValidatePaypal request = new ValidatePaypal();
            request.setOffer_id(offerId);


            ApiCalls.getInstance().validatePaypal(mContext, request, new AppListeners.NearByBarListner() {
                @Override
                public void onSuccess(Object object) {
                    // The dialog is closed before the payment screen starts, so it does not stay
                    // over the new activity.
                    progressDialog.dismiss();
                    Intent intent = new Intent(mContext, PayMentActivity.class);
                    intent.putExtra("SEND_INTENT", offerId);
                    mContext.startActivity(intent);


                }

                @Override
                public void onFailure() {
                    progressDialog.dismiss();
                }
            });


        } else {
            FBUtils.displayAlert(mContext, mContext.getResources().getString(R.string.chk_network), mContext.getResources().getString(R.string.nonetwork));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must be non-null when the
        // RecyclerView asks for it.
        return offerList.size();
    }

    /**
     * getParallaxImageId tells the ParallaxViewHolder base which view in the row is the moving
     * image. Fonts are set once here, when the holder is created, not on each bind.
     */
    public class MyViewHolder extends ParallaxViewHolder {
        RelativeLayout mainLayout;
        ParallaxImageView background_image;
        TextView iv_price, tv_price, tv_offer, tv_bought, iv_save_offer, tv_avail;

        public MyViewHolder(View view) {

            super(view);
            mainLayout = (RelativeLayout) view.findViewById(R.id.mainLay);
            background_image = (ParallaxImageView) view.findViewById(R.id.background_image);
            iv_save_offer = (TextView) view.findViewById(R.id.iv_save_offer);
            iv_price = (TextView) view.findViewById(R.id.iv_price);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_offer = (TextView) view.findViewById(R.id.tv_offer);
            tv_bought = (TextView) view.findViewById(R.id.tv_bought);
            tv_avail = (TextView) view.findViewById(R.id.tv_avail);

            // Only these four text views get custom fonts. iv_price and iv_save_offer keep the
            // layout's font.
            tv_price.setTypeface(FBFonts.getInstance().getMediumFont(mContext));
            tv_offer.setTypeface(FBFonts.getInstance().getLightFont(mContext));
            tv_bought.setTypeface(FBFonts.getInstance().getLightFont(mContext));
            tv_avail.setTypeface(FBFonts.getInstance().getLightFont(mContext));


        }

        @Override
        public int getParallaxImageId() {
            return R.id.background_image;
        }


    }


}
