/*
 * A fixed row of count digit images that shows an integer right-aligned: the constructors lay the
 * slots side by side, updateNumber swaps each slot's region to a digit or a blank, and
 * updatePosition moves only the shown digits. The package-private constructor draws the digits
 * only while the given WavePopUp's isNotAct() is true.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class Number extends Array<Image> {

    private TextureAtlas atlas;
    private String sNumberToShow;

    public Number(DynamicCamera camera, TextureAtlas atlas, int count, int n, float x, float y) {
        super();

        this.atlas = atlas;
        sNumberToShow = String.valueOf(n);

        for (int i = 0; i < count; i++) {
            if (i == 0) {
                add(new Image(camera, atlas, String.valueOf(0), Constants.YELLOW, x, y));
            } else {
                // Each slot starts one width of the previous slot further right, so equal-width
                // digits tile without gaps.
                add(new Image(camera, atlas, String.valueOf(0), Constants.YELLOW, x + i * get(i - 1).getfWidth(), y));
            }
        }

        updateNumber(n);
    }

    Number(DynamicCamera camera, TextureAtlas atlas, int count, int n, float x, float y, final WavePopUp wavePopUp) {
        super();

        this.atlas = atlas;
        sNumberToShow = String.valueOf(n);

        for (int i = 0; i < count; i++) {
            if (i == 0) {
                add(new Image(camera, atlas, String.valueOf(0), Constants.YELLOW, x, y) {
                    @Override
                    public void draw(Batch batch) {
                        if (wavePopUp.isNotAct()) {
                            super.draw(batch);
                        }
                    }
                });
            } else {
                add(new Image(camera, atlas, String.valueOf(0), Constants.YELLOW, x + i * get(i - 1).getfWidth(), y) {
                    @Override
                    public void draw(Batch batch) {
                        if (wavePopUp.isNotAct()) {
                            super.draw(batch);
                        }
                    }
                });
            }
        }

        updateNumber(n);
    }

    public void updatePosition(float xPosition, float y) {
        int k = 0;
        // Only slots from difference onward hold digits, so only they move, left-aligned at
        // xPosition, while leading blank slots keep their old place; Math.max keeps the start at 0
        // when the number is longer than count.
        int difference = Math.max(size - sNumberToShow.length(), 0);

        for (int j = difference; j < size; j++) {
            get(j).setActorPosition(k * get(0).getfWidth() + xPosition, y);
            k++;
        }
    }

    public void updateNumber(int n) {
        this.sNumberToShow = String.valueOf(n);
        // Leading slots beyond the number's length get empty_pixel: for count 5 and n 42,
        // difference is 3, so slots 0 to 2 are blank and slots 3 and 4 show 4 and 2. If the number
        // is longer than count, only its first count characters are shown.
        int difference = size - sNumberToShow.length();
        int k = 0;

        for (int j = 0; j < size; j++) {
            if (j < difference) {
                get(j).setRegion(atlas.findRegion("empty_pixel"));
            } else {
                get(j).setRegion(atlas.findRegion(String.valueOf(sNumberToShow.charAt(k))));
                k++;
            }
        }
    }

    public void draw(SpriteBatch batch) {
        for (Image image : this) {
            image.draw(batch);
        }
    }

    /**
     * Both sizes come from the last slot, so they need at least one slot.
     */
    float getHeight() {
        return get(size - 1).getfHeight();
    }

    float getSingleWidth() {
        return get(size - 1).getfWidth();
    }

}
