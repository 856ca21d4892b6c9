package ongraph.com.freebeer.model;

/**
 * One payment the user made, shown as sent.
 */
public class PaymentData {

    private String barName;
    private String amount;
    private String date;

    public String getBarName() {
        return barName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }
}
