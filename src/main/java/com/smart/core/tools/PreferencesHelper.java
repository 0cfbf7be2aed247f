/*
 * Reads and writes every saved setting through one private SharedPreferences file, reached through
 * a lazily created singleton bound to the application context. Each setter writes with apply(), so
 * the write to disk happens in the background while later getters in the same process already see
 * the new value. Getters fall back to "", false or the standard font index when a key was never
 * written. The search history is stored as one joined string, and the login is stored as five
 * separate keys that are written and removed together.
 */
package com.smart.core.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.smart.shifang.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's saved settings, in one SharedPreferences file: the API token, the server-given URLs,
 * the news font size, the saved login, the search history and the gray-mode switch.
 */
public class PreferencesHelper {

    /**
     * All keys below live in this one file; renaming it would leave every saved value behind under
     * the old name.
     */
    private static final String PREFS_NAME = "smart_preferences";

    private static final String KEY_APITOKEN = "apitoken";
    private static final String KEY_SHARE = "share_url";
    private static final String KEY_RMTLIST = "rmtlist_url";
    private static final String KEY_RMTUPLOAD = "rmtupload_url";
    private static final String KEY_UPLOAD = "upload_url";
    private static final String KEY_NEWS_SIZE = "news_size";
    private static final String KEY_REMEMBER_PASSWORD = "remember_password";
    private static final String KEY_SEARCH = "search_history";
    private static final String KEY_IS_GRAY = "is_gray";
    private static final String KEY_SECRET_AGREED = "secret_agreed";
    /** The five values saveUser takes, in its order: name, password, sid, user face, sid. */
    private static final String[] KEY_USER = {"user_name", "user_pwd", "user_sid", "user_face", "user_lsid"};

    /** Separator of the saved search terms. */
    private static final String SEARCH_SEPARATOR = "\u001f";
    /**
     * saveSearch keeps at most this many non-empty terms.
     */
    private static final int MAX_SEARCH = 20;

    /** The middle size (index 1) is the standard font scale. */
    public static final int DEFAULT_NEWS_SIZE = 1;

    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built helper
     * to another thread.
     */
    private static volatile PreferencesHelper instance;

    private final SharedPreferences preferences;

    private PreferencesHelper(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first call needs MyApplication.getInstance() to already return the application, because
     * the helper keeps the preferences obtained from it for the life of the process.
     */
    public static PreferencesHelper getInstance() {
        if (instance == null) {
            synchronized (PreferencesHelper.class) {
                if (instance == null) {
                    instance = new PreferencesHelper(MyApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public String getApitoken() {
        // An empty string means no token has been saved yet, so callers test with isEmpty rather
        // than for null.
        return preferences.getString(KEY_APITOKEN, "");
    }

    public void saveApitoken(String apitoken) {
        preferences.edit().putString(KEY_APITOKEN, apitoken).apply();
    }

    public String getShare() {
        return preferences.getString(KEY_SHARE, "");
    }

    public void setShare(String share) {
        preferences.edit().putString(KEY_SHARE, share).apply();
    }

    public String getRmtlist() {
        return preferences.getString(KEY_RMTLIST, "");
    }

    public void setRmtlist(String rmtlist) {
        preferences.edit().putString(KEY_RMTLIST, rmtlist).apply();
    }

    public String getRmtupload() {
        return preferences.getString(KEY_RMTUPLOAD, "");
    }

    public void setRmtupload(String rmtupload) {
        preferences.edit().putString(KEY_RMTUPLOAD, rmtupload).apply();
    }

    public String getUpload() {
        return preferences.getString(KEY_UPLOAD, "");
    }

    public void setUpload(String upload) {
        preferences.edit().putString(KEY_UPLOAD, upload).apply();
    }

    /** Font size index: 0 small, 1 standard, 2 large, 3 largest. */
    public int getNewsSize() {
        return preferences.getInt(KEY_NEWS_SIZE, DEFAULT_NEWS_SIZE);
    }

    public void saveNewsSize(int size) {
        // The index is stored as given; no range check is made against the four sizes.
        preferences.edit().putInt(KEY_NEWS_SIZE, size).apply();
    }

    /**
     * The saved login as {name, password, sid, user face, sid}; an entry never saved is "".
     */
    public String[] getUser() {
        // The array is always five entries long and in KEY_USER order, so callers read fixed
        // indexes; a removed or never-saved login gives five empty strings.
        String[] user = new String[KEY_USER.length];
        for (int i = 0; i < KEY_USER.length; i++) {
            user[i] = preferences.getString(KEY_USER[i], "");
        }
        return user;
    }

    public void saveUser(String name, String pwd, String sid, String userface, String lsid) {
        // The array order must match KEY_USER, because values[i] is written under KEY_USER[i].
        String[] values = {name, pwd, sid, userface, lsid};
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < KEY_USER.length; i++) {
            editor.putString(KEY_USER[i], values[i]);
        }
        // All five keys go out in one apply(), so no reader sees half of a new login.
        editor.apply();
    }

    public void removeUser() {
        SharedPreferences.Editor editor = preferences.edit();
        // Removes the keys instead of writing "", so getUser then falls back to "" for every
        // entry.
        for (String key : KEY_USER) {
            editor.remove(key);
        }
        editor.apply();
    }

    public void saveRememberPassword(boolean remember) {
        preferences.edit().putBoolean(KEY_REMEMBER_PASSWORD, remember).apply();
    }

    /** The search history, newest first. */
    public List<String> getSearch() {
        List<String> list = new ArrayList<>();
        String saved = preferences.getString(KEY_SEARCH, "");
        // The length check matters: "".split(...) would return one empty string, giving a list
        // with one blank term instead of an empty list.
        if (saved.length() > 0) {
            // The limit of -1 keeps trailing empty pieces, so every separator in the stored string
            // yields a term.
            for (String term : saved.split(SEARCH_SEPARATOR, -1)) {
                list.add(term);
            }
        }
        return list;
    }

    public void saveSearch(List<String> search) {
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // A null list saves "", which clears the history.
        if (search != null) {
            for (String term : search) {
                // Null and empty terms are skipped before the limit check, so they never use one
                // of the MAX_SEARCH places. For example, ["a", "", "b"] is stored as "a", the
                // separator, then "b".
                if (term == null || term.length() == 0) {
                    continue;
                }
                // Only the first MAX_SEARCH usable terms in list order are kept; the rest are
                // dropped.
                if (count == MAX_SEARCH) {
                    break;
                }
                // The separator goes between terms only, never before the first or after the last.
                if (count > 0) {
                    builder.append(SEARCH_SEPARATOR);
                }
                builder.append(term);
                count++;
            }
        }
        preferences.edit().putString(KEY_SEARCH, builder.toString()).apply();
    }

    /** Gray (mourning) mode for every window; off unless saved. */
    public boolean getIsGray() {
        return preferences.getBoolean(KEY_IS_GRAY, false);
    }

    /** Whether the user agreed to the service agreement and privacy policy on a first start. */
    public boolean getSecretAgreed() {
        return preferences.getBoolean(KEY_SECRET_AGREED, false);
    }

    public void saveSecretAgreed() {
        // This is the only method that writes KEY_SECRET_AGREED, and it only ever stores true.
        preferences.edit().putBoolean(KEY_SECRET_AGREED, true).apply();
    }
}
