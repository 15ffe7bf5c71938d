/*
 * Builds one ExpertConsultServiceItemView per service, in the order given, and stacks them in a
 * LinearLayout. It then anchors the window at the bottom at full width. Each row's listener opens
 * an H5 order page keyed by the tapped product's id.
 */
package com.welreno.uikit.custom.widget.expertConsultService.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.obtenia.webview.H5Params;
import com.obtenia.webview.NewH5Activity;
import com.obtenia.ydlcommon.base.config.HttpConfig;
import com.welreno.im.R;
import com.welreno.uikit.custom.http.CommonQuestion.ExpertConsultBean;

import java.util.List;

/** The consult services the expert of the chat offers; tapping one opens its order page. */
public class ExpertConsultServiceListDialog extends Dialog {
    public ExpertConsultServiceListDialog(Activity activity, List<ExpertConsultBean.ConsultItem> services) {
        super(activity);
        setContentView(R.layout.im_expert_consult_service_list_dialog);
        LinearLayout list = findViewById(R.id.expert_service_list);
        // An empty list gives a dialog with no rows, and a null list throws here.
        for (ExpertConsultBean.ConsultItem item : services) {
            // The URL is getOsType's value followed by the order path; for example, product id 42
            // ends in DownOrder?product_id=42. A bean whose productDto is null throws on tap.
            ExpertConsultServiceItemView view = new ExpertConsultServiceItemView(activity,
                    bean -> NewH5Activity.start(activity, new H5Params(HttpConfig.Companion.getOsType()
                            + "consult/#/pages/DownOrder/DownOrder?product_id=" + bean.productDto.id, null)));
            view.setData(item);
            list.addView(view);
        }
        // getWindow can return null, and in that case the bottom, full-width placement is skipped.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
