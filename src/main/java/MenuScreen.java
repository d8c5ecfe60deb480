/*
 * Shows hospital dialogue events over a portrait box and decides what happens when each event's
 * text ends. onShow may open the "bonus1" event when fame reaches 500. onPaint then picks which
 * eventTexts entry to draw by the same priority of conditions that onKey uses: the quest 2 event,
 * then the bonus event, then stat-gated event steps, then the default text. Ending the quest or
 * bonus text switches mode to 3, a closing display. One more key press there advances the matching
 * state from 1 to 2 and returns to the lobby, so the event does not fire again.
 */
import javax.microedition.lcdui.Image;

public class MenuScreen extends Scene {
    Image[] hospitalImages;
    Image[] talkBackground;
    Image[] resultImages;
    /**
     * Starts at 0; the shown code only ever sets it to 3, which selects the closing stat sheet or
     * bonus panel.
     */
    int mode;
    int unusedCounter;
    int textPage;
    int choice;
    int[] statDeltas;

    public static final int CHOICE_FIRST = 0;
    public static final int CHOICE_SECOND = 1;
    public static final int CHOICE_THIRD = 2;
    public static final int CHOICE_FOURTH = 3;

    MenuScreen(GameCanvas owner) {
        game = owner;
        // Registers this screen under the lobby id on its owner as soon as it is built.
        owner.screenId = GameCanvas.SCREEN_LOBBY;
    }

    public void onCreate() {
    }

    public void onUpdate() {
    }

