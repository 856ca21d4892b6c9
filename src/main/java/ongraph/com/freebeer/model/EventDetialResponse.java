package ongraph.com.freebeer.model;

import java.util.List;

/**
 * Reply to the event detail call. The event comes as the first entry of a list.
 */
public class EventDetialResponse {

    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    /**
     * The event's details.
     */
    public static class Datum {

        private String eventId;
        private String eventImg;
        private String eventName;
        private String eventLocation;
        /**
         * Epoch seconds as text; parsed with Long.parseLong.
         */
        private String eventStartDt;
        private String eventEndDt;
        private String description;

        public String getEventId() {
            return eventId;
        }

        public String getEventImg() {
            return eventImg;
        }

        public String getEventName() {
            return eventName;
        }

        public String getEventLocation() {
            return eventLocation;
        }

        public String getEventStartDt() {
            return eventStartDt;
        }

        public String getEventEndDt() {
            return eventEndDt;
        }

        public String getDescription() {
            return description;
        }
    }
}
