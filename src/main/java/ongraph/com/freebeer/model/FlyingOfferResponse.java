package ongraph.com.freebeer.model;

import java.util.List;

/**
 * One page of flying offers.
 */
public class FlyingOfferResponse {

    private boolean success;
    private List<FlyingOffer> data;

    public boolean getSuccess() {
        return success;
    }

    public List<FlyingOffer> getData() {
        return data;
    }

    /**
     * A flying offer. Its row is the same as an in-house offer's, and so are its fields.
     */
    public static class FlyingOffer extends InhouseOffer.InhouseOfferDetail {
    }
}
