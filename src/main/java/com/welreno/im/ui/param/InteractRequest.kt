package com.welreno.im.ui.param

/** One page of interaction messages, under the name the interaction page uses. */
typealias InteractRequest = InteractListRequest
