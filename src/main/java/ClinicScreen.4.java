public class ClinicScreen extends GameScreen
{

    public void drawSlot(int group, int slot) {
        GameUtil.setColorPacked(Engine.graphics, 5460819);
        GameUtil.drawRoundRect(Engine.graphics, GameUtil.halfWidth - 20 + slot % 2 * 34, GameUtil.halfHeight - 52 + slot / 2 * 30, 5, 23, 5, 5);
        GameUtil.setColorPacked(Engine.graphics, 16777215);
        GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 19 + slot % 2 * 34, GameUtil.halfHeight - 51 + slot / 2 * 30, 4, 22);
        if (Engine.game.rooms[group + 3 * money].stateAt(slot) == 1)
        {
            if (Engine.game.rooms[group + 3 * money].isFlashing(slot))
            {
                if (Game.frameCount % 2 == 0)
                {
                    GameUtil.setColorPacked(Engine.graphics, 15073298);
                } else
                {
                    GameUtil.setColorPacked(Engine.graphics, 16764108);
                }
            } else
            {
                GameUtil.setColorPacked(Engine.graphics, 15073298);
            }
            // Progress bar filling upwards from the bottom of the slot
            GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 18 + slot % 2 * 34,
                    GameUtil.halfHeight - 50 + slot / 2 * 30 + 20
                    - 20 * Engine.game.rooms[group + 3 * money].progressAt(slot) / scaleRecovery(GameScreen.COST_TABLE[Engine.game.rooms[group + 3 * money].typeAt(slot)]), 2,
                    20 * Engine.game.rooms[group + 3 * money].progressAt(slot) / scaleRecovery(GameScreen.COST_TABLE[Engine.game.rooms[group + 3 * money].typeAt(slot)]));
        } else
        if (Engine.game.rooms[group + 3 * money].stateAt(slot) >= 2)
        {
            GameUtil.setColorPacked(Engine.graphics, 33493);
            GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 18 + slot % 2 * 34, GameUtil.halfHeight - 50 + slot / 2 * 30, 2, 20);
        }
    }

    public void drawPhase() {
        if (initDelay > 0)
        {
            if (!pausedMenu || pausedMenu && vibrate)
            {
                tickStateMachine();
            }
            if (allRoomsOpen)
            {
                allRoomsOpen = false;
                return;
            }
            if (initDelay == 5 && (pausedMenu && vibrate || !pausedMenu && !Engine.game.fading && orb < 2))
            {
                Engine.game.fading = true;
            }
            if (initDelay < 4)
            {
                drawButton(GameUtil.halfWidth - 64, GameUtil.halfHeight - 65, 128, 131, 22);
            }
            scroll++;
        }
        if (initDelay == 3)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, frameImages[0], GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 20);
            GameUtil.drawAnchoredImage(Engine.graphics, splashImages[0], GameUtil.halfWidth - 12, GameUtil.halfHeight + 15, 36);
            if (nextHandleIndex >= equipCost / 5)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[2], GameUtil.halfWidth - 12, GameUtil.halfHeight + 15, 36);
            }
            if (nextHandleIndex >= equipCost / 5 * 2)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[3], GameUtil.halfWidth - 12 + 10, GameUtil.halfHeight + 15 - 5, 36);
            }
            if (nextHandleIndex >= equipCost / 5 * 3)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[4], GameUtil.halfWidth - 12 + 17, GameUtil.halfHeight + 15 - 5, 36);
            }
            if (nextHandleIndex >= equipCost / 5 * 4)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[5], GameUtil.halfWidth - 12 + 28, GameUtil.halfHeight + 15 - 12, 36);
            }
            if (nextHandleIndex >= equipCost)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[6], GameUtil.halfWidth - 12 + 28, GameUtil.halfHeight + 15 - 17, 36);
            } else {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[1], GameUtil.halfWidth - 12 + 33, GameUtil.halfHeight + 15 - 15, 36);
            }
            if (bedCount == 1)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[7 + Game.frameCount % 2], GameUtil.halfWidth - 17, GameUtil.halfHeight + 7, 36);
            } else {
                GameUtil.drawAnchoredImage(Engine.graphics, splashImages[7 + bedCount], GameUtil.halfWidth - 17, GameUtil.halfHeight + 7, 36);
            }
            bedCount = 0;
            GameUtil.drawAnchoredImage(Engine.graphics, cursorImages[2 + Game.frameCount % 2], GameUtil.halfWidth + 41, GameUtil.halfHeight + 33, 33);
            drawGauge();
            if (orb > 1 && orb < 10 && Game.frameCount % 2 == 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, logoImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
            }
            Engine.game.ticker.setRange(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
            Engine.game.ticker.drawScrolling(Engine.graphics, 0, Strings.table[545], GameUtil.halfWidth - 53 - scroll * 5, GameUtil.halfHeight + 45);
            if (scroll * 5 > Game.textWidth(Strings.table[545]))
            {
                scroll = -10;
            }
        } else
        if (initDelay == 2)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, frameImages[0], GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 20);
            GameUtil.setClipRect(Engine.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 93);
            GameUtil.drawAnchoredImage(Engine.graphics, splashImages[4], equipCost - nextHandleIndex % 2 * (Game.frameCount % 2) * 2, GameUtil.halfHeight - 1, 20);
            if (equipCount >= equipCost - 12 && equipCount <= equipCost + splashImages[0].getWidth() + 12)
            {
                if (Game.frameCount % 2 == 0 && nextHandleIndex == 0)
                {
                    GameUtil.drawAnchoredImage(Engine.graphics, splashImages[5], equipCost - 2 - nextHandleIndex * (Game.frameCount % 2) * 2, GameUtil.halfHeight - 3, 20);
                }
                GameUtil.drawAnchoredImage(Engine.graphics, cursorImages[2 + Game.frameCount % 2], GameUtil.halfWidth + 30, GameUtil.halfHeight - 5, 33);
            }
            GameUtil.drawAnchoredImage(Engine.graphics, splashImages[bedCount], equipCount, GameUtil.halfHeight + 38, 33);
            if (orb > 1 && orb < 10 && Game.frameCount % 2 == 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, logoImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
            }
            Engine.game.ticker.setRange(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
            Engine.game.ticker.drawScrolling(Engine.graphics, 0, Strings.table[546], GameUtil.halfWidth - 53 - scroll * 5, GameUtil.halfHeight + 45);
            if (scroll * 5 > Game.textWidth(Strings.table[546]))
            {
                scroll = -10;
            }
        } else
        if (initDelay == 1)
        {
            GameUtil.setColorPacked(Engine.graphics, 16777215);
            GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 62);
            drawMonsterPanel();
        } else
        if (initDelay == 4)
        {
            drawCombatants();
        } else
        if (initDelay == 5)
        {
            drawStatusPanel();
        }
        if (debt > 0 && debt < 11 && Game.frameCount % 4 < 2)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, flashImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
        }
    }

    public void drawStatusPanel() {
        GameUtil.setColorPacked(Engine.graphics, 2418176);
        if (cycle % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, sideImages[0], GameUtil.halfWidth + 7, (GameUtil.halfHeight - 49) + cycle / 2 * 30, 20);
            GameUtil.drawAnchoredImage(Engine.graphics, sideImages[6 + idle], GameUtil.halfWidth - 23, (GameUtil.halfHeight - 23) + cycle / 2 * 30, 40);
            GameUtil.setClipRect(Engine.graphics, GameUtil.halfWidth + 10, (GameUtil.halfHeight - 46) + cycle / 2 * 30, 33, 11);
            GameUtil.fillRectChecked(Engine.graphics, (GameUtil.halfWidth + 43) - barHeight * 3, (GameUtil.halfHeight - 41) + cycle / 2 * 30, barHeight * 3, 1);
            if (idle == 1 && pc > 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, sideImages[4], (GameUtil.halfWidth + 43) - pc * 6, (GameUtil.halfHeight - 41) + cycle / 2 * 30, 3);
            }
            if (barHeight > 1 && wait == 1)
            {
                for (int idx = 0; idx < 20; idx++)
                {
                    GameUtil.drawAnchoredImage(Engine.graphics, sideImages[5], ((GameUtil.halfWidth + 43) + idx * 24) - (barHeight - 12) * 4, (GameUtil.halfHeight - 41) + cycle / 2 * 30, 3);
                }

            }
        } else
        {
            GameUtil.drawAnchoredImage(Engine.graphics, sideImages[0], GameUtil.halfWidth - 7, (GameUtil.halfHeight - 49) + cycle / 2 * 30, 24);
            GameUtil.drawAnchoredImage(Engine.graphics, sideImages[8 + idle], GameUtil.halfWidth + 23, (GameUtil.halfHeight - 23) + cycle / 2 * 30, 36);
            GameUtil.setClipRect(Engine.graphics, GameUtil.halfWidth - 43, (GameUtil.halfHeight - 46) + cycle / 2 * 30, 33, 11);
            GameUtil.fillRectChecked(Engine.graphics, (GameUtil.halfWidth - 10) - barHeight * 3, (GameUtil.halfHeight - 41) + cycle / 2 * 30, barHeight * 3, 1);
            if (idle == 1 && pc > 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, sideImages[4], (GameUtil.halfWidth - 10) - pc * 6, (GameUtil.halfHeight - 41) + cycle / 2 * 30, 3);
            }
            if (barHeight > 1 && wait == 1)
            {
                for (int idx = 0; idx < 20; idx++)
                {
                    GameUtil.drawAnchoredImage(Engine.graphics, sideImages[5], ((GameUtil.halfWidth - 10) + idx * 24) - (barHeight - 12) * 4, (GameUtil.halfHeight - 41) + cycle / 2 * 30, 3);
                }

            }
        }
        GameUtil.setClipRect(Engine.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        GameUtil.setColorPacked(Engine.graphics, 7693913);
        GameUtil.drawRectChecked(Engine.graphics, GameUtil.halfWidth - 51, GameUtil.halfHeight + 29, 101, 6);
        GameUtil.setColorPacked(Engine.graphics, 16777215);
        GameUtil.drawRectChecked(Engine.graphics, GameUtil.halfWidth - 50, GameUtil.halfHeight + 30, 99, 4);
        GameUtil.setColorPacked(Engine.graphics, 15589062);
        GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 49, GameUtil.halfHeight + 31, 98, 3);
        GameUtil.drawAnchoredImage(Engine.graphics, sideImages[3], GameUtil.halfWidth, GameUtil.halfHeight + 32, 3);
        GameUtil.drawAnchoredImage(Engine.graphics, sideImages[1 + idle], (GameUtil.halfWidth - 48) + back, GameUtil.halfHeight + 32, 3);
        if (pc > 0)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, cursorImages[idle], GameUtil.halfWidth, GameUtil.halfHeight + 20, 3);
        } else
        {
            GameUtil.drawAnchoredImage(Engine.graphics, cursorImages[4], GameUtil.halfWidth, (GameUtil.halfHeight + 20) + Game.frameCount % 2 * 4, 33);
        }
        if (orb > 10 && Game.frameCount % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, logoImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
        }
        Engine.game.ticker.setRange(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
        Engine.game.ticker.drawScrolling(Engine.graphics, 0, Strings.table[548], GameUtil.halfWidth - 53 - scroll * 5, GameUtil.halfHeight + 45);
        if (scroll * 5 > Game.textWidth(Strings.table[548]))
        {
            scroll = -10;
        }
    }

    public void drawCombatants() {
        if (hitDelay < 10)
        {
            for (int pattern = 0; pattern < 6; pattern++)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, panelImages[0], (GameUtil.halfWidth - 30) + pattern % 2 * 60, (GameUtil.halfHeight - 44) + pattern / 2 * 30, 3);
                Engine.game.drawRegion(panelImages[6], (GameUtil.halfWidth - 32) + pattern % 2 * 60, (GameUtil.halfHeight - 49) + pattern / 2 * 30, pattern * 5, 0, 5, 10);
            }

        }
        if (scale > 1 && scale2 == 0)
        {
            if (offset % 2 == 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, panelImages[2 + Game.frameCount % 2], GameUtil.halfWidth - 18, (GameUtil.halfHeight - 31) + offset / 2 * 30, 36);
            } else
            {
                GameUtil.drawAnchoredImage(Engine.graphics, panelImages[4 + Game.frameCount % 2], GameUtil.halfWidth + 18, (GameUtil.halfHeight - 31) + offset / 2 * 30, 40);
            }
        }
        if (scale2 > 0)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, cursorImages[cursorIndex], GameUtil.halfWidth, GameUtil.halfHeight - 53, 3);
        }
        if (orb > 1 && orb < 10 && Game.frameCount % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, logoImage, GameUtil.halfWidth, GameUtil.halfHeight, 3);
        }
        Engine.game.ticker.setRange(GameUtil.halfWidth - 53, GameUtil.halfWidth - 53);
        Engine.game.ticker.drawScrolling(Engine.graphics, 0, Strings.table[547], GameUtil.halfWidth - 53 - scroll * 5, GameUtil.halfHeight + 45);
        if (scroll * 5 > Game.textWidth(Strings.table[547]))
        {
            scroll = -10;
        }
    }

    public void drawMonsterPanel() {
        GameUtil.setClipRect(Engine.graphics, GameUtil.halfWidth - 53, GameUtil.halfHeight - 53, 106, 62);
        if (currentMonster == 1)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[0], GameUtil.halfWidth + 53 + speed % 2 * 2, GameUtil.halfHeight + 9, 40);
        } else
        {
            GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[0], GameUtil.halfWidth + 53, GameUtil.halfHeight + 9, 40);
        }
        GameUtil.setClipRect(Engine.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        if (totalHandleIndex < 2)
        {
            if (bugNum > 1 && speed == 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[Game.frameCount % 2 + 3], GameUtil.halfWidth, GameUtil.halfHeight - 19, 3);
                Engine.game.drawNumber(GameUtil.halfWidth - 5, GameUtil.halfHeight - 25, 0, selectedBed, monkeyImages[10], false);
            }
            if (speed > 0 && currentMonster == 1)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[speed + 4], GameUtil.halfWidth + 15, GameUtil.halfHeight - 8, 3);
            }
            GameUtil.setColor(Engine.graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(Engine.graphics, Strings.table[567], GameUtil.halfWidth, GameUtil.halfHeight + 25, 17);
            GameUtil.drawAnchoredString(Engine.graphics, Strings.table[568], GameUtil.halfWidth, GameUtil.halfHeight + 45, 17);
        } else
        {
            GameUtil.drawAnchoredImage(Engine.graphics, frameImages[1], GameUtil.halfWidth, GameUtil.halfHeight - 51, 17);
            GameUtil.setColorPacked(Engine.graphics, 15073298);
            GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 41, GameUtil.halfHeight - 49, 85 * (10 - bugNum) / 10, 3);
            GameUtil.drawAnchoredImage(Engine.graphics, cursorImages[4], GameUtil.halfWidth, (GameUtil.halfHeight - 18) - Game.frameCount % 2 * 2, 33);
            GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[1], GameUtil.halfWidth - 23, GameUtil.halfHeight - 8, 6);
            int itemX = itemLevel;
            if (itemLevel > 21)
            {
                itemX = 21;
            }
            GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[8], (GameUtil.halfWidth - 20) + itemX, GameUtil.halfHeight - 8, 10);
            GameUtil.setClipRect(Engine.graphics, GameUtil.halfWidth - 20, GameUtil.halfHeight - 12, 21, 12);
            for (int i = 0; i < 21; i++)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[9], (GameUtil.halfWidth - 20) + itemX + i, GameUtil.halfHeight - 8, 3);
            }

            GameUtil.setClipRect(Engine.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
            GameUtil.drawAnchoredImage(Engine.graphics, monkeyImages[2], GameUtil.halfWidth - 25, GameUtil.halfHeight - 8, 3);
            GameUtil.setColor(Engine.graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(Engine.graphics, Strings.table[569], GameUtil.halfWidth, GameUtil.halfHeight + 25, 17);
            GameUtil.drawAnchoredString(Engine.graphics, Strings.table[570], GameUtil.halfWidth, GameUtil.halfHeight + 45, 17);
        }
        GameUtil.setClipRect(Engine.graphics, 0, 0, GameUtil.screenWidth, GameUtil.screenHeight);
        if (orb > 1 && orb < 10 && Game.frameCount % 2 == 0)
        {
            GameUtil.drawAnchoredImage(Engine.graphics, logoImage, GameUtil.halfWidth, GameUtil.halfHeight - 31, 3);
        }
    }

    public void drawGauge() {
        GameUtil.drawAnchoredImage(Engine.graphics, frameImages[1], GameUtil.halfWidth, GameUtil.halfHeight - 51, 17);
        GameUtil.setColorPacked(Engine.graphics, 15073298);
        if (initDelay == 3)
        {
            GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 41, GameUtil.halfHeight - 49, (85 * maxUpgrade) / 50, 3);
        } else
        if (initDelay == 1)
        {
            GameUtil.fillRectChecked(Engine.graphics, GameUtil.halfWidth - 41, GameUtil.halfHeight - 49, (85 * maxUpgrade) / 10, 3);
        }
    }

    public void drawBadge() {
        if (nextRoom < 8)
        {
            if (nextRoom > 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, badgeImages[0], GameUtil.halfWidth, GameUtil.halfHeight, 3);
            }
            if (nextRoom > 1)
            {
            }
            if (nextRoom > 2)
            {
            }
        }
    }

    public void drawLabel() {
        GameUtil.drawAnchoredImage(Engine.graphics, logoImages1[2], GameUtil.halfWidth + 20, (GameUtil.halfHeight - 45 - 20) - scaleRecoveryCount, 0);
        Engine.game.drawNumber(GameUtil.halfWidth + 39, (GameUtil.halfHeight - 53 - 20) - scaleRecoveryCount, 20, 1, logoImages1[0], false);
    }

    public void drawSlotIcons2() {
        for (int i = 0; i < 9; i++)
        {
            if (Engine.game.beds[i + 9 * money].emoteIndex() > 0)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, coinImages[0], GameUtil.halfWidth - 90 + 28 + i % 3 * 58, GameUtil.screenHeight - 258 + 118 + i / 3 * 37 - spacing + Game.frameCount % 2, 17);
                GameUtil.drawAnchoredImage(Engine.graphics, coinImages[Engine.game.beds[i + 9 * money].emoteIndex()], GameUtil.halfWidth - 90 + 28 + i % 3 * 58, GameUtil.screenHeight - 258 + 128 + i / 3 * 37 - spacing + Game.frameCount % 2, 3);
            }
        }

        for (int i = 0; i < 3; i++)
        {
            if (Engine.game.rooms[i + 3 * money].state() == 4)
            {
                GameUtil.drawAnchoredImage(Engine.graphics, coinImages[0], GameUtil.halfWidth - 90 + 28 + i * 58, GameUtil.screenHeight - 258 + 230 - spacing + Game.frameCount % 2, 17);
                GameUtil.drawAnchoredImage(Engine.graphics, coinImages[2], GameUtil.halfWidth - 90 + 28 + i * 58, GameUtil.screenHeight - 258 + 240 - spacing + Game.frameCount % 2, 3);
            }
        }

    }

    public void drawTile(int type, int x, int y) {
        switch (type)
        {
        case 1:
            GameUtil.setColorPacked(Engine.graphics, 14091782);
            break;

        case 2:
            GameUtil.setColorPacked(Engine.graphics, 32511);
            break;

        case 3:
            GameUtil.setColorPacked(Engine.graphics, 38948);
            break;

        case 4:
            GameUtil.setColorPacked(Engine.graphics, 0);
            break;
        }
        if (type > 0)
        {
            GameUtil.fillRectChecked(Engine.graphics, x, y, 3, 2);
        }
    }

    public void drawTileGrid(int x, int y) {
        for (int i = 0; i < 9; i++)
        {
            if (Engine.game.beds[i].status() <= 1 || Game.frameCount % 2 != 1)
            {
                drawTile(Engine.game.beds[i].status(), x + 16 + i % 3 * 4, y + 2 + i / 3 * 3);
            }
            if (Engine.game.unlockedFloors < 1)
            {
                drawTile(4, x + 2 + i % 3 * 4, y + 2 + i / 3 * 3);
            } else
            if (Engine.game.beds[i + 9].status() <= 1 || Game.frameCount % 2 != 1)
            {
                drawTile(Engine.game.beds[i + 9].status(), x + 2 + i % 3 * 4, y + 2 + i / 3 * 3);
            }
            if (Engine.game.unlockedFloors < 3)
            {
                drawTile(4, x + 30 + i % 3 * 4, y + 2 + i / 3 * 3);
            } else
            if (Engine.game.beds[i + 18].status() <= 1 || Game.frameCount % 2 != 1)
            {
                drawTile(Engine.game.beds[i + 18].status(), x + 30 + i % 3 * 4, y + 2 + i / 3 * 3);
            }
        }

        for (int i = 0; i < 3; i++)
        {
            if (Engine.game.rooms[i].stateAt(roomSlots[i]) <= 1 || Game.frameCount % 2 != 1)
            {
                drawTile(Engine.game.rooms[i].stateAt(roomSlots[i]), x + 16 + i * 4, y + 11);
            }
            if (Engine.game.unlockedFloors < 1)
            {
                drawTile(4, x + 2 + i * 4, y + 11);
            } else
            if (Engine.game.rooms[i + 3].stateAt(roomSlots[i + 3]) <= 1 || Game.frameCount % 2 != 1)
            {
                drawTile(Engine.game.rooms[i + 3].stateAt(roomSlots[i + 3]), x + 2 + i * 4, y + 11);
            }
            if (Engine.game.unlockedFloors < 3)
            {
                drawTile(4, x + 30 + i * 4, y + 11);
            } else
            if (Engine.game.rooms[i + 6].stateAt(roomSlots[i + 6]) <= 1 || Game.frameCount % 2 != 1)
            {
                drawTile(Engine.game.rooms[i + 6].stateAt(roomSlots[i + 6]), x + 30 + i * 4, y + 11);
            }
        }

    }

    public void drawHud() {
        GameUtil.setColorPacked(Engine.graphics, 16777215);
        GameUtil.fillRectChecked(Engine.graphics, 0, 0, GameUtil.screenWidth, 35);
        GameUtil.setColorPacked(Engine.graphics, 5335699);
        GameUtil.fillRectChecked(Engine.graphics, 0, 1, GameUtil.screenWidth - 1, 17);
        GameUtil.fillRectChecked(Engine.graphics, 0, 17, GameUtil.screenWidth - 1, 17);
        GameUtil.setColorPacked(Engine.graphics, 10599896);
        GameUtil.fillRectChecked(Engine.graphics, 0, 2, GameUtil.screenWidth - 2, 15);
        GameUtil.fillRectChecked(Engine.graphics, 0, 18, GameUtil.screenWidth - 2, 15);
        GameUtil.setColorPacked(Engine.graphics, 12112362);
        GameUtil.fillRectChecked(Engine.graphics, 0, 4, GameUtil.screenWidth - 2, 9);
        GameUtil.fillRectChecked(Engine.graphics, 0, 20, GameUtil.screenWidth - 2, 9);
        GameUtil.setColorPacked(Engine.graphics, 13364220);
        GameUtil.fillRectChecked(Engine.graphics, 0, 6, GameUtil.screenWidth - 2, 4);
        GameUtil.fillRectChecked(Engine.graphics, 0, 22, GameUtil.screenWidth - 2, 4);
        Engine.game.drawRegion(hudIcons[0], GameUtil.screenWidth - 67, 4, 0, 0, 17, 13);
        Engine.game.drawRegion(hudIcons[0], GameUtil.screenWidth - 123, 20, 17, 0, 11, 13);
        Engine.game.drawHudIcon(GameUtil.screenWidth - 38, 2);

        if (Engine.game.coins > 0)
        {
            Engine.game.drawNumber(GameUtil.screenWidth - 108, 5, 8, Engine.game.coins, doctorImages[0], true);

            // Thousands separators
            if (Engine.game.coins > 999)
            {
                Engine.game.drawRegion(doctorImages[1], (GameUtil.screenWidth - 88) - 41, 6, 31, 0, 3, 9);
            }
            if (Engine.game.coins > 999999)
            {
                Engine.game.drawRegion(doctorImages[1], (GameUtil.screenWidth - 60) - 42, 6, 31, 0, 3, 9);
            }
        }
        else
        {
            Engine.game.drawNumber(GameUtil.screenWidth - 80, 5, 8, 0, doctorImages[0], false);
        }

        if (Engine.game.money > 0)
        {
            Engine.game.drawNumber(GameUtil.screenWidth - 134, 21, 8, Engine.game.money, doctorImages[0], true);

            if (Engine.game.money > 999)
            {
                Engine.game.drawRegion(doctorImages[1], GameUtil.screenWidth - 154, 21, 31, 0, 3, 9);
            }
        }
        else
        {
            if (Engine.game.money < 0)
            {
                Engine.game.money = 0;
            }

            Engine.game.drawNumber(GameUtil.screenWidth - 134, 21, 8, 0, doctorImages[0], false);
        }

        if (cursorX == 0)
        {
            drawMeterLow(GameUtil.screenWidth - 46, 18);
        }
        else
        {
            if (cursorX == 1)
            {
                drawMeterHigh(GameUtil.screenWidth - 46, 18);
            }
        }
        if (goalProgress > -1 && goalProgress < 36)
        {
            GameUtil.setColor(Engine.graphics, 0, 0, 0);
            GameUtil.drawAnchoredString(Engine.graphics, Strings.table[536 + goalProgress / 4], GameUtil.screenWidth - 100, 20, 20);
        }
    }

    public void drawButton(int x, int y, int w, int h, int capR) {
        Engine.game.drawPanel(x, y, w, h, true);
        GameUtil.setColorPacked(Engine.graphics, 16774616);
        GameUtil.fillRectExtra(Engine.graphics, x + 5, y + 5, w - 10, h - 10, 8, 5);
        GameUtil.setColorPacked(Engine.graphics, 16744860);
        GameUtil.fillRectChecked(Engine.graphics, (x + capR) - 2, y + 5, 11, 2);
        GameUtil.fillRectChecked(Engine.graphics, (x + w) - (capR + 9), y + 5, 11, 2);
        GameUtil.setColorPacked(Engine.graphics, 16777215);
        GameUtil.fillRectChecked(Engine.graphics, x + (capR - 1), y - 2, 9, 2);
        GameUtil.fillRectChecked(Engine.graphics, (x + w) - (capR + 8), y - 2, 9, 2);
        GameUtil.setColorPacked(Engine.graphics, 8026746);
        GameUtil.fillRectChecked(Engine.graphics, x + capR, y - 1, 3, 7);
        GameUtil.fillRectChecked(Engine.graphics, (x + capR) + 4, y - 1, 3, 7);
        GameUtil.fillRectChecked(Engine.graphics, (x + w) - (capR + 7), y - 1, 3, 7);
        GameUtil.fillRectChecked(Engine.graphics, (x + w) - (capR + 3), y - 1, 3, 7);
        GameUtil.setColorPacked(Engine.graphics, 12303291);
        GameUtil.fillRectChecked(Engine.graphics, x + capR + 1, y, 1, 5);
        GameUtil.fillRectChecked(Engine.graphics, x + capR + 5, y, 1, 5);
        GameUtil.fillRectChecked(Engine.graphics, (x + w) - (capR + 6), y, 1, 5);
        GameUtil.fillRectChecked(Engine.graphics, (x + w) - (capR + 2), y, 1, 5);
    }

    public void drawStatsMessage() {
        if (showStats)
        {
            Engine.game.showMessage(Strings.table[571], messageTimer);
        }
    }

    public void drawMenuMessage() {
        if (inMenu)
        {
            Engine.game.showMessage(Strings.table[572], messageTimer);
        }
    }
}
