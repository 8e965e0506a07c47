package cn.calsaza.business.model;

/**
 * A commodity of another shopping app: the platform, its page, and the mini program path and id.
 */
public class OutCommodityInfoModel {

    private String platform;
    private String url;
    private String path;
    private String miniProgramGhId;

    public String getMiniProgramGhId() {
        return miniProgramGhId;
    }

    public String getPath() {
        return path;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }
}
