/*
 * Canvas that receives device key events and forwards them to the game engine, and holds constants
 * and static state shared across the program. start must run first: it stores the MIDlet and the
 * engine in static fields, which the key handlers check before forwarding. It also has GameUtil
 * set up graphics, resources, the 320 by 240 screen size and the two text tables. paint draws
 * nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas {
    public static int canvasSpeed = 0x58;
    public static final boolean isActive = true;
    public static final String baseUrl = "http://downloads.example/mini/d/data/game/48/";
    public static final String mirrorUrl = "http://mirror.example/games/d/KTF/129/";
    public static final int STATE_MENU = 0x0;
    public static final int STATE_GAME = 0x1;
    public static final int STATE_OVER = 0x2;
    public static final int STATE_INIT = 0x0;
    public static final int SAVE_KEY = 0x10549;
    public static final int SLOT_FIRST = 0x1;
    public static final int SLOT_SECOND = 0x2;
    public static final String DATA_PREFIX = "DAT";
    public static final int DATA_SIZE = 0x1dc90;
    public static final int DATA_VERSION = 0x1;
    public static final int DATA_FLAG = 0x1;
    public static final String[] dataFiles = { "DATA1", "DATA2" };
    public static boolean paused = false;
    public static int timeLimit = 5000;
    public static int gameStore = 0;
    public static int progressStore = 1;
    public static int settingsStore = 2;
    public static NurseTycoon2 game;
    public static GameCanvas engine;
    public static final int fontSize = 44;
    public static String[] dialogText;
    private Command[] commands = new Command[2];
    public static boolean keyHeld = false;
    /**
     * True while no key is held: each press clears it and each release sets it again.
     */
    public static boolean keyReleaseReady = true;
    static String pendingKey = "";
    static String lastText = "";
    public static String[] stringTable = null;
    public static String[] nurseText = new String[812];

    public void start(NurseTycoon2 midlet, GameCanvas canvas, Graphics graphics) {
        game = midlet;
        engine = canvas;
        GameUtil.setGraphics(graphics);
        GameUtil.loadResources();
        GameUtil.allocateBlocks(44);
        GameUtil.setScreenSize(320, 240);
        // Replaces the preallocated array with the table GameUtil returns; ProgressScreen reads
        // entry 0 for its soft key label.
        nurseText = GameUtil.loadSlashTexts("NurseText", 0, 813);
        dialogText = GameUtil.loadPipeTexts("dm_jp", 0, 8);
    }

    protected void keyPressed(int keyCode) {
        if(game != null) {
            // Presses and releases go to different engine methods: handleKeyEvent here,
            // sendScreenEvent on release.
            engine.handleKeyEvent(keyCode);
        }

        keyReleaseReady = false;
    }

    protected void keyReleased(int keyCode) {
        if(game != null) {
            engine.sendScreenEvent(keyCode);
        }

        keyReleaseReady = true;
    }

    public void paint(Graphics graphics) {
    }

    public static void quit() {
        // game is only set by start, so this needs start to have run.
        game.destroyApp(false);
    }
}
