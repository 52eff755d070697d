package com.qihoo.channel;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesCrypto {

    /**
     * Decodes DES-CBC ciphertext with PKCS5 padding into a UTF-8 string, using the key's UTF-8
     * bytes as both the key and the IV. That means the key must encode to exactly 8 bytes. A null
     * input, a null or wrongly sized key, or a bad padding error all lead to a null return,
     * because the exception is caught and printed.
     */
    public static String decryptDes(byte[] encryptBytes, String key) {
        if (encryptBytes != null) {
            try {
                DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
                SecretKeyFactory keyFactory = SecretKeyFactory
                        .getInstance("DES");
                SecretKey securekey = keyFactory.generateSecret(dks);

                // 解密
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(
                        key.getBytes("UTF-8")));

                byte[] decryResult = cipher.doFinal(encryptBytes);
                String decryDest = new String(decryResult, "UTF-8");

                return decryDest;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

}
