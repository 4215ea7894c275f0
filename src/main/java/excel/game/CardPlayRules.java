/*
 * Picks which cards a player uses to attack, decides whom automatically played seats attack, and
 * carries an attack through to damage. It also has two single-card plays on the user itself, one
 * that heals and one that sets a boost flag. Each finder resets a Plan and fills two index-aligned
 * lists: sortedIds holds hand or equipment positions and pendingIds holds card handles. It also
 * fills viaSkill and returns the first position, or 0. playSha runs prepareSha to derive
 * weaponType, element and color, logs and discards the cards, and calls resolveSha per target
 * slot. resolveSha forces a hit or calls askDodge, and both end in applyHit, which totals damage
 * and calls dealDamage; a nonzero room.gameStatus makes most steps stop and report true.
 */
package excel.game;

import java.util.Random;

/**
 * Keeps only the controller and its state. Every method works on the Player and Plan arguments
 * plus room.playerSlots, which all seat loops read at indices 1 through 8.
 */
public final class CardPlayRules
{
    /**
     * Source of the helpers (cardHelper, seatHelper, view) and of the log and prompt calls used
     * throughout.
     */
    private GameController context;
    /**
     * Holds the reference read from context.state when the constructor ran. All later reads of
     * seats, current player and gameStatus go through this cached reference.
     */
    private GameState room;

    public CardPlayRules(GameController context)
    {
        this.context = context;
        // Must come after context is assigned, since the state is read from it.
        this.room = this.context.state;
    }

    private int findCardSlot(Player source, Player target, String type, String shaNames, Plan plan)
    {
        // Forwards shaNames as shaName and passes the literal for both card-name filters.
        return this.findCardSlot(source, target, type, shaNames, "", "", plan);
    }

    private int findCardSlot(Player source, Player target, String type, String shaName1, String cardName1, Plan plan)
    {
        // Forwards the literal as shaName, shaName1 as the first card-name filter and the argument
        // called cardName1 as the second filter, cardName2.
        return this.findCardSlot(source, target, type, "", shaName1, cardName1, plan);
    }

    /**
     * Looks for one card the source can use against target and returns its position: 1 to
     * handCount for a hand card, 28 to 31 for an equipment slot, or 0. Four searches run in a
     * fixed order and the first hit returns at once, so earlier searches take priority; within a
     * hand scan the leftmost eligible card wins. On a nonzero return exactly one position and its
     * handle have been added to plan. On 0 the plan is left as reset.
     */
    private int findCardSlot(Player source, Player target, String type, String shaName, String cardName1, String cardName2, Plan plan)
    {
        String altType = "";
        String weapon = "";
        String str3 = "" + shaName;
        // Cleared first, so results from an earlier search never mix with this one.
        plan.reset();

        Player user;
        // In this case the weapon type comes from the current player's equipped weapon and user
        // becomes the current player; otherwise both come from source. user is what canUse is
        // asked about in the first two searches.
        if (type == "")
        {
            int weaponHandle = this.room.currentPlayer.weapon;
            // Only a positive handle is looked up in CardLibrary.cards; otherwise weapon keeps its
            // initial literal.
            if (weaponHandle > 0)
                weapon = CardLibrary.cards[weaponHandle].type;
            user = this.room.currentPlayer;
        }
        else
        {
            weapon = source.getType();
            user = source;
        }

        String str1 = "";
        if (type == "")
        {
            str1 = "";
        }

        String wantedType;
        String otherType;
        // wantedType, altType and otherType are the three card types the second search accepts.
        // When shaName matches the literal all three are set to the literal; otherwise wantedType
        // takes shaName.
        if (shaName == "")
        {
            wantedType = "";
            altType = "";
            otherType = "";
        }
        else
        {
            if (weapon == "" && shaName == "")
                altType = "";

            if (weapon == "" && shaName == "")
            {
                wantedType = "";
                otherType = "";
            }
            else
            {
                otherType = "";
                wantedType = shaName;
            }
        }

        // First search, tried only when source carries the checked tags, canTarget accepts the
        // target and the target holds at least one card. It scans hand positions 1..handCount and
        // takes the first card whose effective type and name pass the filters and that canUse
        // approves for user.
        if (wantedType == "" && (source.hasTag("") || source.hasTag("")) && source.hasTag("")
                && this.context.cardHelper.canTarget(source, target) && target.cardCount() > 0)
        {
            for (int i = 1; i <= source.handCount(); ++i)
            {
                int cardHandle = source.cardAt(i);
                String cardType = CardLibrary.cards[cardHandle].type;
                String cardName = CardLibrary.cards[cardHandle].name;

                // A tag on the source can rewrite a card's effective type for this scan only; the
                // value lives in a local variable, so CardLibrary is not changed.
                if (source.hasTag("") && cardName == "")
                    cardType = "";

                // The name filter passes when both filters are the literal or when the card's name
                // equals either filter. target.applyTag is called as part of the test, so whatever
                // it does happens once for each card that reaches that clause.
                if ((cardName1 == "" && cardName2 == "" || cardName == cardName1 || cardName == cardName2)
                        && cardType == ""
                        && this.context.cardHelper.canUse(user, target, str1, cardHandle)
                        && (!target.applyTag("") || cardName != "" && cardName != ""))
                {
                    // Position into sortedIds and handle into pendingIds, keeping the two lists
                    // index-aligned for prepareSha, shaElement and discardSlots.
                    plan.sortedIds.add(Integer.valueOf(i));
                    plan.pendingIds.add(Integer.valueOf(cardHandle));
                    plan.viaSkill = !source.hasTag("") ? "" : "";
                    return i;
                }
            }
        }

        // Second search, the general hand scan. It accepts the first card whose effective type
        // equals one of the three wanted types, whose name passes the filter and that canUse
        // approves for user.
        for (int i = 1; i <= source.handCount(); ++i)
        {
            int cardHandle = source.cardAt(i);
            String cardType = CardLibrary.cards[cardHandle].type;
            String cardName = CardLibrary.cards[cardHandle].name;
            String skill;

            // The tag-based rewrite changes both the effective type and the skill value stored in
            // viaSkill, so a card picked this way carries its own viaSkill.
            if (source.hasTag("") && cardName == "")
            {
                cardType = "";
                skill = "";
            }
            else
            {
                skill = "";
            }

            if ((cardName1 == "" && cardName2 == "" || cardName == cardName1 || cardName == cardName2)
                    && (cardType == wantedType || cardType == altType || cardType == otherType)
                    && this.context.cardHelper.canUse(user, target, str1, cardHandle)
                    && (!target.applyTag("") || cardName != "" && cardName != ""))
            {
                plan.sortedIds.add(Integer.valueOf(i));
                plan.pendingIds.add(Integer.valueOf(cardHandle));
                plan.viaSkill = skill;
                return i;
            }
        }

        // Third search, a lookup through source.findIndex. If target.applyTag reports true, a
        // literal in either name filter ends the whole method with 0, skipping the fourth search
        // too. Otherwise both filters are replaced before the lookup.
        if ((source.hasTag("") || source.hasTag("")) && (shaName == "" || shaName == ""))
        {
            if (target.applyTag(""))
            {
                if (cardName1 == "" || cardName2 == "")
                    return 0;

                cardName1 = "";
                cardName2 = "";
            }

            // findIndex gives a position or 0. canUse is checked for source here, not user, even
            // when user was set to the current player.
            int position = source.findIndex("", cardName1, cardName2);
            if (position > 0)
            {
                int cardHandle = source.cardAt(position);
                if (this.context.cardHelper.canUse(source, target, str1, cardHandle))
                {
                    plan.sortedIds.add(Integer.valueOf(position));
                    plan.pendingIds.add(Integer.valueOf(cardHandle));
                    plan.viaSkill = !source.hasTag("") ? "" : "";
                    return position;
                }
            }
        }

        // Fourth search: another findIndex lookup in the hand, then a fall-back to equipped cards,
        // allowed only for a tagged source and for the name-filter combinations listed.
        if (source.hasTag("") && (shaName == "" || shaName == "")
                && (cardName1 == "" && cardName2 == "" || (cardName1 == "" || cardName1 == "") && (cardName2 == "" || cardName2 == "")))
        {
            int position = source.findIndex("", "", "", "");
            if (position > 0)
            {
                int cardHandle = source.cardAt(position);
                if (this.context.cardHelper.canUse(source, target, str1, cardHandle))
                {
                    plan.sortedIds.add(Integer.valueOf(position));
                    plan.pendingIds.add(Integer.valueOf(cardHandle));
                    plan.viaSkill = "";
                    return position;
                }
            }

            if (source.state.debugMode)
            {
                new StringBuilder("").append("").append(" and ").append("").toString();
            }

            // Equipment slots are tried in order: offensive horse, weapon, defensive horse, armor
            position = 0;
            // Equipment uses fixed position codes that cardAt accepts: 31 offensive horse, 28
            // weapon, 30 defensive horse, 29 armor. Every later check requires position to still
            // be 0, so the first qualifying slot wins and later slots are not examined.
            if (source.offHorse > 0)
            {
                int horseHandle = source.offHorse;
                String equipType = CardLibrary.cards[horseHandle].type;
                String s1 = source.cardName(horseHandle);
                if (equipType != "" && equipType != "" && (s1 == "" || s1 == ""))
                    position = 31;
            }

            if (position == 0 && source.weapon > 0)
            {
                int weaponHandle = source.weapon;
                String equipType = CardLibrary.cards[weaponHandle].type;
                String s1 = source.cardName(weaponHandle);
                if (equipType != "" && equipType != "" && (s1 == "" || s1 == ""))
                    position = 28;
            }

            if (position == 0 && source.defHorse > 0)
            {
                int horseHandle = source.defHorse;
                String equipType = CardLibrary.cards[horseHandle].type;
                String s1 = source.cardName(horseHandle);
                if (equipType != "" && equipType != "" && (s1 == "" || s1 == ""))
                    position = 30;
            }

            if (position == 0 && source.armor > 0)
            {
                int armorHandle = source.armor;
                String equipType = CardLibrary.cards[armorHandle].type;
                String s1 = source.cardName(armorHandle);
                if (equipType != "" && equipType != "" && (s1 == "" || s1 == ""))
                    position = 29;
            }

            // An equipment position is returned only if canUse accepts that equipped card for
            // source. Otherwise the method falls through to 0.
            if (position > 0)
            {
                int cardHandle = source.cardAt(position);
                if (this.context.cardHelper.canUse(source, target, str1, cardHandle))
                {
                    plan.sortedIds.add(Integer.valueOf(position));
                    plan.pendingIds.add(Integer.valueOf(cardHandle));
                    plan.viaSkill = "";
                    return position;
                }
            }
        }

        return 0;
    }

    /**
     * Returns true when the target holds no cards. Otherwise it walks every living seat other than
     * source and target and returns false as soon as checkSeat fails for the target's weapon, its
     * offensive horse, or card 0. One failing seat is enough to veto.
     */
    private boolean canDrawFor(Player source, Player target)
    {
        boolean flag = true;
        if (target.cardCount() != 0)
        {
            for (int i = 1; i <= 8; ++i)
            {
                if ((i != source.seat) && (i != target.seat) && (!this.room.playerSlots[i].dead))
                {
                    // The weapon and horse checks run only for slots that hold a card; the check
                    // with card 0 runs for every qualifying seat.
                    if (target.weapon > 0)
                    {
                        if (!this.checkSeat(source, target, this.room.playerSlots[i], target.weapon))
                        {
                            return false;
                        }
                    }

                    if (target.offHorse > 0)
                    {
                        if (!this.checkSeat(source, target, this.room.playerSlots[i], target.offHorse))
                        {
                            return false;
                        }
                    }

                    if (!this.checkSeat(source, target, this.room.playerSlots[i], 0))
                        return false;
                }

            }

        }

        return flag;
    }

    /**
     * True when any one of four conditions holds: target cannot use cardId on seat, source, target
     * and seat do not share a side, seat is not source's enemy, or seat is at full health (maxHp
     * <= hp) with at least hp cards in hand. Example: seat hp 3, maxHp 3 and 2 cards fails the
     * last condition because 2 < 3, so the result rests on the other three.
     */
    private boolean checkSeat(Player source, Player target, Player seat, int cardId)
    {
        return !this.context.cardHelper.canUse(target, seat, "", cardId) || !this.context.cardHelper.sharesSide(source, target, seat) || !this.context.cardHelper.isEnemy(source, seat) || seat.maxHp <= seat.hp && seat.handCount() >= seat.hp;
    }

