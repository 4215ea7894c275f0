/*
 * Resolves the effects of trick-style cards for up to eight seats, and makes the target and card
 * choices for computer-run seats. Most play methods share one shape: log the play, discard the
 * used cards, fire the user's triggers and raise its use counters, and let the user cancel through
 * askResponse. They then visit the affected seats in seat order, filter each through defence
 * triggers and skill blocks, and let runChain offer counters before the effect lands; each ends
 * with p.skills.jtqc. Selection helpers such as tryUseCard, selectTargets, findLowestTarget and
 * findBorrowTargets fill a Plan's targetSeat, target1, target2 and area, which resolveAction,
 * playSnatch, playDismantle and playBorrowSword then read. Shared state sits in GameState:
 * playerSlots indexed 1 to 8, a pick list of card ids (selectedCards) with parallel flags
 * (selectedFlags), and gameStatus, which the resolution loops recheck so that a nonzero value
 * stops further seats.
 */
package excel.game;

import excel.ui.ExcelSGS;

import java.util.ArrayList;
import java.util.Random;

/**
 * Seats are addressed as playerSlots[1] through playerSlots[8]; seat 1 is the one that gets
 * interactive prompts when state.autoPlay is false.
 */
public final class CardActionHandler {
	GameController context;
	GameState state;
	ExcelSGS view;

	public CardActionHandler(GameController _st) {
		context = _st;
		// state is read once here, so the controller must already hold its GameState when the
		// handler is built; a later replacement of context.state is not seen by this handler.
		state = context.state;
		view = _st.game;
	}

	// Clears both pick lists; every card still unpicked gets its owner reset to -1.
	private void resetPending() {
		// Indexes of selectedFlags and selectedCards correspond, so both lists must stay the same
		// length; a flag of 0 marks a card nobody took, while playHarvest writes the taking seat's
		// number into the flag.
		for(int i =0;i<state.selectedFlags.size();i++){
			if((int)state.selectedFlags.get(i)==0){
				int cardId = (int)state.selectedCards.get(i);
				CardLibrary.cards[cardId].owner = -1;
			}
		}
		context.view.leftLabel = "";
		state.selectedFlags.clear();
		state.selectedCards.clear();
	}

	/**
	 * Tests whether p can accept the card held at the given area: it reads that card's kind
	 * through cardKind(cardAt(area)) and returns true only when p's lightningSlot is not positive,
	 * pdfc is zero, qingxian is not positive or the kind passes, and both skill-and-kind clauses
	 * hold.
	 */
	public static boolean canBeTargeted(Player p, int area) {
		String kind = p.cardKind(p.cardAt(area));
		return p.lightningSlot <= 0 && !p.hasSkill("") && p.pdfc == 0 && (p.qingxian <= 0 || kind != "")
				&& (!p.hasSkill("") || kind != "" && kind != "");
	}

	/**
	 * Decides whether p would act against target. Any positive markCount on p returns true at
	 * once; with no marks the target's stance decides first (positive gives false, negative gives
	 * true), an empty hand gives true, and only then can the random roll give false.
	 */
	public static boolean willAttack(Player p, Player target) {
		int marks = p.markCount("");
		int hand = target.handCount();
		int roll = new Random().nextInt(100);
		if(target.hasSkill("")){
			// The skill doubles the hand size used below, which lowers the 200 / hand threshold: 2
			// cards count as 4, giving 50 instead of 100.
			hand *= 2;
		}
		if(marks == 0){
			if(target.stance > 0){
				return false;
			}
			if(target.stance < 0){
				return true;
			}
			if(hand == 0){
				return true;
			}
			// roll is 0..99, so with integer division a hand of 1 or 2 gives a threshold of 200 or
			// 100 that the roll cannot exceed; a hand of 3 gives 66, so rolls 67..99 (33 of 100)
			// return false when p has more hp than the target.
			if(p.hp > target.hp && roll > 200 / hand){
				return false;
			}
		}
		return true;
	}

	/**
	 * Looks for a seat whose area 27 card p should target, writing the choice into ot2 and
	 * returning true. A first pass collects candidates (lightningSlot positive and canTarget), but
	 * the first seat found with one of the named heroes decides alone. Only with no such hero, at
	 * least one candidate and isJ false does a second pass weigh camp strengths by p's identity.
	 */
	private boolean searchChain(Player p, String skillId, boolean isJ, int cd, String m, Plan ot2) {
		int iCount = 0;
		// ot2 is reset first and written only just before a true return, so a false result leaves
		// it in its reset state.
		ot2.reset();
		// Some heroes on p rule the whole search out before any seat is looked at.
		if(p.isHero("") || p.isHero("")){
			return false;
		}
		if(p.isHero("") && p.charge > 0){
			return false;
		}
		for(int i=1;i<=8;i++){
			if(i ==p.seat)continue;
			if(state.playerSlots[i].dead)continue;
			// iCount keeps the last such seat seen, but below it serves only as a zero or nonzero
			// test for whether any candidate exists.
			if(state.playerSlots[i].lightningSlot > 0 && context.cardHelper.canTarget(p, state.playerSlots[i], skillId, cd, m)){
				iCount = i;
			}
			// The first living seat with one of these heroes ends the search from inside this
			// loop, so later seats are not scanned in that case.
			if(state.playerSlots[i].isHero("") || state.playerSlots[i].isHero("")
					|| state.playerSlots[i].isHero("") && state.playerSlots[i].charge > 0){
				if(context.cardHelper.isEnemy(p, state.playerSlots[i])){
					// If that hero seat is p's enemy, the first other living, friendly candidate
					// in seat order (not p, not the hero seat) is chosen; otherwise the result is
					// false.
					for(int j=1;j<=8;j++){
						if(j != p.seat && j != i && !state.playerSlots[j].dead && state.playerSlots[j].lightningSlot > 0
								&& context.cardHelper.canTarget(p, state.playerSlots[j], skillId, cd, m)
								&& context.cardHelper.isFriendly(p, state.playerSlots[j])){
							ot2.targetSeat = j;
							ot2.target1 = state.playerSlots[j];
							ot2.area = 27;
							return true;
						}
					}
					return false;
				}
				return false;
			}
		}

		// No seat with a positive lightningSlot that p can target means nothing to choose.
		if(iCount == 0){
			return false;
		}
		// isJ callers only want the hero-driven choice above; the strength-based pass runs only
		// when isJ is false.
		if(isJ){
			return false;
		}

		for(int i=1;i<=8;i++){
			if(i ==p.seat)continue;
			if(state.playerSlots[i].dead)continue;
			if(state.playerSlots[i].lightningSlot <= 0 || !context.cardHelper.canTarget(p, state.playerSlots[i], skillId, cd, m))continue;

			Player target = state.playerSlots[i];
			int a1 = 0;
			int a2 = 0;
			// a1 and a2 add up the strength of the other living seats whose relation to p falls in
			// each of two groups; these sums do not depend on the candidate i.
			for(int j=1;j<=8;j++){
				if(j ==p.seat)continue;
				if(state.playerSlots[j].dead)continue;
				if(p.relationTo(state.playerSlots[j])=="")a1+=state.playerSlots[j].strength();
				if(p.relationTo(state.playerSlots[j])=="")a2+=state.playerSlots[j].strength();
			}
			// ua is p's own strength and tb the lord's, both from strength().
			int ua = p.strength();
			int tb = state.playerSlots[state.lordSeat].strength();

			boolean c;
			// Each identity has its own test; in this first branch, with tb 20 and a2 10 an enemy
			// target qualifies because 20 > 10 + 8, while with a2 13 it does not because 20 < 21.
			if(p.identity==""){
				c = context.cardHelper.isEnemy(p, target) && tb > a2 + 8;
			}else if(p.identity==""){
				c = context.cardHelper.isFriendly(p, target) && target.seat == state.lordSeat && !target.isHero("")
						&& tb + ua > a2;
			}else if(p.identity==""){
				c = context.cardHelper.isFriendly(p, target) && !target.isHero("") && a2 + ua > a1 + tb;
			}else{
				// An identity that matches none of the earlier three must still match this fourth
				// value for c to be true; otherwise c is false.
				c = p.identity=="" && context.cardHelper.isEnemy(p, target) && target.seat == state.lordSeat && ua > tb + 8;
			}

			// Candidates are tried in seat order and the first whose test passes is returned with
			// area 27.
			if(c){
				ot2.targetSeat = i;
				ot2.target1 = state.playerSlots[i];
				ot2.area = 27;
				return true;
			}
		}
		return false;
	}

	// Index of the only unpicked card, or -1 when there is not exactly one.
	private int findSingleZeroIndex() {
		int index = 0;
		int count = 0;
		for(int i =0;i<state.selectedFlags.size();i++){
			if((int)state.selectedFlags.get(i)==0){
				count++;
				index = i;
			}
		}
		// With no unpicked cards count is 0, and with two or more it exceeds 1; both give -1,
		// which callers take as a signal to choose another way.
		if(count != 1){
			return -1;
		}
		return index;
	}

	/**
	 * Applies one effect to target on behalf of p. After the target's triggers fire, three checks
	 * can cancel it, each logging and returning: a skill on p when target is another seat, a
	 * second skill on p when target is another seat (logged on the target's seat), and
	 * target.zhichiActive(). Otherwise, unless target.triggerOn stops it, runChain lets the table
	 * counter first.
	 */
	private void resolveLink(Player target, Player p) {
		target.trigger("");
		target.triggerOn("", p);
		target.triggerOn("", p);
		target.triggerOn("", p);
		if(p.hasSkill("")){
			if(p.seat != target.seat){
				context.logSkill(p.seat, 0,
						"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
						true, 0, "", "");
				return;
			}
		}else if(p.hasSkill("")){
			if(target.seat != p.seat){
				context.logSkill(target.seat, 0,
						"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
						true, 0, "", "");
				return;
			}
		}else if(target.zhichiActive()){
			context.logSkill(target.seat, 0,
					"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
					true, 0, "", "");
			return;
		}
		if(!target.triggerOn("", p)){
			if(p.seat != target.seat){
				target.trigger("");
			}
			// The chained flag becomes runChain's starting value h; in either branch fmlh and the
			// log run only when runChain returns false, that is after an even number of counters,
			// zero included.
			if(target.chained){
				if(!runChain(target, p, "", true)){
					target.fmlh("");
					context.logSkill(p.seat, target.seat, "" + target.name + "\u7684\u3010\u8fde\u73af\u3011\u72b6\u6001",
							true, 0, "", "");
				}
			}else if(!runChain(target, p, "", false)){
				target.fmlh("");
				context.logSkill(p.seat, target.seat, "" + target.name + "",
						true, 0, "", "");
			}
		}
	}

	/**
	 * Settles one seat's reply to the effect resolved by playAoeCard, with source as the seat
	 * credited for damage. Nothing happens once gameStatus is nonzero. A run of skill, trigger and
	 * armour checks can end the effect with a log line; otherwise the target must supply a card
	 * through askCard or take damage.
	 */
	private void respondToInvasion(Player target, Player source, Plan ot) {
		if(state.gameStatus == 0){
			target.trigger("");
			target.triggerOn("", source);
			target.triggerOn("", source);
			target.triggerOn("", source);
			Plan atResult = new Plan();
			// Each of these branches logs and ends the effect for this seat; only the first
			// matching one runs, so their order decides which message appears.
			if(target.hasSkill("")){
				context.logSkill(target.seat, 0, "\u662f\u5357\u86ee\u5165\u4fb5\u7684\u8001\u5927\uff01\u65e0\u6548\uff01", true, 0,
						"", "");
			}else if(target.hasSkill("")){
				context.logSkill(target.seat, 0, "\u662f\u86ee\u65cf\u4eba\uff01\u5357\u86ee\u5165\u4fb5\u65e0\u6548\uff01", true, 0,
						"", "");
			}else if(target.hasSkill("")){
				context.logSkill(target.seat, 0, "\u662f\u5357\u86ee\u5165\u4fb5\u7684\u8001\u4e8c\uff01\u65e0\u6548\uff01", true, 0,
						"", "");
			}else if(target.hasSkill("")){
				context.logSkill(target.seat, 0, "\u662f\u5357\u86ee\u738b\uff01\u65e0\u6548\uff01", true, 0, "",
						"");
			}else if(target.trigger("")){
				context.logSkill(target.seat, 0, "\u7528\u5976\u916a\u5582\u5927\u8c61\uff01\u5357\u86ee\u5165\u4fb5\u65e0\u6548\uff01",
						true, 0, "", "");
			}else if(target.hasSkill("")){
				context.logSkill(target.seat, 0, "\u4e0d\u8bf4\u8bdd\u4e86\uff0c\u5357\u86ee\u5165\u4fb5\u65e0\u6548\uff01", true, 0,
						"", "");
			}else if(target.hasActiveSkill("\u86ee\u7532") || target.hasActiveSkill("\u85e4\u7532")){
				context.logMessage(target.seat, 0, (target.hasActiveSkill("\u86ee\u7532") ? "\u7684\u86ee\u7532" : "\u7684\u85e4\u7532") + "\u62b5\u5fa1\u5357\u86ee\u5165\u4fb5\uff01\u4e0d\u7528\u51fa\u6740", true);
			}else if(target.armorAgainst(source) == ""){
				context.logMessage(target.seat, 0, "\u7684\u85e4\u7532\u62b5\u5fa1\u5357\u86ee\u5165\u4fb5\uff01\u4e0d\u7528\u51fa\u6740",
						true);
			}else if((1 != target.seat && target.markCount("") != 0 || !target.triggerOn("", source))
					&& !runChain(target, source, "", false)){
				if(source.seat != target.seat){
					target.trigger("");
				}
				if(!target.dead){
					// When triggerOn returns true or the source has a positive wanglie, the target
					// is not asked and takes damage directly in the else branch.
					if(!target.triggerOn("", source) && source.wanglie <= 0){
						boolean canforward = false;
						int haiforward = 0;
						// Ask-again loop: haiforward stays 0, so the target is asked again, only
						// when a card came through the matching viaSkill and target.askResponse
						// accepted it; any other outcome, including no card, sets 1 and ends the
						// loop.
						while(haiforward == 0 && state.gameStatus == 0){
							canforward = context.cardHelper.askCard(target, source, "", "", atResult);
							haiforward = canforward && atResult.viaSkill == ""
									&& target.askResponse(state.responseSkill, (int)atResult.pendingIds.get(0), null) ? 0 : 1;
							// If the game ended while asking, return without damage and without
							// the closing setStatus.
							if(state.gameStatus != 0){
								return;
							}
						}
						if(!canforward){
							// Damage is 2 when the source's hanyong is nonzero, else 1;
							// playAoeCard clears hanyong on the card user before resolving.
							int damage = source.hanyong != 0 ? 2 : 1;
							context.cardHelper.dealDamage(target, source, damage, ot);
						}
					}else{
						int damage = source.hanyong != 0 ? 2 : 1;
						context.cardHelper.dealDamage(target, source, damage, ot);
					}
					target.setStatus("");
				}
			}
		}
	}

