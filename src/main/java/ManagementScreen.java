import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ManagementScreen extends Scene {
	
	int tabIndex;
	int subMode;
	
	int rowSpacing;
	int itemsPerPage;
	int selection;
	
	int cellX;
	int cellY;
	
	StatusScreen sprites;
	boolean active;
	boolean leftPressed;
	boolean rightPressed;
	boolean editing;
	int animFrame;
	
	Image[] commonIcons;
	Image[] doctorIcons;
	Image[] infoIcons;
	Image[] buildingIcons;
	Image[] itemIcons;
	Image[] itemIconsAlt;
	Image[] talkBackground;
	
	public ManagementScreen(GameCanvas g) {
		game = g;
		g.mode = 27;
		g.needsRedraw = true;
	}
	
	public void onPaint() {
		showMessage(MainCanvas.nurseText[1], "");
		game.setBackgroundImages(talkBackground);
		
		//Draw the main content box
		drawBox(halfWidth - 88 - 10, halfHeight - 101, 196, 202);
		
		//Draw tab boxes
		for (int i = 0; i < 4; i++) {
			drawBox(halfWidth - 70 + i * 35, halfHeight - 96, 35, 20);
		}
		
		GameUtil.setColor(graphics, 196, 0, 42);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 - 20, halfHeight - 80 + 1, 184, 168);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 + 1 - 20, halfHeight - 80, 182, 170);
		
		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 + 1 - 20, halfHeight - 80 + 2, 182, 166);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 + 2 - 20, halfHeight - 80 + 1, 180, 168);
		
		GameUtil.setColor(graphics, 255, 154, 161);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 + 2 - 20, halfHeight - 80 + 3, 180, 164);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 + 3 - 20, halfHeight - 80 + 2, 178, 166);
		
		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 + 3 - 20, halfHeight - 80 + 4, 178, 162);
		GameUtil.fillRectChecked(graphics, halfWidth - 72 + 4 - 20, halfHeight - 80 + 3, 176, 164);

		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, halfWidth - 70 + (tabIndex * 35) + 1, halfHeight - 96 + 2, 33, 16);
		GameUtil.fillRectChecked(graphics, halfWidth - 70 + (tabIndex * 35) + 2, halfHeight - 96 + 1, 31, 18);
		
		GameUtil.setColor(graphics, 255, 154, 161);
		GameUtil.fillRectChecked(graphics, halfWidth - 70 + (tabIndex * 35) + 2, halfHeight - 96 + 3, 31, 16);
		GameUtil.fillRectChecked(graphics, halfWidth - 70 + (tabIndex * 35) + 3, halfHeight - 96 + 2, 29, 16);
		
		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, halfWidth - 70 + (tabIndex * 35) + 3, halfHeight - 96 + 4, 29, 16);
		GameUtil.fillRectChecked(graphics, halfWidth - 70 + (tabIndex * 35) + 4, halfHeight - 96 + 3, 27, 16);
		
		//Draw tab text
		for (int i = 0; i < 4; i++) {
			if (i == tabIndex) {
				game.drawImageRegion(commonIcons[5], halfWidth - 65 + (i * 35), halfHeight - 93, 125 + (25 * i), 0, 25, 13);
			} else {
				game.drawImageRegion(commonIcons[5], halfWidth - 65 + (i * 35), halfHeight - 93, 0 + (25 * i), 0, 25, 13);
			}
		}
		
		if (tabIndex == 0) {
			game.drawPanel(halfHeight - 83 + 9, 168, 62);
			game.drawPanel(halfHeight - 83 + 9 + 64, 168, 62);
			
			if (active) {
				GameUtil.setColorPacked(graphics, 0xf7df9c);
				GameUtil.fillRectChecked(graphics, halfWidth - 33, halfHeight - 73 + (64 * subMode), 66, 44);
			}
			
			GameUtil.drawAnchoredImage(graphics, doctorIcons[game.leftDoctor * 2], halfWidth, halfHeight - 57, 3);
			GameUtil.drawAnchoredImage(graphics, doctorIcons[1 + game.rightDoctor * 2], halfWidth, halfHeight - 57 + 65, 3);
			
			GameUtil.setColor(graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + game.leftDoctor * 2], halfWidth, halfHeight - 41, 17);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + game.rightDoctor * 2 + 1], halfWidth, halfHeight - 41 + 64, 17);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], halfWidth - 58, halfHeight - 27, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], halfWidth - 58, halfHeight - 27 + 64, 20);
			
			if (game.leftDoctor == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 26, 7, 0, 7, 9);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight - 26, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 26, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight - 26, 12, game.digitFrames[10 + game.leftDoctor * 2], game.uiImages[0], false);
			}
			
			if (game.rightDoctor == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 26 + 64, 7, 0, 7, 9);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight - 26 + 64, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 26 + 64, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight - 26 + 64, 12, game.digitFrames[10 + game.rightDoctor * 2 + 1], game.uiImages[0], false);
			}
			
			GameUtil.drawAnchoredImage(graphics, commonIcons[3], halfWidth, halfHeight - 9 + 72, 17);
			GameUtil.drawAnchoredImage(graphics, commonIcons[6], halfWidth + commonIcons[3].getWidth() - 25, halfHeight - 9 + 72, 17);
		} else if (tabIndex == 1) {
			game.drawPanel(halfHeight - 83 + 9, 168, 127);
			
			if (game.selectedBuilding == 0) {
				GameUtil.setColor(graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[160], halfWidth, halfHeight - 29, 17);
			} else {
				GameUtil.setColor(graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(graphics, game.selectedBuilding + MainCanvas.nurseText[161], halfWidth, halfHeight - 29, 17);
			}
			
			GameUtil.drawAnchoredImage(graphics, buildingIcons[game.selectedBuilding], halfWidth, halfHeight - 37, 33);
			
			GameUtil.setColor(graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[162], halfWidth - 58, halfHeight + 39 - 13 - 36, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], halfWidth - 58, halfHeight + 39 - 26, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], halfWidth - 58, halfHeight + 52 - 16, 20);
			
			if (game.selectedBuilding == 0) {
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 37 - 46, 12, 1, game.uiImages[0], false);
			} else if (game.selectedBuilding == 3) {
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 37 - 46, 12, 3, game.uiImages[0], false);
			} else {
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 37 - 46, 12, 2, game.uiImages[0], false);
			}
			
			if (game.selectedBuilding == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 47, halfHeight + 40 - 26, 7, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 47, halfHeight + 53 - 16, 7, 0, 7, 9);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 31, halfHeight + 40 - 26, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 31, halfHeight + 53 - 16, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 47, halfHeight + 40 - 26, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 40 - 26, 12, game.levelFrames[4 + game.selectedBuilding], game.uiImages[0], false);
				game.drawImageRegion(game.uiImages[1], halfWidth + 47, halfHeight + 53 - 16, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 53 - 16, 12, game.levelFrames[8 + game.selectedBuilding], game.uiImages[0], false);
			}
			
			GameUtil.drawAnchoredImage(graphics, commonIcons[3], halfWidth, halfHeight - 9 + 72, 17);
			GameUtil.drawAnchoredImage(graphics, commonIcons[6], halfWidth + commonIcons[3].getWidth() - 25, halfHeight - 9 + 72, 17);
		} else if (tabIndex == 2) {
			game.drawPanel(halfHeight - 83 + 9, 168, 127);
			GameUtil.setColor(graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[704 + game.roomIndex], halfWidth, halfHeight - 33, 17);
			
			GameUtil.setClipRect(graphics, halfWidth - 36, halfHeight - 53 - 18, 72, 36);
			
			switch (game.roomIndex) {
			case 2:
				GameUtil.setColorPacked(graphics, 0xf5e7e4);
				break;
			case 3:
				GameUtil.setColorPacked(graphics, 0xfffde8);
				break;
			case 4:
				GameUtil.setColorPacked(graphics, 0xffe7dd);
				break;
			case 6:
				GameUtil.setColorPacked(graphics, 0xefeddf);
				break;
			default:
				GameUtil.setColorPacked(graphics, 0xffffff);
				break;
			}
			
			GameUtil.fillRectChecked(graphics, 0, 0, 160, screenHeight);
			
			switch (game.roomIndex) {
			case 2:
				GameUtil.setColorPacked(graphics, 0xc6b5b0);
				break;
			case 3:
				GameUtil.setColorPacked(graphics, 0xf3edba);
				break;
			case 4:
				GameUtil.setColorPacked(graphics, 0xffcbba);
				break;
			case 6:
				GameUtil.setColorPacked(graphics, 0xe3dec8);
				break;
			default:
				GameUtil.setColorPacked(graphics, 0xdedfde);
				break;
			}
			
			
			GameUtil.fillRectChecked(graphics, halfWidth, 0, 160, screenHeight);
			
			int offsetX = 0;
			int offsetY = 0;
			
			// Staggered tile rows: odd rows are shifted by half a tile and skip the last column
			for (int i = 0; i < 50; i++) {
				for (int j = 0; j < 11; j++) {
					cellX = 16 * (i % 2) + j * 32;
					cellY = screenHeight - 316 + i * 8;
						
					if ((i % 2 != 1) || (j != 10)) {
						switch (game.roomIndex) {
						case 0:
						case 2:
						case 3:
						case 4:
							if (MapData.cellKind[i][j] < 5) {
								GameUtil.drawAnchoredImage(graphics, itemIcons[MapData.cellIcon[i][j]], (cellX - 40) + offsetX, cellY + 18 + offsetY, 33);
							}
							break;
						case 1:
						case 5:
							GameUtil.drawAnchoredImage(graphics, itemIcons[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 18 + offsetY, 33);
							break;
						case 6:
							if (MapData.cellKind[i][j] < 5) {
								GameUtil.drawAnchoredImage(graphics, itemIcons[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 18 + offsetY, 33);
							}
							break;
						}
					}
				}
			}
			
			GameUtil.setClipRect(graphics, 0, 0, screenWidth, screenHeight);
				
			GameUtil.setColor(graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[156], halfWidth - 58, halfHeight - 21 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], halfWidth - 58, halfHeight - 7 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], halfWidth - 58, halfHeight + 7 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], halfWidth - 58, halfHeight + 21 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], halfWidth - 58, halfHeight + 35 + 4, 20);
			
			if (game.slotStates[7 + game.roomIndex] == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 21 + 5, 7, 0, 7, 9);
			} else if (game.slotStates[7 + game.roomIndex] == 5) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight - 21 + 5, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 21 + 5, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 37 + 2, halfHeight - 21 + 5, 12, 0, game.uiImages[0], false);
				game.drawNumber(halfWidth + 49 + 2, halfHeight - 21 + 5, 12, game.slotStates[7 + game.roomIndex], game.uiImages[0], false);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight - 21 + 5, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 21 + 5, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight - 21 + 5, 12, game.slotStates[7 + game.roomIndex], game.uiImages[0], false);
			}
			
			if (game.slotStates[14 + game.roomIndex] == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 2, 7, 0, 7, 9);
			} else if (game.slotStates[14 + game.roomIndex] == 5) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight - 2, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 2, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 37 + 2, halfHeight - 2, 12, 0, game.uiImages[0], false);
				game.drawNumber(halfWidth + 49 + 2, halfHeight - 2, 12, game.slotStates[14 + game.roomIndex], game.uiImages[0], false);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight - 2, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight - 2, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight - 2, 12, game.slotStates[14 + game.roomIndex], game.uiImages[0], false);
			}
			
			if (game.slotStates[21 + game.roomIndex] == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 12, 7, 0, 7, 9);
			} else if (game.slotStates[21 + game.roomIndex] == 5) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight + 12, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 12, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 37 + 2, halfHeight + 12, 12, 0, game.uiImages[0], false);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 12, 12, game.slotStates[21 + game.roomIndex], game.uiImages[0], false);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight + 12, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 12, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 12, 12, game.slotStates[21 + game.roomIndex], game.uiImages[0], false);
			}
			
			if (game.slotStates[28 + game.roomIndex] == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 26, 7, 0, 7, 9);
			} else if (game.slotStates[28 + game.roomIndex] == 5) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight + 26, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 26, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 37 + 2, halfHeight + 26, 12, 0, game.uiImages[0], false);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 26, 12, game.slotStates[28 + game.roomIndex], game.uiImages[0], false);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight + 26, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 26, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 26, 12, game.slotStates[28 + game.roomIndex], game.uiImages[0], false);
			}
			
			if (game.slotStates[35 + game.roomIndex] == 0) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 40, 7, 0, 7, 9);
			} else if (game.slotStates[35 + game.roomIndex] == 5) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight + 40, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 40, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 37 + 2, halfHeight + 40, 12, 0, game.uiImages[0], false);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 40, 12, game.slotStates[35 + game.roomIndex], game.uiImages[0], false);
			} else {
				game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2, halfHeight + 40, 14, 0, 7, 9);
				game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2, halfHeight + 40, 28, 0, 3, 9);
				game.drawNumber(halfWidth + 49 + 2, halfHeight + 40, 12, game.slotStates[35 + game.roomIndex], game.uiImages[0], false);
			}
			
			GameUtil.drawAnchoredImage(graphics, commonIcons[4], halfWidth, halfHeight - 9 + 72, 17);
			GameUtil.drawAnchoredImage(graphics, commonIcons[6], halfWidth + commonIcons[4].getWidth(), halfHeight - 9 + 72, 17);
		} else if (tabIndex == 3) {
			game.drawPanel(halfHeight - 83 + 5, 128, 144);
			halfHeight -= 11;
			game.drawImageRegion(StatusScreen.itemIcons[0], halfWidth - 58, halfHeight - 50 + 5, game.statFrame * 39, 0, 39, 80);
			GameUtil.setColor(graphics, 0, 0, 0);
			
			for (int i = 0; i < 3; i++) {
				GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[581 + i], halfWidth - 5, halfHeight - 65 + (i * 15) + 5 + 35, 20);
				game.drawNumber(halfWidth + 46, halfHeight - 65 + 1 + (i * 15) + 5 + 35, 8, game.statValues[i], game.uiImages[0], false);
			}
			
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[473], halfWidth - 55 - 6, halfHeight + 56 + 5, 20);
			game.drawNumber(halfWidth + 46, halfHeight - 65 + 1 + 120 + 5, 8, game.statValues[8], game.uiImages[0], false);
			
			GameUtil.setColor(graphics, 234, 215, 160);

			GameUtil.fillRectChecked(graphics, halfWidth - 34, halfHeight + 60, 70, 11);
			
			for (int i = 0; i < (game.statValues[8] * 70) / 100; i++) {
				if (game.statValues[8] < 50) {
					GameUtil.drawAnchoredImage(graphics, infoIcons[8], halfWidth - 34 + i, halfHeight + 57 + 5, 20);
				} else if (game.statValues[8] < 80) {
					GameUtil.drawAnchoredImage(graphics, infoIcons[9], halfWidth - 34 + i, halfHeight + 57 + 5, 20);
				} else {
					GameUtil.drawAnchoredImage(graphics, infoIcons[10], halfWidth - 34 + i, halfHeight + 57 + 5, 20);
				}
			}
			
			halfHeight += 11;
			if (screenHeight > 200) {
				drawMoney();
			}
		}
		
		if (screenHeight > 200) {
			drawMoney();
		}
		
		if (editing) {
			if (tabIndex == 0) {
				if (subMode == 0) {
					drawDoctorPanel();
				} else {
					drawDoctorPanelAlt();
				}
			} else if (tabIndex == 1) {
				drawBuildingPanel();
			} else if (tabIndex == 2) {
				drawItemPanel();
			}
		}
	}
	
	public void drawFrame() {
		game.drawPanelBox(halfWidth - 88 - 10, halfHeight + 31 - 110, 196, 171, false);
		game.drawPanel(halfHeight - 75, 128, 17);
		game.drawPanel(halfHeight - 56, 182, 46);
		game.drawPanel(halfHeight - 56 + 47, 182, 36);
		game.drawPanel(halfHeight - 56 + 47 + 37, 182, 36);
	}
	
	public void drawDoctorPanel() {
		drawFrame();
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + selection * 2], halfWidth, halfHeight - 72, 17);
		GameUtil.drawAnchoredImage(graphics, doctorIcons[selection * 2], halfWidth, halfHeight - 50 + 17, 3);
		
		game.caption.setPosition(halfWidth - 75 - 10, halfWidth - 75 - 10);
		game.caption.drawCaption(graphics, 0, MainCanvas.nurseText[163 + selection], halfWidth - 75 - 10, halfHeight - 4);
		
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], halfWidth - GameCanvas.textWidth(MainCanvas.nurseText[151]) - 11, halfHeight - 6 + 47, 20);
		if (selection == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 25 + 2, halfHeight - 5 + 47, 7, 0, 7, 9);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth + 9 + 2, halfHeight - 5 + 47, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 25 + 2, halfHeight - 5 + 47, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 29 + 2, halfHeight - 5 + 47, 12, game.digitFrames[10 + selection * 2], game.uiImages[0], false);
		}
		
		if (leftPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], halfWidth, halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], halfWidth + commonIcons[3].getWidth(), halfHeight + 63 + 7, 17);
		
		leftPressed = false;
		rightPressed = false;
	}
	
	public void drawDoctorPanelAlt() {
		drawFrame();
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + selection * 2 + 1], halfWidth, halfHeight - 72, 17);
		
		GameUtil.drawAnchoredImage(graphics, doctorIcons[1 + selection * 2], halfWidth, halfHeight - 50 + 17, 3);
		
		game.caption.setPosition(halfWidth - 75 - 10, halfWidth - 75 - 10);
		game.caption.drawCaption(graphics, 0, MainCanvas.nurseText[168 + selection], halfWidth - 75 - 10, halfHeight - 4);
		
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], halfWidth - GameCanvas.textWidth(MainCanvas.nurseText[152]) - 11, halfHeight - 6 + 47, 20);
		if (selection == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 25 + 2, halfHeight - 5 + 47, 7, 0, 7, 9);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth + 9 + 2, halfHeight - 5 + 47, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 25 + 2, halfHeight - 5 + 47, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 29 + 2, halfHeight - 5 + 47, 12, game.digitFrames[10 + selection * 2 + 1], game.uiImages[0], false);
		}
		
		if (leftPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], halfWidth, halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], halfWidth + commonIcons[3].getWidth(), halfHeight + 63 + 7, 17);
		
		leftPressed = false;
		rightPressed = false;
	}
	
	public void drawBuildingPanel() {
		drawFrame();
		
		GameUtil.setColor(graphics, 0, 0, 0);
		
		if (selection == 0) {
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[160], halfWidth, halfHeight - 72, 17);
		} else {
			GameUtil.drawAnchoredString(graphics, selection + MainCanvas.nurseText[161], halfWidth, halfHeight - 72, 17);
		}
		
		GameUtil.drawAnchoredImage(graphics, buildingIcons[selection], halfWidth, halfHeight - 50 + 17, 3);
		
		game.caption.setPosition(halfWidth - 75 - 10, halfWidth - 75 - 10);
		game.caption.drawCaption(graphics, 0, MainCanvas.nurseText[173 + selection], halfWidth - 75 - 10, halfHeight - 4);
		
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[162], halfWidth - 69 - 16, halfHeight + 32, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], halfWidth - 69 - 16, halfHeight + 48, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], halfWidth - 58 + 69, halfHeight + 48, 20);
		
		if (selection == 0) {
			game.drawNumber(halfWidth + 49 + 2 - 95, halfHeight + 37 - 4, 12, 1, game.uiImages[0], false);
		} else if (selection == 3) {
			game.drawNumber(halfWidth + 49 + 2 - 95, halfHeight + 37 - 4, 12, 3, game.uiImages[0], false);
		} else {
			game.drawNumber(halfWidth + 49 + 2 - 95, halfHeight + 37 - 4, 12, 2, game.uiImages[0], false);
		}
		
		if (selection == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth - 11, halfHeight + 49, 7, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 58 + 16, halfHeight + 49, 7, 0, 7, 9);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth - 27, halfHeight + 49, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 42 + 16, halfHeight + 49, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth - 11, halfHeight + 49, 28, 0, 3, 9);
			game.drawNumber(halfWidth - 1 - 6, halfHeight + 49, 12, game.levelFrames[4 + selection], game.uiImages[0], false);
			game.drawImageRegion(game.uiImages[1], halfWidth + 58 + 16, halfHeight + 49, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 62 + 16, halfHeight + 49, 12, game.levelFrames[8 + selection], game.uiImages[0], false);
		}
		
		if (leftPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], halfWidth, halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], halfWidth + commonIcons[3].getWidth(), halfHeight + 63 + 7, 17);
		
		leftPressed = false;
		rightPressed = false;
	}
	
	public void drawItemPanel() {
		game.drawPanelBox(halfWidth - 88 - 10, halfHeight + 31 - 110, 196, 171, false);
		game.drawPanel(halfHeight - 75, 128, 17);
		game.drawPanel(halfHeight - 56, 182, 46);
		game.drawPanel(halfHeight - 56 + 47, 182, 18);
		game.drawPanel(halfHeight - 56 + 47 + 19, 182, 54);
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[704 + selection], halfWidth, halfHeight - 72, 17);
		
		GameUtil.setClipRect(graphics, halfWidth - 36, halfHeight - 31 - 20, 72, 36);
		
		switch (selection) {
		case 2:
			GameUtil.setColorPacked(graphics, 0xf5e7e4);
			break;
		case 3:
			GameUtil.setColorPacked(graphics, 0xfffde8);
			break;
		case 4:
			GameUtil.setColorPacked(graphics, 0xffe7dd);
			break;
		case 6:
			GameUtil.setColorPacked(graphics, 0xefeddf);
			break;
		default:
			GameUtil.setColorPacked(graphics, 0xffffff);
			break;
		}
		
		GameUtil.fillRectChecked(graphics, 0, 0, 160, screenHeight);
		
		switch (selection) {
		case 2:
			GameUtil.setColorPacked(graphics, 0xc6b5b0);
			break;
		case 3:
			GameUtil.setColorPacked(graphics, 0xf3edba);
			break;
		case 4:
			GameUtil.setColorPacked(graphics, 0xffcbba);
			break;
		case 6:
			GameUtil.setColorPacked(graphics, 0xe3dec8);
			break;
		default:
			GameUtil.setColorPacked(graphics, 0xdedfde);
			break;
		}

		GameUtil.fillRectChecked(graphics, halfWidth, 0, 160, screenHeight);
		
		int offsetX = 0;
		int offsetY = 0;
		
		// Staggered tile rows: odd rows are shifted by half a tile and skip the last column
		for (int i = 0; i < 50; i++) {
			for (int j = 0; j < 11; j++) {
				cellX = 16 * (i % 2) + j * 32;
				cellY = screenHeight - 316 + i * 8;
					
				if ((i % 2 != 1) || (j != 10)) {
					switch (selection) {
					case 0:
					case 2:
					case 3:
					case 4:
						if (MapData.cellKind[i][j] < 5) {
							GameUtil.drawAnchoredImage(graphics, itemIconsAlt[MapData.cellIcon[i][j]], (cellX - 40) + offsetX, cellY + 40 + offsetY, 33);
						}
						break;
					case 1:
					case 5:
						GameUtil.drawAnchoredImage(graphics, itemIconsAlt[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 40 + offsetY, 33);
						break;
					case 6:
						if (MapData.cellKind[i][j] < 5) {
							GameUtil.drawAnchoredImage(graphics, itemIconsAlt[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 40 + offsetY, 33);
						}
						break;
					}
				}
			}
		}
		
		GameUtil.setClipRect(graphics, 0, 0, screenWidth, screenHeight);
		
		game.caption.setPosition(halfWidth - 75 - 10, halfWidth - 75 - 10);
		game.caption.drawCaption(graphics, 0, MainCanvas.nurseText[177 + selection], halfWidth - 75 - 10, halfHeight - 6);
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[156], halfWidth - 69 - 6 - 10, halfHeight - 21 + 35, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], halfWidth - 69 - 6 - 10, halfHeight - 7 + 38, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], halfWidth - 69 + 74, halfHeight - 7 + 38, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], halfWidth - 69 - 6 - 10, halfHeight + 7 + 41, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], halfWidth - 69 + 74, halfHeight + 7 + 41, 20);
		
		if (game.slotStates[7 + selection] == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15, 7, 0, 7, 9);
		} else if (game.slotStates[7 + selection] == 5) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 - 64, halfHeight + 15, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 37 + 2 - 64, halfHeight + 15, 12, 0, game.uiImages[0], false);
			game.drawNumber(halfWidth + 49 + 2 - 64, halfHeight + 15, 12, game.slotStates[7 + selection], game.uiImages[0], false);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 - 64, halfHeight + 15, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 49 + 2 - 64, halfHeight + 15, 12, game.slotStates[7 + selection], game.uiImages[0], false);
		}
		
		if (game.slotStates[14 + selection] == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15 + 17, 7, 0, 7, 9);
		} else if (game.slotStates[14 + selection] == 5) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 - 64, halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 37 + 2 - 64, halfHeight + 15 + 17, 12, 0, game.uiImages[0], false);
			game.drawNumber(halfWidth + 49 + 2 - 64, halfHeight + 15 + 17, 12, game.slotStates[14 + selection], game.uiImages[0], false);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 - 64, halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 49 + 2 - 64, halfHeight + 15 + 17, 12, game.slotStates[14 + selection], game.uiImages[0], false);
		}
		
		if (game.slotStates[21 + selection] == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 + 16 + 10, halfHeight + 15 + 17, 7, 0, 7, 9);
		} else if (game.slotStates[21 + selection] == 5) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 + 16 + 10, halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 + 16 + 10, halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 37 + 2 + 16 + 10, halfHeight + 15 + 17, 12, 0, game.uiImages[0], false);
			game.drawNumber(halfWidth + 49 + 2 + 16 + 10, halfHeight + 15 + 17, 12, game.slotStates[21 + selection], game.uiImages[0], false);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 + 16 + 10, halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 + 16 + 10, halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 49 + 2 + 16 + 10, halfHeight + 15 + 17, 12, game.slotStates[21 + selection], game.uiImages[0], false);
		}
		
		if (game.slotStates[28 + selection] == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15 + 17 + 17, 7, 0, 7, 9);
		} else if (game.slotStates[28 + selection] == 5) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 - 64, halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 37 + 2 - 64, halfHeight + 15 + 17 + 17, 12, 0, game.uiImages[0], false);
			game.drawNumber(halfWidth + 49 + 2 - 64, halfHeight + 15 + 17 + 17, 12, game.slotStates[28 + selection], game.uiImages[0], false);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 - 64, halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 - 64, halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 49 + 2 - 64, halfHeight + 15 + 17 + 17, 12, game.slotStates[28 + selection], game.uiImages[0], false);
		}
		
		if (game.slotStates[35 + selection] == 0) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 7, 0, 7, 9);
		} else if (game.slotStates[35 + selection] == 5) {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 37 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 12, 0, game.uiImages[0], false);
			game.drawNumber(halfWidth + 49 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 12, game.slotStates[35 + selection], game.uiImages[0], false);
		} else {
			game.drawImageRegion(game.uiImages[1], halfWidth + 29 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawImageRegion(game.uiImages[1], halfWidth + 45 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(halfWidth + 49 + 2 + 16 + 10, halfHeight + 15 + 17 + 17, 12, game.slotStates[35 + selection], game.uiImages[0], false);
		}
		
		if (leftPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth - 77, halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawImageRegion(commonIcons[0], halfWidth + 66, halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], halfWidth, halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], halfWidth + commonIcons[3].getWidth(), halfHeight + 63 + 7, 17);
		
		leftPressed = false;
		rightPressed = false;
	}
	
	public void drawMoney() {
		game.drawPanel(halfHeight + 78 - 9, 168, 17);
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[185], halfWidth - 60, halfHeight + 81 - 9, 20);
		
		if (game.money > 0) {
			game.drawNumber(halfWidth + 25, halfHeight + 82 - 9, 7, game.money, game.uiImages[0], true);
			if (game.money > 999) {
				game.drawImageRegion(game.uiImages[1], halfWidth + 7, halfHeight + 82 - 9, 31, 0, 3, 9);
			}
			if (game.money > 999999) {
				game.drawImageRegion(game.uiImages[1], halfWidth - 18, halfHeight + 82 - 9, 31, 0, 3, 9);
			}
		} else {
			game.drawNumber(halfWidth + 50, halfHeight + 82 - 9, 7, game.money, game.uiImages[0], false);
		}
	}
	
	public void drawBox(int x, int y, int w, int h) {
		GameUtil.setColor(graphics, 196, 0, 42);
		GameUtil.fillRectChecked(graphics, x, y + 1, w, h - 2);
		GameUtil.fillRectChecked(graphics, x + 1, y, w - 2, h);
		
		GameUtil.setColor(graphics, 255, 221, 228);
		GameUtil.fillRectChecked(graphics, x + 1, y + 2, w - 2, h - 4);
		GameUtil.fillRectChecked(graphics, x + 2, y + 1, w - 4, h - 2);
		
		GameUtil.setColor(graphics, 255, 129, 156);
		GameUtil.fillRectChecked(graphics, x + 2, y + 3, w - 4, h - 6);
		GameUtil.fillRectChecked(graphics, x + 3, y + 2, w - 6, h - 4);
	}
	
	public void onKey(int key) {
		switch (tabIndex) {
		case 0:
			itemsPerPage = 8;
			break;
		case 1:
			itemsPerPage = 4;
			break;
		case 2:
			itemsPerPage = 7;
			break;
		}
		
		if (editing) {
			if (tabIndex == 0) {
				if (subMode == 0) {
					switch (key) {
					case -7:
						editing = false;
						break;
					case -5:
					case 'g':
						game.leftDoctor = selection;
						editing = false;
						break;
					case -4:
					case 'h':
						selection = (selection + 1) % (game.maxDoctorLeft + 1);
						rightPressed = true;
						break;
					case -3:
					case 'f':
						selection = ((selection + game.maxDoctorLeft) % (game.maxDoctorLeft + 1));
						leftPressed = true;
						break;
					default:
						break;
					}
				} else {
					switch (key) {
					case -7:
						editing = false;
						break;
					case -5:
					case 'g':
						game.rightDoctor = selection;
						editing = false;
						break;
					case -4:
					case 'h':
						selection = (selection + 1) % (game.maxDoctorRight + 1);
						rightPressed = true;
						break;
					case -3:
					case 'f':
						selection = ((selection + game.maxDoctorRight) % (game.maxDoctorRight + 1));
						leftPressed = true;
						break;
					default:
						break;
					}
				}
			} else if (tabIndex == 1) {
				switch (key) {
				case -7:
					editing = false;
					active = false;
					break;
				case -5:
				case 'g':
					game.selectedBuilding = selection;
					editing = false;
					active = false;
					break;
				case -4:
				case 'h':
					selection = (selection + 1) % (game.maxBuilding + 1);
					rightPressed = true;
					break;
				case -3:
				case 'f':
					selection = ((selection + game.maxBuilding) % (game.maxBuilding + 1));
					leftPressed = true;
					break;
				default:
					break;
				}
			} else if (tabIndex == 2) {
				switch (key) {
				case -7:
					editing = false;
					active = false;
					break;
				case -5:
				case 'g':
					game.roomIndex = selection;
					itemIcons = game.loadRoomTiles(selection);
					editing = false;
					active = false;
					break;
				case -4:
				case 'h':
					do {
						selection = (selection + 1) % (game.maxRoom + 1);
					} while (!game.roomUnlocked[selection]);
					
					itemIconsAlt = game.loadRoomTiles(selection);
					rightPressed = true;
					break;
				case -3:
				case 'f':
					do {
						selection = (selection + game.maxRoom) % (game.maxRoom + 1);
					} while (!game.roomUnlocked[selection]);
					
					itemIconsAlt = game.loadRoomTiles(selection);
					leftPressed = true;
					break;
				default:
					break;
				}
			}
		} else {
			switch (key) {
			case -7:
				if (active) {
					active = false;
				} else {
					game.setPhase(16);
				}
				break;
			case -5:
				if (active) {
					if (tabIndex == 0) {
						if (!editing) {
							editing = true;
							
							if (subMode == 0) {
								selection = game.leftDoctor;
							} else {
								selection = game.rightDoctor;
							}
						} else {
							editing = false;
						}
					} else {
						editing = !editing;
						if (game.roomUnlocked[selection]) {
							itemIconsAlt = game.loadRoomTiles(selection);
						}
					}
				} else {
					if (tabIndex == 0) {
						active = true;
					} else if (tabIndex == 1) {
						active = true;
						editing = true;
						selection = game.selectedBuilding;
					} else if (tabIndex == 2) {
						active = true;
						editing = true;
						selection = game.roomIndex;
						itemIconsAlt = game.loadRoomTiles(selection);
					}
				}
				break;
			case -4:
				if (!active) {
					tabIndex = (tabIndex + 1) % 4;
				}
				break;
			case -3:
				if (!active) {
					tabIndex = ((tabIndex + 3) % 4);
				}
				break;
			case -2:
			case -1:
			case 'b':
			case 't':
				if ((tabIndex == 0) && active) {
					if (subMode == 0) {
						subMode = 1;
					} else {
						subMode = 0;
					}
				} else {
					active = !active;
					if (subMode == 2) {
						itemIconsAlt = game.loadRoomTiles(selection);
					}
				}
			default:
				break;
			}
		}
	}
	
	public void onPointer(int action) {
		
	}
	
	public void onShow() {
		
	}
	
	public void onHide() {
		game.needsRedraw = false;
	}
	
	public void onLoad() {
		commonIcons = game.loadImageSeries("managecommon", 7);
		doctorIcons = game.loadIconSeries("doctorsicon", 6);
		buildingIcons = game.loadImageSeries("buildingicon", 2);
		infoIcons = game.loadImageSeries("myinfo", 14);
		StatusScreen.itemIcons = game.loadImageSeries("itemicon", 2);
		itemIcons = game.loadRoomTiles(game.roomIndex);
		talkBackground = game.loadImageSeries("talkbg", 2);
	}
	
	public void onUnload() {
		commonIcons = null;
		doctorIcons = null;
		buildingIcons = null;
		itemIcons = null;
		talkBackground = null;
	}
	
	public void onCreate() {
		
	}
	
	public void onUpdate() {
		
	}
}
