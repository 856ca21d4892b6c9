package ongraph.com.freebeer.model;

import java.util.List;

/**
 * One page of in-house offers. Each is free (offerCost 0) or paid through the payment page.
 */
public class InhouseOffer {

    private boolean success;
    private List<InhouseOfferDetail> offers;

    public boolean getSuccess() {
        return success;
    }

    public List<InhouseOfferDetail> getOffers() {
        return offers;
    }

    /**
     * An in-house offer with its prices. Not the top-level InhouseOfferDetail, which holds only
     * the text shown on a bar's page.
     */
    public static class InhouseOfferDetail {

        /**
         * An int, as it is passed on to the PayPal check and the payment page.
         */
        private int id;
        private String detail;
        private String barname;
        private String mrpCost;
        /**
         * 0 means free, more means paid; the server always sends it.
         */
        private Integer offerCost;
        private String save;
        private String userbought;
        private String bannerImage;

        public int getId() {
            return id;
        }

        public String getDetail() {
            return detail;
        }

        public String getBarname() {
            return barname;
        }

        public String getMrpCost() {
            return mrpCost;
        }

        public Integer getOfferCost() {
            return offerCost;
        }

        public String getSave() {
            return save;
        }

        public String getUserbought() {
            return userbought;
        }

        public String getBannerImage() {
            return bannerImage;
        }
    }
}
