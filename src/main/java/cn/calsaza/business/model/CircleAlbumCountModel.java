package cn.calsaza.business.model;

import cn.calsaza.uiplatform.webview.CallBackFunction;

/**
 * A web page's request to pick photos or videos: the kind, the most it may take, and its callback.
 */
public class CircleAlbumCountModel {

    private boolean image;
    private int albumMaxCount;
    private transient CallBackFunction function;

    public int getAlbumMaxCount() {
        return albumMaxCount;
    }

    public CallBackFunction getFunction() {
        return function;
    }

    public boolean isImage() {
        return image;
    }

    public void setFunction(CallBackFunction function) {
        this.function = function;
    }
}
