package app.launch;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a shop's WeChat mini program when its own app is not installed.
 */
public class AppDownloadHelper {

    /** Asks WeChat to open the mini program (by its original id) at the path; false when it did not. */
    public boolean open(Activity activity, String wxAppId, String miniProgramId, String path) {
        if (activity == null || TextUtils.isEmpty(miniProgramId)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, wxAppId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
