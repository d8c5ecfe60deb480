/*
 * A map scene over a staggered tile grid, 33 columns wide and 61 rows high, centred on the cursor
 * at game.promptX/promptY. The scene clamps the visible window at the edges and derives the pixel
 * offsets used for drawing. Hour checks drive the day's prompts and view state. Every 20 game
 * minutes, five map spots may become active, and stepping on a spot's entry cell resolves it into
 * a random stock or rank bonus. computeViewPixels reads tileCol and tileRow, so computeTileOrigin
 * must run before it.
 */
import javax.microedition.lcdui.Image;

public class MapScene extends Scene {
    public static final int KIND_0 = 0;
    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_4 = 4;
    public static final int KIND_5 = 5;
    public static final int KIND_6 = 6;
    public static final int KIND_7 = 7;
    public static final int KIND_8 = 8;
    public static final int KIND_9 = 9;
    public static final int TILE_SIZE = 32;
    public static final int HALF_TILE = TILE_SIZE / 2;
    final int[] thresholds = new int[] { 0, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500 };
    final int[] spawnOffsets = new int[] { -54, -29, -41, -38, -33, -53, -14, -44, -23, -25, -15, -22, 1, -22, 11, -35, 36, -34, 26, -52 };
    String[] labels;
    boolean promptShown;
    boolean ready;
    boolean finished;
    long lastTime;
    int viewState;
    int selectedIndex;
    int frame;
    int waitTicks;
    int mode;
    boolean busy;
    boolean selectionMade;
    public static int worldWidth;
    public static int worldHeight;
    int eventId;
    int bonusLevel;
    int idleTicks;
    int spawnTimer;
    int nextState;
    int pendingIndex;
    int mapTop;
    int clipTop;
    int spriteCount;
    MainMenuScreen sprite;
    String[] texts;
    boolean[] hovered;
    int[] selected;
    int[] slots;
    int[] spawnState;
    Image[] frames;
    Image[] icons;
    Image[] backgrounds;
    Image[] tiles;
    static Image[] sharedImages;
    Image mapImage;
    static int offsetX;
    static int offsetY;
    int tilesHigh;
    int tilesWide;
    int pixelX;
    int pixelY;
    int tileCol;
    int tileRow;

    MapScene(GameCanvas canvas) {
        game = canvas;
        // A nonzero debtEnabled sets the canvas debt to 16. Redraw and autoPlay start cleared.
        if (GameCanvas.debtEnabled != 0) {
            canvas.debt = 16;
        }
        canvas.needsRedraw = false;
        canvas.autoPlay = false;
    }

    public void onCreate() {
        game.needsRedraw = true;
    }

    public void onUpdate() {
        game.needsRedraw = false;
    }


    public void onPointer(final int i) {
    }

    public void onKey(final int i) {
    }

    public void onLoad() {
    }

    /**
     * selected and slots are indexed 0..3. Taking a slot holding 1 clears it, and when the game is
     * settled, taking slot 0 also resets GameCanvas.stockSlot.
     */
    public void selectSlot(final int n) {
        for (int i = 0; i < 4; ++i) {
            selected[i] = 0;
        }
        for (int j = 0; j < 4; ++j) {
            if (slots[j] == 1 && j == n) {
                if (game.settled && j == 0) {
                    GameCanvas.stockSlot = 0;
                }
                slots[j] = 0;
                break;
            }
        }
        selected[n] = 1;
        game.currentSlot = n;
        selectionMade = true;
    }


    public void onShow() {
    }

    /**
     * Rows sit a quarter tile (8 px) apart, and alternate rows are shifted by half a tile. At the
     * left edge, the shift follows whether promptY is odd and whether the cursor is away from both
     * edges.
     */
    public void computeViewPixels() {
        if (tileCol == 0) {
            if (game.promptY % 2 != 0
                    && game.promptX <= 33 - tilesWide + 2
                    && game.promptX >= tilesWide / 2 + 1) {
                pixelX = tileCol * TILE_SIZE;
            } else {
                pixelX = -HALF_TILE + tileCol * TILE_SIZE;
            }
        } else if (tileCol == 33 - tilesWide - 1) {
            pixelX = -HALF_TILE + tileCol * TILE_SIZE;
        } else if (game.promptY % 2 == 0) {
            pixelX = -HALF_TILE + tileCol * TILE_SIZE;
        } else {
            pixelX = tileCol * TILE_SIZE;
        }
        // Example: tileRow 16 gives pixelY 128.
        pixelY = tileRow * (TILE_SIZE / 4);
    }

    public void onHide() {
    }

