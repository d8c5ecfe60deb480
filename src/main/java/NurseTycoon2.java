/*
 * Starts the game: the constructor makes the canvas current and runs it on its own thread. started
 * marks a pause, so startApp after pauseApp clears it, notifies the canvas and shows it again.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NurseTycoon2 extends MIDlet {
	private GameCanvas canvas = new GameCanvas(this);
	public static Display display;
	static boolean started = false;

	public NurseTycoon2() {
		display = Display.getDisplay(this);
		display.setCurrent(canvas);
		new Thread(canvas).start();
	}

	public void startApp() {
		// the canvas is current from the constructor on; setting it again would hide it
		if (started) {
			resumeGame();
			Display.getDisplay(this).setCurrent(canvas);
		}
	}

	protected void pauseApp() {
		started = true;
		canvas.hideNotify();
	}

	public void resumeGame() {
		started = false;
		canvas.showNotify();
	}

	protected void showGame() {
		canvas.showNotify();
	}

	protected void hideGame() {
		canvas.hideNotify();
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
