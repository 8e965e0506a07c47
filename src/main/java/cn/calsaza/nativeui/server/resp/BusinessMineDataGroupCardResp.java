/*
 * Models a data-set card parsed by Gson, keeping the title, numSet and more blocks as raw
 * JsonElements and parsing them again into nested objects on every getter call. getStyle reads the
 * "id" inside numSet, and the caller then picks the matching getNumSetStyleN, each of which parses
 * the same numSet object. Static catalogues list the numeric options a card can show. Style 2
 * pairs each main option with two lower options, and getNumLowerShowIdList uses the secData label
 * to map selected main ids to lower ids. Parsed number entries start with num "0", and size
 * getters halve the configured values.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.JsonUtils;

/**
 * 数据集 组件
 */
public class BusinessMineDataGroupCardResp {

    /**
     * Raw title JSON. getTitleInfo only parses it when it is a JSON object, so a string, array or
     * JSON null title acts like no title.
     */
    @SerializedName("title")
    private JsonElement titleJE;

    /**
     * Raw numSet JSON. Its "id" chooses the style, and the whole object is parsed into whichever
     * NumSetStyle class matches that style.
     */
    @SerializedName("numSet")
    private JsonElement numSetJE;

    /**
     * Raw "more" JSON, read through getMoreInfo on each call to the more getters.
     */
    @SerializedName("more")
    private JsonElement moreJE;

    //0不需要，1需要，分割线
    @SerializedName("splitLine")
    private String divider;

    /**
     * Builds a new list of 20 options on each call. The list is ordered by metric group (balance,
     * points, then income, customer flow, orders, turnover and refund), not by id, so ids run 1,
     * 2, 3, 4, 11, 12, 5 and so on. Callers get their own mutable copy.
     */
    public static List<BusinessMineNumOption> getAllNumOptionList() {
        List<BusinessMineNumOption> list = new ArrayList<>();
        BusinessMineNumOption option = new BusinessMineNumOption(1, "余额");
        list.add(option);

        option = new BusinessMineNumOption(2, "积分");
        list.add(option);

        option = new BusinessMineNumOption(3, "今日收益");
        list.add(option);

        option = new BusinessMineNumOption(4, "本月收益");
        list.add(option);

        option = new BusinessMineNumOption(11, "上月收益");
        list.add(option);

        option = new BusinessMineNumOption(12, "昨日收益");
        list.add(option);

        option = new BusinessMineNumOption(5, "累计收益");
        list.add(option);

        option = new BusinessMineNumOption(6, "今日客流");
        list.add(option);

        option = new BusinessMineNumOption(13, "昨日客流");
        list.add(option);

        option = new BusinessMineNumOption(14, "本月客流");
        list.add(option);

        option = new BusinessMineNumOption(15, "累计客流");
        list.add(option);

        option = new BusinessMineNumOption(7, "今日订单");
        list.add(option);

        option = new BusinessMineNumOption(16, "累计订单");
        list.add(option);

        option = new BusinessMineNumOption(20, "昨日订单");
        list.add(option);

        option = new BusinessMineNumOption(21, "本月订单");
        list.add(option);

        option = new BusinessMineNumOption(8, "今日成交额");
        list.add(option);

        option = new BusinessMineNumOption(17, "累计成交额");
        list.add(option);

        option = new BusinessMineNumOption(18, "昨日成交额");
        list.add(option);

        option = new BusinessMineNumOption(19, "本月成交额");
        list.add(option);

        option = new BusinessMineNumOption(9, "今日退款");
        list.add(option);

        return list;
    }

