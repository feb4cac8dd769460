/*
 * Turns a text string supplied by a subclass into positioned print cells stacked down a narrow
 * page, plus optional decoration elements. The constructor runs initModel, which splits the text
 * into full-size runs and slash-delimited groups of two or three narrow columns, then builds the
 * luokuan, huabian, cutline, yanwei and logo elements. In mode 1 the content is centred at the
 * configured spacing; in mode 2 the spacing is solved so the content fills the page. Both paths
 * end in layoutAll, which moves one cursor down the page and writes x, y, w and h into every cell.
 * All sizes come from the shared ViewConfig, and mode 2 writes its solved spacing back into
 * viewConfig.marginText.
 */
package com.torvoza.btprinter.model;

import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvoza.btprinter.base.BaseConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A subclass supplies only getTextContent; parsing, decoration and layout all happen here during
 * construction.
 */
public abstract class BaseTextModel {

    /**
     * Runs of full-size characters. Index 0 holds the characters before the first slash group and
     * index k the characters after group k, so in modes 1 and 2 this list always has one more
     * entry than doubleRowRowList. Other modes put the whole text in index 0.
     */
    public List<List<SingleTextModel>> singleRowList = new ArrayList<>();


    /*==============================行数据/行数据===============================*/
    public List<List<List<SingleTextModel>>> doubleRowRowList = new ArrayList<>();
    /*==============================行数据end===============================*/

    public final List<SingleTextModel> nameViewElements = new ArrayList<>();
    /**
     * This list and the name, etc1 and etc2 lists hold one cell per character of the matching
     * luokuan string; the huabian list holds the left strip then the right strip, and the cutline,
     * yanwei and logo lists receive at most one element each.
     */
    public final List<SingleTextModel> phoneViewElements = new ArrayList<>();
    public final List<SingleTextModel> etc1ViewElements = new ArrayList<>();
    public final List<SingleTextModel> etc2ViewElements = new ArrayList<>();
    public final List<SingleTextModel> huabianViewElements = new ArrayList<>();
    public final List<SingleTextModel> cutlineViewElements = new ArrayList<>();
    public final List<SingleTextModel> yanweiViewElements = new ArrayList<>();
    public final List<SingleTextModel> logoViewElements = new ArrayList<>();

    /**
     * Read for every size and offset during layout; in mode 2 its marginText is overwritten with
     * the solved spacing, so other users of the same ViewConfig see that value.
     */
    protected ViewConfig viewConfig;
    /**
     * Reset to 1 in mode 2 and not otherwise changed in this class.
     */
    public float scaleYY = 1f;
    /**
     * Static and mutable, so a change affects every model built afterwards. It is the width in
     * pixels of each huabian strip and also insets the right strip from the page edge.
     */
    public static int huabianWPx = 5;
    /**
     * Height of the cut line, which sits flush with the bottom edge at y = pagerHeight -
     * cutlineHPx.
     */
    public static int cutlineHPx = 1;
    /**
     * When true, building this model leaves PrintModel.dataStr unchanged instead of clearing it.
     */
    protected boolean isSecondCopy;

    /**
     * Horizontal gap between the two narrow columns of a group; the default -2 makes them overlap
     * by two pixels. Static, so shared by all models.
     */
    public static int doubleRowCenterMargin = -2;
    /**
     * Gap between adjacent columns of a three-column group, used twice in its total width; static
     * like the two-column gap.
     */
    public static int threeRowCenterMargin = -2;

    /**
     * Height of one vertical block as a function of the spacing between cells;
     * calculateAutoBySpacing sums these and solves for the spacing that fills the page.
     */
    private interface BlockInfo {
        double height(double spacing); // f(x)
    }

    /**
     * initModel runs inside this constructor, so the abstract getTextContent is called before a
     * subclass's own field initializers and constructor body have run; it must produce its text
     * from state that already exists then. All positions are set once construction returns.
     */
    protected BaseTextModel(ViewConfig viewConfig, boolean isSecondCopy) {
        this.viewConfig = viewConfig;
        this.isSecondCopy = isSecondCopy;
        initModel();
    }

    /**
     * In modes 1 and 2 an odd-numbered slash opens a group and the next slash closes it; inside a
     * group each "*" starts the next column, up to three, and other characters go to the open
     * column or, outside groups, to the current full-size run. Slashes and stars never become
     * cells in these modes, while any other mode keeps them as ordinary characters.
     */
    private void initModel() {
        // 清空旧数据
        singleRowList.clear();
        // Only the first copy clears the shared data string; the second copy keeps it.
        if (!isSecondCopy) {
            PrintModel.dataStr = "";
        }
        String contentText = getTextContent();
        int countDoubleWidthColumn = 0;
        // Only modes 1 and 2 recognise slash groups and compute positions; any other mode builds
        // the cells and decorations but leaves text positions unset.
        if (Global.calculateType == 1 || Global.calculateType == 2) {
            // 计算"/"的个数，每两个"/"为1列，所以总列数就是"/"的个数 / 2
            Pattern pattern = Pattern.compile("/");
            Matcher matcher = pattern.matcher(contentText);
            int slashCount = 0;
            while (matcher.find()) {
                slashCount++;
            }
            // Integer division drops an unpaired last slash: "A/B/C/D" has three slashes, so one
            // group; the third slash is skipped in the loop below and both C and D land in run 1.
            countDoubleWidthColumn = slashCount / 2; // 双宽列的数量

            // 初始化第一段单列存储列表
            singleRowList.add(new ArrayList<>());

            // 为每一行准备存储列表（对应双宽文本的每一列）
            for (int i = 0; i < countDoubleWidthColumn; i++) {
                // Lists are created up front so the parser can index groups and runs by slashKey /
                // 2 without growing them.
                singleRowList.add(new ArrayList<>());
                doubleRowRowList.add(new ArrayList<>());
            }

            // slashKey counts the slashes accepted so far; slashFlag means a group is open,
            // doubleSlashFlag that column 1 is open and tripleSlashFlag that column 2 is open.
            int slashKey = 0;
            boolean slashFlag = false;
            boolean doubleSlashFlag = false;
            boolean tripleSlashFlag = false;

            // 遍历所有字符，按规则分配到单字/双字列表
            for (int charKey = 0; charKey < contentText.length(); charKey++) {
                // Each UTF-16 code unit becomes its own cell.
                String currentChar = contentText.substring(charKey, charKey + 1);
                if (currentChar.equals("/")) {
                    // A slash past the last complete pair fails the check below, is dropped
                    // without changing slashKey, and later characters stay in the final run.
                    int nextSlashKey = slashKey + 1;
                    // 只处理有效列内的"/"（超出总列数则忽略）
                    if (nextSlashKey <= countDoubleWidthColumn * 2) {
                        // 每两个"/"标识一列的开始（第1、3、5...个"/"标记新列开始）
                        boolean isNewColumn = (nextSlashKey % 2 == 1);
                        // Opening slash k = 1, 3, 5 maps to group k / 2 = 0, 1, 2; column 0 is
                        // created at once so the following characters have somewhere to go.
                        if (isNewColumn) {
                            // 为当前列的双字列表添加一个空子列表（预留双字内容空间）
                            doubleRowRowList.get((nextSlashKey / 2)).add(new ArrayList<>());
                            slashFlag = true;
                        } else {
                            // 第偶数个"/"：关闭当前双字状态（恢复单字模式）
                            // A group closed without "*" gets its empty column 1, as "/AB*/" would.
                            if (!doubleSlashFlag) {
                                // slashKey is still the odd opening count here, so slashKey / 2
                                // names the group being closed.
                                doubleRowRowList.get((slashKey / 2)).add(new ArrayList<>());
                            }
                            slashFlag = false;
                            doubleSlashFlag = false;
                            tripleSlashFlag = false;
                        }
                        // After a closing slash slashKey is even, so slashKey / 2 now points at
                        // the next run, e.g. 2 / 2 = 1 after the first group.
                        slashKey = nextSlashKey;
                    }
                } else if (currentChar.equals("*")) {
                    // 没有重复的*
                    if (slashFlag && !doubleSlashFlag && !tripleSlashFlag) {
                        // The first star in an open group starts column 1.
                        doubleRowRowList.get((slashKey / 2)).add(new ArrayList<>());
                        doubleSlashFlag = true;
                    } else if (slashFlag && doubleSlashFlag) {
                        // The second "*" opens column 2; any later one is dropped.
                        if (!tripleSlashFlag) {
                            // Column 2 is added only once; tripleSlashFlag then stops further
                            // columns, so a group never exceeds three.
                            doubleRowRowList.get((slashKey / 2)).add(new ArrayList<>());
                        }
                        doubleSlashFlag = true;
                        tripleSlashFlag = true;
                    } else {
                        // A star outside any group adds no cell and only clears the flags.
                        slashFlag = false;
                        doubleSlashFlag = false;
                        tripleSlashFlag = doubleSlashFlag;
                    }
                } else {
                    // 非"/"字符：分情况添加到对应列表
                    if (slashFlag && !doubleSlashFlag && !tripleSlashFlag) {
                        // 多列中的第0列
                        doubleRowRowList.get((slashKey / 2)).get(0).add(new SingleTextModel(currentChar, viewConfig));
                    } else if (slashFlag && doubleSlashFlag && !tripleSlashFlag) {
                        // 多列中的第1列
                        doubleRowRowList.get((slashKey / 2)).get(1).add(new SingleTextModel(currentChar, viewConfig));
                    } else if (slashFlag && doubleSlashFlag && tripleSlashFlag) {
                        // 多列中的第2列
                        doubleRowRowList.get((slashKey / 2)).get(2).add(new SingleTextModel(currentChar, viewConfig));
                    } else {
                        // 单列模式：添加到当前段的单列列表
                        singleRowList.get((slashKey / 2)).add(new SingleTextModel(currentChar, viewConfig));
                    }
                }
            }
        } else {
            // Every character, slashes and stars included, goes into one run, and no text layout
            // follows in this mode.
            singleRowList.add(new ArrayList<>());
            for (int i = 0; i < contentText.length(); i++) {
                String currentChar = contentText.substring(i, i + 1);
                singleRowList.get(0).add(new SingleTextModel(currentChar, viewConfig));
            }
        }
        // Decorations are built before the text layout; their positions do not depend on the text.
        processCommonElements();
        if (Global.calculateType == 1) {
            // Mode 1 keeps the configured marginText and centres the content vertically within the
            // margins.
            calculateRectByNormal(countDoubleWidthColumn);
        } else if (Global.calculateType == 2) {
            scaleYY = 1f;
            // Mode 2 stretches or shrinks the spacing so the text fills the page between the top
            // and bottom margins.
            calculateAutoBySpacing();
        }
    }


