package com.jalvitra.welreno_atk4.bean;

public class GlobalInfoBean {

    /* 测评列表是否隐藏的 1 means 隐藏 0 means 不隐藏 */
    public String hide;

    /* app下载链接 */
    public String ydl_download_url;

    /* app的分享信息 */
    public ShareBean app_share;

}
