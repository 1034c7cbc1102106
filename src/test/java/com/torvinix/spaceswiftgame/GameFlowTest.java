/*
 * Drives the real App through Harness, one player action per test, frame by frame at a fixed
 * delta. Each test calls start, which stores the Harness in h so tearDown can dispose it.
 * Assertions read private fields by reflection through Harness.get and verify calls on the spied
 * DesktopHandler. The Harness stubs isConnected to true, and tests flip it with doReturn to reach
 * the offline branches.
 */
package com.torvinix.spaceswiftgame;

import static com.torvinix.spaceswiftgame.Harness.button;
import static com.torvinix.spaceswiftgame.Harness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Bullet;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.gameobjects.Crab;
import com.torvinix.spaceswiftgame.gameobjects.Crystal;
import com.torvinix.spaceswiftgame.gameobjects.GameObjectsManager;
import com.torvinix.spaceswiftgame.gameobjects.Heart;
import com.torvinix.spaceswiftgame.gameobjects.Meteorite;
import com.torvinix.spaceswiftgame.gameobjects.Player;
import com.torvinix.spaceswiftgame.handlers.GameHandler;
import com.torvinix.spaceswiftgame.screens.LoadingScreen;
import com.torvinix.spaceswiftgame.screens.MenuScreen;
import com.torvinix.spaceswiftgame.screens.PlayScreen;
import com.torvinix.spaceswiftgame.screens.SplashScreen;
import com.torvinix.spaceswiftgame.ui.Button;
import com.torvinix.spaceswiftgame.ui.Hud;
import com.torvinix.spaceswiftgame.ui.InfoPopUp;
import com.torvinix.spaceswiftgame.ui.PopUp;
import com.torvinix.spaceswiftgame.ui.SettingsPopUp;
import org.junit.After;
import org.junit.Test;

/** One test for each thing the player can do, through the App that DesktopLauncher builds. */
public class GameFlowTest {

    /**
     * Assigned only through start, so tearDown can still dispose the app and remove the
     * preferences node when an assertion fails partway through a test.
     */
    private Harness h;

    /**
     * The arguments go straight to the App constructor, as DesktopLauncher passes them: iSigned is
     * 2 when signed in and 1 when not.
     */
    private Harness start(int iSoundVolume, int iSigned) {
        return h = new Harness(iSoundVolume, iSigned);
    }

    @After
    public void tearDown() throws Exception {
        // JUnit makes a fresh instance for each test, so h is null here only if the Harness
        // constructor threw.
        if (h != null) h.dispose();
    }

    /**
     * A pop-up counts as shown when its bAct field is true; the lookup also searches superclasses.
     */
    private static boolean shown(Object popUpImage) {
        return Harness.<Boolean>get(popUpImage, "bAct");
    }

    @Test
    public void startGoesFromLoadingThroughSplashToMenu() {
        start(10, 1);
        assertTrue(h.app.getScreen() instanceof LoadingScreen);
        // At the default 1/60 s delta, 200 frames is about 3.3 seconds of game time for each
        // screen change.
        assertTrue(h.until(() -> h.app.getScreen() instanceof SplashScreen, 200));
        assertTrue(h.until(() -> h.app.getScreen() instanceof MenuScreen, 200));
        // The starting volume reaches the platform during startup, which is why the settings test
        // clears invocations before it counts calls.
        verify(h.platform).setSoundVolume(10);
    }

    @Test
    public void goFliesToPlayOnlyWhenConnected() {
        start(10, 1);
        MenuScreen menu = h.toMenu();
        // doReturn on a spy stubs the call without running the real isConnected, which would scan
        // the machine's network interfaces.
        doReturn(false).when(h.platform).isConnected();
        h.tap(get(menu, "playButton"));
        h.frames(120);
        assertTrue(shown(get(menu, "connectInfo")));
        assertTrue(h.app.getScreen() instanceof MenuScreen);

        doReturn(true).when(h.platform).isConnected();
        h.tap(get(menu, "playButton"));
        Button avatar = get(menu, "playerAvatar");
        float fStartX = avatar.getCenterX();
        h.frames(10);
        // While connected, the avatar starts moving right within 10 frames, before the screen
        // changes.
        assertTrue(avatar.getCenterX() > fStartX);
        assertTrue(h.until(() -> h.app.getScreen() instanceof PlayScreen, 200));

        // The play screen's scanline rows (2 units high) are drawn and follow the camera.
        h.frames(1);
        int iRows = 0;
        // 240 rows of 2 units cover the 480-unit screen height, and each row must be centred on
        // the camera's x.
        for (Image image : Harness.<Array<Image>>get(h.app.getScreen(), "images")) {
            if (!"scanline".equals(image.getsId())) continue;
            iRows++;
            assertEquals(h.app.gameCamera.position.x, image.getCenterX(), 1e-3f);
        }
        assertEquals(240, iRows);
    }

