public class ClinicScreen extends GameScreen {

    /** Initialize a new stage */
    public void setupStage() {
        if (GameMidlet.game.stage == 2) {
            GameMidlet.game.slots[0] = new Slot(0);
            setPatientIcon(0);
            GameMidlet.game.slots[1] = new Slot(5);
            setPatientIcon(1);
            GameMidlet.game.slots[2] = new Slot(10);
            setPatientIcon(2);
            patientIndex = 0;
            unlockIndex = 3;
            setSelection(GameMidlet.game.slots[0].getIndex());
            showMenu = true;
        } else if (GameMidlet.game.stage == 8) {
            selectedRoom = -1;
            recoveredCount = 0;
            releaseMedicalItems();
            System.gc();
        } else if (GameMidlet.game.stage == 9) {
            GameMidlet.game.stats[0].setValue(2);
            GameMidlet.game.stats[1].setValue(2);
            GameMidlet.game.stats[2].setValue(2);
        } else if (GameMidlet.game.stage == 15) {
            GameMidlet.game.stats[0] = new Stats();
            GameMidlet.game.stats[1] = new Stats();
            GameMidlet.game.stats[2] = new Stats();
            GameMidlet.game.slots[0] = new Slot(18);
            setPatientIcon(0);
            GameMidlet.game.slots[1] = new Slot(7);
            setPatientIcon(1);
            GameMidlet.game.slots[2] = new Slot(28);
            setPatientIcon(2);
            GameMidlet.game.slots[1].setTimer(2);
            GameMidlet.game.extraSlots[0] = new Slot(15);
            prevScore = 1;
            patientIndex = 0;
            unlockIndex = 3;
        }
    }

    /** Advance game world state each tick */
    public void updateWorld() {
        int valueTemp;
        if (queueSize > 0) {
            queueSize++;
            if (queueSize > 5) {
                showMenu = true;
            }
        }
        if (GameMidlet.game.slots[patientIndex].getIndex() > -1 && queueSize == 0) {
            queueSize = 1;
        }
        if (failedCount > 0) {
            failedCount++;
            if ((prevScore == 6 && failedCount == 720) || (prevScore < 6 && failedCount == 200)) {
                failedCount = 0;
            }
        }
        for (valueTemp = 0;valueTemp < 9;valueTemp++) {
            if (valueTemp % 3 != 1 && GameMidlet.game.beds[valueTemp].getStatus() == 0) {
                GameMidlet.game.beds[valueTemp].setStatus(0);
                roomUnlocked[valueTemp / 3] = false;
            }
        }
        if (patientCount % getBrewTime() == 0) {
            for (valueTemp = 0;valueTemp < 9;valueTemp++) {
                if (GameCanvas.randomBelow(100) < 1 && valueTemp % 3 != 1 && GameMidlet.game.beds[valueTemp].getStatus() > 0) {
                    GameMidlet.game.beds[valueTemp].setStatus(4);
                    roomUnlocked[valueTemp / 3] = true;
                }
            }
            spawnItem();
        }
        unlockIndex = 0;
        for (valueTemp = 0;valueTemp < 3;valueTemp++) {
            if (GameMidlet.game.slots[valueTemp].getIndex() != -1) {
                unlockIndex++;
            }
            growPlant(valueTemp);

        }

        for (valueTemp = 0; valueTemp < 3; valueTemp++) {
            roomUnlocked[valueTemp] = false;
        }
        for (valueTemp = 0; valueTemp < 9; valueTemp++) {
            if (GameMidlet.game.beds[valueTemp].getKind() == 4) {
                roomUnlocked[valueTemp / 3] = true;
                slotValues[valueTemp]++;
                if (slotValues[valueTemp] == 50) {
                    GameMidlet.game.beds[valueTemp].setStatus(0);
                    changeEnergy(-5);
                    tutorialShown = false;
                    GameMidlet.game.eventState = 0;
                    slotValues[valueTemp] = 0;
                }
            }
            for (int j = 0; j < 6; j++) {
                updateSlotProgress(j, valueTemp);
            }
        }
        for (valueTemp = 0;valueTemp < 27;valueTemp++) {
            updateCell(valueTemp);
        }
        compactReserve();
        tickCountdown();
        computeBestSlots();
        updateRating();
        if (GameMidlet.game.hour == 18 && tickCounter < 3 && !GameMidlet.game.tutorialMode) {
            if (!GameMidlet.game.tutorialMode && GameMidlet.game.holding && isGoalMet() && GameMidlet.game.endingState == 0) {
                GameMidlet.game.endingState = 1;
            }
            hintTimer = 1;
            accumulateScore();
            GameMidlet.game.speed = 3;
            GameMidlet.game.pressDelay = 16;
            GameMidlet.game.unpackState();
            GameMidlet.game.saveGame();
            GameMidlet.game.packStateArrays();
        }
    }

