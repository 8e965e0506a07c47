/*
 * Shows a job fair's host units as a collapsible block. setJobFairDetail puts the prefixed unit
 * names in tvHostUnit, hands the units to hostUnitAdapter for the expanded list and joins their
 * descriptions into tvDescription. After layout, a one-time listener cuts that description near
 * the end of its fourth line, or of its last line when shorter, and appends a coloured expand
 * label. Tapping the description hides layoutCollapsed and shows the list with tvCollapse, and
 * tapping tvCollapse reverses it. The label texts live in fields filled by refreshText.
 */
package cn.calsaza.uikit.ui.recruit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.ColorIds;
import res.StringIds;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.RecruitJobFairDetailResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseScrollBindingView;
import cn.calsaza.uikit.ui.recruit.adapter.RecruitJobFairHostUnitExpandAdapter;
import cn.calsaza.uikit.ui.recruit.databinding.ViewRecruitJobFairHostUnitDescBinding;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * <p>Description : 招聘会主办单位</p>
 */
public class RecruitJobFairHostUnitDescView extends BaseScrollBindingView<ViewRecruitJobFairHostUnitDescBinding> {

    /* 主办单位适配器 */
    private RecruitJobFairHostUnitExpandAdapter hostUnitAdapter;

    /**
     * Placed directly before the joined host unit names in tvHostUnit.
     */
    private String hostUnitPrefix;
    /**
     * Label of tvCollapse, written once in initView.
     */
    private String collapseText;
    /**
     * Appended after "..." to the cut description, and the only part of it that gets the colour
     * span.
     */
    private String expandText;

    /**
     * Runs refreshText first, so that initView and setJobFairDetail find hostUnitPrefix, collapseText
     * and expandText already filled.
     */
    @Override
    public void initConfigBeforeView() {
        // 初始化文案
        refreshText(LanguagePrefs.getSiteConfig(context2));
    }

    @Override
    public void initView() {
        super.initView();

        // 展开
        getBinding().tvDescription.setOnClickListener(this::onExpandClick);

        // 恢复
        getBinding().tvCollapse.setText(collapseText);
        getBinding().tvCollapse.setOnClickListener(this::onCollapseClick);

        // Vertical list of host units, shown only while expanded (see onExpandClick).
        getBinding().rvHostUnit.setLayoutManager(new LinearLayoutManager(context2, RecyclerView.VERTICAL, false));
        hostUnitAdapter = new RecruitJobFairHostUnitExpandAdapter(context2);

        // Draws a divider between host unit rows using a paint built from the divider colour
        // resource.
        HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context2)
                .paint(PaintFactory.createResColorPaint(context2, ColorIds.divider, 32.0F))
                .build();
        getBinding().rvHostUnit.addItemDecoration(decoration);

