package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;

import realm.MessageCountRealm;

/**
 * Message count, as the portal server sends it.
 */
public class MessageCountResp {
    private int total;

    public MessageCountResp() {
    }

    /**
     * The counts kept in Realm; all 0 when nothing is stored.
     */
    public MessageCountResp(MessageCountRealm countRealm) {
        MessageCountResp stored = countRealm == null || countRealm.getJson() == null ? null
                : new Gson().fromJson(countRealm.getJson(), MessageCountResp.class);
        if (stored != null) {
            this.total = stored.total;
        }
    }

    public int getTotal() {
        return total;
    }
}
