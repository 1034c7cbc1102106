/*
 * Orthographic camera that trails a player across a map of iMapSize screen widths that wraps at
 * both ends, with a decaying vertical shake and a zoom that widens with the player's speed.
 * updateCamera is the per-frame entry point: it steps toward the player, clamps to within 200
 * pixels of it, wraps x, applies shake, recomputes zoom and then calls update(). repositionImage
 * and repositionParticle keep other objects within half a map width of the camera, using the
 * fOffset left by the last zoom.
 */
package com.torvinix.spaceswiftgame.camera;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.Particle;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.gameobjects.Player;

public class DynamicCamera extends OrthographicCamera {

	/**
	 * zoomCamera reads this on every call, so it must be set before the first updateCamera.
	 */
	private Player originObject;
	
	/**
	 * The wrap width is iMapSize*GWIDTH, so 3 gives 2400 pixels.
	 */
	private int iMapSize;

	private StretchViewport viewport;

	private float fCameraSpeed = 0;
	/**
	 * True only for the updateCamera call that wrapped across a map edge.
	 */
	private boolean bSwitched = false;
	private float fCameraLerpSpeedMax = 7f;
	private float fCameraLerpSpeed = fCameraLerpSpeedMax;
	private float fZoom = 0;
	private float fZoomStep = 0.0015f;
	/**
	 * OrthographicCamera starts with zoom 1, so this is 0 until zoomCamera runs.
	 */
	private float fOffset = (zoom - 1f)*Constants.GWIDTH/2f;
	
	// SHAKE
	private boolean bShake = false;
	private float fShakeOffsetY = 0;
	private float fTimer = 0;
	private float fDuration = 0;

	// ------------------------------------------------------------------------
	public DynamicCamera() {
		
	}
	
	// ------------------------------------------------------------------------
	public void shake(float power, float duration) {
		fTimer = 0;
		bShake = true;
		// shake(7.5, 0.4) gives a ±11.25 offset, in a random direction, for 0.5 seconds.
		fDuration = duration * 1.25f;
		fShakeOffsetY = power*1.5f * MathUtils.randomSign();
	}
	
	// --------------------------------------------------------------------
	private void updateShake(float delta) {
		// Each frame flips the offset's sign and keeps 95% of it, setting y around GHEIGHT/2
		// rather than adding to it, so 11.25 goes to -10.69, then 10.15, and never drifts.
		if(bShake) {
			// DURATION COUNTER
			fTimer += delta;
			// PULSING
			fShakeOffsetY = -fShakeOffsetY*0.95f;
			// UPDATING CAMERA POSITION
			position.set(position.x, fShakeOffsetY + Constants.GHEIGHT/2f, 0);
			// CHECK IF SHAKING IS FINISHED
			if(fTimer >= fDuration) {
				stopShaking();
			}
		} else {
			// Without shake, y closes 10% of the gap to GHEIGHT/2 each frame.
			position.set(position.x, position.y + (Constants.GHEIGHT/2f - position.y)*0.1f, 0);
		}
	}

	// ------------------------------------------------------------------------
	private void stopShaking() {
		if(bShake) {
			fTimer = 0;
			fShakeOffsetY = 0;
			bShake = false;
		}
	}

	// ------------------------------------------------------------------------
	public void updateCamera(float delta) {
		
		// FOLLOW THE ORIGIN OBJECT
		if(originObject != null && originObject.isbAlive()) {

			if(originObject.isbPointingRight()) {
				// Lead decays 1.5% per call: 7 becomes 6.895, then about 6.79, until
				// resetLerpSpeed restores it.
				fCameraLerpSpeed += (0 - fCameraLerpSpeed)*0.015f;
				fCameraSpeed = originObject.getfVelocityX() * originObject.getfSpeedRatio() + fCameraLerpSpeed;
			}else
			{
				fCameraLerpSpeed += (0 - fCameraLerpSpeed)*0.015f;
				fCameraSpeed = originObject.getfVelocityX() * originObject.getfSpeedRatio() - fCameraLerpSpeed;
			}
			// RECALCULATE CURRENT CAMERA POSITION
			this.position.set(this.position.x + fCameraSpeed, this.position.y, 0);
			// CAMERA IS ALLOWED TO MOVE WITHIN 200 PIXELS LEFT/RIGHT RELATIVE TO THE ORIGIN OBJECT
			if (this.position.x < originObject.getCenterX() - 200) {
				// Pinned at the 200-pixel leash, the reported speed is the player's alone, without
				// lead.
				this.position.set(originObject.getCenterX() - 200, this.position.y, 0);
				fCameraSpeed = originObject.getfVelocityX() * originObject.getfSpeedRatio();
			} else if (this.position.x > originObject.getCenterX() + 200) {
				this.position.set(originObject.getCenterX() + 200, this.position.y, 0);
				fCameraSpeed = originObject.getfVelocityX() * originObject.getfSpeedRatio();
			}
		}else
		{
			fCameraSpeed = 0;
		}
		
		// SWITCHING SIDE OF SCREEN (if camera leaves the map bounds)
		if(this.position.x < 0) {
			// With iMapSize 3, an x of -5 becomes 2395.
			this.position.set(this.position.x + iMapSize*Constants.GWIDTH, this.position.y, 0);
			this.bSwitched = true;
		}else
		if(this.position.x > iMapSize*Constants.GWIDTH) {
			this.position.set(this.position.x - iMapSize*Constants.GWIDTH, this.position.y, 0);
			this.bSwitched = true;
		}else{
			this.bSwitched = false;
		}
		
		// Zoom and update() come last so the matrices use this frame's position and zoom.
		updateShake(delta);
		// SET SHIP CAMERA ZOOM
		zoomCamera();
		// APPLY NEW CAMERA POSITION
		this.update();
	}

