/*
 * Gson model for a news entry that renames litpic, imgGroupNum, pubdate and click to clearer
 * fields. formatPubDate turns the seconds-based publish time into a label whose detail depends on
 * how recent it is.
 */
package model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;
import java.util.Date;

import app.util.DateUtil;

public class NewsItem {
    private String id;
    private String title;
    private String url;
    @SerializedName("litpic")
    private String picUrl;
    @SerializedName("imgGroupNum")
    private int imageCount;
    private String source;
    @SerializedName("pubdate")
    private String pubDate;
    @SerializedName("click")
    private String clickCount;
    private String summary;

    public String getPicUrl() {
        return picUrl;
    }

    public int getImageCount() {
        return imageCount;
    }

    public String formatPubDate(String pattern) {
        // Empty or non-digit values, including a leading minus sign, give ""; a digit string too
        // long for a long makes parseLong throw.
        if (TextUtils.isEmpty(pubDate) || !TextUtils.isDigitsOnly(pubDate)) {
            return "";
        }
        // pubdate is in seconds; for example "1700000000" becomes 1700000000000 ms.
        long timestamp = Long.parseLong(pubDate) * 1000;
        Date date = new Date(timestamp);
        Calendar source = Calendar.getInstance();
        source.setTimeInMillis(timestamp);
        int srcDate = source.get(Calendar.YEAR);
        int srcDateOfYear = source.get(Calendar.DAY_OF_YEAR);
        int currDate = Calendar.getInstance().get(Calendar.YEAR);
        int currDateOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // The same day shows only HH:mm, another day of this year shows MM-dd, and any other year
        // shows yyyy-MM-dd; each choice goes to DateUtil with the caller's pattern.
        if (srcDate == currDate) {
            boolean isSameDay = srcDateOfYear == currDateOfYear;
            if (isSameDay) {
                return DateUtil.formatDate(date, "HH:mm", pattern);
            }
            return DateUtil.formatDate(date, "MM-dd", pattern);
        }
        return DateUtil.formatDate(date, "yyyy-MM-dd", pattern);
    }

    public String getSummary() {
        return summary;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getClickCount() {
        return clickCount;
    }
}
