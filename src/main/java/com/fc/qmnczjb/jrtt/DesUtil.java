/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding, and builds a new Cipher
 * for every call. The key is the key string's bytes in the given charset. DESKeySpec uses the
 * first 8 bytes and throws on fewer, and that failure surfaces as a null result.
 */
package com.fc.qmnczjb.jrtt;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密，密文为 Base64。失败时返回 null。
 */
public class DesUtil {

    public static String encrypt(String data, Charset charset, String key) {
        try {
            byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, charset, key).doFinal(data.getBytes(charset));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The input must be NO_WRAP Base64 of ciphertext made by encrypt with the same key and
     * charset. Bad Base64, a wrong key or bad padding returns null.
     */
    public static String decrypt(String data, Charset charset, String key) {
        try {
            byte[] bytes = getCipher(Cipher.DECRYPT_MODE, charset, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
            return new String(bytes, charset);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Cipher getCipher(int mode, Charset charset, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(charset))));
        return cipher;
    }
}
