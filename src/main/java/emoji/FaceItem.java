package emoji;

/**
 * An emoji: its image and the text that stands for it in a message (e.g. "[smile]").
 */
public class FaceItem {

    private final int resId;
    private final String desc;

    public FaceItem(int resId, String desc) {
        this.resId = resId;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getResId() {
        return resId;
    }
}
