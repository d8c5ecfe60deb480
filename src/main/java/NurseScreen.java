/*
 * Runs a nurse-station visit as a short dialogue: onShow rolls one of three outcomes, and onKey
 * pages through its text, applies the stat changes and shows them before a time cost returns to
 * the lobby. When room and stat thresholds are met, onShow also opens a bonus event text;
 * finishing it applies the same outcome, and confirming the result counts up roomStatus[6].
 * Otherwise an open event text from the game is paged here, and thresholds on stats, fame or cash
 * tied to choiceLevel can mark the current event step as done. The game's eventTextOpen flag
 * decides which flow onPaint and onKey follow.
 */
import javax.microedition.lcdui.Image;

public class NurseScreen
extends Scene {
    Image[] talkBackground;
    Image[] resultIcons;
    int stage;
    String[] nurseTexts;
    int textPage;
    /**
     * Outcome 0, 1 or 2: a roll below 30 gives 0, below 70 gives 1, anything higher gives 2.
     */
    int nurseVariant;
    int[] resultDeltas;
    /**
     * Index into game.eventTexts of the message being paged. onPaint sets it to choiceLevel in the
     * threshold cases and onKey reads it to find the last page, so a paint must come before the
     * key.
     */
    int selectedIndex;
    public static final int STAGE_START = 0;
    public static final int STAGE_STATS = 1;
    public static final int STAGE_CHOICE = 2;
    public static final int STAGE_CONFIRM = 3;
    public static final int STAGE_FINISH = 4;
    public static final int STAGE_RESULT = 5;

    NurseScreen(GameCanvas game) {
        NurseScreen.game = game;
        NurseScreen.game.screenId = GameCanvas.SCREEN_NURSE_STATION;
    }

    public void onCreate() {
    }

    public void onShow() {
        // Zeroed on every showing, because applyResult sets only some entries.
        this.resultDeltas = new int[9];
        this.nurseVariant = GameCanvas.randomInRange(0, 99);
        if (this.nurseVariant < 30) {
            this.nurseVariant = 0;
        } else if (this.nurseVariant < 70) {
            this.nurseVariant = 1;
        } else {
            this.nurseVariant = 2;
        }
        this.nurseTexts = NurseScreen.game.readEventText("str_nurse");
        // Bonus condition, checked again in onPaint and onKey: roomStatus[6] is not 3, stat 1 is
        // at least 200 and stat 8 at least 50. Confirming the bonus result increments
        // roomStatus[6], so the bonus can recur only until it reaches 3.
        if (NurseScreen.game.roomStatus[6] != 3 && NurseScreen.game.statValues[1] >= 200 && NurseScreen.game.statValues[8] >= 50) {
            NurseScreen.game.hasTicket = true;
            NurseScreen.game.eventTexts = NurseScreen.game.readEventText("bonus_nurse");
            NurseScreen.game.eventTextOpen = true;
            NurseScreen.game.dayReady = false;
        }
    }

    public void onHide() {
        this.nurseTexts = null;
        this.resultDeltas = null;
    }

    public void onLoad() {
        this.talkBackground = NurseScreen.game.loadImageSeries("talkbg", 2);
        MapScene.sharedImages = NurseScreen.game.loadImageSeries("hospital0", 1);
        this.resultIcons = NurseScreen.game.loadImageSeries("result", 6);
        Image[] sprites = NurseScreen.game.loadImageSeries("itemicon", 2);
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
        if (NurseScreen.game.eventTextOpen) {
            this.setSoftKeyLabels("", "");
        } else {
            switch (this.stage) {
                case STAGE_START: {
                    this.setSoftKeyLabels("", "");
                    break;
                }
                case STAGE_STATS: {
                    this.setSoftKeyLabels("", "");
                    break;
                }
                case STAGE_CHOICE: {
                    this.setSoftKeyLabels("", "");
                    break;
                }
                case STAGE_CONFIRM: {
                    this.setSoftKeyLabels("", "");
                    break;
                }
                case STAGE_FINISH: {
                    this.setSoftKeyLabels("", "");
                    break;
                }
                case STAGE_RESULT: {
                    this.setSoftKeyLabels("", "");
                }
            }
        }
        this.drawHeader();
        if (NurseScreen.game.eventTextOpen) {
            // In the result stage the stat sheet is drawn only while the bonus condition still
            // holds.
            if (this.stage == STAGE_RESULT) {
                if (NurseScreen.game.hasTicket && NurseScreen.game.roomStatus[6] != 3 && NurseScreen.game.statValues[1] >= 200 && NurseScreen.game.statValues[8] >= 50) {
                    NurseScreen.game.drawStatSheet(this.resultIcons, this.resultDeltas);
                }
            } else if (NurseScreen.game.hasTicket && NurseScreen.game.roomStatus[6] != 3 && NurseScreen.game.statValues[1] >= 200 && NurseScreen.game.statValues[8] >= 50) {
                if (this.stage == STAGE_CHOICE) {
                    NurseScreen.game.drawMessageBar(NurseScreen.game.eventTexts[0], this.textPage);
                } else {
                    NurseScreen.game.drawMessageBar(NurseScreen.game.eventTexts[this.selectedIndex], this.textPage);
                }
            } else if (NurseScreen.game.eventSteps[NurseScreen.game.eventStep] == 1 && NurseScreen.game.statValues[1] >= 50 + 10 * NurseScreen.game.choiceLevel) {
                this.selectedIndex = NurseScreen.game.choiceLevel;
                NurseScreen.game.drawMessageBar(NurseScreen.game.eventTexts[this.selectedIndex], this.textPage);
            } else if (NurseScreen.game.eventSteps[NurseScreen.game.eventStep] == 1 && NurseScreen.game.fame >= 50000 + 50000 * NurseScreen.game.choiceLevel) {
                this.selectedIndex = NurseScreen.game.choiceLevel;
                NurseScreen.game.drawMessageBar(NurseScreen.game.eventTexts[this.selectedIndex], this.textPage);
            } else {
                NurseScreen.game.drawMessageBar(NurseScreen.game.eventTexts[0], this.textPage);
            }
        } else if (this.stage == STAGE_START) {
            NurseScreen.game.drawMessageBar(this.nurseTexts[this.nurseVariant], this.textPage);
        } else if (this.stage == STAGE_STATS) {
            NurseScreen.game.drawStatSheet(this.resultIcons, this.resultDeltas);
        }
    }

    public void drawHeader() {
        NurseScreen.game.drawTiledBackground(this.talkBackground);
        NurseScreen.game.drawPortraitBox(MapScene.sharedImages[0], MainCanvas.nurseText[186]);
    }

    /**
     * Each variant fills part of the nine deltas and the rest stay 0; variant 1, for example, adds
     * 1 to stat 0, 4 to stat 1 and 6 to stat 8.
     */
    public void applyResult() {
        switch (this.nurseVariant) {
            case 0: {
                this.resultDeltas[1] = 5;
                this.resultDeltas[8] = 2;
                break;
            }
            case 1: {
                this.resultDeltas[0] = 1;
                this.resultDeltas[1] = 4;
                this.resultDeltas[8] = 6;
                break;
            }
            case 2: {
                this.resultDeltas[0] = 1;
                this.resultDeltas[1] = 2;
                this.resultDeltas[8] = 10;
            }
        }
        int i = 0;
        while (i < 9) {
            // The left index is evaluated before i++ runs, so each stat receives the delta with
            // the same index.
            NurseScreen.game.statValues[i] += this.resultDeltas[i++];
        }
        NurseScreen.game.eventSeen[14] = true;
        NurseScreen.game.saveGame();
    }

    public void onKey(int keyCode) {
        if (NurseScreen.game.eventTextOpen && (keyCode == -5 || keyCode == 103)) {
            // After the bonus result, the ticket is consumed and roomStatus[6] counted up only if
            // the condition still holds; the event text is closed either way.
            if (this.stage == STAGE_RESULT) {
                if (NurseScreen.game.hasTicket && NurseScreen.game.roomStatus[6] != 3 && NurseScreen.game.statValues[1] >= 200 && NurseScreen.game.statValues[8] >= 50) {
                    NurseScreen.game.hasTicket = false;
                    NurseScreen.game.roomStatus[6]++;
                }
                NurseScreen.game.eventTextOpen = false;
                NurseScreen.game.eventTexts = null;
                NurseScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
            } else if (this.textPage * 3 + 2 >= NurseScreen.game.textRenderer.drawWrapped(graphics, 0, NurseScreen.game.eventTexts[this.selectedIndex], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                // With a bonus ticket, the end of the text applies the outcome and moves to the
                // result stage instead of running the step checks below.
                if (NurseScreen.game.hasTicket) {
                    this.applyResult();
                    this.stage = STAGE_RESULT;
                    return;
                }
                // Each check sets the current step to 2, closes the text and returns; they run in
                // order and the first match wins. Level 0 can finish by stat 1 or by cash being 0,
                // levels 1 and 3 by fame, and level 4 by stat 1.
                if (NurseScreen.game.choiceLevel == 0 || NurseScreen.game.choiceLevel == 4) {
                    if (NurseScreen.game.eventSteps[NurseScreen.game.eventStep] == 1 && NurseScreen.game.statValues[1] >= 50 + 10 * NurseScreen.game.choiceLevel) {
                        NurseScreen.game.eventSteps[NurseScreen.game.eventStep] = 2;
                        NurseScreen.game.eventTextOpen = false;
                        NurseScreen.game.eventTexts = null;
                        NurseScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
                        return;
                    }
                }
                if (NurseScreen.game.choiceLevel == 0) {
                    if (NurseScreen.game.eventSteps[NurseScreen.game.eventStep] == 1 && NurseScreen.game.cash == 0) {
                        NurseScreen.game.eventSteps[NurseScreen.game.eventStep] = 2;
                        NurseScreen.game.eventTextOpen = false;
                        NurseScreen.game.eventTexts = null;
                        NurseScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
                        return;
                    }
                }
                if (NurseScreen.game.choiceLevel == 1 || NurseScreen.game.choiceLevel == 3) {
                    if (NurseScreen.game.eventSteps[NurseScreen.game.eventStep] == 1 && NurseScreen.game.fame >= 50000 + 50000 * NurseScreen.game.choiceLevel) {
                        NurseScreen.game.eventSteps[NurseScreen.game.eventStep] = 2;
                        NurseScreen.game.eventTextOpen = false;
                        NurseScreen.game.eventTexts = null;
                        NurseScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
                        return;
                    }
                }
                // No threshold was met, so the game moves the event on.
                NurseScreen.game.advanceEvent();
            } else {
                ++this.textPage;
            }
            return;
        }
        // Leaving the stat sheet costs 12 through applyTimeCost.
        if (this.stage == STAGE_STATS && keyCode == -5) {
            NurseScreen.game.applyTimeCost(12);
            NurseScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
            return;
        }
        switch (keyCode) {
            case -5: {
                // Same three-line paging as the event text: the text ends once textPage*3+2
                // reaches the value drawWrapped returns.
                if (this.textPage * 3 + 2 >= NurseScreen.game.textRenderer.drawWrapped(graphics, 0, this.nurseTexts[this.nurseVariant], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                    this.applyResult();
                    this.stage = STAGE_STATS;
                    break;
                }
                ++this.textPage;
            }
        }
    }

    public void onPointer(int value) {
    }
}
