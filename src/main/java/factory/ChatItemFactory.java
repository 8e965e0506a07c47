/*
 * Builds a ChatItem from a stored chat message. KumanMsgKit maps the type name to a message class,
 * fastjson parses the JSON body into it, and the sender id is compared with the user's id to
 * choose the row type and avatar. Each recognised message class then gets its own content model.
 * Anything else falls back to a received text row showing the raw body.
 */
package factory;

import android.text.TextUtils;

import cn.calsaza.nativeui.common.kumanIM.FileContent;
import cn.calsaza.nativeui.common.kumanIM.KumanMsgKit;
import cn.calsaza.nativeui.common.kumanIM.LinkContent;
import cn.calsaza.nativeui.common.kumanIM.LocationContent;
import cn.calsaza.nativeui.common.kumanIM.PrivateApplyMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateAudioMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateImageMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLinkMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateLocationMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateRecFriendMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateTextMsg;
import cn.calsaza.nativeui.common.kumanIM.PrivateVideoMsg;
import cn.calsaza.nativeui.common.kumanIM.RecFriendContent;
import cn.calsaza.uikit.ui.chat.model.ChatApplyContent;
import cn.calsaza.uikit.ui.chat.model.ChatContent;
import cn.calsaza.uikit.ui.chat.model.ChatFriendCardContent;
import cn.calsaza.uikit.ui.chat.model.ChatImageContent;
import cn.calsaza.uikit.ui.chat.model.ChatItem;
import cn.calsaza.uikit.ui.chat.model.ChatLinkContent;
import cn.calsaza.uikit.ui.chat.model.ChatLocationContent;
import cn.calsaza.uikit.ui.chat.model.ChatTextContent;
import cn.calsaza.uikit.ui.chat.model.ChatVideoContent;
import cn.calsaza.uikit.ui.chat.model.ChatVoiceContent;

import com.alibaba.fastjson.JSON;

/**
 * Turns a stored chat message into a chat row: row type 32 for messages the user sent, 31 for
 * messages received and 30 for a link card, with the matching avatar.
 */
public final class ChatItemFactory {

    /**
     * Holds only a static method, so it is never instantiated.
     */
    private ChatItemFactory() {
    }

    /**
     * @param msgType  the message type ("text", "image", ...); an unknown one shows its body as
     *                 text
     * @param content  the message body as JSON text
     * @param ownId    the signed-in user's id, which decides the side of the row
     */
    public static ChatItem create(String msgType, String content, String ownId, String sendAvatar, String replyAvatar) {
        Class<? extends PrivateMsg> msgClass = KumanMsgKit.privateClass(msgType);
        // If the type has no class or the body is empty, msg stays null, and the call ends in the
        // text fallback at the bottom.
        PrivateMsg msg = msgClass == null || TextUtils.isEmpty(content) ? null : JSON.parseObject(content, msgClass);
        // A message counts as the user's own only when ownId is non-empty and equals the parsed
        // sender id. For example, ownId "7" with sender "7" gives type 32 and sendAvatar, while
        // sender "9" or an empty ownId gives type 31 and replyAvatar.
        boolean own = msg != null && !TextUtils.isEmpty(ownId) && ownId.equals(msg.getSendId());
        String avatar = own ? sendAvatar : replyAvatar;
        int type = own ? 32 : 31;
        if (msg instanceof PrivateTextMsg) {
            return new ChatItem(type, new ChatTextContent(ChatContent.ContentType.TEXT, ((PrivateTextMsg) msg).getContent(), avatar));
        }
        if (msg instanceof PrivateApplyMsg) {
            return new ChatItem(type, new ChatApplyContent(((PrivateApplyMsg) msg).getContent(), avatar));
        }
        if (msg instanceof PrivateImageMsg) {
            FileContent file = ((PrivateImageMsg) msg).getContent();
            // A missing file body leaves the image URL empty instead of failing.
            return new ChatItem(type, new ChatImageContent(file == null ? "" : file.getTurl(), avatar));
        }
        if (msg instanceof PrivateAudioMsg) {
            FileContent file = ((PrivateAudioMsg) msg).getContent();
            // Voice rows take the audio URL and length from the file, or an empty string and 0
            // when the file is absent.
            return new ChatItem(type, new ChatVoiceContent(file == null ? "" : file.getAudioUrl(),
                    file == null ? 0 : file.getAudioTime(), avatar, false));
        }
        if (msg instanceof PrivateVideoMsg) {
            FileContent file = ((PrivateVideoMsg) msg).getContent();
            // Video rows read their URL through getAudioUrl and their length through getAudioTime
            // of the same FileContent, plus the poster image.
            return new ChatItem(type, new ChatVideoContent(file == null ? "" : file.getAudioUrl(),
                    file == null ? "" : file.getPoster(), file == null ? 0 : file.getAudioTime(), avatar, false));
        }
        if (msg instanceof PrivateLocationMsg) {
            LocationContent place = ((PrivateLocationMsg) msg).getContent();
            // A location message with no content still makes a row, with every text field empty.
            // The friend card below does the same when its content is missing.
            return new ChatItem(type, place == null
                    ? new ChatLocationContent(avatar, "", "", "", "", "")
                    : new ChatLocationContent(avatar, place.getLatitude(), place.getLongitude(),
                    place.getLocationName(), place.getLocationAddress(), place.getMapImage()));
        }
        if (msg instanceof PrivateRecFriendMsg) {
            RecFriendContent friend = ((PrivateRecFriendMsg) msg).getContent();
            return new ChatItem(type, friend == null
                    ? new ChatFriendCardContent(avatar, "", "", "")
                    : new ChatFriendCardContent(avatar, friend.getFriendId(), friend.getFriendName(), friend.getFriendAvatar()));
        }
        if (msg instanceof PrivateLinkMsg) {
            LinkContent link = ((PrivateLinkMsg) msg).getContent();
            // Link cards always use row type 30, whoever sent them, but the avatar still follows
            // the sender check.
            return new ChatItem(30, link == null
                    ? new ChatLinkContent("", "", "", "", avatar)
                    : new ChatLinkContent(link.getLinkImage(), link.getTitle(), link.getPrice(), link.getLink(), avatar));
        }
        // Reached for an unknown type, an empty body, or a parsed class not matched above. The raw
        // body text is shown as a received row (31) with replyAvatar, even when the user sent it.
        return new ChatItem(31, new ChatTextContent(ChatContent.ContentType.TEXT, content, replyAvatar));
    }
}