    /**
     * Builds the style-2 catalogue: four main options (ids 3, 6, 7, 8), each with two lower
     * options whose labels differ only in the yesterday (昨日) or this-month (本月) prefix. Lookup
     * matches by label text, not by position, so option 3 listing its month entry first does not
     * matter.
     */
    public static List<BusinessMineNumOption> getStyle2NumOption1List() {
        List<BusinessMineNumOption> numOptionList = new ArrayList<>();
        BusinessMineNumOption numOption1 = new BusinessMineNumOption(3, "今日收益");
        List<BusinessMineNumOption> lowerNumberOptionList = new ArrayList<>();
        BusinessMineNumOption lowerNumberOption = new BusinessMineNumOption(4, "本月收益");
        lowerNumberOptionList.add(lowerNumberOption);
        lowerNumberOption = new BusinessMineNumOption(12, "昨日收益");
        lowerNumberOptionList.add(lowerNumberOption);
        numOption1.setLowerNumOptionList(lowerNumberOptionList);
        numOptionList.add(numOption1);

        numOption1 = new BusinessMineNumOption(6, "今日客流");
        lowerNumberOptionList = new ArrayList<>();
        lowerNumberOption = new BusinessMineNumOption(13, "昨日客流");
        lowerNumberOptionList.add(lowerNumberOption);
        lowerNumberOption = new BusinessMineNumOption(14, "本月客流");
        lowerNumberOptionList.add(lowerNumberOption);
        numOption1.setLowerNumOptionList(lowerNumberOptionList);
        numOptionList.add(numOption1);

        numOption1 = new BusinessMineNumOption(7, "今日订单");
        lowerNumberOptionList = new ArrayList<>();
        lowerNumberOption = new BusinessMineNumOption(20, "昨日订单");
        lowerNumberOptionList.add(lowerNumberOption);
        lowerNumberOption = new BusinessMineNumOption(21, "本月订单");
        lowerNumberOptionList.add(lowerNumberOption);
        numOption1.setLowerNumOptionList(lowerNumberOptionList);
        numOptionList.add(numOption1);

        numOption1 = new BusinessMineNumOption(8, "今日成交额");
        lowerNumberOptionList = new ArrayList<>();
        lowerNumberOption = new BusinessMineNumOption(18, "昨日成交额");
        lowerNumberOptionList.add(lowerNumberOption);
        lowerNumberOption = new BusinessMineNumOption(19, "本月成交额");
        lowerNumberOptionList.add(lowerNumberOption);
        numOption1.setLowerNumOptionList(lowerNumberOptionList);
        numOptionList.add(numOption1);

        return numOptionList;
    }

    /**
     * Rebuilds the style-2 catalogue and finds the main option whose id string equals upNumId. It
     * returns the id of the first lower option whose label contains lowerNumText. For example,
     * upNumId "7" with lowerNumText "本月" skips "昨日订单" and returns "21". The result is null when no
     * main id matches, no label matches, or lowerNumText is empty. upNumId must not be null.
     */
    public static String getStyle2LowerNumOptionId(String upNumId, String lowerNumText) {
        List<BusinessMineNumOption> numOption1List = getStyle2NumOption1List();
        for (BusinessMineNumOption numOption : numOption1List) {
            // The id is compared as text, so "07" does not match option 7.
            if (numOption == null || !upNumId.equals(String.valueOf(numOption.getId())))
                continue;
            // Each catalogue entry sets a lower list, so the inner loop does not get a null list
            // here.
            List<BusinessMineNumOption> numOptionList = numOption.getLowerNumOptionList();
            for (BusinessMineNumOption lowerNumOption : numOptionList) {
                if (lowerNumOption == null
                        || TextUtils.isEmpty(lowerNumOption.getText())
                        || TextUtils.isEmpty(lowerNumText)
                        || !lowerNumOption.getText().contains(lowerNumText))
                    continue;
                return String.valueOf(lowerNumOption.getId());
            }
        }
        return null;
    }

    /**
     * Returns "" only when there is no title object. A title object without "text" yields null.
     */
    public String getTitleText() {
        return getTitleInfo() == null ? "" : getTitleInfo().getText();
    }

    /**
     * Returns "" when the title is absent. Otherwise it returns whatever JsonUtils reads from
     * title.style.color.
     */
    public String getTitleColor() {
        return getTitleInfo() == null ? "" : getTitleInfo().getTitleColor();
    }

    /**
     * False when the title is missing or its show flag is not "1" or "true".
     */
    public boolean isShowTitle() {
        return getTitleInfo() != null && getTitleInfo().isShowTitle();
    }

