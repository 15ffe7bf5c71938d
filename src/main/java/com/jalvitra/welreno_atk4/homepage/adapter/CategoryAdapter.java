/*
 * Shows category entries in a RecyclerView, each with a name and an icon loaded by Glide, and
 * passes a tapped entry's tab and name to the listener set by the host.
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
import com.jalvitra.welreno_atk4.bean.CategorieBean;
import com.welreno.ydlcommon.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter{

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<CategorieBean> mDataList;

    public CategoryAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);

    }

    public void setmDataList(List<CategorieBean> mDataList) {
        // A null list becomes an empty one. A non-null list is kept by reference rather than
        // copied, so later changes to it show on the next refresh.
        this.mDataList = mDataList==null?new ArrayList<>():mDataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_category_rv,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds from the list stored by setmDataList. getItemCount returns 0 until that is called,
        // so no row is bound before then.
        CategorieBean bean = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.nameTv.setText(bean.name);
        // The icon falls back to default_img if loading fails.
        GlideApp.with(mActivity).load(bean.icon).error(R.drawable.default_img).fitCenter().into(viewHolder.iconIv);
        viewHolder.itemView.setOnClickListener(v -> {
            // Without a listener a tap does nothing.
            if (listener!=null){
                listener.onChooseItemClickListener(bean.tab,bean.name);
            }
        });
    }



    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView iconIv;
        private TextView nameTv;

        public ViewHolder(View itemView) {
            super(itemView);

            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameTv = (TextView) itemView.findViewById(R.id.tv_name);


        }
    }

    public interface OnChooseItemClickListener{
        public void onChooseItemClickListener(String tab,String title);
    }
    private OnChooseItemClickListener listener;

    public void setListener(OnChooseItemClickListener listener) {
        this.listener = listener;
    }
}
