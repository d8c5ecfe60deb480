/*
 * Runs one in-game day of a hospital management screen. Each call to onPaint sets the soft-key
 * labels and then calls drawFrame, which first calls tick to advance the world (counter patients,
 * reserve queue, treatment rooms, bed rows, mini-games and timers) and then renders it, so the
 * game advances once per paint. Key presses enter onKey, which routes them by priority through
 * open dialogs, tutorials, the pause menu and mini-games, and otherwise hands them to
 * handleMenuKey and on to handleRoomKey or handleBedRowKey. Shared state sits on Scene.game: 27
 * rooms indexed room + 9 * floor, nine bed rows of six cells indexed row + 3 * floor, three
 * counter places and six reserve places. Fame and money changes pass through changeFame and
 * addRevenue, and timings pass through the scale and limit helpers. Images load in onLoad or when
 * a popup or mini-game opens, and each loader has a matching release method that must run when
 * that part closes.
 */
import java.io.IOException;
import javax.microedition.lcdui.Image;

public class ClinicScreen extends GameScreen {
   /**
    * drawSwapPanel writes into this field on every frame the swap panel is open: the index of the
    * last counter place it finds occupied while listing them.
    */
   int lastAction;
   // progress marker through drawFrame, only updated while MainCanvas.canvasSpeed is set
   int phaseMarker = 0;
   static String statusLine;
   Image cachedImage;

   /**
    * Stores the canvas and tags it with the clinic screen id, then fits the vertical layout to the
    * screen. Above 240 px the counter scene origin baseY becomes 44. Otherwise spacing, which is
    * subtracted from every ward y position, becomes 16, or 0 below 200 px. On tall screens spacing
    * keeps the value GameScreen gave it.
    */
   public ClinicScreen(GameCanvas canvas) {
      if(GameUtil.screenHeight > 240) {
         this.game = canvas;
         canvas.screenId = GameCanvas.SCREEN_CLINIC;
         this.baseY = 44;
      } else {
         this.game = canvas;
         canvas.screenId = GameCanvas.SCREEN_CLINIC;
         if(GameUtil.screenHeight < 200) {
            this.spacing = 0;
         } else {
            this.spacing = 16;
         }
      }

   }

   public void onCreate() {
   }

   public void onUpdate() {
   }

   public void onPaint() {
      // Soft-key labels follow a fixed priority. An open popup outside clinic mode comes first,
      // then a status dialog, the notices, mini-game tutorial pages 1 to 7, a running mini-game,
      // the tutorial text and the bonus notice, and only then the plain stage. The first matching
      // branch wins, so a new state has to be inserted at the position of its priority.
      if(this.game.popupActive && !this.game.clinicMode) {
         this.setSoftKeyLabels("", MainCanvas.nurseText[5]);
      } else if(this.statusCode > 0) {
         this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      } else if(this.stage < 3 && this.emergencyNotice) {
         this.setSoftKeyLabels("", "");
      } else if(this.stage < 3 && this.game.overlayShown) {
         this.setSoftKeyLabels("", "");
      } else if(this.miniTutorial > 0 && this.miniTutorial < 8) {
         this.setSoftKeyLabels("", "");
      } else if(this.miniGame > 0) {
         this.setSoftKeyLabels("", "");
      } else if(this.miniTutorialOpen) {
         this.setSoftKeyLabels("", "");
      } else if(this.bonusNotice) {
         this.setSoftKeyLabels("", "");
      } else if(this.stage == 2 && !this.awaitingAction) {
         this.setSoftKeyLabels("", "");
      } else if(this.swapMode) {
         this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
      } else {
         // Stage 0 is normal play. Stage 1 is the pause menu, which handleMenuKey creates. Stage 2
         // is the scripted tutorial started by onShow, stage 3 the day-end statistics and stage 4
         // the reward sheet set by loadResources. Labels are indexes into MainCanvas.nurseText.
         switch(this.stage) {
         case 0:
            this.setSoftKeyLabels(MainCanvas.nurseText[3], "");
            break;
         case 1:
            this.setSoftKeyLabels(MainCanvas.nurseText[1], "");
            break;
         case 2:
            this.setSoftKeyLabels("", "");
            break;
         case 3:
            this.setSoftKeyLabels("", "");
            break;
         case 4:
            this.setSoftKeyLabels("", "");
            break;
         default:
            break;
         }
      }

      this.drawFrame();
   }

   /**
    * Paints in layers, bottom to top: the counter view (view 0) or the ward view (view 1) while
    * the stage is below 3, then the HUD, notices, room popups and tutorial text, then the panel
    * for the current stage, and the status dialog last so it covers everything else. Because tick
    * runs at the top, every call to this method also advances the game.
    */
   public void drawFrame() {
      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 1;
      }

