package ongraph.com.freebeer.model;

/**
 * Asks the server whether the bar behind an in-house offer can take a payment.
 */
public class ValidatePaypal {

    /**
     * An int, as the in-house offer ids are.
     */
    private int offer_id;

    public void setOffer_id(int offer_id) {
        this.offer_id = offer_id;
    }
}
