/*
 * Registers three routes of the confide group into ARouter's path-to-RouteMeta table when the
 * router loads this group: one provider service and two activities. Each entry's key is the path
 * callers ask for, and its RouteMeta records the route type, target class, path and group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obtenia.confide.home.ConfideHomeActivity;
import com.obtenia.confide.home.modular.service.ConfdieServiceImpl;
import com.obtenia.confide.intro.ExpertIntroActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$confide implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case while the path stored in the RouteMeta is lower-case;
    // lookups match on the key, so callers must use its exact spelling.
    atlas.put("/confide/ConfideService", RouteMeta.build(RouteType.PROVIDER, ConfdieServiceImpl.class, "/confide/confideservice", "confide", null, -1, -2147483648));
    // The only route here with declared parameters: the double-brace map, an anonymous HashMap
    // subclass filled by its initializer, lists initData and initPos with their type codes for
    // injecting those extras.
    atlas.put("/confide/expert_video", RouteMeta.build(RouteType.ACTIVITY, ExpertIntroActivity.class, "/confide/expert_video", "confide", new HashMap<String, Integer>(){{put("initData", 8); put("initPos", 3); }}, -1, -2147483648));
    atlas.put("/confide/home", RouteMeta.build(RouteType.ACTIVITY, ConfideHomeActivity.class, "/confide/home", "confide", null, -1, -2147483648));
  }
}
