/*
 * Provides RSA-OAEP with SHA-256 and AES-CBC encryption, plus a random alphanumeric key generator.
 * Each encrypt method returns Base64 text as bytes, and its matching decrypt method Base64-decodes
 * its input first, so the output of one feeds the other directly. RSA public keys come in as
 * Base64 X.509 strings through stringToPublicKey.
 */
package com.nortazo.moodlightnlp.utils

import android.util.Base64
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec

/**
 * 加解密工具类
 */
object CipherUtil {

    /**
     * One SecureRandom is shared by every getRandomAESKey call.
     */
    private val random = SecureRandom()

    @Throws(Exception::class)
    fun stringToPublicKey(publicKeyString: String): PublicKey {
        // Expects Base64 of a DER X.509 SubjectPublicKeyInfo; malformed input throws.
        val keyBytes = Base64.decode(publicKeyString, Base64.DEFAULT)
        val keyFactory = KeyFactory.getInstance("RSA")
        return keyFactory.generatePublic(X509EncodedKeySpec(keyBytes))
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptWithRSA(data: ByteArray, publicKey: PublicKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        // The digest and the MGF1 hash are both pinned to SHA-256, so the other side must use
        // identical OAEP settings, as decryptWithRSA does. With a 2048-bit key this caps data at
        // 256 - 2*32 - 2 = 190 bytes.
        val oaepParams = OAEPParameterSpec(
            "SHA-256",
            "MGF1",
            MGF1ParameterSpec.SHA256,
            PSource.PSpecified.DEFAULT
        )
        cipher.init(Cipher.ENCRYPT_MODE, publicKey, oaepParams)
        val encryptedData = cipher.doFinal(data)
        // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline.
        return Base64.encode(encryptedData, Base64.DEFAULT)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptWithRSA(encryptedData: ByteArray, privateKey: PrivateKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        val oaepParams = OAEPParameterSpec(
            "SHA-256",
            "MGF1",
            MGF1ParameterSpec.SHA256,
            PSource.PSpecified.DEFAULT
        )
        cipher.init(Cipher.DECRYPT_MODE, privateKey, oaepParams)
        val decodedData = Base64.decode(encryptedData, Base64.DEFAULT)
        return cipher.doFinal(decodedData)
    }

    fun getRandomAESKey(length: Int): String {
        val stringBuilder = StringBuilder()
        repeat(length) {
            // Each character is a digit half the time and otherwise a letter of random case; all
            // are ASCII, so length 16 yields 16 key bytes, an AES-128 key.
            if (random.nextInt(2) % 2 == 0) {
                stringBuilder.append(((if (random.nextInt(2) % 2 == 0) 'A'.code else 'a'.code) + random.nextInt(26)).toChar())
            } else {
                stringBuilder.append(random.nextInt(10))
            }
        }
        return stringBuilder.toString()
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun encryptWithAES(data: ByteArray, key: ByteArray): ByteArray {
        val secretKey = SecretKeySpec(key, "AES")
        // The key bytes double as the IV; CBC needs a 16-byte IV, so only a 16-byte key gets
        // through init.
        val iv = IvParameterSpec(key)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
        // PKCS5 padding rounds up to whole 16-byte blocks, so 20 bytes of input become 32 bytes
        // before Base64.
        val encryptedData = cipher.doFinal(data)
        return Base64.encode(encryptedData, Base64.DEFAULT)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun decryptWithAES(encryptedData: ByteArray, key: ByteArray): ByteArray {
        val secretKey = SecretKeySpec(key, "AES")
        val iv = IvParameterSpec(key)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
        val decodedData = Base64.decode(encryptedData, Base64.DEFAULT)
        // A wrong key or an altered ciphertext normally fails here with BadPaddingException.
        return cipher.doFinal(decodedData)
    }
}
