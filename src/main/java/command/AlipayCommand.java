/*
 * Passes the activity and the order text from the argument map to the pay helper. The command's
 * callback is never called.
 */
package command;

import android.app.Activity;

import java.util.Map;

import cn.calsaza.function.command.base.Command;
import cn.calsaza.function.command.base.CommandCallback;
import payment.ExpressAdHelper;

/**
 * Alipay payment. Arguments: "activity" and "orderInfo"; the result is posted as a pay event.
 */
public class AlipayCommand implements Command {

    private final ExpressAdHelper payHelper;

    public AlipayCommand(ExpressAdHelper payHelper) {
        this.payHelper = payHelper;
    }

    @Override
    public void execute(Map<String, Object> args, CommandCallback callback) {
        Object activity = args.get("activity");
        Object orderInfo = args.get("orderInfo");
        // Without an Activity nothing runs and nothing is reported. A null order info becomes an
        // empty string.
        if (activity instanceof Activity) {
            payHelper.pay((Activity) activity, orderInfo == null ? "" : orderInfo.toString());
        }
    }
}
