/*
 * Stand-in for the app's backend (MoodLight NLP), written from the app's own callers
 * (RespUtil.responseCipherDeal and utils/CipherUtil.kt): the RSA key pair handed out as
 * UserInfoBean.publicKey, the per-user AES key handed out as UserInfoBean.aesKey, and the
 * skey/body decryption and msg/data encryption of the encrypted AI calls.
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    final KeyPair rsa;
    /** X.509 (SubjectPublicKeyInfo) encoding in Base64, as CipherUtil.stringToPublicKey reads it. */
    final String publicKeyBase64;

    Crypto() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048, RANDOM);
            rsa = generator.generateKeyPair();
            publicKeyBase64 = Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A random key of 16 letters and digits; its UTF-8 bytes are the 16-byte AES key. */
    static String newAesKey() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) sb.append(ALNUM.charAt(RANDOM.nextInt(ALNUM.length())));
        return sb.toString();
    }

    /**
     * The skey header: Base64 of the RSA-encrypted request key: OAEP with SHA-256
     * and MGF1-SHA-256 as CipherUtil sends it (PKCS#1 v1.5 is still accepted).
     */
    String decryptSkey(String skey) throws Exception {
        byte[] data = decodeBase64(skey);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate(), new OAEPParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, PSource.PSpecified.DEFAULT));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception oaepFailed) {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        }
    }

    /** AES/CBC/PKCS5 with IV = key, Base64 text in and out, as CipherUtil does. */
    static String decryptAes(String base64, String key) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, key).doFinal(decodeBase64(base64)), StandardCharsets.UTF_8);
    }

    static String encryptAes(String plain, String key) {
        try {
            byte[] out = aes(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher aes(int mode, String key) throws Exception {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return cipher;
    }

    /** Android's Base64.DEFAULT wraps lines; whitespace is dropped before decoding. */
    static byte[] decodeBase64(String text) {
        return Base64.getDecoder().decode(text.replaceAll("\\s+", ""));
    }
}
