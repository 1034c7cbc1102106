/*
 * Shows a wave banner followed by a yellow level number. It horizontally follows the camera and
 * then hides itself when a countdown runs out. It starts out active with a 2-second countdown.
 * Once hidden, the timer is reset to fDelay, so each later call to show keeps it on screen for 3
 * seconds.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class WavePopUp extends Image {

    private boolean bAct;
    private float fTimer;
    private float fPositionY;
    private Number levelNumber;
    private float fDelay;

    WavePopUp(DynamicCamera camera, TextureAtlas atlas, String id, Color color, float positionX, float positionY, int count) {
        super(camera, atlas, id, color, positionX, positionY);

        fPositionY = positionY;
        bAct = true;
        fDelay = 3f;
        fTimer = 2f;
        this.levelNumber = new Number(camera, atlas, count, 1, getCenterX() + getfWidth(), getCenterY());
        for (Image image : this.levelNumber) {
            image.setColor(Constants.YELLOW);
        }
    }

    @Override
    public void update(float delta) {
        if (bAct) {
            fTimer -= delta;
            super.update(delta);

            setActorPosition(getCamera().position.x - getfWidth() / 2, fPositionY);
            // The number is re-anchored after the banner moves, so the digits track the banner's
            // position from this same frame.
            levelNumber.updatePosition(getCenterX() + getfWidth() / 2 + levelNumber.getSingleWidth(), getCenterY());

            // For example, with fTimer at 3 and frames of 0.5 seconds, the sixth update reaches 0,
            // hides the banner and rearms the timer.
            if (fTimer <= 0) {
                bAct = false;
                fTimer = fDelay;
            }
        }
    }

    public void show(int level) {
        // The digit images are recolored after every number update, so the digits shown are always
        // yellow.
        this.levelNumber.updateNumber(level);
        for (Image image : levelNumber) {
            image.setColor(Constants.YELLOW);
        }
        bAct = true;
    }

    boolean isNotAct() {
        // Lets callers poll when the banner has finished its timed display.
        return !bAct;
    }

    @Override
    public void draw(Batch batch) {
        if (bAct) {
            super.draw(batch);
            // The batch passed in must be a SpriteBatch, or this cast throws a ClassCastException.
            levelNumber.draw((SpriteBatch) batch);
        }
    }
}
