package payment;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;

import cn.calsaza.nativeui.common.event.EventOnPayFailed;
import error.ErrorInfo;

/**
 * Alipay payment. The Alipay SDK is not part of this app, so every payment fails and
 * {@link EventOnPayFailed} is posted, as after a payment the user broke off.
 */
public class ExpressAdHelper {

    /** Alipay's code for a payment the user broke off. */
    private static final int CANCELLED = 6001;

    public void pay(Activity activity, String orderInfo) {
        EventBus.getDefault().post(new EventOnPayFailed("aliPay", new ErrorInfo(CANCELLED, "Alipay is not installed")));
    }
}
