package com.welreno.uikit.business.session.view.question;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.welreno.uikit.custom.http.response.question.QuestionPaperData;
import com.welreno.uikit.custom.http.response.question.QuestionsBean;

/**
 * One row of the questionnaire, of [type]: 1 a line on the left, 2 the user's answer on the
 * right, 3 one choice, 4 several choices, 5 the problem description, 6 an extra question, 7 a
 * question with a picture and a page. The questionnaire reads and writes it under its own names
 * (text, summary, question, ...), the rows under theirs (leftText, rightText, content, ...).
 */
public class QuestionItem implements MultiItemEntity {
    public int type;
    public String leftText;
    public String rightText;
    public String rightSubText;
    public QuestionsBean content;
    /** The index of an extra question. */
    public int extra;
    public QuestionPaperData.Line describe;
    /** Several options may be ticked and confirmed (until answered). */
    public boolean canConfirm;
    /** The options of a one-choice row show (until answered). */
    public boolean oneCheckHint = true;
    public boolean oneChoiceHint = true;
    /** The description's example shows. */
    public boolean showLine;
    /** The description row can be tapped. */
    public boolean clickable = true;

    @Override
    public int getItemType() {
        return type;
    }

    public String getText() {
        return leftText;
    }

    public void setText(String text) {
        leftText = text;
    }

    public String getSummary() {
        return rightText;
    }

    public void setSummary(String summary) {
        rightText = summary;
    }

    public String getOtherText() {
        return rightSubText;
    }

    public void setOtherText(String otherText) {
        rightSubText = otherText;
    }

    public QuestionsBean getQuestion() {
        return content;
    }

    public void setQuestion(QuestionsBean question) {
        content = question;
    }

    public int getExtraIndex() {
        return extra;
    }

    public void setExtraIndex(int index) {
        extra = index;
    }

    public QuestionPaperData.Line getExtraQuestion() {
        return describe;
    }

    public void setExtraQuestion(QuestionPaperData.Line line) {
        describe = line;
    }

    public boolean isMultiSelect() {
        return canConfirm;
    }

    public void setMultiSelect(boolean multiSelect) {
        canConfirm = multiSelect;
    }

    public boolean isSelectable() {
        return oneCheckHint;
    }

    public void setSelectable(boolean selectable) {
        oneCheckHint = selectable;
        oneChoiceHint = selectable;
    }

    public boolean getShowInput() {
        return showLine;
    }

    public void setShowInput(boolean showInput) {
        showLine = showInput;
    }

    public boolean isLocked() {
        return clickable;
    }

    public void setLocked(boolean locked) {
        clickable = locked;
    }
}
