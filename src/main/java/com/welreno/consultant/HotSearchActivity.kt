package com.welreno.consultant

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import cn.lankton.flowlayout.FlowLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.base.BaseMvpActivity
import com.welreno.consultant.bean.HotSearchData
import com.welreno.consultant.contract.Contract
import com.welreno.consultant.presenter.HotSearchPresenterImpl

/**
 * The expert search's hot search (/consult/hot_search): a search box, opened with the word of the
 * list it came from ([ExpertSearchActivity.HOT_SEARCH_DOCTOR_NAME]), and the server's hot search
 * words. A word, tapped or typed and searched, opens the expert list of that word.
 */
@Route(path = "/consult/hot_search")
class HotSearchActivity : BaseMvpActivity<Contract.View2, HotSearchPresenterImpl>(), Contract.View2 {

    private lateinit var searchBox: EditText

    override fun createPresenter() = HotSearchPresenterImpl()

    override fun layoutResId() = R.layout.consultant_activity_hot_search

    override fun initDataAndEvent() {
        searchBox = findViewById(R.id.et_search)
        searchBox.setText(intent.getStringExtra(ExpertSearchActivity.HOT_SEARCH_DOCTOR_NAME))
        searchBox.setOnEditorActionListener { _, actionId, event ->
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || event?.keyCode == KeyEvent.KEYCODE_ENTER) &&
                (event == null || event.action == KeyEvent.ACTION_DOWN)) {
                search(searchBox.text.toString())
            }
            true
        }
        findViewById<View>(R.id.tv_search).setOnClickListener {
            ClickTracker.onClick(it)
            search(searchBox.text.toString())
        }
        findViewById<View>(R.id.btn_back).setOnClickListener {
            ClickTracker.onClick(it)
            finish()
        }
        getPresenter().openSearch(this)
    }

    private fun search(word: String) {
        ExpertSearchActivity.startWithSearchWord(this, word.trim())
        finish()
    }

    override fun showSearchResults(it: HotSearchData) {
        val words = findViewById<FlowLayout>(R.id.fl_hot_search)
        words.removeAllViews()
        for (word in it.keywords ?: emptyList()) {
            val item = LayoutInflater.from(this).inflate(R.layout.item_hot_search, words, false) as TextView
            item.text = word
            item.setOnClickListener { v ->
                ClickTracker.onClick(v)
                search(word)
            }
            words.addView(item)
        }
        findViewById<View>(R.id.tv_hot_empty).visibility = if (words.childCount == 0) View.VISIBLE else View.GONE
    }

    override fun showEmpty() {
        findViewById<View>(R.id.tv_hot_empty).visibility = View.VISIBLE
    }
}
