import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The lobby shop (hotspot 10) and management (screen 27). */
public class ShopTest {

    /** A game in progress standing in the lobby, no story event due. */
    static Emu lobbyNoEvent() {
        Emu emu = Emu.start();
        // The game has to be running before resetGame, so the test waits for its first screen.
        emu.waitScreen("ProgressScreen");
        emu.call("resetGame");
        emu.set("newGame", false);
        // Blocking events keeps a story scene from taking over the lobby the later key presses
        // expect.
        emu.set("eventBlocked", true);
        emu.call("setPhase", 16);
        emu.waitScreen("LobbyScreen");
        return emu;
    }

    /** A lobby with the given cash, the shop panel open. */
    static Emu shop(int cash) {
        Emu emu = lobbyNoEvent();
        emu.set("cash", cash);
        // The nurse stands on the shop hotspot, so OK opens the shop rather than moving her.
        LobbyTest.putNurse(emu, 9, 2);
        emu.press(-5);
        // Every key sequence below assumes the panel is open, so a wrong start fails here and not
        // in a later assertion.
        assertTrue((Boolean) Emu.get(lobby(emu), "shopMode"));
        return emu;
    }

    static Object lobby(Emu emu) {
        return emu.get("currentScreen");
    }

    static int cost(Emu emu, String table, int i) {
        return ((int[]) Emu.get(lobby(emu), table))[i];
    }

    /** Colour of the top-left pixel of an image (images live in the emulator's class loader). */
    static int rgb(Object image) {
        // Pixels come back through reflection because the image belongs to the emulator's class
        // loader.
        int[] px = new int[1];
        Emu.call(image, "getRGB", px, 0, 1, 0, 0, 1, 1);
        // The alpha byte is masked off, so only the colour takes part in comparisons.
        return px[0] & 0xffffff;
    }

    @Test
    public void eachTabSellsOneThingAndTakesItsPrice() {
        Emu emu = shop(100000);
        int cash = 100000;
        // tab 0: the first left doctor
        emu.press(-5, -5);
        assertEquals(6, Emu.getInt(lobby(emu), "popup"));
        emu.press(-5);
        cash -= cost(emu, "doctorCosts", 0);
        assertEquals(cash, emu.getInt("cash"));
        assertEquals(1, emu.getInt("surgeonCount"));
        assertEquals(1, emu.getInt("surgeonId"));
        // tab 1: the building
        emu.press(-7, -4, -5, -5, -5);
        cash -= cost(emu, "wingCosts", 0);
        assertEquals(cash, emu.getInt("cash"));
        assertEquals(1, emu.getInt("buildingCount"));
        assertEquals(1, emu.getInt("buildingLevel"));
        // tab 2: floor theme 2
        emu.press(-7, -4, -5, -4, -5, -5);
        cash -= cost(emu, "floorCosts", 1);
        assertEquals(cash, emu.getInt("cash"));
        assertTrue(((boolean[]) emu.get("themeOwned"))[2]);
        assertEquals(2, emu.getInt("floorTheme"));
        // tab 3: medical equipment 1
        emu.press(-7, -4, -5, -4, -5, -5);
        cash -= cost(emu, "itemCosts", 1);
        assertEquals(cash, emu.getInt("cash"));
        assertTrue(((boolean[]) emu.get("equipmentOwned"))[1]);
        // tab 4: one consumable 0
        int stock = ((int[]) emu.get("itemStock"))[0];
        emu.press(-7, -4, -5, -5, -1, -5);
        // Consumables are priced from ShopScreen's static table, not the lobby's tables used by
        // cost().
        cash -= ((int[]) emu.getStatic("ShopScreen", "itemCosts"))[0];
        assertEquals(cash, emu.getInt("cash"));
        assertEquals(stock + 1, ((int[]) emu.get("itemStock"))[0]);
    }

    @Test
    public void purchasesAreRefusedWhenCashIsShort() {
        Emu emu = shop(0);
        emu.press(-5, -5);
        // Popup 1 is the refusal every short-funds case in these tests ends on.
        assertEquals(1, Emu.getInt(lobby(emu), "popup"));
        emu.press(-5);
        assertEquals(0, emu.getInt("surgeonCount"));
        emu.press(-7, -4, -4, -4, -4, -5, -5);
        assertEquals(11, emu.getStatic("ShopScreen", "menuState"));
        // Stock stays at its starting 10 and cash at 0 after the refused purchase.
        assertEquals(10, ((int[]) emu.get("itemStock"))[0]);
        assertEquals(0, emu.getInt("cash"));
    }

    @Test
    public void keyOneInTheQuantityDialogIsRefusedWhenCashIsShort() {
        Emu emu = shop(15);
        int stock = ((int[]) emu.get("itemStock"))[0];
        // consumable 0 costs 10: two of them
        emu.press(-4, -4, -4, -4, -5, -5, -1, -1);
        assertEquals(2, emu.getStatic("ShopScreen", "quantity"));
        emu.press(114);
        // The refusal lands in the same menu state 11 as a refused purchase in the shop.
        assertEquals(11, emu.getStatic("ShopScreen", "menuState"));
        assertEquals(15, emu.getInt("cash"));
        assertEquals(stock, ((int[]) emu.get("itemStock"))[0]);
    }

