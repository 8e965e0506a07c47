/*
 * Read-only gift record with a gift flag plus the gift name, count and reward money. The count and
 * the money stay unparsed strings, and nothing in the class assigns its fields.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Gift info, as the portal server sends it.
 */
public class GiftInfoResp {
    private boolean gift;
    private String giftCount;
    private String giftName;
    private String rewardMoney;

    public String getGiftCount() {
        return giftCount;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getRewardMoney() {
        return rewardMoney;
    }

    public boolean isGift() {
        return gift;
    }
}
