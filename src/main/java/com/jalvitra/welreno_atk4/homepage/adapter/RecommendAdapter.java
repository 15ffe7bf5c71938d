/*
 * Lists recommended tests in a RecyclerView, each row showing a title, a taken-count and a cover
 * loaded by Glide. Tapping a row opens TestDetailActivity directly with the test's id and free
 * flag, with no listener in between.
 */
package com.jalvitra.welreno_atk4.homepage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.bean.RecommendBean;
import com.jalvitra.welreno_atk4.homepage.activity.TestDetailActivity;
import com.welreno.ydlcommon.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<RecommendBean> mDataList;

    public RecommendAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);

    }

    public void setmDataList(List<RecommendBean> mDataList) {
        // A null list becomes an empty one. A non-null list is kept by reference, not copied, so
        // later changes to it show on the next refresh.
        this.mDataList = mDataList == null ? new ArrayList<>() : mDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_recommend_rv, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendBean bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.nameTv.setText(bean.name);
        // The count is followed by the literal suffix; for example, a test_num of 35 shows as
        // 35人已测.
        viewHolder.numTv.setText(bean.test_num + "人已测");
        // A failed cover load falls back to default_img.
        GlideApp.with(mActivity).load(bean.cover).error(R.drawable.default_img).fitCenter().into(viewHolder.iconIv);
        viewHolder.itemView.setOnClickListener(v -> {
            TestDetailActivity.start(mActivity, bean.id, bean.isFree);
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 until setmDataList has been called, so no row is bound before then.
        return mDataList == null ? 0 : mDataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconIv;
        private TextView nameTv;
        private TextView numTv;

        public ViewHolder(View itemView) {
            super(itemView);

            iconIv = (ImageView) itemView.findViewById(R.id.iv_image);
            nameTv = (TextView) itemView.findViewById(R.id.tv_title);
            numTv = (TextView) itemView.findViewById(R.id.tv_num);

        }
    }

}
