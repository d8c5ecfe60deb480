import javax.microedition.lcdui.Image;

public class ShopScreen
  extends Scene
{
  static int screenMode = 3;
  static boolean payWithPoints;
  int slotIndex;
  static int menuState;
  static int quantity;
  static int scrollPos;
  static int choice;
  static int[] selectionCounts;
  static int tabIndex;
  static boolean itemFocused;
  final int[] unlockCosts = { 2000, 3000, 5000, 7000, 11000, 13000, 23000, 37000, 41000, 53000 };
  static final int[] itemCosts = { 10, 10, 10, 10, 20, 20, 20, 20, 30, 10, 10, 10, 10, 10, 10, 20, 50, 50 };
  final int[] gridSizes = { 2, 3, 5, 7, 11, 13, 23, 37, 41, 53 };
  final int[] itemPrices = { 10, 10, 10, 10, 20, 20, 20, 20, 30, 10, 10, 10, 10, 10, 10, 20, 50, 50 };
  static Image[] shopImages;
  Image[] commonImages;
  Image[] talkImages;
  static Image[] itemIcons;
  static int selectedItem;
  static int extraCount;
  static int tick;
  static int scrollOffset;
  public static final int STATE_IDLE = 0;
  public static final int STATE_ONE = 1;
  public static final int MODE_MAIN = 3;
  public static final int STATE_FOUR = 4;
  
  ShopScreen(GameCanvas game)
  {
    Scene.game = game;
    Scene.game.needsRedraw = true;
  }
  
  public void onCreate() {}
  
  public void onUpdate() {}
  
  public void onPaint()
  {
    switch (screenMode)
    {
    case 0: 
      setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case 1: 
      setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case 3: 
      setSoftKeyLabels(MainCanvas.nurseText[1], "");
      break;
    case 4: 
      setSoftKeyLabels(MainCanvas.nurseText[1], "");
    }
    // Short screens shift the whole layout down while painting.
    if (GameUtil.screenHeight < 200) {
      GameUtil.halfHeight += 13;
    }
    tick += 1;
    paintTalkHeader();
    GameUtil.setColor(graphics, 204, 214, 175);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, GameUtil.halfHeight - 71, 128, 98);
    GameUtil.setColor(graphics, 152, 160, 128);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 64, GameUtil.halfHeight - 4, 128, 31);
    switch (screenMode)
    {
    case 3: 
      paintShop();
    }
    if (GameUtil.screenHeight < 200) {
      GameUtil.halfHeight -= 13;
    }
  }
  
  public static void paintShop()
  {
    paintFrameBox(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 102 + 13, 196, 204);
    paintFrameBox(GameUtil.halfWidth - 80, GameUtil.halfHeight - 94 + 13, 33, 21);
    GameUtil.setColor(graphics, 196, 0, 42);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52, GameUtil.halfHeight - 98 + 1 + 13, 133, 77);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52 + 1, GameUtil.halfHeight - 98 + 13, 131, 79);
    GameUtil.setColor(graphics, 255, 188, 193);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52 + 1, GameUtil.halfHeight - 98 + 13 + 2, 131, 75);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52 + 2, GameUtil.halfHeight - 98 + 13 + 1, 129, 77);
    GameUtil.setColor(graphics, 255, 154, 161);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52 + 2, GameUtil.halfHeight - 98 + 13 + 3, 129, 73);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52 + 3, GameUtil.halfHeight - 98 + 13 + 2, 127, 75);
    GameUtil.setColor(graphics, 255, 188, 193);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52 + 3, GameUtil.halfHeight - 98 + 13 + 4, 127, 71);
    GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 52 + 4, GameUtil.halfHeight - 98 + 13 + 3, 125, 73);
    game.drawCenteredBox(GameUtil.halfWidth + 14, GameUtil.halfHeight - 94 + 13, 123, 17);
    game.drawCenteredPanel(GameUtil.halfHeight - 16 + 13, 180, 18);
    game.drawCenteredPanel(GameUtil.halfHeight + 3 + 13, 180, 18);
    game.drawCenteredPanel(GameUtil.halfHeight + 22 + 13, 180, 37);
    game.drawCenteredPanel(GameUtil.halfHeight + 60 + 13, 180, 18);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[2], GameUtil.halfWidth - 80 + 50, GameUtil.halfHeight + 82 + 13, 20);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[6], GameUtil.halfWidth + shopImages[2].getWidth(), GameUtil.halfHeight + 82 + 13, 20);
    
    paintHighlightBox(GameUtil.halfWidth - 79, GameUtil.halfHeight - 93 + 13 + 22 * tabIndex, 29, 19);
    for (int i = 0; i < 1; i++) {
      if (i == tabIndex) {
        game.drawClippedImage(shopImages[3], GameUtil.halfWidth - 76, GameUtil.halfHeight - 90 + 13 + 22 * i, 66 + i * 26, 0, 26, 13);
      } else {
        game.drawClippedImage(shopImages[3], GameUtil.halfWidth - 76, GameUtil.halfHeight - 90 + 13 + 22, i * 22, 0, 22, 13);
      }
    }
    if (itemFocused)
    {
      // Blinking cursor over the selected grid cell (7 cells per row).
      if (tick % 2 == 0) {
        GameUtil.setColorPacked(graphics, 16749056);
      } else {
        GameUtil.setColorPacked(graphics, 12845098);
      }
      GameUtil.fillRectChecked(
        graphics, GameUtil.halfWidth - 49 + 18 * (selectedItem % 7), GameUtil.halfHeight - 76 + 13 + 18 * (selectedItem / 7), 
        20, 18);
      GameUtil.fillRectChecked(
        graphics, GameUtil.halfWidth - 48 + 18 * (selectedItem % 7), GameUtil.halfHeight - 77 + 13 + 18 * (selectedItem / 7), 
        18, 20);
    }
    game.textRenderer.setOrigin(GameUtil.halfWidth - 73 - 10, GameUtil.halfWidth - 73 - 10);
    game.drawClippedImage(game.numberImages[1], GameUtil.halfWidth + 47, GameUtil.halfHeight - 90 + 13, 14, 0, 7, 9);
    switch (tabIndex)
    {
    case 0: 
      game.drawNumber(
        GameUtil.halfWidth + 67, GameUtil.halfHeight - 90 + 13, 10, game.itemStock[selectedItem], game.numberImages[0], false);
      
      GameUtil.setColor(graphics, 0, 0, 0);
      if (selectedItem == 17) {
        GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[589], GameUtil.halfWidth + 15, GameUtil.halfHeight - 91 + 13, 17);
      } else {
        GameUtil.drawAnchoredString(
          graphics, MainCanvas.nurseText[(410 + selectedItem)], GameUtil.halfWidth + 15, GameUtil.halfHeight + 13 - 91, 17);
      }
      game.drawMoneyLine(GameUtil.halfWidth - 73 - 10, GameUtil.halfHeight + 13 - 12, 
        itemCosts[selectedItem], payWithPoints);
      GameUtil.setColor(graphics, 0, 0, 0);
      GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[(590 + selectedItem)], 
        GameUtil.halfWidth - 73 - 10, GameUtil.halfHeight + 13 + 7, 20);
      game.textRenderer.drawText(graphics, 0, MainCanvas.nurseText[(608 + selectedItem)], 
        GameUtil.halfWidth - 73 - 10, GameUtil.halfHeight + 28 + 13);
      for (int i = 0; i < 17; i++) {
        game.drawClippedImage(itemIcons[1], GameUtil.halfWidth - 47 + 18 * (i % 7), GameUtil.halfHeight + 13 - 75 + 18 * (i / 7), 
          16 * i, 0, 16, 16);
      }
    }
    if (payWithPoints) {
      game.drawMoneyStatus(GameUtil.halfWidth - 73 - 10, GameUtil.halfHeight + 63 + 13, game.rankPoints, payWithPoints);
    } else {
      game.drawMoneyStatus(GameUtil.halfWidth - 73 - 10, GameUtil.halfHeight + 63 + 13, game.cash, payWithPoints);
    }
    paintMessage("", 0);
  }
  
  public static void paintHighlightBox(int x, int y, int w, int h)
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
  
  public static void paintFrameBox(int x, int y, int w, int h)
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
  
  public static void paintMessage(String message, int costIndex)
  {
    if (menuState > 0)
    {
      if (menuState == 7)
      {
        game.drawChoiceBox(MainCanvas.nurseText[51], 128, choice);
      }
      else if (menuState == 6)
      {
        game.drawChoiceBox(MainCanvas.nurseText[51], 128, choice);
      }
      else if (menuState == 1)
      {
        if (payWithPoints) {
          game.drawConfirmBox(MainCanvas.nurseText[51], 128);
        } else {
          game.drawConfirmBox(MainCanvas.nurseText[366], 128);
        }
      }
      else if (menuState == 2)
      {
        game.drawConfirmBox(MainCanvas.nurseText[367], 128);
      }
      else if (menuState == 4)
      {
        game.drawConfirmBox(MainCanvas.nurseText[368], 128);
      }
      else if (menuState == 5)
      {
        // Quantity dialog with a two-button choice row.
        paintFrameBox(GameUtil.halfWidth - 64, GameUtil.halfHeight - 50, 128, 100);
        game.drawCenteredPanel(GameUtil.halfHeight - 46, 120, 92);
        game.textRenderer.setOrigin(GameUtil.halfWidth - 50, GameUtil.halfWidth - 50);
        GameUtil.setColor(graphics, 255, 229, 151);
        GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 20, GameUtil.halfHeight - 38, 40, 22);
        GameUtil.setColor(graphics, 0, 0, 0);
        GameUtil.drawAnchoredString(graphics, quantity + "", GameUtil.halfWidth - 8, GameUtil.halfHeight - 32, 20);
        GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[369], GameUtil.halfWidth + 8, GameUtil.halfHeight - 32, 
          20);
        if (tabIndex == 0)
        {
          GameUtil.setColor(graphics, 0, 0, 0);
          GameUtil.drawAnchoredString(
            graphics, 
            MainCanvas.nurseText[370] + " " + game.itemStock[selectedItem] + MainCanvas.nurseText[369], 
            GameUtil.halfWidth - 50, GameUtil.halfHeight - 10, 20);
        }
        GameUtil.setColor(graphics, 0, 0, 0);
        GameUtil.drawAnchoredString(graphics, MainCanvas.nurseText[371], GameUtil.halfWidth - 50, GameUtil.halfHeight + 6, 20);
        GameUtil.setColor(graphics, 255, 195, 195);
        GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 55 + 58 * choice, GameUtil.halfHeight + 20, 52, 20);
        GameUtil.setColor(graphics, 255, 167, 167);
        GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 51 + 58 * choice, GameUtil.halfHeight + 20, 44, 20);
        GameUtil.setColor(graphics, 255, 137, 137);
        GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 47 + 58 * choice, GameUtil.halfHeight + 20, 36, 20);
        GameUtil.setColor(graphics, 255, 120, 120);
        GameUtil.fillRectChecked(graphics, GameUtil.halfWidth - 43 + 58 * choice, GameUtil.halfHeight + 20, 28, 20);
        GameUtil.drawAnchoredImage(
          graphics, game.popupImages[(2 - choice * 2)], GameUtil.halfWidth - 29, GameUtil.halfHeight + 23 + choice, 17);
        GameUtil.drawAnchoredImage(
          graphics, game.popupImages[(choice * 2 + 1)], GameUtil.halfWidth + 29, GameUtil.halfHeight + 24 - choice, 17);
      }
      else if (menuState == 3)
      {
        if (costIndex == 0) {
          game.drawChoiceBox(message + MainCanvas.nurseText[55], 128, choice);
        } else {
          game.drawChoiceBox(message + MainCanvas.nurseText[56], 128, choice);
        }
      }
      else if (menuState == 9)
      {
        game.drawConfirmBox(MainCanvas.nurseText[372], 128);
      }
      else if (menuState == 10)
      {
        game.drawConfirmBox(MainCanvas.nurseText[373], 128);
      }
      else if (menuState == 11)
      {
        game.drawConfirmBox(MainCanvas.nurseText[51], 128);
      }
    }
  }
  
  public void paintShopPanel()
  {
    paintFrameBox(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 102, 196, 204);
    game.drawCenteredPanel(GameUtil.halfHeight - 99, 128, 17);
    game.drawCenteredPanel(GameUtil.halfHeight - 80, 180, 46);
    game.drawCenteredPanel(GameUtil.halfHeight - 33, 180, 18);
    game.drawCenteredPanel(GameUtil.halfHeight - 14, 180, 18);
    game.drawCenteredPanel(GameUtil.halfHeight + 5, 180, 54);
    game.drawCenteredPanel(GameUtil.halfHeight + 60, 180, 18);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[2], GameUtil.halfWidth - 80 + 50, GameUtil.halfHeight + 82, 20);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[6], GameUtil.halfWidth + shopImages[2].getWidth(), GameUtil.halfHeight + 82, 20);
  }
  
  public void paintShopPanelAlt()
  {
    paintFrameBox(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 102, 196, 216);
    game.drawCenteredPanel(GameUtil.halfHeight - 99, 128, 17);
    game.drawCenteredPanel(GameUtil.halfHeight - 80, 180, 46);
    game.drawCenteredPanel(GameUtil.halfHeight - 33, 180, 18);
    game.drawCenteredPanel(GameUtil.halfHeight - 14, 180, 51);
    game.drawCenteredPanel(GameUtil.halfHeight + 38, 180, 33);
    game.drawCenteredPanel(GameUtil.halfHeight + 60 + 12, 180, 18);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[2], GameUtil.halfWidth - 80 + 50, GameUtil.halfHeight + 82 + 12, 20);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[6], GameUtil.halfWidth + shopImages[2].getWidth(), GameUtil.halfHeight + 82 + 12, 20);
  }
  
  public void paintTalkHeader()
  {
    game.drawTiledBackground(talkImages);
    paintFrameBox(GameUtil.halfWidth - 88 - 10, GameUtil.halfHeight - 102, 196, 204);
    game.drawCenteredPanel(GameUtil.halfHeight - 98, 128, 17);
    game.drawCenteredPanel(GameUtil.halfHeight - 74, 180, 104);
    game.drawCenteredPanel(GameUtil.halfHeight + 31, 180, 44);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[1], GameUtil.halfWidth, GameUtil.halfHeight + 82, 17);
    GameUtil.drawAnchoredImage(
      graphics, shopImages[5], GameUtil.halfWidth + shopImages[1].getWidth() + 20, GameUtil.halfHeight + 82, 17);
  }
  
  public void onKey(int keyCode)
  {
    // Plain notice popups are dismissed by any key.
    if ((menuState == 1) || (menuState == 2) || (menuState == 4) || (menuState == 9) || (menuState == 10) || 
      (menuState == 11))
    {
      quantity = 0;
      menuState = 0;
    }
    else
    {
      if ((menuState == 3) || (menuState == 5) || (menuState == 6) || (menuState == 7) || (menuState == 8)) {
        switch (keyCode)
        {
        case -2: 
          if (menuState == 5)
          {
            quantity -= 1;
            if ((tabIndex == 0) && (quantity < 0)) {
              quantity = (99 - game.itemStock[selectedItem]);
            }
          }
          return;
        case -1: 
          if (menuState == 5)
          {
            quantity += 1;
            if ((tabIndex == 0) && (game.itemStock[selectedItem] + quantity > 99)) {
              quantity = 0;
            }
          }
          return;
        case -4: 
        case -3: 
        case 102: 
        case 104: 
          choice = ((choice + 1) % 2);
          return;
        case 114: 
          if (screenMode == 3)
          {
            if (menuState == 6)
            {
              if (game.rankPoints < 97)
              {
                menuState = 11;
                return;
              }
              game.rankPoints -= 97;
              for (int i = 0; i < 18; i++) {
                game.itemStock[i] = 99;
              }
              for (int i = 0; i < 11; i++) {
                game.doctorLevels[i] = 99;
              }
              for (int i = 0; i < 10; i++) {
                game.doctorRank[i] = 99;
              }
              for (int i = 0; i < 3; i++) {
                game.trainingSlots[i] = 99;
              }
            }
            else if (tabIndex == 0)
            {
              if (game.cash < itemCosts[selectedItem] * quantity)
              {
                menuState = 11;
                return;
              }
              game.cash -= itemCosts[selectedItem] * quantity;
              game.itemStock[selectedItem] += quantity;
            }
          }
          game.saveGame();
          menuState = 0;
          return;
        case -7: 
        case 116: 
          menuState = 0;
          return;
        }
      }
      switch (keyCode)
      {
      case -7: 
        if ((screenMode == 3) && 
          (itemFocused))
        {
          itemFocused = false;
        }
        else
        {
          payWithPoints = false;
          game.applyTimeCost(3);
          tabIndex = 0;
          selectedItem = 0;
          scrollOffset = 0;
          scrollPos = 0;
        }
        return;
      case -4: 
      case 104: 
        if ((screenMode == 3) && 
          (itemFocused)) {
          switch (tabIndex)
          {
          case 0: 
            quantity = 0;
            selectedItem = ((selectedItem + 1) % 18);
            break;
          }
          quantity = 0;
        }
        break;
      case -3: 
      case 102: 
        if ((screenMode == 3) && 
          (itemFocused)) {
          switch (tabIndex)
          {
          case 0: 
            quantity = 0;
            selectedItem = ((selectedItem + 17) % 18);
            break;
          }
          quantity = 0;
        }
        break;
      case -5: 
      case 103: 
        if (screenMode == 3)
        {
          if (menuState == 6)
          {
            if (game.rankPoints >= 97)
            {
              if (choice == 0)
              {
                game.rankPoints -= 97;
                for (int i = 0; i < 18; i++) {
                  game.itemStock[i] = 99;
                }
                for (int i = 0; i < 11; i++) {
                  game.doctorLevels[i] = 99;
                }
                for (int i = 0; i < 10; i++) {
                  game.doctorRank[i] = 99;
                }
                for (int i = 0; i < 3; i++) {
                  game.trainingSlots[i] = 99;
                }
                game.saveGame();
              }
              menuState = 0;
            }
            else
            {
              menuState = 11;
            }
          }
          else if (!itemFocused)
          {
            itemFocused = true;
          }
          else if (tabIndex == 0)
          {
            if ((!payWithPoints) && (game.cash < itemCosts[selectedItem]) || 
              (game.cash < itemCosts[selectedItem] * quantity))
            {
              menuState = 11;
            }
            else if (game.itemStock[selectedItem] == 99)
            {
              menuState = 4;
            }
            else if (menuState == 0)
            {
              menuState = 5;
              choice = 0;
              quantity = 0;
            }
            else
            {
              if (choice == 0)
              {
                game.cash -= itemCosts[selectedItem] * quantity;
                game.itemStock[selectedItem] += quantity;
                game.saveGame();
              }
              menuState = 0;
            }
          }
          else if (tabIndex == 1)
          {
            if (selectedItem < 11)
            {
              if (game.doctorLevels[selectedItem] == 99)
              {
                menuState = 4;
              }
              else if (menuState == 0)
              {
                menuState = 5;
                choice = 0;
                quantity = 0;
              }
              else
              {
                if (choice == 0)
                {
                  game.doctorLevels[selectedItem] += quantity;
                  game.saveGame();
                }
                menuState = 0;
              }
            }
            else if (game.doctorRank[(selectedItem - 11)] == 99)
            {
              menuState = 4;
            }
            else if (menuState == 0)
            {
              menuState = 5;
              choice = 0;
              quantity = 0;
            }
            else
            {
              if (choice == 0)
              {
                game.doctorRank[(selectedItem - 11)] += quantity;
                game.saveGame();
              }
              menuState = 0;
            }
          }
          else if (tabIndex == 2)
          {
            if (game.trainingSlots[selectedItem] == 99)
            {
              menuState = 4;
            }
            else if (menuState == 0)
            {
              menuState = 5;
              choice = 0;
              quantity = 0;
            }
            else
            {
              if (choice == 0)
              {
                game.trainingSlots[selectedItem] += quantity;
                game.saveGame();
              }
              menuState = 0;
            }
          }
        }
        break;
      case -1: 
        if (screenMode == 3)
        {
          if (!itemFocused)
          {
            selectedItem = 0;
          }
          else
          {
            switch (tabIndex)
            {
            case 0: 
              selectedItem = ((selectedItem + 14) % 21);
              if (selectedItem >= 18) {
                selectedItem = 17;
              }
              break;
            }
          }
        }
        break;
      case -2: 
        if (screenMode == 3)
        {
          if (!itemFocused)
          {
            tabIndex = ((tabIndex + 1) % 3);
            selectedItem = 0;
          }
          else
          {
            switch (tabIndex)
            {
            case 0: 
              selectedItem = ((selectedItem + 7) % 21);
              if (selectedItem >= 18) {
                selectedItem = 17;
              }
              break;
            case 1: 
              selectedItem = ((selectedItem + 7) % 21);
              break;
            }
          }
        }
        break;
      }
    }
  }
  
  public void onPointer(int keyCode) {}
  
  public boolean allItemsSold()
  {
    for (int i = 0; i < 18; i++) {
      if (game.itemStock[i] < 99) {
        return false;
      }
    }
    for (int i = 0; i < 11; i++) {
      if (game.doctorLevels[i] < 99) {
        return false;
      }
    }
    for (int i = 0; i < 10; i++) {
      if (game.doctorRank[i] < 99) {
        return false;
      }
    }
    for (int i = 0; i < 3; i++) {
      if (game.trainingSlots[i] < 99) {
        return false;
      }
    }
    return true;
  }
  
  public void onLoad()
  {
    shopImages = game.loadImageSeries("shopping", 7);
    commonImages = game.loadImageSeries("managecommon", 7);
    talkImages = game.loadImageSeries("talkbg", 2);
    itemIcons = game.loadImageSeries("itemicon", 2);
  }
  
  public void onShow()
  {
    selectionCounts = new int[2];
  }
  
  public void onUnload()
  {
    shopImages = null;
    commonImages = null;
    talkImages = null;
    itemIcons = null;
  }
  
  public void onHide()
  {
    selectionCounts = null;
  }
}
