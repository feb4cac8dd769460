/*
 * Connects CloudTemplateActivity to its layout. The search text field is assigned to searchTv, and
 * clicks on the search button call search(). unbind clears the field, detaches the listener and
 * throws if called a second time.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CloudTemplateActivity_ViewBinding implements Unbinder {
  private CloudTemplateActivity target;

  /**
   * Holds the search button only so unbind can remove its listener.
   */
  private View view7f0a02d6;

  public CloudTemplateActivity_ViewBinding(CloudTemplateActivity target) {
    // Takes views from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CloudTemplateActivity_ViewBinding(final CloudTemplateActivity target, View source) {
    this.target = target;

    View view;
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'search'");
    view7f0a02d6 = view;
    // The debouncing listener drops a rapid second tap, so one tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    CloudTemplateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;

    view7f0a02d6.setOnClickListener(null);
    view7f0a02d6 = null;
  }
}
