/*
 * Lists offers with a claim button, in one of two modes fixed at construction. In drink mode, rows
 * and count come from the Drink's drinkoffer list. A tap there sends the user, drink, venue and
 * offer ids to the claim call and shows the server's message. In bar mode, rows come from the
 * offer list, and every claim reuses one BarListRequest built with the user and bar ids, changing
 * only the offer id. A successful bar claim marks the offer claimed and redraws the list. One
 * progress dialog is created on the first tap and shared by all rows.
 */
package ongraph.com.freebeer.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import ongraph.com.freebeer.R;
import ongraph.com.freebeer.apiUtils.ApiCalls;
import ongraph.com.freebeer.customwidgets.TMPTextView;
import ongraph.com.freebeer.listenes.AppListeners;
import ongraph.com.freebeer.model.BarListRequest;
import ongraph.com.freebeer.model.CommanResponse;
import ongraph.com.freebeer.model.Drink;
import ongraph.com.freebeer.model.Offer;
import ongraph.com.freebeer.utils.FBFonts;
import ongraph.com.freebeer.utils.FBSharedPref;
import ongraph.com.freebeer.utils.FBUtils;
import ongraph.com.freebeer.utils.ViewUtil;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyViewHolder> {
    boolean tag = false;
    Context context;
    private List<Offer> offerList = new ArrayList<>();
    private Drink drink;
    /**
     * Built only in bar mode; drink mode leaves it null and does not read it.
     */
    BarListRequest request;
    /**
     * Created on the first claim tap and kept, so every row and both modes show and dismiss the
     * same dialog.
     */
    private ProgressDialog progressDialog;
    AppListeners.NearByBarListner listner;

    private boolean isDrinkOffer;


    /**
     * barId is read only in bar mode, and drink only in drink mode. In drink mode the offers list
     * is stored, but getItemCount and onBindViewHolder ignore it.
     */
    public OfferAdapter(boolean isDrinkOffer, String barId, Context context, List<Offer> offers, Drink drink) {

        this.isDrinkOffer = isDrinkOffer;

        this.drink = drink;

        this.offerList = offers;
        this.context = context;

        if (!isDrinkOffer) {
            request = new BarListRequest();
            // The user id is set only when a stored user with data exists; otherwise the request
            // carries no uid.
            if (FBSharedPref.getUser(context) != null && FBSharedPref.getUser(context).getData() != null)
                request.setUid((FBSharedPref.getUser(context).getData().getId()));
            request.setBar_id(barId);
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_line_offer, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (isDrinkOffer) {

            // Drink mode takes the row text from drink.getDrinkoffer() at the same position that
            // getItemCount counts.
            holder.day_name.setText(drink.getDrinkoffer().get(position).getOfferDetail());
            // The position is kept as the button's tag. The handler reads it back with
            // Integer.parseInt to pick which drink offer to claim.
            holder.ok.setTag(position);
            holder.ok.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {


                                                 if (FBUtils.isConnected(context)) {
                                                     if (progressDialog == null)
                                                         progressDialog = ViewUtil.getDefaultProgressDialog(context);
                                                     progressDialog.show();
                                                     // The claim body is a JSON object with the stored
                                                     // user's id and the drink's id, venue id and chosen
                                                     // offer id.
                                                     JsonObject params = new JsonObject();
                                                     params.addProperty("uid", FBSharedPref.getUser(context).getData().getId());
                                                     params.addProperty("drink_id", drink.getId());
                                                     params.addProperty("venue_id", drink.getVenueId());
                                                     params.addProperty("offer_id", drink.getDrinkoffer().get(Integer.parseInt(v.getTag().toString())).getId());
                                                     ApiCalls.getInstance().claimDrinkOffer(context, params, new AppListeners.Response() {
                                                         @Override
                                                         public void onSuccess(Object object) {
                                                             // The shared dialog is dismissed only while showing,
                                                             // so a call made after it has closed does nothing.
                                                             if (progressDialog != null && progressDialog.isShowing())
                                                                 progressDialog.dismiss();

                                                             CommanResponse response = (CommanResponse) object;

                                                             // The server's message is shown whatever the
                                                             // response says about success. The object is cast to
                                                             // CommanResponse.
                                                             FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), response.getMessage());
                                                         }


                                                         @Override
                                                         public void onFailure() {
                                                             if (progressDialog != null && progressDialog.isShowing())
                                                                 progressDialog.dismiss();
                                                         }
                                                     });

                                                 } else {
                                                     FBUtils.displayAlert(context,
                                                             context.getResources().getString(R.string.nonetwork), context.getResources().getString(R.string.chk_network));
                                                 }

                                             }
                                         }
            );

        } else {
            // Bar mode reads the offer at this position. A null entry leaves the recycled row as
            // it was.
            final Offer data = offerList.get(position);
            if (data != null) {
                Log.e("FreeBeerApp", position + " -> " + data.toString());
                holder.day_name.setText(data.getOffer_detail());
                Log.e("FreeBeerApp", position + " -> " + holder.day_name.getText());

                // Visibility and claimed state are both set on every bind, so a recycled row does
                // not carry over an earlier offer's button state. A claimed offer shows its code
                // on a disabled button. An unclaimed one shows the claim label and is enabled.
                if (data.isClaim_offer_applicable_tag()) {
                    holder.ok.setVisibility(View.VISIBLE);
                } else {
                    holder.ok.setVisibility(View.GONE);
                }
                if (data.isClaimed()) {
                    holder.ok.setEnabled(false);
                    holder.ok.setText(data.getOffer_code());
                } else {
                    holder.ok.setEnabled(true);
                    holder.ok.setText(context.getResources().getString(R.string.claim));
                }

                holder.ok.setOnClickListener(new View.OnClickListener() {
                                                 @Override
                                                 public void onClick(View view) {
                                                     // The claimed flag is checked again at click time,
                                                     // and a claimed offer only gets an "already claimed"
                                                     // alert.
                                                     if (data.isClaimed()) {
                                                         FBUtils.displayAlert(context, context.getResources().getString(R.string.alert), context.getResources().getString(R.string.already_claimed));

                                                     } else {


                                                         if (progressDialog == null)
                                                             progressDialog = ViewUtil.getDefaultProgressDialog(context);
                                                         progressDialog.show();
                                                         // The shared request keeps the user and bar ids from
                                                         // the constructor. Only the offer id is replaced on
                                                         // each tap, so it holds the offer id of the latest
                                                         // tap.
                                                         request.setOffer_id(data.getOffer_id());

                                                         ApiCalls.getInstance().claimOffer(context, request, new AppListeners.Response() {

                                                             @Override
                                                             public void onSuccess(Object object) {
                                                                 CommanResponse response = (CommanResponse) object;
                                                                 if (progressDialog != null && progressDialog.isShowing())
                                                                     progressDialog.dismiss();
                                                                 // Only a successful response marks the offer at the
                                                                 // bound position claimed and redraws the list, which
                                                                 // rebinds the row with its code on a disabled
                                                                 // button. Otherwise the offer stays unclaimed and
                                                                 // only the dialog closes.
                                                                 if (response.isSuccess()) {
                                                                     offerList.get(position).setClaimed(true);

                                                                     OfferAdapter.this.notifyDataSetChanged();
                                                                 }

                                                             }


                                                             @Override
                                                             public void onFailure() {
                                                                 if (progressDialog != null && progressDialog.isShowing())
                                                                     progressDialog.dismiss();
                                                             }
                                                         });

                                                     }

                                                 }
                                             }

                );
            }
        }
    }

    @Override
    public int getItemCount() {

        // The count follows the mode, so drink and its drinkoffer list must be non-null in drink
        // mode, and offerList must be non-null in bar mode.
        return isDrinkOffer ? drink.getDrinkoffer().size() : offerList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TMPTextView day_name;
        Button ok;

        /**
         * Fonts are set once per holder: regular for the claim button and bold for the offer text.
         */
        public MyViewHolder(View view) {
            super(view);

            day_name = (TMPTextView) view.findViewById(R.id.day_name);
            ok = (Button) view.findViewById(R.id.clain);
            ok.setTypeface(FBFonts.getInstance().getRegularFont(context));

            day_name.setTypeface(FBFonts.getInstance().getBoldFont(context));


        }
    }


}
