/*
 * Local stand-in for the app's REST backend (https://auth.meals.example/apifrontend/v2/), for runs
 * and tests; not the real server. It answers every OtfApi endpoint (POST, JSON) under
 * /apifrontend/v2/ from stubs/server/data.json and keeps users, addresses, orders, reviews and
 * payments in memory. SMS codes are printed to stdout instead of being sent.
 *
 * Run: java -cp gson-2.8.9.jar:CLASSES stubserver.BackendServer [port=8080] [data=stubs/server/data.json]
 * "{base}" in the data file becomes http://127.0.0.1:PORT (or the system property stubserver.base).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * The backend stand-in. Start it with {@link #start(int, Path)} (tests) or {@link #main(String[])}.
 * Requests are handled under the instance lock, so the in-memory state needs no other locking.
 */
public final class BackendServer {

    private static final String PREFIX = "/apifrontend/v2/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private record Reply(int status, String type, byte[] body) {}

    /** A placed order: the owner's phone, its OrderSummary JSON and the bonuses it earns. */
    private record Order(String phone, JsonObject summary, int earned) {}

    /** A pending online payment; orderId 0 means a season ticket; type is the paymentTypeID. */
    private record Payment(int orderId, String phone, int type) {}

    /** A recomputed basket: the BasketResponse JSON, unmet required choices and the total. */
    private record Calc(JsonObject response, List<String> problems, double total) {}

    private final HttpServer http;
    private final String base;
    private final JsonObject data;
    private final JsonObject settings;
    private final Map<Integer, JsonObject> products = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> authorized = new HashSet<>();
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonArray> addresses = new HashMap<>();
    private final Map<String, String> sessionPromo = new HashMap<>();
    private final Map<String, Payment> payments = new HashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<JsonObject> reviews = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 1;
    private int nextClientId = 1;

