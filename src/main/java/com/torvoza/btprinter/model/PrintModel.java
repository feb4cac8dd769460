/*
 * Turns an edited label layout into one printer command string. TextModel element lists are
 * flattened in a fixed order, each SingleTextModel becomes a TEXT or PUTBMP line, and the lines
 * are wrapped in a header (CLS, DIRECTION, SPEED, DENSITY, SIZE, GAP, CODEPAGE) and a closing
 * PRINT. textViewModelToString prints one layout through elementToString. textViewModelToString2
 * stacks two layouts on a sheet twice as tall: the first is turned over by
 * firstCopyElementToString and the second is pushed down one page height by
 * secondCopyElementToString. The element methods read shared settings as they run (Global.isHeng,
 * speed, density and fenshu, the font index from ViewConfigManager, the "ziti_old" preference and
 * the HomeActivity scale factors), and each builder leaves its result in the static dataStr.
 */
package com.torvoza.btprinter.model;

import android.preference.PreferenceManager;
import android.util.Log;

import com.torvoza.btprinter.activity.HomeActivity;
import com.torvoza.btprinter.base.BaseConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrintModel {
    /**
     * Single shared instance, created on the first shareInstance call and returned unchanged by
     * every later one.
     */
    private static PrintModel instance;
    public  ArrayList<SingleTextModel> printQueue = new ArrayList<>();//打印队列
    protected  NeedPrintHandle handle;
    private PrinterCheckThread checkThread;
    public boolean printing = false;
    /**
     * Overwritten by every call to textViewModelToString or textViewModelToString2; being static,
     * it is one value for the whole process, not per instance.
     */
    public static String dataStr;//打印命令


    /**
     * Holds the PrintModel it was built for; run loops with no exit condition, sleeping 500 ms per
     * pass and doing nothing else inside the loop.
     */
    public static class PrinterCheckThread extends Thread{
        private PrintModel operation;
        public PrinterCheckThread(PrintModel operation){
            super();
            this.operation = operation;
        }
        @Override
        public void run() {
            super.run();
            while (true){
                try {
                    PrinterCheckThread.sleep(500);
                }catch (InterruptedException e) {
                    // An interrupt does not end the loop: the stack trace is printed and the next
                    // pass sleeps again.
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Lazily creates the instance on the first call, so callers never see null and all share one
     * queue and one printing flag.
     */
    public static PrintModel shareInstance(){
        if (instance == null){
            instance = new PrintModel();

        }
        return instance;
    }
    public interface NeedPrintHandle{
        void needPrint();
    }
    /**
     * Builds the full command string for one label. model and viewConfig must be non-null, and so
     * must every collected list, because a for-each over a null list throws NullPointerException.
     * Null elements inside a list are tolerated, since elementToString returns "" for them.
     */
    public static String textViewModelToString(TextModel model, ViewConfig viewConfig){
        // The page size is written as two numbers, each followed by mm; pagerWith 60 and
        // pagerHeight 40 give "SIZE 60 mm,40 mm" and a CRLF.
        String sizeStr = "SIZE " + viewConfig.pagerWith + " mm," + viewConfig.pagerHeight + " mm\r\n";
        String speedStr = "SPEED " + Global.speed + "\r\n";
        String densStr = "DENSITY " + Global.density + "\r\n";


        // The flattening order fixes the order of body lines: every single-row group first, then
        // each double-row block's groups in turn, then the eight named lists from name to logo, so
        // images such as the logo come after all row text.
        List<List<SingleTextModel>> all = new ArrayList<>();
        all.addAll(model.singleRowList);
        for (List<List<SingleTextModel>> ls: model.doubleRowRowList
                ) {
            all.addAll(ls);
        }
        all.add(model.nameViewElements);
        all.add(model.phoneViewElements);
        all.add(model.etc1ViewElements);
        all.add(model.etc2ViewElements);
        all.add(model.huabianViewElements);
        all.add(model.cutlineViewElements);
        all.add(model.yanweiViewElements);
        all.add(model.logoViewElements);
        // CODEPAGE UTF-8 is sent before any TEXT line, so the mixed Chinese and ASCII text that
        // follows is read in that encoding; CLS appears at both ends of the header.
        String header = "CLS\r\nDIRECTION 1,0\r\n" + speedStr + densStr + sizeStr + "GAP 0,0\r\nCODEPAGE UTF-8\r\nCLS\r\n";
        // PRINT with Global.fenshu closes the job; it sits after the body so every element is
        // already placed when it runs.
        String end = "PRINT " + Global.fenshu + "\r\n";
        String body = "";
        for (List<SingleTextModel> list: all
                ) {
            for (SingleTextModel smodel: list
                    ) {
                // Each element adds at most one CRLF-terminated line; null elements and types
                // without a case add nothing.
                body += elementToString(smodel,true);
            }
        }
        // The result is stored in the static field as well as returned, then logged at error level
        // under the tag dataStr.
        dataStr = header + body + end;
        Log.e("dataStr",dataStr);
        return dataStr;
    }
    /**
     * Builds one sheet holding two labels: model goes into the first page-height band, turned
     * over, and model2 goes into the band below it, upright. Both use the same viewConfig, so the
     * two layouts share one page width and height.
     */
    public static String textViewModelToString2(TextModel model,TextModel_2 model2, ViewConfig viewConfig){
        // The height is doubled to hold both copies: pagerHeight 40 gives "SIZE w mm,80 mm".
        String sizeStr = "SIZE " + viewConfig.pagerWith + " mm," + viewConfig.pagerHeight*2 + " mm\r\n";
        String speedStr = "SPEED " + Global.speed + "\r\n";
        String densStr = "DENSITY " + Global.density + "\r\n";


        List<List<SingleTextModel>> all = new ArrayList<>();
        all.addAll(model.singleRowList);
        for (List<List<SingleTextModel>> ls: model.doubleRowRowList
                ) {
            all.addAll(ls);
        }
        all.add(model.nameViewElements);
        all.add(model.phoneViewElements);
        all.add(model.etc1ViewElements);
        all.add(model.etc2ViewElements);
        all.add(model.huabianViewElements);
        all.add(model.cutlineViewElements);
        all.add(model.yanweiViewElements);
        all.add(model.logoViewElements);


        String header = "CLS\r\nDIRECTION 1,0\r\n" + speedStr + densStr + sizeStr + "GAP 0,0\r\nCODEPAGE UTF-8\r\nCLS\r\n";
        String end = "PRINT " + Global.fenshu + "\r\n";
        String body1 = "";
        String body2 = "";
        for (List<SingleTextModel> list: all
                ) {
            for (SingleTextModel smodel: list
                    ) {
                // Elements of the first layout are mirrored against the page edges and rotated
                // into the first band.
                body1 += firstCopyElementToString(smodel,false,viewConfig);
            }
        }
        // The second layout is flattened in the same order as the first, so both halves list their
        // elements alike.
        List<List<SingleTextModel>> all2 = new ArrayList<>();
        all2.addAll(model2.singleRowList);
        for (List<List<SingleTextModel>> ls2: model2.doubleRowRowList
                ) {
            all2.addAll(ls2);
        }
        all2.add(model2.nameViewElements);
        all2.add(model2.phoneViewElements);
        all2.add(model2.etc1ViewElements);
        all2.add(model2.etc2ViewElements);
        all2.add(model2.huabianViewElements);
        all2.add(model2.cutlineViewElements);
        all2.add(model2.yanweiViewElements);
        all2.add(model2.logoViewElements);
        for (List<SingleTextModel> list2: all2
                ) {
            for (SingleTextModel smodel2: list2
                    ) {
                // Second-layout elements keep their x but are moved down by one page height.
                body2 += secondCopyElementToString(smodel2,false,viewConfig);
            }
        }
        // The first copy's lines precede the second's between a single header and a single PRINT,
        // so both halves come out as one page.
        dataStr = header + body1 + body2 + end;
        Log.e("dataStr",dataStr);
        return dataStr;
    }
    /**
     * Converts one element into a single command line, or returns "" for null input or an
     * unhandled type. Coordinates are multiplied by 8, and sizes by 2.83 and truncated: x 10, y 5,
     * w 12, h 12 give X 80, Y 40 and both sizes 33.
     */
    private static String elementToString(SingleTextModel palmodel, boolean isLeft){
        if (palmodel == null){
            return "";
        }
        String cmd = "";
        int rotate = 0;
        // Rotation 90 applies to all text in this call when Global.isHeng is set. Otherwise rotate
        // stays 0, except for the punctuation handled below.
        if(Global.isHeng) {
            rotate = 90;
        }
        int x = palmodel.x * 8;
        int y = palmodel.y * 8;
        int w = (int)(palmodel.w * 2.83);
        int h = (int)(palmodel.h * 2.83);
        switch (palmodel.type){
            case SingleTextModel.PrintType_HanZi:{
                // text_ttf picks the font: 1 gives HANZI.TTF, 2 gives HZ2.TTF, 3 gives HZ3.TTF,
                // and any other value, including 0 or a negative, gives HZ4.TTF. The initial
                // assignment is always replaced.
                String font = "HANZI.TTF";
                if (ViewConfigManager.getInstance().getViewConfig().text_ttf==1){
                    font = "HANZI.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==2){
                    font = "HZ2.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==3){
                    font = "HZ3.TTF";
                }else {
                    font = "HZ4.TTF";
                }
                // When the ziti_old preference is false (it reads true if never set), elements
                // flagged isLuokuan switch to LK.TTF whatever text_ttf says.
                boolean isOld = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("ziti_old", true);
                if (!isOld){
                    if (palmodel.isLuokuan){
                        font = "LK.TTF";
                    }
                }
                // In the rotated layout, isLuokuan text keeps x, and other text moves right by
                // w*8; x 80 and w 12 give 176.
                if (Global.isHeng){
                    if (palmodel.isLuokuan){
                        cmd = "TEXT " + x + "," + y + ",\""+ font +"\","+rotate+"," + w + "," + h + ",\""+ palmodel.text +"\"\r\n";

                    } else {
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\","+rotate+"," + w + "," + h + ",\""+ palmodel.text +"\"\r\n";
                    }
                }else {
                    // In the unrotated layout only these thirteen full-width and ASCII punctuation
                    // marks are turned 90 and moved right by w*8; all other text stays at x
                    // unrotated. text must be non-null here, since equals is called on it.
                    if (palmodel.text.equals("；")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("，")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("、")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("：")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("（")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals(";")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("(")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals(")")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("）")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("【")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("】")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("{")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else if (palmodel.text.equals("}")){
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\",90," + w + "," + h +",\""+ palmodel.text +"\"\r\n";
                    }else {
                        cmd = "TEXT " + x + "," + y + ",\""+ font +"\","+rotate+"," + w + "," + h + ",\""+ palmodel.text +"\"\r\n";
                    }

                }
                return cmd;
            }

            // Number text follows the same font rules, except that text_ttf 1 selects SHUZI.TTF.
            case SingleTextModel.PrintType_ShuZi:{
                String font = "SHUZI.TTF";
                if (ViewConfigManager.getInstance().getViewConfig().text_ttf==1){
                    font = "SHUZI.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==2){
                    font = "HZ2.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==3){
                    font = "HZ3.TTF";
                }else {
                    font = "HZ4.TTF";
                }
                boolean isOld = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("ziti_old", true);
                if (!isOld){
                    if (palmodel.isLuokuan){
                        font = "LK.TTF";
                    }
                }
                if (Global.isHeng){
                    if (palmodel.isLuokuan){
                        cmd = "TEXT " + x + "," + y + ",\""+ font +"\","+rotate+"," + w + "," + h + ",\""+ palmodel.text +"\"\r\n";

                    }else {
                        cmd = "TEXT " + (x + palmodel.w*8) + "," + y + ",\""+ font +"\","+rotate+"," + w + "," + h + ",\""+ palmodel.text +"\"\r\n";
                    }
                } else {

                    // Unrotated number text: isLuokuan stays at x, and other text moves right by
                    // (w/10)*16, where w/10 is integer division, so w 25 adds 32. The sum is a
                    // float, so the field is written with a decimal, e.g. 112.0.
                    if (palmodel.isLuokuan){
                        cmd = "TEXT " + (x) + "," + y + ",\""+ font +"\"," + rotate+ "," + w + "," + h + ",\""+ palmodel.text +"\"\r\n";

                    }else {
                        cmd = "TEXT " + (x + (palmodel.w / 10) * 16.0F) + "," + y + ",\""+ font +"\"," + rotate+ "," + w + "," + h + ",\""+ palmodel.text +"\"\r\n";
                    }

                }
                return cmd;
            }

            // The four image types each emit a PUTBMP line at x,y, with text as the image file
            // name and no rotation or size field.
            case SingleTextModel.PrintType_HuaBian:{
                cmd = "PUTBMP " + x + "," + y + ",\"" + palmodel.text + "\"\r\n";
                return cmd;
            }

            case SingleTextModel.PrintType_Cutline: {
                cmd = "PUTBMP " +  x + "," + y +  ",\"" + palmodel.text + "\"\r\n";
                return cmd;
            }


            case SingleTextModel.PrintType_Yanwei: {
                cmd = "PUTBMP " +  x + "," + y +  ",\"" + palmodel.text + "\"\r\n";
                return cmd;
            }

            case SingleTextModel.PrintType_Logo: {
                cmd = "PUTBMP " +  x + "," + y +  ",\"" + palmodel.text + "\"\r\n";
                return cmd;
            }
        }
        // Reached by any type without a case, giving no output for that element.
        return "";
    }
    // 第二联：纵向偏移一个纸高
    private static String secondCopyElementToString(SingleTextModel palmodel, boolean isleft, ViewConfig viewConfig) {
        // Works like elementToString, except that y gains one page height before scaling: y 5 with
        // pagerHeight 40 becomes (5+40)*8 = 360. x, sizes and rotation are computed the same way.
        if (palmodel == null) {
            return "";
        }
        String cmd = "";
        int rotate = 0;
        if (Global.isHeng) {
            rotate = 90;
        }
        int x = palmodel.x * 8;
        int y = (palmodel.y+viewConfig.pagerHeight)*8;
        int w = (int) (palmodel.w * 2.83);
        int h = (int) (palmodel.h * 2.83);
        switch (palmodel.type) {
            case SingleTextModel.PrintType_HanZi: {
                // HZ2.TTF is only a starting value; the text_ttf chain below always replaces it.
                String font = "HZ2.TTF";
                if (ViewConfigManager.getInstance().getViewConfig().text_ttf==1){
                    font = "HANZI.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==2){
                    font = "HZ2.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==3){
                    font = "HZ3.TTF";
                }else {
                    font = "HZ4.TTF";
                }
                boolean isOld = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("ziti_old", true);
                if (!isOld) {
                    if (palmodel.isLuokuan) {
                        font = "LK.TTF";
                    }
                }
                // In the rotated layout, non-isLuokuan text moves right by w*8 from x, just as in
                // elementToString.
                if (Global.isHeng) {
                    if (palmodel.isLuokuan) {
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";

                    } else {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    }
                } else {
                    // The same thirteen punctuation marks are turned 90 and shifted by w*8 in this
                    // copy too.
                    if (palmodel.text.equals("；")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("，")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("、")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("：")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("（")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals(";")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("(")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals(")")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("）")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("【")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("】")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("{")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("}")) {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\",90," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.isLuokuan) {
                        // Unrotated isLuokuan text keeps its computed height. Other text (next
                        // branch) has its height multiplied by HomeActivity.scaleY_1 and
                        // truncated; h 33 at 1.5 gives 49.
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else {
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + (int)(h *HomeActivity.scaleY_1) + ",\"" + palmodel.text + "\"\r\n";
                    }

                }
                return cmd;
            }

            // Number text: text_ttf 1 selects SHUZI.TTF, and rotated or unrotated placement
            // follows elementToString, so only y differs.
            case SingleTextModel.PrintType_ShuZi: {
                String font = "HZ2.TTF";
                if (ViewConfigManager.getInstance().getViewConfig().text_ttf==1){
                    font = "SHUZI.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==2){
                    font = "HZ2.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==3){
                    font = "HZ3.TTF";
                }else {
                    font = "HZ4.TTF";
                }
                boolean isOld = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("ziti_old", true);
                if (!isOld) {
                    if (palmodel.isLuokuan) {
                        font = "LK.TTF";
                    }
                }
                if (Global.isHeng) {
                    if (palmodel.isLuokuan) {
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";

                    } else {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    }
                } else {

                    if (palmodel.isLuokuan) {
                        cmd = "TEXT " + (x) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";

                    } else {
                        cmd = "TEXT " + (x + (palmodel.w / 10) * 16.0F) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    }

                }
                return cmd;
            }

            // Border images in this copy use y 0 of the whole sheet, not the offset y that the
            // other image types use.
            case SingleTextModel.PrintType_HuaBian: {
                cmd = "PUTBMP " + x + ",0,\"" + palmodel.text + "\"\r\n";
                return cmd;
            }

            case SingleTextModel.PrintType_Cutline: {
                cmd = "PUTBMP " + x + "," + y + ",\"" + palmodel.text + "\"\r\n";

                return cmd;
            }


            case SingleTextModel.PrintType_Yanwei: {
                cmd = "PUTBMP " + x + "," + y + ",\"" + palmodel.text + "\"\r\n";
                return cmd;
            }

            case SingleTextModel.PrintType_Logo: {
                cmd = "PUTBMP " + x + "," + y + ",\"" + palmodel.text + "\"\r\n";
                return cmd;
            }
        }
        return "";
    }
    // 第一联：旋转180度（横向270度）倒印
    private static String firstCopyElementToString(SingleTextModel palmodel, boolean isleft,ViewConfig viewConfig) {
        // Maps an element into the first band, turned over: the rotation is 180, or 270 when
        // Global.isHeng is set, and positions are measured back from the far page edges. The w
        // terms in x cancel, so x is (pagerWith - x)*8 and y is (pagerHeight - y)*8; with
        // pagerWith 60, pagerHeight 40, x 10 and y 5 these give 400 and 280.
        if (palmodel == null) {
            return "";
        }
        String cmd = "";
        int rotate = 0;
        if (Global.isHeng) {
            rotate = 270;
        } else {
            rotate = 180;
        }
        int x = (viewConfig.pagerWith-palmodel.x-palmodel.w+palmodel.w)*8;
        int y = (viewConfig.pagerHeight-palmodel.y)*8;
        int w = (int) (palmodel.w * 2.83);
        int h = (int) (palmodel.h * 2.83);

        switch (palmodel.type) {
            case SingleTextModel.PrintType_HanZi: {
                String font = "HZ2.TTF";
                if (ViewConfigManager.getInstance().getViewConfig().text_ttf==1){
                    font = "HANZI.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==2){
                    font = "HZ2.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==3){
                    font = "HZ3.TTF";
                }else {
                    font = "HZ4.TTF";
                }
                boolean isOld = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("ziti_old", true);
                if (!isOld) {
                    if (palmodel.isLuokuan) {
                        font = "LK.TTF";
                    }
                }
                // With Global.isHeng set, non-isLuokuan text moves right by w*8 from the mirrored
                // x; 400 plus 96 for w 12 gives 496.
                if (Global.isHeng) {
                    if (palmodel.isLuokuan) {
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";

                    } else {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    }
                } else {
                    // Unrotated punctuation is anchored at the element's other edge, (pagerWith -
                    // x - w)*8 (304 for w 12 in the example above), and uses 270 instead of 180.
                    int right = (viewConfig.pagerWith-palmodel.x-palmodel.w)*8;
                    if (palmodel.text.equals("；")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("，")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("、")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("：")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("（")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals(";")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("(")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals(")")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("）")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("【")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("】")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("{")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.text.equals("}")) {
                        cmd = "TEXT " + right + "," + y + ",\"" + font + "\",270," + w + "," + h +",\"" + palmodel.text + "\"\r\n";
                    } else if (palmodel.isLuokuan) {
                        // isLuokuan text keeps its height. Other text (next branch) scales its
                        // height by HomeActivity.scaleY_2, a factor kept separate from the
                        // scaleY_1 used for the second copy.
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    } else {
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + ","+(int)(h*HomeActivity.scaleY_2) +",\"" + palmodel.text + "\"\r\n";
                    }
                }
                return cmd;
            }

            // Number text uses the mirrored x with the same shifts as elementToString, including
            // the float-valued (w/10)*16 offset, and applies 180 or 270 throughout.
            case SingleTextModel.PrintType_ShuZi: {
                String font = "HZ2.TTF";
                if (ViewConfigManager.getInstance().getViewConfig().text_ttf==1){
                    font = "SHUZI.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==2){
                    font = "HZ2.TTF";
                }else if (ViewConfigManager.getInstance().getViewConfig().text_ttf==3){
                    font = "HZ3.TTF";
                }else {
                    font = "HZ4.TTF";
                }
                boolean isOld = PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("ziti_old", true);
                if (!isOld) {
                    if (palmodel.isLuokuan) {
                        font = "LK.TTF";
                    }
                }
                if (Global.isHeng) {
                    if (palmodel.isLuokuan) {
                        cmd = "TEXT " + x + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";

                    } else {
                        cmd = "TEXT " + (x + palmodel.w * 8) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    }
                } else {

                    if (palmodel.isLuokuan) {
                        cmd = "TEXT " + (x) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";

                    } else {
                        cmd = "TEXT " + (x + (palmodel.w / 10) * 16.0F) + "," + y + ",\"" + font + "\"," + rotate + "," + w + "," + h + ",\"" + palmodel.text + "\"\r\n";
                    }

                }
                return cmd;
            }

            case SingleTextModel.PrintType_Cutline: {
                // Cut lines use the mirrored x and y like text, as a plain PUTBMP without
                // rotation.
                cmd = "PUTBMP " + x + "," + y + ",\"" + palmodel.text + "\"\r\n";

                return cmd;
            }

            // Yanwei images are placed at y 0, with "1" inserted before the file extension:
            // "abc.bmp" becomes "abc1.bmp". The name needs a dot, because without one split gives
            // a single part and index 1 throws ArrayIndexOutOfBoundsException. With several dots
            // only the first two parts survive, so "a.b.bmp" gives "a1.b".
            case SingleTextModel.PrintType_Yanwei: {
                // 使用文件名后加"1"的倒置图片
                cmd = "PUTBMP " +  x + "," + 0 +   ",\"" + palmodel.text.split("\\.")[0] + "1." + palmodel.text.split("\\.")[1] + "\"\r\n";
                return cmd;
            }

            case SingleTextModel.PrintType_Logo: {
                // The logo keeps its unmirrored x, x*8, and takes y from the far edge minus its
                // height: pagerHeight 40, y 5 and h 10 give (40-5-10)*8 = 200.
                cmd = "PUTBMP " + (palmodel.x)*8 + "," + (viewConfig.pagerHeight-palmodel.y-palmodel.h)*8 + ",\"" + palmodel.text + "\"\r\n";
                return cmd;
            }
        }
        // Reached by HuaBian, which has no case in this method, and by unknown types, so border
        // elements of the first layout produce no lines.
        return "";
    }
    /**
     * matches must cover the whole string, so this returns true only when every character is an
     * ASCII letter. Digits, spaces or Chinese characters give false, and a null argument throws
     * NullPointerException.
     */
    public static boolean isEnglish(String s){
        if(s.matches("^[a-zA-Z]*")){
            return true;
        }
        return false;
    }
}
