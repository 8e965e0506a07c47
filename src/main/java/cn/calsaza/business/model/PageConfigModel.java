package cn.calsaza.business.model;

/**
 * A web page's settings for its title bar: the title, whether to offer share and report, and what to
 * share.
 */
public class PageConfigModel {

    private String pageTitle;
    private boolean showShare;
    private boolean showReport;
    private ShareInfoModel shareInfoModel;

    public String getPageTitle() {
        return pageTitle;
    }

    public ShareInfoModel getShareInfoModel() {
        return shareInfoModel;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public boolean isShowShare() {
        return showShare;
    }
}
