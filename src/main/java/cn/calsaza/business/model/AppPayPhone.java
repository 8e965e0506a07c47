/*
 * Maps the pay-phone block that AppConfigModel reads from cfg_payPhone: an ad app id, a placement
 * id, an entrance flag and a price, all kept as strings.
 */
package cn.calsaza.business.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AppPayPhone {
    @SerializedName("tencentGDP_app_id")
    private String gdtAppId;

    /**
     * AppConfigModel takes a non-empty value here as the rewarded-ad route being on.
     */
    @SerializedName("tencentGDP_placement_id")
    private String gdtPosId;

    @SerializedName("payPhone_entrance")
    private String payPhoneEntrance;

    @SerializedName("payPhone_price")
    private String payPhonePrice;

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getGdtPosId() {
        return gdtPosId;
    }

    public String getPayPhonePrice() {
        return payPhonePrice;
    }

    public boolean isTurnOnPayPhone() {

        // True only when the entrance flag is exactly "0"; null, empty, "1" or any other text give
        // false.
        return !TextUtils.isEmpty(payPhoneEntrance) && payPhoneEntrance.equals("0");
    }

    public void setGdtAppId(String gdtAppId) {
        this.gdtAppId = gdtAppId;
    }

    public void setGdtPosId(String gdtPosId) {
        this.gdtPosId = gdtPosId;
    }
}
