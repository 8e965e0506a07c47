/*
 * Top-level settings for one list block: layout and colors, paging values (page size, total count,
 * infinite load), one nested config per list kind, and the raw "interface" element describing the
 * request that loads the data. That element is kept unparsed and handed to RespInterfaceParams
 * whenever a parameter list, service or action is asked for, so each such call reads it again.
 * getInterfaceParamList(page, pageSize) builds on the plain parameter list by appending paging
 * parameters.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.server.RequestParam;

/**
 * Custom home list data config, as the portal server sends it.
 */
public class CustomHomeListDataConfigResp {
    private String bgColor;
    private float borderRadius;
    /**
     * Each nested per-kind config stays null unless set, so callers must null-check the one they
     * read.
     */
    private CustomHomeListBusinessConfigResp businessConfig;
    private String cardBgColor;
    private boolean cardStyle;
    private CustomHomeListCircleConfigResp circleConfig;
    private CustomHomeListCommodityConfigResp commodityConfig;
    private String dividerColor;
    private float dividerWidth;
    private float horizontalMargin;
    private CustomHomeListHouseConfigResp houseConfig;
    private boolean infiniteLoad;
    private CustomHomeListInfoConfigResp infoConfig;
    private String interfaceModuleType;
    private String interfacePageType;
    private String listBgColor;
    private int listTypeValue;
    private float marginTop;
    private CustomHomeListNewsConfigResp newsConfig;
    private int pageSize;
    private CustomHomeListPostConfigResp postConfig;
    private CustomHomeListRecruitConfigResp recruitConfig;
    /**
     * With Gson's default field naming the capitalised field name is also the JSON key, so
     * renaming the field changes which key is read.
     */
    private CustomHomeListSFCarConfigResp SFCarConfig;
    private int totalCount;
    /**
     * "interface" is a Java keyword, so SerializedName maps that JSON key onto this field; the
     * value stays a raw JsonElement of any shape until RespInterfaceParams interprets it.
     */
    @SerializedName("interface")
    private JsonElement interfaceJE;

    public String getBgColor() {
        return bgColor;
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public CustomHomeListBusinessConfigResp getBusinessConfig() {
        return businessConfig;
    }

    public String getCardBgColor() {
        return cardBgColor;
    }

    public CustomHomeListCircleConfigResp getCircleConfig() {
        return circleConfig;
    }

    public CustomHomeListCommodityConfigResp getCommodityConfig() {
        return commodityConfig;
    }

    public String getDividerColor() {
        return dividerColor;
    }

    public float getDividerWidth() {
        return dividerWidth;
    }

    public float getHorizontalMargin() {
        return horizontalMargin;
    }

    public CustomHomeListHouseConfigResp getHouseConfig() {
        return houseConfig;
    }

    public CustomHomeListInfoConfigResp getInfoConfig() {
        return infoConfig;
    }

    public String getInterfaceModuleType() {
        return interfaceModuleType;
    }

    public String getInterfacePageType() {
        return interfacePageType;
    }

    public String getListBgColor() {
        return listBgColor;
    }

    public int getListTypeValue() {
        return listTypeValue;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public CustomHomeListNewsConfigResp getNewsConfig() {
        return newsConfig;
    }

    public int getPageSize() {
        return pageSize;
    }

    public CustomHomeListPostConfigResp getPostConfig() {
        return postConfig;
    }

    public CustomHomeListRecruitConfigResp getRecruitConfig() {
        return recruitConfig;
    }

    public CustomHomeListSFCarConfigResp getSFCarConfig() {
        return SFCarConfig;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isCardStyle() {
        return cardStyle;
    }

    public boolean isInfiniteLoad() {
        return infiniteLoad;
    }

    /**
     * The parameters of the request the list loads its data with.
     */
    public List<RequestParam> getInterfaceParamList() {
        return RespInterfaceParams.toParamList(interfaceJE);
    }

    /**
     * The request parameters with the page number and page size added.
     */
    public List<RequestParam> getInterfaceParamList(int page, int pageSize) {
        // A null plain list is replaced with an empty ArrayList, so the paging pair is still
        // returned; a non-null list is extended in place, so it must be modifiable.
        List<RequestParam> list = getInterfaceParamList();
        if (list == null) {
            list = new ArrayList<>();
        }
        // Example: page 2 and pageSize 20 append page=2 then pageSize=20 after any interface
        // parameters. The pageSize argument shadows the field, so the field's value is only used
        // if the caller passes it in.
        list.add(new RequestParam("page", String.valueOf(page)));
        list.add(new RequestParam("pageSize", String.valueOf(pageSize)));
        return list;
    }

    public String getInterfaceService() {
        // Reads the value under the "service" key of the interface element; getInterfaceAction
        // does the same for "action".
        return RespInterfaceParams.getValue(interfaceJE, "service");
    }

    public String getInterfaceAction() {
        return RespInterfaceParams.getValue(interfaceJE, "action");
    }
}
