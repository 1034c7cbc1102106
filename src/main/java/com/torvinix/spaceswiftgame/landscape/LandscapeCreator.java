/*
 * Builds the scene behind the play area: a camera-following background with two colour-cycling
 * animations, a ground mask, ground and mountain strips made from random Terrain profiles, and
 * randomly placed stars and a moon. Callers take these pieces through the getters to update and
 * draw them. The background's own update also drives both disco animations, and dispose frees only
 * the generated terrain textures.
 */
package com.torvinix.spaceswiftgame.landscape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class LandscapeCreator {

    //Background, terrain and stars
    private Image background, bgMask;
    private DiscoAnimation backgroundSmallDisco, backgroundBigDisco;
    private TerrainSprite ground, mountains;
    private Array<Star> stars;
    private Moon moon;

    public LandscapeCreator(int iMapSize,
                            final DynamicCamera camera,
                            TextureAtlas spritemap,
                            int divisor) {

        //Create background and bgMask
        background =  new Image(camera, spritemap, "background",
                Constants.BACKGROUND, camera.position.x, camera.position.y, 1000, 5) {

            @Override
            public void update(float dt) {
                // The background is recentred on the camera every frame, so it never scrolls; the
                // null checks cover updates that run before the two animations below are assigned.
                super.update(dt);
                this.setActorPosition(camera.position.x, camera.position.y);
                if(backgroundSmallDisco != null)    backgroundSmallDisco.update(dt);
                if(backgroundBigDisco != null)  backgroundBigDisco.update(dt);
            }
        };

        backgroundSmallDisco = new DiscoAnimation(background, Constants.RED,
                Constants.PURPLE, 0.04f, 0.4f, 1);
        // Both animations are built and then stopped, so the background shows no colour cycling
        // until something restarts them.
        backgroundSmallDisco.stop();

        backgroundBigDisco = new DiscoAnimation(background, Constants.YELLOW,
                Constants.PURPLE, 0.04f, 0.7f, 1);
        backgroundBigDisco.stop();

        // BgMask
        bgMask = new Image(camera, spritemap, "particle", Constants.BLUE_GROUND,
                camera.position.x, camera.position.y, 1000, 120f) {
            @Override
            public void update(float dt) {
                super.update(dt);
                // Follows the camera sideways but stays pinned at y 0.
                this.setActorPosition(camera.position.x, 0);
            }
        };

        //Create mountains and ground
        int iGroundRough = 15 * iMapSize;
        int iGroundMaxDepth = 5;
        int iGroundMinDepth = 2;
        // The map gets 15 ground peaks and 2 mountain peaks per screen, e.g. a 3-screen map gets
        // 45 ground peaks and 6 mountain peaks.
        int iMountainsRough = 2 * iMapSize;
        int iMountainsMaxDepth = 15;
        int iMountainsMinDepth = 5;
        // One terrain column per divisor pixels of an 800-wide screen, with the multiplication done
        // first so every screen's columns fit, e.g. divisor 2 and 3 screens give 1200 columns.
        int iRes = Constants.GWIDTH*iMapSize/divisor;

        // The second and third Terrain arguments bound each peak's height, e.g. 2 to 5 here.
        Terrain g1 = new Terrain(iGroundRough, iGroundMinDepth,
                iGroundMaxDepth, iRes, true);
        Terrain g2 = new Terrain(iGroundRough, iGroundMinDepth,
                iGroundMaxDepth, iRes, false);
        // TerrainSprite adds 10 plus each signed profile per column, with g1 adding and g2
        // subtracting, so a ground column is 20 + g1 - g2 before smoothing; speed factor 0 keeps
        // it fixed in the world.
        ground = new TerrainSprite(camera, iMapSize, new Terrain[]{g1, g2},
                10,  iRes, divisor, divisor,
                Constants.BLUE, Constants.BLUE_GROUND, 0f);
        Terrain m1 = new Terrain(iMountainsRough, iMountainsMinDepth,
                iMountainsMaxDepth, iRes, true);
        Terrain m2 = new Terrain(iMountainsRough, 16,
                35, iRes, true);
        // The mountains reuse both ground profiles on a base of 7 each, giving 28 + m2 + m1 + g1 -
        // g2, which is at least 8 above the ground column before smoothing; they drift at a
        // quarter of the camera speed.
        mountains = new TerrainSprite(camera, iMapSize, new Terrain[]{m2, m1, g2, g1},
                7, iRes, divisor, divisor,
                Constants.BLUE_MEDIUM, Constants.BLUE_MOUNTAINS, 0.25f);

        //Stars
        stars = new Array<Star>();
        // Ten stars per map screen, spread over the whole map width and above height 120; each one
        // drifts at half the camera speed and blinks at a random rate.
        for(int i = 0; i < iMapSize*10; i++)
            stars.add(
                    new Star(iMapSize, camera, spritemap, "particle",Color.WHITE,
                            MathUtils.random(0, iMapSize*Constants.GWIDTH),
                            MathUtils.random(120f, Constants.MAX_Y),
                            0.5f,
                            MathUtils.random(0.01f, 0.025f))
            );

        //Moon
        moon = new Moon(camera, spritemap, "moon", Constants.YELLOW,
                MathUtils.random(0, iMapSize*Constants.GWIDTH),
                MathUtils.random(324f, 372f),
                0.5f);
    }

    /**
     * Only the generated terrain textures are owned here; the stars, moon and backgrounds draw
     * from the atlas that was passed in.
     */
    public void dispose() {
        ground.dispose();
        mountains.dispose();
    }

    public TerrainSprite getGround() {  return ground;  }

    public TerrainSprite getMountains() {  return mountains;  }

    public Array<Star> getStars() {  return stars;  }

    public Image getBackground() {    return background;  }

    public Image getBgMask() {  return bgMask;  }

    public DiscoAnimation getBackgroundSmallDisco() {  return backgroundSmallDisco;  }

    public DiscoAnimation getBackgroundBigDisco() {   return backgroundBigDisco;  }

    public Moon getMoon() {
        return moon;
    }
}
