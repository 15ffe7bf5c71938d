/*
 * Turns the JSON string stored with a custom message into one of the attachment classes, and
 * builds such strings from a type number and a data object. parse reads the envelope's "type" to
 * pick a class, then hands the envelope's "data" object to that instance's fromJson. packData
 * writes the same two keys, so a string built with type 27 is read back as a
 * CustomAttachConsultSubScript. Calls share no state.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import android.util.Log;

/**
 * 自定义消息附件解析器
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    /**
     * Returns null for types 1 and 4, and when anything throws. That covers null or invalid JSON,
     * a missing "type" (null unboxed into int), and a failing fromJson. The failure is logged
     * and no partly parsed attachment is returned.
     */
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger(KEY_TYPE);
            // This is null when the envelope has no "data" key, which is what packData produces
            // for null data. That null is still passed to fromJson.
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case 1:
                case 4:
                    // 这两种类型不生成附件
                    break;
                case 8:
                    attachment = new CustomAttachmentRecommendAssistant();
                    break;
                case 6://评价
                    attachment = new CustomAttachmentEvaluate();
                    break;
                case 21://改期
                    attachment = new CustomAttachModifyTime();
                    break;
                case 5://压测
                    attachment = new CustomAttachmentTest();
                    break;
                case 19://订单
                    attachment = new CustomAttachmentOrderStatus();
                    break;
                case 7:
                    attachment = new CustomAttachConsult();
                    break;
                case 10:
                    attachment = new CustomAttachRedPacket();
                    break;
                // Both numbers produce the same class, and the type number itself is not passed to
                // the instance here.
                case 11:
                case 12:
                    attachment = new CustomAttachmentRedStatus();
                    break;
                case 13:
                    attachment = new CustomAttachReceivedMoney();
                    break;
                case 14:
                    attachment = new CustomAttachmentReceivedSuccess();
                    break;
                case 15:
                    attachment = new CustomAttachmentReceivedTimeout();
                    break;
                case 17:
                    attachment = new CustomAttachTipMsg();
                    break;
                case 31:
                    attachment = new CustomCustomerServiceCardAttachment();
                    break;
                case 22:
                    attachment = new CustomAttachmentPhoneCallRedPacket();
                    break;
                case 23:
                    attachment = new CustomAttachmentPhoneCallSystemNotice();
                    break;
                // These labels come from AttachmentTypes constants. Java rejects duplicate case
                // labels, so their values must differ from every literal case in this switch.
                case AttachmentTypes.SYSTEM_TIPS_TYPE:
                    attachment = new CustomSystemTips();
                    break;
                case AttachmentTypes.RECOMMEND_EXPERT_LIST_TYPE:
                    attachment = new CustomRecommendExpertListMsg();
                    break;
                case 16:
                    attachment = new CustomAttachSubScriptTime();
                    break;
                case 27:
                    attachment = new CustomAttachConsultSubScript();
                    break;
                case 28:
                    attachment = new CustomAttachConsultPerfectData();
                    break;
                case 29:
                    attachment = new CustomAttachPleaseSubscribeConsultDate();
                    break;
                case 30:
                    attachment = new CustomAttachmentShareMsg();
                    break;
                // Unlisted numbers such as 0, 2 or 99 still get a DefaultCustomAttachment rather
                // than null.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }
            // attachment is still null here only for types 1 and 4.
            if (attachment != null) {
                attachment.fromJson(data);
            }
        } catch (Exception e) {
            Log.e("CustomAttachParser", "parse attachment failed: " + json, e);
            attachment = null;
        }

        return attachment;
    }

    // 打包数据方法
    public static String packData(int type, JSONObject data) {
        // For example, packData(7, data) with data {"url":"u","title":"t"} gives an object with
        // "type" 7 and "data" holding those two keys. With null data, the result is just an object
        // with "type" 7.
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
