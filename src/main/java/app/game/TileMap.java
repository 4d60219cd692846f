/*
 * Holds a level's tile grid read from a data file, loads only the tile images the grid uses, draws
 * the part the camera sees, and answers collision queries. loadMap reads the size and the tile
 * bytes, then calls loadTileImages, which sets the shared Globals.tileSize and the visible tile
 * counts that draw and the query methods rely on. Queries turn a position into map pixels by
 * adding mapOffset plus half the screen, look up the tile's collision type in tileAttributes, and
 * for sloped types compute how far the point lies from the surface. Loop counters and scratch
 * values are fields shared across the methods rather than locals.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TileMap
{
	TileAttributes tileAttributes = new TileAttributes();
	Renderer tileAnimator = new Renderer();

	int viewTilesX = 1;
	int viewTilesY = 1;
	/**
	 * 5 by default, or 4 when tiles are 16 pixels, matching log2 of a 32 or 16 pixel tile.
	 */
	int tileShift;
	int mapWidth;
	int mapHeight;
	byte mapWidthByte;
	byte mapHeightByte;
	/**
	 * Indexed [column][row]. Each byte is a tile id that indexes both tileImages and
	 * tileAttributes.collisionTypes.
	 */
	byte tiles[][];
	Image tileImages[] = new Image[128];
	Image backgroundImage;
	boolean hasBackground = false;
	int col, row, index, tileType, tileOffset, tileId;
	int tileCamX, tileCamY, drawX, drawY, startDrawX;

	public TileMap()
	{
		Globals.tileMap = this;
		mapWidth = 0;
		mapHeight = 0;
	}

	public boolean containsTile(int tile)
	{
		row = 0;
		while (row < mapHeight)
		{
			col = 0;
			while (col < mapWidth)
			{
				if (tiles[col][row] == tile) return true;
				col++;
			}
			row++;
		}
		return false;
	}
	public void loadTileImages()
	{
		try {
			backgroundImage = ResourceLoader.loadImage("/tiles/bkg.png");
			hasBackground = true;
		} catch (Exception e)
		{
			hasBackground = false;
		}
		// -1 means "not known yet". The first tile image that loads sets the size, so every tile
		// image is taken to have that width.
		Globals.tileSize = -1;
		index = 0;
		while (index < 128)
		{
			tileImages[index] = null;
			index++;
		}
		System.gc();
		index = 0;
		while (index < 128)
		{
			// Ids that do not appear in the grid, or whose file fails to load, keep a null image.
			if (containsTile(index))
			{
				try {
					tileImages[index] = ResourceLoader.loadImage("/tiles/til" + index + ".png");
					if (Globals.tileSize == -1) Globals.tileSize = tileImages[index].getWidth();
				} catch (Exception e) {
				}
			}
			index++;
		}
		viewTilesX = Globals.screenWidth / Globals.tileSize;
		viewTilesY = Globals.screenHeight / Globals.tileSize;
		tileShift = 5;
		if (Globals.tileSize == 16) tileShift = 4;
	}
	public void unloadTiles()
	{
		index = 0;
		while (index < 128)
		{
			tileImages[index] = null;
			index++;
		}
		tiles = null;
		System.gc();
	}
	public void loadMap()
	{
		tiles = null;
		System.gc();
		try {
			ResourceReader reader = new ResourceReader("/data/m" + Globals.level + ".a2s");
			mapWidthByte = (byte) reader.read();
			mapHeightByte = (byte) reader.read();
			// Turns the signed byte back into 0 to 255. For example, a stored -56 becomes a width
			// of 256 - 56 = 200.
			if (mapWidthByte < 0) mapWidth = 256 + mapWidthByte;
			else  mapWidth = mapWidthByte;
			if (mapHeightByte < 0) mapHeight = 256 + mapHeightByte;
			else  mapHeight = mapHeightByte;
			tiles = new byte[mapWidth][mapHeight];

			// The file stores whole columns one after another, each mapHeight bytes long, which
			// matches the [column][row] layout.
			index = 0;
			while (index < mapWidth)
			{
				reader.read(tiles[index], 0, mapHeight);
				index++;
			}
			reader.close();
		} catch (Exception e)
		{
		}
		// Images and the pixel size of the map are set up even if reading threw, using whatever
		// width and height were reached.
		loadTileImages();
		Globals.mapPixelWidth = mapWidth * Globals.tileSize;
		Globals.mapPixelHeight = mapHeight * Globals.tileSize;
		tileAnimator.reset();
	}
	public void draw(Graphics graphics)
	{
		if (hasBackground)
		{
			drawWithBackground(graphics);
		} else
		{
			// Camera positions carry 4 fractional bits, so >> 4 gives pixels. For example, pixel
			// 70 with 16-pixel tiles gives drawX -6 and a first column of 4.
			tileCamX = Globals.scene.camera.pos[0] >> 4;
			tileCamY = Globals.scene.camera.pos[1] >> 4;
			drawX = -(tileCamX % Globals.tileSize);
			startDrawX = -(tileCamX % Globals.tileSize);
			drawY = -(tileCamY % Globals.tileSize);
			tileCamX /= Globals.tileSize;
			tileCamY /= Globals.tileSize;
			row = tileCamY;
			// One extra row and one extra column cover the tiles that are only partly on screen at
			// the far edges.
			while (row < tileCamY + viewTilesY + 1)
			{
				drawX = startDrawX;
				col = tileCamX;
				while (col < tileCamX + viewTilesX + 1)
				{
					graphics.drawImage(tileImages[tiles[col][row]], drawX, drawY, Graphics.TOP | Graphics.LEFT);
					drawX += Globals.tileSize;
					col++;
				}
				drawY += Globals.tileSize;
				row++;
			}
		}
	}
	public void drawWithBackground(Graphics graphics)
	{
		graphics.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		tileCamX = Globals.scene.camera.pos[0] >> 4;
		tileCamY = Globals.scene.camera.pos[1] >> 4;
		drawX = -(tileCamX % Globals.tileSize);
		startDrawX = -(tileCamX % Globals.tileSize);
		drawY = -(tileCamY % Globals.tileSize);
		tileCamX /= Globals.tileSize;
		tileCamY /= Globals.tileSize;
		row = tileCamY;
		while (row < tileCamY + viewTilesY + 1)
		{
			drawX = startDrawX;
			col = tileCamX;
			while (col < tileCamX + viewTilesX + 1)
			{
				// Id 0 is skipped here so the background image shows through the empty cells.
				if (tiles[col][row] != 0) graphics.drawImage(tileImages[tiles[col][row]], drawX, drawY, Graphics.TOP | Graphics.LEFT);
				drawX += Globals.tileSize;
				col++;
			}
			drawY += Globals.tileSize;
			row++;
		}
	}
	public int tileAt(int x, int y) {
		// Query coordinates are offset by mapOffset plus half the screen. A point outside the grid
		// yields -1, which collisionType treats as solid.
		int worldX = x + (Globals.mapOffsetX + Globals.halfWidth);
		int worldY = y + (Globals.mapOffsetY + Globals.halfHeight);
		int tileX = worldX / Globals.tileSize;
		int tileY = worldY / Globals.tileSize;
		if (tileX < 0 || tileX >= mapWidth || tileY < 0 || tileY >= mapHeight)
			return -1;
		tileId = tiles[tileX][tileY];
		return tileAttributes.collisionTypes[tileId];
	}
	public boolean inDifferentTileRows(int posA, int posB)
	{
		// Both positions go through the same offset and division. The result is false only when
		// they fall in the same tile row.
		if ((posA + (Globals.mapOffsetY + Globals.halfHeight)) / Globals.tileSize == (posB + (Globals.mapOffsetY + Globals.halfHeight)) / Globals.tileSize)
			return false;
		else  return true;
	}
	public int tileOffsetFor(int x, int y, int type)
	{
		int localX = (x + (Globals.mapOffsetX + Globals.halfWidth)) % Globals.tileSize;
		// Java's % keeps the sign, so a negative map coordinate gives a negative remainder and the
		// fixed result -16.
		if (localX < 0) return -16;
		int localY = (y + (Globals.mapOffsetY + Globals.halfHeight)) % Globals.tileSize;
		if (localY < 0) return -16;
		// Example with 16-pixel tiles, localX 5 and raw localY 3, so localY becomes 4: type 1
		// gives -4, type 2 gives 1, type 3 gives 7 and type 4 gives 10.
		localY += 1;
		if (type == 1) return -localY;
		else if (type == 2) return -localY + localX;
		else if (type == 3) return -localY + (Globals.tileSize - localX);
		else if (type == 4) return -localY + (Globals.tileSize - (localX >> 1));
		else if (type == 5) return -localY + ((Globals.tileSize >> 1) - (localX >> 1));
		else if (type == 6) return -localY + (localX >> 1);
		else if (type == 7) return -localY + ((Globals.tileSize >> 1) + (localX >> 1));
		else if (type == 8) return -localY;
		else if (type == 9) return -localY + (Globals.tileSize >> 1);
		else if (type == 10) return -localY;
		return 0;
	}
	public int collisionType(int x, int y) {
		tileType = tileAt(x, y);
		// Types 0 and 10 are passable. Off-map (-1) and type 1 count as solid.
		if (tileType == 0 || tileType == 10)
			return 0;
		if (tileType == -1 || tileType == 1)
			return 1;
		tileOffset = tileOffsetFor(x, y, tileType);
		// For type 8 the offset is -(row + 1). Rows 0 to 4 give 3 and deeper rows give 4.
		if (tileType == 8 && (tileOffset < -5 || tileOffset > 0))
			return 4;
		if (tileType == 8)
			return 3;
		if (tileOffset == 0)
			return 0;
		if (tileOffset > 0)
			return 0;
		// Offsets below -6 are solid. The offsets left, -6 to -1, fall through to return 2.
		if (tileOffset < -6)
			return 1;
		return tileOffset <= 0 ? 2 : 0;
	}
	public int isSpecialTile(int x, int y)
	{
		tileType = tileAt(x, y);
		if (tileType == 10)
			return 1;
		else
			return 0;
	}
	public boolean checkBounds(int axis, GameObject obj) {
		// Anchor mode 1 keeps the object within half the screen on the axis. Other objects get an
		// extra margin of their box size plus 32 pixels. An axis other than 0 or 1 returns true.
		if (Globals.scene.spriteTypes[obj.type].anchorMode == 1) {
			if (axis == 0) {
				if (obj.pos[0] >> 4 > Globals.halfWidth)
					return false;
				if (obj.pos[0] >> 4 < -Globals.halfWidth)
					return false;
				return true;
			} else if (axis == 1) {
				if (obj.pos[1] >> 4 > Globals.halfHeight)
					return false;
				if (obj.pos[1] >> 4 < -Globals.halfHeight)
					return false;
				return true;
			}
		} else {
			if (axis == 0) {
				if (obj.pos[0] >> 4 > Globals.halfWidth + Globals.spriteManager.boxes[obj.spriteIndex].width + 32)
					return false;
				if (obj.pos[0] >> 4 < -Globals.halfWidth - Globals.spriteManager.boxes[obj.spriteIndex].width - 32)
					return false;
				return true;
			}
			if (axis == 1) {
				if (obj.pos[1] >> 4 > Globals.halfHeight + Globals.spriteManager.boxes[obj.spriteIndex].height + 32)
					return false;
				if (obj.pos[1] >> 4 < -Globals.halfHeight - Globals.spriteManager.boxes[obj.spriteIndex].height - 32)
					return false;
				return true;
			}
		}
		return true;
	}
}
