/*
 * Bomb released by a Bomber: a Bullet that carries its own particle group. Whenever it hits
 * something or is reset, it plays an explosion sound, shakes the camera, bursts its particles and
 * returns to its origin. reset() goes through onCollision and then shakes again, which restarts
 * the shake with the same values.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Bullet;
import com.torvinix.spaceswiftgame.abstractobjects.DynamicPolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

public class Bomb extends Bullet {

    private GameHandler gameHandler;

    private ParticlesGroup particles;

    Bomb(final GameHandler gameHandler,
         DynamicCamera camera,
         TextureAtlas atlas,
         String sTextureName,
         Color baseColor,
         float fCenterX,
         float fCenterY,
         DynamicPolygon shooter,
         float fScaleStepX,
         float fScaleStepY,
         float fVelocity,
         float fLifetime)
    {
        super(camera, atlas, sTextureName, baseColor, fCenterX, fCenterY, shooter, fScaleStepX, fScaleStepY, fVelocity, fLifetime);

        this.gameHandler = gameHandler;

        particles = new ParticlesGroup(camera, atlas, this, 14, baseColor, 300, 180);
        setParticles(particles);
    }

    @Override
    public void update(float delta) {
        super.update(delta);

        particles.update(delta);
    }

    @Override
    public void reset() {
        // onCollision ignores its polygon argument, so passing null is accepted here.
        this.onCollision(null, 0);
        this.getCamera().shake(7.5f, 0.4f);
    }

    @Override
    public void onCollision(ImagePolygon polygon, float theta) {
        this.gameHandler.playEnemyExplosionSound();
        this.getCamera().shake(7.5f, 0.4f);
        this.particles.explode(theta);
        // Bomber reuses a bomb only after isbExplosionEnded reports that this burst has finished.
        this.resetToOrigin();
    }

    @Override
    public ParticlesGroup getParticles() {
        return particles;
    }

}
