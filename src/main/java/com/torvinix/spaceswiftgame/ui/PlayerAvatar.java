/*
 * A button that also draws an engine flame and a light tied to the avatar's centre. update moves
 * both to follow the avatar, and draw renders the light with its own blend mode, restores normal
 * alpha blending, then draws the flame and finally the avatar on top.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

public class PlayerAvatar extends Button {

    private Image flame, light;

    public PlayerAvatar(DynamicCamera camera, TextureAtlas atlas, String regionName, Color color, float startX, float spawnY, float endX, float endY, float transitionSpeed) {
        super(camera, atlas, regionName, color, startX, spawnY, endX, endY, transitionSpeed);

        flame = new Image(camera, atlas, "particle", Color.WHITE, getCenterX(), getCenterY()) {
            @Override
            public void update(float fDeltaTime) {
                setOrigin(0, 0);
                setPosition(PlayerAvatar.this.getCenterX(), PlayerAvatar.this.getCenterY());
                // With the origin at 0,0, the negative scales mirror the sprite in both axes about
                // the avatar centre, at a fresh random 19.2 to 48 by 3.2 to 8 times its size on
                // each update, so the flame flickers.
                setScale(-MathUtils.random(0.4f, 1) * 48, -MathUtils.random(0.4f, 1) * 8);
            }
        };

        light = new Image(camera, atlas, "light", Color.WHITE, getCenterX(), getCenterY(), 1, 1) {
            @Override
            public void update(float fDeltaTime) {
                super.update(fDeltaTime);
                setPosition(PlayerAvatar.this.getCenterX(), PlayerAvatar.this.getCenterY() - getfHeight() / 2 - 8);
            }
        };
        light.setOrigin(0, light.getOriginY());
    }

    @Override
    public void update(float fDeltaTime) {
        super.update(fDeltaTime);

        flame.update(fDeltaTime);
        light.update(fDeltaTime);
    }

    @Override
    public void draw(Batch batch) {
        // GL_DST_COLOR with GL_SRC_ALPHA scales what is already on screen by the light instead of
        // painting over it; the reset two lines down is needed, or the flame, the avatar and every
        // later draw on this batch would keep this mode.
        batch.setBlendFunction(GL20.GL_DST_COLOR, GL20.GL_SRC_ALPHA);
        light.draw(batch);

        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        flame.draw(batch);
        super.draw(batch);
    }
}
