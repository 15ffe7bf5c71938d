package com.welreno.uikit.custom.http.response.question;

/** Starts an exam of the user [uid] on the question paper [questionPaperId]. */
public class CreateExamRequest {
    public String name;
    public String questionPaperId;
    public String type;
    public String uid;
}
