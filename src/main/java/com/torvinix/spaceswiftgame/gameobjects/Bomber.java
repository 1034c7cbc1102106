/*
 * Enemy that, after a spawn animation, wanders until the live player is within one screen width,
 * then jumps around near the camera's vertical centre and releases spinning bombs from a pool of
 * two. checkIfInterested picks destinations and triggers releases on timers, and movement is left
 * to DynamicPolygon. update adds particles, a color cycle and a vertical flip on alternate frames.
 * A bomb is reused only once it is dead and its own explosion has ended. Destroying the Bomber
 * lowers the handler's active-enemy count, shakes the camera and explodes its particles.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.DynamicPolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.InitImage;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;
import com.torvinix.spaceswiftgame.utils.ActorMethods;

public class Bomber extends DynamicPolygon {

    private GameHandler gameHandler;

    private Player player;

    private int iCounterFlip;
    private float fAreaOfInterest;
    private float fDelayInterested;
    private float fTimerInterested;
    private float fDelayResting;
    private float fTimerResting;

    private Array<Bomb> bullets;
    private float fFireDelay;
    private float fFireTimer;

    private ParticlesGroup particles;

    private InitImage initImage;

    private DiscoAnimation discoAnimation;

    Bomber(final GameHandler gameHandler, DynamicCamera camera, TextureAtlas atlas, String sTextureName, Color baseColor, float fCenterX, float fCenterY, float fVelocityMax, float fAcceleration, Player player) {
        super(camera, atlas, sTextureName, baseColor, fCenterX, fCenterY, fVelocityMax, fAcceleration);

        this.gameHandler = gameHandler;

        this.player = player;

        this.iCounterFlip = 1;
        this.fAreaOfInterest = Constants.GWIDTH;
        this.fDelayInterested = 2f;
        // Timers start full, so the first destination is picked on the first frame that uses each
        // one.
        this.fTimerInterested = this.fDelayInterested;
        this.fDelayResting = 8.0f;
        this.fTimerResting = this.fDelayResting;

        this.bullets = new Array<Bomb>();
        this.fFireDelay = 1.1f;
        // The fire timer also starts full, so the first bomb is released as soon as the Bomber is
        // interested.
        this.fFireTimer = this.fFireDelay;
        Bomb bomb = null;
        for (int i = 0; i < 2; i++) {
            // Each bomb moves at 0.75 and lives 4.4 seconds, four times the 1.1-second fire delay,
            // so both can be out at once and further releases are skipped until one is free.
            bomb = new Bomb(gameHandler, camera, atlas, "bomber_bullet", Constants.RED, getCenterX(), getCenterY(), this, 0.4f, 0.4f, 0.75f, fFireDelay*2f*2) {
                @Override
                public void update(float delta) {
                    super.update(delta);
                    // Bombs turn by -5 on every update, on top of their normal bullet movement.
                    this.rotate(-5f);
                }
            };
            bomb.setDiscoAnimation(new DiscoAnimation(bomb, Constants.PINK, Constants.GREEN_LIGHT, 0.2f, 0f, 1));
            bullets.add(bomb);
        }

        this.particles = new ParticlesGroup(camera, atlas, this, 14, baseColor, 300, 180);
        setParticles(particles);

        // INIT IMAGE
        this.initImage = new InitImage(camera, atlas, "bomber_init", Color.WHITE, getCenterX(), getCenterY(), 16, 16, 0.4f, this) {
            @Override
            public void playInitSound() {
                gameHandler.playEnemyInitSound();
            }
        };

        this.discoAnimation = new DiscoAnimation(this, Constants.GREEN, Constants.RED, 0.05f, 0f, 1);
    }

    // --------------------------------------------------------------------
    @Override
    public void initToRandomPosition(int iMapSize) {
        super.initToRandomPosition(iMapSize);
        // Restarting the spawn animation keeps the Bomber still until it ends, since move waits
        // for isbInited.
        this.initImage.init();
    }

    @Override
    public void checkIfInterested(float delta) {
        super.checkIfInterested(delta);

        // CHECK FOR INTERESTED
        if (this.initImage.isbInited()) {
            // Interest is only ever set here, never cleared.
            if (this.player.isbAlive() && ActorMethods.getDistanceToObject(this, this.player) <= fAreaOfInterest) {
                this.setbInterested(true);
            }
            // CHECK IF ENEMY HAS SPAWNED INSIDE OF LEVEL COLLISION POLYGON
            if (ActorMethods.isPointInPolygon(getPolygon(), new Vector2(getCenterX(), getCenterY()))) {
                // PUSH ENEMY IN CURRENT DIRECTION
                if (isbPointingRight()) {
                    // A one-pixel nudge per frame in the facing direction walks a Bomber that
                    // spawned inside the level polygon back out.
                    getvDestination().x += 1;
                } else {
                    getvDestination().x -= 1;
                }
            }

            if (this.isbInterested()) {
                this.fTimerInterested += delta;
                if (this.fTimerInterested >= this.fDelayInterested) {
                    // Every 2 seconds while interested, the target is 300 to 500 pixels left or
                    // right of the current x.
                    this.getvDestination().x = this.getCenterX() + MathUtils.randomSign()*Constants.GWIDTH/2f * MathUtils.random(0.75f, 1.25f);
                    // Height is the camera's y plus or minus up to 0.9 of GHEIGHT/3; with the
                    // camera at 240 that spans about 96 to 384.
                    this.getvDestination().y = this.getCamera().position.y + MathUtils.randomSign()*Constants.GHEIGHT/3f * MathUtils.random(0.9f);
                    this.fTimerInterested = 0;
                }
                this.fFireTimer += delta;
                if (this.fFireTimer >= this.fFireDelay) {
                    this.fireTheBullet();
                    this.fFireTimer = 0;
                }

            } else {
                this.fTimerResting += delta;
                if (this.fTimerResting >= this.fDelayResting) {
                    // Resting wander every 8 seconds: 600 to 1000 pixels away, at a random height
                    // within the band.
                    this.getvDestination().x = this.getCenterX() + MathUtils.randomSign() * Constants.GWIDTH * MathUtils.random(0.75f, 1.25f);
                    this.getvDestination().y = MathUtils.random(Constants.MIN_Y + this.getfHeight() / 2f, Constants.MAX_Y - this.getfHeight() / 2f);
                    this.fTimerResting = 0;
                }
            }
        }
    }

    private void fireTheBullet() {
        for(Bomb b : bullets) {
            // The first bomb that is dead and whose last explosion has finished is released;
            // otherwise this release is skipped and the timer still resets.
            if (!b.isbAlive() && isbInterested() && b.getParticles().isbExplosionEnded()) {
                // Bombs are set alive with no angle or velocity, unlike Baiter bullets.
                b.setbAlive(true);
                if (isbOnScreen()) {
                    this.gameHandler.playEnemyShootingSound();
                }
                break;
            }
        }
    }

    // --------------------------------------------------------------------
    // BASICALLY THE SAME AS IF ENEMY IS INTERESTED
    @Override
    public void updateWhenNotInterested(float delta) {
        // Movement is the same whether interested or not; only the destinations differ.
        this.updateWhenInterested(delta);
    }

    // --------------------------------------------------------------------
    @Override
    public void move() {
        // No movement until the spawn animation has finished.
        if(this.initImage.isbInited())
            super.move();
    }

    // --------------------------------------------------------------------
    @Override
    public void update(float delta) {
        super.update(delta);

        this.particles.update(delta);

        this.discoAnimation.update(delta);

        // A counter of 2 flips the sprite and resets to 1, so the flip is on every other update
        // and the sprite flickers.
        if(this.iCounterFlip == 2) {
            this.setFlip(false, true);
            this.iCounterFlip = 1;
        }else {
            this.setFlip(false, false);
            this.iCounterFlip = 2;
        }
    }

    // --------------------------------------------------------------------
    @Override
    public void onCollision(ImagePolygon polygon, float theta) {
        this.gameHandler.playEnemyExplosionSound();
        // A collision plays the explosion sound, counts one fewer active enemy, and shakes the
        // camera by 11.25 pixels for 0.5 seconds.
        this.gameHandler.setiActiveEnemies(this.gameHandler.getiActiveEnemies() - 1);
        this.getCamera().shake(7.5f, 0.4f);
        this.setbAlive(false);
        this.particles.explode(theta);
    }

    // --------------------------------------------------------------------
    @Override
    public void playSwitchSound() {
        // Off screen, the switch sound is stopped instead of played.
        if(this.isbOnScreen()) {
            this.gameHandler.playEnemySwitchSound();
        }else {
            this.gameHandler.stopEnemySwitchSound();
        }
    }

    // --------------------------------------------------------------------
    Array<Bomb> getBullets() {
        return this.bullets;
    }

    @Override
    public ParticlesGroup getParticles() {
        return this.particles;
    }

    InitImage getInitImage() {
        return this.initImage;
    }

}
