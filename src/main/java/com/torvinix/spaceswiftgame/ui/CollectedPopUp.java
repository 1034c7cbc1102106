package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

/**
 * 
 * It's just a text popping up when something is collected
 *
 */
public class CollectedPopUp extends Image {
	
	private float fAlphaStep;
	private float fVelocityY;
	private boolean bAct;
	private float fAlpha;
	
	
	CollectedPopUp(DynamicCamera camera, TextureAtlas atlas, String regionName, Color color, float fCenterX, float fCenterY, float fAlphaStep, float fVelocityY) {
		super(camera, atlas, regionName, color, fCenterX, fCenterY);
		this.fAlphaStep = fAlphaStep;
		this.fVelocityY = fVelocityY;
		this.bAct = false;
		// Invisible until launch is called.
		this.fAlpha = 0;
		setAlpha(fAlpha);
	}
	
	
	@Override
	public void update(float fElapsedTime) {
		
		if (bAct) {
			super.update(fElapsedTime);
			// Fades by fAlphaStep per update, so a launch lasts about 1/fAlphaStep updates. For
			// example, 0.02 gives 50.
			fAlpha -= fAlphaStep;
			if (fAlpha <= 0) {
				setAlpha(0);
				bAct = false;
			}
			setAlpha(fAlpha);
			// Adding the camera speed to X keeps the text still on screen while it drifts by
			// fVelocityY.
			setPosition(getX() + getCamera().getfCameraSpeed(), getY() + fVelocityY);
		}
	}
	
	
	/**
	 * This method launches a text popping up
	 * @param fCenterX
	 * @param fCenterY
	 */
	public void launch(float fCenterX, float fCenterY) {
		// A launch while one is already showing is ignored rather than restarted.
		if (!bAct) {
			fAlpha = 1f;
			setActorPosition(fCenterX, fCenterY);
			bAct = true;
		}
	}
	
	
	/**
	 * This method checks if there is a text popping up currently
	 * @return bAct
	 */
	public boolean isbAct() {
		return bAct;
	}
	
	
	@Override
	public void draw(Batch batch) {
		
		if (bAct) {
			super.draw(batch);
		}
	}
	
}
