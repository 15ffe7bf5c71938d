package com.welreno.ydlcommon.pay.redpacket.jump

/**
 * Model of the jump-to-pay screen; the coupon request goes through YdlDataManager.http.
 */
class JumpPayModelImpl : IJumpPayContract.Model
