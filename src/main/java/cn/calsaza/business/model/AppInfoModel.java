package cn.calsaza.business.model;

/**
 * The app's shared state: the sign-in platforms of the site configuration and the push registration.
 */
public class AppInfoModel {

    public static final AppInfoModel INSTANCE = new AppInfoModel();

    public AppLogin loginInfo;
    public String pushToken;
    public String pushStatus;

    private AppInfoModel() {
    }
}
