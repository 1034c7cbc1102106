/*
 * Picks which image of a sprite array to show. It advances one frame each time the accumulated
 * time passes fDelay plus fDuration per frame already shown, and getKeyFrame returns the current
 * image.
 */
package com.torvinix.spaceswiftgame.animations;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;

public class BasicAnimation {

	private Array<Image> spriteArray;
	private float fDelay;
	private float fDuration;
	private float fTimer;
	private boolean bLoop;
	private float fDirection;
	private int iCurrentSprite;
	private int iFramesPassed;

	public BasicAnimation(Array<Image> spriteArray, float fDelay, float fDuration, boolean bLoop) {
		this.spriteArray = spriteArray;
		this.fDelay = fDelay;
		this.fDuration = fDuration;
		this.bLoop = bLoop;
		fDirection = 1;
		// When starting on a random frame, the timer is set exactly at that frame's threshold, so
		// the first update with any positive delta moves on.
		iCurrentSprite = MathUtils.random(0, spriteArray.size - 1);
		iFramesPassed = iCurrentSprite;
		if (iCurrentSprite > 0) {
			fTimer = fDelay + fDuration * iFramesPassed;
		} else {
			fTimer = 0f;
		}
	}

	public void runLoopAnimation(float delta) {
		if (spriteArray.size > 1) {
			fTimer += delta;
			if (fTimer > fDelay + fDuration * iFramesPassed) {
				iCurrentSprite += fDirection;
				iFramesPassed++;
				// With bLoop it ping-pongs: 3 frames give 0,1,2,1,0, then a reset that waits
				// fDelay again. Without bLoop the frames wrap as 0,1,2,0 with the same reset.
				if (bLoop && iCurrentSprite > spriteArray.size - 1) {
					fDirection = -fDirection;
					iCurrentSprite = spriteArray.size - 2;
				} else if (iCurrentSprite < 0) {
					iCurrentSprite = 0;
					fDirection = -fDirection;
					fTimer = 0f;
					iFramesPassed = 0;
				} else if (!bLoop && iCurrentSprite > spriteArray.size - 1) {
					iCurrentSprite = 0;
					fTimer = 0f;
					iFramesPassed = 0;
				}
			}
		}
	}

	public Image getKeyFrame() {
		return spriteArray.get(iCurrentSprite);
	}

}
