package com.welreno.uikit.custom.http.response.question;

import java.util.List;

/** The user's answer to one question of an exam. */
public class AnswerQuestionRequest {
    public String examId;
    public String questionId;
    public String questionPaperId;
    public String uid;
    public List<AnswerOption> answers;
}
