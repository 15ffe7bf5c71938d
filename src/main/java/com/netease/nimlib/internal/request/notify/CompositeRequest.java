/*
 * Serializes six values (three longs, a string, an int and a boolean) into one request body in a
 * fixed order, under service id 0x8 and command id 0x18. All fields are set once in the
 * constructor and only read by packRequest, so each call packs the same values unless a patch
 * takes over.
 */
package com.netease.nimlib.internal.request.notify;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.Request;
import com.netease.nimlib.push.packet.codec.ByteWriter;

public final class CompositeRequest extends Request {

    public static ChangeQuickRedirect changeQuickRedirect;

    private long id;
    private long timestamp;
    private long sequence;
    private String text;
    private int count;
    private boolean enabled;

    public CompositeRequest(long id, long timestamp, long sequence, String text, int count, boolean enabled) {
        this.id = id;
        this.timestamp = timestamp;
        this.sequence = sequence;
        this.text = text;
        this.count = count;
        this.enabled = enabled;
    }

    @Override
    public final ByteWriter packRequest() {
        // Hands the call to an installed hotfix patch, if any
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 755, new Class[0],
                ByteWriter.class);
        // When the patch proxy reports that it handled the call, its ByteWriter is returned as is
        // and none of the local packing below runs.
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter byteWriter = new ByteWriter();
        // The write order is the body layout: id, timestamp, sequence, text, count, enabled.
        // Reordering or inserting a put shifts every field after it.
        byteWriter.putLong(id);
        byteWriter.putLong(timestamp);
        byteWriter.putLong(sequence);
        byteWriter.putString(text);
        byteWriter.putInt(count);
        byteWriter.putBoolean(enabled);
        return byteWriter;
    }

    @Override
    public final byte getServiceId() {
        return 0x8;
    }

    @Override
    public final byte getCommandId() {
        return 0x18;
    }
}