    /**
     * Arrow display comes from the "arr" key of the more object. It accepts "1" or "true".
     */
    public boolean isShowMoreArr() {
        return getMoreInfo() != null && getMoreInfo().isShowArr();
    }

    /**
     * False when the more object is missing or its show flag is not "1" or "true".
     */
    public boolean isShowMore() {
        return getMoreInfo() != null && getMoreInfo().isShow();
    }

    /**
     * Only the exact string "1" shows the divider. Unlike the title and more flags, "true" is not
     * accepted here.
     */
    public boolean isShowDivider() {
        return !TextUtils.isEmpty(divider) && "1".equals(divider);
    }

    /**
     * Returns "" without a more object. Otherwise it returns the raw link, which may be null.
     */
    public String getMoreLink() {
        return getMoreInfo() == null ? "" : getMoreInfo().getLink();
    }

    /**
     * Returns null both when the more object is missing and when its linkInfo is not a JSON
     * object.
     */
    public CustomHomeLinkInfoResp getMoreLinkInfo() {
        return getMoreInfo() == null ? null : getMoreInfo().getLinkInfo();
    }

    /**
     * Returns "" without a more object. Otherwise it returns the raw text, which may be null.
     */
    public String getMoreText() {
        return getMoreInfo() == null ? "" : getMoreInfo().getText();
    }


    /**
     * Returns "" without a more object. Otherwise it returns more.style.color as read by
     * JsonUtils.
     */
    public String getMoreTextColor() {
        return getMoreInfo() == null ? "" : getMoreInfo().getTextColor();
    }

    /**
     * Parses a fresh TitleInfo with a new Gson on every call, so changes to a returned object are
     * not kept.
     */
    private TitleInfo getTitleInfo() {
        if (titleJE != null && !titleJE.isJsonNull() && titleJE.isJsonObject()) {
            return new Gson().fromJson(titleJE, TitleInfo.class);
        }
        return null;
    }

    /**
     * Parses a fresh MoreInfo on each call. A non-object "more" value gives null.
     */
    private MoreInfo getMoreInfo() {
        if (moreJE != null && !moreJE.isJsonNull() && moreJE.isJsonObject()) {
            return new Gson().fromJson(moreJE, MoreInfo.class);
        }
        return null;
    }

    /**
     * The style defaults to 1 when numSet has no usable "id". {"id":"3"} gives 3. A non-integer id
     * such as "x" or "2.0" makes Integer.parseInt throw NumberFormatException.
     */
    public int getStyle() {
        String idStr = JsonUtils.getJsonPrimitiveString(numSetJE, "id");
        return TextUtils.isEmpty(idStr) ? 1 : Integer.parseInt(idStr);
    }

    /**
     * Parses numSet without checking its id. Choosing the method that matches getStyle is up to
     * the caller. JSON keys missing from the object leave fields null.
     */
    public NumSetStyle1 getNumSetStyle1() {
        if (numSetJE != null && !numSetJE.isJsonNull() && numSetJE.isJsonObject()) {
            return new Gson().fromJson(numSetJE, NumSetStyle1.class);
        }
        return null;
    }

    /**
     * Same parse path as style 1, but into the style-2 shape, which has secData and lower numbers.
     */
    public NumSetStyle2 getNumSetStyle2() {
        if (numSetJE != null && !numSetJE.isJsonNull() && numSetJE.isJsonObject()) {
            return new Gson().fromJson(numSetJE, NumSetStyle2.class);
        }
        return null;
    }

    /**
     * Same parse path, into the style-3 shape, which adds the titleNum block.
     */
    public NumSetStyle3 getNumSetStyle3() {
        if (numSetJE != null && !numSetJE.isJsonNull() && numSetJE.isJsonObject()) {
            return new Gson().fromJson(numSetJE, NumSetStyle3.class);
        }
        return null;
    }