    @Test
    public void settingsChangeTheVolumeWithinItsRange() {
        // Starting at volume 1 lets one minus reach 0 and a second minus test the lower clamp.
        start(1, 1);
        MenuScreen menu = h.toMenu();
        h.tap(get(menu, "settingsButton"));
        h.frames(30);
        assertTrue(get(menu, "bSettingsLayerOn"));
        SettingsPopUp settings = get(menu, "settingsPopUp");
        Button minus = button(settings.getButtons(), "sound_minus");
        Button plus = button(settings.getButtons(), "sound_plus");
        // Forgets the setSoundVolume(1) made at startup, so that the single verify of
        // setSoundVolume(1) below counts only the plus tap.
        clearInvocations(h.platform);

        h.tap(minus);
        assertEquals(0f, h.app.gameHandler.getfSoundMuteFactor(), 1e-4f);
        h.tap(minus);
        assertEquals(0f, h.app.gameHandler.getfSoundMuteFactor(), 1e-4f);
        // The second minus still calls the platform with 0 even though the volume stays clamped at
        // 0.
        verify(h.platform, times(2)).setSoundVolume(0);
        h.tap(plus);
        assertEquals(1f, h.app.gameHandler.getfSoundMuteFactor(), 1e-4f);
        verify(h.platform).setSoundVolume(1);

        h.tap(settings.getClose());
        assertTrue(get(menu, "bBaseLayerOn"));
        assertFalse(get(menu, "bSettingsLayerOn"));
    }

    @Test
    public void infoOpensAndCloses() {
        start(10, 1);
        MenuScreen menu = h.toMenu();
        h.tap(get(menu, "infoButton"));
        h.frames(30);
        // Opening info hides the base layer, and closing it restores it.
        assertTrue(get(menu, "bInfoLayerOn"));
        assertFalse(get(menu, "bBaseLayerOn"));
        h.tap(Harness.<InfoPopUp>get(menu, "infoPopUp").getClose());
        assertFalse(get(menu, "bInfoLayerOn"));
        assertTrue(get(menu, "bBaseLayerOn"));
    }

    @Test
    public void rateShareAndRecordsCallThePlatform() {
        start(10, 1);
        MenuScreen menu = h.toMenu();
        h.tap(get(menu, "rateButton"));
        // Each tap is checked right after it, so each button maps to exactly one platform call.
        verify(h.platform).rateApp();
        h.tap(get(menu, "shareButton"));
        verify(h.platform).share();
        h.tap(get(menu, "recordsButton"));
        verify(h.platform).showLeaderboards();
        assertTrue(shown(get(menu, "leaderboardInfo")));
    }

    @Test
    public void signInAndOutSwitchTheStateOnlyWhenConnected() {
        start(10, 1);
        MenuScreen menu = h.toMenu();
        // Starts signed out (iSigned 1); a connected sign-in moves to 2 at once.
        h.tap(get(menu, "signInButton"));
        assertEquals(2, h.app.iSigned);
        verify(h.platform).signIn();
        // Gives the menu frames between taps before the sign-out button is tapped.
        h.frames(30);
        h.tap(get(menu, "signOutButton"));
        assertEquals(1, h.app.iSigned);
        verify(h.platform).signOut();

        doReturn(false).when(h.platform).isConnected();
        h.frames(30);
        h.tap(get(menu, "signInButton"));
        assertEquals(1, h.app.iSigned);
        // verify without times means exactly once overall, so this proves the offline tap made no
        // second signIn call.
        verify(h.platform).signIn();
        assertTrue(shown(get(menu, "connectInfo")));
    }

