package site;

import config.AppConfig;

/**
 * The site's address: the base URL of {@link AppConfig}.
 */
public final class SiteConfig {

    private static final SiteConfig INSTANCE = new SiteConfig();

    private SiteConfig() {
    }

    public static SiteConfig getInstance() {
        return INSTANCE;
    }

    /** The base URL, without a trailing slash. */
    public String getBaseUrl() {
        return AppConfig.getInstance().getBaseUrl();
    }
}