	// ------------------------------------------------------------------------
	public void resetLerpSpeed() {
		fCameraLerpSpeed = fCameraLerpSpeedMax;
	}

	// ------------------------------------------------------------------------
	// METHOD ZOOMS THE CAMERA - IF VELOCITY IS MAX -> ZOOM 20%
	public void zoomCamera() {
		// At full speed with speed ratio 1 the target is 1.2, and at half speed it is 1.1; the
		// sign is dropped so both directions zoom out.
		fZoom = originObject.getfVelocityX() / originObject.getfVelocityMax() / 5f * originObject.getfSpeedRatio();
		if(fZoom < 0) fZoom = -fZoom;
		fZoom += 1f;

		// Zoom rises 0.0015 per call but falls four times faster, and it never goes below 1.
		if(zoom < fZoom) {
			zoom += fZoomStep;
		}else {
			zoom -= fZoomStep*4;
		}

		if(zoom <= 1f) zoom = 1f;
		
		// At zoom 1.2 this is 0.2*800/2 = 80 pixels.
		fOffset = (zoom - 1f)*Constants.GWIDTH/2f;
	}

	// ------------------------------------------------------------------------
	// METHOD MOVES THE TARGET IMAGE TO THE OPPOSITE SIDE IF IT MEETS THE MIN/MAX CAMERA POSITION AREA
	public void repositionImage(Image image) {
		// LEFT
		if(image.getCenterX() + image.getfWidth()/2f < this.position.x - iMapSize*Constants.GWIDTH / 2f - fOffset) {
			// An image wholly beyond half a map width left of the view, widened by fOffset, moves
			// one map width right; the mirror case below moves it left.
			image.setPosition(image.getX() + iMapSize*Constants.GWIDTH, image.getY());
		}
		// RIGHT
		if(image.getCenterX() - image.getfWidth()/2f > this.position.x + iMapSize*Constants.GWIDTH / 2f + fOffset) {
			image.setPosition(image.getX() - iMapSize*Constants.GWIDTH, image.getY());
		}
	}
	
	// --------------------------------------------------------------------
	// METHOD MOVES THE TARGET PARTICLE TO THE OPPOSITE SIDE IF IT MEETS THE MIN/MAX CAMERA POSITION AREA
	public void repositionParticle(Particle particle) {
		//LEFT
		if(particle.getCenterX() + particle.getfWidth()/2f < this.position.x - iMapSize*Constants.GWIDTH / 2f - fOffset) {
			// Particles shift by the map width plus fOffset, and their destination moves the same
			// amount so the remaining path keeps its shape.
			particle.setPosition(particle.getX() + iMapSize*Constants.GWIDTH + fOffset, particle.getY());
			particle.setfDestinationX(particle.getfDestinationX() + iMapSize*Constants.GWIDTH + fOffset);
		}
		//RIGHT
		if(particle.getCenterX() - particle.getfWidth()/2f > this.position.x + iMapSize*Constants.GWIDTH / 2f + fOffset) {
			particle.setPosition(particle.getX() - iMapSize*Constants.GWIDTH - fOffset, particle.getY());
			particle.setfDestinationX(particle.getfDestinationX() - iMapSize*Constants.GWIDTH - fOffset);
		}
	}
	
	// ------------------------------------------------------------------------
	public boolean isbSwitched() {
		return bSwitched;
	}

	// -----------------------------GETTERS & SETTERS-----------------------------------

	public void setOriginObject(Player originObject) {
		this.originObject = originObject;
	}

	public void setiMapSize(int iMapSize) {
		this.iMapSize = iMapSize;
	}

	public float getfCameraSpeed() {
		return fCameraSpeed;
	}

	public void setViewport(StretchViewport viewport) {
		this.viewport = viewport;
	}
	
	public StretchViewport getViewport() {
		return viewport;
	}

}
