/*
 * Holds an account's holder name, number and type; the constructor sets those three and leaves
 * bankType at 0.
 */
package com.welreno.user.mine.bean;

public class AccountInfo {
    public String accountName;
    public int bankType;
    public String account;
    public String accountType;

    public AccountInfo(String accountName, String account, String accountType) {
        this.accountName = accountName;
        this.account = account;
        this.accountType = accountType;
    }
}
