/*
 * Decides whether a hand card should be equipped and then equips it. pickDefenseCard is static and
 * returns the hand id of an armor worth putting on, or 0. shouldUseCard judges a weapon, partly by
 * setting user.tempCardId to the candidate, asking drawHelper.findShaTarget whether a slash target
 * then exists, and resetting tempCardId to 0. Each equip method reads the hand position from
 * plan.sortedIds[0] and the card id from plan.pendingIds[0], plays the card, fires one fixed run
 * of equip hooks, fills the slot, records the card's owner and pauses 1000 ms. The armor and horse
 * equips share a keep-or-replace rule, and while chupai > 0 they only report that equipping is
 * allowed.
 */
package excel.game;

import excel.ui.ExcelSGS;

/**
 * Equipment system mechanics.
 * Handles armor valuation, weapon recasting, and card equip decisions
 * for both human and AI players.
 */
public final class EquipActions {

    /**
     * Copied once from the controller in the constructor: rules is game.state and ui is game.game,
     * so both must be set on the controller before this object is built.
     */
    GameController game;
    GameState rules;
    ExcelSGS ui;

    public EquipActions(GameController controller) {
        game = controller;
        rules = game.state;
        ui = game.game;
    }

    /**
     * Picks the armor card in hand worth equipping, or 0 when none should be.
     */
    public static int pickDefenseCard(Player attacker, Plan plan) {
        // Stays 0 unless a branch below picks a card, so 0 means "equip nothing".
        int defenseCard = 0;
        // Cleared so that findCard and findWithPlan search without leftovers from an earlier call.
        plan.reset();
        int armorId = attacker.findCard("防具", plan);
        if (armorId == 0) {
            return 0;
        }
        // Library index of the found hand card. The later name and suit checks read CardLibrary
        // with it.
        int armorSlot = attacker.cardAt(armorId);
        if (attacker.armor == 0) {
            // With no armor worn, any of these six effects means no armor is wanted.
            if (attacker.hasEffect("八阵") || attacker.hasEffect("仁王") || attacker.hasEffect("镜铠") || attacker.hasEffect("蛮甲") || attacker.hasEffect("藤甲") || attacker.hasEffect("毅重")) {
                return 0;
            }
            // A wounded player prefers 白银狮子 and returns it at once.
            if (attacker.hp < attacker.maxHp) {
                int silverLionId = attacker.findWithPlan("白银狮子", plan, 0);
                if (silverLionId > 0) {
                    return silverLionId;
                }
            }
            // Preference order with no armor worn: 八卦阵, then 藤甲, then any other armor in hand.
            int eightTrigId = attacker.findWithPlan("八卦阵", plan, 0);
            if (eightTrigId > 0) {
                defenseCard = eightTrigId;
            } else {
                int vineId = attacker.findWithPlan("藤甲", plan, 0);
                if (vineId > 0) {
                    defenseCard = vineId;
                } else {
                    int cardId = attacker.findCard("防具", plan);
                    if (cardId > 0) {
                        defenseCard = cardId;
                    }
                }
            }
        } else {
            // Suit of the worn armor. The suit-change rules below only accept a new armor whose
            // suit differs from this one.
            String equippedSuit = CardLibrary.cards[attacker.armor].suit;
            String armor = attacker.getArmorName(attacker);
            if (armor == "八卦阵") {
                if (attacker.hp < attacker.maxHp) {
                    int silverId = attacker.findWithPlan("白银狮子", plan, 0);
                    if (silverId > 0) {
                        // Only below 2 hp and without 龙魂 may 八卦阵 give way to 白银狮子, and only if the
                        // hand holds more than one armor.
                        if (attacker.hp < 2 && !attacker.hasEffect("龙魂")) {
                            if (attacker.skills.isNetwork) {
                                new StringBuilder("获取手牌类型数量").append("防具").toString();
                            }
                            int armorCount = 0;
                            for (int index = 0; index < attacker.hand.size(); index++) {
                                int cardId = (Integer) attacker.hand.get(index);
                                String name = CardLibrary.cards[cardId].type;
                                String cardName = attacker.cardName(cardId);
                                // A 杀 is counted as 基本牌 whatever its library type says, so it
                                // never adds to the armor count.
                                if (cardName == "杀") {
                                    name = "基本牌";
                                }
                                if (name == "防具") {
                                    armorCount++;
                                }
                            }
                            // For example, two armor cards in hand give armorCount 2, and the 白银狮子
                            // id is returned.
                            if (armorCount > 1) {
                                return silverId;
                            }
                        }
                    }
                }
                // With 枭姬, any armor in hand is still chosen over the worn 八卦阵.
                if (attacker.hasEffect("枭姬")) {
                    int defensiveHandId = attacker.findCard("防具", plan);
                    if (defensiveHandId > 0) {
                        defenseCard = defensiveHandId;
                    }
                }
            } else if (attacker.getArmorName(attacker) == "白银狮子" && attacker.hp < attacker.maxHp) {
                // A worn 白银狮子 on a wounded player gives way to the first armor found in hand.
                defenseCard = armorId;
            } else {
                // A hand 八卦阵 is returned at once for a player with 天妒 or 雷击.
                if (CardLibrary.cards[armorSlot].name == "八卦阵") {
                    if (attacker.hasEffect("天妒")) {
                        return armorId;
                    }
                    if (attacker.hasEffect("雷击")) {
                        return armorId;
                    }
                }
                if (attacker.hasEffect("枭姬")) {
                    defenseCard = armorId;
                } else if (attacker.hasEffect("连营")) {
                    defenseCard = armorId;
                } else if (attacker.hasEffect("儒雅")) {
                    defenseCard = armorId;
                } else if (attacker.hasEffect("连营1")) {
                    defenseCard = armorId;
                } else if (attacker.hasEffect("空城") && attacker.jadeCount() == 1) {
                    defenseCard = armorId;
                } else if (attacker.getDamageCount() > 0 && (!attacker.hasEffect("克己") || attacker.extraCount != 0)) {
                    if (attacker.hasEffect("雷击") && (CardLibrary.cards[armorSlot].suit == "黑桃" || CardLibrary.cards[armorSlot].suit == "梅花")
                            && equippedSuit != CardLibrary.cards[armorSlot].suit) {
                        defenseCard = armorId;
                    } else if (attacker.hasEffect("急救") && (CardLibrary.cards[armorSlot].suit == "方块" || CardLibrary.cards[armorSlot].suit == "红桃")
                            && equippedSuit != CardLibrary.cards[armorSlot].suit) {
                        defenseCard = armorId;
                    } else if (attacker.hasEffect("武圣") && (CardLibrary.cards[armorSlot].suit == "方块" || CardLibrary.cards[armorSlot].suit == "红桃")
                            && equippedSuit != CardLibrary.cards[armorSlot].suit) {
                        defenseCard = armorId;
                    }
                }
            }
        }
        return defenseCard;
    }