    public void tick() {
        boolean condition;
        if (currentRoom > 0 || showStats || timer > 0 || nextRoom > 0 || tickCounter == 1 || treatmentTime > 0 || inMenu || hintTimer > 0 || pausedMenu || GameMidlet.game.menuOpen || doubleSpeed) {
            condition = true;
        } else {
            condition = false;
        }
        if ((tickCounter == 3 || tickCounter == 4)) {
            condition = true;
        }
        GameMidlet.game.inputLocked = condition;

        if (GameMidlet.game.needRefresh) {
            applyRefresh();
            GameMidlet.game.needRefresh = false;
            GameMidlet.game.unpackState();
            if (GameMidlet.game.tutorialMode) {
                GameMidlet.game.saveProgress();
            } else {
                GameMidlet.game.saveGame();
            }
            GameMidlet.game.packStateArrays();
        }
        GameMidlet.game.anim = 3;

        if (GameCanvas.frameCounter % 2 == 0) {
            cursorY++;
        }
        if (cursorY % 2 == 0) {
            waitTime++;
        }

        if (tickCounter == 2) {
            if (recoveredCount > 0) {
                recoveredCount++;
                if (recoveredCount == 10) {
                    recoveredCount = 0;
                    GameMidlet.game.stage++;
                    pairDone = false;
                    pairCount = 0;
                }
            }
            if (roomCount > 0) {
                roomCount++;
                touchActive = true;
                if (roomCount > 10) {
                    roomCount = 0;
                    GameMidlet.game.stage++;
                    pairDone = false;
                    touchActive = false;
                    pairCount = 0;
                }
            }
            if (maxPatients > 0) {
                maxPatients++;
                if (maxPatients == 10) {
                    maxPatients = 0;
                    GameMidlet.game.stage++;
                    pairDone = false;
                    pairCount = 0;
                }
            }
            GameMidlet.game.inputLocked = true;
            return;
        }
        if (tickCounter != 1) {
            patientCount++;
            if (!GameMidlet.game.inputLocked && tickCounter < 3) {
                updateWorld();
            }
            if (roomCount > 0) {
                roomCount++;
                if (roomCount > 20) {
                    roomCount = 0;
                    dailyGoal = 0;
                }
            }
            if (currentRoom > 0) {
                currentRoom++;
                if (GameMidlet.game.reputation < 15) {
                    touchActive = true;
                }
                if (currentRoom > 30) {
                    currentRoom = 0;
                    uiImages = null;
                    touchActive = false;
                    if (GameMidlet.game.reputation < 15) {
                        showStats = true;
                    } else {
                        cursorX = 1;
                    }
                }
                if (currentRoom == 12) {
                    currentRoom = 0;
                    uiImages = null;
                    touchActive = false;
                    if (GameMidlet.game.reputation < 15) {
                        showStats = true;
                    } else {
                        cursorX = 1;
                        failedCount = 1;
                    }
                }
            }
            if (treatmentTime > 0) {
                treatmentTime++;
                touchActive = true;
                if (treatmentTime > 30) {
                    touchActive = false;
                }
            }
            if (nextRoom == 0 && !loaded) {
                loaded = true;
                for (int j = 0; j < 9; j++) {
                    if (GameMidlet.game.stats[j + 9 * money].getValue() == 0) {
                        loaded = false;
                        break;
                    }
                }
                if (loaded) {
                    nextRoom = 1;
                }
            } else if (nextRoom > 0 && loaded) {
                nextRoom++;
                touchActive = true;
                if (nextRoom > 8) {
                    nextRoom = 0;
                    touchActive = false;
                    startNewRound();
                    loaded = false;
                }
            }
            if (maxPatients > 0) {
                maxPatients++;
                if (maxPatients == 10) {
                    maxPatients = 0;
                }
            }
            if (elapsed > 0) {
                elapsed++;
                if (elapsed >= 20) {
                    hintTimer = 0;
                    initialized = false;
                    paused = false;
                    missCount = 0;
                    elapsed = 0;
                }
            }
            if (recoveredCount > 0) {
                recoveredCount++;
                if (recoveredCount == 10) {
                    recoveredCount = 0;
                }
            }
            if (dayNumber > 0) {
                dayNumber++;
                if (dayNumber == 10) {
                    dayNumber = 0;
                }
            }
        }
    }

