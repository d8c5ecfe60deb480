/*
 * Plays the terrace visit: a random outcome picks one of three texts, the text is paged by key
 * presses, and then the outcome's stat gains are applied and shown on a stat sheet. Stage 0 is the
 * paged text and stage 1 the sheet. A key press on the sheet spends time and returns to the lobby.
 * An open event dialogue takes precedence over both stages in painting and key handling. The
 * portrait comes from the shared MapScene.sharedImages, which onLoad fills and onUnload clears.
 */
import javax.microedition.lcdui.Image;

public class ResultScreen extends Scene {
    Image[] talkBackground;
    Image[] resultImages;
    String[] terraceText;
    int stage;
    int textPage;
    int outcome;
    int choice;
    int[] statDeltas;

    public static final int STAGE_0 = 0;
    public static final int STAGE_1 = 1;
    public static final int STAGE_2 = 2;
    public static final int STAGE_3 = 3;
    public static final int STAGE_4 = 4;
    public static final int STAGE_5 = 5;

    ResultScreen(GameCanvas owner) {
        game = owner;
        // Registers this screen under the terrace id on its owner when constructed.
        owner.screenId = GameCanvas.SCREEN_TERRACE;
    }

    public void onCreate() {
    }

    public void onUpdate() {
    }

    public void onPaint() {
        if (game.eventTextOpen) {
            setSoftKeyLabels("", "");
        } else {
            switch (this.stage) {
                case 0:
                    setSoftKeyLabels("", "");
                    break;
                case 1:
                    setSoftKeyLabels("", "");
                    break;
                case 2:
                    setSoftKeyLabels("", "");
                    break;
                case 3:
                    setSoftKeyLabels("", "");
                    break;
                case 4:
                    setSoftKeyLabels("", "");
                    break;
                case 5:
                    setSoftKeyLabels("", "");
                    break;
            }
        }
        drawBackground();
        // An open event dialogue is painted instead of the terrace stages.
        if (game.eventTextOpen) {
            if (this.stage == 5) {
                game.drawStatSheet(this.resultImages, this.statDeltas);
                return;
            } else {
                game.drawMessageBar(game.eventTexts[0], this.textPage);
                return;
            }
        } else if (this.stage == 0) {
            game.drawMessageBar(this.terraceText[this.outcome], this.textPage);
        } else if (this.stage == 1) {
            game.drawStatSheet(this.resultImages, this.statDeltas);
        }
    }

    public void drawBackground() {
        game.drawTiledBackground(this.talkBackground);
        game.drawPortraitBox(MapScene.sharedImages[0], MainCanvas.nurseText[375]);
    }

    /**
     * Outcome 0 adds 1 to stat 8, outcome 1 adds 1 to stat 2 and 3 to stat 8, and outcome 2 adds 2
     * to stat 2 and 5 to stat 8. The deltas stay in statDeltas so the stat sheet can show them.
     */
    public void applyOutcome() {
        switch (this.outcome) {
            case 0:
                this.statDeltas[8] = 1;
                break;
            case 1:
                this.statDeltas[2] = 1;
                this.statDeltas[8] = 3;
                break;
            case 2:
                this.statDeltas[2] = 2;
                this.statDeltas[8] = 5;
                break;
        }
        // The loop expects statDeltas to hold nine entries, as allocated in onShow.
        for (int i = 0; i < 9; i++) {
            game.statValues[i] += this.statDeltas[i];
        }
        // Marks this event as seen and saves, so the gains are stored before the sheet appears.
        game.eventSeen[12] = true;
        game.saveGame();
    }

    public void onKey(int key) {
        // Keys -5 and 103 page an open event dialogue and advance the event once its last page has
        // been passed.
        if (game.eventTextOpen && (key == -5 || key == 103)) {
            if (this.stage == 5) {
                game.eventTextOpen = false;
                game.eventTexts = null;
                game.setPhase(GameCanvas.SCREEN_LOBBY);
            } else if ((this.textPage * 3) + 2 >= game.textRenderer.drawWrapped(graphics, 0, game.eventTexts[this.choice], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                game.advanceEvent();
            } else {
                this.textPage++;
            }
        } else if (this.stage == 1 && key == -5) {
            game.applyTimeCost(11);
            game.setPhase(GameCanvas.SCREEN_LOBBY);
        } else {
            switch (key) {
                case -5:
                    // Once the last page of the outcome text has been passed, the stats are
                    // applied exactly once and the stage moves to the sheet.
                    if ((this.textPage * 3) + 2 >= game.textRenderer.drawWrapped(graphics, 0, this.terraceText[this.outcome], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                        applyOutcome();
                        this.stage = 1;
                        return;
                    } else {
                        this.textPage++;
                        return;
                    }
                default:
                    return;
            }
        }
    }

    public void onPointer(int key) {
    }

    public void onLoad() {
        this.talkBackground = game.loadImageSeries("talkbg", 2);
        // The portrait drawn in drawBackground depends on this static field being set here.
        MapScene.sharedImages = game.loadImageSeries("hospital0", 1);
        this.resultImages = game.loadImageSeries("result", 6);
        this.resultImages[0] = game.loadImageSeries("itemicon", 2)[0];
    }

    public void onShow() {
        this.statDeltas = new int[9];
        // The roll maps to an outcome: below 30 gives 0, below 70 gives 1, anything else gives 2.
        // A roll of 45 therefore gives outcome 1.
        this.outcome = GameCanvas.randomInRange(0, 99);
        if (this.outcome < 30) {
            this.outcome = 0;
        } else if (this.outcome < 70) {
            this.outcome = 1;
        } else {
            this.outcome = 2;
        }
        this.terraceText = game.readEventText("str_terrace");
    }

    public void onUnload() {
        MapScene.sharedImages = null;
        this.talkBackground = null;
        this.resultImages = null;
    }

    public void onHide() {
        this.terraceText = null;
        this.statDeltas = null;
    }
}
