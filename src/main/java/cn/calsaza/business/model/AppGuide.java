package cn.calsaza.business.model;

import java.util.List;

/**
 * Gson-mapped guide block of the site configuration: the guide images for Android.
 */
public class AppGuide {

    private List<String> android;

    public List<String> getAndroid() {
        return android;
    }
}
