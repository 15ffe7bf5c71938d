/*
 * Fills a country picker list from CountryBean items and recycles row views through a ViewHolder
 * kept in each row's tag. Tapping a row puts that country's code, name and English name into a
 * result Intent. The hosting activity then finishes with RESULT_OK.
 */
package com.jalvitra.welreno_atk4.login.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.bean.CountryBean;

import java.util.List;

public class CountryAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<CountryBean> list;

    public CountryAdapter(List<CountryBean> list, Activity activity) {
        this.list = list;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, so they rely
        // on being called only for positions below this count.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CountryBean bean = list.get(position);
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            // The inflated row gets a new holder, which is stored as its tag so recycled rows skip
            // the findViewById lookups.
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_country, null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }
        // Read from the tag for both new and recycled rows, so the code below always has a holder.
        mViewHolder = (ViewHolder) convertView.getTag();

        mViewHolder.tv_name.setText(bean.name);
        // The code field shows en_name and the number field shows code.
        mViewHolder.tv_code.setText(bean.en_name);
        mViewHolder.tv_number.setText(bean.code);
        // The listener is replaced on every bind, so a recycled row returns the bean for its
        // current position.
        mViewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The result carries the keys "area_code", "area_name" and "en_name".
                intent.putExtra("area_code", bean.code);
                intent.putExtra("area_name", bean.name);
                intent.putExtra("en_name", bean.en_name);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

        return convertView;
    }

    public class ViewHolder {
        public TextView tv_name;
        public TextView tv_code;
        public TextView tv_number;
        public LinearLayout ll_root;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
        }
    }
}
