package provider;

import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import cn.calsaza.function.util.Logger;

/**
 * Binds the signed-in user's id to the push service, so pushes for the user reach this device.
 */
public class UserIdentifier {

    public void setUserId(Object userId) {
        String account = userId == null ? "" : String.valueOf(userId);
        if (TextUtils.isEmpty(account)) {
            return;
        }
        PushServiceFactory.getCloudPushService().bindAccount(account, callback("bindAccount"));
    }

    public void updateWith(Object userId) {
        setUserId(userId);
    }

    /** Unbinds the device from any user. */
    public void clear() {
        CloudPushService service = PushServiceFactory.getCloudPushService();
        service.unbindAccount(callback("unbindAccount"));
    }

    private static CommonCallback callback(String action) {
        return new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.i("push " + action + " success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.i("push " + action + " failed: " + errorCode);
            }
        };
    }
}
