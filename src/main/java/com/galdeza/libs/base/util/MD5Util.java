/*
 * Computes lowercase hexadecimal MD5 digests of a stream, a File or a path, and compares them with
 * an expected string. The File and path overloads open and close their own stream and delegate to
 * the stream overload; the stream overloads leave closing to the caller.
 */
package com.galdeza.libs.base.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Utility class that calculates MD5 signatures.
 */
public class MD5Util {

    /**
     * 得到输入流的MD5校验码，调用方负责关闭输入流： 例如： InputStream is = new
     * FileInputStream("本地文件全路径");
     * MD5Util.getMD5(is).equals("要对比的MD5值")
     *
     * @param is 输入流
     * @return 返回32位MD5校验码
     * @throws NoSuchAlgorithmException
     * @throws IOException
     */
    public static String getMD5(InputStream is)
            throws NoSuchAlgorithmException, IOException {
        StringBuffer md5 = new StringBuffer();
        MessageDigest md = MessageDigest.getInstance("MD5");
        // Reads in 1024-byte chunks and feeds only the nread bytes actually read, so the whole
        // stream is consumed without ever holding it in memory at once.
        byte[] dataBytes = new byte[1024];

        int nread = 0;
        while ((nread = is.read(dataBytes)) != -1) {
            md.update(dataBytes, 0, nread);
        }
        byte[] mdbytes = md.digest();

        for (int i = 0; i < mdbytes.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, which
            // keeps a zero-padded pair per byte: 0x0a gives "10a", then "0a". The 16 digest bytes
            // thus give 32 characters.
            md5.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16)
                    .substring(1));
        }
        return md5.toString();
    }

    public static String getMD5(File file) throws NoSuchAlgorithmException,
            IOException {
        try (InputStream fis = new FileInputStream(file)) {
            return MD5Util.getMD5(fis);
        }
    }

    public static String getMD5(String path) throws NoSuchAlgorithmException,
            IOException {
        try (InputStream fis = new FileInputStream(path)) {
            return MD5Util.getMD5(fis);
        }
    }

    /**
     * 得到输入流的MD5校验码，并与md5比较，调用方负责关闭流 例如： InputStream is = new
     * FileInputStream("本地文件全路径"); MD5Util.md5CheckSum(is,"要对比的MD5值")
     *
     * @param is     InputStream
     * @param verify String
     * @return boolean 是否通过校验
     * @throws IOException
     * @throws NoSuchAlgorithmException
     */
    public static boolean md5CheckSum(InputStream is, String verify)
            throws NoSuchAlgorithmException, IOException {
        // equals is case-sensitive, so verify must be lowercase hex to match.
        return MD5Util.getMD5(is).equals(verify);
    }

    public static boolean md5CheckSum(File file, String verify)
            throws NoSuchAlgorithmException, IOException {
        return MD5Util.getMD5(file).equals(verify);
    }

    public static boolean md5CheckSum(String path, String verify)
            throws NoSuchAlgorithmException, IOException {
        return MD5Util.getMD5(path).equals(verify);
    }
}
