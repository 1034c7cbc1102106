package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

/**
 * 
 * Button used on pop ups
 *
 */
public class Button extends ImagePolygon {
	
	private float fDestinationX;
	private float fDestinationY;
	private float fLerpFactor;
	
	public Button(DynamicCamera camera, TextureAtlas atlas, String regionName, Color color, float fCenterX, float fCenterY, float fDestinationX, float fDestinationY, float fLerpFactor) {
		super(camera, atlas, regionName, color, fCenterX, fCenterY);
		
		this.fDestinationX = fDestinationX;
		this.fDestinationY = fDestinationY;
		this.fLerpFactor = fLerpFactor;
		
		setbAlive(true);
	}
	
	
	@Override
	public void update(float fElapsedTime) {
		// Each update covers fLerpFactor of the remaining distance, ignoring fElapsedTime. With
		// 0.1 and 100 units left, it moves 10. Speed depends on frame rate.
		setActorPosition(getCenterX() + (fDestinationX - getCenterX()) * fLerpFactor,
				getCenterY() + (fDestinationY - getCenterY()) * fLerpFactor);
	}
	
	/**
	 * This method is used to set the destination specified in the constructor to launch the transition animation
	 * @param fDestinationX
	 * @param fDestinationY
	 */
	public void setDestination(float fDestinationX, float fDestinationY) {
		// update glides the button here from wherever it currently is.
		this.fDestinationX = fDestinationX;
		this.fDestinationY = fDestinationY;
	}


	/**
	 * This method is used to set the X destination of this button specified in the constructor
	 * @param fDestinationX
	 */
	public void setfDestinationX(float fDestinationX) {
		// Only X changes; the Y target is kept.
		this.fDestinationX = fDestinationX;
	}
	
}
