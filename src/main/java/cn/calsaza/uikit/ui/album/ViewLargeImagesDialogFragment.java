/*
 * Shows a list of image URLs in a full-screen dialog, with a ViewPager and an "n/total" counter.
 * newInstance stores a copy of the list and the start index in the arguments. onCreate copies them
 * into the fields and clamps the index, and only after that do onCreateDialog and
 * attachContentView build the pager from those fields. The inner adapter makes one ImageView per
 * page and removes it when the pager drops that page.
 */
package cn.calsaza.uikit.ui.album;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.ImageLoader;

import cn.calsaza.uikit.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import net.daldedex.portal.R;

/**
 * 查看大图: the pictures full screen, one per page, starting at the given one. A tap closes the
 * dialog; a long press hands the picture's URL to the save listener.
 */
public class ViewLargeImagesDialogFragment extends BaseDialogFragment {

    private static final String POSITION_KEY = ViewLargeImagesDialogFragment.class.getSimpleName() + ".position";
    private static final String URLS_KEY = ViewLargeImagesDialogFragment.class.getSimpleName() + ".urls";

    /**
     * Filled once in onCreate; the adapter and the counter both read it, so it must be complete
     * before the pager is built.
     */
    private final List<String> urls = new ArrayList<>();
    private int startPosition;
    private OnSaveImageListener saveImageListener;

    /**
     * A position outside the list starts at the first picture.
     */
    public static ViewLargeImagesDialogFragment newInstance(int position, List<String> urls) {
        ViewLargeImagesDialogFragment fragment = new ViewLargeImagesDialogFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION_KEY, position);
        // A copy goes into the bundle, so later changes to the caller's list do not reach the
        // dialog; null becomes an empty list.
        args.putStringArrayList(URLS_KEY, urls == null ? new ArrayList<>() : new ArrayList<>(urls));
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnSaveImageListener(OnSaveImageListener listener) {
        this.saveImageListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            List<String> list = args.getStringArrayList(URLS_KEY);
            if (list != null) {
                urls.addAll(list);
            }
            startPosition = args.getInt(POSITION_KEY, 0);
        }
        // This runs after the arguments are read, so an empty list also ends up at 0; position 5
        // with three URLs starts at 0 and shows "1/3".
        if (startPosition < 0 || startPosition >= urls.size()) {
            startPosition = 0;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The decor view is passed only so the root's layout params resolve (the keyboard check
        // resizes through them).
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view_large_images, (ViewGroup) dialog.getWindow().getDecorView(), false);
        attachContentView(v);
        dialog.setContentView(v);
        Window win = dialog.getWindow();
        if (win != null) {
            win.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    protected void attachContentView(View v) {
        super.attachContentView(v);
        TextView indexText = v.findViewById(R.id.tv_large_image_index);
        ViewPager pager = v.findViewById(R.id.vp_large_images);
        pager.setAdapter(new ImagePagerAdapter());
        // onPageSelected fires only when the page changes, so the first counter text is set by
        // hand below; position 0 shows "1/N".
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexText.setText((position + 1) + "/" + urls.size());
            }
        });
        // Passing false skips the scroll animation, so the dialog opens directly on the start
        // page.
        pager.setCurrentItem(startPosition, false);
        // With no URLs the counter stays blank instead of showing a count such as "1/0".
        indexText.setText(urls.isEmpty() ? "" : (startPosition + 1) + "/" + urls.size());
    }

    private boolean onImageLongClick(String url) {
        if (saveImageListener != null) {
            saveImageListener.onSave(url);
        }
        // Returning true consumes the long press, so it does not also count as a tap, which would
        // close the dialog.
        return true;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView itself, since instantiateItem returns it.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String url = urls.get(position);
            ImageLoader.loadImage(container.getContext(), imageView, url);
            // dismissAllowingStateLoss lets a tap close the dialog even after the host's state has
            // been saved, where dismiss would throw.
            imageView.setOnClickListener(view -> dismissAllowingStateLoss());
            imageView.setOnLongClickListener(view -> onImageLongClick(url));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The pager passes back the object instantiateItem returned, which is the page's view,
            // so it can be cast and removed directly.
            container.removeView((View) object);
        }
    }

    public interface OnSaveImageListener {
        void onSave(String url);
    }
}
