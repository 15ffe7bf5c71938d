/*
 * Hands a service 2, command "8" body to PacketCodec.readStringList and keeps the resulting list
 * for getValues. A supported PatchProxy result is returned instead, and values then keeps whatever
 * it held before.
 */
package com.netease.nimlib.response.values;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.push.packet.codec.PacketCodec;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

import java.util.List;

@ResponseAnnotation(service = 2, commands = "8")
public class StringListResponse extends PacketResponse {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Holds exactly the list that readStringList returned; null until a parse gets past the proxy
	 * check.
	 */
	private List<String> values;

	public StringListResponse() {}

	@Override
	public final ByteReader parse(ByteReader reader) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 805,
				new Class[]{ByteReader.class}, ByteReader.class);
		if (result.isSupported) {
			return (ByteReader) result.result;
		}
		values = PacketCodec.readStringList(reader);
		return null;
	}

	public final List<String> getValues() {
		return values;
	}
}
