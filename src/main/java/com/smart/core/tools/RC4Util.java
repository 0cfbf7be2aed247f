/*
 * Decrypts the token the server sends. The hex text is first turned into bytes, and those bytes
 * are then run through the RC4 keystream made from the UTF-8 key. A null input, odd-length hex or
 * a non-hex digit gives null instead of an exception.
 */
package com.smart.core.tools;

import java.nio.charset.StandardCharsets;

/**
 * RC4 as the token endpoint uses it: the server sends the RC4 cipher text of the UTF-8 token as a
 * hex string; decryRC4 turns it back into the token with the same key.
 */
public class RC4Util {

    public static String decryRC4(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        // Spaces around the hex are trimmed first; each pair becomes one byte.
        byte[] cipher = hexToBytes(data);
        if (cipher == null) {
            return null;
        }
        // Bytes that are not valid UTF-8 turn into replacement characters rather than causing an
        // error.
        return new String(rc4(cipher, key.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        // The guard avoids the division by zero that i % key.length would cause with an empty key.
        if (key.length > 0) {
            for (int i = 0, j = 0; i < 256; i++) {
                j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
                int t = s[i];
                s[i] = s[j];
                s[j] = t;
            }
        }
        byte[] out = new byte[input.length];
        for (int k = 0, i = 0, j = 0; k < input.length; k++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            out[k] = (byte) (input[k] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return out;
    }

    private static byte[] hexToBytes(String hex) {
        String h = hex.trim();
        // Odd lengths are refused because every byte needs two hex digits.
        if (h.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[h.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(h.charAt(2 * i), 16);
            int lo = Character.digit(h.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            // For example, "4a" gives hi 4 and lo 10, so (4 << 4) | 10 = 74.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }
}
