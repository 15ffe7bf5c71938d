/*
 * Merges two line-based log files into one output file, ordering lines by their first 18 bytes.
 * Each LineReader reads its stream into a growing byte buffer, records newline positions and hands
 * out Chunks that point into that buffer. mergeFiles pulls Chunks from both readers, holds the one
 * not yet written in static fields and writes the smaller on each pass. Those fields carry the
 * merge position between passes and are reset only when mergeFiles ends, so calls must not
 * overlap.
 */
package com.netease.nimlib.filemerge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * 将两个日志文件归并排序后生成一个日志文件
 */
public final class FileMerger {

    /**
     * When PatchProxy reports a call as supported, each method returns at once, with the proxy's
     * result where it has one, instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 对两个日志文件归并排序
     * @param input1 日志文件1路径
     * @param input2 日志文件2路径
     * @param outPutFile 排序后的新日志文件路径
     */
    public static void mergeFiles(final String input1,final String input2, final String outPutFile) {
        if (PatchProxy.proxy(new Object[]{input1, input2, outPutFile}, null, changeQuickRedirect, true, 1654,
                new Class[]{String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Declared outside try so that finally can close whichever streams did open; a missing
        // first input fails before the output file is created.
        FileInputStream readIn1 = null;
        FileInputStream readIn2 = null;
        BufferedOutputStream writeOut = null;
        try {
            File files1 = new File(input1);
            File files2 = new File(input2);
            File outPutFiles = new File(outPutFile);
            readIn1 = new FileInputStream(files1);
            readIn2 = new FileInputStream(files2);
            writeOut = new BufferedOutputStream(new FileOutputStream(outPutFiles));
            LineReader in1 = new LineReader(readIn1);
            LineReader in2 = new LineReader(readIn2);
            while (true) {
                Chunk writeChunk;
                if (exhausted) {
                    writeChunk = (fromFirst ? in1 : in2).nextChunk();
                } else if (pendingChunk == null) {
                    Chunk line1 = in1.nextChunk();
                    Chunk line2 = in2.nextChunk();
                    // Ties favour the first file; if the second file yields nothing, line1 is
                    // written, and if both are empty the null write ends the loop at once with an
                    // empty output.
                    fromFirst = line2 == null || (line1 != null && line1.compareContent(line2) <= 0);
                    exhausted = line1 == null || line2 == null;
                    pendingChunk = fromFirst ? line2 : line1;
                    writeChunk = fromFirst ? line1 : line2;
                } else {
                    Chunk line = fromFirst ? in1.nextChunk() : in2.nextChunk();
                    if (line == null) {
                        exhausted = true;
                        // The current side ran out, so the held Chunk is written and the exhausted
                        // path then drains the other side.
                        writeChunk = pendingChunk;
                        fromFirst = !fromFirst;
                    } else if (sameRunCount < MAX_SAME_RUN_COUNT && line.compareContent(pendingChunk) <= 0) {
                        // after MAX_SAME_RUN_COUNT lines in a row the other file gets its turn
                        sameRunCount++;
                        // With sameRunCount at 24, one more line is taken here; at 25 the held
                        // Chunk is written next even if line sorts before it.
                        writeChunk = line;
                    } else {
                        writeChunk = pendingChunk;
                        pendingChunk = line;
                        fromFirst = !fromFirst;
                        sameRunCount = 0;
                    }
                }
                if (writeChunk == null) {
                    writeOut.flush();
                    break;
                }
                // Each Chunk ends with its own '\n', so Chunks are written back to back with no
                // separator.
                writeOut.write(writeChunk.getData(), writeChunk.getOffset(), writeChunk.getLength());
            }
        } catch (Exception e) {
            // Failures are only printed; the output keeps whatever was written before them.
            e.printStackTrace();
        } finally {
            try {
                if (readIn1 != null) {
                    readIn1.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }
            try {
                if (readIn2 != null) {
                    readIn2.close();
                }
            } catch (IOException e){
                e.printStackTrace();
            }
            try {
                if (writeOut != null) {
                    writeOut.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // This runs after finally on success or caught failure, so the next call starts with no
        // held Chunk.
        pendingChunk = null;
        fromFirst = false;
        exhausted = false;
        sameRunCount = 0;
    }

    /**
     * Splits a stream into line Chunks, reading into a buffer that starts at 8 KiB and doubles, up
     * to 128 KiB, while one line fills it.
     */
    private final static class LineReader {
        public static ChangeQuickRedirect changeQuickRedirect;
        private InputStream input;
        private byte buffer[];
        public LineReader(InputStream input) {
            this.input = input;
            this.buffer = new byte[bufferSize];
            this.newlines = new LinkedList<Integer>();
        }

        /**
         * Returns the next line of at least 18 bytes with its '\n', or null at end of stream, on a
         * read error, when a line outgrows 128 KiB, or on a zero-filled block.
         */
        public final Chunk nextChunk() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1655,
                    new Class[0], Chunk.class);
            if (result.isSupported) {
                return (Chunk) result.result;
            }
            try {
                while (true) {
                    int index = -1;
                    if (newlines.isEmpty()) {
                        int nlength;
                        if (bytesRead > 0) {
                            // Bytes after the last consumed newline are an unfinished line carried
                            // to the front of the next buffer; e.g. bufferSize 8192 and
                            // lastNewline 8000 give nlength 191.
                            nlength = bufferSize - lastNewline - 1;
                            // No line was consumed from this buffer, so nlength is the whole old
                            // size: the buffer doubles, e.g. 8192 to 16384, and all old bytes are
                            // copied.
                            if (lastNewline == -1) {
                                if (bufferSize < (1 << 17)) {
                                    bufferSize <<= 1;
                                    byte[] searchp = buffer;
                                    buffer = new byte[bufferSize];
                                    System.arraycopy(searchp, lastNewline + 1, buffer, 0, nlength);
                                } else {
                                    nlength = -1;
                                }
                            } else {
                                // A new array is used instead of moving bytes in place, so Chunks
                                // already returned keep their data.
                                byte[] searchp = buffer;
                                buffer = new byte[bufferSize];
                                System.arraycopy(searchp, lastNewline + 1, buffer, 0, nlength);
                            }
                        } else {
                            nlength = 0;
                        }
                        if (nlength < 0) {
                            break;
                        }
                        final int count = bufferSize - nlength;
                        // At end of stream read gives -1 and index stays -1, so null is returned
                        // and any final bytes without a '\n' are dropped.
                        bytesRead = input.read(buffer, nlength, count);
                        if(bytesRead > 0) {
                            int bufferEnd = nlength + bytesRead;
                            // blocks filled with zero bytes are not searched for lines
                            boolean nullKeyL = buffer[nlength] == 0;
                            boolean nullKeyM = buffer[nlength + bytesRead / 2] == 0;
                            boolean nullKeyE = buffer[nlength + bytesRead - 1] == 0;
                            // When all three sampled bytes are zero, control reaches the index
                            // check with index -1 and the reader returns null.
                            if (!(nullKeyL && nullKeyM && nullKeyE)) {
                                for (int i = nlength; i < bufferEnd; i++) {
                                    if (buffer[i] == '\n') {
                                        newlines.add(i);
                                        // no line is expected to be shorter than this, so skip ahead
                                        i += 54;
                                    }
                                }
                                // Newline positions are absolute buffer indexes; -1 makes the
                                // carried partial line at index 0 the next Chunk's start.
                                lastNewline = -1;
                                continue;
                            }
                        }
                    } else {
                        index = bytesRead;
                    }
                    if (index > 0) {
                        final int newline = newlines.remove(0);
                        // Counts from after the previous newline through this one; e.g.
                        // lastNewline -1 and newline 29 give 30 bytes at offset 0.
                        final int length = newline - lastNewline;
                        // A line under 18 bytes, like one whose next line fails the start check,
                        // leaves lastNewline unchanged, so the next Chunk also spans it.
                        if (length >= KEY_LENGTH) {
                            // Samples the first byte, the middle byte and the byte before '\n'; a
                            // zero in any of them drops the line by moving past it.
                            boolean nullKeyL = buffer[lastNewline + 1] == 0;
                            boolean nullKeyM = buffer[lastNewline + length / 2] == 0;
                            boolean nullKeyE = buffer[lastNewline + length - 1] == 0;
                            if (nullKeyL || nullKeyM || nullKeyE) {
                                lastNewline = newline;
                                continue;
                            }
                            // the following line has to start with '0', '1' or a zero byte
                            int nextIndex = newline + 1;
                            if (nextIndex != bufferSize) {
                                if (buffer[nextIndex] != 48 && buffer[nextIndex] != 49 && buffer[nextIndex] != 0) {
                                    continue;
                                }
                            }
                            Chunk out = new Chunk(buffer, lastNewline + 1, length);
                            lastNewline = newline;
                            return out;
                        }
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                // Errors are printed and give null, which mergeFiles treats as the end of this
                // input.
                e.printStackTrace();
            }
            return null;
        }

        /* Datas */
        private List<Integer> newlines;
        private int bufferSize = DEF_BUFFER_SIZE;
        /**
         * Index of the '\n' ending the last consumed line, or -1 when the next line starts at
         * index 0.
         */
        private int lastNewline = -1;
        private int bytesRead = 0;
        private static final int DEF_BUFFER_SIZE = 8 * 1024;
        private static final int KEY_LENGTH =  18;
    }

    private final static class Chunk implements Comparable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private byte[] data;
        private int length;
        private int offset;
        private int compareLength = KEY_LENGTH;

        public Chunk(byte[] d, int o, int l) {
            this.data = d;
            this.length = l;
            this.offset = o;
            // Chunks from LineReader are at least 18 bytes long, so their compareLength is always
            // 18.
            compareLength = Math.min(KEY_LENGTH, l);
        }

        public final byte[] getData() {
            return data;
        }

        public final int getLength() {
            return length;
        }

        public final int getOffset() {
            return offset;
        }

        public final int compareContent(Chunk c) {
            if (c == null) {
                return 1;
            } else if (compareLength == c.compareLength) {
                int off2 = c.offset;
                int cmplen = compareLength;
                for (int k = 0; k < cmplen; k++) {
                    byte b1 =  data[offset + k];
                    byte b2 =  c.data[off2 + k];
                    if (b1 != b2) {
                        // Bytes compare as signed values, so bytes above 0x7F sort before ASCII;
                        // e.g. '5' (53) against '3' (51) returns 2.
                        return b1 - b2;
                    }
                }
                return 0;
            } else {
                return compareLength - c.compareLength;
            }
        }

        private static final int KEY_LENGTH =  18;

        @Override
        public final int compareTo(Object c) {
            return compareContent((Chunk) c);
        }
    }

    // merge state, reset at the end of each mergeFiles call
    private static Chunk pendingChunk = null;
    /**
     * True while the first file is being read; pendingChunk then holds the second file's next
     * Chunk.
     */
    private static boolean fromFirst = false;
    private static boolean exhausted = false;
    private static int sameRunCount = 0;
    private static final int MAX_SAME_RUN_COUNT =  25;
}
