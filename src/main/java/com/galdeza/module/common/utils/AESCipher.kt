package com.galdeza.module.common.utils

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5 for the parameters of share links (share_uid, shop_type, shop_to, shop_shop_type).
 * The cipher text is URL-safe Base64, so it can stand in a query string as it is.
 */
object AESCipher {

    private const val KEY = "gdz.share.link.k"
    private const val IV = "gdz.share.link.v"

    private fun cipher(mode: Int): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // Both strings are 16 bytes in UTF-8, so this is AES-128. A key of another length would
        // make init throw.
        cipher.init(mode, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(IV.toByteArray(Charsets.UTF_8)))
        return cipher
    }

    @JvmStatic
    fun aesEncryptString(content: String?): String {
        // Null is encrypted as the empty string, so after decryption the two cannot be told apart.
        val bytes = cipher(Cipher.ENCRYPT_MODE).doFinal((content ?: "").toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    /**
     * @return the plain text, or null when the text is not one of ours
     */
    @JvmStatic
    fun aesDecryptString(content: String): String? {
        return try {
            // Any failure gives null rather than an exception: bad Base64, wrong length or bad
            // padding.
            String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.URL_SAFE)), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
