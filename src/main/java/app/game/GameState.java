package app.game;

/**
 * Static-only shared state, read directly by SplashScreen and TileMap.
 */
class GameState
{
	static boolean paused = false;
	static boolean ready = false;
	static String playerName = null;
	/**
	 * Besides timing frames, this value sets the splash length: frameDelayMs*3 updates.
	 */
	static long frameDelayMs = 25L;
	static int currentLevel = 0;
	static int firstLevel = 1;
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
	static short viewHalfWidth = 64;
	static short viewHalfHeight = 64;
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
	static int colorText = 0xffffff;
	static int colorBlack = 0x000000;
	public static Level player;
	public static SpriteManager sprites;
	public static InputHandler enemies;
	public static GameCanvas input;
	public static SoundPlayer screen;
	public static GameMidlet sounds;
	public static TileMap tileMap;
	public static WeaponSet weapons;
	public static MessageBox logic;
	public static HudRenderer camera;
	public static Engine canvas;
	/**
	 * 16 entries, so valid indices run from 0 to 15.
	 */
	static boolean[] flagArray = { false, false, false, false, false, false,
			false, false, false, false, false, false, false, false, false,
			false };
	static int tickCount = 0;
	static int frameCount = 0;

}
