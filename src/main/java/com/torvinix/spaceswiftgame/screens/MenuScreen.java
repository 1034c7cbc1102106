/*
 * Builds and runs the main menu. show() creates the background, stars, banner, avatar, buttons,
 * pop-ups, info messages, transitions and scanlines, and adds them all to one actor list whose
 * insertion order is the draw order. Each frame, updateGame reads a touch and sends it to at most
 * one of three layers (base, settings, info), chosen by boolean flags, then updates every actor
 * and animation; renderObjects draws the list. Layers switch by giving buttons new destinations so
 * they slide on or off screen, together with pop-up show/hide. app.iSigned (1 or 2) decides which
 * sign button draws and which sign action may run.
 */
package com.torvinix.spaceswiftgame.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.App;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.animations.BounceAnimation;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.animations.FadeInOutAnimation;
import com.torvinix.spaceswiftgame.animations.Transition;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.ui.Button;
import com.torvinix.spaceswiftgame.ui.InfoPopUp;
import com.torvinix.spaceswiftgame.ui.MenuStar;
import com.torvinix.spaceswiftgame.ui.PlayerAvatar;
import com.torvinix.spaceswiftgame.ui.PopUpImage;
import com.torvinix.spaceswiftgame.ui.SettingsPopUp;

public class MenuScreen extends AbstractScreen {

    /**
     * Every object that is updated and drawn each frame; background first and scanline rows last,
     * so the rows overlay everything else in the list.
     */
    private Array<Image> actors;

    private Image banner;
    private PlayerAvatar playerAvatar;

    private Button playButton;
    private Button rateButton;
    private Button settingsButton;
    private Button infoButton;
    private Button recordsButton;
    private Button shareButton;
    private Button signInButton;
    private Button signOutButton;
    /**
     * Buttons hit-tested while the base layer is on; both sign buttons are in it even though only
     * one of them draws at a time.
     */
    private Array<Button> buttonsBase;

    private SettingsPopUp settingsPopUp;
    private InfoPopUp infoPopUp;

    private PopUpImage leaderboardInfo;
    private PopUpImage signedInInfo;
    private PopUpImage signedOutInfo;
    private PopUpImage connectInfo;

    /**
     * At most one of the three layer flags is true once show() has run, because every switch
     * clears one flag and sets another in the same touch.
     */
    private boolean bBaseLayerOn;
    private boolean bSettingsLayerOn;
    private boolean bInfoLayerOn;
    /**
     * Set when a sign action succeeds and cleared at the end of every input() call, so it only
     * guards the remaining buttons of the same touch loop.
     */
    private boolean bSignButtonClicked;

    private DiscoAnimation bannerDisco;
    private DiscoAnimation buttonsDisco;
    private DiscoAnimation framesDisco;
    private DiscoAnimation settingsDisco;
    private DiscoAnimation infoDisco;
    private BounceAnimation bannerBounce;

    private Transition transitionOut;

    private FadeInOutAnimation playFade;

    /**
     * Distance used to park buttons off screen, 200 units beyond the edge.
     */
    private float fOffsetInitial;
    /**
     * Margin of the on-screen button positions from the edges; 50 units.
     */
    private float fOffsetDestination;

    /**
     * True until the first updateGame after show(), which starts the looping engine sound once.
     */
    private boolean bPlayFlyingSound;

    public MenuScreen(App app){
        super(app);

    }

