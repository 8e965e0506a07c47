package expressAdObject;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The platforms whose sign-in a sign-out forgets.
 */
public class ShareAuthArgs {

    public SHARE_MEDIA[] getPlatforms() {
        return new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    }
}
