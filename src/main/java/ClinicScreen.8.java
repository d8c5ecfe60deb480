import java.io.IOException;
import javax.microedition.lcdui.Image;

public class ClinicScreen extends GameScreen  {
  public void onKeyPress(int k) {
    if (this.subState == 0) {
      if (this.freePlay) {
        switch (k) {
          case 102:
            if (this.scene.game.stage == 20 && this.infoLines[0] != -1 || this.scene.game.stage == 4)
              selectSlot(3); 
            break;
          case 116:
            if (this.scene.game.stage == 1 || this.scene.game.stage == 20 && this.infoLines[0] == -1 || this.scene.game.stage == 4)
              selectSlot(1); 
            break;
          case -5:
            if (this.score == 1 || this.score == 3)
              selectSlot(this.score); 
            break;
          case -1:
            this.score = (this.score + this.prevScore + 3 - 1) % (this.prevScore + 3);
            break;
          case -2:
            this.score = (this.score + 1) % (this.prevScore + 3);
            break;
        } 
      } else {
        switch (k) {
          case 114:
            if (this.scene.game.stage == 1 || this.scene.game.stage == 2 || this.scene.game.stage == 4)
              selectSlot2(0); 
            break;
          case -5:
            if (this.scene.game.stage == 3 && this.patientIndex != 0 || this.scene.game.stage == 2 || this.scene.game.stage == 4)
              selectSlot2(this.patientIndex); 
            break;
          case 116:
            if (this.scene.game.stage == 4)
              selectSlot2(1); 
            break;
          case 117:
            if (this.scene.game.stage == 17 && this.patientIndex == 1) {
              this.mode = 0;
              if (this.scene.game.slots[this.patientIndex].getIndex() > -1)
                if (this.scene.game.itemCounts[15] > 0 && this.scene.game.slots[this.patientIndex].isEnabled()) {
                  if (!this.scene.game.freePlay)
                    (this.scene.game.itemCounts[15])--; 
                  applyAction(); 
                  this.scene.game.slots[this.patientIndex].setTimer(3);
                } else if (this.scene.game.itemCounts[15] == 0) {
                  this.hintTimer = 2;
                  this.elapsed = 1;
                }  
            } 
            break;
          case 121:
            if (this.scene.game.stage == 4)
              selectSlot2(2); 
            break;
          case 106:
            if (this.scene.game.stage == 17 && this.patientIndex == 1) {
              this.mode = 1;
              if (this.scene.game.slots[this.patientIndex].getIndex() > -1)
                if (this.scene.game.itemCounts[14] > 0 && this.scene.game.slots[this.patientIndex].isVisible() && this.scene.game.slots[this.patientIndex].getCount() < scaleCost(GameScreen.PATIENT_DELAY_TABLE[this.scene.game.slots[this.patientIndex].getIndex()])) {
                  if (!this.scene.game.freePlay)
                    (this.scene.game.itemCounts[14])--; 
                  applyAction();
                } else if (this.scene.game.itemCounts[14] == 0) {
                  this.hintTimer = 2;
                  this.elapsed = 1;
                }  
            } 
            break;
          case -4:
            if (this.scene.game.stage == 4 || this.scene.game.stage == 1 || this.scene.game.stage == 17)
              cycleSelection(3); 
            break;
          case -3:
            if (this.scene.game.stage == 4 || this.scene.game.stage == 1 || this.scene.game.stage == 17)
              cycleSelection(2); 
            break;
          case -1:
          case -2:
            if (this.scene.game.stage == 4) {
              setSelection(this.combo); 
              this.subState = 1;
            } 
            selectFirstSlot();
            break;
          case 109:
            if (this.scene.game.stage == 19) {
              this.freePlay = true;
              this.pairDone = false;
              this.scene.game.stage++;
              this.pairCount = 0;
            } 
            break;
        } 
      } 
    } else if (this.subState == 1) {
      if (this.level > -1 && this.scene.game.stage == 6) {
        switch (k) {
          case 109:
            if (this.level < 9) {
              if (this.scene.game.itemCounts[this.level] > 0 && !this.scene.game.stats[this.level].isLocked()) {
                if (!this.scene.game.freePlay)
                  (this.scene.game.itemCounts[this.level])--; 
                this.scene.game.stats[this.level].setLocked(true);
                if (!this.scene.game.freePlay)
                  this.recoveredCount = 1; 
              } 
            } else {
              this.level = -1;
              this.recoveredCount = 0;
              releaseMedicalItems();
              System.gc();
            } 
            break;
        } 
      } else {
        switch (k) {
          case 114:
            if (this.scene.game.stage == 3 || this.scene.game.stage == 5 || this.scene.game.stage == 9 || this.scene.game.stage == 4)
              handleTileTouch(0); 
            if (this.scene.game.stage == 4)
              this.patientIndex = 1; 
            break;
          case 116:
            if (this.scene.game.stage == 4 || this.scene.game.stage == 5 || this.scene.game.stage == 9)
              handleTileTouch(1); 
            break;
          case 121:
            if (this.scene.game.stage == 4 || this.scene.game.stage == 5 || this.scene.game.stage == 9)
              handleTileTouch(2); 
            break;
          case -1:
          case -2:
            if ((this.scene.game.stage == 4 || this.scene.game.stage == 15) && this.level == -1) {
              if (this.scene.game.pairDone) {
                this.scene.game.pairDone = false;
                this.unlockCost = 0;
                changeEnergy(-20);
                this.tutorialShown = false;
                this.scene.game.flowStep = 0;
              } 
              if (this.lives > -1) {
                this.lives = -1;
                this.totalPatients = 0;
                changeEnergy(-5);
                this.tutorialShown = false;
                this.scene.game.flowStep = 0;
              } 
              this.combo = -1;
              setSelection(this.scene.game.slots[this.patientIndex].getIndex());
              this.subState = 0;
              if (this.scene.game.stage == 15) {
                this.scene.game.stage++;
                this.pairDone = false;
                this.pairCount = 0;
              } 
            } 
            selectFirstSlot();
            break;
          case -5:
            if (this.scene.game.stage == 4 || this.scene.game.stage == 15) {
              this.combo = -1;
              setSelection(this.combo);
              this.subState = 0;
              if (this.scene.game.stage == 15) {
                this.scene.game.stage++;
                this.pairDone = false;
                this.pairCount = 0;
              } 
            } 
            break;
        } 
      } 
    } 
  }

