package com.obranor.netbargmerchants.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A merchant's deal with its price, the number of coupons sold and its variants.
 */
public class Deal {

    private final String id, title, price;
    private final int sold;
    private final Variant[] variants;

    public Deal(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        price = json.optString("price");
        sold = json.optInt("sold");
        JSONArray array = json.optJSONArray("variants");
        variants = new Variant[array == null ? 0 : array.length()];
        for (int i = 0; i < variants.length; i++) {
            variants[i] = new Variant(array.optJSONObject(i));
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public int getSold() {
        return sold;
    }

    public Variant[] getVariants() {
        return variants;
    }
}
