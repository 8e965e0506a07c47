/*
 * Holds the order counts per order state, as whole numbers. Every value is read-only.
 */
package cn.calsaza.nativeui.server.resp;

/**
 * My order info, as the portal server sends it.
 */
public class MyOrderInfoResp {
    /**
     * Each count is a primitive int, so a count nothing has written reads as 0, not null; no count
     * is checked for being negative.
     */
    private int daifahuoCount;
    private int daifenxiangCount;
    private int daifukuanCount;
    private int daipingjiaCount;
    private int daishouhuoCount;
    private int daixiaofeiCount;
    private int tuikuanshouhouCount;

    public int getDaifahuoCount() {
        return daifahuoCount;
    }

    public int getDaifenxiangCount() {
        return daifenxiangCount;
    }

    public int getDaifukuanCount() {
        return daifukuanCount;
    }

    public int getDaipingjiaCount() {
        return daipingjiaCount;
    }

    public int getDaishouhuoCount() {
        return daishouhuoCount;
    }

    public int getDaixiaofeiCount() {
        return daixiaofeiCount;
    }

    public int getTuikuanshouhouCount() {
        return tuikuanshouhouCount;
    }
}
