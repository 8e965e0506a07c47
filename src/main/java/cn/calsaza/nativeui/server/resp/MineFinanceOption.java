/*
 * Holds one finance entry built in code from an id, label text, a code and a link. Its num and
 * financeValue can be replaced later through the setters.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * Mine finance option, as the portal server sends it.
 */
public class MineFinanceOption {
    private String code;
    private String financeValue;
    private String link;
    private String num;
    private String text;
    private int id;

    public MineFinanceOption(int id, String text, String code, String link) {
        this.id = id;
        this.text = text;
        this.code = code;
        this.link = link;
        // Starts at "0" instead of null, so the count reads as "0" until setNum replaces it;
        // financeValue has no such default and stays null.
        this.num = "0";
    }

    public String getCode() {
        return code;
    }

    public String getFinanceValue() {
        return financeValue;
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

    public void setFinanceValue(String financeValue) {
        this.financeValue = financeValue;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getId() {
        return id;
    }
}
