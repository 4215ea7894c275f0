package excel.game;

import excel.ui.ExcelSGS;

/**
 * Skill activation and card-selection mechanics.
 * Handles dragon glaive re-strike chains, stone axe forced hits, and
 * jade-loss card discards.
 */
public final class SkillActions {

    GameController game;
    GameState rules;
    ExcelSGS ui;

    /**
     * References are copied once here, so later reassignment of the controller's state or game
     * fields is not seen by this object.
     */
    public SkillActions(GameController controller) {
        game = controller;
        rules = game.state;
        ui = game.game;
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
        if (victim.playerId == 1 && !rules.isAuto) {
            game.view.text = "玉玺丢失";
            game.promptWithChoice("玉玺丢失！弃2手牌！");
            if (rules.canDiscard) {
                victim.trigger("玉玺丢失弃牌", rules.discardCount);
                return;
            }
        }
        // Discards one card for one jade and two for two or more. Jade is read once, so only one
        // of these branches runs.
        if (jade == 1) {
            game.cardHelper.discardCards(victim, 1);
            game.logMessage(victim.playerId, 0, "丢失玉玺，自动丢弃1张手牌");
        }
        if (jade >= 2) {
            game.cardHelper.discardCards(victim, 2);
            game.logMessage(victim.playerId, 0, "丢失玉玺，自动丢弃2张手牌");
        }
    }

    /**
     * Chooses up to two additional targets for a slash and stores them in the plan.
     * Returns whether a first additional target was chosen.
     */
    public final boolean chooseKillTargets(Player attacker, Plan plan) {
        // The first pending id is the slash card, so pendingIds must hold at least one entry.
        int cardId = (Integer) plan.pendingIds.get(0);
        String skillName = plan.skillName;
        // Zero means "no extra target". The return value relies on this, so slot 0 can never count
        // as a chosen target.
        plan.firstIndex = 0;
        plan.secondIndex = 0;

        Plan selectedPlan = new Plan();
        boolean hasFirst = game.cardHelper.pickTarget(attacker, "杀", skillName, cardId, plan.target1.playerId, selectedPlan);
        if (hasFirst) {
            plan.firstIndex = selectedPlan.index;
            plan.target2 = rules.playerSlots[plan.firstIndex];
            // Tried only after a first target was found, and is given the first index as well. The
            // scratch plan is reused, so its index is overwritten.
            boolean hasSecond = game.cardHelper.pickSecondTarget(attacker, "杀", skillName, cardId, plan.target1.playerId, plan.firstIndex, selectedPlan);
            if (hasSecond) {
                plan.secondIndex = selectedPlan.index;
                plan.target3 = rules.playerSlots[plan.secondIndex];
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
            if (attacker.playerId == 1 && !rules.isAuto) {
                game.view.text = "青龙偃月刀";
                game.promptWithChoice("青龙偃月刀请您再出杀！");
                if (rules.canDiscard) {
                    killCard = rules.selectedCard;
                    skillTag = rules.pendingName;
                } else {
                    return false;
                }
            } else {
                boolean hasKill = game.cardHelper.isEnemy(attacker, blocker);
                if (hasKill) {
                    killCard = game.drawHelper.chooseKillCard(attacker, blocker, "青龙偃月刀", plan);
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
            int killSlot = attacker.getCardAt(killCard);
            game.logSkill(attacker.playerId, 0, "发动青龙偃月刀，再出杀！", true, killSlot, "杀", "");

            attacker.useCard(killCard, "使用");

            attacker.fengpo = 0;
            attacker.trigger("强识", 3);
            attacker.addEffect("渐营", plan);
            attacker.addEffect("星舞1", plan);
            attacker.hasSkill("奔袭");
            // The plan is cleared after the effects above have used it. The skill name is then
            // restored, and it stays empty unless a human picked one.
            plan.reset();
            plan.skillName = skillTag;

            plan.pendingIds.add(killSlot);
            //继续出杀
            game.drawHelper.playKill(attacker, plan);
            // A resolved slash ends the loop. Otherwise 猛进 is applied and another slash is sought.
            boolean resolved = game.drawHelper.resolveKill(blocker, attacker, plan);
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
        if (attacker.getHandSize() >= 3) {
            if (attacker.playerId == 1 && !rules.isAuto) {
                // The human is asked twice, first to confirm and then to pick two cards. Declining
                // either step returns false.
                game.logPrompt("是否发动【贯石斧】？");
                if (!rules.canDiscard) {
                    return activated;
                }
                game.view.text = "贯石斧";
                game.promptWithChoice("请选择需要丢弃的两张手牌");
                if (!rules.canDiscard) {
                    return activated;
                }
                attacker.trigger("贯石斧弃牌", rules.discardCount);
            } else {
                // The AI uses it only with at least 2 jade, against an enemy, and when jade minus
                // 桃 count is at least 2. For example, 3 jade with two 桃 gives 1, so it is skipped.
                if (jadeCount >= 2) {
                    boolean enemy = game.cardHelper.isEnemy(attacker, blocker);
                    if (enemy) {
                        int priority = jadeCount - attacker.countCards("桃");
                        if (priority >= 2) {
                            game.cardHelper.discardCards(attacker, 2);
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
            game.logMessage(attacker.playerId, 0, "发动【贯石斧】技能，弃掉两张牌强制命中");
            game.drawHelper.forceHit(blocker, attacker, plan);
            activated = true;
        }
        return activated;
    }
}
