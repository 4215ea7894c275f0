/*
 * Runs the turn cycle for up to eight seats, held in board.playerSlots at indexes 1 to 8.
 * advanceTurn calls runPlayerTurn and advanceTurnOrder in a loop, and stops when a seat-1 turn
 * without autoPlay has to wait for the interface or when gameStatus leaves 0. runPlayerTurn resets
 * the per-turn state and then runs the start triggers, runJudgePhase, the draw step, runPlayPhase,
 * runDiscardPhase and endTurn in that order. After most steps it swaps in a reserve general in
 * mode 22, and it stops early if the player has died or the status has changed. advanceTurnOrder
 * picks the next currentPlayer by mode: side alternation through chooseNextActor in mode 33, lord
 * and ally stepping in mode 90, and otherwise the next living seat. All of these share the
 * controller, its GameState and the window.
 */
package excel.game;

import excel.ui.ExcelSGS;

import java.util.Random;

public final class TurnFlow {

    /**
     * Controller this flow runs under. Every prompt, log line, card helper and view flag used here
     * is reached through it.
     */
    GameController context;
    /**
     * Shared game state, taken from context.state once. Seats, currentPlayer, gameStatus, the mode
     * fields and the selection lists are all read and written through it.
     */
    GameState board;
    /**
     * Window taken from context.game once. Used to refresh the display and, when the second stage
     * starts, to set displayMode.
     */
    ExcelSGS ui;

    /**
     * The two shortcut fields are read from the controller only here, so they keep the objects the
     * controller held at construction time.
     */
    public TurnFlow(GameController gameController) {
        context = gameController;
        board = context.state;
        ui = context.game;
    }

    /**
     * Plays turns back to back until control must return to the caller. Every seat except seat 1
     * plays automatically, and seat 1 does too when autoPlay is on. When the loop stops at seat 1
     * without autoPlay, that turn is started here, and the cycle resumes by recursion only if the
     * turn finished inside the call.
     */
    public final void advanceTurn() {
        // The loop keeps going while the status is 0 and the current player is not playerSlots[1],
        // or is playerSlots[1] with autoPlay on. A human seat-1 turn therefore breaks the loop
        // before it is played.
        while (board.gameStatus == 0 && (board.currentPlayer != board.playerSlots[1] || (board.currentPlayer == board.playerSlots[1] && board.autoPlay))) {
            runPlayerTurn(board.currentPlayer);
            // Order advances only while the status is still 0, so a game that ends mid-turn leaves
            // currentPlayer on the seat whose turn ended it.
            if (board.gameStatus == 0)
                advanceTurnOrder();
        }
        // Reached when the loop stopped at the seat-1 occupant with autoPlay off and the game
        // still running.
        if (board.gameStatus == 0 && board.currentPlayer == board.playerSlots[1] && !board.autoPlay) {
            // True means the whole turn ran inside this call, for example when it was skipped or
            // ended early, so the order moves on and advanceTurn restarts. False comes from
            // runPlayPhase waiting for interface input, and currentPlayer is left on seat 1.
            if (runPlayerTurn(board.playerSlots[1])) {
                advanceTurnOrder();
                advanceTurn();
            }
        }
        // In mode 90 with ZG at 0, status 9 switches to the second stage once. enterSecondStage
        // sets secondStage before it calls advanceTurn again, so this check cannot fire twice.
        if (board.ZG == 0 && board.mode == 90 && board.gameStatus == 9 && !board.secondStage)
            enterSecondStage();
    }

    /**
     * Runs the end of a turn. It clears marks and buffs on all eight seats, resets a long list of
     * the player's per-turn counters, and fires the end-phase triggers in a fixed order. It then
     * drops the temporary skills, tries to return a borrowed card and clears the view's action
     * flags. Every path returns true, and runPlayerTurn ignores the result.
     */
    public final boolean endTurn(Player player) {
        // This skill call comes before the status check, so it still runs when the game has
        // already stopped.
        if (player.qq > 0)
            player.skills.zj(player);
        // Once the status is nonzero, nothing below runs, and the player's counters keep their
        // end-of-game values.
        if (board.gameStatus != 0)
            return true;
        context.logTextWithFlag(player.name + "\u56de\u5408\u7ed3\u675f", false);
        // tanhuz holds a seat number. The partner field on that seat is cleared together with the
        // player's own, so the link is undone from both sides.
        int tanhuz = player.tanhuz;
        if (tanhuz > 0) {
            board.playerSlots[tanhuz].btanhuz = 0;
            player.tanhuz = 0;
        }
        // Dead seats skip zsqp and the actionCount reset, but they still have markedFlag, marks
        // and buffs cleared.
        for (int i = 1; i <= 8; i++) {
            if (!board.playerSlots[i].dead) {
                Player player1 = board.playerSlots[i];
                player1.zsqp();
                player1.actionCount = 0;
            }
            board.playerSlots[i].markedFlag = false;
            board.playerSlots[i].resetMarks();
            board.playerSlots[i].resetBuffs();
        }

        board.cardsDeck.clear();
        player.actedFlag = false;
        player.sX = 0;
        player.dianshu = "";
        player.huase = "";
        player.tf = 0;
        player.qw = 0;
        player.jian = 0;
        player.qq = 0;
        player.hk = 0;
        player.hka = 0;
        player.qimou = 0;
        player.fenxun = 0;
        player.weikui = 0;
        player.zhongyong = 0;
        player.gq = 0;
        // A negative sQ is reset to 0 without counting. Otherwise sQ counts up by one per turn
        // end, and the awakening fires when it reaches exactly 3. For example, 2 becomes 3 and
        // awakens, while -1 becomes 0.
        if (player.sQ < 0)
            player.sQ = 0;
        else
            player.sQ++;
        if (player.sQ == 3)
            player.awaken("\u89ca\u73ba");
        // shai is compared before it is zeroed further down at the end of this method.
        if (player.shai >= 3)
            player.awaken("\u6b66\u7ee7");
        // Only the seat-1 player holding the named skill loses these four skills at the end of
        // each of its turns.
        if (player.seat == 1 && player.hasSkill("\u6781\u6b66")) {
            player.removeSkill("\u5f3a\u88ad");
            player.removeSkill("\u70c8\u5203");
            player.removeSkill("\u65cb\u98ce");
            player.removeSkill("\u5b8c\u6740");
        }
        // The triggers fire one after another in the order listed. Each may change hands, health
        // or gameStatus, and the later ones see those changes, so reordering them changes play.
        player.trigger("\u8bcf");
        player.trigger("\u5546\u5e97");
        player.trigger("\u793c\u4e0b1");
        player.trigger("\u711a\u5929");
        player.applySkill("\u8f93\u7cae", player);
        player.applySkill("\u534f\u7a46", player);
        player.trigger("\u56f0\u594b");
        player.trigger("\u71c3\u6b87");
        player.trigger("\u7b14\u4f10");
        player.trigger("\u4f24\u901d");
        player.trigger("\u7edd\u5883!");
        player.trigger("\u95ed\u6708");
        player.trigger("\u79d8\u8ba11");
        player.xzmb("\u5e73\u5bc7");
        player.xzmb("\u52b1\u6218");
        player.xzmb("\u9547\u9aa8");
        // zhengu holds a target seat. The skill is applied to that seat and the field is then
        // cleared, so it acts once per turn end.
        if (player.zhengu != 0) {
            player.applySkill("\u9547\u9aa8", board.playerSlots[player.zhengu]);
            player.zhengu = 0;
        }
        player.trigger("\u66b4\u655b");
        player.trigger("\u5174\u5b66");
        player.trigger("\u52b3\u9038");
        player.trigger("\u8fdb\u8d8b");
        player.trigger("\u79c9\u58f9");
        player.trigger("\u8bf1\u654c");
        player.trigger("\u7d22\u547d");
        player.trigger("\u9b3c\u706b");
        player.trigger("\u70bc\u72f1");
        player.trigger("\u67ad\u9996");
        player.trigger("\u4e3e\u8350");
        player.trigger("\u79d8\u8ba1");
        player.trigger("\u636e\u5b88");
        player.xzmb("\u8bf1\u654c1");
        player.trigger("\u4f2a\u5e1d");
        player.trigger("\u64f7\u82b3");
        // Both counters are zeroed before the trigger, so only this trigger can set them.
        player.mozhi = 0;
        player.mozh = 0;
        player.trigger("\u9ed8\u8bc6");
        // A positive mozh after the first trigger makes it fire a second time. For that second run
        // mosh takes the old mosi and mosi goes back to "123", the same value runPlayerTurn gives
        // both at turn start. mosh is restored to "123" afterwards.
        if (player.mozh > 0) {
            player.mosh = player.mosi;
            player.mosi = "123";
            player.trigger("\u9ed8\u8bc6");
            player.mosh = "123";
        }
        // Zeroed again so neither counter carries into the next turn.
        player.mozhi = 0;
        player.mozh = 0;
        player.trigger("\u636e\u5b881");
        player.skills.qieting(player);
        player.trigger("\u56f0\u594b2");
        player.trigger("\u7edd\u7b56");
        player.trigger("\u4e49\u820d");
        player.trigger("\u5d29\u574f");
        // 诛害 is the other seats' answer to this turn's damage
        for (int j = 1; j <= 8; j++)
            if (j != player.seat && !board.playerSlots[j].dead)
                board.playerSlots[j].reactSkill("\u8bdb\u5bb3", player, player.dealtCount);
        player.trigger("\u5f15\u5175");
        player.trigger("\u9187\u91aa");
        player.useSkill("\u8282\u94ba", 0);
        player.trigger("\u5730\u52a8");
        player.trigger("\u5f3a\u5f81!");
        player.trigger("\u5f3a\u5f81");
        player.trigger("\u9a81\u679c1");
        player.skills.wg(player);
        player.trigger("\u56de\u5408\u7ed3\u675f");
        player.trigger("\u94c1\u9a912");
        player.skills.mbql(player);
        player.trigger("\u56de\u54081");
        player.trigger("\u621a\u4e711");
        // The second call runs only when the first reports true.
        if (player.shenshi1())
            player.shenshi2();
        player.skills.hdym(player);
        player.shai = 0;
        player.skills.duorui(player);
        // A temporary skill is removed only when its flag is set. Both flags are then cleared
        // unconditionally.
        if (player.tempWusheng) {
            player.removeSkill("\u6b66\u5723");
            context.logTextWithFlag(player.name + "\u5931\u53bb\u6280\u80fd\u3010\u6b66\u5723\u3011", false);
        }
        if (player.tempPaoxiao) {
            player.removeSkill("\u5486\u54ee");
            context.logTextWithFlag(player.name + "\u5931\u53bb\u6280\u80fd\u3010\u5486\u54ee\u3011", false);
        }
        player.tempPaoxiao = false;
        player.tempWusheng = false;
        context.clearPrompt();
        player.extraFlag = false;
        player.guardFlag = false;
        player.chainFlag = false;
        player.damagedFlag = false;
        player.damageCount = 0;
        player.bonusValue = 0;
        player.bonusCount = 0;
        player.hongse = 0;
        player.heise = 0;
        // Hook index 2 is the turn-end counterpart of runPhaseHook(1), which runPlayerTurn calls
        // after the turn-start checks.
        player.runPhaseHook(2);
        player.trigger("\u72c2\u98ce");
        board.noticeText = "";
        player.trigger("\u5927\u96fe");
        // A borrowed card goes back only when the lender seat is known and releaseCard succeeds.
        // Otherwise lentCard and lentSeat stay set, and the return is tried again at a later turn
        // end.
        if (player.lentCard > 0) {
            if (player.lentSeat > 0 &&
                    board.playerSlots[player.lentSeat].releaseCard(player.lentCard)) {
                player.lentCard = 0;
                player.lentSeat = 0;
            }
        }
        // The view flags are cleared so the next turn starts with no pending confirm, discard,
        // forced target or animation.
        context.view.actionCancelled = false;
        context.view.animating = false;
        context.view.canConfirm = false;
        context.view.canDiscard = false;
        context.view.canForceTarget = false;
        context.view.autoSelect = false;
        player.skills.bjql(player);
        return true;
    }


