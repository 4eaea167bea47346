/*
 * Creates a fresh Cipher on each call, so no cipher object is shared between calls. Callers must
 * check for null, which also covers a key length that AES rejects.
 */
package com.drabera.urent.image;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对称加密：AES（ECB/PKCS5Padding），密钥为调用方给出的 16 字节。失败时返回 null。
 */
public class CipherUtils {

	public static byte[] encrypt(byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
}
