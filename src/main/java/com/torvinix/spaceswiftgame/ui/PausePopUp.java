/*
 * A settings pop-up with an extra orange menu button kept below the sounds bar.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

class PausePopUp extends SettingsPopUp {

    PausePopUp(final GameHandler gameHandler, final DynamicCamera camera, final TextureAtlas atlas, String sTitle, float fWidth, float fHeight, float fOffsetSound) {
        super(gameHandler, camera, atlas, sTitle, fWidth, fHeight, fOffsetSound);

        // The button starts and ends at the background centre; then, on each update while the
        // pop-up is not hidden, its centre moves to one button height plus 8 below the sounds
        // bar's centre. It is drawn only while the pop-up also reports isbCentered(), and it is
        // added to the buttons list as well as the actors.
        final Button menu = new Button(camera, atlas, "menu", Constants.ORANGE, getBackground().getCenterX(), getBackground().getCenterY(), getBackground().getCenterX(), getBackground().getCenterY(), 0.1f) {

            @Override
            public void update(float fDeltaTime) {
                if (PausePopUp.this.isNotbHidden()) {
                    super.update(fDeltaTime);
                    this.setActorPosition(PausePopUp.this.getBackground().getCenterX(), PausePopUp.this.getSoundsBar().getCenterY() - getfHeight() - 8);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (PausePopUp.this.isNotbHidden() && PausePopUp.this.isbCentered()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(menu);
        getButtons().add(menu);

    }

}
