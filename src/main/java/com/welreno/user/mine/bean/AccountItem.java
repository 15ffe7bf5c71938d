package com.welreno.user.mine.bean;

import java.io.Serializable;

/**
 * A withdrawal account of the user: its type (1 Alipay, 2 WeChat, 3 bank card), the account
 * number, the bank's name and icon for cards, a remark, and whether it is the default (1).
 */
public class AccountItem implements Serializable {
    private String id;
    private Integer type;
    private String account;
    private String bankName;
    private String bankIcon;
    private String remark;
    private int isDefault;

    public String getId() {
        return id;
    }

    public Integer getType() {
        return type == null ? 0 : type;
    }

    public String getAccount() {
        return account;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getRemark() {
        return remark;
    }

    public int isDefault() {
        return isDefault;
    }

    public void setDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
