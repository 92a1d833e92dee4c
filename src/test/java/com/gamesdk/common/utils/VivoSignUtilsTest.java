/*
 * Checks getVivoSign on a fixed map and key. Empty values, signature and signMethod are left out,
 * and the other parameters are signed in name order.
 */
package com.gamesdk.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class VivoSignUtilsTest {
    @Test
    public void signsSortedNonEmptyParamsWithTheKeysMd5() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderDesc", "金币");
        params.put("appId", "1001");
        // This value is empty, so cpId must not appear in the signed text.
        params.put("cpId", "");
        params.put("orderAmount", "600");
        params.put("signature", "old");
        params.put("signMethod", "MD5");
        // md5("appId=1001&orderAmount=600&orderDesc=金币&" + md5("key")), md5("key") = 3c6e0b8a9c15224a8228b9a98ca1531d
        assertEquals("f0556b58b49cea0cb54e7655def05da9", VivoSignUtils.getVivoSign(params, "key"));
    }
}