    /**
     * Same parse path, into the style-4 shape.
     */
    public NumSetStyle4 getNumSetStyle4() {
        if (numSetJE != null && !numSetJE.isJsonNull() && numSetJE.isJsonObject()) {
            return new Gson().fromJson(numSetJE, NumSetStyle4.class);
        }
        return null;
    }

    /**
     * Gson target for the title object. Only text, show and style are mapped.
     */
    class TitleInfo {
        private String text;

        /**
         * Visible when this is "1" or "true". Anything else, including null, hides the title.
         */
        private String show;//1显示

        @SerializedName("style")
        private JsonElement styleJE;

        public String getText() {
            return text;
        }

        public boolean isShowTitle() {
            return !TextUtils.isEmpty(show) && ("1".equals(show) || "true".equals(show));
        }

        /**
         * Reads the "color" key of the nested style element through JsonUtils.
         */
        public String getTitleColor() {
            return JsonUtils.getJsonPrimitiveString(styleJE, "color");
        }

    }

    /**
     * Gson target for the more object. linkInfo and style are kept raw and parsed on demand.
     */
    class MoreInfo {
        private String text;

        private String link;

        @SerializedName("linkInfo")
        private JsonElement linkInfoJE;

        @SerializedName("style")
        private JsonElement styleJE;

        /**
         * The JSON key is "arr". A value of "1" or "true" shows the arrow.
         */
        @SerializedName("arr")
        private String showArr;//箭头0不展示1展示

        private String show;//0不显示，1显示

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        /**
         * Parses linkInfo only when it is a JSON object. Otherwise it returns null.
         */
        public CustomHomeLinkInfoResp getLinkInfo() {
            if (linkInfoJE != null && !linkInfoJE.isJsonNull() && linkInfoJE.isJsonObject()) {
                return new Gson().fromJson(linkInfoJE, CustomHomeLinkInfoResp.class);
            }
            return null;
        }

        public boolean isShow() {
            return !TextUtils.isEmpty(show) && (show.equals("1") || show.equals("true"));
        }

        public boolean isShowArr() {
            return !TextUtils.isEmpty(showArr) && (showArr.equals("1") || showArr.equals("true"));
        }

        /**
         * Reads "color" from the nested style element through JsonUtils.
         */
        public String getTextColor() {
            return JsonUtils.getJsonPrimitiveString(styleJE, "color");
        }
    }

    /**
     * Gson target for a numSet of style 1: a text-customisation flag, a card style and the list of
     * numbers to show.
     */
    public class NumSetStyle1 {
        @SerializedName("txtDefine")
        private String txtDefine;

        @SerializedName("style")
        private JsonElement styleJE;

        @SerializedName("numShow")
        private JsonElement numShowJE;

        /**
         * Custom text is on for "1" or "true". Empty or any other value means off.
         */
        public boolean isTextCustomized() {
            return !TextUtils.isEmpty(txtDefine) && (txtDefine.equals("1") || txtDefine.equals("true"));
        }

        public NumSetCardStyle getStyle() {
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                return new Gson().fromJson(styleJE, NumSetCardStyle.class);
            }
            return null;
        }

