/*
 * Binds SearchIpActivity's two views and forwards list item clicks to listViewClick. The listener
 * view is kept so that unbind can remove the listener and clear the fields. A second unbind
 * throws.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class SearchIpActivity_ViewBinding implements Unbinder {
  private SearchIpActivity target;

  private View listView1View;

  public SearchIpActivity_ViewBinding(SearchIpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchIpActivity_ViewBinding(final SearchIpActivity target, View source) {
    this.target = target;

    View view;
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.listView1, "field 'listView1' and method 'listViewClick'");
    target.listView1 = Utils.castView(view, R.id.listView1, "field 'listView1'", ListView.class);
    listView1View = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.listViewClick(p2);
      }
    });
  }

  @Override
  public void unbind() {
    SearchIpActivity target = this.target;
    // Clearing target first makes a repeated unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView1 = null;
    target.listView1 = null;

    ((AdapterView<?>) listView1View).setOnItemClickListener(null);
    listView1View = null;
  }
}
