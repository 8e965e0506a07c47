/*
 * Shows a six-cell PIN entry, with each cell one RecyclerView item backed by a slot in digits.
 * appendDigit fills the next slot and deleteLast empties the last filled one, both moving
 * currentIndex, while clear resets every slot. getPassword joins the slots into one string.
 * setItemWidth must be called before holders are created, because the holder constructor applies
 * the width.
 */
package cn.calsaza.uikit.ui.pay.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import res.IdRes;
import app.res2.LayoutRes2;

public class EnterPayPasswordAdapter extends RecyclerView.Adapter<EnterPayPasswordAdapter.PasswordDigitViewHolder> {
    private final String passwordKey = "confirm_single_password";
    /**
     * Its fixed length of six sets getItemCount; an empty string marks an unfilled cell.
     */
    private final String[] digits = new String[]{"", "", "", "", "", ""};
    private final Context context;
    /**
     * Index of the last filled slot, ranging from -1 (nothing entered) to 5 (all six filled).
     */
    private int currentIndex = -1;
    private int itemWidth;

    public EnterPayPasswordAdapter(Context context) {
        this.context = context;
    }

    public void clear() {
        currentIndex = -1;
        Arrays.fill(digits, "");
        notifyDataSetChanged();
    }

    /**
     * With nothing entered (-1) this does nothing; otherwise it empties the last slot, rebinds
     * that cell and steps the index back.
     */
    public void deleteLast() {
        if (currentIndex >= 0) {
            digits[currentIndex] = "";
            notifyItemChanged(currentIndex);
            currentIndex--;
        }
    }

    public String getPassword() {
        // Arrays.toString gives "[1, 2, , , , ]"; stripping brackets, commas and spaces joins the
        // filled slots, so {"1","2","","","",""} becomes "12".
        return Arrays.toString(digits).replace("[", "").replace("]", "").replace(",", "").replace(" ", "").trim();
    }

    @Override
    public void onBindViewHolder(@NonNull PasswordDigitViewHolder holder, int position) {
        holder.setDigit(digits[position]);
    }

    @Override
    public void onBindViewHolder(@NonNull PasswordDigitViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key :
                    bundle.keySet()) {
                if (passwordKey.equals(key)) {
                    holder.showDigit(bundle.getString(key));
                }
            }
        }
    }

    @NonNull
    @Override
    public PasswordDigitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutRes2.recycler_item_password_6_digit, parent, false);
        return new PasswordDigitViewHolder(itemView, itemWidth);
    }

    @Override
    public int getItemCount() {
        return digits.length;
    }

    /**
     * Input is ignored once all six slots are full. After the new slot gets a full rebind, the
     * previous slot is sent its digit as a payload, so that cell is redrawn through showDigit.
     */
    public void appendDigit(String pwd) {
        if (currentIndex >= 5) return;
        currentIndex++;
        digits[currentIndex] = pwd;
        notifyItemChanged(currentIndex);
        if (currentIndex >= 1) {
            Bundle bundle = new Bundle();
            bundle.putString(passwordKey, digits[currentIndex - 1]);
            notifyItemChanged(currentIndex - 1, bundle);
        }
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    static class PasswordDigitViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView digitView;

        PasswordDigitViewHolder(@NonNull View itemView, int itemWidth) {
            super(itemView);
            rootView = itemView;
            digitView = itemView.findViewById(IdRes.et_password);
            // The password input type and transformation keep each cell's digit masked on screen.
            digitView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            digitView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            itemView.setLayoutParams(layoutParams);
        }

        /**
         * Replaces the text with setText; an empty digit clears the cell, and a cell that is
         * already empty is left alone.
         */
        void showDigit(String digit) {
            if (TextUtils.isEmpty(digit)) {
                if (TextUtils.isEmpty(digitView.getText())) return;
                digitView.getEditableText().clear();
            } else {
                digitView.setText(digit);
            }
        }

        /**
         * Edits the existing editable text in place instead of calling setText; clearing an
         * already empty cell is skipped.
         */
        void setDigit(String digit) {
            if (TextUtils.isEmpty(digit)) {
                if (TextUtils.isEmpty(digitView.getText())) return;
                digitView.getEditableText().clear();
            } else {
                digitView.getEditableText().clear();
                digitView.getEditableText().insert(0, digit);
            }
        }
    }

}
