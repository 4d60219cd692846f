package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * The game: loads levels, plays them an update at a time and draws them. Its hooks in
 * GameMidlet are the game's rules.
 */
public class Engine {

    GameObject player; 												/* primary object 0 */
    int index, other; 												/* loop variables */

    /**
     * Loads the level when Globals.level is not the one in play, else plays one update.
     * @return false once the game has ended
     */
    public boolean update() {
        if (Globals.level != Globals.mode) {
            // A new game (mode -1) has no level to leave.
            if (Globals.mode != -1) {
                Globals.midlet.onLeave();
            }
            return loadLevel();
        }

        // The play stands still while a text box is shown.
        if (MessageBox.updatePendingBox(-1) == 1) {
            return true;
        }
        if (Globals.selectPressed || Globals.pauseRequested) {
            Globals.selectPressed = false;
            Globals.pauseRequested = false;
            Globals.midlet.selectBox(4);
            return true;
        }

        scroll();
        Globals.scene.enterObjects();
        movePlayer();
        if (Globals.fireHeld) {
            Globals.midlet.onFire(player);
        }
        moveObjects();
        collide();
        return true;
    }

    /**
     * Loads Globals.level: its map, sprites, objects and the player.
     * @return false when the level has no map, which ends the game
     */
    boolean loadLevel() {
        try {
            new ResourceReader("/data/m" + Globals.level + ".a2s").close();
        } catch (Exception e) {
            Globals.mode = 0;
            return false;
        }
        Globals.tileMap.loadMap();
        Globals.levelBit = 1 << (Globals.level - 1);
        Globals.spriteManager.refreshBoxes();
        Globals.scene.start(Globals.tileMap.viewTilesY);
        // The player starts at the bottom centre of the view, where mittSpel.onPlayerDeath puts it
        // back.
        Globals.scene.addObject((byte) 0, (byte) 0, (short) 0, Globals.halfHeight, (byte) 64, (byte) 0, null);
        player = Globals.scene.primaryObjects[0];
        Globals.midlet.onLevelLoad();
        Globals.midlet.onEnter();
        Globals.mode = Globals.level;
        return true;
    }

    /** Scrolls the view up by scrollMode until the map's top; unanchored objects move with the map. */
    void scroll() {
        int step = Globals.scrollMode;
        if (step > Globals.scene.camera.pos[1]) {
            step = Globals.scene.camera.pos[1];
        }
        if (step <= 0) {
            return;
        }
        Globals.scene.camera.pos[1] -= step;
        Globals.mapOffsetY = Globals.scene.camera.pos[1] >> 4;
        for (index = 0; index < Globals.primaryCount + Globals.secondaryCount; index++) {
            GameObject obj = objectAt(index);
            if (obj.active && Globals.scene.spriteTypes[obj.type].anchorMode != 1) {
                obj.pos[1] += step;
            }
        }
    }

    /**
     * Returns an object of either pool: the primary ones first, then the secondary ones.
     * @param at - index over both pools
     * @return the object
     */
    GameObject objectAt(int at) {
        if (at < Globals.primaryCount) {
            return Globals.scene.primaryObjects[at];
        }
        return Globals.scene.secondaryObjects[at - Globals.primaryCount];
    }

    /** Moves the player by the held keys. */
    void movePlayer() {
        if (Globals.leftHeld) {
            stepPlayer(0, -Globals.playerSpeed);
            Globals.midlet.applyEffect(player, 0, false);
        }
        if (Globals.rightHeld) {
            stepPlayer(0, Globals.playerSpeed);
            Globals.midlet.applyEffect(player, 1, true);
        }
        if (Globals.upHeld) {
            stepPlayer(1, -Globals.playerSpeed);
        }
        if (Globals.downHeld) {
            stepPlayer(1, Globals.playerSpeed);
        }
    }