    /**
     * Determines whether the bearer should equip a specific weapon card from hand.
     * Checks weapon conflict rules (玉玺, 诸葛连弩, 青釭剑, etc.).
     */
    public final boolean shouldUseCard(Player user, int cardSlot, boolean result) {
        String currentWeapon = "";
        Plan plan = new Plan();
        // A 神戟 owner never equips a weapon through this check.
        if (user.hasSkill("神戟")) {
            return false;
        }
        if (rules.mode == 90) {
        }
        // 0 means the weapon slot is empty, and currentWeapon then stays "".
        int weaponCard = user.weapon;
        if (weaponCard > 0) {
            currentWeapon = CardLibrary.cards[weaponCard].name;
        }
        // The effects 青龙, 皇命 and 远射 each reject the weapon before the card is looked at.
        if (user.hasEffect("青龙")) {
            result = false;
        } else if (user.hasEffect("皇命")) {
            result = false;
        } else if (user.hasEffect("远射")) {
            result = false;
        } else {
            int slot = user.cardAt(cardSlot);
            String cardName = CardLibrary.cards[slot].name;
            // A worn 玉玺 is never replaced.
            if (currentWeapon == "玉玺") {
                result = false;
            } else if (user.hasEffect("裸衣") && cardName == "玉玺") {
                result = false;
            } else if (user.hasEffect("枭姬")) {
                result = true;
            } else if (weaponCard == 0) {
                // With an empty slot, 咆哮 rejects 诸葛连弩. Any other weapon is taken if it gives a
                // slash target; if it does not, the caller's result is returned unchanged.
                if (user.hasEffect("咆哮") && cardName == "诸葛连弩") {
                    result = false;
                } else {
                    // test whether a slash target exists with the new weapon equipped
                    user.tempCardId = slot;
                    // tempCardId is reset to 0 on both outcomes so that later target searches see
                    // only the real weapon.
                    boolean ok = game.drawHelper.findShaTarget(user, false, plan);
                    if (ok) {
                        user.tempCardId = 0;
                        result = true;
                    } else {
                        user.tempCardId = 0;
                    }
                }
            } else if (user.isBlocked()) {
                // If a target exists with the current weapon, a swap is considered only while
                // wearing 诸葛连弩. Then 青釭剑 is taken against a target wearing 八卦阵, or 雌雄双股剑 against a
                // target of the other gender, if the search still succeeds with it.
                boolean ok = game.drawHelper.findShaTarget(user, false, plan);
                if (ok) {
                    if (currentWeapon != "诸葛连弩") {
                        return false;
                    }
                    if (plan.target1.getArmorName(user) == "八卦阵" && cardName == "青釭剑") {
                        user.tempCardId = slot;
                        ok = game.drawHelper.findShaTarget(user, false, plan);
                        user.tempCardId = 0;
                        return ok;
                    }
                    if (user.gender != plan.target1.gender && cardName == "雌雄双股剑") {
                        user.tempCardId = slot;
                        ok = game.drawHelper.findShaTarget(user, false, plan);
                        user.tempCardId = 0;
                        return ok;
                    }
                } else {
                    // With no target now, the weapon is equipped only if it creates one.
                    user.tempCardId = slot;
                    ok = game.drawHelper.findShaTarget(user, false, plan);
                    if (ok) {
                        user.tempCardId = 0;
                        return true;
                    }
                    user.tempCardId = 0;
                }
                // Any other blocked case, including a 诸葛连弩 wearer with no matching swap, rejects
                // the weapon.
                result = false;
            } else {
                // Otherwise a worn weapon is replaced only by 诸葛连弩, when one is not already worn
                // and the player lacks 咆哮.
                boolean conflict = currentWeapon != "诸葛连弩" && cardName == "诸葛连弩" && !user.hasEffect("咆哮");
                result = conflict;
            }
        }
        return result;
    }

