/*
 * Checks single rules in isolation: clamps, numbers and landscape pieces built against a real
 * App's camera and atlas from Harness, camera wrapping and zoom on a DynamicCamera with a mocked
 * Player, and the extra-life score threshold. Each test that needs the App stores its Harness in h
 * so tearDown disposes it.
 */
package com.torvinix.spaceswiftgame;

import static com.torvinix.spaceswiftgame.Harness.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.gameobjects.GameObjectsManager;
import com.torvinix.spaceswiftgame.gameobjects.Player;
import com.torvinix.spaceswiftgame.handlers.GameHandler;
import com.torvinix.spaceswiftgame.landscape.LandscapeCreator;
import com.torvinix.spaceswiftgame.ui.Bar;
import com.torvinix.spaceswiftgame.ui.Number;
import com.torvinix.spaceswiftgame.ui.SettingsPopUp;
import org.junit.After;
import org.junit.Test;

/** The rules that GameFlowTest's paths rest on: clamps, camera wrap, layout, landscape and scoring. */
public class GameRulesTest {

    /**
     * Stays null in the camera test, which builds no App, so tearDown skips it.
     */
    private Harness h;

    @After
    public void tearDown() throws Exception {
        if (h != null) h.dispose();
    }

    @Test
    public void barClampsItsValueToZeroThroughTen() {
        h = new Harness(10, 1);
        Bar bar = Harness.<SettingsPopUp>get(h.toMenu(), "settingsPopUp").getSoundsBar();
        // Values above 10 clamp to 10, values below 0 clamp to 0, and 4 is kept as is.
        bar.setfDestinationScaleX(12);
        assertEquals(10f, bar.getfDestinationScaleX(), 1e-4f);
        bar.setfDestinationScaleX(-2);
        assertEquals(0f, bar.getfDestinationScaleX(), 1e-4f);
        bar.setfDestinationScaleX(4);
        assertEquals(4f, bar.getfDestinationScaleX(), 1e-4f);
    }

    @Test
    public void cameraWrapsIntoTheMapAndZoomsWithSpeed() {
        GdxNativesLoader.load(); // the camera's matrices are native
        // Unstubbed getters on the mock return zero, so the camera has an origin object without a
        // running game.
        Player player = mock(Player.class);
        DynamicCamera camera = new DynamicCamera();
        camera.setToOrtho(false, 800, 480);
        camera.setOriginObject(player);
        // The wrap below implies a map width of 6400 units, 8 times the 800-unit viewport: -10 +
        // 6400 = 6390 and 6410 - 6400 = 10.
        camera.setiMapSize(8);

        camera.position.x = -10;
        camera.updateCamera(0.016f);
        assertEquals(6390f, camera.position.x, 1e-3f);
        assertTrue(camera.isbSwitched());
        camera.position.x = 6410;
        camera.updateCamera(0.016f);
        assertEquals(10f, camera.position.x, 1e-3f);
        assertTrue(camera.isbSwitched());
        camera.updateCamera(0.016f);
        // isbSwitched is true only on the frame that wraps, and false on the next update when no
        // wrap happens.
        assertFalse(camera.isbSwitched());

        // Full leftward speed at the maximum velocity makes the zoom settle near 1.2 after 300
        // frames; at zero velocity it returns to exactly 1 within 40 frames.
        when(player.getfVelocityX()).thenReturn(-11f);
        when(player.getfVelocityMax()).thenReturn(11f);
        when(player.getfSpeedRatio()).thenReturn(1f);
        for (int i = 0; i < 300; i++) camera.updateCamera(0.016f);
        assertEquals(1.2f, camera.zoom, 0.01f);
        when(player.getfVelocityX()).thenReturn(0f);
        for (int i = 0; i < 40; i++) camera.updateCamera(0.016f);
        assertEquals(1f, camera.zoom, 1e-4f);
    }

