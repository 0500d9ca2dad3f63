package javax.microedition.lcdui;

/** Stand-in for the MIDP Canvas: only the key and action codes the code reads. */
public abstract class Canvas {

	public static final int LEFT = 2, RIGHT = 5;

	public static final int KEY_STAR = 42, KEY_POUND = 35;
}
