package excel.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import excel.game.GameState;

/**
 * Board surface. hitTest maps touches to layout regions, and the render helpers build fixed-size
 * icon bitmaps that fall back to drawn placeholders and flag the missing file in game2.
 */
public final class GameBoardView extends SurfaceView implements GestureDetector.OnGestureListener,
			SurfaceHolder.Callback, View.OnTouchListener
{
	/**
	 * Must be loaded before renderVerticalLabelIcon takes its text path. It is drawn unscaled at
	 * the origin, so it should already match the icon size.
	 */
	Bitmap ambushBitmap;					// 文字图标背景
	Bitmap overlayBitmap;

	/**
	 * Shared by the fallback drawings, which recolour it and leave it on the last colour set. It
	 * must be created before any fallback runs.
	 */
	private Paint fillPaint = null;			// 填充画笔
	private Paint blackCenterLargeTextPaint = null;	// 文本画笔
    private Paint linePaint = null;			// 线条画笔

	/**
	 * Baseline step for vertical labels. With 20, a two-character name sits at 36 and 56.
	 */
	private float bigTextSize;             // 竖排文字行距
	/**
	 * Layout multipliers: every hit box is given in units times these. Each region's first two
	 * fields are its top-left corner and its last two its bottom-right corner.
	 */
	private float unitHeight;				// 画面单位高
    private float unitWidth;				// 画面单位宽
	private float unitScale;

	  // 第一个区域
    private float cardLeft;
	private float handTop;
    private float counterRight;
	private float innerBottom;
	  // 第二个区域
    private float leftSlot2X;
	private float leftSlot2Y;
	private float rightSlot2X;
	private float rightSlot2Y;
	  // 第三个区域
    private float leftSlot3X;
	private float leftSlot3Y;
	private float midRight;
	private float midBottom;
	  // 第四个区域
    private float centerLeft;
	private float centerTop;
	private float centerRight;
	private float centerBottom;
	  // 第五个区域
    private float leftSlot5X;
	private float leftSlot5Y;
	private float rightRight;
	private float rightBottom;
	  // 第六个区域
	private float farLeft;
	private float farTop;
	private float farRight;
    private float farBottom;
	  // 第七个区域
    private float edgeLeft;
	private float edgeTop;
	private float edgeRight;
	private float edgeBottom;

    public ExcelSGS game2;
    public GameState gameState;				//游戏状态

    // 根据触点返回区域代码：99 区域主体，32 右下角标，28-31 各行；无效或该行无牌时返回 0
    private int hitTest(int paramInt, float paramFloat1, float paramFloat2)
    {
      int i = 0;
      // Seat 0 always yields 0, whatever the point.
      if (paramInt == 0)
      {
        i = 0;
      }
      else
      {
        // Order matters: body, then corner mark, then rows. The corner box overlaps the lower
        // rows, so a touch there reports 32, not a row. All comparisons are strict, so points on
        // an edge or in the one-unit gaps between bands return 0. Example: handTop 100 and
        // unitHeight 2 give a body at y 100–182 and row 28 at y 184–212. Any of the seven regions
        // matches, not just the one for paramInt.
        if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop&&paramFloat2<handTop+unitHeight*41 ||
        	paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y&&paramFloat2<leftSlot2Y+unitHeight*41 ||
        	paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y&&paramFloat2<leftSlot3Y+unitHeight*41 ||
        	paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop&&paramFloat2<centerTop+unitHeight*41 ||
        	paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y&&paramFloat2<leftSlot5Y+unitHeight*41 ||
        	paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop&&paramFloat2<farTop+unitHeight*41 ||
        	paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop&&paramFloat2<edgeTop+unitHeight*41)
        	i = 99;
        else if(paramFloat1>counterRight-unitWidth*18&&paramFloat1<counterRight&&paramFloat2>innerBottom-unitHeight*18&&paramFloat2<innerBottom ||
          	paramFloat1>rightSlot2X-unitWidth*18&&paramFloat1<rightSlot2X&&paramFloat2>rightSlot2Y-unitHeight*18&&paramFloat2<rightSlot2Y ||
          	paramFloat1>midRight-unitWidth*18&&paramFloat1<midRight&&paramFloat2>midBottom-unitHeight*18&&paramFloat2<midBottom ||
          	paramFloat1>centerRight-unitWidth*18&&paramFloat1<centerRight&&paramFloat2>centerBottom-unitHeight*18&&paramFloat2<centerBottom ||
          	paramFloat1>rightRight-unitWidth*18&&paramFloat1<rightRight&&paramFloat2>rightBottom-unitHeight*18&&paramFloat2<rightBottom ||
          	paramFloat1>farRight-unitWidth*18&&paramFloat1<farRight&&paramFloat2>farBottom-unitHeight*18&&paramFloat2<farBottom ||
          	paramFloat1>edgeRight-unitWidth*18&&paramFloat1<edgeRight&&paramFloat2>edgeBottom-unitHeight*18&&paramFloat2<edgeBottom)
        	i = 32;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+unitHeight*42&&paramFloat2<handTop+unitHeight*56 ||
          	paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+unitHeight*42&&paramFloat2<leftSlot2Y+unitHeight*56 ||
          	paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+unitHeight*42&&paramFloat2<leftSlot3Y+unitHeight*56 ||
          	paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+unitHeight*42&&paramFloat2<centerTop+unitHeight*56 ||
          	paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+unitHeight*42&&paramFloat2<leftSlot5Y+unitHeight*56 ||
          	paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+unitHeight*42&&paramFloat2<farTop+unitHeight*56 ||
          	paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+unitHeight*42&&paramFloat2<edgeTop+unitHeight*56)
        	i = 28;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+57*unitHeight&&paramFloat2<handTop+71*unitHeight ||
          	paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+57*unitHeight&&paramFloat2<leftSlot2Y+71*unitHeight ||
          	paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+57*unitHeight&&paramFloat2<leftSlot3Y+71*unitHeight ||
          	paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+57*unitHeight&&paramFloat2<centerTop+71*unitHeight ||
          	paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+57*unitHeight&&paramFloat2<leftSlot5Y+71*unitHeight ||
          	paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+57*unitHeight&&paramFloat2<farTop+71*unitHeight ||
          	paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+57*unitHeight&&paramFloat2<edgeTop+71*unitHeight)
        	i = 29;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+72*unitHeight&&paramFloat2<handTop+86*unitHeight ||
         	 paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+72*unitHeight&&paramFloat2<leftSlot2Y+86*unitHeight ||
         	 paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+72*unitHeight&&paramFloat2<leftSlot3Y+86*unitHeight ||
         	 paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+72*unitHeight&&paramFloat2<centerTop+86*unitHeight ||
         	 paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+72*unitHeight&&paramFloat2<leftSlot5Y+86*unitHeight ||
         	 paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+72*unitHeight&&paramFloat2<farTop+86*unitHeight ||
         	 paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+72*unitHeight&&paramFloat2<edgeTop+86*unitHeight)
        	i = 30;
        else if(paramFloat1>cardLeft&&paramFloat1<cardLeft+unitWidth*75&&paramFloat2>handTop+87*unitHeight&&paramFloat2<innerBottom ||
         		paramFloat1>leftSlot2X&&paramFloat1<leftSlot2X+unitWidth*75&&paramFloat2>leftSlot2Y+87*unitHeight&&paramFloat2<rightSlot2Y ||
         		paramFloat1>leftSlot3X&&paramFloat1<leftSlot3X+unitWidth*75&&paramFloat2>leftSlot3Y+87*unitHeight&&paramFloat2<midBottom ||
         		paramFloat1>centerLeft&&paramFloat1<centerLeft+unitWidth*75&&paramFloat2>centerTop+87*unitHeight&&paramFloat2<centerBottom ||
         		paramFloat1>leftSlot5X&&paramFloat1<leftSlot5X+unitWidth*75&&paramFloat2>leftSlot5Y+87*unitHeight&&paramFloat2<rightBottom ||
         		paramFloat1>farLeft&&paramFloat1<farLeft+unitWidth*75&&paramFloat2>farTop+87*unitHeight&&paramFloat2<farBottom ||
         		paramFloat1>edgeLeft&&paramFloat1<edgeLeft+unitWidth*75&&paramFloat2>edgeTop+87*unitHeight&&paramFloat2<edgeBottom)
        	i = 31;

        if (i == 0)
          i = 0;
        else
        {
          // Only row codes 28–31 are checked against cards; 32 and 99 pass through unchanged.
          switch (i)
          {
          case 32:
            i = 32;
            break;
          case 99:
            i = 99;
            break;
          default:
            // The row code goes straight to suitCount on paramInt's slot, so paramInt must be a
            // valid playerSlots index.
            if (gameState.playerSlots[paramInt].suitCount(i) == 0)
              i = 0;
            break;
          }
        }
      }
      return i;
    }
    
	private Bitmap loadIconOrPlaceholder(int state, String path, float w, float h) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		// Decoding scales by 240/160 = 1.5. The result is stretched to w×h anyway, so this affects
		// only decoded size and memory.
		op.inDensity = 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);
		// Sizes are truncated to int. Below 1 the size becomes 0, which createBitmap rejects.
		Bitmap bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bm);
		try{
			// decodeFile returns null for a missing or unreadable file, and drawing null then
			// throws into the catch.
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+path, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w),
			        (int)(h)), null);
		}catch(Exception e){
			// State 1 draws red, state 2 gray, and any other state leaves the bitmap transparent.
			// The radius is h/2−1, so with w = h = 40 the circle spans 1..39.
			if(state==1){
				fillPaint.setColor(Color.RED);
				cv.drawCircle(w/2, h/2, h/2-1, fillPaint);
			}
			else if(state==2){
				fillPaint.setColor(Color.GRAY);
				cv.drawCircle(w/2, h/2, h/2-1, fillPaint);
			}
			// Records the relative path, while the tile helpers record the full path. Each failure
			// overwrites the last one.
			game2.resourcesComplete = false; game2.missingImage = path;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}
	
	// 绘制竖排单字符上图标
	private Bitmap renderVerticalLabelIcon(String name, 
			String imagePath,
			float w, float h) {
		BitmapFactory.Options op 		= new BitmapFactory.Options();
		op.inDensity 	= 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);

		Bitmap bm = Bitmap.createBitmap((int)(w), (int)(h), Bitmap.Config.ARGB_8888);  //生成
		Canvas cv = new Canvas(bm);

		boolean errorH = false;
		// With text icons on, no file is read at all.
		if(!game2.useTextIcons)
		try{
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+imagePath, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w),
			        (int)(h)), null);
		}catch(Exception e){
			errorH = true;
			game2.resourcesComplete = false;
			game2.missingImage = imagePath;
		}
		if(errorH||game2.useTextIcons)
		{
			cv.drawBitmap(ambushBitmap, 0.0F, 0.0F, null);
		// Names under three characters are centred lower, at 1.8 and 2.8 steps. Longer names start
		// at 0.8 and stop after four characters.
		if(name.length()<3)//名字长度只有两个字
		{
			for(int i=0;i<name.length()&&i<2;i++)
				drawCenteredText(name.substring(i, i+1), w/2,(float) (bigTextSize*(1.8+i)),cv, blackCenterLargeTextPaint);
		}
		else {
			for(int i=0;i<name.length()&&i<4;i++)
				drawCenteredText(name.substring(i, i+1), w/2,(float) (bigTextSize*(0.8+i)),cv, blackCenterLargeTextPaint);
		}
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}
	
	// 按比例截取图片上部绘制图标
	private Bitmap renderScaledTile(String name, 
			String imagePath,
			float w, float h, float ratio,
			Paint tp) {
		BitmapFactory.Options op 		= new BitmapFactory.Options();
		op.inDensity 	= 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);

		// The output is only the top part: h = 100 with ratio 0.5 gives a bitmap 50 pixels tall.
		Bitmap bm = Bitmap.createBitmap((int)(w*1), (int)(h*ratio), Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bm);
		try{
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+imagePath, op);
			// The source rectangle takes the same top fraction of the decoded image, so its
			// proportions are kept.
			cv.drawBitmap(b, 
					new Rect(0,0,
							(int)(b.getWidth()*1), 
							(int)(b.getHeight()*ratio)), 
					new Rect(
					        0, 
					        0, 
					        (int)(w*1),
					        (int)(h*ratio)), null);
		}catch(Exception e){
			cv.drawRoundRect(new RectF(0,0,w-1,h-1),2,2, linePaint);
			drawCenteredText(name, w/2, 20f*unitScale, cv, tp);
			game2.resourcesComplete = false; game2.missingImage = game2.rootPath+"/ExcelSGS/drawable/"+imagePath;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}
	
	// 绘制文字图标
	private Bitmap renderTextTile(String name, 
			String imagePath,
			float w, float h,
			Paint tp) {
		BitmapFactory.Options op 		= new BitmapFactory.Options();
		op.inDensity 	= 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);

		Bitmap bm = Bitmap.createBitmap((int)(w), (int)(h), Bitmap.Config.ARGB_8888);  //生成
		Canvas cv = new Canvas(bm);
		try{
			Bitmap b 		= BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+imagePath, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w),
			        (int)(h)), null);
		}catch(Exception e){
			cv.drawRoundRect(new RectF(0,0,w-1,h-1),2,2, linePaint);
			drawCenteredText(name, w/2, 20f*unitScale, cv, tp);
			game2.resourcesComplete = false; game2.missingImage = game2.rootPath+"/ExcelSGS/drawable/"+imagePath;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}
	
	// 绘制带边框的图标
	private Bitmap renderFramedIcon(String path, boolean mode, 
			float w, float h) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inDensity = 160;
		op.inTargetDensity = (int) (op.inDensity * 1.5);
		Bitmap bm = Bitmap.createBitmap((int)w, (int)h, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(bm);
		try{
			Bitmap b = BitmapFactory.decodeFile(game2.rootPath+"/ExcelSGS/drawable/"+path, op);
			cv.drawBitmap(b, null, new Rect(
			        0, 
			        0, 
			        (int)(w), 
			        (int)(h)), null);
		}catch(Exception e){
			// Three layers: a 1-pixel dark red rim, a 1-pixel white ring, then a translucent fill.
			// The white shows through that fill.
			fillPaint.setColor(0xFF990000);
			cv.drawRoundRect(new RectF(0,0,w,h), 4, 4, fillPaint);
			fillPaint.setColor(Color.WHITE);
			cv.drawRoundRect(new RectF(1,1,w-1,h-1), 4, 4, fillPaint);
			// The mode picks the tint, and both colours have alpha below FF.
			if(mode)
				fillPaint.setColor(0xF0842B00);
			else
				fillPaint.setColor(0xA1808080);
			cv.drawRoundRect(new RectF(2,2,w-2,h-2), 4, 4, fillPaint);
			game2.resourcesComplete = false; game2.missingImage = path;
		}
		cv.save(Canvas.ALL_SAVE_FLAG);
		return bm;
	}

}
