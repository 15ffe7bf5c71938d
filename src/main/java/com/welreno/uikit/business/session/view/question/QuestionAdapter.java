/*
 * Binds each chat-style question item to one of seven row layouts: left or right text, single- and
 * multi-choice option grids, a description prompt with an expandable example, and an image card
 * with an optional link. Each choice row gets a new QuestionOneCheckAdapter built over the item's
 * own options. The click handlers read back the check flags written on those option objects to
 * decide what to report. Answers leave through the QuestionItemListener given to setListener,
 * which must be set before any option, confirm or description click arrives.
 */
package com.welreno.uikit.business.session.view.question;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obtenia.burypointlib.ClickTracker;
import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydl_image.glide2.ImageLoader;
import com.obtenia.ydlcommon.utils.track.EventLogger;
import com.welreno.avchatkit.AvChatContextProvider;
import com.welreno.im.R;
import com.welreno.im.user.UserInfoHolder;
import com.welreno.im.helper.SpanUtils;
import com.welreno.uikit.custom.http.response.question.QuestionOption;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter extends BaseMultiItemQuickAdapter<QuestionItem, BaseViewHolder> {
    /**
     * Receives every answer and description callback; the handlers call it without a null check,
     * so it has to be set before the user interacts with a row.
     */
    private QuestionItemListener listener;


    /**
     * Maps view types 1 to 7 onto layouts; types 3 and 6 share the one-choice layout and differ
     * only in which binder convert calls for them.
     */
    public QuestionAdapter(List<QuestionItem> data) {
        super(data);
        addItemType(1, R.layout.item_left_text_layout);
        addItemType(2, R.layout.item_right_text_layout);
        addItemType(3, R.layout.item_left_one_check_layout);
        addItemType(4, R.layout.item_left_more_check_layout);
        addItemType(5, R.layout.item_left_describe_layout);
        addItemType(6, R.layout.item_left_one_check_layout);
        addItemType(6, R.layout.item_left_one_check_layout);
        addItemType(7, R.layout.item_left_img_url_layout);
    }


    @Override
    protected void convert(BaseViewHolder helper, QuestionItem item) {
        // The view type comes from the item through the multi-item base adapter; unknown types
        // fall to default and bind nothing on the row.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_left_text, item.leftText);
                break;
            case 2:
                // Without a sub text only rightText is set; otherwise SpanUtils composes
                // rightText, the separator string and rightSubText into the same view.
                if (TextUtils.isEmpty(item.rightSubText)) {
                    helper.setText(R.id.tv_right_text, item.rightText);
                } else {
                    SpanUtils.a((TextView) helper.getView(R.id.tv_right_text))
                            .a(item.rightText)
                            .a("\r\n\n")
                            .g(10)
                            .a(item.rightSubText)
                            .j();
                }

                ImageView img = helper.getView(R.id.iv_header);
                // The avatar is the current user's head image from UserInfoHolder, the same for
                // every right-hand row; when it is null no load is started.
                String url = UserInfoHolder.INSTANCE.getUserInfo().getHead();
                if (url != null) {
                    ImageLoader.with(mContext)
                            .load(url)
                            .dontAnimate()
                            .placeholder(R.drawable.platform_head_place_hold_pic)
                            .error(R.drawable.platform_head_place_hold_pic)
                            .into(img);
                }
                break;
            case 3:
                setTypeOne(helper, item);
                break;
            case 4:
                setMoreCheck(helper, item);
                break;
            case 5:
                setDescribe(helper, item);
                break;
            case 6:
                setOneCheck(helper, item);
                break;
            case 7:
                // Type 7 reads name, image and url from item.content; a null image starts no load
                // into the ImageView.
                helper.setText(R.id.multiple_type7_title, item.content.name);
                ImageView image = helper.getView(R.id.image);
                LinearLayout jumpUrl = helper.getView(R.id.jump_url);
                if (item.content.image != null) {
                    ImageLoader.with(mContext).load(item.content.image).dontAnimate().into(image);
                }
                // Only a non-empty url gets a click listener on the link row; an empty or null url
                // takes the other branch, which passes false instead of true.
                if (!TextUtils.isEmpty(item.content.url)) {
                    helper.b(R.id.jump_url, true);
                    jumpUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.onClick(v);
                            // The click is logged with questionPaperId first, then the url opens
                            // in NewH5Activity with an empty second parameter.
                            EventLogger.Companion.logEvent("daoyi_consult_assess_page|leave_click", new String[]{item.content.questionPaperId});
                            NewH5Activity.start(mContext, new H5Params(item.content.url, ""));
                        }
                    });
                } else {
                    helper.b(R.id.jump_url, false);
                }
                break;
            default:
                break;
        }
    }

    public void setListener(QuestionItemListener listener) {
        this.listener = listener;
    }

    /**
     * Binds type 6, a single choice that locks after the first pick and reports it through
     * onOneCheckSubmit together with item.extra.
     */
    private void setOneCheck(final BaseViewHolder helper, final QuestionItem item) {

        TextView title = helper.getView(R.id.multiple_choice_title);
        RecyclerView oneCheckList = helper.getView(R.id.tv_one_list);
        title.setText(item.content.name);

        // Picks the column count: the loop stops at the first name longer than maxOptionLength,
        // since one such option already forces one column, and otherwise keeps the longest length.
        // Names of length 2 and 3 give 3 and two columns; a 9-character name gives 9 and one
        // column.
        int maxLength = 0;
        for (QuestionOption questionOption : item.content.options) {

            if (questionOption.name.length() > this.maxOptionLength) {
                maxLength = questionOption.name.length();
                break;
            }
            if (maxLength < questionOption.name.length()) {
                maxLength = questionOption.name.length();
            }
        }
        helper.a(R.id.tv_one_list, item.oneCheckHint);

        oneCheckList.setLayoutManager(new GridLayoutManager(AvChatContextProvider.getContext(), maxLength > this.maxOptionLength ? 1 : 2));//使用GridLayoutManager
        // A new adapter is built on every bind, but it wraps the same option objects, so check
        // flags set earlier survive scrolling and rebinding.
        final QuestionOneCheckAdapter checkAdapter = new QuestionOneCheckAdapter(item.content.options);
        oneCheckList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<QuestionOption> questionOptions = checkAdapter.getData();
                // Any option already checked makes the click a no-op, so only the first pick is
                // ever recorded.
                for (QuestionOption questionOption : questionOptions) {
                    if (questionOption.check) {
                        return;
                    }
                }
                checkAdapter.getData().get(position).check = true;
                checkAdapter.notifyDataSetChanged();
                // The submitted list is rebuilt from the flags and, given the lock above, holds
                // exactly the tapped option.
                listener.onOneCheckSubmit(getCheckedOptions(checkAdapter), item.content, item.extra);
            }
        });
    }

    /**
     * 其他是否勾选
     */
    private boolean hasOtherChecked(QuestionOneCheckAdapter oneCheckAdapter) {
        // True only when an option named exactly 其他 is checked; the multi-choice binder uses it to
        // decide whether to resend the selection.
        List<QuestionOption> questionOptions = oneCheckAdapter.getData();
        for (QuestionOption questionOption : questionOptions) {
            if (questionOption.check && "其他".equals(questionOption.name)) {
                return true;
            }
        }
        return false;
    }

    private List<QuestionOption> getCheckedOptions(QuestionOneCheckAdapter oneCheckAdapter) {
        // Collects checked options in list order into a new list; an empty list means nothing is
        // checked.
        List<QuestionOption> questionOptions = oneCheckAdapter.getData();
        List<QuestionOption> temp = new ArrayList<>();
        for (QuestionOption questionOption : questionOptions) {
            if (questionOption.check) {
                temp.add(questionOption);
            }
        }
        return temp;
    }

    /**
     * Names longer than this many characters switch the option grid from two columns to one; field
     * initializers run at construction, so it is set before any bind.
     */
    private int maxOptionLength = 6;

    /**
     * 多选
     */
    private void setMoreCheck(final BaseViewHolder helper, final QuestionItem item) {
        // Binds type 4, a multi-choice grid with a confirm button whose label counts the checked
        // options.
        RecyclerView moreCheckList = helper.getView(R.id.tv_more_list);
        TextView confirm = helper.getView(R.id.tv_more_define);
        TextView title = helper.getView(R.id.more_title);
        title.setText(item.content.name);

        int maxLength = 0;
        for (QuestionOption questionOption : item.content.options) {

            if (questionOption.name.length() > this.maxOptionLength) {
                maxLength = questionOption.name.length();
                break;
            }

            if (maxLength < questionOption.name.length()) {
                maxLength = questionOption.name.length();
            }
        }

        moreCheckList.setLayoutManager(new GridLayoutManager(AvChatContextProvider.getContext(), maxLength > this.maxOptionLength ? 1 : 2));
        final QuestionOneCheckAdapter checkAdapter = new QuestionOneCheckAdapter(item.content.options);
        moreCheckList.setAdapter(checkAdapter);

        // The starting button state comes from flags already on the options: with some checked it
        // follows canConfirm, with none it is grey, disabled and shows just 确定.
        if (getCheckedOptions(checkAdapter).size() > 0) {
            confirm.setBackground(ContextCompat.getDrawable(mContext, item.canConfirm ? R.drawable.im_background_18dp_1da1f2 : R.drawable.im_background_18dp_ebebeb));
            confirm.setEnabled(item.canConfirm);
            confirm.setText("确定(" + getCheckedOptions(checkAdapter).size() + ")");
        } else {
            confirm.setBackground(ContextCompat.getDrawable(mContext,
                    R.drawable.im_background_18dp_ebebeb));
            confirm.setEnabled(false);
            confirm.setText("确定");
        }

        helper.a(R.id.tv_more_list, item.canConfirm);
        helper.a(R.id.tv_more_define, item.canConfirm);
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Toggles are accepted only while canConfirm is true; after each one the button is
                // recomputed, so two checked options give an enabled blue button labelled 确定(2).
                if (item.canConfirm) {

                    QuestionOption option = checkAdapter.getData().get(position);

                    if (option.check) {
                        checkAdapter.getData().get(position).check = false;
                    } else {
                        checkAdapter.getData().get(position).check = true;
                    }
                    checkAdapter.notifyDataSetChanged();
                    if (getCheckedOptions(checkAdapter).size() > 0) {
                        confirm.setBackground(ContextCompat.getDrawable(mContext,
                                R.drawable.im_background_18dp_1da1f2));
                        confirm.setEnabled(true);
                        confirm.setText("确定(" + getCheckedOptions(checkAdapter).size() + ")");
                    } else {
                        confirm.setBackground(ContextCompat.getDrawable(mContext,
                                R.drawable.im_background_18dp_ebebeb));
                        confirm.setEnabled(false);
                        confirm.setText("确定");
                    }
                    // Toggling 其他 itself reports onOtherChecked with the current selection, or
                    // onOtherUnchecked. Toggling any other option resends the selection only while
                    // 其他 stays checked. With A and 其他 listed, tapping 其他 and then A sends [其他] and
                    // then [A, 其他].
                    if ("其他".equals(option.name)) {
                        if (checkAdapter.getData().get(position).check) {
                            listener.onOtherChecked(getCheckedOptions(checkAdapter), item.content);
                        } else {
                            listener.onOtherUnchecked();
                        }
                    } else {
                        if (hasOtherChecked(checkAdapter)) {//已勾选“其他”时，同步最新的选中项
                            listener.onOtherChecked(getCheckedOptions(checkAdapter), item.content);
                        }
                    }
                }

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The submitted list is read from the flags at click time, so it reflects every
                // toggle made since binding.
                if (item.canConfirm) {
                    listener.onOptionsSubmit(getCheckedOptions(checkAdapter), item.content);
                }
            }
        });
    }

    /**
     * 描述题 type = 5，点击说明可展开或收起示例
     */
    private void setDescribe(final BaseViewHolder helper, final QuestionItem item) {
        // Binds type 5: question text, an example, and a notes line that can show or hide the
        // example.
        helper.setText(R.id.multiple_choice_title, item.describe.question);
        helper.setText(R.id.example, item.describe.example);
        SpannableString spannableString = new SpannableString(mContext.getResources().getString(R.string.question_notes));
        // Only the characters from offset 28 to the end of the notes string are coloured, so that
        // string resource must be at least 28 characters long or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1DA1F2")), 28, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_notes, spannableString);
        final View line = helper.getView(R.id.type5_line);
        final TextView exampleView = helper.getView(R.id.example);
        // item.showLine sets the starting visibility of the example and its divider on each bind.
        line.setVisibility(item.showLine ? View.VISIBLE : View.GONE);
        exampleView.setVisibility(item.showLine ? View.VISIBLE : View.GONE);

        // When clickable, a tap anywhere on the row calls onDescribeClick.
        if (item.clickable) {
            helper.getView(R.id.type5_parent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.onClick(v);
                    listener.onDescribeClick();
                }
            });

            helper.b(R.id.tv_notes);
        }
        helper.getView(R.id.tv_notes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.onClick(v);
                // The divider is set from the example's visibility before the example flips, so
                // both end in the same state; swapping these two lines would leave them opposite.
                // The toggle is not written back to item.showLine, so a rebind restores the item's
                // value.
                line.setVisibility(exampleView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                exampleView.setVisibility(exampleView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 单选题
     * type = 3
     */
    private void setTypeOne(BaseViewHolder helper, final QuestionItem item) {
        // Binds type 3, a single choice that also locks after the first pick but reports through
        // onOptionsSubmit, or through onOtherChecked when 其他 is picked.
        RecyclerView oneCheckList = helper.getView(R.id.tv_one_list);
        TextView title = helper.getView(R.id.multiple_choice_title);

        title.setText(item.content.name);

        int maxLength = 0;
        for (QuestionOption questionOption : item.content.options) {

            if (questionOption.name.length() > this.maxOptionLength) {
                maxLength = questionOption.name.length();
                break;
            }
            if (maxLength < questionOption.name.length()) {
                maxLength = questionOption.name.length();
            }
        }
        helper.a(R.id.tv_one_list, item.oneChoiceHint);

        oneCheckList.setLayoutManager(new GridLayoutManager(AvChatContextProvider.getContext(), maxLength > this.maxOptionLength ? 1 : 2));
        final QuestionOneCheckAdapter checkAdapter = new QuestionOneCheckAdapter(item.content.options);
        oneCheckList.setAdapter(checkAdapter);
        checkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                List<QuestionOption> questionOptions = checkAdapter.getData();
                for (QuestionOption questionOption : questionOptions) {
                    if (questionOption.check) {
                        return;
                    }
                }
                // Picking 其他 reports the checked list to onOtherChecked without refreshing the
                // grid here; any other option refreshes the highlight and submits a one-element
                // list holding just that option.
                checkAdapter.getData().get(position).check = true;
                if ("其他".equals(questionOptions.get(position).name)) {
                    listener.onOtherChecked(getCheckedOptions(checkAdapter), item.content);
                } else {
                    checkAdapter.notifyDataSetChanged();
                    List<QuestionOption> selected = new ArrayList<>();
                    selected.add(questionOptions.get(position));
                    listener.onOptionsSubmit(selected, item.content);
                }
            }
        });
    }

}
