/*
 * Tests the pause menu over the story lobby from SaveTest.storyLobby(). Left soft sets the lobby's
 * mode to 1, and the menu object sits in the lobby's menu field with its own mode (0 settings, 1
 * help, 99 back at the list) and a static popupState for questions. The last test opens it during
 * the work day instead and checks that ending the day returns to the lobby at 18:00.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pause menu (MainMenuScreen), opened with left soft in the lobby and in the work day. */
public class PauseMenuTest {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, OK = -5, SOFT_L = -6, SOFT_R = -7;

    static int popup(Emu emu) {
        // Static, so it can be read without the menu object.
        return (Integer) emu.getStatic("MainMenuScreen", "popupState");
    }

    /** The pause menu open in the lobby of a story game. */
    static Emu paused() {
        // storyLobby leaves the lobby in walking mode with no visitor able to interrupt.
        Emu emu = SaveTest.storyLobby();
        emu.press(SOFT_L);
        assertEquals(1, Emu.getInt(emu.get("currentScreen"), "mode"));
        return emu;
    }

    static Object pause(Emu emu) {
        // Valid only while the lobby is current; the menu object belongs to it.
        return Emu.get(emu.get("currentScreen"), "menu");
    }

    @Test
    public void resumeOrRightSoftClosesIt() {
        Emu emu = paused();
        Object lobby = emu.get("currentScreen");
        // OK on the first entry closes the menu, and right soft does the same.
        emu.press(OK);
        assertEquals(0, Emu.getInt(lobby, "mode"));
        emu.press(SOFT_L);
        assertEquals(1, Emu.getInt(lobby, "mode"));
        emu.press(SOFT_R);
        assertEquals(0, Emu.getInt(lobby, "mode"));
    }

    @Test
    public void settingsChangeTheGame() {
        Emu emu = paused();
        assertEquals(0, emu.getStatic("GameCanvas", "musicOn"));
        // Two downs and OK open settings; left turns music on, then down and left set speed 2, as
        // in the title menu.
        emu.press(DOWN, DOWN, OK);
        assertEquals(0, Emu.getInt(pause(emu), "mode"));
        emu.press(LEFT, DOWN, LEFT);
        assertEquals(1, emu.getStatic("GameCanvas", "musicOn"));
        assertEquals(2, emu.getStatic("GameCanvas", "speedLevel"));
        emu.press(SOFT_R);
        assertEquals(99, Emu.getInt(pause(emu), "mode"));
    }

    @Test
    public void helpHasTwelvePages() {
        Emu emu = paused();
        // Up twice from the top reaches help; its twelve pages wrap, so left twice from page 1
        // lands on 11.
        emu.press(UP, UP, OK);
        Object pause = pause(emu);
        assertEquals(1, Emu.getInt(pause, "mode"));
        assertEquals(12, ((String[]) Emu.get(pause, "helpTexts")).length);
        emu.press(RIGHT);
        assertEquals(1, Emu.getInt(pause, "helpPage"));
        emu.press(LEFT, LEFT);
        assertEquals(11, Emu.getInt(pause, "helpPage"));
        emu.press(SOFT_R);
        assertEquals(99, Emu.getInt(pause, "mode"));
    }

    @Test
    public void returnToTitleAsksFirst() {
        Emu emu = paused();
        // Up once reaches return to title, which asks (popup 2); right then OK declines and the
        // lobby stays, while the next two OKs ask again and accept.
        emu.press(UP, OK);
        assertEquals(2, popup(emu));
        emu.press(RIGHT, OK);
        assertEquals(0, popup(emu));
        assertEquals("LobbyScreen", emu.screen());
        emu.press(OK);
        assertEquals(2, popup(emu));
        emu.press(OK);
        emu.waitScreen("GameMenu");
    }

    @Test
    public void endTheDayInTheWorkDayGoesBackToTheLobbyAt18() {
        Emu emu = SaveTest.storyLobby();
        // A work day, so the exit door at (19, 12) leads to the clinic.
        emu.set("isOpenDay", true); // a work day
        Object lobby = emu.get("currentScreen");
        LobbyTest.putNurse(emu, 19, 12);
        emu.press(OK);
        assertEquals(12, Emu.getInt(lobby, "popup"));
        emu.press(OK);
        emu.waitScreen("ClinicScreen");
        // Waits for actionPending to clear before using the pause menu.
        Emu.waitUntil("arrival handled", () -> !emu.getBool("actionPending"));
        emu.press(SOFT_L, UP, OK);
        // Left soft, up, OK reach end the day, which asks with popup 3; OK returns to the lobby
        // with the event played and the clock at 18.
        assertEquals(3, popup(emu));
        emu.press(OK);
        emu.waitScreen("LobbyScreen");
        assertTrue(emu.getBool("eventPlayed"));
        assertEquals(18, emu.getInt("hour"));
        // back at the exit door that leads to the work day
        assertEquals(19, LobbyTest.col(emu));
        assertEquals(12, LobbyTest.row(emu));
    }
}
