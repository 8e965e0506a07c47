/*
 * Event object carrying the one PostCategory that was selected; the reference is fixed at
 * construction and read back through a single getter.
 */
package cn.calsaza.uikit.ui.post.event;

import cn.calsaza.uikit.ui.post.model.PostCategory;

public class EventOnSelectPostCategory {
    private final PostCategory category;

    public EventOnSelectPostCategory(PostCategory category) {
        this.category = category;
    }

    public PostCategory getCategory() {
        return category;
    }
}
