/*
 * Exercises the lobby screen end to end through the Emu harness, reading and writing game fields
 * by name. lobby() resets a game, forces the fields of a story game already past its opening,
 * switches to screen 16 and waits for LobbyScreen; alone() then parks the visitor slot so no
 * random meeting takes the next key. Tests move the nurse, who is units[0] of the current screen,
 * press keys and poll with waitUntil, since the game advances on its own frame ticks rather than
 * in step with the test. Other test classes also use lobby, alone, putNurse, col, row and frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The lobby (screen 16): prologue, walking, doors, clock, minimap. */
public class LobbyTest {

    /** A game in progress (tutorial and first event over) standing in the lobby, as after "continue". */
    static Emu lobby() {
        // Defaults to a day with a story event due.
        return lobby(true);
    }

    /** As {@link #lobby()}; with {@code eventsToday} false, no story event is due today. */
    static Emu lobby(boolean eventsToday) {
        Emu emu = Emu.start();
        emu.waitScreen("ProgressScreen");
        // The field writes below come after resetGame and before setPhase(16), the call that opens
        // the lobby on them.
        emu.call("resetGame");
        emu.set("newGame", false);
        ((int[]) emu.get("eventFlags"))[0] = 2;
        emu.set("eventIndex", 1);
        emu.set("dayReady", eventsToday);
        emu.call("setPhase", 16);
        // The switch shows up on a later frame, so the test waits for the screen by name before
        // touching it.
        emu.waitScreen("LobbyScreen");
        // Must run after the lobby is current, since alone reads currentScreen.
        alone(emu);
        return emu;
    }

    /** No visitor meets the nurse in this lobby (a meeting, random, takes the next key); there is no unit 9 to engage. */
    static void alone(Emu emu) {
        // 9 names no unit, so no visitor counts as met; settle lets pending frames run before
        // rewardPending is cleared, so a reward raised meanwhile does not carry over.
        Emu.set(lobbyScreen(emu), "activeSlot", 9);
        emu.settle();
        Emu.set(lobbyScreen(emu), "rewardPending", false);
    }

    static Object lobbyScreen(Emu emu) {
        // This is the lobby only while LobbyScreen is current; every helper below assumes that.
        return emu.get("currentScreen");
    }

    static Object nurse(Emu emu) {
        // Slot 0 is the nurse; visitors use the later slots, which is why the visitor search below
        // starts at 1.
        return ((Object[]) Emu.get(lobbyScreen(emu), "units"))[0];
    }

    static int col(Emu emu) {
        return Emu.getInt(nurse(emu), "col");
    }

    static int row(Emu emu) {
        return Emu.getInt(nurse(emu), "row");
    }

    static void putNurse(Emu emu, int col, int row) {
        // alone comes first so that no meeting starts while she is moved; col and row are then
        // written straight, with no wall check.
        alone(emu);
        Emu.set(nurse(emu), "col", col);
        Emu.set(nurse(emu), "row", row);
    }

    static int cell(Emu emu, int col, int row) {
        // The map is indexed row first, then column; the walking test treats the value 1 as a
        // wall.
        return ((int[][]) emu.getStatic("MapData", "map"))[row][col];
    }

    static int frames(Emu emu) {
        // A frame counter; hold compares it to know that a frame has passed.
        return (Integer) emu.getStatic("GameCanvas", "frameTicks");
    }

    /** Holds a key down for some frames, calling check after each frame. */
    static void hold(Emu emu, int key, int count, Runnable check) {
        // Pressed through the display directly, not with press, so the key stays held across
        // frames until the release below.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        emu.settle();
        for (int i = 0; i < count; i++) {
            // Taking f before the wait makes each pass wait for at least one new frame, so check
            // runs once per frame, count times in all.
            int f = frames(emu);
            Emu.waitUntil("a frame", () -> frames(emu) > f);
            check.run();
        }
        // Release and settle so that later presses start with no key held.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        emu.settle();
    }

    @Test
    public void newStoryGameOpensTheLobbyWithThePrologueThenTheWorkDay() {
        Emu emu = Emu.toMenu();
        Object menu = emu.get("currentScreen");
        // main menu: start, story mode, new game
        for (int i = 0; i < 6 && emu.getInt("canvasState") == emu.getInt("CANVAS_READY"); i++) {
            // Keys sent while the menu animates are dropped, so each OK waits for it to stand
            // still; the loop stops after six presses or as soon as canvasState no longer equals
            // CANVAS_READY.
            Emu.waitUntil("menu still", () -> !(Boolean) Emu.get(menu, "animating"));
            emu.press(-5);
        }
        // 16 is the lobby's screen number, requested before the lobby screen itself appears.
        assertEquals(16, emu.getInt("pendingScreen"));
        emu.waitScreen("LobbyScreen");
        assertTrue(emu.getBool("newGame"));
        Object lobby = lobbyScreen(emu);
        // Mode 2 is what the lobby shows while the prologue's event lines are up; mode 0 is free
        // walking and mode 1 the pause menu, as the other tests check.
        assertEquals(2, Emu.getInt(lobby, "mode"));
        assertTrue(((String[]) Emu.get(lobby, "eventLines"))[0].length() > 0);
        // Up to ten OKs page through the prologue; eventStep having moved past 0 shows they
        // advanced it before ClinicScreen opens.
        for (int i = 0; i < 10 && emu.getInt("canvasState") == emu.getInt("CANVAS_READY"); i++) {
            emu.press(-5);
        }
        assertTrue(Emu.getInt(lobby, "eventStep") >= 1);
        emu.waitScreen("ClinicScreen");
    }

