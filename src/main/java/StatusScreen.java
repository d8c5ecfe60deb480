import javax.microedition.lcdui.Image;

public class StatusScreen
  extends Scene
{
  int animFrame;
  int[] slotValues;
  int[] cachedValues;
  int[] spareValues;
  final int[] daysInMonth = { 0, 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
  static Image[] infoImages;
  static Image[] talkImages;
  static Image[] itemIcons;
  static boolean loaded;
  public static final int STATE_IDLE = 0;
  public static final int STATE_DEFAULT = 0;
  static int savedIndex;
  static int frameCounter;
  
  StatusScreen(GameCanvas game)
  {
    Scene.game = game;
    Scene.game.needsRedraw = true;
  }
  
  public void onCreate() {}
  
  public void onUpdate() {}
  
  public void paintPanelFrame(int x, int y, int w, int h)
  {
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
  
  public void paintHighlightBox(int x, int y, int w, int h)
  {
    GameUtil.setColor(graphics, 255, 188, 193);
    GameUtil.fillRectChecked(graphics, x, y + 1, w, h - 2);
    GameUtil.fillRectChecked(graphics, x + 1, y, w - 1, h);
    GameUtil.setColor(graphics, 255, 154, 161);
    GameUtil.fillRectChecked(graphics, x + 1, y + 2, w - 1, h - 4);
    GameUtil.fillRectChecked(graphics, x + 2, y + 1, w - 2, h - 2);
    GameUtil.setColor(graphics, 255, 188, 193);
    GameUtil.fillRectChecked(graphics, x + 2, y + 3, w - 1, h - 6);
    GameUtil.fillRectChecked(graphics, x + 3, y + 2, w - 2, h - 4);
  }
  
  public void onPaint()
  {
    animFrame += 1;
    // Short screens shift the whole layout down while painting.
    if (GameUtil.screenHeight < 200) {
      GameUtil.halfHeight += 13;
    }
    game.drawTiledBackground(talkImages);
    paintPanelFrame(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 110, 196, 220);
    for (int i = 0; i < 4; i++) {
      paintPanelFrame(GameUtil.halfWidth - 70 + 35 * i, GameUtil.halfHeight - 105, 35, 20);
    }
    if (GameUtil.screenHeight < 200) {
      GameUtil.halfHeight -= 13;
    }
  }
  
  public void paintMoney()
  {
    game.drawCenteredPanel(GameUtil.halfHeight + 78, 168, 17);
    GameUtil.setColor(graphics, 0, 0, 0);
    GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[185], GameUtil.halfWidth - 60, GameUtil.halfHeight + 81, 20);
    if (game.fame > 0)
    {
      game.drawNumber(GameUtil.halfWidth + 25, GameUtil.halfHeight + 82, 7, game.fame, game.numberImages[0], true);
      // Thousands separators.
      if (game.fame > 999) {
        game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 7, GameUtil.halfHeight + 82, 31, 0, 3, 9);
      }
      if (game.fame > 999999) {
        game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth - 18, GameUtil.halfHeight + 82, 31, 0, 3, 9);
      }
    }
    else
    {
      game.drawNumber(GameUtil.halfWidth + 50, GameUtil.halfHeight + 82, 7, game.fame, game.numberImages[0], false);
    }
  }
  
  public void onKey(int keyCode) {}
  
  public void onPointer(int keyCode) {}
  
  public void onLoad()
  {
    infoImages = game.loadImageSeries("myinfo", 14);
    talkImages = game.loadImageSeries("talkbg", 2);
    itemIcons = game.loadImageSeries("itemicon", 2);
  }
  
  public void onShow()
  {
    savedIndex = 0;
    frameCounter = 0;
    slotValues = new int[2];
  }
  
  public void onUnload()
  {
    infoImages = null;
    talkImages = null;
    itemIcons = null;
  }
  
  public void onHide()
  {
    slotValues = null;
    cachedValues = null;
    spareValues = null;
    Scene.game.needsRedraw = false;
  }
}
