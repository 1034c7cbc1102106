/*
 * Screen transition: an image centred on the camera whose vertical scale changes by fStep times
 * GHEIGHT/GWIDTH on each update, with two thin bars that follow its top and bottom edges. It
 * neither updates nor draws until start(). Once the vertical scale reaches 0 or below, or 528 or
 * above, it calls done() and stops.
 */
package com.torvinix.spaceswiftgame.animations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;

public class Transition extends Image {

	private float fStep;
	private float fScaleX;
	private float fScaleY;
	private boolean bAct;
	private Image frameTop;
	private Image frameBot;

	public Transition(DynamicCamera camera, TextureAtlas atlas, String szImageName, Color color, float startX, float startY, float scaleX,
			float scaleY, float scaleStep) {
		super(camera, atlas, szImageName, color, startX, startY, scaleX, scaleY);		
		fStep = scaleStep;
		fScaleX = getScaleX();
		fScaleY = getScaleY();
		bAct = false;
		// Each bar is the particle image scaled GWIDTH wide and 4 high. Its update re-reads the
		// parent's centre and scaled height, so it stays on that edge.
		frameTop = new Image(camera, atlas, "particle", Constants.BLUE, startX, getCenterY()+getfHeight()/2, Constants.GWIDTH, 4){
			public void update(float delta){
				super.update(delta);
				setActorPosition(Transition.this.getCenterX(), Transition.this.getCenterY()+Transition.this.getHeight()*Transition.this.getScaleY()/2);
			}
		};
		
		frameBot = new Image(camera, atlas, "particle", Constants.BLUE, startX, getCenterY()-getfHeight()/2, Constants.GWIDTH, 4){
			public void update(float delta){
				super.update(delta);
				setActorPosition(Transition.this.getCenterX(), Transition.this.getCenterY()-Transition.this.getHeight()*Transition.this.getScaleY()/2);
			}
		};
	}

	@Override
	public void update(float delta) {
		if (bAct) {
			super.update(delta);
			
			fScaleY += fStep * Constants.GHEIGHT/Constants.GWIDTH;
			setScale(fScaleX, fScaleY);
			setActorPosition(getCamera().position.x, getCamera().position.y);
			frameTop.update(delta);
			frameBot.update(delta);
			
			// when transition is done - act
			if (fScaleY <= 0 || fScaleY >= 528) {
				done();
				bAct = false;
			}
		}
	}
	
	public void start(){
		bAct = true;
	}

	@Override
	public void draw(Batch batch) {
		if (bAct) {
			super.draw(batch);
			frameTop.draw(batch);
			frameBot.draw(batch);
		}
	}
	
	/**
	 * Empty here; subclasses may override it to act when the transition finishes.
	 */
	public void done(){}
}