    /**
     * Decides, partly at random, whether source should go ahead against target. The result starts
     * at true and each rule can only turn it false. key is a fresh roll in 0..99 for each call,
     * divided by hp plus hand size with integer division, so a larger total makes a false result
     * more likely. Example: key 40, hp 3 and 2 cards give 40/5 = 8, not below 5, so that rule
     * keeps true.
     */
    private static boolean shouldRespond(Player source, Player target, boolean is1v1, boolean needCancelJudge)
    {
        boolean flag = true;
        String cardName = target.labelFor(source);
        int hp = target.hp;
        int handCount = target.handCount();
        int key = new Random().nextInt(100);
        if (is1v1)
        {
            int flag1;
            // One-on-one case: a tagged source on its own turn sets flag1 when the target's hand
            // is at least source.hp or no larger than the countCards threshold. flag1 = 1 skips
            // every later rule, so the call returns true.
            if (source.hasTag("") && source.seat == source.state.currentPlayer.seat)
            {
                int targetCount = target.handCount();
                int threshold = source.controller.cardHelper.countCards(source, 0, "");
                if (targetCount >= source.hp || targetCount <= threshold)
                    flag1 = 1;
                else
                    flag1 = 0;
            }
            else
            {
                flag1 = 0;
            }

            if (flag1 == 0)
            {
                // With flag1 clear, the rules branch on hand size and attitude. An empty hand and
                // a negative attitude apply the < 5 test only when the label matches. A positive
                // attitude gives false unless the target holds exactly one card in total. A
                // neutral attitude uses the <= 15 or the < 5 test depending on the label.
                if (handCount == 0)
                {
                    if ((cardName == "") && (key / (hp + handCount) < 5))
                        flag = false;
                }
                else if (target.attitude > 0)
                {
                    if ((handCount != 1) || (target.cardCount() != 1))
                        flag = false;
                }
                else if (target.attitude < 0)
                {
                    if ((cardName == "") && (key / (hp + handCount) < 5))
                        flag = false;
                }
                else if (cardName == "")
                {
                    if (key / (hp + handCount) <= 15)
                        flag = false;
                }
                else if (key / (hp + handCount) < 5)
                    flag = false;
            }
        }
        else if ((handCount != 0) && (target.attitude >= 0))
        {
            if (target.attitude <= 0)
            {
                // hp below 2 always gives false; with needCancelJudge, hp below 3 does too. The
                // remaining test depends on the label, hand size, needCancelJudge and a roll
                // compared with 50 or 65.
                if (target.hp < 2)
                    flag = false;
                else if ((needCancelJudge) && (target.hp < 3))
                    flag = false;
                else if (cardName == ""
                        ? target.hp <= 2 && (target.hp != 2 || key <= 50)
                        : (needCancelJudge || handCount < 3) && (!needCancelJudge || handCount < 4) || target.hp <= 2 && (target.hp != 2 || key <= 65))
                    flag = false;
            }
        }
        else if ((cardName != "") || ((target.hp <= 2) && ((target.hp != 2) || (key <= 50))))
        {
            // Reached with an empty hand or a negative attitude. The result is false when the
            // label differs from the literal, when hp is 1 or less, or when hp is 2 and key is at
            // most 50, which is 51 of the 100 possible rolls.
            flag = false;
        }

        return flag;
    }

    /**
     * Returns true only through the explicit early returns; if no rule fires the result is false.
     * Success counts living seats other than source and target whose revealedRole matches the
     * literal, and in the first block a count of 0 returns true.
     */
    private boolean preferAttack(Player source, Player target)
    {
        String cardName = source.relationTo(target);
        int Success = 0;
        for (int i = 1; i <= 8; ++i)
            if ((i != source.seat) && (i != target.seat) && (!this.room.playerSlots[i].dead))
                if (this.room.playerSlots[i].revealedRole == "")
                    ++Success;

        // When every rule in the first block falls through, the second block is still evaluated.
        // Its rules are the same except for the Success test.
        if ((source.identity == "") && ((cardName == "") || (cardName == "") || (cardName == "")))
        {
            // A target carrying either tag with a positive guardLevel is rejected before any other
            // rule.
            if (((target.hasTag("")) || (target.hasTag(""))) && (target.guardLevel > 0))
                return false;

            if (Success == 0)
                return true;

            if (source.attitude > 0)
                return false;

            if (source.labelFor(target) == "")
                return false;

            if (source.attitude < 0)
                return true;

            if (source.handCount() == 0)
                return true;
        }

        if ((source.identity == "") && (cardName != ""))
        {
            if (((target.hasTag("")) || (target.hasTag(""))) && (target.guardLevel > 0))
                return false;

            if (source.attitude > 0)
                return false;

            if (source.labelFor(target) == "")
                return false;

            if (source.attitude < 0)
                return true;

            if (source.handCount() == 0)
                return true;
        }

        return false;
    }

    public final int findShaCard(Player source, Player target, String type, Plan plan)
    {
        // Searches with both flags off.
        return this.findShaCard(source, target, type, false, false, plan);
    }

    public final int findShaCard(Player source, Player target, String type, boolean isNeed, Plan plan)
    {
        // isNeed is passed on as the isJudging flag.
        return this.findShaCard(source, target, type, isNeed, false, plan);
    }

    /**
     * Returns the position of the card to play, using the same codes as findCardSlot, or 0, with
     * plan filled on success. The search chosen depends on cardType, whether source is locked onto
     * the cardholder's seat, and the cardholder's label for source. Some branches retry with a
     * second filter when the first finds nothing. If every search fails, a two-card fallback is
     * tried outside the one-on-one case.
     */
    public final int findShaCard(Player source, Player cardholder, String type, boolean isJudging, boolean is1v1, Plan plan)
    {
        int canPlay = 0;
        String cardType = "";
        int weaponID = source.weapon;

        // In this case the card type comes from the current player's weapon rather than from
        // source, matching the way findCardSlot picks its weapon type.
        if (type == "")
        {
            int h = this.room.currentPlayer.weapon;
            if (h > 0)
                cardType = CardLibrary.cards[h].type;
        }
        else
        {
            cardType = source.getType();
        }

        String cardHolderJudgeCards = cardholder.labelFor(source);
        // Reset before any search. findCardSlot also resets on every call, so after a retry only
        // the last search's result survives.
        plan.reset();

        // The label-based searches run only when cardType differs from the literal and source is
        // not locked onto this cardholder's seat. Otherwise findAnySha is used, or nothing in the
        // one-on-one case.
        if ((cardType != "") && (source.lockedTarget != cardholder.seat))
        {
            if (cardHolderJudgeCards == "")
            {
                if (!is1v1)
                    canPlay = findCardSlot(source, cardholder, type, "", "", plan);
                else
                    canPlay = findCardSlot(source, cardholder, type, "", "", plan);
            }
            else if (cardHolderJudgeCards == "")
            {
                if (!is1v1)
                {
                    canPlay = findCardSlot(source, cardholder, type, "", plan);

                    if (canPlay == 0)
                        canPlay = findCardSlot(source, cardholder, type, "", plan);

                }
                else
                {
                    canPlay = findCardSlot(source, cardholder, type, "", plan);
                }
            }
            else if (cardHolderJudgeCards == "")
            {
                if (!is1v1)
                {
                    canPlay = findCardSlot(source, cardholder, type, "", plan);
                }
                else
                {
                    canPlay = findCardSlot(source, cardholder, type, "", plan);
                    if (canPlay == 0)
                        canPlay = findCardSlot(source, cardholder, type, "", plan);
                }
            }
            else if (cardHolderJudgeCards == "")
            {
                if (!is1v1)
                {
                    // In this branch isJudging ends the call with 0 before any search, which also
                    // skips the two-card fallback.
                    if (isJudging)
                        return 0;
                    else
                        canPlay = findAnySha(source, cardholder, type, plan);
                }
                else
                {
                    canPlay = 0;
                }
            }
            else if (!is1v1)
            {
                canPlay = findAnySha(source, cardholder, type, plan);
            }
            else
            {
                canPlay = 0;
            }

        }
        else if (!is1v1)
        {
            canPlay = findAnySha(source, cardholder, type, plan);
        }
        else
            canPlay = 0;

        // Two-card fallback, where each guard returns 0 early. The first card comes from
        // pickDiscard, or from source.findSlot after shouldAttack agrees. The second comes from
        // pickDiscard, which is given the first position. Both positions and handles are recorded
        // in that order, plan.mode is set, and the first position is returned.
        if (canPlay <= 0)
        {
            // Reset again so the failed searches leave nothing behind before the pair is built.
            plan.reset();
            if (cardHolderJudgeCards == "")
                return 0;

            if (is1v1)
                return 0;

            source.getType();

            if (!this.context.cardHelper.canTarget(source, cardholder, ""))
                return 0;

            if (!source.hasTag("") && source.getType() != "")
                return 0;

            if ((cardHolderJudgeCards != "") && !cardholder.applyTag(""))
            {
                canPlay = this.context.cardHelper.pickDiscard(source, 0, "");
            }
            else
            {
                if (!this.context.cardHelper.shouldAttack(source, cardholder))
                    return 0;

                canPlay = source.findSlot("", "");
            }

            if (canPlay == 0)
                return 0;

            int second = this.context.cardHelper.pickDiscard(source, canPlay, "");

            if (second == 0)
                return 0;

            // The order matters: prepareSha and shaElement read pendingIds by index, and
            // shaElement has a separate case for exactly two entries.
            plan.sortedIds.add(Integer.valueOf(canPlay));
            plan.sortedIds.add(Integer.valueOf(second));
            plan.pendingIds.add(Integer.valueOf(source.cardAt(canPlay)));
            plan.pendingIds.add(Integer.valueOf(source.cardAt(second)));

            if (source.hasTag(""))
                plan.viaSkill = "";

            plan.mode = "";
        }

        return canPlay;
    }

    /**
     * Derives the fields that resolveSha and applyHit read from the chosen cards, so it must run
     * after a finder has filled pendingIds. Only the first three handles are examined, and missing
     * ones stay 0.
     */
    public final void prepareSha(Player source, Plan plan)
    {
        int h1 = 0;
        int h2 = 0;
        int h3 = 0;
        if (plan.pendingIds.size() > 0)
            h1 = ((Integer)plan.pendingIds.get(0)).intValue();
        if (plan.pendingIds.size() > 1)
            h2 = ((Integer)plan.pendingIds.get(1)).intValue();
        if (plan.pendingIds.size() > 2)
            h3 = ((Integer)plan.pendingIds.get(2)).intValue();
        // weaponType is the source's weapon type unless the equipped weapon is itself one of the
        // cards being used, in which case the literal is stored. The source.weapon > 0 guard keeps
        // an empty weapon slot from matching a 0 left in h1..h3.
        plan.weaponType = source.getType();
        if ((source.weapon > 0) && ((source.weapon == h1) || (source.weapon == h2) || (source.weapon == h3)))
            plan.weaponType = "";
        // element is computed from the same plan. color either takes the literal or comes from
        // Plan.computeColor, depending on viaSkill.
        plan.element = shaElement(source, plan);
        if (plan.viaSkill == "")
            plan.color = "";
        else
            plan.computeColor(source);
    }

    /**
     * Returns true when findTarget finds nothing. Otherwise it is true only when the found
     * target's hp is at least the source's hp or at most 0, and that hp is at most 2 or the target
     * lacks the tag. Example: source hp 3 and an untagged target at hp 4 give true; a target at hp
     * 2 gives false, since 2 < 3 and 2 > 0.
     */
    public final boolean isSafeToAct(Player source)
    {
        boolean Success = false;
        Plan plan = new Plan();
        if (this.context.cardHelper.findTarget(source, "", plan))
        {
            int hp = source.hp;
            int nextHP = plan.target1.hp;

            if (((nextHP >= hp) || (nextHP <= 0)) && ((nextHP <= 2) || (!plan.target1.hasTag(""))))
            {
                Success = true;
            }

        }
        else
        {
            Success = true;
        }

        return Success;
    }

