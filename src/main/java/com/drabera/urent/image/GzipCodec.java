/*
 * Gzip-compresses a string's bytes and passes the result, with the key's bytes, to
 * CipherUtils.encrypt. encodeBase64Secure uses a key fixed in the code and adds Base64 text
 * encoding on top.
 */
package com.drabera.urent.image;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCodec {
	
	public static String encodeBase64Secure(String rawInput) {
		byte[] result = encryptString("YOUR_SECRET_KEY_", rawInput);
		
		return Base64.encodeToString(result, Base64.DEFAULT);
	}

	public static byte[] encryptString(String aesKey,
			String rawInput) {
		// getBytes uses the platform default charset, for the key here and for the input in
		// encryptBytes.
		return encryptBytes(aesKey.getBytes(), rawInput);
	}

	public static byte[] encryptBytes(byte[] aesKey,
			String rawInput) {
		byte[] result = null;

		byte[] inputBytes = rawInput.getBytes();
		byte[] compressed;
		try {
			compressed = gzipCompress(inputBytes);
			// On a compression failure the method returns null without calling CipherUtils.
			if (compressed == null) {
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return result;
		}
		result = CipherUtils.encrypt(aesKey, compressed);
		return result;
	}

	public static byte[] gzipCompress(byte[] rawInput) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		GZIPOutputStream os = new GZIPOutputStream(bs);
		os.write(rawInput);
		// close must come before toByteArray, because it finishes the deflater and writes the gzip
		// trailer; reading the stream earlier yields truncated output.
		os.close();
		return bs.toByteArray();
	}
}
