package com.obranor.netbargmerchants.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obranor.netbargmerchants.model.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons this device has marked used, kept to spot a coupon scanned twice and to list the
 * history.
 */
public class CouponDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "coupons";

    public CouponDatabase(Context context) {
        super(context, "coupons.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, status TEXT, "
                + "price TEXT, user TEXT, public_code TEXT, unique_code TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addCoupon(Coupon coupon) {
        ContentValues values = new ContentValues();
        values.put("title", coupon.getTitle());
        values.put("status", coupon.getStatus());
        values.put("price", coupon.getPrice());
        values.put("user", coupon.getUser());
        values.put("public_code", coupon.getPublicCode());
        values.put("unique_code", coupon.getUniqueCode());
        getWritableDatabase().insert(TABLE, null, values);
    }

    public boolean isScanned(String publicCode, String uniqueCode) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE,
                "public_code = ? AND unique_code = ?", new String[]{publicCode, uniqueCode}) > 0;
    }

    /**
     * The saved coupons, the latest first.
     */
    public List<Coupon> getAllCoupons() {
        List<Coupon> coupons = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
        while (cursor.moveToNext()) {
            coupons.add(new Coupon(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6)));
        }
        cursor.close();
        return coupons;
    }
}
