/*
 * Builds the HUD radar as a list of images drawn in insertion order: a translucent box, a bar for
 * one screen's width, one marker per tracked object, a scanning line and the frame on top. Markers
 * map each object's offset from the camera into the box by fixed x and y ratios set once in the
 * constructor. update and draw simply run each element in turn, so every part follows the camera
 * each frame.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.abstractobjects.RadarObject;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

/***
 The radar that displays where the game objects are.
 */
public class Radar extends Array<Image> {
    private DynamicCamera camera;
    private float fRatioX, fRatioY;
    private float fScanSpeed;
    private Image frame;

    Radar(final DynamicCamera camera, TextureAtlas atlas, int iMapSize, Array<ImagePolygon> imagePolygons){
        this.camera = camera;
        // Box is 372 by 48, kept at camera x and the fixed HUD height.
        Image box = new Image(camera,atlas,"particle",Constants.BLUE_MEDIUM, camera.position.x,Constants.HUD_Y, 372, 48 ){
            @Override
            public void update(float delta){
                super.update(delta);
                setActorPosition(camera.position.x,Constants.HUD_Y);
            }
        };
        box.setAlpha(0.2f);
        add(box);
        // Maps iMapSize * 800 world units onto the box width minus 4; e.g. iMapSize 10 gives
        // 368 / 8000 = 0.046.
        fRatioX = (box.getfWidth() - 4) / (iMapSize * Constants.GWIDTH);
        // Vertical scale maps one screen height onto the box's 48 units.
        fRatioY = box.getfHeight() / Constants.GHEIGHT;
        // Width equals 800 world units on the radar scale; e.g. 36.8 when iMapSize is 10.
        final Image ratioBar = new Image(camera,atlas, "particle", Constants.BLUE,camera.position.x,Constants.HUD_Y,fRatioX *Constants.GWIDTH,48 ){
            @Override
            public void update(float delta){
                super.update(delta);
                setActorPosition(camera.position.x,box.getCenterY());
            }
        };
        ratioBar.setAlpha(0.2f);
        add(ratioBar);
        /** One radar marker per imagePolygon; only markers of alive objects are moved and drawn */
        for (ImagePolygon polygon: imagePolygons){
            add(new RadarObject(camera,atlas, "particle",polygon.getColor(), polygon.getCenterX(), polygon.getCenterY(),polygon){
                @Override
                public void update(float delta){
                    super.update(delta);
                    if (getOrigin().isbAlive()) {
                        // The marker is placed at the radar centre plus the object's scaled offset
                        // from the camera. An object 1000 units right of the camera with fRatioX
                        // 0.046 lands 46 units right of centre.
                        setPosition(camera.position.x + getOffsetX(getOrigin()), box.getCenterY() + getOffsetY(getOrigin()));
                    }
                }
                @Override
                public void draw(Batch batch){
                    if (getOrigin().isbAlive()){
                        super.draw(batch);
                    }
                }
            });
        }
        // The scan line rises 1.2 units per update call, independent of delta.
        fScanSpeed = 1.2f;
        Image line = new Image(camera,atlas,"particle",Constants.BLUE, box.getCenterX(), Constants.HUD_Y, box.getfWidth(), 4){
            @Override
            public void update(float delta){
                super.update(delta);
                setActorPosition(box.getCenterX(), this.getCenterY() + fScanSpeed);
                // Once past the box's top edge, the line jumps back to the bottom edge, 24 below
                // the centre, and the sweep repeats.
                if (this.getCenterY() > box.getCenterY() + (box.getfHeight() / 2)){
                    setActorPosition(box.getCenterX(), box.getCenterY() - (box.getfHeight() / 2));
                }
            }
        };
        line.setAlpha(0.4f);
        add(line);
        // The frame is added last so it draws over everything else.
        frame = new Image(camera,atlas,"radar_frame",Constants.BLUE, box.getCenterX(), box.getCenterY()){
            @Override
            public void update(float delta){
                super.update(delta);
                setActorPosition(camera.position.x,box.getCenterY());
            }
        };
        add(frame);

    }

    /**
     * Uses the polygon's x position, not its centre, relative to camera x.
     */
    private float getOffsetX(ImagePolygon polygon) {
        return (polygon.getX() - camera.position.x) * fRatioX;
    }

    private float getOffsetY(ImagePolygon polygon) {
        return (polygon.getY() - camera.position.y) * fRatioY;
    }

    public void update(float delta){
        for (Image image: this){
            image.update(delta);
        }
    }

    public void draw(SpriteBatch batch){
        for (Image image: this){
            image.draw(batch);
        }

    }

    Image getFrame() {
        return frame;
    }
}
