/*
 * Holds the sort code and two id lists of a takeout filter and gives the lists to a request as
 * comma-joined strings. Adding or removing a special tag builds a new list and swaps it in, so a
 * list given to setSpecialTagList or taken from getSpecialTagList earlier is not changed by those
 * calls.
 */
package cn.calsaza.uikit.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of a takeout business list: the sort, the special tags and the delivery styles. The
 * lists go to the server joined with commas.
 */
public class TakeoutFilterParams {

    private int sort;
    private List<String> specialTagList;
    private List<String> deliveryStyleList;

    public void addSpecialTagId(String id) {
        // Duplicates are skipped: adding "5" to ["5"] leaves ["5"], while adding "8" gives ["5",
        // "8"].
        List<String> list = specialTagList == null ? new ArrayList<>() : new ArrayList<>(specialTagList);
        if (!list.contains(id)) {
            list.add(id);
        }
        specialTagList = list;
    }

    public String getDeliveryStyle() {
        return join(deliveryStyleList);
    }

    public String getSpecialTagIds() {
        return join(specialTagList);
    }

    public void removeSpecialTagId(String id) {
        if (specialTagList != null) {
            List<String> list = new ArrayList<>(specialTagList);
            // With a String argument this is remove(Object), so only the first equal id goes, and
            // an id not in the list leaves it as it was; a null list stays null.
            list.remove(id);
            specialTagList = list;
        }
    }

    private static String join(List<String> list) {
        return list == null || list.isEmpty() ? "" : TextUtils.join(",", list);
    }

    public List<String> getDeliveryStyleList() {
        return deliveryStyleList;
    }

    public int getSort() {
        return sort;
    }

    public List<String> getSpecialTagList() {
        return specialTagList;
    }

    public void setDeliveryStyleList(List<String> deliveryStyleList) {
        this.deliveryStyleList = deliveryStyleList;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setSpecialTagList(List<String> specialTagList) {
        this.specialTagList = specialTagList;
    }
}
