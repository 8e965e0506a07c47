/*
 * Gson model for one card entry; the litpic and cardtime JSON keys map to picUrl and cardTime, and
 * the getters normalise rating and test flags.
 */
package model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util.DateUtil;

public class CardItem {
    @SerializedName("litpic")
    private String picUrl;
    private String title;
    private String author;
    private String rating;
    @SerializedName("cardtime")
    private String cardTime;
    private String detailUrl;
    private String flags;


    public String getCardTime() {
        return cardTime;
    }

    public String formatCardYear(String pattern) {
        return DateUtil.formatTime(cardTime, "yyyy", pattern);
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getAuthor() {
        return author;
    }

    public String getRating() {
        // Non-numeric text makes Float.valueOf throw NumberFormatException.
        if (TextUtils.isEmpty(rating)) {
            return "";
        }
        Float value = Float.valueOf(rating);
        // Whole numbers drop the decimal part: "4.0" gives "4", while "4.5" stays "4.5".
        if (value.intValue() == value) {
            return String.valueOf(value.intValue());
        }
        return String.valueOf(value);
    }

    public String getTitle() {
        return title;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public boolean hasFlagOne() {
        // This is a substring test, so a flags value like "12" satisfies both this and hasFlagTwo.
        return flags.contains("1");
    }

    public boolean hasFlagTwo() {
        return flags.contains("2");
    }
}
