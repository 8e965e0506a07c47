/*
 * Lists a "none" option and one option per entry of the filter assets folder in a horizontal
 * scroller. Each TextView is tagged with the filter name it stands for. updateOptions highlights
 * the option whose tag matches filterName. setFilterName only changes the highlight, while a tap
 * also posts the selection event on the default EventBus.
 */
package cn.calsaza.uikit.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.calsaza.nativeui.common.event.EventOnSelectFilter;
import net.daldedex.portal.R;
import util.DensityUtil;

/**
 * Filter panel of the short video recorder: "none" and the filters shipped in the app's
 * HNVideo/filter assets. Picking one posts {@link EventOnSelectFilter} with its name (empty for
 * none).
 */
public class SVFilterView extends LinearLayout {

    private static final String FILTER_ASSETS = "HNVideo/filter";

    private final LinearLayout optionsLayout;
    private final List<TextView> options = new ArrayList<>();
    /**
     * Empty stands for no filter and matches the tag of the "none" option, so that option is
     * highlighted at first.
     */
    private String filterName = "";

    public SVFilterView(@NonNull Context context) {
        this(context, null);
    }

    public SVFilterView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVFilterView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#CC000000"));
        int pad = DensityUtil.dp2px(context, 12);
        setPadding(pad, pad, pad, pad);
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.setHorizontalScrollBarEnabled(false);
        optionsLayout = new LinearLayout(context);
        scroll.addView(optionsLayout);
        addView(scroll);
        // The "none" option is added first with an empty name, so it is always leftmost.
        addOption("", context.getString(R.string.widgets_filter_none));
        String[] filters;
        try {
            filters = context.getAssets().list(FILTER_ASSETS);
        } catch (IOException e) {
            // If the assets cannot be listed, only the "none" option is shown.
            filters = null;
        }
        if (filters != null) {
            for (String filter : filters) {
                // The entry name serves both as the label and as the name sent on selection.
                addOption(filter, filter);
            }
        }
        updateOptions();
    }

    private void addOption(String name, String label) {
        TextView option = new TextView(getContext());
        option.setText(label);
        // updateOptions compares this tag with filterName to pick the highlight.
        option.setTag(name);
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = DensityUtil.dp2px(getContext(), 10);
        option.setPadding(pad, pad, pad, pad);
        option.setOnClickListener(v -> select(name));
        options.add(option);
        optionsLayout.addView(option);
    }

    /** Marks the filter in use (empty for none). */
    public void setFilterName(String name) {
        // null is stored as empty, so updateOptions can call equals on it.
        this.filterName = name == null ? "" : name;
        updateOptions();
    }

    public void setVisible(int visibility) {
        setVisibility(visibility);
    }

    private void select(String name) {
        setFilterName(name);
        // The event is posted on every tap, including a tap on the filter already in use.
        EventBus.getDefault().post(new EventOnSelectFilter(name));
    }

    private void updateOptions() {
        for (TextView option : options) {
            // The option whose tag equals filterName gets the highlight colour; all others are
            // white.
            option.setTextColor(filterName.equals(option.getTag()) ? Color.parseColor("#FFFFD600") : Color.WHITE);
        }
    }
}
