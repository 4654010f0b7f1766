/*
 * Converts strings to upper-case hex AES ciphertext and back, using one fixed 16-byte key, CBC
 * with PKCS5 padding and an all-zero IV built on each call. encrypt goes from UTF-8 bytes through
 * the cipher to toHex, and getServerDomain reverses this through decodeHex. Both return "" instead
 * of throwing the listed cryptographic exceptions.
 */
package com.evraren.mobile.sdk.e;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesHexCipher {
    // 16-byte AES key placeholder
    private static final byte[] KEY = new byte[]{(byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0', (byte)'0'};

    /**
     * Padding rounds the output up to whole 16-byte blocks, so 5 input bytes become 16 bytes and
     * 32 hex digits. A null plainText throws rather than returning "".
     */
    public static String encrypt(String plainText) {
        String encryptedHexString = "";
        try {
            SecretKeySpec key = new SecretKeySpec(KEY, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            byte[] encryptedBytes = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            encryptedHexString = toHex(encryptedBytes);
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException ignored) {}

        return encryptedHexString;
    }

    // Decodes the hex string and decrypts it; returns "" when decryption fails.
    public static String getServerDomain(String encryptedHexString) {
        // This runs outside the try, so a null input or a non-hex digit throws instead of giving
        // "".
        byte[] encryptedBytes = decodeHex(encryptedHexString);

        String decryptedServerDomain = "";
        try {
            SecretKeySpec key = new SecretKeySpec(KEY, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(new byte[16]));
            // Input that is not whole 16-byte blocks throws IllegalBlockSizeException, and bad
            // padding throws BadPaddingException, so both end as "".
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            decryptedServerDomain = new String(decryptedBytes, StandardCharsets.UTF_8);
        }
        catch(NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException ignored) {}

        return decryptedServerDomain;
    }

    // Two hex digits per byte, either case; an odd last digit is ignored.
    public static byte[] decodeHex(String hexString) {
        final int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < bytes.length; i++)  {
            // For example, "0aFf" gives 0x0A and then 255, which byteValue narrows to -1.
            bytes[i] = Integer.valueOf(hexString.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return bytes;
    }

    // Upper-case hex, two digits per byte; "" for null.
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        } else {
            StringBuffer buf = new StringBuffer(data.length * 2);
            for (byte b : data) {
                // The mask undoes sign extension, so byte 0xAF (-81) shifts to -6, masks to 10 and
                // prints 'A'.
                buf.append("0123456789ABCDEF".charAt(b >> 4 & 0x0F));
                buf.append("0123456789ABCDEF".charAt(b & 0x0F));
            }
            return buf.toString();
        }
    }
}
