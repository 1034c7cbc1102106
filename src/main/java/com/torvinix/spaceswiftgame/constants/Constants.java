/*
 * Shared constants: palette colors as RGBA fractions, the 800 by 480 world size that the camera
 * and enemies work in, and the vertical play band.
 */
package com.torvinix.spaceswiftgame.constants;

import com.badlogic.gdx.graphics.Color;

public final class Constants {
	
	public static final Color BACKGROUND = new Color(0.078f, 0.094f, 0.145f, 1);
	
	public static final Color RED = new Color(0.769f, 0.220f, 0.082f, 1);
	
	public static final Color YELLOW = new Color(0.969f, 0.820f, 0.063f, 1);
	
	public static final Color BLUE = new Color(0.184f, 0.306f, 0.639f, 1);
	public static final Color BLUE_MEDIUM = new Color(0.129f, 0.212f, 0.420f, 1);
	public static final Color BLUE_GROUND = new Color(0.082f, 0.098f, 0.149f, 1);
	public static final Color BLUE_MOUNTAINS = new Color(0.055f, 0.063f, 0.098f, 1);
	
	public static final Color ORANGE = new Color(0.847f, 0.537f, 0.137f, 1);
	
	public static final Color SHIP = new Color(0.482f, 0.231f, 0.843f, 1);
	public static final Color PINK = new Color(1, 0.196f, 0.494f, 1);
	
	public static final Color GREEN = new Color(0.118f, 0.800f, 0.553f, 1);
	public static final Color GREEN_LIGHT = new Color(0.706f, 1, 0.247f, 1);
	
	public static final Color PURPLE = new Color(0.314f, 0.0f, 0.361f, 1);
	
	// GENERAL INFORMATIONS / ORTHOGRAPHIC CAMERA
	public static final int GWIDTH = 800;
	/**
	 * The camera centres y on GHEIGHT/2 and wraps maps in steps of GWIDTH.
	 */
	public static final int GHEIGHT = 480;
	public static final int HUD_Y = 456;
	public static final int HUD_CAM_OFFSET = 217;
	public static final int SCALE = 4;
	// LEVEL BOUNDS -> 0+50 TO 480-48
	public static final int MIN_Y = 50;
	/**
	 * Enemies pick destination y between MIN_Y and MAX_Y, inset by half their height, so a sprite
	 * 16 high gets 58 to 424.
	 */
	public static final int MAX_Y = 432;
	
	public static final float SCANLINE_ALPHA = 1.0f;

}
