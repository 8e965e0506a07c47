package cn.calsaza.uikit.ui.recruit.adapter;

import android.content.Context;

/**
 * The similar general-labour recruitments under a recruitment detail: the recruitment cards of
 * RecruitGeneralLaborRecruitmentAdapter, emptied before each reload.
 */
public class RecruitGeneralLaborSimilarRecruitmentAdapter extends RecruitGeneralLaborRecruitmentAdapter {

    public RecruitGeneralLaborSimilarRecruitmentAdapter(Context context) {
        super(context);
    }

    /**
     * Empties the list without notifying; notifyDataChanged redraws it.
     */
    public void clear() {
        items.clear();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }
}
