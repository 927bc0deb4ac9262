/*
 * Binds the fragment_count layout to typed fields. inflate builds the view tree and hands its root
 * to bind. bind finds the pdf_name, pdf_page_size and recyclerView children, casts the root to
 * LinearLayout and wraps all four in one holder that never changes. The constructor is private, so
 * the holder can only come from inflate or bind.
 */
package cn.cydelia.app.doctranslation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.cydelia.app.doctranslation.R;

public final class FragmentCountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pdfName;

  @NonNull
  public final TextView pdfPageSize;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentCountBinding(@NonNull LinearLayout rootView, @NonNull TextView pdfName,
      @NonNull TextView pdfPageSize, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.pdfName = pdfName;
    this.pdfPageSize = pdfPageSize;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attaching, so the caller must place getRoot into a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping the inflater's own attach flag false lets the parent supply the
    // root's layout params; the addView below does any attaching, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the first view not found;
    // with pdf_name present and pdf_page_size absent, the error names pdf_page_size.
    missingId: {
      id = R.id.pdf_name;
      TextView pdfName = (TextView) rootView.findViewById(id);
      if (pdfName == null) {
        break missingId;
      }

      id = R.id.pdf_page_size;
      TextView pdfPageSize = (TextView) rootView.findViewById(id);
      if (pdfPageSize == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentCountBinding((LinearLayout) rootView, pdfName, pdfPageSize, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
