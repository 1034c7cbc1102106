/*
 * Spawn-gated enemy that, once interested in the player, darts around its current position and
 * fires single aimed bullets. After initToRandomPosition restarts the spawn image, move and the
 * steering in checkIfInterested do nothing until that image has finished. While interested,
 * checkIfInterested picks a nearby random destination every 0.4 seconds and tries to shoot every 2
 * seconds through fireTheBullet; otherwise it wanders to a far random point every 4 seconds. The
 * bullet object is created once and reused, and fireTheBullet refuses while it is alive, so at
 * most one is in flight. A collision plays a sound, decrements the handler's active-enemy count,
 * shakes the camera, kills the lander and bursts its particles.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.torvinix.spaceswiftgame.abstractobjects.Bullet;
import com.torvinix.spaceswiftgame.abstractobjects.DynamicPolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.InitImage;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;
import com.torvinix.spaceswiftgame.utils.ActorMethods;

public class Lander extends DynamicPolygon {

    private GameHandler gameHandler;
    private Player player;
    private float fAreaOfInterest;
    private float fDelayInterested, fTimerInterested;
    private float fDelayResting, fTimerResting;
    private float fFireDelay, fFireTimer;
    private Bullet bullet;
    private ParticlesGroup particles;
    private InitImage initImage;
    private DiscoAnimation discoAnimation;

    Lander(final GameHandler gameHandler, DynamicCamera camera, TextureAtlas atlas, String name, Color color, float x, float y, float fVelocityMax, float fAcceleration, Player player) {
        super(camera, atlas, name, color, x, y, fVelocityMax, fAcceleration);
        this.gameHandler = gameHandler;
        this.player = player;
        fAreaOfInterest = Constants.GWIDTH;
        setfRotation(20f);

        fDelayInterested = 0.4f;
        // The interest and rest timers start full, so the first check in either state picks a
        // destination immediately.
        fTimerInterested = fDelayInterested;
        fDelayResting = 4f;
        fTimerResting = fDelayResting;
        fFireDelay = 2f;
        // The fire timer only advances while interested and starts at 1.8 of 2 seconds, so the
        // first shot attempt comes 0.2 seconds after interest begins.
        fFireTimer = fFireDelay - 0.2f;

        // The bullet's max speed is one unit above the lander's own max speed; its override spins
        // it 45 degrees on every update, and a red/green disco animation is attached to it.
        bullet = new Bullet(camera, atlas, "lander_bullet", Constants.GREEN_LIGHT, getCenterX(), getCenterY(), this, 0.4f, 0.4f, getfVelocityMax() + 1.0f, fFireDelay) {
            @Override
            public void update(float deltaTime) {
                super.update(deltaTime);
                rotate(45f);
            }
        };
        bullet.setDiscoAnimation(new DiscoAnimation(bullet, Constants.RED, Constants.GREEN_LIGHT, 0.1f, 0, 1));

        particles = new ParticlesGroup(camera, atlas, this, 14, color, 300, 180);
        setParticles(particles);

        initImage = new InitImage(camera, atlas, "lander_init", Color.WHITE, getCenterX(), getCenterY(), 16, 16, 0.4f, this) {

            @Override
            public void update(float deltaTime) {
                super.update(deltaTime);
                rotate(20f);
            }

            @Override
            public void playInitSound() {
                gameHandler.playEnemyInitSound();
            }
        };
        discoAnimation = new DiscoAnimation(this, Constants.PURPLE, Constants.PINK, 0.05f, 0, 1);
    }

    @Override
    public void initToRandomPosition(int backGroundCount) {
        super.initToRandomPosition(backGroundCount);
        initImage.init();
    }

    private void fireTheBullet() {
        // Only one live bullet at a time: a new shot is refused while the previous bullet is still
        // alive.
        if (!bullet.isbAlive() && isbInterested()) {
            // The player must be more than 50 units ahead in the facing direction; e.g. facing
            // right at x=400, it fires only if the player's centre x is above 450.
            if ((isbPointingRight() && player.getCenterX() > getCenterX() + 50) || (!isbPointingRight() && player.getCenterX() < getCenterX() - 50)) {
                // atan2 gives the angle from lander to player in radians, converted to degrees,
                // and the lander's own velocity is passed along with it.
                bullet.fireTheBullet(MathUtils.atan2(player.getCenterY() - getCenterY(), player.getCenterX() - getCenterX()) * MathUtils.radiansToDegrees, getfVelocityX(), getfVelocityY());
                // Off-screen landers shoot silently.
                if (isbOnScreen()) {
                    gameHandler.playEnemyShootingSound();
                }
            }
        }
    }

    @Override
    public void checkIfInterested(float deltaTime) {
        super.checkIfInterested(deltaTime);

        if (initImage.isbInited()) {

            //interested or not
            if (player.isbAlive() && (ActorMethods.getDistanceToObject(this, player)) <= fAreaOfInterest) {
                setbInterested(true);
            }

            //returning to screen
            if (ActorMethods.isPointInPolygon(getPolygon(), new Vector2(getCenterX(), getCenterY()))) {
                if (isbPointingRight()) {
                    getvDestination().x += 1;
                } else {
                    getvDestination().x -= 1;
                }
            }

            if (isbInterested()) {
                //choose a random positive/negative coordinates for destination vector AREA OF INTEREST
                fTimerInterested += deltaTime;
                if (fTimerInterested >= fDelayInterested) {
                    // Jittering target around the current centre: half a game width left or right
                    // times 0.75 to 1.25, and up or down by a fifth of the game height times 0.2
                    // to 1.1; unlike the wander target, y is not clamped here.
                    getvDestination().x = getCenterX() + MathUtils.randomSign() * Constants.GWIDTH / 2.0f * MathUtils.random(0.75f, 1.25f);
                    getvDestination().y = getCenterY() + MathUtils.randomSign() * Constants.GHEIGHT / 5.0f * MathUtils.random(0.2f, 1.1f);
                    fTimerInterested = 0;
                }
                //shoot
                fFireTimer += deltaTime;
                if (fFireTimer >= fFireDelay) {
                    fireTheBullet();
                    // The timer resets even when fireTheBullet declines to shoot, so a blocked
                    // attempt waits another full 2 seconds.
                    fFireTimer = 0;
                }
            } else {
                //rest if not interested
                fTimerResting += deltaTime;
                if (fTimerResting >= fDelayResting) {
                    // Wander target: a full game width left or right, scaled by 0.75 to 1.25, with
                    // y kept half a body height within MIN_Y and MAX_Y.
                    getvDestination().x = getCenterX() + MathUtils.randomSign() * Constants.GWIDTH * MathUtils.random(0.75f, 1.25f);
                    getvDestination().y = MathUtils.random(Constants.MIN_Y + getfHeight() / 2.0f, Constants.MAX_Y - getfHeight() / 2.0f);
                    fTimerResting = 0;
                }
            }
        }
    }

    @Override
    public void updateWhenNotInterested(float deltaTime) {
        // Movement is identical in both states; only the destinations chosen in checkIfInterested
        // differ.
        updateWhenInterested(deltaTime);
    }

    @Override
    public void move() {
        // Held in place until the spawn effect has finished.
        if (initImage.isbInited()) {
            super.move();
        }
    }

    @Override
    public void update(float deltaTime) {
        super.update(deltaTime);
        particles.update(deltaTime);
        discoAnimation.update(deltaTime);
    }

    @Override
    public void onCollision(ImagePolygon polygon, float fAngle) {
        gameHandler.playEnemyExplosionSound();
        gameHandler.setiActiveEnemies(gameHandler.getiActiveEnemies() - 1);
        getCamera().shake(7.5f, 0.4f);
        setbAlive(false);
        particles.explode(fAngle);
    }

    @Override
    public void playSwitchSound() {
        // The switch sound plays only while the lander is on screen and is stopped otherwise.
        if (this.isbOnScreen()) {
            gameHandler.playEnemySwitchSound();
        } else {
            gameHandler.stopEnemySwitchSound();
        }
    }

    @Override
    public ParticlesGroup getParticles() {
        return particles;
    }

    InitImage getInitImage() {
        return initImage;
    }

    Bullet getBullet() {
        return bullet;
    }
}
