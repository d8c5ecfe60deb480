import javax.microedition.lcdui.Image;

public class ClinicScreen extends GameScreen
{

    /**
     * Posts the text that belongs to the current status code.
     */
    public void showStatusMessage()
    {

        if(tutPos==1)
        {

            Main.game.sendMessage(Texts.nurseText[573],128);

        }
        else if(tutPos==2)
        {

            if(newsFlash==0)
            {

                Main.game.sendMessage(Texts.nurseText[574],128);

            }
            else
            {

                Main.game.sendMessage(Texts.nurseText[575],128);

            }

        }
        else if(tutPos==3)
        {

            Main.game.sendMessage(Texts.nurseText[576],128);

        }
        else if(tutPos==4)
        {

            Main.game.sendMessage(Texts.nurseText[577],128);

        }
        else if(tutPos==5)
        {

            Main.game.sendMessage(Texts.nurseText[578],128);

        }
        else if(tutPos==6)
        {

            Main.game.sendMessage(Texts.nurseText[579],128);

        }
        else if(tutPos==7)
        {

            Main.game.sendMessage(Texts.nurseText[580],128);

        }

    }

    /**
     * Adjusts the player's money by the given delta.
     *
     * <p>Clamps at zero. A loss in mute mode, or a loss while the money is
     * already used up, sets the matching status code.</p>
     *
     * @param delta amount to add (negative for spending)
     */
    public void changeEnergy(int delta)
    {

        if(delta<0)
        {

            if(Main.game.mute)
            {

                accumulateScore();

                Main.game.saveProgress();

                tutPos=6;

            }

            if(Main.game.money<=0)
            {

                Main.game.money=0;

                if(Main.game.mute)
                {

                    accumulateScore();

                    Main.game.saveProgress();

                    tutPos=5;

                }
                else
                {

                    tutPos=4;

                }

            }

        }

        Main.game.money=Main.game.money+delta;

        if(Main.game.money<0)
        {

            Main.game.money=0;

        }

    }


    /**
     * Scales a cost value by the active modifier and tier settings.
     *
     * <p>Modifier 1 scales costs +50%, modifier 4 halves them,
     * modifiers 5 and 6 double them. Tier scaling is applied outside mute
     * mode; in mute mode costs are halved from hour 12 on.</p>
     *
     * @param base the unmodified cost
     * @return scaled cost
     */
    public int scaleCost(int base)
    {

        int n=base;

        if(Main.game.modifier==1)
        {

            n = (n * 3) / 2;

        }
        else if(Main.game.modifier==4)
        {

            n = n / 2;

        }
        else if(Main.game.modifier == 5 || Main.game.modifier == 6)
        {

            n *= 2;

        }

        if(!Main.game.mute)
        {

            if(Main.game.tier<3)
            {

                n *= 2;

            }
            else if(Main.game.tier<8)
            {

                n = (n * 3) / 2;

            }

        }
        else if(Main.game.hour>=12)
        {

            n = n / 2;

        }

        return n;

    }

    /**
     * Scales a recovery amount by the active difficulty and modifier settings.
     *
     * <p>Difficulty 1/2/3 takes it to 5/6, 2/3 and 1/2.
     * Modifier 2 takes it to 2/3, modifier 3 doubles it, modifiers 5 and 6
     * halve it. Halved again in mute mode from hour 12 on.</p>
     *
     * @param base the unmodified recovery amount
     * @return scaled recovery
     */
    public int scaleRecovery(int base)
    {

        int n=base;

        if(Main.game.difficulty==1)
        {

            n = (n / 6) * 5;

        }
        else if(Main.game.difficulty==2)
        {

            n = (n / 3) * 2;

        }
        else if(Main.game.difficulty==3)
        {

            n = n / 2;

        }

        if(Main.game.modifier==2)
        {

            n = (n / 3) * 2;

        }
        else if(Main.game.modifier==3)
        {

            n *= 2;

        }
        else if(Main.game.modifier==5 || Main.game.modifier==6)
        {

            n = n / 2;

        }

        if(Main.game.mute && Main.game.hour>=12)
        {

            n = n / 2;

        }

        return n;

    }

