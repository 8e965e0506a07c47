package cn.calsaza.nativeui.common.event;

/**
 * Carries the beauty level chosen on the recorder's slider.
 */
public class EventOnSelectBeauty {

    private final int beauty;

    public EventOnSelectBeauty(int beauty) {
        this.beauty = beauty;
    }

    public int getBeauty() {
        return beauty;
    }
}
