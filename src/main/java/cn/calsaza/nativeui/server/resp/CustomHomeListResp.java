/*
 * Holds one home-list response as parsed by Gson, keeping most nested parts as raw JsonElement and
 * turning them into typed objects only when a getter asks. getDataObj, getShowObj and getMoreInfo
 * each check that their element is a JSON object and otherwise return null. The list and id-list
 * elements are handed out unparsed for the caller to read. The string flags become booleans by
 * exact match, and MoreInfo reads its style colors and height straight from the raw style object.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

public class CustomHomeListResp {

    /**
     * Kept raw so that a missing, null or non-object value does not stop the rest of the response
     * from parsing; getShowObj checks the shape later.
     */
    @SerializedName("showObj")
    private JsonElement showObjJE;
    @SerializedName("currCInd")
    private String currentLowerPos;
    @SerializedName("currInd")
    private String currentPos;
    @SerializedName("dataObj")
    private JsonElement dataObjJE;
    @SerializedName("listIdArr")
    private JsonElement idListJE;
    @SerializedName("addType")
    private String isDynamicData;
    @SerializedName("failure")
    private String isShowOutDate;
    @SerializedName("listArr")
    private JsonElement listJE;
    @SerializedName("more")
    private JsonElement moreJE;
    @SerializedName("listArrShow")
    private JsonElement showListJE;

    public String getCurrentLowerPos() {
        return currentLowerPos;
    }

    public String getCurrentPos() {
        return currentPos;
    }

    /**
     * Builds a fresh Gson and parses again on every call, so each call returns a new object; null
     * when dataObj is absent, JSON null, an array or a primitive.
     */
    public CustomHomeListDataConfigResp getDataObj() {
        CustomHomeListDataConfigResp dataObjInfo = null;
        if (dataObjJE != null && !dataObjJE.isJsonNull() && dataObjJE.isJsonObject()) {
            Gson gson = new Gson();
            dataObjInfo = gson.fromJson(dataObjJE, CustomHomeListDataConfigResp.class);
        }
        return dataObjInfo;
    }

    public JsonElement getIdListJE() {
        return idListJE;
    }

    public JsonElement getListJE() {
        return listJE;
    }

    public MoreInfo getMoreInfo() {
        MoreInfo moreInfo = null;
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            Gson gson = new Gson();
            moreInfo = gson.fromJson(moreJE, MoreInfo.class);
        }
        return moreInfo;
    }

    public JsonElement getShowListJE() {
        return showListJE;
    }

    public CustomHomeListShowConfigResp getShowObj() {
        CustomHomeListShowConfigResp showObjInfo = null;
        if (showObjJE != null && !showObjJE.isJsonNull() && showObjJE.isJsonObject()) {
            Gson gson = new Gson();
            showObjInfo = gson.fromJson(showObjJE, CustomHomeListShowConfigResp.class);
        }
        return showObjInfo;
    }

    /**
     * True only for the exact string "1"; null, "" or "true" all give false.
     */
    public boolean isDynamicData() {
        return (!TextUtils.isEmpty(isDynamicData)) && (isDynamicData.equals("1"));
    }

    public boolean isShowOutDate() {
        return (!TextUtils.isEmpty(isShowOutDate)) && (isShowOutDate.equals("1"));
    }

    /**
     * Filled by getMoreInfo from the more element; style and linkInfo stay raw and are read on
     * demand.
     */
    public class MoreInfo {
        @SerializedName("style")
        private JsonElement styleJE;
        @SerializedName("arr")
        private String isShowArrow;
        @SerializedName("show")
        private String isShow;
        private String link;
        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;
        private String text;

        /**
         * Returns "" unless style is an object holding a non-null btnBg, whose value is then
         * returned as a string.
         */
        public String getBtnBgColor() {
            String btnBgColor = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement btnBgEl = styleJE.getAsJsonObject().get("btnBg");
                if (btnBgEl != null && !btnBgEl.isJsonNull()) {
                    btnBgColor = btnBgEl.getAsString();
                }
            }
            return btnBgColor;
        }

        public String getBtnBorderColor() {
            String btnBg = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement btnBgEl = styleJE.getAsJsonObject().get("btnBorder");
                if (btnBgEl != null && !btnBgEl.isJsonNull()) {
                    btnBg = btnBgEl.getAsString();
                }
            }
            return btnBg;
        }

        /**
         * Halves the number from style.btnHeight, so 88 gives 44.0; 0 when style or the key is
         * missing or null.
         */
        public float getBtnHeight() {
            float btnHeight = 0;
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement btnHeightEl = styleJE.getAsJsonObject().get("btnHeight");
                if (btnHeightEl != null && !btnHeightEl.isJsonNull()) {
                    btnHeight = btnHeightEl.getAsFloat() / 2;
                }
            }
            return btnHeight;
        }

        public String getLink() {
            return link;
        }

        /**
         * Null unless linkInfo is a JSON object; each call parses it anew into a new instance.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            CustomHomeLinkInfoResp linkInfoResp = null;
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                Gson gson = new Gson();
                linkInfoResp = gson.fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return linkInfoResp;
        }

        public String getText() {
            return text;
        }

        /**
         * Same lookup as getBtnBgColor, but for the color key of style.
         */
        public String getTextColor() {
            String textColor = "";
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                JsonElement textColorEl = styleJE.getAsJsonObject().get("color");
                if (textColorEl != null && !textColorEl.isJsonNull()) {
                    textColor = textColorEl.getAsString();
                }
            }
            return textColor;
        }

        /**
         * Accepts either "1" or "true", unlike the flags on the outer class, which accept only
         * "1".
         */
        public boolean isShow() {
            return (!TextUtils.isEmpty(isShow)) && (isShow.equals("1") || isShow.equals("true"));
        }

        public boolean isShowArrow() {
            return (!TextUtils.isEmpty(isShowArrow)) && (isShowArrow.equals("1") || isShowArrow.equals("true"));
        }
    }

}
