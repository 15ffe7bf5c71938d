/*
 * Runs a chat-style questionnaire before a consultation: it loads a question paper, shows each
 * question as an item in a RecyclerView list, and moves along the paper's question chains or its
 * extra questions as the user answers. Each answer is echoed into the list and the existing items
 * are locked; the answer is then either posted at once or queued in type70Requests and
 * type71Requests. endConsultation is the single exit: after a delay it sends the queued batches
 * and opens the chat, either with the expert given at launch or with an assistant id returned by
 * the backend. Launch parameters live in companion fields. The bottom input panel is shared by the
 * "其他" answer and the free problem description, and inExtraQuestion decides which one tv_send
 * submits.
 */
package com.welreno.im.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseActivity
import com.obtenia.ydlcommon.data.http.ApiResponse
import com.obtenia.ydlcommon.utils.ClickUtil
import com.obtenia.ydlcommon.utils.SpHelper
import com.obtenia.ydlcommon.utils.event.EventLogger
import com.obtenia.ydlcommon.view.dialog.CallDialog as CommonDialog
import com.welreno.keyboard.KeyboardHelper
import com.welreno.common.tools.ToastUtils
import com.welreno.im.R
import com.welreno.im.api.bean.ExpertInfo
import com.welreno.im.user.UserInfoHolder
import com.welreno.im.helper.ChatHelper
import com.welreno.im.http.ImRetrofitApi
import com.welreno.uikit.business.session.view.question.QuestionAdapter
import com.welreno.uikit.business.session.view.question.QuestionItem
import com.welreno.uikit.business.session.view.question.QuestionItemListener
import com.welreno.uikit.custom.http.ExamApi
import com.welreno.uikit.custom.http.response.question.AnswerOption
import com.welreno.uikit.custom.http.response.question.AnswerQuestionRequest
import com.welreno.uikit.custom.http.response.question.AnswerWrapper
import com.welreno.uikit.custom.http.response.question.CateAnswerRequest
import com.welreno.uikit.custom.http.response.question.CreateExamRequest
import com.welreno.uikit.custom.http.response.question.QuestionChain
import com.welreno.uikit.custom.http.response.question.QuestionOption
import com.welreno.uikit.custom.http.response.question.QuestionPaperData
import com.welreno.uikit.custom.http.response.question.QuestionsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.im_view_question_infomation.*

class CmsExamQuestionPaperActivity : BaseActivity() {
    
    // Created in initRecyclerView, so anything that calls notifyDataSetChanged must run after
    // initDataAndEvent has set it up.
    private lateinit var questionAdapter: QuestionAdapter
    // Question whose "其他" option opened the input panel. onOtherSelected sets it, tv_send reads
    // it, and submitOptions clears it.
    private var currentQuestion: QuestionsBean? = null
    private var paperData: QuestionPaperData? = null
    // Becomes true once showExtraQuestionInput has opened the description box. It makes tv_send
    // call submitProblemDescription instead of submitOptions.
    private var inExtraQuestion = false
    private var hasQuestionPaper = false
    private var questionItems = ArrayList<QuestionItem>()
    // Options chosen before the "其他" text is typed. They are kept here until tv_send submits them,
    // because the adapter callback that reported them has already returned.
    private var selectedOptions = ArrayList<QuestionOption>()
    // Answers to chain questions, wrapped with sender and receiver ids. Each one is posted once
    // when given, and endConsultation sends the whole list again as one batch.
    private var type70Requests = ArrayList<AnswerWrapper>()
    // Answers to extra questions and the problem description, keyed by cateId. endConsultation
    // sends them only as a batch, 100 ms after the type70Requests batch.
    private var type71Requests = ArrayList<CateAnswerRequest>()
    // Holds the input text while a tip button appends its prompt label.
    private var pendingText = ""
    // Exam id from createExam. It stays empty until that call returns and is copied into every
    // answer request built afterwards.
    private var examId = ""
    private var problemText = ""
    // Skip confirmation dialog, built once by showSkipDialog and reused on later taps.
    private var dialog: CommonDialog? = null
    