    /**
     * Returns how many ticks a finished cell waits before it is lost.
     *
     * <p>Starts from 100 and applies urgency, modifier, and tier scaling.
     * In mute mode it is halved from hour 24 on.</p>
     *
     * @return waiting limit in ticks
     */
    public int getCostPercent()
    {

        int n=100;

        if(Main.game.urgency==1)
        {

            n = (n * 6) / 5;

        }
        else if(Main.game.urgency==2)
        {

            n = (n * 3) / 2;

        }
        else if(Main.game.urgency==3)
        {

            n *= 2;

        }

        if(Main.game.modifier==1)
        {

            n = (n * 3) / 2;

        }
        else if(Main.game.modifier==5 || Main.game.modifier==6)
        {

            n *= 2;

        }

        if(!Main.game.mute)
        {

            if(Main.game.tier<3)
            {

                n *= 2;

            }
            else if(Main.game.tier<8)
            {

                n = (n * 3) / 2;

            }

        }
        else if(Main.game.hour>=24)
        {

            n = n / 2;

        }

        return n;

    }

    /**
     * Returns the brew time in ticks.
     *
     * <p>Starts at ten times the base time, scaled by tool level
     * (2/3, 1/2, 1/3), by modifier and by tier or hour.</p>
     *
     * @return brew time in ticks
     */
    public int getBrewTime()
    {

        int n = 10 * Main.game.baseTime;

        if(Main.game.toolLevel==1)
        {

            n = (n / 3) * 2;

        }
        else if(Main.game.toolLevel==2)
        {

            n = n / 2;

        }
        else if(Main.game.toolLevel==3)
        {

            n = n / 3;

        }

        if(Main.game.modifier==2)
        {

            n = (n / 3) * 2;

        }
        else if(Main.game.modifier==3)
        {

            n *= 2;

        }
        else if(Main.game.modifier==4)
        {

            n = n / 2;

        }
        else if(Main.game.modifier==5 || Main.game.modifier==6)
        {

            n = n / 2;

        }

        if(!Main.game.mute)
        {

            if(Main.game.tier<3)
            {

                n = (n * 3) / 2;

            }
            else if(Main.game.tier<8)
            {

                n = (n * 6) / 5;

            }

        }
        else if(Main.game.hour>=6)
        {

             n = n / 2;

        }

        return n;

    }

    /**
     * Picks a random item ID.
     *
     * <p>The favored category widens the roll, so that category may be
     * returned directly. Category 9 maps to 36; every other category gives
     * category × 4 plus a random variant 0–3.</p>
     *
     * @return an item ID
     */
    public int rollItemId()
    {

        int n=-1;
        int m=0;
        int k=0;

        if(favoredCategory==-1)
        {

            m=0;

        }
        else if(favoredCategory<=1)
        {

            m=7;

        }
        else if(favoredCategory<=6)
        {

            m=5;

        }
        else if(favoredCategory<=9)
        {

            m=2;

        }

        k=GameCanvas.randomBelow(97+m);

        int j=GameCanvas.randomBelow(4);

        if(k<15)
        {

            n=0;

        }
        else if(k<30)
        {

            n=1;

        }
        else if(k<45)
        {

            n=2;

        }
        else if(k<55)
        {

            n=3;

        }
        else if(k<65)
        {

            n=4;

        }
        else if(k<75)
        {

            n=5;

        }
        else if(k<85)
        {

            n=6;

        }
        else if(k<90)
        {

            n=7;

        }
        else if(k<95)
        {

            n=8;

        }
        else if(k<97)
        {

            n=9;

        }
        else if(k<97+m && favoredCategory!=-1)
        {

            n=favoredCategory;

        }

        if(n==9)
        {

            n=36;

        }
        else if(n!=-1)
        {

            n = n * 4 + j;

        }

        return n;

    }

