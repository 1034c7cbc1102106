package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.animations.BasicAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.utils.ActorMethods;

/**
 * A crystal is free, bound to the player, or docked with a crab. A free one expires after fDelay.
 */
public class Crystal extends ImagePolygon {

    private Player player;
    // crab that has the crystal, null if free roaming
    private Crab crab;

    // for snapping to the player and bobbing motion at rest
    private float fLerp, fSum, fStep, fOffset;

    // is the crystal held by crab
    private boolean bDocked;

    // is the crystal bound to player
    private boolean bBoundToPlayer;

    // how long has the crystal been roaming free
    private float fTimer;

    // after this time has elapsed the free crystal is reset
    private float fDelay;

    private BasicAnimation basicAnimation;
    private ParticlesGroup particles;

    private float fOriginX, fOriginY;

    /**
     * Constructor for the ImagePolygon object, using a standard image
     */
    Crystal(DynamicCamera camera, TextureAtlas atlas, String sTextureName, Color tint, float fX, float fY, Player player) {
        super(camera, atlas, sTextureName, tint, fX, fY);

        this.player = player;
        // for the crystal floating free
        fLerp = .018f;
        fSum = 0.0f;
        fStep = .5f;
        // fSum swings between -10 and 10 in 0.5 steps and flips the bob direction at each end.
        fOffset = 10.0f;

        // the crystal is not docked with the crab, is originally not docked
        bDocked = false;

        // crystal not bound to player initially
        bBoundToPlayer = false;

        fTimer = 0;
        // The timer accumulates fDelta only while the crystal is neither docked nor bound.
        fDelay = 3.5f;

        //  initialise particles
        particles = new ParticlesGroup(camera, atlas, this, 14, tint, 200.0f, 360.0f);
        // set the particles
        setParticles(particles);

        Array<Image> textureSheet = new Array<Image>();
        // fill in the texture sheet
        for (int i = 1; i < 5; i++) {
            // This builds the frame names sTextureName followed by 1 through 4.
            textureSheet.add(new Image(camera, atlas, sTextureName + i, tint, getCenterX(), getCenterY()));
        }
        // initialise the animation
        basicAnimation = new BasicAnimation(textureSheet, 0.12f, 0.12f, false);
    }


    @Override
    public void update(float fDelta) {
        // update the game object
        if(isbAlive()) {
            super.update(fDelta);

            // if it is in motion, we have to make sure it is removed from circulation
            if (!bDocked) {
                if (!bBoundToPlayer) {
                    // have we been free for longer than is permissible ...
                    fTimer += fDelta;
                    if (fTimer >= fDelay) {
                        resetCrystal();
                        // The crystal is already dead here, but its particles keep updating below.
                        particles.explode(0);
                    }
                }
            }

            // only snap if the player is close to the actor & the crystal is not held by the player or a crab
            if (!player.isbGotCrystal() && !bBoundToPlayer && !bDocked && (ActorMethods.getDistanceToObject(this, player) < 160.0f)) {
                // snap to player
                setActorPosition(getCenterX() + (player.getCenterX() - getCenterX()) * fLerp, getCenterY() + (player.getCenterY() - getCenterY()) * fLerp);
            } else {
                // Snapping only happens when no one holds the crystal and the player is within
                // 160.
                if (bBoundToPlayer) {
                    // set the actor just below the player
                    setActorPosition(player.getCenterX(), player.getCenterY() - player.getfHeight() / 2 - getfHeight() / 2);
                } else {
                    // crab is set whenever bDocked is true, and resetCrystal clears both together.
                    if (bDocked) {
                        // follow the crab
                        setActorPosition(crab.getCenterX(), crab.getCenterY());
                    } else {
                        // else it's just bobbing along
                        fSum += fStep;
                        if (fSum >= fOffset || fSum <= -fOffset) {
                            fStep = -fStep;
                        }
                        setActorPosition(getCenterX(), getCenterY() + fStep);
                    }
                }
            }

            // update the crystal animation
            basicAnimation.runLoopAnimation(fDelta);
            // use this key frame to set the image frame
            basicAnimation.getKeyFrame().setPosition(getX(), getY());
            set(basicAnimation.getKeyFrame());
        }
        particles.update(fDelta);
    }

    /**
     * what happens once we collide with another polygon?
     */
    @Override
    public void onCollision(ImagePolygon other, float fAngle) {
        // is the player colliding with me?
        if (other.getsId().equals("player")) {
            // crystal is now bound to player
            bBoundToPlayer = true;
            player.setbGotCrystal(true);
        } else {
            // did a crab pick up the crystal?
            if (other.getsId().equals("crab")) {
                // yes it did
                bBoundToPlayer = false;
                bDocked = true;
                // set the crab
                setCrab((Crab) other);
                // A crab grabbing the crystal takes it away from the player.
                player.setbGotCrystal(false);
            } else {
                // if the crystal was being carried by the player, free it
                if (bBoundToPlayer) {
                    player.setbGotCrystal(false);
                }
                // get frisky only when the crystal isn't attached to something else
                if (!bDocked) {
                    resetCrystal();
                    particles.explode(fAngle);
                    getCamera().shake(7.5f, .4f);
                }
            }
        }
    }

    /**
     * iMapSize is ignored. The position comes from setInitOrigins, or 0,0 if that was never
     * called.
     */
    @Override
    public void initToRandomPosition(int iMapSize) {
        // explicitly set alive to true
        setbAlive(true);
        // set the initial crystal position
        setActorPosition(fOriginX, fOriginY);
    }

    public void setInitOrigins(float fOriginX, float fOriginY) {
        this.fOriginX = fOriginX;
        this.fOriginY = fOriginY;
    }

    /**
     * This marks the crystal dead, so it stays out of play until initToRandomPosition runs.
     */
    void resetCrystal() {
        bBoundToPlayer = false;
        bDocked = false;
        fTimer = 0;
        setbAlive(false);
        setCrab(null);
    }

    public boolean isbNotDocked() {
        return !bDocked;
    }

    void undock() {
        bDocked = false;
    }

    public boolean isbBoundToPlayer() {
        return bBoundToPlayer;
    }

    private void setCrab(Crab crab) {
        this.crab = crab;
    }
}
