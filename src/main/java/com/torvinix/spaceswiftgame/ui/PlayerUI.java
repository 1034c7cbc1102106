/*
 * Builds the on-screen controls hint and speed display for the player's ship as seven images whose
 * overridden update and draw methods read the player's state every frame. Two speed panels sit 400
 * units either side of the camera centre at height 30, and a yellow bar scaled by the speed ratio
 * hangs off whichever panel matches the facing direction. The shoot, arrow and fire hints position
 * themselves from those panels, so they rely on the panels having been updated first. The hints
 * are hidden while the game is paused or over, and the shoot and fire hints show only while the
 * player is interested. Callers get everything through getImages.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.animations.FadeInOutAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.gameobjects.Player;

/***
 User Interface for Player. On screen images that display: speed of ship and animations showing how to use
 */
public class PlayerUI {
    private WavePopUp resistancePopUp;
    private Player player;
    private Array<Image> images;
    /**
     * The images hold the camera, atlas and player, so all positions follow the camera as it
     * scrolls.
     */
    public PlayerUI(final DynamicCamera camera, TextureAtlas atlas, final Player player){
        this.player = player;
        images = new Array<>();
        // The origin is pinned at x 0 so scaling stretches the bar from one end. Scale x is the
        // speed ratio times 4, negated when facing left; a ratio of 0.5 gives 2 facing right and
        // -2 facing left, so the bar grows the other way.
        final Image speedBarRight = new Image(camera,atlas,"speed_bar",Color.YELLOW,camera.position.x,camera.position.y, 0, 4 ){
            @Override
            public void update(float delta){
                super.update(delta);
                this.setOrigin(0,getOriginY());
                if (player.isbPointingRight()){
                    setScale(player.getfSpeedRatio()*4,getScaleY());
                }else {
                    setScale(-player.getfSpeedRatio()*4,getScaleY());
                }
            }
        };
        final Image speedRight = new Image(camera,atlas,"speed_right",Constants.BLUE,camera.position.x,camera.position.y){
            @Override
            public void update(float delta){
                super.update(delta);
                // Centre x is 400 left of the camera plus 0.55 of the image width, which keeps the
                // whole panel on screen.
                setActorPosition(camera.position.x - 400 + (getfWidth()* 0.55f),30);
                // This panel refreshes the bar's scale here, so the bar keeps up wherever this
                // update runs.
                speedBarRight.update(delta);
                if (player.isbPointingRight()) {
                    // Facing right, the bar starts at this panel's left edge, one bar-height above
                    // the panel centre, less 4.
                    speedBarRight.setPosition(getCenterX() - (getfWidth() / 2), getCenterY() + speedBarRight.getfHeight() - 4);
                }
            }
        };
        final  Image speedLeft = new Image(camera,atlas,"speed_left",Constants.BLUE,camera.position.x,camera.position.y){
            @Override
            public void update(float delta){
                super.update(delta);
                // Mirrors speedRight: 400 right of the camera, minus 0.55 of its own width.
                setActorPosition(camera.position.x + 400 - (getfWidth()* 0.55f),30);
                if (!player.isbPointingRight()) {
                    // Facing left, the bar is anchored at this panel's right edge; with the
                    // negative scale it extends back toward the screen centre.
                    speedBarRight.setPosition(getCenterX() + (getfWidth() / 2), getCenterY() + speedBarRight.getfHeight() - 4);
                }
            }
        };
        final Image shoot = new Image(camera,atlas,"shoot",Constants.RED,camera.position.x,camera.position.y){
            // Cycles the hint's colour between red and orange.
            DiscoAnimation shootDisco = new DiscoAnimation(this,Constants.RED,Constants.ORANGE,0.1f,0.0f,1);
            @Override
            public void update(float delta){
                super.update(delta);
                // The shoot hint sits over the panel behind the ship, at the player's height, at
                // 0.4 alpha.
                if (!player.isbPointingRight() && player.isbInterested()) {
                    setActorPosition(speedRight.getCenterX(), player.getCenterY());
                    shootDisco.update(delta);
                    setAlpha(0.4f);
                }else if (player.isbPointingRight() && player.isbInterested()) {
                    setActorPosition(speedLeft.getCenterX(), player.getCenterY());
                    shootDisco.update(delta);
                    setAlpha(0.4f);
                }else {
                    // With no interest, the hint is parked at (0,-100) instead of being hidden.
                    setActorPosition(0,-100);
                }

            }
            @Override
            public void draw(Batch batch){
                if (!player.getGameHandler().isbPause() && !player.getGameHandler().isbGameOver()) {
                    super.draw(batch);
                }
            }
        };

        final Image arrowRight = new Image(camera,atlas,"arrow",Constants.BLUE,camera.position.x,camera.position.y){
            FadeInOutAnimation anim = new FadeInOutAnimation(this, 0.04f,0f);
            @Override
            public void update(float delta){
                super.update(delta);
                // Placed just right of speedRight with a 4-unit gap: panel centre plus half of
                // each width.
                setActorPosition(speedRight.getCenterX() + (speedRight.getfWidth() / 2)+ (getfWidth() / 2)+4 ,speedRight.getCenterY());
                anim.update(delta);
            }
            @Override
            public void draw(Batch batch){

                if (!player.getGameHandler().isbGameOver() && !player.getGameHandler().isbPause()) {
                    super.draw(batch);
                }
            }
        };
        final Image arrowLeft = new Image(camera,atlas,"arrow",Constants.BLUE,camera.position.x,camera.position.y){
            FadeInOutAnimation anim = new FadeInOutAnimation(this, 0.04f,0f);
            @Override
            public void update(float delta){
                super.update(delta);
                // Mirrors arrowRight on the left side of speedLeft and copies arrowRight's y, so
                // arrowRight must be updated first.
                setActorPosition(speedLeft.getCenterX() - (speedLeft.getfWidth() / 2)- (getfWidth() / 2) -4 ,arrowRight.getCenterY());
                anim.update(delta);
            }
            @Override
            public void draw(Batch batch){
                if (!player.getGameHandler().isbGameOver() && !player.getGameHandler().isbPause()) {
                    super.draw(batch);
                }
            }
        };
        // Flipped horizontally so this arrow faces the opposite way from arrowRight, which uses
        // the same region.
        arrowLeft.setFlip(true,false);
        final Image fire = new Image(camera,atlas,"fire",Constants.RED,camera.position.x,camera.position.y){
            FadeInOutAnimation anim = new FadeInOutAnimation(this, 0.2f);
            @Override
            public void update(float delta){
                super.update(delta);
                // The fire hint sits at y 400 over the panel on the side the ship faces, which is
                // opposite the shoot hint.
                if (player.isbPointingRight()) {
                    setActorPosition(speedLeft.getCenterX(), 400);
                }else {
                    setActorPosition(speedRight.getCenterX(), 400);
                }
                anim.update(delta);


            }
            @Override
            public void draw(Batch batch){
                if (player.isbInterested() && !player.getGameHandler().isbPause() && !player.getGameHandler().isbGameOver()) {
                    super.draw(batch);
                }
            }
        };

        // Images are added after those they read: panels before hints, and arrowRight before
        // arrowLeft. Updating in array order therefore uses positions already set in the same
        // frame.
        images.add(speedBarRight);
        images.add(speedRight);
        images.add(speedLeft);
        images.add(shoot);
        images.add(arrowRight);
        images.add(arrowLeft);
        images.add(fire);
    }

    public Array<Image> getImages() {
        return images;
    }
}
