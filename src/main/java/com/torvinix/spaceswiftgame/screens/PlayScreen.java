/*
 * Runs the main gameplay screen. show builds the landscape, game objects, HUD, an opening
 * transition and scanline overlay rows. Each unpaused frame, updateGame advances the camera,
 * objects and images, then resolves collisions. A friend hitting an enemy awards score by the
 * enemy's id, may drop a heart, crystal or protection pickup where the enemy was, and notifies
 * both sides. show must run before any update, render or collision method, because it creates
 * every field they read.
 */
package com.torvinix.spaceswiftgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.App;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.animations.Transition;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.gameobjects.Crab;
import com.torvinix.spaceswiftgame.gameobjects.Crystal;
import com.torvinix.spaceswiftgame.gameobjects.GameObjectsManager;
import com.torvinix.spaceswiftgame.landscape.LandscapeCreator;
import com.torvinix.spaceswiftgame.ui.Hud;

public class PlayScreen extends AbstractScreen {
    private Hud hud;
    private LandscapeCreator landscapeCreator;
    private GameObjectsManager objectsManager;
    private Array<Image> images;
    /**
     * Map size shared by the landscape, objects manager, HUD and pickup placement so they all
     * agree; set to 8 in show.
     */
    private int iMapSize;
    /**
     * Set in show and cleared by the first unpaused updateGame, which repeats the
     * loopPlayerFlyingSound call from show exactly once.
     */
    private boolean loopEngine;

    public PlayScreen(App app) {
        super(app);
    }

    @Override
    public void show() {
        super.show();
        app.gameCamera.resetLerpSpeed();
        iMapSize = 8;
        app.iMenuScreensShowed++;
        images = new Array<Image>();
        landscapeCreator = new LandscapeCreator(iMapSize, app.gameCamera, app.atlas, 4);
        // The order of these adds is the draw order in renderObjects: background and mask, stars,
        // moon, mountains, ground, then game objects, and finally the scanline rows on top.
        images.add(landscapeCreator.getBackground());
        images.add(landscapeCreator.getBgMask());
        images.addAll(landscapeCreator.getStars());
        images.add(landscapeCreator.getMoon());
        images.addAll(landscapeCreator.getMountains().getSprites());
        images.addAll(landscapeCreator.getGround().getSprites());
        // The anonymous subclass routes playBgDisco to the landscape's big background disco, so
        // the objects manager can trigger it without holding the landscape.
        objectsManager = new GameObjectsManager(app.gameHandler, app.gameCamera, app.atlas, iMapSize) {
            @Override
            public void playBgDisco() {
                landscapeCreator.getBackgroundBigDisco().start();
            }
        };
        images.addAll(objectsManager.getImages());
        // Built after the objects manager because it takes the manager's radar objects and player.
        // Its setDrawScreen callback stops drawing this screen.
        hud = new Hud(app.gameHandler, app.gameCamera, app.gameCamera, app.atlas, iMapSize, objectsManager.getRadarObjects(), objectsManager.getPlayer()) {
            @Override
            public void setDrawScreen() {
                stopDrawingScreen();
            }
        };
        // The manager only gets the HUD after construction, since the HUD itself needed the
        // manager first.
        objectsManager.setHud(hud);
        app.gameHandler.loopPlayerFlyingSound();
        loopEngine = true;
        // Added to the HUD's images rather than this screen's, so it is updated and drawn with the
        // HUD over the game, and is started right away.
        Transition transition = new Transition(app.gameCamera, app.atlas, "particle", Color.BLACK, app.gameCamera.position.x,
                app.gameCamera.position.y, Constants.GWIDTH, Constants.GHEIGHT, -50.0f);
        hud.getImages().add(transition);
        transition.start();
        // Template row only, never drawn. Its Y scale is the game height divided by the screen's
        // pixel height, raised to at least 1, so rows never shrink below one unit.
        Image scanline = new Image(app.gameCamera, app.atlas, "scanline", Color.BLACK, app.hudCamera.position.x,
                app.hudCamera.position.y, Constants.GWIDTH, Constants.GHEIGHT / (float) Gdx.graphics.getHeight());
        if (scanline.getScaleY() < 1.0f) scanline.setScale(scanline.getScaleX(), 1.0f);
        scanline.setAlpha(Constants.SCANLINE_ALPHA);
        // Scanline rows that keep following the camera horizontally
        for (int n = 0; n < Gdx.graphics.getHeight() / scanline.getfHeight(); n++) {
            // Each row sits at n times the template height. Its update re-centres X on the camera
            // every frame but keeps its own Y.
            Image row = new Image(app.gameCamera, app.atlas, "scanline", Color.BLACK, app.hudCamera.position.x,
                    n * scanline.getfHeight(), Constants.GWIDTH, scanline.getScaleY()) {
                @Override
                public void update(float fDelta) {
                    super.update(fDelta);
                    setActorPosition(getCamera().position.x, getCenterY());
                }
            };
            row.setAlpha(Constants.SCANLINE_ALPHA);
            images.add(row);
        }
    }

