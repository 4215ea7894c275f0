package excel.ui;
import android.app.Service;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import excel.game.GameState;
import excel.game.Player;

/**
 * Game board drawn on a SurfaceView. It handles its own gestures, touches and surface lifecycle,
 * and reads the public game and gameState fields to decide which skills can be offered.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener{
	public Player game;
	public GameState gameState;
	Bitmap bitmap;
	/**
	 * This is resolved when the view is constructed, so getContext() must already be set at that
	 * point.
	 */
	AudioManager audioManager = (AudioManager) getContext().getSystemService(Service.AUDIO_SERVICE);

	// 1 when the skill named by card may be used now for the given request, else 0
	private int canActivate(String target, String card){
		boolean isAdd = false;
		// This is the hand size, read once and reused by the branches that test look > 0.
		int look = game.handCardCount();
		if(card=="蛊惑"){
			// The own-turn result is computed first. The response check below can only raise it to
			// true, never clear it.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0);
			if(gameState.responseLevel > 0 && (target=="被挑衅" || target=="被杀" || target=="被万箭" || target=="被护驾" || target=="被决斗" || target=="被激将攻" || target=="被激将防" 
			|| target=="被南蛮" || target=="青龙偃月刀" || target=="被借刀" || target=="无懈" || target=="救命")){
				isAdd = true;
			}
		}else if(card=="颂词"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0);
		}else if(card=="排异"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.paiyiList.size() > 0 && game.useCount(card) == 0);
		}else if(card=="奇策"){
			isAdd = (game.canPlay() && gameState.turnFlag == 1 && gameState.responseLevel == 0 && look > 0 && game.useCount(card) == 0);		
		}else if(card=="龙魂"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0);
			// Same pattern as 蛊惑, but "被挑衅" and "被护驾" are not in the accepted requests.
			if(gameState.responseLevel > 0 && (target=="被杀" || target=="被万箭" || target=="被决斗" || target=="被激将攻" || target=="被激将防" 
			|| target=="被南蛮" || target=="青龙偃月刀" || target=="被借刀" || target=="无懈" || target=="救命")){
				isAdd = true;
			}
		}else if(card=="急袭"){
			isAdd = (game.jixiList.size() > 0 && game.canPlay() && gameState.turnFlag == 1 && gameState.responseLevel == 0);		
		}else if(card=="直谏"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.equipHandCount() > 0);			
		}else if(card=="眩惑"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.countCards("红桃","") > 0);		
		}else if(card=="灭计"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.handCardCount() > 0);			
		}else if(card=="反间!"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.handCardCount() > 0);			
		}else if(card=="挑衅" || card=="甘露"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0);			
		}else if(card=="连环" || card=="苦肉" || card=="涅槃" || card=="奇谋" || card=="极武"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0);			
		}else if(card=="国色!" || card=="苦肉!" || card=="散谣"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0);			
		}else if(card=="商店"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0);			
		}else if(card=="荐言" || card=="明鉴" || card=="激诏" || card=="怃戎" || card=="怀异"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0);			
		}else if(card=="焚城" || card=="燕语" || card=="解烦"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0);			
		}else if(card=="峻刑1"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0);			
		}else if(card=="仁德"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0);			
		}else if(card=="神愤"){
			// This needs at least 6 rage. For example, a rageCount of 5 keeps it unavailable.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.rageCount >= 6 && game.useCount(card) == 0);			
		}else if(card=="绽火"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.junlue >= 1 && game.useCount(card) == 0);			
		}else if(card=="振赡"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.zs == 0);			
		}else if(card=="罪论"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && (game.zuiluna==0||game.zuilunb==0));			
		}else if(card=="立牧"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.limuFlag == 0);			
		}else if(card=="品第"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && (game.pindia <=0||game.pindib <=0||game.pindic <=0));			
		}else if(card=="鼓舌!"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.handCardCount() > 0);			
		}else if(card=="活墨"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.wl==0 && (game.hma <=0||game.hmb <=0||game.hmd <=0));			
		}else if(card=="枪舞"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.qw == 0);			
		}else if(card=="温酒"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.wj == 0);			
		}else if(card=="慎行"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.cardCount() >= 2);			
		}else if(card=="除疠"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.cardCount() > 0 && game.useCount(card) == 0);			
		}else if(card=="心战!"){
			// Either condition is enough. For example, with maxHp 3, holding 4 hand cards
			// qualifies even if extraCount does not exceed hp.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && (game.handCardCount() > game.maxHp || game.extraCount() > game.hp));			
		}else if(card=="胆守"){
			// The player must hold one more card than danshou. For example, a danshou of 2
			// requires a cardCount of 3.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.cardCount() >= game.danshou+1);			
		}else if(card=="血祭"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.maxHp > game.hp && game.useCount(card) == 0);			
		}else if(card=="去疾"){
			// The player must be wounded and hold at least as many cards as the missing hp. For
			// example, maxHp 4 and hp 1 require 3 cards.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && (game.maxHp - game.hp) > 0 && game.cardCount() >= (game.maxHp - game.hp) && game.useCount(card) == 0);			
		}else if(card=="陷嗣1"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.attackAllowed());			
		}else if(card=="心惔"){
			// The size minus 1 must be positive, so fen needs at least 2 entries.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.fen.size()-1 > 0 && game.useCount(card) == 0);			
		}else if(card=="问卦1"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.handCardCount() != 0);			
		}else if(card=="纵欲"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.wl == 0 && game.zy == 0);			
		}else if(card=="密诏"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.handCardCount() > 0 && game.useCount(card) == 0);			
		}else if(card=="战绝"){
			// zjmp - 1 <= 0 holds only while zjmp is 1 or less.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.canPlay() && game.handCardCount() != 0 && (game.zjmp-1 <=0));			
		}else if(card=="止戈"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.handCardCount() > game.hp);			
		}else if(card=="弓骑"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0);			
		}else if(card=="断粮" || card=="乱击" || card=="乱击1" || card=="国色" || card=="奇袭"){
			isAdd = (gameState.turnFlag == 1 && game.canPlay() && gameState.responseLevel == 0);			
		}else if(card=="盗书" || card=="飞军1" || card=="尚义" || card=="问卦" || card=="游侠" || card=="诋毁" || card=="安国" || card=="挟缠"
				|| card=="散谣" || card=="谋诛" || card=="花枪" || card=="朝凰" || card=="奋迅" || card=="宴诛" || card=="缔盟" || card=="献州" 
				|| card=="乱武" || card=="强袭" || card=="天义"
				|| card=="义绝" || card=="反间" || card=="峻刑" || card=="结姻" || card=="离间" || card=="伪溃"
				|| card=="青囊" || card=="资援" || card=="过论" || card=="黩武" || card=="乱嗣" || card=="挑拨"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0);			
		}else if(card=="审时"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.zhskill("审时", "①") && game.useCount(card) == 0);			
		}else if(card=="制衡"){
			// Under the "极略" tag, 制衡 also needs zhihengExtra above 0.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.cardCount() > 0 && (!game.hasTag("极略") || game.zhihengExtra > 0));			
		}else if(card=="断发"){
			// This stays usable until duanfa reaches maxHp. For example, with maxHp 4 the values 0
			// through 3 allow it.
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.cardCount() > 0 && game.duanfa < game.maxHp);			
		}else if(card=="戡难"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.handCardCount() > 0 && game.kn < game.hp);			
		}else if(card=="驱虎" || card=="鼓舌" || card=="陷阵" || card=="厚颜" || card=="劫袭" || card=="探虎" || card=="咒缚" || card=="伏杀"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card)==0 && look>0);			
		}else if(card=="双雄"){
			isAdd = (gameState.turnFlag==1 && game.canPlay() && gameState.responseLevel==0 && look>0 && gameState.shuangxiongCard!="");		
		}else if(card=="火计"){
			isAdd = (gameState.turnFlag == 1 && game.canPlay() && gameState.responseLevel == 0);			
		}else if(card=="投喂"){
			isAdd = (gameState.turnFlag == 1 && game.canPlay() && gameState.responseLevel == 0);			
		}else if(card=="蛮王"){
			isAdd = (gameState.turnFlag == 1 && game.canPlay() && gameState.responseLevel == 0);			
		}else if(card=="黄天" || card=="制霸"){
			isAdd = (gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.lordSkillReady(card));			
		}else if(card=="护驾"){
			// 护驾 is only a response to "被杀" or "被万箭", and only while lordAskFlag is 0.
			if((target == "被杀" || target == "被万箭") && game.lordAskFlag == 0){
				isAdd = true;			
			}
		}else if(card=="倾国"){
			if(target == "被杀" || target == "被万箭" || target == "被护驾"){
				isAdd = true;			
			}
		}else if(card=="节绒"){
			if(target == "被杀" || target == "被万箭" || target == "被护驾" ){
				isAdd = true;			
			}
		}else if(card=="激将"){
			// When responding, lordAskFlag must be 0. On an idle own turn it follows
			// attackAllowed(), and extraAttackAllowed() can still turn it on.
			if(target == "被决斗" || target == "被南蛮" || target == "被借刀" || target == "被乱武" || target == "被借箭" || target == "被挑衅"){
				if(game.lordAskFlag == 0){
					isAdd = true;
				}
			}else if(gameState.turnFlag == 1 && gameState.responseLevel == 0){
				isAdd = game.attackAllowed();	
				if(game.extraAttackAllowed()){
					isAdd = true;
				}
			}
		}else if(card=="父魂!" || card=="蛇矛" || card=="武圣"){
			// When responding to any of these requests, the skill is allowed without checking
			// attackAllowed().
			if(target == "被激将攻" || target == "被激将防" || target == "被决斗" || target == "被南蛮" || target == "被借刀" || target == "青龙偃月刀" || target == "被借箭" || target == "被挑衅"){
				isAdd = true;			
			}else if(gameState.turnFlag == 1 && gameState.responseLevel == 0){
				if(card=="蛇矛"){
					// On its own turn, 蛇矛 is not offered while the target is one of these names.
					if(target != "制衡" && target != "峻刑" && target != "强袭1" && target != "强袭2" && target != "离间" && target != "拆"){
						isAdd = game.attackAllowed();	
						if(game.extraAttackAllowed()){
							isAdd = true;
						}						
					}
				}else{
					isAdd = game.attackAllowed();	
					if(game.extraAttackAllowed()){
						isAdd = true;
					}
				}
			}
		}else if(card=="急救"){
			// 急救 applies only to a "救命" request outside the player's own turn.
			if(target == "救命" && gameState.turnFlag != 1){
				isAdd = true;
			}
		}else if(card=="酒诗"){
			// When dying, selfDying must be 1. On an idle own turn, wineFlag must be 0. Both paths
			// need the player not turned over, wl at 0 and no "禁酒" tag.
			if(target == "救命" && gameState.selfDying==1 && !game.turnedOver && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;
			}else if(gameState.turnFlag == 1 && gameState.responseLevel == 0  && game.wineFlag == 0 && !game.turnedOver && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;	
			}					
		}else if(card=="酒池"){
			// This is the same as 酒诗, except that being turned over does not block it.
			if(target == "救命" && gameState.selfDying==1 && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;
			}else if(gameState.turnFlag == 1 && gameState.responseLevel == 0  && game.wineFlag == 0 && game.wl == 0 && !game.hasTag("禁酒")){
				isAdd = true;	
			}
		}else if(card=="芳魂"){
			// With my at 0 or below, 芳魂 is never available, whatever the request.
			if(game.my > 0){
				if(target == "被杀" || target == "被护驾" || target == "被万箭" || target == "被决斗" || target == "被激将攻" || target == "被激将防" 
					|| target == "被南蛮" || target == "被借刀" || target == "被挑衅" || target == "被借箭" || target == "青龙偃月刀"){
					isAdd = true;			
				}else if(gameState.turnFlag == 1 && gameState.responseLevel == 0){
					isAdd = game.attackAllowed();
					if(game.extraAttackAllowed()){
						isAdd = true;
					}
				}
			}
		}else if(card=="龙胆"){
			if(target == "被杀" || target == "被护驾" || target == "被万箭" || target == "被决斗" || target == "被激将攻" || target == "被激将防" 
				|| target == "被南蛮" || target == "被借刀" || target == "被挑衅" || target == "被借箭" || target == "青龙偃月刀"){
				isAdd = true;	
			}else if(gameState.turnFlag == 1 && gameState.responseLevel == 0){
				isAdd = game.attackAllowed();
				if(game.extraAttackAllowed()){
					isAdd = true;
				}
			}
		}else if(card=="解围2" || card=="看破"){
			// These skills only answer a "无懈" request and also need canPlay().
			if(target == "无懈" && game.canPlay()){
				isAdd = true;			
			}
		}else if(card=="节钺"){
			// 节钺 covers both attack-type requests and "无懈". The latter path additionally needs
			// canPlay().
			if(target == "被杀" || target == "被护驾" || target == "被万箭"){
				isAdd = true;			
			}else if(target == "无懈" && game.canPlay()){
				isAdd = true;			
			}
		}else if(card=="离魂"){
			if(gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount("离魂") == 0 && game.handCardCount() > 0){
				isAdd = true;	
			}
		}else if(card=="无前"){
			// This needs at least 2 rage, with no per-turn use limit.
			if(gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.rageCount >= 2){
				isAdd = true;	
			}
		}else if(card=="攻心" || card=="匡弼" || card=="抉择" || card=="暴戾" || card=="堰守"){
			if(gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}else if(card=="明策"){
			if(gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0 && game.cardCount() > 0){
				isAdd = true;	
			}
		}else if(card=="安恤"){
			if(gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}else if(card=="安恤!"){
			if(gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}else if(card=="业炎"){
			if(gameState.turnFlag == 1 && gameState.responseLevel == 0 && game.useCount(card) == 0){
				isAdd = true;	
			}
		}
		// The result is returned as an int flag rather than a boolean, 1 meaning usable.
		return isAdd ? 1 : 0;
	}

	

}
