package com.galtalio.csbaointerface;

/**
 * Four independent callbacks. Implementers must provide all of them, even if they need only one.
 */
public interface ReOnScrollListener {
    /**
     * 向上滑动列表
     */
    void onScrollUp();

    /**
     * 向下滚动列表
     */
    void onScrollDown();

    /**
     * Y轴移动距离
     * 正数：向下滚动
     * 负数：向上滚动
     *
     * @param dy
     */
    void onScrollY(int dy);

    /**
     * 滚动状态
     * 0：没有滚动
     * 1：手指触摸滚动或惯性滚动，松手后不一定停止
     * 2：手指不触摸屏幕，惯性滚动
     *
     * @param newState
     */
    void onScroll(int newState);
}
