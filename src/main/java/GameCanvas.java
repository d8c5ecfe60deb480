/*
 * Drives the game from one canvas. A loop in run repaints at a fixed pace. Under a shared lock,
 * paint checks story events, draws the current Scene and any popups, advances the game clock and
 * hands at most one queued key to the scene. Screen changes go through setPhase, which shows the
 * logo for a few frames before switchScreen builds the new Scene. Game state lives in plain fields
 * and arrays, which two record pairs (saveGame/loadProgress and saveProgress/loadGame) store in a
 * fixed field order, with the slot and stat objects packed into gameData and unlockFlags.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Implements Runnable so that run can serve as the frame loop that repaints and paces the game.
 */
class GameCanvas extends MainCanvas implements Runnable {
   SplashScreen splash;
   int introStep;
   int startStage;
   int startCount;
   /**
    * Written by saveProgress and replaced by loadGame; it stays true until a loaded progress
    * record says otherwise.
    */
   boolean hasSave = true;
   
   /**
    * Holds either CANVAS_SWITCHING or CANVAS_READY. CANVAS_SWITCHING lasts while setPhase waits
    * out its loading frames, and during that time onInput drops all input.
    */
   public int canvasState;
   public static final int CANVAS_SWITCHING = 0x0000;
   public static final int CANVAS_READY = 0x0001;
   /**
    * Counts the frames that run has passed since setPhase; the screen switch happens when it
    * reaches 5.
    */
   public int loadTicks;
   /**
    * Screen id that run hands to switchScreen once the loading frames are over.
    */
   public int pendingScreen;
   Image titleImage;
   Font fontCache;
   public boolean switching;
   public boolean debugFlag;
   static Image[] titleFrames;
   
   final int[] doctorBonusTable = {
                          0,      0,      150,    300,    300,    
                          600,    500,    1000,   1000,    2000,
                          0,      0,      12,     12,     15,     
                          15,      20,     20, 
                          25,     25};
   
   final int[] buildingBonusTable = { 0,      2000,   3000,   5000,   0,
                             15,    20,  30,    0,     15,
                             20, 30
                         };
   
   final int[] themeBonusTable = {0, 200, 400, 600, 800, 1000, 2000, 0, 15, 0,
                          0, 5, 20, 20, 0, 0, 15, 5, 20, 20,
                          20, 0, 0, 15, 5, 0, 20, 20, 0, 15,
                          0, 0, 0, 20, 20, 0, 0, 0, 20, 12,
                          0, 15
                          };
   
   final int[] equipmentBonusTable = {     50, 60, 70, 80, 90,
                              100, 110, 120, 130, 140, 
                              150, 12, 12, 12, 12,
                               12, 12, 12, 12, 12,
                               12, 12
   };
   
   final int[] ratingTable = {50, 100, 150, 200, 250, 300};
   
   final int baseMode;
   boolean forceEvent;
   boolean dayPending;
   boolean hasGuide;
   boolean menuOpen;
   boolean introDone;
   boolean pendingReset;
   /**
    * Number of frames per game minute in tickTime. The constructor sets it to 5, and it is used as
    * a divisor, so it must never be 0.
    */
   int tickInterval;
   /**
    * Counts frames in tickTime. It also drives the blinking colon in drawDayClock, so the colon
    * freezes whenever the clock is stopped.
    */
   int tickCounter;
   boolean clinicMode;
   boolean canInteract = true;
   boolean locked;
   boolean shakeActive;
   boolean needsRedraw;
   boolean absenceFined;
   boolean eventPlayed;
   boolean moveBlocked;
   boolean modal;
   boolean hidden;
   boolean closeAfter;
   boolean actionPending;
   int selection;
   int targetHour;
   int targetMinute;
   int hoursLate;
   int pharmacyLevel;
   int infirmaryLevel;
   boolean pauseRequested;
   Slot[] bedSlots;
   Slot[] doorSlots;
   Stats[] statItems;
   SlotTable[] slotTables;
   int minute;				// 分
   int hour;					// 时
   int day;					// 日
   int month;					// 月
   int year;					// 年
   int weekday;				// 每周第几天 0 - 6
   int fame;
   int rankPoints;
   int cash;
   int reputation;
   int hospitalLevel;
   int equipmentLevel;
   int highestTheme;
   int surgeonCount;
   int physicianCount;
   int roomCount;
   int currentCombo;
   int recoveredCount;
   int patientsHandled;
   int topCombo;
   int earnings;
   int fullFloors;
   int savedRoom;
   int savedStage;
   /**
    * Eleven flags stored by both records; a new game sets only slot 0.
    */
   boolean themeOwned[];
   /**
    * Eighteen counts. Every reset fills only indices 0..16 with 10, so index 17 keeps whatever its
    * fresh array held.
    */
   int [] itemStock;
   boolean isOpenDay;
   CharacterStats[] characters;
   int viewMode;
   boolean pendingStory;
   boolean bonusDone;
   boolean cleared;
   boolean autoSave;
   boolean keepSlot;
   boolean inDay;
   boolean hasItems;
   boolean replay;
   int loadSlot;
   int eventCounter;
   Image cachedImage;
   /**
    * Nine stats. saveGame clamps each to 0..999 and index 8 further to at most 100; drawStatSheet
    * reads index 8 as a percentage for its bar.
    */
   public int[] statValues;
   boolean[] featureUnlocked;
   int buildingCount;
   public int cashBonus;
   public int gameScore;
   public int surgeonId;
   public int physicianId;
   public int buildingLevel;
   public int floorTheme;
   public int staffCount;
   boolean textPopupOpen;
   /**
    * Twenty-one flags, replaced by a fresh all-false array whenever advanceTime rolls over to a
    * new day.
    */
   boolean[] eventSeen;
   boolean[] achievements;
   boolean[] equipmentOwned;
   boolean[] roomCleared;
   boolean isNight;
   int debt;
   static int debtEnabled;
   static int stockSlot;
   boolean settled;
   int currentSlot;
   boolean autoPlay;
   int promptX;
   int promptY;
   int phaseIndex;
   int hintTimer;
   int menuSelection;
   boolean popupActive;
   boolean firstRun;
   int cursorRow;
   boolean ended;
   boolean pendingClick;
   boolean finished;
   boolean waitingInput;
   int eventStep;
   /**
    * Set to eventStep % 5 when a side step opens, which is the step's position within its group of
    * five.
    */
   int choiceLevel;
   boolean[] flagsOn;
   boolean gameOver;
   boolean showPrompt;
   boolean eventTextOpen;
   int scrollY;
   boolean newGame;
   /**
    * Id of the last screen switched to, except that it keeps its old value while clinicMode is
    * true. Every event check compares it with the SCREEN_ constants.
    */
   int currentState;
   int screenId;
   boolean mapDirty;
   boolean eventBlocked;
   boolean dayReady;
   boolean eventActive;
   boolean tutorialMode;
   // work day (ClinicScreen)
   int baseTime = 5;
   int modifier;
   int urgency;
   int toolLevel;
   int endingState;
   int penaltyCount;
   int bestEarnings;
   int maxCombo;
   int bonusTimer;
   int questStep;
   int loadingStep;
   boolean assetsLoaded;
   boolean timeLocked;
   boolean overlayShown;
   boolean popupOpen;
   boolean introSeen;
   boolean emergencyUnlocked;
   int dayCounter;
   int gameRound;
   final int[] eventTable;
   int[] doctorLevels;
   int[] doctorRank;
   int[] trainingSlots;
   public int weekdayKind;
   public boolean nightMode;
   public Image[] talkFrames;
   public Image[] numberImages;
   public Image[] popupImages;
   /**
    * Captured on the first paint and shared with Scene. Every drawing helper below draws through
    * it, so none of them may run before that first paint.
    */
   public static Graphics graphics;
   private static Random rng = new Random();
   public Scene currentScreen;
   /**
    * Sentinel value in lastKeyCode meaning that no key is waiting for the next paint.
    */
   public static final int NO_KEY = -999;
   public static int defaultVolume = 5;
   public static int musicOn = 1;
   /**
    * Stored in the settings record. run sleeps 50 + 50 * speedLevel ms per frame, so level 1 gives
    * 100 ms and level 2 gives 150 ms.
    */
   public static int speedLevel = 1;
   /**
    * Set when handleKeyEvent queues a key and cleared by paint after handling it. Keys that arrive
    * in between skip the queue and are lost.
    */
   public static boolean inputBusy;
   public static int frameTicks = 0;
   public static int lastKeyCode = 0;
   /**
    * Held by run during a screen switch and by paint during its frame work, so a Scene is never
    * swapped in the middle of a frame.
    */
   Object lock;
   TextRenderer textRenderer;
   public Player midiPlayer;
   public Player altMidiPlayer;
   NurseTycoon2 app;
   Image logoImage;
   public static boolean softLabelsChanged = false;
   static String leftSoftLabel = null;
   static String rightSoftLabel = null;
   static String lastLeftSoftLabel = "";
   static String lastRightSoftLabel = "";
   int lastKey;
   boolean keyPressed;
   boolean eventPending;
   boolean exitPrompt;
   static int lastScreenId;
   /**
    * Static tables looked up by name through getTableByName. It returns these arrays themselves,
    * so a caller that writes into one changes it for every later reader.
    */
   public static short[] lobbyData = {421, 284, 399, 480, 279, 268, 242, 283, 430, 565, 405, 248, 266, 254, 188};
   public static short[] doctorsData = {399, 391, 409, 394, 410, 394, 411, 393, 410, 393};
   public static short[] emergencyData = {530, 555, 563, 588, 955, 1093, 184, 157};
   public static short[] houseData = {2260, 405, 320, 375, 412, 396, 244, 261, 2052, 212, 203, 198, 178, 313, 297};
   public static short[] auxTable = {1094, 1260, 1317, 1356, 1104, 1321, 1501, 1475, 1147, 1299, 1412, 1431, 1154, 1276,
           1524, 1573, 1142, 1255, 1337, 1343, 1265, 1277, 1501, 1493};
   public static short[] patientData = {511, 544, 532, 504, 447, 434, 542, 546, 531, 554, 578, 569, 544, 552, 495, 506, 587, 589,
           706, 699, 572, 561, 594, 588, 572, 564, 539, 537, 502, 498, 473, 478, 618, 644, 573, 571, 537, 539, 511,
           505, 549, 579, 619, 628, 708, 684, 539, 550, 497, 497, 484, 491, 546, 562, 478, 497, 648, 637, 696, 693,
           520, 505, 568, 612, 563, 564, 696, 663, 524, 549, 524, 516};
   public static short[] miscTable = {2137, 1304, 1804, 1729, 1699, 1457, 880, 1229, 1601, 1580, 2369, 1627, 1682};
   public static short[] theme0Data = {629, 568, 651, 496, 591, 1318, 912, 392, 309};
   public static short[] theme2Data = {1439, 606, 558, 508, 731, 764, 831, 354, 254};
   public boolean messageShown;
   public static final int STEPS_0 = 0;
   public static final int STEPS_5 = 5;
   public static final int STEPS_10 = 10;
   public static final int STEPS_15 = 15;
   public static final int STEPS_20 = 20;
   public static final int STEPS_25 = 25;
   public static final int STEPS_30 = 30;
   public static final int STEPS_35 = 35;
   public static final int STEPS_40 = 40;
   public static final int STEPS_45 = 45;
   public static final int STEPS_50 = 50;
   public static final int STEPS_53 = 53;
   public static final int STEPS_56 = 56;
   public final int baseA;
   public final int baseB;
   public final int baseC;
   public static final int EVENT_COUNT = 90;
   /**
    * Story progress per event index: 0 not yet fired, 1 fired by checkEventTrigger, 2 finished by
    * advanceEvent. There are 90 entries, matching EVENT_COUNT.
    */
   int[] eventFlags;
   String[] eventTexts;
   /**
    * Index of the next story event, 0..89; the value 90 makes checkEventTrigger return at once.
    * advanceEvent never leaves it on 12, 19 or 38.
    */
   int eventIndex;
   int[] questStates;
   int[] bonusLevels;
   int[] roomStatus;
   boolean hasVisitedShop;
   boolean hasTicket;
   /**
    * Fifty-six side-event states in groups of five: 0 untouched and 1 opened by checkEventTrigger.
    * A group's scan is skipped once the last entry of that group equals 2.
    */
   int[] eventSteps;
   int[] monthStates;
   int auxCounter;
   int auxValue;
   /**
    * The side-event scan over steps 35..39 compares this with thresholds 50000 apart.
    */
   int totalSpend;
   boolean auxFlag;
   public static final int GROUP_SIZE = 5;
   public static final int WEEKDAY_0 = 0;
   public static final int WEEKDAY_1 = 1;
   public static final int WEEKDAY_2 = 2;
   public static final int WEEKDAY_3 = 3;
   public static final int WEEKDAY_4 = 4;
   public static final int WEEKDAY_5 = 5;
   public static final int WEEKDAY_6 = 6;
   public static final int KIND_0 = 0;
   public static final int KIND_1 = 1;
   public static final int KIND_2 = 2;
   public static final int KIND_LIMIT = 8;
   public static final int ORDER_0 = 0;
   public static final int ORDER_1 = 1;
   public static final int ORDER_2 = 2;
   public static final int ORDER_3 = 3;
   public static final int SCREEN_STARTUP = -2;
   public static final int SCREEN_INTRO = 0;
   public static final int SCREEN_MENU = 1;
   public static final int SCREEN_DAY = 2;
   public static final int SCREEN_CLINIC = 3;
   public static final int SCREEN_TITLE = 10;
   public static final int SCREEN_HOME = 11;
   public static final int SCREEN_STATUS = 13;
   public static final int SCREEN_LOBBY = 16;
   public static final int SCREEN_TERRACE = 17;
   public static final int SCREEN_DIRECTOR = 18;
   public static final int SCREEN_NURSE_STATION = 19;
   public static final int SCREEN_WARD_ROUNDS = 20;
   public static final int SCREEN_EMERGENCY = 21;
   public static final int SCREEN_LOBBY_EVENT = 22;
   public static final int SCREEN_EXIT_EVENT = 23;
   public static final int SCREEN_ENDING = 26;
   public static final int SCREEN_MANAGEMENT = 27;
   public static final int SIZE_LARGE = 32;
   public static final int SIZE_SMALL = 16;
   boolean eventHandled;
   boolean eventReady;
   /** True from a screen switch until the next event check: quests are armed as a room is entered. */
   boolean roomEntered;
   /**
    * Packed slot and stat data, 288 ints: 27 stat items of 3 ints (0..80), 3 bed slots of 3
    * (81..89), 6 door slots of 3 (90..107), and 9 slot tables of 20 (108..287).
    */
   int[] gameData;
   /**
    * Packed flags, 99 in all: 27 stat items (0..26), 3 beds of 2 (27..32), 6 doors of 2 (33..44),
    * and 9 tables of 6 (45..98).
    */
   boolean[] unlockFlags;

   /**
    * 播放音频
    */
   public void playMusic() {
       // Creates the player once and reuses it on later calls; setLoopCount(-1) makes the MIDI
       // repeat until it is stopped. Any failure, such as a missing resource, is swallowed and no
       // music plays.
       try {
           if (midiPlayer == null) {
               midiPlayer = Manager.createPlayer(getClass().
                                                 getResourceAsStream("/snd/event2.mid"), "audio/midi");
               midiPlayer.prefetch();
               midiPlayer.setLoopCount(-1);
           }
           midiPlayer.start();
       }
       catch (Exception exception) {}
   }

   /**
    * 播放 G+.mid
    */
   public void playAltMusic()
   {
       try
       {
           // Built and prefetched once. No loop count is set here, so it keeps the player's
           // default of a single play per start.
           if(altMidiPlayer == null)
           {
               altMidiPlayer = Manager.createPlayer(getClass().getResourceAsStream("/snd/G+.mid"), "audio/midi");
               altMidiPlayer.prefetch();
           }
           altMidiPlayer.start();
       }
       catch(Exception ex)
       {
           System.out.println("G+.mid,\ufffd\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\u00fb\ufffd\u0435\ufffd\ufffd\ufffd");
       }
   }

   /**
    * 停止音频
    */
   public void stopMusic() {
       try {
           // 400 is Player.STARTED, so only a playing player is stopped, closed and dropped. A
           // player that exists but is not started keeps its resources and is reused by the next
           // play call.
           if (midiPlayer != null && midiPlayer.getState() == 400) {
               midiPlayer.stop();
               midiPlayer.close();
               midiPlayer = null;
           }
          
           if (altMidiPlayer != null && altMidiPlayer.getState() == 400) {
               altMidiPlayer.stop();
               altMidiPlayer.close();
               altMidiPlayer = null;
           }
       }
       catch (Exception ex) {
           ex.printStackTrace();
       }
   }
   
