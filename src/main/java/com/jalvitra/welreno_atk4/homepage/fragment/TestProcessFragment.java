/*
 * Shows one test question (text, optional image and answer list) and turns answer clicks into
 * navigation calls on OnAnswerSelectedListener. getInstance sets the question, index, mode flags
 * and listener on public fields, which initDataAndEvent reads when building the views. In jump
 * mode an answer moves to the next question if its jump id parses as a number. Otherwise it
 * becomes the final answer, enabling the result button and switching the adapter to last mode.
 * Outside jump mode, the last question enables the result button, and any other question moves
 * straight on. The result button stays disabled until a final answer is chosen.
 */
package com.jalvitra.welreno_atk4.homepage.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.bean.TestAnswerItemBean;
import com.jalvitra.welreno_atk4.bean.TestQuestionItemBean;
import com.jalvitra.welreno_atk4.homepage.adapter.TestProcessAdapter;
import com.welreno.ydlcommon.GlideApp;
import com.welreno.ydlcommon.base.BaseFragment;

public class TestProcessFragment extends BaseFragment implements View.OnClickListener {
    private TextView mQuestionTv;
    private ImageView imageView;
    private TextView mPreTv;
    private TextView mResultTv;
    private RecyclerView mContetnRv;
    /**
     * Position of this question in the test; 0 hides the previous button.
     */
    public int currentIndex;
    public boolean isJump;
    public boolean isLast = false;
    private TestProcessAdapter adapter;
    /**
     * The answer handed to checkResult; it is set only when a final answer is clicked.
     */
    private TestAnswerItemBean lastBean;
    public TestQuestionItemBean testQuestionItemBean;
    public OnAnswerSelectedListener listener;

    @Override
    public int layoutResId() {
        return R.layout.fragment_test_process;
    }

    @Override
    public void initDataAndEvent() {
        // Views are looked up through the activity, not the fragment's root view.
        mQuestionTv = (TextView) getActivity().findViewById(R.id.tvQuestion);
        imageView = (ImageView) getActivity().findViewById(R.id.ivImage);
        mPreTv = (TextView) getActivity().findViewById(R.id.tv_pre);
        mResultTv = (TextView) getActivity().findViewById(R.id.tv_result);
        mResultTv.setOnClickListener(this);
        mPreTv.setOnClickListener(this);
        mContetnRv = (RecyclerView) getActivity().findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mContetnRv.setLayoutManager(manager);
        mContetnRv.getItemAnimator().setChangeDuration(0);
        mContetnRv.setHasFixedSize(true);
        mContetnRv.setNestedScrollingEnabled(false);
        // The adapter starts in this fragment's last mode; jump mode can switch it later per
        // click.
        adapter = new TestProcessAdapter(getContext(),isLast, new TestProcessAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position, TestAnswerItemBean bean) {
                if (isJump) {
                    try {
                        // a non-numeric jump id means this answer ends the test
                        Integer.parseInt(bean.jump_ans_id);
                        if(listener!=null){
                            // Turns off last mode so indicators draw disabled before moving on;
                            // this only happens when a listener exists.
                            adapter.setLast(false);
                            listener.onNextAnswerSelected(bean);
                        }
                    } catch (Exception e) {
                        // Records the final answer and enables the result button. Setting the
                        // adapter to last mode here lets the adapter mark this clicked row as
                        // selected in the same click.
                        lastBean=bean;
                        mResultTv.setEnabled(true);
                        adapter.setLast(true);
                    }
                } else {
                    // Without jump mode, the question's position alone decides between finishing
                    // and moving on.
                    if (isLast) {
                        lastBean=bean;
                        mResultTv.setEnabled(true);
                    } else {
                        if (listener != null) {
                            listener.onNextAnswerSelected(bean);
                        }
                    }
                }
            }
        });
        mContetnRv.setAdapter(adapter);
        // A null answer list shows as an empty list.
        adapter.setmTestAnswerItemBeanList(testQuestionItemBean.test_answer);
        initData();
    }

    private void initData() {
        mQuestionTv.setText(testQuestionItemBean.content);
        // The image is shown only when a path is given; otherwise its visibility stays as in the
        // layout.
        if (!TextUtils.isEmpty(testQuestionItemBean.image)) {
            imageView.setVisibility(View.VISIBLE);
            GlideApp.with(getContext()).load(testQuestionItemBean.image).into(imageView);
        }
        if (currentIndex == 0) {
            mPreTv.setVisibility(View.GONE);
        }
        // Visible but disabled until an answer sets lastBean and enables it.
        mResultTv.setVisibility(View.VISIBLE);
        mResultTv.setEnabled(false);
    }

    @Override
    public void initDataAndEventLazy() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pre:
                if (listener != null) {
                    listener.onPreAnswerSelected();
                }
                break;
            case R.id.tv_result:
                // Result clicks do nothing until a final answer has been chosen.
                if (listener != null && lastBean != null) {
                    listener.checkResult(lastBean);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears isSelected on every answer of the last question, so no choice is drawn when its
        // list is bound again.
        if(isLast && testQuestionItemBean!=null){
            for (TestAnswerItemBean bean :testQuestionItemBean.test_answer){
                bean.isSelected=false;
            }
        }
    }

    public interface OnAnswerSelectedListener {
        void onPreAnswerSelected();
        void onNextAnswerSelected( TestAnswerItemBean bean);
        void checkResult(TestAnswerItemBean bean);
    }

    /**
     * Fields are set directly on the new fragment and must be in place before its views are
     * created, since initDataAndEvent reads testQuestionItemBean without a null check.
     */
    public static TestProcessFragment getInstance(TestQuestionItemBean testQuestionItemBean, int index,boolean isLast,boolean isJump, OnAnswerSelectedListener listener) {
        TestProcessFragment fragment = new TestProcessFragment();
        fragment.currentIndex = index;
        fragment.listener = listener;
        fragment.isJump=isJump;
        fragment.testQuestionItemBean = testQuestionItemBean;
        fragment.isLast = isLast;
        return fragment;
    }
}
