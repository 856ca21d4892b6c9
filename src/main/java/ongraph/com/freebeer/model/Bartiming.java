package ongraph.com.freebeer.model;

import java.io.Serializable;

/**
 * A bar's hours and deal for one weekday. Serializable, as it sits inside BarData.
 */
public class Bartiming implements Serializable {

    /**
     * 1 = Sunday .. 7 = Saturday, so it compares directly with Calendar.DAY_OF_WEEK.
     */
    private int day;
    private String timing;
    private String dealoftheday;

    public int getDay() {
        return day;
    }

    /**
     * Opening hours as text, e.g. "17:00 - 23:00".
     */
    public String getTiming() {
        return timing;
    }

    public String getDealoftheday() {
        return dealoftheday;
    }

    @Override
    public String toString() {
        return "Bartiming{" +
                "day=" + day +
                ", timing='" + timing + '\'' +
                ", dealoftheday='" + dealoftheday + '\'' +
                '}';
    }
}
