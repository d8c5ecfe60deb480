/*
 * Holds the lobby's data and the fields its screen works on: a static walk grid of 30 rows by 20
 * columns, a static 50 by 11 floor layer, two static flags, per-instance state for units, camera,
 * menus, popups, animation and image sets, and the shop's price tables. The class is abstract and
 * declares no methods, so subclasses read and change every value here. On the grid, map[row][col]
 * puts the exit door at column 19 of rows 11 to 13 and the home door at columns 9 to 11 of row 29.
 * Static members are shared by all instances, so the grid and floor layer keep their contents when
 * a new lobby object is made; instance fields start at zero, false or null.
 */
import javax.microedition.lcdui.Image;

/**
 * Lobby map: walk grid, floor layer, price tables and the state LobbyScreen keeps.
 */
public abstract class MapData extends Scene {
	// walk grid [row][col]: 0 floor, 1 wall; doors 3 home, 4 terrace, 5 nurse station,
	// 6 director, 7 exit, 8 wards, 9 emergency, 10 shop counter
	static int[][] map = {
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 4, 4, 4, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0,10,10,10,10, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 5, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 6, 6},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},
		{9, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 0, 0, 0, 0, 0, 0, 0, 0}
	};
	// floor layer [row][col] (isometric, 11 tiles a row): kind < 5 is drawn, with tile cellIcon
	static int[][] cellKind = new int[50][11];
	/**
	 * Parallel to cellKind, with the same 50 by 11 shape; both start all zero until something
	 * fills them.
	 */
	static int[][] cellIcon = new int[50][11];
	/**
	 * Static, so a single value is shared by every instance and outlives any one lobby object.
	 */
	static boolean busy;
	/**
	 * Also static, so a value set on one instance is seen by all others.
	 */
	static boolean payWithPoints;

	// units[0] is the nurse
	CharacterStats[] units;
	int activeCount;
	int[] activeOrder;
	int activeSlot;
	boolean[] directionPressed;
	boolean rewardPending;
	boolean resultShown;
	int roll;
	int rewardIndex;

	int cameraX;
	int cameraY;
	int cameraTileX;
	int cameraTileY;
	int tileX;
	int tileY;

	int mode;
	MainMenuScreen menu;
	int popup;
	int popupChoice;
	boolean shopMode;
	int tab;
	int selectedIndex;
	int menuLength;
	boolean cursorActive;
	boolean leftPressed;
	boolean rightPressed;
	int animPhase;
	int animTick;
	int tickerScroll;
	int descriptionScroll;
	int timeTier;
	boolean minimapOpen;
	int minimapIndex;
	String[] eventLines;
	int eventStep;

	/**
	 * Every image array starts null, and nothing in this class loads them.
	 */
	Image[] floorTiles;
	Image[] themeTiles;
	Image[] lobbyImages;
	Image[] mapImages;
	Image[] sellyImages;
	Image[] visitorImages;
	Image[] manageImages;
	Image[] doctorIcons;
	Image[] buildingIcons;
	Image[] previewTiles;
	Image[] medicalIcons;
	Image[] minimapIcons;
	Image[] minimapBgs;

	// shop prices; in tokens they cost value / 1000
	int[] doctorCosts = {2000, 3000, 4000, 6000};
	/**
	 * A single entry: 10000 comes to 10 tokens under the rule above.
	 */
	int[] wingCosts = {10000};
	/**
	 * 3000, 5000 and 8000 come to 3, 5 and 8 tokens.
	 */
	int[] floorCosts = {3000, 5000, 8000};
	/**
	 * Eleven entries: by the token rule the first three cost 1 token each and the last costs 5.
	 */
	int[] itemCosts = {1000, 1000, 1000, 2000, 2000, 2000, 3000, 3000, 3000, 4000, 5000};
}
