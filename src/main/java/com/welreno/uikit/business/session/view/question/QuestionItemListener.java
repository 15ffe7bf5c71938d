package com.welreno.uikit.business.session.view.question;

import com.welreno.uikit.custom.http.response.question.QuestionOption;
import com.welreno.uikit.custom.http.response.question.QuestionsBean;

import java.util.List;

/**
 * The answers given in the questionnaire's rows. The rows report them under their own names
 * (onOptionsSubmit, onOneCheckSubmit, ...), which hand on to the questionnaire's.
 */
public interface QuestionItemListener {
    /** Options chosen for [question]. */
    void onSubmit(List<QuestionOption> options, QuestionsBean question);

    /** "其他" was unticked: the input closes. */
    void onCancel();

    /** "其他" is among [options]: the text for it is asked. */
    void onOtherSelected(List<QuestionOption> options, QuestionsBean question);

    /** The answer to the extra question at [index]. */
    void onChainSelect(List<QuestionOption> options, QuestionsBean question, int index);

    /** The user wants to describe the problem. */
    void onDescribeProblem();

    default void onOptionsSubmit(List<QuestionOption> options, QuestionsBean question) {
        onSubmit(options, question);
    }

    default void onOneCheckSubmit(List<QuestionOption> options, QuestionsBean question, int extra) {
        onChainSelect(options, question, extra);
    }

    default void onOtherChecked(List<QuestionOption> options, QuestionsBean question) {
        onOtherSelected(options, question);
    }

    default void onOtherUnchecked() {
        onCancel();
    }

    default void onDescribeClick() {
        onDescribeProblem();
    }
}
