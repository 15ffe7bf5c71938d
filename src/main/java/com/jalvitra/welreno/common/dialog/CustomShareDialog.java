/*
 * Shows a full-width bottom share sheet with four fixed share targets and an optional grid of
 * extra actions. Callers store the share content with setShareBody and the extra actions with
 * addActions. onCreate then inflates the layout, binds the views, builds the grid from that list
 * and places the window at the bottom of the screen. A tap on a fixed target passes the stored
 * title, URL, text and head to ShareUtils for the chosen SHARE_MEDIA platform, and a tap on a grid
 * item runs its ShareMoreAction; both close the dialog. The grid is built only once, in onCreate,
 * so addActions has to run before the dialog is first shown.
 */
package com.jalvitra.welreno.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chengxuanzhang.lib.base.CommonAdapter;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.common.adapter.BaseViewHolder;
import com.jalvitra.welreno.common.tool.ShareMoreAction;
import com.jalvitra.welreno.common.tool.ShareMoreBean;
import com.jalvitra.welreno.common.tool.ShareUtils;
import com.jalvitra.welreno.view.BaseGridView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 分享
 */

public class CustomShareDialog extends Dialog {
    /**
     * Hot-patch hook of the Robust library. Each method below first asks PatchProxy whether a
     * patch covers it; if one does, the call is handed over and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The four fixed share targets, bound by ButterKnife in onCreate and routed to onClick.
     */
    @BindView(R.id.share_weichat)
    LinearLayout shareWeichat;
    @BindView(R.id.share_pyq)
    LinearLayout sharePyq;
    @BindView(R.id.share_qq)
    LinearLayout shareQq;
    @BindView(R.id.share_qqzone)
    LinearLayout shareQqzone;

    /**
     * Kept as an Activity rather than a plain Context, because onCreate reads its WindowManager
     * for the display height, and Glide and ShareUtils receive it.
     */
    private Activity context;
    /**
     * Share content supplied by setShareBody and passed unchanged to ShareUtils; these stay null
     * if setShareBody is never called.
     */
    private String share_title;
    private String share_url;
    private String share_context;
    private String share_head;


    public CustomShareDialog(@NonNull Activity context) {
        // The transparentFrameWindowStyle theme is applied to the dialog window.
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
    }


    /**
     * Grid of extra actions from addActions; it is hidden when that list is null or empty.
     */
    @BindView(R.id.grid_view)
    BaseGridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 661, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 661, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_custom_ui);
        // Binding must follow setContentView so that the views exist, and it must precede
        // initView, which uses gridView.
        ButterKnife.bind(this);
        initView();
        Window window = getWindow();

        WindowManager.LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        wl.x = 0;


        // Offsets the window downward by the full display height in pixels. Together with
        // MATCH_PARENT width and WRAP_CONTENT height, this pushes the sheet against the bottom
        // edge of the screen.
        wl.y = context.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the changed x, y, width and height to the window.
        onWindowAttributesChanged(wl);

        // A tap outside the sheet cancels it, and no share call is made.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the extra-action grid from list. It runs once, from onCreate, so a list given later
     * is never shown.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 662, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 662, new Class[0], Void.TYPE);
            return;
        }
        // Empty case: with no extra actions the grid is hidden and no adapter or item listener is
        // created, so adapter stays null.
        if (list == null || list.size() == 0) {
            gridView.setVisibility(View.GONE);
            return;
        } else {
            gridView.setVisibility(View.VISIBLE);
        }

        // Adapter for one grid cell per ShareMoreBean, showing its image and its action name.
        adapter = new CommonAdapter<ShareMoreBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 659, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 659, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                }
                BaseViewHolder holder;
                // Row recycling: a new cell is inflated and given a holder only when no recycled
                // view is passed in; otherwise the holder stored in the view's tag is reused.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_custom_share_ui, null);
                    holder = new BaseViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (BaseViewHolder) convertView.getTag();
                }

                ImageView viewById = (ImageView) holder.getView(R.id.share_img);
                // Glide loads the bean's image resource into the cell's icon, using the activity
                // as its lifecycle owner.
                Glide.with(context).load(mDataList.get(position).getImageResId()).into(viewById);

                holder.setText(com.jalvitra.welreno_atk4.R.id.text_title, mDataList.get(position).getActionName());

                return convertView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 660, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 660, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    return;
                }
                // position indexes the list handed to adapter.update below; for example, tapping
                // the third cell runs the action of the third ShareMoreBean.
                ShareMoreBean shareMoreBean = adapter.getDataList().get(position);
                ShareMoreAction action = shareMoreBean.getShareMoreAction();
                // A bean without an action still closes the dialog.
                if (action != null) {
                    action.onClick();
                }
                dismiss();
            }
        });
        // Hands the addActions list to the adapter to fill the grid.
        adapter.update(list);
    }


    /**
     * 加载分享内容
     *
     * @param share_title
     * @param share_url
     * @param share_context
     * @param share_head
     */
    public void setShareBody(String share_title, String share_url, String share_context, String share_head) {
        // Only stores the values. They are read when a fixed share target is tapped, so this can
        // be called before or after the dialog is shown.
        this.share_title = share_title;
        this.share_url = share_url;
        this.share_context = share_context;
        this.share_head = share_head;
    }

    /**
     * Maps each fixed view to a platform: share_weichat to WEIXIN, share_pyq to WEIXIN_CIRCLE,
     * share_qq to QQ and share_qqzone to QZONE. Each case closes the dialog after the share call.
     */
    @OnClick({R.id.share_weichat, R.id.share_pyq, R.id.share_qq, R.id.share_qqzone})
    void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 663, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 663, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (v.getId()) {
            case R.id.share_weichat:
                ShareUtils.INSTANCE.shareTo(SHARE_MEDIA.WEIXIN, context, share_title, share_url, share_context, share_head);
                dismiss();
                break;
            case R.id.share_pyq:
                ShareUtils.INSTANCE.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, context, share_title, share_url, share_context, share_head);
                dismiss();
                break;
            case R.id.share_qq:
                ShareUtils.INSTANCE.shareTo(SHARE_MEDIA.QQ, context, share_title, share_url, share_context, share_head);
                dismiss();
                break;
            case R.id.share_qqzone:
                ShareUtils.INSTANCE.shareTo(SHARE_MEDIA.QZONE, context, share_title, share_url, share_context, share_head);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Extra actions, read once by initView during onCreate.
     */
    private List<ShareMoreBean> list;
    private CommonAdapter<ShareMoreBean> adapter;


    /**
     * Only stores the reference and does not refresh the grid, so it must be called before the
     * dialog's first onCreate.
     */
    public void addActions(List<ShareMoreBean> shareMoreBeen) {
        list = shareMoreBeen;


    }


}
