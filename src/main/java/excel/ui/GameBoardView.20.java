package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import excel.game.CardRules;
import excel.game.GameController;
import excel.game.GameData;
import excel.game.GameState;
import excel.game.Player;

// 游戏主界面视图
public final class GameBoardView extends SurfaceView implements SurfaceHolder.Callback, GestureDetector.OnGestureListener,
		View.OnTouchListener {

	AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");

	/**
	 * This is evaluated once when the view is constructed, and the same value is passed as left
	 * and right volume to every sound call.
	 */
	float scale = currentVolume / maxVolume;

	private Paint bitmapPaint = null;

	public int selectedIndex = 0;

	private float anchorY;

	private float anchorX;

	public ArrayList acceptList;

	public ArrayList hiddenSkillIds;

	public ArrayList highlightedList;

	public boolean canConfirm;

	public boolean active2;

	public boolean autoSelect;

	public boolean autoConfirm;

	public boolean animating;

	public boolean canForceTarget;

	public Player game;

	public ExcelSGS game2;

	public GameState gameState;

	public GameController controller;

	Bitmap bitmap;

	public String actionName;

	public String action;

	private int activeValue;

	private int firstIndex;

	public int selectedSeat;

	public int pendingCount;

	private int currentPage;

	private int burstCount;

	private int chainCount;

	public int drawCount;

	/**
	 * Builds the text tile for one candidate hero of a seat from its name and title.
	 */
	public final void buildCardImage(int seat, int slot) {
		// Returns quietly when slot is past the candidate list, so callers may ask for any slot.
		if (slot >= gameState.playerSlots[seat].candidateHeroes.size()) {
			return;
		}
		int intValue = (Integer) gameState.playerSlots[seat].candidateHeroes.get(slot);
		String title = GameData.heroes[intValue].title;
		String name = GameData.heroes[intValue].name;
		// Seat 1 fills its own images. Every other seat writes into slot 5's images.
		if (seat == 1) {
			gameState.playerSlots[1].heroImages[slot] = renderTextTile(name, title, anchorX,
					anchorY, bitmapPaint);
		} else {
			gameState.playerSlots[5].heroImages[slot] = renderTextTile(name, title, anchorX,
					anchorY, bitmapPaint);
		}
	}

	public final void setSlotName(int seat, String event, String skill) {
		// The guards run in order: game over, sound off, sound paused. During auto-play, sound
		// plays only if it is enabled for auto-play.
		if (gameState.gameOver) {
			return;
		} else if (!game2.soundEnabled) {
			return;
		} else if (game2.soundPaused) {
			return;
		} else if ((game2.soundInAutoPlay) || (!gameState.autoPlay)) {

			// Action, skill and event names are compared with == and !=, which match only the same
			// String instance. Callers must pass the same literals used here, while indexOf checks
			// compare by content.
			if ((skill != "") && (seat > 0)) {
				// A skin sound plays only with whlwjz 0, syms 0, kof or skin set, huanfu positive,
				// and a positive raw value for the matching secondary or primary skill. Otherwise
				// the plain random sound plays.
				if (gameState.whlwjz == 0) {
					Player player = gameState.playerSlots[seat];
					if (player.syms == 0) {
						if (((player.kof != 0) || (player.skin > 0))
								&& (player.huanfu > 0)) {
							if (player.Fuji(skill)) {
								if (player.fujiangraw > 0) {
									GameData.playSkinRandomSound(skill, scale, scale);
									return;
								}
							} else if (player.Zhuji(skill)) {
								if (player.zhujiangraw > 0) {
									GameData.playSkinRandomSound(skill, scale, scale);
									return;
								}
							}
						}
					}
				}
				GameData.playRandomSound(skill, scale, scale);
				return;
			} else if (event != "") {
				// Death sounds play only for seats above 0. Any other event, or a death at seat 0,
				// uses the sound for selectedIndex.
				if ((event == "阵亡") && (seat > 0)) {
					if (gameState.whlwjz == 0) {
						Player player = gameState.playerSlots[seat];
						if (player.syms == 0) {
							if (((player.kof != 0) || (player.skin > 0))
									&& (player.huanfu > 0)) {
								if (player.Fuji(skill)) {
									if (player.fujiangraw > 0) {
										GameData.playHeroSkinSound(
												gameState.playerSlots[seat].hero,
												scale, scale);
										return;
									}
								} else if (player.Zhuji(skill)) {
									if (player.zhujiangraw > 0) {
										GameData.playHeroSkinSound(
												gameState.playerSlots[seat].hero,
												scale, scale);
										return;
									}
								}
							}
						}
					}
					GameData.playHeroSound(gameState.playerSlots[seat].hero, scale, scale);
					return;
				} else {
					GameData.playSkillSound(selectedIndex, event, scale, scale);
					return;
				}
			}

		}
	}

	public final void drawBoard(Canvas canvas) {
		// A failed frame is recorded in drawFailed and swallowed, so the caller's render loop
		// keeps running.
		try {
			drawFrame(canvas);
		} catch (Exception e) {
			gameState.drawFailed = true;
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds which cards may be chosen for action s under skill s1. Hand indexes are sorted into
	 * acceptList or hiddenSkillIds, and the confirm and animation flags are set.
	 */
	public final void refreshActionList(String s, String s1) {
		// A marker entry is appended to the deck on every call.
		gameState.cardsDeck.add("设定动作可出牌");
		// drawCount is reset only when the hand holds fewer than 11 cards.
		if (game.cardCount() < 11) {
			drawCount = 0;
		}
		int k1 = game.cardCount();
		// All selection state is cleared first, so a call with an unmatched action leaves nothing
		// selected.
		acceptList.clear();
		hiddenSkillIds.clear();
		highlightedList.clear();
		firstIndex = 0;
		selectedSeat = 0;
		pendingCount = 0;
		currentPage = 0;
		burstCount = 0;
		chainCount = 0;
		activeValue = 0;
		autoSelect = false;
		autoConfirm = false;
		// In selection mode 1 the board is always active. An empty action with no pending action
		// selects and confirms automatically.
		if (gameState.selectionMode == 1) {
			active2 = true;
			canConfirm = false;
			animating = true;
			canForceTarget = true;
			if ((s == "") && (gameState.pendingAction == "")) {
				autoSelect = true;
				autoConfirm = true;
			} else if (s.indexOf("决定") >= 0) {
				canConfirm = true;
			} else if ((s == "恂恂") || (s == "通博") || (s == "通博选人")
					|| (s == "先辅选人") || (s == "绽火选人")) {
				animating = false;
				canConfirm = false;
			} else if ((s == "心战看牌") || (s == "称象") || (s == "涉猎")
					|| (s == "心战") || (s == "观星") || (s == "秘计")) {
				animating = false;
				canConfirm = true;
			}
		} else if (s == "") {
			active2 = false;
			canConfirm = false;
			animating = false;
			canForceTarget = false;
		} else {

			active2 = true;
			canConfirm = false;
			// 先辅选人 leaves animation and forced targeting unchanged from the reset state.
			if (s != "先辅选人") {
				animating = true;
				canForceTarget = true;
			}
			if (s.indexOf("决定") >= 0) {
				canConfirm = true;
			}
		}
		// When the action name contains 决定, no card list is built, and only the flags set above
		// apply.
		if (s.indexOf("决定") < 0) {
			// 点将 starts hero selection on page 1 instead of filtering cards.
			if (s == "点将") {
				selectedSeat = 0;
				pendingCount = 1;
				currentPage = 1;
				gameState.prepareSelection(1);
			} else if ((s != "心战看牌") && (s != "恂恂") && (s != "秘计")
					&& (s != "观星") && (s != "选将") && (s != "选主公")
					&& (s != "决定") && (s != "固政")) {
				if ((s != "伪溃1") && (s != "审时2")) {
					if ((s != "伪溃") && (s != "通博") && (s != "武魂")
							&& ((s != "") || (gameState.selectionMode == 1))) {
						// 逐张判断手牌：1 为可出，-1 为不可出
						for (int i1 = 1; i1 <= k1; i1++) {
							int j1 = game.cardAt(i1);
							String s2 = game.cardName(i1, s1);
							String s3 = game.suitOf(j1);
							String s4 = game.typeOf(i1);
							int i2 = game.cardCount();
							int i;
							// Every path must assign i before leaving "resolved". A value of 1
							// puts the card index into acceptList and -1 puts it into
							// hiddenSkillIds.
							resolved: {
								if ((s != "护驾") && (s1 != "激将") && (s != "通博")
										&& (s != "通博选人") && (s != "先辅选人")
										&& (s != "神速1") && (s != "罪论")
										&& (s != "举荐") && (s != "短兵")
										&& (s != "去疾")
										&& (s != "地动") && (s != "枭首")
										&& (s != "落雷") && (s != "鬼火")
										&& (s != "魔炎") && (s != "索命")
										&& (s != "吸星") && (s != "去疾")
										&& (s != "去疾") && (s != "止戈")
										&& (s != "疠火") && (s != "求援")
										&& (s != "宴诛") && (s != "密诏")
										&& (s != "兴学") && (s != "献州")
										&& (s != "诋毁") && (s != "止戈")
										&& (s != "血祭") && (s != "连弩1")
										&& (s != "奇制") && (s != "追忆")
										&& (s != "荐言") && (s != "燕语")
										&& (s != "游侠") && (s != "誓仇")
										&& (s != "安国") && (s != "死谏")
										&& (s != "昭烈") && (s != "陷嗣")
										&& (s != "陷嗣1") && (s != "朝凰")
										&& (s != "问卦选人") && (s != "选目标")
										&& (s != "乱武杀人") && (s != "选择目标")
										&& (s != " 选择目标") && (s != "明鉴选人")
										&& (s != "恢拓选人") && (s != "强识选人")
										&& (s != "除疠选人") && (s != "默识选人")
										&& (s != " 默识选人") && (s != "借刀选人")
										&& (s != "铁索连人") && (s != "解围选人")
										&& (s != "解围弃牌") && (s != "饰非弃牌")
										&& (s != "三尖两刃刀") && (s1 != "强袭1")
										&& (s != "清俭给牌") && (s != "急袭选牌")
										&& (s != "急袭") && (s != "危城")
										&& (s != "借箭") && (s != "突袭")
										&& (s != "五谷选牌") && (s != "节命")
										&& (s != "绽火选人") && (s != "止戈杀人")
										&& (s != "献州伤人") && (s != "驱虎伤人")
										&& (s != "鼓舌伤人") && (s != "攻心")
										&& (s != "匡弼") && (s != "明策杀")
										&& (actionName != "被伏杀") && (s != "好施")
										&& (s != "烈刃抽牌") && (s != "眩惑拿牌")
										&& (s != "反间") && (s != "盗书")
										&& (s1 != "颂词") && (s != "被反间")
										&& (s != "选装备栏") && (s != "选装备栏 ")
										&& (s != "无前") && (s != "无前2")
										&& (s != "无前3") && (s != "无前4")
										&& (s1 != "业炎") && (s != "麒麟弓")
										&& (s != "雷击") && (s != "反馈")
										&& (s != "反馈自己") && (s != "猛进") && (s != "归心")
										&& (s != "重顺拆") && (s != "寒冰剑") && (s != "英魂")
										&& (s1 != "缔盟") && (s != "挑衅") && (s != "挑衅弃牌")
										&& (s1 != "奇策")) {
									if ((s1 != "酒诗") && (s1 != "排异")
											&& (s1 != "挑拨") && (s1 != "乱嗣")
											&& (s1 != "鼓舌!") && (s1 != "抉择")
											&& (s1 != "暴戾") && (s1 != "堰守")) {
										if ((s != "大雾") && (s != "狂风")
												&& (s != "巧变移牌") && (s != "放逐")
												&& (s != "甘露") && (s != "安恤!")
												&& (s != "安恤")) {
											if ((s1 != "蛊惑") && (s != "被制霸")
													&& (s != "放权") && (s != "巧变")) {
												if ((s != "鬼才") && (s != "缓释")
														&& (s != "米道")
														&& (s1 != "制衡")
														&& (s1 != "峻刑")
														&& (s != "仁德")
														&& (s != "资援")
														&& (s != "结姻")
														&& (s != "峻刑1")
														&& (s != "流离")
														&& (s != "大业炎弃牌")
														&& (s != "离间")
														&& (s != "弃牌")
														&& (s1 != "青囊")
														&& (s != "笔伐")
														&& (s != "被刚烈")
														&& (s != "玉玺丢失")
														&& (s != "贯石斧")
														&& (s != "被雌雄")
														&& (s != "被火攻")
														&& (s != "驱虎")
														&& (s != "鼓舌")
														&& (s != "天义")
														&& (s != "义绝")
														&& (s != "戡难")
														&& (s1 != "陷阵")
														&& (s1 != "厚颜")
														&& (s1 != "劫袭")
														&& (s1 != "探虎")
														&& (s != "乱击")
														&& (s != "乱击1")
														&& (s != "被天义")
														&& (s != "被义绝")
														&& (s != "被戡难")
														&& (s != "被英魂弃牌")
														&& (s != "被颂词")
														&& (s != "好施给牌")
														&& (s != "补益")
														&& (s != "缔盟弃牌")
														&& (s != "烈刃出牌")
														&& (s != "鼓舌出牌")
														&& (s != "悲歌弃牌")
														&& (s != "被悲歌弃牌")
														&& (s != "被驱虎")
														&& (s != "被鼓舌")
														&& (s != "离魂")
														&& (s != "被陷阵")
														&& (s != "被厚颜")
														&& (s != "被劫袭")
														&& (s != "被探虎")
														&& (s != "图守弃牌")
														&& (s != "图守给牌")) {
													if ((s != "权计") && (s != "屯储")
															&& (s != "温酒")
															&& (s != "协穆")
															&& (s1 != "黩武")
															&& (s1 != "咒缚")
															&& (s1 != "伏杀")) {
														if ((s != "被郄縠弃牌")
																&& (s != "被挑拨")
																&& (s != "慷忾")) {
															if (s != "傲才选牌") {
																// In these discard and exchange modes, every hand
																// card is selectable.
																if ((s == "庸肆弃牌")
																		|| (s == "胆守弃牌")
																		|| (s == "被匡弼")
																		|| (s == "弃 牌")
																		|| (s == "去疾弃牌")
																		|| (s == "离魂给牌")
																		|| (s == "过论 ")
																		|| (s == "七星选牌")
																		|| (s == "通博换牌")
																		|| (s == "七星换牌")) {
																	i = 1;
																} else {
																	int allowed;
																	// These nested labels hold the verdict. Leaving
																	// "accepted", by break or by reaching its end, sets
																	// allowed to 1. Break "rejected" sets it to 0. Break
																	// "evaluated" keeps the value allowed already holds.
																	evaluated: {
																		rejected: {
																			// When the skill is 直谏, only weapon, armor and horse
																			// cards pass, and every rule below is bypassed.
																			if (s1 != "直谏") {
																				accepted: {
																					if (s == "郄縠1") {
																						if (s4 != "基本牌") {
																							break rejected;
																						}
																					} else if (s != "郄縠2") {
																						if (s == "灭计1") {
																							if (s4 != "锦囊牌") {
																								allowed = 0;
																								break evaluated;
																							}
																							allowed = 1;
																							break evaluated;
																						}
																						if (s == "灭计2") {
																							if (s4 == "锦囊牌") {
																								allowed = 0;
																								break evaluated;
																							}
																							allowed = 1;
																							break evaluated;
																						}
																						if (s == "被笔伐") {
																							// A card of the same type as the pending card
																							// passes. Otherwise both cards must be weapon, armor
																							// or horse cards.
																							if (!s4.equals(GameData.cards[game.pendingCard].type)) {
																								if (!s4.equals("武器")
																										&& !s4.equals("防具")
																										&& !s4.equals("攻击马")
																										&& !s4.equals("防御马")) {
																									break rejected;
																								}
																								String dc = GameData.cards[game.pendingCard].type;
																								if (!dc.equals("武器")
																										&& !dc.equals("防具")
																										&& !dc.equals("攻击马")
																										&& !dc.equals("防御马")) {
																									break rejected;
																								}
																								allowed = 1;
																								break evaluated;
																							}
																						} else {
																							if (s1 == "明策") {
																								// Under 明策, equipment cards and the three slash
																								// variants pass.
																								allowed = s4 != "武器"
																										&& s4 != "防具"
																										&& s4 != "攻击马"
																										&& s4 != "防御马" ? 0 : 1;
																								if ((s2 != "杀")
																										&& (s2 != "火杀")
																										&& (s2 != "雷杀")) {
																									break evaluated;
																								}
																								allowed = 1;
																								break evaluated;
																							}
																							if (s == "破享乐") {
																								if (s4 != "基本牌") {
																									break rejected;
																								}
																							} else if (s == "破峻刑") {
																								// Cards whose type matches junx or junxi are hidden.
																								// While junxin is 装备牌, all weapon, armor and horse
																								// cards are hidden as well.
																								if ((s4 == game.junx)
																										|| (s4 == game.junxi)
																										|| (("装备牌" == game.junxin)
																												&& ((s4 == "武器")
																														|| (s4 == "防具")
																														|| (s4 == "防御马") || (s4 == "攻击马")))) {
																									break rejected;
																								}
																							} else if (s == "被解围") {
																								if ((s4 == "基本牌")
																										|| (s2 == "无懈可击")) {
																									break rejected;
																								}
																							} else if (s == "重铸杀") {
																								if ((s2 != "杀")
																										&& (s2 != "火杀")
																										&& (s2 != "雷杀")) {
																									break rejected;
																								}
																							} else if (s == "醇醪") {
																								if ((s2 != "杀")
																										&& (s2 != "火杀")
																										&& (s2 != "雷杀")) {
																									break rejected;
																								}
																							} else if ((s != "问卦放牌")
																									&& (s != "问卦给牌")
																									&& (s != "谦雅")
																									&& (s != "秘计给牌")
																									&& (s != "据守")
																									&& (s != "被恩怨 ")
																									&& (s != "弃手牌")) {
																								if (s == "品第弃牌") {
																									// A card passes only if it belongs to a category
																									// whose counter is still zero: equipment for pindia,
																									// trick for pindib, basic for pindic.
																									if (((game.pindia > 0)
																											|| ((s4 != "武器")
																													&& (s4 != "防具")
																													&& (s4 != "防御马")
																													&& (s4 != "攻击马")))
																											&& ((game.pindib > 0)
																													|| (s4 != "锦囊牌"))
																											&& ((game.pindic > 0)
																													|| (s4 != "基本牌"))) {
																										break rejected;
																									}
																								} else if (s != "布施选牌") {
																									if (s == "破灭计") {
																										if (s4 != "锦囊牌") {
																											break rejected;
																										}
																									} else if (s == "被骁果") {
																										if ((s4 == "锦囊牌")
																												|| (s4 == "基本牌")) {
																											break rejected;
																										}
																									} else if ((s != "止戈给牌")
																											&& (s != "飞军弃牌")
																											&& (s != "水袭弃牌")) {
																										if (s == "被星舞") {
																											// If both colour counters are set, every card is
																											// hidden. If only heise is set, the card must be
																											// red; if only hongse is set, it must be black. If
																											// neither is set, any card passes.
																											if (((game.hongse > 0) && (game.heise > 0))
																													|| ((game.hongse > 0) || (game.heise > 0))
																													&& ((game.heise > 0) ? ((s3 != "红桃")
																															&& (s3 != "方块")) : ((s3 != "黑桃")
																															&& (s3 != "梅花")))) {
																												break rejected;
																											}
																										} else if (s == "竭缘1") {
																											if ((s3 != "红桃")
																													&& (s3 != "方块")) {
																												break rejected;
																											}
																										} else if (s == "竭缘2") {
																											if ((s3 != "黑桃")
																													&& (s3 != "梅花")) {
																												break rejected;
																											}
																										} else if ((s != "义舍")
																												&& (s != "残蚀弃牌")
																												&& (s != "鼓舌弃牌")
																												&& (s != "被胆守")
																												&& (s != "解 围")
																												&& (s != "审时给牌")
																												&& (s != "飞军给牌")
																												&& (s != "飞军弃牌 ")
																												&& (s != "被苦肉")) {
																											if (s == "放火攻") {
																												if (s3 != gameState.fireSuit) {
																													break rejected;
																												}
																											} else if (s == "盗书给牌") {
																												if (s3 == game.daoshu) {
																													break rejected;
																												}
																											} else {
																												if (s != "被恩怨") {
																													if ((s == "反间!")
																															|| (s == "灭计")) {
																														if ((s3 != "方块")
																																&& (s3 != "黑桃")
																																&& (s3 != "梅花") && (s3 != "红桃")) {
																															break rejected;
																														}
																														break accepted;
																													}
																													if (s1 != "眩惑") {
																														if (s == "遗计") {
																															// Only the most recently drawn cards pass. For
																															// example, with 7 cards and drawnCount 2, indexes 6
																															// and 7 are accepted and 1 to 5 are hidden.
																															if ((i1 <= i2)
																																	&& (i1 > i2
																																			- game.drawnCount)) {
																																break accepted;
																															}
																															break rejected;
																														}
																														if ((s != "被杀")
																																&& (s != "被万箭")
																																&& (s != "被护驾")) {
																															if ((s != "被决斗")
																																	&& (s != "被南蛮")
																																	&& (s != "青龙偃月刀")
																																	&& (s != "被借刀")
																																	&& (s != "被激将攻")
																																	&& (s != "被激将防")
																																	&& (s != "被借箭")
																																	&& (s != "被挑衅")) {
																																if (s == "无懈") {
																																	if ((game.canPlay())
																																			&& (s2 == "无懈可击")) {
																																		break accepted;
																																	}
																																	break rejected;
																																}
																																if ((s1 != "断发")
																																		&& (s != "鬼道")) {
																																	if (s == "血祭弃牌") {
																																		if ((s3 != "红桃")
																																				&& (s3 != "方块")) {
																																			break rejected;
																																		}
																																		allowed = 1;
																																		break evaluated;
																																	}
																																	if (s == "被活墨") {
																																		if ((s4 != "基本牌")
																																				&& ((s3 == "黑桃")
																																						|| (s3 == "梅花"))) {
																																			allowed = 1;
																																			break evaluated;
																																		}
																																		break rejected;
																																	}
																																	if (s == "引兵") {
																																		if (s4 != "基本牌") {
																																			allowed = 1;
																																			break evaluated;
																																		}
																																		break rejected;
																																	}
																																	if (s == "被暴政") {
																																		if (s3 == "方块") {
																																			break accepted;
																																		}
																																		break rejected;
																																	}
																																	if ((s != "立牧选牌")
																																			&& (s != "国色!选牌")) {
																																		if ((s != "缓释")
																																				&& (s != "鬼才")) {
																																			if (s == "攻心选牌") {
																																				// Only hearts pass, and only during the first 攻心
																																				// stage.
																																				if ((gameState.gongxinStage == 1)
																																						&& (s3 == "红桃")) {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s == "救命") {
																																				// 桃 passes unless rescueLock is positive in whlwMode
																																				// 6, and 酒 passes only while wineLock is 1.
																																				if ((s2 == "桃")
																																						&& ((gameState.rescueLock <= 0) || (gameState.whlwMode != 6))
																																						|| (s2 == "酒") && (gameState.wineLock == 1)) {
																																					allowed = 1;
																																					break evaluated;
																																				}
																																				break rejected;
																																			}
																																			if (s == "神速2") {
																																				if ((s4 != "武器")
																																						&& (s4 != "防具")
																																						&& (s4 != "防御马")
																																						&& (s4 != "攻击马")) {
																																					break rejected;
																																				}
																																				allowed = 1;
																																				break evaluated;
																																			}
																																			if (s1 == "强袭2") {
																																				if (s4 == "武器") {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s == "天香") {
																																				if (s3 == "红桃") {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s == "修罗") {
																																				if (s3 == gameState.xiuluoSuit) {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if (s1 == "连环") {
																																				if ((s2 == "铁索连环")
																																						&& (game.canPlay())) {
																																					break accepted;
																																				}
																																				break rejected;
																																			}
																																			if ((s1 != "解围2")
																																					&& (s1 != "龙魂")) {
																																				if (s1 == "眩惑") {
																																					if (s3 == "红桃") {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "灭计") {
																																					if ((s3 != "红桃")
																																							&& (s3 != "方块")
																																							&& (s4 == "锦囊牌")) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "反间!") {
																																					if ((s3 != "黑桃")
																																							&& (s3 != "梅花")
																																							&& (s3 != "方块")
																																							&& (s3 != "红桃")) {
																																						break rejected;
																																					}
																																					break accepted;
																																				}
																																				if (s1 == "双雄") {
																																					if ((s2 == "决斗")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "国色") {
																																					if ((s2 == "乐不思蜀")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "投喂") {
																																					if ((s2 == "南蛮入侵")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "蛮王") {
																																					if ((s2 == "南蛮入侵")
																																							&& (game.canPlay())) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if (s1 == "奇袭") {
																																					if ((game.canPlay())
																																							&& (game.ivi != 0 ? s2 == "过河拆桥1"
																																									: s2 == "过河拆桥")) {
																																						break accepted;
																																					}
																																					break rejected;
																																				}
																																				if ((s1 != "武圣")
																																						&& (s1 != "赤心")
																																						&& (s1 != "芳魂")
																																						&& (s1 != "龙胆")) {
																																					if ((s1 != "蛇矛")
																																							&& (s1 != "父魂!")) {
																																						if (s1 == "火计") {
																																							if ((s2 == "火攻")
																																									&& (game.canPlay())) {
																																								break accepted;
																																							}
																																							break rejected;
																																						}
																																						if (s1 == "断粮") {
																																							if ((s2 == "兵粮寸断")
																																									&& (game.canPlay())) {
																																								break accepted;
																																							}
																																							break rejected;
																																						}
																																						if (s1 == "酒池") {
																																							if ((s2 == "酒")
																																									&& (game.wineUsed == 0)) {
																																								break accepted;
																																							}
																																							break rejected;
																																						}
																																						if (s1 == "黄天") {
																																							if ((s2 != "闪")
																																									&& (s2 != "闪电")) {
																																								break rejected;
																																							}
																																							allowed = 1;
																																							break evaluated;
																																						}
																																						if (s1 != "制霸") {
																																							// In free play, 无懈可击 and 闪 are never playable, and a
																																							// trick played with no skill also needs canPlay.
																																							if ((s2 == "无懈可击")
																																									|| (s2 == "闪")) {
																																								allowed = 0;
																																								break evaluated;
																																							}
																																							if ((s1 == "")
																																									&& (s4 == "锦囊牌")
																																									&& (!game.canPlay())) {
																																								allowed = 0;
																																								break evaluated;
																																							}
																																							if ((s2 != "杀")
																																									&& (s2 != "雷杀")
																																									&& (s2 != "火杀")) {
																																								// An equipment card is hidden while the counter for
																																								// its own slot is positive.
																																								if (s4 == "武器" ? game.abfc > 0
																																										: s4 == "防具" ? game.adfc > 0
																																												: s4 == "攻击马" ? game.affc > 0
																																														: s4 == "防御马" && game.aefc > 0) {
																																									allowed = 0;
																																									break evaluated;
																																								}
																																								// While itemLock is positive, equipment, 桃 and 酒 are
																																								// hidden; other cards go on to the checks below.
																																								if ((s4 != "武器")
																																										&& (s4 != "防具")
																																										&& (s4 != "攻击马")
																																										&& (s4 != "防御马")
																																										&& (s2 != "桃")
																																										&& (s2 != "酒")
																																										|| (game.itemLock <= 0)) {
																																									// A 桃 cannot be used at full health, and a 酒 only if
																																									// none has been used yet.
																																									if ((s2 == "桃") && (game.hp == game.maxHp)) {
																																										allowed = 0;
																																										break evaluated;
																																									}
																																									if ((s2 == "酒") && (game.wineUsed > 0)) {
																																										allowed = 0;
																																										break evaluated;
																																									}
																																									if (s2 == "闪电") {
																																										CardRules cardRules = controller.cardRules;
																																										if (!CardRules.canUseCard(game, i1)) {
																																											allowed = 0;
																																											break evaluated;
																																										}
																																									}
																																									break accepted;
																																								}
																																								allowed = 0;
																																								break evaluated;
																																							}
																																							// A slash variant needs either a normal slash use or
																																							// an extra one.
																																							if (!game.canUseSlash()
																																									&& !game.hasExtraSlash()) {
																																								allowed = 0;
																																								break evaluated;
																																							}
																																						}
																																					}
																																					break accepted;
																																				}
																																				// For 武圣, 赤心, 芳魂 and 龙胆, a 杀 passes with a normal
																																				// slash use left or with an extra slash available.
																																				allowed = (s2 == "杀") && game.canUseSlash() ? 1 : 0;
																																				if ((s2 == "杀") && game.hasExtraSlash()) {
																																					break accepted;
																																				}
																																				break evaluated;
																																			}
																																			// For 解围2 and 龙魂, only a card named exactly as the
																																			// required card passes, and an empty requirement
																																			// matches nothing.
																																			if ((gameState.requiredCardName == s2)
																																					&& (s2 != "")) {
																																				break accepted;
																																			}
																																			allowed = 0;
																																			break evaluated;
																																		}
																																		// For 缓释 and 鬼才, every card passes.
																																		allowed = 1;
																																		break evaluated;
																																	}
																																	// For 立牧选牌 and 国色!选牌, only diamonds pass.
																																	if (s3 == "方块") {
																																		allowed = 1;
																																		break evaluated;
																																	}
																																	break rejected;
																																}
																																// For 断发 and 鬼道, only spades and clubs pass.
																																if ((s3 != "黑桃")
																																		&& (s3 != "梅花")) {
																																	break rejected;
																																}
																																allowed = 1;
																																break evaluated;
																															}
																															// In these duel-type responses, slash variants pass,
																															// and with 蛇矛 or 父魂! every card passes. While
																															// responseLock is positive, every card is hidden.
																															if (game.responseLock <= 0) {
																																if ((s1 != "蛇矛")
																																		&& (s1 != "父魂!")
																																		&& (s2 != "杀")
																																		&& (s2 != "雷杀")
																																		&& (s2 != "火杀")) {
																																	break rejected;
																																}
																																allowed = 1;
																																break evaluated;
																															}
																															i = -1;
																															break resolved;
																														}
																														// While responseLock is not positive, only 闪 answers
																														// a slash, 万箭 or 护驾; otherwise every card is hidden.
																														if (game.responseLock <= 0) {
																															if (s2 == "闪") {
																																break accepted;
																															}
																															break rejected;
																														}
																														i = -1;
																														break resolved;
																													}
																												}
																												// This point is reached for 被恩怨 and for the 眩惑
																												// skill, and only hearts pass.
																												if (s3 != "红桃") {
																													break rejected;
																												}
																											}
																										}
																									} else if (s4 != "装备牌") {
																										break rejected;
																									}
																								}
																							}
																						}
																					} else if (s4 == "基本牌") {
																						break rejected;
																					}
																				}
																				allowed = 1;
																				break evaluated;
																			}
																			if ((s4 == "武器")
																					|| (s4 == "防具")
																					|| (s4 == "攻击马")
																					|| (s4 == "防御马")) {
																				allowed = 1;
																				break evaluated;
																			}
																		}
																		allowed = 0;
																	}
																	if (allowed != 0) {
																		i = 1;
																	} else {
																		i = -1;
																	}
																}
															} else {
																i = -1;
															}
														} else {
															i = 1;
														}
													} else {
														i = 1;
													}
												} else {
													i = 1;
												}
											} else {
												// Actions in this group and the four following
												// groups accept every hand card, except 傲才选牌, which
												// hides them.
												i = 1;
											}
										} else {
											// Actions in this group hide every hand card.
											i = -1;
										}
									} else {
										// Skills in this group hide every hand card.
										i = -1;
									}
								} else {
									// Modes in the first list hide every hand card; they are
									// decided by other means.
									i = -1;
								}
							}
							if (i == 1) {
								acceptList.add(i1);
							} else if (i == -1) {
								hiddenSkillIds.add(i1);
							}
						}
						// The equipped slots use fixed indexes 28 to 31 (weapon, armor, defense
						// horse, offense horse) and share the accept and hidden lists with hand
						// cards.
						if (game.weapon > 0) {
							int j2 = evaluateCardUse(28, s, s1);
							if (j2 == 1) {
								acceptList.add(28);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(28);
								}
							}
							// The spear mode is recomputed only while the spear is active, its
							// mode is not 2 and no action is pending. Mode 2 is therefore left as
							// it is.
							if ((GameData.cards[game.weapon].name == "丈八蛇矛")
									&& (s.indexOf("弃牌") < 0) && (s != "被刚烈")
									&& (s != "玉玺丢失") && (s != "贯石斧")
									&& (game.spearState.active != 0) && (game.spearState.mode != 2)
									&& (action == "")) {
								if (canActivate(s, "蛇矛") == 1) {
									game.spearState.mode = 1;
								} else {
									game.spearState.mode = 0;
								}
							}
						}

						if (game.armor > 0) {
							int j2 = evaluateCardUse(29, s, s1);
							if (j2 == 1) {
								acceptList.add(29);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(29);
								}
							}
						}

						if (game.defenseHorse > 0) {
							int j2 = evaluateCardUse(30, s, s1);
							if (j2 == 1) {
								acceptList.add(30);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(30);
								}
							}
						}
						if (game.offenseHorse > 0) {
							int j2 = evaluateCardUse(31, s, s1);
							if (j2 == 1) {
								acceptList.add(31);
							} else {
								if (j2 == -1) {
									hiddenSkillIds.add(31);
								}
							}
						}
						// Occupied judge slots are always offered here, using indexes 26, 27 and
						// 22, without any per-card rule.
						if (s == "巧变移牌") {
							if (game.judgeSlotA > 0) {
								acceptList.add(26);
							}
							if (game.judgeSlotB > 0) {
								acceptList.add(27);
							}
							if (game.judgeSlotC > 0) {
								acceptList.add(22);
							}
						}
						// Skill states are updated only after all card lists are built, for skill
						// slots 1 to 5.
						updateSkillState(s, 1);
						updateSkillState(s, 2);
						updateSkillState(s, 3);
						updateSkillState(s, 4);
						updateSkillState(s, 5);
					}
				} else {
					// 伪溃1 and 审时2 offer no cards and allow confirming at once.
					canConfirm = true;
				}
			}
		}

	}

}
