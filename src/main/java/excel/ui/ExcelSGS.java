package excel.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import excel.game.CardLibrary;
import excel.game.GameState;

/**
 * The program's Activity: it holds the screen metrics of the 480 x 320 design area, the helpers
 * that place controls in rootLayout, the saved settings of the "ExcelSGS.Setting" file, and the
 * menu that opens each screen.
 */
public class ExcelSGS extends Activity {
	public AbsoluteLayout rootLayout = null;
	public GameState gameState = null;
	public SharedPreferences prefs = null;
	public float screenWidth = 480;
	public float screenHeight = 320;
	public float screenScaleX = 1;
	public float screenScaleY = 1;
	public float offsetX = 0;
	public float offsetY = 0;
	public Bitmap backgroundBitmap = null;
	public Bitmap overlayBitmap = null;
	public float overlayX = 0;
	public float overlayY = 0;
	/** The screen shown now; null while the menu is shown. */
	View currentScreen = null;

	public float meanScale = 1;
	public Bitmap logoBitmap = null;
	public float logoWidth = 0;
	public String rootPath = "";
	public boolean resourcesComplete = true;
	/** Draws icons as text instead of reading image files. */
	public boolean useTextIcons = false;
	public String missingImage = "";
	public int fps = 30;

	// Level, user, version and licence values: none is earned or unlocked here, and no key is made.
	public int level = 0;
	public int userId = 0;
	public int versionCode = 0;
	public int versionKey = 0;
	public int keyHash = 0;
	public String keyPartA = "";
	public String keyPartB = "";
	public boolean devBuild = false;
	public int modulusA = 97;
	public int modulusB = 13;
	public int checkA = 0;
	public int checkB = 0;
	public int bonusLevel = 0;
	public int blockFlag = 0;
	public int dailyLimit = 0;
	public int ccUsed = 0;
	public int freeTrial = 0;
	public String latestVersion = "";
	public String updateDate = "";
	public int judgeCount = 0;
	public int gameMode = 0;

	// The battle to start and its state while it runs.
	public int modeCode = 5;
	public boolean demoMode = false;
	public int heroPickMode = 0;
	public int extraOption = 0;
	public boolean autoSetup = false;
	public volatile boolean paused = false;
	public boolean discarding = false;
	/** The board's look: 2 draws the background; 3 is the second stage of 虎牢关. */
	public int displayMode = 2;
	public int screenMode = 2;
	public boolean soundEnabled = true;
	public boolean soundInAutoPlay = true;
	public boolean soundPaused = false;
	public boolean locked = false;
	public boolean pendingHelp = false;
	public boolean showAltPortrait = false;
	public boolean flatButtons = false;
	public boolean detailMode = false;
	public boolean jnt = false;
	public boolean lightTheme = false;
	public boolean hideLoyalty = false;
	public boolean showAllRoles = false;
	public boolean rolesRevealed = false;
	/** The 蜀汉传 heroes in other modes; no setting switches them on. */
	public boolean shuhanGenerals = false;

	// Settings, loaded from the "ExcelSGS.Setting" file before any screen is built.
	public boolean bkSoundOn = true;
	public boolean actSoundOn = true;
	public boolean nightMode = false;
	public boolean autoMarkRebel = false;
	public boolean dualSideBySide = false;
	public boolean simpleMode = false;
	public boolean shoushaGenerals = false;
	public boolean extendedGenerals = false;
	public boolean shenhuaGenerals = false;
	public boolean shenmoGenerals = false;
	public boolean godGenerals = true;
	public boolean spGenerals = false;
	public boolean emingGenerals = false;
	public boolean yijiangGenerals = false;
	public boolean junzhengCards = false;
	public boolean mayiCards = false;
	public boolean xinghuoGenerals = false;
	public boolean jiexianGenerals = false;
	public boolean guozhanGenerals = false;
	public boolean diyEnabled = false;
	public int aiWaitMillis = 800;
	public int playerWait = 15;
	public int ZZnum = 0;
	public String Identity = "随机";
	public String latestNews = "";
	public String newsDate = "";
	public String statsHtml = "";
	public int wjdly = 0;
	public int luxun = 0;
	public int jielvmeng = 0;

	/** The background music, while it plays. */
	private android.media.MediaPlayer music = null;

