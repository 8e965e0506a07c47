package cn.calsaza.uikit.common.event;

/**
 * Posted when the second-hand list switches between the staggered grid and the plain list.
 */
public class EventOnChangeAssignStyle {

    private final boolean staggeredGridAssign;

    public EventOnChangeAssignStyle(boolean staggeredGridAssign) {
        this.staggeredGridAssign = staggeredGridAssign;
    }

    public boolean isStaggeredGridAssign() {
        return staggeredGridAssign;
    }
}
