package com.github.gzuliyujiang.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Stand-in for the unserved gzuliyujiang ColorPicker: a small AlertDialog built in code with two
 * rows of solid colour swatches (the first is the init colour) and a hex field ("#RRGGBB" or
 * "#AARRGGBB"). A swatch fills the field; OK passes the field's ARGB colour to the listener.
 */
public class ColorPicker {
    private static final int[] SWATCHES = {
            Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548};

    private final Activity activity;
    private int initColor = Color.BLACK;
    private OnColorPickListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public void setInitColor(int color) {
        initColor = color;
    }

    public void setOnColorPickListener(OnColorPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (36 * density);
        int margin = (int) (4 * density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin * 4, margin * 4, margin * 4, 0);

        EditText hex = new EditText(activity);
        hex.setSingleLine(true);
        hex.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        hex.setText(toHex(initColor));

        int[] colors = new int[SWATCHES.length + 1];
        colors[0] = initColor;
        System.arraycopy(SWATCHES, 0, colors, 1, SWATCHES.length);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(activity);
                root.addView(row);
            }
            final int color = colors[i];
            View swatch = new View(activity);
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, margin, margin, margin);
            swatch.setOnClickListener(v -> hex.setText(toHex(color)));
            row.addView(swatch, lp);
        }
        root.addView(hex);

        new AlertDialog.Builder(activity)
                .setView(root)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    int color;
                    try {
                        color = Color.parseColor(hex.getText().toString().trim());
                    } catch (IllegalArgumentException e) {
                        Toast.makeText(activity, "颜色格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (listener != null) {
                        listener.onColorPicked(color);
                    }
                })
                .show();
    }

    private static String toHex(int color) {
        return String.format("#%08X", color);
    }

    public interface OnColorPickListener {
        void onColorPicked(int color);
    }
}
