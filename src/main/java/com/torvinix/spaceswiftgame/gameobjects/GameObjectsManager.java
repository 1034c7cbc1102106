/*
 * Builds fixed pools of every game object once, then brings dead pooled objects back over time
 * instead of creating new ones. The constructor creates the player, five crystals, one crab per
 * map unit, two hearts, six each of four enemy kinds and eighteen meteorites. It files each object
 * into shared arrays: images holds everything including particles and bullets, friends and enemies
 * split the polygons into two groups, and radarObjects lists the ships and meteorites. update runs
 * each frame once setHud has been called; it advances the wave clock, raises difficulty per wave
 * and reuses objects whose explosions have finished to spawn meteorite avalanches, crabs and
 * enemies. Active counts and score live in GameHandler and are read and written from here.
 */
package com.torvinix.spaceswiftgame.gameobjects;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;
import com.torvinix.spaceswiftgame.ui.CollectedPopUp;
import com.torvinix.spaceswiftgame.ui.Hud;

/**
 This class holds all the game objects & updates them
 **/
public class GameObjectsManager {
    // Hud
    private Hud hud;
    private GameHandler gameHandler;
    /**
     * Each f...Timer adds up update's delta and is compared with its paired f...Delay: fWaveDelay
     * is the wave length, fRespawnDelay the enemy spawn interval, fMeteoriteDelay the avalanche
     * interval and fCrabDelay the crab interval. fMeteoDirection is +1 or -1 and is given to each
     * meteorite launched in an avalanche.
     */
    private float fLevelTimer, fWaveDelay, fRespawnTimer, fRespawnDelay, fMeteoriteTimer, fMeteoriteDelay, fMeteoDirection, fCrabTimer, fCrabDelay;
    private int iMapSize; // Keep track of the level's size
    /**
     * iCrabCap and iEnemyCap bound the active crab and enemy counts held in GameHandler; iNextLife
     * is the score threshold for the next heart.
     */
    private int iCrabCap, iEnemyCap, iNextLife;
    /**
     * bStartAvalanche is true during meteorite waves, bPlayAlert lets the storm alert play once
     * per warning, and bRespawnHeart is raised here and cleared from outside through
     * setbRespawnHeart.
     */
    private boolean bStartAvalanche, bPlayAlert, bRespawnHeart;
    private Array<Image> images;
    private Array<ImagePolygon> radarObjects, friends, enemies;
    private Array<Meteorite> meteorites;
    private Player player;
    private Array<Crystal> crystals;
    private Array<Crab> crabs;
    private Heart heart, protection;

