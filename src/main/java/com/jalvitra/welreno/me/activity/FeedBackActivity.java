/*
 * Collects a feedback message, a contact phone number and an optional picture, then posts them to
 * the server. Pictures come from PickImageHelper, either straight from the gallery or from the
 * camera through PreviewImageFromCameraActivity, and land in imags, which the
 * PublishTrendImgAdapter grid displays. onActivityResult sends each returned request code to its
 * matching handler. Pressing the title bar's right text checks the form, then either uploads at
 * once or runs dealFile, which compresses each picture on an io thread into imgFiles and calls
 * upLoadFeedBack once every picture has arrived. The phone field holds what afterTextChanged last
 * saw, and that value, not the text box, is what gets sent.
 */
package com.jalvitra.welreno.me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chengxuanzhang.lib.base.BaseActivity;
import com.chengxuanzhang.lib.net.BaseResponse;
import com.chengxuanzhang.lib.util.LogUtil;
import com.jalvitra.welreno.R;
import com.jalvitra.welreno.common.dialog.CommonDialog;
import com.jalvitra.welreno.common.net.Command;
import com.jalvitra.welreno.common.net.RetrofitUtils;
import com.jalvitra.welreno.data.Constant;
import com.jalvitra.welreno.manager.LoginHelper;
import com.jalvitra.welreno.trends.adapter.PublishTrendImgAdapter;
import com.jalvitra.welreno.trends.browsePictures.BrowsePicturesActivity;
import com.jalvitra.welreno.trends.model.RecommendTrendImage;
import com.jalvitra.welreno.trends.tool.ImageCompress;
import com.jalvitra.welreno.view.TitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.ToastUtil;
import com.netease.nim.uikit.common.media.picker.PickImageHelper;
import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.media.picker.activity.PreviewImageFromCameraActivity;
import com.netease.nim.uikit.common.media.picker.model.PhotoInfo;
import com.netease.nim.uikit.common.media.picker.model.PickerContract;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FeedBackActivity extends BaseActivity {
    /**
     * Each method here first asks PatchProxy whether a replacement is registered on this field for
     * the method's numeric id. If one is, the call is handed to PatchProxy.accessDispatch and the
     * body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(com.jalvitra.welreno_atk4.R.id.tb_title)
    TitleBar tb_title;
    @BindView(R.id.et_feed_back)
    EditText etFeedBack;
    @BindView(R.id.et_input_phone)
    EditText mEtInputPhone;
    @BindView(R.id.iv_add_imag)
    ImageView ivAddImage;
    @BindView(R.id.feedback_img_rcv)
    RecyclerView imagRcv;
    private PublishTrendImgAdapter adapter;
    /**
     * Adapter items in display order. Besides picked pictures it can hold entries whose image URL
     * is "default", which the add and submit handlers treat specially. The 21009 result replaces
     * it with a new list.
     */
    private ArrayList<RecommendTrendImage> imags = new ArrayList<>();
    /**
     * Compressed files ready for upload. It is null until dealFile runs, and dealFile starts a
     * fresh list on each call.
     */
    private List<File> imgFiles;
    /**
     * Value sent as the contact number. It is read once from the logged-in user's info when the
     * activity is constructed, then overwritten by afterTextChanged on every edit of
     * mEtInputPhone.
     */
    private String phone = LoginHelper.getInstance().getUserInfo().phone;

    /**
     * Set to false in init when a stored phone number exists.
     */
    private boolean isPhoneNull = true;
    /**
     * Passed to the picker as its multi-select limit.
     */
    private static final int PICK_IMAGE_COUNT = 9;
    /**
     * Used as both the crop output width and height, so a crop would be square.
     */
    private static final int PORTRAIT_IMAGE_WIDTH = 720;

    /**
     * Both values are read once when the activity is constructed and shown in the hotline dialog;
     * tel is also the number the dialer receives.
     */
    String work_time = Constant.globalInfo == null ? "早8:30-凌晨2:00" : Constant.globalInfo.info.work_time;   //服务器返回空就写默认值
    String tel = Constant.globalInfo == null ? "400-000-0000'" : Constant.globalInfo.info.tel;//服务器返回空就写默认值

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2499, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2499, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Wires the image grid, the phone field and the submit action. It must run after
     * ButterKnife.bind.
     */
    void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2500, new Class[0], Void.TYPE);
            return;
        }
        adapter = new PublishTrendImgAdapter(imags, this);
        // Three pictures per row.
        imagRcv.setLayoutManager(new GridLayoutManager(this, 3));
        imagRcv.setAdapter(adapter);
        // A stored number is shown masked (see isNullString) while phone keeps the unmasked value.
        // That holds because the text watcher that copies the box into phone is only added below,
        // after this setText.
        if (!TextUtils.isEmpty(phone)) {
            isPhoneNull = false;
            mEtInputPhone.setText(isNullString(phone));
            mEtInputPhone.setSelection(mEtInputPhone.getText().length());
            mEtInputPhone.clearFocus();
        }
        // Clears the box on any focus change, gained or lost, while it still shows a masked digit.
        // The empty text then reaches afterTextChanged, so phone becomes "" and the user must type
        // a number before submitting.
        mEtInputPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2487, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2487, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else if (mEtInputPhone.getText().toString().contains("*")) {
                    mEtInputPhone.setText("");
                }
            }
        });
        mEtInputPhone.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 2489, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this, changeQuickRedirect, false, 2489, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    LogUtil.d("s: " + s + " start: " + start + " count: " + count + " after: " + after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2490, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 2490, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else {
                    LogUtil.d("s: " + s + " start: " + start + " before: " + before + " count: " + count);
                }
            }

            @Override
            public void afterTextChanged(Editable edit) {
                if (PatchProxy.isSupport(new Object[]{edit}, this, changeQuickRedirect, false, 2491, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{edit}, this, changeQuickRedirect, false, 2491, new Class[]{Editable.class}, Void.TYPE);
                } else {
                    // Keeps phone in step with the box; upLoadFeedBack reads this field rather
                    // than the EditText.
                    phone = edit.toString();
                    LogUtil.d("final edit phone: " + phone);
                }
            }
        });
        tb_title.setLeftTextColor(getResources().getColor(R.color.google_green));
        tb_title.setRightTextColor(getResources().getColor(R.color.google_green));
        // Submit handler. The checks run in order: the phone box must be non-empty, then the
        // feedback text. With no pictures the upload starts at once; otherwise dealFile compresses
        // them first and starts the upload itself.
        tb_title.setOnRightTextClick(new TitleBar.OnTitleBarTextClick() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v, boolean isLeft) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2492, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2492, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else if (TextUtils.isEmpty(mEtInputPhone.getText().toString())) {
                    ToastUtil.toastShort(mContext, "请输入联系手机，以便我们及时反馈");
                } else if (TextUtils.isEmpty(etFeedBack.getText().toString())) {
                    ToastUtil.toastShort(mContext, "请输入内容哦");
                } else if (imags == null || imags.size() <= 0) {
                    upLoadFeedBack();
                } else {
                    dealFile(imags);
                }
            }
        });
        setUpEvent();
    }

    /**
     * Connects the adapter's item, delete and add callbacks. The adapter must already exist, which
     * is why init calls this last.
     */
    private void setUpEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2501, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2501, new Class[0], Void.TYPE);
            return;
        }
        adapter.setOnItemClickLister(new PublishTrendImgAdapter.OnItemClickLister() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, int position) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2493, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2493, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                } else if (imags.size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(FeedBackActivity.this, BrowsePicturesActivity.class);
                    intent.putExtra("browse_type", "preview");
                    intent.putExtra("position", position);
                    Bundle bd = new Bundle();
                    bd.putParcelableArrayList("allTrendImages", imags);
                    intent.putExtra("allTrendImages_bd", bd);
                    // 21009: 预览后可能修改了图片列表
                    startActivityForResult(intent, 21009);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        adapter.setOnDeleteClickLister(new PublishTrendImgAdapter.OnDeleteClickLister() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDeleteClick(View view, int position) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2494, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2494, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                } else {
                    deleteImg(position);
                }
            }

            @Override
            public void onDeleteLongClick(View view, int position) {

            }
        });
        adapter.setOnAddClickLister(new PublishTrendImgAdapter.OnAddClickLister() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnAddClick(View view, int position) {
                if (PatchProxy.isSupport(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2495, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 2495, new Class[]{View.class, Integer.TYPE}, Void.TYPE);
                } else if (imags.size() < 3) {
                    showSelector();
                } else if ("default".equals(imags.get(2).getImage_url())) {
                    showSelector();
                } else {
                    Toast.makeText(FeedBackActivity.this, "最多选择9张照片", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void OnAddLongClick(View view, int position) {

            }
        });
    }

    /**
     * Removes the entry at position and refreshes the adapter. Once the list is empty, the grid is
     * hidden and the standalone add button is shown again, the reverse of what addImag does.
     */
    private void deleteImg(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2502, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 2502, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (imags.size() > 0) {
            imags.remove(position);
            adapter.updateDate(imags);
        }
        if (imags.size() <= 0) {
            ivAddImage.setVisibility(View.VISIBLE);
            imagRcv.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the hotline text and the standalone add button. The hotline dialog shows tel and
     * work_time; its right button opens the dialer for tel, and its left button's handler is
     * empty.
     */
    @OnClick({R.id.tv_call_num, R.id.iv_add_imag})
    void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 2503, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 2503, new Class[]{View.class}, Void.TYPE);
            return;
        }
        switch (view.getId()) {
            case R.id.tv_call_num:
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.setMessage("欢迎致电壹点灵客服热线\n" + tel + "\n服务时间:" + work_time).setLeftOnclick("取消", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                    }
                }).setRightClick("拨打", new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 2496, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 2496, new Class[]{View.class}, Void.TYPE);
                        } else {
                            // ACTION_DIAL opens the dialer with the number filled in and needs no
                            // permission.
                            Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tel));
                            startActivity(phoneIntent);
                        }
                    }
                }).show();
                break;
            case R.id.iv_add_imag:
                showSelector();
                break;
        }
    }

    /**
     * Every close of this screen, including the one after a successful upload, passes through here
     * so the slide animations replace the default transition. overridePendingTransition has to
     * follow super.finish().
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2504, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2504, new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
    }

    /**
     * 显示图片选择
     */
    private void showSelector() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2505, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2505, new Class[0], Void.TYPE);
            return;
        }
        // Multi-select up to PICK_IMAGE_COUNT with cropping off. outputPath is a fresh temp file,
        // so each capture gets its own name.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.titleResId = R.string.input_panel_photo;
        option.multiSelect = true;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.crop = false;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        option.outputPath = tempFile();

        // 32001: 图片选择结果
        PickImageHelper.pickImage(FeedBackActivity.this, 32001, option);
    }

    /**
     * Builds a unique temp path: a UUID string plus JPG, resolved under StorageType.TYPE_TEMP by
     * StorageUtil.
     */
    private String tempFile() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2506, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2506, new Class[0], String.class);
        }
        String filename = StringUtil.get32UUID() + JPG;
        return StorageUtil.getWritePath(filename, StorageType.TYPE_TEMP);
    }

    /**
     * Dispatches results by request code. Any result other than RESULT_OK is dropped before the
     * switch, so a cancelled picker, preview or browser leaves imags unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 2507, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 2507, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        LogUtil.d("requestCode: " + requestCode);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 32001:
                if (intent == null) {
                    Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
                    return;
                }
                // from_local separates gallery picks, which are added directly, from camera shots,
                // which first go through handleImagePath and the preview screen.
                boolean fromLocal = intent.getBooleanExtra("from_local", false);
                if (fromLocal) {
                    List<PhotoInfo> selectedPhotos = PickerContract.getPhotos(intent);
                    if (selectedPhotos != null && !selectedPhotos.isEmpty()) {
                        // Each path goes through addImag, which keeps only the first picture, so
                        // picking three gives one entry and two toasts.
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            PhotoInfo info = selectedPhotos.get(i);
                            addImag(info.getAbsolutePath());
                        }
                    }

                } else {
                    // handleImagePath fills the extras of this empty intent; the preview is
                    // started only when it reports success.
                    Intent i = new Intent();
                    boolean handled = handleImagePath(i, intent);
                    if (handled) {
                        i.setClass(this, PreviewImageFromCameraActivity.class);
                        // 6: 拍照后的预览
                        startActivityForResult(i, 6);
                    }
                }
                break;
            case 6:
                onPreviewImageActivityResult(requestCode, intent);
                break;

            case 21009: {
                if (intent != null) {
                    boolean chane_state = intent.getBooleanExtra("chane_state", false);
                    if (chane_state) {
                        Bundle bd = intent.getBundleExtra("bundle");
                        // The browser's returned list replaces imags outright. When pictures
                        // remain, a placeholder entry is appended so the grid keeps its add cell,
                        // and the adapter is given the new list either way.
                        imags = bd.getParcelableArrayList("publish_img");
                        if (imags.size() > 0) {
                            imags.add(new RecommendTrendImage("default"));
                            ivAddImage.setVisibility(View.GONE);
                            imagRcv.setVisibility(View.VISIBLE);
                        } else {
                            ivAddImage.setVisibility(View.VISIBLE);
                            imagRcv.setVisibility(View.GONE);
                        }
                        adapter.updateDate(imags);
                    }
                }
            }
            break;
        }
    }

    /**
     * Appends one picture and reveals the grid. Only an empty list accepts a picture; otherwise a
     * toast is shown and the list stays as it was, yet the adapter is refreshed and the grid shown
     * in both cases.
     */
    private void addImag(String PATH) {
        if (PatchProxy.isSupport(new Object[]{PATH}, this, changeQuickRedirect, false, 2508, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{PATH}, this, changeQuickRedirect, false, 2508, new Class[]{String.class}, Void.TYPE);
            return;
        }
        LogUtil.d("PATH: " + PATH);
        RecommendTrendImage trendImage = new RecommendTrendImage(PATH);
        if (imags.size() >= 1) {
            ToastUtil.showShortToast(this, "最多上传一张图片");
        } else {
            imags.add(trendImage);
        }
        adapter.updateDate(imags);
        if (imagRcv.getVisibility() != View.VISIBLE) {
            imagRcv.setVisibility(View.VISIBLE);
        }
        if (ivAddImage.getVisibility() == View.VISIBLE) {
            ivAddImage.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the extras for PreviewImageFromCameraActivity from a camera result:
     * OrigImageFilePath holds the captured path and ImageFilePath a scaled copy. It returns false,
     * after a toast, when no path came back or scaling failed.
     */
    private boolean handleImagePath(Intent intent, Intent data) {
        if (PatchProxy.isSupport(new Object[]{intent, data}, this, changeQuickRedirect, false, 2509, new Class[]{Intent.class, Intent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{intent, data}, this, changeQuickRedirect, false, 2509, new Class[]{Intent.class, Intent.class}, Boolean.TYPE);
        }
        String path = data.getStringExtra("file_path");
        LogUtil.d("path: " + path);
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }

        File file = new File(path);

        intent.putExtra("OrigImageFilePath", path);

        // The scaled copy is made before the capture may be deleted below, so deleting the
        // original does not lose the picture.
        File imageFile = ImageUtil.getScaledImageFileWithMD5(file, "image/jpeg");
        // A missing from_local counts as true here, so the captured file is deleted only when the
        // extra is present and false.
        boolean isOriginalImage = data.getExtras().getBoolean("from_local", true);

        if (!isOriginalImage) {
            AttachmentStore.delete(path);
        }

        if (imageFile == null) {
            Toast.makeText(this, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }

        // save thumbnail
        ImageUtil.makeThumbnail(this, imageFile);

        intent.putExtra("ImageFilePath", imageFile.getAbsolutePath());

        return true;
    }

    /**
     * Handles the camera preview's answer. RESULT_SEND adds each scaled path through addImag;
     * RESULT_RETAKE reopens the picker under request 32001 with a new temp output path.
     */
    private void onPreviewImageActivityResult(int requestCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, 2510, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), data}, this, changeQuickRedirect, false, 2510, new Class[]{Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        if (data.getBooleanExtra("RESULT_SEND", false)) {
            ArrayList<String> selectedImageFileList = data.getStringArrayListExtra("scaled_image_list");
            for (String imgPath : selectedImageFileList) {
                addImag(imgPath);
            }
        } else if (data.getBooleanExtra("RESULT_RETAKE", false)) {
            // The retake gets its own temp name so it does not reuse the previous capture's file.
            String filename = StringUtil.get32UUID() + JPG;
            String path = StorageUtil.getWritePath(filename, StorageType.TYPE_TEMP);
            if (requestCode == 6) {
                PickImageActivity.start(mContext, 32001, 2, path);
            }
        }
    }

    /**
     * Replaces the fourth to sixth characters with '*' and keeps the rest, so "12345678901"
     * becomes "123***78901". The '*' is what the focus listener in init looks for. Empty or null
     * input gives "", and a string of three characters or fewer comes back unmasked.
     */
    private String isNullString(String phone) {

        if (PatchProxy.isSupport(new Object[]{phone}, this, changeQuickRedirect, false, 2511, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{phone}, this, changeQuickRedirect, false, 2511, new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < phone.length(); i++) {
            if (i >= 3 && i <= 5) {
                sb.append("*");
            } else {
                sb.append(phone.charAt(i));
            }
        }
        return sb.toString();
    }

    /**
     * 发布图片处理 准备发布到服务器
     *
     * @param publishTrendImages
     */
    @SuppressLint("WrongConstant")
    private void dealFile(final List<RecommendTrendImage> publishTrendImages) {
        if (PatchProxy.isSupport(new Object[]{publishTrendImages}, this, changeQuickRedirect, false, 2512, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{publishTrendImages}, this, changeQuickRedirect, false, 2512, new Class[]{List.class}, Void.TYPE);
            return;
        }
        // imgFiles starts empty for this run; the subscriber compares its size with the list size
        // to know when every picture is done.
        imgFiles = new ArrayList<>();
        // With two or three entries the last one is dropped before compressing, so [photo,
        // "default"] becomes [photo]. This changes the list passed in, which from the submit
        // handler is imags itself.
        if (publishTrendImages.size() > 1 && publishTrendImages.size() <= 3) {
            publishTrendImages.remove(publishTrendImages.size() - 1);
        }
        // Observable.from emits the entries one at a time, and map runs the compression on an io
        // thread.
        Observable.from(publishTrendImages)
                .subscribeOn(Schedulers.io())
                .map(new Func1<RecommendTrendImage, File>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public File call(RecommendTrendImage publishTrendImage) {
                        if (PatchProxy.isSupport(new Object[]{publishTrendImage}, this, changeQuickRedirect, false, 2488, new Class[]{RecommendTrendImage.class}, File.class)) {
                            return (File) PatchProxy.accessDispatch(new Object[]{publishTrendImage}, this, changeQuickRedirect, false, 2488, new Class[]{RecommendTrendImage.class}, File.class);
                        }
                        LogUtil.d("url: " + publishTrendImage.getImage_url());
                        // The target width is 1500 divided by the entry count, so a single picture
                        // is scaled to width 1500 and three would get 500 each.
                        return DealFile2(publishTrendImage.getImage_url(), 1500 / publishTrendImages.size());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<File>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(File file) {
                        if (PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, 2498, new Class[]{File.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, 2498, new Class[]{File.class}, Void.TYPE);
                            return;
                        }
                        // observeOn above brings this callback to the main thread, where
                        // upLoadFeedBack shows its dialog and reads the views.
                        if (file != null) {
                            LogUtil.d("imgtest", "图片压缩后大小: ==>" + file.length() + " file path: " + file.getAbsolutePath());
                            imgFiles.add(file);
                            // The upload starts only when the number of compressed files reaches
                            // the entry count. A null result shows a toast instead and never
                            // counts, so in that case the upload does not start.
                            if (imgFiles.size() == publishTrendImages.size()) {
                                upLoadFeedBack();
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2497, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2497, new Class[0], Void.TYPE);
                                    } else {
                                        Toast.makeText(FeedBackActivity.this, "有图片已被删除", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Compresses one picture to the given width with ImageCompress.scal and returns the result,
     * which may be null. synchronized takes the activity's lock, so calls from several threads run
     * one after another, each followed by a 100 ms pause. An interrupt during the pause is printed
     * and the file is still returned.
     */
    private synchronized File DealFile2(String img_path, int imgWidth) {
        if (PatchProxy.isSupport(new Object[]{img_path, new Integer(imgWidth)}, this, changeQuickRedirect, false, 2513, new Class[]{String.class, Integer.TYPE}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{img_path, new Integer(imgWidth)}, this, changeQuickRedirect, false, 2513, new Class[]{String.class, Integer.TYPE}, File.class);
        }
        File file = ImageCompress.scal(img_path, imgWidth);
        try {

            Thread.sleep(100);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return file;
    }


    /**
     * Sends the feedback text and the phone field, plus any compressed files, behind a progress
     * dialog. The request runs on an io thread and its response is handled on the main thread.
     */
    private void upLoadFeedBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2514, new Class[0], Void.TYPE);
            return;
        }
        showProgressDialog("");
        Command.FeedBack cmd = new Command.FeedBack(etFeedBack.getText().toString(), phone);
        File[] files = null;
        // files stays null rather than empty when there are no compressed files.
        if (imgFiles != null && imgFiles.size() > 0) {
            files = new File[imgFiles.size()];
            for (int i = 0; i < imgFiles.size(); i++) {
                files[i] = imgFiles.get(i);
            }
        }
        RetrofitUtils.feedBack(cmd, files).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe((BaseResponse response) -> {
            dismissProgressDialog();
            // Code 0 means accepted: thank the user and close. Any other code shows the server's
            // msg and keeps the form open for another try.
            if (response.code == 0) {
                ToastUtil.toastShort(mContext, "感谢您的反馈");
                finish();
            } else {
                ToastUtil.toastShort(mContext, response.msg);
            }
        }, throwable -> {
            // Errors from the request go to RetrofitUtils.handleError and the dialog is closed,
            // leaving the form as it was.
            RetrofitUtils.handleError(mContext, throwable);
            dismissProgressDialog();
        });
    }

    /**
     * Extension added to the generated temp file names.
     */
    public static final String JPG = ".jpg";
}
