package com.gamesdk.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public final class VivoSignUtils {
    /**
     * vivo's MD5 signature: the non-empty params but signature and signMethod, sorted by name and joined
     * as k=v with &amp;, then "&amp;" and the MD5 of appKey; the MD5 of all that, lower-case hex.
     */
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            String value = e.getValue();
            if (value == null || value.isEmpty() || e.getKey().equals("signature") || e.getKey().equals("signMethod")) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(value).append('&');
        }
        return md5(sb.append(md5(appKey)).toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