  public void onKeyAction(int k) {
    if (this.timer == 3) {
      switch (k) {
        case -5:
        case 103:
          if (this.maxUpgrade > 0) {
            if (this.upgradeLevel < this.equipCost) {
              this.upgradeLevel++;
              this.bedCount = 1;
              break;
            } 
            if (this.upgradeLevel == this.equipCost)
              this.bedCount = 2; 
          } 
          break;
      } 
    } else if (this.timer == 2) {
      switch (k) {
        case -5:
        case 103:
          if (!this.showTip) {
            if (this.equipCount >= this.equipCost + 7 && this.equipCount <= this.equipCost + this.splashImages[4].getWidth() - 7) {
              this.upgradeLevel = 1;
            } else {
              this.upgradeLevel = 2;
            } 
            this.showTip = true;
          } 
          break;
      } 
    } else if (this.timer == 1) {
      if (this.animTimer > 0 && this.animTimer < 15)
        if (this.spriteY < 2) {
          switch (k) {
            case 114:
              this.animFrame = 1;
              break;
            case 116:
              this.animFrame = 2;
              break;
            case 121:
              this.animFrame = 3;
              break;
            case 102:
              this.animFrame = 4;
              break;
            case 103:
              this.animFrame = 5;
              break;
            case 104:
              this.animFrame = 6;
              break;
            case 118:
              this.animFrame = 7;
              break;
            case 98:
              this.animFrame = 8;
              break;
            case 110:
              this.animFrame = 9;
              break;
          } 
          if (this.selectedBed == this.animFrame) {
            this.selectedRoom = 1;
          } else {
            this.selectedRoom = 2;
          } 
          this.touchActive = true;
          this.spriteX = 1;
        } else {
          switch (k) {
            case -5:
            case 103:
              this.spriteFlip = true;
              break;
          } 
        }  
    } else if (this.timer == 4) {
      if (this.pointerDown && this.dragStartY > 0 && this.pointerX == 0) {
        switch (k) {
          case 114:
            this.dragStartX = 0;
            break;
          case 121:
            this.dragStartX = 1;
            break;
          case 102:
            this.dragStartX = 2;
            break;
          case 104:
            this.dragStartX = 3;
            break;
          case 118:
            this.dragStartX = 4;
            break;
          case 110:
            this.dragStartX = 5;
            break;
          default:
            this.dragStartX = 6;
            break;
        } 
        if (this.dragStartX == this.scrollY) {
          this.pointerY++;
          this.scrollX = 1;
        } else {
          this.scrollX = 2;
        } 
        this.pointerDown = false;
        this.pointerX = 1;
      } 
    } else if (this.timer == 5 && this.keyConsumed) {
      switch (k) {
        case -5:
        case 103:
          if (this.dialogTimer > 41 && this.dialogTimer < 53) {
            this.bgSpeed = 1;
            this.shakeTimer++;
          } else {
            this.bgSpeed = 0;
            this.lastKey++;
          } 
          this.keyConsumed = false;
          this.shakeAmount = 1;
          break;
      } 
    } 
  }

