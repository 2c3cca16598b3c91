// Stand-in for the AppCompat SearchView (androidx.appcompat.widget.SearchView): a query field (id
// search_src_text) and a submit ("go") button in a row. Typing reports onQueryTextChange; the keyboard's
// search action, the go button and setQuery(query, true) submit the query to onQueryTextSubmit.
package androidx.appcompat.widget;

import android.content.Context;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;

import android.view.inputmethod.EditorInfo;

import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {
    private final AutoCompleteTextView mSearchSrcTextView;
    private final ImageView mGoButton;
    private OnQueryTextListener listener;
    private int maxWidth = Integer.MAX_VALUE;

    public SearchView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        mSearchSrcTextView = new AutoCompleteTextView(context);
        mSearchSrcTextView.setId(com.dueeeke.videoplayer.R.id.search_src_text);
        mSearchSrcTextView.setSingleLine(true);
        mSearchSrcTextView.setInputType(InputType.TYPE_CLASS_TEXT);
        mSearchSrcTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchSrcTextView.setOnEditorActionListener((v, actionId, event) -> {
            submit();
            return true;
        });
        mSearchSrcTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, unlike AppCompat, which skips text equal to the last
                // reported query.
                if (listener != null) listener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addView(mSearchSrcTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mGoButton = new ImageView(context);
        mGoButton.setImageResource(android.R.drawable.ic_menu_send);
        mGoButton.setVisibility(GONE);
        mGoButton.setOnClickListener(v -> submit());
        addView(mGoButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void submit() {
        CharSequence query = mSearchSrcTextView.getText();
        // The listener's return value is ignored; AppCompat hides the keyboard when
        // onQueryTextSubmit returns false.
        if (listener != null && TextUtils.getTrimmedLength(query) > 0) listener.onQueryTextSubmit(query.toString());
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getSize(widthSpec) > maxWidth) {
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthSpec));
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /** onActionViewExpanded: the query field takes the focus. */
    public void onActionViewExpanded() {
        // AppCompat also clears the field and shows the keyboard here; this stub only moves the
        // focus.
        mSearchSrcTextView.requestFocus();
    }

    public void setQueryHint(CharSequence hint) {
        mSearchSrcTextView.setHint(hint);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setSubmitButtonEnabled(boolean enabled) {
        mGoButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** setQuery: puts the query in the field and, when asked, submits it. */
    public void setQuery(CharSequence query, boolean submit) {
        mSearchSrcTextView.setText(query);
        mSearchSrcTextView.setSelection(mSearchSrcTextView.length());
        if (submit) submit();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }
}
