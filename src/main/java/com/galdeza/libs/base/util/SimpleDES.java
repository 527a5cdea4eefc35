package com.galdeza.libs.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SimpleDES {
    /**
     * DES (ECB, PKCS5 padding) of plain with the first 8 bytes of key, Base64 without line
     * breaks; "" when it fails.
     */
    public static String ebotongEncrypto(String plain, String key) {
        try {
            byte[] keyBytes = new byte[8];
            byte[] given = key.getBytes(StandardCharsets.UTF_8);
            // The key is cut or zero-padded to 8 bytes. For example, "abc" becomes a, b, c
            // followed by five zero bytes.
            System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // A null plain or key also ends here and gives "".
            return "";
        }
    }
}
