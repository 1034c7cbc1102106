// Stand-in for the phone's platform services, which cannot be had on this machine: Play Games
// sign-in and leaderboards, ads, store rating and sharing. Each call prints one line; the volume,
// the sign-in state and the best scores are kept in java.util.prefs between runs.
package com.torvinix.spaceswiftgame.handlers;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.prefs.Preferences;

public class DesktopHandler implements AndroidHandler {

    private final Preferences prefs;

    public DesktopHandler(Preferences prefs) {
        this.prefs = prefs;
    }

    /**
     * The volume kept by the last setSoundVolume, 10 when none is kept.
     */
    public int getSoundVolume() {  return prefs.getInt("soundVolume", 10);  }

    public boolean isSignedIn() {  return prefs.getBoolean("signedIn", false);  }

    @Override
    public void submitScoreToLeaderboards(int iScore) {
        System.out.println("submitScoreToLeaderboards: " + iScore + " (best submitted " + keepBest("bestSubmitted", iScore) + ")");
    }

    @Override
    public void signIn() {
        prefs.putBoolean("signedIn", true);
        System.out.println("signIn: signed in");
    }

    @Override
    public void signOut() {
        prefs.putBoolean("signedIn", false);
        System.out.println("signOut: signed out");
    }

    @Override
    public boolean isConnected() {
        boolean bConnected = false;
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (network.isUp() && !network.isLoopback()) bConnected = true;
            }
        } catch (SocketException e) {
            System.out.println("isConnected: " + e.getMessage());
        }
        System.out.println("isConnected: " + bConnected);
        return bConnected;
    }

    @Override
    public void saveHighScore(int iScore) {
        System.out.println("saveHighScore: " + iScore + " (best " + keepBest("highScore", iScore) + ")");
    }

    /**
     * Keeps the larger of iScore and the score kept under sKey, and returns it.
     */
    private int keepBest(String sKey, int iScore) {
        int iBest = Math.max(iScore, prefs.getInt(sKey, 0));
        prefs.putInt(sKey, iBest);
        return iBest;
    }

    @Override
    public void showLeaderboards() {
        System.out.println("showLeaderboards: best submitted " + prefs.getInt("bestSubmitted", 0));
    }

    @Override
    public void showAds() {  System.out.println("showAds");  }

    @Override
    public void initAds() {  System.out.println("initAds");  }

    @Override
    public void rateApp() {  System.out.println("rateApp");  }

    @Override
    public void share() {  System.out.println("share");  }

    @Override
    public void setSoundVolume(int iVol) {
        prefs.putInt("soundVolume", iVol);
        System.out.println("setSoundVolume: " + iVol);
    }
}
