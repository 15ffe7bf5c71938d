/*
 * Order request fields: the booking type and the service goods ID.
 */
package com.welreno.ydl_pay.common.bean.params;

public class GoodsOrderParam {
    //预约类型
    public String orderType;

    //服务商品ID
    public String goodsId;
}
