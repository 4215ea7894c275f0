package excel.game;

import excel.ui.ExcelSGS;

/**
 * Skill activation and card-selection mechanics.
 * Handles dragon glaive re-strike chains, stone axe forced hits, and
 * jade-loss card discards.
 */
public final class SkillActions {

    GameController controller;
    GameState state;
    ExcelSGS ui;
    /** Set in a networked game; the local rules then only log what they would do. */
    public boolean isNetwork = false;

    /**
     * References are copied once here, so later reassignment of the controller's state or game
     * fields is not seen by this object.
     */
    public SkillActions(GameController controller) {
        this.controller = controller;
        state = controller.state;
        ui = controller.game;
    }

    /**
     * Handles the jade-bearer losing their jade artifact.
     * The human player may choose the cards to discard; otherwise 1 or 2
     * hand cards are discarded automatically.
     */
    public final void onJadeLost(Player victim) {
        // Without jade nothing is lost and nothing is discarded.
        int jade = victim.jadeCount();
        if (jade == 0) {
            return;
        }
        // The human player, outside auto mode, picks the cards. Declining the prompt falls through
        // to the automatic discard below, so the loss is never skipped.
        if (victim.seat == 1 && !state.autoPlay) {
            controller.view.actionName = "玉玺丢失";
            controller.promptWithChoice("玉玺丢失！弃2手牌！");
            if (state.confirmed) {
                victim.trigger("玉玺丢失弃牌", state.discardCount);
                return;
            }
        }
        // Discards one card for one jade and two for two or more. Jade is read once, so only one
        // of these branches runs.
        if (jade == 1) {
            controller.cardHelper.discardCards(victim, 1);
            controller.logMessage(victim.seat, 0, "丢失玉玺，自动丢弃1张手牌");
        }
        if (jade >= 2) {
            controller.cardHelper.discardCards(victim, 2);
            controller.logMessage(victim.seat, 0, "丢失玉玺，自动丢弃2张手牌");
        }
    }

    /**
     * Chooses up to two additional targets for a slash and stores them in the plan.
     * Returns whether a first additional target was chosen.
     */
    public final boolean chooseKillTargets(Player attacker, Plan plan) {
        // The first pending id is the slash card, so pendingIds must hold at least one entry.
        int cardId = (Integer) plan.pendingIds.get(0);
        String skillName = plan.viaSkill;
        // Zero means "no extra target". The return value relies on this, so slot 0 can never count
        // as a chosen target.
        plan.firstIndex = 0;
        plan.secondIndex = 0;

        Plan selectedPlan = new Plan();
        boolean hasFirst = controller.cardHelper.pickTarget(attacker, "杀", skillName, cardId, plan.target1.seat, selectedPlan);
        if (hasFirst) {
            plan.firstIndex = selectedPlan.indexI;
            plan.target2 = state.playerSlots[plan.firstIndex];
            // Tried only after a first target was found, and is given the first index as well. The
            // scratch plan is reused, so its index is overwritten.
            boolean hasSecond = controller.cardHelper.pickSecondTarget(attacker, "杀", skillName, cardId, plan.target1.seat, plan.firstIndex, selectedPlan);
            if (hasSecond) {
                plan.secondIndex = selectedPlan.indexI;
                plan.target3 = state.playerSlots[plan.secondIndex];
            }
        }

        return plan.firstIndex > 0;
    }