    /**
     * Recasts (重铸) a weapon card: discard it to draw 1 card.
     */
    public final boolean recastWeapon(Player user, int cardSlot) {
        rules.traceLog.add("重铸武器");
        // The library id is looked up before useCard so the log line below names the card at this
        // hand position.
        int slot = user.cardAt(cardSlot);
        user.useCard(cardSlot, "重铸");
        // The recast always draws exactly one card, and the method always returns true.
        game.cardHelper.drawCards(user, 1);
        // The log entry is written only when showMode is 0.
        if (rules.showMode == 0) {
            game.logSkill(user.seat, 0, "重铸武器牌", true, slot, "重铸", "");
        }
        return true;
    }

    /**
     * Equips a weapon card from hand to the player's weapon slot
     * and triggers equip-event skills.
     */
    public final boolean equipWeapon(Player user, Plan plan) {
        rules.traceLog.add("装备武器");
        // sortedIds[0] is the hand position and pendingIds[0] is the deck id. Both lists must be
        // non-empty.
        int equipId = (Integer) plan.sortedIds.get(0);
        int equipSlot = (Integer) plan.pendingIds.get(0);
        // Unlike the armor and horse equips, there is no keep-or-replace check: the weapon is
        // always equipped and the method returns true.
        game.logSkill(user.seat, 0, "装备武器", false, equipSlot, "装备", "");
        // xp is zeroed both before and after useCard, so anything useCard sets in it does not
        // survive.
        user.xp = 0;
        user.targetState = 1;
        user.useCard(equipId, "装备");
        user.xp = 0;
        user.sps++;
        user.shanjia++;
        // The same hook run (xzmbs3, 强识 with 2, 渐营 and 星舞1 with the card id) follows every equip
        // in this class, in this order.
        user.skills.xzmbs3(user, plan);
        user.hasSkill("祈祷");
        user.trigger("强识", 2);
        user.trigger("渐营", equipSlot);
        user.trigger("星舞1", equipSlot);
        user.hasSkill("奔袭");
        user.hasSkill("图射");
        user.setWeapon("装备");
        // The slot holds the library id, and the card's owner is set to the wearer's seat so both
        // sides agree.
        user.weapon = equipSlot;
        CardLibrary.cards[equipSlot].owner = user.seat;
        String name = CardLibrary.cards[equipSlot].name;
        // 丈八蛇矛 shows effect 119. Any other weapon clears the effect list instead.
        if (name == "丈八蛇矛") {
            Player.showEffect(user.effect, 119);
        } else {
            user.effect.clear();
        }
        // Pauses 1000 ms after the equip.
        game.cardHelper.pause(1000L);
        // Closes the targetState 1 set at the start.
        user.targetState = 0;
        return true;
    }

