/*
 * Drives one IM connection for private chat with a single peer and for one live room, keeping who
 * is signed in, the peer and the room in static fields that the setters must fill before sending.
 * Outgoing private messages are stamped with sender, peer and time, announced to the handlers,
 * then sent as a "private" frame whose content is the message as JSON; pictures, voice and video
 * are uploaded first and their URL put into the message. Incoming frames reach onFrame, which
 * filters them by peer or room and turns them into handler events. Each event is copied into its
 * own Message for every registered handler.
 */
package cn.calsaza.nativeui.common.kumanIM;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import api2.UploadService;

import callback.ResultCallback;

import cn.calsaza.nativeui.server.resp.UploadResp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import error.ApiError;
import error.ApiException;

import media.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's door to the IM service: private chat between the signed-in user and one peer, and
 * the chat of a live room. Every event goes to each registered handler as a Message whose data
 * carries "relativePosition" and "retry" (and, for uploads, "uploadProgress" and
 * "uploadIsDone"):
 * <ul>
 * <li>11 to 17: a message of our own is being sent (text, picture, voice, video, friend request,
 * location, friend card), obj is the message; 12 and 14 with a null obj report upload progress;</li>
 * <li>0 / -1: that send succeeded / failed;</li>
 * <li>21 to 27 and 28: the same types received from the peer, and a received link;</li>
 * <li>30 / 31: a text / picture message in the live room; 100: the room was joined.</li>
 * </ul>
 * Pictures, voice and video are uploaded to the portal first, so {@link #init} must have been
 * given the application context.
 */
public final class KumanMsgKit {

    /**
     * Copy-on-write, so post can iterate while a handler registers or unregisters from another
     * thread; addEventHandler keeps each handler in it only once.
     */
    private static final List<Handler> handlers = new CopyOnWriteArrayList<>();
    /**
     * One client for the whole app; connect, every send and disconnect go through it.
     */
    private static final KumanIMClient client = new KumanIMClient();
    /**
     * Set by init; sendImage, sendVoice and sendVideo need it for uploads and report -1 for the
     * row while it is null.
     */
    private static Context appContext;
    /**
     * The ids go into the stamped message body, while the tokens address the frame as from and to;
     * onFrame also uses targetToken to drop private frames from anyone but the peer.
     */
    private static String sendId;
    private static String sendToken;
    private static String targetId;
    private static String targetToken;
    /**
     * The room that room frames, quit and history requests are sent for; onFrame ignores frames of
     * other rooms, and all room frames while it is null.
     */
    private static String currentRoomId;
    /**
     * At most one history request waits for its answer; a second request before the answer
     * replaces the first callback, which is then never called.
     */
    private static ResultCallback<List<KumanMessage>, ApiError> roomHistoryCallback;

    private KumanMsgKit() {
    }

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given here
        // is not held by this static field.
        appContext = context.getApplicationContext();
    }

    public static void addEventHandler(Handler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public static void removeEventHandler(Handler handler) {
        handlers.remove(handler);
    }

    public static void setSendId(String id) {
        sendId = id;
    }

    public static void setSendToken(String token) {
        sendToken = token;
    }

    public static void setTargetId(String id) {
        targetId = id;
    }

    public static void setTargetToken(String token) {
        targetToken = token;
    }

    public static void setCurrentRoomId(String roomId) {
        currentRoomId = roomId;
    }

    public static void connect(String server, String token, String accessKeyId, KumanIMClient.OnConnectListener listener) {
        // Passes onFrame as the receiver, so incoming frames are dispatched by this class.
        client.connect(server, token, accessKeyId, listener, KumanMsgKit::onFrame);
    }

    public static void disconnect(KumanIMClient.StatusListener listener) {
        client.disconnect(listener);
    }

    /** Ends the connection and forgets who was signed in to it. */
    public static void logout() {
        // The peer's id and token are left as they are.
        client.disconnect(null);
        sendId = null;
        sendToken = null;
        currentRoomId = null;
    }

    /** Joins a live room; once joined, handlers get event 100. */
    public static void joinChatRoom(String roomId, KumanIMClient.StatusListener listener) {
        // Set before sending, so the room is remembered even when the join frame does not go out.
        currentRoomId = roomId;
        JSONObject frame = new JSONObject();
        frame.put("type", "join");
        frame.put("roomId", roomId);
        // The listener hears of success before the handlers get event 100, which carries position
        // 0 and no retry.
        if (client.send(frame)) {
            if (listener != null) {
                listener.onSuccess(roomId);
            }
            post(100, null, 0, false);
        } else if (listener != null) {
            listener.onFail(-1, "not connected");
        }
    }

    public static void quitChatRoom() {
        JSONObject frame = new JSONObject();
        frame.put("type", "quit");
        frame.put("roomId", currentRoomId);
        // Whether the quit frame went out is not checked; the room is forgotten either way.
        client.send(frame);
        currentRoomId = null;
    }

    public static void sendRoomMessage(KumanMessage message) {
        JSONObject frame = new JSONObject();
        frame.put("type", "room");
        frame.put("roomId", currentRoomId);
        frame.put("msgType", message.getMsgType());
        frame.put("content", message.getContent());
        // Unlike private sends, no event is posted and a failed send is not reported.
        client.send(frame);
    }

    /** Asks for a page of the room's earlier messages; the answer arrives as a "roomHistory" frame. */
    public static void requestRoomMsgList(int page, ResultCallback<List<KumanMessage>, ApiError> callback) {
        JSONObject frame = new JSONObject();
        frame.put("type", "roomHistory");
        frame.put("roomId", currentRoomId);
        frame.put("page", page);
        // The callback is kept only when the frame went out; otherwise it fails at once with code
        // -1.
        if (client.send(frame)) {
            roomHistoryCallback = callback;
        } else if (callback != null) {
            callback.onFail(new ApiException(-1, "not connected"));
        }
    }

    public static void sendText(String text, int relativePosition, boolean retry) {
        PrivateTextMsg msg = stamp(new PrivateTextMsg());
        msg.setContent(text);
        // Event 11 is posted before the send, so the row appears first and the later 0 or -1
        // updates it.
        post(11, msg, relativePosition, retry);
        deliver("text", msg, relativePosition, retry);
    }

    /** path is a local file, or the URL of a picture uploaded before (a resend). */
    public static void sendImage(String path, int relativePosition, boolean retry) {
        FileContent file = new FileContent();
        file.setTurl(path);
        PrivateImageMsg msg = stamp(new PrivateImageMsg());
        msg.setContent(file);
        // The row first shows the local path; this same msg object later gets the uploaded URL, so
        // a handler holding it sees the change.
        post(12, msg, relativePosition, retry);
        // A resend of a picture already uploaded skips the upload and goes straight to delivery.
        if (isRemote(path)) {
            deliver("image", msg, relativePosition, retry);
            return;
        }
        byte[] bytes = FileUtil.readFileBytes(path);
        // An unreadable file or a missing context fails the row at once with -1 and nothing is
        // sent.
        if (bytes == null || appContext == null) {
            post(-1, null, relativePosition, retry);
            return;
        }
        new UploadService(appContext).uploadImageWithProgress(bytes,
                uploaded(relativePosition, retry, url -> {
                    file.setTurl(url);
                    deliver("image", msg, relativePosition, retry);
                }),
                (total, sent, done) -> postProgress(12, total, sent, done, relativePosition, retry));
    }

    /** seconds is the length of the clip; path as for {@link #sendImage}. */
    public static void sendVoice(String path, int seconds, int relativePosition, boolean retry) {
        FileContent file = new FileContent();
        file.setAudioUrl(path);
        file.setAudioTime(seconds);
        PrivateAudioMsg msg = stamp(new PrivateAudioMsg());
        msg.setContent(file);
        post(13, msg, relativePosition, retry);
        if (isRemote(path)) {
            deliver("audio", msg, relativePosition, retry);
            return;
        }
        byte[] bytes = FileUtil.readFileBytes(path);
        if (bytes == null || appContext == null) {
            post(-1, null, relativePosition, retry);
            return;
        }
        // Voice uploads report no progress; the row gets only the final 0 or -1.
        new UploadService(appContext).uploadAudio(bytes, uploaded(relativePosition, retry, url -> {
            file.setAudioUrl(url);
            deliver("audio", msg, relativePosition, retry);
        }));
    }

    /** seconds is the length of the video; path as for {@link #sendImage}. */
    public static void sendVideo(String path, int seconds, int relativePosition, boolean retry) {
        FileContent file = new FileContent();
        file.setAudioUrl(path);
        file.setAudioTime(seconds);
        PrivateVideoMsg msg = stamp(new PrivateVideoMsg());
        msg.setContent(file);
        // A remote video gets no cover and its event 14 is posted right away.
        if (isRemote(path)) {
            post(14, msg, relativePosition, retry);
            deliver("video", msg, relativePosition, retry);
            return;
        }
        // The cover is taken from the local file before event 14, so the row can show it while the
        // upload runs; it is null when no frame can be read.
        Bitmap cover = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        file.setVideoCoverBitmap(cover);
        post(14, msg, relativePosition, retry);
        // Checked after event 14, so a missing file shows the row and then fails it with -1.
        if (FileUtil.getFile(path) == null || appContext == null) {
            post(-1, null, relativePosition, retry);
            return;
        }
        new UploadService(appContext).uploadVideoWithProgress(path,
                uploaded(relativePosition, retry, url -> {
                    file.setAudioUrl(url);
                    deliver("video", msg, relativePosition, retry);
                }),
                (total, sent, done) -> postProgress(14, total, sent, done, relativePosition, retry));
    }

    public static void sendLocation(String longitude, String latitude, String mapImage, String name, String address,
                                    int relativePosition, boolean retry) {
        LocationContent place = new LocationContent();
        place.setLongitude(longitude);
        place.setLatitude(latitude);
        place.setMapImage(mapImage);
        place.setLocationName(name);
        place.setLocationAddress(address);
        PrivateLocationMsg msg = stamp(new PrivateLocationMsg());
        msg.setContent(place);
        // Location and friend card need no upload: event first, then the send, as for text.
        post(16, msg, relativePosition, retry);
        deliver("location", msg, relativePosition, retry);
    }

    public static void sendFriendCard(String friendId, String friendName, String friendAvatar, int relativePosition, boolean retry) {
        RecFriendContent friend = new RecFriendContent();
        friend.setFriendId(friendId);
        friend.setFriendName(friendName);
        friend.setFriendAvatar(friendAvatar);
        PrivateRecFriendMsg msg = stamp(new PrivateRecFriendMsg());
        msg.setContent(friend);
        post(17, msg, relativePosition, retry);
        deliver("recfriend", msg, relativePosition, retry);
    }

    /**
     * Fills sender, peer and time from the current fields, so setSendId and setTargetId must be
     * called before sending; time is whole seconds as text, e.g. 12345678 ms gives "12345".
     */
    private static <T extends PrivateMsg> T stamp(T msg) {
        msg.setSendId(sendId);
        msg.setTargetId(targetId);
        msg.setTime(String.valueOf(System.currentTimeMillis() / 1000));
        return msg;
    }

    private static boolean isRemote(String path) {
        return path != null && (path.startsWith("http://") || path.startsWith("https://"));
    }

    /** Sends the message to the peer and reports 0 or -1 for the row. */
    private static void deliver(String msgType, PrivateMsg msg, int relativePosition, boolean retry) {
        JSONObject frame = new JSONObject();
        frame.put("type", "private");
        frame.put("from", sendToken);
        frame.put("to", targetToken);
        frame.put("msgType", msgType);
        // The content is the whole stamped message as JSON text, so the peer gets sendId, targetId
        // and time along with the body.
        frame.put("content", JSON.toJSONString(msg));
        // The result event carries no object; handlers match it to its row by relativePosition.
        post(client.send(frame) ? 0 : -1, null, relativePosition, retry);
    }

    private interface UrlListener {
        void onUrl(String url);
    }

    /**
     * Wraps an upload result: a null reply or an empty turl counts as failure and posts -1,
     * otherwise the URL goes to next, which sends the message.
     */
    private static ResultCallback<UploadResp, ApiError> uploaded(int relativePosition, boolean retry, UrlListener next) {
        return new ResultCallback<UploadResp, ApiError>() {
            @Override
            public void onSuccess(UploadResp result) {
                if (result == null || TextUtils.isEmpty(result.getTurl())) {
                    post(-1, null, relativePosition, retry);
                } else {
                    next.onUrl(result.getTurl());
                }
            }

            @Override
            public void onFail(ApiError error) {
                post(-1, null, relativePosition, retry);
            }
        };
    }

    private static void postProgress(int what, long total, long sent, boolean done, int relativePosition, boolean retry) {
        Bundle extra = new Bundle();
        // Percent of bytes sent, rounded down: 500 of 2000 gives 25; a total of 0 or less gives 0
        // instead of dividing by zero.
        extra.putInt("uploadProgress", total <= 0 ? 0 : (int) (sent * 100 / total));
        extra.putBoolean("uploadIsDone", done);
        post(what, null, relativePosition, retry, extra);
    }

    private static void post(int what, Object obj, int relativePosition, boolean retry) {
        post(what, obj, relativePosition, retry, null);
    }

    private static void post(int what, Object obj, int relativePosition, boolean retry, Bundle extra) {
        for (Handler handler : handlers) {
            // Each handler gets its own Message because a Message can be sent only once; the
            // Bundle is made anew per handler as well.
            Message message = Message.obtain(handler, what, obj);
            Bundle data = new Bundle();
            data.putInt("relativePosition", relativePosition);
            data.putBoolean("retry", retry);
            if (extra != null) {
                // Progress keys are merged into the same data as relativePosition and retry.
                data.putAll(extra);
            }
            message.setData(data);
            // sendMessage queues the event, so each handler runs it on its own looper, not on the
            // thread that called post.
            handler.sendMessage(message);
        }
    }

    /**
     * A private frame from the current peer becomes event 21 to 28, a room frame of the current
     * room event 30 or 31, and a room history frame the answer to requestRoomMsgList.
     */
    private static void onFrame(JSONObject frame) {
        String type = frame.getString("type");
        String msgType = frame.getString("msgType");
        String content = frame.getString("content");
        if ("private".equals(type)) {
            // While no peer token is set every private frame is accepted; once it is set, only
            // frames from that token.
            if (targetToken != null && !targetToken.equals(frame.getString("from"))) {
                return;
            }
            int what = receivedWhat(msgType);
            Class<?> msgClass = privateClass(msgType);
            // An unknown msgType gives what 0 and a null class, so such frames and frames without
            // content are dropped; received events carry position 0 and no retry.
            if (what != 0 && content != null) {
                post(what, JSON.parseObject(content, msgClass), 0, false);
            }
        } else if ("room".equals(type)) {
            if (currentRoomId == null || !currentRoomId.equals(frame.getString("roomId")) || content == null) {
                return;
            }
            // Only text and picture are shown in the room; other types are ignored.
            if ("text".equals(msgType)) {
                post(30, JSON.parseObject(content, LiveTextMsg.class), 0, false);
            } else if ("image".equals(msgType)) {
                post(31, JSON.parseObject(content, LiveImageMsg.class), 0, false);
            }
        } else if ("roomHistory".equals(type) && roomHistoryCallback != null) {
            // Cleared before the callback runs, so a later history frame without a new request is
            // ignored.
            ResultCallback<List<KumanMessage>, ApiError> callback = roomHistoryCallback;
            roomHistoryCallback = null;
            JSONArray list = frame.getJSONArray("list");
            // A frame without a list is answered with an empty list.
            callback.onSuccess(list == null ? new ArrayList<>() : list.toJavaList(KumanMessage.class));
        }
    }

    /**
     * Keeps the same types as privateClass, which onFrame uses alongside it: "text" gives 21,
     * "link" 28, anything else 0.
     */
    private static int receivedWhat(String msgType) {
        if (msgType == null) {
            return 0;
        }
        switch (msgType) {
            case "text":
                return 21;
            case "image":
                return 22;
            case "audio":
                return 23;
            case "video":
                return 24;
            case "apply":
                return 25;
            case "location":
                return 26;
            case "recfriend":
                return 27;
            case "link":
                return 28;
            default:
                return 0;
        }
    }

    /** The class of a private message body, by its type; null for an unknown type. */
    public static Class<? extends PrivateMsg> privateClass(String msgType) {
        // A null type returns here because a switch on a null String would throw.
        if (msgType == null) {
            return null;
        }
        switch (msgType) {
            case "text":
                return PrivateTextMsg.class;
            case "image":
                return PrivateImageMsg.class;
            case "audio":
                return PrivateAudioMsg.class;
            case "video":
                return PrivateVideoMsg.class;
            case "apply":
                return PrivateApplyMsg.class;
            case "location":
                return PrivateLocationMsg.class;
            case "recfriend":
                return PrivateRecFriendMsg.class;
            case "link":
                return PrivateLinkMsg.class;
            default:
                return null;
        }
    }
}
