/*
 * Loads a bitmap font from a /<name>.mcd resource and draws text with it one pixel at a time. Each
 * set bit is plotted as a one-point drawLine on Scene.graphics, in whatever colour that object
 * currently has. loadFont must run before drawing, because it fills the character map and glyph
 * rows and resets all three size fields from the glyph size byte. The two public draw methods turn
 * an anchor into a top-left corner from the measured width and the line height. They then hand off
 * to a private loop that advances by half a cell for codes below 127 and by a full cell otherwise.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;

public class BitmapFont {
    public static BitmapFont instance;
    private int narrowWidth = 0x6;
    private int wideWidth = 0xc;
    private int lineHeight = 0xc;
    /**
     * Glyph rows for every character, glyphBits rows each, in charMap order; each int is one row
     * with the leftmost pixel in bit glyphBits-1.
     */
    private int[] glyphData;
    private int glyphBits;
    Graphics graphics;
    /**
     * Characters the font covers; a character's position in this string is its glyph number in
     * glyphData.
     */
    private String charMap = "";

    /**
     * Stream layout: a 4-byte big-endian character count, one byte for the glyph size (used as
     * width, height and rows per glyph), two bytes per character code, then the rows; a 12-pixel
     * font of 100 characters has 205 bytes of header and map followed by 1200 two-byte rows.
     */
    public void loadFont(String name) throws IOException {
        InputStream in = this.getClass().getResourceAsStream("/" + name + ".mcd");
        int charCount = in.read() << 24 | in.read() << 16 | in.read() << 8 | in.read();
        this.glyphBits = in.read();
        this.wideWidth = this.glyphBits;
        this.lineHeight = this.glyphBits;
        this.narrowWidth = this.glyphBits >> 0x1;

        for(int i = 0; i < charCount; ++i) {
            int high = in.read();
            int low = in.read();
            // Builds each code as one UTF-16 unit from a high and a low byte, appended in file
            // order so indexOf gives the glyph number.
            this.charMap = this.charMap + (char)(high << 8 | low);
        }

        this.glyphData = new int[charCount * this.glyphBits];

        // each glyph row is stored big-endian in as many bytes as its bit width needs
        for(int i = 0; i < this.glyphData.length; ++i) {
            // Sizes up to 16 read 2 bytes per row, 17 to 24 read 3, and 25 to 32 read 4.
            if(this.glyphBits <= 0x10) {
                int b0 = in.read();
                int b1 = in.read();
                this.glyphData[i] = b0 << 0x8 | b1;
            } else if(this.glyphBits > 0x10 && this.glyphBits <= 0x18) {
                int b0 = in.read();
                int b1 = in.read();
                int b2 = in.read();
                this.glyphData[i] = b0 << 0x10 | b1 << 0x8 | b2;
            } else if(this.glyphBits > 0x18 && this.glyphBits <= 0x20) {
                int b0 = in.read();
                int b1 = in.read();
                int b2 = in.read();
                int b3 = in.read();
                this.glyphData[i] = b0 << 0x18 | b1 << 0x10 | b2 << 0x8 | b3;
            }
        }

        in.close();
    }

    /**
     * The case values are MIDP Graphics anchor sums: 3 HCENTER|VCENTER, 6 LEFT|VCENTER, 0xa
     * RIGHT|VCENTER, 0x11/0x14/0x18 HCENTER/LEFT/RIGHT with TOP, and 0x21/0x24/0x28 the same with
     * BOTTOM; anything else treats (x, y) as top-left. Anchor 3 with "ab" in a 12-pixel font
     * starts drawing at x - 6, y - 6.
     */
    public void drawString(String text, int x, int y, int anchor) {
        switch(anchor) {
        case 0x3:
            this.drawGlyphs(text, x - (this.getStringWidth(text) >> 0x1), y - (this.lineHeight >> 0x1));
            return;
        case 0x6:
            this.drawGlyphs(text, x, y - (this.lineHeight >> 0x1));
            return;
        case 0xa:
            this.drawGlyphs(text, x - this.getStringWidth(text), y - (this.lineHeight >> 0x1));
            return;
        case 0x11:
            this.drawGlyphs(text, x - (this.getStringWidth(text) >> 0x1), y);
            return;
        case 0x14:
            this.drawGlyphs(text, x, y);
            return;
        case 0x18:
            this.drawGlyphs(text, x - this.getStringWidth(text), y);
            return;
        case 0x21:
            this.drawGlyphs(text, x - (this.getStringWidth(text) >> 0x1), y - this.lineHeight);
            return;
        case 0x24:
            this.drawGlyphs(text, x, y - this.lineHeight);
            return;
        case 0x28:
            this.drawGlyphs(text, x - this.getStringWidth(text), y - this.lineHeight);
            return;
        default:
            this.drawGlyphs(text, x, y);
        }
    }

    /**
     * Matches the advance used when drawing: codes below 127 take the narrow width, all others the
     * wide width.
     */
    public int getCharWidth(char ch) {
        if(ch < 127) {
            return this.narrowWidth;
        } else {
            return this.wideWidth;
        }
    }

    public int getLineHeight() {
        return this.lineHeight;
    }

    /**
     * Sums the per-character advance; "a" followed by a code of 127 or more gives 6 + 12 = 18 in a
     * 12-pixel font.
     */
    public int getStringWidth(String text) {
        int width = 0x0;
        if(text.equals("")) {
            return 0;
        } else {
            char[] chars = text.toCharArray();

            for(int i = 0; i < chars.length; ++i) {
                if(chars[i] < 127) {
                    width += this.narrowWidth;
                } else {
                    width += this.wideWidth;
                }
            }

            return width;
        }
    }

    public int getCharsWidth(char[] chars) {
        int width = 0x0;
        if(chars == null) {
            return 0;
        } else {
            for(int i = 0; i < chars.length; ++i) {
                if(chars[i] < 127) {
                    width += this.narrowWidth;
                } else {
                    width += this.wideWidth;
                }
            }

            return width;
        }
    }

    /**
     * (x, y) is the top-left of the first cell; the pixel loop covers a wideWidth by lineHeight
     * cell, reading row pixel / wideWidth and column pixel % wideWidth.
     */
    private void drawGlyphs(String text, int x, int y) {
        char[] chars = text.toCharArray();
        // Reused for every character; a missing character's stale rows don't matter because every
        // pixel of its cell is plotted.
        int[] rows = new int[this.wideWidth];
        int offset = 0x0;

        for(int i = 0; i < chars.length; ++i) {
            // characters missing from the font are drawn as a filled box
            boolean missing = true;
            int index = this.charMap.indexOf(chars[i]);
            if(index != -1) {
                System.arraycopy(this.glyphData, index * this.wideWidth, rows, 0, this.wideWidth);
                missing = false;
            }

            for(int pixel = 0; pixel < this.wideWidth * this.lineHeight; ++pixel) {
                // Tests the column's bit counting down from the row's top bit; in a 12-pixel font
                // pixel 13 is row 1, column 1, mask 1 << 10.
                int bit = rows[pixel / this.wideWidth] & 1 << this.wideWidth - 1 - pixel % this.wideWidth;
                if(missing) {
                    Scene.graphics.drawLine(x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth, x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth);
                } else if(bit != 0) {
                    Scene.graphics.drawLine(x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth, x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth);
                }
            }

            // wideWidth >> 1 equals narrowWidth both by default and after loadFont, so drawn
            // widths agree with getStringWidth.
            if(chars[i] < 127) {
                offset += this.wideWidth >> 0x1;
            } else {
                offset += this.wideWidth;
            }
        }

    }

    /**
     * Copies chars[start] to chars[end - 1], then String.trim drops leading and trailing
     * characters at or below a space, so the anchor uses the trimmed width.
     */
    public void drawChars(char[] chars, int start, int end, int x, int y, int anchor) {
        char[] part = new char[end - start];
        System.arraycopy(chars, start, part, 0, end - start);
        String text = String.valueOf(part);
        text = text.trim();
        char[] trimmed = text.toCharArray();
        switch(anchor) {
        case 0x3:
            this.drawCharGlyphs(trimmed, x - (this.getCharsWidth(trimmed) >> 0x1), y - (this.lineHeight >> 0x1));
            return;
        case 0x6:
            this.drawCharGlyphs(trimmed, x, y - (this.lineHeight >> 0x1));
            return;
        case 0xa:
            this.drawCharGlyphs(trimmed, x - this.getCharsWidth(trimmed), y - (this.lineHeight >> 0x1));
            return;
        case 0x11:
            this.drawCharGlyphs(trimmed, x - (this.getCharsWidth(trimmed) >> 0x1), y);
            return;
        case 0x14:
            this.drawCharGlyphs(trimmed, x, y);
            return;
        case 0x18:
            this.drawCharGlyphs(trimmed, x - this.getCharsWidth(trimmed), y);
            return;
        case 0x21:
            this.drawCharGlyphs(trimmed, x - (this.getCharsWidth(trimmed) >> 0x1), y - this.lineHeight);
            return;
        case 0x24:
            this.drawCharGlyphs(trimmed, x, y - this.lineHeight);
            return;
        case 0x28:
            this.drawCharGlyphs(trimmed, x - this.getCharsWidth(trimmed), y - this.lineHeight);
            return;
        default:
            this.drawCharGlyphs(trimmed, x, y);
        }
    }

    /**
     * Same loop as drawGlyphs over an array, but with a fresh zeroed row buffer for each
     * character.
     */
    private void drawCharGlyphs(char[] chars, int x, int y) {
        int offset = 0x0;

        for(int i = 0; i < chars.length; ++i) {
            boolean missing = true;
            // a NUL character ends the text
            if((int)chars[i] != 0) {
                int index = this.charMap.indexOf(chars[i]);
                int[] rows = new int[this.wideWidth];
                if(index != -1) {
                    System.arraycopy(this.glyphData, index * this.wideWidth, rows, 0, this.wideWidth);
                    missing = false;
                }

                for(int pixel = 0; pixel < this.wideWidth * this.lineHeight; ++pixel) {
                    int bit = rows[pixel / this.wideWidth] & 1 << this.wideWidth - 1 - pixel % this.wideWidth;
                    if(missing) {
                        Scene.graphics.drawLine(x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth, x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth);
                    } else if(bit != 0) {
                        Scene.graphics.drawLine(x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth, x + offset + pixel % this.wideWidth, y + pixel / this.wideWidth);
                    }
                }

                if(chars[i] < 127) {
                    offset += this.wideWidth >> 0x1;
                } else {
                    offset += this.wideWidth;
                }
                continue;
            }

            return;
        }

    }
}
