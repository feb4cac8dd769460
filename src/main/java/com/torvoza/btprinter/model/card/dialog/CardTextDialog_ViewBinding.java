/*
 * Connects the views of a card text editing layout to a CardTextDialog instance and routes their
 * events to that dialog's methods. The constructor finds each view in the supplied root, writes it
 * into the dialog's fields, and attaches either a TextWatcher that forwards onTextChanged or a
 * debounced click listener. Every view that gets a listener is also kept in a field of this
 * binder, and each watcher is kept too. This lets unbind() later detach exactly those listeners
 * and clear the dialog's fields. unbind() may run only once after construction; a second call
 * throws.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements Unbinder so the dialog can keep this object and release every view reference and
 * listener in one call.
 */
public class CardTextDialog_ViewBinding implements Unbinder {
  /**
   * The dialog whose fields are filled and whose handlers are called; unbind() sets it to null,
   * which is also how a repeated unbind is detected.
   */
  private CardTextDialog target;

  /**
   * Each View field holds the exact view that received a listener, so unbind() can reach it again
   * without searching the layout.
   */
  private View view2131296375;

  /**
   * Each TextWatcher is stored because removeTextChangedListener needs the same instance that was
   * added; a new watcher object would not match and would leave the old one attached.
   */
  private TextWatcher view2131296375TextWatcher;

  private View view2131296377;

  private TextWatcher view2131296377TextWatcher;

  private View view2131296366;

  private TextWatcher view2131296366TextWatcher;

  private View view2131296368;

  private TextWatcher view2131296368TextWatcher;

  private View view2131296364;

  private TextWatcher view2131296364TextWatcher;

  private View view2131296372;

  private TextWatcher view2131296372TextWatcher;

  private View view2131296367;

  private TextWatcher view2131296367TextWatcher;

  /**
   * Views with click handlers need no second field, since setOnClickListener(null) clears them
   * without the original listener object.
   */
  private View view2131296343;

  private View view2131296329;

  private View view2131296344;

  private View view2131296362;

  private TextWatcher view2131296362TextWatcher;

  private View view2131296360;

  private TextWatcher view2131296360TextWatcher;

  private View view2131296356;

  private TextWatcher view2131296356TextWatcher;

  private View view2131296363;

  private TextWatcher view2131296363TextWatcher;

  private View view2131296357;

  private View view2131296335;

  private View view2131296411;

  private View view2131296333;

  private View view2131296332;

  private View view2131296410;

  private View view2131296404;

  private View view2131296331;

  private View view2131296409;

  private View view2131296334;

  private View view2131296323;

  private View view2131296325;

  private View view2131296324;

  private View view2131296405;

  private View view2131296402;

  private View view2131296401;

  private View view2131296398;

  private View view2131296396;

  private View view2131296394;

  private View view2131296339;

  private View view2131296336;

