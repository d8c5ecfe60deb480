import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Saving and continuing: story mode (store "0") and clinic mode (store "1"), across restarts. */
public class SaveTest {
    static final int DOWN = -2, OK = -5, SOFT_L = -6, SOFT_R = -7;

    static Object menu(Emu emu) {
        return emu.get("currentScreen");
    }

    /** Main menu (of a new run, or of {@code emu} started again): start, then story (0) or clinic (1). */
    static Emu startChoice(Emu emu, int mode) {
        if (emu == null) {
            emu = Emu.toMenu();
        } else {
            emu.passTitle();
        }
        Object menu = menu(emu);
        // Waits past frame 13, when the entries are drawn; an OK before then would be lost.
        Emu.waitUntil("menu entries drawn", () -> Emu.getInt(menu, "frameCount") > 13);
        emu.press(OK);
        // Keys pressed while the sub-menu slides are dropped.
        Emu.waitUntil("start slid in", () -> Emu.getInt(menu, "slideStep") == 5 && !(Boolean) Emu.get(menu, "animating"));
        for (int i = 0; i < mode; i++) {
            emu.press(DOWN);
        }
        emu.press(OK);
        // State 9 is the new game / continue choice.
        assertEquals(9, emu.getStatic("GameMenu", "screenState"));
        return emu;
    }

    /** Picks "continue" (the second entry) of the new game / continue choice. */
    static void pickContinue(Emu emu) {
        // The choice starts on new game (0) with no save, and on continue (1) when a save exists.
        if (Emu.getInt(menu(emu), "confirmIndex") == 0) {
            emu.press(DOWN);
        }
        emu.press(OK);
    }

    /** A new story game in the lobby, its prologue and tutorial over, the story at its 4th event. */
    static Emu storyLobby() {
        Emu emu = startChoice(null, 0);
        assertEquals(0, Emu.getInt(menu(emu), "confirmIndex"));
        emu.press(OK);
        emu.waitScreen("LobbyScreen");
        // as the tutorial's last page ends it (event 4 plays in the nurse station, not here)
        emu.call("resetStats");
        emu.set("eventIndex", 3);
        emu.call("setPhase", 16);
        emu.waitScreen("LobbyScreen");
        LobbyTest.alone(emu);
        return emu;
    }

    @Test
    public void storySavedInTheLobbyContinuesAfterARestart() {
        Emu emu = storyLobby();
        // With the clock stopped, the saved time is exact.
        emu.set("tickInterval", Integer.MAX_VALUE); // the clock stands still, so that the time can be compared
        emu.set("day", 12);
        emu.set("hour", 14);
        emu.set("minute", 25);
        emu.set("fame", 432); // below the lobby bonus (500), which would play as the lobby is entered
        // Each stat gets a different value, so a shifted or swapped slot after loading would fail.
        int[] stats = {10, 20, 30, 40, 50, 60, 70, 80, 90};
        // Cloned so that the local array stays untouched for comparing after the restart.
        emu.set("statValues", stats.clone());
        ((int[]) emu.get("itemStock"))[4] = 33;
        ((int[]) emu.get("doctorLevels"))[2] = 1;
        ((int[]) emu.get("gameData"))[287] = 77;
        Object lobby = emu.get("currentScreen");
        // Left soft, down, OK is save; popup 1 is its prompt. OK confirms, and right soft closes
        // the pause menu.
        emu.press(SOFT_L, DOWN, OK);
        assertEquals(1, emu.getStatic("MainMenuScreen", "popupState"));
        emu.press(OK, SOFT_R);
        assertEquals(0, Emu.getInt(lobby, "mode"));

        Emu again = Emu.start(emu);
        startChoice(again, 0);
        // Preselecting continue shows that the save was found.
        assertEquals(1, Emu.getInt(menu(again), "confirmIndex"));
        again.press(OK);
        again.waitScreen("LobbyScreen");
        assertEquals(12, again.getInt("day"));
        assertEquals(14, again.getInt("hour"));
        // The clock runs again once the lobby is entered, so the minute can only be 25 or later.
        assertTrue(again.getInt("minute") >= 25); // the lobby's clock runs on from the saved time
        assertEquals(432, again.getInt("fame"));
        assertArrayEquals(stats, (int[]) again.get("statValues"));
        assertEquals(3, again.getInt("eventIndex"));
        assertEquals(33, ((int[]) again.get("itemStock"))[4]);
        assertEquals(1, ((int[]) again.get("doctorLevels"))[2]);
        assertEquals(77, ((int[]) again.get("gameData"))[287]);
        assertFalse(again.getBool("newGame"));
        assertFalse(again.getBool("clinicMode"));
    }