    /**
     * Clamps the window's first column and row to the grid. Example with tilesWide 6: promptX 2
     * gives 0, promptX 30 gives 26 (33-6-1), and promptX 15 gives 11.
     */
    public void computeTileOrigin() {
        if (game.promptX - tilesWide / 2 - 1 < 0) {
            tileCol = 0;
        } else if (game.promptX + tilesWide / 2 + 2 > 33) {
            tileCol = 33 - tilesWide - 1;
        } else {
            tileCol = game.promptX - tilesWide / 2 - 1;
        }

        // screenHeight/16 is the number of rows above the cursor, for example 13 at 208 px.
        // promptY 30 then gives tileRow 16, and promptY 5 gives 0.
        if (game.promptY - GameUtil.screenHeight / (TILE_SIZE / 2) - 1 < 0) {
            tileRow = 0;
        } else if (game.promptY + GameUtil.screenHeight / (TILE_SIZE / 2) > 61) {
            tileRow = 61 - tilesHigh;
        } else {
            tileRow = game.promptY - GameUtil.screenHeight / (TILE_SIZE / 2) - 1;
        }
    }

    /**
     * The cursor's pixel position inside the window, using the same edge tests as
     * computeTileOrigin. In the middle, offsetY is 13*8 = 104 at 208 px, which is half the screen.
     */
    public void computeOffsets() {
        if (game.promptY - GameUtil.screenHeight / (TILE_SIZE / 2) - 1 < 0) {
            // Near the top: with 208 px this is -8 + promptY*8, so promptY 5 gives 32.
            offsetY = -(GameUtil.halfHeight / (GameUtil.screenHeight / (TILE_SIZE / 2))) + game.promptY * (TILE_SIZE / 4);
        } else if (game.promptY + GameUtil.screenHeight / (TILE_SIZE / 2) > 61) {
            offsetY = (game.promptY - (61 - tilesHigh + 1)) * (TILE_SIZE / 4);
        } else {
            offsetY = GameUtil.screenHeight / (TILE_SIZE / 2) * (TILE_SIZE / 4);
        }

        // At the edges, odd rows add half a tile to match their shift. In the middle, offsetX is
        // fixed, for example (6/2+1)*32 = 128 when tilesWide is 6.
        if (game.promptX - tilesWide / 2 - 1 < 0) {
            if (game.promptY % 2 == 0) {
                offsetX = game.promptX * TILE_SIZE;
            } else {
                offsetX = HALF_TILE + game.promptX * TILE_SIZE;
            }
        } else if (game.promptX + tilesWide / 2 + 2 > 33) {
            if (game.promptY % 2 == 0) {
                offsetX = (game.promptX - (33 - tilesWide - 1)) * TILE_SIZE;
            } else {
                offsetX = HALF_TILE + (game.promptX - (33 - tilesWide - 1)) * TILE_SIZE;
            }
        } else {
            offsetX = (tilesWide / 2 + 1) * TILE_SIZE;
        }
    }

    public void checkPrompt() {
        // Only on an open day, with no menu open, between hours 7 and 8 inclusive.
        if (game.isOpenDay && !game.menuOpen && game.hour >= 7 && game.hour < 9) {
            game.needsRedraw = true;
            promptShown = true;
        }
    }

    /**
     * At or after hour 18 on an open day, the prompt is raised unless the event has played or the
     * absence has been fined. At any other time both flags reset, so the next day can prompt
     * again.
     */
    public void checkDayOver() {
        if (game.isOpenDay && game.hour >= 18) {
            if (!game.eventPlayed && !game.absenceFined) {
                game.showPrompt = true;
            }
        } else {
            game.eventPlayed = false;
            game.absenceFined = false;
        }
    }

    public void onPaint() {
    }

