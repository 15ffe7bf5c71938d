package com.welreno.consultant.bean

import java.io.Serializable

/**
 * The topics shown above the expert search list: scene topics (paged grid) and expert topics
 * (picture rows); either may be missing.
 */
class SpecialTopicsResponse(
        val sceneSpecialTopics: List<SceneSpecialTopic>? = null,
        val doctorSpecialTopics: List<DoctorSpecialTopic>? = null
) : Serializable