    /**
     * Source text for the model. In modes 1 and 2, "/" delimits groups, "*" separates columns and
     * "&" becomes a half-height blank during layout.
     */
    protected abstract String getTextContent();

    /**
     * Each decoration is switched by its own ViewConfig setting. Luokuan strings must be split
     * into cells before calculateLuoKuan positions them, and both huabian strips must exist before
     * calculateHuaBian overwrites their geometry.
     */
    private void processCommonElements() {
        if (viewConfig.luokuan) {
            processLuokuan();
            calculateLuoKuan();
        }
        if (viewConfig.huabian > 0) {
            SingleTextModel huabianLeft = new SingleTextModel(SingleTextModel.PrintType_HuaBian);
            huabianLeft.x = 0;
            huabianLeft.y = 0;
            // The bitmap name is built from the huabian number, e.g. 3 gives "3.BMP".
            huabianLeft.text = viewConfig.huabian + ".BMP";
            huabianViewElements.add(huabianLeft);
            SingleTextModel huabianRight = new SingleTextModel(SingleTextModel.PrintType_HuaBian);
            // This x is provisional; calculateHuaBian replaces it with a position inset by
            // huabianMargin.
            huabianRight.x = viewConfig.pagerWith - huabianWPx;
            huabianRight.y = 0;
            huabianRight.text = viewConfig.huabian + ".BMP";
            huabianViewElements.add(huabianRight);
            calculateHuaBian();
        }
        if (viewConfig.cutline) {
            SingleTextModel cutline = new SingleTextModel(SingleTextModel.PrintType_Cutline);
            cutline.x = 0;
            // The cut line spans the full page width.
            cutline.w = viewConfig.pagerWith;
            cutline.h = cutlineHPx;
            cutline.y = viewConfig.pagerHeight - cutlineHPx;
            cutline.text = "LINE.BMP";
            cutlineViewElements.add(cutline);
        }
        if (viewConfig.yanwei == 1) {
            processYanwei();
        }
        if (viewConfig.logo) {
            SingleTextModel logo = new SingleTextModel(SingleTextModel.PrintType_Logo);
            logo.w = 40;
            logo.h = 40;
            // Centred horizontally and raised logoshupiann pixels above the bottom edge: pagerWith
            // 80 gives x = 20, and pagerHeight 400 with logoshupiann 10 gives y = 350.
            logo.x = (viewConfig.pagerWith - logo.w) / 2;
            logo.y = viewConfig.pagerHeight - logo.h - viewConfig.logoshupiann;
            logo.text = "LOGO.BMP";
            logoViewElements.add(logo);
        }
    }

    /**
     * Picks the bitmap and height by page width in bands of ten, from 50 up to but not including
     * 100, and anchors the element to the bottom edge. Width 65 gives tail_60.BMP, h 26 and y =
     * pagerHeight - 26. A width outside these bands matches no branch, so the element is added
     * with only x and w set here.
     */
    private void processYanwei() {
        SingleTextModel yanwei = new SingleTextModel(SingleTextModel.PrintType_Yanwei);
        yanwei.x = 0;
        yanwei.w = viewConfig.pagerWith;
        if (viewConfig.pagerWith >= 50 && viewConfig.pagerWith < 60) {
            yanwei.h = 22;
            yanwei.y = viewConfig.pagerHeight - yanwei.h;
            yanwei.text = "tail_50.BMP";
        } else if (viewConfig.pagerWith >= 60 && viewConfig.pagerWith < 70) {
            yanwei.h = 26;
            yanwei.y = viewConfig.pagerHeight - yanwei.h;
            yanwei.text = "tail_60.BMP";
        } else if (viewConfig.pagerWith >= 70 && viewConfig.pagerWith < 80) {
            yanwei.h = 31;
            yanwei.y = viewConfig.pagerHeight - yanwei.h;
            yanwei.text = "tail_70.BMP";
        } else if (viewConfig.pagerWith >= 80 && viewConfig.pagerWith < 90) {
            yanwei.h = 35;
            yanwei.y = viewConfig.pagerHeight - yanwei.h;
            yanwei.text = "tail_80.BMP";
        } else if (viewConfig.pagerWith >= 90 && viewConfig.pagerWith < 100) {
            yanwei.h = 40;
            yanwei.y = viewConfig.pagerHeight - yanwei.h;
            yanwei.text = "tail_90.BMP";
        }
        yanweiViewElements.add(yanwei);
    }

