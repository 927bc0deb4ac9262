// Stand-in for androidx.databinding:viewbinding, written for this project: the interface that
// every generated view binding implements, giving its root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
