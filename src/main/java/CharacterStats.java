class CharacterStats {
  int hp;
  int attack;
  int defense;
  int speed;
  int posX;
  int posY;
  int group;
  int kind;
  int ammo;
  int count;
  int exp;
  int rank;

  boolean visible;
  boolean enabled;
  boolean selected;
  boolean alive;

  public CharacterStats() {}

  // Sets position and type-dependent stats
  public CharacterStats(int posX, int type) {
    this.posX = posX;
    this.alive = true;
    this.visible = true;

    switch (type) {
      case 0:
        this.kind = 0;
        this.group = 0;
        this.hp = 8 + GameCanvas.randomBelow(4);
        this.attack = 29;
        this.defense = 16;
        this.speed = 5;
        this.rank = 1;
        break;
      case 1:
        this.kind = 0;
        this.group = 0;
        this.hp = 8 + GameCanvas.randomBelow(4);
        this.attack = 29;
        this.defense = 19;
        this.speed = 10 + GameCanvas.randomBelow(4);
        this.rank = 1;
        break;
      case 2:
        this.kind = 1;
        this.group = 1;
        this.hp = 19;
        this.attack = 10 + GameCanvas.randomBelow(4);
        this.defense = 0;
        this.speed = 27 + GameCanvas.randomBelow(2);
        this.rank = 1;
        break;
      case 3:
        this.kind = 1;
        this.group = 1;
        this.hp = 16;
        this.attack = 5;
        this.defense = 8 + GameCanvas.randomBelow(4);
        this.speed = 29;
        this.rank = 1;
        break;
      case 4:
        this.kind = 1;
        this.group = 1;
        this.hp = 16;
        this.attack = 5;
        this.defense = 0;
        this.speed = 19 + GameCanvas.randomBelow(3);
        this.rank = 1;
        break;
      case 5:
        this.kind = 1;
        this.group = 1;
        this.hp = 18;
        this.attack = 6;
        this.defense = 0;
        this.speed = 19 + GameCanvas.randomBelow(3);
        this.rank = 1;
        break;
      case 6:
        this.kind = 1;
        this.group = 1;
        this.hp = 18;
        this.attack = 6;
        this.defense = 0;
        this.speed = 27 + GameCanvas.randomBelow(2);
        this.rank = 1;
        break;
      case 7:
        this.kind = 3;
        this.group = 3;
        this.hp = 0;
        this.attack = 19 + GameCanvas.randomBelow(3);
        this.defense = 19;
        this.speed = 10 + GameCanvas.randomBelow(4);
        this.rank = 2;
        break;
      case 8:
        this.kind = 3;
        this.group = 3;
        this.hp = GameCanvas.randomBelow(2);
        this.attack = 27;
        this.defense = 18;
        this.speed = 6;
        this.rank = 2;
        break;
    }
  }

  // Kind and group are fixed to 3
  public CharacterStats(int posX, int hp, int attack) {
    this.alive = true;
    this.posX = posX;
    this.hp = hp;
    this.attack = attack;
    this.kind = 3;
    this.group = 3;
  }

  public int getRank() {
    return this.hp;
  }

  public void setHp(int rank) {
    this.hp = rank;
  }

  public int getAttack() {
    return this.attack;
  }

  public void setAttack(int v8) {
    this.attack = v8;
  }

  public int getDefense() {
    return this.defense;
  }

  public int getSpeed() {
    return this.speed;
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

  public int getPosY() {
    return this.posY;
  }

  public void setPosY(int y) {
    this.posY = y;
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

  public boolean isAlive() {
    return this.alive;
  }

  public int getExp() {
    return this.exp;
  }

  public void setExp(int e) {
    this.exp = e;
  }

  public int getAmmo() {
    return this.ammo;
  }

  public void setAmmo(int a) {
    this.ammo = a;
  }

  public int getRank_() {
    return this.rank;
  }

  public boolean isVisible() {
    return this.visible;
  }

  public void setVisible(boolean b) {
    this.visible = b;
  }
}
