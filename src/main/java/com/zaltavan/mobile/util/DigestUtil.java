/*
 * Computes MD5 hex strings for request signatures; hash is an alias of digest, so both give
 * identical output for the same input.
 */
package com.zaltavan.mobile.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：请求签名用的 MD5，结果为32位小写十六进制。
 */
public class DigestUtil {

	/**
	 * MD5 of the UTF-8 bytes of str, as 32 lower-case hex digits. Signatures apply it twice.
	 */
	public static String digest(String str) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		byte[] bytes;
		try {
			bytes = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			// The fallback uses the platform default charset, which can give a different hash for
			// non-ASCII text.
			bytes = str.getBytes();
		}
		byte[] result = md.digest(bytes);
		StringBuilder sb = new StringBuilder(result.length * 2);
		for (int i = 0; i < result.length; i++) {
			// Masking gives 0 to 255 instead of a negative byte; values under 16 get a leading 0
			// so every byte is two digits, e.g. 10 becomes "0a".
			int b = result[i] & 0xff;
			if (b < 16) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(b));
		}
		return sb.toString();
	}

	/**
	 * Same MD5 hex as digest, under the name the cart code signatures call.
	 */
	public static String hash(String str) throws NoSuchAlgorithmException {
		return digest(str);
	}
}
