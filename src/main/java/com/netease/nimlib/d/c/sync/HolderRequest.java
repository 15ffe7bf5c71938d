/*
 * Runs a PacketHolder as a request task, adding key 13 with the value 1 to the holder's Property
 * just before the base execute() runs.
 */
package com.netease.nimlib.d.c.sync;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.protocol.response.Response;
import com.netease.nimlib.protocol.task.RequestTask;
import com.netease.nimlib.protocol.task.TaskCallback;
import com.netease.nimlib.push.packet.marshal.Property;

public final class HolderRequest extends RequestTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Property packet;

    public HolderRequest(PacketHolder holder, TaskCallback callback) {
        super(holder, callback);
        // The holder must already carry its Property; this keeps the same object, so the put in
        // execute() is seen by the holder's own encode().
        this.packet = holder.getPacket();
    }

    @Override
    public final boolean execute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 736, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        packet.put(13, 1);
        return super.execute();
    }

    @Override
    public final void onResponse(Response response) {
    }
}
