/*
 * Describes an advert card: a list of adverts laid out in a column count, with height, corner
 * radius and margins held as floats. Each AdvResp carries an image, a link and a
 * CustomHomeLinkInfoResp. Getters return fields as held, so the list is null and the numbers are 0
 * when unset.
 */
package cn.calsaza.nativeui.server.resp;

import java.util.List;

/**
 * Mine adv card, as the portal server sends it.
 */
public class MineAdvCardResp {
    private float advHeight;
    private List<AdvResp> advList;
    private int column;
    private float layoutCornerRadius;
    private float layoutHorizontalMargin;
    private float layoutMarginTop;

    public float getAdvHeight() {
        return advHeight;
    }

    public List<AdvResp> getAdvList() {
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

    public static class AdvResp {
        private String image;
        private String link;
        private CustomHomeLinkInfoResp linkInfo;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public CustomHomeLinkInfoResp getLinkInfo() {
            return linkInfo;
        }
    }
}
