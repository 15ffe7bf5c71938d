package com.welreno.nimbase.api;

/** The chat kit's switches: read receipts, and @-mentions (in team sessions). */
public class UikitConfig {
    public boolean receiptEnabled = true;
    public boolean aitEnabled;
    public boolean teamAitEnabled;
}
