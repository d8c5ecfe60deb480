/*
 * Draws the start-up sequence and the exit confirmation. paintSequence is driven by stage: below
 * 40 it shows the title image and logo. Once ProgressScreen sets stage to 40, each call advances
 * one frame through three image arrangements, then applies the sound choice, frees the intro
 * images and switches the engine to the intro screen. The exit dialog is a two-step state in
 * dialogMode, painted by paintConfirm and driven by handleKey, with images that loadExitImages
 * fetches once and releaseExitImages drops.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SplashScreen {
    GameUtil loader;
    GameCanvas engine;
    int screenWidth = 320;
    int screenHeight = 240;
    /**
     * Below 40 the logo shows; from 40 on, each paintSequence call adds one.
     */
    public int stage = 0;
    /**
     * exitGame acts only while this is false and sets it back to true, so it runs once each time
     * the flag is cleared.
     */
    boolean exitConfirmed = true;
    boolean visible = true;
    int phase;
    int centerX = 160;
    int centerY = 120;
    Image background;
    Image[] digitImages;
    Image[] blinkImages;
    Image[] logoImages;
    /**
     * Blink frame per slot; starting at 0, 1 and 2 and stepping together keeps the three slots on
     * different frames.
     */
    int blink0;
    int blink1;
    int blink2;
    static final int OPT_NO = 0x0;
    static final int OPT_YES = 0x1;
    /**
     * 0 shows the text prompt and 1 the exit image; handleKey moves from 0 to 1.
     */
    int dialogMode;
    Image exitImage;
    /**
     * Static, shared by every instance: entries 0 and 1 are used by the first dialog step, 3 and 2
     * by the second.
     */
    static Image[] buttonImages;
    int exitFlag;
    int timer;

    public SplashScreen(GameCanvas engine) {
        this.logoImages = new Image[2];
        this.blink0 = 0;
        this.blink1 = 0x1;
        this.blink2 = 0x2;
        this.exitFlag = 0x0;
        this.engine = engine;
    }

    public void paintSequence(Graphics graphics) {
        if(this.stage < 40) {
            this.paintBackground(graphics);
            this.paintLogo(graphics);
        } else {
            this.visible = false;
            // Incremented before the checks, so the first frame after 40 is stage 41: 41 to 54
            // show one digit set, 55 to 74 the blinks, 75 to 94 a second digit set, and 95 ends
            // the sequence.
            ++this.stage;
            graphics.drawImage(this.background, this.centerX, this.centerY, 3);
            if(this.stage < 55) {
                if(this.stage == 45 && ProgressScreen.lastCommand == -6) {
                    this.engine.playAltMusic();
                    System.out.println("DC.KEY_SOFTL================" + ProgressScreen.lastCommand);
                }

                // Anchor 3 centres each image on its point, so the three slots sit left of, at and
                // right of centerX, 12 pixels below centerY.
                graphics.drawImage(this.digitImages[0], this.centerX - this.digitImages[0].getWidth() - 2, this.centerY + 12, 3);
                graphics.drawImage(this.digitImages[1], this.centerX + 2, this.centerY + 12, 3);
                graphics.drawImage(this.digitImages[2], this.centerX + this.digitImages[2].getWidth() + 6, this.centerY + 12, 3);
            } else if(this.stage < 75) {
                graphics.drawImage(this.blinkImages[this.blink0], this.centerX - this.blinkImages[0].getWidth() - 2, this.centerY + 12, 3);
                graphics.drawImage(this.blinkImages[this.blink1], this.centerX + 2, this.centerY + 12, 3);
                graphics.drawImage(this.blinkImages[this.blink2], this.centerX + this.blinkImages[0].getWidth() + 6, this.centerY + 12, 3);
                // Each slot steps through 0, 1, 2 once per frame.
                this.blink0 = (this.blink0 + 1) % 3;
                if(this.blink0 == 3) {
                    this.blink0 = 0;
                }

                this.blink1 = (this.blink1 + 1) % 3;
                if(this.blink1 == 3) {
                    this.blink1 = 0;
                }

                this.blink2 = (this.blink2 + 1) % 3;
                if(this.blink2 == 3) {
                    this.blink2 = 0;
                }
            } else if(this.stage < 95) {
                graphics.drawImage(this.digitImages[3], this.centerX - this.digitImages[3].getWidth() - 20 + 16, this.centerY + 12, 3);
                graphics.drawImage(this.digitImages[0], this.centerX + 2, this.centerY + 12, 3);
                graphics.drawImage(this.digitImages[4], this.centerX + this.digitImages[4].getWidth() + 7, this.centerY + 12, 3);
            } else {
                // Applies the choice made in ProgressScreen: sound on sets musicOn to 1 and starts
                // the music.
                if(ProgressScreen.soundOn) {
                    GameCanvas.musicOn = 1;
                    this.engine.playMusic();
                } else {
                    GameCanvas.musicOn = 0;
                }

                this.releaseIntroImages();
                this.engine.switchScreen(GameCanvas.SCREEN_INTRO);
            }
        }

    }

    public void paintLogo(Graphics graphics) {
        // Anchor 20 is TOP|LEFT; subtracting half the width centres each logo, 55 and 100 pixels
        // above the bottom edge.
        graphics.drawImage(this.logoImages[0], this.centerX - this.logoImages[0].getWidth() / 2, this.screenHeight - 55, 20);
        graphics.drawImage(this.logoImages[1], this.centerX - this.logoImages[1].getWidth() / 2, this.screenHeight - 100, 20);
    }

    public void loadLogo() {
        try {
            // Loads s0 and s1 only when the first slot is empty; any exception is ignored and the
            // images stay as they were.
            if(this.logoImages[0] == null) {
                for(int i = 0; i < 2; ++i) {
                    this.logoImages[i] = this.loadImage("s" + i);
                }
            }
        } catch (Exception e) {
        }

    }

    public void releaseLogo() {
        this.logoImages = null;
    }

    /**
     * Returns null when the image can't be created, so callers may hold null entries.
     */
    public Image loadImage(String name) {
        try {
            return Image.createImage("/image/logo/" + name + ".png");
        } catch (Exception e) {
            return null;
        }
    }

    public void paintConfirm(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        switch(this.dialogMode) {
        case 0x0:
            graphics.setColor(0xffffff);
            graphics.drawString("Exit the game?", this.screenWidth / 2, this.screenHeight / 2 - 10, 17);
            // Anchors 36 and 40 are BOTTOM|LEFT and BOTTOM|RIGHT, which put the buttons in the
            // lower corners.
            graphics.drawImage(buttonImages[0], 0, this.screenHeight, 36);
            graphics.drawImage(buttonImages[1], this.screenWidth, this.screenHeight, 40);
            return;
        case 0x1:
            graphics.drawImage(this.exitImage, this.screenWidth / 2, this.screenHeight / 2, 3);
            graphics.drawImage(buttonImages[3], 0, this.screenHeight, 36);
            graphics.drawImage(buttonImages[2], this.screenWidth, this.screenHeight, 40);
            return;
        default:
        }
    }

    void paintBackdrop(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        graphics.drawImage(this.exitImage, this.screenWidth / 2, this.screenHeight / 2, 3);
        graphics.drawImage(buttonImages[1], 0, this.screenHeight, 36);
        graphics.drawImage(buttonImages[0], this.screenWidth, this.screenHeight, 40);
    }

    /**
     * Right soft key sends the engine to the menu phase; left clears exitConfirmed so a later
     * exitGame call acts.
     */
    void handleSoftKey(int key) {
        switch(key) {
        case -7:
            this.engine.setPhase(GameCanvas.SCREEN_MENU);
            return;
        case -6:
            this.exitConfirmed = false;
            return;
        default:
        }
    }

    /**
     * Right soft key (-7) moves from the prompt to the exit image and then quits through
     * notifyDestroyed. Left soft key (-6) returns to the main menu from the prompt, or from the
     * exit image clears exitConfirmed so exitGame runs.
     */
    public void handleKey(int key) {
        switch(key) {
        case -7:
            switch(this.dialogMode) {
            case 0x0:
                this.dialogMode = 1;
                return;
            case 0x1:
                ((MIDlet)this.engine.app).notifyDestroyed();
                return;
            default:
            }
            return;
        case -6:
            switch(this.dialogMode) {
            case 0x0:
                GameMenu.screenState = GameMenu.STATE_MAIN;
                this.releaseExitImages();
                return;
            case 0x1:
                this.exitConfirmed = false;
                this.exitGame();
                return;
            default:
            }
            return;
        default:
        }
    }

    /**
     * Each image set loads only when absent, so repeated calls reuse what is already held.
     */
    public void loadExitImages() {
        if(this.exitImage == null) {
            this.exitImage = this.loadImage("exit");
        }

        if(buttonImages == null) {
            buttonImages = new Image[4];

            for(int i = 0; i < 4; ++i) {
                buttonImages[i] = this.loadImage("0" + i);
            }
        }

    }

    public void releaseExitImages() {
        this.exitImage = null;
        // Static, so this drops the buttons for every SplashScreen.
        buttonImages = null;
    }

    /**
     * Loads bg and digit images 0 to 4; loadImage yields null for any file it can't create.
     */
    public void loadIntroImages() {
        try {
            this.background = this.loadImage("bg");
            this.digitImages = new Image[5];

            for(int i = 0; i < this.digitImages.length; ++i) {
                this.digitImages[i] = this.loadImage("" + i);
            }

            this.blinkImages = new Image[3];

            // blink frames are stored as images 5 to 7
            for(int i = 0; i < this.blinkImages.length; ++i) {
                this.blinkImages[i] = this.loadImage("" + (i + 5));
            }
        } catch (Exception e) {
        }

        this.timer = 0;
    }

    public void releaseIntroImages() {
        this.background = null;
        this.digitImages = null;
        this.blinkImages = null;
    }

    public void paintBackground(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
        // Anchor 17 is TOP|HCENTER; the +3 shifts the title right of centre, an eighth of the
        // height down.
        graphics.drawImage(this.engine.titleImage, this.screenWidth / 2 + 3, this.screenHeight / 8, 17);
    }

    public void exitGame() {
        // Issues a platformRequest, ignoring any failure, then destroys the MIDlet; setting the
        // flag first stops a second call from repeating this.
        if(!this.exitConfirmed) {
            try {
                ((MIDlet)this.engine.app).platformRequest("http://portal.example/cms/go/jpgd");
            } catch (Exception e) {
            }

            this.exitConfirmed = true;
            this.engine.app.destroyApp(true);
            ((MIDlet)this.engine.app).notifyDestroyed();
        }

    }
}
