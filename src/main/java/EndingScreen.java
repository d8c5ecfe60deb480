/*
 * Runs the ending sequence in three states driven by key presses: paged ending text over an
 * illustration, then scrolling credits, then a closing message before returning to the menu.
 * onShow picks which ending to show, unless this is a replay: slot 0 if statValues 0, 1 and 2 are
 * all at least 80, otherwise slot 1. It then reads that slot's text set. onLoad makes the same
 * stat test to load the matching illustration, so both must agree for text and image to match.
 * endingText entries 0, 1 and 2 feed the three states in turn.
 */
import javax.microedition.lcdui.Image;

public class EndingScreen extends Scene {
    Image[] endingImages;
    Image[] talkBackground;
    String[] endingText;
    /**
     * Counts paints; it is reset to 0 on entering the credits so their scroll starts from the
     * bottom position.
     */
    int animTick;
    int state;
    int textScroll;

    public static final int STATE_TEXT = 0;
    public static final int STATE_CREDITS = 1;
    public static final int STATE_DONE = 2;

    EndingScreen(GameCanvas owner) {
        game = owner;
    }

    public void onCreate() {
    }

    public void onUpdate() {
    }

    public void onKey(int key) {
        if (this.state == STATE_TEXT) {
            if (key == -5 || key == 103) {
                // Three wrapped lines fit per page, starting at line textScroll*3, and the result
                // of drawWrapped is compared as a line count. For example, with 7 lines, page 2
                // gives 2*3+2 = 8 >= 7, so the credits begin instead of another page.
                if ((this.textScroll * 3) + 2 >= game.textRenderer.drawWrapped(graphics, 0, this.endingText[0], 10, GameUtil.screenHeight - 46, this.textScroll * 3, 3)) {
                    this.state = STATE_CREDITS;
                    this.animTick = 0;
                } else {
                    this.textScroll++;
                }
            }
        } else if (this.state == STATE_CREDITS) {
            if (key == -7) {
                this.state = STATE_DONE;
            }
        } else if (this.state == STATE_DONE && key == -7) {
            // Only key -7 leaves the closing message, and both branches save after switching to
            // the menu phase.
            if (game.replay) {
                game.setPhase(GameCanvas.SCREEN_MENU);
                game.saveGame();
            } else {
                // A first playthrough also sets inDay and hasItems before saving; a replay leaves
                // them as they were.
                game.inDay = true;
                game.hasItems = true;
                game.setPhase(GameCanvas.SCREEN_MENU);
                game.saveGame();
            }
        }
    }

    public void onPaint() {
        switch (this.state) {
            case STATE_TEXT:
                setSoftKeyLabels("", "");
                break;
            case STATE_CREDITS:
                setSoftKeyLabels("", MainCanvas.nurseText[2]);
                break;
            case STATE_DONE:
                setSoftKeyLabels("", MainCanvas.nurseText[2]);
                break;
        }
        this.animTick++;
        game.drawTiledBackground(this.talkBackground);
        if (this.state == STATE_TEXT) {
            if (GameUtil.screenHeight > 250) {
                GameUtil.drawAnchoredImage(graphics, this.endingImages[0], GameUtil.halfWidth, GameUtil.halfHeight - 51, 3);
            } else {
                GameUtil.drawAnchoredImage(graphics, this.endingImages[0], GameUtil.halfWidth, 25, 16 | 1);
            }
            game.drawMessageBar(this.endingText[0], this.textScroll);
        } else if (this.state == STATE_CREDITS) {
            game.textRenderer.setOrigin(GameUtil.halfWidth - 80, GameUtil.halfWidth - 80);
            // The credits start 100 px below mid-screen and rise 2 px per paint, e.g. 40 px above
            // their start after 20 paints.
            game.textRenderer.drawWrapped(graphics, 0, this.endingText[1], GameUtil.halfWidth - 79, (GameUtil.halfHeight + 100) - (this.animTick * 2), 0, 100);
            graphics.setColor(0);
            graphics.drawString("Back", 285, 215, 0);
            if (GameUtil.screenHeight > 250) {
                // Repainting the background within a clip ending at halfHeight+9 hides credit
                // lines that have scrolled into the top area. The illustration is then drawn over
                // it after the full clip is restored.
                GameUtil.setClipRect(graphics, 0, 0, GameUtil.screenWidth, GameUtil.halfHeight + 9);
                game.drawTiledBackground(this.talkBackground);
                GameUtil.setClipRect(graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
                GameUtil.drawAnchoredImage(graphics, this.endingImages[0], GameUtil.halfWidth, GameUtil.halfHeight - 51, 3);
            } else {
                GameUtil.setClipRect(graphics, 0, 0, GameUtil.screenWidth, GameUtil.halfHeight + 9);
                game.drawTiledBackground(this.talkBackground);
                GameUtil.setClipRect(graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
                GameUtil.drawAnchoredImage(graphics, this.endingImages[0], GameUtil.halfWidth, 25, 16 | 1);
            }
        } else if (this.state == STATE_DONE) {
            game.textRenderer.setOrigin(GameUtil.halfWidth - 80, GameUtil.halfWidth - 80);
            game.textRenderer.drawWrapped(graphics, 0, this.endingText[2], GameUtil.halfWidth - 80, GameUtil.halfHeight - 25, 0, 100);
            graphics.setColor(0);
            graphics.drawString("Back", 285, 215, 0);
        }
    }

    public void onShow() {
        if (!game.replay) {
            // Non-replay runs record which ending was reached in monthStates and keep its index in
            // loadSlot for the text lookup below.
            if (game.statValues[2] >= 80 && game.statValues[0] >= 80 && game.statValues[1] >= 80) {
                game.monthStates[0] = 1;
                game.loadSlot = 0;
            } else {
                game.monthStates[1] = 1;
                game.loadSlot = 1;
            }
        }
        this.endingText = game.readEventText("ending" + game.loadSlot);
    }

    public void onHide() {
        this.endingText = null;
    }

    public void onLoad() {
        this.talkBackground = game.loadImageSeries("talkbg", 2);
        if (game.replay) {
            // Replay image names pad the slot to two digits: slot 3 loads "ending03", slot 12
            // loads "ending12".
            if (game.loadSlot > 9) {
                this.endingImages = game.loadImageSeries("ending" + game.loadSlot, 2);
            } else {
                this.endingImages = game.loadImageSeries("ending0" + game.loadSlot, 2);
            }
        } else if (game.statValues[2] >= 80 && game.statValues[0] >= 80 && game.statValues[1] >= 80) {
            this.endingImages = game.loadImageSeries("ending00", 1);
        } else {
            this.endingImages = game.loadImageSeries("ending01", 1);
        }
    }

    public void onUnload() {
        this.talkBackground = null;
        this.endingImages = null;
    }

    public void onPointer(int key) {
    }
}
