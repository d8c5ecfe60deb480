/*
 * Shows an in-game menu of five rows, with two subscreens (a settings panel for music and speed,
 * and a twelve-page help reader) and a set of popups. mode picks which of the three views onPaint
 * draws and onKey drives. Popups are drawn over the main view, and while popupState is nonzero
 * onKey handles them before anything else. Picking a row can save the game, open help or settings,
 * or ask whether to leave, and the answers switch the game phase through setPhase. Settings are
 * written with saveSettings when that panel is closed.
 */
import javax.microedition.lcdui.Image;

public class MainMenuScreen
extends Scene {
    /**
     * Seven images: index 0 holds the arrow sprites, 1 and 2 the two music pictures, 3 to 5 one
     * per speed level, and 6 the bracket pieces framing the settings values.
     */
    Image[] hotMenuIcons;
    /**
     * Two flags, left then right, set when a help page is turned and cleared in onPaint after one
     * draw, so a pressed arrow is highlighted for a single frame.
     */
    int[] pressedArrows;
    /**
     * One of MODE_MAIN, MODE_SETTINGS or MODE_HELP.
     */
    int mode;
    /**
     * Selected row of the main view, kept in 0 to 4 by modulo 5 arithmetic in onKey.
     */
    int menuIndex;
    /**
     * Selected settings row; the navigation in onKey only ever lands on 0 or 2.
     */
    int subMenuIndex;
    /**
     * Help page texts, read when help is opened and dropped when it is closed.
     */
    String[] helpTexts;
    int helpPage;
    /**
     * Static, so every instance shares one popup state: 0 draws nothing, 1 is a notice closed by
     * any key, and 2 and 3 are yes/no questions.
     */
    static int popupState;
    /**
     * Highlighted answer of a yes/no popup, 0 or 1; option 0 is the one that carries out the
     * action.
     */
    int popupOption;
    /**
     * MODE_MAIN is 99 so it cannot collide with the two subscreen values 0 and 1.
     */
    static final int MODE_MAIN = 99;
    static final int MODE_SETTINGS = 0;
    static final int MODE_HELP = 1;

    /**
     * Loads images and resets the view right away, so the menu can be painted straight after
     * construction.
     */
    MainMenuScreen(GameCanvas game) {
        MainMenuScreen.game = game;
        if (this.hotMenuIcons == null) {
            this.onLoad();
        }
        this.onShow();
    }

    public void onCreate() {
    }

    public void onShow() {
        this.mode = MODE_MAIN;
        // New zeroed flags so neither help arrow starts highlighted.
        this.pressedArrows = new int[2];
    }

    public void onHide() {
    }

    public void onLoad() {
        this.hotMenuIcons = MainMenuScreen.game.loadImageSeries("hotmenu", 7);
    }

    public void onUnload() {
        this.hotMenuIcons = null;
    }

    public void onUpdate() {
    }

    public void onPaint() {
        if (this.mode == MODE_HELP) {
            MainMenuScreen.game.drawInfoPage(this.helpPage, this.helpTexts[this.helpPage]);
            // Left arrow clip starts at x 0, or at x 22 when pressed; the right arrow below uses
            // 11 or 33. Each sprite cell is 11 by 12 pixels.
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[0], GameUtil.halfWidth - 61 - 12, GameUtil.halfHeight - 87, 22 * this.pressedArrows[0], 0, 11, 12);
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[0], GameUtil.halfWidth + 50 + 12, GameUtil.halfHeight - 87, 11 + 22 * this.pressedArrows[1], 0, 11, 12);
            // Cleared after drawing so the highlight lasts one paint only.
            this.pressedArrows[0] = 0;
            this.pressedArrows[1] = 0;
        } else if (this.mode == MODE_SETTINGS) {
            // Each colour is drawn as two overlapping rectangles, one a pixel wider and one a
            // pixel taller, which leaves notched corners. Four colours stepping inward by one
            // pixel form the border; here the outer white pair is 116 by 104 and 114 by 106.
            GameUtil.setColor(graphics, 255, 255, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 - 10, GameUtil.halfHeight - 70 + 1, 116, 104);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 1 - 10, GameUtil.halfHeight - 70, 114, 106);
            GameUtil.setColor(graphics, 0, 5, 196);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 1 - 10, GameUtil.halfHeight - 70 + 2, 114, 102);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 2 - 10, GameUtil.halfHeight - 70 + 1, 112, 104);
            GameUtil.setColor(graphics, 221, 223, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 2 - 10, GameUtil.halfHeight - 70 + 3, 112, 100);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 3 - 10, GameUtil.halfHeight - 70 + 2, 110, 102);
            GameUtil.setColor(graphics, 129, 153, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 3 - 10, GameUtil.halfHeight - 70 + 4, 110, 98);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 4 - 10, GameUtil.halfHeight - 70 + 3, 108, 100);
            MainMenuScreen.game.drawCenteredPanel(GameUtil.halfHeight - 50, 100, 67);
            GameUtil.setColor(graphics, 255, 255, 255);
            // The same layered technique draws the smaller title plate above the panel.
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 - 10, GameUtil.halfHeight - 78 + 1, 86, 23);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 1 - 10, GameUtil.halfHeight - 78, 84, 25);
            GameUtil.setColor(graphics, 0, 5, 196);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 1 - 10, GameUtil.halfHeight - 78 + 2, 84, 21);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 2 - 10, GameUtil.halfHeight - 78 + 1, 82, 23);
            GameUtil.setColor(graphics, 129, 153, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 2 - 10, GameUtil.halfHeight - 78 + 3, 82, 19);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 3 - 10, GameUtil.halfHeight - 78 + 2, 80, 21);
            MainMenuScreen.game.drawCenteredPanel(GameUtil.halfHeight - 74, 78, 17);
            GameUtil.setColor(graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[526], GameUtil.halfWidth, GameUtil.halfHeight - 71, 17);
            GameUtil.setColor(graphics, 182, 182, 255);
            // The row highlight moves 16 pixels per index: row 0 sits at halfHeight-40 and row 2
            // at halfHeight-8, matching the two labels below, which is why row 1 is never
            // selected.
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 38 - 10, GameUtil.halfHeight - 40 + 16 * this.subMenuIndex, 96, 15);
            GameUtil.setColor(graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[498], GameUtil.halfWidth - 37 - 10, GameUtil.halfHeight - 12 - 26, 20);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[500], GameUtil.halfWidth - 37 - 10, GameUtil.halfHeight + 20 - 26, 20);
            GameUtil.setColorPacked(graphics, 0xFFFFFF);
            // White fields behind the two setting values; the bracket pieces drawn next clip
            // hotMenuIcons[6] at x 0 and x 4, each 4 pixels wide.
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 37 + 35 + 10, GameUtil.halfHeight - 14 - 25, 25, 13);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 37 + 23 + 10, GameUtil.halfHeight + 18 - 25, 49, 13);
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[6], GameUtil.halfWidth + 5 - 6 + 10, GameUtil.halfHeight - 14 - 25, 0, 0, 4, 13);
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[6], GameUtil.halfWidth + 24 - 6 + 10, GameUtil.halfHeight - 14 - 25, 4, 0, 4, 13);
            // Image 1 is shown when musicOn is 0 and image 2 otherwise.
            if (GameCanvas.musicOn == 0) {
                GameUtil.drawAnchoredImage(graphics, this.hotMenuIcons[1], GameUtil.halfWidth + 16 + 3, GameUtil.halfHeight - 28, 33);
            } else {
                GameUtil.drawAnchoredImage(graphics, this.hotMenuIcons[2], GameUtil.halfWidth + 16 + 3, GameUtil.halfHeight - 28, 33);
            }
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[6], GameUtil.halfWidth - 7 - 6 + 10, GameUtil.halfHeight + 18 - 25, 0, 0, 4, 13);
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[6], GameUtil.halfWidth + 36 - 6 + 10, GameUtil.halfHeight + 18 - 25, 4, 0, 4, 13);
            // Speed levels 0 to 2 map to images 3 to 5.
            GameUtil.drawAnchoredImage(graphics, this.hotMenuIcons[3 + GameCanvas.speedLevel], GameUtil.halfWidth + 16 - 6 + 10, GameUtil.halfHeight + 28 - 25 + 3, 33);
        } else {
            // Main view: the same framed panel, 34 pixels taller, to hold five rows.
            GameUtil.setColor(graphics, 255, 255, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 - 10, GameUtil.halfHeight - 70 + 1, 116, 138);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 1 - 10, GameUtil.halfHeight - 70, 114, 140);
            GameUtil.setColor(graphics, 0, 5, 196);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 1 - 10, GameUtil.halfHeight - 70 + 2, 114, 136);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 2 - 10, GameUtil.halfHeight - 70 + 1, 112, 138);
            GameUtil.setColor(graphics, 221, 223, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 2 - 10, GameUtil.halfHeight - 70 + 3, 112, 134);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 3 - 10, GameUtil.halfHeight - 70 + 2, 110, 136);
            GameUtil.setColor(graphics, 129, 153, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 3 - 10, GameUtil.halfHeight - 70 + 4, 110, 132);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 48 + 4 - 10, GameUtil.halfHeight - 70 + 3, 108, 134);
            MainMenuScreen.game.drawCenteredPanel(GameUtil.halfHeight - 50, 96, 100);
            GameUtil.setColor(graphics, 255, 255, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 - 10, GameUtil.halfHeight - 78 + 1, 86, 23);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 1 - 10, GameUtil.halfHeight - 78, 84, 25);
            GameUtil.setColor(graphics, 0, 5, 196);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 1 - 10, GameUtil.halfHeight - 78 + 2, 84, 21);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 2 - 10, GameUtil.halfHeight - 78 + 1, 82, 23);
            GameUtil.setColor(graphics, 129, 153, 255);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 2 - 10, GameUtil.halfHeight - 78 + 3, 82, 19);
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33 + 3 - 10, GameUtil.halfHeight - 78 + 2, 80, 21);
            MainMenuScreen.game.drawCenteredPanel(GameUtil.halfHeight - 74, 78, 17);
            GameUtil.setColor(graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[527], GameUtil.halfWidth, GameUtil.halfHeight - 71, 17);
            GameUtil.setColor(graphics, 182, 182, 255);
            // The highlight starts at halfHeight-47 and moves 19 pixels per row, three pixels
            // above each label; row 3, for example, sits at halfHeight+10 behind the label at
            // halfHeight+13.
            GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 21 - 10, GameUtil.halfHeight - 47 + 19 * this.menuIndex, 62, 17);
            GameUtil.setColor(graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[528], GameUtil.halfWidth, GameUtil.halfHeight - 44, 17);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[529], GameUtil.halfWidth, GameUtil.halfHeight - 25, 17);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[526], GameUtil.halfWidth, GameUtil.halfHeight - 6, 17);
            GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[530], GameUtil.halfWidth, GameUtil.halfHeight + 13, 17);
            // The last row's label depends on whether the game is in the clinic state, matching
            // the choice between popup 3 and popup 2 in onKey.
            if (MainMenuScreen.game.currentState == GameCanvas.SCREEN_CLINIC) {
                GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[531], GameUtil.halfWidth, GameUtil.halfHeight + 32, 17);
            } else {
                GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[532], GameUtil.halfWidth, GameUtil.halfHeight + 32, 17);
            }
            // Arrows on both sides of the selected row, cut from opposite halves of the sprite.
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[0], GameUtil.halfWidth - 33 - 10, GameUtil.halfHeight - 44 + 19 * this.menuIndex, 11, 0, 11, 12);
            MainMenuScreen.game.drawClippedImage(this.hotMenuIcons[0], GameUtil.halfWidth + 22 + 10, GameUtil.halfHeight - 44 + 19 * this.menuIndex, 0, 0, 11, 12);
            // Popups are drawn last so they cover the menu.
            this.paintPopup();
        }
    }

    public void paintPopup() {
        if (popupState == 1) {
            // The choice boxes also receive popupOption to mark the highlighted answer; the notice
            // does not.
            MainMenuScreen.game.drawConfirmBox(MainCanvas.nurseText[533], 128);
        } else if (popupState == 2) {
            MainMenuScreen.game.drawChoiceBox(MainCanvas.nurseText[534], 128, this.popupOption);
        } else if (popupState == 3) {
            MainMenuScreen.game.drawChoiceBox(MainCanvas.nurseText[535], 128, this.popupOption);
        }
    }

    public void onKey(int keyCode) {
        // Popup 1 is dismissed by any key and memory is reclaimed; nothing else handles that key.
        if (popupState == 1) {
            popupState = 0;
            this.popupOption = 0;
            System.gc();
            return;
        }
        if (popupState == 2) {
            // Yes/no to leave: confirming with option 0 goes to SCREEN_MENU and option 1 only
            // closes. -7 or 116 close, the navigation codes flip between the two answers, and 114
            // confirms directly whatever is highlighted.
            switch (keyCode) {
                case -5: 
                case 103: {
                    if (this.popupOption == 0) {
                        popupState = 0;
                        this.popupOption = 0;
                        MainMenuScreen.game.setPhase(GameCanvas.SCREEN_MENU);
                    } else {
                        popupState = 0;
                        this.popupOption = 0;
                    }
                    return;
                }
                case -7: 
                case 116: {
                    popupState = 0;
                    this.popupOption = 0;
                    return;
                }
                case -4: 
                case 104: 
                case -3: 
                case 102: 
                case -2: 
                case -1: {
                    this.popupOption = (this.popupOption + 1) % 2;
                    return;
                }
                case 114: {
                    popupState = 0;
                    this.popupOption = 0;
                    MainMenuScreen.game.setPhase(GameCanvas.SCREEN_MENU);
                    return;
                }
            }
            // Any other key is swallowed while the popup is open.
            return;
        } else if (popupState == 3) {
            // Same handling as popup 2, but a yes sets eventPlayed, sets hour to 18 and minute to
            // 0, and goes to the lobby.
            switch (keyCode) {
                case -5: 
                case 103: {
                    if (this.popupOption == 0) {
                        popupState = 0;
                        this.popupOption = 0;
                        MainMenuScreen.game.eventPlayed = true;
                        MainMenuScreen.game.hour = 18;
                        MainMenuScreen.game.minute = 0;
                        MainMenuScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
                    } else {
                        popupState = 0;
                        this.popupOption = 0;
                    }
                    return;
                }
                case -7: 
                case 116: {
                    popupState = 0;
                    this.popupOption = 0;
                    return;
                }
                case -4: 
                case 104: 
                case -3: 
                case 102: 
                case -2: 
                case -1: {
                    this.popupOption = (this.popupOption + 1) % 2;
                    return;
                }
                case 114: {
                    popupState = 0;
                    this.popupOption = 0;
                    MainMenuScreen.game.eventPlayed = true;
                    MainMenuScreen.game.hour = 18;
                    MainMenuScreen.game.minute = 0;
                    MainMenuScreen.game.setPhase(GameCanvas.SCREEN_LOBBY);
                    return;
                }
            }
            return;
        }
        if (this.mode == MODE_MAIN) {
            // Up moves back with wraparound: adding 4 modulo 5 turns 0 into 4 and 3 into 2.
            if (keyCode == -1 || keyCode == 116) {
                this.menuIndex = (this.menuIndex + 4) % 5;
            } else if (keyCode == -2 || keyCode == 98) {
                this.menuIndex = (this.menuIndex + 1) % 5;
            } else if (keyCode == -5 || keyCode == 103) {
                if (this.menuIndex == 1) {
                    // This test reduces to clinicMode or the current state being SCREEN_CLINIC.
                    // The same test guards both unpackState before the save and packStateArrays
                    // after it, so the two calls always come as a pair around the save.
                    if (MainMenuScreen.game.clinicMode || !MainMenuScreen.game.clinicMode && MainMenuScreen.game.currentState == GameCanvas.SCREEN_CLINIC) {
                        MainMenuScreen.game.unpackState();
                    }
                    // In clinic mode, canInteract is cleared and saveProgress is used; otherwise
                    // saveGame is used.
                    if (MainMenuScreen.game.clinicMode) {
                        MainMenuScreen.game.canInteract = false;
                        MainMenuScreen.game.saveProgress();
                    } else {
                        MainMenuScreen.game.saveGame();
                    }
                    if (MainMenuScreen.game.clinicMode || !MainMenuScreen.game.clinicMode && MainMenuScreen.game.currentState == GameCanvas.SCREEN_CLINIC) {
                        MainMenuScreen.game.packStateArrays();
                    }
                    MainMenuScreen.game.loadImageSeries("popup", 5);
                    // The notice popup then waits for any key.
                    popupState = 1;
                } else if (this.menuIndex == 2) {
                    // Music stops on entering settings; leaving the panel restarts it only if
                    // musicOn is nonzero.
                    MainMenuScreen.game.stopMusic();
                    this.mode = MODE_SETTINGS;
                } else if (this.menuIndex == 3) {
                    // Help reopens at page 0 each time.
                    this.helpTexts = MainMenuScreen.game.readEventText("str_help");
                    this.helpPage = 0;
                    this.mode = MODE_HELP;
                } else if (this.menuIndex == 4) {
                    MainMenuScreen.game.loadImageSeries("popup", 5);
                    // In the clinic state the leave question is popup 3, elsewhere popup 2.
                    if (MainMenuScreen.game.currentState == GameCanvas.SCREEN_CLINIC) {
                        popupState = 3;
                    } else {
                        popupState = 2;
                    }
                }
            }
        } else if (this.mode == MODE_HELP) {
            switch (keyCode) {
                // -5, -4 and 104 all page forward, wrapping from page 11 back to 0.
                case -5: 
                case -4: 
                case 104: {
                    this.pressedArrows[1] = 1;
                    this.helpPage = (this.helpPage + 1) % 12;
                    break;
                }
                case -3: 
                case 102: {
                    this.pressedArrows[0] = 1;
                    // Adding 11 modulo 12 steps back with wraparound, so page 0 goes to 11.
                    this.helpPage = (this.helpPage + 11) % 12;
                    break;
                }
                // Leaving help drops the page texts before returning to the main view.
                case -7: {
                    this.helpTexts = null;
                    System.gc();
                    this.mode = MODE_MAIN;
                }
            }
        } else if (this.mode == MODE_SETTINGS) {
            // row 1 is skipped when moving the selection
            if (keyCode == -1 || keyCode == 116) {
                // From 0, adding 2 modulo 3 gives 2; from 2 it gives 1, which is then turned into
                // 0.
                this.subMenuIndex = (this.subMenuIndex + 2) % 3;
                if (this.subMenuIndex == 1) {
                    this.subMenuIndex = 0;
                } else if (this.subMenuIndex < 0) {
                    this.subMenuIndex = 2;
                }
            } else if (keyCode == -2 || keyCode == 98) {
                // From 0 the step gives 1, which becomes 2; from 2 it wraps to 0.
                ++this.subMenuIndex;
                if ((this.subMenuIndex %= 3) == 1) {
                    this.subMenuIndex = 2;
                } else if (this.subMenuIndex > 2) {
                    this.subMenuIndex = 0;
                }
            } else if (keyCode == -7) {
                // Closing applies the music setting, returns to the main view and stores the
                // settings.
                if (GameCanvas.musicOn == 0) {
                    MainMenuScreen.game.stopMusic();
                } else {
                    MainMenuScreen.game.playMusic();
                }
                this.mode = MODE_MAIN;
                MainMenuScreen.game.saveSettings();
            } else if (keyCode == -4 || keyCode == 104) {
                // On row 0 both directions toggle musicOn between 0 and 1. On row 2 this key
                // lowers speedLevel with wraparound (0 becomes 2), while the other direction
                // raises it (2 becomes 0).
                if (this.subMenuIndex == 0) {
                    if (GameCanvas.musicOn == 0) {
                        GameCanvas.musicOn = 1;
                    } else if (GameCanvas.musicOn == 1) {
                        GameCanvas.musicOn = 0;
                    }
                } else if (this.subMenuIndex == 2) {
                    GameCanvas.speedLevel = (GameCanvas.speedLevel + 2) % 3;
                }
            } else if (keyCode == -3 || keyCode == 102) {
                if (this.subMenuIndex == 0) {
                    if (GameCanvas.musicOn == 0) {
                        GameCanvas.musicOn = 1;
                    } else if (GameCanvas.musicOn == 1) {
                        GameCanvas.musicOn = 0;
                    }
                } else if (this.subMenuIndex == 2) {
                    GameCanvas.speedLevel = (GameCanvas.speedLevel + 1) % 3;
                }
            }
        }
    }

    public void onPointer(int value) {
    }
}
