/*
 * Builds the game-over popup on top of PopUp by dropping the inherited close button and top frame,
 * then adding a score label, menu and replay buttons, an optional records button and a connect
 * hint. Each added actor overrides update to reposition itself only while the popup is not hidden.
 * Each overrides draw so it shows only when the popup is also centred. Positions are chained:
 * score follows the background, menu sits below score, and replay and records take menu's Y.
 */
package com.torvinix.spaceswiftgame.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.torvinix.spaceswiftgame.abstractobjects.Image;
import com.torvinix.spaceswiftgame.camera.DynamicCamera;
import com.torvinix.spaceswiftgame.constants.Constants;
import com.torvinix.spaceswiftgame.handlers.GameHandler;

class GameOverPopUp extends PopUp {

	private Image score;
	private PopUpImage connectInfo;
	
	
	GameOverPopUp(final GameHandler gameHandler, DynamicCamera camera, TextureAtlas atlas, String regionName, float fCenterX, float fCenterY) {
		super(camera, atlas, regionName, fCenterX, fCenterY);
		
		
		// Close button and top frame are removed
		getActors().removeValue(getClose(), true);
		// The close button is held in both the actor and button lists, so it is taken out of each.
		getButtons().removeValue(getClose(), true);
		
		getActors().removeValue(getFrameTop(), true);
		
		
		// Score text
		score = new Image(camera, atlas, "score", Constants.RED, getBackground().getCenterX(), getBackground().getCenterY()) {
			@Override
			public void update(float fElapsedTime) {
				if (GameOverPopUp.this.isNotbHidden()) {
					// Re-anchored on every update, so the label follows the background wherever
					// the popup moves.
					setActorPosition(GameOverPopUp.this.getBackground().getCenterX() - getfWidth()/2, GameOverPopUp.this.getBackground().getCenterY() + getfHeight());
				}	
			}
			
			@Override
			public void draw(Batch batch) {
				// Drawing waits for isbCentered(), so the content stays invisible while the popup
				// is still moving into place.
				if (GameOverPopUp.this.isNotbHidden() && GameOverPopUp.this.isbCentered()) {
					super.draw(batch);
				}
			}
		};
		
		getActors().add(score);
		
		
		
		// Menu button
		final Button menuButton = new Button(camera, atlas, "menu", Constants.ORANGE, getBackground().getCenterX(), getBackground().getCenterY(), getBackground().getCenterX(), getBackground().getCenterY(), 0.10f) {
			@Override
			public void update(float fElapsedTime) {
				if (GameOverPopUp.this.isNotbHidden()) {
					// Button's own easing runs first, but the fixed setActorPosition right after
					// it decides where the button ends up.
					super.update(fElapsedTime);
					// With getiSigned() equal to 2 there are three buttons at -100, 0 and +100.
					// Otherwise two at -50 and +50.
					if (gameHandler.getiSigned() == 2) {
						// Y is the score's centre minus this button's height and an 8-unit gap,
						// which puts the row just below the score.
						setActorPosition(GameOverPopUp.this.getBackground().getCenterX() + 100, score.getCenterY() - getfHeight() - 8);
					} else {
						setActorPosition(GameOverPopUp.this.getBackground().getCenterX() + 50, score.getCenterY() - getfHeight() - 8);
					}
				}
			}
			
			@Override
			public void draw(Batch batch) {
				if (GameOverPopUp.this.isNotbHidden() && GameOverPopUp.this.isbCentered()) {
					super.draw(batch);
				}
			}
		};
		
		getActors().add(menuButton);
		getButtons().add(menuButton);
				
		
		// Replay button
		final Button replayButton = new Button(camera, atlas, "replay", Constants.ORANGE, getBackground().getCenterX(), getBackground().getCenterY(), getBackground().getCenterX(), getBackground().getCenterY(), 0.10f) {
			@Override
			public void update(float fElapsedTime) {
				if (GameOverPopUp.this.isNotbHidden()) {
					super.update(fElapsedTime);
					if (gameHandler.getiSigned() == 2) {
						// Replay takes the middle slot in the three-button layout, or the left
						// slot at -50 when there are two.
						setActorPosition(GameOverPopUp.this.getBackground().getCenterX(), menuButton.getCenterY());
					} else {
						setActorPosition(GameOverPopUp.this.getBackground().getCenterX() - 50, menuButton.getCenterY());
					}
					
				}
			}
			
			@Override
			public void draw(Batch batch) {
				if (GameOverPopUp.this.isNotbHidden() && GameOverPopUp.this.isbCentered()) {
					super.draw(batch);
				}
			}
		};	
		
		getActors().add(replayButton);
		getButtons().add(replayButton);
		
		// Checked once at construction, while the button layout re-checks getiSigned() every update.
		if (gameHandler.getiSigned() == 2) {
			// Records button
			Button recordsButton = new Button(camera, atlas, "records", Constants.ORANGE, getBackground().getCenterX(), getBackground().getCenterY(), getBackground().getCenterX(), getBackground().getCenterY(), 0.10f) {
				@Override
				public void update(float fElapsedTime) {
					if (GameOverPopUp.this.isNotbHidden()) {
						super.update(fElapsedTime);
						// Records always takes the left slot at -100. It exists only if
						// getiSigned() was 2 when the popup was built.
						setActorPosition(GameOverPopUp.this.getBackground().getCenterX() - 100, menuButton.getCenterY());
					}
				}
				
				@Override
				public void draw(Batch batch) {
					if (GameOverPopUp.this.isNotbHidden() && GameOverPopUp.this.isbCentered()) {
						super.draw(batch);
					}
				}
			};
			
			
			getActors().add(recordsButton);
			getButtons().add(recordsButton);
		}
		
		// The hint starts at 400,108 and is placed again on every update.
		connectInfo = new PopUpImage(camera, atlas, "connect", Constants.YELLOW, 400, 108, 3f) {
			@Override
			public void update(float fElapsedTime) {
				if (GameOverPopUp.this.isNotbHidden()) {
					super.update(fElapsedTime);
					// X follows the camera, so the hint stays horizontally centred on screen at a
					// fixed height of 108.
					setActorPosition(camera.position.x, 108);
				}
			}
			
			@Override
			public void draw(Batch batch) {
				if (GameOverPopUp.this.isNotbHidden() && GameOverPopUp.this.isbCentered()) {
					super.draw(batch);
				}
			}
		};
		
		getActors().add(connectInfo);
	}


	Image getScore() {
		return score;
	}

	
	PopUpImage getConnectInfo() {
		return connectInfo;
	}
	
}
