package excel.game;

import excel.ui.ExcelSGS;

import java.util.ArrayList;

/**
 * Shared mutable state for one game. Every field is public and is read and written directly by
 * other classes, so the constructor is the only place that sets defaults.
 */
public final class GameState {
	public final int type1;
	public final int type2;
	public final int type3;
	public final int type4;
	public final int type5;
	public final int type6;
	public final int type7;
	public final int type8;
	public final int type9;
	public final int type10;
	public final int type11;
	public final int type12;
	public final int type13;
	public final int type14;
	public final int type15;
	public int SY;
	public int YY;
	public int ZG;
	public int bk;
	public int SVS;
	public int valueX;
	public int valueY;
	public int valueZ;
	public int valueA;
	public boolean flagA;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public boolean flagF;
	public int stage;
	public int countH;
	public int cj;
	public String lastText;
	public Player[] playerSlots;
	public Player currentPlayer;
	public boolean flagE2;
	public boolean flagF2;
	public int countG;
	public String[] suitNames;
	public String[] tacticNames;
	public String[] cardNames;
	public String[] attackNames;
	public String[] defenseNames;
	public String[] xzbl;
	public ArrayList cardsDeck;
	public ArrayList selectedCards;
	public ArrayList selectedFlags;
	public ArrayList listP;
	public ArrayList listQ;
	public ArrayList listR;
	public ArrayList listS;
	public ArrayList listF;
	public ArrayList listE;
	public ArrayList listD;
	public ArrayList listT;
	public ArrayList listU;
	public ArrayList listV;
	public ArrayList listW;
	public ArrayList listX;
	public ArrayList listY;
	public ArrayList listZ;
	public ArrayList listAa;
	public ArrayList listAb;
	public ArrayList listAc;
	public ArrayList listAd;
	public ArrayList listAe;
	public ArrayList listAf;
	public ArrayList listAg;
	public int yxls;
	public int countAh;
	public int countAi;
	public int countAj;
	public int countAk;
	public int countAl;
	public int countAm;
	public int countAn;
	public int countAo;
	public int countAp;
	public int countAq;
	public int countAr;
	public int countAs;
	public int countAt;
	public int countAu;
	public int countAv;
	public int countAw;
	public int countAx;
	public int countAy;
	public int countAz;
	public int countAA;
	public int countAB;
	public int countAC;
	public int countAD;
	public int countAE;
	public int countAF;
	public int countAG;
	public int countAH;
	public int countAI;
	public int countAJ;
	public int countAK;
	public int countAL;
	public int countAM;
	public boolean flagAN;
	public boolean flagAO;
	public boolean flagAP;
	public String whlw;
	public int whlwjz;
	public int whlwSlot;
	public int xyl;
	public int countAQ;
	public int countAR;
	public int countAS;
	public int countAT;
	public int countAU;
	public int countAV;
	public int countAW;
	public int countAX;
	public int countAY;
	public int countAZ;
	public int countBa;
	public int countBb;
	public int countBc;
	public String textBd;
	public int countBe;
	public int countBf;
	public String textBg;
	public String textBh;
	public String textBi;
	public String textBj;
	public String bkText;
	public String textBl;
	public String textBm;
	public String textBn;
	public String textBo;
	public String textBp;
	public String textBq;
	public String textBr;
	public int countBs;
	public String textBt;
	public boolean flagBu;
	public int countBv;
	public boolean flagBw;
	public boolean flagBx;
	public boolean flagBy;
	public boolean flagBz;
	public boolean flagBA;
	public boolean flagBB;
	public boolean flagBC;
	public boolean flagBD;
	public int countBE;
	public int countBF;
	public int countBG;
	public int countBH;
	public int countBI;
	public int countBJ;
	public int countBK;
	public ArrayList listBL;
	public int countBM;
	public int countBN;
	public int countBO;
	public int countBP;
	public int countBQ;
	public int countBR;
	public int countBS;
	public int countBT;
	public int countBU;
	public int countBV;
	public int countBW;
	public int countBX;
	public boolean flagBY;
	public ExcelSGS game;

