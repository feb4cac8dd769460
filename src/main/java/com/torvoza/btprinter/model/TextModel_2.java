/*
 * Counterpart of TextModel for mainText_2; it passes true to BaseTextModel and builds its final
 * printStr once from both models.
 */
package com.torvoza.btprinter.model;

public class TextModel_2 extends BaseTextModel{
    public final String printStr;

    public TextModel_2(ViewConfig viewConfig,TextModel textModel) {
        super(viewConfig,true);
        this.printStr= PrintModel.textViewModelToString2(textModel,this, viewConfig);
    }

    @Override
    protected String getTextContent() {
        return viewConfig.mainText_2;
    }

    public  String getPrintStr() {

        return printStr;
    }
}
