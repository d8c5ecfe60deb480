/*
 * Runs one director visit as a small state machine driven by key presses. onShow rolls one of
 * three director messages and, when four stats pass fixed thresholds and roomStatus[5] is not 3,
 * also opens a bonus event text. onKey pages through text three lines at a time, applies the
 * rolled stat deltas when the talk ends, and moves on to STATS, RESULT or the lobby. onPaint draws
 * whatever the current state and the open event text call for. Images come from onLoad and are
 * cleared in onUnload; the text and delta arrays live from onShow to onHide, so painting and key
 * handling need both in place.
 */
import javax.microedition.lcdui.Image;

public class DirectorScene extends Scene {
    // Values of state.
    public static final int TALK = 0;
    /**
     * Entered once the talk text ends and the deltas are applied; a confirm key here charges time
     * and returns to the lobby.
     */
    public static final int STATS = 1;
    public static final int CHOICE = 2;
    public static final int BUY = 3;
    public static final int VIEW = 4;
    /**
     * Reached only from the event text in onKey; the next confirm there closes the event and
     * returns to the lobby.
     */
    public static final int RESULT = 5;

    /** Nine stat deltas applied by applyStatChanges and shown in the result dialog. */
    int[] statDeltas;
    /** Director lines loaded from the event text. */
    String[] directorLines;
    /** Page of the current text being shown, three lines per page. */
    int textPage;
    /** Which of the three director messages is shown for this visit. */
    int variant;
    /** Background series drawn behind every frame of the director screen. */
    Image[] talkBackgrounds;
    /** Icon series drawn beside the stat changes in the result dialog. */
    Image[] resultImages;
    /** Phase that this state machine is currently executing. */
    int state;
    /** First index not yet unlocked; selects the text shown in the result stage. */
    int slot;
    /** Index into the game's choice texts. */
    int choice;

    /** Stores the game instance and sets up its display flags. */
    DirectorScene(GameCanvas game) {
        // The game reference is needed before any other callback runs, since every method reads
        // shared state through it.
        this.game = game;
        game.screenId = GameCanvas.SCREEN_DIRECTOR;
    }

    @Override
    public void onCreate() {
    }

    /**
     * No per-frame work: state changes only come from onKey, and choice is also set from onPaint.
     */
    @Override
    public void onUpdate() {
    }

