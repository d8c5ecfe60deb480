class SlotTable {
    int current;
    int mode;
    int[] values = new int[6];
    int[] tags = new int[6];
    int[] stamps = new int[6];
    boolean[] flags = new boolean[6];

    public int getCurrent() {
       return this.current;
    }

    public void setCurrent(int value) {
       this.current = value;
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

    public int getStamp(int index) {
       return this.stamps[index];
    }

    public void setStamp(int index, int value) {
       this.stamps[index] = value;
    }

    public boolean isFlag(int index) {
       return this.flags[index];
    }

    public void setFlag(int index, boolean value) {
       this.flags[index] = value;
    }
}
