// Stand-in for TextFieldBoxes (studio.carbonylgroup.textfieldboxes), written for this project: a
// vertical box around one ExtendedEditText. After inflation the edit text sits in a row with an
// end icon button (shown for password fields), and a red error line (hidden until setError) is
// under it. Each change of the text clears the error and is passed to the watcher.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextFieldBoxes extends LinearLayout {
    private final ImageButton endIconImageButton;
    private final TextView errorView;
    private ExtendedEditText editText;
    private SimpleTextChangedWatcher watcher;
    private boolean hasError = false;

    /**
     * Reads nothing from attrs, so the label, helper text, counter and icon attributes that the
     * library's TextFieldBoxes takes from the layout have no effect here.
     */
    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        endIconImageButton = new ImageButton(context);
        endIconImageButton.setImageResource(android.R.drawable.ic_menu_view);
        endIconImageButton.setColorFilter(Color.GRAY);
        endIconImageButton.setBackgroundColor(Color.TRANSPARENT);

        errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        errorView.setTextSize(12);
        errorView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ExtendedEditText) {
                editText = (ExtendedEditText) getChildAt(i);
                removeViewAt(i);

                LinearLayout row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                row.addView(endIconImageButton,
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                // The icon toggles showing the password, so only password fields show it.
                boolean password =
                        editText.getTransformationMethod() instanceof PasswordTransformationMethod;
                endIconImageButton.setVisibility(password ? VISIBLE : GONE);

                addView(row, i, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                addView(errorView, i + 1,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        setError(null, false);
                        if (watcher != null) {
                            watcher.onTextChanged(s.toString(), hasError);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                return;
            }
        }
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ImageButton getEndIconImageButton() {
        return endIconImageButton;
    }

    public void setSimpleTextChangeWatcher(SimpleTextChangedWatcher watcher) {
        this.watcher = watcher;
    }

    /** Shows errorText in red under the field (null or empty hides it); giveFocus focuses the field. */
    public void setError(String errorText, boolean giveFocus) {
        hasError = errorText != null && !errorText.isEmpty();
        errorView.setText(errorText);
        errorView.setVisibility(hasError ? VISIBLE : GONE);
        if (giveFocus && editText != null) {
            editText.requestFocus();
        }
    }
}
