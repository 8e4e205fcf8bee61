/*
 * Builds a lowercase hex MD5 signature over a parameter map and an app key. No state is kept
 * between calls.
 */
package com.synelia.bycq.vivo.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/*
  vivo 签名: 去掉空值及 signature、signMethod，按 key 排序拼成 key=value&...，
  再拼上 &md5(appKey)，整体取 md5。
 */

public class VivoSignUtils {
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap sorts the keys in case-sensitive String order, so uppercase keys
        // come before lowercase ones. The caller's map is left unchanged, and a null key makes
        // TreeMap throw.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (value == null || value.isEmpty() || key.equals("signature") || key.equals("signMethod")) {
                continue;
            }
            // The separator is added only between kept pairs, so skipped entries leave no doubled
            // "&". If every entry is skipped, the signed text is just "&" plus md5(appKey).
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(value);
        }
        sb.append('&').append(md5(appKey));
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each byte as two lowercase hex digits, zero-padded and treated as
                // unsigned, so a 16-byte digest always gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps an exception that should not
            // occur in an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
