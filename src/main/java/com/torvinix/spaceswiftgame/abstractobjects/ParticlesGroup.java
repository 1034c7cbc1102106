/*
 * Holds a fixed set of particles, all created at the origin's centre, and fires them together.
 * explode sends each one outward around fAngle, and update closes the explosion once more than two
 * seconds have passed. update must keep being called, or every later explode call is ignored.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

public class ParticlesGroup extends Array<Particle> {
	
	private boolean bExplosionEnded;
	private boolean bExplode;
	private float fTimer;
	private float fSpread;
	
	public ParticlesGroup(DynamicCamera camera, TextureAtlas atlas, ImagePolygon origin, int iParticlesCount, Color color, float fRadius, float fSpread){
		
		this.fSpread = fSpread;
		
		for (int i = 0; i < iParticlesCount; i++) {
			add(new Particle(camera, atlas, "particle", color, origin.getCenterX(), origin.getCenterY(), fRadius, origin));
		}
		
		bExplosionEnded = true;
		bExplode = false;
		fTimer = 0;
	}
	
	public void update(float delta){

		if (bExplode) {
			fTimer += delta;
			if (fTimer > 2) {
				bExplode = false;
				bExplosionEnded = true;
				fTimer = 0;
			}
		}

	}
	
	public void explode(float fAngle){
		
		// A call during a running explosion does nothing. Particles can live up to 2.45 seconds,
		// so the next explode restarts any that are still flying.
		if (bExplosionEnded) {
			for (Particle particle : this) {
				particle.setDestination(fAngle, fSpread);
			}
			bExplode = true;
			bExplosionEnded = false;
		}
	}

	public boolean isbExplosionEnded() {
		return bExplosionEnded;
	}

}
