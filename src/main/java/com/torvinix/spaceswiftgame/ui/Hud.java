/*
 * Builds and runs the in-game heads-up display: a top panel, radar, score, wave counter, health
 * points, pause button, pause and game-over pop-ups, pooled point pop-ups and a fade-out
 * transition. The constructor adds every element to one images list, and that list's order is the
 * order in which each element is updated and drawn. Each frame, update() moves the elements to
 * follow the camera and runs the colour-cycling disco animations for the current state (playing,
 * paused or game over). On a new touch, input() hit-tests the touch against button polygons and
 * flips pause, game-over and sound state on the GameHandler. Leaving the game is deferred: a
 * button stores the target in iGoToScreen and starts transitionOut, whose done() hook then
 * restarts the level or opens the main menu.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.animations.Transition;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.gameobjects.Player;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

public class Hud
{
    private DiscoAnimation discoPopUps;
    private GameHandler gameHandler;
    private DynamicCamera camera;
    private OrthographicCamera hudCamera;
    private Player player;
    /**
     * Makes saveHighScore and submitScore run only once per Hud, even though updateScore keeps
     * running every frame after game over.
     */
    private boolean bScoreSent;
    /**
     * Reused touch point so input() does not allocate. It holds the player's input vector or an
     * unprojected screen touch, depending on state.
     */
    private Vector2 vTouch;

    /**
     * Every element is updated and drawn in insertion order, so elements added later are drawn on
     * top; transitionOut is added last and covers everything else.
     */
    private Array<Image> images;

    private final Button pauseButton;
    private DiscoAnimation pauseButtonDisco;
    private PausePopUp pausePopUp;
    private DiscoAnimation pauseDisco;
    private GameOverPopUp gameOverPopUp;
    private DiscoAnimation gameOverDisco;
    private Number scoreNumber;
    private DiscoAnimation discoHealth;
    private Array<PointsPopUp> pointsPopUps;
    private WavePopUp wavePopUp, bonusPopUp;
    private CollectedPopUp collectedPopUp, onlyOne, protectionPopUp;
    private Array<CollectedPopUp> loadEscaped;
    private Image waveImage;
    private Number waveNumber;
    private DiscoAnimation scoreDisco;
    private PopUpImage stormPopUp;
    private DiscoAnimation discoFrames;
    private DiscoAnimation discoButtons;
    /**
     * Target chosen before the fade-out starts: 0 does nothing, 1 restarts the level and 2 goes to
     * the main menu, read in transitionOut.done().
     */
    private int iGoToScreen;
    private Transition transitionOut;

    protected Hud(final GameHandler gameHandler, DynamicCamera camera,
                  DynamicCamera hudCamera, TextureAtlas atlas,
                  int iMapSize,
                  Array<ImagePolygon> radarObjects,
                  Player player)
    {
        // Creating a Hud resets the handler's score, active-enemy count and game-over flag, so
        // each new Hud starts a fresh round.
        this.gameHandler = gameHandler;
        this.camera = camera;
        this.hudCamera = hudCamera;
        this.player = player;
        this.gameHandler.setiScore(0);
        this.gameHandler.setiActiveEnemies(0);
        this.gameHandler.setbGameOver(false);

        bScoreSent = false;

        vTouch = new Vector2();

        images = new Array<Image>();

        //TOP PANEL
        Image panel = new Image(camera, atlas, "particle", Constants.BLUE_MEDIUM,
                400, Constants.HUD_Y, 960.00006f, 48)
        {
            @Override
            public void update(float dt)
            {
                super.update(dt);

                // The panel tracks only the camera's x, so it scrolls sideways with the view and
                // stays at the fixed HUD height.
                setActorPosition(camera.position.x, Constants.HUD_Y);
            }
        };
        panel.setAlpha(0.2f);
        images.add(panel);
        //RADAR
        Radar radar = new Radar(camera, atlas, iMapSize, radarObjects);
        images.addAll(radar);

        //PAUSE BUTTON
        pauseButton = new Button(camera, atlas, "pause", Constants.BLUE,
                camera.position.x + 400, Constants.HUD_Y,
                camera.position.x + 400, Constants.HUD_Y, 0.1f)
        {
            @Override
            public void setActorPosition(float x, float y)
            {
                // Treats the given x and y as the button's centre rather than its corner.
                setPosition(x - getWidth() / 2, y - getHeight() / 2);
            }

            @Override
            public void update(float dt)
            {
                super.update(dt);

                // Two positions are kept. The drawn sprite sits at the unzoomed HUD offset, while
                // the touch polygon is placed in world units scaled by camera.zoom. At zoom 2, for
                // example, the 400 offset becomes 800 world units, so the hit area stays over the
                // button as the view zooms.
                setActorPosition(camera.position.x + 400 -
                        getfWidth() / 2, Constants.HUD_Y);
                getPolygon().setPosition(camera.position.x + 400 * camera.zoom
                        - getfWidth() / 2 * camera.zoom - getWidth() / 2 * camera.zoom,
                        camera.position.y + Constants.HUD_CAM_OFFSET * camera.zoom - getHeight() / 2 * camera.zoom);

                getPolygon().setScale(Constants.SCALE * camera.zoom, Constants.SCALE * camera.zoom);
            }
        };
        images.add(pauseButton);
        Array<Image> pauseButtonDiscoItems = new Array<Image>();
        pauseButtonDiscoItems.add(pauseButton);
        pauseButtonDiscoItems.add(radar.getFrame());
        // Pulses the pause button, radar frame and the items appended to pauseButtonDiscoItems
        // further down between two blues. It runs only during play.
        pauseButtonDisco = new DiscoAnimation(pauseButtonDiscoItems, Constants.BLUE, Constants.BLUE_MEDIUM, 0.1f, 0, 2);

        //PAUSE POP UP
        pausePopUp = new PausePopUp(gameHandler, camera, atlas, "pause_label", 420, 150, 20);
        images.addAll(pausePopUp.getActors());
        pauseDisco = new DiscoAnimation(pausePopUp.getTitle(), Constants.BLUE, Constants.ORANGE, 0.1f, 0, 1);

        //GAME OVER POP UP
        gameOverPopUp = new GameOverPopUp(gameHandler, camera, atlas, "game_over_label", 420, 160);
        images.addAll(gameOverPopUp.getActors());
        gameOverDisco = new DiscoAnimation(gameOverPopUp.getTitle(), Constants.YELLOW, Constants.RED, 0.12f, 0, 1);

        //SCORE
        scoreNumber = new Number(camera, atlas, 10, 0,
                camera.position.x - 240, Constants.HUD_Y);
        images.addAll(scoreNumber);

        //HEALTH
        Image healthBar = new Image(camera, atlas, "health_bar", Constants.BLUE_MEDIUM,
                camera.position.x - 400, Constants.HUD_Y)
        {
            @Override
            public void update(float dt)
            {
                // Anchors the bar's left edge at camera.x - 400, because the actor position is its
                // centre and half the width is added back.
                setActorPosition(camera.position.x - 400 + getfWidth() / 2, Constants.HUD_Y - getfHeight() / 2);
            }
        };
        healthBar.setAlpha(0.4f);
        images.add(healthBar);
        final Array<Image> healthPoints = new Array<Image>();
        for (int i = 0; i < player.getiHealthMax(); i++)
        {
            Image healthPoint = new Image(camera, atlas,
                    "health_point", Constants.RED,
                    camera.position.x - 400,
                    Constants.HUD_Y)
            {
                @Override
                public void update(float dt)
                {
                    // Each point sits one width further right than the one before, counted by its
                    // identity index in healthPoints. With a width of 10, point 2 is at camera.x -
                    // 400 + 10 + 20 = camera.x - 370.
                    setActorPosition(camera.position.x - 400 +
                            getfWidth() + getfWidth() * healthPoints.indexOf(this, true),
                            Constants.HUD_Y - scoreNumber.getHeight() / 2 - 2);
                }

                @Override
                public void draw(Batch batch)
                {
                    // Only points whose index is below the current health are drawn. At health 3
                    // of max 5, indices 0 to 2 show and 3 to 4 stay hidden.
                    if (player.isbAlive() && healthPoints.indexOf(this, true) < player.getiHealth())
                        super.draw(batch);
                }
            };
            healthPoints.add(healthPoint);
            images.add(healthPoint);
        }
        discoHealth = new DiscoAnimation(healthPoints, Constants.RED, Color.CLEAR, 0.15f, 1.5f, 2)
        {
            @Override
            public void stop()
            {
                // While health is 1 or less, stop() is ignored, so the last remaining point keeps
                // flashing.
                if (player.getiHealth() > 1)
                    super.stop();
            }
        };
        // Starts the health flashing idle. Because of the override above, this only takes effect
        // when the player has more than one health point.
        discoHealth.stop();

        //POINTS
        pointsPopUps = new Array<PointsPopUp>();
        // A fixed pool of 10 reusable point pop-ups. launchScorePopUp takes the first idle one.
        for (int i = 0; i < 10; i++)
        {
            PointsPopUp pointsPopUp = new PointsPopUp(camera, atlas, 3, 0, 0, 0, 0.01f, 1.5f);
            pointsPopUps.add(pointsPopUp);
            images.addAll(pointsPopUp);
        }

        //WAVE
        wavePopUp = new WavePopUp(camera, atlas, "wave", Constants.BLUE, camera.position.x, 400, 4);
        images.add(wavePopUp);
        bonusPopUp = new WavePopUp(camera, atlas, "bonus", Constants.BLUE, camera.position.x, 400 - wavePopUp.getfHeight() * 1.5f, 10)
        {
            @Override
            public void draw(Batch batch)
            {
                // The bonus banner shows only from level 2 onward.
                if (gameHandler.getiLevel() > 1)
                    super.draw(batch);
            }
        };
        images.add(bonusPopUp);

        //COLLECTABLES ITEMS
        collectedPopUp = new CollectedPopUp(camera, atlas, "health_added", Constants.RED,
                camera.position.x, camera.position.y, 0.01f, 1.5f);
        images.add(collectedPopUp);
        onlyOne = new CollectedPopUp(camera, atlas, "carry_one", Constants.YELLOW,
                camera.position.x, camera.position.y, 0.01f, 1.5f);
        images.add(onlyOne);
        protectionPopUp = new CollectedPopUp(camera, atlas, "resistance", Constants.PINK,
                camera.position.x, camera.position.y, 0.01f, 1.5f);
        images.add(protectionPopUp);
        loadEscaped = new Array<CollectedPopUp>();
        // Three separate escaped pop-ups, so several can show at once.
        for (int i = 0; i < 3; i++)
        {
            CollectedPopUp collectedPopUp = new CollectedPopUp(camera, atlas, "escaped", Constants.YELLOW,
                    camera.position.x, camera.position.y, 0.01f, 1.5f);
            loadEscaped.add(collectedPopUp);
            images.add(collectedPopUp);
        }

        //WAVE NUMBER
        waveImage = new Image(camera, atlas, "wave", Constants.BLUE,
                camera.position.x, camera.position.y)
        {
            @Override
            public void update(float dt)
            {
                // Sits just right of the radar's first element with a 12-unit gap. With a radar
                // width of 100 and an image width of 60, it lands at camera.x + 50 + 30 + 12 =
                // camera.x + 92.
                setActorPosition(camera.position.x + radar.first().getfWidth() / 2 +
                        getfWidth() / 2 + 12, Constants.HUD_Y);
            }

            @Override
            public void draw(Batch batch)
            {
                // The small wave label is hidden while the large wave pop-up is animating, so the
                // two never show together.
                if (wavePopUp.isNotAct())
                    super.draw(batch);
            }
        };
        images.add(waveImage);
        pauseButtonDiscoItems.add(waveImage);
        waveNumber = new Number(camera, atlas, 4, 1, camera.position.x, camera.position.y, wavePopUp);
        images.addAll(waveNumber);

        //SCORE DISCO
        Array<Image> scoreDiscoItems = new Array<Image>();
        scoreDiscoItems.addAll(scoreNumber);
        scoreDiscoItems.addAll(waveNumber);
        scoreDisco = new DiscoAnimation(scoreDiscoItems, Constants.YELLOW, Constants.RED, 0.1f, 0, 2);

        //STORM POP UP
        DiscoAnimation stormDisco = new DiscoAnimation(stormPopUp, Constants.RED, Constants.YELLOW, 0.1f, 0, 1);
        stormPopUp = new PopUpImage(camera, atlas, "storm_is_coming", Color.WHITE,
                camera.position.x, camera.position.y, 4)
        {
            @Override
            public void update(float dt)
            {
                super.update(dt);

                // The pop-up is repositioned and its colours cycled only while it is active.
                if (isbAct())
                {
                    setActorPosition(camera.position.x, 125);

                    stormDisco.update(dt);
                }
            }
        };
        // Binds the storm disco to the pop-up, which only now exists; the pop-up's own update
        // drives it.
        stormDisco.setActor(stormPopUp);
        images.add(stormPopUp);

        //BUTTONS
        pauseButtonDiscoItems.add(pausePopUp.getClose());

        //LARGE SCREEN DISCO FRAMES
        Array<Image> frameDiscoItems = new Array<Image>();
        frameDiscoItems.addAll(pausePopUp.getFrameArray());
        frameDiscoItems.addAll(gameOverPopUp.getFrameArray());
        discoFrames = new DiscoAnimation(frameDiscoItems, Constants.RED, Constants.BLUE, 0.1f, 0, 2);

        //LARGE SCREEN DISCO BUTTONS
        Array<Image> buttonDiscoItems = new Array<Image>();
        buttonDiscoItems.addAll(pausePopUp.getButtons());
        buttonDiscoItems.addAll(gameOverPopUp.getButtons());
        discoButtons = new DiscoAnimation(buttonDiscoItems, Constants.BLUE, Constants.BLUE_MEDIUM, 0.1f, 0, 2);

        //PLAYER'S UI
        PlayerUI playerUI = new PlayerUI(camera, atlas, player);
        images.addAll(playerUI.getImages());
        // Elements 1 and 2 of the player UI also pulse with the pause-button colours.
        pauseButtonDiscoItems.add(playerUI.getImages().get(1), playerUI.getImages().get(2));

        //SCREEN TRANSITION
        iGoToScreen = 0;
        transitionOut = new Transition(camera, atlas, "particle", Color.BLACK,
                camera.position.x, camera.position.y, Constants.GWIDTH, 0, 50)
        {
            @Override
            public void done()
            {
                // Calls the setDrawScreen hook before switching screens. With iGoToScreen still 0,
                // the fade ends and nothing else happens.
                setDrawScreen();

                if (iGoToScreen == 1)
                    gameHandler.restartLevel();
                else if (iGoToScreen == 2)
                    gameHandler.goToMainMenu();
            }
        };
        // Added last so the fade draws over every other HUD element.
        images.add(transitionOut);
    }

    public void update(float dt)
    {
        // During play, only the pause-button and health animations run. When paused or after game
        // over, the player's horizontal speed is zeroed, the camera zoom is stepped, and the
        // large-screen frame and button discos run.
        if (!gameHandler.isbPause() &&
                !gameHandler.isbGameOver())
        {
            pauseButtonDisco.update(dt);
            discoHealth.update(dt);
        }
        else
        {
            player.setfVelocityX(0);
            camera.zoomCamera();
            camera.update();
            hudCamera.update();
            discoFrames.update(dt);
            discoButtons.update(dt);
        }
        // Elements are updated before input() so the button polygons are at this frame's positions
        // when the touch is hit-tested.
        for (Image item : images)
            item.update(dt);

        if (Gdx.input.justTouched())
            input();

        updateScore(dt);

        for (PointsPopUp pointsPopUp : pointsPopUps)
            pointsPopUp.update();

        // Places the wave digits right of the wave label's right edge, plus one digit width.
        waveNumber.updatePosition(waveImage.getCenterX() + waveImage.getfWidth() / 2 + waveNumber.getSingleWidth(), Constants.HUD_Y);

        // Game over is raised only after the player is dead and the explosion particles have
        // finished. Setting the flag makes this block run a single time.
        if (!player.isbAlive() && player.getParticles().isbExplosionEnded() && !gameHandler.isbGameOver())
        {
            gameHandler.stopPlayerFlyingSound();
            gameOverPopUp.show();
            pauseButton.setAlpha(0);
            gameHandler.setbGameOver(true);
        }

        if (gameHandler.isbPause())
            pauseDisco.update(dt);

        if (gameHandler.isbGameOver())
            gameOverDisco.update(dt);
    }

    public void launchScorePopUp(float x, float y, int iPoints)
    {
        // If all 10 pop-ups are busy, the request is dropped and no pop-up appears.
        for (PointsPopUp pointsPopUp : pointsPopUps)
            if (!pointsPopUp.isbAct())
            {
                pointsPopUp.launch(x, y, iPoints);
                break;
            }
    }

    private void updateScore(float dt)
    {
        // During play the score sits at the left of the top bar. After game over it moves beside
        // the game-over pop-up's score label, one and a half digit widths past its right edge.
        if (!gameHandler.isbGameOver())
            scoreNumber.updatePosition(camera.position.x - 400 + scoreNumber.getSingleWidth(),
                    scoreNumber.getHeight() / 2 + Constants.HUD_Y);
        else
        {
            scoreNumber.updatePosition(gameOverPopUp.getScore().getCenterX() + gameOverPopUp.getScore().getfWidth() / 2 +
                    scoreNumber.getSingleWidth() * 1.5f, gameOverPopUp.getScore().getCenterY());

            if (!bScoreSent)
            {
                gameHandler.saveHighScore();
                gameHandler.submitScore();

                bScoreSent = true;
            }
        }
        scoreDisco.update(dt);
    }

    private void input()
    {
        // While the player is alive and not paused, the touch is taken from the player's input
        // vector. Otherwise the raw screen touch is unprojected through the camera viewport into
        // world coordinates, the same space as the button polygons.
        if (player.isbAlive() && !gameHandler.isbPause())
            vTouch.set(player.getInputVector().x, player.getInputVector().y);
        else
        {
            vTouch.set(Gdx.input.getX(0), Gdx.input.getY(0));
            camera.getViewport().unproject(vTouch);
        }

        // The pause button responds only during live play. After game over it is also faded out.
        if (player.isbAlive() && !gameHandler.isbGameOver())
            if (Intersector.isPointInPolygon(pauseButton.getPolygon().getTransformedVertices(), 0,
                    pauseButton.getPolygon().getTransformedVertices().length, vTouch.x, vTouch.y))
            {
                // Pausing hides the pause button, stops sideways motion and the flying sound, then
                // shows the pop-up and sets the pause flag.
                gameHandler.playButtonClickSound();

                pauseButton.setAlpha(0);
                player.setfVelocityX(0);
                pausePopUp.show();
                gameHandler.setbPause(true);
                gameHandler.stopPlayerFlyingSound();
            }

        if (pausePopUp.isNotbHidden())
        {
            for (Button button : pausePopUp.getButtons())
                if (Intersector.isPointInPolygon(button.getPolygon().getTransformedVertices(), 0,
                        button.getPolygon().getTransformedVertices().length, vTouch.x, vTouch.y))
                {
                    gameHandler.playButtonClickSound();

                    // Buttons are matched by their string id. A touch inside a button with an
                    // unlisted id only plays the click sound.
                    if (button.getsId().equals("close"))
                    {
                        pausePopUp.hide();
                        gameHandler.setbPause(false);
                        pauseButton.setAlpha(1);
                        gameHandler.loopPlayerFlyingSound();
                    }
                    else if (button.getsId().equals("menu"))
                    {
                        // Both flags are cleared before the fade so the menu switch happens from a
                        // neutral state.
                        gameHandler.stopPlayerFlyingSound();
                        gameHandler.setbPause(false);
                        gameHandler.setbGameOver(false);

                        iGoToScreen = 2;
                        transitionOut.start();
                    }
                    else if (button.getsId().equals("sound_minus"))
                    {
                        // The sound bar's target X scale doubles as the sound factor, so each
                        // press moves both by one unit.
                        pausePopUp.getSoundsBar().setfDestinationScaleX
                                (pausePopUp.getSoundsBar().getfDestinationScaleX() - 1);
                        gameHandler.setfSoundMuteFactor(pausePopUp.getSoundsBar().getfDestinationScaleX());
                    }
                    else if (button.getsId().equals("sound_plus"))
                    {
                        pausePopUp.getSoundsBar().setfDestinationScaleX
                                (pausePopUp.getSoundsBar().getfDestinationScaleX() + 1);
                        gameHandler.setfSoundMuteFactor(pausePopUp.getSoundsBar().getfDestinationScaleX());
                    }
                }
        }
        else if (gameOverPopUp.isNotbHidden())
        {
            for (Button button : gameOverPopUp.getButtons())
                if (Intersector.isPointInPolygon(button.getPolygon().getTransformedVertices(), 0,
                        button.getPolygon().getTransformedVertices().length, vTouch.x, vTouch.y))
                {
                    gameHandler.playButtonClickSound();

                    if (button.getsId().equals("replay"))
                    {
                        // Replay needs a connection. Without one, the connect notice is shown and
                        // the player stays on the game-over screen.
                        if (gameHandler.isConnected())
                        {
                            // Marks the player alive before the fade so the game-over check in
                            // update() does not fire again.
                            player.setbAlive(true);

                            iGoToScreen = 1;
                            transitionOut.start();
                        }
                        else
                            gameOverPopUp.getConnectInfo().show();
                    }
                    else if (button.getsId().equals("menu"))
                    {
                        iGoToScreen = 2;
                        transitionOut.start();
                    }
                    else if (button.getsId().equals("records"))
                        gameHandler.showLeaderboard();
                }
        }
    }

    public void draw(SpriteBatch batch)
    {
        // Draws in list order, so later elements are drawn over earlier ones.
        for (Image item : images)
            item.draw(batch);
    }

    /**
     * Called from transitionOut.done() just before the screen switch; it does nothing here.
     */
    public void setDrawScreen()
    {

    }

    public Number getScoreNumber()
    {
        return scoreNumber;
    }

    public WavePopUp getWavePopUp()
    {
        return wavePopUp;
    }

    public WavePopUp getBonusPopUp()
    {
        return bonusPopUp;
    }

    public CollectedPopUp getCollectedPopUp()
    {
        return collectedPopUp;
    }

    public CollectedPopUp getOnlyOne()
    {
        return onlyOne;
    }

    public CollectedPopUp getProtectionPopUp()
    {
        return protectionPopUp;
    }

    public Array<CollectedPopUp> getLoadEscaped()
    {
        return loadEscaped;
    }

    public Number getWaveNumber()
    {
        return waveNumber;
    }

    public PopUpImage getStormPopUp()
    {
        return stormPopUp;
    }

    /**
     * Returns the live list, so anything added to it is also updated and drawn by this Hud.
     */
    public Array<Image> getImages()
    {
        return images;
    }

    /**
     * Exposes the health flashing so other code can start or stop it. Its stop() is ignored at one
     * health point or less.
     */
    public DiscoAnimation getDiscoHealth()
    {
        return discoHealth;
    }
}
