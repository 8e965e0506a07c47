package realm;

import com.google.gson.Gson;

import cn.calsaza.nativeui.server.resp.MessageCountResp;

/**
 * The unread message counts as Realm keeps them: the reply, in JSON.
 */
public class MessageCountRealm {

    private String json;

    public MessageCountRealm() {
    }

    public MessageCountRealm(MessageCountResp resp) {
        this.json = new Gson().toJson(resp);
    }

    /** The counts as the server sent them, in JSON. */
    public String getJson() {
        return json;
    }
}
