package ongraph.com.freebeer.model;

import java.io.Serializable;

/**
 * An offer a bar lets the user claim. Serializable, as it sits inside BarData.
 */
public class Offer implements Serializable {

    private String offer_id;
    private String offer_detail;
    /**
     * Shown on the button once the offer is claimed.
     */
    private String offer_code;
    /**
     * Whether the offer can be claimed at all; the claim button is hidden otherwise.
     */
    private boolean claim_offer_applicable_tag;
    /**
     * Whether this user has claimed it already.
     */
    private boolean claimed;

    public String getOffer_id() {
        return offer_id;
    }

    public String getOffer_detail() {
        return offer_detail;
    }

    public String getOffer_code() {
        return offer_code;
    }

    public boolean isClaim_offer_applicable_tag() {
        return claim_offer_applicable_tag;
    }

    public boolean isClaimed() {
        return claimed;
    }

    /**
     * Set after a successful claim, so the row redraws as claimed without reloading the bar.
     */
    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    @Override
    public String toString() {
        return "Offer{" +
                "offer_id='" + offer_id + '\'' +
                ", offer_detail='" + offer_detail + '\'' +
                ", claim_offer_applicable_tag=" + claim_offer_applicable_tag +
                ", claimed=" + claimed +
                '}';
    }
}
