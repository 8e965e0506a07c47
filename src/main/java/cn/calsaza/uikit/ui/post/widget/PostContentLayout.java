/*
 * Builds a post body as a vertical run of text editors and media blocks (pictures, voice records,
 * local videos, link videos), keeping a TreeMap from position to view alongside the children. Each
 * add method widens the editor at the insertion point and splits the focused editor at its cursor
 * into pendingText. When inserting before the end, it shifts later map keys up by two. It then
 * adds the media block at position + 1 and a new editor holding the split-off text at position +
 * 2. Delete callbacks use the block's Integer tag to remove it, plus the editor after it when that
 * editor is empty, and shift later keys down. The bookkeeping holds only while each view's tag,
 * its map key and its child index agree.
 */
package cn.calsaza.uikit.ui.post.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.calsaza.function.util.Logger;
import cn.calsaza.uikit.ui.widget.FaceEditText;
import cn.calsaza.uikit.ui.widget.face.FaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import res.ColorRes;

import util.DensityUtil;

/**
 * 发帖时各种类型内容添加的正文
 */
public class PostContentLayout extends LinearLayout {
    private static final String TAG = PostContentLayout.class.getSimpleName();
    /**
     * Position-to-view map for every tracked child; registerView gives each view the same Integer
     * as its tag, which is how splitFocusedText and the delete callbacks find a view's key. The
     * shift helpers walk keys by counting up to size(), so keys are expected to be contiguous.
     */
    private TreeMap<Integer, View> views;
    private Context context;
    /**
     * Top margin for each new editor, 10 dp converted to pixels once in initContext.
     */
    private int textMargin;
    // 需要移动到新编辑框的文本
    private String pendingText;

    public PostContentLayout(Context context) {
        super(context);
        initContext(context);
    }

    public PostContentLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public PostContentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    /**
     * 从 position 到 {@code views.size()} 删除所有的entry，把 position + 2 起的 entry
     * 前移两位重新放入
     */
    private void removeAndShiftTwo(int position) {
        // Example: keys 0..4 and position 1 collects the views at 3 and 4 with new tags 1 and 2,
        // removes keys 1..5, and re-puts them at 1 and 2, so the old views at 1 and 2 leave the
        // map.
        int size = views.size();
        List<View> viewsRevert = new ArrayList<>();
        // 先把 {@code pos + 2} 重新映射
        for (int index = position + 2; index <= size; index++) {
            View view = views.get(index);
            if (view != null) {
                view.setTag(index - 2);
                viewsRevert.add(view);
            }
        }
        // 删掉所有 {@code >= pos} 的view
        for (int index = position; index <= size; index++) {
            views.remove(index);
        }
        for (int i = 0; i < viewsRevert.size(); i++) {
            views.put(position + i, viewsRevert.get(i));
        }
    }

    /**
     * Removes the single entry at position and moves every later entry down by one, keeping tags
     * in step; e.g. keys 0..3 with position 2 leaves keys 0 and 1 plus the old key-3 view now at
     * 2.
     */
    private void removeAndShiftOne(int position) {
        int size = views.size();
        List<View> viewsRevert = new ArrayList<>();
        // 先把 {@code pos + 1} 重新映射
        for (int index = position + 1; index <= size; index++) {
            View view = views.get(index);
            if (view != null) {
                view.setTag(index - 1);
                viewsRevert.add(view);
            }
        }
        // 删掉所有 {@code >= pos} 的view
        for (int index = position; index <= size; index++) {
            views.remove(index);
        }
        for (int i = 0; i < viewsRevert.size(); i++) {
            views.put(position + i, viewsRevert.get(i));
        }
    }

    /**
     * 从 position 到 {@code views.size()} 的 {@code entry} 中
     * 对 view 的 tag 的值增 {@code 2}，并保存到{@link #views}
     * 2 为一个编辑器 {@link EditText} 一个被添加的view的大小
     */
    private void insertGapAt(int position) {
        // Example: keys 0..3 with position 2 moves the views at 2 and 3 to keys and tags 4 and 5,
        // leaving 2 and 3 free for the media block and its editor; views are collected before the
        // removal loop so none are lost.
        int size = views.size();
        List<View> viewsRevert = new ArrayList<>();
        for (int index = position; index <= size; index++) {
            View view = views.get(index);
            if (view != null) {
                view.setTag(index + 2);
                viewsRevert.add(view);
            }
        }
        for (int index = position; index <= size; index++) {
            views.remove(index);
        }
        for (int i = 0; i < viewsRevert.size(); i++) {
            views.put(position + 2 + i, viewsRevert.get(i));
        }

    }

