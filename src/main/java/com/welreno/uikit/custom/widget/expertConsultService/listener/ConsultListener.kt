package com.welreno.uikit.custom.widget.expertConsultService.listener

import com.welreno.uikit.custom.http.CommonQuestion.ExpertConsultBean

/** Told which consultation service of an expert's service list was tapped. */
interface ConsultListener {
    fun onConsultClick(bean: ExpertConsultBean.ConsultItem)
}
