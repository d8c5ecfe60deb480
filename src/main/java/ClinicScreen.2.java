public class ClinicScreen extends GameScreen {

    // index of the last occupied front-queue slot listed by drawInfoPanel
    int lastAction;

    // draws one bed of the current ward page with its gauge and stage counter
    public void drawUnit(int slot) {
        if (MainCanvas.clinic.beds[slot + 3 * money].getStage() == 0) {
            Gfx.drawAnchoredImage(MainCanvas.graphics, coinImages[0], Gfx.halfWidth - 119 + 32 + slot * 58, Gfx.screenHeight - 31 - bedOffsetY, 20);
            Gfx.drawAnchoredImage(MainCanvas.graphics, faceImages[13 - slot % 2], Gfx.halfWidth - 134 + 61 + slot * 58, Gfx.screenHeight - 25 - bedOffsetY, 3);
        } else if (MainCanvas.clinic.beds[slot + 3 * money].getStage() > 0) {
            Gfx.drawAnchoredImage(MainCanvas.graphics, coinImages[1], Gfx.halfWidth - 119 + 32 + slot * 58, Gfx.screenHeight - 31 - bedOffsetY, 20);
            if (slot % 3 == 1) {
                Gfx.drawAnchoredImage(MainCanvas.graphics, toolImages[0], Gfx.halfWidth - 119 + 33 + slot * 58, Gfx.screenHeight - bedOffsetY, 36);
                Gfx.drawAnchoredImage(MainCanvas.graphics, toolImages[1], Gfx.halfWidth - 119 + 38 + slot * 58 - 3, Gfx.screenHeight - 10 - bedOffsetY, 36);
            } else {
                Gfx.drawAnchoredImage(MainCanvas.graphics, toolImages[0], Gfx.halfWidth - 119 + 34 + slot * 58, Gfx.screenHeight - bedOffsetY, 36);
                Gfx.drawAnchoredImage(MainCanvas.graphics, toolImages[1], Gfx.halfWidth - 119 + 35 + slot * 58, Gfx.screenHeight - 10 - bedOffsetY, 36);
            }
            if (toggles[money] && slot == 1) {
                Gfx.drawAnchoredImage(MainCanvas.graphics, heartImages[0], Gfx.halfWidth - 119 + 61 + 58, Gfx.screenHeight - 27 - bedOffsetY, 3);
                Gfx.drawAnchoredImage(MainCanvas.graphics, heartImages[4], Gfx.halfWidth - 119 + 61 + 57, Gfx.screenHeight - 20 - bedOffsetY, 20);
                if (Engine.frameCount % 3 > 0) {
                    Gfx.drawAnchoredImage(MainCanvas.graphics, heartImages[3], Gfx.halfWidth - 119 + 61 + 58, Gfx.screenHeight - 27 - bedOffsetY, 3);
                }
            } else if (MainCanvas.clinic.beds[slot + 3 * money].kindOf(bedStates[slot + 3 * money]) == 1) {
                drawGauge(slot, MainCanvas.clinic.beds[slot + 3 * money].valueOf(bedStates[slot + 3 * money]), scaleRecovery(GameScreen.COST_TABLE[MainCanvas.clinic.beds[slot + 3 * money].getItem(bedStates[slot + 3 * money])]), Gfx.halfWidth - 120 + 40 + slot * 58, Gfx.screenHeight - 38 - bedOffsetY);
            } else if (MainCanvas.clinic.beds[slot + 3 * money].kindOf(bedStates[slot + 3 * money]) == 2) {
                drawDecreasingGauge(MainCanvas.clinic.beds[slot + 3 * money].valueOf(bedStates[slot + 3 * money]), getCostPercent(), Gfx.halfWidth - 120 + 40 + slot * 58, Gfx.screenHeight - 38 - bedOffsetY);
            }
        }
        MainCanvas.clinic.drawNumber(Gfx.halfWidth - 119 + 1 + 32 + slot * 58, -57 + Gfx.screenHeight - 248 + 295 - bedOffsetY, 0, MainCanvas.clinic.beds[slot + 3 * money].getStage(), doctorImages[0], false);
        MainCanvas.clinic.drawFrame(doctorImages[1], Gfx.halfWidth - 119 + 1 + 40 + slot * 58, -57 + Gfx.screenHeight - 248 + 295 - bedOffsetY, 21, 0, 7, 9);
        MainCanvas.clinic.drawNumber(Gfx.halfWidth - 119 + 1 + 48 + slot * 58, -57 + Gfx.screenHeight - 248 + 295 - bedOffsetY, 0, 6, doctorImages[0], false);
    }

    public void drawBadges() {
        int[] positions = {49, Gfx.screenHeight - 124, 78, Gfx.screenHeight - 133, 81, Gfx.screenHeight - 100, 114, Gfx.screenHeight - 115, 135, Gfx.screenHeight - 101};
        Gfx.drawAnchoredImage(MainCanvas.graphics, effectImages[2], Gfx.halfWidth + 59 - 32, Gfx.screenHeight - 251 + baseY, 0);
        if (Engine.randomBelow(100) < 10) {
            Gfx.drawAnchoredImage(MainCanvas.graphics, effectImages[3], Gfx.halfWidth + 66 - 32, Gfx.screenHeight - 239 + baseY, 0);
        }

        if (dayNumber > 0) {
            Gfx.drawAnchoredImage(MainCanvas.graphics, effectImages[10], Gfx.halfWidth + 48 - 32, Gfx.screenHeight - 256 + baseY, 0);
        }
    }

    // ten-segment gauge filling up with progress / total; blinks while the bed is active
    public void drawGauge(int p, int numProgress, int total, int x, int y) {
        Gfx.drawAnchoredImage(MainCanvas.graphics, faceImages[15], x, y, 20);
        if (numProgress * 10 / total >= 0) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16776187);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16774645);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 1) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16772589);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16766164);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 4, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 2) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16769762);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16758968);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 8, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 3) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16699600);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16617102);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 12, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 4) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16564673);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16279913);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 16, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 5) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16495796);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16140360);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 20, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 6) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16295590);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 15541798);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 24, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 7) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 15768989);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 14356753);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 28, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 8) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 15111830);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 12779520);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 32, y + 2, 3, 4);
        }

        if (numProgress * 10 / total >= 9) {
            if (MainCanvas.clinic.beds[p + 3 * money].isActive(bedStates[p]) && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 14128790);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 10354688);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 36, y + 2, 3, 4);
        }
    }

    public void drawUnitGauge(int p, int x, int y) {
        Gfx.drawAnchoredImage(MainCanvas.graphics, faceImages[15], x, y, 20);
        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 0) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16776187);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16774645);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 1) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16772589);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16766164);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 4, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 2) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16769762);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16758968);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 8, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 3) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16699600);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16617102);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 12, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 4) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16564673);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16279913);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 16, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 5) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16495796);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 16140360);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 20, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 6) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 16295590);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 15541798);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 24, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 7) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 15768989);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 14356753);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 28, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 8) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 15111830);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 12779520);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 32, y + 2, 3, 4);
        }

        if (MainCanvas.clinic.rooms[p + 9 * money].count() * 10 / scaleRecovery(GameScreen.PRICE_TABLE[p]) >= 9) {
            if (MainCanvas.clinic.rooms[p + 9 * money].isOpen() && Engine.frameCount % 2 == 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 14128790);
            } else {
                Gfx.setColorPacked(MainCanvas.graphics, 10354688);
            }

            Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 36, y + 2, 3, 4);
        }
    }

    // ten-segment gauge emptying as p approaches total; drawn only on even frames
    public void drawDecreasingGauge(int p, int total, int x, int y) {
        Gfx.drawAnchoredImage(MainCanvas.graphics, faceImages[15], x, y, 20);
        if (Engine.frameCount % 2 == 0) {
            if (p * 10 / total <= 10) {
                Gfx.setColorPacked(MainCanvas.graphics, 15661311);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3, y + 2, 3, 4);
            }

            if (p * 10 / total <= 9) {
                Gfx.setColorPacked(MainCanvas.graphics, 13955071);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 4, y + 2, 3, 4);
            }

            if (p * 10 / total <= 8) {
                Gfx.setColorPacked(MainCanvas.graphics, 12117503);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 8, y + 2, 3, 4);
            }

            if (p * 10 / total <= 7) {
                Gfx.setColorPacked(MainCanvas.graphics, 9360637);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 12, y + 2, 3, 4);
            }

            if (p * 10 / total <= 6) {
                Gfx.setColorPacked(MainCanvas.graphics, 6931448);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 16, y + 2, 3, 4);
            }

            if (p * 10 / total <= 5) {
                Gfx.setColorPacked(MainCanvas.graphics, 4765174);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 20, y + 2, 3, 4);
            }

            if (p * 10 / total <= 4) {
                Gfx.setColorPacked(MainCanvas.graphics, 2532333);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 24, y + 2, 3, 4);
            }

            if (p * 10 / total <= 3) {
                Gfx.setColorPacked(MainCanvas.graphics, 1151195);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 28, y + 2, 3, 4);
            }

            if (p * 10 / total <= 2) {
                Gfx.setColorPacked(MainCanvas.graphics, 31683);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 32, y + 2, 3, 4);
            }

            if (p * 10 / total <= 1) {
                Gfx.setColorPacked(MainCanvas.graphics, 25502);
                Gfx.fillRectChecked(MainCanvas.graphics, x + 3 + 36, y + 2, 3, 4);
            }
        }

    }

    public void drawPendingCount() {
        if (timer == 0 && roomCount > 0) {
            if (MainCanvas.clinic.levelCount > 0) {
                if (roomCount < 10) {
                    cash = roomCount;
                } else {
                    cash = 10;
                }

                MainCanvas.clinic.drawNumber(Gfx.screenWidth - 50 - cash, 30, 20, MainCanvas.clinic.levelCount, sideImages[0], false);
                Gfx.drawAnchoredImage(MainCanvas.graphics, sideImages[1], Gfx.screenWidth - 30 - cash, 30, 20);
            }

            if (roomCount < 10) {
                if (slotCount == 20) {
                    MainCanvas.clinic.drawFrame(doctorImages[1], Gfx.halfWidth - 32, 35 - roomCount, 0, 0, 7, 9);
                    MainCanvas.clinic.drawNumber(Gfx.halfWidth + 9, 36 - roomCount, 6, dailyGoal, doctorImages[0], true);
                    if (dailyGoal > 999) {
                        MainCanvas.clinic.drawFrame(doctorImages[1], Gfx.halfWidth - 11, 36 - roomCount, 28, 0, 3, 9);
                    }

                    if (dailyGoal > 999999) {
                        MainCanvas.clinic.drawFrame(doctorImages[1], Gfx.halfWidth - 39, 36 - roomCount, 28, 0, 3, 9);
                    }
                } else {
                    for (int i = 0; i < 9; ++i) {
                        if (slotCount == i) {
                            int numberX = MainCanvas.clinic.drawNumber(Gfx.halfWidth - 130 + 68 + i % 3 * 58, Gfx.screenHeight - 140 + i / 3 * 37 - roomCount, 6, dailyGoal, doctorImages[0], true);
                            MainCanvas.clinic.drawFrame(doctorImages[1], numberX - 3, Gfx.screenHeight - 140 + i / 3 * 37 - roomCount, 0, 0, 7, 9);
                            if (dailyGoal > 999) {
                                MainCanvas.clinic.drawFrame(doctorImages[1], Gfx.halfWidth - 130 + 53 + i % 3 * 58, Gfx.screenHeight - 140 + i / 3 * 37 - roomCount, 28, 0, 3, 9);
                            }
                        }
                    }

                    for (int i = 0; i < 3; ++i) {
                        if (slotCount == 9 + i) {
                            int numberX = MainCanvas.clinic.drawNumber(Gfx.halfWidth - 130 + 68 + i * 58, Gfx.screenHeight - 140 + 111 - roomCount, 6, dailyGoal, doctorImages[0], true);
                            MainCanvas.clinic.drawFrame(doctorImages[1], numberX - 3, Gfx.screenHeight - 140 + 111 - roomCount, 0, 0, 7, 9);
                            if (dailyGoal > 999) {
                                MainCanvas.clinic.drawFrame(doctorImages[1], Gfx.halfWidth - 130 + 53 + i * 58, Gfx.screenHeight - 140 + 111 - roomCount, 28, 0, 3, 9);
                            }
                        }
                    }
                }
            }
        }

    }

    public void drawSlotIcons() {
        for (int i = 0; i < 3; ++i) {
            if (MainCanvas.clinic.frontQueue[i].kind() > -1) {
                Gfx.drawAnchoredImage(MainCanvas.graphics, letterImages[i * 2 + waitTime % 2], Gfx.halfWidth + 3 + i * 23 - 32, Gfx.screenHeight - 166 + i * 11 + baseY, 33);
                Gfx.drawAnchoredImage(MainCanvas.graphics, shelfImages[MainCanvas.clinic.frontQueue[i].iconIndex() + 1], Gfx.halfWidth + 3 + i * 23 - 32, Gfx.screenHeight - 235 + i * 11 + baseY - Engine.frameCount % 2, 33);
            }
        }

        if (unlockIndex != 0) {
            Gfx.drawAnchoredImage(MainCanvas.graphics, effectImages[4], Gfx.halfWidth - 18 + patientIndex * 23 - 32 - Engine.frameCount % 2, Gfx.screenHeight - 209 + patientIndex * 11 + baseY, 33);
        }

    }

    public void drawInfoPanel() {
        String text = " ";
        int panelHeight = 64 + prevScore * 12;
        if (prevScore > 0) {
            panelHeight += 10;
        }

        drawButton(0, Gfx.screenHeight - panelHeight, 106, panelHeight, 14);
        MainCanvas.clinic.drawPanel(29, Gfx.screenHeight - 7 - panelHeight, 48, 22, true);
        Gfx.drawAnchoredImage(MainCanvas.graphics, effectImages[5], 52, Gfx.screenHeight - 2 - panelHeight, 17);
        if (prevScore > 0) {
            Gfx.drawAnchoredImage(MainCanvas.graphics, effectImages[6], 53, Gfx.screenHeight - panelHeight + 55, 17);
        }

        if (pairValues[0] > -1) {
            Gfx.setColorPacked(MainCanvas.graphics, 16770947);
            if (pairValues[0] < 3) {
                Gfx.fillRectChecked(MainCanvas.graphics, 20, Gfx.screenHeight - panelHeight + 18 + pairValues[0] * 12, 63, 13);
            } else {
                Gfx.fillRectChecked(MainCanvas.graphics, 20, Gfx.screenHeight - panelHeight + 18 + 11 + pairValues[0] * 12, 63, 13);
            }
        }

        String result;
        for (int i = 0; i < 3; ++i) {
            if (MainCanvas.clinic.frontQueue[i].kind() == -1) {
                result = new StringBuffer().append(i + 1).append(".无患者").toString();
            } else {
                lastAction = i;
                result = new StringBuffer().append(i + 1).append(".").append(TextRes.nurseText[536 + MainCanvas.clinic.frontQueue[i].kind() / 4]).toString();
            }

            MainCanvas.clinic.font.drawString(MainCanvas.graphics, 0, result, 26, Gfx.screenHeight - panelHeight + 19 + i * 12);
        }


        for (int i = 0; i < 6; ++i) {
            if (MainCanvas.clinic.backQueue[i].kind() > -1) {
                result = new StringBuffer().append(i + 4).append(".").append(TextRes.nurseText[536 + MainCanvas.clinic.backQueue[i].kind() / 4]).toString();
                MainCanvas.clinic.font.drawString(MainCanvas.graphics, 0, result, 26, Gfx.screenHeight - panelHeight + 66 + i * 12);
            }
        }

        if (score < 3) {
            MainCanvas.clinic.drawFrame(nurseImages[1], 7 + Engine.frameCount % 2, Gfx.screenHeight - panelHeight + 18 + score * 12, 11, 0, 11, 12);
            MainCanvas.clinic.drawFrame(nurseImages[1], 85 - Engine.frameCount % 2, Gfx.screenHeight - panelHeight + 18 + score * 12, 0, 0, 11, 12);
        } else {
            MainCanvas.clinic.drawFrame(nurseImages[1], 7 + Engine.frameCount % 2, Gfx.screenHeight - panelHeight + 18 + 11 + score * 12, 11, 0, 11, 12);
            MainCanvas.clinic.drawFrame(nurseImages[1], 85 - Engine.frameCount % 2, Gfx.screenHeight - panelHeight + 18 + 11 + score * 12, 0, 0, 11, 12);
        }
    }

}
