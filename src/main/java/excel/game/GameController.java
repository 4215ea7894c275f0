/*
 * Sets up and drives one match of the card game behind an Android board view. resetGame, called
 * from startGame or restartGame, marks the deck, seats and identities for the mode, runs
 * setupRound to enable hero packs and give each seat its heroes, then hands control to
 * turnFlow.advanceTurn. Each prompt blocks the calling thread in waitForAction until clearPrompt
 * or a timeout ends the wait; the answer comes back in state.confirmed, state.pickIndex and
 * state.selectedIds. Hero ownership lives in CardLibrary.heroes[].seat, with 0 meaning free.
 * processCardSelection turns a confirmed selection into a skill or card effect, and every log
 * method ends in appendLog, which writes only while gameStatus is 0.
 */
package excel.game;

import android.content.SharedPreferences;
import android.os.Handler;

import excel.ui.ExcelSGS;
import excel.ui.GameBoardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public final class GameController
{
    /**
     * Helper objects built once in the constructor, each given this controller. Their field names
     * do not follow their types: seatHelper is a SkillActions, pickHelper an EquipActions,
     * cardHelper a CardJudge, roleHelper a CardActionHandler and drawHelper a CardPlayRules. Trace
     * a call by the type, not the field name.
     */
    public TurnFlow turnFlow = null;
    public SkillActions seatHelper = null;
    public EquipActions pickHelper = null;
    public CardJudge cardHelper = null;
    public CardActionHandler roleHelper = null;
    public CardPlayRules drawHelper = null;
    /**
     * Opened in the constructor on the "ExcelSGS.Setting" store. setupRound reads CCMode and
     * CCPassNo and writes CCMode, DianweiDie and GuojiaDie through it; fillHeroPool reads
     * DianweiDie and GuojiaDie.
     */
    SharedPreferences prefs = null;
    GameBoardView view;
    GameState state;
    ExcelSGS game;

    /**
     * Wires the helpers, copies the mode code and the demo flag from the game object, labels the
     * mode, and fills seats 1 to 8 with new Player objects. Index 0 of playerSlots is not filled
     * here. gameStatus -1 keeps appendLog silent until resetGame sets it to 0, so any line logged
     * before a match starts is dropped.
     */
    public GameController(GameBoardView board, GameState state) {
        this.view = board;
        this.state = state;
        this.game = board.game2;
        this.cardHelper = new CardJudge(this);
        this.turnFlow = new TurnFlow(this);
        this.seatHelper = new SkillActions(this);
        this.drawHelper = new CardPlayRules(this);
        this.pickHelper = new EquipActions(this);
        this.roleHelper = new CardActionHandler(this);
        prefs = this.game.getSharedPreferences("ExcelSGS.Setting", 0);

        state.mode = this.game.modeCode;
        if (this.game.demoMode) {
            state.demo = true;
        }
        // resetGame logs the label stored in lastText as the battle mode. Mode 89 has a label but
        // no entry in resetGame's seat layout, so a match in that mode logs the not-started line
        // and stops there. An unlisted code keeps whatever lastText already held.
        switch (state.mode) {
            case 5:  state.lastText = "\u4e94\u4eba\u5c40"; break;
            case 8:  state.lastText = "\u516b\u4eba\u5c40"; break;
            case 11: state.lastText = "1 V 1"; break;
            case 22: state.lastText = "K O F"; break;
            case 33: state.lastText = "3 V 3"; break;
            case 88: state.lastText = "\u8700\u6c49\u4f20"; break;
            case 89: state.lastText = "\u95ef\u5173DIY"; break;
            case 90: state.lastText = "\u864e\u7262\u5173"; break;
            default: break;
        }

        // Seats 1 to 8 are the range every per-seat loop in this class walks (index from 1 to 8).
        state.playerSlots[1] = new Player(this, 1);
        state.playerSlots[2] = new Player(this, 2);
        state.playerSlots[3] = new Player(this, 3);
        state.playerSlots[4] = new Player(this, 4);
        state.playerSlots[5] = new Player(this, 5);
        state.playerSlots[6] = new Player(this, 6);
        state.playerSlots[7] = new Player(this, 7);
        state.playerSlots[8] = new Player(this, 8);
        state.currentPlayer = state.playerSlots[1];
        state.logLines.clear();
        state.logValues.clear();
        // Demo runs and levels up to 4 show a tap-to-start hint on the status line; above level 4
        // the line starts empty.
        if (this.game.demoMode) {
            this.view.statusText = "\u8bf7\u70b9\u51fb\u5c4f\u5e55\u5f00\u59cb\u8fdb\u884c\u6f14\u793a\uff01";
        } else {
            if (this.game.level > 4) {
                this.view.statusText = "";
            } else {
                this.view.statusText = "\u8bf7\u70b9\u51fb\u5c4f\u5e55\u5f00\u59cb\u6e38\u620f";
            }
        }
        state.gameStatus = -1;
        state.ended = false;
        state.errored = false;
        this.game.paused = false;
        state.lordSeat = 0;
        // currentPlayer ends on slot 0 here rather than on seat 1. resetGame sets the same value
        // and only later points it at the lord or at another starting seat.
        state.currentPlayer = state.playerSlots[0];
    }

    /**
     * Default pick for a draft. It keeps only the ids whose hero is enabled and not locked, then
     * returns one of them at random, or 0 when none qualifies. For [3, 7, 9] with hero 7 locked,
     * the draw is between 3 and 9. pickGeneral uses the result as the computer's choice, and also
     * as seat 1's choice when its prompt times out.
     */
    private static int chooseFromList(ArrayList arraylist)
    {
        ArrayList arraylist1 = new ArrayList();
        int j = arraylist.size();
        for (int i = 0; i < j; i++)
        {
            int k = ((Integer)arraylist.get(i)).intValue();
            if (CardLibrary.heroes[k].enabled && !CardLibrary.heroes[k].locked)
            {
                arraylist1.add(Integer.valueOf(k));
            }
        }

        int l = arraylist1.size();
        if (l == 0)
        {
            return 0;
        } else
        {
            return ((Integer)arraylist1.get(new Random().nextInt(l))).intValue();
        }
    }

    /**
     * Returns how many candidate heroes to draw, not a seat count. Modes 8 and 5 spread the
     * enabled heroes, minus one, over the seats: 41 enabled heroes in mode 8 give 40 / 8 = 5.
     * Every other mode starts from 9. With flag set (the lord's draw in assignRoles), 3 becomes 5,
     * 4 becomes 7 and any other value gains 4. The result is capped at 9, so 5 + 4 = 9 stays 9 and
     * 9 + 4 = 13 drops back to 9.
     */
    private int calcPlayerCount(boolean flag)
    {
        int i = 0;
        for (int j = 1; j < CardLibrary.heroes.length; j++)
        {
            if (CardLibrary.heroes[j].enabled)
            {
                i++;
            }
        }

        if (state.mode == 8)
        {
            i--;
            i /= 8;
        } else
        if (state.mode == 5)
        {
            i--;
            i /= 5;
        } else
        {
            i = 9;
        }
        if (flag)
        {
            switch (i)
            {
            default:
                i += 4;
                break;

            case 3:
                i += 2;
                break;

            case 4:
                i += 3;
                break;
            }
        }
        if (i > 9)
        {
            i = 9;
        }
        return i;
    }

    /**
     * Reserves a hero for a seat without making it the seat's hero. assignRoles uses it on the
     * fixed lord candidates so that pickRandomHero, which skips any hero with a seat, cannot draw
     * them again. Its release loop later frees the ones not chosen.
     */
    private static void setOwner(int seat, int hero_id)
    {
        CardLibrary.heroes[hero_id].seat = seat;
    }

    /**
     * Central log writer behind every public log method. The target parameter receives whatever
     * callers pass as their second argument (logMessage's and logSkill's value), so that argument
     * is the target seat, not a number to show. Nothing is recorded unless gameStatus is 0; any
     * other status drops the line and skips the pause.
     */
    private void appendLog(int seat, int target, String text, int value, boolean wait)
    {
        String name = "";
        if (state.gameStatus == 0)
        {
            // Caps both lists at 10000 entries. Once a list holds 10000 entries, the oldest one is
            // removed before the new one is added. Because both lists grow together, they keep the
            // same length.
            if (state.logLines.size() > 9999)
            {
                state.logLines.remove(0);
            }
            if (state.logValues.size() > 9999)
            {
                state.logValues.remove(0);
            }
            // Seats 1 to 8 put the player's name in front of the text and become the source to
            // highlight. Seat 0, which logText uses, or any other number clears the source and
            // both targets. A target of 0 or less clears logTarget2 too; this method never sets
            // logTarget2 to anything else.
            if (seat > 0 && seat <= 8)
            {
                name = state.playerSlots[seat].name;
                state.logSeat = seat;
                if (target > 0)
                {
                    state.logTarget = target;
                } else
                {
                    state.logTarget = 0;
                    state.logTarget2 = 0;
                }
            } else
            {
                state.logSeat = 0;
                state.logTarget = 0;
                state.logTarget2 = 0;
            }
            // name stays empty for seat 0, so lines from logText are stored bare.
            text = (new StringBuilder(String.valueOf(name))).append(text).toString();
            state.logLines.add(text);
            // logValues gets one entry per line, 0 when there is no value, so it stays
            // index-aligned with logLines. pendingCards and pendingTargets only grow for values above 0.
            if (value > 0)
            {
                state.logValues.add(Integer.valueOf(value));
                state.pendingCards.add(Integer.valueOf(value));
                state.pendingTargets.add(Integer.valueOf(seat));
            } else
            {
                state.logValues.add(Integer.valueOf(0));
            }
            view.hoverIndex2 = state.logLines.size();
            boolean debug = state.debugMode;
            // wait selects game.aiWaitMillis as the pause after the line; otherwise the pause is 200
            // ms.
            if (wait)
            {
                cardHelper.pause((long) game.aiWaitMillis);
            } else
            {
                cardHelper.pause(200L);
            }
        }
    }

    /**
     * Places a rebel hero on a seat; "\uff1f" picks a random soldier type.
     */
    private void assignHero(int seat, String name)
    {
        String name1;
        // The full-width question mark stands for a random enemy: nextInt(8) selects one of eight
        // fixed names. nextInt(8) never reaches the default branch, which repeats case 0.
        if (name.equals("\uff1f"))
        {
            int i = new Random().nextInt(8);
            switch (i)
            {
            case 0:
                name1 = "\u6b65\u5175";
                break;
            case 1:
                name1 = "\u5f13\u5175";
                break;
            case 2:
                name1 = "\u67aa\u5175";
                break;
            case 3:
                name1 = "\u9a91\u5175";
                break;
            case 4:
                name1 = "\u85e4\u7532\u5175";
                break;
            case 5:
                name1 = "\u94c1\u9a91\u5175";
                break;
            case 6:
                name1 = "\u9ec4\u5dfe\u8d3c";
                break;
            case 7:
                name1 = "\u731b\u864e\u5175";
                break;
            default:
                name1 = "\u6b65\u5175";
                break;
            }
        } else
        {
            name1 = name;
        }
        // The rebel role is set whatever the name was. If the name matches no hero,
        // assignHeroByName leaves the seat's hero unchanged but the role still applies.
        state.playerSlots[seat].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
        assignHeroByName(seat, name1);
    }

    /**
     * Picks one hero from a ready list; chooseHero uses it in hunter mode and chooseEnemy in one
     * case. The list is offered only when the lord is not seat 1 and play is not automatic. The
     * confirmed entry is read at pickIndex - 1 because pickIndex counts from 1. A timeout, a
     * cancel or the computer case falls back to a random member of the list, so the list must not
     * be empty.
     */
    private void pickHero(int seat, ArrayList candidates)
    {
        int count = candidates.size();
        state.selectedCards.clear();
        state.selectedFlags.clear();
        int i;
        if (state.lordSeat != 1 && !state.autoPlay)
        {
            for (int k = 0; k < count; k++)
            {
                state.selectedCards.add((Integer)candidates.get(k));
                state.selectedFlags.add(Integer.valueOf(0));
            }

            view.leftLabel = "\u9009\u62e9\u6b66\u5c06";
            view.actionName = "\u9009\u5c06";
            state.pickIndex = 0;
            // The prompt text names the seat and its roleTitle. promptInfo blocks until an answer
            // arrives or playerWait * 2 seconds pass.
            promptInfo((new StringBuilder("\u8bf7\u4e3a")).append(seat).append("\u53f7\u4f4d").append(state.playerSlots[seat].roleTitle).append("\u9009\u5c06").toString());
            if (state.confirmed)
            {
                i = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
            } else
            {
                i = 0;
            }
        } else
        {
            i = 0;
        }
        // The selection lists and the left label are cleared before binding, so the next prompt
        // starts from an empty list.
        state.selectedCards.clear();
        state.selectedFlags.clear();
        view.leftLabel = "";
        if (i == 0)
        {
            i = ((Integer)candidates.get(new Random().nextInt(count))).intValue();
        }
        bindHero(seat, i);
        logText((new StringBuilder("\u60a8\u4e3a")).append(seat).append("\u53f7\u4f4d(").append(state.playerSlots[seat].roleTitle).append(")\u9009\u62e9\u4e86").append(CardLibrary.heroes[i].name).toString());
    }

    /**
     * Answers the waiting prompt through 护驾. A true result from respondSkill means plan.pendingIds
     * holds the answering cards. Copying them into selectedIds and setting confirmed before
     * clearPrompt makes the waiting prompt return with that answer. A false result only redraws
     * the action list under the same actionName, so seat 1 can still answer another way.
     */
    static void answerHujia(GameController controller)
    {
        Plan plan = new Plan();
        Player current = controller.state.playerSlots[1];
        Player source = controller.state.playerSlots[controller.state.sourceSeat];
        String action = controller.view.actionName;
        if (current.respondSkill("\u62a4\u9a7e", source, plan))
        {
            // the 闪 that a 魏 seat gave is the answer
            controller.state.selectedIds.clear();
            controller.state.selectedIds.addAll(plan.pendingIds);
            controller.view.highlightedList.clear();
            controller.view.acceptList.clear();
            controller.view.hiddenSkillIds.clear();
            controller.state.confirmed = true;
            controller.view.action = "";
            // While a wait runs, clearPrompt only zeroes waitTime, which ends waitForAction's
            // loop. The full reset of the action state happens when waitForAction calls
            // clearPrompt again.
            controller.clearPrompt();
        } else
        {
            controller.view.action = "";
            controller.view.refreshActionList(controller.view.actionName, "");
        }
    }

    /**
     * Makes a hero a seat's main hero and records that seat on the hero. setupRound's cleanup
     * checks this pair: a hero whose recorded seat holds it as neither main nor deputy is freed
     * there.
     */
    private void bindHero(int seat, int hero_id)
    {
        state.playerSlots[seat].setMainHero(hero_id);
        CardLibrary.heroes[hero_id].seat = seat;
    }

    /**
     * Linear search by display name from index 1. The first match wins, and a name with no match
     * changes nothing.
     */
    private void assignHeroByName(int seat, String name)
    {
        for (int i = 1; i < CardLibrary.heroes.length; i++)
        {
            if (CardLibrary.heroes[i].name.equals(name))
            {
                state.playerSlots[seat].setMainHero(i);
                CardLibrary.heroes[i].seat = seat;
                break;
            }
        }
    }

    /**
     * Answers the waiting prompt through 激将. A true result from useSkill means the plan holds the
     * cards to answer with; they are copied into selectedIds in order, and confirmed is set before
     * clearPrompt releases the waiting prompt. A false result redraws the action list under the
     * current actionName.
     */
    static void answerJijiang(GameController controller)
    {
        int i = 0;
        Player source = null;
        Plan plan = new Plan();
        // The three borrow-type actions force the skill with slashTargetSeat as source. The two others
        // allow it unforced with sourceSeat. Any other action leaves source null and the plan at
        // its defaults.
        if (controller.view.actionName != "\u88ab\u5357\u86ee" && !controller.view.actionName.equals("\u88ab\u51b3\u6597"))
        {
            if (controller.view.actionName.equals("\u88ab\u501f\u5200") || controller.view.actionName.equals("\u88ab\u4e71\u6b66")
                    || controller.view.actionName.equals("\u88ab\u6311\u8845"))
            {
                plan.forced = true;
                plan.canCancel = false;
                plan.skillName = "\u501f\u5200";
                source = controller.state.playerSlots[controller.state.slashTargetSeat];
            }
        } else
        {
            plan.forced = false;
            plan.canCancel = false;
            source = controller.state.playerSlots[controller.state.sourceSeat];
        }
        // selectedIds is emptied before useSkill, so a failed attempt leaves no cards from an
        // earlier answer.
        controller.state.selectedIds.clear();
        if (controller.state.playerSlots[1].useSkill("\u6fc0\u5c06", source, plan))
        {
            controller.state.confirmed = true;
            controller.view.action = "";
            for (; i < plan.pendingIds.size(); i++)
            {
                controller.state.selectedIds.add((Integer)plan.pendingIds.get(i));
            }
            controller.clearPrompt();
            return;
        }
        controller.view.action = "";
        controller.view.refreshActionList(controller.view.actionName, "");
    }

    /**
     * Lets a seat pick its hero freely ("\u70b9\u5c06"); returns whether a hero was picked.
     */
    private boolean tryDianjiang(int seat)
    {
        boolean picked = false;
        // A free pick needs all of these: heroPickMode on; seat 1, or from level 8 any seat once
        // 全点将 was accepted; mode 11, 33, 90, 5 or 8; and not the case of level below 6 with
        // extraOption 1 and heroPickMode 1.
        if (game.heroPickMode != 0 && (seat == 1 || game.level >= 8 && state.allDianjiang)
                && (state.mode == 11 || state.mode == 33 || state.mode == 90 || state.mode == 5 || state.mode == 8)
                && (game.level >= 6 || game.extraOption != 1 || game.heroPickMode != 1))
        {
            checkIntegrity();
            // left is the count of free picks remaining: dailyLimit 3 with ccUsed 6 leaves 3 + 5 -
            // 6 = 2. Below level 5 the player must confirm first, and a No or a timeout returns
            // false, so the caller goes on to the random draw.
            int left = game.dailyLimit + 5 - game.ccUsed;
            if (game.level < 5)
            {
                promptConfirm("\u662f\u5426\u70b9\u5c06(\u4f59" + left + "\u6b21)\uff1f");
                if (!state.confirmed)
                {
                    return picked;
                }
            }
            if (game.level >= 6 || game.extraOption != 1 || game.heroPickMode != 1)
            {
                state.weaponPickA = 0;
                state.weaponPickB = 0;
                state.selectedCards.clear();
                state.selectedFlags.clear();
                // The list holds every enabled hero that no seat owns. Heroes from the 一将成名, SP专属
                // and 新将 packs, and special heroes, are added only above level 0 with blockFlag 0.
                for (int i = 1; i < CardLibrary.heroes.length; i++)
                {
                    if (CardLibrary.heroes[i].enabled && CardLibrary.heroes[i].seat == 0)
                    {
                        String pack = CardLibrary.heroes[i].pack;
                        if (pack != "\u4e00\u5c06\u6210\u540d" && pack != "SP\u4e13\u5c5e" && pack != "\u65b0\u5c06"
                                && !CardLibrary.heroes[i].special)
                        {
                            state.selectedCards.add(Integer.valueOf(i));
                            state.selectedFlags.add(Integer.valueOf(0));
                        } else if (game.level > 0 && game.blockFlag == 0)
                        {
                            state.selectedCards.add(Integer.valueOf(i));
                            state.selectedFlags.add(Integer.valueOf(0));
                        }
                    }
                }
                view.leftLabel = "\u9009\u62e9\u6b66\u5c06";
                view.actionName = "\u70b9\u5c06";
                state.pickIndex = 0;
                if (game.level > 7)
                {
                    promptInfo("\u8bf7\u81ea\u7531\u70b9\u5c06\uff08" + seat + "\u53f7\u4f4d)");
                } else
                {
                    promptInfo("\u8bf7\u81ea\u7531\u70b9\u5c06");
                }
                if (game.extraOption == 0)
                {
                    view.actionName = "";
                    view.leftLabel = "";
                }
                if (game.level < 6 && game.extraOption == 1 && game.heroPickMode == 1)
                {
                    return picked;
                }
                checkIntegrity();
                if (state.confirmed)
                {
                    // A confirmed pick adds one to ccUsed, which lowers left next time. The chosen
                    // entry's flag becomes 1. weaponPickA and weaponPickB keep the main and deputy
                    // ids; the release loop in assignRoles skips both ids.
                    game.ccUsed++;
                    int mainHero = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                    state.selectedFlags.set(state.pickIndex - 1, 1);
                    bindHero(seat, mainHero);
                    logText("\u73a9\u5bb6" + seat + "\u9009\u62e9\u4e86\u6b66\u5c06:" + CardLibrary.heroes[mainHero].name);
                    state.weaponPickA = mainHero;
                    state.dianjiangDone = true;
                    // A deputy is offered only with extraOption 1 outside hunter mode. A timeout
                    // there keeps the main hero and leaves the seat without a deputy, and the
                    // method still returns true.
                    if (game.extraOption == 1 && state.hunterMode == 0)
                    {
                        view.leftLabel = "\u9009\u62e9\u6b66\u5c06";
                        view.actionName = "\u70b9\u5c06";
                        state.pickIndex = 0;
                        if (game.level > 7)
                        {
                            promptInfo("\u8bf7\u60a8\u9009\u5c06\u526f\u5c06\uff08" + seat + "\u53f7\u4f4d)");
                        } else
                        {
                            promptInfo("\u8bf7\u60a8\u9009\u5c06\u526f\u5c06");
                        }
                        view.actionName = "";
                        view.leftLabel = "";
                        if (state.confirmed)
                        {
                            int deputyHero = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                            state.selectedFlags.set(state.pickIndex - 1, 1);
                            setDeputy(seat, deputyHero);
                            logText("\u73a9\u5bb6" + seat + "\u9009\u62e9\u4e86\u6b66\u5c06:" + CardLibrary.heroes[deputyHero].name
                                    + "\u4f5c\u4e3a\u526f\u5c06");
                            state.weaponPickB = deputyHero;
                        }
                    }
                    picked = true;
                } else
                {
                    picked = false;
                }
                // Both outcomes clear the selection lists and labels before returning.
                state.selectedCards.clear();
                state.selectedFlags.clear();
                view.actionName = "";
                view.leftLabel = "";
                return picked;
            }
        }
        return picked;
    }

    /**
     * Adds the hero to the seat through addHeroCard and marks it owned. setupRound's cleanup keeps
     * the hero only if the seat's mainHeroId or deputyHero equals this id.
     */
    private void setDeputy(int seatIn, int hero_id)
    {
        state.playerSlots[seatIn].addHeroCard(hero_id);
        CardLibrary.heroes[hero_id].seat = seatIn;
    }

    /**
     * Chooses heroes for the lord seat, which runs before any other seat picks. After a possible
     * free pick, it builds a candidate list. In modes 5 and 8, up to six fixed heroes go first and
     * are reserved for the seat: ids 1, 8 and 15, plus 78, 51 and 53 when their packs are on.
     * Random draws follow. The lord takes a main hero and, with extraOption 1, a deputy from the
     * rest, and the candidates not chosen are released at the end.
     */
    private void assignRoles(int start_seat)
    {
        int deputy_hero = 0;
        if (state.canDianjiang && tryDianjiang(start_seat))
            return;
        // Nothing is drawn once gameStatus has left 0; a restart sets it to 1.
        if (state.gameStatus == 0)
        {
            int pick_count = calcPlayerCount(true);
            ArrayList<Integer> main_heroes = new ArrayList();
            ArrayList<Integer> deputy_heroes = new ArrayList();
            int main_count = 0;
            if (state.mode == 5 || state.mode == 8)
            {
                if (CardLibrary.heroes[1].enabled && CardLibrary.heroes[1].seat == 0)
                {
                    main_heroes.add(Integer.valueOf(1));
                    setOwner(start_seat, 1);
                    main_count++;
                }
                if (CardLibrary.heroes[8].enabled && CardLibrary.heroes[8].seat == 0)
                {
                    main_heroes.add(Integer.valueOf(8));
                    setOwner(start_seat, 8);
                    main_count++;
                }
                if (CardLibrary.heroes[15].enabled && CardLibrary.heroes[15].seat == 0)
                {
                    main_heroes.add(Integer.valueOf(15));
                    setOwner(start_seat, 15);
                    main_count++;
                }
                if (game.shoushaGenerals && CardLibrary.heroes[78].enabled && CardLibrary.heroes[78].seat == 0)
                {
                    main_heroes.add(Integer.valueOf(78));
                    setOwner(start_seat, 78);
                    main_count++;
                }
                if (game.extendedGenerals && CardLibrary.heroes[51].enabled && CardLibrary.heroes[51].seat == 0)
                {
                    main_heroes.add(Integer.valueOf(51));
                    setOwner(start_seat, 51);
                    main_count++;
                }
                if (game.shenhuaGenerals && CardLibrary.heroes[53].enabled && CardLibrary.heroes[53].seat == 0)
                {
                    main_heroes.add(Integer.valueOf(53));
                    setOwner(start_seat, 53);
                    main_count++;
                }
            }
            // The loop runs from main_count up to pick_count inclusive. With 3 fixed candidates
            // and pick_count 7 it makes 5 draws, so the list can hold 8 entries while the dialog
            // below shows only the first 7. A draw that finds no free hero returns 0 and is
            // skipped.
            for (int i = main_count; i <= pick_count; i++)
            {
                int main_hero = pickRandomHero(start_seat);
                if (main_hero > 0)
                {
                    main_heroes.add(Integer.valueOf(main_hero));
                }
            }

            state.selectedCards.clear();
            state.selectedFlags.clear();
            int selected_main_hero = 0;
            // The player chooses when seat 1 is the lord and play is not automatic. In mode 11 the
            // player also chooses for the other seat, and the prompt then asks for the opponent.
            if (start_seat == 1 && !state.autoPlay || state.mode == 11)
            {
                for (int k = 0; k < pick_count; k++)
                {
                    state.selectedCards.add((Integer)main_heroes.get(k));
                    state.selectedFlags.add(Integer.valueOf(0));
                }

                view.leftLabel = "\u9009\u62e9\u6b66\u5c06";
                view.actionName = "\u9009\u4e3b\u516c";
                state.pickIndex = 0;
                if (start_seat == 1)
                {
                    promptInfo("\u60a8\u662f\u4e3b\u516c\uff0c\u8bf7\u9009\u5c06");
                } else
                {
                    promptInfo("\u8bf7\u9009\u62e9\u60a8\u7684\u5bf9\u624b\uff01");
                }
                if (state.confirmed)
                {
                    selected_main_hero = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                } else
                {
                    selected_main_hero = 0;
                }
                // If gameStatus changes during the prompt, the method stops before binding any
                // hero.
                if (state.gameStatus != 0)
                {
                    return;
                }
            }
            // No pick (computer seat, timeout or cancel) means a random candidate from the whole
            // list, including the entries the dialog did not show.
            if (selected_main_hero == 0)
            {
                int main_heroes_count = main_heroes.size();
                selected_main_hero = ((Integer)main_heroes.get(new Random().nextInt(main_heroes_count))).intValue();
            }
            bindHero(start_seat, selected_main_hero);
            // The chosen entry's flag is set to the seat number, the same mark pickGeneral and
            // setDeputyByName put on a taken pool entry.
            for (int l = 0; l < state.selectedFlags.size(); l++)
            {
                if (((Integer)state.selectedCards.get(l)).intValue() == selected_main_hero)
                {
                    state.selectedFlags.set(l, Integer.valueOf(start_seat));
                }
            }

            if (start_seat == 1)
            {
                logText((new StringBuilder("\u60a8(\u4e3b\u516c)\u9009\u62e9\u4e86")).append(CardLibrary.heroes[selected_main_hero].name).toString());
            } else
            {
                logText((new StringBuilder("\u4e3b\u516c\u9009\u62e9\u4e86")).append(CardLibrary.heroes[selected_main_hero].name).toString());
            }
            // The deputy pool is every candidate except the main hero, the fixed lord candidates
            // included.
            for (int i1 = 0; i1 < main_heroes.size(); i1++)
            {
                if (((Integer)main_heroes.get(i1)).intValue() != selected_main_hero)
                {
                    deputy_heroes.add((Integer)main_heroes.get(i1));
                }
            }

            if (game.extraOption == 1 && deputy_heroes.size() > 0)
            {
                if (start_seat == 1 && !state.autoPlay || state.mode == 11)
                {
                    view.actionName = "\u9009\u526f\u5c06";
                    state.pickIndex = 0;
                    if (start_seat == 1)
                    {
                        promptInfo("\u8bf7\u9009\u62e9\u60a8\u7684\u526f\u5c06\uff01");
                    } else
                    {
                        promptInfo("\u8bf7\u9009\u62e9\u5bf9\u624b\u526f\u5c06\uff01");
                    }
                    if (state.confirmed)
                    {
                        deputy_hero = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                    } else
                    {
                        deputy_hero = 0;
                    }
                    if (state.gameStatus != 0)
                    {
                        return;
                    }
                }
                // Without a pick, computer seats and seat 1 below level 2 get a random deputy.
                // Seat 1 at level 2 or above that lets the prompt lapse plays with no deputy.
                if (deputy_hero == 0)
                {
                    if (start_seat != 1 || start_seat == 1 && game.level < 2)
                    {
                        int j2 = deputy_heroes.size();
                        deputy_hero = ((Integer)deputy_heroes.get(new Random().nextInt(j2))).intValue();
                    }
                }
                if (deputy_hero > 0)
                {
                    setDeputy(start_seat, deputy_hero);
                    if (start_seat == 1)
                    {
                        logText((new StringBuilder("\u60a8(\u4e3b\u516c)\u9009\u62e9\u4e86")).append(CardLibrary.heroes[deputy_hero].name).append("\u4f5c\u4e3a\u526f\u5c06").toString());
                    } else
                    {
                        logText((new StringBuilder("\u4e3b\u516c\u9009\u62e9\u4e86")).append(CardLibrary.heroes[deputy_hero].name).append("\u4f5c\u4e3a\u526f\u5c06").toString());
                    }
                }
            }
            state.selectedCards.clear();
            state.selectedFlags.clear();
            view.leftLabel = "";
            // Releases every enabled hero other than the chosen main and deputy and the two
            // free-pick ids by setting its seat to 0. This frees the reserved fixed candidates and
            // the draws that were not chosen.
            for (int i2 = 1; i2 < CardLibrary.heroes.length; i2++)
            {
                if (CardLibrary.heroes[i2].enabled && i2 != selected_main_hero && i2 != deputy_hero && i2 != state.weaponPickA && i2 != state.weaponPickB)
                {
                    CardLibrary.heroes[i2].seat = 0;
                }
            }

            return;
        }
    }

    /**
     * Fills one seat of the 蜀汉传 stage (mode 88) by name. For the full-width question mark it draws
     * from the pool fillHeroPool left in selectedCards, so fillHeroPool must run first. Seat 1
     * becomes the lord and any other seat a loyalist; setupRound overwrites these roles afterwards
     * from the stage's lose condition.
     */
    private void setDeputyByName(int seat, String name)
    {
        int skipped = 0;
        String heroName;
        if (name.equals("\uff1f"))
        {
            // free counts the pool entries whose flag is still 0. A flag holds the seat that took
            // its entry.
            int free = 0;
            for (int i = 0; i < state.selectedCards.size(); i++)
            {
                free = ((Integer)state.selectedFlags.get(i)).intValue() == 0 ? free + 1 : free;
            }
            if (free == 0)
            {
                // no hero of the stage's pool is left: a random 蜀 hero takes the seat
                heroName = CardLibrary.heroes[pickRandomCandidate(seat)].name;
            } else
            {
                int picked;
                if (!state.autoPlay)
                {
                    view.leftLabel = "\u9009\u62e9\u6b66\u5c06";
                    view.actionName = "\u9009\u526f\u5c06";
                    promptWithChoice("\u8bf7\u9009\u526f\u5c06(\u4f4d\u7f6e:" + seat + "\u53f7\u4f4d)");
                    if (state.confirmed)
                    {
                        int index = state.pickIndex - 1;
                        picked = ((Integer)state.selectedCards.get(index)).intValue();
                        state.selectedFlags.set(index, seat);
                    } else
                    {
                        picked = 0;
                    }
                    view.leftLabel = "";
                } else
                {
                    picked = 0;
                }
                // The random fallback takes the target-th free entry. Flags [1, 0, 0, 5, 0] give
                // free 3; with target 2 the loop passes indexes 1 and 2 and takes index 4, whose
                // flag then becomes the seat number.
                if (picked == 0)
                {
                    int target = new Random().nextInt(free);
                    for (int i = 0; i < state.selectedCards.size(); i++)
                    {
                        if (((Integer)state.selectedFlags.get(i)).intValue() == 0)
                        {
                            if (skipped == target)
                            {
                                picked = ((Integer)state.selectedCards.get(i)).intValue();
                                state.selectedFlags.set(i, seat);
                                break;
                            }
                            skipped++;
                        }
                    }
                }
                heroName = CardLibrary.heroes[picked].name;
                // The log line is written for the pool pick, whether the player chose it or the
                // draw did.
                logText("\u60a8\u9009\u62e9\u4e86\u95ef\u5173\u526f\u5c06" + heroName);
            }
        } else
        {
            heroName = name;
        }
        // These roles are provisional: setupRound's stage setup calls setRole on every seat once
        // all seats are filled.
        if (seat == 1)
        {
            state.playerSlots[seat].setRole("\u4e3b\u516c", "\u4e3b\u516c");
        } else
        {
            state.playerSlots[seat].setRole("\u5fe0\u81e3", "\u5fe0\u81e3");
        }
        assignHeroByName(seat, heroName);
    }

    /**
     * Answers the waiting prompt with 酒诗. No cards are involved: it sets confirmed and records 酒诗
     * in chosenSkill before clearPrompt ends the wait.
     */
    static void answerJiushi(GameController controller)
    {
        controller.state.confirmed = true;
        controller.view.action = "";
        controller.state.chosenSkill = "\u9152\u8bd7";
        controller.clearPrompt();
    }

    /**
     * Chooses heroes for a non-lord seat. An optional free pick comes first. Otherwise the seat
     * gets pick_count random draws reserved for it (5 with 41 enabled heroes in mode 8, 9 in other
     * modes), one chosen as main and, with extraOption 1, one as deputy. Draws not chosen keep
     * this seat in hero.seat until setupRound's cleanup frees them after every seat has picked,
     * which keeps them out of later seats' draws.
     */
    private void chooseHero(int seatIn)
    {
        int l1 = 0;
        if (state.canDianjiang && tryDianjiang(seatIn))
        {
            return;
        }
        if (state.gameStatus != 0)
        {
            return;
        }
        int pick_count = calcPlayerCount(false);
        ArrayList<Integer> main_heroes = new ArrayList();
        ArrayList<Integer> deputy_heroes = new ArrayList();
        for (int i = 1; i <= pick_count; i++)
        {
            int main_hero = pickRandomHero(seatIn);
            if (main_hero > 0)
            {
                main_heroes.add(Integer.valueOf(main_hero));
            }
        }

        int l2 = main_heroes.size();
        state.selectedCards.clear();
        state.selectedFlags.clear();
        if (l2 > 0)
        {
            // Hunter mode hands the whole list to pickHero, which offers it only when the lord is
            // not seat 1.
            if (state.hunterMode != 0)
            {
                pickHero(seatIn, main_heroes);
                return;
            }
            int k2 = 0;
            // Seat 1 chooses its own hero unless play is automatic. In mode 11 the player chooses
            // the other seat's hero as well, hence the opponent prompt.
            if (seatIn == 1 && !state.autoPlay || state.mode == 11)
            {
                for (int l = 0; l < l2; l++)
                {
                    state.selectedCards.add((Integer)main_heroes.get(l));
                    state.selectedFlags.add(Integer.valueOf(0));
                }

                view.leftLabel = "\u9009\u62e9\u6b66\u5c06";
                view.actionName = "\u9009\u5c06";
                state.pickIndex = 0;
                if (seatIn == 1)
                {
                    promptInfo((new StringBuilder("\u60a8\u662f")).append(state.playerSlots[seatIn].identity).append("\uff0c\u8bf7\u9009\u5c06").toString());
                } else
                {
                    promptInfo("\u8bf7\u9009\u62e9\u60a8\u7684\u5bf9\u624b\uff01");
                }
                if (state.confirmed)
                {
                    k2 = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                } else
                {
                    k2 = 0;
                }
                if (state.gameStatus != 0)
                {
                    return;
                }
            }
            if (k2 == 0)
            {
                k2 = ((Integer)main_heroes.get(new Random().nextInt(l2))).intValue();
            }
            bindHero(seatIn, k2);
            // Flags the chosen entry with this seat. The deputy prompt below reuses the same
            // selectedCards list.
            for (int i1 = 0; i1 < state.selectedCards.size(); i1++)
            {
                if (((Integer)state.selectedCards.get(i1)).intValue() == k2)
                {
                    state.selectedFlags.set(i1, Integer.valueOf(seatIn));
                }
            }

            if (seatIn == 1)
            {
                logText((new StringBuilder("\u60a8(")).append(state.playerSlots[seatIn].identity).append(")\u9009\u62e9\u4e86").append(CardLibrary.heroes[k2].name).toString());
            } else
            {
                logText((new StringBuilder("\u73a9\u5bb6")).append(seatIn).append("\u9009\u62e9\u4e86").append(CardLibrary.heroes[k2].name).toString());
            }
            for (int j1 = 0; j1 < main_heroes.size(); j1++)
            {
                if (((Integer)main_heroes.get(j1)).intValue() != k2)
                {
                    deputy_heroes.add((Integer)main_heroes.get(j1));
                }
            }

            if (game.extraOption == 1 && deputy_heroes.size() > 0)
            {
                if (seatIn == 1 && !state.autoPlay || state.mode == 11)
                {
                    state.pickIndex = 0;
                    view.actionName = "\u9009\u526f\u5c06";
                    if (seatIn == 1)
                    {
                        promptInfo("\u8bf7\u9009\u62e9\u60a8\u7684\u526f\u5c06\uff01");
                    } else
                    {
                        promptInfo("\u8bf7\u9009\u62e9\u5bf9\u624b\u526f\u5c06\uff01");
                    }
                    // l1 keeps 0 when the deputy prompt times out; the check below then decides
                    // whether a random deputy replaces it.
                    if (state.confirmed)
                    {
                        l1 = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                    }
                    if (state.gameStatus != 0)
                    {
                        return;
                    }
                }
                // Seat 1 at level 2 or above gets no random deputy when it lets the prompt lapse.
                if (l1 == 0 && (seatIn != 1 || seatIn == 1 && game.level < 2))
                {
                    l1 = ((Integer)deputy_heroes.get(new Random().nextInt(deputy_heroes.size()))).intValue();
                }
                if (l1 > 0)
                {
                    setDeputy(seatIn, l1);
                    if (seatIn == 1)
                    {
                        logText((new StringBuilder("\u60a8(")).append(state.playerSlots[seatIn].identity).append(")\u9009\u62e9\u4e86").append(CardLibrary.heroes[l1].name).append("\u4f5c\u4e3a\u526f\u5c06").toString());
                    } else
                    {
                        logText((new StringBuilder("\u73a9\u5bb6")).append(seatIn).append("\u9009\u62e9\u4e86").append(CardLibrary.heroes[l1].name).append("\u4f5c\u4e3a\u526f\u5c06").toString());
                    }
                }
            }
            state.selectedCards.clear();
            state.selectedFlags.clear();
            view.leftLabel = "";
        }
    }

    /**
     * One draft step for the 3v3 and KOF setups. It takes a hero from the shared pool in
     * selectedCards (entries with flag 0) and appends it to pickedA for seat 1 or pickedB for any
     * other seat; flag 0 there means not yet deployed. The last free entry goes without a prompt.
     * Otherwise chooseFromList supplies the default, which seat 1 can replace by answering the
     * prompt. round only numbers the prompt text.
     */
    private void pickGeneral(int seat, int round)
    {
        int i1 = 0;
        ArrayList<Integer> main_heroes = new ArrayList();
        if (state.gameStatus != 0)
        {
            return;
        }
        int main_count = 0;
        for (int i = 0; i < state.selectedFlags.size(); i++)
        {
            if (((Integer)state.selectedFlags.get(i)).intValue() == 0)
            {
                main_heroes.add((Integer)state.selectedCards.get(i));
                main_count++;
            }
        }

        // An exhausted pool ends the step with nothing added, so a pool of fewer than 16 heroes
        // shortens the draft without an error.
        if (main_count == 0)
        {
            return;
        }
        int k;
        if (main_count == 1)
        {
            k = ((Integer)main_heroes.get(0)).intValue();
            if (seat == 1)
            {
                state.pickedA.add(Integer.valueOf(k));
                state.pickedAFlags.add(Integer.valueOf(0));
            } else
            {
                state.pickedB.add(Integer.valueOf(k));
                state.pickedBFlags.add(Integer.valueOf(0));
            }
        } else
        {
            k = chooseFromList(main_heroes);
            if (seat == 1)
            {
                if (!state.autoPlay)
                {
                    // The prompt reuses the setup's left label (3V3选将 or KOF选将) as its actionName.
                    view.actionName = view.leftLabel;
                    promptInfo((new StringBuilder("\u8bf7\u9009\u7b2c")).append(round).append("\u4f4d\u6b66\u5c06").toString());
                    if (state.confirmed)
                    {
                        k = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                    }
                }
                state.pickedA.add(Integer.valueOf(k));
                state.pickedAFlags.add(Integer.valueOf(0));
            } else
            {
                state.pickedB.add(Integer.valueOf(k));
                state.pickedBFlags.add(Integer.valueOf(0));
            }
        }
        // Marks the taken entry with the picker's seat so that later steps skip it.
        for (; i1 < state.selectedCards.size(); i1++)
        {
            if (((Integer)state.selectedCards.get(i1)).intValue() == k)
            {
                state.selectedFlags.set(i1, Integer.valueOf(seat));
            }
        }

        // Mode 22 logs the pick as yours or the opponent's; 3v3 logs it for the warm or the cold
        // side.
        if (state.mode == 22)
        {
            if (seat == 1)
            {
                logText((new StringBuilder("\u60a8\u9009\u62e9\u4e86")).append(CardLibrary.heroes[k].name).toString());
            } else
            {
                logText((new StringBuilder("\u5bf9\u65b9\u9009\u62e9\u4e86")).append(CardLibrary.heroes[k].name).toString());
            }
        } else
        {
            if (seat == 1)
            {
                logText((new StringBuilder("\u60a8(\u6696\u8272\u65b9)\u9009\u62e9\u4e86")).append(CardLibrary.heroes[k].name).toString());
            } else
            {
                logText((new StringBuilder("\u51b7\u8272\u65b9\u9009\u62e9\u4e86")).append(CardLibrary.heroes[k].name).toString());
            }
        }
    }

    /**
     * Builds the pool of up to nine heroes for seat 1's side of a 蜀汉传 stage. Only enabled heroes
     * of kingdom 蜀 count, minus the three names the stage already seats. Some named heroes join
     * only from a given stage (one from stage 4 and another from 4, 7, 8, 9 and 28), one is left
     * out at stages 17 and 21, and two drop out past stages 8 and 16 when their DianweiDie or
     * GuojiaDie setting is 1.
     */
    private void fillHeroPool(int idx)
    {
        String lordName = CardLibrary.scenarios[idx].lordName;
        String seat2Name = CardLibrary.scenarios[idx].seat2Name;
        String seat8Name = CardLibrary.scenarios[idx].seat8Name;
        ArrayList<Integer> validWarriors = new ArrayList();
        state.selectedCards.clear();
        state.selectedFlags.clear();
        view.leftLabel = "";
        // setupRound clears these two settings on stages 8 and 16 before calling this method, so a
        // stored 1 does not apply on those stages.
        int DianweiDie = prefs.getInt("DianweiDie", 0);
        int GuojiaDie = prefs.getInt("GuojiaDie", 0);
        for (int i = 1; i < CardLibrary.heroes.length; i++)
        {
            if (!(CardLibrary.heroes[i].kingdom == "\u8700") || !CardLibrary.heroes[i].enabled)
            {
                continue;
            }
            String heroName = CardLibrary.heroes[i].name;
            if (!(heroName != lordName) || !(heroName != seat2Name) || !(heroName != seat8Name))
            {
                continue;
            }
            boolean flag;
            if (heroName == "\u66f9\u64cd")
            {
                if (idx == 17)
                {
                    flag = false;
                } else
                if (idx == 21)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
            } else
            if (heroName == "\u5f20\u8fbd")
            {
                if (idx < 9)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
            } else
            if (heroName == "\u5178\u97e6")
            {
                if (idx > 8 && DianweiDie == 1)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
                if (idx < 4)
                {
                    flag = false;
                }
            } else
            if (heroName == "\u90ed\u5609")
            {
                if (idx > 16 && GuojiaDie == 1)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
                if (idx < 4)
                {
                    flag = false;
                }
            } else
            if (heroName == "\u8bb8\u891a")
            {
                if (idx < 7)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
            } else
            if (heroName == "\u5f90\u6643")
            {
                if (idx < 8)
                {
                    flag = false;
                } else
                {
                    flag = true;
                }
            } else
            if (heroName == "\u66f9\u4e15" && idx < 28)
            {
                flag = false;
            } else
            {
                flag = true;
            }
            if (flag)
            {
                validWarriors.add(Integer.valueOf(i));
            }
        }

        // Draws without replacement until nine are taken or the list is empty: 12 valid heroes
        // give 9 entries and 5 give all 5, each with flag 0 (free).
        for (int j = 0; validWarriors.size() > 0 && j < 9; j++)
        {
            int k = new Random().nextInt(validWarriors.size());
            int l = ((Integer)validWarriors.get(k)).intValue();
            validWarriors.remove(k);
            state.selectedCards.add(Integer.valueOf(l));
            state.selectedFlags.add(Integer.valueOf(0));
        }

    }

    /**
     * Deploys one hero from a side's drafted list: seat 1 draws from pickedA and any other seat
     * from pickedB, using only entries whose flag is still 0. The computer takes one at random.
     * Seat 1, when not automatic, may replace it through a prompt whose text depends on round and
     * mode. The entry's flag becomes round, so a hero cannot be dealt twice, and outside mode 22
     * round is also the seat the hero is bound to.
     */
    private void dealHeroes(int pick_seat, int round)
    {
        ArrayList<Integer> candidates = new ArrayList();
        if (state.gameStatus != 0)
        {
            return;
        }
        int i;
        if (pick_seat == 1)
        {
            i = 0;
            for (int j = 0; j < state.pickedA.size(); j++)
            {
                if (((Integer)state.pickedAFlags.get(j)).intValue() == 0)
                {
                    i++;
                    candidates.add((Integer)state.pickedA.get(j));
                }
            }

        } else
        {
            i = 0;
            for (int k = 0; k < state.pickedB.size(); k++)
            {
                if (((Integer)state.pickedBFlags.get(k)).intValue() == 0)
                {
                    i++;
                    candidates.add((Integer)state.pickedB.get(k));
                }
            }

        }
        // Nothing left to deal (every flag set, or an empty draft) ends the call with no change.
        if (i == 0)
        {
            return;
        }
        int deal_hero = ((Integer)candidates.get(new Random().nextInt(i))).intValue();
        // Only seat 1 outside automatic play gets a prompt. Round 1 asks for the first hero or the
        // lord, round 8 for KOF's second hero, and other rounds for KOF's third hero or a 3v3
        // deputy.
        if (pick_seat == 1 && !state.autoPlay)
        {
            if (round == 1)
            {
                if (state.mode == 22)
                {
                    view.actionName = "KOF\u9009\u7b2c\u4e00\u6b66\u5c06";
                    promptInfo("\u8bf7\u9009\u62e9\u6211\u65b9\u7b2c\u4e00\u4e2a\u6b66\u5c06");
                } else
                {
                    view.actionName = "3V3\u9009\u4e3b\u516c";
                    promptInfo("\u8bf7\u9009\u62e9\u6211\u65b9\u4e3b\u516c");
                }
                if (state.confirmed)
                {
                    deal_hero = ((Integer)state.pickedA.get(state.pickIndex - 1)).intValue();
                }
            } else
            {
                if (state.mode == 22)
                {
                    if (round == 8)
                    {
                        view.actionName = "KOF\u9009\u7b2c\u4e8c\u6b66\u5c06";
                        promptInfo("\u8bf7\u9009\u62e9\u6211\u65b9\u7b2c\u4e8c\u6b66\u5c06");
                    } else
                    {
                        view.actionName = "KOF\u9009\u7b2c\u4e09\u6b66\u5c06";
                        promptInfo("\u8bf7\u9009\u62e9\u6211\u65b9\u7b2c\u4e09\u6b66\u5c06");
                    }
                } else
                {
                    view.actionName = "3V3\u9009\u526f\u5c06";
                    promptInfo((new StringBuilder("\u8bf7\u9009\u62e9\u6211\u65b9\u526f\u5c06(")).append(round).append("\u53f7\u4f4d)").toString());
                }
                if (state.confirmed)
                {
                    deal_hero = ((Integer)state.pickedA.get(state.pickIndex - 1)).intValue();
                }
            }
        }

        // The hero's seat is first set to the dealing side, 1 or 5. Outside mode 22, bindHero then
        // moves it to the seat named by round.
        CardLibrary.heroes[deal_hero].seat = pick_seat;
        if (pick_seat == 1)
        {
            for (int l = 0; l < state.pickedA.size(); l++)
            {
                if (((Integer)state.pickedA.get(l)).intValue() == deal_hero)
                {
                    state.pickedAFlags.set(l, Integer.valueOf(round));
                }
            }

        } else
        {
            for (int i1 = 0; i1 < state.pickedB.size(); i1++)
            {
                if (((Integer)state.pickedB.get(i1)).intValue() == deal_hero)
                {
                    state.pickedBFlags.set(i1, Integer.valueOf(round));
                }
            }

        }
        // In mode 22 only rounds 1 and 5 put a hero on the board. Every deployed hero also joins
        // its side's reserveGenerals. Seat 1's picks fill image slots by round, and seat 5's picks go to
        // the reserve pool.
        if (state.mode == 22)
        {
            if (pick_seat == 1)
            {
                if (round == 1)
                {
                    logText((new StringBuilder("\u6211\u65b9\u6d3e\u51fa")).append(CardLibrary.heroes[deal_hero].name).append("\u4f5c\u4e3a\u7b2c\u4e00\u6b66\u5c06").toString());
                    bindHero(round, deal_hero);
                }
            } else
            if (round == 5)
            {
                logText((new StringBuilder("\u5bf9\u65b9\u6d3e\u51fa")).append(CardLibrary.heroes[deal_hero].name).append("\u4f5c\u4e3a\u7b2c\u4e00\u6b66\u5c06").toString());
                bindHero(round, deal_hero);
            }
            // Every hero dealt in mode 22 joins its side's reserveGenerals with state 0.
            // setupRound's mode-22 cleanup checks this list.
            state.playerSlots[pick_seat].reserveGenerals.add(Integer.valueOf(deal_hero));
            state.playerSlots[pick_seat].reserveStates.add(Integer.valueOf(0));
            // Seat 1's image slots follow deploy order: round 1 fills slot 0, round 8 slot 1 and
            // round 2 slot 2. Seat 5's three slots are built by the setup method after deployment.
            if (pick_seat == 1)
            {
                switch (round)
                {
                case 1:
                    view.buildCardImage(pick_seat, 0);
                    break;

                case 2:
                    view.buildCardImage(pick_seat, 2);
                    break;

                case 8:
                    view.buildCardImage(pick_seat, 1);
                    break;

                default:
                    break;
                }
            } else
            if (pick_seat == 5)
            {
                state.reservePool.add(Integer.valueOf(deal_hero));
            }
        } else
        {
            // Outside mode 22, round is the seat number: deployKof passes 1, 8 and 2 for seat 1's
            // side and 5, 4 and 6 for the other. These match the seats mode 33 gives the lord and
            // loyalists, and the 内奸 and rebels. Round 1 or 5 is logged as lord, the others as
            // vanguard.
            if (pick_seat == 1)
            {
                if (round == 1)
                {
                    logText((new StringBuilder("\u6696\u8272\u65b9\u6d3e\u51fa")).append(CardLibrary.heroes[deal_hero].name).append("\u5f53\u4e3b\u516c").toString());
                } else
                {
                    logText((new StringBuilder("\u6696\u8272\u65b9\u6d3e\u51fa")).append(CardLibrary.heroes[deal_hero].name).append("\u5f53\u524d\u950b").toString());
                }
            } else
            if (round == 5)
            {
                logText((new StringBuilder("\u51b7\u8272\u65b9\u6d3e\u51fa")).append(CardLibrary.heroes[deal_hero].name).append("\u5f53\u4e3b\u516c").toString());
            } else
            {
                logText((new StringBuilder("\u51b7\u8272\u65b9\u6d3e\u51fa")).append(CardLibrary.heroes[deal_hero].name).append("\u5f53\u524d\u950b").toString());
            }
            bindHero(round, deal_hero);
        }
    }

    /**
     * Gives the identity to a random free seat; seat 1 may get the identity chosen in the settings.
     */
    private void assignIdentity(String identity)
    {
        int start = 1;
        // In hunter mode seat 1 takes the first rebel identity offered while its identity is still
        // empty. Every other identity, and later rebels, go to seats 2 to 8.
        if (state.hunterMode != 0)
        {
            if (identity.equals("\u53cd\u8d3c"))
            {
                Player first = state.playerSlots[1];
                if (!first.excluded && first.identity.equals(""))
                {
                    state.playerSlots[1].identity = identity;
                    return;
                }
            }
            start = 2;
        } else
        if (state.vsMode <= 0 && !game.Identity.equals("\u968f\u673a"))
        {
            if (!state.playerSlots[1].excluded && state.playerSlots[1].identity.equals("") && game.Identity.equals(identity))
            {
                state.playerSlots[1].identity = identity;
                if (identity.equals("\u4e3b\u516c"))
                {
                    state.lordSeat = 1;
                }
                return;
            }
            start = 2;
        }
        // target is a 1-based position among the free seats: free seats 2, 4 and 7 with target 2
        // give seat 4. At least one free seat must remain, since Random.nextInt(0) throws
        // IllegalArgumentException.
        int free = 0;
        for (int i = start; i <= 8; i++)
        {
            if (!state.playerSlots[i].excluded && state.playerSlots[i].identity.equals(""))
            {
                free++;
            }
        }
        int target = new Random().nextInt(free) + 1;
        int found = 0;
        for (; start <= 8; start++)
        {
            if (!state.playerSlots[start].excluded && state.playerSlots[start].identity.equals("") && ++found == target)
            {
                if (identity.equals("\u4e3b\u516c"))
                {
                    state.lordSeat = start;
                }
                state.playerSlots[start].identity = identity;
                break;
            }
        }
    }

    /**
     * Waits for the player in 100 ms steps; a limit from 1 to 98 counts down once a second.
     */
    private void waitForAction(int seconds)
    {
        state.waitTime = seconds;
        showPrompt(view.actionName, "");
        int ticks = 0;
        // The loop ends when clearPrompt zeroes waitTime, when the countdown runs out, or when
        // gameStatus leaves 0. A limit of 99 or more never counts down, so such a wait lasts until
        // one of the other two happens; a limit below 1 skips the loop.
        while (state.waitTime > 0 && state.gameStatus == 0)
        {
            try
            {
                // While game.paused is set, the status line shows the pause text. The saved hint
                // goes back once the pause ends, so the prompt text returns.
                view.savedHint = view.statusText;
                while (game.paused)
                {
                    view.statusText = "\u6e38\u620f\u6682\u505c\u4e2d\u2026\u2026";
                }
                if (view.statusText.equals("\u6e38\u620f\u6682\u505c\u4e2d\u2026\u2026"))
                {
                    view.statusText = view.savedHint;
                }
                Thread.sleep(100L);
                ticks++;
                // Ten 100 ms ticks take one second off waitTime, so a limit of 5 runs about 50
                // ticks.
                if (seconds > 0 && seconds < 99 && ticks % 10 == 0)
                {
                    state.waitTime--;
                }
            }
            catch (Exception e)
            {
                // Any exception in this step sets errored; the loop keeps waiting.
                state.errored = true;
                e.printStackTrace();
            }
        }
        // If the loop ended with waitTime at 0, this call does the full reset. If it ended on
        // gameStatus with time left, it only zeroes waitTime.
        clearPrompt();
    }

    /**
     * Marks which of the 184 card records take part in this match and clears every owner; the
     * cards are not reordered here. The standard pack and 文和乱武 are always in, and two other packs
     * follow their settings. debugMode forces all cards in, but the name rules after it still take
     * some out. deckSize gets the final count.
     */
    private void shuffleDeck()
    {
        int count = 0;
        for (int i = 1; i <= 184; i++)
        {
            boolean inDeck;
            if (CardLibrary.cards[i].expansion.equals("\u6807\u51c6\u5305"))
            {
                inDeck = true;
            } else
            {
                inDeck = false;
            }
            if (CardLibrary.cards[i].expansion.equals("\u8682\u8681\u5361\u724c") && state.vsMode <= 0 && game.mayiCards)
            {
                inDeck = true;
            }
            if (CardLibrary.cards[i].expansion.equals("\u519b\u4e89\u5361\u724c") && game.junzhengCards)
            {
                inDeck = true;
            }
            if (CardLibrary.cards[i].expansion.equals("\u6587\u548c\u4e71\u6b66"))
            {
                inDeck = true;
            }
            if (state.debugMode)
            {
                inDeck = true;
            }
            // The name rules: 乐不思蜀 is out in vsMode; 过河拆桥 is out with kofMode set; its numbered
            // variant and 水淹七军 are out without kofMode; 闪电 is out in modes 33 and 90 outside
            // hunter mode.
            if (state.vsMode > 0 && CardLibrary.cards[i].name.equals("\u4e50\u4e0d\u601d\u8700"))
            {
                inDeck = false;
            }
            if (CardLibrary.cards[i].name.equals("\u8fc7\u6cb3\u62c6\u6865") && state.kofMode != 0)
            {
                inDeck = false;
            }
            if ((CardLibrary.cards[i].name.equals("\u8fc7\u6cb3\u62c6\u68651") || CardLibrary.cards[i].name.equals("\u6c34\u6df9\u4e03\u519b"))
                    && state.kofMode == 0)
            {
                inDeck = false;
            }
            if (CardLibrary.cards[i].name.equals("\u95ea\u7535") && state.hunterMode == 0 && (state.mode == 33 || state.mode == 90))
            {
                inDeck = false;
            }
            CardLibrary.cards[i].inDeck = inDeck;
            count = inDeck ? count + 1 : count;
            CardLibrary.cards[i].owner = 0;
        }
        state.deckSize = count;
        logText("\u724c\u5806\u91cd\u7f6e\u5b8c\u6bd5");
    }

    /**
     * Gives each seat its identity. debugMode uses fixed layouts for modes 8, 5, 11, 22 and 90.
     * Otherwise assignIdentity draws the identities in order, lord first, over the seats resetGame
     * left in play: 8 seats for mode 8, 5 for mode 5, 2 for modes 11 and 22, 4 for mode 90,
     * exactly as many as the calls. Mode 33 always gets its fixed layout.
     */
    private void assignIdentities()
    {
        if (state.debugMode)
        {
            if (state.mode == 8)
            {
                state.playerSlots[2].setRole("\u4e3b\u516c", "\u4e3b\u516c");
                state.playerSlots[1].setRole("\u5fe0\u81e3", "\uff1f");
                state.playerSlots[3].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
                state.playerSlots[4].setRole("\u5185\u5978", "\uff1f");
                state.playerSlots[5].setRole("\u5fe0\u81e3", "\uff1f");
                state.playerSlots[7].setRole("\u53cd\u8d3c", "\uff1f");
                state.playerSlots[6].setRole("\u53cd\u8d3c", "\uff1f");
                state.playerSlots[8].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
                state.lordSeat = 2;
            } else
            if (state.mode == 5)
            {
                state.playerSlots[1].setRole("\u53cd\u8d3c", "\uff1f");
                state.playerSlots[2].setRole("\u4e3b\u516c", "\u4e3b\u516c");
                state.playerSlots[3].setRole("\u5185\u5978", "\uff1f");
                state.playerSlots[7].setRole("\u5fe0\u81e3", "\uff1f");
                state.playerSlots[8].setRole("\u53cd\u8d3c", "\uff1f");
                state.lordSeat = 2;
            } else
            if (state.mode == 11 || state.mode == 22)
            {
                state.playerSlots[1].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
                state.playerSlots[5].setRole("\u4e3b\u516c", "\u4e3b\u516c");
                state.lordSeat = 5;
            } else
            if (state.mode == 90)
            {
                state.playerSlots[1].setRole("\u4e3b\u516c", "\u4e3b\u516c");
                state.playerSlots[2].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
                state.playerSlots[3].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
                state.playerSlots[5].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
                state.lordSeat = 1;
            }
        } else
        if (state.mode == 8)
        {
            // In vsMode every seat draws the lord identity, so lordSeat ends on the last seat
            // drawn; resetGame later sets lordSeat to a random seat.
            if (state.vsMode <= 0)
            {
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u5fe0\u81e3");
                assignIdentity("\u5fe0\u81e3");
                assignIdentity("\u5185\u5978");
                assignIdentity("\u53cd\u8d3c");
                assignIdentity("\u53cd\u8d3c");
                assignIdentity("\u53cd\u8d3c");
                assignIdentity("\u53cd\u8d3c");
            } else
            {
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u4e3b\u516c");
                assignIdentity("\u4e3b\u516c");
            }

        } else
        if (state.mode == 5)
        {
            assignIdentity("\u4e3b\u516c");
            assignIdentity("\u5fe0\u81e3");
            assignIdentity("\u5185\u5978");
            assignIdentity("\u53cd\u8d3c");
            assignIdentity("\u53cd\u8d3c");
        } else
        if (state.mode == 11 || state.mode == 22)
        {
            assignIdentity("\u4e3b\u516c");
            assignIdentity("\u53cd\u8d3c");
        } else
        if (state.mode == 90)
        {
            assignIdentity("\u4e3b\u516c");
            assignIdentity("\u53cd\u8d3c");
            assignIdentity("\u53cd\u8d3c");
            assignIdentity("\u53cd\u8d3c");
        }
        if (state.mode == 33)
        {
            state.playerSlots[8].setRole("\u5fe0\u81e3", "\u5fe0\u81e3");
            state.playerSlots[1].setRole("\u4e3b\u516c", "\u4e3b\u516c");
            state.playerSlots[2].setRole("\u5fe0\u81e3", "\u5fe0\u81e3");
            state.playerSlots[4].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
            state.playerSlots[5].setRole("\u5185\u5978", "\u5185\u5978");
            state.playerSlots[6].setRole("\u53cd\u8d3c", "\u53cd\u8d3c");
            state.lordSeat = 1;
        } else
        if (state.mode == 90)
        {
            // In mode 90 the lord seat is titled 吕布. The seats in play after it, in seat order
            // wrapping from 8 to 1, become rebels titled 先锋, 中坚 and then 大将. With the lord on seat
            // 5 and seats 3, 4, 6 and 7 out of play, seat 8 is 先锋, seat 1 中坚 and seat 2 大将.
            state.playerSlots[state.lordSeat].roleTitle = "\u5415\u5e03";
            state.playerSlots[state.lordSeat].camp = "\u4e3b\u516c";
            int i = state.lordSeat + 1;
            int k = 0;
            if (i > 8)
            {
                i = 1;
            }
            while (i != state.lordSeat)
            {
                if (!state.playerSlots[i].excluded)
                {
                    k++;
                    state.playerSlots[i].camp = "\u53cd\u8d3c";
                    if (k == 1)
                    {
                        state.playerSlots[i].roleTitle = "\u5148\u950b";
                    } else
                    if (k == 2)
                    {
                        state.playerSlots[i].roleTitle = "\u4e2d\u575a";
                    } else
                    {
                        state.playerSlots[i].roleTitle = "\u5927\u5c06";
                    }
                }
                if (++i > 8)
                {
                    i = 1;
                }
            }
        }
        logText("\u8eab\u4efd\u5206\u914d\u5b8c\u6bd5");
        // lordSeat 0 means no lord was drawn or set: an error line is logged and no seat gets the
        // lord's title.
        if (state.lordSeat == 0)
        {
            logText("\u4e3b\u516c\u672a\u77e5\uff1f\u7a0b\u5e8f\u9519\u8bef\u4e86\uff01");
        } else
        {
            state.playerSlots[state.lordSeat].setRoleTitle("\u4e3b\u516c");
        }
    }

    /**
     * Exits when the key computed in setupRound no longer matches the current settings.
     */
    private void checkIntegrity()
    {
        // keyCheck is heroPickMode * keyA + extraOption * keyB with random keys. heroPickMode 1,
        // extraOption 0 and keyA 700 give 700; switching extraOption to 1 with keyB 50 makes 750,
        // and the process exits. The check runs after setupRound and twice inside tryDianjiang.
        if (state.keyCheck != game.heroPickMode * state.keyA + game.extraOption * state.keyB)
        {
            System.exit(0);
        }
    }

    /**
     * Prepares the heroes for a new match. It draws the keys checkIntegrity compares, enables
     * heroes for the mode and settings while freeing all of them, and decides whether free picks
     * are allowed. It then gives every seat its heroes through the branch for the mode, frees
     * heroes left reserved by the draws, builds the KOF opponent queue when needed, and resets
     * each seat's per-match fields and skills. A gameStatus other than 0 stops it between steps.
     */
    private void setupRound()
    {
        int heroArg = 2;
        int k = 0;
        int l = 1;
        // keyA is 1 to 1990 and keyB 1 to 2880.
        state.keyA = (new Random()).nextInt(1990) + 1;
        state.keyB = (new Random()).nextInt(2880) + 1;
        state.keyCheck = game.heroPickMode * state.keyA + game.extraOption * state.keyB;
        state.dianjiangDone = false;
        for (int warlord_idx = 1; warlord_idx < CardLibrary.heroes.length; warlord_idx++)
        {
            boolean flag;
            // KOF with kofMode set uses only the 1v1 pack. Every other mode starts from the
            // standard pack, adds optional packs from the settings, then applies restrictions in
            // order, each of which can undo an earlier yes. In this branch debugMode enables every
            // hero at the end.
            if (state.kofMode != 0 && state.mode - 22 == 0)
            {
                flag = false;
                if (CardLibrary.heroes[warlord_idx].pack == "1v1")
                {
                    flag = true;
                }
            } else
            {
                flag = CardLibrary.heroes[warlord_idx].pack == "\u6807\u51c6\u6b66\u5c06";
                if (CardLibrary.heroes[warlord_idx].pack == "DIY" && game.diyEnabled && CardLibrary.hasValidSetup)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u795e\u8bdd\u518d\u4e34" && game.shenhuaGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u6269\u5c55\u6b66\u5c06" && game.extendedGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u624b\u6740\u6b66\u5c06" && game.shoushaGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u795e\u9b54\u6b66\u5c06" && game.shenmoGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u8700\u6c49\u4f20" && game.shuhanGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "SP\u4e13\u5c5e" && game.spGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u7279\u522b\u6b66\u5c06" && game.spGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u4e00\u5c06\u6210\u540d" && game.yijiangGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u65b0\u5c06" && game.yijiangGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "E\u9e23\u60ca\u4eba" && game.emingGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u661f\u706b\u71ce\u539f" && game.xinghuoGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u754c\u9650\u7a81\u7834" && game.jiexianGenerals)
                {
                    flag = true;
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u56fd\u6218\u6b66\u5c06" && state.vsMode <= 0 && game.guozhanGenerals)
                {
                    flag = true;
                }
                // Heroes whose first or second skill code is 170 or 171 need level 2, and those
                // with 178 to 180 need level 3, unless userId is 1224. A nonzero blockFlag removes
                // both groups.
                if (CardLibrary.heroes[warlord_idx].skill1 == 170 || CardLibrary.heroes[warlord_idx].skill1 == 171 || CardLibrary.heroes[warlord_idx].skill2 == 170 || CardLibrary.heroes[warlord_idx].skill2 == 171)
                {
                    if (game.blockFlag != 0)
                    {
                        flag = false;
                    }
                    if (game.level < 2 && game.userId != 1224)
                    {
                        flag = false;
                    }
                }
                if (CardLibrary.heroes[warlord_idx].skill1 >= 178 && CardLibrary.heroes[warlord_idx].skill1 <= 180 || CardLibrary.heroes[warlord_idx].skill2 >= 178 && CardLibrary.heroes[warlord_idx].skill2 <= 180)
                {
                    if (game.blockFlag != 0)
                    {
                        flag = false;
                    }
                    if (game.level < 3 && game.userId != 1224)
                    {
                        flag = false;
                    }
                }
                // typeCode 0 and DIY2 heroes are allowed only in modes 11, 5 and 8 and never with
                // extraOption 1. They also need level 4 (level 3 for userId 1224) and blockFlag 0.
                if (CardLibrary.heroes[warlord_idx].typeCode == 0 || CardLibrary.heroes[warlord_idx].pack == "DIY2")
                {
                    if (state.mode != 11 && state.mode != 5 && state.mode != 8)
                    {
                        flag = false;
                    }
                    if (game.extraOption == 1)
                    {
                        flag = false;
                    }
                    if (game.userId != 1224 && game.level < 4)
                    {
                        flag = false;
                    } else
                    if (game.userId == 1224 && game.level < 3 || game.blockFlag != 0)
                    {
                        flag = false;
                    }
                }
                // Special heroes need godGenerals, a level above 0 (or level 0 with userId 1224),
                // unlocked and blockFlag 0.
                if (CardLibrary.heroes[warlord_idx].special)
                {
                    if (!game.godGenerals || game.level < 0)
                    {
                        flag = false;
                    }
                    if (game.level == 0 && game.userId != 1224)
                    {
                        flag = false;
                    } else
                    if (!state.unlocked || game.blockFlag != 0)
                    {
                        flag = false;
                    }
                }
                if (CardLibrary.heroes[warlord_idx].pack == "SP\u4e13\u5c5e")
                {
                    if (game.level < 0 || !state.unlocked || game.blockFlag != 0)
                    {
                        flag = false;
                    }
                    if (game.level == 0 && game.userId != 1224)
                    {
                        flag = false;
                    }
                }
                if (CardLibrary.heroes[warlord_idx].pack == "\u65b0\u5c06" || CardLibrary.heroes[warlord_idx].name.equals("\u9648\u7433"))
                {
                    if (game.level < 0 || !state.unlocked || game.blockFlag != 0)
                    {
                        flag = false;
                    }
                    if (game.level == 0 && game.userId != 1224)
                    {
                        flag = false;
                    }
                    if (game.extraOption == 1 && (game.modeCode == 5 || game.modeCode == 8 || game.modeCode == 11) && game.level < 2)
                    {
                        flag = false;
                    }
                }
                if (state.mode == 22 && CardLibrary.heroes[warlord_idx].pack.equals("\u4e00\u5c06\u6210\u540d") && (game.level <= 0 || !state.unlocked || game.blockFlag != 0))
                {
                    flag = false;
                }
                if (state.mode == 90 && state.sanyingMode == 0 && (CardLibrary.heroes[warlord_idx].name.equals("\u5927\u4e54") || CardLibrary.heroes[warlord_idx].name.equals("EK\u5927\u4e54") || CardLibrary.heroes[warlord_idx].name.equals("\u754c\u5927\u4e54") || CardLibrary.heroes[warlord_idx].name.equals("\u8881\u7ecd")))
                {
                    flag = false;
                }
                // In vsMode only typeCode 107 heroes stay, and only those not in the long name
                // list.
                if (state.vsMode > 0)
                {
                    if (CardLibrary.heroes[warlord_idx].typeCode != 107)
                    {
                        String n1 = CardLibrary.heroes[warlord_idx].name;
                        if (n1 == "\u5218\u5907" || n1 == "\u754c\u5218\u5907" || n1 == "\u4e8e\u5409"
                                || n1 == "\u5de6\u6148" || n1 == "\u5f90\u6643" || n1 == "\u5367\u9f99"
                                || n1 == "\u66f9\u4ec1" || n1 == "SP\u66f9\u4ec1" || n1 == "\u5927\u4e54"
                                || n1 == "\u754c\u5927\u4e54" || n1 == "EK\u5927\u4e54" || n1 == "\u5b5f\u83b7"
                                || n1 == "\u8340\u6538" || n1 == "\u90ed\u7687\u540e" || n1 == "\u8bf8\u845b\u8bde"
                                || n1 == "\u9648\u5bab" || n1 == "\u754c\u7518\u5b81" || n1 == "\u5c0f\u4e54"
                                || n1 == "\u754c\u5c0f\u4e54" || n1 == "\u5468\u6cf0" || n1 == "\u65b0\u5468\u6cf0"
                                || n1 == "\u9646\u7ee9" || n1 == "\u8bf8\u845b\u77bb" || n1 == "\u8463\u5353"
                                || n1 == "\u5140\u7a81\u9aa8" || n1 == "\u5e9e\u7edf" || n1 == "\u8463\u5141"
                                || n1 == "\u5b59\u9c81\u73ed" || n1 == "\u8e4b\u987f" || n1 == "\u8881\u7ecd"
                                || n1 == "\u754c\u8881\u7ecd" || n1 == "\u66f9\u4e15" || n1 == "\u6ee1\u5ba0"
                                || n1 == "\u8d3e\u8be9" || n1 == "SP\u8d3e\u8be9" || n1 == "\u8521\u6587\u59ec"
                                || n1 == "\u7075\u96ce" || n1 == "\u864e\u7262\u5e03" || n1 == "\u9ad8\u8fbe\u4e91"
                                || n1 == "\u795e\u9646\u900a" || n1 == "\u795e\u5173\u7fbd"
                                || n1 == "\u795e\u53f8\u9a6c\u61ff" || n1 == "\u795e\u8d75\u4e91"
                                || n1 == "\u795e\u5218\u5907" || n1 == "\u795e\u5f20\u8fbd"
                                || n1 == "\u795e\u5468\u745c" || n1 == "\u795e\u8bf8\u845b\u4eae"
                                || n1 == "\u795e\u7518\u5b81" || n1 == "\u795e\u66f9\u64cd"
                                || n1 == "\u795e\u5415\u8499" || n1 == "\u795e\u5415\u5e03"
                                || n1 == "\u2606SP\u5415\u8499" || n1 == "\u2606SP\u8c82\u8749"
                                || n1 == "\u2606SP\u8d75\u4e91" || n1 == "RE\u8881\u672f" || n1 == "SP\u8c82\u8749"
                                || n1 == "SP\u8d3e\u8be9" || n1 == "\u2606SP\u5218\u5907"
                                || n1 == "\u2606SP\u5415\u8499" || n1 == "\u949f\u7e47" || n1 == "\u754c\u534e\u4f57"
                                || n1 == "\u534e\u4f57")
                        {
                            flag = false;
                        }
                    } else
                    {
                        flag = false;
                    }
                }
                if (state.mode == 22 && (CardLibrary.heroes[warlord_idx].name.equals("\u534e\u4f57") || CardLibrary.heroes[warlord_idx].name.equals("\u4e8e\u5409")))
                {
                    flag = false;
                }
                if (state.mode == 88 && CardLibrary.heroes[warlord_idx].special)
                {
                    flag = false;
                }
                if (state.mode == 88 && CardLibrary.heroes[warlord_idx].special)
                {
                    flag = false;
                }
                if (state.debugMode)
                {
                    flag = true;
                }
            }
            // Every hero, enabled or not, is freed and its count cleared here, so ownership from
            // an earlier match never carries over.
            CardLibrary.heroes[warlord_idx].enabled = flag;
            CardLibrary.heroes[warlord_idx].seat = 0;
            CardLibrary.heroes[warlord_idx].count = 0;
        }

        state.canDianjiang = false;
        state.allDianjiang = false;
        view.actionName = "";
        int j = state.lordSeat;
        state.playerSlots[j].zgNote = "\u51fa\u73b0\u4e86\uff01";
        // Free picks need a non-demo match with heroPickMode 1 in mode 11, 5, 8 or 90, or mode 33
        // with svs set. Below level 5 they also need extraOption other than 1 and an allowance
        // left above 0.
        if (!state.demo && game.heroPickMode == 1 && (state.mode == 11 || state.svs > 0 && state.mode == 33 || state.mode == 90 || state.mode == 5 || state.mode == 8))
        {
            state.canDianjiang = true;
            if (game.level < 5)
            {
                if (game.extraOption == 1 && game.level < 6)
                {
                    state.canDianjiang = false;
                }
                if (game.dailyLimit + 5 - game.ccUsed <= 0)
                {
                    state.canDianjiang = false;
                }
            }
        }
        // From level 8 the player can extend free picks to every seat (allDianjiang), which
        // tryDianjiang reads.
        if (state.canDianjiang && game.level > 7)
        {
            promptConfirm("\u662f\u5426\u542f\u52a8\u5168\u70b9\u5c06\uff1f");
            if (state.confirmed)
            {
                state.allDianjiang = true;
            }
        }
        if (state.debugMode && state.mode != 88)
        {
            assignHeroByName(2, "\u738b\u5141");
            assignHeroByName(1, "\u8bb8\u891a");
            assignHeroByName(3, "\u9ec4\u6708\u82f1");
            assignHeroByName(4, "\u795d\u878d\u592b\u4eba");
            assignHeroByName(5, "\u5f13\u5175");
            assignHeroByName(6, "\u7504\u59ec");
            assignHeroByName(7, "\u5b59\u5c1a\u9999");
            assignHeroByName(8, "\u9646\u6297");
        } else
        if (state.mode == 33 && state.svs == 0)
        {
            setup3v3();
        } else
        if (state.mode == 22 && state.kofMode > 0)
        {
            setupKofExtended();
        } else
        if (state.mode == 22)
        {
            setupKof();
        } else
        if (state.mode == 88)
        {
            // Stage choice for mode 88. With CCMode 0 the stage is CCPassNo + 1, and any stage
            // above 0 stores CCMode 1. From then on the stage restarts at 1 and the player may
            // pick another, with pickIndex taken as the stage number.
            int ccMode = prefs.getInt("CCMode", 0);
            int ccPassNo = prefs.getInt("CCPassNo", 0);
            if (ccMode == 0)
            {
                state.ccStage = ccPassNo + 1;
                if (state.ccStage > 0)
                {
                    prefs.edit().putInt("CCMode", 1).commit();
                    ccMode = 1;
                }
            }
            if (ccMode == 1)
            {
                state.ccStage = 1;
                if (!state.autoPlay)
                {
                    view.drawCount = 0;
                    view.actionName = "\u95ef\u5173";
                    promptWithChoice("\u9009\u5173\u6a21\u5f0f\uff0c\u8bf7\u9009\u5173");
                    if (state.confirmed)
                    {
                        state.ccStage = state.pickIndex;
                    }
                    view.drawCount = 0;
                }
            }
            // Reaching stage 8 or 16 clears the stored DianweiDie or GuojiaDie setting before
            // fillHeroPool reads it.
            if (state.ccStage == 8)
            {
                prefs.edit().putInt("DianweiDie", 0).commit();
            }
            if (state.ccStage == 16)
            {
                prefs.edit().putInt("GuojiaDie", 0).commit();
            }
            logText((new StringBuilder("\u8700\u6c49\u4f20\u7b2c")).append(state.ccStage).append("\u5173:").append(CardLibrary.scenarios[state.ccStage].title).toString());
            logText((new StringBuilder("\u80dc\u5229\u6761\u4ef6:")).append(CardLibrary.scenarios[state.ccStage].winCond).toString());
            logText((new StringBuilder("\u5931\u8d25\u6761\u4ef6:")).append(CardLibrary.scenarios[state.ccStage].loseCond).toString());
            if (CardLibrary.scenarios[state.ccStage].extraEvent != "")
            {
                logText((new StringBuilder("\u7279\u6b8a\u4e8b\u4ef6:")).append(CardLibrary.scenarios[state.ccStage].extraEvent).toString());
            }
            state.ccMode = CardLibrary.scenarios[state.ccStage].layoutKey;
            int currentStage = state.ccStage;
            // Enemy seats 5, 4 and 6 are always filled through assignHero, which makes them
            // rebels. Seats 3 and 7 are filled only when the layout is not 2V3.
            assignHero(5, CardLibrary.scenarios[currentStage].seat5Name);
            assignHero(4, CardLibrary.scenarios[currentStage].seat4Name);
            assignHero(6, CardLibrary.scenarios[currentStage].seat6Name);
            if (!CardLibrary.scenarios[currentStage].layoutKey.equals("2V3"))
            {
                assignHero(3, CardLibrary.scenarios[currentStage].seat3Name);
                assignHero(7, CardLibrary.scenarios[currentStage].seat7Name);
            }
            // fillHeroPool must run before the setDeputyByName calls, which draw from its pool for
            // a question-mark name.
            fillHeroPool(currentStage);
            setDeputyByName(1, CardLibrary.scenarios[currentStage].lordName);
            // In the 2V3 layout seats 3 and 7 sit out. Seat 8 sits out too, except on stage 7,
            // where it is given 刘备.
            if (CardLibrary.scenarios[currentStage].layoutKey.equals("2V3"))
            {
                state.playerSlots[3].excluded = true;
                state.playerSlots[7].excluded = true;
                if (currentStage == 7)
                {
                    setDeputyByName(8, "\u5218\u5907");
                } else
                {
                    state.playerSlots[8].excluded = true;
                }
            } else
            {
                setDeputyByName(8, CardLibrary.scenarios[currentStage].seat8Name);
            }
            setDeputyByName(2, CardLibrary.scenarios[currentStage].seat2Name);
            if (currentStage == 1)
            {
                state.playerSlots[2].kingdom = "\u8700";
            }
            // The stage's win and lose conditions as identities (mode 88 skips assignIdentities):
            // seats 1, 2 and 8 are one side, the enemies on seats 3 to 7 rebels. The stage is won
            // when every enemy is dead and lost when the seat its loseCond names dies (刘备 on
            // seat 8 for "刘备阵亡", else the lord on seat 1).
            int lord = CardLibrary.scenarios[currentStage].loseCond.equals("\u5218\u5907\u9635\u4ea1") ? 8 : 1;
            for (int i = 1; i <= 8; i++)
            {
                String role = i == lord ? "\u4e3b\u516c" : (i == 1 || i == 2 || i == 8) ? "\u5fe0\u81e3" : "\u53cd\u8d3c";
                state.playerSlots[i].setRole(role, role);
            }
        } else
        if (state.mode == 90 && (state.hunterMode != 0 || state.sanyingMode != 0))
        {
            if (state.hunterMode != 0)
            {
                // Hunter mode gives the lord one of heroes 277 to 280 with equal odds.
                int mainRandomIdx = new Random().nextInt(4);
                int zhChance;
                if (mainRandomIdx == 3)
                {
                    zhChance = 277;
                } else
                if (mainRandomIdx == 2)
                {
                    zhChance = 278;
                } else
                if (mainRandomIdx == 1)
                {
                    zhChance = 279;
                } else
                {
                    zhChance = 280;
                }
                int lord = state.lordSeat;
                bindHero(lord, zhChance);
                state.playerSlots[lord].zg();
            } else
            {
                // 三英 mode: the lord's heroes come from chooseEnemy, which draws from heroes not
                // enabled for players.
                chooseEnemy(state.lordSeat);
            }
            // The other seats pick in seat order after the lord, wrapping from 8 to 1, and the
            // loop stops as soon as gameStatus leaves 0.
            int nextSeatA = state.lordSeat + 1;
            if (nextSeatA > 8)
            {
                nextSeatA = 1;
            }
            while (nextSeatA != state.lordSeat && state.gameStatus == 0)
            {
                if (!state.playerSlots[nextSeatA].excluded)
                {
                    chooseHero(nextSeatA);
                }
                if (++nextSeatA > 8)
                {
                    nextSeatA = 1;
                }
            }
        } else
        {
            // Regular modes: the lord picks first with the larger draw, then seats 1 to 8 pick in
            // order. vsMode 1 skips the lord step and lets the lord seat pick like the others.
            if (state.vsMode != 1)
            {
                assignRoles(state.lordSeat);
            }
            for (int i1 = 1; i1 <= 8 && state.gameStatus == 0; i1++)
            {
                // heroArg ends this loop as 1 only when seat 8 is the lord and vsMode is not 1.
                // The final per-seat loop passes it to seat 1's 化身 reset and then sets it back to
                // 2.
                heroArg = 1;
                if (state.vsMode == 1 || i1 != state.lordSeat)
                {
                    heroArg = 2;
                    if (!state.playerSlots[i1].excluded)
                    {
                        chooseHero(i1);
                    }
                }
            }

        }
        if (state.gameStatus != 0)
        {
            return;
        }
        logText("\u6b66\u5c06\u5206\u914d\u5b8c\u6bd5");
        if (state.gameStatus != 0)
        {
            return;
        }
        if (state.mode == 22)
        {
            // In mode 22, heroes marked for seat 1 or 5 but missing from that seat's reserveGenerals are
            // released.
            for (int j1 = 1; j1 < CardLibrary.heroes.length; j1++)
            {
                int k1 = CardLibrary.heroes[j1].seat;
                if (k1 == 1 || k1 == 5)
                {
                    int found = 0;
                    for (int l1 = 0; l1 < state.playerSlots[k1].reserveGenerals.size(); l1++)
                    {
                        if (j1 == ((Integer)state.playerSlots[k1].reserveGenerals.get(l1)).intValue())
                        {
                            found = 1;
                        }
                    }
                    if (found == 0)
                    {
                        CardLibrary.heroes[j1].seat = 0;
                    }
                }
            }

        } else
        {
            // Frees any hero whose recorded seat holds it as neither main nor deputy, such as the
            // unchosen draws chooseHero left reserved. The inner loop only locates that seat.
            for (int l2 = 1; l2 < CardLibrary.heroes.length; l2++)
            {
                int i2 = CardLibrary.heroes[l2].seat;
                if (i2 > 0)
                {
                    for (int i3 = 1; i3 <= 8; i3++)
                    {
                        if (i3 == i2 && state.playerSlots[i3].mainHeroId != l2 && state.playerSlots[i2].deputyHero != l2)
                        {
                            CardLibrary.heroes[l2].seat = 0;
                        }
                    }

                }
            }

        }
        // Mode 22 with kofRound set: seat 5's queue gets 12 draws. kofRound 1 adds one more and
        // sets aside extraHeroId, and kofRound 3 keeps drawing until no free enabled hero is left.
        // Draws that return 0 are skipped, and every queued hero also goes into reservePool.
        if (state.mode == 22 && state.kofRound > 0)
        {
            state.extraHeroId = 0;
            state.playerSlots[1].kofQueue.clear();
            state.playerSlots[5].kofQueue.clear();
            for (; k < 12; k++)
            {
                int j3 = pickRandomHero(5);
                if (j3 > 0)
                {
                    state.playerSlots[5].kofQueue.add(Integer.valueOf(j3));
                    state.reservePool.add(Integer.valueOf(j3));
                }
            }

            if (state.kofRound == 1)
            {
                int j1 = pickRandomHero(5);
                if (j1 > 0)
                {
                    state.playerSlots[5].kofQueue.add(Integer.valueOf(j1));
                    state.reservePool.add(Integer.valueOf(j1));
                }
                int extra = pickRandomHero(5);
                if (extra > 0)
                {
                    state.extraHeroId = extra;
                }
            }
            if (state.kofRound == 3)
            {
                for (int j1 = pickRandomHero(5); j1 > 0; j1 = pickRandomHero(5))
                {
                    state.playerSlots[5].kofQueue.add(Integer.valueOf(j1));
                    state.reservePool.add(Integer.valueOf(j1));
                }

            }
            // Groups of three: 12 queued heroes give 12 / 3 + 1 = 5 groups, and 13 give 4 + 1,
            // plus 1 for the remainder, = 6.
            state.kofGroupCount = state.playerSlots[5].kofQueue.size() / 3 + 1;
            if (state.playerSlots[5].kofQueue.size() % 3 > 0)
            {
                state.kofGroupCount = state.kofGroupCount + 1;
            }
            state.kofStarted = 1;
            state.currentGroup = 1;
            logTextWithFlag((new StringBuilder("\u60a8\u5c06\u8981\u5bf9\u51b3")).append(state.kofGroupCount).append("\u7ec4\u5bf9\u624b\uff0cKOF\u7b2c\u4e00\u7ec4\u6bd4\u8d5b\u6b63\u5f0f\u5f00\u59cb\uff01").toString(), true);
        }
        // Initialises every seat in play. Counters and lists from any earlier match are reset
        // first, then mode flags and start-of-match skill hooks run in a fixed order.
        for (; l <= 8; l++)
        {
            if (!state.playerSlots[l].excluded)
            {
                // A 化身 seat has removeHero called twice and then receives heroArg through
                // setHeroId, before the field reset below.
                if (state.playerSlots[l].hasSkill("\u5316\u8eab"))
                {
                    state.playerSlots[l].removeHero();
                    state.playerSlots[l].removeHero();
                    state.playerSlots[l].setHeroId(heroArg);
                }
                Player player2 = state.playerSlots[l];
                player2.snake = 0;
                player2.xt = 0;
                player2.dc = 0;
                player2.beichai = 0;
                player2.xhh = 0;
                player2.ivi = 0;
                player2.kof = 0;
                player2.liangcao = 0;
                player2.fl = 0;
                player2.fj = 0;
                player2.lr = 0;
                player2.xj = 0;
                player2.xx = 0;
                player2.mz = 0;
                player2.mza = 0;
                player2.mzb = 0;
                player2.hy = 0;
                player2.fc = 0;
                player2.jnzf = 0;
                player2.zhejie = 0;
                player2.guhuo = 0;
                player2.guhuox = 0;
                player2.qw = 0;
                player2.shai = 0;
                player2.liegong = 0;
                player2.zhongyong = 0;
                player2.gq = 0;
                player2.yy = 0;
                player2.qm = 0;
                player2.zs = 0;
                player2.wj = 0;
                player2.jhsp = 0;
                player2.wenjiu = 0;
                player2.fh = 0;
                player2.jixi = 0;
                player2.qj = 0;
                player2.qsp = 0;
                player2.qta = 0;
                player2.qtb = 0;
                player2.qtc = 0;
                player2.qtd = 0;
                player2.shcs = 0;
                player2.slb = 0;
                player2.chuang = 0;
                player2.mobai = 0;
                player2.skin = 0;
                player2.cczwq = 0;
                player2.yxls = 0;
                player2.cpjd = 0;
                player2.xiey = 0;
                player2.qimou = 0;
                player2.ran = 0;
                player2.wenwu = 0;
                player2.xingbie = 0;
                player2.tanhuz = 0;
                player2.btanhuz = 0;
                player2.cuorui = 0;
                player2.cuoruib = 0;
                player2.xiefang = 0;
                player2.bs = 0;
                player2.zg = 0;
                player2.zz = 0;
                player2.hf = 0;
                player2.hk = 0;
                player2.hka = 0;
                player2.hx = 0;
                player2.hxb = 0;
                player2.jiwu = 0;
                player2.zl = 0;
                player2.zld = 0;
                player2.zhaolie = 0;
                player2.tf = 0;
                player2.sc = 0;
                player2.sca = 0;
                player2.scsh = 0;
                player2.shichou = 0;
                player2.dangxian = 0;
                player2.benxi = 0;
                player2.quji = 0;
                player2.qjqx = 0;
                player2.lihuo = 0;
                player2.sys = 0;
                player2.bechosen = 0;
                player2.qizhic = 0;
                player2.targetState = 0;
                player2.mbqtjs = 0;
                player2.jshh = 0;
                player2.kuangbi = 0;
                player2.buqu = new ArrayList();
                player2.kuangbiList = new ArrayList();
                player2.shoupaiList = new ArrayList();
                player2.ni = new ArrayList();
                player2.yi = new ArrayList();
                player2.yue = new ArrayList();
                player2.liang = new ArrayList();
                player2.jiu = new ArrayList();
                player2.mu = new ArrayList();
                player2.zhaolieList = new ArrayList();
                player2.zhuanyi = new ArrayList();
                player2.dianshu = "";
                player2.skill = "";
                player2.huase = "";
                player2.junx = "";
                player2.junxi = "";
                player2.junxin = "";
                // vsMode is copied onto each seat as 1; the seat's field is not cleared in the
                // reset above.
                if (state.vsMode > 0)
                {
                    player2.vsMode = 1;
                }
                // Only seat 1, when lastText holds the label set for mode 88, starts with jinbi 0
                // and the skill 商店 (the board's shop button). Every other seat gets -1.
                if (state.lastText == "\u8700\u6c49\u4f20" && 1 == player2.seat)
                {
                    player2.jinbi = 0;
                    player2.grantSkill("\u5546\u5e97", 1);
                } else
                {
                    player2.jinbi = -1;
                }
                // The plain mode 90 (neither 三英 nor hunter) triggers its own mode hook on every
                // seat.
                if (state.mode == 90 && state.sanyingMode == 0 && state.hunterMode == 0)
                {
                    player2.trigger("\u864e\u7262\u5173");
                }
                // Mode 22 sets kof on every seat; the new 1v1 (kofMode) also sets ivi to 1 and
                // cuorui to 6.
                if (state.mode == 22)
                {
                    player2.kof = 1;
                    if (state.kofMode > 0)
                    {
                        player2.ivi = 1;
                        player2.cuorui = 6;
                    }
                }
                // skin was cleared in the reset above and is set to 1 for every seat here.
                player2.skin = 1;
                // state.yxls is written inside the per-seat loop but depends only on seat 8: 8
                // when seat 8 plays in mode 88, otherwise 0.
                if (state.mode == 88)
                {
                    if (!state.playerSlots[8].excluded)
                    {
                        state.yxls = 8;
                    } else
                    {
                        state.yxls = 0;
                    }
                }
                // Start-of-match hooks run for each seat in this order. The 女 gender check and the
                // 神 kingdom hook come last, after all skills have been added.
                SkillActions t = player2.skills;
                t.yxrs(player2);
                t.wg(player2);
                player2.trigger("\u5148\u8f85");
                player2.addSkill("\u72c2\u66b4", 2);
                player2.trigger("MIAOSHU");
                player2.trigger("\u8c79\u53d8");
                player2.trigger("\u6781\u6b66");
                player2.trigger("\u5f53\u5148");
                player2.trigger("\u64f7\u82b3");
                player2.trigger("\u86ca\u60d1");
                player2.addSkill("\u89ca\u73ba", 2);
                player2.addSkill("\u8c79\u53d8", 2);
                player2.addSkill("\u621a\u4e71", 2);
                player2.addSkill("\u9677\u55e3", 2);
                player2.addSkill("\u6000\u6a58", 1);
                player2.trigger("\u9009\u6280\u80fd");
                player2.trigger("\u5de8\u8d3e");
                if (player2.gender == "\u5973")
                {
                    player2.xingbie = 1;
                }
                if (player2.kingdom == "\u795e")
                {
                    player2.trigger("\u9009\u52bf\u529b");
                }
            }
            heroArg = 2;
        }

    }

    /**
     * Classic KOF draft. It clears both sides' reserves and picks, then draws up to 16 heroes into
     * the shared pool under seat 1's pack rules, each marked as seat 1's. The sides pick
     * alternately, seat 1 first, five heroes each, and three per side are deployed. setupRound
     * later frees every hero of seats 1 and 5 that is not in their reserveGenerals.
     */
    private void setupKof()
    {
        state.playerSlots[1].reserveGenerals.clear();
        state.playerSlots[1].reserveStates.clear();
        state.playerSlots[5].reserveGenerals.clear();
        state.playerSlots[5].reserveStates.clear();
        state.reservePool.clear();
        state.playerSlots[1].deputyHero = 0;
        state.playerSlots[1].pendingObj = null;
        state.playerSlots[5].deputyHero = 0;
        state.playerSlots[5].pendingObj = null;
        state.selectedCards.clear();
        state.selectedFlags.clear();
        state.pickedA.clear();
        state.pickedAFlags.clear();
        state.pickedB.clear();
        state.pickedBFlags.clear();
        for (int draw = 0; draw < 16; draw++)
        {
            int hero_id = pickRandomHero(1);
            if (hero_id > 0)
            {
                state.selectedCards.add(Integer.valueOf(hero_id));
                state.selectedFlags.add(Integer.valueOf(0));
            }
        }

        view.leftLabel = "KOF\u9009\u5c06";
        pickGeneral(1, 1);
        pickGeneral(5, 1);
        pickGeneral(1, 2);
        pickGeneral(5, 2);
        pickGeneral(1, 3);
        pickGeneral(5, 3);
        pickGeneral(1, 4);
        pickGeneral(5, 4);
        pickGeneral(1, 5);
        pickGeneral(5, 5);
        deployKof();
        state.pickedA.clear();
        state.pickedAFlags.clear();
        state.pickedB.clear();
        state.pickedBFlags.clear();
        view.leftLabel = "";
        view.buildCardImage(5, 0);
        view.buildCardImage(5, 1);
        view.buildCardImage(5, 2);
    }

    /**
     * 3v3 draft: up to 16 pool heroes are picked in the order seat 1, 5, 5, 1 and so on, eight
     * each. deployKof then seats three per side, with the round number as the seat.
     */
    private void setup3v3()
    {
        state.selectedCards.clear();
        state.selectedFlags.clear();
        state.pickedA.clear();
        state.pickedAFlags.clear();
        state.pickedB.clear();
        state.pickedBFlags.clear();
        for (int warlord_id = 0; warlord_id < 16; warlord_id++)
        {
            int hero_id = pickRandomHero(1);
            if (hero_id > 0)
            {
                state.selectedCards.add(Integer.valueOf(hero_id));
                state.selectedFlags.add(Integer.valueOf(0));
            }
        }

        view.leftLabel = "3V3\u9009\u5c06";
        pickGeneral(1, 1);
        pickGeneral(5, 1);
        pickGeneral(5, 2);
        pickGeneral(1, 2);
        pickGeneral(1, 3);
        pickGeneral(5, 3);
        pickGeneral(5, 4);
        pickGeneral(1, 4);
        pickGeneral(1, 5);
        pickGeneral(5, 5);
        pickGeneral(5, 6);
        pickGeneral(1, 6);
        pickGeneral(1, 7);
        pickGeneral(5, 7);
        pickGeneral(5, 8);
        pickGeneral(1, 8);
        deployKof();
        state.pickedA.clear();
        state.pickedAFlags.clear();
        state.pickedB.clear();
        state.pickedBFlags.clear();
        view.leftLabel = "";
    }

    /**
     * Seat 1 deals first (rounds 1, 8, 2) while the board label is set for its prompts. The label
     * is cleared before seat 5's three computer deals (rounds 5, 4, 6).
     */
    private void deployKof()
    {
        if (state.mode == 22)
        {
            view.leftLabel = "KOF\u51fa\u6218";
        } else
        {
            view.leftLabel = "3V3\u51fa\u6218";
        }
        dealHeroes(1, 1);
        dealHeroes(1, 8);
        dealHeroes(1, 2);
        view.leftLabel = "";
        dealHeroes(5, 5);
        dealHeroes(5, 4);
        dealHeroes(5, 6);
    }

    /**
     * Starts a match. It resets the seats and shared state, sets gameStatus 0 so logging and waits
     * run, checks the unlock values, lets the player choose mode variants, and excludes the seats
     * the mode does not use. It then marks the deck, assigns identities, sets up heroes and seat
     * marks, picks the starting seat and hands control to turnFlow.advanceTurn. A gameStatus
     * change during a prompt makes it return early.
     */
    private void resetGame()
    {
        state.lordFirst = 0;
        state.playerSlots[1].refresh();
        state.playerSlots[2].refresh();
        state.playerSlots[3].refresh();
        state.playerSlots[4].refresh();
        state.playerSlots[5].refresh();
        state.playerSlots[6].refresh();
        state.playerSlots[7].refresh();
        state.playerSlots[8].refresh();
        view.game = state.playerSlots[1];
        state.gameStatus = 0;
        state.zzNum = game.ZZnum;
        state.errored = false;
        state.ended = false;
        state.lordSeat = 0;
        state.currentPlayer = state.playerSlots[0];
        state.whlwjz = 0;
        state.xyl = 0;
        state.pendingFlipIndex = -1;
        state.markA = 0;
        state.markB = 0;
        state.markC = 0;
        state.kofMode = 0;
        state.svs = 0;
        state.sanyingMode = 0;
        state.hunterMode = 0;
        state.vsMode = 0;
        state.turnCount = 0;
        state.reservePool.clear();
        state.flagY = false;
        state.markD = 0;
        state.markE = 0;
        state.markF = 0;
        state.markG = 0;
        state.markH = 0;
        state.markI = 0;
        state.markJ = 0;
        state.markK = 0;
        state.markL = 0;
        // The endless setting (kofRound 3) falls back to 2 here; kofRound 2 skips the KOF mode
        // prompt below and offers the endless prompt again.
        if (state.kofRound == 3)
        {
            state.kofRound = 2;
        }
        state.lastActorSeat = 0;
        if (state.demo)
        {
            state.autoPlay = true;
            if (state.debugOnDemo)
            {
                state.debugMode = true;
            } else
            {
                state.debugMode = false;
            }
        }
        state.playerSlots[1].computerControlled = state.autoPlay;
        game.paused = false;
        state.stopRequested = false;
        state.skipLog = false;
        view.statusText = "";
        view.showTactics = false;
        view.showStandard = false;
        state.backdropKey = "";
        view.label = "";
        state.lastSkill = "";
        state.pendingSkillName = "";
        view.hoverIndex = 0;
        state.logSeat = 0;
        state.logTarget = 0;
        state.logTarget2 = 0;
        state.roundCount = 0;
        state.defeatedGroups = state.firstWins = state.firstLosses = state.secondWins = state.secondLosses = state.thirdWins = state.thirdLosses = 0;
        state.logLines.clear();
        state.logValues.clear();
        state.pendingCards.clear();
        state.pendingTargets.clear();
        // nextInt(10) > 6 holds for 7, 8 and 9, so luckyStart is true three times in ten.
        int seed = (new Random()).nextInt(10);
        if (seed > 6)
        {
            state.luckyStart = true;
        } else
        {
            state.luckyStart = false;
        }
        // unlocked needs versionCode equal to versionKey and a level from 0 to 9. Outside devBuild
        // it also needs keyHash equal to Checksum.compute over versionKey and keyPartA followed by
        // keyPartB.
        int usrCode = game.versionCode;
        if (usrCode == game.versionKey && game.level >= 0 && game.level < 10)
        {
            state.unlocked = true;
        } else
        {
            state.unlocked = false;
        }
        if (!game.devBuild && game.keyHash != Checksum.compute(game.versionKey, (new StringBuilder(String.valueOf(game.keyPartA))).append(game.keyPartB).toString()))
        {
            state.unlocked = false;
        }
        // A mismatch in either stored check ends the process at once: checkA must equal
        // versionCode % modulusA, and checkB must equal level * modulusB.
        if (game.checkA != usrCode % game.modulusA)
        {
            System.exit(0);
        }
        if (game.checkB != game.level * game.modulusB)
        {
            System.exit(0);
        }
        // verLevel takes the larger of its current value (5 when bonusLevel is above 1) and
        // versionCode / 100, capped at 10: versionCode 734 gives 7.
        int j = game.versionCode / 100;
        if (game.bonusLevel > 1)
        {
            state.verLevel = 5;
        }
        if (j > state.verLevel)
        {
            state.verLevel = j;
        }
        if (state.verLevel > 10)
        {
            state.verLevel = 10;
        }
        // These are the first lines kept in this match's log, since gameStatus became 0 above and
        // the log lists were emptied.
        logText((new StringBuilder("\u6700\u65b0\u7248\u672c\uff1a")).append(game.latestVersion).toString());
        logText((new StringBuilder("\u66f4\u65b0\u65e5\u671f\uff1a")).append(game.updateDate).toString());
        logText("\u4ea4\u6d41QQ\u7fa4\uff1a123456789");
        // In mode 33 the player may switch to the 文和乱武 variant, which runs as mode 8 with vsMode 1
        // and extraOption 0. Once lastText holds that label, later resets apply the switch without
        // asking.
        if (state.lastText != "\u6587\u548c\u4e71\u6b66")
        {
            if (state.mode == 33)
            {
                promptConfirm("\u786e:\u3010\u6587\u548c\u4e71\u6b66\u3011      \u53d6:\u30103v3\u3011");
                if (state.confirmed)
                {
                    state.lastText = "\u6587\u548c\u4e71\u6b66";
                    state.vsMode = 1;
                    state.mode = 8;
                    game.extraOption = 0;
                }
            }
        } else
        {
            state.vsMode = 1;
            state.mode = 8;
            game.extraOption = 0;
        }
        // Mode 90 from level 2: a first prompt chooses between the plain mode and the other two,
        // and a second between 三英 (sanyingMode 1, markA 1) and 捉鬼 (hunterMode 4). A timeout leaves
        // confirmed false, which takes the second option each time.
        if (state.mode == 90)
        {
            state.lastText = "\u864e\u7262\u5173";
            if (game.level > 1)
            {
                game.notifyPrompt();
                promptConfirm("\u3010\u786e\u8ba4\u3011:\u4e09\u82f1/\u6349\u9b3c \u3010\u53d6\u6d88\u3011:\u864e\u7262\u5173");
                if (state.confirmed)
                {
                    game.notifyPrompt();
                    promptConfirm("  \u3010\u786e\u8ba4\u3011:\u4e09\u82f1\u6a21\u5f0f  \u3010\u53d6\u6d88\u3011:\u6349\u9b3c\u6a21\u5f0f");
                    if (state.confirmed)
                    {
                        state.sanyingMode = 1;
                        state.lastText = "\u4e09\u82f1\u6a21\u5f0f";
                        state.markA = 1;
                    } else
                    {
                        state.hunterMode = 4;
                        state.lastText = "\u6349\u9b3c\u6a21\u5f0f";
                    }
                }
            }
        }
        if (game.demoMode)
        {
            logText((new StringBuilder("\u6218\u6597\u6a21\u5f0f\uff1a")).append(state.lastText).append("(\u81ea\u52a8\u6f14\u793a)").toString());
        } else
        {
            logText((new StringBuilder("\u6218\u6597\u6a21\u5f0f\uff1a")).append(state.lastText).toString());
        }
        // Seats out of play per mode: mode 5 keeps 1, 2, 3, 7 and 8; modes 11 and 22 keep 1 and 5;
        // mode 33 drops 3 and 7; mode 90 keeps 1, 2, 5 and 8. Mode 88 only sets the lord to seat 1
        // here, and its stage layout decides the rest. Any other code logs a line and stops the
        // setup.
        if (state.mode == 8)
        {
            // all eight seats play
        } else
        if (state.mode == 5)
        {
            state.playerSlots[4].excluded = true;
            state.playerSlots[5].excluded = true;
            state.playerSlots[6].excluded = true;
        } else
        if (state.mode == 11 || state.mode == 22)
        {
            state.playerSlots[2].excluded = true;
            state.playerSlots[3].excluded = true;
            state.playerSlots[4].excluded = true;
            state.playerSlots[6].excluded = true;
            state.playerSlots[7].excluded = true;
            state.playerSlots[8].excluded = true;
        } else
        if (state.mode == 33)
        {
            state.playerSlots[3].excluded = true;
            state.playerSlots[7].excluded = true;
        } else
        if (state.mode == 88)
        {
            state.lordSeat = 1;
        } else
        if (state.mode == 90)
        {
            state.playerSlots[3].excluded = true;
            state.playerSlots[4].excluded = true;
            state.playerSlots[6].excluded = true;
            state.playerSlots[7].excluded = true;
        } else
        {
            logText((new StringBuilder("\u8be5\u6a21\u5f0f\u5c1a\u672a\u542f\u52a8[")).append(state.mode).append("]").toString());
            return;
        }
        // Mode 22 variant choice. From level 2 the player may confirm the new 1v1 (kofMode 1,
        // kofRound 0) and skip the rest of the block. Otherwise a five-second wait shows the two
        // extra buttons: confirming sets kofRound 0, and anything else leaves 1.
        kofChoice:
        {
            if (state.mode == 22 && state.kofRound != 2)
            {
                if (game.level > 1)
                {
                    game.notifyPrompt();
                    promptConfirm("\u786e:\u3010\u65b01v1\u3011      \u53d6:\u3010KOF\u3011");
                    if (state.confirmed)
                    {
                        state.kofRound = 0;
                        state.kofMode = 1;
                        break kofChoice;
                    }
                }
                view.actionName = "\u51b3\u5b9a";
                state.confirmed = false;
                view.statusText = "\u8bf7\u9009\u62e9KOF\u6a21\u5f0f";
                view.showTactics = true;
                view.showStandard = true;
                waitForAction(5);
                clearPrompt();
                view.showTactics = false;
                view.showStandard = false;
                state.kofRound = 1;
                if (state.confirmed)
                {
                    state.kofRound = 0;
                }
            }
            // kofRound 2 offers the endless mode from level 2; confirming sets kofRound 3, which
            // setupRound reads to fill the opponent queue.
            if (state.mode == 22 && state.kofRound == 2 && game.level > 1)
            {
                game.notifyPrompt();
                promptConfirm("\u662f\u5426\u542f\u52a8\u3010\u65e0\u5c3d\u70bc\u72f1\u3011\u6a21\u5f0f\uff1f");
                if (state.confirmed)
                {
                    state.kofRound = 3;
                }
            }
        }
        // The deck and identities come before setupRound, whose draws start from lordSeat. The 3v3
        // flag svs must be known before setupRound picks its branch.
        shuffleDeck();
        if (state.mode != 88)
        {
            assignIdentities();
        }
        if (state.mode == 33 && game.level > 1)
        {
            game.notifyPrompt();
            promptConfirm("\u786e:\u3010\u65b03v3\u3011      \u53d6:\u30103v3\u3011");
            if (state.confirmed)
            {
                state.svs = 1;
            }
        }
        // checkIntegrity runs right after setupRound, so a setting changed during the hero prompts
        // is caught before play starts.
        setupRound();
        checkIntegrity();
        if (state.gameStatus != 0)
        {
            return;
        }
        state.skipDeploy = false;
        // Start marks for each seat in play. kofMode skips this loop's body for every seat. In
        // plain mode 90 the lord, 先锋, 中坚 and 大将 get different markRole values, and the 先锋 becomes
        // the current and first acting seat. Every other mode gives each seat value 4.
        for (int i = 1; i <= 8 && state.gameStatus == 0; i++)
        {
            if (state.playerSlots[i].excluded)
            {
                continue;
            }
            Player p = state.playerSlots[i];
            if (state.kofMode != 0)
            {
                continue;
            }
            if (state.hunterMode != 0 || state.mode != 90)
            {
                cardHelper.markRole(state.playerSlots[i], 4);
            } else
            if (i == state.lordSeat)
            {
                cardHelper.markRole(state.playerSlots[i], 8);
            } else
            if (state.playerSlots[i].roleTitle.equals("\u5148\u950b"))
            {
                state.currentPlayer = state.playerSlots[i];
                state.lastActorSeat = i;
                state.firstAllySeat = i;
                cardHelper.markRole(state.playerSlots[i], 3);
            } else
            if (state.playerSlots[i].roleTitle.equals("\u4e2d\u575a"))
            {
                cardHelper.markRole(state.playerSlots[i], 4);
                state.secondAllySeat = i;
            } else
            if (state.playerSlots[i].roleTitle.equals("\u5927\u5c06"))
            {
                cardHelper.markRole(state.playerSlots[i], 5);
                state.thirdAllySeat = i;
            }
            Player q = state.playerSlots[i];
            q.trigger("\u5b97\u795a");
            q.trigger("\u632b\u9510");
            // 化身: two 化身 cards in place of the seat's own hero, one taken on at once
            if (q.hasSkill("\u5316\u8eab"))
            {
                q.heroIds.clear();
                cardHelper.addHuashen(q);
                cardHelper.addHuashen(q);
                q.trigger("\u5316\u8eab");
            }
            // A seat with 七星 gets markRole value 7 and the skill added with level 0.
            if (q.hasSkill("\u4e03\u661f"))
            {
                cardHelper.markRole(state.playerSlots[i], 7);
                state.playerSlots[i].addSkill("\u4e03\u661f", 0);
            }
        }

        // 黄天 and 制霸 (a lord's skills): the other seats of the lord's kingdom get their button
        for (int i = 1; i <= 8; i++)
        {
            for (String skill : new String[] { "\u9ec4\u5929", "\u5236\u9738" })
            {
                for (int k = 1; state.playerSlots[i].hasLordSkill(skill) && k <= 8; k++)
                {
                    Player q = state.playerSlots[k];
                    if (k != i && !q.excluded && q.kingdom.equals(state.playerSlots[i].kingdom)) q.grantSkill(skill, 1);
                }
            }
        }
        if (state.gameStatus != 0)
        {
            return;
        }
        if (state.vsMode > 0)
        {
            // In vsMode a random seat from 1 to 8 becomes the lord and starts.
            int seat = (new Random()).nextInt(8) + 1;
            state.lordSeat = seat;
            state.currentPlayer = state.playerSlots[seat];
            state.playerSlots[seat].whlw();
        } else
        {
            // Outside vsMode the lord seat starts, except in plain mode 90, where the 先锋 set in
            // the seat loop keeps the turn.
            state.lordFirst = 1;
            if (state.hunterMode != 0 || state.mode != 90)
            {
                state.currentPlayer = state.playerSlots[state.lordSeat];
            }
        }
        // Two overrides in order, the later one winning: a non-demo debug match starts with seat
        // 1, and mode 88 with seat 8 in play starts with seat 8.
        if (!state.demo && state.debugMode)
        {
            state.currentPlayer = state.playerSlots[1];
        }
        if (state.mode == 88 && !state.playerSlots[8].excluded)
        {
            state.currentPlayer = state.playerSlots[8];
        }
        // Demo matches switch debugMode on only after the starting seat is chosen, and debugMode
        // then sets autoSetup.
        if (state.demo)
        {
            state.debugMode = true;
        }
        if (state.debugMode)
        {
            game.autoSetup = true;
        }
        if (state.mode == 33)
        {
            state.activeSide = "Warm";
            logText("3V3\u7b2c1\u56de\u5408");
        } else
        if (state.hunterMode == 0 && state.sanyingMode == 0 && state.mode == 90)
        {
            logText("\u864e\u7262\u5173\u7b2c1\u56de\u5408");
        }
        j = 1;
        do
        {
            state.playerSlots[j].zhskill = 0;
        } while (++j < 8);
        // A seat left out of play counts as dead from here on, so the turn order and every loop
        // over the living seats pass it by.
        for (int i = 1; i <= 8; i++)
        {
            if (state.playerSlots[i].excluded)
            {
                state.playerSlots[i].dead = true;
            }
        }
        turnFlow.advanceTurn();
    }

    /**
     * Extended 1v1 draft (kofMode set). It uses the same pool of up to 16 as setupKof, but with
     * eight alternating picks per side, so the whole pool is split. deployKofExtended then deals
     * six of each side's eight.
     */
    private void setupKofExtended()
    {
        state.playerSlots[1].reserveGenerals.clear();
        state.playerSlots[1].reserveStates.clear();
        state.playerSlots[5].reserveGenerals.clear();
        state.playerSlots[5].reserveStates.clear();
        state.reservePool.clear();
        state.playerSlots[1].deputyHero = 0;
        state.playerSlots[1].pendingObj = null;
        state.playerSlots[5].deputyHero = 0;
        state.playerSlots[5].pendingObj = null;
        state.selectedCards.clear();
        state.selectedFlags.clear();
        state.pickedA.clear();
        state.pickedAFlags.clear();
        state.pickedB.clear();
        state.pickedBFlags.clear();
        for (int w = 0; w < 16; w++)
        {
            int hero_id = pickRandomHero(1);
            if (hero_id > 0)
            {
                state.selectedCards.add(Integer.valueOf(hero_id));
                state.selectedFlags.add(Integer.valueOf(0));
            }
        }

        view.leftLabel = "KOF\u9009\u5c06";
        pickGeneral(1, 1);
        pickGeneral(5, 1);
        pickGeneral(1, 2);
        pickGeneral(5, 2);
        pickGeneral(1, 3);
        pickGeneral(5, 3);
        pickGeneral(1, 4);
        pickGeneral(5, 4);
        pickGeneral(1, 5);
        pickGeneral(5, 5);
        pickGeneral(1, 6);
        pickGeneral(5, 6);
        pickGeneral(1, 7);
        pickGeneral(5, 7);
        pickGeneral(1, 8);
        pickGeneral(5, 8);
        deployKofExtended();
        state.pickedA.clear();
        state.pickedAFlags.clear();
        state.pickedB.clear();
        state.pickedBFlags.clear();
        view.leftLabel = "";
        view.buildCardImage(5, 0);
        view.buildCardImage(5, 1);
        view.buildCardImage(5, 2);
    }

    /**
     * Seat 1 deals rounds 1 and 8, then round 2 four times; seat 5 deals rounds 5 and 4, then
     * round 6 four times. Each call takes a different hero because a dealt entry's flag becomes
     * its round. In mode 22 only rounds 1 and 5 bind a hero; the rest only join the reserves.
     */
    private void deployKofExtended()
    {
        view.leftLabel = "KOF\u51fa\u6218";
        dealHeroes(1, 1);
        dealHeroes(1, 8);
        dealHeroes(1, 2);
        dealHeroes(1, 2);
        dealHeroes(1, 2);
        dealHeroes(1, 2);
        view.leftLabel = "";
        dealHeroes(5, 5);
        dealHeroes(5, 4);
        dealHeroes(5, 6);
        dealHeroes(5, 6);
        dealHeroes(5, 6);
        dealHeroes(5, 6);
    }

    /**
     * Works like chooseHero but draws from heroes not enabled for players (pickRandomFreeHero) and
     * has no free-pick step. setupRound uses it for the lord in mode 90 with sanyingMode set. When
     * the mode code equals the draw count, pickHero takes the list instead.
     */
    private void chooseEnemy(int siat)
    {
        if (state.gameStatus != 0)
        {
            return;
        }
        int pick_count = calcPlayerCount(false);
        ArrayList<Integer> main_heroes = new ArrayList();
        ArrayList<Integer> deputy_heroes = new ArrayList();
        for (int i = 1; i <= pick_count; i++)
        {
            int main_hero = pickRandomFreeHero(siat);
            if (main_hero > 0)
            {
                main_heroes.add(Integer.valueOf(main_hero));
            }
        }

        int l1 = 0;
        int l2 = main_heroes.size();
        state.selectedCards.clear();
        state.selectedFlags.clear();
        if (l2 > 0)
        {
            if (state.mode == pick_count)
            {
                pickHero(siat, main_heroes);
                return;
            }
            int k2 = 0;
            if (siat == 1 && !state.autoPlay || state.mode == 11)
            {
                for (int l = 0; l < l2; l++)
                {
                    state.selectedCards.add((Integer)main_heroes.get(l));
                    state.selectedFlags.add(Integer.valueOf(0));
                }

                view.leftLabel = "\u9009\u62e9\u6b66\u5c06";
                view.actionName = "\u9009\u5c06";
                state.pickIndex = 0;
                if (siat == 1)
                {
                    promptInfo((new StringBuilder("\u60a8\u662f")).append(state.playerSlots[siat].identity).append("\uff0c\u8bf7\u9009\u5c06").toString());
                } else
                {
                    promptInfo("\u8bf7\u9009\u62e9\u60a8\u7684\u5bf9\u624b\uff01");
                }
                if (state.confirmed)
                {
                    k2 = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                } else
                {
                    k2 = 0;
                }
                if (state.gameStatus != 0)
                {
                    return;
                }
            }
            // With no pick, a random draw from the list decides, as in chooseHero; heroes not
            // chosen stay reserved for this seat until setupRound's cleanup.
            if (k2 == 0)
            {
                k2 = ((Integer)main_heroes.get(new Random().nextInt(l2))).intValue();
            }
            bindHero(siat, k2);
            for (int i1 = 0; i1 < state.selectedCards.size(); i1++)
            {
                if (((Integer)state.selectedCards.get(i1)).intValue() == k2)
                {
                    state.selectedFlags.set(i1, Integer.valueOf(siat));
                }
            }

            if (siat == 1)
            {
                logText((new StringBuilder("\u60a8(")).append(state.playerSlots[siat].identity).append(")\u9009\u62e9\u4e86").append(CardLibrary.heroes[k2].name).toString());
            } else
            {
                logText((new StringBuilder("\u73a9\u5bb6")).append(siat).append("\u9009\u62e9\u4e86").append(CardLibrary.heroes[k2].name).toString());
            }
            for (int j1 = 0; j1 < main_heroes.size(); j1++)
            {
                if (((Integer)main_heroes.get(j1)).intValue() != k2)
                {
                    deputy_heroes.add((Integer)main_heroes.get(j1));
                }
            }

            if (game.extraOption == 1 && deputy_heroes.size() > 0)
            {
                if (siat == 1 && !state.autoPlay || state.mode == 11)
                {
                    state.pickIndex = 0;
                    view.actionName = "\u9009\u526f\u5c06";
                    if (siat == 1)
                    {
                        promptInfo("\u8bf7\u9009\u62e9\u60a8\u7684\u526f\u5c06\uff01");
                    } else
                    {
                        promptInfo("\u8bf7\u9009\u62e9\u5bf9\u624b\u526f\u5c06\uff01");
                    }
                    if (state.confirmed)
                    {
                        l1 = ((Integer)state.selectedCards.get(state.pickIndex - 1)).intValue();
                    }
                    if (state.gameStatus != 0)
                    {
                        return;
                    }
                }
                if (l1 == 0 && (siat != 1 || siat == 1 && game.level < 2))
                {
                    l1 = ((Integer)deputy_heroes.get(new Random().nextInt(deputy_heroes.size()))).intValue();
                }
                if (l1 > 0)
                {
                    setDeputy(siat, l1);
                    if (siat == 1)
                    {
                        logText((new StringBuilder("\u60a8(")).append(state.playerSlots[siat].identity).append(")\u9009\u62e9\u4e86").append(CardLibrary.heroes[l1].name).append("\u4f5c\u4e3a\u526f\u5c06").toString());
                    } else
                    {
                        logText((new StringBuilder("\u73a9\u5bb6")).append(siat).append("\u9009\u62e9\u4e86").append(CardLibrary.heroes[l1].name).append("\u4f5c\u4e3a\u526f\u5c06").toString());
                    }
                }
            }
            state.selectedCards.clear();
            state.selectedFlags.clear();
            view.leftLabel = "";
        }
    }

    /**
     * Picks a random enabled, unassigned hero for a seat and gives it to that seat.
     */
    public final int pickRandomHero(int seatNo)
    {
        ArrayList<Integer> candidates = new ArrayList();
        for (int i = 1; i < CardLibrary.heroes.length; i++)
        {
            if (!CardLibrary.heroes[i].enabled || CardLibrary.heroes[i].seat != 0)
            {
                continue;
            }
            String s = CardLibrary.heroes[i].pack;
            // Locked heroes are offered only to seat 1. Seat 1 faces pack gates instead: 新将, SP专属
            // and special heroes need unlocked, blockFlag 0 and a level above 0 (or level 0 with
            // userId 1224).
            if (CardLibrary.heroes[i].locked && seatNo != 1)
            {
                continue;
            }
            if (seatNo == 1)
            {
                boolean flag;
                if (s == "\u65b0\u5c06" || s == "SP\u4e13\u5c5e" || CardLibrary.heroes[i].special)
                {
                    flag = false;
                    if (state.unlocked && game.blockFlag == 0)
                    {
                        if (game.level > 0)
                        {
                            flag = true;
                        } else
                        if (game.level == 0 && game.userId == 1224)
                        {
                            flag = true;
                        }
                    }
                } else
                if (s == "\u4e00\u5c06\u6210\u540d")
                {
                    flag = false;
                    if (state.unlocked && game.blockFlag == 0)
                    {
                        if (game.level > 0)
                        {
                            flag = true;
                        } else
                        if (game.level == 0)
                        {
                            if (game.userId == 1224)
                            {
                                // At level 0, other users get each 一将成名 hero through a fresh roll:
                                // nextInt(100) > 95 passes for 96 to 99, four times in a hundred.
                                flag = true;
                            } else
                            if ((new Random()).nextInt(100) > 95)
                            {
                                flag = true;
                            }
                        }
                    }
                } else
                {
                    flag = true;
                }
                if (flag)
                {
                    candidates.add(Integer.valueOf(i));
                }
                continue;
            }
            candidates.add(Integer.valueOf(i));
        }

        int count = candidates.size();
        int hero_id;
        // 0 means no hero was free, and callers skip it. A drawn hero is marked for the seat at
        // once, so later calls with a seat above 0 cannot return it again until it is freed.
        if (count == 0)
        {
            hero_id = 0;
        } else
        {
            hero_id = ((Integer)candidates.get((new Random()).nextInt(count))).intValue();
            CardLibrary.heroes[hero_id].seat = seatNo;
        }
        return hero_id;
    }

    /**
     * Runs the ActionTask with this code on a thread of its own, so the waits inside it do not
     * hold up the caller (the board's start, confirm, cancel, skip and skill buttons).
     */
    public final void runAction(int type)
    {
        new Thread(new ActionTask(this, type)).start();
    }

    /**
     * Entry point of a match. A demo that the game object did not start in demo mode replays
     * resetGame up to 2000 times, stopping early once a run sets ended or errored; autoRunCount
     * counts the runs. Otherwise resetGame runs once.
     */
    public final void startGame()
    {
        state.autoRunCount = 0;
        if (state.demo && !game.demoMode)
        {
            game.autoSetup = true;
            while (state.autoRunCount < 2000 && !state.ended && !state.errored)
            {
                state.autoRunCount++;
                resetGame();
            }
        } else
        {
            resetGame();
        }
    }

    /**
     * Logs a text line in the game log.
     */
    public final void logMessage(int seat, int value, String text)
    {
        // value goes into appendLog's target slot, so it names the target seat; no card value is
        // logged.
        appendLog(seat, value, text, 0, false);
    }

    /**
     * Logs one line per card id; the first line also carries the skill.
     */
    public final void logMessages(int seat, int value, String text, ArrayList ids, String bkText,
            String skill)
    {
        // The first id is logged together with the backdrop text and skill. The other ids follow
        // as lines through logSkill with empty names, each carrying its card id. An empty list
        // logs one line with card 0.
        int aw = ids.size() > 0 ? ((Integer)ids.get(0)).intValue() : 0;
        logSkill(seat, value, text, false, aw, bkText, skill);
        for (int i = 1; i < ids.size(); i++)
        {
            logMessageWithValue(seat, value, text, false, ((Integer)ids.get(i)).intValue());
        }

    }

    /**
     * Logs a line; the flag selects the longer pause.
     */
    public final void logMessage(int seat, int value, String text, boolean flag)
    {
        appendLog(seat, value, text, 0, flag);
    }

    /**
     * Logs with a specific value appended (e.g. card id).
     */
    public final void logMessageWithValue(int seat, int value, String text, boolean flag,
            int value2)
    {
        logSkill(seat, value, text, flag, value2, "", "");
    }

    /**
     * Logs with full skill handling: marks the skill on the player, plays its effect and writes the line.
     */
    public final void logSkill(int seat, int value, String text, boolean flag, int value2,
            String text2, String text3)
    {
        int hidden = 0;
        // selectedIndex starts at 0 and becomes 1 further down when the seat's gender is 女.
        // hoverIndex is set to the seat being logged.
        view.selectedIndex = 0;
        view.hoverIndex = seat;
        Player p = state.playerSlots[seat];
        // While whlwjz is 0 or less, the player's skill and jnzf hold this skill for the length of
        // the call; the end of the method clears them in every case.
        if (state.whlwjz <= 0)
        {
            p.skill = text3;
            p.jnzf = 1;
        }
        game.jnt = false;
        // 芳魂: each use while my is above 0 takes one from my and adds the 摸牌 skill; with my at 0
        // nothing changes.
        if ("\u82b3\u9b42" == text3)
        {
            int my = p.my;
            if (my > 0)
            {
                my--;
                p.my = my;
                p.addSkill("\u6478\u724c", 1);
            }
        }
        if (p.skills.jnt(p, text3) != 0)
        {
            game.jnt = true;
        }
        // qfyx may return a skill name other than text3. That name drives the label, the effect,
        // the arrow colour and the hidden-card rule below.
        String skill = p.skills.qfyx(p, text3);
        if (p.hasZhSkill(skill))
        {
            p.applyZhSkill(skill);
        }
        if (p.gender == "\u5973")
        {
            view.selectedIndex = 1;
        }
        // Board effects and the log line happen only during a match; the player marks above are
        // set even outside one.
        if (state.gameStatus == 0)
        {
            if (text2 != "" && text2 != "\u653e\u5f03")
            {
                state.backdropKey = text2;
            }
            if (skill != "")
            {
                view.label = skill;
            }
            // the arrow's colour goes by the skill, else by the card the line logs
            state.lastSkill = skill != "" || value2 <= 0 ? skill : CardLibrary.cards[value2].name;
            view.playSkillEffect(seat, text2, skill);
            // With skill 蛊惑 on a seat other than 1, the card id is replaced by 0, so the card
            // stays out of the log values and the pending lists.
            appendLog(seat, value, text, skill != "\u86ca\u60d1" || seat == 1 ? value2 : hidden, flag);
        }
        Player p2 = state.playerSlots[seat];
        p2.skill = "";
        p2.jnzf = 0;
        game.jnt = false;
    }

    /**
     * Logs the error and the current state, then clears the player marks.
     */
    public final void reportError(Exception e)
    {
        state.errored = true;
        // traceLog's size is taken before anything is logged. logText writes nothing unless
        // gameStatus is 0, so an error outside a match leaves no lines at all; e may be null, and
        // the state lines are logged either way.
        int count = state.traceLog.size();
        if (e != null)
        {
            logText((new StringBuilder("\u7a0b\u5e8f\u51fa\u9519\uff1a")).append(e.getMessage()).toString());
            logText((new StringBuilder("\u7a0b\u5e8f\u51fa\u9519\uff1a")).append(Arrays.toString(e.getStackTrace())).toString());
        }
        logText((new StringBuilder("\u5f53\u524d\u73a9\u5bb6ID:")).append(state.currentPlayer == null ? 0 : state.currentPlayer.seat).toString());
        logText((new StringBuilder("\u5f53\u524d\u52a8\u4f5c:")).append(view.actionName).toString());
        logText((new StringBuilder("\u5f53\u524d\u6280\u80fd:")).append(view.action).toString());
        logText((new StringBuilder("\u5f53\u524d\u9009\u62e9\u73a9\u5bb6:")).append(state.pickIndex).toString());
        logText((new StringBuilder("\u5f53\u524d\u724cCol:")).append(state.chosenArea).toString());
        for (int i = 0; i < count; i++)
        {
            logText((new StringBuilder("\u5f53\u524d\u8fc7\u7a0b:")).append((String)state.traceLog.get(i)).toString());
        }

        resetPlayers();
    }

    /**
     * Logs a text line in the game log.
     */
    public final void logText(String text)
    {
        appendLog(0, 0, text, 0, false);
    }

    public final void showPrompt(String title, String prompt)
    {
        view.refreshActionList(title, prompt);
    }

    /**
     * Logs a text line; the flag selects the longer pause.
     */
    public final void logTextWithFlag(String text, boolean flag)
    {
        appendLog(0, 0, text, 0, flag);
    }

    public final boolean canUseCard(boolean flag, int cardType)
    {
        boolean flag2 = true;
        // With flag false this checks a response card from attackNames, types up to 6, against
        // actionName. With flag true it checks a card to play from cardNames, types up to 14.
        // Types above those ranges are always allowed.
        if (!flag)
        {
            if (cardType <= 6)
            {
                String name = state.attackNames[cardType];
                // A 杀 answer is allowed only for the 南蛮, 借刀, 挑衅, 决斗 and both 激将 prompts, and for
                // the 青龙偃月刀 step. Under 被杀, for example, 杀 is refused and 闪 accepted.
                if (name == "\u6740" || name == "\u96f7\u6740" || name == "\u706b\u6740")
                {
                    flag2 = false;
                    if (view.actionName == "\u88ab\u5357\u86ee" || view.actionName == "\u9752\u9f99\u5043\u6708\u5200" || view.actionName.equals("\u88ab\u501f\u5200") || view.actionName.equals("\u88ab\u6311\u8845") || view.actionName.equals("\u88ab\u51b3\u6597") || view.actionName.equals("\u88ab\u6fc0\u5c06\u653b") || view.actionName.equals("\u88ab\u6fc0\u5c06\u9632"))
                    {
                        flag2 = true;
                    }
                } else
                if (name == "\u95ea")
                {
                    flag2 = false;
                    if (view.actionName.equals("\u88ab\u6740") || view.actionName.equals("\u88ab\u4e07\u7bad"))
                    {
                        flag2 = true;
                    }
                } else
                if (name == "\u6843")
                {
                    flag2 = false;
                    if (view.actionName == "\u6551\u547d")
                    {
                        flag2 = true;
                    }
                } else
                if (name == "\u9152")
                {
                    // 酒 counts as a rescue only when seat 1 itself is dying; 桃 counts for any 救命
                    // prompt.
                    flag2 = false;
                    if (view.actionName == "\u6551\u547d" && state.playerSlots[1].dying)
                    {
                        flag2 = true;
                    }
                } else
                if (name == "\u65e0\u61c8\u53ef\u51fb")
                {
                    flag2 = false;
                    if (view.actionName == "\u65e0\u61c8")
                    {
                        flag2 = true;
                    }
                } else
                {
                    flag2 = false;
                }
            }
        } else
        {
            if (cardType <= 14)
            {
                String s1 = state.cardNames[cardType];
                // As a card to play: 杀 follows hasEquipCard, 桃 is refused at full hp, 酒 is refused
                // once wineUsed is above 0, and any other listed card needs hasAnyCard.
                if (s1 == "\u6740" || s1 == "\u96f7\u6740" || s1 == "\u706b\u6740")
                {
                    flag2 = state.currentPlayer.hasEquipCard();
                } else
                if (s1 == "\u6843")
                {
                    if (state.currentPlayer.hp == state.currentPlayer.maxHp)
                    {
                        flag2 = false;
                    }
                } else
                if (s1 == "\u9152")
                {
                    if (state.currentPlayer.wineUsed > 0)
                    {
                        flag2 = false;
                    }
                } else
                if (!state.currentPlayer.hasAnyCard())
                {
                    flag2 = false;
                }
            }
        }
        return flag2;
    }

    /**
     * Picks a random enabled, unassigned Shu hero for a seat and gives it to that seat.
     */
    public final int pickRandomCandidate(int seatNo)
    {
        ArrayList<Integer> candidates = new ArrayList();
        for (int i = 1; i < CardLibrary.heroes.length; i++)
        {
            // Same filters and odds as pickRandomHero, plus kingdom 蜀. setDeputyByName uses it
            // when the stage pool has no free entry left.
            if (!CardLibrary.heroes[i].enabled || !(CardLibrary.heroes[i].kingdom == "\u8700") || CardLibrary.heroes[i].seat != 0)
            {
                continue;
            }
            String s = CardLibrary.heroes[i].pack;
            if (CardLibrary.heroes[i].locked && seatNo != 1)
            {
                continue;
            }
            if (seatNo == 1)
            {
                boolean flag;
                if (s == "\u65b0\u5c06" || s == "SP\u4e13\u5c5e" || CardLibrary.heroes[i].special)
                {
                    flag = false;
                    if (state.unlocked && game.blockFlag == 0)
                    {
                        if (game.level > 0)
                        {
                            flag = true;
                        } else
                        if (game.level == 0 && game.userId == 1224)
                        {
                            flag = true;
                        }
                    }
                } else
                if (s == "\u4e00\u5c06\u6210\u540d")
                {
                    flag = false;
                    if (state.unlocked && game.blockFlag == 0)
                    {
                        if (game.level > 0)
                        {
                            flag = true;
                        } else
                        if (game.level == 0)
                        {
                            if (game.userId == 1224)
                            {
                                flag = true;
                            } else
                            {
                                int rand100 = (new Random()).nextInt(100);
                                if (rand100 > 95)
                                {
                                    flag = true;
                                }
                            }
                        }
                    }
                } else
                {
                    flag = true;
                }
                if (flag)
                {
                    candidates.add(Integer.valueOf(i));
                }
                continue;
            }
            candidates.add(Integer.valueOf(i));
        }

        int count = candidates.size();
        int hero_id;
        if (count == 0)
        {
            hero_id = 0;
        } else
        {
            hero_id = ((Integer)candidates.get((new Random()).nextInt(count))).intValue();
            CardLibrary.heroes[hero_id].seat = seatNo;
        }
        return hero_id;
    }

    /**
     * Processes the player's confirmed selection: runs the chosen skill or plays the chosen card.
     */
    public final void processCardSelection()
    {
        Plan plan = new Plan();
        view.statusText = "";
        view.actionCancelled = false;
        view.animating = false;
        view.canConfirm = false;
        view.canDiscard = false;
        view.canForceTarget = false;
        view.autoSelect = false;
        // The locals and savedAction and savedSkill keep the action and skill, and the view fields
        // are cleared before any effect runs. The locals drive the dispatch below.
        String action = view.actionName;
        String skill = view.action;
        state.savedAction = view.actionName;
        state.savedSkill = view.action;
        view.actionName = "";
        view.action = "";
        state.playerSlots[1].resetPlayer();
        int selected = 0;
        int card = 0;
        // Draft and 观星 answers need nothing more: clearPrompt alone ends the waiting prompt.
        if (action.equals("\u9009\u4e94\u8c37\u724c") || action.equals("3V3\u9009\u5c06") || action.equals("3V3\u9009\u4e3b\u516c") || action.equals("3V3\u9009\u526f\u5c06"))
        {
            clearPrompt();
            return;
        } else if (action == "\u89c2\u661f")
        {
            clearPrompt();
            return;
        } else
        {
            if (skill == "\u86ca\u60d1" && state.guhuoPending == 1)
            {
                state.guhuoPending = 0;
            }
            if (skill != "\u5947\u7b56")
            {
                // sortedIds keeps the chosen hand positions and pendingIds the card ids at those
                // positions, in the same order. selectedCard is the single position used for
                // playing a card.
                plan.setSortedIds(state.selectedIds);
                for (int i = 0; i < state.selectedIds.size(); i++)
                {
                    int j = ((Integer)state.selectedIds.get(i)).intValue();
                    int purpose = state.currentPlayer.cardAt(j);
                    plan.pendingIds.add(Integer.valueOf(purpose));
                }

                selected = state.selectedCard;
                if (skill == "\u6025\u88ad" && action.equals("\u987a"))
                {
                    card = ((Integer)state.currentPlayer.cardOrder.get(selected)).intValue();
                    plan.sortedIds.clear();
                    plan.pendingIds.clear();
                    // the 田 card leaves the general (selected counts in that list, not the hand)
                    state.currentPlayer.cardOrder.remove(selected);
                    CardLibrary.cards[card].owner = -1;
                    plan.pendingIds.add(Integer.valueOf(card));
                } else
                if (skill == "\u6392\u5f02")
                {
                    card = ((Integer)state.currentPlayer.cardOrder2.get(selected)).intValue();
                } else
                {
                    card = state.currentPlayer.cardAt(selected);
                }
            } else
            {
                // 奇策 takes the whole hand, positions counted down from handCount to 1 with the
                // matching card ids, and the skill is dropped once used.
                for (int p = state.currentPlayer.handCount(); p > 0; p--)
                {
                    plan.sortedIds.add(Integer.valueOf(p));
                    plan.pendingIds.add(Integer.valueOf(state.currentPlayer.cardAt(p)));
                }

                state.currentPlayer.dropSkill("\u5947\u7b56");
            }
        }
        if (action != "")
        {
            // A non-empty action is a skill or a targeted card. target1 is the seat at pickIndex
            // and aw the chosen hand position. Each branch passes only what its skill takes:
            // useSkill with a target and a position, trigger with no arguments, useSkillOn or
            // useSkillWithCards with the selected ids, or applyEffect with an effect code and the
            // plan.
            Player target1 = state.playerSlots[state.pickIndex];
            Player use_player = state.playerSlots[1];
            int aw = state.selectedCard;
            for (int q = 1; q <= 8; q++)
            {
                if (!state.playerSlots[q].excluded)
                {
                    state.playerSlots[q].tempMark = 0;
                }
            }
            if (action == "\u76f4\u8c0f")
            {
                use_player.useSkill("\u76f4\u8c0f", target1, aw);
            } else
            if (action == "\u5492\u7f1a")
            {
                use_player.useSkill("\u5492\u7f1a", target1, aw);
            } else
            if (action == "\u4f0f\u6740")
            {
                use_player.useSkill("\u4f0f\u6740", target1, aw);
            } else
            if (action == "\u7729\u60d1")
            {
                use_player.useSkill("\u7729\u60d1", target1, aw);
            } else
            if (action == "\u706d\u8ba1")
            {
                use_player.useSkill("\u706d\u8ba1", target1, aw);
            } else
            if (action == "\u53cd\u95f4!")
            {
                use_player.useSkill("\u53cd\u95f4!", target1, aw);
            } else
            if (action == "\u9882\u8bcd")
            {
                use_player.useSkill("\u9882\u8bcd", target1);
            } else
            if (action == "\u5830\u5b88")
            {
                use_player.useSkill("\u5830\u5b88", target1);
            } else
            if (action == "\u6289\u62e9")
            {
                use_player.useSkill("\u6289\u62e9", target1);
            } else
            if (action == "\u66b4\u623e")
            {
                use_player.useSkill("\u66b4\u623e", target1);
            } else
            if (action.equals("\u5de7\u53d8\u79fb\u724c"))
            {
                use_player.useSkill("\u5de7\u53d8", state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2], state.chosenArea);
            } else
            if (action == "\u7f14\u76df")
            {
                use_player.useSkill("\u7f14\u76df", state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2]);
            } else
            if (action == "\u6311\u62e8")
            {
                use_player.useSkill("\u6311\u62e8", state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2]);
            } else
            if (action == "\u4e71\u55e3")
            {
                use_player.useSkill("\u4e71\u55e3", state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2]);
            } else
            if (action == "\u9ec4\u5929")
            {
                use_player.useSkill("\u9ec4\u5929", target1, aw);
            } else
            if (action == "\u5236\u9738")
            {
                use_player.useSkill("\u5236\u9738", target1, aw);
            } else
            if (action == "\u82e6\u8089")
            {
                use_player.trigger("\u82e6\u8089");
            } else
            if (action == "\u6d85\u69c3")
            {
                use_player.trigger("\u6d85\u69c3");
            } else
            if (action == "\u5947\u8c0b")
            {
                use_player.trigger("\u5947\u8c0b");
            } else
            if (action == "\u56fd\u8272!")
            {
                use_player.trigger("\u56fd\u8272!");
            } else
            if (action == "\u7acb\u7267")
            {
                use_player.trigger("\u7acb\u7267");
            } else
            if (action == "\u5546\u5e97")
            {
                use_player.trigger("\u5546\u5e97");
            } else
            if (action == "\u6781\u6b66")
            {
                use_player.jw = 1;
                use_player.trigger("\u6781\u6b66");
                use_player.jw = 0;
            } else
            if (action == "\u8c0b\u8bdb")
            {
                use_player.trigger("\u8c0b\u8bdb");
            } else
			if (action != "\u6218\u7edd") {
				if (action == "\u732e\u5dde") {
					use_player.trigger("\u732e\u5dde");
				} else if (action == "\u6b62\u6208") {
					use_player.trigger("\u6b62\u6208");
				} else if (action == "\u6563\u8c23") {
					use_player.addSkill("\u6563\u8c23", 1);
				} else if (action == "\u614e\u884c") {
					use_player.trigger("\u614e\u884c");
				} else if (action == "\u95ee\u53661") {
					use_player.skills.wengua(use_player);
				} else if (action == "\u594b\u8fc5") {
					use_player.trigger("\u594b\u8fc5");
				} else if (action == "\u5bb4\u8bdb") {
					use_player.trigger("\u5bb4\u8bdb");
				} else if (action == "\u5bc6\u8bcf") {
					use_player.trigger("\u5bc6\u8bcf");
				} else if (action == "\u6e29\u9152") {
					use_player.trigger("\u6e29\u9152");
				} else if (action == "\u671d\u51f0") {
					use_player.trigger("\u671d\u51f0");
				} else if (action == "\u82e6\u8089!") {
					use_player.trigger("\u82e6\u8089!");
				} else if (action == "\u6e38\u4fa0") {
					use_player.trigger("\u6e38\u4fa0");
				} else if (action == "\u5fc3\u6218!") {
					use_player.trigger("\u5fc3\u6218!");
				} else if (action == "\u7eb5\u6b32") {
					use_player.trigger("\u7eb5\u6b32");
				} else if (action == "\u80c6\u5b88") {
					use_player.trigger("\u80c6\u5b88");
				} else if (action == "\u95ee\u5366") {
					use_player.trigger("\u95ee\u5366");
				} else if (action == "\u5b89\u56fd") {
					use_player.trigger("\u5b89\u56fd");
				} else if (action == "\u9664\u75a0") {
					use_player.useSkill("\u9664\u75a0", use_player);
				} else if (action == "\u8840\u796d") {
					use_player.useSkill("\u8840\u796d", use_player);
				} else if (action == "\u53bb\u75be") {
					use_player.trigger("\u53bb\u75be");
				} else if (action == "\u71d5\u8bed") {
					use_player.useSkill("\u71d5\u8bed", use_player);
				} else if (action == "\u9677\u55e31") {
					use_player.trigger("\u9677\u55e31");
				} else if (action == "\u5fc3\u60d4") {
					use_player.trigger("\u5fc3\u60d4");
				} else if (action == "\u631f\u7f20") {
					use_player.trigger("\u631f\u7f20");
				} else if (action == "\u711a\u57ce") {
					use_player.trigger("\u711a\u57ce");
				} else if (action == "\u5c1a\u4e49") {
					use_player.trigger("\u5c1a\u4e49");
				} else if (action == "\u89e3\u70e6") {
					use_player.trigger("\u89e3\u70e6");
				} else if (action == "\u795e\u6124") {
					use_player.trigger("\u795e\u6124");
				} else if (action == "\u7efd\u706b") {
					use_player.xzmb("\u7efd\u706b");
				} else if (action == "\u8350\u8a00") {
					use_player.trigger("\u8350\u8a00");
				} else if (action == "\u660e\u9274") {
					use_player.trigger("\u660e\u9274");
				} else if (action == "\u8fc7\u8bba") {
					use_player.xzmb("\u8fc7\u8bba");
				} else if (action == "\u98de\u519b1") {
					use_player.xzmb("\u98de\u519b1");
				} else if (action == "\u5ba1\u65f6") {
					use_player.xzmb(action);
				} else if (action == "\u4f2a\u6e83") {
					use_player.trigger("\u4f2a\u6e83");
				} else if (action == "\u54c1\u7b2c") {
					use_player.trigger("\u54c1\u7b2c");
				} else if (action == "\u8bcb\u6bc1") {
					use_player.trigger("\u8bcb\u6bc1");
				} else if (action == "\u82b1\u67aa") {
					use_player.trigger("\u82b1\u67aa");
				} else if (action == "\u6fc0\u8bcf") {
					use_player.trigger("\u6fc0\u8bcf");
				} else if (action == "\u67aa\u821e") {
					use_player.trigger("\u67aa\u821e");
				} else if (action == "\u632f\u8d61") {
					use_player.trigger("\u632f\u8d61");
				} else if (action == "\u6d3b\u58a8") {
					use_player.trigger("\u6d3b\u58a8");
				} else if (action == "\u6003\u620e") {
					use_player.trigger("\u6003\u620e");
				} else if (action == "\u6000\u5f02") {
					use_player.trigger("\u6000\u5f02");
				} else if (action == "\u5f13\u9a91") {
					use_player.useSkill("\u5f13\u9a91", use_player);
				} else if (action == "\u4e71\u6b66") {
					use_player.trigger("\u4e71\u6b66");
				} else if (action.equals("\u88ab\u96cc\u96c4") || action == "\u9e92\u9e9f\u5f13") {
					// handled elsewhere
				} else if (action == "\u501f\u5200") {
					plan.viaSkill = skill;
					plan.target1 = state.playerSlots[state.targetSeat1];
					plan.target2 = state.playerSlots[state.targetSeat2];
					cardHelper.applyEffect(19, use_player, plan);
				} else if (action == "\u4ec1\u5fb7") {
					use_player.useSkillOn("\u4ec1\u5fb7", target1, state.selectedIds);
				} else if (action == "\u8d44\u63f4") {
					use_player.useSkillOn("\u8d44\u63f4", target1, state.selectedIds);
				} else if (action == "\u5f15\u5175") {
					use_player.useSkillOn("\u5f15\u5175", target1, state.selectedIds);
				} else if (action == "\u5cfb\u52111") {
					use_player.useSkillOn("\u5cfb\u52111", target1, state.selectedIds);
				} else if (action == "\u7ed3\u59fb") {
					use_player.useSkillOn("\u7ed3\u59fb", target1, state.selectedIds);
				} else if (action == "\u5236\u8861") {
					if (skill == "\u6781\u7565") {
						plan.kind = 4;
						plan.setSortedIds(state.selectedIds);
						use_player.useSkillPlan("\u6781\u7565", plan);
					} else {
						use_player.useSkillWithCards("\u5236\u8861", state.selectedIds);
					}
				} else if (action == "\u65ad\u53d1") {
					use_player.useSkillWithCards("\u65ad\u53d1", state.selectedIds);
				} else if (action == "\u9752\u56ca") {
					use_player.useSkill("\u9752\u56ca", target1, aw);
				} else if (action == "\u5cfb\u5211") {
					use_player.useSkillWithCards("\u5cfb\u5211", state.selectedIds);
				} else if (action == "\u79bb\u95f4") {
					use_player.useSkill("\u79bb\u95f4", state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2],
							aw);
				} else if (action == "\u53cd\u95f4") {
					use_player.useSkill("\u53cd\u95f4", target1);
				} else if (action == "\u9ee9\u6b66") {
					use_player.useSkillOn("\u9ee9\u6b66", target1, state.selectedIds);
				} else if (action == "\u76d7\u4e66") {
					use_player.skills.daoshu(use_player, target1);
				} else if (action == "\u65e0\u524d") {
					use_player.useSkill("\u65e0\u524d", target1);
				} else if (action == "\u653b\u5fc3") {
					use_player.useSkill("\u653b\u5fc3", target1);
				} else if (action == "\u5321\u5f3c") {
					use_player.useSkill("\u5321\u5f3c", target1);
				} else if (action == "\u6311\u8845") {
					use_player.useSkill("\u6311\u8845", target1);
				} else if (action == "\u5f3a\u88ad1") {
					use_player.useSkill("\u5f3a\u88ad", target1);
				} else if (action == "\u5f3a\u88ad2") {
					use_player.useSkill("\u5f3a\u88ad", target1, aw);
				} else if (action == "\u660e\u7b56") {
					use_player.useSkill("\u660e\u7b56", target1, aw);
				} else if (action == "\u6740") {
					// 杀 through 激将 goes to that skill as a forced, uncancellable 杀 plan. A plain 杀
					// copies up to four chosen targets (only seats above 0) and runs effect 1.
					if (skill == "\u6fc0\u5c06") {
						plan.reset();
						plan.forced = true;
						plan.canCancel = false;
						plan.skillName = "\u6740";
						use_player.useSkill("\u6fc0\u5c06", target1, plan);
					} else {
						if (state.targetSeat1 > 0) {
							plan.target1 = state.playerSlots[state.targetSeat1];
						}
						if (state.targetSeat2 > 0) {
							plan.target2 = state.playerSlots[state.targetSeat2];
						}
						if (state.targetSeat3 > 0) {
							plan.target3 = state.playerSlots[state.targetSeat3];
						}
						if (state.targetSeat4 > 0) {
							plan.target4 = state.playerSlots[state.targetSeat4];
						}
						plan.viaSkill = skill;
						cardHelper.applyEffect(1, use_player, plan);
					}
				} else if (action == "\u4e1a\u708e") {
					if (state.targetSeat1 > 0) {
						plan.target1 = state.playerSlots[state.targetSeat1];
					}
					if (state.targetSeat2 > 0) {
						plan.target2 = state.playerSlots[state.targetSeat2];
					}
					if (state.targetSeat3 > 0) {
						plan.target3 = state.playerSlots[state.targetSeat3];
					}
					// 业炎 carries up to three targets and the counts firstUses, secondUses and
					// thirdUses in the plan's drag fields.
					plan.dragA = state.firstUses;
					plan.dragB = state.secondUses;
					plan.dragC = state.thirdUses;
					plan.viaSkill = skill;
					use_player.useSkillPlan(skill, plan);
				} else if (action == "\u51b3\u6597") {
					plan.target1 = target1;
					plan.viaSkill = skill;
					cardHelper.applyEffect(18, use_player, plan);
				} else if (action == "\u8fc7\u6cb3\u62c6\u68651") {
					plan.target1 = target1;
					plan.viaSkill = skill;
					cardHelper.applyEffect(24, use_player, plan);
				} else if (action == "\u6b32\u64d2") {
					plan.target1 = target1;
					plan.viaSkill = skill;
					cardHelper.applyEffect(25, use_player, plan);
				} else if (action == "\u4e50") {
					plan.target1 = target1;
					plan.viaSkill = skill;
					cardHelper.applyEffect(11, use_player, plan);
				} else if (action == "\u65ad") {
					plan.target1 = target1;
					plan.viaSkill = skill;
					cardHelper.applyEffect(10, use_player, plan);
				} else if (action == "\u7f6a\u8bba") {
					use_player.trigger("\u7f6a\u8bba");
				} else if (action == "\u987a") {
					plan.target1 = target1;
					plan.area = state.chosenArea;
					plan.viaSkill = skill;
					cardHelper.applyEffect(13, use_player, plan);
				} else if (action == "\u62c6") {
					plan.target1 = target1;
					plan.area = state.chosenArea;
					plan.viaSkill = skill;
					cardHelper.applyEffect(14, use_player, plan);
				} else if (action == "\u706b\u653b") {
					plan.target1 = target1;
					plan.viaSkill = skill;
					cardHelper.applyEffect(8, use_player, plan);
				} else if (action == "\u8fde\u73af") {
					if (state.targetSeat1 > 0) {
						plan.target1 = state.playerSlots[state.targetSeat1];
					}
					if (state.targetSeat2 > 0) {
						plan.target2 = state.playerSlots[state.targetSeat2];
					}
					plan.viaSkill = skill;
					cardHelper.applyEffect(9, use_player, plan);
				} else if (action == "\u5929\u4e49") {
					use_player.useSkill("\u5929\u4e49", target1, aw);
				} else if (action == "\u4e49\u7edd") {
					use_player.useSkill("\u4e49\u7edd", target1, aw);
				} else if (action == "\u6221\u96be") {
					use_player.useSkill("\u6221\u96be", target1, aw);
				} else if (action == "\u9a71\u864e") {
					use_player.useSkill("\u9a71\u864e", target1, aw);
				} else if (action == "\u9f13\u820c") {
					use_player.useSkill("\u9f13\u820c", target1, aw);
				} else if (action == "\u9677\u9635") {
					use_player.useSkill("\u9677\u9635", target1, aw);
				} else if (action == "\u539a\u989c") {
					use_player.useSkill("\u539a\u989c", target1, aw);
				} else if (action == "\u9f13\u820c!") {
					use_player.trigger("\u9f13\u820c!");
				} else if (action == "\u63a2\u864e") {
					use_player.useSkill("\u63a2\u864e", target1, aw);
				} else if (action == "\u4e71\u51fb") {
					use_player.useSkillWithCards("\u4e71\u51fb", state.selectedIds);
				} else if (action == "\u4e71\u51fb1") {
					use_player.useSkillWithCards("\u4e71\u51fb1", state.selectedIds);
				} else if (action == "\u559d\u9152") {
					plan.viaSkill = skill;
					cardHelper.applyEffect(4, use_player, plan);
				} else if (action == "\u7518\u9732") {
					use_player.useSkill("\u7518\u9732", state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2]);
				} else if (action == "\u5b89\u6064") {
					use_player.useSkill("\u5b89\u6064", state.playerSlots[state.targetSeat1], state.playerSlots[state.targetSeat2]);
				} else if (action == "\u79bb\u9b42") {
					use_player.useSkill("\u79bb\u9b42", target1, aw);
				} else if (action == "\u72c2\u98ce") {
					use_player.useSkill("\u72c2\u98ce", target1, aw);
				} else if (action == "\u5927\u96fe") {
					use_player.useSkill("\u5927\u96fe", target1, aw);
				} else if (action == "\u6392\u5f02") {
					use_player.useSkill("\u6392\u5f02", target1, aw);
				}
			} else {
				// 战绝: on success zhanjue names a target seat and is reset to 0. The whole hand
				// becomes a 决斗 (effect 18) against that seat. Afterwards zjmp and markRole 1 apply
				// to the user if still in play, and one xj mark is taken from the user first,
				// otherwise from the target.
				if (use_player.trigger("\u6218\u7edd")) {
					int zhanjue = use_player.zhanjue;
					use_player.zhanjue = 0;
					if (zhanjue > 0) {
						Player q3 = state.playerSlots[zhanjue];
						for (int k1 = use_player.handCount(); k1 > 0; k1--) {
							plan.sortedIds.add(Integer.valueOf(k1));
							plan.pendingIds.add(Integer.valueOf(use_player.cardAt(k1)));
						}
						plan.target1 = q3;
						plan.viaSkill = "\u6218\u7edd";
						cardHelper.applyEffect(18, use_player, plan);
						if (!use_player.excluded) {
							use_player.zjmp++;
							cardHelper.markRole(use_player, 1);
						}
						if (use_player.xj != 0) {
							use_player.xj = 0;
							if (!use_player.excluded) {
								use_player.zjmp++;
								cardHelper.markRole(use_player, 1);
							}
						} else if (!q3.excluded && q3.xj != 0) {
							q3.xj = 0;
							cardHelper.markRole(q3, 1);
						}
					}
				}
			}
            // A wait still running means this selection answered a prompt, and the method ends
            // here. 遗计 with cards still to give keeps the cancel and animation flags on and
            // redraws its list, leaving the wait open. Any other answer calls clearPrompt, which
            // only zeroes waitTime and so releases the prompt.
            if (state.waitTime > 0)
            {
                if (action == "\u9057\u8ba1" && state.currentPlayer.yiJiCount > 0)
                {
                    view.actionCancelled = true;
                    view.animating = true;
                    view.refreshActionList(action, "");
                    return;
                } else
                {
                    clearPrompt();
                    return;
                }
            }
        } else
        {
            // An empty action is a hand card played in the play phase. Its name comes from 龙魂's
            // required card, from 奇策's chosen card, or from the card at selected read through the
            // skill; 蛊惑 blanks the type so the card is never equipped. Equipment goes by type to
            // the matching EquipActions method, and other cards go by name to an effect code.
            String s1;
            String s2;
            if (skill == "\u9f99\u9b42")
            {
                s1 = state.requiredCardName;
                s2 = "";
            } else
            if (skill == "\u5947\u7b56")
            {
                s1 = state.chosenCardName;
                s2 = "";
            } else
            {
                s1 = state.currentPlayer.cardName(selected, skill);
                s2 = CardLibrary.cards[card].type;
            }
            if (skill == "\u86ca\u60d1")
            {
                s2 = "";
            }
            plan.viaSkill = skill;
            if (s2.equals("\u6b66\u5668"))
            {
                pickHelper.equipWeapon(state.currentPlayer, plan);
            } else
            if (s2.equals("\u9632\u5177"))
            {
                pickHelper.equipArmor(state.currentPlayer, plan);
            } else
            if (s2.equals("\u9632\u5fa1\u9a6c"))
            {
                pickHelper.equipDefenseHorse(state.currentPlayer, plan);
            } else
            if (s2.equals("\u653b\u51fb\u9a6c"))
            {
                pickHelper.equipAttackHorse(state.currentPlayer, plan);
            } else
            if (s1 == "\u6843")
            {
                cardHelper.applyEffect(3, state.currentPlayer, plan);
            } else
            if (s1 == "\u65e0\u4e2d\u751f\u6709")
            {
                cardHelper.applyEffect(6, state.currentPlayer, plan);
            } else
            if (s1 == "\u5357\u86ee\u5165\u4fb5")
            {
                cardHelper.applyEffect(15, state.currentPlayer, plan);
            } else
            if (s1 == "\u4e07\u7bad\u9f50\u53d1")
            {
                cardHelper.applyEffect(16, state.currentPlayer, plan);
            } else
            if (s1 == "\u95ea\u7535")
            {
                cardHelper.applyEffect(12, state.currentPlayer, plan);
            } else
            if (s1 == "\u4e94\u8c37\u4e30\u767b")
            {
                cardHelper.applyEffect(5, state.currentPlayer, plan);
            } else
            if (s1 == "\u6843\u56ed\u7ed3\u4e49")
            {
                cardHelper.applyEffect(7, state.currentPlayer, plan);
            } else
            if (s1 == "\u4ee5\u9038\u5f85\u52b3")
            {
                cardHelper.applyEffect(21, state.currentPlayer, plan);
            } else
            if (s1 == "\u8349\u8239\u501f\u7bad")
            {
                cardHelper.applyEffect(26, state.currentPlayer, plan);
            } else
            if (s1 == "\u6c34\u6df9\u4e03\u519b")
            {
                cardHelper.applyEffect(22, state.currentPlayer, plan);
            } else
            if (s1 == "\u671b\u6885\u6b62\u6e34")
            {
                cardHelper.applyEffect(23, state.currentPlayer, plan);
            } else
            {
                // An unknown card name logs a line and returns before clearPrompt and the refresh
                // below.
                logMessage(1, 0, (new StringBuilder("\u8fd8\u6709\u5176\u4ed6\u724c\u9700\u8981\u5728\u51fa\u724c\u9636\u6bb5\u51fa\uff1f\uff1f")).append(s1).toString());
                return;
            }
        }
        clearPrompt();
        // After any effect: in mode 22, gameStatus 8 with either side fallen brings in a reserve
        // hero. In mode 90, gameStatus 9 enters the second stage unless skipDeploy is set.
        if (state.gameStatus == 8 && state.mode == 22 && (state.playerSideFallen || state.opponentSideFallen))
        {
            turnFlow.swapInReserve();
        }
        cardHelper.refresh();
        view.refreshActionList("", "");
        if (state.mode == 90 && state.gameStatus == 9 && !state.skipDeploy)
        {
            turnFlow.enterSecondStage();
        }
    }

    /**
     * Prompt confirmation (yes/no).
     */
    public final void promptConfirm(String message)
    {
        view.actionName = "\u51b3\u5b9a";
        // confirmed starts false, so a timeout reads as No. The wait lasts playerWait seconds.
        state.confirmed = false;
        view.statusText = message;
        waitForAction(game.playerWait);
        clearPrompt();
    }

    public final void cancelSelection()
    {
        // Sets the view to its cancel state, passes selectedCard to recastWeapon, then calls
        // clearPrompt. While a wait runs, clearPrompt only zeroes waitTime, so confirmed stays
        // false for the waiting prompt and these flags last until its own clearPrompt. With no
        // wait, clearPrompt resets the flags at once, before the list is redrawn.
        view.statusText = "";
        view.actionCancelled = true;
        view.animating = true;
        view.canConfirm = true;
        view.canDiscard = false;
        view.autoConfirm = false;
        view.canForceTarget = false;
        view.autoSelect = false;
        view.actionName = "";
        view.action = "";
        state.playerSlots[1].resetPlayer();
        pickHelper.recastWeapon(state.currentPlayer, state.selectedCard);
        clearPrompt();
        view.refreshActionList("", "");
    }

    public final void promptWithChoice(String prompt)
    {
        state.confirmed = false;
        view.statusText = prompt;
        view.actionCancelled = true;
        view.canDiscard = false;
        // 先辅选人 is the only prompt shown without the animation and force-target flags.
        if (view.actionName == "\u5148\u8f85\u9009\u4eba")
        {
            view.animating = false;
            view.canForceTarget = false;
        } else
        {
            view.animating = true;
            view.canForceTarget = true;
        }
        view.canConfirm = false;
        view.autoSelect = false;
        int base_delay = game.playerWait;
        // The nine actions named here wait twice playerWait: playerWait 10 gives 20.
        if (!view.actionName.equals("\u5f03\u724c") && view.actionName != "\u89c2\u661f" && view.actionName != "\u79f0\u8c61" && view.actionName != "\u6d89\u730e")
        {
            if (view.actionName != "\u4e03\u661f\u9009\u724c")
            {
                if (view.actionName == "\u4e03\u661f\u6362\u724c" || view.actionName == "\u901a\u535a\u6362\u724c" || view.actionName == "\u5927\u96fe" || view.actionName == "\u72c2\u98ce")
                {
                    base_delay *= 2;
                }
            } else
            {
                base_delay *= 2;
            }
        } else
        {
            base_delay *= 2;
        }
        waitForAction(base_delay);
        clearPrompt();
        view.canDiscard = false;
        // When the current seat is not 1, the buttons switched on for this prompt are switched off
        // again after it.
        if (state.currentPlayer != state.playerSlots[1])
        {
            view.actionCancelled = false;
            view.animating = false;
            view.canConfirm = false;
        }
    }

    public final void restartGame()
    {
        view.statusText = "\u91cd\u65b0\u5f00\u5c40";
        // gameStatus 1 stops every wait and setup step that tests for 0, and message 0x2c is
        // posted to the game's handler. The 3 s sleep comes before resetGame sets gameStatus back
        // to 0; without it, a step still running could see 0 again and carry on.
        state.gameStatus = 1;
        Handler mHandler = game.handler;
        mHandler.sendEmptyMessage(0x2c);
        clearPrompt();
        try
        {
            Thread.sleep(3000L);
        }
        catch (Exception e) { }
        resetGame();
    }

    public final void promptInfo(String s)
    {
        state.confirmed = false;
        view.statusText = s;
        // Waits playerWait * 2 seconds, doubled again for 点将: playerWait 10 gives 20, or 40 for a
        // free pick.
        int i = game.playerWait * 2;
        waitForAction(view.actionName.equals("\u70b9\u5c06") ? i * 2 : i);
        clearPrompt();
    }

    /**
     * Clears the prompt; when no wait was running, also resets the action state back to idle.
     */
    public final void clearPrompt()
    {
        view.statusText = "";
        view.highlightedList.clear();
        view.acceptList.clear();
        view.hiddenSkillIds.clear();
        // Two phases: an answer during a wait only zeroes waitTime, which ends waitForAction's
        // loop without touching the action state. waitForAction then calls this again with
        // waitTime at 0, and the rest runs, resetting the saved names, seat 1's selection, the
        // buttons and every temporary mark.
        if (state.waitTime > 0)
        {
            state.waitTime = 0;
            return;
        }
        state.waitTime = 0;
        state.savedAction = "";
        state.savedSkill = "";
        view.actionName = "";
        view.action = "";
        state.guhuoPending = 0;
        state.playerSlots[1].resetPlayer();
        state.guhuoPending = 0;
        view.actionCancelled = false;
        view.canConfirm = false;
        view.animating = false;
        view.canDiscard = false;
        view.autoSelect = false;
        view.canForceTarget = false;
        for (int i = 1; i <= 8; i++)
        {
            if (!state.playerSlots[i].excluded)
            {
                state.playerSlots[i].tempMark = 0;
            }
        }

    }

    /**
     * Clears the status text and the temporary mark of every active player.
     */
    public final void resetPlayers()
    {
        view.statusText = "";
        for (int i = 1; i <= 8; i++)
        {
            if (!state.playerSlots[i].excluded)
            {
                state.playerSlots[i].tempMark = 0;
            }
        }

    }

    /**
     * Picks a random disabled, unassigned hero for a seat and gives it to that seat.
     */
    public final int pickRandomFreeHero(int seatNo)
    {
        ArrayList<Integer> candidates = new ArrayList();
        for (int i = 1; i < CardLibrary.heroes.length; i++)
        {
            if (CardLibrary.heroes[i].enabled || CardLibrary.heroes[i].seat != 0)
            {
                continue;
            }
            boolean flag = false;
            // Hero 224 is accepted if any of its four skill codes is above 0, while extraOption is
            // not 1. Every other disabled free hero needs its selectable flag. Returns 0 when none
            // qualifies, and marks a drawn hero as the seat's.
            if (game.extraOption != 1)
            {
                General hero = CardLibrary.heroes[i];
                flag = i == 224 && (hero.skill1 > 0 || hero.skill2 > 0 || hero.skill3 > 0 || hero.skill4 > 0);
            }
            if (!flag)
            {
                String s = CardLibrary.heroes[i].pack;
                if (!CardLibrary.heroes[i].selectable)
                {
                    continue;
                }
            }
            candidates.add(Integer.valueOf(i));
        }

        int count = candidates.size();
        int hero_id;
        if (count == 0)
        {
            hero_id = 0;
        } else
        {
            hero_id = ((Integer)candidates.get((new Random()).nextInt(count))).intValue();
            CardLibrary.heroes[hero_id].seat = seatNo;
        }
        return hero_id;
    }
}