    /**
     * Equips armor (防具) from hand to the player's armor slot.
     * Validates blocking conditions before allowing the equip.
     */
    public final boolean equipArmor(Player user, Plan plan) {
        boolean result = false;
        // targetState is raised only outside the play phase (chupai <= 0). The end of the method
        // lowers it again and clears qxzb.
        if (user.chupai <= 0) {
            user.targetState = 1;
        }
        rules.traceLog.add("装备防具");
        int equipId = (Integer) plan.sortedIds.get(0);
        int equipSlot = (Integer) plan.pendingIds.get(0);
        String armorName = CardLibrary.cards[equipSlot].name;
        boolean allowEquip = true;
        // A positive qxzb skips every check and equips directly.
        if (user.qxzb <= 0) {
            int oldArmor = user.armor;
            // AI players keep the current armor unless a skill favours replacing it
            if (user.chupai > 0 || user.seat != 1 || rules.autoPlay) {
                // Any of these blocking effects keeps the current armor, even when none is worn.
                if (user.hasEffect("父荫") || user.hasEffect("八阵") || user.hasSkill("毅重") || user.hasEffect("仁王") || user.hasEffect("镜铠") || user.hasEffect("蛮甲") || user.hasEffect("藤甲")) {
                    allowEquip = false;
                } else {
                    // With no armor worn, nothing here blocks the equip.
                    if (oldArmor > 0) {
                        String oldArmorName = CardLibrary.cards[oldArmor].name;
                        // The worn armor is kept unless a rule below favours the new one. These
                        // rules are: 枭姬; 天妒 or 雷击 moving onto 八卦阵; 连营 or 连营1; 儒雅; a worn 白银狮子 while wounded;
                        // or damage with a suit change. The suit change counts for 雷击 to 黑桃, or
                        // for 急救 or 武圣 to red.
                        if (!user.hasEffect("枭姬")
                                && (!user.hasEffect("天妒") || oldArmorName == "八卦阵" || armorName != "八卦阵")
                                && (!user.hasEffect("雷击") || oldArmorName == "八卦阵" || armorName != "八卦阵")) {
                            if (!user.hasEffect("连营") && !user.hasEffect("连营1")
                                    && !user.hasEffect("儒雅") && (oldArmorName != "白银狮子" || user.maxHp <= user.hp)
                                    && (user.getDamageCount() <= 0 || user.hasEffect("克己") && user.extraCount == 0
                                    || (!user.hasEffect("雷击") || CardLibrary.cards[equipSlot].suit != "黑桃"
                                    || CardLibrary.cards[oldArmor].suit == CardLibrary.cards[equipSlot].suit)
                                    && (!user.hasEffect("急救") && !user.hasEffect("武圣")
                                    || CardLibrary.cards[equipSlot].suit != "方块" && CardLibrary.cards[equipSlot].suit != "红桃"
                                    || CardLibrary.cards[oldArmor].suit == CardLibrary.cards[equipSlot].suit))) {
                                allowEquip = false;
                            }
                        }
                    }
                    // during the play phase only the decision is reported
                    if (allowEquip && user.chupai > 0) {
                        return true;
                    }
                }
            }
        }
        // Same equip sequence as equipWeapon, but it fills the armor slot and has no effect
        // display.
        if (allowEquip) {
            game.logSkill(user.seat, 0, "装备防具", false, equipSlot, "装备", "");
            user.xp = 0;
            user.useCard(equipId, "装备");
            user.xp = 0;
            user.sps++;
            user.shanjia++;
            user.skills.xzmbs3(user, plan);
            user.hasSkill("祈祷");
            user.trigger("强识", 2);
            user.trigger("渐营", equipSlot);
            user.trigger("星舞1", equipSlot);
            user.hasSkill("奔袭");
            user.hasSkill("图射");
            user.setArmor("装备");
            user.armor = equipSlot;
            CardLibrary.cards[equipSlot].owner = user.seat;
            game.cardHelper.pause(1000L);
            result = true;
        }
        // Undoes the phase-outside setup: targetState returns to 0 and qxzb is cleared, so the
        // next equip runs the checks again.
        if (user.chupai <= 0) {
            user.targetState = 0;
            user.qxzb = 0;
        }
        return result;
    }