    @Override
    public void onPaint() {
        if (game.eventTextOpen) {
            // Every branch sets both soft-key labels to empty strings, so the labels are the same
            // whatever the state.
            setSoftKeyLabels("", "");
        } else {
            switch (state) {
                case TALK:
                    setSoftKeyLabels("", "");
                    break;
                case STATS:
                    setSoftKeyLabels("", "");
                    break;
                case CHOICE:
                    setSoftKeyLabels("", "");
                    break;
                case BUY:
                    setSoftKeyLabels("", "");
                    break;
                case VIEW:
                    setSoftKeyLabels("", "");
                    break;
                case RESULT:
                    setSoftKeyLabels("", "");
                    break;

            }
        }
        // The background and portrait box are drawn first, so every panel and message bar below
        // lands on top of them.
        drawBackground();
        if (game.eventTextOpen) {
            if (state == RESULT) {
                // The same stat test appears in onShow, twice here and in onKey, and the copies
                // must match. For example, statValues[2]=150, [0]=150, [1]=160 and [8]=30 passes,
                // but [8]=31 fails.
                if (game.hasTicket
                        && game.roomStatus[5] != 3
                        && game.statValues[2] >= 150
                        && game.statValues[0] >= 150
                        && game.statValues[1] >= 160
                        && game.statValues[8] <= 30) {
                    // Cases 0 to 2 draw the same thing; 3 cannot occur because the test above
                    // excludes it.
                    switch (game.roomStatus[5]) {
                        case 0:
                            switch (choice) {
                                case 0:
                                    GameUtil.setColor(graphics, 196, 0, 42);
                                    // Two overlapping rectangles, 128x98 shifted down one and
                                    // 126x100 shifted right one, together cover a 128x100 block
                                    // minus its four corner pixels. Each colour after this repeats
                                    // the pair inset by one more pixel, giving a border with
                                    // clipped corners.
                                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                                    GameUtil.setColor(graphics, 255, 221, 228);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                                    GameUtil.setColor(graphics, 255, 129, 156);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 3, 124, 94);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                                    game.textRenderer.drawWrapped(graphics, 0, MainCanvas.nurseText[10], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 0, 10);
                                    break;
                                case 1:
                                    GameUtil.setColor(graphics, 196, 0, 42);
                                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                                    GameUtil.setColor(graphics, 255, 221, 228);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                                    GameUtil.setColor(graphics, 255, 129, 156);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 3, 124, 94);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                                    game.textRenderer.drawWrapped(graphics, 0, MainCanvas.nurseText[11], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 0, 10);
                                    break;

                            }
                            break;
                        case 1:
                            switch (choice) {
                                case 0:
                                    GameUtil.setColor(graphics, 196, 0, 42);
                                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                                    GameUtil.setColor(graphics, 255, 221, 228);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                                    GameUtil.setColor(graphics, 255, 129, 156);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 3, 124, 94);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                                    game.textRenderer.drawWrapped(graphics, 0, MainCanvas.nurseText[10], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 0, 10);
                                    break;
                                case 1:
                                    GameUtil.setColor(graphics, 196, 0, 42);
                                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                                    GameUtil.setColor(graphics, 255, 221, 228);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                                    GameUtil.setColor(graphics, 255, 129, 156);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 3, 124, 94);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                                    game.textRenderer.drawWrapped(graphics, 0, MainCanvas.nurseText[11], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 0, 10);
                                    break;

                            }
                            break;
                        case 2:
                            switch (choice) {
                                case 0:
                                    GameUtil.setColor(graphics, 196, 0, 42);
                                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                                    GameUtil.setColor(graphics, 255, 221, 228);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                                    GameUtil.setColor(graphics, 255, 129, 156);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 3, 124, 94);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                                    game.textRenderer.drawWrapped(graphics, 0, MainCanvas.nurseText[10], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 0, 10);
                                    break;
                                case 1:
                                    GameUtil.setColor(graphics, 196, 0, 42);
                                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                                    GameUtil.setColor(graphics, 255, 221, 228);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                                    GameUtil.setColor(graphics, 255, 129, 156);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 3, 124, 94);
                                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                                    game.textRenderer.drawWrapped(graphics, 0, MainCanvas.nurseText[11], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30, 0, 10);
                                    break;

                            }
                            break;
                    }
                    // choice 2 has no case in the switch above, so it gets the stat sheet instead
                    // of a framed message.
                    if (choice == 2) {
                        game.drawStatSheet(resultImages, statDeltas);
                    }
                } else {
                    GameUtil.setColor(graphics, 196, 0, 42);
                    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, (GameUtil.halfHeight - 50) + 1, 128, 98);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, GameUtil.halfHeight - 50, 126, 100);
                    GameUtil.setColor(graphics, 255, 221, 228);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 1, (GameUtil.halfHeight - 50) + 2, 126, 96);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 1, 124, 98);
                    GameUtil.setColor(graphics, 255, 129, 156);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 2, (GameUtil.halfHeight - 50) + 3, 124, 94);
                    GameUtil.fillRectChecked(graphics, (GameUtil.halfWidth - 64) + 3, (GameUtil.halfHeight - 50) + 2, 122, 96);
                    game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
                    game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
                    // slot ranges over 0 to 10 from the search in onKey, so this reads
                    // nurseText[626] to nurseText[636], with nurseText[12] appended.
                    game.textRenderer.drawText(graphics, 0, MainCanvas.nurseText[626+slot] + MainCanvas.nurseText[12], GameUtil.halfWidth - 50, GameUtil.halfHeight - 30);
                }
            } else {
                if (game.hasTicket
                        && game.roomStatus[5] != 3
                        && game.statValues[2] >= 150
                        && game.statValues[0] >= 150
                        && game.statValues[1] >= 160
                        && game.statValues[8] <= 30) {
                    // In CHOICE the bar always shows the first event text; otherwise it follows
                    // choice.
                    if (state == CHOICE) {
                        game.drawMessageBar(game.eventTexts[0], textPage);
                    } else {
                        game.drawMessageBar(game.eventTexts[choice], textPage);
                    }
                } else {
                    // These tests assign choice during painting, and onKey later pages through
                    // eventTexts[choice], so a paint must come before the key press. The first
                    // test that holds wins. For example, with choiceLevel 2 the thresholds are
                    // statValues[1] >= 70, fame >= 150000, statValues[0] >= 70, then cash == 0.
                    if (game.eventSteps[game.eventStep] == 1
                            && game.statValues[1] >= 50 + 10 * game.choiceLevel) {
                        choice = game.choiceLevel;
                        game.drawMessageBar(game.eventTexts[choice], textPage);
                    } else if (game.eventSteps[game.eventStep] == 1
                            && game.fame >= 50000 + 50000 * game.choiceLevel) {
                        choice = game.choiceLevel;
                        game.drawMessageBar(game.eventTexts[choice], textPage);
                    } else if (game.eventSteps[game.eventStep] == 1
                            && game.statValues[0] >= 50 + 10 * game.choiceLevel) {
                        choice = game.choiceLevel;
                        game.drawMessageBar(game.eventTexts[choice], textPage);
                    } else if (game.eventSteps[game.eventStep] == 1
                            && game.cash == 0) {
                        choice = game.choiceLevel;
                        game.drawMessageBar(game.eventTexts[choice], textPage);
                    } else {
                        // When no test holds, choice is left as it was, but the first event text
                        // is drawn.
                        game.drawMessageBar(game.eventTexts[0], textPage);
                    }
                }
            }
        } else {
            if (state == TALK) {
                // variant is 0, 1 or 2 from onShow, so directorLines needs at least three entries.
                game.drawMessageBar(directorLines[variant], textPage);
            } else if (state == STATS) {
                game.drawStatSheet(resultImages, statDeltas);
            }
        }
    }

    /** Draws the director's shared background and status header. */
    public void drawBackground() {
        // Depends on onLoad having filled talkBackgrounds and MapScene.sharedImages; after
        // onUnload both are null.
        game.drawTiledBackground(talkBackgrounds);
        game.drawPortraitBox(MapScene.sharedImages[0], MainCanvas.nurseText[25]);
    }

    /** Sets the deltas for the selected variant, adds them to the stats, marks the visit and
     * saves the game state.
     */
    public void applyStatChanges() {
        // Deltas are assigned, not added, and onShow creates a fresh zeroed array. Entries not
        // named here stay 0, and running this twice in one visit sets the same values again.
        switch (variant) {
            case 0:
                statDeltas[2] = 4;
                statDeltas[8] = 2;
                break;
            case 1:
                statDeltas[2] = 2;
                statDeltas[1] = -1;
                statDeltas[8] = 5;
                break;
            case 2:
                statDeltas[2] = 1;
                statDeltas[1] = -1;
                // Variant 2 adds 8 to statValues[8]; a value of 25 becomes 33 and then fails the
                // <= 30 bonus test on later visits.
                statDeltas[8] = 8;
                break;
            default:
                break;
        }
        // Nine matches the length of the array built in onShow and the size of statValues that
        // this code touches.
        for (int i = 0; i < 9; i++) {
            game.statValues[i] += statDeltas[i];
        }
        game.eventSeen[13] = true;
        // The seen flag is set before saving, so the save records this visit along with the new
        // stats.
        game.saveGame();
    }

    @Override
    public void onKey(int keyCode) {
        // Inside event text either key code confirms; outside it only -5 is handled.
        if (game.eventTextOpen && (keyCode == -5 || keyCode == 103)) {
            if (state == RESULT) {
                if (game.hasTicket
                        && game.roomStatus[5] != 3
                        && game.statValues[2] >= 150
                        && game.statValues[0] >= 150
                        && game.statValues[1] >= 160
                        && game.statValues[8] <= 30) {
                    // Each completed bonus raises roomStatus[5] by one. After three of them it
                    // reaches 3, and onShow stops offering the bonus.
                    game.hasTicket = false;
                    game.roomStatus[5]++;
                } else {
                    // Setting bonusLevels[0] to 2 stops the equipment branch below from being
                    // taken again while it stays 2, because that branch needs 1.
                    game.bonusLevels[0] = 2;
                    game.equipmentOwned[slot] = true;
                }
                game.eventTextOpen = false;
                game.eventTexts = null;
                game.setPhase(GameCanvas.SCREEN_LOBBY);
            } else {
                // drawWrapped also draws, but its return value decides paging. The page ends when
                // the return is at most the last line index of this page. On page 1 that index is
                // 5, so a return of 5 or less ends the text and anything larger moves to page 2.
                if ((textPage * 3) + 2 >= game.textRenderer.drawWrapped(graphics, 0, game.eventTexts[choice], 10, GameUtil.screenHeight - 46, textPage * 3, 3)) {
                    if (game.eventFlags[game.eventIndex] != 1
                            && game.bonusLevels[0] == 1
                            && game.statValues[1] >= 100) {
                        // Picks the first unowned slot among 11. If all are owned, slot keeps its
                        // previous value.
                        for (int i = 0; i < 11; i++) {
                            if (!game.equipmentOwned[i]) {
                                slot = i;
                                break;
                            }
                        }
                        state = RESULT;
                        return;
                    }
                    // A bonus visit from onShow always passes through RESULT before leaving.
                    if (game.hasTicket) {
                        state = RESULT;
                        return;
                    }
                    // Each of these four exits needs a specific choiceLevel (3, 4, 4 and 2). At
                    // any other level the step is not closed here and control falls through to
                    // advanceEvent.
                    if (game.choiceLevel == 3
                            && game.eventSteps[game.eventStep] == 1
                            && game.statValues[1] >= 50 + 10 * game.choiceLevel) {
                        game.eventSteps[game.eventStep] = 2;
                        game.eventTextOpen = false;
                        game.eventTexts = null;
                        game.setPhase(GameCanvas.SCREEN_LOBBY);
                        return;
                    }
                    if (game.choiceLevel == 4
                            && game.eventSteps[game.eventStep] == 1
                            && game.fame >= 50000 + 50000 * game.choiceLevel) {
                        game.eventSteps[game.eventStep] = 2;
                        game.eventTextOpen = false;
                        game.eventTexts = null;
                        game.setPhase(GameCanvas.SCREEN_LOBBY);
                        return;
                    }
                    if (game.choiceLevel == 4
                            && game.eventSteps[game.eventStep] == 1
                            && game.statValues[0] >= 50 + 10 * game.choiceLevel) {
                        game.eventSteps[game.eventStep] = 2;
                        game.eventTextOpen = false;
                        game.eventTexts = null;
                        game.setPhase(GameCanvas.SCREEN_LOBBY);
                        return;
                    }
                    if (game.choiceLevel == 2
                            && game.eventSteps[game.eventStep] == 1
                            && game.cash == 0) {
                        game.eventSteps[game.eventStep] = 2;
                        game.eventTextOpen = false;
                        game.eventTexts = null;
                        game.setPhase(GameCanvas.SCREEN_LOBBY);
                        return;
                    }
                    // Reached when none of the special endings above applies.
                    game.advanceEvent();
                } else {
                    textPage++;
                }
            }
            return;
        }
        // Checked before the switch so that -5 in STATS leaves instead of paging the talk text
        // again.
        if (state == STATS && keyCode == -5) {
            game.applyTimeCost(13);
            game.setPhase(GameCanvas.SCREEN_LOBBY);
            return;
        }
        switch (keyCode) {
            case -5:
                // In TALK, the end of the director text applies the deltas once and moves to
                // STATS. Earlier pages just advance textPage.
                if ((textPage * 3) + 2 >= game.textRenderer.drawWrapped(graphics, 0, directorLines[variant], 10, GameUtil.screenHeight - 46, textPage * 3, 3)) {
                    applyStatChanges();
                    state = STATS;
                } else {
                    textPage++;
                }
                break;
        }
    }

    @Override
    public void onPointer(int index) {
    }

    @Override
    public void onLoad() {
        // MapScene.sharedImages is a static field that other scenes can also read. onUnload nulls
        // it, so any scene that uses it afterwards needs it loaded again.
        talkBackgrounds = game.loadImageSeries("talkbg", 2);
        MapScene.sharedImages = game.loadImageSeries("hospital0", 1);
        resultImages = game.loadImageSeries("result", 6);
        Image[] itemIcons = game.loadImageSeries("itemicon", 2);
        // Only the first item icon is kept, replacing the first result image. The local reference
        // is dropped before System.gc so the second icon can be reclaimed.
        resultImages[0] = itemIcons[0];
        itemIcons = null;
        System.gc();
    }

    @Override
    public void onShow() {
        statDeltas = new int[9];
        // A roll below 30 gives variant 0, 30 to 69 gives 1, and the rest give 2. A roll of 45,
        // for example, selects the second message and its deltas.
        variant = GameCanvas.randomInRange(0, 99);
        if (variant < 30) {
            variant = 0;
        } else if (variant < 70) {
            variant = 1;
        } else {
            variant = 2;
        }
        directorLines = game.readEventText("str_director");
        // hasTicket is left out of this copy of the test because this is where it gets set.
        // onPaint and onKey then require it as well.
        if (game.roomStatus[5] != 3
                && game.statValues[2] >= 150
                && game.statValues[0] >= 150
                && game.statValues[1] >= 160
                && game.statValues[8] <= 30) {
            game.hasTicket = true;
            game.eventTexts = game.readEventText("bonus_director");
            game.eventTextOpen = true;
            // Cleared together with opening the bonus text; its meaning is set elsewhere in the
            // game.
            game.dayReady = false;
        }
    }

    @Override
    public void onUnload() {
        // Dropping these references lets the images be collected. After this, drawBackground fails
        // until onLoad runs again.
        resultImages = null;
        MapScene.sharedImages = null;
        talkBackgrounds = null;
    }

    @Override
    public void onHide() {
        // Both arrays are rebuilt by onShow. Painting or key handling between onHide and the next
        // onShow would read null.
        directorLines = null;
        statDeltas = null;
    }
}
