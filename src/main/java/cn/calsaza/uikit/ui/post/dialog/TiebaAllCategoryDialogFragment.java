/*
 * Shows a full-screen dialog of category tags, draws the tag at the stored position as selected,
 * and reports a tapped tag to a registered listener. newInstance places the list and the selected
 * value in MemoryCache under keys scoped to this class. onCreate reads them back with
 * getAndRemove, using null and 0 as the defaults, and resolves the title text. onCreateDialog then
 * configures the window and calls initBinding. initBinding pads the header below the status bar,
 * wires the close button and builds one tag per non-null category through populateTags.
 */
package cn.calsaza.uikit.ui.post.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;
import app.res2.StringRes;
import app.res2.StyleIds;
import util.DensityUtil;
import app.util.LanguagePrefs;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.nativeui.server.resp.CategoryResp;
import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseActivity;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.post.databinding.DialogFragmentTiebaAllCategoryListBinding;
import cn.calsaza.uikit.ui.post.widget.TiebaCategoryTag;

import java.util.List;
import java.util.Objects;

public class TiebaAllCategoryDialogFragment extends BaseDialogBindingFragment<DialogFragmentTiebaAllCategoryListBinding> {

    /**
     * The keys are prefixed with the class's simple name so they cannot collide with other entries
     * in the shared MemoryCache.
     */
    private static final String CATEGORY_LIST_KEY = TiebaAllCategoryDialogFragment.class.getSimpleName() + ".tiebaCategoryList";
    private static final String SELECT_POSITION_KEY = TiebaAllCategoryDialogFragment.class.getSimpleName() + ".selectPosition";

    private Context context;
    private List<CategoryResp> categories;
    /**
     * Compared against each tag's list index in populateTags; it is 0 when the cache held no
     * value.
     */
    private int selectedPosition;
    private OnCategorySelectedListener selectionListener;
    private String allChannelText;

    public interface OnCategorySelectedListener {
        void onCategorySelected(int type, CategoryResp category);
    }

    /**
     * Handler for the close button: it dismisses only when isFastClick does not report a rapid
     * repeat. dismissAllowingStateLoss avoids an exception if the state was already saved.
     */
    private void onLayoutChanged(View view) {
        if (getBinding() == null) {
            return;
        }
        if (!CommonUtil.isFastClick(getBinding().closeButton)) {
            dismissAllowingStateLoss();
        }
    }

    /**
     * Passed to every tag as its tap callback. The index is received but not forwarded, and taps
     * are silently dropped while no listener is registered.
     */
    private void dispatchSelection(int type, int index, CategoryResp category) {
        if (selectionListener != null) {
            selectionListener.onCategorySelected(type, category);
        }
    }

    // Arguments are handed over through the in-memory cache instead of the fragment bundle.
    public static TiebaAllCategoryDialogFragment newInstance(List<CategoryResp> categories, int selectedType) {
        TiebaAllCategoryDialogFragment fragment = new TiebaAllCategoryDialogFragment();
        MemoryCache.getInstance().put(CATEGORY_LIST_KEY, categories);
        MemoryCache.getInstance().put(SELECT_POSITION_KEY, selectedType);
        return fragment;
    }

    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);

        getBinding().titleText.setText(allChannelText);

        // Adds the status-bar height to the header's existing top padding, because the window
        // covers the whole screen and the status bar is made transparent. The cast requires the
        // host to be a BaseActivity, and requireNonNull throws if the fragment is detached.
        getBinding().headerLayout.setPaddingRelative(
                getBinding().headerLayout.getPaddingStart(),
                getBinding().headerLayout.getPaddingTop() + ((BaseActivity) Objects.requireNonNull(getActivity())).getStatusBarHeight(),
                getBinding().headerLayout.getPaddingEnd(),
                getBinding().headerLayout.getPaddingBottom());

        getBinding().closeButton.setOnClickListener(this::onLayoutChanged);

        // Example: with windowWidth 1080 and dpToPx(54) = 162 at density 3, each tag is (1080 -
        // 162) / 4 = 229.5, truncated to 229 px. When windowWidth is 0 or less, a fixed 80dp is
        // used instead.
        int tagSize = BaseActivity.windowWidth > 0 ? (int) ((BaseActivity.windowWidth - DensityUtil.dpToPx(context, 54.0F)) / 4F) : DensityUtil.dpToPx(context, 80.0F);
        populateTags(tagSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // This is an unchecked cast; the list arrives through the cache rather than the arguments
        // bundle.
        categories = (List<CategoryResp>) MemoryCache.getInstance().getAndRemove(CATEGORY_LIST_KEY, null);
        selectedPosition = (int) MemoryCache.getInstance().getAndRemove(SELECT_POSITION_KEY, 0);

        TextSiteConfigResp siteConfig = LanguagePrefs.getSiteConfig(context);
        // Resolved here because initBinding, which runs later in onCreateDialog, sets it as the
        // title.
        allChannelText = siteConfig == null ? getString(StringRes.allChannel) : siteConfig.getTextAllChannel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        if (getActivity() == null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.fullScreenDialog);
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Gives the full-screen window its own enter and exit animation style.
            layoutParams.windowAnimations = StyleIds.categoryDialogAnimation;
            window.setAttributes(layoutParams);
            StatusBarUtil.makeStatusBarTransparent(window);
        }
        // initBinding must run before setContentView so that getBinding() returns the inflated
        // root.
        initBinding(dialog);
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    protected DialogFragmentTiebaAllCategoryListBinding createBinding(ViewGroup container) {
        return DialogFragmentTiebaAllCategoryListBinding.inflate(LayoutInflater.from(context), container, false);
    }

    /**
     * Clears the container before adding tags, so calling it again replaces the tags instead of
     * duplicating them. A null entry is skipped but the loop index still advances, so each tag's
     * index and its selected state stay aligned with the positions in the list.
     */
    public void populateTags(int tagSize) {
        // A missing binding, a null list or an empty list leaves the container untouched.
        if (getBinding() == null || categories == null || categories.isEmpty()) {
            return;
        }

        getBinding().tagContainer.removeAllViews();
        for (int index = 0; index < categories.size(); ++index) {
            CategoryResp item = categories.get(index);
            if (item == null) {
                continue;
            }

            getBinding().tagContainer.addView(
                    TiebaCategoryTag.create(context, index, item, tagSize, index == selectedPosition, this::dispatchSelection));
        }
    }

    public void setSelectionListener(OnCategorySelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