    /**
     * Starts at true, and with hp 0 or below it returns true untouched, because the else chain
     * belongs to the inner if. Otherwise the first matching rule decides. Low hp with low counts
     * gives false, a found skill target keeps true, and a useI card of one of three types with
     * fewer than two of a counted card gives false. No attack target gives false. The Plan is
     * local, so any target found here is discarded.
     */
    public final boolean shouldKeepCard(Player player, int useI)
    {
        boolean Success = true;
        int hp = player.hp;
        Plan plan = new Plan();
        if (hp > 0)
            if ((hp <= 1) && (player.countOf("") == 0) && (player.countOf("") < 2))
            {
                Success = false;
            }
            else if (player.hasSkill("") && findSkillTarget(player, true, plan))
            {
            }
            else if ((useI > 0) && ((CardLibrary.cards[useI].type == "") || (CardLibrary.cards[useI].type == "") || (CardLibrary.cards[useI].type == "")) && (player.countOf("") < 2))
            {
                Success = false;
            }
            else if (!findShaTarget(player, true, plan))
            {
                Success = false;
            }

        return Success;
    }

    /**
     * Resolves one attack against target. It returns false only when askDodge reports that the
     * defender answered every dodge request; every other path returns true, including a dead
     * target, a nonzero gameStatus, a block and a forced hit. Order: set block flags, let a
     * trigger redirect the attack, run weapon and bystander effects, re-check blocks, try the
     * cancel and forced-hit rules in turn, and otherwise ask for dodges.
     */
    public final boolean resolveSha(Player target, Player attacker, Plan plan)
    {
        // zhenlie is cleared on entry, so any nonzero value seen later comes from triggers run
        // during this resolution.
        target.zhenlie = 0;
        boolean canDrawFor = false;
        boolean result;
        if (this.room.gameStatus != 0)
        {
            result = true;
        }
        else if (!target.dead)
        {
            // A boosted attacker marks the plan, and applyHit then adds 1 damage.
            if (attacker.boosted != 0)
                plan.boosted = true;

            plan.shaTarget = target;
            // plan.shaTarget records the current target for triggers, and lastTargetSeat receives
            // the attacker's seat.
            this.room.lastTargetSeat = attacker.seat;
            String lastCardName = target.labelFor(attacker);
            target.setStatus("");
            // previousB keeps the entry element and J the entry color. The block tests and the
            // shaKind restored before applyHit use these copies even if later steps change
            // plan.element or plan.color.
            String previousB = plan.element;
            String J = plan.color;
            plan.blockedByShield = false;
            plan.blockedByVine = false;
            plan.blockedElement = false;
            // Each block flag needs a non-literal weaponType and a matching label. The shield flag
            // depends on the color, the vine flag on an element equal to the literal, and
            // blockedElement on any other element. The local canDrawFor is a separate cancel flag
            // set from the color and a target tag; it is not the canDrawFor method.
            if ((plan.weaponType != "") && (lastCardName == "") && (J.equals("")))
                plan.blockedByShield = true;
            if ((plan.weaponType != "") && (lastCardName == "") && (previousB == ""))
                plan.blockedByVine = true;
            if ((plan.weaponType != "") && (lastCardName == "") && (previousB != ""))
                plan.blockedElement = true;
            if ((J.equals("")) && (target.applyTag("")))
                canDrawFor = true;
            // If the trigger redirects the attack, target becomes plan.shaTarget as the trigger
            // left it. Every flag is then recomputed for the new target from scratch, still using
            // the entry element and color.
            if (target.triggerOn("", attacker, plan))
            {
                target.setStatus("");
                plan.shaKind = "";
                target = plan.shaTarget;
                lastCardName = target.labelFor(attacker);
                target.setStatus(plan.shaKind);
                plan.blockedByShield = false;
                plan.blockedByVine = false;
                plan.blockedElement = false;
                canDrawFor = false;
                if ((plan.weaponType != "") && (lastCardName == "") && (J.equals("")))
                    plan.blockedByShield = true;
                if ((plan.weaponType != "") && (lastCardName == "") && (previousB == ""))
                    plan.blockedByVine = true;
                if ((plan.weaponType != "") && (lastCardName == "") && (previousB != ""))
                    plan.blockedElement = true;
                if ((J.equals("")) && (target.applyTag("")))
                    canDrawFor = true;
            }
            // Both hxb flags are cleared before being set and cleared again at the end of the
            // method, so they last only for this resolution. Between players of different gender,
            // each side's tag sets the other side's flag.
            target.hxb = 0;
            attacker.hxb = 0;
            if (target.gender != attacker.gender)
            {
                if (attacker.hasTag(""))
                    target.hxb = 1;
                if (target.hasTag(""))
                    attacker.hxb = 1;
                attacker.applyTag("");
                target.applyTag("");
            }
            if (attacker.hasTag(""))
                target.hxb = 1;

            String e = plan.viaSkill;

            if ((e == "") || (e == ""))
                attacker.triggerOn("", target);

            // Weapon effect whose prompt asks whether to activate 雌雄剑. Between players of
            // different gender, the target discards a hand card or the attacker draws one. Seat 1
            // is prompted unless autoPlay is on; otherwise activation is automatic.
            if (plan.weaponType == "")
            {
                SkillActions yh = this.context.seatHelper;
                int cardHandle = 0;
                int n = target.handCount();
                boolean flag = false;

                if (attacker.gender != target.gender)
                {
                    boolean activate = true;
                    if ((attacker.seat == 1) && (!yh.state.autoPlay))
                    {
                        yh.controller.promptConfirm("是否发动【雌雄剑】？");
                        activate = yh.state.confirmed;
                    }

                    if (activate)
                    {
                        yh.controller.logMessage(attacker.seat, 0, "发动【雌雄剑】", false);
                        // The defender chooses. Seat 1 is prompted to discard a hand card or let
                        // the opponent draw; other seats discard only with more than two cards and
                        // when not the attacker's enemy. An empty hand or no chosen discard means
                        // the attacker draws 1.
                        if (n > 0)
                        {
                            if ((target.seat == 1) && (!yh.state.autoPlay))
                            {
                                yh.controller.view.actionName = "";
                                yh.controller.promptWithChoice("请丢弃一手牌，否则对手摸牌");
                                if (yh.state.confirmed)
                                {
                                    flag = true;
                                    cardHandle = yh.state.selectedCard;
                                }
                            }
                            else if ((n > 2) && (!yh.controller.cardHelper.isEnemy(target, attacker)))
                            {
                                flag = true;
                                cardHandle = yh.controller.cardHelper.pickDiscard(target, 0, "");
                            }
                        }

                        if ((flag) && (cardHandle > 0))
                        {
                            // cardHandle is a hand position here. The card id is read before the
                            // discard so the log can still name the card.
                            int cardID = target.cardAt(cardHandle);
                            target.discard(cardHandle, "");
                            yh.controller.logMessageWithValue(target.seat, 0, "", true, cardID);
                        }
                        else
                        {
                            yh.controller.cardHelper.drawCards(attacker, 1);
                            yh.controller.logMessage(target.seat, 0, "" + attacker.name + "", true);
                        }
                    }
                }
            }

            // Uses plan.color, not the entry copy J.
            if (plan.color.equals(""))
                target.applyTag("");

            // Every living seat, the target included, gets a trigger against target. A seat with
            // the 慷忾 skill within distance 1 of a living target may then draw one card and hand
            // one over. Each continue moves to the next seat, so each seat decides on its own.
            for (int i = 1; i <= 8; ++i)
            {
                if (!this.room.playerSlots[i].dead)
                {
                    Player next = this.room.playerSlots[i];
                    next.triggerOn("", target);
                    if (next.hasSkill("") && "" == "")
                    {
                        if (!target.dead && next.skills.controller.cardHelper.distance(next, target) <= 1)
                        {
                            if (next.seat == 1)
                            {
                                // For seat 1 the skill is also gated by its UI level and
                                // blockFlag. These checks apply to that seat only.
                                if (next.skills.ui.level < 3 && next.skills.ui.userId != 1224)
                                    continue;
                                if (next.skills.ui.blockFlag != 0)
                                    continue;
                            }

                            // Seat 1 is asked whether to activate 慷忾 unless autoPlay is on. Any
                            // other seat uses it only when it is not the target's enemy.
                            if ((next.seat == 1) && (!next.skills.state.autoPlay))
                            {
                                next.skills.controller.promptConfirm("是否发动技能【慷忾】？");
                                if (!next.skills.state.confirmed)
                                    continue;
                            }
                            else if (!next.skills.controller.cardHelper.isEnemy(next, target))
                            {
                                continue;
                            }

                            next.skills.controller.logSkill(next.seat, target.seat, "发动技能【慷忾】", true, 0, "", "");
                            // The draw always happens once the skill is used, even when the seat
                            // is the target itself.
                            next.skills.controller.cardHelper.drawCards(next, 1);
                            next.skills.controller.logSkill(next.seat, 0, "", false, 0, "", "");

                            // given is a position in next's hand. A seat acting on itself gives
                            // nothing. Otherwise seat 1 may choose through a prompt, then pickCard
                            // and finally pickAnyCard are tried, in that order, while the result
                            // is still 0.
                            int given;
                            if ((next.seat != target.seat) && (next.seat == 1) && (!next.skills.state.autoPlay))
                            {
                                next.skills.controller.view.actionName = "";
                                next.skills.controller.promptWithChoice("" + target.name + "");
                                if (next.skills.state.confirmed)
                                    given = next.skills.state.selectedCard;
                                else
                                    given = 0;
                            }
                            else
                            {
                                given = 0;
                            }

                            if (next.seat != target.seat)
                            {
                                Plan plan2 = new Plan();
                                if (given == 0)
                                    given = next.pickCard("", plan2, 0);
                                if (given == 0)
                                    given = next.skills.controller.cardHelper.pickAnyCard(next);

                                int cardID = next.cardAt(given);
                                next.skills.controller.logSkill(next.seat, target.seat, "将一张牌交给" + target.name, false, cardID, "", "");
                                next.getcard1(target, given, "");
                                // The received card is taken to be the one at the target's last
                                // hand position, k = handCount.
                                int k = target.handCount();
                                String kind = target.cardKind(target.cardAt(k));
                                String info = target.cardInfo(k, "");
                                // Four kinds are treated as equipment. Seat 1 is asked whether to
                                // equip the card. Another target skips equipping under the
                                // conditions listed, which depend on the kind, armor, tags, the
                                // label for the attacker and the card's details.
                                if (kind.equals("") || kind.equals("") || kind.equals("") || kind.equals(""))
                                {
                                    if ((target.seat == 1) && (!next.skills.state.autoPlay))
                                    {
                                        next.skills.controller.promptConfirm("是否装备此牌？");
                                        if (!next.skills.state.confirmed)
                                            continue;
                                    }
                                    else if (!kind.equals("") || target.hasTag("") && target.armor == 0
                                            || (target.labelFor(attacker).equals("")
                                            ? plan.element.equals("") && info.equals("")
                                            || attacker.getType().equals("") && target.handCount() == 1 && !target.hasTag("")
                                            : !target.hasTag("") || target.armor <= 0))
                                    {
                                        continue;
                                    }

                                    next.skills.controller.logSkill(target.seat, 0, "" + kind, false, cardID, "", "");
                                    // The card leaves hand position k first. Then the matching
                                    // setter runs, the slot field takes the card id, and the
                                    // card's owner becomes the target's seat, followed by a 1000
                                    // ms pause.
                                    target.discard(k, "");
                                    if (kind.equals(""))
                                    {
                                        target.setWeapon("");
                                        target.weapon = cardID;
                                    }
                                    else if (kind.equals(""))
                                    {
                                        target.setArmor("");
                                        target.armor = cardID;
                                    }
                                    else if (kind.equals(""))
                                    {
                                        target.setAttackHorse("");
                                        target.offHorse = cardID;
                                    }
                                    else if (kind.equals(""))
                                    {
                                        target.setDefenseHorse("");
                                        target.defHorse = cardID;
                                    }
                                    CardLibrary.cards[cardID].owner = target.seat;
                                    next.skills.controller.cardHelper.pause(1000L);
                                }
                            }
                        }
                    }
                }

            }

            // Labels may have changed during the effects above, so the block checks run again.
            // They only ever set flags to true, so a flag raised earlier stays raised.
            lastCardName = target.labelFor(attacker);
            if ((plan.weaponType != "") && (lastCardName == "") && (J.equals("")))
                plan.blockedByShield = true;
            if ((plan.weaponType != "") && (lastCardName == "") && (previousB == ""))
                plan.blockedByVine = true;
            if ((plan.weaponType != "") && (lastCardName == "") && (previousB != ""))
                plan.blockedElement = true;
            if ((J.equals("")) && (target.applyTag("")))
                canDrawFor = true;

            if ((attacker.zhskill("", "")) && (target.cardCount() != 0))
                attacker.triggerOn("", target);

            if (target.zhskill("", ""))
                target.triggerOn("", attacker);

            target.triggerOn("", attacker);
            target.triggerOn("", attacker);
            target.triggerOn("", attacker);
            target.applyTag("");
            target.applyTag("");

            // From here the first matching rule settles the attack. The order is a cancelling
            // trigger, then immunity (logged as 智迟 making the attack ineffective), then the 横行
            // rule, then a series of forced hits, and finally the dodge request.
            if (target.triggerOn("", attacker))
            {
                result = true;
            }
            else if (target.isImmune())
            {
                this.context.logSkill(target.seat, 0, "技能【智迟】被触发，此杀无效！", true, 0, "", "");
                result = true;
            }
            else if (((target.seat == 1) || ((!plan.color.equals("")) || (!target.applyTag("") && !plan.blockedByShield))
                    && ((!plan.element.equals("") && !plan.element.equals("")) || (!plan.blockedElement)) && (!plan.blockedByVine))
                    && (target.triggerOn("", attacker)))
            {
                // The 横行 branch adds 4 to a counter on the target and cancels the attack. Its
                // trigger is tried only when the attack is not vine-blocked, and seat 1 always
                // passes the shield part of the test.
                target.addCounter("", 4);
                this.context.logSkill(target.seat, 0, "发动技能【横行】，此杀无效！", true, 0, "", "");
                result = true;
            }
            else if ((attacker.triggerOn("", target, plan)) &&
                    (!plan.blockedElement) && (!plan.blockedByVine) && (!plan.blockedByShield) && (target.zhenlie == 0) && (!canDrawFor) && (!target.triggerOn("", attacker)))
            {
                // Forced hit, with no dodge asked. It needs a successful trigger, no block flag,
                // zhenlie 0, no cancel flag and no cancelling trigger on the target. viaSkill is
                // cleared and shaKind is restored to the entry element before applyHit, and the
                // target then gets a follow-up trigger.
                this.context.cardHelper.playEffect(attacker, target, "");
                plan.viaSkill = "";
                plan.shaKind = previousB;
                applyHit(target, attacker, plan);
                target.triggerOn("", attacker);
                result = true;
            }
            else
            {
                // attacker.applyTag runs once before the remaining forced-hit rules. These share
                // the same block conditions and differ only in what they test first, with wanglie
                // as the last.
                attacker.applyTag("");
                if ((attacker.triggerOn("", target, plan)) &&
                        (!plan.blockedElement) && (!plan.blockedByVine) && (!plan.blockedByShield) && (target.zhenlie == 0) && (!canDrawFor) && (!target.triggerOn("", attacker)))
                {
                    this.context.cardHelper.playEffect(attacker, target, "");
                    plan.viaSkill = "";
                    plan.shaKind = previousB;
                    applyHit(target, attacker, plan);
                    target.triggerOn("", attacker);
                    result = true;
                }
                else if ((attacker.triggerOn("", target)) &&
                        (!plan.blockedElement) && (!plan.blockedByVine) && (!plan.blockedByShield) && (target.zhenlie == 0) && (!canDrawFor) && (!target.triggerOn("", attacker)))
                {
                    this.context.cardHelper.playEffect(attacker, target, "");
                    plan.viaSkill = "";
                    plan.shaKind = previousB;
                    applyHit(target, attacker, plan);
                    target.triggerOn("", attacker);
                    result = true;
                }
                else if ((target.triggerOn("", attacker)) &&
                        (!plan.blockedElement) && (!plan.blockedByVine) && (!plan.blockedByShield) && (target.zhenlie == 0) && (!canDrawFor) && (!target.triggerOn("", attacker)))
                {
                    this.context.cardHelper.playEffect(attacker, target, "");
                    plan.viaSkill = "";
                    plan.shaKind = previousB;
                    applyHit(target, attacker, plan);
                    target.triggerOn("", attacker);
                    result = true;
                }
                else if ((attacker.wanglie != 0) &&
                        (!plan.blockedElement) && (!plan.blockedByVine) && (!plan.blockedByShield) && (target.zhenlie == 0) && (!canDrawFor) && (!target.triggerOn("", attacker)))
                {
                    this.context.cardHelper.playEffect(attacker, target, "");
                    plan.viaSkill = "";
                    plan.shaKind = previousB;
                    applyHit(target, attacker, plan);
                    target.triggerOn("", attacker);
                    result = true;
                }
                else
                {
                    // When no forced hit applied, another trigger runs. With cpjd above 0, the
                    // eight target slots are counted: an attack with exactly one target fires a
                    // one-time trigger guarded by fpa, and any other count just sets fpa to 1.
                    // Example: target1 and target2 set gives 2, so fpa becomes 1 without the
                    // trigger.
                    attacker.triggerOn("", target, plan);
                    if (attacker.cpjd > 0)
                    {
                        int cnt = 0;
                        if (plan.target1 != null)
                            ++cnt;
                        if (plan.target2 != null)
                            ++cnt;
                        if (plan.target3 != null)
                            ++cnt;
                        if (plan.target4 != null)
                            ++cnt;
                        if (plan.zzex1 != null)
                            ++cnt;
                        if (plan.zzex2 != null)
                            ++cnt;
                        if (plan.zzex3 != null)
                            ++cnt;
                        if (plan.zzex4 != null)
                            ++cnt;
                        if (cnt == 1)
                        {
                            if (attacker.fpa <= 0)
                            {
                                attacker.triggerOn("", target);
                                attacker.fpa = 1;
                            }

                        }
                        else
                            attacker.fpa = 1;

                    }

                    // Two more forced-hit rules follow; the second applies only for one color.
                    attacker.triggerOn("", target);
                    attacker.triggerOn("", target);
                    if ((attacker.triggerOn("", target, plan)) &&
                            (!plan.blockedElement) && (!plan.blockedByVine) && (!plan.blockedByShield) && (target.zhenlie == 0) && (!canDrawFor) && (!target.triggerOn("", attacker)))
                    {
                        this.context.cardHelper.playEffect(attacker, target, "");
                        plan.viaSkill = "";
                        plan.shaKind = previousB;
                        applyHit(target, attacker, plan);
                        target.triggerOn("", attacker);
                        result = true;
                    }
                    else if ((plan.color.equals("")) &&
                            (attacker.triggerOn("", target, plan)) &&
                            (!plan.blockedElement) && (!plan.blockedByVine) && (!plan.blockedByShield) && (target.zhenlie == 0) && (!canDrawFor) && (!target.triggerOn("", attacker)))
                    {
                        this.context.cardHelper.playEffect(attacker, target, "");
                        plan.viaSkill = "";
                        plan.shaKind = previousB;
                        applyHit(target, attacker, plan);
                        target.triggerOn("", attacker);
                        result = true;
                    }
                    else
                    {
                        // Fallback. A final target trigger runs when the attack is not blocked or
                        // the target is seat 1. Then the outcomes are checked in order: shield,
                        // vine, element, cancel flag, zhenlie. Each ends with true and no damage.
                        if ((target.zhenlie == 0) && ((target.seat == 1) || (!canDrawFor && !plan.blockedElement && !plan.blockedByVine && !plan.blockedByShield)))
                            target.triggerOn("", attacker);

                        // gameStatus is checked again after the triggers above.
                        if (this.room.gameStatus != 0)
                        {
                            result = true;
                        }
                        else if ((plan.blockedByShield) && (target.labelFor(attacker) == ""))
                        {
                            // Logs that the target's 仁王盾 blocked a black attack, so no dodge is
                            // needed.
                            target.setStatus("");
                            this.context.logMessage(target.seat, 0, "的仁王盾抵御黑色杀！不用出闪", true);
                            result = true;
                        }
                        else if ((plan.blockedByVine) && (target.labelFor(attacker) == ""))
                        {
                            // Logs that the target's 藤甲 blocked an ordinary attack, so no dodge is
                            // needed.
                            target.setStatus("");
                            this.context.logMessage(target.seat, 0, "的藤甲抵御普通杀！不用出闪", true);
                            result = true;
                        }
                        else if ((plan.blockedElement) && (target.labelFor(attacker) == ""))
                        {
                            target.setStatus("");
                            this.context.logMessage(target.seat, 0, "", true);
                            result = true;
                        }
                        else if (canDrawFor)
                        {
                            // Logs that this attack is ineffective and deals no damage.
                            target.setStatus("");
                            this.context.logSkill(target.seat, 0, "此杀无效，不受伤害！", true, 0, "", "");
                            result = true;
                        }
                        else if (target.zhenlie > 0)
                        {
                            // zhenlie is consumed here, so it cancels a single attack.
                            target.zhenlie = 0;
                            result = true;
                        }
                        else
                        {
                            // An extra effect plays only when shaKind differs from six literals,
                            // the attacker is not linked to the target's seat, the tag and
                            // preferAttack conditions hold, and viaSkill is non-literal.
                            if ((plan.shaKind != "") &&
                                    (plan.shaKind != "") &&
                                    (plan.shaKind != "") &&
                                    (plan.shaKind != "") &&
                                    (plan.shaKind != "") &&
                                    (plan.shaKind != "") &&
                                    (attacker.linkedSeat != target.seat) &&
                                    ((!attacker.hasTag("")) || ((target.hp <= 2) && (!target.locked))) &&
                                    ((!target.hasTag("")) || (preferAttack(target, attacker))) &&
                                    (plan.viaSkill != ""))
                                this.context.cardHelper.playEffect(attacker, target, "");

                            // shaKind is restored to the entry element before askDodge, which
                            // hands the plan to applyHit if the defender fails to respond.
                            plan.shaKind = previousB;

                            // askDodge takes the defender first, so target is its source and
                            // attacker its target.
                            result = askDodge(target, attacker, plan);

                            target.triggerOn("", attacker);
                            target.setStatus("");
                        }
                    }
                }
            }
        }
        else
        {
            result = true;
        }

        // Every path reaches here, so the hxb flags never outlive the call.
        target.hxb = 0;
        attacker.hxb = 0;
        return result;
    }

