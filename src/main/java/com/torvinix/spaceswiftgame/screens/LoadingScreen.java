/*
 * Loads the sprite atlas and every sound through the shared asset manager when the screen is
 * shown, then each frame eases a displayed progress value toward the manager's real progress and
 * draws it as a yellow bar growing both ways from the centre. Once loading has finished and the
 * eased value has caught up, it stores the atlas, builds the game handler with the saved volume,
 * turns off the base drawing and hands over to the splash screen.
 */
package com.torvinix.spaceswiftgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.App;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

public class LoadingScreen extends AbstractScreen {
    private float progress;
    private float fScanlineHeight;

    public LoadingScreen(App app) {
        super(app);
    }

    @Override
    public void show() {
        super.show();
        // compute scanline height based on device's resolution
        fScanlineHeight = Constants.GHEIGHT / (float) Gdx.graphics.getHeight();
        // A screen taller than Constants.GHEIGHT would give a fraction below one, so the value is
        // kept at least one unit.
        if (fScanlineHeight < 1) fScanlineHeight = 1f;
        // Resetting here makes the bar start empty each time the screen is shown.
        progress = 0f;

        loadAssets();
    }

    private void loadAssets() {
        app.assetManager.load("sprites/sprites.atlas", TextureAtlas.class);
        app.assetManager.load("sounds/player_shoot_sound.ogg", Sound.class);
        app.assetManager.load("sounds/player_flying_sound.ogg", Sound.class);
        app.assetManager.load("sounds/player_switch_sound.ogg", Sound.class);
        app.assetManager.load("sounds/enemy_explosion_sound.ogg", Sound.class);
        app.assetManager.load("sounds/enemy_shoot_sound.ogg", Sound.class);
        app.assetManager.load("sounds/enemy_switch_sound.ogg", Sound.class);
        app.assetManager.load("sounds/enemy_init_sound.ogg", Sound.class);
        app.assetManager.load("sounds/player_explosion_sound.ogg", Sound.class);
        app.assetManager.load("sounds/player_hit_sound.ogg", Sound.class);
        app.assetManager.load("sounds/go_button_sound.ogg", Sound.class);
        app.assetManager.load("sounds/click_button_sound.ogg", Sound.class);
        app.assetManager.load("sounds/meteorite_explosion_sound.ogg", Sound.class);
        app.assetManager.load("sounds/health_sound.ogg", Sound.class);
        app.assetManager.load("sounds/next_wave.ogg", Sound.class);
        app.assetManager.load("sounds/launch_sound.ogg", Sound.class);
        app.assetManager.load("sounds/crystal_sound.ogg", Sound.class);
        app.assetManager.load("sounds/fail_sound.ogg", Sound.class);
        app.assetManager.load("sounds/go_button_sound.ogg", Sound.class);
        app.assetManager.load("sounds/alert_sound.ogg", Sound.class);
        app.assetManager.load("sounds/load_sound.ogg", Sound.class);


        // finishLoading blocks until everything queued is loaded, so the manager reports complete
        // progress before the first update and the bar only animates the eased value.
        app.assetManager.finishLoading();
    }

    @Override
    protected void updateGame(float delta) {
        // Moves a tenth of the remaining gap each frame: from 0 toward 1 it goes 0.1, 0.19, 0.271
        // and so on.
        progress = MathUtils.lerp(progress, app.assetManager.getProgress(), .1f);
        // The small tolerance lets the eased value count as caught up, since the lerp only
        // approaches the target and may never reach it exactly.
        if (app.assetManager.update() && progress >= app.assetManager.getProgress() - .0001f) {
            app.atlas = app.assetManager.get("sprites/sprites.atlas", TextureAtlas.class);
            app.gameHandler = new GameHandler(app);
            app.gameHandler.setfSoundMuteFactor(app.iSoundVolume);
            // Called before switching so the base render skips its sprite drawing for the rest of
            // this frame.
            stopDrawingScreen();
            app.goToSplashScreen();
        }
    }

    @Override
    protected void updateHud(float delta) {
    }

    @Override
    void renderObjects(SpriteBatch spriteBatch) {
        //graphics, no own texture
    }

    @Override
    public void render(float delta) {
        // The base render runs the update first, and the bar below is drawn even on the hand-off
        // frame because it is not gated by stopDrawingScreen.
        super.render(delta);
        app.shapeRenderer.setProjectionMatrix(app.gameCamera.combined);
        // render the loading indicator lines
        app.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        app.shapeRenderer.setColor(Constants.YELLOW);
        // line growing to the right from the center
        app.shapeRenderer.rect(400f, 238f, progress * 700f / 2f, 4f);
        // mirrored line growing to the left
        app.shapeRenderer.rect(400f, 238f, progress * -700f / 2f, 4f);
        app.shapeRenderer.setColor(Color.BLACK);
        app.shapeRenderer.end();
    }

}