    //玩家开始判定
    private boolean runJudgePhase(Player player) {
        // Judge phase. runPlayerTurn ignores the result and relies on the dead and gameStatus
        // checks instead. False comes only from a failed damage or health-loss call, and then any
        // delayed tricks not yet handled stay on the player.
        board.cardsDeck.clear();
        Plan plan = new Plan();
        if (board.gameStatus != 0)
            return true;
        int i;
        for (i = 1; i <= 8; i++)
            if (!board.playerSlots[i].dead)
                board.playerSlots[i].actionCount = 0;
        board.selectedCards.clear();
        board.selectedPlayers.clear();
        context.logMessage(player.seat, 0, "\u5224\u5b9a\u9636\u6bb5");
        player.trigger("MIAOSHU");
        player.trigger("\u64f7\u82b3");
        player.trigger("\u4f2a\u5e1d");
        // If either of the first two skills fires, or the third one below does, no delayed trick
        // is judged, and control falls through to the jds increment at the end.
        if (!player.useSkill("\u5f53\u5148", 1) && !player.useSkill("\u632b\u9510", 1)) {
            player.trigger("\u4fee\u7f57");
            player.trigger("\u52c7\u75651");
            if (!player.useSkill("\u5de7\u53d8", 1)) {
                // Lightning is judged first. A successful chain or a judge returning true moves
                // the card on through passLightning. Any other result discards it and deals 3
                // damage, unless the armour check matches.
                if (player.lightningSlot > 0) {
                    if (context.roleHelper.runChain(player, player, "\u89e3\u95ea", false))
                        passLightning(player, player.lightningSlot);
                    else if (context.cardHelper.judge(player, "\u95ea\u7535", player))
                        passLightning(player, player.lightningSlot);
                    else {
                        CardLibrary.cards[player.lightningSlot].owner = -1;
                        // The card id rides in plan.pendingIds with the skill name so the damage
                        // call knows which card caused it.
                        plan.pendingIds.add(Integer.valueOf(player.lightningSlot));
                        plan.skillName = "\u95ea\u7535";
                        player.lightningSlot = 0;
                        if (player.equippedArmor(player) == "\u9ec4\u91d1\u94e0") {
                            context.logMessage(player.seat, 0,
                                    "\u8eab\u7a7f\u9ec4\u91d1\u94e0\uff0c\u4e0d\u53d7\u4efb\u4f55\u5c5e\u6027\u4f24\u5bb3\uff01",
                                    true);
                        } else {
                            // A failed damage call ends the phase at once, so supplyCut,
                            // indulgence and poison are left for a later judge phase.
                            if (!context.cardHelper.dealDamage(player, null, 3, plan))
                                return false;
                        }
                    }
                }
                // A failed supplyCut judge sets breakPlaced, which makes runPlayerTurn skip the
                // whole draw step. The card is discarded and the slot emptied whatever the
                // outcome.
                if (player.supplyCut > 0) {
                    if (context.roleHelper.runChain(player, player, "\u89e3\u65ad", false))
                        context.logMessage(player.seat, 0, "\u65ad\u7cae\u89e3\u9664\uff0c\u53ef\u4ee5\u6478\u724c", true);
                    else {
                        if (!context.cardHelper.judge(player, "\u65ad", player)) {
                            player.skills.jiezi(player);
                            player.jds++;
                            player.breakPlaced = true;
                        }
                    }
                    CardLibrary.cards[player.supplyCut].owner = -1;
                    player.supplyCut = 0;
                }
                // A failed indulgence judge sets musicPlaced, which makes runPlayerTurn skip the
                // play phase. As with supplyCut, the card is always discarded.
                if (player.indulgence > 0) {
                    if (context.roleHelper.runChain(player, player, "\u89e3\u4e50", false))
                        context.logMessage(player.seat, 0, "\u4e50\u89e3\u9664\uff0c\u53ef\u4ee5\u51fa\u724c", true);
                    else {
                        if (!context.cardHelper.judge(player, "\u4e50", player)) {
                            player.jds++;
                            player.musicPlaced = true;
                        }
                    }
                    CardLibrary.cards[player.indulgence].owner = -1;
                    player.indulgence = 0;
                }
                // Poison costs 1 health only when the chain fails and the judge returns false. The
                // flag is cleared in every case, so it is judged once.
                if (player.poisoned) {
                    if (context.roleHelper.runChain(player, player, "\u89e3\u6bd2", false))
                        context.logMessage(player.seat, 0, "\u4e2d\u6bd2\u89e3\u9664\uff0c\u6ca1\u4e8b\u4e86\uff01", true);
                    else if (!context.cardHelper.judge(player, "\u6bd2", player)) {
                        plan.skillName = "\u4e2d\u6bd2";
                        if (!context.cardHelper.loseHealth(player, null, 1, "\u6bd2"))
                            return false;
                    }
                    player.poisoned = false;
                }
                return true;
            }
        }
        // Reached only when one of the skipping skills fired. jds is incremented here, as in every
        // phase method when a phase is lost.
        player.jds++;
        return true;
    }

    private boolean runPlayPhase(Player player) {
        // Only living seats get kna and actionCount zeroed at the start of play.
        for (int i = 1; i <= 8; i++)
            if (!board.playerSlots[i].dead) {
                board.playerSlots[i].kna = 0;
                board.playerSlots[i].actionCount = 0;
            }
        player.skills.wg(player);

        board.selectedCards.clear();
        board.selectedPlayers.clear();
        board.cardsDeck.clear();
        player.fh = 0;
        player.wl = 0;
        player.linkedSeat = 0;
        player.zuiluna = 0;
        player.zuilunb = 0;
        player.playedCount = 0;
        player.slashCount = 0;
        player.duanfa = 0;
        player.kn = 0;
        context.logText(player.name + "\u51fa\u724c\u9636\u6bb5");

        context.view.actionName = "";
        context.view.action = "";
        board.hintText = "";
        board.infoText = "";
        context.view.statusText = "";
        // The player's play counters are reset before the skill check below, so they start at 0
        // even when the phase is then skipped.
        player.resetPlay();
        // If this skill fires, the whole play phase is skipped and the method ends through the jds
        // increment at the bottom.
        if (!player.useSkill("\u5de7\u53d8", 3)) {
            // set when the play phase is given away with the skill
            boolean yielded = false;
            // Deciding whether to give the phase away. Seat 1 without autoPlay is asked. Any other
            // player gives it away only if none of the empty-bodied conditions below match: an
            // empty hand, being hurt while holding the named card or armour, a usable trick that
            // has a target, holding the named card, too many cards, or no target.
            if (player.hasSkill("\u653e\u6743")) {
                Plan plan2 = new Plan();
                if (player.handCount() == 0) {
                } else if (player.seat == 1 && !player.state.autoPlay) {
                    player.controller.promptConfirm("\u662f\u5426\u53d1\u52a8\u3010\u653e\u6743\u3011\uff1f");
                    if (player.state.confirmed) {
                        player.yieldTurn = true;
                        player.controller.logMessage(player.seat, 0,
                                "\u53d1\u52a8\u6280\u80fd\u3010\u653e\u6743\u3011,\u8df3\u8fc7\u51fa\u724c\u9636\u6bb5\u4e86");
                        yielded = true;
                    }
                } else if (player.hp < player.maxHp && player.countCards("\u6843") > 0) {
                } else if (player.hp < player.maxHp && player.equippedArmor(player) == "\u767d\u94f6\u72ee\u5b50"
                        && player.countCards("\u767d\u94f6\u72ee\u5b50") > 0) {
                } else if (player.findUsableCard("\u8fc7\u6cb3\u62c6\u6865", plan2, 0) > 0 && player.canPlayTrick() &&
                        player.controller.roleHelper.tryUseCard(player, "\u62c6", plan2) &&
                        player.controller.cardHelper.canTarget(player, plan2.target1)) {
                } else if (player.findUsableCard("\u987a\u624b\u7275\u7f8a", plan2, 0) > 0 && player.canPlayTrick() &&
                        player.controller.roleHelper.tryUseCard(player, "\u987a", plan2) &&
                        player.controller.cardHelper.canTarget(player, plan2.target1)) {
                } else if (player.findUsableCard("\u4e07\u7bad\u9f50\u53d1", plan2, 0) > 0 && player.canPlayTrick() &&
                        player.controller.cardHelper.hasTargets(player, "\u4e07\u7bad\u9f50\u53d1")) {
                } else if (player.findUsableCard("\u5357\u86ee\u5165\u4fb5", plan2, 0) > 0 && player.canPlayTrick() &&
                        player.controller.cardHelper.hasTargets(player, "\u5357\u86ee\u5165\u4fb5")) {
                } else if (player.countCards("\u65e0\u4e2d\u751f\u6709") > 0) {
                } else if (player.handCount() > player.hp + 1) {
                } else if (player.handCount() > player.hp - 1 && !player.wantsSkill("\u653e\u6743")) {
                } else if (!player.pickTarget(plan2)) {
                } else {
                    player.yieldTurn = true;
                    player.controller.logMessage(player.seat, 0,
                            "\u53d1\u52a8\u6280\u80fd\u3010\u653e\u6743\u3011,\u8df3\u8fc7\u51fa\u724c\u9636\u6bb5\u4e86");
                    yielded = true;
                }
            }
            // Play happens only when the phase was not given away, neither skill or trigger took
            // it, and hka is 0. Any other case falls through to the skip path at the bottom.
            if (!yielded && !player.useSkill("\u594b\u52b1", 2) && !player.trigger("\u4e49\u8c0f") && player.hka == 0) {
                player.shai = 0;
                player.fpa = 0;
                player.fpb = 0;
                player.shai = 0;
                player.cpjd = 1;
                // turnPhase and cpjd stay at 1 during play and are set back to 0 only after the
                // automatic loop ends, so a human play phase leaves them at 1.
                board.turnPhase = 1;
                player.trigger("\u6467\u514b");
                player.trigger("\u98de\u519b");
                player.trigger("\u9a6d\u517d");
                player.trigger("\u9b54\u7bad");
                player.trigger("\u63d6\u8ba9");
                player.xzmb("\u9057\u793c");
                player.useSkill("\u7f2e\u7532", 0);
                player.trigger("\u6025\u653b");
                player.trigger("\u96c5\u8651");
                player.trigger("\u5f3a\u8bc6");
                player.trigger("\u9e29\u6bd21");
                if (!board.autoPlay)
                    context.showPrompt("", "");
                // Automatic play. playOnce is repeated until it reports the player is finished or
                // the status leaves 0.
                if (player.seat != 1 || board.autoPlay) {
                    int finished = context.cardHelper.playOnce(player) ? 1 : 0;
                    // In mode 22 a side that falls during play is replaced at once. The turn then
                    // ends with true if jshh is now set. Otherwise swapInReserve has put the
                    // status back to 0 and play goes on.
                    if (board.gameStatus == 8 && board.mode == 22 && (board.playerSideFallen || board.opponentSideFallen)) {
                        swapInReserve();
                        finished = player.jshh;
                        if (finished != 0)
                            return true;
                    }
                    while (finished == 0 && board.gameStatus == 0) {
                        context.view.statusText = "";
                        // Living seats have actionCount reset before every single play, not just
                        // once per phase.
                        for (int i = 1; i <= 8; i++)
                            if (!board.playerSlots[i].dead)
                                board.playerSlots[i].actionCount = 0;
                        finished = context.cardHelper.playOnce(player) ? 1 : 0;
                        if (board.gameStatus == 8 && board.mode == 22 && (board.playerSideFallen || board.opponentSideFallen)) {
                            swapInReserve();
                            finished = player.jshh;
                            if (finished != 0)
                                return true;
                        }
                    }
                    player.cpjd = 0;
                    board.turnPhase = 0;
                    player.wl = 0;
                    player.trigger("\u8bf4\u76df");
                    player.trigger("\u71d5\u8bed");
                    player.trigger("\u7cbe\u7b56");
                    player.trigger("\u732e\u56fe1");
                    // The link is resolved only if the player has the named skill value and
                    // linkedSeat was set during play. linkedSeat was zeroed at the start of this
                    // phase.
                    if (player.skillValue("\u79bb\u9b42") > 0 && player.linkedSeat > 0) {
                        player.resolveLink(board.playerSlots[player.linkedSeat]);
                    }
                    return true;
                }
                // the human player plays the cards through the interface
                context.view.statusText = "\u60a8\u7684\u51fa\u724c\u9636\u6bb5\uff0c\u8bf7\u51fa\u724c";
                // False tells runPlayerTurn and advanceTurn to stop and wait, with the discard and
                // end phases of this turn still to come.
                return false;
            }
        }
        player.jds++;
        return true;
    }