    /**
     * Decides whether source should attack target, by source's identity and its relation to
     * target. Most cases go to shouldRespond with either the one-on-one rules or the general
     * rules. num counts the other living seats and numOfAlive those among them whose revealedRole
     * matches the literal. isNeed true skips the branches that test it, and a case matching no
     * branch returns false.
     */
    public final boolean worthAttacking(Player source, Player target, boolean isNeed)
    {
        String ka = source.identity;
        String lastCardName = source.relationTo(target);

        int num = 0;
        int numOfAlive = 0;
        for (int h = 1; h <= 8; ++h)
        {
            if ((h != source.seat) && (h != target.seat) && (!this.room.playerSlots[h].dead))
            {
                ++num;
                if (this.room.playerSlots[h].revealedRole == "")
                    ++numOfAlive;
            }

        }

        // Each identity branch tests relations in order and returns from the first match. Several
        // branches return false when numOfAlive is 0, and the needCancelJudge form of
        // shouldRespond is used in only two branches.
        if (ka == "")
        {
            if (lastCardName == "")
                return shouldRespond(source, target, true, false);

            if (((lastCardName == "") || (lastCardName == "")) && (!isNeed))
            {
                if (numOfAlive == 0)
                    return false;

                return shouldRespond(source, target, false, false);
            }
        }
        else if (ka == "")
        {
            if (lastCardName == "")
                return shouldRespond(source, target, true, false);

            if (((lastCardName == "") || (lastCardName == "")) && (!isNeed))
            {
                if (numOfAlive == 0)
                    return false;

                return shouldRespond(source, target, false, false);
            }

            if ((lastCardName == "") && (!isNeed))
            {
                if (numOfAlive == 0)
                    return false;

                return shouldRespond(source, target, false, true);
            }
        }
        else if (ka == "")
        {
            if ((lastCardName == "") || (lastCardName == "") || (lastCardName == ""))
                return shouldRespond(source, target, true, false);

            if ((lastCardName == "") && (!isNeed))
                return shouldRespond(source, target, false, false);
        }
        else if (ka == "")
        {
            // In this branch num changes the outcome: one relation uses the one-on-one rules only
            // when no other seat is alive, and another needs at least one.
            if ((lastCardName == "") || ((lastCardName == "") && (num == 0)))
                return shouldRespond(source, target, true, false);

            if ((lastCardName == "") || (lastCardName == ""))
            {
                if (numOfAlive == 0)
                    return false;

                return shouldRespond(source, target, false, false);
            }

            if ((lastCardName == "") && (num > 0))
            {
                if (numOfAlive == 0)
                    return false;

                return shouldRespond(source, target, false, true);
            }
        }
        return false;
    }

