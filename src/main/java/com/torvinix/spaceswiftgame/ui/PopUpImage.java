/*
 * Shows an image for fDelay seconds after each show call, counting down by the frame delta while
 * active. When the timer runs out the image hides itself, and it is drawn and animated only while
 * active.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

/***
 Pop up image which only shows itself for 'fDelay' amount of time after show() is called
 */
public class PopUpImage extends Image {
    private float fDelay;
    private boolean bAct;
    private float fTimer;
    public PopUpImage(DynamicCamera camera, TextureAtlas atlas, String sRegion, Color color, float xPos, float yPos, float fDelay) {
        super(camera, atlas, sRegion, color, xPos, yPos);
        this.fDelay = fDelay;
        bAct = false;
        fTimer = fDelay;
    }

    @Override
    public void update(float delta){
        // The image's own update runs only while active. Hiding takes effect in the same update
        // where the timer reaches 0; with fDelay 2 and a delta of 0.016 that is the 125th update.
        if (bAct){
            fTimer = fTimer - delta;
            super.update(delta);
            if (fTimer <= 0){
                hide();
            }
        }
    }

    /**
     * Calling show while already visible restarts the full delay.
     */
    public void show() {
        fTimer = fDelay;
        bAct = true;
    }

    public void hide(){
        bAct = false;
        fTimer = fDelay;
    }

    @Override
    public void draw(Batch batch){
        if (bAct) {
            super.draw(batch);
        }
    }

    boolean isbAct() {
        return bAct;
    }
}