    private BackendServer(int port, Path dataFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = System.getProperty("stubserver.base", "http://127.0.0.1:" + http.getAddress().getPort());
        data = JsonParser.parseString(Files.readString(dataFile).replace("{base}", base)).getAsJsonObject();
        settings = data.getAsJsonObject("settings");
        List<JsonElement> groups = new ArrayList<>();
        arr(data, "menu").forEach(groups::add);
        arr(data, "additional").forEach(groups::add);
        groups.add(data.get("gifts"));
        groups.add(obj("productItems", data.get("promoItems")));
        for (JsonElement g : groups) {
            for (JsonElement e : arr(g.getAsJsonObject(), "productItems")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.has("priceDescription")) {
                    p.addProperty("priceDescription", money(num(p, "price")));
                }
                products.put(integer(p, "id"), p);
            }
        }
        for (JsonElement e : arr(data, "users")) {
            JsonObject seed = e.getAsJsonObject().deepCopy();
            String phone = str(seed, "user_phone");
            merge(user(phone), seed);
            authorized.add(phone);
        }
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on the port (0 = any free port) with the given data file. */
    public static BackendServer start(int port, Path data) throws IOException {
        return new BackendServer(port, data);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = start(port, Path.of(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("Backend stub listening on " + server.base + PREFIX);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The code last sent to the phone by userAuthorization and not used yet, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Copies of the stored reviews: {orderID, rating, dislikedList, commentary}. */
    public synchronized List<JsonObject> reviews() {
        List<JsonObject> copy = new ArrayList<>();
        reviews.forEach(r -> copy.add(r.deepCopy()));
        return copy;
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = route(ex.getRequestURI().getPath(), ex.getRequestURI().getRawQuery(), body);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = json(200, fail("Ошибка сервера: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private Reply route(String path, String query, String body) throws IOException {
        if (path.startsWith(PREFIX)) {
            // A body that is not JSON throws, and handle() answers it as a refusal.
            JsonElement e = body.isBlank() ? new JsonObject() : JsonParser.parseString(body);
            JsonObject req = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            // The app declares "addressInZone " with a trailing space; trimming accepts both.
            String name = path.substring(PREFIX.length()).trim();
            JsonObject res = api(name, req);
            System.out.println("POST " + name + (res == null ? " -> 404"
                    : bool(res, "success") || !res.has("success") ? "" : " -> отказ: " + str(res, "err_description")));
            return res == null ? json(404, fail("Неизвестный метод " + name)) : json(200, res);
        }
        if (path.startsWith("/pay/")) {
            return html(payPage(path.substring(5)));
        }
        if (path.startsWith("/img/")) {
            // Every path under /img/ gets a plain 96×96 PNG in a single colour taken from the
            // path's hash, in place of a real picture; the same path always gives the same colour.
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.95f));
            g.fillRect(0, 0, 96, 96);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        }
        if (path.startsWith("/page/") && data.getAsJsonObject("pages").has(path.substring(6))) {
            return html(str(data.getAsJsonObject("pages"), path.substring(6)));
        }
        String outcome = paymentOutcome(base + path, query == null ? "" : query.replaceFirst("^.*?\\bpay=([^&]*).*$", "$1"));
        return outcome != null ? html(outcome) : new Reply(404, "text/plain; charset=utf-8", "Не найдено".getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject api(String name, JsonObject req) {
        String phone = str(req, req.has("user_phone") ? "user_phone" : "phone");
        return switch (name) {
            case "getCities" -> ok("cities", data.get("cities"));
            case "getCityByGeo" -> ok("cities", GSON.toJsonTree(List.of(arr(data, "cities").get(0))));
            case "getControlSettingItems" -> merge(ok(), settings);
            case "getAppColor" -> ok("color_scheme", data.get("colors"));
            case "getLocalizationStrings" -> ok("localizations", data.get("localizations"));
            case "getLaunchScreenImage" -> merge(ok(), data.getAsJsonObject("launch"));
            case "getMenuItems" -> ok("items", data.get("menu"));
            case "getModGroupList" -> ok("modGroups", data.get("modGroups"));
            case "getModList" -> ok("mods", data.get("mods"));
            case "getConstructorItems" -> ok("items", data.get("constructors"));
            case "getStockItems" -> ok("items", data.get("stock"));
            case "getPromoItems" -> ok("productItems", data.get("promoItems"));
            case "getRegionsItems" -> ok("regionsList", data.get("regions"));
            // PickupPointsResponse is not a CommonResult, so it carries no envelope.
            case "getPointSelfDelivery" -> obj("items", data.get("pickupPoints"));
            case "setDeviceToken" -> ok("client_id", integer(req, "client_id") > 0 ? integer(req, "client_id") : nextClientId++);
            case "userAuthorization" -> {
                if (!phone.matches("7\\d{10}|375\\d{9}")) {
                    yield fail("Неверный номер телефона");
                }
                String code = String.valueOf(10000 + random.nextInt(90000));
                smsCodes.put(phone, code);
                System.out.println("SMS на " + phone + ": Ваш код: " + code);
                yield ok();
            }
            case "checkSmsCode" -> {
                if (smsCodes.get(phone) == null) {
                    yield fail("Сначала запросите код подтверждения");
                }
                if (!smsCodes.get(phone).equals(str(req, "smsCode").trim())) {
                    yield fail("Неверный код");
                }
                smsCodes.remove(phone);
                authorized.add(phone);
                user(phone);
                yield ok();
            }
            case "updateBasket" -> {
                if (!str(req, "sessionID").isBlank()) {
                    sessionPromo.put(str(req, "sessionID"), str(req, "promoCode"));
                }
                yield calc(req, str(req, "promoCode")).response();
            }
            case "performOrder" -> performOrder(req, phone);
            case "getPurchasesItems" -> {
                JsonArray items = new JsonArray();
                for (int i = orders.size() - 1; i >= 0; i--) {
                    if (orders.get(i).phone().equals(phone)) {
                        items.add(orders.get(i).summary());
                    }
                }
                yield ok("items", items);
            }
            case "saveReview" -> {
                int id = integer(req, "orderID");
                JsonObject order = id > 0 && id <= orders.size() ? orders.get(id - 1).summary() : null;
                if (order == null) {
                    yield fail("Заказ не найден");
                }
                if (!bool(order, "isReviewAvailable")) {
                    yield fail("Отзыв на этот заказ уже оставлен");
                }
                if (integer(req, "rating") < 1 || integer(req, "rating") > 5) {
                    yield fail("Поставьте оценку от 1 до 5");
                }
                reviews.add(obj("orderID", id, "rating", integer(req, "rating"),
                        "dislikedList", arr(req, "dislikedList").deepCopy(), "commentary", str(req, "commentary")));
                order.addProperty("isReviewAvailable", false);
                yield ok();
            }
            case "searchStreet" -> {
                String q = str(req, "string").trim().toLowerCase(Locale.ROOT);
                int limit = integer(req, "limit") > 0 ? integer(req, "limit") : 10;
                JsonArray out = new JsonArray();
                for (JsonElement e : arr(data, "streets")) {
                    if (out.size() < limit && str(e.getAsJsonObject(), "name").toLowerCase(Locale.ROOT).contains(q)) {
                        out.add(e);
                    }
                }
                yield ok("streets", out);
            }
            case "addressInZone" -> str(req, "street").isBlank() || str(req, "home").isBlank()
                    ? fail("Укажите улицу и номер дома") : ok("addressInZone", inZone(str(req, "street"), str(req, "home")));
            case "setDeliveryAddress" -> {
                if (phone.isBlank()) {
                    yield fail("Не указан телефон");
                }
                addresses.put(phone, arr(req, "addressList").deepCopy());
                yield ok();
            }
            case "getDeliveryAddress" -> ok("addressList", addresses.getOrDefault(phone, new JsonArray()));
            // UserInfoResponse is not a CommonResult either.
            case "getUserInformation" -> phone.isBlank() ? fail("Не указан телефон") : user(phone);
            case "setUserInformation" -> {
                if (phone.isBlank()) {
                    yield fail("Не указан телефон");
                }
                JsonObject u = user(phone);
                for (String key : new String[]{"name", "sex", "birthday", "email", "token", "email_notification"}) {
                    if (req.has(key) && !req.get(key).isJsonNull()) {
                        u.addProperty(key, str(req, key));
                    }
                }
                u.addProperty("birthday", (long) num(u, "birthday"));
                yield ok();
            }
            case "saleSeasonTicket" -> {
                if (!authorized.contains(phone)) {
                    yield fail("Войдите по номеру телефона, чтобы оформить подписку");
                }
                if (integer(user(phone), "subscription") > 0) {
                    yield fail("Подписка уже оформлена");
                }
                yield ok("paymentUrl", newPayment(new Payment(0, phone, 1)));
            }
            case "cancelSeasonTicket" -> {
                if (!users.containsKey(phone) || integer(users.get(phone), "subscription") <= 0) {
                    yield fail("Подписка не оформлена");
                }
                merge(users.get(phone), obj("subscription", 0, "subscription_status", "disabled"));
                yield ok();
            }
            default -> null;
        };
    }

    /** The UserInfoResponse fields kept for a phone, created with defaults on first use. */
    private JsonObject user(String phone) {
        return users.computeIfAbsent(phone, p -> obj("id", nextUserId++, "user_phone", p, "name", "",
                "birthday", 0L, "sex", "", "email", "", "bonuses", 0, "token", "", "email_notification", "false",
                "subscription", 0, "subscription_status", "disabled"));
    }

    /** Whether the street (name or id) and the house number lie in one of the "zone" ranges. */
    private boolean inZone(String street, String house) {
        Matcher m = Pattern.compile("^\\s*(\\d{1,6})").matcher(house);
        if (!m.find()) {
            return false;
        }
        for (JsonElement e : arr(data, "streets")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "name").equalsIgnoreCase(street.trim()) || str(s, "id").equals(street.trim())) {
                for (JsonElement z : arr(data, "zone")) {
                    JsonObject range = z.getAsJsonObject();
                    int n = Integer.parseInt(m.group(1));
                    if (str(range, "streetID").equals(str(s, "id")) && n >= integer(range, "from") && n <= integer(range, "to")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Recomputes a basket (a BasketObject or OrderRequest body) from the catalogue: per unit the
     * product price plus modifier price × count, constructors by cell type, the promo code's
     * percent off products and constructors, one gift above the gift threshold, sauces/cutlery and
     * accessories, then the region's delivery price unless the sum reaches its minPriceForDelivery.
     */
    private Calc calc(JsonObject req, String promo) {
        JsonObject r = ok("showAlert", false, "message", "");
        List<String> problems = new ArrayList<>();
        JsonArray lines = new JsonArray();
        JsonArray constructors = new JsonArray();
        JsonArray gifts = new JsonArray();
        double goods = 0;
        for (JsonElement e : arr(req, "productItems")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = products.get(integer(it, "id"));
            if (p == null) {
                continue;
            }
            JsonObject line = merge(productLine(p, it), obj("generatedID", it.get("generatedID"), "idFromModifier", false));
            if (arr(data.getAsJsonObject("gifts"), "productItems").contains(p)) {
                gifts.add(merge(line, obj("count", 1, "priceDescription", money(0), "modifiers", new JsonArray())));
                continue;
            }
            double unit = num(p, "price");
            JsonArray mods = new JsonArray();
            Set<Integer> chosen = new HashSet<>();
            for (JsonElement me : arr(it, "modifiers")) {
                JsonObject mod = find(arr(data, "mods"), integer(me.getAsJsonObject(), "id"));
                if (mod != null) {
                    int n = integer(me.getAsJsonObject(), "count");
                    unit += num(mod, "price") * n;
                    mods.add(obj("id", integer(mod, "id"), "name", str(mod, "name"), "description", str(mod, "description"), "count", n));
                    arr(mod, "groups").forEach(g -> chosen.add(g.getAsInt()));
                }
            }
            for (JsonElement g : arr(p, "modGroups")) {
                JsonObject group = find(arr(data, "modGroups"), g.getAsInt());
                if (group != null && bool(group, "required") && !chosen.contains(g.getAsInt())) {
                    problems.add("Для «" + str(p, "name") + "» выберите: " + str(group, "name"));
                }
            }
            int count = Math.max(1, integer(it, "count"));
            lines.add(merge(line, obj("count", count, "modifiers", mods, "_total", unit * count)));
            goods += unit * count;
        }
        for (JsonElement e : arr(req, "constructorItems")) {
            JsonObject it = e.getAsJsonObject();
            JsonObject k = find(arr(data, "constructors"), integer(it, "constructor_id"));
            if (k == null) {
                continue;
            }
            double price = 0;
            JsonArray cells = new JsonArray();
            Set<Integer> chosen = new HashSet<>();
            for (JsonElement ce : arr(it, "productItems")) {
                for (JsonElement se : arr(k, "categoryItems")) {
                    JsonObject section = se.getAsJsonObject();
                    JsonObject cell = find(arr(section, "productItems"), integer(ce.getAsJsonObject(), "id"));
                    if (cell != null) {
                        int n = Math.max(1, integer(ce.getAsJsonObject(), "count"));
                        int type = integer(cell, "cellType");
                        double cost = type == 1 || type == 2 ? num(cell, "price") : type == 3 ? num(cell, "price") * n : 0;
                        price += cost;
                        chosen.add(integer(section, "id"));
                        cells.add(obj("id", integer(cell, "id"), "count", n, "name", str(cell, "name"),
                                "priceDescription", money(cost), "parentSectionName", str(section, "name")));
                    }
                }
            }
            for (JsonElement se : arr(k, "categoryItems")) {
                JsonObject section = se.getAsJsonObject();
                if (bool(section, "isRequired") && !chosen.contains(integer(section, "id"))) {
                    problems.add("В «" + str(k, "name") + "» выберите: " + str(section, "name"));
                }
            }
            int count = Math.max(1, integer(it, "count"));
            constructors.add(obj("id", integer(it, "id"), "constructor_id", integer(k, "id"), "name", str(k, "name"),
                    "textStart", str(k, "textStart"), "textEnd", str(k, "textEnd"), "imgUrl", str(k, "imgUrl"), "count", count,
                    "selectedCategory", integer(it, "selectedCategory"), "productItems", cells, "_total", price * count));
            goods += price * count;
        }

        double percent = 0;
        if (!promo.isBlank()) {
            JsonObject code = null;
            for (JsonElement e : arr(data, "promoCodes")) {
                code = str(e.getAsJsonObject(), "code").equalsIgnoreCase(promo.trim()) ? e.getAsJsonObject() : code;
            }
            if (code == null || goods < num(code, "minSum")) {
                merge(r, obj("showAlert", true, "message", code == null ? "Промокод «" + promo + "» не найден"
                        : "Промокод действует при заказе от " + money(num(code, "minSum"))));
            } else {
                percent = num(code, "percent");
            }
        }
        double discount = 0;
        for (JsonArray list : List.of(lines, constructors)) {
            for (JsonElement e : list) {
                double total = e.getAsJsonObject().remove("_total").getAsDouble();
                double off = Math.round(total * percent / 100);
                discount += off;
                e.getAsJsonObject().addProperty("priceDescription", money(total - off));
                if (off > 0 && list == lines) {
                    e.getAsJsonObject().addProperty("beforePrice", money(total));
                }
            }
        }
        boolean giftsOn = goods >= num(data.getAsJsonObject("gifts"), "minSum");
        if (giftsOn && gifts.size() > 0) {
            lines.add(gifts.get(0));
        }

        Map<Integer, Integer> wanted = new HashMap<>();
        arr(req, "additionalProductItems").forEach(e -> wanted.merge(integer(e.getAsJsonObject(), "id"), integer(e.getAsJsonObject(), "count"), Integer::sum));
        double extras = 0;
        JsonArray categories = new JsonArray();
        for (JsonElement ce : arr(data, "additional")) {
            JsonArray taken = new JsonArray();
            JsonArray rest = new JsonArray();
            for (JsonElement pe : arr(ce.getAsJsonObject(), "productItems")) {
                JsonObject p = pe.getAsJsonObject();
                int n = Math.max(0, wanted.getOrDefault(integer(p, "id"), 0));
                extras += num(p, "price") * n;
                // Taken items first: the app reads each category only up to the first count 0.
                (n > 0 ? taken : rest).add(obj("id", integer(p, "id"), "count", n, "name", str(p, "name"),
                        "priceDescription", money(num(p, "price") * Math.max(1, n)), "imgUrl", str(p, "imgUrl"),
                        "weight", str(p, "weight"), "originalPrice", money(num(p, "price"))));
            }
            taken.addAll(rest);
            categories.add(obj("id", integer(ce.getAsJsonObject(), "id"), "name", str(ce.getAsJsonObject(), "name"), "productItems", taken));
        }
        JsonArray accessories = new JsonArray();
        for (JsonElement e : arr(req, "accessories")) {
            JsonObject p = products.get(integer(e.getAsJsonObject(), "id"));
            if (p != null) {
                int n = Math.max(1, integer(e.getAsJsonObject(), "count"));
                extras += num(p, "price") * n;
                accessories.add(merge(productLine(p, e.getAsJsonObject()), obj("count", n, "priceDescription", money(num(p, "price") * n))));
            }
        }

        double noDelivery = goods - discount + extras;
        JsonObject region = find(arr(data, "regions"), integer(req, "idRegionDelivery"));
        double delivery = integer(req, "deliveryWayID") == 0 && region != null
                && noDelivery < num(region, "minPriceForDelivery") ? num(region, "priceDelivery") : 0;
        double total = noDelivery + delivery;
        String bonuses = bool(settings, "isBonusEnabled")
                ? "Будет начислено бонусов: " + (int) (total * integer(settings, "bonusPercent") / 100) : "";
        merge(r, obj("idRegionDelivery", integer(req, "idRegionDelivery"), "promoCode", promo, "productItems", lines,
                "constructorItems", constructors, "additionalProductItems", categories, "accessories", accessories,
                "totalPrice", total, "totalPriceDescription", money(total), "deliveryPriceDescription", money(delivery),
                "noDeliveryPrice", noDelivery, "discountSum", money(discount), "bonussesCountDescription", bonuses,
                "selectableGifts", giftsOn ? arr(data.getAsJsonObject("gifts"), "productItems") : new JsonArray()));
        return new Calc(r, problems, total);
    }

    /** A catalogue product as the start of a BasketProduct line. */
    private static JsonObject productLine(JsonObject p, JsonObject requestItem) {
        return obj("id", integer(p, "id"), "name", str(p, "name"), "description", str(p, "description"),
                "imgUrl", str(p, "imgUrl"), "isPersistent", bool(p, "isPersistent") || bool(requestItem, "isPersistent"));
    }

    private JsonObject performOrder(JsonObject req, String phone) {
        int pay = integer(req, "paymentTypeID");
        if (str(req, "name").isBlank()) {
            return fail("Укажите имя");
        }
        if (!phone.matches("7\\d{10}|375\\d{9}")) {
            return fail("Укажите правильный номер телефона");
        }
        if (arr(req, "productItems").isEmpty() && arr(req, "constructorItems").isEmpty()) {
            return fail("Корзина пуста");
        }
        if (pay == 4 || !arr(settings, "paymentTypes").contains(new JsonPrimitive(pay))) {
            return fail("Этот способ оплаты недоступен");
        }
        if (integer(req, "deliveryWayID") == 0) {
            if (str(req, "street").isBlank() || str(req, "house").isBlank()) {
                return fail("Укажите улицу и номер дома");
            }
            if (!inZone(str(req, "street"), str(req, "house"))) {
                return fail("Адрес не входит в зону доставки");
            }
        } else {
            JsonObject point = find(arr(data, "pickupPoints"), integer(req, "idPointSelfDelivery"));
            if (point == null) {
                return fail("Выберите пункт самовывоза");
            }
            for (JsonElement e : arr(req, "productItems")) {
                if (arr(point, "stoplist").contains(new JsonPrimitive(str(e.getAsJsonObject(), "id")))) {
                    return fail("«" + str(products.get(integer(e.getAsJsonObject(), "id")), "name") + "» сейчас нет в этом пункте");
                }
            }
        }
        // OrderRequest has no promo code; the one last sent with this basket session applies.
        Calc calc = calc(req, sessionPromo.getOrDefault(str(req, "sessionID"), ""));
        JsonObject basket = calc.response();
        if (!calc.problems().isEmpty()) {
            return fail(calc.problems().get(0));
        }
        if (basket.getAsJsonArray("productItems").isEmpty() && basket.getAsJsonArray("constructorItems").isEmpty()) {
            return fail("Товаров из корзины нет в меню");
        }
        JsonObject user = user(phone);
        int bonuses = integer(req, "bonuses");
        int maxPercent = integer(settings, "maxBonusPercent");
        if (bonuses > 0 && (!bool(settings, "isBonusEnabled") || bonuses > num(user, "bonuses"))) {
            return fail("Недостаточно бонусов: на счёте " + (int) num(user, "bonuses"));
        }
        if (bonuses > calc.total() * maxPercent / 100) {
            return fail("Бонусами можно оплатить не больше " + maxPercent + "% заказа");
        }
        double total = calc.total() - bonuses;
        boolean online = pay == 1 || pay == 5;
        int earned = bool(settings, "isBonusEnabled") ? (int) (total * integer(settings, "bonusPercent") / 100) : 0;
        // Offline orders earn their bonuses at once, online ones when the payment succeeds.
        user.addProperty("bonuses", num(user, "bonuses") - bonuses + (online ? 0 : earned));

        int id = orders.size() + 1;
        JsonArray items = new JsonArray();
        basket.getAsJsonArray("productItems").forEach(e -> items.add(summaryItem(e, "modifiers")));
        basket.getAsJsonArray("constructorItems").forEach(e -> items.add(summaryItem(e, "productItems")));
        JsonArray accessories = new JsonArray();
        basket.getAsJsonArray("accessories").forEach(e -> accessories.add(summaryItem(e, "")));
        JsonArray extras = accessories.deepCopy();
        for (JsonElement c : basket.getAsJsonArray("additionalProductItems")) {
            for (JsonElement e : arr(c.getAsJsonObject(), "productItems")) {
                if (integer(e.getAsJsonObject(), "count") > 0) {
                    extras.add(summaryItem(e, ""));
                }
            }
        }
        String date = ZonedDateTime.now(ZoneId.of(str(settings, "timezone").isEmpty() ? "UTC" : str(settings, "timezone")))
                .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"));
        orders.add(new Order(phone, obj("id", id, "name", "Заказ №" + id, "totalPrice", total,
                "statusDescription", online ? "Ожидает оплаты" : "Принят", "dateDescription", date,
                "arrayProducts", items, "arrayAdditionals", extras, "isReviewAvailable", true), earned));
        System.out.println("Заказ №" + id + " от " + phone + " на " + money(total));
        String url = online ? newPayment(new Payment(id, phone, pay)) : "";
        return ok("id", id, "name", "Заказ №" + id, "totalPrice", total, "bonusesToCheckout", earned,
                "productItems", items, "accessories", accessories, "deliveryPriceDescription", str(basket, "deliveryPriceDescription"),
                "idOrderSB", url.replaceFirst(".*/", ""), "urlOnlinePaymentSB", url);
    }

    /** A basket line as a ProductItem {id, count, name, priceDescription, imgUrl, weight, selectedModifiers}. */
    private JsonObject summaryItem(JsonElement line, String modifiersKey) {
        JsonObject l = line.getAsJsonObject();
        JsonArray mods = new JsonArray();
        arr(l, modifiersKey).forEach(m -> mods.add(obj("id", integer(m.getAsJsonObject(), "id"),
                "name", str(m.getAsJsonObject(), "name"), "count", integer(m.getAsJsonObject(), "count"))));
        return obj("id", integer(l, "id"), "count", integer(l, "count"), "name", str(l, "name"),
                "priceDescription", str(l, "priceDescription"), "imgUrl", str(l, "imgUrl"), "weight", str(l.has("constructor_id") ? null : products.get(integer(l, "id")), "weight"),
                "selectedModifiers", mods);
    }

    private String newPayment(Payment payment) {
        String token = UUID.randomUUID().toString().replace("-", "");
        payments.put(token, payment);
        return base + "/pay/" + token;
    }

    /** The page behind urlOnlinePaymentSB / paymentUrl: links to the settings' result URLs. */
    private String payPage(String token) {
        Payment p = payments.get(token);
        if (p == null) {
            return "<p>Платёж не найден или уже завершён</p>";
        }
        JsonObject ticket = data.getAsJsonObject("seasonTicket");
        JsonObject order = p.orderId() > 0 ? orders.get(p.orderId() - 1).summary() : null;
        // Nothing is charged here: the page only links to the settings' success, fail and cancel
        // URLs with the token, and following one of them settles the payment in paymentOutcome.
        StringBuilder page = new StringBuilder("<h3>Тестовая оплата</h3><p>").append(order != null
                ? str(order, "name") + " на сумму " + money(num(order, "totalPrice"))
                : str(ticket, "name") + " — " + money(num(ticket, "price"))).append("</p>");
        String[][] buttons = {{"Success", "Оплатить"}, {"Fail", "Отказ банка"}, {"Cancel", "Отменить"}};
        for (String[] b : buttons) {
            String url = str(settings.getAsJsonObject("infoOnlinePayment"), "url" + b[0] + "Payment" + (p.type() == 5 ? "Ya" : "SB"));
            page.append("<p><a style=\"display:block;padding:14px;background:#eee;text-align:center\" href=\"")
                    .append(url).append(url.contains("?") ? "&" : "?").append("pay=").append(token).append("\">")
                    .append(b[1]).append("</a></p>");
        }
        return page.toString();
    }

    /** Handles a GET of one of the settings' success / fail / cancel URLs; null if it is none. */
    private String paymentOutcome(String url, String token) {
        String[] results = {"Success", "Fail", "Cancel"};
        String[] texts = {"Оплата прошла успешно", "Платёж отклонён банком", "Оплата отменена"};
        String[] statuses = {"Оплачен", "Оплата отклонена", "Оплата отменена"};
        JsonObject urls = settings.getAsJsonObject("infoOnlinePayment");
        for (int i = 0; i < results.length; i++) {
            if (!url.equals(str(urls, "url" + results[i] + "PaymentSB")) && !url.equals(str(urls, "url" + results[i] + "PaymentYa"))) {
                continue;
            }
            Payment p = payments.remove(token);
            if (p != null && p.orderId() > 0) {
                Order order = orders.get(p.orderId() - 1);
                order.summary().addProperty("statusDescription", statuses[i]);
                user(order.phone()).addProperty("bonuses", num(user(order.phone()), "bonuses") + (i == 0 ? order.earned() : 0));
            } else if (p != null && i == 0) {
                merge(user(p.phone()), obj("subscription", integer(data.getAsJsonObject("seasonTicket"), "days"),
                        "subscription_status", "enabled"));
            }
            return "<h3>" + texts[i] + "</h3>";
        }
        return null;
    }

    /** Builds a JSON object from key, value pairs (String, Number, Boolean or JsonElement values). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static JsonObject ok(Object... pairs) {
        return merge(obj("success", true, "err_description", "", "err_code", 0), obj(pairs));
    }

    /** A refusal: HTTP 200 with success false, as AppUtils.checkResult expects. */
    private static JsonObject fail(String message) {
        return obj("success", false, "err_description", message, "err_code", 1);
    }

    private static JsonObject merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
        return into;
    }

    private static Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply html(String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width, initial-scale=1\"><title>Оплата</title></head>"
                + "<body style=\"font-family:sans-serif\">" + body + "</body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String money(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(new Locale("ru"))).format(value) + " ₽";
    }

    private static JsonObject find(JsonArray items, int id) {
        for (JsonElement e : items) {
            if (integer(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int integer(JsonObject o, String key) {
        return (int) num(o, key);
    }

    private static boolean bool(JsonObject o, String key) {
        return str(o, key).equalsIgnoreCase("true") || str(o, key).equals("1");
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }
}
