/*
 * Receives the push library's callback when a system notification is opened and routes it into
 * HomeActivity based on the notification's extras map. The key constants name the extras that are
 * read.
 */
package net.daldedex.portal;

import android.os.Bundle;
import android.text.TextUtils;

import cn.calsaza.function.util.Logger;
import cn.calsaza.nativeui.common.kumanIM.KMUserInfo;
import cn.calsaza.uikit.ui.home.HomeActivity;

import com.alibaba.sdk.android.push.AndroidPopupActivity;

import java.util.Map;

import app.helper.SkinPreferences;

public class PopupPushActivity extends AndroidPopupActivity {
    static final String TAG = PopupPushActivity.class.getSimpleName();

    public static final String KEY_TYPE = "type";
    public static final String VALUE_TYPE_IM = "im";
    public static final String KEY_TARGET_ID = "from";
    public static final String KEY_SEND_ID = "to";
    public static final String KEY_URL = "url";

    @Override
    protected void onCreate(Bundle bundle) {
            super.onCreate(bundle);
    }

    // IM pushes open a chat between the two users, all others open the pushed URL
    @Override
    protected void onSysNoticeOpened(String title, String content, Map<String, String> extMap) {
        Logger.i("PopupPushActivity, onSysNoticeOpened title: " + title +
          ", content: " + content + ", extMap: " + extMap);
        String type = extMap.get(KEY_TYPE);
        // A missing or empty type, or any value other than im, takes the URL branch.
        if (!TextUtils.isEmpty(type) && VALUE_TYPE_IM.equals(type)) {
            String fromId = extMap.get(KEY_TARGET_ID);
            String toId = extMap.get(KEY_SEND_ID);
            // The to id becomes the first user and the from id the second, and the last two
            // constructor arguments are empty strings.
            HomeActivity.startImChat(this, new KMUserInfo(toId, "", ""),
              new KMUserInfo(fromId, "", ""));
        } else {
            // A missing url extra passes null, and the skin is read from preferences when the
            // notification is opened.
            HomeActivity.startWithSpecifyUrl(this, extMap.get(KEY_URL),
              SkinPreferences.getSkin(getApplicationContext()));
        }
    }
}
