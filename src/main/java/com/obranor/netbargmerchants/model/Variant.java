package com.obranor.netbargmerchants.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One variant of a deal; its coupons are listed under its own id.
 */
public class Variant implements Parcelable {

    private final String id, title, price;

    public Variant(JSONObject json) {
        id = json.optString("id");
        title = json.optString("title");
        price = json.optString("price");
    }

    private Variant(Parcel in) {
        id = in.readString();
        title = in.readString();
        price = in.readString();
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(title);
        out.writeString(price);
    }

    public static final Creator<Variant> CREATOR = new Creator<Variant>() {
        @Override
        public Variant createFromParcel(Parcel in) {
            return new Variant(in);
        }

        @Override
        public Variant[] newArray(int size) {
            return new Variant[size];
        }
    };
}
