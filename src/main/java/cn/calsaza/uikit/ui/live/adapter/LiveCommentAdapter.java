/*
 * Holds the chat lines in an in-memory list and binds each one into a single text view: a name
 * prefix shown in a fixed color, followed by the plain content. Lines are added either at a
 * clamped position or at the end, each with a single item-insert notice so the list view animates
 * just that row. There is no way to remove or replace lines.
 */
package cn.calsaza.uikit.ui.live.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.calsaza.uikit.ui.live.databinding.RecyclerItemLiveCommentBinding;
import cn.calsaza.uikit.ui.live.model.LiveComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room chat, oldest line first: each line shows the writer's name, then what they said.
 */
public class LiveCommentAdapter extends RecyclerView.Adapter<LiveCommentAdapter.CommentHolder> {

    private final Context context;
    private final List<LiveComment> comments = new ArrayList<>();

    public LiveCommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public CommentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentHolder(RecyclerItemLiveCommentBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentHolder holder, int position) {
        LiveComment comment = comments.get(position);
        // An empty or null name gives no prefix; otherwise "Ann" becomes "Ann: ", and the colon
        // and space are colored too.
        String name = TextUtils.isEmpty(comment.getUserName()) ? "" : comment.getUserName() + ": ";
        SpannableStringBuilder text = new SpannableStringBuilder(name);
        // The span is set before the content is appended, and its exclusive end keeps the appended
        // content out of the color.
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFD24D")), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A null content shows as nothing, leaving just the name prefix.
        text.append(comment.getContent() == null ? "" : comment.getContent());
        holder.binding.tvComment.setText(text);
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Puts the line at the position, or at the end when the position lies past it.
     */
    public void insertItem(int position, LiveComment comment) {
        if (comment == null) {
            return;
        }
        // Clamps the index into 0..size, so with three lines a position of 7 becomes 3 (the end)
        // and -2 becomes 0 (the start).
        int index = Math.max(0, Math.min(position, comments.size()));
        comments.add(index, comment);
        notifyItemInserted(index);
    }

    public void appendItem(LiveComment comment) {
        if (comment == null) {
            return;
        }
        comments.add(comment);
        // After the add, the new line sits at size - 1, which is the index reported to the list
        // view.
        notifyItemInserted(comments.size() - 1);
    }

    static class CommentHolder extends RecyclerView.ViewHolder {

        private final RecyclerItemLiveCommentBinding binding;

        CommentHolder(@NonNull RecyclerItemLiveCommentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
