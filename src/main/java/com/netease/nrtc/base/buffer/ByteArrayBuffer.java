/*
 * Reads and writes primitives in little-endian order into a caller-supplied byte array, using a
 * single cursor, position, that each put or get moves forward by the value's width. setBuffer or
 * attachBuffer must be called before any put or get, and both reset the cursor to zero. Only the
 * array's own bounds are checked, so reading or writing past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package com.netease.nrtc.base.buffer;

/**
 * 基于字节数组的读写缓冲
 * <p>按小端字节序在字节数组中顺序读写基本类型
 */
public class ByteArrayBuffer {
    private byte[] data;//缓存数据
    private int position;//当前位置


    /**
     * Stores the least significant byte first, so val 0x01020304 becomes the bytes 04 03 02 01 at
     * pos through pos+3.
     */
    void writeInt(byte[] buf, int pos, int val) {
        buf[pos + 0] = (byte) (val >> 0);
        buf[pos + 1] = (byte) (val >> 8);
        buf[pos + 2] = (byte) (val >> 16);
        buf[pos + 3] = (byte) (val >> 24);
    }

    void writeShort(byte[] buf, int pos, int val) {
        buf[pos + 0] = (byte) (val >> 0);
        buf[pos + 1] = (byte) (val >> 8);
    }

    void writeLong(byte[] buf, int pos, long val) {
        buf[pos + 0] = (byte) (val >> 0);
        buf[pos + 1] = (byte) (val >> 8);
        buf[pos + 2] = (byte) (val >> 16);
        buf[pos + 3] = (byte) (val >> 24);
        buf[pos + 4] = (byte) (val >> 32);
        buf[pos + 5] = (byte) (val >> 40);
        buf[pos + 6] = (byte) (val >> 48);
        buf[pos + 7] = (byte) (val >> 56);
    }

    /**
     * Each byte is masked with 0xff so a negative byte is not sign-extended into the higher bits;
     * the bytes FF 00 00 00 read as 255, not -1.
     */
    int readInt(byte[] buf, int pos) {
        return ((buf[pos + 0] & 0xff) << 0) |
                ((buf[pos + 1] & 0xff) << 8) |
                ((buf[pos + 2] & 0xff) << 16) |
                ((buf[pos + 3] & 0xff) << 24);
    }

    /**
     * The cast keeps only the low 16 bits, so the bytes FF FF read as -1.
     */
    short readShort(byte[] buf, int pos) {
        return (short) (((buf[pos + 0] & 0xff) << 0) |
                ((buf[pos + 1] & 0xff) << 8));
    }

    long readLong(byte[] buf, int pos) {
        // The mask is 0xffL so that shifts of 32 and above happen on a long; an int would shift by
        // the amount modulo 32 and lose the upper four bytes.
        return ((buf[pos + 0] & 0xffL) << 0) |
                ((buf[pos + 1] & 0xffL) << 8) |
                ((buf[pos + 2] & 0xffL) << 16) |
                ((buf[pos + 3] & 0xffL) << 24) |
                ((buf[pos + 4] & 0xffL) << 32) |
                ((buf[pos + 5] & 0xffL) << 40) |
                ((buf[pos + 6] & 0xffL) << 48) |
                ((buf[pos + 7] & 0xffL) << 56);
    }

    /**
     * 设置缓存
     * @param buffer data的大小需要大于需要存储的大小
     */
    public void setBuffer(byte[] buffer) {
        this.data = buffer;
        position = 0;
    }

    /**
     * 绑定缓存,有可能方法的入口buffer的数据比用户需要读取的数据要大
     */
    public void attachBuffer(byte[] buffer) {
        this.data = buffer;
        position = 0;
    }

    public ByteArrayBuffer putByte(byte value) {
        // Post-increment writes at the current cursor and then advances it by one.
        data[position++] = value;
        return this;
    }

    public byte getByte() {
        return data[position++];
    }

    public ByteArrayBuffer putShort(short value) {
        writeShort(data, position, value);
        position = position + 2;
        return this;
    }

    public short getShort() {
        short value = readShort(data, position);
        position = position + 2;
        return value;
    }

    public ByteArrayBuffer putInt(int value) {
        writeInt(data, position, value);
        position = position + 4;
        return this;
    }

    public int getInt() {
        int value = readInt(data, position);
        position = position + 4;
        return value;
    }

    public ByteArrayBuffer putLong(long value) {
        writeLong(data, position, value);
        position = position + 8;
        return this;
    }

    public long getLong() {
        long value = readLong(data, position);
        position = position + 8;
        return value;
    }

    /**
     * Copies the first length bytes of values; length must not exceed values.length or the space
     * left in data after position.
     */
    public ByteArrayBuffer putBytes(byte[] values, int length) {
        System.arraycopy(values, 0, data, position, length);
        position = position + length;
        return this;
    }

    public void getBytes(byte[] values, int length) {
        System.arraycopy(data, position, values, 0, length);
        position = position + length;
    }

    public void setPosition(int position) {
        // No range check is made; setPosition(0) after writing lets the same bytes be read back
        // from the start.
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

}
