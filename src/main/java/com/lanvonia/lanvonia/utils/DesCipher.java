/*
 * Encrypts and decrypts whole byte arrays with DES in CBC mode with PKCS5 padding. Each call
 * builds a fresh Cipher from the given key and IV, so no state is shared between calls.
 */
package com.lanvonia.lanvonia.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding; the key is the first 8 bytes of {@code key}.
 */
public class DesCipher {

    public static byte[] encrypt(byte[] key, byte[] iv, byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
    }

    public static byte[] decrypt(byte[] key, byte[] iv, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data);
    }

    private static Cipher cipher(int mode, byte[] key, byte[] iv) throws Exception {
        // DESKeySpec reads the first 8 bytes of key and throws when fewer are given; an IV that is
        // not 8 bytes makes init throw.
        SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, secretKey, new IvParameterSpec(iv));
        return cipher;
    }
}
