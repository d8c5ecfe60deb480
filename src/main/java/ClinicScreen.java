import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ClinicScreen extends GameScreen {
   int lastAction;
   // progress marker through drawFrame, only updated while MainCanvas.canvasSpeed is set
   int phaseMarker = 0;
   static String statusLine;
   Image cachedImage;

   public ClinicScreen(GameCanvas canvas) {
      if(GameUtil.screenHeight > 240) {
         this.game = canvas;
         canvas.canvasState = 3;
         this.baseY = 44;
      } else {
         this.game = canvas;
         canvas.canvasState = 3;
         if(GameUtil.screenHeight < 200) {
            this.panelOffsetY = 0;
         } else {
            this.panelOffsetY = 16;
         }
      }

   }

   public void onCreate() {
   }

   public void onUpdate() {
   }

   public void onPaint() {
      if(this.game.confirmPending && !this.game.specialMode) {
         this.showMessage("", MainCanvas.nurseText[5]);
      } else if(this.hintTimer > 0) {
         this.showMessage(MainCanvas.nurseText[1], "");
      } else if(this.stage < 3 && this.showStats) {
         this.showMessage("", "");
      } else if(this.stage < 3 && this.game.overlayShown) {
         this.showMessage("", "");
      } else if(this.musicEnabled > 0 && this.musicEnabled < 8) {
         this.showMessage("", "");
      } else if(this.timer > 0) {
         this.showMessage("", "");
      } else if(this.pausedMenu) {
         this.showMessage("", "");
      } else if(this.inMenu) {
         this.showMessage("", "");
      } else if(this.stage == 2 && !this.trainingMode) {
         this.showMessage("", "");
      } else if(this.soundEnabled) {
         this.showMessage(MainCanvas.nurseText[1], "");
      } else {
         switch(this.stage) {
         case 0:
            this.showMessage(MainCanvas.nurseText[3], "");
            break;
         case 1:
            this.showMessage(MainCanvas.nurseText[1], "");
            break;
         case 2:
            this.showMessage("", "");
            break;
         case 3:
            this.showMessage("", "");
            break;
         case 4:
            this.showMessage("", "");
            break;
         default:
            break;
         }
      }

      this.drawFrame();
   }

   public void drawFrame() {
      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 1;
      }

      this.tick();
      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 2;
      }

      if(this.stage < 3) {
         if(this.cursorX == 0) {
            if(GameUtil.screenHeight < 200) {
               this.baseY = 123;
            }

            this.drawBackground();
            this.drawIcons();
            this.drawBadges();
            this.drawSlotIcons();
            if(this.maxPatients > 0) {
               GameUtil.drawAnchoredImage(this.graphics, this.effectImages[8 + this.mode],
                  GameUtil.halfWidth - 45 - 32 + this.patientIndex * 23,
                  70 + this.patientIndex * 11 - this.maxPatients % 2, 0);
            }

            if(this.currentRoom > 0) {
               this.drawRoomMarker();
            }

            GameUtil.drawAnchoredImage(this.graphics, this.effectImages[0], 7, GameUtil.screenHeight - 20, 20);
            GameUtil.drawAnchoredImage(this.graphics, this.effectImages[7], GameUtil.halfWidth, GameUtil.screenHeight - 20, 17);
            GameUtil.drawAnchoredImage(this.graphics, this.effectImages[1], GameUtil.screenWidth - 7, GameUtil.screenHeight - 21, 24);
            this.game.drawRegion(this.nurseImages[2], 6, GameUtil.screenHeight - 38, 240, 0, 16, 16);
            this.game.drawRegion(this.nurseImages[2], GameUtil.screenWidth - 22, GameUtil.screenHeight - 38, 224, 0, 16, 16);
            this.game.drawRegion(this.doctorImages[1], 23, GameUtil.screenHeight - 31, 14, 0, 7, 9);
            this.game.drawRegion(this.doctorImages[1], GameUtil.screenWidth - 30, GameUtil.screenHeight - 31, 14, 0, 7, 9);
            if(this.game.specialMode) {
               this.game.drawRegion(this.doctorImages[1], 31, GameUtil.screenHeight - 31, 54, 0, 13, 9);
               this.game.drawRegion(this.doctorImages[1], GameUtil.screenWidth - 46, GameUtil.screenHeight - 31, 54, 0, 13, 9);
            } else {
               this.game.drawNumber(31, GameUtil.screenHeight - 31, 8, this.game.stats[15] / 10, this.doctorImages[0], false);
               this.game.drawNumber(39, GameUtil.screenHeight - 31, 8, this.game.stats[15] % 10, this.doctorImages[0], false);
               this.game.drawNumber(GameUtil.screenWidth - 46, GameUtil.screenHeight - 31, 8, this.game.stats[14] / 10, this.doctorImages[0], false);
               this.game.drawNumber(GameUtil.screenWidth - 38, GameUtil.screenHeight - 31, 8, this.game.stats[14] % 10, this.doctorImages[0], false);
            }

            this.game.drawNumber(GameUtil.halfWidth - 3, GameUtil.screenHeight - 31, 8, this.prevScore, this.doctorImages[0], false);
            this.game.drawRegion(this.doctorImages[1], GameUtil.halfWidth - 10, GameUtil.screenHeight - 31, 44, 0, 5, 9);
            this.game.drawRegion(this.doctorImages[1], GameUtil.halfWidth + 6, GameUtil.screenHeight - 31, 49, 0, 5, 9);
            if(this.showMenu && this.hintTimer == 0 && this.stage != 1) {
               this.drawMenuOverlay();
            }

            if(this.soundEnabled) {
               this.drawInfoPanel();
            }

            if(GameUtil.screenHeight < 200) {
               this.baseY = 98;
            }
         } else if(this.cursorX == 1) {
            this.drawSidebar();
            this.drawSlotIcons2();
            this.drawBadge();
         }

         this.drawHud();
         if(this.cursorX == 1 && this.hintTimer == 0 && !this.inMenu) {
            this.drawPendingCount();
         }

         this.drawStatusMessage();
         if(this.cursorX == 1) {
            this.drawSidebarItems();
            this.drawPhase();
            if(!this.inMenu && this.treatmentTime == 0) {
               this.drawTreatmentPrompt();
            }
         }

         if(this.pausedMenu && !this.vibrateEnabled && this.musicEnabled == 7) {
            if(this.running) {
               if(this.fadeAlpha < 2) {
                  this.game.showDialog(this.buttonLabels[this.fadeAlpha], this.pairCount);
               }
            } else {
               this.game.showDialog(this.labelTexts[this.labelIndex], this.pairCount);
            }
         }

         if(this.pausedMenu && !this.vibrateEnabled && this.musicEnabled == 6) {
            if(this.running) {
               if(this.fadeAlpha < 2) {
                  this.game.showDialog(this.buttonLabels[this.fadeAlpha], this.pairCount);
               }
            } else {
               this.game.showDialog(this.labelTexts[this.labelIndex], this.pairCount);
            }
         } else if(!this.pausedMenu) {
            this.drawAlertMessage();
         }

         if(this.game.overlayShown) {
            this.drawOverlay();
         } else if(!this.game.specialMode && this.game.hintVisible && this.cursorX == 0) {
            GameUtil.setColorPacked(this.graphics, 16777215);
            Graphics graphics = this.graphics;
            int left = GameUtil.halfWidth - 40;
            GameUtil.fillRectChecked(graphics, left - (GameCanvas.textWidth("" + this.hintTexts[1]) + 6) / 2 + 52, 35, GameCanvas.textWidth("" + this.hintTexts[1]) + 6, 13);
            TextRenderer renderer = this.game.textRenderer;
            Graphics textGraphics = this.graphics;
            String hint = "" + this.hintTexts[1];
            int textLeft = GameUtil.halfWidth - 40;
            renderer.drawAligned(textGraphics, 0, hint, textLeft - GameCanvas.textWidth("" + this.hintTexts[1]) / 2 + 52, 35);
         }
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 3;
      }

      if(this.stage == 3) {
         this.drawSummary();
         if(this.showNotice) {
            this.game.drawText(MainCanvas.nurseText[549], 128, this.comboTimer);
         }
      } else if(this.stage == 4) {
         this.drawDetails();
      } else if(this.stage == 1) {
         this.hud.onPaint();
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 4;
      }

      if(this.stage == 2 && !this.trainingMode) {
         this.game.showDialog(this.infoLines[this.game.level - 1], this.pairCount);
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 5;
      }

      if(this.pausedMenu && !this.vibrateEnabled) {
         if(this.running) {
            if(this.fadeAlpha < 2) {
               this.game.showDialog(this.buttonLabels[this.fadeAlpha], this.pairCount);
            }
         } else {
            this.game.showDialog(this.labelTexts[this.labelIndex], this.pairCount);
         }
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 6;
      }

      if(this.hintTimer > 0) {
         this.showStatusMessage();
      }

      if(MainCanvas.canvasSpeed != 0) {
         this.phaseMarker = 7;
      }

   }

   public void drawBackground() {
      switch(this.game.sceneType) {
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

      GameUtil.fillRectChecked(this.graphics, 0, 0, GameUtil.screenWidth / 2, GameUtil.screenHeight);

      switch(this.game.sceneType) {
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

      while(row < 48) {
         int col = 0;

         while(col < 11) {
            this.pairIndex = GameUtil.halfWidth - 88 - 72 + 16 * (row % 2) + col * 32;
            this.pairTotal = GameUtil.screenHeight - 316 + this.baseY + row * 8;
            if(row % 2 != 1 || col != 10) {
               switch(this.game.sceneType) {
               case 0:
               case 2:
               case 3:
               case 4:
                  if(MapData.baseTiles[row][col] < 5) {
                     GameUtil.drawAnchoredImage(this.graphics, this.itemImages[MapData.themeTiles[row][col]], this.pairIndex, this.pairTotal, 33);
                  }
                  break;
               case 1:
               case 5:
                  GameUtil.drawAnchoredImage(this.graphics, this.itemImages[MapData.baseTiles[row][col]], this.pairIndex, this.pairTotal, 33);
                  break;
               case 6:
                  if(MapData.baseTiles[row][col] < 5) {
                     GameUtil.drawAnchoredImage(this.graphics, this.itemImages[MapData.baseTiles[row][col]], this.pairIndex, this.pairTotal, 33);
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

   public void drawIcons() {
      this.drawBackground();
      GameUtil.drawAnchoredImage(this.graphics, this.roomImages[10], GameUtil.halfWidth + 29 - 72, GameUtil.screenHeight - 259 + this.baseY, 24);
      GameUtil.drawAnchoredImage(this.graphics, this.patientImages[6], GameUtil.halfWidth - 48 - 72, GameUtil.screenHeight - 159 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.patientImages[8], GameUtil.halfWidth - 79 - 72, GameUtil.screenHeight - 227 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.patientImages[7], GameUtil.halfWidth + 119 - 72, GameUtil.screenHeight - 254 + this.baseY, 36);
      if(this.game.sceneType == 1) {
         GameUtil.drawAnchoredImage(this.graphics, this.patientImages[0], GameUtil.halfWidth + 29 - 72 + 8, GameUtil.screenHeight - 157 + this.baseY, 36);
      } else if(this.game.sceneType == 2) {
         GameUtil.drawAnchoredImage(this.graphics, this.patientImages[0], GameUtil.halfWidth + 29 - 72 + 6, GameUtil.screenHeight - 157 + this.baseY, 36);
      } else if(this.game.sceneType == 3) {
         GameUtil.drawAnchoredImage(this.graphics, this.patientImages[0], GameUtil.halfWidth + 29 - 72, GameUtil.screenHeight - 159 + this.baseY, 36);
      } else if(this.game.sceneType == 5) {
         GameUtil.drawAnchoredImage(this.graphics, this.patientImages[0], GameUtil.halfWidth + 29 - 72 + 69, GameUtil.screenHeight - 161 + this.baseY, 36);
      } else {
         GameUtil.drawAnchoredImage(this.graphics, this.patientImages[0], GameUtil.halfWidth + 29 - 72, GameUtil.screenHeight - 157 + this.baseY, 36);
      }

      GameUtil.drawAnchoredImage(this.graphics, this.patientImages[1], GameUtil.halfWidth + 110 - 72, GameUtil.screenHeight - 142 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.patientImages[2], GameUtil.halfWidth - 84 - 72, GameUtil.screenHeight - 131 + this.baseY, 36);
      int index;
      if(this.game.sceneType == 1) {
         index = 0;

         while(index < 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.patientImages[3], GameUtil.halfWidth - 28 + index * 29 - 72, GameUtil.screenHeight - 96 + index * 16 + this.baseY, 36);
            ++index;
         }
      } else {
         index = 0;

         while(index < 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.patientImages[3], GameUtil.halfWidth - 26 + index * 29 - 72, GameUtil.screenHeight - 96 + index * 16 + this.baseY, 36);
            ++index;
         }
      }

      GameUtil.drawAnchoredImage(this.graphics, this.patientImages[4], GameUtil.halfWidth - 88 - 72, GameUtil.screenHeight - 82 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.patientImages[5], GameUtil.halfWidth - 59 - 72, GameUtil.screenHeight - 46 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.roomImages[8], GameUtil.halfWidth - 67 - 72, GameUtil.screenHeight - 164 + this.baseY, 36);
      GameUtil.drawAnchoredImage(this.graphics, this.roomImages[9], GameUtil.halfWidth + 45 - 72, GameUtil.screenHeight - 179 + this.baseY, 36);
   }

   public void drawSidebar() {
      this.drawSky();

      for(int slot = 0; slot < 9; ++slot) {
         this.drawSlot(slot);
      }

      for(int unit = 0; unit < 3; ++unit) {
         this.drawUnit(unit);
      }

      if(GameUtil.screenWidth < 300) {
         if(this.money == 1 || this.money == 0 && this.game.roomStyle == 3) {
            this.game.drawRegion(this.nurseImages[1], GameUtil.halfWidth + 85 - 11 + GameCanvas.frameCount % 2, GameUtil.halfHeight + 10, 11, 0, 11, 12);
         }

         if(this.money == 2 || this.money == 0 && this.game.roomStyle > 0) {
            this.game.drawRegion(this.nurseImages[1], GameUtil.halfWidth - 85 - 1 - GameCanvas.frameCount % 2, GameUtil.halfHeight + 10, 0, 0, 11, 12);
         }
      }

   }

   public void drawSky() {
      GameUtil.setColorPacked(this.graphics, 16777215);
      GameUtil.fillRectChecked(this.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
      int column = 0;

      while(column < GameUtil.screenWidth / 2) {
         GameUtil.drawAnchoredImage(this.graphics, this.roomImages[14], column * 2, 0, 20);
         ++column;
      }

      switch(this.game.roomStyle) {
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
      switch(this.game.roomStyle) {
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
      switch(this.game.roomStyle) {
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
      if(this.game.roomStyle == 3) {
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

      int shelf = 0;

      while(shelf < 5) {
         int tile = 0;

         while(tile < 44) {
            GameUtil.drawAnchoredImage(this.graphics, this.coinImages[2], GameUtil.halfWidth - 90 + tile * 4, GameUtil.screenHeight - this.panelOffsetY - shelf * 37, 20);
            ++tile;
         }

         ++shelf;
      }

      if(this.game.roomStyle == 1) {
      }

      if(GameUtil.screenHeight > 200) {
         int offset = 0;

         while(offset < 176) {
            GameUtil.drawAnchoredImage(this.graphics, this.faceImages[1], GameUtil.halfWidth - 88 + offset, GameUtil.screenHeight - 171 - this.panelOffsetY, 20);
            ++offset;
         }

         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[0], GameUtil.halfWidth - 88, GameUtil.screenHeight - 171 - this.panelOffsetY, 24);
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[2], GameUtil.halfWidth + 88, GameUtil.screenHeight - 171 - this.panelOffsetY, 20);
      }

      int corner = 0;

      while(corner < 4) {
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[14], -2 + corner * 14, GameUtil.screenHeight + 2, 36);
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[14], GameUtil.screenWidth + 2 - corner * 14, GameUtil.screenHeight + 2, 40);
         ++corner;
      }

      if(this.money == 1 || this.money == 0 && this.game.roomStyle == 3) {
         this.game.drawRegion(this.nurseImages[1], GameUtil.halfWidth + 120 - 11 + GameCanvas.frameCount % 2, GameUtil.halfHeight + 10, 11, 0, 11, 12);
      }

      if(this.money == 2 || this.money == 0 && this.game.roomStyle > 0) {
         this.game.drawRegion(this.nurseImages[1], GameUtil.halfWidth - 120 - 1 - GameCanvas.frameCount % 2, GameUtil.halfHeight + 10, 0, 0, 11, 12);
      }
   }

   public void drawSlot(int slot) {
      int blink;
      if(this.game.slots[slot + 9 * this.money].getKind()) {
         blink = GameCanvas.frameCount;
      } else {
         blink = this.cursorY;
      }

      if(this.game.slots[slot + 9 * this.money].getCount() == 0) {
         GameUtil.drawAnchoredImage(this.graphics, this.coinImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58, GameUtil.screenHeight - 223 + 81 + slot / 3 * 37 - this.panelOffsetY, 20);
         GameUtil.drawAnchoredImage(this.graphics, this.faceImages[3 + slot], GameUtil.halfWidth - 120 + 1 + 47 + slot % 3 * 58, GameUtil.screenHeight - 223 + 88 + slot / 3 * 37 - this.panelOffsetY, 3);
      } else if(this.game.slots[slot + 9 * this.money].getCount() > 0) {
         GameUtil.drawAnchoredImage(this.graphics, this.coinImages[1], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58, GameUtil.screenHeight - 223 + 81 + slot / 3 * 37 - this.panelOffsetY, 20);
         if(slot == 0) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 16 + 127 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 53 + slot % 3 * 58 - 17, GameUtil.screenHeight - 223 - 14 + 109 + slot / 3 * 37 - this.panelOffsetY + 8, 36);
         } else if(slot == 1) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58 + 1, GameUtil.screenHeight - 223 - 15 + 127 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 58 + slot % 3 * 58 - 24, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY - 7, 36);
         } else if(slot == 2) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 45 + slot % 3 * 58 - 9, GameUtil.screenHeight - 223 - 15 + 122 + slot / 3 * 37 - this.panelOffsetY - 4, 36);
         } else if(slot == 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 53 + slot % 3 * 58 - 17, GameUtil.screenHeight - 223 - 15 + 127 + slot / 3 * 37 - this.panelOffsetY - 9, 36);
         } else if(slot == 4) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58 + 1, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 58 + slot % 3 * 58 - 8, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY - 8, 40);
         } else if(slot == 5) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 67 + slot % 3 * 58 - 15, GameUtil.screenHeight - 223 - 15 + 124 + slot / 3 * 37 - this.panelOffsetY - 6, 40);
         } else if(slot == 6) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 53 + slot % 3 * 58 - 17, GameUtil.screenHeight - 223 - 15 + 114 + slot / 3 * 37 - this.panelOffsetY + 4, 36);
         } else if(slot == 7) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 32 + slot % 3 * 58 + 1, GameUtil.screenHeight - 223 - 15 + 126 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 58 + slot % 3 * 58 - 24, GameUtil.screenHeight - 223 - 15 + 123 + slot / 3 * 37 - this.panelOffsetY - 5, 36);
         } else if(slot == 8) {
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[0], GameUtil.halfWidth - 120 + 1 + 39 + slot % 3 * 58 - 4, GameUtil.screenHeight - 223 - 15 + 124 + slot / 3 * 37 - this.panelOffsetY, 36);
            GameUtil.drawAnchoredImage(this.graphics, this.toolImages[1], GameUtil.halfWidth - 120 + 1 + 38 + slot % 3 * 58 - 2, GameUtil.screenHeight - 223 - 14 + 123 + slot / 3 * 37 - this.panelOffsetY - 8, 36);
         }

         if(this.game.slots[slot + 9 * this.money].getCount() == 1) {
            this.drawUnitGauge(slot, GameUtil.halfWidth - 120 + 40 + slot % 3 * 58, GameUtil.screenHeight - 223 - 14 + 88 + slot / 3 * 37 - this.panelOffsetY);
         } else if(this.game.slots[slot + 9 * this.money].getCount() == 2) {
            this.drawDecreasingGauge(this.game.slots[slot + 9 * this.money].getProgress(), this.getCostPercent(), GameUtil.halfWidth - 120 + 40 + slot % 3 * 58, GameUtil.screenHeight - 223 - 14 + 88 + slot / 3 * 37 - this.panelOffsetY);
         } else if(this.game.slots[slot + 9 * this.money].getCount() == 3) {
            GameUtil.drawAnchoredImage(this.graphics, this.heartImages[0], GameUtil.halfWidth - 120 + 1 + 61 + slot % 3 * 58, GameUtil.screenHeight - 223 - 15 + 88 + slot / 3 * 37 - this.panelOffsetY, 3);
            GameUtil.drawAnchoredImage(this.graphics, this.heartImages[4], GameUtil.halfWidth - 120 + 1 + 60 + slot % 3 * 58, GameUtil.screenHeight - 223 - 15 + 95 + slot / 3 * 37 - this.panelOffsetY, 20);
            if(GameCanvas.frameCount % 3 > 0) {
               GameUtil.drawAnchoredImage(this.graphics, this.heartImages[3], GameUtil.halfWidth - 120 + 1 + 61 + slot % 3 * 58, GameUtil.screenHeight - 223 - 15 + 88 + slot / 3 * 37 - this.panelOffsetY, 3);
            }
         }
      }

   }

}
