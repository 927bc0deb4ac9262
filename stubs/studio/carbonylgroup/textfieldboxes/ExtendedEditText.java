// Stand-in for TextFieldBoxes (studio.carbonylgroup.textfieldboxes), written for this project: the
// edit text that a TextFieldBoxes wraps; a plain AppCompatEditText.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class ExtendedEditText extends AppCompatEditText {

    /**
     * Only the constructor used by layout inflation; the library's ExtendedEditText also has
     * others.
     */
    public ExtendedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