	/**
	 * Counters start at 0, flags at false, texts empty and lists empty. stage and whlwSlot start
	 * at -1, so a check for stage == 0 treats a new state as not in play.
	 */
	public GameState(ExcelSGS game) {
		this.type1 = 1;
		this.type2 = 2;
		this.type3 = 3;
		this.type4 = 4;
		this.type5 = 5;
		this.type6 = 6;
		this.type7 = 7;
		this.type8 = 8;
		this.type9 = 9;
		this.type10 = 10;
		this.type11 = 11;
		this.type12 = 12;
		this.type13 = 13;
		this.type14 = 14;
		this.type15 = 15;
		this.valueX = 0;
		this.valueY = 0;
		this.valueZ = 0;
		this.valueA = 0;
		this.flagA = false;
		this.flagB = false;
		this.flagC = false;
		this.flagD = false;
		this.flagE = false;
		this.flagF = false;
		this.stage = -1;
		this.countH = 0;
		this.cj = 0;
		this.lastText = "";
		// Nine entries let seats be indexed 1 to 8 directly; the turn code loops over 1..8 and
		// does not read index 0.
		this.playerSlots = new Player[9];
		this.currentPlayer = null;
		this.flagE2 = false;
		this.flagF2 = false;
		this.countG = 0;
		// These are positional tables, so an index into one means the entry at that place.
		// Inserting or reordering entries shifts what every index refers to.
		this.suitNames = new String[] { "\u9ed1\u6843", "\u7ea2\u6843", "\u6885\u82b1", "\u65b9\u5757" };
		this.tacticNames = new String[] { "\u51b3\u6597", "\u5357\u86ee\u5165\u4fb5", "\u6843\u56ed\u7ed3\u4e49",
				"\u4e07\u7bad\u9f50\u53d1", "\u8fc7\u6cb3\u62c6\u6865", "\u987a\u624b\u7275\u7f8a", "\u706b\u653b",
				"\u501f\u5200\u6740\u4eba", "\u65e0\u4e2d\u751f\u6709", "\u4e94\u8c37\u4e30\u767b", "\u4ee5\u9038\u5f85\u52b3",
				"\u671b\u6885\u6b62\u6e34", "\u6b32\u64d2\u6545\u7eb5", "\u8349\u8239\u501f\u7bad" };
		this.cardNames = new String[] { "\u6740", "\u96f7\u6740", "\u706b\u6740", "\u51b3\u6597", "\u5357\u86ee\u5165\u4fb5",
				"\u9152", "\u6843", "\u6843\u56ed\u7ed3\u4e49", "\u4e07\u7bad\u9f50\u53d1", "\u8fc7\u6cb3\u62c6\u6865",
				"\u987a\u624b\u7275\u7f8a", "\u706b\u653b", "\u501f\u5200\u6740\u4eba", "\u65e0\u4e2d\u751f\u6709",
				"\u4e94\u8c37\u4e30\u767b" };
		this.attackNames = new String[] { "\u6740", "\u96f7\u6740", "\u706b\u6740", "\u95ea", "\u6843", "\u9152",
				"\u65e0\u61c8\u53ef\u51fb" };
		this.defenseNames = new String[] { "\u6843", "\u706b\u6740", "\u95ea", "\u65e0\u61c8\u53ef\u51fb" };
		this.xzbl = new String[] { "\u6b66\u5668\u680f", "\u9632\u5177\u680f", "-1\u9a6c", "+1\u9a6c" };
		this.cardsDeck = new ArrayList();
		this.selectedCards = new ArrayList();
		this.selectedFlags = new ArrayList();
		this.listP = new ArrayList();
		this.listQ = new ArrayList();
		this.listR = new ArrayList();
		this.listS = new ArrayList();
		this.listF = new ArrayList();
		this.listE = new ArrayList();
		this.listD = new ArrayList();
		this.listT = new ArrayList();
		this.listU = new ArrayList();
		this.listV = new ArrayList();
		this.listW = new ArrayList();
		this.listX = new ArrayList();
		this.listY = new ArrayList();
		this.listZ = new ArrayList();
		this.listAa = new ArrayList();
		this.listAb = new ArrayList();
		this.listAc = new ArrayList();
		this.listAd = new ArrayList();
		this.listAe = new ArrayList();
		this.listAf = new ArrayList();
		this.listAg = new ArrayList();
		this.yxls = 0;
		this.countAh = 0;
		this.countAi = 0;
		this.countAj = 0;
		this.countAk = 0;
		this.countAl = 0;
		this.countAm = 0;
		this.countAn = 0;
		this.countAo = 0;
		this.countAp = 0;
		this.countAq = 0;
		this.countAr = 0;
		this.countAs = 0;
		this.countAt = 0;
		this.countAu = 0;
		this.countAv = 0;
		this.countAw = 0;
		this.countAx = 0;
		this.countAy = 0;
		this.countAz = 0;
		this.countAA = 0;
		this.countAB = 0;
		this.countAC = 0;
		this.countAD = 0;
		this.countAE = 0;
		this.countAF = 0;
		this.countAG = 0;
		this.countAH = 0;
		this.countAI = 0;
		this.countAJ = 0;
		this.countAK = 0;
		this.countAL = 0;
		this.countAM = 0;
		this.flagAN = false;
		this.flagAO = false;
		this.flagAP = false;
		this.whlwSlot = -1;
		this.xyl = 0;
		this.countAQ = 0;
		this.countAR = 0;
		this.countAS = 0;
		this.countAT = 0;
		this.countAU = 0;
		this.countAV = 0;
		this.countAW = 0;
		this.countAX = 0;
		this.countAY = 0;
		this.countAZ = 0;
		this.countBa = 0;
		this.countBb = 0;
		this.countBc = 0;
		this.textBd = "";
		this.countBe = 0;
		this.countBf = 0;
		this.textBg = "";
		this.textBh = "";
		this.textBi = "";
		this.textBj = "";
		this.bkText = "";
		this.textBl = "";
		this.textBm = "";
		this.textBn = "";
		this.textBo = "";
		this.textBp = "";
		this.textBq = "";
		this.textBr = "";
		this.countBs = 0;
		this.textBt = "";
		this.flagBu = false;
		this.countBv = 0;
		this.flagBw = false;
		this.flagBx = false;
		this.flagBy = false;
		this.flagBz = false;
		this.flagBA = false;
		this.flagBB = false;
		this.flagBC = false;
		this.flagBD = false;
		this.countBE = 0;
		this.countBF = 0;
		this.countBG = 0;
		this.countBH = 0;
		this.countBI = 0;
		this.countBJ = 0;
		this.countBK = 0;
		this.listBL = new ArrayList();
		this.countBM = 0;
		this.countBN = 0;
		this.countBO = 0;
		this.countBP = 0;
		this.countBQ = 0;
		this.countBR = 0;
		this.countBS = 0;
		this.countBT = 0;
		this.countBU = 0;
		this.countBV = 0;
		this.countBW = 0;
		this.countBX = 0;
		this.flagBY = false;
		this.game = null;
		this.game = game;
		this.flagBw = false;
	}

