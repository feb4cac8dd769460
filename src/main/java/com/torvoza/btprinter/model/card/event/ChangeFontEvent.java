/*
 * Event object that carries a chosen font in one public, mutable field.
 */
package com.torvoza.btprinter.model.card.event;

import com.torvoza.btprinter.model.FontManager;

public class ChangeFontEvent
{
    public FontManager.Font font;

    public ChangeFontEvent(FontManager.Font font)
    {
        this.font = font;
    }
}
