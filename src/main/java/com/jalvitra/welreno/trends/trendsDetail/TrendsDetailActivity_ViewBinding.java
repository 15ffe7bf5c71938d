/*
 * Connects the views of the trend-detail screen to fields of a TrendsDetailActivity and sends
 * their clicks to its doClick method. The constructor looks up each view by resource id under a
 * root view and casts it to the field's type. For clickable views, it also keeps the view in a
 * field of its own and attaches a debounced listener. unbind reverses this: it nulls each activity
 * field it set, then removes the listeners and drops the kept views. Both the click handlers and
 * unbind first ask PatchProxy whether to hand the call elsewhere, and run their own body only when
 * it declines.
 */
package com.jalvitra.welreno.trends.trendsDetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalvitra.welreno.R;
import com.jalvitra.welreno.trends.view.MyScrollview;
import com.jalvitra.welreno.trends.view.RecyclerViewForScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds the activity until unbind, plus each view that has a listener, so those listeners can be
 * removed later; one instance binds one activity once.
 */
public class TrendsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Static hook read by the PatchProxy check in unbind; each anonymous listener declares its own
   * field of the same name, which shadows this one inside that listener.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private TrendsDetailActivity target;

  /**
   * Views with listeners are kept here rather than read back from the activity, because unbind
   * nulls the activity's fields first, and four of them (send, back, right, share) have no
   * activity field at all.
   */
  private View userHeadView;

  private View guanzhuView;

  private View trendAdView;

  private View huatiView;

  private View zanListView;

  private View likeView;

  private View emojiView;

  private View sendView;

  private View backView;

  private View rightView;

  private View shareView;

  /**
   * Binds against the window's decor view, so lookups span the whole window; the content view must
   * already be set, or the first required lookup throws.
   */
  @UiThread
  public TrendsDetailActivity_ViewBinding(TrendsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * An id missing under source makes Utils.findRequiredView throw, with the quoted field text in
   * its message, and a view of the wrong class makes the cast throw, so the layout must hold every
   * id below with a compatible type.
   */
  @UiThread
  public TrendsDetailActivity_ViewBinding(final TrendsDetailActivity target, View source) {
    this.target = target;

    // Plain bindings use findRequiredViewAsType, which finds and casts in one step; the clickable
    // ones below split this so the found view can also be kept and given a listener.
    target.tvTrendInfoTitle = Utils.findRequiredViewAsType(source, R.id.item_trend_info_title, "field 'tvTrendInfoTitle'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, com.jalvitra.welreno_atk4.R.id.text_userName, "field 'tvUserName'", TextView.class);
    // The local view is reused for every clickable binding; each value is copied into its own
    // field before view is reassigned, so no reference is lost.
    View view = Utils.findRequiredView(source, R.id.item_recommend_trend_user_head_iv, "field 'ivUserHead' and method 'doClick'");
    target.ivUserHead = Utils.castView(view, R.id.item_recommend_trend_user_head_iv, "field 'ivUserHead'", ImageView.class);
    userHeadView = view;
    // The listener captures target, which is why the parameter is final, and passes on the clicked
    // view; all eleven listeners call the same doClick, so the activity must tell the sources
    // apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Shadows the outer class's field of the same name; both PatchProxy calls in this listener
      // read this one.
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        // When isSupport reports a redirect, accessDispatch handles the click with the same
        // arguments and integer key, and the activity is not called; each listener passes its own
        // key, the same one in both calls.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3606, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3606, new Class[]{View.class}, Void.TYPE);
        } else {
          // Reached only through DebouncingOnClickListener.onClick, which skips doClick for a
          // click that arrives while an earlier click's reset is still pending on the main thread.
          target.doClick(v);
        }
      }
    });
    target.ivSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'ivSex'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'tvTime'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.item_recommend_from, "field 'tvFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_guanzhu, "field 'tvGuanzhu' and method 'doClick'");
    target.tvGuanzhu = Utils.castView(view, R.id.text_guanzhu, "field 'tvGuanzhu'", TextView.class);
    guanzhuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3609, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3609, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    // This and the following plain bindings, up to the next clickable view, get a field but no
    // listener from this class.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'tvContent'", TextView.class);
    target.rcvZanListImag = Utils.findRequiredViewAsType(source, R.id.recy_ico_list, "field 'rcvZanListImag'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.item_recommend_trend_ad_rel, "field 'relTrendAd' and method 'doClick'");
    target.relTrendAd = Utils.castView(view, R.id.item_recommend_trend_ad_rel, "field 'relTrendAd'", RelativeLayout.class);
    trendAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3610, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3610, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_ad_iv, "field 'ivAd'", ImageView.class);
    target.tvAdTitle = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_ad_tv, "field 'tvAdTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_huati, "field 'tvHuati' and method 'doClick'");
    target.tvHuati = Utils.castView(view, R.id.text_huati, "field 'tvHuati'", TextView.class);
    huatiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3611, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3611, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_readed_tv, "field 'tvReadNum'", TextView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.item_recommend_trend_zannum_tv, "field 'tvZanNum'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.text_talk_num, "field 'tvCommentNum'", TextView.class);
    // The comment list and content images are cast to RecyclerViewForScrollView rather than
    // RecyclerView, so the layout must declare that class at these ids for the cast to succeed.
    target.rcvCommentsList = Utils.findRequiredViewAsType(source, R.id.talk_recyView, "field 'rcvCommentsList'", RecyclerViewForScrollView.class);
    target.linNullTip = Utils.findRequiredViewAsType(source, R.id.lin_nullTip, "field 'linNullTip'", LinearLayout.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.swl = Utils.findRequiredViewAsType(source, R.id.trend_detail_swl, "field 'swl'", SwipeRefreshLayout.class);
    target.relNotExist = Utils.findRequiredViewAsType(source, R.id.rela_nullTip, "field 'relNotExist'", RelativeLayout.class);
    target.ivZanListMore = Utils.findRequiredViewAsType(source, R.id.img_more, "field 'ivZanListMore'", ImageView.class);
    target.rcvContentImags = Utils.findRequiredViewAsType(source, R.id.list_img, "field 'rcvContentImags'", RecyclerViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.lin_zan_list1, "field 'linZanList' and method 'doClick'");
    target.linZanList = Utils.castView(view, R.id.lin_zan_list1, "field 'linZanList'", LinearLayout.class);
    zanListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3612, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3612, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    target.linComment = Utils.findRequiredViewAsType(source, R.id.lin_comment, "field 'linComment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_wennuan, "field 'ivLike' and method 'doClick'");
    target.ivLike = Utils.castView(view, R.id.img_wennuan, "field 'ivLike'", ImageView.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3613, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3613, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    target.edCommentContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'edCommentContent'", EditText.class);
    target.linCommentSend = Utils.findRequiredViewAsType(source, R.id.trend_disscuss_send_lin, "field 'linCommentSend'", LinearLayout.class);
    target.linBottomLikeShare = Utils.findRequiredViewAsType(source, R.id.trend_disscuss_bottom_img_lin, "field 'linBottomLikeShare'", LinearLayout.class);
    // The emoticon picker is bound as a field only; the emoji button bound next gets a click
    // listener and forwards it to doClick like the others.
    target.mEmoticonPickerView = Utils.findRequiredViewAsType(source, R.id.emoticon_picker_view, "field 'mEmoticonPickerView'", EmoticonPickerView.class);
    view = Utils.findRequiredView(source, R.id.publish_emoji_iv, "field 'ivChooseEmoji' and method 'doClick'");
    target.ivChooseEmoji = Utils.castView(view, R.id.publish_emoji_iv, "field 'ivChooseEmoji'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3614, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3614, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    target.myScrollView = Utils.findRequiredViewAsType(source, R.id.myScrollView, "field 'myScrollView'", MyScrollview.class);
    target.tvShowAllComment = Utils.findRequiredViewAsType(source, R.id.text_show_all, "field 'tvShowAllComment'", TextView.class);
    target.flAds = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'flAds'", FrameLayout.class);
    target.vpAds = Utils.findRequiredViewAsType(source, R.id.vp_ads, "field 'vpAds'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle_indicator, "field 'circleIndicator'", CircleIndicator.class);
    target.tvNoComments = Utils.findRequiredViewAsType(source, R.id.tv_no_comments, "field 'tvNoComments'", TextView.class);
    // From here on, views are bound only for clicks: no activity field receives them, so the kept
    // field is this class's only reference, used solely to detach the listener in unbind.
    view = Utils.findRequiredView(source, R.id.trend_disscuss_send_tv, "method 'doClick'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3615, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3615, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.image_back, "method 'doClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3616, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3616, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "method 'doClick'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        // The keys do not follow binding order; each listener only has to pass the same key to
        // isSupport and accessDispatch.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3607, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3607, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'doClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 3608, new Class[]{View.class}, Void.TYPE)) {
          PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 3608, new Class[]{View.class}, Void.TYPE);
        } else {
          target.doClick(v);
        }
      }
    });
  }

  /**
   * Call once, on the main thread, when the activity's views are no longer needed; a second call
   * throws, and subclasses that override it must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A redirect replaces the whole body, so on that path no field is cleared and target stays
    // set.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3617, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3617, new Class[0], Void.TYPE);
    } else {
      TrendsDetailActivity target = this.target;
      // Guards against a repeat call, because the first call sets target to null just below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Cleared before any field, so that if a later step throws, another call reports the
      // bindings as cleared instead of running the clearing again.
      this.target = null;

      // After this, the activity's view fields read as null, so its code must not touch them once
      // unbind has run, or it gets a NullPointerException.
      target.tvTrendInfoTitle = null;
      target.tvUserName = null;
      target.ivUserHead = null;
      target.ivSex = null;
      target.tvTime = null;
      target.tvFrom = null;
      target.tvGuanzhu = null;
      target.tvContent = null;
      target.rcvZanListImag = null;
      target.relTrendAd = null;
      target.ivAd = null;
      target.tvAdTitle = null;
      target.tvHuati = null;
      target.tvReadNum = null;
      target.tvZanNum = null;
      target.tvCommentNum = null;
      target.rcvCommentsList = null;
      target.linNullTip = null;
      target.linContent = null;
      target.swl = null;
      target.relNotExist = null;
      target.ivZanListMore = null;
      target.rcvContentImags = null;
      target.linZanList = null;
      target.linComment = null;
      target.ivLike = null;
      target.edCommentContent = null;
      target.linCommentSend = null;
      target.linBottomLikeShare = null;
      target.mEmoticonPickerView = null;
      target.ivChooseEmoji = null;
      target.myScrollView = null;
      target.tvShowAllComment = null;
      target.flAds = null;
      target.vpAds = null;
      target.circleIndicator = null;
      target.tvNoComments = null;

      // The listeners capture the activity, so removing them drops the views' links back to it;
      // each kept field is non-null here because the constructor either assigned it or threw.
      userHeadView.setOnClickListener(null);
      userHeadView = null;
      guanzhuView.setOnClickListener(null);
      guanzhuView = null;
      trendAdView.setOnClickListener(null);
      trendAdView = null;
      huatiView.setOnClickListener(null);
      huatiView = null;
      zanListView.setOnClickListener(null);
      zanListView = null;
      likeView.setOnClickListener(null);
      likeView = null;
      emojiView.setOnClickListener(null);
      emojiView = null;
      sendView.setOnClickListener(null);
      sendView = null;
      backView.setOnClickListener(null);
      backView = null;
      rightView.setOnClickListener(null);
      rightView = null;
      // Last of the eleven kept views; with all of them nulled, this object holds no reference to
      // the activity or its views.
      shareView.setOnClickListener(null);
      shareView = null;
    }
  }
}
