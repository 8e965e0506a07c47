/*
 * View holder for a "view more" row. bind sets the icon's visibility, the text and its color, the
 * tinted icon, the background drawable and the height, then installs the click handler. A click is
 * dropped if it comes too fast after the last one, and otherwise goes to moreListener when one is
 * set. setOnViewMoreClickListener is a second name for setMoreListener.
 */
package cn.calsaza.uikit.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.function.util.CommonUtil;
import cn.calsaza.uikit.databinding.ViewCustomHomeViewMoreBinding;

import app.res2.DrawableRes2;

import util.DrawableUtil;

public class ListViewMoreHolder extends RecyclerView.ViewHolder {
    public final ViewCustomHomeViewMoreBinding binding;
    public OnMoreClickListener moreListener;

    public ListViewMoreHolder(@NonNull ViewCustomHomeViewMoreBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    private void handleMoreClick(View view) {
        // A click judged too fast after the previous one is dropped.
        if(CommonUtil.isFastClick(binding.moreLayout)){
            return;
        }
        // moreListener is read at click time, so a listener set after bind still receives clicks.
        if(null==moreListener)
            return;
        moreListener.onMoreClick();
    }

    public void setMoreListener(OnMoreClickListener listener) {
        moreListener = listener;
    }

    public void setOnViewMoreClickListener(OnMoreClickListener listener) {
        setMoreListener(listener);
    }

    public void bind(Context context, boolean showPip, int height, String radius, String backgroundColor, float startTranslateY, String text, String textColor) {
        // binding is final and set in the constructor, so this is null only if the constructor got
        // null.
        if (null == binding) {
            return;
        }
        binding.moreIcon.setVisibility(showPip ? View.VISIBLE : View.GONE);
        binding.moreText.setText(text);
        // An empty color keeps the layout's text color; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(!TextUtils.isEmpty(textColor)){
            binding.moreText.setTextColor(Color.parseColor(textColor));
        }
        binding.moreIcon.setImageResource(DrawableRes2.ic_view_more);
        DrawableUtil.tintImage(binding.moreIcon,textColor);

        //背景
        final Drawable drawable = DrawableUtil.createBackground(context, backgroundColor, 0.5F, radius, startTranslateY);
        binding.moreBackground.setBackground(drawable);

        ViewGroup.LayoutParams layoutParams = binding.moreBackground.getLayoutParams();
        // The value is used as a raw layout height in pixels.
        layoutParams.height = height;
        binding.moreBackground.setLayoutParams(layoutParams);

        // The listener is reinstalled on every bind, and the holder itself handles the click.
        binding.moreLayout.setOnClickListener((view) -> handleMoreClick(view));

    }


    public interface OnMoreClickListener {
        void onMoreClick();
    }
}
