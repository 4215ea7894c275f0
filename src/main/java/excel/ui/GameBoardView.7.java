package excel.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import excel.game.Card;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Player;

/**
 * Board surface: draws buttons and dialogs, and turns touches inside the active dialog's area into
 * 1-based choice numbers.
 */
public final class GameBoardView extends SurfaceView implements
		GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener{
	Bitmap bitmap;
	AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
	float scale = displaySize / baseSize;
	private Paint fillPaint = null;
	private Paint textPaint2 = null;
	private String hintText = "";
	public int pageIndex=0;
	int currentVolume = 0;
	private int[][] slotGrid;
	private int[][] cardGrid;
	private int[][] gridShort;
	private float largeTextSize;
	private float rowHeight;
	private float cellWidth;
	private float gridRight;
	private float gridBottom;
	private float markerRight;
	private float markerBottom;
	private float bubbleLeft;
	private float bubbleTop;
	private float bubbleRight;
	private float bubbleBottom;
	private float badgeLeft;
	private float badgeTop;
	private float badgeRight;
	private float badgeBottom;
	private float tagLeft;
	private float tagTop;
	private float tagRight;
	private float tagBottom;
	private float dialogLeft;
	private float dialogTop;
	private float dialogRight;
	private float dialogBottom;
	private float menuLeft;
	private float menuTop;
	private float zoneFRight;
	private float zoneFBottom;
	private float columnWidth;
	private float zoneGLeft;
	private float zoneGTop;
	private float zoneGRight;
	private float zoneGBottom;
	private float zoneHLeft;
	private float zoneHTop;
	private float zoneHRight;
	private float zoneHBottom;
	public boolean canConfirm;
	public Player game;
	public String actionName;
	public String action;
	public String statusText;
	public int selectedSeat;
	public int firstSeat;
	private int secondSeat;
	public int drawCount;
	public ExcelSGS game2;
	public GameState gameState;
	public GameController controller;

	// Toggles the touched seat in a two-target selection and refreshes the status line.
	private void onCardSelected(String skillName){
		// Seats are 1-based and 0 means an empty slot. Touching a seat that is already chosen
		// clears that slot and calls activateCard on it.
		if(firstSeat==selectedSeat){
			firstSeat=0;
			activateCard(selectedSeat);
		}
		else if(secondSeat==selectedSeat){
			secondSeat=0;
			activateCard(selectedSeat);
		}
		else if(firstSeat>0&&secondSeat>0){
    	// A third seat is never added while both slots are full. The limit message is shown, and
    	// canConfirm is worked out again from the current pair.
    	statusText = actionName+"最多只能选择两名角色！";

       	if(skillName=="甘露"&&game.checkGanlu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
      		canConfirm = true; 		
      		return;
      	}
       	if(skillName=="安恤"&&Player.checkAnxu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
      		canConfirm = true; 		
      		return;
      	}
      	canConfirm = false;
      	return;
		}
		else {
			// The seat is tagged with the action name. The first slot is filled before the second.
			this.setSlotName(selectedSeat,actionName);
			if(firstSeat==0){
				firstSeat=selectedSeat;
			}
			else{
				secondSeat=selectedSeat;
			}
		}
		// Confirming needs both seats and a passing 甘露 or 安恤 check. With only one seat chosen, "&
		// ？" asks for the other.
		if(firstSeat<=0&&secondSeat<=0){
			canConfirm =false;
			statusText = actionName;
		}
		else if(firstSeat>0&&secondSeat>0){
		
			String sn1 = gameState.playerSlots[firstSeat].name,sn2 = gameState.playerSlots[secondSeat].name;
			statusText = actionName+"=>"+sn1+","+sn2;
			if(skillName=="甘露"&&game.checkGanlu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
        canConfirm = true; 		
   
      }
      else if(skillName=="安恤"&&Player.checkAnxu(gameState.playerSlots[firstSeat],gameState.playerSlots[secondSeat])){
        canConfirm = true; 		
        
      }
      else{
        statusText +="<不可>";
  			canConfirm = false;
			}
		}
		else{
			String sn1="", sn2="";
			if(firstSeat>0){
			
				sn1=gameState.playerSlots[firstSeat].name;
			}
			if(secondSeat>0){
			
				sn2=gameState.playerSlots[secondSeat].name;
			}
			// Shows the second target if chosen, otherwise the first one.
			statusText = actionName+"=>"+(secondSeat>0?sn2:sn1)+" & ？";
			canConfirm =false;
		}
		
	}

	private static void drawCenteredText(String text, float centerX, float centerY,
			Canvas canvas, Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The baseline is centerY + (descent - ascent)/2 - descent. With ascent -30 and descent 10
		// that gives centerY + 10, so the glyph box runs from centerY - 20 to centerY + 20.
		float textHeight = (fm.descent - fm.ascent) / 2;

		canvas.drawText(text, centerX, centerY + textHeight - fm.descent, paint);
	}

	private void updateSkillState(String action,int seat){
		// These actions never change a skill card's state.
		if(action.indexOf("弃牌")>=0||action=="被刚烈"||action=="玉玺丢失"||action=="贯石斧"){
			return;
		}
		Card cardArt = null;
		// Seats 1..5 map to skillCards[seat - 1]. Any other seat leaves every card untouched.
		switch (seat) {
			case 1:
				cardArt = game.skillCards[0];
				break;
			case 2:
				cardArt = game.skillCards[1];
				break;
			case 3:
				cardArt = game.skillCards[2];
				break;
			case 4:
				cardArt = game.skillCards[3];
				break;
			case 5:
				cardArt = game.skillCards[4];
				break;
			default:
				return;
    	}
		// Cards with id 0 or state 2 keep their state, and so does every card while game.selecting
		// is false.
		if(cardArt.id==0||game.selecting==false||cardArt.state == 2){
			return;
		}
		// Only an exact result of 1 lights the card. Every other result sets state 0.
		if(canActivate(action,cardArt.name)==1){
			cardArt.state = 1;
		}else{
			cardArt.state = 0;
		}
	}

	private void drawButton(String str, Bitmap btnBmp, boolean status, float x,
			float y, float endX, float endY, Canvas c) {
		// Flat style draws three rounded rects, each inset 1px: a dark red border, a white ring,
		// then a fill whose colour depends on status. The bitmap style ignores status.
		if (game2.flatButtons) {
			fillPaint.setColor(0xff990000);
			c.drawRoundRect(new RectF(x, y, endX, endY), 4, 4, fillPaint);
			fillPaint.setColor(Color.WHITE);
			c.drawRoundRect(new RectF(x + 1, y + 1, endX - 1, endY - 1), 4, 4,
					fillPaint);
			if (status) {
				fillPaint.setColor(0xf0842b00);
			} else {
				fillPaint.setColor(0xa1808080);
			}
			c.drawRoundRect(new RectF(x + 2, y + 2, endX - 2, endY - 2), 4, 4,
					fillPaint);
		} else {
			c.drawBitmap(btnBmp, x, y, null);
		}
		// Label baseline is the midpoint plus largeTextSize/4 + 2. With y=100, endY=160 and size
		// 40 it is 142.
		c.drawText(str, (endX + x) / 2, (endY + y) / 2 + largeTextSize / 4 + 2,
				textPaint2);
	}

	private void saveScreenshot(boolean wx){
		// The capturing flag blocks a second capture while one is running. A later tap only gets a
		// wait hint.
		if (!gameState.capturing) {
    	gameState.capturing=true;
			// The hint is cleared before drawScreen, so the saved frame is drawn with an empty
			// hint.
			hintText = "";
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			Bitmap newbmp = Bitmap.createBitmap((int)game2.screenWidth,(int)game2.screenHeight, Bitmap.Config.ARGB_8888);
			Canvas newcanvas = new Canvas(newbmp);
			this.drawScreen(newcanvas);

			newcanvas.save(Canvas.ALL_SAVE_FLAG);
			hintText = "正在截屏……";
			if(ScreenshotUtil.save(game2, newbmp, wx)){
				// When the save succeeds, a false wx shares the image and a true wx reports the
				// saved path.
				if(!wx){
					game2.shareImage(ScreenshotUtil.path);
				}
				else{
					game2.showMessage("现场截屏保存完毕，\r\n路径为："+ScreenshotUtil.path);
				}
			}
			hintText = "";
			gameState.capturing = false;
		}
		else {
			hintText = "截屏中，请稍后再点……";
		}
	}

	// Maps a touch point to a 1-based choice for the current selection dialog, 0 if nothing is hit.
	private int hitTestCard(float x,float y){
		int sel = 0;
		if(actionName=="反馈"||actionName=="猛进"||actionName=="烈刃抽牌"||actionName=="眩惑拿牌"||actionName=="寒冰剑"||actionName=="麒麟弓"
				||actionName=="顺"||actionName=="罪论"||actionName == "重顺拆"||actionName=="拆"
				||actionName=="危城"||actionName=="借箭"||actionName == "挑衅弃牌"||actionName=="巧变移牌"||actionName=="归心"){
			if(x<zoneGLeft||x>zoneGRight||y<zoneGTop||y>zoneGBottom){
				return sel;
			}
			// Columns are 2*cellWidth wide. The top band returns col+1 and the bottom band col+6,
			// so x = zoneGLeft + 5*cellWidth gives 3 or 7.
			sel = (int) ((x - zoneGLeft) / (2 * cellWidth));
			if(y<=zoneGTop+1.8*rowHeight){
				sel++;
			}
			else if(y>=zoneGBottom-1.8*rowHeight){
				sel+=5;
			}
		}
		else if(action == "蛊惑"){
			// Once subStage > 0, 蛊惑 picks from the tag grid, accepting indices below 7. Before
			// that it uses the badge grid with indices below 15. In both cases the controller must
			// allow the card.
			if(gameState.subStage>0){
				if(x<tagLeft||x>tagRight||y<tagTop||y>tagBottom){
					return 0;
				}
				int col = (int) ((x - tagLeft) / (2 * cellWidth));
				int row = (int) ((y - tagTop) / (1.2 * rowHeight));
				sel = gridShort[row][col];
				if(controller.canUseCard(false, sel)&&sel<7){
					sel++;
				}
				else{
					sel=0;
				}
			}
			else{
				if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
					return sel;
				}
				int col = (int) ((x - badgeLeft) / (2 * cellWidth));
				int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
				sel = cardGrid[row][col];
				if(controller.canUseCard(true, sel)&&sel<15){
					sel++;
				}
				else{
					sel=0;
				}
			}
		}
		else if(action == "奇策"){
			if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
				return sel;
			}
			int col = (int) ((x - badgeLeft) / (2 * cellWidth));
			int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
			sel = cardGrid[row][col];
			// 奇策 accepts grid indices 0..13, returned as 1..14.
			if(sel<14){
				sel++;
			}
			else{
				sel=0;
			}
		}
		else if(actionName=="通博"||actionName=="伪溃"||actionName=="固政"){
			if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
				return sel;
			}
			int col = (int) ((x - badgeLeft) / (2 * cellWidth));
			int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
			sel = cardGrid[row][col];
			if(sel<gameState.selectedCards.size()){
				sel++;
			}
			else{
				sel=0;
			}
		}
		else if(actionName=="傲才选牌"){
			if(x<menuLeft||x>zoneFRight||y<menuTop||y>zoneFBottom){
				return sel;
			}
			int col = (int) ((x - menuLeft) / columnWidth);
			if(col<gameState.selectedCards.size()){
				sel = col+1;
			}
		}
		else if(actionName == "闯关"){
			if(x<zoneHLeft||x>zoneHRight||y<zoneHTop||y>zoneHBottom){
				return sel;
			}
			// The rightmost column pages the list up or down.
			if(x>zoneHRight-cellWidth&&x<=zoneHRight){
				if(y<(zoneHTop+zoneHBottom)/2){
					if(drawCount<2){
						drawCount++;
					}
				}
				else{
					if(drawCount>0){
						drawCount--;
					}
				}
				return sel;
			}
			int col = (int) ((x - zoneHLeft) / (cellWidth));
			sel = col+1;
			// Each page shifts choices by 10, so column 3 on page 2 returns 24.
			if(drawCount==1){
				sel+=10;
			}
			else if(drawCount==2){
				sel+=20;
			}
		}
		else if(actionName=="3V3选将"||actionName=="KOF选将"||actionName=="扶汉选将"||actionName=="选化身牌"){
			if(x<badgeLeft||x>badgeRight||y<badgeTop||y>badgeBottom){
				return sel;
			}
			int col = (int) ((x - badgeLeft) / (2 * cellWidth));
			int row = (int) ((y - badgeTop) / (1.2 * rowHeight));
			int idx = cardGrid[row][col];
			// Only 3V3 and KOF picks check the taken flag and the 16-entry limit. The other modes
			// only bound by selectedCards.
			if(actionName!="3V3选将"&&actionName!="KOF选将"){
				if(idx<gameState.selectedCards.size()){
					sel = idx+1;
				}
			}
			else if(((Integer) gameState.generalTakenFlags.get(idx)).intValue()==0&&idx<16){
				sel = idx+1;
			}
		}
		else if(actionName=="3V3选主公"||actionName=="3V3选副将"||actionName=="KOF选第一武将"
				||actionName=="KOF选第二武将"||actionName=="KOF选第三武将"){
			// Here gridRight and gridBottom are the left and top edges of the pick grid. Cells are
			// 3*cellWidth by 1.5*rowHeight.
			if(x<gridRight||x>markerRight||y<gridBottom||y>markerBottom){
				return sel;
			}
			int col = (int) ((x - gridRight) / (3*cellWidth));
			int row = (int) ((y - gridBottom) / (1.5 * rowHeight));
			int idx = slotGrid[row][col];
			// The size check runs before get, so indices past takenFlags return 0.
			if(gameState.takenFlags.size()>idx&&((Integer) gameState.takenFlags.get(idx)).intValue()==0){
				sel = idx+1;
			}
		}
		else if(actionName=="选主公"||actionName=="选将"||actionName=="选副将"||actionName=="点将"
				||actionName=="七星换牌"||actionName=="通博换牌"||actionName=="急袭选牌"||actionName=="急袭"
				||actionName=="五谷选牌"||actionName=="攻心选牌"||actionName=="大雾"||actionName=="狂风"
				||action=="排异"){
			if(x<gridRight||x>markerRight||y<gridBottom||y>markerBottom){
				return sel;
			}
			int col = (int) ((x - gridRight) / (3*cellWidth));
			int row = (int) ((y - gridBottom) / (1.5 * rowHeight));
			sel = slotGrid[row][col];
			if(gameState.selectedCards.size()>sel){
				sel++;
			}
			else{
				sel=0;
			}
		}
		else if(actionName=="心战看牌"||actionName=="恂恂"||actionName=="观星"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			// Two rows of 1.8 rowHeight hold cells of 1.8*cellWidth, with the bottom row numbered
			// from 6. The choice is also stored in selectedSeat. A tap between the rows returns 0.
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="涉猎"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="称象"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="心战"){
			if(x<dialogLeft||x>dialogRight||y<dialogTop||y>dialogBottom){
				return sel;
			}
			if(y<=dialogTop+1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1;
				selectedSeat=sel;
			}
			else if(y>=dialogBottom-1.8*rowHeight){
				sel = (int) ((x - dialogLeft) / (1.8 * cellWidth))+1+5;
				selectedSeat=sel;
			}
		}
		else if(actionName=="被反间"||actionName =="选装备栏"||actionName =="选装备栏 "||actionName =="被伏杀"||action == "龙魂"||actionName=="选化身技能"){
			if(x<bubbleLeft||x>bubbleRight||y<bubbleTop||y>bubbleBottom){
				sel=0;
			}
			else{
				// One row of 2*cellWidth cells. For 选化身技能 the choice must not exceed the number of
				// selectedCards.
				sel = (int) ((x - bubbleLeft) / (2 * cellWidth))+1;
			}
			if(actionName =="选化身技能"){
				if(sel>gameState.selectedCards.size()){
					sel=0;
				}
			}
		}
		
		return sel;
	}

	// Returns 1 if the card may be picked for the given event and skill, -1 if it must not, 0 otherwise.
	private int canSelectCard(int card, String event, String skill){
		int suitIndex = game.suitOf(card);
		String cardName = game.nameAs(card, skill);
		String suit = game.suitName(suitIndex);
		int usable = 0;
		// Order matters here. The 挑衅 events reject before any accept list, and in the chain below
		// the first matching branch wins. For example, 龙魂 during 被杀 only ever considers 闪.
		if(event=="挑衅"||event=="挑衅弃牌"){
			return -1;
		}
		if(event=="反馈自己"||skill=="制衡"||skill=="峻刑"||event=="神速2"||event=="流离"||event=="离间"
				||event=="缔盟弃牌"||event=="被英魂弃牌"||event=="被颂词"||event=="悲歌弃牌"
				||event=="被悲歌弃牌"||event=="巧变移牌"){
			return 1;
		}
		if(event=="弃 牌"||event=="胆守弃牌"||event=="被匡弼"||event=="去疾弃牌"||event=="庸肆弃牌"
				||event=="离魂给牌"||skill=="黩武"||event=="图守弃牌"||event=="被\u90c4\u7e20弃牌"
				||event=="\u90c4\u7e202"||event=="灭计2"||event=="慷忾"){
			return 1;
		}
		if(skill=="强袭2"){
			// Card 28 is the only card accepted for 强袭2 and the only card refused for 贯石斧.
			if(card==28){
				usable = 1;
			}
		}
		else if(event=="贯石斧"){
			usable = card==28 ? -1 : 1;
		}
		else if(event=="被决斗"||event=="被南蛮"||event=="青龙偃月刀"||event=="被借刀"
				||event=="被激将攻"||event=="被激将防"||event=="被借箭"||event=="被挑衅"){
			if(skill=="武圣"&&cardName=="杀"){
				usable = 1;
			}
			if(skill=="龙魂"&&cardName=="火杀"){
				usable = 1;
			}
		}
		else if(event=="被杀"||event=="被万箭"||event=="被护驾"){
			if(skill=="龙魂"&&cardName=="闪"){
				usable = 1;
			}
		}
		else if(skill=="断发"||event=="鬼道"){
			if(suit=="黑桃"||suit=="梅花"){
				usable = 1;
			}
		}
		else if(event=="被活墨"){
			if(suit=="黑桃"||suit=="梅花"){
				usable = 1;
			}
		}
		else if(event=="血祭弃牌"){
			if(suit=="方块"||suit=="红桃"){
				usable = 1;
			}
		}
		else if(event=="立牧选牌"||event=="国色!选牌"){
			if(suit=="方块"){
				usable = 1;
			}
		}
		else if(event=="缓释"||event=="鬼才"){
			usable = 1;
		}
		else if(event=="残蚀弃牌"||event=="鼓舌弃牌"||event=="被胆守"||event=="解 围"||event=="审时给牌"
				||event=="过论 "||event=="飞军给牌"||event=="飞军弃牌 "||event=="被苦肉"){
			usable = 1;
		}
		else if(event=="品第弃牌"){
			// 品第弃牌 accepts any card only while game.pindia is 0 or less.
			if(game.pindia<=0){
				usable = 1;
			}
		}
		else if(event=="被骁果"){
			usable = 1;
		}
		else if(event=="引兵"||event=="义舍"||skill=="解围2"||event=="止戈给牌"||event=="飞军弃牌"
				||event=="水袭弃牌"){
			usable = 1;
		}
		else if(event=="救命"){
			if(cardName=="桃"){
				usable = 1;
			}
		}
		else if(event=="无懈"){
			if(skill=="龙魂"&&cardName=="无懈可击"){
				usable = 1;
			}
		}
		else if(skill=="国色"){
			if(cardName=="乐不思蜀"&&game.isPlayPhase()){
				usable = 1;
			}
		}
		else if(skill=="奇袭"){
			if(cardName=="过河拆桥"&&game.isPlayPhase()){
				usable = 1;
			}
		}
		else if(skill=="武圣"){
			// Either slash check is enough for a 武圣 杀.
			if(cardName=="杀"&&game.canSlash()){
				usable = 1;
			}
			if(cardName=="杀"&&game.canSlashAgain()){
				usable = 1;
			}
		}
		else if(skill=="断粮"){
			if(cardName=="兵粮寸断"&&game.isPlayPhase()){
				usable = 1;
			}
		}
		else if(skill=="龙魂"&&gameState.turnPhase==1&&gameState.subStage==0){
			if(cardName=="火杀"&&game.canSlash()){
				usable = 1;
			}
			if(cardName=="火杀"&&game.canSlashAgain()){
				usable = 1;
			}
			if(cardName=="桃"&&game.hp<game.maxHp){
				usable = 1;
			}
		}
		else if(event=="离魂"||skill=="明策"){
			usable = 1;
		}
		return usable;
	}

}
