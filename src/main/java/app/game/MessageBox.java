package app.game;

import java.io.DataInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Text box class.
 */

class MessageBox {

    static String[][] lines = new String[20][20]; 	/* the text */

    static short[] boxYs = new short[20]; 				/* text box y-positions */
    static boolean[] scrollable = new boolean[20]; 				/* scrollable flag */
    static int[] initialCount = new int[20]; 						/* initial display counters */
    static int[] remaining = new int[20]; 						/* remaining display counters */
    /**
     * The selected body line, where 0 is the string in slot 1.
     */
    static byte[] scrollPos = new byte[20]; 						/* scroll positions */
    static short[] lineWidth = new short[20]; 					/* box widths */
    static byte[] visibleLines = new byte[20]; 					/* number of visible lines */
    static byte[] lineTotal = new byte[20]; 						/* total number of lines */
    static Font font;												/* font of the text */

    static short boxX, boxY; 											/* top box coordinates */
    static short textTop; 											/* y position of the text */
    static short boxHeight = 0; 										/* height of the text area */
    static int clipWidth, clipHeight; 									/* clip sizes */
    static int clipX, clipY, clipW, clipH; 								/* saved clip position and size */
    /**
     * A single offset is shared by all boxes, so only one box scrolls at a time.
     */
    static short scrollOffset; 										/* scroll offset */
    static int index, lineCount; 											/* index and line count */
    static short pendingIndex = -1; 										/* pending text */
    static byte lineHeight = 0; 										/* line height */
    static Image arrowDown, arrowUp; 									/* arrow images */
    String textString; 													/* current line while loading the text */

    /** Resets the scroll positions. */
    public static void resetScroll() {
        for (index = 0; index < 20; index++) {
            // Only boxes whose text was loaded have a title in slot 0.
            if (lines[index][0] != null) {
                scrollPos[index] = 0;
            }
        }
    }

    /** Constructor for the text boxes. */
    public MessageBox() {
        Globals.messageBox = this;

        try {
            arrowUp = ResourceLoader.loadImage("/pres/au.png");
            arrowDown = ResourceLoader.loadImage("/pres/ad.png");
        } catch (Exception ie) {
        }

        // All layout is in multiples of the font's line height.
        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        lineHeight = (byte) font.getHeight();

        loadTexts();

        System.gc();
    }

    /** Loads the textbox array. */
    public void loadTexts() {

        byte maxItemDisplays = -1, visibleLineCount = 1;
        int lineY = 120;
        byte boxPosition = 0, scrollFlag = 0;

        /* fill lines array */
        for (index = 0; index < 20; index++) {

            lineWidth[index] = 0;

            /* text box files */
            try {
                ResourceReader boxInput = new ResourceReader("/text/ta" + index + ".a2s");

                // The header bytes are display count, visible lines, scrollable flag and position.
                // If the header file cannot be read, the values left from the previous box, or the
                // initial defaults, are used.
                maxItemDisplays = (byte) boxInput.read();
                visibleLineCount = (byte) boxInput.read();
                scrollFlag = (byte) boxInput.read();
                boxPosition = (byte) boxInput.read();

                short lineY1 = (byte) boxInput.read();
                short lineY2 = (byte) boxInput.read();

                if (lineY1 < 0) {
                    lineY1 = (short) (256 + lineY1);
                }
                if (lineY2 < 0) {
                    lineY2 = (short) (256 + lineY2);
                }

                lineY = (short) ((lineY1 << 8) + lineY2);

                boxInput.close();
            } catch (Exception e) {
            }

            // Reset per box, so a box whose text file cannot be opened stays "" and is skipped
            // below. Its slot 0 then stays null, which resetScroll relies on.
            textString = "";

            lineCount = 0;

            /* text files */
            try {
                DataInputStream dataInput = new DataInputStream(new ResourceReader("/text/t" + index + "l" + Globals.language + ".a2s"));
                // Reads strings until the "_END" marker, which is not stored. Slot 0 is the title
                // and slots 1 and up are body lines, 20 in all.
                while (!textString.equals("_END")) {
                    textString = dataInput.readUTF();
                    if (!textString.equals("_END")) {
                        lines[index][lineCount] = textString;
                        if (font.stringWidth(lines[index][lineCount]) > lineWidth[index]) {
                            lineWidth[index] = (short) font.stringWidth(lines[index][lineCount]);
                        }
                        lineCount++;
                    }
                }
                dataInput.close();
            } catch (Exception e) {
            }

            if (!textString.equals("")) {

                // Adds 16 pixels of padding to the widest string, so a widest line of 100 gives a
                // box 116 wide.
                lineWidth[index] += 16;

                if (boxPosition == 0) {
                    boxYs[index] = 2;
                    // For a top box, caps the visible lines so they fit with two line heights and
                    // 4 pixels of margin. With a screen height of 208 and lineHeight 16:
                    // (208-4-32)/16 = 10 lines.
                    if (visibleLineCount * lineHeight >= Globals.screenHeight - ((lineHeight << 1)) - 4) {
                        visibleLineCount = (byte) ((Globals.screenHeight - 4 - ((lineHeight << 1))) / lineHeight);
                    }
                } else if (boxPosition == 1) {
                    // Centres a box of visible+2 line heights. With height 208, lineHeight 16 and
                    // 4 lines: 104-48-2 = 54.
                    boxYs[index] = (short) ((Globals.screenHeight >> 1) - ((lineHeight * (visibleLineCount + 2)) >> 1) - 2);
                } else if (boxPosition == 2) {
                    // Bottom box: 208 - 16*6 - 4 = 108 for the same numbers.
                    boxYs[index] = (short) (Globals.screenHeight - (lineHeight * (visibleLineCount + 2)) - 4);
                }

                initialCount[index] = maxItemDisplays;
                remaining[index] = maxItemDisplays;
                scrollPos[index] = 0;
                visibleLines[index] = visibleLineCount;
                lineTotal[index] = (byte) lineCount;

                if (scrollFlag == 1) {
                    scrollable[index] = true;
                } else {
                    scrollable[index] = false;
                }
            }
        }

        System.gc();
    }

