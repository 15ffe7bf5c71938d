package com.welreno.uikit.custom.http.response.question;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a question paper: its text (name), kind ("radio": one choice, else several), an
 * optional picture and page (url), and its options.
 */
public class QuestionsBean implements Serializable {
    public String id;
    public String questionPaperId;
    public String name;
    public String type;
    public String image;
    public String url;
    public List<QuestionOption> options;
}
