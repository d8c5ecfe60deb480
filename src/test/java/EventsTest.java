/*
 * Plays the story from set-up points and checks where each event is shown and what it leaves
 * behind. at() rewrites the canvas's event flags and index so an event is due, the test moves the
 * nurse onto a door tile and presses OK, and okUntil() presses OK until a flag, index or stage
 * shows the event finished. A flag of 1 means an event has started and 2 means it has been played;
 * tests read these values together with quest, bonus and stat arrays. playEnding() runs the last
 * event through the ending screen, and the gallery tests check the slots it sets, one of them
 * after a restart on the same record stores.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Story events, quests and the ending. */
public class EventsTest {

    /** Presses OK until {@code cond} holds. */
    static void okUntil(Emu emu, String what, java.util.function.BooleanSupplier cond) {
        // The condition is checked before every press, so nothing is pressed when it already
        // holds; after 30 presses the assert fails with the given text.
        for (int i = 0; i < 30 && !cond.getAsBoolean(); i++) {
            emu.press(-5);
        }
        assertTrue(what, cond.getAsBoolean());
    }

    /** OK at the lobby's exit door. */
    static void exitDoor(Emu emu) {
        // Column 19, row 12 is an exit-door tile.
        RoomsTest.putNurse(emu, 19, 12);
        emu.press(-5);
    }

    @Test
    public void eventAtTheExitDoorPlaysInReportSceneAndLeavesToTheLobby() {
        Emu emu = lobbyAt(5);
        exitDoor(emu);
        int[] flags = (int[]) emu.get("eventFlags");
        // Event 5 must be loaded with its text open in ReportScene before any OK is pressed.
        emu.waitUntil("event 5 loaded", () -> flags[5] == 1 && emu.getBool("eventTextOpen")
                && emu.getInt("canvasState") == emu.getInt("CANVAS_READY") && "ReportScene".equals(emu.screen()));
        okUntil(emu, "event 5 played", () -> emu.getInt("eventIndex") == 6);
        // Flag 2 marks the event as played; afterwards the nurse is back in the lobby on the same
        // door tile.
        assertEquals(2, flags[5]);
        assertFalse(emu.getBool("eventTextOpen"));
        emu.waitScreen("LobbyScreen");
        assertEquals(19, Emu.getInt(RoomsTest.nurse(emu), "col"));
        assertEquals(12, Emu.getInt(RoomsTest.nurse(emu), "row"));
    }

    @Test
    public void lobbyEventPlaysInMenuScreen() {
        // Event 4 starts with no walk and is shown in MenuScreen.
        Emu emu = lobbyAt(4);
        emu.waitScreen("MenuScreen");
        assertTrue(emu.getBool("eventTextOpen"));
        okUntil(emu, "event 4 played", () -> emu.getInt("eventIndex") == 5);
        emu.waitScreen("LobbyScreen");
    }

    @Test
    public void exitDoorQuestStartsFinishesAndRewards() {
        Emu emu = at(SaveTest.storyLobby(), 24); // a game begun with New Game
        int[] stats = (int[]) emu.get("statValues");
        int before = stats[2];
        exitDoor(emu);
        emu.waitScreen("ReportScene");
        int[] quests = (int[]) emu.get("questStates");
        assertEquals(1, quests[3]);
        assertTrue(emu.getBool("eventTextOpen"));
        Object host = emu.get("currentScreen");
        // The result sheet is stage 3; by then stat 2 has risen by 5, and the next OK sets quest 3
        // to 2.
        okUntil(emu, "result sheet", () -> Emu.getInt(host, "stage") == 3);
        assertEquals(before + 5, stats[2]);
        emu.press(-5);
        assertEquals(2, quests[3]);
        emu.waitScreen("LobbyScreen");
        // the story event waits for the next day
        assertEquals(24, emu.getInt("eventIndex"));
        assertEquals(0, ((int[]) emu.get("eventFlags"))[24]);
    }

    /** Event 44 played at home, then the ending up to the title. */
    static void playEnding(Emu emu) {
        // Column 10, row 29 is the home door.
        RoomsTest.putNurse(emu, 10, 29);
        emu.press(-5);
        emu.waitUntil("event 44 at home", () -> ((int[]) emu.get("eventFlags"))[44] == 1);
        okUntil(emu, "event 44 played", () -> emu.getInt("eventIndex") != 44);
        emu.waitScreen("EndingScreen");
        Object ending = emu.get("currentScreen");
        // State 1 means the text is read; each right soft key then moves the ending on, to state 2
        // and then to the menu.
        okUntil(emu, "ending text read", () -> Emu.getInt(ending, "state") == 1);
        emu.press(-7);
        assertEquals(2, Emu.getInt(ending, "state"));
        emu.press(-7);
        emu.waitScreen("GameMenu");
    }

    /** The lobby with the story at event {@code index}, due today. */
    static Emu lobbyAt(int index) {
        return at(RoomsTest.lobby(), index);
    }

    static Emu at(Emu emu, int index) {
        int[] flags = (int[]) emu.get("eventFlags");
        for (int i = 0; i < index; i++) {
            // Every earlier event is marked played: index 5 leaves flags 0 to 4 at 2 and flag 5 at
            // 0, while later flags keep their values.
            flags[i] = 2;
        }
        flags[index] = 0;
        // Hour 10 and dayReady make the event due today.
        emu.set("hour", 10);
        emu.set("eventIndex", index);
        emu.set("dayReady", true);
        return emu;
    }

