public class ClinicScreen extends GameScreen {

    public void drawStatusPanel(int x, int y) {
        Gfx.setColorPacked(Engine.graphics, 5723991);
        Gfx.fillRectChecked(Engine.graphics, x, y, 43, 15);
        Gfx.setColorPacked(Engine.graphics, 1381653);
        Gfx.fillRectChecked(Engine.graphics, x, y + 1, 43, 13);
        Gfx.fillRectChecked(Engine.graphics, x + 1, y, 41, 15);
        Gfx.setColorPacked(Engine.graphics, 16777215);
        Gfx.fillRectChecked(Engine.graphics, x + 15, y + 1, 13, 13);
        if (Engine.game.shieldCount < 1) {
            Gfx.setColorPacked(Engine.graphics, 13027270);
        }
        Gfx.fillRectChecked(Engine.graphics, x + 1, y + 1, 13, 13);
        if (Engine.game.shieldCount < 3) {
            Gfx.setColorPacked(Engine.graphics, 13027270);
        }
        Gfx.fillRectChecked(Engine.graphics, x + 29, y + 1, 13, 13);
        if (GameCanvas.frameTick % 2 == 0) {
            Gfx.setColorPacked(Engine.graphics, 16777215);
            if (this.roomUnlocked[0]) {
                Gfx.fillRectChecked(Engine.graphics, x + 14, y, 15, 15);
            }
            if (this.roomUnlocked[1]) {
                Gfx.fillRectChecked(Engine.graphics, x, y, 15, 15);
            }
            if (this.roomUnlocked[2]) {
                Gfx.fillRectChecked(Engine.graphics, x + 28, y, 15, 15);
            }
        }
        Gfx.setColorPacked(Engine.graphics, 16777062);
        int i;
        for (i = 0; i < 9; ++i) {
            if (Engine.game.slots[i].count() > 0) {
                Gfx.fillRectChecked(Engine.graphics, x + 15 + i % 3 * 4, y + 1 + i / 3 * 3, 5, 4);
            }

            if (Engine.game.slots[i + 9].count() > 0) {
                Gfx.fillRectChecked(Engine.graphics, x + 1 + i % 3 * 4, y + 1 + i / 3 * 3, 5, 4);
            }

            if (Engine.game.slots[i + 18].count() > 0) {
                Gfx.fillRectChecked(Engine.graphics, x + 29 + i % 3 * 4, y + 1 + i / 3 * 3, 5, 4);
            }
        }

        for (i = 0; i < 3; ++i) {
            if (Engine.game.medicines[i].count() > 0) {
                Gfx.fillRectChecked(Engine.graphics, x + 15 + i * 4, y + 10, 5, 4);
            }

            if (Engine.game.medicines[i + 3].count() > 0) {
                Gfx.fillRectChecked(Engine.graphics, x + 1 + i * 4, y + 10, 5, 4);
            }

            if (Engine.game.medicines[i + 6].count() > 0) {
                Gfx.fillRectChecked(Engine.graphics, x + 29 + i * 4, y + 10, 5, 4);
            }
        }

        for (i = 0; i < 36; ++i) {
            Gfx.setColorPacked(Engine.graphics, 12171705);
            Gfx.fillRectChecked(Engine.graphics, x + 2 + i % 9 * 4 + i % 9 / 3 * 2, y + 2 + i / 9 * 3, 3, 2);
            Gfx.setColorPacked(Engine.graphics, 13553358);
            Gfx.fillRectChecked(Engine.graphics, x + 2 + i % 9 * 4 + i % 9 / 3 * 2, y + 3 + i / 9 * 3, 1, 1);
            Gfx.setColorPacked(Engine.graphics, 12895428);
            Gfx.fillRectChecked(Engine.graphics, x + 3 + i % 9 * 4 + i % 9 / 3 * 2, y + 3 + i / 9 * 3, 1, 1);
        }

        this.drawTileGrid(x, y);
    }

