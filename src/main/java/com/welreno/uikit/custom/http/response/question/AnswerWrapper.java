package com.welreno.uikit.custom.http.response.question;

/** An answer handed on to the counsellor [toUid] who will talk to the user [fromUid]. */
public class AnswerWrapper {
    public AnswerQuestionRequest data;
    public String fromUid;
    public String toUid;
}
