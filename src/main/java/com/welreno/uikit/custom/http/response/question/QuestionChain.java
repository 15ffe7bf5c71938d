package com.welreno.uikit.custom.http.response.question;

import java.io.Serializable;
import java.util.Map;

/** Where a question leads: for each of its options, the id of the next question (none: the end); head: asked first. */
public class QuestionChain implements Serializable {
    public String questionId;
    public boolean head;
    public Map<String, String> options;
}
