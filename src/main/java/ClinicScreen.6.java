public class ClinicScreen extends GameScreen {

	public void updateBed(int i) {
		int i1 = GameCanvas.randomBelow(100);
		if (Scene.game.bedStats[i].getValue() > 0) {
			if (Scene.game.bedStats[i % 9].isLocked()) {
				Scene.game.bedStats[i].setMax(Scene.game.bedStats[i]
						.getMax() + 2);
			} else {
				Scene.game.bedStats[i].setMax(Scene.game.bedStats[i]
						.getMax() + 1);
			}
		}
		if (Scene.game.bedStats[i].getValue() == 1) {
			if (Scene.game.bedStats[i].getMax() >= scaleRecovery((PRICE_TABLE[i % 9]))) {
				Scene.game.bedStats[i].setMax(0);
				Scene.game.bedStats[i].setValue(2);
				Scene.game.bedStats[i].setLocked(false);
				recoveredCount = 0;
				if (i1 < 5) {
					Scene.game.bedStats[i].setValue(3);
				} else {
					i1 = GameCanvas.randomBelow(100);
					if (Scene.game.bedStats[i].getLevel() == 0) {
						if (i1 < 2) {
							Scene.game.bedStats[i].setLevel(1);
						} else if (i1 < 4) {
							Scene.game.bedStats[i]
									.setLevel(2);
						} else {
							if (i1 < 10
									&& (i == 1 + 9 * money || i == 6 + 9 * money)) {
								Scene.game.bedStats[i]
										.setLevel(3);
							}
						}
					}
				}
			}
		} else if (Scene.game.bedStats[i].getValue() == 2) {
			blockedCount[i / 9] = true;
			if (Scene.game.bedStats[i]
					.getMax() >= getCostPercent()) {
				changeEnergy(-5);
				tutorialShown = false;
				Scene.game.chainCount = 0;
				Scene.game.patientTotal++;
				queueSize = 0;
				Scene.game.bedStats[i] = new Stats();
			}
		} else if (Scene.game.bedStats[i].getValue() == 3) {
			blockedCount[i / 9] = true;
			if (Scene.game.bedStats[i]
					.getMax() == getCostPercent()) {
				changeEnergy(-5);
				tutorialShown = false;
				Scene.game.chainCount = 0;
				queueSize = 0;
				Scene.game.bedStats[i] = new Stats();
			}
		}
	}

	public void updateCountdown() {
		if (lives > -1) {
			if (totalPatients == getCostPercent()) {
				changeEnergy(-5);
				tutorialShown = false;
				Scene.game.chainCount = 0;
				lives = -1;
				setSelection(combo);
				totalPatients = 0;
			} else if (totalPatients < getCostPercent()) {
				totalPatients++;
			}
		}
	}

	public void timerImages(int i) {
		if (Scene.game.slots[i].getIndex() > -1) {
			if (Scene.game.slots[i].getIndex() < 36) {
				Scene.game.slots[i].setCount(Scene.game.slots[i].getCount() + 1);
				if (Scene.game.slots[i].getCount() < 0) {
					Scene.game.slots[i].setTimer(3);
				} else {
					if (Scene.game.slots[i].getCount() < scaleCost(((TIME_TABLE[Scene.game.slots[i]
							.getIndex()]))) * 3 / 10) {
						Scene.game.slots[i].setTimer(0);
					} else if (Scene.game.slots[i]
							.getCount() < scaleCost(((TIME_TABLE[Scene.game.slots[i]
							.getIndex()]))) * 7 / 10) {
						Scene.game.slots[i].setTimer(1);
					} else {
						Scene.game.slots[i].setTimer(2);
					}
				}
				if (Scene.game.slots[i].getTimer() == 2
						&& Scene.game.slots[i].getCount() >=  scaleCost(((TIME_TABLE[Scene.game.slots[i].getIndex()])))) {
					changeEnergy(-5);
					if (Scene.game.slots[patientIndex].getIndex() == combo) {
						combo = -1;
					}
					tutorialShown = false;
					Scene.game.chainCount = 0;
					Scene.game.patientTotal++;
					Scene.game.slots[i] = new Slot();
					unlockIndex--;
					selectFirstSlot();
					if (cursorX == 0) {
						goalProgress = Scene.game.slots[patientIndex].getIndex();
					} else {
						goalProgress = combo;
					}
					setSelection(goalProgress);
				}
			}
		} else {
			if (letterImages[i * 2] != null) {
				letterImages[i * 2] = null;
				System.gc();
			}
			if (letterImages[(i * 2) + 1] != null) {
				letterImages[(i * 2) + 1] = null;
				System.gc();
			}
		}
	}

	public void updatePenalty() {
		if (Scene.game.penaltyActive) {
			unlockCost++;
			if (unlockCost == 100) {
				Scene.game.penaltyActive = false;
				showStats = false;
				unlockCost = 0;
				tutorialShown = false;
				Scene.game.chainCount = 0;
				changeEnergy(-20);
				setSelection(combo);
			}
		}
	}

	public void compactStorage() {
		for (int i = 0; i < 6; i++) {
			if (Scene.game.storage[i].getIndex() == -1) {
				for (int j = i; j < 5; j++) {
					Scene.game.storage[j] = Scene.game.storage[j + 1];
					Scene.game.storage[j + 1] = new Slot();
				}
			} else {
				prevScore = i + 1;
			}
		}
		boolean empty = true;
		for (int k = 0; k < 6; k++) {
			if (Scene.game.storage[k].getIndex() > -1) {
				empty = false;
				break;
			}
		}
		if (empty) {
			prevScore = 0;
		}
		if (score == prevScore + 3) {
			score--;
		}
	}

	public void changeFloor(int direction) {
		if (direction == 2) {
			if (money == 0) {
				if (Scene.game.floorsUnlocked > 0) {
					money = 1;
				}
			} else if (money == 2) {
				money = 0;
			}
		} else {
			if (money == 0) {
				if (Scene.game.floorsUnlocked > 2) {
					money = 2;
				}
			} else if (money == 1) {
				money = 0;
			}
		}
	}

	public void cyclePatient(int i) {
		int i2 = patientIndex;
		do {
			if (i == 2) {
				patientIndex = (patientIndex + 2) % 3;
			} else {
				patientIndex = (patientIndex + 1) % 3;
			}
		} while (patientIndex != i2 && Scene.game.slots[patientIndex].getIndex() == -1);
		if (patientIndex != i2) {
			showMenu = false;
			queueSize = 0;
			setSelection(Scene.game.slots[patientIndex].getIndex());
		}
	}

	public void useItem() {
		if (mode == 0 && Scene.game.slots[patientIndex].isEnabled()) {
			Scene.game.slots[patientIndex].setCount(-scaleCost(((TIME_TABLE[Scene.game.slots[patientIndex]
					.getIndex()])))*2);
			Scene.game.slots[patientIndex].setEnabled(false);
		} else if (mode == 1 && Scene.game.slots[patientIndex].isVisible()) {
			if (Scene.game.slots[patientIndex].getTimer() > 0) {
				Scene.game.slots[patientIndex].setTimer(Scene.game.slots[patientIndex].getTimer() - 1);
				if (Scene.game.slots[patientIndex].getTimer() == 0) {
					Scene.game.slots[patientIndex].setCount(0);
				}
				if (Scene.game.slots[patientIndex].getTimer() == 1) {
					Scene.game.slots[patientIndex].setCount(scaleCost(TIME_TABLE[Scene.game.slots[patientIndex].getIndex()]) * 3 / 10);
				}
			}
			Scene.game.slots[patientIndex].setVisible(false);
		}
		itemCooldown = 1;
		showMenu = false;
		queueSize = 0;
	}

	public boolean checkTrophy() {
		boolean flag = false;
		if (Scene.game.treatmentTime == 0) {
			if (Scene.game.curedCount >= 20) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 1) {
			if (Scene.game.comboCount >= 10) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 2) {
			if (Scene.game.earnings >= 500) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 3) {
			if (Scene.game.clearCount > 0) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 4) {
			if (powerUps < 3) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 5) {
			if (Scene.game.curedCount >= 30) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 6) {
			if (Scene.game.comboCount >= 20) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 7) {
			if (Scene.game.earnings >= 1000) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 8) {
			if (Scene.game.clearCount >= 2) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 9) {
			if (powerUps < 2) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 10) {
			if (Scene.game.curedCount >= 40) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 11) {
			if (Scene.game.comboCount >= 30) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 12) {
			if (Scene.game.earnings >= 2000) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 13) {
			if (Scene.game.clearCount >= 3) {
				flag = true;
			}
		} else if (Scene.game.treatmentTime == 14) {
			if (powerUps == 0) {
				flag = true;
			}
		}
		return flag;
	}

	public void checkTrophyUnlock() {
		if (Scene.game.treatmentTime == 0 && Scene.game.daysPlayed >= 4) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 1 && Scene.game.daysPlayed >= 6) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 2
				&& Scene.game.daysPlayed >= 8) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 3
				&& Scene.game.daysPlayed >= 10) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 4
				&& Scene.game.daysPlayed >= 12) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 5
				&& Scene.game.daysPlayed >= 14) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 6
				&& Scene.game.daysPlayed >= 16) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 7
				&& Scene.game.daysPlayed >= 18) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 8
				&& Scene.game.daysPlayed >= 20) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 9
				&& Scene.game.daysPlayed >= 22) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 10
				&& Scene.game.daysPlayed >= 24) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 11
				&& Scene.game.daysPlayed >= 26) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 12
				&& Scene.game.daysPlayed >= 28) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 13
				&& Scene.game.daysPlayed >= 30) {
			Scene.game.trophyActive = true;
		} else if (Scene.game.treatmentTime == 14
				&& Scene.game.daysPlayed >= 35) {
			Scene.game.trophyActive = true;
		}
	}

	public void selectSlot(int i) {
		if (i < 3) {
			if (pairValues[0] <= -1 || pairValues[0] >= 3 || pairValues[1] >= 0) {
				this.score = i;
			}
			if (pairValues[0] == -1) {
				pairValues[0] = this.score;
			} else // select same button = deselect
			if (this.score == pairValues[0]) {
				pairValues[0] = -1;
			} else if (pairValues[0] >= 3) {
				pairValues[1] = this.score;
				swapSelected();
				if (pairDone) {
					mute = false;
					pairDone = false;
					Scene.game.swapCount++;
					setSelection(Scene.game.slots[patientIndex].getIndex());
					pairCount = 0;
				}
			}
		} else if (Scene.game.storage[i - 3].getIndex() > -1) {
			this.score = i;
			if (pairValues[0] < 0) {
				pairValues[0] = this.score;
			} else if (pairValues[0] < 3 && Scene.game.storage[this.score - 3].getIndex() > -1) {
				pairValues[1] = this.score;
				swapSelected();
				if (pairDone) {
					mute = false;
					pairDone = false;
					Scene.game.swapCount++;
					setSelection(Scene.game.slots[patientIndex].getIndex());
					pairCount = 0;
				}
			} else if (this.score == pairValues[0]) {
				pairValues[0] = -1;
			} else {
				pairValues[1] = this.score;
				swapSelected();
			}
		}
	}

	// Selections below 3 are active slots, the rest index storage from 3 on.
	public void swapSelected() {
		if (pairValues[0] < 3) {
			Slot temp = Scene.game.slots[pairValues[0]];
			if (pairValues[1] >= 3) {
				Scene.game.slots[pairValues[0]] = Scene.game.storage[pairValues[1] - 3];
				Scene.game.storage[pairValues[1] - 3] = temp;
				setPatientIcon(pairValues[0]);
			}
		} else {
			Slot temp = Scene.game.storage[pairValues[0] - 3];
			if (pairValues[1] < 3) {
				Scene.game.storage[pairValues[0] - 3] = Scene.game.slots[pairValues[1]];
				Scene.game.slots[pairValues[1]] = temp;
				setPatientIcon(pairValues[1]);
			} else {
				Scene.game.storage[pairValues[0] - 3] = Scene.game.storage[pairValues[1] - 3];
				Scene.game.storage[pairValues[1] - 3] = temp;
			}
		}
		setSelection(Scene.game.slots[patientIndex].getIndex());
		score = pairValues[1];
		mute = false;
		pairValues[0] = -1;
		pairValues[1] = -1;
	}

	public void computeBestSlots() {
		for (int i = 0; i < 9; i++) {
			bedStates[i] = 0;
			for (int j = 0; j < 6; j++) {
				if (Scene.game.wards[i].getSlotState(j) == 3) {
					bedStates[i] = j;
					break;
				} else if (Scene.game.wards[i].getSlotState(j) == 2) {
					bedStates[i] = j;
					break;
				} else if (Scene.game.wards[i].getSlotState(j) == 1) {
					if (Scene.game.wards[i].getSlotState(bedStates[i]) == 0) {
						bedStates[i] = j;
					} else if (scaleRecovery((COST_TABLE[Scene.game.wards[i].getSlotItem(j)]))
							- Scene.game.wards[i].getSlotProgress(j) < scaleRecovery((COST_TABLE[Scene.game.wards[i].getSlotItem(bedStates[i])]))
							- Scene.game.wards[i].getSlotProgress(bedStates[i])) {
						bedStates[i] = j;
					}
				}
			}
		}
	}

	public void addBonusItems() {
		Scene.game.inventory[8] += 30;
		Scene.game.inventory[2] += 3;
		Scene.game.inventory[1] += 1;
		Scene.game.inventory[0] += 1;
		Scene.game.bonusTimer = 5;
	}

	public void computeRating() {
		if (Scene.game.patientTotal == 0) {
			powerUps = 5;
		} else if (Scene.game.patientTotal >= 20
				&& Scene.game.curedCount * 100 / Scene.game.patientTotal >= 100) {
			powerUps = 0;
		} else if (Scene.game.patientTotal >= 15
				&& Scene.game.curedCount * 100 / Scene.game.patientTotal >= 90) {
			powerUps = 1;
		} else if (Scene.game.patientTotal >= 15
				&& Scene.game.curedCount * 100 / Scene.game.patientTotal >= 80) {
			powerUps = 2;
		} else if (Scene.game.patientTotal >= 10
				&& Scene.game.curedCount * 100 / Scene.game.patientTotal >= 70) {
			powerUps = 3;
		} else if (Scene.game.patientTotal >= 10
				&& Scene.game.curedCount * 100 / Scene.game.patientTotal >= 60) {
			powerUps = 4;
		} else {
			powerUps = 5;
		}
		if (Scene.game.penaltyCount > 0) {
			powerUps += 2;
		}
	}

	public void updateTotals() {
		Scene.game.totalMoney += Scene.game.earnings;
		if (Scene.game.earnings > Scene.game.bestEarnings) {
			Scene.game.bestEarnings = Scene.game.earnings;
		}
		if (Scene.game.comboCount > Scene.game.maxCombo) {
			Scene.game.maxCombo = Scene.game.comboCount;
		}
		if (!Scene.game.freePlay) {
			Scene.game.daysPlayed++;
			if (Scene.game.trophyActive) {
				if (checkTrophy()) {
					Scene.game.totalMoney += SCORE_TABLE[Scene.game.treatmentTime];
				}
			}
		}
	}

	public void updateStage() {
		switch (level) {
			case 0:
			case 1:
			case 2:
			case 5: {
				if (Scene.game.bedStats[(level + 9 * money)]
						.getMax() < scaleRecovery(((PRICE_TABLE[level]) * 3 / 10))) {
					powerTimer = 0;
				} else {
					if (Scene.game.bedStats[(level + 9 * money)]
							.getMax() < scaleRecovery(((PRICE_TABLE[level]) * 7 / 10))) {
						powerTimer = 1;
					} else {
						powerTimer = 2;
					}
				}
				break;
			}
			case 3:
			case 4:
			case 6:
			case 7:
			case 8: {
				if (Scene.game.bedStats[(level + 9 * money)]
						.getMax() < scaleRecovery(((PRICE_TABLE[level]) / 2))) {
					powerTimer = 0;
				} else {
					powerTimer = 1;
				}
				break;
			}
		}
	}

	// Advances the running mini-game and settles its outcome once it ends.
	public void updateMiniGame() {
		if (debt > 0 && debt < 11) {
			debt++;
		}
		if (debt > 10 || debt == 0) {
			if (timer == 3) {
				if (upgradeLevel == equipCost) {
					bedCount = 2;
					hitCount = 1;
					perfectHit = true;
					shiftTime++;
					if (vibrate) {
						running = true;
						vibrate = false;
						fadeAlpha = 1;
						rating = GameCanvas.currentRating;
					}
				} else if (upgradeLevel < equipCost) {
					if (maxUpgrade == 0) {
						hitCount = 0;
						shiftTime++;
						if (vibrate) {
							running = true;
							vibrate = false;
							fadeAlpha = 0;
						}
					} else {
						maxUpgrade--;
					}
				}
				if (shiftTime == 2) {
					logoImage = cursorImages[5 + hitCount];
				}
			} else if (timer == 2) {
				if (upgradeLevel == 1) {
					bedCount = 3;
					hitCount = 1;
					shiftTime++;
					if (shiftTime == 2) {
						logoImage = cursorImages[5 + hitCount];
					}
					if (vibrate) {
						running = true;
						vibrate = false;
						fadeAlpha = 1;
					}
				} else if (upgradeLevel == 2) {
					hitCount = 0;
					shiftTime++;
					if (shiftTime == 2) {
						logoImage = cursorImages[5 + hitCount];
					}
					if (vibrate) {
						running = true;
						vibrate = false;
						fadeAlpha = 0;
					}
				} else {
					if (equipCount > GameUtil.halfWidth + 50) {
						hitCount = 0;
						shiftTime++;
						if (shiftTime == 2) {
							logoImage = cursorImages[5 + hitCount];
						}
						upgradeLevel = 2;
					} else {
						bedCount = (bedCount + 1) % 3;
						equipCount += 12;
					}
				}
			} else if (timer == 1) {
				if (selectedRoom < 2) {
					if (spriteY < 2) {
						if (animTimer == 0) {
							selectedBed = GameCanvas.randomInRange(1, 9);
							selectedRoom = 0;
							animTimer = 1;
						}
						if (animTimer > 0 && spriteX == 0) {
							animTimer++;
							if (animTimer > 15) {
								selectedRoom = 2;
							}
						}
						if (spriteX > 0) {
							spriteX++;
							if (spriteX == 4) {
								if (selectedRoom == 1) {
									spriteY++;
									animTimer = 0;
									spriteX = 0;
									selectedRoom = 0;
									if (spriteY == 2 && vibrate) {
										running = true;
										vibrate = false;
										fadeAlpha = 1;
									}
								} else {
									selectedRoom = 2;
								}
								perfectHit = false;
							}
						}
					} else {
						if (animTimer >= 0 && !spriteFlip) {
							animTimer++;
							if (animTimer > 10) {
								selectedRoom = 2;
								spriteFlip = false;
							}
						}
						if (spriteFlip) {
							animFrame++;
							if (animFrame > 26) {
								selectedRoom = 2;
								spriteFlip = false;
							}
						}
					}
				} else if (selectedRoom == 2) {
					hitCount = 0;
					shiftTime++;
					if (shiftTime == 2) {
						logoImage = cursorImages[5 + hitCount];
					}
					if (vibrate) {
						running = true;
						vibrate = false;
						fadeAlpha = 0;
					}
				} else if (selectedRoom == 3) {
					hitCount = 1;
					shiftTime++;
					if (shiftTime == 2) {
						logoImage = cursorImages[5 + hitCount];
					}
					if (vibrate) {
						running = true;
						vibrate = false;
						fadeAlpha = 1;
					}
				}
			} else if (timer == 4) {
				if (pointerY == 3) {
					hitCount = 1;
					shiftTime++;
					if (shiftTime == 2) {
						logoImage = cursorImages[5 + hitCount];
					}
					if (vibrate) {
						running = true;
						vibrate = false;
						fadeAlpha = 1;
					}
				} else if (scrollX == 2) {
					hitCount = 0;
					shiftTime++;
					if (shiftTime == 2) {
						logoImage = cursorImages[5 + hitCount];
					}
					if (vibrate) {
						running = true;
						vibrate = false;
						fadeAlpha = 0;
					}
				} else {
					if (pointerX > 0) {
						pointerX++;
						if (pointerX > 3) {
							pointerDown = true;
							flashTimer = 10;
							pointerX = 0;
						}
					}
					if (flashTimer < 10) {
						flashTimer++;
					}
					if (flashTimer == 10) {
						pointerDown = true;
						scrollY = GameCanvas.randomBelow(6);
						dragStartY = 1;
						flashTimer = 11;
					}
					if (dragStartY > 0 && pointerX == 0) {
						dragStartY++;
						if (dragStartY == 25) {
							pointerDown = false;
							scrollX = 2;
							pointerX = 1;
						}
					}
				}
			} else if (timer == 5) {
				if (dialogIndex > 13) {
					if (shakeTimer == 2) {
						hitCount = 1;
						shiftTime++;
						if (shiftTime == 2) {
							Scene.game.eventActive = false;
							logoImage = cursorImages[5 + hitCount];
						}
						if (vibrate) {
							running = true;
							vibrate = false;
							fadeAlpha = 1;
						}
					} else if (lastKey == 2) {
						hitCount = 0;
						shiftTime++;
						if (shiftTime == 2) {
							Scene.game.eventActive = false;
							logoImage = cursorImages[5 + hitCount];
						}
						if (vibrate) {
							running = true;
							vibrate = false;
							fadeAlpha = 0;
						}
					}
				}
				if ((shakeTimer == 2 || lastKey == 2) && shakeAmount == 0) {
					dialogIndex++;
				}
				if (dialogIndex < 11) {
					dialogIndex++;
				} else if (dialogIndex == 11) {
					dialogIndex = 12;
					keyConsumed = true;
				}
				if (keyConsumed) {
					if (!gameOver) {
						if (dialogTimer < 95) {
							dialogTimer += 7;
						} else {
							gameOver = true;
						}
					} else {
						if (dialogTimer > 0) {
							dialogTimer -= 7;
						} else {
							bgSpeed = 0;
							shakeAmount = 1;
							lastKey++;
							gameOver = false;
							keyConsumed = false;
						}
					}
				} else if (shakeAmount > 0) {
					shakeAmount++;
					if (shakeTimer != 2 && lastKey != 2) {
						if (shakeAmount > 10) {
							shakeAmount = 0;
							bgSpeed = 0;
							dialogTimer = 0;
							gameOver = false;
							keyConsumed = true;
						}
					} else if (shakeAmount > 5) {
						shakeAmount = 0;
					}
				}
			}
		}
		if (timer == 5) {
			if (shiftTime == 15) {
				if (hitCount == 1) {
					changeEnergy(10);
				} else {
					Scene.game.wards[itemCount
							+ 3 * money].setOccupancy(Scene.game.wards[itemCount
							+ 3 * money]
							.getOccupancy() - 1);
					Scene.game.wards[itemCount
							+ 3 * money].setSlotState(bgOffset, 0);
					Scene.game.wards[itemCount
							+ 3 * money].setSlotItem(bgOffset, 0);
					Scene.game.wards[itemCount
							+ 3 * money].setSlotProgress(bgOffset, 0);
					changeEnergy(-5);
					tutorialShown = false;
					Scene.game.chainCount = 0;
					Scene.game.patientTotal++;
				}
				Scene.game.wards[itemCount
						+ 3 * money].setStatus(0);
				setSelection(combo);
				allRoomsOpen = true;
				resetFields();
				releaseMedicalItems();
				releaseMenuImages();
				System.gc();
			}
		} else if (timer == 4) {
			if (shiftTime == 10) {
				if (hitCount == 1) {
					changeEnergy(2);
				} else {
					changeEnergy(-5);
					tutorialShown = false;
					Scene.game.chainCount = 0;
				}
				resetFields();
				releaseMenuImages();
				releaseMedicalItems();
				System.gc();
				allRoomsOpen = true;
			} else if (shiftTime == 5 && hitCount == 1) {}
		} else if (shiftTime == 10) {
			if (hitCount == 1) {
				finishTreatment(itemCount, true);
			} else {
				queueSize = 0;
				Scene.game.chainCount = 0;
				tutorialShown = false;
				Scene.game.patientTotal++;
				Scene.game.bedStats[itemCount
						+ 9 * money] = new Stats();
				changeEnergy(-5);
			}
			resetFields();
			releaseMenuImages();
			System.gc();
			allRoomsOpen = true;
		}
	}

	public void setPhase(int tabs) {
		Scene.game.phase = tabs;
		Scene.game.phaseTimer = 0;
	}

	public void clearAllBeds() {
		changeEnergy(24);
		for (int i = 0; i < 9; i++) {
			selectedItem = i;
			addRevenue(FEE_TABLE[i] * 3);
			queueSize = 0;
			Scene.game.bedStats[i + 9 * money] = new Stats();
			Scene.game.curedCount++;
			Scene.game.patientTotal++;
		}
		Scene.game.clearCount++;
		totalRevenue += 5000 * Scene.game.clearCount;
		dailyGoal = totalRevenue;
		Scene.game.earnings += totalRevenue;
		totalRevenue = 0;
		slotCount = 20;
		roomCount = 1;
	}

}
