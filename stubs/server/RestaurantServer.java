/*
 * A stand-in for the restaurant web service that the app calls at BuildConfig.API_ENDPOINT
 * (http://restaurant-api.example/api/), which cannot be reached here. It serves the endpoints of
 * data/api/WebService.java as shared/notes/api-contract.md describes them, doing the work for real
 * on state kept in memory while it runs: users, tokens, orders, used coupons, event sign-ins,
 * answers and Wi-Fi events. Its catalogue (stores, menus, promotions, agenda, questions, Wi-Fi,
 * notifications, printed coupon codes, fidelity cards) is catalogue.json beside it, and it serves
 * its own placeholder images (images/*.png) under the host the app called.
 *
 * It listens on 127.0.0.1. The app reaches it with the JVM proxy settings http.proxyHost=127.0.0.1
 * and http.proxyPort=<its port>, so requests arrive in proxy form and are routed on the URI path.
 *
 * In-process: RestaurantServer server = RestaurantServer.start(); server.getPort();
 *             server.setClock(Clock.fixed(...)); server.stop();
 * On its own: java server.RestaurantServer [port]   (prints the port it listens on)
 *
 * Everything that depends on time (now, opening hours, token expiry, order and coupon dates,
 * agenda and notification dates) reads the server's Clock, by default the system clock in the
 * JVM's default zone.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Each request other than an image runs route under the server's lock, keyed on method and path,
 * and answers with a JSON envelope of ResultStatus, an optional ResultStatusMessage and
 * ReturnData. Refusals made with error still carry status 200; unparsable JSON, numbers or dates
 * give 400, unknown paths 404 and other runtime failures 500. Handlers that need a user call
 * caller, whose Refused exception ends them with the token error. A token is reused until 24 hours
 * after it was issued. Catalogue rows match a store by StoreId, and num reads numbers through
 * text, so a missing or blank field counts as 0.
 */
public final class RestaurantServer {

    private static final Gson GSON = new Gson();
    private static final String JSON = "application/json; charset=utf-8";
    private static final Duration TOKEN_LIFE = Duration.ofHours(24);
    private static final DateTimeFormatter WIRE_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter AFTER_DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    // Envelope messages the app tests for (data/gson/GsonCommon).
    private static final String TOKEN_NOT_FOUND = "token not found";
    private static final String TOKEN_EXPIRED = "token expired";
    private static final String USER_NOT_FOUND = "user not found";
    private static final String TICKET_USED = "Ticket has already been used";
    private static final String CLOSED = "Delivery time problem";

    // The user fields kept from a registration.
    private static final String[] USER_KEYS = {"StoreId", "FacebookId", "Name", "Password", "Email",
            "Phone", "GenderType", "DtBirthday", "PhotoPath", "CityName", "DeviceId", "DeviceType"};

    private final HttpServer http;
    private final ExecutorService pool;
    private final JsonObject catalogue;
    private volatile Clock clock;
    private volatile boolean log;

    // State, guarded by this.
    private final List<User> users = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final Map<String, Used> usedCoupons = new LinkedHashMap<>();
    private final Set<String> signIns = new LinkedHashSet<>();
    private final Map<Long, Map<Long, String>> answers = new HashMap<>();
    private final JsonArray wifiEvents = new JsonArray();
    private long nextOrderId = 1;

