package cn.calsaza.uikit.model;

/**
 * The last row of a list that has no more items; text, when set, replaces the default hint.
 */
public class NoMore {

    private String text;

    public NoMore() {
    }

    public String getText() {
        return text;
    }
}
