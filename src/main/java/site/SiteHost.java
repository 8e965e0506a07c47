package site;

import config.AppConfig;

/**
 * The site's address: the base URL of {@link AppConfig}.
 */
public final class SiteHost {

    private static final SiteHost INSTANCE = new SiteHost();

    private SiteHost() {
    }

    public static SiteHost getInstance() {
        return INSTANCE;
    }

    /** The base URL, without a trailing slash. */
    public String getBaseUrl() {
        return AppConfig.getInstance().getBaseUrl();
    }
}
