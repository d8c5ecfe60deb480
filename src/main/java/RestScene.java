/*
 * Runs the rest screen, whose state lives partly here and partly on the shared GameCanvas. onLoad
 * fetches images, and onShow resets per-visit arrays, rolls a rest tier and may open a bonus event
 * late at night. onPaint and onKey then branch first on whether that event text is open, otherwise
 * on phase. The usual path is menu, then talk text revealed three lines per key press, then
 * applyStats, then a result sheet, then back to the lobby with a time cost and dayPending set.
 * onHide drops the per-visit arrays and onUnload the images, so onShow and onLoad must run again
 * before the next visit.
 */
import javax.microedition.lcdui.Image;

public class RestScene extends Scene {
  boolean flag;
  int transition;
  int frameTick;
  /**
   * Indexes the menu rows; the highlight's y offset is 21 pixels per choice, and onShow always
   * resets it to 1, the rest entry.
   */
  int choice = 1;
  int pad;
  int phase;            // 0=menu, 2=rest talk, 3=result, 7=exit
  int tier;             // rest text tier 0, 1 or 2
  int revealCount;
  int extra;
  int selectedIndex;
  int spareIndex;
  int spareCount;
  int savedIndex;
  int[] statDeltas;     // per-stat changes applied after resting
  int[] savedStats;
  final int[] priceTable = {10000, 10000, 10000, 20000, 20000, 30000, 25000};
  final int[] durationTable = {11, 11, 11, 23, 23, 31, 29};
  Image[] houseImages;
  Image[] manageImages;
  Image[] resultImages;
  Image[] talkImages;
  String[] restTexts;
  final int limit;
  public static final int PHASE_MENU = 0;
  public static final int PHASE_TALK = 2;
  public static final int PHASE_RESULT = 3;
  public static final int PHASE_EXIT = 7;

  RestScene(GameCanvas game) {
    super();
    this.limit = 5;
    this.game = game;
  }

  @Override
    public void onCreate() {
    }

  @Override
    public void onUpdate() {
    }

  /**
   * Only reached while game.eventTextOpen is set, and picks which event text or sheet to show.
   */
  public void drawEvent() {
    if (this.phase == PHASE_EXIT) {
      // Same bonus test as onShow and onKey: ticket held, roomStatus[3] not yet 3, stat 8 at least
      // 90, and hour 23 or later or 6 or earlier; the exit sheet shows statDeltas, where onKey put
      // the +3.
      if (this.game.hasTicket && this.game.roomStatus[3] != 3 && this.game.statValues[8] >= 90
          && (this.game.hour >= 23 || this.game.hour <= 6)) {
        this.game.drawStatSheet(this.resultImages, this.statDeltas);
      }
    } else {
      if (this.game.hasTicket && this.game.roomStatus[3] != 3 && this.game.statValues[8] >= 90
          && (this.game.hour >= 23 || this.game.hour <= 6)) {
        this.game.drawMessageBar(this.game.eventTexts[this.selectedIndex], this.revealCount);
        return;
      }
      // Stat 2 must reach 50 plus 10 per choiceLevel, so level 1 needs 60; selectedIndex is stored
      // because onKey measures the same text entry when paging.
      if (this.game.eventSteps[this.game.eventStep] == 1
          && this.game.statValues[2] >= 50 + 10 * this.game.choiceLevel) {
        this.selectedIndex = this.game.choiceLevel;
        this.game.drawMessageBar(this.game.eventTexts[this.selectedIndex], this.revealCount);
        return;
      }
      if (this.game.eventSteps[this.game.eventStep] == 1
          && this.game.cash == 0) {
        this.selectedIndex = this.game.choiceLevel;
        this.game.drawMessageBar(this.game.eventTexts[this.selectedIndex], this.revealCount);
      } else {
        this.game.drawMessageBar(this.game.eventTexts[0], this.revealCount);
      }
    }
  }

