/*
 * Translates between chat room models and integer-tagged Packet fields: it builds the enter and
 * login request packets, parses member and room info replies, decides whether a failed request is
 * retried, and logs the uuids of each batch the message dispatcher delivers. The enter packet and
 * shouldRetry both consult the room manager's retry setting, so a room with retry disabled gets 0
 * in the enter packet and no retries. Each static method first lets PatchProxy take the call and
 * returns the patch result when isSupported.
 */
package com.netease.nimlib.chatroom;

import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.log.LogUtil;
import com.netease.nimlib.push.DeviceIdProvider;
import com.netease.nimlib.push.packet.property.Packet;
import com.netease.nimlib.session.ChatRoomMessage;
import com.netease.nimlib.session.ExtensionCodec;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.util.List;

public final class ChatRoomPacketBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only for error codes 408, 415, 500 or 1001, and then only if retry is not disabled for
     * the room; e.g. 500 with retry allowed gives true, while 404 always gives false.
     */
    static boolean shouldRetry(String roomId, int errCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomId, new Integer(errCode)}, null, changeQuickRedirect, true, 467, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (errCode == 408 || errCode == 415 || errCode == 500 || errCode == 1001) {
            return !ChatRoomManager.Holder.INSTANCE.isRetryDisabled(roomId);
        } else {
            return false;
        }
    }

    static Packet buildEnterPacket(EnterChatRoomData data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 468, new Class[]{EnterChatRoomData.class}, Packet.class);
        if (result.isSupported) {
            return (Packet) result.result;
        }
        Packet packet = new Packet();
        packet.put(3, DeviceIdProvider.getDeviceId());
        packet.put(5, data.getRoomId());
        // Carries 1 when retry is allowed for the room and 0 otherwise, the same check shouldRetry
        // makes.
        packet.put(8, !ChatRoomManager.Holder.INSTANCE.isRetryDisabled(data.getRoomId()) ? 1 : 0);
        // Nick and avatar are sent only when non-empty; the two extensions below are encoded
        // whenever they are non-null.
        if (!TextUtils.isEmpty(data.getNick())) {
            packet.put(20, data.getNick());
        }
        if (!TextUtils.isEmpty(data.getAvatar())) {
            packet.put(21, data.getAvatar());
        }
        if (data.getExtension() != null) {
            packet.put(22, ExtensionCodec.encode(data.getExtension()));
        }
        if (data.getNotifyExtension() != null) {
            packet.put(23, ExtensionCodec.encode(data.getNotifyExtension()));
        }
        return packet;
    }

    static Packet buildLoginPacket() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 469, new Class[0], Packet.class);
        if (result.isSupported) {
            return (Packet) result.result;
        }
        // Built from constants plus the app key, OS release and device id; it takes no input from
        // the caller.
        Packet packet = new Packet();
        packet.put(3, 1);
        packet.put(6, 77);
        packet.put(25, com.netease.nimlib.SdkContext.getAppKey());
        packet.put(9, 1);
        packet.put(4, Build.VERSION.RELEASE);
        packet.put(13, DeviceIdProvider.getDeviceId());
        return packet;
    }

    public static ChatRoomMember parseMember(Packet p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 470, new Class[]{Packet.class}, ChatRoomMember.class);
        if (result.isSupported) {
            return (ChatRoomMember) result.result;
        }
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(p.getString(1));
        member.setAccount(p.getString(2));
        // Tag 3 gives the type unless tag 9 is 1 and tag 3 is not ANONYMOUS; then GUEST is forced.
        // Example: tag 9 = 1 with a non-anonymous type yields GUEST, while tag 9 = 0 keeps the tag
        // 3 type.
        if (p.getInt(9) != 1 || p.getInt(3) == MemberType.ANONYMOUS.getValue()) {
            member.setMemberType(MemberType.typeOfValue(p.getInt(3)));
        } else {
            member.setMemberType(MemberType.GUEST);
        }
        member.setMemberLevel(p.getInt(4));
        member.setNick(p.getString(5));
        member.setAvatar(p.getString(6));
        member.setExtension(ExtensionCodec.decode(p.getString(7)));
        member.setEnterTime(p.getLong(10));
        // Each boolean flag below is true only when its tag holds exactly 1; any other value gives
        // false.
        boolean z = true;
        member.setOnline(p.getInt(8) == 1);
        member.setInBlackList(p.getInt(12) == 1);
        member.setMuted(p.getInt(13) == 1);
        member.setValid(p.getInt(14) == 1);
        member.setUpdateTime(p.getLong(15));
        // The temp-mute flag follows the same rule through z.
        if (p.getInt(16) != 1) {
            z = false;
        }
        member.setTempMuted(z);
        member.setTempMuteDuration(p.getLong(17));
        return member;
    }

    public static ChatRoomInfo parseRoomInfo(Packet p) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{p}, null, changeQuickRedirect, true, 471, new Class[]{Packet.class}, ChatRoomInfo.class);
        if (result.isSupported) {
            return (ChatRoomInfo) result.result;
        }
        ChatRoomInfo roomInfo = new ChatRoomInfo();
        roomInfo.setRoomId(p.getString(1));
        roomInfo.setName(p.getString(3));
        roomInfo.setAnnouncement(p.getString(4));
        roomInfo.setBroadcastUrl(p.getString(5));
        roomInfo.setCreator(p.getString(100));
        roomInfo.setValidFlag(p.getInt(9));
        // The extension string is decoded into its map form, as in parseMember.
        roomInfo.setExtension(ExtensionCodec.decode(p.getString(12)));
        // Online count and mute state come from high-numbered tags, alongside the creator.
        roomInfo.setOnlineUserCount(p.getInt(101));
        roomInfo.setMute(p.getInt(102));
        roomInfo.setQueueLevel(p.getInt(16));
        return roomInfo;
    }

    static void logReceivedMessages(List<ChatRoomMessage> receivedMessages) {
        if (!PatchProxy.proxy(new Object[]{receivedMessages}, null, changeQuickRedirect, true, 472, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Writes one info line per batch with uuids separated by spaces inside brackets, e.g.
            // "[a b ]" with a trailing space; an empty list logs "[]".
            StringBuilder sb = new StringBuilder();
            sb.append("notify received room messages: ");
            sb.append("[");
            for (ChatRoomMessage message : receivedMessages) {
                sb.append(message.getUuid());
                sb.append(" ");
            }
            sb.append("]");
            LogUtil.info(sb.toString());
        }
    }
}