    /**
     * Chooses the living seat with the lowest targetScore among those the filters accept and
     * stores its seat and Player in plan. A tagged seat gets 3 taken off. Only a strictly smaller
     * score replaces the best, so ties keep the lower seat. Returns false when targetSeat ends up
     * not positive.
     */
    public final boolean findSkillTarget(Player p, boolean own, Plan plan)
    {
        // Any score below 999 can win; a seat scoring 999 or more is never chosen.
        int max = 999;

        plan.reset();
        for (int h = 1; h <= 8; ++h)
        {
            if ((h != p.seat) && (!this.room.playerSlots[h].dead))
            {
                boolean own2;
                // own selects the filter. Tagged seats go through worthAttacking with isNeed equal
                // to own; other seats go through shouldAttack when own is true and mayAttack when
                // it is false.
                if (own)
                {
                    if (this.room.playerSlots[h].hasTag(""))
                        own2 = worthAttacking(p, this.room.playerSlots[h], true);
                    else
                        own2 = this.context.cardHelper.shouldAttack(p, this.room.playerSlots[h]);
                }
                else if (this.room.playerSlots[h].hasTag(""))
                    own2 = worthAttacking(p, this.room.playerSlots[h], false);
                else
                    own2 = this.context.cardHelper.mayAttack(p, this.room.playerSlots[h], "");

                // Tagged seats must also pass canDrawFor, where one bystander failing checkSeat
                // vetoes the target.
                if ((own2) && (this.room.playerSlots[h].hasTag("")))
                    own2 = canDrawFor(p, this.room.playerSlots[h]);

                if ((!own2) || (!this.context.cardHelper.canTarget(p, this.room.playerSlots[h], "")))
                    continue;
                // The skill test depends only on p, so without the skill no seat is ever chosen.
                if (!p.hasSkill(""))
                    continue;

                if (p.skills.isAllowed(p))
                {
                    int k = this.context.cardHelper.targetScore(p, this.room.playerSlots[h], "");
                    if (this.room.playerSlots[h].hasTag(""))
                        k -= 3;

                    if (k < max)
                    {
                        max = k;
                        plan.targetSeat = h;
                    }

                }

            }

        }

        if (plan.targetSeat > 0)
        {
            plan.target1 = this.room.playerSlots[plan.targetSeat];
            return true;
        }

        return false;
    }

    public final int findAnySha(Player source, Player cardholder, String type, Plan plan)
    {
        // Passes the literal for the type and both name filters.
        return findCardSlot(source, cardholder, type, "", "", "", plan);
    }

    /**
     * Works out the attack's element from the first pending card, viaSkill, the weapon type and
     * the per-source fields sxs and bhs. With an empty pendingIds p stays 0, and a source whose
     * weapon field is also 0 then takes the weapon-match branch.
     */
    public final String shaElement(Player source, Plan plan)
    {
        int p = 0;
        String cardType = "";
        String j = source.getType();
        String e = plan.viaSkill;
        if (plan.pendingIds.size() > 0)
        {
            p = ((Integer)plan.pendingIds.get(0)).intValue();
            cardType = CardLibrary.cards[p].type;
        }
        if (source.weapon == p)
            j = "";
        String y = "";
        // An attack using exactly two cards, with matching viaSkill and weapon type, gets its own
        // element.
        if ((e == "") && (j == "") && (plan.pendingIds.size() == 2))
        {
            y = "";
        }
        else if ((e != "") && (e != "") &&
                (e != "") && (e != "") &&
                (e != "") && (e != "") &&
                (e != ""))
        {
            // sxs 1 forces the outer else arm and sxs 2 the inner one, overriding the first card's
            // type. Otherwise the result depends on viaSkill, and one case copies
            // room.currentCardName.
            if ((source.sxs != 1) && (cardType != ""))
            {
                if ((source.sxs != 2) && (cardType != ""))
                {
                    if (e == "")
                        y = this.room.currentCardName;
                    else if (e == "")
                        y = "";
                    else
                        y = "";
                }
                else
                {
                    y = "";
                }
            }
            else
            {
                y = "";
            }
        }
        // A final override replaces a literal result depending on bhs and tags. playSha sets bhs
        // to 1 around prepareSha, so this test sees a positive bhs at that moment.
        if ((y == "") && (((source.bhs > 0) && (source.applyTag("")))
                || ((source.getType() == "") && ((source.bhs <= 0) || (source.applyTag("")))))) {
            return "";
        }

        return y;
    }

    /**
     * Returns true only in nested cases. The source must lack the first tag, not be locked, have
     * the second tag and not be boosted. Then it either has hp 0 or below, or has hp above 1 or a
     * nonzero count and finds a target that is hostile, or neutral with hand size plus one at
     * least hp. Example: hp 3 and 2 cards give 2 + 1 >= 3, so a neutral target is enough.
     */
    public final boolean wantsToAttack(Player source)
    {
        boolean flag = false;
        int hp = source.hp;
        Plan plan = new Plan();
        if (!(source.hasTag(""))){
            if (!(source.locked)){
                if (source.hasTag(""))
                {
                    if (source.boosted <= 0)
                    {
                        if (hp <= 0)
                        {

                            return true;

                        }


                        if ((hp > 1) || (source.countOf("") != 0) || (source.countOf("") != 0))
                        {
                            int bestID = 0;
                            // A skill target is tried before an attack target. Both write into the
                            // same local plan, and bestID holds a seat number.
                            if ((source.hasSkill("")) &&
                                    (findSkillTarget(source, true, plan)))
                            {
                                bestID = plan.target1.seat;
                            }

                            if ((bestID == 0) &&
                                    (findShaTarget(source, true, plan)))
                            {
                                bestID = plan.target1.seat;
                            }

                            if (bestID > 0)
                                if (this.room.playerSlots[bestID].attitude <= 0)
                                {
                                    if (this.room.playerSlots[bestID].attitude < 0)
                                    {
                                        flag = true;

                                    }
                                    else if (source.handCount() + 1 >= hp)
                                    {
                                        flag = true;
                                    }

                                }
                        }
                    }
                }

            }

        }

        return flag;
    }

    /**
     * Asks source, the defender, to answer target's attack and returns false only when every
     * required response was made. If any request goes unanswered it calls applyHit and returns
     * true. A nonzero gameStatus also returns true. room.respondingSeat is set to the defender
     * before asking.
     */
    public final boolean askDodge(Player source, Player target, Plan plan)
    {
        Plan plan2 = new Plan();
        this.context.view.actionName = "";
        this.room.respondingSeat = source.seat;
        boolean stopPlay = false;
        boolean hasDrawn = false;

        // The request repeats while a response is given, plan2.viaSkill equals the literal and
        // checkNullify returns true for the card played. Short-circuiting means pendingIds.get(0)
        // is read only when a response was actually given.
        do
        {
            hasDrawn = this.context.cardHelper.askResponse(source, target, "", target, "", plan, plan2);
            stopPlay = (!hasDrawn) || (plan2.viaSkill != "") || (!source.checkNullify("", ((Integer)plan2.pendingIds.get(0)).intValue(), null));
            if (this.room.gameStatus != 0)
                return true;

        }
        while (!stopPlay);


        // hasDrawn holds the last request's result, so the loop only ends with it true when the
        // last response was accepted.
        if (!hasDrawn)
        {
            this.applyHit(source, target, plan);
            return true;
        }

        // An accepted response sets hmc and runs the response tags and sidi; gameStatus is checked
        // afterwards.
        source.hmc = 1;
        source.applyTag("");
        source.applyTag("");
        source.skills.sidi(source);
        source.applyTag("");
        source.applyTag("");
        if (this.room.gameStatus != 0) {
            return true;
        }

        // A second response is required when target has the tag, or when genders differ and either
        // side has the other tag. secondDodge records this, and applyHit sets it back to 0.
        if ((target.hasTag("")) ||
                ((source.gender != target.gender) && ((source.hasTag("")) || (target.hasTag("")))))
        {
            source.secondDodge = 1;
            String key = target.hasTag("") ? "" : "";
            do
            {
                hasDrawn = this.context.cardHelper.askResponse(source, target, "", target, key, plan, plan2);
                stopPlay = (!hasDrawn) || (plan2.viaSkill != "") || (!source.checkNullify("", ((Integer)plan2.pendingIds.get(0)).intValue(), null));
                if (this.room.gameStatus != 0)
                    return true;
            }
            while (!stopPlay);

            if (!hasDrawn)
            {
                this.applyHit(source, target, plan);

                return true;
            }

            source.hmc = 1;
            source.applyTag("");
            source.applyTag("");
            source.skills.sidi(source);
            source.applyTag("");
        }

        return false;
    }

    /**
     * Adds one more target to plan using the same filters and lowest-score rule as
     * findSkillTarget, skipping seats already in the first three target slots. It reads pendingIds
     * at 0 and 1, so the plan must hold at least two cards. The winner fills the first empty of
     * four slots; if all four are full, it returns false.
     */
    public final boolean addExtraTarget(Player source, boolean own, Plan plan)
    {
        int p1 = ((Integer)plan.pendingIds.get(0)).intValue();
        int p2 = ((Integer)plan.pendingIds.get(1)).intValue();
        String cardName1 = source.cardName(p1);
        String cardName2 = source.cardName(p2);
        // minID keeps the lowest score seen and minCardCount the seat that scored it; a seat of 0
        // means none found.
        int minID = 998;
        String cardType = "";
        // cardType is chosen from the two cards' names and later limits which labelled seats are
        // allowed.
        if ((cardName1 != "") && (cardName1 != ""))
        {
            if ((cardName2 != "") && (cardName2 != ""))
                cardType = "";
            else
                cardType = "";

        }
        else if ((cardName2 != "") && (cardName2 != ""))
            cardType = "";
        else
            cardType = "";


        boolean own2 = true;
        int minCardCount = 0;

        for (int i = 1; i <= 8; ++i)
        {
            if ((i != source.seat) && (!this.room.playerSlots[i].dead))
            {
                // targetSeat4 is not in this skip list.
                if ((i == plan.targetSeat) || (i == plan.targetSeat2) || (i == plan.targetSeat3))
                    continue;

                if (own)
                {
                    if (this.room.playerSlots[i].hasTag(""))
                        own2 = worthAttacking(source, this.room.playerSlots[i], own);
                    else
                        own2 = this.context.cardHelper.shouldAttack(source, this.room.playerSlots[i]);
                }
                else if (this.room.playerSlots[i].hasTag(""))
                    own2 = worthAttacking(source, this.room.playerSlots[i], own);
                else
                    own2 = this.context.cardHelper.mayAttack(source, this.room.playerSlots[i], "");

                if ((own2) && (this.room.playerSlots[i].hasTag("")))
                    own2 = canDrawFor(source, this.room.playerSlots[i]);

                if ((!own2) || (!this.context.cardHelper.canTarget(source, this.room.playerSlots[i], "")))
                    continue;
                // A seat whose label differs from the literal passes. A seat whose label matches
                // it passes only for two cardType values.
                if (!((this.room.playerSlots[i].labelFor(source) != "") || ((this.room.playerSlots[i].labelFor(source) == "") && ((cardType == "") || (cardType == "")))))
                    continue;
                int k = this.context.cardHelper.targetScore(source, this.room.playerSlots[i], "");

                if (this.room.playerSlots[i].hasTag(""))
                    k -= 3;

                if (k < minID)
                {
                    minID = k;
                    minCardCount = i;
                }

            }

        }

        if (minCardCount != 0)
        {
            if (plan.targetSeat == 0)
            {
                plan.targetSeat = minCardCount;
                plan.target1 = this.room.playerSlots[minCardCount];
            }
            else if (plan.targetSeat2 == 0)
            {
                plan.targetSeat2 = minCardCount;
                plan.target2 = this.room.playerSlots[minCardCount];
            }
            else if (plan.targetSeat3 == 0)
            {
                plan.targetSeat3 = minCardCount;
                plan.target3 = this.room.playerSlots[minCardCount];
            }
            else if (plan.targetSeat4 == 0)
            {
                plan.targetSeat4 = minCardCount;
                plan.target4 = this.room.playerSlots[minCardCount];
            }
            else
            {
                return false;
            }

            return true;
        }

        return false;
    }

