/*
 * Carries one payment option: code, name, icon, a password flag, and a balance and quota kept as
 * strings, each with a float view.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

/**
 * Pay type, as the portal server sends it.
 */
public class PayTypeResp {
    private String balance;
    private String code;
    private String name;
    private String payIcon;
    private boolean payPasswordConfigured;
    private String quota;

    public String getBalance() {
        return balance;
    }

    /**
     * An empty or null balance reads as 0. Any other text goes through Float.parseFloat, so "12.5"
     * gives 12.5f, and non-numeric text throws NumberFormatException.
     */
    public float getBalanceValue() {
        return TextUtils.isEmpty(balance) ? 0 : Float.parseFloat(balance);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPayIcon() {
        return payIcon;
    }

    public String getQuota() {
        return quota;
    }

    /**
     * Follows the same rule as getBalanceValue, applied to quota.
     */
    public float getQuotaValue() {
        return TextUtils.isEmpty(quota) ? 0 : Float.parseFloat(quota);
    }

    public boolean isPayPasswordConfigured() {
        return payPasswordConfigured;
    }
}
