package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

/**
 * A crab descends to a random dock height, waits, and then flies upward once it touches a crystal.
 * It dies when it hits anything else, or leaves the top edge while carrying the crystal.
 */
public class Crab extends ImagePolygon {

    // the crystal being held by the crab
    private Crystal crystal;
    // movement per update
    private float fVelocity;

    // is the crab moving
    private boolean bLaunch;

    // particles for the crab explosion
    private ParticlesGroup particles;

    // flame image
    private Image flame;

    // the random Y position the crab descends to
    private float fDockY;
    // keeps count of the active crabs
    private GameHandler gameHandler;

    Crab(GameHandler gameHandler, DynamicCamera camera, TextureAtlas textureAtlas, String sId, Color color, float fX, float fY) {
        super(camera, textureAtlas, sId, color, fX, fY);
        this.gameHandler = gameHandler;
        fVelocity = 3.25f;
        bLaunch = false;
        fDockY = MathUtils.random(Constants.MIN_Y, getfHeight() + Constants.MIN_Y);
        //  initialise particles
        particles = new ParticlesGroup(camera, textureAtlas, this, 14, color, 300.0f, 360.0f);
        // set the particles
        setParticles(particles);

        flame = new Image(camera, textureAtlas, "particle", Color.WHITE, getCenterX(), getCenterY()) {
            @Override
            public void update(float fDelta) {
                setPosition(Crab.this.getCenterX(), Crab.this.getCenterY() - 5);
                // Negative scales flip the flame, and re-rolling them every update makes it
                // flicker. For example, the width ranges over 9.6 to 24 and the height over 4.8 to
                // 12.
                setScale(-MathUtils.random(.4f, 1) * 24, -MathUtils.random(.4f, 1) * 12);
            }

            @Override
            public void draw(Batch batch) {
                if(Crab.this.isbAlive()) {
                    super.draw(batch);
                }
            }
        };
        // A zero X origin with a 90 degree rotation turns the flame about its left edge.
        flame.setOrigin(0, flame.getOriginY());
        flame.setRotation(90);
    }

    /**
     *  gets the crab to a random initial position at the top and sets it to Alive
     *  picks a new random Y position for the crab to descend to
     */
    @Override
    public void initToRandomPosition(int iMapSize) {
        // X spans the whole map, e.g. a map size of 2 gives X from 0 to 1600.
        setActorPosition(MathUtils.random(0, iMapSize * Constants.GWIDTH), Constants.GHEIGHT);
        setbAlive(true);
        // With a height of 40 the dock height falls between 50 and 70.
        fDockY = MathUtils.random(Constants.MIN_Y, getfHeight() / 2 + Constants.MIN_Y);
    }

    @Override
    public void update(float fDelta) {
        if(isbAlive()) {
            super.update(fDelta);
            // does the crab have to move
            if (bLaunch) {
                setActorPosition(getCenterX(), getCenterY() + fVelocity);
                // if the crab gets to the top of the screen then hope you're carrying a crystal!
                if (getCenterY() + getfHeight() / 2 >= getCamera().zoom * Constants.GHEIGHT) {
                    // bLaunch is only set together with the crystal, so crystal is non-null here.
                    leftTheScreen();
                }
                flame.update(fDelta);
            } else {
                // if the crab is above its docking position then move it down
                if (getCenterY() > fDockY) {
                    // Descent runs at four times the climb speed, which is 13 per update.
                    setActorPosition(getCenterX(), getCenterY() - (fVelocity * 4));
                    flame.update(fDelta);
                } else {
                    // A zero scale hides the flame while the crab sits docked.
                    flame.setScale(0);
                }
            }
        }
        // Particles update even after death so the explosion can play out.
        particles.update(fDelta);
    }

    /**
     * if the crab leaves the screen when it has powerup it is destroyed
     * frees up the crystal that it was carrying
     */
    public void leftTheScreen() {
        setbAlive(false);
        bLaunch = false;
        // tell the crystal that it is free then set null
        crystal.resetCrystal();
        setCrystal(null);
        // decrement active crabs count
        gameHandler.setiActiveCrabs(gameHandler.getiActiveCrabs() - 1);
    }

    /**
     * what happens when this object collides with another?
     */
    @Override
    public void onCollision(ImagePolygon other, float fAngle) {
        // got the powerup
        if (other.getsId().equals("crystal")) {
            bLaunch = true;
            // here we have to set the crystal object
            setCrystal((Crystal) other);
        } else {
            // if it is not the crystal ... begone!
            setbAlive(false);
            particles.explode(fAngle);
            // This must be read before bLaunch is cleared below.
            if(isbLaunch()) {
                if (crystal != null) {
                    // Clearing the crystal's docked flag first sends its collision into the
                    // reset-and-explode branch, so the crystal blows up with the crab.
                    crystal.undock();
                    crystal.onCollision(other, fAngle);
                    setCrystal(null);
                }
            }
            bLaunch = false;

            // decrement active crabs count
            gameHandler.setiActiveCrabs(gameHandler.getiActiveCrabs() - 1);

            playExplosionSound();
            getCamera().shake(7.5f, 0.4f);
        }
    }

    public void playExplosionSound() {
    }

    private void setCrystal(Crystal crystal) {
        this.crystal = crystal;
    }

    public boolean isbLaunch() {
        return bLaunch;
    }

    @Override
    public void draw(Batch batch) {
        // The flame is drawn first so it sits behind the body.
        flame.draw(batch);
        super.draw(batch);
    }
}
