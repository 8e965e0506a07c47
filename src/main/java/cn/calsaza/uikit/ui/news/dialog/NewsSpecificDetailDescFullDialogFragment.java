/*
 * A bottom-sheet dialog that shows an article's title and its full description, with a rounded
 * header image and a close icon. newInstance puts both texts into MemoryCache, and onCreate
 * removes them into fields. onCreateDialog places a 460 dp window at the bottom, then initBinding
 * fills the views before the binding root becomes the dialog content.
 */
package cn.calsaza.uikit.ui.news.dialog;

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

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.base.BaseDialogBindingFragment;
import cn.calsaza.uikit.ui.news.DrawableIds2;
import app.res2.StyleIds;
import cn.calsaza.uikit.ui.news.databinding.DialogFragmentNewsSpecificDetailDescFullBinding;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.helper.MemoryCache;
import app.helper.StatusBarUtil;
import util.DensityUtil;
import util.DrawableUtil;
import app.util.ImageLoader;

// 超长文章描述弹窗，底部弹出
public class NewsSpecificDetailDescFullDialogFragment extends BaseDialogBindingFragment<DialogFragmentNewsSpecificDetailDescFullBinding> {

    /**
     * isFastClick is keyed on the close image, so repeated taps in quick succession are ignored.
     */
    private void close(View v) {
        if (CommonUtil.isFastClick(getBinding().firstImage)) return;
        dismissAllowingStateLoss();
    }

    /**
     * No arguments Bundle is set, so the texts live only in MemoryCache; a recreated fragment
     * finds them removed and shows empty strings.
     */
    public static NewsSpecificDetailDescFullDialogFragment newInstance(String title, String desc) {

        NewsSpecificDetailDescFullDialogFragment fragment = new NewsSpecificDetailDescFullDialogFragment();

        MemoryCache.getInstance().put("NewsSpecificDetailDescFullDialogFragment.title", title);
        MemoryCache.getInstance().put("NewsSpecificDetailDescFullDialogFragment.descFull", desc);

        return fragment;
    }

    private Context contextRef;

    private String title;
    private String descFull;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored for createBinding and the dp conversion, both of which run after onCreate.
        contextRef = getContext();
        // 文章标题
        title = MemoryCache.getInstance().getAndRemove("NewsSpecificDetailDescFullDialogFragment.title", "");
        // 文章完整描述
        descFull = MemoryCache.getInstance().getAndRemove("NewsSpecificDetailDescFullDialogFragment.descFull", "");
    }


    @Override
    public void initBinding(Dialog dialog) {
        super.initBinding(dialog);
        // 背景
        getBinding().contentLayout.setBackground(DrawableUtil.createBackground(contextRef, -1, 0f, 0, 20f, 20f, 0f, 0f));

        // 顶部圆角图片
        ImageLoader.loadRoundedImage(contextRef, DrawableIds2.descFullHeader,
                20f, RoundedCornersTransformation.CornerType.TOP,23, -1, getBinding().secondImage);
        // 关闭图点击事件
        getBinding().firstImage.setOnClickListener(this::close);

        // 文章标题
        getBinding().secondText.setText(title);

        // 文章完整描述
        getBinding().firstText.setText(descFull);

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Uses the bottom-dialog style when an activity is attached, otherwise the base dialog.
        Dialog dialog = null == getActivity() ? super.onCreateDialog(savedInstanceState) : new Dialog(getActivity(), StyleIds.bottomDialog);

        Window window = dialog.getWindow();
        if (null != window) {

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The height is fixed at 460 dp converted to pixels, whatever the length of the text.
            lp.height = DensityUtil.dpToPx(contextRef, 460f);
            lp.windowAnimations = StyleIds.descDialogAnimation;
            lp.dimAmount = 0.5f;

            window.setAttributes(lp);
            StatusBarUtil.makeStatusBarTransparent(window);
        }

        // Must run before setContentView, since getBinding().getRoot() is only available once the
        // binding is built.
        initBinding(dialog);
        dialog.setContentView(getBinding().getRoot());
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected DialogFragmentNewsSpecificDetailDescFullBinding createBinding(ViewGroup container) {
        return DialogFragmentNewsSpecificDetailDescFullBinding.inflate(LayoutInflater.from(contextRef), container, false);
    }

}
