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
		if (started)
			resumeGame();
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
		started = true;
		canvas.pauseGame();
	}

	public void resumeGame() {
		started = false;
		canvas.activateGame();
		if (GameUtil.pendingTicks > 0 && !canvas.loading)
			return;
		return;
	}

	protected void showGame() {
		canvas.activateGame();
	}

	protected void hideGame() {
		canvas.pauseGame();
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
