/*
 * Binds each FirstQuestionBean to a row of the first-question list layout, showing only its
 * content text in the question name view.
 */
package com.welreno.im.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welreno.im.R
import com.welreno.im.bean.FirstQuestionBean

class FirstQuestionAdapter(data : List<FirstQuestionBean>) : BaseQuickAdapter<FirstQuestionBean, BaseViewHolder>(R.layout.im_item_chat_first_question, data){
    override fun convert(holder: BaseViewHolder, item: FirstQuestionBean) {
        holder.setText(R.id.tv_question_name,item.content)
    }
}
