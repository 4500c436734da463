package com.elbebex.ut;

import android.content.Context;

import com.fenrovio.wifikey.wifilocating.encrypt.aes.Aes;

import java.security.MessageDigest;

/**
 * The fa.sec protocol's ciphers: the request data is AES/CBC encrypted (hex text) and every
 * request is signed with an MD5 digest of its values followed by the key.
 */
public final class Ct {
    private Ct() {
    }

    /** Encrypts text with the 16-byte key and iv; the result is lower-case hex. */
    public static String epJava(String text, String key, String iv, Context context) throws Exception {
        return new Aes().updateKey(key, iv).encrypt(text);
    }

    /** Decrypts what epJava made, without the padding spaces. */
    public static String dp(String hex, String key, String iv, Context context) throws Exception {
        String text = new Aes().updateKey(key, iv).decrypt(hex);
        return text == null ? null : text.trim();
    }

    /** Lower-case hex MD5 of text followed by key. */
    public static String MD5(String text, String key, Context context) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
