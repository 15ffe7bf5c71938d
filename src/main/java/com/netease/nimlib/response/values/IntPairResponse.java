/*
 * Reads two ints in a row from a service 2, command "5" body, the first into firstValue and the
 * second into secondValue, without any Packet wrapper. A supported PatchProxy result skips both
 * reads.
 */
package com.netease.nimlib.response.values;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.push.packet.codec.ByteReader;
import com.netease.nimlib.response.PacketResponse;
import com.netease.nimlib.response.ResponseAnnotation;

@ResponseAnnotation(service = 2, commands = "5")
public class IntPairResponse extends PacketResponse {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int firstValue, secondValue;

	public IntPairResponse() {}

	@Override
	public final ByteReader parse(ByteReader reader) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 804,
				new Class[]{ByteReader.class}, ByteReader.class);
		if (result.isSupported) {
			return (ByteReader) result.result;
		}
		// The reads must stay in this order; swapping them would swap what the two getters return.
		firstValue = reader.readInt();
		secondValue = reader.readInt();
		return null;
	}

	public final int getSecondValue() {
		return secondValue;
	}

	public final int getFirstValue() {
		return firstValue;
	}
}
