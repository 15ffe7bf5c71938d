/*
 * Shows a question's answer choices in a RecyclerView, one row per answer with its number, text
 * and a choice indicator. Each row click first goes to the listener with the position and bean. In
 * last mode the click then marks only that answer as selected and redraws every row, and each
 * indicator's enabled state follows the bean's isSelected flag. In other modes every indicator is
 * drawn disabled on bind.
 */
package com.jalvitra.welreno_atk4.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.bean.TestAnswerItemBean;

import java.util.ArrayList;
import java.util.List;

public class TestProcessAdapter extends RecyclerView.Adapter {


    private OnClickItemListener listener;
    private List<TestAnswerItemBean> mTestAnswerItemBeanList;
    private Context context;
    /**
     * Read on each bind and click, so changing it through setLast switches how indicators are
     * drawn and whether clicks record a selection.
     */
    private boolean isLast;
    public TestProcessAdapter(Context context,boolean isLast, OnClickItemListener listener) {
        this.context = context;
        this.listener = listener;
        this.isLast=isLast;
    }
    /**
     * Rebinds all rows so every indicator reflects the new mode at once.
     */
    public void setLast(boolean last){
        this.isLast=last;
        notifyDataSetChanged();
    }
    public void setmTestAnswerItemBeanList(List<TestAnswerItemBean> mTestAnswerItemBeanList) {
        // A null list becomes an empty one, so binding and getItemCount see zero items.
        this.mTestAnswerItemBeanList = mTestAnswerItemBeanList == null ? new ArrayList<TestAnswerItemBean>() : mTestAnswerItemBeanList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_process_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final TestAnswerItemBean bean = mTestAnswerItemBeanList.get(position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mNoTv.setText(bean.answer_no+"、  ");
        viewHolder.mContentTv.setText(bean.content);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lights the clicked row's indicator immediately; in non-last mode the next bind
                // sets it back to disabled.
                viewHolder.mChooseIv.setEnabled(true);
                if (listener != null) {
                    listener.onClickItem(position, bean);
                }
                // isLast is read after the listener returns, so a listener that calls
                // setLast(true) gets this same click recorded as the selection.
                if(isLast){
                    editStatus(position);
                }
            }
        });
        if(isLast){
            viewHolder.mChooseIv.setEnabled(bean.isSelected);
        }else{
            viewHolder.mChooseIv.setEnabled(false);
        }
    }
    /**
     * Leaves exactly one answer selected, for example clicking position 1 of three gives false,
     * true, false, then redraws all rows.
     */
    private void editStatus(int position){
        for (int i = 0; i < mTestAnswerItemBeanList.size() ; i++) {
            if(position==i){
                mTestAnswerItemBeanList.get(i).isSelected=true;
            }else{
                mTestAnswerItemBeanList.get(i).isSelected=false;
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return mTestAnswerItemBeanList == null ? 0 : mTestAnswerItemBeanList.size();
    }
    public interface OnClickItemListener {
        void onClickItem(int position, TestAnswerItemBean bean);
    }

    /**
     * Caches the number, answer text and indicator views of one row layout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mNoTv;
        private TextView mContentTv;
        private ImageView mChooseIv;
        public ViewHolder(View itemView) {
            super(itemView);
            mNoTv=itemView.findViewById(R.id.tvNo);
            mContentTv=itemView.findViewById(R.id.tvAnswer);
            mChooseIv=itemView.findViewById(R.id.tv_choose);
        }
    }
}
