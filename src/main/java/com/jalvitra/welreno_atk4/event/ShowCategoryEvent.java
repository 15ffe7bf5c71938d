package com.jalvitra.welreno_atk4.event;

/**
 * 描述 显示分类
 */

public class ShowCategoryEvent {
}