    /**
     * Spawns a new item into the first free queue slot and moves the head
     * of the queue into the first free pair slot.
     *
     * <p>Rolls again until the item is neither a duplicate nor over the
     * per-category limit of the current tier. Item 36 starts an emergency
     * instead.</p>
     */
    public void spawnItem()
    {

        int n=0, k=0;
        boolean retry=true;

        while(retry)
        {

            k=0;

            retry=false;

            n=rollItemId();

            if(n==36 && (emergencyLock>0 || Main.game.pairPending))
            {

                retry=true;

            }

            for(int j=0; j<3; j++)
            {

                if(Main.game.pairSlots[j].getIndex()>-1)
                {

                    if(n==Main.game.pairSlots[j].getIndex())
                    {

                        retry=true;

                        break;

                    }

                }

            }

            if(!retry)
            {

                for(int j=0; j<6; j++)
                {

                    if(Main.game.slots[j].getIndex()>-1)
                    {

                        if(n==Main.game.slots[j].getIndex())
                        {

                            retry=true;

                            break;

                        }

                    }

                }

            }

            if(!retry)
            {

                for(int j=0; j<3; j++)
                {

                    if(Main.game.pairSlots[j].getIndex()>-1)
                    {

                        if(n/4==Main.game.pairSlots[j].getIndex()/4)
                        {

                            k++;

                        }

                    }

                }

                for(int j=0; j<6; j++)
                {

                    if(Main.game.slots[j].getIndex()>-1)
                    {

                        if(n/4==Main.game.slots[j].getIndex()/4)
                        {

                            k++;

                        }

                    }

                }

                if(Main.game.tier<3 && k<2)
                {

                    retry=false;

                    break;

                }
                else if(Main.game.tier>=3 && Main.game.tier<8 && k<4)
                {

                    retry=false;

                    break;

                }
                else if(Main.game.tier>=8)
                {

                    retry=false;

                    break;

                }
                else
                {

                    retry=true;

                }

            }

        }

        if(n!=36)
        {

            for(int j=0; j<6; j++)
            {

                if(Main.game.slots[j].getIndex()==-1)
                {

                    Main.game.slots[j]=new Slot(n);

                    break;

                }

            }

            for(int j=0; j<3; j++)
            {

                if(Main.game.pairSlots[j].getIndex()==-1)
                {

                    if(filledSlots==0)
                    {

                        selectedSlot=0;

                    }

                    Main.game.pairSlots[j]=Main.game.slots[0];

                    if(queueCounter>2)
                    {

                        if(markers[0]>-1)
                        {

                            queueCounter--;

                            markers[0]=queueCounter;

                        }

                        if(queueCounter<3)
                        {

                            markers[0]=-1;

                        }

                    }

                    setPatientIcon(j);

                    if(selectionState==0 && j==selectedSlot)
                    {

                        setSelection(Main.game.pairSlots[j].getIndex());

                    }

                    newItemFlag=1;

                    Main.game.slots[0]=new Slot();

                    break;

                }

            }

        }
        else
        {

            selectionState=0;

            openRoom=-1;

            releaseMedicalItems();

            System.gc();

            emergencyImages=Main.game.loadImageRow("emergency",3);

            Main.game.pairPending=true;

            panelVisible=false;

            queueCounter=0;

            markers[0]=-1;

            markers[1]=-1;

            scrollPos=0;

            viewMode=1;

            expanded=false;

            idleTicks=0;

            setSelection(36);

        }

    }

    /**
     * Loads the per-session graphics, runs the reward calculation, and
     * triggers a save.
     */
    public void loadResources()
    {

        screenState=4;

        addRewards();

        talkBackground=Main.game.loadImageSeries("talkbg",2);

        resultImages=Main.game.loadImageSeries("result",6);

        Image[] img=Main.game.loadImageSeries("itemicon",2);

        resultImages[0]=img[0];

        img=null;

        System.gc();

        Main.game.unpackState();

        if(Main.game.mute)
        {

            Main.game.saveProgress();

        }
        else
        {

            Main.game.saveGame();

        }

        Main.game.packStateArrays();

    }

    /**
     * Selects the first occupied pair slot, depending on how many slots are
     * filled and whether the current one is empty.
     */
    public void selectFirstSlot()
    {

        // select first occupied slot

        for(int j=0; j<3; j++)
        {

            if(Main.game.pairSlots[j].getIndex()>-1)
            {

                if(filledSlots==1 || (filledSlots==2 && Main.game.pairSlots[selectedSlot].getIndex()==-1))
                {

                    selectedSlot=j;

                    setSelection(Main.game.pairSlots[selectedSlot].getIndex());

                    break;

                }

            }

        }

    }

    /**
     * Selects the item held in the given pair slot.
     *
     * @param slot slot index 0, 1, or 2
     */
    public void selectSlot2(int slot)
    {

        if(Main.game.pairSlots[slot].getIndex()>-1)
        {

            selectedItem=Main.game.pairSlots[slot].getIndex();

            this.selectedSlot=slot;

            if(selectedItem>-1)
            {

                setSelection(selectedItem);

                selectionState=1;

                if(screenState==2 && Main.game.stage==2)
                {

                    tutorialActive=false;

                    Main.game.stage++;

                    tutorialTimer=0;

                }

            }

        }

    }