    /**
     * Equips an attack horse (攻击马) from hand to the player's attack-horse slot.
     * Validates blocking conditions.
     */
    public final boolean equipAttackHorse(Player user, Plan plan) {
        boolean result = false;
        if (user.chupai <= 0) {
            user.targetState = 1;
        }
        rules.traceLog.add("装备攻击马");
        int equipId = (Integer) plan.sortedIds.get(0);
        int equipSlot = (Integer) plan.pendingIds.get(0);
        boolean allowEquip = true;
        if (user.qxzb <= 0) {
            // oldHorse is the worn attack horse's library id, and 0 means the slot is empty.
            int oldHorse = user.offHorse;
            // AI players keep the current horse unless a skill favours replacing it
            if (user.chupai > 0 || user.seat != 1 || rules.autoPlay) {
                // The horse rule is the armor rule without the blocking effects, 天妒, 雷击 onto 八卦阵
                // and the wounded 白银狮子 case. For example, with 雷击 and one damage, a worn 红桃 horse
                // is replaced by a 黑桃 one, because the suits differ and so the block fails.
                if (oldHorse > 0 && !user.hasEffect("枭姬") && !user.hasEffect("连营") && !user.hasEffect("连营1")
                        && !user.hasEffect("儒雅") && (user.getDamageCount() <= 0 || user.hasEffect("克己") && user.extraCount == 0
                        || (!user.hasEffect("雷击") || CardLibrary.cards[equipSlot].suit != "黑桃"
                        || CardLibrary.cards[oldHorse].suit == CardLibrary.cards[equipSlot].suit)
                        && (!user.hasEffect("急救") && !user.hasEffect("武圣")
                        || CardLibrary.cards[equipSlot].suit != "方块" && CardLibrary.cards[equipSlot].suit != "红桃"
                        || CardLibrary.cards[oldHorse].suit == CardLibrary.cards[equipSlot].suit))) {
                    allowEquip = false;
                } else if (user.chupai > 0) {
                    return true;
                }
            }
        }
        if (allowEquip) {
            game.logSkill(user.seat, 0, "装备攻击马", false, equipSlot, "装备", "");
            user.xp = 0;
            user.useCard(equipId, "装备");
            user.xp = 0;
            user.sps++;
            user.shanjia++;
            user.skills.xzmbs3(user, plan);
            user.hasSkill("祈祷");
            user.trigger("强识", 2);
            user.trigger("渐营", equipSlot);
            user.trigger("星舞1", equipSlot);
            user.hasSkill("奔袭");
            user.hasSkill("图射");
            user.setAttackHorse("装备");
            user.offHorse = equipSlot;
            CardLibrary.cards[equipSlot].owner = user.seat;
            game.cardHelper.pause(1000L);
            result = true;
        }
        // Restores targetState and clears qxzb as in equipArmor.
        if (user.chupai <= 0) {
            user.targetState = 0;
            user.qxzb = 0;
        }
        return result;
    }

