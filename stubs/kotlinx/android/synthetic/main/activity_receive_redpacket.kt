// Stand-in for the accessors the kotlin-android-extensions plugin generates for layout activity_receive_redpacket
// (the plugin can't run in this build): each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_receive_redpacket

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.user.R

val Activity.expert_header: ImageView
    get() = findViewById(R.id.expert_header)

val Activity.expert_money: TextView
    get() = findViewById(R.id.expert_money)

val Activity.expert_name: TextView
    get() = findViewById(R.id.expert_name)

val Activity.expert_time: TextView
    get() = findViewById(R.id.expert_time)

val Activity.receive_head: ImageView
    get() = findViewById(R.id.receive_head)

val Activity.receive_introduce: TextView
    get() = findViewById(R.id.receive_introduce)

val Activity.receive_mind: TextView
    get() = findViewById(R.id.receive_mind)

val Activity.receive_money: TextView
    get() = findViewById(R.id.receive_money)

val Activity.receive_name: TextView
    get() = findViewById(R.id.receive_name)

val Activity.receive_name_: TextView
    get() = findViewById(R.id.receive_name_)

val Activity.receive_received: LinearLayout
    get() = findViewById(R.id.receive_received)

val Activity.receive_unreceived: TextView
    get() = findViewById(R.id.receive_unreceived)

val Activity.receive_view: TextView
    get() = findViewById(R.id.receive_view)

val Activity.title_bar: TitleBar
    get() = findViewById(R.id.title_bar)