    public final boolean runDiscardPhase(Player player) {
        // Discard phase. Every path returns true and sets lr back to 0 before leaving, and every
        // skip path also increments jds.
        player.qq = 0;
        board.cardsDeck.clear();
        int i;
        if (board.gameStatus != 0) {
            player.lr = 0;
            return true;
        }
        // actionCount is reset before the jshh check, so living seats are cleared even when the
        // phase ends at once.
        for (i = 1; i <= 8; i++)
            if (!board.playerSlots[i].dead)
                board.playerSlots[i].actionCount = 0;

        if (player.jshh != 0) {
            player.lr = 0;
            return true;
        }
        board.selectedCards.clear();
        board.selectedPlayers.clear();
        context.logText(player.name + "\u5f03\u724c\u9636\u6bb5\u5f00\u59cb");
        if (player.useSkill("\u5f53\u5148", 0) || player.useSkill("\u594b\u52b1", 3)) {
            player.lr = 0;
            player.jds++;
            return true;
        }

        // The excess is measured before the next triggers run, and this early value is what the
        // slash-count skill check below uses.
        int excess = player.excessCards();
        player.trigger("\u751f\u606f");
        player.trigger("\u5e37\u5e44");
        player.trigger("\u661f\u821e");
        if (player.trigger("\u514b\u6784")) {
            player.lr = 0;
            player.jds++;
            return true;
        }
        if ((player.ivi == 0) && player.useSkill("\u795e\u901f", 3)) {
            player.lr = 0;
            player.jds++;
            return true;
        }
        if (((player.wenwu != 0) && player.hasSkill("\u8c0b\u65ad")) || player.hasSkill("\u514b\u5df1")) {
            // The phase is skipped only when the player made no slashes and was over the limit.
            // For example, 6 cards over a limit of 4 with slashCount 0 skips the discard.
            if (player.slashCount == 0 && excess > 0) {
                context.logSkill(player.seat, 0, "\u53d1\u52a8\u6280\u80fd\u3010\u514b\u5df1\u3011", true, 0,
                        "\u514b\u5df1", "\u514b\u5df1");
                player.lr = 0;
                player.jds++;
                return true;
            }
        }
        if (player.useSkill("\u5de7\u53d8", 4)) {
            player.lr = 0;
            player.jds++;
            return true;
        }
        player.trigger("\u7fbd\u5316");
        // discardPhase stays 1 until runPlayerTurn sets it back to 0 after this method, and
        // discardedCards is emptied to collect only this phase's cards.
        board.discardPhase = 1;
        board.discardedCards.clear();
        // For example, hp 2 with 5 or more cards in hand triggers this awakening.
        if (player.handCount() >= player.hp + 3)
            player.awaken("\u66b4\u51cc");
        player.applySkill("\u5eb8\u8086!", player);
        player.useSkill("\u5eb8\u8086", 4);
        // The first discard pass. lr and qq are set to 1 only while the triggers after it run.
        discardExcessCards(player);
        player.lr = 1;
        player.qq = 1;
        // These triggers fire only if the first pass threw away two or more cards, and they may
        // end the game.
        if (board.discardedCards.size() >= 2) {
            player.trigger("\u7434\u97f3");
            player.trigger("\u65cb\u98ce");
            if (board.gameStatus != 0) {
                player.lr = 0;
                return true;
            }
        }
        player.lr = 0;
        // The second pass handles any cards the triggers added. Its discards are appended to the
        // same list, so the count below covers both passes.
        discardExcessCards(player);
        player.lr = 1;
        player.qq = 1;
        if (board.discardedCards.size() > 0) {
            // The skill gets the number of cards discarded over both passes.
            player.useSkill("\u5fcd\u6212", board.discardedCards.size());
            context.cardHelper.discardCards(player, board.discardedCards);
            // keep only the cards that really reached the discard pile
            for (int j = board.discardedCards.size() - 1; j >= 0; j--) {
                int cardId = (Integer) board.discardedCards.get(j);
                if (CardLibrary.cards[cardId].owner != -1) {
                    board.discardedCards.remove(j);
                }
            }

            // Other living seats react with the filtered list, so they only see cards that reached
            // the pile.
            for (int j = 1; j <= 8; j++) {
                if (!board.playerSlots[j].dead && j != player.seat)
                    board.playerSlots[j].reactToDiscard("\u56fa\u653f", player, board.discardedCards);
            }
        }
        player.lr = 0;
        return true;
    }

    private void passLightning(Player player, int id) {
        // The name is read before the card moves and is used for the suit-name skip below.
        String name = CardLibrary.cards[id].name;
        player.lightningSlot = 0;
        // The search goes upward from the player's seat and wraps from 8 to 1. The player's own
        // slot was cleared first, so if every other seat refuses, the player's own seat is reached
        // last and can take the card back.
        int nextSeat = player.seat;

        do {
            nextSeat++;
            if (nextSeat > 8)
                nextSeat = 1;
            // Dead seats and seats that already hold lightning are passed over.
            if (board.playerSlots[nextSeat].dead)
                continue;
            if (board.playerSlots[nextSeat].lightningSlot == 0) {
                Player target = board.playerSlots[nextSeat];
                if (target.pdfc == 0 &&
                        (!target.hasActiveSkill("\u9b3c\u9b45"))) {
                    // A seat with this active skill refuses the card only when its name matches
                    // one of the two listed values, and the search goes on to the next seat.
                    if (target.hasActiveSkill("\u5e37\u5e55") &&
                            (name == "\u6885\u82b1" || name == "\u9ed1\u6843"))
                        continue;
                    board.playerSlots[nextSeat].lightningSlot = id;
                    CardLibrary.cards[id].owner = nextSeat;
                    context.logMessageWithValue(nextSeat, 0,
                            "\u5b89\u88c5\u4e86\u3010\u95ea\u7535\u3011\uff0c\u676f\u5177\u4e86", true, id);
                    break;
                }
            }
        } while (true);

    }

    /**
     * Returns the first living seat after start, going 1 to 8 and wrapping. start itself is never
     * returned, so 0 comes back when no other seat is alive. For example, start 8 with seats 1 and
     * 2 dead gives 3.
     */
    public final int nextAliveSeat(int start) {
        int next = start + 1;
        int result = 0;
        if (next > 8)
            next = 1;
        do {
            if (next == start) {
                result = 0;
                break;
            }
            if (!board.playerSlots[next].dead) {
                result = next;
                break;
            }
            if (++next > 8)
                next = 1;
        } while (true);
        return result;
    }

    /**
     * The same search as nextAliveSeat in the other direction, wrapping from 1 to 8. 0 means no
     * other living seat.
     */
    public final int previousAliveSeat(int start) {
        int prev = start - 1;
        int result = 0;
        if (prev <= 0)
            prev = 8;
        do {
            if (prev == start) {
                result = 0;
                break;
            }
            if (!board.playerSlots[prev].dead) {
                result = prev;
                break;
            }
            if (--prev <= 0)
                prev = 8;
        } while (true);
        return result;
    }

    /**
     * Seat step for the second stage of mode 90. Passing firstAllySeat starts a new round even
     * when that seat is dead, and the method returns true so the caller runs the round-end hooks.
     * currentPlayer stays put when no other seat is alive.
     */
    private boolean moveToNextSeat(int start) {
        int next = start + 1;
        boolean result = false;
        if (next > 8)
            next = 1;
        // The loop stops on the first living seat or after one full circle back to start.
        while (next != start) {
            // The round is counted when the search passes firstAllySeat, before that seat is
            // checked for being alive.
            if (next == board.firstAllySeat) {
                board.roundCount++;
                context.logText("\u864e\u7262\u5173\u7b2c" + board.roundCount + "\u56de\u5408");
                board.playerSlots[board.firstAllySeat].onRoundStart();
                board.playerSlots[board.secondAllySeat].onRoundStart();
                board.playerSlots[board.thirdAllySeat].onRoundStart();
                result = true;
            }
            if (!board.playerSlots[next].dead) {
                board.currentPlayer = board.playerSlots[next];
                break;
            }
            if (++next > 8)
                next = 1;
        }

        return result;
    }

    /**
     * Seat step for the first stage of mode 90. The lord's seat is taken even when the lord is
     * dead. Any other dead seat is replaced by the next living seat that is not the lord. Reaching
     * firstAllySeat, directly or during the search, counts a round and returns true. If the search
     * wraps back to nextSeat, currentPlayer is not changed.
     */
    private boolean advanceSeat(int nextSeat) {
        boolean advanced = false;

        // The round is counted when the target seat itself is firstAllySeat, before any search.
        if (nextSeat == board.firstAllySeat) {
            board.roundCount++;
            context.logText("\u864e\u7262\u5173\u7b2c" + board.roundCount + "\u56de\u5408");
            board.playerSlots[board.firstAllySeat].onRoundStart();
            board.playerSlots[board.secondAllySeat].onRoundStart();
            board.playerSlots[board.thirdAllySeat].onRoundStart();
            advanced = true;
        }

        // The lord's seat is taken even when the lord is dead. Any other dead seat starts the
        // search below.
        if (!board.playerSlots[nextSeat].dead || nextSeat == board.lordSeat) {
            board.currentPlayer = board.playerSlots[nextSeat];
        } else {
            int seatToCheck = nextSeat + 1;
            if (seatToCheck > 8)
                seatToCheck = 1;

            do {
                // After a full circle with no candidate, the method returns without touching
                // currentPlayer, keeping any round already counted.
                if (seatToCheck == nextSeat) {
                    return advanced;
                }

                // Passing firstAllySeat during the search counts a second round too when nextSeat
                // was also firstAllySeat.
                if (seatToCheck == board.firstAllySeat) {
                    board.roundCount++;
                    context.logText("\u864e\u7262\u5173\u7b2c" + board.roundCount + "\u56de\u5408");
                    board.playerSlots[board.firstAllySeat].onRoundStart();
                    board.playerSlots[board.secondAllySeat].onRoundStart();
                    board.playerSlots[board.thirdAllySeat].onRoundStart();
                    advanced = true;
                }

                if (!board.playerSlots[seatToCheck].dead && seatToCheck != board.lordSeat) {
                    board.currentPlayer = board.playerSlots[seatToCheck];
                    break;
                }

                seatToCheck++;
                if (seatToCheck > 8)
                    seatToCheck = 1;
            } while (true);
        }

        return advanced;
    }