    companion object {
        private const val RADIO_TYPE = "radio"

        /**
         * Starts the questionnaire for backend assignment. Category and cateId are stored in
         * companion fields, not in intent extras, and are later passed to accessHelper.
         */
        @JvmStatic
        fun launch(context: Context, category: Int, cateId: String?) {
            val intent = Intent(context, CmsExamQuestionPaperActivity::class.java)
            consultCategory = category
            consultCateId = cateId
            toUid = null
            context.startActivity(intent)
        }

        /**
         * Starts the questionnaire for a chosen expert. A non-null toUid makes startConsultation
         * and endConsultation go straight to that expert. The context must be an Activity, because
         * it is cast to one to set the transition.
         */
        @JvmStatic
        fun launchWithExpert(context: Context, uid: String, expert: ExpertInfo, type: Int) {
            val intent = Intent(context, CmsExamQuestionPaperActivity::class.java)
            expertInfo = expert
            toUid = uid
            consultType = type
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.platform_activity_anim_in,
                R.anim.platform_activity_anim_in
            )
        }

        /**
         * Shared by every instance and kept until the next launch call overwrites them. The
         * activity reads these fields, not its intent.
         */
        private var consultCategory = 0
        private var consultCateId: String? = null
        private var toUid: String? = null
        private var consultType = 0
        /**
         * Assigned only by launchWithExpert, and read only on the toUid != null paths.
         */
        private lateinit var expertInfo: ExpertInfo
    }
    
    private fun showKeyboard(text: EditText) {
        // 显示键盘
        text.requestFocus()
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(text, 0)
    }

    // Uses the field's window token, then clears focus so the cursor is no longer shown.
    private fun hideKeyboard(text: EditText) {
        // 隐藏键盘
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(text.windowToken, 0)
        text.clearFocus()
    }

    // Called after every send or cancel, so the panel is closed and empty for the next question.
    private fun resetInput() {
        et_input_problem.setText("")
        hideKeyboard(et_input_problem)
        cl_input.visibility = View.GONE
    }
    
    // Checks the tap against the field's rectangle from getLocationInWindow; the edges count as
    // outside. For a field at left 0, top 800, width 300 and height 100, a tap at (350, 850)
    // returns true. A null or non-EditText view returns false.
    private fun isOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !((event.x > left) && (event.x < right) && (event.y > top) && (event.y < bottom))
        }
        return false
    }
    
    // Appends a plain type 1 item, such as the opening or closing line taken from
    // paperData.questions.
    private fun addTextItem(text: String) {
        val item = QuestionItem()
        item.text = text
        item.type = 1
        questionItems.add(item)
        questionAdapter.notifyDataSetChanged()
    }
    
    // Walks paperData.extraQuestions one at a time, because onChainSelect calls this with index +
    // 1 after each answer. With two extra questions, indexes 0 and 1 add type 6 items, and index 2
    // opens the description input instead.
    private fun showExtraQuestion(index: Int) {
        if (index < paperData!!.extraQuestions.size) {
            val item = QuestionItem()
            item.type = 6
            item.question = paperData!!.extraQuestions[index]
            item.extraIndex = index
            questionItems.add(item)
            questionAdapter.notifyDataSetChanged()
        } else {
            showExtraQuestionInput()
        }
    }
    
    // Copies id, name and relates from each chosen option. The typed text is attached only to the
    // option named "其他", and only when it is non-empty. examId is whatever createExam has stored
    // so far.
    private fun buildAnswerRequest(questionsBean: QuestionsBean, options: List<QuestionOption>, otherAnswer: String): AnswerQuestionRequest {
        val request = AnswerQuestionRequest()
        request.examId = examId
        request.questionId = questionsBean.id
        request.questionPaperId = questionsBean.questionPaperId
        request.uid = UserInfoHolder.getUserInfo()?.uid
        val answerOptions: MutableList<AnswerOption> = ArrayList()
        for (option in options) {
            val answerOption = AnswerOption()
            answerOption.name = option.name
            answerOption.optionId = option.id
            answerOption.relates = option.relates
            if ("其他" == option.name && otherAnswer.isNotEmpty()) {
                answerOption.other = otherAnswer
            }
            answerOptions.add(answerOption)
        }
        request.answers = answerOptions
        return request
    }
    
    // toUid is null for backend assignment. In that case endConsultation later overwrites it on
    // every queued wrapper with the assigned id.
    private fun addAnswerWrapper(data: AnswerQuestionRequest) {
        val request = AnswerWrapper()
        request.data = data
        request.fromUid = UserInfoHolder.getUserInfo()?.uid
        request.toUid = toUid
        type70Requests.add(request)
    }
    
    // Picks the item type from the question. A radio question with no image and no url gives type
    // 3. A radio question with either gives type 7 and hides the skip button. Any other type gives
    // type 4 with multi-select on.
    private fun addChainQuestionItem(chain: QuestionChain, item: QuestionItem) {
        val question = paperData!!.questionPaper!!.questions[chain.questionId]
        item.question = question
        if (RADIO_TYPE == question?.type) {
            if (TextUtils.isEmpty(question.image) && TextUtils.isEmpty(question.url)) {
                item.type = 3
            } else {
                tv_skip.visibility = View.GONE
                item.type = 7
            }
        } else {
            item.type = 4
            item.isMultiSelect = true
        }
        questionItems.add(item)
        questionAdapter.notifyDataSetChanged()
    }
    
    // Builds the echo text. Each option becomes "#name  ", then the leading "#" is dropped and the
    // remaining ones are replaced by "、". For options A and B, "#A  #B  " becomes "A  、B  " and is
    // trimmed to "A  、B". When "其他" was chosen with typed text, the "#" markers are kept.
    private fun addOptionsSummary(options: List<QuestionOption>, text: String) {
        //保存回复内容
        var summary = ""
        for (option in options) {
            summary += "#" + option.name + "  "
        }
        summary = when {
            "#其他" == summary -> "其他"
            summary.contains("其他") && text.isNotEmpty() -> {
                summary
            }
            else -> {
                summary.substring(1).replace("#", "、")
            }
        }

        addSelectionItem(summary.trim(), text)

        //当前问题锁定操作
        for (questionItem in questionItems) {
            questionItem.run {
                isMultiSelect = false
                isSelectable = false
                showInput = false
            }
        }

    }
    
    // Type 2 item that echoes the user's answer; otherText carries any "其他" text.
    private fun addSelectionItem(summary: String, text: String) {
        val item = QuestionItem()
        item.summary = summary
        item.otherText = text
        item.type = 2
        questionItems.add(item)
        questionAdapter.notifyDataSetChanged()
    }
    
    // cateId is the option id from onChainSelect or, for the description, the cateId of the first
    // queued entry.
    private fun addCateAnswer(content: String, cateId: String) {
        val request = CateAnswerRequest()
        val answerQuestionRequest = CateAnswerRequest.AnswerAnswerData()
        answerQuestionRequest.answer = content
        answerQuestionRequest.cateId = cateId
        request.data = answerQuestionRequest
        request.toUid = toUid
        request.fromUid = UserInfoHolder.getUserInfo()?.uid
        type71Requests.add(request)
    }
    
    // The answer is posted at once and also queued, so endConsultation can send it again with the
    // final toUid. The response to this post is not read.
    private fun submitSelection(question: QuestionsBean, optionList: List<QuestionOption>, text: String) {
        val answerRequest = buildAnswerRequest(question, optionList, text)
        addAnswerWrapper(answerRequest)

        //网络请求，保存答案
        ExamApi.getInstance().answerQuestion(examId, JSON.toJSONString(answerRequest))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        recycle.scrollToPosition(questionItems.size - 1)
    }
    
    // Only the first selected option decides the branch: its id is looked up in the current
    // question's chain options to find the next question id. When no next question exists, the
    // closing line from paperData.questions[2] is shown and the consultation ends.
    private fun addChainQuestion(question: QuestionsBean, optionList: List<QuestionOption>) {
        val item = QuestionItem()
        val chain = paperData!!.questionPaper!!.questionChains[question.id]
        val nextId = chain?.options?.get(optionList[0].id)
        val nextQuestion = paperData!!.questionPaper!!.questions[nextId]

        if (nextQuestion != null) {
            item.question = nextQuestion
            if (RADIO_TYPE == nextQuestion.type) {
                if (TextUtils.isEmpty(nextQuestion.image) && TextUtils.isEmpty(nextQuestion.url)) {
                    item.type = 3
                } else {
                    tv_skip.visibility = View.GONE
                    item.type = 7
                }
            } else {
                item.type = 4
                item.isMultiSelect = true
            }
            questionItems.add(item)
        } else {
            val closingLine = paperData!!.questions[2].question
            addTextItem(closingLine)
            endConsultation()
            tv_skip.visibility = View.GONE

        }
        questionAdapter.notifyDataSetChanged()
        recycle.scrollToPosition(questionItems.size - 1)
    }
    
    // Dismisses the progress dialog shown by endConsultation and applies the same animation used
    // when launching with an expert.
    override fun finish() {
        super.finish()
        dismissProgressDialog()
        overridePendingTransition(
            R.anim.platform_activity_anim_in,
            R.anim.platform_activity_anim_in
        )
    }
    
    // The order matters. The summary is added and the items are locked before the answer is sent.
    // The next question is appended last, so it stays unlocked and at the bottom.
    private fun submitOptions(optionList: List<QuestionOption>, question: QuestionsBean, text: String) {
        //保存回复结果
        addOptionsSummary(optionList, text)
        //网络发送答案，添加到本地待发送答案列表中
        submitSelection(question, optionList, text)
        //根据回复结果获取到下一问题，设置到列表
        addChainQuestion(question, optionList)
        selectedOptions.clear()
        currentQuestion = null
    }
    
    // A re-delivered intent starts with empty queues, so answers from the earlier run are not sent
    // with the next batch.
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        type70Requests.clear()
        type71Requests.clear()
    }
    
    // Shows the starting questions: every chain flagged head is placed through
    // addChainQuestionItem.
    private fun addChainQuestions() {
        val chains = paperData!!.questionPaper!!.questionChains
        for (chain in chains.values) {
            if (chain.head) {
                val item = QuestionItem()
                addChainQuestionItem(chain, item)
            }
        }
    }
    
    // Fallback used when no question paper is available. It goes straight to the chosen expert, or
    // asks accessHelper for an assistant without an exam id. On the backend path the activity
    // finishes after the reply or the error, and opens the chat only for code "200" with an id
    // other than 0.
    @SuppressLint("CheckResult")
    private fun startConsultation() {
        if (toUid != null) {
            //咨询老师
            ChatHelper.startConsult(toUid!!, expertInfo, consultType, this)
        } else {
            //后台分配老师
            ImRetrofitApi.getInstance().accessHelper(consultCategory, consultCateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<ApiResponse<Long>> {
                    override fun accept(longApiResponse: ApiResponse<Long>) {
                        if ("200" == longApiResponse.code) {
                            if (longApiResponse.data != null && longApiResponse.data != 0L) {
                                ChatHelper.openChat(this@CmsExamQuestionPaperActivity, longApiResponse.data!!.toString(), 0)
                            } else {
                                ToastUtils.show("咨询助理忙碌中，请稍后再试")
                            }
                        } else {
                            ToastUtils.show("咨询助理忙碌中，请稍后再试")
                        }
                        finish()
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        ToastUtils.show("咨询助理忙碌中，请稍后再试")
                        finish()
                    }
                })
        }
    }
    
    // Registers an exam for the loaded paper. On success examId is stored for later answers; a
    // null id or an error ends the consultation at once.
    @SuppressLint("CheckResult")
    private fun createExam() {
        val request = CreateExamRequest()
        request.name = paperData?.questionPaper?.name
        request.questionPaperId = paperData?.questionPaper?.id
        request.type = "first_entry_lingxi"
        request.uid = UserInfoHolder.getUserInfo()?.uid
        ExamApi.getInstance().createExam(JSON.toJSONString(request))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ApiResponse<String>> {
                override fun accept(apiResponse: ApiResponse<String>) {
                    if (apiResponse.data != null) {
                        examId = apiResponse.data!!
                    } else {
                        endConsultation()
                    }
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    endConsultation()
                }
            })
    }
    
    // Single exit of the flow. After 1 s it stamps the skip time. With a known expert it then
    // sends the type70Requests batch, sends the type71Requests batch 100 ms later, opens the
    // consult at 200 ms and finishes at 1000 ms. Without an expert it first calls accessHelper
    // with examId and the paper id, writes the returned id into every queued request, and follows
    // the same staggered timing with openChat. A failed or rejected reply only hides the progress
    // dialog and shows a toast, leaving the page open.
    @SuppressLint("CheckResult")
    private fun endConsultation() {
        showProgressDialog()
        recycle.postDelayed({
            SpHelper.putString("skip_time_", System.currentTimeMillis().toString())//跳过的时间做一下标记
            //测评已结束，发送answer类型中，先将列表保存的类型70请求，更新toUid更新后发送。然后发送类型71请求，更新toUid再发送。
            if (toUid != null) {
                //咨询老师，老师ID已知，可以直接进行
                ExamApi.getInstance()
                    .submitAnswers(JSON.toJSONString(type70Requests))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe()
                
                // Created on the main thread, because the enclosing runnable was posted through
                // the list view.
                Handler().postDelayed({
                    ExamApi.getInstance()
                        .submitAnswers(JSON.toJSONString(type71Requests))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe()
                }, 100)

                Handler().postDelayed({
                    ChatHelper.startConsult(toUid!!, expertInfo, consultType, this)
                }, 200)

                Handler().postDelayed({
                    finish()
                }, 1000)
            } else {
                // When no paper is loaded, an empty id is sent.
                val questionPaperId = paperData?.questionPaper?.id ?: ""
                //从后台分配老师，此时已经测评结束，考试ID已知
                ImRetrofitApi.getInstance()
                    .accessHelper(consultCategory, consultCateId, examId, questionPaperId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Consumer<ApiResponse<Long>> {
                        override fun accept(longApiResponse: ApiResponse<Long>) {
                            if ("200" == longApiResponse.code && (longApiResponse.data != null && longApiResponse.data != 0L)) {
                                // The answers were queued without a known receiver, so the
                                // assigned id replaces toUid on each one before sending.
                                for (request in type70Requests) {
                                    request.toUid = longApiResponse.data!!.toString()
                                }

                                ExamApi.getInstance()
                                    .submitAnswers(JSON.toJSONString(type70Requests))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe()

                                for (request in type71Requests) {
                                    request.toUid = longApiResponse.data!!.toString()
                                }

                                Handler().postDelayed({
                                    ExamApi.getInstance()
                                        .submitAnswers(JSON.toJSONString(type71Requests))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(Schedulers.io())
                                        .subscribe()
                                }, 100)

                                Handler().postDelayed({
                                    ChatHelper.openChat(this@CmsExamQuestionPaperActivity, longApiResponse.data!!.toString(), 0)
                                }, 200)

                                Handler().postDelayed({
                                    finish()
                                }, 1000)

                            } else {
                                dismissProgressDialog()
                                ToastUtils.show("咨询助理忙碌中，请稍后再试")
                            }
                        }
                    }, 
                    object : Consumer<Throwable> {
                        override fun accept(throwable: Throwable) {
                            dismissProgressDialog()
                            ToastUtils.show("咨询助理忙碌中，请稍后再试")
                        }
                    })
            }
        }, 1000)
    }
    
    // Opens the description box (a type 5 item built from paperData.questions[1]) and sets
    // inExtraQuestion, so the next tv_send runs submitProblemDescription. The scroll waits 500 ms
    // so that it runs after the keyboard and panel have changed the list height.
    private fun showExtraQuestionInput() {
        //输入当前问题描写，对应界面中的复杂描述方框
        val item = QuestionItem()
        item.type = 5
        item.extraQuestion = paperData!!.questions[1]
        questionItems.add(item)
        questionAdapter.notifyDataSetChanged()
        inExtraQuestion = true
        cl_input.visibility = View.VISIBLE
        tv_problem.visibility = View.GONE
        hsv_problem_tips.visibility = View.VISIBLE
        et_input_problem.hint = "请简单描述遇到的问题……\n\n\n"
        showKeyboard(et_input_problem)
        Handler().postDelayed({ recycle.scrollToPosition(questionItems.size - 1) }, 500)
    }
    
    // Wires the header, skip, finish and send buttons, the three tip buttons that insert prompt
    // labels, and the input, keyboard and touch listeners.
    private fun initClickListeners() {
        left_back_btn.setOnClickListener {
            ClickTracker.onClick(it)
            EventLogger.log("daoyi_consult_assess_page|return_click")
            finish()
        }
        tv_skip.setOnClickListener {
            ClickTracker.onClick(it)
            // Rapid repeat taps are dropped, so the dialog or the exit flow is not started twice.
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            EventLogger.log("daoyi_consult_assess_page|skip_click")
            showSkipDialog()
        }
        
        tv_finish.setOnClickListener {
            ClickTracker.onClick(it)
            if (ClickUtil.isFastClick()) {
                return@setOnClickListener
            }
            //考试结束，进入聊天界面
            EventLogger.log("daoyi_consult_assess_page|go_communication_click")
            endConsultation()
        }
        
        // tv_send serves both inputs, and inExtraQuestion decides which one. When currentQuestion
        // is null nothing is submitted, but the panel still resets.
        tv_send.setOnClickListener {
            ClickTracker.onClick(it)

            //发送，隐藏输入框，根据措施更新本地问题
            //判断是否在额外问题
            if (inExtraQuestion) {
                submitProblemDescription()
            } else {
                //发送选项
                if (currentQuestion != null) {
                    submitOptions(selectedOptions, currentQuestion!!, et_input_problem.text.toString())
                }
            }
            resetInput()
        }
        
        // Each tip button appends its label and "：", after a blank line if the field already has
        // text. With text "abc" the result is "abc\n\n<label>："; with an empty field it is just
        // "<label>：". The cursor is then moved to the end.
        tv_cur_problem.setOnClickListener {
            ClickTracker.onClick(it)
            //添加事件
            pendingText = et_input_problem.text.toString()
            if (!TextUtils.isEmpty(pendingText)) {
                pendingText = "$pendingText\n\n"
            }
            et_input_problem.setText("$pendingText${tv_cur_problem.text}：")
            et_input_problem.setSelection(et_input_problem.text.toString().length)
            recycle.smoothScrollToPosition(questionItems.size - 1)
        }
        tv_duration.setOnClickListener {
            ClickTracker.onClick(it)
            //添加时间
            pendingText = et_input_problem.text.toString()
            if (!TextUtils.isEmpty(pendingText)) {
                pendingText = "$pendingText\n\n"
            }
            et_input_problem.setText("$pendingText${tv_duration.text}：")
            et_input_problem.setSelection(et_input_problem.text.toString().length)
            recycle.smoothScrollToPosition(questionItems.size - 1)
        }
        
        tv_problem_impact.setOnClickListener {
            ClickTracker.onClick(it)
            //添加影响
            pendingText = et_input_problem.text.toString()
            if (!TextUtils.isEmpty(pendingText)) {
                pendingText = "$pendingText\n\n"
            }
            et_input_problem.setText("$pendingText${tv_problem_impact.text}：")
            et_input_problem.setSelection(et_input_problem.text.toString().length)
            recycle.smoothScrollToPosition(questionItems.size - 1)
        }
        
        
        et_input_problem.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Clears input made only of line breaks, so "\n\n" becomes empty. The setText call
            // re-enters this method with empty text and stops there.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isNotEmpty() && s.contains("\n")) {
                    if (TextUtils.isEmpty(s.toString().replace("\n", ""))) {
                        et_input_problem.setText("")
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // Once the field grows to three lines, the list is scrolled to its last item if it
                // is not already there.
                if (et_input_problem.lineCount >= 3) {
                    if (recycle.canScrollVertically(1)) {
                        recycle.smoothScrollToPosition(questionItems.size - 1)
                    }
                }
            }
        })
        
        // Keeps the newest item visible when the keyboard opens.
        KeyboardHelper.register(mContext, object: KeyboardHelper.KeyboardListener {
            override fun onKeyboardShow(keyboardHeight: Int) {
                recycle.scrollToPosition(questionItems.size - 1)
            }

            override fun onKeyboardHide(keyboardHeight: Int) {}
        })
        
        recycle.setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                return when(event.action){
                    // A press outside the input closes the keyboard, and returning true claims the
                    // down event.
                    MotionEvent.ACTION_DOWN -> {
                        if (isOutsideEditText(et_input_problem, event)) {
                            hideKeyboard(et_input_problem)
                        }
                        true
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        false
                    }
                    else -> false
                }
            }

        })
    }
    
    // Takes the typed text as the final answer. It queues the text as a cate answer, echoes it,
    // shows the closing line from paperData.questions[2] and ends the consultation. cateId comes
    // from the first queued type71Requests entry, or stays empty when none was queued.
    private fun submitProblemDescription() {
        problemText = et_input_problem.text.toString()
        var cateId = ""
        var content = et_input_problem.text.toString()
        if (type71Requests.size > 0) {
            cateId = type71Requests[0].data.cateId
            content = et_input_problem.text.toString()
        }
        addCateAnswer(content, cateId)
        tv_skip.visibility = View.GONE

        //处理额外问题输入框的结果
        addSelectionItem(problemText, "")
        //设置额外问题2
        val closingLine = paperData!!.questions[2].question
        addTextItem(closingLine)

        recycle.scrollToPosition(questionItems.size - 1)

        for (questionItem in questionItems) {
            questionItem.isLocked = false
        }
        endConsultation()
    }
    
    override fun layoutResId(): Int {
        return R.layout.im_view_question_infomation
    }
    
    // The queues are cleared before the list and listeners are set up. The paper is loaded last
    // because its callback adds items through questionAdapter.
    override fun initDataAndEvent() {
        type70Requests.clear()
        type71Requests.clear()
        initRecyclerView()
        initClickListeners()
        loadQuestionPaper()
    }
    
    // Needs at least three entries in paperData.questions: index 0 is the opening line, index 1
    // feeds the description item and index 2 is the closing line. A paper with questionPaper uses
    // the chain flow and creates an exam; without one, the extra questions start at index 0. A
    // null body or an error skips the questionnaire through startConsultation.
    @SuppressLint("CheckResult")
    fun loadQuestionPaper() {
        ExamApi.getInstance().questionPaper()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ApiResponse<QuestionPaperData>> {
                override fun accept(apiResponse: ApiResponse<QuestionPaperData>) {
                    if (apiResponse.data != null) {
                        paperData = apiResponse.data
                        questionItems.clear()
                        val question = paperData!!.questions[0].question
                        addTextItem(question)
                        if (apiResponse.data!!.questionPaper != null) {
                            hasQuestionPaper = true
                            addChainQuestions()
                            createExam()
                        } else {
                            hasQuestionPaper = false
                            //问卷为空，额外问题1
                            showExtraQuestion(0)
                        }
                    } else {
                        startConsultation()
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(throwable: Throwable) {
                        startConsultation()
                    }
                })
    }
    
    // The adapter callbacks drive the flow. onSubmit and onChainSelect answer a question, and
    // onOtherSelected opens the input for typed text and waits for tv_send. onCancel and
    // onDescribeProblem only change the panel.
    private fun initRecyclerView() {
        recycle.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        questionAdapter = QuestionAdapter(questionItems)
        recycle.adapter = questionAdapter
        questionAdapter.setListener(object : QuestionItemListener {
            override fun onSubmit(options: List<QuestionOption>, question: QuestionsBean) {
                var text = ""
                
                //获取输入框中的内容
                for (option in options) {
                    // The typed text is used only when an option named "其他" is among the choices.
                    if ("其他" == option.name) {
                        text = et_input_problem.text.toString()
                    }
                }
                submitOptions(options, question, text)
                resetInput()
            }

            override fun onCancel() {
                resetInput()
            }

            override fun onOtherSelected(options: List<QuestionOption>, question: QuestionsBean) {
                selectedOptions.clear()
                selectedOptions.addAll(options)
                currentQuestion = question

                //显示其他输入框，展开
                cl_input.visibility = View.VISIBLE
                tv_problem.visibility = View.VISIBLE
                hsv_problem_tips.visibility = View.GONE
                // Header shown above the input; for example, options A and B give "已选：# A# B".
                var summary = "已选："
                for (option in options) {
                    summary += "# ${option.name}"
                }
                tv_problem.text = summary
                et_input_problem.hint = "请输入其他事件......"
                showKeyboard(et_input_problem)
            }
            // Answer to an extra question. It is echoed and queued as a cate answer with the first
            // option's name and id, is never posted immediately, and the next extra question
            // follows.
            override fun onChainSelect(options: List<QuestionOption>, question: QuestionsBean, index: Int) {
                var text = ""

                for (option in options) {
                    if ("其他" == option.name) {
                        text = et_input_problem.text.toString()
                    }
                }
                addOptionsSummary(options, text)
                val cateId = options[0].id
                addCateAnswer(options[0].name, cateId)
                showExtraQuestion(index + 1)
            }

            override fun onDescribeProblem() {

                cl_input.visibility = View.VISIBLE
                tv_problem.visibility = View.GONE
                hsv_problem_tips.visibility = View.VISIBLE
                et_input_problem.hint = "请简单描述遇到的问题……\n\n\n"
                showKeyboard(et_input_problem)
            }
        })
    }
    
    // Cancel ends the consultation and confirm only closes the dialog. show is skipped if the
    // dialog is already up.
    private fun showSkipDialog() {
        if (dialog == null) {
            dialog = CommonDialog.create(mContext)
                .setCancelButton("下次吧", View.OnClickListener {
                    ClickTracker.onClick(it)
                    endConsultation()
                })
                .setConfirmButton("继续填写", View.OnClickListener {
                    ClickTracker.onClick(it)
                    dialog!!.dismiss()
                })
                .setMessage("这个过程可以帮助您更快地改变当前的现状，确定要跳过吗？")
                .setMessageColor(R.color.im_color_242424)
                .setCancelable(true)
        }

        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }
}
