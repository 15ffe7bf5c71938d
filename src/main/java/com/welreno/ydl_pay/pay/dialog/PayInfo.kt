package com.welreno.ydl_pay.pay.dialog

/**
 * 订单信息实体
 */
class PayInfo(var payTitle: String?,//标题
              var orderPrice: Double?,
              var coupnPrice: Double?,//优惠券
              var avliableMoney: Double?,//余额，可为null
              var payId: String?,//支付id
              var confideUrl: String?,
              var merchantType: String?)//merchant_type
