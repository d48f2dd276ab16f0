/*
 * Eager singleton whose encrypt method turns a string into its MD5 digest, written out as hex.
 */
package com.telnetor.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：密码只以这里的结果发给服务器（pw、newpw）
 */
public class Encryptor {

    private static final Encryptor INSTANCE = new Encryptor();

    private Encryptor() {
    }

    public static Encryptor getInstance() {
        return INSTANCE;
    }

    /**
     * The lowercase hex MD5 of the text's UTF-8 bytes, 32 digits.
     */
    public String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(32);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so -1 prints as ff rather
                // than ffffffff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
