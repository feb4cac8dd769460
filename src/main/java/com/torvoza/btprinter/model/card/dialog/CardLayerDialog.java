/*
 * Shows a card's element configs as a vertical list inside a dialog and closes it on confirm. The
 * constructor creates a CardLayerAdapter with the same listener the dialog receives and attaches
 * it to recyclerView. setConfigs stores the list and passes it to that adapter, so the list can be
 * replaced any time after construction.
 */
package com.torvoza.btprinter.model.card.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.adapter.CardLayerAdapter;
import com.torvoza.btprinter.model.card.listener.CardDialogListener;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.view.CardParamsDialog;

import java.util.List;

public class CardLayerDialog extends CardParamsDialog {

    List<CardElementConfig> configs;
    CardLayerAdapter adapter;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public CardLayerDialog(Activity activity, View targetView, CardDialogListener listener) {
        super(activity, targetView, listener);

        adapter = new CardLayerAdapter(listener);
        // recyclerView is used right after super(...), so it must already be bound when the
        // superclass constructor returns, or this line throws NullPointerException.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void refreshView() {

    }

    @OnClick(R.id.btn_confirm)
    public void confirm() {
        dialog.dismiss();
    }

    public void setConfigs(List<CardElementConfig> configs) {
        this.configs = configs;
        adapter.setData(configs);
    }

}
