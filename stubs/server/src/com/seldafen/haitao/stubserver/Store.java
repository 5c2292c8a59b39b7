// Stand-in for the app's server: its state. The catalogue is read from the data file at the start;
// sign-ins, carts, orders and the gender choice are kept in memory while it runs.
package com.seldafen.haitao.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class Store {

    final JSONObject data;
    /** ck1 cookie value -> user id */
    final Map<String, String> tokens = new HashMap<>();
    /** user id -> cart lines (productUnionId, productId, skuId, count, checked) */
    final Map<String, List<JSONObject>> carts = new HashMap<>();
    /** orders made so far, each with a status */
    final List<JSONObject> orders = new ArrayList<>();
    /** the bills (group-buy orders) placed (CheckoutApi): their group buys' members */
    final List<JSONObject> bills = new ArrayList<>();
    /** the users: the data file's "user" and "users", then those a new phone's SMS sign-in made */
    final List<JSONObject> users = new ArrayList<>();
    /** phone -> the SMS code last texted to it */
    final Map<String, String> smsCodes = new java.util.concurrent.ConcurrentHashMap<>();
    /** gender chosen on the welcome screens before any sign-in */
    int guestGender = -1;
    /** sizes of the crash logs uploaded */
    final List<Integer> crashReports = new ArrayList<>();
    private int nextLineId = 1;

    Store(String dataFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        data = JSON.parseObject(text);
        // the user's cart as the data file leaves it
        JSONObject user = data.getJSONObject("user");
        users.add(user);
        for (Object other : list("users")) users.add((JSONObject) other);
        JSONArray lines = user.getJSONArray("cart");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            JSONObject line = lines.getJSONObject(i);
            line.put("productUnionId", newLineId());
            line.put("checked", true);
            cart(user).add(line);
        }
        // the user's orders as the data file leaves them (OrderApi), new ones are added at checkout
        for (int i = 0; i < list("orders").size(); i++) {
            orders.add(list("orders").getJSONObject(i));
        }
    }

    JSONArray list(String key) {
        JSONArray array = data.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    /** The entry of the list whose "id" is the given one, or null. */
    JSONObject find(String key, Object id) {
        if (id == null) return null;
        for (int i = 0; i < list(key).size(); i++) {
            JSONObject item = list(key).getJSONObject(i);
            if (String.valueOf(id).equals(item.getString("id"))) return item;
        }
        return null;
    }

    JSONObject sku(JSONObject product, String skuId) {
        JSONArray skus = product.getJSONArray("skus");
        for (int i = 0; i < skus.size(); i++) {
            if (skus.getJSONObject(i).getString("skuId").equals(skuId)) return skus.getJSONObject(i);
        }
        return null;
    }

    /** The top-level category that holds the given one. */
    int rootCategory(int categoryId) {
        JSONObject category = find("categories", categoryId);
        while (category != null && category.getIntValue("parentId") != 0) {
            category = find("categories", category.getIntValue("parentId"));
        }
        return category == null ? 0 : category.getIntValue("id");
    }

    /** Page numbers start at 1; a page past the end is empty. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        if (size <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Where a product opens: its detail page (99998). */
    static JSONObject productForward(JSONObject product) {
        JSONObject param = new JSONObject();
        param.put("productId", product.getString("id"));
        JSONObject url = new JSONObject();
        url.put("url", "http://www.stage.example/item/" + product.getString("id"));
        url.put("title", product.getString("title"));
        url.put("param", param);
        return url;
    }

    JSONObject user() {
        return data.getJSONObject("user");
    }

    JSONObject userOfToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        for (JSONObject user : users) {
            if (user.getString("userId").equals(userId)) return user;
        }
        return null;
    }

    JSONObject userOfMobile(String mobile) {
        for (JSONObject user : users) {
            if (user.getString("mobile").equals(mobile)) return user;
        }
        return null;
    }

    /** Signs the user in when the password's md5 matches; gives the new ck1 token or null. */
    String login(String mobile, String passwordMd5) {
        JSONObject user = userOfMobile(mobile);
        if (user == null || passwordMd5 == null || !passwordMd5.equalsIgnoreCase(passwordMd5(user))) {
            return null;
        }
        return signIn(user);
    }

    /** A new session of the user: the ck1 token. */
    String signIn(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userId"));
        return token;
    }

    /** The md5 of the user's password (the data file's is plain, a set one is kept as its md5); null when none is set. */
    static String passwordMd5(JSONObject user) {
        return user.containsKey("password") ? md5(user.getString("password")) : user.getString("passwordMd5");
    }

    /**
     * The user's favourites of a kind (60 a product, 70 a post), newest first: the data key
     * "collections", entries {userId, itemTypeId, itemId}.
     */
    List<JSONObject> collections(JSONObject user, int itemTypeId) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : (JSONArray) data.computeIfAbsent("collections", k -> new JSONArray())) {
            JSONObject c = (JSONObject) o;
            if (c.getString("userId").equals(user.getString("userId")) && c.getIntValue("itemTypeId") == itemTypeId) mine.add(c);
        }
        return mine;
    }

    /** Adds the item to the user's favourites, or removes it; false when there was nothing to change. */
    boolean collect(JSONObject user, int itemTypeId, String itemId, boolean add) {
        for (JSONObject c : collections(user, itemTypeId)) {
            if (!c.getString("itemId").equals(itemId)) continue;
            if (!add) data.getJSONArray("collections").remove(c);
            return !add;
        }
        if (!add) return false;
        JSONObject c = new JSONObject(true);
        c.put("userId", user.getString("userId"));
        c.put("itemTypeId", itemTypeId);
        c.put("itemId", itemId);
        data.getJSONArray("collections").add(0, c);
        return true;
    }

    /**
     * A product page seen by a signed-in user is a footprint of the day: the data key "footprints",
     * entries {optId, userId, productId, date}, newest first; the same product seen again that day
     * moves to the top.
     */
    void footprint(JSONObject user, String productId) {
        if (user == null) return;
        JSONArray all = (JSONArray) data.computeIfAbsent("footprints", k -> new JSONArray());
        String today = java.time.LocalDate.now().toString();
        all.removeIf(o -> ((JSONObject) o).getString("userId").equals(user.getString("userId"))
                && ((JSONObject) o).getString("productId").equals(productId) && today.equals(((JSONObject) o).getString("date")));
        JSONObject step = new JSONObject(true);
        step.put("optId", all.stream().mapToInt(o -> ((JSONObject) o).getIntValue("optId")).max().orElse(0) + 1);
        step.put("userId", user.getString("userId"));
        step.put("productId", productId);
        step.put("date", today);
        all.add(0, step);
    }

    List<JSONObject> footprints(JSONObject user) {
        List<JSONObject> mine = new ArrayList<>();
        for (Object o : (JSONArray) data.computeIfAbsent("footprints", k -> new JSONArray())) {
            if (((JSONObject) o).getString("userId").equals(user.getString("userId"))) mine.add((JSONObject) o);
        }
        return mine;
    }

    List<JSONObject> cart(JSONObject user) {
        return carts.computeIfAbsent(user.getString("userId"), k -> new ArrayList<>());
    }

    /** How many pieces the user's cart holds. */
    int cartCount(JSONObject user) {
        int count = 0;
        for (JSONObject line : cart(user)) {
            count += line.getIntValue("count");
        }
        return count;
    }

    String newLineId() {
        return "c" + nextLineId++;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
