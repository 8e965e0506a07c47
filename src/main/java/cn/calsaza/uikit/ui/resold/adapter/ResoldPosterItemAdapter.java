/*
 * Reuses the detail page's attribute rows for the poster without adding anything.
 */
package cn.calsaza.uikit.ui.resold.adapter;

import android.content.Context;

/**
 * <p>Description 二手海报上的属性列表，与详情页的属性行相同<p>
 */
public class ResoldPosterItemAdapter extends ResoldInfoItemAdapter {

    public ResoldPosterItemAdapter(Context context) {
        super(context);
    }
}
