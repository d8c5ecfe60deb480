/*
 * Runs one ward-round visit. onShow rolls a patient type and, when game.paused or game.hasSave is
 * set and the story flags match, opens quest0 or quest1 dialogue instead. onKey pages through
 * whichever text is showing three lines at a time. On the last page of the inpatient text or of an
 * active quest, it adds the patient's deltas through applyStatChanges and moves to the stat sheet.
 * onPaint picks text or sheet from stage and eventTextOpen. Images come from onLoad and per-visit
 * data from onShow, so both must run before painting or key handling.
 */
import javax.microedition.lcdui.Image;

public class HospitalScene extends Scene {
    Image[] talkBackgrounds;
    Image[] resultImages;
    String[] inpatientTexts;
    int stage;
    int textPage;
    int patientType;
    int choice;
    /**
     * Nine deltas matching game.statValues, freshly zeroed in onShow and shown on the stat sheet.
     */
    int[] statChanges;
    public static final int STAGE_INTRO = 0;
    public static final int STAGE_STATS = 1;
    public static final int STAGE_ASK = 2;
    public static final int STAGE_WAIT = 3;
    public static final int STAGE_ACT = 4;
    public static final int STAGE_RESULT = 5;

    HospitalScene(GameCanvas game) {
        Scene.game = game;
        game.screenId = GameCanvas.SCREEN_WARD_ROUNDS;
    }

    public void onCreate() {
    }

    public void onUpdate() {
    }

    public void onPaint() {
        if (Scene.game.eventTextOpen) {
            this.setSoftKeyLabels("", "");
        } else {
            switch (this.stage) {
                case STAGE_INTRO:
                    this.setSoftKeyLabels("", "");
                    break;
                case STAGE_STATS:
                    this.setSoftKeyLabels("", "");
                    break;
                case STAGE_ASK:
                    this.setSoftKeyLabels("", "");
                    break;
                case STAGE_WAIT:
                    this.setSoftKeyLabels("", "");
                    break;
                case STAGE_ACT:
                    this.setSoftKeyLabels("", "");
                    break;
                case STAGE_RESULT:
                    this.setSoftKeyLabels("", "");
            }
        }

        this.drawHeader();
        // At the result stage the sheet is drawn; otherwise eventTexts[choice] is drawn when an
        // event-17 or quest condition holds, else eventTexts[0].
        if (Scene.game.eventTextOpen) {
            if (this.stage == STAGE_RESULT) {
                Scene.game.drawStatSheet(this.resultImages, this.statChanges);
            } else if (Scene.game.eventIndex == 17 && this.stage == STAGE_ACT) {
                Scene.game.drawMessageBar(Scene.game.eventTexts[this.choice], this.textPage);
            } else if (Scene.game.questStates[0] == 1 && Scene.game.eventFlags[45] == 2 && Scene.game.eventFlags[52] == 0) {
                Scene.game.drawMessageBar(Scene.game.eventTexts[this.choice], this.textPage);
            } else if (Scene.game.questStates[0] == 2 && Scene.game.questStates[1] == 1 && Scene.game.eventFlags[45] == 2 && Scene.game.eventFlags[52] == 0) {
                Scene.game.drawMessageBar(Scene.game.eventTexts[this.choice], this.textPage);
            } else {
                Scene.game.drawMessageBar(Scene.game.eventTexts[0], this.textPage);
            }
        } else if (this.stage == STAGE_INTRO) {
            Scene.game.drawMessageBar(this.inpatientTexts[this.patientType], this.textPage);
        } else if (this.stage == STAGE_STATS) {
            Scene.game.drawStatSheet(this.resultImages, this.statChanges);
        }

    }

    public void drawHeader() {
        Scene.game.drawTiledBackground(this.talkBackgrounds);
        Scene.game.drawPortraitBox(MapScene.sharedImages[0], MainCanvas.nurseText[61]);
    }

    public void applyStatChanges() {
        // Type 0 adds 4, 2 and 1 to stats 0 to 2 and 2 to stat 8; type 1 adds 3, 2, 1 and 6; type
        // 2 adds 1 and 1 to stats 0 and 1 and 10 to stat 8.
        switch (this.patientType) {
            case 0:
                this.statChanges[0] = 4;
                this.statChanges[1] = 2;
                this.statChanges[2] = 1;
                this.statChanges[8] = 2;
                break;
            case 1:
                this.statChanges[0] = 3;
                this.statChanges[1] = 2;
                this.statChanges[2] = 1;
                this.statChanges[8] = 6;
                break;
            case 2:
                this.statChanges[0] = 1;
                this.statChanges[1] = 1;
                this.statChanges[8] = 10;
        }

        // All nine deltas are added to the game totals, then the visit is marked in eventSeen and
        // the game is saved.
        for(int i = 0; i < 9; ++i) {
            Scene.game.statValues[i] += this.statChanges[i];
        }

        Scene.game.eventSeen[15] = true;
        Scene.game.saveGame();
    }

