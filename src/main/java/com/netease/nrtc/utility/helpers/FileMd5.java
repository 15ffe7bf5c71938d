/*
 * Computes a file's MD5 digest as a hex string, reading the file in 4096-byte chunks; any failure,
 * such as a missing file, prints the stack trace and yields null.
 */
package com.netease.nrtc.utility.helpers;

import com.netease.nrtc.base.codec.HexEncoder;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * 文件Md5计算
 */
public class FileMd5 {

    public static String md5OfFile(String filePath)
    {
        BufferedInputStream in = null;
        try
        {
            byte[] buffer = new byte[4096];
            int l;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new BufferedInputStream(new FileInputStream(filePath));
            // read returns -1 at end of file, which ends the loop; each chunk feeds only its first
            // l bytes to the digest.
            while ((l = in.read(buffer)) > 0)
                digest.update(buffer, 0, l);
            in.close();
            // The 16-byte digest is turned into a string by HexEncoder before returning.
            return HexEncoder.encodeHex(digest.digest());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Runs on success and on failure, so the stream is closed even when opening or reading
            // throws.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
