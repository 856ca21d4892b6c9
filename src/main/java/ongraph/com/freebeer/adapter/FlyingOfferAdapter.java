package ongraph.com.freebeer.adapter;

import android.content.Context;

import java.util.List;

import ongraph.com.freebeer.model.FlyingOfferResponse;

/**
 * Flying offers are shown and taken like in-house offers, in the same row_flying_offers row.
 */
public class FlyingOfferAdapter extends InhouseOfferAdapter {

    public FlyingOfferAdapter(Context mContext, List<FlyingOfferResponse.FlyingOffer> offerList) {
        super(mContext, (List) offerList);
    }
}
