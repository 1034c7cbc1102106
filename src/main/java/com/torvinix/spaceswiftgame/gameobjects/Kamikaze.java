/*
 * Spawn-gated enemy that homes in on the player. After initToRandomPosition restarts the spawn
 * image, move and the steering in checkIfInterested stay idle until that image reports it has
 * finished initialising. Steering then aims the destination at the player's centre while
 * interested, or at a random far point every five seconds otherwise. updateWhenNotInterested
 * reuses updateWhenInterested, so both states move the same way and only the chosen destination
 * differs. A collision ends the enemy: explosion sound, active-enemy count down by one, camera
 * shake, death flag and particle burst.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.torvinix.spaceswiftgame.abstractobjects.DynamicPolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.InitImage;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;
import com.torvinix.spaceswiftgame.utils.ActorMethods;

public class Kamikaze extends DynamicPolygon {

    private GameHandler gameHandler;
    private Player player;
    private float fAreaOfInterest;
    private float fDelayResting, fTimerResting;
    private ParticlesGroup particles;
    private InitImage initImage;
    private DiscoAnimation discoAnimation;

    Kamikaze(final GameHandler gameHandler, DynamicCamera camera, TextureAtlas atlas, String name, Color color, float x, float y, float fVelocityMax, float fAcceleration, Player player) {
        super(camera, atlas, name, color, x, y, fVelocityMax, fAcceleration);
        this.gameHandler = gameHandler;
        this.player = player;
        fAreaOfInterest = Constants.GWIDTH;
        setfRotation(30f);

        fDelayResting = 5f;
        // Starting the timer at its delay makes the first non-interested check pick a wander
        // destination at once instead of after five seconds.
        fTimerResting = fDelayResting;

        particles = new ParticlesGroup(camera, atlas, this, 14, color, 300, 180);
        setParticles(particles);

        // Spawn effect placed at the enemy's centre; each update spins it a further -30 degrees,
        // and its init sound goes through the game handler.
        initImage = new InitImage(camera, atlas, "kamikaze_init", Color.WHITE, getCenterX(), getCenterY(), 16, 16, 0.4F, this) {

            @Override
            public void update(float deltaTime) {
                super.update(deltaTime);
                rotate(-30f);
            }

            @Override
            public void playInitSound() {
                gameHandler.playEnemyInitSound();
            }
        };
        discoAnimation = new DiscoAnimation(this, Constants.RED, Constants.GREEN_LIGHT, 0.1f, 0, 1);
    }

    @Override
    public void initToRandomPosition(int backGroundCount) {
        super.initToRandomPosition(backGroundCount);
        // Restarting the spawn effect here holds movement and steering until it has finished
        // again.
        initImage.init();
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
                // The destination is moved to the player's centre on every call, so the chase
                // follows the player with no delay.
                getvDestination().x = player.getCenterX();
                getvDestination().y = player.getCenterY();
            } else {
                //rest if not interested
                fTimerResting += deltaTime;
                if (fTimerResting >= fDelayResting) {
                    // Wander target: one game width, scaled by 0.75 to 1.25, left or right of the
                    // current centre; y stays half a body height inside MIN_Y and MAX_Y so the
                    // whole sprite remains in the band.
                    getvDestination().x = getCenterX() + MathUtils.randomSign() * Constants.GWIDTH * MathUtils.random(0.75f, 1.25f);
                    getvDestination().y = MathUtils.random(Constants.MIN_Y + getfHeight() / 2.0f, Constants.MAX_Y - getfHeight() / 2.0f);
                    fTimerResting = 0;
                }
            }
        }
    }

    @Override
    public void updateWhenNotInterested(float deltaTime) {
        // The same movement is applied whether interested or not; only the destination chosen in
        // checkIfInterested differs.
        updateWhenInterested(deltaTime);
    }

    @Override
    public void move() {
        // Holds the enemy still while the spawn effect is still playing.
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
        // Each kill lowers the handler's active-enemy count by one.
        gameHandler.setiActiveEnemies(gameHandler.getiActiveEnemies() - 1);
        getCamera().shake(7.5f, 0.4f);
        setbAlive(false);
        particles.explode(fAngle);
    }

    @Override
    public void playSwitchSound() {
        // While off screen the switch sound is stopped rather than played.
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
}
