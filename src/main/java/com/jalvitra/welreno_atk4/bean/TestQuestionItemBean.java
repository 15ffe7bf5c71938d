/*
 * One question with its answer options. test_answer has no initial value, so it stays null until
 * set.
 */
package com.jalvitra.welreno_atk4.bean;

import java.util.List;

/**
 * 各项问题
 */
public class TestQuestionItemBean {
    public String id;
    public String question_no;
    public String content;
    public String image;
    public String third_party_question_id;
    public List<TestAnswerItemBean> test_answer;
}
