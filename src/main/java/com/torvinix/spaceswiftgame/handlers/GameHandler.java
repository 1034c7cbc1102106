/*
 * Holds the state of a run (score, level, bonus points, active enemy and crab counts, pause and
 * game-over flags) and plays the game's sounds through one shared volume factor. The constructor
 * fetches every sound from app.assetManager, so those files must be loaded there before a
 * GameHandler is built. Most play methods stop earlier instances of their sound, start a new one
 * at fSoundMuteFactor and give it a random pitch from 0.8 to 1.2. Score, sign-in, leaderboard and
 * volume calls go to app.androidHandler. restartLevel and goToMainMenu stop sounds and reset state
 * before app changes screen.
 */
package com.torvinix.spaceswiftgame.handlers;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.torvinix.spaceswiftgame.App;

public class GameHandler {

    //App's connection
    private final App app;

    //Game state
    private int iScore, iBonusSum;
    private boolean bGameOver, bPause;

    //Level
    private int iLevel, iBonusPoints;
    private int iActiveEnemies, iActiveCrabs;

    //Music and SFX
    private float fEngineSound, fSoundMuteFactor;
    /**
     * Sound instance ids: lEngineId is the looping engine sound that setfEngineSound adjusts, and
     * lPlayerShot is the last player shot, which playPlayerShootingSound stops before the next
     * one.
     */
    private long lEngineId, lPlayerShot;
    private Sound player_shooting_sound, player_flying_sound, player_switch_sound, player_explosion_sound,
                  player_hit_sound, enemy_shooting_sound, enemy_switch_sound, enemy_explosion_sound,
                  enemy_init_sound, meteorite_explosion_sound, health_sound, next_wave, button_click,
                  launch_sound, crystal_sound, fail_sound, alert_sound, go_sound, load_sound;

    public GameHandler(App app) {
        this.app = app;
        resetValues();
        // Volume starts at 0, so every sound plays silent until setfSoundMuteFactor is called;
        // resetValues does not touch it, so the chosen volume survives restarts.
        fSoundMuteFactor = 0f;
        fEngineSound = 0f;
        loadSounds();
    }

    /**
     * libGDX's AssetManager.get throws when a path has not been loaded, so loading of all these
     * files must be finished before this runs.
     */
    public void loadSounds() {
        player_shooting_sound = app.assetManager.get("sounds/player_shoot_sound.ogg", Sound.class);
        player_flying_sound = app.assetManager.get("sounds/player_flying_sound.ogg", Sound.class);
        player_switch_sound = app.assetManager.get("sounds/player_switch_sound.ogg", Sound.class);
        player_explosion_sound = app.assetManager.get("sounds/player_explosion_sound.ogg", Sound.class);
        player_hit_sound = app.assetManager.get("sounds/player_hit_sound.ogg", Sound.class);

        enemy_shooting_sound = app.assetManager.get("sounds/enemy_shoot_sound.ogg", Sound.class);
        enemy_switch_sound = app.assetManager.get("sounds/enemy_switch_sound.ogg", Sound.class);
        enemy_explosion_sound = app.assetManager.get("sounds/enemy_explosion_sound.ogg", Sound.class);
        enemy_init_sound = app.assetManager.get("sounds/enemy_init_sound.ogg", Sound.class);

        meteorite_explosion_sound = app.assetManager.get("sounds/meteorite_explosion_sound.ogg", Sound.class);
        health_sound = app.assetManager.get("sounds/health_sound.ogg", Sound.class);
        next_wave = app.assetManager.get("sounds/next_wave.ogg", Sound.class);
        button_click = app.assetManager.get("sounds/click_button_sound.ogg", Sound.class);
        alert_sound = app.assetManager.get("sounds/alert_sound.ogg", Sound.class);
        launch_sound = app.assetManager.get("sounds/launch_sound.ogg", Sound.class);
        crystal_sound = app.assetManager.get("sounds/crystal_sound.ogg", Sound.class);
        fail_sound = app.assetManager.get("sounds/fail_sound.ogg", Sound.class);
        go_sound = app.assetManager.get("sounds/go_button_sound.ogg", Sound.class);
        load_sound = app.assetManager.get("sounds/load_sound.ogg", Sound.class);
    }

