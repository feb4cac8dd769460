/*
 * Callbacks that ask the host to open a parameters dialog, either for a touched element view or
 * for the card background.
 */
package com.torvoza.btprinter.model.card.listener;

import com.torvoza.btprinter.model.card.view.CardElementView;
import com.torvoza.btprinter.view.CardView;

public interface CardViewTouchListener
{
    void showElementViewParamsDialog(CardElementView cardElementView);

    void showCardBgParamsDialog(CardView cardView);
}