    /**
     * Equips a defense horse (防御马) from hand to the player's defense-horse slot.
     * Validates blocking conditions.
     */
    public final boolean equipDefenseHorse(Player user, Plan plan) {
        boolean result = false;
        if (user.chupai <= 0) {
            user.targetState = 1;
        }
        rules.traceLog.add("装备防御马");
        int equipId = (Integer) plan.sortedIds.get(0);
        int equipSlot = (Integer) plan.pendingIds.get(0);
        boolean allowEquip = true;
        if (user.qxzb <= 0) {
            // Same keep-or-replace rule as equipAttackHorse, applied to the defense-horse slot.
            int oldHorse = user.defHorse;
            // AI players keep the current horse unless a skill favours replacing it
            if (user.chupai > 0 || user.seat != 1 || rules.autoPlay) {
                if (oldHorse > 0 && !user.hasEffect("枭姬") && !user.hasEffect("连营") && !user.hasEffect("连营1")
                        && !user.hasEffect("儒雅") && (user.getDamageCount() <= 0 || user.hasEffect("克己") && user.extraCount == 0
                        || (!user.hasEffect("雷击") || CardLibrary.cards[equipSlot].suit != "黑桃"
                        || CardLibrary.cards[oldHorse].suit == CardLibrary.cards[equipSlot].suit)
                        && (!user.hasEffect("急救") && !user.hasEffect("武圣")
                        || CardLibrary.cards[equipSlot].suit != "方块" && CardLibrary.cards[equipSlot].suit != "红桃"
                        || CardLibrary.cards[oldHorse].suit == CardLibrary.cards[equipSlot].suit))) {
                    allowEquip = false;
                } else if (user.chupai > 0) {
                    return true;
                }
            }
        }
        if (allowEquip) {
            game.logSkill(user.seat, 0, "装备防御马", false, equipSlot, "装备", "");
            user.xp = 0;
            user.useCard(equipId, "装备");
            user.xp = 0;
            user.sps++;
            user.shanjia++;
            user.skills.xzmbs3(user, plan);
            user.hasSkill("祈祷");
            user.trigger("强识", 2);
            user.trigger("渐营", equipSlot);
            user.trigger("星舞1", equipSlot);
            user.hasSkill("奔袭");
            user.hasSkill("图射");
            user.setDefenseHorse("装备");
            // The slot takes the library id, and the owner is set as in the other equips.
            user.defHorse = equipSlot;
            CardLibrary.cards[equipSlot].owner = user.seat;
            game.cardHelper.pause(1000L);
            result = true;
        }
        // Restores targetState and clears qxzb only when the method set them up, outside the play
        // phase.
        if (user.chupai <= 0) {
            user.targetState = 0;
            user.qxzb = 0;
        }
        return result;
    }
}