    /**
     * Totals the damage of a hit that was not avoided and deals it, unless a weapon or rule turns
     * the hit into something else. reason starts at 1 and each bonus adds to it; most one-shot
     * bonus fields on the attacker are cleared once used. Weapon effects that replace the damage
     * return early without calling dealDamage.
     */
    public final void applyHit(Player victim, Player attacker, Plan plan)
    {
        attacker.mou = 0;
        attacker.applyTag("");
        int reason = 1;

        // kannan sets reason to 1 + kannan, which equals adding it because reason is still 1 here.
        // Example: kannan 2 gives 3.
        int h = attacker.kannan;
        if (h > 0)
        {
            StringBuilder builder = new StringBuilder("").append(h);
            builder.append("");
            String lastCardName = builder.toString();
            reason = 1 + h;
            attacker.kannan = 0;
            this.context.logMessage(attacker.seat, 0, lastCardName);
        }

        // Each of the following adds 1: the drunk bonus under a tag, a literal weaponType, an
        // effect, lg, liegong aimed at this victim, a boosted plan and a tag. lg and liegong go
        // back to 0 when used.
        if ((attacker.hasTag("")) && (attacker.drunk))
        {
            ++reason;
            this.context.logMessage(victim.seat, 0, "");
        }

        if (plan.weaponType == "")
        {
            ++reason;
            this.context.logMessage(victim.seat, 0, "");
        }

        if (attacker.applyEffect("", plan))
        {
            ++reason;
        }

        if (attacker.lg > 0)
        {
            ++reason;
            attacker.lg = 0;
        }

        if (attacker.liegong == victim.seat)
        {
            ++reason;
            attacker.liegong = 0;

            if (plan.viaSkill == "")
                this.context.logMessage(victim.seat, 0, "");
        }

        if (plan.boosted)
        {
            reason += 1;
            this.context.logMessage(victim.seat, 0, "");
        }

        if (attacker.applyTag(""))
            ++reason;

        // The next group applies only when the attacker lacks this tag.
        if (!attacker.hasTag(""))
        {
            if (attacker.aozhan > 0)
                ++reason;

            int fengpo = attacker.fengpo;
            if (fengpo > 0)
            {
                String lastCardName = "" + fengpo;
                // Subtracting 0 - fengpo adds fengpo. Example: reason 2 and fengpo 2 give 4, and
                // fengpo resets to 0.
                reason -= 0 - fengpo;
                attacker.fengpo = 0;
                this.context.logMessage(victim.seat, 0, lastCardName);
            }

            if (attacker.wenjiu > 0)
            {
                reason += 1;
                this.context.logMessage(victim.seat, 0, "");
            }

            if (attacker.triggerOn("", victim))
                reason++;

            if (attacker.triggerOn("", victim))
                reason++;

            if (victim.triggerOn("", attacker))
                reason++;

            if (attacker.applyTag(""))
            {

            }

            if ((plan.color.equals("")) && (victim.hasSkill("")))
                attacker.applyTag("");

            if ((attacker.getType().equals("")) && (victim.handCount() == 0))
            {
                reason++;
                this.context.logMessage(victim.seat, 0, "");
            }

            // A trigger that receives the final reason and returns true ends the hit with no
            // damage.
            if (attacker.triggerOn("", victim, reason))
                return;

            // 寒冰剑 effect: instead of damage, discard up to two of the victim's cards, or one if it
            // holds only one. Seat 1 is asked unless autoPlay is on. Otherwise it is used only
            // when the attacker is not boosted, wants agrees and the victim holds more than one
            // card.
            if (attacker.getType().equals(""))
            {
                SkillActions yh = this.context.seatHelper;
                boolean flag = false;
                int pending = victim.cardCount();
                int dropCount = 2;

                if (pending != 0)
                {
                    if (pending == 1)
                        dropCount = 1;

                    boolean activate;
                    if ((attacker.seat == 1) && (!yh.state.autoPlay))
                    {
                        yh.controller.promptConfirm("是否发动【寒冰剑】？");
                        activate = yh.state.confirmed;
                    }
                    else
                    {
                        activate = (attacker.boosted <= 0) && (attacker.wants("")) && (pending != 1);
                    }

                    if (activate)
                    {
                        // Each pass discards one chosen card. A cancelled prompt or a pick of 0
                        // stops the loop. If that happens before any discard, flag stays false and
                        // the damage is dealt as normal; after at least one discard the damage is
                        // skipped.
                        while (true)
                        {
                            if (dropCount <= 0)
                            {
                                flag = true;
                                break;
                            }
                            int n = victim.handCount();
                            victim.setStatus("");
                            int dropID;
                            if ((attacker.seat == 1) && (!yh.state.autoPlay))
                            {
                                yh.controller.view.heroIndex = victim.seat;
                                yh.controller.view.actionName = "";
                                yh.controller.promptWithChoice("请选择要弃的牌！");
                                if (!yh.state.confirmed)
                                    break;
                                dropID = yh.state.chosenArea;
                            }
                            else
                            {
                                dropID = yh.controller.cardHelper.pickTargetCard(attacker, victim);
                                if (dropID == 0)
                                    break;
                            }
                            // Area code 32 is replaced by a random hand position from 1 to n,
                            // where n is the hand size read at the start of this pass.
                            if (dropID == 32)
                                dropID = new Random().nextInt(n) + 1;
                            int id = victim.cardAt(dropID);
                            yh.controller.logMessageWithValue(attacker.seat, 0, "发动【寒冰剑】技能，弃掉" + victim.name + "", false, id);
                            attacker.throwasidecard(victim, dropID, "");
                            victim.setStatus("");
                            yh.controller.cardHelper.pause(1000L);
                            dropCount--;
                            flag = true;
                        }
                    }
                }

                if (flag)
                {
                    return;
                }
            }

            // 流星锤 effect: the first pending card is placed on the victim as a delayed card, logged
            // as 【乐】, instead of dealing damage. It needs a pending card, a victim without the two
            // tags and no delayed cards on the victim. cost is 1, 2 when drunk, plus 1 when
            // boosted. Without a prompt it is used only when the victim holds at least 3 cards and
            // hp - cost is above 1. Example: hp 4, drunk and boosted gives cost 3 and 4 - 3 = 1,
            // so it is not used.
            if (plan.weaponType == "")
            {
                SkillActions yh = this.context.seatHelper;
                boolean flag = false;
                if (plan.pendingIds.size() != 0)
                {
                    int n = victim.handCount();
                    int id = ((Integer)plan.pendingIds.get(0)).intValue();
                    int cost = 1;
                    if (attacker.drunk)
                        cost = 2;
                    if (plan.boosted)
                        cost++;
                    if (!victim.hasTag("") && !victim.hasTag("") && victim.delayedCount() <= 0)
                    {
                        boolean activate;
                        if ((attacker.seat == 1) && (!yh.state.autoPlay))
                        {
                            yh.controller.promptConfirm("是否发动【流星锤】？");
                            activate = yh.state.confirmed;
                        }
                        else
                        {
                            activate = (attacker.boosted <= 0) && (n >= 3) && (victim.hp - cost > 1) && (attacker.wants(""));
                        }

                        if (activate)
                        {
                            victim.placeDelayed(id);
                            yh.controller.logSkill(attacker.seat, 0, "发动流星锤功能，将此杀当【乐】给" + victim.name + "", true, id, "", "");
                            flag = true;
                        }
                    }

                }

                if (flag)
                {
                    return;
                }
            }

            // blockFlag 1 logs a message with the attacker's name and ends the hit with no damage.
            if (attacker.blockFlag == 1)
            {
                this.context.logMessage(victim.seat, 0, "" + attacker.name + "");
                return;
            }

            // 麒麟弓 effect: removes one of the victim's horses, and the damage still goes ahead.
            // Seat 1 picks the area.
            if (attacker.getType().equals(""))
            {
                SkillActions yh = this.context.seatHelper;
                int resID = 0;
                if ((victim.defHorse != 0) || (victim.offHorse != 0))
                {
                    if ((attacker.seat == 1) && (!yh.state.autoPlay))
                    {
                        yh.controller.view.actionName = "";
                        yh.controller.view.heroIndex = victim.seat;
                        victim.setStatus("");
                        yh.controller.promptWithChoice("请选择需要杀掉的马");
                        if (yh.state.confirmed)
                            resID = yh.state.chosenArea;
                    }
                    else
                    {
                        // Without a prompt, the offensive horse (31) is preferred when the
                        // attacker cannot target the victim, is its enemy and the victim has the
                        // tag. Otherwise the defensive horse (30) comes first, and only for a
                        // victim lacking the tag.
                        if (!yh.controller.cardHelper.canTarget(attacker, victim) && yh.controller.cardHelper.isEnemy(attacker, victim) && victim.hasTag(""))
                        {
                            if (victim.offHorse > 0)
                                resID = 31;
                            else if (victim.defHorse > 0)
                                resID = 30;
                        }

                        if ((resID == 0) && !victim.hasTag(""))
                        {
                            if (victim.defHorse > 0)
                                resID = 30;
                            else if (victim.offHorse > 0)
                                resID = 31;
                        }
                    }

                    if (resID > 0)
                    {
                        int id = victim.cardAt(resID);
                        yh.controller.logMessageWithValue(attacker.seat, 0, "发动【麒麟弓】技能，弃掉" + victim.name + "", true, id);
                        attacker.throwasidecard(victim, resID, "");
                    }
                }
            }
        }

        // Damage is dealt with the final reason, and secondDodge is set back to 0 so a later
        // askDodge starts clear. A tagged attacker then poisons a surviving victim; the log says
        // the victim was struck by poison and is poisoned.
        this.context.cardHelper.dealDamage(victim, attacker, reason, plan);
        victim.secondDodge = 0;
        if (!victim.dead)
            if (attacker.hasTag(""))
            {
                victim.poisoned = true;
                this.context.logMessage(victim.seat, 0, "被毒击，中毒了");
            }

    }

