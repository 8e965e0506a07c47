/*
 * Hands a WeChat sign-in request from the generic command map to the injected provider, passing
 * the caller's activity and auth listener straight through; the outcome reaches only that
 * listener.
 */
package command;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;

import java.util.Map;

import cn.calsaza.function.command.base.Command;
import cn.calsaza.function.command.base.CommandCallback;
import provider.WechatAuthProvider;

/**
 * WeChat sign-in. Arguments: "activity" and "umAuthListener", which gets the result.
 */
public class WechatLoginCommand implements Command {

    private final WechatAuthProvider provider;

    public WechatLoginCommand(WechatAuthProvider provider) {
        this.provider = provider;
    }

    @Override
    public void execute(Map<String, Object> args, CommandCallback callback) {
        Object activity = args.get("activity");
        Object listener = args.get("umAuthListener");
        // Both arguments must be present and of the expected types, otherwise execute returns
        // without calling the provider; callback is not used on any path.
        if (activity instanceof Activity && listener instanceof UMAuthListener) {
            provider.auth((Activity) activity, (UMAuthListener) listener);
        }
    }
}
