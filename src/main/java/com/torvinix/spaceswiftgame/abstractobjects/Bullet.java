package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.animations.DiscoAnimation;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;

/**
 * Reusable projectile tied to its ship (originObject). While dead it is invisible and rides the
 * ship's centre; firing makes it alive, and a timeout or collision returns it.
 */
public class Bullet extends ImagePolygon {

    private float fResetTimer;
    private float fScaleX;
    private float fScaleY;
    private float fScaleStepX;
    private float fScaleStepY;
    private float fVelocity;
    private float fVelocityX;
    private float fVelocityY;
    private float fResetDelay;
    private DiscoAnimation discoAnimation;
    private DynamicPolygon originObject;
    private float fOffsetY;

    public Bullet(DynamicCamera camera, TextureAtlas atlas, String sId, Color color,
                  float fX, float fY,DynamicPolygon originObject, float fScaleStepX, float fScaleStepY,
                  float fVelocity, float fResetDelay) {
        super(camera, atlas, sId, color, fX, fY);

        this.originObject = originObject;
        this.fScaleStepX = fScaleStepX;
        this.fScaleStepY = fScaleStepY;
        this.fVelocity = fVelocity;
        this.fResetDelay = fResetDelay;
        setbAlive(false);

        fVelocityX = 0;
        fVelocityY = 0;
        fResetTimer = 0;
        fScaleX = 0;
        fScaleY = 0;
        // Zero scale gives it no visible size until it is fired and grows.
        setScale(fScaleX, fScaleY);

        fOffsetY = 0;
    }

    @Override
    public void update(float fDelta) {
        super.update(fDelta);
        if(isbAlive()){
            // setDiscoAnimation must be called before the bullet is first fired.
            discoAnimation.update(fDelta);
            fResetTimer+=fDelta;
            //Reset the bullet once it has flown for the reset delay without colliding
            if(fResetTimer>=fResetDelay){
                reset();
                fResetTimer=0;
            }
            // Growth is per frame, not scaled by fDelta, and capped at 4. For example, a step of
            // 0.5 reaches 4 after 8 frames.
            fScaleX += fScaleStepX;
            if(fScaleX >= 4) fScaleX = 4;
            fScaleY += fScaleStepY;
            if(fScaleY >= 4) fScaleY = 4;
            setScale(fScaleX, fScaleY);
            // Velocity is in units per frame, so travel speed depends on frame rate.
            translate(fVelocityX, fVelocityY);
        }else{
            // fOffsetY is never changed in this class, so this follows the ship's centre.
            setActorPosition(originObject.getCenterX(), originObject.getCenterY()+fOffsetY);
        }
    }

    public void reset(){
        resetToOrigin();
    }

    /**
     * fAngle is in degrees. The ship's speed is added on an axis only when the ship moves the way
     * it points. With fVelocity 10 and ship vx 3 pointing right at angle 0, vx is 13; with vx -3
     * pointing left at angle 180, vx is -13.
     */
    public void fireTheBullet(float fAngle, float fOriginVelocityX, float fOriginVelocityY){
        setRotation(fAngle);
        //When the ship isn't moving in the direction he is pointing to, use only the fixed velocity
        if(fOriginVelocityX<0 && originObject.isbPointingRight()
                || fOriginVelocityX>0 && !originObject.isbPointingRight()){
            fVelocityX = MathUtils.cosDeg(fAngle)*fVelocity;
        //If pointing in the direction of the ship velocity, increase the bullet velocity
        }else if(fOriginVelocityX>0 && originObject.isbPointingRight()){
            fVelocityX = MathUtils.cosDeg(fAngle)*(fVelocity + fOriginVelocityX);
        //If pointing in the negative direction of the ship velocity, increase the bullet velocity
        }else if(fOriginVelocityX<0 && !originObject.isbPointingRight()){
            fVelocityX = MathUtils.cosDeg(fAngle)*(fVelocity - fOriginVelocityX);
        }else{
            fVelocityX = MathUtils.cosDeg(fAngle)*fVelocity;
        }

        //When the ship isn't moving in the direction he is pointing to, use only the fixed velocity
        if(fOriginVelocityY<0 && originObject.isbPointingUp()
                || fOriginVelocityY>0 && !originObject.isbPointingUp()){
            fVelocityY = MathUtils.sinDeg(fAngle)*fVelocity;
        //If pointing in the direction of the ship velocity, increase the bullet velocity
        }else if(fOriginVelocityY>0 && originObject.isbPointingUp()){
            fVelocityY = MathUtils.sinDeg(fAngle)*(fVelocity + fOriginVelocityY);
        //If pointing in the negative direction of the ship velocity, increase the bullet velocity
        }else if(fOriginVelocityY<0 && !originObject.isbPointingUp()){
            fVelocityY = MathUtils.sinDeg(fAngle)*(fVelocity - fOriginVelocityY);
        }else{
            fVelocityY = MathUtils.sinDeg(fAngle)*fVelocity;
        }

        setbAlive(true);
    }

    @Override
    public void draw(Batch batch) {
        if(isbAlive()){
            super.draw(batch);
        }
    }

    protected void resetToOrigin(){
        fResetTimer = 0;
        fScaleX = 0;
        fScaleY = 0;
        setbAlive(false);
        setScale(fScaleX, fScaleY);
        // Returns to the ship centre, where the idle branch of update keeps it until the next
        // shot.
        setActorPosition(originObject.getCenterX(), originObject.getCenterY());
    }

    @Override
    public void onCollision(ImagePolygon object2, float fAngle) {
        // Any id containing "bullet" is ignored, so bullets never cancel each other; any other
        // non-null object recycles this one.
        if(object2!=null && !object2.getsId().contains("bullet")){
            resetToOrigin();
        }
    }

    public void setDiscoAnimation(DiscoAnimation discoAnimation) {
        this.discoAnimation = discoAnimation;
    }
}
