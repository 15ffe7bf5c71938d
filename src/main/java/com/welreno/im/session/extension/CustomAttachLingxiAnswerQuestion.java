/*
 * Records a user's answer to a question as the chosen QuestionOption list plus the question and
 * exam ids, moved between public fields and a fastjson JSONObject.
 */
package com.welreno.im.session.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welreno.im.session.viewholder.bean.QuestionOption;

import java.util.ArrayList;

/**
 * 用户做答
 * type 56
 */

public class CustomAttachLingxiAnswerQuestion extends CustomAttachment {

    public CustomAttachLingxiAnswerQuestion(){
        super(56);
    }

    private final String ANSWERS = "answers";
    private final String QUESTIONID = "questionId";
    private final String EXAMID = "examId";

    public ArrayList<QuestionOption> answers;
    public String questionId;
    public String examId;

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(ANSWERS, answers);
        jsonObject.put(QUESTIONID, questionId);
        jsonObject.put(EXAMID, examId);
        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString turns the nested answers array back into JSON text, which parseArray then maps
        // to typed QuestionOption beans; the cast to ArrayList depends on the concrete List that
        // parseArray returns.
        answers = (ArrayList<QuestionOption>) JSON.parseArray(data.getString(ANSWERS),QuestionOption.class);
        questionId = data.getString(QUESTIONID);
        examId = data.getString(EXAMID);
    }
}
