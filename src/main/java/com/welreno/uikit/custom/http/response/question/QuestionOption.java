package com.welreno.uikit.custom.http.response.question;

import java.io.Serializable;

/**
 * One answer option of a consultation question: its id, the text shown, the ids of the questions
 * it leads to, and whether the user has ticked it (kept on the option while the list is shown).
 */
public class QuestionOption implements Serializable {
    public String id;
    public String name;
    public String relates;
    public boolean check;
}
