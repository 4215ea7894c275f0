/*
 * Runs one queued game action on a GameController, picked by the integer code given at
 * construction. Most codes forward to a single controller method. Codes 3, 6 and 7, and any
 * unlisted code, do nothing. Code 4 carries out the whole close of the slot-1 player's turn, from
 * discarding through handing play to the next seat.
 */
package excel.game;

final class ActionTask implements Runnable {
	private final int type;
	final GameController owner;

	ActionTask(GameController owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public final void run() {
		switch (type) {
		case 1:
			owner.startGame();
			break;
		case 2: {
			owner.processCardSelection();
			break;
		}
		case 3: {
			final GameController p = owner;
			break;
		}
		case 4: {
			GameController p = owner;
			p.clearPrompt();
			// Empty plan that preparePlan fills for the computer-controlled follow-up decision
			// below.
			Plan plan = new Plan();
			p.game.discarding = false;
			p.view.animating = false;
			p.view.canDiscard = false;
			p.view.autoSelect = false;
			p.view.actionCancelled = false;
			p.view.canConfirm = false;
			// Slot 1 is the seat whose turn is being closed, so its per-turn counters and four
			// marks are wiped before discarding.
			Player firstPlayer = p.state.playerSlots[1];
			firstPlayer.cpjd = 0;
			p.state.turnPhase = 0;
			firstPlayer.wl = 0;
			firstPlayer.clearMark("\u8bf4\u76df");
			firstPlayer.clearMark("\u71d5\u8bed");
			firstPlayer.clearMark("\u7cbe\u7b56");
			firstPlayer.clearMark("\u732e\u56fe1");
			// Cards go back to the linked seat only when the mark is present and linkedSeat points
			// at a real seat.
			if (p.state.playerSlots[1].markCount("\u79bb\u9b42") > 0 && p.state.playerSlots[1].linkedSeat > 0) {
				p.state.playerSlots[1].returnCards(p.state.playerSlots[p.state.playerSlots[1].linkedSeat]);
			}
			p.turnFlow.runDiscardPhase(p.state.playerSlots[1]);
			p.logText(new StringBuilder(String.valueOf(p.state.playerSlots[1].name)).append("\u5f03\u724c\u9636\u6bb5\u7ed3\u675f").toString());
			for (int i = 1; i <= 8; ++i) {
				if (i != 1) {
					if (!p.state.playerSlots[i].dead) {
						p.state.playerSlots[i].triggerOn("\u90c4\u7e20", p.state.playerSlots[1], 2);
					}
				}
			}
			p.turnFlow.endTurn(p.state.playerSlots[1]);
			// gameStatus is checked again after each call, so the remaining steps are skipped once it
			// leaves 0.
			if (p.state.gameStatus == 0) {
				Player current = p.state.currentPlayer;
				current.clearMark("\u621a\u4e71");
				// 连破 or 当先 gives the seat a turn more (Player.trigger)
				if (current.trigger("\u8fde\u7834") || current.trigger("\u5f53\u5148")) {
					if (!p.turnFlow.runPlayerTurn(p.state.currentPlayer)) {
						// A false return from the extra turn leaves the switch, which skips both
						// the plan step and the turn advance.
						break;
					}
				}
			}
			if (p.state.gameStatus == 0 && p.state.currentPlayer.computerControlled && p.state.currentPlayer.preparePlan(plan) && p.state.currentPlayer.decideSkill("\u653e\u6743", plan)) {
				// countAj names the target's seat only for the length of the granted turn, then
				// takes the current player's seat.
				p.state.countAj = plan.target1.seat;
				p.turnFlow.runPlayerTurn(plan.target1);
				p.state.countAj = p.state.currentPlayer.seat;
			}
			if (p.state.gameStatus == 0) {
				p.turnFlow.advanceTurnOrder();
				p.turnFlow.advanceTurn();
			}
			break;
		}
		case 5:
			owner.restartGame();
			return;
		case 6: {
			final GameController p = owner;
			break;
		}
		case 7: {
			final GameController p = owner;
			break;
		}
		case 13:
			GameController.answerHujia(owner);
			break;
		case 14:
			GameController.answerJijiang(owner);
			break;
		case 15:
			owner.cancelSelection();
			break;
		case 16:
			GameController.answerJiushi(owner);
		}
	}
}
