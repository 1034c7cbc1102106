/*
 * Moves an actor up and down by fSpeed per update, not scaled by delta, and reverses on reaching
 * fRange above or below its starting y.
 */
package com.torvinix.spaceswiftgame.animations;

import com.torvinix.spaceswiftgame.abstractobjects.Image;

public class BounceAnimation implements Animation {

	private Image actor;
	private float fSpeed;
	private float fBoundTop;
	private float fBoundBottom;

	public BounceAnimation(Image actor, float fRange, float fSpeed) {
		this.actor = actor;
		this.fSpeed = fSpeed;
		this.fBoundTop = actor.getY() + fRange;
		this.fBoundBottom = actor.getY() - fRange;
	}

	@Override
	public void update(float delta) {
		actor.setPosition(actor.getX(), actor.getY() + fSpeed);
		if (actor.getY() <= fBoundBottom || actor.getY() >= fBoundTop) {
			fSpeed = -fSpeed;
		}
	}

}
