package config;

/**
 * The address the server clients are built on: the base URL of {@link AppConfig}.
 */
public final class ServerConfig {

    private static final ServerConfig INSTANCE = new ServerConfig();

    private ServerConfig() {
    }

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    /** The base URL with a trailing slash, as Retrofit wants it. */
    public String getBaseUrl() {
        return AppConfig.getInstance().getBaseUrl() + "/";
    }
}
