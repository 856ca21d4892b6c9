package ongraph.com.freebeer.model;

/**
 * Reply to the bar detail call: one bar with its timings, offers and gallery.
 */
public class BarDetailesponse {

    private boolean success;
    private BarData data;

    public boolean getSuccess() {
        return success;
    }

    public BarData getData() {
        return data;
    }
}
