/*
 * Checks the signing rule that account requests use. The app is initialised so its key is
 * registered, SignUtils adds appId and sign to a parameter map, and the test builds the expected
 * SHA-1 itself.
 */
package com.galdeza.aegis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galdeza.aegis.utils.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** The rule the account server's requests rest on: SignUtils signs the sorted non-empty parameters with the app key. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    @Test
    public void signCoversSortedNonEmptyValuesAndTheAppKey() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).initOthers();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13800000001");
        params.put("countryCode", "86");
        // The empty inviterId does not appear in the expected string below, so this entry checks
        // that empty values are skipped.
        params.put("inviterId", "");
        Map<String, String> signed = SignUtils.INSTANCE.appendSign(params);

        assertEquals("YOUR_APP_ID", signed.get("appId"));
        // Keys are in ascending order (appId, countryCode, mobile), with key= appended last, and
        // the digest is compared as upper-case hex.
        assertEquals(sha1("appId=YOUR_APP_ID&countryCode=86&mobile=13800000001&key=YOUR_APP_KEY"), signed.get("sign"));
        assertFalse(signed.containsKey("key"));
    }

    private static String sha1(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        // Signum 1 makes BigInteger read the digest as unsigned, and %040X pads to the 40 hex
        // digits of a 20-byte SHA-1, so leading zero bytes are kept.
        return String.format("%040X", new BigInteger(1, digest));
    }
}
