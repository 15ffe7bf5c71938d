/*
 * Connects the views of an activity's layout to that activity's fields and routes clicks on eight
 * of them to the activity's onclick method, then undoes all of it on request. The constructor
 * finds each view by resource ID under a root view, casts it to the field's declared type and
 * stores it in the target. For each clickable view it also keeps a private reference and installs
 * a debounced listener. unbind must be called at most once, after construction: it clears the
 * target's fields and then removes the listeners through those kept references. Both the click
 * handlers and unbind first offer the call to a static redirect hook before running their own
 * body.
 */
package com.jalvitra.welreno.trends.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.R;
import com.jalvitra.welreno.view.CircleImageView;
import com.jalvitra.welreno.view.FixRequestDisallowTouchEventPtrFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Implements Butter Knife's Unbinder so the owner can release every binding made here through a
 * single unbind call.
 */
public class TrendsReplyInfoActivity_ViewBinding implements Unbinder {
    /**
     * Hook consulted by PatchProxy in unbind; when it holds a redirect that accepts the call, the
     * redirect runs instead of the body below. Each anonymous listener declares its own field of
     * the same name, so those are separate hooks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the constructor and cleared by unbind; a null value here is how unbind detects that
     * it was already called.
     */
    private TrendsReplyInfoActivity target;

    /**
     * References to the eight clickable views, kept only so unbind can detach their listeners; the
     * target's fields are nulled before that step, so these are the only handles left to those
     * views at that point.
     */
    private View imageBackView;
    private View itemTrendUserHeadView;
    private View itemTrendUserHeadRelView;
    private View textChatView;
    private View ivShangView;
    private View imgCommentZanView;
    private View imgCommentShareView;
    private View textRecverView;

