/*
 * Stores the login token and a per-day "max step reached" flag in Hawk key-value storage. The
 * flag's key is built from today's date, so each calendar day starts unflagged.
 */
package com.lanlevio.people.movement.utils;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    public static void saveToken(String token) {
        // Every "token=" occurrence is removed before storing, so "token=abc" is saved as "abc".
        // setToken below stores the value unchanged.
        if (!TextUtils.isEmpty(token) && token.contains("token=")) {
            Hawk.put("token", token.replaceAll("token=", ""));
        }
    }

    public static void setToken(String token) {
        if (!TextUtils.isEmpty(token) && token.contains("token=")) {
            Hawk.put("token", token);
        }
    }

    public static String getToken() {
        return Hawk.get("token");
    }

    public static boolean isToDayMaxStep() {
        String key = getToDayDate() + "_to_day_max_step";
        // Returns false when nothing is stored for today's key.
        return Hawk.get(key, false);
    }

    public static void setToDayMaxStep() {
        String key = getToDayDate() + "_to_day_max_step";
        Hawk.put(key, true);
    }

    public static String getToDayDate() {
        // The date uses the device's default time zone and locale, so the flag resets at local
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date(System.currentTimeMillis()));
    }
}