    /**
     * Handles a player tap on a room tile.
     *
     * @param room room index on the current floor
     */
    public void handleTileTouch(int room)
    {

        if(Main.game.pairPending)
        {

            Main.game.pairPending=false;

            setSelection(selectedItem);

            alarmOn=false;

            alarmTicks=0;

            comboActive=false;

            Main.game.streak=0;

            changeEnergy(-20);

        }
        else if(openRoom==-1)
        {

            if(pendingRoom>-1)
            {

                pendingRoom=-1;

                changeEnergy(-5);

                comboActive=false;

                Main.game.streak=0;

                setSelection(selectedItem);

            }
            else if(Main.game.stats[room+9*floor].getValue()==1)
            {

                if(!tutorialActive || (tutorialActive && Main.game.stage==5))
                {

                    openRoom=room;

                    loadMedicalItems();

                    if(tutorialActive)
                    {

                        Main.game.stage++;

                        tutorialActive=false;

                        tutorialTimer=0;

                    }

                }

            }
            else if(Main.game.stats[room+9*floor].getValue()==0)
            {

                if(selectedItem>-1)
                {

                    if(room==selectedItem/4)
                    {

                        Main.game.stats[room+9*floor].setValue(1);

                        Main.game.stats[room+9*floor].setMax(0);

                        selectedItem=-1;

                        setSelection(selectedItem);

                        Main.game.pairSlots[selectedSlot]=new Slot();

                        if(tutorialActive)
                        {

                            if(Main.game.stage==3)
                            {

                                tutorialActive=false;

                                Main.game.stage++;

                                tutorialTimer=0;

                            }
                            else
                            {

                                filledSlots=0;

                                for(int j=0; j<3; j++)
                                {

                                    if(Main.game.pairSlots[j].getIndex()>-1)
                                    {

                                        filledSlots++;

                                    }

                                }

                                if(Main.game.stage==4 && filledSlots==0)
                                {

                                    tutorialActive=false;

                                    Main.game.stage++;

                                    tutorialTimer=0;

                                }

                            }

                        }

                    }
                    else
                    {

                        if(screenState==2)
                        {

                            tutPos=3;

                        }
                        else
                        {

                            changeEnergy(-5);

                            comboActive=false;

                            Main.game.streak=0;

                        }

                    }

                }

            }
            else if(Main.game.stats[room+9*floor].getValue()>=2)
            {

                if(Main.game.stats[room+9*floor].getLevel()==0)
                {

                    if(!comboActive || Main.game.streak%10==9)
                    {
                    }

                    if(Main.game.stats[room+9*floor].getValue()==2)
                    {

                        startAction(room,false);

                        if(!tutorialActive || (tutorialActive && Main.game.stage==9))
                        {

                            scorePopup=1;

                        }

                    }
                    else if(Main.game.stats[room+9*floor].getValue()==3)
                    {

                        pendingRoom=room;

                        startAction(room,false);

                        setSelection(37);

                        if(!Main.game.introSeen && !Main.game.mute)
                        {

                            miniTutorial=6;

                            showMiniTutorial=true;

                            miniTutorialText=Main.game.readEventText("minituto6");

                            miniTutorialFooter=Main.game.readEventText("minituto5");

                        }
                        else if(Main.game.tier<15)
                        {

                            showHint=true;

                        }

                    }

                }
                else if(Main.game.mute || Main.game.stock[8+Main.game.stats[room+9*floor].getLevel()]>0)
                {

                    activeTool=Main.game.stats[room+9*floor].getLevel();

                    if(!Main.game.mute)
                    {

                        Main.game.stock[8+activeTool]--;

                    }

                    toolRoom=room;

                    if(!Main.game.unlocked[activeTool-1] && !Main.game.mute)
                    {

                        miniTutorial=activeTool-1;

                        showMiniTutorial=true;

                        miniTutorialText=Main.game.readEventText("minituto"+miniTutorial);

                        miniTutorialFooter=Main.game.readEventText("minituto5");

                    }
                    else if(Main.game.tier<10)
                    {

                        toolHint=1;

                    }

                    if(activeTool==2)
                    {
                    }

                    setupLayout();

                    loadSection();

                }
                else
                {

                    if(!comboActive || Main.game.streak%10==9)
                    {
                    }

                    changeEnergy(-1);

                    missingItem=Main.game.stats[room+9*floor].getLevel();

                    showMissing=true;

                    popupTimer=1;

                    startAction(room,false);

                }

            }

        }
        else if(openRoom==room)
        {

            openRoom=-1;

            scrollPos=0;

            releaseMedicalItems();

            System.gc();

        }

    }