	/**
	 * Takes the messages of the screens and the game thread: 40/41 background music on/off (the
	 * setting), 43/42 sound on/off in a battle, 44 a restarted game (its music starts again).
	 */
	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 41 || msg.what == 42 || msg.what == 44) {
				stopMusic();
			}
			if (msg.what == 40 || msg.what == 43 || msg.what == 44) {
				playMusic();
			}
		}
	};

	/** Plays the user's music file (SD folder ExcelSGS/raw/bkmusic.ogg) in a loop; the program ships none. */
	final void playMusic() {
		java.io.File file = new java.io.File(CardLibrary.soundPath, "bkmusic.ogg");
		if (music != null || !bkSoundOn || !soundEnabled || !file.isFile()) {
			return;
		}
		music = new android.media.MediaPlayer();
		try {
			music.setDataSource(file.getPath());
			music.setLooping(true);
			music.prepare();
			music.start();
		} catch (java.io.IOException e) {
			stopMusic();
		}
	}

	final void stopMusic() {
		if (music != null) {
			music.release();
			music = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		screenScaleX = screenWidth / 480.0f;
		screenScaleY = screenHeight / 320.0f;
		meanScale = (screenScaleX + screenScaleY) / 2.0f;
		rootPath = android.os.Environment.getExternalStorageDirectory().getPath();
		CardLibrary.soundPath = rootPath + "/ExcelSGS/raw";
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			versionCode = 0;
		}
		// The integrity values that resetGame checks are kept in step with what they guard.
		checkA = versionCode % modulusA;
		checkB = level * modulusB;
		rootLayout = new AbsoluteLayout(this);
		setContentView(rootLayout);
		loadSettings();
		gameState = new GameState(this);
		backgroundBitmap = loadResourceBitmap(R.drawable.background, screenWidth, screenHeight);
		overlayBitmap = loadResourceBitmap(R.drawable.overlay, screenWidth, 24.0f * screenScaleY);
		logoBitmap = loadResourceBitmap(R.drawable.logo, 120.0f * meanScale, 40.0f * meanScale);
		logoWidth = logoBitmap.getWidth();
		showMenu();
		playMusic();
	}

	@Override
	protected void onDestroy() {
		stopMusic();
		super.onDestroy();
	}

	/** Reads every saved key back into its field. */
	final void loadSettings() {
		prefs = getSharedPreferences("ExcelSGS.Setting", 0);
		bkSoundOn = prefs.getBoolean("BKSound", bkSoundOn);
		actSoundOn = prefs.getBoolean("ActSound", actSoundOn);
		nightMode = prefs.getBoolean("NightMod", nightMode);
		autoMarkRebel = prefs.getBoolean("AutoBiaofan", autoMarkRebel);
		dualSideBySide = prefs.getBoolean("Feng", dualSideBySide);
		simpleMode = prefs.getBoolean("Huo", simpleMode);
		shoushaGenerals = prefs.getBoolean("Lin", shoushaGenerals);
		extendedGenerals = prefs.getBoolean("Shan", extendedGenerals);
		shenhuaGenerals = prefs.getBoolean("Jun", shenhuaGenerals);
		shenmoGenerals = prefs.getBoolean("Mayi", shenmoGenerals);
		godGenerals = prefs.getBoolean("ShenMo", godGenerals);
		spGenerals = prefs.getBoolean("EMing", spGenerals);
		emingGenerals = prefs.getBoolean("SPWujiang", emingGenerals);
		yijiangGenerals = prefs.getBoolean("Shenjiang", yijiangGenerals);
		junzhengCards = prefs.getBoolean("Jianjie", junzhengCards);
		mayiCards = prefs.getBoolean("LRSJ", mayiCards);
		xinghuoGenerals = prefs.getBoolean("Xinghuo", xinghuoGenerals);
		jiexianGenerals = prefs.getBoolean("Jiexian", jiexianGenerals);
		guozhanGenerals = prefs.getBoolean("Guozhan", guozhanGenerals);
		diyEnabled = prefs.getBoolean("DIYFLAG", diyEnabled);
		aiWaitMillis = prefs.getInt("AIWait", aiWaitMillis);
		playerWait = prefs.getInt("PlayerWait", playerWait);
		ZZnum = prefs.getInt("iZZnum", ZZnum);
		Identity = prefs.getString("Identity", Identity);
		CardLibrary.diyName = prefs.getString("DIYNAME", CardLibrary.diyName);
		CardLibrary.diySex = prefs.getString("DIYSEX", CardLibrary.diySex);
		CardLibrary.diyFaction = prefs.getString("DIYSHILI", CardLibrary.diyFaction);
		CardLibrary.diyHp = prefs.getInt("DIYTILI_INT", CardLibrary.diyHp);
		CardLibrary.diySkill1 = prefs.getString("DIYJINENG1", CardLibrary.diySkill1);
		CardLibrary.diySkill2 = prefs.getString("DIYJINENG2", CardLibrary.diySkill2);
		CardLibrary.diySkill3 = prefs.getString("DIYJINENG3", CardLibrary.diySkill3);
		CardLibrary.diySkill4 = prefs.getString("DIYJINENG4", CardLibrary.diySkill4);
		readStats();
	}

	private void readStats() {
		statsHtml = "总局数：" + prefs.getInt("StatGames", 0) + "<br>胜利局数：" + prefs.getInt("StatWins", 0)
				+ "<br>喝汤次数：" + prefs.getInt("StatSoup", 0) + "<br>逃跑次数：" + prefs.getInt("StatEscapes", 0);
	}

	/**
	 * Counts a battle in the statistics of settings page 3: a finished game, a win of seat 1's
	 * side (喝汤 when seat 1 fell in it), or an escape (a battle left before its end).
	 */
	public final void countGame(boolean won, boolean fell, boolean escaped) {
		count(escaped ? "StatEscapes" : "StatGames");
		if (won) {
			count("StatWins");
		}
		if (won && fell) {
			count("StatSoup");
		}
		readStats();
	}

	private void count(String key) {
		saveInt(key, prefs.getInt(key, 0) + 1);
	}

	final void saveBoolean(String key, boolean value) {
		prefs.edit().putBoolean(key, value).apply();
	}

	final void saveInt(String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	final void saveString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	/** Applies displayMode to the board; the game thread calls it, so it runs on the UI thread. */
	public final void refresh() {
		runOnUiThread(() -> screenMode = displayMode);
	}

	/** Draws the player's attention before a prompt: a short vibration. */
	public final void notifyPrompt() {
		((android.os.Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
	}

	/** Hands a saved image on with Android's share intent. */
	public final void shareImage(String path) {
		java.io.File file = new java.io.File(path);
		android.net.Uri uri = android.net.Uri.fromFile(file);
		if (android.os.Build.VERSION.SDK_INT >= 29) {
			// Other apps cannot read this app's folder there: the image goes through the media store.
			android.content.ContentValues values = new android.content.ContentValues();
			values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, file.getName());
			values.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
			uri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			try (java.io.OutputStream out = getContentResolver().openOutputStream(uri)) {
				java.nio.file.Files.copy(file.toPath(), out);
			} catch (java.io.IOException e) {
				e.printStackTrace();
				return;
			}
		}
		// A file Uri may leave the app only without the default policy that forbids it.
		android.os.StrictMode.setVmPolicy(new android.os.StrictMode.VmPolicy.Builder().build());
		android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_SEND);
		intent.setType("image/png");
		intent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
		startActivity(android.content.Intent.createChooser(intent, "分享"));
	}

	/** A bitmap from the assets, scaled to width x height. */
	public final Bitmap loadAssetBitmap(String file, float width, float height) {
		try (java.io.InputStream in = getAssets().open(file)) {
			return Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in), Math.max(1, (int) width), Math.max(1, (int) height), true);
		} catch (java.io.IOException e) {
			resourcesComplete = false;
			missingImage = file;
			return Bitmap.createBitmap(Math.max(1, (int) width), Math.max(1, (int) height), Bitmap.Config.ARGB_8888);
		}
	}

	final void setJudgeCount(int count) {
		judgeCount = count;
	}

	/** The menu: one control for each screen and battle mode, and the options of a battle. */
	final void showMenu() {
		rootLayout.removeAllViews();
		currentScreen = null;
		String[] modes = { "五人局", "八人局", "1V1", "KOF", "3V3", "蜀汉传", "虎牢关", "自动演示" };
		int[] codes = { 5, 8, 11, 22, 33, 88, 90, 5 };
		for (int i = 0; i < modes.length; i++) {
			final int code = codes[i];
			final boolean demo = i == modes.length - 1;
			addMenuButton(modes[i], i / 4, i % 4).setOnClickListener(v -> startBattle(code, demo));
		}
		Button pick = addMenuButton("点将：" + (heroPickMode == 1 ? "开" : "关"), 2, 0);
		pick.setOnClickListener(v -> {
			heroPickMode = 1 - heroPickMode;
			pick.setText("点将：" + (heroPickMode == 1 ? "开" : "关"));
		});
		Button dual = addMenuButton("双将：" + (extraOption == 1 ? "开" : "关"), 2, 1);
		dual.setOnClickListener(v -> {
			extraOption = 1 - extraOption;
			dual.setText("双将：" + (extraOption == 1 ? "开" : "关"));
		});
		addMenuButton("帮助信息", 2, 2).setOnClickListener(v -> {
			rootLayout.removeAllViews();
			currentScreen = new GuideView(this, this);
		});
		addMenuButton("游戏设置", 2, 3).setOnClickListener(v -> {
			rootLayout.removeAllViews();
			currentScreen = new GameSettingsView(this, this);
		});
	}

	private Button addMenuButton(String text, int column, int row) {
		Button button = new Button(this);
		button.setText(text);
		rootLayout.addView(button, new AbsoluteLayout.LayoutParams((int) (120 * screenScaleX), (int) (45 * screenScaleY),
				(int) (offsetX + (40 + 140 * column) * screenScaleX), (int) (offsetY + (60 + 60 * row) * screenScaleY)));
		return button;
	}

	/** Starts a battle of the given mode on a new board; demo lets the AI play every seat. */
	final void startBattle(int mode, boolean demo) {
		modeCode = mode;
		demoMode = demo;
		paused = false;
		gameState = new GameState(this);
		rootLayout.removeAllViews();
		GameBoardView board = new GameBoardView(this, this);
		rootLayout.addView(board, new AbsoluteLayout.LayoutParams((int) screenWidth, (int) screenHeight, 0, 0));
		currentScreen = board;
	}

	@Override
	public void onBackPressed() {
		if (currentScreen instanceof GameBoardView) {
			if (gameState.gameStatus == 0 && !gameState.autoPlay) {
				countGame(false, false, true);
			}
			// Every wait of the game thread ends once the game is decided.
			gameState.gameStatus = 8;
			paused = false;
		}
		if (currentScreen != null) {
			showMenu();
		} else {
			finish();
		}
	}

	final Bitmap loadResourceBitmap(int resId, float width, float height) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) width), Math.max(1, (int) height), true);
	}

	private <T extends View> T place(T view, float width, float height, float x, float y) {
		rootLayout.addView(view, new AbsoluteLayout.LayoutParams((int) width, (int) height, (int) x, (int) y));
		return view;
	}

	final ImageButton addImageButton(int resId, float width, float height, float x, float y) {
		ImageButton button = place(new ImageButton(this), width, height, x, y);
		button.setBackground(null);
		button.setPadding(0, 0, 0, 0);
		button.setImageBitmap(loadResourceBitmap(resId, width, height));
		return button;
	}

	final ImageButton addToggleButton(Bitmap on, Bitmap off, boolean state, float width, float height, float x, float y) {
		ImageButton button = place(new ImageButton(this), width, height, x, y);
		button.setBackground(null);
		button.setPadding(0, 0, 0, 0);
		button.setImageBitmap(state ? on : off);
		return button;
	}

	final TextView addTextView(float width, float height, float x, float y) {
		return place(new TextView(this), width, height, x, y);
	}

	final ImageView addImageView(float width, float height, float x, float y) {
		return place(new ImageView(this), width, height, x, y);
	}

	final EditText addEditText(float width, float height, float x, float y) {
		EditText edit = place(new EditText(this), width, height, x, y);
		edit.setSingleLine();
		return edit;
	}

	final void showMessage(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/** A text dialog closed with Back; withButton adds a confirm button too. */
	final void showDialog(String text, String title, boolean withButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(text);
		if (withButton) {
			builder.setPositiveButton("确定", null);
		}
		builder.show();
	}
}
