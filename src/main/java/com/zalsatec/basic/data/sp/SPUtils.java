/*
 * Static helpers over the private SharedPreferences file "share_data" of
 * SingletonHolder.APPLICATION, opened anew on each call. Writes dispatch on the value's runtime
 * type and are saved through SharedPreferencesCompat, which calls apply by reflection and falls
 * back to commit. Reads pick a typed getter from the default's type and return the default when
 * the stored type differs. With no application set, every method except closeQuietly skips its
 * work, returning null, false or the key where it returns a value.
 */
package com.zalsatec.basic.data.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalsatec.basic.SingletonHolder;
import com.zalsatec.basic.utils.MLog;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;

public class SPUtils {
    public static final String FILE_NAME = "share_data";

    /**
     * Public but always throws, so no instance can be created.
     */
    public SPUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Returns the key on every path, including when nothing is written because the application,
     * key or value is null.
     */
    public static String put(String key, Object obj) {
        if (SingletonHolder.APPLICATION == null || key == null || obj == null) {
            return key;
        }

        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        try {

            if (obj instanceof String) {
                editor.putString(key, (String) obj);
            }
            else if (obj instanceof Integer) {
                editor.putInt(key, (Integer) obj);
            }
            else if (obj instanceof Boolean) {
                editor.putBoolean(key, (Boolean) obj);
            }
            else if (obj instanceof Float) {
                editor.putFloat(key, (Float) obj);
            }
            else if (obj instanceof Long) {
                editor.putLong(key, (Long) obj);
            }
            else {
                // Any other type is stored as its toString text; a Double 1.5 becomes the string
                // "1.5" and must be read back with a String default.
                editor.putString(key, obj.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SPUtils.SharedPreferencesCompat.apply(editor);
        return key;
    }

    /**
     * A null set reaches putStringSet, which Android treats as removing the key.
     */
    public static void put(String key, Set<String> obj) {
        if (SingletonHolder.APPLICATION == null || key == null) {
            return;
        }
        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        try {
            editor.putStringSet(key, obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    /**
     * Returns null when the key is absent, the key is null, or no application is set.
     */
    public static Set<String> get(String key) {
        if (SingletonHolder.APPLICATION == null || key == null) {
            MLog.d("sputil", "context=null");
            return null;
        }

        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        try {

            return sp.getStringSet(key, null);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    /**
     * Example: after put("n", 5), get("n", "x") calls getString on an int, the ClassCastException
     * is caught and "x" is returned. A null or Double default skips every branch and is returned
     * without reading.
     */
    public static Object get(String key, Object defaultObject) {

        if (SingletonHolder.APPLICATION == null) {
            MLog.d("sputil", "context=null");
            return null;
        }

        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        try {
            if (defaultObject instanceof String) {
                return sp.getString(key, (String) defaultObject);
            }
            else if (defaultObject instanceof Integer) {
                return sp.getInt(key, (Integer) defaultObject);
            }
            else if (defaultObject instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) defaultObject);
            }
            else if (defaultObject instanceof Float) {
                return sp.getFloat(key, (Float) defaultObject);
            }
            else if (defaultObject instanceof Long) {
                return sp.getLong(key, (Long) defaultObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultObject;
    }

    public static void remove(String key) {
        if (SingletonHolder.APPLICATION == null) {
            return;
        }
        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.remove(key);
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    public static void clear() {
        if (SingletonHolder.APPLICATION == null) {
            return;
        }
        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // Removes every key in share_data, not only those named in SPKeys.
        editor.clear();
        SPUtils.SharedPreferencesCompat.apply(editor);
    }

    /**
     * True for a key stored with any type, including string sets.
     */
    public static boolean contains(String key) {
        if (SingletonHolder.APPLICATION == null) {
            return false;
        }
        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Map<String, ?> getAll() {
        if (SingletonHolder.APPLICATION == null) {
            return null;
        }

        SharedPreferences sp = SingletonHolder.APPLICATION
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Maps each key to its stored value as a boxed primitive, String or String set.
        return sp.getAll();
    }

    /**
     * Closes any Closeable, logging and dropping an IOException; null is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            MLog.e("FileUtil", e.toString());
        }
    }

    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the nested class loads; null if Editor has no apply method.
         */
        private static final Method APPLY_METHOD = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (APPLY_METHOD != null) {
                    // apply updates the in-memory values at once and writes to disk
                    // asynchronously.
                    APPLY_METHOD.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when the method was not found or invoking it threw; commit writes
            // synchronously.
            editor.commit();
        }
    }
}
