package javax.microedition.lcdui.game;

/**
 * Stand-in for the MIDP Sprite: only the transform codes the code reads. As Image applies them,
 * TRANS_MIRROR_ROT180 (1) is a left-right mirror.
 */
public class Sprite {

	public static final int TRANS_NONE = 0;

	public static final int TRANS_MIRROR_ROT180 = 1;
}