    @Test
    public void arrowsWalkTheNurseAndWallsStopHer() {
        Emu emu = lobby();
        assertEquals(0, Emu.getInt(lobbyScreen(emu), "mode"));
        int startCol = col(emu);
        int startRow = row(emu);
        // -4 is right: four held frames must move her at least one column east and keep her row.
        hold(emu, -4, 4, () -> { });
        assertTrue(col(emu) > startCol);
        assertEquals(startRow, row(emu));
        // in front of the shop counter (a wall): holding up never puts her on a wall cell
        putNurse(emu, 9, 3);
        // From column 9, row 3, below the shop counter, up is held eight frames; after each frame
        // her cell must not be a wall (1), and a row below 3 shows she did step before stopping.
        hold(emu, -1, 8, () -> assertNotEquals(1, cell(emu, col(emu), row(emu))));
        assertTrue(row(emu) < 3);
    }

    /** OK at a door; returns the lobby (for refusals) after checking the room it asks for. */
    static Emu openDoor(int col, int row, boolean visited, int fatigue, String room) {
        Emu emu = lobby();
        putNurse(emu, col, row);
        // Flags 12 to 16 are the day's room visits, as RoomsTest checks, so visited true makes
        // every room door refuse.
        boolean[] seen = (boolean[]) emu.get("eventSeen");
        for (int i = 12; i <= 16; i++) {
            seen[i] = visited;
        }
        ((int[]) emu.get("statValues"))[8] = fatigue;
        emu.press(-5);
        // With room null the caller expects a refusal or a question and inspects the lobby itself.
        if (room != null) {
            emu.waitScreen(room);
        }
        return emu;
    }

    @Test
    public void roomsRefuseWhenVisitedTodayOrTooTiredAndTheClockRunsOn() {
        // At (6, 1) with visits done a message shows; OK dismisses it, and the clock must still
        // tick afterward.
        Emu emu = openDoor(6, 1, true, 0, null);
        assertEquals("LobbyScreen", emu.screen());
        assertTrue(emu.getBool("messageShown"));
        emu.press(-5);
        assertFalse(emu.getBool("messageShown"));
        int minute = emu.getInt("minute");
        Emu.waitUntil("a game minute", () -> emu.getInt("minute") != minute);

        Emu tired = openDoor(16, 5, false, 100, null);
        // At (16, 5) with fatigue 100 the refusal is popup 53 rather than a message; one OK clears
        // it and the lobby stays.
        assertEquals(53, Emu.getInt(lobbyScreen(tired), "popup"));
        tired.press(-5);
        assertEquals(0, Emu.getInt(lobbyScreen(tired), "popup"));
        assertEquals("LobbyScreen", tired.screen());
    }

    @Test
    public void exitDoorAsksThenGoesToWorkAndShopCounterOpensTheShop() {
        Emu emu = openDoor(19, 12, false, 0, null);
        // The exit door at (19, 12) asks first (popup 12); OK confirms and the work day opens.
        assertEquals(12, Emu.getInt(lobbyScreen(emu), "popup"));
        emu.press(-5);
        emu.waitScreen("ClinicScreen");

        emu = openDoor(9, 2, false, 0, null);
        // At (9, 2), below the counter, OK turns on shop mode in the lobby instead of changing
        // screen.
        assertTrue((Boolean) Emu.get(lobbyScreen(emu), "shopMode"));
    }

    @Test
    public void clockRunsAndANewDayClearsTheDailyFlags() {
        Emu emu = lobby();
        int minute = emu.getInt("minute");
        Emu.waitUntil("a game minute", () -> emu.getInt("minute") != minute);
        ((boolean[]) emu.get("eventSeen"))[12] = true;
        // From 23:59 the next minute rolls the day, which must clear the room flag set above.
        int day = emu.getInt("day");
        emu.set("hour", 23);
        emu.set("minute", 59);
        Emu.waitUntil("the next day", () -> emu.getInt("day") != day);
        assertFalse(((boolean[]) emu.get("eventSeen"))[12]);
        // on a work day, 18:00 brings the nightly notice; OK takes 5 % of the fame
        emu.set("isOpenDay", true);
        // Fame 200 at 18:00 on a work day: OK on the notice takes 5 %, so 200 - 10 = 190.
        emu.set("fame", 200);
        emu.set("hour", 18);
        Emu.waitUntil("the 18:00 notice", () -> emu.getBool("showPrompt"));
        emu.press(-5);
        assertFalse(emu.getBool("showPrompt"));
        assertEquals(190, emu.getInt("fame"));
    }

