package excel.ui;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.ArrayList;

import excel.core.CardHelper;
import excel.game.CardLibrary;
import excel.core.CardRules;
import excel.game.GameController;
import excel.game.GameState;
import excel.game.Plan;
import excel.game.Player;

/**
 * 游戏界面绘制器
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener,SurfaceHolder.Callback,View.OnTouchListener{
/**
 * Selection state shared with the controller. resolveAction zeroes most of the counters below on
 * every call.
 */
public int heroIndex;
public ArrayList highlightedList;
public  Player game;
public boolean active=false;
public GameController controller;
public  GameState gameState; 
public String actionName;
public String action;//当前动作
private 	int activeIndex;
private int activeValue;
public int stealCount;
public int selectedSeat;
public boolean canConfirm;//启动确认
public boolean actionCancelled;
public 	String statusText;
private int currentPage;
private int firstIndex;
      Bitmap bitmap;
      Path path = new Path();
      private int burstCount;
      private int chainCount;  
/**
 * Recomputes the prompt text, the target marks and canConfirm from the current action, actionName
 * and selected cards. Every call starts from zeroed counters and canConfirm false, so a result
 * never depends on the previous call. Names in the grouped empty branches below skip the
 * single-card section and are handled by selected-card count at the end.
 */
private void resolveAction(int actionCard)
  {
	  int usedCount=0;
	  Plan plan = new Plan();
	  canConfirm =false;
	  actionCancelled=false;
	  firstIndex=0;
	  heroIndex=0;
	  activeValue=0;
	  stealCount=0;
	  currentPage=0;
	  burstCount=0;
	  chainCount=0;
	  selectedSeat=0;
	  int remainingCount=game.getCardCount();
	  if(action=="\u6b66\u795e")action="";
	  // 需要选多张牌的动作，在后面按已选张数处理
	  if(actionName=="\u4ec1\u5fb7" || actionName=="\u8d44\u63f4" || actionName=="\u8c26\u96c5" || actionName=="\u79d8\u8ba1\u7ed9\u724c"
			  || actionName=="\u9187\u91aa" || actionName=="\u5cfb\u52111")
	  {
	  }
	  else if(action=="\u5236\u8861" || action=="\u65ad\u53d1" || action=="\u5cfb\u5211" || actionName=="\u7ed3\u59fb"
			  || actionName=="\u8d2f\u77f3\u65a7" || actionName=="\u56fe\u5b88\u5f03\u724c" || actionName=="\u4e71\u51fb"
			  || actionName=="\u4e71\u51fb1" || actionName=="\u597d\u65bd\u7ed9\u724c" || actionName=="\u5f03\u724c"
			  || actionName=="\u9057\u8ba1" || actionName=="\u5927\u4e1a\u708e\u5f03\u724c" || actionName=="\u88ab\u521a\u70c8"
			  || actionName=="\u7389\u73ba\u4e22\u5931")
	  {
	  }
	  else if(action=="\u86c7\u77db" || action=="\u7236\u9b42!" || actionName=="\u88ab\u82f1\u9b42\u5f03\u724c"
			  || actionName=="\u88ab\u9882\u8bcd" || actionName=="\u5eb8\u8086\u5f03\u724c" || actionName=="\u53bb\u75be\u5f03\u724c")
	  {
	  }
	  else if(actionName=="\u80c6\u5b88\u5f03\u724c" || actionName=="\u88ab\u5321\u5f3c" || actionName=="\u5f03 \u724c"
			  || actionName=="\u5f15\u5175" || actionName=="\u4e49\u820d" || actionName=="\u79bb\u9b42\u7ed9\u724c"
			  || actionName=="\u7f14\u76df\u5f03\u724c")
	  {
	  }
	  else if(action=="\u9f99\u9b42" || action=="\u89e3\u56f42" || actionName=="\u88ab\u60b2\u6b4c\u5f03\u724c"
			  || actionName=="\u4e03\u661f\u9009\u724c")
	  {
	  }
	  else if(actionName=="\u4e03\u661f\u6362\u724c" || actionName=="\u901a\u535a\u6362\u724c"
			  || actionName=="\u88ab\u90c4\u7e20\u5f03\u724c" || action=="\u9ee9\u6b66")
	  {
	  }
	  else
	  {
		  if(action=="\u86ca\u60d1")
		  {
			  // For this action the card comes from activeIndex, not the parameter. Both a card
			  // and a chosen name are required.
			  actionCard=activeIndex;
			  if(actionCard==0 || gameState.chosenCardName=="")
			  {
				  canConfirm =false;
				  if(actionCard==0)statusText=gameState.chosenCardName+"(\u86ca\u60d1)\u3010\u8bf7\u9009\u62e9\u6253\u51fa\u7684\u624b\u724c\u3011";
				  if(gameState.chosenCardName=="")statusText="\u3010\u8bf7\u9009\u62e9\u86ca\u60d1\u540d\u79f0\u3011";
				  return;
			  }
		  }
		  int cardToPlay;
		  String cardType;
		  String btag;
		  if(actionCard>0)//判断出的牌
		  {
			  cardToPlay=game.getCardId(actionCard);
			  btag=game.getCardName(actionCard,action);
			  // Only hand indexes up to 20 qualify. The card tag, the card's suit and the owned
			  // skill must all match.
			  if(actionCard<=20 && btag=="\u6740" && CardLibrary.cards[cardToPlay].suit=="\u7ea2\u6843" && game.hasSkill("\u6b66\u795e"))action="\u6b66\u795e";
			  cardType=game.getCardType(actionCard);
		  }
		  else
		  {
			  // With no card picked, only this one action goes on, with cardToPlay 0 and a fixed
			  // type. Every other action returns here and leaves canConfirm false.
			  if(action!="\u5947\u7b56")
			  {
				  if(actionName=="\u653b\u5fc3\u9009\u724c")
				  {
					  statusText="\u8bf7\u9009\u62e9\u8981\u5904\u7406\u7684\u7ea2\u6843\u724c";
					  refreshActionList(actionName,"");
					  controller.logText("@@@!!!");
				  }
				  return;
			  }
			  if(gameState.chosenCardName=="")
			  {
				  canConfirm =false;
				  statusText="\u3010\u8bf7\u9009\u62e9\u5947\u7b56\u9526\u56ca\u724c\u540d\u79f0\u3011";
				  return;
			  }
			  btag=gameState.chosenCardName;
			  cardType="\u9526\u56ca\u724c";
			  cardToPlay=0;
		  }
		  if(actionName=="\u70c8\u5203\u51fa\u724c" || actionName=="\u8fc7\u8bba " || actionName=="\u9f13\u820c\u51fa\u724c"
				  || actionName=="\u88ab\u9a71\u864e" || actionName=="\u88ab\u9f13\u820c" || actionName=="\u88ab\u9677\u9635"
				  || actionName=="\u88ab\u539a\u989c" || actionName=="\u88ab\u52ab\u88ad" || actionName=="\u88ab\u63a2\u864e"
				  || actionName=="\u9b3c\u624d" || actionName=="\u7f13\u91ca" || actionName=="\u7c73\u9053"
				  || actionName=="\u9b3c\u9053" || actionName=="\u8840\u796d\u5f03\u724c" || actionName=="\u88ab\u661f\u821e")
			  canConfirm=true;
		  else if(actionName=="\u56fd\u8272!\u9009\u724c" || actionName=="\u7acb\u7267\u9009\u724c" || actionName=="\u88ab\u96cc\u96c4"
				  || actionName=="\u88ab\u5236\u9738" || actionName=="\u653e\u706b\u653b" || actionName=="\u88ab\u706b\u653b"
				  || actionName=="\u88ab\u5929\u4e49")
			  canConfirm=true;
		  else if(actionName=="\u88ab\u4e49\u7edd" || actionName=="\u88ab\u6221\u96be" || actionName=="\u9752\u9f99\u5043\u6708\u5200"
				  || actionName=="\u65e0\u61c8" || actionName=="\u6025\u6551" || actionName=="\u6551\u547d"
				  || actionName=="\u60b2\u6b4c\u5f03\u724c" || actionName=="\u8865\u76ca" || actionName=="\u653b\u5fc3\u9009\u724c"
				  || actionName=="\u88ab\u6311\u62e8" || actionName=="\u6177\u5ffe")
			  canConfirm=true;
		  else if(actionName=="\u90c4\u7e201" || actionName=="\u706d\u8ba11" || actionName=="\u706d\u8ba12" || actionName=="\u90c4\u7e202")
			  canConfirm=true;
		  else if(actionName=="\u88ab\u7b14\u4f10" || actionName=="\u5c6f\u50a8" || actionName=="\u534f\u7a46"
				  || actionName=="\u6e29\u9152" || actionName=="\u6743\u8ba1")
			  canConfirm=true;
		  else if(actionName=="\u88ab\u6069\u6028")
		  {
			  canConfirm =true;
		  }
		  else if(actionName=="\u88ab\u66b4\u653f")
		  {
			  canConfirm =true;
		  }
		  else if(actionName=="\u56fe\u5b88\u7ed9\u724c")
		  {
			  // Targets are prepared but canConfirm stays false, so confirmation waits for a seat
			  // choice.
			  game.prepareTushouTargets();
			  statusText="\u8bf7\u9009\u62e9\u56fe\u5b88\u7684\u89d2\u8272";
		  }
		  else if(actionName=="\u76f4\u8c0f")
		  {
			  game.markZhijianTargets(actionCard,plan );
		  }
		  else if(actionName=="\u7834\u4eab\u4e50" || actionName=="\u7834\u5cfb\u5211" || actionName=="\u88ab\u89e3\u56f4"
				  || actionName=="\u91cd\u94f8\u6740" || actionName=="\u54c1\u7b2c\u5f03\u724c" || actionName=="\u636e\u5b88"
				  || actionName=="\u5f03\u624b\u724c" || actionName=="\u76d7\u4e66\u7ed9\u724c" || actionName=="\u88ab\u6069\u6028 "
				  || actionName=="\u95ee\u5366\u653e\u724c" || actionName=="\u95ee\u5366\u7ed9\u724c" || actionName=="\u7834\u706d\u8ba1"
				  || actionName=="\u6b8b\u8680\u5f03\u724c" || actionName=="\u9f13\u820c\u5f03\u724c" || actionName=="\u88ab\u82e6\u8089"
				  || actionName=="\u98de\u519b\u7ed9\u724c" || actionName=="\u98de\u519b\u5f03\u724c " || actionName=="\u5ba1\u65f6\u7ed9\u724c"
				  || actionName=="\u89e3 \u56f4" || actionName=="\u88ab\u80c6\u5b88" || actionName=="\u88ab\u9a81\u679c"
				  || actionName=="\u88ab\u6d3b\u58a8" || actionName=="\u7aed\u7f181" || actionName=="\u7aed\u7f182"
				  || actionName=="\u5e03\u65bd\u9009\u724c" || actionName=="\u6b62\u6208\u7ed9\u724c" || actionName=="\u98de\u519b\u5f03\u724c"
				  || actionName=="\u6c34\u88ad\u5f03\u724c" || actionName=="\u5de7\u53d8" || actionName=="\u88ab\u501f\u7bad"
				  || actionName=="\u88ab\u6311\u8845")
			  canConfirm=true;
		  else if(actionName=="\u653e\u6743")
		  {
			  // Marks seats 2 through 8 inclusive that are alive. Seats 0 and 1 are never marked,
			  // and playerSlots needs at least 9 entries.
			  for(int i=2;i<=8;i++)
				  if(!gameState.playerSlots[i].dead)
					  gameState.playerSlots[i].selectState=1;
		  }
		  else if(actionName=="\u9a71\u864e")
		  {
			  controller.cardHelper.findTargets(game,"\u9a71\u864e",plan );
		  }
		  else if(actionName=="\u9f13\u820c")
		  {
			  controller.cardHelper.findTargets(game,"\u9f13\u820c",plan );
		  }
		  else if(actionName=="\u5929\u4e49")
		  {
			  controller.cardHelper.findTargets(game,"\u5929\u4e49",plan );
		  }
		  else if(actionName=="\u4e49\u7edd")
		  {
			  controller.cardHelper.findTargets(game,"\u4e49\u7edd",plan );
		  }
		  else if(actionName=="\u6221\u96be")
		  {
			  controller.cardHelper.findTargets(game,"\u6221\u96be",plan );
		  }
		  else if(action=="\u9752\u56ca")
		  {
			  controller.cardHelper.findAllyTargets( game,"\u9752\u56ca",plan);
			  actionName="\u9752\u56ca";
		  }
		  else if(action=="\u5492\u7f1a")
		  {
			  actionName ="\u5492\u7f1a";
			  game.prepareZhoufu();
		  }
		  else if(action=="\u4f0f\u6740")
		  {
			  actionName ="\u4f0f\u6740";
			  game.markFushaTargets(plan);
		  }
		  else if(action=="\u9677\u9635")
		  {
			  // Once actionName takes the action's value, later status text and later calls see
			  // this name. The method returns with a prompt either way; canConfirm stays false
			  // until a target is picked.
			  actionName="\u9677\u9635";
			  if(controller.cardHelper.findTargets(game, "\u9677\u9635", plan ))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u9677\u9635\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u9677\u9635\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u539a\u989c")
		  {
			  actionName="\u539a\u989c";
			  if(controller.cardHelper.findTargets(game, "\u539a\u989c", plan))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u539a\u989c\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u539a\u989c\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u52ab\u88ad")
		  {
			  actionName="\u52ab\u88ad";
			  if(controller.cardHelper.findTargets(game, "\u52ab\u88ad", plan))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u52ab\u88ad\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u52ab\u88ad\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u63a2\u864e")
		  {
			  actionName="\u63a2\u864e";
			  if(controller.cardHelper.findTargets(game, "\u63a2\u864e", plan))
			  {
				  statusText="\u8bf7\u9009\u62e9\u3010\u63a2\u864e\u3011\u7684\u5bf9\u8c61";
				  return ;
			  }
			  statusText="\u6ca1\u6709\u3010\u63a2\u864e\u3011\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(action=="\u7729\u60d1")
		  {
			  game.markSkillTargets(plan );
			  actionName="\u7729\u60d1";
		  }
		  else if(action=="\u706d\u8ba1")
		  {
			  game.markSkillTargets(plan );
			  actionName="\u706d\u8ba1";
		  }
		  else if(action=="\u53cd\u95f4!")
		  {
			  game.markSkillTargets(plan );
			  actionName="\u53cd\u95f4!";
		  }
		  else if(actionName=="\u7b14\u4f10")
		  {
			  game.markBifaTargets(plan);
			  canConfirm =false;
		  }
		  else if(actionName=="\u660e\u7b56")
		  {
			  game.markMingceTargets(plan);
		  }
		  else if(actionName=="\u6d41\u79bb")
		  {
			  controller.cardHelper.findLiuliTargets( game, "\u6d41\u79bb", "", cardToPlay,gameState.liuliSource,plan);
		  }
		  else if(actionName=="\u5929\u9999" || actionName=="\u795e\u901f2")
		  {
			  controller.cardHelper.findTargets( game,"",plan );
		  }
		  else if(action=="\u5f3a\u88ad2")
		  {
			  // A counter of 2 or more blocks the action for this turn.
			  if(game.qiangxi-2 >= 0)
			  {
				  resetTurn();
				  statusText="\u672c\u56de\u5408\u5185\u5f3a\u88ad2\u5df2\u7528\u8fc7";
				  return;
			  }
			  if(!controller.cardHelper.findCardTargets( game,"\u5f3a\u88ad","",cardToPlay,plan ))
			  {
				  resetTurn();
				  statusText="\u6ca1\u6709\u53ef\u5f3a\u88ad\u5bf9\u8c61\uff01";
				  return;
			  }
			  actionName="\u5f3a\u88ad2";
		  }
		  else if(actionName=="\u79bb\u95f4")
		  {
			  controller.cardHelper.findTargets( game,"\u79bb\u95f41",plan );
			  statusText=actionName+":\u8bf7\u9009\u62e9\u5148\u51fa\u6740\u7684\u5bf9\u8c61";
			  return ;
		  }
		  else if(actionName=="\u88ab\u6740" || actionName=="\u88ab\u4e07\u7bad" || actionName=="\u88ab\u62a4\u9a7e")
		  {
			  // During these responses, only a card with this one tag enables confirm.
			  if(btag=="\u95ea")
				  canConfirm=true;
		  }
		  else if(actionName=="\u88ab\u51b3\u6597" || actionName=="\u88ab\u5357\u86ee" || actionName=="\u88ab\u6fc0\u5c06\u653b"
				  || actionName=="\u88ab\u6fc0\u5c06\u9632" || (actionName=="\u88ab\u501f\u5200" | actionName=="\u88ab\u4e71\u6b66"))
		  {
			  // Any of the three tags counts as a valid response here.
			  if(btag=="\u6740" || btag=="\u96f7\u6740" || btag=="\u706b\u6740")
				  canConfirm=true;
		  }
		  else if(actionName=="\u65e0\u61c8")
		  {
			  if(btag=="\u65e0\u61c8\u53ef\u51fb"){
				  canConfirm=true;
			  }
		  }
		  else if(actionName=="\u4fee\u7f57")
		  {
			  canConfirm=true;
		  }
		  else if(actionName=="\u79bb\u9b42")
		  {
			  if(game.markLihunTargets(plan))
			  {
				  statusText="\u3010\u8bf7\u9009\u79bb\u9b42\u7684\u5bf9\u8c61\u3011";
				  return ;
			  }
			  statusText="\u3010\u6ca1\u6709\u79bb\u9b42\u7684\u5bf9\u8c61\u3011";
			  return ;
		  }
		  else
		  {
			  // Fallback for ordinary play. actionName is cleared first, so a failed target search
			  // returns with it still empty and canConfirm false.
			  resetTurn();
			  actionName="";
			  if(action=="\u5236\u9738")
			  {
				  actionName="\u5236\u9738";
				  if(game.markZhibaTargets(plan))
				  {
					  statusText="\u8bf7\u9009\u62e9"+actionName+"\u7684\u5bf9\u8c61";
					  return;
				  }
				  statusText="\u6ca1\u6709"+actionName+"\u7684\u5bf9\u8c61";
				  return;
			  }
			  if(btag=="\u6740" || btag=="\u96f7\u6740" || btag=="\u706b\u6740")
			  {
				  if(!controller.cardHelper.findCardTargets(game,"\u6740",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u6740\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u6740";
			  }
			  else if(btag=="\u8fc7\u6cb3\u62c6\u6865")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u62c6",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u62c6\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u62c6";
			  }
			  else if(btag=="\u4e50\u4e0d\u601d\u8700")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u4e50",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u4e50\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u4e50";
			  }
			  else if(btag=="\u5175\u7cae\u5bf8\u65ad")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u65ad",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u65ad\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u65ad";
			  }
			  else if(btag=="\u706b\u653b")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u706b\u653b",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u706b\u653b\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u706b\u653b";
			  }
			  else if(btag=="\u987a\u624b\u7275\u7f8a")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u987a",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u987a\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u987a";
			  }
			  else if(btag=="\u51b3\u6597")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u51b3\u6597",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u51b3\u6597\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u51b3\u6597";
			  }
			  else if(btag=="\u8fc7\u6cb3\u62c6\u68651")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u8fc7\u6cb3\u62c6\u68651",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u62c6\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u8fc7\u6cb3\u62c6\u68651";
			  }
			  else if(btag=="\u6b32\u64d2\u6545\u7eb5")
			  {
				  if(!controller.cardHelper.findCardTargets(game, "\u6b32\u64d2",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u53ef\u64d2\u5bf9\u8c61\uff01";
					  return;
				  }
				  actionName="\u6b32\u64d2";
			  }
			  else if(btag=="\u501f\u5200\u6740\u4eba")
			  {
				  stealCount=0;
				  currentPage=0;
				  if(!controller.cardHelper.findCardTargets(game, "\u501f\u5200",action,cardToPlay,plan))
				  {
					  statusText="\u6ca1\u6709\u73a9\u5bb6\u6709\u6b66\u5668\uff01";
					  return;
				  }
				  actionName="\u501f\u5200";
			  }
			  else if(action=="\u9ec4\u5929" && (btag=="\u95ea" || btag=="\u95ea\u7535"))
			  {
				  actionName="\u9ec4\u5929";
				  if(game.markHuangtianTargets(plan))
				  {
					  statusText="\u8bf7\u9009\u62e9"+actionName+"\u7684\u5bf9\u8c61";
					  return;
				  }
				  statusText="\u6ca1\u6709"+actionName+"\u7684\u5bf9\u8c61";
				  return;
			  }
			  else if(btag=="\u95ea" || btag=="\u65e0\u61c8\u53ef\u51fb")
			  {
				  actionName="";
				  statusText="\u60a8\u73b0\u5728\u4e0d\u80fd\u591f\u51fa\u3010"+btag+"\u3011";
			  }
			  else if(btag=="\u6843" || btag=="\u65e0\u4e2d\u751f\u6709" || btag=="\u5357\u86ee\u5165\u4fb5" || btag=="\u4e07\u7bad\u9f50\u53d1"
					  || btag=="\u4e94\u8c37\u4e30\u767b"
					  || btag=="\u4ee5\u9038\u5f85\u52b3" || btag=="\u8349\u8239\u501f\u7bad" || btag=="\u671b\u6885\u6b62\u6e34"
					  || btag=="\u6c34\u6df9\u4e03\u519b" || btag=="\u6843\u56ed\u7ed3\u4e49")
			  {
				  actionName="";
				  canConfirm=true;
			  }
			  else if(btag=="\u95ea\u7535")
			  {
				  if(!CardRules.canPlay(game,actionCard))
				  {
					  actionName="";
					  statusText="\u60a8\u73b0\u5728\u4e0d\u80fd\u591f\u51fa\u6b64\u3010"+btag+"\u3011";
				  }
				  else
				  {
					  actionName="";
					  canConfirm=true;
				  }
			  }
			  else if(btag=="\u94c1\u7d22\u8fde\u73af")
			  {
				  // Unlike the other searches, this result is ignored and confirm is enabled
				  // whether or not targets were found.
				  controller.cardHelper.findCardTargets(game, "\u8fde\u73af",action,cardToPlay,plan);
				  actionName="\u8fde\u73af";
				  statusText="\u8bf7\u51b3\u5b9a\u8fdb\u884c\u8fde\u73af\u8fd8\u662f\u8fdb\u884c\u91cd\u94f8";
				  canConfirm=true;
			  }
			  else if(btag=="\u9152")
			  {
				  actionName="\u559d\u9152";
				  canConfirm=true;
			  }
			  else
			  {
				  actionName="";
				  canConfirm=true;
			  }
		  }
		  // An empty actionName means the card needs no target step. The status shows the card
		  // name with its type, or with the action for the two actions that play a chosen name
		  // instead of a hand card.
		  if(actionName=="")
		  {
			  if(action!="\u86ca\u60d1" && action!="\u5947\u7b56")
			  {
				  // In this one mode combination, a card of this type sets actionCancelled and
				  // returns before the generic status line.
				  if(gameState.ZG==0 && gameState.mode==90 && cardType=="\u6b66\u5668" )
				  {
					  actionCancelled=true;
					  statusText=btag+"(\u88c5\u5907\u6216\u91cd\u94f8)";
					  return;
				  }
				  statusText=btag+"("+cardType+")";
				  return ;
			  }
			  statusText=btag+"("+action+")";
			  return ;
		  }
		  if(actionName=="\u6740" && game.canUseSkill("\u795e\u621f"))
		  {
			  if(action=="")
			  {
				  statusText=actionName+"(\u795e\u621f)\u53ef\u4ee5\u6740\u591a\u4eba\uff01";
				  return;
			  }
			  statusText=actionName+"("+action+"+\u795e\u621f)\u53ef\u4ee5\u6740\u591a\u4eba\uff01";
			  return;
		  }
		  // The action is added in brackets only when it differs from actionName. The branches
		  // above that copy action into actionName therefore show the bare name.
		  if(action!="" && !actionName.equals(action))
		  {
			  statusText=actionName+"("+action+")";
			  return;
		  }
		  statusText=actionName;
		  return;
	  }
	  // 按已选牌的张数处理
	  int logCount=highlightedList.size();
	  if(actionName=="\u4e03\u661f\u9009\u724c")
	  {
		  if(logCount==7)
		  {
			  statusText=actionName+"(7/7)";
			  canConfirm=true;
		  }
		  else
		  {
			  statusText=actionName+"("+logCount+"/7)";
		  }
	  }
	  else if(actionName=="\u5927\u4e1a\u708e\u5f03\u724c")
	  {
		  if(logCount==4 && game.checkDayeCards(highlightedList))canConfirm=true;
	  }
	  else
	  {
		  if(actionName=="\u4e03\u661f\u6362\u724c")
		  {
			  int needCount=0;
			  // needCount counts the selectedCards entries above 0. Confirm needs a non-zero
			  // logCount equal to it, so 2 marked and 2 hand cards pass, and 2 against 3 does not.
			  // Entries must be Integer, or the cast throws.
			  for(int i=0;i<gameState.selectedCards.size();i++)
			  {
				  if(((Integer)gameState.selectedCards.get(i)).intValue() >0)needCount++;
			  }
			  statusText=actionName+"("+needCount+"\u3010\u661f\u3011\u6362"+logCount+"\u624b\u724c";
			  if(logCount>0 && logCount==needCount)
			  {
				  canConfirm=true;
				  return;
			  }
			  if(logCount==0 && needCount==0)
			  {
				  statusText="\u8bf7\u9009\u62e9\u8981\u66ff\u6362\u7684\u3010\u661f\u3011\u548c\u624b\u724c";
			  }
			  return;
		  }
		  if(actionName=="\u901a\u535a\u6362\u724c")
		  {
			  int needCount=0;
			  for(int i=0;i<gameState.selectedCards.size();i++)
			  {
				  if(((Integer)gameState.selectedCards.get(i)).intValue()>0)needCount++;
			  }
			  statusText=actionName+"("+logCount+"\u624b\u724c\u6362"+needCount+"\u201c\u4e66\u201d";
			  if(logCount>0 && logCount==needCount)
			  {
				  canConfirm=true;
				  return;
			  }
			  if(logCount==0 && needCount==0)
			  {
				  statusText="\u8bf7\u9009\u62e9\u8981\u66ff\u6362\u7684\u624b\u724c\u548c\u201c\u4e66\u201d";
			  }
			  return;
		  }
		  if(actionName=="\u88ab\u82f1\u9b42\u5f03\u724c")
		  {
			  if(logCount==gameState.yinghunCount)canConfirm=true;
		  }
		  else
		  {
			  if(action=="\u9ee9\u6b66")
			  {
				  actionName="\u9ee9\u6b66";
				  resetTurn();
				  game.markDuwuTargets(highlightedList);
				  statusText="\u8bf7\u9009\u62e9\u9ee9\u6b66\u7684\u5bf9\u8c61("+logCount+"\u4f53\u529b)";
				  return ;
			  }
			  if(actionName=="\u88ab\u9882\u8bcd")
			  {
				  if(logCount==2)canConfirm=true;
			  }
			  else if(actionName=="\u5eb8\u8086\u5f03\u724c")
			  {
				  if(logCount==controller.cardHelper.getKingdomCount() )
					  canConfirm=true;
			  }
			  else if(actionName=="\u53bb\u75be\u5f03\u724c")
			  {
				  // The count must equal the missing hit points. With maxHp 4 and hp 1 that is 3
				  // cards; at full hp it is 0.
				  if(logCount==(game.maxHp-game.hp) )canConfirm=true;
			  }
			  else if(actionName=="\u80c6\u5b88\u5f03\u724c")
			  {
				  // One more than danshou, so danshou 0 needs 1 card and danshou 2 needs 3.
				  if(logCount==(game.danshou +1)) canConfirm=true;
			  }
			  else if(actionName=="\u88ab\u5321\u5f3c")
			  {
				  // Any count from 1 to 3 is accepted.
				  if(logCount>0 && logCount<4) canConfirm=true;
			  }
			  else if(actionName=="\u5f03 \u724c")
			  {
				  if(logCount==game.qipai ) canConfirm=true;
			  }
			  else if(actionName=="\u4e49\u820d")
			  {
				  if(logCount==2)
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u79bb\u9b42\u7ed9\u724c")
			  {
				  if(logCount==gameState.lihunCount )
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u79d8\u8ba1\u7ed9\u724c")
			  {
				  if(logCount==game.qipai )
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u88ab\u60b2\u6b4c\u5f03\u724c")
			  {
				  if(logCount==2)
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u7f14\u76df\u5f03\u724c")
			  {
				  if(logCount==gameState.dimengCount)
				  { canConfirm=true;   }
			  }
			  else if(actionName=="\u8d2f\u77f3\u65a7" || actionName=="\u56fe\u5b88\u5f03\u724c")
			  {
				  if(logCount==2) canConfirm=true;	
			  } 
			  else if(action=="\u5236\u8861")
			  {
				  actionName="\u5236\u8861";
				  if(logCount>0)canConfirm=true;
			  }
			  else if(action=="\u65ad\u53d1")
			  {
				  actionName="\u65ad\u53d1";
				  if(logCount>0 )
				  {
					  // The running total duanfa plus this selection may not exceed maxHp. With
					  // duanfa 2 and maxHp 4, 2 cards pass and 3 cards (total 5) are rejected.
					  if(game.duanfa+logCount>game.maxHp )
					  {
						  resetTurn();
						  statusText="\u65ad\u53d1\u603b\u6570\u548c\u4e0d\u80fd\u8d85\u8fc7\u4f53\u529b\u4e0a\u9650";
						  return ;
					  }
					  canConfirm=true;
				  }
			  }
			  else if(actionName=="\u8c26\u96c5" || actionName=="\u5f15\u5175")
			  {
				  canConfirm=true;	
			  } 
			  else  if(actionName=="\u9187\u91aa")
			  {
				  canConfirm=true;
			  }
			  else if(action=="\u5cfb\u5211")
			  {
				  actionName="\u5cfb\u5211";
				  if(logCount>0)canConfirm=true;
			  }
			  else if(actionName=="\u5f03\u724c")
			  {
				  usedCount=game.getDiscardCount();
				  if(logCount==usedCount) canConfirm=true;
			  }
			  else if(actionName=="\u4ec1\u5fb7" || actionName=="\u5cfb\u52111" || actionName=="\u9057\u8ba1")
			  {
				  // In this mode the total may not exceed 2. With rendeCount 1, one more card
				  // passes and two are rejected.
				  if(gameState.mode==90 && gameState.ZG==0 && actionName=="\u4ec1\u5fb7" && game.rendeCount+logCount>2)
				  {
					  resetTurn();
					  statusText="\u6a21\u5f0f\u9650\u5236\uff0c\u4e0d\u5141\u8bb8\u4ec1\u5fb7\u8d85\u8fc7\u4e24\u5f20\u624b\u724c";
					  return;
				  }
				  // With cards selected, this only marks ally targets; canConfirm stays false
				  // until one is chosen.
				  if(logCount>0)
				  {
					  controller.cardHelper.findAllyTargets(game, "\u6551",plan );
				  }
				  else  resetTurn();
			  }
			  else if(actionName=="\u88ab\u521a\u70c8" || actionName=="\u88ab\u90c4\u7e20\u5f03\u724c")
			  {
				  if(logCount==2)
				  {
					  canConfirm=true;
				  }
			  }
			  else if(actionName=="\u597d\u65bd\u7ed9\u724c")
			  {
				  if(logCount==gameState.haoshiCount)
				  {
					  canConfirm=true;
				  }
			  }
			  else if(actionName=="\u7389\u73ba\u4e22\u5931")
			  {
				  // && binds tighter than ||, so this accepts either exactly two cards, or one
				  // card when the hand held exactly one card at entry. remainingCount is read once
				  // at the top, before any branch runs.
				  if(logCount==1 && remainingCount==1 || logCount==2)
				  {
					  canConfirm=true;   
				  }
			  }
			  else if(actionName=="\u7ed3\u59fb")
			  {
				  if(logCount==2)
				  {
					  controller.cardHelper.findAllyTargets(game, "\u7ed3\u59fb",plan );
				  }
				  else resetTurn();
			  } 
			  else if(actionName=="\u8d44\u63f4")
			  {
				  if(logCount<=0)
				  {
					  statusText="\u8bf7\u9009\u62e9\u4efb\u610f\u5f20\u70b9\u6570\u4e4b\u548c\u4e3a13\u7684\u624b\u724c";
					  return;
				  }
				  // Sums the points of all selected cards. Only an exact 13 moves on to target
				  // marking, so 6 and 7 pass, 6 and 8 (14) fail, and 1, 5 and 7 pass. Order does
				  // not affect the sum.
				  int pointSum=0;
				  int index=highlightedList.size();
				  while(index>0)
				  {
					  index--;
					  int handIndex=(Integer)highlightedList.get(index);
					  pointSum+=CardHelper.getPoint(game.getCardId(handIndex));
				  }
				  if(13==pointSum)
				  {
					  statusText="\u8bf7\u9009\u62e9\u8d44\u63f4\u7684\u76ee\u6807";
					  controller.cardHelper.findAllyTargets(game, "\u6551",plan );
					  return;
				  }
				  resetTurn();
				  statusText="\u5f53\u524d\u70b9\u6570\u548c\u4e3a"+pointSum;
				  return;
			  }
			  else if(actionName=="\u4e71\u51fb")
			  {
				  if(logCount!=2)
				  {
					  statusText="\u4e71\u51fb\u9700\u9009\u4e24\u5f20\u540c\u82b1\u8272\u624b\u724c";
					  return  ;
				  }
				  int firstCard=(Integer)highlightedList.get(0);
				  int secondCard=(Integer)highlightedList.get(1); 
				  int firstId=game.getCardId(firstCard);
				  int secondId=game.getCardId(secondCard);
				  // Confirm is allowed only when both cards report the same suit.
				  if(game.getSuit(firstId)==game.getSuit(secondId))
				  {
					  canConfirm=true;
					  statusText="\u8bf7\u70b9\u51fb\u786e\u8ba4\u4ee5\u53d1\u52a8\u4e71\u51fb";
					  return ;
				  }
				  statusText="\u4e71\u51fb\u6240\u9009\u4e24\u5f20\u624b\u724c\u82b1\u8272\u4e0d\u540c\uff01";
				  return ;
			  }
			  else if(actionName=="\u4e71\u51fb1")
			  {
				  if(logCount!=2)
				  {
					  statusText="\u4e71\u51fb1\u9700\u8981\u4e24\u5f20\u624b\u724c";
					  return ;
				  }
				  int firstCard=(Integer)highlightedList.get(0);
				  int secondCard=(Integer)highlightedList.get(1); 
				  int firstId=game.getCardId(firstCard);
				  int secondId=game.getCardId(secondCard);
				  String suit1=game.getSuit(firstId);
				  String suit2=game.getSuit(secondId);
				  // Neither card's suit may match any of luanjia, luanjib, luanjic or luanjid.
				  if((suit1 !=game.luanjia && suit2 !=game.luanjia) &&(suit1 !=game.luanjib && suit2 !=game.luanjib)
						  && (suit1!=game.luanjic && suit2 !=game.luanjic)
						  && (suit1!=game.luanjid && suit2!=game.luanjid))
				  {
					  canConfirm=true;
					  statusText="\u8bf7\u70b9\u51fb\u786e\u8ba4\u4ee5\u53d1\u52a8\u4e71\u51fb1";
					  return ;
				  }
				  statusText="\u6b64\u82b1\u8272\u672c\u56de\u5408\u5185\u5df2\u7ecf\u7528\u8fc7";
				  return;
			  }
		  }
		  // For the other actions only the two checks below apply. For these two actions, two
		  // cards either start a target search or, for the listed response names, enable confirm
		  // directly.
		  if(action!="\u7236\u9b42!" && action!="\u86c7\u77db")
		  {
			  if(action=="\u89e3\u56f42")
			  {
				  if(logCount!=0)
				  {
					  statusText="\u65e0\u61c8(\u89e3\u56f4)";
					  canConfirm=true; 
					  return;
				  }
				  statusText="\u8bf7\u9009\u62e9\u4e00\u5f20\u88c5\u5907\u533a\u5185\u7684\u724c";
				  canConfirm=false; 
				  return;
			  }
			  if(action=="\u9f99\u9b42")
			  {
				  // The count needed is hp, but never less than 1. hp 3 needs 3 cards; hp 0 or 1
				  // needs 1.
				  int needCount=(game.hp > 1)? game.hp : 1;
				  // While respondStage is positive, a matching count only enables confirm.
				  // Otherwise the chosen name decides between a target search and confirm.
				  if(gameState.respondStage > 0)
				  {
					  if(logCount==needCount)
					  {
						  canConfirm=true;
					  }
				  }
				  else 
				  {
					  resetTurn();
					  if(logCount==needCount)
					  {
						  if(gameState.longhunName=="\u706b\u6740")
						  {
							  actionName="\u6740";
							  controller.cardHelper.findTargets(game,"\u6740",plan );
						  }
						  else if(gameState.longhunName=="\u6843")
						  {
							  canConfirm=true;	
						  }
					  }
				  }
				  // The status lines are set in order, so a missing name prompt overrides the
				  // pick-cards prompt.
				  if(logCount!=0 && gameState.longhunName!="")
				  {
					  statusText=gameState.longhunName+"("+action+needCount+")";
					  return;
				  }
				  if(logCount==0)statusText=gameState.longhunName+"(\u9f99\u9b42"+needCount+")\u3010\u8bf7\u9009\u724c\u3011";
				  if(gameState.longhunName=="")statusText="\u3010\u8bf7\u9009\u9f99\u9b42\u540d\u79f0\u3011";
				  return;
			  }
		  }
		  else if(actionName!="\u88ab\u6311\u8845" && actionName!="\u88ab\u6fc0\u5c06\u653b" && actionName!="\u88ab\u6fc0\u5c06\u9632"
				  && actionName!="\u88ab\u501f\u5200" && actionName!="\u88ab\u51b3\u6597" && actionName!="\u88ab\u5357\u86ee")
		  {
			  if(logCount==2)
			  {
				  actionName="\u6740";
				  // If the skill still has uses left, the search takes it into account; otherwise
				  // a plain search runs.
				  if(game.hasSkill("\u5929\u4e49") && game.getSkillCount("\u5929\u4e49")>0)
				  {
					  controller.cardHelper.findTargetsWithSkill(game,"\u6740","\u5929\u4e49",plan);
				  }
				  else
				  {
					  controller.cardHelper.findTargets(game,"\u6740",plan);
				  }
			  }
			  else resetTurn();
		  }
		  else if(logCount==2)
		  {
			  canConfirm=true;
		  }
		  if(action=="")
		  {
			  statusText=actionName;
			  if(actionName=="\u5f03\u724c")
			  {
				  statusText="\u5f03\u724c("+usedCount+"\u5f20)";
			  }
		  }
		  else
		  {
			  statusText=actionName+"("+action+")";
		  }
	  }
  }
}
