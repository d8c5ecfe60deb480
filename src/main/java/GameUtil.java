/*
 * Static, shared helpers for the game, all kept in static fields. setScreenSize fills the screen
 * and half-screen sizes. loadResources sets the font and the string table. The drawing helpers
 * turn anchor flags into top-left coordinates before they draw, and they record the clip and
 * colour last set. The loaders read text, images, raw resources and per-slot record stores, and
 * they return null or partial results instead of throwing. A polled timer, a write-once pair of
 * slot values and a clamped volume complete the shared state.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameUtil {
	public static int pendingTicks;
	public static boolean paused;
	public static int screenWidth = 0;
	public static int screenHeight = 0;

	/**
	 * Half of the screen size, truncated, and 0 until setScreenSize has run.
	 */
	public static int halfWidth = 0;
	public static int halfHeight = 0;

	/**
	 * Letter keys use their lowercase character codes, for example 109 is 'm'. The negative values
	 * are device key codes.
	 */
	public static final int KEY_M = 109;
	public static final int KEY_R = 114;
	public static final int KEY_T = 116;
	public static final int KEY_Y = 121;
	public static final int KEY_F = 102;
	public static final int KEY_G = 103;
	public static final int KEY_H = 104;
	public static final int KEY_V = 118;
	public static final int KEY_B = 98;
	public static final int KEY_N = 110;
	public static final int KEY_SOFT_LEFT = -1;
	public static final int KEY_SOFT_RIGHT = -2;
	public static final int KEY_RIGHT = -4;
	public static final int KEY_LEFT = -3;
	public static final int KEY_FIRE = -5;
	public static final int KEY_J = 106;
	public static final int KEY_U = 117;

	public static final int KEY_CLEAR = -7;
	public static final int KEY_UP = -6;

	public static final int KEY_DOWN = -7;
	public static final int KEY_CALL = -124;

	public static final int KEY_UNKNOWN = -1000;

	public static final int MAX_ITEMS = 24;

	/**
	 * Timer state. startTimer sets these fields, and checkTimer or stopTimer clears them.
	 */
	public static long timeoutMs = 0;
	public static long timerStart = 0;
	public static boolean timerRunning = false;

	public static Graphics currentGraphics;

	/**
	 * Bit flags that can be ORed together. The draw calls below pass 20, which is TOP|LEFT, once
	 * the position has already been adjusted.
	 */
	public static final int ANCHOR_NONE = 0;
	public static final int ANCHOR_TOP = 16;
	public static final int ANCHOR_HCENTER = 1;
	public static final int ANCHOR_VCENTER = 2;
	public static final int ANCHOR_LEFT = 4;
	public static final int ANCHOR_RIGHT = 8;
	public static final int ANCHOR_BOTTOM = 32;
	public static final int ANCHOR_FILL = 64;

	/**
	 * Set by loadResources or createFont. charWidth dereferences it, so one of them must run
	 * first.
	 */
	public static Font font = null;
	public static int fontSize = 12;
	public static int fontHeight = 12;
	public static int defaultCharWidth = 6;

	/**
	 * The clip rectangle as requested, before setClipRect trims its negative origin.
	 */
	public static int clipX = 0;
	public static int clipY = 0;
	public static int clipWidth = 0;
	public static int clipHeight = 0;
	/**
	 * The last colour passed to setColor, packed as 0xRRGGBB.
	 */
	public static int currentColor;
	public static int loadStep = 0;

	/**
	 * Each flag marks whether its slot value has been written. setSlotValue writes each slot only
	 * once.
	 */
	public static boolean firstSlotSet = false;
	public static boolean secondSlotSet = false;

	public static int firstSlotValue = 0;
	public static int secondSlotValue = 0;

	/**
	 * loadResources replaces this with a 16-entry array, or with null if loading fails before the
	 * array is made.
	 */
	static public String strings[] = new String[13];

	public static final byte SAVE_VERSION = 2;

	public static int saveSlot;

	/**
	 * Kept in step with volume by setVolume.
	 */
	public static boolean soundEnabled = true;

	public static boolean loadingDone = false;

	public static boolean ready = false;

	/**
	 * allocateBlocks creates this with null rows, and callers must fill each row before use.
	 */
	public static byte[][] dataBlocks = null;

	public static int volume = 0;

	public static boolean isLoaded = false;

	public static boolean fullscreen = false;

	public static String[] labels = { "", "" };

	public static String currentText = null;

	public static long startTime = 0;
	public static boolean debugMode = false;
	public static boolean keyHeld = false;
	public static boolean enabled = true;
	public static boolean dirty;
	public static int ticks;
	public static int frameCount;
	public static int score;
	public static String playerName;
	public static boolean skipIntro;
	public static int pendingByte;

	public GameUtil() {
	}

	public static void loadResources() {
		// In MIDP terms this is a monospace, plain, small system font.
		font = Font.getFont(32, 0, 8);
		// Reads /strText.txt as '|'-separated entries into 16 slots, starting from entry 0.
		strings = loadPipeTexts("strText", 0, 16);
		if (MainCanvas.canvasSpeed != 0) {
		}
	}

	/**
	 * Example: 176x208 gives halves of 88 and 104. An odd width of 175 gives 87.
	 */
	public static void setScreenSize(int screenWidth, int screenHeight) {
		GameUtil.screenWidth = screenWidth;
		GameUtil.screenHeight = screenHeight;
		halfWidth = screenWidth / 2;
		halfHeight = screenHeight / 2;

	}

	public static void allocateBlocks(int i) {
		dataBlocks = new byte[i][];

	}

	public static void setGraphics(Graphics g) {
		currentGraphics = g;
	}

	public static void setReady(boolean b) {
		ready = b;

	}

	/**
	 * Stores and returns the same small monospace font as loadResources. The fontSize argument
	 * does not change the result.
	 */
	public static Font createFont(int fontSize) {
		font = Font.getFont(32, 0, 8);
		return font;
	}

	public static void applyFont(Graphics g) {
		g.setFont(font);

	}

	public static void translateOrigin(Graphics g, int xCoord, int yCoord) {
		g.translate(xCoord, yCoord);
	}

	/**
	 * Converts the anchor to a top-left point from the image size, so the device applies no
	 * further anchoring.
	 */
	public static void drawAnchoredImage(Graphics g, Image image, int x, int y,
			int flags) {
		g.drawImage(image, anchorX(x, image.getWidth(), flags),
				anchorY(y, image.getHeight(), flags), 20);

	}

	/**
	 * LEFT is tested before HCENTER, and HCENTER before RIGHT, so the first matching bit wins.
	 * With no horizontal bit, x is returned unchanged. Example: x=100, width=30 gives 85 with
	 * HCENTER and 70 with RIGHT.
	 */
	public static int anchorX(int x, int width, int anchor) {
		if ((anchor & ANCHOR_LEFT) != 0) {

			return x;
		}
		if ((anchor & ANCHOR_HCENTER) != 0) {

			return x - (width / 2);
		}
		if ((anchor & ANCHOR_RIGHT) != 0) {

			return x - width;
		} else {
			return x;
		}
	}

	/**
	 * TOP is tested before VCENTER, and VCENTER before BOTTOM. Example: y=50, height=12 gives 44
	 * with VCENTER and 38 with BOTTOM.
	 */
	public static int anchorY(int y, int height, int anchor) {
		if ((anchor & ANCHOR_TOP) != 0) {

			return y;
		}
		if ((anchor & ANCHOR_VCENTER) != 0) {

			return y - (height / 2);
		}
		if ((anchor & ANCHOR_BOTTOM) != 0) {

			return y - height;
		} else {
			return y;
		}
	}

	/**
	 * Width and height come from BitmapFont, and the text is drawn by BitmapFont.instance rather
	 * than by g. g only receives the font.
	 */
	public static void drawAnchoredString(Graphics g, String text, int x, int y,
			int anchor) {
		g.setFont(GameUtil.font);
		int drawX = x;
		int drawY = y;
		int stringWidth = measureString(text);
		int strHeight = GameUtil.lineHeight();
		drawX = anchorX(drawX, stringWidth, anchor);
		drawY = anchorY(drawY, strHeight, anchor);
		BitmapFont.instance.drawString(text, drawX, drawY, 20);
	}

	public static void drawString(Graphics g, String text, int x, int y) {
		g.setFont(GameUtil.font);
		BitmapFont.instance.drawString(text, x, y, 20);
	}

	/**
	 * The width is measured with the system font, but the height is BitmapFont's line height. The
	 * character is drawn through g itself.
	 */
	public static void drawAnchoredChar(Graphics g, char ch, int x, int y,
			int anchor) {
		char[] charArray = { ch };
		int drawX = x;
		int drawY = y;
		int charWidth = charWidth(ch);
		int strHeight = GameUtil.lineHeight();
		drawX = anchorX(drawX, charWidth, anchor);
		drawY = anchorY(drawY, strHeight, anchor);
		g.drawChars(charArray, drawX, drawY, 0, 1, 20);
		charArray = null;
	}

	public static int measureString(String string) {
		return BitmapFont.instance.getStringWidth(string);
	}

	public static int lineHeight() {
		return BitmapFont.instance.getLineHeight();

	}

	/**
	 * The stored clip keeps the requested values, while the clip given to g is trimmed at the
	 * screen's top-left edge.
	 */
	public static void setClipRect(Graphics g, int x, int y, int width,
			int height) {
		clipX = x;
		clipY = y;
		clipWidth = width;
		clipHeight = height;
		int drawX = x;
		int drawY = y;
		int drawWidth = width;
		int drawHeight = height;

		// A negative x is handled first, and a negative y is handled only when x is non-negative.
		// Example: x=-10, width=40 gives a clip from 0 that is 30 wide. When width+x <= 0 the clip
		// becomes 0,0,0,0, so nothing is drawn.
		if (x < 0) {
			if (width + x > 0) {
				drawX = 0;
				drawWidth = width + x;

			} else {
				drawX = drawWidth = drawY = drawHeight = 0;
			}
		} else if (y < 0) {
			if (height + y > 0) {
				drawY = 0;
				drawHeight = height + y;

				drawX = x;
				drawWidth = width;
			} else {
				drawX = drawWidth = drawY = drawHeight = 0;
			}
		} else {
			drawX = x;
			drawY = y;
			drawWidth = width;
			drawHeight = height;
		}

		g.setClip(drawX, drawY, drawWidth, drawHeight);
	}

	public static void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
		g.drawLine(x1, y1, x2, y2);
	}

	/**
	 * Negative sizes are skipped, and zero sizes still reach drawRect.
	 */
	public static void drawRectChecked(Graphics g, int x, int y, int width,
			int height) {
		if (width < 0 || height < 0) {
			return;
		}
		g.drawRect(x, y, width, height);

	}

	/**
	 * The arc arguments are not used, so a plain rectangle is drawn.
	 */
	public static void drawRectExtra(Graphics g, int x, int y, int width,
			int height, int arcWidth, int arcHeight) {
		if (width < 0 || height < 0) {
			return;
		}
		g.drawRect(x, y, width, height);
	}

	public static void fillRectChecked(Graphics g, int x, int y, int width,
			int height) {
		if (width < 0 || height < 0) {
			return;
		}
		g.fillRect(x, y, width, height);

	}

	public static void fillRectExtra(Graphics g, int x, int y, int width,
			int height, int arcWidth, int arcHeight) {
		if (width < 0 || height < 0) {
			return;
		}
		g.fillRect(x, y, width, height);
	}

	public static void setColorPacked(Graphics g, int color) {
		// Splits 0xRRGGBB into its components. Example: 0x3366CC gives 51, 102, 204.
		setColor(g, color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF);

	}

	public static void setColor(Graphics g, int red, int green, int blue) {
		// When each component is in 0..255, the sum equals the packed value.
		currentColor = (red << 16) + (green << 8) + blue;
		g.setColor(red, green, blue);

	}

	public void paintHook(Graphics g) {
	}

	// Entries are the texts between consecutive '/' separators of the resource
	public static String[] loadSlashTexts(String path, int offset, int count) {
		InputStream is = null;
		byte[] buffer = null;
		String[] result = null;
		String content = null;

		try {
			is = path.getClass().getResourceAsStream("/" + path + ".txt");
			// The buffer size comes from available(), so only that many bytes are read.
			buffer = new byte[is.available()];
			new DataInputStream(is).readFully(buffer);

			content = new String(buffer, "UTF-8").trim();
			result = new String[count];

			// Text before the first separator is never stored. Entry 0 is the text after it.
			// Example: "a/b/c/" gives result[0]="b" and result[1]="c".
			int firstSlash = content.indexOf('/');
			int secondSlash = firstSlash;
			int secondIndex = 0;

			// secondIndex only grows, so the loop ends only through a break: when no further
			// separator exists, or when the separator is the last character. Text after the last
			// separator is dropped.
			while (secondIndex != -1) {
				secondSlash = content.indexOf('/', firstSlash + 1);

				if (secondSlash == -1) {
					break;
				}
				// Entries below offset stay null. An index of count or more throws, and the catch
				// then returns the array filled so far.
				if (secondIndex >= offset) {
					result[secondIndex] = content.substring(
							firstSlash + 1, secondSlash).trim();
				}
				firstSlash = secondSlash;
				secondIndex++;

				if (secondSlash < content.length() - 1) {
					continue;
				}
				break;
			}

			is.close();
			is = null;
			buffer = null;
			content = null;
			// If there is no separator, every entry stays null. Any exception before the array is
			// made leaves the result null.
			System.gc();
		} catch (Exception ex) {
		}
		return result;
	}

	// Entries are the texts between consecutive '|' separators of the resource
	public static String[] loadPipeTexts(String path, int offset, int count) {
		InputStream is = null;
		byte[] buffer = null;
		String[] result = null;
		String content = null;

		try {
			is = path.getClass().getResourceAsStream("/" + path + ".txt");
			buffer = new byte[is.available()];
			new DataInputStream(is).readFully(buffer);

			content = new String(buffer, "UTF-8").trim();
			result = new String[count];

			int firstSlash = content.indexOf('|');
			int secondSlash = firstSlash;
			int secondIndex = 0;

			while (secondIndex != -1) {
				secondSlash = content.indexOf('|', firstSlash + 1);

				if (secondSlash == -1) {
					break;
				}
				if (secondIndex >= offset) {
					result[secondIndex] = content.substring(
							firstSlash + 1, secondSlash).trim();
				}
				firstSlash = secondSlash;
				secondIndex++;

				if (secondSlash < content.length() - 1) {
					continue;
				}
				break;
			}

			is.close();
			is = null;
			buffer = null;
			content = null;
			System.gc();
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * Returns null when the image cannot be created. System.gc runs after each load, whether or
	 * not it succeeds.
	 */
	public static Image loadImage(String path) {
		Image image = null;
		try {
			image = Image.createImage(path);
		} catch (Exception exception) {
		}
		System.gc();
		return image;
	}

	public static Image loadImageBytes(byte[] dataSource) {
		Image image = null;
		try {
			image = Image.createImage(dataSource, 0, dataSource.length);
		} catch (Exception exception) {
		}
		System.gc();
		return image;
	}

	public static Image loadImageRange(byte[] data, int offset, int length) {
		Image image = null;
		try {
			image = Image.createImage(data, offset, length);
		} catch (Exception exception) {
		}
		System.gc();
		return image;
	}

	/**
	 * The path is used exactly as given, with no "/" or extension added. Reading in 1024-byte
	 * chunks until -1 keeps the result independent of available(). Any failure returns null.
	 */
	public static byte[] readResource(String path) {
		InputStream is;
		byte[] buffer;
		int bytesRead;
		ByteArrayOutputStream out;
		byte[] result;
		try {
			is = path.getClass().getResourceAsStream(path);

			buffer = new byte[1024];
			out = new ByteArrayOutputStream();

			while ((bytesRead = is.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}

			is.close();
			is = null;

			result = out.toByteArray();
			out.close();
			out = null;
			buffer = null;

			System.gc();
			return result;
		} catch (Exception ex) {
		}
		return null;
	}

	/**
	 * The first value written to a slot wins, and later calls for that slot are ignored. Slot
	 * numbers other than 1 and 2 are ignored too.
	 */
	public static void setSlotValue(int slot, int value) {
		if (slot == 1) {
			if (!firstSlotSet) {
				firstSlotSet = true;
				firstSlotValue = value;
			}
		} else if (slot == 2) {
			if (!secondSlotSet) {
				secondSlotSet = true;
				secondSlotValue = value;
			}
		}
	}

	/**
	 * Clamps to 0..100. Example: 150 becomes 100 with sound on, and -5 becomes 0 with sound off.
	 */
	public static void setVolume(int value) {
		if (value < 0) {
			value = 0;
		}
		if (value > 100) {
			value = 100;
		}
		volume = value;
		soundEnabled = value != 0;
	}

	public static void onSoundTick() {
	}

	/**
	 * Ignored while the timer is running, so a second start does not extend it.
	 */
	public static void startTimer(int delayMs) {
		if (!timerRunning) {
			timerStart = System.currentTimeMillis();
			timeoutMs = delayMs;
			timerRunning = true;
		}
	}

	public static void stopTimer() {
		timerStart = 0;
		timeoutMs = 0;
		timerRunning = false;
	}

	/**
	 * Must be polled. The timer expires only once the clock is strictly past start plus timeout,
	 * and then every timer field is reset.
	 */
	public static void checkTimer() {
		if (timerRunning && System.currentTimeMillis() > timerStart + timeoutMs) {
			stopTimer();
		}
	}

	public static int charWidth(char ch) {
		String s = null;

		char[] data = { ch };
		s = new String(data);
		int width = font.stringWidth(s);
		data = null;
		s = null;
		return width;
	}

	/**
	 * Each slot maps to a record store named by its decimal number, for example 3 becomes "3".
	 * Opening with create=true means checking creates an empty store. Errors give false.
	 */
	public static boolean hasRecord(int slot) {
		RecordStore store = null;
		boolean found = false;
		try {
			String name = "" + slot;
			store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() >= 1) {
				found = true;
			}
			store.closeRecordStore();
		} catch (Exception ex) {
		}
		store = null;

		return found;
	}

	/**
	 * Record ID 1 holds the whole save. An empty store gets it through addRecord, since a new
	 * store's first record is ID 1, and later saves overwrite it. Exceptions, including null data,
	 * are swallowed.
	 */
	public static void saveRecord(byte[] data, int slot) {
		RecordStore store = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			String name = "" + slot;
			store = RecordStore.openRecordStore(name, true);
			for (int i = 0; i < data.length; i++) {
				dos.write(data[i]);
			}
			if (store.getNumRecords() < 1) {
				store.addRecord(baos.toByteArray(), 0, baos.size());
			} else {
				store.setRecord(1, baos.toByteArray(), 0, baos.size());
			}
			baos.close();
			baos = null;
			dos.close();
			dos = null;
			store.closeRecordStore();
		} catch (Exception ex) {
		}
		store = null;
	}

	public static byte[] loadRecord(int slot) {
		RecordStore store = null;
		byte[] result = null;
		try {
			String name = "" + slot;
			store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() >= 1) {
				ByteArrayInputStream bais = new ByteArrayInputStream(
						store.getRecord(1));
				DataInputStream dis = new DataInputStream(bais);
				// For a ByteArrayInputStream, available() is the whole record length.
				result = new byte[dis.available()];
				for (int i = 0; i < result.length; i++) {
					result[i] = dis.readByte();
				}
				bais.close();
				bais = null;
				dis.close();
				dis = null;
			}
			store.closeRecordStore();
		} catch (Exception ex) {
		}
		store = null;
		System.gc();
		// Null when the store has no record or an error occurs.
		return result;
	}

}
