package network;

import config.AppConfig;

/**
 * Sets the portal host that the app config names, in the base URL of {@link AppConfig}.
 */
public final class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    /** Scheme and host replace those of the base URL; its port stays. */
    public void setHost(String scheme, String host) {
        AppConfig.getInstance().setHost(scheme, host);
    }
}
