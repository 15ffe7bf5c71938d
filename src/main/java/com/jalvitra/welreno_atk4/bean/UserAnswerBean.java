/*
 * One question the user answered, with its number, text and answer.
 */
package com.jalvitra.welreno_atk4.bean;

public class UserAnswerBean {
    public String id;
    public String question_no;
    public String content;
    public String answer;
}
