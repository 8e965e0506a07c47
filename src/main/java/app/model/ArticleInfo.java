/*
 * Holds one article entry that Gson fills from JSON, with short keys mapped to the title,
 * subtitle, description, cover and score fields. The getters return most fields as parsed. Two
 * getters reshape the data: one reduces the collector list to at most three photo URLs, and the
 * other turns the score text into a number rounded to half points.
 */
package app.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ArticleInfo {

    @SerializedName("logo")
    private String logo;

    @SerializedName("e")
    private String title;
    @SerializedName("f")
    private String subtitle;
    @SerializedName("h")
    private String description;
    @SerializedName("a")
    private String cover;

    @SerializedName("sco1")
    private String score;

    @SerializedName("collectCount")
    private String collectCount;

    @SerializedName("collectUser")
    private List<CollectUser> collectUsers;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCollectCount() {
        return collectCount;
    }

    /**
     * Returns null when there are no collectors. Otherwise it checks only the first three entries,
     * skipping null users and empty URLs, so the list can be shorter than three or even empty.
     */
    public List<String> getCollectUserPhotos() {
        if (collectUsers == null || collectUsers.isEmpty()) {
            return null;
        }
        int needCount = 3;
        int endIndex = Math.min(collectUsers.size(), needCount);
        List<String> collectPhotos = new ArrayList<>();
        for (int i = 0; i < endIndex; i++) {
            CollectUser collectUser = collectUsers.get(i);
            if (collectUser != null && !TextUtils.isEmpty(collectUser.getPhotoUrl())) {
                collectPhotos.add(collectUser.getPhotoUrl());
            }
        }
        return collectPhotos;
    }

    // Any fractional part of the score is shown as a half point.
    public float getScore() {
        if (TextUtils.isEmpty(score)) {
            return 0;
        }
        // For "3.2", the floor is 3, the remainder is 0.2 and the result is 3.5. For "4.0" the
        // result is 4. For "-2.3", the floor is -3 and the result is -2.5. Text that is not a
        // number throws NumberFormatException.
        double v = Math.floor(Double.parseDouble(score));
        if (Double.parseDouble(score) - v != 0) {
            return (float) (v + 0.5);
        }
        return (float) v;
    }

    public String getCover() {
        return cover;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Holds one collector, filled from the JSON key "photo".
     */
    class CollectUser {
        @SerializedName("photo")
        private String photoUrl;

        public String getPhotoUrl() {
            return photoUrl;
        }
    }
}
