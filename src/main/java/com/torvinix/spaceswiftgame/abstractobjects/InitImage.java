/*
 * Shrinks an image from a start scale down to its origin object's scale, one fixed step per
 * update, and draws it only until that target is reached. It updates and draws only while the
 * origin is alive; init() re-centres it on the origin and restarts the shrink.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

public class InitImage extends Image {

	private float fScaleX;
	private float fScaleY;
	private float fScaleStep;
	private ImagePolygon origin;
	private boolean bInited;

	protected InitImage(DynamicCamera camera, TextureAtlas atlas, String szImageName, Color color, float startX,
			float startY, float scaleX, float scaleY, float scaleStep, ImagePolygon origin) {
		super(camera, atlas, szImageName, color, startX, startY, scaleX, scaleY);
		fScaleX = scaleX;
		fScaleY = scaleY;
		fScaleStep = scaleStep;
		this.origin = origin;
		bInited = false;

	}
	
	public void update(float delta){
		if (origin.isbAlive()) {
			super.update(delta);

			if (!bInited) {
				// Both axes lose the same step, and the check runs after the step, so the scale
				// can end below the target. For example, start 3, step 0.7 and origin 1 give 2.3,
				// 1.6, 0.9, then stop.
				setScale(getScaleX() - fScaleStep, getScaleY() - fScaleStep);

				if (getScaleX() <= origin.getScaleX() && getScaleY() <= origin.getScaleY()) {
					bInited = true;
				}
			}
		}
	}
	
	public void init(){
		setActorPosition(origin.getCenterX(), origin.getCenterY());
		setScale(fScaleX, fScaleY);
		checkIfOnScreen();
		if (isbOnScreen())
			playInitSound();
		bInited = false;
	}

	public void draw(Batch batch) {
		if (!bInited && origin.isbAlive()) {
			super.draw(batch);
		}
	}

	public boolean isbInited() {
		return bInited;
	}
	
	public void playInitSound(){}

}
