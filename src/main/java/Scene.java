/*
 * Declares the lifecycle, paint and input callbacks every screen implements. The static graphics
 * and game fields are shared by all scenes, and each scene constructor shown assigns game.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Scene {
    public static Graphics graphics;
    public static GameCanvas game;
    public static final int MODE_TALK = 0;
    public static final int MODE_MENU = 1;
    public static final int MODE_ASK = 2;
    public static final int MODE_RESULT = 3;

    public void setSoftKeyLabels(String left, String right) {
        game.setSoftKeyLabels(left, right);
    }

    public abstract void onCreate();

    public abstract void onUpdate();

    public abstract void onShow();

    public abstract void onHide();

    public abstract void onLoad();

    public abstract void onUnload();

    public abstract void onPaint();

    public abstract void onKey(int keyCode);

    public abstract void onPointer(int index);
}
