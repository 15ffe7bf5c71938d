/*
 * Integer type codes that tag each custom chat attachment; each subclass passes its code to the
 * CustomAttachment constructor, as CustomRecommendExpertListMsg does with 25 and CustomSystemTips
 * with 24.
 */
package com.welreno.im.session.extension;

/**
 * Values are unordered and each must stay distinct; 0 is not listed here but is taken by
 * DefaultCustomAttachment.
 */
public interface AttachmentTypes {
    int ATTACHMENT_TYPE_1 = 1;
    int ATTACHMENT_TYPE_16 = 16;
    int ATTACHMENT_TYPE_17 = 17;
    int ATTACHMENT_TYPE_15 = 15;
    int ATTACHMENT_TYPE_14 = 14;
    int ATTACHMENT_TYPE_26 = 26;
    int ATTACHMENT_TYPE_23 = 23;
    int ATTACHMENT_TYPE_22 = 22;
    int ATTACHMENT_TYPE_13 = 13;
    int ATTACHMENT_TYPE_21 = 21;
    int ATTACHMENT_TYPE_6 = 6;
    int ATTACHMENT_TYPE_19 = 19;
    int ATTACHMENT_TYPE_8 = 8;
    int ATTACHMENT_TYPE_7 = 7;
    int ATTACHMENT_TYPE_27 = 27;
    int ATTACHMENT_TYPE_5 = 5;
    int ATTACHMENT_TYPE_2 = 2;
    int ATTACHMENT_TYPE_11 = 11;
    int ATTACHMENT_TYPE_3 =3;
    int ATTACHMENT_TYPE_10 = 10;
    int ATTACHMENT_TYPE_28 = 28;
    int ATTACHMENT_TYPE_12 = 12;
    int ATTACHMENT_TYPE_4 = 4;
    int ATTACHMENT_TYPE_29 = 29;
    int ATTACHMENT_TYPE_30 = 30;
    int ATTACHMENT_TYPE_31 = 31;
    int SYSTEM_TIPS_TYPE = 24; //系统提示
    int RECOMMEND_EXPERT_LIST_TYPE = 25;//推荐达人列表
}