  /**
   * Binds against source, normally the inflated dialog layout. The dialog's fields are non-null
   * only after this constructor returns, and only until unbind() runs.
   */
  public CardTextDialog_ViewBinding(CardTextDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type; the quoted text names the field in that error.
    target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
    // Reused for every view in turn; each one is saved in its own field before the local is
    // overwritten.
    View view;
    // The description names both the field and the handler, so a missing view reports which
    // binding failed.
    view = Utils.findRequiredView(source, R.id.edt_card_left, "field 'leftEt' and method 'onTextChangedLeft'");
    // castView checks the class separately, so a view that exists but is not an EditText fails
    // here rather than at first use.
    target.leftEt = Utils.castView(view, R.id.edt_card_left, "field 'leftEt'", EditText.class);
    // Saved for unbind(), which needs this view to remove the watcher.
    view2131296375 = view;
    // Only onTextChanged forwards. Its four arguments pass through unchanged: for example, typing
    // "5" after "1" calls onTextChangedLeft("15", 1, 0, 1), meaning start 1, 0 chars replaced, 1
    // added.
    view2131296375TextWatcher = new TextWatcher() {
      // Runs on every edit, including programmatic setText on leftEt, so the dialog's handler also
      // sees text it sets itself.
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedLeft(p0, p1, p2, p3);
      }

      // Left empty because the dialog gets no callback before a change.
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Left empty; the dialog is not told once the Editable has settled.
      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296375TextWatcher);
    // Same pattern as leftEt: field assigned before the watcher is added, so topEt is already set
    // when onTextChangedTop first fires.
    view = Utils.findRequiredView(source, R.id.edt_card_top, "field 'topEt' and method 'onTextChangedTop'");
    target.topEt = Utils.castView(view, R.id.edt_card_top, "field 'topEt'", EditText.class);
    view2131296377 = view;
    view2131296377TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131296377TextWatcher);
    // widthEt and heightEt below each get their own watcher instance, so their events never reach
    // another field's handler.
    view = Utils.findRequiredView(source, R.id.edt_card_width, "field 'widthEt' and method 'onTextChangedWidth'");
    target.widthEt = Utils.castView(view, R.id.edt_card_width, "field 'widthEt'", EditText.class);
    view2131296366 = view;
    view2131296366TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131296366TextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_card_height, "field 'heightEt' and method 'onTextChangedHeight'");
    target.heightEt = Utils.castView(view, R.id.edt_card_height, "field 'heightEt'", EditText.class);
    view2131296368 = view;
    view2131296368TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131296368TextWatcher);
    // tsEt forwards to onTextChangedTextSize; the field name and handler name differ, so match
    // them by this line, not by naming.
    view = Utils.findRequiredView(source, R.id.edt_card_ts, "field 'tsEt' and method 'onTextChangedTextSize'");
    target.tsEt = Utils.castView(view, R.id.edt_card_ts, "field 'tsEt'", EditText.class);
    view2131296364 = view;
    view2131296364TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedTextSize(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296364TextWatcher);
    // wsEt pairs with onTextChangeLetterSpace and lsEt below with onTextChangeLineSpace.
    view = Utils.findRequiredView(source, R.id.edt_card_ws, "field 'wsEt' and method 'onTextChangeLetterSpace'");
    target.wsEt = Utils.castView(view, R.id.edt_card_ws, "field 'wsEt'", EditText.class);
    view2131296372 = view;
    view2131296372TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeLetterSpace(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296372TextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_card_ls, "field 'lsEt' and method 'onTextChangeLineSpace'");
    target.lsEt = Utils.castView(view, R.id.edt_card_ls, "field 'lsEt'", EditText.class);
    view2131296367 = view;
    view2131296367TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangeLineSpace(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296367TextWatcher);
    // DebouncingOnClickListener runs doClick only when its shared gate is open, so a burst of fast
    // taps across these buttons fires one handler.
    view = Utils.findRequiredView(source, R.id.btn_card_ta, "field 'taTv' and method 'changeGravity'");
    target.taTv = Utils.castView(view, R.id.btn_card_ta, "field 'taTv'", TextView.class);
    view2131296343 = view;
    // The handler takes no arguments; the clicked view p0 is not passed to changeGravity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeGravity();
      }
    });
    // bgTv and tcTv keep their TextView fields and also act as buttons, so the dialog can change
    // their text or look after a click.
    view = Utils.findRequiredView(source, R.id.btn_card_bgc, "field 'bgTv' and method 'changeBackGroundColor'");
    target.bgTv = Utils.castView(view, R.id.btn_card_bgc, "field 'bgTv'", TextView.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeBackGroundColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_card_tc, "field 'tcTv' and method 'changeTextColor'");
    target.tcTv = Utils.castView(view, R.id.btn_card_tc, "field 'tcTv'", TextView.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTextColor();
      }
    });
    // zEt and rEt follow the EditText watcher pattern; both forward the raw CharSequence, and
    // parsing and range checks are left to the dialog.
    view = Utils.findRequiredView(source, R.id.edt_card_layer, "field 'zEt' and method 'onTextChangeLayer'");
    target.zEt = Utils.castView(view, R.id.edt_card_layer, "field 'zEt'", EditText.class);
    view2131296362 = view;
    view2131296362TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131296362TextWatcher);
    view = Utils.findRequiredView(source, R.id.edt_card_rotate, "field 'rEt' and method 'onTextChangeRotate'");
    target.rEt = Utils.castView(view, R.id.edt_card_rotate, "field 'rEt'", EditText.class);
    view2131296360 = view;
    view2131296360TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131296360TextWatcher);
    // titleEt forwards to onChangedTitle, a name that breaks the onTextChanged pattern; keep it
    // exact or the call will not compile.
    view = Utils.findRequiredView(source, R.id.edt_card_title, "field 'titleEt' and method 'onChangedTitle'");
    target.titleEt = Utils.castView(view, R.id.edt_card_title, "field 'titleEt'", EditText.class);
    view2131296356 = view;
    view2131296356TextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(view2131296356TextWatcher);
    // Cast to TextInputEditText, not plain EditText, so a plain EditText with this id throws here.
    view = Utils.findRequiredView(source, R.id.edt_card_content, "field 'exampleEt' and method 'onTextChangedText'");
    target.exampleEt = Utils.castView(view, R.id.edt_card_content, "field 'exampleEt'", TextInputEditText.class);
    view2131296363 = view;
    view2131296363TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChangedText(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296363TextWatcher);
    // Found by type only, with no listener, so unbind() has no listener to remove and only clears
    // the dialog's field.
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.layout_input, "field 'inputLayout'", TextInputLayout.class);
    // maxTv is bound for display only; nothing here updates it.
    target.maxTv = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'maxTv'", TextView.class);
    // tfTv is both bound and clickable; chooseFont receives no view argument.
    view = Utils.findRequiredView(source, R.id.btn_card_front, "field 'tfTv' and method 'chooseFont'");
    target.tfTv = Utils.castView(view, R.id.btn_card_front, "field 'tfTv'", TextView.class);
    view2131296357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFont();
      }
    });
    // Bound only for its click: the dialog gets no field for it, so this binder's field is the
    // only reference kept.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // delete is reached only through this button; the click is debounced like the rest.
    view = Utils.findRequiredView(source, R.id.btn_del, "method 'delete'");
    view2131296411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    // The paired add/reduce buttons from here down each call a no-argument method; steps and
    // limits for each value are up to the dialog.
    view = Utils.findRequiredView(source, R.id.btn_add_left, "method 'addLeft'");
    view2131296333 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLeft();
      }
    });
    // reduceLeft pairs with addLeft above; each button has its own listener instance.
    view = Utils.findRequiredView(source, R.id.btn_reduce_left, "method 'reduceLeft'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_top, "method 'addTop'");
    view2131296410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_top, "method 'reduceTop'");
    view2131296404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_width, "method 'addWidth'");
    view2131296331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addWidth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_width, "method 'reduceWidth'");
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceWidth();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_height, "method 'addHeight'");
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addHeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_height, "method 'reduceHeight'");
    view2131296405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceHeight();
      }
    });
    // The text size buttons pair with tsEt's watcher above; any text the dialog writes into tsEt
    // will also fire onTextChangedTextSize.
    view = Utils.findRequiredView(source, R.id.btn_add_ts, "method 'addTextSize'");
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addTextSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_ts, "method 'reduceTextSize'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceTextSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_ws, "method 'addLetterSpace'");
    view2131296325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLetterSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_ws, "method 'reduceLetterSpace'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceLetterSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_ls, "method 'addLineSpace'");
    view2131296324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLineSpace();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_ls, "method 'reduceLineSpace'");
    view2131296398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceLineSpace();
      }
    });
    // Layer buttons pair with zEt, and rotate buttons below pair with rEt.
    view = Utils.findRequiredView(source, R.id.btn_add_layer, "method 'addLayer'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addLayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reduce_layer, "method 'reduceLayer'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceLayer();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_rotate, "method 'addRotate'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addRotate();
      }
    });
    // Last binding; if every required view was found, the constructor returns with all handlers
    // attached.
    view = Utils.findRequiredView(source, R.id.btn_reduce_rotate, "method 'reduceRotate'");
    view2131296336 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reduceRotate();
      }
    });
  }

  /**
   * Releases everything the constructor attached. It must be called at most once, after
   * construction finished normally.
   */
  @Override
  public void unbind() {
    // Copied to a local so the dialog's fields can still be cleared after this.target is nulled
    // below.
    CardTextDialog target = this.target;
    // A second call finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any view work, so a throw later in this method still leaves the binder marked
    // as unbound.
    this.target = null;

    // Nulling the dialog's fields means its code must not touch these views after unbind, or it
    // will get a NullPointerException.
    target.layoutRoot = null;
    target.leftEt = null;
    target.topEt = null;
    target.widthEt = null;
    target.heightEt = null;
    target.tsEt = null;
    target.wsEt = null;
    target.lsEt = null;
    target.taTv = null;
    target.bgTv = null;
    target.tcTv = null;
    target.zEt = null;
    target.rEt = null;
    target.titleEt = null;
    target.exampleEt = null;
    target.inputLayout = null;
    target.maxTv = null;
    target.tfTv = null;

    ((TextView) view2131296375).removeTextChangedListener(view2131296375TextWatcher);
    // The watcher was removed just above, using the stored instance; only then is the reference
    // dropped.
    view2131296375TextWatcher = null;
    // Dropping the view reference lets the layout be garbage-collected even if this binder lives
    // on.
    view2131296375 = null;
    ((TextView) view2131296377).removeTextChangedListener(view2131296377TextWatcher);
    view2131296377TextWatcher = null;
    view2131296377 = null;
    ((TextView) view2131296366).removeTextChangedListener(view2131296366TextWatcher);
    view2131296366TextWatcher = null;
    view2131296366 = null;
    ((TextView) view2131296368).removeTextChangedListener(view2131296368TextWatcher);
    view2131296368TextWatcher = null;
    view2131296368 = null;
    ((TextView) view2131296364).removeTextChangedListener(view2131296364TextWatcher);
    view2131296364TextWatcher = null;
    view2131296364 = null;
    ((TextView) view2131296372).removeTextChangedListener(view2131296372TextWatcher);
    view2131296372TextWatcher = null;
    view2131296372 = null;
    ((TextView) view2131296367).removeTextChangedListener(view2131296367TextWatcher);
    view2131296367TextWatcher = null;
    view2131296367 = null;
    // Passing null removes the click listener, so a late tap cannot call into a dialog that has
    // been unbound.
    view2131296343.setOnClickListener(null);
    view2131296343 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    ((TextView) view2131296362).removeTextChangedListener(view2131296362TextWatcher);
    view2131296362TextWatcher = null;
    view2131296362 = null;
    ((TextView) view2131296360).removeTextChangedListener(view2131296360TextWatcher);
    view2131296360TextWatcher = null;
    view2131296360 = null;
    ((TextView) view2131296356).removeTextChangedListener(view2131296356TextWatcher);
    view2131296356TextWatcher = null;
    view2131296356 = null;
    ((TextView) view2131296363).removeTextChangedListener(view2131296363TextWatcher);
    view2131296363TextWatcher = null;
    view2131296363 = null;
    // Same removal for the view bound to tfTv.
    view2131296357.setOnClickListener(null);
    view2131296357 = null;
    // Method-only buttons are cleared too, though the dialog never held them.
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296411.setOnClickListener(null);
    view2131296411 = null;
    view2131296333.setOnClickListener(null);
    view2131296333 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
    view2131296410.setOnClickListener(null);
    view2131296410 = null;
    view2131296404.setOnClickListener(null);
    view2131296404 = null;
    view2131296331.setOnClickListener(null);
    view2131296331 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296405.setOnClickListener(null);
    view2131296405 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
    view2131296325.setOnClickListener(null);
    view2131296325 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296324.setOnClickListener(null);
    view2131296324 = null;
    view2131296398.setOnClickListener(null);
    view2131296398 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    // After this last clear, no reference to the layout or the dialog remains in the binder.
    view2131296336.setOnClickListener(null);
    view2131296336 = null;
  }
}
