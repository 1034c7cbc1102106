/*
 * Declares the platform services the game calls: leaderboards and sign-in, high-score saving, ads,
 * app rating, sharing and sound volume.
 */
package com.torvinix.spaceswiftgame.handlers;

public interface AndroidHandler {
    void submitScoreToLeaderboards(int iScore);
    void signIn();
    void signOut();
    boolean isConnected();
    void saveHighScore(int iScore);
    void showLeaderboards();
    void showAds();
    void initAds();
    void rateApp();
    void share();
    void setSoundVolume(int iVol);
}
