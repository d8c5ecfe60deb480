/*
 * Drives the title menu and checks GameMenu's static fields: screenState for which sub-menu is
 * open, with 99 as the top level every right soft returns to, selection for the page or entry, and
 * inputStage for popups. Each test starts from Emu.toMenu() and reaches a sub-menu with arrows
 * then OK; settings and gallery also check what survives Emu.start(emu), a restart on the same
 * run's storage.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest {
    /**
     * Key codes as the emulator sends them; LobbyTest and PauseMenuTest use the same values.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, SOFT_L = -6, SOFT_R = -7;

    static int state(Emu emu) {
        return (Integer) emu.getStatic("GameMenu", "screenState");
    }

    static int selection(Emu emu) {
        return (Integer) emu.getStatic("GameMenu", "selection");
    }

    /** Waits for a sub-menu's slide-in: keys pressed while it slides are dropped, as on the phone. */
    static void slidIn(Emu emu) {
        Object menu = emu.get("currentScreen");
        // Slide step 5 with animating false is the settled state.
        Emu.waitUntil("sub-menu slid in", () -> Emu.getInt(menu, "slideStep") == 5 && !(Boolean) Emu.get(menu, "animating"));
    }

    @Test
    public void helpPagesToTheLastAndBack() {
        Emu emu = Emu.toMenu();
        // One right then OK reaches help, state 10.
        emu.press(RIGHT, OK);
        assertEquals(10, state(emu));
        Object menu = emu.get("currentScreen");
        // The pages load after the state changes, so wait for helpLines; twelve pages give
        // selections 0 to 11, right from 11 wraps to 0 and left from 0 wraps back to 11.
        Emu.waitUntil("help loaded", () -> Emu.get(menu, "helpLines") != null);
        assertEquals(12, ((String[]) Emu.get(menu, "helpLines")).length);
        for (int i = 1; i <= 11; i++) {
            emu.press(RIGHT);
            assertEquals(i, selection(emu));
        }
        emu.press(RIGHT);
        assertEquals(0, selection(emu));
        emu.press(LEFT);
        assertEquals(11, selection(emu));
        emu.press(SOFT_R);
        assertEquals(99, state(emu));
    }

    @Test
    public void aboutHasTwoPages() {
        Emu emu = Emu.toMenu();
        // Two lefts reach about, state 12; its two pages wrap the same way, 1 then back to 0.
        emu.press(LEFT, LEFT, OK);
        assertEquals(12, state(emu));
        assertEquals(2, ((String[]) Emu.get(emu.get("currentScreen"), "aboutLines")).length);
        emu.press(RIGHT);
        assertEquals(1, selection(emu));
        emu.press(RIGHT);
        assertEquals(0, selection(emu));
        emu.press(SOFT_R);
        assertEquals(99, state(emu));
    }

    @Test
    public void settingsLastAfterARestart() {
        Emu emu = Emu.toMenu();
        assertEquals(0, emu.getStatic("GameCanvas", "musicOn"));
        emu.press(RIGHT, RIGHT, RIGHT, OK);
        assertEquals(2, state(emu));
        // Without this wait the left below would be dropped and musicOn would stay 0.
        slidIn(emu);
        emu.press(LEFT);
        assertEquals(1, emu.getStatic("GameCanvas", "musicOn"));
        // Down moves to the speed entry, selection 2, where left sets speedLevel 2.
        emu.press(DOWN);
        assertEquals(2, selection(emu));
        emu.press(LEFT);
        assertEquals(2, emu.getStatic("GameCanvas", "speedLevel"));
        emu.press(SOFT_R);
        assertEquals(99, state(emu));

        // A restart on the same storage; both settings must load back unchanged.
        Emu again = Emu.start(emu);
        again.waitScreen("ProgressScreen");
        assertEquals(1, again.getStatic("GameCanvas", "musicOn"));
        assertEquals(2, again.getStatic("GameCanvas", "speedLevel"));
    }

    @Test
    public void galleryLockedThenUnlockedReplaysTheEnding() {
        Emu emu = Emu.toMenu();
        emu.press(LEFT, LEFT, LEFT, OK);
        assertEquals(4, state(emu));
        Object menu = emu.get("currentScreen");
        emu.press(OK);
        // With nothing unlocked, OK raises inputStage 20 instead of playing the ending; OK clears
        // it and the menu stays.
        assertEquals(20, GameMenu_inputStage(emu));
        emu.press(OK);
        assertEquals(0, GameMenu_inputStage(emu));
        assertEquals("GameMenu", emu.screen());

        ((int[]) emu.get("monthStates"))[0] = 1;
        // Saving with month 0 set and then clearing it in memory means the gallery can unlock only
        // from the saved record.
        emu.call("saveGame");
        ((int[]) emu.get("monthStates"))[0] = 0;
        // Leave to the top level and enter the gallery again so that it reads the save.
        emu.press(SOFT_R, OK);
        assertEquals(4, state(emu));
        emu.press(OK);
        emu.waitScreen("EndingScreen");
        assertTrue(emu.getBool("replay"));
    }

    static int GameMenu_inputStage(Emu emu) {
        return (Integer) emu.getStatic("GameMenu", "inputStage");
    }

    @Test
    public void exitDeclinedStaysAndConfirmedEnds() {
        Emu emu = Emu.toMenu();
        emu.press(LEFT, OK);
        // Exit asks first (state 57); left soft declines back to 99 and the MIDlet runs on.
        assertEquals(57, state(emu));
        emu.press(SOFT_L);
        assertEquals(99, state(emu));
        assertFalse(emu.ended());
        // This sequence from the top level must end the MIDlet.
        emu.press(OK, SOFT_R, SOFT_R);
        Emu.waitUntil("MIDlet ended", emu::ended);
    }

    @Test
    public void moreGamesOpensThePortalAndEnds() {
        Emu emu = Emu.toMenu();
        // Two rights reach state 3; left soft ends the MIDlet, and the portal request must then
        // appear among Emu.messages.
        emu.press(RIGHT, RIGHT, OK);
        assertEquals(3, state(emu));
        emu.press(SOFT_L);
        Emu.waitUntil("MIDlet ended", emu::ended);
        Emu.waitUntil("portal requested", () -> Emu.messages.stream().anyMatch(m -> m.contains("http://portal.example/")));
    }
}
