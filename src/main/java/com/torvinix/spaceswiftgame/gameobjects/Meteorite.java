/*
 * Falling hazard that drops from the top edge along a straight line and bursts when it gets low.
 * initToRandomPosition sets position, destination and a fixed velocity in one go. The steering
 * hooks and setXVelocity/setYVelocity are empty, so nothing in this class changes that velocity
 * afterwards. A flame drawn behind the body stretches with the meteorite's speed and flickers on
 * every update. keepInScreenHeight kills it near the bottom, and its particles keep updating after
 * death so the burst can finish.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.abstractobjects.DynamicPolygon;
import com.torvinix.spaceswiftgame.abstractobjects.Flame;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

public class Meteorite extends DynamicPolygon {

    /**
     * Horizontal sign of the fall, read by initToRandomPosition, so it has to be set through
     * setfDirection first; at zero the meteorite falls straight down.
     */
    private float fDirection;
    private GameHandler gameHandler;
    private ParticlesGroup particles;
    private DiscoAnimation discoAnimation;
    private Flame flameBig;
    private DiscoAnimation flameAnimation;

    Meteorite(GameHandler gameHandler, DynamicCamera camera, TextureAtlas atlas, String name, Color color, float x, float y, float fVelocityMax, float fAcceleration) {
        super(camera, atlas, name, color, x, y, fVelocityMax, fAcceleration);
        this.gameHandler = gameHandler;
        particles = new ParticlesGroup(camera, atlas, this, 14, color, 250, 90);
        setParticles(particles);
        // The third argument is randomised per meteorite to between 0.05 and 0.2.
        discoAnimation = new DiscoAnimation(this, Constants.RED, Constants.YELLOW, 0.2f * MathUtils.random(0.25f, 1.0f), 0, 1);
        setfRotation(MathUtils.random(-10f, 10f));
        flameBig = new Flame(camera, atlas, "particle", Color.WHITE, x, y, 40, getfHeight() * 0.9f, this) {
            @Override
            public void update(float deltaTime) {
                // Flame length scales with max speed: with a velocity max of 3, the X scale lands
                // between 0.75 and 3 times the minimum X scale, while position follows the
                // meteorite's centre and alpha is random on each update.
                setfScaleX(getfScaleMinX() * MathUtils.random(0.25f, 1.0f) * Meteorite.this.getfVelocityMax());
                setfScaleY(getfScaleMaxY() * MathUtils.random(0.25f, 1.0f));
                setScale(getfScaleX(), getfScaleY());
                setActorPosition(getOriginObject().getCenterX(), getOriginObject().getCenterY());
                setAlpha(MathUtils.random());
            }
        };
        flameAnimation = new DiscoAnimation(flameBig, Constants.YELLOW, Color.WHITE, 0.2f * MathUtils.random(0.25f, 1.0f), 0, 1);
    }

    @Override
    public void initToRandomPosition(int backGroundCount) {
        // Spawns on the top edge anywhere across backGroundCount screen widths.
        setActorPosition(MathUtils.random(0, backGroundCount * Constants.GWIDTH), Constants.GHEIGHT);
        getvDestination().x = getCenterX() + MathUtils.random(200f, 600f) * fDirection;
        getvDestination().y = 0;
        setbInterested(true);
        // The random speed of 2.4 to 3.4 is split into x and y components along the angle to the
        // destination.
        setfVelocityMax(MathUtils.random(2.4f, 3.4f));
        float angle = MathUtils.atan2(getvDestination().y - getCenterY(), getvDestination().x - getCenterX());
        setfVelocityX(MathUtils.cos(angle) * getfVelocityMax());
        setfVelocityY(MathUtils.sin(angle) * getfVelocityMax());
        // Subtracting 180 degrees turns the flame opposite the direction of travel.
        flameBig.setRotation(angle * MathUtils.radiansToDegrees - 180.0f);
        setbAlive(true);
    }

    @Override
    public void checkIfInterested(float deltaTime) {

    }

    @Override
    public void updateWhenNotInterested(float deltaTime) {

    }

    @Override
    public void updateWhenInterested(float deltaTime) {

    }

    @Override
    public void update(float deltaTime) {
        if (isbAlive()) {
            // Movement, animations and the flame stop once the meteorite is dead.
            super.update(deltaTime);
            discoAnimation.update(deltaTime);
            flameBig.update(deltaTime);
            flameAnimation.update(deltaTime);
        }
        // Particles still update after death so the explosion keeps playing.
        particles.update(deltaTime);
    }

    @Override
    public void keepInScreenHeight() {

        // The threshold is re-randomised on every call to 0.8 to 1.2 times MIN_Y, so meteorites
        // burst at slightly different heights.
        if (getCenterY() < Constants.MIN_Y * MathUtils.random(0.8f, 1.2f)) {
            setbAlive(false);
            particles.explode(90);
            // Camera shake, sound and background disco only happen when the burst is on screen.
            if (isbOnScreen()) {
                getCamera().shake(7.5f, 0.75f);
                gameHandler.playMeteoriteExplosionSound();
                playBackGroundDisco();
            }
        }
    }

    @Override
    public void draw(Batch batch) {
        // The flame is drawn first so the body is drawn over it.
        flameBig.draw(batch);
        super.draw(batch);
    }

    public void playBackGroundDisco() {

    }

    @Override
    public void setYVelocity(float fDelta) {

    }

    @Override
    public void setXVelocity(float fDelta) {

    }

    void setfDirection(float fDirection) {
        this.fDirection = fDirection;
    }
}
