/*
 * Builds a settings pop-up with one sound row of a label, a background bar, a fill bar and minus
 * and plus buttons, all added to the pop-up's actor list. Each actor is an anonymous subclass
 * whose update runs only while the pop-up is not hidden and re-anchors it to the actor built
 * before it, so the whole row follows the pop-up's background. Each actor draws only while the
 * pop-up is both not hidden and centered. The two buttons also go into the button list, tagged
 * with ids that other code can match.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

public class SettingsPopUp extends PopUp {

    private Image soundsLabel;
    private final Image backgroundSoundsBar;
    /**
     * Exposed through getSoundsBar so callers can change the level shown once the buttons are
     * pressed.
     */
    private Bar soundsBar;
    private Button soundMinus;

    public Bar getSoundsBar() {
        return soundsBar;
    }

    public SettingsPopUp(final GameHandler gameHandler, final DynamicCamera camera, final TextureAtlas atlas,
                         String sTitle, float fWidth, float fHeight, final float fOffsetSound) {
        super(camera, atlas, sTitle, fWidth, fHeight);

        // The constructor coordinates are only a starting point, because update overwrites them
        // every frame while the pop-up is visible; the label sits 120 units left of the
        // background's center, shifted vertically by fOffsetSound.
        soundsLabel = new Image(camera, atlas, "sounds_label", Constants.RED, getBackground().getCenterX() - 120, getBackground().getCenterY()) {
            @Override
            public void update(float delta) {
                if (SettingsPopUp.this.isNotbHidden()) {
                    super.update(delta);

                    setActorPosition(SettingsPopUp.this.getBackground().getCenterX() - 120, SettingsPopUp.this.getBackground().getCenterY() + fOffsetSound);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (SettingsPopUp.this.isNotbHidden() && SettingsPopUp.this.isbCentered()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(soundsLabel);

        backgroundSoundsBar = new Image(camera, atlas, "bar_bg", Constants.BLUE, getBackground().getCenterX() + 120, getBackground().getCenterY()) {
            @Override
            public void update(float delta) {
                if (SettingsPopUp.this.isNotbHidden()) {
                    super.update(delta);

                    // Places the bar to the right of the label: label center plus half its width
                    // plus 0.9 of the bar's own width; for a label centered at 100 with width 80
                    // and a bar 200 wide, x = 100 + 40 + 180 = 320.
                    setActorPosition(soundsLabel.getCenterX() + (soundsLabel.getfWidth() / 2) + getfWidth() * 0.9f, soundsLabel.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (SettingsPopUp.this.isNotbHidden() && SettingsPopUp.this.isbCentered()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(backgroundSoundsBar);

        // Seeded with the handler's sound mute factor, so the bar opens at the current setting.
        soundsBar = new Bar(camera, atlas, "bar_front", Constants.YELLOW, backgroundSoundsBar.getCenterX() - (backgroundSoundsBar.getfWidth() / 2),
                getBackground().getCenterY(), gameHandler.getfSoundMuteFactor(), 0, 10) {
            @Override
            public void update(float delta) {
                if (SettingsPopUp.this.isNotbHidden()) {
                    super.update(delta);

                    // Anchors the fill inside the background bar: 8 units in from its left edge
                    // and 4 units lower, so with the background centered at 320 and 200 wide this
                    // gives x = 320 - 100 + 8 = 228.
                    setPosition(backgroundSoundsBar.getCenterX() - backgroundSoundsBar.getfWidth() / 2 + 8, backgroundSoundsBar.getCenterY() - 4);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (SettingsPopUp.this.isNotbHidden() && SettingsPopUp.this.isbCentered()) {
                    super.draw(batch);
                }
            }


        };
        getActors().add(soundsBar);

        soundMinus = new Button(camera, atlas, "minus", Constants.BLUE, backgroundSoundsBar.getCenterX() + backgroundSoundsBar.getfWidth() / 2,
                backgroundSoundsBar.getCenterY(), backgroundSoundsBar.getCenterX() + backgroundSoundsBar.getfWidth() / 2,
                backgroundSoundsBar.getCenterY(), 0.1f) {
            @Override
            public void update(float delta) {
                if (SettingsPopUp.this.isNotbHidden()) {
                    super.update(delta);

                    // Sits one button width beyond the background bar's right edge.
                    setActorPosition(backgroundSoundsBar.getCenterX() + backgroundSoundsBar.getfWidth() / 2 + getfWidth(), backgroundSoundsBar.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (SettingsPopUp.this.isNotbHidden() && SettingsPopUp.this.isbCentered()) {
                    super.draw(batch);
                }
            }

        };
        soundMinus.setsId("sound_minus");
        getActors().add(soundMinus);
        // Added to both lists: the actor list drives update and draw, and the button list lets
        // presses be matched against the "sound_minus" id.
        getButtons().add(soundMinus);

        Button soundPlus = new Button(camera, atlas, "plus", Constants.BLUE, backgroundSoundsBar.getCenterX() + backgroundSoundsBar.getfWidth() / 2,
                backgroundSoundsBar.getCenterY(), backgroundSoundsBar.getCenterX() + backgroundSoundsBar.getfWidth() / 2,
                backgroundSoundsBar.getCenterY(), 0.1f) {
            @Override
            public void update(float delta) {
                if (SettingsPopUp.this.isNotbHidden()) {
                    super.update(delta);

                    // Chained to the minus button rather than to the bar, so the two buttons stay
                    // side by side, each one button width apart.
                    setActorPosition(soundMinus.getCenterX() + soundMinus.getfWidth() / 2 + getfWidth(), backgroundSoundsBar.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (SettingsPopUp.this.isNotbHidden() && SettingsPopUp.this.isbCentered()) {
                    super.draw(batch);
                }
            }

        };
        soundPlus.setsId("sound_plus");
        getActors().add(soundPlus);
        getButtons().add(soundPlus);
    }

}
