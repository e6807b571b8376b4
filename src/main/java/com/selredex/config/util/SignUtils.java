package com.selredex.config.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs the older api/ppt requests: the "sign" header is the lower-case hex MD5 of the
 * "timestamp" header, the exact JSON body sent ("" for a request without one) and the app secret.
 * The server computes the same digest and rejects a request whose sign differs.
 */
public class SignUtils {

    public static final String APP_SECRET = "yp_ppt-android-sign";

    public static String addSign(String timestamp, String body) {
        String text = (timestamp == null ? "" : timestamp) + (body == null ? "" : body) + APP_SECRET;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
