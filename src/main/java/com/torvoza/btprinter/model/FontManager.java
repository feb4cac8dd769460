/*
 * Keeps the fonts the editors can pick, both as a list for display and as a name-to-Typeface map.
 * Both are updated only through put, so they always hold the same names. The singleton's
 * constructor adds the bundled fonts directly and the stored ones in FontDao's callback. addFont
 * checks a font file, registers it, writes its row and posts CustomFontAddEvent. The static
 * helpers copy a content uri into the cache or filesDir and turn files into Typefaces, with null
 * for anything that is not a font.
 */
package com.torvoza.btprinter.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.core.content.res.ResourcesCompat;

import com.torvoza.btprinter.R;
import com.torvoza.btprinter.base.BaseConfig;
import com.torvoza.btprinter.database.FontDao;
import com.torvoza.btprinter.database.FontData;
import com.torvoza.btprinter.model.event.CustomFontAddEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Registry of the fonts the card and ribbon editors offer by name: the bundled fonts first (the
 * first one is the default), then the downloaded (type 0) and personal (type 1) fonts stored in
 * t_font. Names are unique; a font added again under a known name replaces the old entry.
 */
public class FontManager {
    /**
     * Paired with BUNDLED_NAMES by index, and the loop runs over this array's length, so both
     * arrays must stay the same length; index 0 is the default font.
     */
    private static final int[] BUNDLED_RES = {R.font.htjt, R.font.ktjt, R.font.pmzdbtt,
            R.font.zcgdh, R.font.zkklt, R.font.zkydlt1, R.font.zkydlt2};
    private static final String[] BUNDLED_NAMES = {"黑体", "楷体", "庞门正道标题体",
            "站酷高端黑", "站酷快乐体", "站酷意大利体1", "站酷意大利体2"};

    private static FontManager instance;

    private final List<Font> fontList = new ArrayList<>();
    private final Map<String, Typeface> fontMap = new LinkedHashMap<>();

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Loads the bundled fonts at once and the stored ones from the database; CustomFontAddEvent
     * tells open font lists when the stored ones are in.
     */
    private FontManager() {
        for (int i = 0; i < BUNDLED_RES.length; i++) {
            // orDefault true gives every bundled name a Typeface, so fontList is never empty and
            // getFont(String) can always fall back to index 0.
            put(new Font(BUNDLED_NAMES[i], getFont(BUNDLED_RES[i], true)));
        }
        FontDao.listFont(list -> {
            for (FontData data : list) {
                // A stored row whose file no longer reads as a font is skipped, and its row stays
                // in t_font.
                Typeface typeface = createFromFile(new File(data.path));
                if (typeface != null) {
                    put(new Font(data.name, typeface));
                }
            }
            // Posted even when no stored font loaded.
            EventBus.getDefault().post(new CustomFontAddEvent());
        });
    }

    /**
     * A bundled R.font resource. orDefault: give Typeface.DEFAULT instead of null when the font
     * cannot be loaded.
     */
    public static Typeface getFont(int fontRes, boolean orDefault) {
        Typeface typeface = null;
        try {
            typeface = ResourcesCompat.getFont(BaseConfig.context, fontRes);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return typeface == null && orDefault ? Typeface.DEFAULT : typeface;
    }

    /**
     * The font behind a shared or picked uri, read from a copy in the cache dir. Null when it is
     * not a readable font, unless orDefault asks for Typeface.DEFAULT instead.
     */
    public static Typeface getFont(Context context, Uri uri, boolean orDefault) {
        // A fixed name, so every check overwrites the previous copy.
        File file = new File(context.getCacheDir(), "font_check");
        Typeface typeface = copy(context, uri, file) ? createFromFile(file) : null;
        return typeface == null && orDefault ? Typeface.DEFAULT : typeface;
    }

    /**
     * Copies the uri into filesDir/Font/ and returns the file's path, or null on failure.
     */
    public static String saveFont(Context context, Uri uri) {
        File dir = new File(context.getFilesDir(), "Font");
        // mkdir makes one level only, which is enough under filesDir; if it fails, null is
        // returned before any copy.
        if (!dir.exists() && !dir.mkdir()) {
            return null;
        }
        // The millisecond timestamp keeps saves apart; the .ttf ending is used whatever format the
        // uri holds.
        File file = new File(dir, "font_" + System.currentTimeMillis() + ".ttf");
        return copy(context, uri, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Registers the font file at path under name and stores it in t_font (type 0 downloaded,
     * 1 personal). False when the file is no readable font.
     */
    public boolean addFont(String name, String path, int type) {
        Typeface typeface = createFromFile(new File(path));
        // Checked before put and FontDao, so a bad file leaves the list, the map and the table
        // unchanged.
        if (typeface == null) {
            return false;
        }
        put(new Font(name, typeface));
        FontDao.addFont(new FontData(name, path, type), null);
        EventBus.getDefault().post(new CustomFontAddEvent());
        return true;
    }

    /** The live list: bundled fonts first, then the stored ones in the order added. */
    public List<Font> getFontList() {
        return fontList;
    }

    public Map<String, Typeface> getFontMap() {
        return fontMap;
    }

    /**
     * Never null: an empty or unknown name gives the default (first bundled) font.
     */
    public Font getFont(String name) {
        for (Font font : fontList) {
            if (font.name.equals(name)) {
                return font;
            }
        }
        return fontList.get(0);
    }

    private void put(Font font) {
        // LinkedHashMap keeps a replaced key in its first position, so the map order matches the
        // list, where list.set also keeps the place.
        fontMap.put(font.name, font.typeface);
        for (int i = 0; i < fontList.size(); i++) {
            if (fontList.get(i).name.equals(font.name)) {
                fontList.set(i, font);
                return;
            }
        }
        fontList.add(font);
    }

    private static Typeface createFromFile(File file) {
        try {
            Typeface typeface = Typeface.createFromFile(file);
            // API 26+ returns Typeface.DEFAULT instead of failing when the file is no font.
            return typeface == Typeface.DEFAULT ? null : typeface;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static boolean copy(Context context, Uri uri, File dest) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(dest)) {
            // openInputStream can return null; try-with-resources skips closing a null resource,
            // but dest has already been opened, so it is left created or emptied.
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static class Font {
        private final String name;
        private final Typeface typeface;

        Font(String name, Typeface typeface) {
            this.name = name;
            this.typeface = typeface;
        }

        public String getName() {
            return name;
        }

        public Typeface getTypeface() {
            return typeface;
        }
    }
}