    @Override
    public void show() {
        super.show();

        actors = new Array<Image>();
        buttonsBase = new Array<Button>();

        bBaseLayerOn = true;
        bSettingsLayerOn = false;
        bInfoLayerOn = false;

        // Counts menu visits, so the signed-in message below is only shown on the first one.
        app.iMenuScreensShowed++;

        Image background = new Image(app.gameCamera, app.atlas, "background", Constants.BACKGROUND,
                400f, 240f, 1000f, 5f);
        actors.add(background);

        // Fifty stars at random positions; one random value fills all three colour channels,
        // giving grey tones from dim (0.1) to white (1).
        for(int i=0; i<50; i++){
            float fAlpha = MathUtils.random(0.1f, 1f);
            MenuStar star = new MenuStar(app.gameCamera, app.atlas, "particle",
                    new Color(fAlpha, fAlpha, fAlpha, 1.0f), MathUtils.random(0,
                    Constants.GWIDTH), MathUtils.random(0.0f, Constants.GHEIGHT), 5.0f,
                    MathUtils.random(0.02f, 0.045f));
            actors.add(star);
        }

        //Banner
        banner = new Image(app.gameCamera, app.atlas, "banner", Constants.RED,
                400f, 360f);
        actors.add(banner);
        bannerDisco = new DiscoAnimation(banner, Constants.YELLOW, Constants.RED, 0.1f, 0f, 1);
        bannerBounce = new BounceAnimation(banner, 10f, 0.25f);

        //Player Avatar
        playerAvatar = new PlayerAvatar(app.gameCamera, app.atlas, "player", Constants.SHIP,
                0f, 230f, 400f, 230f, 0.05f);
        actors.add(playerAvatar);

        //Buttons in the base layer
        fOffsetDestination = 50f;
        fOffsetInitial = 200f;

        // Buttons take a start point and then a destination point; this one rises from y 0 to y
        // 174.54546 at the camera's centre x, the same target showBase sets.
        playButton = new Button(app.gameCamera, app.atlas, "go", Color.WHITE,
                400f, 0f, app.gameCamera.position.x, 174.54546f, 0.1f);
        actors.add(playButton);
        buttonsBase.add(playButton);
        playFade = new FadeInOutAnimation(playButton,0.1f);

        // Slides up from y -200 (-fOffsetInitial) to y 50; hideBase sends it back to -200.
        rateButton = new Button(app.gameCamera, app.atlas, "rate", Constants.BLUE,
                400f, -fOffsetInitial, 400f, fOffsetDestination, 0.1f);
        actors.add(rateButton);
        buttonsBase.add(rateButton);

        // Starts 200 units past the right edge and stops 50 units inside it, at y 50.
        settingsButton = new Button(app.gameCamera, app.atlas, "settings", Constants.BLUE,
                fOffsetInitial + Constants.GWIDTH, fOffsetDestination,
                Constants.GWIDTH - fOffsetDestination, fOffsetDestination, 0.1f);
        actors.add(settingsButton);
        buttonsBase.add(settingsButton);

        // Same column as settings but at y 50 * 2.5 = 125, stacked above it.
        infoButton = new Button(app.gameCamera, app.atlas, "info", Constants.BLUE,
                fOffsetInitial + Constants.GWIDTH, fOffsetDestination *2.5f,
                Constants.GWIDTH - fOffsetDestination, fOffsetDestination *2.5f, 0.1f);
        actors.add(infoButton);
        buttonsBase.add(infoButton);

        // Mirror of settings on the left side: from x -200 to x 50.
        recordsButton = new Button(app.gameCamera, app.atlas, "records", Constants.BLUE,
                -fOffsetInitial, fOffsetDestination,
                fOffsetDestination, fOffsetDestination, 0.1f);
        actors.add(recordsButton);
        buttonsBase.add(recordsButton);

        shareButton = new Button(app.gameCamera, app.atlas, "share", Constants.BLUE,
                -fOffsetInitial, fOffsetDestination *2.5f,
                fOffsetDestination, fOffsetDestination *2.5f, 0.1f);
        actors.add(shareButton);
        buttonsBase.add(shareButton);

        //Creating the settings pop up
        settingsPopUp = new SettingsPopUp(app.gameHandler, app.gameCamera, app.atlas, "settings_label",
                                      420f, 120f, 0f);
        for(Image image : settingsPopUp.getActors()){
            actors.add(image);
        }
        settingsDisco = new DiscoAnimation(settingsPopUp.getTitle(), Constants.BLUE, Constants.ORANGE, 0.1f, 0f, 1);

        //Creating the info pop up
        infoPopUp = new InfoPopUp(app.gameCamera, app.atlas, "info_label",
                610f, 420f);
        for(Image image : infoPopUp.getActors()){
            actors.add(image);
        }
        infoDisco = new DiscoAnimation(infoPopUp.getTitle(), Constants.BLUE, Constants.ORANGE, 0.1f, 0f, 1);

        //Sign in/out buttons
        signInButton = new Button(app.gameCamera, app.atlas, "sign_in", Color.WHITE,
                -fOffsetInitial, Constants.GHEIGHT - fOffsetDestination,
                fOffsetDestination *1.5f, Constants.GHEIGHT - fOffsetDestination, 0.1f){
            @Override
            public void draw(Batch batch){
                if(MenuScreen.this.app.iSigned == 1){
                    super.draw(batch);
                }
            }
        };
        actors.add(signInButton);
        buttonsBase.add(signInButton);

        signOutButton = new Button(app.gameCamera, app.atlas, "sign_out", Color.WHITE,
                -fOffsetInitial, Constants.GHEIGHT - fOffsetDestination,
                fOffsetDestination *1.86f, Constants.GHEIGHT - fOffsetDestination, 0.1f){
            @Override
            public void draw(Batch batch){
                if(MenuScreen.this.app.iSigned == 2){
                    super.draw(batch);
                }
            }
        };
        actors.add(signOutButton);
        buttonsBase.add(signOutButton);

        bSignButtonClicked = false;

        // All four messages share the spot (400, 108), so the input code hides the others before
        // showing one.
        leaderboardInfo = new PopUpImage(app.gameCamera, app.atlas, "view_leaderboard", Constants.YELLOW,
                400f, 108f, 3f);
        actors.add(leaderboardInfo);

        signedInInfo = new PopUpImage(app.gameCamera, app.atlas, "signed_in", Constants.YELLOW,
                400f, 108f, 3f);
        actors.add(signedInInfo);

        signedOutInfo = new PopUpImage(app.gameCamera, app.atlas, "signed_out", Constants.YELLOW,
                400f, 108f, 3f);
        actors.add(signedOutInfo);

        // On the first menu visit with iSigned already 2, confirm the signed-in state once.
        if(app.iSigned == 2 && app.iMenuScreensShowed == 1) signedInInfo.show();

        connectInfo = new PopUpImage(app.gameCamera, app.atlas, "connect", Constants.YELLOW,
                400f, 108f, 3f);
        actors.add(connectInfo);

        // The blue buttons and both pop-up close buttons cycle colour together; the play button is
        // left out because playFade animates it.
        Array<Image> images = new Array<Image>();
        images.add(rateButton, settingsButton, infoButton, recordsButton);
        images.add(settingsPopUp.getClose());
        images.add(infoPopUp.getClose(), signInButton, signOutButton, shareButton);
        buttonsDisco = new DiscoAnimation(images, Constants.BLUE, Constants.BLUE_MEDIUM, 0.1f, 0f, 2);

        Array<Image> frames = new Array<Image>();
        frames.addAll(settingsPopUp.getFrameArray());
        frames.addAll(infoPopUp.getFrameArray());
        framesDisco = new DiscoAnimation(frames, Constants.RED, Constants.BLUE, 0.1f, 0f, 2);

        // Started from updateGame when the avatar flies off to the right; done() stops drawing
        // this screen before switching to the play screen.
        transitionOut = new Transition(app.gameCamera, app.atlas, "particle", Color.BLACK, app.gameCamera.position.x,
                app.gameCamera.position.y, Constants.GWIDTH, 0f, 50f){
            @Override
            public void done(){
                MenuScreen.this.stopDrawingScreen();
                MenuScreen.this.app.goToPlayScreen();
            }
        };
        actors.add(transitionOut);

        // Started at once so the menu opens behind a transition; its last argument is the negative
        // of transitionOut's.
        Transition transitionIn = new Transition(app.gameCamera, app.atlas, "particle", Color.BLACK, app.gameCamera.position.x,
                app.gameCamera.position.y, Constants.GWIDTH, Constants.GHEIGHT, -50f);
        actors.add(transitionIn);
        transitionIn.start();

        bPlayFlyingSound = true;

        //Adding scanlines
        //Creating 1 scanline scaled to the screen, then duplicating it over the height
        Image scanLine = new Image(app.gameCamera, app.atlas, "scanline", Color.BLACK, app.hudCamera.position.x,
                app.hudCamera.position.y, Constants.GWIDTH, Constants.GHEIGHT / (float) Gdx.graphics.getHeight());
        scanLine.setAlpha(Constants.SCANLINE_ALPHA);

        if(scanLine.getScaleY() < 1f) scanLine.setScale(scanLine.getScaleX(), 1f);

        // Rows are stacked from y 0 at intervals of one scanline height, repeated (window pixel
        // height / scanline height) times.
        for(int i=0; i< Gdx.graphics.getHeight()/scanLine.getfHeight(); i++){
            Image scanLineRow = new Image(app.gameCamera, app.atlas, "scanline", Color.BLACK, app.hudCamera.position.x,
                    i* scanLine.getfHeight(), Constants.GWIDTH, scanLine.getScaleY());
            scanLineRow.setAlpha(Constants.SCANLINE_ALPHA);
            actors.add(scanLineRow);
        }

    }