    /**
     * Selects pending text box.
     * @param textBox - pending text box
     */
    public void selectPending(int textBox) {
        // Narrowed to a byte, so box indexes 0..19 keep their value.
        pendingIndex = (short) (byte) textBox;
        scrollPos[textBox] = 0;
        scrollOffset = 0;
        remaining[textBox] = initialCount[textBox];
    }

    /**
     * Main draw method for the boxes.
     * @param g - graphics context
     * @param box - which box to draw
     */
    public static void drawBox(Graphics g, int box) {

        boxHeight = (short) (visibleLines[box] * lineHeight);
        boxY = boxYs[box];

        g.setFont(font);

        boxX = (short) ((Globals.screenWidth >> 1) - (lineWidth[box] >> 1));

        /* title */
        if (!lines[box][0].equals("-")) {
            g.setColor(Globals.titleBackColor);

            g.fillRect(boxX - 2, boxY + 2, lineWidth[box], lineHeight + 4);
            g.setColor(Globals.titleBorderColor);
            g.drawRect(boxX - 2, boxY + 2, lineWidth[box], lineHeight + 4);

            g.setColor(Globals.textColor);
            g.drawString(lines[box][0], boxX + 2, boxY + 2, Graphics.TOP | Graphics.LEFT);

            boxY += lineHeight + 4;
        }

        textTop = boxY;

        /* border */
        g.setColor(Globals.boxBackColor);
        g.fillRect(boxX - 2, boxY + 2, lineWidth[box], boxHeight + 4);
        g.setColor(Globals.boxBorderColor);
        g.drawRect(boxX - 2, boxY + 2, lineWidth[box], boxHeight + 4);

        /* clip */
        clipX = g.getClipX();
        clipY = g.getClipY();
        clipW = g.getClipWidth();
        clipH = g.getClipHeight();

        clipWidth = lineWidth[box] - 1;
        clipHeight = boxHeight + 2;

        // Shrinks the clip so the box area stays within the saved clip size.
        if (boxX + 1 + clipWidth > clipW) {
            clipWidth = clipW - (boxX + 1);
        }
        if (boxY + 1 + clipHeight > clipH) {
            clipHeight = clipH - (boxY + 1);
        }

        g.setClip(boxX + 1, boxY + 1, clipWidth, clipHeight);

        boxX++;
        boxY++;

        // boxHeight is reused from here on as the body height minus one line,
        // (lineTotal-2)*lineHeight. The arrow tests divide it back into lines.
        boxHeight = (short) ((lineTotal[box] - 2) * lineHeight);

        /* text scroll area */
        if (scrollable[box] && Globals.highlightColor != 0) {
            g.setColor(Globals.highlightColor);
            if (scrollOffset == 0) {
                g.fillRect(boxX, (boxY + 2 + scrollPos[box] * lineHeight), lineWidth[box] - 5, lineHeight + 2);
            } else {
                g.fillRect(boxX, (boxY + 2 + (visibleLines[box] - 1) * lineHeight), lineWidth[box] - 5, lineHeight + 2);
            }
        }

        // Scrolled text moves up; lines outside the box are hidden by the clip.
        boxY -= scrollOffset;

        /* text */
        for (index = 1; index < lineTotal[box]; index++) {
            g.setColor(Globals.textColor);
            g.drawString(lines[box][index], (boxX + 1), (boxY + 1), Graphics.TOP | Graphics.LEFT);
            boxY += lineHeight;
        }

        g.setClip(clipX, clipY, clipW, clipH);

        /* arrows */
        if (scrollable[box]) {
            // Keeps the selected line in the last visible row. With 4 visible lines, scrollPos 5
            // and lineHeight 16: (5+1-4)*16 = 32 pixels.
            scrollOffset = 0;
            if ((scrollPos[box] + 1) >= visibleLines[box]) {
                scrollOffset = (short) ((scrollPos[box] + 1 - visibleLines[box]) * lineHeight);
            }
            if (scrollOffset >= 0 &&
                    scrollPos[box] < boxHeight / lineHeight &&
                    boxHeight / lineHeight >= visibleLines[box]) {
                // arrowDown is drawn at the lower right, shown while lines remain below the
                // selection; arrowUp goes at the top once scrolled.
                g.drawImage(arrowDown, boxX + lineWidth[box] - 6, textTop - 6 + (visibleLines[box] * lineHeight), Graphics.TOP | Graphics.LEFT);
            }
            if (scrollOffset > 0 && boxHeight / lineHeight >= visibleLines[box]) {
                g.drawImage(arrowUp, boxX + lineWidth[box] - 6, textTop + 1, Graphics.TOP | Graphics.LEFT);
            }
        } else if (boxHeight / lineHeight >= visibleLines[box]) {
            if (scrollOffset >= 0 && scrollOffset < boxHeight - (visibleLines[box] - 1) * lineHeight) {
                g.drawImage(arrowDown, boxX + lineWidth[box] - 6, textTop - 6 + (visibleLines[box] * lineHeight), Graphics.TOP | Graphics.LEFT);
            }
            if (scrollOffset > 0) {
                g.drawImage(arrowUp, boxX + lineWidth[box] - 6, textTop + 1, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Updates the text boxes.
     * @param box - which box to update
     * @return 0 when the display counter has run out, 99 while it is still running,
     * -1 while the box is active, else the selected line.
     */
    public static int updateBox(int box) {

        if (remaining[box] == 0) {
            return 0;
        }

        // A fire or select press closes the box and returns the selected line. Both flags are
        // cleared so one press acts only once.
        if (!Globals.firePressed && !Globals.selectPressed) {
            boxHeight = (short) ((lineTotal[box] - 2) * lineHeight);

            if (scrollable[box]) {
                if (Globals.upPressed && scrollPos[box] > 0) {
                    scrollPos[box]--;
                }
                // Down is allowed while scrollPos*lineHeight <= boxHeight-4. With 10 strings and
                // lineHeight 16, boxHeight is 128, so the step from 7 to 8 is allowed and 8 is the
                // last, matching the 9 body lines.
                if (scrollPos[box] * lineHeight <= boxHeight - 4 && Globals.downPressed) {
                    scrollPos[box]++;
                }

                scrollOffset = 0;

                if ((scrollPos[box] + 1) >= visibleLines[box]) {
                    scrollOffset = (short) ((scrollPos[box] + 1 - visibleLines[box]) * lineHeight);
                }

                // Scrollable boxes return here, so their display counter never runs down and only
                // fire or select closes them.
                return -1;
            } else if (boxHeight / lineHeight >= visibleLines[box]) {
                // Non-scrollable boxes move 2 pixels per update while held, between 0 and
                // boxHeight-(visible-1)*lineHeight.
                if (scrollOffset >= 0 &&
                        scrollOffset < boxHeight - (visibleLines[box] - 1) * lineHeight) {
                    if (Globals.downHeld) {
                        scrollOffset += 2;
                    }
                }
                if (scrollOffset > 0) {
                    if (Globals.upHeld &&
                            scrollOffset > 0) {
                        scrollOffset -= 2;
                    }
                }
            }

            // Returns 99 while the counter is still positive, then -1 once it reaches zero; the
            // next call returns 0. A counter that starts negative only goes further down, so it
            // keeps returning -1.
            remaining[box]--;
            if (remaining[box] > 0) {
                return 99;
            } else {
                return -1;
            }
        } else {
            Globals.firePressed = false;
            Globals.selectPressed = false;
            return scrollPos[box];
        }
    }

    /**
     * Draw a pending text.
     * @param g - graphics context
     * @param box - which box to draw
     */
    public static void drawPendingBox(Graphics g, int box) {
        // With -1, only the pending box is drawn, and nothing when none is pending.
        if (box == -1) {
            if (pendingIndex == -1) {
                return;
            } else {
                drawBox(g, pendingIndex);
            }
        } else {
            drawBox(g, box);
        }
    }

    /**
     * Handles pending text box.
     * @param box - which box to handle
     * @return 1 while the pending box is still shown, else 0; for other boxes the result of updateBox.
     */
    public static int updatePendingBox(int box) {
        // -1 means the pending box. A -1 or 99 result keeps it shown (1). Any other result, expiry
        // or a chosen line, goes to onBoxClosed and clears the pending box.
        if (box == -1) {
            if (pendingIndex == -1) {
                return 0;
            }
            index = updateBox(pendingIndex);
            if (index != -1) {
                if (index == 99) {
                    return 1;
                } else {
                    Globals.midlet.onBoxClosed(pendingIndex, index);
                    pendingIndex = -1;
                    return 0;
                }
            }
        } else {
            return updateBox(box);
        }
        return 1;
    }
}
