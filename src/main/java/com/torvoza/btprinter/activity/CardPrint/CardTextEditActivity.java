/*
 * Loads a stored card template by id, lists its text elements for editing, and on print renders
 * the whole card into a CardView to hand its bitmap and size to CardPrintActivity. The template id
 * comes from the intent extras; the row's content is parsed by CardConfig.fromJsonPath into
 * config, which stays null when there are no extras or no row, and then print does nothing. The
 * adapter receives the same CardTextConfig objects held in config's element list rather than
 * copies, so changes made to them reach the card built in print.
 */
package com.torvoza.btprinter.activity.CardPrint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.MyPrinterTextEditAdapter;
import com.torvoza.btprinter.base.BaseActivity;
import com.torvoza.btprinter.database.CardTemplateDao;
import com.torvoza.btprinter.database.CardTemplateData;
import com.torvoza.btprinter.model.BitmapBinder;
import com.torvoza.btprinter.model.card.model.CardConfig;
import com.torvoza.btprinter.model.card.model.CardTextConfig;
import com.torvoza.btprinter.model.card.model.Constants;
import com.torvoza.btprinter.view.CardView;
import com.torvoza.btprinter.view.LongSideSettingDialog;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CardTextEditActivity extends BaseActivity {
    @BindView(R.id.layout_root)
    ConstraintLayout root;
    @BindView(R.id.card_container)
    ViewGroup container;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.listMode)
    RecyclerView listMode;

    /**
     * The parsed template; null when no template was loaded, which print checks first.
     */
    CardConfig config;

    MyPrinterTextEditAdapter adapter = new MyPrinterTextEditAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_text_eidte;
    }


    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setTitle("卡片内容编辑");

        if (getIntent().getExtras() != null) {
            // Bundle.getLong returns 0 when the key is absent; the value is boxed to Long before
            // queryById.
            final Long card_config_id = getIntent().getExtras().getLong(Constants.CARD_CONFIG_ID);
            CardTemplateData data = new CardTemplateDao().queryById(card_config_id);
            if (data != null) {
                config = CardConfig.fromJsonPath(data.getContent());
            }
        }

        listMode.setAdapter(adapter);
        listMode.setItemAnimator(null);
        listMode.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoSizeUtils.dp2px(getApplicationContext(), 16);
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Tapping the root layout hides the soft keyboard; imm is null-checked because
        // getSystemService can return null.
        root.setOnClickListener(v -> {
            if (imm != null) {
                imm.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        });

        if (config != null) {
            // Only text elements (type 1) are editable here
            config.elementModels.forEach(cardElementConfig -> {
                if (cardElementConfig.type == Constants.CARD_TYPE_TEXT) {
                    // The cast relies on elements of type CARD_TYPE_TEXT being CardTextConfig
                    // instances; any other element stays only in config.
                    adapter.getData().add((CardTextConfig) cardElementConfig);
                }
            });
            adapter.notifyDataSetChanged();
        }
    }


    @OnClick(R.id.btn_print)
    public void print() {
        if (config == null) {
            return;
        }

        // When a minimum long side is set and both sides fall short, only the longer side is
        // raised to it: with a limit of 600, 400x300 becomes 600x300, 300x400 becomes 300x600,
        // 400x400 becomes 600x400, and 700x300 is unchanged because one side already meets it. The
        // change is written into config, so it persists across later prints.
        if (CardConfig.isMinLongsizeLimit()) {
            int minLongsizeLimit = CardConfig.getMinLongsizeLimit();
            if (config.w < minLongsizeLimit && config.h < minLongsizeLimit) {
                if (config.w < config.h) {
                    config.h = minLongsizeLimit;
                } else {
                    config.w = minLongsizeLimit;
                }
            }
        }

        // The CardView is added to the container so that it gets laid out; its bitmap is read only
        // after that.
        CardView cardView = new CardView(this, config);

        container.removeAllViews();
        container.addView(cardView);
        // post defers the bitmap capture and launch until the newly added view has had its queued
        // layout pass.
        cardView.post(() -> {
            Intent intent = new Intent(CardTextEditActivity.this, CardPrintActivity.class);

            Bundle bundle = new Bundle();
            // The bitmap is wrapped in a BitmapBinder and stored with putBinder, so
            // CardPrintActivity has to read it back with getBinder under the same key.
            bundle.putBinder(CardPrintActivity.PRINT_CARD_IMAGE, new BitmapBinder(cardView.getBitmap()));
            // The sizes are sent after the long-side adjustment, so they match the card that was
            // rendered.
            bundle.putInt(CardPrintActivity.PRINT_CARD_WIDTH, config.w);
            bundle.putInt(CardPrintActivity.PRINT_CARD_HEIGHT, config.h);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @OnClick(R.id.btn_print_setting)
    public void printSetting() {
        // print reads the long-side limit from CardConfig on each call, so a setting changed here
        // applies on the next print.
        new LongSideSettingDialog(this).show();
    }


}
