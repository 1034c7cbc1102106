/*
 * Enemy that waits behind a spawn animation and wanders until the live player is within one screen
 * width, then harasses it. It hops to alternate sides of the player, changes height at random and
 * fires diagonal shots from a pool of two bullets. checkIfInterested picks destinations and fires
 * on timers, movement stays in DynamicPolygon, and update only adds particle and color animation.
 * A collision plays a sound, lowers the handler's active-enemy count, shakes the camera and
 * explodes the particles.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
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

public class Baiter extends DynamicPolygon {

	private GameHandler gameHandler;

	private Player player;
	
	private float fAreaOfInterest;
	private float fDelayX;
	private float fTimerX;
	/**
	 * Horizontal distance kept from the player; it starts at 600 and flips sign at each hop.
	 */
	private float fOffsetX;
	private float fDelayY;
	private float fTimerY;
	private float fDelayResting;
	private float fTimerResting;
	/**
	 * Random factor shared by the x and y timers and redrawn after either fires; it shortens their
	 * delays to 80–100% at first, then to 85–100%.
	 */
	private float fDelayDivider;

	private Array<Bullet> bullets;
	private float fFireDelay;
	private float fFireTimer;

	private ParticlesGroup particles;

	private InitImage initImage;

	private DiscoAnimation disco;

	// --------------------------------------------------------------------
	Baiter(
			final GameHandler gameHandler,
			DynamicCamera camera,
			TextureAtlas atlas,
			String sTextureName,
			Color baseColor,
			float fCenterX,
			float fCenterY,
			float fVelocityMax,
			float fAcceleration,
			Player player) {
		super(camera, atlas, sTextureName, baseColor, fCenterX, fCenterY, fVelocityMax, fAcceleration);

		this.gameHandler = gameHandler;

		this.player = player;

		fAreaOfInterest = Constants.GWIDTH;

		// MOVEMENT DELAYS
		fDelayX = 0.8f;
		// Timers start full, so the first destination is chosen on the first frame that uses them.
		fTimerX = fDelayX;
		fOffsetX = fAreaOfInterest*0.75f;
		fDelayY = 2f;
		fTimerY = fDelayY;
		fDelayResting = 5f;
		fTimerResting = fDelayResting;
		fDelayDivider = MathUtils.random(0.8f, 1f);
		
		bullets = new Array<Bullet>();
		fFireDelay = 1.75f;
		// The fire timer starts 0.2 seconds short, so the first shot comes 0.2 seconds after the
		// Baiter becomes interested.
		fFireTimer = (fFireDelay - 0.2f);
		Bullet bullet;
		// Two bullets, each 1.2 faster than the ship's top speed and living 3.5 seconds (twice the
		// fire delay), so both can be in flight at once.
		for (int i = 0; i < 2; i++) {
			bullet = new Bullet(
					camera,
					atlas,
					"baiter_bullet",
					Constants.GREEN_LIGHT,
					getCenterX(),
					getCenterY(),
					this,
					0.4f,
					0.4f,
					getfVelocityMax() + 1.2f,
					fFireDelay*2);

			bullet.setDiscoAnimation(new DiscoAnimation(bullet, Constants.RED, Constants.GREEN_LIGHT, 0.1f, 0f, 1));
			bullets.add(bullet);
		}

		particles = new ParticlesGroup(camera, atlas, this, 14, baseColor, 300, 180);
		setParticles(particles);

		// INIT IMAGE
		initImage = new InitImage(camera, atlas, "baiter_init", Color.WHITE, getCenterX(), getCenterY(), 16, 16, 0.4f, this) {
			// Routes the spawn animation's sound through the game handler.
			@Override
			public void playInitSound() {
				gameHandler.playEnemyInitSound();
			}
		};
		
		disco = new DiscoAnimation(this, Constants.GREEN, Constants.GREEN_LIGHT, 0.25f, 0f, 1);
	}

	// --------------------------------------------------------------------
	@Override
	public void initToRandomPosition(int iMapSize) {
		super.initToRandomPosition(iMapSize);
		// Restarting the spawn animation here keeps the ship still until it finishes, since move
		// waits for isbInited.
		initImage.init();
	}

	// --------------------------------------------------------------------
	// CHECK IF BAITER IS IN AREA OF INTEREST TO PLAYER
	@Override
	public void checkIfInterested(float delta) {
		super.checkIfInterested(delta);

		// CHECK FOR INTERESTED
		if(initImage.isbInited()) {

			// Only a live player within one screen width sets interest; nothing here clears it
			// again.
			if(this.player.isbAlive()
					&& ActorMethods.getDistanceToObject(this, this.player) <= fAreaOfInterest) {

				this.setbInterested(true);
			}
			
			// CHECK IF ENEMY HAS SPAWNED INSIDE OF LEVEL COLLISION POLYGON
			if(ActorMethods.isPointInPolygon(getPolygon(), new Vector2(getCenterX(), getCenterY()))){

				// PUSH ENEMY IN CURRENT DIRECTION
				if(isbPointingRight()) {
					// Nudging the destination one pixel per frame in the facing direction walks a
					// ship that spawned inside the level polygon back out.
					getvDestination().x += 1;
				}else {
					getvDestination().x -= 1;
				}
			}

			if(this.isbInterested()) {
				
				fTimerX += delta;
				if(fTimerX >= fDelayX * fDelayDivider) {
					
					// Flipping the offset moves the target to the player's other side, 450 to 750
					// pixels away after the random scale.
					fOffsetX = -fOffsetX;
					getvDestination().x = player.getCenterX() + fOffsetX*MathUtils.random(0.75f, 1.25f);
					
					fDelayDivider = MathUtils.random(0.85f, 1f);
					fTimerX = 0;
				}

				fTimerY += delta;
				if(fTimerY >= fDelayY * fDelayDivider) {
					// Random height within the MIN_Y to MAX_Y band, inset by half the ship's
					// height so it stays inside.
					getvDestination().y = MathUtils.random(Constants.MIN_Y + getfHeight()/2f, Constants.MAX_Y - getfHeight()/2f);
					
					fDelayDivider = MathUtils.random(0.85f, 1f);
					fTimerY = 0;
				}
				
				fFireTimer += delta;
				if(fFireTimer >= fFireDelay) {
					fireTheBullet();
					fFireTimer = 0;
				}

			}else {
				
				fTimerResting += delta;
				if(fTimerResting >= fDelayResting) {
					// Resting wander every 5 seconds: 600 to 1000 pixels left or right of itself,
					// at a random height.
					getvDestination().x = getCenterX() + MathUtils.randomSign() * Constants.GWIDTH * MathUtils.random(0.75f, 1.25f);
					getvDestination().y = MathUtils.random(Constants.MIN_Y + getfHeight()/2f, Constants.MAX_Y - getfHeight()/2f);
					
					fTimerResting = 0;
				}
				
			}
		}
	}

	// --------------------------------------------------------------------
	private void fireTheBullet() {
		for(Bullet b : bullets) {
			// The first dead bullet is used; if both are alive, the shot is skipped and the caller
			// still resets the timer.
			if(!b.isbAlive() && isbInterested()) {
				// The angle is the diagonal toward the player's quadrant, and the Baiter's own
				// velocity is passed to the bullet.
				if (player.getCenterX() > getCenterX() && player.getCenterY() > getCenterY()) {
					b.fireTheBullet(45, getfVelocityX(), getfVelocityY());
				} else if (player.getCenterX() > getCenterX() && player.getCenterY() < getCenterY()) {
					b.fireTheBullet(-45, getfVelocityX(), getfVelocityY());
				} else if (player.getCenterX() < getCenterX() && player.getCenterY() > getCenterY()) {
					b.fireTheBullet(135, getfVelocityX(), getfVelocityY());
				} else if (player.getCenterX() < getCenterX() && player.getCenterY() < getCenterY()) {
					b.fireTheBullet(-135, getfVelocityX(), getfVelocityY());
				}

				if (isbOnScreen()) {
					gameHandler.playEnemyShootingSound();
				}
				
				break;
			}
		}
	}

	// --------------------------------------------------------------------
	// BASICALLY THE SAME AS IF ENEMY IS INTERESTED
	@Override
	public void updateWhenNotInterested(float delta) {
		// Movement is the same whether or not the Baiter is interested; only the destinations
		// differ.
		updateWhenInterested(delta);
	}

	// --------------------------------------------------------------------
	@Override
	public void move() {
		if(initImage.isbInited()) {
			super.move();
		}
	}
	
	// --------------------------------------------------------------------
	@Override
	public void update(float delta) {
		super.update(delta);

		particles.update(delta);

		disco.update(delta);
	}

	// --------------------------------------------------------------------
	@Override
	public void onCollision(ImagePolygon polygon, float theta) {
		gameHandler.playEnemyExplosionSound();
		gameHandler.setiActiveEnemies(gameHandler.getiActiveEnemies() - 1);
		// shake(7.5, 0.4) makes an 11.25-pixel shake lasting 0.5 seconds.
		getCamera().shake(7.5f, 0.4f);
		this.setbAlive(false);
		particles.explode(theta);
	}

	// --------------------------------------------------------------------
	@Override
	public void playSwitchSound() {
		// Off screen, the switch sound is stopped rather than left playing.
		if(isbOnScreen()) {
			gameHandler.playEnemySwitchSound();
		}else {
			gameHandler.stopEnemySwitchSound();
		}
	}

	// --------------------------------------------------------------------
	Array<Bullet> getBullets() {
		return bullets;
	}

	@Override
	public ParticlesGroup getParticles() {
		return particles;
	}

	InitImage getInitImage() {
		return initImage;
	}

}
