/*
 * Holds one font's display name, asset file names and preview image name; toString returns the
 * display name, which the XML parser logs.
 */
package com.dorvivio.android.font.hive.zombie;

public class FontInfo {
    public String fileName;
    public String fontName;
    public String ttfFile;
    public String previewImage;

    public FontInfo() {
    }

    /**
     * The arguments come in a different order from the field declarations: name, ttf file, file
     * name, preview.
     */
    public FontInfo(String fontName, String ttfFile, String fileName, String previewImage) {
        this.fontName = fontName;
        this.ttfFile = ttfFile;
        this.fileName = fileName;
        this.previewImage = previewImage;
    }

    public String getFontName() {
        return this.fontName;
    }

    public String getTtfFile() {
        return this.ttfFile;
    }

    @Override
    public String toString() {
        return this.fontName;
    }
}
