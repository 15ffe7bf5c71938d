/*
 * Renders each answer option as a pill whose look follows its check flag. Callers select or clear
 * an option by changing that flag and then refreshing the adapter.
 */
package com.welreno.uikit.business.session.view.question;

import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welreno.im.R;
import com.welreno.uikit.custom.http.response.question.QuestionOption;

import java.util.List;

/**
 * 题目选项列表，选中项高亮显示
 */
public class QuestionOneCheckAdapter extends BaseQuickAdapter<QuestionOption, BaseViewHolder> {
    public QuestionOneCheckAdapter(@Nullable List<QuestionOption> data) {
        super(R.layout.left_one_check_layout_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionOption item) {
        TextView tv_wich_question = helper.getView(R.id.tv_which_question);
        tv_wich_question.setText(item.name);
        // Both branches set background and text colour, because a recycled row would otherwise
        // keep the previous option's look: checked options get the blue background with white
        // text, unchecked ones the light background with blue text.
        if (item.check) {
            tv_wich_question.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_background_18dp_1da1f2));
            tv_wich_question.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tv_wich_question.setBackground(ContextCompat.getDrawable(mContext, R.drawable.im_background_18dp_e8f5fe));
            tv_wich_question.setTextColor(ContextCompat.getColor(mContext, R.color.platform_color_1DA1F2));
        }
    }
}
