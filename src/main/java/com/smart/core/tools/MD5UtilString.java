package com.smart.core.tools;

/**
 * Plain MD5 of a string, as lower-case hex.
 */
public class MD5UtilString {

    public static String MD5(String text) {
        return StringUtil.md5(text);
    }
}
