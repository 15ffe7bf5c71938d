/*
 * Runs a scripted chat-style questionnaire: question bubbles are added on the left and the user's
 * answers on the right in a scrolling column, and each step hides its input panel and shows the
 * panel for the next step (start button, gender choice, year picker, category grid, text input,
 * finish button). setData must be called first; it stores the questions and wires every panel
 * through proceedNext. Each step's handler adds the answer bubble, then after 300 ms adds the next
 * question and swaps panels, with currentIndex choosing which question comes next. The finish
 * handler hands a text summary and a list of answers to sendMsgEvent; skipping goes through a
 * confirmation dialog to skipEvent.
 */
package com.welreno.uikit.business.session.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import com.meituan.robust.ChangeQuickRedirect
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.utils.FastClickUtil
import com.obtenia.ydlcommon.view.dialog.CallDialog
import com.welreno.common.tools.DensityUtils
import com.welreno.common.tools.ToastUtils
import com.welreno.im.R
import com.welreno.uikit.custom.http.CommonQuestion.UserInfoItem
import java.util.Calendar

/**
 * The view has no (Context, AttributeSet) constructor, so it can only be built in code and not
 * inflated from XML; the lint suppression covers that.
 */
@SuppressLint("ViewConstructor")
class CollectUserInformationView(
    var mContext: Context,
    var skipEvent: () -> Unit,
    var sendMsgEvent: (text: String, List<UserInfoItem>) -> Unit
) :
    LinearLayout(mContext) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        // The view sets its own match-parent params, so the parent does not need to supply any
        // when adding it.
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        inflate(mContext, R.layout.im_view_collect_user_infomation, this)
        orientation = VERTICAL
        findViewById<TextView>(R.id.tv_skip).setOnClickListener {
            ClickTracker.onClick(it)
            // Rapid repeat taps are dropped here, as in every click handler below, so one tap
            // cannot open or advance anything twice.
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            showSkipDialog()
        }
    }

    /**
     * Created lazily by showSkipDialog and then reused, so the listeners are attached once.
     */
    private var dialog: CallDialog? = null
    /**
     * Counts question bubbles shown so far, which is also the index of the next question to show:
     * setData shows question 0 and leaves it at 1, and each later step shows question currentIndex
     * and moves it on by one.
     */
    internal var currentIndex = 0
    internal var resultInfoList = arrayListOf<UserInfoItem>()
    /**
     * Starting year for the picker; the picker's listener overwrites it, and it becomes the
     * birth-year answer.
     */
    internal var year = 1994


    /**
     * The four strings below hold "label：value" text; they are joined into the summary and later
     * split back on the full-width colon.
     */
    internal var ageStr = ""
    internal var genderStr = ""
    internal var questionStr = ""
    internal var questionStyleStr = ""

    @SuppressLint("RtlHardcoded")
    internal fun addContentView(title: String, send: Boolean, details: String = "") {
        val tv_show = TextView(mContext)
        val layoutParams =
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = DensityUtils.dp2px(18f)
        tv_show.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        tv_show.setTextColor(Color.parseColor("#242424"))
        tv_show.setPadding(DensityUtils.dp2px(13f), DensityUtils.dp2px(9f), DensityUtils.dp2px(13f), DensityUtils.dp2px(9f))
        if (send) {
            tv_show.setBackgroundResource(R.drawable.im_background_collect_info_left)
            layoutParams.gravity = Gravity.LEFT
        } else {
            tv_show.setBackgroundResource(R.drawable.im_background_collect_info_right)
            layoutParams.gravity = Gravity.RIGHT
        }
        if (!TextUtils.isEmpty(details)) {
            // A non-empty details adds a reference block under the title, e.g. title "Q" and
            // details "D" give "Q\n参考：\nD".
            val detailsStr = "$title\n参考：\n$details"
            val spanableInfo = SpannableString(detailsStr);
            // Gray runs from three characters past the end of the title to the end of the text.
            spanableInfo.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                title.length + 3,
                detailsStr.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Everything after the title, the line break included, is drawn at 12 dp (the true
            // flag means dip units) while the title keeps 17 sp.
            spanableInfo.setSpan(
                AbsoluteSizeSpan(12, true),
                title.length,
                detailsStr.length,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tv_show.text = spanableInfo
            // 14 - 10f adds 4 pixels of extra space between lines, only for bubbles that carry
            // details.
            tv_show.setLineSpacing(14 - 10f, 1f)
        } else {
            tv_show.text = title
        }

        // Caps bubble width at 255 dp so long text wraps instead of reaching across the screen.
        tv_show.maxWidth = DensityUtils.dp2px(255f)

        tv_show.layoutParams = layoutParams
        findViewById<LinearLayout>(R.id.ll_content).addView(tv_show)
        if (send) {
            currentIndex++
        }
    }

    internal fun hideInputMethod(et: EditText) {
        val imm: InputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 means no special hide behaviour; the window token ties the request to this
        // EditText's window.
        imm.hideSoftInputFromWindow(et.windowToken, 0) //隐藏键盘
        et.clearFocus()
    }

    /**
     * Wires the handlers of every step; each one relies on currentIndex having been advanced by
     * the step before it, so the steps only work in the order start, gender, year, category, text,
     * finish.
     */
    private fun proceedNext(list: List<UserInfoItem>) {
        /**
         * 开始填写
         */
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            ClickTracker.onClick(it)
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // Index 1 is used directly because setData has just left currentIndex at 1; this call
            // moves it to 2.
            addContentView(resultInfoList[1].question!!, true)
            findViewById<TextView>(R.id.tv_start).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_gender).visibility = View.VISIBLE
        }
        /**
         * 回复性别
         */

        findViewById<TextView>(R.id.tv_gender_male).setOnClickListener {
            ClickTracker.onClick(it)
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            addContentView(findViewById<TextView>(R.id.tv_gender_male).text.toString(), false)
            // The 300 ms delay lets the answer bubble appear before the next question (index 2)
            // and the year picker replace the gender buttons.
            findViewById<TextView>(R.id.tv_gender_male).postDelayed({
                genderStr = "性别：男"
                addContentView(resultInfoList[currentIndex].question!!, true)
                findViewById<LinearLayout>(R.id.ll_gender).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_age).visibility = View.VISIBLE
            }, 300)
        }
        findViewById<TextView>(R.id.tv_gender_fomale).setOnClickListener {
            ClickTracker.onClick(it)
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            addContentView(findViewById<TextView>(R.id.tv_gender_fomale).text.toString(), false)
            findViewById<TextView>(R.id.tv_gender_fomale).postDelayed({
                genderStr = "性别：女"
                addContentView(resultInfoList[currentIndex].question!!, true)
                findViewById<LinearLayout>(R.id.ll_gender).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rl_age).visibility = View.VISIBLE
            }, 300)
        }
        // 隐藏日期选择器中的第 2、3 个选择框
        ((findViewById<DatePicker>(R.id.date_pick).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(2).visibility = View.GONE
        ((findViewById<DatePicker>(R.id.date_pick).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(1).visibility = View.GONE
        // Opens on the stored year with today's month and day; the listener keeps only the year,
        // since the other two fields are hidden.
        findViewById<DatePicker>(R.id.date_pick).init(
            year,
            Calendar.getInstance()[Calendar.MONTH],
            Calendar.getInstance()[Calendar.DATE]
        ) { datePicker, y, m, d ->
            year = y
        }
        // Prevents picking a date later than now, so the computed age cannot be negative.
        findViewById<DatePicker>(R.id.date_pick).maxDate = Calendar.getInstance().timeInMillis

        findViewById<TextView>(R.id.tv_age_ensure).setOnClickListener {
            ClickTracker.onClick(it)
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // Age is the current year minus the picked year, e.g. a year 30 years back gives
            // "年龄：30岁".
            ageStr = "年龄：" + (Calendar.getInstance().get(Calendar.YEAR) - year) + "岁"
            addContentView("${year}年", false)
            findViewById<TextView>(R.id.tv_age_ensure).postDelayed({
                addContentView(resultInfoList[currentIndex].question!!, true)
                findViewById<RelativeLayout>(R.id.rl_age).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rl_question_style).visibility = View.VISIBLE
            }, 300)
        }
        /**
         * 选择问题分类
         */
        if (list.size > 3) {
            val questionStyleAdapter = CollectInfoQuestionAdapter(list[3].answerList!!) {
                addContentView(it, false)
                findViewById<RecyclerView>(R.id.rl_question_style).postDelayed({
                    questionStyleStr = "咨询类型：$it"
                    // Shows the next question with its first answer as the reference block, then
                    // swaps the grid for the text input.
                    addContentView(resultInfoList[currentIndex].question!!, true,resultInfoList[currentIndex].answerList!![0])
                    findViewById<RecyclerView>(R.id.rl_question_style).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_input).visibility = View.VISIBLE
                    // The keyboard is opened 100 ms later, once the input panel is visible.
                    findViewById<RecyclerView>(R.id.rl_question_style).postDelayed({ showInputMethod(findViewById<EditText>(R.id.et_input)) }, 100)

                    // Scrolls to the bottom after the new bubble and panel have been laid out.
                    findViewById<ScrollView>(R.id.scrollView).postDelayed({ findViewById<ScrollView>(R.id.scrollView).fullScroll(ScrollView.FOCUS_DOWN) }, 300)

                }, 300)
            }
            findViewById<RecyclerView>(R.id.rl_question_style).layoutManager = GridLayoutManager(mContext, 3)
            findViewById<RecyclerView>(R.id.rl_question_style).adapter = questionStyleAdapter
        } else {
            findViewById<RecyclerView>(R.id.rl_question_style).visibility = View.GONE
        }
        /**
         * 输入问题
         */

        findViewById<TextView>(R.id.tv_send).setOnClickListener {
            ClickTracker.onClick(it)
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            val inputText = findViewById<EditText>(R.id.et_input)
                .text.trim()
                .toString()
            // Input is trimmed first, so whitespace-only text counts as empty and only shows a
            // toast.
            if (TextUtils.isEmpty(inputText)) ToastUtils.show("请输入内容") else {
                questionStr = "问题描述：$inputText"
                addContentView(inputText, false)
                findViewById<TextView>(R.id.tv_send).postDelayed({
                    addContentView(resultInfoList[currentIndex].question!!, true)
                    findViewById<LinearLayout>(R.id.ll_input).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_finish).visibility = View.VISIBLE
                    hideInputMethod(findViewById<EditText>(R.id.et_input))
                }, 300)
            }
        }
        /**
         * 完成，回调提交填写的信息
         */
        findViewById<TextView>(R.id.tv_finish).setOnClickListener {
            ClickTracker.onClick(it)
            if (FastClickUtil.isFastClick()) return@setOnClickListener
            // The summary lists age, gender, category and question on separate lines; the finish
            // button appears only after the text step, so all four strings are set by then.
            val text = ageStr + "\n" + genderStr + "\n" + questionStyleStr + "\n" + questionStr
            // split("：")[1] keeps the text after the first full-width colon, e.g. "性别：男" gives
            // "男". The question is split with limit = 2, so any later "：" in it is kept.
            val genderItem = UserInfoItem(list[1].userInfoType, "", arrayListOf(), genderStr.split("：")[1])
            // The birth year is sent as the raw year number, not as the computed age.
            val birthYearItem = UserInfoItem(list[2].userInfoType, "", arrayListOf(), year.toString())
            val questionStyleItem = UserInfoItem(list[3].userInfoType, "", arrayListOf(), questionStyleStr.split("：")[1])
            val questionItem = UserInfoItem(list[4].userInfoType, "", arrayListOf(), questionStr.split("：", limit = 2)[1])
            // Answers are sent in the order gender, birth year, category, question, each tagged
            // with the userInfoType of items 1 to 4.
            sendMsgEvent(text, arrayListOf<UserInfoItem>().apply {
                add(genderItem)
                add(birthYearItem)
                add(questionStyleItem)
                add(questionItem)
            })
        }
    }

    internal fun showInputMethod(editTextMessage: EditText) {
        // Focus is requested first so that the keyboard has a focused view to attach to.
        editTextMessage.requestFocus()
        val imm: InputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editTextMessage, 0) //显示键盘
    }

    /**
     * Replaces any earlier questions and shows question 0; the list needs at least one item here,
     * and the full flow reads questions up to index 5 and answer types up to index 4.
     */
    fun setData(list: List<UserInfoItem>) {
        resultInfoList.clear()
        resultInfoList.addAll(list)
        addContentView(resultInfoList[0].question!!, true)
        proceedNext(list)
    }

    fun showSkipDialog() {
        // The dialog is built once; "下次吧" reports the skip through skipEvent, and "继续填写" only
        // dismisses it.
        if (dialog == null) {
            dialog = CallDialog.create(mContext)
                .setNegativeButton("下次吧", View.OnClickListener {
                    ClickTracker.onClick(it)
                    skipEvent()
                })
                .setPositiveButton("继续填写", View.OnClickListener {
                    ClickTracker.onClick(it)
                    dialog!!.dismiss()
                })
                .setMessage("这个过程可以帮助您更快地改变当前的现状，确定要跳过吗？")
                .setMessageColor(R.color.im_color_242424)
                .setCancelable(true)
        }
        // Checking isShowing keeps repeated skip taps from calling show on a dialog that is
        // already open.
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }
}
