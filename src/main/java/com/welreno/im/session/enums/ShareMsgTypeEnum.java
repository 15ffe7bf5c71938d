package com.welreno.im.session.enums;

/**
 * What a shared-content chat message (CustomAttachmentShareMsg, type 30) points at; its value is
 * sent as "shareType".
 */
public enum ShareMsgTypeEnum {
    ARTICLE(1),
    TEST(2),
    COURSE(3),
    FM(4),
    EXPERT(5);

    private final int value;

    ShareMsgTypeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static ShareMsgTypeEnum typeOfValue(int value) {
        for (ShareMsgTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return ARTICLE;
    }
}