    /**
     * 青龙偃月刀: after a slash is dodged, keeps playing another slash at the
     * same target until one resolves or no further slash is played.
     */
    public final boolean useDragonBlade(Player attacker, Player blocker) {
        attacker.chainCount = 0;
        Plan plan = new Plan();
        boolean done = false;
        String skillTag = "";
        while (!done) {
            // Searches plain, then thunder, then fire slash. The chain stops once none of the
            // three is in hand.
            int matchCount = attacker.findWithPlan("杀", plan, 0);
            if (matchCount == 0) {
                matchCount = attacker.findWithPlan("雷杀", plan, 0);
            }
            if (matchCount == 0) {
                matchCount = attacker.findWithPlan("火杀", plan, 0);
            }
            if (matchCount == 0) {
                break;
            }

            int killCard;
            // A human who declines, or an AI facing a non-enemy, ends the chain by returning
            // false.
            if (attacker.seat == 1 && !state.autoPlay) {
                controller.view.actionName = "青龙偃月刀";
                controller.promptWithChoice("青龙偃月刀请您再出杀！");
                if (state.confirmed) {
                    killCard = state.selectedCard;
                    skillTag = state.pendingSkillName;
                } else {
                    return false;
                }
            } else {
                boolean hasKill = controller.cardHelper.isEnemy(attacker, blocker);
                if (hasKill) {
                    killCard = controller.drawHelper.findShaCard(attacker, blocker, "青龙偃月刀", plan);
                } else {
                    return false;
                }
            }
            // Zero means no slash was chosen, which ends the chain.
            if (killCard == 0) {
                break;
            }

            // The deck id is taken before useCard and is what the log and the new pending list
            // carry.
            int killSlot = attacker.cardAt(killCard);
            controller.logSkill(attacker.seat, 0, "发动青龙偃月刀，再出杀！", true, killSlot, "杀", "");

            attacker.useCard(killCard, "使用");

            attacker.fengpo = 0;
            attacker.trigger("强识", 3);
            attacker.addEffect("渐营", plan);
            attacker.addEffect("星舞1", plan);
            attacker.hasSkill("奔袭");
            // The plan is cleared after the effects above have used it. The skill name is then
            // restored, and it stays empty unless a human picked one.
            plan.reset();
            plan.viaSkill = skillTag;

            plan.pendingIds.add(killSlot);
            //继续出杀
            controller.drawHelper.prepareSha(attacker, plan);
            // A resolved slash ends the loop. Otherwise 猛进 is applied and another slash is sought.
            boolean resolved = controller.drawHelper.resolveSha(blocker, attacker, plan);
            if (resolved) {
                done = true;
            } else {
                attacker.applyEffect("猛进", blocker);
            }
        }
        // Returns false on every path; callers learn nothing from the result.
        return false;
    }

    /**
     * 贯石斧: discards two hand cards to force the slash to hit.
     */
    public final boolean useStoneAxe(Player attacker, Player blocker, Plan plan) {
        boolean activated = false;
        int jadeCount = attacker.jadeCount();
        // Needs at least three hand cards before the skill is offered.
        if (attacker.handCount() >= 3) {
            if (attacker.seat == 1 && !state.autoPlay) {
                // The human is asked twice, first to confirm and then to pick two cards. Declining
                // either step returns false.
                controller.promptConfirm("是否发动【贯石斧】？");
                if (!state.confirmed) {
                    return activated;
                }
                controller.view.actionName = "贯石斧";
                controller.promptWithChoice("请选择需要丢弃的两张手牌");
                if (!state.confirmed) {
                    return activated;
                }
                attacker.trigger("贯石斧弃牌", state.discardCount);
            } else {
                // The AI uses it only with at least 2 jade, against an enemy, and when jade minus
                // 桃 count is at least 2. For example, 3 jade with two 桃 gives 1, so it is skipped.
                if (jadeCount >= 2) {
                    boolean enemy = controller.cardHelper.isEnemy(attacker, blocker);
                    if (enemy) {
                        int priority = jadeCount - attacker.countCards("桃");
                        if (priority >= 2) {
                            controller.cardHelper.discardCards(attacker, 2);
                        } else {
                            return activated;
                        }
                    } else {
                        return activated;
                    }
                } else {
                    return activated;
                }
            }
            // Reached only after the discard, so a true result always means the hit was forced.
            controller.logMessage(attacker.seat, 0, "发动【贯石斧】技能，弃掉两张牌强制命中");
            controller.drawHelper.applyHit(blocker, attacker, plan);
            activated = true;
        }
        return activated;
    }

    // Per-skill routines called through Player.skills. Each takes the acting seat first; a
    // routine without an effect of its own fires the seat's skill hook of the same name.

    private int living() {
        int n = 0;
        for (int i = 1; i <= 8; i++) {
            if (state.playerSlots[i] != null && !state.playerSlots[i].dead && !state.playerSlots[i].excluded) {
                n++;
            }
        }
        return n;
    }

    /** Every other living seat owning the skill draws a card. */
    private void othersDraw(Player p, String skill) {
        for (int i = 1; i <= 8; i++) {
            Player q = state.playerSlots[i];
            if (q != null && q != p && !q.dead && !q.excluded && q.trigger(skill)) {
                controller.cardHelper.drawCards(q, 1);
            }
        }
    }

    /** Number of living seats. */
    public final int renshu(Player p) {
        return living();
    }

    /** The seat may act on its own (is in play). */
    public final boolean isAllowed(Player p) {
        return !p.dead && !p.excluded;
    }

    /** 截辎: when a seat skips its draw phase, a seat with the skill draws a card. */
    public final void jiezi(Player p) {
        othersDraw(p, "截辎");
    }

    /** 妄尊: at the lord's turn start a seat with the skill draws a card. */
    public final void wangzun(Player p) {
        if (p.seat == state.lordSeat) {
            othersDraw(p, "妄尊");
        }
    }

