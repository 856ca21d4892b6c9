/*
 * A stand-in for FreeBeer's backend, which can't be had: a plain JDK HttpServer that serves every
 * endpoint the app calls, the images and uploads it links to, and the payment page (a billing
 * stand-in that takes no payment). Replies come from the in-memory state in Backend.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start it with {@link #start(int)} and point the app's base URL at {@link #getBaseUrl()}.
 * Errors are a 4xx with {"success":false,"message":...}; no reply is ever empty.
 */
public class BackendServer {

    /** Uploads larger than this are refused. */
    private static final int MAX_BODY = 10 * 1024 * 1024;

    /** One POST endpoint under FreeBeer/. */
    private interface Endpoint {
        JsonObject handle(JsonObject body, String base);
    }

    private final HttpServer http;
    private final ExecutorService executor;
    private final Backend backend;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final byte[] placeholder;

    private BackendServer(HttpServer http, Backend backend) throws IOException {
        this.http = http;
        this.backend = backend;
        try (InputStream in = BackendServer.class.getResourceAsStream("/server/images/placeholder.png")) {
            if (in == null) {
                throw new IllegalStateException("server/images/placeholder.png is not on the class path");
            }
            placeholder = readAll(in, MAX_BODY);
        }
        endpoints.put("login", backend::login);
        endpoints.put("user_signup", backend::signUp);
        endpoints.put("user_view", backend::userView);
        endpoints.put("user_edit", backend::userEdit);
        endpoints.put("forgotpassword", backend::forgotPassword);
        endpoints.put("logout", backend::logout);
        endpoints.put("update_devicetoken", backend::updateDeviceToken);
        endpoints.put("getreferpoints", backend::referPoints);
        endpoints.put("barlist", backend::barList);
        endpoints.put("bar_detail", backend::barDetail);
        endpoints.put("claim_offer", backend::claimOffer);
        endpoints.put("drinklist", backend::drinkList);
        endpoints.put("drinkdetails", backend::drinkDetails);
        endpoints.put("drinkrating", backend::rateDrink);
        endpoints.put("claim_drink_offer", backend::claimDrinkOffer);
        endpoints.put("inhouse_offer", backend::inhouseOffers);
        endpoints.put("flyingoffer", backend::flyingOffers);
        endpoints.put("validatePaypal", backend::validatePaypal);
        endpoints.put("notification", backend::notifications);
        endpoints.put("payment_status", backend::paymentStatus);
        endpoints.put("contact_us", backend::contactUs);
        executor = Executors.newFixedThreadPool(8, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a fresh server with the seed state on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        BackendServer server = new BackendServer(http, new Backend());
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Like http://127.0.0.1:PORT/ (with the trailing slash the app's paths need). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public Backend getBackend() {
        return backend;
    }

    /** The live payment records behind payment_status. */
    public List<Backend.PaymentRecord> payments() {
        return backend.payments();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in serving at " + server.getBaseUrl());
    }

    // ---- Dispatch ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            String base = baseFor(ex);
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.equals("FreeBeer/uploadimage")) {
                requireMethod(method, "POST");
                upload(ex, base);
            } else if (path.startsWith("FreeBeer/")) {
                requireMethod(method, "POST");
                Endpoint endpoint = endpoints.get(path.substring("FreeBeer/".length()));
                if (endpoint == null) {
                    throw new Backend.ApiException(404, "Not found");
                }
                sendJson(ex, 200, endpoint.handle(jsonBody(ex), base));
            } else if (path.equals("event")) {
                requireMethod(method, "GET");
                sendJson(ex, 200, backend.events(query.get("uid"), base));
            } else if (path.startsWith("event/")) {
                requireMethod(method, "GET");
                sendJson(ex, 200, backend.eventDetail(decode(path.substring("event/".length())), base));
            } else if (path.equals("payment")) {
                requireMethod(method, "GET");
                String page = backend.paymentPage(query.get("uid"), query.get("offer_id"));
                if (page == null) {
                    send(ex, 404, "text/html; charset=utf-8",
                            "<!DOCTYPE html><html><body><p>Offer not found.</p></body></html>".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("images/") && path.length() > "images/".length()) {
                requireMethod(method, "GET");
                send(ex, 200, "image/png", placeholder);
            } else if (path.startsWith("uploads/")) {
                requireMethod(method, "GET");
                Backend.Upload upload = backend.getUpload(decode(path.substring("uploads/".length())));
                if (upload == null) {
                    throw new Backend.ApiException(404, "File not found");
                }
                send(ex, 200, upload.contentType, upload.bytes);
            } else {
                throw new Backend.ApiException(404, "Not found");
            }
        } catch (Backend.ApiException e) {
            sendJson(ex, e.status, error(e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, error("Server error"));
        } finally {
            ex.close();
        }
    }

    private void upload(HttpExchange ex, String base) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Matcher m = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (m == null || !type.toLowerCase().startsWith("multipart/form-data") || !m.find()) {
            throw new Backend.ApiException(400, "Expected a multipart upload");
        }
        byte[] body = readAll(ex.getRequestBody(), MAX_BODY);
        byte[] delimiter = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (headersEnd < 0 || next < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.matches("(?is).*content-disposition:[^\r\n]*;\\s*name=\"upload_image\".*")) {
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                Matcher partType = Pattern.compile("(?i)content-type:\\s*([^\r\n;]+)").matcher(headers);
                byte[] bytes = new byte[next - headersEnd - 4];
                System.arraycopy(body, headersEnd + 4, bytes, 0, bytes.length);
                sendJson(ex, 200, backend.upload(file.find() ? file.group(1) : null,
                        partType.find() ? partType.group(1).trim() : null, bytes, base));
                return;
            }
            at = next + 2;
        }
        throw new Backend.ApiException(400, "No upload_image part was sent");
    }

    // ---- HTTP helpers ----

    /** Absolute URLs in replies use the host the client reached, so they load from where it is. */
    private String baseFor(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.\\-\\[\\]:]+")) {
            return getBaseUrl();
        }
        return "http://" + host + "/";
    }

    private JsonObject jsonBody(HttpExchange ex) throws IOException {
        String text = new String(readAll(ex.getRequestBody(), MAX_BODY), StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (RuntimeException ignored) {
            // Falls through to the error below.
        }
        throw new Backend.ApiException(400, "Invalid request body");
    }

    private static void requireMethod(String method, String expected) {
        if (!expected.equals(method)) {
            throw new Backend.ApiException(405, "Method not allowed");
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private void sendJson(HttpExchange ex, int status, JsonObject reply) {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) {
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } catch (IOException e) {
            // The client went away; nothing more to do.
        }
    }

    private static byte[] readAll(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
            if (out.size() > limit) {
                throw new Backend.ApiException(413, "The request is too large");
            }
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw new Backend.ApiException(400, "Invalid URL");
        }
    }
}