        /**
         * Returns null when numShow is not an array and an empty list for an empty array.
         * Non-object entries are skipped. Each parsed entry gets num "0", overwriting any num
         * present in the JSON.
         */
        public List<DataStyle1Info> getNumShowList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<DataStyle1Info> numShowList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonObject())
                        continue;
                    DataStyle1Info numShow = new Gson().fromJson(numShowJE, DataStyle1Info.class);
                    numShow.setNum("0");
                    numShowList.add(numShow);
                }
                return numShowList;
            }
            return null;
        }

        /**
         * Collects the "id" of each numShow entry in order, keeping duplicates. Entries go
         * straight to JsonUtils without an object check, and only empty ids are dropped.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<String> numShowIdList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    String id = JsonUtils.getJsonPrimitiveString(numShowJE, "id");
                    if (TextUtils.isEmpty(id)) continue;
                    numShowIdList.add(id);
                }
                return numShowIdList;
            }
            return null;
        }
    }

    /**
     * Gson target for a numSet of style 2. Each shown main number also has a secondary yesterday
     * or this-month figure chosen by secData.
     */
    public class NumSetStyle2 {
        @SerializedName("style")
        private JsonElement styleJE;

        /**
         * An empty value or "1" selects yesterday (昨日). Any other value selects this month (本月).
         */
        @SerializedName("secData")
        private String secData;//副标题：空或1昨日，其他 本月

        @SerializedName("numShow")
        private JsonElement numShowJE;

        /**
         * An empty value gives 1. Otherwise the string is parsed, so "2" gives 2 and a non-numeric
         * value throws NumberFormatException.
         */
        public int getSecDataValue() {
            return TextUtils.isEmpty(secData) ? 1 : Integer.parseInt(secData);
        }

        /**
         * Returns the label prefix that getNumLowerShowIdList uses as the match text. For example,
         * "0" or "2" both give "本月".
         */
        public String getSecData() {
            return (TextUtils.isEmpty(secData) || "1".equals(secData)) ? "昨日" : "本月";
        }

        public NumSetCardStyle getStyle() {
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                return new Gson().fromJson(styleJE, NumSetCardStyle.class);
            }
            return null;
        }

        /**
         * Only num is reset to "0". secNum keeps whatever value the JSON entry carried.
         */
        public List<DataStyle2Info> getNumShowList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<DataStyle2Info> numShowList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonObject())
                        continue;
                    DataStyle2Info numShow = new Gson().fromJson(numShowJE, DataStyle2Info.class);
                    numShow.setNum("0");
                    numShowList.add(numShow);
                }
                return numShowList;
            }
            return null;
        }

        /**
         * Same id collection as style 1. Entries are not checked for being objects, and only empty
         * ids are skipped.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<String> numShowIdList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    String id = JsonUtils.getJsonPrimitiveString(numShowJE, "id");
                    if (TextUtils.isEmpty(id)) continue;
                    numShowIdList.add(id);
                }
                return numShowIdList;
            }
            return null;
        }

        /**
         * Maps each selected main id to its secondary id. For example, ids ["3","6"] with secData
         * "2" give label "本月" and the result ["4","14"]; with secData empty they give ["12","13"].
         * Ids outside the style-2 catalogue, such as "1", are dropped, so the result can be
         * shorter than the main list and positions need not line up.
         */
        public List<String> getNumLowerShowIdList() {
            List<String> upShowIdList = getNumShowIdList();
            if (upShowIdList == null || upShowIdList.isEmpty())
                return null;
            List<String> lowerShowIdList = new ArrayList<>();
            String lowerShowText = getSecData();
            String lowerShowId;
            for (String upShowId : upShowIdList) {
                lowerShowId = getStyle2LowerNumOptionId(upShowId, lowerShowText);
                // An unknown main id or a label with no match gives null, and that entry is
                // skipped.
                if (lowerShowId == null || TextUtils.isEmpty(lowerShowId))
                    continue;
                lowerShowIdList.add(lowerShowId);
            }
            return lowerShowIdList;
        }
    }

    /**
     * Gson target for a numSet of style 3. Besides the numShow list, titleNum describes a featured
     * first number with its own colours and button.
     */
    public class NumSetStyle3 {
        @SerializedName("style")
        private JsonElement styleJE;

        @SerializedName("numShow")
        private JsonElement numShowJE;

        @SerializedName("txtDefine")
        private String txtDefine;

        /**
         * Kept raw. The getFirst methods below read nested paths from it through JsonUtils.
         */
        @SerializedName("titleNum")
        private JsonElement titleNumJE;

        public boolean isTextCustomized() {
            return !TextUtils.isEmpty(txtDefine) && (txtDefine.equals("1") || txtDefine.equals("true"));
        }

        public NumSetCardStyle getStyle() {
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                return new Gson().fromJson(styleJE, NumSetCardStyle.class);
            }
            return null;
        }

        public List<DataStyle3Info> getNumShowList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<DataStyle3Info> numShowList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonObject())
                        continue;
                    DataStyle3Info numShow = new Gson().fromJson(numShowJE, DataStyle3Info.class);
                    numShow.setNum("0");
                    numShowList.add(numShow);
                }
                return numShowList;
            }
            return null;
        }

        /**
         * Unlike styles 1, 2 and 4, non-object entries are skipped before the id is read.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<String> numShowIdList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonObject())
                        continue;
                    String id = JsonUtils.getJsonPrimitiveString(numShowJE, "id");
                    if (TextUtils.isEmpty(id)) continue;
                    numShowIdList.add(id);
                }
                return numShowIdList;
            }
            return null;
        }

        /**
         * Reads titleNum.style.numColor.
         */
        public String getFirstNumColor() {
            return JsonUtils.getJsonString(titleNumJE, "style", "numColor");
        }

        /**
         * Reads titleNum.style.textColor.
         */
        public String getFirstTextColor() {
            return JsonUtils.getJsonString(titleNumJE, "style", "textColor");
        }

        /**
         * Reads titleNum.style.btnColor.
         */
        public String getFirstBtnColor() {
            return JsonUtils.getJsonString(titleNumJE, "style", "btnColor");
        }

        /**
         * Reads titleNum.btn.btnText.
         */
        public String getFirstBtnText() {
            return JsonUtils.getJsonString(titleNumJE, "btn", "btnText");
        }

        /**
         * Reads titleNum.btn.link.
         */
        public String getFirstBtnLink() {
            return JsonUtils.getJsonString(titleNumJE, "btn", "link");
        }

        /**
         * Reads titleNum.btn.linkInfo as a link object through JsonUtils.
         */
        public CustomHomeLinkInfoResp getFirstBtnLinkInfo() {
            return JsonUtils.getNestedObject(titleNumJE, "btn", "linkInfo", CustomHomeLinkInfoResp.class);
        }

        /**
         * Reads titleNum.numShow as one entry. Unlike the list entries, its num is not reset to
         * "0".
         */
        public DataStyle3Info getFirstNumShow() {
            return JsonUtils.getNamedObject(titleNumJE, "numShow", DataStyle3Info.class);
        }
    }

    /**
     * Gson target for a numSet of style 4. It has the same fields and parsing as style 1.
     */
    public class NumSetStyle4 {
        @SerializedName("txtDefine")
        private String txtDefine;

        @SerializedName("style")
        private JsonElement styleJE;

        @SerializedName("numShow")
        private JsonElement numShowJE;

        /**
         * Custom text is on for "1" or "true" only.
         */
        public boolean isTextCustomized() {
            return !TextUtils.isEmpty(txtDefine) && (txtDefine.equals("1") || txtDefine.equals("true"));
        }

        public NumSetCardStyle getStyle() {
            if (styleJE != null && !styleJE.isJsonNull() && styleJE.isJsonObject()) {
                return new Gson().fromJson(styleJE, NumSetCardStyle.class);
            }
            return null;
        }

        /**
         * Same rules as style 1: non-object entries are skipped and each entry's num is set to
         * "0".
         */
        public List<DataStyle4Info> getNumShowList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<DataStyle4Info> numShowList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    if (numShowJE == null || numShowJE.isJsonNull() || !numShowJE.isJsonObject())
                        continue;
                    DataStyle4Info numShow = new Gson().fromJson(numShowJE, DataStyle4Info.class);
                    numShow.setNum("0");
                    numShowList.add(numShow);
                }
                return numShowList;
            }
            return null;
        }

        /**
         * Collects non-empty ids in order, keeping duplicates. Entries are not checked for being
         * objects.
         */
        public List<String> getNumShowIdList() {
            if (numShowJE != null && !numShowJE.isJsonNull() && numShowJE.isJsonArray()) {
                List<String> numShowIdList = new ArrayList<>();
                JsonArray numShowJA = numShowJE.getAsJsonArray();
                for (JsonElement numShowJE : numShowJA) {
                    String id = JsonUtils.getJsonPrimitiveString(numShowJE, "id");
                    if (TextUtils.isEmpty(id)) continue;
                    numShowIdList.add(id);
                }
                return numShowIdList;
            }
            return null;
        }
    }

    /**
     * Card appearance shared by all four styles. Colours are returned as raw strings, and size
     * values are parsed and halved.
     */
    public class NumSetCardStyle {
        //背景
        private String bgColor;
        //边框颜色
        @SerializedName("bordeColor")
        private String borderColor;
        //边框大小
        private String borderSize;

        //border圆角
        @SerializedName("borderRadiusBottom")
        private String bottomRadius;
        /**
         * Only the JSON "marginLeft" value is read, and it is exposed as the horizontal margin.
         */
        @SerializedName("marginLeft")
        private String horizontalMargin;
        /**
         * Only the JSON "paddingLeft" value is read, and it is exposed as the horizontal padding.
         */
        @SerializedName("paddingLeft")
        private String horizontalPadding;

        private String marginTop;
        private String numColor;
        private String secDataColor;

        private String textColor;

        @SerializedName("borderRadiusTop")
        private String topRadius;

        public String getBgColor() {
            return bgColor;
        }

        public String getBorderColor() {
            return borderColor;
        }

        /**
         * Empty gives 0. Otherwise the value is parsed and halved, so "20" gives 10.0. A
         * non-numeric string throws NumberFormatException.
         */
        public float getBorderSize() {
            return TextUtils.isEmpty(borderSize) ? 0.0f : Float.parseFloat(borderSize) / 2;
        }

        /**
         * Same empty-or-halve rule: "16" gives 8.0.
         */
        public float getBottomRadius() {
            return TextUtils.isEmpty(bottomRadius) ? 0.0f : Float.parseFloat(bottomRadius) / 2;
        }

        /**
         * Same rule, applied to the marginLeft value.
         */
        public float getHorizontalMargin() {
            return TextUtils.isEmpty(horizontalMargin) ? 0.0f : Float.parseFloat(horizontalMargin) / 2;
        }

        /**
         * Same rule, applied to the paddingLeft value.
         */
        public float getHorizontalPadding() {
            return TextUtils.isEmpty(horizontalPadding) ? 0.0f : Float.parseFloat(horizontalPadding) / 2;
        }

        /**
         * Same rule, applied to marginTop.
         */
        public float getMarginTop() {
            return TextUtils.isEmpty(marginTop) ? 0.0f : Float.parseFloat(marginTop) / 2;
        }

        public String getNumColor() {
            return numColor;
        }

        public String getSecDataColor() {
            return secDataColor;
        }

        public String getTextColor() {
            return textColor;
        }

        /**
         * Same rule, applied to the borderRadiusTop value.
         */
        public float getTopRadius() {
            return TextUtils.isEmpty(topRadius) ? 0.0f : Float.parseFloat(topRadius) / 2;
        }
    }

    /**
     * One style-1 number entry. getNumShowList sets num to "0", and setNum is how a real value
     * replaces it.
     */
    public class DataStyle1Info {
        private String id;
        private String text;
        private String link;
        private String num;
        private String showText;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public String getShowText() {
            return showText;
        }

        public String getNum() {
            return num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * One style-2 number entry. secNum holds the secondary figure beside num and is not reset by
     * getNumShowList.
     */
    public class DataStyle2Info {
        private String id;
        private String text;
        private String link;
        private String num;
        private String secNum;
        private String showText;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public String getShowText() {
            return showText;
        }

        public String getNum() {
            return num;
        }

        public String getSecNum() {
            return secNum;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setSecNum(String secNum) {
            this.secNum = secNum;
        }
    }

    /**
     * One style-3 number entry, used both for the numShow list and for the featured
     * titleNum.numShow.
     */
    public class DataStyle3Info {
        private String id;
        private String text;
        private String link;
        private String num;
        private String showText;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public String getShowText() {
            return showText;
        }

        public String getNum() {
            return num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * One style-4 number entry, with the same fields as the style-1 entry.
     */
    public class DataStyle4Info {
        private String id;
        private String text;
        private String link;
        private String num;
        private String showText;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }

        public String getShowText() {
            return showText;
        }

        public String getNum() {
            return num;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