    private RestaurantServer(int port, Clock clock) throws IOException {
        this.clock = clock;
        this.catalogue = loadCatalogue();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "restaurant-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on a free port with the system clock. */
    public static RestaurantServer start() throws IOException {
        return start(0, Clock.systemDefaultZone());
    }

    public static RestaurantServer start(int port, Clock clock) throws IOException {
        return new RestaurantServer(port, clock);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Puts the server at another time, e.g. Clock.fixed(instant, zone) or Clock.offset(...). */
    public void setClock(Clock clock) {
        if (clock == null) throw new NullPointerException("clock");
        this.clock = clock;
    }

    /** The Wi-Fi touch and connect events so far: {Event, UserId, WifiId, StoreId, DtEvent}. */
    public synchronized JsonArray getWifiEvents() {
        return render(wifiEvents, null).getAsJsonArray();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        RestaurantServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, Clock.systemDefaultZone());
        server.log = true;
        System.out.println("Restaurant web service stand-in listening on 127.0.0.1:" + server.getPort());
        System.out.flush();
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/images/")) {
                image(ex, path.substring("/images/".length()));
                return;
            }
            Reply reply;
            try {
                reply = route(ex.getRequestMethod() + " " + path, new Req(ex, getPort()));
            } catch (Refused refused) {
                reply = refused.reply;
            } catch (JsonParseException | IllegalStateException | UnsupportedOperationException
                     | NumberFormatException | DateTimeParseException e) {
                reply = new Reply(400, envelope(false, "Bad request: " + e.getMessage(), null));
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = new Reply(500, envelope(false, "Server error: " + e, null));
            }
            send(ex, reply.status, JSON, GSON.toJson(reply.body).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void image(HttpExchange ex, String name) throws IOException {
        InputStream in = name.matches("[a-z0-9_-]+\\.png")
                ? RestaurantServer.class.getResourceAsStream("/server/images/" + name) : null;
        if (in == null) {
            send(ex, 404, JSON, GSON.toJson(envelope(false, "No such image", null)).getBytes(UTF_8));
            return;
        }
        try (InputStream png = in) {
            send(ex, 200, "image/png", png.readAllBytes());
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (log) System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private synchronized Reply route(String call, Req r) {
        switch (call) {
            case "GET /api/Store/getStoresByMaster": return ok(stores(r.query("storeMasterId")));
            case "GET /api/Store/getStores": return ok(stores(r.query("storeKey")));
            case "POST /api/User/register": return register(r);
            case "GET /api/User/auth": return authenticate(r);
            case "GET /api/User/authFacebook": return authenticateFacebook(r);
            case "POST /api/User/recovery": return recovery(r);
            case "GET /api/Wifi/GetWifi": return wifi(r);
            case "POST /api/Wifi/ConnectWifi": return wifiEvent(r, "connect");
            case "POST /api/Wifi/TouchWifi": return wifiEvent(r, "touch");
            case "GET /api/Menu/GetMenu": return ok(render(ofStore("Menus", r.storeId()), r.host));
            case "GET /api/Promotion/GetPrmotions": return ok(render(ofStore("Promotions", r.storeId()), r.host));
            case "GET /api/Agenda/GetAgenda": return ok(agenda(r));
            case "GET /api/Agenda/MyEvents": return myEvents(r);
            case "POST /api/Agenda/SignIn": return signIn(r);
            case "GET /api/Question/GetQuestions": return questions(r, caller(r));
            case "POST /api/Question/AnswerQuestion": return answer(r);
            case "GET /api/Fidelity/Fidelity": return fidelity(r);
            case "POST /api/Fidelity/Apply": return applyCoupon(r);
            case "POST /api/Order/Buy": return buy(r);
            case "GET /api/Order/Get": return orderList(r);
            case "GET /api/PushNotification/GetPushNotification": return notifications(r);
            default: return new Reply(404, envelope(false, "No such endpoint: " + call, null));
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Users and tokens

    private Reply register(Req r) {
        JsonObject body = r.body.getAsJsonObject();
        String email = str(body, "Email");
        String facebookId = str(body, "FacebookId");
        if (email == null) return error("Email is required");
        if (str(body, "Password") == null && facebookId == null) return error("Password or FacebookId is required");
        if (userByEmail(email) != null) return error("E-mail already registered");
        if (facebookId != null && userByFacebookId(facebookId) != null) return error("Facebook account already registered");

        User user = new User(users.size() + 1);
        user.data.addProperty("Id", user.id);
        for (String key : USER_KEYS) {
            if (str(body, key) != null) user.data.add(key, body.get(key));
        }
        users.add(user);
        return ok(signedIn(user, r));
    }

    private Reply authenticate(Req r) {
        User user = userByEmail(r.query("Email"));
        if (user == null) return error(USER_NOT_FOUND);
        String password = str(user.data, "Password");
        if (password == null || !password.equalsIgnoreCase(r.query("Password"))) return error("Invalid password");
        return ok(signedIn(device(user, r), r));
    }

    private Reply authenticateFacebook(Req r) {
        User user = userByFacebookId(r.query("FacebookId"));
        return user == null ? error(USER_NOT_FOUND) : ok(signedIn(device(user, r), r));
    }

    private Reply recovery(Req r) {
        User user = userByEmail(str(r.body, "Email"));
        return user == null ? new Reply(404, envelope(false, USER_NOT_FOUND, null)) : ok(null);
    }

    /** The user with a token: the one still valid, or a new one when it expired. */
    private JsonObject signedIn(User user, Req r) {
        Token token = user.token == null ? null : tokens.get(user.token);
        if (token == null || !clock.instant().isBefore(token.expires)) {
            user.token = UUID.randomUUID().toString();
            tokens.put(user.token, new Token(user, clock.instant().plus(TOKEN_LIFE)));
        }
        JsonObject reply = render(user.data, r.host).getAsJsonObject();
        reply.addProperty("Token", user.token);
        return reply;
    }

    private User device(User user, Req r) {
        if (r.query("DeviceId") != null) user.data.addProperty("DeviceId", r.query("DeviceId"));
        if (r.query("DeviceType") != null) user.data.addProperty("DeviceType", Integer.parseInt(r.query("DeviceType")));
        return user;
    }

    /** The user of a valid token header, or null with the reason in r.tokenError. */
    private User userOf(Req r) {
        String header = r.header("token");
        Token token = header == null ? null : tokens.get(header);
        r.tokenError = token == null ? TOKEN_NOT_FOUND : clock.instant().isBefore(token.expires) ? null : TOKEN_EXPIRED;
        return r.tokenError == null ? token.user : null;
    }

    /** The user of a valid token header; otherwise the request ends with the token error. */
    private User caller(Req r) {
        User user = userOf(r);
        if (user == null) throw new Refused(error(r.tokenError));
        return user;
    }

    private User userByEmail(String email) {
        for (User user : users) {
            if (email != null && email.trim().equalsIgnoreCase(str(user.data, "Email"))) return user;
        }
        return null;
    }

    private User userByFacebookId(String facebookId) {
        for (User user : users) {
            if (facebookId != null && facebookId.equals(str(user.data, "FacebookId"))) return user;
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Stores, Wi-Fi, agenda

    /** The stores of master n, and store n itself. */
    private JsonArray stores(String n) {
        int id = Integer.parseInt(n);
        JsonArray list = new JsonArray();
        for (JsonElement store : catalogue.getAsJsonArray("Stores")) {
            if (num(store, "StoreMasterId") == id || num(store, "Id") == id) list.add(store);
        }
        return list;
    }

    private Reply wifi(Req r) {
        caller(r);
        JsonArray list = ofStore("Wifi", r.storeId());
        return list.size() == 0 ? error("No Wi-Fi at this store") : ok(list.get(0));
    }

    private Reply wifiEvent(Req r, String event) {
        User user = caller(r);
        JsonObject wifi = byId("Wifi", num(r.body, "WifiId"));
        if (wifi == null) return error("Wi-Fi not found");
        JsonObject record = new JsonObject();
        record.addProperty("Event", event);
        record.addProperty("UserId", user.id);
        record.addProperty("WifiId", num(wifi, "Id"));
        record.addProperty("StoreId", num(wifi, "StoreId"));
        record.addProperty("DtEvent", utc(clock.instant()));
        wifiEvents.add(record);
        return ok(wifi);
    }

    private JsonArray agenda(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement event : ofStore("Agenda", r.storeId())) list.add(event(event, r));
        return list;
    }

    /** An event as the app reads it: its day offset and times become UTC dates. */
    private JsonObject event(JsonElement item, Req r) {
        JsonObject event = render(item, r.host).getAsJsonObject();
        ZoneId zone = clock.getZone();
        LocalDate day = LocalDate.now(clock).plusDays(event.remove("DayOffset").getAsLong());
        LocalTime begin = LocalTime.parse(event.remove("TimeBegin").getAsString());
        LocalTime end = LocalTime.parse(event.remove("TimeEnd").getAsString());
        event.addProperty("DtWhenBegin", utc(day.atTime(begin).atZone(zone).toInstant()));
        event.addProperty("DtWhenEnd", utc((end.isAfter(begin) ? day : day.plusDays(1)).atTime(end).atZone(zone).toInstant()));
        return event;
    }

    private JsonObject agendaEvent(User user, JsonObject item, Req r) {
        JsonObject joined = new JsonObject();
        joined.addProperty("AgendaItemId", num(item, "Id"));
        joined.addProperty("UserId", user.id);
        joined.addProperty("AgendaItemUserStatus", 1);
        joined.addProperty("PaymentStatus", 1);
        joined.add("AgendaItem", event(item, r));
        return joined;
    }

    private Reply myEvents(Req r) {
        User user = userOf(r);
        JsonArray list = new JsonArray();
        if (user == null) return new Reply(200, envelope(false, r.tokenError, list));
        for (JsonElement item : ofStore("Agenda", r.storeId())) {
            if (signIns.contains(user.id + "/" + num(item, "Id"))) list.add(agendaEvent(user, item.getAsJsonObject(), r));
        }
        return ok(list);
    }

    private Reply signIn(Req r) {
        User user = userOf(r);
        if (user == null) return new Reply(401, envelope(false, r.tokenError, null));
        JsonObject item = byId("Agenda", num(r.body, "AgendaItemId"));
        if (item == null) return new Reply(404, envelope(false, "Event not found", null));
        signIns.add(user.id + "/" + num(item, "Id"));
        return ok(agendaEvent(user, item, r));
    }

    // ---------------------------------------------------------------------------------------------
    // Questions, fidelity, notifications

    private Reply questions(Req r, User user) {
        JsonArray list = render(ofStore("Questions", r.storeId()), r.host).getAsJsonArray();
        Map<Long, String> mine = answers.getOrDefault(user.id, new HashMap<>());
        for (JsonElement question : list) {
            String answer = mine.get(num(question, "Id"));
            if (answer != null) question.getAsJsonObject().addProperty("Answer", answer);
        }
        return ok(list);
    }

    private Reply answer(Req r) {
        User user = caller(r);
        Map<Long, String> given = new HashMap<>();
        for (JsonElement answer : r.body.getAsJsonArray()) {
            long id = num(answer, "QuestionId");
            if (byId("Questions", id) == null) return error("Question not found: " + id);
            given.put(id, str(answer, "Answer"));
        }
        answers.computeIfAbsent(user.id, id -> new HashMap<>()).putAll(given);
        return questions(r, user);
    }

    /** The store's card with the coupons this user used there. */
    private Reply fidelity(Req r) {
        User user = caller(r);
        JsonArray cards = ofStore("Fidelity", r.storeId());
        if (cards.size() == 0) return error("No fidelity card at this store");
        JsonObject card = render(cards.get(0), r.host).getAsJsonObject();
        JsonArray coupons = new JsonArray();
        for (Used used : usedCoupons.values()) {
            if (used.userId == user.id && used.storeId == r.storeId()) coupons.add(coupon(used));
        }
        card.add("CouponList", coupons);
        return ok(card);
    }

    /** A printed code of the store is used once, by the first user who applies it. */
    private Reply applyCoupon(Req r) {
        User user = caller(r);
        String code = str(r.body, "Code");
        for (JsonElement printed : ofStore("Coupons", r.storeId())) {
            if (code == null || !code.trim().equalsIgnoreCase(str(printed, "Code"))) continue;
            if (usedCoupons.containsKey(str(printed, "Code"))) return error(TICKET_USED);
            Used used = new Used(printed.getAsJsonObject(), user.id, r.storeId(), clock.instant());
            usedCoupons.put(str(printed, "Code"), used);
            return ok(coupon(used));
        }
        return error("Ticket not found");
    }

    private JsonObject coupon(Used used) {
        JsonObject coupon = render(used.printed, null).getAsJsonObject();
        coupon.addProperty("DtUsed", WIRE_DATE.format(LocalDateTime.ofInstant(used.at, clock.getZone())));
        return coupon;
    }

    /** The store's notifications sent after afterDateTime (all of them when it does not parse). */
    private Reply notifications(Req r) {
        caller(r);
        Instant after = null;
        try {
            after = LocalDateTime.parse(r.query("afterDateTime"), AFTER_DATE).atZone(clock.getZone()).toInstant();
        } catch (RuntimeException notADate) {
            // all of them
        }
        JsonArray list = new JsonArray();
        for (JsonElement item : ofStore("Notifications", r.storeId())) {
            Instant sent = clock.instant().minus(num(item, "MinutesAgo"), ChronoUnit.MINUTES);
            if (after != null && !sent.isAfter(after)) continue;
            JsonObject notification = render(item, r.host).getAsJsonObject();
            notification.remove("MinutesAgo");
            list.add(notification);
        }
        return ok(list);
    }

    // ---------------------------------------------------------------------------------------------
    // Orders

    private Reply buy(Req r) {
        User user = caller(r);
        JsonObject body = r.body.getAsJsonObject();
        int storeId = r.storeId();
        JsonObject store = byId("Stores", storeId);
        if (store == null) return error("Store not found");
        if (!store.get("HasOrder").getAsBoolean()) return error("This store does not take orders");
        if (!isOpen(store)) return error(CLOSED);
        long shipping = num(body, "ShippingType");
        long payment = num(body, "PaymentType");
        if (shipping != 1 && shipping != 2) return error("ShippingType must be 1 (delivery) or 2 (pickup)");
        if (shipping == 1 && !store.get("HasDelivery").getAsBoolean()) return error("This store does not deliver");
        if (payment < 1 || payment > 5) return error("PaymentType must be 1 to 5");
        JsonElement items = body.get("OrderItems");
        if (items == null || !items.isJsonArray() || items.getAsJsonArray().size() == 0) return error("The order has no items");

        JsonArray lines = new JsonArray();
        double subTotal = 0;
        for (JsonElement item : items.getAsJsonArray()) {
            JsonObject product = product(storeId, num(item, "Id"));
            long quantity = num(item, "Quantity");
            if (product == null || !product.get("HasOrder").getAsBoolean()) return error("Product not available: " + num(item, "Id"));
            if (quantity < 1) return error("Quantity must be at least 1");
            subTotal += quantity * Double.parseDouble(str(product, "Price").replace(",", "."));
            JsonObject line = new JsonObject();
            line.addProperty("Id", num(product, "Id"));
            line.addProperty("Quantity", quantity);
            line.add("Product", product);
            lines.add(line);
        }
        double shippingTotal = shipping == 1 ? store.get("DeliveryCost").getAsDouble() : 0;

        JsonObject order = new JsonObject();
        order.addProperty("Id", nextOrderId++);
        order.addProperty("UserId", user.id);
        order.addProperty("StoreId", storeId);
        order.addProperty("OrderStatus", 1);
        order.addProperty("PaymentType", payment);
        order.addProperty("PaymentStatus", 1);
        order.addProperty("ShippingType", shipping);
        order.addProperty("ShippingStatus", 1);
        order.addProperty("DtCustomerOrder", str(body, "DtCustomerOrder"));
        order.addProperty("DtInsert", utc(clock.instant()));
        String phone = str(body, "Phone") != null ? str(body, "Phone") : str(body, "UserPhone");
        String address = str(body, "Address") != null ? str(body, "Address") : str(body, "UserAddress");
        order.addProperty("Phone", phone);
        order.addProperty("UserPhone", phone);
        order.addProperty("Address", address);
        order.addProperty("UserAddress", address);
        order.addProperty("SubTotal", cents(subTotal));
        order.addProperty("ShippingTotal", cents(shippingTotal));
        order.addProperty("Total", cents(subTotal + shippingTotal));
        order.add("OrderItem", lines);
        orders.add(order);
        return ok(render(order, r.host));
    }

    /** This user's orders at this store, newest first; always an array. */
    private Reply orderList(Req r) {
        User user = userOf(r);
        JsonArray list = new JsonArray();
        if (user == null) return new Reply(200, envelope(false, r.tokenError, list));
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            if (num(order, "UserId") == user.id && num(order, "StoreId") == r.storeId()) list.add(render(order, r.host));
        }
        return ok(list);
    }

    /** Open strictly between WorktimeBegin and WorktimeEnd, to the minute, in the clock's zone. */
    private boolean isOpen(JsonObject store) {
        LocalTime now = LocalTime.now(clock).truncatedTo(ChronoUnit.MINUTES);
        return now.isAfter(LocalTime.parse(str(store, "WorktimeBegin")))
                && now.isBefore(LocalTime.parse(str(store, "WorktimeEnd")));
    }

    private JsonObject product(int storeId, long productId) {
        for (JsonElement menu : ofStore("Menus", storeId)) {
            for (JsonElement product : menu.getAsJsonObject().getAsJsonArray("CategoryMenuItemList")) {
                if (num(product, "Id") == productId) return product.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers

    private JsonArray ofStore(String kind, int storeId) {
        JsonArray list = new JsonArray();
        for (JsonElement item : catalogue.getAsJsonArray(kind)) {
            if (num(item, "StoreId") == storeId) list.add(item);
        }
        return list;
    }

    private JsonObject byId(String kind, long id) {
        for (JsonElement item : catalogue.getAsJsonArray(kind)) {
            if (num(item, "Id") == id) return item.getAsJsonObject();
        }
        return null;
    }

    /**
     * A deep copy for the wire in which each PhotoPath naming a file of images/ becomes an
     * absolute URL on the host the app called; an empty one is left out (null for the app).
     */
    private static JsonElement render(JsonElement element, String host) {
        if (element == null) return JsonNull.INSTANCE;
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) copy.add(render(item, host));
            return copy;
        }
        if (!element.isJsonObject()) return element;
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
            if (!field.getKey().equals("PhotoPath")) {
                copy.add(field.getKey(), render(field.getValue(), host));
            } else if (str(element, "PhotoPath") != null) {
                String photo = str(element, "PhotoPath");
                copy.addProperty("PhotoPath", photo.startsWith("http") ? photo : "http://" + host + "/images/" + photo);
            }
        }
        return copy;
    }

    private static JsonObject envelope(boolean success, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ResultStatus", success ? "SUCCESS" : "ERROR");
        if (message != null) envelope.addProperty("ResultStatusMessage", message);
        if (data != null) envelope.add("ReturnData", data);
        return envelope;
    }

    private static Reply ok(JsonElement data) {
        return new Reply(200, envelope(true, null, data));
    }

    private static Reply error(String message) {
        return new Reply(200, envelope(false, message, null));
    }

    /** A field as text, or null when missing, null or blank. */
    private static String str(JsonElement object, String key) {
        JsonElement value = object != null && object.isJsonObject() ? object.getAsJsonObject().get(key) : null;
        String text = value == null || value.isJsonNull() ? null : value.getAsString();
        return text == null || text.trim().isEmpty() ? null : text;
    }

    /** A field as a number, 0 when missing. */
    private static long num(JsonElement object, String key) {
        String text = str(object, key);
        return text == null ? 0 : (long) Double.parseDouble(text);
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String utc(Instant instant) {
        return WIRE_DATE.format(LocalDateTime.ofInstant(instant, ZoneOffset.UTC));
    }

    private static JsonObject loadCatalogue() throws IOException {
        InputStream in = RestaurantServer.class.getResourceAsStream("/server/catalogue.json");
        if (in == null) throw new IOException("server/catalogue.json is not on the class path");
        try (Reader reader = new InputStreamReader(in, UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Small records

    private static final class User {
        final long id;
        final JsonObject data = new JsonObject();
        String token;

        User(long id) {
            this.id = id;
        }
    }

    private static final class Token {
        final User user;
        final Instant expires;

        Token(User user, Instant expires) {
            this.user = user;
            this.expires = expires;
        }
    }

    private static final class Used {
        final JsonObject printed;
        final long userId;
        final int storeId;
        final Instant at;

        Used(JsonObject printed, long userId, int storeId, Instant at) {
            this.printed = printed;
            this.userId = userId;
            this.storeId = storeId;
            this.at = at;
        }
    }

    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Ends a request early with its reply. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final Reply reply;

        Refused(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    /** A request: its query, headers, JSON body and the host the app called. */
    private static final class Req {
        final HttpExchange ex;
        final String host;
        final Map<String, String> query = new HashMap<>();
        final JsonElement body;
        String tokenError;

        Req(HttpExchange ex, int port) throws IOException {
            this.ex = ex;
            String host = ex.getRequestHeaders().getFirst("Host");
            this.host = host == null || host.isEmpty() ? "127.0.0.1:" + port : host;
            String raw = ex.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int at = pair.indexOf('=');
                query.putIfAbsent(URLDecoder.decode(at < 0 ? pair : pair.substring(0, at), UTF_8),
                        at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), UTF_8));
            }
            String text = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            body = text.trim().isEmpty() ? JsonNull.INSTANCE : new JsonParser().parse(text);
        }

        String query(String key) {
            return query.get(key);
        }

        String header(String key) {
            return ex.getRequestHeaders().getFirst(key);
        }

        /** The store: header StoreId, else query StoreId, else the body's StoreId. */
        int storeId() {
            String id = header("StoreId") != null ? header("StoreId") : query("StoreId");
            return id != null ? Integer.parseInt(id.trim()) : (int) num(body, "StoreId");
        }
    }
}
