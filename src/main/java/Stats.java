class Stats {
    int max;
    int value;
    int level;
    boolean locked;

    public int getValue() {
       return this.value;
    }

    public void setValue(int value) {
       this.value = value;
    }

    public int getMax() {
       return this.max;
    }

    public void setMax(int value) {
       this.max = value;
    }

    public int getLevel() {
       return this.level;
    }

    public void setLevel(int value) {
       this.level = value;
    }

    public boolean isLocked() {
       return this.locked;
    }

    public void setLocked(boolean value) {
       this.locked = value;
    }
}
