/*
 * Builds a vertical layout holding a question list and a close button. setData fills the list, and
 * the listener set by setListener receives both the close button's tap and the adapter's callback
 * for a chosen question.
 */
package com.welreno.uikit.business.session.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.welreno.im.R;
import com.welreno.uikit.custom.http.CommonQuestion.CommonQuestionItem;

import java.util.List;

/** The frequent questions of a consult chat: tapping one sends it; the close button hides the list. */
public class CommonQuestionView extends LinearLayout {
    public interface Listener {
        void onClose();

        /** [question] was chosen; [reportReminder] names it for the server's statistics. */
        void onSendQuestion(String question, String reportReminder);
    }

    private final RecyclerView list;
    /**
     * May be null or set after setData: both callbacks read this field only when they fire, so
     * nothing is reported until a listener is set.
     */
    private Listener listener;

    public CommonQuestionView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.im_common_question_view, this);
        list = findViewById(R.id.common_question_list);
        list.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.common_question_close).setOnClickListener(v -> {
            if (listener != null) listener.onClose();
        });
    }

    public void setData(List<CommonQuestionItem> items) {
        // Each call builds a new adapter that replaces the previous list, and the callback's
        // second argument is passed on as reportReminder.
        list.setAdapter(new CommonQuestionAdapter(getContext(), items, (question, id) -> {
            if (listener != null) listener.onSendQuestion(question, id);
            // Java must return Unit.INSTANCE itself for a Kotlin callback that returns Unit.
            return kotlin.Unit.INSTANCE;
        }));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
