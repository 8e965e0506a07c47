package cn.calsaza.uikit.ui.shunfengche.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.uikit.ui.widget.flow.MultiLineFlowLayout;

import java.util.List;

import util.DensityUtil;

import net.daldedex.portal.R;

/**
 * The tags of a ride-share trip, one chip per tag, wrapped over as many lines as they need.
 */
public class SFCSpecialFlowLayout extends MultiLineFlowLayout {

    public SFCSpecialFlowLayout(@NonNull Context context) {
        this(context, null);
    }

    public SFCSpecialFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SFCSpecialFlowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSpacing(DensityUtil.dpToPx(context, 6), DensityUtil.dpToPx(context, 6));
    }

    /**
     * Replaces the chips with one per tag; null or empty leaves the layout empty.
     */
    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            TextView chip = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_sfc_tag, this, false);
            chip.setText(tag);
            addView(chip);
        }
    }
}
