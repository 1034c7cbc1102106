/*
 * Builds the info panel of a PopUp: a controls section with overlapping title images, touch
 * markers and swaying arrows, then a row of five enemy sprites with point labels beneath them,
 * then a collect line with an animated crystal, a crab and its own point label. Every piece is an
 * anonymous Image subclass added to the actor list, and each one skips both update and draw while
 * isNotbHidden() is false. Most pieces recompute their place on every update, from the camera or
 * from a sibling, so the layout follows the camera and chains downward: enemies, then labels under
 * bomb_points, then collect, then crab and collect_points. The five DiscoAnimation fields are set
 * right after their images and are read only inside those images' update methods.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.animations.BasicAnimation;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.animations.FadeInOutAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

@SuppressWarnings("WeakerAccess")
public class InfoPopUp extends PopUp {

    /**
     * One colour animation per enemy image; each is assigned just after its image is built,
     * because it takes that image, and is read in that image's update, so it stays null until that
     * assignment.
     */
    private DiscoAnimation bomb_disco, lander_disco, kamikaze_disco, bomber_disco, baiter_disco;

    public InfoPopUp(final DynamicCamera camera, final TextureAtlas atlas, String sTitle, float fWidth, float fHeight) {
        super(camera, atlas, sTitle, fWidth, fHeight);

        // The controls title, fire and boost images all sit at camera centre plus 85 in y, so they
        // overlap whenever more than one of them is not hidden; the touch markers and both arrows
        // take their y from this title's centre.
        final Image controls_title = new Image(camera, atlas, "controls_title", Constants.BLUE, camera.position.x, camera.position.y + 85) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(controls_title);

        final Image controls_fire = new Image(camera, atlas, "controls_fire", Constants.RED, camera.position.x, camera.position.y + 85) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(controls_fire);

        Image touch_right = new Image(camera, atlas, "touch", Constants.RED, camera.position.x + 90, controls_title.getCenterY()) {
            // Advanced only inside the hidden check below, so the fade stands still while the
            // marker is hidden.
            FadeInOutAnimation anim = new FadeInOutAnimation(this, 0.07f, 0);

            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    anim.update(fDeltaTime);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(touch_right);

        // Mirror of touch_right at 90 to the left of camera centre, with its own fade animation
        // using the same settings.
        Image touch_left = new Image(camera, atlas, "touch", Constants.RED, camera.position.x - 90, controls_title.getCenterY()) {
            FadeInOutAnimation anim = new FadeInOutAnimation(this, 0.07f, 0);

            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    anim.update(fDeltaTime);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(touch_left);

        final Image controls_boost = new Image(camera, atlas, "controls_speed", Constants.ORANGE, camera.position.x, camera.position.y + 85) {

            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(controls_boost);

        // Accelerate-deaccelerate animation
        Image arrow = new Image(camera, atlas, "arrow", Constants.ORANGE, camera.position.x - 220, controls_title.getCenterY()) {
            // The arrow moves by fStep on each update, and fSum counts the distance since the last
            // turn; once fSum reaches fMax either way, the step changes sign and fSum resets. With
            // 0.4 and 20, that is about 50 updates out and 50 back, so it sways between its start
            // and 20 units to the right. The step is per update, not scaled by fDeltaTime, and the
            // move is relative to the current spot, so the arrow does not follow the camera.
            float fSum = 0;
            float fStep = 0.4f;
            float fMax = 20;

            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    setActorPosition(getCenterX() + fStep, getCenterY());

                    fSum += fStep;
                    if (fSum >= fMax || fSum <= -fMax) {
                        fStep = -fStep;
                        fSum = 0;
                    }
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(arrow);

        // Same sway as arrow but subtracting fStep, so it moves left first, between its start at
        // 220 right of centre and 20 units left of that; setFlip below mirrors its texture
        // horizontally.
        Image arrow2 = new Image(camera, atlas, "arrow", Constants.ORANGE, camera.position.x + 220, controls_title.getCenterY()) {
            float fSum = 0;
            float fStep = 0.4f;
            float fMax = 20;

            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    setActorPosition(getCenterX() - fStep, getCenterY());

                    fSum += fStep;
                    if (fSum >= fMax || fSum <= -fMax) {
                        fStep = -fStep;
                        fSum = 0;
                    }
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        arrow2.setFlip(true, false);
        getActors().add(arrow2);

        // The five enemy images form a row 65 below camera centre at x offsets -240, -120, 0, +120
        // and +240, re-anchored to the camera on every update; the point labels and the collect
        // line are placed relative to them.
        final Image bomb = new Image(camera, atlas, "bomber_bullet", Color.WHITE, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);
                    setActorPosition(camera.position.x - 240, camera.position.y - 65);

                    bomb_disco.update(fDeltaTime);
                    // Turns by -5 on each update, a fixed amount per call rather than one scaled
                    // by fDeltaTime.
                    rotate(-5);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(bomb);

        // Created after the image because it takes the image; bomb's update reads this field,
        // which is null until this line.
        bomb_disco = new DiscoAnimation(bomb, Constants.PINK, Constants.GREEN_LIGHT, 0.2f, 0, 1);

        final Image lander = new Image(camera, atlas, "lander", Color.WHITE, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    setActorPosition(camera.position.x - 120, camera.position.y - 65);
                    lander_disco.update(fDeltaTime);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(lander);

        lander_disco = new DiscoAnimation(lander, Constants.PURPLE, Constants.PINK, 0.05f, 0, 1);

        final Image kamikaze = new Image(camera, atlas, "kamikaze", Color.WHITE, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);
                    setActorPosition(camera.position.x, camera.position.y - 65);

                    kamikaze_disco.update(fDeltaTime);
                    // Turns by 30 per update, six times the bomb's step, again not scaled by time.
                    rotate(30);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(kamikaze);

        kamikaze_disco = new DiscoAnimation(kamikaze, Constants.RED, Constants.GREEN_LIGHT, 0.1f, 0, 1);

        final Image bomber = new Image(camera, atlas, "bomber", Color.WHITE, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);
                    setActorPosition(camera.position.x + 120, camera.position.y - 65);

                    bomber_disco.update(fDeltaTime);
                    // flip is called on every update rather than once at creation.
                    flip(false, true);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(bomber);

        bomber_disco = new DiscoAnimation(bomber, Constants.GREEN, Constants.RED, 0.05f, 0, 1);

        final Image baiter = new Image(camera, atlas, "baiter", Color.WHITE, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);
                    setActorPosition(camera.position.x + 240, camera.position.y - 65);

                    baiter_disco.update(fDeltaTime);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(baiter);

        baiter_disco = new DiscoAnimation(baiter, Constants.GREEN, Constants.GREEN_LIGHT, 0.25f, 0, 1);

        final Image bomb_points = new Image(camera, atlas, "bomb_points", Constants.YELLOW, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    // Sits 1.5 of its own height below the bomb's centre; the other four labels
                    // copy this label's y, so this line sets the height of the whole label row.
                    setActorPosition(bomb.getCenterX(), bomb.getCenterY() - getfHeight() * 1.5f);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(bomb_points);

        Image lander_points = new Image(camera, atlas, "lander_points", Constants.YELLOW, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    // Takes x from its enemy and y from bomb_points, using whatever position
                    // bomb_points holds when this update runs.
                    setActorPosition(lander.getCenterX(), bomb_points.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(lander_points);

        Image kamikaze_points = new Image(camera, atlas, "kamikaze_points", Constants.YELLOW, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    setActorPosition(kamikaze.getCenterX(), bomb_points.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(kamikaze_points);

        Image bomber_points = new Image(camera, atlas, "bomber_points", Constants.YELLOW, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    setActorPosition(bomber.getCenterX(), bomb_points.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(bomber_points);

        final Image baiter_points = new Image(camera, atlas, "baiter_points", Constants.YELLOW, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    setActorPosition(baiter.getCenterX(), bomb_points.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(baiter_points);

        // Four frames named crystal1 to crystal4, since the loop stops before 5; these images are
        // never added to the actors, so they are updated and drawn only through collect below.
        Array<Image> crystal_region_images = new Array<>();
        for (int i = 1; i < 5; i++) {
            crystal_region_images.add(new Image(camera, atlas, "crystal" + i, Constants.YELLOW, camera.position.x, camera.position.y));
        }

        final BasicAnimation crystalAnimation = new BasicAnimation(crystal_region_images, 0.1f, 0.1f, false);

        final Image collect = new Image(camera, atlas, "collect", Constants.BLUE, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    // Placed 40 left of camera centre and 1.3 of its own height below
                    // baiter_points, which shares the label row's y.
                    setActorPosition(camera.position.x - 40, baiter_points.getCenterY() - getfHeight() * 1.3f);

                    crystalAnimation.runLoopAnimation(fDeltaTime);
                    // The current frame is moved to 22 and 19 past collect's x and y on every
                    // update, because the frame changes as the loop runs and each frame is a
                    // separate image.
                    crystalAnimation.getKeyFrame().setPosition(getX() + 22, getY() + 19);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                    // The crystal is drawn after collect so it appears on top of it.
                    crystalAnimation.getKeyFrame().draw(batch);
                }
            }
        };
        getActors().add(collect);

        Image crab = new Image(camera, atlas, "crab", Constants.ORANGE, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    // The right edges line up: x is collect's right edge minus half the crab's
                    // width, and y puts the crab's centre half its own height above collect's
                    // centre. For example, collect 100 wide centred at 300 and a crab 40 wide give
                    // a crab centre of 300 + 50 - 20 = 330.
                    setActorPosition(collect.getCenterX() + collect.getfWidth() / 2 - getfWidth() / 2, collect.getCenterY() + getfHeight() / 2);

                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(crab);

        Image collect_points = new Image(camera, atlas, "collect_points", Constants.YELLOW, camera.position.x, camera.position.y) {
            @Override
            public void update(float fDeltaTime) {
                if (isNotbHidden()) {
                    super.update(fDeltaTime);

                    // x is collect's right edge plus this label's full width, which leaves a gap
                    // of half a label width; with collect 100 wide at 300 and a label 60 wide, the
                    // centre is 300 + 50 + 60 = 410, so the label's left edge is at 380, 30 past
                    // collect.
                    setActorPosition(collect.getCenterX() + collect.getfWidth() / 2 + getfWidth(), collect.getCenterY());
                }
            }

            @Override
            public void draw(Batch batch) {
                if (isNotbHidden()) {
                    super.draw(batch);
                }
            }
        };
        getActors().add(collect_points);

    }

}