    /** 窃听: after another seat's turn a seat with the skill draws a card. */
    public final void qieting(Player p) {
        othersDraw(p, "窃听");
    }

    /** 摸牌 granted for one turn: draw a card, then the skill goes. */
    public final void mopai(Player p) {
        if (p.trigger("摸牌")) {
            controller.cardHelper.drawCards(p, 1);
            p.removeSkill("摸牌");
        }
    }

    /** 返乡 may awaken: the seat owns it and is wounded. */
    public final boolean fanxiang(Player p) {
        return p.hasSkill("返乡") && p.hp < p.maxHp;
    }

    /** 盗书: takes a random hand card from the target. */
    public final void daoshu(Player p, Player target) {
        if (target.handCount() > 0 && p.triggerOn("盗书", target)) {
            target.getcard1(p, 1 + new java.util.Random().nextInt(target.handCount()), "盗书");
        }
    }

    /**
     * 龙吟: a seat with the skill may pay a card to let a friend's slash go uncounted (seat 1
     * confirms); a red one (type 1) also draws.
     */
    public final void longyin(Player source, int type) {
        for (int i = 1; i <= 8; i++) {
            Player q = state.playerSlots[i];
            boolean used = q != null && !q.dead && q.cardCount() > 0 && q.hasActiveSkill("龙吟") && controller.cardHelper.isFriendly(q, source);
            if (used && q.seat == 1 && !state.autoPlay) {
                controller.promptConfirm("是否发动龙吟");
                used = state.confirmed;
            }
            if (used && q.triggerOn("龙吟", source)) {
                q.removeCard(q.handCount() > 0 ? q.handCount() : q.findSlot("", ""), "龙吟");
                source.shaUsedCount = 0;
                if (type == 1) {
                    controller.cardHelper.drawCards(q, 1);
                }
                return;
            }
        }
    }

    /** The victim discards one card for the source's 谋. */
    public final void qipai1(Player victim, Player source) {
        if (victim.cardCount() > 0) {
            victim.removeCard(victim.handCount() > 0 ? victim.handCount() : victim.findSlot("", ""), "弃牌");
        }
        source.mou = 0;
    }

    /** The skill text names the skill shown for the log line. */
    public final String qfyx(Player p, String skill) {
        return skill == null ? "" : skill;
    }

    /** Level of the logged skill for the seat, 0 if it does not own it. */
    public final int jnt(Player p, String skill) {
        return skill == null || skill.equals("") ? 0 : p.skillValue(skill);
    }

    /** The seat counts as having started its turn once (dc = 1). */
    public final void dc(Player p) {
        p.dc = 1;
    }

    public final void MIAOSHU(Player p) { p.trigger("MIAOSHU"); }
    public final void bjql(Player p) { p.trigger("bjql"); }
    public final void mbql(Player p) { p.trigger("mbql"); }
    public final void hdym(Player p) { p.trigger("hdym"); }
    public final void hymp(Player p) { p.trigger("hymp"); }
    public final void kbmp(Player p) { p.trigger("kbmp"); }
    public final void dcj(Player p) { p.trigger("dcj"); }
    public final void zj(Player p) { p.trigger("zj"); }
    public final void wg(Player p) { p.trigger("wg"); }
    public final void yxrs(Player p) { p.trigger("yxrs"); }
    public final void duorui(Player p) { p.trigger("夺锐"); }
    public final void wengua(Player p) { p.trigger("问卦"); }
    public final void sidi(Player p) { p.trigger("司敌"); }
    public final void jtqc(Player p) { p.trigger("jtqc"); }
    public final void jj(Player p, Player target) { target.triggerOn("jj", p); }
    public final void qy(Player p, Plan plan) { p.triggerOn("qy", plan.target1, plan); }
    public final void xzmbs(Player p, Plan plan) { p.triggerOn("xzmbs", plan.target1, plan); }
    public final void xzmbs1(Player p, Plan plan) { p.triggerOn("xzmbs1", plan.target1, plan); }
    public final void xzmbs2(Player p, Plan plan) { p.triggerOn("xzmbs2", plan.target1, plan); }
    public final void xzmbs3(Player p, Plan plan) { p.triggerOn("xzmbs3", plan.target1, plan); }

    /** fj: the turn has reached its finish; fj is kept on the seat. */
    public final void fj(Player p) {
        p.fj = 1;
    }

    /** jshh: set when a skill ends the turn (the turn code checks jshh != 0). */
    public final void jshh(Player p) {
        if (p.trigger("jshh")) {
            p.jshh = 1;
        }
    }
}
