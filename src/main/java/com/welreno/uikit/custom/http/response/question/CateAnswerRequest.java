package com.welreno.uikit.custom.http.response.question;

/** An answer to an extra question (or the problem description) handed on to the counsellor [toUid]. */
public class CateAnswerRequest {
    public AnswerAnswerData data;
    public String fromUid;
    public String toUid;

    public static class AnswerAnswerData {
        public String answer;
        public String cateId;
    }
}