    /**
     * Expects the camera to be placed already, since the player, crystals and hearts start at its
     * position and each enemy and meteorite starts within half the map width of it: with iMapSize
     * 4 that is up to two screen widths either side, at a height from 50 to 382.
     */
    protected GameObjectsManager(GameHandler gameHandler, DynamicCamera camera, TextureAtlas atlas, int iMapSize) {
        this.gameHandler = gameHandler;
        this.iMapSize = iMapSize;
        fLevelTimer = 0;
        fWaveDelay = 12;
        fRespawnTimer = 0;
        fRespawnDelay = 1.8f;
        fMeteoriteTimer = 0;
        fMeteoriteDelay = 0;
        bStartAvalanche = false;
        fMeteoDirection = 1;
        iCrabCap = 2;
        fCrabTimer = 0;
        fCrabDelay = 4;
        iEnemyCap = 3;
        iNextLife = 100;
        bPlayAlert = true;
        bRespawnHeart = false;
        images = new Array<Image>();
        radarObjects = new Array<ImagePolygon>();
        friends = new Array<ImagePolygon>();
        enemies = new Array<ImagePolygon>();
        meteorites = new Array<Meteorite>();
        player = new Player(gameHandler, camera, atlas, "player", Constants.SHIP, camera.position.x, camera.position.y, 11f, 0.55f);
        images.addAll(player.getParticles());
        images.addAll(player.getBullets());
        images.add(player);
        friends.add(player);
        friends.addAll(player.getBullets());
        radarObjects.add(player);
        camera.setOriginObject(player);
        camera.setiMapSize(iMapSize);
        crystals = new Array<Crystal>();
        for (int i = 0; i < 5; i++) {
            Crystal crystal = new Crystal(camera, atlas, "crystal", Constants.YELLOW, camera.position.x, camera.position.y, player);
            images.add(crystal);
            images.addAll(crystal.getParticles());
            crystals.add(crystal);
            friends.add(crystal);
        }
        crabs = new Array<Crab>();
        for (int i = 0; i < iMapSize; i++) {
            // Only iMapSize crabs are pooled, so iMapSize also bounds how many can be active at
            // once; iCrabCap grows toward it in update.
            Crab crab = new Crab(gameHandler, camera, atlas, "crab", Constants.ORANGE, player.getCenterX(), Constants.GHEIGHT) {
                @Override
                public void leftTheScreen() {
                    super.leftTheScreen();
                    if (GameObjectsManager.this.player.isbAlive()) { // Crabs don't score points if they escape after the player has died
                        for (CollectedPopUp load : GameObjectsManager.this.hud.getLoadEscaped()) {
                            if (!load.isbAct()) {
                                load.launch(GameObjectsManager.this.player.getCenterX(), camera.position.y);
                                gameHandler.playLoadSound();
                                break;
                            }
                        }
                        gameHandler.setiScore(gameHandler.getiScore() + 500);
                        GameObjectsManager.this.hud.getScoreNumber().updateNumber(gameHandler.getiScore());
                    }
                }

                @Override
                public void playExplosionSound() {
                    gameHandler.playEnemyExplosionSound();
                }
            };
            images.addAll(crab.getParticles());
            images.add(crab);
            crabs.add(crab);
            friends.add(crab);
            radarObjects.add(crab);
        }
        // Heart and protection use the same class and differ here only by colour; both send their
        // pickup sound to GameHandler. They are added to images only, not to friends, enemies or
        // radarObjects.
        heart = new Heart(camera, atlas, "crystal", Constants.RED, camera.position.x, camera.position.y, player) {
            @Override
            public void playHealthSound() {
                gameHandler.playHealthSound();
            }
        };
        images.addAll(heart.getParticles());
        images.add(heart);
        protection = new Heart(camera, atlas, "crystal", Constants.PINK, camera.position.x, camera.position.y, player) {
            @Override
            public void playHealthSound() {
                gameHandler.playHealthSound();
            }
        };
        images.addAll(protection.getParticles());
        images.add(protection);
        for (int i = 0; i < 6; i++) {
            // Baiters, bombers and landers add their bullets both to images and to enemies, so the
            // shots join the enemy group; kamikazes have none.
            Baiter baiter = new Baiter(gameHandler, camera, atlas, "baiter", Constants.GREEN, camera.position.x + MathUtils.random(-(iMapSize / 2f) * Constants.GWIDTH, (iMapSize / 2f) * Constants.GWIDTH), MathUtils.random(50, 382), 5f, 0.5f, player);
            images.addAll(baiter.getParticles());
            images.addAll(baiter.getBullets());
            images.add(baiter);
            images.add(baiter.getInitImage());
            enemies.add(baiter);
            enemies.addAll(baiter.getBullets());
            radarObjects.add(baiter);
        }
        for (int i = 0; i < 6; i++) {
            Kamikaze kamikaze = new Kamikaze(gameHandler, camera, atlas, "kamikaze", Constants.RED, camera.position.x + MathUtils.random(-(iMapSize / 2f) * Constants.GWIDTH, (iMapSize / 2f) * Constants.GWIDTH), MathUtils.random(50, 382), 8f, 0.4f, player);
            images.addAll(kamikaze.getParticles());
            images.add(kamikaze);
            images.add(kamikaze.getInitImage());
            enemies.add(kamikaze);
            radarObjects.add(kamikaze);
        }
        for (int i = 0; i < 6; i++) {
            Bomber bomber = new Bomber(gameHandler, camera, atlas, "bomber", Constants.RED, camera.position.x + MathUtils.random(-(iMapSize / 2f) * Constants.GWIDTH, (iMapSize / 2f) * Constants.GWIDTH), MathUtils.random(50, 382), 2f, 0.2f, player);
            images.addAll(bomber.getParticles());
            for (Bomb bomb : bomber.getBullets()) {
                images.addAll(bomb.getParticles());
            }
            images.addAll(bomber.getBullets());
            images.add(bomber);
            images.add(bomber.getInitImage());
            enemies.add(bomber);
            enemies.addAll(bomber.getBullets());
            radarObjects.add(bomber);
        }
        for (int i = 0; i < 6; i++) {
            Lander lander = new Lander(gameHandler, camera, atlas, "lander", Constants.PINK, camera.position.x + MathUtils.random(-(iMapSize / 2f) * Constants.GWIDTH, (iMapSize / 2f) * Constants.GWIDTH), MathUtils.random(50, 382), 3.8f, 0.38f, player);
            images.addAll(lander.getParticles());
            // A lander has a single bullet, wrapped in a one-element array so the same addAll call
            // fits.
            images.addAll(new Image[]{lander.getBullet()});
            images.add(lander);
            images.add(lander.getInitImage());
            enemies.add(lander);
            enemies.addAll(new ImagePolygon[]{lander.getBullet()});
            radarObjects.add(lander);
        }
        for (int i = 0; i < 6; i++) {
            // Meteorites are pooled six per sprite id, meteorite1 to meteorite3, so the avalanche
            // in update can pick one id at random and search for a free instance of it; each
            // forwards playBackGroundDisco to this manager's playBgDisco.
            Meteorite meteorite = new Meteorite(gameHandler, camera, atlas, "meteorite1", Constants.YELLOW, camera.position.x + MathUtils.random(-(iMapSize / 2f) * Constants.GWIDTH, (iMapSize / 2f) * Constants.GWIDTH), MathUtils.random(50, 382), 1f, 0.4f) {
                @Override
                public void playBackGroundDisco() {
                    GameObjectsManager.this.playBgDisco();
                }
            };
            images.addAll(meteorite.getParticles());
            images.add(meteorite);
            enemies.add(meteorite);
            radarObjects.add(meteorite);
            meteorites.add(meteorite);
        }
        for (int i = 0; i < 6; i++) {
            Meteorite meteorite = new Meteorite(gameHandler, camera, atlas, "meteorite2", Constants.YELLOW, camera.position.x + MathUtils.random(-(iMapSize / 2f) * Constants.GWIDTH, (iMapSize / 2f) * Constants.GWIDTH), MathUtils.random(50, 382), 1f, 0.4f) {
                @Override
                public void playBackGroundDisco() {
                    GameObjectsManager.this.playBgDisco();
                }
            };
            images.addAll(meteorite.getParticles());
            images.add(meteorite);
            enemies.add(meteorite);
            radarObjects.add(meteorite);
            meteorites.add(meteorite);
        }
        for (int i = 0; i < 6; i++) {
            Meteorite meteorite = new Meteorite(gameHandler, camera, atlas, "meteorite3", Constants.YELLOW, camera.position.x + MathUtils.random(-(iMapSize / 2f) * Constants.GWIDTH, (iMapSize / 2f) * Constants.GWIDTH), MathUtils.random(50, 382), 1f, 0.4f) {
                @Override
                public void playBackGroundDisco() {
                    GameObjectsManager.this.playBgDisco();
                }
            };
            images.addAll(meteorite.getParticles());
            images.add(meteorite);
            enemies.add(meteorite);
            radarObjects.add(meteorite);
            meteorites.add(meteorite);
        }
    }

