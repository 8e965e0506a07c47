/*
 * Holds one takeout shop for a listing: name, image, rating, sales, prices and delivery details as
 * text, open and discount flags, and an array of promotions. Getters return fields unchanged
 * except getDeliveryPriceValue, which converts the delivery price for arithmetic or comparison.
 * Each promotion is a nested pair of text values.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Take out business, as the portal server sends it.
 */
public class TakeOutBusinessResp {
    private String businessName;
    private String deliveryDuration;
    private String deliveryPrice;
    private String deliveryService;
    private String distance;
    private String firstDiscountDetail;
    private String imgUrl;
    private boolean open;
    private boolean openFirstDiscount;
    private boolean openPromotion;
    /**
     * Stays null when nothing filled it, so check it before looping.
     */
    private EachPromotion[] promotions;
    private String rating;
    private String sale;
    private String startPrice;
    private String url;
    private String zkProduct;

    public String getBusinessName() {
        return businessName;
    }

    public String getDeliveryDuration() {
        return deliveryDuration;
    }

    public String getDeliveryPrice() {
        return deliveryPrice;
    }

    /**
     * "5" gives 5, and null or "" gives 0. A decimal such as "5.5", or any non-digit text, makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getDeliveryPriceValue() {
        return TextUtils.isEmpty(deliveryPrice) ? 0 : Integer.parseInt(deliveryPrice);
    }

    public String getDeliveryService() {
        return deliveryService;
    }

    public String getDistance() {
        return distance;
    }

    public String getFirstDiscountDetail() {
        return firstDiscountDetail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public EachPromotion[] getPromotions() {
        return promotions;
    }

    public String getRating() {
        return rating;
    }

    public String getSale() {
        return sale;
    }

    public String getStartPrice() {
        return startPrice;
    }

    public String getUrl() {
        return url;
    }

    public String getZkProduct() {
        return zkProduct;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isOpenFirstDiscount() {
        return openFirstDiscount;
    }

    public boolean isOpenPromotion() {
        return openPromotion;
    }

    /**
     * Static, so it can be created without an enclosing business object; both of its values are
     * kept as text.
     */
    public static class EachPromotion {
        private String jian;
        private String man;

        public String getJian() {
            return jian;
        }

        public String getMan() {
            return man;
        }
    }
}