    /**
     * Completes the treatment in a room: adjusts money, books the score and
     * clears the room's state.
     *
     * @param room        room index on the current floor
     * @param doubleScore true to score the room's value twice
     */
    public void startAction(int room, boolean doubleScore)
    {

        if(room==8)
        {

            changeEnergy(3);

        }
        else
        {

            changeEnergy(2);

        }

        if(doubleScore)
        {

            this.scoredRoom=room;

            accumulateCost(GameScreen.TANK[room]*2);

        }
        else
        {

            this.scoredRoom=room;

            accumulateCost(GameScreen.TANK[room]);

        }

        scorePopup=1;

        lastRevenue=pendingRevenue;

        Main.game.revenueTotal+=pendingRevenue;

        pendingRevenue=0;

        Main.game.servedCount++;

        Main.game.progressCount++;

        effectRoom=room;

        idleTicks=0;

        Main.game.stats[room+9*floor]=new Stats();

    }

    /**
     * Adds a treatment's value to the pending revenue.
     *
     * <p>The first treatment of a combo only starts the combo; later ones
     * raise the streak. A streak bonus and the tool level, modifier and
     * upgrade multipliers are applied before accumulating.</p>
     *
     * @param treatmentCost base value for the treatment
     */
    public void accumulateCost(int treatmentCost)
    {

        if(!comboActive)
        {

            comboActive=true;

        }
        else
        {

            Main.game.streak++;

        }

        if(Main.game.streak>Main.game.bestStreak)
        {

            Main.game.bestStreak=Main.game.streak;

        }

        int streakBonus=Main.game.streak*Main.game.streak/2;

        int n=treatmentCost+streakBonus;

        if(Main.game.toolLevel==1)
        {

            n = (n * 3) / 2;

        }
        else if(Main.game.toolLevel==2)
        {

            n *= 2;

        }
        else if(Main.game.toolLevel==3)
        {

            n *= 3;

        }

        if(Main.game.modifier==3)
        {

            n *= 2;

        }
        else if(Main.game.modifier==4)
        {

            n = (n * 6) / 5;

        }
        else if(Main.game.modifier==6)
        {

            n = (n * 3) / 2;

        }

        if(Main.game.upgraded[scoredRoom])
        {

            n = (n * 6) / 5;

        }

        pendingRevenue+=n;

    }

