/*
 * Starts a WeChat payment by pulling the activity and pay info out of the command map and handing
 * them to the injected helper; the result is not passed back through callback.
 */
package command;

import android.app.Activity;

import java.util.Map;

import cn.calsaza.business.model.PayInfoModel;
import cn.calsaza.function.command.base.Command;
import cn.calsaza.function.command.base.CommandCallback;
import payment.WxPayHelper;

/**
 * WeChat payment. Arguments: "activity" and "wxPayInfo"; WeChat reports the result itself.
 */
public class WechatPayCommand implements Command {

    private final WxPayHelper payHelper;

    public WechatPayCommand(WxPayHelper payHelper) {
        this.payHelper = payHelper;
    }

    @Override
    public void execute(Map<String, Object> args, CommandCallback callback) {
        Object activity = args.get("activity");
        Object payInfo = args.get("wxPayInfo");
        // An absent or wrongly typed argument makes the call return without paying and without
        // reporting anything.
        if (activity instanceof Activity && payInfo instanceof PayInfoModel) {
            payHelper.pay((Activity) activity, (PayInfoModel) payInfo);
        }
    }
}