    /**
     * Each non-empty luokuan string is split into one cell per character flagged isLuokuan;
     * TextUtils.isEmpty also treats null as empty, so a null string adds nothing.
     */
    private void processLuokuan() {
        if (!TextUtils.isEmpty(viewConfig.luokuan_name)) {
            for (int i = 0; i < viewConfig.luokuan_name.length(); i++) {
                String text = viewConfig.luokuan_name.substring(i, i + 1);
                SingleTextModel single = new SingleTextModel(text, viewConfig);
                single.isLuokuan = true;
                nameViewElements.add(single);
            }
        }
        if (!TextUtils.isEmpty(viewConfig.luokuan_phone)) {
            for (int i = 0; i < viewConfig.luokuan_phone.length(); i++) {
                String text = viewConfig.luokuan_phone.substring(i, i + 1);
                SingleTextModel single = new SingleTextModel(text, viewConfig);
                single.isLuokuan = true;
                phoneViewElements.add(single);
            }
        }
        if (!TextUtils.isEmpty(viewConfig.luokuan_etc1)) {
            for (int i = 0; i < viewConfig.luokuan_etc1.length(); i++) {
                String text = viewConfig.luokuan_etc1.substring(i, i + 1);
                SingleTextModel single = new SingleTextModel(text, viewConfig);
                single.isLuokuan = true;
                etc1ViewElements.add(single);
            }
        }
        if (!TextUtils.isEmpty(viewConfig.luokuan_etc2)) {
            for (int i = 0; i < viewConfig.luokuan_etc2.length(); i++) {
                String text = viewConfig.luokuan_etc2.substring(i, i + 1);
                SingleTextModel single = new SingleTextModel(text, viewConfig);
                single.isLuokuan = true;
                etc2ViewElements.add(single);
            }
        }
    }


    /**
     * Estimates the total height of all runs and groups at the current marginText, then centres
     * that content in the band from shangkong + shupian down to pagerHeight - xiakong.
     */
    private void calculateRectByNormal(int countDoubleWidthColumn) {
        final int usableHeight = viewConfig.pagerHeight - (viewConfig.shangkong + viewConfig.xiakong + viewConfig.shupian);
        // hanzhiHeight is not reset per run, so it accumulates over all runs. Each run adds its
        // cell heights plus n - 1 margins, less half a textH per "&". It reads each cell's
        // existing h, which layoutAll later replaces with textH.
        int hanzhiHeight = 0;
        for (List<SingleTextModel> list : singleRowList) {
            for (SingleTextModel item : list) {
                hanzhiHeight += (item.h + viewConfig.marginText);
            }
            hanzhiHeight = hanzhiHeight - ((list.size() > 0) ? viewConfig.marginText : 0);
            int countSpace2 = 0;
            for (SingleTextModel model : list) {
                if (model.text.equals("&")) {
                    countSpace2++;
                }
            }
            hanzhiHeight = (int) (hanzhiHeight - viewConfig.textH * 0.5 * countSpace2);
        }

        // 多列块高度
        int groupsHeight = 0;
        // Each column is modelled as n scaled glyphs plus n + 1 scaled margins, one above, one
        // below and n - 1 between, minus half a scaled glyph per "&"; the group counts its tallest
        // column. Example: textH 40, marginText 4 and scale 0.5 with three plain cells give 60 + 8
        // = 68.
        for (List<List<SingleTextModel>> oneCol : doubleRowRowList) {
            // Two columns use DoubleTextScale. Anything else is read as three columns with
            // ThreeTextScale; initModel gives every group two or three.
            if (oneCol.size() == 2) {
                int col0Height = 0;
                int countSpace = 0;
                List<SingleTextModel> col0 = oneCol.get(0);
                for (SingleTextModel item : col0) {
                    if (item.text.equals("&")) {
                        countSpace++;
                    }
                }
                col0Height = (int) (col0.size() * viewConfig.textH * viewConfig.DoubleTextScale + viewConfig.marginText * (col0.size() + 1) * viewConfig.DoubleTextScale - viewConfig.textH * 0.5 * countSpace * viewConfig.DoubleTextScale);
                int col1Height = 0;
                int countSpace1 = 0;

                List<SingleTextModel> col1 = oneCol.get(1);
                for (SingleTextModel item : col1) {
                    if (item.text.equals("&")) {
                        countSpace1++;
                    }
                }
                col1Height = (int) (col1.size() * viewConfig.textH * viewConfig.DoubleTextScale + viewConfig.marginText * (col1.size() + 1) * viewConfig.DoubleTextScale - viewConfig.textH * 0.5 * countSpace1 * viewConfig.DoubleTextScale);
                groupsHeight += Math.max(col0Height, col1Height);
            } else {

                int col0Height = 0;
                int countSpace = 0;
                List<SingleTextModel> col0 = oneCol.get(0);
                for (SingleTextModel item : col0) {
                    if (item.text.equals("&")) {
                        countSpace++;
                    }
                }
                col0Height = (int) (col0.size() * viewConfig.textH * viewConfig.ThreeTextScale + viewConfig.marginText * (col0.size() + 1) * viewConfig.ThreeTextScale - viewConfig.textH * 0.5 * countSpace * viewConfig.ThreeTextScale);
                int col1Height = 0;
                int countSpace1 = 0;

                List<SingleTextModel> col1 = oneCol.get(1);
                for (SingleTextModel item : col1) {
                    if (item.text.equals("&")) {
                        countSpace1++;
                    }
                }
                col1Height = (int) (col1.size() * viewConfig.textH * viewConfig.ThreeTextScale + viewConfig.marginText * (col1.size() + 1) * viewConfig.ThreeTextScale - viewConfig.textH * 0.5 * countSpace1 * viewConfig.ThreeTextScale);


                int countSpace2 = 0;
                List<SingleTextModel> col2 = oneCol.get(2);
                int col2Height = 0;
                for (SingleTextModel item : col2) {
                    if (item.text.equals("&")) {
                        countSpace2++;
                    }
                }
                col2Height = (int) (col2.size() * viewConfig.textH * viewConfig.ThreeTextScale + viewConfig.marginText * (col2.size() + 1) * viewConfig.ThreeTextScale - viewConfig.textH * 0.5 * countSpace2 * viewConfig.ThreeTextScale);
                // getMax keeps the tallest of the three columns.
                groupsHeight += getMax(col0Height, col1Height, col2Height);

            }
        }
        // Content that does not fit only triggers a toast; layout still runs, and spareHeight
        // turns negative so startY moves above the start of the band.
        boolean canFit = (usableHeight >= (hanzhiHeight + groupsHeight));
        if (!canFit) {
            Toast.makeText(BaseConfig.context, "纸长不足哦", Toast.LENGTH_SHORT).show();
        }
        int spareHeight = usableHeight - hanzhiHeight - groupsHeight;
        // Example: pagerHeight 300, shangkong 20, xiakong 20, shupian 0 and 200 px of content
        // leave 60 spare, so startY = 30 + 0 + 20 = 50.
        int startY = spareHeight / 2 + viewConfig.shupian + viewConfig.shangkong;
        layoutAll(startY, viewConfig.marginText);
    }

