/*
 * Holds the reply's success flag and the list of past payments, each a PaymentData row.
 */
package ongraph.com.freebeer.model;

import java.util.List;

/**
 * The user's payment history.
 */
public class PaymentListResponse {

    private boolean success;
    private List<PaymentData> data;

    public boolean getSuccess() {
        return success;
    }

    public List<PaymentData> getData() {
        return data;
    }
}
