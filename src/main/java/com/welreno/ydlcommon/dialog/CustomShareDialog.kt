/*
 * A bottom panel that shares one stored title, link, text and image through one of four fixed
 * targets (WeChat, Moments, QQ, Qzone) and can also list extra actions in a grid. Callers must
 * call setShareBody and addActions before the first show(). onCreate runs initView once, and
 * initView reads the action list only at that moment. Every share button reads the stored body
 * when it is tapped. Each tap, whether on a share button or a grid item, ends by dismissing the
 * dialog.
 */
package com.welreno.ydlcommon.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.Glide
import com.umeng.socialize.bean.SHARE_MEDIA
import com.welreno.ydlcommon.R
import com.welreno.ydlcommon.adapter.CommonAdapter
import com.obtenia.ydlcommon.actions.share.ShareMoreBean
import com.welreno.ydlcommon.share.ShareUtils
import com.welreno.ydlcommon.view.BaseGridView
import com.welreno.ydlcommon.view.BaseViewHolder

/**
 * 自定义分享窗口
 */
class CustomShareDialog(private val context: Activity) : Dialog(context, R.style.transparentFrameWindowStyle), View.OnClickListener {
    private var share_title: String? = null
    private var share_url: String? = null
    private var share_context: String? = null
    private var share_head: String? = null
    private var list: List<ShareMoreBean>? = null
    private var adapter: CommonAdapter<ShareMoreBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.share_custom_ui)
        initView()
        // The window exists once the dialog is being created, so the forced unwrap holds here.
        val window = window!!
        window.setWindowAnimations(R.style.main_menu_animstyle)
        val wl = window.attributes
        wl.x = 0
        // Sets y to the full display height in pixels, which pushes the window toward the bottom
        // edge as far as the window manager allows.
        wl.y = context.windowManager.defaultDisplay.height
        // 设置显示位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // wl is the window's own attribute object, so the edits above are already in place, and
        // this call reports them to the dialog.
        onWindowAttributesChanged(wl)
        // Tapping outside the panel cancels it.
        setCanceledOnTouchOutside(true)
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.share_weichat).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_pyq).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_qqzone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.share_qq).setOnClickListener(this)
        // The grid appears only when addActions supplied a non-empty list before the first show. A
        // null or empty list hides it, and so does a list added after creation.
        if (this.list != null && list!!.size != 0) {
            findViewById<BaseGridView>(R.id.grid_view)!!.visibility = View.VISIBLE
            adapter = object : CommonAdapter<ShareMoreBean>() {
                override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                    var convertView = convertView
                    val holder: BaseViewHolder
                    // Inflates a cell only when nothing can be recycled. The holder is kept in the
                    // view's tag so that reused cells skip the lookups.
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.item_custom_share_ui, null)
                        holder = BaseViewHolder(convertView)
                        convertView!!.tag = holder
                    } else {
                        holder = convertView.tag as BaseViewHolder
                    }
                    val imageView = holder.getView(R.id.share_img) as ImageView
                    Glide.with(context).load(mDataList[position].imageResId).into(imageView)
                    holder.setText(R.id.text_title, mDataList[position].actionName)
                    return convertView
                }
            }
            (findViewById<View>(R.id.grid_view) as BaseGridView).adapter = adapter
            (findViewById<View>(R.id.grid_view) as BaseGridView).onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                    // Reads the action from the adapter's own data at the tapped position. An item
                    // without an action still closes the dialog.
                    val mAction = adapter!!.dataList[position].shareMoreAction
                    if (mAction != null) {
                        mAction.onClick()
                    }
                    this@CustomShareDialog.dismiss()
                }
            }
            // Fills the grid only after the adapter and click listener are attached.
            adapter!!.update(this.list)
        } else {
            findViewById<BaseGridView>(R.id.grid_view)!!.visibility = View.GONE
        }

    }


    /**
     * Must be called before any share button is tapped. Each button force-unwraps the title, link
     * and text and throws a NullPointerException if they are unset. The head may stay null.
     */
    fun setShareBody(share_title: String, share_url: String, share_context: String, share_head: String) {
        this.share_title = share_title
        this.share_url = share_url
        this.share_context = share_context
        this.share_head = share_head
    }

    /**
     * Takes effect only if called before the first show(), because the grid is built once in
     * onCreate.
     */
    fun addActions(actions: List<ShareMoreBean>) {
        this.list = actions
    }

    /**
     * Each matching branch shares to one platform and then closes the dialog. Clicks from any
     * other view id do nothing.
     */
    override fun onClick(v: View) {
        val id = v.id
        if (id == R.id.share_weichat) {//微信
            ShareUtils.shareTo(SHARE_MEDIA.WEIXIN, context, share_title!!, share_url!!, share_context!!, share_head)
            dismiss()
            return
        }
        if (id == R.id.share_pyq) {//微信朋友圈
            ShareUtils.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE, context, share_title!!, share_url!!, share_context!!, share_head)
            dismiss()
            return
        }
        if (id == R.id.share_qq) {//QQ好友
            ShareUtils.shareTo(SHARE_MEDIA.QQ, context, share_title!!, share_url!!, share_context!!, share_head)
            dismiss()
            return
        }
        if (id == R.id.share_qqzone) {//QQ空间
            ShareUtils.shareTo(SHARE_MEDIA.QZONE, context, share_title!!, share_url!!, share_context!!, share_head)
            dismiss()
            return
        }
    }

    /**
     * Does nothing while the owning activity is finishing, because adding a window for such an
     * activity can throw a BadTokenException.
     */
    override fun show() {
        if (context != null) {
            if (context is Activity) {
                if (context.isFinishing) {
                    return
                }
            }
            super.show()
        }
    }
}