    /**
     * Solves total(spacing) = availHeight by bisection, where total is the sum of the block
     * heights. With positive scales a block height never shrinks as spacing grows, so a total that
     * is too small raises the lower bound and anything else lowers the upper bound.
     */
    private void calculateAutoBySpacing() {
        int availHeight = viewConfig.pagerHeight - viewConfig.shangkong - viewConfig.xiakong;
        // With no room at all it warns and returns, leaving every text cell unpositioned.
        if (availHeight <= 0) {
            Toast.makeText(BaseConfig.context, "纸张高度不足", Toast.LENGTH_SHORT).show();
            return;
        }

        List<BlockInfo> blocks = new ArrayList<>();

        // 顺序：单列 -> 多列 -> 单列
        blocks.add(createSingleBlockInfo(singleRowList.get(0)));
        // Blocks follow the same order as layoutAll: run 0, then each group followed by the run
        // after it; singleRowList has one more entry than doubleRowRowList, so i + 1 is always in
        // range.
        for (int i = 0; i < doubleRowRowList.size(); i++) {
            blocks.add(createMultiBlockInfo(doubleRowRowList.get(i)));
            blocks.add(createSingleBlockInfo(singleRowList.get(i + 1)));
        }


        // 初始猜测：间距从负到正
        double lowSpacing = -viewConfig.textH * 5;    // 允许负间距重叠
        // The search covers -5 to +5 textH, and a negative spacing lets cells overlap. If even the
        // lower bound is too tall, or the upper bound too short, the result settles near that
        // bound.
        double highSpacing = viewConfig.textH * 5;    // 正间距拉伸

        double finalSpacing = 0;
        // Example with one run of 10 plain cells, textH 40 and availHeight 445: total = 400 + 9 ×
        // s, so mid 0 gives 400 (too short, low = 0), mid 100 gives 1300 (high = 100), and the
        // interval closes in on s = 5.
        for (int iter = 0; iter < 100; iter++) {
            double mid = (lowSpacing + highSpacing) / 2;

            double total = calcTotalHeight(blocks, mid);

            // Stops once the total is within 0.1 px of the target; otherwise all 100 halvings run.
            if (Math.abs(total - availHeight) < 0.1) {
                finalSpacing = mid;
                break;
            }
            if (total < availHeight) {
                lowSpacing = mid;
            } else {
                highSpacing = mid;
            }
        }
        // 未收敛时取最终区间的中点
        if (finalSpacing == 0) {
            // A match found exactly at spacing 0 also lands here, and the midpoint of the
            // unchanged interval is that same 0.
            finalSpacing = (lowSpacing + highSpacing) / 2;
        }
        // A spacing below -10 px means cells overlap, so the user is warned, but the layout still
        // uses it.
        if (finalSpacing < (-10)) {
            Toast.makeText(BaseConfig.context, "飘带长度不足，需调大长度值！", Toast.LENGTH_SHORT).show();
        }

        // The cast truncates toward zero, e.g. 5.7 becomes 5 and -3.6 becomes -3, so the laid-out
        // height can differ from availHeight by a few pixels.
        viewConfig.marginText = (int) finalSpacing;
        // Layout starts right at the top margin; shupian is not applied in this mode.
        layoutAll(viewConfig.shangkong, viewConfig.marginText);
    }

