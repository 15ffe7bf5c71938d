/*
 * Shows a full-width share sheet. Four fixed buttons pass the stored title, URL, content and head
 * values to ShareHelper for one platform, and an optional grid shows extra ShareActionItem
 * entries. Call setShareInfo and setItems before the first show(). onCreate runs initViews only
 * once, and a button click reads every lateinit share field.
 */
package com.obtenia.ydlcommon.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obtenia.burypointlib.ClickTracker
import com.obtenia.ydlcommon.R
import com.obtenia.ydlcommon.actions.share.ShareActionItem
import com.obtenia.ydlcommon.actions.share.ShareHelper
import com.obtenia.ydlcommon.adapter.BaseListAdapter
import com.obtenia.ydlcommon.view.BaseGridView
import com.obtenia.ydlcommon.view.BaseViewHolder

/**
 * 分享dialog
 */
class CustomShareDialog(private val context: Activity):Dialog(context, R.style.platform_transparentFrameWindowStyle),View.OnClickListener{
    /**
     * 分享的title
     */
    private lateinit var shareTitle:String

    /**
     * 分享的url
     */
    private lateinit var shareUrl:String

    /**
     * 分享的内容
     */
    private lateinit var shareContent:String

    /**
     * 分享的头像
     */
    private lateinit var shareHead:String

    /**
     * 分享的item
     */
    private var items:List<ShareActionItem>? = null

    /**
     * Assigned only when the item list is non-empty, so only the grid's click listener reads it.
     */
    private lateinit var adapter:BaseListAdapter<ShareActionItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.platform_share_custom_ui)

        // Runs after setContentView because it looks up views in that layout.
        initViews()

        window.setWindowAnimations(R.style.platform_main_menu_animstyle)
        val wl = window.attributes
        // x,y 表示相对于原始位置的偏移
        wl.x = 0
        // Offsets the window by the full display height, for example 1920 on a display 1920 pixels
        // tall, relative to the position set by the theme.
        wl.y = context.windowManager.defaultDisplay.height

        wl.width = WindowManager.LayoutParams.MATCH_PARENT
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT

        // Applies the changed width, height and offsets to the window.
        this.onWindowAttributesChanged(wl)
        this.setCanceledOnTouchOutside(true)
    }

    private fun initViews(){
        val share_weichat = findViewById<LinearLayout>(R.id.share_weichat)
        val share_pyq = findViewById<LinearLayout>(R.id.share_pyq)
        val share_qqzone = findViewById<LinearLayout>(R.id.share_qqzone)
        val share_qq = findViewById<LinearLayout>(R.id.share_qq)

        share_weichat.setOnClickListener(this)
        share_pyq.setOnClickListener(this)
        share_qqzone.setOnClickListener(this)
        share_qq.setOnClickListener(this)

        // A null or empty list skips this branch and reaches the line below, which hides the grid.
        items?.let {
            if (it.isNotEmpty()) {
                val gridview = findViewById<BaseGridView>(R.id.grid_view)
                gridview.visibility = View.VISIBLE
                adapter = object : BaseListAdapter<ShareActionItem>() {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        var v = convertView
                        val holder: BaseViewHolder
                        // Recycled rows keep their BaseViewHolder in the view tag, so only new
                        // rows are inflated.
                        if (convertView == null) {
                            v = layoutInflater.inflate(R.layout.platform_item_custom_share_ui, null)
                            holder = BaseViewHolder(v)
                            v!!.tag = holder
                        } else {
                            holder = v!!.tag as BaseViewHolder
                        }
                        val shareImg = holder.getView<ImageView>(R.id.share_img)
                        // Indexes the dialog's own list, which is the same list passed to
                        // adapter.reset.
                        shareImg.setImageResource(items!![position].imageResId)
                        holder.setText2(R.id.text_title, items!![position].actionName)
                        return v
                    }
                }
                gridview.adapter = adapter
                gridview.setOnItemClickListener(object : AdapterView.OnItemClickListener {
                    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // Items without a shareMoreAction still close the dialog.
                        adapter.items[position].shareMoreAction?.onClick()
                        dismiss()
                    }
                })
                // Fills the adapter after the listener is attached. The return keeps the grid
                // visible.
                adapter.reset(it)
                return
            }
        }
        // 没有分享的item时隐藏列表
        findViewById<BaseGridView>(R.id.grid_view).visibility = View.GONE
    }

    override fun show() {
        if (context == null) {
            return
        }
        // Does not show the dialog while its activity is finishing.
        if (context is Activity && context.isFinishing) {
            return
        }
        super.show()
    }

    override fun onClick(v: View) {
        // Records the click before the id is matched.
        ClickTracker.onClick(v)
        val share_media: SHARE_MEDIA
        when (v.id) {
            R.id.share_weichat -> share_media = SHARE_MEDIA.WEIXIN
            R.id.share_pyq -> share_media = SHARE_MEDIA.WEIXIN_CIRCLE
            R.id.share_qqzone -> share_media = SHARE_MEDIA.QZONE
            R.id.share_qq -> share_media = SHARE_MEDIA.QQ
            else -> return
        }
        // Throws UninitializedPropertyAccessException if setShareInfo was never called.
        ShareHelper.shareToPlatform(share_media, context, shareTitle, shareUrl, shareContent, shareHead)
        dismiss()
    }

    /**
     * The four values are stored as given and used on every later button click.
     */
    fun setShareInfo(share_title:String, share_url:String, share_context:String, share_head:String){
        this.shareTitle = share_title
        this.shareUrl = share_url
        this.shareContent = share_context
        this.shareHead = share_head
    }

    /**
     * Read only when the dialog is first created, so a call after the first show() does not
     * rebuild the grid.
     */
    fun setItems(list1:List<ShareActionItem>){
        this.items = list1
    }
}
