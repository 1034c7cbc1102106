/*
 * Defines a collectable item that, once revived, bobs in place, drifts toward the player when
 * close, and switches off with a particle burst after its time limit or on any collision.
 * Lifetime, movement and animation update only while it is alive. The particles update always, so
 * a burst can finish after the item is gone. initToRandomPosition revives it at the spot stored by
 * setInitOrigins.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.animations.BasicAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.utils.ActorMethods;

/**
 This class represents an item that the player can collect
 **/
public class Heart extends ImagePolygon {
    /**
     * Set only by setInitOrigins; the constructor's origin arguments go to the superclass, so
     * these are 0 until setInitOrigins is called.
     */
    private float fOriginX, fOriginY;
    private Player player;
    /**
     * fSum tracks the bob offset, moving by fStep each frame and reversing at ±fOffset; fTimer
     * counts seconds alive against the fDelay lifetime.
     */
    private float fSum, fStep, fOffset, fTimer, fDelay;
    private BasicAnimation animation;
    private float fLerp;
    private ParticlesGroup particles;

    Heart(DynamicCamera camera, TextureAtlas atlas, String sID, Color color, float fOriginX, float fOriginY, Player player) {
        super(camera, atlas, sID, color, fOriginX, fOriginY);
        this.player = player;
        fSum = 0;
        fStep = 0.5f;
        fOffset = 10f;
        fTimer = 0;
        fDelay = 3f;
        Array<Image> frames = new Array<Image>();
        for (int i = 1; i < 5; i++) {
            // Each frame draws only while the heart is alive, so a dead heart leaves no frame on
            // screen.
            frames.add(new Image(camera, atlas, sID + i, color, player.getCenterX(), player.getCenterY()) {
                @Override
                public void draw(Batch batch) {
                    if (Heart.this.isbAlive()) {
                        super.draw(batch);
                    }
                }
            });
        }
        animation = new BasicAnimation(frames, 0.12f, 0.12f, false);
        fLerp = 0.018f;
        particles = new ParticlesGroup(camera, atlas, this, 14, color, 400f, 360f);
        setParticles(particles);
    }

    @Override
    public void initToRandomPosition(int iMapSize) {
        setbAlive(true);
        setActorPosition(fOriginX, fOriginY);
    }

    public void setInitOrigins(float fOriginX, float fOriginY) {
        this.fOriginX = fOriginX;
        this.fOriginY = fOriginY;
    }

    @Override
    public void update(float delta) {
        if (isbAlive()) {
            super.update(delta);
            fTimer += delta;
            if (fTimer >= fDelay) { // Deactivate if given time limit is finished
                resetHeart();
                particles.explode(0);
            }
            // Within 160 units the heart closes 1.8% of the remaining gap each frame, so from 100
            // units away it moves 1.8 toward the player; the step is per frame, not scaled by
            // delta.
            if (ActorMethods.getDistanceToObject(this, player) < 160f) { // Move towards the player
                setActorPosition(getCenterX() + ((player.getCenterX() - getCenterX()) * fLerp), getCenterY() + ((player.getCenterY() - getCenterY()) * fLerp));
            } else { // Float up and down
                fSum += fStep;
                // With a step of 0.5 and an offset of 10, the heart rises for 20 frames and then
                // swings between about +10 and -10.
                if ((fSum >= fOffset) || (fSum <= -fOffset)) {
                    fStep = -fStep;
                }
                setActorPosition(getCenterX(), getCenterY() + fStep);
            }
            if (isbOnScreen()) { // Update animation
                animation.runLoopAnimation(delta);
                animation.getKeyFrame().setPosition(getX(), getY());
                set(animation.getKeyFrame());
            }
        }
        // Runs even when the heart is not alive, so the burst started by resetHeart can play out.
        particles.update(delta);
    }

    private void resetHeart() {
        particles.explode(0);
        setbAlive(false);
        fTimer = 0;
    }

    @Override
    public void onCollision(ImagePolygon polygon, float fAngle) {
        playHealthSound();
        resetHeart();
    }

    /**
     * Overridden by both hearts in GameObjectsManager to play GameHandler's health sound.
     */
    public void playHealthSound() {

    }
}
