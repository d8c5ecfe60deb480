/*
 * Scene for the opening sound prompt: it paints the logo through the engine's SplashScreen and
 * turns a soft key press into the sound choice. Choosing sets the splash stage to 40, which starts
 * SplashScreen.paintSequence's intro countdown. That method later reads soundOn and lastCommand
 * from the static fields here.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ProgressScreen extends Scene {
    long startTime;
    int saveCount;
    int loadCount;
    int saveVersion = 0x1;
    int lastSaveTime;
    DataInputStream inputStream = null;
    DataOutputStream outputStream = null;
    static boolean soundOn = false;
    /**
     * Last key passed to onKey, updated even after the prompt has been answered.
     */
    static int lastCommand;

    ProgressScreen(GameCanvas game) {
        Scene.game = game;
    }

    public void onPaint() {
        setSoftKeyLabels("", MainCanvas.nurseText[0] + GameCanvas.musicOn);
        GameCanvas.graphics.setColor(0);
        Scene.game.splash.loadLogo();
        Scene.game.splash.paintSequence(GameCanvas.graphics);
    }

    public void onKey(int key) {
        lastCommand = key;
        // -6 is the left soft key, -7 the right soft key
        if(Scene.game.splash.stage < 40) {
            if(key == -6) {
                Scene.game.splash.releaseLogo();
                Scene.game.splash.loadIntroImages();
                Scene.game.splash.stage = 40;
                soundOn = true;
            } else if(key == -7) {
                Scene.game.splash.releaseLogo();
                Scene.game.splash.loadIntroImages();
                Scene.game.splash.stage = 40;
                soundOn = false;
            }
        }

    }

    public void onPointer(int value) {
    }

    public void onCreate() {
    }

    public void onUpdate() {

    }

    public void onShow() {
        // startTime becomes 0 when the clinic screen is current with a hospital level above 0,
        // otherwise the current time in milliseconds.
        if(Scene.game.currentState == GameCanvas.SCREEN_CLINIC && Scene.game.hospitalLevel > 0) {
            this.startTime = 0L;
        } else {
            this.startTime = System.currentTimeMillis();
        }
    }

    public void onHide() {
    }

    public void onLoad() {
    }

    public void onUnload() {
    }
}
