/*
 * Holds one entry of the member card's number row: a numeric id, a label, a count kept as text, a
 * code and a link. Only the id, link and label have getters.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mine number option, as the portal server sends it.
 */
public class MineNumberOption {
    private int id;
    private String link;
    private String text;
    private String num;
    private String code;

    /**
     * The argument order is id, text, num, code, link, not the field order; getAllNumberOptionList
     * in MinePageStructureResp depends on it by passing the link last.
     */
    public MineNumberOption(int id, String text, String num, String code, String link) {
        this.id = id;
        this.text = text;
        this.num = num;
        this.code = code;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }
}