    /**
     * Handles a player tap on a bank row.
     *
     * <p>Uses a tool on a kind-4 bank, collects every finished cell, fills
     * an empty cell during an emergency, for a pending room or with the
     * selected item, or opens the row.</p>
     *
     * @param row bank row index on the current floor
     */
    public void handleRowInput(int row)
    {

        boolean treat_col=false;
        boolean served=false;

        if(Main.game.banks[row+3*floor].getKind()==4)
        {

            if(!Main.game.mute && Main.game.stock[12]<=0)
            {

                missingItem=4;

                changeEnergy(-1);

                showMissing=true;

                popupTimer=1;

                Main.game.banks[row+3*floor].setKind(0);

            }
            else
            {

                if(!Main.game.mute)
                {

                    Main.game.stock[12]--;

                }

                activeTool=4;

                Main.game.banks[row+3*floor].setKind(0);

                openRoom=9+row;

                this.toolRoom=row;

                setupLayout();

                loadSection();

                loadMedicalItems();

                if(!Main.game.unlocked[activeTool-1] && !Main.game.mute)
                {

                    miniTutorial=activeTool-1;

                    showMiniTutorial=true;

                    miniTutorialText=Main.game.readEventText("minituto"+miniTutorial);

                    miniTutorialFooter=Main.game.readEventText("minituto5");

                }
                else if(Main.game.tier<10)
                {

                    toolHint=1;

                }

            }

        }
        else if(openRoom<=-1)
        {

           // collect every finished cell

           for(int j=0; j<6; j++)
           {

              if((Main.game.banks[row+3*floor].getCell(j)==2) && (Main.game.banks[row+3*floor].getKind()==0))
              {

                   if(!comboActive)
                   {

                        treat_col=true;

                   }

                    if(row==1)
                    {

                        if(bonusAvailable[floor])
                        {

                            pendingRoom=9;

                            if(!Main.game.introSeen && !Main.game.mute)
                            {

                                miniTutorial=6;

                                showMiniTutorial=true;

                                miniTutorialText=Main.game.readEventText("minituto6");

                                miniTutorialFooter=Main.game.readEventText("minituto5");

                            }
                            else if(Main.game.tier<15)
                            {

                                showHint = true;

                            }

                            setSelection(37);

                            bonusAvailable[floor]=false;

                        }

                        scoredRoom=9;

                        accumulateCost(GameScreen.TANK[9]);

                        changeEnergy(5);

                    }
                    else
                    {

                        scoredRoom=10;

                        int reoxy = GameScreen.REOXY_TABLE[Main.game.banks[row+3*floor].getType(j)];
                        accumulateCost(reoxy);
                        changeEnergy(5);

                    }

                   Main.game.banks[row+3*floor].setCell(j,0);

                   Main.game.banks[row+3*floor].setLevel(j,0);

                   Main.game.banks[row+3*floor].setCount(Main.game.banks[row+3*floor].getCount()-1);

                   Main.game.servedCount++;

                   Main.game.progressCount++;

                   served=true;

              }

           }

           if(served)
           {

               if(!treat_col && comboActive && Main.game.streak%10==9)
               {
               }

               effectRoom=9+row;

               scorePopup=1;

               lastRevenue=pendingRevenue;

               Main.game.revenueTotal+=pendingRevenue;

               pendingRevenue=0;

           }
           else if(Main.game.pairPending)
           {

               if(row==1)
               {

                  if(Main.game.banks[row+3*floor].getCount()!=6)
                  {

                    for(int j=0; j<6; j++)
                    {

                        if(Main.game.banks[1+3*floor].getCell(j)==0)
                        {

                            int roll = GameCanvas.randomBelow(100);
                            if(roll < 50 && Main.game.bonusReady)
                            {

                                if(!Main.game.mute && Main.game.stock[13]==0)
                                {

                                    missingItem=5;

                                    changeEnergy(-1);

                                    showMissing=true;

                                    popupTimer=1;

                                    setSelection(-1);

                                }
                                else
                                {

                                    activeTool=5;

                                    if(!Main.game.mute)
                                    {

                                        Main.game.stock[13]--;

                                    }

                                    openRoom=9+row;

                                    this.toolRoom=row;

                                    toolCell=j;

                                    loadMedicalItems();

                                    setupLayout();

                                    loadSection();

                                    if(!Main.game.unlocked[activeTool-1] && !Main.game.mute)
                                    {

                                        miniTutorial=activeTool-1;

                                        showMiniTutorial=true;

                                        miniTutorialText=Main.game.readEventText("minituto"+miniTutorial);

                                        miniTutorialFooter=Main.game.readEventText("minituto5");

                                        tutorialTimer=0;

                                    }
                                    else if(Main.game.tier<10)
                                    {

                                        toolHint=1;

                                    }

                                }

                            }
                            else
                            {

                                changeEnergy(5);

                            }

                            setSelection(-1);

                            Main.game.banks[1+3*floor].setCell(j,1);

                            Main.game.banks[1+3*floor].setAmount(j,4);

                            Main.game.banks[1+3*floor].setCount(Main.game.banks[1+3*floor].getCount()+1);

                            break;

                        }

                    }

                  }
                  else
                  {

                       changeEnergy(-5);

                       comboActive=false;

                       Main.game.streak=0;

                       roomFull=true;

                       popupTimer=1;

                  }

                  if(vibrate)
                  {

                      alert=true;

                      vibrate=false;

                      timeScale=1;

                  }

               }
               else
               {

                 comboActive=false;

                 Main.game.streak=0;

                 changeEnergy(-20);

                 setSelection(-1);

               }

               Main.game.pairPending=false;

               alarmTicks=0;

           }
           else if(pendingRoom>-1)
           {

               if(row==1)
               {

                   comboActive=false;

                   Main.game.streak=0;

                   changeEnergy(-5);

                   pendingRoom=-1;

               }
               else
               {

                   if(Main.game.banks[row+3*floor].getCount()!=6)
                   {

                        for(int j=0; j<6; j++)
                        {

                            if(Main.game.banks[row+3*floor].getCell(j)==0)
                            {

                                Main.game.banks[row+3*floor].setAmount(j,GameCanvas.randomBelow(4));

                                Main.game.banks[row+3*floor].setCell(j,1);

                                Main.game.banks[row+3*floor].setCount(Main.game.banks[row+3*floor].getCount()+1);

                                pendingTicks=0;

                                pendingRoom=-1;

                                break;

                            }

                        }

                        changeEnergy(3);

                   }
                   else
                   {

                       comboActive=false;

                       Main.game.streak=0;

                       changeEnergy(-5);

                       roomFull=true;

                       popupTimer=1;

                   }

               }

               if(vibrate)
               {

                    alert=true;

                    vibrate=false;

                    timeScale=1;

               }

               setSelection(selectedItem);

           }
           else if(selectedItem>-1)
           {

               setSelection(-1);

               if(Main.game.banks[row+3*floor].getCount()!=6)
               {

                    for(int j=0; j<6; j++)
                    {

                        if(Main.game.banks[row+3*floor].getCell(j)==0)
                        {

                            if(row==1)
                            {

                                Main.game.banks[row+3*floor].setAmount(j,4);

                            }
                            else
                            {

                                Main.game.banks[row+3*floor].setAmount(j,GameCanvas.randomBelow(4));

                            }

                            Main.game.banks[row+3*floor].setCell(j,1);

                            Main.game.banks[row+3*floor].setCount(Main.game.banks[row+3*floor].getCount()+1);

                            selectedItem=-1;

                            Main.game.pairSlots[selectedSlot]=new Slot();

                            break;

                        }

                    }

                    if(!Main.game.mute)
                    {

                        changeEnergy(-3);

                    }

                    return;

               }
               else
               {

                   comboActive=false;

                   Main.game.streak=0;

                   changeEnergy(-5);

                   roomFull=true;

                   popupTimer=1;

               }

           }
           else if(activeTool==0 && Main.game.banks[row+3*floor].getCount()>0 && openRoom==-1)
           {

               openRoom=row+9;

               loadMedicalItems();

           }

        }
        else
        {

            openRoom=-1;

            releaseMedicalItems();

            System.gc();

        }

    }

