/*
 * Single callback that reports a tap on a card element view together with an integer click type.
 */
package com.torvoza.btprinter.model.card.listener;

import com.torvoza.btprinter.model.card.view.CardElementView;

public interface CardElementViewTouchListener
{
    void onClick(CardElementView cardElementView,int clickType);
}