    /**
     * Moves the player along one axis, unless that leaves the view or enters a solid tile.
     * @param axis - 0 for x, 1 for y
     * @param amount - 1/16 pixels
     */
    void stepPlayer(int axis, int amount) {
        player.pos[axis] += amount;
        if (!Globals.tileMap.checkBounds(axis, player)
                || Globals.tileMap.collisionType(player.pos[0] >> 4, player.pos[1] >> 4) == 1) {
            player.pos[axis] -= amount;
        }
    }

    /** Moves every object but the player; those that leave the bounds leave play. */
    void moveObjects() {
        for (index = 1; index < Globals.primaryCount + Globals.secondaryCount; index++) {
            GameObject obj = objectAt(index);
            if (obj.active) {
                if (obj.parent != null && obj.speed == 0) {
                    obj.pos[0] = obj.parent.pos[0] + obj.offset[0];
                    obj.pos[1] = obj.parent.pos[1] + obj.offset[1];
                } else {
                    obj.pos[0] += obj.motion.stepX;
                    obj.pos[1] += obj.motion.stepY;
                }
                if (!Globals.tileMap.checkBounds(0, obj) || !Globals.tileMap.checkBounds(1, obj)) {
                    Globals.scene.removeObject(obj);
                }
            }
        }
    }

    /** Lets each primary object meet each secondary object whose box it overlaps. */
    void collide() {
        for (index = 0; index < Globals.primaryCount; index++) {
            GameObject primary = Globals.scene.primaryObjects[index];
            for (other = 0; other < Globals.secondaryCount && primary.active; other++) {
                GameObject secondary = Globals.scene.secondaryObjects[other];
                if (secondary.active && overlap(primary, secondary)) {
                    byte kind = Globals.scene.spriteTypes[secondary.type].kind;
                    if (kind == 2 && primary == player) {
                        Globals.midlet.onInteract(player, secondary);
                        Globals.scene.removeObject(secondary);
                    } else if (kind == 1) {
                        primary.health--;
                        secondary.health--;
                        Globals.midlet.onHit(primary);
                        Globals.midlet.onHit(secondary);
                        Globals.midlet.onCollide(primary, secondary);
                        if (secondary.health == 0) {
                            Globals.state++;
                            Globals.midlet.onDestroy(secondary);
                            Globals.scene.removeObject(secondary);
                        }
                        if (primary.health == 0) {
                            if (primary == player) {
                                Globals.midlet.onPlayerDeath(player);
                            } else {
                                Globals.scene.removeObject(primary);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Tells whether the animation boxes of two objects overlap.
     * @param a - one object
     * @param b - the other
     * @return true when they overlap
     */
    boolean overlap(GameObject a, GameObject b) {
        Animation boxA = Globals.spriteManager.boxes[a.spriteIndex];
        Animation boxB = Globals.spriteManager.boxes[b.spriteIndex];
        return Math.abs((a.pos[0] - b.pos[0]) >> 4) * 2 < boxA.width + boxB.width
                && Math.abs((a.pos[1] - b.pos[1]) >> 4) * 2 < boxA.height + boxB.height;
    }

    /**
     * Draws the level: the tiles, the objects in play and the HUD.
     * @param g - graphics surface
     */
    public void draw(Graphics g) {
        Globals.midlet.drawScene(g);
        // The secondary objects first, so that the player and its shots stay on top.
        for (index = Globals.primaryCount + Globals.secondaryCount - 1; index >= 0; index--) {
            GameObject obj = objectAt(index);
            if (obj.active) {
                // -1 draws the object's pose, -2 skips it this time, n >= 0 draws frame n.
                int frame = Globals.midlet.drawItem(obj, g);
                if (frame != -2) {
                    if (frame == -1) {
                        frame = obj.action;
                    }
                    g.drawImage(Globals.spriteManager.boxes[obj.spriteIndex].frames[frame],
                            (obj.pos[0] >> 4) + Globals.halfWidth, (obj.pos[1] >> 4) + Globals.halfHeight,
                            Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
        Globals.midlet.drawHud(g, player);
    }
}
