// Stand-in for the accessors the kotlin-android-extensions plugin generates for layout user_mine_activity_feed_back
// (the plugin can't run in this build): each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.user_mine_activity_feed_back

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.user.R

val Activity.et_feed_back: EditText
    get() = findViewById(R.id.et_feed_back)

val Activity.et_input_phone: EditText
    get() = findViewById(R.id.et_input_phone)

val Activity.feedback_img_rcv: RecyclerView
    get() = findViewById(R.id.feedback_img_rcv)

val Activity.iv_add_imag: ImageView
    get() = findViewById(R.id.iv_add_imag)

val Activity.tb_title: TitleBar
    get() = findViewById(R.id.tb_title)

val Activity.tv_commit: TextView
    get() = findViewById(R.id.tv_commit)

val Activity.tv_phone: TextView
    get() = findViewById(R.id.tv_phone)
