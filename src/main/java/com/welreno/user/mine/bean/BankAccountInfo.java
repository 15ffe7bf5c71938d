/*
 * Holds a bank account's id, holder name, type and number from the constructor; bankType stays
 * null until assigned directly.
 */
package com.welreno.user.mine.bean;

public class BankAccountInfo {
    public String id;
    public String accountName;
    public String accountType;
    public String account;
    public String bankType;

    public BankAccountInfo(String id, String accountName, String accountType, String account) {
        this.id = id;
        this.accountName = accountName;
        this.accountType = accountType;
        this.account = account;
    }
}