    /**
     * Shared by all three constructors; the map must exist before any add or remove call, since
     * every method reads it.
     */
    private void initContext(Context context) {
        this.context = context;
        views = new TreeMap<>();
        textMargin = DensityUtil.dp2px(this.context, 10.0F);
    }

    /**
     * 添加一个文本编辑器 {@link FaceEditText} 到视图.
     *
     * @param pendingText 编辑器内默认文本
     * @param position    在 {@link #getChildAt(int)} 的取值位置.
     */
    private void addTextEditor(FaceView toggle, String pendingText, int position) {

        // 当要在某个元素之后加 editor 时 将其高度调整为 WRAP_CONTENT(保证获取焦点后能够显示出来)
        resetEditorHeight(position);
        FaceEditText editText = new FaceEditText(context);
        // 将 editText 添加到编辑器
        addView(editText, position + 1);
        // editText 所有的设置必须在 addView 之后(不然上下两个 editText 的 hint 设置无效)
        toggle.setHideToggle(editText);
        editText.setTextColor(ContextCompat.getColor(context, ColorRes.postContentText));
        editText.setCursorVisible(true);
        editText.setMinLines(1);
        editText.setPadding(0, 8, 0, 8);
        editText.setBackgroundResource(0);
        // addView has already given the editor LinearLayout params from this layout, so the cast
        // holds, and the margin is written into that same params object, which the layout pass
        // requested by addView picks up.
        LinearLayout.LayoutParams editTextLP = (LayoutParams) editText.getLayoutParams();
        editTextLP.topMargin = textMargin;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus moves to the new editor, so the next insert splits this editor's text rather than
        // the earlier one's.
        editText.requestFocus();
        // 添加到 views
        registerView(editText, position + 1);
        // 设置上一个 editText 的值
        editText.setMixedText(pendingText);

        // Debug dump of the map: logs key, tag and class for keys 1 through size(), skipping keys
        // with no entry.
        for (int i = 1; i <= views.size(); i++) {
            View v = views.get(i);
            if (v != null) {
                Logger.i(TAG + ", key=" + i + ", tag=" + v.getTag() + ", name=" + v.getClass().getSimpleName());
            }
        }
    }

    /**
     * 添加一个文本编辑器 {@link FaceEditText} 到视图. 实际上是调用 {@link #addTextEditor(FaceView, String, int)}
     *
     * @param position 在 {@link #getChildAt(int)} 的取值位置.
     */
    private void addPendingTextEditor(FaceView toggle, int position) {
        // Uses the text stored by the splitFocusedText call each add method makes first, so the
        // split-off tail lands in the editor placed after the new block; it is null when nothing
        // was split.
        addTextEditor(toggle, pendingText, position);
    }