    @UiThread
    public TrendsReplyInfoActivity_ViewBinding(TrendsReplyInfoActivity target) {
        // Uses the window's decor view as the search root, so every lookup spans the whole
        // activity view hierarchy; the activity's content must already be set, or the
        // required-view lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrendsReplyInfoActivity_ViewBinding(final TrendsReplyInfoActivity target, View source) {
        this.target = target;

        // Scratch variable reused for each clickable view, which needs both a typed field and a
        // listener.
        View view;
        // findRequiredView throws IllegalStateException naming this description when the ID is
        // absent under source, so a layout missing any bound ID fails during construction rather
        // than later with a null field.
        view = Utils.findRequiredView(source, R.id.image_back, "field 'imageBack' and method 'onclick'");
        // castView throws if the found view is not an ImageView; the description string is what
        // appears in that error message.
        target.imageBack = Utils.castView(view, R.id.image_back, "field 'imageBack'", ImageView.class);
        imageBackView = view;
        // DebouncingOnClickListener ignores further clicks until the reset it posts to the main
        // thread has run, so a rapid double tap reaches onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                // When this listener's own static hook claims the call, the click goes to the
                // redirect and onclick is skipped; otherwise the activity's onclick receives the
                // clicked view. The same arguments go to isSupport and accessDispatch, so the
                // check and the dispatch describe the same call.
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2885, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2885, new Class[]{View.class}, Void.TYPE);
                } else {
                    // All eight listeners call the same onclick, so the activity has to tell the
                    // source apart from the view passed in, for example by its ID.
                    target.onclick(p0);
                }
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step; views bound this way
        // get no listener, so no reference is kept for unbind.
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'tvCenterTitle'", TextView.class);
        target.imageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'imageRight'", ImageView.class);
        target.relaToolBar = Utils.findRequiredViewAsType(source, R.id.rela_toolBar, "field 'relaToolBar'", RelativeLayout.class);
        target.itemRecommendTrendUserHead = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_user_head, "field 'itemRecommendTrendUserHead'", CircleImageView.class);
        target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
        // Each clickable binding repeats the back-button pattern: find, cast, keep the raw view,
        // attach a listener.
        view = Utils.findRequiredView(source, R.id.item_trend_user_head, "field 'itemTrendUserHead' and method 'onclick'");
        target.itemTrendUserHead = Utils.castView(view, R.id.item_trend_user_head, "field 'itemTrendUserHead'", RelativeLayout.class);
        itemTrendUserHeadView = view;
        // A separate anonymous class with its own static hook field, so redirecting one click
        // handler leaves the other seven unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2886, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2886, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onclick(p0);
                }
            }
        });
        target.textUserName = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk4.R.id.text_userName, "field 'textUserName'", TextView.class);
        target.textTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'textTime'", TextView.class);
        target.itemRecommendTrendUserRel = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_user_rel, "field 'itemRecommendTrendUserRel'", RelativeLayout.class);
        target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
        target.itemRecommendTrendZannumTv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_zannum_tv, "field 'itemRecommendTrendZannumTv'", TextView.class);
        target.recyIcoList = Utils.findRequiredViewAsType(source, R.id.recy_ico_list, "field 'recyIcoList'", RecyclerView.class);
        target.textTalkNum = Utils.findRequiredViewAsType(source, R.id.text_talk_num, "field 'textTalkNum'", TextView.class);
        target.itemRecommendTrendUserHeadIv = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_user_head_iv, "field 'itemRecommendTrendUserHeadIv'", CircleImageView.class);
        target.textZixunshi = Utils.findRequiredViewAsType(source, R.id.text_zixunshi, "field 'textZixunshi'", TextView.class);
        // This row and the view bound at item_trend_user_head both feed the same onclick,
        // distinguished only by the view argument.
        view = Utils.findRequiredView(source, R.id.item_trend_user_head_rel, "field 'itemTrendUserHeadRel' and method 'onclick'");
        target.itemTrendUserHeadRel = Utils.castView(view, R.id.item_trend_user_head_rel, "field 'itemTrendUserHeadRel'", RelativeLayout.class);
        itemTrendUserHeadRelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2887, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2887, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onclick(p0);
                }
            }
        });
        target.textReplyUserName = Utils.findRequiredViewAsType(source, R.id.text_reply_userName, "field 'textReplyUserName'", TextView.class);
        target.comment_sex_iv = Utils.findRequiredViewAsType(source, R.id.comment_sex_iv, "field 'comment_sex_iv'", ImageView.class);
        target.textReplyTime = Utils.findRequiredViewAsType(source, R.id.text_reply_time, "field 'textReplyTime'", TextView.class);
        // Bound as a TextView; castView fails here if the layout declares a different widget type
        // under this ID.
        view = Utils.findRequiredView(source, R.id.text_chat, "field 'textChat' and method 'onclick'");
        target.textChat = Utils.castView(view, R.id.text_chat, "field 'textChat'", TextView.class);
        textChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2888, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2888, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onclick(p0);
                }
            }
        });
        target.textCommentContent = Utils.findRequiredViewAsType(source, R.id.text_comment_content, "field 'textCommentContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_shang, "field 'ivShang' and method 'onclick'");
        target.ivShang = Utils.castView(view, R.id.iv_shang, "field 'ivShang'", ImageView.class);
        ivShangView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2889, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2889, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onclick(p0);
                }
            }
        });
        // The next two images each get their own listener and kept reference, following the same
        // pattern.
        view = Utils.findRequiredView(source, R.id.img_comment_zan, "field 'imgCommentZan' and method 'onclick'");
        target.imgCommentZan = Utils.castView(view, R.id.img_comment_zan, "field 'imgCommentZan'", ImageView.class);
        imgCommentZanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2890, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2890, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onclick(p0);
                }
            }
        });
        view = Utils.findRequiredView(source, R.id.img_comment_share, "field 'imgCommentShare' and method 'onclick'");
        target.imgCommentShare = Utils.castView(view, R.id.img_comment_share, "field 'imgCommentShare'", ImageView.class);
        imgCommentShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2891, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2891, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onclick(p0);
                }
            }
        });
        target.itemRecommendTrendZanRel = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_zan_rel, "field 'itemRecommendTrendZanRel'", RelativeLayout.class);
        // The last clickable view; its kept reference is also the last one detached in unbind.
        view = Utils.findRequiredView(source, R.id.text_recver, "field 'textRecver' and method 'onclick'");
        target.textRecver = Utils.castView(view, R.id.text_recver, "field 'textRecver'", TextView.class);
        textRecverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 2892, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 2892, new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onclick(p0);
                }
            }
        });
        // The remaining six views are bound without listeners, so unbind only nulls their fields.
        target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
        target.storeHousePtrFrame = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk4.R.id.store_house_ptr_frame, "field 'storeHousePtrFrame'", FixRequestDisallowTouchEventPtrFrameLayout.class);
        target.imgTip = Utils.findRequiredViewAsType(source, R.id.img_tip, "field 'imgTip'", ImageView.class);
        target.relaNullTip = Utils.findRequiredViewAsType(source, R.id.rela_nullTip, "field 'relaNullTip'", RelativeLayout.class);
        target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
        target.tvNullTip = Utils.findRequiredViewAsType(source, R.id.tv_null_tip, "field 'tvNullTip'", TextView.class);
    }

    /**
     * CallSuper requires any subclass that overrides unbind to call this implementation, otherwise
     * the fields and listeners set here stay in place.
     */
    @Override
    @CallSuper
    public void unbind() {
        // If the static hook claims unbind, the redirect runs and the method returns early, so
        // nothing in the body below clears fields or listeners.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2893, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2893, new Class[0], Void.TYPE);
            return;
        }
        // Copied to a local before the field is cleared, so the nulling below still reaches the
        // activity after this.target is gone.
        TrendsReplyInfoActivity target = this.target;
        // A second call finds the target already null and throws, so unbind is not idempotent and
        // callers must call it exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so even if a later step throws, the binding no longer
        // refers to the activity and a repeat call reports the bindings as cleared.
        this.target = null;

        // Nulling each view field stops the activity from keeping those views reachable through
        // its own fields; any read of these fields after unbind yields null.
        target.imageBack = null;
        target.tvCenterTitle = null;
        target.imageRight = null;
        target.relaToolBar = null;
        target.itemRecommendTrendUserHead = null;
        target.imgSex = null;
        target.itemTrendUserHead = null;
        target.textUserName = null;
        target.textTime = null;
        target.itemRecommendTrendUserRel = null;
        target.textContent = null;
        target.itemRecommendTrendZannumTv = null;
        target.recyIcoList = null;
        target.textTalkNum = null;
        target.itemRecommendTrendUserHeadIv = null;
        target.textZixunshi = null;
        target.itemTrendUserHeadRel = null;
        target.textReplyUserName = null;
        target.comment_sex_iv = null;
        target.textReplyTime = null;
        target.textChat = null;
        target.textCommentContent = null;
        target.ivShang = null;
        target.imgCommentZan = null;
        target.imgCommentShare = null;
        target.itemRecommendTrendZanRel = null;
        target.textRecver = null;
        target.linContent = null;
        target.storeHousePtrFrame = null;
        target.imgTip = null;
        target.relaNullTip = null;
        target.linComment = null;
        target.tvNullTip = null;

        // Removing each listener breaks the link from the view to its anonymous listener, which
        // holds the target; the kept reference is then nulled as well.
        imageBackView.setOnClickListener(null);
        imageBackView = null;
        itemTrendUserHeadView.setOnClickListener(null);
        itemTrendUserHeadView = null;
        itemTrendUserHeadRelView.setOnClickListener(null);
        itemTrendUserHeadRelView = null;
        textChatView.setOnClickListener(null);
        textChatView = null;
        ivShangView.setOnClickListener(null);
        ivShangView = null;
        imgCommentZanView.setOnClickListener(null);
        imgCommentZanView = null;
        imgCommentShareView.setOnClickListener(null);
        imgCommentShareView = null;
        // After this final pair of steps the binding holds neither views nor the target.
        textRecverView.setOnClickListener(null);
        textRecverView = null;
    }
}
