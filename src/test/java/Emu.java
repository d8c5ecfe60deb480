import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/** Test harness: runs NurseTycoon2 in MicroEmulator headless, presses keys and reads the game by reflection. */
public class Emu {
    /**
     * Every waitUntil fails after 60 s.
     */
    static final long LIMIT_MS = 60000;
    /** What the emulator showed the user (e.g. a platformRequest's URL), newest last. */
    static final List<String> messages = new java.util.concurrent.CopyOnWriteArrayList<String>();

    static {
        // Keeps every message the emulator shows, such as a platformRequest's URL, for later
        // assertions.
        org.microemu.app.ui.Message.addListener((level, title, text, thrown) -> messages.add(text));
    }
    final Common common;
    final Object midlet;

    private Emu(Common common, Object midlet) {
        this.common = common;
        this.midlet = midlet;
    }

    /** Starts the MIDlet on fresh in-memory record stores. */
    public static Emu start() {
        return start(null);
    }

    /** Starts the MIDlet again; with a previous run, on that run's record stores. */
    @SuppressWarnings("deprecation")
    public static Emu start(Emu previous) {
        // the game loop never ends by itself: stop the games of earlier runs, as closing the program would
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().equals("GameCanvas") && e.getMethodName().equals("run")) {
                    t.stop();
                }
            }
        }
        try {
            Headless headless = new Headless();
            // Headless keeps its emulator in a private field, so it is read by reflection.
            Field f = Headless.class.getDeclaredField("emulator");
            f.setAccessible(true);
            Common common = (Common) f.get(headless);
            List<String> args = new ArrayList<String>();
            // "memory" keeps record stores in memory, so each start begins with empty stores.
            args.add("--rms");
            args.add("memory");
            args.add("NurseTycoon2");
            common.initParams(args, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
            if (previous != null) {
                // Sharing the earlier run's store manager lets a restart read what that run saved.
                RecordStoreManager stores = previous.common.getRecordStoreManager();
                common.setRecordStoreManager(stores);
            }
            // The previous MIDlet may still be current, so the wait is for a different object of
            // class NurseTycoon2.
            final Object before = MIDletBridge.getCurrentMIDlet();
            common.initMIDlet(true);
            waitUntil("MIDlet started", () -> MIDletBridge.getCurrentMIDlet() != before
                    && MIDletBridge.getCurrentMIDlet().getClass().getName().equals("NurseTycoon2"));
            Emu emu = new Emu(common, MIDletBridge.getCurrentMIDlet());
            waitUntil("game canvas running", () -> emu.game() != null && emu.get("currentScreen") != null);
            return emu;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the game and answers the sound prompt (sound off), passes the title and waits for the main menu. */
    public static Emu toMenu() {
        Emu emu = start();
        emu.passTitle();
        return emu;
    }

    void passTitle() {
        waitScreen("ProgressScreen");
        // -7 answers the sound prompt with sound off.
        press(-7);
        waitScreen("TitleScene");
        // OK is pressed only after 4 title frames.
        waitUntil("title ready", () -> getInt(get("currentScreen"), "frameCount") >= 4);
        press(-5);
        waitScreen("GameMenu");
    }

    public static void waitUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + LIMIT_MS;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // Polls every 20 ms until the condition holds or LIMIT_MS passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public org.microemu.MIDletAccess midletAccess() {
        return MIDletBridge.getMIDletAccess((javax.microedition.midlet.MIDlet) midlet);
    }

    /** True once the MIDlet has ended (its context is gone). */
    public boolean ended() {
        return MIDletBridge.getMIDletContext((javax.microedition.midlet.MIDlet) midlet) == null;
    }

    public Object game() {
        return get(midlet, "canvas");
    }

    public String screen() {
        Object s = get("currentScreen");
        return s == null ? null : s.getClass().getName();
    }

    /** Waits until {@code name} is shown and has run its first frames (a room's checks run as it is entered). */
    public void waitScreen(String name) {
        // The name alone is not enough: the canvas must also be CANVAS_READY. Then two more frames
        // must run.
        waitUntil("screen " + name + " (now " + screen() + ")", () -> name.equals(screen()) && getInt("canvasState") == getInt("CANVAS_READY"));
        int frame = (Integer) getStatic("GameCanvas", "frameTicks");
        waitUntil("frames of " + name, () -> (Integer) getStatic("GameCanvas", "frameTicks") > frame + 1);
    }

    /** Waits until the display has run the events queued so far (twice, for events that queue others). */
    public void settle() {
        for (int i = 0; i < 2; i++) {
            final boolean[] ran = new boolean[1];
            // callSerially runs after the events queued before it, so its flag marks that they
            // have run.
            midletAccess().getDisplayAccess().getDisplay().callSerially(() -> ran[0] = true);
            waitUntil("display events", () -> ran[0]);
        }
    }

    /** Presses and releases a key, then waits until the game has handled it. */
    public void press(int key) {
        settle();
        waitUntil("game ready for a key", () -> !getBool("inputBusy") && get("currentScreen") != null && get("graphics") != null
                && getInt("canvasState") == getInt("CANVAS_READY"));
        Class<?> mainCanvas = cls("MainCanvas");
        // Cleared before the press, so the wait below sees this key's release and not an older
        // one.
        setStatic(mainCanvas, "keyReleaseReady", false);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        waitUntil("key " + key + " delivered", () -> (Boolean) getStatic(mainCanvas, "keyReleaseReady"));
        // A key that switches screens may leave the canvas not ready, which also counts as
        // handled.
        waitUntil("key " + key + " handled", () -> getInt("lastKeyCode") == getInt("NO_KEY") && !getBool("inputBusy")
                || getInt("canvasState") != getInt("CANVAS_READY"));
    }

    public void press(int... keys) {
        for (int k : keys) {
            press(k);
        }
    }

    // ---- reflection on the game (its classes live in the emulator's class loader) ----

    public Class<?> cls(String name) {
        try {
            // The game's classes come from the MIDlet's class loader; the test's own loader would
            // give other Class objects.
            return Class.forName(name, true, midlet.getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public Object get(String field) {
        return get(game(), field);
    }

    public int getInt(String field) {
        return ((Number) get(field)).intValue();
    }

    public boolean getBool(String field) {
        return (Boolean) get(field);
    }

    public void set(String field, Object value) {
        set(game(), field, value);
    }

    public Object getStatic(Class<?> c, String field) {
        try {
            Field f = findField(c, field);
            return f.get(null);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public Object getStatic(String cls, String field) {
        return getStatic(cls(cls), field);
    }

    public void setStatic(Class<?> c, String field, Object value) {
        try {
            findField(c, field).set(null, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public void setStatic(String cls, String field, Object value) {
        setStatic(cls(cls), field, value);
    }

    public static Object get(Object target, String field) {
        try {
            // findField walks up the superclasses, so fields declared in a base class are found on
            // the subclass.
            return findField(target.getClass(), field).get(target);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static int getInt(Object target, String field) {
        return ((Number) get(target, field)).intValue();
    }

    public static void set(Object target, String field, Object value) {
        try {
            findField(target.getClass(), field).set(target, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Calls a method of the game canvas by name (the first with that name and argument count). */
    public Object call(String name, Object... args) {
        return call(game(), name, args);
    }

    /**
     * The first method found with the name and argument count is the one called. Overloads with
     * the same count cannot be told apart.
     */
    public static Object call(Object target, String name, Object... args) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        return m.invoke(target, args);
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("no method " + name);
    }

    static Field findField(Class<?> c, String name) {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("no field " + name + " in " + c.getName());
    }
}
