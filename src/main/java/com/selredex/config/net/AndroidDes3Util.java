package com.selredex.config.net;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Decodes the "data" field of the older api/ppt answers: Base64 of the 3DES (CBC, PKCS5 padding)
 * encryption of a JSON text. The server encodes with the same key and IV, so they live here only.
 */
public class AndroidDes3Util {

    /** 24-byte 3DES key shared with the server that encodes the field. */
    public static final String SECRET_KEY = "selredex-ppt-data-key-24";
    /** 8-byte CBC initialisation vector shared with the server. */
    public static final String IV = "ypPpt610";
    public static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    /**
     * Returns the decoded text, or null when the text is null, empty or not an encoding made with
     * this key, so callers that decode before checking the response code do not throw.
     */
    public static String decode(String encryptText) {
        if (encryptText == null || encryptText.isEmpty()) return null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(
                            new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] plain = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