    /**
     * Only indulgence, supplyCut and poison count. Lightning does not make this true.
     */
    private static boolean hasDelayedTrick(Player player) {
        return ((player.indulgence > 0) || (player.supplyCut > 0) ||
                player.poisoned);
    }

    /**
     * True unless the leader has acted and each wing is dead or has acted. In mode 33, flipped
     * marks a seat that has acted this round. "Cold" checks leader 1 with wings 8 and 2, and any
     * other key checks 5 with 4 and 6. For example, "Warm" with 5 flipped, 4 dead and 6 flipped
     * gives false.
     */
    private boolean isStalled(String colorKey) {
        int leftSeat;
        int rightSeat;
        int leaderSeat;

        if (colorKey == "Cold") {
            leftSeat = 8;
            rightSeat = 2;
            leaderSeat = 1;
        } else {
            leaderSeat = 5;
            leftSeat = 4;
            rightSeat = 6;
        }

        boolean leaderActed = board.playerSlots[leaderSeat].flipped;
        boolean leftDead = board.playerSlots[leftSeat].dead;
        boolean leftActed = board.playerSlots[leftSeat].flipped;
        boolean rightDead = board.playerSlots[rightSeat].dead;
        boolean rightActed = board.playerSlots[rightSeat].flipped;

        return !(leaderActed &&
                (leftDead || leftActed) &&
                (rightDead || rightActed));
    }

