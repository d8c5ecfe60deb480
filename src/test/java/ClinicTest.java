/*
 * Drives the game through its work day in the emulator and checks what each step does to the
 * canvas's fields. The helpers build on one another: lobby() or menu() reach a starting screen,
 * door() walks out of the lobby into ClinicScreen, pickPatient() selects the first waiting
 * patient, treated() puts it in its room and forces the treatment to end with a chosen tool, and
 * timingGame() or numbersGame() then start a mini-game from that room. Each test reads earnings,
 * cash, fame and room values before and after a key press and compares them with worked numbers.
 * Every helper waits for the game to settle before it reads a field, because the game loop runs on
 * its own thread.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The work day, screen 3. */
public class ClinicTest {
    /**
     * Key for each of the nine rooms, indexed by room; a patient of type t belongs to room t / 4,
     * so type 6 uses ROOM_KEYS[1]. The number game reuses the same keys for its digits, digit d
     * being ROOM_KEYS[d - 1].
     */
    static final int[] ROOM_KEYS = {114, 116, 121, 102, 103, 104, 118, 98, 110};

    /** From the main menu, presses {@code keys} on the menu as it settles after each. */
    static Emu menu(int... keys) {
        Emu emu = Emu.toMenu();
        // The menu object is read once, so every later wait checks this same instance's animating
        // flag, even after a key has opened another screen.
        Object menu = emu.get("currentScreen");
        for (int k : keys) {
            int frame = (Integer) emu.getStatic("GameCanvas", "frameTicks");
            // A key is sent only after more than two new frames and with the menu's animation
            // finished, so it is not dropped while the menu is still moving.
            emu.waitUntil("menu ready", () -> (Integer) emu.getStatic("GameCanvas", "frameTicks") > frame + 2
                    && !(Boolean) Emu.get(menu, "animating"));
            emu.press(k);
        }
        return emu;
    }

    /** A story game past its tutorial, in the lobby; story events held back. */
    static Emu lobby() {
        Emu emu = Emu.toMenu();
        // Both flags are set before setPhase(16), so they are already in place when that phase
        // starts.
        emu.set("newGame", false);
        emu.set("eventBlocked", true);
        emu.call("setPhase", 16);
        emu.waitScreen("LobbyScreen");
        return emu;
    }

    /** The work day of a story game, entered as the lobby's exit door does at {@code hour}:00. */
    static Emu workDay(int hour) {
        Emu emu = lobby();
        door(emu, hour);
        return emu;
    }

    /** Walks to the lobby's exit door on an open day at {@code hour}:00 and says yes to its question. */
    static void door(Emu emu, int hour) {
        // The open day and the hour are set before the walk, because the door's question depends
        // on them.
        emu.set("isOpenDay", true);
        emu.set("hour", hour);
        emu.set("minute", 0);
        // Column 19, row 12 is an exit-door tile of MapData's grid.
        LobbyTest.putNurse(emu, 19, 12);
        emu.press(-5);
        // The first OK shows popup 13 after 9:00 and popup 5 at 9:00 or earlier: hour 11 gives 13,
        // hour 9 gives 5.
        assertEquals(hour > 9 ? 13 : 5, Emu.getInt(emu.get("currentScreen"), "popup"));
        emu.press(-5);
        emu.waitScreen("ClinicScreen");
        // Arrival is handled after the screen appears, so the test also waits for actionPending to
        // clear and bedSlots to exist before it changes anything.
        emu.waitUntil("arrival handled", () -> !emu.getBool("actionPending") && emu.get("bedSlots") != null);
        noEmergency(emu);
    }

    /** Holds random emergencies back (they lock the counter until answered). */
    static void noEmergency(Emu emu) {
        // Sets the field on the clinic screen object rather than on the canvas, so it works only
        // once ClinicScreen is current.
        Emu.set(clinic(emu), "emergencyCooldown", 1000);
    }

    static Object clinic(Emu emu) {
        return emu.get("currentScreen");
    }

    static Object room(Emu emu, int i) {
        // statItems is indexed by room number, the same index as ROOM_KEYS.
        return ((Object[]) emu.get("statItems"))[i];
    }

