/*
 * Callback that receives the name of the font chosen in a card text font dialog.
 */
package com.torvoza.btprinter.activity.CardPrint.iterface;

public interface onCardTextFontDialogListener {
    void choose(String font);
}
