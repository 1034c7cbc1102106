/*
 * Draws a flickering exhaust flame attached to a moving DynamicPolygon. Each update while the ship
 * is alive, the flame's horizontal scale is set from the ship's x speed plus a minimum length and
 * its height from a random share of fScaleMaxY. The sign of the scale places the flame behind the
 * ship's facing, and setFlame applies the scale, position and a random alpha.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

public class Flame extends Image {

    private float fScaleX;
    private float fScaleY;
    private float fScaleMinX;
    private float fScaleMaxY;
    private DynamicPolygon originObject;
    /**
     * When true, the length and height factors come from [0, 1), so the flame can nearly vanish.
     * Otherwise they stay within [0.5, 1].
     */
    private boolean bSometimesZero;

    public Flame(DynamicCamera camera, TextureAtlas atlas, String sId, Color color,
                 float fX, float fY, float fScaleMinX, float fScaleMaxY, DynamicPolygon originObject,boolean bSometimesZero) {
        super(camera, atlas, sId, color, fX,fY);
        this.fScaleMinX = fScaleMinX;
        this.fScaleMaxY = fScaleMaxY;
        this.originObject = originObject;
        this.bSometimesZero = bSometimesZero;
        // Moves the horizontal origin to the left edge so scaling stretches from there, and a
        // negative scale extends the image leftward.
        this.setOrigin(0, getOriginY());

        fScaleX = 0;
        fScaleY = 0;
    }
    /**
     * Same as the public constructor with bSometimesZero fixed to true.
     */
    protected Flame(DynamicCamera camera, TextureAtlas atlas, String sId, Color color,
                 float fX, float fY, float fScaleMinX, float fScaleMaxY, DynamicPolygon originObject) {
        super(camera, atlas, sId, color, fX,fY);
        this.fScaleMinX = fScaleMinX;
        this.fScaleMaxY = fScaleMaxY;
        this.originObject = originObject;
        this.bSometimesZero = true;
        this.setOrigin(0, getOriginY());

        fScaleX = 0;
        fScaleY = 0;
    }



    @Override
    public void update(float fDelta) {
        // While the ship is dead the flame keeps its last scale and is not drawn.
        if(originObject.isbAlive()){
            super.update(fDelta);
            /**Changes the size of the ship fire, according to the velocity**/
            fScaleX = -originObject.getfVelocityX() *2;
            if(bSometimesZero) fScaleY = fScaleMaxY * MathUtils.random();
            else fScaleY = fScaleMaxY * MathUtils.random(0.50f, 1);
            //Flip depending on the velocity direction
            if((originObject.isbPointingRight() && originObject.getfVelocityX() < 0)||
                    (!originObject.isbPointingRight() && originObject.getfVelocityX() > 0)){
                // After this flip and the minimum-length step, the length is always |velocity|·2 +
                // fScaleMinX on the side away from the facing. For example, facing right at
                // velocity 3 with a minimum of 1: -6 stays -6 and becomes -7. Facing right at -2:
                // 4 flips to -4 and becomes -5. Both extend leftward.
                fScaleX = -fScaleX;
            }
            //Extend the fire by the minimum scale, behind a ship pointing right
            if(originObject.isbPointingRight()){
                fScaleX -= fScaleMinX;
            }else{//Extend the fire by the minimum scale, behind a ship pointing left
                fScaleX += fScaleMinX;
            }
            //Randomize the flame length
            if(bSometimesZero) fScaleX *= MathUtils.random();
            else fScaleX *= MathUtils.random(0.50f, 1);

            setFlame();
        }
    }

    public void setFlame() {
        setScale(fScaleX, fScaleY);
        // The flame is shifted by a tenth of its scale horizontally and lowered by 0.4 of its
        // height scale from the ship's centre.
        setActorPosition(originObject.getCenterX()+fScaleX*0.1f, originObject.getCenterY()-fScaleY*0.4f);
        // A new random alpha every update makes the flame flicker.
        setAlpha(MathUtils.random(0.75f, 1));
    }


    @Override
    public void draw(Batch batch) {
        if(originObject.isbAlive()){
            super.draw(batch);
        }
    }

    protected float getfScaleX() {
        return fScaleX;
    }

    protected void setfScaleX(float fScaleX) {
        this.fScaleX = fScaleX;
    }

    protected float getfScaleY() {
        return fScaleY;
    }

    protected void setfScaleY(float fScaleY) {
        this.fScaleY = fScaleY;
    }

    protected float getfScaleMaxY() {
        return fScaleMaxY;
    }

    protected float getfScaleMinX() {
        return fScaleMinX;
    }

    protected DynamicPolygon getOriginObject() {
        return originObject;
    }
}
