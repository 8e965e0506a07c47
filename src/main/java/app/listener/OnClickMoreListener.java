package app.listener;

/**
 * Told when a section's "more" entry is tapped.
 */
public interface OnClickMoreListener {
    void onClickMore();
}