   // 构造函数
   public GameCanvas(NurseTycoon2 app) {
	   // Every fixed-size array that loadProgress reads into is allocated before it is called. If
	   // loadProgress ran earlier, its first null array would throw inside its catch and the rest
	   // of the record would go unloaded.
	   baseMode = 0;
	   tickInterval = 5;
	   itemStock = new int[18];
	   viewMode = SCREEN_LOBBY;
	   statValues = new int[9];
	   eventSeen = new boolean[21];
	   achievements = new boolean[7];
	   equipmentOwned = new boolean[11];
	   roomCleared = new boolean[11];
	   firstRun = true;
	   newGame = true;
	   eventTable = new int[] {
           11, 18, 19, 19, 22,
           23, 22, 23, 11, 18,
           11, 23, 11, 21, 20,
           19, 19, 20, 17, 11,
           23, 11, 19, 22, 23,
           11, 22, 19, 17, 11,
           19, 11, 17, 23, 21,
           19, 20, 11, 11, 22,
           23, 22, 23, 19, 11
	   };
	   doctorLevels = new int[11];
	   doctorRank = new int[10];
	   trainingSlots = new int[3];
	   keyPressed = false;
	   eventPending = false;
	   exitPrompt = false;
	   baseA = 0;
	   baseB = 1;
	   baseC = 2;
	   eventFlags = new int[90];
	   eventIndex = 0;
	   questStates = new int[5];
	   bonusLevels = new int[3];
	   roomStatus = new int[7];
	   eventSteps = new int[56];
	   monthStates = new int[12];

       // 初始化 位图字库
	   BitmapFont.instance = new BitmapFont();
	   try {
		   BitmapFont.instance.loadFont("123");
	   } catch (IOException ex) {
	   }

	   splash = new SplashScreen(this);
	   this.app = app;
	   canvasState = CANVAS_READY;
	   
       // 加载 标题图片
	   try {
		   titleImage = Image.createImage("/title.png");
	   } catch (IOException ex5) {
	   }
       
	   logoImage = GameUtil.loadImage("/res/00.png");
	   popupImages = loadImageSeries("popup", 6);
	   numberImages = loadImageSeries("number", 4);
	   talkFrames = loadImageSeries("talk", 6);
	   titleFrames = loadImageSeries("title", 2);
	   textRenderer = new TextRenderer(0);
	   statValues = new int[9];
	   featureUnlocked = new boolean[7];
	   themeOwned = new boolean[11];
	   lock = new Object();
	   flagsOn = new boolean[5];
	   gameData = new int[288];
	   unlockFlags = new boolean[99];
	   
       // 加载游戏存档
	   loadProgress();
	   if (GameUtil.hasRecord(MainCanvas.settingsStore))
	     loadSettings();
	   else{
		   musicOn = 1;
		   speedLevel = 1;
		   saveSettings();
	   }
	   
       // 首次游戏 修改游戏初始设置
	   if (firstRun) {
		   // A first run sets the intro counters to 3 and calls resetGame, which writes a fresh
		   // record with firstRun false.
		   introDone = true;
		   startCount = 3; 
		   startStage = 3;
		   introStep = 0;
		   newGame = true;
		   resetGame();
	   }
	   // Starts on the progress screen. This switch runs directly in the constructor, before any
	   // paint has captured graphics.
	   switchScreen(SCREEN_STARTUP);
	   if (canvasSpeed == 9999999) {
	   }

	   setFullScreenMode(true);
   }
   
   /**
    * Keeps the labels of the left and right soft keys.
    * @param left
    * @param right
    */
   public void setSoftKeyLabels(String left, String right) {
      // softLabelsChanged is raised only when the pair differs from the last pair stored, and
      // paint clears it each frame. Passing the same labels every frame never raises it.
      leftSoftLabel = left;
      rightSoftLabel = right;
      if ( (!lastLeftSoftLabel.equals(leftSoftLabel)) || (!lastRightSoftLabel.equals(rightSoftLabel))) {
    	  softLabelsChanged = true;
         lastLeftSoftLabel = leftSoftLabel;
         lastRightSoftLabel = rightSoftLabel;
      }
   }

   /**
    * 重置游戏状态
    */
   public void resetGame() {
 	  // Sets a new game's defaults and builds default slot and stat objects. unpackState then
 	  // packs those objects into gameData and unlockFlags, and saveGame writes the game record.
 	  dayCounter = 0;
 	  eventActive = false;
      firstRun = false;
      newGame = true;
      MapScene.offsetY = 0;
      MapScene.offsetX = 0;
      promptX = 10;
      promptY = 56;
      viewMode = SCREEN_LOBBY;
      cash = 0;
      fame = 100;
      hour = 6;
      minute = 0;
      day = 31;
      month = 7;
      year = 2011;
      weekday = 4;
      statValues = new int[9];
      statItems = new Stats[27];
      for (int i = 0; i < 27; i++) {
         statItems[i] = new Stats();
      }
      bedSlots = new Slot[3];
      for (int i = 0; i < 3; i++) {
         bedSlots[i] = new Slot();
         bedSlots[i].setIndex( -1);
         bedSlots[i].setCount(0);
         bedSlots[i].setMood(0);
         bedSlots[i].setVisible(true);
         bedSlots[i].setEnabled(true);
      }
      doorSlots = new Slot[6];
      for (int i = 0; i < 6; i++) {
         doorSlots[i] = new Slot();
         doorSlots[i].setIndex( -1);
         doorSlots[i].setCount(0);
         doorSlots[i].setMood(0);
         doorSlots[i].setVisible(true);
         doorSlots[i].setEnabled(true);
      }
      slotTables = new SlotTable[9];
      for (int i = 0; i < 9; i++) {
         slotTables[i] = new SlotTable();
      }

      equipmentOwned = new boolean[11];
      roomCleared = new boolean[11];
      featureUnlocked = new boolean[7];
      achievements = new boolean[7];
      doctorRank = new int[10];
      doctorLevels = new int[11];
      trainingSlots = new int[3];
      // On a new game, index 0 of the owned, cleared, unlocked and theme lists is always
      // available.
      equipmentOwned[0] = true;
      roomCleared[0] = true;
      featureUnlocked[0] = true;
      cashBonus = 0;
      gameScore = 0;
      weekdayKind = 0;

      eventSeen = new boolean[21];
      phaseIndex = 2;
      itemStock = new int[18];
      // Only indices 0..16 are set to 10; index 17 keeps 0 from the fresh array.
      for (int i = 0; i < 17; i++) {
         itemStock[i] = 10;
      }

      isNight = true;
      eventFlags = new int[90];
      eventIndex = 0;
      questStates = new int[5];
      bonusLevels = new int[3];
      roomStatus = new int[7];
      eventSteps = new int[56];
      eventBlocked = false;
      dayReady = true;
      hasVisitedShop = false;
      isNight = false;

      highestTheme = 0;
      surgeonCount = 0;
      physicianCount = 0;
      reputation = 0;
      hospitalLevel = 0;
      equipmentLevel = 0;
      buildingCount = 0;
      patientsHandled = 0;
      eventStep = 0;
      roomCount = 0;
      currentCombo = 0;
      recoveredCount = 0;
      topCombo = 0;
      earnings = 0;
      fullFloors = 0;
      themeOwned = new boolean[11];
      themeOwned[0] = true;

      initTables();

      clinicMode = false;
      ended = false;
      tutorialMode = false;
      absenceFined = false;
      pauseRequested = false;
      
      surgeonId = 0;
  	  physicianId = 0;
  	  buildingLevel = 0;
  	  floorTheme = 0;
  	  staffCount = 0;
  	  totalSpend = 0;
      // Must run after the objects above exist. It reads every stat item and slot, copies them
      // into the arrays that saveGame writes, and then drops the objects.
      unpackState();

      saveGame();
   }

   /**
    * 重新加载进度状态
    */
   public void reloadState() 
   {
	   // Reads the progress record, then starts a clinic run on top of it: counters, cash and the
	   // clock return to zero and fame to 100.
	   int tmpRoom = 0, tmpStage = 0;
	   loadGame();
       // The saved room and stage survive only while the intro is not done; otherwise they become
       // 0 through the assignments below.
       if (introDone == false) {
    	  tmpRoom = savedRoom;
    	  tmpStage = savedStage;
       }
      
      // These objects are fresh defaults, not rebuilt from gameData; packStateArrays is the call
      // that reads the arrays back into objects.
      statItems = new Stats[27];
      for (int i = 0; i < 27; i++) {
         statItems[i] = new Stats();
      }
      bedSlots = new Slot[3];
      for (int i = 0; i < 3; i++) {
         bedSlots[i] = new Slot();
         bedSlots[i].setIndex( -1);
         bedSlots[i].setCount(0);
         bedSlots[i].setMood(0);
         bedSlots[i].setVisible(true);
         bedSlots[i].setEnabled(true);
      }
      doorSlots = new Slot[6];
      for (int i = 0; i < 6; i++) {
         doorSlots[i] = new Slot();
         doorSlots[i].setIndex( -1);
         doorSlots[i].setCount(0);
         doorSlots[i].setMood(0);
         doorSlots[i].setVisible(true);
         doorSlots[i].setEnabled(true);
      }
      slotTables = new SlotTable[9];
      for (int i = 0; i < 9; i++) {
         slotTables[i] = new SlotTable();
      }

        fame = 100;
        hour = 0;
        minute = 0;
        savedRoom = tmpRoom;
        savedStage = tmpStage;
        currentCombo = 0;
        recoveredCount = 0;
        patientsHandled = 0;
        topCombo = 0;
        earnings = 0;
        fullFloors = 0;
        cash = 0;
        ended = false;
        // With clinicMode on, switchScreen leaves currentState alone, and tickTime runs the clock
        // even during a new game.
        clinicMode = true;
        waitingInput = true;
        canInteract = true;
   }
   
   public void resetToMenu() 
   {
	   // Works like resetGame but keeps fame, owned equipment, staff levels and the other progress
	   // arrays. It marks the game as no longer new and queues the home screen.
	   dayCounter = 0;
	   eventActive = false;
       firstRun = false;
       newGame = false;
       MapScene.offsetY = 0;
       MapScene.offsetX = 0;
       promptX = 10;
       promptY = 56;
       viewMode = SCREEN_LOBBY;
       cash = 0;
       hour = 6;
       minute = 0;
       day = 31;
       month = 7;
       year = 2011;
       weekday = 4;
       statValues = new int[9];

       eventSeen = new boolean[21];
       phaseIndex = 2;
       isNight = true;
      
       eventFlags = new int[90];
       eventIndex = 0;
       questStates = new int[5];
       bonusLevels = new int[3];
       roomStatus = new int[7];
       eventSteps = new int[56];
       eventBlocked = false;
       dayReady = true;
       hasVisitedShop = false;
       isNight = false;
       statItems = new Stats[27];
       for (int i = 0; i < 27; i++) statItems[i] = new Stats();

       bedSlots = new Slot[3];
       for (int i = 0; i < 3; i++){
           bedSlots[i] = new Slot();
           bedSlots[i].setIndex( -1);
           bedSlots[i].setCount(0);
           bedSlots[i].setMood(0);
           bedSlots[i].setVisible(true);
           bedSlots[i].setEnabled(true);
       }
      
       doorSlots = new Slot[6];
       for (int i = 0; i < 6; i++){
           doorSlots[i] = new Slot();
           doorSlots[i].setIndex( -1);
           doorSlots[i].setCount(0);
           doorSlots[i].setMood(0);
           doorSlots[i].setVisible(true);
           doorSlots[i].setEnabled(true);
       }
      
       slotTables = new SlotTable[9];
       for (int i = 0; i < 9; i++) slotTables[i] = new SlotTable();
       // Packs the default objects built above into gameData and unlockFlags and drops them, as in
       // resetGame.
       unpackState();

       patientsHandled = 0;
       eventStep = 0;
       currentCombo = 0;
       recoveredCount = 0;
       topCombo = 0;
       earnings = 0;
       fullFloors = 0;
       initTables();
       clinicMode = false;
       ended = false;

      surgeonId = 0;
  	  physicianId = 0;
  	  buildingLevel = 0;
  	  floorTheme = 0;
  	  staffCount = 0;
  	  totalSpend = 0;
	  // setPhase only queues the home screen. The save below runs at once, so it records viewMode
	  // as the SCREEN_LOBBY set above.
	  setPhase(SCREEN_HOME);
      saveGame();
   }
   
   /**
    * 输入事件分发
    * @param type
    * @param key
    */
   public void onInput(int type, int key) {
      // All input is dropped while a screen switch is pending. Type 1 is a key and type 2 a
      // pointer event; any other type is only recorded in GameUtil.
      if (canvasState == CANVAS_SWITCHING) {
         return;
      }

      GameUtil.setSlotValue(type, key);
      if (type == 1) {
         handleKeyEvent(key);
      }
      else if (type == 2) {
         sendScreenEvent(key);
      }
   }

   /**
    * 处理按键
    * @param key
    */
   public void handleKeyEvent(int key) {
	   // 如果正在显示 提示框，按确认键关闭
      if (exitPrompt && key == -5) {
         // Dismissing the return prompt restarts music, unless music is switched off or the
         // startup screen was the last one switched to.
         exitPrompt = false;
         if (musicOn == 0)
            stopMusic();
         else if (lastScreenId != SCREEN_STARTUP) {
            playMusic();
         }
         return;
      }

      // An open text popup swallows every key; only -5 closes it.
      if (textPopupOpen) {
         if (key == -5) {
            textPopupOpen = false;
         }
         return;
      }
      
      // The main menu popup likewise takes every key, closes on -5 and resets the menu selection.
      if (MainMenuScreen.popupState == 1) {
          if (key == -5) {
             MainMenuScreen.popupState = 0;
             menuSelection = 0;
             System.gc();
          }
          return;
       }
      
      lastKey = key;
      // When canvasSpeed is 99 or 5, every key that gets this far sets rank points and cash to
      // fixed large values.
      if (canvasSpeed == 99) {
         rankPoints = 999999999;
         cash = 999999;
      }
      
      if (canvasSpeed == 5) {
         rankPoints = 999999999;
         cash = 999999;
      }
      
      // 判断方向键
      if (key == -3 || key == 102 || key == -4 || key == 104 ||
          key == -1 || key == 116 || key == -2 || key == 98) {
         // Key codes -1..-4 and 98, 102, 104 and 116 count as direction keys; sendScreenEvent
         // clears this flag on a pointer event.
         keyPressed = true;
      }

      // The key is queued for the next paint instead of going to the scene now. While inputBusy is
      // set, later keys are dropped, so at most one key reaches the scene per frame.
      if (currentScreen != null && !inputBusy) {
         inputBusy = true;
         lastKeyCode = key;
         // With canvasSpeed 66, keys edit stats and the clock. On the status screen, eight keys
         // each add 10 to one stat. Elsewhere, key 24 sets the clock to 23:59 and reopens the day,
         // and -7 adds cash and rank points and moves the hour on.
         if (canvasSpeed == 66) {
            if (currentState == SCREEN_STATUS) {
               switch (key) {
                  case 98:
                     this.statValues[7] += 10;
                     break;
                  case 102:
                     this.statValues[3] += 10;
                     break;
                  case 103:
                     this.statValues[4] += 10;
                     break;
                  case 104:
                     this.statValues[5] += 10;
                     break;
                  case 114:
                     this.statValues[0] += 10;
                     break;
                  case 116:
                     this.statValues[1] += 10;
                     break;
                  case 118:
                     this.statValues[6] += 10;
                     break;
                  case 121:
                     this.statValues[2] += 10;
                     break;
                  default:
                     break;
               }
               return;
            }
            if (key == 24) {
               hour = 23;
               minute = 59;
               // At 23:59, advanceTime(0, 0) changes nothing; the next clock minute is what rolls
               // the day over.
               advanceTime(0, 0);
               dayReady = true;
               eventActive = false;
            }
            if (key == -7) {
               this.cash += 5000000;
               this.rankPoints += 10000;
               if (hour < 23) {
                  hour++;
               }
            }
         }
         return;
      }
   }

   /**
    * 发送屏幕事件给当前 屏幕
    * @param key
    */
   public void sendScreenEvent(int key) {
      // Pointer events skip the one-key queue and reach the scene at once, without taking the lock
      // that paint holds.
      keyPressed = false;
      eventPending = true;
      if (null == currentScreen)
         return;
      currentScreen.onPointer(key);
   }

   /**
    * 在下几帧后切换到指定屏幕
    * @param screenId
    */
   public void setPhase(int screenId) {
      // Only records the target screen. run performs the switch after five loading frames; until
      // then onInput ignores input and paint draws the logo. A second call before the switch
      // replaces the target and restarts the count.
      canvasState = CANVAS_SWITCHING;
      loadTicks = 0;
      pendingScreen = screenId;
   }

