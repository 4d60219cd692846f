package app.game;

/**
 * The objects of the level in play, the sprite types and the camera.
 */
class Level {

    /**
     * Slot 0 holds the player. Sized from primaryCount, so the level must be created after
     * game.a2s has been read.
     */
    GameObject[] primaryObjects = new GameObject[Globals.primaryCount];
    GameObject[] secondaryObjects = new GameObject[Globals.secondaryCount]; 	/* enemies and items */
    SpriteType[] spriteTypes = new SpriteType[Globals.spriteTypeCount]; 		/* indexed by type */
    GameObject camera = new GameObject(); 							/* pos: the view's top-left in the map, x16 */
    /**
     * The level's object list, 8 bytes an object: type, variant, x and y in map pixels (two bytes
     * each, high first), direction, speed; in the order the view reaches them.
     */
    byte[] placements = new byte[0];
    int nextPlacement; 												/* next object of the list to enter */
    int index; 														/* loop variable */

    /** Fills the pools and reads the sprite types. */
    public Level() {
        for (index = 0; index < Globals.primaryCount; index++) {
            primaryObjects[index] = new GameObject();
        }
        for (index = 0; index < Globals.secondaryCount; index++) {
            secondaryObjects[index] = new GameObject();
        }
        try {
            // 5 bytes a type: level mask, anchor mode, pool, kind, health.
            ResourceReader reader = new ResourceReader("/data/types.a2s");
            for (index = 0; index < Globals.spriteTypeCount; index++) {
                SpriteType spriteType = new SpriteType();
                spriteType.levelMask = reader.read();
                spriteType.anchorMode = (byte) reader.read();
                spriteType.pool = (byte) reader.read();
                spriteType.kind = (byte) reader.read();
                spriteType.health = (byte) reader.read();
                spriteTypes[index] = spriteType;
            }
            reader.close();
        } catch (Exception e) {
        }
    }

    /**
     * Empties the pools, puts the camera at the bottom of the map and reads the level's object
     * list, /data/o{level}.a2s (a count byte, then the objects).
     * @param viewRows - tile rows the view draws
     */
    public void start(int viewRows) {
        for (index = 0; index < Globals.primaryCount; index++) {
            primaryObjects[index].active = false;
        }
        for (index = 0; index < Globals.secondaryCount; index++) {
            secondaryObjects[index].active = false;
        }
        // TileMap.draw reads one row below the view, so the bottom row of the map stays hidden.
        camera.pos[0] = 0;
        camera.pos[1] = (Globals.mapPixelHeight - (viewRows + 1) * Globals.tileSize) << 4;
        Globals.mapOffsetX = 0;
        Globals.mapOffsetY = camera.pos[1] >> 4;
        placements = new byte[0];
        nextPlacement = 0;
        try {
            ResourceReader reader = new ResourceReader("/data/o" + Globals.level + ".a2s");
            placements = new byte[reader.read() * 8];
            reader.read(placements, 0, placements.length);
            reader.close();
        } catch (Exception e) {
        }
    }

    /** Adds the objects of the list that the view has reached: 16 pixels above its top. */
    public void enterObjects() {
        while (nextPlacement * 8 < placements.length
                && read16(nextPlacement * 8 + 4) >= Globals.mapOffsetY - 16) {
            index = nextPlacement * 8;
            addObject(placements[index], placements[index + 1],
                    (short) (read16(index + 2) - Globals.mapOffsetX - Globals.halfWidth),
                    (short) (read16(index + 4) - Globals.mapOffsetY - Globals.halfHeight),
                    placements[index + 6], placements[index + 7], null);
            nextPlacement++;
        }
    }

    /**
     * Reads a two-byte number of the object list.
     * @param at - index of its high byte
     * @return the number, 0 to 65535
     */
    int read16(int at) {
        return ((placements[at] & 0xff) << 8) + (placements[at + 1] & 0xff);
    }

    /**
     * Puts an object in play in a free slot of its type's pool; nothing when the pool is full.
     * @param type - sprite type
     * @param variant - variant
     * @param x - x in pixels from the view centre
     * @param y - y in pixels from the view centre
     * @param direction - direction, an unsigned byte: 0 is right, 64 up
     * @param speed - speed in 1/16 pixels per update, an unsigned byte
     * @param parent - the object that adds it; with speed 0 it keeps its place beside it
     */
    public void addObject(byte type, byte variant, short x, short y, byte direction, byte speed, GameObject parent) {
        GameObject[] pool = secondaryObjects;
        if (spriteTypes[type].pool == 0) {
            pool = primaryObjects;
        }
        for (int slot = 0; slot < pool.length; slot++) {
            if (!pool[slot].active) {
                GameObject obj = pool[slot];
                obj.type = type;
                obj.variant = variant;
                obj.spriteIndex = type;
                obj.health = spriteTypes[type].health;
                obj.pos[0] = x << 4;
                obj.pos[1] = y << 4;
                obj.direction = direction & 0xff;
                obj.speed = speed & 0xff;
                obj.timer = 0;
                obj.action = 0;
                obj.motion.stepX = (int) (Math.cos(obj.direction * Math.PI / 128) * obj.speed);
                obj.motion.stepY = (int) -(Math.sin(obj.direction * Math.PI / 128) * obj.speed);
                obj.parent = parent;
                if (parent != null) {
                    obj.offset[0] = obj.pos[0] - parent.pos[0];
                    obj.offset[1] = obj.pos[1] - parent.pos[1];
                }
                obj.active = true;
                Globals.midlet.setActive(obj, true);
                return;
            }
        }
    }

    /**
     * Takes an object out of play.
     * @param obj - the object
     */
    public void removeObject(GameObject obj) {
        obj.active = false;
        Globals.midlet.setActive(obj, false);
    }
}
