/*
 * Draws a dialog box: a translucent background, four 4-unit frame strips, a title image and a
 * close button, all gathered in actors, with the close button also in buttons. Each part's
 * overridden update repositions it from the background and draws only when the dialog is shown and
 * centred. The background's update sets the centred flag, so after show nothing appears until the
 * background has been updated. The constructor ends hidden, and hide clears the centred flag
 * again, so each show waits one background update before drawing.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

/***
 Pop up dialog
 */
public class PopUp {
    /**
     * Shared by every part's update and draw; while true, no part moves or draws.
     */
    private boolean bHidden;
    private Array<Image> actors = new Array<Image>();
    private Array<Button> buttons = new Array<Button>();
    /**
     * Set only by the background's update and cleared by hide; it gates drawing of every part.
     */
    private boolean bCentered = false;
    private final Image background;
    private Array<Image> frameArray;
    private Image frameTop;

    public Image getTitle() {
        return title;
    }

    private Image title;
    private Button close;
    PopUp(DynamicCamera camera, TextureAtlas atlas, String sTitle, float fWidth, float fHeight) {
        // The background is pinned at camera x and fixed y 240 on every update while shown. Its
        // size comes from fWidth and fHeight.
        background = new Image(camera, atlas, "particle", Constants.BLUE_MOUNTAINS, camera.position.x, camera.position.y, fWidth, fHeight) {
            @Override
            public void update(float delta) {
                if (!bHidden) {
                    setActorPosition(camera.position.x, 240);
                    bCentered = true;
                }
            }

            @Override
            public void draw(Batch batch) {
                if (!bHidden && bCentered) {
                    super.draw(batch);
                }
            }

        };
        actors.add(background);
        background.setAlpha(0.9f);
        frameArray = new Array<Image>();
        // The bottom strip is centred 2 right of the background centre on its bottom edge, and
        // each strip gets a small offset like this.
        Image frameBottom = new Image(camera, atlas, "particle", Constants.BLUE_MEDIUM, background.getCenterX(), background.getCenterY(), fWidth, 4) {
            @Override
            public void update(float delta) {
                if (!bHidden) {
                    setActorPosition(background.getCenterX() + 2, background.getCenterY() - background.getfHeight() / 2);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (!bHidden && bCentered) {
                    super.draw(batch);
                }
            }
        };
        frameBottom.setAlpha(0.9f);
        actors.add(frameBottom);
        frameArray.add(frameBottom);
        // The top strip is 1 unit narrower than the background and sits 1 left of centre on the
        // top edge.
        frameTop = new Image(camera, atlas, "particle", Constants.BLUE_MEDIUM, background.getCenterX(), background.getCenterY(), fWidth - 1, 4) {
            @Override
            public void update(float delta) {
                if (!bHidden) {
                    setActorPosition(background.getCenterX() - 1, background.getCenterY() + background.getfHeight() / 2);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (!bHidden && bCentered) {
                    super.draw(batch);
                }
            }
        };
        // The top strip gets id "top"; getFrameTop returns it directly.
        frameTop.setsId("top");
        frameTop.setAlpha(0.9f);
        actors.add(frameTop);
        frameArray.add(frameTop);
        // Left and right strips span the full height on the side edges; the right one is 1
        // shorter.
        Image frameLeft = new Image(camera, atlas, "particle", Constants.BLUE_MEDIUM, background.getCenterX(), background.getCenterY(), 4, fHeight) {
            @Override
            public void update(float delta) {
                if (!bHidden) {
                    setActorPosition(background.getCenterX() - background.getfWidth() / 2, background.getCenterY() + 2);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (!bHidden && bCentered) {
                    super.draw(batch);
                }
            }
        };
        frameLeft.setAlpha(0.9f);
        actors.add(frameLeft);
        frameArray.add(frameLeft);
        Image frameRight = new Image(camera, atlas, "particle", Constants.BLUE_MEDIUM, background.getCenterX(), background.getCenterY(), 4, fHeight - 1) {
            @Override
            public void update(float delta) {
                if (!bHidden) {
                    setActorPosition(background.getCenterX() + background.getfWidth() / 2, background.getCenterY() - 2);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (!bHidden && bCentered) {
                    super.draw(batch);
                }
            }
        };
        frameRight.setAlpha(0.9f);
        actors.add(frameRight);
        frameArray.add(frameRight);
        // The title is centred on the top edge of the background, straddling the top strip.
        title = new Image(camera, atlas, sTitle, Constants.BLUE, background.getCenterX(), background.getCenterY() + background.getfHeight() / 2) {
            @Override
            public void update(float delta) {
                if (!bHidden) {
                    setActorPosition(background.getCenterX(), background.getCenterY() + background.getfHeight() / 2);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (!bHidden && bCentered) {
                    super.draw(batch);
                }
            }
        };
        actors.add(title);
        // The close button sits centred on the top-right corner; the same corner is passed for
        // both coordinate pairs.
        close = new Button(camera, atlas, "close", Constants.BLUE, background.getCenterX() + background.getfWidth() / 2, background.getCenterY() + background.getfHeight() / 2, background.getCenterX() + background.getfWidth() / 2, background.getCenterY() + background.getfHeight() / 2, 0.1f) {
            @Override
            public void update(float delta) {
                if (!bHidden) {
                    setActorPosition(background.getCenterX() + background.getfWidth() / 2, background.getCenterY() + background.getfHeight() / 2);
                }
            }

            @Override
            public void draw(Batch batch) {
                if (!bHidden && bCentered) {
                    super.draw(batch);
                }
            }
        };
        actors.add(close);
        buttons.add(close);
        // The dialog starts hidden and uncentred.
        hide();
    }

    public void hide() {
        bHidden = true;
        bCentered = false;
    }

    public void show() {
        // Moves the background to the camera centre straight away; its next update then pulls it
        // to y 240 and allows drawing.
        background.setActorPosition(background.getCamera().position.x, background.getCamera().position.y);
        bHidden = false;
    }

    Image getBackground() {
        return background;
    }

    public Array<Image> getActors() {
        return actors;
    }

    public Array<Button> getButtons() {
        return buttons;
    }

    boolean isNotbHidden() {
        return !bHidden;
    }

    public Button getClose() {
        return close;
    }

    public Array<Image> getFrameArray() {
        return frameArray;
    }

    boolean isbCentered() {
        return bCentered;
    }

    public Image getFrameTop() {
        return frameTop;
    }
}
