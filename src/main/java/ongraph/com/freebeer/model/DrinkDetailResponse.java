package ongraph.com.freebeer.model;

/**
 * Reply to the drink details call: one drink.
 */
public class DrinkDetailResponse {

    private boolean success;
    private Drink data;

    public boolean getSuccess() {
        return success;
    }

    public Drink getData() {
        return data;
    }
}
