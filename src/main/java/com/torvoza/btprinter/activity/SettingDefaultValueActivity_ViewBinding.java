/*
 * Connects the default-value editor to its layout. The constructor looks up its views by id into
 * the activity's fields, and unbind releases them. Unbind is allowed only once per instance.
 */
package com.torvoza.btprinter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvoza.btprinter.R;

public class SettingDefaultValueActivity_ViewBinding implements Unbinder {
  private SettingDefaultValueActivity target;

  public SettingDefaultValueActivity_ViewBinding(SettingDefaultValueActivity target) {
    // Searches from the decor view, so the content view must already be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or a view of the wrong type throws an
   * IllegalStateException naming the field.
   */
  public SettingDefaultValueActivity_ViewBinding(SettingDefaultValueActivity target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", EditText.class);
    target.danwei = Utils.findRequiredViewAsType(source, R.id.danwei, "field 'danwei'", TextView.class);
    target.limit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'limit'", TextView.class);
    target.layoutLimit = Utils.findRequiredViewAsType(source, R.id.layout_limit, "field 'layoutLimit'", LinearLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.save, "field 'save'", Button.class);
  }

  @Override
  public void unbind() {
    // Clears its own reference before nulling the views. A repeated call then sees null and
    // throws.
    SettingDefaultValueActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.value = null;
    target.danwei = null;
    target.limit = null;
    target.layoutLimit = null;
    target.save = null;
  }
}
