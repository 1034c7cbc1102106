/*
 * One spark of an explosion around an ImagePolygon. setDestination puts it back at the origin's
 * centre and picks a target, size, spin, lifetime and alpha. update moves it only while the origin
 * is dead, easing toward the target with a growing downward drift until its lifetime runs out. It
 * is drawn only between setDestination and the end of that lifetime.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

public class Particle extends Image {

	private float fDestinationX;
	private float fDestinationY;
	private float fLifeTime;
	private float fTempX;
	private float fTempY;
	private float fTimer; // timer that counts particle lifetime

	private float fGravity;
	private float fGravityStep;

	private float fRotate;

	private float fRadius;
	private boolean bDestinationIsSet;

	private ImagePolygon originObject;

	private float fLerpFactor;

	Particle(DynamicCamera camera, TextureAtlas atlas, String szImageName, Color color, float startX, float startY,
			float fRadius, ImagePolygon origin) {
		super(camera, atlas, szImageName, color, startX, startY);
		this.fRadius = fRadius;
		originObject = origin;
		setColor(color.r, color.g, color.b, MathUtils.random(0.5f, 1.0f));
		fTimer = 0;
		// Lifetime lands between 1.375 and 2.45 seconds; the lerp factor is between 0.008 and 0.02
		// of the remaining distance per update.
		fLifeTime = 2.5f * MathUtils.random(0.55f, 0.98f);
		fLerpFactor = 0.02f * MathUtils.random(0.4f, 1.0f);
		bDestinationIsSet = false;
		fDestinationX = startX;
		fDestinationY = startY;
		fTempX = 0;
		fTempY = 0;
		fGravity = 0;
		fGravityStep = 0.4f * MathUtils.random(0.25f, 1.0f);
		fRotate = MathUtils.random(-20f, 20f);
		bDestinationIsSet = false;
	}

	private void setSize() {
		setScale(MathUtils.random(4f, 6f));
	}

	void setDestination(float fAngle, float fSpread) {
		// x and y each draw their own random offset within ±fSpread, so the target lies near, not
		// exactly on, the circle of radius fRadius.
		fDestinationX = originObject.getCenterX() + MathUtils.cosDeg(fAngle + MathUtils.random(-fSpread, fSpread)) * fRadius;
		fDestinationY = originObject.getCenterY()
				+ MathUtils.sinDeg(fAngle + MathUtils.random(-fSpread, fSpread)) * fRadius;
		fRotate = MathUtils.random(-20f, 20f);
		setActorPosition(originObject.getCenterX(), originObject.getCenterY());
		fGravity = 0;
		fGravityStep = 0.4f * MathUtils.random(0.25f, 1.0f);
		bDestinationIsSet = true;
		fTimer = 0;
		setSize();
		fLifeTime = 2.5f * MathUtils.random(0.55f, 0.98f);
		fLerpFactor = 0.02f * MathUtils.random(0.4f, 1.0f);
		setColor(getColor().r, getColor().g, getColor().b, MathUtils.random(0.5f, 1.0f));
	}

	public void update(float delta) {
		if (!originObject.isbAlive()) {
			super.update(delta);

			if (bDestinationIsSet) {
				// Movement is per call, not scaled by delta. With a 100 px gap and factor 0.02 the
				// first step is 2 px, and a gravity step of 0.4 adds 0.4 px more fall on each
				// update.
				fGravity += fGravityStep;
				fTempX = fLerpFactor * (fDestinationX - getX());
				fTempY = fLerpFactor * (fDestinationY - getY()) - fGravity;
				translate(fTempX, fTempY);
				rotate(fRotate);

				fTimer += delta;
				// Clearing the flag stops movement and hides the particle until the next
				// setDestination.
				if (fTimer >= fLifeTime) {
					fTimer = 0;
					bDestinationIsSet = false;
				}
			}
		}
	}

	public void repositionObject() {
		if (originObject.isbAlive()) {
			camera.repositionImage(this);
		} else {
			camera.repositionParticle(this);
		}
	}

	public float getfDestinationX() {
		return fDestinationX;
	}

	public void setfDestinationX(float fDestinationX) {
		this.fDestinationX = fDestinationX;
	}

	public void draw(Batch batch) {

		if (bDestinationIsSet) {
			super.draw(batch);
		}
	}

}
