/*
 * Callback contract through which the card-editing dialogs report back to their host: edits to an
 * element or to the background, requests to pick an image or a font, focus changes, deletion and
 * preview. Each method passes the affected config or view object itself, so any change the
 * implementer makes to it is seen by whoever holds that same object.
 */
package com.torvoza.btprinter.model.card.listener;

import com.torvoza.btprinter.model.card.model.CardConfig;
import com.torvoza.btprinter.model.card.model.CardElementConfig;
import com.torvoza.btprinter.model.card.view.CardElementView;

public interface CardDialogListener
{
    /**
     * 编辑卡片元素
     * @param cardElementConfig
     */
    void changeElementConfigByDialog(CardElementConfig cardElementConfig);

    /**
     * 卡片背景参数变化
     */
    void changeBgConfigByDialog(CardConfig cardConfig);

    /**
     * 选择图片
     */
    void chooseImage(int chooseType);

    /**
     * 选择焦点
     * @param cardElementView
     */
    void chooseElementView(CardElementView cardElementView);

    /**
     * 删除元素
     * @param cardElementConfig
     */
    void delete(CardElementConfig cardElementConfig);

    /**
     * 预览config
     * @param cardConfig
     */
    void preview(CardConfig cardConfig);

    /**
     * 选择字体
     * @param cardElementConfig
     */
    void chooseFont(CardElementConfig cardElementConfig);
}