        getBinding().rvHostUnit.setAdapter(hostUnitAdapter);
    }

    @Override
    protected ViewRecruitJobFairHostUnitDescBinding createBinding() {
        // Inflates with attachToParent true, so the inflated layout becomes a child of this view.
        return ViewRecruitJobFairHostUnitDescBinding.inflate(LayoutInflater.from(context2), this, true);
    }

    /**
     * 填充数据
     *
     * @param detail 详情
     */
    public void setJobFairDetail(RecruitJobFairDetailResp detail) {
        // Does nothing before the binding exists or when no detail is given.
        if (getBinding() == null) {
            return;
        }
        if (detail == null) {
            return;
        }

        List<RecruitJobFairDetailResp.HostUnit> hostUnitList = detail.getHostUnitList();
        getBinding().tvHostUnit.setText(hostUnitPrefix + detail.getHostUnitNames());
        hostUnitAdapter.refresh(hostUnitList);
        StringBuilder builder = new StringBuilder();
        for (RecruitJobFairDetailResp.HostUnit hostUnit : hostUnitList) {
            if (hostUnit == null) {
                continue;
            }
            // The size check counts null entries too. With one unit only its description is used.
            // With several, each adds "title：description\n", e.g. two units give "A：x\nB：y\n".
            if (hostUnitList.size() == 1) {
                // StringBuilder keeps only the characters of the Spanned from Html.fromHtml, so
                // the HTML styling is dropped and only its text remains.
                builder.append(Html.fromHtml(hostUnit.getDescription()));
            } else {
                builder.append(hostUnit.getTitle())
                        .append("：")
                        .append(Html.fromHtml(hostUnit.getDescription()))
                        .append("\n");
            }
        }

        getBinding().tvDescription.setText(builder);

        // 监听布局变化
        getBinding().tvDescription.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after layout, so getLineCount and getLayout reflect the new text. Removing the
            // listener first matters because setText below causes another layout, which would
            // otherwise cut the already cut text again.
            @Override
            public void onGlobalLayout() {
                // 移除监听
                getBinding().tvDescription.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // 判断超过四行
                if (getBinding().tvDescription.getLineCount() > 4) {
                    // Line index 3 is the fourth line; getLineEnd gives the character offset just
                    // past it.
                    int lineEnd = getBinding().tvDescription.getLayout().getLineEnd(3);
                    float lineWidth = getBinding().tvDescription.getLayout().getLineWidth(3);
                    // Keeps subSequence from getting a negative end. Text of five characters or
                    // fewer is left as it is.
                    if (lineEnd > 5) {
                        // Drops the last five characters before the cut to leave room for the
                        // label. Example: a fourth line ending at offset 120 keeps characters 0 to
                        // 114, then "..." and expandText follow.
                        CharSequence subSequence = getBinding().tvDescription.getText().subSequence(0, lineEnd - 5);
                        String newContent = subSequence + "..." + expandText;
                        SpannableString spanText = new SpannableString(newContent);

                        // Colors the whole expandText at the end of newContent.
                        spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF256CFA")),
                                newContent.length() - String.valueOf(expandText).length(), newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        getBinding().tvDescription.setText(spanText);
                    }
                } else {
                    // With four or fewer lines the same cut is applied at the end of the last
                    // line, so the label also appears on short descriptions longer than five
                    // characters.
                    int lineCount = getBinding().tvDescription.getLineCount();
                    if (lineCount >= 1) {
                        int lineEnd = getBinding().tvDescription.getLayout().getLineEnd(lineCount - 1);
                        if (lineEnd > 5) {
                            CharSequence subSequence = getBinding().tvDescription.getText().subSequence(0, lineEnd - 5);
                            String newContent = subSequence + "..." + expandText;
                            SpannableString spanText = new SpannableString(newContent);

                            spanText.setSpan(new ForegroundColorSpan(Color.parseColor("#FF256CFA")),
                                    newContent.length() - String.valueOf(expandText).length(), newContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                            getBinding().tvDescription.setText(spanText);
                        }
                    }
                }
            }
        });
    }

    /**
     * 刷新文案
     *
     * @param config 文案配置
     */
    public void refreshText(TextSiteConfigResp config) {
        // A null config falls back to the string resources. Otherwise the config's values are used
        // as they are. Only the fields change, and views take the new values when initView or
        // setJobFairDetail next reads them.
        hostUnitPrefix = config == null ? context2.getString(StringIds.hostUnitIs) : config.getTextHostUnitIs();
        collapseText = config == null ? context2.getString(StringIds.collapseUp) : config.getTextCollapseUp();
        expandText = config == null ? context2.getString(StringIds.expand) : config.getTextExpand();
    }

    /**
     * 获取每行的内容和宽度
     */
    private void getLineContent() {
        if (getBinding() == null) {
            return;
        }
        Layout layout = getBinding().tvDescription.getLayout();
        String content = getBinding().tvDescription.getText().toString();
        int lastEnd = 0;
        for (int i = 0; i < getBinding().tvDescription.getLineCount(); i++) {
            int lineEnd = layout.getLineEnd(i);
            String line = content.substring(lastEnd, lineEnd);
            float lineWidth = layout.getLineWidth(i);
            lastEnd = lineEnd;
        }
    }

    /**
     * 展开点击事件
     *
     * @param view 视图
     */
    private void onExpandClick(View view) {
        if (getBinding() == null) {
            return;
        }
        // A tap that CommonUtil.isFastClick reports as too quick is ignored.
        if (CommonUtil.isFastClick(getBinding().tvDescription)) {
            return;
        }
        // Switches to the expanded state. onCollapseClick sets exactly these three views back.
        getBinding().layoutCollapsed.setVisibility(View.GONE);
        getBinding().tvCollapse.setVisibility(View.VISIBLE);
        getBinding().rvHostUnit.setVisibility(View.VISIBLE);
    }

    /**
     * 收起点击事件
     *
     * @param view 视图
     */
    private void onCollapseClick(View view) {
        if (getBinding() == null) {
            return;
        }
        if (CommonUtil.isFastClick(getBinding().tvCollapse)) {
            return;
        }
        // Returns to the collapsed state, where the cut description in layoutCollapsed is shown
        // again.
        getBinding().rvHostUnit.setVisibility(View.GONE);
        getBinding().tvCollapse.setVisibility(View.GONE);
        getBinding().layoutCollapsed.setVisibility(View.VISIBLE);
    }

    /**
     * Each constructor only passes its arguments to BaseScrollBindingView.
     */
    public RecruitJobFairHostUnitDescView(@NonNull Context context) {
        super(context);
    }

    public RecruitJobFairHostUnitDescView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecruitJobFairHostUnitDescView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
