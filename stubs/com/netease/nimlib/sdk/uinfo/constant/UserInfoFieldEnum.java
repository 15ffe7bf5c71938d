// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), which no registry serves at the version the app calls.
package com.netease.nimlib.sdk.uinfo.constant;

/** The editable fields of an IM user's profile. */
public enum UserInfoFieldEnum {
    undefined(-1), Name(3), AVATAR(4), SIGNATURE(5), GENDER(6), EMAIL(7), BIRTHDAY(8), MOBILE(9), EXTEND(10);

    private final int value;

    UserInfoFieldEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
