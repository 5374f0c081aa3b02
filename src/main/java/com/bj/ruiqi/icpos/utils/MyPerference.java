/*
 * Wraps the app's private icpos_user preferences for reading and writing single values, and keeps
 * a static copy of the signed-in user's fields. An instance is made from a Context, and
 * setUserInfo loads the static fields from it. The static getters therefore return null until
 * setUserInfo has been called, and they do not see later saves until it is called again.
 * hashPassWord builds a salted PBKDF2 value, and isPassWord checks a password against the value
 * loaded into passWord.
 */
package com.bj.ruiqi.icpos.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.bj.ruiqi.icpos.common.Constants;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Preferences of the logged-in user. setUserInfo copies the stored user fields into the statics
 * that the screens read; a field never saved (or saved as null) reads as null.
 */
public class MyPerference {
    private static final String PREFS_NAME = "icpos_user";

    /**
     * Static snapshots filled only by setUserInfo and shared by every caller in the process.
     */
    private static String user_id;
    private static String shop_id;
    private static String userName;
    private static String phone_num;
    /**
     * isPassWord reads this as salt:hash; a value without ':' makes every check fail.
     */
    private static String passWord;
    private static String userToken;
    private static String money;
    private static String payment;
    private static String shop_name;
    private static String shop_type;
    private static String role_id;
    private static String real_name;

    /**
     * Belongs to one instance; the static getters and hash methods do not use it.
     */
    private SharedPreferences sp;

    public MyPerference(Context context) {
        sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** A null value removes the key. */
    public void saveString(String key, String value) {
        // commit writes to disk before it returns, so a value saved here is stored once the call
        // ends.
        sp.edit().putString(key, value).commit();
    }

    public String getString(String key, String defValue) {
        // defValue is returned when the key is absent; a key stored with another type throws
        // ClassCastException.
        return sp.getString(key, defValue);
    }

    public void saveLong(String key, long value) {
        sp.edit().putLong(key, value).commit();
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /**
     * The statics are snapshots: a value saved through saveString after this call is not seen by
     * the getters until setUserInfo runs again.
     */
    public static void setUserInfo(MyPerference mp) {
        user_id = mp.getString(Constants.USER_ID, null);
        shop_id = mp.getString(Constants.SHOP_ID, null);
        userName = mp.getString(Constants.USER_NAME, null);
        phone_num = mp.getString(Constants.PHONE_NUM, null);
        passWord = mp.getString(Constants.USER_PASS, null);
        userToken = mp.getString(Constants.USER_TOKEN, null);
        money = mp.getString(Constants.MONEY, null);
        payment = mp.getString(Constants.PAY_MENT, null);
        shop_name = mp.getString(Constants.SHOP_NAME, null);
        shop_type = mp.getString(Constants.SHOP_TYPE, null);
        role_id = mp.getString(Constants.ROLE_ID, null);
        real_name = mp.getString(Constants.REAL_NAME, null);
    }

    public static String getUser_id() {
        return user_id;
    }

    public static String getShop_id() {
        return shop_id;
    }

    public static String getUserName() {
        return userName;
    }

    public static String getPhone_num() {
        return phone_num;
    }

    /**
     * What is stored for a password: a random salt and the PBKDF2 hash of the password with it,
     * both Base64 and split by ':', so the password itself is kept nowhere.
     */
    public static String hashPassWord(String password) {
        // Each call makes a fresh 16-byte salt, so hashing the same password twice gives two
        // different strings, and only isPassWord can compare them.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // Salt first, then ':', then the hash. NO_WRAP keeps both on one line, and ':' is not in
        // the Base64 alphabet, so the first ':' always splits them.
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + hash(password, salt);
    }

    /** Whether the password is the one whose hash sign-in, reset or change stored. */
    public static boolean isPassWord(String password) {
        // With no stored value, or one without ':', no password matches.
        if (passWord == null || passWord.indexOf(':') < 0) {
            return false;
        }
        // Recovers the salt from before the first ':' and rehashes the candidate with it, so a
        // match needs the same salt and the same settings as hashPassWord.
        byte[] salt = Base64.decode(passWord.substring(0, passWord.indexOf(':')), Base64.NO_WRAP);
        return passWord.substring(passWord.indexOf(':') + 1).equals(hash(password, salt));
    }

    private static String hash(String password, byte[] salt) {
        try {
            // 10000 iterations and a 256-bit derived key; changing either makes every stored hash
            // stop matching. A null password throws NullPointerException here.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 10000, 256);
            // 32 derived bytes encode to 44 Base64 characters. If the algorithm is missing on the
            // device, the catch below rethrows it as IllegalStateException.
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getUserToken() {
        return userToken;
    }

    public static String getMoney() {
        return money;
    }

    public static String getPayment() {
        return payment;
    }

    public static String getShop_name() {
        return shop_name;
    }

    public static String getShop_type() {
        return shop_type;
    }

    public static String getRole_id() {
        return role_id;
    }

    public static String getReal_name() {
        return real_name;
    }
}
