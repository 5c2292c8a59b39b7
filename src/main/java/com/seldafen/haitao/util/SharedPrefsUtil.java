/*
 * Static helpers that store and read int, long, boolean and String values in a single private
 * preferences file named by SETTING. Each call fetches the file from a context captured once when
 * the class loads. Every write is committed synchronously, so it has reached storage by the time
 * the method returns. saveUserInfo builds on putValue to store two profile-edit flags.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.seldafen.haitao.base.AppGlobal;

public class SharedPrefsUtil {
    /**
     * Read from AppGlobal at class initialization, so AppGlobal must hold the app context before
     * this class is first used.
     */
    private static final Context context = AppGlobal.getAppContext();
    public static final String SETTING = "SharedPreferences";

    // 存入int数据
    public static void putValue(String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit blocks until the write finishes; its success result is not passed back to the
        // caller.
        editor.commit();
    }

    // 存入long数据
    public static void putValue(String key, Long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // The boxed Long is unboxed here, so a null value throws NullPointerException.
        editor.putLong(key, value);
        editor.commit();
    }

    // 存入boolean数据
    public static void putValue(String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    // 存入String数据
    public static void putValue(String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    // 获取int数据，defValue为key不存在时默认返回的值
    public static int getValue(String key, int defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        // Reading a key that was stored as another type throws ClassCastException instead of
        // returning defValue.
        return sharedPreferences.getInt(key, defValue);
    }

    // 获取long数据，defValue为key不存在时默认返回的值
    public static long getValue(String key, long defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    // 获取boolean数据，defValue为key不存在时默认返回的值
    public static boolean getValue(String key, boolean defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }

    // 获取String数据，defValue为key不存在时默认返回的值
    public static String getValue(String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void remove(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                SETTING, context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Removing a key that is not present changes nothing.
        editor.remove(key);
        editor.commit();
    }

    public static void remove() {
    }

    /**
     * Writes the two flags with two separate commits, one for each putValue call.
     */
    public static void saveUserInfo(boolean isNeedEditAvatar, boolean isNeedEditNickName) {
        putValue("isNeedEditAvatar", isNeedEditAvatar);
        putValue("isNeedEditNickName", isNeedEditNickName);
    }


}
