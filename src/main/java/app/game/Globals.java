package app.game;

/**
 * Static-only shared state, read directly by SplashScreen and TileMap.
 */
class Globals
{
	static boolean quitRequested = false;
	static boolean ready = false;
	static String playerName = null;
	/**
	 * Besides timing frames, this value sets the splash length: frameDelay*3 updates.
	 */
	static long frameDelay = 25L;
	static int level = 0;
	static int startLevel = 1;
	static boolean gameOver = false;
	static boolean debugMode = false;
	static int selectedItem = -1;
	static int musicSetting = 0;
	static int screenWidth = 128;
	static int screenHeight = 128;
	/**
	 * Half of the 128-pixel default screen. TileMap adds these to view-centred coordinates to turn
	 * them into map pixels.
	 */
	static short halfWidth = 64;
	static short halfHeight = 64;
	static int cameraX = 0;
	static int cameraY = 0;
	/**
	 * Stays 0 until TileMap.loadTileImages sets it from the first tile image loaded. TileMap
	 * divides by it.
	 */
	static int tileSize = 0;
	static int scrollX = 0;
	static int scrollY = 0;
	static int mapOffsetX = 0;
	static int mapOffsetY = 0;
	static int mapPixelWidth = 0;
	static int mapPixelHeight = 0;
	static boolean touchEnabled = true;
	static int[] scrollDirs = { -4, 4, -4, 4 };
	static int spriteSet = 2;
	static int score = 0;
	static int lives = 1;
	static int stage = 1;
	static short playerWidth = 32;
	static byte playerHeight = 64;
	static byte playerState = 0;
	static byte playerDir = 0;
	static int bonusCount = 0;
	static int enemyWidth = 40;
	static int enemyHeight = 40;
	static int ballWidth = 40;
	static int ballHeight = 40;
	static int bulletSize = 40;
	static byte animSpeed = 4;
	static byte jumpSpeed = 64;
	static boolean onGround = false;
	static boolean showMenu = false;
	static boolean isPaused = false;
	static boolean hasKey = false;
	static boolean hasWeapon = false;
	static boolean inWater = false;
	static boolean onLadder = false;
	static boolean isDead = false;
	static boolean levelDone = false;
	static boolean canContinue = false;
	static boolean wasHit = false;
	static boolean isBoss = false;
	static boolean isFlying = false;
	static boolean isShooting = false;
	static int colorRed = 0xa00000;
	static int colorGreen = 0xc00000;
	static int colorBlue = 0x800000;
	static int colorAlpha = 0x400000;
	static int colorNone = 0;
	static int colorMask = 0x800000;
	static int colorWhite = 0xffffff;
	static int textColor = 0xffffff;
	static int colorBlack = 0x000000;
	public static Level scene;
	public static SpriteManager spriteManager;
	public static GameCanvas input;
	public static GameMidlet midlet;
	public static TileMap tileMap;
	public static MessageBox messageBox;
	public static Engine engine;
	/**
	 * 16 entries, so valid indices run from 0 to 15.
	 */
	static boolean[] flags = { false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false };
	static int tickCount = 0;
	static int frameCount = 0;

	/* settings read from /data/game.a2s, in its byte order */
	static byte gameType = 0;
	/**
	 * Sizes of Level's two object pools: primary (the player and its shots and guns) and
	 * secondary (enemies and items).
	 */
	static byte primaryCount = 16;
	static byte secondaryCount = 24;
	static byte layerCount = 1;
	static byte tileSetCount = 1;
	static byte spriteTypeCount = 10;
	static byte[] options = { 0, 0, 0, 0 };
	static boolean optionsEnabled = false;
	/**
	 * Player movement per update, in 1/16 pixels.
	 */
	static byte playerSpeed = 32;
	static byte jumpPower = 0;
	static byte gravity = 0;
	/**
	 * 0 keeps the view still; any other value scrolls it up by that many 1/16 pixels per update.
	 */
	static byte scrollMode = 0;
	static byte soundMode = 0;
	static byte vibraMode = 0;
	static byte difficulty = 0;

	/**
	 * 0 on the title, -1 while a new game starts, else the level in play.
	 */
	static int mode = 0;
	/**
	 * Enemies destroyed in this game.
	 */
	static int state = 0;
	static boolean pauseRequested = false;
	/**
	 * Picks the text files /text/t{box}l{language}.a2s.
	 */
	static int language = 0;
	/**
	 * The bit of the level in play; a sprite type is loaded when its levelMask holds it.
	 */
	static int levelBit = 1;

	/* key flags: a *Pressed flag holds for one update after a press, a *Held flag while held */
	static boolean upPressed = false;
	static boolean downPressed = false;
	static boolean firePressed = false;
	static boolean selectPressed = false;
	static boolean upHeld = false;
	static boolean downHeld = false;
	static boolean leftHeld = false;
	static boolean rightHeld = false;
	static boolean fireHeld = false;

	/* text box colours */
	static int titleBackColor = 0x000080;
	static int titleBorderColor = 0xffffff;
	static int boxBackColor = 0x000040;
	static int boxBorderColor = 0xffffff;
	static int highlightColor = 0x4040c0;

}
