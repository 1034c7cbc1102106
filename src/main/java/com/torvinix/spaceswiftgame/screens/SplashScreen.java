package com.torvinix.spaceswiftgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.App;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.constants.Constants;

public class SplashScreen extends AbstractScreen {
    private Array<Image> images;
    private Array<Image> scanlines;
    private float fAlpha;
    private float fStep;

    public SplashScreen(App app) {
        super(app);
    }

    @Override
    public void show() {
        super.show();
        images = new Array<Image>();
        // The fade is per update, not time based: from 0.05 it takes about 38 updates to reach 1
        // and about 40 more to fall back to 0.
        fStep = 0.025f;
        fAlpha = 0.05f;
        Image image = new Image(app.gameCamera, app.atlas, "copyright", Color.WHITE, app.gameCamera.position.x, app.gameCamera.position.y - 25);
        image.setAlpha(fAlpha);
        images.add(image);
        image = new Image(app.gameCamera, app.atlas, "bk", Color.WHITE, app.gameCamera.position.x, app.gameCamera.position.y - 65);
        image.setAlpha(fAlpha);
        images.add(image);
        scanlines = new Array<Image>();
        Image scanline = new Image(app.gameCamera, app.atlas, "scanline", Color.BLACK, app.hudCamera.position.x,
                app.hudCamera.position.y, Constants.GWIDTH, Constants.GHEIGHT / (float) Gdx.graphics.getHeight());
        // Clamped so each row is at least one unit tall.
        if (scanline.getScaleY() < 1.0f) scanline.setScale(scanline.getScaleX(), 1.0f);
        scanline.setAlpha(Constants.SCANLINE_ALPHA);
        // Unlike the play screen's rows, these never follow the camera.
        for (int n = 0; n < Gdx.graphics.getHeight() / scanline.getfHeight(); n++) {
            Image row = new Image(app.gameCamera, app.atlas, "scanline", Color.BLACK, app.hudCamera.position.x,
                    n * scanline.getfHeight(), Constants.GWIDTH, scanline.getScaleY());
            row.setAlpha(Constants.SCANLINE_ALPHA);
            scanlines.add(row);
        }
    }

    @Override
    protected void updateGame(float fDelta) {
        fAlpha += fStep;
        // Clamped to exactly 1 so the fade-out starts from a known value.
        if (fAlpha >= 1.0f) {
            fAlpha = 1.0f;
            fStep = -fStep;
        }
        for (Image image : images) {
            image.setAlpha(fAlpha);
        }
        // Uses <= because repeated float steps may pass 0 instead of landing on it. The check
        // comes after alpha is applied, so the last frame draws fully transparent images.
        if (fAlpha <= 0.0f) {
            stopDrawingScreen();
            app.goToMainMenu();
        }
    }

    @Override
    void renderObjects(SpriteBatch batch) {
        for (Image image : images) {
            image.draw(batch);
        }
        // Drawn after the images so the scanlines overlay them.
        for (Image image : scanlines) {
            image.draw(batch);
        }
    }

    @Override
    protected void updateHud(float fDelta) {
    }
}
