package com.welreno.dynamic.api;

import android.app.Activity;
import android.content.Intent;
import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The dynamic (trends) module's service, looked up through ServiceLocator. That module is not part of
 * this program, so no provider is registered and every caller takes its not-found path.
 */
public interface IDynamicService extends IProvider {
    Intent getMyTrendsActivityIntent(Activity activity);

    Intent publishTrendIntent(Activity activity);

    Intent publishTrendIntent(Activity activity, String newsTitle, String iconUrl, String shareTitle);

    void startTrendsDetail(Activity activity, Integer activeId, boolean a, boolean b, boolean c, boolean d, int position);

    Intent topicDetailIntent(Activity activity, boolean fromTopic, String topicId);

    Intent membersIntent(Activity activity, String vipSource);

    Intent replyInfoIntent(Activity activity, String replyId, String aid);

    Intent trendsDetailIntent(Activity activity, int trendId);

    Intent trendsDetailIntent(Activity activity, int trendId, boolean isScrollToZan);

    Intent trendsDetailIntent(Activity activity, int trendId, boolean isScrollToZan, int lastId);
}
