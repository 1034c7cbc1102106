/*
 * A moon image that moves by fSpeedFactor times the camera's speed on each update, for parallax,
 * and is drawn only while on screen.
 */
package com.torvinix.spaceswiftgame.landscape;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

public class Moon extends Image {

    private float fSpeedFactor;
    Moon(DynamicCamera camera, TextureAtlas spritemap, String sName, Color color, float fX, float fY, float fSpeedFactor) {
        super(camera, spritemap, sName, color, fX, fY);
        this.fSpeedFactor = fSpeedFactor;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        // E.g. with factor 0.5 it moves half as far as the camera each frame.
        setPosition(getX()+getCamera().getfCameraSpeed()*fSpeedFactor, this.getY());
    }

    @Override
    public void draw(Batch batch) {
        if(isbOnScreen())   super.draw(batch);
    }
}
