/*
 * Builds signature strings and file digests. Scrambling, SignAP and signWithDnKey each assemble an
 * input string and pass it, with a key and the context, to Ct.MD5. getMD5 instead streams a file
 * through the platform MD5 MessageDigest and renders the digest as lowercase hex through
 * bufferToHex and appendHexPair.
 */
package com.fenrovio.wifikey.wifilocating.encrypt.md5;

import android.content.Context;
import android.text.TextUtils;

import com.bluefay.log.Logger;
import com.fenrovio.wifikey.wifilocating.Constants;
import com.elbebex.ut.Ct;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;

/**
 * MD5签名
 */
public class Md5
{
    public static String Scrambling(String origin, Context context)
    {
        return Ct.MD5(origin, Constants.MD5_KEY, context);
    }

    /**
     * Values are concatenated in ascending key order and the keys themselves are left out, so
     * {b=2, a=1} yields "12". The string is trimmed before signing, a null or empty signature
     * becomes "", and the output is upper-cased.
     */
    public static String signWithDnKey(Map<String, String> tokenmap,
            String encryptKey, Context context)
    {
        Logger.debug("---------------key of md5: <hidden>");
        Object[] keys = tokenmap.keySet().toArray();
        Arrays.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (Object key : keys)
        {
            sb.append(tokenmap.get(key));
        }
        String resultString = Ct.MD5(sb.toString().trim(), encryptKey, context);
        if (TextUtils.isEmpty(resultString))
        {
            resultString = "";
        }
        return resultString.toUpperCase();
    }

    /**
     * Reads the file in 1024-byte chunks, so a large file is never held whole. Any failure,
     * including a missing file, yields "" instead of null; a successful digest gives 32 lowercase
     * hex characters.
     */
    public static String getMD5(File file)
    {
        String value = null;
        FileInputStream in = null;
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) > 0)
            {
                digest.update(buffer, 0, len);
            }
            value = bufferToHex(digest.digest());
        } catch (Exception e)
        {
            e.printStackTrace();
            value = "";
        } finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    private static String bufferToHex(byte bytes[])
    {
        return bufferToHex(bytes, 0, bytes.length);
    }

    private static String bufferToHex(byte bytes[], int offset, int length)
    {
        StringBuffer hex = new StringBuffer(2 * length);
        int end = offset + length;
        for (int i = offset; i < end; i++)
        {
            appendHexPair(bytes[i], hex);
        }
        return hex.toString();
    }

    private static void appendHexPair(byte b, StringBuffer hex)
    {
        // Masking before the shift keeps a sign-extended negative byte in range. For 0xAB the high
        // nibble is 10, giving 'a', and the low nibble 11 gives 'b'.
        hex.append(hexDigits[(b & 0xf0) >> 4]);
        hex.append(hexDigits[b & 0xf]);
    }

    protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Null or empty parts count as "". Only the BSSID is upper-cased before being appended after
     * gid, so a difference in BSSID case does not change the string passed to Ct.MD5.
     */
    public static String SignAP(String gid, String bssid, Context context)
    {
        gid = (TextUtils.isEmpty(gid)) ? "" : gid;
        bssid = (TextUtils.isEmpty(bssid)) ? "" : bssid;
        String tmp = gid + bssid.toUpperCase();
        return Ct.MD5(tmp, Constants.MD5_KEY, context);
    }
}
