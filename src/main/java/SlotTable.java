/**
 * Stores six entries as four parallel arrays (value, tag, progress, boosted) sharing one index,
 * plus occupied and mode integers that start at zero. The indexed accessors read or write one
 * array slot directly, so an index outside 0 to 5 throws ArrayIndexOutOfBoundsException, and each
 * setter touches only its own array.
 */
class SlotTable {
    int occupied;
    int mode;
    int[] values = new int[6];
    int[] tags = new int[6];
    int[] progress = new int[6];
    boolean[] boosted = new boolean[6];

    public int getOccupied() {
       return this.occupied;
    }

    public void setOccupied(int value) {
       this.occupied = value;
    }

    public int getMode() {
       return this.mode;
    }

    public void setMode(int value) {
       this.mode = value;
    }

    public int getValue(int index) {
       return this.values[index];
    }

    public void setValue(int index, int value) {
       this.values[index] = value;
    }

    public int getTag(int index) {
       return this.tags[index];
    }

    public void setTag(int index, int value) {
       this.tags[index] = value;
    }

    public int getProgress(int index) {
       return this.progress[index];
    }

    public void setProgress(int index, int value) {
       this.progress[index] = value;
    }

    public boolean isBoosted(int index) {
       return this.boosted[index];
    }

    public void setBoosted(int index, boolean value) {
       this.boosted[index] = value;
    }
}
