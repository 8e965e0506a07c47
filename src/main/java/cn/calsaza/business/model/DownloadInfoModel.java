package cn.calsaza.business.model;

/**
 * A file a web page asks to download: its address and the name to save it under.
 */
public class DownloadInfoModel {

    private String url;
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }
}