	/**
	 * Settles one seat's reply to the effect resolved by playArrowBarrage: after armour and
	 * trigger checks like those in respondToInvasion, the target is asked through
	 * cardHelper.askResponse and either answers or takes 1 damage (2 when the source's hanyong is
	 * nonzero).
	 */
	private void respondToArrows(Player target, Player source, Plan ot) {
		if(state.gameStatus == 0){
			target.trigger("");
			target.triggerOn("", source);
			target.triggerOn("", source);
			target.triggerOn("", source);
			Plan atResult = new Plan();
			if(target.hasActiveSkill("\u86ee\u7532") || target.hasActiveSkill("\u85e4\u7532")){
				context.logMessage(target.seat, 0, (target.hasActiveSkill("\u86ee\u7532") ? "\u7684\u86ee\u7532" : "\u7684\u85e4\u7532") + "\u62b5\u5fa1\u4e07\u7bad\u9f50\u53d1\uff01\u4e0d\u7528\u51fa\u95ea", true);
			}else if(target.armorAgainst(source) == ""){
				context.logMessage(target.seat, 0, "\u7684\u85e4\u7532\u62b5\u5fa1\u4e07\u7bad\u9f50\u53d1\uff01\u4e0d\u7528\u51fa\u95ea",
						true);
			}else if(!target.trigger("") && (1 != target.seat && target.markCount("") != 0 || !target.triggerOn("", source))
					&& !runChain(target, source, "", false)){
				if(source.seat != target.seat){
					target.trigger("");
				}
				if(!target.dead){
					if(!target.triggerOn("", source) && source.wanglie <= 0){
						boolean dodged = false;
						int retry = 0;
						// retry 0 repeats the question under the same rule as respondToInvasion's
						// loop; if gameStatus changes, the method returns without damage.
						while(retry == 0 && state.gameStatus == 0){
							dodged = context.cardHelper.askResponse(target, source, "", source, "", ot, atResult);
							retry = dodged && atResult.viaSkill == ""
									&& target.askResponse("", (int)atResult.pendingIds.get(0), null) ? 0 : 1;
							if(state.gameStatus != 0){
								return;
							}
						}
						if(dodged){
							// playArrowBarrage sets luanj on the user and clears it before
							// returning, so this extra counter applies to a hurt target (hp below
							// maxHp) while that play is being resolved.
							if(source.luanj != 0 && target.hp < target.maxHp){
								target.addCounter("", 1);
							}
							// A successful answer fires the target's follow-up triggers, counters
							// and sidi, then returns before the damage below.
							target.trigger("");
							target.addCounter("", 3);
							target.notifyCardUsed("", ot);
							target.notifyCardUsed("", ot);
							target.trigger("");
							target.trigger("");
							target.skills.sidi(target);
							target.trigger("");
							return;
						}
					}
					// Reached when the answer failed, when triggerOn returned true or when the
					// source's wanglie is positive.
					int damage = source.hanyong != 0 ? 2 : 1;
					context.cardHelper.dealDamage(target, source, damage, ot);
				}
			}
		}
	}

