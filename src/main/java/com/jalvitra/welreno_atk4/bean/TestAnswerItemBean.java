/*
 * One answer option of a question. All fields are strings except the boolean isSelected.
 */
package com.jalvitra.welreno_atk4.bean;

/**
 * 各项测试的答案
 */
public class TestAnswerItemBean {
    public String id;
    public String question_id;
    public String jump_ans_id;
    public String content;
    public String third_party_answer_id;
    public String score;
    public String answer_no;
    public boolean isSelected;
}