  public void onPointer(int k) {
    if (this.timer > 0)
      handleKeyRelease(k); 
  }

  public void handleKeyRelease(int k) {
    if (this.timer == 1 && this.spriteY == 2)
      switch (k) {
        case -5:
        case 103:
          if (this.spriteFlip) {
            if (this.animFrame > 19) {
              this.selectedRoom = 3;
            } else {
              this.selectedRoom = 2;
            } 
            this.spriteFlip = false;
          } 
          break;
      }  
  }

  public void onShow() {
    this.bedStates = new int[9];
    this.roomStates = new int[15];
    this.bedOccupied = new boolean[5];
    this.roomUnlocked = new boolean[3];
    this.textLines = this.scene.game.readEventText("patient");
    this.combo = -1;
    this.goalProgress = -1;
    this.lives = -1;
    this.level = -1;
    this.slotCount = -1;
    this.activeSlot = -1;
    this.scene.game.stats = new Stats[27];
    int i;
    for (i = 0; i < 27; i++)
      this.scene.game.stats[i] = new Stats(); 
    this.scene.game.slots = new Slot[3];
    for (i = 0; i < 3; i++)
      this.scene.game.slots[i] = new Slot(); 
    this.scene.game.helperSlots = new Slot[6];
    for (i = 0; i < 6; i++)
      this.scene.game.helperSlots[i] = new Slot(); 
    this.scene.game.tables = new SlotTable[9];
    for (i = 0; i < 9; i++)
      this.scene.game.tables[i] = new SlotTable(); 
    this.infoLines[0] = -1;
    this.infoLines[1] = -1;
    for (i = 0; i < this.roomStates.length / 3; i++) {
      this.roomStates[i] = Game.randomInRange(6, 20);
      if (Game.randomBelow(100) < 50)
        this.bedOccupied[i] = true; 
    } 
    if (!this.scene.game.freePlay) {
      checkUnlock();
      if (!this.scene.game.freePlay && this.scene.game.questPending) {
        this.hintTexts = this.scene.game.readEventText("nquest" + this.scene.game.chapter);
        if (this.scene.game.newGame)
          this.scene.game.showIntro = true; 
        this.scene.game.questStep = 0;
      } 
    } 
    if (this.scene.game.newGame) {
      this.scene.game.turnCount = 0;
      this.scene.game.phaseCount = 0;
      this.scene.game.selectedSlot = 0;
      this.scene.game.flowStep = 0;
      this.scene.game.dayCount = 0;
      this.scene.game.rewardBase = 0;
      this.scene.game.pairDone = false;
      this.scene.game.packStateArrays();
      for (i = 0; i < 27; i++)
        this.scene.game.stats[i] = new Stats(); 
      for (i = 0; i < 3; i++) {
        this.scene.game.slots[i].setIndex(-1);
        this.scene.game.slots[i].setCount(0);
        this.scene.game.slots[i].setTimer(0);
        this.scene.game.slots[i].setVisible(true);
        this.scene.game.slots[i].setEnabled(true);
      } 
      for (i = 0; i < 6; i++) {
        this.scene.game.helperSlots[i].setIndex(-1);
        this.scene.game.helperSlots[i].setCount(0);
        this.scene.game.helperSlots[i].setTimer(0);
        this.scene.game.helperSlots[i].setVisible(true);
        this.scene.game.helperSlots[i].setEnabled(true);
      } 
      if (this.scene.game.freePlay) {
        for (i = 0; i < 9; i++)
          this.scene.game.tables[i] = new SlotTable(); 
        this.scene.game.money = 100;
      } 
      if (this.scene.game.tutorial && this.scene.game.stage == 1) {
        this.tutorialStep = 2;
        this.tutorialText = this.scene.game.readEventText("tutorial");
      } 
    } else if (this.scene.game.freePlay) {
      this.scene.game.loadGame();
      this.scene.game.packStateArrays();
    } else {
      this.scene.game.packStateArrays();
      if (this.scene.game.flowStep > 0)
        this.tutorialShown = true; 
    } 
  }