    /**
     * Input menu
     */
    private void input(){
        // justTouched fires once per new touch, so holding a finger down does not repeat button
        // actions.
        if (Gdx.input.justTouched()) {
            Vector2 touch = new Vector2(Gdx.input.getX(), Gdx.input.getY());
            // Converts window pixels to game-world coordinates, the same space as the button
            // polygons.
            app.gameViewport.unproject(touch);

            // The else-if chain means only the active layer's buttons can react, even though
            // hidden buttons may still be sliding.
            if(bBaseLayerOn){
                baseLayerInput(touch);
            }
            else if(bSettingsLayerOn){
                settingsLayerInput(touch);
            }
            else if(bInfoLayerOn){
                infoLayerInput(touch);
            }
        }

        // Cleared every frame, touched or not, so the sign guard never carries over to the next
        // touch.
        bSignButtonClicked = false;

    }

    /**
     * Hiding base layer by setting destinations for buttons to get off the screen
     */
    private void hideBase(){
        bBaseLayerOn = false;
        settingsButton.setDestination(fOffsetInitial + Constants.GWIDTH, fOffsetDestination);
        infoButton.setDestination(fOffsetInitial + Constants.GWIDTH, fOffsetDestination *2.5f);
        recordsButton.setDestination(-fOffsetInitial, fOffsetDestination);
        shareButton.setDestination(-fOffsetInitial, fOffsetDestination *2.5f);
        playButton.setDestination(400f, -playButton.getfHeight());
        rateButton.setDestination(400f, -fOffsetInitial);
        // The avatar moves to (72, 250) near the top-left instead of leaving, and renderObjects
        // draws it again on top while the base layer is off.
        playerAvatar.setDestination(72f, 250f);
        signInButton.setDestination(-fOffsetInitial, Constants.GHEIGHT - fOffsetDestination);
        signOutButton.setDestination(-fOffsetInitial, Constants.GHEIGHT - fOffsetDestination);
        bannerDisco.stop();
        // The banner is hidden at once by alpha rather than by sliding away.
        banner.setAlpha(0f);
    }

