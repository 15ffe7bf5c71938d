package com.welreno.uikit.custom.http.response.question;

/** An option chosen, with the text typed for "其他". */
public class AnswerOption {
    public String optionId;
    public String name;
    public String relates;
    public String other;
}
