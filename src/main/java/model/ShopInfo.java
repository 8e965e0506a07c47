/*
 * Gson model for a shop; addrName arrives as an array of address parts, from which getCityName
 * picks one.
 */
package model;

import com.google.gson.annotations.SerializedName;

public class ShopInfo {
    private String name;
    private String address;
    @SerializedName("logo")
    private String logo;
    @SerializedName("addrName")
    private String[] addressNames;
    @SerializedName("salenums")
    private String saleNums;

    public String getCityName() {
        if (addressNames == null || addressNames.length == 0) {
            return "";
        }
        int count = addressNames.length;
        if (count < 2) {
            return "";
        }
        // Returns the second-to-last part: ["X", "Y", "Z"] gives "Y", and arrays shorter than two
        // give "".
        return addressNames[count - 2];
    }

    public String getLogo() {
        return logo;
    }

    public String getSaleNums() {
        return saleNums;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
