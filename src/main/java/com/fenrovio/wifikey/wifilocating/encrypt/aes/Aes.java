/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, using a key and IV
 * set by updateKey, which must run before encrypt or decrypt. Encryption pads the text with spaces
 * to whole 16-byte blocks and returns lowercase hex. Decryption parses the hex back to bytes and
 * returns the plaintext with any padding spaces still attached.
 */
package com.fenrovio.wifikey.wifilocating.encrypt.aes;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Aes {
    protected String secretKey;
    protected String iv;
    protected IvParameterSpec ivspec;
    protected SecretKeySpec keyspec;
    protected Cipher cipher;

    public String encrypt(String text) throws Exception {
        if (text == null || text.length() == 0) {
            throw new Exception("Empty string");
        }

        byte[] encrypted = null;
        try {
            // The cipher is re-initialised on every call because the one shared Cipher may have
            // been left in decrypt mode.
            cipher.init(Cipher.ENCRYPT_MODE, keyspec, ivspec);
            encrypted = cipher.doFinal(padString(text).getBytes());
        } catch (Exception e) {
            // Only the message of the underlying failure is kept.
            throw new Exception("[encrypt] " + e.getMessage());
        }

        return bytesToHex(encrypted);
    }

    public String decrypt(String code) throws Exception {
        if (TextUtils.isEmpty(code)) {
            return null;
        }

        byte[] decrypted = null;

        try {
            cipher.init(Cipher.DECRYPT_MODE, keyspec, ivspec);
            decrypted = cipher.doFinal(hexToBytes(code));
        } catch (Exception e) {
            throw new Exception("[decrypt] " + e.getMessage());
        }

        return new String(decrypted);
    }

    protected String bytesToHex(byte[] data) {
        if (data == null) {
            return null;
        }

        int len = data.length;
        String str = "";
        for (int i = 0; i < len; i++) {
            // Values below 16 get a leading zero so each byte is two characters: 5 becomes "05"
            // and 171 becomes "ab".
            if ((data[i] & 0xFF) < 16)
                str = str + "0"
                        + Integer.toHexString(data[i] & 0xFF);
            else
                str = str + Integer.toHexString(data[i] & 0xFF);
        }
        return str;
    }

    protected byte[] hexToBytes(String str) {
        if (str == null || str.length() < 2) {
            return null;
        } else {
            // This reads length/2 pairs, so "0aff" gives bytes 10 and -1; a trailing odd character
            // is not read.
            int len = str.length() / 2;
            byte[] buffer = new byte[len];
            for (int i = 0; i < len; i++) {
                buffer[i] = (byte) Integer.parseInt(
                        str.substring(i * 2, i * 2 + 2), 16);
            }
            return buffer;
        }
    }

    protected String padString(String source) {
        // The byte length mod 16 sets the pad: 3 bytes gets 13 spaces, and exactly 16 bytes gets a
        // full extra 16, so the result is never left unpadded.
        int paddingChar = 16 - source.getBytes().length % 16;

        for (int i = 0; i < paddingChar; i++) {
            source += ' ';
        }
        return source;
    }

    public Aes updateKey(String newKey, String newIv) {
        secretKey = newKey;
        iv = newIv;

        this.ivspec = new IvParameterSpec(iv.getBytes());
        this.keyspec = new SecretKeySpec(secretKey.getBytes(), "AES");

        try {
            // If the transformation is unavailable, the stack trace is printed and cipher keeps
            // its previous value, which is null on the first call.
            this.cipher = Cipher.getInstance("AES/CBC/NoPadding");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        }

        return this;
    }
}
