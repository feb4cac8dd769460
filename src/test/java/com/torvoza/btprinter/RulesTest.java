/*
 * Checks pure rules without any screen. It covers how a sign-in name maps to an account type and
 * which ribbon strings form whole column groups. It also checks how card colours convert between
 * hex text with alpha last and ARGB ints, and how an unknown font name falls back to the first
 * font.
 */
package com.torvoza.btprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvoza.btprinter.model.FontManager;
import com.torvoza.btprinter.model.card.utils.ColorUtil;
import com.torvoza.btprinter.utils.StringUtils;

import org.junit.Test;

/** The rules that login, the ribbon editor and the card designer rest on. */
public class RulesTest extends AppTest {

    @Test
    public void accountTypePicksTheLoginEndpoint() {
        assertEquals(StringUtils.ACCOUNT_TYPE_PHONE, StringUtils.accountType("13800000000"));
        assertEquals(StringUtils.ACCOUNT_TYPE_EMAIL, StringUtils.accountType("tester@example.com"));
        assertEquals(StringUtils.ACCOUNT_TYPE_SUB, StringUtils.accountType("shop01"));
        // digits that are no mobile number, and a broken address, match no type
        assertEquals("", StringUtils.accountType("12345"));
        assertEquals("", StringUtils.accountType("tester@"));
        assertEquals("", StringUtils.accountType(""));
    }

    @Test
    public void ribbonTextNeedsWholeColumnGroups() {
        // Text between a pair of slashes is one column group split by '*'. Two or three parts
        // pass, while one part or four fail. An unclosed slash fails, and so does a '*' with no
        // slashes around it.
        assertTrue(StringUtils.checkRibbonText("恭贺/开业*大吉/&鸿发"));
        assertTrue(StringUtils.checkRibbonText("/一*二*三/"));
        assertFalse(StringUtils.checkRibbonText("/开业大吉/"));
        assertFalse(StringUtils.checkRibbonText("/一*二*三*四/"));
        assertFalse(StringUtils.checkRibbonText("开业*大吉"));
        assertFalse(StringUtils.checkRibbonText("/开业*大吉"));
    }

    @Test
    public void cardColoursKeepAlphaLast() {
        // The string's last two hex digits become the int's top byte: "000000FF" gives 0xFF000000,
        // and 0x80FF0000 writes back as "FF000080".
        assertEquals(0xFF000000, ColorUtil.stringToColor("000000FF"));
        assertEquals(0x00FFFFFF, ColorUtil.stringToColor("FFFFFF00"));
        assertEquals("FF000080", ColorUtil.colorToString(0x80FF0000));
        assertEquals(0, ColorUtil.stringToColor(""));
    }

    @Test
    public void unknownFontNameFallsBackToTheDefault() {
        FontManager fonts = FontManager.getInstance();
        // An empty name and a name not in the list both return the list's first entry.
        assertEquals(fonts.getFontList().get(0), fonts.getFont(""));
        assertEquals(fonts.getFontList().get(0), fonts.getFont("没有这个字体"));
        assertEquals("楷体", fonts.getFont("楷体").getName());
    }
}
