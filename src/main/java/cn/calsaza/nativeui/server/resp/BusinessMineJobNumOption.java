/*
 * Holds one number entry (id, text, link, count and badge) that can be built directly through its
 * constructor. The badge is kept as a JsonElement: the constructor and setLabJE convert a Lab into
 * JSON, and getLabJE decodes it back into a new Lab on each call.
 */
package cn.calsaza.nativeui.server.resp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import app.util.JsonUtils;

public class BusinessMineJobNumOption {

    // id
    private String id;
    // 文案
    private String text;
    // 跳转链接
    private String link;
    // 数字
    private String num;
    // 角标
    @SerializedName("lab")
    private JsonElement labJE;

    public BusinessMineJobNumOption(String id, String text, String link, String num, boolean showTag, String tagText) {
        this.id = id;
        this.text = text;
        this.link = link;
        this.num = num;
        // Because Lab.show is a boolean, the flag is stored as a JSON boolean, not as the string
        // flags read by the card classes.
        labJE = JsonUtils.toJsonElement(new Lab(tagText, showTag));
    }

    public String getId() {
        return id;
    }

    /**
     * Returns a new Lab decoded on each call. Changing it leaves this object untouched until the
     * Lab is passed to setLabJE.
     */
    public Lab getLabJE() {
        if (labJE != null && !labJE.isJsonNull() && labJE.isJsonObject()){
            return new Gson().fromJson(labJE, Lab.class);
        }
        return null;
    }

    public String getLink() {
        return link;
    }

    public String getNum() {
        return num;
    }

    public String getText() {
        return text;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLabJE(Lab labJE) {
        // A null Lab is ignored and the previous badge is kept, so this setter cannot clear the
        // badge.
        if (labJE == null) {
            return;
        }
        this.labJE = new Gson().toJsonTree(labJE);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class Lab {
        private String text;
        private boolean show;

        public Lab(String text, boolean show) {
            this.text = text;
            this.show = show;
        }

        public String getText() {
            return text;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