    /** Waits for the first patient at the counter, picks it and returns its type. */
    /** The type of the first patient at the counter, -1 for none (the slots are rebuilt while the day saves). */
    static int firstIndex(Emu emu) {
        Object slot = ((Object[]) emu.get("bedSlots"))[0];
        // Reads the index field of the slot object as the patient's type.
        return slot == null ? -1 : Emu.getInt(slot, "index");
    }

    static int pickPatient(Emu emu) {
        emu.waitUntil("a patient", () -> firstIndex(emu) > -1);
        // The type is read again after the wait, because the wait's lambda does not hand its value
        // back.
        int type = firstIndex(emu);
        // 114 is ROOM_KEYS[0]; the test expects this key to pick the patient in the first slot,
        // switching the view to 1.
        emu.press(114);
        assertEquals(1, Emu.getInt(clinic(emu), "view"));
        assertEquals(type, Emu.getInt(clinic(emu), "pickedPatient"));
        return type;
    }

    /** Puts the first patient in its room and lets the treatment finish with tool {@code level}. */
    static int treated(Emu emu, int level) {
        // Type 6 gives room 6 / 4 = 1.
        int r = pickPatient(emu) / 4;
        emu.press(ROOM_KEYS[r]);
        // Value 1 marks the room as busy with the treatment.
        assertEquals(1, Emu.getInt(room(emu, r), "value"));
        emu.waitUntil("treatment done", () -> Emu.getInt(room(emu, r), "value") != 1);
        // The finished value is overwritten with 2 and the tool level is set, so the next press of
        // this room's key finishes with that tool, whatever value the room had reached.
        Emu.set(room(emu, r), "value", 2);
        Emu.set(room(emu, r), "tool", level);
        return r;
    }

    @Test
    public void workDayFromTheLobbyDoorToTheSummaryAndBack() {
        Emu emu = workDay(11);
        assertEquals(11, emu.getInt("hour"));
        // Expects fame at 98 on entering, which is 2 below 100.
        assertEquals(100 - 2, emu.getInt("fame"));
        int fatigue = ((int[]) emu.get("statValues"))[8];
        // At 17:59 the next clock minute reaches 18:00, which raises notice 1.
        emu.set("hour", 17);
        emu.set("minute", 59);
        emu.waitUntil("18:00 notice", () -> Emu.getInt(clinic(emu), "statusCode") == 1);
        emu.press(-5);
        // Each OK moves the summary one stage, 3 and then 4; stage 4 has added 30 to
        // statValues[8].
        assertEquals(3, Emu.getInt(clinic(emu), "stage"));
        emu.press(-5);
        assertEquals(4, Emu.getInt(clinic(emu), "stage"));
        assertEquals(fatigue + 30, ((int[]) emu.get("statValues"))[8]);
        emu.press(-5);
        emu.waitScreen("LobbyScreen");
        assertTrue(emu.getBool("eventPlayed"));
        assertEquals(1, emu.getInt("reputation"));
        // a worked day is not fined at 18:00
        int frame = LobbyTest.frames(emu);
        emu.waitUntil("lobby frames", () -> LobbyTest.frames(emu) > frame + 3);
        assertFalse(emu.getBool("showPrompt"));
        // the lobby's clock runs again, at the lobby's pace
        int minute = emu.getInt("minute");
        emu.waitUntil("a lobby minute", () -> emu.getInt("minute") != minute);
        assertEquals(5, emu.getInt("tickInterval"));
        // that evening's rest at home gives the rest bonus
        RoomsTest.putNurse(emu, 10, 29);
        emu.press(-5);
        emu.waitScreen("RestScene");
        assertEquals(2, RoomsTest.rest(emu)[2]);
    }

