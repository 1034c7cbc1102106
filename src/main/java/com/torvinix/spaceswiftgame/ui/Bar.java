/*
 * Shows a number as a horizontal bar whose X scale eases toward a target scale. A new number is
 * clamped and converted into that target, and each update closes part of the remaining gap.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

/**
 * 
 * Progress bar
 *
 */
public class Bar extends Image {

	private float fMinNumber;
	private float fMaxNumber;
	private float fValuePerPoint;
	private float fScaleX;
	private float fDestinationScaleX;
	private float fLerpFactor;
	
	Bar(DynamicCamera camera, TextureAtlas atlas, String regionName, Color color, float fCenterX, float fCenterY, float fStartNumber, float fMinNumber, float fMaxNumber) {
		super(camera, atlas, regionName, color, fCenterX, fCenterY);
		
		this.fMinNumber = fMinNumber;
		this.fMaxNumber = fMaxNumber;
		
		// An X origin of 0 makes the bar stretch and shrink from its left edge rather than its
		// centre.
		setOrigin(0, getOriginY());
		
		// Scale per unit of value, so fMaxNumber maps to a full Constants.SCALE; with fMaxNumber
		// 100, a value of 50 targets SCALE/2.
		fValuePerPoint = Constants.SCALE / fMaxNumber;
		fScaleX = 0;
		fDestinationScaleX = fStartNumber * fValuePerPoint;
		fLerpFactor = 0.1f;		
	}
	
	
	@Override
	public void update(float fElapsedTime) {
		// Each call moves 10% of the remaining gap, so from 0 toward 1 the scale goes 0.1, 0.19,
		// 0.271 and never quite reaches the target.
		fScaleX = fScaleX + (fDestinationScaleX - fScaleX) * fLerpFactor;
		setScale(fScaleX, Constants.SCALE);
	}
	
	
	/**
	 * This method sets the number represented by the bar
	 * @param fDestinationScaleX
	 */
	public void setfDestinationScaleX(float fDestinationScaleX) {
		// Values outside the open range are pinned to fMinNumber or fMaxNumber before scaling.
		if (fDestinationScaleX < fMaxNumber && fDestinationScaleX > fMinNumber) {
			this.fDestinationScaleX = fDestinationScaleX * fValuePerPoint;
		} else {
			if (fDestinationScaleX <= fMinNumber) {
				this.fDestinationScaleX = fMinNumber * fValuePerPoint;
			} else if (fDestinationScaleX >= fMaxNumber) {
				this.fDestinationScaleX = fMaxNumber * fValuePerPoint;
			}
		}
	}


	/**
	 * This method gets the number represented by the bar
	 * @return fDestinationScaleX/fValuePerPoint
	 */
	public float getfDestinationScaleX() {
		// Returns the target number, not the value the bar is currently showing mid-animation.
		return fDestinationScaleX/fValuePerPoint;
	}
	
	
}
