/*
 * Shows the title screen. Each paint draws the background and title image, blinks a second frame
 * on three paints out of every four, and labels the right soft key with nurseText[0] plus the
 * music setting. Key -7 saves settings; key -5 opens the menu once at least four paints have
 * happened.
 */
import javax.microedition.lcdui.Graphics;

public class TitleScene extends Scene {
    int frameCount;
    int lastKey;

    /**
     * Music starts only when GameCanvas.musicOn is non-zero.
     */
    TitleScene(GameCanvas game) {
        Scene.game = game;
        if (GameCanvas.musicOn != 0) {
            game.playMusic();
        }

    }

    public void onCreate() {
    }

    public void onUpdate() {
    }

    public void onKey(int keyCode) {
        this.lastKey = keyCode;
        if (keyCode == -7) {
            Scene.game.saveSettings();
        } else if (keyCode == -5 && this.frameCount >= 4) {
            this.setSoftKeyLabels("", "");
            Scene.game.setPhase(GameCanvas.SCREEN_MENU);
        }

    }

    public void onPaint() {
        this.setSoftKeyLabels("", MainCanvas.nurseText[0] + GameCanvas.musicOn);
        ++this.frameCount;
        GameUtil.drawAnchoredImage(Scene.graphics, GameCanvas.titleFrames[0], 0, 0, 20);
        GameUtil.drawAnchoredImage(Scene.graphics, Scene.game.titleImage, 123, 20, 17);
        if (this.frameCount % 4 != 0) {
            // At a screen width of exactly 176 the frame sits 8 pixels higher.
            if (GameUtil.screenWidth != 176) {
                GameUtil.drawAnchoredImage(Scene.graphics, GameCanvas.titleFrames[1], GameUtil.halfWidth, GameUtil.screenHeight - 3 - 50, 33);
            } else {
                GameUtil.drawAnchoredImage(Scene.graphics, GameCanvas.titleFrames[1], GameUtil.halfWidth, GameUtil.screenHeight - 11 - 50, 33);
            }
        }

    }

    public void onShow() {
    }

    public void onHide() {
    }

    public void onLoad() {
    }

    public void onUnload() {
    }

    public void onPointer(int index) {
    }
}
