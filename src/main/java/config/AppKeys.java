package config;

/**
 * The keys of the outside services, as {@link AppConfig} holds them.
 */
public final class AppKeys {

    private static final AppKeys INSTANCE = new AppKeys();

    private AppKeys() {
    }

    public static AppKeys getInstance() {
        return INSTANCE;
    }

    /** The one-key sign-in (Umeng verify) key. */
    public String getUMVerifyKey() {
        return AppConfig.getInstance().getOneKeyLoginKey();
    }
}
