package com.torvinix.spaceswiftgame.animations;

import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.abstractobjects.Image;

public class FadeInOutAnimation implements Animation {
	private Image actor;
	private float fStep;
	private float fAlpha;

	/**
	 * Some animation for fade in and fade out for existing actors
	 * 
	 * @param actor
	 *            - the image which will be animated
	 * @param fStep
	 *            - speed with which the image will be animated, negative value
	 *            will cause image to appear and pass to disappear
	 */
	public FadeInOutAnimation(Image actor, float fStep) {
		this.actor = actor;
		this.fStep = fStep;
		// Random starting alpha in 0..1 keeps separate instances out of step.
		fAlpha = MathUtils.random();
	}

	/**
	 * Some animation for fade in and fade out for existing actors
	 * 
	 * @param actor
	 *            - the image which will be animated
	 * @param fStep
	 *            - speed with which the image will be animated, negative value
	 *            will cause image to appear and pass to disappear
	 * @param fAlpha
	 *            - at which alpha to start animation
	 */
	public FadeInOutAnimation(Image actor, float fStep, float fAlpha) {
		this.actor = actor;
		this.fStep = fStep;
		this.fAlpha = fAlpha;
	}

	@Override
	public void update(float delta) {
		// fStep is added per update, not scaled by delta. Alpha is clamped to 0..1 and reverses at
		// each end: step 0.1 from 0.95 clamps to 1, then falls.
		fAlpha += fStep;
		if (fAlpha <= 0) { // if alpha reaches zero - image is invisible
			fAlpha = 0;
			fStep = -fStep;
			// Hook runs each time the image becomes fully transparent, so a subclass can move it
			// unseen.
			resetPosition();
		} else if (fAlpha >= 1) {
			fAlpha = 1;
			fStep = -fStep;
		}
		actor.setAlpha(fAlpha);
	}

	public void resetPosition() {}
	
	public void setfAlpha(float fAlpha) {
		this.fAlpha = fAlpha;
	}
}