    public void drawShelf(int x, int y) {
        Gfx.setColorPacked(Engine.graphics, 16777215);
        Gfx.fillRectChecked(Engine.graphics, x, y, 42, 15);
        Gfx.drawAnchoredImage(Engine.graphics, this.shelfImages[0], x, y + 15, 36);

        for (int i = 0; i < 3; ++i) {
            if (Engine.game.pairs[i].getItemId() > -1) {
                Gfx.drawAnchoredImage(Engine.graphics, this.shelfImages[Engine.game.pairs[i].getImageIndex() + 1], x + 4 + i * 12, y, 20);
            }
        }

    }

    public void drawSpeechBubble() {
        if (Engine.game.pairs[this.patientIndex].getItemId() > -1) {
            Gfx.setColorPacked(Engine.graphics, 12763842);
            Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 88, Gfx.halfHeight + 20 + 32, 176, 31);
            Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 87, Gfx.halfHeight + 19 + 32, 174, 33);
            Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 86, Gfx.halfHeight + 18 + 32, 172, 35);
            Gfx.setColorPacked(Engine.graphics, 7500402);
            Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 87, Gfx.halfHeight + 20 + 32, 174, 31);
            Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 86, Gfx.halfHeight + 19 + 32, 172, 33);
            Gfx.setColorPacked(Engine.graphics, 16777215);
            Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 86, Gfx.halfHeight + 21 + 32, 172, 29);
            Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 85, Gfx.halfHeight + 20 + 32, 170, 31);
            Gfx.drawAnchoredImage(Engine.graphics, this.numberImages[this.patientIndex], Gfx.halfWidth + 88 - 111 + this.patientIndex * 23, Gfx.halfHeight + 21 + 32, 40);
            Engine.game.textRenderer.setOrigin(Gfx.halfWidth - 86, Gfx.halfWidth - 86);
            // Long lines start at the left edge, short ones are centred
            if (GameCanvas.textWidth(this.textLines[Engine.game.pairs[this.patientIndex].getItemId()]) > 168) {
                Engine.game.textRenderer.drawText(Engine.graphics, 0, this.textLines[Engine.game.pairs[this.patientIndex].getItemId()], Gfx.halfWidth - 84, Gfx.halfHeight + 23 + 32);
            } else {
                Engine.game.textRenderer.drawText(Engine.graphics, 0, this.textLines[Engine.game.pairs[this.patientIndex].getItemId()], Gfx.halfWidth - GameCanvas.textWidth(this.textLines[Engine.game.pairs[this.patientIndex].getItemId()]) / 2, Gfx.halfHeight + 30 + 32);
            }

        }

    }

    public void drawRoomFloor() {
        int cursor;
        if (this.currentRoom < 12) {
            for (cursor = 0; cursor < 31; ++cursor) {
                for (int x = 0; x < Gfx.screenWidth / 2; ++x) {
                    Gfx.drawAnchoredImage(Engine.graphics, this.uiImages[2], x * 2, Gfx.halfHeight - 31 + cursor * 2, 24);
                }
            }

            Gfx.drawAnchoredImage(Engine.graphics, this.uiImages[0], Gfx.screenWidth - this.currentRoom * 30, Gfx.halfHeight, 3);
            if (this.currentRoom % 2 == 0) {
                Gfx.drawAnchoredImage(Engine.graphics, this.uiImages[1], Gfx.screenWidth - 35 - this.currentRoom * 30, Gfx.halfHeight - 22, 36);
            }
        } else if (this.currentRoom >= 12) {
            for (cursor = 0; cursor < 31; ++cursor) {
                for (int x = 0; x < Gfx.screenWidth / 2; ++x) {
                    Gfx.drawAnchoredImage(Engine.graphics, this.uiImages[2], x * 2, Gfx.halfHeight - 31 + cursor * 2, 24);
                }
            }

            Gfx.drawAnchoredImage(Engine.graphics, this.uiImages[0], Gfx.screenWidth - this.currentRoom * 30, Gfx.halfHeight, 3);
            if (this.currentRoom % 2 == 0) {
                Gfx.drawAnchoredImage(Engine.graphics, this.uiImages[1], Gfx.screenWidth - 35 - this.currentRoom * 30, Gfx.halfHeight - 22, 36);
            }
        }

    }

    public void showHintPanel() {
        if (Engine.game.hintShown) {
            Engine.game.showDialog(this.hintTexts[1] + TextData.nurseText[551] + this.hintTexts[2], 132);
        } else {
            Engine.game.showHint(this.hintTexts[0], this.pairCount);
        }

    }

    public void drawMissStatus() {
        if (this.initialized || this.paused) {
            Gfx.setColorPacked(Engine.graphics, 12763842);
            Gfx.fillRectChecked(Engine.graphics, 60, 2, 180, 31);
            Gfx.fillRectChecked(Engine.graphics, 61, 1, 178, 33);
            Gfx.fillRectChecked(Engine.graphics, 62, 0, 176, 35);
            Gfx.setColorPacked(Engine.graphics, 7500402);
            Gfx.fillRectChecked(Engine.graphics, 61, 2, 178, 31);
            Gfx.fillRectChecked(Engine.graphics, 62, 1, 176, 33);
            Gfx.setColorPacked(Engine.graphics, 16777215);
            Gfx.fillRectChecked(Engine.graphics, 62, 3, 176, 29);
            Gfx.fillRectChecked(Engine.graphics, 63, 2, 174, 31);
            String message = "";
            if (this.missCount == 1) {
                message = TextData.nurseText[552];
            } else if (this.missCount == 2) {
                message = TextData.nurseText[553];
            } else if (this.missCount == 3) {
                message = TextData.nurseText[554];
            } else if (this.missCount == 4) {
                message = TextData.nurseText[555];
            } else if (this.missCount == 5) {
                message = TextData.nurseText[556];
            } else if (this.paused) {
                message = TextData.nurseText[557];
            }

            Gfx.setColor(Engine.graphics, 0, 0, 0);
            Gfx.drawAnchoredString(Engine.graphics, message, 70, 12, 20);
        }

    }

    public void drawIcons() {
        Engine.game.drawBeds(this.bedImages);
        Engine.game.drawIcons(this.iconImages, new int[]{1, 1, 1, 0, 0, 0, 0, 0, 30});
    }

    public void drawStatsPanel() {
        Engine.game.drawBeds(this.bedImages);
        Engine.game.drawPanel(Gfx.halfWidth - 88 - 10, Gfx.halfHeight - 101, 198, 202, true);
        Gfx.drawAnchoredImage(Engine.graphics, this.overlayImages[0], Gfx.halfWidth, Gfx.halfHeight - 80, 33);
        Engine.game.drawTab(Gfx.halfHeight + 6 - 85, 186, 83);
        Engine.game.drawTab(Gfx.halfHeight + 6, 186, 35);
        Engine.game.drawTab(Gfx.halfHeight + 6 + 37, 186, 35);
        Gfx.setColorPacked(Engine.graphics, 13882323);
        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 25, Gfx.halfHeight - 81 + 6, 80, 11);
        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 25, Gfx.halfHeight - 65 + 6, 35, 11);
        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 25, Gfx.halfHeight - 49 + 6, 35, 11);
        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 25, Gfx.halfHeight - 33 + 6, 53, 11);
        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 25, Gfx.halfHeight - 17 + 6, 101, 11);
        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 25, Gfx.halfHeight + 4 + 6, 101, 11);
        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 25, Gfx.halfHeight + 20 + 6, 101, 11);
        Gfx.setColor(Engine.graphics, 0, 0, 0);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[558], Gfx.halfWidth - 76 - 10, Gfx.halfHeight - 78 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[559], Gfx.halfWidth - 76 - 10, Gfx.halfHeight - 62 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[560], Gfx.halfWidth - 76 - 10, Gfx.halfHeight - 46 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[561], Gfx.halfWidth - 76 - 10, Gfx.halfHeight - 30 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[562], Gfx.halfWidth - 76 - 10, Gfx.halfHeight - 14 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[563], Gfx.halfWidth - 76 - 10, Gfx.halfHeight + 7 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[564], Gfx.halfWidth - 76 - 10, Gfx.halfHeight + 23 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[565], Gfx.halfWidth - 76 - 10, Gfx.halfHeight + 44 - 3 + 6, 20);
        Gfx.drawAnchoredString(Engine.graphics, TextData.nurseText[566], Gfx.halfWidth - 76 - 10, Gfx.halfHeight + 60 - 3 + 6, 20);
        if (!Engine.game.mute && Engine.game.bonusReady) {
            Engine.game.textRenderer.drawText(Engine.graphics, 0, this.hintTexts[1], Gfx.halfWidth - 25 - 10, Gfx.halfHeight + 44 - 3 + 6);
            Engine.game.textRenderer.drawText(Engine.graphics, 0, this.hintTexts[2], Gfx.halfWidth - 25 - 10, Gfx.halfHeight + 60 - 3 + 6);
            if (this.isGoalMet()) {
                Gfx.drawAnchoredImage(Engine.graphics, this.overlayImages[3], Gfx.halfWidth + 37 - 13, Gfx.halfHeight + 60 - 3 + 4, 20);
            } else {
                Gfx.drawAnchoredImage(Engine.graphics, this.overlayImages[4], Gfx.halfWidth + 37 - 3, Gfx.halfHeight + 60 - 3 + 4, 20);
            }
        } else {
            Engine.game.textRenderer.drawText(Engine.graphics, 0, "---", Gfx.halfWidth - 25 - 10, Gfx.halfHeight + 44 - 3 + 6);
            Engine.game.textRenderer.drawText(Engine.graphics, 0, "---", Gfx.halfWidth - 25 - 10, Gfx.halfHeight + 60 - 3 + 6);
        }

        Engine.game.drawNumber(Gfx.halfWidth + 2, Gfx.halfHeight - 77 - 3 + 6, 8, Engine.game.tokens, this.doctorImages[0], false);
        Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 12, Gfx.halfHeight - 77 - 3 + 6, 21, 0, 7, 9);
        Engine.game.drawNumber(Gfx.halfWidth + 46, Gfx.halfHeight - 77 - 3 + 6, 8, Engine.game.cash, this.doctorImages[0], false);
        Engine.game.drawNumber(Gfx.halfWidth + 2, Gfx.halfHeight - 61 - 3 + 6, 8, Engine.game.lives, this.doctorImages[0], false);
        Engine.game.drawNumber(Gfx.halfWidth + 2, Gfx.halfHeight - 45 - 3 + 6, 8, Engine.game.pendingCount, this.doctorImages[0], false);
        Engine.game.drawNumber(Gfx.halfWidth + 19, Gfx.halfHeight - 29 - 3 + 6, 8, Engine.game.money, this.doctorImages[0], true);
        // Thousands separators for large values
        if (Engine.game.money > 999) {
            Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth - 1, Gfx.halfHeight - 28 - 3 + 6, 31, 0, 3, 9);
        }

        if (Engine.game.coins > 0) {
            Engine.game.drawNumber(Gfx.halfWidth + 40, Gfx.halfHeight - 13 - 3 + 6, 8, Engine.game.coins, this.doctorImages[0], true);
            if (Engine.game.coins > 999) {
                Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 20, Gfx.halfHeight - 12 - 3 + 6, 31, 0, 3, 9);
            }

            if (Engine.game.coins > 999999) {
                Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth - 8, Gfx.halfHeight - 12 - 3 + 6, 31, 0, 3, 9);
            }
        } else {
            Engine.game.drawNumber(Gfx.halfWidth + 68, Gfx.halfHeight - 13 - 3 + 6, 8, 0, this.doctorImages[0], false);
        }

        if (Engine.game.reserve > 0) {
            Engine.game.drawNumber(Gfx.halfWidth + 40, Gfx.halfHeight + 8 - 3 + 6, 8, Engine.game.reserve, this.doctorImages[0], true);
            if (Engine.game.reserve > 999) {
                Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 20, Gfx.halfHeight + 9 - 3 + 6, 31, 0, 3, 9);
            }

            if (Engine.game.reserve > 999999) {
                Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth - 8, Gfx.halfHeight + 9 - 3 + 6, 31, 0, 3, 9);
            }
        } else {
            Engine.game.drawNumber(Gfx.halfWidth + 68, Gfx.halfHeight + 8 - 3 + 6, 8, 0, this.doctorImages[0], false);
        }

        Engine.game.drawNumber(Gfx.halfWidth + 68, Gfx.halfHeight + 24 - 3 + 6, 8, Engine.game.bonus, this.doctorImages[0], true);
        if (Engine.game.bonus > 999) {
            Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 48, Gfx.halfHeight + 25 - 3 + 6, 31, 0, 3, 9);
        }

        if (Engine.game.bonus > 999999) {
            Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 20, Gfx.halfHeight + 25 - 3 + 6, 31, 0, 3, 9);
        }

        if (Engine.game.bonus > 999999999) {
            Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth - 8, Gfx.halfHeight + 25 - 3 + 6, 31, 0, 3, 9);
        }

        if (this.powerUps == 0) {
            Engine.game.drawSprite(this.overlayImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 53 - 3 + 6, 0, 0, 26, 28);
        } else if (this.powerUps == 1) {
            Engine.game.drawSprite(this.overlayImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 53 - 3 + 6, 26, 0, 26, 28);
        } else if (this.powerUps == 2) {
            Engine.game.drawSprite(this.overlayImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 53 - 3 + 6, 52, 0, 26, 28);
        } else if (this.powerUps == 3) {
            Engine.game.drawSprite(this.overlayImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 53 - 3 + 6, 78, 0, 26, 28);
        } else if (this.powerUps == 4) {
            Engine.game.drawSprite(this.overlayImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 53 - 3 + 6, 104, 0, 26, 28);
        } else {
            Engine.game.drawSprite(this.overlayImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 53 - 3 + 6, 130, 0, 26, 28);
        }

        Gfx.drawAnchoredImage(Engine.graphics, this.overlayImages[2], Gfx.halfWidth, Gfx.halfHeight + 80 - 3 + 6, 17);
    }

    public void updateMainPanel() {
        if (this.level > -1) {
            int i;
            if (this.timer > 0) {
                this.drawButton(Gfx.halfWidth - 64, Gfx.halfHeight - 65, 128, 131, 22);
            } else {
                this.drawButton(Gfx.halfWidth - 64, Gfx.halfHeight - 81 - 5, 128, 162, 22);
                if (this.level < 9) {
                    Gfx.drawAnchoredImage(Engine.graphics, this.nurseImages[3], Gfx.halfWidth, Gfx.halfHeight + 60, 3);
                } else if (this.level != 10) {
                    Gfx.drawAnchoredImage(Engine.graphics, this.nurseImages[3], Gfx.halfWidth, Gfx.halfHeight + 55, 3);
                }
            }

            if (this.level < 9) {
                this.updateStatus();
                if (Engine.game.slots[this.level + 9 * this.money].getState() >= 2) {
                    this.level = -1;
                    this.recoveredCount = 0;
                    this.releaseMedicalItems();
                    System.gc();
                    return;
                }

                i = 0;
                int tickValue;
                if (Engine.game.slots[this.level].isReady()) {
                    tickValue = GameCanvas.frameTick;
                    if (GameCanvas.frameTick % 2 == 0) {
                        Gfx.setColorPacked(Engine.graphics, 15073298);
                    } else {
                        Gfx.setColorPacked(Engine.graphics, 16764108);
                    }
                } else {
                    tickValue = this.cursorY;
                    Gfx.setColorPacked(Engine.graphics, 15073298);
                }

                Gfx.drawAnchoredImage(Engine.graphics, this.footerImages[0], Gfx.halfWidth, Gfx.halfHeight + 44, 17);
                Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 41, Gfx.halfHeight + 46, 85 * Engine.game.slots[this.level + 9 * this.money].getLevel() / this.scaleRecovery(GameScreen.PRICE_TABLE[this.level]), 3);
                Gfx.setClipRect(Engine.graphics, Gfx.halfWidth - 53, Gfx.halfHeight - 53, 106, 93);
                if (this.powerTimer == 0 || this.powerTimer == 1 || this.powerTimer == 2) {
                    Gfx.drawAnchoredImage(Engine.graphics, this.tickImages[1], Gfx.halfWidth - 23, Gfx.halfHeight + 15, 36);
                    Gfx.drawAnchoredImage(Engine.graphics, this.footerImages[1], Gfx.halfWidth + 8, Gfx.halfHeight - 3, 40);
                }

                Gfx.setClipRect(Engine.graphics, 0, 0, Gfx.screenWidth, Gfx.screenHeight);
                Gfx.setColorPacked(Engine.graphics, 13408614);
                Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth + 9, Gfx.halfHeight - 53 - 20, 41, 18);
                Engine.game.drawSprite(this.nurseImages[2], Gfx.halfWidth + 10, Gfx.halfHeight - 52 - 20, this.level * 16, 0, 16, 16);
                Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 27, Gfx.halfHeight - 48 - 20, 14, 0, 7, 9);
                if (Engine.game.mute) {
                    Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 48 - 20, 54, 0, 13, 9);
                } else {
                    Engine.game.drawNumber(Gfx.halfWidth + 35, Gfx.halfHeight - 48 - 20, 7, Engine.game.ticketCounts[this.level] / 10, this.doctorImages[0], false);
                    Engine.game.drawNumber(Gfx.halfWidth + 42, Gfx.halfHeight - 48 - 20, 7, Engine.game.ticketCounts[this.level] % 10, this.doctorImages[0], false);
                }

                Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 52, Gfx.halfHeight - 53 - 20, 33, 18);
                Gfx.setClipRect(Engine.graphics, Gfx.halfWidth - 52, Gfx.halfHeight - 52 - 20, 32, 16);
                Gfx.drawAnchoredImage(Engine.graphics, this.headerImages[0], Gfx.halfWidth - 51, Gfx.halfHeight - 52 - 20, 20);
                Gfx.drawAnchoredImage(Engine.graphics, this.headerImages[1], Gfx.halfWidth - 34, Gfx.halfHeight - 52 - 20, 20);
                Gfx.setClipRect(Engine.graphics, 0, 0, Gfx.screenWidth, Gfx.screenHeight);
                if (this.recoveredCount > 0) {
                    this.drawLabel();
                }
            } else if (this.level >= 9 || this.timer >= 4) {
                Gfx.setClipRect(Engine.graphics, Gfx.halfWidth - 53, Gfx.halfHeight - 53, 106, 93);

                for (i = 0; i < 42; ++i) {
                    Gfx.drawAnchoredImage(Engine.graphics, this.arrowImages[0], Gfx.halfWidth - 53 + i % 7 * 16, Gfx.halfHeight - 53 + i / 7 * 16, 20);
                }

                for (i = 0; i < 6; ++i) {
                    if (i % 2 == 0) {
                        Gfx.drawAnchoredImage(Engine.graphics, this.arrowImages[1], Gfx.halfWidth - 53, Gfx.halfHeight - 53 + i / 2 * 30, 20);
                        Gfx.drawAnchoredImage(Engine.graphics, this.arrowImages[2], Gfx.halfWidth + 53, Gfx.halfHeight - 53 + i / 2 * 30, 24);
                    }

                    if (Engine.game.medicines[this.level - 9 + 3 * this.money].getStock() == 0) {
                        this.level = -1;
                        this.recoveredCount = 0;
                        this.releaseMedicalItems();
                        System.gc();
                    } else if (Engine.game.medicines[this.level - 9 + 3 * this.money].getCountAt(i) > 0) {
                        if (this.level - 9 == 1) {
                            if (Engine.game.unlocked[9]) {
                                Gfx.drawAnchoredImage(Engine.graphics, this.frameImages[9], Gfx.halfWidth, Gfx.halfHeight - 30, 33);
                            }

                            if (i % 2 == 0) {
                                Gfx.drawAnchoredImage(Engine.graphics, this.arrowImages[3], Gfx.halfWidth - 48, Gfx.halfHeight - 52 + i / 2 * 30, 20);
                            } else {
                                Gfx.drawAnchoredImage(Engine.graphics, this.arrowImages[4], Gfx.halfWidth + 48, Gfx.halfHeight - 52 + i / 2 * 30, 24);
                            }
                        } else {
                            if (Engine.game.unlocked[10]) {
                                Gfx.drawAnchoredImage(Engine.graphics, this.frameImages[10], Gfx.halfWidth, Gfx.halfHeight - 52, 17);
                            }

                            if (i % 2 == 0) {
                                Gfx.drawAnchoredImage(Engine.graphics, this.arrowImages[3], Gfx.halfWidth - 48, Gfx.halfHeight - 53 + i / 2 * 30, 20);
                            } else {
                                Gfx.drawAnchoredImage(Engine.graphics, this.arrowImages[4], Gfx.halfWidth + 48, Gfx.halfHeight - 53 + i / 2 * 30, 24);
                            }
                        }

                        if (this.timer == 0) {
                            this.drawSlot(this.level - 9, i);
                        }
                    }
                }

                Gfx.setClipRect(Engine.graphics, 0, 0, Gfx.screenWidth, Gfx.screenHeight);
                if (this.timer == 0) {
                    Gfx.setColorPacked(Engine.graphics, 13408614);
                    Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth - 52, Gfx.halfHeight - 53 - 20, 33, 18);
                    Gfx.setClipRect(Engine.graphics, Gfx.halfWidth - 52, Gfx.halfHeight - 52 - 20, 32, 16);
                    Gfx.drawAnchoredImage(Engine.graphics, this.headerImages[0], Gfx.halfWidth - 51, Gfx.halfHeight - 52 - 20, 20);
                    Gfx.drawAnchoredImage(Engine.graphics, this.headerImages[1], Gfx.halfWidth - 34, Gfx.halfHeight - 52 - 20, 20);
                    Gfx.setClipRect(Engine.graphics, 0, 0, Gfx.screenWidth, Gfx.screenHeight);
                    if (this.level - 9 != 1) {
                        Gfx.setColorPacked(Engine.graphics, 13408614);
                        Gfx.fillRectChecked(Engine.graphics, Gfx.halfWidth + 9, Gfx.halfHeight - 53 - 20, 41, 18);
                        Engine.game.drawSprite(this.nurseImages[2], Gfx.halfWidth + 10, Gfx.halfHeight - 52 - 20, 256, 0, 16, 16);
                        Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 27, Gfx.halfHeight - 48 - 20, 14, 0, 7, 9);
                        if (Engine.game.mute) {
                            Engine.game.drawSprite(this.doctorImages[1], Gfx.halfWidth + 35, Gfx.halfHeight - 48 - 20, 54, 0, 13, 9);
                        } else {
                            Engine.game.drawNumber(Gfx.halfWidth + 35, Gfx.halfHeight - 48 - 20, 7, Engine.game.ticketCounts[16] / 10, this.doctorImages[0], false);
                            Engine.game.drawNumber(Gfx.halfWidth + 42, Gfx.halfHeight - 48 - 20, 7, Engine.game.ticketCounts[16] % 10, this.doctorImages[0], false);
                        }

                        if (this.recoveredCount > 0) {
                            this.drawLabel();
                        }
                    }
                }

            }
        }
    }
}
