/*
 * Runs a multiple-choice test one question at a time, showing each question in a
 * TestProcessFragment and receiving the user's choices back through the fragment's listener
 * callbacks. Answer ids build up in mAnswerList as the user moves forward and are trimmed as they
 * go back, while the fragment back stack, progress bar and title are kept in step. Questions
 * advance either in order or, in jump mode, to the question number that each answer names. On
 * check result, the collected ids are posted to get a result id, that result is fetched, and the
 * user is sent either to a web page or to TestResultActivity.
 */
package com.jalvitra.welreno_atk4.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.jalvitra.welreno_atk4.R;
import com.jalvitra.welreno_atk4.TestBaseActivity;
import com.jalvitra.welreno_atk4.bean.ResultIdBean;
import com.jalvitra.welreno_atk4.bean.TestAnswerItemBean;
import com.jalvitra.welreno_atk4.bean.TestDetailBean;
import com.jalvitra.welreno_atk4.bean.TestQuestionItemBean;
import com.jalvitra.welreno_atk4.bean.TestResultBean;
import com.jalvitra.welreno_atk4.common.utils.AppExitUtils;
import com.jalvitra.welreno_atk4.common.utils.StringUtils;
import com.jalvitra.welreno_atk4.common.utils.TransferCacheUtils;
import com.jalvitra.welreno_atk4.common.utils.YDLTestUtils;
import com.jalvitra.welreno_atk4.homepage.fragment.TestProcessFragment;
import com.jalvitra.welreno_atk4.http.TestRequestUtils;
import com.jalvitra.welreno_atk4.http.api.HandleResultCommand;
import com.jalvitra.welreno_atk4.http.api.TestResultCommand;
import com.jalvitra.welreno_atk4.login.LoginActivity;
import com.welreno.ydlcommon.h5.H5Params;
import com.welreno.ydlcommon.h5.NewH5Activity;
import com.welreno.ydlcommon.http.BaseResponse;
import com.welreno.ydlcommon.http.ThrowableConsumer;
import com.welreno.ydlcommon.remind.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试题进度activity
 */

public class TestProcessActivity extends TestBaseActivity implements TestProcessFragment.OnAnswerSelectedListener {

    private ProgressBar progressBar;
    private TestProcessFragment fragment;
    private TestDetailBean testDetailBean;
    /**
     * Zero-based index into testQuestionList of the question being shown; the progress bar and the
     * title display it plus one.
     */
    private int currentQuestionIndex = 0;
    private List<TestQuestionItemBean> testQuestionList;
    private List<String> mAnswerList;// 每次点击答案之后会放进mAnswerList里面
    private boolean isJump = false; // 当前测试类型，true 为跳转 false 为顺序
    private List<Integer> jumpedQuestionNumbers;// 跳转模式下记录每次跳转到的题号，用于回退
    private boolean hasFinalAnswer = false;// mAnswerList末尾是否已放入最后一题的答案

    @Override
    protected int layoutResId() {
        return R.layout.activity_test_process;
    }

