/*
 * Keeps app settings in one private SharedPreferences file, reached through static typed getters
 * and putters. All methods share the static sp and ed, so init must run first. Each put writes
 * synchronously with commit. It returns true unless an exception is thrown, without checking
 * commit's own result.
 */
package com.melmeza.quwanhongbao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SPUtils {

    private static final String name = "SharedPreferences_caiduoduo";
    public  static SharedPreferences sp;
    public static  SharedPreferences.Editor ed;

    /**
     * Runs only once; later calls keep the first objects. The application context is used, so the
     * activity passed in is not retained.
     */
    public static void init(Context mContext) {
        if (sp == null || ed == null) {
            sp = mContext.getApplicationContext().getSharedPreferences(
                    name, Context.MODE_PRIVATE);
            ed = sp.edit();
        }
    }
    private SPUtils() {

    }

    /**
     * Called before init, ed is null. The NullPointerException is caught and the method returns
     * false. The getters have no such guard and throw instead.
     */
    public static boolean putBoolean(String key, boolean value) {
        try {
            ed.putBoolean(key, value);
            ed.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static boolean putFloat(String key, float value) {
        try {
            ed.putFloat(key, value);
            ed.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static float getFloat(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public static boolean putInt(String key, int value) {
        try {
            ed.putInt(key, value);
            ed.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    /**
     * A null value fails when unboxed and returns false. A null defValue in getLong throws
     * instead, since nothing catches it there.
     */
    public static boolean putLong(String key, Long value) {
        try {
            ed.putLong(key, value);
            ed.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static long getLong(String key, Long defValue) {
        return sp.getLong(key, defValue);
    }

    public static boolean putString(String key, String value) {
        try {
            ed.putString(key, value);
            ed.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * No try block here, so a missing init or a write failure reaches the caller.
     */
    public static void removeShare(String key) {
        ed.remove(key);
        ed.commit();
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return sp.getStringSet(key, defValue);
    }

    public static boolean putStringSet(String key, Set<String> value) {
        try {
            ed.putStringSet(key, value);
            ed.commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
