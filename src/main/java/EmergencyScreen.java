/*
 * Runs a one-visit emergency scene. onShow rolls one of three outcomes and reads the scene's
 * texts. onLoad fetches the images. onKey pages through the chosen text, then applyResult adds
 * that outcome's stat changes and saves. The changes are then shown as a stat sheet until
 * confirmed, which charges time and returns to the lobby. An open event text from the game takes
 * priority over the scene's own text in both painting and key handling.
 */
import javax.microedition.lcdui.Image;

public class EmergencyScreen
extends Scene {
    Image[] talkBackground;
    Image[] resultIcons;
    /**
     * Current step of the scene; onPaint and onKey branch on it, and onKey sets it to STAGE_RESULT
     * once the text is finished.
     */
    int stage;
    String[] emergencyTexts;
    /**
     * Zero-based page into the text being shown; each page covers three wrapped lines starting at
     * line textPage*3.
     */
    int textPage;
    /**
     * Outcome 0, 1 or 2 chosen in onShow; it selects both the message in emergencyTexts and the
     * deltas filled in applyResult.
     */
    int variant;
    /**
     * Nine per-stat changes, filled by applyResult, added index by index onto statValues, and then
     * displayed on the stat sheet.
     */
    int[] resultDeltas;
    public static final int STAGE_START = 0;
    public static final int STAGE_RESULT = 1;

    EmergencyScreen(GameCanvas game) {
        EmergencyScreen.game = game;
        EmergencyScreen.game.screenId = GameCanvas.SCREEN_EMERGENCY;
    }

    public void onCreate() {
    }

    public void onShow() {
        // A new zeroed array on every showing, because applyResult sets only some entries and the
        // rest must stay 0 rather than keep amounts from an earlier visit.
        this.resultDeltas = new int[9];
        // Weights the outcome: a roll below 30 gives 0, below 70 gives 1, anything higher gives 2;
        // a roll of 45, for example, lands on variant 1.
        this.variant = GameCanvas.randomInRange(0, 99);
        if (this.variant < 30) {
            this.variant = 0;
        } else if (this.variant < 70) {
            this.variant = 1;
        } else {
            this.variant = 2;
        }
        this.emergencyTexts = EmergencyScreen.game.readEventText("str_emergency");
    }

    public void onHide() {
        this.emergencyTexts = null;
        this.resultDeltas = null;
    }

    public void onLoad() {
        this.talkBackground = EmergencyScreen.game.loadImageSeries("talkbg", 2);
        // Writes the static MapScene.sharedImages, which drawHeader reads, so it must be loaded
        // before painting; onUnload clears it again.
        MapScene.sharedImages = EmergencyScreen.game.loadImageSeries("hospital0", 1);
        this.resultIcons = EmergencyScreen.game.loadImageSeries("result", 6);
        Image[] sprites = EmergencyScreen.game.loadImageSeries("itemicon", 1);
        // Replaces the first result icon with the first item icon; the other loaded result images
        // stay in place.
        this.resultIcons[0] = sprites[0];
        sprites = null;
    }

    public void onUnload() {
        this.resultIcons = null;
        MapScene.sharedImages = null;
        this.talkBackground = null;
    }

    public void onUpdate() {
    }

    public void onPaint() {
        if (EmergencyScreen.game.eventTextOpen) {
            this.setSoftKeyLabels("", "");
        } else {
            switch (this.stage) {
                case STAGE_START: {
                    this.setSoftKeyLabels("", "");
                    break;
                }
                case STAGE_RESULT: {
                    this.setSoftKeyLabels("", "");
                }
            }
        }
        this.drawHeader();
        if (EmergencyScreen.game.eventTextOpen) {
            EmergencyScreen.game.drawMessageBar(EmergencyScreen.game.eventTexts[0], this.textPage);
        } else if (this.stage == STAGE_START) {
            EmergencyScreen.game.drawMessageBar(this.emergencyTexts[this.variant], this.textPage);
        } else if (this.stage == STAGE_RESULT) {
            EmergencyScreen.game.drawStatSheet(this.resultIcons, this.resultDeltas);
        }
    }

    public void drawHeader() {
        EmergencyScreen.game.drawTiledBackground(this.talkBackground);
        EmergencyScreen.game.drawPortraitBox(MapScene.sharedImages[0], MainCanvas.nurseText[28]);
    }

    public void applyResult() {
        switch (this.variant) {
            case 0: {
                this.resultDeltas[0] = 2;
                this.resultDeltas[1] = 3;
                this.resultDeltas[2] = 1;
                this.resultDeltas[8] = 2;
                break;
            }
            case 1: {
                this.resultDeltas[0] = 2;
                this.resultDeltas[1] = 2;
                this.resultDeltas[8] = 6;
                break;
            }
            case 2: {
                this.resultDeltas[0] = 4;
                this.resultDeltas[2] = 1;
                this.resultDeltas[8] = 10;
            }
        }
        // Both sides of the += use the same i, because the left array index is taken before i++ on
        // the right runs, so statValues[k] gets resultDeltas[k] for k from 0 to 8.
        int i = 0;
        while (i < 9) {
            EmergencyScreen.game.statValues[i] += this.resultDeltas[i++];
        }
        // Marks this event as seen, then saves so the stat changes and the flag are stored
        // together.
        EmergencyScreen.game.eventSeen[16] = true;
        EmergencyScreen.game.saveGame();
    }

    public void onKey(int keyCode) {
        if (EmergencyScreen.game.eventTextOpen && (keyCode == -5 || keyCode == 103)) {
            // Paging rule: once textPage*3+2 reaches the value drawWrapped returns, the last page
            // is on screen. If it returns 7, pages 0 and 1 only advance textPage, and page 2 (8 >=
            // 7) ends the text.
            if (this.textPage * 3 + 2 >= EmergencyScreen.game.textRenderer.drawWrapped(graphics, 0, EmergencyScreen.game.eventTexts[0], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                EmergencyScreen.game.advanceEvent();
            } else {
                ++this.textPage;
            }
            return;
        }
        // Leaving the result sheet costs 15 through applyTimeCost before the lobby is shown.
        if (this.stage == STAGE_RESULT && keyCode == -5) {
            EmergencyScreen.game.applyTimeCost(15);
            EmergencyScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
            return;
        }
        switch (keyCode) {
            case -5: {
                if (this.textPage * 3 + 2 >= EmergencyScreen.game.textRenderer.drawWrapped(graphics, 0, this.emergencyTexts[this.variant], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                    // Deltas are added and saved before the stage changes, so the stat sheet
                    // painted next shows amounts already applied.
                    this.applyResult();
                    this.stage = STAGE_RESULT;
                    break;
                }
                ++this.textPage;
            }
        }
    }

    public void onPointer(int value) {
    }
}
