/*
 * Draws and drives a four-tab management screen: tab 0 shows the chosen surgeon and physician with
 * their bonuses, tab 1 shows the building level, tab 2 shows the floor theme with a clipped tile
 * preview and five bonus rows, and tab 3 shows stats with a bar meter. onKey is the only place
 * that changes the view state (tabIndex, active, editing, subMode, selection), and onPaint reads
 * that state to draw the tab body. While editing is set, onPaint also draws one of four picker
 * panels on top. Confirming a picker writes selection back into the matching game field. onLoad
 * must fill the image arrays before onPaint uses them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ManagementScreen extends Scene {
	
	/**
	 * Current tab, 0 to 3. onKey changes it modulo 4 only while active is false. It picks both the
	 * tab body drawn in onPaint and which tab label is highlighted.
	 */
	int tabIndex;
	/**
	 * Only used on tab 0. 0 means the surgeon row and 1 the physician row. Up/down toggles it
	 * while active, it moves the highlight down by 64 px per step, and it decides which picker
	 * panel opens.
	 */
	int subMode;
	
	int rowSpacing;
	int itemsPerPage;
	/**
	 * Candidate index browsed in the open picker. It is seeded from the current game value when a
	 * picker opens, wraps modulo count + 1, and is copied into the game only on confirm. Cancel
	 * leaves the game value untouched.
	 */
	int selection;
	
	/**
	 * Scratch coordinates for the isometric tile loops. Each cell overwrites them, and both the
	 * tab-2 preview and drawFloorPanel use them.
	 */
	int cellX;
	int cellY;
	
	StatusScreen sprites;
	/**
	 * True once focus has moved from the tab strip into the tab body. On tab 0 it shows the row
	 * highlight. The back key clears it first and only leaves the screen on a second press.
	 */
	boolean active;
	/**
	 * One-shot arrow highlight flags. onKey sets them, and the picker panel clears them at the end
	 * of its draw, so a pressed arrow shows for a single paint.
	 */
	boolean leftPressed;
	boolean rightPressed;
	/**
	 * True while a picker overlay is open. It is only ever acted on for tabs 0 to 2.
	 */
	boolean editing;
	int animFrame;
	
	/**
	 * Sprite strips from "managecommon". [0] holds the arrows, [5] the tab labels, and [3], [4]
	 * and [6] the bottom icons.
	 */
	Image[] commonIcons;
	/**
	 * Interleaved by role: index id*2 holds surgeon portraits and id*2+1 holds physician
	 * portraits.
	 */
	Image[] doctorIcons;
	Image[] infoIcons;
	Image[] buildingIcons;
	/**
	 * Tiles for the committed floor theme. They are reloaded only when a tab-2 choice is
	 * confirmed.
	 */
	Image[] floorTiles;
	/**
	 * Tiles for the theme being browsed in the tab-2 picker. onLoad does not fill this; onKey
	 * loads it whenever the picker opens or its selection moves.
	 */
	Image[] previewTiles;
	Image[] talkBackground;
	
	/**
	 * Only registers the screen id and requests a redraw. No images are loaded here, so onLoad has
	 * to run before the first onPaint.
	 */
	public ManagementScreen(GameCanvas g) {
		game = g;
		g.screenId = GameCanvas.SCREEN_MANAGEMENT;
		g.needsRedraw = true;
	}
	
	/**
	 * Paint order matters because later layers cover earlier ones: background, main box, tab
	 * boxes, bevelled content panel, selected tab, labels, tab body, money row, and finally the
	 * picker overlay.
	 */
	public void onPaint() {
		setSoftKeyLabels(MainCanvas.nurseText[1], "");
		game.drawTiledBackground(talkBackground);
		
		//Draw the main content box
		drawBox(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 101, 196, 202);
		
		//Draw tab boxes
		for (int i = 0; i < 4; i++) {
			// The four 35-px tabs sit side by side from halfWidth-70 to halfWidth+70.
			drawBox(GameUtil.halfWidth - 70 + i * 35, GameUtil.halfHeight - 96, 35, 20);
		}
		
		// Each colour is painted as one rect inset vertically plus one inset horizontally, which
		// leaves the corner pixels unfilled. Each layer moves in one more pixel, giving a bevelled
		// edge with cut corners.
		GameUtil.setColor(graphics, 196, 0, 42);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 - 20, GameUtil.halfHeight - 80 + 1, 184, 168);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 + 1 - 20, GameUtil.halfHeight - 80, 182, 170);
		
		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 + 1 - 20, GameUtil.halfHeight - 80 + 2, 182, 166);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 + 2 - 20, GameUtil.halfHeight - 80 + 1, 180, 168);
		
		GameUtil.setColor(graphics, 255, 154, 161);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 + 2 - 20, GameUtil.halfHeight - 80 + 3, 180, 164);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 + 3 - 20, GameUtil.halfHeight - 80 + 2, 178, 166);
		
		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 + 3 - 20, GameUtil.halfHeight - 80 + 4, 178, 162);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 72 + 4 - 20, GameUtil.halfHeight - 80 + 3, 176, 164);

		// The selected tab is repainted with the panel's layer colours. Its rects reach down to
		// halfHeight-76, which covers the panel's top border under that tab so the tab reads as
		// joined to the panel.
		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 70 + (tabIndex * 35) + 1, GameUtil.halfHeight - 96 + 2, 33, 16);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 70 + (tabIndex * 35) + 2, GameUtil.halfHeight - 96 + 1, 31, 18);
		
		GameUtil.setColor(graphics, 255, 154, 161);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 70 + (tabIndex * 35) + 2, GameUtil.halfHeight - 96 + 3, 31, 16);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 70 + (tabIndex * 35) + 3, GameUtil.halfHeight - 96 + 2, 29, 16);
		
		GameUtil.setColor(graphics, 255, 188, 193);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 70 + (tabIndex * 35) + 3, GameUtil.halfHeight - 96 + 4, 29, 16);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 70 + (tabIndex * 35) + 4, GameUtil.halfHeight - 96 + 3, 27, 16);
		
		//Draw tab text
		for (int i = 0; i < 4; i++) {
			// Labels come from one strip of 25x13 cells. Plain labels start at x 25*i and selected
			// ones at 125+25*i; for example, tab 2 selected reads source x 175.
			if (i == tabIndex) {
				game.drawClippedImage(commonIcons[5], GameUtil.halfWidth - 65 + (i * 35), GameUtil.halfHeight - 93, 125 + (25 * i), 0, 25, 13);
			} else {
				game.drawClippedImage(commonIcons[5], GameUtil.halfWidth - 65 + (i * 35), GameUtil.halfHeight - 93, 0 + (25 * i), 0, 25, 13);
			}
		}
		
		if (tabIndex == 0) {
			// The two rows are 64 px apart. That matches the 64*subMode offset used by the
			// highlight below.
			game.drawCenteredPanel(GameUtil.halfHeight - 83 + 9, 168, 62);
			game.drawCenteredPanel(GameUtil.halfHeight - 83 + 9 + 64, 168, 62);
			
			if (active) {
				GameUtil.setColorPacked(graphics, 0xf7df9c);
				GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 33, GameUtil.halfHeight - 73 + (64 * subMode), 66, 44);
			}
			
			// Anchor 3 is HCENTER|VCENTER in MIDP Graphics terms, so the portrait is centred on
			// the point given.
			GameUtil.drawAnchoredImage(graphics, doctorIcons[game.surgeonId * 2], GameUtil.halfWidth, GameUtil.halfHeight - 57, 3);
			GameUtil.drawAnchoredImage(graphics, doctorIcons[1 + game.physicianId * 2], GameUtil.halfWidth, GameUtil.halfHeight - 57 + 65, 3);
			
			GameUtil.setColor(graphics, 0, 0, 0);
			// Names use the same interleave as the portraits: text 694+id*2 for surgeons and
			// 694+id*2+1 for physicians.
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + game.surgeonId * 2], GameUtil.halfWidth, GameUtil.halfHeight - 41, 17);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + game.physicianId * 2 + 1], GameUtil.halfWidth, GameUtil.halfHeight - 41 + 64, 17);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], GameUtil.halfWidth - 58, GameUtil.halfHeight - 27, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], GameUtil.halfWidth - 58, GameUtil.halfHeight - 27 + 64, 20);
			
			// Id 0 shows a single 7-px glyph instead of a value. Any other id shows two glyphs
			// plus its bonus from doctorBonusTable[10+id*2]; for example, surgeonId 2 reads index
			// 14.
			if (game.surgeonId == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 26, 7, 0, 7, 9);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 26, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 26, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight - 26, 12, game.doctorBonusTable[10 + game.surgeonId * 2], game.numberImages[0], false);
			}
			
			// This is the physician counterpart of the row above. It uses the odd slot 10+id*2+1,
			// so physicianId 2 reads index 15.
			if (game.physicianId == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 26 + 64, 7, 0, 7, 9);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 26 + 64, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 26 + 64, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight - 26 + 64, 12, game.doctorBonusTable[10 + game.physicianId * 2 + 1], game.numberImages[0], false);
			}
			
			GameUtil.drawAnchoredImage(graphics, commonIcons[3], GameUtil.halfWidth, GameUtil.halfHeight - 9 + 72, 17);
			// Icon [6] is placed 25 px before the right edge of [3], so the two overlap. Tab 2
			// instead places it at the full width of [4].
			GameUtil.drawAnchoredImage(graphics, commonIcons[6], GameUtil.halfWidth + commonIcons[3].getWidth() - 25, GameUtil.halfHeight - 9 + 72, 17);
		} else if (tabIndex == 1) {
			game.drawCenteredPanel(GameUtil.halfHeight - 83 + 9, 168, 127);
			
			// Level 0 has its own caption. Higher levels print the number followed by text 161;
			// level 2, for example, gives "2" + nurseText[161].
			if (game.buildingLevel == 0) {
				GameUtil.setColor(graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[160], GameUtil.halfWidth, GameUtil.halfHeight - 29, 17);
			} else {
				GameUtil.setColor(graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(graphics, game.buildingLevel + MainCanvas.nurseText[161], GameUtil.halfWidth, GameUtil.halfHeight - 29, 17);
			}
			
			// Anchor 33 is HCENTER|BOTTOM, so the building icon sits just above y = halfHeight-37.
			GameUtil.drawAnchoredImage(graphics, buildingIcons[game.buildingLevel], GameUtil.halfWidth, GameUtil.halfHeight - 37, 33);
			
			GameUtil.setColor(graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[162], GameUtil.halfWidth - 58, GameUtil.halfHeight + 39 - 13 - 36, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 58, GameUtil.halfHeight + 39 - 26, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 58, GameUtil.halfHeight + 52 - 16, 20);
			
			// The first row shows 1 for level 0, 3 for level 3, and 2 for every other level.
			if (game.buildingLevel == 0) {
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 37 - 46, 12, 1, game.numberImages[0], false);
			} else if (game.buildingLevel == 3) {
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 37 - 46, 12, 3, game.numberImages[0], false);
			} else {
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 37 - 46, 12, 2, game.numberImages[0], false);
			}
			
			// For level 0 both rows show the single glyph. Otherwise they show
			// buildingBonusTable[4+level] and [8+level]; level 1 reads indices 5 and 9.
			if (game.buildingLevel == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 47, GameUtil.halfHeight + 40 - 26, 7, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 47, GameUtil.halfHeight + 53 - 16, 7, 0, 7, 9);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 31, GameUtil.halfHeight + 40 - 26, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 31, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 47, GameUtil.halfHeight + 40 - 26, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 40 - 26, 12, game.buildingBonusTable[4 + game.buildingLevel], game.numberImages[0], false);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 47, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 53 - 16, 12, game.buildingBonusTable[8 + game.buildingLevel], game.numberImages[0], false);
			}
			
			GameUtil.drawAnchoredImage(graphics, commonIcons[3], GameUtil.halfWidth, GameUtil.halfHeight - 9 + 72, 17);
			GameUtil.drawAnchoredImage(graphics, commonIcons[6], GameUtil.halfWidth + commonIcons[3].getWidth() - 25, GameUtil.halfHeight - 9 + 72, 17);
		} else if (tabIndex == 2) {
			game.drawCenteredPanel(GameUtil.halfHeight - 83 + 9, 168, 127);
			GameUtil.setColor(graphics, 0, 0, 0);
			// The theme name is text 704+floorTheme.
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[704 + game.floorTheme], GameUtil.halfWidth, GameUtil.halfHeight - 33, 17);
			
			// Clips everything up to the reset below to a 72x36 preview window. This is what lets
			// the full-height fills and the 50x11 tile grid stay inside it.
			GameUtil.setClipRect(graphics, GameUtil.halfWidth - 36, GameUtil.halfHeight - 53 - 18, 72, 36);
			
			// Themes 2, 3, 4 and 6 have their own base colour, and any other theme gets white.
			switch (game.floorTheme) {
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
			
			// This fill covers x 0 to 160.
			GameUtil.fillRectChecked(graphics, 0, 0, 160, GameUtil.screenHeight);
			
			switch (game.floorTheme) {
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
			
			
			// The second, darker fill starts at halfWidth, so it recolours the right half of the
			// clip window. The left half keeps the first colour as long as halfWidth is at most
			// 160.
			GameUtil.fillRectChecked(graphics, GameUtil.halfWidth, 0, 160, GameUtil.screenHeight);
			
			// Both offsets stay 0, so tile positions come from cellX and cellY alone.
			int offsetX = 0;
			int offsetY = 0;
			
			// Staggered tile rows: odd rows are shifted by half a tile and skip the last column
			for (int i = 0; i < 50; i++) {
				for (int j = 0; j < 11; j++) {
					// Example positions: row 1, column 0 gives cellX 16, and row 0, column 10
					// gives 320. cellY steps 8 px per row, so row 49 lands at screenHeight+76.
					// Each tile is bottom-centred at (cellX-40, cellY+18), and only the few that
					// fall inside the clip window show.
					cellX = 16 * (i % 2) + j * 32;
					cellY = GameUtil.screenHeight - 316 + i * 8;
						
					if ((i % 2 != 1) || (j != 10)) {
						// Themes 0, 2, 3 and 4 draw only cells whose kind is below 5, indexing
						// tiles by cellIcon. Themes 1 and 5 draw every cell indexed by cellKind.
						// Theme 6 draws kinds below 5 indexed by cellKind. Any other theme value
						// draws no tiles.
						switch (game.floorTheme) {
						case 0:
						case 2:
						case 3:
						case 4:
							if (MapData.cellKind[i][j] < 5) {
								GameUtil.drawAnchoredImage(graphics, floorTiles[MapData.cellIcon[i][j]], (cellX - 40) + offsetX, cellY + 18 + offsetY, 33);
							}
							break;
						case 1:
						case 5:
							GameUtil.drawAnchoredImage(graphics, floorTiles[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 18 + offsetY, 33);
							break;
						case 6:
							if (MapData.cellKind[i][j] < 5) {
								GameUtil.drawAnchoredImage(graphics, floorTiles[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 18 + offsetY, 33);
							}
							break;
						}
					}
				}
			}
			
			// Restores the full-screen clip. Without this, every later label, icon and overlay
			// would be cut to the preview window.
			GameUtil.setClipRect(graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
				
			GameUtil.setColor(graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[156], GameUtil.halfWidth - 58, GameUtil.halfHeight - 21 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 58, GameUtil.halfHeight - 7 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], GameUtil.halfWidth - 58, GameUtil.halfHeight + 7 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], GameUtil.halfWidth - 58, GameUtil.halfHeight + 21 + 4, 20);
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 58, GameUtil.halfHeight + 35 + 4, 20);
			
			// themeBonusTable holds blocks of seven, one per row, at 7, 14, 21, 28 and 35 plus the
			// theme. floorTheme 3 reads 10, 17, 24, 31 and 38. A zero value shows a single glyph.
			if (game.themeBonusTable[7 + game.floorTheme] == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 21 + 5, 7, 0, 7, 9);
			} else if (game.themeBonusTable[7 + game.floorTheme] == 5) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 21 + 5, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 21 + 5, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 37 + 2, GameUtil.halfHeight - 21 + 5, 12, 0, game.numberImages[0], false);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight - 21 + 5, 12, game.themeBonusTable[7 + game.floorTheme], game.numberImages[0], false);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 21 + 5, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 21 + 5, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight - 21 + 5, 12, game.themeBonusTable[7 + game.floorTheme], game.numberImages[0], false);
			}
			
			// This row and the three that follow repeat the same 0 / 5 / other rule for the next
			// block of seven, each 14 px lower.
			if (game.themeBonusTable[14 + game.floorTheme] == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 2, 7, 0, 7, 9);
			} else if (game.themeBonusTable[14 + game.floorTheme] == 5) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 2, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 2, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 37 + 2, GameUtil.halfHeight - 2, 12, 0, game.numberImages[0], false);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight - 2, 12, game.themeBonusTable[14 + game.floorTheme], game.numberImages[0], false);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 2, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight - 2, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight - 2, 12, game.themeBonusTable[14 + game.floorTheme], game.numberImages[0], false);
			}
			
			if (game.themeBonusTable[21 + game.floorTheme] == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 12, 7, 0, 7, 9);
			} else if (game.themeBonusTable[21 + game.floorTheme] == 5) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight + 12, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 12, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 37 + 2, GameUtil.halfHeight + 12, 12, 0, game.numberImages[0], false);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 12, 12, game.themeBonusTable[21 + game.floorTheme], game.numberImages[0], false);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight + 12, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 12, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 12, 12, game.themeBonusTable[21 + game.floorTheme], game.numberImages[0], false);
			}
			
			if (game.themeBonusTable[28 + game.floorTheme] == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 26, 7, 0, 7, 9);
			} else if (game.themeBonusTable[28 + game.floorTheme] == 5) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight + 26, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 26, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 37 + 2, GameUtil.halfHeight + 26, 12, 0, game.numberImages[0], false);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 26, 12, game.themeBonusTable[28 + game.floorTheme], game.numberImages[0], false);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight + 26, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 26, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 26, 12, game.themeBonusTable[28 + game.floorTheme], game.numberImages[0], false);
			}
			
			if (game.themeBonusTable[35 + game.floorTheme] == 0) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 40, 7, 0, 7, 9);
			} else if (game.themeBonusTable[35 + game.floorTheme] == 5) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight + 40, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 40, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 37 + 2, GameUtil.halfHeight + 40, 12, 0, game.numberImages[0], false);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 40, 12, game.themeBonusTable[35 + game.floorTheme], game.numberImages[0], false);
			} else {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight + 40, 14, 0, 7, 9);
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2, GameUtil.halfHeight + 40, 28, 0, 3, 9);
				game.drawNumber(GameUtil.halfWidth + 49 + 2, GameUtil.halfHeight + 40, 12, game.themeBonusTable[35 + game.floorTheme], game.numberImages[0], false);
			}
			
			GameUtil.drawAnchoredImage(graphics, commonIcons[4], GameUtil.halfWidth, GameUtil.halfHeight - 9 + 72, 17);
			GameUtil.drawAnchoredImage(graphics, commonIcons[6], GameUtil.halfWidth + commonIcons[4].getWidth(), GameUtil.halfHeight - 9 + 72, 17);
		} else if (tabIndex == 3) {
			// Tab 3 uses a narrower, taller 128x144 panel, with no picker and no bottom icons.
			game.drawCenteredPanel(GameUtil.halfHeight - 83 + 5, 128, 144);
			// Temporarily raises all tab-3 content by shifting the shared GameUtil.halfHeight. It
			// must be restored below; any exit between the two lines would leave every other
			// screen drawn 11 px too high.
			GameUtil.halfHeight -= 11;
			// itemIcons[0] is read as a strip of 39x80 frames, and the frame is chosen by
			// cashBonus; for example, cashBonus 2 reads source x 78.
			game.drawClippedImage(StatusScreen.itemIcons[0], GameUtil.halfWidth - 58, GameUtil.halfHeight - 50 + 5, game.cashBonus * 39, 0, 39, 80);
			GameUtil.setColor(graphics, 0, 0, 0);
			
			// Three label/value rows 15 px apart, using texts 581 to 583 and statValues[0] to [2].
			for (int i = 0; i < 3; i++) {
				GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[581 + i], GameUtil.halfWidth - 5, GameUtil.halfHeight - 65 + (i * 15) + 5 + 35, 20);
				game.drawNumber(GameUtil.halfWidth + 46, GameUtil.halfHeight - 65 + 1 + (i * 15) + 5 + 35, 8, game.statValues[i], game.numberImages[0], false);
			}
			
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[473], GameUtil.halfWidth - 55 - 6, GameUtil.halfHeight + 56 + 5, 20);
			game.drawNumber(GameUtil.halfWidth + 46, GameUtil.halfHeight - 65 + 1 + 120 + 5, 8, game.statValues[8], game.numberImages[0], false);
			
			GameUtil.setColor(graphics, 234, 215, 160);

			// A 70x11 track behind the meter.
			GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 34, GameUtil.halfHeight + 60, 70, 11);
			
			// The meter is (value*70)/100 px wide, drawn one column at a time. The slice used is
			// [8] below 50, [9] below 80, and [10] otherwise. For a value of 65, that is 4550/100
			// = 45 columns of infoIcons[9]. Values above 100 draw past the track.
			for (int i = 0; i < (game.statValues[8] * 70) / 100; i++) {
				if (game.statValues[8] < 50) {
					GameUtil.drawAnchoredImage(graphics, infoIcons[8], GameUtil.halfWidth - 34 + i, GameUtil.halfHeight + 57 + 5, 20);
				} else if (game.statValues[8] < 80) {
					GameUtil.drawAnchoredImage(graphics, infoIcons[9], GameUtil.halfWidth - 34 + i, GameUtil.halfHeight + 57 + 5, 20);
				} else {
					GameUtil.drawAnchoredImage(graphics, infoIcons[10], GameUtil.halfWidth - 34 + i, GameUtil.halfHeight + 57 + 5, 20);
				}
			}
			
			// Undoes the 11-px shift before drawMoney so the money row uses the normal centre.
			GameUtil.halfHeight += 11;
			if (GameUtil.screenHeight > 200) {
				drawMoney();
			}
		}
		
		// The money row is drawn only on screens taller than 200 px.
		if (GameUtil.screenHeight > 200) {
			drawMoney();
		}
		
		// The overlay is drawn last so it covers the tab body. Tab 3 has no picker, so editing is
		// ignored there.
		if (editing) {
			if (tabIndex == 0) {
				if (subMode == 0) {
					drawSurgeonPanel();
				} else {
					drawPhysicianPanel();
				}
			} else if (tabIndex == 1) {
				drawBuildingPanel();
			} else if (tabIndex == 2) {
				drawFloorPanel();
			}
		}
	}
	
	/**
	 * Backdrop shared by the surgeon, physician and building pickers: a 196x171 bevel, a title
	 * strip, an image area and two lower text panels. drawFloorPanel draws its own version with
	 * different panel heights.
	 */
	public void drawFrame() {
		game.drawBevel(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight + 31 - 110, 196, 171, false);
		game.drawCenteredPanel(GameUtil.halfHeight - 75, 128, 17);
		game.drawCenteredPanel(GameUtil.halfHeight - 56, 182, 46);
		game.drawCenteredPanel(GameUtil.halfHeight - 56 + 47, 182, 36);
		game.drawCenteredPanel(GameUtil.halfHeight - 56 + 47 + 37, 182, 36);
	}
	
	/**
	 * Previews the surgeon at index selection rather than the committed surgeonId, so browsing
	 * changes nothing until confirm.
	 */
	public void drawSurgeonPanel() {
		drawFrame();
		
		GameUtil.setColor(graphics, 0, 0, 0);
		// Uses the same interleaved indices as tab 0: name 694+selection*2 and portrait
		// selection*2.
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + selection * 2], GameUtil.halfWidth, GameUtil.halfHeight - 72, 17);
		GameUtil.drawAnchoredImage(graphics, doctorIcons[selection * 2], GameUtil.halfWidth, GameUtil.halfHeight - 50 + 17, 3);
		
		game.textRenderer.setOrigin(GameUtil.halfWidth - 75 - 10, GameUtil.halfWidth - 75 - 10);
		// The description is text 163+selection.
		game.textRenderer.drawText(graphics, 0, MainCanvas.nurseText[163 + selection], GameUtil.halfWidth - 75 - 10, GameUtil.halfHeight - 4);
		
		// x = halfWidth - textWidth - 11 with anchor LEFT|TOP, so the label ends 11 px left of
		// centre whatever its length.
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], GameUtil.halfWidth - GameCanvas.textWidth(MainCanvas.nurseText[151]) - 11, GameUtil.halfHeight - 6 + 47, 20);
		// Same bonus rule as tab 0: selection 0 shows one glyph, otherwise
		// doctorBonusTable[10+selection*2].
		if (selection == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 25 + 2, GameUtil.halfHeight - 5 + 47, 7, 0, 7, 9);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 9 + 2, GameUtil.halfHeight - 5 + 47, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 25 + 2, GameUtil.halfHeight - 5 + 47, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 5 + 47, 12, game.doctorBonusTable[10 + selection * 2], game.numberImages[0], false);
		}
		
		// commonIcons[0] is a strip of 11x12 arrows: left plain at 0, right plain at 11, left
		// pressed at 22, right pressed at 33.
		if (leftPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], GameUtil.halfWidth, GameUtil.halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], GameUtil.halfWidth + commonIcons[3].getWidth(), GameUtil.halfHeight + 63 + 7, 17);
		
		// Clears the one-shot flags, so the next paint shows plain arrows unless another key press
		// sets them.
		leftPressed = false;
		rightPressed = false;
	}
	
	/**
	 * Same layout as the surgeon picker, using the odd interleaved slots: name 694+selection*2+1,
	 * portrait 1+selection*2, description 168+selection and bonus slot 10+selection*2+1.
	 */
	public void drawPhysicianPanel() {
		drawFrame();
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[694 + selection * 2 + 1], GameUtil.halfWidth, GameUtil.halfHeight - 72, 17);
		
		GameUtil.drawAnchoredImage(graphics, doctorIcons[1 + selection * 2], GameUtil.halfWidth, GameUtil.halfHeight - 50 + 17, 3);
		
		game.textRenderer.setOrigin(GameUtil.halfWidth - 75 - 10, GameUtil.halfWidth - 75 - 10);
		game.textRenderer.drawText(graphics, 0, MainCanvas.nurseText[168 + selection], GameUtil.halfWidth - 75 - 10, GameUtil.halfHeight - 4);
		
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], GameUtil.halfWidth - GameCanvas.textWidth(MainCanvas.nurseText[152]) - 11, GameUtil.halfHeight - 6 + 47, 20);
		if (selection == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 25 + 2, GameUtil.halfHeight - 5 + 47, 7, 0, 7, 9);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 9 + 2, GameUtil.halfHeight - 5 + 47, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 25 + 2, GameUtil.halfHeight - 5 + 47, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 29 + 2, GameUtil.halfHeight - 5 + 47, 12, game.doctorBonusTable[10 + selection * 2 + 1], game.numberImages[0], false);
		}
		
		if (leftPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], GameUtil.halfWidth, GameUtil.halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], GameUtil.halfWidth + commonIcons[3].getWidth(), GameUtil.halfHeight + 63 + 7, 17);
		
		leftPressed = false;
		rightPressed = false;
	}
	
	/**
	 * Building picker. Its texts follow tab 1, with description text 173+selection.
	 */
	public void drawBuildingPanel() {
		drawFrame();
		
		GameUtil.setColor(graphics, 0, 0, 0);
		
		if (selection == 0) {
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[160], GameUtil.halfWidth, GameUtil.halfHeight - 72, 17);
		} else {
			GameUtil.drawAnchoredString(graphics, selection + MainCanvas.nurseText[161], GameUtil.halfWidth, GameUtil.halfHeight - 72, 17);
		}
		
		GameUtil.drawAnchoredImage(graphics, buildingIcons[selection], GameUtil.halfWidth, GameUtil.halfHeight - 50 + 17, 3);
		
		game.textRenderer.setOrigin(GameUtil.halfWidth - 75 - 10, GameUtil.halfWidth - 75 - 10);
		game.textRenderer.drawText(graphics, 0, MainCanvas.nurseText[173 + selection], GameUtil.halfWidth - 75 - 10, GameUtil.halfHeight - 4);
		
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[162], GameUtil.halfWidth - 69 - 16, GameUtil.halfHeight + 32, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 69 - 16, GameUtil.halfHeight + 48, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 58 + 69, GameUtil.halfHeight + 48, 20);
		
		// Same 1 / 3 / 2 rule as tab 1, keyed on the candidate level.
		if (selection == 0) {
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 95, GameUtil.halfHeight + 37 - 4, 12, 1, game.numberImages[0], false);
		} else if (selection == 3) {
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 95, GameUtil.halfHeight + 37 - 4, 12, 3, game.numberImages[0], false);
		} else {
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 95, GameUtil.halfHeight + 37 - 4, 12, 2, game.numberImages[0], false);
		}
		
		// The two bonuses sit side by side, from buildingBonusTable[4+selection] and
		// [8+selection]. Selection 0 shows only the two single glyphs.
		if (selection == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth - 11, GameUtil.halfHeight + 49, 7, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 58 + 16, GameUtil.halfHeight + 49, 7, 0, 7, 9);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth - 27, GameUtil.halfHeight + 49, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 42 + 16, GameUtil.halfHeight + 49, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth - 11, GameUtil.halfHeight + 49, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth - 1 - 6, GameUtil.halfHeight + 49, 12, game.buildingBonusTable[4 + selection], game.numberImages[0], false);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 58 + 16, GameUtil.halfHeight + 49, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 62 + 16, GameUtil.halfHeight + 49, 12, game.buildingBonusTable[8 + selection], game.numberImages[0], false);
		}
		
		if (leftPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], GameUtil.halfWidth, GameUtil.halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], GameUtil.halfWidth + commonIcons[3].getWidth(), GameUtil.halfHeight + 63 + 7, 17);
		
		leftPressed = false;
		rightPressed = false;
	}
	
	/**
	 * Floor-theme picker. It draws its own frame with an 18-px and a 54-px lower panel, then a
	 * tile preview built from previewTiles for the candidate theme.
	 */
	public void drawFloorPanel() {
		game.drawBevel(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight + 31 - 110, 196, 171, false);
		game.drawCenteredPanel(GameUtil.halfHeight - 75, 128, 17);
		game.drawCenteredPanel(GameUtil.halfHeight - 56, 182, 46);
		game.drawCenteredPanel(GameUtil.halfHeight - 56 + 47, 182, 18);
		game.drawCenteredPanel(GameUtil.halfHeight - 56 + 47 + 19, 182, 54);
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[704 + selection], GameUtil.halfWidth, GameUtil.halfHeight - 72, 17);
		
		// The preview window here starts at halfHeight-51, 20 px lower than on tab 2. The tiles
		// below are also drawn lower, at cellY+40.
		GameUtil.setClipRect(graphics, GameUtil.halfWidth - 36, GameUtil.halfHeight - 31 - 20, 72, 36);
		
		// Same per-theme colours as tab 2, keyed on the candidate selection instead of floorTheme.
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
		
		GameUtil.fillRectChecked(graphics, 0, 0, 160, GameUtil.screenHeight);
		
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

		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth, 0, 160, GameUtil.screenHeight);
		
		int offsetX = 0;
		int offsetY = 0;
		
		// Staggered tile rows: odd rows are shifted by half a tile and skip the last column
		for (int i = 0; i < 50; i++) {
			for (int j = 0; j < 11; j++) {
				cellX = 16 * (i % 2) + j * 32;
				cellY = GameUtil.screenHeight - 316 + i * 8;
					
				if ((i % 2 != 1) || (j != 10)) {
					// Same per-theme tile rules as tab 2, but reading previewTiles. That array
					// must already hold tiles for selection, which onKey ensures whenever
					// selection changes on tab 2.
					switch (selection) {
					case 0:
					case 2:
					case 3:
					case 4:
						if (MapData.cellKind[i][j] < 5) {
							GameUtil.drawAnchoredImage(graphics, previewTiles[MapData.cellIcon[i][j]], (cellX - 40) + offsetX, cellY + 40 + offsetY, 33);
						}
						break;
					case 1:
					case 5:
						GameUtil.drawAnchoredImage(graphics, previewTiles[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 40 + offsetY, 33);
						break;
					case 6:
						if (MapData.cellKind[i][j] < 5) {
							GameUtil.drawAnchoredImage(graphics, previewTiles[MapData.cellKind[i][j]], (cellX - 40) + offsetX, cellY + 40 + offsetY, 33);
						}
						break;
					}
				}
			}
		}
		
		// Restores the full-screen clip before the description, so the text is not cut to the
		// preview window.
		GameUtil.setClipRect(graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
		
		game.textRenderer.setOrigin(GameUtil.halfWidth - 75 - 10, GameUtil.halfWidth - 75 - 10);
		// The description is text 177+selection.
		game.textRenderer.drawText(graphics, 0, MainCanvas.nurseText[177 + selection], GameUtil.halfWidth - 75 - 10, GameUtil.halfHeight - 6);
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[156], GameUtil.halfWidth - 69 - 6 - 10, GameUtil.halfHeight - 21 + 35, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[151], GameUtil.halfWidth - 69 - 6 - 10, GameUtil.halfHeight - 7 + 38, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 69 + 74, GameUtil.halfHeight - 7 + 38, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[152], GameUtil.halfWidth - 69 - 6 - 10, GameUtil.halfHeight + 7 + 41, 20);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 69 + 74, GameUtil.halfHeight + 7 + 41, 20);
		
		// The same five blocks of seven as tab 2, laid out as a grid with 17-px rows: [7] alone on
		// the first row, then [14] and [21], then [28] and [35]. The left column sits 64 px left
		// of tab 2's positions, and the right column 26 px right of them.
		if (game.themeBonusTable[7 + selection] == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15, 7, 0, 7, 9);
		} else if (game.themeBonusTable[7 + selection] == 5) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 - 64, GameUtil.halfHeight + 15, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 37 + 2 - 64, GameUtil.halfHeight + 15, 12, 0, game.numberImages[0], false);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 64, GameUtil.halfHeight + 15, 12, game.themeBonusTable[7 + selection], game.numberImages[0], false);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 - 64, GameUtil.halfHeight + 15, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 64, GameUtil.halfHeight + 15, 12, game.themeBonusTable[7 + selection], game.numberImages[0], false);
		}
		
		if (game.themeBonusTable[14 + selection] == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15 + 17, 7, 0, 7, 9);
		} else if (game.themeBonusTable[14 + selection] == 5) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 - 64, GameUtil.halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 37 + 2 - 64, GameUtil.halfHeight + 15 + 17, 12, 0, game.numberImages[0], false);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 64, GameUtil.halfHeight + 15 + 17, 12, game.themeBonusTable[14 + selection], game.numberImages[0], false);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 - 64, GameUtil.halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 64, GameUtil.halfHeight + 15 + 17, 12, game.themeBonusTable[14 + selection], game.numberImages[0], false);
		}
		
		if (game.themeBonusTable[21 + selection] == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 7, 0, 7, 9);
		} else if (game.themeBonusTable[21 + selection] == 5) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 37 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 12, 0, game.numberImages[0], false);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 12, game.themeBonusTable[21 + selection], game.numberImages[0], false);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17, 12, game.themeBonusTable[21 + selection], game.numberImages[0], false);
		}
		
		if (game.themeBonusTable[28 + selection] == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 7, 0, 7, 9);
		} else if (game.themeBonusTable[28 + selection] == 5) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 37 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 12, 0, game.numberImages[0], false);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 12, game.themeBonusTable[28 + selection], game.numberImages[0], false);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 - 64, GameUtil.halfHeight + 15 + 17 + 17, 12, game.themeBonusTable[28 + selection], game.numberImages[0], false);
		}
		
		if (game.themeBonusTable[35 + selection] == 0) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 7, 0, 7, 9);
		} else if (game.themeBonusTable[35 + selection] == 5) {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 37 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 12, 0, game.numberImages[0], false);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 12, game.themeBonusTable[35 + selection], game.numberImages[0], false);
		} else {
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 29 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 14, 0, 7, 9);
			game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 45 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 28, 0, 3, 9);
			game.drawNumber(GameUtil.halfWidth + 49 + 2 + 16 + 10, GameUtil.halfHeight + 15 + 17 + 17, 12, game.themeBonusTable[35 + selection], game.numberImages[0], false);
		}
		
		if (leftPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 22, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth - 77, GameUtil.halfHeight - 50 + 12, 0, 0, 11, 12);
		}
		
		if (rightPressed) {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 33, 0, 11, 12);
		} else {
			game.drawClippedImage(commonIcons[0], GameUtil.halfWidth + 66, GameUtil.halfHeight - 50 + 12, 11, 0, 11, 12);
		}
		
		GameUtil.drawAnchoredImage(graphics, commonIcons[3], GameUtil.halfWidth, GameUtil.halfHeight + 63 + 7, 17);
		GameUtil.drawAnchoredImage(graphics, commonIcons[6], GameUtil.halfWidth + commonIcons[3].getWidth(), GameUtil.halfHeight + 63 + 7, 17);
		
		leftPressed = false;
		rightPressed = false;
	}
	
	/**
	 * Draws a labelled value from game.fame in a 17-px strip 69 px below centre.
	 */
	public void drawMoney() {
		game.drawCenteredPanel(GameUtil.halfHeight + 78 - 9, 168, 17);
		
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[185], GameUtil.halfWidth - 60, GameUtil.halfHeight + 81 - 9, 20);
		
		// Positive values are drawn from x halfWidth+25 with the final flag true. A 3-px glyph is
		// added at +7 once the value passes 999 and another at -18 once it passes 999999; 12345,
		// for example, gets only the first. Zero or negative values are drawn at +50 with the flag
		// false.
		if (game.fame > 0) {
			game.drawNumber(GameUtil.halfWidth + 25, GameUtil.halfHeight + 82 - 9, 7, game.fame, game.numberImages[0], true);
			if (game.fame > 999) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 7, GameUtil.halfHeight + 82 - 9, 31, 0, 3, 9);
			}
			if (game.fame > 999999) {
				game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth - 18, GameUtil.halfHeight + 82 - 9, 31, 0, 3, 9);
			}
		} else {
			game.drawNumber(GameUtil.halfWidth + 50, GameUtil.halfHeight + 82 - 9, 7, game.fame, game.numberImages[0], false);
		}
	}
	
	/**
	 * Three nested layers, each painted as a vertically inset rect plus a horizontally inset rect
	 * so the corners stay cut. The result is a dark outer edge, a light one-pixel rim and a
	 * mid-tone fill. For w=35, h=20 the outer layer covers 35x18 and 33x20.
	 */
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
		
		// While a picker is open, only picker keys are handled, and tab switching and focus keys
		// are ignored. -7 cancels, -5 or 'g' confirms, -4 or 'h' moves forward, and -3 or 'f'
		// moves back.
		if (editing) {
			if (tabIndex == 0) {
				if (subMode == 0) {
					switch (key) {
					case -7:
						editing = false;
						break;
					case -5:
					case 'g':
						// Confirm on tab 0 leaves active set, so focus returns to the highlighted
						// row. Tabs 1 and 2 also clear active below.
						game.surgeonId = selection;
						editing = false;
						break;
					case -4:
					case 'h':
						// Cycles 0 to surgeonCount inclusive; with surgeonCount 3, selection goes
						// 0, 1, 2, 3, 0.
						selection = (selection + 1) % (game.surgeonCount + 1);
						rightPressed = true;
						break;
					case -3:
					case 'f':
						// Adding the count instead of subtracting 1 keeps the left operand
						// non-negative, because Java % keeps the sign of a negative operand. With
						// count 3, (0+3)%4 gives 3.
						selection = ((selection + game.surgeonCount) % (game.surgeonCount + 1));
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
						game.physicianId = selection;
						editing = false;
						break;
					case -4:
					case 'h':
						selection = (selection + 1) % (game.physicianCount + 1);
						rightPressed = true;
						break;
					case -3:
					case 'f':
						selection = ((selection + game.physicianCount) % (game.physicianCount + 1));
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
					game.buildingLevel = selection;
					editing = false;
					active = false;
					break;
				case -4:
				case 'h':
					// Building levels wrap over 0 to buildingCount inclusive, in the same way as
					// the doctor lists.
					selection = (selection + 1) % (game.buildingCount + 1);
					rightPressed = true;
					break;
				case -3:
				case 'f':
					selection = ((selection + game.buildingCount) % (game.buildingCount + 1));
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
					// Committing the theme also reloads floorTiles, so the tab-2 preview shows the
					// new theme once the picker closes.
					game.floorTheme = selection;
					floorTiles = game.loadRoomTiles(selection);
					editing = false;
					active = false;
					break;
				case -4:
				case 'h':
					// Skips themes not owned. For example, with highestTheme 4, owned {0, 3} and
					// selection 0, it steps 1 and 2 and stops at 3. It needs at least one owned
					// theme in 0 to highestTheme, or the loop never ends.
					do {
						selection = (selection + 1) % (game.highestTheme + 1);
					} while (!game.themeOwned[selection]);
					
					// The preview tiles are reloaded on every move, so drawFloorPanel always has
					// tiles for the current selection.
					previewTiles = game.loadRoomTiles(selection);
					rightPressed = true;
					break;
				case -3:
				case 'f':
					do {
						selection = (selection + game.highestTheme) % (game.highestTheme + 1);
					} while (!game.themeOwned[selection]);
					
					previewTiles = game.loadRoomTiles(selection);
					leftPressed = true;
					break;
				default:
					break;
				}
			}
		} else {
			switch (key) {
			// Back first leaves the tab body. Only when nothing is active does it switch the game
			// to SCREEN_LOBBY.
			case -7:
				if (active) {
					active = false;
				} else {
					game.setPhase(GameCanvas.SCREEN_LOBBY);
				}
				break;
			case -5:
				if (active) {
					// On tab 0 the picker opens for the highlighted row and is seeded from that
					// row's current id. Pressing again closes it without committing.
					if (tabIndex == 0) {
						if (!editing) {
							editing = true;
							
							if (subMode == 0) {
								selection = game.surgeonId;
							} else {
								selection = game.physicianId;
							}
						} else {
							editing = false;
						}
					} else if (tabIndex < 3) {
						editing = !editing;
						selection = tabIndex == 1 ? game.buildingLevel : game.floorTheme;
						if (game.themeOwned[selection]) {
							previewTiles = game.loadRoomTiles(selection);
						}
					}
				} else {
					// From the tab strip, tab 0 only activates the row highlight, while tabs 1 and
					// 2 open their picker at once. Tab 3 does nothing.
					if (tabIndex == 0) {
						active = true;
					} else if (tabIndex == 1) {
						active = true;
						editing = true;
						selection = game.buildingLevel;
					} else if (tabIndex == 2) {
						active = true;
						editing = true;
						selection = game.floorTheme;
						previewTiles = game.loadRoomTiles(selection);
					}
				}
				break;
			case -4:
				// Tabs change only while focus is on the strip. Stepping back with +3 mod 4 avoids
				// a negative remainder, so from tab 0 it lands on tab 3.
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
				// On tab 0 with focus in the body, up/down swaps between the surgeon and physician
				// rows. Anywhere else it toggles active. There is no break here, but control only
				// falls into the default case, which just breaks.
				if ((tabIndex == 0) && active) {
					if (subMode == 0) {
						subMode = 1;
					} else {
						subMode = 0;
					}
				} else {
					active = !active;
					// Reloads the preview for the current selection so previewTiles matches it
					// when the tab-2 picker is shown.
					if (tabIndex == 2) {
						previewTiles = game.loadRoomTiles(selection);
					}
				}
			default:
				break;
			}
		}
	}
	
	/**
	 * Pointer input has no effect on this screen.
	 */
	public void onPointer(int action) {
		
	}
	
	public void onShow() {
		
	}
	
	/**
	 * Clears the redraw request when the screen is hidden.
	 */
	public void onHide() {
		game.needsRedraw = false;
	}
	
	/**
	 * Loads every array onPaint indexes except previewTiles, which onKey loads on demand. The
	 * numeric arguments are the entry counts requested from the loaders. floorTiles follows the
	 * committed floorTheme.
	 */
	public void onLoad() {
		commonIcons = game.loadImageSeries("managecommon", 7);
		doctorIcons = game.loadImageSet("doctorsicon", 6);
		buildingIcons = game.loadImageSeries("buildingicon", 2);
		infoIcons = game.loadImageSeries("myinfo", 14);
		// itemIcons is a static field on StatusScreen, so this load replaces whatever that class
		// last stored there.
		StatusScreen.itemIcons = game.loadImageSeries("itemicon", 2);
		floorTiles = game.loadRoomTiles(game.floorTheme);
		talkBackground = game.loadImageSeries("talkbg", 2);
	}
	
	/**
	 * After this runs, onPaint would index null arrays, so it must not be called again until
	 * onLoad has run.
	 */
	public void onUnload() {
		commonIcons = null;
		doctorIcons = null;
		buildingIcons = null;
		floorTiles = null;
		talkBackground = null;
	}
	
	public void onCreate() {
		
	}
	
	/**
	 * No per-frame logic: all state changes happen in onKey.
	 */
	public void onUpdate() {
		
	}
}