    /**
     * Advances one cell of a bank by one tick: growing cells become
     * finished, and finished cells that wait too long are lost.
     *
     * @param cell cell index (0–5)
     * @param bank bank index
     */
    public void updateSlotProgress(int cell, int bank)
    {

        if(Main.game.banks[bank].getCell(cell)==1)
        {

            if(Main.game.banks[bank].isReady(cell))
            {

                Main.game.banks[bank].setLevel(cell,Main.game.banks[bank].getLevel(cell)+2);

            }
            else
            {

                Main.game.banks[bank].setLevel(cell,Main.game.banks[bank].getLevel(cell)+1);

            }

            if(Main.game.banks[bank].getLevel(cell)>=scaleRecovery(GameScreen.COST_TABLE[Main.game.banks[bank].getType(cell)]))
            {

                Main.game.banks[bank].setActive(cell,false);

                Main.game.banks[bank].setCell(cell,2);

                Main.game.banks[bank].setLevel(cell,0);

                if((bank%3)==1 && GameCanvas.randomBelow(100)<5)
                {

                    bonusAvailable[bank/3]=true;

                }

            }

        }
        else if(Main.game.banks[bank].getCell(cell)==2)
        {

            Main.game.banks[bank].setLevel(cell,Main.game.banks[bank].getLevel(cell)+1);

            roomAttention[bank/3]=true;

            if(Main.game.banks[bank].getLevel(cell)>=getCostPercent())
            {

                if(Main.game.banks[bank].getKind()>0)
                {

                    changeEnergy(-5);

                }
                else
                {

                    changeEnergy(-5);

                }

                comboActive=false;

                Main.game.streak=0;

                Main.game.progressCount++;

                Main.game.banks[bank].setCell(cell,0);

                Main.game.banks[bank].setLevel(cell,0);

                Main.game.banks[bank].setCount(Main.game.banks[bank].getCount()-1);

                bonusAvailable[bank/3]=false;

            }

        }

    }

}
