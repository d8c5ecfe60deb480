/**
 * Holds one slot's record: an index, a count, a mood value, and visible and enabled flags, each
 * with a plain getter and setter that does no checking. Both constructors start count and mood at
 * zero and both flags true; the no-argument one sets index to -1, the other takes the given index.
 */
class Slot {
    int index;
    int count;
    int mood;
    boolean visible;
    boolean enabled;

    public Slot() {
       this.index = -1;
       this.count = 0;
       this.mood = 0;
       this.visible = true;
       this.enabled = true;
    }

    public Slot(int index) {
       this.index = index;
       this.count = 0;
       this.mood = 0;
       this.visible = true;
       this.enabled = true;
    }

    public int getIndex() {
       return this.index;
    }

    public void setIndex(int value) {
       this.index = value;
    }

    public int getCount() {
       return this.count;
    }

    public void setCount(int value) {
       this.count = value;
    }

    public int getMood() {
       return this.mood;
    }

    public void setMood(int value) {
       this.mood = value;
    }

    public boolean isVisible() {
       return this.visible;
    }

    public void setVisible(boolean value) {
       this.visible = value;
    }

    public boolean isEnabled() {
       return this.enabled;
    }

    public void setEnabled(boolean value) {
       this.enabled = value;
    }
}