    /**
     * Walks run 0, then each group and the run after it, with cursorY as the running top edge;
     * every cell gets x, y, w and h, and each "&" becomes a space of half height. startY equals
     * cursorY when each group begins, and cursorY leaves the group at about startY plus the
     * group's tallest column height.
     */
    private void layoutAll(int startY, int marginText) {
        int cursorY = startY;

        // ---------- 通用布局常量 ----------
        int leftXBase = viewConfig.pagerWith - viewConfig.textW;
        // Centres a full-size glyph: pagerWith 80 and textW 40 give (80 - 40) / 2 = 20, plus the
        // hengpian offset. Non-HanZi cells are centred the same way using textWdigital.
        int singleTextX = leftXBase / 2 + viewConfig.hengpian;
        int leftXDigitalBase = viewConfig.pagerWith - viewConfig.textWdigital;
        int digitalCharX = leftXDigitalBase / 2 + viewConfig.hengpian;

        // ---------- 双列布局常量 ----------
        int singleColWidth = (int) (viewConfig.textW * viewConfig.DoubleTextScale);
        int colGap = doubleRowCenterMargin;
        int digitalColWidth = (int) (viewConfig.textWdigital * viewConfig.DoubleTextScale);
        // Non-HanZi cells in a column are shifted right by about a fifth of the scaled textW,
        // truncated to whole pixels.
        int indentForAmp = (int) (viewConfig.textW * 0.39999998f / 2f * viewConfig.DoubleTextScale);
        int totalDoubleWidth = singleColWidth * 2 + colGap;
        // Centres both columns and the gap: pagerWith 80, textW 40 and DoubleTextScale 0.5 give
        // columns 20 wide, total 20 × 2 - 2 = 38, column 0 at 21 and column 1 at 21 + 20 - 2 = 39,
        // all plus hengpian.
        int startX_base = (viewConfig.pagerWith - totalDoubleWidth) / 2 + viewConfig.hengpian;
        int xColumn0 = startX_base;
        int xColumn0Digital = xColumn0 + indentForAmp;
        int xColumn1 = startX_base + singleColWidth + colGap;
        int xColumn1Digital = xColumn1 + indentForAmp;

        // ---------- 三列布局 ----------
        int threeColWidth = (int) (viewConfig.textW * viewConfig.ThreeTextScale);
        int threeColGap = threeRowCenterMargin;
        int threeDigitalWidth = (int) (viewConfig.textWdigital * viewConfig.ThreeTextScale);
        int threeIndent = (int) (viewConfig.textW * 0.39999998f / 2f * viewConfig.ThreeTextScale);
        int totalThreeWidth = threeColWidth * 3 + threeColGap * 2;
        // The same centring for three columns, whose total width is three columns plus two gaps.
        int startX_base_three = (viewConfig.pagerWith - totalThreeWidth) / 2 + viewConfig.hengpian;

        int xCol0Single = startX_base_three;
        int xCol0Digital = xCol0Single + threeIndent;
        int xCol1Single = xCol0Single + threeColWidth + threeColGap;
        int xCol1Digital = xCol1Single + threeIndent;
        int xCol2Single = xCol1Single + threeColWidth + threeColGap;
        int xCol2Digital = xCol2Single + threeIndent;


        // ---------- 首段单列 ----------
        List<SingleTextModel> row0 = singleRowList.get(0);
        int size = row0.size();
        for (int i = 0; i < size; i++) {
            SingleTextModel m = row0.get(i);
            // "&" is rewritten to a space here, so the marker is gone from the text after layout.
            if (m.text.equals("&")) {
                m.text = " ";
                m.h = viewConfig.textH / 2;
            } else {
                m.h = viewConfig.textH;
            }
            m.y = cursorY;
            if (m.type == SingleTextModel.PrintType_HanZi) {
                m.w = viewConfig.textW;
                m.x = singleTextX;
            } else {
                m.w = viewConfig.textWdigital;
                m.x = digitalCharX;
            }
            // No margin follows the last cell, matching the n - 1 gaps assumed by both height
            // estimates.
            if (i == size - 1) {
                cursorY = m.y + m.h; // 最后一项不加间距
            } else {
                cursorY = m.y + m.h + marginText;
            }
        }
        // startY now marks where the first group begins.
        startY = cursorY;

        // ---------- 多列 ----------
        for (int groupIdx = 0; groupIdx < doubleRowRowList.size(); groupIdx++) {
            List<List<SingleTextModel>> cols;
            // Three-column groups; any other group is handled as two columns below.
            if (doubleRowRowList.get(groupIdx).size() == 3) {
                cols = doubleRowRowList.get(groupIdx);
                int h0 = 0;
                int h1 = 0;
                int h2 = 0;

                int col = 0;
                for (int i = 0; i < 3; i++) {
                    List<SingleTextModel> itemRow = cols.get(i);
                    int countSpace = 0;
                    for (SingleTextModel item : itemRow) {
                        if (item.text.equals("&")) {
                            countSpace += 1;
                        }
                    }
                    // The same column-height model as calculateRectByNormal, but with the
                    // marginText passed in, which in mode 2 is the solved spacing.
                    col = (int) (itemRow.size() * viewConfig.textH * viewConfig.ThreeTextScale
                            + (itemRow.size() + 1) * marginText * viewConfig.ThreeTextScale
                            - countSpace * (viewConfig.textH * 0.5) * viewConfig.ThreeTextScale);
                    if (i == 0) {
                        h0 = col;
                    } else if (i == 1) {
                        h1 = col;
                    } else {
                        h2 = col;
                    }
                }

                int maxHeight = getMax(h0, h1, h2);
                // Ties pick the lowest-index column, so with h0 = h1 > h2 column 0 leads.
                int maxCol = -1;
                if (maxHeight == h0) {
                    maxCol = 0;
                } else if (maxHeight == h1) {
                    maxCol = 1;
                } else {
                    maxCol = 2;
                }
                // When all three heights match, each column is spread evenly instead of stacked.
                boolean same = h0 == h1 && h1 == h2;
                for (int i = 0; i < 3; i++) {
                    List<SingleTextModel> rows = cols.get(i);
                    if (same) {
                        // 空白数量
                        int spaceSize = 0;
                        for (SingleTextModel item : rows) {
                            if (item.text.equals("&")) {
                                spaceSize += 1;
                            }
                        }
                        // 算每一个值的间距 总长度 - 字个数*字长度 + &个数*0.5字长度;
                        int valueMargin = (int) (maxHeight - rows.size() * viewConfig.textH * viewConfig.ThreeTextScale + spaceSize * (viewConfig.textH * 0.5) * viewConfig.ThreeTextScale);
                        // The free space left after the glyphs is split into n + 1 equal gaps.
                        // Example: maxHeight 68 with three plain cells of scaled height 20 leaves
                        // 8, so each gap is 8 / 4 = 2.
                        int centerMargin = valueMargin / (rows.size() + 1);
                        int tempY = startY;
                        for (int j = 0; j < rows.size(); j++) {
                            SingleTextModel cell = rows.get(j);
                            if (cell.text.equals("&")) {
                                cell.text = " ";
                                cell.h = (int) (viewConfig.textH * 0.5 * viewConfig.ThreeTextScale);
                            } else {
                                cell.h = (int) (viewConfig.textH * viewConfig.ThreeTextScale);
                            }
                            cell.y = tempY + centerMargin;
                            if (cell.type == SingleTextModel.PrintType_HanZi) {
                                cell.w = threeColWidth;
                                cell.x = (i == 0) ? xCol0Single : (i == 1) ? xCol1Single : xCol2Single;
                            } else {
                                cell.w = threeDigitalWidth;
                                cell.x = (i == 0) ? xCol0Digital : (i == 1) ? xCol1Digital : xCol2Digital;
                            }
                            tempY = cell.y + cell.h;
                        }
                        if (i == 0) {
                            // Set once, on column 0, since every column shares the same height.
                            cursorY = startY + maxHeight;
                        }
                    } else {
                        // The tallest column is stacked from cursorY with a scaled margin before
                        // each cell and after the last one, and it alone moves cursorY; the other
                        // columns work from startY, so column order does not matter.
                        if (i == maxCol) {
                            for (int j = 0; j < rows.size(); j++) {
                                SingleTextModel cell = rows.get(j);
                                if (cell.text.equals("&")) {
                                    cell.text = " ";
                                    cell.h = (int) (viewConfig.textH * viewConfig.ThreeTextScale) / 2;
                                } else {
                                    cell.h = (int) (viewConfig.textH * viewConfig.ThreeTextScale);
                                }

                                cell.y = (int) (cursorY + (marginText * viewConfig.ThreeTextScale));
                                if (cell.type == SingleTextModel.PrintType_HanZi) {
                                    cell.w = threeColWidth;
                                    cell.x = (i == 0) ? xCol0Single : (i == 1) ? xCol1Single : xCol2Single;
                                } else {
                                    cell.w = threeDigitalWidth;
                                    cell.x = (i == 0) ? xCol0Digital : (i == 1) ? xCol1Digital : xCol2Digital;
                                }

                                if (j == rows.size() - 1) {
                                    cursorY = (int) (cell.y + cell.h + (marginText * viewConfig.ThreeTextScale));
                                } else {
                                    cursorY = cell.y + cell.h;
                                }
                            }
                        } else {
                            List<SingleTextModel> itemRows = cols.get(maxCol);
                            int spaceSize = 0;
                            for (SingleTextModel item : rows) {
                                if (item.text.equals("&")) {
                                    spaceSize += 1;
                                }
                            }
                            int valueMargin = 0;
                            // Shorter columns are stretched to the tallest: the first cell sits
                            // one scaled margin below startY, the last is pinned so a full glyph
                            // would end one scaled margin above startY + maxHeight, and middle
                            // cells follow each other by valueMargin. A lone cell is centred, half
                            // the free space above it, and an empty column places nothing.
                            if (rows.size() >= 2) {
                                valueMargin = (int) ((maxHeight - rows.size() * viewConfig.textH * viewConfig.ThreeTextScale + spaceSize * (viewConfig.textH * 0.5) * viewConfig.ThreeTextScale - marginText * (viewConfig.ThreeTextScale) * 2) / (rows.size() - 1));
                            } else {
                                valueMargin = (int) ((maxHeight - rows.size() * viewConfig.textH * viewConfig.ThreeTextScale + spaceSize * (viewConfig.textH * 0.5) * viewConfig.ThreeTextScale) / (rows.size() + 1));
                            }
                            int tempY = startY;
                            for (int j = 0; j < rows.size(); j++) {
                                SingleTextModel cell = rows.get(j);
                                if (cell.text.equals("&")) {
                                    cell.text = " ";
                                    cell.h = (int) (viewConfig.textH * 0.5 * viewConfig.ThreeTextScale);
                                } else {
                                    cell.h = (int) (viewConfig.textH * viewConfig.ThreeTextScale);
                                }

                                if (rows.size() >= 2) {
                                    if (j == 0) {
                                        cell.y = (int) (tempY + (marginText * viewConfig.ThreeTextScale));
                                    } else if (j == rows.size() - 1) {
                                        // The pin uses a full glyph height even when the last cell
                                        // is a half-height blank.
                                        cell.y = (int) (startY + maxHeight - ((viewConfig.textH * viewConfig.ThreeTextScale) + (marginText * viewConfig.ThreeTextScale)));
                                    } else {
                                        cell.y = tempY + valueMargin;
                                    }
                                } else {
                                    cell.y = tempY + valueMargin;
                                }

                                if (cell.type == SingleTextModel.PrintType_HanZi) {
                                    cell.w = threeColWidth;
                                    cell.x = (i == 0) ? xCol0Single : (i == 1) ? xCol1Single : xCol2Single;
                                } else {
                                    cell.w = threeDigitalWidth;
                                    cell.x = (i == 0) ? xCol0Digital : (i == 1) ? xCol1Digital : xCol2Digital;
                                }
                                tempY = cell.y + cell.h;
                            }
                        }
                    }
                }
            } else {
                // Two-column groups. The taller column is stacked from cursorY; the shorter one
                // starts one scaled margin below startY and its last cell shares the top edge of
                // the taller column's last cell.
                cols = doubleRowRowList.get(groupIdx);
                List<SingleTextModel> rows0 = cols.get(0);
                List<SingleTextModel> rows1 = cols.get(1);

                int countSpace = 0;
                int countSpace1 = 0;
                for (SingleTextModel item : rows0) {
                    if (item.text.equals("&")) {
                        countSpace += 1;
                    }
                }

                for (SingleTextModel item : rows1) {
                    if (item.text.equals("&")) {
                        countSpace1 += 1;
                    }
                }
                // 获取每一列的高度   空格size相同换算成字符size  相加*换算比例
                int colHeight1 = (int) (rows0.size() * viewConfig.textH * viewConfig.DoubleTextScale
                        + (rows0.size() + 1) * marginText * viewConfig.DoubleTextScale
                        - countSpace * (viewConfig.textH * 0.5) * viewConfig.DoubleTextScale);
                int colHeight2 = (int) (rows1.size() * viewConfig.textH * viewConfig.DoubleTextScale
                        + (rows1.size() + 1) * marginText * viewConfig.DoubleTextScale
                        - countSpace1 * (viewConfig.textH * 0.5) * viewConfig.DoubleTextScale);
                int maxHeight = Math.max(colHeight1, colHeight2);
                // Only a strictly taller column 0 leads here; equal heights fall through to the
                // even spread at the end.
                if (colHeight1 > colHeight2) {
                    int tempY0 = 0;
                    for (int i = 0; i < rows0.size(); i++) {
                        SingleTextModel item = rows0.get(i);
                        if (item.text.equals("&")) {
                            item.text = " ";
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale) / 2;
                        } else {
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale);
                        }
                        item.y = (int) (cursorY + (marginText * viewConfig.DoubleTextScale));
                        if (i == rows0.size() - 1) {
                            // tempY0 keeps the top of the leading column's last cell so the other
                            // column's last cell can line up with it.
                            tempY0 = item.y;
                        }
                        if (item.type == SingleTextModel.PrintType_HanZi) {
                            item.w = singleColWidth;
                            item.x = xColumn0;
                        } else {
                            item.w = digitalColWidth;
                            item.x = xColumn0Digital;
                        }
                        if (i == rows0.size() - 1) {
                            cursorY = (int) (item.y + item.h + (marginText * viewConfig.DoubleTextScale));
                        } else {
                            cursorY = item.y + item.h;
                        }
                    }

                    int spaceSize = 0;
                    for (SingleTextModel item : rows1) {
                        if (item.text.equals("&")) {
                            spaceSize += 1;
                        }

                    }
                    int valueMargin = 0;
                    if (rows1.size() >= 2) {
                        // Example: column 0 has four plain cells of 20 at margin 2 after scaling,
                        // so maxHeight 90 and its cells sit at startY + 2, 24, 46 and 68. Column 1
                        // with three cells gets (90 - 60 - 4) / 2 = 13: first at +2, middle at 22
                        // + 13 = 35, last at 68, so both gaps are 13.
                        valueMargin = (int) ((maxHeight - rows1.size() * viewConfig.textH * viewConfig.DoubleTextScale + spaceSize * (viewConfig.textH * 0.5) * viewConfig.DoubleTextScale - marginText * (viewConfig.DoubleTextScale) * 2) / (rows1.size() - 1));
                    } else {
                        valueMargin = (int) ((maxHeight - rows1.size() * viewConfig.textH * viewConfig.DoubleTextScale + spaceSize * (viewConfig.textH * 0.5) * viewConfig.DoubleTextScale) / (rows1.size() + 1));
                    }
                    int tempY = startY;
                    // 第二列
                    for (int i = 0; i < rows1.size(); i++) {
                        SingleTextModel item = rows1.get(i);
                        if (item.text.equals("&")) {
                            item.text = " ";
                            item.h = (int) (viewConfig.textH * 0.5 * viewConfig.DoubleTextScale);
                        } else {
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale);
                        }
                        if (rows1.size() >= 2) {
                            if (item.type == SingleTextModel.PrintType_HanZi) {
                                if (i == 0) {
                                    item.y = (int) (tempY + (marginText * viewConfig.DoubleTextScale));
                                } else if (i == rows1.size() - 1) {
                                    item.y = (tempY0);
                                } else {
                                    item.y = tempY + valueMargin;
                                }
                            } else {
                                if (i == 0) {
                                    item.y = (int) (tempY + (marginText * viewConfig.DoubleTextScale));
                                } else if (i == rows1.size() - 1) {
                                    item.y = (tempY0);
                                } else {
                                    item.y = tempY + valueMargin;
                                }
                            }
                        } else {
                            item.y = tempY + valueMargin;
                        }
                        if (item.type == SingleTextModel.PrintType_HanZi) {
                            item.w = singleColWidth;
                            item.x = xColumn1;
                        } else {
                            item.w = digitalColWidth;
                            item.x = xColumn1Digital;
                        }
                        tempY = item.y + item.h;
                    }
                } else if (colHeight1 < colHeight2) {

                    int tempY0 = 0;

                    for (int i = 0; i < rows1.size(); i++) {
                        SingleTextModel item = rows1.get(i);
                        if (item.text.equals("&")) {
                            item.text = " ";
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale) / 2;
                        } else {
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale);
                        }
                        item.y = (int) (cursorY + (marginText * viewConfig.DoubleTextScale));
                        if (i == rows1.size() - 1) {
                            tempY0 = item.y;
                        }
                        if (item.type == SingleTextModel.PrintType_HanZi) {
                            item.w = singleColWidth;
                            item.x = xColumn1;
                        } else {
                            item.w = digitalColWidth;
                            item.x = xColumn1Digital;
                        }

