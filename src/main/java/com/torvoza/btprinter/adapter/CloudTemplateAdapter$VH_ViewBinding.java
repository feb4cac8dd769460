/*
 * Wires the four views of a cloud-template row (image, title, size and score) into a
 * CloudTemplateAdapter.VH and later releases them. The constructor looks up each view by id in the
 * row and checks its type, failing if any is absent; unbind clears the references and may run only
 * once.
 */
package com.torvoza.btprinter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CloudTemplateAdapter$VH_ViewBinding implements Unbinder {
  private CloudTemplateAdapter.VH target;

  public CloudTemplateAdapter$VH_ViewBinding(CloudTemplateAdapter.VH target, View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.size, "field 'sizeTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score, "field 'scoreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CloudTemplateAdapter.VH target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.titleTv = null;
    target.sizeTv = null;
    target.scoreTv = null;
  }
}
