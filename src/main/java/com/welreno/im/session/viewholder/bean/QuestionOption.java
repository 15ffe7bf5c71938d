package com.welreno.im.session.viewholder.bean;

import java.io.Serializable;

/**
 * One choice of a question sent in a chat (the Lingxi question messages): its id, its text and
 * whether the user ticked it. Read and written by fastjson through the getters and setters.
 */
public class QuestionOption implements Serializable {
    private String id;
    private String name;
    private boolean check;

    public QuestionOption() {
    }

    public QuestionOption(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