    public void onKey(int keyCode) {
        // Only key codes -5 and 103 act while dialogue is open; any other key then does nothing.
        if (Scene.game.eventTextOpen && (keyCode == -5 || keyCode == 103)) {
            // At the result stage, event 17 is marked done and eventIndex advances, or else the
            // active quest moves from state 1 to 2; then the dialogue closes and the lobby opens.
            if (this.stage == STAGE_RESULT) {
                if (Scene.game.eventIndex == 17) {
                    Scene.game.eventFlags[17] = 2;
                    ++Scene.game.eventIndex;
                    if (Scene.game.eventIndex == 12) {
                        Scene.game.eventIndex = 13;
                    }

                    if (Scene.game.eventIndex == 19) {
                        Scene.game.eventIndex = 20;
                    }

                    if (Scene.game.eventIndex == 38) {
                        Scene.game.eventIndex = 39;
                    }
                } else if (Scene.game.questStates[0] == 1 && Scene.game.eventFlags[45] == 2 && Scene.game.eventFlags[52] == 0) {
                    Scene.game.questStates[0] = 2;
                } else if (Scene.game.questStates[0] == 2 && Scene.game.questStates[1] == 1 && Scene.game.eventFlags[45] == 2 && Scene.game.eventFlags[52] == 0) {
                    Scene.game.questStates[1] = 2;
                }

                Scene.game.eventTextOpen = false;
                Scene.game.eventTexts = null;
                Scene.game.setPhase(GameCanvas.SCREEN_LOBBY);
            } else if (this.textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, Scene.game.eventTexts[this.choice], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                // An active quest ends at the stat sheet, and the return keeps advanceEvent from
                // running.
                if (Scene.game.questStates[0] == 1 || Scene.game.questStates[1] == 1) {
                    this.applyStatChanges();
                    this.stage = STAGE_RESULT;
                    return;
                }
                Scene.game.advanceEvent();
            } else {
                ++this.textPage;
            }
        } else if (this.stage == STAGE_STATS && keyCode == -5) {
            Scene.game.applyTimeCost(14);
            Scene.game.setPhase(GameCanvas.SCREEN_LOBBY);
        } else {
            switch (keyCode) {
                case -5:
                    // Same page test on the inpatient text; the last page applies the deltas and
                    // shows the stat sheet.
                    if (this.textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, this.inpatientTexts[this.patientType], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                        this.applyStatChanges();
                        this.stage = STAGE_STATS;
                    } else {
                        ++this.textPage;
                    }
            }
        }

    }

    public void onPointer(int index) {
    }

    public void onLoad() {
        this.talkBackgrounds = Scene.game.loadImageSeries("talkbg", 2);
        MapScene.sharedImages = Scene.game.loadImageSeries("hospital0", 1);
        this.resultImages = Scene.game.loadImageSeries("result", 6);
        Image[] icons = Scene.game.loadImageSeries("itemicon", 2);
        // The first itemicon image takes slot 0 of the result images.
        this.resultImages[0] = icons[0];
    }

    public void onShow() {
        this.statChanges = new int[9];
        // A roll below 30 gives type 0, 30 to 69 gives type 1, and the rest give type 2; a roll of
        // 45 selects type 1.
        this.patientType = GameCanvas.randomInRange(0, 99);
        if (this.patientType < 30) {
            this.patientType = 0;
        } else if (this.patientType < 70) {
            this.patientType = 1;
        } else {
            this.patientType = 2;
        }

        this.inpatientTexts = Scene.game.readEventText("str_inpatient");
        if (Scene.game.paused || Scene.game.hasSave) {
            // Starts only if quest 1 has not begun and both flags match; quest 1 is picked when
            // quest 0 is already at state 2, else quest 0.
            if (Scene.game.questStates[1] == 0 && Scene.game.eventFlags[45] == 2 && Scene.game.eventFlags[52] == 0) {
                int quest = Scene.game.questStates[0] == 2 ? 1 : 0;
                Scene.game.questStates[quest] = 1;
                Scene.game.eventTexts = Scene.game.readEventText("quest" + quest);
                Scene.game.eventTextOpen = true;
                Scene.game.dayReady = false;
            }
        }

    }

    public void onUnload() {
        this.resultImages = null;
        // Also clears the static MapScene.sharedImages that drawHeader reads.
        MapScene.sharedImages = null;
        this.talkBackgrounds = null;
    }

    public void onHide() {
        // Dropped here and rebuilt by the next onShow.
        this.inpatientTexts = null;
        this.statChanges = null;
    }
}
