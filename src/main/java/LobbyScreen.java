/*
 * Runs the lobby map screen. Each painted frame updates the player, up to four wandering visitors
 * and the day's timers, then draws the floor, props, characters and overlays; each key press goes
 * to whichever layer currently owns input. Slot 0 of the shared units array is the player and
 * slots 1–4 are visitors, and the MapData.map value under the player decides which door label,
 * highlight and action apply. Screen state sits in inherited fields (mode, popup, shopMode,
 * minimapOpen, tab, selectedIndex) and game-wide state in Scene.game. onShow must build the units
 * before onLoad loads their images, and the shop's extra images are loaded on entry and dropped on
 * exit.
 */
import javax.microedition.lcdui.Image;

/**
 * Lobby map screen: draws the lobby, moves the player and the wandering
 * characters, and handles the shop, the minimap and the popups.
 */

public class LobbyScreen extends MapData{
	// x/y offsets of the eight minimap markers, two values per marker
	public final static int [] iconOffsets = {-38, -23, -8, -21, 17, -23, 37, -19, 44, 9, -7, 23, -56, 20, -56, 0};

	/**
	 * Clears the canvas's modal and hidden flags and stores the canvas in Scene.game, which every
	 * other method here reads. Units, images and the camera are not set up here but in onShow and
	 * onLoad.
	 */
	public LobbyScreen(GameCanvas c) {
		if (GameUtil.screenHeight > 240) {
			c.modal = false;
			c.hidden = false;

			Scene.game = c;

			if (c.screenId == GameCanvas.SCREEN_MANAGEMENT || c.checkAvailableEvent() != 0) {
				return;
			}
		} else {
			c.hidden = false;
			c.modal = false;

			Scene.game = c;
		}
	}

	public void onEnter(){}

	public void onExit(){}

	// Scene hooks: switchScreen calls onShow before onLoad; onPointer is the key release
	public void onCreate(){}
	public void onUpdate(){}
	/**
	 * initialize builds a fresh units array on every show, so visitors from an earlier visit are
	 * gone unless the screen is returning from management, which hands its units back.
	 */
	public void onShow(){ initialize(); }
	/**
	 * release drops the units, menu and event text, but the images stay loaded until onUnload or
	 * releaseGraphics.
	 */
	public void onHide(){ release(); }
	/**
	 * The per-frame entry point: it sets the soft key captions and then runs the whole
	 * update-and-draw pass in render.
	 */
	public void onPaint(){ handlePopup(); }
	public void onKey(int keyCode){ handleKey(keyCode); }
	/**
	 * A pointer release only sets MapData.busy; most key-handling paths below clear it again.
	 */
	public void onPointer(int keyCode){ setInputLocked(keyCode); }

	/**
	 * Captions are chosen before the frame is drawn. A new game shows only caption 5 on the right,
	 * an open popup shows caption 1 on the left, and otherwise the captions from the previous
	 * frame stay.
	 */
	public void handlePopup() {
		if (Scene.game.newGame) {
			setSoftKeyLabels("", MainCanvas.nurseText[5]);
		} else if (popup > 0) {
			setSoftKeyLabels(MainCanvas.nurseText[1], "");
		}

		render();
	}


