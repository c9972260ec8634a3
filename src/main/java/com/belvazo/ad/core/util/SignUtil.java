/*
 * Builds an MD5 signature over a parameter map plus a key and returns it as lowercase hex text.
 */
package com.belvazo.ad.core.util;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {

    public static String sign(Map<String, String> params, String key) {
        // TreeMap orders the keys as strings, so input maps with the same entries always give the
        // same text. For example, {b=2, a=1} with key "k" becomes "a=1b=2k", with nothing between
        // pairs.
        TreeMap<String, String> treeMap = new TreeMap<String, String>(params);
        Set<Map.Entry<String, String>> set = treeMap.entrySet();

        StringBuilder tempBuilder = new StringBuilder();

        for (Map.Entry<String, String> entry : set) {
            tempBuilder.append(entry.getKey());
            tempBuilder.append("=");
            tempBuilder.append(entry.getValue());
        }
        tempBuilder.append(key);
        byte[] digest = null;
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            digest = instance.digest(tempBuilder.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            Logger.info("签名出错" + e.getMessage());
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digest.length; i++) {
            int j = digest[i] & 0xff;
            String str = Integer.toHexString(j);
            // Pads single-digit bytes, so 0x0a becomes "0a" and a 16-byte MD5 digest always gives
            // 32 characters.
            if (str.length() == 1)
                sb.append("0");
            sb.append(str);
        }
        return sb.toString();
    }

}
