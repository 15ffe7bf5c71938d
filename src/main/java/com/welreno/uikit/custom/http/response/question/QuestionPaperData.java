package com.welreno.uikit.custom.http.response.question;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The questionnaire before a consultation: its fixed lines (questions: the opening line, the
 * problem description with its example, the closing line), the question paper with its chains
 * (none: only the extra questions are asked), and the extra questions.
 */
public class QuestionPaperData implements Serializable {
    public List<Line> questions;
    public QuestionPaper questionPaper;
    public List<QuestionsBean> extraQuestions;

    public static class Line implements Serializable {
        public String question;
        public String example;
    }

    public static class QuestionPaper implements Serializable {
        public String id;
        public String name;
        public Map<String, QuestionsBean> questions;
        public Map<String, QuestionChain> questionChains;
    }
}
