package com.torvinix.spaceswiftgame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.torvinix.spaceswiftgame.handlers.DesktopHandler;

import java.util.prefs.Preferences;

/**
 * Desktop start: runs App in an 800x480 window with the platform stand-in from stubs/, passing on
 * the volume and sign-in state that the stand-in kept from the last run.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        DesktopHandler platform = new DesktopHandler(Preferences.userNodeForPackage(App.class));
        platform.initAds();

        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Space Swift");
        config.setWindowedMode(800, 480);
        new Lwjgl3Application(new App(platform, platform.getSoundVolume(), platform.isSignedIn() ? 2 : 1), config);
    }
}
