// Stand-in for the merchant server (the real one can't be had). Wire format:
// every request is an HTTP POST to /mobapp/merchants/<action>, body application/x-www-form-urlencoded
// (UTF-8); the answer is HTTP 200 with a JSON object (application/json; charset=utf-8); unknown action: 404.
//  Login: email (case-insensitive), password -> {"success":true,"user":{"id","name","email"}}
//    | {"success":false,"message":"Wrong email or password"}
//  forgotPassword: email -> {"success":true,"message":"A reset link was sent to <email>"}
//    | {"success":false,"message":"No merchant has this email"}
//  index: merchant -> {"deals":[{"id","title","price","sold","variants":[{"id","title","price"}]}]},
//    sold = number of coupons of the deal and its variants
//  update: version -> {"update":true,"version","title","message","url"} if the data's version is newer, else
//    {"update":false}
//  getcomments: id (deal) -> {"comments":[{"author","text","date"}]}
//  getUserCoupons: id (deal or variant) -> {"coupons":[coupon]}, its coupons and, for a deal, its variants'
//    coupon = {"title","status":"unused"|"used"|"expired","price","user","public","unique"}
//  setCouponStatus: public, unique, merchant -> {"success":false,"message":"Coupon not found"}
//    | unused: marked used, {"success":true,"message":"Coupon marked as used","coupon"}
//    | {"success":false,"message":"Coupon already used"|"Coupon expired","coupon"}
// Missing fields match nothing.
package com.obranor.netbargmerchants.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import org.json.*;

public final class MerchantServer {
    private static final String PREFIX = "/mobapp/merchants/";
    private final JSONObject data;
    private final HttpServer http;

    private MerchantServer(String dataFile) throws IOException {
        try {
            data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException("Bad data file " + dataFile, e);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(PREFIX, this::handle);
        http.start();
    }

    public static MerchantServer start(String dataFile) throws IOException {
        return new MerchantServer(dataFile);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (in.hasNext() ? in.next() : "").split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) f.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        JSONObject answer;
        try {
            answer = answer(ex.getRequestURI().getPath().substring(PREFIX.length()), f);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] out = (answer == null ? "{}" : answer.toString()).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JSONObject answer(String action, Map<String, String> f) throws JSONException {
        JSONObject r = new JSONObject();
        JSONArray a = new JSONArray();
        String id = f.get("id");
        JSONObject m = null;
        for (JSONObject x : list(data, "merchants")) if (x.optString("email").equalsIgnoreCase(f.get("email"))) m = x;
        switch (action) {
            case "Login":
                if (m != null && m.optString("password").equals(f.get("password"))) {
                    return r.put("success", true).put("user", copy(m, "id", "name", "email"));
                }
                return r.put("success", false).put("message", "Wrong email or password");
            case "forgotPassword":
                if (m != null) return r.put("success", true).put("message", "A reset link was sent to " + f.get("email"));
                return r.put("success", false).put("message", "No merchant has this email");
            case "index":
                for (JSONObject d : list(data, "deals")) {
                    if (!d.optString("merchant").equals(f.get("merchant"))) continue;
                    JSONArray variants = new JSONArray();
                    for (JSONObject v : list(d, "variants")) variants.put(copy(v, "id", "title", "price"));
                    a.put(copy(d, "id", "title", "price").put("sold", coupons(ids(d)).size()).put("variants", variants));
                }
                return r.put("deals", a);
            case "update":
                JSONObject v = data.optJSONObject("version");
                if (v != null && f.containsKey("version") && newer(v.optString("version"), f.get("version"))) {
                    return copy(v, "version", "title", "message", "url").put("update", true);
                }
                return r.put("update", false);
            case "getcomments":
                for (JSONObject c : list(data, "comments")) {
                    if (c.optString("deal").equals(id)) a.put(copy(c, "author", "text", "date"));
                }
                return r.put("comments", a);
            case "getUserCoupons":
                JSONObject[] l = lookup(id);
                Set<String> set = l == null ? new HashSet<>() : l[0] == l[1] ? ids(l[0]) : Collections.singleton(id);
                for (JSONObject c : coupons(set)) a.put(coupon(c));
                return r.put("coupons", a);
            case "setCouponStatus":
                for (JSONObject c : list(data, "coupons")) {
                    JSONObject[] cl = lookup(c.optString("deal"));
                    if (cl == null || !c.optString("public").equals(f.get("public"))
                            || !c.optString("unique").equals(f.get("unique"))
                            || !cl[0].optString("merchant").equals(f.get("merchant"))) continue;
                    String status = c.optString("status");
                    if (status.equals("unused")) c.put("status", "used");
                    String msg = status.equals("unused") ? "Coupon marked as used"
                            : status.equals("used") ? "Coupon already used" : "Coupon expired";
                    return r.put("success", status.equals("unused")).put("message", msg).put("coupon", coupon(c));
                }
                return r.put("success", false).put("message", "Coupon not found");
            default:
                return null;
        }
    }

    private JSONObject coupon(JSONObject c) throws JSONException {
        JSONObject[] l = lookup(c.optString("deal"));
        return copy(c, "status", "price", "user", "public", "unique").put("title", l == null ? "" : l[1].opt("title"));
    }

    private List<JSONObject> coupons(Set<String> dealIds) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject c : list(data, "coupons")) if (dealIds.contains(c.optString("deal"))) r.add(c);
        return r;
    }

    /** {deal, item}: item is the deal or its variant with this id; null if none. */
    private JSONObject[] lookup(String id) {
        for (JSONObject d : list(data, "deals")) {
            if (d.optString("id").equals(id)) return new JSONObject[] {d, d};
            for (JSONObject v : list(d, "variants")) if (v.optString("id").equals(id)) return new JSONObject[] {d, v};
        }
        return null;
    }

    private static Set<String> ids(JSONObject deal) {
        Set<String> ids = new HashSet<>(Collections.singleton(deal.optString("id")));
        for (JSONObject v : list(deal, "variants")) ids.add(v.optString("id"));
        return ids;
    }

    private static boolean newer(String have, String asked) {
        String[] a = have.split("\\."), b = asked.split("\\.");
        for (int i = 0, d; i < Math.max(a.length, b.length); i++) {
            if ((d = Integer.compare(num(a, i), num(b, i))) != 0) return d > 0;
        }
        return false;
    }

    private static int num(String[] p, int i) {
        return i < p.length && p[i].trim().matches("\\d{1,9}") ? Integer.parseInt(p[i].trim()) : 0;
    }

    private static JSONObject copy(JSONObject o, String... keys) throws JSONException {
        JSONObject r = new JSONObject();
        for (String k : keys) r.put(k, o.opt(k));
        return r;
    }

    private static List<JSONObject> list(JSONObject o, String name) {
        List<JSONObject> r = new ArrayList<>();
        JSONArray a = o.optJSONArray(name);
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) r.add(a.optJSONObject(i));
        return r;
    }
}