    @Test
    public void firstEventsPlayInTheirHostsAndMoveTheStoryOn() {
        Emu emu = lobbyAt(0);
        // event 0 calls the nurse home
        emu.waitScreen("RestScene");
        assertTrue(emu.getBool("eventTextOpen"));
        okUntil(emu, "event 0 played", () -> emu.getInt("eventIndex") == 1);
        emu.waitScreen("LobbyScreen");
        // Door tiles of the director (column 18, row 6) and of the nurse station (column 16, row
        // 5), one for each of events 1 to 3, with the screen each should show.
        int[][] doors = {{18, 6}, {16, 5}, {16, 5}};
        String[] hosts = {"DirectorScene", "NurseScreen", "NurseScreen"};
        for (int e = 1; e <= 3; e++) {
            final int index = e;
            // A full day passes before each event, and the hour is set back to 10 so the event is
            // due.
            emu.call("advanceTime", 24, 0);
            emu.set("hour", 10);
            RoomsTest.putNurse(emu, doors[e - 1][0], doors[e - 1][1]);
            emu.press(-5);
            emu.waitScreen(hosts[e - 1]);
            emu.waitUntil("event " + e + " loaded", () -> ((int[]) emu.get("eventFlags"))[index] == 1);
            okUntil(emu, "event " + e + " played", () -> emu.getInt("eventIndex") == index + 1);
            assertEquals(2, ((int[]) emu.get("eventFlags"))[e]);
            emu.waitScreen("LobbyScreen");
            assertFalse(emu.getBool("eventTextOpen"));
        }
    }

    @Test
    public void lobbyBonusIsGivenAsTheLobbyIsEntered() {
        Emu emu = RoomsTest.lobby();
        // Fame 500 is set before leaving home, so the lobby grants bonus 1 on entry; it goes from
        // 1 to 2 once the reward in mode 3 is accepted.
        emu.set("fame", 500);
        // leave home without resting: back in the lobby, the bonus plays in screen 22
        RoomsTest.putNurse(emu, 10, 29);
        emu.press(-5);
        emu.waitScreen("RestScene");
        emu.press(-7);
        emu.waitScreen("MenuScreen");
        int[] bonus = (int[]) emu.get("bonusLevels");
        assertEquals(1, bonus[1]);
        assertTrue(emu.getBool("eventTextOpen"));
        Object host = emu.get("currentScreen");
        okUntil(emu, "reward shown", () -> Emu.getInt(host, "mode") == 3);
        emu.press(-5);
        assertEquals(2, bonus[1]);
        assertFalse(emu.getBool("eventTextOpen"));
        emu.waitScreen("LobbyScreen");
    }

    @Test
    public void directorQuestUnlocksARoom() {
        Emu emu = lobbyAt(1);
        // With dayReady off no story event starts, so the director's room runs its quest alone.
        emu.set("dayReady", false);
        ((int[]) emu.get("statValues"))[1] = 100;
        boolean[] rooms = (boolean[]) emu.get("equipmentOwned");
        assertFalse(rooms[1]);
        RoomsTest.putNurse(emu, 18, 6);
        emu.press(-5);
        emu.waitScreen("DirectorScene");
        int[] bonus = (int[]) emu.get("bonusLevels");
        emu.waitUntil("quest started", () -> bonus[0] == 1);
        Object room = emu.get("currentScreen");
        okUntil(emu, "room offered", () -> Emu.getInt(room, "state") == 5);
        emu.press(-5);
        assertEquals(2, bonus[0]);
        assertTrue(rooms[1]);
        emu.waitScreen("LobbyScreen");
        assertEquals(1, emu.getInt("eventIndex"));
    }

    @Test
    public void stepQuestStartsInTheDirectorsRoomAndEnds() {
        Emu emu = lobbyAt(1);
        emu.set("dayReady", false);
        int[] steps = (int[]) emu.get("eventSteps");
        // Steps 5 to 7 marked done and stat 1 at 200 let step quest 8 start, at choice level 3.
        steps[5] = steps[6] = steps[7] = 2;
        ((int[]) emu.get("statValues"))[1] = 200;
        RoomsTest.putNurse(emu, 18, 6);
        emu.press(-5);
        emu.waitScreen("DirectorScene");
        emu.waitUntil("quest started", () -> steps[8] == 1 && emu.getBool("eventTextOpen"));
        assertEquals(8, emu.getInt("eventStep"));
        assertEquals(3, emu.getInt("choiceLevel"));
        okUntil(emu, "quest finished", () -> steps[8] == 2);
        assertFalse(emu.getBool("eventTextOpen"));
        emu.waitScreen("LobbyScreen");
        assertEquals(1, emu.getInt("eventIndex"));
    }

    @Test
    public void badEndingUnlocksTheSecondGallerySlot() {
        Emu emu = lobbyAt(44);
        playEnding(emu);
        int[] slots = (int[]) emu.get("monthStates");
        // With the stats left as they are, the ending opens only slot 1, sets loadSlot 1 and moves
        // the story to event 46.
        assertEquals(0, slots[0]);
        assertEquals(1, slots[1]);
        assertEquals(1, emu.getInt("loadSlot"));
        assertEquals(46, emu.getInt("eventIndex"));
    }

    @Test
    public void goodEndingUnlocksTheFirstSlotAndItIsSaved() {
        Emu emu = lobbyAt(44);
        int[] stats = (int[]) emu.get("statValues");
        // Stats 0 to 2 at 80 lead to the other ending.
        stats[0] = 80;
        stats[1] = 80;
        stats[2] = 80;
        playEnding(emu);
        // The restart reuses the first run's record stores, so slot 0 can be 1 only if the ending
        // saved it.
        Emu again = Emu.start(emu);
        int[] slots = (int[]) again.get("monthStates");
        assertEquals(1, slots[0]);
        assertEquals(0, slots[1]);
    }
}
