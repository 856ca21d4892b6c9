package ongraph.com.freebeer.model;

import java.util.List;

/**
 * One page of bars near the sent location.
 */
public class BarListResponse {

    private boolean success;
    private List<BarData> data;

    public boolean getSuccess() {
        return success;
    }

    public List<BarData> getData() {
        return data;
    }
}