    public void onKey(int keyCode) {
        if (doubleSpeed) {
            switch (keyCode) {
                case 114:
                    comboTimer = 0;
                    // falls through to the confirm handling with the first option chosen
                case -5:
                    if (comboTimer == 0) {
                        GameMidlet.game.holding = false;
                        comboTimer = 0;
                        doubleSpeed = false;
                    } else {
                        GameMidlet.game.treatedCount++;
                        GameMidlet.game.holding = false;
                        comboTimer = 0;
                        doubleSpeed = false;
                    }
                    loadResources();
                    break;
                case -4:
                case -3:
                    comboTimer = (comboTimer + 1) % 2;
                    break;
                case 116:
                    GameMidlet.game.treatedCount++;
                    GameMidlet.game.holding = false;
                    comboTimer = 0;
                    doubleSpeed = false;
                    loadResources();
                    break;
                default:
                    break;
            }
            return;
        }
        if (GameMidlet.game.popupOpen) {
            switch (keyCode) {
                case -5:
                case 103:
                    GameMidlet.game.popupOpen = false;
                    GameMidlet.game.menuOpen = false;
                    break;
                default:
                    break;
            }
            return;
        }
        if (GameMidlet.game.menuOpen) {
            switch (keyCode) {
                case -5:
                case 103:
                    if (pairCount * 3 + 2 >= GameMidlet.game.textLayout.layoutText(GameMidlet.graphics, 0, hintTexts[0], 10, GameUtil.screenHeight - 46, pairCount * 3, 3)) {
                        GameMidlet.game.popupOpen = true;
                        pairCount = 0;
                        break;
                    }
                    pairCount++;
                    break;
                default:
                    break;
            }
            return;
        }
        if (rating != 0 && GameCanvas.frameCounter - rating < 15) {
            return;
        }
        if (tickCounter == 4) {
            switch (keyCode) {
                case -5:
                    if (!GameMidlet.game.tutorialMode && GameMidlet.game.holding && isGoalMet()) {
                        GameMidlet.game.holding = false;
                        GameMidlet.game.treatedCount++;
                    }
                    GameMidlet.game.pendingSave = true;
                    GameMidlet.game.unpackState();
                    if (GameMidlet.game.tutorialMode) {
                        GameMidlet.game.saveProgress();
                    } else {
                        GameMidlet.game.saveGame();
                    }
                    GameMidlet.game.setPhase(16);
                    break;
                default:
                    break;
            }
            return;
        }
        if (tickCounter == 3) {
            switch (keyCode) {
                case -5:
                    GameMidlet.game.speed = 3;
                    GameMidlet.game.pressDelay = 16;
                    if (GameMidlet.game.tutorialMode) {
                        GameMidlet.game.slotSelected = false;
                        GameMidlet.game.unpackState();
                        GameMidlet.game.saveProgress();
                        GameMidlet.game.setPhase(1);
                        return;
                    } else if (GameMidlet.game.holding) {
                        if (isGoalMet()) {
                            loadResources();
                        } else {
                            doubleSpeed = true;
                        }
                    } else {
                        loadResources();
                    }
                    GameMidlet.game.tutorialMode = false;
                    break;
                default:
                    break;
            }
            return;
        }
        if (running) {
            if (debt < 6) {
                switch (keyCode) {
                    case -5:
                        if (debt == timer - 1 && soundEnabled == 1) {
                            if (fadeAlpha == 0) {
                                pairCount = 0;
                                running = false;
                                resetFields();
                                timer = debt + 1;
                                if (timer >= 4) {
                                    selectedRoom = 9 + itemCount;
                                }
                                loadSection();
                                setupLayout();
                                break;
                            }
                            if (fadeAlpha == 1) {
                                pairCount = 0;
                                running = false;
                                soundEnabled++;
                            }
                            break;
                        }
                        if (timer == 1 && soundEnabled == 2) {
                            if (fadeAlpha == 0) {
                                pairCount = 0;
                                running = false;
                                selectedBed = 0;
                                animFrame = 0;
                                anim = 0;
                                spriteX = 0;
                                spriteY = 0;
                                spriteFlip = false;
                                setupLayout();
                                break;
                            }
                            if (fadeAlpha == 1) {
                                pairCount = 0;
                                running = false;
                                soundEnabled++;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (keyCode) {
                    case -5:
                    case 103:
                        if (soundEnabled == 1) {
                            if (fadeAlpha == 0) {
                                pairCount = 0;
                                running = false;
                                break;
                            }
                            if (fadeAlpha == 1) {
                                pairCount = 0;
                                running = false;
                                soundEnabled++;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            return;
        }
        if (pausedMenu && !vibrate) {
            if (debt != 6 && debt != 7) {
                if (timer != 1) {
                    switch (keyCode) {
                        case -5:
                        case 103:
                            if (pairCount * 3 + 2 >= GameMidlet.game.textLayout.layoutText(GameMidlet.graphics, 0, labelTexts[soundEnabled], 10, GameUtil.screenHeight - 46, pairCount * 3, 3)) {
                                if (debt == timer - 1 && soundEnabled == 0) {
                                    pairCount = 0;
                                    soundEnabled++;
                                    break;
                                }
                                if (debt == timer - 1 && soundEnabled == 2) {
                                    pairCount = 0;
                                    pausedMenu = false;
                                    soundEnabled = 0;
                                    shiftTime = 7;
                                    GameMidlet.game.cleared[debt] = true;
                                    debt = 0;
                                    labelTexts = null;
                                    buttonLabels = null;
                                    System.gc();
                                    break;
                                }
                                pairCount = 0;
                                vibrate = true;
                                break;
                            }
                            pairCount++;
                            if (GameMidlet.game.warned && timer == 5) {
                                GameMidlet.game.warned = false;
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (keyCode) {
                        case -5:
                        case 103:
                            if (pairCount * 3 + 2 >= GameMidlet.game.textLayout.layoutText(GameMidlet.graphics, 0, labelTexts[soundEnabled], 10, GameUtil.screenHeight - 46, pairCount * 3, 3)) {
                                if (debt == timer - 1 && soundEnabled == 0) {
                                    pairCount = 0;
                                    soundEnabled++;
                                    break;
                                }
                                if (debt == timer - 1 && soundEnabled == 3) {
                                    pairCount = 0;
                                    pausedMenu = false;
                                    soundEnabled = 0;
                                    shiftTime = 7;
                                    GameMidlet.game.cleared[debt] = true;
                                    debt = 0;
                                    labelTexts = null;
                                    buttonLabels = null;
                                    System.gc();
                                    break;
                                }
                                pairCount = 0;
                                vibrate = true;
                                break;
                            }
                            pairCount++;
                            if (GameMidlet.game.warned && timer == 5) {
                                GameMidlet.game.warned = false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                switch (keyCode) {
                    case -5:
                    case 103:
                        if (pairCount * 3 + 2 >= GameMidlet.game.textLayout.layoutText(GameMidlet.graphics, 0, labelTexts[soundEnabled], 10, GameUtil.screenHeight - 46, pairCount * 3, 3)) {
                            if (soundEnabled == 0) {
                                pairCount = 0;
                                soundEnabled++;
                                break;
                            }
                            if (soundEnabled == 2) {
                                pairCount = 0;
                                pausedMenu = false;
                                soundEnabled = 0;
                                if (debt == 6) {
                                    GameMidlet.game.hasRestRoom = true;
                                } else if (debt == 7) {
                                    GameMidlet.game.emergencyUnlocked = true;
                                }
                                debt = 0;
                                labelTexts = null;
                                buttonLabels = null;
                                System.gc();
                                break;
                            }
                            pairCount = 0;
                            vibrate = true;
                            break;
                        }
                        pairCount++;
                        break;
                    default:
                        break;
                }
            }
            return;
        }
        if (tickCounter == 2 && !pairDone) {
            if (GameMidlet.game.stage == 22) {
                if (keyCode == 114) {
                    GameMidlet.game.confirmTutorialEnd();
                } else if (keyCode == 116) {
                    GameMidlet.game.stage = 0;
                    pairCount = 0;
                    pairDone = false;
                    GameMidlet.game.setPhase(16);
                }
                return;
            }
            switch (keyCode) {
                case -5:
                case 103:
                    if (pairCount * 3 + 2 >= GameMidlet.game.textLayout.layoutText(GameMidlet.graphics, 0, infoLines[GameMidlet.game.stage - 1], 10, GameUtil.screenHeight - 46, pairCount * 3, 3)) {
                        switch (GameMidlet.game.stage) {
                            case 1:
                            case 7:
                            case 8:
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 16:
                            case 18:
                            case 21:
                                pairCount = 0;
                                GameMidlet.game.stage++;
                                setupStage();
                                return;
                            default:
                                pairDone = true;
                                return;
                        }
                    }
                    pairCount++;
                    break;
                default:
                    break;
            }
            return;
        }
        if (tickCounter == 1) {
            if (hud.mode == 99 && ((keyCode == -7 && MainMenuScreen.popupState == 0) || (hud.menuIndex == 0 && (keyCode == -5 || keyCode == 103)))) {
                hud.onUnload();
                hud.onHide();
                hud = null;
                System.gc();
                tickCounter = 0;
            } else {
                hud.onKey(keyCode);
            }
            return;
        }
        if (!touchActive) {
            if (hintTimer > 0) {
                handleDialogKey(keyCode);
            } else if (timer > 0) {
                if (level <= 0 || level >= 11) {
                    onKeyAction(keyCode);
                }
            } else {
                handleMenuKey(keyCode);
            }
        }
    }

    /**
     * Handles key input while a room menu or dialog is active
     */
    public void handleMenuKey(int keyCode) {
        int indexTemp;
        if (currentRoom > 0) {
            if (keyCode == -5 || keyCode == 103) {
                currentRoom = 0;
                uiImages = null;
                cursorX = 1;
            }
            return;
        }
        if (!pausedMenu && inMenu) {
            if (keyCode == -5 || keyCode == 103) {
                inMenu = false;
            }
            return;
        }
        if (treatmentTime > 0) {
            if (keyCode == -5 || keyCode == 103) {
                treatmentTime = 0;
            }
            return;
        }
        if (pairDone) {
            onKeyPress(keyCode);
            return;
        }
        if (selectingSlot) {
            switch (keyCode) {
                case -7:
                    selectingSlot = false;
                    selectionIndex = 0;
                    selectedItem[0] = -1;
                    selectedItem[1] = -1;
                    return;
                case -5:
                    selectSlot(selectionIndex);
                    return;
                case -2:
                    selectionIndex = (selectionIndex + 1) % (prevScore + 3);
                    return;
                case -1:
                    selectionIndex = (selectionIndex + prevScore + 3 - 1) % (prevScore + 3);
                    return;
                case 98:
                    selectSlot(7);
                    return;
                case 102:
                    selectSlot(3);
                    return;
                case 103:
                    selectSlot(4);
                    return;
                case 104:
                    selectSlot(5);
                    return;
                case 110:
                    selectSlot(8);
                    return;
                case 114:
                    selectSlot(0);
                    return;
                case 116:
                    selectSlot(1);
                    return;
                case 118:
                    selectSlot(6);
                    return;
                case 121:
                    selectSlot(2);
                    return;
                default:
                    return;
            }
        } else if (showStats) {
            if (keyCode == -5) {
                showStats = false;
                failedCount = 1;
                setSelection(36);
                cursorX = 1;
                if (!GameMidlet.game.emergencyUnlocked && !GameMidlet.game.tutorialMode) {
                    debt = 7;
                    pausedMenu = true;
                    labelTexts = GameMidlet.game.readEventText("minituto7");
                    buttonLabels = GameMidlet.game.readEventText("minituto5");
                }
                return;
            }
            return;
        } else if (vibrate && debt == 6 && keyCode != 117 && keyCode != 106) {
            running = true;
            vibrate = false;
            fadeAlpha = 0;
            return;
        } else if (vibrate && debt == 7 && keyCode != 109) {
            running = true;
            vibrate = false;
            fadeAlpha = 0;
            return;
        } else if (cursorX == 0) {
            switch (keyCode) {
                case -6:
                    tickCounter = 1;
                    hud = new MainMenuScreen(GameMidlet.game);
                    return;
                case -5:
                    pickPatient(patientIndex);
                    if (unlockIndex == 0) {
                        cursorX = 1;
                    }
                    return;
                case -4:
                    cycleSelection(3);
                    return;
                case -3:
                    cycleSelection(2);
                    return;
                case -2:
                case -1:
                    setSelection(combo);
                    cursorX = 1;
                    return;
                case 106:
                    mode = 1;
                    if (!GameMidlet.game.tutorialMode) {
                        if (GameMidlet.game.slots[patientIndex].getIndex() > -1) {
                            if (GameMidlet.game.items[14] > 0 && GameMidlet.game.slots[patientIndex].isVisible() && GameMidlet.game.slots[patientIndex].getCount() < scaleCost(GameScreen.PATIENT_DELAY_TABLE[GameMidlet.game.slots[patientIndex].getIndex()])) {
                                GameMidlet.game.items[14]--;
                                applyAction();
                                return;
                            }
                            if (GameMidlet.game.items[14] == 0) {
                                hintTimer = 2;
                                elapsed = 1;
                            }
                        }
                        return;
                    }
                    if (GameMidlet.game.slots[patientIndex].getIndex() > -1 && GameMidlet.game.slots[patientIndex].isVisible() && GameMidlet.game.slots[patientIndex].getCount() < scaleCost(GameScreen.PATIENT_DELAY_TABLE[GameMidlet.game.slots[patientIndex].getIndex()])) {
                        applyAction();
                    }
                    return;
                case 109:
                    selectingSlot = true;
                    return;
                case 114:
                    pickPatient(0);
                    return;
                case 116:
                    pickPatient(1);
                    return;
                case 117:
                    mode = 0;
                    if (!GameMidlet.game.tutorialMode) {
                        if (GameMidlet.game.slots[patientIndex].getIndex() > -1) {
                            if (GameMidlet.game.items[15] > 0 && GameMidlet.game.slots[patientIndex].isEnabled()) {
                                GameMidlet.game.items[15]--;
                                applyAction();
                                return;
                            }
                            if (GameMidlet.game.items[15] == 0) {
                                hintTimer = 2;
                                elapsed = 1;
                            }
                        }
                        return;
                    }
                    if (GameMidlet.game.slots[patientIndex].getIndex() > -1 && GameMidlet.game.slots[patientIndex].isEnabled()) {
                        applyAction();
                    }
                    return;
                case 121:
                    pickPatient(2);
                    return;
                default:
                    return;
            }
        } else if (cursorX == 1) {
            if (selectedRoom > -1) {
                if (selectedRoom >= 9) {
                    boolean flagUnset = false;
                    for (indexTemp = 0;indexTemp < 6; indexTemp++) {
                        if (GameMidlet.game.beds[selectedRoom - 9 + 3 * money].getFlag(indexTemp) == 1 && !GameMidlet.game.beds[selectedRoom - 9 + 3 * money].isFlagSet(indexTemp)) {
                            flagUnset = true;
                            break;
                        }
                    }
                    if (keyCode == 109 && GameMidlet.game.items[16] > 0 && flagUnset && selectedRoom != 10) {
                        if (!GameMidlet.game.tutorialMode) {
                            GameMidlet.game.items[16]--;
                        }
                        for (indexTemp = 0; indexTemp < 6; indexTemp++) {
                            if (GameMidlet.game.beds[selectedRoom - 9 + 3 * money].getFlag(indexTemp) == 1) {
                                GameMidlet.game.beds[selectedRoom - 9 + 3 * money].setFlag(indexTemp, true);
                            }
                        }
                        if (!GameMidlet.game.tutorialMode) {
                            recoveredCount = 1;
                        }
                    } else {
                        selectedRoom = -1;
                        recoveredCount = 0;
                        releaseMedicalItems();
                        System.gc();
                    }
                } else if (keyCode == 109 && GameMidlet.game.items[selectedRoom] > 0 && !GameMidlet.game.stats[selectedRoom + 9 * money].isLocked()) {
                    if (!GameMidlet.game.tutorialMode) {
                        GameMidlet.game.items[selectedRoom]--;
                    }
                    GameMidlet.game.stats[selectedRoom + 9 * money].setLocked(true);
                    if (!GameMidlet.game.tutorialMode) {
                        recoveredCount = 1;
                    }
                } else {
                    selectedRoom = -1;
                    recoveredCount = 0;
                    releaseMedicalItems();
                    System.gc();
                }
                return;
            }
            switch (keyCode) {
                case -6:
                    tickCounter = 1;
                    hud = new MainMenuScreen(GameMidlet.game);
                    return;
                case -5:
                case -2:
                case -1:
                    if (selectedRoom == -1) {
                        if (GameMidlet.game.finished) {
                            GameMidlet.game.finished = false;
                            bonusCount = 0;
                            changeEnergy(-20);
                            tutorialShown = false;
                            GameMidlet.game.eventState = 0;
                        }
                        if (lives > -1) {
                            lives = -1;
                            totalPatients = 0;
                            changeEnergy(-5);
                            tutorialShown = false;
                            GameMidlet.game.eventState = 0;
                        }
                        if (elapsed > 0 && (initialized || paused)) {
                            paused = false;
                            initialized = false;
                            elapsed = 0;
                            missCount = 0;
                        }
                        combo = -1;
                        clearHighlights();
                        setSelection(GameMidlet.game.slots[patientIndex].getIndex());
                        cursorX = 0;
                    }
                    return;
                case -4:
                    cycleRow(3);
                    return;
                case -3:
                    cycleRow(2);
                    return;
                case 98:
                    handleTileTouch(7);
                    return;
                case 102:
                    handleTileTouch(3);
                    return;
                case 103:
                    handleTileTouch(4);
                    return;
                case 104:
                    handleTileTouch(5);
                    return;
                case 106:
                    handleRowInput(2);
                    return;
                case 109:
                    handleRowInput(1);
                    return;
                case 110:
                    handleTileTouch(8);
                    return;
                case 114:
                    handleTileTouch(0);
                    return;
                case 116:
                    handleTileTouch(1);
                    return;
                case 117:
                    handleRowInput(0);
                    return;
                case 118:
                    handleTileTouch(6);
                    return;
                case 121:
                    handleTileTouch(2);
                    return;
                default:
                    return;
            }
        } else {
            return;
        }
    }

    /**
     * Handles key input while a dialog hint page is active
     *
     * @param keyCode the game key code
     */
    public void handleDialogKey(int keyCode) {
        switch (keyCode) {
            case -7:
            case -5:
                if (hintTimer == 1) {
                    onUnload();
                    System.gc();
                    loadHud();
                    tickCounter = 3;
                } else if (hintTimer == 4) {
                    GameMidlet.game.finalTick = 0;
                    GameMidlet.game.eventState = 0;
                    GameMidlet.game.hour = 18;
                    GameMidlet.game.minute = 0;
                    GameMidlet.game.setPhase(16);
                } else if (hintTimer == 5) {
                    onUnload();
                    System.gc();
                    loadHud();
                    tickCounter = 3;
                } else if (hintTimer == 6) {
                    onUnload();
                    System.gc();
                    loadHud();
                    tickCounter = 3;
                } else if (hintTimer == 7) {
                    GameMidlet.game.endingState = 2;
                }
                elapsed = 0;
                hintTimer = 0;
                return;
            default:
                return;
        }
    }

}
