/**
 * Plain holder for a single progress, value and tool integer and a boosted flag, all starting at
 * zero or false, each read and written through an unchecked getter and setter.
 */
class Stats {
    int progress;
    int value;
    int tool;
    boolean boosted;

    public int getValue() {
       return this.value;
    }

    public void setValue(int value) {
       this.value = value;
    }

    public int getProgress() {
       return this.progress;
    }

    public void setProgress(int value) {
       this.progress = value;
    }

    public int getTool() {
       return this.tool;
    }

    public void setTool(int value) {
       this.tool = value;
    }

    public boolean isBoosted() {
       return this.boosted;
    }

    public void setBoosted(boolean value) {
       this.boosted = value;
    }
}
