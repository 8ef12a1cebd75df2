/*
 * Encrypts bytes with DES in CBC mode with PKCS5 padding, using a class-level key and IV, and
 * Base64-encodes the output so it can be passed as text.
 */
package com.zaltavan.request;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCipher {

    private static String KEY = "DES_KEY_PLACEHOLDER";

    private static byte[] IV = { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xAB, (byte) 0xCD, (byte) 0xEF };

    public static byte[] encrypt(byte[] b) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {

        IvParameterSpec ivSpec = new IvParameterSpec(IV);

        // The key is rebuilt on every call; DESKeySpec uses the first 8 bytes of the
        // platform-charset encoding and throws InvalidKeyException when there are fewer.
        DESKeySpec keySpec = new DESKeySpec(KEY.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(keySpec);

        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);

        // PKCS5 always pads up to the next multiple of 8 bytes: 5 input bytes give 8 output bytes,
        // and 8 give 16.
        return cipher.doFinal(b);
    }

    public static String encryptString(String str) {
        String result = "input";
        try {
            result = toEncodedString(encrypt(str.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    public static String toEncodedString(byte[] bytes) {
        // Null in gives null out; Base64.DEFAULT breaks lines every 76 characters and ends with a
        // newline.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.DEFAULT);
    }
}
