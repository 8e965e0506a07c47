package cn.calsaza.uikit.ui.home.adapter;

/**
 * Pages of a function-icon pager (navigation grids of several pages), one ready-made view each.
 */
public class FuncPagerAdapter extends BannerPagerAdapter {
}
