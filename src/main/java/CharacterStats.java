/**
 * Holds one character's grid cell, destination cell, horizontal position and several
 * classification ints and flags, all read and written through plain accessors. The two-int
 * constructor picks a start cell and target cell from nine preset routes, some with a random
 * offset from GameCanvas.randomBelow, and sets kind, group and rank to match. Several routes join
 * up: case 3 runs case 0 in reverse, case 2 starts where case 1 ends, and case 7 starts on the row
 * band where cases 4 and 5 end. The three-int constructor places a kind-3, group-3 character at a
 * given cell instead. Target cells, rank and alive have getters but no setters, so only the
 * constructors decide them.
 */
class CharacterStats {
  int col;
  int row;
  int targetCol;
  int targetRow;
  int posX;
  int visitorType;
  int group;
  int kind;
  int direction;
  int count;
  int exp;
  int rank;

  boolean visible;
  boolean enabled;
  boolean selected;
  boolean alive;

  /**
   * Leaves every int at 0 and every flag false, so such a character is neither alive nor visible
   * until its setters are called.
   */
  public CharacterStats() {}

  // Sets position and type-dependent stats
  public CharacterStats(int posX, int type) {
    this.posX = posX;
    this.alive = true;
    this.visible = true;

    // A type outside 0 to 8 matches no case, leaving kind, group, both cells and rank at 0 while
    // alive and visible are already true.
    switch (type) {
      case 0:
        this.kind = 0;
        this.group = 0;
        // Cases 0 and 1 share this spawn band on row 29 and differ only in destination: case 0
        // heads for the fixed cell (16, 5), case 1 for column 19 on a random row from base 10.
        this.col = 8 + GameCanvas.randomBelow(4);
        this.row = 29;
        this.targetCol = 16;
        this.targetRow = 5;
        this.rank = 1;
        break;
      case 1:
        this.kind = 0;
        this.group = 0;
        this.col = 8 + GameCanvas.randomBelow(4);
        this.row = 29;
        this.targetCol = 19;
        this.targetRow = 10 + GameCanvas.randomBelow(4);
        this.rank = 1;
        break;
      case 2:
        this.kind = 1;
        this.group = 1;
        this.col = 19;
        this.row = 10 + GameCanvas.randomBelow(4);
        this.targetCol = 0;
        this.targetRow = 27 + GameCanvas.randomBelow(2);
        this.rank = 1;
        break;
      case 3:
        this.kind = 1;
        this.group = 1;
        // Starts on the cell case 0 targets and heads for case 0's spawn band, so the two routes
        // mirror each other.
        this.col = 16;
        this.row = 5;
        this.targetCol = 8 + GameCanvas.randomBelow(4);
        this.targetRow = 29;
        this.rank = 1;
        break;
      case 4:
        this.kind = 1;
        this.group = 1;
        this.col = 16;
        this.row = 5;
        this.targetCol = 0;
        this.targetRow = 19 + GameCanvas.randomBelow(3);
        this.rank = 1;
        break;
      case 5:
        this.kind = 1;
        this.group = 1;
        this.col = 18;
        this.row = 6;
        this.targetCol = 0;
        this.targetRow = 19 + GameCanvas.randomBelow(3);
        this.rank = 1;
        break;
      case 6:
        this.kind = 1;
        this.group = 1;
        this.col = 18;
        this.row = 6;
        this.targetCol = 0;
        this.targetRow = 27 + GameCanvas.randomBelow(2);
        this.rank = 1;
        break;
      case 7:
        // Cases 7 and 8 are the only kind-3, group-3 presets and the only ones given rank 2.
        this.kind = 3;
        this.group = 3;
        this.col = 0;
        this.row = 19 + GameCanvas.randomBelow(3);
        this.targetCol = 19;
        this.targetRow = 10 + GameCanvas.randomBelow(4);
        this.rank = 2;
        break;
      case 8:
        this.kind = 3;
        this.group = 3;
        // The random offset is the column itself here, so this spawn sits at the left edge near
        // row 27, where cases 2 and 6 end; the target (18, 6) is where cases 5 and 6 start.
        this.col = GameCanvas.randomBelow(2);
        this.row = 27;
        this.targetCol = 18;
        this.targetRow = 6;
        this.rank = 2;
        break;
    }
  }

  // Kind and group are fixed to 3
  public CharacterStats(int posX, int col, int row) {
    // Unlike the typed constructor, this one sets neither visible nor rank, so the character
    // starts hidden with rank 0 and its target cell stays (0, 0).
    this.alive = true;
    this.posX = posX;
    this.col = col;
    this.row = row;
    this.kind = 3;
    this.group = 3;
  }

  public int getCol() {
    return this.col;
  }

  public void setCol(int col) {
    this.col = col;
  }

  public int getRow() {
    return this.row;
  }

  public void setRow(int row) {
    this.row = row;
  }

  public int getTargetCol() {
    return this.targetCol;
  }

  public int getTargetRow() {
    return this.targetRow;
  }

  public int getGroup() {
    return this.group;
  }

  public void setGroup(int grp) {
    this.group = grp;
  }

  public int getCount() {
    return this.count;
  }

  public void setCount(int cnt) {
    this.count = cnt;
  }

  public int getPosX() {
    return this.posX;
  }

  public void setPosX(int x) {
    this.posX = x;
  }

  public int getVisitorType() {
    return this.visitorType;
  }

  public void setVisitorType(int visitorType) {
    this.visitorType = visitorType;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void setEnabled(boolean e) {
    this.enabled = e;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setSelected(boolean s) {
    this.selected = s;
  }

  public int getKind() {
    return this.kind;
  }

  public void setKind(int k) {
    this.kind = k;
  }

  /**
   * No setter exists, so alive stays as the constructor left it.
   */
  public boolean isAlive() {
    return this.alive;
  }

  public int getExp() {
    return this.exp;
  }

  public void setExp(int e) {
    this.exp = e;
  }

  public int getDirection() {
    return this.direction;
  }

  public void setDirection(int direction) {
    this.direction = direction;
  }

  public int getRank() {
    return this.rank;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public void setVisible(boolean b) {
    this.visible = b;
  }
}
