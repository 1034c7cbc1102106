/*
 * Shows points gained as a yellow number that fades and drifts away, and it is reused between
 * scores. launch activates it with a value and position only when it is idle. Each update call
 * then lowers alpha by a fixed step and moves the digits, until alpha reaches 0 and the number is
 * inactive again. Drawing happens only while it is active.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

/***
 Number that appears, drifts and fades out to show the player how many points he just gained
 */
public class PointsPopUp extends Number {
    private DynamicCamera camera;
    private float fAlphaStep, fVelocityY;
    private boolean bAct;
    private float fAlpha;

    /**
     * The number starts fully transparent and inactive, so nothing shows before launch.
     */
    PointsPopUp(DynamicCamera camera, TextureAtlas atlas, int count, int n, float xPos, float yPos, float fAlphaStep, float fVelocityY) {
        super(camera, atlas, count, n, xPos, yPos);
        this.camera = camera;
        this.fAlphaStep = fAlphaStep;
        this.fVelocityY = fVelocityY;
        bAct = false;
        fAlpha = 0;
        for (Image image : this) {
            image.setColor(Constants.YELLOW.r, Constants.YELLOW.g, Constants.YELLOW.b, fAlpha);
        }
    }

    /**
     * The fade is per call, not per second; a step of 0.05 takes 20 calls from 1 to 0.
     */
    public void update() {
        if (bAct) {
            fAlpha -= fAlphaStep;
            if (fAlpha <= 0) {
                fAlpha = 0;
                for (Image image : this) {
                    image.setAlpha(fAlpha);
                }
                bAct = false;
            }
            for (Image image : this) {
                image.setAlpha(fAlpha);
                // Digits drift with half the camera speed in x and fVelocityY per call in y, and
                // the camera then adjusts each image.
                image.setPosition( image.getX() + (camera.getfCameraSpeed() / 2), image.getY() + fVelocityY);
                camera.repositionImage(image);
            }
        }
    }

    /**
     * A launch while a previous pop-up is still fading is ignored, so the earlier points finish
     * first.
     */
    void launch(float xPos, float yPos, int points) {
        if (!bAct) {
            fAlpha = 1;
            updateNumber(points);
            updatePosition(xPos, yPos);
            bAct = true;
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        if (bAct) {
            super.draw(batch);
        }
    }

    boolean isbAct() {
        return bAct;
    }
}
