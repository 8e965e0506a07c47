/*
 * Bottom dialog with a single save action, labelled for an image or a video by albumType, and a
 * cancel action. newInstance puts albumData and albumType in MemoryCache instead of fragment
 * arguments; onCreate takes and removes them, or reads them from saved state after recreation, and
 * onSaveInstanceState writes them back. onCreate also loads the localized labels, which
 * onCreateDialog then applies while building the dialog's views. A save tap gives albumData to the
 * OnSaveListener and dismisses.
 */
package cn.calsaza.uikit.ui.album;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.helper.MemoryCache;
import res.ViewIds;
import app.res2.LayoutRes2;
import res.StringIds;
import app.res2.StyleIds;
import app.util.LanguagePrefs;

import cn.calsaza.nativeui.server.resp.TextSiteConfigResp;
import cn.calsaza.uikit.base.BaseDialogFragment;

/**
 * 保存到相册，保存到手机
 */
public class SaveAlbumDialogFragment extends BaseDialogFragment {

    /**
     * These keys serve both the MemoryCache hand-off and the saved-state bundle.
     */
    private static final String ALBUM_DATA_KEY = SaveAlbumDialogFragment.class.getSimpleName() + ".albumData";
    private static final String ALBUM_TYPE_KEY = SaveAlbumDialogFragment.class.getSimpleName() + ".albumType";
    private TextView saveImageButton;
    private TextView cancelButton;
    private Context context;
    private String albumData = "";
    private int albumType;
    /**
     * Not kept in saved state, so after recreation a save tap only dismisses unless the listener
     * is set again.
     */
    private OnSaveListener saveListener;
    private String saveImageText;
    private String saveVideoText;
    private String cancelText;

    /**
     * Passes albumData unchanged, then dismisses with state loss allowed so the dismissal does not
     * fail when the host's state has already been saved.
     */
    private void onLayoutChanged(View v) {
        if (saveListener != null) {
            saveListener.onSave(albumData);
        }
        dismissAllowingStateLoss();
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
    }

    /**
     * The cache keys are static, so a second newInstance before the first fragment's onCreate
     * overwrites the values the first one would read.
     */
    public static SaveAlbumDialogFragment newInstance(int albumType, String albumData) {
        SaveAlbumDialogFragment fragment = new SaveAlbumDialogFragment();
        MemoryCache.getInstance().put(ALBUM_DATA_KEY, albumData);
        MemoryCache.getInstance().put(ALBUM_TYPE_KEY, albumType);
        return fragment;
    }

    private void loadTexts() {
        TextSiteConfigResp localTextSiteConfig = LanguagePrefs.getSiteConfig(context);
        saveImageText = localTextSiteConfig == null ? getString(StringIds.save_image) : localTextSiteConfig.getTextSaveImage();
        saveVideoText = localTextSiteConfig == null ? getString(StringIds.save_video) : localTextSiteConfig.getTextSaveVideo();
        cancelText = localTextSiteConfig == null ? getString(StringIds.cancel) : localTextSiteConfig.getTextCancel();
    }

    /**
     * Type 1 shows the save-image label and type 2 the save-video label; any other value keeps the
     * layout's own text. The save handler is attached in every case.
     */
    @Override
    protected void attachContentView(View v) {
        super.attachContentView(v);

        saveImageButton = v.findViewById(ViewIds.download_image_view);
        switch (albumType) {
            case 1:
                saveImageButton.setText(saveImageText);
                break;
            case 2:
                saveImageButton.setText(saveVideoText);
        }
        saveImageButton.setOnClickListener(this::onLayoutChanged);

        cancelButton = v.findViewById(ViewIds.cancel_view);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Saved state takes priority over the cache; the defaults are "" and 0. The context is stored
     * first because loadTexts reads site config through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (savedInstanceState != null) {
            albumData = savedInstanceState.getString(ALBUM_DATA_KEY, "");
            albumType = savedInstanceState.getInt(ALBUM_TYPE_KEY, 0);
        } else {
            albumData = MemoryCache.getInstance().getAndRemove(ALBUM_DATA_KEY, "");
            albumType = MemoryCache.getInstance().getAndRemove(ALBUM_TYPE_KEY, 0);
        }
        loadTexts();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ALBUM_DATA_KEY, albumData);
        outState.putInt(ALBUM_TYPE_KEY, albumType);
    }

    /**
     * Without an activity it falls back to the base dialog; otherwise the BottomDialog style is
     * used. The window is pinned to the bottom at full width and content height, with a 0.7 dim
     * and the bottom slide animation.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog;
        ViewGroup decorView = null;
        if (null == getActivity()) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            dialog = new Dialog(getActivity(), StyleIds.BottomDialog);
        }
        Window win = dialog.getWindow();
        if (null != win) {
            decorView = (ViewGroup) win.getDecorView();
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.7f;
            lp.windowAnimations = StyleIds.BottomDialogAnimation;
            win.setAttributes(lp);
        }

        // The decor view serves only as the parent for resolving layout params; the view is
        // attached by setContentView.
        View v = LayoutInflater.from(getActivity()).inflate(LayoutRes2.dialog_save_album, decorView, false);
        attachContentView(v);

        // Back and outside touches both close the dialog without calling the listener.
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public void setOnSaveListener(OnSaveListener saveListener) {
        this.saveListener = saveListener;
    }

    /**
     * Receives the albumData string passed to newInstance, or the one restored from saved state.
     */
    public interface OnSaveListener {
        void onSave(String data);
    }
}