    @Test
    public void numberRightAlignsItsDigits() {
        h = new Harness(10, 1);
        h.toMenu();
        // Five slots holding 42 leave the first three blank, shown with the empty_pixel region.
        Number number = new Number(h.app.gameCamera, h.app.atlas, 5, 42, 100, 50);
        assertRegion("empty_pixel", number.get(0));
        assertRegion("empty_pixel", number.get(2));
        assertRegion("4", number.get(3));
        assertRegion("2", number.get(4));
        float fWidth = number.get(0).getfWidth();
        number.updatePosition(100, 50);
        // The first shown digit is centred on x, and each later slot sits one slot width further
        // right.
        assertEquals(100f, number.get(3).getCenterX(), 1e-3f);
        assertEquals(100f + fWidth, number.get(4).getCenterX(), 1e-3f);

        // More digits than slots: every slot shows a digit and is laid out from x.
        number.updateNumber(123456);
        number.updatePosition(100, 50);
        assertRegion("1", number.get(0));
        assertEquals(100f, number.get(0).getCenterX(), 1e-3f);
        assertEquals(100f + 4 * fWidth, number.get(4).getCenterX(), 1e-3f);
    }

    @Test
    public void landscapeFillsEveryScreenWhenTheDivisorLeavesARemainder() {
        h = new Harness(10, 1);
        h.toMenu();
        // Both the ground and the mountains must end up with 3 sprites for these arguments.
        LandscapeCreator landscape = new LandscapeCreator(3, h.app.gameCamera, h.app.atlas, 3);
        assertEquals(3, landscape.getGround().getSprites().size);
        assertEquals(3, landscape.getMountains().getSprites().size);
        landscape.dispose();
    }

    /**
     * Regions are compared by their texture coordinates, and the name is used as the failure
     * message.
     */
    private void assertRegion(String sName, TextureRegion actual) {
        TextureRegion expected = h.app.atlas.findRegion(sName);
        // Within a pixel: libGDX nudges a 1x1 region's corners toward the pixel centre.
        assertEquals(sName, expected.getU(), actual.getU(), 0.9f / expected.getTexture().getWidth());
        assertEquals(sName, expected.getV(), actual.getV(), 0.9f / expected.getTexture().getHeight());
    }

    @Test
    public void extraLifeThresholdLeavesBonusOutAndGrowsByLevel() {
        h = new Harness(10, 1);
        h.toPlay();
        GameObjectsManager objects = h.objects();
        GameHandler game = h.app.gameHandler;
        // The flag is cleared first so each update below shows whether that score alone sets it.
        objects.setbRespawnHeart(false);
        game.setiScore(99);
        // A zero-delta update is enough to run the threshold check.
        objects.update(0);
        assertFalse(objects.isbRespawnHeart());
        game.setiScore(100);
        objects.update(0);
        // The first extra life comes at exactly 100 points.
        assertTrue(objects.isbRespawnHeart());

        // The next threshold is 100 + 1 * 100 + 1800 = 2000, counted without the bonus.
        objects.setbRespawnHeart(false);
        game.updateBonusSum();
        // With the existing comment's threshold of 2000, the jump to 2500 means the bonus summed
        // by updateBonusSum counts as 500 here.
        game.setiScore(2499);
        objects.update(0);
        assertFalse(objects.isbRespawnHeart());
        game.setiScore(2500);
        objects.update(0);
        assertTrue(objects.isbRespawnHeart());
    }

    @Test
    public void aMeteoriteKillsEvenAProtectedPlayer() {
        h = new Harness(10, 1);
        h.toPlay();
        Player player = h.objects().getPlayer();
        player.setiHealth(player.getiHealthMax());
        // Full health plus protection is still not enough against a meteorite.
        player.protectionOn();
        h.enemyAt("meteorite1", player.getCenterX(), player.getCenterY());
        h.frames(1);
        assertFalse(player.isbAlive());
    }
}
