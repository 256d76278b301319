package com.telbevio.drivecar.view.video.viewpagerlayoutmanager;

/**
 * ViewPagerLayoutManager 的翻页回调
 */
public interface OnViewPagerListener {

    /** 第一页显示出来 */
    void onInitComplete();

    /**
     * 一页离开屏幕
     *
     * @param isNext true：向下翻页时释放的上一页
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 翻到一页并停稳
     *
     * @param isBottom 是否最后一页
     */
    void onPageSelected(int position, boolean isBottom);
}
