package houseRequester;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import cn.calsaza.function.command.base.Command;
import cn.calsaza.function.command.base.CommandCallback;
import expressAdObject.ShareAuthArgs;

/**
 * Forgets the sign-ins with the other platforms. Arguments: "activity" and "umAuthListener".
 */
public class ShareCommand implements Command {

    private final ShareAuthArgs authArgs;

    public ShareCommand(ShareAuthArgs authArgs) {
        this.authArgs = authArgs;
    }

    @Override
    public void execute(Map<String, Object> args, CommandCallback callback) {
        Object activity = args.get("activity");
        Object listener = args.get("umAuthListener");
        if (!(activity instanceof Activity) || !(listener instanceof UMAuthListener)) {
            return;
        }
        for (SHARE_MEDIA platform : authArgs.getPlatforms()) {
            UMShareAPI.get((Activity) activity).deleteOauth((Activity) activity, platform, (UMAuthListener) listener);
        }
    }
}
