/*
 * Encrypts text with an RSA public key given as Base64 X.509 text and returns the ciphertext as
 * Base64 without line breaks. The plaintext is cut into chunks of at most 117 bytes. Each chunk is
 * encrypted separately with PKCS#1 v1.5 padding, and the results are joined in order. The
 * KeyFactory is created once in the static block and shared by all calls.
 */
package app.util;

import android.util.Base64;

import cn.calsaza.function.util.Logger;

import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密算法
 */

public class RsaEncryptor {

    /**
     * Stays null if RSA is not available. parsePublicKey then catches the resulting exception and
     * returns null.
     */
    private static KeyFactory keyFactory;

    static {
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * use public to encrypt
     */
    public static String encryptByPublicKey(String content, String publicKeyText) {
        // getBytes uses the platform's default charset, which is UTF-8 on Android.
        byte[] source = content.getBytes();
        Key publicKey = parsePublicKey(publicKeyText);
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding costs 11 bytes per block, so a 1024-bit (128-byte) key takes at
            // most 117 input bytes. Each chunk yields one block the size of the key, so 300 bytes
            // become chunks of 117, 117 and 66, giving 384 output bytes.
            int blockSize = 117;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int length = source.length;
            int offset = 0;
            int index = 0;
            byte[] temp;
            while (length - offset > 0) {
                if (length - offset > blockSize) {
                    temp = cipher.doFinal(source, offset, blockSize);
                } else {
                    temp = cipher.doFinal(source, offset, length - offset);
                }
                bos.write(temp, 0, temp.length);
                // Moves the offset to the start of the next chunk: 117, then 234, and so on.
                offset = ++index * blockSize;
            }
            byte[] encodedDataBytes = bos.toByteArray();
            bos.close();
            return new String(Base64.encode(encodedDataBytes, Base64.NO_WRAP));
        } catch (Exception ex) {
            // Any failure, including a null key from parsePublicKey, is logged and the method
            // returns "".
            Logger.e("encryptByPublicKey, error:" + ex.getMessage());
        }
        return "";
    }

    /**
     * parse public
     */
    public static Key parsePublicKey(String publicKeyText) {
        // Text that is not valid Base64 makes decode throw IllegalArgumentException here, outside
        // both try blocks, so it reaches the caller.
        byte[] keyBytes = Base64.decode(publicKeyText, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        try {
            return keyFactory.generatePublic(keySpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
