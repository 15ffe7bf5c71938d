/*
 * Shows a red-packet promotion dialog whose content depends on a status set before it is shown.
 * For REGISTER and USER it shows a tappable red-packet image that opens phone registration or the
 * phone-call screen. For FIRST_REGISTER it hides the image, shows a progress bar and fetches a
 * coupon code from the server, then shows that code in the packet detail area. Taps on the close
 * icon or the content area dismiss the dialog, and the two buttons open the phone-call or course
 * screens. Both show overloads refuse to add the fragment a second time, and the window gets its
 * own animation, no title and a transparent background.
 */
package com.jalvitra.welreno.common.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chengxuanzhang.lib.net.BaseCommand;
import com.jalvitra.welreno.common.net.RetrofitUtils;
import com.jalvitra.welreno.common.net.RxUtils;
import com.jalvitra.welreno.course.CourseActivity;
import com.jalvitra.welreno.data.ResponseStruct;
import com.jalvitra.welreno.phonecall.main.PhoneCallActivity;
import com.jalvitra.welreno.user.view.InputPhoneActivity;
import com.jalvitra.welreno_atk4.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RedPacketDialogFragment extends DialogFragment {
    /**
     * Values for status, set through setStatus. init and click compare status against them, and
     * any other value, including the default 0, matches no case there.
     */
    public final static int REGISTER = 1;
    public final static int USER = 2;
    public final static int FIRST_REGISTER = 3;
    public static final int REQUEST_CODE_REGISTE_FROM_RED_PACKET = 4;
    /**
     * Robust hot-patch hook; each method below hands the call to a registered patch when one
     * exists and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.iv_red_packet)
    ImageView iv_red_packet;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(com.jalvitra.welreno.R.id.content)
    View mContent;
    @BindView(R.id.prb)
    ProgressBar mBar;

    /**
     * Chosen mode of the dialog. It is read by init during onCreateView and again by click when
     * the red-packet image is tapped.
     */
    int status;

    /**
     * Returns this, so a caller can chain setStatus(...).show(...). It has to run before
     * onCreateView, because init reads status there only once.
     */
    public RedPacketDialogFragment setStatus(int status) {
        this.status = status;
        return this;
    }


    @BindView(com.jalvitra.welreno.R.id.rl_content)
    LinearLayout rl_content;
    @BindView(com.jalvitra.welreno.R.id.tv_tiyan)
    TextView mTvTiyan;
    @BindView(R.id.btn_use_tiyan)
    Button mBtnUseTiyan;
    @BindView(com.jalvitra.welreno.R.id.tv_reduction_code)
    TextView mTvReductionCode;
    @BindView(R.id.btn_use_course_code)
    Button mBtnUseCourseCode;
    @BindView(R.id.packet_detail)
    LinearLayout mPacketDetail;
    @BindView(R.id.tv_coupon_code)
    TextView tvCouponCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 671, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 671, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the DialogFragment places the returned view into its
        // dialog itself.
        View inflate = inflater.inflate(com.jalvitra.welreno.R.layout.fragment_dialog_red_packet, container, false);
        ButterKnife.bind(this, inflate);
        // init must follow bind, since every branch uses the bound views.
        init();
        return inflate;
    }

    void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 672, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 672, new Class[0], Void.TYPE);
            return;
        }
        // Status 0 or any unknown value falls through every case, so the layout stays exactly as
        // inflated.
        switch (status) {
            case REGISTER:
                iv_red_packet.setVisibility(View.VISIBLE);
                mPacketDetail.setVisibility(View.GONE);
                // REGISTER and USER differ only in the image shown; click later decides where a
                // tap on that image leads.
                iv_red_packet.setImageDrawable(getResources().getDrawable(com.jalvitra.welreno.R.drawable.img_hb));
                break;
            case USER:
                iv_red_packet.setVisibility(View.VISIBLE);
                mPacketDetail.setVisibility(View.GONE);
                iv_red_packet.setImageDrawable(getResources().getDrawable(com.jalvitra.welreno.R.drawable.hb2));
                break;
            case FIRST_REGISTER:
                iv_red_packet.setVisibility(View.GONE);
                mBar.setVisibility(View.VISIBLE);
                tvCouponCode.setVisibility(View.GONE);
                // The request runs on the io scheduler, and its result is delivered on the main
                // thread because the callback changes views. RxUtils.handlerError is composed in
                // before scheduling, and any error that reaches subscribe goes to
                // RetrofitUtils.handleError with the hosting activity.
                RetrofitUtils.fetchCouponCode(new BaseCommand()).compose(RxUtils.INSTANCE.handlerError()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((ResponseStruct.CouponCode resp) -> {
                            mBar.setVisibility(View.GONE);
                            mPacketDetail.setVisibility(View.VISIBLE);
                            tvCouponCode.setVisibility(View.VISIBLE);
                            // For a response code of, say, AB12, the text reads 优惠码：AB12（仅限课程使用）.
                            tvCouponCode.setText("优惠码：" + resp.code + "（仅限课程使用）");
                        }, throwable -> RetrofitUtils.handleError(getActivity(), throwable));
                break;
        }
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, 673, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, 673, new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        }
        //dialog防止多次弹出
        if (!isAdded()) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (PatchProxy.isSupport(new Object[]{transaction, tag}, this, changeQuickRedirect, false, 674, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{transaction, tag}, this, changeQuickRedirect, false, 674, new Class[]{FragmentTransaction.class, String.class}, Integer.TYPE)).intValue();
        }
        //dialog防止多次弹出
        return isAdded() ? -1 : super.show(transaction, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 675, new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 675, new Class[]{Bundle.class}, Dialog.class);
        }
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to be called before any content is set on the window. The dialog has
        // no content yet at this point, because the fragment's view is attached later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //设置自己的动画
        dialog.getWindow().getAttributes().windowAnimations = com.jalvitra.welreno.R.style.DialogAnimation;
        return dialog;
    }

    @OnClick({R.id.iv_red_packet, R.id.iv_close, com.jalvitra.welreno.R.id.rl_content, R.id.btn_use_tiyan, R.id.btn_use_course_code})
    void click(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 676, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 676, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_red_packet:
                // The image is hidden under FIRST_REGISTER, and that status has no case here, so
                // only REGISTER and USER react to this tap.
                switch (status) {
                    case REGISTER:
                        intent = new Intent(getActivity(), InputPhoneActivity.class);
                        intent.putExtra("isRegisterFromRedPacket", true);
                        startActivity(intent);
                        dismiss();
                        break;
                    case USER:
                        startActivity(new Intent(getActivity(), PhoneCallActivity.class));
                        dismiss();
                        break;
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            // A tap on the surrounding content container closes the dialog, just like the close
            // icon.
            case com.jalvitra.welreno.R.id.rl_content:
                dismiss();
                break;
            case R.id.btn_use_tiyan:
                intent = new Intent(getActivity(), PhoneCallActivity.class);
                startActivity(intent);
                dismiss();
                break;
            case R.id.btn_use_course_code:
                Intent i = new Intent(getActivity(), CourseActivity.class);
                startActivity(i);
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 677, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 677, new Class[0], Void.TYPE);
            return;
        }
        // After super.onStart the dialog's window exists. Its background is replaced with color 0,
        // which is fully transparent, so only the layout's own drawing shows.
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, and then the window
        // is left alone.
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }
}
