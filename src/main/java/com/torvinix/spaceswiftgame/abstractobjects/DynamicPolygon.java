/*
 * Moves a sprite toward a destination point or lets it coast to a stop, one velocity step per
 * update. update first asks checkIfInterested whether to steer. If so, updateWhenInterested sets
 * the facing and flip from the destination and then adjusts each velocity. If not,
 * updateWhenNotInterested brakes both axes toward zero. move then applies the velocities and
 * rotation and undoes vertical steps that reach the height limits. Velocities and accelerations
 * are applied once per call and never scaled by fDelta.
 */
package com.torvinix.spaceswiftgame.abstractobjects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class DynamicPolygon extends ImagePolygon {

    private float fVelocityX;
    private float fVelocityY;
    private float fVelocityMax;
    private float fAcceleration;
    private float fRotation;
    /**
     * Target that steering heads for. It starts at the spawn point.
     */
    private Vector2 vDestination;
    private boolean bPointingRight;
    private boolean bPointingUp;
    /**
     * bSwitched is true only for an update in which the horizontal facing flipped.
     */
    private boolean bInterested;
    private boolean bSwitched;

    public DynamicPolygon(DynamicCamera camera, TextureAtlas atlas, String sId, Color color, float fX, float fY, float fVelocityMax, float fAcceleration) {
        super(camera, atlas, sId, color, fX, fY);
        this.fVelocityMax = fVelocityMax;
        this.fAcceleration = fAcceleration;
        fVelocityX = 0;
        fVelocityY = 0;
        fRotation=0;
        vDestination = new Vector2(fX, fY);
        bPointingRight = true;
        bPointingUp = true;
        bInterested = false;
        bSwitched = false;
        // Starts dead, so update does nothing until setbAlive(true).
        setbAlive(false);
    }

    /**updates the object position, if the object is alive, taking the velocities into account**/
    @Override
    public void update(float fDelta) {
        // Dead objects skip everything, including the camera repositioning done in super.update.
        if(isbAlive()){
            super.update(fDelta);
            checkIfInterested(fDelta);
            if(bInterested) updateWhenInterested(fDelta);
            else updateWhenNotInterested(fDelta);
            move();
        }
    }
    /**Checks if user interaction should be interpretated and if the object is controllable.**/
    public void checkIfInterested(float fDelta) {
        // The base version clears both flags on every update, so a value set through
        // setbInterested is overwritten before it is read. A plain instance always takes the
        // braking path, and only an override of this method can make updateWhenInterested run.
        bInterested = false;
        bSwitched = false;
    }

    /**
     * Empty hook, called whenever the horizontal facing flips.
     */
    public void playSwitchSound() {

    }

    /**Checks direction of the object and when switched orientation, plays the switch sound effect**/
    public void updateWhenInterested(float fDelta) {
        // When the destination x equals the centre x, neither branch runs and the facing and flip
        // stay as they are.
        if(vDestination.x > getCenterX()){
            if(!bPointingRight) {
                playSwitchSound();
                bSwitched = true;
            }
            bPointingRight = true;
            setFlip(false, false);
        }else if(vDestination.x < getCenterX()){
            if(bPointingRight) {
                playSwitchSound();
                bSwitched = true;
            }
            bPointingRight = false;
            setFlip(true, false);
        }
        // The vertical facing only steers. It plays no sound and sets no flip or bSwitched.
        if(vDestination.y > getCenterY()){
            bPointingUp = true;
        }else if(vDestination.y < getCenterY()){
            bPointingUp = false;
        }
        setXVelocity(fDelta);
        setYVelocity(fDelta);
    }

    public void setXVelocity(float fDelta){
        /**Decelerates when too close to destination (in order to smoothly arrive)**/
        if(objectToDestinationDistanceX()/ velocityXPositive() >= velocityXPositive()/ fAcceleration){
            // Pushes toward the facing side by one fAcceleration, but only while under the cap on
            // that side.
            if(bPointingRight && fVelocityX < fVelocityMax) fVelocityX += fAcceleration;
            else if(!bPointingRight && fVelocityX > -fVelocityMax) fVelocityX -= fAcceleration;
        }else{
            if(fVelocityX > 0) fVelocityX -= fAcceleration;
            else if(fVelocityX < 0) fVelocityX+=fAcceleration;
        }
        //Prevent the velocity from overshooting its maximum
        if (fVelocityX > fVelocityMax) fVelocityX = fVelocityMax;
        // The cap is applied after the step, so a step that overshoots fVelocityMax is cut back to
        // exactly ±fVelocityMax.
        if (fVelocityX <= -fVelocityMax) fVelocityX = -fVelocityMax;
    }
    public void setYVelocity(float fDelta){
        //Vertical acceleration is twice the horizontal one
        if(objectToDestinationDistanceY()/ velocityYPositive() >= 2*velocityYPositive()/ fAcceleration){
            if(bPointingUp && fVelocityY < fVelocityMax) fVelocityY += 2*fAcceleration;
            else if(!bPointingUp && fVelocityY > -fVelocityMax) fVelocityY-=2*fAcceleration;
        }else {
            if(fVelocityY > 0) fVelocityY -= 2*fAcceleration;
            else if(fVelocityY < 0) fVelocityY += 2*fAcceleration;
        }
        //Prevent the velocity from overshooting its maximum
        if (fVelocityY > fVelocityMax) fVelocityY = fVelocityMax;
        if (fVelocityY <= -fVelocityMax) fVelocityY = -fVelocityMax;
    }
    /**
     * Absolute value of the horizontal velocity, used as the speed in the braking test.
     */
    private float velocityXPositive() {
        if (fVelocityX > 0) return fVelocityX;
        else if (fVelocityX < 0) return -fVelocityX;
        else return 0;
    }

    private float velocityYPositive(){
        if (fVelocityY>0) return fVelocityY;
        else if(fVelocityY<0) return -fVelocityY;
        else return 0;
    }

    /**
     * Absolute horizontal gap between the centre and the destination.
     */
    public float objectToDestinationDistanceX(){
        float fValue = vDestination.x - getCenterX();
        if(fValue < 0){
            fValue = -fValue;
        }
        return fValue;
    }

    public float objectToDestinationDistanceY(){
        float fValue = vDestination.y-getCenterY();
        if(fValue < 0){
            fValue = -fValue;
        }
        return fValue;
    }

    /**Decelerates to 0 velocity**/
    public void updateWhenNotInterested(float fDelta) {
        // Each axis loses one fAcceleration per call and is clamped at 0 so it never reverses. For
        // example, 0.5 with acceleration 1 would become -0.5, and is set to 0.
        if(fVelocityX > 0){
            fVelocityX-=fAcceleration;
            if(fVelocityX<=0) fVelocityX=0;
        }else if(fVelocityX < 0){
            fVelocityX+=fAcceleration;
            if(fVelocityX>=0)fVelocityX=0;
        }
        if(fVelocityY > 0){
            fVelocityY-=fAcceleration;
            if(fVelocityY<=0) fVelocityY=0;
        }else if(fVelocityY < 0){
            fVelocityY+=fAcceleration;
            if(fVelocityY>=0)fVelocityY=0;
        }
    }

    public void keepInScreenHeight(){
        /**Undoes the vertical movement when the object reaches the screen height limits**/
        if(getCenterY()-getfHeight()/2<=Constants.MIN_Y || getCenterY() + getfHeight()/2>=Constants.MAX_Y){
            this.translate(0, -fVelocityY);
        }
    }
    /**Moves the object and rotates the object**/
    public void move(){
        //Moves the object, add the velocity to the position
        translate(fVelocityX, fVelocityY);
        //Rotates the object, add the rotation to the original rotation
        rotate(fRotation);
        //If it goes outside of the screen height, move it back
        keepInScreenHeight();

    }

    /**
     * Returns the live vector, not a copy.
     */
    public Vector2 getvDestination() {
        return vDestination;
    }

    public void setvDestination(Vector2 vDestination) {
        // Stores the caller's vector itself, so later changes to it move the target.
        this.vDestination = vDestination;
    }

    public void setbInterested(boolean bInterested) {
        this.bInterested = bInterested;
    }

    public boolean isbInterested() {
        return bInterested;
    }

    public boolean isbPointingRight() {
        return bPointingRight;
    }

    public void setbPointingRight(boolean bPointingRight) {
        this.bPointingRight = bPointingRight;
    }

    public boolean isbPointingUp() {
        return bPointingUp;
    }

    public void setbPointingUp(boolean bPointingUp) {
        this.bPointingUp = bPointingUp;
    }

    public float getfVelocityX() {
        return fVelocityX;
    }

    public float getfVelocityMax() {
        return fVelocityMax;
    }

    public float getfVelocityY() {
        return fVelocityY;
    }

    public void setfVelocityY(float fVelocityY) {
        this.fVelocityY = fVelocityY;
    }

    public float getfAcceleration() {
        return fAcceleration;
    }

    public void setfVelocityX(float fVelocityX) {
        this.fVelocityX = fVelocityX;
    }

    /**
     * Degrees added to the sprite's rotation on every move call, not an absolute angle.
     */
    public void setfRotation(float fRotation) {
        this.fRotation = fRotation;
    }

    public boolean isbSwitched() {
        return bSwitched;
    }

    public void setfVelocityMax(float fVelocityMax) {
        this.fVelocityMax = fVelocityMax;
    }

    public void setbSwitched(boolean bSwitched) {
        this.bSwitched = bSwitched;
    }
}
