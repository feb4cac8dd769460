/*
 * Wires the card print screen's views to fields of CardPrintActivity and routes clicks on thirteen
 * views to the activity's handler methods, using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The two-argument constructor does every lookup against a source view;
 * the one-argument form passes the window's decor view, so the layout must already be set when it
 * runs. The View fields hold the clicked views only so that unbind can detach their listeners.
 * unbind clears the activity's view fields and those listeners, and it can succeed only once.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class CardPrintActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private CardPrintActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the other View fields below serve the
   * same purpose for their own ids.
   */
  private View imgPaperView;

  private View btnSubView;

  private View btnAddView;

  private View layoutPaperSizeView;

  private View layoutPaperColorView;

  private View layoutPaperDirectionView;

  private View layoutPaperTypeView;

  private View layoutPaperQualityView;

  private View layoutPaperAlignView;

  private View layoutPaperScaleView;

  private View btnPrintView;

  private View layoutPrinterView;

  private View tvMoreView;

  @UiThread
  public CardPrintActivity_ViewBinding(CardPrintActivity target) {
    // Searching from the decor view finds any id in the activity's window; if the content view has
    // not been set yet, the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardPrintActivity_ViewBinding(final CardPrintActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // string only names the binding in that error message.
    target.pState = Utils.findRequiredViewAsType(source, R.id.p_state, "field 'pState'", TextView.class);
    target.pName = Utils.findRequiredViewAsType(source, R.id.p_name, "field 'pName'", TextView.class);
    target.pId = Utils.findRequiredViewAsType(source, R.id.p_id, "field 'pId'", TextView.class);
    // img_paper is both a field and a click target, so it is found once untyped, then cast, and
    // the same View object receives the listener.
    view = Utils.findRequiredView(source, R.id.img_paper, "field 'imgPaper' and method 'setImgPaper'");
    target.imgPaper = Utils.castView(view, R.id.img_paper, "field 'imgPaper'", AppCompatImageView.class);
    imgPaperView = view;
    // The debouncing listener ignores a click that follows another before clicks are re-enabled on
    // the main thread, so a quick double tap leads to one setImgPaper call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setImgPaper();
      }
    });
    target.paperNum = Utils.findRequiredViewAsType(source, R.id.tv_paper_num, "field 'paperNum'", TextView.class);
    target.paperSize = Utils.findRequiredViewAsType(source, R.id.tv_paper_size, "field 'paperSize'", TextView.class);
    target.paperColor = Utils.findRequiredViewAsType(source, R.id.tv_paper_color, "field 'paperColor'", TextView.class);
    target.paperDirection = Utils.findRequiredViewAsType(source, R.id.tv_paper_direction, "field 'paperDirection'", TextView.class);
    target.paperType = Utils.findRequiredViewAsType(source, R.id.tv_paper_type, "field 'paperType'", TextView.class);
    target.paperQuality = Utils.findRequiredViewAsType(source, R.id.tv_paper_quality, "field 'paperQuality'", TextView.class);
    target.paperAlign = Utils.findRequiredViewAsType(source, R.id.tv_paper_align, "field 'paperAlign'", TextView.class);
    target.paperScale = Utils.findRequiredViewAsType(source, R.id.tv_paper_scale, "field 'paperScale'", TextView.class);
    // From here on the views are click targets only, so no activity field is set and the local
    // View is stored just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sub, "method 'sub'");
    btnSubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sub();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'add'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paper_size, "method 'setPaperSize'");
    layoutPaperSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paper_color, "method 'setPaperColor'");
    layoutPaperColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paper_direction, "method 'setPaperDirection'");
    layoutPaperDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperDirection();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paper_type, "method 'setPaperType'");
    layoutPaperTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperType();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paper_quality, "method 'setPaperQuality'");
    layoutPaperQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paper_align, "method 'setPaperAlign'");
    layoutPaperAlignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperAlign();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_paper_scale, "method 'setPaperScale'");
    layoutPaperScaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setPaperScale();
      }
    });
    // startPrint goes through the same debounce, so a fast second tap on the print button does not
    // call it twice.
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'startPrint'");
    btnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPrint();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_printer, "method 'onPrinterClick'");
    layoutPrinterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrinterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onMoreClick'");
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClick();
      }
    });
  }

  /**
   * Must be called once after binding; a second call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardPrintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind fail at the check above instead
    // of touching fields that are already null.
    this.target = null;

    // Drops the activity's references to the bound views so they are not retained through the
    // activity.
    target.pState = null;
    target.pName = null;
    target.pId = null;
    target.imgPaper = null;
    target.paperNum = null;
    target.paperSize = null;
    target.paperColor = null;
    target.paperDirection = null;
    target.paperType = null;
    target.paperQuality = null;
    target.paperAlign = null;
    target.paperScale = null;

    // Removing each listener releases the anonymous listener that captured target, so the views
    // stop referencing the activity; each view field is then cleared.
    imgPaperView.setOnClickListener(null);
    imgPaperView = null;
    btnSubView.setOnClickListener(null);
    btnSubView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    layoutPaperSizeView.setOnClickListener(null);
    layoutPaperSizeView = null;
    layoutPaperColorView.setOnClickListener(null);
    layoutPaperColorView = null;
    layoutPaperDirectionView.setOnClickListener(null);
    layoutPaperDirectionView = null;
    layoutPaperTypeView.setOnClickListener(null);
    layoutPaperTypeView = null;
    layoutPaperQualityView.setOnClickListener(null);
    layoutPaperQualityView = null;
    layoutPaperAlignView.setOnClickListener(null);
    layoutPaperAlignView = null;
    layoutPaperScaleView.setOnClickListener(null);
    layoutPaperScaleView = null;
    btnPrintView.setOnClickListener(null);
    btnPrintView = null;
    layoutPrinterView.setOnClickListener(null);
    layoutPrinterView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
  }
}
