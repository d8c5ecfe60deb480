/*
 * Runs the title menu scene: onKey takes each key, and onPaint draws the screen for the current
 * state every frame. onKey checks several layers in a fixed order: a running slide animation
 * swallows the key, then name and number entry, then the inputStage dialogs, the noticeMode and
 * popupMode boxes, and last the handler for screenState. Key handlers only change fields such as
 * screenState, selection and the cursors, and the next paint draws from them. screenState,
 * selection, inputStage and chosenOption are static, so every instance shares them. onLoad must
 * fill the image arrays and onShow must allocate keyPulse before the first onPaint or help or
 * about key.
 */
import javax.microedition.lcdui.Image;

public class GameMenu extends Scene {
  /**
   * Screen values held in screenState. STATE_MAIN (99) and STATE_EXIT (57) lie outside the 0 to 14
   * range of the others, and onKey sends any value it has no case for back to STATE_MAIN.
   */
  static final int STATE_MAIN = 99;
  static final int STATE_START = 0;
  static final int STATE_HELP = 1;
  static final int STATE_SETTINGS = 2;
  static final int STATE_MORE_GAMES = 3;
  static final int STATE_GALLERY = 4;
  static final int STATE_EXIT = 57;
  static final int STATE_INFO = 6;
  static final int STATE_CREDITS = 7;
  static final int STATE_DIALOG = 8;
  static final int STATE_NEW_OR_CONTINUE = 9;
  static final int STATE_HELP_TEXT = 10;
  static final int STATE_PAUSE = 11;
  static final int STATE_ABOUT_TEXT = 12;
  static final int STATE_TIMER = 14;
  int pendingChoice;
  /**
   * Static, filled by onLoad with one image; paintTitle draws index 0 centred as the backdrop.
   */
  static Image[] titleImages;
  Image[] hotMenuImages;
  Image[] talkBgImages;
  /**
   * Set to 7 when START row 0 is confirmed and to 8 for row 1; it picks the branch that
   * STATE_NEW_OR_CONTINUE and the popupMode 1 box take.
   */
  int selectedMode;
  /**
   * Row 0 or 1 in STATE_NEW_OR_CONTINUE, toggled with modulo 2; the cursor is drawn at halfHeight
   * - 11 + 21 * confirmIndex.
   */
  int confirmIndex;
  /**
   * Main menu entry from 0 to 7, wrapping at both ends; handleMainKey never leaves it on 4.
   */
  int menuCursor;
  /**
   * Row or page index reused by every sub-screen, so its range depends on screenState: 0..11 for
   * help pages, 0..1 for about, start and gallery, and 0 or 2 for settings.
   */
  static int selection;
  static Image[] menuImages;
  TextRenderer textRenderer;
  /**
   * Yes/no cursor of the notice and popup choice boxes; 0 takes the action and 1 closes the box.
   */
  int subCursor;
  int frameTicks;
  static int screenState;
  MainMenuScreen overlay;
  /**
   * Starts at 13 so the first paintTitle already draws the main menu pieces, which need at least
   * 13; onPaint adds one each frame.
   */
  int frameCount;
  /**
   * Header slide: handleMainKey sets it to 1, and onPaint raises it by one each frame up to 5,
   * moving the header image 8 pixels up per step.
   */
  int slideStep;
  /**
   * 1 shows the choice box that asks before acting, and 2 shows the single-button "No saved game."
   * box.
   */
  int popupMode;
  /**
   * 1 shows the notice choice box; onShow sets it when game.inDay is true.
   */
  int noticeMode;
  int spareCounter;
  int lastTick;
  /**
   * Counts paints in STATE_TIMER from 0 to 29; timerSeconds is timerTicks / 10, so it runs 0, 1,
   * 2.
   */
  int timerTicks;
  int timerSeconds;
  /**
   * Selects the dialog that paintOverlay draws over the menu and that onKey handles first; 0 means
   * no dialog.
   */
  public static int inputStage = 0;
  int cursorPos;
  /**
   * Option 0..5 picked in dialog stage 7; stage 8 uses it to index slotNames for its question
   * text.
   */
  public static int chosenOption = 0;
  int pendingIndex;
  int scrollOffset;
  /**
   * Set when the stage 1 notice is drawn, cleared by a confirm or back key in stages 2 and 3.
   */
  boolean promptShown;
  /**
   * 0 means no entry, 1 edits playerName, 2 edits numberInput and 3 means entry finished; onKey
   * routes keys here only for 1 and 2.
   */
  int nameInputMode;
  int keyRepeat;
  String errorText;
  static Image[] galleryImages;
  boolean animating;
  /**
   * Two flags, for the arrows drawn left and right of the help and about page header. A key sets
   * one to 1, which shifts that arrow's source x to a second frame for one paint, and onPaint
   * clears both right after drawing.
   */
  int[] keyPulse;
  boolean[] keysHeld = new boolean[4];
  String[] helpLines;
  String[] aboutLines;
  /**
   * Six names, one for each option 0..5 of the stage 7 list.
   */
  String[] slotNames = new String[6];
  String[] slotValues = new String[5];
  String playerName = "";
  String numberInput = "";
  String[][] menuLabels;
  String[][] menuHints;
  String[][] menuTexts;
  Image[] iconImages;
  /**
   * The scene keeps the GameCanvas it was given in game and reaches every other screen and all
   * saved state through it.
   */
  GameMenu(GameCanvas game_) {
    this.frameCount = 13;

    this.game = game_;
  }
  public void onCreate() {
  }
  public void onUpdate() {
  }
  /**
   * A confirm key (-5 or 103) opens the screen for menuCursor and sets slideStep to 1 to start the
   * header slide. -4/104 move forward and -3/102 move back, wrapping over 0..7.
   */
  public void handleMainKey(int keyCode) {
    switch(keyCode) {
    case -5:
    case 103:
      this.slideStep = 1;
      switch(this.menuCursor) {
      case 0:
        this.selection = 0;
        // confirmIndex is preset to 1 here, but the START screen only uses selection; confirmIndex
        // is set again when a row is confirmed.
        this.screenState = STATE_START;
        this.confirmIndex = 1;
        break;
      case 1:
        this.selection = 0;
        // Goes straight to the help pages without loading helpLines; onPaint loads them on the
        // first frame because the field is null.
        this.screenState = STATE_HELP_TEXT;
        break;
      case 2:
        this.screenState = STATE_MORE_GAMES;
        this.selection = 0;
        break;
      case 3:
        this.screenState = STATE_SETTINGS;
        this.selection = 0;
        break;
      case 5:
        // Progress is loaded before the gallery opens so that monthStates, which decides the
        // unlocked slots, is current.
        this.game.loadProgress();
        this.screenState = STATE_GALLERY;
        this.selection = 0;
        break;
      case 6:
        this.screenState = STATE_ABOUT_TEXT;
        // The about text is read on entry and released again by handleAboutKey when the screen is
        // left.
        this.aboutLines = this.game.readEventText("str_about");
        this.selection = 0;
        break;
      case 7:
        // selection is not reset here; onKey sets it to 7 on each key while in STATE_EXIT.
        this.screenState = STATE_EXIT;
      }
      break;
    case -4:
    case 104:
      this.menuCursor++;
      if(this.menuCursor > 7) {
        this.menuCursor = 0;
      }
      // entry 4 is skipped
      if(this.menuCursor == 4) {
        this.menuCursor = 5;
      }
      break;
    case -3:
    case 102:
      // Example: from 0 the cursor wraps to 7; from 5 it drops to 4, which the check below turns
      // into 3.
      this.menuCursor--;
      if(this.menuCursor < 0) {
        this.menuCursor = 7;
      }
      if(this.menuCursor == 4) {
        this.menuCursor = 3;
      }
    }

  }
  /**
   * The -7 key goes back to the main menu; -6 clears splash.exitConfirmed and then calls
   * splash.exitGame.
   */
  public void handleMoreGamesKey(int keyCode) {
    switch(keyCode) {
    case -7:
      this.screenState = STATE_MAIN;
      break;
    case -6:
      this.game.splash.exitConfirmed = false;
      this.game.splash.exitGame();
    }

  }
  /**
   * Steps through help pages 0..11. Confirm and forward keys add one, and the back step adds 11
   * modulo 12, so 0 goes to 11 without a negative value.
   */
  public void handleHelpKey(int keyCode) {
    switch(keyCode) {
    case -7:
      // Dropping the page text and calling gc frees it while on the menu; onPaint reads it again
      // the next time help opens.
      this.helpLines = null;
      System.gc();
      this.screenState = STATE_MAIN;
      this.selection = 0;
      break;
    case -5:
    case -4:
    case 103:
    case 104:
      this.keyPulse[1] = 1;
      this.selection = (this.selection + 1) % 12;
      break;
    case -3:
    case 102:
      this.keyPulse[0] = 1;
      this.selection = (this.selection + 11) % 12;
    }

  }
  /**
   * The about text has two pages, and each direction adds one modulo 2, so any move key toggles
   * between them.
   */
  public void handleAboutKey(int keyCode) {
    switch(keyCode) {
    case -7:
      this.aboutLines = null;
      System.gc();
      this.screenState = STATE_MAIN;
      this.selection = 0;
      break;
    case -5:
    case -4:
    case 103:
    case 104:
      this.keyPulse[1] = 1;
      this.selection = (this.selection + 1) % 2;
      break;
    case -3:
    case 102:
      this.keyPulse[0] = 1;
      this.selection = (this.selection + 1) % 2;
    }

  }
  /**
   * Moves between two slots, where every direction key toggles selection between 0 and 1. Confirm
   * on a slot with monthStates above zero starts its replay, and a locked slot opens dialog stage
   * 20 instead.
   */
  public void handleGalleryKey(int keyCode) {
    switch(keyCode) {
    case -7:
      this.selection = 0;
      // Cursor 5 is the gallery entry, so the main menu comes back with the gallery highlighted.
      this.menuCursor = 5;
      this.screenState = STATE_MAIN;
      break;
    case -5:
    case 103:
      if(this.game.monthStates[this.selection] > 0) {
        // loadSlot and replay are read by onShow when the menu returns, which reopens the gallery
        // on this same slot.
        this.game.loadSlot = this.selection;
        this.game.replay = true;
        this.game.hasSave = false;
        this.game.pendingStory = false;
        this.game.cleared = false;
        this.game.setPhase(GameCanvas.SCREEN_ENDING);
      } else {
        this.inputStage = 20;
      }
      break;
    case -4:
    case 104:
      this.selection = (this.selection + 1) % 2;
      break;
    case -3:
    case 102:
      this.selection = (this.selection + 1) % 2;
      break;
    case -2:
    case 98:
      this.selection = (this.selection + 1) % 2;
      break;
    case -1:
    case 116:
      this.selection = (this.selection + 1) % 2;
    }

  }
  /**
   * Two-field entry. Mode 1 builds playerName up to 11 characters and mode 2 builds numberInput up
   * to 10. Each of ten key codes appends one fixed digit, for example 114 adds '1' and 109 adds
   * '0'.
   */
  public void handleNameInput(int keyCode) {
    if(this.nameInputMode == 1) {
      // At 11 characters only the advance keys (-5, -2) and delete (-7) are handled below; other
      // keys are ignored.
      if(this.playerName.length() < 11) {
        switch(keyCode) {
        case -5:
        case -2:
          this.cursorPos = 1;
          this.nameInputMode = 2;
          break;
        case -1:
        case 116:
        case 98:
        case 102:
        case 103:
        case 104:
        case 109:
        case 110:
        case 114:
        case 118:
        case 121:
          // -1 is in the outer group but has no case here, so in mode 1 it appends nothing.
          switch(keyCode) {
          case 98:
            this.playerName = this.playerName + '8';
            break;
          case 102:
            this.playerName = this.playerName + '4';
            break;
          case 103:
            this.playerName = this.playerName + '5';
            break;
          case 104:
            this.playerName = this.playerName + '6';
            break;
          case 109:
            this.playerName = this.playerName + '0';
            break;
          case 110:
            this.playerName = this.playerName + '9';
            break;
          case 114:
            this.playerName = this.playerName + '1';
            break;
          case 116:
            this.playerName = this.playerName + '2';
            break;
          case 118:
            this.playerName = this.playerName + '7';
            break;
          case 121:
            this.playerName = this.playerName + '3';
          }
          break;
        case -7:
          // Delete removes the last character; on an empty name it closes entry entirely by
          // clearing inputStage and the mode.
          if(this.playerName.length() > 0) {
            this.playerName = this.playerName.substring(0, this.playerName.length() - 1);
          } else {
            this.inputStage = 0;
            this.nameInputMode = 0;
          }
        }
      } else if(keyCode == -5 || keyCode == -2) {
        this.cursorPos = 1;
        this.nameInputMode = 2;
      } else if(keyCode == -7) {
        this.playerName = this.playerName.substring(0, this.playerName.length() - 1);
      }
    } else if(this.nameInputMode == 2) {
      // At 10 digits further digits are ignored, but the control keys in the next switch still
      // work.
      if(this.numberInput.length() < 10) {
        switch(keyCode) {
        case 98:
          this.numberInput = this.numberInput + '8';
          break;
        case 102:
          this.numberInput = this.numberInput + '4';
          break;
        case 103:
          this.numberInput = this.numberInput + '5';
          break;
        case 104:
          this.numberInput = this.numberInput + '6';
          break;
        case 109:
          this.numberInput = this.numberInput + '0';
          break;
        case 110:
          this.numberInput = this.numberInput + '9';
          break;
        case 114:
          this.numberInput = this.numberInput + '1';
          break;
        case 116:
          this.numberInput = this.numberInput + '2';
          break;
        case 118:
          this.numberInput = this.numberInput + '7';
          break;
        case 121:
          this.numberInput = this.numberInput + '3';
        }
      }

      switch(keyCode) {
      case -7:
        // Back closes entry when both fields are empty; otherwise it deletes a digit, and with no
        // digits left it returns to the name field.
        if(this.playerName.length() == 0 && this.numberInput.length() == 0) {
          this.inputStage = 0;
          this.nameInputMode = 0;
          this.cursorPos = 0;
        } else if(this.numberInput.length() > 0) {
          this.numberInput = this.numberInput.substring(0, this.numberInput.length() - 1);
        } else {
          this.nameInputMode = 1;
        }
        break;
      // Confirm with no digits goes back to the name field. Otherwise it picks the result stage
      // and sets mode 3 so onKey stops routing here. Example: a name of 10 digits, number "500"
      // and fame 499 give stage 15. parseLong gets only digits, at most 10 of them, so the value
      // fits in a long.
      case -5:
      case -2:
        this.cursorPos = 0;
        if(this.numberInput.length() == 0) {
          this.nameInputMode = 1;
        } else {
          if(this.playerName.length() < 10) {
            this.inputStage = 14;
          } else if(Long.parseLong(this.numberInput) == 0) {
            this.inputStage = 22;
          } else if(this.game.fame < Long.parseLong(this.numberInput)) {
            this.inputStage = 15;
          } else {
            this.inputStage = 16;
          }
          this.nameInputMode = 3;
        }
        break;
      case -1:
        this.cursorPos = 0;
        this.nameInputMode = 1;
      }
    }

  }
  /**
   * The order of the checks below sets priority, so a dialog or box that is open takes keys before
   * the screen under it.
   */
  public void onKey(int keyCode) {
    if(this.animating) {
      return;
    }
    if(this.nameInputMode > 0 && this.nameInputMode < 3) {
      this.handleNameInput(keyCode);
      return;
    }
    // In the labelled block, stages 2, 3 and 20 leave the switch with a plain break and reach the
    // clearing of both entry strings. Stages 25 and 26 break out of the label and skip it. Both
    // paths then reset inputStage at the end, while the default path returns first.
    clearInput: {
      switch(this.inputStage) {
      case 2:
      case 3:
        if(keyCode == -5 || keyCode == 103 || keyCode == -7) {
          this.promptShown = false;
        }
        break;
      case 4:
        if(keyCode == -5 || keyCode == 103 || keyCode == -7) {
          // Dismissing stage 4 also resets chosenOption to 0.
          this.inputStage = 0;
          this.cursorPos = 0;
          this.chosenOption = 0;
        }
        return;
      case 7:
        // Stage 7 is a six-row list: -1 and -2 move with wrap, since (cursorPos + 5) % 6 steps
        // back, six direct keys pick options 0..5, and -5 picks the row under the cursor. Every
        // pick opens stage 8 with its cursor on 0.
        if(keyCode == -1) {
          this.cursorPos = (this.cursorPos + 5) % 6;
        } else if(keyCode == -2) {
          this.cursorPos = (this.cursorPos + 1) % 6;
        } else if(keyCode == 114) {
          this.chosenOption = 0;
          this.cursorPos = 0;
          this.inputStage = 8;
        } else if(keyCode == 116) {
          this.chosenOption = 1;
          this.cursorPos = 0;
          this.inputStage = 8;
        } else if(keyCode == 121) {
          this.chosenOption = 2;
          this.cursorPos = 0;
          this.inputStage = 8;
        } else if(keyCode == 102) {
          this.chosenOption = 3;
          this.cursorPos = 0;
          this.inputStage = 8;
        } else if(keyCode == 103) {
          this.chosenOption = 4;
          this.cursorPos = 0;
          this.inputStage = 8;
        } else if(keyCode == 104) {
          this.chosenOption = 5;
          this.cursorPos = 0;
          this.inputStage = 8;
        } else if(keyCode == -5) {
          this.inputStage = 8;
          this.chosenOption = this.cursorPos;
          this.cursorPos = 0;
        } else if(keyCode == -7) {
          this.inputStage = 0;
          this.cursorPos = 0;
        }
        return;
      case 8:
        // Stage 8 is a yes/no box: horizontal keys toggle cursorPos. Confirm on 0 opens the stage
        // 1 notice; confirm on 1 or a back key returns to the list with the cursor back on
        // chosenOption.
        if(keyCode != -3 && keyCode != 102 && keyCode != -4 && keyCode != 104) {
          if(keyCode == -5 || keyCode == 103 || keyCode == 114) {
            if(this.cursorPos == 0) {
              this.inputStage = 1;
            } else {
              this.inputStage = 7;
              this.cursorPos = this.chosenOption;
            }
          } else if(keyCode == -7 || keyCode == 116) {
            this.inputStage = 7;
            this.cursorPos = this.chosenOption;
          }
        } else {
          this.cursorPos = (this.cursorPos + 1) % 2;
        }
        return;
      case 20:
        break;
      case 25:
      // These stages skip the clearing of the entry strings but still close on a confirm or back
      // key below.
      case 26:
        break clearInput;
      default:
        // Notice box: -5 on subCursor 0 or key 114 at any cursor returns the game to the menu and
        // clears clinicMode, hasItems and inDay; 116 and -7 only close the box.
        if(this.noticeMode == 1) {
          switch(keyCode) {
          case -5:
            if(this.subCursor == 0) {
              this.noticeMode = 0;
              this.game.resetToMenu();
              this.game.clinicMode = false;
              this.game.hasItems = false;
              this.game.inDay = false;
            } else if(this.subCursor == 1) {
              this.noticeMode = 0;
              this.subCursor = 0;
            }
            break;
          case -4:
          case -3:
          case 102:
          case 104:
            this.subCursor = (this.subCursor + 1) % 2;
            break;
          case 116:
          case -7:
            this.noticeMode = 0;
            this.subCursor = 0;
            break;
          case 114:
            this.noticeMode = 0;
            this.game.resetToMenu();
            this.game.clinicMode = false;
            this.game.hasItems = false;
            this.game.inDay = false;
          }
          return;
        }
        // Confirm box: for selectedMode 7 it resets the game and enters viewMode; for 8 it reloads
        // state and opens SCREEN_CLINIC. Key 114 does the same without looking at subCursor.
        if(this.popupMode == 1) {
          switch(keyCode) {
          case -5:
            if(this.subCursor == 0) {
              if(this.selectedMode == 7) {
                this.game.resetGame();
                this.game.hasItems = false;
                this.game.setPhase(this.game.viewMode);
              } else {
                this.game.reloadState();
                this.game.actionPending = true;
                this.game.setPhase(GameCanvas.SCREEN_CLINIC);
                this.game.canInteract = true;
              }
            } else if(this.subCursor == 1) {
              this.popupMode = 0;
              this.subCursor = 0;
            }
            break;
          case -4:
          case -3:
          case 102:
          case 104:
            this.subCursor = (this.subCursor + 1) % 2;
            break;
          case 116:
          case -7:
            this.popupMode = 0;
            this.subCursor = 0;
            break;
          case 114:
            if(this.selectedMode == 7) {
              this.game.resetGame();
              this.game.hasItems = false;
              this.game.setPhase(this.game.viewMode);
            } else {
              this.game.reloadState();
              this.game.actionPending = true;
              this.game.canInteract = true;
              this.game.setPhase(GameCanvas.SCREEN_CLINIC);
            }
          }
          return;
        }
        if(this.popupMode == 2) {
          // Only these three keys close the box; subCursor is left on 1 for the next box, and any
          // other key is swallowed.
          switch(keyCode) {
          case -5:
          case 103:
          case -7:
            this.popupMode = 0;
            this.subCursor = 1;
          default:
          }
          return;
        }
        switch(this.screenState) {
        case STATE_START:
          // loadGame runs on every key in this state, before the key is handled, so the newGame
          // and canInteract flags read below come from stored data.
          this.game.loadGame();
          switch(keyCode) {
          case -5:
          case 103:
            if(this.selection == 0) {
              this.selectedMode = 7;
              this.screenState = STATE_NEW_OR_CONTINUE;
              // The row that opens in the next screen depends on a stored flag: 0 when it is true,
              // 1 when it is false.
              if(this.game.newGame) {
                this.confirmIndex = 0;
              } else {
                this.confirmIndex = 1;
              }
            } else {
              this.selectedMode = 8;
              this.screenState = STATE_NEW_OR_CONTINUE;
              if(this.game.canInteract) {
                this.confirmIndex = 0;
              } else {
                this.confirmIndex = 1;
              }
            }
            break;
          case -1:
          case -2:
          case 116:
          case 98:
            this.selection = (this.selection + 1) % 2;
            break;
          case -7:
            this.screenState = STATE_MAIN;
          }
          break;
        case STATE_HELP:
          switch(keyCode) {
          case -7:
            this.screenState = STATE_MAIN;
            break;
          case -5:
          case 103:
            this.screenState = STATE_HELP_TEXT;
            this.helpLines = this.game.readEventText("str_help");
            this.selection = 0;
          }
          break;
        case STATE_SETTINGS:
          switch(keyCode) {
          case -7:
            // Leaving settings applies the music choice, which onPaint keeps stopped while this
            // screen is shown, and then saves the settings.
            if(GameCanvas.musicOn == 0) {
              this.game.stopMusic();
            } else {
              this.game.playMusic();
            }
            this.cursorPos = 0;
            this.selection = 0;
            this.screenState = STATE_MAIN;
            this.game.saveSettings();
            break;
          case -4:
          case 104:
            // Row 0 flips musicOn between 0 and 1. Row 2 cycles speedLevel over 0..2: this key
            // adds 2, a step back, and the opposite key adds 1, so from 0 they give 2 and 1.
            if(this.selection == 0) {
              if(GameCanvas.musicOn == 0) {
                GameCanvas.musicOn = 1;
              } else if(GameCanvas.musicOn == 1) {
                GameCanvas.musicOn = 0;
              }
            } else if(this.selection == 2) {
              GameCanvas.speedLevel = (GameCanvas.speedLevel + 2) % 3;
            }
            break;
          case -3:
          case 102:
            if(this.selection == 0) {
              if(GameCanvas.musicOn == 0) {
                GameCanvas.musicOn = 1;
              } else if(GameCanvas.musicOn == 1) {
                GameCanvas.musicOn = 0;
              }
            } else if(this.selection == 2) {
              GameCanvas.speedLevel = (GameCanvas.speedLevel + 1) % 3;
            }
            break;
          case -1:
          case 116:
            // row 1 is skipped
            this.selection = (this.selection + 2) % 3;
            // Example: from 0, (0 + 2) % 3 = 2 stays; from 2, 4 % 3 = 1 becomes 0, so this key
            // alternates between rows 0 and 2.
            if(this.selection == 1) {
              this.selection = 0;
            } else if(this.selection < 0) {
              this.selection = 2;
            }
            break;
          case -2:
          case 98:
            // Example: from 0 the value 1 becomes 2; from 2, 3 % 3 = 0.
            this.selection = (this.selection + 1) % 3;
            if(this.selection == 1) {
              this.selection = 2;
            } else if(this.selection > 2) {
              this.selection = 0;
            }
          }
          break;
        case STATE_MORE_GAMES:
          this.handleMoreGamesKey(keyCode);
          break;
        case STATE_GALLERY:
          this.handleGalleryKey(keyCode);
          break;
        case STATE_NEW_OR_CONTINUE:
          switch(keyCode) {
          case -7:
            this.screenState = STATE_START;
            break;
          case -5:
          case 103:
            // Mode 7 row 0 with newGame starts a fresh game, and without it asks first through
            // popupMode 1. Row 1 with newGame shows the no-save box; with hasItems it shows the
            // notice; otherwise it continues from loaded progress.
            if(this.selectedMode == 7) {
              if(this.confirmIndex == 0) {
                if(this.game.newGame) {
                  this.game.autoSave = false;
                  this.game.resetGame();
                  this.game.setPhase(this.game.viewMode);
                } else {
                  this.popupMode = 1;
                  this.subCursor = 1;
                }
              } else if(this.game.newGame) {
                this.popupMode = 2;
                this.subCursor = 1;
                break;
              } else if(this.game.hasItems) {
                this.noticeMode = 1;
              } else {
                this.game.loadProgress();
                this.game.clinicMode = false;
                int i;
                // Unless the current event is marked 2, progress is rolled back to its start.
                // Every earlier event is set to 2, the current one to 0, and each quest, bonus and
                // event step entry equal to 1 goes back to 0.
                if(this.game.eventFlags[this.game.eventIndex] != 2) {
                  for(i = 0; i < this.game.eventIndex; ++i) {
                    this.game.eventFlags[i] = 2;
                  }

                  this.game.eventFlags[this.game.eventIndex] = 0;

                  for(i = 0; i < 5; ++i) {
                    if(this.game.questStates[i] == 1) {
                      this.game.questStates[i] = 0;
                    }
                  }

                  for(i = 0; i < 3; ++i) {
                    if(this.game.bonusLevels[i] == 1) {
                      this.game.bonusLevels[i] = 0;
                    }
                  }

                  for(i = 0; i < 56; ++i) {
                    if(this.game.eventSteps[i] == 1) {
                      this.game.eventSteps[i] = 0;
                    }
                  }

                  this.game.eventBlocked = false;
                  this.game.cleared = false;
                  if(this.game.pendingStory && this.game.bonusDone) {
                    this.game.bonusDone = false;
                  }
                }

                if(this.game.newGame) {
                  this.game.resetGame();
                }

                // The late-game preset below runs after setPhase and overwrites the progress just
                // loaded.
                this.game.setPhase(this.game.viewMode);
                if(MainCanvas.canvasSpeed == 66) {
                  // preset a late-game state
                  this.game.bonusLevels[1] = 0;
                  this.game.fame = 499;

                  this.game.switchScreen(GameCanvas.SCREEN_ENDING);
                  for(i = 0; i < 9; ++i) {
                    this.game.statValues[i] = 0;
                  }

                  this.game.statValues[1] = 59;
                  this.game.statValues[0] = 49;
                  this.game.statValues[1] = 100;
                  this.game.statValues[8] = 25;
                  this.game.eventCounter = 0;
                  this.game.roomStatus[3] = 0;
                  // Fresh arrays replace the loaded ones: 56 steps, matching the loop bound above,
                  // and 90 flags, so index 89 is the last one.
                  this.game.eventSteps = new int[56];
                  this.game.eventSteps[5] = 2;

                  this.game.eventSteps[31] = 0;
                  this.game.eventSteps[32] = 0;
                  this.game.eventSteps[33] = 0;
                  this.game.eventSteps[34] = 0;

                  this.game.eventFlags = new int[90];
                  this.game.eventIndex = 89;
                  this.game.eventFlags[this.game.eventIndex - 1] = 2;
                  this.game.eventFlags[this.game.eventIndex] = 0;
                  this.game.pendingStory = true;
                  this.game.bonusDone = false;
                  this.game.finished = false;
                }
              }
            } else if(this.selectedMode == 8) {
              // Mode 8 follows the same pattern: row 0 reloads into SCREEN_CLINIC or asks first.
              // Row 1 shows the no-save box when canInteract is set; otherwise it opens the
              // clinic, reloading state only when keepSlot is false.
              if(this.confirmIndex == 0) {
                if(this.game.canInteract) {
                  this.game.autoSave = false;
                  this.game.reloadState();
                  this.game.actionPending = true;
                  this.game.setPhase(GameCanvas.SCREEN_CLINIC);
                } else {
                  this.popupMode = 1;
                  this.subCursor = 1;
                }
              } else if(this.game.canInteract) {
                this.popupMode = 2;
                this.subCursor = 1;
                break;
              } else {
                if(!this.game.keepSlot) {
                  this.game.reloadState();
                }

                this.game.clinicMode = true;
                this.game.newGame = false;
                this.game.setPhase(GameCanvas.SCREEN_CLINIC);
              }

              // Reached by every mode 8 confirm except the no-save box, which breaks out of the
              // switch first.
              MapData.busy = false;
            }
            break;
          case -2:
          case -1:
          case 116:
          case 98:
            this.confirmIndex = (this.confirmIndex + 1) % 2;
          }
          break;
        case STATE_HELP_TEXT:
          this.handleHelpKey(keyCode);
          break;
        case STATE_ABOUT_TEXT:
          this.handleAboutKey(keyCode);
          break;
        case STATE_EXIT:
          this.game.splash.handleKey(keyCode);
          // The exit screen is handled entirely by splash; selection is pinned to 7 while it is
          // shown.
          this.selection = 7;
          break;
        case STATE_MAIN:
          this.handleMainKey(keyCode);
          break;
        default:
          // Any state without a case here, such as STATE_INFO or STATE_TIMER, sends keys back to
          // the main menu.
          this.screenState = STATE_MAIN;
        }
        return;
      }

      if(keyCode == -5 || keyCode == 103 || keyCode == -7) {
        this.numberInput = "";
        this.playerName = "";
      }
    }

    if(keyCode == -5 || keyCode == 103 || keyCode == -7) {
      this.inputStage = 0;
      this.cursorPos = 0;
    }
  }
  /**
   * Sets the soft key labels for the state, advances the frame counter, draws the title, then the
   * sub-screen, then paintOverlay and the notice box last so they sit on top.
   */
  public void onPaint() {
    switch(this.screenState) {
    case STATE_START:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_HELP:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_SETTINGS:
      // Runs on every frame in settings, so music stays off until the back key restarts it.
      this.game.stopMusic();
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_GALLERY:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_INFO:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_CREDITS:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_DIALOG:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_NEW_OR_CONTINUE:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_HELP_TEXT:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_TIMER:
      this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case STATE_MAIN:
      this.setSoftKeyLabels("", "");
    }

    ++this.frameCount;
    this.paintTitle();
    if(this.screenState == STATE_HELP_TEXT) {
      // Loaded on the first frame because handleMainKey enters this state without loading.
      // helpLines needs at least 12 entries, since selection runs 0..11.
      if(this.helpLines == null) {
        this.helpLines = this.game.readEventText("str_help");
        this.selection = 0;
      }

      this.game.drawInfoPage(this.selection, this.helpLines[this.selection]);
      // Each arrow is an 11x12 clip: the left one starts at x 0 and the right one at 11, and a
      // pulse of 1 shifts each by 22.
      this.game.drawClippedImage(this.hotMenuImages[0], GameUtil.halfWidth - 61 - 12, GameUtil.halfHeight - 87, this.keyPulse[0] * 22, 0, 11, 12);
      this.game.drawClippedImage(this.hotMenuImages[0], GameUtil.halfWidth + 50 + 12, GameUtil.halfHeight - 87, this.keyPulse[1] * 22 + 11, 0, 11, 12);
      this.keyPulse[0] = 0;
      this.keyPulse[1] = 0;
    } else if(this.screenState == STATE_HELP) {
      // Four paints take slideStep from 1 to 5, moving the header from 8 to 40 pixels above
      // centre. animating stays true in between so onKey ignores keys; the body is only drawn once
      // step 5 is reached.
      if(this.slideStep > 0 && this.slideStep < 5) {
        ++this.slideStep;
        this.animating = true;
      }

      if(this.slideStep == 5) {
        this.animating = false;
        this.paintFrame(GameUtil.halfWidth - 44, GameUtil.halfHeight - 1, 19);
        GameUtil.setColor(this.graphics, 0, 0, 0);
        GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[490], GameUtil.halfWidth, GameUtil.halfHeight + 3, 17);
        // The cursor sits at halfHeight - 12 + 21 * (selection + 1), so row 0 starts 9 pixels
        // below centre.
        GameUtil.drawAnchoredImage(this.graphics, menuImages[8], GameUtil.halfWidth - 39, GameUtil.halfHeight - 12 + 21 * (this.selection + 1), 10);
      }

      GameUtil.drawAnchoredImage(this.graphics, menuImages[2], GameUtil.halfWidth, GameUtil.halfHeight - this.slideStep * 8, 17);
    } else if(this.screenState == STATE_START) {
      if(this.slideStep > 0 && this.slideStep < 5) {
        ++this.slideStep;
        this.animating = true;
      }

      if(this.slideStep == 5) {
        this.animating = false;
        this.paintFrame(GameUtil.halfWidth - 44, GameUtil.halfHeight - 20, 19);
        this.paintFrame(GameUtil.halfWidth - 44, GameUtil.halfHeight + 1, 19);
        GameUtil.setColor(this.graphics, 0, 0, 0);
        GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[493], GameUtil.halfWidth, GameUtil.halfHeight - 16, 17);
        GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[494], GameUtil.halfWidth, GameUtil.halfHeight + 5, 17);
        // START rows are 21 pixels apart: row 0 at halfHeight - 11 and row 1 at halfHeight + 10.
        GameUtil.drawAnchoredImage(this.graphics, menuImages[8], GameUtil.halfWidth - 39, GameUtil.halfHeight - 11 + 21 * this.selection, 10);
      }

      GameUtil.drawAnchoredImage(this.graphics, menuImages[1], GameUtil.halfWidth, GameUtil.halfHeight - this.slideStep * 8, 17);
    } else if(this.screenState == STATE_NEW_OR_CONTINUE) {
      this.paintFrame(GameUtil.halfWidth - 44, GameUtil.halfHeight - 20, 19);
      this.paintFrame(GameUtil.halfWidth - 44, GameUtil.halfHeight + 1, 19);
      GameUtil.setColor(this.graphics, 0, 0, 0);
      GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[495], GameUtil.halfWidth, GameUtil.halfHeight - 16, 17);
      GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[496], GameUtil.halfWidth, GameUtil.halfHeight + 5, 17);
      GameUtil.drawAnchoredImage(this.graphics, menuImages[8], GameUtil.halfWidth - 39, GameUtil.halfHeight - 11 + 21 * this.confirmIndex, 10);
      // This screen reuses the START header at the final slide offset without advancing slideStep.
      GameUtil.drawAnchoredImage(this.graphics, menuImages[1], GameUtil.halfWidth, GameUtil.halfHeight - this.slideStep * 8, 17);
      if(this.popupMode == 1) {
        this.game.drawChoiceBox(MainCanvas.nurseText[497], 128, this.subCursor);
      }

      if(this.popupMode == 2) {
        this.game.drawConfirmBox("No saved game.", 128);
      }
    } else if(this.screenState == STATE_SETTINGS) {
      if(this.slideStep > 0 && this.slideStep < 5) {
        ++this.slideStep;
        this.animating = true;
      }

      if(this.slideStep == 5) {
        this.animating = false;
        this.paintFrame(GameUtil.halfWidth - 44, GameUtil.halfHeight - 19, 57);
        this.game.drawClippedImage(this.hotMenuImages[6], GameUtil.halfWidth + 5 + 10, GameUtil.halfHeight - 14, 0, 0, 4, 13);
        this.game.drawClippedImage(this.hotMenuImages[6], GameUtil.halfWidth + 24 + 10, GameUtil.halfHeight - 14, 4, 0, 4, 13);
        this.game.drawClippedImage(this.hotMenuImages[6], GameUtil.halfWidth - 7 + 10, GameUtil.halfHeight + 19, 0, 0, 4, 13);
        this.game.drawClippedImage(this.hotMenuImages[6], GameUtil.halfWidth + 36 + 10, GameUtil.halfHeight + 19, 4, 0, 4, 13);
        GameUtil.setColor(this.graphics, 0, 0, 0);
        GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[498], GameUtil.halfWidth - 37 + 10, GameUtil.halfHeight - 12, 17);
        if(GameCanvas.musicOn == 0) {
          GameUtil.drawAnchoredImage(this.graphics, this.hotMenuImages[1], GameUtil.halfWidth + 16 + 9, GameUtil.halfHeight - 2, 33);
        } else {
          GameUtil.drawAnchoredImage(this.graphics, this.hotMenuImages[2], GameUtil.halfWidth + 16 + 9, GameUtil.halfHeight - 2, 33);
        }

        GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[500], GameUtil.halfWidth - 37 + 10, GameUtil.halfHeight + 20, 17);
        // Speed level 0..2 selects hotMenuImages 3..5; the cursor below moves 16 pixels per row,
        // so rows 0 and 2 are 32 pixels apart.
        GameUtil.drawAnchoredImage(this.graphics, this.hotMenuImages[3 + GameCanvas.speedLevel], GameUtil.halfWidth + 16 + 10, GameUtil.halfHeight + 30 + 2, 33);
        GameUtil.drawAnchoredImage(this.graphics, menuImages[8], GameUtil.halfWidth - 39 - 10, GameUtil.halfHeight - 8 + 16 * this.selection, 10);
      }

      GameUtil.drawAnchoredImage(this.graphics, menuImages[3], GameUtil.halfWidth, GameUtil.halfHeight - this.slideStep * 8, 17);
    } else if(this.screenState == STATE_MORE_GAMES) {
      // The splash images are loaded on demand the first time either splash screen is drawn.
      if(SplashScreen.buttonImages == null) {
        this.game.splash.loadExitImages();
      }

      this.game.splash.paintBackdrop(this.graphics);
    } else if(this.screenState == STATE_EXIT) {
      if(SplashScreen.buttonImages == null) {
        this.game.splash.loadExitImages();
      }

      this.game.splash.paintConfirm(this.graphics);
    } else if(this.screenState == STATE_GALLERY) {
      this.paintGallery();
    } else if(this.screenState == STATE_INFO) {
      if(this.slideStep > 0 && this.slideStep < 5) {
        ++this.slideStep;
        this.animating = true;
      }

      if(this.slideStep == 5) {
        this.animating = false;
        this.paintFrame(GameUtil.halfWidth - 44, GameUtil.halfHeight + 1, 19);
        GameUtil.setColor(this.graphics, 0, 0, 0);
        GameUtil.drawAnchoredString(this.graphics, MainCanvas.nurseText[501], GameUtil.halfWidth, GameUtil.halfHeight + 5, 17);
        GameUtil.drawAnchoredImage(this.graphics, menuImages[8], GameUtil.halfWidth - 39, GameUtil.halfHeight - 11 + 21 * this.selection + 21 - 45, 10);
      }

      GameUtil.drawAnchoredImage(this.graphics, menuImages[7], GameUtil.halfWidth, GameUtil.halfHeight - this.slideStep * 8 - 45, 17);
    } else if(this.screenState == STATE_TIMER) {
      ++this.timerTicks;
      // Wraps every 30 frames, so timerSeconds, which is ticks / 10, runs 0, 1, 2.
      if(this.timerTicks == 30) {
        this.timerTicks = 0;
      }

      this.timerSeconds = this.timerTicks / 10;
    } else if(this.screenState == STATE_ABOUT_TEXT) {
      // aboutLines needs two entries, one for each value of selection.
      this.game.drawAboutPage(this.selection, this.aboutLines[this.selection]);
      this.game.drawClippedImage(this.hotMenuImages[0], GameUtil.halfWidth - 61 - 12, GameUtil.halfHeight - 87, this.keyPulse[0] * 22, 0, 11, 12);
      this.game.drawClippedImage(this.hotMenuImages[0], GameUtil.halfWidth + 50 + 12, GameUtil.halfHeight - 87, this.keyPulse[1] * 22 + 11, 0, 11, 12);
      this.keyPulse[0] = 0;
      this.keyPulse[1] = 0;
    }

    this.paintOverlay();
    if(this.noticeMode == 1) {
      this.game.drawChoiceBox(MainCanvas.nurseText[503], 128, this.subCursor);
    }

  }
  /**
   * Drops game.cachedImage, then draws the black screen, backdrop and title image. Then it draws
   * either the main menu strip or, on any other screen, a "Back" label at a fixed position.
   */
  public void paintTitle() {
    game.cachedImage = null;
    if(this.frameCount > 0 && this.frameCount > 11) {
      this.animating = false;
      GameUtil.setColor(this.graphics, 0, 0, 0);
      GameUtil.fillRectChecked(this.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
      GameUtil.drawAnchoredImage(this.graphics, titleImages[0], GameUtil.halfWidth, GameUtil.halfHeight, 3);
      GameUtil.drawAnchoredImage(this.graphics, this.game.titleImage, 123, 20, 17);
    }

    if(this.frameCount >= 13) {

      if(screenState == STATE_MAIN) {
        GameUtil.drawAnchoredImage(this.graphics, menuImages[9], GameUtil.halfWidth - 55, GameUtil.halfHeight + 140 - 45, 3);
        GameUtil.drawAnchoredImage(this.graphics, menuImages[10], GameUtil.halfWidth - 55 + 108, GameUtil.halfHeight + 140 - 45, 3);
        if(this.menuCursor < 2) {
          // Cursor 0 and 1 show images 1 and 2, cursor 2 shows image 4, and cursors 3, 5, 6 and 7
          // show the image with their own number, so images 3 and 4 are swapped relative to the
          // cursor.
          GameUtil.drawAnchoredImage(this.graphics, menuImages[1 + this.menuCursor], GameUtil.halfWidth, GameUtil.halfHeight + 140 - 45, 3);
        } else if(this.menuCursor == 2) {
          GameUtil.drawAnchoredImage(this.graphics, menuImages[4], GameUtil.halfWidth, GameUtil.halfHeight + 140 - 45, 3);
        } else {
          GameUtil.drawAnchoredImage(this.graphics, menuImages[0 + this.menuCursor], GameUtil.halfWidth, GameUtil.halfHeight + 140 - 45, 3);
        }
      } else {
        this.graphics.setColor(16711680);
        GameUtil.drawAnchoredString(this.graphics, "Back", 280, 233, 36);
      }

    }
  }
  /**
   * Draws a 108-pixel-wide panel whose left edge is 10 pixels left of x. Three layers of colour
   * are each inset by one pixel on alternating axes, which cuts off the corners; with height 19
   * the white centre is 15 rows tall at most.
   */
  public void paintFrame(int x, int y, int height) {
    x -= 10;
    GameUtil.setColor(this.graphics, 74, 75, 73);
    GameUtil.fillRectChecked(this.graphics, x, y + 1, 108, height - 2);
    GameUtil.fillRectChecked(this.graphics, x + 1, y, 106, height);
    GameUtil.setColor(this.graphics, 155, 155, 155);
    GameUtil.fillRectChecked(this.graphics, x + 1, y + 2, 106, height - 4);
    GameUtil.fillRectChecked(this.graphics, x + 2, y + 1, 104, height - 2);
    GameUtil.setColor(this.graphics, 255, 255, 255);
    GameUtil.fillRectChecked(this.graphics, x + 2, y + 3, 104, height - 6);
    GameUtil.fillRectChecked(this.graphics, x + 3, y + 2, 102, height - 4);
  }
  public void paintGallery() {
    // The layout below is measured from a centre 50 pixels lower; halfHeight is shared by all
    // drawing, so it must be restored at the end of the method.
    GameUtil.halfHeight += 50;
    GameUtil.setColorPacked(this.graphics, 4458318);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 88, GameUtil.halfHeight - 85, 176, 80);
    GameUtil.setColorPacked(this.graphics, 6761043);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 86, GameUtil.halfHeight - 85, 172, 80);
    GameUtil.setColorPacked(this.graphics, 16776433);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 82, GameUtil.halfHeight - 85, 164, 80);
    GameUtil.setColorPacked(this.graphics, 12822919);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 84, GameUtil.halfHeight - 85, 2, 80);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 79, GameUtil.halfHeight - 85, 1, 80);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 78, GameUtil.halfHeight - 85, 1, 80);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 82, GameUtil.halfHeight - 85, 2, 80);
    GameUtil.drawAnchoredImage(this.graphics, galleryImages[0], GameUtil.halfWidth, GameUtil.halfHeight - 85, 33);
    GameUtil.drawAnchoredImage(this.graphics, galleryImages[1], GameUtil.halfWidth, GameUtil.halfHeight + 90 - 82, 33);

    // An unlocked slot shows galleryImages[4 + slot] and a locked one galleryImages[3]. slot % 1
    // is 0, so both slots share one x and sit 40 pixels apart vertically, as does the selector
    // drawn after the loop.
    for(int slot = 0; slot < 2; ++slot) {
      if(this.game.monthStates[slot] > 0) {
        GameUtil.drawAnchoredImage(this.graphics, galleryImages[4 + slot], GameUtil.halfWidth - 75 + slot % 1 * 39, GameUtil.halfHeight - 85 + slot * 40 + 5, 20);
      } else {
        GameUtil.drawAnchoredImage(this.graphics, galleryImages[3], GameUtil.halfWidth - 75 + slot % 1 * 39, GameUtil.halfHeight - 85 + slot / 1 * 40 + 5, 20);
      }
    }

    GameUtil.drawAnchoredImage(this.graphics, galleryImages[2], GameUtil.halfWidth - 54 + this.selection % 1 * 39, GameUtil.halfHeight - 76 + this.selection / 1 * 40 + 5, 36);
    GameUtil.halfHeight -= 50;
  }
  /**
   * Draws only the panel that paintGallery draws, with the same temporary 50-pixel shift of
   * halfHeight.
   */
  public void paintGalleryBackground() {
    GameUtil.halfHeight += 50;
    GameUtil.setColorPacked(this.graphics, 4458318);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 88, GameUtil.halfHeight - 85, 176, 80);
    GameUtil.setColorPacked(this.graphics, 6761043);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 86, GameUtil.halfHeight - 85, 172, 80);
    GameUtil.setColorPacked(this.graphics, 16776433);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 82, GameUtil.halfHeight - 85, 164, 80);
    GameUtil.setColorPacked(this.graphics, 12822919);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 84, GameUtil.halfHeight - 85, 2, 80);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 79, GameUtil.halfHeight - 85, 1, 80);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 78, GameUtil.halfHeight - 85, 1, 80);
    GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 82, GameUtil.halfHeight - 85, 2, 80);
    GameUtil.halfHeight -= 50;
  }
  /**
   * Draws the dialog for inputStage; stages without a case draw nothing here.
   */
  public void paintOverlay() {
    switch(this.inputStage) {
    case 1:
      this.game.drawNoticeBox(MainCanvas.nurseText[512]);
      if(this.inputStage == 1) {
        this.promptShown = true;
      }
      break;
    case 7:
      // On screens 240 pixels tall or less the list box and its highlight move up 15 pixels; the
      // highlight row moves 14 pixels per cursorPos.
      if(GameUtil.screenHeight > 240) {
        this.game.drawFramedBox(GameUtil.halfWidth - 88 - 20, GameUtil.halfHeight - 64 + 14, 216, 158);
        this.game.textRenderer.setOrigin(GameUtil.halfWidth - 88 - 10, GameUtil.halfWidth - 88 - 10);
        GameUtil.setColorPacked(this.graphics, 16768443);
        GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 34 + 21 + 14 + this.cursorPos * 14, 196, 13);
      } else {
        this.game.drawFramedBox(GameUtil.halfWidth - 88 - 20, GameUtil.halfHeight - 64 + 14 - 15, 216, 158);
        this.game.textRenderer.setOrigin(GameUtil.halfWidth - 88 - 10, GameUtil.halfWidth - 88 - 10);
        GameUtil.setColorPacked(this.graphics, 16768443);
        GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 34 + 21 + 14 + this.cursorPos * 14 - 15, 196, 13);
      }
      break;
    case 8:
      // The question is built from two text entries around the name of the chosen option, with
      // cursorPos as the yes/no cursor.
      this.game.drawChoiceBox(MainCanvas.nurseText[519] + this.slotNames[chosenOption] + MainCanvas.nurseText[520], 128, this.cursorPos);
      break;
    case 20:
      this.game.drawConfirmBox(MainCanvas.nurseText[811], 128);
      break;
    case 25:
      this.game.drawConfirmBox(MainCanvas.nurseText[523], 128);
      break;
    case 26:
      this.game.drawConfirmBox(MainCanvas.nurseText[51], 128);
    }

  }
  /**
   * A replay return opens the gallery on the replayed slot with frameCount at 20, and replay is
   * cleared so this happens once; otherwise the main menu opens. keyPulse is allocated fresh here,
   * before any help or about key can use it.
   */
  public void onShow() {
    this.textRenderer = new TextRenderer(219, 108, 0);
    if(this.game.replay) {
      this.screenState = STATE_GALLERY;
      this.selection = this.game.loadSlot;
      this.frameCount = 20;
      this.game.replay = false;
    } else {
      this.screenState = STATE_MAIN;
    }

    this.keyPulse = new int[2];
    if(this.game.inDay) {
      this.noticeMode = 1;
    }

  }
  public void onHide() {
  }
  public void onLoad() {
    // Counts fix the valid indices: menuImages is read up to index 10, galleryImages up to 5 and
    // hotMenuImages up to 6.
    menuImages = this.game.loadImageSeriesSkipping("mainmenu", 11);
    titleImages = this.game.loadImageSeries("title", 1);
    galleryImages = this.game.loadImageSeries("gallery", 6);
    this.hotMenuImages = this.game.loadImageSeries("hotmenu", 7);
    this.talkBgImages = this.game.loadImageSeries("talkbg", 2);
  }
  public void onUnload() {
    // Frees the cached image and the image arrays, static ones included, so onLoad must run again
    // before the next paint.
    game.cachedImage = null;
    menuImages = null;
    galleryImages = null;
    this.hotMenuImages = null;
    this.talkBgImages = null;
  }
  public void onPointer(int value) {
  }
}
