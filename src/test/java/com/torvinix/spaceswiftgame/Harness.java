/*
 * Runs the real App on libGDX's headless backend without a loop of its own: a static block sets up
 * the application and a mocked GL20 once per JVM, and each Harness replaces Gdx.input and
 * Gdx.graphics, seeds MathUtils.random and builds App with a spied DesktopHandler on its own
 * preferences node. Tests move time with frames and until, touch with tap, reach screens with
 * toMenu and toPlay, and read private state through get. dispose must run after each test so the
 * App is released and the node removed.
 */
package com.torvinix.spaceswiftgame;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.torvinix.spaceswiftgame.abstractobjects.ImagePolygon;
import com.torvinix.spaceswiftgame.gameobjects.GameObjectsManager;
import com.torvinix.spaceswiftgame.handlers.DesktopHandler;
import com.torvinix.spaceswiftgame.screens.MenuScreen;
import com.torvinix.spaceswiftgame.screens.PlayScreen;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;
import java.util.prefs.Preferences;

/**
 * Runs the real App, joined as DesktopLauncher joins it, frame by frame on libGDX's headless
 * backend: a mocked GL20, an 800x480 screen with a fixed delta, and a scripted touch or key.
 */
class Harness {

    static {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1; // no loop of its own: the tests call render()
        // The listener is an empty adapter: the tests create, resize and render the App
        // themselves.
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        // Mockito returns 0 for any call left unstubbed, so creating a shader or program would get
        // handle 0 and a failed status.
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the first slot of the status buffer, so shader compile and program link
        // checks both report success.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Both globals point at the same mock, so code using either sees the same stubbed calls.
        Gdx.gl = Gdx.gl20 = gl;
    }

    /** Reports the touch and the key processor that a test scripts. */
    static class ScriptedInput extends MockInput {
        /**
         * Every pointer reports the same position and touch state.
         */
        int x, y;
        boolean touched, justTouched;
        /**
         * Kept so tests can send keyDown, touchDown and touchUp straight to whatever processor the
         * current screen installed.
         */
        InputProcessor processor;

        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        @Override public int getX(int pointer) { return x; }
        @Override public int getY(int pointer) { return y; }
        @Override public boolean isTouched() { return touched; }
        @Override public boolean isTouched(int pointer) { return touched; }
        @Override public boolean justTouched() { return justTouched; }
        @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
        @Override public InputProcessor getInputProcessor() { return processor; }
    }

    final ScriptedInput input = new ScriptedInput();
    /**
     * A dedicated node under the user root, removed in dispose, so runs don't read each other's
     * volume, sign-in or scores.
     */
    final Preferences prefs = Preferences.userRoot().node("spaceswiftgame-test");
    /**
     * A spy runs DesktopHandler's real methods while recording calls for verify.
     */
    final DesktopHandler platform = spy(new DesktopHandler(prefs));
    final App app;
    /**
     * Read by getDeltaTime on every frame, so a test can change it between frames, for example to
     * 12 seconds to finish a wave in one frame.
     */
    float delta = 1 / 60f;

    Harness(int iSoundVolume, int iSigned) {
        // A fixed seed makes random spawns and positions repeat from run to run.
        MathUtils.random.setSeed(7);
        Gdx.input = input;
        Gdx.graphics = new MockGraphics() {
            @Override public int getWidth() { return 800; }
            @Override public int getHeight() { return 480; }
            @Override public int getBackBufferWidth() { return 800; }
            @Override public int getBackBufferHeight() { return 480; }
            @Override public float getDeltaTime() { return delta; }
        };
        // Stubbed so results don't depend on the machine's network; tests turn it off with
        // doReturn(false).
        doReturn(true).when(platform).isConnected();
        app = new App(platform, iSoundVolume, iSigned);
        // create then resize, as a backend would call them before the first render.
        app.create();
        app.resize(800, 480);
    }

    void dispose() throws Exception {
        app.dispose();
        prefs.removeNode();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) app.render();
    }

    boolean until(BooleanSupplier done, int maxFrames) {
        // Renders at most maxFrames frames and stops early once done holds. The final check also
        // counts a condition met on the last frame, and the method returns false if the condition
        // never holds.
        for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++) app.render();
        return done.getAsBoolean();
    }

    /** Touches the screen for one frame where the camera shows the centre of the button's polygon. */
    void tap(ImagePolygon button) {
        Rectangle bounds = button.getPolygon().getBoundingRectangle();
        Vector2 centre = bounds.getCenter(new Vector2());
        // Projects the world point through the game camera onto the 800x480 viewport.
        Vector3 screen = app.gameCamera.project(new Vector3(centre.x, centre.y, 0), 0, 0, 800, 480);
        input.x = Math.round(screen.x);
        // Projected y counts from the bottom, while touch y counts from the top: a projected y of
        // 400 becomes 80.
        input.y = Math.round(480 - screen.y);
        input.touched = input.justTouched = true;
        // The tap is sent both as events and through the polled touched flags, and lasts exactly
        // one rendered frame.
        if (input.processor != null) input.processor.touchDown(input.x, input.y, 0, 0);
        app.render();
        input.touched = input.justTouched = false;
        if (input.processor != null) input.processor.touchUp(input.x, input.y, 0, 0);
    }

    MenuScreen toMenu() {
        // Throws rather than returns false, so a test that never reaches the menu fails here.
        if (!until(() -> app.getScreen() instanceof MenuScreen, 400)) throw new AssertionError("no menu");
        frames(60); // the buttons slide in
        return (MenuScreen) app.getScreen();
    }

    PlayScreen toPlay() {
        tap(get(toMenu(), "playButton"));
        if (!until(() -> app.getScreen() instanceof PlayScreen, 400)) throw new AssertionError("no play screen");
        frames(60); // the fade-in ends and the camera settles
        return (PlayScreen) app.getScreen();
    }

    GameObjectsManager objects() {
        // Reads the current screen's objectsManager field, so it works only while a screen with
        // that field is shown.
        return get(app.getScreen(), "objectsManager");
    }

    /** A dead pooled enemy with this id, brought to life at (x, y). */
    ImagePolygon enemyAt(String sId, float x, float y) {
        // Searches the shared enemy pool and fails if every enemy with that id is already alive.
        for (ImagePolygon enemy : objects().getEnemies()) {
            if (!enemy.isbAlive() && enemy.getsId().equals(sId)) {
                enemy.setbAlive(true);
                enemy.setActorPosition(x, y);
                return enemy;
            }
        }
        throw new AssertionError("no free " + sId);
    }

    static <T extends ImagePolygon> T button(Array<T> buttons, String sId) {
        // Returns the first button whose id matches.
        for (T button : buttons) if (button.getsId().equals(sId)) return button;
        throw new AssertionError("no button " + sId);
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object owner, String name) {
        // Walks from the runtime class up to Object, so the nearest declared field with that name
        // wins over one further up the hierarchy.
        for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                // Primitive fields come back boxed, and the unchecked cast fails only at the
                // caller, with a ClassCastException, if T is wrong.
                return (T) field.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
