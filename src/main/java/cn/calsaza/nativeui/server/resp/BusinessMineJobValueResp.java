package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Business mine job value, as the portal server sends it.
 */
public class BusinessMineJobValueResp {
    private String id;
    private String value;
    private String newValue;

    public BusinessMineJobValueResp(String id, String value) {
        this.id = id;
        this.value = value;
    }

    /**
     * A value with its pending count and the count of new deliveries.
     */
    public BusinessMineJobValueResp(String id, String value, String newValue) {
        this(id, value);
        this.newValue = newValue;
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /**
     * Whether new deliveries arrived: the new count is a number above 0.
     */
    public boolean isShowNewDelivery() {
        return !TextUtils.isEmpty(newValue) && TextUtils.isDigitsOnly(newValue) && Integer.parseInt(newValue) > 0;
    }
}
