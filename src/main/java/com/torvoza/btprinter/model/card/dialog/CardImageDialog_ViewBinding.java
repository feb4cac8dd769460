/*
 * Wires CardImageDialog to its layout. The constructor finds each required view in source by id,
 * stores the typed views into the dialog's fields, and attaches listeners that forward events to
 * the dialog's handler methods. Text fields get a TextWatcher whose onTextChanged calls the
 * matching handler, and buttons get a DebouncingOnClickListener whose doClick calls the matching
 * action. Every view given a listener is kept here with its watcher, so unbind can detach those
 * exact listeners and drop the references. The constructor must run before any handler can fire,
 * and unbind can be called only once.
 */
package com.torvoza.btprinter.model.card.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.view.SwitchButton;

public class CardImageDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks this binding as released.
   */
  private CardImageDialog target;

  /**
   * Each *View field holds a view that received a listener, and each *Watcher field holds the
   * TextWatcher attached to it, so unbind can remove them. Views with no listener, such as
   * layoutRoot and switchBtn, have no entry here.
   */
  private View leftEtView;

  private TextWatcher leftEtWatcher;

  private View topEtView;

  private TextWatcher topEtWatcher;

  private View bgTvView;

  private View titleEtView;

  private TextWatcher titleEtWatcher;

  private View confirmView;

  private View deleteView;

  private View changeImgView;

  private View addLeftView;

  private View reduceLeftView;

  private View addTopView;

  private View reduceTopView;

  private View widthEtView;

  private TextWatcher widthEtWatcher;

  private View heightEtView;

  private TextWatcher heightEtWatcher;

  private View layerEtView;

  private TextWatcher layerEtWatcher;

  private View rotateEtView;

  private TextWatcher rotateEtWatcher;

  private View addWidthView;

  private View reduceWidthView;

  private View addHeightView;

  private View reduceHeightView;

  private View addLayerView;

  private View reduceLayerView;

  private View addRotateView;

  private View reduceRotateView;

  public CardImageDialog_ViewBinding(final CardImageDialog target, View source) {
    this.target = target;

    View view;
    // Looks up the id and casts in one step. If the id is missing from source or the view has
    // another type, ButterKnife throws an IllegalStateException that names the quoted field.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    // For a view that is both a field and a listener target, the lookup and the cast are split so
    // the raw View can be kept for unbind. The description string names both the field and the
    // method in any lookup error.
    view = Utils.findRequiredView(source, R.id.edt_card_left, "field 'leftEt' and method 'onTextChangedLeft'");
    target.leftEt = Utils.castView(view, R.id.edt_card_left, "field 'leftEt'", EditText.class);
    leftEtView = view;
    // Only onTextChanged forwards, passing the text, start, replaced-character count and
    // new-character count through unchanged. The watcher also fires on programmatic setText, which
    // is why the dialog's handlers check focus before parsing.
    leftEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedLeft(p0, p1, p2, p3);
      }

      // Left empty: the dialog has no handler for the before or after phases.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(leftEtWatcher);
    // Same pattern as the left field: bind, keep the view, and attach a watcher that forwards to
    // onTextChangedTop.
    view = Utils.findRequiredView(source, R.id.edt_card_top, "field 'topEt' and method 'onTextChangedTop'");
    target.topEt = Utils.castView(view, R.id.edt_card_top, "field 'topEt'", EditText.class);
    topEtView = view;
    topEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedTop(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(topEtWatcher);
    // bgTv is both a field and a click target, so the view is cast for the field and also kept in
    // bgTvView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_card_bgc, "field 'bgTv' and method 'changeBackGroundColor'");
    target.bgTv = Utils.castView(view, R.id.btn_card_bgc, "field 'bgTv'", TextView.class);
    bgTvView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick, so a
    // double tap opens the color picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBackGroundColor();
      }
    });
    // The title watcher forwards to onChangedTitle, which copies the text without any focus check.
    view = Utils.findRequiredView(source, R.id.edt_card_title, "field 'titleEt' and method 'onChangedTitle'");
    target.titleEt = Utils.castView(view, R.id.edt_card_title, "field 'titleEt'", EditText.class);
    titleEtView = view;
    titleEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onChangedTitle(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(titleEtWatcher);
    // Action-only buttons have no dialog field; the view is kept just so unbind can clear its
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // Forwards to delete, which dismisses the dialog before notifying the listener.
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'delete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // Forwards to changeImage, which only asks the listener to start an image choice.
    view = Utils.findRequiredView(source, R.id.btn_change_img, "method 'changeImage'");
    changeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeImage();
      }
    });
    // Each of the four position buttons from here forwards to a single one-step handler on the
    // dialog.
    view = Utils.findRequiredView(source, R.id.btn_add_left, "method 'addLeft'");
    addLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_left, "method 'reduceLeft'");
    reduceLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_top, "method 'addTop'");
    addTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_top, "method 'reduceTop'");
    reduceTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceTop();
      }
    });
    // switchBtn gets no listener here. CardImageDialog's constructor attaches its checked-change
    // listener and reads this field, so the field must be assigned before that code runs.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.btn_card_ratio, "field 'switchBtn'", SwitchButton.class);
    // The width and height watchers lead into updateWidth and updateHeight, which may setText on
    // the other size field. That fires the other watcher too, but its handler parses only when its
    // own field has focus.
    view = Utils.findRequiredView(source, R.id.edt_card_width, "field 'widthEt' and method 'onTextChangedWidth'");
    target.widthEt = Utils.castView(view, R.id.edt_card_width, "field 'widthEt'", EditText.class);
    widthEtView = view;
    widthEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedWidth(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(widthEtWatcher);
    // Height is bound the same way as width; its watcher forwards to onTextChangedHeight.
    view = Utils.findRequiredView(source, R.id.edt_card_height, "field 'heightEt' and method 'onTextChangedHeight'");
    target.heightEt = Utils.castView(view, R.id.edt_card_height, "field 'heightEt'", EditText.class);
    heightEtView = view;
    heightEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedHeight(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(heightEtWatcher);
    // The layer watcher forwards to onTextChangeLayer, which notifies the listener on every text
    // change.
    view = Utils.findRequiredView(source, R.id.edt_card_layer, "field 'zEt' and method 'onTextChangeLayer'");
    target.zEt = Utils.castView(view, R.id.edt_card_layer, "field 'zEt'", EditText.class);
    layerEtView = view;
    layerEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeLayer(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(layerEtWatcher);
    // The rotation watcher's handler normalizes typed angles into config but leaves the field text
    // as typed.
    view = Utils.findRequiredView(source, R.id.edt_card_rotate, "field 'rEt' and method 'onTextChangeRotate'");
    target.rEt = Utils.castView(view, R.id.edt_card_rotate, "field 'rEt'", EditText.class);
    rotateEtView = view;
    rotateEtWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeRotate(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(rotateEtWatcher);
    // The width, height, layer and rotation step buttons follow; each click forwards to one step
    // method on the dialog.
    view = Utils.findRequiredView(source, R.id.btn_add_width, "method 'addWidth'");
    addWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWidth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_width, "method 'reduceWidth'");
    reduceWidthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceWidth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_height, "method 'addHeight'");
    addHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_height, "method 'reduceHeight'");
    reduceHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_layer, "method 'addLayer'");
    addLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_layer, "method 'reduceLayer'");
    reduceLayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceLayer();
      }
    });
    // Rotation steps wrap through the dialog's normalizeRotation, so the displayed value stays
    // within -359..359.
    view = Utils.findRequiredView(source, R.id.btn_add_rotate, "method 'addRotate'");
    addRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRotate();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_rotate, "method 'reduceRotate'");
    reduceRotateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceRotate();
      }
    });
  }

  /**
   * Undoes the constructor: clears the dialog's view fields, then removes each watcher and click
   * listener that was added, so the views stop calling into the dialog.
   */
  @Override
  public void unbind() {
    CardImageDialog target = this.target;
    // A second call finds the target null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest so the guard above rejects any later call.
    this.target = null;

    // After this the dialog's view fields are null, so its handlers and refreshView must not run
    // again.
    target.layoutRoot = null;
    target.leftEt = null;
    target.topEt = null;
    target.widthEt = null;
    target.heightEt = null;
    target.bgTv = null;
    target.zEt = null;
    target.switchBtn = null;
    target.rEt = null;
    target.titleEt = null;

    ((TextView) leftEtView).removeTextChangedListener(leftEtWatcher);
    // Removing a watcher requires the same instance the constructor added, which is why it was
    // kept; the stored View is cast back to TextView for the call. Both references are dropped
    // once it is detached.
    leftEtWatcher = null;
    leftEtView = null;
    ((TextView) topEtView).removeTextChangedListener(topEtWatcher);
    topEtWatcher = null;
    topEtView = null;
    // Click targets are cleared by setting a null listener instead of removing a specific one.
    bgTvView.setOnClickListener(null);
    bgTvView = null;
    ((TextView) titleEtView).removeTextChangedListener(titleEtWatcher);
    titleEtWatcher = null;
    titleEtView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    changeImgView.setOnClickListener(null);
    changeImgView = null;
    addLeftView.setOnClickListener(null);
    addLeftView = null;
    reduceLeftView.setOnClickListener(null);
    reduceLeftView = null;
    addTopView.setOnClickListener(null);
    addTopView = null;
    reduceTopView.setOnClickListener(null);
    reduceTopView = null;
    ((TextView) widthEtView).removeTextChangedListener(widthEtWatcher);
    widthEtWatcher = null;
    widthEtView = null;
    ((TextView) heightEtView).removeTextChangedListener(heightEtWatcher);
    heightEtWatcher = null;
    heightEtView = null;
    ((TextView) layerEtView).removeTextChangedListener(layerEtWatcher);
    layerEtWatcher = null;
    layerEtView = null;
    ((TextView) rotateEtView).removeTextChangedListener(rotateEtWatcher);
    rotateEtWatcher = null;
    rotateEtView = null;
    // The remaining step buttons are detached the same way, in the order they were bound.
    addWidthView.setOnClickListener(null);
    addWidthView = null;
    reduceWidthView.setOnClickListener(null);
    reduceWidthView = null;
    addHeightView.setOnClickListener(null);
    addHeightView = null;
    reduceHeightView.setOnClickListener(null);
    reduceHeightView = null;
    addLayerView.setOnClickListener(null);
    addLayerView = null;
    reduceLayerView.setOnClickListener(null);
    reduceLayerView = null;
    addRotateView.setOnClickListener(null);
    addRotateView = null;
    // Last listener; once unbind returns, this binding holds no views and no dialog.
    reduceRotateView.setOnClickListener(null);
    reduceRotateView = null;
  }
}
