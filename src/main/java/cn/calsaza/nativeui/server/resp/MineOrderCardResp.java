/*
 * Describes the mine page order card: its spacing, its title, a "more" entry with its own text,
 * link and display type, badge styling, and the list of order items to show. Every field is
 * read-only except each item's badge count, which can be replaced after the card has been read so
 * that live counts can appear on existing items.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Mine order card, as the portal server sends it.
 */
public class MineOrderCardResp {
    private float layoutCornerRadius;
    private float layoutHorizontalMargin;
    private float layoutMarginTop;
    private String moreLink;
    /**
     * A bare int with no mapping in this class; any switch on it lives with the code that draws
     * the card.
     */
    private int moreShowType;
    private String moreText;
    private String moreTextColor;
    private String numberBadgeBgColor;
    private String orderInfoItemTextColor;
    private float orderInfoItemTextSize;
    private String orderTitle;
    private String orderTitleColor;
    private boolean showMoreArrow;
    /**
     * One string naming the items that get a number badge; nothing here splits it or matches it
     * against the item ids.
     */
    private String showNumberBadgeItemsIds;
    /**
     * Returned as the same list object each time, so changes made through setBadgeCount show up
     * for every reader of this card.
     */
    private List<OrderItemInfo> showOrderItemInfoWithAllList;
    private boolean showOrderTitle;

    public float getLayoutCornerRadius() {
        return layoutCornerRadius;
    }

    public float getLayoutHorizontalMargin() {
        return layoutHorizontalMargin;
    }

    public float getLayoutMarginTop() {
        return layoutMarginTop;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public int getMoreShowType() {
        return moreShowType;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getMoreTextColor() {
        return moreTextColor;
    }

    public String getNumberBadgeBgColor() {
        return numberBadgeBgColor;
    }

    public String getOrderInfoItemTextColor() {
        return orderInfoItemTextColor;
    }

    public float getOrderInfoItemTextSize() {
        return orderInfoItemTextSize;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public String getOrderTitleColor() {
        return orderTitleColor;
    }

    public String getShowNumberBadgeItemsIds() {
        return showNumberBadgeItemsIds;
    }

    public List<OrderItemInfo> getShowOrderItemInfoWithAllList() {
        return showOrderItemInfoWithAllList;
    }

    public boolean isShowMoreArrow() {
        return showMoreArrow;
    }

    public boolean isShowOrderTitle() {
        return showOrderTitle;
    }

    /**
     * One order entry with an icon, label, link, string id and code, plus a badge count that can
     * be changed.
     */
    public static class OrderItemInfo {
        private int badgeCount;
        private String code;
        private String icon;
        /**
         * A String, unlike MineNumberOption's int id; compare ids as text.
         */
        private String id;
        private String link;
        private String text;

        public int getBadgeCount() {
            return badgeCount;
        }

        public String getCode() {
            return code;
        }

        public String getIcon() {
            return icon;
        }

        public String getId() {
            return id;
        }

        public String getLink() {
            return link;
        }

        public String getText() {
            return text;
        }

        /**
         * The only setter in the card. No bounds are checked, so zero or negative counts are
         * stored exactly as given.
         */
        public void setBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
        }
    }
}
