/*
 * Sets up the libGDX game. create builds the shared sprite batch, shape renderer and asset
 * manager, a scrolling game camera behind a stretch viewport, and a HUD camera that follows it,
 * then builds the screens and hands control to a loading screen. Screens reach these public fields
 * through the App passed to their constructors. goToPlayScreen and goToMainMenu may show ads
 * before they switch screens, and dispose stops sounds and then frees the screens and the shared
 * renderers.
 */
package com.torvinix.spaceswiftgame;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.AndroidHandler;
import com.torvinix.spaceswiftgame.handlers.GameHandler;
import com.torvinix.spaceswiftgame.screens.LoadingScreen;
import com.torvinix.spaceswiftgame.screens.MenuScreen;
import com.torvinix.spaceswiftgame.screens.PlayScreen;
import com.torvinix.spaceswiftgame.screens.SplashScreen;

public class App extends Game
{
    public SpriteBatch spriteBatch;
    public AssetManager assetManager;
    public TextureAtlas atlas;
    private LoadingScreen loadingScreen;
    private SplashScreen splashScreen;
    private MenuScreen menuScreen;
    private PlayScreen playScreen;

    public StretchViewport gameViewport;
    public DynamicCamera gameCamera;
    public OrthographicCamera hudCamera;
    public ShapeRenderer shapeRenderer;

    public int iSoundVolume = 0;
    public int iSigned = 1;

    public GameHandler gameHandler;
    public AndroidHandler androidHandler;

    /**
     * Counter that showAd checks against 3. create sets it to 0, and showAd sets it back to 0
     * after showing ads.
     */
    public int iMenuScreensShowed;

    public App(){

    }

    App(AndroidHandler androidHandler, int iSoundVolume, int iSigned) {
        this.androidHandler = androidHandler;
        this.iSoundVolume = iSoundVolume;
        this.iSigned = iSigned;
    }

    @Override
    public void create()
    {
        shapeRenderer = new ShapeRenderer();
        // Lets callers draw a shape type other than the one passed to begin, because the renderer
        // switches types itself.
        shapeRenderer.setAutoShapeType(true);
        spriteBatch = new SpriteBatch();
        assetManager = new AssetManager();
        iMenuScreensShowed = 0;

        gameCamera = new DynamicCamera();
        gameCamera.setToOrtho(false, Constants.GWIDTH, Constants.GHEIGHT);
        gameCamera.position.set(400, 240, 0);
        // The stretch viewport scales the fixed world size to fill the window whatever its aspect
        // ratio. The camera also gets a reference back to this viewport.
        gameViewport = new StretchViewport(gameCamera.viewportWidth, gameCamera.viewportHeight, gameCamera);
        gameCamera.setViewport(gameViewport);
        // Each update copies the game camera's x and pins y at 240, so HUD content scrolls
        // horizontally with play but never vertically.
        hudCamera = new OrthographicCamera() {
            @Override
            public void update() {
                position.set(gameCamera.position.x, 240, 0);
                super.update();
            }
        };
        hudCamera.setToOrtho(false, Constants.GWIDTH, Constants.GHEIGHT);
        hudCamera.position.set(400, 240, 0);

        loadingScreen = new LoadingScreen(this);
        splashScreen = new SplashScreen(this);
        menuScreen = new MenuScreen(this);
        playScreen = new PlayScreen(this);

        setScreen(new LoadingScreen(this));
    }
    public void goToPlayScreen(){
        showAd();
        this.setScreen(playScreen);
    }
    public void goToMainMenu(){
        showAd();
        this.setScreen(menuScreen);
    }
    public void goToSplashScreen(){
        this.setScreen(splashScreen);
    }

    /**
     * Does nothing below 3. At 3 or more it asks the platform handler for ads and restarts the
     * count, so goToPlayScreen and goToMainMenu only show ads when the counter has built up.
     */
    private void showAd() {
        if(iMenuScreensShowed >= 3){
            androidHandler.showAds();
            iMenuScreensShowed = 0;
        }
    }

    @Override
    public void render()
    {
        // Game.render forwards to the current screen's render with the frame delta.
        super.render();

    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void dispose()
    {
        // Sounds are stopped before anything is released, and each screen is disposed only if it
        // was created.
        if(gameHandler!=null)gameHandler.stopAllSounds();
        if (loadingScreen != null) loadingScreen.dispose();
        if (splashScreen != null) splashScreen.dispose();
        if (menuScreen != null) menuScreen.dispose();
        if (playScreen != null) playScreen.dispose();
        spriteBatch.dispose();
        shapeRenderer.dispose();
        assetManager.dispose();
    }

    public void setGameHandler(GameHandler gameHandler) {
        this.gameHandler = gameHandler;
    }
}
