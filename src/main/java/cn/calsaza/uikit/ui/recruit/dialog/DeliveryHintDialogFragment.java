/*
 * Shows a centred pop-up with an optional title, optional body text and one button that only
 * closes it. newInstance stores the title and content in the arguments bundle. onCreate reads them
 * back, using an empty string when missing, and resolves the button label. onCreateDialog then
 * builds the styled window, inflates the layout and calls attachContentView to fill the views.
 * attachContentView reads fields that are set in onCreate, so it depends on the fragment lifecycle
 * running onCreate before onCreateDialog.
 */
package cn.calsaza.uikit.ui.recruit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

import res.IdRes;
import res.LayoutIds;
import app.res4.PopupStyleIds;
import app.res4.ResourceIds;

import app.util.LanguagePrefs;

public class DeliveryHintDialogFragment extends BaseDialogFragment {
  private Context          context;
  private String           title;
  private String           content;
  private String           hintText;

  /**
   * The argument keys are the class's simple name plus a suffix, for example
   * "DeliveryHintDialogFragment.title". newInstance and onCreate must use the same key.
   */
  private static String    TITLE_ARG   = DeliveryHintDialogFragment.class.getSimpleName() + ".title";
  private static String    CONTENT_ARG = DeliveryHintDialogFragment.class.getSimpleName() + ".content";

  /**
   * Runs from onCreate, after context is captured, because the site-config lookup needs it.
   */
  private void loadHintText() {
    TextSiteConfigResp textSiteConfigResp = LanguagePrefs.getSiteConfig(context);
    // When no site config is stored, the bundled string resource is used. Otherwise the config's
    // text is taken as it is.
    hintText = (textSiteConfigResp == null ? getString(ResourceIds.fine) : textSiteConfigResp.getTextFine());
  }

  @Override
  protected void attachContentView(View contentView) {
    super.attachContentView(contentView);

    TextView titleText = (TextView) requireViewById(contentView, IdRes.tv_title);
    titleText.setText(title);
    // A null or empty title uses GONE, not INVISIBLE, so the hidden view takes no space in the
    // layout.
    titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

    TextView contentText = (TextView) requireViewById(contentView, IdRes.tv_content);
    contentText.setText(content);
    contentText.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

    TextView hint = (TextView) requireViewById(contentView, IdRes.tv_ok);
    hint.setText(hintText);
    // The button's only action is to close the dialog. No result is reported to anyone.
    hint.setOnClickListener(v -> onLayoutChanged(v));
  }

  private void onLayoutChanged(View view) {
    // dismissAllowingStateLoss lets the dialog close even after the host has saved its instance
    // state, where a plain dismiss would throw.
    dismissAllowingStateLoss();
  }

  /**
   * Builds the fragment with title and content in its arguments, so the system can restore them if
   * it recreates the fragment. Either value may be null.
   */
  public static DeliveryHintDialogFragment newInstance(String title, String content) {
    Bundle extra = new Bundle();
    extra.putString(TITLE_ARG, title);
    extra.putString(CONTENT_ARG, content);

    DeliveryHintDialogFragment fragment = new DeliveryHintDialogFragment();
    fragment.setArguments(extra);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle state) {
    super.onCreate(state);
    context = getContext();

    Bundle bundle = getArguments();
    // A missing bundle or key gives "", which attachContentView then hides.
    this.title = bundle == null ? "" : bundle.getString(TITLE_ARG, "");
    this.content = bundle == null ? "" : bundle.getString(CONTENT_ARG, "");
    loadHintText();
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog;
    // The themed dialog is only built when an activity is attached. Otherwise the base class's
    // default dialog is used.
    if (getActivity() == null) {
      dialog = super.onCreateDialog(savedInstanceState);
    } else {
      dialog = new Dialog(getActivity(), PopupStyleIds.base_dialog);
    }

    // Must come before setContentView, because window features cannot be requested once content
    // has been added.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    ViewGroup container = null;

    Window window = dialog.getWindow();
    if (window != null) {
      // The decor view is used only as the parent for inflation, so the layout's root parameters
      // are resolved. Because attachToRoot is false, the view is not added to it.
      container = (ViewGroup) window.getDecorView();
      WindowManager.LayoutParams params = window.getAttributes();

      params.gravity = Gravity.CENTER;
      params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
      params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      params.dimAmount = 0.5f;
      params.windowAnimations = PopupStyleIds.dialog_animation;
      window.setAttributes(params);

    }
    View contentView = LayoutInflater.from(context).inflate(LayoutIds.dialog_fragment_delivery_hint, container, false);
    attachContentView(contentView);

    dialog.setContentView(contentView);
    // Taps outside the window do not close it. Only the button is set up to dismiss.
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }
}
