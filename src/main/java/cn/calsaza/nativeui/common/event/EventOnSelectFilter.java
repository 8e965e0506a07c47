package cn.calsaza.nativeui.common.event;

/**
 * Carries the alias of the filter chosen on the recorder; an empty alias means no filter.
 */
public class EventOnSelectFilter {

    private final String filterAlias;

    public EventOnSelectFilter(String filterAlias) {
        this.filterAlias = filterAlias;
    }

    public String getFilterAlias() {
        return filterAlias;
    }
}
