import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Room visits from the lobby doors: home 11, terrace 17, director 18, nurse station 19, wards 20, emergency 21. */
public class RoomsTest {

    /** A story game in the lobby (first event over), with no story event due today. */
    static Emu lobby() {
        return LobbyTest.lobby(false);
    }

    static Object nurse(Emu emu) {
        return ((Object[]) Emu.get(emu.get("currentScreen"), "units"))[0];
    }

    static void putNurse(Emu emu, int col, int row) {
        LobbyTest.putNurse(emu, col, row);
    }

    static int clock(Emu emu) {
        // Minutes since midnight, e.g. 14:25 gives 865.
        return emu.getInt("hour") * 60 + emu.getInt("minute");
    }

    /** Walks in at a door, reads the room's text to its stat sheet, leaves; checks stats, clock, flag and return spot. */
    static void visit(int col, int row, String cls, String stageField, String deltaField, int hours, int flag) {
        Emu emu = lobby();
        ((int[]) emu.get("eventSteps"))[45] = 2; // the no-debt quest at the nurse station is over
        ((int[]) emu.get("statValues"))[1] = 49; // the visit takes it to the nurse station's first step: not armed mid-visit
        int[] before = ((int[]) emu.get("statValues")).clone();
        putNurse(emu, col, row);
        emu.press(-5);
        emu.waitScreen(cls);
        Object room = emu.get("currentScreen");
        int start = clock(emu);
        // Pages through the room's text, at most 20 OKs, until stage 1 shows the stat sheet.
        for (int i = 0; i < 20 && Emu.getInt(room, stageField) != 1; i++) {
            emu.press(-5);
        }
        assertEquals(1, Emu.getInt(room, stageField));
        int[] deltas = ((int[]) Emu.get(room, deltaField)).clone();
        int[] stats = (int[]) emu.get("statValues");
        int changed = 0;
        // Only the first 9 stats are compared.
        for (int i = 0; i < 9; i++) {
            // A stat never goes below 0; e.g. 3 with a change of -5 ends at 0.
            assertEquals(Math.max(0, before[i] + deltas[i]), stats[i]);
            changed += Math.abs(deltas[i]);
        }
        // The visit must move at least one stat.
        assertTrue(changed > 0);
        assertTrue(((boolean[]) emu.get("eventSeen"))[flag]);
        emu.press(-5);
        int spent = clock(emu) - start;
        // Allows up to 29 extra minutes, since the clock runs while screens change.
        assertTrue(spent >= hours * 60 && spent < hours * 60 + 30);
        emu.waitScreen("LobbyScreen");
        // She comes back at the door she entered by.
        assertEquals(col, Emu.getInt(nurse(emu), "col"));
        assertEquals(row, Emu.getInt(nurse(emu), "row"));
        // a second visit the same day is refused
        emu.press(-5);
        assertTrue(emu.getBool("messageShown"));
        assertEquals("LobbyScreen", emu.screen());
    }

    @Test
    public void terrace() {
        visit(6, 1, "ResultScreen", "stage", "statDeltas", 1, 12);
    }

    @Test
    public void director() {
        visit(18, 6, "DirectorScene", "state", "statDeltas", 2, 13);
    }

    @Test
    public void nurseStation() {
        visit(16, 5, "NurseScreen", "stage", "resultDeltas", 2, 14);
    }

    @Test
    public void wardRounds() {
        visit(0, 19, "HospitalScene", "stage", "statChanges", 2, 15);
    }

    @Test
    public void emergencyRoom() {
        visit(0, 29, "EmergencyScreen", "stage", "resultDeltas", 2, 16);
    }

    @Test
    public void homeWithFullFatigueRestsEightHours() {
        Emu emu = lobby();
        emu.set("hour", 10);
        int[] stats = (int[]) emu.get("statValues");
        // Full fatigue, so a complete rest must at least halve it.
        stats[8] = 100;
        putNurse(emu, 10, 29);
        emu.press(-5);
        emu.waitScreen("RestScene");
        int start = clock(emu);
        rest(emu);
        assertTrue(stats[8] <= 50);
        assertEquals(2, stats[2]);
        emu.press(-5);
        int spent = clock(emu) - start;
        assertTrue(spent >= 8 * 60 && spent < 8 * 60 + 30);
        emu.waitScreen("LobbyScreen");
        assertEquals(10, Emu.getInt(nurse(emu), "col"));
        assertEquals(29, Emu.getInt(nurse(emu), "row"));
        // a second rest the same day (a day off) gives no bonus
        emu.press(-5);
        emu.waitScreen("RestScene");
        assertEquals(0, rest(emu)[2]);
    }

    /** At home, rests through to the result; returns the rest's stat changes. */
    static int[] rest(Emu emu) {
        Object home = emu.get("currentScreen");
        // Phase 3 is the rest's result, and it comes within at most 10 OKs.
        for (int i = 0; i < 10 && Emu.getInt(home, "phase") != 3; i++) {
            emu.press(-5);
        }
        assertEquals(3, Emu.getInt(home, "phase"));
        return (int[]) Emu.get(home, "statDeltas");
    }

    @Test
    public void rightSoftLeavesHomeWithoutResting() {
        Emu emu = lobby();
        emu.set("hour", 10);
        int[] stats = (int[]) emu.get("statValues");
        stats[8] = 60;
        putNurse(emu, 10, 29);
        emu.press(-5);
        emu.waitScreen("RestScene");
        int start = clock(emu);
        // Right soft leaves before resting, so less than half an hour passes.
        emu.press(-7);
        assertTrue(clock(emu) - start < 30);
        emu.waitScreen("LobbyScreen");
        assertEquals(60, stats[8]);
        // Leaving early does not queue the rest's day change.
        assertFalse(emu.getBool("dayPending"));
    }
}
