// Stand-in for the accessors the kotlin-android-extensions plugin generates for layout user_activity_get_identifying_code
// (the plugin can't run in this build): each view of the layout by its id, looked up with findViewById.
package kotlinx.android.synthetic.main.user_activity_get_identifying_code

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.obtenia.ydlcommon.view.RoundCornerButton
import com.obtenia.ydlcommon.view.TitleBar
import com.welreno.user.R

val Activity.et_code: EditText
    get() = findViewById(R.id.et_code)

val Activity.lin_login_pass: LinearLayout
    get() = findViewById(R.id.lin_login_pass)

val Activity.rcb_submit: RoundCornerButton
    get() = findViewById(R.id.rcb_submit)

val Activity.tb_title: TitleBar
    get() = findViewById(R.id.tb_title)

val Activity.text_pass_tip: TextView
    get() = findViewById(R.id.text_pass_tip)

val Activity.tv_get_code: TextView
    get() = findViewById(R.id.tv_get_code)

val Activity.tv_phone: TextView
    get() = findViewById(R.id.tv_phone)
