// Stand-in for the accessors the kotlin-android-extensions plugin generates for layout user_activity_verification_code
// (the plugin can't run in this build): each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.user_activity_verification_code

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.welreno.user.widget.PhoneCode
import com.welreno.user.R

val Activity.img_goback: ImageView
    get() = findViewById(R.id.img_goback)

val Activity.pb_load: ProgressBar
    get() = findViewById(R.id.pb_load)

val Activity.pc_1: PhoneCode
    get() = findViewById(R.id.pc_1)

val Activity.tv_countdown_time: TextView
    get() = findViewById(R.id.tv_countdown_time)

val Activity.tv_first: TextView
    get() = findViewById(R.id.tv_first)

val Activity.tv_passWord: TextView
    get() = findViewById(R.id.tv_passWord)

val Activity.tv_phone: TextView
    get() = findViewById(R.id.tv_phone)

val Activity.tv_title: TextView
    get() = findViewById(R.id.tv_title)

val Activity.ver_iv_next: ImageView
    get() = findViewById(R.id.ver_iv_next)
