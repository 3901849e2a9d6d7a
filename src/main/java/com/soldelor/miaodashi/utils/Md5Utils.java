/*
 * Computes MD5 digests of strings as lowercase hex. md5To32 hashes the string's bytes in the
 * chosen charset, encodeHex turns each of the 16 digest bytes into two characters, and md5To16
 * keeps the middle 16 of those 32 characters.
 */
package com.soldelor.miaodashi.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密算法
 */
public class Md5Utils {
	
	/** 小写十六进制字符 */
    private static final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    public static void main(String[] args) {
	}

    /**
	 * 将MD5加密后生成的数据字符串，转换成16位md5码，
	 * 字符编码设置为UTF-8
	 */
	public static String md5To16(String str) {
		return Md5Utils.md5To16(str, "UTF-8");
	}
    
	/**
	 * 将MD5加密后生成的数据字符串，转换成32位md5码，
	 * 字符编码设置为UTF-8
	 */
	public static String md5To32(String str) {
		return Md5Utils.md5To32(str, "UTF-8");
	}
	/**
	 * 将MD5加密后生成的数据字符串，转换成16位md5码，
	 * 自定义字符编码设置
	 * @param charsetName   (如定"UTF-8","GBK"
	 */
	public static String md5To16(String str, String charsetName) {
		String str32 = md5To32(str, charsetName);
		// Keeps characters 8 through 23 of the 32-character hash. A null or empty input has no
		// hash and yields an empty string.
		return str32 != null ? str32.substring(8,24) : "";
	}
	/**
	 * 将MD5加密后生成的数据字符串，转换成32位md5码
	 * 自定义字符编码设置
	 * @param charsetName   (如定"UTF-8","GBK"
	 */
	public static String md5To32(String str, String charsetName) { 
		String mdString = null;
		// Null or empty input skips hashing and returns null.
		if(str!=null && !"".equals(str)){
			MessageDigest mdInst = null;
			try {
				mdInst = MessageDigest.getInstance("MD5");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			try {
				mdInst.update(str.getBytes(charsetName));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			byte[] digest = mdInst.digest();
			char chars[] = encodeHex(digest);
			mdString = new String(chars);
		}
		return mdString;
	}
	
	public static char[] encodeHex(byte[] data) {
        int l = data.length;
        char[] out = new char[l << 1];
        int i = 0;
        for (int j = 0; i < l; i++) {
            // Masking before the shift removes sign extension: byte 0xAB (-85) gives index 10 and
            // then 11, written as "ab".
            out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = HEX_DIGITS[0x0F & data[i]];
        }
        return out;
    }
    
}
