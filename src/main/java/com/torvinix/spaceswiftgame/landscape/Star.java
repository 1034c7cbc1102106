/*
 * A blinking background star: each update runs its fade animation first, then shifts the star by
 * fSpeedFactor times the camera's speed for parallax. It is drawn only while on screen.
 */
package com.torvinix.spaceswiftgame.landscape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.animations.FadeInOutAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class Star extends Image {

    //Blink Animation
    private FadeInOutAnimation animation;
    private float fSpeedFactor;

    Star(final int iMapSize, DynamicCamera camera, TextureAtlas spritemap, String sName, Color color, float fX, float fY,
         float fSpeedFactor, float fAnimSpeed) {
        super(camera, spritemap, sName, color, fX, fY);
        this.fSpeedFactor = fSpeedFactor;
        this.animation = new FadeInOutAnimation(this, fAnimSpeed) {
            @Override
            public void resetPosition() {
                Star.this.setPosition(MathUtils.random(0, iMapSize*Constants.GWIDTH),
                        MathUtils.random(120f, Constants.MAX_Y));
            }
        };
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        animation.update(dt);
        setPosition(getX()+getCamera().getfCameraSpeed()*fSpeedFactor, this.getY());
    }

    @Override
    public void draw(Batch batch) {
        if(isbOnScreen())   super.draw(batch);
    }
}
