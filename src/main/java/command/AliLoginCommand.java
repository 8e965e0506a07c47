/*
 * Adapts the generic command call to the Alipay sign-in provider: it reads two arguments from the
 * map, runs the provider's auth, and hands the resulting string to the callback.
 */
package command;

import android.app.Activity;

import java.util.Map;

import cn.calsaza.function.command.base.Command;
import cn.calsaza.function.command.base.CommandCallback;
import provider.AliAuthProvider;

/**
 * Alipay sign-in. Arguments: "activity" and "aliAuthInfo"; the callback gets the result.
 */
public class AliLoginCommand implements Command {

    private final AliAuthProvider provider;

    public AliLoginCommand(AliAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void execute(Map<String, Object> args, CommandCallback callback) {
        Object activity = args.get("activity");
        Object authInfo = args.get("aliAuthInfo");
        // A missing or non-Activity "activity" skips the provider and reports its FAIL value. A
        // null auth info is passed on as an empty string.
        String result = activity instanceof Activity
                ? provider.auth((Activity) activity, authInfo == null ? "" : authInfo.toString())
                : AliAuthProvider.FAIL;
        // With a null callback the result is dropped.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
