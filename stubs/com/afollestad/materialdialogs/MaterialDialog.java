// Stand-in for material-dialogs' MaterialDialog (com.afollestad.materialdialogs) on the framework
// AlertDialog: title, content, input field, items, custom view and positive / negative buttons as the
// Builder sets them. The buttons call their callbacks (the positive one also the input callback),
// then close the dialog when auto-dismiss is on (the default); an item tap leaves closing to its callback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;

import android.content.Context;

import android.graphics.drawable.ColorDrawable;

import android.os.Bundle;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import android.view.View;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MaterialDialog extends AlertDialog {
    private final Builder builder;
    private EditText input;

    MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        Context context = builder.context;
        if (builder.title != null) setTitle(colored(builder.title, builder.titleColor));
        if (builder.backgroundColor != null) getWindow().setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(pad, pad / 2, pad, 0);
        if (builder.content != null) body.addView(text(builder.content, pad / 2));
        if (builder.inputCallback != null) {
            input = new EditText(context);
            input.setInputType(builder.inputType);
            if (builder.inputHint != 0) input.setHint(builder.inputHint);
            if (builder.inputPrefill != 0) input.setText(builder.inputPrefill);
            if (builder.contentColor != null) input.setTextColor(builder.contentColor);
            body.addView(input);
        }
        if (builder.items != null) {
            for (int i = 0; i < builder.items.length; i++) {
                final int position = i;
                TextView item = text(builder.items[i], pad / 2);
                item.setOnClickListener(v -> {
                    // A tap here only runs the items callback and never closes the dialog, even
                    // with auto-dismiss on; in material-dialogs, a tap on a plain list item also
                    // closes the dialog when auto-dismiss is on.
                    if (builder.itemsCallback != null) builder.itemsCallback.onSelection(this, v, position, builder.items[position]);
                });
                body.addView(item);
            }
        }
        if (builder.customView != null && !builder.wrapInScrollView) {
            setView(builder.customView);
        } else {
            if (builder.customView != null) body.addView(builder.customView);
            if (body.getChildCount() > 0) {
                ScrollView scroll = new ScrollView(context);
                scroll.addView(body);
                setView(scroll);
            }
        }
        if (builder.positiveText != null) setButton(BUTTON_POSITIVE, builder.positiveText, (OnClickListener) null);
        if (builder.negativeText != null) setButton(BUTTON_NEGATIVE, builder.negativeText, (OnClickListener) null);
    }

    private TextView text(CharSequence value, int padding) {
        TextView view = new TextView(builder.context);
        view.setText(value);
        view.setPadding(0, padding, 0, padding);
        if (builder.contentColor != null) view.setTextColor(builder.contentColor);
        return view;
    }

    private static CharSequence colored(CharSequence value, Integer color) {
        if (color == null) return value;
        SpannableString span = new SpannableString(value);
        span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Button positive = getButton(BUTTON_POSITIVE);
        if (positive != null) {
            positive.setOnClickListener(v -> {
                if (builder.onPositive != null) builder.onPositive.onClick(this, DialogAction.POSITIVE);
                if (input != null) builder.inputCallback.onInput(this, input.getText());
                if (builder.autoDismiss) dismiss();
            });
            if (input != null && !builder.allowEmptyInput) {
                positive.setEnabled(input.length() > 0);
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        positive.setEnabled(!TextUtils.isEmpty(s));
                    }
                });
            }
        }
        Button negative = getButton(BUTTON_NEGATIVE);
        if (negative != null) {
            negative.setOnClickListener(v -> {
                if (builder.onNegative != null) builder.onNegative.onClick(this, DialogAction.NEGATIVE);
                if (builder.autoDismiss) dismiss();
            });
        }
    }

    /**
     * The builder (MaterialDialog.Builder). One meaning per method for every caller: {@code e}
     * title, {@code w} content, {@code y} title colour, {@code h} content colour (also of items and
     * input), {@code b} background colour.
     */
    public static class Builder {
        final Context context;
        CharSequence title, content, positiveText, negativeText;
        CharSequence[] items;
        Integer titleColor, contentColor, backgroundColor;
        View customView;
        boolean wrapInScrollView;
        int inputType = android.text.InputType.TYPE_CLASS_TEXT;
        int inputHint, inputPrefill;
        boolean allowEmptyInput;
        boolean autoDismiss = true;
        InputCallback inputCallback;
        ListCallback itemsCallback;
        SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            content = context.getText(contentRes);
            return this;
        }

        public Builder titleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder contentColor(int color) {
            contentColor = color;
            return this;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder items(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            itemsCallback = callback;
            return this;
        }

        public Builder positiveText(int textRes) {
            positiveText = context.getText(textRes);
            return this;
        }

        public Builder negativeText(int textRes) {
            negativeText = context.getText(textRes);
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        /** autoDismiss: whether the buttons close the dialog. */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder inputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        /** input: hint, prefill (0 for none), whether empty input may be sent, and the callback. */
        public Builder input(int hintRes, int prefillRes, boolean allowEmptyInput, InputCallback callback) {
            inputHint = hintRes;
            inputPrefill = prefillRes;
            this.allowEmptyInput = allowEmptyInput;
            inputCallback = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }

    /** ListCallback: an item was tapped. */
    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    /** InputCallback: the positive button was pressed with this input. */
    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }
}