   public void run() {
      while (true) {
         if (canvasState == CANVAS_SWITCHING) {
            // Ticks 1 to 4 repaint the logo without sleeping. On the fifth tick the screen is
            // switched under the lock, so paint never sees a half-built scene.
            loadTicks++;
            if (loadTicks < 5) {
               repaint(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
               Thread.yield();
            }
            else synchronized (lock) {
               switchScreen(pendingScreen);
               canvasState = CANVAS_READY;
            }
         }
         else {
            // While shakeActive is set, only the 106 by 109 area around the screen centre is
            // repainted.
            frameTicks++;
            if (!shakeActive) {
               repaint(0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
            }
            else {
               repaint(GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 109);
            }

            try {
               // Each frame lasts 50 + 50 * speedLevel ms. With tickInterval 5 and speedLevel 1, a
               // game minute passes about every 500 ms.
               Thread.sleep(50 + 50 * speedLevel);
            } catch (Exception ex) {
            }

            Thread.yield();
         }
      }
   }

   public void paint(Graphics g) {
      // The first paint stores the Graphics in the shared static fields and calls start; every
      // helper that draws through graphics depends on this.
      if (graphics == null) 
      {
         graphics = g;
         Scene.graphics = g;
         start(app, this, g);
      }

      // After hideNotify, the screen shows only the return prompt until -5 clears it, and no game
      // logic runs in the meantime.
      if (exitPrompt) 
      {
         GameUtil.setColorPacked(graphics, 0);
      	 GameUtil.fillRectChecked(graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
      	 GameUtil.setColorPacked(graphics, 0xFFFFFF);
		 GameUtil.drawAnchoredString(graphics, "Press OK to return", GameUtil.screenWidth / 2, GameUtil.screenHeight / 2, Graphics.BASELINE | Graphics.HCENTER);
      }
      else {
         // During a pending switch only the logo is drawn, because the scene may be half torn
         // down.
         if (canvasState == CANVAS_SWITCHING) {
            drawTitleImage();
         }
         else synchronized (lock) {
            // Unless eventReady is set, eventHandled is cleared every frame, so checkEventTrigger
            // runs every frame on screens with id 2 or above.
            if (!eventReady) {
               eventHandled = false;
            }

            if (currentState >= 2 && !eventHandled) {
               checkEventTrigger();
               if (eventReady) {
                  eventHandled = true;
               }
            }

            // Cash is floored at 0 on every frame, so a negative balance left by a scene lasts at
            // most until the next paint.
            if (cash < 0)
               cash = 0;

            // Without a scene, the rest of the frame is skipped, including the clock tick, key
            // handling and the notify.
            if (currentScreen == null) {
               return;
            }

            // 清理屏幕
            GameUtil.setColorPacked(g, 0);
            GameUtil.fillRectChecked(g, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
            currentScreen.onPaint();

            // Dialogs are drawn over the scene in order: the text popup, otherwise the message,
            // and then the quit choice box on top of either.
            if (textPopupOpen) {
               drawConfirmBox(MainCanvas.nurseText[722], 128);
            }
            else if (messageShown) {
               drawConfirmBox(MainCanvas.nurseText[723], 128);
            }

            if (popupActive) {
               drawChoiceBox(MainCanvas.nurseText[724], 128, menuSelection);
               setSoftKeyLabels(MainCanvas.nurseText[1], "");
            }

            // The clock advances once per painted frame, not once per pass of run, so time stops
            // while paint is not being called.
            tickTime();

            // Clearing inputBusy here lets handleKeyEvent queue the next key.
            inputBusy = false;
            if (lastKeyCode != NO_KEY) {
               // The queued key goes to exactly one handler. On a game screen during a new game,
               // -7 opens the quit choice. Otherwise an open choice takes the key, an open text
               // popup or message consumes it, and failing all of those the scene's onKey gets it.
               if (!popupActive && currentState >= 2 && newGame && lastKeyCode == -7) {
                  popupActive = true;
               }
               
               else if (popupActive) {
                  switch (lastKeyCode) {
                     case -7:
                     case 116:
                        popupActive = false;
                        break;
                     case -5:
                        // With menuSelection 0, -5 closes the popup and resetStats starts the game
                        // proper; key 114 confirms directly. -7, 116, and -5 on selection 1 only
                        // close it.
                        if (menuSelection == 0) {
                           popupActive = false;
                           resetStats();
                           break;
                        }
                        popupActive = false;
                        break;
                     case -4:
                     case -3:
                     case 102:
                     case 104:
                        // The selection flips between 0 and 1 on each left or right key: (0 + 1) %
                        // 2 = 1 and (1 + 1) % 2 = 0.
                        menuSelection = (menuSelection + 1) % 2;
                        break;
                     case 114:
                        popupActive = false;
                        resetStats();
                        break;
                     default:
                        break;
                  }
               } else if (textPopupOpen && lastKeyCode == -5) {
                  textPopupOpen = false;
               } else if (messageShown) {
                  messageShown = false;
               } else {
                  currentScreen.onKey(lastKeyCode);
               }
            }

            lastKeyCode = NO_KEY;

            // Wakes one thread waiting on lock, if any, after each handled frame.
            synchronized (lock) {
               lock.notify();
            }


            if (softLabelsChanged) {
               softLabelsChanged = false;
            }
         }
         
         // On reaching story index 45, paint itself marks that event finished, moves the index to
         // 46 and queues the ending screen. Unlike advanceEvent, it leaves eventTextOpen as it is.
         if (eventIndex == 45) 
         {
             if (eventFlags[eventIndex] != 2) {
                eventFlags[eventIndex] = 2;
                eventIndex++;
                if (eventIndex == 12) {
                    eventIndex = 13;
                }
                if (eventIndex == 19) {
                    eventIndex = 20;
                }
                if (eventIndex == 38) {
                    eventIndex = 39;
                }
                eventBlocked = false;
                eventTexts = null;
             }
             setPhase(SCREEN_ENDING);
         }
      }
   }

   public void drawTitleImage() 
   {
      // Draws the loading logo bottom-centred, 25 px above the bottom edge; it is shown during
      // every pending switch.
      GameUtil.drawAnchoredImage(graphics, logoImage, GameUtil.halfWidth,
             GameUtil.screenHeight - 25, Graphics.BOTTOM | Graphics.HCENTER);
   }
   
   /**
    * 切换屏幕状态
    * @param screenId 整数
    */
   public void switchScreen(int screenId) 
   {
      // screenId must be one of the ids handled below. Any other id leaves currentScreen null, and
      // the onShow call after the switch then throws.
      lastScreenId = screenId;
      switching = true;
      
      // The old scene gets onUnload and onHide, and a garbage collection is requested, before the
      // new scene is constructed.
      if (currentScreen != null) {
         currentScreen.onUnload();
         currentScreen.onHide();
         System.gc();
      } 

      currentScreen = null;
      // In clinic mode, currentState keeps the id it had before, both here and after the switch.
      if (clinicMode == false) 
    	  currentState = screenId;
      
      switch (screenId) {
         case SCREEN_STARTUP:
            currentScreen = new ProgressScreen(this);
            break;
         case SCREEN_INTRO:
            currentScreen = new TitleScene(this);
            break;
         case SCREEN_MENU:
            // The menu reloads the title image if the lobby has dropped it.
            if (titleImage == null) {
               try {
                  titleImage = Image.createImage("/title.png");
               }
               catch (IOException ex) {
               }
            }
            currentScreen = new GameMenu(this);
            break;
         case SCREEN_DAY:
            currentScreen = new MapScene(this);
            break;
         case SCREEN_CLINIC:
            currentScreen = new ClinicScreen(this);
            break;
         case SCREEN_HOME:
            currentScreen = new RestScene(this);
            break;
         case SCREEN_STATUS:
            currentScreen = new StatusScreen(this);
            break;
         case SCREEN_LOBBY:
            titleImage = null;
            currentScreen = new LobbyScreen(this);
            break;
         case SCREEN_TERRACE:
            currentScreen = new ResultScreen(this);
            break;
         case SCREEN_DIRECTOR:
            currentScreen = new DirectorScene(this);
            break;
         case SCREEN_NURSE_STATION:
            currentScreen = new NurseScreen(this);
            break;
         case SCREEN_WARD_ROUNDS:
            currentScreen = new HospitalScene(this);
            break;
         case SCREEN_EMERGENCY:
            currentScreen = new EmergencyScreen(this);
            break;
         case SCREEN_LOBBY_EVENT:
            currentScreen = new MenuScreen(this);
            break;
         case SCREEN_EXIT_EVENT:
            // story events placed at 23 (the exit door); the shop is the lobby's overlay
            currentScreen = new ReportScene(this);
            break;
         case SCREEN_ENDING:
            currentScreen = new EndingScreen(this);
            break;
         case SCREEN_MANAGEMENT:
            currentScreen = new ManagementScreen(this);
            break;
         default:
            break;
      }
      // onShow runs before onLoad. roomEntered then arms the one-shot side-step check in
      // checkEventTrigger for the first check in this room.
      currentScreen.onShow();
      currentScreen.onLoad();
      roomEntered = true;

      if (clinicMode == false) 
      {
         currentState = screenId;
      }

      // Entering the day map or the lobby, or the clinic once the game has started outside clinic
      // mode, records the room in viewMode and autosaves.
      if (screenId == SCREEN_DAY || screenId == SCREEN_LOBBY ||
          (clinicMode == false && newGame == false && screenId == SCREEN_CLINIC))
      {
         viewMode = screenId;
         saveGame();
      }
      switching = false;
   }
   
   /**
    * 加载图片  
    * @return Image
    */
   public Image[] loadImageSeriesDebug(String fname, int count) {
	   // Same result as loadImageSeries: paths run from /res/<fname>/<fname>_0.png to
	   // _<count-1>.png, and if a load throws, that entry and all later ones stay null.
	   Image[] images = null;

	   try {
		   images = new Image[count];
		   for (int i = 0; i < count; i++) {
			   if (canvasSpeed != 0) {
			   }
			   images[i] = GameUtil.loadImage("/res/" + fname + "/" + fname + "_" + i + ".png");
		   }
	   } catch (Exception ex) {
	   }

	   return images;
   }
   
   /**
    * Example: ("popup", 6) loads /res/popup/popup_0.png through popup_5.png into indices 0..5. If
    * a load throws, that entry and all later ones stay null.
    */
   public Image[] loadImageSeries(String fname, int count) {
      Image[] result = null;
      try {
         result = new Image[count];
         for (int i = 0; i < count; i++) {
            result[i] = GameUtil.loadImage("/res/" + fname + "/" + fname + "_" + i + ".png");
         }
      } catch (Exception ev) {
      }
      return result;
   }
   
   /**
    * Entries 0, 18, 19 and 20 are set to null without reading any file; every other index loads as
    * in loadImageSeries.
    */
   public Image[] loadImageSeriesSkipping(String fname, int count) {
	   Image[] result = null;
	   int flag;
	   try {
		   result = new Image[count];
		   for (int i = 0; i < count; i++) {
			   // 第 0、18、19、20 张不加载
			   if ((i == 18) || (i == 19) || (i == 20)) {
				   flag = 0;
			   } else if (i == 0) {
				   flag = 0;
			   } else {
				   flag = 1;
			   }
			   if (flag != 0) {
				   result[i] = GameUtil.loadImage("/res/" + fname + "/" + fname + "_" + i + ".png");
			   } else
				   result[i] = null;
		   }
	   } catch (Exception ex) {
	   }
	   return result;
   }
  
   /**
    * Index 0 gets images 0..4 of roomtile.mpng. Index 1 falls through to case 2, so both get
    * images 5..9. Any other index returns null.
    */
   public Image[] loadRoomTiles(int idx) {
      Image[] result = null;
      if (canvasSpeed != 0) {
      }

      switch (idx) {
      	case 0: {
      		result = new Image[5];
      		loadPackedImages(result, 0, "roomtile", 0, 4);
      		break;
      	}
      	case 1: 
      		idx = 2;
      	case 2: {
      		result = new Image[5];
      		loadPackedImages(result, 0, "roomtile", 5, 9);
      		break;
      	}
      }

      return result;
   }

   /**
    * Ids 12, 13 and 20 map to images 0..1, 4..8 and 2..3 of enlarge.mpng; any other id returns
    * null.
    */
   public Image[] loadEnlargeTiles(int idx) {
	   Image[] result = null;
      try {
         if (canvasSpeed != 0) {
         }
         
         switch (idx) {
         	case 20: {
         		result = new Image[2];
         		loadPackedImages(result, 0, "enlarge", 2, 3);
         		break;
         	}
         	case 13: {
         		result = new Image[5];
         		loadPackedImages(result, 0, "enlarge", 4, 8);
         		break;
         	}
         	case 12: {
         		result = new Image[2];
         		loadPackedImages(result, 0, "enlarge", 0, 1);
         		break;
         	}
         }
      } catch (Exception ex) {
      }
      return result;
   }

   /**
    * Only index 1 loads anything: images 0..10 of waited.mpng. Every other index returns null.
    */
   public Image[] loadWaitedTiles(int idx) {
	   Image[] result = null;
      try {
         if (canvasSpeed != 0) {
         }
         
         switch (idx) {
         	case 1: {
         		result = new Image[11];
         		loadPackedImages(result, 0, "waited", 0, 10);
         		break;
         	}		    
         }
      } catch (Exception ex) {
      }
      return result;
   }
   
   public Image[] loadEmptyTiles(int idx) {
      return null;
   }

   /**
    * Index 0 gets office images 0..2, index 1 gets 3..5, and index 4 gets 6..21 (16 images); any
    * other index returns null.
    */
   public Image[] loadOfficeTiles(int idx) {
	   Image[] result = null;
      try {
         if (canvasSpeed != 0) {
         }

         switch (idx) {
         	case 0: {
         		result = new Image[3];
         		loadPackedImages(result, 0, "office_240240", 0, 2);
         		break;
         	}
         	case 1: {
         		result = new Image[3];
         		loadPackedImages(result, 0, "office_240240", 3, 5);
         		break;
         	}
         	case 4: {
         		result = new Image[16];
         		loadPackedImages(result, 0, "office_240240", 6, 21);
         		break;
         	}
         }
      } catch (Exception ex) {
      }
      return result;
   }

   /**
    * Maps indices 0..6 to fixed ranges of minigame.mpng; the array length always equals the range
    * size, for example index 5 gets images 16..25 in 10 slots.
    */
   public Image[] loadMinigameTiles(int idx) {
	   Image[] result = null;
      try {
         if (canvasSpeed != 0) {
         }

         switch (idx) {
         	case 0: {
         		result = new Image[2];
         		loadPackedImages(result, 0, "minigame", 37, 38);
         		break;
         	}
         	case 1: {
         		result = new Image[11];
         		loadPackedImages(result, 0, "minigame", 26, 36);
         		break;
         	}
         	case 4: {
         		result = new Image[7];
         		loadPackedImages(result, 0, "minigame", 46, 52);
         		break;
         	}
         	case 5: {
         		result = new Image[10];
         		loadPackedImages(result, 0, "minigame", 16, 25);
         		break;
         	}
          	case 2: {
         		result = new Image[6];
         		loadPackedImages(result, 0, "minigame", 10, 15);
         		break;
         	}
         	case 3: {
         		result = new Image[10];
         		loadPackedImages(result, 0, "minigame", 0, 9);
         		break;
         	}
         	case 6:{
         		result = new Image[7];
         		loadPackedImages(result, 0, "minigame", 39, 45);
         	}
         }
      } catch (Exception ex) {
      }
      return result;
   }
   
   public Image[] loadImageSet(String fname,  int count) {
	      // Reads the first count images of /res/<fname>.mpng; count 4, for example, loads images
	      // 0..3.
	      return loadPackedImages(new Image[count], 0, fname, 0, count - 1);
   }

   /**
    * 读打包图片文件：每张图前有两字节（低位在前）的长度
    */
   public static Image[] loadPackedImages(Image[] target, int offset,
                                   String fname, int from, int to) {
      // Reads images 0 through to in sequence, because each image's size is known only from its
      // header; images before from are read and discarded. Image it goes to target[offset + it -
      // from], so from 5, to 9, offset 0 fills target[0..4]. On any failure the trace is printed
      // and the partly filled target is returned.
      try {
         InputStream is = Runtime.getRuntime().getClass().getResourceAsStream("/res/" + fname + ".mpng");
         int it = 0;
         while (it <= to) {
            int lo = is.read();
            int hi = is.read();
            // Little-endian size: a low byte of 0x10 and a high byte of 0x02 give 0x0210, or 528
            // bytes. Two bytes cap each image at 65535 bytes.
            int imgSize = lo | (hi << 8);
            byte[] data = new byte[imgSize];
            // readFully waits until all imgSize bytes are read; a plain read may return fewer
            // bytes and would leave the stream misaligned.
            new DataInputStream(is).readFully(data, 0, imgSize);
            // it > from - 1 is the same test as it >= from.
            if (it > from - 1) {
               target[offset + it - from] = Image.createImage(data, 0, imgSize);
            }
            data = null;
            it++;
         }
         is.close();
         is = null;
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      return target;
   }

   /**
    * 读表信息
    * @param ty
    * @return
    */
   public short[] getTableByName(String ty) {
	   // Returns the static array itself, not a copy; any name not listed returns null.
	   short[] result = null;
      
      if (ty.equals("patient")) {
         result = patientData;
      }
      else if (ty.equals("emergency")) {
         result = emergencyData;
      }
      else if (ty.equals("doctorsicon")) {
         result = doctorsData;
      }
      else if (ty.equals("lobby")) {
         result = lobbyData;
      }
      else if (ty.equals("theme_0")) {
         result = theme0Data;
      }
      else if (ty.equals("theme_2")) {
         result = theme2Data;
      } else if(ty.equals("house")){
    	  result = houseData;
      }

      return result;
   }

   /**
    * 读取资源
    * @param fname
    * @return
    */
   public byte[] readResourceBytes(String fname) {
      // Reads the whole resource into memory in 1 KB chunks. A missing resource gives a null
      // stream, the first read throws inside the try, and the method returns null.
      byte[] result = null;
      try {
         InputStream ins = fname.getClass().getResourceAsStream(fname);
         byte[] buffer = new byte[1024];
         ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
         int alen;
         while ( (alen = ins.read(buffer)) != -1) {
            dataStream.write(buffer, 0, alen);
         }
         ins.close();
         ins = null;
         result = dataStream.toByteArray();
         dataStream.close();
         buffer = null;
         dataStream = null;
         System.gc();
      } catch (Exception e) {
      }
      return result;
   }

   /**
    * 读事件文本，以 '/' 分段
    * @param fname
    * @return
    */
   public String[] readEventText(String fname) {
      // Splits a UTF-8 text file into the pieces that end in '/', each trimmed; text after the
      // last '/' is dropped. "Hi/ there /end" gives {"Hi", "there"}.
      int rows = 0;
      // A missing file makes readResourceBytes return null, and the length loop below then throws.
      byte[] buff = readResourceBytes("/res/text/" + fname + ".txt");
      // Counting slashes in the raw bytes matches the count in the decoded text, because the byte
      // 0x2F never occurs inside a multi-byte UTF-8 sequence.
      for (int i = buff.length - 1; i >= 0; i--) {
         if (buff[i] == '/') {
            rows++;
         }
      }

      if (canvasSpeed == 2) {
      }

      String tmpstr = null;
      try {
         // trim removes only leading and trailing whitespace, never a '/', so the counted rows
         // still match.
         tmpstr = new String(buff, "UTF-8").trim();
      } catch (UnsupportedEncodingException ex) {
      }

      if (canvasSpeed == 2) {
      }
      if (canvasSpeed == 2) {
      }
      String[] result = new String[rows];
      int start = 0, end = 0;
      for (int i2 = 0; i2 < rows; i2++) {
         start = end;
         // end points just past each slash, so substring(start, end - 1) leaves the slash out and
         // the next search starts after it.
         end = tmpstr.indexOf("/", start);
         end++;
         if (canvasSpeed == 2) {
         }
         result[i2] = tmpstr.substring(start, end - 1).trim();
         if (canvasSpeed == 2) {
         }
      }
      return result;
   }

   /**
    * 时间推进，跨日时更新日期
    * @param hours 小时
    * @param minutes 分钟
    */
   public void advanceTime(int hours, int minutes) {
      // Adds the offsets, then rolls over days, months and years. Only one hour is carried from
      // the minutes, so minute plus minutes must stay below 120; applyTimeCost adds at most 50 to
      // a minute below 60.
      hour += hours;
      minute += minutes;
      if (minute >= 60) {
         minute %= 60;
         hour++;
      }
      // Each pass of the loop uses up one day. Hour 50 becomes 26 on the first pass (more than a
      // day left, so 24 is subtracted) and 2 on the second, adding two days.
      if (hour >= 24) {
    	  while(hour >= 24){
    		  // A new day reopens story events. checkEventTrigger needs dayReady and clears it
    		  // when an event fires, so after an event the next one waits for this rollover or
    		  // another reset of dayReady.
    		  if (dayReady == false) {
                  dayReady = true;
                  eventActive = false;
                  mapDirty = false;
               }
    		  // Flips once per day crossed, so crossing two days leaves isNight as it was.
    		  isNight = !isNight;
    		  int offset = hour/24;
    		  if(offset > 1){
    			  hour -= 24;
    		  }else{
                  hour %= 24;
    		  }
    		   	  
	          day++;
	          dayPending = false;
	          // Wraps from 6 back to 0.
	          weekday = (weekday + 1) % 7;
	          eventSeen = new boolean[21];
	          menuOpen = false;
	          // Days with weekdayKind 3 or 9 are closed; every other kind opens.
	          if ((weekdayKind == 3) || (weekdayKind == 9)) {
	           isOpenDay = false;
	          } else {
	           isOpenDay = true;
	          }
	          // Months 1, 3, 5, 7, 8, 10 and 12 roll over after day 31, month 2 after 28, and the
	          // rest after 30. From 31 December, day 32 becomes month 13, which the check below
	          // turns into month 1 of the next year.
	          switch (month) {
	          	case 1:
	          	case 3:
	          	case 5:
	          	case 7:
	          	case 8:
	          	case 10:
	          	case 12:
			          if (day > 31) {
			              month++;
			              day = 1;
			          }
			          break;
	          	case 2:
			          if (day > 28) {
			              month++;
			              day = 1;
			          }
			          break;
	          	default:
			          if (day > 30) {
			              month++;
			              day = 1;
			          }
			          break;
	          }
	          if (month > 12) {
	        	  month %= 12;
	              year++;
	          }
    	  }
      }
   }         

   /**
    * 按规则编号推进时间
    * @param ruleIdx
    */
   public void applyTimeCost(int ruleIdx) {
      // Maps each rule to a fixed cost: 0 is 10 minutes, 3 is 50 minutes, 4, 10 and 11 are one
      // hour, 5 and 9 are four hours, 7 is eight hours, and the remaining rules up to 16 are two
      // hours. Any other value costs nothing.
      switch (ruleIdx) {
         case 0:
            advanceTime(0, 10);
            break;
         case 1:
            advanceTime(2, 0);
            break;
         case 2:
            advanceTime(2, 0);
            break;
         case 3:
            advanceTime(0, 50);
            break;
         case 4:
            advanceTime(1, 0);
            break;
         case 5:
            advanceTime(4, 0);
            break;
         case 6:
            advanceTime(2, 0);
            break;
         case 7:
            advanceTime(8, 0);
            break;
         case 8:
            advanceTime(2, 0);
            break;
         case 9:
            advanceTime(4, 0);
            break;
         case 10:
            advanceTime(1, 0);
            break;
         case 11:
            advanceTime(1, 0);
            break;
         case 12:
            advanceTime(2, 0);
            break;
         case 13:
            advanceTime(2, 0);
            break;
         case 14:
            advanceTime(2, 0);
            break;
         case 15:
            advanceTime(2, 0);
            break;
         case 16:
            advanceTime(2, 0);
            break;
         default:
            break;
      }
   }

   /**
    * Draws the regionW by regionH area of a sheet that starts at (regionX, regionY), placing it at
    * (x, y) by clipping to the target and shifting the whole sheet. The clip is then reset to the
    * full screen, so any clip the caller had set is lost.
    */
   protected void drawClippedImage(Image sprite, int x, int y, int regionX,
           int regionY, int regionW, int regionH) {
		GameUtil.setClipRect(graphics, x, y, regionW, regionH);
		GameUtil.drawAnchoredImage(graphics, sprite, x - regionX, y - regionY, Graphics.TOP
						| Graphics.LEFT);
		GameUtil.setClipRect(graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
	}
   
   /**
    * 从右向左画数字，可每三位多留空隙
    * @param rightX
    * @param y
    * @param digitSpacing
    * @param value
    * @param numSheet
    * @param enableThousands
    * @return
    */
   public int drawNumber(int rightX, int y, int digitSpacing, int value,
                              Image numSheet, boolean enableThousands) {
      // Draws digits right to left and returns the x just left of the last digit. Value 1234 with
      // spacing 8 and thousands on puts 4, 3, 2 at offsets 0, 8, 16, adds 4 after the third digit,
      // draws 1 at 28, and returns rightX - 36. Value 0 still draws one 0.
      int digitOffset = 0;
      int cycle = 0;

      // The sheet holds ten equal cells for 0..9, side by side; digit d is cut from x = d * width
      // / 10.
      int imgWidth = numSheet.getWidth() / 10;
      int imgHeight = numSheet.getHeight();
      do {
         int digit = value % 10;
         value = value / 10;
         drawClippedImage(numSheet, rightX - digitOffset, y,
                          imgWidth * digit, 0, imgWidth, imgHeight);

         digitOffset += digitSpacing;
         if ( ++cycle % 3 == 0 && enableThousands) {
            digitOffset += 4;
         }
      } while (value > 0);

      return rightX - digitOffset;
   }

   public void updateScene() {
      // Forwards to the current scene, so a scene must exist when this is called.
      currentScreen.onUpdate();
   }

   public void createScene() {
      currentScreen.onCreate();
   }

   /**
    * 保存设置
    */
   public void saveSettings() {
	   // Record layout: musicOn, then speedLevel, as two ints, matching loadSettings. Write errors
	   // are ignored.
	   ByteArrayOutputStream bytestrm = new ByteArrayOutputStream();
	   DataOutputStream dataout = new DataOutputStream(bytestrm);
	   try {
		   dataout.writeInt(musicOn);
		   dataout.writeInt(speedLevel);
		   GameUtil.saveRecord(bytestrm.toByteArray(), MainCanvas.settingsStore);
		   bytestrm.reset();
		   bytestrm = null;
	   } catch (Exception io) {
	   }

	   dataout = null;
	   bytestrm = null;
	   System.gc();
   }

   /**
    * 保存游戏状态
    */
   public void saveGame() 
   {
      // Stats are clamped before writing: each to 0..999, and index 8 further to at most 100.
      for(int i = 0; i < 9; i++)
      {
    	  if(statValues[i] < 0)
    	  {
    		  statValues[i] = 0;
    	  }
    	  else if(statValues[i] > 999)
    	  {
    		  statValues[i] = 999;
    	  }
      }
      
      if(statValues[8] > 100)
      {
    	  statValues[8] = 100;
      }
	
	  ByteArrayOutputStream bytestrm = new ByteArrayOutputStream();
	  DataOutputStream dataout = new DataOutputStream(bytestrm);
	  try {	  
	   // The field order here is the record format. loadProgress reads exactly this sequence, so a
	   // field added, removed or moved must change in both places.
	   dataout.writeBoolean(firstRun);
	   // Three placeholder ints, written as 0 and skipped by loadProgress.
	   dataout.writeInt(0);
	   dataout.writeInt(0);
	   dataout.writeInt(0);
	   for(int i = 0; i < 9; i++)
	   {
		   dataout.writeInt(statValues[i]);
	   }
	   dataout.writeInt(cashBonus);
	   dataout.writeInt(gameScore);
	   dataout.writeInt(cash);
	   // Negative fame is raised to 0 in the field itself before it is written.
	   if (fame < 0) 
	   {
		    fame = 0;
	   }
	   dataout.writeInt(fame);
	   dataout.writeInt(currentCombo);
	   dataout.writeInt(recoveredCount);
	   dataout.writeInt(patientsHandled);
	   dataout.writeInt(topCombo);
	   dataout.writeInt(earnings);
	   dataout.writeInt(fullFloors);
	   dataout.writeInt(savedRoom);
	   dataout.writeInt(savedStage);
	   // gameData and unlockFlags hold the slot and stat objects only after unpackState has packed
	   // them.
	   for ( int i = 0; i < 288; i++) {
	           dataout.writeInt(gameData[i]);
	   }
	   for ( int i = 0; i < 99; i++) {
	           dataout.writeBoolean(unlockFlags[i]);
	   }
	   for ( int i = 0; i < 7; i++) {
	           dataout.writeBoolean(achievements[i]);
	   }
	   for ( int i = 0; i < 11; i++) {
	           dataout.writeBoolean(equipmentOwned[i]);
	   }
	   for ( int i = 0; i < 11; i++) {
	           dataout.writeBoolean(roomCleared[i]);
	   }
	   dataout.writeInt(minute);
	   dataout.writeInt(hour);
	   dataout.writeInt(day);
	   dataout.writeInt(month);
	   dataout.writeInt(year);
	   dataout.writeInt(weekday);
	   dataout.writeInt(surgeonId);
	   dataout.writeInt(physicianId);
	   dataout.writeInt(buildingLevel);
	   dataout.writeInt(floorTheme);
	   dataout.writeInt(staffCount);
	   for ( int i = 0; i < 18; i++) {
	           dataout.writeInt(itemStock[i]);
	   }
	   dataout.writeInt(surgeonCount);
	   dataout.writeInt(physicianCount);
	   dataout.writeInt(highestTheme);
	   dataout.writeInt(hospitalLevel);
	   dataout.writeInt(equipmentLevel);
	   dataout.writeInt(reputation);
	   dataout.writeInt(roomCount);
	   dataout.writeInt(buildingCount);
	   for ( int i = 0; i < 7; i++) {
	           dataout.writeBoolean(featureUnlocked[i]);
	   }    
	   dataout.writeInt(promptX);
	   dataout.writeInt(promptY);
	   dataout.writeInt(phaseIndex);
	   dataout.writeInt(viewMode);
	   dataout.writeBoolean(newGame);
	   for ( int i = 0; i < 21; i++) {
	           dataout.writeBoolean(eventSeen[i]);
	   }
	   dataout.writeBoolean(isNight);
	   dataout.writeBoolean(eventBlocked);
	   dataout.writeInt(eventIndex);
	   for ( int i = 0; i < 90; i++) {
	           dataout.writeInt(eventFlags[i]);
	   }
	   dataout.writeBoolean(dayReady);
	   for ( int i = 0; i < 5; i++) {
	           dataout.writeInt(questStates[i]);
	   }
	   for ( int i = 0; i < 3; i++) {
	           dataout.writeInt(bonusLevels[i]);
	   }
	   for ( int i = 0; i < 7; i++) {
	           dataout.writeInt(roomStatus[i]);
	   }
	   for ( int i = 0; i < 56; i++) {
	           dataout.writeInt(eventSteps[i]);
	   }
	   dataout.writeInt(totalSpend);
	   for ( int i = 0; i < 11; i++) {
	           dataout.writeBoolean(themeOwned[i]);
	   }
	   for ( int i = 0; i < 12; i++) {
	           dataout.writeInt(monthStates[i]);
	   }
	   dataout.writeBoolean(ended);
	   dataout.writeBoolean(nightMode);
	   dataout.writeInt(eventStep);
	   for ( int i = 0; i < 5; i++) {
	           dataout.writeBoolean(flagsOn[i]);
	   }
	   dataout.writeBoolean(gameOver);
	   dataout.writeBoolean(showPrompt);
	   for ( int i = 0; i < 11; i++) {
	           dataout.writeInt(doctorLevels[i]);
	   }
	   for ( int i = 0; i < 10; i++) {
	           dataout.writeInt(doctorRank[i]);
	   }
	   for ( int i = 0; i < 3; i++) {
	           dataout.writeInt(trainingSlots[i]);
	   }
	   dataout.writeInt(weekdayKind);
	   dataout.writeBoolean(tutorialMode);
	   dataout.writeInt(dayCounter);
	   dataout.writeInt(gameRound);
	   dataout.writeBoolean(isOpenDay);
	   dataout.writeBoolean(absenceFined);
	   dataout.writeInt(rankPoints);   
	   dataout.writeBoolean(eventActive);
	   dataout.writeBoolean(dayPending);
	   dataout.writeInt(introStep);
	   dataout.writeBoolean(hasGuide);
	   dataout.writeBoolean(introDone);
	   dataout.writeInt(startStage);
	   dataout.writeInt(startCount);
	   GameUtil.saveRecord(bytestrm.toByteArray(), MainCanvas.gameStore);
	   bytestrm.reset();
	   bytestrm = null;
	  } catch (Exception io) {
	  }
	  	  
	  dataout = null;
	  bytestrm = null;
	  System.gc();
   }

   /**
    * 保存读取进度
    */
   public void saveProgress() {
	   // Writes the shorter progress record that loadGame reads back in the same order. It shares
	   // gameData, unlockFlags and most counters with saveGame, and adds hasSave and canInteract.
	   ByteArrayOutputStream bytestrm = new ByteArrayOutputStream();
	   DataOutputStream dataout = new DataOutputStream(bytestrm);
	   try {
	    for (int i = 0; i < 288; i++) {
	            dataout.writeInt(gameData[i]);
	    }
	    for (int i = 0; i < 99; i++) {
	            dataout.writeBoolean(unlockFlags[i]);
	    }
   
	    dataout.writeInt(minute);
	    dataout.writeInt(hour);
	    if (fame < 0) {
	            fame = 0;
	    }
	    dataout.writeInt(fame);
	    dataout.writeInt(cash);
	    dataout.writeInt(reputation);
	    dataout.writeInt(hospitalLevel);
	    dataout.writeInt(equipmentLevel);
	    dataout.writeInt(roomCount);
	    dataout.writeInt(currentCombo);
	    dataout.writeInt(recoveredCount);
	    dataout.writeInt(patientsHandled);
	    dataout.writeInt(topCombo);
	    dataout.writeInt(earnings);
	    dataout.writeInt(savedRoom);
	    dataout.writeInt(savedStage);
	    dataout.writeBoolean(hasSave);
	    for (int i = 0; i < 11; i++) {
	            dataout.writeBoolean(themeOwned[i]);
	    }
	    dataout.writeBoolean(canInteract);
	    dataout.writeInt(fullFloors);
		GameUtil.saveRecord(bytestrm.toByteArray(), MainCanvas.progressStore);
		bytestrm.reset();
		bytestrm = null;
	   } catch (Exception io) {
	   }
	  	  
	   dataout = null;
	   bytestrm = null;
	   System.gc();
   }
  
   /**
    * 读取设置
    */
   public void loadSettings()
   {
	   // If the read fails, musicOn and speedLevel keep their values; a record holding only the
	   // first int sets musicOn and leaves speedLevel alone.
	   ByteArrayInputStream bytestrm = null;
	   DataInputStream datain = null;
	   try {
    	   byte[] data = GameUtil.loadRecord(MainCanvas.settingsStore);
    	   bytestrm = new ByteArrayInputStream(data);
    	   datain = new DataInputStream(bytestrm);	   
		   musicOn = datain.readInt();
		   speedLevel = datain.readInt();
		   datain = null;
		   bytestrm = null;
	    } catch (Exception ioex) {
	    }
	    datain = null;
	    bytestrm = null;
	    System.gc();
   }
   
   /**
    * 读取保存的游戏 进度
    */
   public void loadProgress() {
	   // Without a game record nothing changes, so firstRun keeps its initial true.
	   if (!GameUtil.hasRecord(MainCanvas.gameStore)) {
	    return;
	   }
	   ByteArrayInputStream bytestrm = null;
	   DataInputStream datain = null;
	   try {
	   	byte[] byteData = GameUtil.loadRecord(MainCanvas.gameStore);
		bytestrm = new ByteArrayInputStream(byteData);
		datain = new DataInputStream(bytestrm);	    
	    
	    // A read failure stops loading at that field: fields read so far keep their loaded values,
	    // and the rest keep what they held.
	    firstRun = datain.readBoolean();
	    // Skips the three placeholder ints that saveGame writes.
	    datain.readInt();
		datain.readInt();
	    datain.readInt();
	    for ( int i = 0; i < 9; i++) {
	       statValues[i] = datain.readInt();
	    }
	    cashBonus = datain.readInt();
	    gameScore = datain.readInt();
	    cash = datain.readInt();
	    fame = datain.readInt();
	    if (fame < 0) {
	            fame = 0;
	    }
	    currentCombo = datain.readInt();
	    recoveredCount = datain.readInt();
	    patientsHandled = datain.readInt();
	    topCombo = datain.readInt();
	    earnings = datain.readInt();
	    fullFloors = datain.readInt();
	    savedRoom = datain.readInt();
	    savedStage = datain.readInt();
	    for ( int i = 0; i < 288; i++) {
	       gameData[i] = datain.readInt();
	    }
	    for ( int i = 0; i < 99; i++) {
	       unlockFlags[i] = datain.readBoolean();
	    }
	    for ( int i = 0; i < 7; i++) {
	       achievements[i] = datain.readBoolean();
	    }
	    for ( int i = 0; i < 11; i++) {
	       equipmentOwned[i] = datain.readBoolean();
	    }
	    for ( int i = 0; i < 11; i++) {
	       roomCleared[i] = datain.readBoolean();
	    }
	    minute = datain.readInt();
	    hour = datain.readInt();
	    day = datain.readInt();
	    month = datain.readInt();
	    year = datain.readInt();
	    weekday = datain.readInt();
	    surgeonId = datain.readInt();
		physicianId = datain.readInt();
		buildingLevel = datain.readInt();
		floorTheme = datain.readInt();
		staffCount = datain.readInt();
	    for ( int i = 0; i < 18; i++) {
	       itemStock[i] = datain.readInt();
	    }
	    surgeonCount = datain.readInt();
	    physicianCount = datain.readInt();
	    highestTheme = datain.readInt();
	    hospitalLevel = datain.readInt();
	    equipmentLevel = datain.readInt();
	    reputation = datain.readInt();
	    roomCount = datain.readInt();
	    buildingCount = datain.readInt();
	    for ( int i = 0; i < 7; i++) {
	       featureUnlocked[i] = datain.readBoolean();
	    }
	    promptX = datain.readInt();
	    promptY = datain.readInt();
	    phaseIndex = datain.readInt();
	    viewMode = datain.readInt();
	    newGame = datain.readBoolean();
	    for ( int i = 0; i < 21; i++) {
	       eventSeen[i] = datain.readBoolean();
	    }
	    isNight = datain.readBoolean();
	    eventBlocked = datain.readBoolean();
	    eventIndex = datain.readInt();
	    for ( int i = 0; i < 90; i++) {
	       eventFlags[i] = datain.readInt();
	    }
	    dayReady = datain.readBoolean();
	    for ( int i = 0; i < 5; i++) {
	       questStates[i] = datain.readInt();
	    }
	    for ( int i = 0; i < 3; i++) {
	       bonusLevels[i] = datain.readInt();
	    }
	    for ( int i = 0; i < 7; i++) {
	       roomStatus[i]=datain.readInt();
	    }
	    for ( int i = 0; i < 56; i++) {
	       eventSteps[i] = datain.readInt();
	    }
	    totalSpend = datain.readInt();
	    for ( int i = 0; i < 11; i++) {
	       themeOwned[i] = datain.readBoolean();
	    }
	    for ( int i = 0; i < 12; i++) {
	       monthStates[i] = datain.readInt();
	       // When canvasSpeed is 99, every month state is forced to 1 as it loads.
	       if (canvasSpeed == 99) {
	          monthStates[i] = 1;
	       }
	    }
	    ended = datain.readBoolean();
	    nightMode = datain.readBoolean();
	    eventStep = datain.readInt();
	    for ( int i = 0; i < 5; i++) {
	       flagsOn[i] = datain.readBoolean();
	    }
	    gameOver = datain.readBoolean();
	    showPrompt = datain.readBoolean();
	    for ( int i = 0; i < 11; i++) {
	       doctorLevels[i] = datain.readInt();
	    }
	    for ( int i = 0; i < 10; i++) {
	          doctorRank[i] = datain.readInt();
	    }
	    for ( int i = 0; i < 3; i++) {
	       trainingSlots[i] = datain.readInt();
	    }
	    weekdayKind = datain.readInt();
	    tutorialMode = datain.readBoolean();
	    dayCounter = datain.readInt();
	    gameRound = datain.readInt();
	    isOpenDay = datain.readBoolean();
	    absenceFined = datain.readBoolean();
	    rankPoints = datain.readInt();
	    eventActive = datain.readBoolean();
	    dayPending = datain.readBoolean();
	    introStep = datain.readInt();
	    hasGuide = datain.readBoolean();
	    introDone = datain.readBoolean();
	    startStage = datain.readInt();
	    startCount = datain.readInt();
	    datain = null;
	    bytestrm = null;
	   } catch (Exception ioex) {
	   }
	   datain = null;
	   bytestrm = null;
	   System.gc();
   }

   /**
    * 读取游戏记录
    */
   public void loadGame() {
	   // Reads the record that saveProgress writes, in the same order. Without the record nothing
	   // changes, and a failure part way keeps the fields already read.
	   if (!GameUtil.hasRecord(MainCanvas.progressStore)) {
	    return;
	   }
	   ByteArrayInputStream bytestrm = null;
	   DataInputStream datain = null;
	   try {
		  byte[] byteData = GameUtil.loadRecord(MainCanvas.progressStore);
		  bytestrm = new ByteArrayInputStream(byteData);
		  datain = new DataInputStream(bytestrm);
		  
	    for ( int i = 0; i < 288; i++) {
	            gameData[i] = datain.readInt();
	    }
	    for ( int i = 0; i < 99; i++) {
	            unlockFlags[i] = datain.readBoolean();
	    }
	    minute = datain.readInt();
	    hour = datain.readInt();
	    fame = datain.readInt();
	    if (fame < 0) {
	            fame = 0;
	    }
	    cash = datain.readInt();
	    reputation = datain.readInt();
	    hospitalLevel = datain.readInt();
	    equipmentLevel = datain.readInt();
	    roomCount = datain.readInt();
	    currentCombo = datain.readInt();
	    recoveredCount = datain.readInt();
	    patientsHandled = datain.readInt();
	    topCombo = datain.readInt();
	    earnings = datain.readInt();
	    savedRoom = datain.readInt();
	    savedStage = datain.readInt();
	    hasSave = datain.readBoolean();
	    for ( int i = 0; i < 11; i++) {
	            themeOwned[i] = datain.readBoolean();
	    }
	    canInteract = datain.readBoolean();
	    fullFloors = datain.readInt();
	    datain = null;
	    bytestrm = null;
	   } catch (Exception ioex) {
	   }
	   datain = null;
	   bytestrm = null;
	   System.gc();
   }
 
	/**
	 * nextInt() >>> 16 gives 0..65535, reduced modulo the size of the range. For min 3, max 5:
	 * 40000 % 3 = 1, so the result is 4. max must be at least min, and equal bounds always return
	 * min.
	 */
	public static int randomInRange(int min, int max) {
		return (rng.nextInt() >>> 16) % (max - min + 1) + min;
	}
	
	/**
	 * range must be positive. The result lies in 0..range-1, and for ranges above 65536 it never
	 * goes past 65535.
	 */
	public static int randomBelow(int range) {
		return (rng.nextInt() >>> 16) % range;
	}
	
	public void drawCenteredPanel(int top, int width, int height) {
		// Three overlapping fills make a cream rectangle with corners cut by a two-pixel step,
		// centred on GameUtil.halfWidth; drawCenteredBox does the same around a given centre.
		GameUtil.setColor(graphics, 255, 245, 216);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - width / 2, top + 2, width, height - 4);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - width / 2 + 1, top + 1, width - 2, height - 2);
		GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - width / 2 + 2, top, width - 4, height);
	}
	
	public void drawCenteredBox(int centerX, int top, int width, int height) {
		GameUtil.setColor(graphics, 255, 245, 216);
		GameUtil.fillRectChecked(graphics, centerX - width / 2, top + 2, width, height - 4);
		GameUtil.fillRectChecked(graphics, centerX - width / 2 + 1, top + 1, width - 2, height - 2);
		GameUtil.fillRectChecked(graphics, centerX - width / 2 + 2, top, width - 4, height);
	}
	
	public void drawBevel(int x, int y, int width, int height, boolean style) {
		// Nested fills, each inset one more pixel, give a rounded frame. With style true an outer
		// white ring is added and the coloured layers start one pixel further in.
		if (style) {
			GameUtil.setColorPacked(graphics, 0xFFFFFF);
			GameUtil.fillRectChecked(graphics, x, y + 1, width, height - 2);
			GameUtil.fillRectChecked(graphics, x + 1, y, width - 2, height);
			GameUtil.setColorPacked(graphics, 0xC4002A);
			GameUtil.fillRectChecked(graphics, x + 1, y + 2, width - 2, height - 4);
			GameUtil.fillRectChecked(graphics, x + 2, y + 1, width - 4, height - 2);
			GameUtil.setColorPacked(graphics, 0xFFDDE4);
			GameUtil.fillRectChecked(graphics, x + 2, y + 3, width - 4, height - 6);
			GameUtil.fillRectChecked(graphics, x + 3, y + 2, width - 6, height - 4);
			GameUtil.setColorPacked(graphics, 0xFF819C);
			GameUtil.fillRectChecked(graphics, x + 3, y + 4, width - 6, height - 8);
			GameUtil.fillRectChecked(graphics, x + 4, y + 3, width - 8, height - 6);
		} else {
			GameUtil.setColorPacked(graphics, 0xC4002A);
			GameUtil.fillRectChecked(graphics, x, y + 1, width, height - 2);
			GameUtil.fillRectChecked(graphics, x + 1, y, width - 2, height);
			GameUtil.setColorPacked(graphics, 0xFFDDE4);
			GameUtil.fillRectChecked(graphics, x + 1, y + 2, width - 2, height - 4);
			GameUtil.fillRectChecked(graphics, x + 2, y + 1, width - 4, height - 2);
			GameUtil.setColorPacked(graphics, 0xFF819C);
			GameUtil.fillRectChecked(graphics, x + 2, y + 3, width - 4, height - 6);
			GameUtil.fillRectChecked(graphics, x + 3, y + 2, width - 6, height - 4);
		}
	}
	
	public void drawStatSheet(Image[] sheets, int[] deltas) {
		// Negative stats are set to 0 in statValues itself, not only on screen.
		try {
			for(int i = 0; i < 9; i++)
			{
				if(statValues[i]<0)
				{
					statValues[i] = 0;
				}
			}
			int halfWidth = GameUtil.halfWidth;
			int halfHeight = GameUtil.halfHeight;
			GameUtil.setColor(graphics, 196, 0, 42);
			GameUtil.fillRectChecked(graphics, halfWidth - 88, halfHeight - 101 + 1, 176, 200);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 1, halfHeight - 101, 174, 202);
			GameUtil.setColor(graphics, 255, 221, 228);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 1, halfHeight - 101 + 2, 174, 198);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 2, halfHeight - 101 + 1, 172, 200);
			GameUtil.setColor(graphics, 255, 129, 156);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 2, halfHeight - 101 + 3, 172, 196);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 3, halfHeight - 101 + 2, 170, 198);
			GameUtil.drawAnchoredImage(graphics, sheets[2], halfWidth, halfHeight - 97, Graphics.TOP | Graphics.HCENTER);
			drawCenteredPanel(halfHeight - 78, 160, 142);
			drawCenteredPanel(halfHeight + 65, 160, 18);
			// cashBonus picks a 39 by 80 frame from sheets[0], so a bonus of 2 cuts from x = 78.
			drawClippedImage(sheets[0], halfWidth - 72, halfHeight - 51, 39 * this.cashBonus, 0, 39, 80);
			
