/*
 * A drifting background star: on each update it shifts left by fVelocity, not scaled by
 * fDeltaTime, and advances its fade animation; once it is fully off the left edge, it respawns
 * just past the right edge at a random height with alpha 0.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.animations.FadeInOutAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class MenuStar extends Image {

    private float fVelocity;
    private FadeInOutAnimation animation;

    public MenuStar(DynamicCamera camera, TextureAtlas atlas, String regionName, Color color, float x, float y, float fVelocity, float fFadeStep) {
        super(camera, atlas, regionName, color, x, y);
        this.fVelocity = fVelocity;

        // This override makes any resetPosition call move the star to a random point in the GWIDTH
        // by GHEIGHT area and start it invisible.
        animation = new FadeInOutAnimation(this, fFadeStep) {
            @Override
            public void resetPosition() {
                MenuStar.this.setActorPosition(MathUtils.random(0, Constants.GWIDTH), MathUtils.random(0f, Constants.GHEIGHT));
                MenuStar.this.setAlpha(0);
            }
        };
    }

    @Override
    public void update(float fDeltaTime) {
        setPosition(getX() - fVelocity, getY());

        animation.update(fDeltaTime);

        // A right edge at or below 0 means the star is entirely off screen; it comes back with its
        // left edge at GWIDTH.
        if (getCenterX() + getfWidth() / 2 <= 0) {
            setActorPosition(Constants.GWIDTH + getfWidth() / 2, MathUtils.random(0f, Constants.GHEIGHT));
            setAlpha(0);
        }
    }
}
