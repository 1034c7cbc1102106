/*
 * Wraps an Image in a libGDX Polygon shaped like the image's rectangle, and every transform
 * override copies the actor's position, scale or rotation onto that polygon. The bAlive flag gates
 * drawing and starts false, so nothing shows until initToRandomPosition or setbAlive turns it on.
 * onCollision is an empty hook, and the ParticlesGroup field is only stored and returned here.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class ImagePolygon extends Image {

	/**
	 * Vertices are local, from (0,0) to (width,height); the Polygon applies position, origin,
	 * scale and rotation only when transformed vertices are requested.
	 */
	private Polygon polygon;
	private boolean bAlive;
	private ParticlesGroup particles;

	public ImagePolygon(DynamicCamera camera, TextureAtlas atlas, String szImageName, Color color, float startX,
			float startY) {
		super(camera, atlas, szImageName, color, startX, startY);
		polygon = new Polygon(new float[] { 0, 0, 0, getHeight(), getWidth(), getHeight(), getWidth(), 0 });
		polygon.setOrigin(getOriginX(), getOriginY());
		polygon.setScale(getScaleX(), getScaleY());
		// Called again now that the polygon exists, so the polygon takes the start position too.
		setActorPosition(startX, startY);
		bAlive = false;
	}

	public void initToRandomPosition(int screenCount) {
		// For example, screenCount 3 puts x anywhere in [0, 3 * GWIDTH], with y between MIN_Y and
		// MAX_Y.
		setActorPosition(MathUtils.random(0, (Constants.GWIDTH * screenCount)), MathUtils.random(Constants.MIN_Y, Constants.MAX_Y));
		bAlive = true;
	}

	public void setActorPosition(float x, float y) {
		super.setActorPosition(x, y);
		// The polygon is still null while the superclass constructor runs, so calls that reach
		// this override then skip it.
		if (polygon != null)
			polygon.setPosition(getX(), getY());
	}

	private void updatePolygon() {
		polygon.setPosition(getX(), getY());
	}

	public void translate(float x, float y) {
		super.translate(x, y);
		if (polygon != null) {
			updatePolygon();
		}
	}

	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if (polygon != null) {
			updatePolygon();
		}
	}

	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		if (polygon != null) {
			polygon.setScale(getScaleX(), getScaleY());
		}
	}

	public void setRotation(float degrees) {
		super.setRotation(degrees);
		if (polygon != null) {
			polygon.setRotation(getRotation());
		}
	}

	public void rotate(float degrees) {
		super.rotate(degrees);
		if (polygon != null) {
			// Rotates the polygon by the same increment rather than copying getRotation, so the
			// two stay equal only while they start equal.
			polygon.rotate(degrees);
		}
	}

	/**
	 * Does nothing here and ignores fAngle; subclasses may override it.
	 */
	public void onCollision(ImagePolygon other, float fAngle) {
		// On collision with actor for each object
	}

	public void draw(Batch batch) {
		if (bAlive)
			super.draw(batch);
	}

	public Polygon getPolygon() {
		return polygon;
	}

	public boolean isbAlive() {
		return bAlive;
	}

	public void setbAlive(boolean bAlive) {
		this.bAlive = bAlive;
	}

	public ParticlesGroup getParticles() {
		return particles;
	}

	public void setParticles(ParticlesGroup particles) {
		this.particles = particles;
	}
	
	
}
