// Stand-in for the app's backend services (the web services wcftaoren, wcfyonghu, wcfapi, wcfservice and service
// the app calls): HTTP on loopback, routing on the last path segment, request envelope parsing, response writing,
// served images and apk, and the hooks tests use. The domains live in Accounts, Posts, Orders,
// Wallet and Misc; all state is in memory and starts empty but for reference-data.json.
package standin.backend;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StandInServer {

    /** Writes every whole Double with a fraction ("1001.0") so the app's Jackson reads it back as Double. */
    static final ObjectMapper JSON = new ObjectMapper().registerModule(new SimpleModule().addSerializer(
            Double.class, new StdSerializer<Double>(Double.class) {
                @Override
                public void serialize(Double v, JsonGenerator g, SerializerProvider p) throws IOException {
                    if (v == Math.rint(v) && Math.abs(v) < 1e15) {
                        g.writeNumber(v.longValue() + ".0");
                    } else {
                        g.writeNumber(v.doubleValue());
                    }
                }
            }));

    interface Endpoint {
        Reply handle(Req req) throws Exception;
    }

    /** One request: the endpoint name, the business map of `data`, and the Host it came to. */
    static class Req {
        final String tail;
        final String host;
        final Map<String, Object> data;

        Req(String tail, String host, Map<String, Object> data) {
            this.tail = tail;
            this.host = host;
            this.data = data;
        }

        String base() {
            return "http://" + host;
        }

        /** Text of a value; whole numbers without the fraction ("12.0" -> "12"), null when absent. */
        String str(String key) {
            Object v = data.get(key);
            if (v instanceof Number) {
                double d = ((Number) v).doubleValue();
                return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
            }
            return v == null ? null : v.toString().trim();
        }

        String str(String key, String other) {
            String v = str(key);
            return v == null ? str(other) : v;
        }

        Double num(String key) {
            Object v = data.get(key);
            if (v instanceof Number) {
                return ((Number) v).doubleValue();
            }
            try {
                return v == null ? null : Double.valueOf(v.toString().trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        long id(String key) {
            Double v = num(key);
            return v == null ? 0 : v.longValue();
        }

        int integer(String key, int def) {
            Double v = num(key);
            return v == null ? def : v.intValue();
        }
    }

    static class Reply {
        final int status;
        final String message;
        final String data;

        Reply(int status, String message, String data) {
            this.status = status;
            this.message = message;
            this.data = data;
        }
    }

    static final String OK = "操作成功";

    static Reply ok() {
        return new Reply(1, OK, "");
    }

    static Reply text(int status, String data) {
        return new Reply(status, OK, data);
    }

    static Reply fail(int status, String message) {
        return new Reply(status, message, "");
    }

    /** All rows as one page. */
    static Reply rows(int status, List<Map<String, Object>> rows) throws IOException {
        return page(status, rows, 0, Math.max(rows.size(), 1));
    }

    /** The page the request asks for (currentPage from 0, pageSize), or all rows when it asks none. */
    static Reply rows(int status, List<Map<String, Object>> rows, Req req) throws IOException {
        if (req.num("pageSize") == null) {
            return rows(status, rows);
        }
        return page(status, rows, Math.max(req.integer("currentPage", 0), 0), Math.max(req.integer("pageSize", 10), 1));
    }

    private static Reply page(int status, List<Map<String, Object>> rows, int index, int size) throws IOException {
        int from = Math.min(index * size, rows.size());
        Map<String, Object> pageInfo = new LinkedHashMap<String, Object>();
        pageInfo.put("pageIndex", index);
        pageInfo.put("pageSize", size);
        pageInfo.put("pageCount", (rows.size() + size - 1) / size);
        pageInfo.put("totalCount", rows.size());
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("dataInfo", new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(from + size, rows.size()))));
        result.put("pageInfo", pageInfo);
        return new Reply(status, OK, JSON.writeValueAsString(result));
    }

    /** A row from key/value pairs; every number becomes a Double. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            m.put((String) kv[i], v instanceof Number ? Double.valueOf(((Number) v).doubleValue()) : v);
        }
        return m;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    // ---------------------------------------------------------------------------------------

    final Map<String, Object> ref;
    final Accounts accounts;
    final Posts posts;
    final Orders orders;
    final Wallet wallet;
    final Misc misc;
    String latestVersion;
    private final Map<String, Endpoint> routes = new HashMap<String, Endpoint>();
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();
    private int imageSeq;
    private HttpServer http;

    @SuppressWarnings("unchecked")
    private StandInServer() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("reference-data.json");
        if (in == null) {
            throw new IOException("reference-data.json is not on the class path");
        }
        ref = JSON.readValue(in, Map.class);
        in.close();
        latestVersion = (String) ((Map<String, Object>) ref.get("version")).get("latest");
        accounts = new Accounts(this);
        posts = new Posts(this);
        orders = new Orders(this);
        wallet = new Wallet(this);
        misc = new Misc(this);
        accounts.routes(routes);
        posts.routes(routes);
        orders.routes(routes);
        wallet.routes(routes);
        misc.routes(routes);
    }

    /** Starts a server on loopback; port 0 takes any free port. */
    public static StandInServer start(int port) throws IOException {
        final StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        }));
        s.http.createContext("/", ex -> {
            try {
                s.serve(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes("UTF-8"));
            } finally {
                ex.close();
            }
        });
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- test hooks

    /** The last SMS code sent to the phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return accounts.codes.get(phone);
    }

    /** Moves a pending authentication to 认证通过 or 认证失败. */
    public synchronized void setAuditResult(String userId, boolean passed) {
        accounts.setAuditResult(Long.parseLong(userId), passed);
    }

    public synchronized void setLatestVersion(String version) {
        latestVersion = version;
    }

    /** Registers a user and returns its id. */
    public synchronized String registerUser(String phone, String password) {
        return String.valueOf(accounts.create(phone, password).id);
    }

    /** Publishes a post (state 已发布) for the user and returns its id. */
    public synchronized double publishPost(String userId, String type, String chargeType, double price,
            String city, String area) {
        return posts.create(Long.parseLong(userId), type, chargeType, price, "", city, area, "").id;
    }

    /** Places an order of one unit (state 待付款) by the buyer on the post and returns its id. */
    public synchronized double placeOrder(String buyerId, double postId) {
        return orders.create(Long.parseLong(buyerId), (long) postId, 1, now(), "", 0).id;
    }

    /** Gives the user a coupon (未使用) and returns its id. */
    public synchronized double giveCoupon(String userId, String name, double value) {
        return misc.giveCoupon(Long.parseLong(userId), name, value);
    }

    public synchronized void setBalance(String userId, double balance) {
        wallet.of(Long.parseLong(userId)).balance = balance;
    }

    /** Where the user was last located, {latitude, longitude}, or null. */
    public synchronized double[] location(String userId) {
        Accounts.User u = accounts.user(Long.parseLong(userId));
        return u == null || u.lat == null ? null : new double[] {u.lat, u.lng};
    }

    /** The feedback received, oldest first (rows YONGHUID, SHOUJIHAO, NEIRONG, SHIJIAN). */
    public synchronized List<Map<String, Object>> feedback() {
        return new ArrayList<Map<String, Object>>(misc.feedback);
    }

    /** The ratings of the service contact received, oldest first (rows YONGHUID, KEFUID, GONGZUOTAIDU, GONGZUONENGLI, NEIRONG, SHIJIAN). */
    public synchronized List<Map<String, Object>> serviceRatings() {
        return new ArrayList<Map<String, Object>>(misc.serviceRatings);
    }

    /** An income row (e.g. "订单收入") that raises the user's balance. */
    public synchronized void credit(String userId, double amount, String label) {
        wallet.credit(Long.parseLong(userId), amount, label);
    }

    /** A spending row that lowers the user's balance; false when it is short. */
    public synchronized boolean debit(String userId, double amount, String label) {
        return wallet.debit(Long.parseLong(userId), amount, label);
    }

    /** Adds a bank card for the user (as an SMS-checked add would) and returns its id. */
    public synchronized double addBankCard(String userId, String holder, String number, String bank) {
        Accounts.User u = accounts.user(Long.parseLong(userId));
        return wallet.addCard(u.id, holder, number, bank, bank, u.phone).id;
    }

    /** The user's payment password, or null when none is set. */
    public synchronized String payPassword(String userId) {
        return accounts.user(Long.parseLong(userId)).payPassword;
    }

    public synchronized void setPayPassword(String userId, String password) {
        accounts.user(Long.parseLong(userId)).payPassword = password;
    }

    /** The user's bank cards as the card list shows them (ID, YINHANG, KAHAO, KAIHUMING ...). */
    public synchronized List<Map<String, Object>> bankCards(String userId) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Wallet.Card c : wallet.of(Long.parseLong(userId)).cards.values()) {
            list.add(row("ID", c.id, "YINHANG", c.bank, "KAIHUHANG", c.branch, "KAHAO", c.number, "KAIHUMING", c.holder));
        }
        return list;
    }

    public synchronized double balance(String userId) {
        return wallet.of(Long.parseLong(userId)).balance;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println(s.getUrl());
    }

    // ---------------------------------------------------------------- images

    /** Stores one base64 image and returns its name under /img/. */
    synchronized String saveImage(String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            bytes = base64.getBytes();
        }
        String name = "p" + (++imageSeq) + ".jpg";
        images.put(name, bytes);
        return name;
    }

    /** Absolute URL of a stored image (or a reference picture named ref_*) on this server. */
    static String imageUrl(Req req, String name) {
        return blank(name) ? "" : req.base() + "/img/" + name;
    }

    /** Image name from one of its URLs. */
    static String imageName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    // ---------------------------------------------------------------- HTTP

    @SuppressWarnings("unchecked")
    private void serve(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        String tail = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = images.get(tail);
            }
            if (bytes == null && tail.startsWith("ref_")) {
                // a service type's own picture (ref_type<id>.png beside this file), else the grey square
                InputStream own = StandInServer.class.getResourceAsStream(tail);
                bytes = own == null ? placeholderPng() : readAll(own);
            }
            if (bytes == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                send(ex, 200, tail.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            }
            return;
        }
        if (tail.endsWith(".apk")) {
            send(ex, 200, "application/vnd.android.package-archive", apk(tail));
            return;
        }
        Endpoint endpoint = routes.get(tail);
        if (endpoint == null) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("status", 0);
            out.put("message", "未知接口 " + tail);
            out.put("data", "");
            send(ex, 404, "application/json; charset=UTF-8", JSON.writeValueAsBytes(out));
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<String, Object>();
        if (ex.getRequestURI().getRawQuery() != null) {
            envelope.putAll(form(ex.getRequestURI().getRawQuery()));
        }
        String body = new String(readAll(ex.getRequestBody()), "UTF-8").trim();
        if (body.startsWith("{")) {
            envelope.putAll(JSON.readValue(body, Map.class));
        } else if (!body.isEmpty()) {
            envelope.putAll(form(body));
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Object d = envelope.get("data");
        if (d instanceof Map) {
            data.putAll((Map<String, Object>) d);
        } else if (d instanceof String && !blank((String) d)) {
            Object parsed = JSON.readValue((String) d, Object.class);
            if (parsed instanceof Map) {
                data.putAll((Map<String, Object>) parsed);
            }
        } else if (!envelope.containsKey("data")) {
            data.putAll(envelope);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        Req req = new Req(tail, host == null ? "127.0.0.1:" + getPort() : host, data);
        Reply reply;
        synchronized (this) {
            reply = endpoint.handle(req);
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("status", reply.status);
        out.put("message", reply.message);
        out.put("data", reply.data);
        send(ex, 200, "application/json; charset=UTF-8", JSON.writeValueAsBytes(out));
    }

    private static Map<String, Object> form(String text) throws IOException {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** A plain grey square (8x8 PNG) for the reference pictures (category icons, banners). */
    private static byte[] placeholderPng() {
        return Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAD0lEQVR4nGOYhwMwDC0JAE16doF3MWTkAAAAAElFTkSuQmCC");
    }

    /** The update download: a small zip named like the apk, holding the version it offers. */
    private static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("version.txt"));
        zip.write(name.getBytes("UTF-8"));
        zip.closeEntry();
        zip.close();
        return out.toByteArray();
    }
}
