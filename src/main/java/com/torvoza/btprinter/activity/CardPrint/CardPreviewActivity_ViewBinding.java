/*
 * Binds CardPreviewActivity's cardPreview field to the required PhotoView with id card_preview. By
 * default it looks the view up from the window's decor view. unbind nulls the field and can run
 * only once; a second call throws IllegalStateException.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.github.chrisbanes.photoview.PhotoView;

public class CardPreviewActivity_ViewBinding implements Unbinder {
  private CardPreviewActivity target;

  public CardPreviewActivity_ViewBinding(CardPreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CardPreviewActivity_ViewBinding(CardPreviewActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a PhotoView.
    target.cardPreview = Utils.findRequiredViewAsType(source, R.id.card_preview, "field 'cardPreview'", PhotoView.class);
  }

  @Override
  public void unbind() {
    CardPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardPreview = null;
  }
}