    /**
     * Adds points by enemy id: baiter 250, bomber 200, kamikaze 150, lander 100, bomber_bullet 50;
     * any other id scores nothing. For example, a score of 1000 plus a lander hit becomes 1100. A
     * scored hit also refreshes the HUD number, shows a popup at the enemy and resets the respawn
     * timer to 0. A hit on the unprotected player also starts the small background disco and the
     * health disco.
     */
    private void updateScore(ImagePolygon friend, ImagePolygon enemy) {
        if (!objectsManager.getPlayer().isbProtected() && friend.getsId().equals("player")) {
            landscapeCreator.getBackgroundSmallDisco().start();
            hud.getDiscoHealth().start();
        }
        if (enemy.getsId().equals("baiter")) {
            app.gameHandler.setiScore(app.gameHandler.getiScore() + 250);
            hud.getScoreNumber().updateNumber(app.gameHandler.getiScore());
            hud.launchScorePopUp(enemy.getCenterX(), enemy.getCenterY(), 250);
            objectsManager.setfRespawnTimer(0);
        } else if (enemy.getsId().equals("bomber")) {
            app.gameHandler.setiScore(app.gameHandler.getiScore() + 200);
            hud.getScoreNumber().updateNumber(app.gameHandler.getiScore());
            hud.launchScorePopUp(enemy.getCenterX(), enemy.getCenterY(), 200);
            objectsManager.setfRespawnTimer(0);
        } else if (enemy.getsId().equals("kamikaze")) {
            app.gameHandler.setiScore(app.gameHandler.getiScore() + 150);
            hud.getScoreNumber().updateNumber(app.gameHandler.getiScore());
            hud.launchScorePopUp(enemy.getCenterX(), enemy.getCenterY(), 150);
            objectsManager.setfRespawnTimer(0);
        } else if (enemy.getsId().equals("lander")) {
            app.gameHandler.setiScore(app.gameHandler.getiScore() + 100);
            hud.getScoreNumber().updateNumber(app.gameHandler.getiScore());
            hud.launchScorePopUp(enemy.getCenterX(), enemy.getCenterY(), 100);
            objectsManager.setfRespawnTimer(0);
        } else if (enemy.getsId().equals("bomber_bullet")) {
            app.gameHandler.setiScore(app.gameHandler.getiScore() + 50);
            hud.getScoreNumber().updateNumber(app.gameHandler.getiScore());
            hud.launchScorePopUp(enemy.getCenterX(), enemy.getCenterY(), 50);
            objectsManager.setfRespawnTimer(0);
        }
    }