    @Test
    public void eachDaySummaryAddsOnlyThatDaysIncome() {
        Emu emu = lobby();
        // Two days in a row catch a summary that adds the running total instead of one day's
        // income: day 2 must add 20, not 30.
        for (int day = 1; day <= 2; day++) {
            door(emu, 9);
            // Earnings start at 0 on each day.
            assertEquals(0, emu.getInt("earnings"));
            emu.set("earnings", 10 * day);
            // Cash is read before 18:00, so the expected rise is exactly that day's earnings.
            int loan = emu.getInt("cash");
            emu.set("hour", 17);
            emu.set("minute", 59);
            emu.waitUntil("18:00 notice", () -> Emu.getInt(clinic(emu), "statusCode") == 1);
            assertEquals(loan + 10 * day, emu.getInt("cash"));
            emu.press(-5, -5, -5);
            emu.waitScreen("LobbyScreen");
        }
    }

    @Test
    public void treatmentPaysItsFee() {
        Emu emu = workDay(9);
        emu.waitUntil("a patient", () -> firstIndex(emu) > -1);
        // Type 4 belongs to room 4 / 4 = 1, so the fee is known: 10 * (1 + 1) = 20.
        Emu.set(((Object[]) emu.get("bedSlots"))[0], "index", 4); // a patient of the second room
        int r = treated(emu, 0);
        assertEquals(1, r);
        java.util.Arrays.fill((boolean[]) emu.get("equipmentOwned"), false); // no equipment bonus: the fee alone
        int cash = emu.getInt("earnings");
        int energy = emu.getInt("fame");
        emu.press(ROOM_KEYS[r]);
        // The finishing press frees the room, pays 10 * (r + 1), adds 2 fame (3 only for room 8)
        // and counts one recovery.
        assertEquals(0, Emu.getInt(room(emu, r), "value"));
        assertEquals(cash + 10 * (r + 1), emu.getInt("earnings"));
        assertEquals(energy + (r == 8 ? 3 : 2), emu.getInt("fame"));
        assertEquals(1, emu.getInt("recoveredCount"));
    }

    @Test
    public void wrongRoomIsRefused() {
        Emu emu = workDay(9);
        int type = pickPatient(emu);
        // The next room, wrapping after the ninth: type 35 is room 8, so the wrong room is 0.
        int wrong = (type / 4 + 1) % 9;
        emu.press(ROOM_KEYS[wrong]);
        // A refused room stays empty and the patient stays in slot 0, while fame ends at 95.
        assertEquals(0, Emu.getInt(room(emu, wrong), "value"));
        assertEquals(95, emu.getInt("fame"));
        assertEquals(type, Emu.getInt(((Object[]) emu.get("bedSlots"))[0], "index"));
    }

    @Test
    public void energyOutEndsTheDay() {
        Emu emu = workDay(9);
        // Fame at 0 makes the next wrong room end the day with notice 4 instead of a plain
        // refusal.
        emu.set("fame", 0);
        int type = pickPatient(emu);
        emu.press(ROOM_KEYS[(type / 4 + 1) % 9]);
        assertEquals(4, Emu.getInt(clinic(emu), "statusCode"));
        emu.press(-5);
        emu.waitScreen("LobbyScreen");
        // Ending the day early moves the clock to 18:00.
        assertEquals(18, emu.getInt("hour"));
    }

    @Test
    public void leftSoftOpensThePauseMenu() {
        Emu emu = workDay(9);
        // The left soft key opens a MainMenuScreen as the pause menu; the right soft key closes it
        // and leaves stage 0 as it was.
        emu.press(-6);
        assertEquals("MainMenuScreen", Emu.get(clinic(emu), "pauseMenu").getClass().getName());
        emu.press(-7);
        assertEquals(null, Emu.get(clinic(emu), "pauseMenu"));
        assertEquals(0, Emu.getInt(clinic(emu), "stage"));
    }

    /** Starts the timing game (tool 2) on a finished room; returns the room. */
    static int timingGame(Emu emu) {
        ((boolean[]) emu.get("flagsOn"))[1] = true;
        // Tool 2 starts the timing game, which uses one of item 10.
        int r = treated(emu, 2);
        int stock = ((int[]) emu.get("itemStock"))[10];
        emu.press(ROOM_KEYS[r]);
        assertEquals(2, Emu.getInt(clinic(emu), "miniGame"));
        assertEquals(stock - 1, ((int[]) emu.get("itemStock"))[10]);
        // Either the countdown reaches 0 or it is above 10, and both count as over here.
        emu.waitUntil("count-down over", () -> Emu.getInt(clinic(emu), "countdown") == 0 || Emu.getInt(clinic(emu), "countdown") > 10);
        return r;
    }

