package com.welreno.consultant.model.bean

import java.io.Serializable

/**
 * An action entry of the expert list (a banner or shortcut row the user can pick).
 */
class SearchBean : Serializable
