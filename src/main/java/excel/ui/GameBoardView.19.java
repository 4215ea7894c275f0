package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import excel.game.CardLibrary;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;

/**
 * The board surface for the card game. Taps are turned into selections according to actionName and
 * action. The result is written to the public fields and to gameState.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback,
        View.OnTouchListener {
    Bitmap bitmap;
    /**
     * "audio" is the value of Context.AUDIO_SERVICE. getContext() is available here because field
     * initializers run after the SurfaceView constructor.
     */
    AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
    public boolean active = false;
    /**
     * Seat fields are 1-based, and 0 means nothing is chosen.
     */
    public int selectedIndex = 0;
    Path path = new Path();
    int cardWidth = 0;
    /**
     * ids holds cards for seats 1 to 5, and lowerCards holds cards for seats 6 to 10. A value of 0
     * or less is an empty seat.
     */
    public int[] ids;
    public int[] lowerCards;
    public boolean canConfirm;
    public ArrayList hiddenSkillIds;
    public ArrayList acceptList;
    public ArrayList highlightedList;
    public Player game;
    public String leftLabel;
    public String actionName;
    public String action;
    public String statusText;
    private int highlightIndex;
    private int chosenSlot;
    private int attackCount;
    private int activeIndex;
    private int activeValue;
    private int firstIndex;
    public int selectedSeat;
    public int heroIndex;
    /**
     * swapSeat is the seat marked by the first tap of a swap; 0 means none is marked.
     */
    public int swapSeat;
    private int currentPage;
    public GameState gameState;
    public GameController controller;

    // Handles a tap on the given slot according to the current action.
    private void selectCard(int slot) {
        // A new Plan is built on every tap. Only the two branches near the end of the method fill
        // it and pass it on, through submitPlan and actionHistory.start. Every other branch
        // discards it.
        Plan plan = new Plan();
        String current = actionName;
        selection: {
            // The names and the action tested here are routed to the final else branch. In that
            // branch the tapped card either starts a plan or becomes a confirmable pick.
            if (current != "\u56fa\u653f" && current != "\u4f2a\u6e83" && current != "\u901a\u535a"
                    && actionName != "\u6025\u88ad\u9009\u724c"
                    && actionName != "\u6025\u88ad" && action != "\u6392\u5f02") {
                if (action == "\u9f99\u9b42") {
                    // && binds tighter than ||. So slot 2 needs either check to pass, and slot 1
                    // needs health below maxHealth. Any other slot is ignored.
                    if (slot == 2 && (game.checkPrimary() || game.checkSecondary())
                            || slot == 1 && game.maxHealth > game.health) {
                        this.chosenSlot = slot;
                        // defenseNames is 0-based, so slot 1 maps to index 0.
                        gameState.chosenDefense = gameState.defenseNames[slot - 1];
                        activeIndex = 0;
                        attackCount = 0;
                        // Turn state and all three lists are cleared before refreshActionList and
                        // resolveAction run. This way the resolution starts from an empty
                        // selection.
                        resetTurn();
                        highlightedList.clear();
                        acceptList.clear();
                        hiddenSkillIds.clear();
                        canConfirm = false;
                        refreshActionList("", action);
                        resolveAction(0);
                    }
                } else if (actionName == "\u95ef\u5173") {
                    if (slot > 0) {
                        selectedSeat = slot;
                        // levels is indexed by the slot itself, not by slot - 1 like the lists
                        // used elsewhere. Slot 0 is never used.
                        String header = "\u7b2c" + CardLibrary.levels[slot].number + "\u5173\u3010";
                        String levelTitle = CardLibrary.levels[slot].title;
                        String allies = CardLibrary.levels[slot].ally1;
                        String enemies = CardLibrary.levels[slot].enemy1;
                        // Optional allies and enemies are appended with a comma separator. For
                        // example, ally1 "A" with ally2 "B" gives "A,B".
                        if (CardLibrary.levels[slot].ally2 != "") {
                            allies = new StringBuilder(String.valueOf(allies)).append(",")
                                    .append(CardLibrary.levels[slot].ally2).toString();
                        }
                        if (CardLibrary.levels[slot].ally3 != "") {
                            allies = new StringBuilder(String.valueOf(allies)).append(",")
                                    .append(CardLibrary.levels[slot].ally3).toString();
                        }
                        if (CardLibrary.levels[slot].enemy2 != "") {
                            enemies = new StringBuilder(String.valueOf(enemies)).append(",")
                                    .append(CardLibrary.levels[slot].enemy2).toString();
                        }
                        if (CardLibrary.levels[slot].enemy3 != "") {
                            enemies = new StringBuilder(String.valueOf(enemies)).append(",")
                                    .append(CardLibrary.levels[slot].enemy3).toString();
                        }
                        if (CardLibrary.levels[slot].enemy4 != "") {
                            enemies = new StringBuilder(String.valueOf(enemies)).append(",")
                                    .append(CardLibrary.levels[slot].enemy4).toString();
                        }
                        String enemyList = CardLibrary.levels[slot].enemy5 != ""
                                ? new StringBuilder(String.valueOf(enemies)).append(",")
                                        .append(CardLibrary.levels[slot].enemy5).toString()
                                : enemies;
                        // The result has the form header, title, "(allies) VS (enemies)", then a
                        // closing bracket.
                        statusText = new StringBuilder(String.valueOf(header)).append(levelTitle).append("(")
                                .append(allies).append(") VS (").append(enemyList).append(")\u3011").toString();
                        canConfirm = true;
                    }
                } else if (actionName != "\u9009\u4e3b\u516c" && actionName != "\u9009\u5c06"
                        && actionName != "\u9009\u526f\u5c06" && actionName != "\u70b9\u5c06") {
                    if (leftLabel != "3V3\u9009\u5c06" && leftLabel != "KOF\u9009\u5c06"
                            && actionName != "\u6276\u6c49\u9009\u5c06" && actionName != "\u9009\u5316\u8eab\u724c") {
                        if (actionName != "3V3\u9009\u4e3b\u516c" && actionName != "3V3\u9009\u526f\u5c06"
                                && actionName != "KOF\u9009\u7b2c\u4e00\u6b66\u5c06"
                                && actionName != "KOF\u9009\u7b2c\u4e8c\u6b66\u5c06"
                                && actionName != "KOF\u9009\u7b2c\u4e09\u6b66\u5c06") {
                            if (actionName == "\u4e94\u8c37\u9009\u724c") {
                                // A card can be picked only while pickCount is positive and its
                                // flag at slot - 1 is still 0. Once pickCount reaches 0, any tap
                                // clears the selection.
                                if (slot > 0 && gameState.pickCount > 0) {
                                    if (((Integer) gameState.selectedFlags.get(slot - 1)).intValue() == 0) {
                                        selectedSeat = slot;
                                        int cardId = (Integer) gameState.selectedCards.get(selectedSeat - 1);
                                        statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.cards[cardId].name;
                                        canConfirm = true;
                                    }
                                } else if (gameState.pickCount <= 0) {
                                    selectedSeat = 0;
                                }
                            } else {
                                String mode = actionName;
                                if (mode != "\u4e03\u661f\u6362\u724c" && mode != "\u901a\u535a\u6362\u724c"
                                        && actionName != "\u5927\u96fe") {
                                    if (actionName == "\u72c2\u98ce") {
                                        if (slot > 0) {
                                            // selectedCards is used here as 0/1 flags. Clearing
                                            // all of them before setting one keeps exactly one
                                            // slot marked.
                                            for (int i = 0; i < gameState.selectedCards.size(); i++) {
                                                gameState.selectedCards.set(i, 0);
                                            }
                                            gameState.selectedCards.set(slot - 1, 1);
                                        }
                                    } else if (actionName == "\u653b\u5fc3\u9009\u724c") {
                                        if (slot > 0 && gameState.pickCount > 0) {
                                            int cardId = (Integer) gameState.selectedCards.get(slot - 1);
                                            // A card is accepted only if it is non-zero and suitOf
                                            // for the current player returns the given suit
                                            // literal. Otherwise the tap changes nothing.
                                            if (cardId > 0 && gameState.playerSlots[gameState.currentPlayerIndex]
                                                    .suitOf(cardId) == "\u7ea2\u6843") {
                                                selectedSeat = slot;
                                                statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.cards[cardId].name;
                                                canConfirm = true;
                                            }
                                        } else if (gameState.pickCount <= 0) {
                                            selectedSeat = 0;
                                        }
                                    } else {
                                        String label = actionName;
                                        if (label != "\u5fc3\u6218\u770b\u724c" && label != "\u6042\u6042"
                                                && label != "\u89c2\u661f") {
                                            if (actionName == "\u6d89\u730e") {
                                                // These row-moving modes act on selectedSeat, which
                                                // is set elsewhere, not on slot. Seats 1 to 5 are
                                                // topRow indexes 0 to 4, and seats 6 to 10 are
                                                // bottomRow indexes 0 to 4. For example, seat 7 is
                                                // bottomRow index 1.
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        if (cardId > 0) {
                                                            // The picked card moves down to the same index. Any
                                                            // other bottom card of the same suit then goes back
                                                            // up, so the bottom row never holds two cards of
                                                            // that suit.
                                                            String suit = game.suitOf(cardId);
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int i = 0; i < gameState.bottomRow.size(); i++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(i);
                                                                if (i != selectedSeat - 1 && otherId > 0
                                                                        && game.suitOf(otherId).equals(suit)) {
                                                                    gameState.topRow.set(i, otherId);
                                                                    gameState.bottomRow.set(i, 0);
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    // The seat is cleared after every attempt, so each
                                                    // tap moves at most one card and the next tap starts
                                                    // fresh.
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u79f0\u8c61") {
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        if (cardId > 0) {
                                                            // total starts at the picked card's point.
                                                            int total = 0 + game.point(cardId);
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int j = 0; j < gameState.bottomRow.size(); j++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(j);
                                                                if (j != selectedSeat - 1 && otherId > 0) {
                                                                    int point = game.point(otherId);
                                                                    if (total > 7 + 6) {
                                                                        gameState.topRow.set(j, otherId);
                                                                        gameState.bottomRow.set(j, 0);
                                                                        total -= point;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u5fc3\u6218") {
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        // Only cards of this one suit may move down. Every
                                                        // other bottom card not of that suit is then sent
                                                        // back up.
                                                        if (cardId > 0 && game.suitOf(cardId) == "\u7ea2\u6843") {
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int i = 0; i < gameState.bottomRow.size(); i++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(i);
                                                                if (i != selectedSeat - 1 && otherId > 0
                                                                        && !game.suitOf(otherId).equals("\u7ea2\u6843")) {
                                                                    gameState.topRow.set(i, otherId);
                                                                    gameState.bottomRow.set(i, 0);
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u5fc3\u621811") {
                                                if (selectedSeat > 0) {
                                                    if (selectedSeat <= 5 && selectedSeat <= gameState.topRow.size()) {
                                                        int cardId = (Integer) gameState.topRow.get(selectedSeat - 1);
                                                        // Same suit rule for moving down, but the test is
                                                        // inverted: other bottom cards of that same suit go
                                                        // back up. At most one card of that suit stays in
                                                        // the bottom row.
                                                        if (cardId > 0 && game.suitOf(cardId) == "\u7ea2\u6843") {
                                                            gameState.bottomRow.set(selectedSeat - 1, cardId);
                                                            gameState.topRow.set(selectedSeat - 1, 0);
                                                            for (int i = 0; i < gameState.bottomRow.size(); i++) {
                                                                int otherId = (Integer) gameState.bottomRow.get(i);
                                                                if (i != selectedSeat - 1 && otherId > 0
                                                                        && game.suitOf(otherId).equals("\u7ea2\u6843")) {
                                                                    gameState.topRow.set(i, otherId);
                                                                    gameState.bottomRow.set(i, 0);
                                                                }
                                                            }
                                                        }
                                                    } else if (selectedSeat - 5 <= 5
                                                            && selectedSeat - 5 <= gameState.bottomRow.size()) {
                                                        int cardId = (Integer) gameState.bottomRow.get(selectedSeat - 6);
                                                        if (cardId > 0) {
                                                            gameState.bottomRow.set(selectedSeat - 6, 0);
                                                            gameState.topRow.set(selectedSeat - 6, cardId);
                                                        }
                                                    }
                                                    selectedSeat = 0;
                                                }
                                            } else if (actionName == "\u9009\u88c5\u5907\u680f") {
                                                // Only a slot whose counter field is 0 or less can
                                                // be picked, and a positive counter blocks the slot.
                                                // Slot 1 uses abfc, 2 adfc, 3 affc, and 4 aefc.
                                                if (slot > 0 && (slot != 1 || game.abfc <= 0)
                                                        && (slot != 2 || game.adfc <= 0)
                                                        && (slot != 3 || game.affc <= 0)
                                                        && (slot != 4 || game.aefc <= 0)) {
                                                    selectedSeat = slot;
                                                    statusText = "\u60a8\u9009\u62e9\u4e86" + gameState.xzbl[selectedSeat - 1];
                                                    canConfirm = true;
                                                }
                                            } else if (actionName == "\u9009\u88c5\u5907\u680f ") {
                                                if (slot > 0 && (slot != 1 || game.abfc > 0)
                                                        && (slot != 2 || game.adfc > 0)
                                                        && (slot != 3 || game.affc > 0)
                                                        && (slot != 4 || game.aefc > 0)) {
                                                    selectedSeat = slot;
                                                    statusText = "\u60a8\u9009\u62e9\u4e86" + gameState.xzbl[selectedSeat - 1];
                                                    canConfirm = true;
                                                }
                                            } else if (actionName != "\u88ab\u53cd\u95f4"
                                                    && actionName != "\u88ab\u4f0f\u6740") {
                                                if (actionName == "\u9009\u5316\u8eab\u6280\u80fd") {
                                                    if (slot > 0) {
                                                        selectedSeat = slot;
                                                        // In this mode selectedCards holds skill ids, and
                                                        // those ids index CardLibrary.skills.
                                                        int skillId = (Integer) gameState.selectedCards.get(slot - 1);
                                                        statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.skills[skillId].name;
                                                        canConfirm = true;
                                                    }
                                                } else if (actionName == "\u50b2\u624d\u9009\u724c") {
                                                    if (slot > 0) {
                                                        selectedSeat = slot;
                                                        int cardId = (Integer) gameState.selectedCards.get(slot - 1);
                                                        String cardName = CardLibrary.cards[cardId].name;
                                                        // Under each of these three conditions the card is
                                                        // treated as the same replacement literal. If
                                                        // several apply, the result does not change.
                                                        if (game.hasSkill("\u6b66\u795e")
                                                                && CardLibrary.cards[cardId].suit == "\u7ea2\u6843") {
                                                            cardName = "\u6740";
                                                        }
                                                        if (game.hasEffect("\u77e2\u5fd7")
                                                                && CardLibrary.cards[cardId].name == "\u95ea") {
                                                            cardName = "\u6740";
                                                        }
                                                        if (game.hasSkill("\u7981\u9152")
                                                                && CardLibrary.cards[cardId].name == "\u9152") {
                                                            cardName = "\u6740";
                                                        }
                                                        // canConfirm is reset first, so a card that matches
                                                        // no rule stays unconfirmable.
                                                        canConfirm = false;
                                                        // An exact name match always passes. When the
                                                        // required name is the replacement literal, two more
                                                        // names also pass. When another literal is required
                                                        // with requestMode 1, one more name passes.
                                                        if (cardName == gameState.requiredCardName) {
                                                            canConfirm = true;
                                                        } else if (gameState.requiredCardName == "\u6740") {
                                                            if (cardName == "\u706b\u6740" || cardName == "\u96f7\u6740") {
                                                                canConfirm = true;
                                                            }
                                                        } else if (gameState.requiredCardName == "\u6843"
                                                                && gameState.requestMode == 1 && cardName == "\u9152") {
                                                            canConfirm = true;
                                                        }
                                                        if (canConfirm) {
                                                            statusText = "\u60a8\u9009\u62e9\u4e86" + cardName;
                                                        } else {
                                                            statusText = "\u60a8\u9009\u62e9\u4e86" + cardName + "(\u4e0d\u53ef)";
                                                        }
                                                    }
                                                } else {
                                                    String choice;
                                                    String choiceName;
                                                    if (actionName != "\u53cd\u9988" && actionName != "\u731b\u8fdb"
                                                            && actionName != "\u70c8\u5203\u62bd\u724c"
                                                            && actionName != "\u7729\u60d1\u62ff\u724c"
                                                            && actionName != "\u5bd2\u51b0\u5251"
                                                            && actionName != "\u9e92\u9e9f\u5f13"
                                                            && (choice = actionName) != "\u987a" && choice != "\u7f6a\u8bba"
                                                            && actionName != "\u62c6" && actionName != "\u91cd\u987a\u62c6"
                                                            && (choiceName = actionName) != "\u5371\u57ce"
                                                            && choiceName != "\u501f\u7bad"
                                                            && actionName != "\u6311\u8845\u5f03\u724c"
                                                            && actionName != "\u5de7\u53d8\u79fb\u724c"
                                                            && actionName != "\u5f52\u5fc3") {
                                                        // These two actions resolve as soon as a slot is
                                                        // tapped, with no confirm step. The option comes
                                                        // from index slot - 1.
                                                        if (action == "\u86ca\u60d1") {
                                                            if (slot > 0) {
                                                                highlightIndex = slot;
                                                                // guhuoOptions is used while pickCount is positive,
                                                                // and the fallback list once it reaches 0.
                                                                if (gameState.pickCount > 0) {
                                                                    gameState.chosenOption = gameState.guhuoOptions[slot - 1];
                                                                } else {
                                                                    gameState.chosenOption = gameState.guhuoFallbackOptions[slot - 1];
                                                                }
                                                                resolveAction(0);
                                                            }
                                                        } else if (action == "\u5947\u7b56" && slot > 0) {
                                                            highlightIndex = slot;
                                                            gameState.chosenOption = gameState.tacticNames[slot - 1];
                                                            resolveAction(0);
                                                        }
                                                    } else if (slot > 0 && heroIndex > 0) {
                                                        // The slot is turned into an area code by codeToId.
                                                        // Code 32 stands for the whole hand, so it counts as
                                                        // empty only when handCount() is 0. Any other code
                                                        // counts as empty when cardAt(area) is 0. An empty
                                                        // area becomes 0 and then reaches the default case
                                                        // of the switch below.
                                                        int area = codeToId(slot);
                                                        if (area == 32) {
                                                            if (gameState.playerSlots[heroIndex].handCount() == 0) {
                                                                area = 0;
                                                            }
                                                        } else if (gameState.playerSlots[heroIndex].cardAt(area) == 0) {
                                                            area = 0;
                                                        }
                                                        // This block narrows which area codes the current
                                                        // action may take. The four names in the first test
                                                        // accept any non-empty area. The next name accepts
                                                        // only 30 or 31. The names that end up at the
                                                        // closing area < 28 test accept only 28 to 32.
                                                        filter: {
                                                            if (actionName != "\u987a" && actionName != "\u62c6"
                                                                    && actionName != "\u91cd\u987a\u62c6"
                                                                    && actionName != "\u5f52\u5fc3") {
                                                                if (actionName == "\u9e92\u9e9f\u5f13") {
                                                                    if (area != 30 && area != 31) {
                                                                        area = 0;
                                                                    }
                                                                } else {
                                                                    if (actionName != "\u53cd\u9988" && actionName != "\u731b\u8fdb"
                                                                            && actionName != "\u70c8\u5203\u62bd\u724c"
                                                                            && actionName != "\u7729\u60d1\u62ff\u724c"
                                                                            && actionName != "\u5bd2\u51b0\u5251") {
                                                                        String skillName = actionName;
                                                                        if (skillName != "\u6311\u8845\u5f03\u724c"
                                                                                && skillName != "\u501f\u7bad") {
                                                                            // For this action, a non-empty hand with zuilunb set
                                                                            // limits the pick to 28 to 31. Otherwise, equipment
                                                                            // with zuiluna set limits it to 32. If neither
                                                                            // holds, control falls through to the area < 28
                                                                            // test.
                                                                            if (skillName == "\u7f6a\u8bba") {
                                                                                if (gameState.playerSlots[heroIndex].handCount() != 0
                                                                                        && game.zuilunb != 0) {
                                                                                    if (area != 28 && area != 29 && area != 30
                                                                                            && area != 31) {
                                                                                        area = 0;
                                                                                    }
                                                                                    break filter;
                                                                                }
                                                                                if (gameState.playerSlots[heroIndex].equipCount() != 0
                                                                                        && game.zuiluna != 0) {
                                                                                    if (area != 32) {
                                                                                        area = 0;
                                                                                    }
                                                                                    break filter;
                                                                                }
                                                                            } else if (actionName != "\u5371\u57ce") {
                                                                                // Only this name reaches here, given the outer name
                                                                                // list. Area 32 is refused for it. The break skips
                                                                                // the area < 28 test, so codes 22 to 31 are all
                                                                                // allowed.
                                                                                if (actionName == "\u5de7\u53d8\u79fb\u724c"
                                                                                        && area == 32) {
                                                                                    area = 0;
                                                                                }
                                                                                break filter;
                                                                            }
                                                                        }
                                                                    }
                                                                    if (area < 28) {
                                                                        area = 0;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        String areaName;
                                                        // Any area left without a name, including 0, leaves
                                                        // the whole labeled block. In that case activeValue
                                                        // and statusText stay unchanged, and only the
                                                        // closing count check still runs.
                                                        switch (area) {
                                                            case 22:
                                                                areaName = "\u65ad";
                                                                break;
                                                            case 26:
                                                                areaName = "\u4e50";
                                                                break;
                                                            case 27:
                                                                areaName = "\u95ea";
                                                                break;
                                                            case 28:
                                                                areaName = "\u6b66\u5668";
                                                                break;
                                                            case 29:
                                                                areaName = "\u9632\u5177";
                                                                break;
                                                            case 30:
                                                                areaName = "+1\u9a6c";
                                                                break;
                                                            case 31:
                                                                areaName = "-1\u9a6c";
                                                                break;
                                                            case 32:
                                                                areaName = "\u624b\u724c";
                                                                break;
                                                            default:
                                                                break selection;
                                                        }
                                                        // activeValue is set only after the area has passed
                                                        // both the empty check and the filter.
                                                        activeValue = slot;
                                                        if (actionName == "\u5de7\u53d8\u79fb\u724c") {
                                                            statusText = "\u5de7\u53d8:" + gameState.playerSlots[heroIndex].name
                                                                    + "\u7684" + areaName + "\u7ed9\uff1f";
                                                            // Any page still active is handed to activateCard
                                                            // before currentPage is cleared. transferCard then
                                                            // receives the fresh, empty plan built at the top of
                                                            // this method.
                                                            if (currentPage > 0) {
                                                                activateCard(currentPage);
                                                            }
                                                            currentPage = 0;
                                                            game.transferCard(gameState.playerSlots[heroIndex], area, plan);
                                                        } else {
                                                            statusText = new StringBuilder(String.valueOf(actionName))
                                                                    .append(":")
                                                                    .append(gameState.playerSlots[heroIndex].name)
                                                                    .append("\u7684").append(areaName).toString();
                                                            canConfirm = true;
                                                        }
                                                    }
                                                }
                                            } else if (slot > 0) {
                                                selectedSeat = slot;
                                                statusText = "\u60a8\u9009\u62e9\u4e86" + gameState.choiceNames[selectedSeat - 1];
                                                canConfirm = true;
                                            }
                                        } else if (selectedSeat > 0) {
                                            // first tap marks a slot, second tap on another slot swaps the two
                                            if (swapSeat == 0) {
                                                swapSeat = selectedSeat;
                                            } else if (selectedSeat != swapSeat) {
                                                // ids backs seats 1 to 5 and lowerCards backs seats
                                                // 6 to 10, so seat 6 is lowerCards[0].
                                                if (selectedSeat <= 5) {
                                                    if (swapSeat <= 5) {
                                                        int temp = this.ids[swapSeat - 1];
                                                        this.ids[swapSeat - 1] = this.ids[selectedSeat - 1];
                                                        this.ids[selectedSeat - 1] = temp;
                                                        selectedSeat = 0;
                                                        swapSeat = 0;
                                                    } else if (actionName != "\u5fc3\u6218\u770b\u724c") {
                                                        int temp = lowerCards[swapSeat - 6];
                                                        lowerCards[swapSeat - 6] = this.ids[selectedSeat - 1];
                                                        this.ids[selectedSeat - 1] = temp;
                                                        selectedSeat = 0;
                                                        swapSeat = 0;
                                                    }
                                                } else if (actionName != "\u5fc3\u6218\u770b\u724c") {
                                                    if (swapSeat <= 5) {
                                                        int temp = this.ids[swapSeat - 1];
                                                        this.ids[swapSeat - 1] = lowerCards[selectedSeat - 6];
                                                        lowerCards[selectedSeat - 6] = temp;
                                                    } else {
                                                        int temp = lowerCards[swapSeat - 6];
                                                        lowerCards[swapSeat - 6] = lowerCards[selectedSeat - 6];
                                                        lowerCards[selectedSeat - 6] = temp;
                                                    }
                                                    selectedSeat = 0;
                                                    swapSeat = 0;
                                                }
                                            } else {
                                                selectedSeat = 0;
                                                swapSeat = 0;
                                            }
                                        }
                                    }
                                } else if (slot > 0) {
                                    // Each tap toggles the flag at slot - 1 between 0 and 1.
                                    if (((Integer) gameState.selectedCards.get(slot - 1)).intValue() == 0) {
                                        gameState.selectedCards.set(slot - 1, 1);
                                    } else {
                                        gameState.selectedCards.set(slot - 1, 0);
                                    }
                                    String label = actionName;
                                    // For these two names every toggle is resolved at once. The
                                    // third name in this group only toggles and waits.
                                    if (label == "\u901a\u535a\u6362\u724c" || label == "\u4e03\u661f\u6362\u724c") {
                                        resolveAction(0);
                                    }
                                }
                            }
                        } else if (slot > 0) {
                            selectedSeat = slot;
                            // heroChoices is read by selectedSeat - 1, so seat 1 is entry 0.
                            int heroId = (Integer) gameState.heroChoices.get(selectedSeat - 1);
                            statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.heroes[heroId].name;
                            canConfirm = true;
                        }
                    } else if (slot > 0) {
                        selectedSeat = slot;
                        // In this mode selectedCards holds hero ids. Skill fields that are 0 or
                        // less are skipped.
                        int heroId = (Integer) gameState.selectedCards.get(selectedSeat - 1);
                        int skill1 = CardLibrary.heroes[heroId].skill1;
                        String skillText;
                        if (skill1 > 0) {
                            skillText = CardLibrary.skills[skill1].name;
                        } else {
                            skillText = "";
                        }
                        int skill2 = CardLibrary.heroes[heroId].skill2;
                        if (skill2 > 0) {
                            skillText = new StringBuilder(String.valueOf(skillText)).append(",")
                                    .append(CardLibrary.skills[skill2].name).toString();
                        }
                        int skill3 = CardLibrary.heroes[heroId].skill3;
                        if (skill3 > 0) {
                            skillText = new StringBuilder(String.valueOf(skillText)).append(",")
                                    .append(CardLibrary.skills[skill3].name).toString();
                        }
                        int skill4 = CardLibrary.heroes[heroId].skill4;
                        if (skill4 > 0) {
                            skillText = new StringBuilder(String.valueOf(skillText)).append(",")
                                    .append(CardLibrary.skills[skill4].name).toString();
                        }
                        int skill5 = CardLibrary.heroes[heroId].skill5;
                        String skillList = skill5 > 0
                                ? new StringBuilder(String.valueOf(skillText)).append(",")
                                        .append(CardLibrary.skills[skill5].name).toString()
                                : skillText;
                        // For a hero with skills s1 and s2 only, the status becomes "Name(s1,s2)".
                        statusText = new StringBuilder(String.valueOf(CardLibrary.heroes[heroId].name)).append("(")
                                .append(skillList).append(")").toString();
                        canConfirm = true;
                    }
                } else if (slot > 0 && ((Integer) gameState.selectedFlags.get(slot - 1)).intValue() == 0) {
                    selectedSeat = slot;
                    int heroId = (Integer) gameState.selectedCards.get(slot - 1);
                    statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.heroes[heroId].name;
                    canConfirm = true;
                }
            } else if (slot > 0) {
                firstIndex = slot;
                // selectedCards is 0-based, so firstIndex 1 reads entry 0.
                int cardId = (Integer) gameState.selectedCards.get(firstIndex - 1);
                if (actionName != "\u6025\u88ad\u9009\u724c" && actionName != "\u6025\u88ad") {
                    // This path puts the tapped card into a new plan, submits it to the player,
                    // and records the slot in activeIndex. Confirm stays off until the follow-up
                    // targets are chosen.
                    if (action == "\u6392\u5f02") {
                        // actionName is overwritten here, so later taps take this branch through
                        // the action test at the top of the method.
                        actionName = "\u6392\u5f02";
                        selectedSeat = 0;
                        swapSeat = 0;
                        activeValue = 0;
                        resetTurn();
                        plan.reset();
                        plan.pendingIds.add(Integer.valueOf(cardId));
                        plan.actionName = "\u6392\u5f02";
                        statusText = "\u8bf7\u9009\u62e9\u6392\u5f02\u7684\u724c\u548c\u5bf9\u8c61";
                        game.submitPlan(plan);
                        activeIndex = slot;
                        canConfirm = false;
                    } else {
                        statusText = "\u60a8\u9009\u62e9\u4e86" + CardLibrary.cards[cardId].name;
                        selectedSeat = firstIndex;
                        canConfirm = true;
                    }
                } else {
                    // actionName and action are swapped to new values before the plan starts. The
                    // card and the plan are then passed to actionHistory.start, and confirm stays
                    // off.
                    actionName = "\u987a";
                    action = "\u6025\u88ad";
                    selectedSeat = 0;
                    activeValue = 0;
                    resetTurn();
                    plan.reset();
                    plan.pendingIds.add(Integer.valueOf(cardId));
                    plan.actionName = "\u6025\u88ad";
                    statusText = "\u8bf7\u9009\u62e9\u6025\u88ad\u7684\u5bf9\u8c61\u548c\u7269\u4ef6";
                    controller.actionHistory.start(game, "\u987a", plan);
                    canConfirm = false;
                }
            }
        }
        // This check runs after the labeled block, even when an earlier branch left it through
        // break.
        if (actionName == "\u6042\u6042") {
            // confirmable only when exactly two lower cards are set
            int count = 0;
            canConfirm = false;
            // Only the first five entries of lowerCards are counted, so the array must hold at
            // least five. Confirm is allowed only with exactly two non-zero cards; one or three
            // keep it off.
            for (int i = 0; i < 5; i++) {
                if (lowerCards[i] > 0) {
                    count++;
                }
            }
            if (count == 2) {
                canConfirm = true;
            }
        }
    }
}
