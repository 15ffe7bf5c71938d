/*
 * Shows a list of payment accounts as rows with a type label, bank icon, account text, remark and
 * a checkmark on the account flagged as default. setAccounts stores the list that getView renders.
 * setDefaultAccount flips the default flags in that same list, redraws the rows, then hands the
 * whole list to OnChooseItemListener. It does this at once if the tapped row was already the
 * default, or after a short timer otherwise. removeAccount edits the same list, so setAccounts
 * must be called before getView, setDefaultAccount or removeAccount.
 */
package com.welreno.user.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welreno.user.R;
import com.welreno.user.mine.bean.AccountItem;
import com.obtenia.ydl_image.glide2.GlideUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AccountSelectAdapter extends BaseAdapter {
    /**
     * Hot-patch redirect consulted at the top of the methods below; when PatchProxy reports a
     * result as supported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * The caller's own list object once setAccounts runs, so flag changes and removals here also
     * appear in the caller's list; null until then.
     */
    private List<AccountItem> accounts;
    private OnChooseItemListener listener;
    public AccountSelectAdapter(Context context, OnChooseItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Reports 0 rows while no list has been set.
     */
    @Override
    public int getCount() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17886, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return accounts != null ? accounts.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Reuses a recycled row and the ViewHolder kept in its tag, or inflates a new row and caches
     * its views, then binds the account at position.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {


        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), view, viewGroup}, this, patchRedirect, false, 17888, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        AccountItem accountItem = accounts.get(position);
        ViewHolder holder;

          if (view == null) {
            view = View.inflate(context, R.layout.user_mine_item_account_info, null);
            holder = new ViewHolder();
            holder.accountView = (TextView) view.findViewById(R.id.tv_account);
            holder.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            holder.infoView = (TextView) view.findViewById(R.id.tv_info);
            holder.chooseView = (ImageView) view.findViewById(R.id.iv_choose);
            holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            holder.remarkView = (TextView) view.findViewById(R.id.tv_remark);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The checkmark appears only when isDefault() is exactly 1.
        holder.chooseView.setVisibility(accountItem.isDefault() == 1 ? View.VISIBLE : View.GONE);
        // Clears the icon when there is no icon URL, so a recycled row does not keep another
        // account's image.
        if (!TextUtils.isEmpty(accountItem.getBankIcon())) {
            GlideUtils.with(context).load(accountItem.getBankIcon()).into(holder.iconView); } else {
            holder.iconView.setImageDrawable(null); }
            // Types 1 and 2 get fixed text labels; type 3 shows the account's bank name instead.
            if (accountItem.getType().intValue() == 1) {
                holder.accountView.setText("支付宝");
            } else if (accountItem.getType().intValue() == 2) {
                holder.accountView.setText("微信");
            } else if (accountItem.getType().intValue() == 3) {
                holder.accountView.setText(accountItem.getBankName());
            }
            holder.infoView.setText(accountItem.getAccount());
            holder.remarkView.setText(accountItem.getRemark());
            return view;
        }


        public interface OnChooseItemListener {
        void onChooseItemClick(List<AccountItem> accountItems);
    }

    /**
     * Returns the adapter's whole backing list itself, not a filtered or copied one, or a new
     * empty list when none is set.
     */
    public List<AccountItem> getSelectedAccounts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 17887, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (accounts != null) {
            return accounts;
        }
        return new ArrayList<>();
    }

    /**
     * Makes index i the only default. If it already is, the listener gets the list right away and
     * nothing changes. Otherwise i is set to 1 and every other item to 0, the rows redraw, and the
     * listener fires after the timer. For example, flags 1,0,0 with i = 2 become 0,0,1.
     */
    public void setDefaultAccount(int i) {


        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, patchRedirect, false, 17889, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (accounts.get(i).isDefault() == 1) {
            if (listener != null) {
                listener.onChooseItemClick(getSelectedAccounts());
                return;
            }
            return;
        }
        for (int i2 = 0; i2 < accounts.size(); i2++) {
            if (i2 == i) {
                accounts.get(i).setDefault(1);
            } else {
                accounts.get(i2).setDefault(0);
            }
        }
        notifyDataSetChanged();
        // 300ms 后回调监听
        Observable.timer(300, TimeUnit.MILLISECONDS).subscribe(aLong -> notifyListener(aLong));
    }

    /**
     * Timer callback; RxJava's timer emits on its computation scheduler by default, so this runs
     * off the main thread.
     */
    private void notifyListener(Long aLong) throws Exception {
        if (PatchProxy.proxy(new Object[]{aLong}, this, patchRedirect, false, 17890, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onChooseItemClick(getSelectedAccounts());
        }
    }

    /**
     * Matches by equals; a null item or one not in the list leaves everything unchanged and skips
     * the redraw.
     */
    public void removeAccount(AccountItem accountItem) {
        if (PatchProxy.proxy(new Object[]{accountItem}, this, patchRedirect, false, 17885, new Class[]{AccountItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountItem != null && accounts.contains(accountItem)) {
            accounts.remove(accountItem);
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the given list by reference, substitutes an empty list for null, and redraws.
     */
    public void setAccounts(List<AccountItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, patchRedirect, false, 17884, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        accounts = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        public ImageView chooseView;
        public ImageView iconView;
        public TextView accountView;
        public TextView infoView;
        public LinearLayout contentLayout;
        public TextView remarkView;
    }

}
