/*
 * Binds test entries to a RecyclerView list that can have header and footer views around the data
 * rows. Positions run headers first, then data, then footers. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all use the same counts to tell which kind a position is. Header and footer
 * view types are keys into SparseArrayCompat maps of ready-made views, while data rows are
 * inflated from item_home_page_rv. The footer row's text and progress bar follow footerState,
 * which setmDataLists updates together with the data.
 */
package com.jalvitra.welreno_atk4.homepage.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestHomeUtils;
import com.jalvitra.welreno_atk4.bean.HotsBean;
import com.welreno.common.tools.RxImageTool;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.view.banner.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter {
    /**
     * Footer states read by setFootViewContent. TestSearchActivity reads footerState and stops
     * requesting pages once it is NO_DATA.
     */
    public static final int FOOTER_STATE_NO_DATA = 201000;   //没有更多数据
    public static final int FOOTER_STATE_ERROR = 201001;//数据加载失败
    public static final int FOOTER_STATE_LOAD_MORE = 201002;//正在加载更多数据
    public static final int FOOTER_STATE_INIT = 201003; //初始状态

    /**
     * Padding values in pixels, computed once when the class is loaded and reused for every price
     * label.
     */
    private static int dp2 = 0;
    private static int dp5 = 0;
    static {
        dp2 = RxImageTool.dip2px(2);
        dp5 = RxImageTool.dip2px(5);
    }

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<HotsBean> mDataLists;
    // 是否是我的心理测试数据
    private boolean isMyTest = false;
    public HomePageAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
        mDataLists = new ArrayList<>();
        // INIT hides the footer's text and progress bar until data arrives.
        footerState = FOOTER_STATE_INIT;

    }

    public void setmDataLists(List<HotsBean> mDataLists,int footerState) {
        // Copies the given items into the adapter's own list, so the caller may keep changing its
        // list. footerState is set before notifyDataSetChanged so the footer row binds the new
        // state.
        this.mDataLists.clear();
        this.mDataLists.addAll(mDataLists);
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    public void setMyTest(boolean isMyTest) {
        this.isMyTest = isMyTest;
        notifyDataSetChanged();
    }

    /**
     * View-type bases: the n-th header gets 100000 + n and the n-th footer gets 200000 + n, kept
     * apart from the 0 that data rows get.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;



    private SparseArrayCompat<View> mHeaderViews;
    private SparseArrayCompat<View> mFootViews;
    public int footerState;

    @Override
    public int getItemViewType(int position) {
        // Example with no headers, 20 data rows and one footer: position 20 is the footer, its key
        // index is 20 - 20 - 0 = 0, and its type is 200000.
        if (isHeaderView(position)) {
            return mHeaderViews.keyAt(position);
        }
        else if (isFooterView(position)) {
            return mFootViews.keyAt(position - mDataLists.size() - getHeadersCount());
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type found among the header or footer keys wraps that stored view; any other type
        // is a data row.
        if (mHeaderViews != null && mHeaderViews.get(viewType) != null) {
            HeadView headViewHolder = new HeadView(mHeaderViews.get(viewType));

            return headViewHolder;

        }
        if (mFootViews != null && mFootViews.get(viewType) != null) {
            FootViewHolder footViewHolder =  new FootViewHolder(mFootViews.get(viewType));
            return footViewHolder;
        }

        return new ViewHolder(mInflater.inflate(R.layout.item_home_page_rv, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderView(position)) {
            //head

        } else if (isFooterView(position)) {
            //FootView
            setFootViewContent((FootViewHolder) holder);
        } else {
            setContent((ViewHolder) holder, position);
        }
    }

    private void setContent(ViewHolder holder, int position) {
        // The data index is the adapter position less the header count.
        HotsBean bean = mDataLists.get(position - getHeadersCount());
        holder.titleTv.setText(bean.name);
        holder.infoTv.setText(bean.desc);
        // The data index is compared with the data size, so this matches the last data row.
        if (position - getHeadersCount() == mDataLists.size() - 1 ) {
            holder.view_line.setVisibility(View.GONE);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
        }
        GlideApp.with(mActivity).load(bean.cover).placeholder(R.drawable.default_img).centerCrop()
                .transform(new GlideRoundTransform(holder.image.getContext(), 5))
                .error(R.drawable.default_img).into(holder.image);

        setPrice(holder.priceTv,holder.tv_origin_price, bean,bean.isFree);
        holder.numTv.setText(bean.test_num + " 人已测");

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickItemListener(bean);
            }
        });

    }



    private void setPrice(TextView textView, TextView originText, HotsBean hotsBean, int isFree) {
        // An empty price hides the label with INVISIBLE, which keeps its space in the row.
        if (TextUtils.isEmpty(hotsBean.price)) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // A free flag of 2 shows a green free label and blanks the original price.
            if (isFree == 2) {
                //免费
                textView.setPadding(dp5,dp2,dp5,dp2);
                textView.setText("免费");
                textView.setBackgroundResource(R.drawable.testhome_recom_price_bg);
                textView.setTextColor(Color.parseColor("#34CD65"));
                originText.setText("");
            } else {
                // Example: a price of 12.50 gives "¥12.50", so priceStyle gets start 3 and end 6.
                textView.setPadding(0, dp2, dp5, dp2);
                originText.setText("¥" + hotsBean.original_price);
                String priceContent = "¥" + hotsBean.price;
                TestHomeUtils.Companion.priceStyle(textView.getContext(), textView, priceContent, priceContent.indexOf("."),
                        priceContent.length());
                textView.setBackgroundResource(R.drawable.testhome_null);
            }

        }
    }

    private void setFootViewContent(FootViewHolder holder) {
        // A state not listed here leaves the footer views as they were last bound.
        switch (footerState) {
            case FOOTER_STATE_NO_DATA:
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText("没有更多咯~");
                holder.progressBar.setVisibility(View.GONE);
                break;
            case FOOTER_STATE_ERROR:
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText("数据加载失败");
                holder.progressBar.setVisibility(View.GONE);
                break;
            case FOOTER_STATE_LOAD_MORE:
                holder.textView.setVisibility(View.VISIBLE);
                holder.textView.setText("正在加载中…");
                holder.progressBar.setVisibility(View.VISIBLE);
                break;
            case FOOTER_STATE_INIT:
                holder.progressBar.setVisibility(View.GONE);
                holder.textView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {

        // Every header and footer counts as a row, so with one footer the count is one more than
        // the data size.
        return mDataLists.size() + getHeadersCount() + getFootersCount();
    }

    private class HeadView extends RecyclerView.ViewHolder {

        HeadView(View itemView) {
            super(itemView);

        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        // 标题
        private TextView titleTv;
        // 简介
        private TextView infoTv;
        // 金额
        private TextView priceTv;
        // 已测人数
        private TextView numTv;
        // 原价
        private TextView tv_origin_price;
        // 封面
        private ImageView image;
        // Item
        private LinearLayout rootLayout;

        private View view_line;


        public ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            infoTv = (TextView) itemView.findViewById(R.id.tv_info);
            priceTv = (TextView) itemView.findViewById(R.id.tv_price);
            view_line = itemView.findViewById(R.id.view_line);
            numTv = (TextView) itemView.findViewById(R.id.tv_num);
            image = (ImageView) itemView.findViewById(R.id.image);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            tv_origin_price = (TextView) itemView.findViewById(R.id.tv_origin_price);
            // The original price is always drawn struck through.
            tv_origin_price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        }
    }


    private class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ProgressBar progressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_con);
            progressBar = itemView.findViewById(R.id.pb);
        }
    }

    public void addHeaderView(View view) {
        if (mHeaderViews == null) {
            mHeaderViews = new SparseArrayCompat<>();
        }
        // Keys grow with the map size, so the first header is 100000 and the second is 100001.
        // Each stored view object fills one row.
        mHeaderViews.put((mHeaderViews.size() + BASE_ITEM_TYPE_HEADER), view);
    }

    public void addFooterView(View view) {
        if (mFootViews == null) {
            mFootViews = new SparseArrayCompat<>();
        }
        mFootViews.put(mFootViews.size() + BASE_ITEM_TYPE_FOOTER, view);
    }

    private boolean isHeaderView(int position) {
        return position < getHeadersCount();
    }

    private boolean isFooterView(int position) {
        // Every position past the data rows is a footer.
        return position >= getHeadersCount() + mDataLists.size();
    }

    private int getHeadersCount() {
        return mHeaderViews != null ? mHeaderViews.size() : 0;
    }

    private int getFootersCount() {
        return mFootViews != null ? mFootViews.size() : 0;
    }

    public interface OnClickItemListener {
        public void onClickItemListener(HotsBean bean);
    }

    private OnClickItemListener listener;

    public void setListener(OnClickItemListener listener) {
        this.listener = listener;
    }
}
