/*
 * Holds one ride listing's detail: route points and addresses, schedule text, seat and person
 * counts, images, tags and the poster's identity, mostly as raw text. Getters return fields
 * unchanged except getTypeValue, which turns the text type into a number. setCollect is the only
 * mutator, so a screen can flip the collected flag after a collect or uncollect action without
 * fetching the detail again.
 */
package cn.calsaza.nativeui.server.resp;

import android.text.TextUtils;

import java.util.List;

/**
 * SFC detail info, as the portal server sends it.
 */
public class SFCDetailInfoResp {
    private String accessPoint;
    private String browseCount;
    private String carSeatCount;
    private String carTypeName;
    /**
     * Defaults to false when nothing sets it, as does invalid.
     */
    private boolean collect;
    private String contactUsername;
    private String deadlineClock;
    private String endPoint;
    private String endPointAddress;
    /**
     * Stays null when nothing filled it, as does tagList, so iterate only after a null check.
     */
    private List<String> imageList;
    private boolean invalid;
    private String missionTime;
    private String note;
    private String numberOfPerson;
    private String publishTime;
    private String startPoint;
    private String startPointAddress;
    private List<String> tagList;
    private String title;
    private String type;
    private String userId;
    private String useTypeName;
    private int useTypeValue;

    public String getAccessPoint() {
        return accessPoint;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public String getCarSeatCount() {
        return carSeatCount;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getContactUsername() {
        return contactUsername;
    }

    public String getDeadlineClock() {
        return deadlineClock;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getEndPointAddress() {
        return endPointAddress;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getMissionTime() {
        return missionTime;
    }

    public String getNote() {
        return note;
    }

    public String getNumberOfPerson() {
        return numberOfPerson;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public String getStartPointAddress() {
        return startPointAddress;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Parses the text type: "3" gives 3, and null or "" gives 0. Text such as "3a" or "3.0" makes
     * Integer.parseInt throw NumberFormatException.
     */
    public int getTypeValue() {
        return TextUtils.isEmpty(type) ? 0 : Integer.parseInt(type);
    }

    public String getUseTypeName() {
        return useTypeName;
    }

    /**
     * Unlike getTypeValue, this is already an int field, so it is returned as stored, with 0 when
     * unset.
     */
    public int getUseTypeValue() {
        return useTypeValue;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }
}
