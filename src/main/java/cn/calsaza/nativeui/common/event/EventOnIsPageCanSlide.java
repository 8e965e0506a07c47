package cn.calsaza.nativeui.common.event;

/**
 * Tells the page whether its pager may slide (false while a voice clip is being recorded).
 */
public class EventOnIsPageCanSlide {

    private final boolean pageCanSlide;

    public EventOnIsPageCanSlide(boolean pageCanSlide) {
        this.pageCanSlide = pageCanSlide;
    }

    public boolean isPageCanSlide() {
        return pageCanSlide;
    }
}
