/*
 * Packs a channel request with live-stream tasks for service 9, command 13. The body is the
 * channel name, ext, the record flag, then a JSON string built from the task configs.
 * buildLiveTasksJson turns each AVChatLiveTaskConfig into one object in an "rtmpTasks" array. It
 * returns an empty string when there is nothing to send or encoding fails, so the last slot always
 * holds a string. The JSON is logged at info level before it is written.
 */
package com.netease.nimlib.avchat.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.internal.request.BaseRequest;
import com.netease.nimlib.log.NimLogger;
import com.netease.nimlib.push.packet.codec.ByteWriter;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveTaskConfig;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveTaskRequest extends BaseRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<AVChatLiveTaskConfig> taskConfigs;
    private String channel;
    private boolean record;
    private String ext;

    public LiveTaskRequest(String channelName, boolean enable, String ext, List<AVChatLiveTaskConfig> configs) {
        this.channel = channelName;
        this.taskConfigs = configs;
        this.ext = ext;
        this.record = enable;
    }

    @Override
    public final byte getServiceId() {
        return 9;
    }

    @Override
    public final byte getCommandId() {
        return 13;
    }

    @Override
    public final ByteWriter packRequest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0],
                ByteWriter.class);
        if (result.isSupported) {
            return (ByteWriter) result.result;
        }
        ByteWriter writer = new ByteWriter();
        writer.writeString(channel);
        writer.writeString(ext);
        writer.writeBoolean(record);
        String liveJson = buildLiveTasksJson(taskConfigs);
        NimLogger.info("AVChatCreateChannelRequest","create live config json : " + liveJson);
        writer.writeString(liveJson);
        return writer;
    }

    /**
     * Because the method is static, the patch hook gets a null target, true as its static flag and
     * the list as its only argument.
     */
    private static String buildLiveTasksJson(List<AVChatLiveTaskConfig> taskConfigs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskConfigs}, null, changeQuickRedirect, true, 16,
                new Class[]{List.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // A null or empty list skips JSON building and yields the empty string.
        if (taskConfigs == null || taskConfigs.isEmpty()) {
            return "";
        }

        JSONArray rtmpTasks = new JSONArray();
        try {
            for (AVChatLiveTaskConfig config : taskConfigs) {
                JSONObject obj = new JSONObject();
                // putOpt skips a null value, so a config without a task id or push URL simply
                // lacks that key.
                obj.putOpt("taskId", config.getTaskId());
                obj.putOpt("streamUrl", config.getPushUrl());
                // The layout mode is sent as text with an "M-" prefix; for example, a layout mode
                // of 2 becomes "M-2".
                obj.putOpt("layoutMode", "M-" + config.getLayoutMode());
                obj.putOpt("record", config.isServerRecord());

                // layoutPara and accid are added only when non-empty, so an empty value leaves the
                // key out instead of sending it.
                if (!TextUtils.isEmpty(config.getLayoutPara())) {
                    obj.put("layoutPara", config.getLayoutPara());
                }

                if (!TextUtils.isEmpty(config.getMainPictureAccount())) {
                    obj.put("accid", config.getMainPictureAccount());
                }

                rtmpTasks.put(obj);
            }
            // With a non-empty input list the array has at least one object here, giving text
            // shaped like {"rtmpTasks":[{...}]}.
            if (rtmpTasks.length() > 0) {
                JSONObject resJson = new JSONObject();
                resJson.put("rtmpTasks", rtmpTasks);
                return resJson.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            NimLogger.error("AVChatCreateChannelRequest", "create live config json err ", e);
        }
        return "";
    }
}