  public void checkLimits() {
    if (this.scene.game.freePlay) {
      this.scene.game.hour = 0;
      this.scene.game.minute = 0;
      this.scene.game.timeLocked = true;
    } else if (!this.scene.game.tutorial) {
      if (!this.scene.game.introDone) {
        this.scene.game.advanceTime(24, 0);
        this.scene.game.hour = 9;
        this.scene.game.minute = 0;
      } else if (this.scene.game.hour < 9) {
        this.scene.game.hour = 9;
        this.scene.game.minute = 0;
      } else if (this.scene.game.hour >= 18) {
        this.scene.game.advanceTime(48, 0);
        this.scene.game.hour = 9;
        this.scene.game.minute = 0;
      } else if (this.scene.game.hour > 9) {
        changeEnergy(-((this.scene.game.difficulty / 2 + 1) * this.scene.game.money / 100));
      } 
    } 
  }

  public void setupLayout() {
    if (this.timer == 2) {
      this.equipCount = ScreenLayout.halfWidth - 53;
      this.equipCost = ScreenLayout.halfWidth + 10;
      this.upgradeLevel = 0;
    } else if (this.timer == 3) {
      this.equipCount = 0;
      this.equipCost = 25;
      this.maxUpgrade = 50;
    } 
    this.hitCount = 0;
    this.bedCount = 0;
    this.shiftTime = 1;
  }

  public void resetFields() {
    this.upgradeLevel = 0;
    this.equipCount = 0;
    this.equipCost = 0;
    this.maxUpgrade = 0;
    this.hitCount = 0;
    this.bedCount = 0;
    this.shiftTime = 0;
    this.flashTimer = 0;
    this.scrollX = 0;
    this.scrollY = 0;
    this.dragStartX = 0;
    this.dragStartY = 0;
    this.pointerX = 0;
    this.pointerY = 0;
    this.selectedRoom = 0;
    this.selectedBed = 0;
    this.animFrame = 0;
    this.animTimer = 0;
    this.spriteX = 0;
    this.spriteY = 0;
    this.spriteFlip = false;
    this.dialogIndex = 0;
    this.dialogTimer = 0;
    this.bgOffset = 0;
    this.bgSpeed = 0;
    this.shakeAmount = 0;
    this.shakeTimer = 0;
    this.lastKey = 0;
    this.keyConsumed = false;
    this.gameOver = false;
    this.showTip = false;
    this.touchActive = false;
    this.doctorCount = 0;
    this.timer = 0;
    this.level = -1;
    this.debt = 0;
  }

  public void onHide() {
    this.infoLines = null;
    this.cachedTexts = null;
    this.bedStates = null;
    this.roomStates = null;
    this.textLines = null;
    this.hud = null;
  }

  Image racingSheet;

  public void onLoad() {
    this.scene.game.assetsLoaded = true;
    if (this.scene.game.loadingStep > 0);
    if (this.racingSheet == null) try {
      this.racingSheet = Image.createImage("/res/minioffice/racing_21.png");
    } catch (IOException iOException) {}
    this.bgImage = this.racingSheet;
    Image[] temp = this.scene.game.loadAnimFrames("doctorsicon", 6);
    this.headerImages = new Image[2];
    this.headerImages[0] = temp[this.scene.game.doctorFrame * 2 + 1];
    this.headerImages[1] = temp[this.scene.game.doctorType * 2];
    this.nurseImages = this.scene.game.loadImageSeries("uicommon", 4);
    Image[] itemIcons = this.scene.game.loadImageSeries("itemicon", 2);
    this.nurseImages[2] = itemIcons[1];
    this.wallImages = this.scene.game.loadImageSeries("perfect", 1);
    this.letterImages = new Image[6];
    this.doctorImages = this.scene.game.loadImageSeries("number", 4);
    if (this.bubbleImages == null)
      this.bubbleImages = this.scene.game.loadAnimFrames("patient", 18); 
    this.itemImages = this.scene.game.loadRoomTiles(this.scene.game.theme);
    this.patientImages = this.scene.game.loadAnimFrames("theme_" + this.scene.game.theme, 9);
    this.effectImages = this.scene.game.loadWaitedTiles(1);
    this.numberImages = this.scene.game.loadImageSeries("balloon", 3);
    this.roomImages = this.scene.game.loadAnimFrames("lobby", 15);
    this.faceImages = this.scene.game.loadOfficeTiles(4);
    this.coinImages = this.scene.game.loadOfficeTiles(this.scene.game.officeStyle);
    this.floorImages = this.scene.game.loadImageSeries("minigameicon", 4);
    this.heartImages = this.scene.game.loadImageSeries("mark", 5);
    this.toolImages = this.scene.game.loadImageSeries("minioffice", 2);
    this.sideImages = this.scene.game.loadImageSeries("combo", 3);
    this.shelfImages = this.scene.game.loadImageSeries("navi", 5);
    if (!this.scene.game.newGame) {
      for (int i = 0; i < 3; i++) {
        if (this.scene.game.slots[i].getIndex() > -1)
          setPatientIcon(i); 
      } 
    } else {
      setSelection(-1);
    } 
  }

