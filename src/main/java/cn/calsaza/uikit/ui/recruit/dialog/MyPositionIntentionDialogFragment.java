/*
 * Shows a bottom sheet listing the user's position intentions, with a close button and an add
 * button. newInstance hands the list over through MemoryCache under a fixed key, and onCreate
 * reads it back with getAndRemove. onCreateDialog inflates the layout, then calls
 * attachContentView to find views and set up the list, then updateTexts, then refreshList. Picking
 * an item or tapping add notifies the listener and then dismisses the sheet.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.PositionCategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;
import cn.calsaza.uikit.ui.recruit.adapter.MyPositionIntentionAdapter;
import cn.calsaza.uikit.ui.widget.divider.HorizontalDividerItemDecoration;

import java.util.List;

import app.helper.MemoryCache;

import res.ColorIds;
import res.IdRes;
import res.LayoutIds;
import app.res4.ResourceIds;
import app.res4.PopupStyleIds;

import util.DensityUtil;
import app.util.LanguagePrefs;
import app.util.PaintFactory;

public class MyPositionIntentionDialogFragment extends BaseDialogFragment {
  private Context       context;
  /**
   * Read once in onCreate from the memory cache. It may be null when nothing was stored under the
   * key.
   */
  private List<PositionCategoryResp> positions;

  // Views
  private TextView        titleText;
  private ImageView       closeButton;
  private TextView        addButton;
  private RecyclerView          recyclerView;
  /**
   * Receives the list in refreshList and reports taps to onItemClick.
   */
  private MyPositionIntentionAdapter adapter;

  private OnIntentionSelectedListener listener;

  /**
   * Uses addButton and adapter, so it must run after attachContentView.
   */
  private void refreshList() {
    // With no positions, the add button is shown and the adapter is not refreshed.
    if (positions == null || positions.isEmpty()) {
      addButton.setVisibility(View.VISIBLE);
      return;
    }
    // For example, two positions leave the add button visible, while three or more hide it. Adding
    // is offered only below three.
    addButton.setVisibility(positions.size() >= 3 ? View.GONE : View.VISIBLE);
    adapter.refresh(positions);
  }

  private void onAddClick(View view) {
    if (CommonUtil.isFastClick(addButton)) {
      return;
    }
    if (listener != null) {
      listener.onAddIntention();
    }
    // The dialog closes after the listener is told, so the listener runs while the fragment is
    // still attached.
    dismissAllowingStateLoss();
  }

  /**
   * group and position come from the adapter callback but are not used. Only data is forwarded.
   */
  private void onItemClick(int group, int position, PositionCategoryResp data) {
    if (listener != null) {
      listener.onIntentionSelected(data);
    }
    dismissAllowingStateLoss();
  }

  /**
   * The cache key here must match the literal used in onCreate.
   */
  public static MyPositionIntentionDialogFragment newInstance(List<PositionCategoryResp> positions) {
    Bundle extra = new Bundle();

    MyPositionIntentionDialogFragment fragment = new MyPositionIntentionDialogFragment();
    fragment.setArguments(extra);

    // The list is handed over through the memory cache, not the arguments bundle
    MemoryCache.getInstance().put("MyPositionIntentionDialogFragment.myPositionIntentions", positions);
    return fragment;
  }

  private void updateTexts() {
    TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
    titleText.setText(textSiteConfigResp == null ? getString(ResourceIds.my_recruit_intention) : textSiteConfigResp.getTextMyRecruitIntention());
    addButton.setText(textSiteConfigResp == null ? getString(ResourceIds.add_intention_position) : textSiteConfigResp.getTextAddIntentionPosition());
  }

  @Override
  protected void attachContentView(View contentView) {
    super.attachContentView(contentView);

    titleText = (TextView) requireViewById(contentView, IdRes.tv_title);

    closeButton = (ImageView) requireViewById(contentView, IdRes.iv_close);
    // The close button only dismisses. The listener is not told.
    closeButton.setOnClickListener(v -> onLayoutChanged(v));

    addButton = (TextView) requireViewById(contentView, IdRes.tv_add_intention);
    addButton.setOnClickListener(v -> onAddClick(v));

    addButton = (TextView) requireViewById(contentView, IdRes.tv_add_intention);

    recyclerView = (RecyclerView) requireViewById(contentView, IdRes.rv_intention);
    // Vertical list, not reversed.
    recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    // The same 10.0f divider paint is used between items and at the edges, and a divider is drawn
    // after the last item too.
    HorizontalDividerItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(context)
        .paint(PaintFactory.createResColorPaint(context, ColorIds.divider, 10.0f))
        .edgePaint(PaintFactory.createResColorPaint(context, ColorIds.divider, 10.0f))
        .showLastDivider(true).build();
    recyclerView.addItemDecoration(decoration);
    adapter = new MyPositionIntentionAdapter(context);
    recyclerView.setAdapter(adapter);
    adapter.setOnClickItemListener((group, position, data) -> onItemClick(group, position, data));
  }

  private void onLayoutChanged(View view) {
    dismissAllowingStateLoss();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = getContext();

    // Unchecked cast of the cached value. If the key is absent, the default null is returned.
    positions = (List<PositionCategoryResp>) MemoryCache.getInstance()
        .getAndRemove("MyPositionIntentionDialogFragment.myPositionIntentions", null);
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog;
    if (getActivity() == null) {
      dialog = super.onCreateDialog(savedInstanceState);
    } else {
      dialog = new Dialog(getActivity(), PopupStyleIds.bottom_dialog);
    }

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    ViewGroup container = null;

    Window window = dialog.getWindow();
    if (window != null) {
      container = (ViewGroup) window.getDecorView();
      WindowManager.LayoutParams layoutParams = window.getAttributes();

      layoutParams.gravity = Gravity.BOTTOM;
      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      // Bottom-anchored at full width, with a fixed height of 500dp.
      layoutParams.height = DensityUtil.dp2px(context, 500.0f);
      layoutParams.dimAmount = 0.5f;
      window.setAttributes(layoutParams);
    }
    // Inflated with the activity as the inflater context, unlike the dialogs that use the context
    // captured in onCreate.
    View contentView = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_fragment_my_position_intention, container, false);
    attachContentView(contentView);
    // Texts and list are filled only after attachContentView has assigned the views they use.
    updateTexts();
    refreshList();

    dialog.setContentView(contentView);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  public void setListener(OnIntentionSelectedListener listener) {
    this.listener = listener;
  }

  public interface OnIntentionSelectedListener {
    void onAddIntention();

    void onIntentionSelected(PositionCategoryResp data);
  }
}
