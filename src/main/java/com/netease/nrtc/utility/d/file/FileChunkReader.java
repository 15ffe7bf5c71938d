/*
 * Reads byte ranges from a file that is opened read-only at construction. Requested ranges are
 * trimmed when fewer bytes remain, and the end of data is reported as null. The same
 * RandomAccessFile serves every read, and each read seeks before reading.
 */
package com.netease.nrtc.utility.d.file;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class FileChunkReader {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = LogTagUtil.getTag(FileChunkReader.class);

    private final File file;

    private final RandomAccessFile randomAccessFile;

    private final String name;

    public FileChunkReader(File file, String name) throws FileNotFoundException {
        this.file = file;
        this.randomAccessFile = new RandomAccessFile(file, "r");
        // A null or whitespace-only name falls back to the file's own name.
        this.name = name == null || name.trim().length() <= 0 ? file.getName() : name;

    }

    public long length2() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5284, new Class[0], Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        // The length is queried on each call, so it reflects any growth or truncation since the
        // file was opened.
        return file.length();
    }

    public byte[] read(long loc, int length) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(loc), new Integer(length)}, this, changeQuickRedirect, false, 5285, new Class[]{Long.TYPE, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // A zero-length read at 0 on an empty file returns an empty array, while any offset at or
        // past the end returns null. For a 10-byte file, read(10, 4) returns null.
        if (loc == 0 && length == 0 && length2() == 0) {
            return new byte[0];
        } else if (loc >= length2()) {
            return null;
        }
        byte[] result = new byte[length];
        randomAccessFile.seek(loc);
        int count = randomAccessFile.read(result);
        // Short reads are trimmed, and a count of -1 becomes an empty array. For a 10-byte file,
        // read(8, 4) gets count 2 and returns a 2-byte copy.
        if (count < length) {
            result = Arrays.copyOf(result, Math.max(count, 0));
        }
        return result;
    }
}