    /**
     * 当 editText 获得焦点时，将它的字符分割成两份
     */
    private void splitFocusedText() {
        pendingText = null;
        // findFocus returns the focused descendant, usually the editor created last or the one the
        // user tapped, and its tag gives its map key.
        View v = this.findFocus();
        if (v == null) {
            return;
        }
        Integer tag = (Integer) v.getTag();
        if (tag == null) {
            return;
        }
        EditText editText = (EditText) views.get(tag);
        if (editText == null) {
            return;
        }
        // Example: with text "abcdef" and the cursor at 2, the editor keeps "ab" and pendingText
        // becomes "cdef". pendingText is cleared first, so when nothing is split it stays null.
        int startPosition = editText.getSelectionStart();
        pendingText = editText.getText().toString().substring(startPosition);
        editText.setText(editText.getText().subSequence(0, startPosition));
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Returns the live map, not a copy, so callers see later shifts and any change they make
     * alters this layout's bookkeeping.
     */
    public TreeMap<Integer, View> getViewMap() {
        return views;
    }

    /**
     * 给定短视频链接并添加到指定位置
     *
     * @param videoLink 视频地址.
     * @param position  添加到的位置.
     */
    public void addLinkVideo(FaceView toggle, String videoLink, int position) {
        // 当要在某个元素之后加 editor 时 将其高度调整为 WRAP_CONTENT(保证获取焦点后能够显示出来)
        resetEditorHeight(position);
        // 将 editText 分割成两份
        splitFocusedText();
        PostLinkVideoLayout postLinkVideo = new PostLinkVideoLayout(context);
        // LinearLayout converts these RelativeLayout params into its own on addView, keeping width
        // MATCH_PARENT and height WRAP_CONTENT.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        postLinkVideo.setVideoLink(videoLink);
        // The callback reads the block's tag when tapped, so it follows later key shifts rather
        // than using the insert position.
        postLinkVideo.setOnDeleteVideoListener((v) -> onLinkVideoDeleted(postLinkVideo, v));

        // 调整 position 放在下一个编辑框之前, 保证最后添加的视频跟最后的编辑框
        int addVideoPosition = position + 1;
        // With size() 3 and position 1, the views from key 2 on move up by two; when position is
        // size() or more, the block and its editor go after the last entry without any shift.
        if (position < views.size()) {
            insertGapAt(addVideoPosition);
        }
        // 添加到视图中
        addView(postLinkVideo, addVideoPosition, layoutParams);
        // 添加到views
        registerView(postLinkVideo, addVideoPosition);
        // 将剩余的字段添加上
        addPendingTextEditor(toggle, addVideoPosition);
    }

    /**
     * 给定 bitmap 并添加到指定位置
     *
     * @param bitmap   图片对应的bitmap.
     * @param position 添加到的位置.
     * @param PostUrl    所添加的内容对应的地址， 可能为null
     */
    public void addPicture(FaceView toggle, Bitmap bitmap, int position, String PostUrl) {
        // 当要在某个元素之后加 editor 时 将其高度调整为 WRAP_CONTENT(保证获取焦点后能够显示出来)
        resetEditorHeight(position);
        // 将 editText 分割成两份
        splitFocusedText();
        PostPictureLayout postPicture = new PostPictureLayout(context);
        // PostUrl may be null and is only stored on the block.
        postPicture.setPostUrl(PostUrl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        postPicture.setPictureBitmap(context, bitmap);
        postPicture.setDeletePictureClickListener((v) -> onPictureDeleted(postPicture, v));

        // 调整 position 放在下一个编辑框之前
        int addPicPosition = position + 1;
        // Same placement as addLinkVideo: the picture takes key position + 1 and the new editor
        // takes position + 2.
        if (position < views.size()) {
            insertGapAt(addPicPosition);
        }
        // 添加到视图中
        addView(postPicture, addPicPosition, layoutParams);
        // 添加到views
        registerView(postPicture, addPicPosition);
        // 将剩余的字段添加上
        addPendingTextEditor(toggle, addPicPosition);
    }

    /**
     * 给定 recordPath 并添加到指定位置
     *
     * @param recordTime 录音长度.
     * @param recordPath 录音文件所在路径
     * @param position   添加到的位置.
     * @param PostUrl    所添加的内容对应的地址， 可能为null
     */
    public void addRecord(FaceView toggle, int recordTime, String recordPath, int position, String PostUrl) {
        // 当要在某个元素之后加 editor 时 将其高度调整为 WRAP_CONTENT(保证获取焦点后能够显示出来)
        resetEditorHeight(position);
        // 将 editText 分割成两份
        splitFocusedText();
        PostRecordLayout postRecord = new PostRecordLayout(context);
        postRecord.setPostUrl(PostUrl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // recordTime is in seconds and sizes both the wave bars and the auto-stop delay.
        postRecord.setRecordTime(recordTime);
        // Throws on a null or empty path after the block is created but before anything is added
        // to the layout or the map.
        postRecord.setRecordPath(recordPath);
        postRecord.setDeletePictureClickListener((v) -> onRecordDeleted(postRecord, v));

        // 调整 position 放在下一个编辑框之前
        int addRecordPosition = position + 1;
        if (position < views.size()) {
            insertGapAt(addRecordPosition);
        }
        // 添加到视图中
        addView(postRecord, addRecordPosition, layoutParams);
        // 添加到views
        registerView(postRecord, addRecordPosition);
        // 将剩余的字段添加上
        addPendingTextEditor(toggle, addRecordPosition);
    }

    /**
     * 给定 videoPath 并添加到指定位置
     *
     * @param videoPath 视频文件所在路径.
     * @param bitmap    视频的图片图片.
     * @param position  添加到的位置.
     * @param PostUrl   所添加的内容对应的地址， 可能为null
     */
    public void addVideo(Activity activity, FaceView toggle, String videoPath, Bitmap bitmap, int position, String PostUrl) {
        // 当要在某个元素之后加 editor 时 将其高度调整为 WRAP_CONTENT(保证获取焦点后能够显示出来)
        resetEditorHeight(position);
        // 将 editText 分割成两份
        splitFocusedText();
        // Built with the Activity rather than the stored context, unlike the other blocks.
        PostVideoLayout postVideo = new PostVideoLayout(activity);
        postVideo.setPostUrl(PostUrl);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        postVideo.setVideoPath(videoPath);
        postVideo.setVideoImage(bitmap);
        postVideo.setOnDeleteVideoListener((v) -> onVideoDeleted(postVideo, v));

        // 调整 position 放在下一个编辑框之前
        int addRecordPosition = position + 1;
        if (position < views.size()) {
            insertGapAt(addRecordPosition);
        }
        // 添加到视图中
        addView(postVideo, addRecordPosition, layoutParams);
        // 添加到views
        registerView(postVideo, addRecordPosition);
        // 将剩余的字段添加上
        addPendingTextEditor(toggle, addRecordPosition);
    }

    /**
     * Only cancels each record block's pending auto-stop work; a player that is running is not
     * stopped here.
     */
    public void releaseRecords() {
        for (Map.Entry<Integer, View> entry : views.entrySet()) {
            View child = entry.getValue();
            if (child instanceof PostRecordLayout) {
                ((PostRecordLayout) child).cancelPlayback();
            }
        }
    }

    /**
     * Removes exactly one entry and one child at index without looking at the neighbouring editor;
     * index serves as both map key and child index.
     */
    public void removeItemAt(int index) {
        removeAndShiftOne(index);
        // removeViewsInLayout does not request a layout itself, hence the explicit requestLayout.
        removeViewsInLayout(index, 1);
        this.requestLayout();
    }

    /**
     * Overwrites any entry already at tag without shifting others, so callers must keep keys
     * unique themselves.
     */
    public void registerView(View v, int tag) {
        v.setTag(tag);
        views.put(tag, v);
    }

    /**
     * 调整编辑器的高度
     */
    private void resetEditorHeight(int position) {
        // Only a FaceEditText at that key is changed; media blocks and missing keys are ignored,
        // and params are reapplied only when the height actually differs.
        View view = views.get(position);
        if (view == null) {
            return;
        }
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        if (view instanceof FaceEditText) {
            if (layoutParams.height != LayoutParams.WRAP_CONTENT) {
                layoutParams.height = LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * 删除按钮的事件
     */
    private void onVideoDeleted(PostVideoLayout v, View view) {
        // removeItem uses the tag as read at tap time; releaseVideos then releases every Jzvd
        // player, not only this block's.
        Integer position = (Integer) v.getTag();
        removeItem(position);
        v.releaseVideos();
    }

    /**
     * 删除按钮的事件
     */
    private void onRecordDeleted(PostRecordLayout v, View view) {
        // The player is released and the auto-stop work cancelled only after the block has left
        // the map and the layout.
        Integer position = (Integer) v.getTag();
        removeItem(position);
        v.releasePlayer();
        v.cancelPlayback();
    }

    /**
     * 删除按钮的事件
     */
    private void onPictureDeleted(PostPictureLayout v, View view) {
        Integer position = (Integer) v.getTag();
        removeItem(position);
    }

    /**
     * 删除按钮的事件
     */
    private void onLinkVideoDeleted(PostLinkVideoLayout v, View view) {
        Integer position = (Integer) v.getTag();
        removeItem(position);
    }

    /**
     * 删除图片,视频,录音控件以及前一个编辑框, 合并前一个和后一个编辑框
     */
    private void removeItem(int position) {
        // The entry at position + 1 is the editor that the add methods placed right after the
        // block. Example: block at 3 and editor at 4 with text removes only key 3, and the editor
        // slides to 3. If that editor is empty or missing, keys 3 and 4 are both removed and later
        // entries move down by two.
        EditText preEditText = (EditText) views.get(position + 1);
        if (preEditText != null && preEditText.getText() != null && !TextUtils.isEmpty(preEditText.getText().toString())) {
            removeAndShiftOne(position);
            removeViewsInLayout(position, 1);
            this.requestLayout();
        } else {
            removeAndShiftTwo(position);
            removeViewsInLayout(position, 2);
            this.requestLayout();
        }
    }
}
