package ongraph.com.freebeer.model;

import java.util.List;

/**
 * The events, already split by the server into the four tabs the screen shows.
 */
public class EventsListResponse {

    private boolean success;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Present whenever success is true.
     */
    public Data getData() {
        return data;
    }

    /**
     * The four tabs. A null or empty list leaves that tab as it was.
     */
    public static class Data {

        private List<Ongoing> ongoing;
        private List<Ongoing> today;
        private List<Ongoing> thisWeek;
        private List<Ongoing> upcoming;

        public List<Ongoing> getOngoing() {
            return ongoing;
        }

        public List<Ongoing> getToday() {
            return today;
        }

        public List<Ongoing> getThisWeek() {
            return thisWeek;
        }

        public List<Ongoing> getUpcoming() {
            return upcoming;
        }
    }

    /**
     * An event in any of the four tabs, despite the name, with the same fields as a detail.
     */
    public static class Ongoing extends EventDetialResponse.Datum {
    }
}