    @Test
    public void storyNewGameOverASaveStartsWithTheKeyOneToo() {
        Emu again = Emu.start(storyLobby());
        startChoice(again, 0);
        // Up moves to new game. Over an existing save this asks first (popup 1).
        again.press(-1, OK); // new game: "start anew?"
        assertEquals(1, Emu.getInt(menu(again), "popupMode"));
        again.press(114);
        again.waitScreen("LobbyScreen");
        assertTrue(again.getBool("newGame"));
    }

    @Test
    public void continueWithNoSaveSaysSo() {
        Emu emu = startChoice(null, 0);
        pickContinue(emu);
        // Popup 2 reports that there is no save; OK closes it.
        assertEquals(2, Emu.getInt(menu(emu), "popupMode"));
        emu.press(OK);
        assertEquals(0, Emu.getInt(menu(emu), "popupMode"));
        // clinic mode
        emu.press(SOFT_R, DOWN, OK);
        assertEquals(0, Emu.getInt(menu(emu), "confirmIndex"));
        pickContinue(emu);
        assertEquals(2, Emu.getInt(menu(emu), "popupMode"));
        assertEquals("GameMenu", emu.screen());
    }

    /** Waits until the clinic has set up and saved the new day (its arrays are rebuilt as it saves). */
    static void daySetUp(Emu emu) {
        // Waits for the setup to finish, then two more frames so the save has rebuilt its arrays
        // before fields are changed.
        emu.waitUntil("the day set up", () -> !emu.getBool("actionPending"));
        int frame = LobbyTest.frames(emu);
        emu.waitUntil("frames after", () -> LobbyTest.frames(emu) > frame + 1);
    }

    /** A clinic game saved from its pause menu, the program started again at the clinic's new game / continue choice. */
    static Emu savedClinicRestarted() {
        Emu emu = startChoice(null, 1);
        assertEquals(0, Emu.getInt(menu(emu), "confirmIndex"));
        emu.press(OK);
        emu.waitScreen("ClinicScreen");
        daySetUp(emu);
        Object clinic = emu.get("currentScreen");
        // Values that differ from a new clinic game (fame 100, hour 0, tool 0, progress 0), so a
        // fresh start cannot pass as a load.
        emu.set("reputation", 7);
        emu.set("fame", 555);
        emu.set("hour", 3);
        emu.set("minute", 0);
        ((boolean[]) emu.get("themeOwned"))[3] = true;
        Emu.set(((Object[]) emu.get("statItems"))[2], "tool", 2);
        ((int[]) Emu.get(((Object[]) emu.get("slotTables"))[8], "progress"))[5] = 9;
        emu.press(SOFT_L);
        // Stage 1 is the clinic's pause menu open.
        assertEquals(1, Emu.getInt(clinic, "stage"));
        // Down then OK is save; OK confirms popup 1.
        emu.press(DOWN, OK);
        assertEquals(1, emu.getStatic("MainMenuScreen", "popupState"));
        emu.press(OK);
        assertEquals(0, emu.getStatic("MainMenuScreen", "popupState"));

        Emu again = Emu.start(emu);
        startChoice(again, 1);
        assertEquals(1, Emu.getInt(menu(again), "confirmIndex"));
        return again;
    }

    @Test
    public void clinicSavedFromThePauseMenuContinuesAfterARestart() {
        Emu again = savedClinicRestarted();
        again.press(OK);
        again.waitScreen("ClinicScreen");
        assertEquals(7, again.getInt("reputation"));
        assertEquals(555, again.getInt("fame"));
        assertEquals(3, again.getInt("hour"));
        assertEquals(true, ((boolean[]) again.get("themeOwned"))[3]);
        assertEquals(2, Emu.getInt(((Object[]) again.get("statItems"))[2], "tool"));
        assertEquals(9, ((int[]) Emu.get(((Object[]) again.get("slotTables"))[8], "progress"))[5]);
    }

    @Test
    public void clinicNewGameAfterASavedOneStartsAFreshDay() {
        Emu again = savedClinicRestarted();
        again.press(-1, OK); // new game: "start anew?"
        assertEquals(1, Emu.getInt(menu(again), "popupMode"));
        // RIGHT then OK confirms starting anew.
        again.press(-4, OK);
        again.waitScreen("ClinicScreen");
        daySetUp(again);
        // A new game starts at fame 100, hour 0, and empty tools and progress, whatever the save
        // held.
        assertEquals(100, again.getInt("fame"));
        assertEquals(0, again.getInt("hour"));
        assertEquals(0, Emu.getInt(((Object[]) again.get("statItems"))[2], "tool"));
        assertEquals(0, ((int[]) Emu.get(((Object[]) again.get("slotTables"))[8], "progress"))[5]);
    }
}
