package com.smart.core.tools;

import android.text.Editable;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

/**
 * String helpers: request signing, empty checks, server-given URLs and the checks of the login,
 * register and profile forms.
 */
public class StringUtil {

    /** Longest text the login form's fields accept. */
    public static final int MAX_EDIT_LENGTH = 16;

    private static final Pattern USERNAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]{2,16}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The request signature: md5(text + key). Callers pass time + API token as text and the uuid
     * they send with the request as key, so the server can check it with the same three values.
     */
    public static String md5(String text, String key) {
        return md5((text == null ? "" : text) + (key == null ? "" : key));
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * The URL the server gave (saved from getotherinterface) when there is one, else the default.
     */
    public static String checkUrl(String defaultUrl, String url) {
        if (isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return defaultUrl;
        }
        return url;
    }

    public static boolean isLoginUsernameOk(String username) {
        if (isEmpty(username) || username.trim().length() == 0) {
            ToastHelper.showToastShort("用户名不能为空");
            return false;
        }
        if (!USERNAME.matcher(username).matches()) {
            ToastHelper.showToastShort("用户名为2-16位字母、数字、下划线或汉字");
            return false;
        }
        return true;
    }

    public static boolean isLoginPaswordOk(String password) {
        if (isEmpty(password)) {
            ToastHelper.showToastShort("密码不能为空");
            return false;
        }
        if (password.length() < 6 || password.length() > MAX_EDIT_LENGTH) {
            ToastHelper.showToastShort("密码为6-16位");
            return false;
        }
        if (password.contains(" ")) {
            ToastHelper.showToastShort("密码不能包含空格");
            return false;
        }
        return true;
    }

    public static boolean isNicknameOk(String nickname) {
        if (isEmpty(nickname) || nickname.trim().length() == 0) {
            ToastHelper.showToastShort("昵称不能为空");
            return false;
        }
        if (nickname.length() > MAX_EDIT_LENGTH) {
            ToastHelper.showToastShort("昵称不能超过16个字");
            return false;
        }
        return true;
    }

    public static boolean isEmailOk(String email) {
        if (isEmpty(email) || !EMAIL.matcher(email).matches()) {
            ToastHelper.showToastShort("邮箱格式不正确");
            return false;
        }
        return true;
    }

    /**
     * Cuts the edited text back to MAX_EDIT_LENGTH characters, keeping the cursor at the end.
     */
    public static void checkEditLength(EditText editText, Editable editable) {
        if (editable == null || editable.length() <= MAX_EDIT_LENGTH) {
            return;
        }
        editable.delete(MAX_EDIT_LENGTH, editable.length());
        if (editText != null) {
            editText.setSelection(Math.min(MAX_EDIT_LENGTH, editText.getText().length()));
        }
    }
}