    public void onPaint() {
        if (game.eventTextOpen) {
            setSoftKeyLabels("", "");
        } else {
            switch (this.mode) {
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
            }
        }
        drawBackground();
        if (game.eventTextOpen) {
            if (this.mode == 3) {
                // Quest 2 in state 1 together with event flag 54 at 2 takes priority over the
                // bonus event. That order matches onKey, so the panel drawn is the one the key
                // press will close.
                if (game.questStates[2] == 1 && game.eventFlags[54] == 2) {
                    game.drawStatSheet(this.resultImages, this.statDeltas);
                    return;
                } else if (game.bonusLevels[1] == 1 && game.fame >= 500) {
                    // Each colour is drawn as two rectangles offset by one pixel, giving a frame
                    // with notched corners. The red outer frame is 128 px wide, the pale middle
                    // 126, and the pink inner 124.
                    GameUtil.setColor(graphics, 196, 0, 42);
                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                    GameUtil.setColor(graphics, 255, 221, 228);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                    GameUtil.setColor(graphics, 255, 129, 156);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, ((GameUtil.halfHeight - 50) + 1) + 2, 124, 94);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                    GameUtil.setColor(graphics, 0, 0, 0);
                    // Only choices 0 and 1 have panel text; other values leave the panel blank.
                    switch (this.choice) {
                        case CHOICE_FIRST:
                            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[157], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 20);
                            break;
                        case CHOICE_SECOND:
                            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[158], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 20);
                            break;
                    }
                    return;
                }
                return;
            } else if (game.questStates[2] == 1 && game.eventFlags[54] == 2) {
                game.drawMessageBar(game.eventTexts[this.choice], this.textPage);
                return;
            } else if (game.bonusLevels[1] == 1 && game.fame >= 500) {
                if (this.mode == 0) {
                    game.drawMessageBar(game.eventTexts[0], this.textPage);
                    return;
                } else {
                    game.drawMessageBar(game.eventTexts[this.choice], this.textPage);
                    return;
                }
            } else if (game.eventSteps[game.eventStep] == 1 && game.statValues[2] >= 50 + (game.choiceLevel * 10)) {
                this.choice = game.choiceLevel;
                game.drawMessageBar(game.eventTexts[this.choice], this.textPage);
                return;
            } else if (game.eventSteps[game.eventStep] == 1 && game.statValues[1] >= 50 + (game.choiceLevel * 10)) {
                this.choice = game.choiceLevel;
                game.drawMessageBar(game.eventTexts[this.choice], this.textPage);
                return;
            } else {
                game.drawMessageBar(game.eventTexts[0], this.textPage);
                return;
            }
        }
    }

    public void drawBackground() {
        game.drawTiledBackground(this.talkBackground);
        game.drawPortraitBox(this.hospitalImages[0], MainCanvas.nurseText[159]);
    }

    public void onKey(int key) {
        // Keys -5 and 103 both advance dialogue; other keys are ignored.
        if (game.eventTextOpen && (key == -5 || key == 103)) {
            if (this.mode == 3) {
                // Moving the state from 1 to 2 stops the same event from being painted or reopened
                // on the next visit.
                if (game.questStates[2] == 1 && game.eventFlags[54] == 2) {
                    game.questStates[2] = 2;
                } else if (game.bonusLevels[1] == 1 && game.fame >= 500) {
                    game.bonusLevels[1] = 2;
                }
                game.eventTextOpen = false;
                game.eventTexts = null;
                game.setPhase(GameCanvas.SCREEN_LOBBY);
            } else if ((this.textPage * 3) + 2 >= game.textRenderer.drawWrapped(graphics, 0, game.eventTexts[this.choice], 10, GameUtil.screenHeight - 46, this.textPage * 3, 3)) {
                // Quest and bonus events do not end at their text; they first go through the mode
                // 3 closing display.
                if (game.questStates[2] == 1 && game.eventFlags[54] == 2 || game.bonusLevels[1] == 1 && game.fame >= 500) {
                    this.mode = 3;
                    return;
                }
                // A stat 2 event step completes here only at choiceLevel 2, and a stat 1 step at
                // level 1 or 2. Completing sets eventSteps to 2 and closes the dialogue.
                if (game.choiceLevel == 2 && game.eventSteps[game.eventStep] == 1 && game.statValues[2] >= 50 + (game.choiceLevel * 10)) {
                    game.eventSteps[game.eventStep] = 2;
                    game.eventTextOpen = false;
                    game.eventTexts = null;
                    game.setPhase(GameCanvas.SCREEN_LOBBY);
                    return;
                } else if ((game.choiceLevel == 1 || game.choiceLevel == 2) && game.eventSteps[game.eventStep] == 1 && game.statValues[1] >= 50 + (game.choiceLevel * 10)) {
                    game.eventSteps[game.eventStep] = 2;
                    game.eventTextOpen = false;
                    game.eventTexts = null;
                    game.setPhase(GameCanvas.SCREEN_LOBBY);
                    return;
                } else {
                    // All other cases hand control back to the shared event flow.
                    game.advanceEvent();
                    return;
                }
            } else {
                this.textPage++;
                return;
            }
        }
    }

    public void onPointer(int key) {
    }

    public void onLoad() {
        this.talkBackground = game.loadImageSeries("talkbg", 2);
        this.hospitalImages = game.loadImageSeries("hospital0", 1);
        this.resultImages = game.loadImageSeries("result", 6);
        Image[] itemIcons = game.loadImageSeries("itemicon", 2);
        // Slot 0 of the result images is replaced by the first item icon, which the stat sheet
        // then draws.
        this.resultImages[0] = itemIcons[0];
        itemIcons = null;
    }

    public void onShow() {
        // A fresh zeroed array of nine deltas is made on each show and released in onHide.
        this.statDeltas = new int[9];
        if (!game.eventTextOpen) {
            // The bonus event opens only once fame is at least 500, bonusLevels[1] is still 0, and
            // the quest 2 event is not pending.
            if ((game.questStates[2] != 0 || game.eventFlags[54] != 2) && game.bonusLevels[1] == 0 && game.fame >= 500) {
                game.bonusLevels[1] = 1;
                game.eventTexts = game.readEventText("bonus1");
                game.eventTextOpen = true;
            }
        }
    }

    public void onUnload() {
        this.resultImages = null;
        this.hospitalImages = null;
        this.talkBackground = null;
    }

    public void onHide() {
        this.statDeltas = null;
    }
}
