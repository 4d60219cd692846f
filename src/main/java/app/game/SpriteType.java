package app.game;

/**
 * What the engine knows of one sprite type, read from /data/types.a2s.
 */
class SpriteType {

    int levelMask; 													/* levels that use it, one bit a level */
    byte anchorMode; 												/* 1: kept in the view; else moves with the map */
    byte pool; 														/* 0: primary objects, 1: secondary objects */
    byte kind; 														/* 1: enemy, 2: item, 0: neither */
    byte health; 													/* health when added */
}
