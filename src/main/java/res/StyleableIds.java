/*
 * Holds attribute-set ids for custom views. Each int[] field lists the attributes of one
 * declare-styleable set, and each int field is an index into the TypedArray obtained with that
 * set.
 */
package res;

import net.daldedex.portal.R;

/**
 * Resource ids of the attribute sets the code uses, taken from the generated R.
 */
public final class StyleableIds {

    public static final int[] R4_RecruitSelectionContentItemView = R.styleable.R4_RecruitSelectionContentItemView;
    public static final int R4_RecruitSelectionContentItemView_R4_recruit_selection_content_item_selection_type = R.styleable.R4_RecruitSelectionContentItemView_R4_recruit_selection_content_item_selection_type;
    public static final int R4_RecruitSelectionContentItemView_R4_recruit_selection_content_item_title = R.styleable.R4_RecruitSelectionContentItemView_R4_recruit_selection_content_item_title;
    public static final int[] RecruitEnterpriseDetailTabView = R.styleable.RecruitEnterpriseDetailTabView;
    public static final int RecruitEnterpriseDetailTabView_tabIndex = R.styleable.RecruitEnterpriseDetailTabView_tabIndex;
    /**
     * columnCountAttr, selectionModeAttr and titleAttr drop the itemViewAttrs_ prefix of their R
     * names. They are still indices into the itemViewAttrs set, so they are only valid with a
     * TypedArray obtained from itemViewAttrs.
     */
    public static final int columnCountAttr = R.styleable.itemViewAttrs_columnCountAttr;
    public static final int[] itemViewAttrs = R.styleable.itemViewAttrs;
    public static final int selectionModeAttr = R.styleable.itemViewAttrs_selectionModeAttr;
    public static final int titleAttr = R.styleable.itemViewAttrs_titleAttr;

    private StyleableIds() {
    }
}
