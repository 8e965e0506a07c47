/*
 * One entry of the order section, holding its id, display text, code, a count and a link target.
 * It is built whole through the constructor and has no setters, so its values never change
 * afterwards.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Business mine order option, as the portal server sends it.
 */
public class BusinessMineOrderOption {
    private int id;
    private String text;
    private String code;
    private int num;
    private String link;

    /**
     * Arguments go to the fields of the same name unchanged, so order matters: id, text, code,
     * num, link.
     */
    public BusinessMineOrderOption(int id, String text, String code, int num, String link) {
        this.id = id;
        this.text = text;
        this.code = code;
        this.num = num;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getCode() {
        return code;
    }

    public int getNum() {
        return num;
    }

    public String getLink() {
        return link;
    }
}
