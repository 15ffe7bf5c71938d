// Stand-in for the accessors the kotlin-android-extensions plugin generates for layout activity_read_packet_list
// (the plugin can't run in this build): each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_read_packet_list

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.jalvitra.welreno_atk4.R

val Activity.rv_red_packet: RecyclerView
    get() = findViewById(R.id.rv_red_packet)

val Activity.srl_rv_red_packet: SwipeRefreshLayout
    get() = findViewById(R.id.srl_rv_red_packet)

val Activity.ll_none_red_packet: LinearLayout
    get() = findViewById(R.id.ll_none_red_packet)
