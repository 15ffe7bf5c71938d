/*
 * Decodes a service 9, command "12" notification laid out as fixed positional fields: start and
 * end times as longs, a mode byte, a recording flag and a status byte.
 */
package com.netease.nimlib.avchat.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;
import com.netease.nimlib.push.packet.codec.ByteReader;

@ResponseAnnotation(service = 9, command = "12")
public class CallStateNotify extends PacketResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long endTime;
    private byte mode;
    private boolean recording;
    private byte status;
    private long startTime;

    @Override
    public final ByteReader parse(ByteReader reader) throws Exception {
        // When the patch proxy supports the call, its result is returned and none of the five
        // fields is read here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 33, new Class[]{ByteReader.class}, ByteReader.class);
        if (proxy.isSupported) {
            return (ByteReader) proxy.result;
        }
        // The reads consume the body in sequence, so their order and types must match the sender's
        // layout. Swapping or dropping one would misalign every value read after it.
        this.startTime = reader.readLong();
        this.endTime = reader.readLong();
        this.mode = reader.readByte();
        this.recording = reader.readBoolean();
        this.status = reader.readByte();
        return null;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final byte getMode() {
        return this.mode;
    }

    public final boolean getRecording() {
        return this.recording;
    }

    /**
     * Returns the status byte, which is the last value parse reads.
     */
    public final byte getStatus2() {
        return this.status;
    }
}