  @Override
    public void onPaint() {
        if (this.game.newGame) {
            setSoftKeyLabels("", MainCanvas.nurseText[5]);
        } else if (this.game.eventTextOpen) {
            setSoftKeyLabels("", "");
        } else {
          switch (this.phase) {
            case PHASE_MENU:
              setSoftKeyLabels(MainCanvas.nurseText[1], "");
              break;
            case PHASE_TALK:
              setSoftKeyLabels("", "");
              break;
            case PHASE_RESULT:
              setSoftKeyLabels("", "");
              break;
            case PHASE_EXIT:
              setSoftKeyLabels("", "");
              break;
          }
        }
        // Cycles 0 to 44 each paint.
        this.frameTick = (this.frameTick + 1) % 45;
        drawBackground();
        offsetCursor();
        if (this.game.eventTextOpen) {
            drawEvent();
            return;
        }
        if (this.phase == PHASE_MENU) {
            // Menu box with blinking highlight on the current choice
            GameUtil.setColorPacked(graphics, 0x8AD3E2);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 47 - 5, GameUtil.halfHeight + 47 + 21, 104, 19);
            GameUtil.setColorPacked(graphics, 0xFFFFFF);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 46 - 5, GameUtil.halfHeight + 48 + 21, 102, 17);
            // The highlight is drawn only on even global frame ticks, which makes it blink; with
            // choice 1 its y is halfHeight + 69, exactly over the white row.
            if ((GameCanvas.frameTicks % 2) == 0) {
                GameUtil.setColorPacked(graphics, 0x6BC7D7);
                GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 46 - 5, GameUtil.halfHeight + 48 + 21 * this.choice, 102, 17);
            }
            for (int i = 0; i < 15; i++) {
            }
            GameUtil.setColor(graphics, 0, 0, 0);
            // Anchor 17 is TOP plus HCENTER in MIDP Graphics, centring the label on halfWidth.
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[59], GameUtil.halfWidth, GameUtil.halfHeight + 51 + 21, 17);
        } else if (this.phase == PHASE_TALK) {
            this.game.drawMessageBar(this.restTexts[this.tier], this.revealCount);
        } else if (this.phase == PHASE_RESULT) {
            if (this.game.newGame) {
                this.game.drawStatSheetCompact(this.resultImages, this.statDeltas);
            } else {
                this.game.drawStatSheet(this.resultImages, this.statDeltas);
            }
        }
    }

  public void offsetCursor() {
    GameUtil.halfHeight += 17;
    GameUtil.halfHeight -= 17;
  }

  public void drawBackground() {
    this.game.drawTiledBackground(this.talkImages);
    this.game.drawPortraitBox(this.houseImages[0], MainCanvas.nurseText[60]);
  }

  /**
   * Builds the nine stat deltas and adds them to game.statValues, so it must run once per visit
   * before the result phase shows statDeltas. For choice 1 the tier fixes stat 8's drop: tier 0
   * gives -100, tier 1 -80, tier 2 -50. Feature bonuses apply only while dayPending is false; with
   * features 0 and 2 unlocked and tier 1, deltas become stat 1 +1, stat 2 +3, stat 8 -80.
   */
  public void applyStats() {
    if (this.choice == 1) {
      switch (this.tier) {
        case 0:
          this.statDeltas[8] = -100;
          break;
        case 1:
          this.statDeltas[8] = -80;
          break;
        case 2:
          this.statDeltas[8] = -50;
          break;
      }
    }
    if (!this.game.dayPending) {
        if (this.game.featureUnlocked[0]) {
            this.statDeltas[2] += 2;
        }
        if (this.game.featureUnlocked[6]) {
        }
        if (this.game.featureUnlocked[1]) {
            this.statDeltas[0] += 1;
        }
        if (this.game.featureUnlocked[2]) {
            this.statDeltas[1] += 1;
            this.statDeltas[2] += 1;
        }
        if (this.game.featureUnlocked[3]) {
            this.statDeltas[2] += 1;
        }
        if (this.game.featureUnlocked[4]) {
            this.statDeltas[2] += 1;
        }
        if (this.game.featureUnlocked[5]) {
            this.statDeltas[2] += 1;
        }
    }
    // Relies on statDeltas having nine entries, as onShow creates it.
    for (int s = 0; s < 9; s++) {
        this.game.statValues[s] += this.statDeltas[s];
    }
    if (!this.game.newGame) {
    }
  }

  @Override
    public void onKey(int key) {
        // In a new game, confirm skips the menu choice and goes straight to the rest talk.
        if (this.game.newGame && (key == -5 || key == 103) && this.phase == PHASE_MENU) {
            this.phase = PHASE_TALK;
            this.restTexts = this.game.readEventText("str_rest");
            this.frameTick = 0;
            return;
        }
        // Result phase - confirm
        if (this.phase == PHASE_RESULT) {
            // Only key -5 leaves the result; any other key is swallowed by the return below.
            if (key == -5) {
                // Setting dayPending here also stops applyStats adding feature bonuses until
                // something clears it.
                this.game.dayPending = true;
                this.game.applyTimeCost(7);
                if (this.game.newGame) {
                    MapScene.worldHeight = 10;
                    MapScene.worldWidth += 1;
                    this.revealCount = 0;
                    this.game.promptX = 10;
                    this.game.promptY = 56;
                    this.game.phaseIndex = 2;
                }
                this.game.promptX = 10;
                this.game.promptY = 56;
                this.game.setPhase(GameCanvas.SCREEN_LOBBY);
            }
            return;
        }
        if (this.game.newGame && key == -5) {
            // In a new game, confirm pages the rest text from any phase except result, ending the
            // same way as the talk branch below.
            if (this.revealCount * 3 + 2 >= this.game.textRenderer.drawWrapped(graphics, 0, this.restTexts[this.tier], 10, GameUtil.screenHeight - 46, this.revealCount * 3, 3)) {
                applyStats();
                this.phase = PHASE_RESULT;
            } else {
                this.revealCount += 1;
            }
            return;
        }
        if (this.game.eventTextOpen && key == -5) {
            // Leaving the bonus exit consumes the ticket and raises roomStatus[3]; from 0 the
            // bonus can therefore fire three times before the test against 3 blocks it.
            if (this.phase == PHASE_EXIT) {
                this.game.setPhase(GameCanvas.SCREEN_LOBBY);
                if (this.game.hasTicket && this.game.roomStatus[3] != 3 && this.game.statValues[8] >= 90
                        && (this.game.hour >= 23 || this.game.hour <= 6)) {
                    this.game.hasTicket = false;
                    this.game.roomStatus[3] += 1;
                }
                this.game.eventTextOpen = false;
                this.game.eventTexts = null;
                System.gc();
                this.game.saveGame();
            } else if (this.revealCount * 3 + 2 < this.game.textRenderer.drawWrapped(graphics, 0, this.game.eventTexts[this.selectedIndex], 10, GameUtil.screenHeight - 46, this.revealCount * 3, 3)) {
                this.revealCount += 1;
            } else {
                // A ticket holder gets stat 2 +3 at once; the same value goes into statDeltas so
                // the exit sheet can show it.
                if (this.game.hasTicket) {
                    this.statDeltas[2] = 3;
                    this.game.statValues[2] += 3;
                    this.phase = PHASE_EXIT;
                    return;
                }
                // For choice levels 0 and 1, meeting the stat 2 threshold marks this event step as
                // 2 and returns to the lobby with a save instead of advancing the event.
                if (this.game.choiceLevel == 0 || this.game.choiceLevel == 1) {
                    if (this.game.eventSteps[this.game.eventStep] == 1
                            && this.game.statValues[2] >= (50 + 10 * this.game.choiceLevel)) {
                        this.game.setPhase(GameCanvas.SCREEN_LOBBY);
                        this.game.eventSteps[this.game.eventStep] = 2;
                        this.game.eventTextOpen = false;
                        this.game.eventTexts = null;
                        System.gc();
                        this.game.saveGame();
                        return;
                    }
                }
                this.game.advanceEvent();
            }
            return;
        }
        // A pending transition swallows exactly one key press and clears itself.
        if (this.transition == 1 || this.transition == 2) {
            this.transition = 0;
            return;
        }
        switch (key) {
          // Key -7 leaves from the menu at time cost 0; it does nothing in a new game.
          case -7:
            if (this.game.newGame) {
              break;
            }
            if (this.phase == PHASE_MENU) {
              if (!this.game.eventTextOpen) {
                this.game.applyTimeCost(0);
                this.game.promptX = 10;
                this.game.promptY = 56;
                this.game.setPhase(GameCanvas.SCREEN_LOBBY);
              }
            }
            break;
          case -5:
          case 103:
            if (this.phase == PHASE_MENU) {
              if (this.choice == 0) {
                // Choice 0 stays in the menu, only resetting frameTick and savedIndex.
                this.frameTick = 1;
                this.savedIndex = 0;
              } else if (this.choice == 1) {
                this.phase = PHASE_TALK;
                this.restTexts = this.game.readEventText("str_rest");
                this.frameTick = 1;
              }
            } else if (this.phase == PHASE_TALK) {
              // Advance rest text
              if (this.revealCount * 3 + 2 < this.game.textRenderer.drawWrapped(graphics, 0, this.restTexts[this.tier], 10, GameUtil.screenHeight - 46, this.revealCount * 3, 3)) {
                this.revealCount += 1;
              } else {
                applyStats();
                this.phase = PHASE_RESULT;
              }
            }
            break;
        }
    }

  @Override
    public void onPointer(int key) {}

  @Override
    public void onLoad() {
    this.houseImages = this.game.loadImageSeries("house", 1);
    // the first result frame is replaced by the item icon
    this.resultImages = this.game.loadImageSeries("result", 6);
    Image[] itemIcons = this.game.loadImageSeries("itemicon", 2);
    this.resultImages[0] = itemIcons[0];
    itemIcons = null;
    this.manageImages = this.game.loadImageSeries("managecommon", 7);
    this.talkImages = this.game.loadImageSeries("talkbg", 2);
  }

  @Override
    public void onShow() {
    // Fresh deltas each visit keep earlier rests from adding to this one.
    this.statDeltas = new int[9];
    this.transition = 0;
    if (this.game.newGame) {
      this.choice = 1;
    } else {
      this.choice = 1;
    }
    this.phase = PHASE_MENU;
    this.savedStats = new int[2];
    // Random tier
    this.tier = GameCanvas.randomInRange(0, 99);
    if (this.tier < 30) {
      this.tier = 0;
    } else if (this.tier < 70) {
      this.tier = 1;
    } else {
      this.tier = 2;
    }
    // Skipped while an event is already open, so showing the scene again does not reload the text;
    // it grants the ticket that the bonus checks elsewhere require and clears dayReady.
    if (!this.game.eventTextOpen && this.game.roomStatus[3] != 3 && this.game.statValues[8] >= 90
        && (this.game.hour >= 23 || this.game.hour <= 6)) {
      this.game.hasTicket = true;
      this.game.eventTexts = this.game.readEventText("bonus_rest");
      this.game.eventTextOpen = true;
      this.game.dayReady = false;
    }
  }

  @Override
    public void onUnload() {
    // Images are released here and reloaded only by onLoad.
    this.houseImages = null;
    this.manageImages = null;
    this.resultImages = null;
    this.talkImages = null;
  }

  @Override
    public void onHide() {
    // Nulls the per-visit arrays, so painting the result or calling applyStats needs onShow to run
    // first.
    this.savedStats = null;
    this.restTexts = null;
    this.statDeltas = null;
  }
}