    @Test
    public void miniGameWonPaysTwice() {
        Emu emu = workDay(9);
        int r = timingGame(emu);
        java.util.Arrays.fill((boolean[]) emu.get("equipmentOwned"), false); // no equipment bonus
        int cash = emu.getInt("earnings");
        Object c = clinic(emu);
        // OK is pressed once equipCount is within 5 of equipCost; upgradeLevel 1 counts as a hit
        // and pays twice the room's FEE_TABLE fee.
        emu.waitUntil("marker before the zone", () -> Emu.getInt(c, "equipCount") >= Emu.getInt(c, "equipCost") - 5);
        emu.press(-5);
        assertEquals(1, Emu.getInt(c, "upgradeLevel"));
        emu.waitUntil("game over", () -> Emu.getInt(c, "miniGame") == 0);
        assertEquals(cash + 2 * ((int[]) emu.getStatic("GameScreen", "FEE_TABLE"))[r], emu.getInt("earnings"));
        assertEquals(0, Emu.getInt(room(emu, r), "value"));
    }

    @Test
    public void miniGameLostLosesThePatient() {
        Emu emu = workDay(9);
        int r = timingGame(emu);
        int cash = emu.getInt("earnings");
        int energy = emu.getInt("fame");
        // OK at once misses: upgradeLevel 2 pays nothing, costs 5 fame and still frees the room.
        emu.press(-5);
        assertEquals(2, Emu.getInt(clinic(emu), "upgradeLevel"));
        emu.waitUntil("game over", () -> Emu.getInt(clinic(emu), "miniGame") == 0);
        assertEquals(cash, emu.getInt("earnings"));
        assertEquals(energy - 5, emu.getInt("fame"));
        assertEquals(0, Emu.getInt(room(emu, r), "value"));
    }

    /** The numbers game (tool 1): presses each digit it shows, {@code count} of them. */
    static void digits(Emu emu, int count) {
        Object c = clinic(emu);
        for (int d = 0; d < count; d++) {
            // The count before the press lets the wait below tell that this digit, not an earlier
            // one, was taken.
            final int taken = Emu.getInt(c, "digitsMatched");
            // The key is pressed only while a digit is shown and no answer is still in progress.
            emu.waitUntil("a digit shown", () -> Emu.getInt(c, "animTimer") > 0 && Emu.getInt(c, "answerTicks") == 0);
            // Digit d is answered with ROOM_KEYS[d - 1], so digit 1 uses ROOM_KEYS[0].
            emu.press(ROOM_KEYS[Emu.getInt(c, "targetDigit") - 1]);
            emu.waitUntil("digit taken", () -> Emu.getInt(c, "digitsMatched") == taken + 1);
        }
    }

    /** Starts the numbers game on a finished room; with {@code practised} false its practice comes first. */
    static int numbersGame(Emu emu, boolean practised) {
        ((boolean[]) emu.get("flagsOn"))[0] = practised;
        // Tool 1 starts the number game.
        int r = treated(emu, 1);
        emu.setStatic("GameCanvas", "speedLevel", 2); // the slow game speed of the settings
        emu.press(ROOM_KEYS[r]);
        assertEquals(1, Emu.getInt(clinic(emu), "miniGame"));
        return r;
    }