    /**
     * Plays an attack for source against every filled target slot in plan. It returns true once
     * the targets were resolved or gameStatus became nonzero, and false when target1 is null or
     * the attack was nullified. Flow: mark targets, prepareSha, log with encoded target seats,
     * discard the cards, run use effects, check nullification, update usage counters, then call
     * resolveSha per slot in a fixed order. The reset at the end runs on every path.
     */
    public final boolean playSha(Player source, Plan plan)
    {
        boolean flag = false;
        // 短兵: one more target at distance 1
        if (source.hasActiveSkill("\u77ed\u5175"))
            this.context.cardHelper.nearTarget(source, plan);
        // hmb marks the use; bjcs and lg are cleared before the triggers below run.
        source.hmb = 1;
        source.bjcs = 0;
        source.lg = 0;
        this.room.traceLog.add("");

        source.triggerOn("", source, plan);
        source.triggerOn("", source, plan);
        source.applyTag("");

        // Each filled slot is marked with targetState, mbqtjs and bechosen. zzex2 is marked only
        // after prepareSha and zzex3 only after the use effects, so triggers running earlier do
        // not see them marked.
        if (plan.target1 != null)
        {
            plan.target1.targetState = 1;
            plan.target1.mbqtjs = 1;
            plan.target1.bechosen = 1;
        }

        if (plan.target2 != null)
        {
            plan.target2.targetState = 1;
            plan.target2.mbqtjs = 1;
            plan.target2.bechosen = 1;
        }

        if (plan.target3 != null)
        {
            plan.target3.targetState = 1;
            plan.target3.mbqtjs = 1;
            plan.target3.bechosen = 1;
        }

        if (plan.target4 != null)
        {
            plan.target4.targetState = 1;
            plan.target4.mbqtjs = 1;
            plan.target4.bechosen = 1;
        }

        if (plan.zzex1 != null)
        {
            plan.zzex1.targetState = 1;
            plan.zzex1.mbqtjs = 1;
            plan.zzex1.bechosen = 1;
        }

        if (plan.zzex4 != null)
        {
            plan.zzex4.targetState = 1;
            plan.zzex4.mbqtjs = 1;
            plan.zzex4.bechosen = 1;
        }

        // viaSkill is copied before prepareSha; a non-literal value later skips the nullification
        // check.
        String previousCardType = "" + plan.viaSkill;
        plan.shaKind = "";
        this.room.lastUserSeat = source.seat;

        if (plan.target1 != null)
        {
            int targetIds;
            if (source.boosted > 0)
                plan.boosted = true;
            else
                plan.boosted = false;
            // bhs is 1 only while prepareSha runs, so shaElement's final override sees a positive
            // value.
            source.bhs = 1;
            this.prepareSha(source, plan);

            source.bhs = 0;
            String tmp = plan.element;
            String allTargets = "";
            if (tmp.equals(""))
            {
                source.triggerOn("", source, plan);
            }
            if (plan.zzex2 != null)
            {
                plan.zzex2.targetState = 1;
                plan.zzex2.mbqtjs = 1;
                plan.zzex2.bechosen = 1;
            }

            String shaType = plan.weaponType;
            // The log prefix combines weaponType and viaSkill depending on which of them are
            // literal.
            String prefix = (plan.viaSkill != "")
                    ? shaType == "" ? "" + plan.viaSkill + "" : "" + shaType + "-" + plan.viaSkill + ""
                    : shaType == "" ? "" : "" + plan.weaponType + "";

            if (plan.target1 != null)
            {
                // targetIds packs seats by decimal place: target1 times 10, target2 times 100,
                // target3, zzex1, zzex2 and zzex4 times 1000, target4 times 10000. Example:
                // target1 at seat 3 and target2 at seat 5 give 530. Slots sharing the thousands
                // place add their seats together there.
                targetIds = plan.target1.seat * 10 + 0;
                plan.target1.setStatus("");
                allTargets = plan.target1.name;

                tmp = plan.target1.labelFor(source);
                // Each name is followed by <label> when its label for source differs from the
                // literal, and names are joined with commas.
                if (tmp != "")
                    allTargets = new StringBuilder(String.valueOf(allTargets)).append("<").append(tmp).append(">").toString();
            }
            else
            {
                targetIds = 0;
            }
            // Slots after the first are listed only while gameStatus is 0.
            if ((plan.target2 != null) && (this.room.gameStatus == 0))
            {
                targetIds += plan.target2.seat * 100;
                plan.target2.setStatus("");
                allTargets = new StringBuilder(String.valueOf(allTargets)).append(",").append(plan.target2.name).toString();

                tmp = plan.target2.labelFor(source);
                if (tmp != "")
                    allTargets = new StringBuilder(String.valueOf(allTargets)).append("<").append(tmp).append(">").toString();
            }
            if ((plan.target3 != null) && (this.room.gameStatus == 0))
            {
                targetIds += plan.target3.seat * 1000;
                plan.target3.setStatus("");
                allTargets = new StringBuilder(String.valueOf(allTargets)).append(",").append(plan.target3.name).toString();

                tmp = plan.target3.labelFor(source);
                if (tmp != "")
                    allTargets = new StringBuilder(String.valueOf(allTargets)).append("<").append(tmp).append(">").toString();
            }

            if ((plan.zzex1 != null) && (this.room.gameStatus == 0))
            {
                targetIds += plan.zzex1.seat * 1000;
                plan.zzex1.setStatus("");
                allTargets = new StringBuilder(String.valueOf(allTargets)).append(",").append(plan.zzex1.name).toString();

                tmp = plan.zzex1.labelFor(source);
                if (tmp != "")
                    allTargets = new StringBuilder(String.valueOf(allTargets)).append("<").append(tmp).append(">").toString();
            }

            if ((plan.zzex2 != null) && (this.room.gameStatus == 0))
            {
                targetIds += plan.zzex2.seat * 1000;
                plan.zzex2.setStatus("");
                allTargets = new StringBuilder(String.valueOf(allTargets)).append(",").append(plan.zzex2.name).toString();

                tmp = plan.zzex2.labelFor(source);
                if (tmp != "")
                    allTargets = new StringBuilder(String.valueOf(allTargets)).append("<").append(tmp).append(">").toString();
            }

            if ((plan.zzex4 != null) && (this.room.gameStatus == 0))
            {
                targetIds += plan.zzex4.seat * 1000;
                plan.zzex4.setStatus("");
                allTargets = new StringBuilder(String.valueOf(allTargets)).append(",").append(plan.zzex4.name).toString();

                tmp = plan.zzex4.labelFor(source);
                if (tmp != "")
                    allTargets = new StringBuilder(String.valueOf(allTargets)).append("<").append(tmp).append(">").toString();
            }

            if ((plan.target4 != null) && (this.room.gameStatus == 0))
            {
                targetIds += plan.target4.seat * 10000;
                plan.target4.setStatus("");
                allTargets = new StringBuilder(String.valueOf(allTargets)).append(",").append(plan.target4.name).toString();

                tmp = plan.target4.labelFor(source);
                if (tmp != "")
                    allTargets = new StringBuilder(String.valueOf(allTargets)).append("<").append(tmp).append(">").toString();
            }

            String value = new StringBuilder(String.valueOf(prefix)).append(allTargets).toString();
            tmp = plan.element;
            String color = tmp == "" ? "" : tmp;
            this.context.logMessages(source.seat, targetIds, value, plan.pendingIds, color, plan.viaSkill);

            // Cards are discarded by the positions the finder recorded, so the hand must not have
            // changed since the search.
            source.discardSlots("", plan.sortedIds);

            // sys is 1 only for the duration of the qy call.
            source.sys = 1;
            source.skills.qy(source, plan);
            source.sys = 0;

            if (plan.zzex3 != null)
            {
                plan.zzex3.targetState = 1;
                plan.zzex3.mbqtjs = 1;
                plan.zzex3.bechosen = 1;
            }

            // sps counts uses. When cpjd is exactly 1, fzs counts too, and its first and second
            // values set mosh and mosi.
            source.sps += 1;

            if (source.cpjd - 1 == 0)
            {
                source.fzs += 1;

                if (1 == source.fzs)
                    source.mosh = "";
                else if (2 == source.fzs)
                    source.mosi = "";

            }

            source.skills.xzmbs3(source, plan);

            source.addCounter("", 3);
            source.applyTag("");
            source.applyEffect("", plan);
            source.applyEffect("", plan);
            source.applyTag("");

            source.applyTag("");

            source.applyTag("");

            source.applyTag("");

            source.applyTag("");

            this.context.cardHelper.pause(1000L);
            if (plan.color.equals(""))
            {
                source.applyTag("");

            }

            // Continues when the copied viaSkill was non-literal, or when checkNullify returns
            // false for the first card. Short-circuiting means pendingIds.get(0) is read only in
            // the second case, so the list must not be empty then.
            if ((previousCardType != "") || (!source.checkNullify(this.room.currentCardName, ((Integer)plan.pendingIds.get(0)).intValue(), plan.target1)))
            {
                if (this.room.gameStatus != 0)
                {
                    flag = true;
                }
                else
                {
                    // Usage counters advance only for the current player with sws 0 or below and
                    // cpjd above 0. A literal weaponType resets shaUsedCount to 1 after the
                    // increment, and longyin receives 1 or 0 by color.
                    if ((this.room.currentPlayer.seat == source.seat) && (source.sws <= 0) && (source.cpjd > 0))
                    {
                        source.shaUsedTotal += 1;
                        source.shaUsedCount += 1;
                        if (shaType == "")
                            source.shaUsedCount = 1;
                        int type = plan.color.equals("") ? 1 : 0;
                        source.skills.longyin(source, type);
                        source.applyEffect("", plan);
                        source.applyEffect("", plan);

                    }

                    // Slots resolve in this order: target1, target2, target3, zzex1, zzex2, zzex4,
                    // zzex3, target4. A false from resolveSha, meaning the defender answered every
                    // dodge, runs the follow-ups, including useDragonBlade and useStoneAxe for the
                    // matching weapon type. A true runs a trigger with the plan.
                    if (plan.target1 != null)
                    {
                        if (!this.resolveSha(plan.target1, source, plan))
                        {
                            source.triggerOn("", plan.target1);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.target1.skills.qipai1(plan.target1, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.target1);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.target1, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.target1, plan);
                        }

                    }

                    if (plan.target2 != null)
                        if (!this.resolveSha(plan.target2, source, plan))
                        {
                            source.triggerOn("", plan.target2);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.target2.skills.qipai1(plan.target2, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.target2);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.target2, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.target2, plan);
                        }

                    if (plan.target3 != null)
                        if (!this.resolveSha(plan.target3, source, plan))
                        {
                            source.triggerOn("", plan.target3);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.target3.skills.qipai1(plan.target3, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.target3);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.target3, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.target3, plan);
                        }

                    if (plan.zzex1 != null)
                        if (!this.resolveSha(plan.zzex1, source, plan))
                        {
                            source.triggerOn("", plan.zzex1);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.zzex1.skills.qipai1(plan.zzex1, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.zzex1);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.zzex1, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.zzex1, plan);
                        }