                        if (i == rows1.size() - 1) {
                            cursorY = (int) (item.y + item.h + (marginText * viewConfig.DoubleTextScale));
                        } else {
                            cursorY = item.y + item.h;
                        }
                    }

                    int spaceSize = 0;
                    for (SingleTextModel item : rows0) {
                        if (item.text.equals("&")) {
                            spaceSize += 1;
                        }

                    }
                    int valueMargin = 0;
                    if (rows0.size() >= 2) {
                        valueMargin = (int) ((maxHeight - rows0.size() * viewConfig.textH * viewConfig.DoubleTextScale + spaceSize * (viewConfig.textH * 0.5) * viewConfig.DoubleTextScale - marginText * (viewConfig.DoubleTextScale) * 2) / (rows0.size() - 1));
                    } else {
                        valueMargin = (int) ((maxHeight - rows0.size() * viewConfig.textH * viewConfig.DoubleTextScale + spaceSize * (viewConfig.textH * 0.5) * viewConfig.DoubleTextScale) / (rows0.size() + 1));
                    }

                    int tempY = startY;
                    for (int i = 0; i < rows0.size(); i++) {
                        SingleTextModel item = rows0.get(i);
                        if (item.text.equals("&")) {
                            item.text = " ";
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale / 2f);
                        } else {
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale);
                        }
                        if (rows0.size() >= 2) {
                            if (i == 0) {
                                item.y = (int) (tempY + (marginText * viewConfig.DoubleTextScale));
                            } else if (i == rows0.size() - 1) {
                                item.y = (tempY0);
                            } else {
                                item.y = tempY + valueMargin;
                            }
                        } else {
                            item.y = tempY + valueMargin;
                        }

                        if (item.type == SingleTextModel.PrintType_HanZi) {
                            item.w = singleColWidth;
                            item.x = xColumn0;
                        } else {
                            item.w = digitalColWidth;
                            item.x = xColumn0Digital;
                        }
                        tempY = item.y + item.h;
                    }
                } else {
                    // Equal heights: each column gets its own even gap, its free space divided by
                    // n + 1, so both fill the same block, and cursorY then moves to startY +
                    // maxHeight.
                    int countSpaceDouble1 = 0;
                    for (SingleTextModel item : rows0) {
                        if (item.text.equals("&")) {
                            countSpaceDouble1 += 1;
                        }
                    }
                    int tempY = startY;
                    // 两列等高时各列在块内均匀分布
                    int centralMargin = (int) ((maxHeight - rows0.size() * viewConfig.textH * viewConfig.DoubleTextScale + countSpaceDouble1 * (viewConfig.textH * 0.5) * viewConfig.DoubleTextScale) / (rows0.size() + 1));
                    for (int i = 0; i < rows0.size(); i++) {
                        SingleTextModel item = rows0.get(i);
                        if (item.text.equals("&")) {
                            item.text = " ";
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale / 2f);
                        } else {
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale);
                        }
                        item.y = tempY + centralMargin;
                        if (item.type == SingleTextModel.PrintType_HanZi) {
                            item.w = singleColWidth;
                            item.x = xColumn0;
                        } else {
                            item.w = digitalColWidth;
                            item.x = xColumn0Digital;
                        }
                        tempY = item.y + item.h;
                    }
                    int countSpaceDouble2 = 0;
                    for (SingleTextModel item : rows1) {
                        if (item.text.equals("&")) {
                            countSpaceDouble2 += 1;
                        }
                    }
                    centralMargin = (int) ((maxHeight - rows1.size() * viewConfig.textH * viewConfig.DoubleTextScale + (countSpaceDouble2 * (viewConfig.textH * 0.5)) * viewConfig.DoubleTextScale) / (rows1.size() + 1));
                    tempY = startY;
                    for (int i = 0; i < rows1.size(); i++) {
                        SingleTextModel item = rows1.get(i);
                        if (item.text.equals("&")) {
                            item.text = " ";
                            item.h = (int) (viewConfig.textH * 0.5 * viewConfig.DoubleTextScale);
                        } else {
                            item.h = (int) (viewConfig.textH * viewConfig.DoubleTextScale);
                        }
                        item.y = tempY + centralMargin;

                        if (item.type == SingleTextModel.PrintType_HanZi) {
                            item.w = singleColWidth;
                            item.x = xColumn1;
                        } else {
                            item.w = digitalColWidth;
                            item.x = xColumn1Digital;
                        }
                        tempY = item.y + item.h;
                    }
                    cursorY = (startY + maxHeight);
                }
            }
            // ---------- 多列之后的单列 ----------
            List<SingleTextModel> rows = singleRowList.get(groupIdx + 1);
            // The run after this group continues from cursorY at full size with marginText between
            // cells, and its end becomes startY for the next group.
            int index = 0;
            for (int i = 0; i < rows.size(); i++) {
                SingleTextModel m = rows.get(i);
                if (m.text.equals("&")) {
                    m.h = viewConfig.textH / 2;
                    m.text = " ";
                } else {
                    m.h = viewConfig.textH;
                }
                m.y = cursorY;
                if (m.type == SingleTextModel.PrintType_HanZi) {
                    m.w = viewConfig.textW;
                    m.x = singleTextX;
                } else {
                    m.w = viewConfig.textWdigital;
                    m.x = digitalCharX;
                }
                if (index == rows.size() - 1) {
                    // The last cell advances by its own height, half a textH for a blank.
                    cursorY = (m.y + m.h);
                } else {
                    cursorY = m.y + m.h + marginText;
                }
                index++;
            }
            // Hands the next group its starting edge.
            startY = cursorY;
        }
    }


    /**
     * Height of a full-size run at a given spacing: n glyphs minus half a glyph per "&" plus n - 1
     * gaps. Example: five cells with one "&", textH 40 and spacing 4 give 200 - 20 + 16 = 196. An
     * empty run is 0 at any spacing, and the counts are captured now rather than read on each
     * call.
     */
    private BlockInfo createSingleBlockInfo(List<SingleTextModel> row) {
        int n = row.size();
        if (n == 0) return spacing -> 0;
        int countSpace2 = 0;
        for (SingleTextModel m : row) if (m.text.equals("&")) countSpace2++;
        final int countSpace2Final = countSpace2;
        final int H = viewConfig.textH;
        return spacing -> n * H - (countSpace2Final * H / 2.0) + (n - 1) * spacing;
    }

    /**
     * Height of a group at a given spacing: its tallest column, each column being scale times (n
     * glyphs minus half a glyph per "&" plus n + 1 gaps), the model layoutAll uses. Two columns
     * use DoubleTextScale, otherwise ThreeTextScale. maxHeight starts at 0, so a group whose
     * columns all come out negative at a strongly negative spacing counts as 0.
     */
    private BlockInfo createMultiBlockInfo(List<List<SingleTextModel>> multi) {
        float scale = (multi.size() == 2) ? viewConfig.DoubleTextScale : viewConfig.ThreeTextScale;
        final int H = viewConfig.textH;

        // 收集每列的 n 和 h(& 数量)
        List<ColumnInfo> cols = new ArrayList<>();
        for (List<SingleTextModel> col : multi) {
            int n = col.size();
            int h = 0;
            for (SingleTextModel m : col) if (m.text.equals("&")) h++;
            cols.add(new ColumnInfo(n, h));
        }

        return spacing -> {
            double maxHeight = 0;
            for (ColumnInfo c : cols) {
                double colH = scale * (c.n * H - (c.h * H / 2.0) + (c.n + 1) * spacing);
                if (colH > maxHeight) maxHeight = colH;
            }
            return maxHeight; // 给出 f(x)
        };
    }

    /**
     * Blocks are summed with no extra gap between them, since runs end without a margin and each
     * group block already includes its own top and bottom margins.
     */
    private double calcTotalHeight(List<BlockInfo> blocks, double spacing) {
        double total = 0.0;
        for (BlockInfo b : blocks) {
            total += b.height(spacing); // f(x)
        }
        return total;
    }


    /**
     * Scaled column height at a given spacing, using the same n + 1 gap model as the group
     * estimates, truncated to int.
     */
    private int calculateDoubleRowHeightWithSpacing(List<SingleTextModel> list, float scale, double spacing) {
        int countSpace = 0;
        for (SingleTextModel m : list) {
            if (m.text.equals("&")) {
                countSpace++;
            }
        }
        return (int) ((list.size() * viewConfig.textH * scale) + ((list.size() + 1) * spacing * scale) - (countSpace * (viewConfig.textH * 0.5) * scale));
    }

    /**
     * Places the non-empty luokuan lines as one block centred in the bottom margin when
     * luokuan_position is true, otherwise in the top margin, shifted by luokuanshupian, with 2 px
     * between lines. Within a line, cells run left to right from a 10 px side margin plus the
     * computed letter gap.
     */
    private void calculateLuoKuan() {
        int startY;
        if (viewConfig.luokuan_position) {
            startY = viewConfig.pagerHeight - viewConfig.xiakong;
            startY += viewConfig.luokuanshupian;
        } else {
            startY = viewConfig.luokuanshupian;
        }

        // Each line is measured at a 12 px base size across pagerWith - 20; an empty line measures
        // 0 and is left out of the block.
        int nameHeight = (int) (calculateFixTextHeight(nameViewElements, 12, viewConfig.pagerWith - 20)[0]);
        int phoneHeight = (int) (calculateFixTextHeight(phoneViewElements, 12, viewConfig.pagerWith - 20)[0]);
        int etc1Height = (int) (calculateFixTextHeight(etc1ViewElements, 12, viewConfig.pagerWith - 20)[0]);
        int etc2Height = (int) (calculateFixTextHeight(etc2ViewElements, 12, viewConfig.pagerWith - 20)[0]);
        List<List<SingleTextModel>> elementsList = new ArrayList<>();

        if (nameHeight != 0) {
            elementsList.add(nameViewElements);
        }
        if (phoneHeight != 0) {
            elementsList.add(phoneViewElements);
        }
        if (etc1Height != 0) {
            elementsList.add(etc1ViewElements);
        }
        if (etc2Height != 0) {
            elementsList.add(etc2ViewElements);
        }
        int kong;
        if (viewConfig.luokuan_position) {
            kong = viewConfig.xiakong - nameHeight - phoneHeight - etc1Height - etc2Height;
        } else {
            kong = viewConfig.shangkong - nameHeight - phoneHeight - etc1Height - etc2Height;
        }

        int gapsValue = elementsList.size() - 1;
        // Example: xiakong 60 with two 12 px lines gives kong 36 and one gap, so startY moves down
        // by (36 - 2) / 2 = 17, centring the two lines and their 2 px gap in the margin.
        startY = startY + (kong - (gapsValue * 2)) / 2;
        for (List<SingleTextModel> elements : elementsList) {
            //默认字体大小条件下，字体高度
            float ziti_gao = calculateFixTextHeight(elements, 12, viewConfig.pagerWith - 20)[0] + 0.5f;
            //字间距
            float gap = calculateFixTextHeight(elements, 12, viewConfig.pagerWith - 20)[1];
            int side_gap = 20;
            // Example: five HanZi at size 12 in a 60 px line take 5 × 10.2 = 51 px, leaving a gap
            // of (60 - 51) / 6 = 1.5; the first cell starts at 0.5 + 1.5 + 10 = 12 and each next
            // one 1.5 + 12.5 × 0.85 = 12.125 px further right.
            float xx = 0.5f + gap + side_gap / 2f;

            //微调字符位置
            if (elementsList.indexOf(elements) == 1) {
                // Only the second line present is nudged left, by pagerWith / 25 when the ziti_old
                // preference is on or absent, else by pagerWith / 20; pagerWith 80 gives 3.2 or 4
                // px.
                if (PreferenceManager.getDefaultSharedPreferences(BaseConfig.context).getBoolean("ziti_old", true)) {
                    xx = xx - viewConfig.pagerWith / 25f;
                } else {
                    xx = xx - viewConfig.pagerWith / 20f;
                }
            }
            for (SingleTextModel elem : elements) {
                elem.y = (startY);
                // HanZi cells are 0.85 times as wide as tall; other cells are square at 1.2 times
                // the line height, yet every cell advances xx by the same HanZi width.
                if (elem.type == SingleTextModel.PrintType_HanZi) {
                    elem.h = ((int) ziti_gao);
                    elem.x = ((int) xx);
                    elem.w = ((int) ((ziti_gao) * 0.85f));
                } else {
                    elem.h = ((int) ((ziti_gao) * (1.2f)));
                    elem.x = ((int) xx);
                    elem.w = elem.h;
                }
                xx = xx + gap + ((ziti_gao) * (0.85f));
            }
            // Lines are 2 px apart; the last line adds no gap.
            if (elementsList.indexOf(elements) == elementsList.size() - 1) {
                startY = (int) (startY + ziti_gao);
            } else {
                startY = (int) (startY + ziti_gao + 2);
            }
        }
    }

    /**
     * Overwrites the provisional strip geometry: both strips span the full page height, huabianWPx
     * wide, inset by huabianMargin from their own edge. Index 0 must be the left strip and 1 the
     * right, the order processCommonElements adds them. Example: pagerWith 80, huabianWPx 5 and
     * margin 2 give x = 2 and x = 73.
     */
    private void calculateHuaBian() {
        float huabianMargin = viewConfig.huabianMargin;
        int huabianHeight = viewConfig.pagerHeight;
        int huabianLeftX = (int) huabianMargin;
        // 画边右侧仓x坐标（总长度 - 仓宽度 - 左侧间距，保证右侧对称）
        int huabianRightX = (int) (viewConfig.pagerWith - huabianWPx - huabianMargin);
        // 赋值画边左侧仓
        SingleTextModel huabianLeft = huabianViewElements.get(0);
        huabianLeft.x = huabianLeftX;
        huabianLeft.y = 0;
        huabianLeft.w = huabianWPx;
        huabianLeft.h = huabianHeight;


        // 赋值画边右侧仓
        SingleTextModel huabianRight = huabianViewElements.get(1);
        huabianRight.x = huabianRightX;
        huabianRight.y = 0;
        huabianRight.w = huabianWPx;
        huabianRight.h = huabianHeight;
    }

    /**
     * Returns {glyph height, letter gap} for one luokuan line. Widths are estimated at 0.85 × size
     * for HanZi and 0.6 × size otherwise; if they fit, the size stays and the leftover is split
     * into n + 1 gaps, otherwise the size shrinks so n glyphs at 0.85 fill colWidth with no gap.
     * Example: ten HanZi at 12 need 102 px in a 60 px column, so height becomes 60 / 8.5 ≈ 7.06.
     * An empty list returns {0, 0}.
     */
    private float[] calculateFixTextHeight(List<SingleTextModel> list, int defaultTextH, int colWidth) {
        float[] retValue = new float[2];
        float sumWidth = 0F;
        for (SingleTextModel singleText : list) {
            if (singleText.type == SingleTextModel.PrintType_HanZi) {
                sumWidth = sumWidth + (defaultTextH * 0.85F);
            } else {
                sumWidth = sumWidth + (defaultTextH * 0.6F);
            }
        }
        if (sumWidth == 0) {
            retValue[0] = (0.0F);
            retValue[1] = (0.0F);
        } else if (sumWidth < colWidth) {
            retValue[0] = (defaultTextH);
            retValue[1] = ((colWidth - sumWidth) / (list.size() + 1));
        } else {
            retValue[0] = (colWidth / (list.size() * 0.85F));
            retValue[1] = (0.0F);
        }
        return retValue;
    }

    /**
     * Counts captured for the group height function: n is the number of cells in a column and h
     * the number of "&" blanks among them.
     */
    private static class ColumnInfo {
        int n;
        int h;

        ColumnInfo(int n, int h) {
            this.n = n;
            this.h = h;
        }
    }

    /**
     * Largest of three ints; when values tie, that shared value is returned.
     */
    private int getMax(int h0, int h1, int h2) {
        return h0 > h1 ? Math.max(h0, h2) : Math.max(h1, h2);
    }
}
