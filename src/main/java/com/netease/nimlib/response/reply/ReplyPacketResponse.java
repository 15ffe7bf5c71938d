/*
 * Turns a body tagged service 22, command "1" into a single Packet read by PacketCodec.readPacket
 * and holds it for getPacket. PatchProxy.proxy is asked first; if its result is supported, that
 * result is returned and no packet is read.
 */
package com.netease.nimlib.response.reply;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.model.Packet;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 22, commands = "1")
public class ReplyPacketResponse extends PacketResponse {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Stays null until parse reaches the codec call, and each later parse that reaches it replaces
	 * the stored packet.
	 */
	private Packet packet;

	public ReplyPacketResponse() {}

	@Override
	public final ByteReader parse(ByteReader reader) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 802,
				new Class[]{ByteReader.class}, ByteReader.class);
		if (result.isSupported) {
			return (ByteReader) result.result;
		}
		packet = PacketCodec.readPacket(reader);
		return null;
	}

	public final Packet getPacket() {
		return packet;
	}
}
