package com.torvinix.spaceswiftgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.torvinix.spaceswiftgame.App;
import com.torvinix.spaceswiftgame.constants.Constants;

public abstract class AbstractScreen implements Screen {

    private boolean bDrawScreen;
    final App app;

    AbstractScreen(App app) {
        this.app = app;
    }

    @Override
    public void show() {
        Gdx.gl.glClearColor(Constants.BACKGROUND.r, Constants.BACKGROUND.g, Constants.BACKGROUND.b, 1f);
        Gdx.gl.glEnable(GL20.GL_BLEND);

        // Both cameras are put back at (400, 240) and the zoom is reset, so each screen starts
        // from the same view whatever the previous screen left behind.
        app.gameCamera.position.set(400f, 240f, 0f);
        app.gameCamera.zoom = 1f;
        app.gameCamera.update();


        app.hudCamera.position.set(400f, 240f, 0f);
        app.hudCamera.update();

        bDrawScreen = true;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //update game objects and HUD in the screen
        update(delta);

        // Once stopDrawingScreen() has been called, drawing is skipped until show() runs again.
        // This lets a screen that switches away during update() avoid drawing in that frame.
        if (bDrawScreen) {
            // draw screen objects
            app.spriteBatch.setProjectionMatrix(app.gameCamera.combined);
            app.spriteBatch.begin();
            renderObjects(app.spriteBatch);

            // draw the HUD
            app.spriteBatch.setProjectionMatrix(app.hudCamera.combined);
            // The HUD is drawn in the same begin/end pair. Setting the projection matrix while the
            // batch is drawing flushes the world sprites first.
            renderHud(app.spriteBatch);
            app.spriteBatch.end();
        }
    }

    private void update(float delta) {
        updateGame(delta);
        updateHud(delta);
    }

    abstract void renderObjects(SpriteBatch spriteBatch);

    protected abstract void updateGame(float delta);

    protected abstract void updateHud(float delta);

    @Override
    public void resize(int width, int height) {
        // Passing false keeps the camera position set in show().
        app.gameViewport.update(width, height, false); // don't re-center the camera
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }

    public void renderHud(SpriteBatch spriteBatch) {
    }

    void stopDrawingScreen() {
        bDrawScreen = false;
    }

}
