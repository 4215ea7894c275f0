package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import excel.game.GameController;
import excel.core.GameLogic;
import excel.game.GameState;
import excel.core.GameThread;
import excel.core.SkillTarget;

import java.util.ArrayList;

public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback,
        View.OnTouchListener
{
    public GameThread gameThread;
    Bitmap bitmap;
    AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
    public boolean active = false;
    /**
     * Set while a role guess is being placed on another seat. dragSlot holds that seat, always
     * above 1 while dragging.
     */
    private boolean dragging = false;
    private int dragSlot = 0;
    public int viewMode = 0;
    Path firstPath = new Path();
    Path secondPath = new Path();
    int drawOffset = 0;
    int drawStep = 0;
    public int[] upperCards;
    public int[] lowerCards;
    private float unitHeight;
    private float unitWidth;
    private float seat2Top;
    private float seat2Right;
    private float seat3Top;
    private float seat3Right;
    private float seat4Top;
    private float seat4Right;
    private float seat5Top;
    private float seat5Right;
    private float seat6Top;
    private float seat6Right;
    private float seat7Top;
    private float seat7Right;
    private float seat8Top;
    private float seat8Right;
    private float baseOffset;
    private float poolLeft;
    private float poolTop;
    private float poolRight;
    private float poolBottom;
    private float rect5aLeft;
    private float rect5aRight;
    private float rect5aTop;
    private float rect5aBottom;
    private float rect5bLeft;
    private float rect5bRight;
    private float rect5bTop;
    private float rect5bBottom;
    private float confirmLeft;
    private float confirmTop;
    private float confirmRight;
    private float confirmBottom;
    private float cancelLeft;
    private float cancelTop;
    private float cancelRight;
    private float cancelBottom;
    private float skipLeft;
    private float skipTop;
    private float skipRight;
    private float skipBottom;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float pageLeft;
    private float pageTop;
    private float pageRight;
    private float pageBottom;
    private float pauseLeft;
    private float pauseTop;
    private float pauseRight;
    private float pauseBottom;
    private float helpLeft;
    private float helpTop;
    private float helpRight;
    private float helpBottom;
    private float soundLeft;
    private float soundTop;
    private float soundRight;
    private float soundBottom;
    private float menuLeft;
    private float menuTop;
    private float menuRight;
    private float menuBottom;
    private float screenshotLeft;
    private float screenshotTop;
    private float screenshotWidth;
    private float screenshotHeight;
    public boolean confirmEnabled;
    public boolean extraShown;
    public boolean confirmShown;
    public boolean skipShown;
    public boolean skipEnabled;
    public boolean cancelShown;
    public boolean cancelEnabled;
    public ArrayList hiddenSkillIds;
    public ArrayList acceptList;
    public ArrayList highlightedList;
    public GameLogic game;
    public String g_currentUiActionName;
    public String action;
    public String g_broadcast;
    public String saveBroadcast;
    private int chosenIndex;
    private int activeIndex;
    private int activeValue;
    private int firstIndex;
    public int selectedSeat;
    public int heroIndex;
    public int slotIndex;
    private int comboCount;
    private int burstCount;
    private int chainCount;
    public int drawCount;
    public int scrollDelta;
    public int flingVelocity;
    public int flingFrames;
    public ExcelSGS game2;
    public GameState gameState;
    public GameController lineController;
    private SurfaceHolder surfaceHolder;

	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		float f1 = e.getX();
		float f2 = e.getY();
		// Only ACTION_DOWN is handled, and only while gameState.locked is false. Every other
		// event, and every down touch while locked, goes straight to super.onTouchEvent unchanged.
		if ((e.getAction() == MotionEvent.ACTION_DOWN) && (gameState.locked == false)) {
			try {
				// The sound area is tested first, so it wins over any region that overlaps it. The
				// flag flips only when sound or music exists; message 43 follows enabling and 42
				// follows disabling.
				if ((f1 >= this.soundLeft) && (f1 <= this.soundRight)
						&& (f2 >= this.soundTop) && (f2 <= this.soundBottom)) {
					if (game2.hasSound || game2.hasMusic) {
						game2.soundEnabled = !game2.soundEnabled ? true : false;
						if (game2.soundEnabled) {
							game2.handler.sendEmptyMessage(43);
						} else {
							game2.handler.sendEmptyMessage(42);
						}
					}
				} else if ((f1 > this.screenshotLeft)
						&& (f1 < (this.screenshotLeft + this.screenshotWidth))
						&& (f2 > this.screenshotTop)
						&& (f2 < (this.screenshotTop + this.screenshotHeight))) {
					saveScreenshot(false);
				} else if (dragging && gameState.stage == 0 && dragSlot > 1) {
					// Marks the role guessed for another seat
					boolean hitIcon = (f1 > seat2Right - unitWidth * 25f && f1 < seat2Right && f2 > seat2Top && f2 < seat2Top + unitHeight * 100f)
							|| (f1 > seat3Right - unitWidth * 25f && f1 < seat3Right && f2 > seat3Top && f2 < seat3Top + unitHeight * 100f)
							|| (f1 > seat4Right - unitWidth * 25f && f1 < seat4Right && f2 > seat4Top && f2 < seat4Top + unitHeight * 100f)
							|| (f1 > seat5Right - unitWidth * 25f && f1 < seat5Right && f2 > seat5Top && f2 < seat5Top + unitHeight * 100f)
							|| (f1 > seat6Right - unitWidth * 25f && f1 < seat6Right && f2 > seat6Top && f2 < seat6Top + unitHeight * 100f)
							|| (f1 > seat7Right - unitWidth * 25f && f1 < seat7Right && f2 > seat7Top && f2 < seat7Top + unitHeight * 100f)
							|| (f1 > seat8Right - unitWidth * 25f && f1 < seat8Right && f2 > seat8Top && f2 < seat8Top + unitHeight * 100f);
					// The touch must land in a seat column and on the same seat that started the
					// drag. Otherwise the drag is simply dropped.
					if (hitIcon && (heroAt(f1, f2) == dragSlot)) {
						int zone = 0;
						switch (dragSlot) {
							// The cast truncates toward zero. For example, with unitHeight 2, a
							// touch 130 px below seat2Top gives 130 / 50 = 2.6, so zone 2.
							case 2: zone = (int)((f2 - seat2Top) / (unitHeight * 25f)); break;
							case 3: zone = (int)((f2 - seat3Top) / (unitHeight * 25f)); break;
							case 4: zone = (int)((f2 - seat4Top) / (unitHeight * 25f)); break;
							case 5: zone = (int)((f2 - seat5Top) / (unitHeight * 25f)); break;
							case 6: zone = (int)((f2 - seat6Top) / (unitHeight * 25f)); break;
							case 7: zone = (int)((f2 - seat7Top) / (unitHeight * 25f)); break;
							case 8: zone = (int)((f2 - seat8Top) / (unitHeight * 25f)); break;
							default: break;
						}
						// Zones 0 to 3 each store one role string. Any other zone leaves the role
						// unchanged.
						switch (zone) {
							case 0: gameState.players[dragSlot].role = "\uff1f"; break;
							case 1: gameState.players[dragSlot].role = "\u5fe0\u81e3"; break;
							case 2: gameState.players[dragSlot].role = "\u5185\u5978"; break;
							case 3: gameState.players[dragSlot].role = "\u53cd\u8d3c"; break;
							default: break;
						}
					}
					dragging = false;
					dragSlot = 0;
				} else if (gameState.stage == -1) {
					resetRound();
				} else if (gameState.stage >= 0) {

					// The menu toggle does not end handling, so the same tap still goes through
					// the stage checks below. Scroll and fling state are zeroed on every toggle.
					if ((f1 >= menuLeft) && (f1 <= menuRight) && (f2 >= menuTop) && (f2 <= menuBottom)) {
						active = (active == false) ? true : false;
						scrollDelta = 0; flingFrames = 0; flingVelocity = 0;
					}

					if (gameState.stage == 5)
					{
						// In mode 22, while detail is shown, only the two detail buttons respond.
						// Confirm and cancel are not checked.
						if ((gameState.gameMode == 22) && (gameState.detailShown == true))
						{
							if ((f1 >= this.rect5aLeft) && (f1 <= this.rect5aRight) && (f2 >= this.rect5aTop) && (f2 <= this.rect5aBottom)) {
								gameState.detailShown = false;
							} else if ((f1 >= this.rect5bLeft) && (f1 <= this.rect5bRight) && (f2 >= this.rect5bTop) && (f2 <= this.rect5bBottom)) {
								saveScreenshot(false);
							}
						} else if ((f1 >= this.confirmLeft) && (f1 <= this.confirmRight) && (f2 >= this.confirmTop) && (f2 <= this.confirmBottom)) {
							resetRound();
						} else if ((f1 >= this.cancelLeft) && (f1 <= this.cancelRight) && (f2 >= this.cancelTop) && (f2 <= this.cancelBottom)) {
							saveScreenshot(false);
						} else if ((f1 >= this.skipLeft) && (f1 <= this.skipRight) && (f2 >= this.skipTop) && (f2 < this.skipBottom)) {
							// a touch on the skip button does nothing on this screen
						} else if ((gameState.gameMode == 22) && (gameState.detailShown == false) && (f1 >= this.extraLeft) && (f1 <= this.extraRight) && (f2 >= this.extraTop) && (f2 < this.extraBottom)) {
							gameState.detailShown = true;
						}
					} else if (gameState.stage == 0) {
						// Unlike the drag-finish test above, only the top 25-unit band of a seat
						// column counts here.
						boolean hitIcon = (f1 > seat2Right - unitWidth * 25f && f1 < seat2Right && f2 > seat2Top && f2 < seat2Top + unitHeight * 25f)
								|| (f1 > seat3Right - unitWidth * 25f && f1 < seat3Right && f2 > seat3Top && f2 < seat3Top + unitHeight * 25f)
								|| (f1 > seat4Right - unitWidth * 25f && f1 < seat4Right && f2 > seat4Top && f2 < seat4Top + unitHeight * 25f)
								|| (f1 > seat5Right - unitWidth * 25f && f1 < seat5Right && f2 > seat5Top && f2 < seat5Top + unitHeight * 25f)
								|| (f1 > seat6Right - unitWidth * 25f && f1 < seat6Right && f2 > seat6Top && f2 < seat6Top + unitHeight * 25f)
								|| (f1 > seat7Right - unitWidth * 25f && f1 < seat7Right && f2 > seat7Top && f2 < seat7Top + unitHeight * 25f)
								|| (f1 > seat8Right - unitWidth * 25f && f1 < seat8Right && f2 > seat8Top && f2 < seat8Top + unitHeight * 25f);
						// A drag starts only when none is in progress, in game mode 5 or 8, and
						// outside observer mode. The seat must be above 1 and not selfSeat; active
						// is cleared so the menu closes.
						if (!(dragging) &&
								((gameState.gameMode == 5) || (gameState.gameMode == 8)) &&
								(game2.observerMode == false) &&
								(hitIcon)
								) {
							int slot = heroAt(f1, f2);
							if (slot > 1 && slot != gameState.selfSeat) {
								dragSlot = slot;
								dragging = true;
								active = false;
							}
						} else if ((f1 >= this.helpLeft) && (f1 <= this.helpRight) && (f2 >= this.helpTop) && (f2 <= this.helpBottom)) {
							showSkinHelp();
						} else if ((f1 >= this.skipLeft) && (f1 <= this.skipRight) && (f2 >= this.skipTop) && (f2 <= this.skipBottom)) {
							// Skip acts only when it is both shown and enabled. It clears every
							// pending pick before handing pendingAction 4 to the game.
							if (skipShown && skipEnabled) {
								confirmShown = false;
								cancelShown = false;
								skipShown = false;
								confirmEnabled = false;
								skipEnabled = false;
								gameState.primaryPicks = 0;
								gameState.secondaryPicks = 0;
								highlightedList.clear();
								acceptList.clear();
								hiddenSkillIds.clear();
								gameState.pickedCards.clear();
								gameState.pickedTargets.clear();
								gameState.pendingAction = 4;
							}
						} else if ((f1 >= this.confirmLeft) && (f1 <= this.confirmRight) && (f2 >= this.confirmTop) && (f2 <= this.confirmBottom)) {
							// Confirm acts only when shown and enabled. receiveData is filled by
							// hasQiangxiTarget in one branch and used nowhere else.
							if (confirmShown && confirmEnabled) {
								SkillTarget receiveData = new SkillTarget();
								g_broadcast = "";
								gameState.inputDone = true;
								gameState.primaryPicks = 0;
								gameState.secondaryPicks = 0;

								// Picked cards and targets are dropped only at response depth 0 in
								// turn phase 1. In any other state they stay for the game to read.
								if ((gameState.responseDepth == 0) && (gameState.turnPhase == 1)) {
									gameState.pickedCards.clear();
									gameState.pickedTargets.clear();
								}

								confirmShown = false;
								cancelShown = false;
								skipShown = false;
								confirmEnabled = false;
								skipEnabled = false;

								if (g_currentUiActionName == "\u51b3\u5b9a") {

									lineController.clearPrompt();

								} else if (g_currentUiActionName == "\u5fc3\u6218\u770b\u724c" || g_currentUiActionName == "\u6042\u6042"
										|| g_currentUiActionName == "\u79d8\u8ba1" || g_currentUiActionName == "\u89c2\u661f") {

									// Only the first five slots are read, so upperCards and
									// lowerCards need at least five entries. Slots holding 0 or
									// less are skipped.
									for (int i = 0; i < 5; ++i) {
										if (upperCards[i] > 0) {
											gameState.topCards.add(upperCards[i]);
										}
										// For the first and third names in the condition above,
										// only the upper row is committed and lower cards are
										// ignored.
										if (g_currentUiActionName != "\u5fc3\u6218\u770b\u724c" && g_currentUiActionName != "\u79d8\u8ba1" && lowerCards[i] > 0) {
											gameState.bottomCards.add(lowerCards[i]);
										}
									}

									lineController.clearPrompt();

								} else if (g_currentUiActionName == "\u5f3a\u88ad\u51b3\u5b9a") {

									if (game.hasQiangxiTarget(receiveData) == true) {
										// When game.qiangxi is 1 or 3, the follow-up step is
										// refused and the action name is cleared. Any other value
										// moves on to the next step.
										if ((game.qiangxi - 1) != 0 && (game.qiangxi - 3) != 0) {
											action = "\u5f3a\u88ad1";
											g_currentUiActionName = "\u5f3a\u88ad1";
											g_broadcast = "\u8bf7\u9009\u6389\u8840\u5f3a\u88ad\u4f24\u5bb3\u7684\u5bf9\u8c61";
										} else {
											g_currentUiActionName = "";
											g_broadcast = "\u672c\u56de\u5408\u5185\u5f3a\u88ad1\u5df2\u7528\u8fc7";
										}
									} else {
										g_currentUiActionName = "";
										g_broadcast = "\u65e0\u53ef\u5f3a\u88ad\u7684\u5bf9\u8c61\uff01";
									}

									// Runs on all three outcomes above, including the ones that
									// cleared the action name.
									refreshActionList(g_currentUiActionName, action);

								} else {
									// A decided skill continues under its plain name
									if (g_currentUiActionName == "\u4e71\u6b66\u51b3\u5b9a") {
										g_currentUiActionName = "\u4e71\u6b66";
									} else if (g_currentUiActionName == "\u82e6\u8089\u51b3\u5b9a") {
										g_currentUiActionName = "\u82e6\u8089";
									} else if (g_currentUiActionName == "\u6d85\u69c3\u51b3\u5b9a") {
										g_currentUiActionName = "\u6d85\u69c3";
									} else if (g_currentUiActionName == "\u5947\u8c0b\u51b3\u5b9a") {
										g_currentUiActionName = "\u5947\u8c0b";
									} else if (g_currentUiActionName == "\u6218\u7edd\u51b3\u5b9a") {
										g_currentUiActionName = "\u6218\u7edd";
									} else if (g_currentUiActionName == "\u594b\u8fc5\u51b3\u5b9a") {
										g_currentUiActionName = "\u594b\u8fc5";
									} else if (g_currentUiActionName == "\u5bb4\u8bdb\u51b3\u5b9a") {
										g_currentUiActionName = "\u5bb4\u8bdb";
									} else if (g_currentUiActionName == "\u5bc6\u8bcf\u51b3\u5b9a") {
										g_currentUiActionName = "\u5bc6\u8bcf";
									} else if (g_currentUiActionName == "\u6e29\u9152\u51b3\u5b9a") {
										g_currentUiActionName = "\u6e29\u9152";
									} else if (g_currentUiActionName == "\u671d\u51f0\u51b3\u5b9a") {
										g_currentUiActionName = "\u671d\u51f0";
									} else if (g_currentUiActionName == "\u82e6\u8089!\u51b3\u5b9a") {
										g_currentUiActionName = "\u82e6\u8089!";
									} else if (g_currentUiActionName == "\u6e38\u4fa0\u51b3\u5b9a") {
										g_currentUiActionName = "\u6e38\u4fa0";
									} else if (g_currentUiActionName == "\u5fc3\u6218!\u51b3\u5b9a") {
										g_currentUiActionName = "\u5fc3\u6218!";
									} else if (g_currentUiActionName == "\u7eb5\u6b32\u51b3\u5b9a") {
										g_currentUiActionName = "\u7eb5\u6b32";
									} else if (g_currentUiActionName == "\u80c6\u5b88\u51b3\u5b9a") {
										g_currentUiActionName = "\u80c6\u5b88";
									} else if (g_currentUiActionName == "\u5c1a\u4e49\u51b3\u5b9a") {
										g_currentUiActionName = "\u5c1a\u4e49";
									} else if (g_currentUiActionName == "\u5b89\u56fd\u51b3\u5b9a") {
										g_currentUiActionName = "\u5b89\u56fd";
									} else if (g_currentUiActionName == "\u6563\u8c23\u51b3\u5b9a") {
										g_currentUiActionName = "\u6563\u8c23";
									} else if (g_currentUiActionName == "\u5546\u5e97\u51b3\u5b9a") {
										g_currentUiActionName = "\u5546\u5e97";
									} else if (g_currentUiActionName == "\u6781\u6b66\u51b3\u5b9a") {
										g_currentUiActionName = "\u6781\u6b66";
									} else if (g_currentUiActionName == "\u8c0b\u8bdb\u51b3\u5b9a") {
										g_currentUiActionName = "\u8c0b\u8bdb";
									} else if (g_currentUiActionName == "\u56fd\u8272!\u51b3\u5b9a") {
										g_currentUiActionName = "\u56fd\u8272!";
									} else if (g_currentUiActionName == "\u7acb\u7267\u51b3\u5b9a") {
										g_currentUiActionName = "\u7acb\u7267";
									} else if (g_currentUiActionName == "\u8840\u796d\u51b3\u5b9a") {
										g_currentUiActionName = "\u8840\u796d";
									} else if (g_currentUiActionName == "\u53bb\u75be\u51b3\u5b9a") {
										g_currentUiActionName = "\u53bb\u75be";
									} else if (g_currentUiActionName == "\u9664\u75a0\u51b3\u5b9a") {
										g_currentUiActionName = "\u9664\u75a0";
									} else if (g_currentUiActionName == "\u9677\u55e3\u51b3\u5b9a") {
										// This is the one mapping that appends "1" instead of
										// giving the bare name.
										g_currentUiActionName = "\u9677\u55e31";
									} else if (g_currentUiActionName == "\u5fc3\u60d4\u51b3\u5b9a") {
										g_currentUiActionName = "\u5fc3\u60d4";
									} else if (g_currentUiActionName == "\u95ee\u5366\u51b3\u5b9a") {
										g_currentUiActionName = "\u95ee\u5366";
									} else if (g_currentUiActionName == "\u95ee\u53661\u51b3\u5b9a") {
										g_currentUiActionName = "\u95ee\u53661";
									} else if (g_currentUiActionName == "\u631f\u7f20\u51b3\u5b9a") {
										g_currentUiActionName = "\u631f\u7f20";
									} else if (g_currentUiActionName == "\u711a\u57ce\u51b3\u5b9a") {
										g_currentUiActionName = "\u711a\u57ce";
									} else if (g_currentUiActionName == "\u71d5\u8bed\u51b3\u5b9a") {
										g_currentUiActionName = "\u71d5\u8bed";
									} else if (g_currentUiActionName == "\u89e3\u70e6\u51b3\u5b9a") {
										g_currentUiActionName = "\u89e3\u70e6";
									} else if (g_currentUiActionName == "\u614e\u884c\u51b3\u5b9a") {
										g_currentUiActionName = "\u614e\u884c";
									} else if (g_currentUiActionName == "\u8350\u8a00\u51b3\u5b9a") {
										g_currentUiActionName = "\u8350\u8a00";
									} else if (g_currentUiActionName == "\u660e\u9274\u51b3\u5b9a") {
										g_currentUiActionName = "\u660e\u9274";
									} else if (g_currentUiActionName == "\u98de\u519b1\u51b3\u5b9a") {
										g_currentUiActionName = "\u98de\u519b1";
									} else if (g_currentUiActionName == "\u8fc7\u8bba\u51b3\u5b9a") {
										g_currentUiActionName = "\u8fc7\u8bba";
									} else if (g_currentUiActionName == "\u5ba1\u65f6\u51b3\u5b9a") {
										g_currentUiActionName = "\u5ba1\u65f6";
									} else if (g_currentUiActionName == "\u4f2a\u6e83\u51b3\u5b9a") {
										g_currentUiActionName = "\u4f2a\u6e83";
									} else if (g_currentUiActionName == "\u54c1\u7b2c\u51b3\u5b9a") {
										g_currentUiActionName = "\u54c1\u7b2c";
									} else if (g_currentUiActionName == "\u8bcb\u6bc1\u51b3\u5b9a") {
										g_currentUiActionName = "\u8bcb\u6bc1";
									} else if (g_currentUiActionName == "\u82b1\u67aa\u51b3\u5b9a") {
										g_currentUiActionName = "\u82b1\u67aa";
									} else if (g_currentUiActionName == "\u6fc0\u8bcf\u51b3\u5b9a") {
										g_currentUiActionName = "\u6fc0\u8bcf";
									} else if (g_currentUiActionName == "\u67aa\u821e\u51b3\u5b9a") {
										g_currentUiActionName = "\u67aa\u821e";
									} else if (g_currentUiActionName == "\u632f\u8d61\u51b3\u5b9a") {
										g_currentUiActionName = "\u632f\u8d61";
									} else if (g_currentUiActionName == "\u6d3b\u58a8\u51b3\u5b9a") {
										g_currentUiActionName = "\u6d3b\u58a8";
									} else if (g_currentUiActionName == "\u6003\u620e\u51b3\u5b9a") {
										g_currentUiActionName = "\u6003\u620e";
									} else if (g_currentUiActionName == "\u6000\u5f02\u51b3\u5b9a") {
										g_currentUiActionName = "\u6000\u5f02";
									} else if (g_currentUiActionName == "\u5f13\u9a91\u51b3\u5b9a") {
										g_currentUiActionName = "\u5f13\u9a91";
									} else if (g_currentUiActionName == "\u732e\u5dde\u51b3\u5b9a") {
										g_currentUiActionName = "\u732e\u5dde";
									} else if (g_currentUiActionName == "\u6b62\u6208\u51b3\u5b9a") {
										g_currentUiActionName = "\u6b62\u6208";
									} else if (g_currentUiActionName == "\u7efd\u706b\u51b3\u5b9a") {
										g_currentUiActionName = "\u7efd\u706b";
									} else if (g_currentUiActionName == "\u795e\u6124\u51b3\u5b9a") {
										g_currentUiActionName = "\u795e\u6124";
									}
									// selectedCards is rebuilt from scratch from the highlighted
									// list on each confirm.
									gameState.selectedCards.clear();
									if (this.highlightedList.size() > 0)
									{
										for (int i1 = 0; i1 < highlightedList.size(); i1++) {
											String str = "" + highlightedList.get(i1);
										}

										// Sort the picked cards in descending order
										for (int i1 = 0; i1 < highlightedList.size(); i1++) {
											for (int j1 = i1 + 1; j1 < highlightedList.size(); j1++) {
												if ((Integer) highlightedList.get(i1) < (Integer) highlightedList.get(j1)) {
													int i2 = (Integer) highlightedList.get(i1);
													highlightedList.set(i1, highlightedList.get(j1));
													highlightedList.set(j1, i2);
												}
											}
										}

										for (int i1 = 0; i1 < highlightedList.size(); i1++) {
											String str = "" + highlightedList.get(i1);
										}
									}

									for (int i3 = 0; i3 < this.highlightedList.size(); i3++)
									{
										int j3 = (Integer) this.highlightedList.get(i3);
										gameState.selectedCards.add(Integer.valueOf(j3));
									}

									this.highlightedList.clear();
									this.acceptList.clear();
									this.hiddenSkillIds.clear();

									heroIndex = 0;
									game.resetSelection();

									int i4;
									int j4;
									// For these two actions firstIndex counts from 1, so 1 reads
									// element 0. A firstIndex of 0 throws and is caught below.
									if (this.action == "\u6025\u88ad")
									{
										i4 = this.firstIndex - 1;
										j4 = (Integer) this.game.jixiCards.get(i4);
									}
									else if (this.action == "\u6392\u5f02")
									{
										i4 = this.firstIndex - 1;
										j4 = (Integer) this.game.paiyiCards.get(i4);
									}
									else
									{
										i4 = this.activeIndex;
										j4 = this.game.cardAt(i4);
									}

									gameState.cardIndex = i4;
									gameState.cardId = j4;

									// targetCard holds the raw activeValue unless the action is
									// one of the names below. Those convert it with codeToId
									// first.
									gameState.targetCard = this.activeValue;
									if ((g_currentUiActionName == "\u53cd\u9988") || (g_currentUiActionName == "\u731b\u8fdb") ||
											(g_currentUiActionName == "\u70c8\u5203\u62bd\u724c") || (g_currentUiActionName == "\u7729\u60d1\u62ff\u724c") ||
											(g_currentUiActionName == "\u5bd2\u51b0\u5251") || (g_currentUiActionName == "\u9e92\u9e9f\u5f13") || (g_currentUiActionName == "\u987a")
											|| (g_currentUiActionName == "\u7f6a\u8bba") || (g_currentUiActionName == "\u62c6") ||
											(g_currentUiActionName == "\u91cd\u987a\u62c6") || (g_currentUiActionName == "\u5371\u57ce") || (g_currentUiActionName == "\u501f\u7bad") ||
											(g_currentUiActionName == "\u6311\u8845\u5f03\u724c") || (g_currentUiActionName == "\u5de7\u53d8\u79fb\u724c") ||
											(g_currentUiActionName == "\u5f52\u5fc3"))
									{
										gameState.targetCard = codeToId(this.activeValue);
									}

									gameState.targetSeat = this.selectedSeat;
									gameState.targetSlot = this.slotIndex;

									gameState.comboCount = this.comboCount;
									gameState.burstCount = this.burstCount;
									gameState.chainCount = this.chainCount;

									// Inside a response (depth above 0) the skill name is handed
									// over and the prompt closes. At depth 0 the game gets
									// pendingAction 2 instead.
									if (gameState.responseDepth > 0)
									{
										gameState.pendingSkill = this.action;

										lineController.clearPrompt();
									}
									else
									{
										gameState.pendingAction = 2;
									}
								}
							}
						} else if ((extraShown) && (f1 >= this.extraLeft) && (f1 <= this.extraRight) && (f2 >= this.extraTop) && (f2 <= this.extraBottom)) {
							if (confirmShown && confirmEnabled) {
								g_broadcast = "";
								gameState.inputDone = true;
								gameState.primaryPicks = 0;
								gameState.secondaryPicks = 0;
								gameState.pickedCards.clear();
								gameState.pickedTargets.clear();
								gameState.selectedCards.clear();
								highlightedList.clear();
								acceptList.clear();
								hiddenSkillIds.clear();
								heroIndex = 0;
								game.resetSelection();
								int n = this.activeIndex;
								int cardData = game.cardAt(n);
								gameState.cardIndex = n;
								gameState.cardId = cardData;
								gameState.pendingAction = 15;
							}
						} else if ((f1 >= this.cancelLeft) && (f1 <= this.cancelRight) && (f2 >= this.cancelTop) && (f2 <= this.cancelBottom)) {
							if ((cancelShown == true) && (cancelEnabled == true)) {
								confirmShown = false;
								cancelShown = false;
								skipShown = false;
								confirmEnabled = false;
								skipEnabled = false;
								// For this name, cancel does not abandon the action. It switches
								// to the second variant and keeps the current picks.
								if (g_currentUiActionName == "\u5f3a\u88ad\u51b3\u5b9a") {
									action = "\u5f3a\u88ad2";
									refreshActionList("", "\u5f3a\u88ad2");
									g_broadcast = "\u8bf7\u9009\u62e9\u6b66\u5668\u724c\u548c\u5f3a\u88ad\u5bf9\u8c61\uff01";
								} else {
									// As with confirm, picks and the action name are cleared only
									// at depth 0 in turn phase 1.
									if ((gameState.responseDepth == 0) && (gameState.turnPhase == 1)) {
										gameState.pickedCards.clear();
										gameState.pickedTargets.clear();
										g_currentUiActionName = "";
									}

									drawCount = 0;
									gameState.primaryPicks = 0;
									gameState.secondaryPicks = 0;
									g_broadcast = "";

									chosenIndex = 0;
									activeIndex = 0;
									gameState.inputDone = false;
									game2.paused = false;
									gameState.cardId = 0;
									gameState.cardIndex = 0;
									heroIndex = 0;
									highlightedList.clear();
									acceptList.clear();
									hiddenSkillIds.clear();

									// Both branches close the prompt. Only depth 0 also resets the
									// action list.
									if (gameState.responseDepth > 0)
									{
										lineController.clearPrompt();
									} else {
										lineController.clearPrompt();
										refreshActionList("", "");
									}
								}

								// pendingAction 3 is sent on both cancel paths, including the
								// variant switch.
								gameState.pendingAction = 3;
							}
						} else if ((f1 >= pageLeft) && (f1 <= pageRight) && (f2 >= pageTop) && (f2 <= pageBottom)) {
							int i = game.cardCount();
							// Paging applies only when more than 10 cards are held. drawCount then
							// alternates between 0 and 1.
							if (i > 10) {
								if (drawCount == 0) {
									drawCount = 1;
								} else {
									drawCount = 0;
								}
							}
						} else if ((f1 >= pauseLeft) && (f1 <= pauseRight) && (f2 >= pauseTop) && (f2 <= pauseBottom)) {
							// Pausing keeps the current broadcast in saveBroadcast so that
							// resuming can restore it.
							if (game2.paused == false) {
								saveBroadcast = g_broadcast;
								g_broadcast = "\u6e38\u620f\u6682\u505c\u4e2d\u2026\u2026";
								game2.paused = true;
							} else {
								game2.paused = false;
								// The saved message comes back only if one was saved and the
								// broadcast no longer equals the pause text. Otherwise the resume
								// text is shown.
								if (saveBroadcast != "" && g_broadcast != "\u6e38\u620f\u6682\u505c\u4e2d\u2026\u2026") {
									g_broadcast = saveBroadcast;
								} else {
									g_broadcast = "\u6e38\u620f\u6062\u590d";
								}
							}
						} else if (game2.paused == false) {
							// When this holds, only the one action named inside selects a card
							// here, and it passes the hit result even when it is 0. In all other
							// cases a card is selected only on a positive hit.
							if (((this.action != "\u86ca\u60d1") && !this.action.equals("\u5947\u7b56") || (this.g_currentUiActionName == "\u987a") || (this.g_currentUiActionName == "\u7f6a\u8bba") || (this.g_currentUiActionName == "\u62c6") || (this.g_currentUiActionName == "\u91cd\u987a\u62c6"))
									&& ((this.action != "\u9f99\u9b42") || (this.gameState.secondaryPicks <= 0))
									&& (this.g_currentUiActionName != "\u901a\u535a") && (this.g_currentUiActionName != "\u4f2a\u6e83") && (this.g_currentUiActionName != "\u4f2a\u6e831") && (this.g_currentUiActionName != "\u5ba1\u65f62") && (this.g_currentUiActionName != "\u56fa\u653f")) {
								if (g_currentUiActionName == "\u6025\u88ad") {
									onCardSelected(this.hitTestCard(f1, f2));
								}
							} else {
								int demo = this.hitTestCard(f1, f2);
								if (demo > 0) {
									onCardSelected(demo);
								}
							}
							// On these selection screens the card hit is passed on even when it is
							// 0.
							if ((this.g_currentUiActionName == "\u9009\u4e3b\u516c") || (this.g_currentUiActionName == "\u9009\u5c06") || (this.g_currentUiActionName == "\u88ab\u53cd\u95f4") || (this.g_currentUiActionName == "\u9009\u88c5\u5907\u680f") || (this.g_currentUiActionName == "\u9009\u88c5\u5907\u680f ") || (this.g_currentUiActionName == "\u9009\u526f\u5c06") || (this.g_currentUiActionName == "\u95ef\u5173") || (this.g_currentUiActionName == "\u4e03\u661f\u6362\u724c") || (this.g_currentUiActionName == "\u901a\u535a\u6362\u724c") || (this.g_currentUiActionName == "\u5927\u96fe") || (this.g_currentUiActionName == "\u72c2\u98ce") || (this.g_currentUiActionName == "\u4e94\u8c37\u9009\u724c") || (this.g_currentUiActionName == "\u89c2\u661f") || (this.g_currentUiActionName == "\u6042\u6042") || (this.g_currentUiActionName == "\u5fc3\u6218\u770b\u724c") || (this.g_currentUiActionName == "\u6d89\u730e") || (this.g_currentUiActionName == "\u5fc3\u6218") || (this.g_currentUiActionName == "\u79f0\u8c61") || (this.g_currentUiActionName == "3V3\u9009\u5c06") || (this.g_currentUiActionName == "KOF\u9009\u5c06") || (this.g_currentUiActionName == "3V3\u9009\u4e3b\u516c") || (this.g_currentUiActionName == "KOF\u9009\u7b2c\u4e00\u6b66\u5c06") || (this.g_currentUiActionName == "KOF\u9009\u7b2c\u4e8c\u6b66\u5c06") || (this.g_currentUiActionName == "KOF\u9009\u7b2c\u4e09\u6b66\u5c06") || (this.g_currentUiActionName == "3V3\u9009\u526f\u5c06") || (this.g_currentUiActionName == "\u6276\u6c49\u9009\u5c06") || (this.g_currentUiActionName == "\u9009\u5316\u8eab\u724c") || (this.g_currentUiActionName == "\u9009\u5316\u8eab\u6280\u80fd") || (this.g_currentUiActionName == "\u6025\u88ad\u9009\u724c") || ((this.g_currentUiActionName == "\u653b\u5fc3\u9009\u724c") && (this.gameState.revealCount > 1)) || (this.g_currentUiActionName == "\u88ab\u4f0f\u6740") || (this.g_currentUiActionName == "\u50b2\u624d\u9009\u724c")) {
								int n = this.hitTestCard(f1, f2);
								this.onCardSelected(n);
								if ((this.g_currentUiActionName == "\u901a\u535a\u6362\u724c") || (this.g_currentUiActionName == "\u4e03\u661f\u6362\u724c")) {
									if (this.heroAt(f1, f2) == 1) {
										int demo = this.hitTest(f1, f2);
										// Only hand slots 1 to 20 are accepted while swapping.
										if ((demo > 0) && (demo < 21)) {
											this.onHandCardSelected(demo);
										}
									}
								} else if ((this.g_currentUiActionName == "\u5927\u96fe") || (this.g_currentUiActionName == "\u72c2\u98ce")) {
									int player;
									// A tap in the pool area counts as player 0. So does a tap on
									// seat 1 whose hitTest result is below 99.
									if ((f1 > poolLeft) && (f1 < poolRight) &&
											(f2 > poolTop) && (f2 < poolBottom)) {
										player = 0;
									} else {
										player = this.heroAt(f1, f2);
										if (player == 1 && this.hitTest(f1, f2) < 99) {
											player = 0;
										}
									}
									if (this.g_currentUiActionName == "\u72c2\u98ce") {
										this.updateWindSelection(player);
									} else {
										this.toggleFogSelection(player);
									}
								}
							} else if (g_currentUiActionName == "\u70b9\u5c06") {
								ChooseHero(f1, f2);
							} else if ((this.g_currentUiActionName == "\u53cd\u9988") || (this.g_currentUiActionName == "\u731b\u8fdb") || (this.g_currentUiActionName == "\u70c8\u5203\u62bd\u724c") || (this.g_currentUiActionName == "\u7729\u60d1\u62ff\u724c") || (this.g_currentUiActionName == "\u5bd2\u51b0\u5251") || (this.g_currentUiActionName == "\u9e92\u9e9f\u5f13") || (this.g_currentUiActionName == "\u6311\u8845\u5f03\u724c")) {
								int n = this.hitTestCard(f1, f2);
								this.onCardSelected(n);
							} else {
								// For these actions a card hit on the table wins. A positive hit
								// returns at once, so the seat handling below is skipped.
								if ((this.g_currentUiActionName == "\u987a") || (this.g_currentUiActionName == "\u7f6a\u8bba") || (this.g_currentUiActionName == "\u62c6") || (this.g_currentUiActionName == "\u91cd\u987a\u62c6") || (this.g_currentUiActionName == "\u5371\u57ce") || (this.g_currentUiActionName == "\u501f\u7bad") || (this.g_currentUiActionName == "\u5de7\u53d8\u79fb\u724c") || (this.g_currentUiActionName == "\u5f52\u5fc3") || (this.action == "\u6392\u5f02")) {
									int demo = this.hitTestCard(f1, f2);
									this.onCardSelected(demo);
									if (demo > 0) {
										return super.onTouchEvent(e);
									}
								}
								int player = this.heroAt(f1, f2);
								// Seat 1 maps the tap to a hand slot. Seats above 1 map it to a
								// card of that player. 0 or less does nothing.
								if (player == 1)
								{
									int slot = hitTest(f1, f2);
									if (slot > 0) {
										onHandCardSelected(slot);
									}
								} else if (player > 1) {
									this.onPlayerCardSelected(player, this.playerCardAt(player, f1, f2));
								}
							}
						}
					}
				}
			} catch (Exception ex) {

				gameState.errorOccurred = true;
				lineController.reportError(ex);

				ex.printStackTrace();
			}
		}
		return super.onTouchEvent(e);

	}

	@Override
	public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void surfaceCreated(SurfaceHolder paramSurfaceHolder)
	{
		// A new thread is made on every surface creation because a Java Thread cannot be started
		// twice. It draws through the surfaceHolder field, not the holder passed in.
		gameThread = new GameThread(surfaceHolder, this, lineController);
		gameThread.setRunning(true);
		gameThread.start();
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder)
	{
		// Only clears the running flag. It does not wait for the thread to finish.
		gameThread.setRunning(false);
	}
}
