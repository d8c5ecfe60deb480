/*
 * Runs a clinic visit whose only content is quest 3 dialogue. onShow opens the quest3 text when
 * game.paused or game.hasSave is set, quest 3 has not begun and two event flags match. onKey pages
 * through that text three lines at a time. On the last page, an active quest grants 5 to stat 2
 * and shows the stat sheet; the next key sets the quest to state 2 and returns to the lobby. With
 * no dialogue open, only the header is drawn and keys do nothing.
 */
import javax.microedition.lcdui.Image;

public class ReportScene extends Scene {
    Image[] headerImages;
    Image[] talkBackgrounds;
    Image[] resultImages;
    int stage;
    int pending;
    int textPage;
    int choice;
    int[] statChanges;
    public static final int STAGE_INTRO = 0;
    public static final int STAGE_TALK = 1;
    public static final int STAGE_ASK = 2;
    public static final int STAGE_RESULT = 3;

    ReportScene(GameCanvas game) {
        Scene.game = game;
        game.screenId = GameCanvas.SCREEN_CLINIC;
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
                case STAGE_TALK:
                    this.setSoftKeyLabels("", "");
                    break;
                case STAGE_ASK:
                    this.setSoftKeyLabels("", "");
                    break;
                case STAGE_RESULT:
                    this.setSoftKeyLabels("", "");
            }
        }

        this.drawHeader();
        // The stat sheet is drawn at the result stage; otherwise eventTexts[choice] is drawn while
        // quest 3 is active, else eventTexts[0].
        if (Scene.game.eventTextOpen) {
            if (this.stage == STAGE_RESULT) {
                Scene.game.drawStatSheet(this.resultImages, this.statChanges);
            } else if (Scene.game.questStates[3] == 1 && Scene.game.eventFlags[20] == 2 && Scene.game.eventFlags[24] == 0) {
                Scene.game.drawMessageBar(Scene.game.eventTexts[this.choice], this.textPage);
            } else {
                Scene.game.drawMessageBar(Scene.game.eventTexts[0], this.textPage);
            }
        }

    }

    public void drawHeader() {
        Scene.game.drawTiledBackground(this.talkBackgrounds);
        Scene.game.drawPortraitBox(this.headerImages[0], MainCanvas.nurseText[187]);
    }

    public void onKey(int keyCode) {
        if (Scene.game.eventTextOpen && (keyCode == -5 || keyCode == 103)) {
            if (this.stage != STAGE_RESULT) {
                // drawWrapped returns the line index reached, capped three lines after textPage*3,
                // so this holds once no text remains past the current page.
                if (this.textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, Scene.game.eventTexts[this.choice], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                    if (Scene.game.questStates[3] == 1 && Scene.game.eventFlags[20] == 2 && Scene.game.eventFlags[24] == 0) {
                        // Records the 5 on stat 2 both in the sheet deltas and in the game totals,
                        // then waits at the result stage.
                        this.statChanges[2] = 5;
                        Scene.game.statValues[2] += 5;
                        this.stage = STAGE_RESULT;
                        return;
                    }

                    Scene.game.advanceEvent();
                } else {
                    ++this.textPage;
                }

            } else {
                // Only an active quest 3 is advanced; the dialogue closes and the lobby opens
                // either way.
                if (Scene.game.questStates[3] == 1 && Scene.game.eventFlags[20] == 2 && Scene.game.eventFlags[24] == 0) {
                    Scene.game.questStates[3] = 2;
                }

                Scene.game.eventTextOpen = false;
                Scene.game.eventTexts = null;
                Scene.game.setPhase(GameCanvas.SCREEN_LOBBY);
            }
        }
    }

    public void onPointer(int index) {
    }

    public void onLoad() {
        this.talkBackgrounds = Scene.game.loadImageSeries("talkbg", 2);
        this.headerImages = Scene.game.loadImageSeries("hospital0", 1);

        this.resultImages = Scene.game.loadImageSeries("result", 6);
        Image[] icons = Scene.game.loadImageSeries("itemicon", 2);
        // Slot 0 of the result images is replaced by the first itemicon image.
        this.resultImages[0] = icons[0];
    }

    public void onShow() {
        // Fresh zeroed deltas each visit, released again in onHide.
        this.statChanges = new int[9];
        if (Scene.game.paused || Scene.game.hasSave) {
            if (Scene.game.questStates[3] == 0 && Scene.game.eventFlags[20] == 2 && Scene.game.eventFlags[24] == 0) {
                Scene.game.questStates[3] = 1;
                Scene.game.eventTexts = Scene.game.readEventText("quest3");
                Scene.game.eventTextOpen = true;
                Scene.game.dayReady = false;
            }
        }

    }

    public void onUnload() {
        this.resultImages = null;
        this.headerImages = null;
        this.talkBackgrounds = null;
    }

    public void onHide() {
        this.statChanges = null;
    }
}
