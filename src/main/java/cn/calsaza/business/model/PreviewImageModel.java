package cn.calsaza.business.model;

import java.util.List;

/**
 * A web page's request to show images large, starting at currentPosition.
 */
public class PreviewImageModel {

    private int currentPosition;
    private List<String> urls;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public List<String> getUrls() {
        return urls;
    }
}
