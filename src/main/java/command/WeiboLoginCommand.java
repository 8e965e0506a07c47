/*
 * Starts a Weibo sign-in by passing the activity and auth listener from the command map to the
 * injected provider, which reports to that listener rather than to callback.
 */
package command;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

import cn.calsaza.function.command.base.Command;
import cn.calsaza.function.command.base.CommandCallback;
import provider.WeiboAuthProvider;

/**
 * Weibo sign-in. Arguments: "activity" and "umAuthListener", which gets the result.
 */
public class WeiboLoginCommand implements Command {

    private final WeiboAuthProvider provider;

    public WeiboLoginCommand(WeiboAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void execute(Map<String, Object> args, CommandCallback callback) {
        Object activity = args.get("activity");
        Object listener = args.get("umAuthListener");
        // Without both arguments of the expected types nothing runs and no error is reported.
        if (activity instanceof Activity && listener instanceof UMAuthListener) {
            provider.auth((Activity) activity, (UMAuthListener) listener);
        }
    }
}
