/*
 * Summary of the mall modules. For each of bargain, find-good, flash sale, hot tuan, pintuan
 * special and second kill, it carries an exist flag, a count, a list, or some of these. The flags,
 * counts and lists are separate fields, and nothing here keeps them in step, so a flag can be true
 * while its list is null or empty.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Mall cell module info, as the portal server sends it.
 */
public class MallCellModuleInfoResp {
    private boolean bargainBingeExist;
    private List<MallBargainBingeResp> bargainBingeList;
    private int bargainCount;
    private boolean findGoodExist;
    /**
     * Uses the same item type as hotTuanList, so both lists hold MallHotTuanResp entries.
     */
    private List<MallHotTuanResp> findGoodList;
    /**
     * Flash sale has a flag and a count but no list field in this class.
     */
    private int flashSaleCount;
    private boolean flashSaleExist;
    private int hotTuanCount;
    private boolean hotTuanExist;
    private List<MallHotTuanResp> hotTuanList;
    private int pintuanCount;
    private boolean pinTuanSpecialExist;
    private List<MallPinTuanSpecialResp> pinTuanSpecialList;
    private int secondKillCount;
    private boolean specialSecondKillExist;
    private List<MallSpecialSecondKillResp> specialSecondKillList;

    public List<MallBargainBingeResp> getBargainBingeList() {
        return bargainBingeList;
    }

    public List<MallHotTuanResp> getFindGoodList() {
        return findGoodList;
    }

    public List<MallHotTuanResp> getHotTuanList() {
        return hotTuanList;
    }

    public List<MallPinTuanSpecialResp> getPinTuanSpecialList() {
        return pinTuanSpecialList;
    }

    /**
     * secondKillCount is the only count with a getter; the other counts can be set but are never
     * read back by this class.
     */
    public int getSecondKillCount() {
        return secondKillCount;
    }

    public List<MallSpecialSecondKillResp> getSpecialSecondKillList() {
        return specialSecondKillList;
    }

    public boolean isBargainBingeExist() {
        return bargainBingeExist;
    }

    public boolean isFindGoodExist() {
        return findGoodExist;
    }

    public boolean isFlashSaleExist() {
        return flashSaleExist;
    }

    public boolean isHotTuanExist() {
        return hotTuanExist;
    }

    public boolean isPinTuanSpecialExist() {
        return pinTuanSpecialExist;
    }

    public boolean isSpecialSecondKillExist() {
        return specialSecondKillExist;
    }

    public void setBargainCount(int bargainCount) {
        this.bargainCount = bargainCount;
    }

    public void setFlashSaleCount(int flashSaleCount) {
        this.flashSaleCount = flashSaleCount;
    }

    public void setHotTuanCount(int hotTuanCount) {
        this.hotTuanCount = hotTuanCount;
    }

    public void setPintuanCount(int pintuanCount) {
        this.pintuanCount = pintuanCount;
    }

    public void setSecondKillCount(int secondKillCount) {
        this.secondKillCount = secondKillCount;
    }
}