	// Updates the lobby state and draws it layer by layer, overlays last.
	public void render() {
		// The order of these calls matters. checkWorkTime may raise popup 17 before spawnVisitors
		// recomputes moveBlocked from popup. The player steps in updateAutoMove before
		// updateCamera reads the player's tile. updateCamera paints the background and props, so
		// it must come before updateUnits draws the characters on top.
		checkWorkTime();
		spawnVisitors();
		updateAutoMove();
		checkDayOver();
		updateCamera();
		updateUnits();
		animateTile();
		// Drawn only on open days before 18:00. frameTicks % 2 * 5 is 0 or 5, so both images jump
		// 5 px sideways on alternate frames.
		if (Scene.game.isOpenDay && Scene.game.hour < 18) {
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[6], 310 + GameCanvas.frameTicks % 2 * 5 - cameraX, GameUtil.screenHeight - 97 - cameraY, 40);
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[7], 299 + GameCanvas.frameTicks % 2 * 5 - cameraX, GameUtil.screenHeight - 105 - cameraY, 40);
		}

		// In mode 2 (the new-game event text) the bouncing event marker is hidden.
		if (mode != 2) {
			drawTileIcon();
		}

		// The door label is drawn after the characters, so it stays readable even when a visitor
		// stands under it.
		drawTileOverlay();

		drawHud();

		// Mode 2 shows only the event text bar at eventStep; the status bar, shop, popups and menu
		// are skipped until the text is paged through.
		if (mode == 2) {
			Scene.game.drawMessageBar(eventLines[0], eventStep);
		} else {
			drawStatusBar();

			if (shopMode) {
				drawShopPanel();
			}

			// popup is any positive code; showEventPopup maps each code to its text and box type.
			if (popup > 0) {
				showEventPopup();
			}

			// Mode 1 hands painting of the menu overlay to the MainMenuScreen created in
			// handleActionKey.
			if (mode == 1) {
				this.menu.onPaint();
			}
		}

		// The minimap is drawn after every other overlay so it covers them.
		if (minimapOpen) {
			drawMinimap();
		}

		// 돈감소 팝업
		if (!Scene.game.newGame) {
			if (Scene.game.showPrompt) {
				// The amount shown is 5 percent of fame with integer division, e.g. fame 250 shows
				// 12. It is the same amount handleKey subtracts when this prompt is dismissed.
				Scene.game.drawConfirmBox(MainCanvas.nurseText[102] + 5 * Scene.game.fame / 100, 128);
			}
		}


		// While an event is pending, the first direction press is swallowed: the flag is cleared,
		// the player is set to frame 4 (the standing frame used when not walking) and the pending
		// flag is cleared.
		if (mode == 0) {
			if (Scene.game.eventPending) {
				for (int i = 0; i < 4; i++) {
					if (directionPressed[i]) {
						directionPressed[i] = false;
						units[0].setCount(4);
						Scene.game.eventPending = false;
					}
				}
			}
		}

	}

	/**
	 * Draws the bouncing marker (numberImages[3]) over the spot of today's event from eventTable.
	 * The y formula is screen height minus 329 plus a per-spot offset, minus the camera, minus a 0
	 * or 2 px bob. Nothing is drawn before the day is ready or for event indices 12, 19 and 38.
	 */
	public void drawTileIcon() {
		if (!Scene.game.dayReady) {
			return;
		}
		if (Scene.game.eventIndex == 12 || Scene.game.eventIndex == 19 || Scene.game.eventIndex == 38) {
			return;
		}
		switch (Scene.game.eventTable[Scene.game.eventIndex]) {
		case 10:
		// Value 10 shares the home marker position.
		case GameCanvas.SCREEN_HOME:
			GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.numberImages[3], 153 - cameraX, GameUtil.screenHeight - 294 + 328 - 35 - cameraY - GameCanvas.frameTicks % 2 * 2, 20);
			break;
		case GameCanvas.SCREEN_TERRACE:
			GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.numberImages[3], 74 - cameraX, GameUtil.screenHeight - 294 + 100 - 35 - cameraY - GameCanvas.frameTicks % 2 * 2, 20);
			break;
		case GameCanvas.SCREEN_DIRECTOR:
			GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.numberImages[3], 295 - cameraX, GameUtil.screenHeight - 294 + 120 - 35 - cameraY - GameCanvas.frameTicks % 2 * 2, 20);
			break;
		case GameCanvas.SCREEN_NURSE_STATION:
			GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.numberImages[3], 255 - cameraX, GameUtil.screenHeight - 294 + 102 - 35 - cameraY - GameCanvas.frameTicks % 2 * 2, 20);
			break;
		case GameCanvas.SCREEN_WARD_ROUNDS:
			GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.numberImages[3], 4 - cameraX, GameUtil.screenHeight - 294 + 260 - 35 - cameraY - GameCanvas.frameTicks % 2 * 2, 20);
			break;
		case GameCanvas.SCREEN_EMERGENCY:
			GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.numberImages[3], 16 - cameraX, GameUtil.screenHeight - 294 + 337 - 35 - cameraY - GameCanvas.frameTicks % 2 * 2, 20);
			break;
		case GameCanvas.SCREEN_EXIT_EVENT:
			GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.numberImages[3], 297 - cameraX, GameUtil.screenHeight - 294 + 197 - 35 - cameraY - GameCanvas.frameTicks % 2 * 2, 20);
			break;
		}

	}

	/**
	 * Paints the floor in two 160 px halves whose colours depend on floorTheme, then the tile
	 * grid. The halves move with cameraX but not cameraY, so the fill always spans the full screen
	 * height.
	 */
	public void drawBackground() {
		// 배경
		switch (Scene.game.floorTheme) {
		case 2:
			GameUtil.setColorPacked(Scene.graphics, 0xf5e7e4);
			break;
		case 3:
			GameUtil.setColorPacked(Scene.graphics, 0xfffde8);
			break;
		case 4:
			GameUtil.setColorPacked(Scene.graphics, 0xffe7dd);
			break;
		case 6:
			GameUtil.setColorPacked(Scene.graphics, 0xefeddf);
			break;
		default:
			GameUtil.setColorPacked(Scene.graphics, 0xffffff);
			break;
		}
		// Theme values without a case (0, 1, 5 and anything above 6) use the white and grey
		// defaults.
		GameUtil.fillRectChecked(Scene.graphics, 0 - cameraX, 0, 160, GameUtil.screenHeight);

		switch (Scene.game.floorTheme) {
		case 2:
			GameUtil.setColorPacked(Scene.graphics, 0xc6b5b0);
			break;
		case 3:
			GameUtil.setColorPacked(Scene.graphics, 0xf3edba);
			break;
		case 4:
			GameUtil.setColorPacked(Scene.graphics, 0xffcbba);
			break;
		case 6:
			GameUtil.setColorPacked(Scene.graphics, 0xe3dec8);
			break;
		default:
			GameUtil.setColorPacked(Scene.graphics, 0xdedfde);
			break;
		}
		GameUtil.fillRectChecked(Scene.graphics, 160 - cameraX, 0, 160, GameUtil.screenHeight);

		//  바닥 Tiles
		for (int row = 0; row < 50; row++) {
			// Tiles form a staggered grid of 50 rows by 11 columns, 32 px apart across and 8 px
			// down. Odd rows shift right by 16 px, so row 3, column 2 lands at x 80 and y
			// screenHeight-316+24.
			for (int col = 0; col < 11; col++) {
				tileX = (32 * col) + (16 * (row%2));
				tileY = (GameUtil.screenHeight-316) + 8 * row;
				// odd rows are shifted by half a tile and have one tile fewer
				if (row%2 == 1 && col == 10) {
					continue;
				}
				// A floorTheme of 1 is written back to Scene.game as 2, so the change outlasts
				// this frame and is seen by every later reader.
				if (Scene.game.floorTheme == 1) {
					Scene.game.floorTheme = 2;
				}
				// Only themes 0 and 2 draw floor tiles; other themes show just the two fill
				// colours. Cells whose cellKind is 5 or more are skipped, and cellIcon picks the
				// tile image.
				switch (Scene.game.floorTheme) {
				case 0:
				case 2:
					if (cellKind[row][col] < 5) {
						GameUtil.drawAnchoredImage(Scene.graphics, this.floorTiles[cellIcon[row][col]], tileX - cameraX, tileY - cameraY, 33);
					}
					break;
				}
			}
		}

	}


	/**
	 * Places the camera from the player's tile. cameraX and cameraY are pixel scroll offsets;
	 * cameraTileX and cameraTileY are the player's tile position on screen, which updateUnits uses
	 * to draw the player and to place visitors relative to her.
	 */
	public void updateCamera() {
		// 카메라 이동
		if (units[0].getCol() * 16 < GameUtil.screenWidth / 2) {
			cameraX = 0;
			cameraTileX = units[0].getCol();
		} else if ((MapData.map[0].length - units[0].getCol() - 1) * 16 <= GameUtil.screenWidth / 2) {
			cameraX = (MapData.map[0].length - GameUtil.screenWidth / 16) * 16;
			cameraTileX = units[0].getCol() - (MapData.map[0].length - GameUtil.screenWidth / 16);
		} else {
			cameraX = (units[0].getCol() - GameUtil.screenWidth / 2 / 16) * 16;
			cameraTileX = GameUtil.screenWidth / 2 / 16;
		}

		// Rows are 8 px tall. Rows 0–2 keep cameraY at 0, rows above 24 clamp to the last eight
		// rows, and otherwise the player stays on the third visible row, e.g. row 10 gives
		// (10-3)*8 = 56.
		if (units[0].getRow() < 3) {
			cameraY = 0;
			cameraTileY = units[0].getRow();
		} else if (units[0].getRow() > 24) {
			cameraY = (MapData.map.length - 8) * 8;
			cameraTileY = units[0].getRow() - (MapData.map.length - 8);
		} else {
			cameraY = (units[0].getRow()  - 3) * 8;
			cameraTileY = 3;
		}

		// Every world drawing subtracts cameraY, so this moves the whole map 112 px down the
		// screen.
		cameraY -= 112;

		// The background is painted here, after the offsets are final, so the floor and the props
		// that follow all use the same camera.
		drawBackground();

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[10], 117 - cameraX, GameUtil.screenHeight - 259 - cameraY, 24);
		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[0], 299 - cameraX, GameUtil.screenHeight - 61 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[1], 113 - cameraX, GameUtil.screenHeight + 49 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[2], 253 - cameraX, GameUtil.screenHeight - 159 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[2], 289 - cameraX, GameUtil.screenHeight - 141 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[5], 0 - cameraX, GameUtil.screenHeight - 20 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[4], 0 - cameraX, GameUtil.screenHeight + 65 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[6], 40 - cameraX, GameUtil.screenHeight - 159 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[8], 9 - cameraX, GameUtil.screenHeight - 227 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[7], 207 - cameraX, GameUtil.screenHeight - 254 - cameraY, 36);

		// Theme 5 draws themeTiles[0] 10 px further right and 5 px higher than the other themes.
		if (Scene.game.floorTheme == 5) {
			GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[0], 127 - cameraX, GameUtil.screenHeight - 162 - cameraY, 36);
		} else {
			GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[0], 117 - cameraX, GameUtil.screenHeight - 157 - cameraY, 36);
		}
		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[1], 198 - cameraX, GameUtil.screenHeight - 142 - cameraY, 36);
		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[2], 4 - cameraX, GameUtil.screenHeight - 128 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[3], 64 - cameraX, GameUtil.screenHeight - 92 - cameraY, 36);
		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[3], 94 - cameraX, GameUtil.screenHeight - 78 - cameraY, 36);
		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[3], 124 - cameraX, GameUtil.screenHeight - 64 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[4], -cameraX, GameUtil.screenHeight - 82 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, themeTiles[5], 29 - cameraX, GameUtil.screenHeight - 46 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[8], 21 - cameraX, GameUtil.screenHeight - 159 - cameraY, 36);

		GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[9], 133 - cameraX, GameUtil.screenHeight - 179 - cameraY, 36);

		// lobbyImages[3] appears only while the player stands on map value 10, the tile on which
		// the action key opens the shop.
		if (MapData.map[units[0].getRow()][units[0].getCol()] == 10) {
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[3], 131 - cameraX, GameUtil.screenHeight - 177 - cameraY, 36);
		}

	}


	/**
	 * Draws the label plate used by drawTileOverlay: a 100 px panel centred on x with a 90 by 15
	 * rounded box on top, 2 px higher.
	 */
	public void drawPopupAt(int x, int y) {
		drawPanel(x - 50, y - 5, 100);
		drawRoundedBox(x, y - 2, 90, 15);
	}

	/**
	 * Three overlapping fills, each 1 px narrower on both sides and 1 px taller at top and bottom,
	 * give stepped corners. Width 90 and height 15 give 90x11 at y+2, 88x13 at y+1 and 86x15 at y.
	 */
	public void drawRoundedBox(int x, int y, int width, int height) {
		GameUtil.setColor(Scene.graphics, 255, 245, 216);
		GameUtil.fillRectChecked(Scene.graphics, x - width / 2, y + 2, width, height - 4);
		GameUtil.fillRectChecked(Scene.graphics, x - width / 2 + 1, y + 1, width - 2, height - 2);
		GameUtil.fillRectChecked(Scene.graphics, x - width / 2 + 2, y, width - 4, height);
	}

	/**
	 * Draws the blinking highlight for the door under the player. animTick rises every frame and
	 * 11 + animTick / 2 % 2 alternates between images 11 and 12 every two frames. Map values 3–9
	 * are the doors handled in handleActionKey, and x positions match drawTileIcon's markers; y is
	 * screen height minus 321 plus the same offset, 8 px below the marker.
	 */
	public void animateTile() {
		animTick++;
		//타일효과
		switch (MapData.map[units[0].getRow()][units[0].getCol()]) {
		case 3:
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[11 + this.animTick / 2 % 2], 153 - this.cameraX, GameUtil.screenHeight - 194 + 328 - 2 - 25 - 100 - this.cameraY, 20);
			break;
		case 4:
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[11 + this.animTick / 2 % 2], 74 - this.cameraX, GameUtil.screenHeight - 194 + 100 - 2 - 25 - 100 - this.cameraY, 20);
			break;
		case 5:
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[11 + this.animTick / 2 % 2], 255 - this.cameraX, GameUtil.screenHeight - 194 + 102 - 2 - 25 - 100 - this.cameraY, 20);
			break;
		case 6:
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[11 + this.animTick / 2 % 2], 295 - this.cameraX, GameUtil.screenHeight - 194 + 120 - 2 - 25 - 100 - this.cameraY, 20);
			break;
		case 7:
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[11 + this.animTick / 2 % 2], 297 - this.cameraX, GameUtil.screenHeight - 194 + 197 - 2 - 25 - 100 - this.cameraY, 20);
			break;
		case 8:
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[11 + this.animTick / 2 % 2], 4 - this.cameraX, GameUtil.screenHeight - 194 + 260 - 2 - 25 - 100 - this.cameraY, 20);
			break;
		case 9:
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[11 + this.animTick / 2 % 2], 16 - this.cameraX, GameUtil.screenHeight - 194 + 337 - 2 - 25 - 100 - this.cameraY, 20);
			break;
		case 10:
			// The shop tile uses image 13, which bobs 2 px instead of switching images.
			GameUtil.drawAnchoredImage(Scene.graphics, lobbyImages[13], 150 - this.cameraX, GameUtil.screenHeight - 194 + 77 - 2 - 30 - 100 - this.cameraY + this.animTick / 2 % 2 * 2, 20);
			break;
		}
	}

	/**
	 * Draws the bottom ticker. In tiers 0 and 2 (the morning and afternoon tiers from
	 * updateTimeTier) a bright highlight strip covers the bar on two frames out of every four.
	 */
	public void drawStatusBar() {
		updateTimeTier();


		if (this.timeTier == 2 || this.timeTier == 0) {
			if (GameCanvas.frameTicks % 4 < 2) {
				GameUtil.setColorPacked(Scene.graphics, 0xffe258);
				GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -12, GameUtil.screenHeight - 4, 92, 1);
				GameUtil.setColorPacked(Scene.graphics, 0xfff18f);
				GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -12, GameUtil.screenHeight - 8, 92, 4);
				GameUtil.setColorPacked(Scene.graphics, 0xfffebe);
				GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -12, GameUtil.screenHeight - 18, 92, 10);
				GameUtil.setColorPacked(Scene.graphics, 0xffffff);
				GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -12, GameUtil.screenHeight - 15, 92, 4);
			}
		}

		// scrolling ticker text
		Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 10, GameUtil.halfWidth - 80);
		// The text for the tier is nurseText[396 + timeTier]; it starts 42 px left of the right
		// edge and moves left one pixel per frame as tickerScroll grows.
		Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[396 + this.timeTier], GameUtil.screenWidth - 42 - this.tickerScroll, GameUtil.screenHeight - 16);
		// The ticker wraps once it has moved 100 px more than its own width, e.g. a 60 px text
		// restarts after tickerScroll passes 160.
		if (this.tickerScroll > 100 + Scene.game.textWidth(MainCanvas.nurseText[396 + this.timeTier])) {
			this.tickerScroll = 0;
		}
		this.tickerScroll++;
		// The origin is set back to 0,0 so later text drawn through the same renderer is not
		// shifted.
		Scene.game.textRenderer.setOrigin(0, 0);
	}


	/**
	 * For door and shop tiles 3–10 shows a name plate at the top centre. The text index is always
	 * 100 plus the tile value, e.g. tile 6 shows nurseText[106]; any other tile shows nothing.
	 */
	public void drawTileOverlay() {
		// 타일정보
		switch (MapData.map[units[0].getRow()][units[0].getCol()]) {
		case 3:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[103], GameUtil.halfWidth, 30, 17);
			break;
		case 4:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[104], GameUtil.halfWidth, 30, 17);
			break;
		case 5:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[105], GameUtil.halfWidth, 30, 17);
			break;
		case 6:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[106], GameUtil.halfWidth, 30, 17);
			break;
		case 7:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[107], GameUtil.halfWidth, 30, 17);
			break;
		case 8:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[108], GameUtil.halfWidth, 30, 17);
			break;
		case 9:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[109], GameUtil.halfWidth, 30, 17);
			break;
		case 10:
			drawPopupAt(GameUtil.halfWidth, 30);
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[110], GameUtil.halfWidth, 30, 17);
			break;
		}
	}

	/**
	 * Draws every live unit in row order and moves the visitors. Each unit is first checked for
	 * adjacency to the player, which can start or end an encounter before it moves.
	 */
	public void updateUnits() {
		sortUnitsByPriority();

		for (int i = 0; i < this.activeCount; i++) {
			engageIfAdjacent(this.activeOrder[i]);

			if (this.activeOrder[i] == 0) {
				// 캐릭터
				Scene.game.drawClippedImage(sellyImages[units[0].getKind()], 8 + this.cameraTileX * 16 - sellyImages[units[0].getKind()].getWidth() / 10, GameUtil.screenHeight - 195 - 12 - 21 + 151 + this.cameraTileY * 8 - sellyImages[units[0].getKind()].getHeight(), sellyImages[units[0].getKind()].getWidth() / 5 * units[0].getCount(), 0, sellyImages[units[0].getKind()].getWidth() / 5, sellyImages[units[0].getKind()].getHeight());

			} else if (!Scene.game.moveBlocked && !units[this.activeOrder[i]].isEnabled() && !units[this.activeOrder[i]].isSelected() ) {
				// Rank 1 visitors close the row gap first and rank 2 visitors the column gap
				// first; both only set the facing direction.
				if (units[this.activeOrder[i]].getRank() == 1) {
					pathfindUnit(this.activeOrder[i]);
				} else if (units[this.activeOrder[i]].getRank() == 2) {
					pathfindUnitAlt(this.activeOrder[i]);
				}

				int aniType = units[this.activeOrder[i]].getKind();

				// The four kind branches are identical. Movement runs on even exp values: count =
				// exp / 2 % 4, odd counts pick a step with stepUnitToward and even counts take it
				// with moveUnit. Over exp 0, 2, 4 and 6 the unit moves, chooses, moves and
				// chooses, so it takes one tile every four frames.
				if (units[this.activeOrder[i]].getKind() == 1) {
					if (units[this.activeOrder[i]].getExp() % 2 == 0) {
						units[this.activeOrder[i]].setCount(units[this.activeOrder[i]].getExp() / 2 % 4);
						if (units[this.activeOrder[i]].getCount() % 2 == 1) {
							stepUnitToward(this.activeOrder[i], units[this.activeOrder[i]].getDirection());
						} else if (units[this.activeOrder[i]].getCount() % 2 == 0) {
							moveUnit(this.activeOrder[i]);
						}
					}
				} else if (units[this.activeOrder[i]].getKind() == 0) {
					if (units[this.activeOrder[i]].getExp() % 2 == 0) {
						units[this.activeOrder[i]].setCount(units[this.activeOrder[i]].getExp() / 2 % 4);
						if (units[this.activeOrder[i]].getCount() % 2 == 1) {
							stepUnitToward(this.activeOrder[i], units[this.activeOrder[i]].getDirection());
						} else if (units[this.activeOrder[i]].getCount() % 2 == 0) {
							moveUnit(this.activeOrder[i]);
						}
					}
				} else if (units[this.activeOrder[i]].getKind() == 3) {
					if (units[this.activeOrder[i]].getExp() % 2 == 0) {
						units[this.activeOrder[i]].setCount(units[this.activeOrder[i]].getExp() / 2 % 4);
						if (units[this.activeOrder[i]].getCount() % 2 == 1) {
							stepUnitToward(this.activeOrder[i], units[this.activeOrder[i]].getDirection());
						} else if (units[this.activeOrder[i]].getCount() % 2 == 0) {
							moveUnit(this.activeOrder[i]);
						}
					}
				} else if (units[this.activeOrder[i]].getKind() == 2) {
					if (units[this.activeOrder[i]].getExp() % 2 == 0) {
						units[this.activeOrder[i]].setCount(units[this.activeOrder[i]].getExp() / 2 % 4);
						if (units[this.activeOrder[i]].getCount() % 2 == 1) {
							stepUnitToward(this.activeOrder[i], units[this.activeOrder[i]].getDirection());
						} else if (units[this.activeOrder[i]].getCount() % 2 == 0) {
							moveUnit(this.activeOrder[i]);
						}
					}
				}

				// exp is the visitor's frame counter and advances on every moving frame, including
				// odd ones that do nothing else.
				units[this.activeOrder[i]].setExp(units[this.activeOrder[i]].getExp() + 1);
				// kind doubles as the facing sprite, so a turn made by stepUnitToward reloads the
				// sheet for the new facing.
				if (aniType != units[this.activeOrder[i]].getKind()) {
					loadVisitorImage(this.activeOrder[i]);
				}
			}
			// Every visitor, moving or not, is drawn each frame.
			if (this.activeOrder[i] != 0) {
				// visitor, placed from the nurse's tile as the camera places her
				Image look = this.visitorImages[this.activeOrder[i] - 1];
				Scene.game.drawClippedImage(look, 8 + (units[this.activeOrder[i]].getCol() - units[0].getCol() + this.cameraTileX) * 16 - look.getWidth() / 10, GameUtil.screenHeight - 195 - 12 - 21 + 151 + (units[this.activeOrder[i]].getRow() - units[0].getRow() + this.cameraTileY) * 8 - look.getHeight(), look.getWidth() / 5 * units[this.activeOrder[i]].getCount(), 0, look.getWidth() / 5, look.getHeight());
			}
		}
	}

	/**
	 * Draws the box for the current popup code. Confirm boxes only show text; choice boxes also
	 * highlight popupChoice, which handleSelectionKey toggles and reads. Codes not listed here
	 * draw nothing.
	 */
	public void showEventPopup() {
		System.out.println("popup===================" + popup);
		if (popup == 1) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[111], 128);
		} else if (popup == 2) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[112], 128);
		} else if (popup == 3) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[113], 128);
		} else if (popup == 4) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[114], 128);
		} else if (popup == 5) {
			Scene.game.drawChoiceBox(MainCanvas.nurseText[115], 128, this.popupChoice);
		} else if (popup == 6) {
			// Purchase questions build their text from the item shown in the shop: a doctor name
			// for 6, a wing number for 7, a theme name for 8 and an equipment name for 10.
			Scene.game.drawChoiceBox(MainCanvas.nurseText[696 + this.selectedIndex] + MainCanvas.nurseText[116], 128, this.popupChoice);
		} else if (popup == 7) {
			Scene.game.drawChoiceBox((this.selectedIndex + 1) + MainCanvas.nurseText[117], 128, this.popupChoice);
		} else if (popup == 8) {
			// Theme indices 1, 3 and 4 take suffix text 118 and the rest take 119; popup 10 splits
			// equipment the same way with indices 2, 6 and 9.
			if (this.selectedIndex == 1 || this.selectedIndex == 3 || this.selectedIndex == 4) {
				Scene.game.drawChoiceBox(MainCanvas.nurseText[704 + this.selectedIndex + 1] + MainCanvas.nurseText[118], 128, this.popupChoice);
			} else {
				Scene.game.drawChoiceBox(MainCanvas.nurseText[704 + this.selectedIndex + 1] + MainCanvas.nurseText[119], 128, this.popupChoice);
			}
		} else if (popup == 9) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[120], 128);
		} else if (popup == 10) {
			if (this.selectedIndex == 2 || this.selectedIndex == 6 || this.selectedIndex == 9) {
				Scene.game.drawChoiceBox(MainCanvas.nurseText[711 + this.selectedIndex] + MainCanvas.nurseText[118], 128, this.popupChoice);
			} else {
				Scene.game.drawChoiceBox(MainCanvas.nurseText[711 + this.selectedIndex] + MainCanvas.nurseText[119], 128, this.popupChoice);
			}
		} else if (popup == 11) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[121], 128);
		} else if (popup == 12) {
			Scene.game.drawChoiceBox(MainCanvas.nurseText[122], 128, this.popupChoice);
		} else if (popup == 13) {
			// The amount is (hoursLate / 2 + 1) percent of fame, e.g. 3 hours late and fame 400
			// give (1 + 1) * 400 / 100 = 8.
			Scene.game.drawChoiceBox(MainCanvas.nurseText[123] + (Scene.game.hoursLate / 2 + 1) * Scene.game.fame / 100, 128, this.popupChoice);
		} else if (popup == 14) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[51], 128);
		} else if (popup == 15) {
			Scene.game.drawChoiceBox(MainCanvas.nurseText[51], 128, this.popupChoice);
		} else if (popup == 16) {
			Scene.game.drawChoiceBox(MainCanvas.nurseText[51], 128, this.popupChoice);
		} else if (popup == 17) {
			// The start-of-work question stays hidden while the game's menu is open.
			if (!Scene.game.menuOpen) {
				Scene.game.drawChoiceBox(MainCanvas.nurseText[126], 128, this.popupChoice);
			}
		} else if (popup == 20) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[127], 128);
		} else if (popup == 21) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[128], 128);
		} else if (popup == 22) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[129], 128);
		} else if (popup == 23) {
			// rewardIndex 17 takes its item name from nurseText[589] instead of 410 + 17; every
			// other item index uses 410 + index.
			if (this.rewardIndex == 17) {
				Scene.game.drawConfirmBox(MainCanvas.nurseText[131] + MainCanvas.nurseText[589] + MainCanvas.nurseText[130], 128);
			} else {
				Scene.game.drawConfirmBox(MainCanvas.nurseText[131] + MainCanvas.nurseText[410 + this.rewardIndex] + MainCanvas.nurseText[130], 128);
			}
		} else if (popup == 24) {
			if (this.rewardIndex == 17) {
				Scene.game.drawConfirmBox(MainCanvas.nurseText[132] + MainCanvas.nurseText[589] + MainCanvas.nurseText[130], 128);
			} else {
				Scene.game.drawConfirmBox(MainCanvas.nurseText[132] + MainCanvas.nurseText[410 + this.rewardIndex] + MainCanvas.nurseText[130], 128);
			}
		} else if (popup == 25) {
			if (this.rewardIndex == 17) {
				Scene.game.drawConfirmBox(MainCanvas.nurseText[133] + MainCanvas.nurseText[589] + MainCanvas.nurseText[130], 128);
			} else {
				Scene.game.drawConfirmBox(MainCanvas.nurseText[133] + MainCanvas.nurseText[410 + this.rewardIndex] + MainCanvas.nurseText[130], 128);
			}
		} else if (popup == 26 || popup == 27 || popup == 28 || popup == 29 || popup == 30 || popup == 31 || popup == 32 || popup == 33) {
			// Codes 26–33 map directly to nurseText[134] through [141].
			Scene.game.drawConfirmBox(MainCanvas.nurseText[108 + popup], 128);
		} else if (popup == 53) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[142], 128);
		} else if (popup == 54) {
			Scene.game.drawConfirmBox(MainCanvas.nurseText[51], 128);
		}
	}

	/**
	 * Draws a 21 px tall bar of w pixels: a white outline, a dark blue border and four lighter
	 * stripes inside, each inset 2 px from the sides.
	 */
	public void drawPanel(int x, int y, int w) {
		GameUtil.setColorPacked(Scene.graphics, 0xffffff);
		GameUtil.fillRectChecked(Scene.graphics, x, y, w, 21);
		GameUtil.setColor(Scene.graphics, 81, 106, 147);
		GameUtil.fillRectChecked(Scene.graphics, x + 1, y + 1, w - 2, 19);
		GameUtil.setColor(Scene.graphics, 161, 189, 216);
		GameUtil.fillRectChecked(Scene.graphics, x + 2, y + 2, w - 4, 17);
		GameUtil.setColor(Scene.graphics, 184, 209, 234);
		GameUtil.fillRectChecked(Scene.graphics, x + 2, y + 3, w - 4, 10);
		GameUtil.setColor(Scene.graphics, 203, 235, 252);
		GameUtil.fillRectChecked(Scene.graphics, x + 2, y + 6, w - 4, 4);
		GameUtil.setColor(Scene.graphics, 126, 149, 186);
		GameUtil.fillRectChecked(Scene.graphics, x + 2, y + 17, w - 4, 2);
	}

	/**
	 * Draws the HUD: the date bar at the top, the bottom bar with a gauge and the two corner
	 * icons.
	 */
	public void drawHud() {
		//날짜
		drawPanel(0, 0, 171);
		GameUtil.setColor(Scene.graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(Scene.graphics, Scene.game.year + MainCanvas.nurseText[144] + Scene.game.month + MainCanvas.nurseText[145] + Scene.game.day + MainCanvas.nurseText[146] + MainCanvas.nurseText[461 + Scene.game.weekday] + MainCanvas.nurseText[147], 43, 5, 20);

		drawPanel(GameUtil.halfWidth - 87, GameUtil.screenHeight - 21, 173);

		GameUtil.drawAnchoredImage(Scene.graphics, mapImages[7], GameUtil.halfWidth - 85, GameUtil.screenHeight - 16, 20);
		GameUtil.setColorPacked(Scene.graphics, 0xc6d2e3);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -10, GameUtil.screenHeight - 4, 92, 1);
		GameUtil.setColorPacked(Scene.graphics, 0xd8e3f1);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -10, GameUtil.screenHeight - 8, 92, 4);
		GameUtil.setColorPacked(Scene.graphics, 0xe3ecf8);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -10, GameUtil.screenHeight - 18, 92, 10);
		GameUtil.setColorPacked(Scene.graphics, 0xeaf6ff);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -10, GameUtil.screenHeight - 15, 92, 4);


		// gauge for statValues[8], 36 px at 100
		GameUtil.setColor(Scene.graphics, 234, 215, 160);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -53, GameUtil.screenHeight - 16, 40, 11);
		// The gauge is 36 px at a value of 100 and is built from one-pixel images. A value of 75
		// gives 27 px using mapImages[3]; below 50 uses image 2 and 80 or more uses image 4. A
		// value of exactly 100 also makes handleActionKey refuse most doors with popup 53.
		for (int i = 0; i < Scene.game.statValues[8] * 36 / 100; i++) {
			if (Scene.game.statValues[8] < 50) {
				GameUtil.drawAnchoredImage(Scene.graphics, mapImages[2], GameUtil.halfWidth -51 + i, GameUtil.screenHeight - 14, 20);
			} else if (Scene.game.statValues[8] < 80) {
				GameUtil.drawAnchoredImage(Scene.graphics, mapImages[3], GameUtil.halfWidth -51 + i, GameUtil.screenHeight - 14, 20);
			} else {
				GameUtil.drawAnchoredImage(Scene.graphics, mapImages[4], GameUtil.halfWidth -51 + i, GameUtil.screenHeight - 14, 20);
			}
		}


		// Screens narrower than 240 px lift the corner icons by 20 px.
		if (GameUtil.screenWidth < 240) {
			GameUtil.drawAnchoredImage(Scene.graphics, mapImages[0], 1, GameUtil.screenHeight - 24, 36);

			// Once the day is ready, mapImages[6] bobs 2 px and mapImages[1] shows only on even
			// frames, so it blinks.
			if (Scene.game.dayReady) {
				GameUtil.drawAnchoredImage(Scene.graphics, mapImages[6], GameUtil.screenWidth - 1, GameUtil.screenHeight - 39 - GameCanvas.frameTicks % 2 * 2, 40);
				if (GameCanvas.frameTicks % 2 == 0) {
					GameUtil.drawAnchoredImage(Scene.graphics, mapImages[1], GameUtil.screenWidth - 1, GameUtil.screenHeight - 24, 40);
				}
			} else {
				GameUtil.drawAnchoredImage(Scene.graphics, mapImages[1], GameUtil.screenWidth - 1, GameUtil.screenHeight - 24, 40);
			}
		} else {
			GameUtil.drawAnchoredImage(Scene.graphics, mapImages[0], 1, GameUtil.screenHeight - 4, 36);

			if (Scene.game.dayReady) {
				GameUtil.drawAnchoredImage(Scene.graphics, mapImages[6], GameUtil.screenWidth - 1, GameUtil.screenHeight - 19 - GameCanvas.frameTicks % 2 * 2, 40);
				if (GameCanvas.frameTicks % 2 == 0) {
					GameUtil.drawAnchoredImage(Scene.graphics, mapImages[1], GameUtil.screenWidth - 1, GameUtil.screenHeight - 4, 40);
				}
			} else {
				GameUtil.drawAnchoredImage(Scene.graphics, mapImages[1], GameUtil.screenWidth - 1, GameUtil.screenHeight - 4, 40);
			}
		}
	}




	/**
	 * Draws the minimap overlay: a framed box, the map image, a title plate, the marker for
	 * today's event, a cursor and a label strip. minimapIndex, moved by handleKey while the map is
	 * open, picks both the cursor position and the label.
	 */
	public void drawMinimap() {

		GameUtil.setColor(Scene.graphics, 255, 255, 255);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64-10, GameUtil.halfHeight - 68 + 1, 148, 134);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64+1-10, GameUtil.halfHeight - 68, 146, 136);
		GameUtil.setColor(Scene.graphics, 0, 5, 196);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64+1-10, GameUtil.halfHeight - 68 + 2, 146, 132);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64+2-10, GameUtil.halfHeight - 68 + 1, 144, 134);
		GameUtil.setColor(Scene.graphics, 221, 223, 255);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64+2-10, GameUtil.halfHeight - 68 + 3, 144, 130);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64+3-10, GameUtil.halfHeight - 68 + 2, 142, 132);
		GameUtil.setColor(Scene.graphics, 129, 153, 255);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64+3-10, GameUtil.halfHeight - 68 + 4, 142, 128);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -64+4-10, GameUtil.halfHeight - 68 + 3, 140, 130);

		GameUtil.drawAnchoredImage(Scene.graphics, minimapBgs[0], GameUtil.halfWidth, GameUtil.halfHeight - 60, 17);
		GameUtil.drawAnchoredImage(Scene.graphics, minimapIcons[1], GameUtil.halfWidth, GameUtil.halfHeight + 61 + 3, 33);

		GameUtil.setColor(Scene.graphics, 255, 255, 255);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32, GameUtil.halfHeight - 8 - 68 + 1, 64, 19);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32+1, GameUtil.halfHeight - 8 - 68, 62, 21);
		GameUtil.setColor(Scene.graphics, 0, 5, 196);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32+1, GameUtil.halfHeight - 8 - 68 + 2, 62, 17);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32+2, GameUtil.halfHeight - 8 - 68 + 1, 60, 19);
		GameUtil.setColor(Scene.graphics, 129, 153, 255);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32+2, GameUtil.halfHeight - 8 - 68 + 3, 60, 15);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32+3, GameUtil.halfHeight - 8 - 68 + 2, 58, 17);
		GameUtil.setColor(Scene.graphics, 221, 223, 255);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32+3, GameUtil.halfHeight - 8 - 68 + 4, 58, 13);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth -32+4, GameUtil.halfHeight - 8 - 68 + 3, 56, 15);


		// eventPos turns today's event screen into one of the eight iconOffsets markers, using the
		// same grouping as drawTileIcon. An event screen not listed here keeps 0, the terrace
		// marker.
		int eventPos = 0;
		if (Scene.game.dayReady) {
			switch (Scene.game.eventTable[Scene.game.eventIndex]) {
			case 10:
			case GameCanvas.SCREEN_HOME:
				eventPos = 5;
				break;
			case GameCanvas.SCREEN_TERRACE:
				eventPos = 0;
				break;
			case GameCanvas.SCREEN_DIRECTOR:
				eventPos = 3;
				break;
			case GameCanvas.SCREEN_NURSE_STATION:
				eventPos = 2;
				break;
			case GameCanvas.SCREEN_WARD_ROUNDS:
				eventPos = 7;
				break;
			case GameCanvas.SCREEN_EMERGENCY:
				eventPos = 6;
				break;
			case GameCanvas.SCREEN_EXIT_EVENT:
				eventPos = 4;
				break;
			}
			GameUtil.drawAnchoredImage(Scene.graphics, minimapIcons[3], GameUtil.halfWidth + iconOffsets[eventPos * 2] + 2, GameUtil.halfHeight + iconOffsets[eventPos * 2 + 1] - 30  - 5, 20);
		}

		// The cursor bobs 1 px on alternate frames, while the event marker stays still.
		GameUtil.drawAnchoredImage(Scene.graphics, minimapIcons[2], GameUtil.halfWidth + iconOffsets[this.minimapIndex * 2] + 2, GameUtil.halfHeight + iconOffsets[this.minimapIndex * 2 + 1] - 30 + GameCanvas.frameTicks % 2, 20);

		GameUtil.setColor(Scene.graphics, 70, 96, 205);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 55-10, GameUtil.halfHeight + 15, 130, 35);
		GameUtil.setColor(Scene.graphics, 101, 124, 221);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 54-10, GameUtil.halfHeight + 16, 128, 33);
		GameUtil.setColor(Scene.graphics, 154, 172, 251);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 53-10, GameUtil.halfHeight + 17, 126, 31);
		GameUtil.setColor(Scene.graphics, 197, 208, 255);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 52-10, GameUtil.halfHeight + 18, 124, 29);


		// The label image holds eight 50 px slices, so index 3 draws the strip from x 150 to 200.
		int[] stops = {0, 50, 100, 150, 200, 250, 300, 350, 400};

		Scene.game.drawClippedImage(minimapBgs[1], GameUtil.halfWidth - 52+28, GameUtil.halfHeight - 3+25, stops[this.minimapIndex], 0, stops[this.minimapIndex + 1] - stops[this.minimapIndex], 13);
		Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 50-10, GameUtil.halfWidth - 50-10);

		Scene.game.textRenderer.setOrigin(0, 0);

		GameUtil.drawAnchoredImage(Scene.graphics, minimapIcons[0], GameUtil.halfWidth, GameUtil.halfHeight - 66, 3);
	}

	/**
	 * Draws a rounded frame in three steps (red border, light pink, darker pink) using the same
	 * stepped-corner method as drawRoundedBox.
	 */
	public void drawFrame(int x, int y, int w, int h) {
		GameUtil.setColor(Scene.graphics, 196, 0,42);
		GameUtil.fillRectChecked(Scene.graphics, x, y + 1, w, h - 2);
		GameUtil.fillRectChecked(Scene.graphics, x + 1, y, w - 2, h);
		GameUtil.setColor(Scene.graphics, 255, 221, 228);
		GameUtil.fillRectChecked(Scene.graphics, x + 1, y + 2, w - 2, h - 4);
		GameUtil.fillRectChecked(Scene.graphics, x + 2, y + 1, w - 4, h - 2);
		GameUtil.setColor(Scene.graphics, 255, 129, 156);
		GameUtil.fillRectChecked(Scene.graphics, x + 2, y + 3, w - 4, h - 6);
		GameUtil.fillRectChecked(Scene.graphics, x + 3, y + 2, w - 6, h - 4);
	}

	/**
	 * Draws the shop: a frame with five tabs, the panel for the selected tab and the money line.
	 * It reads tab, selectedIndex, animPhase and descriptionScroll, which handleShopPanelKey sets,
	 * and it advances the scroll and animation counters itself.
	 */
	public void drawShopPanel() {
		drawFrame(GameUtil.halfWidth - 88-10, GameUtil.halfHeight - 110, 196, 220);
		for (int i = 0; i < 5; i++) {
			drawFrame(GameUtil.halfWidth - 70 + 35 * i - 17, GameUtil.halfHeight - 105, 35, 20);
		}


		GameUtil.setColor(Scene.graphics, 196, 0, 42);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85-10, GameUtil.halfHeight - 89 + 1, 190, 173);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85 + 1-10, GameUtil.halfHeight - 89, 188, 175);
		GameUtil.setColor(Scene.graphics, 255, 188, 193);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85 + 1-10, GameUtil.halfHeight - 89 + 2, 188, 171);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85 + 2-10, GameUtil.halfHeight - 89 + 1, 186, 173);
		GameUtil.setColor(Scene.graphics, 255, 154, 161);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85 + 2-10, GameUtil.halfHeight - 89 + 3, 186, 169);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85 + 3-10, GameUtil.halfHeight - 89 + 2, 184, 171);
		GameUtil.setColor(Scene.graphics, 255, 188, 193);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85 + 3-10, GameUtil.halfHeight - 89 + 4, 184, 167);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 85 + 4-10, GameUtil.halfHeight - 89 + 3, 182, 169);

		GameUtil.setColor(Scene.graphics, 255, 188, 193);
		// The active tab is filled with the panel colours so it looks joined to the panel below.
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 70 + 35 * this.tab + 1 - 17, GameUtil.halfHeight - 105 + 2, 33, 16);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 70 + 35 * this.tab + 2 - 17, GameUtil.halfHeight - 105 + 1, 31, 18);
		GameUtil.setColor(Scene.graphics, 255, 154, 161);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 70 + 35 * this.tab + 2 - 17, GameUtil.halfHeight - 105 + 3, 31, 16);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 70 + 35 * this.tab + 3 - 17, GameUtil.halfHeight - 105 + 2, 29, 16);
		GameUtil.setColor(Scene.graphics, 255, 188, 193);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 70 + 35 * this.tab + 3 - 17, GameUtil.halfHeight - 105 + 4, 29, 16);
		GameUtil.fillRectChecked(Scene.graphics, GameUtil.halfWidth - 70 + 35 * this.tab + 4 - 17, GameUtil.halfHeight - 105 + 3, 27, 16);



		// The tab captions come from one strip of 25 px slices. Unselected tabs use slices 0–4 and
		// the selected tab uses slices 5–9, e.g. tab 2 reads x 175 when selected and x 50
		// otherwise.
		for (int i = 0; i < 5; i++) {
			if (i == this.tab) {
				Scene.game.drawClippedImage(manageImages[5], GameUtil.halfWidth - 65 + 35 * i - 17, GameUtil.halfHeight - 102, 125 + 25 * i, 0, 25, 13);
			} else {
				Scene.game.drawClippedImage(manageImages[5], GameUtil.halfWidth - 65 + 35 * i - 17, GameUtil.halfHeight - 102, 25 * i, 0, 25, 13);
			}
		}


		Scene.game.drawCenteredPanel(GameUtil.halfHeight - 99 + 15, 128, 17);


		Scene.game.drawCenteredPanel(GameUtil.halfHeight - 80 + 15, 180, 46);

		Scene.game.drawCenteredPanel(GameUtil.halfHeight - 33 + 15, 180, 18);
		Scene.game.drawCenteredPanel(GameUtil.halfHeight - 14 + 15, 180, 18);

		Scene.game.drawCenteredPanel(GameUtil.halfHeight + 5 + 15, 180, 30);

		Scene.game.drawCenteredPanel(GameUtil.halfHeight + 36 + 15, 180, 18);


		if (this.tab == 0) {
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[696 + this.selectedIndex], GameUtil.halfWidth, GameUtil.halfHeight - 81, 17);
			// In point mode every price is shown as cost / 1000, the same rate the purchase and
			// affordability checks use.
			if (MapData.payWithPoints) {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15 , doctorCosts[this.selectedIndex] / 1000, MapData.payWithPoints);
			} else {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15, doctorCosts[this.selectedIndex], MapData.payWithPoints);
			}
			GameUtil.drawAnchoredImage(Scene.graphics, doctorIcons[2 + this.selectedIndex], GameUtil.halfWidth, GameUtil.halfHeight - 42, 3);
			// Even indices are surgeons and odd indices physicians. A doctor counts as owned when
			// the hire count exceeds its rank in its own group, e.g. index 3 needs physicianCount
			// above 1.
			if (this.selectedIndex % 2 == 0) {
				if (Scene.game.surgeonCount > this.selectedIndex / 2) {
					GameUtil.drawAnchoredImage(Scene.graphics, manageImages[1], GameUtil.halfWidth + 4, GameUtil.halfHeight - 42, 3);
				}
			} else if (Scene.game.physicianCount > (this.selectedIndex - 1) / 2) {
				GameUtil.drawAnchoredImage(Scene.graphics, manageImages[1], GameUtil.halfWidth + 4, GameUtil.halfHeight - 42, 3);
			}
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[150], GameUtil.halfWidth - 75 + 2-10, GameUtil.halfHeight + 39 - 16, 20);
			if (this.selectedIndex % 2 == 0) {
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[151], GameUtil.halfWidth - 75 + 2-10, GameUtil.halfHeight + 52 - 16, 20);
			} else {
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[152], GameUtil.halfWidth - 75 + 2-10, GameUtil.halfHeight + 52 - 16, 20);
			}
			// Four-digit bonuses shift the leading glyph 9 px left to leave room for the wider
			// number.
			if (Scene.game.doctorBonusTable[2 + this.selectedIndex] > 999) {
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 16+19, GameUtil.halfHeight + 40 - 16, 0, 0, 7, 9);
			} else {
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 25+19, GameUtil.halfHeight + 40 - 16, 0, 0, 7, 9);
			}
			Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
			Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 8, Scene.game.doctorBonusTable[2 + this.selectedIndex], Scene.game.numberImages[0], false);
			Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
			Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.doctorBonusTable[12 + this.selectedIndex], Scene.game.numberImages[0], false);
			Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 75 -10, GameUtil.halfWidth - 75-10);
			Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[86 + this.selectedIndex], GameUtil.halfWidth - 75 - this.descriptionScroll, GameUtil.halfHeight + 4);
			// The description scrolls left one pixel per frame and restarts at -10 once the offset
			// passes the text's width. Key presses in handleShopPanelKey reset it to 50.
			if (this.descriptionScroll > Scene.game.textWidth(MainCanvas.nurseText[86 + this.selectedIndex])) {
				this.descriptionScroll = -10;
			}

			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[3], GameUtil.halfWidth - 34, GameUtil.halfHeight + 89, 20);
			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[6], GameUtil.halfWidth - 30 + manageImages[3].getWidth(), GameUtil.halfHeight + 89, 20);

		} else if (this.tab == 1) {
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, (this.selectedIndex + 1) + MainCanvas.nurseText[153], GameUtil.halfWidth, GameUtil.halfHeight - 81, 17);
			if (MapData.payWithPoints) {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15 , wingCosts[this.selectedIndex] / 1000, MapData.payWithPoints);
			} else {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15 , wingCosts[this.selectedIndex], MapData.payWithPoints);
			}

			GameUtil.drawAnchoredImage(Scene.graphics, buildingIcons[1 + this.selectedIndex], GameUtil.halfWidth, GameUtil.halfHeight - 2 - 24, 33);
			if (Scene.game.buildingCount > this.selectedIndex) {
				GameUtil.drawAnchoredImage(Scene.graphics, manageImages[1], GameUtil.halfWidth + 4, GameUtil.halfHeight - 18 - 24, 3);
			}


			GameUtil.setColor(Scene.graphics, 0, 0, 0);



			// animPhase runs 0–5. Phases 0 and 1 show their own pair of bonus rows and phases 2–5
			// all show the third pair, so that pair stays up for four steps of ten frames.
			if (this.animPhase == 0) {

				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[150], GameUtil.halfWidth - 75-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 75-10, GameUtil.halfHeight + 52 - 16, 20);

				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 17+19, GameUtil.halfHeight + 40 - 16, 0, 0, 7, 9);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);

				Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 8, Scene.game.buildingBonusTable[1 + this.selectedIndex], Scene.game.numberImages[0], false);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
				Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.buildingBonusTable[5 + this.selectedIndex], Scene.game.numberImages[0], false);

			} else if (this.animPhase == 1) {
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 75-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 75-10, GameUtil.halfHeight + 52 - 16, 20);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
				Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.buildingBonusTable[5 + this.selectedIndex], Scene.game.numberImages[0], false);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
				Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.buildingBonusTable[9 + this.selectedIndex], Scene.game.numberImages[0], false);
			} else {
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 75-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[150], GameUtil.halfWidth - 75-10, GameUtil.halfHeight + 52 - 16, 20);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 17+19, GameUtil.halfHeight + 53 - 16, 0, 0, 7, 9);
				Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
				Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.buildingBonusTable[9 + this.selectedIndex], Scene.game.numberImages[0], false);
				Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 8, Scene.game.buildingBonusTable[1 + this.selectedIndex], Scene.game.numberImages[0], false);
			}

			Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 75-10, GameUtil.halfWidth - 75-10);
			Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[83 + this.selectedIndex], GameUtil.halfWidth - 50 - this.descriptionScroll, GameUtil.halfHeight + 4);
			if (this.descriptionScroll > Scene.game.textWidth(MainCanvas.nurseText[83 + this.selectedIndex])) {
				this.descriptionScroll = -10;
			}
			// animPhase moves on every ten frames and wraps after 5.
			if (GameCanvas.frameTicks % 10 == 0) {
				this.animPhase++;
				this.animPhase %= 6;
			}

			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[3], GameUtil.halfWidth - 34, GameUtil.halfHeight + 89, 20);
			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[6], GameUtil.halfWidth - 30 + manageImages[3].getWidth(), GameUtil.halfHeight + 89, 20);
		} else if (this.tab == 2) {
			// The theme tab never shows index 0; handleShopPanelKey also holds it at 1 on every
			// left or right press.
			if (this.selectedIndex == 0) {
				this.selectedIndex = 1;
			}
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[704 + this.selectedIndex + 1], GameUtil.halfWidth, GameUtil.halfHeight - 81, 17);

			if (MapData.payWithPoints) {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15 , floorCosts[this.selectedIndex] / 1000, MapData.payWithPoints);
			} else {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15 , floorCosts[this.selectedIndex], MapData.payWithPoints);
			}

			// preview of the theme's floor, clipped to a small box
			GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 36, GameUtil.halfHeight - 28 - 32, 72, 36);
			// The preview repeats drawBackground's colours and grid, but at fixed positions inside
			// the clip box instead of camera positions.
			switch (this.selectedIndex + 1) {
			case 2:
				GameUtil.setColorPacked(Scene.graphics, 0xf5e7e4);
				break;
			case 3:
				GameUtil.setColorPacked(Scene.graphics, 0xfffde8);
				break;
			case 4:
				GameUtil.setColorPacked(Scene.graphics, 0xffe7dd);
				break;
			case 6:
				GameUtil.setColorPacked(Scene.graphics, 0xefeddf);
				break;
			default:
				GameUtil.setColorPacked(Scene.graphics, 0xffffff);
				break;
			}
			GameUtil.fillRectChecked(Scene.graphics, 0 , 0 , 160, GameUtil.screenHeight);

			switch (this.selectedIndex + 1) {
			case 2:
				GameUtil.setColorPacked(Scene.graphics, 0xc6b5b0);
				break;
			case 3:
				GameUtil.setColorPacked(Scene.graphics, 0xf3edba);
				break;
			case 4:
				GameUtil.setColorPacked(Scene.graphics, 0xffcbba);
				break;
			case 6:
				GameUtil.setColorPacked(Scene.graphics, 0xe3dec8);
				break;
			default:
				GameUtil.setColorPacked(Scene.graphics, 0xdedfde);
				break;
			}
			GameUtil.fillRectChecked(Scene.graphics, 160 , 0 , 160, GameUtil.screenHeight);

			for (int row = 0; row < 50; row++) {
				for (int col = 0; col < 11; col++) {
					tileX = (32 * col) + (16 * (row%2));
					tileY = (GameUtil.screenHeight-316) + 8 * row;
					if (row%2 == 1 && col == 10) {
						continue;
					}
					// selectedIndex is at least 1 here, so selectedIndex + 1 is at least 2 and
					// only the case for 2 draws tiles.
					switch (this.selectedIndex + 1) {
					case 0:
					case 2:
						if (cellKind[row][col] < 5) {
							GameUtil.drawAnchoredImage(Scene.graphics, this.previewTiles[cellIcon[row][col]], tileX - 40, tileY + 29, 33);
						}
						break;
					case 1:
						GameUtil.drawAnchoredImage(Scene.graphics, this.previewTiles[cellKind[row][col]], tileX - 40, tileY + 29, 33);
						break;
					}
				}
			}

			// 복구
			GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);


			if (Scene.game.themeOwned[this.selectedIndex + 1]) {
				GameUtil.drawAnchoredImage(Scene.graphics, manageImages[1], GameUtil.halfWidth + 4, GameUtil.halfHeight - 18 - 24, 3);
			}

			// Six phases cycle through six bonus rows of themeBonusTable, stored 7 entries apart
			// from index selectedIndex + 1 upward. Each phase shows two neighbouring rows and
			// phase 5 wraps back to the first. A value of 0 draws a single glyph instead of a
			// number, and a value of 5 draws an extra 0 digit before it.
			if (this.animPhase == 0) {
				GameUtil.setColor(Scene.graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[150], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[156], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 52 - 16, 20);

				if (Scene.game.themeBonusTable[this.selectedIndex + 1] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 7, 0, 7, 9);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 17+19, GameUtil.halfHeight + 40 - 16, 0, 0, 7, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 8, Scene.game.themeBonusTable[this.selectedIndex + 1], Scene.game.numberImages[0], false);
				}

				if (Scene.game.themeBonusTable[8 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[8 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 53 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[8 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);					
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[8 + this.selectedIndex], Scene.game.numberImages[0], false);
				}
			} else if (this.animPhase == 1) {
				GameUtil.setColor(Scene.graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[156], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 52 - 16, 20);
				if (Scene.game.themeBonusTable[8 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[8 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 40 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[8 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[8 + this.selectedIndex], Scene.game.numberImages[0], false);
				}

				if (Scene.game.themeBonusTable[15 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[15 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 53 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[15 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[15 + this.selectedIndex], Scene.game.numberImages[0], false);
				}
			} else if (this.animPhase == 2) {
				GameUtil.setColor(Scene.graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[154], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[152], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 52 - 16, 20);
				if (Scene.game.themeBonusTable[15 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[15 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 40 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[15 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[15 + this.selectedIndex], Scene.game.numberImages[0], false);
				}

				if (Scene.game.themeBonusTable[22 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[22 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 53 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[22 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[22 + this.selectedIndex], Scene.game.numberImages[0], false);
				}
			} else if (this.animPhase == 3) {
				GameUtil.setColor(Scene.graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[152], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[151], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 52 - 16, 20);
				if (Scene.game.themeBonusTable[22 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[22 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 40 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[22 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[22 + this.selectedIndex], Scene.game.numberImages[0], false);
				}

				if (Scene.game.themeBonusTable[29 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[29 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 53 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[29 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);	
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[29 + this.selectedIndex], Scene.game.numberImages[0], false);
				}
			} else if (this.animPhase == 4) {
				GameUtil.setColor(Scene.graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[151], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 52 - 16, 20);
				if (Scene.game.themeBonusTable[29 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[29 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 40 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[29 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[29 + this.selectedIndex], Scene.game.numberImages[0], false);
				}

				if (Scene.game.themeBonusTable[36 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[36 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 53 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[36 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 12, Scene.game.themeBonusTable[36 + this.selectedIndex], Scene.game.numberImages[0], false);
				}
			} else if (this.animPhase == 5) {
				GameUtil.setColor(Scene.graphics, 0, 0, 0);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 39 - 16, 20);
				GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[150], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 52 - 16, 20);
				if (Scene.game.themeBonusTable[36 + this.selectedIndex] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 7, 0, 7, 9);
				} else if (Scene.game.themeBonusTable[36 + this.selectedIndex] == 5) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 37+19, GameUtil.halfHeight + 40 - 16, 12, 0, Scene.game.numberImages[0], false);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[36 + this.selectedIndex], Scene.game.numberImages[0], false);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 16, 14, 0, 7, 9);
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 40 - 16, 28, 0, 3, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 16, 12, Scene.game.themeBonusTable[36 + this.selectedIndex], Scene.game.numberImages[0], false);
				}

				if (Scene.game.themeBonusTable[this.selectedIndex + 1] == 0) {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 16, 7, 0, 7, 9);
				} else {
					Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 17+19, GameUtil.halfHeight + 53 - 16, 0, 0, 7, 9);
					Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 16, 8, Scene.game.themeBonusTable[this.selectedIndex + 1], Scene.game.numberImages[0], false);
				}
			}
			Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 75-10, GameUtil.halfWidth - 75-10);
			Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[78 + this.selectedIndex], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 4);
			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[2], GameUtil.halfWidth - 84 + 50, GameUtil.halfHeight + 89, 20);
			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[6], GameUtil.halfWidth - 4 + manageImages[2].getWidth(), GameUtil.halfHeight + 89, 20);

			if (GameCanvas.frameTicks % 10 == 0) {
				this.animPhase++;
				this.animPhase %= 6;
			}
		} else if (this.tab == 3) {
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[711 + this.selectedIndex], GameUtil.halfWidth, GameUtil.halfHeight - 81, 17);

			if (MapData.payWithPoints) {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15 , itemCosts[this.selectedIndex] / 1000, MapData.payWithPoints);
			} else {
				Scene.game.drawMoneyLine(GameUtil.halfWidth - 73-10, GameUtil.halfHeight - 15 , itemCosts[this.selectedIndex], MapData.payWithPoints);
			}

			// Item icons are clipped to a 100 by 32 box so a large icon cannot spill over the rest
			// of the panel.
			GameUtil.setClipRect(Scene.graphics, GameUtil.halfWidth - 50, GameUtil.halfHeight - 34 - 24, 100, 32);
			GameUtil.drawAnchoredImage(Scene.graphics, medicalIcons[this.selectedIndex], GameUtil.halfWidth, GameUtil.halfHeight - 18 - 24, 3);

			GameUtil.setClipRect(Scene.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);

			if (Scene.game.equipmentOwned[this.selectedIndex]) {
				GameUtil.drawAnchoredImage(Scene.graphics, manageImages[1], GameUtil.halfWidth + 4, GameUtil.halfHeight - 18 - 24, 3);
			}
			GameUtil.setColor(Scene.graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[150], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 39 - 17, 20);
			GameUtil.drawAnchoredString(Scene.graphics, MainCanvas.nurseText[155], GameUtil.halfWidth - 54 - 19-10, GameUtil.halfHeight + 52 - 17, 20);

			Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 40 - 17, 0, 0, 7, 9);
			Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 29+19, GameUtil.halfHeight + 53 - 17, 14, 0, 7, 9);
			Scene.game.drawClippedImage(Scene.game.numberImages[1], GameUtil.halfWidth + 45+19, GameUtil.halfHeight + 53 - 17, 28, 0, 3, 9);
			Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 40 - 17, 8, Scene.game.equipmentBonusTable[this.selectedIndex], Scene.game.numberImages[0], false);
			Scene.game.drawNumber(GameUtil.halfWidth + 49+19, GameUtil.halfHeight + 53 - 17, 12, Scene.game.equipmentBonusTable[11 + this.selectedIndex], Scene.game.numberImages[0], false);

			// 텍스트 출력
			Scene.game.textRenderer.setOrigin(GameUtil.halfWidth - 75-10, GameUtil.halfWidth - 75-10);
			Scene.game.textRenderer.drawAligned(Scene.graphics, 0, MainCanvas.nurseText[66 + this.selectedIndex], GameUtil.halfWidth - 50 - this.descriptionScroll, GameUtil.halfHeight + 4);
			if (this.descriptionScroll > Scene.game.textWidth(MainCanvas.nurseText[66 + this.selectedIndex])) {
				this.descriptionScroll = -10;
			}
			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[2], GameUtil.halfWidth - 84 + 50, GameUtil.halfHeight + 89, 20);
			GameUtil.drawAnchoredImage(Scene.graphics, manageImages[6], GameUtil.halfWidth - 4 + manageImages[2].getWidth(), GameUtil.halfHeight + 89, 20);
		} else if (this.tab == 4) {
			// The item tab is drawn by ShopScreen in its mode 3; handleShopKey handles its keys.
			ShopScreen.screenMode = 3;
			ShopScreen.paintShop();
		}

		// 선택
		if (this.cursorActive && this.tab != 4) {
			if (this.leftPressed) {
				Scene.game.drawClippedImage(manageImages[0], GameUtil.halfWidth - 70, GameUtil.halfHeight - 48, 22, 0, 11, 12);
			} else {
				Scene.game.drawClippedImage(manageImages[0], GameUtil.halfWidth - 70, GameUtil.halfHeight - 48, 0, 0, 11, 12);
			}
			if (this.rightPressed) {
				Scene.game.drawClippedImage(manageImages[0], GameUtil.halfWidth + 59, GameUtil.halfHeight - 48, 33, 0, 11, 12);
			} else {
				Scene.game.drawClippedImage(manageImages[0], GameUtil.halfWidth + 59, GameUtil.halfHeight - 48, 11, 0, 11, 12);
			}
		}

		// Point mode shows rankPoints; otherwise cash is shown, except on the item tab.
		if (MapData.payWithPoints) {
			Scene.game.drawMoneyStatus(GameUtil.halfWidth - 73-10, GameUtil.halfHeight + 54, Scene.game.rankPoints, MapData.payWithPoints);
		} else {
			if (this.tab != 4) {
				Scene.game.drawMoneyStatus(GameUtil.halfWidth - 73-10, GameUtil.halfHeight + 54, Scene.game.cash, MapData.payWithPoints);
			}
		}
		this.rightPressed = false;
		leftPressed = false;
		this.descriptionScroll++;
	}

	/**
	 * Sets moveBlocked from the open overlays, adds a visitor now and then, and clears out
	 * visitors that have arrived. activeCount ends as 1 plus the live visitors, and
	 * sortUnitsByPriority sizes its array from it.
	 */
	public void spawnVisitors() {
		if (shopMode || mode == 1 || mode == 2 || popup > 0 || minimapOpen) {
			Scene.game.moveBlocked = true;
		} else {
			Scene.game.moveBlocked = false;
		}
		// During the event text only the player is counted, so visitors are neither added nor
		// drawn.
		if (mode == 2) {
			this.activeCount = 1;
			return;
		}

		// occasionally spawn a wandering character in a free slot
		if (!Scene.game.moveBlocked && GameCanvas.frameTicks % 20 == 0 && GameCanvas.randomBelow(100) < 50)
			for (int i = 1; i < 5; i++) {
				if (!units[i].isAlive()) {
					do {
						// The slot gets a new visitor from two random arguments (below 6 and below
						// 9), redrawn until isUniqueUnitPosition finds no other slot in the same
						// column. The break after the first empty slot means at most one visitor
						// is added per attempt, and an attempt happens on one frame in twenty with
						// a 50 percent chance.
						units[i] = new CharacterStats(GameCanvas.randomBelow(6), GameCanvas.randomBelow(9) );
					} while (!isUniqueUnitPosition(i));
					units[i].setCount(GameCanvas.randomBelow(4));
					units[i].setVisitorType(pickRandomType());
					loadVisitorImage(i);
					break;
				}
			}
		this.activeCount = 1;
		for (int i = 1; i < 5; i++) {
			if (units[i].isAlive()) {
				// A visitor that reached its target in pathfinding is replaced by an empty
				// CharacterStats, and its sprite sheet is released before the next frame.
				if (units[i].isEnabled()) {
					units[i] = new CharacterStats();
					this.visitorImages[i - 1] = null;
					System.gc();
				} else {
					this.activeCount++;
				}
			}
		}
	}

	public void updateTimeTier() {

		// timeTier = 0; // 아침
		// timeTier = 2; // 오후
		// timeTier = 3; // 야간
		// timeTier = 1; // 이벤트시

		if (Scene.game.isOpenDay) {
			if (Scene.game.hour < 9) {
				this.timeTier = 0;
			} else if (Scene.game.hour >= 18) {
				this.timeTier = 3;
			} else {
				this.timeTier = 2;
			}
		} else {
			this.timeTier = 1;
		}
	}

	// Collects the live units and sorts them by row so nearer ones are drawn last.
	public void sortUnitsByPriority() {
		int temp = 0;
		int minIndex = 0;
		int count = 0;
		// The array must be exactly as long as the number of live units; spawnVisitors keeps
		// activeCount equal to that number each frame.
		this.activeOrder = new int[this.activeCount];
		this.activeOrder[0] = 0;
		for (int i = 0; i < 5; i++) {
			if (units[i].isAlive()) {
				this.activeOrder[count] = i;
				count++;
			}
		}
		// Selection sort by ascending row, so units further down the map are drawn later and
		// appear in front. Because of <=, the last of several equal rows is chosen first. Player
		// at row 10, visitor 1 at row 5 and visitor 3 at row 12 give the order 1, 0, 3.
		for (int i2 = 0; i2 < this.activeOrder.length - 1; i2++) {
			minIndex = i2;
			for (int next = i2 + 1; next < this.activeOrder.length; next++) {
				if (units[this.activeOrder[next]].getRow() <= units[this.activeOrder[minIndex]].getRow()) {
					minIndex = next;
				}
			}
			temp = this.activeOrder[minIndex];
			this.activeOrder[minIndex] = this.activeOrder[i2];
			this.activeOrder[i2] = temp;
		}
	}

	public void updateAutoMove() {
		// no step on the frame whose key is not handled yet (it would use the old facing)
		if (Scene.game.keyPressed && GameCanvas.lastKeyCode == GameCanvas.NO_KEY && !shopMode && !minimapOpen && popup <= 0) {
			// While a direction is held with no overlay open, each frame advances the walk frame
			// through 0–3 and moves the player one tile. The facing set by commandUnit decides the
			// group, and moveUnit then applies it.
			if (mode == 0) {
				units[0].setCount((units[0].getCount() + 1) % 4);
				stepUnitToward(0, units[0].getDirection());
				moveUnit(0);
			}
		} else if (mode == 0) {
			// With no key held, frame 4 is the standing pose.
			units[0].setCount(4);
		}
	}

	/**
	 * Chooses a visitor type for a new visitor from a roll of 0–5. Rolls 0–3 give bands of three
	 * types whose top entries need more progress: buildings and theme, doctor counts, pharmacy
	 * level, infirmary level. Roll 4 always gives 12 and roll 5 gives 14–16 at random. applyReward
	 * turns the type into a popup and a prize.
	 */
	public int pickRandomType() {
		int roll = GameCanvas.randomBelow(6);
		int type = 0;
		if (roll == 0) {
			// Example: one building and theme 3 give 1, while exactly three buildings with theme 6
			// give 2.
			if (Scene.game.buildingCount >= 1 && Scene.game.floorTheme >= 1) {
				if (Scene.game.buildingCount == 3 && Scene.game.floorTheme == 6) {
					type = 2;
				} else {
					type = 1;
				}
			} else {
				type = 0;
			}
		} else if (roll == 1) {
			if (Scene.game.physicianCount >= 1 && Scene.game.surgeonCount >= 1) {
				if (Scene.game.physicianCount == 4 && Scene.game.surgeonCount == 4) {
					type = 5;
				} else {
					type = 4;
				}
			} else {
				type = 3;
			}
		} else if (roll == 2) {
			if (Scene.game.pharmacyLevel == 0) {
				type = 6;
			} else if (Scene.game.pharmacyLevel == 9 || Scene.game.pharmacyLevel == 10) {
				type = 8;
			} else {
				type = 7;
			}
		} else if (roll == 3) {
			if (Scene.game.infirmaryLevel == 0) {
				type = 9;
			} else if (Scene.game.infirmaryLevel == 9 || Scene.game.infirmaryLevel == 10) {
				type = 11;
			} else {
				type = 10;
			}
		} else if (roll == 4) {
			// The test 0 == 0 is always true, so this path returns 12 and never 13.
			if (0 == 0) {
				type = 12;
			} else {
				type = 13;
			}
		} else {
			type = 14 + GameCanvas.randomBelow(3);
		}
		return type;
	}

	/**
	 * Starts an encounter with a visitor beside the player, but only when no other encounter is
	 * active. Both units are marked selected, which stops the visitor in updateUnits, and the
	 * visitor is hidden so a later encounter cannot award it again.
	 */
	public void selectUnit(int unit) {
		if (this.activeSlot == 0) {
			System.gc();

			units[0].setSelected(true);
			units[unit].setSelected(true);
			this.activeSlot = unit;
			this.roll = GameCanvas.randomBelow(10000);
			if (units[unit].isVisible()) {
				if (GameCanvas.randomBelow(100) < 30) {
					// Types 0–11 and 13 win a reward on a 30 percent roll; type 12 also needs roll
					// 0 out of 10000, and types 14–16 never win. rewardPending makes the next key
					// press in handleKey call applyReward.
					if ((units[unit].getVisitorType() == 12 && this.roll == 0) || (units[unit].getVisitorType() < 14 && units[unit].getVisitorType() != 12)) {
						this.rewardPending = true;
						for (int i = 0; i < 4; i++) {
							this.directionPressed[i] = false;
						}
						MapData.busy = false;
					}
				}
			}
			units[unit].setVisible(false);
		}
	}

	/**
	 * Grants the reward for the engaged visitor's type and sets the popup that announces it.
	 * handleKey calls it with activeSlot and saves afterwards.
	 */
	public void applyReward(int unit) {
		GameCanvas.randomBelow(100);

		switch (units[unit].getVisitorType()) {
		case 0:
			popup = 20;
			Scene.game.statValues[2] += 3;
			break;
		case 1:
			popup = 21;
			Scene.game.statValues[2] += 3;
			break;
		case 2:
			popup = 22;
			Scene.game.statValues[2] += 5;
			break;
		case 3:
			popup = 23;
			// Types 3–5 add 5 of one of the 18 stocked items, capped at 99, and raise
			// statValues[1] by 1, 3 or 5 for the three tiers.
			this.rewardIndex = GameCanvas.randomBelow(18);
			Scene.game.itemStock[this.rewardIndex] += 5;
			if (Scene.game.itemStock[this.rewardIndex] > 99) {
				Scene.game.itemStock[this.rewardIndex] = 99;
			}
			Scene.game.statValues[1]++;
			break;
		case 4:
			popup = 24;
			this.rewardIndex = GameCanvas.randomBelow(18);
			Scene.game.itemStock[this.rewardIndex] += 5;
			if (Scene.game.itemStock[this.rewardIndex] > 99) {
				Scene.game.itemStock[this.rewardIndex] = 99;
			}
			Scene.game.statValues[1] += 3;
			break;
		case 5:
			popup = 25;
			this.rewardIndex = GameCanvas.randomBelow(18);
			Scene.game.itemStock[this.rewardIndex] += 5;
			if (Scene.game.itemStock[this.rewardIndex] > 99) {
				Scene.game.itemStock[this.rewardIndex] = 99;
			}
			Scene.game.statValues[1] += 5;
			break;
		case 6:
			popup = 26;
			break;
		case 7:
			popup = 27;
			break;
		case 8:
			popup = 28;
			break;
		case 9:
			popup = 29;
			break;
		case 10:
			popup = 30;
			break;
		case 11:
			popup = 31;
			break;
		case 12:
			popup = 32;
			int value = GameCanvas.randomBelow(1000);
			int prize;
			// The draw falls into ten bands: 30 percent each for 0–2, 2 percent each for 3–6, 1
			// percent for 7, 0.6 percent for 8 and 0.4 percent for 9.
			if (value < 300) {
				prize = 0;
			} else if (value < 600) {
				prize = 1;
			} else if (value < 900) {
				prize = 2;
			} else if (value < 920) {
				prize = 3;
			} else if (value < 940) {
				prize = 4;
			} else if (value < 960) {
				prize = 5;
			} else if (value < 980) {
				prize = 6;
			} else if (value < 990) {
				prize = 7;
			} else if (value < 996) {
				prize = 8;
			} else {
				prize = 9;
			}
			break;
		case 13:
			popup = 33;
			// The index 0–23 covers three arrays in turn: 0–10 doctorLevels, 11–20 doctorRank and
			// 21–23 trainingSlots. For example, 22 raises trainingSlots[1] by 5, capped at 99.
			this.rewardIndex = GameCanvas.randomBelow(24);

			if (this.rewardIndex < 11) {
				Scene.game.doctorLevels[this.rewardIndex] += 5;
				if (Scene.game.doctorLevels[this.rewardIndex] > 99) {
					Scene.game.doctorLevels[this.rewardIndex] = 99;
				}
			} else if (this.rewardIndex < 21) {
				Scene.game.doctorRank[this.rewardIndex - 11] += 5;
				if (Scene.game.doctorRank[this.rewardIndex - 11] > 99) {
					Scene.game.doctorRank[this.rewardIndex - 11] = 99;
				}
			} else {
				Scene.game.trainingSlots[this.rewardIndex - 21] += 5;
				if (Scene.game.trainingSlots[this.rewardIndex - 21] > 99) {
					Scene.game.trainingSlots[this.rewardIndex - 21] = 99;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Starts an encounter when the unit is in one of the four tiles next to the player (diagonals
	 * do not count). If the engaged unit has moved away, both flags are cleared and activeSlot
	 * goes back to 0. For the player itself no test can match, so when no one is engaged the last
	 * branch just clears the player's flag.
	 */
	public void engageIfAdjacent(int unit) {
		if (units[0].getCol() == units[unit].getCol() && units[0].getRow() - 1 == units[unit].getRow()) {
			selectUnit(unit);
		} else if (units[0].getCol() == units[unit].getCol() && units[0].getRow() + 1 == units[unit].getRow()) {
			selectUnit(unit);
		} else if (units[0].getRow() == units[unit].getRow() && units[0].getCol() - 1 == units[unit].getCol()) {
			selectUnit(unit);
		} else if (units[0].getRow() == units[unit].getRow() && units[0].getCol() + 1 == units[unit].getCol()) {
			selectUnit(unit);
		} else if (unit == this.activeSlot) {
			units[0].setSelected(false);
			units[this.activeSlot].setSelected(false);
			this.activeSlot = 0;
		}
	}

	/**
	 * Records a direction press only while walking freely. Exactly one direction flag stays set,
	 * and the player faces that way for updateAutoMove's next step.
	 */
	public void commandUnit(int direction) {
		if (Scene.game.keyPressed && !shopMode && !minimapOpen && popup <= 0 && mode == 0) {
			for (int i = 0; i < 4; i++) {
				this.directionPressed[i] = false;
			}
			this.directionPressed[direction] = true;
			units[0].setDirection(direction);
		}
	}

	// Moves a unit one tile in its group direction, staying inside the map.
	public void moveUnit(int unit) {
		// Group codes: 0 up, 1 up-left, 2 up-right, 3 left, 4 right, 5 down, 6 down-left, 7
		// down-right. Any other value, such as the 8 set when boxed in, leaves the unit in place.
		// A move that would leave the map is dropped, not shortened.
		switch (units[unit].getGroup()) {
		case 0:
			if (units[unit].getRow() > 0) {
				units[unit].setRow(units[unit].getRow() - 1);
			}
			break;
		case 1:
			if (units[unit].getCol() > 0 && units[unit].getRow() > 0) {
				units[unit].setCol(units[unit].getCol() - 1);
				units[unit].setRow(units[unit].getRow() - 1);
			}
			break;
		case 2:
			if (units[unit].getCol() < MapData.map[0].length - 1 && units[unit].getRow() > 0) {
				units[unit].setCol(units[unit].getCol() + 1);
				units[unit].setRow(units[unit].getRow() - 1);
			}
			break;
		case 3:
			if (units[unit].getCol() > 0) {
				units[unit].setCol(units[unit].getCol() - 1);
			}
			break;
		case 4:
			if (units[unit].getCol() < MapData.map[0].length - 1) {
				units[unit].setCol(units[unit].getCol() + 1);
			}
			break;
		case 5:
			if (units[unit].getRow() < MapData.map.length - 1) {
				units[unit].setRow(units[unit].getRow() + 1);
			}
			break;
		case 6:
			if (units[unit].getCol() > 0 && units[unit].getRow() < MapData.map.length - 1) {
				units[unit].setCol(units[unit].getCol() - 1);
				units[unit].setRow(units[unit].getRow() + 1);
			}
			break;
		case 7:
			if (units[unit].getCol() < MapData.map[0].length - 1 && units[unit].getRow() < MapData.map.length - 1) {
				units[unit].setCol(units[unit].getCol() + 1);
				units[unit].setRow(units[unit].getRow() + 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Turns a facing (0 up, 1 down, 2 left, 3 right) into a move group for moveUnit, treating map
	 * value 1 as a wall. The straight cell is tried first, then the two diagonals, then the two
	 * sideways cells. Kind is set to the sprite for the chosen side, and group 8 is set when none
	 * is open. Example: facing up with the cell above a wall and the upper-left cell free gives
	 * kind 2 and group 1.
	 */
	public void stepUnitToward(int unit, int direction) {
		switch (direction) {
		case 0:
			if (units[unit].getRow() > 0) {
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() ] != 1) {
					units[unit].setKind(0);
					units[unit].setGroup(0);
					break;
				}
				if (units[unit].getCol() - 1 != -1) {
					if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() - 1] != 1) {
						units[unit].setKind(2);
						units[unit].setGroup(1);
						break;
					}
					if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() + 1] != 1) {
						units[unit].setKind(3);
						units[unit].setGroup(2);
						break;
					}
					if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] != 1) {
						units[unit].setKind(2);
						units[unit].setGroup(3);
						break;
					}
					if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] != 1) {
						units[unit].setKind(3);
						units[unit].setGroup(4);
						break;
					}
					units[unit].setGroup(8);
					break;
				}
				units[unit].setGroup(8);
				break;
			}
			units[unit].setGroup(8);
			break;
		case 1:
			if (units[unit].getRow() < MapData.map.length - 1) {
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] != 1) {
					units[unit].setKind(1);
					units[unit].setGroup(5);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					units[unit].setGroup(6);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					units[unit].setGroup(7);
					break;
				}
				if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					units[unit].setGroup(3);
					break;
				}
				if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					units[unit].setGroup(4);
					break;
				}
				units[unit].setGroup(8);
				break;
			}
			units[unit].setGroup(8);
			break;
		case 2:
			if (units[unit].getCol() > 0) {
				if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					units[unit].setGroup(3);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					units[unit].setGroup(1);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					units[unit].setGroup(6);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol()] != 1) {
					units[unit].setKind(2);
					units[unit].setGroup(0);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] != 1) {
					units[unit].setKind(2);
					units[unit].setGroup(5);
					break;
				}
				units[unit].setGroup(8);
				break;
			}
			units[unit].setGroup(8);
			break;
		case 3:
			if (units[unit].getCol() < MapData.map[0].length - 1) {
				if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					units[unit].setGroup(4);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					units[unit].setGroup(2);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					units[unit].setGroup(7);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol()] != 1) {
					units[unit].setKind(3);
					units[unit].setGroup(0);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] != 1) {
					units[unit].setKind(3);
					units[unit].setGroup(5);
					break;
				}
				units[unit].setGroup(8);
				break;
			}
			units[unit].setGroup(8);
			break;
		}
	}

	/**
	 * Chooses the facing sprite with the same wall tests and order as stepUnitToward but leaves
	 * the move group unchanged; when every cell is a wall, the kind stays as it was.
	 */
	public void tryStepDirection(int unit, int direction) {
		switch (direction) {
		case 0:
			if (units[unit].getRow() > 0) {
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() ] != 1) {
					units[unit].setKind(0);
					break;
				}
				if (units[unit].getCol() - 1 != -1) {
					if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() - 1] != 1) {
						units[unit].setKind(2);
						break;
					}
					if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() + 1] != 1) {
						units[unit].setKind(3);
						break;
					}
					if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] != 1) {
						units[unit].setKind(2);
						break;
					}
					if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] != 1) {
						units[unit].setKind(3);
						break;
					}
				}
			}
			break;
		case 1:
			if (units[unit].getRow() < MapData.map.length - 1) {
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] != 1) {
					units[unit].setKind(1);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					break;
				}
				if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					break;
				}
				if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					break;
				}
			}
			break;
		case 2:
			if (units[unit].getCol() > 0) {
				if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() - 1] != 1) {
					units[unit].setKind(2);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol()] != 1) {
					units[unit].setKind(2);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] != 1) {
					units[unit].setKind(2);
					break;
				}
			}
			break;
		case 3:
			if (units[unit].getCol() < MapData.map[0].length - 1) {
				if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol() + 1] != 1) {
					units[unit].setKind(3);
					break;
				}
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol()] != 1) {
					units[unit].setKind(3);
					break;
				}
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] != 1) {
					units[unit].setKind(3);
					break;
				}
			}
			break;
		}
	}

	/**
	 * Points a rank 1 visitor at its target, closing the row gap first. Any map value whose last
	 * digit is 1 counts as blocked. When the vertical step is blocked it tries a sideways step
	 * toward the target column; if that is blocked too, the direction stays as it was. Example: at
	 * row 5, target row 8 and the cell below free, it sets direction 1.
	 */
	public void pathfindUnit(int unit) {
		if (units[unit].getRow() < units[unit].getTargetRow()) {
			if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] % 10 == 1) {
				if (units[unit].getCol() < units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() + 1] % 10 != 1) {
					units[unit].setDirection(3);
				} else if (units[unit].getCol() > units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() - 1] % 10 != 1) {
					units[unit].setDirection(2);
				}
			} else {
				units[unit].setDirection(1);
			}
		} else if (units[unit].getRow() > units[unit].getTargetRow()) {
			if (MapData.map[units[unit].getRow() - 1][units[unit].getCol()] % 10 == 1) {
				if (units[unit].getCol() < units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() + 1] % 10 != 1) {
					units[unit].setDirection(3);
				} else if (units[unit].getCol() > units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() - 1] % 10 != 1) {
					units[unit].setDirection(2);
				}
			} else {
				units[unit].setDirection(0);
			}
		} else {
			// With rows already equal, the row tests in the fallback cannot pass, so a blocked
			// sideways step leaves the direction unchanged.
			if (units[unit].getCol() < units[unit].getTargetCol()) {
				if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] % 10 == 1) {
					if (units[unit].getRow() < units[unit].getTargetRow() && MapData.map[units[unit].getRow() + 1][units[unit].getCol()] % 10 != 1) {
						units[unit].setDirection(1);
					} else if (units[unit].getRow() > units[unit].getTargetRow() && MapData.map[units[unit].getRow() - 1][units[unit].getCol()] % 10 != 1) {
						units[unit].setDirection(0);
					}
				} else {
					units[unit].setDirection(3);
				}
			} else if (units[unit].getCol() > units[unit].getTargetCol()) {
				if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] % 10 == 1) {
					if (units[unit].getRow() < units[unit].getTargetRow() && MapData.map[units[unit].getRow() + 1][units[unit].getCol()] % 10 != 1) {
						units[unit].setDirection(1);
					} else if (units[unit].getRow() > units[unit].getTargetRow() && MapData.map[units[unit].getRow() - 1][units[unit].getCol()] % 10 != 1) {
						units[unit].setDirection(0);
					}
				} else {
					units[unit].setDirection(2);
				}
			} else {
				// On arrival the visitor shows frame 0 and is marked enabled. updateUnits then
				// stops moving it and spawnVisitors clears the slot on the next frame.
				units[unit].setCount(0);
				units[unit].setEnabled(true);
			}
		}
	}

	/**
	 * The column-first counterpart of pathfindUnit for rank 2 visitors, using the same wall test
	 * and arrival handling.
	 */
	public void pathfindUnitAlt(int unit) {
		if (units[unit].getCol() < units[unit].getTargetCol()) {
			if (MapData.map[units[unit].getRow()][units[unit].getCol() + 1] % 10 == 1) {
				if (units[unit].getRow() < units[unit].getTargetRow() && MapData.map[units[unit].getRow() + 1][units[unit].getCol()] % 10 != 1) {
					units[unit].setDirection(0);
				} else if (units[unit].getRow() > units[unit].getTargetRow() && MapData.map[units[unit].getRow() - 1][units[unit].getCol()] % 10 != 1) {
					units[unit].setDirection(1);
				}
			} else {
				units[unit].setDirection(3);
			}
		} else if (units[unit].getCol() > units[unit].getTargetCol()) {
			if (MapData.map[units[unit].getRow()][units[unit].getCol() - 1] % 10 == 1) {
				if (units[unit].getRow() < units[unit].getTargetRow() && MapData.map[units[unit].getRow() + 1][units[unit].getCol()] % 10 != 1) {
					units[unit].setDirection(0);
				} else if (units[unit].getRow() > units[unit].getTargetRow() && MapData.map[units[unit].getRow() - 1][units[unit].getCol()] % 10 != 1) {
					units[unit].setDirection(1);
				}
			} else {
				units[unit].setDirection(2);
			}
		} else {
			if (units[unit].getRow() < units[unit].getTargetRow()) {
				if (MapData.map[units[unit].getRow() + 1][units[unit].getCol()] % 10 == 1) {
					if (units[unit].getCol() < units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() + 1] % 10 != 1) {
						units[unit].setDirection(3);
					} else if (units[unit].getCol() > units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() - 1] % 10 != 1) {
						units[unit].setDirection(2);
					}
				} else {
					units[unit].setDirection(1);
				}
			} else if (units[unit].getRow() > units[unit].getTargetRow()) {
				if (MapData.map[units[unit].getRow() - 1][units[unit].getCol()] % 10 == 1) {
					if (units[unit].getCol() < units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() + 1] % 10 != 1) {
						units[unit].setDirection(3);
					} else if (units[unit].getCol() > units[unit].getTargetCol() && MapData.map[units[unit].getRow()][units[unit].getCol() - 1] % 10 != 1) {
						units[unit].setDirection(2);
					}
				} else {
					units[unit].setDirection(0);
				}
			} else {
				units[unit].setCount(0);
				units[unit].setEnabled(true);
			}
		}
	}

	/**
	 * From 7:00 up to 9:00 on an open day, each frame blocks movement and raises the start-of-work
	 * question (popup 17). Closing that popup sets menuOpen, which stops this from firing again.
	 * Example: hour 8 raises it, hour 9 does not.
	 */
	public void checkWorkTime() {
		if (!Scene.game.isOpenDay || Scene.game.menuOpen) {
			return;
		}
		if (Scene.game.hour < 7 || Scene.game.hour >= 9) {
			return;
		}
		Scene.game.moveBlocked = true;
		popup = 17;
	}

	/**
	 * From 18:00 on an open day it keeps raising the fine prompt until an event has played or the
	 * fine has been taken. At any other time both flags are reset, so the next evening can prompt
	 * again.
	 */
	public void checkDayOver() {
		if (Scene.game.isOpenDay && Scene.game.hour >= 18) {
			if (!Scene.game.eventPlayed && !Scene.game.absenceFined) {
				Scene.game.showPrompt = true;
			}
		} else {
			Scene.game.eventPlayed = false;
			Scene.game.absenceFined = false;
		}
	}

	public void loadVisitorImage(int unit) {
		// Visitor slot i uses visitorImages[i - 1], and the file is chosen by facing kind, e.g.
		// kind 2 loads visitor_2.png.
		this.visitorImages[unit - 1] = GameUtil.loadImage("/res/visitor/visitor_" + units[unit].getKind() + ".png");
	}

	/**
	 * Only columns are compared, across slots 1–4 including empty ones; rows are ignored, so two
	 * visitors in different rows of the same column still count as a clash.
	 */
	public boolean isUniqueUnitPosition(int unit) {
		boolean unique = true;
		for (int j = 1; j < 5; j++) {
			if (unit != j && units[unit].getCol() == units[j].getCol()) {
				unique = false;
				break;
			}
		}
		return unique;
	}

	/**
	 * Routes a key to the layer that owns input, in this order: pending reward, event text, menu,
	 * minimap, fine prompt, popup, shop, then walking. Each earlier layer returns before the later
	 * ones see the key.
	 */
	public void handleKey(int keyCode) {
		// This tab change runs before any routing, in every state, so keys -3 and -4 move tab
		// whenever the shop cursor is off, even outside the shop. Example: tab 0 with -3 gives (0
		// + 4) % 5 = 4.
		if (!this.cursorActive) {
			if (keyCode == -3 ) {
				tab = (tab +5 -1) % 5;
				this.selectedIndex = 0;
			}
			if (keyCode == -4 ) {
				tab = (tab + 1) % 5;
				this.selectedIndex = 0;
			}
		}

		// Any key collects a pending reward, and that key is not used for anything else.
		if (this.rewardPending) {
			MapData.busy = false;
			applyReward(this.activeSlot);
			this.rewardPending = false;
			this.resultShown = false;
			Scene.game.saveGame();
			return;
		}
		if (mode == 2) {
			switch (keyCode) {
			case -5:
			case 103:
				// Each press moves the text on by three lines. The value from drawWrapped is
				// treated as a line count, so with 7 lines, steps 0 and 1 page on and step 2 (2*3
				// + 2 = 8 ≥ 7) leaves for the clinic with selection 1.
				if (eventStep * 3 + 2 >= Scene.game.textRenderer.drawWrapped(Scene.graphics, 0, eventLines[0], 10, (GameUtil.screenHeight - 46), eventStep * 3, 3)) {
					Scene.game.selection = 1;
					Scene.game.actionPending = true;
					Scene.game.setPhase(GameCanvas.SCREEN_CLINIC);
				} else {
					eventStep++;
				}
				break;
			}
			return;
		} else if (mode == 1) {
			MapData.busy = false;
			// The menu closes only from its main mode: with -7 when its own popup is not showing,
			// or with fire on item 0. Every other key goes to the menu.
			if (menu.mode == MainMenuScreen.MODE_MAIN && ((keyCode == -7 && MainMenuScreen.popupState == 0) || (menu.menuIndex == 0 && (keyCode == -5 || keyCode == 103)))) {
				menu.onUnload();
				menu.onHide();
				menu = null;
				System.gc();
				mode = 0;
			} else {
				menu.onKey(keyCode);
			}
			return;
		}

		if (this.minimapOpen) {
			switch (keyCode) {
			case -7:
			case 106:
				// Closing the minimap also frees its two image sets, which handleActionKey loads
				// when it opens.
				this.minimapOpen = !this.minimapOpen;
				Scene.game.moveBlocked = false;
				MapData.busy = false;
				minimapIcons = null;
				minimapBgs = null;
				System.gc();
				break;
			case -4:
			case 104:
				this.minimapIndex = (this.minimapIndex + 1) % 8;
				break;
			case -3:
			case 102:
				// Adding 7 modulo 8 steps back one marker, e.g. 0 becomes 7.
				this.minimapIndex = (this.minimapIndex + 7) % 8;
				break;
			}
			return;
		}

		if (Scene.game.showPrompt) {
			if (keyCode == -5 || keyCode == -7 || keyCode == 103)  {
				Scene.game.showPrompt = false;
				Scene.game.absenceFined = true;
				MapData.busy = false;
				// Fame is clamped at 0 before and after losing 5 percent, e.g. 250 becomes 238.
				// absenceFined stops checkDayOver from raising the prompt again that evening.
				if (Scene.game.fame < 0) {
					Scene.game.fame = 0;
				}
				Scene.game.fame -= 5 * Scene.game.fame / 100;
				if (Scene.game.fame < 0) {
					Scene.game.fame = 0;
				}
			}
			return;
		}

		if (popup > 0) {
			handleSelectionKey(keyCode);
		} else if (shopMode) {
			if (tab == 4) {
				handleShopKey(keyCode);
			} else {
				handleShopPanelKey(keyCode);
			}
		} else {
			handleActionKey(keyCode);
		}
	}

	// Key handling for the shop tab.
	private void handleShopKey(int keyCode) {
		// Handles keys for the item tab by reading and changing ShopScreen's static state, which
		// ShopScreen.paintShop draws.
		int state = ShopScreen.menuState;
		// These states are one-shot messages: any key dismisses them and clears the quantity.
		if (state == 1 || state == 2 || state == 4 || state == 9 || state == 10 || state == 11) {
			ShopScreen.quantity = 0;
			ShopScreen.menuState = 0;
			return;
		}

		// These states are open dialogs, handled before the general keys below.
		if (state == 3 || state == 5 || state == 6 || state == 7 || state == 8) {
			switch (keyCode) {
			case -7:
			case 116:
				ShopScreen.menuState = 0;
				return;
			case -4:
			case -3:
			case 102:
			case 104:
				ShopScreen.choice = (ShopScreen.choice + 1) % 2;
				return;
			case -2:
				// In the quantity dialog (state 5), going below 0 wraps to the most that still
				// fits under 99, e.g. stock 95 gives 4; going past the limit wraps back to 0.
				if (ShopScreen.menuState == 5) {
					ShopScreen.quantity--;
					if (ShopScreen.tabIndex == 0) {
						if (ShopScreen.quantity < 0) {
							ShopScreen.quantity = 99 - Scene.game.itemStock[ShopScreen.selectedItem];
						}
					}
				}
				return;
			case -1:
				if (ShopScreen.menuState == 5) {
					ShopScreen.quantity++;
					if (ShopScreen.tabIndex == 0) {
						if (Scene.game.itemStock[ShopScreen.selectedItem] + ShopScreen.quantity > 99) {
							ShopScreen.quantity = 0;
						}
					}
				}
				return;
			case 114 :
				if (ShopScreen.screenMode == 3) {
					if (ShopScreen.menuState == 6) {
						// State 6 is a bundle that costs 97 rank points and raises all four stock
						// arrays to 99; too few points switches to message state 11.
						if (Scene.game.rankPoints < 97) {
							ShopScreen.menuState = 11;
							return;
						}
						Scene.game.rankPoints -= 97;
						for (int i = 0; i < 18; i++) {
							Scene.game.itemStock[i] = 99;
						}
						for (int i = 0; i < 11; i++) {
							Scene.game.doctorLevels[i] = 99;
						}
						for (int i = 0; i < 10; i++) {
							Scene.game.doctorRank[i] = 99;
						}
						for (int i = 0; i < 3; i++) {
							Scene.game.trainingSlots[i] = 99;
						}
					} else if (ShopScreen.tabIndex == 0) {
						if (Scene.game.cash < ShopScreen.itemCosts[ShopScreen.selectedItem] * ShopScreen.quantity) {
							ShopScreen.menuState = 11;
							return;
						}
						Scene.game.cash -= ShopScreen.itemCosts[ShopScreen.selectedItem] * ShopScreen.quantity;
						Scene.game.itemStock[ShopScreen.selectedItem] += ShopScreen.quantity;
					}
				}
				// Key 114 always saves and closes the dialog, even when nothing was bought.
				Scene.game.saveGame();
				ShopScreen.menuState = 0;
				return;
			default:
				break;
			}
		}

		switch (keyCode) {
		case -7:
			// The first -7 only leaves item focus; a second closes the shop, frees the shop images
			// and saves.
			cursorActive = false;
			if (ShopScreen.itemFocused) {
				ShopScreen.itemFocused = false;
				return;
			}
			MapData.busy = false;
			shopMode = false;
			tab = 0;
			this.selectedIndex = 0;
			releaseGraphics();
			Scene.game.saveGame();
			return;
		case -5:
		case 103:
			cursorActive = true;
			// The first fire press only focuses the item grid. Later presses open the quantity
			// dialog, and the next one confirms with choice 0 as yes. A full stock of 99 shows
			// state 4 and a shortfall shows state 11.
			if (ShopScreen.screenMode == 3) {
				if (ShopScreen.menuState == 6) {
					if (Scene.game.rankPoints >= 97) {
						if (ShopScreen.choice == 0) {
							Scene.game.rankPoints -= 97;
							for (int i = 0; i < 18; i++) {
								Scene.game.itemStock[i] = 99;
							}
							for (int i = 0; i < 11; i++) {
								Scene.game.doctorLevels[i] = 99;
							}
							for (int i = 0; i < 10; i++) {
								Scene.game.doctorRank[i] = 99;
							}
							for (int i = 0; i < 3; i++) {
								Scene.game.trainingSlots[i] = 99;
							}
							Scene.game.saveGame();
						}
						ShopScreen.menuState = 0;
						return;
					}
					ShopScreen.menuState = 11;
					return;
				}
				if (!ShopScreen.itemFocused) {
					ShopScreen.itemFocused = true;
					return;
				}
				if (ShopScreen.tabIndex == 0) {
					if (!MapData.payWithPoints && Scene.game.cash < ShopScreen.itemCosts[ShopScreen.selectedItem]) {
						ShopScreen.menuState = 11;
						return;
					}
					if (Scene.game.cash >= ShopScreen.itemCosts[ShopScreen.selectedItem] * ShopScreen.quantity) {
						if (Scene.game.itemStock[ShopScreen.selectedItem] == 99) {
							ShopScreen.menuState = 4;
							return;
						}
						if (ShopScreen.menuState == 0) {
							ShopScreen.menuState = 5;
							ShopScreen.choice = 0;
							ShopScreen.quantity = 0;
							return;
						}
						if (ShopScreen.choice == 0) {
							Scene.game.cash -= ShopScreen.itemCosts[ShopScreen.selectedItem] * ShopScreen.quantity;
							Scene.game.itemStock[ShopScreen.selectedItem] += ShopScreen.quantity;
							Scene.game.saveGame();
						}
						ShopScreen.menuState = 0;
						return;
					}
					ShopScreen.menuState = 11;
					return;
				}
			}
			return;
		case -4:
		case 104:
			if (ShopScreen.screenMode == 3 && ShopScreen.itemFocused) {
				if (ShopScreen.tabIndex == 0) {
					ShopScreen.quantity = 0;
					// Left and right cycle through the 17 items.
					ShopScreen.selectedItem = (ShopScreen.selectedItem + 1) % 17;
				}
				ShopScreen.quantity = 0;
			}
			return;
		case -3:
		case 102:
			if (ShopScreen.screenMode == 3 && ShopScreen.itemFocused) {
				if (ShopScreen.tabIndex == 0) {
					ShopScreen.quantity = 0;
					ShopScreen.selectedItem = (ShopScreen.selectedItem + 16) % 17;
				}
				ShopScreen.quantity = 0;
			}
			return;
		case -2:
			if (ShopScreen.screenMode == 3) {
				if (!ShopScreen.itemFocused) {
					ShopScreen.selectedItem = 0;
					return;
				}
				if (ShopScreen.tabIndex == 0) {
					// The grid is treated as 3 rows of 7. Down adds 7 and up adds 14, which is one
					// row back, modulo 21; positions past the last item clamp to 16. Example: item
					// 12 down gives 19, clamped to 16; item 16 down gives 2.
					ShopScreen.selectedItem = (ShopScreen.selectedItem + 7) % 21;
					if (ShopScreen.selectedItem >= 17) {
						ShopScreen.selectedItem = 16;
					}
					return;
				}
				if (ShopScreen.tabIndex == 1) {
					ShopScreen.selectedItem = (ShopScreen.selectedItem + 7) % 21;
					return;
				}
			}
			return;
		case -1:
			if (ShopScreen.screenMode == 3) {
				if (!ShopScreen.itemFocused) {
					ShopScreen.selectedItem = 0;
					return;
				}
				if (ShopScreen.tabIndex == 0) {
					ShopScreen.selectedItem = (ShopScreen.selectedItem + 14) % 21;
					if (ShopScreen.selectedItem >= 17) {
						ShopScreen.selectedItem = 16;
					}
					return;
				}
			}
			return;
		default:
			return;
		}
	}

	/**
	 * Handles keys while walking on the map: movement, the door or shop under the player, the
	 * menu, the minimap and the management screen.
	 */
	public void handleActionKey(int keyCode) {
		switch (keyCode) {
		case -6 :
			mode = 1;
			menu = new MainMenuScreen(Scene.game);
			break;
		case -5:
		case 103:
			MapData.busy = false;
			// Values 0 and 11 are never acted on; doors 3–9 and the shop tile 10 are handled
			// below.
			if (MapData.map[units[0].getRow()][units[0].getCol()]  % 11 != 0) {
				switch (MapData.map[units[0].getRow()][units[0].getCol()]) {
				case 3:
					Scene.game.targetHour = 9;
					Scene.game.targetMinute = 31;
					Scene.game.setPhase(GameCanvas.SCREEN_HOME);
					Scene.game.saveGame();
					break;
				case 4:
					// An event already seen at a door shows a message instead of entering. A full
					// gauge (statValues[8] at 100) refuses entry with popup 53.
					if (Scene.game.eventSeen[12]) {
						Scene.game.messageShown = true;
					} else {
						if (Scene.game.statValues[8] == 100) {
							popup = 53;
							break;
						}
						Scene.game.setPhase(GameCanvas.SCREEN_TERRACE);
						break;
					}
					break;
				case 5:
					if (Scene.game.eventSeen[14]) {
						Scene.game.messageShown = true;
					} else {
						if (Scene.game.statValues[8] == 100) {
							popup = 53;
							break;
						}
						Scene.game.setPhase(GameCanvas.SCREEN_NURSE_STATION);
						break;
					}
					break;
				case 6:
					if (Scene.game.eventSeen[13]) {
						Scene.game.messageShown = true;
					} else {
						if (Scene.game.statValues[8] == 100) {
							popup = 53;
							break;
						}
						Scene.game.setPhase(GameCanvas.SCREEN_DIRECTOR);
						break;
					}
					break;
				case 7:
					if (Scene.game.statValues[8] == 100) {
						popup = 53;
						break;
					}
					// The exit leads to today's event if it is the exit event. Otherwise a popup
					// asks about leaving: 13 when late (hours 10–17, with hoursLate = hour - 9), 5
					// at exactly 9:00 and 12 otherwise. closeAfter is set in every case except an
					// open day before 9:00.
					if (Scene.game.eventTable[Scene.game.eventIndex] == GameCanvas.SCREEN_EXIT_EVENT && Scene.game.dayReady) {
						Scene.game.setPhase(GameCanvas.SCREEN_EXIT_EVENT);
					} else {
						Scene.game.modal = true;
						if (Scene.game.isOpenDay && Scene.game.hour > 9 && Scene.game.hour < 18) {
							popup = 13;
							Scene.game.hoursLate = Scene.game.hour - 9;
							Scene.game.closeAfter = true;
						} else if (Scene.game.isOpenDay && Scene.game.hour == 9) {
							popup = 5;
							Scene.game.closeAfter = true;
						} else {
							popup = 12;
							if (Scene.game.isOpenDay && Scene.game.hour >= 18) {
								Scene.game.closeAfter = true;
							} else if (!Scene.game.isOpenDay) {
								Scene.game.closeAfter = true;
							}
						}
					}
					break;
				case 8:
					if (Scene.game.eventSeen[15]) {
						Scene.game.messageShown = true;
					} else {
						if (Scene.game.statValues[8] == 100) {
							popup = 53;
							break;
						}
						Scene.game.setPhase(GameCanvas.SCREEN_WARD_ROUNDS);
					}
					break;
				case 9:
					if (Scene.game.eventSeen[16]) {
						Scene.game.messageShown = true;
					} else {
						if (Scene.game.statValues[8] == 100) {
							popup = 53;
							break;
						}
						Scene.game.setPhase(GameCanvas.SCREEN_EMERGENCY);
					}
					break;
				case 10:

					//상점
					MapData.busy = false;
					// Opening the shop loads its images and starts the description scroll 50 px
					// in, the same reset used when the selection changes.
					this.descriptionScroll = 50;
					this.animPhase = 0;
					loadCommonImages();
					shopMode = true;
					break;
				}
			}
			break;

		case -1:
		case 116:
			// Codes -1/-2/-3/-4 and 116/98/102/104 map to facings 0 up, 1 down, 2 left, 3 right.
			commandUnit(0);
			break;
		case -2:
		case 98:
			commandUnit(1);
			break;
		case -3:
		case 102:
			commandUnit(2);
			break;
		case -4:
		case 104:
			commandUnit(3);
			break;
		case 106:
			if (!this.minimapOpen) {
				for (int i = 0; i < 4; i++) {
					if (this.directionPressed[i]) {
						this.directionPressed[i] = false;
					}
				}
				// Opening the map blocks movement and loads its image sets, which the close key in
				// handleKey frees.
				Scene.game.moveBlocked = true;
				minimapIcons = Scene.game.loadImageSeries("minimapsame", 4);
				minimapBgs = Scene.game.loadImageSeries("lobbyminimap", 2);
				this.minimapOpen = true;
			} else {
				Scene.game.moveBlocked = false;
				minimapIcons = null;
				minimapBgs = null;
				System.gc();
			}
			break;
		case 117:
			MapData.busy = false;

			Scene.game.viewMode = GameCanvas.SCREEN_LOBBY;
			Scene.game.initTables();

			// The live units are handed to Scene.game so that initialize can restore them when
			// management returns here; initTables is paired with the releaseTables call in that
			// path.
			for (int i = 0; i < 5; i++) {
				Scene.game.characters[i] = units[i];
			}
			Scene.game.setPhase(GameCanvas.SCREEN_MANAGEMENT);
			break;
		default:
			MapData.busy = false;
		}
	}

	/**
	 * Answers the open popup. popupChoice 0 is yes; a yes press carries out the purchase or move
	 * that the popup asked about and then closes it.
	 */
	public void handleSelectionKey(int keyCode) {
		switch (keyCode) {
		// Key 114 forces yes and falls through into the fire case.
		case 114:
			popupChoice = 0;
		case -5:
		case 103:
			// When the choice is not yes, the fire keys fall through into the -7 case below and
			// close the popup as a cancel.
			if (popupChoice == 0) {
				switch (popup) {
				// All of these go to the clinic; the start-of-work question also sets closeAfter.
				case 5:
				case 12:
				case 13:
				case 17:
					if (popup == 17) {
						Scene.game.closeAfter = true;
					}
					Scene.game.modal = true;
					Scene.game.actionPending = true;
					Scene.game.setPhase(GameCanvas.SCREEN_CLINIC);
					Scene.game.saveGame();
					break;
				case 6:
					Scene.game.cash -= doctorCosts[this.selectedIndex];
					if (this.selectedIndex % 2 == 0) {
						// Even indices hire surgeons and odd indices physicians, with id index / 2
						// + 1, so index 3 sets physicianId 2. Fame is clamped at 0 on both sides
						// of adding the bonus.
						Scene.game.surgeonId = this.selectedIndex / 2 + 1;
						Scene.game.surgeonCount++;
					} else {
						Scene.game.physicianId = this.selectedIndex / 2 + 1;
						Scene.game.physicianCount++;
					}
					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}

					Scene.game.fame += Scene.game.doctorBonusTable[this.selectedIndex + 2];
					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}
					Scene.game.saveGame();
					break;
				case 7:
					Scene.game.cash -= wingCosts[this.selectedIndex];
					Scene.game.buildingLevel = this.selectedIndex + 1;
					Scene.game.buildingCount++;

					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}
					Scene.game.fame += Scene.game.buildingBonusTable[this.selectedIndex + 1];
					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}
					Scene.game.saveGame();
					break;
				case 8:
					Scene.game.cash -= floorCosts[this.selectedIndex];
					Scene.game.themeOwned[this.selectedIndex + 1] = true;
					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}
					Scene.game.fame += Scene.game.themeBonusTable[this.selectedIndex + 1];
					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}
					if (this.selectedIndex + 1 > Scene.game.highestTheme) {
						Scene.game.highestTheme = this.selectedIndex + 1;
					}
					// Buying a theme also switches to it, so the floor and theme images are
					// dropped and reloaded at once for drawBackground and updateCamera.
					Scene.game.floorTheme = this.selectedIndex + 1;
					floorTiles = null;
					themeTiles = null;
					System.gc();
					floorTiles = Scene.game.loadRoomTiles(Scene.game.floorTheme);
					themeTiles = Scene.game.loadImageSet("theme_" + Scene.game.floorTheme, 9);
					Scene.game.saveGame();
					break;

				case 10:
					Scene.game.cash -= itemCosts[this.selectedIndex];
					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}
					Scene.game.fame += Scene.game.equipmentBonusTable[this.selectedIndex];
					if (Scene.game.fame < 0) {
						Scene.game.fame = 0;
					}
					Scene.game.equipmentOwned[this.selectedIndex] = true;
					Scene.game.saveGame();
					break;
				case 15:
					// Popup 15 offered points after a cash shortfall; yes switches the shop to
					// point prices, and the next purchase goes through popup 16.
					MapData.payWithPoints = true;
					break;
				case 16:
					switch (tab) {
					case 0:
						// Point purchases charge cost / 1000 from rankPoints, matching the price
						// drawShopPanel shows, and otherwise apply the same effects as the cash
						// popups.
						Scene.game.rankPoints -= doctorCosts[this.selectedIndex] / 1000;
						if (this.selectedIndex % 2 == 0) {
							Scene.game.surgeonCount++;
							Scene.game.surgeonId = this.selectedIndex / 2 + 1;
						} else {
							Scene.game.physicianCount++;
							Scene.game.physicianId = this.selectedIndex / 2 + 1;
						}
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						Scene.game.fame += Scene.game.doctorBonusTable[this.selectedIndex + 2];
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						break;
					case 1:
						Scene.game.rankPoints -= wingCosts[this.selectedIndex] / 1000;
						Scene.game.buildingLevel = this.selectedIndex + 1;
						Scene.game.buildingCount++;
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						Scene.game.fame += Scene.game.buildingBonusTable[this.selectedIndex + 1];
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						break;
					case 2:
						Scene.game.rankPoints -= floorCosts[this.selectedIndex] / 1000;
						Scene.game.themeOwned[this.selectedIndex + 1] = true;
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						Scene.game.fame += Scene.game.themeBonusTable[this.selectedIndex + 1];
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						if (this.selectedIndex + 1 > Scene.game.highestTheme) {
							Scene.game.highestTheme = this.selectedIndex + 1;
						}
						Scene.game.floorTheme = this.selectedIndex + 1;
						floorTiles = null;
						themeTiles = null;
						System.gc();
						floorTiles = Scene.game.loadRoomTiles(Scene.game.floorTheme);
						themeTiles = Scene.game.loadImageSet("theme_" + Scene.game.floorTheme, 9);
						break;
					case 3:
						Scene.game.rankPoints -= itemCosts[this.selectedIndex] / 1000;
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						Scene.game.fame += Scene.game.equipmentBonusTable[this.selectedIndex];
						if (Scene.game.fame < 0) {
							Scene.game.fame = 0;
						}
						Scene.game.equipmentOwned[this.selectedIndex] = true;
						break;
					}
					Scene.game.saveGame();
					break;
				}

				// Closing the start-of-work question on either path sets menuOpen, which
				// checkWorkTime and showEventPopup both check.
				if (popup == 17) {
					Scene.game.menuOpen = true;
				}
				popup = 0;
				popupChoice = 0;
				MapData.busy = false;

				return;
			}
		case -7:
		case 116:
			// Cancel also clears modal, which the door and clinic paths set.
			Scene.game.modal = false;
			if (popup == 17) {
				Scene.game.menuOpen = true;
			}
			popup = 0;
			popupChoice = 0;
			MapData.busy = false;
			break;
		case -3:
		case -4:
		case 102:
		case 104:
			popupChoice = (popupChoice + 1) % 2;
			break;
		}
	}

	/**
	 * Handles keys for shop tabs 0–3. menuLength is the number of entries per tab: 4 doctors, 1
	 * wing, 3 themes and 11 equipment items.
	 */
	public void handleShopPanelKey(int keyCode) {
		switch (tab) {
		case 0:
			menuLength = 4;
			break;
		case 1:
			menuLength = 1;
			break;
		case 2:
			menuLength = 3;
			break;
		case 3:
			menuLength = 11;
			break;
		}

		switch (keyCode) {
		case -7:
			// The first -7 leaves the cursor; a second closes the shop, returns to cash prices,
			// frees the shop images and saves.
			if (this.cursorActive) {
				this.cursorActive = false;
			} else {
				MapData.busy = false;
				MapData.payWithPoints = false;
				shopMode = false;
				tab = 0;
				this.selectedIndex = 0;
				releaseGraphics();
				Scene.game.saveGame();
			}
			break;
		case -5:
			if (this.cursorActive) {
				switch (tab) {
				case 0:
					// Owned doctors give popup 3, and ranks beyond the next free slot give popup
					// 4. With surgeonCount 1, index 0 is owned, index 2 can be bought and index 4
					// is locked. Then affordability: a point shortfall gives 1, a cash shortfall
					// gives 15 if the points would cover it and 1 if not, point mode gives 16, and
					// otherwise 6.
					if (this.selectedIndex % 2 == 1 && this.selectedIndex <= (Scene.game.physicianCount - 1) * 2 + 1 || this.selectedIndex % 2 == 0 && this.selectedIndex <= (Scene.game.surgeonCount - 1) * 2) {
						popup = 3;
					} else if (this.selectedIndex % 2 == 1 && this.selectedIndex > Scene.game.physicianCount * 2 + 1 || this.selectedIndex % 2 == 0 && this.selectedIndex > Scene.game.surgeonCount * 2) {
						popup = 4;
					} else if (MapData.payWithPoints && Scene.game.rankPoints < doctorCosts[this.selectedIndex] / 1000) {
						popup = 1;
					} else if (MapData.payWithPoints == false && Scene.game.cash < doctorCosts[this.selectedIndex]) {
						if (Scene.game.rankPoints < doctorCosts[this.selectedIndex] / 1000) {
							popup = 1;
						} else {
							popup = 15;
						}
					} else if (MapData.payWithPoints) {
						popup = 16;
					} else {
						popup = 6;
					}
					break;
				case 1:
					// A wing already built gives 3; a wing beyond the next one gives 4; otherwise
					// the same affordability chain as doctors ends in 7.
					if (Scene.game.buildingCount >= this.selectedIndex + 1) {
						popup = 3;
					} else if (Scene.game.buildingCount < this.selectedIndex) {
						popup = 4;
					} else if (MapData.payWithPoints && Scene.game.rankPoints < wingCosts[this.selectedIndex] / 1000) {
						popup = 1;
					} else if (MapData.payWithPoints == false && Scene.game.cash < wingCosts[this.selectedIndex]) {
						if (Scene.game.rankPoints < wingCosts[this.selectedIndex] / 1000) {
							popup = 1;
						} else {
							popup = 15;
						}
					} else if (MapData.payWithPoints) {
						popup = 16;
					} else {
						popup = 7;
					}
					break;
				case 2:
					if (!Scene.game.themeOwned[this.selectedIndex + 1]) {
						if (MapData.payWithPoints==false && Scene.game.cash < floorCosts[this.selectedIndex]) {
							if (Scene.game.rankPoints < floorCosts[this.selectedIndex] / 1000) {
								popup = 1;
							} else {
								popup = 15;
							}
						} else if (MapData.payWithPoints && Scene.game.rankPoints < floorCosts[this.selectedIndex] / 1000) {
							popup = 1;
						} else if (MapData.payWithPoints) {
							popup = 16;
						} else {
							popup = 8;
						}
					} else {
						// An owned theme gives 11 when it is already in use and 9 otherwise.
						if (Scene.game.floorTheme == this.selectedIndex + 1) {
							popup = 11;
						} else {
							popup = 9;
						} 
					}
					break;
				case 3:
					if (Scene.game.equipmentOwned[this.selectedIndex]) {
						popup = 2;
					} else if (MapData.payWithPoints && Scene.game.rankPoints < itemCosts[this.selectedIndex] / 1000) {
						popup = 1;
					} else if (MapData.payWithPoints == false && Scene.game.cash < itemCosts[this.selectedIndex]) {
						if (Scene.game.rankPoints < itemCosts[this.selectedIndex] / 1000) {
							popup = 1;
						} else {
							popup = 15;
						}
					} else if (MapData.payWithPoints) {
						popup = 16;
					} else {
						popup = 10;
					}
					break;
				}
			} else {
				this.cursorActive = true;
			}
			break;
		case -4:
			if (this.cursorActive) {
				// Right wraps forward through the entries. On the theme tab the index is pinned to
				// 1 and the preview tiles are reloaded for theme 2.
				this.selectedIndex = (this.selectedIndex + 1) % menuLength;

				if (tab == 2) {
					this.selectedIndex = 1;
					System.out.println("22222222222222");
					previewTiles = Scene.game.loadRoomTiles(selectedIndex + 1);
				}
				this.rightPressed = true;
			}
			// Any left or right press restarts the description at 50 px and the bonus rotation at
			// phase 0, even with the cursor off.
			this.descriptionScroll = 50;
			this.animPhase = 0;
			break;
		case -3:
			if (this.cursorActive) {
				// Adding menuLength - 1 steps back one entry without going negative, e.g. 0 of 11
				// becomes 10.
				this.selectedIndex = (this.selectedIndex + (this.menuLength - 1)) % this.menuLength;

				if (tab == 2) {
					this.selectedIndex = 1;
				}
				leftPressed = true;
			}
			this.descriptionScroll = 50;
			this.animPhase = 0;
			break;
		case -2:
		case -1:
			if (this.cursorActive) {
				this.cursorActive = false;
			} else {
				this.cursorActive = true;
			}
			break;
		}
	}

	/**
	 * Sets MapData.busy; the key handlers clear it on most paths.
	 */
	public void setInputLocked(int keyCode) {
		if (!MapData.busy) {
			MapData.busy = true;
		}
	}

	/**
	 * Builds the units for this visit: the player in slot 0 and empty visitors in slots 1–4. It
	 * must run before onLoad, which reads these units to load visitor images.
	 */
	public void initialize() {
		MapData.busy = false;
		units = new CharacterStats[5];
		this.directionPressed = new boolean[4];

		for (int i = 1; i < 5; i++) {
			units[i] = new CharacterStats();
		}

		// start position of the player depends on the screen it came from
		switch (Scene.game.screenId) {
		// Each screen the player returns from has its own start tile and facing kind; unknown
		// screens use the lobby start.
		case GameCanvas.SCREEN_CLINIC:
			units[0] = new CharacterStats(6, 19, 12);
			units[0].setKind(2);
			break;
		case GameCanvas.SCREEN_LOBBY:
			units[0] = new CharacterStats(6, 10, 29);
			units[0].setKind(0);
			break;
		case GameCanvas.SCREEN_TERRACE:
			units[0] = new CharacterStats(6, 6, 1);
			units[0].setKind(1);
			break;
		case GameCanvas.SCREEN_DIRECTOR:
			units[0] = new CharacterStats(6, 18, 6);
			units[0].setKind(2);
			break;
		case GameCanvas.SCREEN_NURSE_STATION:
			units[0] = new CharacterStats(6, 16, 5);
			units[0].setKind(2);
			break;
		case GameCanvas.SCREEN_WARD_ROUNDS:
			units[0] = new CharacterStats(6, 0, 19);
			units[0].setKind(3);
			break;
		case GameCanvas.SCREEN_EMERGENCY:
			units[0] = new CharacterStats(6, 0, 29);
			units[0].setKind(3);
			break;
		// Returning from management restores the units saved by handleActionKey for every slot
		// that was alive, and frees the tables loaded for that trip.
		case GameCanvas.SCREEN_MANAGEMENT:
			for (int i = 0; i < 5; i++) {
				if (Scene.game.characters[i].alive) {
					units[i] = Scene.game.characters[i];
				}
			}
			Scene.game.releaseTables();
			break;
		default:
			units[0] = new CharacterStats(6, 10, 29);
			units[0].setKind(0);
			break;
		}
		// The player starts on the standing frame. screenId is then set to the lobby, so the next
		// screen sees the lobby as where the player came from.
		units[0].setCount(4);
		Scene.game.screenId = GameCanvas.SCREEN_LOBBY;
		Scene.game.locked = false;
		Scene.game.tickInterval = 5;
		// A new game overrides the start tile and begins in mode 2 with the event0 text, which
		// handleKey pages through before the clinic.
		if (Scene.game.newGame) {
			mode = 2;
			units[0] = new CharacterStats(6, 10, 29);
			units[0].setKind(0);
			eventLines = Scene.game.readEventText("event0");
		}
	}

	public void release() {
		units = null;
		this.directionPressed = null;
		this.activeOrder = null;
		menu = null;
		eventLines = null;
	}

	public void onLoad() {
		System.gc();
		// Loads the images used on every frame: theme props, floor tiles, the player sheet, lobby
		// props and HUD parts, plus a sheet for every visitor already alive.
		themeTiles = Scene.game.loadImageSet("theme_" + Scene.game.floorTheme, 9);
		floorTiles = Scene.game.loadRoomTiles(Scene.game.floorTheme);

		sellyImages = Scene.game.loadImageSeries("selly", 4);
		lobbyImages = Scene.game.loadImageSet("lobby", 15);

		mapImages = Scene.game.loadImageSeries("mapui", 8);
		visitorImages = new Image[4];

		for (int i = 1; i < 5; i++) {
			if (units[i].isAlive()) {
				loadVisitorImage(i);
			}
		}
	}

	/**
	 * Loads the images needed only while the shop is open, including the static images ShopScreen
	 * and StatusScreen use for the item tab. handleActionKey calls this when the shop opens.
	 */
	public void loadCommonImages() {
		manageImages = Scene.game.loadImageSeries("managecommon", 7);
		doctorIcons = Scene.game.loadImageSet("doctorsicon", 6);

		buildingIcons = Scene.game.loadImageSeries("buildingicon", 2);
		previewTiles = Scene.game.loadRoomTiles(1);

		medicalIcons = Scene.game.loadImageSeries("medicalitem", 11);

		StatusScreen.infoImages = Scene.game.loadImageSeries("myinfo", 14);
		StatusScreen.talkImages = Scene.game.loadImageSeries("talkbg", 2);

		ShopScreen.itemIcons = Scene.game.loadImageSeries("itemicon", 2);
		ShopScreen.shopImages = Scene.game.loadImageSeries("shopping", 7);
	}

	/**
	 * Drops every image field this screen loads, so onLoad must run again before the next frame is
	 * drawn.
	 */
	public void onUnload() {

		minimapIcons = null;
		minimapBgs = null;

		mapImages = null;
		lobbyImages = null;
		floorTiles = null;
		themeTiles = null;
		sellyImages = null;
		visitorImages = null;

		manageImages = null;
		doctorIcons = null;
		buildingIcons = null;
		previewTiles = null;
		medicalIcons = null;

	}

	/**
	 * Frees the shop-only images when the shop closes; the lobby, floor and theme images stay
	 * loaded for the map.
	 */
	public void releaseGraphics() {
		this.manageImages = null;
		this.doctorIcons = null;
		this.buildingIcons = null;
		this.previewTiles = null;
		this.medicalIcons = null;

		System.gc();
	}
}
