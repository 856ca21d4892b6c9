package ongraph.com.freebeer.model;

import java.util.List;

/**
 * Reply to the drink list. The screens refill the returned list in place, so it is kept as sent.
 */
public class DrinkListResponse {

    private boolean success;
    private List<Drink> drinkdata;

    public boolean getSuccess() {
        return success;
    }

    public List<Drink> getDrinkdata() {
        return drinkdata;
    }
}
