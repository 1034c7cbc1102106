/*
 * Turns several Terrain profiles into one strip of column heights and paints it into one texture
 * per map screen. Each texture is shown by an Image that scrolls with the camera at fSpeedFactor.
 * Heights are summed and smoothed so neighbouring columns differ by at most 1, then reordered,
 * smoothed again and shaded against the tallest column.
 */
package com.torvinix.spaceswiftgame.landscape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class TerrainSprite {

    private Array<Image> sprites;

    TerrainSprite(final DynamicCamera camera, int iMapSize, Terrain[] terrain, int iMinDepth, int iRes, int iStepX, int iStepY, Color color1, Color color2, final float fSpeedFactor) {

        //Create whole landscape array
        int[] land = new int[iRes];
        int[] massiveLand = new int[iRes];

        for(int i = 0; i < iRes; i++) {
            for(Terrain t : terrain)
                land[i] += (iMinDepth + t.addPoint() * t.getTerrain()[i]);
            smoothArray(land, i);
        }

        //Create one big land to seamlessly move on texture
        int i = land.length/2 - 1;
        int l = 0;
        while(i < land.length) {
            massiveLand[l] = land[i];
            l++;    i++;
        }
        int o = land.length/2 - 1;
        int n = 0;
        while(n < land.length/2) {
            massiveLand[o] = land[n];
            o++;    n++;
        }

        for(int j = 0; j < massiveLand.length; j++)
            smoothArray(massiveLand, j);

        //Find max value for dividing
        float fMax = 0;
        for(int x : massiveLand) {
            if(x > fMax)    fMax = x;
        }

        //Fill texture and its modifications for sprites
        sprites = new Array<Image>();

        for(int z = 0; z < iMapSize; z++) {
            Pixmap pixmap = new Pixmap(Constants.GWIDTH/iStepX, Constants.GHEIGHT/iStepY, Pixmap.Format.RGBA8888);

            // Tile z covers its own run of columns, and these indexes stay below iRes only while
            // iRes equals GWIDTH*iMapSize/iStepX, which is what LandscapeCreator passes.
            for(int x = z*Constants.GWIDTH/iStepX; x < z*Constants.GWIDTH/iStepX+Constants.GWIDTH/iStepX; x++) {

                pixmap.setColor(color2);
                // Pixmap y grows downward, so the height minus the column value is the surface
                // row; the 100-pixel color2 fill below it forms the body.
                pixmap.fillRectangle(x - z*Constants.GWIDTH/iStepX, pixmap.getHeight()-massiveLand[x], 1, 100);

                // Brightness scales with height against the tallest column, e.g. a height of 12
                // with fMax 24 gives half of color1.
                float fFactor = massiveLand[x]/fMax;
                if(fFactor >= 1)    fFactor = 1;
                pixmap.setColor(color1.r*fFactor, color1.g*fFactor, color1.b*fFactor, color1.a);
                pixmap.fillRectangle(x - z*Constants.GWIDTH/iStepX, pixmap.getHeight()-massiveLand[x], 1, 1);

                pixmap.setColor(color1.r*fFactor, color1.g*fFactor, color1.b*fFactor, MathUtils.random(0.4f));
                pixmap.fillRectangle(x - z*Constants.GWIDTH/iStepX, pixmap.getHeight()-massiveLand[x]+1
                        , 1, MathUtils.random(0, 4));
            }

            Image image = new Image(camera, new Texture(pixmap), 0, 0) {
                @Override
                public void update(float dt) {
                    super.update(dt);
                    setPosition(getX()+camera.getfCameraSpeed()*fSpeedFactor, getY());
                }
            };
            // Tiles sit side by side at z*width*iStepX, e.g. width 400 and step 2 put tile 1 at
            // 800.
            image.setActorPosition(z*image.getWidth()*iStepX, image.getfHeight()/2);
            sprites.add(image);
            // The Texture keeps its own copy of the pixels, so the pixmap can be freed here; the
            // textures are freed in dispose.
            pixmap.dispose();
        }
    }

    /**
     * Pulls array[i] to within 1 of array[i-1], e.g. 5 then 9 becomes 5 then 6; index 0 is left as
     * it is.
     */
    private void smoothArray(int[] array, int i) {
        if(i > 0) {
            int iDelta = array[i] - array[i-1];
            if(iDelta < -1) {
                array[i] = array[i-1] - 1;
            } else if(iDelta > 1) {
                array[i] = array[i-1] + 1;
            }
        }
    }

    public void draw(SpriteBatch batch) {
        for(Image image : sprites)    image.draw(batch);
    }

    void dispose() {
        for(Image image : sprites)    image.getTexture().dispose();
    }

    public Array<Image> getSprites() {
        return sprites;
    }
}