                    if (plan.zzex2 != null)
                        if (!this.resolveSha(plan.zzex2, source, plan))
                        {
                            source.triggerOn("", plan.zzex2);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.zzex2.skills.qipai1(plan.zzex2, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.zzex2);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.zzex2, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.zzex2, plan);
                        }

                    if (plan.zzex4 != null)
                        if (!this.resolveSha(plan.zzex4, source, plan))
                        {
                            source.triggerOn("", plan.zzex4);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.zzex4.skills.qipai1(plan.zzex4, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.zzex4);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.zzex4, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.zzex4, plan);
                        }

                    if (plan.zzex3 != null)
                        if (!this.resolveSha(plan.zzex3, source, plan))
                        {
                            source.triggerOn("", plan.zzex3);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.zzex3.skills.qipai1(plan.zzex3, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.zzex3);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.zzex3, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.zzex3, plan);
                        }

                    if (plan.target4 != null)
                        if (!this.resolveSha(plan.target4, source, plan))
                        {
                            source.triggerOn("", plan.target4);

                            source.applyTag("");

                            source.applyTag("");

                            source.applyTag("");

                            if (source.mou > 0)
                                plan.target4.skills.qipai1(plan.target4, source);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useDragonBlade(source, plan.target4);

                            if (source.getType().equals(""))
                                this.context.seatHelper.useStoneAxe(source, plan.target4, plan);
                        }
                        else
                        {
                            source.triggerOn("", plan.target4, plan);
                        }

                    // boosted is cleared only after the targets were resolved, so a nullified
                    // attack or a nonzero gameStatus leaves it set.
                    source.boosted = 0;

                    flag = true;
                    String element = plan.element;
                    // zslevel starts at 2 and becomes 3 or 1 depending on the element. yy is
                    // called in three of four outcomes; an element matching none of the three
                    // literals leads to no call.
                    int zslevel = 2;
                    if ("" != element)
                    {
                        zslevel = 3;
                        if ("" != element)
                        {
                            if ("" == element)
                            {
                                zslevel = 1;
                                source.yy(zslevel, plan);
                            }
                        }
                        else
                        {
                            source.yy(zslevel, plan);
                        }
                    }
                    else
                    {
                        source.yy(zslevel, plan);
                    }
                }
            }
        }

        // The cleanup runs on every path, including a null target1. lihuo above 1 costs source 1
        // damage with no source player, and kannan, sxs, sws, mou, lihuo, fengpo, wenjiu and bjcs
        // go back to 0.
        if (source.lihuo > 1)
            source.skills.controller.cardHelper.dealDamage(source, null, 1, null);

        source.kannan = 0;
        source.sxs = 0;
        source.sws = 0;
        source.mou = 0;
        source.lihuo = 0;
        source.fengpo = 0;
        source.wenjiu = 0;
        source.bjcs = 0;
        source.applyTag("");

        // jtqc is the last call on every path, after the reset fields are cleared.
        source.skills.jtqc(source);

        return flag;
    }

    /**
     * Chooses an attack target and fills plan with it and the cards to use, returning true on
     * success. A living locked target is tried first and returned at once unless rejected.
     * Otherwise each living seat must pass the filters, get a card from findShaCard and receive a
     * targetScore with adjustments. The lowest score wins; 998 marks a rejected seat, which never
     * wins because best starts at 998.
     */
    public final boolean findShaTarget(Player source, boolean own, Plan plan)
    {
        int k = 0;
        Plan plan2 = new Plan();
        Plan plan3 = new Plan();
        plan.reset();
        plan.count = 0;
        // Only the seat equal to lockedTarget enters this branch. k is still 0 there unless a
        // rejection sets it to 998.
        for (int h = 1; h <= 8; ++h)
            if (h == source.lockedTarget)
                if (!(this.room.playerSlots[h].dead))
                {
                    // This findShaCard call always passes true as the isJudging flag, while the
                    // general scan below passes own.
                    int bestID = findShaCard(source, this.room.playerSlots[h], "", true, plan2);
                    if (bestID > 0)
                        if (this.room.playerSlots[h].hasTag(""))
                            if (source.evaluate("", plan3, bestID, "") == 0)
                                bestID = 0;

                    if (bestID > 0)
                    {
                        if ((this.room.playerSlots[h].rejectsElement > 0) &&
                                (shaElement(source, plan2) != ""))
                            k = 998;

                        if (this.room.playerSlots[h].hasTag(""))
                            if (!this.context.cardHelper.canPierce(source, this.room.playerSlots[h], ""))
                                k = 998;

                        if (this.room.playerSlots[h].hasTag(""))
                            if (!this.context.cardHelper.canHit(source, this.room.playerSlots[h], ""))
                                k = 998;

                        if (this.room.playerSlots[h].hasTag(""))
                            if (!this.context.cardHelper.canHitAgain(source, this.room.playerSlots[h], ""))
                                k = 998;

                        if (this.room.playerSlots[h].hasTag(""))
                            if (!this.context.cardHelper.canReach(source, this.room.playerSlots[h], ""))
                                k = 998;

                        if (this.room.playerSlots[h].hasTag(""))
                            if (!this.context.cardHelper.canAffect(source, this.room.playerSlots[h], ""))
                                k = 998;

                        // An immune seat is always rejected, here and in the general scan.
                        if (this.room.playerSlots[h].isImmune())
                            k = 998;

                        if (k < 998)
                        {
                            plan.target1 = this.room.playerSlots[h];
                            plan.targetSeat = h;
                            plan.setSortedIds(plan2.sortedIds);
                            plan.setPendingIds(plan2.pendingIds);
                            plan.viaSkill = plan2.viaSkill;
                            return true;
                        }

                    }

                }

        int best = 998;
        for (int i = 1; i <= 8; ++i)
        {
            if ((i != source.seat) && (!this.room.playerSlots[i].dead))
            {

                boolean own2 = true;

                if (own)
                {
                    if (this.room.playerSlots[i].hasTag(""))
                        own2 = worthAttacking(source, this.room.playerSlots[i], own);
                    else
                        own2 = this.context.cardHelper.shouldAttack(source, this.room.playerSlots[i]);
                }
                else if (this.room.playerSlots[i].hasTag(""))
                    own2 = worthAttacking(source, this.room.playerSlots[i], own);
                else
                    own2 = this.context.cardHelper.mayAttack(source, this.room.playerSlots[i], "");

                if ((own2) && (this.room.playerSlots[i].hasTag("")))
                    own2 = canDrawFor(source, this.room.playerSlots[i]);
                if (!own2)
                    continue;
                // Each candidate's cards go into plan2 and are copied into plan only when that
                // candidate becomes the best, since the next seat overwrites plan2.
                int bestID = findShaCard(source, this.room.playerSlots[i], "", own, plan2);
                if (bestID > 0)
                    if (this.room.playerSlots[i].hasTag(""))
                        if (source.evaluate("", plan3, bestID, "") == 0)
                            bestID = 0;

                if (bestID <= 0)
                    continue;
                k = this.context.cardHelper.targetScore(source, this.room.playerSlots[i], "");
                new StringBuilder(String.valueOf(source.name)).append("(").append(source.identity).append(")").toString();
                String lastCardName2 = "" + this.room.playerSlots[i].name + "(" + this.room.playerSlots[i].revealedRole + "" + k;

                // Score adjustments: the first tag -3, another tag +2, a tag with a matching label
                // +3, and a seat preferring plain attacks -6 when the element is literal. Example:
                // score 5 with the first tag and that preference gives 5 - 3 - 6 = -4. Any
                // rejection sets 998.
                if (this.room.playerSlots[i].hasTag(""))
                    k -= 3;

                if (this.room.playerSlots[i].hasTag(""))
                    k += 2;

                if ((this.room.playerSlots[i].hasTag("")) &&
                        (this.room.playerSlots[i].labelFor(source) == ""))
                    k += 3;

                if ((this.room.playerSlots[i].prefersPlain > 0) &&
                        (shaElement(source, plan2) == ""))
                    k -= 6;

                if ((this.room.playerSlots[i].rejectsElement > 0) && (shaElement(source, plan2) != ""))
                    k = 998;

                if (this.room.playerSlots[i].hasTag(""))
                    if (!this.context.cardHelper.canPierce(source, this.room.playerSlots[i], ""))
                        k = 998;

                if (this.room.playerSlots[i].hasTag(""))
                    if (!this.context.cardHelper.canHit(source, this.room.playerSlots[i], ""))
                        k = 998;

                if (this.room.playerSlots[i].hasTag(""))
                    if (!this.context.cardHelper.canHitAgain(source, this.room.playerSlots[i], ""))
                        k = 998;
                if (this.room.playerSlots[i].hasTag(""))
                    if (!this.context.cardHelper.canReach(source, this.room.playerSlots[i], ""))
                        k = 998;
                if (this.room.playerSlots[i].hasTag(""))
                    if (!this.context.cardHelper.canAffect(source, this.room.playerSlots[i], ""))
                        k = 998;

                if (this.room.playerSlots[i].isImmune())
                    k = 998;

                // Only a strictly lower score replaces the best, so ties keep the lower seat
                // number.
                if (k < best)
                {
                    best = k;
                    plan.target1 = this.room.playerSlots[i];
                    plan.targetSeat = i;
                    plan.setSortedIds(plan2.sortedIds);
                    plan.setPendingIds(plan2.pendingIds);
                    plan.viaSkill = plan2.viaSkill;
                }
            }

        }

        if (plan.targetSeat > 0)
        {
            String lastCardName2 = "获取杀对象成功" + plan.target1.name;
            return true;
        }

        return false;
    }

    /**
     * Returns findShaCard's position only when some third living seat has the literal
     * revealedRole, lacks the tag and has a non-literal label for source; otherwise it returns 0.
     * When no such seat exists, plan still holds what findShaCard put in it.
     */
    public final int findShaForOther(Player source, Player cardholder, Plan plan)
    {
        int p = 0;
        plan.reset();
        // A source with no cards returns 0 with plan reset.
        if (source.cardCount() == 0)
        {
            return 0;
        }

        int h = findShaCard(source, cardholder, "", false, plan);
        if (h == 0)
            return 0;

        int count = 0;

        for (int i = 1; i <= 8; ++i)
        {
            if ((i != source.seat) && (i != cardholder.seat) && (!this.room.playerSlots[i].dead))
            {
                if (!((this.room.playerSlots[i].revealedRole == "") && (!(this.room.playerSlots[i].hasTag(""))) && (this.room.playerSlots[i].labelFor(source) != "")))
                    continue;
                ++count;
            }

        }

        if (count != 0)
            p = h;

        return p;
    }

    /**
     * Uses a card on source itself. It logs and discards the card, runs use effects, then heals 1
     * unless nullified. It returns true once past the nullification check, even when gameStatus or
     * the mode rule prevents the heal.
     */
    public final boolean playPeach(Player source, Plan plan)
    {
        boolean flag = false;
        // hma and targetState are set before any trigger runs.
        source.hma = 1;
        source.targetState = 1;

        String previousCardType = plan.viaSkill;

        this.room.traceLog.add("");

        source.applyTag("");

        source.applyTag("");

        source.sps += 1;

        if (source.cpjd - 1 == 0)
        {
            source.fzs += 1;

            if (1 == source.fzs)
                source.mosh = "";
            else if (2 == source.fzs)
                source.mosi = "";
        }

        source.addCounter("", 3);

        // The log text depends on whether viaSkill was literal.
        String value = previousCardType == "" ? "" : "" + previousCardType + "";

        this.context.logMessages(source.seat, 0, value, plan.pendingIds, "", previousCardType);

        source.discardSlots("", plan.sortedIds);
        source.skills.xzmbs3(source, plan);
        source.applyTag("");

        if (source.seat == 1)
            source.applyTag("");

        source.applyEffect("", plan);
        source.applyEffect("", plan);

        source.applyTag("");

        this.context.cardHelper.pause(1000L);

        // As in playSha, pendingIds.get(0) is read only when viaSkill equals the literal.
        if ((previousCardType != "") || (!source.checkNullify("", ((Integer)plan.pendingIds.get(0)).intValue(), source)))
        {
            if (this.room.gameStatus != 0)
            {
                flag = true;
            }
            else
            {
                // The heal is skipped only when modeLevel is positive and whlwMode is 6.
                if ((this.room.modeLevel <= 0) || (6 != this.room.whlwMode))
                    source.heal(source, 1, true);
                flag = true;
            }
        }

        source.skills.jtqc(source);

        return flag;
    }

    /**
     * Same sequence as the healing play, but its effect is to set boosted to 1. playSha copies
     * that into plan.boosted, and applyHit then adds 1 damage. wineUsed is set at the start
     * whether or not the card is nullified.
     */
    public final boolean playWine(Player source, Plan plan)
    {
        boolean flag = false;

        source.wineUsed = 1;
        source.targetState = 1;

        String e = plan.viaSkill;

        this.room.traceLog.add("");

        source.applyTag("");

        source.applyTag("");

        source.sps += 1;

        if (source.cpjd - 1 == 0)
        {
            source.fzs += 1;

            if (1 == source.fzs)
                source.mosh = "";
            else if (2 == source.fzs)
                source.mosi = "";

        }

        source.addCounter("", 3);

        String value = e == "" ? "" : "" + e + "";

        this.context.logMessages(source.seat, 0, value, plan.pendingIds, "", e);

        source.discardSlots("", plan.sortedIds);

        source.skills.xzmbs3(source, plan);

        source.applyTag("");

        if (source.seat == 1)
            source.applyTag("");

        source.applyEffect("", plan);
        source.applyEffect("", plan);

        source.applyTag("");

        this.context.cardHelper.pause(1000L);

        if ((e != "") || (!source.checkNullify("", ((Integer)plan.pendingIds.get(0)).intValue(), source)))
        {
            source.boosted = 1;
            flag = true;
        }

        source.skills.jtqc(source);

        return flag;
    }

    /**
     * Picks two hand cards to use together and returns the first position, or 0. It fails with
     * fewer than two hand cards, or when the source lacks the tag and its type is non-literal.
     * Seat 1 without autoPlay gets 1 back with the plan left reset. Otherwise pickDiscard chooses
     * both cards, the second given the first position, and both are recorded in order.
     */
    public final int pickTwoCards(Player source, Plan plan)
    {
        int p = 0;
        int handle = 0;
        String M = source.getType();
        plan.reset();

        if ((!(source.hasTag("")) && (M != "")) || (source.handCount() < 2))
        {
            return 0;
        }

        if ((source.seat == 1) && (!this.room.autoPlay))
        {
            return 1;
        }

        handle = this.context.cardHelper.pickDiscard(source, 0, "");

        if (handle == 0)
            return 0;

        p = this.context.cardHelper.pickDiscard(source, handle, "");

        if (p == 0)
            return 0;

        plan.sortedIds.add(Integer.valueOf(handle));
        plan.sortedIds.add(Integer.valueOf(p));
        plan.pendingIds.add(Integer.valueOf(source.cardAt(handle)));
        plan.pendingIds.add(Integer.valueOf(source.cardAt(p)));

        plan.mode = "";

        if (source.hasTag(""))
            plan.viaSkill = "";

        return handle;
    }

    /**
     * A shorter form of wantsToAttack. It returns false when tagged or boosted, true at hp 0 or
     * below, and otherwise true when a skill or attack target exists with attitude 0 or below.
     */
    public final boolean zy(Player source)
    {
        boolean flag = false;
        int hp = source.hp;
        Plan plan = new Plan();

        if ((source.hasTag("")) || (source.boosted > 0))
        {
            return flag;
        }
        if (hp <= 0)
        {
            return true;
        }
        int bestID = 0;

        if ((source.hasSkill("")) &&
                (findSkillTarget(source, true, plan)))
        {
            bestID = plan.target1.seat;
        }

        if ((bestID == 0) &&
                (findShaTarget(source, true, plan)))
        {
            bestID = plan.target1.seat;
        }

        if ((bestID > 0) &&
                (this.room.playerSlots[bestID].attitude <= 0))
        {
            return true;
        }

        return flag;
    }
}
