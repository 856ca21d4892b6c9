/*
 * A stand-in for FreeBeer's backend, which can't be had: the state and the rules behind each
 * endpoint. It starts from seed.json, keeps everything in memory and builds every reply from that
 * state and the request. BackendServer puts it on HTTP.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every public request method is synchronized, so the server's worker threads see one state.
 * A refused request throws ApiException, which the server sends as a 4xx with
 * {"success":false,"message":...}.
 */
public class Backend {

    /** Items per page for every paged list; pages are 1-based. */
    public static final int PAGE_SIZE = 10;
    /** Bars farther than this from the sent location are not listed. */
    public static final double REACH_KM = 50.0;
    /** Points a user earns for each user who signed up with their referral. */
    public static final int POINTS_PER_REFERRAL = 10;

    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);

    /** A refused request: the HTTP status and the message the app shows. */
    public static class ApiException extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;

        public ApiException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A payment record as payment_status lists it. The server itself never adds one. */
    public static class PaymentRecord {
        public final String uid;
        public final String barName;
        public final String amount;
        public final String date;

        public PaymentRecord(String uid, String barName, String amount, String date) {
            this.uid = uid;
            this.barName = barName;
            this.amount = amount;
            this.date = date;
        }
    }

    /** A message sent through contact_us. */
    public static class ContactMessage {
        public final String uid;
        public final String email;
        public final String phone;
        public final String message;

        ContactMessage(String uid, String email, String phone, String message) {
            this.uid = uid;
            this.email = email;
            this.phone = phone;
            this.message = message;
        }
    }

    /** An uploaded file, kept in memory and served back under its name. */
    public static class Upload {
        public final String contentType;
        public final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    // ---- Seed shapes (Gson fills them from seed.json) ----

    static class Seed {
        List<User> users;
        List<Bar> bars;
        List<PaidOffer> inhouseOffers;
        List<PaidOffer> flyingOffers;
        List<SeedDrink> drinks;
        List<SeedNotification> notifications;
        List<Event> events;
    }

    static class User {
        String id, email, password, firstName, lastName, gender, dob, profileimage, refer_user_id;
        String accessToken, notificationId, deviceType;
    }

    static class Bar {
        String id, bar_name, banner_image, bar_detail, latitude, longitude, city, address;
        boolean paymentDetails;
        List<Timing> bartiming;
        List<BarOffer> offer;
        List<String> pictureGallery;
        List<Text> inhouseoffer;
    }

    static class Timing {
        int day;
        String timing, dealoftheday;
    }

    static class BarOffer {
        String offer_id, offer_detail, offer_code;
        boolean claim_offer_applicable_tag;
    }

    static class Text {
        String detail;
    }

    static class PaidOffer {
        int id;
        String bar_id, detail, userbought, bannerImage;
        double mrpCost;
        int offerCost;
    }

    static class SeedDrink {
        String id, drink_name, description, image, marketing_style, drinkPrice;
        int dailyLimit;
        List<Float> ratings;
        List<DrinkOffer> drinkoffer;
        List<String> venues;
        /** Ratings sent by users, one per user; a new rating replaces that user's old one. */
        transient Map<String, Float> userRatings;
    }

    static class DrinkOffer {
        String id, offerDetail;
    }

    static class SeedNotification {
        String notification_name, description, notification_image;
        int daysAgo;
    }

    static class Event {
        String eventId, eventName, eventImg, eventLocation, description;
        /** Hours from server start; negative means it began before. */
        Double startInHours;
        /** Instead of startInHours: this fraction of the time left until midnight, so it is always later today. */
        Double startLaterToday;
        double durationHours;
        transient long start, end;
    }

    // ---- State ----

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Bar> bars = new LinkedHashMap<>();
    private final List<PaidOffer> inhouseOffers;
    private final List<PaidOffer> flyingOffers;
    private final Map<String, SeedDrink> drinks = new LinkedHashMap<>();
    private final List<JsonObject> notifications = new ArrayList<>();
    private final List<Event> events;
    private final List<PaymentRecord> payments = new CopyOnWriteArrayList<>();
    private final List<ContactMessage> contactMessages = new CopyOnWriteArrayList<>();
    private final List<String> passwordResets = new CopyOnWriteArrayList<>();
    /** "uid|bar_id|offer_id" for each bar offer claimed. */
    private final Set<String> barClaims = new HashSet<>();
    /** "drink_id|venue_id|date" to the number of claims that day. */
    private final Map<String, Integer> drinkClaims = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final ZoneId zone = ZoneId.systemDefault();
    private int nextUserId;
    private int nextUploadId = 1;

    /** Loads the seed resource /server/seed.json and turns its relative times into real ones. */
    public Backend() {
        InputStream in = Backend.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("server/seed.json is not on the class path");
        }
        Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        for (User u : seed.users) {
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, Integer.parseInt(u.id));
        }
        nextUserId++;
        for (Bar b : seed.bars) {
            bars.put(b.id, b);
        }
        inhouseOffers = seed.inhouseOffers;
        flyingOffers = seed.flyingOffers;
        for (SeedDrink d : seed.drinks) {
            d.userRatings = new LinkedHashMap<>();
            drinks.put(d.id, d);
        }
        LocalDate today = LocalDate.now(zone);
        for (SeedNotification n : seed.notifications) {
            JsonObject o = new JsonObject();
            o.addProperty("notification_name", n.notification_name);
            o.addProperty("description", n.description);
            o.addProperty("date", today.minusDays(n.daysAgo).format(SHOWN_DATE));
            o.addProperty("notification_image", n.notification_image);
            notifications.add(o);
        }
        long now = Instant.now().getEpochSecond();
        long midnight = today.plusDays(1).atStartOfDay(zone).toEpochSecond();
        for (Event e : seed.events) {
            e.start = e.startLaterToday != null
                    ? now + Math.max(1, (long) ((midnight - now) * e.startLaterToday))
                    : now + (long) (e.startInHours * 3600);
            e.end = e.start + (long) (e.durationHours * 3600);
        }
        events = seed.events;
    }

    /** The live payment records; test code may add to them. */
    public List<PaymentRecord> payments() {
        return payments;
    }

    /** The live list of contact_us messages. */
    public List<ContactMessage> contactMessages() {
        return contactMessages;
    }

    /** Emails that asked for a password reset. */
    public List<String> passwordResets() {
        return passwordResets;
    }

    // ---- Users ----

    public synchronized JsonObject login(JsonObject request, String base) {
        String email = lower(str(request, "email"));
        String password = str(request, "password");
        if (blank(email) || blank(password)) {
            throw new ApiException(400, "Email and password are required");
        }
        User u = userByEmail(email);
        if (u == null || !u.password.equals(password)) {
            throw new ApiException(401, "Invalid email or password");
        }
        u.accessToken = newToken();
        rememberDevice(u, request);
        return userReply(u, base, "Logged in");
    }

    public synchronized JsonObject signUp(JsonObject request, String base) {
        String email = lower(str(request, "email"));
        String password = str(request, "password");
        String first = str(request, "firstname");
        String last = str(request, "lastname");
        if (blank(email) || blank(password) || blank(first) || blank(last)) {
            throw new ApiException(400, "First name, last name, email and password are required");
        }
        checkEmail(email);
        if (userByEmail(email) != null) {
            throw new ApiException(409, "Email already registered");
        }
        User u = new User();
        u.email = email;
        u.password = password;
        u.firstName = first.trim();
        u.lastName = last.trim();
        u.dob = checkDob(str(request, "dob"));
        u.gender = emptyToNull(str(request, "gender"));
        u.profileimage = checkUpload(str(request, "profileimage"));
        String referrer = str(request, "refer_user_id");
        if (referrer != null && users.containsKey(referrer)) {
            u.refer_user_id = referrer;
        }
        u.id = String.valueOf(nextUserId++);
        u.accessToken = newToken();
        rememberDevice(u, request);
        users.put(u.id, u);
        return userReply(u, base, "Signed up");
    }

    public synchronized JsonObject userView(JsonObject request, String base) {
        return userReply(user(request), base, "User details");
    }

    public synchronized JsonObject userEdit(JsonObject request, String base) {
        User u = user(request);
        String first = str(request, "firstname");
        String last = str(request, "lastname");
        String email = lower(str(request, "email"));
        if ((first != null && blank(first)) || (last != null && blank(last)) || (email != null && blank(email))) {
            throw new ApiException(400, "Name and email can't be empty");
        }
        if (email != null) {
            checkEmail(email);
            User other = userByEmail(email);
            if (other != null && other != u) {
                throw new ApiException(409, "Email already registered");
            }
        }
        String dob = checkDob(str(request, "dob"));
        String image = checkUpload(str(request, "profileimage"));
        String gender = emptyToNull(str(request, "gender"));
        if (first != null) u.firstName = first.trim();
        if (last != null) u.lastName = last.trim();
        if (email != null) u.email = email;
        if (dob != null) u.dob = dob;
        if (gender != null) u.gender = gender;
        if (image != null) u.profileimage = image;
        return userReply(u, base, "Profile updated");
    }

    /** Answers 200 either way, with success telling whether the email is registered. */
    public synchronized JsonObject forgotPassword(JsonObject request, String base) {
        String email = lower(str(request, "email"));
        if (blank(email)) {
            return flag(false, "Email is required");
        }
        if (userByEmail(email) == null) {
            return flag(false, "Email not registered");
        }
        passwordResets.add(email);
        return flag(true, "Password reset instructions have been sent to " + email);
    }

    public synchronized JsonObject logout(JsonObject request, String base) {
        user(request).accessToken = null;
        return flag(true, "Logged out");
    }

    public synchronized JsonObject updateDeviceToken(JsonObject request, String base) {
        User u = user(request);
        String token = str(request, "notificationId");
        if (blank(token)) {
            throw new ApiException(400, "Device token is required");
        }
        rememberDevice(u, request);
        return flag(true, "Device token updated");
    }

    public synchronized JsonObject referPoints(JsonObject request, String base) {
        User u = user(request);
        int referred = 0;
        for (User other : users.values()) {
            if (u.id.equals(other.refer_user_id)) {
                referred++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("points", String.valueOf(referred * POINTS_PER_REFERRAL));
        JsonObject reply = flag(true, "Refer points");
        reply.add("data", data);
        return reply;
    }

    // ---- Uploads ----

    /** Stores the bytes under a new unique name and replies with its URL and name. */
    public synchronized JsonObject upload(String originalName, String partType, byte[] bytes, String base) {
        if (bytes == null || bytes.length == 0) {
            throw new ApiException(400, "No image was sent");
        }
        String clean = originalName == null ? "" : originalName.replaceAll("[^A-Za-z0-9._-]", "_");
        if (clean.length() > 60) {
            clean = clean.substring(clean.length() - 60);
        }
        String name = "img" + (nextUploadId++) + "_" + Long.toHexString(random.nextLong() & 0xffffffffL)
                + (clean.isEmpty() ? "" : "_" + clean);
        uploads.put(name, new Upload(contentTypeOf(bytes, partType), bytes));
        JsonObject data = new JsonObject();
        data.addProperty("file_url", base + "uploads/" + enc(name));
        data.addProperty("file_name", name);
        JsonObject reply = flag(true, "Uploaded");
        reply.add("data", data);
        return reply;
    }

    public synchronized Upload getUpload(String name) {
        return uploads.get(name);
    }

    // ---- Bars ----

    public synchronized JsonObject barList(JsonObject request, String base) {
        String uid = str(request, "uid");
        double lat = coordinate(str(request, "latitude"));
        double lng = coordinate(str(request, "longitude"));
        int page = page(request);
        List<Bar> near = new ArrayList<>();
        final Map<Bar, Double> distance = new HashMap<>();
        for (Bar bar : bars.values()) {
            double d = haversineKm(lat, lng, Double.parseDouble(bar.latitude), Double.parseDouble(bar.longitude));
            if (d <= REACH_KM) {
                near.add(bar);
                distance.put(bar, d);
            }
        }
        Collections.sort(near, new Comparator<Bar>() {
            @Override
            public int compare(Bar x, Bar y) {
                return Double.compare(distance.get(x), distance.get(y));
            }
        });
        JsonArray data = new JsonArray();
        for (Bar bar : pageOf(near, page)) {
            data.add(barJson(bar, uid, base));
        }
        if (page == 1 && data.size() == 0) {
            throw new ApiException(404, "Bar not found");
        }
        JsonObject reply = flag(true, "Bars near you");
        reply.add("data", data);
        return reply;
    }

    public synchronized JsonObject barDetail(JsonObject request, String base) {
        JsonObject reply = flag(true, "Bar details");
        reply.add("data", barJson(bar(str(request, "bar_id")), str(request, "uid"), base));
        return reply;
    }

    public synchronized JsonObject claimOffer(JsonObject request, String base) {
        User u = user(request);
        Bar bar = bar(str(request, "bar_id"));
        String offerId = str(request, "offer_id");
        BarOffer offer = null;
        for (BarOffer o : bar.offer) {
            if (o.offer_id.equals(offerId)) {
                offer = o;
            }
        }
        if (offer == null) {
            throw new ApiException(404, "Offer not found");
        }
        if (!offer.claim_offer_applicable_tag) {
            throw new ApiException(400, "This offer can't be claimed");
        }
        if (!barClaims.add(u.id + "|" + bar.id + "|" + offer.offer_id)) {
            throw new ApiException(409, "Offer already claimed");
        }
        return flag(true, "Offer claimed. Show the code " + offer.offer_code + " at the bar");
    }

    // ---- Drinks ----

    public synchronized JsonObject drinkList(JsonObject request, String base) {
        JsonArray list = new JsonArray();
        for (SeedDrink d : drinks.values()) {
            list.add(drinkJson(d, base));
        }
        if (list.size() == 0) {
            throw new ApiException(404, "No drinks found");
        }
        JsonObject reply = flag(true, "Drinks");
        reply.add("drinkdata", list);
        return reply;
    }

    public synchronized JsonObject drinkDetails(JsonObject request, String base) {
        JsonObject reply = flag(true, "Drink details");
        reply.add("data", drinkJson(drink(str(request, "drink_id")), base));
        return reply;
    }

    public synchronized JsonObject rateDrink(JsonObject request, String base) {
        User u = user(request);
        SeedDrink d = drink(str(request, "drink_id"));
        float rating;
        try {
            rating = Float.parseFloat(str(request, "rating"));
        } catch (RuntimeException e) {
            throw new ApiException(400, "Rating is required");
        }
        if (!(rating >= 0.5f && rating <= 5)) {
            throw new ApiException(400, "Rating must be between 0.5 and 5");
        }
        d.userRatings.put(u.id, rating);
        return flag(true, "Thanks for rating");
    }

    public synchronized JsonObject claimDrinkOffer(JsonObject request, String base) {
        user(request);
        SeedDrink d = drink(str(request, "drink_id"));
        String venueId = str(request, "venue_id");
        if (venueId == null || !d.venues.contains(venueId)) {
            throw new ApiException(404, "This drink is not served at that venue");
        }
        if (d.drinkoffer.isEmpty()) {
            throw new ApiException(404, "No offer available today");
        }
        String offerId = str(request, "offer_id");
        boolean known = false;
        for (DrinkOffer o : d.drinkoffer) {
            known |= o.id.equals(offerId);
        }
        if (!known) {
            throw new ApiException(404, "Offer not found");
        }
        String key = claimKey(d, venueId);
        int used = drinkClaims.containsKey(key) ? drinkClaims.get(key) : 0;
        if (used >= d.dailyLimit) {
            throw new ApiException(409, "Offer fully availed for today");
        }
        drinkClaims.put(key, used + 1);
        return flag(true, "Offer claimed");
    }

    // ---- Offers, notifications, payments, contact ----

    public synchronized JsonObject inhouseOffers(JsonObject request, String base) {
        JsonArray list = paidOffers(inhouseOffers, page(request), base);
        if (page(request) == 1 && list.size() == 0) {
            throw new ApiException(404, "In-house offers not found");
        }
        JsonObject reply = flag(true, "In-house offers");
        reply.add("offers", list);
        return reply;
    }

    public synchronized JsonObject flyingOffers(JsonObject request, String base) {
        JsonArray list = paidOffers(flyingOffers, page(request), base);
        if (page(request) == 1 && list.size() == 0) {
            throw new ApiException(404, "Flying offers not found");
        }
        JsonObject reply = flag(true, "Flying offers");
        reply.add("data", list);
        return reply;
    }

    /** True only when the offer's bar has given its payment details. */
    public synchronized JsonObject validatePaypal(JsonObject request, String base) {
        PaidOffer offer = paidOffer(intValue(request, "offer_id"));
        if (offer == null) {
            throw new ApiException(404, "Offer not found");
        }
        if (!bar(offer.bar_id).paymentDetails) {
            throw new ApiException(422, "The bar owner has not provided payment details");
        }
        return flag(true, "Payment details available");
    }

    public synchronized JsonObject notifications(JsonObject request, String base) {
        int page = page(request);
        JsonArray list = new JsonArray();
        for (JsonObject n : pageOf(notifications, page)) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> field : n.entrySet()) {
                o.add(field.getKey(), field.getValue());
            }
            o.addProperty("notification_image", absoluteUrl(base, n.get("notification_image").getAsString()));
            list.add(o);
        }
        if (page == 1 && list.size() == 0) {
            throw new ApiException(404, "Notifications not found");
        }
        JsonObject reply = flag(true, "Notifications");
        reply.add("data", list);
        return reply;
    }

    public synchronized JsonObject paymentStatus(JsonObject request, String base) {
        User u = user(request);
        JsonArray list = new JsonArray();
        for (PaymentRecord p : payments) {
            if (u.id.equals(p.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("barName", p.barName);
                o.addProperty("amount", p.amount);
                o.addProperty("date", p.date);
                list.add(o);
            }
        }
        if (list.size() == 0) {
            throw new ApiException(404, "No payment record found");
        }
        JsonObject reply = flag(true, "Payments");
        reply.add("data", list);
        return reply;
    }

    public synchronized JsonObject contactUs(JsonObject request, String base) {
        String email = str(request, "email");
        String message = str(request, "message");
        if (blank(email) || blank(message)) {
            throw new ApiException(400, "Email and message are required");
        }
        contactMessages.add(new ContactMessage(str(request, "uid"), email.trim(), str(request, "phone"), message.trim()));
        return flag(true, "Thanks, we will get back to you soon");
    }

    // ---- Events ----

    /** Splits the events that have not ended by their times against the clock now. */
    public synchronized JsonObject events(String uid, String base) {
        long now = Instant.now().getEpochSecond();
        LocalDate today = LocalDate.now(zone);
        long weekEnd = now + 7 * 24 * 3600;
        JsonArray ongoing = new JsonArray(), todays = new JsonArray(), week = new JsonArray(), later = new JsonArray();
        List<Event> sorted = new ArrayList<>(events);
        Collections.sort(sorted, new Comparator<Event>() {
            @Override
            public int compare(Event x, Event y) {
                return Long.compare(x.start, y.start);
            }
        });
        for (Event e : sorted) {
            LocalDate day = Instant.ofEpochSecond(e.start).atZone(zone).toLocalDate();
            if (e.end <= now) {
                continue;
            } else if (e.start <= now) {
                ongoing.add(eventJson(e, base));
            } else if (day.equals(today)) {
                todays.add(eventJson(e, base));
            } else if (e.start <= weekEnd) {
                week.add(eventJson(e, base));
            } else {
                later.add(eventJson(e, base));
            }
        }
        JsonObject data = new JsonObject();
        data.add("ongoing", ongoing);
        data.add("today", todays);
        data.add("thisWeek", week);
        data.add("upcoming", later);
        JsonObject reply = flag(true, "Events");
        reply.add("data", data);
        return reply;
    }

    public synchronized JsonObject eventDetail(String eventId, String base) {
        for (Event e : events) {
            if (e.eventId.equals(eventId)) {
                JsonArray data = new JsonArray();
                data.add(eventJson(e, base));
                JsonObject reply = flag(true, "Event details");
                reply.add("data", data);
                return reply;
            }
        }
        throw new ApiException(404, "Event not found");
    }

    // ---- Payment page ----

    /** The billing stand-in page: it names the offer and says no payment is taken. Null if the offer is unknown. */
    public synchronized String paymentPage(String uid, String offerId) {
        PaidOffer offer;
        try {
            offer = paidOffer(Integer.parseInt(offerId));
        } catch (RuntimeException e) {
            offer = null;
        }
        if (offer == null) {
            return null;
        }
        User u = uid == null ? null : users.get(uid);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Payment</title></head>"
                + "<body style=\"font-family:sans-serif;padding:16px\">"
                + "<h2>" + html(offer.detail) + "</h2>"
                + "<p>" + html(bar(offer.bar_id).bar_name) + " &middot; " + money(offer.offerCost) + " &euro;</p>"
                + (u == null ? "" : "<p>For " + html(u.firstName + " " + u.lastName) + "</p>")
                + "<p id=\"status\"><strong>Payment not taken.</strong> Payments can't be made here: "
                + "this page takes no payment and records nothing as paid, so the offer stays unpaid.</p>"
                + "</body></html>";
    }

    // ---- JSON builders ----

    private JsonObject userReply(User u, String base, String message) {
        JsonObject data = new JsonObject();
        data.addProperty("id", u.id);
        data.addProperty("accessToken", u.accessToken);
        data.addProperty("email", u.email);
        data.addProperty("firstName", u.firstName);
        data.addProperty("lastName", u.lastName);
        data.addProperty("gender", u.gender);
        data.addProperty("dob", u.dob);
        data.addProperty("profileimage", u.profileimage == null ? null : base + "uploads/" + enc(u.profileimage));
        JsonObject reply = flag(true, message);
        reply.add("data", data);
        return reply;
    }

    private JsonObject barJson(Bar bar, String uid, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", bar.id);
        o.addProperty("bar_name", bar.bar_name);
        o.addProperty("banner_image", absoluteUrl(base, bar.banner_image));
        o.addProperty("bar_detail", bar.bar_detail);
        o.addProperty("latitude", bar.latitude);
        o.addProperty("longitude", bar.longitude);
        o.addProperty("city", bar.city);
        JsonArray timings = new JsonArray();
        for (Timing t : bar.bartiming) {
            JsonObject j = new JsonObject();
            j.addProperty("day", t.day);
            j.addProperty("timing", t.timing);
            j.addProperty("dealoftheday", t.dealoftheday);
            timings.add(j);
        }
        o.add("bartiming", timings);
        JsonArray gallery = new JsonArray();
        for (String p : bar.pictureGallery) {
            gallery.add(absoluteUrl(base, p));
        }
        o.add("pictureGallery", gallery);
        JsonArray inhouse = new JsonArray();
        for (Text t : bar.inhouseoffer) {
            JsonObject j = new JsonObject();
            j.addProperty("detail", t.detail);
            inhouse.add(j);
        }
        o.add("inhouseoffer", inhouse);
        JsonArray offers = new JsonArray();
        for (BarOffer of : bar.offer) {
            JsonObject j = new JsonObject();
            j.addProperty("offer_id", of.offer_id);
            j.addProperty("offer_detail", of.offer_detail);
            j.addProperty("offer_code", of.offer_code);
            j.addProperty("claim_offer_applicable_tag", of.claim_offer_applicable_tag);
            j.addProperty("claimed", barClaims.contains(uid + "|" + bar.id + "|" + of.offer_id));
            offers.add(j);
        }
        o.add("offer", offers);
        return o;
    }

    private JsonObject drinkJson(SeedDrink d, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", d.id);
        o.addProperty("drink_name", d.drink_name);
        o.addProperty("description", d.description);
        o.addProperty("barName", bar(d.venues.get(0)).bar_name);
        o.addProperty("avg_rat", averageRating(d));
        o.addProperty("image", absoluteUrl(base, d.image));
        o.addProperty("marketing_style", d.marketing_style);
        o.addProperty("drinkPrice", d.drinkPrice);
        JsonArray offers = new JsonArray();
        for (DrinkOffer of : d.drinkoffer) {
            JsonObject j = new JsonObject();
            j.addProperty("id", of.id);
            j.addProperty("offerDetail", of.offerDetail);
            offers.add(j);
        }
        o.add("drinkoffer", offers);
        JsonArray venues = new JsonArray();
        for (String venueId : d.venues) {
            Bar bar = bar(venueId);
            JsonObject v = new JsonObject();
            v.addProperty("id", bar.id);
            v.addProperty("venueName", bar.bar_name);
            v.addProperty("venueLatitude", bar.latitude);
            v.addProperty("venueLongitude", bar.longitude);
            v.addProperty("venueAddress", bar.address);
            JsonObject timing = new JsonObject();
            if (!d.drinkoffer.isEmpty()) {
                String key = claimKey(d, venueId);
                int used = drinkClaims.containsKey(key) ? drinkClaims.get(key) : 0;
                timing.addProperty("userClaim", String.valueOf(Math.max(0, d.dailyLimit - used)));
            }
            JsonArray timings = new JsonArray();
            timings.add(timing);
            v.add("venueTiming", timings);
            venues.add(v);
        }
        o.add("venues", venues);
        return o;
    }

    private JsonArray paidOffers(List<PaidOffer> all, int page, String base) {
        JsonArray list = new JsonArray();
        for (PaidOffer p : pageOf(all, page)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", p.id);
            o.addProperty("detail", p.detail);
            o.addProperty("barname", bar(p.bar_id).bar_name);
            o.addProperty("mrpCost", money(p.mrpCost));
            o.addProperty("offerCost", p.offerCost);
            o.addProperty("save", money(Math.max(0, p.mrpCost - p.offerCost)));
            o.addProperty("userbought", p.userbought);
            o.addProperty("bannerImage", absoluteUrl(base, p.bannerImage));
            list.add(o);
        }
        return list;
    }

    private JsonObject eventJson(Event e, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("eventId", e.eventId);
        o.addProperty("eventName", e.eventName);
        o.addProperty("eventImg", absoluteUrl(base, e.eventImg));
        o.addProperty("eventLocation", e.eventLocation);
        o.addProperty("eventStartDt", String.valueOf(e.start));
        o.addProperty("eventEndDt", String.valueOf(e.end));
        o.addProperty("description", e.description);
        return o;
    }

    private static JsonObject flag(boolean success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    // ---- Lookups and checks ----

    private User user(JsonObject request) {
        String uid = str(request, "uid");
        if (blank(uid)) {
            throw new ApiException(401, "Please log in first");
        }
        User u = users.get(uid);
        if (u == null) {
            throw new ApiException(404, "User not found");
        }
        return u;
    }

    private User userByEmail(String email) {
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    private Bar bar(String id) {
        Bar bar = id == null ? null : bars.get(id);
        if (bar == null) {
            throw new ApiException(404, "Bar not found");
        }
        return bar;
    }

    private SeedDrink drink(String id) {
        SeedDrink d = id == null ? null : drinks.get(id);
        if (d == null) {
            throw new ApiException(404, "Drink not found");
        }
        return d;
    }

    /** An in-house or flying offer: both are paid for the same way, and their ids differ. */
    private PaidOffer paidOffer(int id) {
        List<PaidOffer> all = new ArrayList<>(inhouseOffers);
        all.addAll(flyingOffers);
        for (PaidOffer p : all) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private void rememberDevice(User u, JsonObject request) {
        String token = str(request, "notificationId");
        if (!blank(token)) u.notificationId = token;
        String type = str(request, "deviceType");
        if (!blank(type)) u.deviceType = type;
    }

    private static void checkEmail(String email) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiException(400, "Enter a valid email address");
        }
    }

    private static String checkDob(String dob) {
        if (blank(dob)) {
            return null;
        }
        try {
            return LocalDate.parse(dob.trim()).toString();
        } catch (DateTimeParseException e) {
            throw new ApiException(400, "Date of birth must be yyyy-MM-dd");
        }
    }

    private String checkUpload(String name) {
        if (blank(name)) {
            return null;
        }
        if (!uploads.containsKey(name)) {
            throw new ApiException(400, "Profile image not found; upload it first");
        }
        return name;
    }

    private String claimKey(SeedDrink d, String venueId) {
        return d.id + "|" + venueId + "|" + LocalDate.now(zone);
    }

    private static float averageRating(SeedDrink d) {
        float sum = 0;
        int count = 0;
        for (Float r : d.ratings) {
            sum += r;
            count++;
        }
        for (Float r : d.userRatings.values()) {
            sum += r;
            count++;
        }
        return count == 0 ? 0f : Math.round(sum / count * 10) / 10f;
    }

    private static int page(JsonObject request) {
        JsonElement e = request.get("page");
        if (e == null || e.isJsonNull()) {
            return 1;
        }
        int page;
        try {
            page = e.getAsInt();
        } catch (RuntimeException ex) {
            throw new ApiException(400, "Invalid page");
        }
        if (page < 1) {
            throw new ApiException(400, "Invalid page");
        }
        return page;
    }

    private static <T> List<T> pageOf(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private static double coordinate(String text) {
        if (blank(text)) {
            throw new ApiException(400, "Your location is not known yet");
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiException(400, "Invalid location");
        }
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String contentTypeOf(byte[] bytes, String partType) {
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') return "image/png";
        if (bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8) return "image/jpeg";
        if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') return "image/gif";
        if (bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E' && bytes[10] == 'B' && bytes[11] == 'P') return "image/webp";
        if (partType != null && partType.matches("[\\w.+-]+/[\\w.+-]+")) return partType;
        return "application/octet-stream";
    }

    /** Request values as text whatever their JSON type; null when missing or null. */
    private static String str(JsonObject request, String key) {
        JsonElement e = request.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (!e.isJsonPrimitive()) {
            throw new ApiException(400, "Invalid " + key);
        }
        return e.getAsString();
    }

    private static int intValue(JsonObject request, String key) {
        try {
            return Integer.parseInt(str(request, key).trim());
        } catch (RuntimeException e) {
            throw new ApiException(400, "Invalid " + key);
        }
    }

    private String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private static String absoluteUrl(String base, String path) {
        if (blank(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return base + path;
    }

    private static String money(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.ROOT, "%.2f", value);
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    private static String emptyToNull(String s) {
        return blank(s) ? null : s.trim();
    }
}
