/*
 * The player's ship. It is registered as the global input processor: touchDown and touchUp record
 * which of the first two fingers are down, and checkIfInterested reads those flags each frame.
 * From them it picks which finger steers, turns that finger's position into a destination and a
 * speed ratio, and move then applies that ratio. A tap with the other finger, or the space key,
 * fires from a fixed pool of bullets. Health, death and a timed shield are handled here, and
 * update and draw drive the attached particles, flame, light, hit flash and shield.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Bullet;
import com.torvinix.spaceswiftgame.abstractobjects.DynamicPolygon;
import com.torvinix.spaceswiftgame.abstractobjects.Flame;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.ParticlesGroup;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

public class Player extends DynamicPolygon implements InputProcessor {

    private GameHandler gameHandler;
    private boolean bGotCrystal;
    private int iHealth;
    /**
     * Only read through getiHealthMax; no method here compares iHealth against it.
     */
    private final int iHealthMax;
    private Array<Bullet> bullets;
    private ParticlesGroup particles;

    private Flame flame;
    private Image light;

    /**
     * Written only by touchDown and touchUp, for pointers 0 and 1; any further fingers are
     * ignored.
     */
    private boolean bTouchedDown0, bTouchedDown1;
    /**
     * bVariantOne means finger 0 steers and finger 1 fires; bVariantTwo means finger 1 steers and
     * finger 0 fires.
     */
    private boolean bVariantOne, bVariantTwo;

    /**
     * Holds finger 0's world position before mirroring, and is only refreshed while finger 0
     * steers; getInputVector hands out this same instance.
     */
    private Vector2 inputVector;
    private float fTouchDistance;
    /**
     * Multiplies horizontal velocity in move and sets engine volume; checkIfInterested keeps it at
     * zero or above.
     */
    private float fSpeedRatio;

    private DiscoAnimation hitDisco;

    /**
     * Counts up only while the shield is on; with a delay of 10 the shield flashes from 7 seconds
     * and switches off at 10.
     */
    private float fProtectionTimer;
    private float fProtectionDelay;
    private Image protection;
    private DiscoAnimation protectionDisco;
    private boolean bProtected;

    Player(final GameHandler gameHandler,
           DynamicCamera camera,
           TextureAtlas atlas,
           String region,
           Color color,
           float x,
           float y,
           float fVelocityMax,
           float fAcceleration) {
        super(camera, atlas, region, color, x, y, fVelocityMax, fAcceleration);

        this.gameHandler = gameHandler;
        bGotCrystal = false;

        // Setting another input processor later replaces this one, and then the touch flags stop
        // updating.
        Gdx.input.setInputProcessor(this);
        setbAlive(true);
        iHealth = 2;
        iHealthMax = 10;

        bullets = new Array();
        // Five colours that each bullet's disco animation cycles through.
        Array<Color> colors = new Array<Color>();
        colors.add(Constants.RED,
                new Color(0.847f, 0.247f, 1.0f, 1f),
                Constants.GREEN_LIGHT,
                Constants.PINK);
        colors.add(new Color(0.945f, 0.749f, 1.0f, 1f));

        // The pool has four bullets that are reused and never grown, so at most four are in flight
        // at once.
        for (int i = 0; i < 4; i++) {
            Bullet bullet = new Bullet(camera, atlas, "bullet_player", Color.WHITE,
                    getCenterX(), getCenterY(), this,
                    0.25f, 1f, 16, 0.45f);
            bullet.setDiscoAnimation(new DiscoAnimation(bullet, colors, 0.1f, 0f, 3));
            bullets.add(bullet);
        }

        particles = new ParticlesGroup(camera, atlas, this, 28, color, 300f, 180f);
        setParticles(particles);

        flame = new Flame(camera, atlas, "particle", Color.WHITE,
                x, y, 24f, 8f, this, false) {

            @Override
            public void setFlame() {
                // The stretch factor is fSpeedRatio plus 0.4, for example 1.4 at full speed, so
                // the flame stays visible at rest.
                if (Player.this.isbInterested()) {
                    setScale(getfScaleX() * (fSpeedRatio + 0.4f), getfScaleY());
                } else {
                    setScale(getfScaleX(), getfScaleY());
                }
                setActorPosition(
                        getOriginObject().getCenterX() + (getfScaleX() * 0.1f),
                        getOriginObject().getCenterY() - (getfScaleY() * 0.4f));
                // A new random alpha on every call gives the flicker.
                setAlpha(MathUtils.random(0.75f, 1f));
            }
        };

        light = new Image(camera, atlas, "light", Color.WHITE,
                getCenterX(), getCenterY(), 1f, 1f) {

            @Override
            public void update(float delta) {
                if (Player.this.isbAlive()) {
                    super.update(delta);
                    setPosition(Player.this.getCenterX(), Player.this.getCenterY() - getfHeight() / 2f - 8f);
                    // Facing left, the light turns half a circle about its left-edge origin, set
                    // below, so it points ahead of the ship.
                    if (!Player.this.isbPointingRight()) {
                        setRotation(-180f);
                    } else {
                        setRotation(0f);
                    }
                }
            }

            @Override
            public void draw(Batch batch) {
                if (Player.this.isbAlive()) {
                    super.draw(batch);
                }
            }
        };
        light.setOrigin(0, light.getOriginY());

        bTouchedDown0 = false;
        bTouchedDown1 = false;
        bVariantOne = true;
        bVariantTwo = false;

        inputVector = new Vector2();
        fTouchDistance = 0f;
        fSpeedRatio = 0f;

        // Swaps the ship colour with white when a hit starts it; it stays stopped until then.
        hitDisco = new DiscoAnimation(this, color, Color.WHITE,
                0.1f, 1.5f, 1);
        hitDisco.stop();

        fProtectionTimer = 0f;
        fProtectionDelay = 10f;

        protection = new Image(camera, atlas, "protection", Constants.PINK,
                getCenterX(), getCenterY()) {
            @Override
            public void update(float delta) {
                if (Player.this.isbAlive() && bProtected) {
                    fProtectionTimer += delta;
                    // start is called on every frame from this point, so the shield flashes
                    // through its last 3 seconds.
                    if (fProtectionTimer >= fProtectionDelay - 3f) {
                        protectionDisco.start();
                    }
                    if (fProtectionTimer >= fProtectionDelay) {
                        protectionOff();
                        // protectionOff does not touch the timer, so it is cleared here to give
                        // the next protectionOn a full 10 seconds.
                        fProtectionTimer = 0f;
                    }
                    super.update(delta);
                    setActorPosition(Player.this.getCenterX(), Player.this.getCenterY());
                    setFlip(Player.this.isFlipX(), Player.this.isFlipY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (Player.this.isbAlive() && bProtected) {
                    super.draw(batch);
                }
            }
        };
        protection.setAlpha(0.8f);

        // Flashes the shield between pink and the background colour, and stays idle while
        // unprotected.
        protectionDisco = new DiscoAnimation(protection, Constants.PINK, Constants.BACKGROUND,
                0.1f, 3.2f, 1) {
            @Override
            public void update(float delta) {
                if (bProtected) {
                    super.update(delta);
                }
            }
        };
        protectionDisco.stop();

        bProtected = false;
    }

    @Override
    public void checkIfInterested(float delta) {
        super.checkIfInterested(delta);

        // Any touch on screen sets interest.
        if (Gdx.input.isTouched()) {
            setbInterested(true);
        }

        // Finger 0 takes steering unless finger 1 already holds it.
        if (bTouchedDown0 && !bVariantTwo) {
            bVariantOne = true;
        }
        // Runs before the release checks below, so that when finger 0 lifts while finger 1 is
        // still down, steering passes to finger 1 instead of stopping.
        if (bTouchedDown1 && !bTouchedDown0 && bVariantOne) {
            bVariantTwo = true;
        }

        // Lifting the steering finger drops its variant; if both are false, neither branch below
        // runs and fTouchDistance stays 0.
        if (!bTouchedDown1 && bVariantTwo) {
            bVariantTwo = false;
        }
        if (!bTouchedDown0 && bVariantOne) {
            bVariantOne = false;
        }

        // Reset every frame, so a frame with no steering finger leaves it at 0.
        fTouchDistance = 0f;

        if (isbInterested() && bVariantOne) {
            // Screen coordinates are turned into world coordinates by the viewport.
            getvDestination().set(Gdx.input.getX(0), Gdx.input.getY(0));
            getCamera().getViewport().unproject(getvDestination());

            inputVector.set(getvDestination().x, getvDestination().y);

            // Mirror the touch position around the camera centre
            if (getvDestination().x > getCamera().position.x) {
                getvDestination().x = getCamera().position.x - (
                        getvDestination().x - getCamera().position.x);
            } else {
                getvDestination().x = getCamera().position.x + (
                        getCamera().position.x - getvDestination().x);
            }

            // Beyond a dead zone of 285.7143 on either side of the camera centre (266.66666 for
            // finger 1), the distance is how far past its edge the point lies. For example, camera
            // x 500 and a touch at x 150 mirror to 850, giving 850 - 785.7143 = 64.29.
            if (getvDestination().x > getCamera().position.x + 285.7143f) {
                fTouchDistance = getvDestination().x - getCamera().position.x
                        - 285.7143f;
            } else if (getvDestination().x < getCamera().position.x - 285.7143f) {
                fTouchDistance = getCamera().position.x - 285.7143f
                        - getvDestination().x;
            }

        } else if (isbInterested() && bVariantTwo) {
            getvDestination().set(Gdx.input.getX(1), Gdx.input.getY(1));
            getCamera().getViewport().unproject(getvDestination());

            if (getvDestination().x > getCamera().position.x) {
                getvDestination().x = getCamera().position.x - (
                        getvDestination().x - getCamera().position.x);
            } else {
                getvDestination().x = getCamera().position.x + (
                        getCamera().position.x - getvDestination().x);
            }

            if (getvDestination().x > getCamera().position.x + 266.66666f) {
                fTouchDistance = getvDestination().x - getCamera().position.x
                        - 266.66666f;
            } else if (getvDestination().x < getCamera().position.x - 266.66666f) {
                fTouchDistance = getCamera().position.x - 266.66666f
                        - getvDestination().x;
            }
        }

        // Continuing the example, 64.29 / 114.28571 = 0.5625, inverted to 0.4375. Inside the dead
        // zone the ratio is a full 1. More than 114.28571 past the edge goes negative and is
        // clamped to 0. Without interest the distance is 0, so the ratio is 0.
        fSpeedRatio = fTouchDistance / 114.28571f;
        if (isbInterested()) {
            fSpeedRatio = 1f - fSpeedRatio;
        }
        if (fSpeedRatio < 0f) {
            fSpeedRatio = 0f;
        }

    }

    /**
     * Takes the first dead bullet from the pool. If all four are alive, nothing happens: no shake
     * and no sound.
     */
    private void fireTheBullet() {
        if (isbAlive()) {
            for (Bullet bullet : bullets) {
                if (!bullet.isbAlive()) {
                    // The bullet goes at 0 degrees when facing right and -180 when facing left,
                    // flipped vertically, and it takes the ship's current velocity.
                    if (isbPointingRight()) {
                        bullet.fireTheBullet(0f, getfVelocityX(), getfVelocityY());
                        bullet.setFlip(false, false);
                    } else {
                        bullet.fireTheBullet(-180f, getfVelocityX(), getfVelocityY());
                        bullet.setFlip(false, true);
                    }
                    getCamera().shake(2f, 0.1f);
                    gameHandler.playPlayerShootingSound();
                    break;
                }
            }
        }
    }

    @Override
    public void move() {
        // Only horizontal motion is scaled by the ratio. Engine volume runs from 0.1 at rest to
        // 1.1 at full ratio.
        translate(getfVelocityX() * fSpeedRatio, getfVelocityY());
        keepInScreenHeight();
        gameHandler.setfEngineSound(0.1f + fSpeedRatio);
    }

    @Override
    public void update(float delta) {
        super.update(delta);
        if (isbSwitched()) {
            getCamera().resetLerpSpeed();
        }
        particles.update(delta);
        flame.update(delta);
        light.update(delta);
        // Child objects update here; the shield's update also advances the protection timer and
        // can switch it off.
        hitDisco.update(delta);
        protection.update(delta);
        protectionDisco.update(delta);
    }

    @Override
    public void onCollision(ImagePolygon object, float fAngle) {
        // A meteorite kills even through the shield: health is set to 0, and the check below still
        // sees it under 1.
        if (object.getsId().contains("meteorite")) {
            iHealth = 0;
        }
        // Without the shield, each hit costs one point, so the starting 2 points survive one
        // ordinary hit and die on the second.
        if (!bProtected) {
            iHealth--;
            getCamera().shake(10f, 1f);
            hitDisco.start();
            gameHandler.playPlayerHitSound();
        }
        if (iHealth < 1) {
            gameHandler.stopPlayerFlyingSound();
            gameHandler.playPlayerExplosionSound();
            getCamera().shake(15f, 1f);
            setbAlive(false);
            particles.explode(fAngle);
            // Zeroing both values stops horizontal motion and sets the engine volume back to 0.1
            // in move.
            setfVelocityX(0f);
            fSpeedRatio = 0f;
        }
    }

    @Override
    public void draw(Batch batch) {
        // The layers are drawn in order: shield, flame, light, then the hull on top.
        protection.draw(batch);
        flame.draw(batch);
        // The light blends as source times destination plus destination times source alpha, so it
        // brightens what is already drawn. The default alpha blend must be restored before the
        // hull and any later sprites.
        batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);
        light.draw(batch);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        super.draw(batch);
    }

    @Override
    public void playSwitchSound() {
        gameHandler.playPlayerSwitchSound();
    }

    Array<Bullet> getBullets() {
        return bullets;
    }

    @Override
    public ParticlesGroup getParticles() {
        return particles;
    }

    @Override
    public boolean keyTyped(char character) {

        return false;
    }

    @Override
    public boolean keyDown(int keycode) {
        // Space fires. Returning true for every key marks all key presses as handled.
        if (keycode == Input.Keys.SPACE) {
            fireTheBullet();
        }
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Only pointers 0 and 1 are tracked; later fingers still return true but change nothing.
        if (pointer == 0) {
            bTouchedDown0 = true;
        }
        if (pointer == 1) {
            bTouchedDown1 = true;
        }
        // A tap by whichever finger is not steering fires, and no firing happens while switched.
        // touchDown runs before the next checkIfInterested, so the variant seen here is from the
        // last frame.
        if (!isbSwitched()) {
            if (bVariantOne && pointer == 1) {
                fireTheBullet();
            } else if (!isbSwitched() && bVariantTwo && pointer == 0) {
                fireTheBullet();
            }
        }
        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            bTouchedDown0 = false;
        }
        if (pointer == 1) {
            bTouchedDown1 = false;
        }
        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void protectionOn() {
        bProtected = true;
        // Placing the shield at once avoids one frame drawn at its old position. The timer is not
        // reset here.
        protection.setActorPosition(getCenterX(), getCenterY());
    }

    public void protectionOff() {
        bProtected = false;
        protectionDisco.stop();
    }

    public int getiHealth() {
        return iHealth;
    }

    public int getiHealthMax() {
        return iHealthMax;
    }

    /**
     * Stored as given, with no limit against iHealthMax or zero.
     */
    public void setiHealth(int iHealth) {
        this.iHealth = iHealth;
    }

    public boolean isbGotCrystal() {
        return bGotCrystal;
    }

    void setbGotCrystal(boolean bGotCrystal) {
        this.bGotCrystal = bGotCrystal;
    }

    public float getfSpeedRatio() {
        return fSpeedRatio;
    }

    public Vector2 getInputVector() {
        return inputVector;
    }

    public GameHandler getGameHandler() {
        return gameHandler;
    }

    public boolean isbProtected() {
        return bProtected;
    }
}