    @Test
    public void numbersGameWonDigitByDigitThenTheHold() {
        Emu emu = workDay(9);
        int r = numbersGame(emu, true);
        java.util.Arrays.fill((boolean[]) emu.get("equipmentOwned"), false); // no equipment bonus
        int cash = emu.getInt("earnings");
        Object c = clinic(emu);
        emu.waitUntil("count-down over", () -> Emu.getInt(c, "countdown") == 0 || Emu.getInt(c, "countdown") > 10);
        digits(emu, 2);
        // hold OK and let go once the bar is past the line
        org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
        // The key is let go only after animFrame passes 20.
        emu.waitUntil("bar past the line", () -> Emu.getInt(c, "animFrame") > 20);
        org.microemu.MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-5);
        emu.waitUntil("game over", () -> Emu.getInt(c, "miniGame") == 0);
        assertEquals(cash + 2 * ((int[]) emu.getStatic("GameScreen", "FEE_TABLE"))[r], emu.getInt("earnings"));
    }

    @Test
    public void numbersPracticeIsRetriedAfterAMissedHold() {
        Emu emu = workDay(9);
        numbersGame(emu, false);
        Object c = clinic(emu);
        // With the practice flag off, OKs go through its pages until practising is set.
        EventsTest.okUntil(emu, "practice started", () -> (Boolean) Emu.get(c, "practising"));
        digits(emu, 2);
        emu.waitUntil("digits passed", () -> (Boolean) Emu.get(c, "practiceOver") && Emu.getInt(c, "practiceResult") == 1);
        emu.press(-5);
        EventsTest.okUntil(emu, "hold page read", () -> (Boolean) Emu.get(c, "practising"));
        // no key: the hold is missed
        emu.waitUntil("missed", () -> (Boolean) Emu.get(c, "practiceOver") && Emu.getInt(c, "practiceResult") == 0);
        emu.press(-5);
        EventsTest.okUntil(emu, "practice again", () -> (Boolean) Emu.get(c, "practising"));
        // Waiting for either a new digit or a result, then requiring no result, shows the retry
        // started fresh instead of keeping the old miss.
        emu.waitUntil("a new try, not the old miss", () -> Emu.getInt(c, "animTimer") > 0 || (Boolean) Emu.get(c, "practiceOver"));
        assertFalse((Boolean) Emu.get(c, "practiceOver"));
    }

    @Test
    public void aPickedPatientStaysPickedWhenAnotherLeaves() {
        Emu emu = workDay(9);
        emu.waitUntil("two patients", () -> firstIndex(emu) > -1 && Emu.getInt(((Object[]) emu.get("bedSlots"))[1], "index") > -1);
        int type = pickPatient(emu);
        Object other = ((Object[]) emu.get("bedSlots"))[1];
        // Adding 4 moves the type to the next room, wrapping within the 36 types: type 33 becomes
        // 1.
        Emu.set(other, "index", (type + 4) % 36); // a patient of another kind
        // A huge wait count makes that patient leave, and the test waits until slot 1 holds a
        // different object.
        Emu.set(other, "count", 100000); // has waited too long
        emu.waitUntil("the other patient left", () -> ((Object[]) emu.get("bedSlots"))[1] != other);
        assertEquals(type, Emu.getInt(clinic(emu), "pickedPatient"));
    }

    @Test
    public void clinicModeFromTheMenuAndBack() {
        // These menu keys reach ClinicScreen with clinicMode set; a wrong room there gives notice
        // 6, and two OKs return to GameMenu.
        Emu emu = menu(-5, -2, -5, -5);
        emu.waitScreen("ClinicScreen");
        assertTrue(emu.getBool("clinicMode"));
        noEmergency(emu);
        int type = pickPatient(emu);
        emu.press(ROOM_KEYS[(type / 4 + 1) % 9]);
        assertEquals(6, Emu.getInt(clinic(emu), "statusCode"));
        emu.press(-5);
        assertEquals(3, Emu.getInt(clinic(emu), "stage"));
        emu.press(-5);
        emu.waitScreen("GameMenu");
        assertFalse(emu.getBool("canInteract"));
    }

    @Test
    public void clinicModeLossWithNoMoneyLeftCountsTheEarningsOnce() {
        Emu emu = menu(-5, -2, -5, -5);
        emu.waitScreen("ClinicScreen");
        noEmergency(emu);
        int type = pickPatient(emu);
        // With fame 0 and earnings 30, a wrong room gives notice 5, and cash must rise by 30 just
        // once.
        emu.set("fame", 0);
        emu.set("earnings", 30);
        int loan = emu.getInt("cash");
        emu.press(ROOM_KEYS[(type / 4 + 1) % 9]);
        assertEquals(5, Emu.getInt(clinic(emu), "statusCode"));
        assertEquals(loan + 30, emu.getInt("cash"));
    }
}