    /**
     * True keeps firstSeat and false picks secondSeat. The result is false whenever the first seat
     * has flipped or is dead, and true whenever the second has flipped or is dead. With both
     * available: first only troubled, or both troubled, gives false; only the second troubled
     * gives true; neither troubled gives false on a roll of 0 to 50, which is 51 of 100 values.
     */
    private boolean rollDodge(int firstSeat, int secondSeat) {
        Player player1 = board.playerSlots[firstSeat];
        Player player2 = board.playerSlots[secondSeat];
        int rand = (new Random()).nextInt(100);
        boolean result = true;
        if (!player1.flipped && !player1.dead) {
            if (!player2.flipped && !player2.dead) {
                if (!hasDelayedTrick(player1) && !hasDelayedTrick(player2)) {
                    if (rand <= 50)
                        result = false;
                } else if (hasDelayedTrick(player1) && !player2.flipped && !player2.dead) {
                    result = false;
                } else if ((!hasDelayedTrick(player2) || player1.flipped || player1.dead) && rand <= 50) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Picks the seat that acts next on one side, or returns 0 when that side has no one to act
     * now. "Warm" is leader 1 with wings 8 and 2, and any other key is leader 5 with wings 4 and
     * 6. The left wing is the default result.
     */
    public final int chooseNextActor(String colorKey) {
        int leftSeat;
        int rightSeat;
        int leaderSeat;

        if (colorKey == "Warm") {
            leftSeat = 8;
            rightSeat = 2;
            leaderSeat = 1;
        } else {
            leaderSeat = 5;
            leftSeat = 4;
            rightSeat = 6;
        }

        boolean leaderActed = board.playerSlots[leaderSeat].flipped;
        boolean leftDead = board.playerSlots[leftSeat].dead;
        boolean leftActed = board.playerSlots[leftSeat].flipped;
        boolean rightDead = board.playerSlots[rightSeat].dead;
        boolean rightActed = board.playerSlots[rightSeat].flipped;
        int chosen = leftSeat;

        // Some seat on this side has already acted this round.
        if (leaderActed || leftActed || rightActed) {
            if (leaderActed) {
                // When the leader has just acted and isStalled is true, 0 is returned so
                // advanceTurnOrder can try the other side.
                if (board.currentPlayer.seat == leaderSeat && isStalled(colorKey))
                    return 0;
                if (!leftActed && !rightActed) {
                    // Neither wing has acted. With both dead the result is 0, and with one dead
                    // the living one is chosen. With both alive, the seat-1 human on Warm chooses
                    // by confirm (confirm keeps left, cancel picks right), and otherwise rollDodge
                    // decides.
                    if (!leftDead || !rightDead) {
                        if (leftDead) {
                            chosen = rightSeat;
                        } else if (!rightDead) {
                            if (colorKey == "Warm" && !board.autoPlay) {
                                context.promptConfirm("\u51fa\u6218(\u786e\u5b9a:\u5de6\u5c06 \u53d6\u6d88:\u53f3\u5c06)");
                                if (!board.confirmed)
                                    chosen = rightSeat;
                            } else if (!rollDodge(leftSeat, rightSeat)) {
                                chosen = rightSeat;
                            }
                        }
                    } else {
                        chosen = 0;
                    }
                } else if (!leftActed && !leftDead) {
                    if (leftActed || leftDead)
                        chosen = 0;
                } else if (!rightActed && !rightDead) {
                    chosen = rightSeat;
                } else {
                    chosen = 0;
                }
            } else if (leftActed) {
                // The left wing has acted. The right wing goes next if it can. Otherwise the
                // leader goes, unless a wing is the current player and isStalled returns 0.
                if (!rightActed && !rightDead) {
                    chosen = rightSeat;
                } else if (board.currentPlayer.seat != leftSeat && board.currentPlayer.seat != rightSeat) {
                    chosen = leaderSeat;
                } else {
                    if (isStalled(colorKey))
                        return 0;
                    chosen = leaderSeat;
                }
            } else if (rightActed) {
                // Only the right wing has acted. A dead left wing sends the leader, with the same
                // stall check. A living left wing keeps the default left seat.
                if (leftActed || leftDead) {
                    if ((board.currentPlayer.seat == leftSeat || board.currentPlayer.seat == rightSeat) && isStalled(colorKey))
                        return 0;
                    chosen = leaderSeat;
                }
            } else {
                chosen = 0;
            }
        } else if (!leftDead || !rightDead) {
            if (colorKey == "Warm" && !board.autoPlay) {
                // The human on Warm first chooses between the leader (confirm) and a wing
                // (cancel). A second prompt picks the wing only when both wings are alive.
                context.promptConfirm("\u51fa\u6218(\u786e\u5b9a:\u4e3b\u516c \u53d6\u6d88:\u524d\u950b)");
                if (!board.confirmed) {
                    if (!leftDead && !rightDead) {
                        context.promptConfirm("\u51fa\u6218(\u786e\u5b9a:\u5de6\u5c06 \u53d6\u6d88:\u53f3\u5c06)");
                        if (!board.confirmed)
                            chosen = rightSeat;
                    } else if (leftDead) {
                        chosen = rightSeat;
                    }
                } else {
                    chosen = leaderSeat;
                }
            } else {
                Player leader = board.playerSlots[leaderSeat];
                Player left = board.playerSlots[leftSeat];
                Player right = board.playerSlots[rightSeat];
                // The condition below parses as A || (B && C && D && roll). A troubled leader
                // always sends a wing. Otherwise a wing goes on a roll of 0 to 50, unless both
                // wings are troubled or the only living wing is troubled. The existing comment
                // above the condition describes the same choice in short.
                int rand = new Random().nextInt(100);
                // a wing acts first when the leader is troubled or by chance
                boolean pickWing = hasDelayedTrick(leader)
                        || (!hasDelayedTrick(left) || !hasDelayedTrick(right))
                        && (!hasDelayedTrick(left) || !right.flipped && !right.dead)
                        && (!hasDelayedTrick(right) || !left.flipped && !left.dead)
                        && rand <= 50;
                if (pickWing) {
                    if (!leftDead && !rightDead) {
                        if (!rollDodge(leftSeat, rightSeat))
                            chosen = rightSeat;
                    } else if (leftDead) {
                        chosen = rightSeat;
                    }
                } else {
                    chosen = leaderSeat;
                }
            }
        } else {
            // Both wings are dead, so only the leader can act.
            chosen = leaderSeat;
        }
        return chosen;
    }

    /**
     * Mode 22 replacement of a fallen general on seat 1 or seat 5. The first reserve whose state
     * is 0 is brought in. Seat 5 can also load a new group from kofQueue and rewards seat 1 for
     * the win. If nothing is available, the fallen flag and gameStatus are left as they were.
     */
    public final void swapInReserve() {
        board.selectedCards.clear();
        board.selectedPlayers.clear();
        if (board.playerSideFallen) {
            // reserveStates runs in parallel with reserveGenerals, and state 0 is the only value
            // that lets a general be chosen.
            for (int i = 0; i < board.playerSlots[1].reserveGenerals.size(); i++) {
                if (((Integer) board.playerSlots[1].reserveStates.get(i)).intValue() == 0) {
                    // With YY nonzero the index is replaced by xj, and a negative xj moves on to
                    // the next index instead of swapping.
                    if (board.YY != 0) {
                        i = board.playerSlots[1].xj;
                        if (i < 0)
                            continue;
                    }
                    // The status goes back to 0 before the triggers run, so play resumes once the
                    // method returns.
                    board.gameStatus = 0;
                    int newCardId = ((Integer) board.playerSlots[1].reserveGenerals.get(i)).intValue();
                    board.playerSlots[1].setGeneral(newCardId);
                    // With YY at 0 the new general always draws 4. With YY nonzero the draw
                    // depends on the trigger below returning false.
                    if (board.YY == 0)
                        context.cardHelper.drawCards(board.playerSlots[1], 4);
                    board.playerSlots[1].dead = false;
                    board.playerSlots[1].revived = true;
                    board.playerSlots[1].dying = false;
                    board.playerSideFallen = false;
                    context.logText("\u73a9\u5bb6\u6b66\u5c06\u9635\u4ea1\uff0c\u6362\u4eba\uff01" + board.playerSlots[1].name + "\u4e0a\uff01");
                    if (board.YY != 0) {
                        board.playerSlots[1].trigger("\u767b\u573a");
                        if (!board.playerSlots[1].trigger("\u632b\u9510"))
                            context.cardHelper.drawCards(board.playerSlots[1], 4);
                        board.playerSlots[1].trigger("\u767b\u573a\u6280");
                        // A true result ends the round through endRound, which starts a fresh
                        // advanceTurn from inside this swap.
                        if (board.playerSlots[1].trigger("\u51b3\u5b9a\u56de\u5408"))
                            endRound();
                    }
                    board.playerSlots[1].trigger("MIAOSHU");
                    // With snake above 1, every reserve state becomes 1, so no later swap on seat
                    // 1 can find a state-0 general.
                    if (board.playerSlots[1].snake - 1 > 0)
                        for (int j = 0; j < board.playerSlots[1].reserveStates.size(); j++)
                            board.playerSlots[1].reserveStates.set(j, 1);
                    if (board.playerSlots[1].seat == 1)
                        board.awaitingSwap = false;
                    break;
                }
            }

        }
        if (board.opponentSideFallen) {
            int i;
            boolean newOnField;
            label0:
            {
                // Same steps for the opponent on seat 5, except that the round trigger's result is
                // ignored and the opponent's fall earns seat 1 a reward.
                for (int j = 0; j < board.playerSlots[5].reserveGenerals.size(); j++) {
                    if (((Integer) board.playerSlots[5].reserveStates.get(j)).intValue() == 0) {
                        board.gameStatus = 0;
                        int nextCardId = ((Integer) board.playerSlots[5].reserveGenerals.get(j)).intValue();
                        board.playerSlots[5].setGeneral(nextCardId);
                        if (board.YY == 0)
                            context.cardHelper.drawCards(board.playerSlots[5], 4);
                        board.playerSlots[5].dead = false;
                        board.playerSlots[5].revived = true;
                        board.playerSlots[5].dying = false;
                        board.opponentSideFallen = false;
                        context.logText("\u5bf9\u624b\u6b66\u5c06\u9635\u4ea1\uff0c\u6362\u4eba\uff01" + board.playerSlots[5].name + "\u4e0a\uff01");
                        if (board.YY != 0) {
                            board.playerSlots[5].trigger("\u767b\u573a");
                            if (!board.playerSlots[5].trigger("\u632b\u9510"))
                                context.cardHelper.drawCards(board.playerSlots[5], 4);
                            board.playerSlots[5].trigger("\u767b\u573a\u6280");
                            board.playerSlots[5].trigger("\u51b3\u5b9a\u56de\u5408");
                        }
                        board.playerSlots[5].trigger("MIAOSHU");
                        // No reward when kofRewardMode is 0 or seat 1 is dead. newOnField still
                        // reports that a general came in.
                        if (board.kofRewardMode == 0 || board.playerSlots[1].dead) {
                            newOnField = true;
                            break label0;
                        }
                        // A wounded seat 1 picks 1 health (confirm) or 2 cards (cancel). At full
                        // health it always draws 2.
                        if (board.playerSlots[1].hp < board.playerSlots[1].maxHp) {
                            context.promptConfirm("\u56de1\u8840\u6216\u64782\u724c\uff1f \u786e\u8ba4:\u56de\u8840 / \u53d6\u6d88:\u6478\u724c");
                            if (board.confirmed) {
                                board.playerSlots[1].heal(board.playerSlots[1], 1, false);
                                context.logText(board.playerSlots[1].name + "\u51fb\u9000\u5bf9\u624b\uff0c\u56de\u88401\u70b9");
                            } else {
                                context.cardHelper.drawCards(board.playerSlots[1], 2);
                                context.logText(board.playerSlots[1].name + "\u51fb\u9000\u5bf9\u624b\uff0c\u64782\u5f20\u724c");
                            }
                        } else {
                            context.cardHelper.drawCards(board.playerSlots[1], 2);
                            context.logText(board.playerSlots[1].name + "\u51fb\u9000\u5bf9\u624b\uff0c\u64782\u5f20\u724c");
                        }
                        newOnField = true;
                        break label0;
                    }
                }

                newOnField = false;
            }
            // With no general left, up to three new ones are loaded from the front of kofQueue,
            // and the first of them comes in. i counts how many were loaded.
            if (!newOnField) {
                // With an empty queue nothing happens, and opponentSideFallen stays true.
                if (board.playerSlots[5].kofQueue.size() > 0) {
                    board.playerSlots[5].heroBitmaps[0] = null;
                    board.playerSlots[5].heroBitmaps[1] = null;
                    board.playerSlots[5].heroBitmaps[2] = null;
                    board.playerSlots[5].reserveGenerals.clear();
                    board.playerSlots[5].reserveStates.clear();
                    // The front of kofQueue is taken up to three times, so a queue of 5 loads 3
                    // and keeps 2, and a queue of 1 loads a single general.
                    for (i = 0; i < 3; i++) {
                        if (board.playerSlots[5].kofQueue.size() <= 0)
                            break;
                        int deckCardId = ((Integer) board.playerSlots[5].kofQueue.get(0)).intValue();
                        board.playerSlots[5].kofQueue.remove(0);
                        board.playerSlots[5].reserveGenerals.add(Integer.valueOf(deckCardId));
                        board.playerSlots[5].reserveStates.add(Integer.valueOf(0));
                    }

                    if (i > 0) {
                        int deckSize = board.playerSlots[5].reserveGenerals.size();
                        // Card images are rebuilt for every reserve slot that was just filled.
                        for (int m = 0; m < deckSize; m++)
                            context.view.buildCardImage(5, m);

                        board.gameStatus = 0;
                        int openingCardId = ((Integer) board.playerSlots[5].reserveGenerals.get(0)).intValue();
                        board.playerSlots[5].setGeneral(openingCardId);
                        // Unlike the reserve path above, this opening draw of 4 happens whatever
                        // YY is.
                        context.cardHelper.drawCards(board.playerSlots[5], 4);
                        board.playerSlots[5].dead = false;
                        board.playerSlots[5].revived = true;
                        board.playerSlots[5].dying = false;
                        board.opponentSideFallen = false;
                        // A group of exactly one is treated as the last one and turns into
                        // finalBossId when that id is positive.
                        if ((deckSize == 1) && (board.finalBossId > 0)) {
                            board.playerSlots[5].transformInto(board.finalBossId);
                            context.logText("\u5bf9\u624b\u6b66\u5c06\u9635\u4ea1\uff0c\u7ec8\u6781BOSS" + board.playerSlots[5].name
                                    + "\u51fa\u6765\u4e86\uff01");
                        } else
                            context.logText("\u5bf9\u624b\u6b66\u5c06\u9635\u4ea1\uff0c\u6362\u7ec4\uff01" + board.playerSlots[5].name
                                    + "\u5148\u4e0a\uff01");
                        // The heal-or-draw choice applies for any nonzero kofRewardMode, and is
                        // followed by the mode-specific reward below.
                        if (board.kofRewardMode != 0) {
                            if (!board.playerSlots[1].dead) {
                                if (board.playerSlots[1].hp < board.playerSlots[1].maxHp) {
                                    context.promptConfirm("\u56de1\u8840\u6216\u64782\u724c\uff1f \u786e\u8ba4:\u56de\u8840/\u53d6\u6d88:\u6478\u724c");
                                    if (board.confirmed) {
                                        board.playerSlots[1].heal(board.playerSlots[1], 1, false);
                                        context.logText(board.playerSlots[1].name + "\u51fb\u9000\u5bf9\u624b\uff0c\u56de\u88401\u70b9");
                                    } else {
                                        context.cardHelper.drawCards(board.playerSlots[1], 2);
                                        context.logText(board.playerSlots[1].name + "\u51fb\u9000\u5bf9\u624b\uff0c\u64782\u5f20\u724c");
                                    }
                                } else {
                                    context.cardHelper.drawCards(board.playerSlots[1], 2);
                                    context.logText(board.playerSlots[1].name + "\u51fb\u9000\u5bf9\u624b\uff0c\u64782\u5f20\u724c");
                                }
                            }
                        }
                        // Mode 1 revives the whole reserve by setting all of seat 1's reserve
                        // states to 0. Any other mode refills a living seat 1 to maxHp and draws
                        // up to maxHp cards. For example, maxHp 4 with 1 card in hand draws 3.
                        if (board.kofRewardMode == 1) {
                            board.playerSlots[1].revived = true;
                            board.playerSlots[1].dying = false;
                            for (int p = 0; p < board.playerSlots[1].reserveStates.size(); p++)
                                board.playerSlots[1].reserveStates.set(p, 0);
                            context.logText("\u6211\u65b9\u6210\u529f\u51fb\u9000\u5bf9\u624b\uff0c\u5168\u5458\u590d\u6d3b\uff01");
                        } else {
                            if (!board.playerSlots[1].dead) {
                                board.playerSlots[1].hp = board.playerSlots[1].maxHp;
                                i = board.playerSlots[1].maxHp - board.playerSlots[1].handCount();
                                if (i > 0)
                                    context.cardHelper.drawCards(board.playerSlots[1], i);
                                context.logText("\u6211\u65b9\u51fb\u9000\u5bf9\u624b\u5956\u52b1\uff0c\u6ee1\u8840\u6ee1\u624b\u724c\uff01");
                            }
                        }
                        // currentGroup counts the groups, and a group of one is announced as the
                        // final.
                        board.currentGroup++;
                        if (deckSize == 1)
                            context.logTextWithFlag("KOF\u6700\u7ec8\u51b3\u8d5b\u5f00\u59cb\uff01", true);
                        else
                            context.logTextWithFlag("KOF\u7b2c" + board.currentGroup + "\u7ec4\u6bd4\u8d5b\u5f00\u59cb\uff01", true);
                    }
                }
                return;
            }
        }
    }

    /**
     * Starts the second stage of mode 90. It clears the input flags, texts and stage counters and
     * switches the window to displayMode 3. Then the lord's seat becomes current with no last
     * actor, and play resumes.
     */
    public final void enterSecondStage() {
        board.gameStatus = 0;
        board.inputWaiting = false;
        board.inputLocked = false;
        context.view.statusText = "";
        board.noticeText = "";
        board.tipText = "";
        context.view.savedHint = "";
        context.view.selectedIndex = 0;
        board.stageTally = 0;
        board.stageTarget = 0;
        board.stageAmount = 0;
        ui.displayMode = 3;
        ui.refresh();
        context.logText("\u864e\u7262\u5173\uff0c\u6218\u6597\u8fdb\u5165\u7b2c\u4e8c\u9636\u6bb5\u3002");
        // secondStage is set before advanceTurn so its closing check does not re-enter. From now
        // on advanceTurnOrder steps through moveToNextSeat.
        board.secondStage = true;
        board.currentPlayer = board.playerSlots[board.lordSeat];
        board.lastActorSeat = 0;
        advanceTurn();
    }


    /**
     * Discards down to the hand limit and appends exactly the cards that left the hand to
     * board.discardedCards. Always returns true.
     */
    private boolean discardExcessCards(Player player) {
        if (player.hasSkill("\u7fbd\u5316"))
            player.zyzdsp("\u7fbd\u5316");
        int i = player.excessCards();
        if (i > 0) {
            // the cards that leave the hand are the phase's discardedCards
            java.util.ArrayList held = new java.util.ArrayList(player.hand);
            // Seat 1 without autoPlay picks the cards. Cancelling lets discardCards choose the
            // same number. Other seats discard automatically after a 500 ms pause.
            if (player.seat == 1 && !board.autoPlay) {
                context.view.actionName = "\u5f03\u724c";
                context.promptWithChoice("\u60a8\u9700\u8981\u4e22\u5f03" + i + "\u5f20\u724c");
                if (board.confirmed)
                    player.discardSelected("\u5f03\u724c", board.selectedIds);
                else
                    context.cardHelper.discardCards(player, i);
            } else {
                context.cardHelper.discardCards(player, i);
                context.cardHelper.pause(500L);
            }
            held.removeAll(player.hand);
            board.discardedCards.addAll(held);
            board.selectedCards.clear();
            board.selectedPlayers.clear();
        }
        player.zhsp();
        return true;
    }

    /**
     * Discards down to the hand limit the same way as discardExcessCards, without the skill hooks
     * and without recording anything in discardedCards. Always returns true.
     */
    public boolean gpt(Player player) {
        int i = player.excessCards();
        if (i > 0) {
            if (player.seat == 1 && !board.autoPlay) {
                context.view.actionName = "\u5f03\u724c";
                context.promptWithChoice("\u60a8\u9700\u8981\u4e22\u5f03" + i + "\u5f20\u724c");
                if (board.confirmed)
                    player.discardSelected("\u5f03\u724c", board.selectedIds);
                else
                    context.cardHelper.discardCards(player, i);
            } else {
                context.cardHelper.discardCards(player, i);
                context.cardHelper.pause(500L);
            }
            board.selectedCards.clear();
            board.selectedPlayers.clear();
        }
        return true;
    }

    //开始新的回合
    public final boolean runPlayerTurn(Player player) {
        // Runs one full turn for player. False comes only from runPlayPhase waiting for the human.
        // Every other exit is true, including the early stops for death, a nonzero status, jshh, a
        // skipped turn and the face-down skip. Extra turns run by recursion further down.
        Plan plan = new Plan();
        board.selectedCards.clear();
        board.selectedPlayers.clear();
        player.linkedSeat = 0;
        player.bonusValue = 0;
        player.xyl = 1;
        // This status check comes after the selection lists and a few fields are reset, so those
        // are cleared even when the game has stopped.
        if (board.gameStatus != 0)
            return true;
        player.skills.mbql(player);
        player.skills.MIAOSHU(player);
        player.skills.bjql(player);
        player.skills.jshh(player);
        if (player.jshh == 0 && board.YY != 0 && player.dc == 0) {
            player.skills.dc(player);
            player.skills.mopai(player);
            player.skills.dcj(player);
        }
        // A nonzero jshh after these skill hooks ends the turn before any state is reset.
        if (player.jshh != 0)
            return true;
        // endRound sets xhh to 2 on the current player. That seat's next runPlayerTurn returns
        // here at once and sets xhh to 1, so advanceTurn moves straight on to the next seat.
        if (player.xhh == 2) {
            player.xhh = 1;
            return true;
        }
        String rs = "\u56de\u5408\u5f00\u59cb" + player.name;
        player.yanse = "";
        player.dianshu = "123";
        player.luanjia = "123";
        player.luanjib = "123";
        player.luanjic = "123";
        player.luanjid = "123";
        player.huase = "123";
        player.mosh = "123";
        player.mosi = "123";
        player.yxlss();
        player.pindi = 0;
        player.jds = 0;
        player.pindia = 0;
        player.pindib = 0;
        player.pindic = 0;
        player.sX = 0;
        player.sws = 0;
        player.fenyin = 0;
        player.danshou = 0;
        player.tanhuz = 0;
        player.hongse = 0;
        player.heise = 0;
        player.jw = 0;
        player.tf = 0;
        player.fenxun = 0;
        player.weikui = 0;
        player.hk = 0;
        player.hka = 0;
        player.zhongyong = 0;
        player.wujily = 0;
        player.fengpo = 0;
        player.wenjiu = 0;
        player.liegong = 0;
        player.qizhic = 0;
        player.qiangxi = 0;
        player.qw = 0;
        player.mzc = 0;
        player.yy = 0;
        player.xt = 0;
        player.shai = 0;
        player.luanj = 0;
        player.sps = 0;
        player.fzs = 0;
        player.qz = 0;
        player.ki = 0;
        // A face-down player turns face up and loses the whole turn. The trigger fires after the
        // flip.
        if (player.faceDown) {
            player.fmlh("\u6b63\u9762");
            context.logTextWithFlag(player.name + "\u7ffb\u9762\u89e3\u9664\uff0c\u8df3\u8fc7\u672c\u56de\u5408", false);
            player.trigger("\u89e3\u56f4");
            return true;
        }
        // zhskill alternates each turn that reaches this line: 0 becomes 1 and any other value
        // becomes 0.
        player.zhskill = player.zhskill != 0 ? 0 : 1;
        player.trigger("\u5546\u5e97");
        player.jiyan = 0;
        player.qingxian = 0;
        player.aozhan = 0;
        player.removeSkill("\u51f0\u67aa");
        player.removeSkill("\u62d6\u5200");
        int i;
        // Each living seat gets its turn-start counters reset. If the turn player has either
        // active skill, every seat is told about each living seat i, so with all eight alive,
        // applyGale runs 64 times. All seats, dead or alive, then have marks, buffs and limits
        // reset.
        for (i = 1; i <= 8; i++) {
            if (!board.playerSlots[i].dead) {
                Player player1 = board.playerSlots[i];
                player1.zsb = 1;
                player1.actionCount = 0;
                player1.shenshi = 0;
                player1.juzhana = 0;
                player1.juzhanb = 0;
                player1.shens = 0;
                player1.pd = 0;
                if (player.hasActiveSkill("\u72c2\u98ce"))
                    for (int j = 1; j <= 8; j++)
                        board.playerSlots[j].applyGale(i);
                if (player.hasActiveSkill("\u5927\u96fe"))
                    for (int j = 1; j <= 8; j++)
                        board.playerSlots[j].applyFog(i);

            }
            board.playerSlots[i].markedFlag = false;
            board.playerSlots[i].resetMarks();
            board.playerSlots[i].resetBuffs();
            board.playerSlots[i].resetLimits();
        }
        // A player who died during the skill hooks or resets gets no turn.
        if (player.dead)
            return true;
        board.cardsDeck.clear();
        board.pendingCards.clear();
        board.pendingTargets.clear();
        context.logTextWithFlag(player.name + "\u56de\u5408\u5f00\u59cb", false);

        player.actedFlag = false;
        player.passedFlag = false;
        player.stepLimit = 4;
        player.actionCount = 0;
        player.playedCount = 0;
        player.slashCount = 0;
        player.damageCount = 0;
        player.zjmp = 0;
        player.resetTurn();
        board.currentPlayer.resetTurn();
        player.dealtCount = 0;
        player.takenCount = 0;
        player.damagedFlag = false;
        player.skipPhases = false;
        board.turnNote = "";
        player.healCount = 0;
        // Negative bonuses left from an earlier turn are clamped to 0, and positive ones carry
        // over.
        if (player.bonusDraw < 0)
            player.bonusDraw = 0;
        if (player.bonusPlay < 0)
            player.bonusPlay = 0;
        player.extraCount = 0;
        player.musicPlaced = false;
        player.breakPlaced = false;
        player.yieldTurn = false;
        player.skipPlay = false;
        player.tempWusheng = false;
        player.tempPaoxiao = false;
        player.jlhh++;
        if (board.traceEnabled && !board.traceMuted) {
            i = player.seat;
        }

        // ambush card laid on this player: guess the suit or take a slash
        if (player.ambushCard > 0) {
            SkillActions dispatcher1 = player.skills;
            int ambushSeat = player.ambushSeat;
            int ambushCard = player.ambushCard;
            String ambushName = CardLibrary.cards[ambushCard].name;
            Player ambusher = dispatcher1.state.playerSlots[ambushSeat];
            // -1 means no suit was picked at the prompt.
            int chosen = -1;
            dispatcher1.controller.logMessage(player.seat, 0, "\u88ab\u4f0f\u6740\u3010\u6709\u57cb\u4f0f\uff01\u3011", false);
            if (player.seat == 1 && !dispatcher1.state.autoPlay) {
                dispatcher1.controller.view.actionName = "\u88ab\u4f0f\u6740";
                dispatcher1.controller.promptWithChoice("\u8bf7\u9009\u62e9\u60a8\u8981\u7684\u82b1\u8272");
                if (dispatcher1.state.confirmed)
                    chosen = dispatcher1.state.pickIndex - 1;
            }
            // pickIndex is 1-based, so option 1 picks suitNames[0]. When the human cancels,
            // or the player is not a human seat, a random index from 0 to 3 is used.
            int suitIndex = chosen < 0 ? new Random().nextInt(4) : chosen;
            String chosenSuit = dispatcher1.state.suitNames[suitIndex];
            dispatcher1.controller.logMessage(player.seat, 0, "\u9009\u62e9\u4e86" + chosenSuit, true);
            dispatcher1.controller.logSkill(ambusher.seat, 0, "\u7684\u4f0f\u6740\u724c\u7f6e\u5165\u5f03\u724c\u5806", false,
                    ambushCard, "", "");
            // The card is discarded and both fields are cleared before the outcome, so the ambush
            // resolves only once even if the slash ends the game.
            CardLibrary.cards[ambushCard].owner = -1;
            player.ambushSeat = 0;
            player.ambushCard = 0;
            // The card's name is compared with the chosen suit name. A match cancels the ambush.
            // Otherwise the checks below are tried in order, and the first that holds spares the
            // player.
            if (ambushName.equals(chosenSuit)) {
                dispatcher1.controller.logText("\u82b1\u8272\u76f8\u540c\uff0c\u6211\u7684\u4f0f\u5175\u554a\u2026\u2026");
            } else if (player.fuyin(ambusher)) {
                dispatcher1.controller.logSkill(player.seat, 0,
                        "\u82b1\u8272\u4e0d\u540c\u4e5f\u6740\u4e0d\u5f97(\u7236\u836b)\uff01", false, 0, "", "");
            } else if (player.juzhan(ambusher)) {
                dispatcher1.controller.logSkill(player.seat, 0,
                        "\u82b1\u8272\u4e0d\u540c\u4e5f\u6740\u4e0d\u5f97(\u62d2\u6218)\uff01", false, 0, "", "");
            } else if (player.hasActiveSkill("\u7a7a\u57ce") && player.handCount() == 0) {
                dispatcher1.controller.logSkill(player.seat, 0,
                        "\u7a7a\u57ce\u4e86\uff0c\u82b1\u8272\u4e0d\u540c\u4e5f\u6740\u4e0d\u5f97\uff01", false, 0, "", "");
            } else if (ambusher.dead) {
                dispatcher1.controller.logSkill(ambusher.seat, 0,
                        "\u5df2\u6b7b\uff0c\u4f0f\u5175\u6563\u53bb\u2026\u2026", false, 0, "", "");
            } else {
                dispatcher1.controller.logText("\u82b1\u8272\u4e0d\u540c\uff0c" + ambusher.name + "\u5bf9" + player.name
                        + "\u51fa\u65e0\u5f71\u3010\u6740\u3011");
                Plan plan2 = new Plan();
                plan2.source = "\u4f0f\u6740";
                plan2.skillName = "\u6740";
                plan2.target1 = ambusher;
                // The slash is prepared and resolved with the ambusher as source and this player
                // as target.
                dispatcher1.controller.drawHelper.prepareSha(ambusher, plan2);
                dispatcher1.controller.drawHelper.resolveSha(player, ambusher, plan2);
            }
        }
        if (player.bifaCard > 0) {
            SkillActions dispatcher1 = player.skills;
            Player attacked = player.state.playerSlots[player.bifaSeat];
            Plan plan1 = new Plan();

            if (player.bifaCard != 0) {
                // The four equipment types are merged into one category, so any equipment card
                // answers an equipment card.
                String equipType = CardLibrary.cards[player.bifaCard].type;
                String equipSuit = CardLibrary.cards[player.bifaCard].suit;
                if (equipType.equals("\u6b66\u5668") || equipType.equals("\u9632\u5177") || equipType.equals("\u653b\u51fb\u9a6c")
                        || equipType.equals("\u9632\u5fa1\u9a6c"))
                    equipType = "\u88c5\u5907\u724c";
                // A result of 0 means the hand has no card of that type. Otherwise it is a hand
                // position, which cardAt turns into a card id below.
                int sameType = player.findCardOfType(equipType, plan1);
                dispatcher1.controller.logMessageWithValue(player.seat, 0, "\u88ab\u7b14\u4f10\u7684\u724c\u4e3a\uff1a", false,
                        player.bifaCard);
                boolean shouldSkipType;
                int giveCard;
                // Giving a card needs the placing seat to be alive and a matching card in hand.
                // Otherwise the player loses health.
                if (!attacked.dead && sameType != 0) {
                    if (player.seat == 1 && !dispatcher1.state.autoPlay) {
                        dispatcher1.controller.promptConfirm(
                                "\u88ab\u7b14\u4f10\uff0c\u786e\u8ba4:\u7ed9\u724c  / \u53d6\u6d88:\u5931\u53bb\u4f53\u529b");
                        if (dispatcher1.state.confirmed) {
                            shouldSkipType = false;
                            dispatcher1.controller.view.actionName = "\u88ab\u7b14\u4f10";
                            dispatcher1.controller.promptWithChoice("\u8bf7\u9009\u62e9\u7ed9\u5bf9\u65b9\u7684\u624b\u724c");
                            if (dispatcher1.state.confirmed) {
                                giveCard = dispatcher1.state.selectedCard;
                            } else {
                                shouldSkipType = true;
                                giveCard = 0;
                            }
                        } else {
                            shouldSkipType = true;
                            giveCard = 0;
                        }
                    } else if (dispatcher1.controller.cardHelper.isFriendly(player, attacked)) {
                        shouldSkipType = false;
                        giveCard = sameType;
                    } else if (player.hp + player.countCards("\u6843") >= player.maxHp
                            && (equipSuit.equals("\u6843") || equipSuit.equals("\u65e0\u4e2d\u751f\u6709"))) {
                        shouldSkipType = true;
                        giveCard = sameType;
                    } else {
                        giveCard = player.findCardOfTypeExcept(equipType, plan1, "\u6843");
                        if (giveCard == 0) {
                            shouldSkipType = true;
                            giveCard = sameType;
                        } else {
                            shouldSkipType = false;
                        }
                    }
                } else {
                    shouldSkipType = true;
                    giveCard = 0;
                }
                // Giving means the matching card goes to the placer and the placed card comes into
                // this player's hand.
                if (!shouldSkipType && giveCard > 0) {
                    int givenId = player.cardAt(giveCard);
                    player.removeCard(giveCard, "\u7b14\u4f10");
                    attacked.gainCard(givenId);
                    player.gainCard(player.bifaCard);
                    // Card faces are logged only when seat 1 is the giver or the receiver.
                    if (player.seat != 1 && attacked.seat != 1) {
                        dispatcher1.controller.logMessage(player.seat, attacked.seat,
                                "\u8fd8\u7ed9" + attacked.name
                                        + "\u4e00\u5f20\u4e0e\u7b14\u4f10\u724c\u76f8\u540c\u7c7b\u578b\u7684\u724c");
                        dispatcher1.controller.logMessage(player.seat, 0, "\u83b7\u5f97\u8be5\u7b14\u4f10\u724c");
                    } else {
                        dispatcher1.controller.logMessageWithValue(player.seat, attacked.seat,
                                "\u8fd8\u7ed9" + attacked.name
                                        + "\u4e00\u5f20\u4e0e\u7b14\u4f10\u724c\u76f8\u540c\u7c7b\u578b\u7684\u724c",
                                false, givenId);
                        dispatcher1.controller.logMessageWithValue(player.seat, 0, "\u83b7\u5f97\u8be5\u7b14\u4f10\u724c", false,
                                player.bifaCard);
                    }
                    player.bifaCard = 0;
                    player.bifaSeat = 0;
                } else {
                    // Refusing discards the placed card and costs 1 health.
                    CardLibrary.cards[player.bifaCard].owner = -1;
                    dispatcher1.controller.logMessageWithValue(player.seat, 0,
                            "\u5f03\u7f6e\u4e86\u7b14\u4f10\u724c\uff0c\u5e76\u5931\u53bb1\u4f53\u529b", false, player.bifaCard);
                    player.bifaCard = 0;
                    player.bifaSeat = 0;
                    dispatcher1.controller.cardHelper.loseHealth(player, null, 1, "\u7b14\u4f10");
                }

            }
        }

        // in KOF mode a fallen general is replaced before the turn goes on
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            // This check recurs after each step of the turn. In mode 22 with status 8 a fallen
            // side is swapped first, and a set jshh ends the turn. A dead player or a nonzero
            // status ends it too.
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead)
            return true;
        if (board.gameStatus != 0)
            return true;
        String rs2 = "\u56de\u5408\u5f00\u59cb2" + player.name;
        // Hook 1 is the turn-start counterpart of the runPhaseHook(2) call at the end of endTurn.
        player.runPhaseHook(1);
        player.fh(1);
        player.trigger("\u56fe\u5b88");
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead)
            return true;
        if (board.gameStatus != 0)
            return true;
        player.skills.fj(player);
        player.jinbis(10);
        if (player.hasActiveSkill("\u7687\u547d"))
            player.heal(player, 1, true);
        // Awakenings are checked in a fixed order against counters from earlier turns, with the
        // stop checks between the groups.
        if (player.patienceCount >= 4)
            player.awaken("\u62dc\u5370");
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead)
            return true;
        if (board.gameStatus != 0)
            return true;
        if (player.fieldCards.size() >= 3)
            player.awaken("\u51ff\u9669");
        if (player.fen.size() >= 3)
            player.awaken("\u7099\u65e5");
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead)
            return true;
        if (board.gameStatus != 0)
            return true;

