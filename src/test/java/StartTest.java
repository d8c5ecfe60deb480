/*
 * Drives the emulated game from launch through the sound prompt, logo and title to the menu, then
 * checks that pausing raises the exit prompt and that OK after resuming clears it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsThroughSoundPromptLogoAndTitleToTheMenu() {
        Emu emu = Emu.start();
        emu.waitScreen("ProgressScreen");
        // Key -6 answers the sound prompt with yes, so soundOn is true and music is later on.
        emu.press(-6);
        assertTrue((Boolean) emu.getStatic("ProgressScreen", "soundOn"));
        emu.waitScreen("TitleScene");
        assertEquals(1, emu.getStatic("GameCanvas", "musicOn"));
        // OK is pressed only once the title has run four frames.
        emu.waitUntil("title ready", () -> Emu.getInt(emu.get("currentScreen"), "frameCount") >= 4);
        emu.press(-5);
        emu.waitScreen("GameMenu");
        Object menu = emu.get("currentScreen");
        assertEquals(0, Emu.getInt(menu, "menuCursor"));
        assertEquals(99, emu.getStatic("GameMenu", "screenState"));
        emu.waitUntil("menu entries drawn", () -> Emu.getInt(menu, "frameCount") > 13);
    }

    @Test
    public void pauseShowsThePromptAndOkResumes() throws Exception {
        Emu emu = Emu.toMenu();
        emu.midletAccess().pauseApp();
        assertTrue(emu.getBool("exitPrompt"));
        emu.midletAccess().startApp();
        emu.press(-5);
        assertFalse(emu.getBool("exitPrompt"));
        // Down moves the cursor from 0 to 1, showing the menu takes input again.
        emu.press(-4);
        assertEquals(1, Emu.getInt(emu.get("currentScreen"), "menuCursor"));
    }
}
