package cn.calsaza.uikit.model;

/**
 * A colour filter offered while recording a short video: its name, icon and whether it is chosen.
 */
public class VideoFilter {

    private final String filterName;
    private final int filterDrawableRes;
    private boolean filterSelect;

    public VideoFilter(String filterName, int filterDrawableRes) {
        this.filterName = filterName;
        this.filterDrawableRes = filterDrawableRes;
    }

    public int getFilterDrawableRes() {
        return filterDrawableRes;
    }

    public String getFilterName() {
        return filterName;
    }

    public boolean isFilterSelect() {
        return filterSelect;
    }

    public void setFilterSelect(boolean filterSelect) {
        this.filterSelect = filterSelect;
    }
}