    /**
     * Raises the heart flag once the score minus GameHandler's bonus sum reaches iNextLife, then
     * moves the threshold on by level*100+1800: at level 2 the next heart needs 2000 more such
     * points. Only one threshold is passed per call, so a large score jump is caught up over later
     * frames.
     */
    private void respawnHeart() {
        if ((gameHandler.getiScore() - gameHandler.getiBonusSum()) >= iNextLife) {
            bRespawnHeart = true;
            iNextLife += gameHandler.getiLevel() * 100 + 1800;
        }
    }

    /**
     * Each timer resets only when its action comes due, so time that passes while an action is
     * blocked carries over. For example, the wave timer keeps growing while the player is dead,
     * and the wave advances on the first frame the player is alive again.
     */
    public void update(float delta) {
        fLevelTimer += delta;
        fRespawnTimer += delta;
        fMeteoriteTimer += delta;
        fCrabTimer += delta;
        respawnHeart();
        // On levels where level % 3 == 2 the next wave is an avalanche, so during the last 3
        // seconds of the wave the storm pop-up is shown every frame and the alert sounds once.
        // With fWaveDelay 12 the warning starts at 9 seconds.
        if (((gameHandler.getiLevel() % 3) == 2) && (fLevelTimer >= fWaveDelay - 3) && player.isbAlive()) {
            hud.getStormPopUp().show();
            if (bPlayAlert) {
                gameHandler.playAlertSound();
                bPlayAlert = false;
            }
        }
        // Each wave lasts 0.65 s longer than the last (12, 12.65, 13.3...). The enemy respawn
        // interval becomes 1.5 - 0.2*level, floored at 0.1: 1.3 s at level 1 and 0.1 s from level
        // 7 on.
        if ((fLevelTimer >= fWaveDelay) && player.isbAlive()) {
            gameHandler.playNextWaveSound();
            gameHandler.setiLevel(gameHandler.getiLevel() + 1);
            fWaveDelay += 0.65f;
            fRespawnDelay = 1.5f - gameHandler.getiLevel() * 0.2f;
            if (fRespawnDelay <= 0.1f) {
                fRespawnDelay = 0.1f;
            }
            hud.getWavePopUp().show(gameHandler.getiLevel());
            hud.getBonusPopUp().show(gameHandler.getiBonusPoints());
            hud.getWaveNumber().updateNumber(gameHandler.getiLevel());
            // The current bonus is added to the score before updateBonusSum runs and before the
            // bonus grows by 100, so each wave pays 100 more than the one before.
            gameHandler.setiScore(gameHandler.getiScore() + gameHandler.getiBonusPoints());
            hud.getScoreNumber().updateNumber(gameHandler.getiScore());
            gameHandler.updateBonusSum();
            gameHandler.setiBonusPoints(gameHandler.getiBonusPoints() + 100);
            // Every third level is a meteorite avalanche: the spawn interval is 0.8 -
            // 0.0125*level, floored at 0.1 (0.7625 s at level 3), the alert is re-armed for the
            // next warning and the fall direction flips. Other levels instead allow one more
            // active enemy.
            if ((gameHandler.getiLevel() % 3) == 0) {
                bStartAvalanche = true;
                fMeteoriteDelay = 0.8f - (gameHandler.getiLevel() * 0.0125f);
                if (fMeteoriteDelay <= 0.1f) {
                    fMeteoriteDelay = 0.1f;
                }
                bPlayAlert = true;
                fMeteoDirection = -fMeteoDirection;
            } else {
                bStartAvalanche = false;
                iEnemyCap++;
            }
            // Every third wave, until the cap reaches the pooled crab count iMapSize, one more
            // crab may be active and the crab interval shrinks by 5%, from 4 s to 3.8 s the first
            // time.
            if ((iCrabCap < iMapSize) && ((gameHandler.getiLevel() % 3) == 0)) {
                iCrabCap++;
                fCrabDelay = fCrabDelay * 0.95f;
            }
            fLevelTimer = 0;
        }
        // Picks one of the three meteorite ids at random and revives the first dead instance of
        // that id whose explosion has finished; if none is free, nothing spawns this tick but the
        // timer still resets.
        if (bStartAvalanche && fMeteoriteTimer >= fMeteoriteDelay) {
            String sID = "meteorite" + MathUtils.random(1, 3);
            for (Meteorite meteorite : meteorites) {
                if (!meteorite.isbAlive() && meteorite.getParticles().isbExplosionEnded() && meteorite.getsId().equals(sID)) {
                    meteorite.setfDirection(fMeteoDirection);
                    meteorite.initToRandomPosition(iMapSize);
                    break;
                }
            }
            fMeteoriteTimer = 0;
        }
        // Only a crab that is dead, not launching and done exploding is reused, and the active
        // count in GameHandler is raised here; the timer resets even when the cap blocks a spawn.
        if (fCrabTimer >= fCrabDelay) {
            if (gameHandler.getiActiveCrabs() < iCrabCap) {
                for (Crab crab : crabs) {
                    if (!crab.isbAlive() && !crab.isbLaunch() && crab.getParticles().isbExplosionEnded()) {
                        crab.initToRandomPosition(iMapSize);
                        gameHandler.setiActiveCrabs(gameHandler.getiActiveCrabs() + 1);
                        break;
                    }
                }
            }
            fCrabTimer = 0;
        }
        // Unlike the crab timer, this one keeps running while the enemy cap is full, so a freed
        // slot is refilled on the next frame. Each of the four kinds is chosen with equal odds; if
        // the chosen kind has no free instance, nothing spawns and the timer resets.
        if (fRespawnTimer >= fRespawnDelay && gameHandler.getiActiveEnemies() < iEnemyCap) {
            int iNum = MathUtils.random(1, 4);
            if (iNum == 1) {
                for (ImagePolygon enemy : enemies) {
                    if (!enemy.isbAlive() && enemy.getsId().equals("baiter") && enemy.getParticles().isbExplosionEnded()) {
                        enemy.initToRandomPosition(iMapSize);
                        gameHandler.setiActiveEnemies(gameHandler.getiActiveEnemies() + 1);
                        break;
                    }
                }
            } else if (iNum == 2) {
                for (ImagePolygon enemy : enemies) {
                    if (!enemy.isbAlive() && enemy.getsId().equals("bomber") && enemy.getParticles().isbExplosionEnded()) {
                        enemy.initToRandomPosition(iMapSize);
                        gameHandler.setiActiveEnemies(gameHandler.getiActiveEnemies() + 1);
                        break;
                    }
                }
            } else if (iNum == 3) {
                for (ImagePolygon enemy : enemies) {
                    if (!enemy.isbAlive() && enemy.getsId().equals("kamikaze") && enemy.getParticles().isbExplosionEnded()) {
                        enemy.initToRandomPosition(iMapSize);
                        gameHandler.setiActiveEnemies(gameHandler.getiActiveEnemies() + 1);
                        break;
                    }
                }
            } else if (iNum == 4) {
                for (ImagePolygon enemy : enemies) {
                    if (!enemy.isbAlive() && enemy.getsId().equals("lander") && enemy.getParticles().isbExplosionEnded()) {
                        enemy.initToRandomPosition(iMapSize);
                        gameHandler.setiActiveEnemies(gameHandler.getiActiveEnemies() + 1);
                        break;
                    }
                }
            }
            fRespawnTimer = 0;
        }

    }