        if (player.quanjiCards.size() >= 3)
            player.awaken("\u81ea\u7acb");
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead)
            return true;
        if (board.gameStatus != 0)
            return true;
        if (player.handCount() == 0)
            player.awaken("\u5fd7\u7ee7");
        if (player.handCount() == 0 || player.hp > 0)
            player.awaken("\u66ff\u8eab");
        // For example, hp 2 with 5 cards meets handCount >= hp + 3, and 5 > 2 also meets the next
        // check.
        if (player.handCount() >= player.hp + 3)
            player.awaken("\u52e4\u5b66");
        if (player.handCount() > player.hp)
            player.awaken("\u5355\u9a91");
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead)
            return true;
        if (board.gameStatus != 0)
            return true;
        if (player.hp == 1)
            player.awaken("\u9b42\u59ff");
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead)
            return true;
        if (board.gameStatus != 0)
            return true;
        // countPlayers(player, true) gives a count of players that hp is compared against. Equal
        // counts the awakening.
        int cou = context.cardHelper.countPlayers(player, true);
        if (player.hp <= cou) {
            player.awaken("\u82e5\u611a");
        }
        CardJudge cardHelper = context.cardHelper;
        cou = player.skills.renshu(player);
        int maxHp = player.maxHp;
        // The awakening fires only when the player is wounded and maxHp exceeds the renshu count.
        if (maxHp > cou && player.hp < maxHp) {
            player.awaken("\u4e3e\u4e49");
        }
        if (player.skills.fanxiang(player)) {
            player.awaken("\u8fd4\u4e61");
        }
        if (player.hp <= 1)
            player.awaken("\u957f\u5742");
        // Board-wide turn counters, choice fields and view texts are cleared so nothing from the
        // last turn leaks into prompts.
        board.turnTally = 0;
        board.turnTarget = 0;
        board.turnAmount = 0;
        context.view.actionName = "";
        context.view.action = "";
        board.hintText = "";
        board.infoText = "";
        board.noticeText = "";
        board.tipText = "";
        context.view.savedHint = "";
        context.view.selectedIndex = 0;
        board.choiceCount = 0;
        board.choiceSeat = 0;
        board.choiceValue = 0;
        board.pickIndex = 0;
        board.extraChoice = 0;
        board.extraValue = 0;
        board.extraSeat = 0;
        player.skipPhases = false;
        if (player.seat == 1) {
            boolean autoPlay = board.autoPlay;
        }
        // raidLevel is 1 normally and 2 when bonusMode is positive. It is passed to the useSkill
        // call below.
        int raidLevel = 1;
        if (player.seat != 1) {
            boolean firstSeatDead = board.playerSlots[1].dead;
        }
        if (board.bonusMode > 0) {
            raidLevel = 2;
            if (board.whlwState == 2)
                player.trigger("\u7834\u91dc\u6c89\u821f");
        }
        // The turn-start triggers fire in the listed order, each seeing the effects of the ones
        // before.
        player.trigger("\u56de\u5408\u5f00\u59cb");
        player.trigger("1V1\u6478\u724c");
        player.trigger("\u534f\u7a46");
        player.Yueget();
        player.trigger("\u6781\u7565");
        player.skills.kbmp(player);
        player.useSkill("\u6c34\u88ad", raidLevel);
        player.trigger("\u529f\u51a0");
        player.trigger("\u9677\u55e3");
        player.trigger("\u89c2\u661f");
        player.trigger("\u63a8\u950b1");
        player.trigger("\u9b54\u9053");
        player.trigger("\u5438\u661f");
        player.trigger("\u843d\u96f7");
        player.trigger("\u661f\u5b88");
        player.trigger("\u795e\u667a");
        player.trigger("\u6d1b\u795e");
        player.trigger("\u79d8\u8ba1");
        player.trigger("\u82f1\u9b42");
        player.trigger("\u5fe0\u52c7");
        player.trigger("\u6167\u89d1");
        player.trigger("\u8a93\u4ec7");
        player.trigger("\u7edd\u5730");
        player.trigger("\u8be1\u8ba1");
        player.trigger("\u5f71\u7bad");
        player.skills.wangzun(player);
        // If this skill fires, only the stop checks run here. The judge and draw steps are then
        // skipped only when skipPhases has been set.
        if (player.useSkill("\u795e\u901f", 1)) {
            if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
                swapInReserve();
                if (player.jshh != 0)
                    return true;
            }
            if (player.dead)
                return true;
            if (board.gameStatus != 0)
                return true;
        }
        // One skipPhases flag covers both the judge phase and the draw step.
        if (!player.skipPhases) {
            runJudgePhase(player);
            if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
                swapInReserve();
                if (player.jshh != 0)
                    return true;
            }
            if (player.dead)
                return true;
            if (board.gameStatus != 0)
                return true;
            //开始摸牌
            if (!player.breakPlaced) {
                if (board.gameStatus == 0) {
                    board.selectedCards.clear();
                    board.selectedPlayers.clear();
                    context.logText(player.name + "\u6478\u724c\u9636\u6bb5\u5f00\u59cb");
                    player.qj = 1;
                    player.drawReplaced = false;
                    // Either skill replaces the draw and counts a lost phase.
                    if (player.useSkill("\u5f53\u5148", 0) || player.useSkill("\u594b\u52b1", 1)) {
                        player.jds++;
                        player.skills.jiezi(player);
                    } else {
                        if (player.trigger("\u6574\u8bba")) {
                        } else if (player.useSkill("\u5de7\u53d8", 2)) {
                            player.jds++;
                            player.skills.jiezi(player);
                        } else if (player.trigger("\u6b8b\u8680") ||
                                player.trigger("\u907f\u4e71") ||
                                player.trigger("\u6d89\u730e") ||
                                player.trigger("\u7a81\u88ad") ||
                                player.trigger("\u53cc\u96c4") ||
                                player.trigger("\u7236\u9b42") ||
                                player.trigger("\u6042\u6042") ||
                                player.trigger("\u518d\u8d77") ||
                                player.trigger("\u88f8\u88632") ||
                                player.trigger("\u6a2a\u5f81")

                        ) {
                        } else {

                            // smp is set to 2 before the triggers. If a trigger leaves it at 1,
                            // one extra card is drawn.
                            player.smp = 2;
                            player.trigger("\u7a81\u88ad!");
                            player.trigger("\u88f8\u8863");
                            player.trigger("\u5c06\u9a70");
                            player.trigger("\u5f18\u63f4");
                            player.trigger("\u662d\u70c8");
                            if (player.smp == 1)
                                context.cardHelper.drawCards(player, 1);

                            // The second trigger fires only when the first returns false.
                            if (!player.trigger("\u5eb8\u8086!"))
                                player.trigger("\u9006\u65bd");
                            player.trigger("\u82f1\u59ff");
                            // 止啼 with two wounded seats in range draws a card more
                            if (player.zhitiCount() >= 2 && player.trigger("\u6b62\u557c"))
                                context.cardHelper.drawCards(player, 1);
                            // 谋断 with the 文 mark (wenwu) draws as 英姿
                            if (player.wenwu != 0 && player.trigger("\u8c0b\u65ad"))
                                context.cardHelper.drawCards(player, 1);
                            player.trigger("\u81ea\u5b88!");
                            player.trigger("\u5c6f\u50a8");
                            player.trigger("\u82f1\u624d");
                            player.trigger("\u72ec\u8fdb");
                            player.trigger("\u597d\u65bd");
                            player.trigger("\u7edd\u5883");
                            player.trigger("\u795e\u5a01");
                            player.useSkill("\u6000\u6a583", 3);
                            player.trigger("\u592a\u5e73");
                            player.trigger("\u5fe0\u52c71");
                            player.useSkill("\u5eb8\u8086", 0);
                            player.trigger("\u81ea\u5b88");
                            // drawReplaced, cleared at the start of the draw, lets any earlier
                            // trigger cancel the normal two-card draw.
                            if (!player.drawReplaced)
                                context.cardHelper.drawCards(player, 2);
                            player.trigger("\u901a\u535a");
                            if (board.gameStatus == 0) {
                                if (player.bonusDraw < 0)
                                    player.bonusDraw = 0;
                                if (player.bonusPlay < 0)
                                    player.bonusPlay = 0;
                            }
                        }
                    }
                }
                context.logText(player.name + "\u6478\u724c\u9636\u6bb5\u7ed3\u675f");
                // qj is 1 only during the draw step.
                player.qj = 0;//摸牌阶段结束
                player.skills.hymp(player);
                if (board.gameStatus == 0) {
                    player.useSkill("\u4e03\u661f", 1);
                }
                // Other living seats react after the draw with value 1 for one skill and 2 for the
                // other.
                for (int j = 1; j <= 8; j++) {
                    if (j != player.seat && !board.playerSlots[j].dead) {
                        Player player2 = board.playerSlots[j];
                        player2.reactSkill("\u90c4\u7e20", player, 1);
                        player2.reactSkill("\u66b4\u653f", player, 2);
                    }
                }
            }
        }
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead) return true;
        if (board.gameStatus != 0) return true;
        // skipPhases is cleared again, so a skip set before the draw stops only the judge and
        // draw. A new one set by the next skill stops the play phase.
        player.skipPhases = false;
        if (player.useSkill("\u795e\u901f", 2)) {
            if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
                swapInReserve();
                if (player.jshh != 0)
                    return true;
            }
            if (player.dead)
                return true;
            if (board.gameStatus != 0) return true;
        }

        String rs3 = "\u56de\u5408\u5f00\u59cb3" + player.name;
        //出牌阶段
        if (!player.musicPlaced && !player.skipPhases && !player.skipPlay && !runPlayPhase(player))
            return false;
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead) return true;
        if (board.gameStatus != 0) return true;
        // A jshh set during play ends the turn before the discard phase.
        if (player.jshh != 0)
            return true;
        //弃牌阶段
        runDiscardPhase(player);
        context.logText(player.name + "\u5f03\u724c\u9636\u6bb5\u7ed3\u675f");
        // After the discard, other living seats react to the same skill again, this time with
        // value 2.
        for (int j = 1; j <= 8; j++) {
            if (j != player.seat && !board.playerSlots[j].dead)
                board.playerSlots[j].reactSkill("\u90c4\u7e20", player, 2);
        }
        // discardPhase set by runDiscardPhase is cleared here, after the reactions.
        board.discardPhase = 0;
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (player.dead) return true;
        if (board.gameStatus != 0) return true;
        if (player.jshh != 0)
            return true;
        //结束阶段
        endTurn(player);
        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        if (board.gameStatus == 0) {
            player.trigger("\u621a\u4e71");
            // If either trigger returns true, the same player plays another full turn by
            // recursion, and that call's result is ignored.
            if (player.trigger("\u8fde\u7834") || player.trigger("\u5f53\u5148")) {
                runPlayerTurn(player);
            }
        }

        if ((board.gameStatus == 8) && (board.mode == 22) && (board.playerSideFallen || board.opponentSideFallen)) {
            swapInReserve();
            if (player.jshh != 0)
                return true;
        }
        // a yielded play phase gives the chosen player an extra turn
        if ((board.gameStatus == 0) && player.yieldTurn && player.pickTarget(plan)
                && player.selectTarget("\u653e\u6743", plan)) {
            // currentPlayer points at the chosen player only for the extra turn. It is set back
            // afterwards, so the order continues from this player.
            board.currentPlayer = board.playerSlots[plan.target1.seat];
            runPlayerTurn(plan.target1);
            board.currentPlayer = board.playerSlots[player.seat];
        }
        return true;
    }


    /**
     * Moves currentPlayer to the next actor. Mode 33 follows side order, mode 90 with ZG at 0
     * follows the lord and ally order, and every other mode goes to the next living seat.
     */
    public final void advanceTurnOrder() {
        int i = 0;
        if (board.mode == 33) {
            // In mode 33, flipped marks the seat as having acted this round. Seats 3 and 7 take no
            // part.
            board.currentPlayer.flipped = true;
            // When all six seats are done or dead, a new round starts: every flag is cleared and
            // the Warm side moves first.
            if ((board.playerSlots[8].flipped || board.playerSlots[8].dead) &&
                    (board.playerSlots[1].flipped || board.playerSlots[1].dead) &&
                    (board.playerSlots[2].flipped || board.playerSlots[2].dead) &&
                    (board.playerSlots[4].flipped || board.playerSlots[4].dead) &&
                    (board.playerSlots[5].flipped || board.playerSlots[5].dead) &&
                    (board.playerSlots[6].flipped || board.playerSlots[6].dead)) {
                board.roundCount++;
                context.logText("3V3\u7b2c" + board.roundCount + "\u56de\u5408");
                board.activeSide = "Warm";
                board.playerSlots[8].flipped = false;
                board.playerSlots[1].flipped = false;
                board.playerSlots[2].flipped = false;
                board.playerSlots[4].flipped = false;
                board.playerSlots[5].flipped = false;
                board.playerSlots[6].flipped = false;
            } else {
                // The side passes after its leader acts, or after a wing acts once the other wing
                // is done. For example, Warm seat 8 acting while seat 2 still has to act keeps the
                // Warm side.
                if (board.activeSide == "Warm") {
                    if (board.currentPlayer == board.playerSlots[1])
                        board.activeSide = "Cold";
                    else if (board.currentPlayer.seat == 8) {
                        if (board.playerSlots[2].flipped || board.playerSlots[2].dead)
                            board.activeSide = "Cold";
                    } else if (board.currentPlayer.seat == 2 &&
                            (board.playerSlots[8].flipped || board.playerSlots[8].dead))
                        board.activeSide = "Cold";
                } else if (board.currentPlayer.seat == 5)
                    board.activeSide = "Warm";
                else if (board.currentPlayer.seat == 4) {
                    if (board.playerSlots[6].flipped || board.playerSlots[6].dead)
                        board.activeSide = "Warm";
                } else if (board.currentPlayer.seat == 6 && (board.playerSlots[4].flipped || board.playerSlots[4].dead))
                    board.activeSide = "Warm";
            }
            // If the active side has no one to act, the other side is asked. If that also gives 0,
            // the turn order fails and gameStatus is set to 1.
            i = chooseNextActor(board.activeSide);
            if (i == 0) {
                if (board.activeSide == "Cold")
                    board.activeSide = "Warm";
                else
                    board.activeSide = "Cold";
                i = chooseNextActor(board.activeSide);
            }
            if (i == 0) {
                context.logText("\u7a0b\u5e8f\u63a7\u5236\u9519\u8bef\uff01~\u65e0\u6cd5\u83b7\u53d6\u4e0b\u4e00\u52a8\u4f5c\u89d2\u8272");
                board.gameStatus = 1;
                return;
            } else {
                board.currentPlayer = board.playerSlots[i];
                return;
            }
        }
        // First stage of mode 90: the lord alternates with the allies. After any non-lord turn the
        // lord is next. After the lord, the ally after lastActorSeat in the cycle first, second,
        // third, first goes. For example, a last actor of secondAllySeat leads to thirdAllySeat.
        if (board.ZG == 0 && board.mode == 90) {
            if (!board.secondStage) {
                if (board.currentPlayer.seat == board.lordSeat) {
                    if (board.lastActorSeat == board.firstAllySeat)
                        i = board.secondAllySeat;
                    else if (board.lastActorSeat == board.thirdAllySeat)
                        i = board.firstAllySeat;
                    else if (board.lastActorSeat == board.secondAllySeat)
                        i = board.thirdAllySeat;
                } else
                    i = board.lordSeat;
                boolean flag = advanceSeat(i);
                // lastActorSeat records only non-lord actors, so the ally cycle survives the
                // lord's turns.
                if (board.currentPlayer.seat != board.lordSeat)
                    board.lastActorSeat = board.currentPlayer.seat;
                // The allies get their round-end hooks only when advanceSeat counted a round.
                if (flag) {
                    board.playerSlots[board.firstAllySeat].onRoundEnd();
                    board.playerSlots[board.secondAllySeat].onRoundEnd();
                    board.playerSlots[board.thirdAllySeat].onRoundEnd();
                }
            } else if (moveToNextSeat(board.currentPlayer.seat)) {
                board.playerSlots[board.firstAllySeat].onRoundEnd();
                board.playerSlots[board.secondAllySeat].onRoundEnd();
                board.playerSlots[board.thirdAllySeat].onRoundEnd();
            }
            return;
        } else {
            // Other modes go to the next living seat. Mode 88 with yxls set counts a round only on
            // reaching seat yxls. Bonus mode never counts rounds and calls whlw on the lord's
            // seat, or on xyl() when the lord is dead. Otherwise a round is counted on reaching
            // the lord's seat.
            i = nextAliveSeat(board.currentPlayer.seat);
            board.currentPlayer = board.playerSlots[i];
            if (board.mode == 88 && board.yxls > 0) {
                if (i != board.yxls)
                    return;
            } else if (board.bonusMode > 0) {
                if (i == (board.playerSlots[board.lordSeat].dead ? board.playerSlots[board.lordSeat].xyl() : board.lordSeat))
                    board.playerSlots[i].whlw();
                return;
            } else if (i != board.lordSeat)
                return;
            board.roundCount++;
            return;
        }
    }


    /**
     * Ends the round early. The status goes back to 0, the current seat gets xhh 2 and
     * lastActorSeat is cleared. advanceTurn then runs, and runPlayerTurn skips that seat's turn
     * once because of xhh before play moves on.
     */
    public void endRound() {
        board.gameStatus = 0;
        ui.refresh();
        context.logText("-==**\u2192_\u2192\u7ed3\u675f\u56de\u5408\uff01\u2190_\u2190**==-");
        int i = board.currentPlayer.seat;
        board.currentPlayer = board.playerSlots[i];
        board.playerSlots[i].xhh = 2;
        board.lastActorSeat = 0;
        advanceTurn();
    }

}
