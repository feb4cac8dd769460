/*
 * Builds a text model from ViewConfig. When mainText_2 is non-empty it creates a TextModel_2 and
 * leaves printStr unset; otherwise printStr comes from PrintModel.textViewModelToString.
 */
package com.torvoza.btprinter.model;

import android.text.TextUtils;

public class TextModel extends BaseTextModel {


    public String printStr;
    public TextModel_2 textModel_2;


    public TextModel(ViewConfig viewConfig) {
        super(viewConfig,false);
        if(!TextUtils.isEmpty(viewConfig.mainText_2)){
            textModel_2=new TextModel_2(viewConfig,this);
        }else{
            printStr = PrintModel.textViewModelToString(this, viewConfig);
        }
    }


    @Override
    protected String getTextContent() {
        return viewConfig.mainText;
    }

    public  String getPrintStr() {

        return printStr;
    }
}
