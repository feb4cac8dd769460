/*
 * Connects the seven views of a saved-card row, including the sliding menu container, into
 * MyCardAdapter.ViewHolder. Each lookup is by id and checked against the expected type, so a
 * layout missing one of these ids fails when the row is created rather than when it is bound.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.view.SlideMenuScrollView;

public class MyCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCardAdapter.ViewHolder target;

  public MyCardAdapter$ViewHolder_ViewBinding(MyCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", SlideMenuScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", AppCompatImageView.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.menuText = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'menuText'", TextView.class);
    // The upload icon is bound as a plain ImageView, while the thumbnail uses the AppCompat type
    // the holder declares.
    target.uploadIv = Utils.findRequiredViewAsType(source, R.id.upload, "field 'uploadIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCardAdapter.ViewHolder target = this.target;
    // Guards against a second unbind; target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.title = null;
    target.thumb = null;
    target.size = null;
    target.time = null;
    target.menuText = null;
    target.uploadIv = null;
  }
}
