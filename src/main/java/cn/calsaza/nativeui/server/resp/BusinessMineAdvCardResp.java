/*
 * Layout of an advert card: the adverts as MineAdvCardResp.AdvResp entries, a column count, and
 * height, corner radius and margins as floats. There are no setters, so only reflection fills it;
 * unset numbers read 0 and the list null.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Business mine adv card, as the portal server sends it.
 */
public class BusinessMineAdvCardResp {
    private float advHeight;
    private List<MineAdvCardResp.AdvResp> advList;
    private int column;
    private float layoutCornerRadius;
    private float layoutHorizontalMargin;
    private float layoutMarginTop;

    public float getAdvHeight() {
        return advHeight;
    }

    public List<MineAdvCardResp.AdvResp> getAdvList() {
        return advList;
    }

    public int getColumn() {
        return column;
    }

    public float getLayoutCornerRadius() {
        return layoutCornerRadius;
    }

    public float getLayoutHorizontalMargin() {
        return layoutHorizontalMargin;
    }

    public float getLayoutMarginTop() {
        return layoutMarginTop;
    }
}