    /**
     * Runs after every object has updated, so polygons are at this frame's positions. It checks
     * friend–enemy, meteorite–enemy, heart–player, protection–player, crystal–player and
     * crab–crystal overlaps, in that order.
     */
    private void checkForCollisions() {
        for (ImagePolygon friend : objectsManager.getFriends()) {
            for (ImagePolygon enemy : objectsManager.getEnemies()) {
                // Liveness is read per pair, so an onCollision earlier in this loop is seen by
                // later pairs.
                if (friend.isbAlive() && enemy.isbAlive()) {
                    if (Intersector.overlapConvexPolygons(friend.getPolygon(), enemy.getPolygon())) {
                        // Bullets never drop pickups. A pending heart respawn takes priority when
                        // the heart is free and the enemy is on screen. The flag is then cleared,
                        // so one heart drops until the manager sets it again.
                        if (!enemy.getsId().contains("bullet")) {
                            if (objectsManager.isbRespawnHeart() && !objectsManager.getHeart().isbAlive() && enemy.isbOnScreen()) {
                                objectsManager.getHeart().setInitOrigins(enemy.getCenterX(), enemy.getCenterY());
                                objectsManager.getHeart().initToRandomPosition(iMapSize);
                                objectsManager.setbRespawnHeart(false);
                            } else if (enemy.isbOnScreen()) {
                                // A roll of 1 (1 in 5) drops the first crystal that is dead with
                                // its explosion ended. A roll of 2 triggers a second roll where 1
                                // or 2 drops protection, so an eligible protection drop happens on
                                // 2 of 25 hits.
                                int n = MathUtils.random(1, 5);
                                if (n == 1) {
                                    for (Crystal crystal : objectsManager.getCrystals()) {
                                        if (!crystal.isbAlive() && crystal.getParticles().isbExplosionEnded()) {
                                            crystal.setInitOrigins(enemy.getCenterX(), enemy.getCenterY());
                                            crystal.initToRandomPosition(iMapSize);
                                            break;
                                        }
                                    }
                                } else if (n == 2) {
                                    if (!objectsManager.getPlayer().isbProtected() && !objectsManager.getProtection().isbAlive() && objectsManager.getProtection().getParticles().isbExplosionEnded()) {
                                        n = MathUtils.random(1, 5);
                                        if (n == 1 || n == 2) {
                                            objectsManager.getProtection().setInitOrigins(enemy.getCenterX(), enemy.getCenterY());
                                            objectsManager.getProtection().initToRandomPosition(iMapSize);
                                        }
                                    }
                                }
                            }
                        }
                        // Crabs and crystals never score or start the damage effects.
                        if (!friend.getsId().equals("crab") && !friend.getsId().equals("crystal")) {
                            updateScore(friend, enemy);
                        }
                        // Each side gets the angle in degrees from the other to itself. For
                        // example, a friend directly left of the enemy gives the enemy 0 and the
                        // friend 180.
                        enemy.onCollision(friend, MathUtils.atan2(enemy.getCenterY() - friend.getCenterY(), enemy.getCenterX() - friend.getCenterX()) * MathUtils.radiansToDegrees);
                        friend.onCollision(enemy, MathUtils.atan2(friend.getCenterY() - enemy.getCenterY(), friend.getCenterX() - enemy.getCenterX()) * MathUtils.radiansToDegrees);
                    }
                }
            }
        }
        // Meteorites only notify the enemy: no score, no drops and no callback on the meteorite.
        for (ImagePolygon meteorite : objectsManager.getMeteorites()) {
            for (ImagePolygon enemy : objectsManager.getEnemies()) {
                if (meteorite.isbAlive() && enemy.isbAlive()) {
                    if (Intersector.overlapConvexPolygons(meteorite.getPolygon(), enemy.getPolygon())) {
                        enemy.onCollision(meteorite, MathUtils.atan2(enemy.getCenterY() - meteorite.getCenterY(), enemy.getCenterX() - meteorite.getCenterX()) * MathUtils.radiansToDegrees);
                    }
                }
            }
        }
        // The heart restores one health point, capped at the maximum: 2 of 3 becomes 3, but 3 of 3
        // stays 3.
        if (objectsManager.getHeart().isbAlive() && objectsManager.getPlayer().isbAlive()) {
            if (Intersector.overlapConvexPolygons(objectsManager.getHeart().getPolygon(), objectsManager.getPlayer().getPolygon())) {
                hud.getCollectedPopUp().launch(objectsManager.getHeart().getCenterX(), objectsManager.getHeart().getCenterY());
                objectsManager.getHeart().onCollision(objectsManager.getPlayer(), 0);
                if (objectsManager.getPlayer().getiHealth() < objectsManager.getPlayer().getiHealthMax()) {
                    objectsManager.getPlayer().setiHealth(objectsManager.getPlayer().getiHealth() + 1);
                }
            }
        }
        // Protection also blocks the damage discos in updateScore and further protection drops
        // above.
        if (objectsManager.getProtection().isbAlive() && objectsManager.getPlayer().isbAlive()) {
            if (Intersector.overlapConvexPolygons(objectsManager.getProtection().getPolygon(), objectsManager.getPlayer().getPolygon())) {
                hud.getProtectionPopUp().launch(objectsManager.getProtection().getCenterX(), objectsManager.getProtection().getCenterY());
                objectsManager.getProtection().onCollision(objectsManager.getPlayer(), 0);
                objectsManager.getPlayer().protectionOn();
            }
        }
        // The player can carry one crystal. Touching a loose crystal while holding one shows the
        // only-one popup, with the fail sound only when that popup is not already active. With
        // none held, the crystal is picked up.
        for (Crystal crystal : objectsManager.getCrystals()) {
            if (crystal.isbAlive() && crystal.isbNotDocked()) {
                if (!crystal.isbBoundToPlayer() && objectsManager.getPlayer().isbGotCrystal()) {
                    if (Intersector.overlapConvexPolygons(crystal.getPolygon(), objectsManager.getPlayer().getPolygon())) {
                        if (!hud.getOnlyOne().isbAct()) app.gameHandler.playFailSound();
                        if (objectsManager.getPlayer().isbAlive()) hud.getOnlyOne().launch(crystal.getCenterX(), crystal.getCenterY());
                    }
                } else if (!objectsManager.getPlayer().isbGotCrystal()) {
                    if (Intersector.overlapConvexPolygons(crystal.getPolygon(), objectsManager.getPlayer().getPolygon())) {
                        crystal.onCollision(objectsManager.getPlayer(), 0);
                        app.gameHandler.playCrystalSound();
                    }
                }
            }
        }
        // A crab that is not yet launching and touches the crystal bound to the player takes it.
        // Both are notified and the launch sound plays.
        if (objectsManager.getPlayer().isbGotCrystal()) {
            for (Crystal crystal : objectsManager.getCrystals()) {
                for (Crab crab : objectsManager.getCrabs()) {
                    if (crab.isbAlive() && crystal.isbBoundToPlayer()) {
                        if (!crab.isbLaunch()) {
                            if (Intersector.overlapConvexPolygons(crab.getPolygon(), crystal.getPolygon())) {
                                crab.onCollision(crystal, 0);
                                crystal.onCollision(crab, 0);
                                app.gameHandler.playLaunchSound();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void updateHud(float fDelta) {
        hud.update(fDelta);
    }

    @Override
    protected void updateGame(float fDelta) {
        // A paused frame skips the camera, objects, images, collisions and HUD camera. updateHud
        // has no pause check of its own.
        if (!app.gameHandler.isbPause()) {
            app.gameCamera.updateCamera(fDelta);
            objectsManager.update(fDelta);
            for (Image image : images) {
                image.update(fDelta);
            }
            // Runs after all updates so overlaps use current positions.
            checkForCollisions();
            app.hudCamera.update();
            if (loopEngine) {
                app.gameHandler.loopPlayerFlyingSound();
                loopEngine = false;
            }
        }
    }

    @Override
    void renderObjects(SpriteBatch batch) {
        for (Image image : images) {
            image.draw(batch);
        }
    }

    @Override
    public void renderHud(SpriteBatch batch) {
        hud.draw(batch);
    }

    @Override
    public void dispose() {
        // The null check covers dispose running before show has created the landscape.
        if (landscapeCreator != null) landscapeCreator.dispose();
        super.dispose();
    }
}