  public void setPatientIcon(int i) {
    this.letterImages[i * 2] = this.bubbleImages[this.scene.game.slots[i].getIndex() / 4 * 2];
    this.letterImages[i * 2 + 1] = this.bubbleImages[this.scene.game.slots[i].getIndex() / 4 * 2 + 1];
  }

  public void loadSection() {
    if (this.timer < 4)
      this.tileImages = this.scene.game.loadMinigameTiles(0); 
    this.cursorImages = this.scene.game.loadMinigameTiles(6);
    if (this.timer == 3) {
      this.splashImages = this.scene.game.loadMinigameTiles(3);
    } else if (this.timer == 2) {
      this.splashImages = this.scene.game.loadMinigameTiles(2);
    } else if (this.timer == 1) {
      this.titleImages = this.scene.game.loadMinigameTiles(1);
    } else if (this.timer == 4) {
      this.panelImages = this.scene.game.loadMinigameTiles(4);
    } else if (this.timer == 5) {
      this.logoImages2 = this.scene.game.loadMinigameTiles(5);
    } 
  }

  public void loadHud() {
    this.doctorImages = this.scene.game.loadImageSeries("number", 4);
    this.overlayImages = this.scene.game.loadImageSeries("settle", 5);
    this.bedImages = this.scene.game.loadImageSeries("talkbg", 2);
  }

  // An open menu or stats view overrides the requested selection.
  public void setSelection(int i) {
    if (this.inMenu)
      i = 37; 
    if (this.showStats)
      i = 36; 
    this.goalProgress = i;
  }

  public void loadMedicalItems() {
    if (this.level > -1) {
      this.frameImages = this.scene.game.loadImageSeries("medicalitem", 11);
      if (this.level < 9) {
        this.footerImages = this.scene.game.loadEnlargeTiles(20);
        this.tickImages = this.scene.game.loadEnlargeTiles(12);
      } else {
        this.arrowImages = this.scene.game.loadEnlargeTiles(13);
      } 
    } 
  }

  public void onUnload() {
    this.scene.game.assetsLoaded = false;
    this.iconImages = null;
    this.doctorImages = null;
    this.nurseImages = null;
    this.patientImages = null;
    this.roomImages = null;
    this.itemImages = null;
    this.effectImages = null;
    this.numberImages = null;
    this.letterImages = null;
    this.faceImages = null;
    this.coinImages = null;
    this.heartImages = null;
    this.shelfImages = null;
    this.toolImages = null;
    this.wallImages = null;
    this.floorImages = null;
    this.sideImages = null;
    this.footerImages = null;
    this.arrowImages = null;
    this.tickImages = null;
    this.logoImage = null;
    this.cursorImages = null;
    this.splashImages = null;
    this.tileImages = null;
    this.overlayImages = null;
  }

  public void releaseMedicalItems() {
    this.footerImages = null;
    this.arrowImages = null;
    this.tickImages = null;
    this.frameImages = null;
  }

  public void releaseMenuImages() {
    this.panelImages = null;
    this.titleImages = null;
    this.logoImages2 = null;
    this.splashImages = null;
    this.cursorImages = null;
    this.tileImages = null;
    this.logoImage = null;
  }
}
