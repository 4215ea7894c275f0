package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import excel.game.Card;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;

/**
 * Board surface for the game. It also receives gestures, surface lifecycle callbacks and raw
 * touches, and maps taps on skill cards to pending actions for the controller.
 */
public final class GameBoardView extends SurfaceView
        implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener {
	
	public GameController controller;
	public GameState gameState;
	/**
	 * Set to 0 whenever a new target pick starts.
	 */
	public int selectedSeat;
	public Player game;

	public String actionName;
	/**
	 * action names the skill whose cards or targets are being picked. actionName names the pending
	 * play or reply, and refreshActionList receives the two together. An empty string means none.
	 */
	public String action;
	public String statusText;
	
	/**
	 * Raw lists reset by several select branches. The jixi and paiyi branches show that the game's
	 * card lists hold Integer entries.
	 */
	public ArrayList highlightedList;
	public ArrayList acceptList;
	public ArrayList hiddenSkillIds;
	public boolean canConfirm;
	
	private int firstIndex;
	private int activeIndex;
	private int highlightSlot;
	private int highlightIndex;
	private int attackCount;
	
	public boolean active = false;
	public int selectedIndex = 0;
	
	Path path = new Path();
	int pageIndex = 0;
	
	Bitmap bitmap;
	
	/**
	 * Runs in a field initializer, so getContext() is already available from the superclass
	 * constructor. "audio" is the value of Context.AUDIO_SERVICE.
	 */
	AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
	
	/**
	 * Handles a tap on a skill card shown on the board. Disabled cards (enabled == 0) are ignored.
	 * card.state works as a toggle: 2 means selected, 1 means idle, and 0 matches neither branch,
	 * so a card at 0 does nothing here until something else changes its state.
	 */
	private void handleAction(Card card) {
        if (card.enabled == 0) {
            return;
        }
        String name = card.name;
        // A new plan is created on every call and handed to the target finders, so no target data
        // carries over between taps.
        Plan plan = new Plan();
        
        // Info-only names: each one shows a hint built from the player's stored data and returns.
        // It never changes card.state, action, actionName or the action list.
        if (name == "\u4e0d\u5c48") {
            String s = this.game.getBuquInfo();
            if (s != "") this.showHint(s, "\u4e0d\u5c48\u724c\u4fe1\u606f");
        }
        else if (name == "\u8f9f\u64b0") {
            String s = this.game.getShuInfo();
            if (s != "") this.showHint(s, "\u201c\u4e66\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u9187\u91aa") {
            String s = this.game.bjxs("\u201c\u9187\u201d", this.game.chun);
            if (s != "") this.showHint(s, "\u201c\u9187\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u9677\u55e3") {
            String s = this.game.bjxs("\u201c\u9006\u201d", this.game.ni);
            if (s != "") this.showHint(s, "\u201c\u9006\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u4e0d\u5c481") {
            String s = this.game.bjxs("\u201c\u521b\u201d", this.game.buqu);
            if (s != "") this.showHint(s, "\u201c\u521b\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u4e49\u820d") {
            String s = this.game.bjxs("\u201c\u7c73\u201d", this.game.mi);
            if (s != "") this.showHint(s, "\u201c\u7c73\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u63a8\u950b") {
            String s = this.game.bjxs("\u201c\u950b\u201d", this.game.tuifeng);
            if (s != "") this.showHint(s, "\u201c\u950b\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u53f8\u654c") {
            String s = this.game.bjxs("\u201c\u94a4\u201d", this.game.qian);
            if (s != "") this.showHint(s, "\u201c\u94a4\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u5c6f\u50a8") {
            String s = this.game.bjxs("\u201c\u7cae\u201d", this.game.liang);
            if (s != "") this.showHint(s, "\u201c\u7cae\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u711a\u5929") {
            String s = this.game.bjxs("\u201c\u711a\u201d", this.game.fen);
            if (s != "") this.showHint(s, "\u201c\u711a\u201d\u7684\u4fe1\u606f");
        }
        else if (name == "\u661f\u821e") {
            String s = this.game.bjxs("\u661f\u821e\u724c", this.game.xingwu);
            if (s != "") this.showHint(s, "\u661f\u821e\u724c\u7684\u4fe1\u606f");
        }
        else if (name == "\u5f15\u5175") {
            String s = this.game.bjxs("\u5f15\u5175\u724c", this.game.yinbing);
            if (s != "") this.showHint(s, "\u5f15\u5175\u724c\u7684\u4fe1\u606f");
        }
        else if (name == "\u5316\u8eab") {
            String s = this.game.getHuashenInfo();
            if (s != "") this.showHint(s, "\u5316\u8eab\u724c\u4fe1\u606f");
        }
        
        else if (card.state == 2) {
            this.game.clearSelection();
            card.state = 1;
            
            // A pick started by one of these names is dropped on deselect even during a reply.
            // Other names keep actionName here so the reply prompt can survive.
            if (this.actionName == "\u9ec4\u5929" || this.actionName == "\u9a71\u864e"
                || this.actionName == "\u9f13\u820c" || this.actionName == "\u4e49\u7edd"
                || this.actionName == "\u6221\u96be" || this.actionName == "\u5929\u4e49") {
                this.actionName = "";
            }
            
            // Both choosers are closed so a half-finished choice cannot carry over to the next
            // selection.
            this.gameState.guhuoChoosing = 0;
            this.gameState.longhunChoosing = 0;
            
            // On the player's own turn with no reply pending, nothing is left to keep, so the
            // pending action name is cleared entirely.
            if (this.gameState.responseDepth == 0 && this.gameState.playerTurn == 1) {
                this.actionName = "";
            }
            // Reached only while replying (responseDepth > 0). The prompt shown for this name is
            // cleared along with the selection.
            if (this.actionName == "\u7f14\u76df" && this.gameState.responseDepth > 0) {
                this.controller.clearPrompt();
            }
            
            this.action = "";
            this.resetTurn();
            this.refreshActionList(this.actionName, "");
        }
        else if (card.state == 1) {
            this.game.clearSelection();
            card.state = 2;
            this.resetTurn();
            this.action = "";
            
            // In reply to another action (responseDepth > 0), this branch either presets guhuoCard
            // and resolves at once, or opens the chooser, depending on what is being answered.
            // Outside a reply it always opens the chooser with no pending action name.
            if (name == "\u86ca\u60d1") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.action = "\u86ca\u60d1";
                this.highlightIndex = 0;
                this.gameState.guhuoCard = "";
                
                if (this.gameState.responseDepth == 0) {
                    this.actionName = "";
                    this.gameState.guhuoChoosing = 1;
                    this.refreshActionList("", this.action);
                }
                else if (this.gameState.responseDepth > 0) {
                    // The list is refreshed before any immediate resolve below, so it reflects the
                    // pending reply. If actionName matches none of the names below, guhuoCard
                    // stays empty, nothing resolves, and guhuoChoosing keeps its previous value.
                    this.refreshActionList(this.actionName, this.action);
                    
                    if (this.actionName == "\u88ab\u6740"
                        || this.actionName == "\u88ab\u4e07\u7bad"
                        || this.actionName == "\u88ab\u62a4\u9a7e") {
                        this.gameState.guhuoCard = "\u95ea";
                        this.resolveAction(0);
                    }
                    else if (this.actionName == "\u88ab\u6311\u8845"
                        || this.actionName == "\u88ab\u51b3\u6597"
                        || this.actionName == "\u88ab\u5357\u86ee"
                        || this.actionName == "\u9752\u9f99\u5043\u6708\u5200"
                        || this.actionName == "\u88ab\u501f\u5200"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u653b"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u9632") {
                        this.gameState.guhuoChoosing = 1;
                    }
                    else if (this.actionName == "\u65e0\u61c8") {
                        this.gameState.guhuoCard = "\u65e0\u61c8\u53ef\u51fb";
                        this.resolveAction(0);
                    }
                    else if (this.actionName == "\u6551\u547d") {
                        // When answering a rescue request, the chooser opens only while dyingSelf
                        // is 1. Otherwise the card is fixed and resolved immediately.
                        if (this.gameState.dyingSelf == 1) {
                            this.gameState.guhuoChoosing = 1;
                        } else {
                            this.gameState.guhuoCard = "\u6843";
                            this.resolveAction(0);
                        }
                    }
                }
            }
            else if (name == "\u9882\u8bcd") {
                // selectedSeat is reset to 0 before the target search, so no seat is preselected.
                this.action = "\u9882\u8bcd";
                this.selectedSeat = 0;
                this.actionName = "\u9882\u8bcd";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u9882\u8bcd\u3011\u7684\u5bf9\u8c61";
                // Target picking for these names uses a plan-based finder or prepareTargets. Both
                // run before the list refresh so the refresh sees the candidates.
                this.game.findSongciTargets(plan);
                this.refreshActionList("", this.action);
            }
            else if (name == "\u5830\u5b88") {
                this.action = "\u5830\u5b88";
                this.selectedSeat = 0;
                this.actionName = "\u5830\u5b88";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u5830\u5b88\u3011\u7684\u5bf9\u8c61";
                this.game.prepareTargets();
                this.refreshActionList("", this.action);
            }
            else if (name == "\u66b4\u623e") {
                this.action = "\u66b4\u623e";
                this.selectedSeat = 0;
                this.actionName = "\u66b4\u623e";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u66b4\u623e\u3011\u7684\u5bf9\u8c61";
                this.game.prepareTargets();
                this.refreshActionList("", this.action);
            }
            else if (name == "\u6289\u62e9") {
                this.action = "\u6289\u62e9";
                this.selectedSeat = 0;
                this.actionName = "\u6289\u62e9";
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u6289\u62e9\u3011\u7684\u5bf9\u8c61";
                this.game.prepareTargets();
                this.refreshActionList("", this.action);
            }
            else if (name == "\u5947\u7b56") {
                // Same chooser setup as the earlier one, but it always opens the chooser, whatever
                // the reply depth.
                this.activeIndex = 0;
                this.attackCount = 0;
                this.action = "\u5947\u7b56";
                this.highlightIndex = 0;
                this.gameState.guhuoCard = "";
                this.actionName = "";
                this.gameState.guhuoChoosing = 1;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9f99\u9b42") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.action = "\u9f99\u9b42";
                this.highlightSlot = 0;
                
                // clear all lists
                this.highlightedList.clear();
                this.acceptList.clear();
                
                this.hiddenSkillIds.clear();
                this.gameState.longhunChoosing = 0;
                this.gameState.longhunCard = "";
                this.canConfirm = false;
                
                if (this.gameState.responseDepth == 0) {
                    this.actionName = "";
                    this.gameState.longhunChoosing = 1;
                    this.statusText = "\u3010\u8bf7\u9009\u62e9\u9f99\u9b42\u540d\u79f0\u3011";
                    this.refreshActionList("", this.action);
                }
                else if (this.gameState.responseDepth > 0) {
                    if (this.actionName == "\u88ab\u6740"
                        || this.actionName == "\u88ab\u4e07\u7bad") {
                        this.gameState.longhunCard = "\u95ea";
                    }
                    else if (this.actionName == "\u88ab\u51b3\u6597"
                        || this.actionName == "\u88ab\u5357\u86ee"
                        || this.actionName == "\u9752\u9f99\u5043\u6708\u5200"
                        || this.actionName == "\u88ab\u501f\u5200"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u653b"
                        || this.actionName == "\u88ab\u6fc0\u5c06\u9632") {
                        this.gameState.longhunCard = "\u706b\u6740";
                    }
                    else if (this.actionName == "\u65e0\u61c8") {
                        this.gameState.longhunCard = "\u65e0\u61c8\u53ef\u51fb";
                    }
                    else if (this.actionName == "\u6551\u547d") {
                        this.gameState.longhunCard = "\u6843";
                    }
                    
                    // Built from longhunCard, so it must come after the mapping above.
                    this.statusText = this.gameState.longhunCard + "(\u9f99\u9b42)" + "\u3010\u8bf7\u9009\u724c\u3011";
                    this.refreshActionList(this.actionName, this.action);
                }
            }
            else if (name == "\u6025\u88ad") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.actionName = "\u6025\u88ad\u9009\u724c";
                this.action = "";
                this.selectedSeat = 0;
                // firstIndex and selectedSeat start at 0, so the card pick and the target pick
                // both begin empty.
                this.firstIndex = 0;
                
                this.highlightedList.clear();
                this.acceptList.clear();
                this.hiddenSkillIds.clear();
                this.canConfirm = false;
                this.gameState.selectedCards.clear();
                
                for (int i = 0; i < this.game.jixiCards.size(); i++) {
                    this.gameState.selectedCards.add((Integer) this.game.jixiCards.get(i));
                }
                
                this.statusText = "\u8bf7\u9009\u62e9\u6025\u88ad\u7684\u724c\u548c\u5bf9\u8c61";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u6392\u5f02") {
                this.activeIndex = 0;
                this.attackCount = 0;
                this.actionName = "";
                this.action = "\u6392\u5f02";
                this.selectedSeat = 0;
                this.firstIndex = 0;
                
                this.highlightedList.clear();
                this.acceptList.clear();
                this.hiddenSkillIds.clear();
                this.canConfirm = false;
                this.gameState.selectedCards.clear();
                
                for (int i = 0; i < this.game.paiyiCards.size(); i++) {
                    this.gameState.selectedCards.add((Integer) this.game.paiyiCards.get(i));
                }
                
                this.statusText = "\u8bf7\u9009\u62e9\u6392\u5f02\u7684\u724c\u548c\u5bf9\u8c61";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u76f4\u8c0f") {
                this.actionName = "\u76f4\u8c0f";
                this.action = "\u76f4\u8c0f";
                this.statusText = "\u8bf7\u9009\u62e9\u76f4\u8c0f\u7684\u88c5\u5907\u724c";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u6311\u8845") {
                this.actionName = "\u6311\u8845";
                this.action = "";
                this.statusText = "\u8bf7\u9009\u62e9\u6311\u8845\u7684\u5bf9\u8c61";
                this.game.findTiaoxinTargets(plan);
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u5f3a\u88ad") {
                this.statusText = "\u786e\u8ba4:\u6389\u8840\u5f3a\u88ad/\u53d6\u6d88:\u6b66\u5668\u5f3a\u88ad";
                this.actionName = "\u5f3a\u88ad\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
            }
            else if (name == "\u706b\u8ba1") {
                this.action = name;
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u706b\u653b\u7684\u724c\u548c\u5bf9\u8c61\uff01";
            }
            else if (name == "\u6295\u5582") {
                this.action = name;
                this.refreshActionList("\u6768\u4fee\u6295\u5582\u5176\u4ed6\u89d2\u8272\u4e00\u4eba\u4e00\u53e3\u9165", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u6295\u5582\u7528\u7684\u9ed1\u6843\u724c\uff01";
            }
            else if (name == "\u86ee\u738b") {
                this.action = name;
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5f53\u3010\u5357\u86ee\u5165\u4fb5\u3011\u7684\u3010\u6843\u3011\u6216\u3010\u9152\u3011\uff01";
            }
            else if (name == "\u7f14\u76df") {
                // The earlier target choices are cleared so a new two-target pick never reuses an
                // old seat. The status text depends on whether the finder found enough targets,
                // and the list is refreshed either way.
                this.gameState.firstTarget = 0;
                this.gameState.secondTarget = 0;
                this.actionName = "\u7f14\u76df";
                this.action = "\u7f14\u76df";
                
                if (this.game.findDimengTargets(plan)) {
                    this.statusText = "\u8bf7\u9009\u62e9\u3010\u7f14\u76df\u3011\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
                } else {
                    this.statusText = "\u3010\u7f14\u76df\u3011\u987b\u9009\u62e9\u4e24\u540d\u89d2\u8272\u624d\u53ef\u53d1\u52a8";
                }
                this.refreshActionList("", this.action);
            }
            else if (name == "\u6311\u62e8") {
                // Two-target pick: both slots are reset before the shared card helper searches for
                // targets.
                this.gameState.firstTarget = 0;
                this.gameState.secondTarget = 0;
                this.actionName = "\u6311\u62e8";
                this.action = "\u6311\u62e8";
                this.controller.cardHelper.findTargets(this.game, "\u6311\u62e8", plan);
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u6311\u62e8\u3011\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
                this.refreshActionList("", this.action);
            }
            else if (name == "\u4e71\u55e3") {
                this.gameState.firstTarget = 0;
                this.gameState.secondTarget = 0;
                this.actionName = "\u4e71\u55e3";
                this.action = "\u4e71\u55e3";
                this.controller.cardHelper.findTargets(this.game, "\u4e71\u55e3", plan);
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u4e71\u55e3\u3011\u62fc\u70b9\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9f13\u820c!") {
                // Three-target variant: all three slots are reset before the search.
                this.gameState.firstTarget = 0;
                this.gameState.secondTarget = 0;
                this.gameState.thirdTarget = 0;
                this.actionName = "\u9f13\u820c!";
                this.action = "\u9f13\u820c!";
                this.controller.cardHelper.findTargets(this.game, "\u9f13\u820c!", plan);
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u9f13\u820c\u3011\u62fc\u70b9\u7684\u76ee\u6807";
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9ec4\u5929") {
                this.actionName = "";
                this.action = name;
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u9ec4\u5929\u7684\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u5236\u9738") {
                this.actionName = "";
                this.action = name;
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5236\u9738\u7684\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u79bb\u9b42") {
                this.actionName = "\u79bb\u9b42";
                this.action = "\u79bb\u9b42";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u79bb\u9b42\u7684\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u82e6\u8089") {
                this.actionName = "\u82e6\u8089\u51b3\u5b9a";
                this.action = "";
                // Confirmation branches like this one only set actionName to the skill name plus a
                // shared suffix and refresh the list with the fixed confirmation key. The action
                // itself waits for confirm or cancel, and the card stays in state 2 meanwhile.
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u82e6\u8089\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6d85\u69c3") {
                this.actionName = "\u6d85\u69c3\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6d85\u69c3\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5947\u8c0b") {
                this.actionName = "\u5947\u8c0b\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5947\u8c0b\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6218\u7edd") {
                this.actionName = "\u6218\u7edd\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6218\u7edd\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u82e6\u8089!") {
                this.actionName = "\u82e6\u8089!\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u82e6\u8089!\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6e38\u4fa0") {
                this.actionName = "\u6e38\u4fa0\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6e38\u4fa0\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u594b\u8fc5") {
                this.actionName = "\u594b\u8fc5\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u594b\u8fc5\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5bb4\u8bdb") {
                this.actionName = "\u5bb4\u8bdb\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5bb4\u8bdb\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5bc6\u8bcf") {
                this.actionName = "\u5bc6\u8bcf\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5bc6\u8bcf\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6e29\u9152") {
                this.actionName = "\u6e29\u9152\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6e29\u9152\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5fc3\u6218!") {
                this.actionName = "\u5fc3\u6218!\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5fc3\u6218!\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u7eb5\u6b32") {
                this.actionName = "\u7eb5\u6b32\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u7eb5\u6b32\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u80c6\u5b88") {
                this.actionName = "\u80c6\u5b88\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u80c6\u5b88\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5b89\u56fd") {
                this.actionName = "\u5b89\u56fd\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5b89\u56fd\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6563\u8c23") {
                this.actionName = "\u6563\u8c23\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6563\u8c23\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5546\u5e97") {
                this.actionName = "\u5546\u5e97\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u8bf7\u70b9\u51fb\u786e\u8ba4\u4ee5\u8fdb\u5165\u5546\u5e97";
                card.state = 2;
            }
            else if (name == "\u6781\u6b66") {
                this.actionName = "\u6781\u6b66\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6781\u6b66\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8c0b\u8bdb") {
                this.actionName = "\u8c0b\u8bdb\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8c0b\u8bdb\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u631f\u7f20") {
                this.actionName = "\u631f\u7f20\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u631f\u7f20\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u56fd\u8272!") {
                this.actionName = "\u56fd\u8272!\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u56fd\u8272!\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u7acb\u7267") {
                this.actionName = "\u7acb\u7267\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u7acb\u7267\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8840\u796d") {
                this.actionName = "\u8840\u796d\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8840\u796d\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u53bb\u75be") {
                this.actionName = "\u53bb\u75be\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u53bb\u75be\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u9664\u75a0") {
                this.actionName = "\u9664\u75a0\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u9664\u75a0\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u9677\u55e31") {
                this.actionName = "\u9677\u55e3\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u9677\u55e31\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5fc3\u60d4") {
                this.actionName = "\u5fc3\u60d4\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5fc3\u60d4\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u95ee\u5366") {
                this.actionName = "\u95ee\u5366\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u95ee\u5366\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u95ee\u53661") {
                this.actionName = "\u95ee\u53661\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u95ee\u5366\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u671d\u51f0") {
                this.actionName = "\u671d\u51f0\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u671d\u51f0\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u711a\u57ce") {
                this.actionName = "\u711a\u57ce\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u711a\u57ce\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5c1a\u4e49") {
                this.actionName = "\u5c1a\u4e49\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5c1a\u4e49\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u71d5\u8bed") {
                this.actionName = "\u71d5\u8bed\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u71d5\u8bed\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u89e3\u70e6") {
                this.actionName = "\u89e3\u70e6\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u89e3\u70e6\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u614e\u884c") {
                this.actionName = "\u614e\u884c\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u614e\u884c\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u9152\u8bd7") {
                // Two different triggers. During a rescue for the player's own dying state the
                // branch raises event 16. On the player's own turn with no reply pending and
                // jiushiCount at 0 it uses the skill immediately. Both also require the player not
                // to be turned over. In every case the card ends at state 0, so it is never left
                // selected.
                if (this.actionName == "\u6551\u547d"
                    && this.gameState.dyingSelf == 1
                    && this.game.turnedOver == false) {
                    this.gameState.event = 16;
                }
                else if (this.gameState.playerTurn == 1
                    && this.gameState.responseDepth == 0
                    && this.game.jiushiCount == 0
                    && this.game.turnedOver == false) {
                    this.game.useSkill("\u9152\u8bd7", 1);
                    this.refreshActionList("", "");
                }
                card.state = 0;
            }
            else if (name == "\u795e\u6124") {
                this.actionName = "\u795e\u6124\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u795e\u6124\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u7efd\u706b") {
                this.actionName = "\u7efd\u706b\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u7efd\u706b\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8350\u8a00") {
                this.actionName = "\u8350\u8a00\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8350\u8a00\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u660e\u9274") {
                this.actionName = "\u660e\u9274\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u660e\u9274\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u98de\u519b1") {
                this.actionName = "\u98de\u519b1\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u98de\u519b\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8fc7\u8bba") {
                this.actionName = "\u8fc7\u8bba\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8fc7\u8bba\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5ba1\u65f6") {
                this.actionName = "\u5ba1\u65f6\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5ba1\u65f6\u2460\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u4f2a\u6e83") {
                this.actionName = "\u4f2a\u6e83\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u4f2a\u6e83\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u54c1\u7b2c") {
                this.actionName = "\u54c1\u7b2c\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u54c1\u7b2c\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u8bcb\u6bc1") {
                this.actionName = "\u8bcb\u6bc1\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u8bcb\u6bc1\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u82b1\u67aa") {
                this.actionName = "\u82b1\u67aa\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u82b1\u67aa\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6fc0\u8bcf") {
                this.actionName = "\u6fc0\u8bcf\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6fc0\u8bcf\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u67aa\u821e") {
                this.actionName = "\u67aa\u821e\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u67aa\u821e\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u632f\u8d61") {
                this.actionName = "\u632f\u8d61\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u632f\u8d61\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6d3b\u58a8") {
                this.actionName = "\u6d3b\u58a8\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6d3b\u58a8\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6003\u620e") {
                this.actionName = "\u6003\u620e\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6003\u620e\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6000\u5f02") {
                this.actionName = "\u6000\u5f02\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6000\u5f02\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u5f13\u9a91") {
                this.actionName = "\u5f13\u9a91\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u5f13\u9a91\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u732e\u5dde") {
                this.actionName = "\u732e\u5dde\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u732e\u5dde\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u6b62\u6208") {
                this.actionName = "\u6b62\u6208\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u6b62\u6208\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u4e71\u6b66") {
                this.actionName = "\u4e71\u6b66\u51b3\u5b9a";
                this.action = "";
                this.refreshActionList("\u51b3\u5b9a", "");
                this.statusText = "\u662f\u5426\u53d1\u52a8\u3010\u4e71\u6b66\u3011\uff1f";
                card.state = 2;
            }
            else if (name == "\u62a4\u9a7e") {
                this.action = name;
                // The request counters are reset before event 13 is raised, and the card goes
                // straight back to state 0.
                this.gameState.requestIndex = 0;
                this.gameState.requestCount = 0;
                card.state = 0;
                this.refreshActionList("\u62a4\u9a7e", "");
                this.gameState.event = 13;
            }
            else if (name == "\u53cd\u95f4") {
                this.actionName = "\u53cd\u95f4";
                // If the skill cannot be used, action and actionName are cleared and the card
                // returns to 0 with no list refresh.
                boolean result = this.game.canUseSkill("\u53cd\u95f4");
                if (!result) {
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                } else {
                    this.refreshActionList(this.actionName, "");
                }
            }
            else if (name == "\u9ee9\u6b66") {
                this.resetTurn();
                this.action = name;
                this.actionName = "\u9ee9\u6b66";
                // highlightedList is passed to collectDuwuCards to be filled before the list
                // refresh.
                this.game.collectDuwuCards(this.highlightedList);
                this.statusText = "\u8bf7\u9009\u62e9\u9ee9\u6b66\u7684\u724c\u548c\u5bf9\u8c61\uff01";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u76d7\u4e66") {
                // Pattern for the following branches: if the finder reports targets, the card
                // enters target picking. If not, a status message is set, action and actionName
                // are cleared, and the card returns to state 0.
                boolean result = this.game.findHandTargets(plan);
                if (result) {
                    this.actionName = "\u76d7\u4e66";
                    this.statusText = "\u8bf7\u9009\u62e9\u76d7\u4e66\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u76d7\u4e66\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u65e0\u524d") {
                boolean result = this.game.findWuqianTargets(plan);
                if (result) {
                    this.actionName = "\u65e0\u524d";
                    this.statusText = "\u8bf7\u9009\u62e9\u65e0\u524d\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u65e0\u524d\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u5321\u5f3c") {
                boolean result = this.game.skillsaim(plan, "\u5321\u5f3c");
                if (result) {
                    this.actionName = "\u5321\u5f3c";
                    this.statusText = "\u8bf7\u9009\u62e9\u5321\u5f3c\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u5321\u5f3c\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u653b\u5fc3") {
                boolean result = this.game.findHandTargets(plan);
                if (result) {
                    this.actionName = "\u653b\u5fc3";
                    this.statusText = "\u8bf7\u9009\u62e9\u653b\u5fc3\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u653b\u5fc3\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u7f6a\u8bba") {
                // Unlike the branches above, action is cleared on success as well, so only
                // actionName drives the pick.
                boolean result = this.game.zuilun(plan);
                if (result) {
                    this.action = "";
                    this.actionName = "\u7f6a\u8bba";
                    this.statusText = "\u8bf7\u9009\u62e9\u7f6a\u8bba\u7684\u5bf9\u8c61";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.statusText = "\u6ca1\u6709\u53ef\u7f6a\u8bba\u7684\u5bf9\u8c61\uff01";
                    this.action = "";
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u6fc0\u5c06") {
                this.action = name;
                // The request counters are reset for both paths below.
                this.gameState.requestIndex = 0;
                this.gameState.requestCount = 0;
                // When answering one of these actions, the branch raises event 14 and returns the
                // card to state 0. Otherwise it switches actionName to the attack action and
                // searches for targets.
                if (this.actionName == "\u88ab\u5357\u86ee"
                    || this.actionName == "\u88ab\u51b3\u6597"
                    || this.actionName == "\u88ab\u501f\u5200"
                    || this.actionName == "\u88ab\u4e71\u6b66") {
                    this.refreshActionList(this.actionName, "\u6fc0\u5c06");
                    card.state = 0;
                    this.gameState.event = 14;
                } else {
                    this.actionName = "\u6740";
                    boolean result = this.controller.cardHelper.findTargets(this.game, "\u6740", plan);
                    // killTarget is reset only when targets exist. Without targets only the status
                    // text changes and the card stays selected.
                    if (result) {
                        this.gameState.killTarget = 0;
                        this.statusText = "\u8bf7\u9009\u62e9\u8981\u6740(\u6fc0\u5c06)\u7684\u5bf9\u8c61\uff01";
                    } else {
                        this.statusText = "\u6ca1\u6709\u53ef\u6740\u7684\u5bf9\u8c61\uff01";
                    }
                }
                // Runs for both paths, so the reply path refreshes the list twice: once with the
                // fixed action and again here with action set to the card name.
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u4ec1\u5fb7") {
                this.actionName = "\u4ec1\u5fb7";
                this.statusText = "\u8bf7\u9009\u62e9\u4ec1\u5fb7\u7684\u624b\u724c\u548c\u89d2\u8272";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u8d44\u63f4") {
                this.actionName = "\u8d44\u63f4";
                this.statusText = "\u8bf7\u9009\u62e9\u8d44\u63f4\u7684\u624b\u724c\u548c\u89d2\u8272";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u5cfb\u52111") {
                this.actionName = "\u5cfb\u52111";
                this.statusText = "\u8bf7\u9009\u62e9\u5cfb\u52111\u7684\u624b\u724c\u548c\u89d2\u8272";
                this.refreshActionList(this.actionName, "");
            }
            else if (name == "\u79bb\u95f4") {
                // On failure only actionName is cleared here. action is already empty from the
                // reset at the start of the select path.
                boolean result = this.game.canUseSkill("\u79bb\u95f4");
                if (result) {
                    this.actionName = "\u79bb\u95f4";
                    this.action = "\u79bb\u95f4";
                    this.statusText = "\u8bf7\u9009\u62e9\u79bb\u95f4\u724c\u548c\u5bf9\u8c61(\u5148\u70b9\u5148\u51fa\u6740)";
                    this.refreshActionList(this.actionName, "");
                } else {
                    this.actionName = "";
                    card.state = 0;
                }
            }
            else if (name == "\u5236\u8861") {
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u5236\u8861\u3011\u7684\u724c\uff01";
                this.actionName = "\u5236\u8861";
                this.action = "\u5236\u8861";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u65ad\u53d1") {
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u65ad\u53d1\u3011\u7684\u724c\uff01";
                this.actionName = "\u65ad\u53d1";
                this.action = "\u65ad\u53d1";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u5cfb\u5211") {
                this.statusText = "\u8bf7\u9009\u62e9\u3010\u5cfb\u5211\u3011\u7684\u724c\uff01";
                this.actionName = "\u5cfb\u5211";
                this.action = "\u5cfb\u5211";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u7ed3\u59fb") {
                // On failure the three lists are cleared here, but the state assignment below runs
                // for both outcomes, so the card stays at 2 either way.
                boolean result = this.game.canUseSkill("\u7ed3\u59fb");
                if (result) {
                    this.resetTurn();
                    this.statusText = "\u8bf7\u9009\u62e9\u3010\u7ed3\u59fb\u3011\u7684\u624b\u724c\u548c\u5bf9\u8c61";
                    this.actionName = "\u7ed3\u59fb";
                    this.refreshActionList(this.actionName, this.action);
                } else {
                    this.acceptList.clear();
                    this.highlightedList.clear();
                    this.hiddenSkillIds.clear();
                    this.actionName = "";
                }
                card.state = 2;
            }
            else if (name == "\u9752\u56ca") {
                // Both outcomes reset the turn, and the list is refreshed after the if so the
                // action list matches the outcome.
                boolean result = this.game.canUseSkill("\u9752\u56ca");
                if (result) {
                    this.resetTurn();
                    this.statusText = "\u8bf7\u9009\u62e9\u9752\u56ca\u7684\u724c\u548c\u5bf9\u8c61";
                    this.actionName = "";
                    this.action = "\u9752\u56ca";
                    card.state = 2;
                } else {
                    this.resetTurn();
                    this.statusText = "\u6ca1\u6709\u9752\u56ca\u7684\u5bf9\u8c61";
                    card.state = 0;
                    this.action = "";
                    this.actionName = "";
                }
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u7729\u60d1") {
                this.resetTurn();
                this.statusText = "\u8bf7\u9009\u62e9\u7729\u60d1\u7684\u724c\u548c\u5bf9\u8c61";
                this.action = "\u7729\u60d1";
                card.state = 2;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u706d\u8ba1") {
                this.resetTurn();
                this.statusText = "\u8bf7\u9009\u62e9\u706d\u8ba1\u7684\u724c\u548c\u5bf9\u8c61";
                this.action = "\u706d\u8ba1";
                card.state = 2;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u53cd\u95f4!") {
                this.resetTurn();
                this.statusText = "\u8bf7\u9009\u62e9\u53cd\u95f4!\u7684\u724c\u548c\u5bf9\u8c61";
                this.action = "\u53cd\u95f4!";
                card.state = 2;
                this.refreshActionList("", this.action);
            }
            else if (name == "\u9a71\u864e") {
                this.actionName = "\u9a71\u864e";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u9a71\u864e\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u9f13\u820c") {
                this.actionName = "\u9f13\u820c";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u9f13\u820c\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u5492\u7f1a") {
                this.actionName = "\u5492\u7f1a";
                this.action = "\u5492\u7f1a";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5492\u7f1a\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u4f0f\u6740") {
                this.actionName = "\u4f0f\u6740";
                this.action = "\u4f0f\u6740";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u4f0f\u6740\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u9677\u9635") {
                this.action = "\u9677\u9635";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u9677\u9635\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u539a\u989c") {
                this.action = "\u539a\u989c";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u539a\u989c\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u52ab\u88ad") {
                this.action = "\u52ab\u88ad";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u52ab\u88ad\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u63a2\u864e") {
                this.action = "\u63a2\u864e";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u63a2\u864e\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u8c61";
            }
            else if (name == "\u4e71\u51fb") {
                this.actionName = "\u4e71\u51fb";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u70b9\u51fb\u76f8\u540c\u82b1\u8272\u7684\u4e24\u624b\u724c";
            }
            else if (name == "\u4e71\u51fb1") {
                this.actionName = "\u4e71\u51fb1";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u4e24\u5f20\u624b\u724c";
            }
            else if (name == "\u8fde\u73af") {
                this.actionName = "\u8fde\u73af";
                this.action = "\u8fde\u73af";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u7518\u9732") {
                this.actionName = "\u7518\u9732";
                this.action = "\u7518\u9732";
                // The finder runs before the refresh, so the two-role pick sees the current
                // candidates.
                this.game.findGanluTargets(plan);
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u7518\u9732\u7684\u4e24\u540d\u89d2\u8272";
            }
            else if (name == "\u5b89\u6064") {
                this.actionName = "\u5b89\u6064";
                this.action = "\u5b89\u6064";
                // The same finder serves both variants of this name, which differ only in the
                // trailing mark.
                this.game.findAnxuTargets(plan);
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5b89\u6064\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
            }
            else if (name == "\u5b89\u6064!") {
                this.actionName = "\u5b89\u6064!";
                this.action = "\u5b89\u6064!";
                this.game.findAnxuTargets(plan);
                this.refreshActionList(this.actionName, this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u5b89\u6064!\u7684\u4e24\u540d\u5176\u4ed6\u89d2\u8272";
            }
            else if (name == "\u5929\u4e49") {
                this.actionName = "\u5929\u4e49";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u5929\u4e49\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u624b";
            }
            else if (name == "\u4e49\u7edd") {
                this.actionName = "\u4e49\u7edd";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u4e49\u7edd\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u624b";
            }
            else if (name == "\u6221\u96be") {
                this.actionName = "\u6221\u96be";
                this.refreshActionList(this.actionName, "");
                this.statusText = "\u8bf7\u9009\u62e9\u6221\u96be\u62fc\u70b9\u7684\u624b\u724c\u548c\u5bf9\u624b";
            }
            else if (name == "\u53cc\u96c4") {
                // The pending action name is a different action from the card name. The card name
                // travels in action instead.
                this.actionName = "\u51b3\u6597";
                this.action = "\u53cc\u96c4";
                this.refreshActionList(this.actionName, this.action);
            }
            else if (name == "\u660e\u7b56") {
                this.actionName = "\u660e\u7b56";
                this.action = "\u660e\u7b56";
                this.refreshActionList("", this.action);
                this.statusText = "\u8bf7\u9009\u62e9\u660e\u7b56\u7684\u724c\u548c\u89d2\u8272";
            }
            else if (name == "\u4e1a\u708e") {
                this.actionName = "\u4e1a\u708e";
                this.action = "\u4e1a\u708e";
                // The three stored targets are reset after the finder runs, so a new pick always
                // starts from 0.
                this.game.findYeyanTargets(plan);
                this.gameState.yeyanTarget1 = 0;
                this.gameState.yeyanTarget2 = 0;
                this.gameState.yeyanTarget3 = 0;
                this.refreshActionList("", this.action);
                // Uses actionName, which was set above to the card name.
                this.statusText = "\u8bf7\u9009\u62e9" + this.actionName + "\u7684\u5bf9\u8c61\uff081~3\u540d\uff09";
            }
            else {
                this.action = name;
                this.refreshActionList(this.actionName, this.action);
            }
            
            // Runs after every select branch, including those that set the card back to state 0,
            // but only on the local player's turn. In mode 8 at step 22 it advances the turn flow
            // once a tip or arrow is showing. The card helper is refreshed last so it sees the
            // state left by the branch.
            if (this.gameState.playerTurn == 1) {
                if (this.gameState.mode == 8 && this.gameState.step == 22) {
                    if (this.gameState.tipShown || this.gameState.arrowShown) {
                        this.controller.turnFlow.advance();
                    }
                }
                this.controller.cardHelper.refresh();
            }
        }
    }
}