    /**
     * Showing base layer
     */
    private void showBase(){
        bBaseLayerOn = true;
        settingsButton.setDestination(Constants.GWIDTH - fOffsetDestination, fOffsetDestination);
        infoButton.setDestination(Constants.GWIDTH - fOffsetDestination, fOffsetDestination *2.5f);
        recordsButton.setDestination(fOffsetDestination, fOffsetDestination);
        shareButton.setDestination(fOffsetDestination, fOffsetDestination *2.5f);
        playButton.setDestination(app.gameCamera.position.x, 174.54546f);
        rateButton.setDestination(400f, fOffsetDestination);
        playerAvatar.setDestination(400f, 230f);
        signInButton.setDestination(fOffsetDestination *1.5f, Constants.GHEIGHT - fOffsetDestination);
        signOutButton.setDestination(fOffsetDestination *1.86f, Constants.GHEIGHT - fOffsetDestination);
        bannerDisco.start();
    }

    /**
     * Showing settings pop up
     */
    private void showSettings(){
        bSettingsLayerOn = true;
        settingsPopUp.show();
    }

    /**
     * Hiding settings pop up
     */
    private void hideSettings(){
        bSettingsLayerOn = false;
        settingsPopUp.hide();
    }

    /**
     * Showing info pop up
     */
    private void showInfo(){
        bInfoLayerOn = true;
        infoPopUp.show();
    }

