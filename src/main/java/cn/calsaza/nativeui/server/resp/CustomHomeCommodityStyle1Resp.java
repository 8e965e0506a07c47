/*
 * Describes a style-1 commodity card: background and price colors, title as text or image,
 * subtitle, a "more" link in raw and structured form, and how many items to show. The card's data
 * request parameters are kept as raw JSON and converted on demand through RespInterfaceParams.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;

/**
 * Custom home commodity style1, as the portal server sends it.
 */
public class CustomHomeCommodityStyle1Resp {
    private String bgColor;
    private String moreLink;
    private CustomHomeLinkInfoResp moreLinkInfo;
    private String priceColor;
    private String subtitleText;
    private String subtitleTextColor;
    private String titleImage;
    private String titleText;
    private String titleTextColor;
    private int totalShowCountValue;
    @SerializedName("interface")
    private JsonElement interfaceJE;

    public String getBgColor() {
        return bgColor;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return moreLinkInfo;
    }

    public String getPriceColor() {
        return priceColor;
    }

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getSubtitleTextColor() {
        return subtitleTextColor;
    }

    public String getTitleImage() {
        return titleImage;
    }

    public String getTitleText() {
        return titleText;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    public int getTotalShowCountValue() {
        return totalShowCountValue;
    }

    public boolean isTitleImage() {
        // True only when titleImage is non-null and non-empty. A blank " " still counts as
        // present.
        return !TextUtils.isEmpty(titleImage);
    }

    /**
     * The parameters of the request this card loads its data with.
     */
    public List<RequestParam> getInterfaceParamList() {
        // No result is cached, so each call converts the stored JSON again.
        return RespInterfaceParams.toParamList(interfaceJE);
    }
}