    @Test
    public void spaceFiresAndKillsScoreByEnemy() {
        start(10, 1);
        h.toPlay();
        Player player = h.objects().getPlayer();
        Array<Bullet> bullets = get(player, "bullets");
        GameHandler game = h.app.gameHandler;
        // Ids and points are paired by index, so baiter must give 250 and bomber_bullet must give
        // 50.
        String[] ids = {"baiter", "bomber", "kamikaze", "lander", "bomber_bullet"};
        int[] points = {250, 200, 150, 100, 50};
        for (int i = 0; i < ids.length; i++) {
            int iAlive = alive(bullets);
            h.input.processor.keyDown(Input.Keys.SPACE);
            assertEquals(iAlive + 1, alive(bullets));
            Bullet bullet = null;
            // Keeps the last live bullet still within 50 units to the right of the player, which
            // is the one just fired, not an older one further ahead.
            for (Bullet b : bullets) if (b.isbAlive() && b.getCenterX() < player.getCenterX() + 50) bullet = b;
            h.frames(8);
            float fX = bullet.getCenterX();
            h.frames(1);
            int iScore = game.getiScore();
            // Places the enemy one frame's step ahead of the bullet: with fX 300 and the bullet
            // now at 320, the enemy goes to 340, where the bullet will be on the next frame.
            h.enemyAt(ids[i], 2 * bullet.getCenterX() - fX, bullet.getCenterY());
            h.frames(1);
            assertEquals(ids[i], points[i], game.getiScore() - iScore);
        }
    }

    /**
     * Bullets are pooled, so only the live ones count.
     */
    private static int alive(Array<Bullet> bullets) {
        int n = 0;
        for (Bullet bullet : bullets) if (bullet.isbAlive()) n++;
        return n;
    }

    @Test
    public void wavesRaiseTheLevelAddTheBonusAndStartTheAvalanche() {
        start(10, 1);
        h.toPlay();
        GameObjectsManager objects = h.objects();
        GameHandler game = h.app.gameHandler;
        // A single 12-second frame clears the first wave at once.
        h.delta = 12f;
        h.frames(1);
        assertEquals(2, game.getiLevel());
        assertEquals(500, game.getiScore());
        assertEquals(600, game.getiBonusPoints());
        assertEquals(4, (int) get(objects, "iEnemyCap"));
        assertFalse(get(objects, "bStartAvalanche"));

        h.delta = 13f;
        h.frames(1);
        assertEquals(3, game.getiLevel());
        // The level 3 score adds the 600 bonus reached at level 2: 500 + 600 = 1100, and the bonus
        // then grows to 700.
        assertEquals(1100, game.getiScore());
        assertEquals(700, game.getiBonusPoints());
        assertEquals(4, (int) get(objects, "iEnemyCap"));
        assertTrue(get(objects, "bStartAvalanche"));
        // Back at the normal delta, a live meteorite must appear within 120 frames.
        h.delta = 1 / 60f;
        assertTrue(h.until(() -> {
            for (Meteorite meteorite : objects.getMeteorites()) if (meteorite.isbAlive()) return true;
            return false;
        }, 120));
    }

    @Test
    public void pickupsHealProtectAndLaunchCrabs() {
        start(10, 1);
        h.toPlay();
        GameObjectsManager objects = h.objects();
        Player player = objects.getPlayer();
        Heart heart = objects.getHeart();
        // The heart is put at the player's centre so it is picked up on the next frame.
        heart.setInitOrigins(player.getCenterX(), player.getCenterY());
        heart.initToRandomPosition(8);
        h.frames(1);
        assertEquals(3, player.getiHealth());
        player.setiHealth(player.getiHealthMax());
        // With health already at its maximum, a second heart must not raise it further.
        heart.initToRandomPosition(8);
        heart.setActorPosition(player.getCenterX(), player.getCenterY());
        h.frames(1);
        assertEquals(player.getiHealthMax(), player.getiHealth());

        Heart protection = objects.getProtection();
        protection.setInitOrigins(player.getCenterX(), player.getCenterY());
        protection.initToRandomPosition(8);
        h.frames(1);
        assertTrue(player.isbProtected());
        // While protected, a kamikaze placed on the player does no damage.
        h.enemyAt("kamikaze", player.getCenterX(), player.getCenterY());
        h.frames(1);
        assertEquals(player.getiHealthMax(), player.getiHealth());

        Crystal crystal = objects.getCrystals().first();
        crystal.setInitOrigins(player.getCenterX(), player.getCenterY());
        crystal.initToRandomPosition(8);
        h.frames(1);
        assertTrue(player.isbGotCrystal());
        Crab crab = null;
        // Takes the last dead crab in the pool; the test fails with a NullPointerException if none
        // is free.
        for (Crab c : objects.getCrabs()) if (!c.isbAlive()) crab = c;
        crab.setbAlive(true);
        crab.setActorPosition(crystal.getCenterX(), crystal.getCenterY());
        h.frames(1);
        assertTrue(crab.isbLaunch());
        int iScore = h.app.gameHandler.getiScore();
        // The lambda below needs an effectively final variable, and crab is reassigned in the loop
        // above.
        Crab launched = crab;
        assertTrue(h.until(() -> !launched.isbAlive(), 200));
        // A launched crab that dies adds 500 to the score.
        assertEquals(iScore + 500, h.app.gameHandler.getiScore());
    }