    /**
     * Puts a new run at level 1 with score 0, 500 points per bonus, no collected bonus and no
     * active enemies or crabs.
     */
    private void resetValues() {
        bGameOver = false;
        bPause = false;
        iLevel = 1;
        iScore = 0;
        iBonusPoints = 500;
        iBonusSum = 0;
        iActiveEnemies = 0;
        iActiveCrabs = 0;
    }

    /**
     * Sound.stop() halts every playing instance of a sound; go_sound and load_sound are not in
     * this list, so they keep playing.
     */
    public void stopAllSounds() {
        player_shooting_sound.stop();
        player_flying_sound.stop();
        player_switch_sound.stop();
        player_explosion_sound.stop();
        player_hit_sound.stop();
        enemy_shooting_sound.stop();
        enemy_switch_sound.stop();
        enemy_explosion_sound.stop();
        enemy_init_sound.stop();
        meteorite_explosion_sound.stop();
        health_sound.stop();
        next_wave.stop();
        button_click.stop();
        launch_sound.stop();
        crystal_sound.stop();
        fail_sound.stop();
        alert_sound.stop();
    }

    /**
     * Stopping first keeps a single instance of this sound; play returns the new instance's id,
     * which setPitch needs so that only that instance gets the random pitch. The play methods
     * below follow the same pattern.
     */
    public void playGoSound() {
        go_sound.stop();
        long lId = go_sound.play(fSoundMuteFactor);
        go_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playLoadSound() {
        load_sound.stop();
        long lId = load_sound.play(fSoundMuteFactor);
        load_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playAlertSound() {
        alert_sound.stop();
        long lId = alert_sound.play(fSoundMuteFactor);
        alert_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playCrystalSound() {
        crystal_sound.stop();
        long lId = crystal_sound.play(fSoundMuteFactor);
        crystal_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    /**
     * Also cuts off the crystal sound before the launch sound starts.
     */
    public void playLaunchSound() {
        crystal_sound.stop();
        launch_sound.stop();
        long lId = launch_sound.play(fSoundMuteFactor);
        launch_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playButtonClickSound() {
        button_click.stop();
        long lId = button_click.play(fSoundMuteFactor);
        button_click.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playFailSound() {
        fail_sound.stop();
        long lId = fail_sound.play(fSoundMuteFactor);
        fail_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playNextWaveSound() {
        next_wave.stop();
        long lId = next_wave.play(fSoundMuteFactor);
        next_wave.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playHealthSound() {
        health_sound.stop();
        long lId = health_sound.play(fSoundMuteFactor);
        health_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    /**
     * Unlike the others this does not stop earlier instances, so several meteorite explosions can
     * overlap.
     */
    public void playMeteoriteExplosionSound() {
        long lId = meteorite_explosion_sound.play(fSoundMuteFactor);
        meteorite_explosion_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playEnemyShootingSound() {
        enemy_shooting_sound.stop();
        long lId = enemy_shooting_sound.play(fSoundMuteFactor);
        enemy_shooting_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playEnemySwitchSound() {
        enemy_switch_sound.stop();
        long lId = enemy_switch_sound.play(fSoundMuteFactor);
        enemy_switch_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playEnemyInitSound() {
        enemy_init_sound.stop();
        long lId = enemy_init_sound.play(fSoundMuteFactor);
        enemy_init_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void stopEnemySwitchSound() {
        enemy_switch_sound.stop();
    }

    public void playEnemyExplosionSound() {
        enemy_explosion_sound.stop();
        long lId = enemy_explosion_sound.play(fSoundMuteFactor);
        enemy_explosion_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    /**
     * The loop's id is kept so setfEngineSound can change its volume later; fEngineSound stays 0
     * in this class, so the loop starts silent until then.
     */
    public void loopPlayerFlyingSound() {
        lEngineId = player_flying_sound.loop(fSoundMuteFactor*fEngineSound*2f);
    }

    public void stopPlayerFlyingSound() {
        player_flying_sound.stop();
    }

    /**
     * Stops only the previous shot by its id rather than every instance, then plays the new shot
     * and keeps its id.
     */
    public void playPlayerShootingSound() {
        player_shooting_sound.stop(lPlayerShot);
        lPlayerShot = player_shooting_sound.play(fSoundMuteFactor);
        player_shooting_sound.setPitch(lPlayerShot, MathUtils.random(0.8f,1.2f));
    }

    public void playPlayerSwitchSound() {
        player_switch_sound.stop();
        long lId = player_switch_sound.play(fSoundMuteFactor);
        player_switch_sound.setPitch(lId, MathUtils.random(0.8f,1.2f));
    }

    public void playPlayerHitSound() {
        player_hit_sound.stop();
        long lId = player_hit_sound.play(fSoundMuteFactor);
        player_hit_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    public void playPlayerExplosionSound() {
        player_explosion_sound.stop();
        long lId = player_explosion_sound.play(fSoundMuteFactor);
        player_explosion_sound.setPitch(lId, MathUtils.random(0.8f, 1.2f));
    }

    /**
     * Sets the engine loop's volume from speed rather than storing fEngineSound: the absolute
     * speed is capped at 1 and scaled by half the volume factor, e.g. speed -0.6 with factor 0.8
     * gives 0.6*0.8/2 = 0.24. loopPlayerFlyingSound must have run first so lEngineId names the
     * loop.
     */
    public void setfEngineSound(float fSpeed) {
        if(fSpeed < 0)   fSpeed = -fSpeed;
        if(fSpeed > 1)  fSpeed = 1;
        player_flying_sound.setVolume(lEngineId, fSpeed*fSoundMuteFactor/2f);
    }

    /**
     * Sounds are stopped and values reset before the screen changes, so the new play screen starts
     * from a fresh level-1 state.
     */
    public void restartLevel() {
        stopAllSounds();
        resetValues();
        app.goToPlayScreen();
    }

    public void goToMainMenu() {
        stopAllSounds();
        resetValues();
        app.goToMainMenu();
    }

    /**
     * Sends the current score, so it has to be called before a restart or menu change resets
     * iScore to 0.
     */
    public void submitScore() {  app.androidHandler.submitScoreToLeaderboards(iScore);  }

    public void signIn() {  app.androidHandler.signIn();  }

    public boolean isConnected() {  return app.androidHandler.isConnected();  }

    public void saveHighScore() {  app.androidHandler.saveHighScore(iScore);  }

    /**
     * Returns the volume on the 0 to 10 scale that setfSoundMuteFactor takes, e.g. a factor of 0.7
     * gives 7.
     */
    public float getfSoundMuteFactor() {  return fSoundMuteFactor*10;  }

    /**
     * fVol is on a 0 to 10 scale: the platform gets it truncated to an int, while the factor keeps
     * the fraction and is capped only at the top, e.g. 7.9 sends 7 and stores 0.79, and 15 sends
     * 15 and stores 1.
     */
    public void setfSoundMuteFactor(float fVol) {
        app.androidHandler.setSoundVolume((int)fVol);
        fSoundMuteFactor = fVol/10f;
        if(fSoundMuteFactor > 1)    fSoundMuteFactor = 1;
    }

    public void showLeaderboard() {  app.androidHandler.showLeaderboards();  }

    public int getiSigned() {return app.iSigned;}

    public boolean isbGameOver() {  return bGameOver;  }

    public void setbGameOver(boolean bGameOver) {   this.bGameOver = bGameOver;  }

    public boolean isbPause() {  return bPause;   }

    public void setbPause(boolean bPause) {   this.bPause = bPause;  }

    public int getiScore() {    return iScore;  }

    public void setiScore(int iScore) { this.iScore = iScore;  }

    public int getiActiveEnemies() {    return iActiveEnemies;  }

    public void setiActiveEnemies(int iActiveEnemies) {  this.iActiveEnemies = iActiveEnemies;  }

    public int getiActiveCrabs() {    return iActiveCrabs;  }

    public void setiActiveCrabs(int iActiveCrabs) {  this.iActiveCrabs = iActiveCrabs;  }

    public int getiBonusPoints() {    return iBonusPoints;  }

    public void setiBonusPoints(int iBonusPoints) {   this.iBonusPoints = iBonusPoints;  }

    public int getiLevel() {    return iLevel;  }

    public void setiLevel(int iLevel) {  this.iLevel = iLevel;  }

    /**
     * Adds the current per-bonus value to the running total, e.g. two calls at 500 give 1000.
     */
    public void updateBonusSum() {  iBonusSum += iBonusPoints;  }

    public int getiBonusSum() {    return iBonusSum;    }
}