    @Test
    public void pointPaymentIsRefusedWhenPointsAreShort() {
        Emu emu = shop(0);
        emu.set("rankPoints", 2);
        // the first doctor costs 2 points: pay with points
        emu.press(-5, -5);
        assertEquals(15, Emu.getInt(lobby(emu), "popup"));
        emu.press(-5);
        // the first nurse costs 3
        emu.press(-4, -5);
        assertEquals(1, Emu.getInt(lobby(emu), "popup"));
        emu.press(-5);
        // floor theme 2 costs 5
        emu.press(-7, -4, -4, -5, -4, -5);
        assertEquals(1, Emu.getInt(lobby(emu), "popup"));
        emu.press(-5);
        // Neither payment went through: the points are unchanged and nothing was hired or laid.
        assertEquals(2, emu.getInt("rankPoints"));
        assertEquals(0, emu.getInt("physicianCount"));
        assertEquals(0, emu.getInt("floorTheme"));
    }

    @Test
    public void managementUpThenOkOpensATabAtItsOwnChoice() {
        Emu emu = lobbyNoEvent();
        emu.set("surgeonCount", 2);
        LobbyTest.putNurse(emu, 12, 20);
        emu.press(117);
        emu.waitScreen("ManagementScreen");
        Object screen = emu.get("currentScreen");
        // tab 0: left doctor 2
        emu.press(-5, -5, -4, -4, -5);
        assertEquals(2, emu.getInt("surgeonId"));
        // tab 1: up, then OK opens the building at its level
        emu.press(-7, -4, -1, -5);
        assertTrue((Boolean) Emu.get(screen, "editing"));
        assertEquals(0, Emu.getInt(screen, "selection"));
        emu.press(-5);
        assertEquals(0, emu.getInt("buildingLevel"));
        // tab 3 (my info) has nothing to edit: up, OK, and back still works
        emu.press(-4, -4, -1, -5, -7, -7);
        emu.waitScreen("LobbyScreen");
    }

    @Test
    public void managementChoosesDoctorAndThemeThenReturnsToTheSamePlace() {
        Emu emu = lobbyNoEvent();
        emu.set("surgeonCount", 1);
        int floor0 = rgb(((Object[]) Emu.get(lobby(emu), "floorTiles"))[0]);
        LobbyTest.putNurse(emu, 12, 20);
        emu.press(117);
        emu.waitScreen("ManagementScreen");
        // tab 0: left doctor 1
        emu.press(-5, -5, -4, -5);
        assertEquals(1, emu.getInt("surgeonId"));
        // tab 2: only theme 0 owned, the choice stays on it
        emu.press(-7, -4, -4, -5, -4);
        // Pressing the key on the only owned theme keeps the choice on 0 instead of landing on an
        // unowned one.
        assertEquals(0, Emu.getInt(emu.get("currentScreen"), "selection"));
        // theme 2 owned: theme 1 (not owned) is skipped
        ((boolean[]) emu.get("themeOwned"))[2] = true;
        emu.set("highestTheme", 2);
        emu.press(-4, -5);
        assertEquals(2, emu.getInt("floorTheme"));
        emu.press(-7);
        emu.waitScreen("LobbyScreen");
        // Leaving management puts the nurse back on the tile she came from.
        assertEquals(12, LobbyTest.col(emu));
        assertEquals(20, LobbyTest.row(emu));
        int floor2 = rgb(((Object[]) Emu.get(lobby(emu), "floorTiles"))[0]);
        assertFalse(floor0 == floor2);
        emu.call("setPhase", 3);
        emu.waitScreen("ClinicScreen");
        // The clinic uses the chosen floor tile too, not only the lobby.
        assertEquals(floor2, rgb(((Object[]) Emu.get(emu.get("currentScreen"), "itemImages"))[0]));
    }

    @Test
    public void doctorHiredAndChosenInManagementWorksTheClinic() {
        Emu emu = shop(100000);
        // hire the first and the second left doctor (surgeons)
        emu.press(-5, -5, -5, -4, -4, -5, -5);
        assertEquals(2, emu.getInt("surgeonCount"));
        emu.press(-7, -7);
        // management: the first one works today
        LobbyTest.putNurse(emu, 12, 20);
        emu.press(117);
        emu.waitScreen("ManagementScreen");
        // After two hires the cursor has to step back to the first doctor.
        emu.press(-5, -5, -3, -5);
        assertEquals(1, emu.getInt("surgeonId"));
        emu.press(-7, -7);
        emu.waitScreen("LobbyScreen");
        ClinicTest.door(emu, 9);
        // the room panel shows the chosen surgeon, and no physician
        Object[] icons = (Object[]) Emu.call(emu.game(), "loadImageSet", "doctorsicon", 6);
        Object[] panel = (Object[]) Emu.get(emu.get("currentScreen"), "headerImages");
        // Panel slot 1 must show the chosen surgeon's icon, and slot 0 the icon that stands for no
        // physician.
        assertEquals(rgb(icons[2]), rgb(panel[1]));
        assertEquals(rgb(icons[1]), rgb(panel[0]));
    }
}