    /**
     * Hiding info pop up
     */
    private void hideInfo(){
        bInfoLayerOn = false;
        infoPopUp.hide();
    }

    /**
     * Base layout input buttons
     */
    private void baseLayerInput(Vector2 touch){

        // The loop does not stop at the first hit, so every button whose polygon contains the
        // touch gets handled.
        for(Button button : buttonsBase){
            if(Intersector.isPointInPolygon(button.getPolygon().getTransformedVertices(), 0,
                    button.getPolygon().getTransformedVertices().length, touch.x, touch.y)){

                app.gameHandler.playButtonClickSound();

                // Buttons are identified by the atlas region name passed to their constructor.
                if(button.getsId().equals("settings")){
                    hideBase();
                    showSettings();
                }
                else if(button.getsId().equals("go")){

                    // Without a connection the avatar stays put and only the connect message
                    // appears; with one, its target x of 1000 sends it right until updateGame sees
                    // it near the edge.
                    if(app.androidHandler.isConnected()){
                        playerAvatar.setfDestinationX(1000f);
                        app.gameHandler.playGoSound();
                    }
                    else{
                        connectInfo.show();
                    }
                }
                else if(button.getsId().equals("info")){
                    hideBase();
                    showInfo();
                }
                else if(button.getsId().equals("rate")){
                    app.androidHandler.rateApp();
                }
                else if(button.getsId().equals("records")){
                    app.androidHandler.showLeaderboards();

                    // The hint is shown only while signed out (iSigned 1); the other two messages
                    // are hidden so the shared spot shows one.
                    if(app.iSigned == 1){
                        leaderboardInfo.show();
                        signedInInfo.hide();
                        signedOutInfo.hide();

                    }
                }
                else if(button.getsId().equals("sign_in")){

                    // Acts only while signed out and only once per touch; iSigned becomes 2 right
                    // after signIn() is called, which also switches which sign button draws.
                    if(!bSignButtonClicked && app.iSigned == 1){
                        if(app.androidHandler.isConnected()){
                            app.androidHandler.signIn();
                            app.iSigned = 2;
                            bSignButtonClicked = true;
                            signedInInfo.show();
                        }
                        else{
                            connectInfo.show();
                        }

                        signedOutInfo.hide();
                        leaderboardInfo.hide();
                    }
                }
                else if(button.getsId().equals("sign_out")){

                    // Same pattern reversed: with iSigned 2 and a connection, signOut() is called
                    // and iSigned goes back to 1.
                    if(!bSignButtonClicked && app.iSigned == 2){
                        signedInInfo.hide();
                        leaderboardInfo.hide();

                        if(app.androidHandler.isConnected()){
                            app.androidHandler.signOut();
                            app.iSigned = 1;
                            bSignButtonClicked = true;
                            signedOutInfo.show();
                        }
                        else{
                            connectInfo.show();
                        }
                    }
                }
                else if(button.getsId().equals("share")){

                    app.androidHandler.share();
                }
            }
        }
    }

