/*
 * Draws text one character at a time at a moving cursor, measuring each character with
 * GameUtil.measureString. drawText wraps freely and drawAligned stops at the right margin.
 * drawWrapped shows a window of lines and returns how far layout got, which callers use to page
 * through text three lines at a time. setOrigin sets originX, where wrapped lines restart, and
 * wrapWidth, the right margin; each draw call ends by resetting the clip to the full screen.
 */
import javax.microedition.lcdui.Graphics;

public class TextRenderer {
    public static final int DEFAULT_SIZE = 12;
    public final int lineHeight = 12;
    public final int charGap = 6;
    public final int indent = 14;
    Graphics graphics = GameCanvas.graphics;
    public int originX = 0;
    public int wrapWidth = 0;
    char markerChar;

    /**
     * Both constructors ignore their arguments; the fields keep their declared values, with
     * graphics taken from GameCanvas.graphics when the object is made.
     */
    public TextRenderer(int size) {
    }

    public TextRenderer(int unused, int lineHeight, int charGap) {
    }

    /**
     * The margin adds 8: a wrapWidth of 20 makes lines break once the cursor passes screenWidth -
     * 28.
     */
    public void setOrigin(int originX, int wrapWidth) {
        this.originX = originX;
        this.wrapWidth = wrapWidth + 8;
    }

    public void drawText(Graphics graphics, int colorMode, String text, int x, int y) {
        this.graphics = graphics;
        if (colorMode == 0) {
            GameUtil.setColor(graphics, 0, 0, 0);
        } else if (colorMode == 1) {
            GameUtil.setColor(graphics, 219, 108, 0);
        }
        this.drawCharsClipped(text.toCharArray(), 0, text.toCharArray().length, x, y);
    }

    /**
     * Mode 0 sets black, modes 1 and 2 set fixed RGB colours, and any other mode keeps the current
     * colour; the result is layoutChars' line index.
     */
    public int drawWrapped(Graphics graphics, int colorMode, String text, int startX, int startY, int startLine, int maxLines) {
        this.graphics = graphics;
        if (colorMode == 0) {
            GameUtil.setColor(graphics, 0, 0, 0);
        } else if (colorMode == 1) {
            GameUtil.setColor(graphics, 219, 108, 0);
        } else if (colorMode == 2) {
            GameUtil.setColor(graphics, 111, 58, 7);
        }
        return this.layoutChars(text.toCharArray(), 0, text.toCharArray().length, startX, startY, startLine, maxLines);
    }

    public void drawAligned(Graphics graphics, int colorMode, String text, int x, int y) {
        this.graphics = graphics;
        if (colorMode == 0) {
            GameUtil.setColor(graphics, 0, 0, 0);
        } else if (colorMode == 1) {
            GameUtil.setColor(graphics, 219, 108, 0);
        }
        this.drawChars(text.toCharArray(), 0, text.toCharArray().length, x, y);
    }

    /**
     * Lines before startLine are laid out but not drawn and add no height, so the requested line
     * starts at y. Layout stops once lineCount lines past startLine are counted and returns
     * lineIndex, either that stopping value or the last line of the text.
     */
    public int layoutChars(char[] chars, int offset, int length, int x, int y, int startLine, int lineCount) {
        int cursorX = x;
        int cursorY = y;
        int lineIndex = 0;
        int index = 0;

        while (index < length) {
            // '|' breaks the line; '$' pads to the next three-line page and is followed by a marker char
            if (cursorX > GameUtil.screenWidth - this.wrapWidth || chars[index] == '|' || chars[index] == '$' && index > 0) {
                if (startLine <= lineIndex) {
                    cursorY += 14;
                }
                cursorX = this.originX;
                ++lineIndex;
                if (chars[index] == '$' && lineIndex - startLine != lineCount) {
                    for (int blank = 0; blank < lineCount && lineIndex % 3 != 0; ++blank, ++lineIndex) {
                        if (startLine <= lineIndex) {
                            cursorY += 14;
                        }
                        cursorX = this.originX;
                    }
                }

                if (lineIndex - startLine == lineCount) {
                    break;
                }

                // A space that would start a wrapped line is skipped.
                if (chars[index] == ' ') {
                    ++index;
                    continue;
                }
            }

            if (chars[index] != '|') {
                // The character after '$' is stored in markerChar when the '$' falls on the first
                // displayed line, and it is then skipped rather than drawn.
                if (chars[index] == '$') {
                    if (index == 0) {
                        if (startLine == lineIndex) {
                            this.markerChar = chars[index + 1];
                        }
                    } else if (startLine == lineIndex) {
                        this.markerChar = chars[index + 1];
                    }

                    ++index;
                } else {
                    if (startLine <= lineIndex) {
                        GameUtil.drawAnchoredString(this.graphics, String.valueOf(chars[index]), cursorX, cursorY, 20);
                    }

                    cursorX += GameUtil.measureString(String.valueOf(chars[index]));
                }
            }

            ++index;
        }

        GameUtil.setClipRect(this.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        return lineIndex;
    }

    /**
     * Draws one line with no wrapping, stopping at the right margin and skipping characters left
     * of originX.
     */
    public void drawChars(char[] chars, int offset, int length, int x, int y) {
        int cursorX = x;
        int cursorY = y;

        for (int index = 0; index < length && cursorX <= GameUtil.screenWidth - this.wrapWidth; ++index) {
            if (cursorX >= this.originX) {
                GameUtil.drawAnchoredString(this.graphics, String.valueOf(chars[index]), cursorX, cursorY, 20);
            }

            cursorX += GameUtil.measureString(String.valueOf(chars[index]));
        }

        GameUtil.setClipRect(this.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    }

    /**
     * Wraps at the right margin with no line limit, moving down 14 pixels per line and dropping a
     * leading space.
     */
    public void drawCharsClipped(char[] chars, int offset, int length, int x, int y) {
        int cursorX = x;
        int cursorY = y;

        for (int index = 0; index < length; ++index) {
            if (cursorX > GameUtil.screenWidth - this.wrapWidth) {
                cursorY += 14;
                cursorX = this.originX;
                if (chars[index] == ' ') {
                    continue;
                }
            }

            GameUtil.drawAnchoredString(this.graphics, String.valueOf(chars[index]), cursorX, cursorY, 20);
            cursorX += GameUtil.measureString(String.valueOf(chars[index]));
        }

        GameUtil.setClipRect(this.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
    }
}
