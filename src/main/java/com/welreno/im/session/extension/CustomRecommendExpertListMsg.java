/*
 * Carries a list of Question items, a message type and a show flag as a recommendation-list chat
 * attachment of type 25. packData writes the three values under fixed keys, and parseData reads
 * the same keys back, so the key constants must match on the sending and receiving sides.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.welreno.uikit.custom.http.CommonQuestion.Question;

import java.util.ArrayList;

public class CustomRecommendExpertListMsg extends CustomAttachment {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These defaults hold until parseData or the full constructor sets them: a null list, type 0
     * and flag false.
     */
    private ArrayList<Question> list = null;
    private int messageType = 0;
    private boolean showExpertList;
    private static final String RECOMMEND_EXPERT_LIST_KEY = "recommend_expert_list";
    private static final String RECOMMEND_EXPERT_LIST_TYPE_KEY = "recommend_expert_list_type";
    private static final String SHOW_RECOMMEND_EXPERT_KEY = "show_recommend_expert";

    public CustomRecommendExpertListMsg() {
        super(AttachmentTypes.RECOMMEND_EXPERT_LIST_TYPE);
    }

    public CustomRecommendExpertListMsg(ArrayList<Question> list, int messageType, boolean showExpertList) {
        super(AttachmentTypes.RECOMMEND_EXPERT_LIST_TYPE);
        this.list = list;
        this.messageType = messageType;
        this.showExpertList = showExpertList;
    }

    public ArrayList<Question> getList() {
        return list;
    }

    public int getMessageType() {
        return messageType;
    }

    public boolean getShowExpertList() {return showExpertList;}

    /**
     * ************ 解析、封装 ************
     */
    @Override
    public JSONObject packData() {
        if (PatchProxy.isSupport(new Object[0], this, CustomRecommendExpertListMsg.changeQuickRedirect, false, 13291, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, CustomRecommendExpertListMsg.changeQuickRedirect, false, 13291, new Class[0], JSONObject.class);
        } else {
            JSONObject data = new JSONObject();
            // The Question list goes in as-is and becomes a JSON array only when the object is
            // serialized.
            data.put(RECOMMEND_EXPERT_LIST_KEY, this.list);
            data.put(RECOMMEND_EXPERT_LIST_TYPE_KEY, this.messageType);
            data.put(SHOW_RECOMMEND_EXPERT_KEY, this.showExpertList);
            return data;
        }
    }

    @Override
    public void parseData(JSONObject data) {
        if(PatchProxy.isSupport(new Object[]{data}, this, CustomRecommendExpertListMsg.changeQuickRedirect, false, 13290, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, CustomRecommendExpertListMsg.changeQuickRedirect, false, 13290, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // getString returns the stored array as JSON text, which parseArray then rebuilds into
            // Question objects.
            this.list = (ArrayList) JSON.parseArray(data.getString(RECOMMEND_EXPERT_LIST_KEY), Question.class);
            // Reading the type as text before parsing accepts both 3 and "3" in the payload; a
            // missing key gives null, and parseInt then throws NumberFormatException.
            this.messageType =  Integer.parseInt(data.getString(RECOMMEND_EXPERT_LIST_TYPE_KEY));
            // getBoolean yields a Boolean, so a missing key unboxes null and throws
            // NullPointerException.
            this.showExpertList = data.getBoolean(SHOW_RECOMMEND_EXPERT_KEY);
        }
    }

}
