package com.obranor.netbargmerchants.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A customer's coupon: its deal's title, status, price, buyer and its public and unique codes.
 */
public class Coupon implements Parcelable {

    private final String title, status, price, user, publicCode, uniqueCode;

    public Coupon(String title, String status, String price, String user, String publicCode, String uniqueCode) {
        this.title = title;
        this.status = status;
        this.price = price;
        this.user = user;
        this.publicCode = publicCode;
        this.uniqueCode = uniqueCode;
    }

    public Coupon(JSONObject json) {
        this(json.optString("title"), json.optString("status"), json.optString("price"),
                json.optString("user"), json.optString("public"), json.optString("unique"));
    }

    private Coupon(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getUser() {
        return user;
    }

    public String getPublicCode() {
        return publicCode;
    }

    public String getUniqueCode() {
        return uniqueCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(status);
        out.writeString(price);
        out.writeString(user);
        out.writeString(publicCode);
        out.writeString(uniqueCode);
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel in) {
            return new Coupon(in);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