	/**
	 * Fills selectedCards with the indices of heroes of the kingdom for code 1..9, and
	 * selectedFlags with a 0 for each. The two lists stay the same length and order. Any other
	 * code returns before clearing, so the previous selection is kept. For example, if heroes 4
	 * and 9 qualify, selectedCards = [4, 9] and selectedFlags = [0, 0].
	 */
	public final void collectCardsOfSuit(final int type) {
		String kingdom = "";
		switch (type) {
			case 1 -> kingdom = "\u9b4f";
			case 2 -> kingdom = "\u8700";
			case 3 -> kingdom = "\u5434";
			case 4 -> kingdom = "\u7fa4";
			case 5 -> kingdom = "\u795e";
			case 6 -> kingdom = "\u9b54";
			case 7 -> kingdom = "\u5996";
			case 8 -> kingdom = "\u4fa0";
			case 9 -> kingdom = "\u4ed9";
			default -> {
				return;
			}
		}

		// Both lists are cleared together so indices in selectedCards keep lining up with
		// selectedFlags.
		selectedCards.clear();
		selectedFlags.clear();

		// Starts at 1, so entry 0 is never listed. Only enabled heroes held by no seat and of the
		// matching kingdom qualify.
		for (int i = 1; i < CardLibrary.heroes.length; ++i) {
			if (CardLibrary.heroes[i].enabled && CardLibrary.heroes[i].seat == 0 && CardLibrary.heroes[i].kingdom.equals(kingdom)) {
				String type1 = CardLibrary.heroes[i].pack;
				// Heroes of either of these packs, or marked special, go through the extra checks
				// below. All other qualifying heroes are added directly.
				if (type1 == "\u4e00\u5c06\u6210\u540d" || type1 == "SP\u4e13\u5c5e" || CardLibrary.heroes[i].special) {
					// Restricted heroes are listed only in these mode and level states
					if (!this.flagBu || this.game.gameMode != 0) {
						continue;
					}

					// With level above 0 the hero is listed. At exactly 0 it is listed only
					// for userId 1224. Below 0 it is never listed.
					if (this.game.level <= 0) {
						if (this.game.level != 0 || this.game.userId != 1224) {
							continue;
						}
					}
				}

				// Each added hero index gets a matching 0 flag at the same position.
				selectedCards.add(i);
				selectedFlags.add(0);
			}
		}
	}
}
