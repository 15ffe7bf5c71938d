/*
 * Describes a question sent to the user: paper, exam and question ids, a type, a name and a list
 * of QuestionOption choices, all moved between public fields and a fastjson JSONObject. packData
 * and parseData share the six key constants, so changing one key changes both directions.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welreno.im.session.viewholder.bean.QuestionOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵犀向用户提问
 * type 55
 */

public class CustomAttachLingxiWhichQuestion extends CustomAttachment{
    public CustomAttachLingxiWhichQuestion(){
        super(55);
    }

    private final String QUESTIONPAPERID = "questionPaperId";
    private final String TYPE = "type";
    private final String OPTIONS = "options";
    private final String EXAMID = "examId";
    private final String ID = "id";
    private final String NAME = "name";

    public String questionPaperId;
    public String type;
    public String examId;
    public List<QuestionOption> options;
    public String id;
    public String name;

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(QUESTIONPAPERID,questionPaperId);
        jsonObject.put(TYPE,type);
        jsonObject.put(OPTIONS,options);
        jsonObject.put(EXAMID,examId);
        jsonObject.put(ID,id);
        jsonObject.put(NAME,name);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        questionPaperId = data.getString(QUESTIONPAPERID);
        type = data.getString(TYPE);
        examId = data.getString(EXAMID);
        id = data.getString(ID);
        name = data.getString(NAME);
        // Options are parsed last, by reading the nested array back as JSON text and mapping it
        // into QuestionOption beans; the field is declared as List but is assigned through an
        // ArrayList cast.
        options = (ArrayList<QuestionOption>) JSON.parseArray(data.getString(OPTIONS),QuestionOption.class);
    }
}