			GameUtil.setColor(graphics, 0, 0, 0);
			// Only the first three stats are listed, 15 px apart, with labels nurseText[581] to
			// [583].
			for(int i = 0; i < 3; i++)
			{
				GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[581 + i], halfWidth - 22, halfHeight - 63 + 15 * i + 35, Graphics.TOP | Graphics.LEFT);
				if (cashBonus > 0 && (i == 6 || i == 7)) {
					drawNumber(halfWidth + 29, halfHeight - 62 + 15 * i + 35, 8, statValues[i] + cashBonus, numberImages[0], false);
				} else {
					drawNumber(halfWidth + 29, halfHeight - 62 + 15 * i + 35, 8, statValues[i], numberImages[0], false);
				}
				// sheets[3] holds three 10 px arrow cells: x 0 for a rise, 10 for a fall and 20
				// for no change. The size of the change is drawn beside the arrow.
				if(deltas[i] > 0)
				{
					drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 15 * i - 4 + 35, 0, 0, 10, 9);	
				}
				else if(deltas[i] < 0)
				{
					drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 15 * i - 4 + 35, 10, 0, 10, 9);
				}
				else
				{
					drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 15 * i - 4 + 35, 20, 0, 10, 9);
				}
				drawNumber(halfWidth + 69, halfHeight - 62 + 15 * i + 35, 8, Math.abs(deltas[i]), numberImages[0], false);
			}
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[473], halfWidth - 76, halfHeight + 69, Graphics.TOP | Graphics.LEFT);
			drawNumber(halfWidth + 29, halfHeight - 62 + 131, 8, this.statValues[8], this.numberImages[0], false);
			GameUtil.setColor(graphics, 234, 215, 160);
			GameUtil.fillRectChecked(graphics, halfWidth - 46, halfHeight + 68, 60, 11);
			// The bar is statValues[8] * 58 / 100 one-pixel columns, so 75 gives 43 columns. The
			// colour cell is 0 below 50, 1 below 80, and 2 otherwise.
			for(int i = 0 ; i < this.statValues[8] * 58 / 100; i++)
			{
				if(this.statValues[8] < 50)
				{
					drawClippedImage(sheets[1], halfWidth - 44 + i, halfHeight + 70, 0, 0, 1, sheets[1].getHeight());
				}
				else if(this.statValues[8] < 80)
				{
					drawClippedImage(sheets[1], halfWidth - 44 + i, halfHeight + 70, 1, 0, 1, sheets[1].getHeight());
				}
				else{
					drawClippedImage(sheets[1], halfWidth - 44 + i, halfHeight + 70, 2, 0, 1, sheets[1].getHeight());
				}
			}
			if(deltas[8] > 0)
			{
				drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 131 - 4, 0, 0, 10, 9);
			}
			else if(deltas[8] < 0)
			{
				drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 131 - 4, 10, 0, 10, 9);
			}
			else
			{
				drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 131 - 4, 20, 0, 10, 9);
			}
			drawNumber(halfWidth + 69, halfHeight - 62 + 131, 8, Math.abs(deltas[8]), numberImages[0], false);
			GameUtil.drawAnchoredImage(graphics, sheets[4], halfWidth, halfHeight + 85, Graphics.TOP | Graphics.HCENTER);
		} catch (Exception ex) {
		}
	}
	
	/**
	 * Same frame as drawStatSheet, but every number shown is 0 and every arrow shows no change;
	 * the bar still follows statValues[8], always in colour cell 2.
	 */
	public void drawStatSheetCompact(Image[] sheets, int[] deltas) {
		try {
			for(int i = 0; i < 9; i++)
			{
				if(statValues[i]<0)
				{
					statValues[i] = 0;
				}
			}
			int halfWidth = GameUtil.halfWidth;
			int halfHeight = GameUtil.halfHeight;
			GameUtil.setColor(graphics, 196, 0, 42);
			GameUtil.fillRectChecked(graphics, halfWidth - 88, halfHeight - 101 + 1, 176, 200);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 1, halfHeight - 101, 174, 202);
			GameUtil.setColor(graphics, 255, 221, 228);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 1, halfHeight - 101 + 2, 174, 198);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 2, halfHeight - 101 + 1, 172, 200);
			GameUtil.setColor(graphics, 255, 129, 156);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 2, halfHeight - 101 + 3, 172, 196);
			GameUtil.fillRectChecked(graphics, halfWidth - 88 + 3, halfHeight - 101 + 2, 170, 198);
			GameUtil.drawAnchoredImage(graphics, sheets[2], halfWidth, halfHeight - 97, Graphics.TOP | Graphics.HCENTER);
			drawCenteredPanel(halfHeight - 78, 160, 142);
			drawCenteredPanel(halfHeight + 65, 160, 18);
			drawClippedImage(sheets[0], halfWidth - 72, halfHeight - 51, 39 * this.cashBonus, 0, 39, 80);
			
			GameUtil.setColor(graphics, 0, 0, 0);
			for(int i = 0; i < 3; i++)
			{
				GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[581 + i], halfWidth - 22, halfHeight - 63 + 15 * i + 35, Graphics.TOP | Graphics.LEFT);
				drawNumber(halfWidth + 29, halfHeight - 62 + 15 * i + 35, 8, 0, numberImages[0], false);
				drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 15 * i + 35 - 4 + 35, 20, 0, 10, 9);
				drawNumber(halfWidth + 69, halfHeight - 62 + 15 * i + 35, 8, 0, numberImages[0], false);
			}
			GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[473], halfWidth - 76, halfHeight + 69, Graphics.TOP | Graphics.LEFT);
			drawNumber(halfWidth + 29, halfHeight - 62 + 131, 8, 0, numberImages[0], false);
			GameUtil.setColor(graphics, 234, 215, 160);
			GameUtil.fillRectChecked(graphics, halfWidth - 46, halfHeight + 68, 60, 11);
			for(int i = 0 ; i < this.statValues[8] * 58 / 100; i++)
			{
				drawClippedImage(sheets[1], halfWidth - 44 + i, halfHeight + 70, 2, 0, 1, sheets[1].getHeight());
			}
			drawClippedImage(sheets[3], halfWidth + 44 - 5, halfHeight - 58 + 131 - 4 + 35, 20, 0, 10, 9);
			drawNumber(halfWidth + 69, halfHeight - 62 + 131 + 35, 8, 0, numberImages[0], false);
			GameUtil.drawAnchoredImage(graphics, sheets[4], halfWidth, halfHeight + 85, Graphics.TOP | Graphics.HCENTER);
		} catch (Exception ex) {
		}
	}
	
	public void drawTiledBackground(Image[] tiles) {
		// Odd rows shift 24 px right, and tiles[1] sits 24 px left of tiles[0], so the two tiles
		// alternate. A 240 px wide screen gets 7 columns per tile.
		for (int i = 0; i < GameUtil.screenWidth / 48 + 2; i++) {
			for (int j = 0; j < GameUtil.screenHeight / 24 + 1; j++) {
				GameUtil.drawAnchoredImage(graphics, tiles[0], i * 48 + (j % 2) * 24, j * 24, Graphics.TOP | Graphics.LEFT);
				GameUtil.drawAnchoredImage(graphics, tiles[1], -24 + i * 48 + (j % 2) * 24, j * 24, Graphics.TOP | Graphics.LEFT);
			}
		}
	}	
	
	public void drawTitleBar() {
		int screenWidth = GameUtil.screenWidth;
		int screenHeight = GameUtil.screenHeight;
		// The speaker marker in textRenderer picks the plate: 'A' puts it on the right, 'K' draws
		// a wider plate on the left, 'i' draws none, and every other marker gets a standard plate
		// on the left.
		char marker = textRenderer.markerChar;
		if (marker == 'A') {
			for (int i = 0; i < 90; i++)
				GameUtil.drawAnchoredImage(graphics, talkFrames[5], screenWidth - 55 + i - 40, screenHeight - 52, Graphics.BOTTOM | Graphics.LEFT);
			GameUtil.drawAnchoredImage(graphics, talkFrames[3], screenWidth - 60 - 40, screenHeight - 52, Graphics.BOTTOM | Graphics.LEFT);
			GameUtil.drawAnchoredImage(graphics, talkFrames[4], screenWidth, screenHeight - 52, Graphics.BOTTOM | Graphics.RIGHT);
		} else if (marker == 'K') {
			for (int i = 0; i < 120; i++)
				GameUtil.drawAnchoredImage(graphics, talkFrames[5], 5 + i, screenHeight - 52, Graphics.BOTTOM | Graphics.LEFT);
			GameUtil.drawAnchoredImage(graphics, talkFrames[3], 0, screenHeight - 52, Graphics.BOTTOM | Graphics.LEFT);
			GameUtil.drawAnchoredImage(graphics, talkFrames[4], 130, screenHeight - 52, Graphics.BOTTOM | Graphics.RIGHT);
		} else if (marker != 'i') {
			for (int i = 0; i < 90; i++)
				GameUtil.drawAnchoredImage(graphics, talkFrames[5], 5 + i, screenHeight - 52, Graphics.BOTTOM | Graphics.LEFT);
			GameUtil.drawAnchoredImage(graphics, talkFrames[3], 0, screenHeight - 52, Graphics.BOTTOM | Graphics.LEFT);
			GameUtil.drawAnchoredImage(graphics, talkFrames[4], 100, screenHeight - 52, Graphics.BOTTOM | Graphics.RIGHT);
		}
		// Names come from nurseText[725] for 'A' up to [750] for 'Z', then 'a' to 'z' without 'i'
		// at [751] to [775], with '%' and '*' at [776] and [777]. Any other marker draws a plate
		// but no name.
		GameUtil.setColor(graphics, 0, 0, 0);
		// 按标记字符显示说话人名字
		int anchor = Graphics.TOP | Graphics.HCENTER;
		if (marker == 'A'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[725], screenWidth - 30 - 20, screenHeight - 70, anchor);}
		else if(marker == 'B'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[726], 50, screenHeight - 70, anchor);}
		else if(marker == 'C'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[727], 50, screenHeight - 70, anchor);}
		else if(marker == 'D'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[728], 50, screenHeight - 70, anchor);}
		else if(marker == 'E'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[729], 50, screenHeight - 70, anchor);}
		else if(marker == 'F'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[730], 50, screenHeight - 70, anchor);}
		else if(marker == 'G'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[731], 50, screenHeight - 70, anchor);}
		else if(marker == 'H'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[732], 50, screenHeight - 70, anchor);}
		else if(marker == 'I'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[733], 50, screenHeight - 70, anchor);}
		else if(marker == 'J'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[734], 50, screenHeight - 70, anchor);}
		else if(marker == 'K'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[735], 65, screenHeight - 70, anchor);}
		else if(marker == 'L'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[736], 50, screenHeight - 70, anchor);}
		else if(marker == 'M'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[737], 50, screenHeight - 70, anchor);}
		else if(marker == 'N'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[738], 50, screenHeight - 70, anchor);}
		else if(marker == 'O'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[739], 50, screenHeight - 70, anchor);}
		else if(marker == 'P'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[740], 50, screenHeight - 70, anchor);}
		else if(marker == 'Q'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[741], 50, screenHeight - 70, anchor);}
		else if(marker == 'R'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[742], 50, screenHeight - 70, anchor);}
		else if(marker == 'S'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[743], 50, screenHeight - 70, anchor);}
		else if(marker == 'T'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[744], 50, screenHeight - 70, anchor);}
		else if(marker == 'U'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[745], 50, screenHeight - 70, anchor);}
		else if(marker == 'V'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[746], 50, screenHeight - 70, anchor);}
		else if(marker == 'W'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[747], 50, screenHeight - 70, anchor);}
		else if(marker == 'X'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[748], 50, screenHeight - 70, anchor);}
		else if(marker == 'Y'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[749], 50, screenHeight - 70, anchor);}
		else if(marker == 'Z'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[750], 50, screenHeight - 70, anchor);}
		else if(marker == 'a'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[751], 50, screenHeight - 70, anchor);}
		else if(marker == 'b'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[752], 50, screenHeight - 70, anchor);}
		else if(marker == 'c'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[753], 50, screenHeight - 70, anchor);}
		else if(marker == 'd'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[754], 50, screenHeight - 70, anchor);}
		else if(marker == 'e'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[755], 50, screenHeight - 70, anchor);}
		else if(marker == 'f'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[756], 50, screenHeight - 70, anchor);}
		else if(marker == 'g'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[757], 50, screenHeight - 70, anchor);}
		else if(marker == 'h'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[758], 50, screenHeight - 70, anchor);}
		else if(marker == 'j'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[759], 50, screenHeight - 70, anchor);}
		else if(marker == 'k'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[760], 50, screenHeight - 70, anchor);}
		else if(marker == 'l'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[761], 50, screenHeight - 70, anchor);}
		else if(marker == 'm'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[762], 50, screenHeight - 70, anchor);}
		else if(marker == 'n'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[763], 50, screenHeight - 70, anchor);}
		else if(marker == 'o'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[764], 50, screenHeight - 70, anchor);}
		else if(marker == 'p'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[765], 50, screenHeight - 70, anchor);}
		else if(marker == 'q'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[766], 50, screenHeight - 70, anchor);}
		else if(marker == 'r'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[767], 50, screenHeight - 70, anchor);}
		else if(marker == 's'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[768], 50, screenHeight - 70, anchor);}
		else if(marker == 't'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[769], 50, screenHeight - 70, anchor);}
		else if(marker == 'u'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[770], 50, screenHeight - 70, anchor);}
		else if(marker == 'v'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[771], 50, screenHeight - 70, anchor);}
		else if(marker == 'w'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[772], 50, screenHeight - 70, anchor);}
		else if(marker == 'x'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[773], 50, screenHeight - 70, anchor);}
		else if(marker == 'y'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[774], 50, screenHeight - 70, anchor);}
		else if(marker == 'z'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[775], 50, screenHeight - 70, anchor);}
		else if(marker == '%'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[776], 50, screenHeight - 70, anchor);}
		else if(marker == '*'){GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[777], 50, screenHeight - 70, anchor);}
	}		
	
	public void drawMessageBar(String text, int page) {
		int screenWidth = GameUtil.screenWidth;
		int screenHeight = GameUtil.screenHeight;
		textRenderer.setOrigin(10, 10);
		textRenderer.drawWrapped(graphics, 0, text, 10, screenHeight - 46, page * 3, 3);
		drawTitleBar();
		for (int i = 0; i < screenWidth - 10; i++) {
			GameUtil.drawAnchoredImage(graphics, talkFrames[2], 5 + i, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		}
		GameUtil.drawAnchoredImage(graphics, talkFrames[0], 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
		GameUtil.drawAnchoredImage(graphics, talkFrames[1], screenWidth, screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
		textRenderer.drawWrapped(graphics, 0, text, 10, screenHeight - 46, page * 3, 3);
	}
	
	public void drawFramedBox(int x, int y, int width, int height) {
		// A bevelled frame with an inner panel and two small clip shapes along the top edge, 21 px
		// in from each side.
		drawBevel(x, y, width, height, true);
		drawCenteredPanel(y + 5, width - 10, height - 10);
		GameUtil.setColorPacked(graphics, 0xFFFFFF);
		GameUtil.fillRectChecked(graphics, x + 21, y - 2, 9, 2);
		GameUtil.fillRectChecked(graphics, x + width - 31, y - 2, 9, 2);
		GameUtil.setColorPacked(graphics, 0xFF819C);
		GameUtil.fillRectChecked(graphics, x + 20, y + 5, 11, 2);
		GameUtil.fillRectChecked(graphics, x + width - 32, y + 5, 11, 2);
		GameUtil.setColorPacked(graphics, 0x7A7A7A);
		GameUtil.fillRectChecked(graphics, x + 22, y - 1, 3, 7);
		GameUtil.fillRectChecked(graphics, x + 26, y - 1, 3, 7);
		GameUtil.fillRectChecked(graphics, x + width - 30, y - 1, 3, 7);
		GameUtil.fillRectChecked(graphics, x + width - 26, y - 1, 3, 7);
		GameUtil.setColorPacked(graphics, 0xBBBBBB);
		GameUtil.fillRectChecked(graphics, x + 23, y, 1, 5);
		GameUtil.fillRectChecked(graphics, x + 27, y, 1, 5);
		GameUtil.fillRectChecked(graphics, x + width - 29, y, 1, 5);
		GameUtil.fillRectChecked(graphics, x + width - 25, y, 1, 5);
	}
	
	public void drawChoiceBox(String text, int width, int cursorRow) {
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		// The first drawWrapped call is used for its line count: height = lines * 12 + 80, so
		// three lines give 116 and the box top sits 58 px above centre. The text is then redrawn
		// inside the box.
		textRenderer.setOrigin(halfWidth - width / 2 + 14, halfWidth - width / 2 + 14);
		int boxHeight = textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, halfHeight - 40, 0, 100) * 12 + 80;
		int boxTop = halfHeight - boxHeight / 2;
		drawFramedBox(halfWidth - width / 2, boxTop, width, boxHeight);
		textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, boxTop + 20, 0, 100);
		GameUtil.setColor(graphics, 255, 195, 195);
		// The highlight moves 58 px per cursorRow, and the button images swap with it: row 0 shows
		// popupImages 2 and 1, row 1 shows 0 and 3.
		GameUtil.fillRectChecked(graphics, halfWidth - 55 + 58 * cursorRow, boxTop + boxHeight - 36, 52, 20);
		GameUtil.setColor(graphics, 255, 167, 167);
		GameUtil.fillRectChecked(graphics, halfWidth - 51 + 58 * cursorRow, boxTop + boxHeight - 36, 44, 20);
		GameUtil.setColor(graphics, 255, 137, 137);
		GameUtil.fillRectChecked(graphics, halfWidth - 47 + 58 * cursorRow, boxTop + boxHeight - 36, 36, 20);
		GameUtil.setColor(graphics, 255, 120, 120);
		GameUtil.fillRectChecked(graphics, halfWidth - 43 + 58 * cursorRow, boxTop + boxHeight - 36, 28, 20);
		GameUtil.drawAnchoredImage(graphics, popupImages[2 - cursorRow * 2], halfWidth - 29, boxTop + boxHeight - 26, Graphics.HCENTER | Graphics.VCENTER);
		GameUtil.drawAnchoredImage(graphics, popupImages[cursorRow * 2 + 1], halfWidth + 29, boxTop + boxHeight - 26, Graphics.HCENTER | Graphics.VCENTER);
		textRenderer.setOrigin(0, 0);
	}
	
	/**
	 * Works like drawChoiceBox without buttons; it leaves textRenderer's origin at the box instead
	 * of resetting it to 0, 0.
	 */
	public void drawTextBox(String text, int width, int height) {
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		textRenderer.setOrigin(halfWidth - width / 2 + 14, halfWidth - width / 2 + 14);
		int boxHeight = textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, halfHeight - 40, 0, 100) * 12 + 80;
		int boxTop = halfHeight - boxHeight / 2;
		drawFramedBox(halfWidth - width / 2, boxTop, width, boxHeight);
		textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, boxTop + 20, 0, 100);
	}
	
	/**
	 * Adds the single button image popupImages[4], 33 px above the bottom of the box.
	 */
	public void drawConfirmBox(String text, int width) {
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		textRenderer.setOrigin(halfWidth - width / 2 + 14, halfWidth - width / 2 + 14);
		int boxHeight = textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, halfHeight - 40, 0, 100) * 12 + 80;
		int boxTop = halfHeight - boxHeight / 2;
		drawFramedBox(halfWidth - width / 2, boxTop, width, boxHeight);
		textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, boxTop + 20, 0, 100);
		GameUtil.drawAnchoredImage(graphics, popupImages[4], halfWidth, boxTop + boxHeight - 33, Graphics.TOP | Graphics.HCENTER);
		textRenderer.setOrigin(0, 0);
	}
	
	/**
	 * Fixed 128 px width with a 60 px margin, so two lines of text give a box 84 px high.
	 */
	public void drawSmallBox(String text) {
		int width = 128;
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		textRenderer.setOrigin(halfWidth - width / 2 + 14, halfWidth - width / 2 + 14);
		int boxHeight = textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, halfHeight - 20, 0, 100) * 12 + 60;
		int boxTop = halfHeight - boxHeight / 2;
		drawFramedBox(halfWidth - width / 2, boxTop, width, boxHeight);
		textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, boxTop + 20, 0, 100);
		textRenderer.setOrigin(0, 0);
	}
	
	/**
	 * Same as drawSmallBox, but the text is measured 25 px higher.
	 */
	public void drawNoticeBox(String text) {
		int width = 128;
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		textRenderer.setOrigin(halfWidth - width / 2 + 14, halfWidth - width / 2 + 14);
		int boxHeight = textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, halfHeight - 45, 0, 100) * 12 + 60;
		int boxTop = halfHeight - boxHeight / 2;
		drawFramedBox(halfWidth - width / 2, boxTop, width, boxHeight);
		textRenderer.drawWrapped(graphics, 0, text, halfWidth - width / 2 + 14, boxTop + 20, 0, 100);
		textRenderer.setOrigin(0, 0);
	}

	/**
	 * Hours and minutes are drawn as separate digits so each keeps a leading zero: 09:05 shows 0,
	 * 9, 0, 5.
	 */
	public void drawDayClock(int x, int y) {
		GameUtil.setColorPacked(graphics, 0x575757);
		GameUtil.fillRectChecked(graphics, x, y, 35, 15);
		GameUtil.setColorPacked(graphics, 0);
		GameUtil.fillRectChecked(graphics, x + 1, y, 33, 15);
		GameUtil.fillRectChecked(graphics, x, y + 1, 35, 13);
		drawNumber(x + 3, y + 4, 0, hour / 10, numberImages[2], false);
		drawNumber(x + 9, y + 4, 0, hour % 10, numberImages[2], false);
		drawNumber(x + 20, y + 4, 0, minute / 10, numberImages[2], false);
		drawNumber(x + 26, y + 4, 0, minute % 10, numberImages[2], false);
		// 冒号闪烁
		if (tickCounter % 10 < 5) {
			// The colon is visible for 5 of every 10 tickCounter values; tickCounter moves only in
			// tickTime, so the colon stops blinking when the clock stops.
			GameUtil.setColorPacked(graphics, 0xFFFFFF);
			GameUtil.fillRectChecked(graphics, x + 17, y + 3, 1, 3);
			GameUtil.fillRectChecked(graphics, x + 17, y + 9, 1, 3);
		}
	}
	
	public void drawPortraitBox(Image portrait, String name) {
		// Moves the shared GameUtil.halfHeight up 20 px for the duration of the call and restores
		// it at the end. Anything else reading it meanwhile sees the shifted value, and an
		// exception in between would leave it shifted.
		GameUtil.halfHeight -= 20;
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		GameUtil.setColor(graphics, 167, 199, 201);
		GameUtil.fillRectChecked(graphics, halfWidth - 70, halfHeight - 78, 140, 156);
		GameUtil.setColor(graphics, 183, 215, 217);
		GameUtil.fillRectChecked(graphics, halfWidth - 68, halfHeight - 76, 136, 152);
		GameUtil.setColor(graphics, 122, 153, 155);
		GameUtil.fillRectChecked(graphics, halfWidth - 65, halfHeight - 73, 130, 146);
		GameUtil.drawAnchoredImage(graphics, portrait, halfWidth, halfHeight, Graphics.HCENTER | Graphics.VCENTER);
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, name, halfWidth, halfHeight - 96, Graphics.TOP | Graphics.HCENTER);
		GameUtil.halfHeight += 20;
	}
	
	/**
	 * The page counter assumes 12 pages: pageNum 0 shows 1/12.
	 */
	public void drawInfoPage(int pageNum, String text) {
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		drawBevel(halfWidth - 88 - 10, halfHeight - 120, 196, 240, false);
		drawCenteredPanel(halfHeight - 90, 120, 17);
		drawCenteredPanel(halfHeight - 65, 180, 170);
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[778], halfWidth, halfHeight - 87, Graphics.TOP | Graphics.HCENTER);
		textRenderer.setOrigin(halfWidth - 75, halfWidth - 75);
		textRenderer.drawWrapped(graphics, 0, text, halfWidth - 75, halfHeight - 57, 0, 20);
		GameUtil.drawAnchoredString(graphics, (pageNum + 1) + "/12", halfWidth, halfHeight + 87, Graphics.TOP | Graphics.HCENTER);
	}
	
	/**
	 * The page counter assumes 2 pages: pageNum 0 shows 1/2.
	 */
	public void drawAboutPage(int pageNum, String text) {
		int halfWidth = GameUtil.halfWidth;
		int halfHeight = GameUtil.halfHeight;
		drawBevel(halfWidth - 88 - 10, halfHeight - 120, 196, 240, false);
		drawCenteredPanel(halfHeight - 90, 120, 17);
		drawCenteredPanel(halfHeight - 65, 180, 170);
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, "About", halfWidth, halfHeight - 87, Graphics.TOP | Graphics.HCENTER);                 
		textRenderer.setOrigin(halfWidth - 65, halfWidth - 65);
		textRenderer.drawWrapped(graphics, 0, text, halfWidth - 65, halfHeight - 57, 0, 20);
		GameUtil.drawAnchoredString(graphics, (pageNum + 1) + "/2", halfWidth, halfHeight + 87, Graphics.TOP | Graphics.HCENTER);
	}
	
	public void drawMoneyLine(int x, int y, int money, boolean inPoints) {
		// Builds the number right to left, with a comma before every group of three: 1234567
		// becomes 1,234,567 and 0 becomes 0. The suffix is nurseText[797] for points, otherwise
		// [798].
		String ret = "";
		int i = 0;
		// 每三位插入逗号
		do {
			if ((i > 0)
					&& (i % 3 == 0)) {
				ret = "," + ret;
			}
			int digit = money % 10;
			ret = digit + ret;
			i++;
			money /= 10;
		} while (money > 0);
		String finalString = MainCanvas.nurseText[796] + " : " + ret;
		if (inPoints) {
			finalString = finalString + MainCanvas.nurseText[797];
		} else {
			finalString = finalString + MainCanvas.nurseText[798];
		}
		GameUtil.setColor(graphics, 0, 0, 0);
		GameUtil.drawAnchoredString(graphics, finalString, x, y, Graphics.TOP | Graphics.LEFT);
	}
	
	/**
	 * Zero is a special case and uses nurseText[316] as its non-point suffix, where other amounts
	 * use [798].
	 */
	public void drawMoneyStatus(int x, int y, int money, boolean inPoints) {
		String ret = "";
		int i = 0;
		if (money == 0) {
			GameUtil.setColor(graphics, 0, 0, 0);
			if (inPoints) {
				GameUtil.drawAnchoredString(graphics,
						MainCanvas.nurseText[799]+" : 0"
								+ MainCanvas.nurseText[797], x, y,
						Graphics.TOP | Graphics.LEFT);
			} else {
				GameUtil.drawAnchoredString(graphics,
						MainCanvas.nurseText[799]+" : 0"
								+ MainCanvas.nurseText[316], x, y,
						Graphics.TOP | Graphics.LEFT);
			}
		} else {
			do {
				if ((i > 0)
						&& (i % 3 == 0)) {
					ret = "," + ret;
				}
				int digit = money % 10;
				ret = digit + ret;
				i++;
				money /= 10;
			} while (money > 0);
			String finalString = MainCanvas.nurseText[799]+" : " + ret;
			if (inPoints) {
				finalString = finalString + MainCanvas.nurseText[797];
			} else {
				finalString = finalString + MainCanvas.nurseText[798];
			}
			GameUtil.setColor(graphics, 0, 0, 0);
			GameUtil.drawAnchoredString(graphics, finalString, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Returns the kind of event available in this room: 0 for none, otherwise 1, 2 or 3. For side
	 * events it also stores the step in eventStep.
	 */
	public int checkAvailableEvent() {
		int trigger = 0;		
	    if (eventBlocked)
	    {
	        return 0;
	    }
	    if(newGame)
	    {
	    	return 0;
	    }
	    // Four quest checks come first and return 2 whatever the story order.
	    if (questStates[3] == 0 && eventFlags[20] == 2 && eventFlags[24] == 0 && currentState == SCREEN_CLINIC) {
	      return 2;
	    }
	    if (questStates[2] == 0 && eventFlags[54] == 2 && currentState == SCREEN_LOBBY) {
	      return 2;
	    }
	    if (questStates[0] == 0 && eventFlags[45] == 2 && eventFlags[52] == 0 && currentState == SCREEN_WARD_ROUNDS) {
	      return 2;
	    }
	    if (questStates[0] == 2 && questStates[1] == 0 && eventFlags[45] == 2 && eventFlags[52] == 0 &&
	        currentState == SCREEN_WARD_ROUNDS) {
	      return 2;
	    }
	    	    
	    // 剧情事件需按顺序触发
	    if (eventFlags[eventIndex] == 2 || (eventIndex != 0 && eventFlags[eventIndex - 1] != 2)) {
	      return 0;
	    }
	    // Example: eventIndex 5 with eventFlags[4] == 2 and [5] == 0 passes the order check; it
	    // then also needs the exit-event or clinic screen.
	    trigger = 1;
	    switch (eventIndex) {
	    	case 0:
	    	    if (currentState != SCREEN_HOME) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 1:
	    	  case 9:
	    	    if (currentState != SCREEN_DIRECTOR) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 2:
	    	  case 3:
	    	  case 15:
	    	  case 16:
	    	  case 22:
	    	  case 27:
	    	  case 30:
	    	  case 35:
	    	  case 43:
	    	    if (currentState != SCREEN_NURSE_STATION) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 4:
	    	  case 6:
	    	  case 23:
	    	  case 26:
	    	  case 39:
	    	  case 41:
	    	    if (currentState != SCREEN_LOBBY_EVENT && currentState != SCREEN_LOBBY) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 5:
	    	  case 7:
	    	  case 11:
	    	  case 20:
	    	  case 24:
	    	  case 33:
	    	  case 40:
	    	  case 42:
	    	  case 45:
	    	    if (currentState != SCREEN_EXIT_EVENT && currentState != SCREEN_CLINIC) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 8:
	    	  case 37:
	    	    if (currentState != SCREEN_HOME) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 10:
	    	    if (currentState != SCREEN_HOME) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 12:
	    	  case 19:
	    	  case 29:
	    	  case 38:
	    	  case 78:
	    	    if (currentState != SCREEN_HOME) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 13:
	    	  case 34:
	    	    if (currentState != SCREEN_EMERGENCY) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 14:
	    	  case 17:
	    	  case 36:
	    	    if (currentState != SCREEN_WARD_ROUNDS) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 18:
	    	  case 28:
	    	  case 32:
	    	    if (currentState != SCREEN_TERRACE) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 21:
	    	    if (currentState != SCREEN_HOME) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  case 25:
	    	  case 31:
	    	  case 44:
	    	  case 79:
	    	    if (currentState != SCREEN_HOME) {
	    	      trigger = 0;
	    	    }
	    	    break;
	    	  default:
	    	    trigger = 0;
	    	    break;
	    	}

	    	// When the story event cannot fire now, side events are scanned instead. Within a
	    	// group, steps already opened or below their threshold are skipped, and the first
	    	// remaining step is the only candidate; if the player is not in its room, the scan
	    	// stops.
	    	if (!dayReady || eventActive || trigger == 0 || forceEvent) {
	    		for (int i = 5; i < 10 && eventSteps[9] != 2; i++) {
	    			if (eventSteps[i] == 2 || eventSteps[i] != 0 || statValues[1] < 50 + 50 * (i - 5)) {
	    				continue;
	    			}
	    			int found = 0;
	    			if (i == 5 && currentState == SCREEN_NURSE_STATION) {
	    				found = 1;
	    			} else if (i == 6 && currentState == SCREEN_LOBBY) {
	    				found = 1;
	    				setPhase(SCREEN_LOBBY_EVENT);
	    			} else if (i == 7 && currentState == SCREEN_LOBBY) {
	    				found = 1;
	    				setPhase(SCREEN_LOBBY_EVENT);
	    			} else if (i == 8 && currentState == SCREEN_DIRECTOR) {
	    				found = 1;
	    			} else if (i == 9 && currentState == SCREEN_NURSE_STATION) {
	    				found = 1;
	    			}
	    			if (found != 0) {
	    				eventStep = i;
	    				return 1;
	    			}
	    			break;
	    		}
	    		for (int i = 10; i < 15 && eventSteps[14] != 2; i++) {
	    			if (eventSteps[i] == 2) {
	    			}
	    		}
	    		for (int i = 15; i < 20 && eventSteps[19] != 2; i++) {
	    			if (eventSteps[i] == 2) {
	    			}
	    		}
	    		for (int i = 20; i < 25 && eventSteps[24] != 2; i++) {
	    			if (eventSteps[i] == 2) {
	    			}
	    		}
	    		for (int i = 25; i < 30 && eventSteps[29] != 2; i++) {
	    			if (eventSteps[i] == 2) {
	    			}
	    		}
	    		for (int i = 35; i < 40 && eventSteps[39] != 2; i++) {
	    			// The group from 35 uses totalSpend thresholds 50000 apart, so step 36 needs
	    			// 100000. Steps 35 and 37 have no room and end the scan.
	    			if (eventSteps[i] == 2 || eventSteps[i] != 0 || this.totalSpend < 50000 + 50000 * (i - 35)) {
	    				continue;
	    			}
	    			int found = 0;
	    			if (i == 36 && this.currentState == SCREEN_NURSE_STATION) {
	    				found = 1;
	    			} else if (i == 38 && this.currentState == SCREEN_NURSE_STATION) {
	    				found = 1;
	    			} else if (i == 39 && this.currentState == SCREEN_DIRECTOR) {
	    				found = 1;
	    			}
	    			if (found != 0) {
	    				eventStep = i;
	    				return 2;
	    			}
	    			break;
	    		}
	    		for (int i = 40; i < 45 && eventSteps[44] != 2; i++) {
	    			// The group from 40 uses statValues[0] thresholds 50 apart; only step 44, in
	    			// the director's room, can open.
	    			if (eventSteps[i] == 2 || eventSteps[i] != 0 || statValues[0] < 50 + 50 * (i - 40)) {
	    				continue;
	    			}
	    			int found = 0;
	    			if (i == 44 && this.currentState == SCREEN_DIRECTOR) {
	    				found = 1;
	    			}
	    			if (found != 0) {
	    				eventStep = i;
	    				return 1;
	    			}
	    			break;
	    		}
	    		for (int i = 45; i < 50 && eventSteps[49] != 2; i++) {
	    			// The group from 45 requires cash to be exactly 0.
	    			if (eventSteps[i] == 2 || eventSteps[i] != 0 || this.cash != 0) {
	    				continue;
	    			}
	    			int found = 0;
	    			if (i == 45 && this.currentState == SCREEN_NURSE_STATION) {
	    				found = 1;
	    			} else if (i == 47 && this.currentState == SCREEN_DIRECTOR) {
	    				found = 1;
	    			}
	    			if (found != 0) {
	    				eventStep = i;
	    				return 2;
	    			}
	    			break;
	    		}
	    		// Bonus and shop checks follow and return 2 when their stats and room match.
	    		if ((bonusLevels[0] == 0) && (statValues[1] >= 100) && (this.currentState == SCREEN_DIRECTOR)) {
	    			return 2;
	    		}
	    		if ((bonusLevels[1] == 0) && (this.fame >= 500)
	    				&& (this.currentState == SCREEN_LOBBY)) {
	    			return 2;
	    		}
	    		if ((!this.hasVisitedShop) && (this.roomStatus[3] != 3)
	    				&& (this.statValues[8] >= 90) && ((this.hour >= 23) || (this.hour <= 6))
	    				&& (this.currentState == SCREEN_HOME)) {
	    			return 2;
	    		}
	    		if ((!this.hasVisitedShop) && (this.roomStatus[5] != 3)
	    				&& (this.statValues[2] >= 100) && (this.statValues[0] >= 100)
	    				&& (this.statValues[1] >= 100) && (this.statValues[8] <= 30)
	    				&& (this.currentState == SCREEN_DIRECTOR)) {
	    			return 2;
	    		}
	    		if ((!this.hasVisitedShop) && (this.roomStatus[6] != 3)
	    				&& (this.statValues[1] >= 200) && (this.statValues[8] >= 50)
	    				&& (this.currentState == SCREEN_NURSE_STATION)) {
	    			return 2;
	    		}
	    		return 0;
	    	}
	    	// The story event can fire, and its kind comes from this table; indices not listed
	    	// return 0.
	    	switch (eventIndex) {
				case 0:
				case 1:
				case 8:
				case 13:
				case 23:
				case 24:
				case 25:
				case 26:
				case 29:
				case 32:
				case 34:
				case 35:
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				return 1;
				case 2:
				case 4:
				case 6:
				case 7:
				case 11:
				case 12:
				case 14:
				case 15:
				case 16:
				case 17:
				case 22:
				case 27:
				case 30:
				case 42:
				case 43:
				case 45:
				return 2;
				case 5:
				case 9:
				case 10:
				case 18:
				case 19:
				case 20:
				case 21:
				case 28:
				case 31:
				case 33:
				case 41:
				case 44:
				return 3;
				default:
				break;
			}
			return 0;
	    }

	/**
	 * Called from paint. Fires the current story event when its room matches; otherwise it may
	 * open a side step or a bonus text. roomEntered is consumed at once, so the side-step opening
	 * below runs only on the first check after a switch.
	 */
	public void checkEventTrigger() {
		boolean entered = this.roomEntered;
		this.roomEntered = false;
		if (this.eventBlocked) {
			return;
		}
		// 90 means every story event is done.
		if (this.eventIndex == 90) {
			return;
		}
		if (this.eventFlags[this.eventIndex] == 2) {
			return;
		}
		boolean trigger = true;
		// Room rule for each story index; any index missing from every case never fires.
		switch (this.eventIndex) {
			case 0:
				if (this.newGame) {
					return;
				}
				break;
			case 1:
			case 9:
			case 47:
			case 49:
			case 53:
			case 67:
			case 85:
				if (this.currentState != SCREEN_DIRECTOR) {
					trigger = false;
				}
				break;
			case 2:
			case 3:
			case 15:
			case 16:
			case 22:
			case 27:
			case 30:
			case 35:
			case 43:
			case 55:
			case 59:
			case 62:
			case 73:
			case 77:
			case 86:
			case 87:
				if (this.currentState != SCREEN_NURSE_STATION) {
					trigger = false;
				}
				break;
			case 4:
			case 6:
			case 23:
			case 26:
			case 39:
			case 41:
			case 46:
			case 50:
			case 60:
			case 68:
			case 83:
			case 89:
				if (this.currentState != SCREEN_LOBBY) {
					trigger = false;
				}
				break;
			case 5:
			case 7:
			case 11:
			case 20:
			case 24:
			case 33:
			case 40:
			case 42:
			case 45:
			case 52:
			case 54:
			case 58:
			case 63:
			case 64:
			case 65:
			case 70:
			case 71:
			case 75:
			case 76:
			case 81:
			case 82:
				if (this.currentState != SCREEN_EXIT_EVENT) {
					trigger = false;
				}
				break;
			case 8:
			case 37:
			case 56:
				if (this.currentState != SCREEN_HOME) {
					trigger = false;
				}
				break;
			case 10:
			case 57:
			case 66:
			case 69:
			case 74:
			case 84:
				if (this.currentState != SCREEN_HOME) {
					trigger = false;
				}
				break;
			case 12:
			case 19:
			case 29:
			case 38:
			case 78:
				if (this.currentState != SCREEN_HOME) {
					trigger = false;
				}
				break;
			case 13:
			case 34:
			case 72:
				if (this.currentState != SCREEN_EMERGENCY) {
					trigger = false;
				}
				break;
			case 14:
			case 17:
			case 36:
			case 48:
				if (this.currentState != SCREEN_WARD_ROUNDS) {
					trigger = false;
				}
				break;
			case 18:
			case 28:
			case 32:
			case 51:
			case 61:
			case 80:
			case 88:
				if (this.currentState != SCREEN_TERRACE) {
					trigger = false;
				}
				break;
			case 21:
				if (this.currentState != SCREEN_HOME) {
					trigger = false;
				}
				break;
			case 25:
			case 31:
			case 44:
			case 79:
				if (this.currentState != SCREEN_HOME) {
					trigger = false;
				}
				break;
			default:
				trigger = false;
				break;
		}
		// The story event is blocked or not here, so fall back to side events.
		if ((!this.dayReady) || (this.eventActive) || (!trigger) || (this.forceEvent)) {
			for (int i = 0; i < 5 && this.eventSteps[4] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			for (int i = 5; i < 10 && this.eventSteps[9] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			for (int i = 10; i < 15 && this.eventSteps[14] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			for (int i = 15; i < 20 && this.eventSteps[19] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			for (int i = 20; i < 25 && this.eventSteps[24] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			for (int i = 25; i < 30 && this.eventSteps[29] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			for (int i = 30; i < 35 && this.eventSteps[34] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			for (int i = 35; i < 40 && this.eventSteps[39] != 2; i++) {
				if (this.eventSteps[i] == 2 || this.eventSteps[i] != 0 || this.totalSpend < 50000 + 50000 * (i - 35)) {
					continue;
				}
				int ok = 0;
				if (i == 36 && this.currentState == SCREEN_NURSE_STATION) {
					ok = 1;
				} else if (i == 38 && this.currentState == SCREEN_NURSE_STATION) {
					ok = 1;
				} else if (i == 39 && this.currentState == SCREEN_DIRECTOR) {
					ok = 1;
				}
				break;
			}
			for (int i = 40; i < 45 && this.eventSteps[44] != 2; i++) {
				if (this.eventSteps[i] == 2 || this.eventSteps[i] != 0 || this.statValues[0] < 50 + 50 * (i - 40)) {
					continue;
				}
				int ok = 0;
				if (i == 44 && this.currentState == SCREEN_DIRECTOR) {
					ok = 1;
				}
				break;
			}
			for (int i = 45; i < 50 && this.eventSteps[49] != 2; i++) {
				if (this.eventSteps[i] == 2) {
				}
			}
			// Side steps open only on the first check in a room and only while no event text is
			// open. The step's group file "step" + eventStep / 5 is loaded, so step 37 reads
			// step7. A non-zero result without a step, such as a quest, opens nothing here.
			if (!this.eventTextOpen && entered) {
				this.eventStep = 0;
				if (checkAvailableEvent() != 0 && this.eventStep != 0) {
					this.choiceLevel = this.eventStep % 5;
					this.eventSteps[this.eventStep] = 1;
					this.eventTexts = readEventText("step" + this.eventStep / 5);
					this.eventTextOpen = true;
				}
			}
			// the lobby's bonus plays in screen 22, which gives it as it is shown
			if ((this.bonusLevels[1] == 0) && (this.fame >= 500) && (this.currentState == SCREEN_LOBBY) && !this.eventTextOpen && entered) {
				// It also needs the first check in the lobby and no open text, so the switch is
				// queued at most once per entry.
				setPhase(SCREEN_LOBBY_EVENT);
			}
			// The bonus 0 text opens in the director's room once statValues[1] reaches 100, unless
			// all 11 equipment items are owned; bonusLevels[0] = 1 stops it from repeating.
			if ((this.bonusLevels[0] == 0) && (this.statValues[1] >= 100)) {
				boolean allEquipment = true;
				for (int i = 0; i < 11; i++) {
					if (!this.equipmentOwned[i]) {
						allEquipment = false;
					}
				}
				if (allEquipment) {
					return;
				}
				if (this.currentState == SCREEN_DIRECTOR && !this.eventTextOpen) {
					this.bonusLevels[0] = 1;
					this.eventTexts = readEventText("bonus0");
					this.eventTextOpen = true;
				}
			}
			return;
		}
		// Firing: prepareEvent may queue the event's screen, the text "event" + (index + 1) is
		// loaded, and the event is marked as started.
		prepareEvent();
		loadEventText();
		// Either way eventBlocked ends up true: exit-door events had it set already in
		// prepareEvent.
		switch (this.eventIndex) {
			case 5:
			case 7:
			case 11:
			case 20:
			case 24:
			case 33:
			case 40:
			case 42:
			case 45:
			case 52:
			case 54:
			case 58:
			case 63:
			case 64:
			case 65:
			case 70:
			case 71:
			case 75:
			case 76:
			case 81:
			case 82:
				break;
			default:
				this.eventBlocked = true;
				break;
		}
		// eventActive set and dayReady cleared keep later checks from firing another story event
		// until advanceTime rolls over the next day.
		this.eventActive = true;
		this.dayReady = false;
		this.eventFlags[this.eventIndex] = 1;
	}

	public void prepareEvent() {
		// Queues the screen an event plays in. Event 0 and home events 8, 21, 37 and 56 go home,
		// lobby events go to the lobby event screen, and exit-door events block further events and
		// go to the exit screen. Others stay put.
		switch (this.eventIndex) {
			case 0:
				setPhase(SCREEN_HOME);
				break;
			case 4:
			case 6:
			case 23:
			case 26:
			case 39:
			case 41:
			case 46:
			case 50:
			case 60:
			case 68:
			case 83:
			case 89:
				setPhase(SCREEN_LOBBY_EVENT);
				break;
			case 5:
			case 7:
			case 11:
			case 20:
			case 24:
			case 33:
			case 40:
			case 42:
			case 45:
			case 52:
			case 54:
			case 58:
			case 63:
			case 64:
			case 65:
			case 70:
			case 71:
			case 75:
			case 76:
			case 81:
			case 82:
				this.eventBlocked = true;
				setPhase(SCREEN_EXIT_EVENT);
				break;
			case 8:
			case 37:
			case 56:
				setPhase(SCREEN_HOME);
				break;
			case 21:
				setPhase(SCREEN_HOME);
				break;
			default:
				break;
		}
	}

	public void advanceEvent() {
		// Finishes the current story event once: marks it 2, moves eventIndex on while skipping
		// 12, 19 and 38, clears the block and the text, and queues the screen where play resumes.
		if (this.eventFlags[this.eventIndex] != 2) {
			this.eventFlags[this.eventIndex] = 2;
			this.eventIndex++;
			if (this.eventIndex == 12) {
				this.eventIndex = 13;
			}
			if (this.eventIndex == 19) {
				this.eventIndex = 20;
			}
			if (this.eventIndex == 38) {
				this.eventIndex = 39;
			}
			this.eventBlocked = false;
			this.eventTexts = null;
			this.eventTextOpen = false;
			// The switch reads the new index minus one, which after a skip is the skipped index:
			// finishing 11 moves to 13 and takes case 12's placement.
			switch (this.eventIndex - 1) {
				case 0:
				case 10:
				case 57:
				case 66:
				case 69:
				case 74:
				case 84:
					// Sets the prompt position to (10, 56) and phaseIndex to 2 before the lobby is
					// queued.
					this.promptX = 10;
					this.promptY = 56;
					this.phaseIndex = 2;
					setPhase(SCREEN_LOBBY);
					return;
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 9:
				case 11:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 20:
				case 22:
				case 23:
				case 24:
				case 26:
				case 27:
				case 28:
				case 30:
				case 32:
				case 33:
				case 34:
				case 35:
				case 36:
				case 39:
				case 40:
				case 41:
				case 42:
				case 43:
				case 45:
				case 46:
				case 47:
				case 48:
				case 49:
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 55:
				case 58:
				case 59:
				case 60:
				case 61:
				case 62:
				case 63:
				case 64:
				case 65:
				case 67:
				case 68:
				case 70:
				case 71:
				case 72:
				case 73:
				case 75:
				case 76:
				case 77:
				case 80:
				case 81:
				case 82:
				case 83:
				case 85:
				case 86:
				case 87:
				case 88:
					setPhase(SCREEN_LOBBY);
					return;
				// Case 8, and cases 37 and 56 after they set the prompt to (9, 31), leave the
				// switch and reach the lobby switch below it.
				case 8:
					break;
				case 12:
				case 19:
				case 29:
				case 38:
				case 78:
					this.promptX = 31;
					this.promptY = 32;
					setPhase(SCREEN_LOBBY);
					return;
				case 21:
					this.promptX = 7;
					this.promptY = 11;
					setPhase(SCREEN_LOBBY);
					return;
				case 25:
				case 31:
				case 44:
				case 79:
					this.promptX = 28;
					this.promptY = 10;
					this.phaseIndex = 2;
					setPhase(SCREEN_LOBBY);
					return;
				case 37:
				case 56:
					this.promptX = 9;
					this.promptY = 31;
					break;
				// Finishing event 89 queues the ending screen instead of the lobby.
				case 89:
					setPhase(SCREEN_ENDING);
					return;
				default:
					return;
			}
			setPhase(SCREEN_LOBBY);
		}
	}

	public void loadEventText() {
		// File numbers start at 1: event index 0 reads event1.txt.
		this.eventTexts = readEventText("event" + (this.eventIndex + 1));
		this.eventTextOpen = true;
	}

	public void tickTime() {
		// No time passes while locked, or during a new game outside clinic mode.
		if (locked) {
			return;
		}
		if ((newGame) && (!clinicMode)) {
			return;
		}
		this.tickCounter += 1;
		// One game minute passes every tickInterval frames; with 5, frame counts 5, 10 and 15 each
		// add a minute.
		if (this.tickCounter % this.tickInterval == 0) {
			advanceTime(0, 1);
		}
	}

	public void resetStats() {
		// Ends the new-game state: stats go to zero, cash to 0, fame to 100, the first 17 stock
		// counts to 10, and the clock to the fixed start date, with story events reopened through
		// dayReady.
		this.newGame = false;
		this.eventSeen = new boolean[21];
		for (int i = 0; i < 9; i++) {
			statValues[i] = 0;
		}
		this.cash = 0;
		this.fame = 100;
		for (int i = 0; i < 17; i++) {
			itemStock[i] = 10;
		}
		this.hour = 6;
		this.minute = 0;
		this.day = 31;
		this.month = 7;
		this.year = 2011;
		this.weekday = 4;
		this.dayReady = true;
	}

	public void initTables() {
		// Builds five fresh CharacterStats; releaseTables drops them again.
		characters = new CharacterStats[5];
		for (int i = 0; i < 5; i++) {
			characters[i] = new CharacterStats();
		}
	}
	
	public void releaseTables() {
		characters = null;
	}
	
	/**
	 * 由 gameData / unlockFlags 重建对象
	 */
	public void packStateArrays() {
		// The inverse of unpackState: rebuilds all the objects from gameData and unlockFlags.
		statItems = new Stats[27];
		bedSlots = new Slot[3];
		doorSlots = new Slot[6];
		slotTables = new SlotTable[9];
		for (int i = 0; i < 27; i++) {
			statItems[i] = new Stats();
			// Stat item i uses gameData[3i..3i+2] and unlockFlags[i]; item 26 ends at
			// gameData[80].
			statItems[i].setProgress(gameData[i * 3]);
			statItems[i].setValue(gameData[i * 3 + 1]);
			statItems[i].setTool(gameData[i * 3 + 2]);
			statItems[i].setBoosted(unlockFlags[i]);
		}
		for (int i = 0; i < 3; i++) {
			bedSlots[i] = new Slot();
			// Bed slots follow at gameData 81..89, with two flags each at 27..32.
			bedSlots[i].setIndex(gameData[81 + i * 3]);
			bedSlots[i].setCount(gameData[81 + i * 3 + 1]);
			bedSlots[i].setMood(gameData[81 + i * 3 + 2]);
			bedSlots[i].setVisible(unlockFlags[27 + i * 2]);
			bedSlots[i].setEnabled(unlockFlags[27 + i * 2 + 1]);
		}
		for (int i = 0; i < 6; i++) {
			doorSlots[i] = new Slot();
			// Door slots take gameData 90..107, with two flags each at 33..44.
			doorSlots[i].setIndex(gameData[90 + i * 3]);
			doorSlots[i].setCount(gameData[90 + i * 3 + 1]);
			doorSlots[i].setMood(gameData[90 + i * 3 + 2]);
			doorSlots[i].setVisible(unlockFlags[33 + i * 2]);
			doorSlots[i].setEnabled(unlockFlags[33 + i * 2 + 1]);
		}
		for (int i = 0; i < 9; i++) {
			slotTables[i] = new SlotTable();
			// Each of the nine slot tables takes 20 ints from 108: occupied, mode, then six
			// values, six tags and six progress entries. Table 2 starts at 148, with its values at
			// 150..155. Flags take six per table from 45, ending at 98.
			slotTables[i].setOccupied(gameData[108 + i * 20]);
			slotTables[i].setMode(gameData[108 + i * 20 + 1]);
			for (int j = 0; j < 6; j++) {
				slotTables[i].setValue(j, gameData[108 + i * 20 + j + 2]);
				slotTables[i].setTag(j, gameData[108 + i * 20 + j + 8]);
				slotTables[i].setProgress(j, gameData[108 + i * 20 + j + 14]);
				slotTables[i].setBoosted(j, unlockFlags[45 + i * 6 + j]);
			}
		}
	}
	
	/**
	 * 把对象写回 gameData / unlockFlags 并释放对象
	 */
	public void unpackState() {
		// Copies every object into the arrays in the layout packStateArrays reads, then drops all
		// of them. All four object arrays must be filled when this is called and are null
		// afterwards, so code reading statItems or the slots needs packStateArrays first.
		for (int i = 0; i < 27; i++) {
			gameData[i * 3] = statItems[i].getProgress();
			gameData[i * 3 + 1] = statItems[i].getValue();
			gameData[i * 3 + 2] = statItems[i].getTool();
			unlockFlags[i] = statItems[i].isBoosted();
		}
		for (int i = 0; i < 3; i++) {
			gameData[81 + i * 3] = bedSlots[i].getIndex();
			gameData[81 + i * 3 + 1] = bedSlots[i].getCount();
			gameData[81 + i * 3 + 2] = bedSlots[i].getMood();
			unlockFlags[27 + i * 2] = bedSlots[i].isVisible();
			unlockFlags[27 + i * 2 + 1] = bedSlots[i].isEnabled();
		}
		for (int i = 0; i < 6; i++) {
			gameData[90 + i * 3] = doorSlots[i].getIndex();
			gameData[90 + i * 3 + 1] = doorSlots[i].getCount();
			gameData[90 + i * 3 + 2] = doorSlots[i].getMood();
			unlockFlags[33 + i * 2] = doorSlots[i].isVisible();
			unlockFlags[33 + i * 2 + 1] = doorSlots[i].isEnabled();
		}
		for (int i = 0; i < 9; i++) {
			gameData[108 + i * 20] = slotTables[i].getOccupied();
			gameData[108 + i * 20 + 1] = slotTables[i].getMode();
			for (int j = 0; j < 6; j++) {
				gameData[108 + i * 20 + j + 2] = slotTables[i].getValue(j);
				gameData[108 + i * 20 + j + 8] = slotTables[i].getTag(j);
				gameData[108 + i * 20 + j + 14] = slotTables[i].getProgress(j);
				unlockFlags[45 + i * 6 + j] = slotTables[i].isBoosted(j);
			}
		}
		for (int i = 0; i < 3; i++) {
			bedSlots[i] = null;
		}
		for (int i = 0; i < 6; i++) {
			doorSlots[i] = null;
		}
		for (int i = 0; i < 27; i++) {
			statItems[i] = null;
		}
		for (int i = 0; i < 9; i++) {
			slotTables[i] = null;
		}
		bedSlots = null;
		doorSlots = null;
		statItems = null;
		slotTables = null;
		System.gc();
	}

	public static int textWidth(String text) {
		// Estimates width with two sizes: 6 px for a..z, digits and the punctuation listed, and 12
		// px for everything else, capitals included. "ab 1X" measures 36.
		int finalstringwidth = 0;
		int textLength = text.length();
		for (int i = 0; i < textLength; i++) {
			if ((text.charAt(i) >= 'a') && (text.charAt(i) <= 'z')) {
				finalstringwidth += 6;
			} else {
				switch (text.charAt(i)) {
				case ' ':
				case '!':
				case '+':
				case ',':
				case '-':
				case '.':
				case '/':
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
				case ':':
				case '?':
				case '@':
				case '^':
				case '~':
				case ')':
				case '(':
					finalstringwidth += 6;
					break;
				default:
					finalstringwidth += 12;
				}
			}
		}
		return finalstringwidth;
	}
	
	public void showNotify() {
	}
	
	public void hideNotify() {
		// Losing visibility stops any started music and raises the return prompt; handleKeyEvent
		// clears the prompt on -5 and restarts the music.
		stopMusic();
	    exitPrompt = true;
	}
}