	/**
	 * Chooses which pick-list entry seat p takes, returning an index into selectedCards. It first
	 * surveys the table for hurt friends and opponents and for friends with indulgence, then
	 * returns the sole unpicked card if exactly one remains. Otherwise it walks a long priority
	 * list of CardJudge lookups shaped by those findings and p's hero, and the first lookup that
	 * returns 0 or more wins.
	 */
	private int pickCardIndex(Player p) {
		boolean fYSH = false;
		boolean canslah = false;
		boolean ma = false;
		int pickCardplaerSlots = 0;
		for(int i = 1;i<=8;i++){
			if(state.playerSlots[i].dead)continue;
			int x = state.playerSlots[i].hp;
			int maxHp = state.playerSlots[i].maxHp;
			// A downed seat (hp 0 or less) other than p counts as hp 2, so it is treated as hurt
			// only when its maxHp exceeds 2; p's own hp is used as is.
			if(x <=0 && i !=p.seat ){
				x=2;
			}
			if(x < maxHp){
				if(context.cardHelper.isFriendly(p,state.playerSlots[i])){
					ma = true;
				}
				if(context.cardHelper.isOpponent(p,state.playerSlots[i])){
					canslah = true;
				}
			}
			// fYSH flags any friendly seat with indulgence; pickCardplaerSlots records that seat
			// only when it is within distance 1 or p has the skill, and with several such friends
			// the last one in seat order wins.
			if(state.playerSlots[i].indulgence > 0 && context.cardHelper.isFriendly(p,state.playerSlots[i])){
				if(context.cardHelper.distance(p,state.playerSlots[i]) > 1 && !p.hasSkill("")){
					fYSH = true;
				}else{
					pickCardplaerSlots = i;
					fYSH = true;
				}
			}
		}

		// With a single card left there is no choice to make.
		int SeatIndex = findSingleZeroIndex();
		if(SeatIndex >= 0){
			return SeatIndex;
		}

		// A hurt friend or hurt opponent makes one card type the first preference.
		if(ma || canslah){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
		}
		// p's own missing hp, when p has no marks, is the next reason to prefer a card.
		if(p.hp < p.maxHp && p.markCount("") == 0){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
		}
		// pickCardplaerSlots matters only here, adding an extra lookup between the two general
		// ones.
		if(fYSH){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			if(pickCardplaerSlots > 0){
				SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
			}
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			if(p.isHero("")){
				SeatIndex = CardJudge.findCardOfType(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
			}
		}
		// needsHelp(p) adds two more preferences before the hero-specific ones.
		if(context.cardHelper.needsHelp(p)){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
		}

		// Only the first matching hero branch runs, and its lookups are tried in order.
		if(p.isHero("")){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
		}else if(p.isHero("")){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCardInRange(state.selectedCards, state.selectedFlags, "", 2, 9);
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCardOfType(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
		}else if(p.isHero("")){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCardInRange(state.selectedCards, state.selectedFlags, "", 2, 9);
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCardOfType(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
		}else if(p.isHero("")){
			SeatIndex = CardJudge.findEquip(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
		}else if(p.isHero("")){
			SeatIndex = CardJudge.findCardWithFlag(state.selectedCards, state.selectedFlags, "", 0, true);
			if(SeatIndex>=0)return SeatIndex;
		}else if(p.isHero("")){
			SeatIndex = CardJudge.findCardOfEither(state.selectedCards, state.selectedFlags, "", "");
			if(SeatIndex>=0)return SeatIndex;
		}else if(p.isHero("")){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex>=0)return SeatIndex;
			SeatIndex = CardJudge.findCardOfEither(state.selectedCards, state.selectedFlags, "", "");
			if(SeatIndex>=0)return SeatIndex;
		}else if(!p.isHero("") && !p.isHero("") && !p.isHero("")){
			if(p.isHero("")){
				SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
				SeatIndex = CardJudge.findTrick(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
			}else if(!p.isHero("") && !p.isHero("")){
				if(p.isHero("")){
					SeatIndex = CardJudge.findCardOfType(state.selectedCards, state.selectedFlags, "");
					if(SeatIndex>=0)return SeatIndex;
					SeatIndex = CardJudge.findTrick(state.selectedCards, state.selectedFlags, "");
					if(SeatIndex>=0)return SeatIndex;
				}else if(p.isHero("")){
					SeatIndex = CardJudge.findCardOfEither(state.selectedCards, state.selectedFlags, "", "");
					if(SeatIndex>=0)return SeatIndex;
				}else if(p.isHero("") || p.isHero("")){
					SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
					if(SeatIndex>=0)return SeatIndex;
				}
			}else{
				SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
			}
		}else{
			SeatIndex = CardJudge.findCardOfEither(state.selectedCards, state.selectedFlags, "", "");
			if(SeatIndex>=0)return SeatIndex;
		}

		// General fallbacks when no preference above matched; if either of these two finds a card,
		// the block below is skipped and that index is returned.
		SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
		if(SeatIndex<0){
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
		}
		if(SeatIndex<0){
			// Mark-dependent lookups come first in the fallback chain, then a fixed sequence of
			// nine more types.
			if(p.markCount("")==0){
				SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
			}
			if(p.markCount("")==0){
				SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
			}else if(p.markCount("")==0){
				SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
				if(SeatIndex>=0)return SeatIndex;
			}
			SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0)SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
			if(SeatIndex<0){
				SeatIndex = CardJudge.findCard(state.selectedCards, state.selectedFlags, "");
				// For this hero the result comes from firstFree even when the last lookup found a
				// card.
				if(SeatIndex<0 || p.isHero("")){
					SeatIndex = CardJudge.firstFree(state.selectedFlags);
				}
			}
		}
		return SeatIndex;
	}

	/**
	 * Decides from the hurt seats (living, hp below maxHp) whether p has a reason to play. With no
	 * hurt seats the result is true only if p has the skill and the game is running. Otherwise it
	 * is true when p is at 1 hp or when every hurt seat is friendly to p, and false in every other
	 * case.
	 */
	public boolean hasReachableTarget(Player p) {
		ArrayList<Integer> atTargets = new ArrayList<Integer>();
		int mhp = 9;
		for(int i=1;i<=8;i++){
			if(state.playerSlots[i].dead)continue;
			if(state.playerSlots[i].maxHp > state.playerSlots[i].hp){
				atTargets.add(i);
			}
			if(mhp > state.playerSlots[i].hp){
				mhp = state.playerSlots[i].hp;
			}
		}
		if(atTargets.size() == 0){
			if(p.hasSkill("") && state.gameStatus == 0){
				return true;
			}
			return false;
		}
		if(p.hp == 1){
			return true;
		}

		int atpowernums = 0;
		for(int i=0;i<atTargets.size();i++){
			if(context.cardHelper.isFriendly(p, state.playerSlots[atTargets.get(i)])){
				atpowernums += 1;
			}
		}
		// Example: hurt seats 2 and 5 both friendly give atpowernums 2, equal to the list size 2,
		// so true; if seat 5 is not friendly the count is 1 and the method ends with false.
		if(atpowernums == atTargets.size()){
			return true;
		}
		for(int i=0;i<atTargets.size() && (!context.cardHelper.isFriendly(p, state.playerSlots[atTargets.get(i)])
				|| mhp == state.playerSlots[atTargets.get(i)].hp && mhp <= 2);i++){}
		return false;
	}

	/**
	 * Picks up to two targets for the card in ot.pendingIds[0] over two passes of the while loop.
	 * In the first pass only friendly seats that are chained qualify, in the second only
	 * non-friendly seats that are not chained. Each pass fills target1 with the lowest targetScore
	 * among qualifying seats if it is still empty, then target2 with the lowest among the rest, so
	 * a slot filled in pass one is kept.
	 */
	public boolean selectTargets(Player p, Plan ot){
		boolean haveTarget = false;
		boolean haveTarget2 = false;
		int kcard;
		ot.targetSeat = 0;
		ot.targetSeat2 = 0;
		ot.target1 = null;
		ot.target2 = null;
		while(true){
			kcard = 0;
			// ot.pendingIds must hold at least one card id; it is reread at the start of each
			// pass.
			int c1 = (int)ot.pendingIds.get(0);
			int targetPower = 999;
			if(ot.targetSeat == 0){
				for (int i=1;i<=8;i++) {
					if(i ==ot.targetSeat2)continue;
					if(state.playerSlots[i].dead)continue;
					Plan ot2 = new Plan();
					ot2.target1 = state.playerSlots[i];
					if(!context.cardHelper.canUse(p, state.playerSlots[i], "", c1))continue;
					boolean chained = state.playerSlots[i].chained;
					// The ternary picks the pass rule: friendly seats need !haveTarget && chained
					// (pass one), others need haveTarget && !chained (pass two).
					if(context.cardHelper.isFriendly(p, state.playerSlots[i]) ? !haveTarget && chained : haveTarget && !chained){
						int num = context.cardHelper.targetScore(p, state.playerSlots[i], "");
						if(num < targetPower){
							kcard++;
							targetPower = num;
							ot.targetSeat = i;
							ot.target1 = state.playerSlots[i];
						}
					}
				}
			}
			// The second slot is searched only once the first is set, excluding the first slot's
			// seat.
			if(ot.targetSeat2 == 0 && ot.targetSeat!=0){
				int targetPower2 = 999;
				for (int i=1;i<=8;i++) {
					if(i ==ot.targetSeat) continue;
					if(state.playerSlots[i].dead)continue;
					Plan ot2 = new Plan();
					ot2.target1 = state.playerSlots[i];
					if(!context.cardHelper.canUse(p, state.playerSlots[i], "", c1))continue;
					boolean chained = state.playerSlots[i].chained;
					if(context.cardHelper.isFriendly(p, state.playerSlots[i]) ? !haveTarget && chained : haveTarget && !chained){
						int num = context.cardHelper.targetScore(p, state.playerSlots[i], "");
						if(num < targetPower2){
							kcard++;
							targetPower2 = num;
							ot.targetSeat2 = i;
							ot.target2 = state.playerSlots[i];
						}
					}
				}
			}
			// haveTarget is false on the first pass and true on the second, so the loop body runs
			// exactly twice.
			if(haveTarget){
				break;
			}
			// haveTarget2 records whether pass one changed any choice; kcard is reset at the start
			// of each pass, so it counts only the current pass's lower-score updates.
			if(kcard > 0){
				haveTarget2 = true;
			}
			haveTarget = true;
		}

		// True when pass one found anything, or when pass two made exactly two lower-score updates
		// across both slots; otherwise both target references are cleared.
		if(kcard ==2 || haveTarget2){
			return true;
		}
		ot.target1 = null;
		ot.target2 = null;
		return false;
	}

	/**
	 * Resolves a hit from bg on p: p is asked for a card and either avoids it, returning false, or
	 * takes i2 damage, returning true. True is also returned without damage when either player
	 * dies or the game ends while asking, and false at once if either is already dead.
	 */
	public boolean tryForwardTarget(Player p, Player bg, Plan ot) {
		int weaponCard = bg.weapon;
		if(p.dead || bg.dead){
			return false;
		}
		int c1 = 0;
		if(ot.pendingIds.size() > 0){
			c1 = (int)ot.pendingIds.get(0);
		}
		String skillType = bg.weaponName();
		Plan atResult = new Plan();
		// When bg's weapon is the very card being played, skillType is replaced, which changes the
		// damage test below.
		if(weaponCard > 0 && weaponCard == c1){
			skillType = "";
		}
		ot.note = "";
		p.setStatus("");
		// i2 is 2 when bg.extraDamage is set or skillType matches, else 1, plus both fengpo
		// values, which are consumed here. Example: extraDamage true, bg.fengpo 1 and p.fengpo 1
		// give 2 + 1 + 1 = 4, and both fengpo fields become 0 whether or not damage lands.
		int i2 = (bg.extraDamage ? 2 : skillType == "" ? 2 : 1) + bg.fengpo;
		bg.fengpo = 0;
		i2 += p.fengpo;
		p.fengpo = 0;
		bg.trigger("");
		// A true triggerOn or a nonzero bg.wanglie skips the question and goes straight to the
		// damage at the end.
		if(!p.triggerOn("", bg) && bg.wanglie == 0){
			boolean canforward = false;
			int haiforward = 0;
			// Same ask-again rule as elsewhere: a response given through the matching viaSkill
			// that p.askResponse accepts makes p answer again.
			while(haiforward==0 && state.gameStatus==0){
				canforward = context.cardHelper.askCard(p, bg, "", "", atResult);
				haiforward = canforward && atResult.viaSkill == ""
						&& p.askResponse(state.responseSkill, (int)atResult.pendingIds.get(0), null) ? 0 : 1;
				if(p.dead || bg.dead || state.gameStatus!=0){
					return true;
				}
			}
			if(canforward){
				// A bg with this skill demands a second card; failing that, p takes the damage and
				// true is returned.
				if(bg.hasSkill("")){
					boolean canforward2 = false;
					haiforward = 0;
					while(haiforward==0 && state.gameStatus==0){
						canforward2 = context.cardHelper.askCard(p, bg, "", "", atResult);
						haiforward = canforward2 && atResult.viaSkill == ""
								&& p.askResponse(state.responseSkill, (int)atResult.pendingIds.get(0), null) ? 0 : 1;
						if(p.dead || bg.dead || state.gameStatus!=0){
							return true;
						}
					}
					if(!canforward2 && state.gameStatus==0){
						bg.zhiti(p);
						context.cardHelper.dealDamage(p, bg, i2, ot);
						p.setStatus("");
						return true;
					}
				}
				// p met every demand, so no damage and false.
				p.setStatus("");
				return false;
			}
		}
		bg.zhiti(p);
		context.cardHelper.dealDamage(p, bg, i2, ot);
		p.setStatus("");
		return true;
	}

	/**
	 * Decides whether p would use skill sk on pt, with tr as a second party in the checks. A
	 * compound gate on heroes, armour and sk can return false first. For two sk values isS is then
	 * combined with caoZuo, after which isS requires pt to be p's enemy and false requires a
	 * friend. The remaining checks clear rangeFinally for self-use or for pt's hand and protection
	 * state.
	 */
	public boolean canAttackAt(Player p, Player tr, Player pt, boolean isS, String sk, boolean isJs) {
		boolean rangeFinally = true;
		String tra = p.relationTo(pt);
		String pta = p.relationTo(tr);
		// The last clause allows the self-case p.seat == tr.seat only when sk is none of the three
		// listed values or isS differs from isJs.
		if(!((!pt.isHero("") || sk != "") && (!pt.isHero("") || sk != ""
				&& sk != "" && sk != "" && sk != ""
				&& sk != "" && sk != "")
				&& (pt.armorAgainst(pt) != "" || sk != "")
				&& (pt.armorAgainst(tr) != "" || sk != "")
				&& (sk != "" && sk != "" && sk != "" || p.seat != tr.seat || isS != isJs))){
			return false;
		}

		if(sk == "" || sk == ""){
			boolean caoZuo;
			// caoZuo is false when pt has neither indulgence nor supplyCut, true when pt holds no
			// cards at all, and otherwise set by the relation pairs tra (p to pt) and pta (p to
			// tr).
			if(pt.indulgence <= 0 && pt.supplyCut <= 0){
				caoZuo = false;
			}else if(pt.cardCount() != 0){
				int pc = 0;
				// pc counts all eight slots whose kingdom matches, dead seats included, and only
				// the first relation pair needs pc >= 4.
				for(int i=1;i<=8;i++){
					if(state.playerSlots[i].kingdom == ""){
						pc++;
					}
				}
				if(tra == "" && pta == "" && pc >= 4){
					caoZuo = true;
				}else{
					caoZuo = false;
				}
				// These later pairs can only turn caoZuo on; none turns it back off.
				if(tra == "" && pta == ""){
					caoZuo = true;
				}
				if(tra == "" && pta == ""){
					caoZuo = true;
				}
				if(tra == "" && pta == ""){
					caoZuo = true;
				}
				if(tra == "" && pta == ""){
					caoZuo = true;
				}
				if(tra == "" && pta == ""){
					caoZuo = true;
				}
				if(tra == "" && pta == ""){
					caoZuo = true;
				}
				if(tra == "" && pta == ""){
					caoZuo = true;
				}
			}else{
				caoZuo = true;
			}
			// Net effect is isS = isS XOR caoZuo: a true isS with caoZuo true becomes false, a
			// false isS with caoZuo true becomes true, and caoZuo false leaves it unchanged.
			if(isS){
				isS = !caoZuo;
			}else{
				isS = caoZuo;
			}
		}

		// isS true needs pt to be p's enemy, false needs a friend; failing that returns false
		// before any range check.
		boolean inReach;
		if(isS){
			inReach = context.cardHelper.isEnemy(p, pt);
		}else{
			inReach = context.cardHelper.isFriendly(p, pt);
		}
		if(!inReach){
			return false;
		}

		// Use on oneself: outside the four excluded sk values, the checks depend on whether p is
		// free of indulgence, supplyCut and turnedOver.
		if(p.seat == pt.seat){
			if(sk != "" && sk != "" && sk != "" && sk != ""){
				if(p.indulgence <= 0 && p.supplyCut <= 0 && !p.turnedOver){
					if(sk != "" && sk != ""){
						if(sk == ""){
							if(p.markCount("") > 0){
								rangeFinally = false;
							}
							if(p.protectedTurns > 0){
								rangeFinally = false;
							}
						}
					}else{
						if(p.markCount("") > 0){
							rangeFinally = false;
						}
						if(p.protectedTurns > 0){
							rangeFinally = false;
						}
					}
				}else if(sk == ""){
					if(p.armorAgainst(tr) != "" && p.hp >= p.maxHp){
						rangeFinally = false;
					}
					if(p.protectedTurns > 0){
						rangeFinally = false;
					}
				}else if(sk == "" || sk == ""){
					if(p.markCount("") != 0 || p.hp >= p.maxHp){
						rangeFinally = false;
					}
					if(p.protectedTurns > 0){
						rangeFinally = false;
					}
				}else if(sk == ""){
					// Example: maxHp 4 gives a bar of 3, so hp 3 or 4 refuses and hp 2 or lower
					// allows.
					if(p.hp >= p.maxHp - 1){
						rangeFinally = false;
					}
				}else if(sk == ""){
					if(p.markCount("") != 0 || p.hp >= p.maxHp){
						rangeFinally = false;
					}
					if(p.protectedTurns > 0){
						rangeFinally = false;
					}
				}else{
					rangeFinally = false;
				}
			}
		}else if(sk == ""){
			if(pt.protectedTurns > 0){
				rangeFinally = false;
			}
		}else if(sk == "" || sk == "" || sk == ""){
			// More than 3 hand cards on pt, or any protected turn, refuses these three sk values.
			if(pt.handCount() > 3){
				rangeFinally = false;
			}
			if(pt.protectedTurns > 0){
				rangeFinally = false;
			}
		}else if(sk != ""){
			// For any other sk on another seat, p must be free of indulgence, supplyCut and
			// turnedOver and able to use the card.
			if(p.indulgence > 0 || p.supplyCut > 0 || p.turnedOver){
				rangeFinally = false;
			}else if(!p.canUse("")){
				rangeFinally = false;
			}
		}
		return rangeFinally;
	}

	// Offers each living player in turn the chance to counter the trick; every counter flips the
	// outcome. Returns whether the final outcome differs from the starting one.
	public boolean runChain(Player p, Player cPositiveNums, String m, boolean h){
		Plan ot = new Plan();
		// nullified starts at h and is flipped once per counter, so nullified != h is true exactly
		// after an odd number of counters. Example: h false, seat 3 then seat 5 counter, then
		// nobody: false to true to false, so the result is false.
		ot.nullified = h;
		ot.trickName = m;
		while(true){
			// One entry is appended to cardsDeck per round, including the final round in which
			// nobody counters.
			state.cardsDeck.add("");
			// Each round starts at the seat that played the last counter, or at cPositiveNums, or
			// at p when both are null, and then visits eight seats with wrap-around.
			Player useTargetsNums = ot.target1;
			if(useTargetsNums==null){
				useTargetsNums = cPositiveNums;
			}
			if(useTargetsNums==null){
				useTargetsNums = p;
			}
			int i = useTargetsNums.seat;
			boolean doIt = false;
			for(int j=0;j<8 && state.gameStatus==0;j++){
				// The seat that played the last counter is skipped in the next round, except seat
				// 1 when autoPlay is off, which is asked again.
				if(!state.playerSlots[i].dead && (ot.target1 == null || ot.target1 != null && i != ot.target1.seat
						|| i == 1 && !state.autoPlay)){
					boolean forward = false;
					int forwardf = 0;
					// The same seat is asked again while its counter came through the matching
					// viaSkill and its own askResponse accepted it.
					while(forwardf==0 && state.gameStatus==0){
						boolean asked = context.cardHelper.askNullify(state.playerSlots[i], p, cPositiveNums, m, h, ot);
						int next = asked && ot.viaSkill == ""
								&& state.playerSlots[i].askResponse("", (int)ot.pendingIds.get(0), null) ? 0 : 1;
						// A game end while asking stops the chain with the current parity.
						if(state.gameStatus!=0){
							return ot.nullified != h;
						}
						forwardf = next;
						forward = asked;
					}
					if(forward){
						state.playerSlots[i].trigger("");
						ot.target1 = state.playerSlots[i];
						doIt = true;
						break;
					}
				}
				i++;
				if(i>8){
					i=1;
				}
			}
			// A round with no counter, or a game end, settles the result.
			if(!doIt || state.gameStatus!=0){
				return ot.nullified != h;
			}
			ot.nullified = !ot.nullified;
			// trickName is cleared after the first counter, so later rounds pass the Plan without
			// it.
			ot.trickName = "";
		}
	}

	/**
	 * Chooses a target seat and area for a card aimed at another seat's cards, writing them into
	 * ot. It first counts the seats canTarget allows and marks each selectable; none gives false.
	 * For seat 1 with autoPlay off it stops there and returns true, leaving the choice to whatever
	 * reads the selectable flags. Computer seats try a fixed order: a friend under supplyCut or
	 * indulgence, searchChain with isJ true, the weakest seat mayAttack allows, searchChain with
	 * isJ false, then a skillId-specific fallback.
	 */
	public boolean tryUseCard(Player p,String skillId, Plan ot){
		int bestIdx = 0;
		int aPositiveNums = 0;
		Plan ot2 = new Plan();
		state.actingSeat = p.seat;
		// ot.pendingIds must be nonempty; its first entry is the card id passed to every canTarget
		// check.
		int cd = (int)ot.pendingIds.get(0);
		String m = ot.viaSkill;
		ot.targetSeat = 0;
		ot.target1 = null;
		for(int i=1;i<=8;i++){
			if(i ==p.seat)continue;
			if(state.playerSlots[i].dead)continue;
			if(context.cardHelper.canTarget(p, state.playerSlots[i], skillId, cd, m)){
				aPositiveNums++;
				// selectable is set here and is not cleared by this method.
				state.playerSlots[i].selectable = 1;
			}
		}

		if(aPositiveNums == 0){
			return false;
		}

		// Seat 1 with autoPlay off skips this block and returns true at the end without choosing.
		if(p.seat != 1 || state.autoPlay){
			int power = 999;
			ot2.reset();
			for(int i=1;i<=8;i++){
				if(i ==p.seat)continue;
				if(state.playerSlots[i].dead)continue;
				if(!context.cardHelper.canTarget(p, state.playerSlots[i], skillId, cd, m))continue;
				if(!context.cardHelper.isFriendly(p, state.playerSlots[i]))continue;
				// Only friends under supplyCut or indulgence qualify here, and the lowest
				// targetPriority wins.
				if(state.playerSlots[i].supplyCut <= 0 && state.playerSlots[i].indulgence <= 0)continue;
				int t = context.cardHelper.targetPriority(p, state.playerSlots[i], skillId, cd, m);
				if(t < power){
					power = t;
					ot2.targetSeat = i;
					ot2.target1 = state.playerSlots[i];
					// Area 26 is chosen when indulgence is present, otherwise 22 for supplyCut, so
					// indulgence wins when a friend has both.
					if(state.playerSlots[i].indulgence>0){
						ot2.area = 26;
					}else{
						ot2.area = 22;
					}
				}
			}

			if(ot2.targetSeat > 0){
				ot.targetSeat = ot2.targetSeat;
				ot.target1 = ot2.target1;
				ot.area = ot2.area;
				return true;
			}

			// With isJ true only the hero-driven branch of searchChain can succeed.
			if(searchChain(p, skillId, true, cd, m, ot2)){
				ot.targetSeat = ot2.targetSeat;
				ot.target1 = ot2.target1;
				ot.area = ot2.area;
				return true;
			}

			power = 999;
			for(int i=1;i<=8;i++){
				if(i ==p.seat)continue;
				if(state.playerSlots[i].dead)continue;
				if(!context.cardHelper.canTarget(p, state.playerSlots[i], skillId, cd, m))continue;
				if(!context.cardHelper.mayAttack(p, state.playerSlots[i], skillId))continue;
				int t = state.playerSlots[i].strength();
				// A guarded seat whose cards are all in hand is priced out at 999, and a
				// non-opponent gets +100. Example: an opponent of strength 5 scores 5 and a
				// non-opponent of strength 3 scores 103, so the opponent is chosen.
				if(state.playerSlots[i].isGuarded() && state.playerSlots[i].cardCount()==state.playerSlots[i].handCount()){
					t = 999;
				}
				if(!context.cardHelper.isOpponent(p, state.playerSlots[i])){
					t+=100;
				}
				if(t < power){
					power = t;
					bestIdx = i;
				}
			}

			if(bestIdx > 0){
				int area = context.cardHelper.pickTargetCard(p, state.playerSlots[bestIdx]);
				// pickTargetCard returning 0 ends the whole choice with false; the later fallbacks
				// are not tried.
				if(area==0){
					return false;
				}
				ot.targetSeat = bestIdx;
				ot.target1 = state.playerSlots[bestIdx];
				ot.area = area;
				return true;
			}

			// With isJ false the identity-based strength pass of searchChain can now pick a seat.
			if(searchChain(p, skillId, false, cd, m, ot2)){
				ot.targetSeat = ot2.targetSeat;
				ot.target1 = ot2.target1;
				ot.area = ot2.area;
				return true;
			}

			// This fallback runs only for one skillId and has three steps, each stopping at its
			// first hit.
			if (skillId == "") {
				boolean found = false;
				ot2.reset();
				for (int i = 1; i <= 8; i++) {
					if (i == p.seat)continue;
					if (state.playerSlots[i].dead)continue;
					int j = state.playerSlots[i].cardCount();
					int leave = state.playerSlots[i].handCount();
					// Step one: a friendly hero with fewer than 3 hand cards and at least one card
					// outside the hand (cardCount above handCount), with the area from
					// chooseAreaFor.
					if (context.cardHelper.canTarget(p, state.playerSlots[i], "", cd, m)
							&& context.cardHelper.isFriendly(p, state.playerSlots[i])
							&& state.playerSlots[i].isHero("") && leave < 3 && j > leave) {
						int area = context.cardHelper.chooseAreaFor(p, state.playerSlots[i], "");
						if (area > 0) {
							ot2.targetSeat = i;
							ot2.target1 = state.playerSlots[i];
							ot2.area = area;
							found = true;
							break;
						}
					}
				}

				if (!found) {
					for (int i = 1; i <= 8; i++) {
						if (i == p.seat)continue;
						if (state.playerSlots[i].dead)continue;
						state.playerSlots[i].cardCount();
						int leave = state.playerSlots[i].handCount();
						// Step two: a friendly hero with exactly one hand card and hp 3 or more
						// who is not the next living seat after p; area 32.
						if (context.cardHelper.canTarget(p, state.playerSlots[i], "", cd, m)
								&& context.cardHelper.isFriendly(p, state.playerSlots[i])
								&& state.playerSlots[i].isHero("") && leave == 1 && state.playerSlots[i].hp >= 3
								&& context.turnFlow.nextAliveSeat(p.seat) != i) {
							ot2.targetSeat = i;
							ot2.target1 = state.playerSlots[i];
							ot2.area = 32;
							found = true;
							break;
						}
					}
				}

				if (!found) {
					int playerAbs = 0;
					int pick = 0;
					// Step three runs only when p's hand is smaller than its hp and picks the seat
					// with the most weighted hand cards among those holding more than hp + 1 cards
					// with hp above 2: +2 for a seat neither friend nor enemy, +9 for an enemy.
					// Example: an enemy with hp 3 and 5 cards scores 14, beating a friend with 6
					// cards.
					if(p.handCount() < p.hp){
						for(int i=1;i<=8;i++){
							if(i ==p.seat)continue;
							if(state.playerSlots[i].dead)continue;
							int leave = state.playerSlots[i].handCount();
							if(context.cardHelper.canTarget(p, state.playerSlots[i], "", cd, m)
									&& leave > state.playerSlots[i].hp + 1 && state.playerSlots[i].hp > 2){
								if(!context.cardHelper.isFriendly(p, state.playerSlots[i])){
									if(!context.cardHelper.isEnemy(p, state.playerSlots[i])){
										leave += 2;
									}else{
										leave += 9;
									}
								}
								if(leave > playerAbs){
									playerAbs = leave;
									pick = i;
								}
							}
						}
						if(pick > 0){
							ot2.targetSeat = pick;
							ot2.target1 = state.playerSlots[pick];
							ot2.area = 32;
							found = true;
						}
					}
				}

				if(found){
					ot.targetSeat = ot2.targetSeat;
					ot.target1 = ot2.target1;
					ot.area = ot2.area;
					return true;
				}
				return false;
			}
			return false;
		}
		return true;
	}

	/**
	 * Picks the other living seat with the lowest targetCost for the card in ot.pendingIds[0] and
	 * returns whether one was found.
	 */
	public boolean findLowestTarget(Player p, boolean mustOne, Plan ot) {
		int cd = (int)ot.pendingIds.get(0);
		String m = ot.viaSkill;
		ot.targetSeat = 0;
		ot.target1 = null;
		int targetDist = 998;
		for(int i=1;i<=8;i++){
			if(i ==p.seat)continue;
			if(state.playerSlots[i].dead)continue;
			int s = context.cardHelper.targetCost(p, state.playerSlots[i], "", cd, m);
			// With mustOne, a seat is priced at 998 unless it is an opponent and passes the
			// armorAgainst check.
			if(mustOne && (state.playerSlots[i].armorAgainst(p) != "" || !context.cardHelper.isOpponent(p, state.playerSlots[i]))){
				s = 998;
			}
			// The -6 is applied after the mustOne price, so a vulnerable opponent set to 998 above
			// ends at 992 and can still be picked.
			if(state.playerSlots[i].vulnerable > 0 && context.cardHelper.isOpponent(p, state.playerSlots[i])){
				s -= 6;
			}
			// Protection is applied last and overrides every earlier score with 998.
			if(state.playerSlots[i].protectedTurns > 0){
				s = 998;
			}
			// targetDist starts at 998 and the test is strict, so a seat scored 998 cannot be
			// picked, and on a tie the lower seat is kept.
			if(s < targetDist){
				targetDist = s;
				ot.targetSeat = i;
				ot.target1 = state.playerSlots[i];
			}
		}
		return ot.targetSeat > 0;
	}

	/**
	 * Returns false only when no friend is hurt by 2 or more and the next living seat is not
	 * friendly to p; quickMode and two skill cases return true early.
	 */
	public boolean canEndTurn(Player p){
		if(state.quickMode){
			return true;
		}
		int cPositiveNums = p.handCount();
		if(p.hasSkill("")){
			return true;
		}
		p.hasSkill("");
		p.hasSkill("");
		if(p.hasSkill("") && cPositiveNums == 1){
			return true;
		}

		boolean targetPower = false;
		for(int i=1;i<=8;i++){
			int maxHp = state.playerSlots[i].maxHp;
			int nowHp = state.playerSlots[i].hp;
			if(state.playerSlots[i].dead)continue;
			// A downed seat other than p counts as hp 4, so it counts as hurt only when its maxHp
			// is 6 or more. Example: maxHp 4 with hp 2 gives 2 < 3, so that friend counts.
			if(nowHp<=0 && i!=p.seat){nowHp=4;}
			if(nowHp< maxHp-1 && context.cardHelper.isFriendly(p, state.playerSlots[i])){
				targetPower = true;
			}
		}

		int j = context.turnFlow.nextAliveSeat(p.seat);
		if(!targetPower && !context.cardHelper.isFriendly(p, state.playerSlots[j])){
			return false;
		}
		return true;
	}

	/**
	 * Plays the card at ot.sortedIds[0] on up to two targets (target1 and target2), or with no
	 * target, in which case p draws one card. With targets, each is flagged, both are named in one
	 * log line, and after p's triggers and counters each is passed to resolveLink in order.
	 * Returns true on every path.
	 */
	public boolean resolveAction(Player p,Plan ot){
		int tc = 0;
		state.cardsDeck.add("");
		int cardId = (int)ot.sortedIds.get(0);
		int cd = (int)ot.pendingIds.get(0);
		Player target = ot.target1;
		Player target2 = ot.target2;
		state.actingSeat = p.seat;
		// The card leaves p's hand before any drawing or logging.
		p.removeCard(cardId, "");
		// mozh records that the card just removed is the one stored in mozhi; a card id of 0
		// cannot set it.
		if(cardId>0 && p.mozhi==cardId){
			p.mozh = 1;
		}

		// With the matching viaSkill and exactly one target, p draws a card.
		if(ot.viaSkill==""){
			if(target!=null){
				tc+=1;
			}
			if(target2!=null){
				tc+=1;
			}
			if(tc ==1){
				context.cardHelper.drawCards(p, 1);
			}
		}

		// No target: p draws one card and the play is logged; yy(9, ot) runs here only when the
		// game has already ended.
		if(target==null && target2==null){
			context.cardHelper.drawCards(p, 1);
			if(state.gameStatus==0){
				if(ot.viaSkill==""){
					context.logSkill(p.seat, 0, "", true, cd, "",
							"");
				}else{
					context.logSkill(p.seat, 0, "" + ot.viaSkill + "", true, cd,
							"", ot.viaSkill);
				}
			}else{
				p.yy(9,ot);
			}
		}else{
			String n1;
			if(target!=null){
				target.targetState = 1;
				target.mbqtjs = 1;
				n1 = target.name;
			}else{
				n1 = "";
			}
			if(target2!=null){
				target2.targetState = 1;
				target2.mbqtjs = 1;
				// The names are joined with a comma: the first target's name, then the second's.
				if(n1 == ""){
					n1 = target2.name;
				}else{
					n1 = n1 + "," + target2.name;
				}
			}

			if(ot.viaSkill==""){
				context.logSkill(p.seat, 0, "" + n1 + "\u4f7f\u7528\u3010\u94c1\u7d22\u8fde\u73af\u3011", true, cd,
						"", ot.viaSkill);
			}else{
				context.logSkill(p.seat, 0, "" + n1 + "\u4f7f\u7528\u3010\u94c1\u7d22\u8fde\u73af(" + ot.viaSkill + "", true,
						cd, "", ot.viaSkill);
			}
			p.skills.xzmbs3(p,ot);
			p.trigger("");
			p.trigger("");
			p.trigger("");
			p.trigger("");
			p.trigger("");
			// Use counters repeated in every play method: sps rises by one, and when cpjd is 1,
			// fzs rises too and its first and second steps set mosh and mosi.
			p.sps++;
			if(p.cpjd-1==0){
				p.fzs++;
				if(1==p.fzs){
					p.mosh="";
				}else if(2==p.fzs){
					p.mosi="";
				}
			}
			p.addCounter("", 1);
			p.notifyCardUsed("", ot);
			p.notifyCardUsed("", ot);
			// resolveLink runs only while the game continues, target before target2.
			if(state.gameStatus==0){
				p.trigger("");
				p.trigger("");
				if(state.gameStatus==0){
					if(target!=null){
						resolveLink(target, p);
					}
					if(target2!=null){
						resolveLink(target2, p);
					}
				}
			}
			// With targets, yy(9, ot) runs whether or not the game ended.
			p.yy(9,ot);
		}
		p.skills.jtqc(p);
		return true;
	}

	/**
	 * Decides from camp strengths whether p should act for its side. Three hero cases return true
	 * straight away. The first other living seat with one of the named heroes decides alone: false
	 * if it is p's opponent, else the isSuspect result. Otherwise p's identity picks a threshold
	 * on lord strength bg, p's own strength and the allied sum.
	 */
	public boolean canDefend(Player p) {
		int target = p.strength();
		int bg = state.playerSlots[state.lordSeat].strength();
		if(p.isHero("")){
			return true;
		}
		if(p.isHero("")){
			return true;
		}
		if(p.isHero("") && p.charge>0){
			return true;
		}
		int allied = 0;
		for(int i=1;i<=8;i++){
			if(state.playerSlots[i].dead)continue;
			if(i ==p.seat)continue;
			if(p.relationTo(state.playerSlots[i]) == ""){
				allied += state.playerSlots[i].strength();
			}
			// This return happens inside the loop, so the identity tests below are skipped
			// whenever such a hero seat is alive.
			if(state.playerSlots[i].isHero("") || state.playerSlots[i].isHero("")
					|| state.playerSlots[i].isHero("") && state.playerSlots[i].charge > 0){
				return context.cardHelper.isOpponent(p, state.playerSlots[i]) ? false : context.cardHelper.isSuspect(p, state.playerSlots[i]);
			}
		}

		// Example: with the first identity and lord strength 11, 11 < 12 returns true; at 12 the
		// method falls through to false.
		if(p.identity==""){
			if(bg < 12){
				return true;
			}
		}else if(p.identity==""){
			// Second identity: true when lord plus own strength is below the allied sum, e.g. 10 +
			// 6 < 18.
			if(bg + target < allied){
				return true;
			}
		}else if(p.identity==""){
			// Third identity: true while allied stays under lord strength plus 8, e.g. 15 < 10 +
			// 8.
			if(allied < bg + 8){
				return true;
			}
		}else if(p.identity == "" && bg < 12){
			return true;
		}
		return false;
	}

	/**
	 * Resolves a card that reaches every other living seat in turn. After logging, discarding and
	 * p's triggers and counters, p may cancel through askResponse, which returns false. Otherwise
	 * each seat from p.seat + 1 round to the seat before p goes through defence triggers and skill
	 * blocks to respondToInvasion, with cc as the source. Finally seat shu receives the card ids
	 * in ot.pendingIds.
	 */
	public boolean playAoeCard(Player p, Plan ot){
		// hanyong is cleared before the walk because respondToInvasion reads the source's hanyong
		// to set damage.
		p.hanyong = 0;
		boolean a = true;
		state.cardsDeck.add("");
		String m = ot.viaSkill;
		state.actingSeat = p.seat;
		String s = m == "" ? "\u53d1\u52a8\u3010\u5357\u86ee\u5165\u4fb5\u3011"
				: "\u53d1\u52a8\u3010\u5357\u86ee\u5165\u4fb5(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);

		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("",ot);
		p.notifyCardUsed("",ot);

		if(state.gameStatus==0){
			// Only with the matching viaSkill does p's askResponse get a chance to cancel; a true
			// answer skips every seat and returns false.
			if(m=="" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
				a = false;
			}else{
				p.trigger("");
				p.trigger("");
				if(state.gameStatus==0){
					int cc = p.seat;
					int shu = 0;
					for(int jj=1;jj<=8;jj++){
						if(state.playerSlots[jj].dead)continue;
						// cc becomes the last living seat with the skill, provided p is not the
						// named hero; otherwise it stays p.seat.
						cc = state.playerSlots[jj].hasSkill("") && !p.isHero("") ? jj : cc;
						// shu becomes the last living seat other than p with the skill; 0 means
						// none.
						shu = state.playerSlots[jj].hasSkill("") && p.seat != jj ? jj : shu;
					}
					ot.note = "";
					int nextseat = p.seat + 1;
					if(nextseat>8){
						nextseat = 1;
					}
					while(nextseat != p.seat && state.gameStatus==0){
						// skillValue is read from p, not from the visited seat, so this test does
						// not depend on which seat is being visited.
						if(!state.playerSlots[nextseat].dead && p.skillValue("")-1 != 0){
							state.playerSlots[nextseat].setStatus("");
							Player all = state.playerSlots[nextseat];
							// Either defence trigger or juzhan returning true spares the seat
							// without a log here.
							if(!all.triggerDefense("", p, ot) && !all.juzhan(p) && !all.triggerDefense("", p, ot)){
								if(!p.hasSkill("")){
									if(state.playerSlots[nextseat].zhichiActive()){
										context.logSkill(nextseat, 0,
												"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
									}else{
										// cc, not p, is passed on as the damage source.
										respondToInvasion(state.playerSlots[nextseat], state.playerSlots[cc], ot);
									}
								}else{
									context.logSkill(p.seat, 0,
											"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
											true, 0, "", "");
								}
							}
							state.playerSlots[nextseat].setStatus("");
						}
						if(++nextseat > 8){
							nextseat = 1;
						}
					}
					// The pending card ids go to seat shu after every seat has been resolved, and
					// only when there are any.
					if(shu > 0){
						Player receiver = state.playerSlots[shu];
						ArrayList used = ot.pendingIds;
						if(used.size() != 0){
							receiver.receiveCards("", used);
						}
					}
				}
			}
		}
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Same preamble as playAoeCard without the hanyong reset, then a walk from p.seat for eight
	 * steps that skips p and calls skills.jj(p, seat) on each seat not blocked or countered. The
	 * pick lists are cleared before the walk and resetPending runs after it. Returns false only
	 * when p's own askResponse cancels.
	 */
	public boolean ccjj(Player p,Plan ot){
		state.cardsDeck.add("");
		String m = ot.viaSkill;
		String s = m == "" ? "\u51fa\u3010\u8349\u8239\u501f\u7bad\u3011"
				: "\u51fa\u3010\u8349\u8239\u501f\u7bad(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);

		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("", ot);
		p.notifyCardUsed("", ot);

		boolean a;
		if(state.gameStatus!=0){
			a = true;
		}else if(m == "" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
			a = false;
		}else{
			p.trigger("");
			p.trigger("");
			if(state.gameStatus==0){
				for(int i=1;i<=8;i++){
					if(!state.playerSlots[i].dead){}
				}
				state.selectedCards.clear();
				state.selectedFlags.clear();
				for(int i=1;i<=0;i++){
					int ii = context.cardHelper.drawFromDeck();
					if(ii<=0){
						p.skills.jtqc(p);
						return true;
					}
					state.selectedCards.add(Integer.valueOf(ii));
					state.selectedFlags.add(Integer.valueOf(0));
					CardLibrary.cards[ii].owner = -2;
				}
				// The walk starts at p's seat; p itself is skipped by the test below, so at most
				// seven seats are acted on.
				int nextseat = p.seat;
				int i7 = 0;
				while(i7<8 && state.gameStatus==0){
					i7++;
					Player cengyinren = state.playerSlots[nextseat];
					if(p.seat != nextseat && !cengyinren.dead){
						cengyinren.setStatus("");
						cengyinren.trigger("");
						cengyinren.triggerOn("", p);
						cengyinren.triggerOn("", p);
						cengyinren.triggerOn("", p);
						if(p.seat == nextseat || p.skillValue("")-1 != 0){
							seatactionline:
							{
								// Defence triggers or juzhan spare the seat without a log; break
								// seatactionline leaves the block so only setStatus follows.
								if(!cengyinren.triggerDefense("", p, ot) && !cengyinren.juzhan(p) && !cengyinren.triggerDefense("", p, ot)){
									if(!p.hasSkill("")){
										if(!cengyinren.hasSkill("")){
											if(cengyinren.zhichiActive()){
												context.logSkill(nextseat, 0,
														"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
														true, 0, "", "");
												break seatactionline;
											}
										}else if(nextseat != p.seat){
											context.logSkill(nextseat, 0,
													"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break seatactionline;
										}
									}else if(nextseat != p.seat){
										context.logSkill(p.seat, 0,
												"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
										break seatactionline;
									}
									// A true trigger or triggerOn also spares the seat; otherwise
									// runChain returning false lets jj run on a seat that is still
									// alive.
									if(!cengyinren.trigger("") && !cengyinren.triggerOn("", p)){
										if(!runChain(cengyinren, p, "", false)){
											if(p.seat != cengyinren.seat){
												cengyinren.trigger("");
											}
											if(!cengyinren.dead){
												cengyinren.skills.jj(p, cengyinren);
											}
										}
									}
								}
							}
							cengyinren.setStatus("");
						}
					}
					if(++nextseat>8){
						nextseat=1;
					}
				}
				// resetPending clears both pick lists before the play returns.
				resetPending();
				a = true;
			}else{
				a = true;
			}
		}
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Resolves a card that asks each other living seat in turn for a response through
	 * respondToArrows, with p as the source. The structure follows playAoeCard, with one more
	 * per-seat trigger check and the luanj flag raised around the walk.
	 */
	public boolean playArrowBarrage(Player p, Plan ot){
		p.hanyong = 0;
		boolean a = true;
		String m = ot.viaSkill;
		// luanj is raised only when viaSkill matches, and this method resets it to 0 before
		// returning.
		if(m==""){
			p.luanj = 1;
		}
		state.cardsDeck.add("");
		state.actingSeat = p.seat;
		String s = m == "" ? "\u53d1\u52a8\u3010\u4e07\u7bad\u9f50\u53d1\u3011"
				: "\u53d1\u52a8\u3010\u4e07\u7bad\u9f50\u53d1(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);

		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("",ot);
		p.notifyCardUsed("",ot);

		if(state.gameStatus==0){
			if(m=="" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
				a = false;
			}else{
				p.trigger("");
				p.trigger("");
				if(state.gameStatus==0){
					int nextSeat = p.seat+1;
					if(nextSeat>8){
						nextSeat=1;
					}
					ot.note = "";
					while(nextSeat != p.seat && state.gameStatus==0){
						if(!state.playerSlots[nextSeat].dead && p.skillValue("")-1 != 0){
							state.playerSlots[nextSeat].setStatus("");
							Player cengyinren = state.playerSlots[nextSeat];
							if(!cengyinren.triggerDefense("", p, ot) && !cengyinren.juzhan(p) && !cengyinren.triggerDefense("", p, ot)){
								// A true trigger on the visited seat cancels the effect for it
								// with its own log line.
								if(!state.playerSlots[nextSeat].trigger("")){
									if(!p.hasSkill("")){
										if(!state.playerSlots[nextSeat].hasSkill("")){
											if(state.playerSlots[nextSeat].zhichiActive()){
												context.logSkill(nextSeat, 0,
														"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
														true, 0, "", "");
											}else{
												// p itself is passed as the source, unlike
												// playAoeCard's cc.
												respondToArrows(state.playerSlots[nextSeat], p, ot);
											}
										}else{
											context.logSkill(nextSeat, 0,
													"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
										}
									}else{
										context.logSkill(p.seat, 0,
												"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
									}
								}else{
									context.logSkill(nextSeat, 0,
											"\u6280\u80fd\u3010\u5556\u916a\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
											true, 0, "", "");
								}
							}
							state.playerSlots[nextSeat].setStatus("");
						}
						if(++nextSeat>8){
							nextSeat=1;
						}
					}
				}
			}
		}
		// The method has a single return, so luanj is cleared on every outcome, a cancelled play
		// included.
		p.luanj = 0;
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Resolves moving one card from target1 to user through target.getcard1, using ot.area as the
	 * starting area. After the preamble, target triggers and skill blocks, a runChain counter can
	 * stop it. Otherwise the area may be re-chosen, area 32 becomes a random hand position, the
	 * taking is logged by area and the card moves.
	 */
	public boolean playSnatch(Player user, Plan ot){
		state.cardsDeck.add("");
		int k = ot.area;
		String m = ot.viaSkill;
		Player target = ot.target1;
		target.targetState =1;
		target.mbqtjs =1;
		state.actingSeat = user.seat;
		String ms = m != "" ? "" + target.name + "\u51fa\u3010\u987a\u624b\u7275\u7f8a(" + m + ""
				: "" + target.name + "\u51fa\u3010\u987a\u624b\u7275\u7f8a\u3011";
		target.setStatus("");
		context.logMessages(user.seat, target.seat, ms, ot.pendingIds, "", m);
		// With the matching viaSkill the played card is taken straight out of user.hand by its
		// 1-based position in ot.sortedIds[0] and its owner set to -1; otherwise discardCards
		// handles it. Example: sortedIds[0] = 3 removes hand.get(2).
		if(m==""){
			int cardIndex = (int)ot.sortedIds.get(0);
			int card = (int)user.hand.get(cardIndex - 1);
			CardLibrary.cards[card].owner = -1;
			user.hand.remove(cardIndex - 1);
		}else{
			user.discardCards("",ot.sortedIds);
		}
		user.skills.xzmbs3(user,ot);
		user.trigger("");
		user.trigger("");
		user.trigger("");
		user.trigger("");
		user.trigger("");
		user.sps++;
		if(user.cpjd-1==0){
			user.fzs++;
			if(1==user.fzs){
				user.mosh="";
			}else if(2==user.fzs){
				user.mosi="";
			}
		}
		user.addCounter("", 1);
		user.notifyCardUsed("", ot);
		user.notifyCardUsed("", ot);

		boolean a;
		if(state.gameStatus!=0){
			a = true;
		}else if(m == "" && user.askResponse("", (int)ot.pendingIds.get(0), target)){
			a = false;
		}else{
			user.trigger("");
			user.trigger("");
			if(state.gameStatus!=0){
				a = true;
			}else{
				target.trigger("");
				target.triggerOn("",user);
				target.triggerOn("",user);
				target.triggerOn("",user);
				// Label l lets any failed precondition jump straight to the closing setStatus.
				l:{
					if(!user.hasSkill("")){
						if(!target.hasSkill("")){
							if(target.zhichiActive()){
								context.logSkill(target.seat, 0,
										"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
										true, 0, "", "");
							}else if(!target.triggerOn("", user) && !runChain(target, user, "", false) && !target.dead && !user.dead){
								if(target.seat != user.seat){
									target.trigger("");
								}
								int stop = target.handCount();
								// m3 holds zhanjue first; when that is zero it becomes the
								// target's card count, and the area is re-chosen only if ot.area
								// was 32 while the target's hand is empty.
								int m3 = user.zhanjue;
								chooseArea:{
									if(m3 == 0){
										m3 = target.cardCount();
										if(k != 32 || stop != 0){
											break chooseArea;
										}
										// A target with no cards and nothing in indulgence,
										// lightningSlot or supplyCut has nothing to take, so the
										// play logs and stops.
										if(m3==0 && target.indulgence==0 && target.lightningSlot==0 && target.supplyCut==0){
											context.logMessage(target.seat, 0, "", true);
											break l;
										}
									}
									// Human seat 1 is prompted for the area; cancelling logs and
									// stops, confirming takes state.chosenArea.
									if(user.seat == 1 && !state.autoPlay){
										context.view.actionName = "";
										context.view.heroIndex = target.seat;
										target.setStatus("");
										context.promptWithChoice("\u5bf9\u65b9\u6ca1\u724c\uff0c\u8bf7\u91cd\u987a");
										if(!state.confirmed){
											context.logMessage(user.seat, 0, "", true);
											break l;
										}
										k = state.chosenArea;
									}else{
										// A computer user gives up when m3 is 0, meaning zhanjue
										// was 0 and the target holds only indulgence,
										// lightningSlot or supplyCut entries; otherwise
										// pickTargetCard chooses, and 0 means no choice.
										if(m3 == 0){
											context.logMessage(user.seat, 0, "", true);
											break l;
										}
										k = context.cardHelper.pickTargetCard(user, target);
										if(k == 0){
											context.logMessage(user.seat, 0, "", true);
											break l;
										}
									}
								}
								// Area 32 stands for a random hand card: with stop = 4, nextInt(4)
								// + 1 gives a position from 1 to 4.
								if(k == 32){
									k = new Random().nextInt(stop) + 1;
								}
								int card = target.cardAt(k);
								switch(k){
								case 22:
									context.logMessageWithValue(target.seat, 0, "", false, card);
									break;
								case 26:
									context.logMessageWithValue(target.seat, 0, "", false, card);
									break;
								case 27:
									context.logMessageWithValue(target.seat, 0, "\u7684\u95ea\u7535\u88ab\u987a\u8d70", false, card);
									break;
								case 28:
									context.logMessageWithValue(target.seat, 0, "\u7684\u6b66\u5668\u88ab\u987a\u8d70", false, card);
									break;
								case 29:
									context.logMessageWithValue(target.seat, 0, "\u7684\u9632\u5177\u88ab\u987a\u8d70", false, card);
									break;
								case 30:
									context.logMessageWithValue(target.seat, 0, "\u7684\u9632\u5fa1\u9a6c\u88ab\u987a\u8d70", false, card);
									break;
								case 31:
									context.logMessageWithValue(target.seat, 0, "\u7684\u653b\u51fb\u9a6c\u88ab\u987a\u8d70", false, card);
									break;
								default:
									// For a hand card the card value is logged only when seat 1 is
									// the user or the target; between two other seats the log
									// omits it.
									if(target.seat != 1 && user.seat != 1){
										context.logMessage(target.seat, 0, "\u7684\u624b\u724c\u88ab\u987a\u8d70");
										break;
									}
									context.logMessageWithValue(target.seat, 0, "\u7684\u624b\u724c\u88ab\u987a\u8d70", false, card);
									break;
								}
								// The card moves only after it has been logged.
								target.getcard1(user, k, "");
								context.cardHelper.pause(1000L);
							}
						}else{
							context.logSkill(target.seat, 0,
									"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
									true, 0, "", "");
						}
					}else{
						context.logSkill(user.seat, 0,
								"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
								true, 0, "", "");
					}
				}
				target.setStatus("");
				a = true;
			}
		}
		user.skills.jtqc(user);
		return a;
	}

	/**
	 * Resolves removing one card from target1 through user.throwasidecard, with the same preamble,
	 * blocks, counter round and area choice as playSnatch. It differs in that the used card always
	 * goes through discardCards, the re-choice keys off zhanjue directly, and notifyDiscard may
	 * run before the removal.
	 */
	public boolean playDismantle(Player user,Plan ot){
		state.cardsDeck.add("");
		Player target = ot.target1;
		target.targetState =1;
		target.mbqtjs =1;
		// m3 starts as ot.area and may be replaced by the re-choice below.
		int m3 = ot.area;
		String m = ot.viaSkill;
		String ms = m != "" ? "" + target.name + "\u51fa\u3010\u8fc7\u6cb3\u62c6\u6865(" + m + ""
				: "" + target.name + "\u51fa\u3010\u8fc7\u6cb3\u62c6\u6865\u3011";
		context.logMessages(user.seat, target.seat, ms, ot.pendingIds, "", m);
		user.discardCards("",ot.sortedIds);
		context.cardHelper.pause(1000L);
		user.skills.xzmbs3(user,ot);
		user.trigger("");
		user.trigger("");
		user.trigger("");
		user.trigger("");
		user.trigger("");
		user.sps++;
		if(user.cpjd-1==0){
			user.fzs++;
			if(1==user.fzs){
				user.mosh="";
			}else if(2==user.fzs){
				user.mosi="";
			}
		}
		user.addCounter("", 1);
		user.notifyCardUsed("", ot);
		user.notifyCardUsed("", ot);

		boolean a;
		if(state.gameStatus!=0){
			a = true;
		}else if(m == "" && user.askResponse("", (int)ot.pendingIds.get(0), target)){
			a = false;
		}else{
			user.trigger("");
			user.trigger("");
			if(state.gameStatus!=0){
				a = true;
			}else{
				target.setStatus("");
				target.trigger("");
				target.triggerOn("",user);
				target.triggerOn("",user);
				target.triggerOn("",user);
				l:{
					if(!user.hasSkill("")){
						if(!target.hasSkill("")){
							if(target.zhichiActive()){
								context.logSkill(target.seat, 0,
										"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
										true, 0, "", "");
							}else if(!target.triggerOn("", user) && !runChain(target, user, "", false) && !target.dead && !user.dead){
								if(target.seat != user.seat){
									target.trigger("");
								}
								int stop = target.handCount();
								int total = target.cardCount();
								chooseArea:{
									// When zhanjue is nonzero the area is always re-chosen; when
									// zero, only for area 32 against an empty hand.
									if(user.zhanjue == 0){
										if(m3 != 32 || stop != 0){
											break chooseArea;
										}
										if(total==0 && target.indulgence==0 && target.lightningSlot==0 && target.supplyCut==0){
											context.logMessage(target.seat, 0, "", true);
											break l;
										}
									}
									if(user.seat == 1 && !state.autoPlay){
										context.view.actionName = "";
										context.view.heroIndex = target.seat;
										target.setStatus("");
										context.promptWithChoice("\u5bf9\u65b9\u6ca1\u724c\uff0c\u8bf7\u91cd\u62c6");
										if(!state.confirmed){
											context.logMessage(user.seat, 0, "", true);
											break l;
										}
										m3 = state.chosenArea;
									}else{
										// A computer user gives up when the target has no cards at
										// all.
										if(total == 0){
											context.logMessage(user.seat, 0, "", true);
											break l;
										}
										m3 = context.cardHelper.pickTargetCard(user, target);
										if(m3 == 0){
											context.logMessage(user.seat, 0, "", true);
											break l;
										}
									}
								}
								if(m3 == 32){
									m3 = new Random().nextInt(stop) + 1;
								}
								int card = target.cardAt(m3);
								// notifyDiscard is skipped for certain hero targets depending on
								// the chosen area, such as areas 28 to 31 for the first hero.
								if((!target.isHero("") || m3 < 28 || m3 > 31)
										&& (!target.isHero("") || target.handCount() != 1 || m3 != 32)){
									context.cardHelper.notifyDiscard(user, target, "", m3);
								}
								switch(m3){
								case 22:
									context.logMessageWithValue(target.seat, 0, "", false, card);
									break;
								case 26:
									context.logMessageWithValue(target.seat, 0, "", false, card);
									break;
								case 27:
									context.logMessageWithValue(target.seat, 0, "\u7684\u95ea\u7535\u88ab\u62c6\u6389", false, card);
									break;
								case 28:
									context.logMessageWithValue(target.seat, 0, "\u7684\u6b66\u5668\u88ab\u62c6\u6389", false, card);
									break;
								case 29:
									context.logMessageWithValue(target.seat, 0, "\u7684\u9632\u5177\u88ab\u62c6\u6389", false, card);
									break;
								case 30:
									context.logMessageWithValue(target.seat, 0, "\u7684\u9632\u5fa1\u9a6c\u88ab\u62c6\u6389", false, card);
									break;
								case 31:
									context.logMessageWithValue(target.seat, 0, "\u7684\u653b\u51fb\u9a6c\u88ab\u62c6\u6389", false, card);
									break;
								default:
									context.logMessageWithValue(target.seat, 0, "\u7684\u624b\u724c\u88ab\u62c6\u6389", false, card);
									break;
								}
								// The log names the card before it is removed.
								user.throwasidecard(target, m3, "");
								context.cardHelper.pause(1000L);
							}
						}else{
							context.logSkill(target.seat, 0,
									"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
									true, 0, "", "");
						}
					}else{
						context.logSkill(user.seat, 0,
								"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
								true, 0, "", "");
					}
				}
				target.setStatus("");
				a = true;
			}
		}
		user.skills.jtqc(user);
		return a;
	}

	/**
	 * Resolves a card that heals each qualifying seat by 1. Starting at p's own seat and wrapping
	 * for eight steps, a living seat below maxHp is visited when it is p or when p's skillValue
	 * test passes. After defence triggers and skill blocks, runChain with h = true must report no
	 * net counter before heal(p, 1, true).
	 */
	public boolean playPeachGarden(Player p, Plan ot){
		boolean a = true;
		String m = ot.viaSkill;
		state.cardsDeck.add("");
		String s = m == "" ? "\u53d1\u52a8\u3010\u6843\u56ed\u7ed3\u4e49\u3011"
				: "\u53d1\u52a8\u3010\u6843\u56ed\u7ed3\u4e49(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs1(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("",ot);
		p.notifyCardUsed("",ot);

		if(state.gameStatus==0){
			if(m == "" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
				a = false;
			}else{
				p.trigger("");
				p.trigger("");
				if(state.gameStatus==0){
					// The walk starts with p's own seat, so p can heal itself first.
					int iLost = p.seat;
					for(int i =0;i<8 && state.gameStatus==0;i++){
						// Full-hp seats are skipped without triggers or status changes.
						if(!state.playerSlots[iLost].dead && (iLost == p.seat || p.skillValue("")-1 != 0)
								&& state.playerSlots[iLost].maxHp > state.playerSlots[iLost].hp){
							Player bg = state.playerSlots[iLost];
							bg.setStatus("");
							bg.trigger("");
							bg.triggerOn("",p);
							bg.triggerOn("",p);
							bg.triggerOn("",p);
							l:{
								if(!bg.triggerDefense("", p, ot) && !bg.juzhan(p) && !bg.triggerDefense("", p, ot)){
									if(!p.hasSkill("")){
										if(bg.hasSkill("")){
											context.logSkill(iLost, 0,
													"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break l;
										}
										if(bg.zhichiActive()){
											context.logSkill(iLost, 0,
													"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break l;
										}
									}else if(iLost != p.seat){
										context.logSkill(iLost, 0,
												"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
										break l;
									}
									// Seat 1 alone can stop its own heal through triggerOn; for
									// other seats the short-circuit skips that call.
									if(1 != bg.seat || !bg.triggerOn("", p)){
										// runChain starts with h = true here; heal runs only when
										// it returns false.
										if(!runChain(bg, p, "", true)){
											if(p.seat != bg.seat){
												bg.trigger("");
											}
											if(!bg.dead){
												bg.heal(p, 1, true);
											}
										}
									}
								}
							}
							bg.setStatus("");
						}
						iLost++;
						if(iLost>8){
							iLost=1;
						}
					}
				}
			}
		}
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Resolves a card that deals one drawn card to each visited seat. It counts the seats to
	 * serve, draws that many cards into the pick list with owner -2 and flag 0, then walks from
	 * p's seat for eight steps. Each unblocked seat picks one card, by prompt for human seat 1 or
	 * through pickCardIndex, takes it with addCard and has its flag set to its seat; resetPending
	 * then releases the cards nobody took.
	 */
	public boolean playHarvest(Player p,Plan ot) {
		state.cardsDeck.add("");
		String m = ot.viaSkill;
		String s = m == "" ? "\u51fa\u3010\u4e94\u8c37\u4e30\u767b\u3011"
				: "\u51fa\u3010\u4e94\u8c37\u4e30\u767b(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs2(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);

		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("", ot);
		p.notifyCardUsed("", ot);

		boolean a;
		if(state.gameStatus!=0){
			a = true;
		}else if(m == "" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
			a = false;
		}else{
			p.trigger("");
			p.trigger("");
			if(state.gameStatus==0){
				// e counts the living seats to serve: p itself, plus the others only when p's
				// skillValue test passes. Example: 5 living seats with the test passing gives 5
				// cards.
				int e = 0;
				for(int i=1;i<=8;i++){
					if(!state.playerSlots[i].dead && (p.seat == i || p.skillValue("")-1 != 0)){
						e++;
					}
				}
				state.selectedCards.clear();
				state.selectedFlags.clear();
				for(int i=1;i<=e;i++){
					int ii = context.cardHelper.drawFromDeck();
					// A draw of 0 or less ends the play at once with true.
					if(ii<=0){
						p.skills.jtqc(p);
						return true;
					}
					state.selectedCards.add(Integer.valueOf(ii));
					state.selectedFlags.add(Integer.valueOf(0));
					CardLibrary.cards[ii].owner = -2;
				}
				// Serving starts with p's own seat, so p picks first.
				int nextSeat = p.seat;
				context.view.leftLabel = "";
				int iLost = 0;
				while(iLost<8 && state.gameStatus==0){
					iLost++;
					Player bg = state.playerSlots[nextSeat];
					if(!bg.dead){
						bg.setStatus("");
						bg.trigger("");
						bg.triggerOn("",p);
						bg.triggerOn("",p);
						bg.triggerOn("",p);
						if(p.seat == nextSeat || p.skillValue("")-1 != 0){
							l:{
								if(!bg.triggerDefense("", p, ot) && !bg.juzhan(p) && !bg.triggerDefense("", p, ot)){
									if(!p.hasSkill("")){
										if(!bg.hasSkill("")){
											if(bg.zhichiActive()){
												context.logSkill(nextSeat, 0,
														"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
														true, 0, "", "");
												break l;
											}
										}else if(nextSeat != p.seat){
											context.logSkill(nextSeat, 0,
													"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break l;
										}
									}else if(nextSeat != p.seat){
										context.logSkill(p.seat, 0,
												"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
										break l;
									}
									if(!bg.trigger("")){
										if(1 != bg.seat || !bg.triggerOn("", p)){
											if(!runChain(bg, p, "", true)){
												if(p.seat != bg.seat){
													bg.trigger("");
												}
												if(!bg.dead){
													context.view.actionName = "";
													int p3;
													// Human seat 1: with one card left it is taken
													// automatically; otherwise the prompt's pickIndex is
													// 1-based, so 1 becomes index 0, and a cancel falls
													// back to the automatic pick.
													if(nextSeat == 1 && !state.autoPlay){
														p3 = findSingleZeroIndex();
														if(p3 < 0){
															context.promptWithChoice("\u8bf7\u9009\u62e9\u60a8\u8981\u7684\u4e94\u8c37\u724c");
															if(state.confirmed){
																p3 = state.pickIndex - 1;
															}else{
																p3 = -1;
															}
														}
														context.view.actionName = "";
													}else{
														p3 = -1;
													}
													// -1 means no choice yet, so pickCardIndex chooses
													// for the seat; this covers computer seats too.
													if(p3 == -1){
														p3 = pickCardIndex(bg);
													}
													int p1 = (int)state.selectedCards.get(p3);
													String cardName = CardLibrary.cards[p1].name;
													bg.addCard(p1);
													// A card with the matching name also calls refresh
													// on the taker.
													if(cardName == ""){
														bg.refresh();
													}
													// Writing the seat number into the flag marks the
													// card taken, so findSingleZeroIndex and
													// resetPending skip it.
													state.selectedFlags.set(p3, nextSeat);
													context.logSkill(nextSeat, 0, "" + cardName + "", true,
															p1, "", "");
												}
											}
										}
									}
								}
							}
							bg.setStatus("");
						}
					}
					if(++nextSeat>8){
						nextSeat=1;
					}
				}
				// Cards left with flag 0, such as one whose seat was blocked, get owner -1 here.
				resetPending();
				a = true;
			}else{
				a = true;
			}
		}
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Resolves a card that makes holder (target1) either attack victim (target2) or give its
	 * weapon to p; both targets must be set. After the preamble and the skill blocks on holder,
	 * runChain can cancel; otherwise holder is asked through askCard until a decision stands. An
	 * attack runs prepareSha then resolveSha on victim from holder with the holder's weapon; a
	 * refusal removes area 28 from holder and gives weaponCard to p.
	 */
	public boolean playBorrowSword(Player p, Plan ot) {
		Player holder = ot.target1;
		holder.targetState = 1;
		holder.mbqtjs = 1;
		Player victim = ot.target2;
		String weapon = holder.weaponName();
		// Weapon name, armour and weapon card id are read before anything changes, so the log and
		// the hand-over use the state at the time of play.
		String armor = victim.armorAgainst(holder);
		String m = ot.viaSkill;
		int weaponCard = holder.weapon;
		Plan atResult = new Plan();
		state.cardsDeck.add("");
		state.actingSeat = p.seat;
		holder.setStatus("");
		victim.setStatus("");
		victim.targetState = 1;
		victim.mbqtjs = 1;
		String ms;
		if(m == ""){
			ms = "" + holder.name + "" + weapon + "" + victim.name;
		}else{
			ms = "" + m + "" + holder.name + "" + weapon + "" + victim.name;
		}
		String line = armor != "" ? ms + "[" + armor + "]" : ms;
		state.markedSeat = victim.seat;
		context.logMessages(p.seat, holder.seat, line, ot.pendingIds, "", m);
		p.discardCards("", ot.sortedIds);
		context.cardHelper.pause(1000L);
		p.skills.xzmbs3(p, ot);
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("", ot);
		p.notifyCardUsed("", ot);

		boolean a;
		if(state.gameStatus!=0){
			a = true;
		}else if(m == "" && p.askResponse("", (int)ot.pendingIds.get(0), victim)){
			a = false;
		}else{
			p.trigger("");
			p.trigger("");
			if(state.gameStatus!=0){
				a = true;
			}else{
				holder.trigger("");
				holder.triggerOn("", p);
				holder.triggerOn("", p);
				holder.triggerOn("", p);
				if(!p.hasSkill("")){
					if(!holder.hasSkill("")){
						if(holder.zhichiActive()){
							context.logSkill(holder.seat, 0,
									"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
									true, 0, "", "");
							a = true;
						}else if(!holder.triggerOn("", p)){
							// runChain is given victim as the affected player and p as the
							// starting seat; a net counter ends the play with both statuses reset.
							if(runChain(victim, p, "", false)){
								holder.setStatus("");
								victim.setStatus("");
								a = true;
							}else{
								if(holder.seat != p.seat){
									holder.trigger("");
								}
								// decided 0 means ask again: attacked keeps askCard's result, and
								// decided becomes 1 unless the response came through the matching
								// viaSkill and holder.askResponse accepted it.
								int decided = 0;
								boolean attacked = false;
								state.slashTargetSeat = victim.seat;
								// The do-while asks at least once and acts on the decision at the
								// top of the next pass, so a game end between asking and acting
								// leaves the play unresolved with a = true.
								do{
									if(decided != 0){
										if(attacked){
											atResult.weapon = weapon;
											context.drawHelper.prepareSha(holder, atResult);
											atResult.note = "";
											context.drawHelper.resolveSha(victim, holder, atResult);
										}else{
											// Refusal: area 28 is removed from holder and
											// weaponCard, read at the start, goes to p.
											holder.removeCard(28, "");
											p.addCard(weaponCard);
											context.logSkill(p.seat, 0, "" + holder.name + "" + weapon, true, weaponCard, "", "");
										}
										holder.setStatus("");
										victim.setStatus("");
										p.skills.jtqc(p);
										return true;
									}
									attacked = context.cardHelper.askCard(holder, victim, "", "", atResult);
									decided = attacked && atResult.viaSkill == ""
											&& holder.askResponse(state.responseSkill, (int)atResult.pendingIds.get(0), victim) ? 0 : 1;
								}while(state.gameStatus==0);
								a = true;
							}
						}else{
							a = true;
						}
					}else{
						context.logSkill(holder.seat, 0,
								"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
								true, 0, "", "");
						a = true;
					}
				}else{
					context.logSkill(p.seat, 0,
							"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
							true, 0, "", "");
					a = true;
				}
			}
		}
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Chooses a holder and victim for the card in ot.pendingIds[0], writing target1 and target2,
	 * with seats walked clockwise from the seat after p. Phase one tries friendly armed holders
	 * that pass the qingxian and skill-kind checks and have positive stance, or stance 0 with more
	 * than 3 hand cards, against enemy victims in the holder's reach. Only if that leaves target1
	 * unset does phase two try non-friendly armed holders.
	 */
	public boolean findBorrowTargets(Player p, Plan ot) {
		int cd = (int)ot.pendingIds.get(0);
		Plan ot2 = new Plan();
		String kind = p.cardKind(cd);
		// best is the lowest targetScore so far; lower is better.
		int best = 999;
		int holderSeat = p.seat + 1;
		if(holderSeat > 8){
			holderSeat = 1;
		}
		while(holderSeat != p.seat){
			Player holder = state.playerSlots[holderSeat];
			if(!holder.dead && holder.weapon > 0 && (holder.qingxian <= 0 || kind != "")
					&& (!holder.hasSkill("") || kind != "" && kind != "") && context.cardHelper.isFriendly(p, holder)
					&& (holder.stance > 0 || holder.stance == 0 && holder.handCount() > 3)){
				int victimSeat = holderSeat + 1;
				if(victimSeat > 8){
					victimSeat = 1;
				}
				while(victimSeat != holderSeat){
					Player victim = state.playerSlots[victimSeat];
					if(!victim.dead && context.cardHelper.canReach(holder, victim, "") && context.cardHelper.isEnemy(p, victim)){
						int score = context.cardHelper.targetScore(p, victim, "");
						// In phase one a victim with negative threat gets 4 off. Example: score 6
						// with threat -1 becomes 2 and beats a plain score of 3.
						if(victim.threat < 0){
							score -= 4;
						}
						if(score < best){
							ot.target1 = holder;
							ot.target2 = victim;
							best = score;
						}
					}
					if(++victimSeat > 8){
						victimSeat = 1;
					}
				}
			}
			if(++holderSeat > 8){
				holderSeat = 1;
			}
		}

		// Phase two runs only while ot.target1 is still null.
		if(ot.target1 == null){
			int selfInRange = 0;
			holderSeat = p.seat + 1;
			if(holderSeat > 8){
				holderSeat = 1;
			}
			while(holderSeat != p.seat){
				Player holder = state.playerSlots[holderSeat];
				if(!holder.dead && holder.weapon > 0 && (holder.qingxian <= 0 || kind != "")
						&& (!holder.hasSkill("") || kind != "" && kind != "") && !context.cardHelper.isFriendly(p, holder)
						&& !holder.hasSkill("")){
					int victimSeat = holderSeat + 1;
					if(victimSeat > 8){
						victimSeat = 1;
					}
					while(victimSeat != holderSeat){
						Player victim = state.playerSlots[victimSeat];
						if(!victim.dead && context.cardHelper.canReach(holder, victim, "")){
							// When p itself is within a non-friendly holder's reach, that holder
							// is remembered in selfInRange, the last such holder in walk order,
							// instead of being scored.
							if(p.seat == victimSeat){
								selfInRange = holderSeat;
							}else if(context.cardHelper.isEnemy(p, victim)){
								int score = context.cardHelper.targetScore(p, victim, "");
								// In phase two the 4-point bonus goes to victims with positive
								// threat, the reverse of phase one.
								if(victim.threat > 0){
									score -= 4;
								}
								if(score < best){
									ot.target1 = holder;
									ot.target2 = victim;
									best = score;
								}
							}
						}
						if(++victimSeat > 8){
							victimSeat = 1;
						}
					}
				}
				if(++holderSeat > 8){
					holderSeat = 1;
				}
			}
			if(ot.target1 != null){
				return true;
			}
			// Last resort: an enemy holder is aimed at p itself, but only when findResponse
			// reports a result above 0 for p.
			if(selfInRange > 0 && context.cardHelper.isEnemy(p, state.playerSlots[selfInRange]) && p.findResponse("", ot2, 0) > 0){
				ot.target1 = state.playerSlots[selfInRange];
				ot.target2 = p;
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Resolves a card against the other living seats, walked from p's seat for eight steps; p
	 * itself is not acted on, and other seats only when p's skillValue test passes. Each unblocked
	 * seat for which runChain (h = false) reports no net counter gets a trigger and, if still
	 * alive, triggerOn with p.
	 */
	public boolean shuiyan(Player p,Plan ot) {
		boolean a = true;
		String m = ot.viaSkill;
		state.cardsDeck.add("");
		String s = m == "" ? "\u53d1\u52a8\u3010\u6c34\u6df9\u4e03\u519b\u3011"
				: "\u53d1\u52a8\u3010\u6c34\u6df9\u4e03\u519b(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("", ot);
		p.notifyCardUsed("", ot);

		if(state.gameStatus==0){
			if(m == "" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
				a = false;
			}else{
				p.trigger("");
				p.trigger("");
				if(state.gameStatus==0){
					int iLost = p.seat;
					for(int i =0;i<8 && state.gameStatus==0;i++){
						if(!state.playerSlots[iLost].dead && (iLost == p.seat || p.skillValue("")-1 != 0) && iLost != p.seat){
							Player bg = state.playerSlots[iLost];
							bg.setStatus("");
							bg.trigger("");
							bg.triggerOn("",p);
							bg.triggerOn("",p);
							bg.triggerOn("",p);
							l:{
								if(!bg.triggerDefense("", p, ot) && !bg.juzhan(p) && !bg.triggerDefense("", p, ot)){
									if(!p.hasSkill("")){
										if(bg.hasSkill("")){
											context.logSkill(iLost, 0,
													"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break l;
										}
										if(bg.zhichiActive()){
											context.logSkill(iLost, 0,
													"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break l;
										}
									}else if(iLost != p.seat){
										context.logSkill(iLost, 0,
												"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
										break l;
									}
									// runChain starts from h = false here, unlike
									// playPeachGarden's h = true, and the effect runs only when it
									// returns false.
									if(!runChain(bg, p, "", false)){
										bg.trigger("");
										if(!bg.dead){
											bg.triggerOn("", p);
										}
									}
								}
							}
							bg.setStatus("");
						}
						iLost++;
						if(iLost>8){
							iLost=1;
						}
					}
				}
			}
		}
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Follows ccjj's structure, but each unblocked seat goes through a trigger check, a seat-1
	 * triggerOn check and a runChain with h = true, and the effect on a living seat is a single
	 * trigger call. The pick lists are cleared before the walk and released with resetPending
	 * after it.
	 */
	public boolean wangmeizhike(Player p,Plan ot) {
		state.cardsDeck.add("");
		String m = ot.viaSkill;
		String s = m == "" ? "\u51fa\u3010\u671b\u6885\u6b62\u6e34\u3011"
				: "\u51fa\u3010\u671b\u6885\u6b62\u6e34(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs2(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);

		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("", ot);
		p.notifyCardUsed("", ot);

		boolean a;
		if(state.gameStatus!=0){
			a = true;
		}else if(m == "" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
			a = false;
		}else{
			p.trigger("");
			p.trigger("");
			if(state.gameStatus==0){
				for(int i=1;i<=8;i++){
					if(!state.playerSlots[i].dead){}
				}
				state.selectedCards.clear();
				state.selectedFlags.clear();
				for(int i=1;i<=0;i++){
					int ii = context.cardHelper.drawFromDeck();
					if(ii<=0){
						p.skills.jtqc(p);
						return true;
					}
					state.selectedCards.add(Integer.valueOf(ii));
					state.selectedFlags.add(Integer.valueOf(0));
					CardLibrary.cards[ii].owner = -2;
				}
				int nextSeat = p.seat;
				int iLost = 0;
				while(iLost<8 && state.gameStatus==0){
					iLost++;
					Player bg = state.playerSlots[nextSeat];
					if(!bg.dead){
						bg.setStatus("");
						bg.trigger("");
						bg.triggerOn("",p);
						bg.triggerOn("",p);
						bg.triggerOn("",p);
						// Unlike ccjj, p's own seat is included here: the p.seat == nextSeat
						// clause admits it even when the skillValue test fails.
						if(p.seat == nextSeat || p.skillValue("")-1 != 0){
							l:{
								if(!bg.triggerDefense("", p, ot) && !bg.juzhan(p) && !bg.triggerDefense("", p, ot)){
									if(!p.hasSkill("")){
										if(!bg.hasSkill("")){
											if(bg.zhichiActive()){
												context.logSkill(nextSeat, 0,
														"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
														true, 0, "", "");
												break l;
											}
										}else if(nextSeat != p.seat){
											context.logSkill(nextSeat, 0,
													"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break l;
										}
									}else if(nextSeat != p.seat){
										context.logSkill(p.seat, 0,
												"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
										break l;
									}
									if(!bg.trigger("")){
										if(1 != bg.seat || !bg.triggerOn("", p)){
											// The effect lands only when runChain reports no net
											// counter.
											if(!runChain(bg, p, "", true)){
												if(p.seat != bg.seat){
													bg.trigger("");
												}
												if(!bg.dead){
													bg.trigger("");
												}
											}
										}
									}
								}
							}
							bg.setStatus("");
						}
					}
					if(++nextSeat>8){
						nextSeat=1;
					}
				}
				resetPending();
				a = true;
			}else{
				a = true;
			}
		}
		p.skills.jtqc(p);
		return a;
	}

	/**
	 * Same flow as wangmeizhike, from the preamble through the seat walk that includes p, the h =
	 * true counter round and the single trigger on each living unblocked seat, ending with
	 * resetPending.
	 */
	public boolean yiyidailao(Player p,Plan ot) {
		state.cardsDeck.add("");
		String m = ot.viaSkill;
		String s = m == "" ? "\u51fa\u3010\u4ee5\u9038\u5f85\u52b3\u3011"
				: "\u51fa\u3010\u4ee5\u9038\u5f85\u52b3(" + m + "";
		context.logMessages(p.seat, 9, s, ot.pendingIds, "", m);
		p.discardCards("",ot.sortedIds);
		p.skills.xzmbs2(p,ot);
		p.skills.xzmbs3(p,ot);
		context.cardHelper.pause(1000L);

		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.trigger("");
		p.sps++;
		if(p.cpjd-1==0){
			p.fzs++;
			if(1==p.fzs){
				p.mosh="";
			}else if(2==p.fzs){
				p.mosi="";
			}
		}
		p.addCounter("", 1);
		p.notifyCardUsed("", ot);
		p.notifyCardUsed("", ot);

		boolean a;
		if(state.gameStatus!=0){
			a = true;
		}else if(m == "" && p.askResponse("", (int)ot.pendingIds.get(0), null)){
			a = false;
		}else{
			p.trigger("");
			p.trigger("");
			if(state.gameStatus==0){
				for(int i=1;i<=8;i++){
					if(!state.playerSlots[i].dead){}
				}
				state.selectedCards.clear();
				state.selectedFlags.clear();
				for(int i=1;i<=0;i++){
					int ii = context.cardHelper.drawFromDeck();
					if(ii<=0){
						p.skills.jtqc(p);
						return true;
					}
					state.selectedCards.add(Integer.valueOf(ii));
					state.selectedFlags.add(Integer.valueOf(0));
					CardLibrary.cards[ii].owner = -2;
				}
				int nextSeat = p.seat;
				int iLost = 0;
				while(iLost<8 && state.gameStatus==0){
					iLost++;
					Player bg = state.playerSlots[nextSeat];
					if(!bg.dead){
						bg.setStatus("");
						bg.trigger("");
						bg.triggerOn("",p);
						bg.triggerOn("",p);
						bg.triggerOn("",p);
						// p is served whenever it is alive; other seats only when p's skillValue
						// test passes.
						if(p.seat == nextSeat || p.skillValue("")-1 != 0){
							l:{
								if(!bg.triggerDefense("", p, ot) && !bg.juzhan(p) && !bg.triggerDefense("", p, ot)){
									if(!p.hasSkill("")){
										if(!bg.hasSkill("")){
											if(bg.zhichiActive()){
												context.logSkill(nextSeat, 0,
														"\u6280\u80fd\u3010\u667a\u8fdf\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
														true, 0, "", "");
												break l;
											}
										}else if(nextSeat != p.seat){
											context.logSkill(nextSeat, 0,
													"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
													true, 0, "", "");
											break l;
										}
									}else if(nextSeat != p.seat){
										context.logSkill(p.seat, 0,
												"\u6280\u80fd\u3010\u65e0\u8a00\u3011\u88ab\u89e6\u53d1\uff0c\u8be5\u9526\u56ca\u65e0\u6548\uff01",
												true, 0, "", "");
										break l;
									}
									if(!bg.trigger("")){
										if(1 != bg.seat || !bg.triggerOn("", p)){
											if(!runChain(bg, p, "", true)){
												if(p.seat != bg.seat){
													bg.trigger("");
												}
												if(!bg.dead){
													bg.trigger("");
												}
											}
										}
									}
								}
							}
							bg.setStatus("");
						}
					}
					if(++nextSeat>8){
						nextSeat=1;
					}
				}
				resetPending();
				a = true;
			}else{
				a = true;
			}
		}
		p.skills.jtqc(p);
		return a;
	}
}
