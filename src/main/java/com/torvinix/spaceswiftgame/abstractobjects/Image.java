/*
 * A libGDX Sprite cut from an atlas region or a texture and handled by its centre point. It keeps
 * the width and height measured at construction, and each update it records whether it overlaps
 * the camera's horizontal view before letting the camera reposition it. Subclasses build their
 * motion on setActorPosition, the centre getters and update.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class Image extends Sprite {
    DynamicCamera camera;
    private float fWidth;
    private float fHeight;
    private String sId; //atlas region name
    private Color color;

    /**
     * Set by checkIfOnScreen on each update and read through isbOnScreen.
     */
    private boolean bOnScreen;

    public Image(DynamicCamera camera, TextureAtlas atlas, String sId, Color color, float fX, float fY) {
        this.camera = camera;
        this.sId = sId;
        this.color = color;
        set(new Sprite(atlas.findRegion(sId)));
        setScale(Constants.SCALE);
        setColor(color.r, color.g, color.b, color.a);
        // Scaled size is cached here. Later setScale calls change the drawn size but not fWidth or
        // fHeight.
        fWidth = getWidth()*getScaleX();
        fHeight = getHeight()*getScaleY();
        setActorPosition(fX, fY);
    }

    public Image(DynamicCamera camera, TextureAtlas atlas, String sId, Color color, float fX, float fY, float fScaleX, float fScaleY) {
        this.camera = camera;
        this.sId = sId;
        this.color = color;
        set(new Sprite(atlas.findRegion(sId)));
        setScale(fScaleX, fScaleY);
        // The sprite's alpha is forced to 1, while the stored color keeps its own alpha.
        setColor(color.r, color.g, color.b, 1);
        fWidth = getWidth()*getScaleX();
        fHeight = getHeight()*getScaleY();
        setActorPosition(fX, fY);
    }

    /**
     * Leaves sId and the stored color unset, so getsId and getColor return null for these images.
     */
    public Image(DynamicCamera camera, Texture texture, float fX, float fY) {
        super(texture);
        this.camera = camera;
        setScale(Constants.SCALE);
        fWidth = getWidth()*getScaleX();
        fHeight = getHeight()*getScaleY();
        setActorPosition(fX, fY);
    }

    public void setActorPosition(float fX, float fY){
        // setPosition places the bottom-left corner, so subtracting half the unscaled size centres
        // the sprite on (fX, fY). Scaling happens around the origin and does not shift this.
        setPosition(fX - getWidth()/2, fY- getHeight()/2);
    }

    public float getCenterX(){
        return getX()+getWidth()/2;
    }

    public float getCenterY(){
        return getY()+getHeight()/2;
    }

    public void update(float fDelta){
        // Visibility is measured before the camera repositions the image.
        checkIfOnScreen();
        repositionObject();
    }

    public void repositionObject() {
        this.camera.repositionImage(this);
    }

    void checkIfOnScreen(){
        // Only horizontal overlap with the zoomed view counts. For example, with the camera at x
        // 400, width 800 and zoom 1 the view spans 0 to 800, so an image centred at 820 with width
        // 50 has its left edge at 795 and counts as on screen. A switched camera marks every image
        // on screen.
        bOnScreen = getCenterX() - getfWidth()/2 <= camera.position.x + (camera.viewportWidth/2 * camera.zoom) &&
                    getCenterX() + getfWidth()/2 >= camera.position.x - (camera.viewportWidth/2 * camera.zoom) ||
                    camera.isbSwitched();
    }

    public float getfWidth() {
        return fWidth;
    }

    public float getfHeight() {
        return fHeight;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);
    }

    public DynamicCamera getCamera() {
        return camera;
    }

    public void setCamera(DynamicCamera camera) {
        this.camera = camera;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    @Override
    public Color getColor() {
        // Returns the stored color, not the sprite's current tint.
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
        super.setColor(color);
    }

    public boolean isbOnScreen() {
        return bOnScreen;
    }
}
