/*
 * Share details: title, text, cover, share link and a separate download link.
 */
package com.jalvitra.welreno_atk4.bean;

public class ShareBean {
    public String desc;
    public String share_url;//分享的url
    public String title;
    public String cover;
    public String url;//app下载地址
}