      // tick must run before any drawing. It can end a mini-game, close a popup, raise a dialog or
      // change the stage, and everything drawn below reads the state it leaves.
      this.tick();
      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 2;
      }

      if(this.stage < 3) {
         if(this.view == 0) {
            // Short screens draw the counter scene lower, with baseY 123. The same block puts
            // baseY back to 98 at its end, so that later code sees 98.
            if(GameUtil.screenHeight < 200) {
               this.baseY = 123;
            }

            this.drawBackground();
            this.drawIcons();
            this.drawBadges();
            this.drawCounterPatients();
            // While an item effect runs (itemEffectTicks 1 to 9), effectImages[8 + mode] hovers
            // over the current counter patient. It steps 23 px right and 11 px down per place, the
            // same pitch as drawCounterPatients, and moves up 1 px on odd tick counts.
            if(this.itemEffectTicks > 0) {
               GameUtil.drawAnchoredImage(this.graphics, this.effectImages[8 + this.mode],
                  GameUtil.halfWidth - 45 - 32 + this.patientIndex * 23,
                  70 + this.patientIndex * 11 - this.itemEffectTicks % 2, 0);
            }

            // emergencyArrival counts the ticks of an arriving emergency from 1. While it is above
            // 0, the arrival strip is painted over the counter scene.
            if(this.emergencyArrival > 0) {
               this.drawRoomFloor();
            }

            // The bottom bar holds two item icons cut from the 16 px-wide strip commonImages[2],
            // at source x 240 and 224, each followed by its count. The left count is
            // itemStock[15], which key code 117 spends. The right count is itemStock[14], which
            // key code 106 spends.
            GameUtil.drawAnchoredImage(this.graphics, this.effectImages[0], 7, GameUtil.screenHeight - 20, 20);
            GameUtil.drawAnchoredImage(this.graphics, this.effectImages[7], GameUtil.halfWidth, GameUtil.screenHeight - 20, 17);
            GameUtil.drawAnchoredImage(this.graphics, this.effectImages[1], GameUtil.screenWidth - 7, GameUtil.screenHeight - 21, 24);
            this.game.drawClippedImage(this.commonImages[2], 6, GameUtil.screenHeight - 38, 240, 0, 16, 16);
            this.game.drawClippedImage(this.commonImages[2], GameUtil.screenWidth - 22, GameUtil.screenHeight - 38, 224, 0, 16, 16);
            this.game.drawClippedImage(this.numberImages[1], 23, GameUtil.screenHeight - 31, 14, 0, 7, 9);
            this.game.drawClippedImage(this.numberImages[1], GameUtil.screenWidth - 30, GameUtil.screenHeight - 31, 14, 0, 7, 9);
            // In clinic mode handleMenuKey never lowers these stocks, so a fixed 13 px glyph from
            // numberImages[1] replaces the two digits.
            if(this.game.clinicMode) {
               this.game.drawClippedImage(this.numberImages[1], 31, GameUtil.screenHeight - 31, 54, 0, 13, 9);
               this.game.drawClippedImage(this.numberImages[1], GameUtil.screenWidth - 46, GameUtil.screenHeight - 31, 54, 0, 13, 9);
            } else {
               // Each stock is drawn as a tens digit and a units digit 8 px apart. A stock of 37
               // draws 3 at x 31 and 7 at x 39.
               this.game.drawNumber(31, GameUtil.screenHeight - 31, 8, this.game.itemStock[15] / 10, this.numberImages[0], false);
               this.game.drawNumber(39, GameUtil.screenHeight - 31, 8, this.game.itemStock[15] % 10, this.numberImages[0], false);
               this.game.drawNumber(GameUtil.screenWidth - 46, GameUtil.screenHeight - 31, 8, this.game.itemStock[14] / 10, this.numberImages[0], false);
               this.game.drawNumber(GameUtil.screenWidth - 38, GameUtil.screenHeight - 31, 8, this.game.itemStock[14] % 10, this.numberImages[0], false);
            }

            // The length of the reserve queue is drawn between two 5 px glyphs cut from
            // numberImages[1], at halfWidth - 10 and halfWidth + 6.
            this.game.drawNumber(GameUtil.halfWidth - 3, GameUtil.screenHeight - 31, 8, this.reserveSize, this.numberImages[0], false);
            this.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth - 10, GameUtil.screenHeight - 31, 44, 0, 5, 9);
            this.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 6, GameUtil.screenHeight - 31, 49, 0, 5, 9);
            // showBubble is raised by updateWorld once bubbleDelay passes 5. The bubble stays
            // hidden while a status dialog is up or while the pause menu (stage 1) is open.
            if(this.showBubble && this.statusCode == 0 && this.stage != 1) {
               this.drawSpeechBubble();
            }

            // The swap panel is drawn last in the counter scene, so it covers the patients it
            // lists.
            if(this.swapMode) {
               this.drawSwapPanel();
            }

            if(GameUtil.screenHeight < 200) {
               this.baseY = 98;
            }
         } else if(this.view == 1) {
            // The ward view draws the building, the nine rooms and three bed rows of the current
            // floor, then the tool marks on rooms and the floor-clear badge.
            this.drawSidebar();
            this.drawMiniGameMarks();
            this.drawBadge();
         }

         // The HUD is drawn in both views after the scene so it stays on top. In the ward the
         // earning popup is skipped while a status dialog or the bonus notice is showing.
         this.drawHud();
         if(this.view == 1 && this.statusCode == 0 && !this.bonusNotice) {
            this.drawEarningPopup();
         }

         this.drawEmergencyNotice(); this.drawBonusNotice();
         if(this.view == 1) {
            // updateMainPanel may close the open room when its patient has finished. drawPhase
            // then steps and draws the running mini-game. The marker for the room that the picked
            // patient needs shows only when no bonus notice and no treatment timer is active.
            this.updateMainPanel();
            this.drawPhase();
            if(!this.bonusNotice && this.treatmentTime == 0) {
               this.drawTreatmentPrompt();
            }
         }

         // For mini-game tutorials 6 and 7, the tutorial page is drawn here, below the hint layer
         // that follows. After a practice run, practiceTexts[practiceResult] is shown instead, and
         // a practiceResult of 2 or more shows nothing.
         if(this.miniTutorialOpen && !this.practising && this.miniTutorial == 7) {
            if(this.practiceOver) {
               if(this.practiceResult < 2) {
                  this.game.drawMessageBar(this.practiceTexts[this.practiceResult], this.textPage);
               }
            } else {
               this.game.drawMessageBar(this.miniTutorialTexts[this.miniTutorialPage], this.textPage);
            }
         }

         // The banner for a missing item or a full row, drawMissStatus, is drawn only when no
         // mini-game tutorial is open.
         if(this.miniTutorialOpen && !this.practising && this.miniTutorial == 6) {
            if(this.practiceOver) {
               if(this.practiceResult < 2) {
                  this.game.drawMessageBar(this.practiceTexts[this.practiceResult], this.textPage);
               }
            } else {
               this.game.drawMessageBar(this.miniTutorialTexts[this.miniTutorialPage], this.textPage);
            }
         } else if(!this.miniTutorialOpen) {
            this.drawMissStatus();
         }

         // While overlayShown is set, the quest hint pages are shown. Otherwise, outside clinic
         // mode with an active guide, a white label holding hintTexts[1] sits at y 35 in the
         // counter view. Its x of halfWidth - 40 + 52 - width / 2 centres it on halfWidth + 12,
         // and the box is 6 px wider than the text, 3 px on each side.
         if(this.game.overlayShown) {
            this.showHintPanel();
         } else if(!this.game.clinicMode && this.game.hasGuide && this.view == 0) {
            GameUtil.setColorPacked(this.graphics, 16777215);
            GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 40 - (GameCanvas.textWidth("" + this.hintTexts[1]) + 6) / 2 + 52, 35, GameCanvas.textWidth("" + this.hintTexts[1]) + 6, 13);
            this.game.textRenderer.drawAligned(this.graphics, 0, "" + this.hintTexts[1], GameUtil.halfWidth - 40 - GameCanvas.textWidth("" + this.hintTexts[1]) / 2 + 52, 35);
         }
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 3;
      }

      // These stage panels cover the whole screen because each one starts with its own background.
      // Stages 3 and 4 therefore skip the scene block above, which requires a stage below 3.
      if(this.stage == 3) {
         this.drawStatsPanel();
         // When the quest is failed, a two-option choice opens over the statistics. questChoice (0
         // or 1) marks the highlighted option, and onKey toggles and confirms it.
         if(this.questFailOpen) {
            this.game.drawChoiceBox(MainCanvas.nurseText[549], 128, this.questChoice);
         }
      } else if(this.stage == 4) {
         this.drawDetails();
      } else if(this.stage == 1) {
         // Stage 1 hands the pause overlay to the MainMenuScreen that handleMenuKey created, and
         // onKey disposes of it when play resumes.
         this.pauseMenu.onPaint();
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 4;
      }

      // In stage 2 the tutorial line for the current step is shown. selection counts from 1, so
      // the line shown is infoLines[selection - 1]. The line hides while awaitingAction waits for
      // the player to perform the step.
      if(this.stage == 2 && !this.awaitingAction) {
         this.game.drawMessageBar(this.infoLines[this.game.selection - 1], this.textPage);
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 5;
      }

      // This is the general mini-game tutorial text: page miniTutorialPage of miniTutorialTexts,
      // or after a practice run the practiceTexts line for its result (0 failed, 1 passed). It is
      // hidden while the player is practising.
      if(this.miniTutorialOpen && !this.practising) {
         if(this.practiceOver) {
            if(this.practiceResult < 2) {
               this.game.drawMessageBar(this.practiceTexts[this.practiceResult], this.textPage);
            }
         } else {
            this.game.drawMessageBar(this.miniTutorialTexts[this.miniTutorialPage], this.textPage);
         }
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 6;
      }

      // The status dialog is drawn last so that it covers every other layer. showStatusMessage
      // picks its text from statusCode.
      if(this.statusCode > 0) {
         this.showStatusMessage();
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 7;
      }

   }

   // ward view: marks the room that the picked patient needs
   public void drawTreatmentPrompt() {
      // pickedPatient / 4 is the room the patient needs, as handleRoomKey checks, and the marker
      // is placed on the same grid as drawSlot: column room % 3 at 58 px and row room / 3 at 37
      // px. Patient 22 needs room 5, which is column 2 and row 1, so x is halfWidth + 58. The
      // marker bobs 1 px on odd frames. Type 36 and above is skipped.
      if(this.pickedPatient > -1 && this.pickedPatient < 36) {
         GameUtil.drawAnchoredImage(this.graphics, this.effectImages[4], GameUtil.halfWidth - 120 + 1 + 61 + this.pickedPatient / 4 % 3 * 58, GameUtil.screenHeight - 223 + 81 + this.pickedPatient / 4 / 3 * 37 - this.spacing - GameCanvas.frameTicks % 2, 33);
      }
   }

   // last tutorial page, key r: end the tutorial as the "skip tutorial" choice does, then the lobby
   public void confirmTutorialEnd() {
      this.game.resetStats();
      this.game.setPhase(GameCanvas.SCREEN_LOBBY);
   }

   /**
    * Fills the left and right halves of the screen with two colours chosen by floorTheme, using
    * the default pair for unlisted themes, and then tiles a 48 by 11 grid of floor pictures from
    * MapData.
    */
   public void drawBackground() {
      switch(this.game.floorTheme) {
      case 2:
         GameUtil.setColorPacked(this.graphics, 16115684);
         break;
      case 3:
         GameUtil.setColorPacked(this.graphics, 16776680);
         break;
      case 4:
         GameUtil.setColorPacked(this.graphics, 16771037);
         break;
      case 6:
         GameUtil.setColorPacked(this.graphics, 15723999);
         break;
      default:
         GameUtil.setColorPacked(this.graphics, 16777215);
         break;
      }

      // The left half is filled first and the right half second, in its own colour. The halves
      // split at screenWidth / 2.
      GameUtil.fillRectChecked(this.graphics, 0, 0, GameUtil.screenWidth / 2, GameUtil.screenHeight);

      switch(this.game.floorTheme) {
      case 2:
         GameUtil.setColorPacked(this.graphics, 13022640);
         break;
      case 3:
         GameUtil.setColorPacked(this.graphics, 15986106);
         break;
      case 4:
         GameUtil.setColorPacked(this.graphics, 16763834);
         break;
      case 6:
         GameUtil.setColorPacked(this.graphics, 14933704);
         break;
      default:
         GameUtil.setColorPacked(this.graphics, 14606302);
         break;
      }

      GameUtil.fillRectChecked(this.graphics, GameUtil.screenWidth / 2, 0, GameUtil.screenWidth / 2, GameUtil.screenHeight);
      int row = 0;

      // Rows are 8 px apart and columns 32 px apart, and odd rows shift 16 px right so the tiles
      // stagger. On those shifted rows the eleventh column is skipped. With halfWidth 120,
      // screenHeight 320 and baseY 44, row 1 column 0 lands at x -24, y 56.
      while(row < 48) {
         int col = 0;

         while(col < 11) {
            this.tileX = GameUtil.halfWidth - 88 - 72 + 16 * (row % 2) + col * 32;
            this.tileY = GameUtil.screenHeight - 316 + this.baseY + row * 8;
            if(row % 2 != 1 || col != 10) {
               // Themes 0, 2, 3 and 4 take the picture from MapData.cellIcon and skip cells whose
               // cellKind is 5 or more. Themes 1 and 5 draw every cell by its cellKind. Theme 6
               // draws cellKind only for kinds below 5. Any other theme draws no tiles.
               switch(this.game.floorTheme) {
               case 0:
               case 2:
               case 3:
               case 4:
                  if(MapData.cellKind[row][col] < 5) {
                     GameUtil.drawAnchoredImage(this.graphics, this.itemImages[MapData.cellIcon[row][col]], this.tileX, this.tileY, 33);
                  }
                  break;
               case 1:
               case 5:
                  GameUtil.drawAnchoredImage(this.graphics, this.itemImages[MapData.cellKind[row][col]], this.tileX, this.tileY, 33);
                  break;
               case 6:
                  if(MapData.cellKind[row][col] < 5) {
                     GameUtil.drawAnchoredImage(this.graphics, this.itemImages[MapData.cellKind[row][col]], this.tileX, this.tileY, 33);
                  }
                  break;
               default:
                  break;
               }
            }

            ++col;
         }

         ++row;
      }

   }

   /**
    * Places the counter-scene furniture from themeImages and lobbyImages at fixed offsets from
    * halfWidth - 72 and from the screen bottom, all shifted by baseY. It paints the background
    * first. Only themeImages[0] and the three copies of themeImages[3] change position with
    * floorTheme.
    */
   public void drawIcons() {
      this.drawBackground();
      GameUtil.drawAnchoredImage(this.graphics, this.lobbyImages[10], GameUtil.halfWidth + 29 - 72, GameUtil.screenHeight - 259 + this.baseY, 24);
      GameUtil.drawAnchoredImage(this.graphics, this.themeImages[6], GameUtil.halfWidth - 48 - 72, GameUtil.screenHeight - 159 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.themeImages[8], GameUtil.halfWidth - 79 - 72, GameUtil.screenHeight - 227 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.themeImages[7], GameUtil.halfWidth + 119 - 72, GameUtil.screenHeight - 254 + this.baseY, 36);
      if(this.game.floorTheme == 1) {
         GameUtil.drawAnchoredImage(this.graphics, this.themeImages[0], GameUtil.halfWidth + 29 - 72 + 8, GameUtil.screenHeight - 157 + this.baseY, 36);
      } else if(this.game.floorTheme == 2) {
         GameUtil.drawAnchoredImage(this.graphics, this.themeImages[0], GameUtil.halfWidth + 29 - 72 + 6, GameUtil.screenHeight - 157 + this.baseY, 36);
      } else if(this.game.floorTheme == 3) {
         GameUtil.drawAnchoredImage(this.graphics, this.themeImages[0], GameUtil.halfWidth + 29 - 72, GameUtil.screenHeight - 159 + this.baseY, 36);
      } else if(this.game.floorTheme == 5) {
         GameUtil.drawAnchoredImage(this.graphics, this.themeImages[0], GameUtil.halfWidth + 29 - 72 + 69, GameUtil.screenHeight - 161 + this.baseY, 36);
      } else {
         GameUtil.drawAnchoredImage(this.graphics, this.themeImages[0], GameUtil.halfWidth + 29 - 72, GameUtil.screenHeight - 157 + this.baseY, 36);
      }

      GameUtil.drawAnchoredImage(this.graphics, this.themeImages[1], GameUtil.halfWidth + 110 - 72, GameUtil.screenHeight - 142 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.themeImages[2], GameUtil.halfWidth - 84 - 72, GameUtil.screenHeight - 131 + this.baseY, 36);
      int index;
      if(this.game.floorTheme == 1) {
         index = 0;

         // The three copies step 29 px right and 16 px down each. Theme 1 starts them at halfWidth
         // - 28 - 72, 2 px left of the other themes.
         while(index < 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.themeImages[3], GameUtil.halfWidth - 28 + index * 29 - 72, GameUtil.screenHeight - 96 + index * 16 + this.baseY, 36);
            ++index;
         }
      } else {
         index = 0;

         while(index < 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.themeImages[3], GameUtil.halfWidth - 26 + index * 29 - 72, GameUtil.screenHeight - 96 + index * 16 + this.baseY, 36);
            ++index;
         }
      }

      GameUtil.drawAnchoredImage(this.graphics, this.themeImages[4], GameUtil.halfWidth - 88 - 72, GameUtil.screenHeight - 82 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.themeImages[5], GameUtil.halfWidth - 59 - 72, GameUtil.screenHeight - 46 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.lobbyImages[8], GameUtil.halfWidth - 67 - 72, GameUtil.screenHeight - 164 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.lobbyImages[9], GameUtil.halfWidth + 45 - 72, GameUtil.screenHeight - 179 + this.baseY, 36);
   }

   /**
    * Paints the ward view: the building backdrop from drawSky, the nine rooms of the current
    * floor, and its three bed rows. On screens narrower than 300 px it draws a second pair of
    * floor arrows at ±85 px from the centre, inside the pair that drawSky places at ±120.
    */
   public void drawSidebar() {
      this.drawSky();

      for(int slot = 0; slot < 9; ++slot) {
         this.drawSlot(slot);
      }

      for(int unit = 0; unit < 3; ++unit) {
         this.drawUnit(unit);
      }

      if(GameUtil.screenWidth < 300) {
         // The right arrow (source x 11 of commonImages[1]) shows on floor 1, or on floor 0 once
         // buildingCount reaches 3. The left arrow (source x 0) shows on floor 2, or on floor 0
         // once buildingCount is above 0. Each arrow moves 1 px outward on odd frames.
         if(this.floor == 1 || this.floor == 0 && this.game.buildingCount == 3) {
            this.game.drawClippedImage(this.commonImages[1], GameUtil.halfWidth + 85 - 11 + GameCanvas.frameTicks % 2, GameUtil.halfHeight + 10, 11, 0, 11, 12);
         }

         if(this.floor == 2 || this.floor == 0 && this.game.buildingCount > 0) {
            this.game.drawClippedImage(this.commonImages[1], GameUtil.halfWidth - 85 - 1 - GameCanvas.frameTicks % 2, GameUtil.halfHeight + 10, 0, 0, 11, 12);
         }
      }

   }

   /**
    * Draws the ward backdrop. It clears to white, tiles a top strip every 2 px, and layers wall
    * bands in three colours chosen by buildingCount. A count outside 0 to 3 keeps the previous
    * colour, which here is the white used for the clear.
    */
   public void drawSky() {
      GameUtil.setColorPacked(this.graphics, 16777215);
      GameUtil.fillRectChecked(this.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
      int column = 0;

      while(column < GameUtil.screenWidth / 2) {
         GameUtil.drawAnchoredImage(this.graphics, this.lobbyImages[14], column * 2, 0, 20);
         ++column;
      }

      switch(this.game.buildingCount) {
      case 0:
         GameUtil.setColorPacked(this.graphics, 11048525);
         break;
      case 1:
         GameUtil.setColorPacked(this.graphics, 15127706);
         break;
      case 2:
         GameUtil.setColorPacked(this.graphics, 11032909);
         break;
      case 3:
         GameUtil.setColorPacked(this.graphics, 2243118);
         break;
      default:
         break;
      }

      GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 108, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
      GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 107, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
      switch(this.game.buildingCount) {
      case 0:
         GameUtil.setColorPacked(this.graphics, 15061883);
         break;
      case 1:
         GameUtil.setColorPacked(this.graphics, 10046753);
         break;
      case 2:
         GameUtil.setColorPacked(this.graphics, 15043707);
         break;
      case 3:
         GameUtil.setColorPacked(this.graphics, 6518888);
         break;
      default:
         break;
      }

      GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 107, GameUtil.screenHeight - 164, 10, GameUtil.screenHeight);
      GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 97, GameUtil.screenHeight - 164, 10, GameUtil.screenHeight);
      switch(this.game.buildingCount) {
      case 0:
         GameUtil.setColorPacked(this.graphics, 16776125);
         break;
      case 1:
         GameUtil.setColorPacked(this.graphics, 12679242);
         break;
      case 2:
         GameUtil.setColorPacked(this.graphics, 16764347);
         break;
      case 3:
         GameUtil.setColorPacked(this.graphics, 15462610);
         break;
      default:
         break;
      }

      GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 97, GameUtil.screenHeight - 164, 194, GameUtil.screenHeight);
      if(this.game.buildingCount == 3) {
         GameUtil.setColorPacked(this.graphics, 11385244);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 96, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 94, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 92, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth - 90, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 87, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 89, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 91, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 93, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
         GameUtil.fillRectChecked(this.graphics, GameUtil.halfWidth + 95, GameUtil.screenHeight - 164, 1, GameUtil.screenHeight);
      }

      // Five tile rows step 37 px upward from screenHeight - spacing, the same pitch as the room
      // rows drawn by drawSlot. Each row is 44 tiles on a 4 px pitch starting at halfWidth - 90.
      int shelf = 0;

      while(shelf < 5) {
         int tile = 0;

         while(tile < 44) {
            GameUtil.drawAnchoredImage(this.graphics, this.coinImages[2], GameUtil.halfWidth - 90 + tile * 4, GameUtil.screenHeight - this.spacing - shelf * 37, 20);
            ++tile;
         }

         ++shelf;
      }

      if(this.game.buildingCount == 1) {
      }

      // Screens taller than 200 px get a border strip 171 px above the bottom: faceImages[1] is
      // drawn at every pixel across 176 px, and the end pieces faceImages[0] and faceImages[2]
      // close it on the left and right.
      if(GameUtil.screenHeight > 200) {
         int offset = 0;

         while(offset < 176) {
            GameUtil.drawAnchoredImage(this.graphics, this.faceImages[1], GameUtil.halfWidth - 88 + offset, GameUtil.screenHeight - 171 - this.spacing, 20);
            ++offset;
         }

         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[0], GameUtil.halfWidth - 88, GameUtil.screenHeight - 171 - this.spacing, 24);
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[2], GameUtil.halfWidth + 88, GameUtil.screenHeight - 171 - this.spacing, 20);
      }

      int corner = 0;

      // Four corner tiles 14 px apart are drawn from each bottom corner. Each is anchored on its
      // outer side, so the left and right groups mirror each other.
      while(corner < 4) {
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[14], -2 + corner * 14, GameUtil.screenHeight + 2, 36);
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[14], GameUtil.screenWidth + 2 - corner * 14, GameUtil.screenHeight + 2, 40);
         ++corner;
      }

      // These floor arrows use the same conditions as in drawSidebar, placed 120 px from the
      // centre.
      if(this.floor == 1 || this.floor == 0 && this.game.buildingCount == 3) {
         this.game.drawClippedImage(this.commonImages[1], GameUtil.halfWidth + 120 - 11 + GameCanvas.frameTicks % 2, GameUtil.halfHeight + 10, 11, 0, 11, 12);
      }

      if(this.floor == 2 || this.floor == 0 && this.game.buildingCount > 0) {
         this.game.drawClippedImage(this.commonImages[1], GameUtil.halfWidth - 120 - 1 - GameCanvas.frameTicks % 2, GameUtil.halfHeight + 10, 0, 0, 11, 12);
      }
   }

   /**
    * Draws the room at slot + 9 * floor in statItems. Column slot % 3 sits at 58 px and row slot /
    * 3 at 37 px, so slot 4 is the centre room. Value 0 shows an empty tile with the face for its
    * slot. A value above 0 shows the occupied tile, two staff images and a state marker: a filling
    * gauge for 1, an emptying wait gauge for 2, and a blinking mark for 3.
    */
   public void drawSlot(int slot) {
      int blink;
      if(this.game.statItems[slot + 9 * this.floor].isBoosted()) {
         blink = GameCanvas.frameTicks;
      } else {
         blink = this.blinkTicks;
      }

      if(this.game.statItems[slot + 9 * this.floor].getValue() == 0) {
         GameUtil.drawAnchoredImage(this.graphics, this.coinImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58, GameUtil.screenHeight - 223 + 81 + slot / 3 * 37 - this.spacing, 20);
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[3 + slot], GameUtil.halfWidth - 120 + 1 + 47 + slot % 3 * 58, GameUtil.screenHeight - 223 + 88 + slot / 3 * 37 - this.spacing, 3);
      } else if(this.game.statItems[slot + 9 * this.floor].getValue() > 0) {
         GameUtil.drawAnchoredImage(this.graphics, this.coinImages[1], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58, GameUtil.screenHeight - 223 + 81 + slot / 3 * 37 - this.spacing, 20);
         // Each of the nine slots has its own offsets for miniOfficeImages[0] and [1]. A slot's
         // art can be moved by editing only its branch.
         if(slot == 0) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 16 + 127 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 53 + slot % 3 * 58 - 17, GameUtil.screenHeight - 223 - 14 + 109 + slot / 3 * 37 - this.spacing + 8, 36);
         } else if(slot == 1) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58 + 1, GameUtil.screenHeight - 223 - 15 + 127 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 58 + slot % 3 * 58 - 24, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing - 7, 36);
         } else if(slot == 2) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 45 + slot % 3 * 58 - 9, GameUtil.screenHeight - 223 - 15 + 122 + slot / 3 * 37 - this.spacing - 4, 36);
         } else if(slot == 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 53 + slot % 3 * 58 - 17, GameUtil.screenHeight - 223 - 15 + 127 + slot / 3 * 37 - this.spacing - 9, 36);
         } else if(slot == 4) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58 + 1, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 58 + slot % 3 * 58 - 8, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing - 8, 40);
         } else if(slot == 5) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 67 + slot % 3 * 58 - 15, GameUtil.screenHeight - 223 - 15 + 124 + slot / 3 * 37 - this.spacing - 6, 40);
         } else if(slot == 6) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 53 + slot % 3 * 58 - 17, GameUtil.screenHeight - 223 - 15 + 114 + slot / 3 * 37 - this.spacing + 4, 36);
         } else if(slot == 7) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58 + 1, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 58 + slot % 3 * 58 - 24, GameUtil.screenHeight - 223 - 15 + 123 + slot / 3 * 37 - this.spacing - 5, 36);
         } else if(slot == 8) {
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 124 + slot / 3 * 37 - this.spacing, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.miniOfficeImages[1], GameUtil.halfWidth - 120 + 1 + 38 + slot % 3 * 58 - 2, GameUtil.screenHeight - 223 - 14 + 123 + slot / 3 * 37 - this.spacing - 8, 36);
         }

         // Both gauges sit 40 px into the room tile. Value 1 fills up with treatment progress.
         // Value 2 empties as the finished patient waits toward getWaitLimit.
         if(this.game.statItems[slot + 9 * this.floor].getValue() == 1) {
            this.drawUnitGauge(slot, GameUtil.halfWidth - 120 + 40 + slot % 3 * 58, GameUtil.screenHeight - 223 - 14 + 88 + slot / 3 * 37 - this.spacing);
         } else if(this.game.statItems[slot + 9 * this.floor].getValue() == 2) {
            this.drawDecreasingGauge(this.game.statItems[slot + 9 * this.floor].getProgress(), this.getWaitLimit(), GameUtil.halfWidth - 120 + 40 + slot % 3 * 58, GameUtil.screenHeight - 223 - 14 + 88 + slot / 3 * 37 - this.spacing);
         } else if(this.game.statItems[slot + 9 * this.floor].getValue() == 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.markImages[0], GameUtil.halfWidth - 120 + 1 + 61 + slot % 3 * 58, GameUtil.screenHeight - 223 - 15 + 88 + slot / 3 * 37 - this.spacing, 3);
            GameUtil.drawAnchoredImage(this.graphics, this.markImages[4], GameUtil.halfWidth - 120 + 1 + 60 + slot % 3 * 58, GameUtil.screenHeight - 223 - 15 + 95 + slot / 3 * 37 - this.spacing, 20);
            // The top mark shows on two of every three frames, when frameTicks % 3 is 1 or 2,
            // which makes the value-3 marker blink.
            if(GameCanvas.frameTicks % 3 > 0) {
               GameUtil.drawAnchoredImage(this.graphics, this.markImages[3], GameUtil.halfWidth - 120 + 1 + 61 + slot % 3 * 58, GameUtil.screenHeight - 223 - 15 + 88 + slot / 3 * 37 - this.spacing, 3);
            }
         }
      }

   }


    // draws one bed of the current ward page with its gauge and stage counter
    public void drawUnit(int slot) {
        // The unit drawn is bed row slot + 3 * floor. An occupied row shows only the cell that
        // computeShownBeds chose in shownBed for it. Its gauge total is the scaled rest time of
        // that cell's tag.
        if (Scene.game.slotTables[slot + 3 * floor].getOccupied() == 0) {
            GameUtil.drawAnchoredImage(Scene.graphics, coinImages[0], GameUtil.halfWidth - 119 + 32 + slot * 58, GameUtil.screenHeight - 31 - spacing, 20);
            // Empty rows use faceImages[13 - slot % 2], so rows 0 and 2 share faceImages[13] and
            // row 1 uses faceImages[12].
            GameUtil.drawAnchoredImage(Scene.graphics, faceImages[13 - slot % 2], GameUtil.halfWidth - 134 + 61 + slot * 58, GameUtil.screenHeight - 25 - spacing, 3);
        } else if (Scene.game.slotTables[slot + 3 * floor].getOccupied() > 0) {
            GameUtil.drawAnchoredImage(Scene.graphics, coinImages[1], GameUtil.halfWidth - 119 + 32 + slot * 58, GameUtil.screenHeight - 31 - spacing, 20);
            if (slot % 3 == 1) {
                GameUtil.drawAnchoredImage(Scene.graphics, miniOfficeImages[0], GameUtil.halfWidth - 119 + 33 + slot * 58, GameUtil.screenHeight - spacing, 36);
                GameUtil.drawAnchoredImage(Scene.graphics, miniOfficeImages[1], GameUtil.halfWidth - 119 + 38 + slot * 58 - 3, GameUtil.screenHeight - 10 - spacing, 36);
            } else {
                GameUtil.drawAnchoredImage(Scene.graphics, miniOfficeImages[0], GameUtil.halfWidth - 119 + 34 + slot * 58, GameUtil.screenHeight - spacing, 36);
                GameUtil.drawAnchoredImage(Scene.graphics, miniOfficeImages[1], GameUtil.halfWidth - 119 + 35 + slot * 58, GameUtil.screenHeight - 10 - spacing, 36);
            }
            // Only the middle row (slot 1) can show the bonus mark, and only while rowBonus for
            // this floor is set. updateSlotProgress sets that flag when a cell in row 1 finishes,
            // and it clears it when a cell on the floor is lost.
            if (rowBonus[floor] && slot == 1) {
                GameUtil.drawAnchoredImage(Scene.graphics, markImages[0], GameUtil.halfWidth - 119 + 61 + 58, GameUtil.screenHeight - 27 - spacing, 3);
                GameUtil.drawAnchoredImage(Scene.graphics, markImages[4], GameUtil.halfWidth - 119 + 61 + 57, GameUtil.screenHeight - 20 - spacing, 20);
                if (GameCanvas.frameTicks % 3 > 0) {
                    GameUtil.drawAnchoredImage(Scene.graphics, markImages[3], GameUtil.halfWidth - 119 + 61 + 58, GameUtil.screenHeight - 27 - spacing, 3);
                }
            } else if (Scene.game.slotTables[slot + 3 * floor].getValue(shownBed[slot + 3 * floor]) == 1) {
                drawGauge(slot, Scene.game.slotTables[slot + 3 * floor].getProgress(shownBed[slot + 3 * floor]), scaleRecovery(GameScreen.REST_TIME_TABLE[Scene.game.slotTables[slot + 3 * floor].getTag(shownBed[slot + 3 * floor])]), GameUtil.halfWidth - 120 + 40 + slot * 58, GameUtil.screenHeight - 38 - spacing);
            } else if (Scene.game.slotTables[slot + 3 * floor].getValue(shownBed[slot + 3 * floor]) == 2) {
                drawDecreasingGauge(Scene.game.slotTables[slot + 3 * floor].getProgress(shownBed[slot + 3 * floor]), getWaitLimit(), GameUtil.halfWidth - 120 + 40 + slot * 58, GameUtil.screenHeight - 38 - spacing);
            }
        }
        // Under each row the occupancy is drawn as the count of filled cells, a separator glyph
        // and the fixed capacity 6, matching the six cells of a row.
        Scene.game.drawNumber(GameUtil.halfWidth - 119 + 1 + 32 + slot * 58, -57 + GameUtil.screenHeight - 248 + 295 - spacing, 0, Scene.game.slotTables[slot + 3 * floor].getOccupied(), numberImages[0], false);
        Scene.game.drawClippedImage(numberImages[1], GameUtil.halfWidth - 119 + 1 + 40 + slot * 58, -57 + GameUtil.screenHeight - 248 + 295 - spacing, 21, 0, 7, 9);
        Scene.game.drawNumber(GameUtil.halfWidth - 119 + 1 + 48 + slot * 58, -57 + GameUtil.screenHeight - 248 + 295 - spacing, 0, 6, numberImages[0], false);
    }

    /**
     * Draws effectImages[2], then effectImages[3] on about one frame in ten (randomBelow(100) <
     * 10) so that it flickers, and then effectImages[10] while newPatientTicks counts 1 to 9 after
     * a spawn.
     */
    public void drawBadges() {
        int[] positions = {49, GameUtil.screenHeight - 124, 78, GameUtil.screenHeight - 133, 81, GameUtil.screenHeight - 100, 114, GameUtil.screenHeight - 115, 135, GameUtil.screenHeight - 101};
        GameUtil.drawAnchoredImage(Scene.graphics, effectImages[2], GameUtil.halfWidth + 59 - 32, GameUtil.screenHeight - 251 + baseY, 0);
        if (GameCanvas.randomBelow(100) < 10) {
            GameUtil.drawAnchoredImage(Scene.graphics, effectImages[3], GameUtil.halfWidth + 66 - 32, GameUtil.screenHeight - 239 + baseY, 0);
        }

        if (newPatientTicks > 0) {
            GameUtil.drawAnchoredImage(Scene.graphics, effectImages[10], GameUtil.halfWidth + 48 - 32, GameUtil.screenHeight - 256 + baseY, 0);
        }
    }

    // ten-segment gauge filling up with progress / total; blinks while the bed is active
    public void drawGauge(int p, int numProgress, int total, int x, int y) {
        // Segment n (0 to 9) lights when numProgress * 10 / total >= n. Segment 0 is therefore lit
        // for any non-negative progress, and progress 45 of 100 lights segments 0 to 4. Segments
        // are 3 px wide on a 4 px pitch, starting 3 px into faceImages[15]. The boost flag is read
        // from the shown cell of row p + 3 * floor.
        GameUtil.drawAnchoredImage(Scene.graphics, faceImages[15], x, y, 20);
        if (numProgress * 10 / total >= 0) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16776187);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16774645);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 1) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16772589);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16766164);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 4, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 2) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16769762);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16758968);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 8, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 3) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16699600);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16617102);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 12, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 4) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16564673);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16279913);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 16, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 5) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16495796);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16140360);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 20, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 6) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16295590);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 15541798);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 24, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 7) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 15768989);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 14356753);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 28, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 8) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 15111830);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 12779520);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 32, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 9) {
            if (Scene.game.slotTables[p + 3 * floor].isBoosted(shownBed[p + 3 * floor]) && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 14128790);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 10354688);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 36, y + 2, 3, 4);
        }
    }

    /**
     * Room version of drawGauge. Progress comes from statItems[p + 9 * floor], and the total is
     * the scaled TREATMENT_TIME_TABLE entry for slot p; thresholds and colours match drawGauge.
     * With a scaled time of 80 and progress 50, 500 / 80 = 6, so segments 0 to 6 are lit. A
     * boosted room alternates colours on odd frames.
     */
    public void drawUnitGauge(int p, int x, int y) {
        GameUtil.drawAnchoredImage(Scene.graphics, faceImages[15], x, y, 20);
        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 0) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16776187);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16774645);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 1) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16772589);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16766164);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 4, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 2) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16769762);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16758968);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 8, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 3) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16699600);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16617102);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 12, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 4) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16564673);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16279913);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 16, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 5) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16495796);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 16140360);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 20, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 6) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 16295590);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 15541798);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 24, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 7) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 15768989);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 14356753);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 28, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 8) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 15111830);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 12779520);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 32, y + 2, 3, 4);
        }

        if (Scene.game.statItems[p + 9 * floor].getProgress() * 10 / scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[p]) >= 9) {
            if (Scene.game.statItems[p + 9 * floor].isBoosted() && GameCanvas.frameTicks % 2 == 1) {
                GameUtil.setColorPacked(Scene.graphics, 14128790);
            } else {
                GameUtil.setColorPacked(Scene.graphics, 10354688);
            }

            GameUtil.fillRectChecked(Scene.graphics, x + 3 + 36, y + 2, 3, 4);
        }
    }

    // ten-segment gauge emptying as p approaches total; drawn only on even frames
    public void drawDecreasingGauge(int p, int total, int x, int y) {
        // Segment k (0 to 9) stays lit while p * 10 / total <= 10 - k, so segments go out from the
        // right as p grows. With p 30 of 100 the quotient is 3, which leaves segments 0 to 7. When
        // p equals total only segment 0 remains, and none remain once p reaches 1.1 times total.
        GameUtil.drawAnchoredImage(Scene.graphics, faceImages[15], x, y, 20);
        if (GameCanvas.frameTicks % 2 == 0) {
            if (p * 10 / total <= 10) {
                GameUtil.setColorPacked(Scene.graphics, 15661311);
                GameUtil.fillRectChecked(Scene.graphics, x + 3, y + 2, 3, 4);
            }

            if (p * 10 / total <= 9) {
                GameUtil.setColorPacked(Scene.graphics, 13955071);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 4, y + 2, 3, 4);
            }

            if (p * 10 / total <= 8) {
                GameUtil.setColorPacked(Scene.graphics, 12117503);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 8, y + 2, 3, 4);
            }

            if (p * 10 / total <= 7) {
                GameUtil.setColorPacked(Scene.graphics, 9360637);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 12, y + 2, 3, 4);
            }

            if (p * 10 / total <= 6) {
                GameUtil.setColorPacked(Scene.graphics, 6931448);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 16, y + 2, 3, 4);
            }

            if (p * 10 / total <= 5) {
                GameUtil.setColorPacked(Scene.graphics, 4765174);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 20, y + 2, 3, 4);
            }

            if (p * 10 / total <= 4) {
                GameUtil.setColorPacked(Scene.graphics, 2532333);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 24, y + 2, 3, 4);
            }

            if (p * 10 / total <= 3) {
                GameUtil.setColorPacked(Scene.graphics, 1151195);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 28, y + 2, 3, 4);
            }

            if (p * 10 / total <= 2) {
                GameUtil.setColorPacked(Scene.graphics, 31683);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 32, y + 2, 3, 4);
            }

            if (p * 10 / total <= 1) {
                GameUtil.setColorPacked(Scene.graphics, 25502);
                GameUtil.fillRectChecked(Scene.graphics, x + 3 + 36, y + 2, 3, 4);
            }
        }

    }

    public void drawEarningPopup() {
        // Shows the latest income while earningTicks runs; tick clears it after 20 ticks in play.
        // When a combo is running, its count slides in from the right by up to 10 px over the
        // first ticks. The amount rises 1 px per tick from its source during the first 9 ticks.
        if (miniGame == 0 && earningTicks > 0) {
            if (Scene.game.currentCombo > 0) {
                if (earningTicks < 10) {
                    comboSlide = earningTicks;
                } else {
                    comboSlide = 10;
                }

                Scene.game.drawNumber(GameUtil.screenWidth - 50 - comboSlide, 30, 20, Scene.game.currentCombo, comboImages[0], false);
                GameUtil.drawAnchoredImage(Scene.graphics, comboImages[1], GameUtil.screenWidth - 30 - comboSlide, 30, 20);
            }

            if (earningTicks < 10) {
                // earningSpot records where the money came from: 20 is the floor-clear bonus from
                // clearAllBeds, drawn below the HUD; 0 to 8 is a room on the 58 by 37 px grid; 9
                // to 11 is bed row earningSpot - 9.
                if (earningSpot == 20) {
                    Scene.game.drawClippedImage(numberImages[1], GameUtil.halfWidth - 32, 35 - earningTicks, 0, 0, 7, 9);
                    Scene.game.drawNumber(GameUtil.halfWidth + 9, 36 - earningTicks, 6, lastEarning, numberImages[0], true);
                    // One separator is added for amounts above 999 and a second, 28 px further
                    // left, for amounts above 999999.
                    if (lastEarning > 999) {
                        Scene.game.drawClippedImage(numberImages[1], GameUtil.halfWidth - 11, 36 - earningTicks, 28, 0, 3, 9);
                    }

                    if (lastEarning > 999999) {
                        Scene.game.drawClippedImage(numberImages[1], GameUtil.halfWidth - 39, 36 - earningTicks, 28, 0, 3, 9);
                    }
                } else {
                    for (int i = 0; i < 9; ++i) {
                        if (earningSpot == i) {
                            // The currency glyph goes 3 px left of the x value that drawNumber
                            // returns, so it follows the width of the digits drawn.
                            int numberX = Scene.game.drawNumber(GameUtil.halfWidth - 130 + 68 + i % 3 * 58, GameUtil.screenHeight - 140 + i / 3 * 37 - earningTicks, 6, lastEarning, numberImages[0], true);
                            Scene.game.drawClippedImage(numberImages[1], numberX - 3, GameUtil.screenHeight - 140 + i / 3 * 37 - earningTicks, 0, 0, 7, 9);
                            if (lastEarning > 999) {
                                Scene.game.drawClippedImage(numberImages[1], GameUtil.halfWidth - 130 + 53 + i % 3 * 58, GameUtil.screenHeight - 140 + i / 3 * 37 - earningTicks, 28, 0, 3, 9);
                            }
                        }
                    }

                    for (int i = 0; i < 3; ++i) {
                        if (earningSpot == 9 + i) {
                            int numberX = Scene.game.drawNumber(GameUtil.halfWidth - 130 + 68 + i * 58, GameUtil.screenHeight - 140 + 111 - earningTicks, 6, lastEarning, numberImages[0], true);
                            Scene.game.drawClippedImage(numberImages[1], numberX - 3, GameUtil.screenHeight - 140 + 111 - earningTicks, 0, 0, 7, 9);
                            if (lastEarning > 999) {
                                Scene.game.drawClippedImage(numberImages[1], GameUtil.halfWidth - 130 + 53 + i * 58, GameUtil.screenHeight - 140 + 111 - earningTicks, 28, 0, 3, 9);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Each occupied counter place i draws its patient picture from letterImages[i * 2 + waitTime %
     * 2], which switches frames whenever waitTime changes parity. A mood icon naviImages[mood + 1]
     * floats above it. Places step 23 px right and 11 px down. The cursor effect marks
     * patientIndex whenever counterPatients is not zero.
     */
    public void drawCounterPatients() {
        for (int i = 0; i < 3; ++i) {
            if (Scene.game.bedSlots[i].getIndex() > -1) {
                GameUtil.drawAnchoredImage(Scene.graphics, letterImages[i * 2 + waitTime % 2], GameUtil.halfWidth + 3 + i * 23 - 32, GameUtil.screenHeight - 166 + i * 11 + baseY, 33);
                GameUtil.drawAnchoredImage(Scene.graphics, naviImages[Scene.game.bedSlots[i].getMood() + 1], GameUtil.halfWidth + 3 + i * 23 - 32, GameUtil.screenHeight - 235 + i * 11 + baseY - GameCanvas.frameTicks % 2, 33);
            }
        }

        if (counterPatients != 0) {
            GameUtil.drawAnchoredImage(Scene.graphics, effectImages[4], GameUtil.halfWidth - 18 + patientIndex * 23 - 32 - GameCanvas.frameTicks % 2, GameUtil.screenHeight - 209 + patientIndex * 11 + baseY, 33);
        }

    }

    public void drawSwapPanel() {
        // The panel grows 12 px per reserve entry, plus 10 px for the reserve header when the
        // reserve has any entry. With reserveSize 2 the height is 64 + 24 + 10 = 98 px, anchored
        // to the screen bottom.
        int panelHeight = 64 + reserveSize * 12;
        if (reserveSize > 0) {
            panelHeight += 10;
        }

        drawButton(0, GameUtil.screenHeight - panelHeight, 106, panelHeight, 14);
        Scene.game.drawBevel(29, GameUtil.screenHeight - 7 - panelHeight, 48, 22, true);
        GameUtil.drawAnchoredImage(Scene.graphics, effectImages[5], 52, GameUtil.screenHeight - 2 - panelHeight, 17);
        if (reserveSize > 0) {
            GameUtil.drawAnchoredImage(Scene.graphics, effectImages[6], 53, GameUtil.screenHeight - panelHeight + 55, 17);
        }

        // A picked entry is highlighted: counter places at +18 + v * 12, reserve entries 11 px
        // lower. Reserve value 3 therefore lands at +65, one pixel above the first reserve line at
        // +66.
        if (pairValues[0] > -1) {
            GameUtil.setColorPacked(Scene.graphics, 16770947);
            if (pairValues[0] < 3) {
                GameUtil.fillRectChecked(Scene.graphics, 20, GameUtil.screenHeight - panelHeight + 18 + pairValues[0] * 12, 63, 13);
            } else {
                GameUtil.fillRectChecked(Scene.graphics, 20, GameUtil.screenHeight - panelHeight + 18 + 11 + pairValues[0] * 12, 63, 13);
            }
        }

        String result;
        // Counter places are listed as 1 to 3, whether or not a patient is there. The label is
        // nurseText[536 + index / 4], the same category names used by drawHud.
        for (int i = 0; i < 3; ++i) {
            if (Scene.game.bedSlots[i].getIndex() == -1) {
                result = (i + 1) + ".No patient";
            } else {
                lastAction = i;
                result = (i + 1) + "." + MainCanvas.nurseText[536 + Scene.game.bedSlots[i].getIndex() / 4];
            }

            Scene.game.textRenderer.drawText(Scene.graphics, 0, result, 26, GameUtil.screenHeight - panelHeight + 19 + i * 12);
        }


        // Reserve entries are numbered 4 to 9 and empty ones are skipped. compactStorage keeps the
        // occupied entries at the front, so the numbers stay consecutive.
        for (int i = 0; i < 6; ++i) {
            if (Scene.game.doorSlots[i].getIndex() > -1) {
                result = (i + 4) + "." + MainCanvas.nurseText[536 + Scene.game.doorSlots[i].getIndex() / 4];
                Scene.game.textRenderer.drawText(Scene.graphics, 0, result, 26, GameUtil.screenHeight - panelHeight + 66 + i * 12);
            }
        }

        // The cursor arrows bracket the entry at swapCursor, using the same 11 px offset for
        // reserve rows as the highlight. They close in by 1 px on odd frames.
        if (swapCursor < 3) {
            Scene.game.drawClippedImage(commonImages[1], 7 + GameCanvas.frameTicks % 2, GameUtil.screenHeight - panelHeight + 18 + swapCursor * 12, 11, 0, 11, 12);
            Scene.game.drawClippedImage(commonImages[1], 85 - GameCanvas.frameTicks % 2, GameUtil.screenHeight - panelHeight + 18 + swapCursor * 12, 0, 0, 11, 12);
        } else {
            Scene.game.drawClippedImage(commonImages[1], 7 + GameCanvas.frameTicks % 2, GameUtil.screenHeight - panelHeight + 18 + 11 + swapCursor * 12, 11, 0, 11, 12);
            Scene.game.drawClippedImage(commonImages[1], 85 - GameCanvas.frameTicks % 2, GameUtil.screenHeight - panelHeight + 18 + 11 + swapCursor * 12, 0, 0, 11, 12);
        }
    }


    /**
     * Draws a 43 by 15 px minimap with three 13 px blocks: the middle block for floor 0 at x + 15,
     * the left block for floor 1 at x + 1 and the right block for floor 2 at x + 29. The blocks of
     * locked floors are grey. Occupied rooms and bed rows are marked, a 36-cell grid is overlaid,
     * and drawTileGrid colours each cell by its state.
     */
    public void drawStatusPanel(int x, int y) {
        GameUtil.setColorPacked(Scene.graphics, 5723991);
        GameUtil.fillRectChecked(Scene.graphics, x, y, 43, 15);
        GameUtil.setColorPacked(Scene.graphics, 1381653);
        GameUtil.fillRectChecked(Scene.graphics, x, y + 1, 43, 13);
        GameUtil.fillRectChecked(Scene.graphics, x + 1, y, 41, 15);
        GameUtil.setColorPacked(Scene.graphics, 16777215);
        GameUtil.fillRectChecked(Scene.graphics, x + 15, y + 1, 13, 13);
        // The grey colour is never changed back. It is safe only because buildingCount below 1 is
        // also below 3, so once the left block is grey the right block is grey as well.
        if (Scene.game.buildingCount < 1) {
            GameUtil.setColorPacked(Scene.graphics, 13027270);
        }
        GameUtil.fillRectChecked(Scene.graphics, x + 1, y + 1, 13, 13);
        if (Scene.game.buildingCount < 3) {
            GameUtil.setColorPacked(Scene.graphics, 13027270);
        }
        GameUtil.fillRectChecked(Scene.graphics, x + 29, y + 1, 13, 13);
        // On even frames, each floor with an alert (floorAlert 0, 1, 2) gets its block overdrawn
        // in white, so floors that need attention blink.
        if (GameCanvas.frameTicks % 2 == 0) {
            GameUtil.setColorPacked(Scene.graphics, 16777215);
            if (this.floorAlert[0]) {
                GameUtil.fillRectChecked(Scene.graphics, x + 14, y, 15, 15);
            }
            if (this.floorAlert[1]) {
                GameUtil.fillRectChecked(Scene.graphics, x, y, 15, 15);
            }
            if (this.floorAlert[2]) {
                GameUtil.fillRectChecked(Scene.graphics, x + 28, y, 15, 15);
            }
        }
        GameUtil.setColorPacked(Scene.graphics, 16777062);
        int i;
        // Each occupied room lights a 5 by 4 block: column i % 3 at 4 px and row i / 3 at 3 px.
        // statItems 0 to 8 map to the middle panel, 9 to 17 to the left panel and 18 to 26 to the
        // right panel.
        for (i = 0; i < 9; ++i) {
            if (Scene.game.statItems[i].getValue() > 0) {
                GameUtil.fillRectChecked(Scene.graphics, x + 15 + i % 3 * 4, y + 1 + i / 3 * 3, 5, 4);
            }

            if (Scene.game.statItems[i + 9].getValue() > 0) {
                GameUtil.fillRectChecked(Scene.graphics, x + 1 + i % 3 * 4, y + 1 + i / 3 * 3, 5, 4);
            }

            if (Scene.game.statItems[i + 18].getValue() > 0) {
                GameUtil.fillRectChecked(Scene.graphics, x + 29 + i % 3 * 4, y + 1 + i / 3 * 3, 5, 4);
            }
        }

        // Bed rows use one block each on the lowest line, y + 10, following the same
        // floor-to-panel order as the rooms.
        for (i = 0; i < 3; ++i) {
            if (Scene.game.slotTables[i].getOccupied() > 0) {
                GameUtil.fillRectChecked(Scene.graphics, x + 15 + i * 4, y + 10, 5, 4);
            }

            if (Scene.game.slotTables[i + 3].getOccupied() > 0) {
                GameUtil.fillRectChecked(Scene.graphics, x + 1 + i * 4, y + 10, 5, 4);
            }

            if (Scene.game.slotTables[i + 6].getOccupied() > 0) {
                GameUtil.fillRectChecked(Scene.graphics, x + 29 + i * 4, y + 10, 5, 4);
            }
        }

        // The 36 cells are 9 columns by 4 lines. i % 9 / 3 * 2 adds a 2 px gap after every third
        // column, so each floor's three columns form a group.
        for (i = 0; i < 36; ++i) {
            GameUtil.setColorPacked(Scene.graphics, 12171705);
            GameUtil.fillRectChecked(Scene.graphics, x + 2 + i % 9 * 4 + i % 9 / 3 * 2, y + 2 + i / 9 * 3, 3, 2);
            GameUtil.setColorPacked(Scene.graphics, 13553358);
            GameUtil.fillRectChecked(Scene.graphics, x + 2 + i % 9 * 4 + i % 9 / 3 * 2, y + 3 + i / 9 * 3, 1, 1);
            GameUtil.setColorPacked(Scene.graphics, 12895428);
            GameUtil.fillRectChecked(Scene.graphics, x + 3 + i % 9 * 4 + i % 9 / 3 * 2, y + 3 + i / 9 * 3, 1, 1);
        }

        this.drawTileGrid(x, y);
    }

    /**
     * Shows a 42 by 15 px summary of the counter with a white box, a base image and the mood icon
     * of each occupied place, spaced 12 px apart.
     */
    public void drawShelf(int x, int y) {
        GameUtil.setColorPacked(Scene.graphics, 16777215);
        GameUtil.fillRectChecked(Scene.graphics, x, y, 42, 15);
        GameUtil.drawAnchoredImage(Scene.graphics, this.naviImages[0], x, y + 15, 36);

        for (int i = 0; i < 3; ++i) {
            if (Scene.game.bedSlots[i].getIndex() > -1) {
                GameUtil.drawAnchoredImage(Scene.graphics, this.naviImages[Scene.game.bedSlots[i].getMood() + 1], x + 4 + i * 12, y, 20);
            }
        }

    }

    public void drawSpeechBubble() {
        // The bubble is drawn only when the current counter place holds a patient. The rounded
        // frame is built from stacked rectangles, each 1 px narrower or taller than the last, and
        // the tail image balloonImages[patientIndex] points at the patient, 23 px per place. The
        // text is textLines indexed by the patient type.
        if (Scene.game.bedSlots[this.patientIndex].getIndex() > -1) {
            GameUtil.setColorPacked(Scene.graphics, 12763842);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 88, GameUtil.halfHeight + 20 + 32, 176, 31);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 87, GameUtil.halfHeight + 19 + 32, 174, 33);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 86, GameUtil.halfHeight + 18 + 32, 172, 35);
            GameUtil.setColorPacked(Scene.graphics, 7500402);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 87, GameUtil.halfHeight + 20 + 32, 174, 31);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 86, GameUtil.halfHeight + 19 + 32, 172, 33);
            GameUtil.setColorPacked(Scene.graphics, 16777215);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 86, GameUtil.halfHeight + 21 + 32, 172, 29);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85, GameUtil.halfHeight + 20 + 32, 170, 31);
            GameUtil.drawAnchoredImage(Scene.graphics, this.balloonImages[this.patientIndex], GameUtil.halfWidth + 88 - 111 + this.patientIndex * 23, GameUtil.halfHeight + 21 + 32, 40);
            Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 86, GameUtil.halfWidth - 86);
            // Long lines start at the left edge, short ones are centred
            if (GameCanvas.textWidth(this.textLines[Scene.game.bedSlots[this.patientIndex].getIndex()]) > 168) {
                Scene.game.textRenderer.drawText(Scene.graphics, 0, this.textLines[Scene.game.bedSlots[this.patientIndex].getIndex()], GameUtil.halfWidth - 84, GameUtil.halfHeight + 23 + 32);
            } else {
                Scene.game.textRenderer.drawText(Scene.graphics, 0, this.textLines[Scene.game.bedSlots[this.patientIndex].getIndex()], GameUtil.halfWidth - GameCanvas.textWidth(this.textLines[Scene.game.bedSlots[this.patientIndex].getIndex()]) / 2, GameUtil.halfHeight + 30 + 32);
            }

        }

    }

    public void drawRoomFloor() {
        int cursor;
        // The strip fills 31 rows 2 px apart across the middle of the screen. The vehicle moves 30
        // px left per tick: on a 240 px screen, arrival tick 4 puts it at x 120. The second image
        // shows only on even tick counts. Both branches draw the same picture.
        if (this.emergencyArrival < 12) {
            for (cursor = 0; cursor < 31; ++cursor) {
                for (int x = 0; x < GameUtil.screenWidth / 2; ++x) {
                    GameUtil.drawAnchoredImage(Scene.graphics, this.emergencyImages[2], x * 2, GameUtil.halfHeight - 31 + cursor * 2, 24);
                }
            }

            GameUtil.drawAnchoredImage(Scene.graphics, this.emergencyImages[0], GameUtil.screenWidth - this.emergencyArrival * 30, GameUtil.halfHeight, 3);
            if (this.emergencyArrival % 2 == 0) {
                GameUtil.drawAnchoredImage(Scene.graphics, this.emergencyImages[1], GameUtil.screenWidth - 35 - this.emergencyArrival * 30, GameUtil.halfHeight - 22, 36);
            }
        } else if (this.emergencyArrival >= 12) {
            for (cursor = 0; cursor < 31; ++cursor) {
                for (int x = 0; x < GameUtil.screenWidth / 2; ++x) {
                    GameUtil.drawAnchoredImage(Scene.graphics, this.emergencyImages[2], x * 2, GameUtil.halfHeight - 31 + cursor * 2, 24);
                }
            }

            GameUtil.drawAnchoredImage(Scene.graphics, this.emergencyImages[0], GameUtil.screenWidth - this.emergencyArrival * 30, GameUtil.halfHeight, 3);
            if (this.emergencyArrival % 2 == 0) {
                GameUtil.drawAnchoredImage(Scene.graphics, this.emergencyImages[1], GameUtil.screenWidth - 35 - this.emergencyArrival * 30, GameUtil.halfHeight - 22, 36);
            }
        }

    }

    public void showHintPanel() {
        // Once the hint pages have been read (onKey sets popupOpen), a confirm box joins
        // hintTexts[1], nurseText[551] and hintTexts[2]. Before that, the first hint text is paged
        // in the message bar at textPage.
        if (Scene.game.popupOpen) {
            Scene.game.drawConfirmBox(this.hintTexts[1] + MainCanvas.nurseText[551] + this.hintTexts[2], 132);
        } else {
            Scene.game.drawMessageBar(this.hintTexts[0], this.textPage);
        }

    }

    public void drawMissStatus() {
        // missingItem is the tool that was lacking. Values 1 to 3 come from a room's tool in
        // handleRoomKey, 4 from a mode-4 row and 5 from mini-game 5 in handleBedRowKey. rowFull on
        // its own selects the full-row text. tick clears all of these after messageTicks reaches
        // 20.
        if (this.missingItemShown || this.rowFull) {
            GameUtil.setColorPacked(Scene.graphics, 12763842);
            GameUtil.fillRectChecked(Scene.graphics, 60, 2, 180, 31);
            GameUtil.fillRectChecked(Scene.graphics, 61, 1, 178, 33);
            GameUtil.fillRectChecked(Scene.graphics, 62, 0, 176, 35);
            GameUtil.setColorPacked(Scene.graphics, 7500402);
            GameUtil.fillRectChecked(Scene.graphics, 61, 2, 178, 31);
            GameUtil.fillRectChecked(Scene.graphics, 62, 1, 176, 33);
            GameUtil.setColorPacked(Scene.graphics, 16777215);
            GameUtil.fillRectChecked(Scene.graphics, 62, 3, 176, 29);
            GameUtil.fillRectChecked(Scene.graphics, 63, 2, 174, 31);
            String message = "";
            if (this.missingItem == 1) {
                message = MainCanvas.nurseText[552];
            } else if (this.missingItem == 2) {
                message = MainCanvas.nurseText[553];
            } else if (this.missingItem == 3) {
                message = MainCanvas.nurseText[554];
            } else if (this.missingItem == 4) {
                message = MainCanvas.nurseText[555];
            } else if (this.missingItem == 5) {
                message = MainCanvas.nurseText[556];
            } else if (this.rowFull) {
                message = MainCanvas.nurseText[557];
            }

            GameUtil.setColor(Scene.graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(Scene.graphics, message, 70, 12, 20);
        }

    }

    public void drawDetails() {
        // The values passed to drawStatSheet are the same amounts that addBonusItems adds to
        // statValues entries 0, 1, 2 and 8, so the sheet shows what was granted.
        Scene.game.drawTiledBackground(this.talkBackground);
        Scene.game.drawStatSheet(this.resultImages, new int[]{1, 1, 3, 0, 0, 0, 0, 0, 30});
    }

    /**
     * Builds the day-end statistics page: a framed backdrop, three grey panels, value boxes, the
     * labels nurseText[558] to [566], the values, a grade badge and, while a guide is active, the
     * two quest texts with a pass or fail mark taken from checkTrophy.
     */
    public void drawStatsPanel() {
        Scene.game.drawTiledBackground(this.talkBackground);
        Scene.game.drawBevel(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 101, 198, 202, true);
        GameUtil.drawAnchoredImage(Scene.graphics, this.overlayImages[0], GameUtil.halfWidth, GameUtil.halfHeight - 80, 33);
        Scene.game.drawCenteredPanel(GameUtil.halfHeight + 6 - 85, 186, 83);
        Scene.game.drawCenteredPanel(GameUtil.halfHeight + 6, 186, 35);
        Scene.game.drawCenteredPanel(GameUtil.halfHeight + 6 + 37, 186, 35);
        GameUtil.setColorPacked(Scene.graphics, 13882323);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 25, GameUtil.halfHeight - 81 + 6, 80, 11);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 25, GameUtil.halfHeight - 65 + 6, 35, 11);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 25, GameUtil.halfHeight - 49 + 6, 35, 11);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 25, GameUtil.halfHeight - 33 + 6, 53, 11);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 25, GameUtil.halfHeight - 17 + 6, 101, 11);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 25, GameUtil.halfHeight + 4 + 6, 101, 11);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 25, GameUtil.halfHeight + 20 + 6, 101, 11);
        GameUtil.setColor(Scene.graphics, 0, 0, 0);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[558], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight - 78 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[559], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight - 62 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[560], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight - 46 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[561], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight - 30 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[562], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight - 14 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[563], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight + 7 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[564], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight + 23 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[565], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight + 44 - 3 + 6, 20);
        GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[566], GameUtil.halfWidth - 76 - 10, GameUtil.halfHeight + 60 - 3 + 6, 20);
        if (!Scene.game.clinicMode && Scene.game.hasGuide) {
            Scene.game.textRenderer.drawText(Scene.graphics, 0, this.hintTexts[1], GameUtil.halfWidth - 25 - 10, GameUtil.halfHeight + 44 - 3 + 6);
            Scene.game.textRenderer.drawText(Scene.graphics, 0, this.hintTexts[2], GameUtil.halfWidth - 25 - 10, GameUtil.halfHeight + 60 - 3 + 6);
            if (this.checkTrophy()) {
                GameUtil.drawAnchoredImage(Scene.graphics, this.overlayImages[3], GameUtil.halfWidth + 37 - 13, GameUtil.halfHeight + 60 - 3 + 4, 20);
            } else {
                GameUtil.drawAnchoredImage(Scene.graphics, this.overlayImages[4], GameUtil.halfWidth + 37 - 3, GameUtil.halfHeight + 60 - 3 + 4, 20);
            }
        } else {
            Scene.game.textRenderer.drawText(Scene.graphics, 0, "---", GameUtil.halfWidth - 25 - 10, GameUtil.halfHeight + 44 - 3 + 6);
            Scene.game.textRenderer.drawText(Scene.graphics, 0, "---", GameUtil.halfWidth - 25 - 10, GameUtil.halfHeight + 60 - 3 + 6);
        }

        // The first line shows recovered over handled, for example 12 / 15. finishTreatment and
        // handleBedRowKey raise both numbers, while the loss paths raise only patientsHandled.
        Scene.game.drawNumber(GameUtil.halfWidth + 2, GameUtil.halfHeight - 77 - 3 + 6, 8, Scene.game.recoveredCount, this.numberImages[0], false);
        Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 12, GameUtil.halfHeight - 77 - 3 + 6, 21, 0, 7, 9);
        Scene.game.drawNumber(GameUtil.halfWidth + 46, GameUtil.halfHeight - 77 - 3 + 6, 8, Scene.game.patientsHandled, this.numberImages[0], false);
        Scene.game.drawNumber(GameUtil.halfWidth + 2, GameUtil.halfHeight - 61 - 3 + 6, 8, Scene.game.topCombo, this.numberImages[0], false);
        Scene.game.drawNumber(GameUtil.halfWidth + 2, GameUtil.halfHeight - 45 - 3 + 6, 8, Scene.game.fullFloors, this.numberImages[0], false);
        Scene.game.drawNumber(GameUtil.halfWidth + 19, GameUtil.halfHeight - 29 - 3 + 6, 8, Scene.game.fame, this.numberImages[0], true);
        // Thousands separators for large values
        if (Scene.game.fame > 999) {
            Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth - 1, GameUtil.halfHeight - 28 - 3 + 6, 31, 0, 3, 9);
        }

        // Earnings and penalties are drawn right-aligned from x + 40, with up to two separators. A
        // zero is drawn on its own at x + 68.
        if (Scene.game.earnings > 0) {
            Scene.game.drawNumber(GameUtil.halfWidth + 40, GameUtil.halfHeight - 13 - 3 + 6, 8, Scene.game.earnings, this.numberImages[0], true);
            if (Scene.game.earnings > 999) {
                Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 20, GameUtil.halfHeight - 12 - 3 + 6, 31, 0, 3, 9);
            }

            if (Scene.game.earnings > 999999) {
                Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth - 8, GameUtil.halfHeight - 12 - 3 + 6, 31, 0, 3, 9);
            }
        } else {
            Scene.game.drawNumber(GameUtil.halfWidth + 68, GameUtil.halfHeight - 13 - 3 + 6, 8, 0, this.numberImages[0], false);
        }

        if (Scene.game.penaltyCount > 0) {
            Scene.game.drawNumber(GameUtil.halfWidth + 40, GameUtil.halfHeight + 8 - 3 + 6, 8, Scene.game.penaltyCount, this.numberImages[0], true);
            if (Scene.game.penaltyCount > 999) {
                Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 20, GameUtil.halfHeight + 9 - 3 + 6, 31, 0, 3, 9);
            }

            if (Scene.game.penaltyCount > 999999) {
                Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth - 8, GameUtil.halfHeight + 9 - 3 + 6, 31, 0, 3, 9);
            }
        } else {
            Scene.game.drawNumber(GameUtil.halfWidth + 68, GameUtil.halfHeight + 8 - 3 + 6, 8, 0, this.numberImages[0], false);
        }

        // Cash can exceed the other values, so it gets a third separator above 999999999 at
        // halfWidth - 8.
        Scene.game.drawNumber(GameUtil.halfWidth + 68, GameUtil.halfHeight + 24 - 3 + 6, 8, Scene.game.cash, this.numberImages[0], true);
        if (Scene.game.cash > 999) {
            Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 48, GameUtil.halfHeight + 25 - 3 + 6, 31, 0, 3, 9);
        }

        if (Scene.game.cash > 999999) {
            Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 20, GameUtil.halfHeight + 25 - 3 + 6, 31, 0, 3, 9);
        }

        if (Scene.game.cash > 999999999) {
            Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth - 8, GameUtil.halfHeight + 25 - 3 + 6, 31, 0, 3, 9);
        }

        // The badge frame is 26 px wide in overlayImages[1], at source x grade * 26 for grades 0
        // to 4. Every other grade uses x 130; computeRating can return up to 7, so grades 5, 6 and
        // 7 all show that frame. Grade 3 is taken from x 78.
        if (this.grade == 0) {
            Scene.game.drawClippedImage(this.overlayImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 53 - 3 + 6, 0, 0, 26, 28);
        } else if (this.grade == 1) {
            Scene.game.drawClippedImage(this.overlayImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 53 - 3 + 6, 26, 0, 26, 28);
        } else if (this.grade == 2) {
            Scene.game.drawClippedImage(this.overlayImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 53 - 3 + 6, 52, 0, 26, 28);
        } else if (this.grade == 3) {
            Scene.game.drawClippedImage(this.overlayImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 53 - 3 + 6, 78, 0, 26, 28);
        } else if (this.grade == 4) {
            Scene.game.drawClippedImage(this.overlayImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 53 - 3 + 6, 104, 0, 26, 28);
        } else {
            Scene.game.drawClippedImage(this.overlayImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 53 - 3 + 6, 130, 0, 26, 28);
        }

        GameUtil.drawAnchoredImage(Scene.graphics, this.overlayImages[2], GameUtil.halfWidth, GameUtil.halfHeight + 80 - 3 + 6, 17);
    }

    public void updateMainPanel() {
        // Draws the popup for the room or bed row in openRoom, where values 0 to 8 are rooms and 9
        // to 11 are bed rows 0 to 2. It can also close the popup, releasing its images, when the
        // room has finished or the row has emptied, so it changes state as well as drawing.
        if (this.openRoom > -1) {
            int i;
            if (this.miniGame > 0) {
                this.drawButton(GameUtil.halfWidth - 64, GameUtil.halfHeight - 65, 128, 131, 22);
            } else {
                this.drawButton(GameUtil.halfWidth - 64, GameUtil.halfHeight - 81 - 5, 128, 162, 22);
                if (this.openRoom < 9) {
                    GameUtil.drawAnchoredImage(Scene.graphics, this.commonImages[3], GameUtil.halfWidth, GameUtil.halfHeight + 60, 3);
                } else if (this.openRoom != 10) {
                    GameUtil.drawAnchoredImage(Scene.graphics, this.commonImages[3], GameUtil.halfWidth, GameUtil.halfHeight + 55, 3);
                }
            }

            // updateTreatmentStage has to run first because the art choice below reads
            // treatmentStage. A value of 2 or more means the patient has finished, so the popup
            // shuts and returns before any drawing.
            if (this.openRoom < 9) {
                this.updateTreatmentStage();
                if (Scene.game.statItems[this.openRoom + 9 * this.floor].getValue() >= 2) {
                    this.openRoom = -1;
                    this.boosterTicks = 0;
                    this.releaseMedicalItems();
                    System.gc();
                    return;
                }

                i = 0;
                int tickValue;
                // A boosted room makes the progress bar alternate between two colours on even and
                // odd frames. tickValue is not used after this.
                if (Scene.game.statItems[this.openRoom + 9 * this.floor].isBoosted()) {
                    tickValue = GameCanvas.frameTicks;
                    if (GameCanvas.frameTicks % 2 == 0) {
                        GameUtil.setColorPacked(Scene.graphics, 15073298);
                    } else {
                        GameUtil.setColorPacked(Scene.graphics, 16764108);
                    }
                } else {
                    tickValue = this.blinkTicks;
                    GameUtil.setColorPacked(Scene.graphics, 15073298);
                }

                GameUtil.drawAnchoredImage(Scene.graphics, this.footerImages[0], GameUtil.halfWidth, GameUtil.halfHeight + 44, 17);
                // The bar is 85 px at full treatment: progress 30 of a scaled time of 60 gives 85
                // * 30 / 60 = 42 px.
                GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 41, GameUtil.halfHeight + 46, 85 * Scene.game.statItems[this.openRoom + 9 * this.floor].getProgress() / this.scaleRecovery(GameScreen.TREATMENT_TIME_TABLE[this.openRoom]), 3);
                // Drawing is clipped to the 106 by 93 px window inside the popup frame while the
                // treatment art is drawn. The full-screen clip is restored afterwards so later
                // drawing is not cut.
                GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 93);
                if (this.treatmentStage == 0 || this.treatmentStage == 1 || this.treatmentStage == 2) {
                    GameUtil.drawAnchoredImage(Scene.graphics, this.tickImages[1], GameUtil.halfWidth - 23, GameUtil.halfHeight + 15, 36);
                    GameUtil.drawAnchoredImage(Scene.graphics, this.footerImages[1], GameUtil.halfWidth + 8, GameUtil.halfHeight - 3, 40);
                }

                GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
                GameUtil.setColorPacked(Scene.graphics, 13408614);
                GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth + 9, GameUtil.halfHeight - 53 - 20, 41, 18);
                // The item icon is frame openRoom of the 16 px strip in commonImages[2], and the
                // count beside it is itemStock[openRoom], the boost item that key code 109 spends
                // in handleMenuKey.
                Scene.game.drawClippedImage(this.commonImages[2], GameUtil.halfWidth + 10, GameUtil.halfHeight - 52 - 20, this.openRoom * 16, 0, 16, 16);
                Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 27, GameUtil.halfHeight - 48 - 20, 14, 0, 7, 9);
                if (Scene.game.clinicMode) {
                    Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 48 - 20, 54, 0, 13, 9);
                } else {
                    Scene.game.drawNumber(GameUtil.halfWidth + 35, GameUtil.halfHeight - 48 - 20, 7, Scene.game.itemStock[this.openRoom] / 10, this.numberImages[0], false);
                    Scene.game.drawNumber(GameUtil.halfWidth + 42, GameUtil.halfHeight - 48 - 20, 7, Scene.game.itemStock[this.openRoom] % 10, this.numberImages[0], false);
                }

                // The two staff portraits chosen in onLoad are clipped to a 32 by 16 px box at the
                // top left of the popup.
                GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 52, GameUtil.halfHeight - 53 - 20, 33, 18);
                GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 52, GameUtil.halfHeight - 52 - 20, 32, 16);
                GameUtil.drawAnchoredImage(Scene.graphics, this.headerImages[0], GameUtil.halfWidth - 51, GameUtil.halfHeight - 52 - 20, 20);
                GameUtil.drawAnchoredImage(Scene.graphics, this.headerImages[1], GameUtil.halfWidth - 34, GameUtil.halfHeight - 52 - 20, 20);
                GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
                if (this.boosterTicks > 0) {
                    this.drawLabel();
                }
            } else if (this.openRoom >= 9 || this.miniGame >= 4) {
                GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 93);

                // The bed-row popup background is a 7 by 6 grid of 16 px tiles. Every second cell
                // index adds side pieces on the left and right at 30 px steps.
                for (i = 0; i < 42; ++i) {
                    GameUtil.drawAnchoredImage(Scene.graphics, this.arrowImages[0], GameUtil.halfWidth - 53 + i % 7 * 16, GameUtil.halfHeight - 53 + i / 7 * 16, 20);
                }

                for (i = 0; i < 6; ++i) {
                    if (i % 2 == 0) {
                        GameUtil.drawAnchoredImage(Scene.graphics, this.arrowImages[1], GameUtil.halfWidth - 53, GameUtil.halfHeight - 53 + i / 2 * 30, 20);
                        GameUtil.drawAnchoredImage(Scene.graphics, this.arrowImages[2], GameUtil.halfWidth + 53, GameUtil.halfHeight - 53 + i / 2 * 30, 24);
                    }

                    // If the row has been emptied, the popup closes, its images are released and
                    // the loop stops.
                    if (Scene.game.slotTables[this.openRoom - 9 + 3 * this.floor].getOccupied() == 0) {
                        this.openRoom = -1;
                        this.boosterTicks = 0;
                        this.releaseMedicalItems();
                        System.gc();
                        break;
                    } else if (Scene.game.slotTables[this.openRoom - 9 + 3 * this.floor].getValue(i) > 0) {
                        if (this.openRoom - 9 == 1) {
                            if (Scene.game.equipmentOwned[9]) {
                                GameUtil.drawAnchoredImage(Scene.graphics, this.medicalItemImages[9], GameUtil.halfWidth, GameUtil.halfHeight - 30, 33);
                            }

                            if (i % 2 == 0) {
                                GameUtil.drawAnchoredImage(Scene.graphics, this.arrowImages[3], GameUtil.halfWidth - 48, GameUtil.halfHeight - 52 + i / 2 * 30, 20);
                            } else {
                                GameUtil.drawAnchoredImage(Scene.graphics, this.arrowImages[4], GameUtil.halfWidth + 48, GameUtil.halfHeight - 52 + i / 2 * 30, 24);
                            }
                        } else {
                            if (Scene.game.equipmentOwned[10]) {
                                GameUtil.drawAnchoredImage(Scene.graphics, this.medicalItemImages[10], GameUtil.halfWidth, GameUtil.halfHeight - 52, 17);
                            }

                            if (i % 2 == 0) {
                                GameUtil.drawAnchoredImage(Scene.graphics, this.arrowImages[3], GameUtil.halfWidth - 48, GameUtil.halfHeight - 53 + i / 2 * 30, 20);
                            } else {
                                GameUtil.drawAnchoredImage(Scene.graphics, this.arrowImages[4], GameUtil.halfWidth + 48, GameUtil.halfHeight - 53 + i / 2 * 30, 24);
                            }
                        }

                        // The per-cell progress bars are left out while a mini-game uses this
                        // popup.
                        if (this.miniGame == 0) {
                            this.drawSlot(this.openRoom - 9, i);
                        }
                    }
                }

                GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
                if (this.miniGame == 0) {
                    GameUtil.setColorPacked(Scene.graphics, 13408614);
                    GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 52, GameUtil.halfHeight - 53 - 20, 33, 18);
                    GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 52, GameUtil.halfHeight - 52 - 20, 32, 16);
                    GameUtil.drawAnchoredImage(Scene.graphics, this.headerImages[0], GameUtil.halfWidth - 51, GameUtil.halfHeight - 52 - 20, 20);
                    GameUtil.drawAnchoredImage(Scene.graphics, this.headerImages[1], GameUtil.halfWidth - 34, GameUtil.halfHeight - 52 - 20, 20);
                    GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
                    // Row 1 shows no boost item. This matches handleMenuKey, which refuses the
                    // booster when openRoom is 10. The other rows show itemStock[16], the booster
                    // count.
                    if (this.openRoom - 9 != 1) {
                        GameUtil.setColorPacked(Scene.graphics, 13408614);
                        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth + 9, GameUtil.halfHeight - 53 - 20, 41, 18);
                        Scene.game.drawClippedImage(this.commonImages[2], GameUtil.halfWidth + 10, GameUtil.halfHeight - 52 - 20, 256, 0, 16, 16);
                        Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 27, GameUtil.halfHeight - 48 - 20, 14, 0, 7, 9);
                        if (Scene.game.clinicMode) {
                            Scene.game.drawClippedImage(this.numberImages[1], GameUtil.halfWidth + 35, GameUtil.halfHeight - 48 - 20, 54, 0, 13, 9);
                        } else {
                            Scene.game.drawNumber(GameUtil.halfWidth + 35, GameUtil.halfHeight - 48 - 20, 7, Scene.game.itemStock[16] / 10, this.numberImages[0], false);
                            Scene.game.drawNumber(GameUtil.halfWidth + 42, GameUtil.halfHeight - 48 - 20, 7, Scene.game.itemStock[16] % 10, this.numberImages[0], false);
                        }

                        if (this.boosterTicks > 0) {
                            this.drawLabel();
                        }
                    }
                }

            }
        }
    }

    /**
     * Draws one cell's bar inside the bed-row popup. Column slot % 2 sits 34 px apart and line
     * slot / 2 at 30 px.
     */
    public void drawSlot(int group, int slot) {
        GameUtil.setColorPacked(Scene.graphics, 5460819);
        GameUtil.drawRectExtra(Scene.graphics, GameUtil.halfWidth - 20 + slot % 2 * 34, GameUtil.halfHeight - 52 + slot / 2 * 30, 5, 23, 5, 5);
        GameUtil.setColorPacked(Scene.graphics, 16777215);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 19 + slot % 2 * 34, GameUtil.halfHeight - 51 + slot / 2 * 30, 4, 22);
        // A cell in rest (value 1) fills upward from the bottom of a 20 px bar: height is 20 *
        // progress / scaled rest time. With progress 15 and a scaled time of 60, the height is 5
        // px and the top is 15 px below the start of the bar. A finished cell (value 2 or more)
        // shows a full bar in a fixed colour.
        if (Scene.game.slotTables[group + 3 * floor].getValue(slot) == 1)
        {
            if (Scene.game.slotTables[group + 3 * floor].isBoosted(slot))
            {
                if (GameCanvas.frameTicks % 2 == 0)
                {
                    GameUtil.setColorPacked(Scene.graphics, 15073298);
                } else
                {
                    GameUtil.setColorPacked(Scene.graphics, 16764108);
                }
            } else
            {
                GameUtil.setColorPacked(Scene.graphics, 15073298);
            }
            // Progress bar filling upwards from the bottom of the slot
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 18 + slot % 2 * 34,
                    GameUtil.halfHeight - 50 + slot / 2 * 30 + 20
                    - 20 * Scene.game.slotTables[group + 3 * floor].getProgress(slot) / scaleRecovery(GameScreen.REST_TIME_TABLE[Scene.game.slotTables[group + 3 * floor].getTag(slot)]), 2,
                    20 * Scene.game.slotTables[group + 3 * floor].getProgress(slot) / scaleRecovery(GameScreen.REST_TIME_TABLE[Scene.game.slotTables[group + 3 * floor].getTag(slot)]));
        } else
        if (Scene.game.slotTables[group + 3 * floor].getValue(slot) >= 2)
        {
            GameUtil.setColorPacked(Scene.graphics, 33493);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 18 + slot % 2 * 34, GameUtil.halfHeight - 50 + slot / 2 * 30, 2, 20);
        }
    }

    public void drawPhase() {
        // Steps and draws the running mini-game. The game logic in updateMiniGame runs from the
        // paint path, once per frame, and is paused while a tutorial page is being read rather
        // than practised.
        if (miniGame > 0)
        {
            if (!miniTutorialOpen || miniTutorialOpen && practising)
            {
                updateMiniGame();
            }
            // When updateMiniGame has just finished the game and reset its state, the flag is
            // consumed and the frame skips the mini-game drawing, because the images have already
            // been released.
            if (miniGameEnded)
            {
                miniGameEnded = false;
                return;
            }
            // Mini-game 5 raises the shared eventActive flag during practice, or in real play
            // while shiftTime is below 2 if the flag is not already up. updateMiniGame lowers it
            // when the result is decided, and onKey lowers it while tutorial pages turn.
            if (miniGame == 5 && (miniTutorialOpen && practising || !miniTutorialOpen && !Scene.game.eventActive && shiftTime < 2))
            {
                Scene.game.eventActive = true;
            }
            // Games 1 to 3 draw their own framed panel. Games 4 and 5 open with openRoom 9 + row,
            // so they reuse the bed-row frame that updateMainPanel draws.
            if (miniGame < 4)
            {
                drawButton(GameUtil.halfWidth - 64, GameUtil.halfHeight - 65, 128, 131, 22);
            }
            // tickerScroll moves the help text below the game 5 px left per frame. When it has
            // scrolled past the text width it resets to -10, so the text re-enters 50 px to the
            // right.
            tickerScroll++;
        }
        if (miniGame == 3)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, tileImages[0], GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 20);
            GameUtil.drawAnchoredImage(Scene.graphics, splashImages[0], GameUtil.halfWidth - 12, GameUtil.halfHeight + 15, 36);
            // Mini-game 3 reveals its picture in five steps. setupMiniGame sets equipCost to 25,
            // so the steps come at upgradeLevel 5, 10, 15 and 20, and the final image at 25.
            if (upgradeLevel >= equipCost / 5)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[2], GameUtil.halfWidth - 12, GameUtil.halfHeight + 15, 36);
            }
            if (upgradeLevel >= equipCost / 5 * 2)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[3], GameUtil.halfWidth - 12 + 10, GameUtil.halfHeight + 15 - 5, 36);
            }
            if (upgradeLevel >= equipCost / 5 * 3)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[4], GameUtil.halfWidth - 12 + 17, GameUtil.halfHeight + 15 - 5, 36);
            }
            if (upgradeLevel >= equipCost / 5 * 4)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[5], GameUtil.halfWidth - 12 + 28, GameUtil.halfHeight + 15 - 12, 36);
            }
            if (upgradeLevel >= equipCost)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[6], GameUtil.halfWidth - 12 + 28, GameUtil.halfHeight + 15 - 17, 36);
            } else {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[1], GameUtil.halfWidth - 12 + 33, GameUtil.halfHeight + 15 - 15, 36);
            }
            // bedCount is 1 only on the frame of a press (handleMiniGameKey sets it) and is
            // cleared right after drawing, so the pressed pose flickers between two frames and
            // lasts one paint. A bedCount of 2 (the win) shows frame 9.
            if (bedCount == 1)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[7 + GameCanvas.frameTicks % 2], GameUtil.halfWidth - 17, GameUtil.halfHeight + 7, 36);
            } else {
                GameUtil.drawAnchoredImage(Scene.graphics, splashImages[7 + bedCount], GameUtil.halfWidth - 17, GameUtil.halfHeight + 7, 36);
            }
            bedCount = 0;
            GameUtil.drawAnchoredImage(Scene.graphics, cursorImages[2 + GameCanvas.frameTicks % 2], GameUtil.halfWidth + 41, GameUtil.halfHeight + 33, 33);
            // The gauge in mini-game 3 is the remaining time: maxUpgrade starts at 50 and drops by
            // 1 per tick, so at 20 the bar is 85 * 20 / 50 = 34 px.
            drawGauge();
            // The outcome image blinks on even frames while shiftTime is between 2 and 9, the
            // window between the result and the end of the game in updateMiniGame.
            if (shiftTime > 1 && shiftTime < 10 && GameCanvas.frameTicks % 2 == 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, outcomeImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
            }
            Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
            Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[545], GameUtil.halfWidth - 53 - tickerScroll * 5, GameUtil.halfHeight + 45);
            if (tickerScroll * 5 > GameCanvas.textWidth(MainCanvas.nurseText[545]))
            {
                tickerScroll = -10;
            }
        } else
        if (miniGame == 2)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, tileImages[0], GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 20);
            GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 93);
            // In mini-game 2 the target zone sits at x equipCost, which setupMiniGame sets to
            // halfWidth + 10. After a hit it shakes by 2 px on odd frames. While the marker is
            // near the zone, a prompt is shown.
            GameUtil.drawAnchoredImage(Scene.graphics, splashImages[4], equipCost - upgradeLevel % 2 * (GameCanvas.frameTicks % 2) * 2, GameUtil.halfHeight - 1, 20);
            // The near-zone test allows 12 px on either side of the target image. The hit test in
            // handleMiniGameKey is stricter: from equipCost + 7 to equipCost + width - 7.
            if (equipCount >= equipCost - 12 && equipCount <= equipCost + splashImages[0].getWidth() + 12)
            {
                if (GameCanvas.frameTicks % 2 == 0 && upgradeLevel == 0)
                {
                    GameUtil.drawAnchoredImage(Scene.graphics, splashImages[5], equipCost - 2 - upgradeLevel * (GameCanvas.frameTicks % 2) * 2, GameUtil.halfHeight - 3, 20);
                }
                GameUtil.drawAnchoredImage(Scene.graphics, cursorImages[2 + GameCanvas.frameTicks % 2], GameUtil.halfWidth + 30, GameUtil.halfHeight - 5, 33);
            }
            // The moving marker is drawn at equipCount, which updateMiniGame advances 12 px per
            // tick. bedCount cycles its three frames, and a hit shows frame 3.
            GameUtil.drawAnchoredImage(Scene.graphics, splashImages[bedCount], equipCount, GameUtil.halfHeight + 38, 33);
            if (shiftTime > 1 && shiftTime < 10 && GameCanvas.frameTicks % 2 == 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, outcomeImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
            }
            Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
            Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[546], GameUtil.halfWidth - 53 - tickerScroll * 5, GameUtil.halfHeight + 45);
            if (tickerScroll * 5 > GameCanvas.textWidth(MainCanvas.nurseText[546]))
            {
                tickerScroll = -10;
            }
        } else
        if (miniGame == 1)
        {
            // The number game draws on a white field 106 by 62 px and leaves the rest to
            // drawNumberGame.
            GameUtil.setColorPacked(Scene.graphics, 16777215);
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 62);
            drawNumberGame();
        } else
        if (miniGame == 4)
        {
            drawCatchGame();
        } else
        if (miniGame == 5)
        {
            drawRhythmGame();
        }
        // The start countdown shows while countdown runs from 1 to 10, visible on two of every
        // four frames. updateMiniGame holds the game logic until it passes 10.
        if (countdown > 0 && countdown < 11 && GameCanvas.frameTicks % 4 < 2)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, countdownImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
        }
    }

    public void drawRhythmGame() {
        GameUtil.setColorPacked(Scene.graphics, 2418176);
        // Mini-game 5 draws its bed on the left for even cells and on the right for odd cells, on
        // the line miniGameBed / 2 at 30 px. The rhythm strip is clipped to a 33 by 11 px window
        // beside it.
        if (miniGameBed % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[0], GameUtil.halfWidth + 7, (GameUtil.halfHeight - 49) + miniGameBed / 2 * 30, 20);
            GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[6 + lastHit], GameUtil.halfWidth - 23, (GameUtil.halfHeight - 23) + miniGameBed / 2 * 30, 40);
            GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth + 10, (GameUtil.halfHeight - 46) + miniGameBed / 2 * 30, 33, 11);
            // The 1 px line grows 3 px per rhythmTicks toward the bed, showing the intro count
            // before the cursor starts.
            GameUtil.fillRectChecked(Scene.graphics, (GameUtil.halfWidth + 43) - rhythmTicks * 3, (GameUtil.halfHeight - 41) + miniGameBed / 2 * 30, rhythmTicks * 3, 1);
            if (lastHit == 1 && pressTicks > 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[4], (GameUtil.halfWidth + 43) - pressTicks * 6, (GameUtil.halfHeight - 41) + miniGameBed / 2 * 30, 3);
            }
            // After a win (hitCount 1), twenty images 24 px apart scroll 4 px per tick across the
            // clipped window, starting when rhythmTicks passes 12.
            if (rhythmTicks > 1 && hitCount == 1)
            {
                for (int idx = 0; idx < 20; idx++)
                {
                    GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[5], ((GameUtil.halfWidth + 43) + idx * 24) - (rhythmTicks - 12) * 4, (GameUtil.halfHeight - 41) + miniGameBed / 2 * 30, 3);
                }

            }
        } else
        {
            GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[0], GameUtil.halfWidth - 7, (GameUtil.halfHeight - 49) + miniGameBed / 2 * 30, 24);
            GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[8 + lastHit], GameUtil.halfWidth + 23, (GameUtil.halfHeight - 23) + miniGameBed / 2 * 30, 36);
            GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 43, (GameUtil.halfHeight - 46) + miniGameBed / 2 * 30, 33, 11);
            GameUtil.fillRectChecked(Scene.graphics, (GameUtil.halfWidth - 10) - rhythmTicks * 3, (GameUtil.halfHeight - 41) + miniGameBed / 2 * 30, rhythmTicks * 3, 1);
            if (lastHit == 1 && pressTicks > 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[4], (GameUtil.halfWidth - 10) - pressTicks * 6, (GameUtil.halfHeight - 41) + miniGameBed / 2 * 30, 3);
            }
            if (rhythmTicks > 1 && hitCount == 1)
            {
                for (int idx = 0; idx < 20; idx++)
                {
                    GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[5], ((GameUtil.halfWidth - 10) + idx * 24) - (rhythmTicks - 12) * 4, (GameUtil.halfHeight - 41) + miniGameBed / 2 * 30, 3);
                }

            }
        }
        // The timing bar is 99 px wide. The cursor sits at halfWidth - 48 + cursorPos, and
        // updateMiniGame moves cursorPos 7 px per tick between 0 and 98. The centre image marks
        // the hit window that handleMiniGameKey checks, cursorPos 42 to 52.
        GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        GameUtil.setColorPacked(Scene.graphics, 7693913);
        GameUtil.drawRectChecked(Scene.graphics, GameUtil.halfWidth - 51, GameUtil.halfHeight + 29, 101, 6);
        GameUtil.setColorPacked(Scene.graphics, 16777215);
        GameUtil.drawRectChecked(Scene.graphics, GameUtil.halfWidth - 50, GameUtil.halfHeight + 30, 99, 4);
        GameUtil.setColorPacked(Scene.graphics, 15589062);
        GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 49, GameUtil.halfHeight + 31, 98, 3);
        GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[3], GameUtil.halfWidth, GameUtil.halfHeight + 32, 3);
        GameUtil.drawAnchoredImage(Scene.graphics, logoImages2[1 + lastHit], (GameUtil.halfWidth - 48) + cursorPos, GameUtil.halfHeight + 32, 3);
        // After a press the result face (cursorImages[lastHit]) shows. Otherwise a prompt bobs 4
        // px on odd frames.
        if (pressTicks > 0)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, cursorImages[lastHit], GameUtil.halfWidth, GameUtil.halfHeight + 20, 3);
        } else
        {
            GameUtil.drawAnchoredImage(Scene.graphics, cursorImages[4], GameUtil.halfWidth, (GameUtil.halfHeight + 20) + GameCanvas.frameTicks % 2 * 4, 33);
        }
        // The rhythm game shows its outcome while shiftTime is above 10. Its shiftTime runs to 15,
        // not 10, before updateMiniGame ends it.
        if (shiftTime > 10 && GameCanvas.frameTicks % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, outcomeImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
        }
        Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
        Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[548], GameUtil.halfWidth - 53 - tickerScroll * 5, GameUtil.halfHeight + 45);
        if (tickerScroll * 5 > GameCanvas.textWidth(MainCanvas.nurseText[548]))
        {
            tickerScroll = -10;
        }
    }

    public void drawCatchGame() {
        if (introTicks < 10)
        {
            for (int pattern = 0; pattern < 6; pattern++)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, panelImages[0], (GameUtil.halfWidth - 30) + pattern % 2 * 60, (GameUtil.halfHeight - 44) + pattern / 2 * 30, 3);
                Scene.game.drawClippedImage(panelImages[6], (GameUtil.halfWidth - 32) + pattern % 2 * 60, (GameUtil.halfHeight - 49) + pattern / 2 * 30, pattern * 5, 0, 5, 10);
            }

        }
        // The target appears once targetTicks is counting and no feedback is showing. It is drawn
        // on the left or right by targetSpot parity and animates on two frames.
        if (targetTicks > 1 && feedbackTicks == 0)
        {
            if (targetSpot % 2 == 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, panelImages[2 + GameCanvas.frameTicks % 2], GameUtil.halfWidth - 18, (GameUtil.halfHeight - 31) + targetSpot / 2 * 30, 36);
            } else
            {
                GameUtil.drawAnchoredImage(Scene.graphics, panelImages[4 + GameCanvas.frameTicks % 2], GameUtil.halfWidth + 18, (GameUtil.halfHeight - 31) + targetSpot / 2 * 30, 40);
            }
        }
        // feedback 1 is a hit and 2 a miss. The face shows for the feedbackTicks that
        // updateMiniGame counts before the next target.
        if (feedbackTicks > 0)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, cursorImages[feedback], GameUtil.halfWidth, GameUtil.halfHeight - 53, 3);
        }
        if (shiftTime > 1 && shiftTime < 10 && GameCanvas.frameTicks % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, outcomeImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
        }
        Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
        Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[547], GameUtil.halfWidth - 53 - tickerScroll * 5, GameUtil.halfHeight + 45);
        if (tickerScroll * 5 > GameCanvas.textWidth(MainCanvas.nurseText[547]))
        {
            tickerScroll = -10;
        }
    }

    public void drawNumberGame() {
        GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 62);
        // A correct digit (roundResult 1) shakes the picture 2 px on odd answerTicks.
        if (roundResult == 1)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, titleImages[0], GameUtil.halfWidth + 53 + answerTicks % 2 * 2, GameUtil.halfHeight + 9, 40);
        } else
        {
            GameUtil.drawAnchoredImage(Scene.graphics, titleImages[0], GameUtil.halfWidth + 53, GameUtil.halfHeight + 9, 40);
        }
        GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        // Phase one, before two digits have been matched: the target digit blinks in while
        // animTimer runs and no answer is pending. A correct answer then plays frames
        // titleImages[5] to [7] as answerTicks goes 1 to 3.
        if (digitsMatched < 2)
        {
            if (animTimer > 1 && answerTicks == 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, titleImages[GameCanvas.frameTicks % 2 + 3], GameUtil.halfWidth, GameUtil.halfHeight - 19, 3);
                Scene.game.drawNumber(GameUtil.halfWidth - 5, GameUtil.halfHeight - 25, 0, targetDigit, titleImages[10], false);
            }
            if (answerTicks > 0 && roundResult == 1)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, titleImages[answerTicks + 4], GameUtil.halfWidth + 15, GameUtil.halfHeight - 8, 3);
            }
            GameUtil.setColor(Scene.graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[567], GameUtil.halfWidth, GameUtil.halfHeight + 25, 17);
            GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[568], GameUtil.halfWidth, GameUtil.halfHeight + 45, 17);
        } else
        {
            GameUtil.drawAnchoredImage(Scene.graphics, tileImages[1], GameUtil.halfWidth, GameUtil.halfHeight - 51, 17);
            GameUtil.setColorPacked(Scene.graphics, 15073298);
            // Phase two is the hold phase. Its timer bar shrinks from 85 px as animTimer climbs to
            // 10, for example 85 * 6 / 10 = 51 px at animTimer 4, while the bar in the picture
            // grows with animFrame.
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 41, GameUtil.halfHeight - 49, 85 * (10 - animTimer) / 10, 3);
            GameUtil.drawAnchoredImage(Scene.graphics, cursorImages[4], GameUtil.halfWidth, (GameUtil.halfHeight - 18) - GameCanvas.frameTicks % 2 * 2, 33);
            GameUtil.drawAnchoredImage(Scene.graphics, titleImages[1], GameUtil.halfWidth - 23, GameUtil.halfHeight - 8, 6);
            // The fill image stops at 21 px even though animFrame may reach 26. handleKeyRelease
            // counts a release as a success only when animFrame is above 19.
            int itemX = animFrame;
            if (animFrame > 21)
            {
                itemX = 21;
            }
            GameUtil.drawAnchoredImage(Scene.graphics, titleImages[8], (GameUtil.halfWidth - 20) + itemX, GameUtil.halfHeight - 8, 10);
            GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 20, GameUtil.halfHeight - 12, 21, 12);
            for (int i = 0; i < 21; i++)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, titleImages[9], (GameUtil.halfWidth - 20) + itemX + i, GameUtil.halfHeight - 8, 3);
            }

            GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
            GameUtil.drawAnchoredImage(Scene.graphics, titleImages[2], GameUtil.halfWidth - 25, GameUtil.halfHeight - 8, 3);
            GameUtil.setColor(Scene.graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[569], GameUtil.halfWidth, GameUtil.halfHeight + 25, 17);
            GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[570], GameUtil.halfWidth, GameUtil.halfHeight + 45, 17);
        }
        GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        if (shiftTime > 1 && shiftTime < 10 && GameCanvas.frameTicks % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Scene.graphics, outcomeImage, GameUtil.halfWidth, GameUtil.halfHeight - 31, 3);
        }
    }

    /**
     * Draws the time gauge frame, then a bar that is 85 px at full time. Mini-game 3 counts from
     * 50 ticks and mini-game 1 from 10.
     */
    public void drawGauge() {
        GameUtil.drawAnchoredImage(Scene.graphics, tileImages[1], GameUtil.halfWidth, GameUtil.halfHeight - 51, 17);
        GameUtil.setColorPacked(Scene.graphics, 15073298);
        if (miniGame == 3)
        {
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 41, GameUtil.halfHeight - 49, (85 * maxUpgrade) / 50, 3);
        } else
        if (miniGame == 1)
        {
            GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 41, GameUtil.halfHeight - 49, (85 * maxUpgrade) / 10, 3);
        }
    }

    /**
     * The floor-clear badge shows while fullFloorTicks runs from 1 to 7. tick counts it to 9 and
     * then calls clearAllBeds.
     */
    public void drawBadge() {
        if (fullFloorTicks < 8)
        {
            if (fullFloorTicks > 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, perfectImages[0], GameUtil.halfWidth, GameUtil.halfHeight, 3);
            }
            if (fullFloorTicks > 1)
            {
            }
            if (fullFloorTicks > 2)
            {
            }
        }
    }

    /**
     * The +1 booster label rises 1 px per boosterTicks for the ten ticks that tick counts it.
     */
    public void drawLabel() {
        GameUtil.drawAnchoredImage(Scene.graphics, numberImages[2], GameUtil.halfWidth + 20, (GameUtil.halfHeight - 45 - 20) - boosterTicks, 0);
        Scene.game.drawNumber(GameUtil.halfWidth + 39, (GameUtil.halfHeight - 53 - 20) - boosterTicks, 20, 1, numberImages[0], false);
    }

    /**
     * Rooms of the current floor whose tool is set (updateRoom assigns tools 1 to 3) show a bubble
     * and the tool icon miniGameIcons[tool]. Bed rows in mode 4 show icon 2. All of them bob 1 px
     * on odd frames.
     */
    public void drawMiniGameMarks() {
        for (int i = 0; i < 9; i++)
        {
            if (Scene.game.statItems[i + 9 * floor].getTool() > 0)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, miniGameIcons[0], GameUtil.halfWidth - 90 + 28 + i % 3 * 58, GameUtil.screenHeight - 258 + 118 + i / 3 * 37 - spacing + GameCanvas.frameTicks % 2, 17);
                GameUtil.drawAnchoredImage(Scene.graphics, miniGameIcons[Scene.game.statItems[i + 9 * floor].getTool()], GameUtil.halfWidth - 90 + 28 + i % 3 * 58, GameUtil.screenHeight - 258 + 128 + i / 3 * 37 - spacing + GameCanvas.frameTicks % 2, 3);
            }
        }

        for (int i = 0; i < 3; i++)
        {
            if (Scene.game.slotTables[i + 3 * floor].getMode() == 4)
            {
                GameUtil.drawAnchoredImage(Scene.graphics, miniGameIcons[0], GameUtil.halfWidth - 90 + 28 + i * 58, GameUtil.screenHeight - 258 + 230 - spacing + GameCanvas.frameTicks % 2, 17);
                GameUtil.drawAnchoredImage(Scene.graphics, miniGameIcons[2], GameUtil.halfWidth - 90 + 28 + i * 58, GameUtil.screenHeight - 258 + 240 - spacing + GameCanvas.frameTicks % 2, 3);
            }
        }

    }

    /**
     * Picks a colour for cell types 1 to 3, the room or cell value, and colour 0 for type 4, which
     * drawTileGrid uses for locked floors. Type 0 draws nothing.
     */
    public void drawTile(int type, int x, int y) {
        switch (type)
        {
        case 1:
            GameUtil.setColorPacked(Scene.graphics, 14091782);
            break;

        case 2:
            GameUtil.setColorPacked(Scene.graphics, 32511);
            break;

        case 3:
            GameUtil.setColorPacked(Scene.graphics, 38948);
            break;

        case 4:
            GameUtil.setColorPacked(Scene.graphics, 0);
            break;
        }
        if (type > 0)
        {
            GameUtil.fillRectChecked(Scene.graphics, x, y, 3, 2);
        }
    }

    /**
     * Fills the minimap cells that drawStatusPanel laid out. Rooms go on the first three lines and
     * bed rows on line y + 11. Floors 1 and 2 show type 4 until buildingCount unlocks them (1 and
     * 3 buildings).
     */
    public void drawTileGrid(int x, int y) {
        for (int i = 0; i < 9; i++)
        {
            // A finished room (value 2 or 3) is skipped on odd frames, so it blinks. Rooms with
            // value 0 or 1 are drawn on every frame.
            if (Scene.game.statItems[i].getValue() <= 1 || GameCanvas.frameTicks % 2 != 1)
            {
                drawTile(Scene.game.statItems[i].getValue(), x + 16 + i % 3 * 4, y + 2 + i / 3 * 3);
            }
            if (Scene.game.buildingCount < 1)
            {
                drawTile(4, x + 2 + i % 3 * 4, y + 2 + i / 3 * 3);
            } else
            if (Scene.game.statItems[i + 9].getValue() <= 1 || GameCanvas.frameTicks % 2 != 1)
            {
                drawTile(Scene.game.statItems[i + 9].getValue(), x + 2 + i % 3 * 4, y + 2 + i / 3 * 3);
            }
            if (Scene.game.buildingCount < 3)
            {
                drawTile(4, x + 30 + i % 3 * 4, y + 2 + i / 3 * 3);
            } else
            if (Scene.game.statItems[i + 18].getValue() <= 1 || GameCanvas.frameTicks % 2 != 1)
            {
                drawTile(Scene.game.statItems[i + 18].getValue(), x + 30 + i % 3 * 4, y + 2 + i / 3 * 3);
            }
        }

        // Bed rows use their shown cell from computeShownBeds, so the minimap follows the same
        // cell that drawUnit shows in the ward.
        for (int i = 0; i < 3; i++)
        {
            if (Scene.game.slotTables[i].getValue(shownBed[i]) <= 1 || GameCanvas.frameTicks % 2 != 1)
            {
                drawTile(Scene.game.slotTables[i].getValue(shownBed[i]), x + 16 + i * 4, y + 11);
            }
            if (Scene.game.buildingCount < 1)
            {
                drawTile(4, x + 2 + i * 4, y + 11);
            } else
            if (Scene.game.slotTables[i + 3].getValue(shownBed[i + 3]) <= 1 || GameCanvas.frameTicks % 2 != 1)
            {
                drawTile(Scene.game.slotTables[i + 3].getValue(shownBed[i + 3]), x + 2 + i * 4, y + 11);
            }
            if (Scene.game.buildingCount < 3)
            {
                drawTile(4, x + 30 + i * 4, y + 11);
            } else
            if (Scene.game.slotTables[i + 6].getValue(shownBed[i + 6]) <= 1 || GameCanvas.frameTicks % 2 != 1)
            {
                drawTile(Scene.game.slotTables[i + 6].getValue(shownBed[i + 6]), x + 30 + i * 4, y + 11);
            }
        }

    }

    /**
     * Draws the two HUD bands 16 px apart, each built from four nested colour stripes, with the
     * earnings and fame icons, the day clock, the counters, the minimap (counter view) or the
     * counter summary (ward view), and the name of the selected patient's category.
     */
    public void drawHud() {
        GameUtil.setColorPacked(Scene.graphics, 16777215);
        GameUtil.fillRectChecked(Scene.graphics, 0, 0, GameUtil.screenWidth, 35);
        GameUtil.setColorPacked(Scene.graphics, 5335699);
        GameUtil.fillRectChecked(Scene.graphics, 0, 1, GameUtil.screenWidth - 1, 17);
        GameUtil.fillRectChecked(Scene.graphics, 0, 17, GameUtil.screenWidth - 1, 17);
        GameUtil.setColorPacked(Scene.graphics, 10599896);
        GameUtil.fillRectChecked(Scene.graphics, 0, 2, GameUtil.screenWidth - 2, 15);
        GameUtil.fillRectChecked(Scene.graphics, 0, 18, GameUtil.screenWidth - 2, 15);
        GameUtil.setColorPacked(Scene.graphics, 12112362);
        GameUtil.fillRectChecked(Scene.graphics, 0, 4, GameUtil.screenWidth - 2, 9);
        GameUtil.fillRectChecked(Scene.graphics, 0, 20, GameUtil.screenWidth - 2, 9);
        GameUtil.setColorPacked(Scene.graphics, 13364220);
        GameUtil.fillRectChecked(Scene.graphics, 0, 6, GameUtil.screenWidth - 2, 4);
        GameUtil.fillRectChecked(Scene.graphics, 0, 22, GameUtil.screenWidth - 2, 4);
        Scene.game.drawClippedImage(commonImages[0], GameUtil.screenWidth - 67, 4, 0, 0, 17, 13);
        Scene.game.drawClippedImage(commonImages[0], GameUtil.screenWidth - 123, 20, 17, 0, 11, 13);
        Scene.game.drawDayClock(GameUtil.screenWidth - 38, 2);

        // Earnings are right-aligned from x screenWidth - 108 with up to two separators. A zero is
        // drawn alone at screenWidth - 80.
        if (Scene.game.earnings > 0)
        {
            Scene.game.drawNumber(GameUtil.screenWidth - 108, 5, 8, Scene.game.earnings, numberImages[0], true);

            // Thousands separators
            if (Scene.game.earnings > 999)
            {
                Scene.game.drawClippedImage(numberImages[1], (GameUtil.screenWidth - 88) - 41, 6, 31, 0, 3, 9);
            }
            if (Scene.game.earnings > 999999)
            {
                Scene.game.drawClippedImage(numberImages[1], (GameUtil.screenWidth - 60) - 42, 6, 31, 0, 3, 9);
            }
        }
        else
        {
            Scene.game.drawNumber(GameUtil.screenWidth - 80, 5, 8, 0, numberImages[0], false);
        }

        if (Scene.game.fame > 0)
        {
            Scene.game.drawNumber(GameUtil.screenWidth - 134, 21, 8, Scene.game.fame, numberImages[0], true);

            if (Scene.game.fame > 999)
            {
                Scene.game.drawClippedImage(numberImages[1], GameUtil.screenWidth - 154, 21, 31, 0, 3, 9);
            }
        }
        else
        {
            // A negative fame is clamped to 0 here as it is drawn, as changeFame also does.
            if (Scene.game.fame < 0)
            {
                Scene.game.fame = 0;
            }

            Scene.game.drawNumber(GameUtil.screenWidth - 134, 21, 8, 0, numberImages[0], false);
        }

        if (view == 0)
        {
            drawStatusPanel(GameUtil.screenWidth - 46, 18);
        }
        else
        {
            if (view == 1)
            {
                drawShelf(GameUtil.screenWidth - 46, 18);
            }
        }
        // shownPatient 0 to 35 names the patient's category, nurseText[536 + shownPatient / 4].
        // setSelection puts 36 or 37 here for the emergency and bonus notices, and those draw no
        // name.
        if (shownPatient > -1 && shownPatient < 36)
        {
            GameUtil.setColor(Scene.graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[536 + shownPatient / 4], GameUtil.screenWidth - 100, 20, 20);
        }
    }

    /**
     * Draws a bevelled panel with a light inner area and two clips at the top edge, each capR px
     * in from its end, built from 1 to 3 px rectangles.
     */
    public void drawButton(int x, int y, int w, int h, int capR) {
        Scene.game.drawBevel(x, y, w, h, true);
        GameUtil.setColorPacked(Scene.graphics, 16774616);
        GameUtil.fillRectExtra(Scene.graphics, x + 5, y + 5, w - 10, h - 10, 8, 5);
        GameUtil.setColorPacked(Scene.graphics, 16744860);
        GameUtil.fillRectChecked(Scene.graphics, (x + capR) - 2, y + 5, 11, 2);
        GameUtil.fillRectChecked(Scene.graphics, (x + w) - (capR + 9), y + 5, 11, 2);
        GameUtil.setColorPacked(Scene.graphics, 16777215);
        GameUtil.fillRectChecked(Scene.graphics, x + (capR - 1), y - 2, 9, 2);
        GameUtil.fillRectChecked(Scene.graphics, (x + w) - (capR + 8), y - 2, 9, 2);
        GameUtil.setColorPacked(Scene.graphics, 8026746);
        GameUtil.fillRectChecked(Scene.graphics, x + capR, y - 1, 3, 7);
        GameUtil.fillRectChecked(Scene.graphics, (x + capR) + 4, y - 1, 3, 7);
        GameUtil.fillRectChecked(Scene.graphics, (x + w) - (capR + 7), y - 1, 3, 7);
        GameUtil.fillRectChecked(Scene.graphics, (x + w) - (capR + 3), y - 1, 3, 7);
        GameUtil.setColorPacked(Scene.graphics, 12303291);
        GameUtil.fillRectChecked(Scene.graphics, x + capR + 1, y, 1, 5);
        GameUtil.fillRectChecked(Scene.graphics, x + capR + 5, y, 1, 5);
        GameUtil.fillRectChecked(Scene.graphics, (x + w) - (capR + 6), y, 1, 5);
        GameUtil.fillRectChecked(Scene.graphics, (x + w) - (capR + 2), y, 1, 5);
    }

    /**
     * The emergency notice stays in the message bar until the player confirms it in handleMenuKey.
     */
    public void drawEmergencyNotice() {
        if (emergencyNotice)
        {
            Scene.game.drawMessageBar(MainCanvas.nurseText[571], textPage);
        }
    }

    public void drawBonusNotice() {
        if (bonusNotice)
        {
            Scene.game.drawMessageBar(MainCanvas.nurseText[572], textPage);
        }
    }

    /**
     * Posts the text that belongs to the current status code.
     */
    public void showStatusMessage()
    {

        // statusCode 1 is the end of the day, raised by updateWorld at hour 18. 2 is an empty item
        // stock. 3 is a wrong room during the tutorial. 4 means fame ran out outside clinic mode,
        // 5 that it ran out in clinic mode, and 6 a loss in clinic mode while fame was still
        // positive. handleDialogKey acts on each code when it is confirmed.
        if(statusCode==1)
        {

            Scene.game.drawConfirmBox(MainCanvas.nurseText[573],128);

        }
        else if(statusCode==2)
        {

            // For an empty item stock the text depends on mode: mode 0 is the item that key code
            // 117 uses, mode 1 the item that 106 uses.
            if(mode==0)
            {

                Scene.game.drawConfirmBox(MainCanvas.nurseText[574],128);

            }
            else
            {

                Scene.game.drawConfirmBox(MainCanvas.nurseText[575],128);

            }

        }
        else if(statusCode==3)
        {

            Scene.game.drawConfirmBox(MainCanvas.nurseText[576],128);

        }
        else if(statusCode==4)
        {

            Scene.game.drawConfirmBox(MainCanvas.nurseText[577],128);

        }
        else if(statusCode==5)
        {

            Scene.game.drawConfirmBox(MainCanvas.nurseText[578],128);

        }
        else if(statusCode==6)
        {

            Scene.game.drawConfirmBox(MainCanvas.nurseText[579],128);

        }
        else if(statusCode==7)
        {

            Scene.game.drawConfirmBox(MainCanvas.nurseText[580],128);

        }

    }

    /**
     * Adjusts the player's fame by the given delta.
     *
     * <p>Clamps at zero. A loss in clinic mode, or a loss while the fame is
     * already used up, sets the matching status code.</p>
     *
     * @param delta amount to add (negative for spending)
     */
    public void changeFame(int delta)
    {

        // The checks below read fame before the delta is added. In clinic mode a loss while fame
        // is above 0 books and saves the day and sets status 6. A loss when fame is already 0 sets
        // status 5 (clinic) or 4 (otherwise). With fame 3 and delta -5 outside clinic mode, no
        // status is set and fame ends at 0, clamped. The next loss then sets 4.
        if(delta<0)
        {

            // updateTotals and saveProgress both run before statusCode is set, so the clinic
            // totals are already stored when the dialog appears.
            if(Scene.game.clinicMode && Scene.game.fame>0)
            {

                updateTotals();

                Scene.game.saveProgress();

                statusCode=6;

            }

            if(Scene.game.fame<=0)
            {

                Scene.game.fame=0;

                if(Scene.game.clinicMode)
                {

                    updateTotals();

                    Scene.game.saveProgress();

                    statusCode=5;

                }
                else
                {

                    statusCode=4;

                }

            }

        }

        // Gains skip the checks above entirely, and the result is clamped so fame never stays
        // below 0.
        Scene.game.fame=Scene.game.fame+delta;

        if(Scene.game.fame<0)
        {

            Scene.game.fame=0;

        }

    }


    /**
     * Scales a patient's patience by the active modifier and tier settings.
     *
     * <p>Modifier 1 scales it +50%, modifier 4 halves it,
     * modifiers 5 and 6 double it. Tier scaling is applied outside clinic
     * mode; in clinic mode it is halved from hour 12 on.</p>
     *
     * @param base the unmodified patience
     * @return scaled patience
     */
    public int scalePatience(int base)
    {

        // Each step divides with integers in the order written. Base 100 with modifier 4 gives 50.
        // Outside clinic mode, reputation 5 then makes it 75. With reputation below 3 it would be
        // 100.
        int n=base;

        if(Scene.game.modifier==1)
        {

            n = (n * 3) / 2;

        }
        else if(Scene.game.modifier==4)
        {

            n = n / 2;

        }
        else if(Scene.game.modifier == 5 || Scene.game.modifier == 6)
        {

            n *= 2;

        }

        // Outside clinic mode, low reputation lengthens patience: twice below 3, one and a half
        // times from 3 to 7. In clinic mode, patience is halved from hour 12.
        if(!Scene.game.clinicMode)
        {

            if(Scene.game.reputation<3)
            {

                n *= 2;

            }
            else if(Scene.game.reputation<8)
            {

                n = (n * 3) / 2;

            }

        }
        else if(Scene.game.hour>=12)
        {

            n = n / 2;

        }

        return n;

    }

    /**
     * Scales a recovery amount by the active difficulty and modifier settings.
     *
     * <p>Difficulty 1/2/3 takes it to 5/6, 2/3 and 1/2.
     * Modifier 2 takes it to 2/3, modifier 3 doubles it, modifiers 5 and 6
     * halve it. Halved again in clinic mode from hour 12 on.</p>
     *
     * @param base the unmodified recovery amount
     * @return scaled recovery
     */
    public int scaleRecovery(int base)
    {

        // The divisions here come before the multiplications. Base 100 with equipmentLevel 2 gives
        // 33 * 2 = 66, and a small base loses more: base 10 at level 1 gives 10 / 6 * 5 = 5.
        // Modifier 3 would then double 66 to 132, and clinic mode from hour 12 halves it back to
        // 66.
        int n=base;

        if(Scene.game.equipmentLevel==1)
        {

            n = (n / 6) * 5;

        }
        else if(Scene.game.equipmentLevel==2)
        {

            n = (n / 3) * 2;

        }
        else if(Scene.game.equipmentLevel==3)
        {

            n = n / 2;

        }

        if(Scene.game.modifier==2)
        {

            n = (n / 3) * 2;

        }
        else if(Scene.game.modifier==3)
        {

            n *= 2;

        }
        else if(Scene.game.modifier==5 || Scene.game.modifier==6)
        {

            n = n / 2;

        }

        // Only clinic mode tightens with the clock here. Normal days get no reputation scaling for
        // recovery.
        if(Scene.game.clinicMode && Scene.game.hour>=12)
        {

            n = n / 2;

        }

        return n;

    }

    /**
     * Returns how many ticks a finished cell waits before it is lost.
     *
     * <p>Starts from 100 and applies urgency, modifier, and tier scaling.
     * In clinic mode it is halved from hour 24 on.</p>
     *
     * @return waiting limit in ticks
     */
    public int getWaitLimit()
    {

        // With urgency 1 the limit becomes 120. Modifier 5 doubles that to 240, and in clinic mode
        // from hour 24 it halves back to 120. updateRoom, updateSlotProgress, updateBonusWait and
        // drawDecreasingGauge all compare against this value.
        int n=100;

        if(Scene.game.urgency==1)
        {

            n = (n * 6) / 5;

        }
        else if(Scene.game.urgency==2)
        {

            n = (n * 3) / 2;

        }
        else if(Scene.game.urgency==3)
        {

            n *= 2;

        }

        if(Scene.game.modifier==1)
        {

            n = (n * 3) / 2;

        }
        else if(Scene.game.modifier==5 || Scene.game.modifier==6)
        {

            n *= 2;

        }

        if(!Scene.game.clinicMode)
        {

            if(Scene.game.reputation<3)
            {

                n *= 2;

            }
            else if(Scene.game.reputation<8)
            {

                n = (n * 3) / 2;

            }

        }
        else if(Scene.game.hour>=24)
        {

            n = n / 2;

        }

        return n;

    }

    /**
     * Returns the ticks between two new patients.
     *
     * <p>Starts at ten times the base time, scaled by tool level
     * (2/3, 1/2, 1/3), by modifier and by tier or hour.</p>
     *
     * @return ticks between patients
     */
    public int getSpawnInterval()
    {

        // With baseTime 30 the start is 300. toolLevel 2 gives 150, modifier 4 gives 75, and
        // reputation below 3 gives 75 * 3 / 2 = 112. updateWorld uses the result as the divisor of
        // dayTicks %, so it has to stay above 0.
        int n = 10 * Scene.game.baseTime;

        if(Scene.game.toolLevel==1)
        {

            n = (n / 3) * 2;

        }
        else if(Scene.game.toolLevel==2)
        {

            n = n / 2;

        }
        else if(Scene.game.toolLevel==3)
        {

            n = n / 3;

        }

        if(Scene.game.modifier==2)
        {

            n = (n / 3) * 2;

        }
        else if(Scene.game.modifier==3)
        {

            n *= 2;

        }
        else if(Scene.game.modifier==4)
        {

            n = n / 2;

        }
        else if(Scene.game.modifier==5 || Scene.game.modifier==6)
        {

            n = n / 2;

        }

        // Low reputation slows arrivals outside clinic mode. In clinic mode arrivals double in
        // pace from hour 6.
        if(!Scene.game.clinicMode)
        {

            if(Scene.game.reputation<3)
            {

                n = (n * 3) / 2;

            }
            else if(Scene.game.reputation<8)
            {

                n = (n * 6) / 5;

            }

        }
        else if(Scene.game.hour>=6)
        {

             n = n / 2;

        }

        return n;

    }

    /**
     * Picks a random patient type.
     *
     * <p>The favored category widens the roll, so that category may be
     * returned directly. Category 9 maps to 36; every other category gives
     * category × 4 plus a random variant 0–3.</p>
     *
     * @return a patient type
     */
    public int rollPatientType()
    {

        // n stays -1 only if no band below matches. m widens the roll for a favored category: 7
        // for categories 0 and 1, 5 for 2 to 6, 2 for 7 to 9, and 0 for anything else.
        int n=-1;
        int m=0;
        int k=0;

        if(favoredCategory==-1)
        {

            m=0;

        }
        else if(favoredCategory<=1)
        {

            m=7;

        }
        else if(favoredCategory<=6)
        {

            m=5;

        }
        else if(favoredCategory<=9)
        {

            m=2;

        }

        // The bands for k are 15 wide for categories 0 to 2, 10 wide for 3 to 6, 5 for 7 and 8,
        // and 2 for 9. k from 97 to 96 + m gives the favored category. With favoredCategory 4, m
        // is 5, so k 99 gives category 4, and k 50 falls in 45 to 54, category 3.
        k=GameCanvas.randomBelow(97+m);

        int j=GameCanvas.randomBelow(4);

        if(k<15)
        {

            n=0;

        }
        else if(k<30)
        {

            n=1;

        }
        else if(k<45)
        {

            n=2;

        }
        else if(k<55)
        {

            n=3;

        }
        else if(k<65)
        {

            n=4;

        }
        else if(k<75)
        {

            n=5;

        }
        else if(k<85)
        {

            n=6;

        }
        else if(k<90)
        {

            n=7;

        }
        else if(k<95)
        {

            n=8;

        }
        else if(k<97)
        {

            n=9;

        }
        else if(k<97+m && favoredCategory!=-1)
        {

            n=favoredCategory;

        }

        // The result is category * 4 + j, so the four variants of category 3 are 12 to 15.
        // Category 9, reached by roll or by favour, becomes 36, the emergency type that
        // spawnPatient handles on its own.
        if(n==9)
        {

            n=36;

        }
        else if(n!=-1)
        {

            n = n * 4 + j;

        }

        return n;

    }

    /**
     * Spawns a new patient into the first free reserve place and moves the
     * reserve's first patient to a free place at the counter.
     *
     * <p>Rolls again until the patient is neither a duplicate nor over the
     * per-category limit of the current tier. Type 36 starts an emergency
     * instead.</p>
     */
    public void spawnPatient()
    {

        // Rolls until the type is acceptable, then places it. A normal patient goes into the first
        // free reserve place, and the head of the reserve moves to the first free counter place.
        // Type 36 starts an emergency instead.
        int n=0, k=0;
        boolean retry=true;

        while(retry)
        {

            k=0;

            retry=false;

            n=rollPatientType();

            // An emergency cannot be rolled while emergencyCooldown is counting or while one is
            // already pending (Scene.game.finished), so the roll is redone.
            if(n==36 && (emergencyCooldown>0 || Scene.game.finished))
            {

                retry=true;

            }

            // The same type may not be at the counter or in the reserve twice. Both lists are
            // scanned, and any match sends the loop around again.
            for(int j=0; j<3; j++)
            {

                if(Scene.game.bedSlots[j].getIndex()>-1)
                {

                    if(n==Scene.game.bedSlots[j].getIndex())
                    {

                        retry=true;

                        break;

                    }

                }

            }

            if(!retry)
            {

                for(int j=0; j<6; j++)
                {

                    if(Scene.game.doorSlots[j].getIndex()>-1)
                    {

                        if(n==Scene.game.doorSlots[j].getIndex())
                        {

                            retry=true;

                            break;

                        }

                    }

                }

            }

            // k counts patients of the same category (type / 4) already present. Reputation below
            // 3 allows a new one only if fewer than 2 are present, reputation 3 to 7 if fewer than
            // 4, and from 8 there is no limit. With reputation 2 and two category-3 patients
            // waiting, a roll of 13 is rejected and rolled again.
            if(!retry)
            {

                for(int j=0; j<3; j++)
                {

                    if(Scene.game.bedSlots[j].getIndex()>-1)
                    {

                        if(n/4==Scene.game.bedSlots[j].getIndex()/4)
                        {

                            k++;

                        }

                    }

                }

                for(int j=0; j<6; j++)
                {

                    if(Scene.game.doorSlots[j].getIndex()>-1)
                    {

                        if(n/4==Scene.game.doorSlots[j].getIndex()/4)
                        {

                            k++;

                        }

                    }

                }

                // The break leaves the retry loop directly, so type n is accepted.
                if(Scene.game.reputation<3 && k<2)
                {

                    retry=false;

                    break;

                }
                else if(Scene.game.reputation>=3 && Scene.game.reputation<8 && k<4)
                {

                    retry=false;

                    break;

                }
                else if(Scene.game.reputation>=8)
                {

                    retry=false;

                    break;

                }
                else
                {

                    retry=true;

                }

            }

        }

        if(n!=36)
        {

            // If all six reserve places are full, the new patient is not stored anywhere.
            for(int j=0; j<6; j++)
            {

                if(Scene.game.doorSlots[j].getIndex()==-1)
                {

                    Scene.game.doorSlots[j]=new Slot(n);

                    break;

                }

            }

            // Only the first free counter place takes the head of the reserve. This may be the
            // patient just added, if the reserve was empty. compactStorage later closes the gap
            // left at doorSlots[0].
            for(int j=0; j<3; j++)
            {

                if(Scene.game.bedSlots[j].getIndex()==-1)
                {

                    if(counterPatients==0)
                    {

                        patientIndex=0;

                    }

                    // Moving the reserve head to the counter shifts the reserve up by one place
                    // once compactStorage runs. The swap cursor and a reserve pick are therefore
                    // stepped back one place to stay on the same patient, and a pick that leaves
                    // the reserve range is cleared.
                    Scene.game.bedSlots[j]=Scene.game.doorSlots[0];

                    if(swapCursor>2)
                    {

                        if(pairValues[0]>-1)
                        {

                            swapCursor--;

                            pairValues[0]=swapCursor;

                        }

                        if(swapCursor<3)
                        {

                            pairValues[0]=-1;

                        }

                    }

                    // The counter place needs its patient pictures set before it is drawn. If that
                    // place is the current one in the counter view, the shown name is updated too.
                    setPatientIcon(j);

                    if(view==0 && j==patientIndex)
                    {

                        setSelection(Scene.game.bedSlots[j].getIndex());

                    }

                    newPatientTicks=1;

                    Scene.game.doorSlots[0]=new Slot();

                    break;

                }

            }

        }
        else
        {

            // An emergency closes the room popup and swap mode, loads the three emergency images,
            // marks the emergency as pending (Scene.game.finished) and starts the arrival
            // animation that tick and drawRoomFloor run from emergencyArrival 1.
            view=0;

            openRoom=-1;

            releaseMedicalItems();

            System.gc();

            emergencyImages=Scene.game.loadImageSet("emergency",3);

            Scene.game.finished=true;

            swapMode=false;

            swapCursor=0;

            pairValues[0]=-1;

            pairValues[1]=-1;

            boosterTicks=0;

            emergencyArrival=1;

            showBubble=false;

            bubbleDelay=0;

            setSelection(36);

        }

    }

    /**
     * Loads the per-session graphics, runs the reward calculation, and
     * triggers a save.
     */
    public void loadResources()
    {

        // Moving to stage 4 here is what makes drawFrame and onKey switch to the reward sheet.
        stage=4;

        // The bonus items are added before the save below, so they are stored with the day.
        addBonusItems();

        talkBackground=Scene.game.loadImageSeries("talkbg",2);

        resultImages=Scene.game.loadImageSeries("result",6);

        resultImages[0]=Scene.game.loadImageSeries("itemicon",2)[0];

        System.gc();

        // Here, as in tick and onKey, saving sits between unpackState and packStateArrays. That
        // order is kept wherever state is written.
        Scene.game.unpackState();

        if(Scene.game.clinicMode)
        {

            Scene.game.saveProgress();

        }
        else
        {

            Scene.game.saveGame();

        }

        Scene.game.packStateArrays();

    }

    /**
     * Selects the first occupied pair slot, depending on how many slots are
     * filled and whether the current one is empty.
     */
    public void selectFirstSlot()
    {

        // select first occupied slot

        for(int j=0; j<3; j++)
        {

            // The current place moves to the first occupied one only when the counter holds
            // exactly one patient, or two patients while the current place is empty. For example,
            // with patients at places 1 and 2 and patientIndex 0 empty, it moves to 1.
            if(Scene.game.bedSlots[j].getIndex()>-1)
            {

                if(counterPatients==1 || (counterPatients==2 && Scene.game.bedSlots[patientIndex].getIndex()==-1))
                {

                    patientIndex=j;

                    setSelection(Scene.game.bedSlots[patientIndex].getIndex());

                    break;

                }

            }

        }

    }

    /**
     * Picks the patient at the given counter place.
     *
     * @param slot slot index 0, 1, or 2
     */
    public void pickPatient(int slot)
    {

        // A picked patient switches to the ward view so a room or bed row can be chosen. In
        // tutorial step 2 this also completes the step.
        if(Scene.game.bedSlots[slot].getIndex()>-1)
        {

            pickedPatient=Scene.game.bedSlots[slot].getIndex();

            this.patientIndex=slot;

            if(pickedPatient>-1)
            {

                setSelection(pickedPatient);

                view=1;

                // Tutorial steps advance by raising Scene.game.selection and clearing
                // awaitingAction, and textPage restarts the text of the new step at its first
                // page.
                if(stage==2 && Scene.game.selection==2)
                {

                    awaitingAction=false;

                    Scene.game.selection++;

                    textPage=0;

                }

            }

        }

    }

    /**
     * Handles the key of a room (r-n) in the ward view.
     *
     * @param room room index on the current floor
     */
    public void handleRoomKey(int room)
    {

        // A pending emergency means any room key dismisses it, at a cost of 20 fame and the combo.
        // Rooms cannot take emergencies, which only bed row 1 accepts in handleBedRowKey.
        if(Scene.game.finished)
        {

            Scene.game.finished=false;

            setSelection(pickedPatient);

            emergencyNotice=false;

            emergencyWait=0;

            comboStarted=false;

            Scene.game.currentCombo=0;

            changeFame(-20);

        }
        else if(openRoom==-1)
        {

            // With a bonus patient pending, a room key drops it for 5 fame. Bonus patients only go
            // to bed rows 0 and 2.
            if(bonusPatient>-1)
            {

                bonusPatient=-1;

                changeFame(-5);

                comboStarted=false;

                Scene.game.currentCombo=0;

                setSelection(pickedPatient);

            }
            else if(Scene.game.statItems[room+9*floor].getValue()==1)
            {

                // A room under treatment (value 1) opens its popup and loads its images. During
                // the tutorial this is allowed only at step 5, which it completes.
                if(!awaitingAction || (awaitingAction && Scene.game.selection==5))
                {

                    openRoom=room;

                    loadMedicalItems();

                    if(awaitingAction)
                    {

                        Scene.game.selection++;

                        awaitingAction=false;

                        textPage=0;

                    }

                }

            }
            else if(Scene.game.statItems[room+9*floor].getValue()==0)
            {

                // An empty room takes the picked patient only if it is the patient's room, type /
                // 4. Patient 14 belongs in room 3. The counter place is emptied and treatment
                // starts from progress 0.
                if(pickedPatient>-1)
                {

                    if(room==pickedPatient/4)
                    {

                        Scene.game.statItems[room+9*floor].setValue(1);

                        Scene.game.statItems[room+9*floor].setProgress(0);

                        pickedPatient=-1;

                        setSelection(pickedPatient);

                        Scene.game.bedSlots[patientIndex]=new Slot();

                        // In the tutorial, step 3 completes on the first placement, and step 4
                        // completes once the counter has been emptied.
                        if(awaitingAction)
                        {

                            if(Scene.game.selection==3)
                            {

                                awaitingAction=false;

                                Scene.game.selection++;

                                textPage=0;

                            }
                            else
                            {

                                counterPatients=0;

                                for(int j=0; j<3; j++)
                                {

                                    if(Scene.game.bedSlots[j].getIndex()>-1)
                                    {

                                        counterPatients++;

                                    }

                                }

                                if(Scene.game.selection==4 && counterPatients==0)
                                {

                                    awaitingAction=false;

                                    Scene.game.selection++;

                                    textPage=0;

                                }

                            }

                        }

                    }
                    else
                    {

                        // A wrong room shows status 3 during the tutorial. In normal play it costs
                        // 5 fame and breaks the combo.
                        if(stage==2)
                        {

                            statusCode=3;

                        }
                        else
                        {

                            changeFame(-5);

                            comboStarted=false;

                            Scene.game.currentCombo=0;

                        }

                    }

                }

            }
            else if(Scene.game.statItems[room+9*floor].getValue()>=2)
            {

                // A finished room (value 2 or 3) without a tool is collected directly. A room with
                // a tool needs its mini-game, which in turn needs the matching item, itemStock[8 +
                // tool], unless the game is in clinic mode.
                if(Scene.game.statItems[room+9*floor].getTool()==0)
                {

                    if(!comboStarted || Scene.game.currentCombo%10==9)
                    {
                    }

                    // Value 2 is booked at the normal fee. In the tutorial the earning popup is
                    // shown only at step 9.
                    if(Scene.game.statItems[room+9*floor].getValue()==2)
                    {

                        finishTreatment(room,false);

                        if(!awaitingAction || (awaitingAction && Scene.game.selection==9))
                        {

                            earningTicks=1;

                        }

                    }
                    else if(Scene.game.statItems[room+9*floor].getValue()==3)
                    {

                        // Value 3 is booked and also yields a bonus patient, recorded as the room
                        // number, who must then be placed in bed row 0 or 2. The first time
                        // outside clinic mode, tutorial 6 opens to explain it.
                        bonusPatient=room;

                        finishTreatment(room,false);

                        setSelection(37);

                        if(!Scene.game.introSeen && !Scene.game.clinicMode)
                        {

                            miniTutorial=6;

                            miniTutorialOpen=true;

                            miniTutorialTexts=Scene.game.readEventText("minituto6");

                            practiceTexts=Scene.game.readEventText("minituto5");

                        }
                        else if(Scene.game.reputation<15)
                        {

                            bonusNotice=true;

                        }

                    }

                }
                else if(Scene.game.clinicMode || Scene.game.itemStock[8+Scene.game.statItems[room+9*floor].getTool()]>0)
                {

                    // One item is spent outside clinic mode, and the room is remembered so
                    // updateMiniGame can book or clear it. The first play of each mini-game opens
                    // its tutorial and records it in flagsOn. Low reputation adds a countdown
                    // before the start.
                    miniGame=Scene.game.statItems[room+9*floor].getTool();

                    if(!Scene.game.clinicMode)
                    {

                        Scene.game.itemStock[8+miniGame]--;

                    }

                    miniGameRoom=room;

                    if(!Scene.game.flagsOn[miniGame-1] && !Scene.game.clinicMode)
                    {

                        miniTutorial=miniGame-1;

                        miniTutorialOpen=true;

                        miniTutorialTexts=Scene.game.readEventText("minituto"+miniTutorial);

                        practiceTexts=Scene.game.readEventText("minituto5");

                    }
                    else if(Scene.game.reputation<10)
                    {

                        countdown=1;

                    }

                    if(miniGame==2)
                    {
                    }

                    // The state must be set up before the images are loaded, because
                    // loadMiniGameImages chooses its images by miniGame.
                    setupMiniGame();

                    loadMiniGameImages();

                }
                else
                {

                    if(!comboStarted || Scene.game.currentCombo%10==9)
                    {
                    }

                    // Without the item, the treatment is booked at the normal fee but costs 1
                    // fame, and the banner names the missing tool.
                    changeFame(-1);

                    missingItem=Scene.game.statItems[room+9*floor].getTool();

                    missingItemShown=true;

                    messageTicks=1;

                    finishTreatment(room,false);

                }

            }

        }
        else if(openRoom==room)
        {

            // Pressing the key of the room whose popup is open closes it again and drops its
            // images.
            openRoom=-1;

            boosterTicks=0;

            releaseMedicalItems();

            System.gc();

        }

    }

    /**
     * Completes the treatment in a room: adjusts fame, books the score and
     * clears the room's state.
     *
     * @param room        room index on the current floor
     * @param doubleScore true to score the room's value twice
     */
    public void finishTreatment(int room, boolean doubleScore)
    {

        // Room 8 gives 3 fame and every other room 2.
        if(room==8)
        {

            changeFame(3);

        }
        else
        {

            changeFame(2);

        }

        // scoredRoom has to be set before addRevenue, because addRevenue reads it for the
        // equipment bonus. A won mini-game passes doubleScore and books twice the fee.
        if(doubleScore)
        {

            this.scoredRoom=room;

            addRevenue(GameScreen.FEE_TABLE[room]*2);

        }
        else
        {

            this.scoredRoom=room;

            addRevenue(GameScreen.FEE_TABLE[room]);

        }

        // The pending totalRevenue is moved to the day's earnings and shown by the popup at
        // earningSpot. The room is then replaced with a new empty Stats.
        earningTicks=1;

        lastEarning=totalRevenue;

        Scene.game.earnings+=totalRevenue;

        totalRevenue=0;

        Scene.game.recoveredCount++;

        Scene.game.patientsHandled++;

        earningSpot=room;

        bubbleDelay=0;

        Scene.game.statItems[room+9*floor]=new Stats();

    }

    /**
     * Adds a treatment's value to the pending revenue.
     *
     * <p>The first treatment of a combo only starts the combo; later ones
     * raise the streak. A streak bonus and the tool level, modifier and
     * upgrade multipliers are applied before accumulating.</p>
     *
     * @param treatmentCost base value for the treatment
     */
    public void addRevenue(int treatmentCost)
    {

        // The first treatment after a combo break only marks the combo as started, so currentCombo
        // stays 0. Each treatment after that raises it by 1 and may raise topCombo.
        if(!comboStarted)
        {

            comboStarted=true;

        }
        else
        {

            Scene.game.currentCombo++;

        }

        if(Scene.game.currentCombo>Scene.game.topCombo)
        {

            Scene.game.topCombo=Scene.game.currentCombo;

        }

        // The streak bonus is combo squared over 2. With combo 4 and a fee of 100, n is 108.
        // toolLevel 2 gives 216, modifier 4 gives 216 * 6 / 5 = 259, and owned equipment for the
        // room gives 259 * 6 / 5 = 310.
        int streakBonus=Scene.game.currentCombo*Scene.game.currentCombo/2;

        int n=treatmentCost+streakBonus;

        if(Scene.game.toolLevel==1)
        {

            n = (n * 3) / 2;

        }
        else if(Scene.game.toolLevel==2)
        {

            n *= 2;

        }
        else if(Scene.game.toolLevel==3)
        {

            n *= 3;

        }

        if(Scene.game.modifier==3)
        {

            n *= 2;

        }
        else if(Scene.game.modifier==4)
        {

            n = (n * 6) / 5;

        }
        else if(Scene.game.modifier==6)
        {

            n = (n * 3) / 2;

        }

        // scoredRoom indexes equipmentOwned, so callers set it first. Rooms use 0 to 8, bed row 1
        // uses 9 and the other rows use 10.
        if(Scene.game.equipmentOwned[scoredRoom])
        {

            n = (n * 6) / 5;

        }

        totalRevenue+=n;

    }

    /**
     * Handles the key of a bed row (u, m, j) in the ward view.
     *
     * <p>Uses a tool on a kind-4 bank, collects every finished cell, fills
     * an empty cell during an emergency, for a pending room or with the
     * selected item, or opens the row.</p>
     *
     * @param row bank row index on the current floor
     */
    public void handleBedRowKey(int row)
    {

        boolean startedCombo=false;
        boolean served=false;

        // Branches are tried in order: mode 4 on this row, then (when no popup is open) collecting
        // finished cells, a pending emergency, a pending bonus patient, the picked patient, and
        // opening the row. The last branch closes an open popup.
        if(Scene.game.slotTables[row+3*floor].getMode()==4)
        {

            // Without item 12 outside clinic mode, the mode-4 event on the row is cleared at a
            // cost of 1 fame and the missing-item banner. Otherwise mini-game 4 opens in this
            // row's popup.
            if(!Scene.game.clinicMode && Scene.game.itemStock[12]<=0)
            {

                missingItem=4;

                changeFame(-1);

                missingItemShown=true;

                messageTicks=1;

                Scene.game.slotTables[row+3*floor].setMode(0);

            }
            else
            {

                if(!Scene.game.clinicMode)
                {

                    Scene.game.itemStock[12]--;

                }

                miniGame=4;

                Scene.game.slotTables[row+3*floor].setMode(0);

                openRoom=9+row;

                this.miniGameRoom=row;

                setupMiniGame();

                loadMiniGameImages();

                loadMedicalItems();

                if(!Scene.game.flagsOn[miniGame-1] && !Scene.game.clinicMode)
                {

                    miniTutorial=miniGame-1;

                    miniTutorialOpen=true;

                    miniTutorialTexts=Scene.game.readEventText("minituto"+miniTutorial);

                    practiceTexts=Scene.game.readEventText("minituto5");

                }
                else if(Scene.game.reputation<10)
                {

                    countdown=1;

                }

            }

        }
        else if(openRoom<=-1)
        {

           // collect every finished cell

           for(int j=0; j<6; j++)
           {

              // Every finished cell is collected in one press, but only while the row is not in
              // mode 4. The combo counts once per cell through addRevenue.
              if((Scene.game.slotTables[row+3*floor].getValue(j)==2) && (Scene.game.slotTables[row+3*floor].getMode()==0))
              {

                   if(!comboStarted)
                   {

                        startedCombo=true;

                   }

                    // Row 1 pays FEE_TABLE[9] and, if this floor's rowBonus is set, also creates
                    // bonus patient 9 and clears the flag. Rows 0 and 2 pay REWARD_TABLE by the
                    // cell's tag. Each cell gives 5 fame.
                    if(row==1)
                    {

                        if(rowBonus[floor])
                        {

                            bonusPatient=9;

                            if(!Scene.game.introSeen && !Scene.game.clinicMode)
                            {

                                miniTutorial=6;

                                miniTutorialOpen=true;

                                miniTutorialTexts=Scene.game.readEventText("minituto6");

                                practiceTexts=Scene.game.readEventText("minituto5");

                            }
                            else if(Scene.game.reputation<15)
                            {

                                bonusNotice = true;

                            }

                            setSelection(37);

                            rowBonus[floor]=false;

                        }

                        scoredRoom=9;

                        addRevenue(GameScreen.FEE_TABLE[9]);

                        changeFame(5);

                    }
                    else
                    {

                        scoredRoom=10;

                        addRevenue(GameScreen.REWARD_TABLE[Scene.game.slotTables[row+3*floor].getTag(j)]);
                        changeFame(5);

                    }

                   // Each collected cell is emptied and the row's occupancy count drops by one,
                   // keeping getOccupied equal to the number of non-empty cells.
                   Scene.game.slotTables[row+3*floor].setValue(j,0);

                   Scene.game.slotTables[row+3*floor].setProgress(j,0);

                   Scene.game.slotTables[row+3*floor].setOccupied(Scene.game.slotTables[row+3*floor].getOccupied()-1);

                   Scene.game.recoveredCount++;

                   Scene.game.patientsHandled++;

                   served=true;

              }

           }

           // All collected cells are booked as one earning, shown at spot 9 + row.
           if(served)
           {

               if(!startedCombo && comboStarted && Scene.game.currentCombo%10==9)
               {
               }

               earningSpot=9+row;

               earningTicks=1;

               lastEarning=totalRevenue;

               Scene.game.earnings+=totalRevenue;

               totalRevenue=0;

           }
           else if(Scene.game.finished)
           {

               // Only row 1 takes an emergency, into its first empty cell, which starts resting
               // with tag 4. A full row costs 5 fame.
               if(row==1)
               {

                  if(Scene.game.slotTables[row+3*floor].getOccupied()!=6)
                  {

                    for(int j=0; j<6; j++)
                    {

                        if(Scene.game.slotTables[1+3*floor].getValue(j)==0)
                        {

                            // When a guide is active, half of the placements start mini-game 5 on
                            // that cell, which needs item 13 outside clinic mode. Otherwise the
                            // placement gives 5 fame directly.
                            if(GameCanvas.randomBelow(100) < 50 && Scene.game.hasGuide)
                            {

                                if(!Scene.game.clinicMode && Scene.game.itemStock[13]==0)
                                {

                                    missingItem=5;

                                    changeFame(-1);

                                    missingItemShown=true;

                                    messageTicks=1;

                                    setSelection(-1);

                                }
                                else
                                {

                                    miniGame=5;

                                    if(!Scene.game.clinicMode)
                                    {

                                        Scene.game.itemStock[13]--;

                                    }

                                    openRoom=9+row;

                                    this.miniGameRoom=row;

                                    miniGameBed=j;

                                    loadMedicalItems();

                                    setupMiniGame();

                                    loadMiniGameImages();

                                    if(!Scene.game.flagsOn[miniGame-1] && !Scene.game.clinicMode)
                                    {

                                        miniTutorial=miniGame-1;

                                        miniTutorialOpen=true;

                                        miniTutorialTexts=Scene.game.readEventText("minituto"+miniTutorial);

                                        practiceTexts=Scene.game.readEventText("minituto5");

                                        textPage=0;

                                    }
                                    else if(Scene.game.reputation<10)
                                    {

                                        countdown=1;

                                    }

                                }

                            }
                            else
                            {

                                changeFame(5);

                            }

                            // The cell is filled even when mini-game 5 starts or the item is
                            // missing. updateMiniGame empties it again if the game is lost.
                            setSelection(-1);

                            Scene.game.slotTables[1+3*floor].setValue(j,1);

                            Scene.game.slotTables[1+3*floor].setTag(j,4);

                            Scene.game.slotTables[1+3*floor].setOccupied(Scene.game.slotTables[1+3*floor].getOccupied()+1);

                            break;

                        }

                    }

                  }
                  else
                  {

                       changeFame(-5);

                       comboStarted=false;

                       Scene.game.currentCombo=0;

                       rowFull=true;

                       messageTicks=1;

                  }

                  // Tutorial 7's practice ends as a pass as soon as row 1 is pressed.
                  if(practising)
                  {

                      practiceOver=true;

                      practising=false;

                      practiceResult=1;

                  }

               }
               else
               {

                 // Pressing row 0 or 2 during an emergency drops it for 20 fame.
                 comboStarted=false;

                 Scene.game.currentCombo=0;

                 changeFame(-20);

                 setSelection(-1);

               }

               // Either way the emergency is no longer pending and its wait timer restarts, so
               // updateEmergencyWait stops charging for it.
               Scene.game.finished=false;

               emergencyWait=0;

           }
           else if(bonusPatient>-1)
           {

               // A bonus patient cannot go to row 1; pressing it drops the bonus for 5 fame. Rows
               // 0 and 2 take the bonus patient into their first empty cell with a random tag 0 to
               // 3, for 3 fame.
               if(row==1)
               {

                   comboStarted=false;

                   Scene.game.currentCombo=0;

                   changeFame(-5);

                   bonusPatient=-1;

               }
               else
               {

                   if(Scene.game.slotTables[row+3*floor].getOccupied()!=6)
                   {

                        for(int j=0; j<6; j++)
                        {

                            if(Scene.game.slotTables[row+3*floor].getValue(j)==0)
                            {

                                Scene.game.slotTables[row+3*floor].setTag(j,GameCanvas.randomBelow(4));

                                Scene.game.slotTables[row+3*floor].setValue(j,1);

                                Scene.game.slotTables[row+3*floor].setOccupied(Scene.game.slotTables[row+3*floor].getOccupied()+1);

                                bonusWait=0;

                                bonusPatient=-1;

                                break;

                            }

                        }

                        changeFame(3);

                   }
                   else
                   {

                       comboStarted=false;

                       Scene.game.currentCombo=0;

                       changeFame(-5);

                       rowFull=true;

                       messageTicks=1;

                   }

               }

               // Tutorial 6's practice ends as a pass on any of these outcomes, because
               // handleMenuKey lets only rows 0 and 2 through while practising.
               if(practising)
               {

                    practiceOver=true;

                    practising=false;

                    practiceResult=1;

               }

               setSelection(pickedPatient);

           }
           else if(pickedPatient>-1)
           {

               // Any picked patient may be sent to a bed row, with no room check. Row 1 gives tag
               // 4 and the other rows a random tag 0 to 3. The counter place is emptied, and
               // outside clinic mode this costs 3 fame.
               setSelection(-1);

               if(Scene.game.slotTables[row+3*floor].getOccupied()!=6)
               {

                    for(int j=0; j<6; j++)
                    {

                        if(Scene.game.slotTables[row+3*floor].getValue(j)==0)
                        {

                            if(row==1)
                            {

                                Scene.game.slotTables[row+3*floor].setTag(j,4);

                            }
                            else
                            {

                                Scene.game.slotTables[row+3*floor].setTag(j,GameCanvas.randomBelow(4));

                            }

                            Scene.game.slotTables[row+3*floor].setValue(j,1);

                            Scene.game.slotTables[row+3*floor].setOccupied(Scene.game.slotTables[row+3*floor].getOccupied()+1);

                            pickedPatient=-1;

                            Scene.game.bedSlots[patientIndex]=new Slot();

                            break;

                        }

                    }

                    if(!Scene.game.clinicMode)
                    {

                        changeFame(-3);

                    }

                    // Returning here skips the final branch, so placing a patient never also opens
                    // the row popup.
                    return;

               }
               else
               {

                   comboStarted=false;

                   Scene.game.currentCombo=0;

                   changeFame(-5);

                   rowFull=true;

                   messageTicks=1;

               }

           }
           else if(miniGame==0 && Scene.game.slotTables[row+3*floor].getOccupied()>0 && openRoom==-1)
           {

               // With nothing pending, an occupied row opens its popup. The images are loaded for
               // openRoom 9 to 11.
               openRoom=row+9;

               loadMedicalItems();

           }

        }
        else
        {

            // Any bed-row key while a popup is open closes that popup.
            openRoom=-1;

            releaseMedicalItems();

            System.gc();

        }

    }

    /**
     * Advances one cell of a bank by one tick: growing cells become
     * finished, and finished cells that wait too long are lost.
     *
     * @param cell cell index (0–5)
     * @param bank bank index
     */
    public void updateSlotProgress(int cell, int bank)
    {

        // A resting cell (value 1) gains 1 progress per tick, or 2 when boosted. If the scaled
        // rest time for its tag is 60, a boosted cell finishes in 30 ticks. It then becomes value
        // 2 with progress 0 and loses its boost.
        if(Scene.game.slotTables[bank].getValue(cell)==1)
        {

            if(Scene.game.slotTables[bank].isBoosted(cell))
            {

                Scene.game.slotTables[bank].setProgress(cell,Scene.game.slotTables[bank].getProgress(cell)+2);

            }
            else
            {

                Scene.game.slotTables[bank].setProgress(cell,Scene.game.slotTables[bank].getProgress(cell)+1);

            }

            if(Scene.game.slotTables[bank].getProgress(cell)>=scaleRecovery(GameScreen.REST_TIME_TABLE[Scene.game.slotTables[bank].getTag(cell)]))
            {

                Scene.game.slotTables[bank].setBoosted(cell,false);

                Scene.game.slotTables[bank].setValue(cell,2);

                Scene.game.slotTables[bank].setProgress(cell,0);

                // When a cell in a middle row (bank % 3 == 1) finishes, there is a 5 in 100 chance
                // to set rowBonus for its floor, bank / 3. drawUnit and handleBedRowKey read that
                // flag.
                if((bank%3)==1 && GameCanvas.randomBelow(100)<5)
                {

                    rowBonus[bank/3]=true;

                }

            }

        }
        else if(Scene.game.slotTables[bank].getValue(cell)==2)
        {

            // A finished cell counts its waiting time and raises its floor's alert. At
            // getWaitLimit it is lost: 5 fame, the combo and the floor's row bonus go, and
            // patientsHandled still rises, which lowers the recovery rate that computeRating uses.
            Scene.game.slotTables[bank].setProgress(cell,Scene.game.slotTables[bank].getProgress(cell)+1);

            floorAlert[bank/3]=true;

            if(Scene.game.slotTables[bank].getProgress(cell)>=getWaitLimit())
            {

                if(Scene.game.slotTables[bank].getMode()>0)
                {

                    changeFame(-5);

                }
                else
                {

                    changeFame(-5);

                }

                comboStarted=false;

                Scene.game.currentCombo=0;

                Scene.game.patientsHandled++;

                Scene.game.slotTables[bank].setValue(cell,0);

                Scene.game.slotTables[bank].setProgress(cell,0);

                Scene.game.slotTables[bank].setOccupied(Scene.game.slotTables[bank].getOccupied()-1);

                rowBonus[bank/3]=false;

            }

        }

    }


	public void updateRoom(int i) {
		// One roll per tick is taken up front and used for the 5 in 100 bonus chance when
		// treatment ends. A second roll then decides the tool.
		int roll = GameCanvas.randomBelow(100);
		if (Scene.game.statItems[i].getValue() > 0) {
			if (Scene.game.statItems[i].isBoosted()) {
				Scene.game.statItems[i].setProgress(Scene.game.statItems[i]
						.getProgress() + 2);
			} else {
				Scene.game.statItems[i].setProgress(Scene.game.statItems[i]
						.getProgress() + 1);
			}
		}
		// Progress rises for any occupied room, by 2 when boosted, so after treatment it also
		// measures the time the room has been waiting.
		if (Scene.game.statItems[i].getValue() == 1) {
			if (Scene.game.statItems[i].getProgress() >= scaleRecovery(TREATMENT_TIME_TABLE[i % 9])) {
				Scene.game.statItems[i].setProgress(0);
				Scene.game.statItems[i].setValue(2);
				Scene.game.statItems[i].setBoosted(false);
				boosterTicks = 0;
				// When treatment ends, 5 in 100 rooms become value 3 (bonus). Otherwise a room
				// without a tool gets tool 1 on rolls 0 to 1, tool 2 on rolls 2 to 3, or tool 3 on
				// rolls 4 to 9, but only in room index 1 or 6 of the floor currently shown.
				if (roll < 5) {
					Scene.game.statItems[i].setValue(3);
				} else {
					roll = GameCanvas.randomBelow(100);
					if (Scene.game.statItems[i].getTool() == 0) {
						if (roll < 2) {
							Scene.game.statItems[i].setTool(1);
						} else if (roll < 4) {
							Scene.game.statItems[i]
									.setTool(2);
						} else {
							if (roll < 10
									&& (i == 1 + 9 * floor || i == 6 + 9 * floor)) {
								Scene.game.statItems[i]
										.setTool(3);
							}
						}
					}
				}
			}
		} else if (Scene.game.statItems[i].getValue() == 2) {
			// A finished room that waits past getWaitLimit is lost: 5 fame, the combo, and a new
			// empty Stats. patientsHandled rises with no recovery counted.
			floorAlert[i / 9] = true;
			if (Scene.game.statItems[i]
					.getProgress() >= getWaitLimit()) {
				changeFame(-5);
				comboStarted = false;
				Scene.game.currentCombo = 0;
				Scene.game.patientsHandled++;
				bubbleDelay = 0;
				Scene.game.statItems[i] = new Stats();
			}
		} else if (Scene.game.statItems[i].getValue() == 3) {
			floorAlert[i / 9] = true;
			// A bonus room is tested with == rather than >=, so it is lost only on the tick its
			// progress equals the limit. Unlike value 2, this loss does not raise patientsHandled.
			if (Scene.game.statItems[i]
					.getProgress() == getWaitLimit()) {
				changeFame(-5);
				comboStarted = false;
				Scene.game.currentCombo = 0;
				bubbleDelay = 0;
				Scene.game.statItems[i] = new Stats();
			}
		}
	}

	public void updateBonusWait() {
		if (bonusPatient > -1) {
			// bonusWait climbs by 1 per tick while a bonus patient waits. On the tick it equals
			// getWaitLimit the bonus is dropped for 5 fame and the timer restarts. handleBedRowKey
			// resets bonusWait when the patient is placed.
			if (bonusWait == getWaitLimit()) {
				changeFame(-5);
				comboStarted = false;
				Scene.game.currentCombo = 0;
				bonusPatient = -1;
				setSelection(pickedPatient);
				bonusWait = 0;
			} else if (bonusWait < getWaitLimit()) {
				bonusWait++;
			}
		}
	}

	public void updatePatience(int i) {
		if (Scene.game.bedSlots[i].getIndex() > -1) {
			if (Scene.game.bedSlots[i].getIndex() < 36) {
				Scene.game.bedSlots[i].setCount(Scene.game.bedSlots[i].getCount() + 1);
				// A negative count comes from useItem and shows mood 3 until it climbs back to 0.
				// After that, the mood follows 30% and 70% of the scaled patience: with patience
				// 200, mood 0 below 60, 1 below 140, and 2 from 140 on.
				if (Scene.game.bedSlots[i].getCount() < 0) {
					Scene.game.bedSlots[i].setMood(3);
				} else {
					if (Scene.game.bedSlots[i].getCount() < scalePatience(PATIENT_DELAY_TABLE[Scene.game.bedSlots[i]
							.getIndex()]) * 3 / 10) {
						Scene.game.bedSlots[i].setMood(0);
					} else if (Scene.game.bedSlots[i]
							.getCount() < scalePatience(PATIENT_DELAY_TABLE[Scene.game.bedSlots[i]
							.getIndex()]) * 7 / 10) {
						Scene.game.bedSlots[i].setMood(1);
					} else {
						Scene.game.bedSlots[i].setMood(2);
					}
				}
				// At the full patience the patient leaves: 5 fame and the combo are lost, the
				// place empties, and the pick is cleared if it was this patient. The selection
				// then moves to the next patient, in the counter view, or stays on the pick, in
				// the ward view.
				if (Scene.game.bedSlots[i].getMood() == 2
						&& Scene.game.bedSlots[i].getCount() >=  scalePatience(PATIENT_DELAY_TABLE[Scene.game.bedSlots[i].getIndex()])) {
					changeFame(-5);
					if (Scene.game.bedSlots[i].getIndex() == pickedPatient) {
						pickedPatient = -1;
					}
					comboStarted = false;
					Scene.game.currentCombo = 0;
					Scene.game.patientsHandled++;
					Scene.game.bedSlots[i] = new Slot();
					counterPatients--;
					selectFirstSlot();
					if (view == 0) {
						shownPatient = Scene.game.bedSlots[patientIndex].getIndex();
					} else {
						shownPatient = pickedPatient;
					}
					setSelection(shownPatient);
				}
			}
		} else {
			// When a place is empty its two pictures are released, so a later arrival must have
			// setPatientIcon called before it is drawn.
			if (letterImages[i * 2] != null) {
				letterImages[i * 2] = null;
				System.gc();
			}
			if (letterImages[(i * 2) + 1] != null) {
				letterImages[(i * 2) + 1] = null;
				System.gc();
			}
		}
	}

	public void updateEmergencyWait() {
		if (Scene.game.finished) {
			// A pending emergency left for 100 ticks expires, with the same 20-fame cost as
			// dismissing it.
			emergencyWait++;
			if (emergencyWait == 100) {
				Scene.game.finished = false;
				emergencyNotice = false;
				emergencyWait = 0;
				comboStarted = false;
				Scene.game.currentCombo = 0;
				changeFame(-20);
				setSelection(pickedPatient);
			}
		}
	}

	public void compactStorage() {
		for (int i = 0; i < 6; i++) {
			if (Scene.game.doorSlots[i].getIndex() == -1) {
				// An empty place pulls every later place one step forward and refills the last
				// place with an empty Slot, which keeps the reserve packed at the front for
				// drawSwapPanel and spawnPatient.
				for (int j = i; j < 5; j++) {
					Scene.game.doorSlots[j] = Scene.game.doorSlots[j + 1];
					Scene.game.doorSlots[j + 1] = new Slot();
				}
			} else {
				// reserveSize becomes one past the index of the last place found occupied in this
				// pass. The check below sets it to 0 when the reserve is empty.
				reserveSize = i + 1;
			}
		}
		boolean empty = true;
		for (int k = 0; k < 6; k++) {
			if (Scene.game.doorSlots[k].getIndex() > -1) {
				empty = false;
				break;
			}
		}
		if (empty) {
			reserveSize = 0;
		}
		// The cursor covers three counter entries plus the reserve. If it points one past the end
		// after the reserve shrank, it steps back onto the last entry.
		if (swapCursor == reserveSize + 3) {
			swapCursor--;
		}
	}

	public void changeFloor(int direction) {
		// Direction 2 moves from floor 0 to floor 1 (if at least one building exists) and from
		// floor 2 back to 0. Any other direction moves from 0 to 2 (with three buildings) and from
		// 1 back to 0. Floor 0 is therefore in the middle, between the other two.
		if (direction == 2) {
			if (floor == 0) {
				if (Scene.game.buildingCount > 0) {
					floor = 1;
				}
			} else if (floor == 2) {
				floor = 0;
			}
		} else {
			if (floor == 0) {
				if (Scene.game.buildingCount > 2) {
					floor = 2;
				}
			} else if (floor == 1) {
				floor = 0;
			}
		}
	}

	public void cyclePatient(int direction) {
		int start = patientIndex;
		do {
			if (direction == 2) {
				// (index + 2) % 3 steps back by one and (index + 1) % 3 steps forward. The loop
				// skips empty places and stops once it is back at its start.
				patientIndex = (patientIndex + 2) % 3;
			} else {
				patientIndex = (patientIndex + 1) % 3;
			}
		} while (patientIndex != start && Scene.game.bedSlots[patientIndex].getIndex() == -1);
		// Only a real move resets the speech bubble and the selected name. With a single patient
		// the index returns to its start and nothing changes.
		if (patientIndex != start) {
			showBubble = false;
			bubbleDelay = 0;
			setSelection(Scene.game.bedSlots[patientIndex].getIndex());
		}
	}

	public void useItem() {
		if (mode == 0 && Scene.game.bedSlots[patientIndex].isEnabled()) {
			// Mode 0 sets the count to minus twice the scaled patience. With patience 200 it
			// starts at -400, so updatePatience shows mood 3 for 400 ticks before the normal bands
			// resume. The enabled flag limits this to once per patient.
			Scene.game.bedSlots[patientIndex].setCount(-scalePatience(PATIENT_DELAY_TABLE[Scene.game.bedSlots[patientIndex]
					.getIndex()])*2);
			Scene.game.bedSlots[patientIndex].setEnabled(false);
		} else if (mode == 1 && Scene.game.bedSlots[patientIndex].isVisible()) {
			// Mode 1 lowers the mood by one step and moves the count to the start of the new band:
			// 0 for mood 0, 30% of patience for mood 1. The visible flag limits this to once per
			// patient.
			if (Scene.game.bedSlots[patientIndex].getMood() > 0) {
				Scene.game.bedSlots[patientIndex].setMood(Scene.game.bedSlots[patientIndex].getMood() - 1);
				if (Scene.game.bedSlots[patientIndex].getMood() == 0) {
					Scene.game.bedSlots[patientIndex].setCount(0);
				}
				if (Scene.game.bedSlots[patientIndex].getMood() == 1) {
					Scene.game.bedSlots[patientIndex].setCount(scalePatience(PATIENT_DELAY_TABLE[Scene.game.bedSlots[patientIndex].getIndex()]) * 3 / 10);
				}
			}
			Scene.game.bedSlots[patientIndex].setVisible(false);
		}
		// The item effect animation starts and the bubble restarts, so the next tick counts
		// bubbleDelay from 1 again.
		itemEffectTicks = 1;
		showBubble = false;
		bubbleDelay = 0;
	}

	public boolean checkTrophy() {
		// Quest goals cycle through five kinds with rising targets: recovered patients (20, 30, 40
		// at levels 0, 5 and 10), top combo (10, 20, 30), earnings (500, 1000, 2000), full floors
		// (1, 2, 3) and grade (below 3, below 2, then 0). Levels outside 0 to 14 always return
		// false.
		boolean flag = false;
		if (Scene.game.hospitalLevel == 0) {
			if (Scene.game.recoveredCount >= 20) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 1) {
			if (Scene.game.topCombo >= 10) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 2) {
			if (Scene.game.earnings >= 500) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 3) {
			if (Scene.game.fullFloors > 0) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 4) {
			if (grade < 3) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 5) {
			if (Scene.game.recoveredCount >= 30) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 6) {
			if (Scene.game.topCombo >= 20) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 7) {
			if (Scene.game.earnings >= 1000) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 8) {
			if (Scene.game.fullFloors >= 2) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 9) {
			if (grade < 2) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 10) {
			if (Scene.game.recoveredCount >= 40) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 11) {
			if (Scene.game.topCombo >= 30) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 12) {
			if (Scene.game.earnings >= 2000) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 13) {
			if (Scene.game.fullFloors >= 3) {
				flag = true;
			}
		} else if (Scene.game.hospitalLevel == 14) {
			if (grade == 0) {
				flag = true;
			}
		}
		return flag;
	}

	public void checkTrophyUnlock() {
		// Level L from 0 to 13 unlocks the guide at reputation 4 + 2 * L, so level 5 needs 14.
		// Level 14 needs 35. The flag is only set here, never cleared.
		if (Scene.game.hospitalLevel == 0 && Scene.game.reputation >= 4) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 1 && Scene.game.reputation >= 6) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 2
				&& Scene.game.reputation >= 8) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 3
				&& Scene.game.reputation >= 10) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 4
				&& Scene.game.reputation >= 12) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 5
				&& Scene.game.reputation >= 14) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 6
				&& Scene.game.reputation >= 16) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 7
				&& Scene.game.reputation >= 18) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 8
				&& Scene.game.reputation >= 20) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 9
				&& Scene.game.reputation >= 22) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 10
				&& Scene.game.reputation >= 24) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 11
				&& Scene.game.reputation >= 26) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 12
				&& Scene.game.reputation >= 28) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 13
				&& Scene.game.reputation >= 30) {
			Scene.game.hasGuide = true;
		} else if (Scene.game.hospitalLevel == 14
				&& Scene.game.reputation >= 35) {
			Scene.game.hasGuide = true;
		}
	}

	public void pickForSwap(int i) {
		if (i < 3) {
			// Entries below 3 are counter places and 3 to 8 are reserve places. While a counter
			// place is picked and not yet paired, the cursor stays on it, so a second counter key
			// deselects it rather than starting a counter-to-counter swap.
			if (pairValues[0] <= -1 || pairValues[0] >= 3 || pairValues[1] >= 0) {
				this.swapCursor = i;
			}
			if (pairValues[0] == -1) {
				pairValues[0] = this.swapCursor;
			} else // select same button = deselect
			if (this.swapCursor == pairValues[0]) {
				pairValues[0] = -1;
			} else if (pairValues[0] >= 3) {
				// A counter place paired with a picked reserve entry swaps the two. In the
				// tutorial that completes the swap step and leaves swap mode.
				pairValues[1] = this.swapCursor;
				swapSelected();
				if (awaitingAction) {
					swapMode = false;
					awaitingAction = false;
					Scene.game.selection++;
					setSelection(Scene.game.bedSlots[patientIndex].getIndex());
					textPage = 0;
				}
			}
		} else if (Scene.game.doorSlots[i - 3].getIndex() > -1) {
			// Reserve keys only act on occupied places. Picking one after a counter place swaps
			// them, picking it again deselects it, and picking another reserve entry swaps the two
			// reserve places.
			this.swapCursor = i;
			if (pairValues[0] < 0) {
				pairValues[0] = this.swapCursor;
			} else if (pairValues[0] < 3 && Scene.game.doorSlots[this.swapCursor - 3].getIndex() > -1) {
				pairValues[1] = this.swapCursor;
				swapSelected();
				if (awaitingAction) {
					swapMode = false;
					awaitingAction = false;
					Scene.game.selection++;
					setSelection(Scene.game.bedSlots[patientIndex].getIndex());
					textPage = 0;
				}
			} else if (this.swapCursor == pairValues[0]) {
				pairValues[0] = -1;
			} else {
				pairValues[1] = this.swapCursor;
				swapSelected();
			}
		}
	}

	// Selections below 3 are active slots, the rest index storage from 3 on.
	public void swapSelected() {
		// A counter-to-counter pair is never swapped, but the clean-up below still runs.
		if (pairValues[0] < 3) {
			Slot temp = Scene.game.bedSlots[pairValues[0]];
			if (pairValues[1] >= 3) {
				Scene.game.bedSlots[pairValues[0]] = Scene.game.doorSlots[pairValues[1] - 3];
				Scene.game.doorSlots[pairValues[1] - 3] = temp;
				setPatientIcon(pairValues[0]);
			}
		} else {
			Slot temp = Scene.game.doorSlots[pairValues[0] - 3];
			if (pairValues[1] < 3) {
				Scene.game.doorSlots[pairValues[0] - 3] = Scene.game.bedSlots[pairValues[1]];
				Scene.game.bedSlots[pairValues[1]] = temp;
				setPatientIcon(pairValues[1]);
			} else {
				Scene.game.doorSlots[pairValues[0] - 3] = Scene.game.doorSlots[pairValues[1] - 3];
				Scene.game.doorSlots[pairValues[1] - 3] = temp;
			}
		}
		// After any swap the selected name is refreshed, the cursor moves to the second pick, swap
		// mode ends and both picks are cleared, ready for the next use.
		setSelection(Scene.game.bedSlots[patientIndex].getIndex());
		swapCursor = pairValues[1];
		swapMode = false;
		pairValues[0] = -1;
		pairValues[1] = -1;
	}

	/**
	 * Chooses, for each of the nine bed rows, the cell that drawUnit, drawGauge and drawTileGrid
	 * show.
	 */
	public void computeShownBeds() {
		for (int i = 0; i < 9; i++) {
			shownBed[i] = 0;
			for (int j = 0; j < 6; j++) {
				// The first cell in index order with value 3 or 2 wins at once. Otherwise the
				// resting cell with the least scaled time left is chosen. For cells [1 with 40
				// left, 1 with 10 left, 0, 2] the 10-left cell is chosen first, and then cell 3
				// replaces it because it is finished.
				if (Scene.game.slotTables[i].getValue(j) == 3) {
					shownBed[i] = j;
					break;
				} else if (Scene.game.slotTables[i].getValue(j) == 2) {
					shownBed[i] = j;
					break;
				} else if (Scene.game.slotTables[i].getValue(j) == 1) {
					// The comparison only starts once the current choice is a resting cell. An
					// empty choice is replaced by the first resting cell found.
					if (Scene.game.slotTables[i].getValue(shownBed[i]) == 0) {
						shownBed[i] = j;
					} else if (scaleRecovery(REST_TIME_TABLE[Scene.game.slotTables[i].getTag(j)])
							- Scene.game.slotTables[i].getProgress(j) < scaleRecovery(REST_TIME_TABLE[Scene.game.slotTables[i].getTag(shownBed[i])])
							- Scene.game.slotTables[i].getProgress(shownBed[i])) {
						shownBed[i] = j;
					}
				}
			}
		}
	}

	/**
	 * The amounts added here are the ones drawDetails lists on the reward sheet.
	 */
	public void addBonusItems() {
		Scene.game.statValues[8] += 30;
		Scene.game.statValues[2] += 3;
		Scene.game.statValues[1] += 1;
		Scene.game.statValues[0] += 1;
		Scene.game.bonusTimer = 5;
	}

	public void computeRating() {
		// With no patients handled the grade is 5, so the recovery rate below never divides by
		// zero. The percentage uses integer division: 16 of 18 is 88, which fails the 90 needed
		// for grade 1 but reaches grade 2, since 18 is at least 15.
		if (Scene.game.patientsHandled == 0) {
			grade = 5;
		} else if (Scene.game.patientsHandled >= 20
				&& Scene.game.recoveredCount * 100 / Scene.game.patientsHandled >= 100) {
			grade = 0;
		} else if (Scene.game.patientsHandled >= 15
				&& Scene.game.recoveredCount * 100 / Scene.game.patientsHandled >= 90) {
			grade = 1;
		} else if (Scene.game.patientsHandled >= 15
				&& Scene.game.recoveredCount * 100 / Scene.game.patientsHandled >= 80) {
			grade = 2;
		} else if (Scene.game.patientsHandled >= 10
				&& Scene.game.recoveredCount * 100 / Scene.game.patientsHandled >= 70) {
			grade = 3;
		} else if (Scene.game.patientsHandled >= 10
				&& Scene.game.recoveredCount * 100 / Scene.game.patientsHandled >= 60) {
			grade = 4;
		} else {
			grade = 5;
		}
		// Any penalty adds 2 to the grade, so grades range from 0 to 7. drawStatsPanel shows every
		// grade above 4 with the same frame.
		if (Scene.game.penaltyCount > 0) {
			grade += 2;
		}
	}

	public void updateTotals() {
		// Books the day's earnings into cash and updates the best earnings and best combo. Outside
		// clinic mode it also raises reputation and pays the quest reward when the active goal is
		// met.
		Scene.game.cash += Scene.game.earnings;
		if (Scene.game.earnings > Scene.game.bestEarnings) {
			Scene.game.bestEarnings = Scene.game.earnings;
		}
		if (Scene.game.topCombo > Scene.game.maxCombo) {
			Scene.game.maxCombo = Scene.game.topCombo;
		}
		if (!Scene.game.clinicMode) {
			Scene.game.reputation++;
			if (Scene.game.hasGuide) {
				if (checkTrophy()) {
					Scene.game.cash += QUEST_REWARD_TABLE[Scene.game.hospitalLevel];
				}
			}
		}
	}

	public void updateTreatmentStage() {
		switch (openRoom) {
			case 0:
			case 1:
			case 2:
			case 5: {
				// Rooms 0, 1, 2 and 5 have three stages, split at 30% and 70% of the scaled
				// treatment time. The other rooms have two, split at half. The fraction is taken
				// before scaling: a time of 100 with no scaling gives splits at 30 and 70.
				if (Scene.game.statItems[openRoom + 9 * floor]
						.getProgress() < scaleRecovery(TREATMENT_TIME_TABLE[openRoom] * 3 / 10)) {
					treatmentStage = 0;
				} else {
					if (Scene.game.statItems[openRoom + 9 * floor]
							.getProgress() < scaleRecovery(TREATMENT_TIME_TABLE[openRoom] * 7 / 10)) {
						treatmentStage = 1;
					} else {
						treatmentStage = 2;
					}
				}
				break;
			}
			case 3:
			case 4:
			case 6:
			case 7:
			case 8: {
				if (Scene.game.statItems[openRoom + 9 * floor]
						.getProgress() < scaleRecovery(TREATMENT_TIME_TABLE[openRoom] / 2)) {
					treatmentStage = 0;
				} else {
					treatmentStage = 1;
				}
				break;
			}
		}
	}

	// Advances the running mini-game and settles its outcome once it ends.
	public void updateMiniGame() {
		// The countdown advances once per tick from 1 until it passes 10, and the game logic runs
		// only then, or when no countdown was started.
		if (countdown > 0 && countdown < 11) {
			countdown++;
		}
		if (countdown > 10 || countdown == 0) {
			// In mini-game 3 each tick spends one unit of maxUpgrade, starting from 50. Reaching
			// equipCost (25) presses first wins. Running out of time first loses.
			if (miniGame == 3) {
				if (upgradeLevel == equipCost) {
					bedCount = 2;
					hitCount = 1;
					keysLocked = true;
					shiftTime++;
					if (practising) {
						practiceOver = true;
						practising = false;
						practiceResult = 1;
						practiceEndFrame = GameCanvas.frameTicks;
					}
				} else if (upgradeLevel < equipCost) {
					if (maxUpgrade == 0) {
						hitCount = 0;
						shiftTime++;
						if (practising) {
							practiceOver = true;
							practising = false;
							practiceResult = 0;
						}
					} else {
						maxUpgrade--;
					}
				}
				// The outcome image is chosen when shiftTime reaches 2, so it is set once per
				// game. shiftTime starts at 1 and rises once per tick after the result.
				if (shiftTime == 2) {
					outcomeImage = cursorImages[5 + hitCount];
				}
			} else if (miniGame == 2) {
				// In mini-game 2, upgradeLevel 1 is a hit and 2 a miss; handleMiniGameKey sets
				// these on the single allowed press. Without a press the marker moves 12 px per
				// tick and counts as a miss once it passes halfWidth + 50.
				if (upgradeLevel == 1) {
					bedCount = 3;
					hitCount = 1;
					shiftTime++;
					if (shiftTime == 2) {
						outcomeImage = cursorImages[5 + hitCount];
					}
					if (practising) {
						practiceOver = true;
						practising = false;
						practiceResult = 1;
					}
				} else if (upgradeLevel == 2) {
					hitCount = 0;
					shiftTime++;
					if (shiftTime == 2) {
						outcomeImage = cursorImages[5 + hitCount];
					}
					if (practising) {
						practiceOver = true;
						practising = false;
						practiceResult = 0;
					}
				} else {
					if (equipCount > GameUtil.halfWidth + 50) {
						hitCount = 0;
						shiftTime++;
						if (shiftTime == 2) {
							outcomeImage = cursorImages[5 + hitCount];
						}
						upgradeLevel = 2;
					} else {
						bedCount = (bedCount + 1) % 3;
						equipCount += 12;
					}
				}
			} else if (miniGame == 1) {
				// In mini-game 1, roundResult 0 or 1 means the round is running, 2 a loss and 3 a
				// win. Phase one asks for two correct digits, each within 15 ticks. A wrong key
				// ends the game after the answer animation.
				if (roundResult < 2) {
					if (digitsMatched < 2) {
						// Each new round draws a fresh target digit from 1 to 9 and restarts its
						// timer. The timer stops while the answer animation runs.
						if (animTimer == 0) {
							targetDigit = GameCanvas.randomInRange(1, 9);
							roundResult = 0;
							animTimer = 1;
						}
						if (animTimer > 0 && answerTicks == 0) {
							animTimer++;
							if (animTimer > 15) {
								roundResult = 2;
							}
						}
						// The answer animation runs 4 ticks before the digit counts. The key lock
						// set in handleMiniGameKey is lifted here.
						if (answerTicks > 0) {
							answerTicks++;
							if (answerTicks == 4) {
								if (roundResult == 1) {
									digitsMatched++;
									animTimer = 0;
									answerTicks = 0;
									roundResult = 0;
									if (digitsMatched == 2 && practising) {
										practiceOver = true;
										practising = false;
										practiceResult = 1;
									}
								} else {
									roundResult = 2;
								}
								keysLocked = false;
							}
						}
					} else {
						// In phase two the player has 10 ticks to start holding, and the hold must
						// end before animFrame passes 26. handleKeyRelease decides a release in
						// between.
						if (animTimer >= 0 && !holding) {
							animTimer++;
							if (animTimer > 10) {
								roundResult = 2;
								holding = false;
							}
						}
						if (holding) {
							animFrame++;
							if (animFrame > 26) {
								roundResult = 2;
								holding = false;
							}
						}
					}
				} else if (roundResult == 2) {
					hitCount = 0;
					shiftTime++;
					if (shiftTime == 2) {
						outcomeImage = cursorImages[5 + hitCount];
					}
					if (practising) {
						practiceOver = true;
						practising = false;
						practiceResult = 0;
					}
				} else if (roundResult == 3) {
					hitCount = 1;
					shiftTime++;
					if (shiftTime == 2) {
						outcomeImage = cursorImages[5 + hitCount];
					}
					if (practising) {
						practiceOver = true;
						practising = false;
						practiceResult = 1;
					}
				}
			} else if (miniGame == 4) {
				// Mini-game 4 is won after three hits, and a single miss (feedback 2) loses it.
				if (catchHits == 3) {
					hitCount = 1;
					shiftTime++;
					if (shiftTime == 2) {
						outcomeImage = cursorImages[5 + hitCount];
					}
					if (practising) {
						practiceOver = true;
						practising = false;
						practiceResult = 1;
					}
				} else if (feedback == 2) {
					hitCount = 0;
					shiftTime++;
					if (shiftTime == 2) {
						outcomeImage = cursorImages[5 + hitCount];
					}
					if (practising) {
						practiceOver = true;
						practising = false;
						practiceResult = 0;
					}
				} else {
					// After a hit the feedback shows for 3 ticks. Setting introTicks to 10 then
					// makes the same tick pick the next target below.
					if (feedbackTicks > 0) {
						feedbackTicks++;
						if (feedbackTicks > 3) {
							awaitingPress = true;
							introTicks = 10;
							feedbackTicks = 0;
						}
					}
					// Each target appears at a random spot 0 to 5 after the 10-tick intro.
					// Unanswered, it turns into a miss when targetTicks reaches 25, 24 ticks after
					// it appears.
					if (introTicks < 10) {
						introTicks++;
					}
					if (introTicks == 10) {
						awaitingPress = true;
						targetSpot = GameCanvas.randomBelow(6);
						targetTicks = 1;
						introTicks = 11;
					}
					if (targetTicks > 0 && feedbackTicks == 0) {
						targetTicks++;
						if (targetTicks == 25) {
							awaitingPress = false;
							feedback = 2;
							feedbackTicks = 1;
						}
					}
				}
			} else if (miniGame == 5) {
				// Mini-game 5 is decided at two hits or two misses. The result only starts
				// counting once rhythmTicks passes 13, which the line below reaches while no press
				// animation is running.
				if (rhythmTicks > 13) {
					if (rhythmHits == 2) {
						hitCount = 1;
						shiftTime++;
						if (shiftTime == 2) {
							Scene.game.eventActive = false;
							outcomeImage = cursorImages[5 + hitCount];
						}
						if (practising) {
							practiceOver = true;
							practising = false;
							practiceResult = 1;
						}
					} else if (rhythmMisses == 2) {
						hitCount = 0;
						shiftTime++;
						if (shiftTime == 2) {
							Scene.game.eventActive = false;
							outcomeImage = cursorImages[5 + hitCount];
						}
						if (practising) {
							practiceOver = true;
							practising = false;
							practiceResult = 0;
						}
					}
				}
				if ((rhythmHits == 2 || rhythmMisses == 2) && pressTicks == 0) {
					rhythmTicks++;
				}
				// The first 11 ticks are the intro. On the next one the cursor starts moving.
				if (rhythmTicks < 11) {
					rhythmTicks++;
				} else if (rhythmTicks == 11) {
					rhythmTicks = 12;
					cursorMoving = true;
				}
				// The cursor moves 7 px per tick out to 98 and back to 0: 0, 7, ... 91, 98, then
				// 91 ... 0. The positions 42 and 49 fall inside the hit window (above 41 and below
				// 53) on both legs. Returning to 0 without a press counts as a miss.
				if (cursorMoving) {
					if (!cursorReturning) {
						if (cursorPos < 95) {
							cursorPos += 7;
						} else {
							cursorReturning = true;
						}
					} else {
						if (cursorPos > 0) {
							cursorPos -= 7;
						} else {
							lastHit = 0;
							pressTicks = 1;
							rhythmMisses++;
							cursorReturning = false;
							cursorMoving = false;
						}
					}
				} else if (pressTicks > 0) {
					// After a press, an undecided game waits 10 ticks and then restarts the cursor
					// from 0. A decided game only clears the press animation after 5 ticks.
					pressTicks++;
					if (rhythmHits != 2 && rhythmMisses != 2) {
						if (pressTicks > 10) {
							pressTicks = 0;
							lastHit = 0;
							cursorPos = 0;
							cursorReturning = false;
							cursorMoving = true;
						}
					} else if (pressTicks > 5) {
						pressTicks = 0;
					}
				}
			}
		}
		// The rhythm game ends at shiftTime 15. A win gives 10 fame. A loss empties the bed cell
		// the game ran on, costs 5 fame and the combo, and counts the patient as handled. The
		// row's mode is cleared either way.
		if (miniGame == 5) {
			if (shiftTime == 15) {
				if (hitCount == 1) {
					changeFame(10);
				} else {
					Scene.game.slotTables[miniGameRoom
							+ 3 * floor].setOccupied(Scene.game.slotTables[miniGameRoom
							+ 3 * floor]
							.getOccupied() - 1);
					Scene.game.slotTables[miniGameRoom
							+ 3 * floor].setValue(miniGameBed, 0);
					Scene.game.slotTables[miniGameRoom
							+ 3 * floor].setTag(miniGameBed, 0);
					Scene.game.slotTables[miniGameRoom
							+ 3 * floor].setProgress(miniGameBed, 0);
					changeFame(-5);
					comboStarted = false;
					Scene.game.currentCombo = 0;
					Scene.game.patientsHandled++;
				}
				Scene.game.slotTables[miniGameRoom
						+ 3 * floor].setMode(0);
				setSelection(pickedPatient);
				miniGameEnded = true;
				resetMiniGame();
				releaseMedicalItems();
				releaseMiniGameImages();
				System.gc();
			}
		} else if (miniGame == 4) {
			// The catch game ends at shiftTime 10 with 2 fame for a win or 5 fame and the combo
			// lost. Its bed row keeps its patients either way.
			if (shiftTime == 10) {
				if (hitCount == 1) {
					changeFame(2);
				} else {
					changeFame(-5);
					comboStarted = false;
					Scene.game.currentCombo = 0;
				}
				resetMiniGame();
				releaseMiniGameImages();
				releaseMedicalItems();
				System.gc();
				miniGameEnded = true;
			} else if (shiftTime == 5 && hitCount == 1) {}
		} else if (shiftTime == 10) {
			// Room games (1 to 3) end at shiftTime 10. A win books the room at double fee through
			// finishTreatment. A loss clears the room, costs 5 fame and the combo, and counts the
			// patient as handled.
			if (hitCount == 1) {
				finishTreatment(miniGameRoom, true);
			} else {
				bubbleDelay = 0;
				Scene.game.currentCombo = 0;
				comboStarted = false;
				Scene.game.patientsHandled++;
				Scene.game.statItems[miniGameRoom
						+ 9 * floor] = new Stats();
				changeFame(-5);
			}
			resetMiniGame();
			releaseMiniGameImages();
			System.gc();
			miniGameEnded = true;
		}
	}

	public void clearAllBeds() {
		changeFame(24);
		for (int i = 0; i < 9; i++) {
			scoredRoom = i;
			// Each of the nine rooms of the current floor is booked at three times its fee, so the
			// combo rises nine times in this loop.
			addRevenue(FEE_TABLE[i] * 3);
			bubbleDelay = 0;
			Scene.game.statItems[i + 9 * floor] = new Stats();
			Scene.game.recoveredCount++;
			Scene.game.patientsHandled++;
		}
		// The floor bonus grows with each clear this day: the second clear adds 10000. Spot 20
		// makes drawEarningPopup show the total near the top of the screen.
		Scene.game.fullFloors++;
		totalRevenue += 5000 * Scene.game.fullFloors;
		lastEarning = totalRevenue;
		Scene.game.earnings += totalRevenue;
		totalRevenue = 0;
		earningSpot = 20;
		earningTicks = 1;
	}


    /** Sets up the tutorial step that game.selection has reached */
    public void setupTutorialStep() {
        // Steps 2 and 15 build a fixed counter scene: step 2 places patients 0, 5 and 10, and step
        // 15 places 18, 7 and 28 (patient 7 already at mood 2) with 15 in the reserve. Step 8
        // closes the room popup, and step 9 marks rooms 0 to 2 as finished.
        if (Scene.game.selection == 2) {
            Scene.game.bedSlots[0] = new Slot(0);
            setPatientIcon(0);
            Scene.game.bedSlots[1] = new Slot(5);
            setPatientIcon(1);
            Scene.game.bedSlots[2] = new Slot(10);
            setPatientIcon(2);
            patientIndex = 0;
            counterPatients = 3;
            setSelection(Scene.game.bedSlots[0].getIndex());
            showBubble = true;
        } else if (Scene.game.selection == 8) {
            openRoom = -1;
            boosterTicks = 0;
            releaseMedicalItems();
            System.gc();
        } else if (Scene.game.selection == 9) {
            Scene.game.statItems[0].setValue(2);
            Scene.game.statItems[1].setValue(2);
            Scene.game.statItems[2].setValue(2);
        } else if (Scene.game.selection == 15) {
            Scene.game.statItems[0] = new Stats();
            Scene.game.statItems[1] = new Stats();
            Scene.game.statItems[2] = new Stats();
            Scene.game.bedSlots[0] = new Slot(18);
            setPatientIcon(0);
            Scene.game.bedSlots[1] = new Slot(7);
            setPatientIcon(1);
            Scene.game.bedSlots[2] = new Slot(28);
            setPatientIcon(2);
            Scene.game.bedSlots[1].setMood(2);
            Scene.game.doorSlots[0] = new Slot(15);
            reserveSize = 1;
            patientIndex = 0;
            counterPatients = 3;
        }
    }

    /** Advance game world state each tick */
    public void updateWorld() {
        int i;
        // The speech bubble appears once bubbleDelay passes 5, counting from 1 when the current
        // place holds a patient. Code that resets bubbleDelay to 0 restarts this wait.
        if (bubbleDelay > 0) {
            bubbleDelay++;
            if (bubbleDelay > 5) {
                showBubble = true;
            }
        }
        if (Scene.game.bedSlots[patientIndex].getIndex() > -1 && bubbleDelay == 0) {
            bubbleDelay = 1;
        }
        // emergencyCooldown counts up from 1 after an emergency. It clears at 200, or at 720 while
        // the reserve is full, and spawnPatient refuses type 36 while it is counting.
        if (emergencyCooldown > 0) {
            emergencyCooldown++;
            if ((reserveSize == 6 && emergencyCooldown == 720) || (reserveSize < 6 && emergencyCooldown == 200)) {
                emergencyCooldown = 0;
            }
        }
        // Rows 0 and 2 that have emptied drop their mode-4 event.
        for (i = 0;i < 9;i++) {
            if (i % 3 != 1 && Scene.game.slotTables[i].getOccupied() == 0) {
                Scene.game.slotTables[i].setMode(0);
                floorAlert[i / 3] = false;
            }
        }
        // Every getSpawnInterval ticks a patient is spawned. Each of rows 0 and 2 with occupants
        // also gets a 1 in 100 chance to enter mode 4.
        if (dayTicks % getSpawnInterval() == 0) {
            for (i = 0;i < 9;i++) {
                if (GameCanvas.randomBelow(100) < 1 && i % 3 != 1 && Scene.game.slotTables[i].getOccupied() > 0) {
                    Scene.game.slotTables[i].setMode(4);
                    floorAlert[i / 3] = true;
                }
            }
            spawnPatient();
        }
        // counterPatients is recounted before each place's patience advances. A patient who leaves
        // in updatePatience then lowers the count again.
        counterPatients = 0;
        for (i = 0;i < 3;i++) {
            if (Scene.game.bedSlots[i].getIndex() != -1) {
                counterPatients++;
            }
            updatePatience(i);

        }

        // The floor alerts are rebuilt from here each tick: mode-4 rows first, then the waiting
        // cells and rooms that updateSlotProgress and updateRoom flag below.
        for (i = 0; i < 3; i++) {
            floorAlert[i] = false;
        }
        // A mode-4 row that is not handled within 50 ticks drops its event at a cost of 5 fame and
        // the combo.
        for (i = 0; i < 9; i++) {
            if (Scene.game.slotTables[i].getMode() == 4) {
                floorAlert[i / 3] = true;
                pestTicks[i]++;
                if (pestTicks[i] == 50) {
                    Scene.game.slotTables[i].setMode(0);
                    changeFame(-5);
                    comboStarted = false;
                    Scene.game.currentCombo = 0;
                    pestTicks[i] = 0;
                }
            }
            for (int j = 0; j < 6; j++) {
                updateSlotProgress(j, i);
            }
        }
        // All 27 rooms advance, not only those of the floor shown.
        for (i = 0;i < 27;i++) {
            updateRoom(i);
        }
        // The clean-up order matters: the reserve is packed before the bonus and emergency timers
        // run, and shownBed and the grade are recomputed last so the frame draws this tick's
        // state.
        compactStorage();
        updateBonusWait();
        updateEmergencyWait();
        computeShownBeds();
        computeRating();
        // At hour 18 a normal day ends: the ending state may start, the day is booked and saved,
        // and status 1 shows the end-of-day dialog. statusCode 1 also locks tick, so this block
        // runs only once.
        if (Scene.game.hour == 18 && stage < 3 && !Scene.game.clinicMode) {
            if (!Scene.game.clinicMode && Scene.game.hasGuide && checkTrophy() && Scene.game.endingState == 0) {
                Scene.game.endingState = 1;
            }
            statusCode = 1;
            updateTotals();
            Scene.game.tickInterval = 3;
            Scene.game.viewMode = GameCanvas.SCREEN_LOBBY;
            Scene.game.unpackState();
            Scene.game.saveGame();
            Scene.game.packStateArrays();
        }
    }

    /**
     * Advances one step of play per call from drawFrame. It sets the game's lock flag, saves once
     * at the start of a fresh day, runs the scripted tutorial timers in stage 2, and otherwise
     * advances the world and the animation counters.
     */
    public void tick() {
        boolean locked;
        // Any open animation, notice, mini-game, dialog, tutorial or menu locks the game, and
        // stages 3 and 4 are locked as well. While locked, updateWorld is skipped, so patients and
        // rooms freeze.
        if (emergencyArrival > 0 || emergencyNotice || miniGame > 0 || fullFloorTicks > 0 || stage == 1 || treatmentTime > 0 || bonusNotice || statusCode > 0 || miniTutorialOpen || Scene.game.overlayShown || questFailOpen) {
            locked = true;
        } else {
            locked = false;
        }
        if ((stage == 3 || stage == 4)) {
            locked = true;
        }
        Scene.game.locked = locked;

        // actionPending is set for a freshly started day, as onShow shows. The clock is checked
        // with checkLimits and the day is saved once, and clearing the flag prevents a second
        // save.
        if (Scene.game.actionPending) {
            checkLimits();
            Scene.game.actionPending = false;
            Scene.game.unpackState();
            if (Scene.game.clinicMode) {
                Scene.game.saveProgress();
            } else {
                Scene.game.saveGame();
            }
            Scene.game.packStateArrays();
        }
        Scene.game.tickInterval = 3;

        // blinkTicks rises every second frame, and waitTime every frame on which blinkTicks is
        // even. waitTime's parity drives the patient animation in drawCounterPatients.
        if (GameCanvas.frameTicks % 2 == 0) {
            blinkTicks++;
        }
        if (blinkTicks % 2 == 0) {
            waitTime++;
        }

        // In the tutorial the world does not advance. The booster, earning and item-effect
        // animations each run 10 ticks and then complete the current step.
        if (stage == 2) {
            if (boosterTicks > 0) {
                boosterTicks++;
                if (boosterTicks == 10) {
                    boosterTicks = 0;
                    Scene.game.selection++;
                    awaitingAction = false;
                    textPage = 0;
                }
            }
            if (earningTicks > 0) {
                earningTicks++;
                keysLocked = true;
                if (earningTicks > 10) {
                    earningTicks = 0;
                    Scene.game.selection++;
                    awaitingAction = false;
                    keysLocked = false;
                    textPage = 0;
                }
            }
            if (itemEffectTicks > 0) {
                itemEffectTicks++;
                if (itemEffectTicks == 10) {
                    itemEffectTicks = 0;
                    Scene.game.selection++;
                    awaitingAction = false;
                    textPage = 0;
                }
            }
            // The game is locked and the method returns, so the tutorial never reaches updateWorld
            // or the play timers below.
            Scene.game.locked = true;
            return;
        }
        // Outside the pause menu, dayTicks advances the spawn schedule, and the world steps only
        // when nothing holds the lock.
        if (stage != 1) {
            dayTicks++;
            if (!Scene.game.locked && stage < 3) {
                updateWorld();
            }
            // The earning popup lasts 20 ticks in play, twice as long as in the tutorial.
            if (earningTicks > 0) {
                earningTicks++;
                if (earningTicks > 20) {
                    earningTicks = 0;
                    lastEarning = 0;
                }
            }
            // spawnPatient starts the arrival at 1. It reaches 12 after eleven ticks, which ends
            // the animation here. Below reputation 15 the emergency notice then waits for
            // confirmation. From reputation 15 the ward opens directly and the cooldown starts.
            if (emergencyArrival > 0) {
                emergencyArrival++;
                if (Scene.game.reputation < 15) {
                    keysLocked = true;
                }
                if (emergencyArrival > 30) {
                    emergencyArrival = 0;
                    emergencyImages = null;
                    keysLocked = false;
                    if (Scene.game.reputation < 15) {
                        emergencyNotice = true;
                    } else {
                        view = 1;
                    }
                }
                // The check for 12 comes after the check for 30, and both end the arrival the same
                // way.
                if (emergencyArrival == 12) {
                    emergencyArrival = 0;
                    emergencyImages = null;
                    keysLocked = false;
                    if (Scene.game.reputation < 15) {
                        emergencyNotice = true;
                    } else {
                        view = 1;
                        emergencyCooldown = 1;
                    }
                }
            }
            // treatmentTime locks keys for its first 30 ticks. handleMenuKey can cut it short with
            // a confirm key.
            if (treatmentTime > 0) {
                treatmentTime++;
                keysLocked = true;
                if (treatmentTime > 30) {
                    keysLocked = false;
                }
            }
            // The current floor is full when none of its nine rooms is empty. The badge then runs
            // for 8 ticks with keys locked, after which clearAllBeds books the whole floor. The
            // full-floor check starts again once floorFull is reset.
            if (fullFloorTicks == 0 && !floorFull) {
                floorFull = true;
                for (int j = 0; j < 9; j++) {
                    if (Scene.game.statItems[j + 9 * floor].getValue() == 0) {
                        floorFull = false;
                        break;
                    }
                }
                if (floorFull) {
                    fullFloorTicks = 1;
                }
            } else if (fullFloorTicks > 0 && floorFull) {
                fullFloorTicks++;
                keysLocked = true;
                if (fullFloorTicks > 8) {
                    fullFloorTicks = 0;
                    keysLocked = false;
                    clearAllBeds();
                    floorFull = false;
                }
            }
            // In play the item effect only animates for 10 ticks, without the step advance it has
            // in the tutorial.
            if (itemEffectTicks > 0) {
                itemEffectTicks++;
                if (itemEffectTicks == 10) {
                    itemEffectTicks = 0;
                }
            }
            // Banners and timed status dialogs close 19 ticks after messageTicks starts at 1,
            // which also clears the missing-item and full-row flags.
            if (messageTicks > 0) {
                messageTicks++;
                if (messageTicks >= 20) {
                    statusCode = 0;
                    missingItemShown = false;
                    rowFull = false;
                    missingItem = 0;
                    messageTicks = 0;
                }
            }
            if (boosterTicks > 0) {
                boosterTicks++;
                if (boosterTicks == 10) {
                    boosterTicks = 0;
                }
            }
            if (newPatientTicks > 0) {
                newPatientTicks++;
                if (newPatientTicks == 10) {
                    newPatientTicks = 0;
                }
            }
        }
    }

    /**
     * Routes a key by priority: the quest-fail choice, the hint popup and pages, a short pause
     * after practice, the reward and statistics stages, practice results, mini-game tutorial
     * pages, the scripted tutorial, the pause menu, and finally dialogs, the running mini-game or
     * the menu keys. Each level returns so no key is handled twice.
     */
    public void onKey(int keyCode) {
        if (questFailOpen) {
            switch (keyCode) {
                // Key code 114 selects option 0 and then falls through to confirm it. Option 0
                // keeps the quest level and option 1 advances it; both drop the guide and open the
                // reward sheet through loadResources.
                case 114:
                    questChoice = 0;
                    // falls through to the confirm handling with the first option chosen
                case -5:
                    if (questChoice == 0) {
                        Scene.game.hasGuide = false;
                        questChoice = 0;
                        questFailOpen = false;
                    } else {
                        Scene.game.hospitalLevel++;
                        Scene.game.hasGuide = false;
                        questChoice = 0;
                        questFailOpen = false;
                    }
                    loadResources();
                    break;
                case -4:
                case -3:
                    questChoice = (questChoice + 1) % 2;
                    break;
                // Key code 116 confirms option 1 directly.
                case 116:
                    Scene.game.hospitalLevel++;
                    Scene.game.hasGuide = false;
                    questChoice = 0;
                    questFailOpen = false;
                    loadResources();
                    break;
                default:
                    break;
            }
            return;
        }
        // The hint popup closes on a confirm key, together with the hint overlay behind it.
        if (Scene.game.popupOpen) {
            switch (keyCode) {
                case -5:
                case 103:
                    Scene.game.popupOpen = false;
                    Scene.game.overlayShown = false;
                    break;
                default:
                    break;
            }
            return;
        }
        if (Scene.game.overlayShown) {
            switch (keyCode) {
                case -5:
                case 103:
                    // Text pages hold three lines, and textPage * 3 is the first line of the page.
                    // When the last line of the page reaches the count that drawWrapped reports,
                    // confirm moves on; otherwise it turns the page. Here, moving on opens the
                    // hint popup.
                    if (textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, hintTexts[0], 10, GameUtil.screenHeight - 46, textPage * 3, 3)) {
                        Scene.game.popupOpen = true;
                        textPage = 0;
                        break;
                    }
                    textPage++;
                    break;
                default:
                    break;
            }
            return;
        }
        // For 15 frames after a practice in mini-game 3 ends, keys are ignored, so a press held
        // from the game does not skip the result text.
        if (practiceEndFrame != 0 && GameCanvas.frameTicks - practiceEndFrame < 15) {
            return;
        }
        if (stage == 4) {
            switch (keyCode) {
                case -5:
                    // Leaving the reward sheet advances the quest level when the goal is met,
                    // marks the event as played, saves, and returns to the lobby.
                    if (!Scene.game.clinicMode && Scene.game.hasGuide && checkTrophy()) {
                        Scene.game.hasGuide = false;
                        Scene.game.hospitalLevel++;
                    }
                    Scene.game.eventPlayed = true;
                    Scene.game.unpackState();
                    if (Scene.game.clinicMode) {
                        Scene.game.saveProgress();
                    } else {
                        Scene.game.saveGame();
                    }
                    Scene.game.setPhase(GameCanvas.SCREEN_LOBBY);
                    break;
                default:
                    break;
            }
            return;
        }
        if (stage == 3) {
            switch (keyCode) {
                case -5:
                    Scene.game.tickInterval = 3;
                    Scene.game.viewMode = GameCanvas.SCREEN_LOBBY;
                    // Clinic days return to the menu after saving. Normal days go to the reward
                    // sheet, unless a guide's goal was missed, in which case the quest-fail choice
                    // opens first.
                    if (Scene.game.clinicMode) {
                        Scene.game.canInteract = false;
                        Scene.game.unpackState();
                        Scene.game.saveProgress();
                        Scene.game.setPhase(GameCanvas.SCREEN_MENU);
                        return;
                    } else if (Scene.game.hasGuide) {
                        if (checkTrophy()) {
                            loadResources();
                        } else {
                            questFailOpen = true;
                        }
                    } else {
                        loadResources();
                    }
                    Scene.game.clinicMode = false;
                    break;
                default:
                    break;
            }
            return;
        }
        if (practiceOver) {
            if (miniTutorial < 6) {
                switch (keyCode) {
                    case -5:
                        // For room and row mini-games the practice is on page 1. A failed practice
                        // resets and restarts the same game, reopening its bed-row popup for games
                        // 4 and 5, because resetMiniGame clears openRoom. A passed practice moves
                        // to the next page.
                        if (miniTutorial == miniGame - 1 && miniTutorialPage == 1) {
                            if (practiceResult == 0) {
                                textPage = 0;
                                practiceOver = false;
                                resetMiniGame();
                                miniGame = miniTutorial + 1;
                                if (miniGame >= 4) {
                                    openRoom = 9 + miniGameRoom;
                                }
                                loadMiniGameImages();
                                setupMiniGame();
                                break;
                            }
                            if (practiceResult == 1) {
                                textPage = 0;
                                practiceOver = false;
                                miniTutorialPage++;
                            }
                            break;
                        }
                        // The number game has a second practice on page 2. A failure resets only
                        // its own fields and plays again.
                        if (miniGame == 1 && miniTutorialPage == 2) {
                            if (practiceResult == 0) {
                                textPage = 0;
                                practiceOver = false;
                                targetDigit = 0;
                                animFrame = 0;
                                animTimer = 0;
                                answerTicks = 0;
                                digitsMatched = 0;
                                roundResult = 0;
                                holding = false;
                                setupMiniGame();
                                break;
                            }
                            if (practiceResult == 1) {
                                textPage = 0;
                                practiceOver = false;
                                miniTutorialPage++;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // For tutorials 6 and 7 a failed practice simply returns to the practice, and a
                // pass moves on to page 2.
                switch (keyCode) {
                    case -5:
                    case 103:
                        if (miniTutorialPage == 1) {
                            if (practiceResult == 0) {
                                textPage = 0;
                                practiceOver = false;
                                break;
                            }
                            if (practiceResult == 1) {
                                textPage = 0;
                                practiceOver = false;
                                miniTutorialPage++;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            return;
        }
        if (miniTutorialOpen && !practising) {
            if (miniTutorial != 6 && miniTutorial != 7) {
                if (miniGame != 1) {
                    switch (keyCode) {
                        case -5:
                        case 103:
                            // Page 0 is an introduction. On the last page the tutorial closes, and
                            // flagsOn[miniTutorial] makes sure it is not shown again. Any other
                            // finished page starts a practice run.
                            if (textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, miniTutorialTexts[miniTutorialPage], 10, GameUtil.screenHeight - 46, textPage * 3, 3)) {
                                if (miniTutorial == miniGame - 1 && miniTutorialPage == 0) {
                                    textPage = 0;
                                    miniTutorialPage++;
                                    break;
                                }
                                if (miniTutorial == miniGame - 1 && miniTutorialPage == 2) {
                                    textPage = 0;
                                    miniTutorialOpen = false;
                                    miniTutorialPage = 0;
                                    // shiftTime is set to 7 when the tutorial closes, which places
                                    // the running game's shiftTime past its early result checks.
                                    shiftTime = 7;
                                    Scene.game.flagsOn[miniTutorial] = true;
                                    miniTutorial = 0;
                                    miniTutorialTexts = null;
                                    practiceTexts = null;
                                    System.gc();
                                    break;
                                }
                                textPage = 0;
                                practising = true;
                                break;
                            }
                            textPage++;
                            // Turning a page lowers eventActive for mini-game 5, which drawPhase
                            // raised for the practice.
                            if (Scene.game.eventActive && miniGame == 5) {
                                Scene.game.eventActive = false;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (keyCode) {
                        case -5:
                        case 103:
                            if (textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, miniTutorialTexts[miniTutorialPage], 10, GameUtil.screenHeight - 46, textPage * 3, 3)) {
                                if (miniTutorial == miniGame - 1 && miniTutorialPage == 0) {
                                    textPage = 0;
                                    miniTutorialPage++;
                                    break;
                                }
                                if (miniTutorial == miniGame - 1 && miniTutorialPage == 3) {
                                    textPage = 0;
                                    miniTutorialOpen = false;
                                    miniTutorialPage = 0;
                                    shiftTime = 7;
                                    Scene.game.flagsOn[miniTutorial] = true;
                                    miniTutorial = 0;
                                    miniTutorialTexts = null;
                                    practiceTexts = null;
                                    System.gc();
                                    break;
                                }
                                textPage = 0;
                                practising = true;
                                break;
                            }
                            textPage++;
                            if (Scene.game.eventActive && miniGame == 5) {
                                Scene.game.eventActive = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                // Tutorials 6 and 7 have three pages, with the practice on page 1. Closing them
                // records introSeen or emergencyUnlocked, so they are shown only once.
                switch (keyCode) {
                    case -5:
                    case 103:
                        if (textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, miniTutorialTexts[miniTutorialPage], 10, GameUtil.screenHeight - 46, textPage * 3, 3)) {
                            if (miniTutorialPage == 0) {
                                textPage = 0;
                                miniTutorialPage++;
                                break;
                            }
                            if (miniTutorialPage == 2) {
                                textPage = 0;
                                miniTutorialOpen = false;
                                miniTutorialPage = 0;
                                if (miniTutorial == 6) {
                                    Scene.game.introSeen = true;
                                } else if (miniTutorial == 7) {
                                    Scene.game.emergencyUnlocked = true;
                                }
                                miniTutorial = 0;
                                miniTutorialTexts = null;
                                practiceTexts = null;
                                System.gc();
                                break;
                            }
                            textPage = 0;
                            practising = true;
                            break;
                        }
                        textPage++;
                        break;
                    default:
                        break;
                }
            }
            return;
        }
        if (stage == 2 && !awaitingAction) {
            // The tutorial ends at step 22 with a choice: key code 114 confirms the end, and key
            // code 116 resets the step to 0 and leaves for the lobby.
            if (Scene.game.selection == 22) {
                if (keyCode == 114) {
                    confirmTutorialEnd();
                } else if (keyCode == 116) {
                    Scene.game.selection = 0;
                    textPage = 0;
                    awaitingAction = false;
                    Scene.game.setPhase(GameCanvas.SCREEN_LOBBY);
                }
                return;
            }
            switch (keyCode) {
                case -5:
                case 103:
                    if (textPage * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, infoLines[Scene.game.selection - 1], 10, GameUtil.screenHeight - 46, textPage * 3, 3)) {
                        // These steps are text only and advance on their own, running
                        // setupTutorialStep for the next one. Every other step waits for the
                        // player's action through handleTutorialKey.
                        switch (Scene.game.selection) {
                            case 1:
                            case 7:
                            case 8:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 16:
                            case 18:
                            case 21:
                                textPage = 0;
                                Scene.game.selection++;
                                setupTutorialStep();
                                return;
                            default:
                                awaitingAction = true;
                                return;
                        }
                    }
                    textPage++;
                    break;
                default:
                    break;
            }
            return;
        }
        if (stage == 1) {
            // The pause menu closes when its main page is showing and either key code -7 is
            // pressed with no popup, or the first entry is confirmed. Its resources are released
            // first. Every other key goes to the menu itself.
            if (pauseMenu.mode == MainMenuScreen.MODE_MAIN && ((keyCode == -7 && MainMenuScreen.popupState == 0) || (pauseMenu.menuIndex == 0 && (keyCode == -5 || keyCode == 103)))) {
                pauseMenu.onUnload();
                pauseMenu.onHide();
                pauseMenu = null;
                System.gc();
                stage = 0;
            } else {
                pauseMenu.onKey(keyCode);
            }
            return;
        }
        if (!keysLocked) {
            if (statusCode > 0) {
                handleDialogKey(keyCode);
            } else if (miniGame > 0) {
                // During the start countdown, mini-game keys are ignored.
                if (countdown <= 0 || countdown >= 11) {
                    handleMiniGameKey(keyCode);
                }
            } else {
                handleMenuKey(keyCode);
            }
        }
    }

    /**
     * Handles key input while a room menu or dialog is active
     */
    public void handleMenuKey(int keyCode) {
        int bed;
        // Each open notice swallows all keys until it is confirmed. An emergency arrival can be
        // skipped straight to the ward.
        if (emergencyArrival > 0) {
            if (keyCode == -5 || keyCode == 103) {
                emergencyArrival = 0;
                emergencyImages = null;
                view = 1;
            }
            return;
        }
        if (!miniTutorialOpen && bonusNotice) {
            if (keyCode == -5 || keyCode == 103) {
                bonusNotice = false;
            }
            return;
        }
        if (treatmentTime > 0) {
            if (keyCode == -5 || keyCode == 103) {
                treatmentTime = 0;
            }
            return;
        }
        // While a tutorial step is waiting, only the keys that handleTutorialKey allows for that
        // step act.
        if (awaitingAction) {
            handleTutorialKey(keyCode);
            return;
        }
        if (swapMode) {
            switch (keyCode) {
                case -7:
                    swapMode = false;
                    swapCursor = 0;
                    pairValues[0] = -1;
                    pairValues[1] = -1;
                    return;
                case -5:
                    pickForSwap(swapCursor);
                    return;
                case -2:
                    // The cursor wraps over the three counter entries plus reserveSize entries.
                    // With a reserve of 2, stepping back from 0 lands on entry 4.
                    swapCursor = (swapCursor + 1) % (reserveSize + 3);
                    return;
                case -1:
                    swapCursor = (swapCursor + reserveSize + 3 - 1) % (reserveSize + 3);
                    return;
                // The nine key codes that select rooms 0 to 8 in the ward pick swap entries 0 to 8
                // here: 114, 116 and 121 are the counter places, and the rest are reserve places 0
                // to 5.
                case 98:
                    pickForSwap(7);
                    return;
                case 102:
                    pickForSwap(3);
                    return;
                case 103:
                    pickForSwap(4);
                    return;
                case 104:
                    pickForSwap(5);
                    return;
                case 110:
                    pickForSwap(8);
                    return;
                case 114:
                    pickForSwap(0);
                    return;
                case 116:
                    pickForSwap(1);
                    return;
                case 118:
                    pickForSwap(6);
                    return;
                case 121:
                    pickForSwap(2);
                    return;
                default:
                    return;
            }
        } else if (emergencyNotice) {
            // Confirming the emergency notice starts the cooldown and opens the ward on the
            // emergency. The first time outside clinic mode, tutorial 7 opens.
            if (keyCode == -5) {
                emergencyNotice = false;
                emergencyCooldown = 1;
                setSelection(36);
                view = 1;
                if (!Scene.game.emergencyUnlocked && !Scene.game.clinicMode) {
                    miniTutorial = 7;
                    miniTutorialOpen = true;
                    miniTutorialTexts = Scene.game.readEventText("minituto7");
                    practiceTexts = Scene.game.readEventText("minituto5");
                }
                return;
            }
            return;
        } else if (practising && miniTutorial == 6 && keyCode != 117 && keyCode != 106) {
            // During the practice for tutorial 6, any key other than the two bed-row keys 117 and
            // 106 fails it. During the practice for tutorial 7, any key other than 109 fails it.
            practiceOver = true;
            practising = false;
            practiceResult = 0;
            return;
        } else if (practising && miniTutorial == 7 && keyCode != 109) {
            practiceOver = true;
            practising = false;
            practiceResult = 0;
            return;
        } else if (view == 0) {
            // Counter view keys: -6 pauses, -5 picks the current patient, -4 and -3 cycle
            // patients, -2 and -1 open the ward, 114, 116 and 121 pick places 0 to 2, 117 and 106
            // use an item, and 109 starts swap mode.
            switch (keyCode) {
                case -6:
                    stage = 1;
                    pauseMenu = new MainMenuScreen(Scene.game);
                    return;
                case -5:
                    // Confirming with an empty counter still switches to the ward, so rooms can be
                    // served.
                    pickPatient(patientIndex);
                    if (counterPatients == 0) {
                        view = 1;
                    }
                    return;
                case -4:
                    cyclePatient(3);
                    return;
                case -3:
                    cyclePatient(2);
                    return;
                case -2:
                case -1:
                    // The selected name follows the pick, or shows nothing when no patient is
                    // picked.
                    setSelection(pickedPatient);
                    view = 1;
                    return;
                case 106:
                    // mode records which item was used, for useItem and the out-of-stock text.
                    // Outside clinic mode, itemStock[14] is spent only when the patient has not
                    // reached full patience and has not had this item yet. An empty stock shows
                    // status 2.
                    mode = 1;
                    if (!Scene.game.clinicMode) {
                        if (Scene.game.bedSlots[patientIndex].getIndex() > -1) {
                            if (Scene.game.itemStock[14] > 0 && Scene.game.bedSlots[patientIndex].isVisible() && Scene.game.bedSlots[patientIndex].getCount() < scalePatience(GameScreen.PATIENT_DELAY_TABLE[Scene.game.bedSlots[patientIndex].getIndex()])) {
                                Scene.game.itemStock[14]--;
                                useItem();
                                return;
                            }
                            if (Scene.game.itemStock[14] == 0) {
                                statusCode = 2;
                                messageTicks = 1;
                            }
                        }
                        return;
                    }
                    if (Scene.game.bedSlots[patientIndex].getIndex() > -1 && Scene.game.bedSlots[patientIndex].isVisible() && Scene.game.bedSlots[patientIndex].getCount() < scalePatience(GameScreen.PATIENT_DELAY_TABLE[Scene.game.bedSlots[patientIndex].getIndex()])) {
                        useItem();
                    }
                    return;
                case 109:
                    // Swap mode has no guard here; the panel and its keys take over until it ends.
                    swapMode = true;
                    return;
                case 114:
                    pickPatient(0);
                    return;
                case 116:
                    pickPatient(1);
                    return;
                case 117:
                    // Key code 117 spends itemStock[15] for useItem's mode 0, once per patient
                    // through the enabled flag.
                    mode = 0;
                    if (!Scene.game.clinicMode) {
                        if (Scene.game.bedSlots[patientIndex].getIndex() > -1) {
                            if (Scene.game.itemStock[15] > 0 && Scene.game.bedSlots[patientIndex].isEnabled()) {
                                Scene.game.itemStock[15]--;
                                useItem();
                                return;
                            }
                            if (Scene.game.itemStock[15] == 0) {
                                statusCode = 2;
                                messageTicks = 1;
                            }
                        }
                        return;
                    }
                    if (Scene.game.bedSlots[patientIndex].getIndex() > -1 && Scene.game.bedSlots[patientIndex].isEnabled()) {
                        useItem();
                    }
                    return;
                case 121:
                    pickPatient(2);
                    return;
                default:
                    return;
            }
        } else if (view == 1) {
            // While a popup is open, key code 109 boosts it if there is stock and something to
            // boost, and any other key closes it. Bed rows boost all their resting cells for one
            // itemStock[16]. Row 1, openRoom 10, cannot be boosted.
            if (openRoom > -1) {
                if (openRoom >= 9) {
                    boolean canBoost = false;
                    for (bed = 0;bed < 6; bed++) {
                        if (Scene.game.slotTables[openRoom - 9 + 3 * floor].getValue(bed) == 1 && !Scene.game.slotTables[openRoom - 9 + 3 * floor].isBoosted(bed)) {
                            canBoost = true;
                            break;
                        }
                    }
                    if (keyCode == 109 && Scene.game.itemStock[16] > 0 && canBoost && openRoom != 10) {
                        if (!Scene.game.clinicMode) {
                            Scene.game.itemStock[16]--;
                        }
                        for (bed = 0; bed < 6; bed++) {
                            if (Scene.game.slotTables[openRoom - 9 + 3 * floor].getValue(bed) == 1) {
                                Scene.game.slotTables[openRoom - 9 + 3 * floor].setBoosted(bed, true);
                            }
                        }
                        if (!Scene.game.clinicMode) {
                            boosterTicks = 1;
                        }
                    } else {
                        openRoom = -1;
                        boosterTicks = 0;
                        releaseMedicalItems();
                        System.gc();
                    }
                } else if (keyCode == 109 && Scene.game.itemStock[openRoom] > 0 && !Scene.game.statItems[openRoom + 9 * floor].isBoosted()) {
                    // A room boost spends the room's own item, itemStock[openRoom], and only once
                    // per treatment, because isBoosted must still be false.
                    if (!Scene.game.clinicMode) {
                        Scene.game.itemStock[openRoom]--;
                    }
                    Scene.game.statItems[openRoom + 9 * floor].setBoosted(true);
                    if (!Scene.game.clinicMode) {
                        boosterTicks = 1;
                    }
                } else {
                    openRoom = -1;
                    boosterTicks = 0;
                    releaseMedicalItems();
                    System.gc();
                }
                return;
            }
            switch (keyCode) {
                case -6:
                    stage = 1;
                    pauseMenu = new MainMenuScreen(Scene.game);
                    return;
                case -5:
                case -2:
                case -1:
                    // Returning to the counter dismisses anything pending: an emergency costs 20
                    // fame and a bonus patient 5, and any banner is cleared along with the pick.
                    if (openRoom == -1) {
                        if (Scene.game.finished) {
                            Scene.game.finished = false;
                            emergencyWait = 0;
                            changeFame(-20);
                            comboStarted = false;
                            Scene.game.currentCombo = 0;
                        }
                        if (bonusPatient > -1) {
                            bonusPatient = -1;
                            bonusWait = 0;
                            changeFame(-5);
                            comboStarted = false;
                            Scene.game.currentCombo = 0;
                        }
                        if (messageTicks > 0 && (missingItemShown || rowFull)) {
                            rowFull = false;
                            missingItemShown = false;
                            messageTicks = 0;
                            missingItem = 0;
                        }
                        pickedPatient = -1;
                        selectFirstSlot();
                        setSelection(Scene.game.bedSlots[patientIndex].getIndex());
                        view = 0;
                    }
                    return;
                case -4:
                    // Key code -4 moves toward floor 2 and -3 toward floor 1, as changeFloor
                    // allows.
                    changeFloor(3);
                    return;
                case -3:
                    changeFloor(2);
                    return;
                // The same nine key codes as in the counter view select rooms 0 to 8, in three
                // rows of three. Key codes 117, 109 and 106 select bed rows 0, 1 and 2.
                case 98:
                    handleRoomKey(7);
                    return;
                case 102:
                    handleRoomKey(3);
                    return;
                case 103:
                    handleRoomKey(4);
                    return;
                case 104:
                    handleRoomKey(5);
                    return;
                case 106:
                    handleBedRowKey(2);
                    return;
                case 109:
                    handleBedRowKey(1);
                    return;
                case 110:
                    handleRoomKey(8);
                    return;
                case 114:
                    handleRoomKey(0);
                    return;
                case 116:
                    handleRoomKey(1);
                    return;
                case 117:
                    handleBedRowKey(0);
                    return;
                case 118:
                    handleRoomKey(6);
                    return;
                case 121:
                    handleRoomKey(2);
                    return;
                default:
                    return;
            }
        } else {
            return;
        }
    }

    /**
     * Handles key input while a dialog hint page is active
     *
     * @param keyCode the game key code
     */
    public void handleDialogKey(int keyCode) {
        // Confirming status 1, 5 or 6 unloads the play images and moves to the statistics, stage
        // 3. Status 4 ends the day at 18:00 and returns to the lobby. Status 7 sets endingState 2.
        // Codes 2 and 3 just close.
        switch (keyCode) {
            case -7:
            case -5:
                if (statusCode == 1) {
                    onUnload();
                    System.gc();
                    loadHud();
                    stage = 3;
                } else if (statusCode == 4) {
                    Scene.game.tickCounter = 0;
                    Scene.game.currentCombo = 0;
                    Scene.game.hour = 18;
                    Scene.game.minute = 0;
                    Scene.game.setPhase(GameCanvas.SCREEN_LOBBY);
                } else if (statusCode == 5) {
                    onUnload();
                    System.gc();
                    loadHud();
                    stage = 3;
                } else if (statusCode == 6) {
                    onUnload();
                    System.gc();
                    loadHud();
                    stage = 3;
                } else if (statusCode == 7) {
                    Scene.game.endingState = 2;
                }
                messageTicks = 0;
                statusCode = 0;
                return;
            default:
                return;
        }
    }

  public void handleTutorialKey(int k) {
    // Accepts only the key that the current tutorial step asks for and ignores every other key.
    // This keeps the scripted scene in step with the text that drawFrame shows from infoLines.
    if (this.view == 0) {
      if (this.swapMode) {
        switch (k) {
          case 102:
            // Step 4's swap must join counter place 1 and reserve place 0 (key codes 116 and 102).
            // Step 20 asks for the counter place before the reserve place.
            if (Scene.game.selection == 20 && this.pairValues[0] != -1 || Scene.game.selection == 4)
              pickForSwap(3); 
            break;
          case 116:
            if (Scene.game.selection == 1 || Scene.game.selection == 20 && this.pairValues[0] == -1 || Scene.game.selection == 4)
              pickForSwap(1); 
            break;
          case -5:
            if (this.swapCursor == 1 || this.swapCursor == 3)
              pickForSwap(this.swapCursor); 
            break;
          case -1:
            this.swapCursor = (this.swapCursor + this.reserveSize + 3 - 1) % (this.reserveSize + 3);
            break;
          case -2:
            this.swapCursor = (this.swapCursor + 1) % (this.reserveSize + 3);
            break;
        } 
      } else {
        switch (k) {
          case 114:
            if (Scene.game.selection == 1 || Scene.game.selection == 2 || Scene.game.selection == 4)
              pickPatient(0); 
            break;
          case -5:
            if (Scene.game.selection == 3 && this.patientIndex != 0 || Scene.game.selection == 2 || Scene.game.selection == 4)
              pickPatient(this.patientIndex); 
            break;
          case 116:
            if (Scene.game.selection == 4)
              pickPatient(1); 
            break;
          case 117:
            // Step 17 uses both items on counter place 1. After the first item, mood 3 is forced,
            // so the effect is visible at once.
            if (Scene.game.selection == 17 && this.patientIndex == 1) {
              this.mode = 0;
              if (Scene.game.bedSlots[this.patientIndex].getIndex() > -1)
                if (Scene.game.itemStock[15] > 0 && Scene.game.bedSlots[this.patientIndex].isEnabled()) {
                  if (!Scene.game.clinicMode)
                    Scene.game.itemStock[15]--; 
                  useItem(); 
                  Scene.game.bedSlots[this.patientIndex].setMood(3);
                } else if (Scene.game.itemStock[15] == 0) {
                  this.statusCode = 2;
                  this.messageTicks = 1;
                }  
            } 
            break;
          case 121:
            if (Scene.game.selection == 4)
              pickPatient(2); 
            break;
          case 106:
            if (Scene.game.selection == 17 && this.patientIndex == 1) {
              this.mode = 1;
              if (Scene.game.bedSlots[this.patientIndex].getIndex() > -1)
                if (Scene.game.itemStock[14] > 0 && Scene.game.bedSlots[this.patientIndex].isVisible() && Scene.game.bedSlots[this.patientIndex].getCount() < scalePatience(GameScreen.PATIENT_DELAY_TABLE[Scene.game.bedSlots[this.patientIndex].getIndex()])) {
                  if (!Scene.game.clinicMode)
                    Scene.game.itemStock[14]--; 
                  useItem();
                } else if (Scene.game.itemStock[14] == 0) {
                  this.statusCode = 2;
                  this.messageTicks = 1;
                }  
            } 
            break;
          case -4:
            if (Scene.game.selection == 4 || Scene.game.selection == 1 || Scene.game.selection == 17)
              cyclePatient(3); 
            break;
          case -3:
            if (Scene.game.selection == 4 || Scene.game.selection == 1 || Scene.game.selection == 17)
              cyclePatient(2); 
            break;
          case -1:
          case -2:
            // Only step 4 may switch to the ward with these keys. In every step they also run
            // selectFirstSlot.
            if (Scene.game.selection == 4) {
              setSelection(this.pickedPatient); 
              this.view = 1;
            } 
            selectFirstSlot();
            break;
          case 109:
            // Step 19 completes on entering swap mode, and step 20 then waits for the swap itself.
            if (Scene.game.selection == 19) {
              this.swapMode = true;
              this.awaitingAction = false;
              Scene.game.selection++;
              this.textPage = 0;
            } 
            break;
        } 
      } 
    } else if (this.view == 1) {
      // At step 6 the open room may only be boosted with key code 109. In a bed-row popup that key
      // closes the popup instead.
      if (this.openRoom > -1 && Scene.game.selection == 6) {
        switch (k) {
          case 109:
            if (this.openRoom < 9) {
              if (Scene.game.itemStock[this.openRoom] > 0 && !Scene.game.statItems[this.openRoom].isBoosted()) {
                if (!Scene.game.clinicMode)
                  Scene.game.itemStock[this.openRoom]--; 
                Scene.game.statItems[this.openRoom].setBoosted(true);
                if (!Scene.game.clinicMode)
                  this.boosterTicks = 1; 
              } 
            } else {
              this.openRoom = -1;
              this.boosterTicks = 0;
              releaseMedicalItems();
              System.gc();
            } 
            break;
        } 
      } else {
        switch (k) {
          case 114:
            // Key code 114 serves room 0. At step 4 the current place then moves to 1, so the next
            // patient is ready.
            if (Scene.game.selection == 3 || Scene.game.selection == 5 || Scene.game.selection == 9 || Scene.game.selection == 4)
              handleRoomKey(0); 
            if (Scene.game.selection == 4)
              this.patientIndex = 1; 
            break;
          case 116:
            if (Scene.game.selection == 4 || Scene.game.selection == 5 || Scene.game.selection == 9)
              handleRoomKey(1); 
            break;
          case 121:
            if (Scene.game.selection == 4 || Scene.game.selection == 5 || Scene.game.selection == 9)
              handleRoomKey(2); 
            break;
          case -1:
          case -2:
            // Going back to the counter is allowed at steps 4 and 15, with the same costs as in
            // normal play, and it completes step 15.
            if ((Scene.game.selection == 4 || Scene.game.selection == 15) && this.openRoom == -1) {
              if (Scene.game.finished) {
                Scene.game.finished = false;
                this.emergencyWait = 0;
                changeFame(-20);
                this.comboStarted = false;
                Scene.game.currentCombo = 0;
              } 
              if (this.bonusPatient > -1) {
                this.bonusPatient = -1;
                this.bonusWait = 0;
                changeFame(-5);
                this.comboStarted = false;
                Scene.game.currentCombo = 0;
              } 
              this.pickedPatient = -1;
              setSelection(Scene.game.bedSlots[this.patientIndex].getIndex());
              this.view = 0;
              if (Scene.game.selection == 15) {
                Scene.game.selection++;
                this.awaitingAction = false;
                this.textPage = 0;
              } 
            } 
            selectFirstSlot();
            break;
          case -5:
            if (Scene.game.selection == 4 || Scene.game.selection == 15) {
              this.pickedPatient = -1;
              setSelection(this.pickedPatient);
              this.view = 0;
              if (Scene.game.selection == 15) {
                Scene.game.selection++;
                this.awaitingAction = false;
                this.textPage = 0;
              } 
            } 
            break;
        } 
      } 
    } 
  }

  public void handleMiniGameKey(int k) {
    // Each press in mini-game 3 raises upgradeLevel by one until equipCost, as long as time
    // (maxUpgrade) remains. bedCount shows the pressed pose for one frame, or the finished pose at
    // the goal.
    if (this.miniGame == 3) {
      switch (k) {
        case -5:
        case 103:
          if (this.maxUpgrade > 0) {
            if (this.upgradeLevel < this.equipCost) {
              this.upgradeLevel++;
              this.bedCount = 1;
              break;
            } 
            if (this.upgradeLevel == this.equipCost)
              this.bedCount = 2; 
          } 
          break;
      } 
    } else if (this.miniGame == 2) {
      switch (k) {
        case -5:
        case 103:
          if (!this.showTip) {
            // Mini-game 2 takes one press, which showTip then blocks. A hit needs the marker
            // within the target image minus 7 px at each end: with a 40 px image, x from equipCost
            // + 7 to equipCost + 33.
            if (this.equipCount >= this.equipCost + 7 && this.equipCount <= this.equipCost + this.splashImages[4].getWidth() - 7) {
              this.upgradeLevel = 1;
            } else {
              this.upgradeLevel = 2;
            } 
            this.showTip = true;
          } 
          break;
      } 
    } else if (this.miniGame == 1) {
      // Digit answers count only while the digit is shown, animTimer 1 to 14. Keys are then locked
      // until updateMiniGame finishes the answer animation.
      if (this.animTimer > 0 && this.animTimer < 15)
        if (this.digitsMatched < 2) {
          switch (k) {
            case 114:
              this.animFrame = 1;
              break;
            case 116:
              this.animFrame = 2;
              break;
            case 121:
              this.animFrame = 3;
              break;
            case 102:
              this.animFrame = 4;
              break;
            case 103:
              this.animFrame = 5;
              break;
            case 104:
              this.animFrame = 6;
              break;
            case 118:
              this.animFrame = 7;
              break;
            case 98:
              this.animFrame = 8;
              break;
            case 110:
              this.animFrame = 9;
              break;
          } 
          // The key's digit is compared with the target. A key outside the nine leaves animFrame
          // at its last value, which is still compared.
          if (this.targetDigit == this.animFrame) {
            this.roundResult = 1;
          } else {
            this.roundResult = 2;
          } 
          this.keysLocked = true;
          this.answerTicks = 1;
        } else {
          // In phase two a confirm press starts the hold. handleKeyRelease ends it.
          switch (k) {
            case -5:
            case 103:
              this.holding = true;
              break;
          } 
        }  
    } else if (this.miniGame == 4) {
      // One answer is taken per target, while the target is up and no feedback is showing. Any
      // other key counts as spot 6, which never matches a target from 0 to 5, so it is a miss.
      if (this.awaitingPress && this.targetTicks > 0 && this.feedbackTicks == 0) {
        switch (k) {
          case 114:
            this.pressedSpot = 0;
            break;
          case 121:
            this.pressedSpot = 1;
            break;
          case 102:
            this.pressedSpot = 2;
            break;
          case 104:
            this.pressedSpot = 3;
            break;
          case 118:
            this.pressedSpot = 4;
            break;
          case 110:
            this.pressedSpot = 5;
            break;
          default:
            this.pressedSpot = 6;
            break;
        } 
        if (this.pressedSpot == this.targetSpot) {
          this.catchHits++;
          this.feedback = 1;
        } else {
          this.feedback = 2;
        } 
        this.awaitingPress = false;
        this.feedbackTicks = 1;
      } 
    } else if (this.miniGame == 5 && this.cursorMoving) {
      switch (k) {
        case -5:
        case 103:
          // A hit needs cursorPos strictly between 41 and 53. With the 7 px steps of
          // updateMiniGame, that is positions 42 and 49. Each press stops the cursor until the
          // press animation ends.
          if (this.cursorPos > 41 && this.cursorPos < 53) {
            this.lastHit = 1;
            this.rhythmHits++;
          } else {
            this.lastHit = 0;
            this.rhythmMisses++;
          } 
          this.cursorMoving = false;
          this.pressTicks = 1;
          break;
      } 
    } 
  }

  /**
   * While a mini-game runs, this code is passed on to handleKeyRelease, which only acts on the
   * hold phase of mini-game 1.
   */
  public void onPointer(int k) {
    if (this.miniGame > 0)
      handleKeyRelease(k); 
  }

  public void handleKeyRelease(int k) {
    if (this.miniGame == 1 && this.digitsMatched == 2)
      switch (k) {
        case -5:
        case 103:
          if (this.holding) {
            // Releasing after animFrame 19 wins the number game, and an earlier release loses it.
            // animFrame grows by 1 per tick while holding, so the hold has to last 20 to 26 ticks.
            if (this.animFrame > 19) {
              this.roundResult = 3;
            } else {
              this.roundResult = 2;
            } 
            this.holding = false;
          } 
          break;
      }  
  }

  /**
   * Prepares a fresh play screen. It allocates the per-screen arrays and new room, counter,
   * reserve and bed-row objects on the shared game, then either resets the day (actionPending),
   * loads the clinic save, or restores a running day from the packed state.
   */
  public void onShow() {
    this.shownBed = new int[9];
    this.roomStates = new int[15];
    this.bedOccupied = new boolean[5];
    this.floorAlert = new boolean[3];
    this.textLines = Scene.game.readEventText("patient");
    this.pickedPatient = -1;
    this.shownPatient = -1;
    this.bonusPatient = -1;
    this.openRoom = -1;
    this.earningSpot = -1;
    this.favoredCategory = -1;
    Scene.game.statItems = new Stats[27];
    int i;
    for (i = 0; i < 27; i++)
      Scene.game.statItems[i] = new Stats(); 
    Scene.game.bedSlots = new Slot[3];
    for (i = 0; i < 3; i++)
      Scene.game.bedSlots[i] = new Slot(); 
    Scene.game.doorSlots = new Slot[6];
    for (i = 0; i < 6; i++)
      Scene.game.doorSlots[i] = new Slot(); 
    Scene.game.slotTables = new SlotTable[9];
    for (i = 0; i < 9; i++)
      Scene.game.slotTables[i] = new SlotTable(); 
    this.pairValues[0] = -1;
    this.pairValues[1] = -1;
    // Only the first five entries, roomStates.length / 3, are filled: each gets a random value
    // from 6 to 20, and bedOccupied gets a 50% chance.
    for (i = 0; i < this.roomStates.length / 3; i++) {
      this.roomStates[i] = GameCanvas.randomInRange(6, 20);
      if (GameCanvas.randomBelow(100) < 50)
        this.bedOccupied[i] = true; 
    } 
    // The quest texts for the current level are read only while a guide is active outside clinic
    // mode. A fresh day also shows them at once through overlayShown.
    if (!Scene.game.clinicMode) {
      checkTrophyUnlock();
      if (!Scene.game.clinicMode && Scene.game.hasGuide) {
        this.hintTexts = Scene.game.readEventText("nquest" + Scene.game.hospitalLevel);
        if (Scene.game.actionPending)
          Scene.game.overlayShown = true; 
        Scene.game.questStep = 0;
      } 
    } 
    // A fresh day clears the day counters and empties every counter and reserve place. Clinic days
    // also start new bed rows and fame 100. A new game at selection 1 starts the scripted tutorial
    // in stage 2.
    if (Scene.game.actionPending) {
      Scene.game.recoveredCount = 0;
      Scene.game.patientsHandled = 0;
      Scene.game.fullFloors = 0;
      Scene.game.currentCombo = 0;
      Scene.game.topCombo = 0;
      Scene.game.earnings = 0;
      Scene.game.finished = false;
      Scene.game.packStateArrays();
      for (i = 0; i < 27; i++)
        Scene.game.statItems[i] = new Stats(); 
      for (i = 0; i < 3; i++) {
        Scene.game.bedSlots[i].setIndex(-1);
        Scene.game.bedSlots[i].setCount(0);
        Scene.game.bedSlots[i].setMood(0);
        Scene.game.bedSlots[i].setVisible(true);
        Scene.game.bedSlots[i].setEnabled(true);
      } 
      for (i = 0; i < 6; i++) {
        Scene.game.doorSlots[i].setIndex(-1);
        Scene.game.doorSlots[i].setCount(0);
        Scene.game.doorSlots[i].setMood(0);
        Scene.game.doorSlots[i].setVisible(true);
        Scene.game.doorSlots[i].setEnabled(true);
      } 
      if (Scene.game.clinicMode) {
        for (i = 0; i < 9; i++)
          Scene.game.slotTables[i] = new SlotTable(); 
        Scene.game.fame = 100;
      } 
      if (Scene.game.newGame && Scene.game.selection == 1) {
        this.stage = 2;
        this.infoLines = Scene.game.readEventText("tutorial");
      } 
    } else if (Scene.game.clinicMode) {
      Scene.game.loadGame();
      Scene.game.packStateArrays();
    } else {
      // Restoring a running day resumes its combo streak, so the next treatment raises
      // currentCombo instead of only starting it.
      Scene.game.packStateArrays();
      if (Scene.game.currentCombo > 0)
        this.comboStarted = true; 
    } 
  }

  public void checkLimits() {
    if (Scene.game.clinicMode) {
      // Clinic days run on their own clock from 0:00 with time locked. New games leave the clock
      // as it is.
      Scene.game.hour = 0;
      Scene.game.minute = 0;
      Scene.game.timeLocked = true;
    } else if (!Scene.game.newGame) {
      // Before the intro is done, a day is skipped and the clock set to 9:00. Before 9 the clock
      // moves to 9:00. From 18 two days are skipped, then 9:00.
      if (!Scene.game.introDone) {
        Scene.game.advanceTime(24, 0);
        Scene.game.hour = 9;
        Scene.game.minute = 0;
      } else if (Scene.game.hour < 9) {
        Scene.game.hour = 9;
        Scene.game.minute = 0;
      } else if (Scene.game.hour >= 18) {
        Scene.game.advanceTime(48, 0);
        Scene.game.hour = 9;
        Scene.game.minute = 0;
      } else if (Scene.game.hour > 9) {
        // Starting after 9 costs a share of fame: (hoursLate / 2 + 1) percent. With fame 250 and
        // hoursLate 4, that is 3% of 250, which is 7.
        changeFame(-((Scene.game.hoursLate / 2 + 1) * Scene.game.fame / 100));
      } 
    } 
  }

  public void setupMiniGame() {
    if (this.miniGame == 2) {
      // Mini-game 2's marker starts at the left edge of the 106 px window, and the target zone
      // starts at halfWidth + 10.
      this.equipCount = GameUtil.halfWidth - 53;
      this.equipCost = GameUtil.halfWidth + 10;
      this.upgradeLevel = 0;
    } else if (this.miniGame == 3) {
      // Mini-game 3 needs 25 presses within 50 ticks.
      this.equipCount = 0;
      this.equipCost = 25;
      this.maxUpgrade = 50;
    } 
    // shiftTime starts at 1 so that the first increment after a result reaches 2, where
    // updateMiniGame chooses the outcome image.
    this.hitCount = 0;
    this.bedCount = 0;
    this.shiftTime = 1;
  }

  /**
   * Returns every mini-game field to its idle value and closes the popup the game used. Callers
   * release the images separately.
   */
  public void resetMiniGame() {
    this.upgradeLevel = 0;
    this.equipCount = 0;
    this.equipCost = 0;
    this.maxUpgrade = 0;
    this.hitCount = 0;
    this.bedCount = 0;
    this.shiftTime = 0;
    this.introTicks = 0;
    this.feedback = 0;
    this.targetSpot = 0;
    this.pressedSpot = 0;
    this.targetTicks = 0;
    this.feedbackTicks = 0;
    this.catchHits = 0;
    this.roundResult = 0;
    this.targetDigit = 0;
    this.animFrame = 0;
    this.animTimer = 0;
    this.answerTicks = 0;
    this.digitsMatched = 0;
    this.holding = false;
    this.rhythmTicks = 0;
    this.cursorPos = 0;
    this.miniGameBed = 0;
    this.lastHit = 0;
    this.pressTicks = 0;
    this.rhythmHits = 0;
    this.rhythmMisses = 0;
    this.cursorMoving = false;
    this.cursorReturning = false;
    this.showTip = false;
    this.keysLocked = false;
    this.tickerScroll = 0;
    this.miniGame = 0;
    this.openRoom = -1;
    this.countdown = 0;
  }

  /**
   * Drops the text and per-screen arrays that onShow created, together with the pause menu, when
   * the screen is hidden.
   */
  public void onHide() {
    this.infoLines = null;
    this.hintTexts = null;
    this.shownBed = null;
    this.roomStates = null;
    this.textLines = null;
    this.pauseMenu = null;
  }

  Image racingSheet;

  public void onLoad() {
    Scene.game.assetsLoaded = true;
    if (Scene.game.loadingStep > 0);
    // The image is created only once and kept across loads. If it fails to load, the field stays
    // null, and so does the countdown image.
    if (this.racingSheet == null) try {
      this.racingSheet = Image.createImage("/res/minioffice/racing_21.png");
    } catch (IOException iOException) {}
    this.countdownImage = this.racingSheet;
    Image[] doctorIcons = Scene.game.loadImageSet("doctorsicon", 6);
    this.headerImages = new Image[2];
    // The doctor icons come in pairs: the physician's image is the odd entry of its pair and the
    // surgeon's the even one.
    this.headerImages[0] = doctorIcons[Scene.game.physicianId * 2 + 1];
    this.headerImages[1] = doctorIcons[Scene.game.surgeonId * 2];
    this.commonImages = Scene.game.loadImageSeries("uicommon", 4);
    // Entry 2 of commonImages is replaced with the second item-icon sheet, the 16 px strip cut by
    // item number in drawFrame and updateMainPanel.
    this.commonImages[2] = Scene.game.loadImageSeries("itemicon", 2)[1];
    this.perfectImages = Scene.game.loadImageSeries("perfect", 1);
    this.letterImages = new Image[6];
    this.numberImages = Scene.game.loadImageSeries("number", 4);
    // The patient pictures are loaded once and kept, because setPatientIcon copies from them
    // whenever a counter place fills.
    if (this.patientImages == null)
      this.patientImages = Scene.game.loadImageSet("patient", 18); 
    this.itemImages = Scene.game.loadRoomTiles(Scene.game.floorTheme);
    this.themeImages = Scene.game.loadImageSet("theme_" + Scene.game.floorTheme, 9);
    this.effectImages = Scene.game.loadWaitedTiles(1);
    this.balloonImages = Scene.game.loadImageSeries("balloon", 3);
    this.lobbyImages = Scene.game.loadImageSet("lobby", 15);
    this.faceImages = Scene.game.loadOfficeTiles(4);
    this.coinImages = Scene.game.loadOfficeTiles(Scene.game.buildingLevel);
    this.miniGameIcons = Scene.game.loadImageSeries("minigameicon", 4);
    this.markImages = Scene.game.loadImageSeries("mark", 5);
    this.miniOfficeImages = Scene.game.loadImageSeries("minioffice", 2);
    this.comboImages = Scene.game.loadImageSeries("combo", 3);
    this.naviImages = Scene.game.loadImageSeries("navi", 5);
    // When a running day resumes, the counter pictures are rebuilt for the occupied places. A new
    // game starts with no selection.
    if (!Scene.game.newGame) {
      for (int i = 0; i < 3; i++) {
        if (Scene.game.bedSlots[i].getIndex() > -1)
          setPatientIcon(i); 
      } 
    } else {
      setSelection(-1);
    } 
  }

  /**
   * Each category has two animation frames at patientImages[category * 2] and [category * 2 + 1],
   * where category is the type / 4. Type 14 uses frames 6 and 7.
   */
  public void setPatientIcon(int i) {
    this.letterImages[i * 2] = this.patientImages[Scene.game.bedSlots[i].getIndex() / 4 * 2];
    this.letterImages[i * 2 + 1] = this.patientImages[Scene.game.bedSlots[i].getIndex() / 4 * 2 + 1];
  }

  /**
   * Only the room games (1 to 3) load the framed tile sheet. Every game loads the cursor and
   * result sheet, plus its own sheet chosen by miniGame, so miniGame has to be set before this
   * call.
   */
  public void loadMiniGameImages() {
    if (this.miniGame < 4)
      this.tileImages = Scene.game.loadMinigameTiles(0); 
    this.cursorImages = Scene.game.loadMinigameTiles(6);
    if (this.miniGame == 3) {
      this.splashImages = Scene.game.loadMinigameTiles(3);
    } else if (this.miniGame == 2) {
      this.splashImages = Scene.game.loadMinigameTiles(2);
    } else if (this.miniGame == 1) {
      this.titleImages = Scene.game.loadMinigameTiles(1);
    } else if (this.miniGame == 4) {
      this.panelImages = Scene.game.loadMinigameTiles(4);
    } else if (this.miniGame == 5) {
      this.logoImages2 = Scene.game.loadMinigameTiles(5);
    } 
  }

  /**
   * These are the images that the statistics page needs after onUnload has cleared the play
   * images.
   */
  public void loadHud() {
    this.numberImages = Scene.game.loadImageSeries("number", 4);
    this.overlayImages = Scene.game.loadImageSeries("settle", 5);
    this.talkBackground = Scene.game.loadImageSeries("talkbg", 2);
  }

  // An open bonus or emergency notice overrides the requested selection.
  public void setSelection(int i) {
    // The emergency check comes second, so when both notices are up, 36 wins over 37.
    if (this.bonusNotice)
      i = 37; 
    if (this.emergencyNotice)
      i = 36; 
    this.shownPatient = i;
  }

  /**
   * Room popups (openRoom 0 to 8) load the progress and treatment art, while bed-row popups load
   * the bed tiles. openRoom has to be set before this call.
   */
  public void loadMedicalItems() {
    if (this.openRoom > -1) {
      this.medicalItemImages = Scene.game.loadImageSeries("medicalitem", 11);
      if (this.openRoom < 9) {
        this.footerImages = Scene.game.loadEnlargeTiles(20);
        this.tickImages = Scene.game.loadEnlargeTiles(12);
      } else {
        this.arrowImages = Scene.game.loadEnlargeTiles(13);
      } 
    } 
  }

  /**
   * Clears every play image before the statistics page loads its own through loadHud.
   */
  public void onUnload() {
    Scene.game.assetsLoaded = false;
    this.resultImages = null;
    this.numberImages = null;
    this.commonImages = null;
    this.themeImages = null;
    this.lobbyImages = null;
    this.itemImages = null;
    this.effectImages = null;
    this.balloonImages = null;
    this.letterImages = null;
    this.faceImages = null;
    this.coinImages = null;
    this.markImages = null;
    this.naviImages = null;
    this.miniOfficeImages = null;
    this.perfectImages = null;
    this.miniGameIcons = null;
    this.comboImages = null;
    this.footerImages = null;
    this.arrowImages = null;
    this.tickImages = null;
    this.outcomeImage = null;
    this.cursorImages = null;
    this.splashImages = null;
    this.tileImages = null;
    this.overlayImages = null;
  }

  /**
   * Paired with loadMedicalItems: every path that closes a room or bed-row popup calls it to drop
   * the popup images.
   */
  public void releaseMedicalItems() {
    this.footerImages = null;
    this.arrowImages = null;
    this.tickImages = null;
    this.medicalItemImages = null;
  }

  /**
   * Paired with loadMiniGameImages. It clears the outcome image as well, so a later game picks a
   * new one.
   */
  public void releaseMiniGameImages() {
    this.panelImages = null;
    this.titleImages = null;
    this.logoImages2 = null;
    this.splashImages = null;
    this.cursorImages = null;
    this.tileImages = null;
    this.outcomeImage = null;
  }
}