    /**
     * Returns the live array rather than a copy; the same object can also appear in friends,
     * enemies or radarObjects.
     */
    public Array<Image> getImages() {
        return images;
    }

    public Array<ImagePolygon> getRadarObjects() {
        return radarObjects;
    }

    public Array<ImagePolygon> getFriends() {
        return friends;
    }

    public Array<ImagePolygon> getEnemies() {
        return enemies;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Must be called before update runs or any crab leaves the screen, since both reach the HUD
     * through this field.
     */
    public void setHud(Hud hud) {
        this.hud = hud;
    }

    public void playBgDisco() {

    }

    public Heart getHeart() {
        return heart;
    }

    public Array<Meteorite> getMeteorites() {
        return meteorites;
    }

    public Array<Crab> getCrabs() {
        return crabs;
    }

    public Array<Crystal> getCrystals() {
        return crystals;
    }

    public Heart getProtection() {
        return protection;
    }

    public boolean isbRespawnHeart() {
        return bRespawnHeart;
    }

    public void setbRespawnHeart(boolean bRespawnHeart) {
        this.bRespawnHeart = bRespawnHeart;
    }

    /**
     * Lets outside code restart the enemy respawn countdown, which delays the next spawn by a full
     * fRespawnDelay.
     */
    public void setfRespawnTimer(float fRespawnTimer) {
        this.fRespawnTimer = fRespawnTimer;
    }
}