    /**
     * Info layer input buttons
     */
    private void infoLayerInput(Vector2 touch){

        // Only the close button has an action in the info layer.
        for(Button button : infoPopUp.getButtons()){
            if(Intersector.isPointInPolygon(button.getPolygon().getTransformedVertices(), 0,
                    button.getPolygon().getTransformedVertices().length, touch.x, touch.y)){

                app.gameHandler.playButtonClickSound();

                // showBase runs before the pop-up hides, so the base buttons start sliding back in
                // the same frame.
                if(button.getsId().equals("close")){
                    showBase();
                    hideInfo();
                }
            }
        }
    }

    /**
     * Settings layer input buttons
     */
    private void settingsLayerInput(Vector2 touch){
        for(Button button : settingsPopUp.getButtons()){
            if(Intersector.isPointInPolygon(button.getPolygon().getTransformedVertices(), 0,
                    button.getPolygon().getTransformedVertices().length, touch.x, touch.y)){

                app.gameHandler.playButtonClickSound();

                if(button.getsId().equals("close")){
                    showBase();
                    hideSettings();
                }
                else if(button.getsId().equals("sound_minus")){
                    settingsPopUp.getSoundsBar().setfDestinationScaleX(settingsPopUp.getSoundsBar().getfDestinationScaleX()-1);
                    app.gameHandler.setfSoundMuteFactor(settingsPopUp.getSoundsBar().getfDestinationScaleX());
                    app.gameHandler.setfEngineSound(0.2f);
                }
                else if(button.getsId().equals("sound_plus")){
                    settingsPopUp.getSoundsBar().setfDestinationScaleX(settingsPopUp.getSoundsBar().getfDestinationScaleX()+1);
                    app.gameHandler.setfSoundMuteFactor(settingsPopUp.getSoundsBar().getfDestinationScaleX());
                    app.gameHandler.setfEngineSound(0.2f);
                }
            }
        }
    }

    @Override
    protected void updateGame(float fDelta) {

        // Runs on the first frame after show(); the flag then stays false for the rest of this
        // visit.
        if(bPlayFlyingSound){
            app.gameHandler.loopPlayerFlyingSound();
            app.gameHandler.setfEngineSound(0.2f);
            bPlayFlyingSound = false;
        }

        // Input runs before updates, so destinations set by a touch are used in this frame's
        // movement.
        input();

        for(Image image : actors) image.update(fDelta);
        bannerDisco.update(fDelta);
        bannerBounce.update(fDelta);
        playFade.update(fDelta);
        playerAvatar.update(fDelta);
        // Pop-up title animations only run while their layer is open.
        if(bSettingsLayerOn) settingsDisco.update(fDelta);
        if(bInfoLayerOn) infoDisco.update(fDelta);
        buttonsDisco.update(fDelta);
        framesDisco.update(fDelta);

        // Fires once the avatar's centre plus 1.5 widths reaches the game width; for example, a
        // 60-unit-wide avatar triggers at centre x >= GWIDTH - 90. The check is repeated each
        // frame while the avatar stays past that point.
        if(playerAvatar.getCenterX() + playerAvatar.getfWidth()*1.5f >= Constants.GWIDTH){
            app.gameHandler.stopAllSounds();
            transitionOut.start();
        }
    }

    /**
     * Nothing is drawn with the HUD camera; the scanlines only borrow its position and are drawn
     * through actors.
     */
    @Override
    public void renderHud(SpriteBatch batch) {

    }

    @Override
    protected void updateHud(float fDelta) {

    }

    @Override
    void renderObjects(SpriteBatch batch) {
        // The avatar is in actors, so it is always drawn here once.
        for(Image image : actors) image.draw(batch);

        // With a pop-up open, the avatar is drawn a second time after the pop-ups and scanlines,
        // so it stays visible on top of them.
        if(!bBaseLayerOn){
            playerAvatar.draw(batch);
        }
    }
}