    @Test
    public void pausePausesCloseResumesMenuLeaves() {
        start(10, 1);
        PlayScreen play = h.toPlay();
        Hud hud = get(play, "hud");
        Button pause = get(hud, "pauseButton");
        SettingsPopUp pausePopUp = get(hud, "pausePopUp");
        h.tap(pause);
        assertTrue(h.app.gameHandler.isbPause());
        h.frames(30);
        // The pause pop-up's close button resumes play; its menu button leaves to the menu.
        h.tap(pausePopUp.getClose());
        assertFalse(h.app.gameHandler.isbPause());
        h.frames(30);
        h.tap(pause);
        h.frames(30);
        h.tap(button(pausePopUp.getButtons(), "menu"));
        assertTrue(h.until(() -> h.app.getScreen() instanceof MenuScreen, 100));
    }

    @Test
    public void gameOverSavesTheScoreOnceAndReplayRestarts() {
        start(10, 1);
        PlayScreen play = h.toPlay();
        GameHandler game = h.app.gameHandler;
        Player player = h.objects().getPlayer();
        player.setiHealth(1);
        h.enemyAt("kamikaze", player.getCenterX(), player.getCenterY());
        h.frames(1);
        assertFalse(player.isbAlive());
        assertTrue(h.until(game::isbGameOver, 300));
        h.frames(60);
        // Both get calls go through reflection: first the PlayScreen's hud, then the hud's
        // gameOverPopUp.
        PopUp gameOver = get(get(play, "hud"), "gameOverPopUp");
        assertTrue(Harness.<Boolean>get(gameOver, "bCentered"));
        int iScore = game.getiScore();
        // 150 is the kamikaze kill score from spaceFiresAndKillsScoreByEnemy.
        assertEquals(150, iScore);
        // The counts of exactly one call, with any argument, prove the score is saved and
        // submitted only once, even after the extra 60 frames.
        verify(h.platform, times(1)).saveHighScore(anyInt());
        verify(h.platform).saveHighScore(iScore);
        verify(h.platform, times(1)).submitScoreToLeaderboards(anyInt());
        verify(h.platform).submitScoreToLeaderboards(iScore);

        ImagePolygon replay = button(gameOver.getButtons(), "replay");
        doReturn(false).when(h.platform).isConnected();
        h.tap(replay);
        h.frames(30);
        // An offline replay shows the game-over pop-up's own connectInfo and leaves the game over.
        assertTrue(shown(get(gameOver, "connectInfo")));
        assertTrue(game.isbGameOver());

        doReturn(true).when(h.platform).isConnected();
        GameObjectsManager objects = h.objects();
        h.tap(replay);
        // Replay is detected by a new GameObjectsManager instance, compared by identity with the
        // old one.
        assertTrue(h.until(() -> h.objects() != objects, 100));
        assertTrue(h.app.getScreen() instanceof PlayScreen);
        assertEquals(1, game.getiLevel());
        assertEquals(0, game.getiScore());
        assertFalse(game.isbGameOver());
    }

    @Test
    public void theFourthScreenChangeShowsAnAd() {
        start(10, 1);
        h.toMenu();
        // Calls the App's screen changes directly, without taps. The first two show no ad, the
        // next one does, and iMenuScreensShowed then reads 1.
        h.app.goToPlayScreen();
        h.app.goToMainMenu();
        verify(h.platform, never()).showAds();
        h.app.goToPlayScreen();
        verify(h.platform).showAds();
        assertEquals(1, h.app.iMenuScreensShowed);
    }
}
