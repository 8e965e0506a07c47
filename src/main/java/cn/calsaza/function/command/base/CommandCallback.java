package cn.calsaza.function.command.base;

/**
 * Receives the result of a {@link Command} as text ("fail" when it failed).
 */
public interface CommandCallback {

    void onResult(String result);
}