    @Override
    protected void initView() {
        // The test data arrives through TransferCacheUtils under the same key that start() stores
        // it with. It is removed right after reading, so the cached object is used by this one
        // screen, and initView expects it to be present.
        testDetailBean = (TestDetailBean) TransferCacheUtils.getTransferData("intent_test_process_data");
        TransferCacheUtils.removeTransferData("intent_test_process_data");
        testQuestionList = testDetailBean.test_question;
        // Jump mode is on only when is_jump equals the string "2"; any other value, including
        // null, gives in-order mode.
        isJump = TextUtils.equals("2", testDetailBean.test_item.is_jump);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The maximum is the question count, so with 10 questions, showing index 0 sets progress
        // to 1 of 10.
        progressBar.setMax(testDetailBean.test_question.size());
        progressBar.setProgress(currentQuestionIndex + 1);
        mTitleBar.setTitle("测试题" + (currentQuestionIndex + 1) + "/" + testQuestionList.size());
        mAnswerList = new ArrayList<>();
        jumpedQuestionNumbers = new ArrayList<>();
        // Jump history starts with question 1, the first one shown, and onPreAnswerSelected never
        // removes this entry.
        if (isJump) {
            jumpedQuestionNumbers.add(1);
        }
        initFragment();
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // With no questions, only a toast appears and the container stays empty.
        if (testQuestionList.size() == 0) {
            ToastHelper.Companion.show(getString(R.string.wrong_args));
        } else {
            // The third argument tells the fragment whether this is the last question, for example
            // index 9 of 10 questions.
            fragment = TestProcessFragment.getInstance(testQuestionList.get(currentQuestionIndex), currentQuestionIndex, currentQuestionIndex == testQuestionList.size() - 1, isJump, this);
            // The first question is not added to the back stack, so pressing back on it leaves the
            // activity instead of calling onPreAnswerSelected.
            fragmentTransaction.replace(R.id.flContainer, fragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onNextAnswerSelected(TestAnswerItemBean bean) {
        // The chosen answer id is recorded before moving on, so mAnswerList holds one id for each
        // question passed.
        mAnswerList.add(bean.id);
        if (isJump) {
            try {
                // jump_ans_id is read as a 1-based question number: an answer with "4" records 4
                // in the history and shows index 3.
                int next = Integer.parseInt(bean.jump_ans_id);
                jumpedQuestionNumbers.add(next);
                currentQuestionIndex = next - 1;
                nextQuestion();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ++currentQuestionIndex;
            nextQuestion();
        }
        // This runs in both modes after the branch, so the bar and the title follow
        // currentQuestionIndex.
        progressBar.setProgress(currentQuestionIndex + 1);
        mTitleBar.setTitle("测试题" + (currentQuestionIndex + 1) + "/" + testQuestionList.size());
    }

    private void nextQuestion() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The last two animations play when this entry is popped, so going back slides the
        // previous question in from the left.
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left, R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragment = TestProcessFragment.getInstance(testQuestionList.get(currentQuestionIndex), currentQuestionIndex, currentQuestionIndex == testQuestionList.size() - 1, isJump, this);
        fragmentTransaction.replace(R.id.flContainer, fragment);
        // Each later question is added to the back stack, which is what lets onPreAnswerSelected
        // and onBackPressed return to the previous question's fragment.
        fragmentTransaction.addToBackStack("question" + currentQuestionIndex);
        fragmentTransaction.commit();
    }


    @Override
    public void onPreAnswerSelected() {
        // Popping restores the previous question's fragment; the answer list and the counters are
        // rolled back below.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        // If check result already appended the last question's answer, that id is dropped first.
        // Example: [a1, a2] plus the final a3 gives [a1, a2, a3]; going back removes a3 and then
        // a2, leaving [a1] while question 2 is shown again.
        if (hasFinalAnswer && mAnswerList.size() > 0) {
            mAnswerList.remove(mAnswerList.size() - 1);
            hasFinalAnswer = false;
        }
        // 不要list里面倒数第一个的答案
        if (mAnswerList.size() > 0) {
            mAnswerList.remove(mAnswerList.size() - 1);
        }
        if (isJump) {
            // The entry removed is the question being left, and the new last entry is the 1-based
            // number shown again; for example, [1, 4] becomes [1] and progress goes back to 1.
            if (jumpedQuestionNumbers.size() > 1) {
                jumpedQuestionNumbers.remove(jumpedQuestionNumbers.size() - 1);
                int last = jumpedQuestionNumbers.get(jumpedQuestionNumbers.size() - 1);
                progressBar.setProgress(last);
                mTitleBar.setTitle("测试题" + last + "/" + testQuestionList.size());
            }
        } else {
            // In-order mode simply steps the index back by one.
            --currentQuestionIndex;
            progressBar.setProgress(currentQuestionIndex + 1);
            mTitleBar.setTitle("测试题" + (currentQuestionIndex + 1) + "/" + testQuestionList.size());
        }
    }


    /**
     * 点击查看结果的时候都会调用
     *
     * @param bean 选中答案对应的实体Bean
     */
    @Override
    public void checkResult(TestAnswerItemBean bean) {
        // Tapping check result again replaces the final answer rather than adding another, so the
        // list keeps one id per answered question after a repeated attempt.
        if (hasFinalAnswer && mAnswerList.size() > 0) {
            mAnswerList.remove(mAnswerList.size() - 1);
        }
        mAnswerList.add(bean.id);
        hasFinalAnswer = true;
        // Without a login token, the answers stay recorded and the user is sent to LoginActivity;
        // the result is requested only on a later tap.
        if (TextUtils.isEmpty(YDLTestUtils.getToken())) {
            ToastHelper.Companion.show("您还未登录，请先登录");
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            getTestResult();
        }
    }

    /**
     * 提交answer_id与test_items_id，得到test_result_id，再请求测试结果
     */
    private void getTestResult() {
        HandleResultCommand command = new HandleResultCommand();
        command.test_items_id = testDetailBean.test_item.id;
        // An empty answer list is rejected with a toast and no request is made.
        if (mAnswerList.size() > 0) {
            // The answer ids are sent as one string built with a comma separator, together with
            // the test item id.
            command.answer_id = StringUtils.listToString(mAnswerList, ",");
            TestRequestUtils
                    .handleResult(command)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> showProgressDialog())
                    .doAfterTerminate(() -> dismissProgressDialog())
                    .subscribe(new Consumer<BaseResponse<ResultIdBean>>() {
                        @Override
                        public void accept(BaseResponse<ResultIdBean> resultIdBeanBaseResponse) throws Exception {
                            if (resultIdBeanBaseResponse != null && resultIdBeanBaseResponse.data != null) {
                                ResultIdBean resultBean = resultIdBeanBaseResponse.data;
                                // Before a result screen may open, AppExitUtils is asked to remove
                                // the entry it holds under TestResultActivity's class name.
                                AppExitUtils.getInstance().removeActivity(TestResultActivity.class.getName());
                                String test_result_id = resultBean.test_result_id;
                                // The returned result id starts the second request, which shows
                                // its own progress dialog.
                                requestResult(test_result_id);
                            } else {
                                ToastHelper.Companion.show("数据请求错误");
                            }
                        }
                    }, new ThrowableConsumer() {
                        @Override
                        public void accept(String msg) {
                            ToastHelper.Companion.show(msg);
                        }
                    });
        } else {
            ToastHelper.Companion.show("参数错误");
        }
    }

    /**
     * 请求结果，有结果链接时打开h5页面，否则打开结果页
     *
     * @param testResultId 测试结果id
     */
    private void requestResult(String testResultId) {
        TestResultCommand command = new TestResultCommand(testResultId);
        TestRequestUtils
                .getResult(command)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgressDialog())
                .doAfterTerminate(this::dismissProgressDialog)
                .subscribe(testResultBeanBaseResponse -> {
                    if (testResultBeanBaseResponse != null && testResultBeanBaseResponse.data != null) {
                        TestResultBean bean = testResultBeanBaseResponse.data;
                        // An isResultUrl of 1 opens result_url in a web page with the share data.
                        // Any other value opens TestResultActivity, flagged as coming from this
                        // screen. Both paths finish this activity.
                        if (bean.isResultUrl == 1) {
                            H5Params h5Params = new H5Params(bean.result_url,
                                    "测试结果",
                                    bean.share,
                                    false,false);
                            h5Params.setControlBack(true);
                            NewH5Activity.start(getMContext(), h5Params);
                            finish();
                        } else {
                            TestResultActivity.start(this, testResultId,true);
                            finish();
                        }
                    } else {
                        ToastHelper.Companion.show("数据错误");
                    }
                }, new ThrowableConsumer() {
                    @Override
                    public void accept(String msg) {
                        ToastHelper.Companion.show(msg);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Back walks through earlier questions while any are on the back stack; on the first
        // question it falls through to the default behaviour.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            onPreAnswerSelected();
        } else {
            super.onBackPressed();
        }
    }


    public static void start(Activity activity, TestDetailBean testDetailBean) {
        // A null bean gets a toast, and no screen is started.
        if(testDetailBean == null){
            ToastHelper.Companion.show("参数错误，请刷新页面后重试");
        }else{
            Intent intent = new Intent(activity, TestProcessActivity.class);
            // The bean travels through TransferCacheUtils instead of the intent; initView reads it
            // and removes it under the same key.
            TransferCacheUtils.putTransferData("intent_test_process_data", testDetailBean);
            activity.startActivity(intent);
        }

    }
}