    @Test
    public void timeForWorkShowsOnEachWorkMorning() {
        Emu emu = lobby(false);
        Object lobby = lobbyScreen(emu);
        emu.set("isOpenDay", true);
        // Two passes show the notice comes back on each work morning, not only the first.
        for (int morning = 1; morning <= 2; morning++) {
            emu.set("hour", 7);
            Emu.waitUntil("the morning notice", () -> Emu.getInt(lobby, "popup") == 17);
            // Right soft (-7) dismisses the morning popup 17.
            emu.press(-7);
            assertEquals(0, Emu.getInt(lobby, "popup"));
            // a day without work: the 18:00 fine, then the next morning
            int day = emu.getInt("day");
            emu.set("hour", 23);
            emu.set("minute", 59);
            Emu.waitUntil("the next day", () -> emu.getInt("day") != day);
            // OK dismisses the prompt the day change raised; showPrompt must be false before the
            // next morning.
            emu.press(-5);
            assertFalse(emu.getBool("showPrompt"));
        }
    }

    @Test
    public void aVisitorIsDrawnMeetsTheNurseAndThanksHer() {
        Emu emu = lobby(false);
        Object lobby = lobbyScreen(emu);
        // Activity slot 0 undoes alone so visitors are drawn; activeCount above 1 means at least
        // one besides the nurse.
        Emu.set(lobby, "activeSlot", 0);
        Emu.waitUntil("a visitor", () -> Emu.getInt(lobby, "activeCount") > 1);
        int v = 1;
        // Finds the first live visitor from slot 1; its image is read at unit - 1, one below its
        // unit slot.
        while (!(Boolean) Emu.get(((Object[]) Emu.get(lobby, "units"))[v], "alive")) {
            v++;
        }
        final int unit = v;
        Object visitor = ((Object[]) Emu.get(lobby, "units"))[unit];
        assertNotNull(((Object[]) Emu.get(lobby, "visitorImages"))[unit - 1]);
        // a pharmacy visitor (type 6) steps next to the nurse
        Emu.set(visitor, "visitorType", 6);
        // The visitor keeps walking, so every poll puts it back just east of the nurse until the
        // lobby makes it the active slot.
        Emu.waitUntil("the visitor meets the nurse", () -> {
            Emu.set(visitor, "col", col(emu) + 1);
            Emu.set(visitor, "row", row(emu));
            return Emu.getInt(lobby, "activeSlot") == unit;
        });
        // Set by hand because whether the visitor speaks is random.
        Emu.set(lobby, "rewardPending", true); // the visitor speaks (30 % of meetings)
        // A copy, so the check below can show the speech left every stat as it was.
        int[] stats = ((int[]) emu.get("statValues")).clone();
        emu.press(-5);
        assertEquals(26, Emu.getInt(lobby, "popup"));
        assertTrue(((String[]) emu.getStatic("MainCanvas", "nurseText"))[134].length() > 0);
        org.junit.Assert.assertArrayEquals(stats, (int[]) emu.get("statValues"));
        emu.press(-5);
        assertEquals(0, Emu.getInt(lobby, "popup"));
    }

    @Test
    public void jOpensAndClosesTheMinimapAndSoftKeysOpenThePauseMenu() {
        Emu emu = lobby();
        Object lobby = lobbyScreen(emu);
        // 106 is 'j' in ASCII and toggles the map; right moves its index to 1.
        emu.press(106);
        assertTrue((Boolean) Emu.get(lobby, "minimapOpen"));
        emu.press(-4);
        assertEquals(1, Emu.getInt(lobby, "minimapIndex"));
        emu.press(106);
        assertFalse((Boolean) Emu.get(lobby, "minimapOpen"));
        // Left soft opens the pause menu (mode 1) and right soft closes it.
        emu.press(-6);
        assertEquals(1, Emu.getInt(lobby, "mode"));
        emu.press(-7);
        assertEquals(0, Emu.getInt(lobby, "mode"));
        putNurse(emu, 5, 20);
        // 117, 'u' in ASCII, opens ManagementScreen from (5, 20); after right soft brings her back
        // she must be where she left.
        emu.press(117);
        emu.waitScreen("ManagementScreen");
        emu.press(-7);
        emu.waitScreen("LobbyScreen");
        assertEquals(5, col(emu));
        assertEquals(20, row(emu));
    }
}
