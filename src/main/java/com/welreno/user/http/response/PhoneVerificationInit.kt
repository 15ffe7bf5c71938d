package com.welreno.user.http.response

import com.mobile.auth.gatewayauth.model.VendorConfig

/** Reply of phone/verification/init: the carriers configured for one-tap login. */
class PhoneVerificationInit {
    var vendorConfigDTOs: List<VendorConfig> = emptyList()
}