    /**
     * n=5 ends the scene with state 8 and leaves spawnState untouched. For spots 0..4, state 1
     * gives state 3 with no reward, and any other state grants a bonus and gives state 9. Either
     * way the spot is then cleared, and busy blocks further pickups.
     */
    public void resolveSpawn(final int n) {
        for (int i = 0; i < 4; ++i) {
            selected[i] = 0;
        }
        busy = true;
        selectionMade = false;
        idleTicks = 0;
        if (n != 5) {
            if (spawnState[n] == 1) {
                nextState = 3;
            } else {
                if (0 != 0) {
                    if (GameCanvas.randomInRange(0, 9999) == 9999) {
                        eventId = GameCanvas.randomInRange(41, 50);
                    } else {
                        eventId = GameCanvas.randomInRange(0, 40);
                    }
                } else {
                    eventId = GameCanvas.randomInRange(0, 40);
                }
                // A bonusLevel of 0 adds 1, 1 adds 5 and 2 adds 10, each capped at 99.
                bonusLevel = GameCanvas.randomInRange(0, 2);
                // eventId ranges map to arrays: 0..16 go to itemStock, 17..26 to doctorRank[0..9],
                // 27..37 to doctorLevels[0..10], and 38 up to trainingSlots. Example: eventId 20
                // with bonusLevel 2 adds 10 to doctorRank[3].
                if (eventId <= 40) {
                    if (eventId < 17) {
                        if (bonusLevel == 0) {
                            ++game.itemStock[eventId];
                        } else {
                            game.itemStock[eventId] += 5 * bonusLevel;
                        }
                        if (game.itemStock[eventId] > 99) {
                            game.itemStock[eventId] = 99;
                        }
                    } else if (eventId < 27) {
                        if (bonusLevel == 0) {
                            ++game.doctorRank[eventId - 17];
                        } else {
                            game.doctorRank[eventId - 17] += 5 * bonusLevel;
                        }
                        if (game.doctorRank[eventId - 17] > 99) {
                            game.doctorRank[eventId - 17] = 99;
                        }
                    } else if (eventId < 38) {
                        if (bonusLevel == 0) {
                            ++game.doctorLevels[eventId - 27];
                        } else {
                            game.doctorLevels[eventId - 27] += 5 * bonusLevel;
                        }
                        if (game.doctorLevels[eventId - 27] > 99) {
                            game.doctorLevels[eventId - 27] = 99;
                        }
                    } else {
                        if (bonusLevel == 0) {
                            ++game.trainingSlots[eventId - 38];
                        } else {
                            game.trainingSlots[eventId - 38] += 5 * bonusLevel;
                        }
                        if (game.trainingSlots[eventId - 38] > 99) {
                            game.trainingSlots[eventId - 38] = 99;
                        }
                    }
                }
                nextState = 9;
                lastTime = System.currentTimeMillis();
            }
            spawnState[n] = 0;
        } else {
            finished = true;
            nextState = 8;
        }
        game.needsRedraw = true;
    }

    /**
     * 0 before hour 9, 2 from 9 to 17, and 3 from 18 on an open day. Any other day gives 1.
     */
    public void updateViewState() {
        if (game.isOpenDay) {
            if (game.hour < 9) {
                viewState = 0;
            } else if (game.hour >= 18) {
                viewState = 3;
            } else {
                viewState = 2;
            }
        } else {
            viewState = 1;
        }
    }

    /**
     * Spots are rolled at minutes divisible by 20 and cleared at minute 13 of each cycle. Pickups
     * are checked only when minute%20 is above 5.
     */
    public void updateSpawns() {
        if (game.settled) {
            return;
        }
        if (game.minute % 20 == 0) {
            for (int i = 0; i < 5; ++i) {
                // A spot activates when randomInRange(0,19) returns 0. Its type is then 2 when the
                // second roll is below 3, and 1 otherwise.
                if (GameCanvas.randomInRange(0, 19) == 0 && spawnState[i] == 0) {
                    if (GameCanvas.randomInRange(0, 5) < 3) {
                        spawnState[i] = 2;
                    } else {
                        spawnState[i] = 1;
                    }
                }
            }
            spawnTimer = 0;
        } else if (game.minute % 20 == 13) {
            for (int j = 0; j < 5; ++j) {
                spawnState[j] = 0;
            }
        }
        if (!busy && game.minute % 20 > 5) {
            // Each spot has two entry cells, and standing on either one resolves that spot.
            if (spawnState[0] != 0) {
                if (game.promptX == 6 && game.promptY == 13) {
                    resolveSpawn(0);
                }
                if (game.promptX == 9 && game.promptY == 7) {
                    resolveSpawn(0);
                }
            }
            if (spawnState[1] != 0) {
                if (game.promptX == 6 && game.promptY == 38) {
                    resolveSpawn(1);
                }
                if (game.promptX == 8 && game.promptY == 33) {
                    resolveSpawn(1);
                }
            }
            if (spawnState[2] != 0) {
                if (game.promptX == 26 && game.promptY == 42) {
                    resolveSpawn(2);
                }
                if (game.promptX == 28 && game.promptY == 37) {
                    resolveSpawn(2);
                }
            }
            if (spawnState[3] != 0) {
                if (game.promptX == 9 && game.promptY == 54) {
                    resolveSpawn(3);
                }
                if (game.promptX == 11 && game.promptY == 59) {
                    resolveSpawn(3);
                }
            }
            if (spawnState[4] != 0) {
                if (game.promptX == 26 && game.promptY == 7) {
                    resolveSpawn(4);
                }
                if (game.promptX == 29 && game.promptY == 13) {
                    resolveSpawn(4);
                }
            }
        }
    }

    public void onUnload() {
    }
}
